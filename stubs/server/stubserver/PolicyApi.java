// Part of the stand-in for the app's backend: /outlet/policy (to-do and history lists, counts, QR
// scan, photos, locks, holder review, evaluation).
package stubserver;

import static stubserver.StubServer.blank;
import static stubserver.StubServer.map;
import static stubserver.StubServer.page;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import stubserver.StubServer.ApiError;
import stubserver.StubServer.Req;

/**
 * Row status of the lists: shop (o) and evaluator (e) to-do rows are 0; reviewer (re) to-do rows are
 * 0 holder data to review, 1 final valuation to give, 2 claim to review. History rows use
 * status23 (roles 2, 3) or status4 (role 4), the tables of insurance2/InsuranceWaitDealAdapter.
 */
final class PolicyApi {
	static final long DAY = 86400000L;
	final StubServer s;
	final Data d;

	PolicyApi(StubServer server) {
		s = server;
		d = server.data;
		for (String list : new String[] { "o/unfinished", "e/uneva", "e/unfinished", "re/unrev", "re/unfinished" }) {
			s.api("policy/" + list + "/*/*", true, r -> page(todo(list, r.user), r.intArg(0), r.intArg(1)));
			if (!list.equals("re/unrev")) s.api("policy/" + list + "/count", true, r -> todo(list, r.user).size());
		}
		s.api("policy/re/unrev/count", true, r -> map("policiesCount", todo("re/unrev", r.user).size(), "storesCount", StoreApi.pending(d).size()));
		for (String who : new String[] { "e", "o", "re" })
			s.api("policy/" + who + "/history/*/*", true, r -> page(history(who, r.user), r.intArg(0), r.intArg(1)));
		s.api("policy/scan/*", true, this::scan);
		s.api("policy/findHolderInfo/*", true, r -> holderInfo(policy(r.intArg(0))));
		s.api("policy/findStatusesByQD/*", true, r -> steps(policy(r.intArg(0))));
		s.api("policy/passHolderInfo/*", true, r -> { Data.Policy p = policy(r.intArg(0)); p.holderStatus = 1; p.holderRejectMsg = null; touchQd(p); return null; });
		s.api("policy/rejectHolderInfo", true, this::rejectHolder);
		s.api("policy/findPolicyImgsV1/*", true, r -> imgs(policy(r.intArg(0))));
		s.api("policy/findPolicyImgsByQDV1/*", true, r -> imgs(policy(r.intArg(0))));
		s.api("policy/e/evaluateV1/*", true, this::evaluate);
		s.api("policy/unlock/*", true, r -> { Data.Policy p = policy(r.intArg(0)); if (p.lockedBy == r.user.userId) p.lockedBy = 0; return null; });
		s.api("policy/rejectPolicyImgByOutlet", true, r -> rejectImg(r, false));
		s.api("policy/rejectPolicyImgByQD", true, r -> rejectImg(r, true));
		s.api("policy/uploadPolicyImg", true, this::upload);
		s.api("policy/updatePolicyImg", true, this::reupload);
		s.api("policy/findEvaValues/*", true, r -> evaValues(policy(r.intArg(0))));
		s.api("policy/updateValueByOutlet/*/*", true, this::outletValue);
		s.api("policy/updateValueByQD/*/*/*", true, this::finalValue);
	}

	Data.Policy policy(int id) {
		Data.Policy p = d.policy(id);
		if (p == null) throw new ApiError("025019");
		return p;
	}

	/** Holder data, photos and both valuations passed. */
	static boolean approved(Data.Policy p) {
		return p.holderStatus == 1 && p.imgStatus == 1 && p.evaStatus == 1 && p.outletEvaValue != null;
	}

	static boolean evaluatorOpen(Data.Policy p) {
		return !p.imgs.isEmpty() && p.imgStatus == 0 && (p.outletEvaValue == null || p.returned || p.evaStatus == 2);
	}

	/** -1: nothing for the reviewer; 0: holder data to review; 1: final valuation to give. */
	static int reviewerStatus(Data.Policy p) {
		if (p.holderStatus == 0) return 0;
		if (p.holderStatus == 1 && p.imgStatus == 1 && p.outletEvaValue != null && p.evaStatus == 0) return 1;
		return -1;
	}

	List<Map<String, Object>> todo(String list, Data.User u) {
		List<Map<String, Object>> out = new ArrayList<>();
		for (Data.Policy p : d.policies) {
			switch (list) {
				case "o/unfinished": if (p.storeId != 0 && p.storeId == u.storeId && p.imgStatus == 2) out.add(row(p, 0, p.deadline)); break;
				case "e/uneva": if (evaluatorOpen(p) && p.outletEvaValue == null && !p.returned) out.add(row(p, 0, p.deadline)); break;
				case "e/unfinished": if (evaluatorOpen(p)) out.add(row(p, 0, p.deadline)); break;
				default: if (reviewerStatus(p) >= 0) out.add(row(p, reviewerStatus(p), p.deadline));
			}
		}
		if (list.equals("re/unfinished")) for (Data.Claim c : d.claims) {
			Data.Policy p = d.policy(c.policyId);
			if (c.status == 0 && p != null) out.add(row(p, 2, c.deadline));
		}
		return out;
	}

	List<Map<String, Object>> history(String who, Data.User u) {
		List<Map<String, Object>> out = new ArrayList<>();
		for (Data.Policy p : d.policies) {
			Data.Claim c = d.claimOfPolicy(p.policyId);
			if (who.equals("e") && p.evaluatorId == u.userId) out.add(row(p, status23(p), p.deadline));
			else if (who.equals("o") && p.storeId != 0 && p.storeId == u.storeId && !p.imgs.isEmpty()) out.add(row(p, status23(p), p.deadline));
			else if (who.equals("re") && (p.qdTouched || c != null && c.status > 0)) out.add(row(p, status4(d, p), p.deadline));
		}
		return out;
	}

	static Map<String, Object> row(Data.Policy p, int status, long deadline) {
		return map("orderNo", p.orderNo, "status", status, "policyId", p.policyId, "type", p.type,
				"restTime", Math.max(0, deadline - System.currentTimeMillis()), "updateTime", (int) (p.updateTime / 1000),
				"holderNickname", p.holderNickname, "holderImage", p.holderImage);
	}

	/** 0 photos rejected, 1 not evaluated, 2 in review, 3 awaiting payment, 4 being issued, 5 done. */
	static int status23(Data.Policy p) {
		if (p.imgStatus == 2) return 0;
		if (p.outletEvaValue == null) return 1;
		if (!approved(p)) return 2;
		return p.payStatus == 0 ? 3 : p.payStatus == 1 ? 4 : 5;
	}

	/** The reviewer's table 0..13; a policy with a claim shows the claim (8..12). */
	static int status4(Data d, Data.Policy p) {
		Data.Claim c = d.claimOfPolicy(p.policyId);
		if (c != null) return new int[] { 8, 8, 9, 11, 10, 12, 12 }[Math.max(-1, Math.min(5, c.status)) + 1];
		if (p.payStatus == 2) return 7;
		if (p.payStatus == 1) return 6;
		if (approved(p)) return 5;
		if (p.holderStatus == 2) return 1;
		if (p.imgStatus == 2) return 2;
		if (p.holderStatus == 0) return 0;
		return p.outletEvaValue == null ? 3 : 4;
	}

	private void touchQd(Data.Policy p) {
		p.qdTouched = true;
		p.updateTime = System.currentTimeMillis();
	}

	/** A shop scans the policy's QR: the policy joins that shop; flag = photos already uploaded. */
	private Object scan(Req r) {
		Data.Policy p = null;
		for (Data.Policy x : d.policies) if (x.orderNo.equals(r.arg(0))) p = x;
		if (p == null) throw new ApiError("025019");
		Data.Store store = d.store(r.user.storeId);
		if (store == null || store.status != 1) throw new ApiError("025020");
		if (p.storeId != 0 && p.storeId != store.storeId) throw new ApiError("025033");
		p.storeId = store.storeId;
		return map("flag", !p.imgs.isEmpty(), "policyId", p.policyId);
	}

	private Object holderInfo(Data.Policy p) {
		return map("purchaseDate", p.purchaseDate, "username", p.username, "gender", p.gender, "birth", p.birth,
				"idCode", p.idCode, "telephone", p.telephone, "bicycleModel", p.bicycleModel, "bicycleBrand", p.bicycleBrand,
				"bicycleFrame", p.bicycleFrame, "address", p.address, "deviceImei", p.deviceImei,
				"idForeImg", p.idForeImg, "idBackImg", p.idBackImg);
	}

	static Object steps(Data.Policy p) {
		return map("holderInfoReviewStatus", p.holderStatus, "imgReviewStatus", p.imgStatus, "finalEvaStatus", p.evaStatus);
	}

	private Object rejectHolder(Req r) {
		Data.Policy p = policy(r.num("policyId", 0));
		String msg = r.str("rejectMsg");
		if (blank(msg)) throw new ApiError("02502l");
		p.holderStatus = 2;
		p.holderRejectMsg = msg;
		touchQd(p);
		return null;
	}

	/** Bicycle data and photos, or null when none is uploaded yet. */
	static Object imgs(Data.Policy p) {
		if (p.imgs.isEmpty()) return null;
		List<Object> list = new ArrayList<>();
		for (Data.Img i : p.imgs)
			list.add(map("imgUrl", i.imgUrl, "createTime", i.createTime, "policyId", p.policyId, "rejectMsg", i.rejectMsg,
					"updateTime", i.updateTime, "imgId", i.imgId, "status", i.status, "imgIndex", i.imgIndex));
		return map("bicycleInfo", map("bicycleBrand", p.bicycleBrand, "bicycleModel", p.bicycleModel,
				"bicycleFrame", p.bicycleFrame, "bicyclePrice", p.bicyclePrice), "imgs", list);
	}

	/** The evaluator opens a policy to evaluate: it is locked for them until unlock or valuation. */
	private Object evaluate(Req r) {
		Data.Policy p = policy(r.intArg(0));
		if (p.lockedBy != 0 && p.lockedBy != r.user.userId) throw new ApiError("02502b");
		p.lockedBy = r.user.userId;
		return imgs(p);
	}

	private Object rejectImg(Req r, boolean byQd) {
		Data.Policy p = policy(r.num("policyId", 0));
		int imgId = r.num("imgId", 0);
		String msg = r.str("rejectMsg");
		if (blank(msg)) throw new ApiError("02502l");
		Data.Img img = null;
		for (Data.Img i : p.imgs) if (i.imgId == imgId) img = i;
		if (img == null) throw new ApiError("025004");
		if (!byQd && p.lockedBy != 0 && p.lockedBy != r.user.userId) throw new ApiError("02502b");
		img.status = 1;
		img.rejectMsg = msg;
		img.updateTime = System.currentTimeMillis();
		p.imgStatus = 2;
		p.returned = false;
		p.deadline = img.updateTime + DAY;
		if (byQd) touchQd(p);
		else {
			p.evaluatorId = r.user.userId;
			p.lockedBy = 0;
			p.updateTime = img.updateTime;
		}
		return null;
	}

	/** [{policyId, imgUrl, index}]: new photos of a policy, pending review. */
	private Object upload(Req r) {
		long now = System.currentTimeMillis();
		for (JsonElement e : r.arr()) {
			JsonObject o = e.getAsJsonObject();
			Data.Policy p = policy(Req.num(o, "policyId", 0));
			String url = Req.str(o, "imgUrl");
			if (blank(url)) throw new ApiError("02502y");
			Data.Img img = new Data.Img();
			img.imgId = d.nextImgId();
			img.imgUrl = url;
			img.imgIndex = Req.num(o, "index", 0);
			img.createTime = img.updateTime = now;
			p.imgs.add(img);
			p.imgStatus = 0;
			p.updateTime = now;
			p.deadline = now + DAY;
			if (p.storeId == 0) p.storeId = r.user.storeId;
		}
		return null;
	}

	/** [{policyId, imgUrl, imgId}]: retaken photos replace rejected ones; once none is left the
	 * policy goes back to the evaluator. */
	private Object reupload(Req r) {
		long now = System.currentTimeMillis();
		Set<Data.Policy> touched = new LinkedHashSet<>();
		for (JsonElement e : r.arr()) {
			JsonObject o = e.getAsJsonObject();
			Data.Policy p = policy(Req.num(o, "policyId", 0));
			int imgId = Req.num(o, "imgId", 0);
			Data.Img img = null;
			for (Data.Img i : p.imgs) if (i.imgId == imgId) img = i;
			if (img == null || blank(Req.str(o, "imgUrl"))) throw new ApiError("025004");
			img.imgUrl = Req.str(o, "imgUrl");
			img.status = 0;
			img.rejectMsg = null;
			img.updateTime = now;
			touched.add(p);
		}
		for (Data.Policy p : touched) {
			boolean left = false;
			for (Data.Img i : p.imgs) left |= i.status == 1;
			p.updateTime = now;
			if (!left) {
				p.imgStatus = 0;
				p.returned = true;
				p.deadline = now + DAY;
			}
		}
		return null;
	}

	static Object evaValues(Data.Policy p) {
		return map("bicyclePrice", p.bicyclePrice, "purchaseDate", p.purchaseDate,
				"outletEvaValue", p.outletEvaValue == null ? 0.0 : p.outletEvaValue,
				"finalEvaValue", p.finalEvaValue == null ? 0.0 : p.finalEvaValue,
				"isNewBicycle", p.isNewBicycle, "offerId", p.offerId);
	}

	static double value(String text) {
		double v;
		try {
			v = Double.parseDouble(text);
		} catch (NumberFormatException e) {
			throw new ApiError("02502o");
		}
		if (v <= 0) throw new ApiError("02502o");
		if (v > 50000) throw new ApiError("02502q");
		return v;
	}

	/** The evaluator's valuation: the photos pass and the reviewer gets the final valuation. */
	private Object outletValue(Req r) {
		Data.Policy p = policy(r.intArg(0));
		double v = value(r.arg(1));
		if (p.imgs.isEmpty() || p.imgStatus == 2) throw new ApiError("025017");
		if (p.lockedBy != 0 && p.lockedBy != r.user.userId) throw new ApiError("02502b");
		p.outletEvaValue = v;
		p.imgStatus = 1;
		for (Data.Img i : p.imgs) if (i.status == 0) i.status = 3;
		p.returned = false;
		if (p.evaStatus == 2) p.evaStatus = 0;
		p.evaluatorId = r.user.userId;
		p.lockedBy = 0;
		p.updateTime = System.currentTimeMillis();
		p.deadline = p.updateTime + DAY;
		return null;
	}

	/** The reviewer's final valuation; valueTypeId is the new (1) / used (0) choice. */
	private Object finalValue(Req r) {
		Data.Policy p = policy(r.intArg(0));
		double v = value(r.arg(1));
		if (p.outletEvaValue == null) throw new ApiError("02502f");
		p.finalEvaValue = v;
		p.evaStatus = 1;
		p.isNewBicycle = r.intArg(2) == 1 ? 1 : 0;
		touchQd(p);
		return null;
	}
}
