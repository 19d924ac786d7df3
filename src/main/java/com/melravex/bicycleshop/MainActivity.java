/*
 * Hosts the shop app's single activity. On creation it sets up the status bar, the fragment
 * container with a reusable home fragment, the restored user session, the login manager and the
 * splash screen, then starts location, push registration and analytics. Push broadcasts come in
 * through a receiver registered here and call back into package-private methods for dialogs, the
 * ringtone and screen refresh; the shared foreground flag decides which of them run. The back key
 * goes through a fixed order: the current fragment, the loading dialog, the fragment stack, then
 * the device home screen. The receiver, location helper and model task are released in onDestroy.
 */
package com.melravex.bicycleshop;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.WindowManager;

import cn.jpush.android.api.BasicPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.data.JPushLocalNotification;

import com.taltatia.fragment.BaseFragment;
import com.taltatia.fragment.FragmentNavActivity;
import com.bumptech.glide.Glide;
import com.melravex.bicycleshop.map.LocationHelper;
import com.melravex.bicycleshop.e.AdManager;
import com.melravex.bicycleshop.e.SpecialMessageManager;
import com.melravex.bicycleshop.model.TaskController;
import com.melravex.bicycleshop.util.AppConfig;
import com.melravex.bicycleshop.util.CommonUtils;
import com.melravex.bicycleshop.util.ErrorReporter;
import com.melravex.bicycleshop.util.LogUtils;
import com.melravex.bicycleshop.util.PrefsUtils;
import com.melravex.bicycleshop.util.UserSession;
import com.melravex.bicycleshop.view.account.LoginManager;
import com.melravex.bicycleshop.view.account.SplashFragment;
import com.melravex.bicycleshop.view.custom.StatusBarTintHelper;
import com.melravex.bicycleshop.view.custom.dialog.HtmlDialog;
import com.melravex.bicycleshop.view.custom.dialog.LoadingDialog;
import com.melravex.bicycleshop.view.custom.dialog.TwoTextDialog;
import com.melravex.bicycleshop.view.qualification.ShopInfoFragment;
import com.melravex.bicycleshop.view.records.HomeFragment;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class MainActivity extends FragmentNavActivity {
	/**
	 * Created lazily by startModelTask and cancelled in onDestroy; it stays null until then.
	 */
	public TaskController appModel;

	/**
	 * Built in the constructor, so it exists before onCreate passes it to LoginManager;
	 * MainHandler turns its message codes into login actions.
	 */
	public Handler uiHandler;

	private ArrayList<String> fragmentNames;

	public LocationHelper locationHelper;

	/**
	 * Set to true in onResume and false in onStop; PushReceiver reads it to decide whether a push
	 * may touch the UI.
	 */
	boolean foreground = true;
	private LoginManager loginManager;
	/**
	 * The fragment last reported through onFragmentShown. The back key and refreshOrderFragment
	 * call methods on it, so a fragment must have been shown first.
	 */
	BaseFragment currentFragment;

	private SpecialMessageManager specialMessageManager;

	private PushReceiver pushReceiver;
	HtmlDialog updateDialog;
	private AudioManager audioManager;
	/**
	 * Cached between alerts so that an alert arriving while the sound plays is skipped;
	 * RingtoneStopper reads it as well.
	 */
	Ringtone ringtone = null;
	private LoadingDialog loadingDialog;

	public MainActivity() {
		uiHandler = new MainHandler(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Every setup step sits in one try, so an exception is reported rather than rethrown and
		// all the steps after it are skipped.
		try {
			setContentView(R.layout.activity_main);
			initUi(savedInstanceState);

			startLocationHelper();

			initJPush();

			registerPushReceiver();

			MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);

			AdManager.getInstance(this.getApplication()).init();
		} catch (Exception e) {
			ErrorReporter.report(e);
		}
	}

	/**
	 * Reuses one TaskController across calls and starts its task again on each call.
	 */
	public void startModelTask() {
		if (appModel == null) {
			appModel = new TaskController();

		}

		appModel.task.start();
	}

	private void initJPush() {
		JPushInterface.init(this);

		String registrationId = JPushInterface.getRegistrationID(this);

		BasicPushNotificationBuilder builder = new BasicPushNotificationBuilder(this);

		// Notifications from the default builder clear when tapped, flash the lights, and use the
		// system sound, vibration and light defaults.
		builder.statusBarDrawable = R.drawable.ic_launcher;

		builder.notificationFlags = Notification.FLAG_AUTO_CANCEL | Notification.FLAG_SHOW_LIGHTS;

		builder.notificationDefaults = Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE
				| Notification.DEFAULT_LIGHTS;

		JPushInterface.setDefaultPushNotificationBuilder(builder);

		LogUtils.log("regist", registrationId);

		// The registration id may be blank on an early launch, so only a non-blank id is stored
		// under "regist".
		if (!CommonUtils.isBlank(registrationId)) {
			PrefsUtils.putString(this, "regist", registrationId);
		}
	}

	private void initUi(Bundle savedInstanceState) {
		applyStatusBar();

		setupFragments();

		UserSession.getInstance().init(this).restore();

		loginManager = new LoginManager(this, uiHandler);
		// Posts action 7 at once; MainHandler sends code 7 back to the login manager in the same
		// way.
		loginManager.postAction(7);

		// Passing 0 for both animations skips setCustomAnimations, so
		// BaseFragment.onCreateAnimation takes its no-animation branch and clears the
		// transitioning flag on its own.
		openFragment(SplashFragment.class.getName(), null, false, 0, 0);
	}

	private void applyStatusBar() {
		// Translucent status bars arrived in API 19; older devices keep the default bar.
		if (Build.VERSION.SDK_INT >= 19) {
			StatusBarTintHelper tintManager = new StatusBarTintHelper(this);

			tintManager.setStatusBarTintEnabled(true);
			tintManager.setTranslucentStatus(MainActivity.this, true);
			tintManager.setNavigationBarTintEnabled(true);

			tintManager.setTintColor(Color.parseColor("#06273A"));
		}
	}

	private void setupFragments() {
		fragmentNames = new ArrayList<String>();
		fragmentNames.add(HomeFragment.class.getName());
		// HomeFragment is the only reusable tag, so opening it again brings back the existing
		// instance instead of creating a new one.
		configure(fragmentNames, R.id.fragment_layout);
	}

	public void showLoadingDialog(String name) {
		// A dialog is created only when none is showing, so a second call while one is visible
		// keeps the first dialog and its text.
		if (loadingDialog == null || !loadingDialog.isShowing()) {
			loadingDialog = new LoadingDialog(this, name);
		}
	}

	/**
	 * disabled goes straight into setCancelable, so true makes the dialog cancelable; lockValue
	 * sets how dismissal behaves, as in dismissLoadingDialog.
	 */
	public void showLoadingDialog(String name, boolean disabled, int lockValue) {
		if (loadingDialog == null || !loadingDialog.isShowing()) {
			loadingDialog = new LoadingDialog(this, name);
			loadingDialog.setCancelable(disabled);
			loadingDialog.setLockState(lockValue);
		}
	}

	/**
	 * Changes the lock value of the current dialog, if there is one; dismissLoadingDialog keeps
	 * its reference while the value is nonzero.
	 */
	public void setLoadingProgress(int lockValue) {
		if (loadingDialog != null) {
			loadingDialog.setLockState(lockValue);
		}
	}

	/**
	 * Returns true whenever a dialog was showing, even if dismissIfUnlocked leaves it on screen;
	 * the field is cleared only when getLockState() is 0. When nothing is showing the field is
	 * reset and false comes back, so the back key moves on to the fragment stack.
	 */
	public boolean dismissLoadingDialog() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismissIfUnlocked();

			if (loadingDialog.getLockState() == 0) {
				loadingDialog = null;
			}

			return true;
		}

		loadingDialog = null;
		return false;
	}

	/**
	 * Other names the screens use for the loading dialog.
	 */
	public void hideLoading() {
		dismissLoadingDialog();
	}

	public void dismissLoading() {
		dismissLoadingDialog();
	}

	public void dismissProgress() {
		dismissLoadingDialog();
	}

	public void hideLoadingDialog() {
		dismissLoadingDialog();
	}

	public void hideProgress() {
		dismissLoadingDialog();
	}

	@Override
	public void onFragmentShown(BaseFragment fragment) {
		try {
			// Each shown fragment becomes the back-key target and switches the window to pan mode
			// for the soft keyboard.
			currentFragment = fragment;

			getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		} catch (Exception e) {
			ErrorReporter.report(e);
		}
	}

	@Override
	protected void onDestroy() {
		// All release steps share one try, so a throwing step skips the rest and is only reported;
		// super.onDestroy still runs.
		try {
			if (locationHelper != null) {
				locationHelper.destroyLocation();
			}

			if (appModel != null) {
				appModel.cancel();
			}

			if (pushReceiver != null) {
				unregisterReceiver(pushReceiver);
			}

			// loginManager exists only if initUi got that far; otherwise the NullPointerException
			// lands in the catch below.
			loginManager.release();
		} catch (Exception e) {
			ErrorReporter.report(e);
		}

		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			try {
				if (currentFragment.onBackPressed()) {
					return true;
				}

				if (dismissLoadingDialog()) {
					return true;
				}

				if (popFragment(currentFragment, null, R.anim.pop_exit)) {
					return true;
				}

				// With nothing left to pop, the HOME intent sends the app to the background
				// instead of finishing this activity.
				Intent i = new Intent();
				i.setAction(Intent.ACTION_MAIN);
				i.addCategory(Intent.CATEGORY_HOME);
				startActivity(i);

				return true;
			} catch (Exception e) {
				ErrorReporter.report(e);
			}

			// Back is consumed even after an exception, so super never handles the back key.
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	public void startLocationHelper() {
		// MainLocationHelper stops after its first fix, so each call makes a single location
		// request.
		locationHelper = new MainLocationHelper(this, getApplicationContext());

		locationHelper.startLocation();
	}

	public LoginManager getLoginManager() {
		return loginManager;
	}

	@Override
	protected void onResume() {
		try {
			MobclickAgent.onResume(this);
			JPushInterface.onResume(this);
		} catch (Exception e) {
			ErrorReporter.report(e);
		}

		// AppConfig.enabled is set on every resume; onStop needs it to be true before it posts the
		// reminder.
		AppConfig.enabled = true;
		foreground = true;

		super.onResume();
	}

	@Override
	protected void onPause() {
		try {
			MobclickAgent.onPause(this);
			JPushInterface.onPause(this);
		} catch (Exception e) {
			ErrorReporter.report(e);
		}

		super.onPause();
	}

	@Override
	protected void onStop() {
		// Leaving the screen while orders are pending posts a local reminder. For example,
		// orderTotal 3 with enabled true posts it; orderTotal 0 never does.
		if (HomeFragment.orderTotal != 0 && AppConfig.enabled) {
			showUnprocessedNotification();
		}

		// Cleared after the check, so pushes that arrive from now on take PushReceiver's
		// background path.
		foreground = false;

		super.onStop();
	}

	private void showUnprocessedNotification() {
		// Uses builder 0 with a fixed id, title and text; the extras map goes in as a JSON string
		// because setExtras takes a String.
		JPushLocalNotification ln = new JPushLocalNotification();
		ln.setBuilderId(0L);
		ln.setContent("您还有未处理的待办订单,请及时处理!");
		ln.setTitle("示例商家");
		ln.setNotificationId(101L);
		ln.setBroadcastTime(1);
		Map<String, String> maps = new HashMap<String, String>();
		maps.put("name", "jpush");
		maps.put("test", "111");
		JSONObject json = new JSONObject(maps);
		ln.setExtras(json.toString());
		JPushInterface.addLocalNotification(this, ln);
	}

	private void registerPushReceiver() {
		pushReceiver = new PushReceiver(this);

		IntentFilter filter = new IntentFilter();
		filter.addAction(JPushInterface.ACTION_MESSAGE_RECEIVED);
		filter.addAction(JPushInterface.ACTION_NOTIFICATION_RECEIVED);
		filter.addAction(JPushInterface.ACTION_REGISTRATION_ID);
		filter.addCategory("com.melravex.bicycleshop");
		// Only senders holding the app's JPUSH_MESSAGE permission can reach this receiver, and
		// only with the package category; it is unregistered in onDestroy.
		registerReceiver(pushReceiver, filter, getPackageName() + ".permission.JPUSH_MESSAGE", null);
	}

	public void showOrderRecycledDialog(String plcNo) {
		// The dialog cannot be cancelled, so the user has to confirm. RefreshOnConfirm then closes
		// it and pops the current fragment with a refresh result.
		TwoTextDialog dialog = new TwoTextDialog(this);
		dialog.setCancelable(false);
		dialog.getMessageView().setText("订单[" + plcNo + "]因超时未处理已被系统回收!");
		dialog.setCallback(new RefreshOnConfirm(MainActivity.this, dialog));
	}

	final void showNotificationDialog(String content) {
		if (this != null) {
			// A new HtmlDialog is made only when none exists or the old one is hidden, so a push
			// that arrives while one is showing leaves the visible text as it was.
			if (updateDialog == null || (updateDialog != null && !updateDialog.isShowing())) {
				updateDialog = new HtmlDialog(this);
				updateDialog.setMessage(content);
				updateDialog.setCallback(new DismissListener(MainActivity.this));
			} else if (updateDialog != null && updateDialog.isShowing()) {
			}
		}
	}

	final void playAlertRingtone() {

		try {

			// In silent ringer mode nothing plays; vibrate and normal modes go on to play the
			// sound.
			audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

			if (audioManager.getRingerMode() == AudioManager.RINGER_MODE_SILENT) {
				LogUtils.log("JPushReceiver", "in slient mode now");
			} else {

				// The default notification sound is looked up once and cached; if the device has
				// none, the method returns without a sound.
				if (ringtone == null) {

					ringtone = RingtoneManager.getRingtone(this,
							RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));

					if (ringtone == null) {

						return;
					}
				}

				// An alert that is already playing is not restarted.
				if (!ringtone.isPlaying()) {

					String brand = Build.MANUFACTURER;

					ringtone.play();

					// For this one manufacturer, RingtoneStopper stops the sound after three
					// seconds.
					if (brand != null && brand.toLowerCase().contains("samsung")) {

						new RingtoneStopper(MainActivity.this).run();
					}
				}
			}
		} catch (Exception e) {

			ErrorReporter.report(e);
		}
	}

	final void refreshOrderFragment() {
		// Only ShopInfoFragment reacts, reloading with argument 2; any other current fragment is
		// left as it is.
		if (currentFragment.getFragmentTag().equals(ShopInfoFragment.class.getName())) {
			((ShopInfoFragment) currentFragment).loadShopInfo(2);
		}
	}

	@Override
	public void onTrimMemory(int level) {
		try {
			// Only the critical level clears Glide's memory cache; every level then asks for a GC
			// before passing the call to super.
			switch (level) {
			case TRIM_MEMORY_RUNNING_CRITICAL:
				Glide.get(this).clearMemory();
				break;

			default:
				break;
			}

			System.gc();
		} catch (Exception e) {
			ErrorReporter.report(e);
		}

		super.onTrimMemory(level);
	}

	public void loadSpecialMessage() {
		// The manager singleton is looked up once and reused for each later fetch.
		if (specialMessageManager == null) {
			specialMessageManager = SpecialMessageManager.getInstance(this);
		}

		specialMessageManager.fetch();
	}
}
