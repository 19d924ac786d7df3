// Part of the stand-in for the app's backend (api.example/OutletServer, the image host, the help
// pages, the upgrade download and the SMS provider): HTTP plumbing, routing, envelope, sessions.
// The https hosts come in through TlsProxy, which passes their requests on to the HTTP port.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class StubServer {
	public static final String SEED = "stubs/server/seed.json";
	static final String API = "/OutletServer/outlet/";
	static final long SESSION_IDLE = 30 * 60000L;
	static final SecureRandom RANDOM = new SecureRandom();
	static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
	static final Map<String, String> ERRORS = new HashMap<>();
	static {
		String[] e = { "010035", "登录已过期", "010007", "账号密码输入有误!", "010008", "账号密码输入有误!",
				"020000", "短信验证失败!", "020001", "用户账号不合法!", "020002", "用户密码不合法!",
				"020003", "账号不存在!", "020004", "账号已存在!", "020009", "账号异常，请联系客服!",
				"02000a", "更新密码失败!", "02000c", "图片上传失败!", "02502u", "解密失败！",
				"025004", "查询车辆图片失败!", "025017", "车辆图片未通过审核!", "025019", "保单不存在!",
				"025020", "该门店不存在或未通过审核", "025021", "操作失败!", "025033", "请到第一次为你上传图片的门店！",
				"025039", "用户题库获取失败!", "02500c", "查询车店详情失败!", "02500d", "更新车店失败!",
				"02500g", "审核车店信息失败!", "02502b", "保险订单被占用", "02502f", "星帆审核员无法操作，请等待价值评估员估值完成!",
				"02502h", "更新理赔状态失败!", "02502i", "驳回理赔失败!", "02502l", "驳回理由不合法!",
				"02502m", "查询保险理赔详情失败!", "02502o", "车辆价值不合法!", "02502q", "车辆估值不能超过5W!",
				"02502v", "理赔还未开始！", "02502w", "门店支付账户不合法!", "02502x", "门店调起理赔支付失败!", "02502y", "图片未完全上传!" };
		for (int i = 0; i < e.length; i += 2) ERRORS.put(e[i], e[i + 1]);
	}

	/** The whole state; tests may read and change it (synchronize on it while the server runs). */
	public final Data data;
	private final HttpServer http;
	private final TlsProxy tls;
	private final Map<String, Session> sessions = new ConcurrentHashMap<>();
	private final List<Route> routes = new ArrayList<>();
	private final List<Raw> raws = new ArrayList<>();

	interface Api { Object handle(Req r) throws Exception; }
	interface Raw { Reply serve(Req r) throws Exception; }

	static final class Route {
		final String[] parts; final boolean session; final Api api;
		Route(String pattern, boolean session, Api api) { this.parts = pattern.split("/"); this.session = session; this.api = api; }
	}

	static final class Session { int userId; long lastUsed; }

	/** A refusal with one of the app's error codes (model/ErrorMessages). */
	static final class ApiError extends RuntimeException {
		final String code;
		ApiError(String code) { super(code); this.code = code; }
	}

	static final class Reply {
		int status = 200; String type = "application/json;charset=UTF-8"; byte[] body; String cookie;
		Reply(int status, String type, byte[] body) { this.status = status; this.type = type; this.body = body; }
		static Reply text(int status, String type, String s) { return new Reply(status, type, s.getBytes(StandardCharsets.UTF_8)); }
	}

	/** One request: path, query, body, the wildcard path segments and the session user. */
	static final class Req {
		String method, host, path, contentType, cookie, setCookie;
		Map<String, String> query = new HashMap<>();
		byte[] body = new byte[0];
		List<String> args = new ArrayList<>();
		Data.User user;
		private JsonElement json;

		JsonElement json() {
			if (json == null) {
				String s = new String(body, StandardCharsets.UTF_8).trim();
				json = s.isEmpty() ? new JsonObject() : JsonParser.parseString(s);
			}
			return json;
		}
		JsonObject obj() { return json().isJsonObject() ? json().getAsJsonObject() : new JsonObject(); }
		JsonArray arr() { return json().isJsonArray() ? json().getAsJsonArray() : new JsonArray(); }
		String str(String key) { return str(obj(), key); }
		static String str(JsonObject o, String key) {
			JsonElement e = o.get(key);
			return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
		}
		static int num(JsonObject o, String key, int dflt) {
			try { String s = str(o, key); return s == null ? dflt : (int) Double.parseDouble(s); } catch (NumberFormatException e) { return dflt; }
		}
		int num(String key, int dflt) { return num(obj(), key, dflt); }
		String arg(int i) { return args.get(i); }
		int intArg(int i) {
			try { return Integer.parseInt(args.get(i)); } catch (NumberFormatException e) { throw new ApiError("025021"); }
		}
	}

	private StubServer(Data data, int port) throws IOException {
		this.data = data;
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		http.createContext("/", this::exchange);
		http.setExecutor(Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "stubserver"); t.setDaemon(true); return t; }));
		new UserApi(this);
		new PolicyApi(this);
		new ClaimApi(this);
		new StoreApi(this);
		new SystemApi(this);
		new QuestionApi(this);
		new FileApi(this);
		http.start();
		tls = new TlsProxy(port(), port == 0 ? 0 : port + 1);
	}

	/**
	 * Starts a server on 127.0.0.1 (port 0 = any free port; its https proxy port is the next one, or
	 * also any free one) with a fresh copy of the seed.
	 */
	public static StubServer start(int port) throws IOException {
		return new StubServer(Data.load(SEED), port);
	}

	public int port() { return http.getAddress().getPort(); }

	/** The https proxy port (CONNECT, then TLS for the app's https hosts). */
	public int tlsPort() { return tls.port(); }

	/** The key store whose certificate the https side shows; a client trusts it as its trust store. */
	public static String trustStore() throws IOException { return TlsProxy.keyStore().getPath(); }

	public static final String TRUST_STORE_PASSWORD = TlsProxy.PASSWORD;

	public void stop() { http.stop(0); tls.stop(); }

	/** The SMS code last sent to this phone, or null. */
	public String smsCode(String phone) { synchronized (data) { return data.smsCodes.get(phone); } }

	/** Forgets every session: the next call of each client answers 010035. */
	public void expireSessions() { sessions.clear(); }

	/** Encrypts with the key the server hands out, the way the app's CryptoUtil does. */
	public String encrypt(String plain) { return encrypt(data.cryptKey, plain); }

	/** What the app's scanner returns for a policy (type 1, its orderNo) or a claim payout (type 2, its payCode). */
	public String qrCode(int type, String code) { return encrypt(type + ";" + code); }
	public String policyQr(int policyId) { synchronized (data) { return qrCode(1, data.policy(policyId).orderNo); } }
	public String claimQr(int clmId) { synchronized (data) { return qrCode(2, data.claim(clmId).payCode); } }

	public static void main(String[] args) throws Exception {
		StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8099);
		System.out.println("StubServer listening on 127.0.0.1:" + s.port() + " (http), " + s.tlsPort() + " (https proxy)");
		System.out.println("Run the app with -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=" + s.port()
				+ " -Dhttps.proxyHost=127.0.0.1 -Dhttps.proxyPort=" + s.tlsPort()
				+ " -Djavax.net.ssl.trustStore=" + trustStore() + " -Djavax.net.ssl.trustStorePassword=" + TRUST_STORE_PASSWORD);
		Thread.currentThread().join();
	}

	// ---- registration used by the area classes

	void api(String pattern, boolean session, Api api) { routes.add(new Route(pattern, session, api)); }

	void raw(Raw raw) { raws.add(raw); }

	/** Starts a session for the user and sets its cookie on the reply. */
	void login(Req r, Data.User u) {
		byte[] b = new byte[16];
		RANDOM.nextBytes(b);
		StringBuilder sid = new StringBuilder();
		for (byte x : b) sid.append(String.format("%02X", x));
		Session s = new Session();
		s.userId = u.userId;
		s.lastUsed = System.currentTimeMillis();
		sessions.put(sid.toString(), s);
		r.setCookie = sid.toString();
		r.user = u;
	}

	void logout(Req r) { if (r.cookie != null) sessions.remove(r.cookie); }

	/** Decrypts a field the app encrypted with CryptoUtil; failure answers 02502u. */
	String decrypt(String cipherText) {
		try {
			return decrypt(data.cryptKey, cipherText);
		} catch (Exception e) {
			throw new ApiError("02502u");
		}
	}

	static String encrypt(String key, String plain) {
		try {
			Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
			c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.US_ASCII), "AES"));
			return Base64.getEncoder().encodeToString(c.doFinal(plain.getBytes(StandardCharsets.UTF_8)));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	static String decrypt(String key, String cipherText) throws Exception {
		Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
		c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.US_ASCII), "AES"));
		return new String(c.doFinal(Base64.getMimeDecoder().decode(cipherText)), StandardCharsets.UTF_8);
	}

	static Map<String, Object> map(Object... kv) {
		Map<String, Object> m = new LinkedHashMap<>();
		for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
		return m;
	}

	/** Rows p*size .. p*size+size-1 of the list (p from 0). */
	static <T> List<T> page(List<T> list, int p, int size) {
		int from = Math.max(0, p) * Math.max(1, size);
		return from >= list.size() ? new ArrayList<>() : new ArrayList<>(list.subList(from, Math.min(list.size(), from + size)));
	}

	static boolean blank(String s) { return s == null || s.trim().isEmpty(); }

	// ---- HTTP

	private void exchange(HttpExchange ex) throws IOException {
		Reply reply;
		try {
			Req r = read(ex);
			synchronized (data) {
				reply = dispatch(r);
			}
			if (Boolean.getBoolean("stubserver.log")) System.out.println("[stub] " + r.method + " " + r.host + r.path + " -> " + reply.status + " " + (reply.type.startsWith("application/json") ? new String(reply.body, StandardCharsets.UTF_8) : reply.body.length + " bytes"));
		} catch (Throwable t) {
			t.printStackTrace();
			reply = Reply.text(500, "text/plain", "500");
		}
		if (reply.cookie != null) ex.getResponseHeaders().add("Set-Cookie", "JSESSIONID=" + reply.cookie + "; Path=/");
		ex.getResponseHeaders().set("Content-Type", reply.type);
		ex.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(reply.body);
		}
	}

	private Req read(HttpExchange ex) throws IOException {
		Req r = new Req();
		r.method = ex.getRequestMethod();
		r.path = ex.getRequestURI().getPath();
		String host = ex.getRequestURI().getHost();
		r.host = host != null ? host : String.valueOf(ex.getRequestHeaders().getFirst("Host")).replaceAll(":.*", "");
		String q = ex.getRequestURI().getRawQuery();
		if (q != null) for (String kv : q.split("&")) {
			int i = kv.indexOf('=');
			if (i > 0) r.query.put(URLDecoder.decode(kv.substring(0, i), "UTF-8"), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
		}
		r.contentType = ex.getRequestHeaders().getFirst("Content-Type");
		r.body = ex.getRequestBody().readAllBytes();
		List<String> cookies = ex.getRequestHeaders().get("Cookie");
		if (cookies != null) for (String line : cookies) for (String c : line.split(";")) {
			c = c.trim();
			if (c.startsWith("JSESSIONID=")) r.cookie = c.substring(11);
		}
		return r;
	}

	private Reply dispatch(Req r) throws Exception {
		if (!r.path.startsWith(API)) {
			for (Raw raw : raws) {
				Reply reply = raw.serve(r);
				if (reply != null) return reply;
			}
			return Reply.text(404, "text/plain", "404");
		}
		String path = r.path.substring(API.length());
		if (path.endsWith(".do")) path = path.substring(0, path.length() - 3);
		String[] parts = path.split("/");
		for (Route route : routes) {
			if (!matches(route.parts, parts, r)) continue;
			Session s = r.cookie == null ? null : sessions.get(r.cookie);
			if (s != null && System.currentTimeMillis() - s.lastUsed > SESSION_IDLE) {
				sessions.remove(r.cookie);
				s = null;
			}
			if (s != null) {
				s.lastUsed = System.currentTimeMillis();
				r.user = data.user(s.userId);
			}
			Map<String, Object> env;
			if (route.session && r.user == null) {
				env = envelope(false, null, "010035");
			} else {
				try {
					env = envelope(true, route.api.handle(r), "");
				} catch (ApiError e) {
					env = envelope(false, null, e.code);
				}
			}
			Reply reply = Reply.text(200, "application/json;charset=UTF-8", GSON.toJson(env));
			reply.cookie = r.setCookie;
			return reply;
		}
		return Reply.text(404, "text/plain", "404");
	}

	private static boolean matches(String[] pattern, String[] parts, Req r) {
		if (pattern.length != parts.length) return false;
		List<String> args = new ArrayList<>();
		for (int i = 0; i < parts.length; i++) {
			if (pattern[i].equals("*")) args.add(parts[i]);
			else if (!pattern[i].equals(parts[i])) return false;
		}
		r.args = args;
		return true;
	}

	private static Map<String, Object> envelope(boolean ok, Object result, String code) {
		String msg = ok ? "" : ERRORS.getOrDefault(code, "操作失败!");
		return map("success", ok, "result", result, "errorCode", code, "message", msg);
	}
}
