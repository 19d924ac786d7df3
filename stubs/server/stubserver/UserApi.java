// Part of the stand-in for the app's backend: /outlet/user (key, login, registration, passwords,
// account pages) and the SMS provider the app's SMSSDK stand-in calls.
package stubserver;

import static stubserver.StubServer.blank;
import static stubserver.StubServer.map;
import static stubserver.StubServer.page;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stubserver.StubServer.ApiError;
import stubserver.StubServer.Reply;
import stubserver.StubServer.Req;

final class UserApi {
	static final String PASSWORD = "^[A-Za-z0-9_@.-]{6,16}$";
	static final int SMS_PER_DAY = 10;
	final StubServer s;
	final Data d;

	UserApi(StubServer server) {
		s = server;
		d = server.data;
		s.api("user/queryCryptKey", false, r -> d.cryptKey);
		s.api("user/login", false, this::login);
		s.api("user/checkAccountExists/*", false, r -> d.userByAccount(r.arg(0)) == null ? 0 : 1);
		s.api("user/register", false, this::register);
		s.api("user/modifyPw", false, this::modifyPw);
		s.api("user/updatePw", true, this::updatePw);
		s.api("user/logout", false, r -> { s.logout(r); return null; });
		s.api("user/updatePushKey/*", true, r -> { r.user.pushKey = r.arg(0); return null; });
		s.api("user/findConsumes", true, this::consumes);
		s.api("user/queryAccountItems/*/*", true, this::accountItems);
		s.api("user/queryPolicyRecord/*/*", true, this::policyRecord);
		s.raw(this::sms);
	}

	private Object login(Req r) {
		String account = r.str("account"), enc = r.str("password");
		if (blank(account) || blank(enc)) throw new ApiError("010008");
		String password = s.decrypt(enc);
		Data.User u = d.userByAccount(account);
		if (u == null) throw new ApiError("020003");
		if (u.disabled) throw new ApiError("020009");
		if (!password.equals(u.password)) throw new ApiError("010007");
		s.login(r, u);
		return loginInfo(u);
	}

	/** The login reply the app maps onto its UserInfo; score is 1 once the exam is passed. */
	Map<String, Object> loginInfo(Data.User u) {
		Data.Store store = d.store(u.storeId);
		int passed = u.examScore >= d.questions.passScore ? 1 : 0;
		return map("userId", u.userId, "account", u.account, "name", u.name, "nickname", u.nickname,
				"telephone", u.telephone, "headPhoto", u.headPhoto, "storeName", store == null ? null : store.storeName,
				"roleIds", u.roleIds, "permissisons", u.permissisons, "score", passed);
	}

	private Object register(Req r) {
		String tel = r.str("telephone");
		String password = s.decrypt(r.str("password")), code = s.decrypt(r.str("code"));
		if (tel == null || !tel.matches("1\\d{10}")) throw new ApiError("020001");
		if (d.userByAccount(tel) != null) throw new ApiError("020004");
		checkSms(tel, code);
		if (!password.matches(PASSWORD)) throw new ApiError("020002");
		Data.User u = new Data.User();
		u.userId = d.nextUserId();
		u.account = u.telephone = u.nickname = tel;
		u.password = password;
		u.roleIds.add(0);
		d.users.add(u);
		d.smsCodes.remove(tel);
		s.login(r, u);
		return null;
	}

	private Object modifyPw(Req r) {
		String tel = r.str("telephone");
		String password = s.decrypt(r.str("password")), code = s.decrypt(r.str("code"));
		Data.User u = tel == null ? null : d.userByAccount(tel);
		if (u == null) throw new ApiError("020003");
		checkSms(tel, code);
		if (!password.matches(PASSWORD)) throw new ApiError("020002");
		u.password = password;
		d.smsCodes.remove(tel);
		return null;
	}

	private void checkSms(String phone, String code) {
		String sent = d.smsCodes.get(phone);
		if (sent == null || !sent.equals(code)) throw new ApiError("020000");
	}

	private Object updatePw(Req r) {
		String old = s.decrypt(r.str("oldPassword")), now = s.decrypt(r.str("newPassword"));
		if (!old.equals(r.user.password)) throw new ApiError("02000a");
		if (!now.matches(PASSWORD)) throw new ApiError("020002");
		r.user.password = now;
		return null;
	}

	private Object consumes(Req r) {
		List<Object> list = new ArrayList<>();
		double balance = 0;
		for (Data.Consume c : d.consumes) if (c.userId == r.user.userId) {
			balance += c.fee;
			list.add(map("detail", c.detail, "createTime", c.createTime, "fee", c.fee, "type", c.type));
		}
		return map("balance", Math.round(balance * 100) / 100.0, "consumes", list);
	}

	private Object accountItems(Req r) {
		List<Object> list = new ArrayList<>();
		double total = 0;
		for (Data.AccountItem a : d.accountItems) if (a.userId == r.user.userId) {
			total += a.financeValue;
			list.add(map("financeTime", a.financeTime, "plcType", a.plcType, "policyId", a.policyId, "financeValue", a.financeValue));
		}
		return map("totalValue", total, "items", page(list, r.intArg(0), r.intArg(1)));
	}

	/** The policies of the user's store: plcStatus 0 in review, 1 awaiting payment, 2 paid. */
	private Object policyRecord(Req r) {
		List<Object> list = new ArrayList<>();
		for (Data.Policy p : d.policies) if (p.storeId != 0 && p.storeId == r.user.storeId) {
			int st = p.payStatus > 0 ? 2 : PolicyApi.approved(p) ? 1 : 0;
			list.add(map("policyId", p.policyId, "holderName", p.username, "bicycleBrand", p.bicycleBrand,
					"bicycleModel", p.bicycleModel, "financeValue", p.financeValue, "plcStatus", st));
		}
		return page(list, r.intArg(0), r.intArg(1));
	}

	/** GET http://sms.example/sms/send?zone=..&phone=.. : a new 4-digit code for the phone. */
	private Reply sms(Req r) {
		if (!r.path.equals("/sms/send")) return null;
		String phone = r.query.get("phone");
		if (blank(phone)) return Reply.text(200, "application/json", "{\"status\":400,\"detail\":\"phone required\"}");
		String day = phone + "@" + LocalDate.now();
		int sent = d.smsSent.getOrDefault(day, 0);
		if (sent >= SMS_PER_DAY) return Reply.text(200, "application/json", "{\"status\":477,\"detail\":\"当前手机号发送短信的数量超过限额\"}");
		d.smsSent.put(day, sent + 1);
		String code = String.format("%04d", StubServer.RANDOM.nextInt(10000));
		d.smsCodes.put(phone, code);
		// No text message goes out from here, unlike a real SMS provider, which delivers the code
		// to the phone; the code only lands in data.smsCodes and on standard output, where a
		// tester reads it or gets it through StubServer.smsCode.
		System.out.println("SMS to " + phone + ": " + code);
		return Reply.text(200, "application/json", "{\"status\":200}");
	}
}
