// Part of the stand-in for the app's backend: the whole state, loaded from seed.json; tests read and
// change these public collections directly.
package stubserver;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.Reader;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public class Data {
	/** Handed out by queryCryptKey.do; random per start unless the seed names one. */
	public String cryptKey;
	public List<User> users = new ArrayList<>();
	public List<Store> stores = new ArrayList<>();
	public List<Policy> policies = new ArrayList<>();
	public List<Claim> claims = new ArrayList<>();
	public List<Brand> brands = new ArrayList<>();
	public QuestionSet questions = new QuestionSet();
	public List<ExamResult> examResults = new ArrayList<>();
	public List<Message> messages = new ArrayList<>();
	public List<AccountItem> accountItems = new ArrayList<>();
	public List<Consume> consumes = new ArrayList<>();
	/** Empty by default: the app is up to date. Add one (addVersion) to offer an upgrade. */
	public List<Version> versions = new ArrayList<>();
	/** TFS keys of the home banner, sent joined with ";" ("" when empty). */
	public List<String> ads = new ArrayList<>();
	public SpecialMessage specialMessage;
	/** Seed images: TFS key -> colour "#rrggbb", drawn as solid PNGs at load. */
	public Map<String, String> images = new LinkedHashMap<>();
	/** Every image the server can serve under /v1/tfs/<key> (seed images and uploads). */
	public transient Map<String, byte[]> files = new HashMap<>();
	/** Current SMS code per phone, and codes sent per phone and day ("phone@yyyy-mm-dd"). */
	public transient Map<String, String> smsCodes = new HashMap<>();
	public transient Map<String, Integer> smsSent = new HashMap<>();

	public static class User {
		public int userId;
		public String account, password, name, nickname, telephone, headPhoto;
		/** 0 not yet reviewed, 2 shop, 3 evaluator, 4 reviewer (QD), 5 shop clerk. */
		public List<Integer> roleIds = new ArrayList<>();
		public List<Integer> permissisons;
		/** The user's store (owner or clerk), 0 = none. */
		public int storeId;
		/** Points of the last exam, -1 = untested. */
		public int examScore = -1;
		public boolean disabled;
		public String pushKey;
	}

	public static class Store {
		public int storeId, ownerId;
		public String storeName, address, provCode, cityCode;
		public Double lat, lng;
		/** 0 pending review, 1 approved, 2 rejected. */
		public int status;
		public String rejectMsg;
		public long reviewTime, createTime;
		public String lccImg, idFrontImg, idBackImg;
		public List<String> descImages = new ArrayList<>();
		/** Brand names as the app sends them, English + Chinese, e.g. "Giant捷安特". */
		public List<String> brands = new ArrayList<>();
		public String workTime, telephone, description, alipayAccount, alipayName;
		public String keeperName, keeperIdCode;
		public int keeperGender;
		public long keeperBirth;
	}

	public static class Policy {
		public int policyId, storeId, type;
		/** orderNo doubles as the code of the policy's QR (type 1). */
		public String orderNo, holderNickname, holderImage;
		public long createTime, updateTime;
		/** Seed: hours from server start to deadline; deadline (ms) feeds restTime. */
		public double hoursLeft;
		public long deadline;
		public String username, idCode, telephone, address, deviceImei, idForeImg, idBackImg, purchaseDate;
		public int gender;
		public long birth;
		public String bicycleBrand, bicycleModel, bicycleFrame;
		public double bicyclePrice;
		/** Step states 0 pending, 1 passed, 2 rejected/resubmit. */
		public int holderStatus, imgStatus, evaStatus;
		public String holderRejectMsg;
		public Double outletEvaValue, finalEvaValue;
		public int isNewBicycle, offerId;
		/** 0 unpaid, 1 paid (policy being issued), 2 issued. */
		public int payStatus;
		public int financeValue;
		/** Photos were re-uploaded after a rejection: back to the evaluator. */
		public boolean returned;
		/** Evaluator who evaluated or rejected it; QD (role 4) has acted on it. */
		public int evaluatorId;
		public boolean qdTouched;
		/** User id holding the evaluation lock (e/evaluateV1), 0 = free. */
		public int lockedBy;
		public List<Img> imgs = new ArrayList<>();
	}

	public static class Img {
		public int imgId, imgIndex;
		public String imgUrl, rejectMsg;
		/** 0 pending, 1 rejected (retake), 3 approved. */
		public int status;
		public long createTime, updateTime;
	}

	public static class Claim {
		public int clmId, policyId, devId;
		/** -1 collecting evidence, 0 waiting review, 1 rejected, 2 approved (awaiting the shop's payout
		 * request), 3 waiting for the holder's consent, 4 paid, 5 completed. */
		public int status;
		public long reportTime, alarmTime, statusTime;
		public double hoursLeft;
		public long deadline;
		public String alarmRecieptImg, lostLocationImg;
		public double lostLocationLat, lostLocationLng, devLatestLat, devLatestLng;
		public Integer clmMoney;
		public String rejectMsg, message;
		/** Code of the payout QR (type 2); the holder's payout account. */
		public String payCode, payAccount;
		public int accountType;
	}

	public static class Brand { public String brandNameEn, brandNameZh; }

	public static class QuestionSet {
		public int userQuestionId = 1;
		/** Pass mark in points. */
		public int passScore = 60;
		public List<Question> questions = new ArrayList<>();
	}

	public static class Question {
		public int module, score = 5;
		public String questionDesc, correctAnswer, answerExplain;
		public List<String> options = new ArrayList<>();
	}

	public static class ExamResult {
		public int accId, score;
		public String ctime;
		public boolean read;
	}

	public static class Message {
		public int msgId, userId;
		public long createTime;
		public String content;
		public boolean read;
	}

	public static class AccountItem {
		public int userId, plcType, policyId, financeValue;
		public long financeTime;
	}

	public static class Consume {
		public int userId, type;
		public String detail;
		public long createTime;
		/** Signed: expenses (type 3) are negative. */
		public double fee;
	}

	public static class Version {
		public String versionName, versionLevel, description, uploadUrl;
		public int isForceUpgrade, isEnd, versionSize = 4096;
		public long forceUpgradeTime;
	}

	public static class SpecialMessage {
		public int msgId;
		public String content;
		public long createTime;
		/** Users who have read it (0 = asked without a session). */
		public List<Integer> readBy = new ArrayList<>();
	}

	static Data load(String path) throws IOException {
		Data d;
		try (Reader in = Files.newBufferedReader(Paths.get(path), StandardCharsets.UTF_8)) {
			d = StubServer.GSON.fromJson(in, Data.class);
		}
		d.files = new HashMap<>();
		d.smsCodes = new HashMap<>();
		d.smsSent = new HashMap<>();
		if (d.cryptKey == null) {
			String abc = "ABCDEFGHJKLMNPQRSTUVWXYZabcdefghijkmnpqrstuvwxyz23456789";
			StringBuilder k = new StringBuilder();
			for (int i = 0; i < 16; i++) k.append(abc.charAt(StubServer.RANDOM.nextInt(abc.length())));
			d.cryptKey = k.toString();
		}
		long now = System.currentTimeMillis();
		for (Policy p : d.policies) if (p.deadline == 0) p.deadline = now + (long) (p.hoursLeft * 3600000);
		for (Claim c : d.claims) if (c.deadline == 0) c.deadline = now + (long) (c.hoursLeft * 3600000);
		for (Map.Entry<String, String> e : d.images.entrySet()) d.files.put(e.getKey(), png(Integer.parseInt(e.getValue().substring(1), 16)));
		return d;
	}

	/** Offers an upgrade to versionName (the app is 1.0); its APK is served at uploadUrl. */
	public Version addVersion(String versionName, boolean forced) {
		Version v = new Version();
		v.versionName = versionName;
		v.versionLevel = versionName;
		v.description = "1.修复已知问题\n2.优化体验";
		v.isForceUpgrade = forced ? 1 : 0;
		v.forceUpgradeTime = System.currentTimeMillis() + 7 * 86400000L;
		v.uploadUrl = "http://download.example/apk/bicycleshop-" + versionName + ".apk";
		versions.add(v);
		return v;
	}

	public User user(int id) { for (User u : users) if (u.userId == id) return u; return null; }
	public User userByAccount(String account) { for (User u : users) if (u.account.equals(account)) return u; return null; }
	public Store store(int id) { for (Store s : stores) if (s.storeId == id) return s; return null; }
	public Policy policy(int id) { for (Policy p : policies) if (p.policyId == id) return p; return null; }
	public Claim claim(int id) { for (Claim c : claims) if (c.clmId == id) return c; return null; }

	/** The policy's latest claim, or null. */
	public Claim claimOfPolicy(int policyId) {
		Claim last = null;
		for (Claim c : claims) if (c.policyId == policyId) last = c;
		return last;
	}

	int nextUserId() { int m = 0; for (User u : users) m = Math.max(m, u.userId); return m + 1; }
	int nextStoreId() { int m = 0; for (Store s : stores) m = Math.max(m, s.storeId); return m + 1; }
	int nextImgId() { int m = 0; for (Policy p : policies) for (Img i : p.imgs) m = Math.max(m, i.imgId); return m + 1; }

	/** A solid 48x48 PNG. */
	static byte[] png(int rgb) {
		int w = 48, h = 48;
		try {
			ByteArrayOutputStream raw = new ByteArrayOutputStream();
			try (DeflaterOutputStream z = new DeflaterOutputStream(raw)) {
				for (int y = 0; y < h; y++) {
					z.write(0);
					for (int x = 0; x < w; x++) { z.write(rgb >> 16); z.write(rgb >> 8); z.write(rgb); }
				}
			}
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			out.write(new byte[] { (byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n' });
			chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(w).putInt(h).put(new byte[] { 8, 2, 0, 0, 0 }).array());
			chunk(out, "IDAT", raw.toByteArray());
			chunk(out, "IEND", new byte[0]);
			return out.toByteArray();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
		byte[] t = type.getBytes(StandardCharsets.US_ASCII);
		CRC32 crc = new CRC32();
		crc.update(t);
		crc.update(data);
		out.write(ByteBuffer.allocate(4).putInt(data.length).array());
		out.write(t);
		out.write(data);
		out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
	}
}
