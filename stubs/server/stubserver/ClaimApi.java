// Part of the stand-in for the app's backend: /outlet/claim (claim detail keyed by policy id,
// status, the reviewer's approve/reject, the shop's payout query and request).
package stubserver;

import static stubserver.StubServer.blank;
import static stubserver.StubServer.map;

import stubserver.StubServer.ApiError;
import stubserver.StubServer.Req;

final class ClaimApi {
	final Data d;

	ClaimApi(StubServer s) {
		d = s.data;
		s.api("claim/query/*", true, r -> detail(current(r.intArg(0))));
		s.api("claim/query/history/*", true, r -> detail(latest(r.intArg(0))));
		s.api("claim/re/status/*", true, r -> status(claim(r.intArg(0))));
		s.api("claim/re/env/approve/*", true, r -> { move(claim(r.intArg(0)), 0, 2, "02502h"); return null; });
		s.api("claim/re/reject", true, this::reject);
		s.api("claim/o/pay/query/*", true, this::payQuery);
		s.api("claim/o/pay/sendReq/*", true, r -> { move(shopClaim(r, claim(r.intArg(0))), 2, 3, "02502x"); return null; });
	}

	Data.Claim claim(int id) {
		Data.Claim c = d.claim(id);
		if (c == null) throw new ApiError("02502m");
		return c;
	}

	Data.Claim latest(int policyId) {
		Data.Claim c = d.claimOfPolicy(policyId);
		if (c == null) throw new ApiError("02502m");
		return c;
	}

	/** The policy's open claim (-1, 0, 2 or 3), else its latest. */
	Data.Claim current(int policyId) {
		Data.Claim open = null;
		for (Data.Claim c : d.claims) if (c.policyId == policyId && c.status != 1 && c.status < 4) open = c;
		return open != null ? open : latest(policyId);
	}

	static Object detail(Data.Claim c) {
		return map("clmId", c.clmId, "plcId", c.policyId, "devId", c.devId, "reportTime", c.reportTime,
				"alarmRecieptImg", c.alarmRecieptImg, "alarmTime", c.alarmTime, "lostLocationImg", c.lostLocationImg,
				"lostLocationLat", c.lostLocationLat, "lostLocationLng", c.lostLocationLng,
				"devLatestLat", c.devLatestLat, "devLatestLng", c.devLatestLng, "status", c.status,
				"statusTime", c.statusTime, "clmMoney", c.clmMoney, "rejectMsg", c.rejectMsg);
	}

	static Object status(Data.Claim c) {
		return map("clmId", c.clmId, "status", c.status, "statusTime", c.statusTime,
				"claimMoney", c.clmMoney == null ? 0f : c.clmMoney.floatValue(),
				"restTime", Math.max(0, c.deadline - System.currentTimeMillis()),
				"message", c.status == 1 ? c.rejectMsg : c.message, "claimStartTime", c.reportTime);
	}

	/** from -> to, or the error code when the claim is not in state from. */
	static void move(Data.Claim c, int from, int to, String error) {
		if (c.status != from) throw new ApiError(error);
		c.status = to;
		c.statusTime = System.currentTimeMillis();
		c.deadline = c.statusTime + 3 * PolicyApi.DAY;
	}

	private Object reject(Req r) {
		Data.Claim c = claim(r.num("clmId", 0));
		String reason = r.str("reason");
		if (blank(reason)) throw new ApiError("02502l");
		if (c.status != 0 && c.status != 2) throw new ApiError("02502i");
		c.status = 1;
		c.rejectMsg = reason;
		c.statusTime = System.currentTimeMillis();
		return null;
	}

	/** Only the shop of the claim's policy may pay it out. */
	private Data.Claim shopClaim(Req r, Data.Claim c) {
		Data.Policy p = d.policy(c.policyId);
		if (p == null || p.storeId == 0 || p.storeId != r.user.storeId) throw new ApiError("02502x");
		return c;
	}

	private Object payQuery(Req r) {
		Data.Claim c = null;
		for (Data.Claim x : d.claims) if (r.arg(0).equals(x.payCode)) c = x;
		if (c == null) throw new ApiError("02502m");
		shopClaim(r, c);
		if (c.status == -1 || c.status == 0) throw new ApiError("02502v");
		if (c.status != 2) throw new ApiError("02502x");
		if (blank(c.payAccount)) throw new ApiError("02502w");
		return map("clmId", c.clmId, "money", c.clmMoney == null ? 0.0 : c.clmMoney.doubleValue(),
				"accountType", c.accountType, "payAccount", c.payAccount);
	}
}
