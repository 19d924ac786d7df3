/*
 * Test harness that drives the whole app under Robolectric against StubServer. The constructor
 * resets process-wide state, starts the server with its trust store and routes all HTTP and HTTPS
 * traffic to it through JVM proxy properties. Launch methods start MainActivity and wait for
 * screens. Helpers find, type into and click views on the top fragment, read toasts, and poll
 * conditions while advancing the main looper. Call stop() after each test to tear down the
 * activity, the server and the proxy settings.
 */
package com.melravex.bicycleshop;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.taltatia.fragment.BaseFragment;
import com.taltatia.lib.http.HttpHelper;
import com.melravex.bicycleshop.view.account.LoginFragment;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app as a user does: the replacement server on this machine (reached through the JVM's
 * proxy settings, as the real hosts would be), MainActivity started from the manifest, and the
 * main looper driven while the app's worker threads talk to the server.
 */
public class AppDriver {
	/**
	 * Its data is changed by the server's threads, so tests lock server.data before reading or
	 * writing it.
	 */
	public final StubServer server;
	public ActivityController<MainActivity> controller;
	public MainActivity activity;

	public AppDriver() {
		resetStatics();
		try {
			// the app's https hosts: the server's TLS side, whose certificate this JVM trusts (set
			// before any TLS use, which keeps the trust it first finds)
			System.setProperty("javax.net.ssl.trustStore", StubServer.trustStore());
			System.setProperty("javax.net.ssl.trustStorePassword", StubServer.TRUST_STORE_PASSWORD);
			// port() and tlsPort() give the plain and TLS ports used for the proxy settings below.
			server = StubServer.start(0);
		} catch (java.io.IOException e) {
			throw new AssertionError(e);
		}
		// Plain HTTP goes to the server's port and HTTPS to its TLS port, both as a proxy, so the
		// app keeps its own host names.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.port()));
		System.setProperty("https.proxyHost", "127.0.0.1");
		System.setProperty("https.proxyPort", String.valueOf(server.tlsPort()));
	}

	/** Starts the app as a later start does: the guide was seen, so the splash opens login. */
	public AppDriver launchToLogin() {
		// commit writes the flag synchronously before the activity starts and reads it.
		prefs().edit().putBoolean("app_guide", true).commit();
		launch();
		waitForScreen(LoginFragment.class);
		return this;
	}

	/** Logs in through the login screen and waits for the screen that login opens. */
	public BaseFragment loginAs(String account, String password) {
		launchToLogin();
		// Waits for the login screen's cryptKeyReady field, read by reflection, before typing and
		// clicking login.
		waitFor("the crypt key", () -> (Boolean) field(screen(), "cryptKeyReady"));
		type(R.id.Username, account);
		type(R.id.Password, password);
		click(R.id.login);
		waitFor("the screen after login", () -> !(screen() instanceof LoginFragment)
				&& screen().getView() != null);
		// One more second of looper time, for the first requests of the new screen to settle.
		idle(1000);
		return screen();
	}

	/** Reads a field the app keeps package-private. */
	public static Object field(Object owner, String name) {
		// Walks up from the runtime class, so fields declared in BaseFragment or another
		// superclass are found; the first class that declares the name wins.
		for (Class<?> c = owner.getClass(); c != null; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return f.get(owner);
			} catch (NoSuchFieldException e) {
				// look in the superclass
			} catch (IllegalAccessException e) {
				throw new AssertionError(e);
			}
		}
		throw new AssertionError("no field " + name + " in " + owner.getClass());
	}

	public SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("bicycle2_sp", Context.MODE_PRIVATE);
	}

	/** Starts MainActivity; the splash screen hands over to the first screen. */
	public AppDriver launch() {
		// setup() takes the activity through create, start, resume and visible in one step.
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		return this;
	}

	/** Starts the app again as a new process would: activity destroyed, singletons and cookie reset. */
	public AppDriver restart() {
		// The old activity is torn down before the statics are cleared and a new one is launched.
		controller.pause().stop().destroy();
		resetStatics();
		return launch();
	}

	public void stop() {
		try {
			if (controller != null) {
				// A RuntimeException during teardown is swallowed, so the server still stops and
				// the proxy properties are still cleared.
				controller.pause().stop().destroy();
			}
		} catch (RuntimeException ignored) {
		}
		server.stop();
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
		System.clearProperty("https.proxyHost");
		System.clearProperty("https.proxyPort");
	}

	/** Runs the main looper, clock moving, until the condition holds; fails after 20 s. */
	public void waitFor(String what, BooleanSupplier condition) {
		waitFor(what, Duration.ofMillis(100), condition);
	}

	/** The same, moving the clock by step each round; with Duration.ZERO it runs only what is due. */
	public void waitFor(String what, Duration step, BooleanSupplier condition) {
		// The 20-second limit is real wall time, not looper time.
		long end = System.currentTimeMillis() + 20000;
		while (true) {
			// idleFor moves the paused main looper's clock by step and runs everything due by
			// then, delayed posts included.
			shadowOf(Looper.getMainLooper()).idleFor(step);
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting for " + what + "; screen: " + describe());
			}
			try {
				// The short real sleep gives worker threads time to get server replies and post
				// them to the main looper.
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** Lets pending work settle: the looper runs for the given time. */
	public void idle(long millis) {
		// Each round advances 100 ms of looper time, so 1000 gives ten rounds. Values that aren't
		// a multiple of 100 round up, so 250 runs three rounds (300 ms).
		for (long t = 0; t < millis; t += 100) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	public BaseFragment screen() {
		return activity.currentFragment;
	}

	public <T extends BaseFragment> T waitForScreen(Class<T> type) {
		// Both the type and a created view are required, since a fragment can be current before
		// its view exists.
		waitFor(type.getSimpleName(), () -> type.isInstance(activity.currentFragment)
				&& activity.currentFragment.getView() != null);
		// Half a second more, for the new screen's first work to run.
		idle(500);
		return type.cast(activity.currentFragment);
	}

	@SuppressWarnings("unchecked")
	public <V extends View> V view(int id) {
		View v = screen().getView().findViewById(id);
		if (v == null) {
			throw new AssertionError("no view " + id + " on " + describe());
		}
		return (V) v;
	}

	public void click(int id) {
		View v = view(id);
		// performClick returns false when no listener is set, so a wrong id fails here instead of
		// passing silently.
		if (!v.performClick()) {
			throw new AssertionError("view " + id + " has no click listener");
		}
		// 300 ms of looper time lets the click's immediate effects and short animations run.
		idle(300);
	}

	public void type(int id, String text) {
		EditText edit = view(id);
		edit.setText(text);
	}

	public String text(int id) {
		return ((TextView) view(id)).getText().toString();
	}

	public String toast() {
		// Robolectric keeps the latest toast until ShadowToast.reset(), so this may come from an
		// earlier action.
		CharSequence text = ShadowToast.getTextOfLatestToast();
		return text == null ? null : text.toString();
	}

	/** The screen on top and the texts it shows. */
	public String describe() {
		BaseFragment top = activity == null ? null : activity.currentFragment;
		if (top == null) {
			return "(no screen)";
		}
		List<String> texts = new ArrayList<String>();
		collectTexts(top.getView(), texts);
		return top.getClass().getSimpleName() + " " + texts;
	}

	private static void collectTexts(View view, List<String> out) {
		// Hidden and gone views are skipped together with all their children.
		if (view == null || view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			CharSequence t = ((TextView) view).getText();
			CharSequence h = ((TextView) view).getHint();
			// A view's own text wins over its hint; an empty field with the hint Name adds
			// "[Name]".
			if (t != null && t.length() > 0) {
				out.add(t.toString());
			} else if (h != null && h.length() > 0) {
				out.add("[" + h + "]");
			}
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collectTexts(group.getChildAt(i), out);
			}
		}
	}

	/**
	 * The app keeps process-wide singletons; Robolectric keeps classes loaded between tests, so
	 * each test starts them afresh as a new process would.
	 */
	static void resetStatics() {
		HttpHelper.sessionId = null;
		// Each listed class's static, non-final reference fields are set to null, while primitives
		// and constants keep their values.
		for (String name : new String[] { "com.melravex.bicycleshop.util.UserSession",
				"com.melravex.bicycleshop.e.AdManager", "com.melravex.bicycleshop.e.SpecialMessageManager" }) {
			try {
				for (Field f : Class.forName(name).getDeclaredFields()) {
					if (Modifier.isStatic(f.getModifiers()) && !Modifier.isFinal(f.getModifiers())
							&& !f.getType().isPrimitive()) {
						f.setAccessible(true);
						f.set(null, null);
					}
				}
			} catch (ReflectiveOperationException e) {
				throw new AssertionError(e);
			}
		}
		// AppConfig's two fields are restored to fixed starting values.
		com.melravex.bicycleshop.util.AppConfig.enabled = true;
		com.melravex.bicycleshop.util.AppConfig.openPolicyId = 0;
	}
}
