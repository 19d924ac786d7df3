// Part of the stand-in for the app's backend: /outlet/store (the shop's own store, creation and
// update, the reviewer's store lists, detail, pass and reject).
package stubserver;

import static stubserver.StubServer.blank;
import static stubserver.StubServer.map;
import static stubserver.StubServer.page;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer.ApiError;
import stubserver.StubServer.Req;

final class StoreApi {
	final Data d;

	StoreApi(StubServer s) {
		d = s.data;
		s.api("store/queryDetail", true, r -> { Data.Store st = d.store(r.user.storeId); return st == null ? null : shopInfo(st); });
		s.api("store/findList/*/*", true, r -> page(rows(pending(d)), r.intArg(0), r.intArg(1)));
		s.api("store/findListByCondition", true, this::search);
		s.api("store/queryStoreDetailById/*", true, r -> shopInfo(store(r.intArg(0))));
		s.api("store/pass/*", true, r -> { review(store(r.intArg(0)), 1, null); return null; });
		s.api("store/reject", true, r -> {
			String reason = r.str("reason");
			if (blank(reason)) throw new ApiError("02502l");
			review(store(r.num("storeId", 0)), 2, reason);
			return null;
		});
		s.api("store/create", true, this::create);
		s.api("store/update", true, this::update);
	}

	Data.Store store(int id) {
		Data.Store st = d.store(id);
		if (st == null) throw new ApiError("02500c");
		return st;
	}

	/** Stores waiting for review. */
	static List<Data.Store> pending(Data d) {
		List<Data.Store> out = new ArrayList<>();
		for (Data.Store st : d.stores) if (st.status == 0) out.add(st);
		return out;
	}

	static List<Object> rows(List<Data.Store> stores) {
		List<Object> out = new ArrayList<>();
		for (Data.Store st : stores)
			out.add(map("storeId", st.storeId, "storeName", st.storeName, "address", st.address,
					"imgUrls", String.join(";", st.descImages), "reviewStatus", st.status, "reviewTime", st.reviewTime));
		return out;
	}

	Object shopInfo(Data.Store st) {
		Data.User owner = d.user(st.ownerId);
		List<Object> brands = new ArrayList<>();
		for (String name : st.brands) {
			Object b = map("brandNameEn", name, "brandNameZh", "");
			for (Data.Brand x : d.brands) if (name.equals(x.brandNameEn + x.brandNameZh)) b = map("brandNameEn", x.brandNameEn, "brandNameZh", x.brandNameZh);
			brands.add(b);
		}
		int age = st.keeperBirth == 0 ? 0 : (int) ((System.currentTimeMillis() - st.keeperBirth) / (365.25 * PolicyApi.DAY));
		return map("creator", map("userId", st.ownerId, "name", st.keeperName, "birth", st.keeperBirth, "gender", st.keeperGender,
						"stature", 0, "weight", 0, "age", age),
				"address", st.address, "storeId", st.storeId, "status", st.status, "lat", st.lat, "lng", st.lng,
				"description", st.description, "idCode", st.keeperIdCode, "idBackImg", st.idBackImg, "idFrontImg", st.idFrontImg,
				"alipayAccount", st.alipayAccount, "alipayName", st.alipayName, "brandId", 0, "brand", String.join(";", st.brands),
				"lccImg", st.lccImg, "score", owner == null ? -1 : owner.examScore, "rejectMsg", st.rejectMsg,
				"storeName", st.storeName, "telephone", st.telephone, "workTime", st.workTime,
				"imgUrls", String.join(";", st.descImages), "descImages", st.descImages, "brands", brands);
	}

	/** Reviewed stores (status 0 = both results, 1 passed, 2 rejected) in a province ("" = all) and city. */
	private Object search(Req r) {
		String prov = norm(r.str("provinceCode")), city = r.str("cityCode");
		int status = r.num("status", 0);
		List<Data.Store> hits = new ArrayList<>();
		for (Data.Store st : d.stores) {
			if (st.status == 0 || status != 0 && st.status != status) continue;
			String sp = norm(st.provCode);
			if (!prov.isEmpty() && !(sp.startsWith(prov) || prov.startsWith(sp) && !sp.isEmpty())) continue;
			if (!blank(city) && !city.equals(st.cityCode)) continue;
			hits.add(st);
		}
		return page(rows(hits), r.num("pageIndex", 0), r.num("pageSize", 10));
	}

	static String norm(String province) {
		return province == null ? "" : province.trim().replaceAll("[省市]$", "");
	}

	/** Pass (1) or reject (2); a passed store makes its unreviewed owner a shop (role 2). */
	void review(Data.Store st, int status, String reason) {
		st.status = status;
		st.rejectMsg = reason;
		st.reviewTime = System.currentTimeMillis();
		Data.User owner = d.user(st.ownerId);
		if (status == 1 && owner != null && owner.roleIds.contains(0)) owner.roleIds.set(owner.roleIds.indexOf(0), 2);
	}

	private Object create(Req r) {
		if (d.store(r.user.storeId) != null) throw new ApiError("02500d");
		Data.Store st = new Data.Store();
		st.storeId = d.nextStoreId();
		st.ownerId = r.user.userId;
		st.createTime = System.currentTimeMillis();
		fill(st, r.obj());
		d.stores.add(st);
		r.user.storeId = st.storeId;
		return null;
	}

	/** Changes of a rejected store go back to review; an approved store stays approved. */
	private Object update(Req r) {
		Data.Store st = d.store(r.num("storeId", r.user.storeId));
		if (st == null || st.storeId != r.user.storeId) throw new ApiError("02500c");
		fill(st, r.obj());
		if (st.status == 2) {
			st.status = 0;
			st.rejectMsg = null;
		}
		return null;
	}

	private void fill(Data.Store st, JsonObject o) {
		List<String> imgs = list(o, "descImgs");
		if (imgs.size() != 5 || blank(Req.str(o, "storeName"))) throw new ApiError("02500d");
		st.descImages = imgs;
		st.storeName = Req.str(o, "storeName");
		if (o.has("brands")) st.brands = list(o, "brands");
		st.provCode = Req.str(o, "provCode");
		st.cityCode = Req.str(o, "cityCode");
		st.address = Req.str(o, "address");
		st.lat = number(o, "lat");
		st.lng = number(o, "lng");
		st.lccImg = Req.str(o, "lccImg");
		st.idFrontImg = Req.str(o, "idFrontImg");
		st.idBackImg = Req.str(o, "idBackImg");
		st.workTime = Req.str(o, "workTime");
		st.telephone = Req.str(o, "telephone");
		st.keeperName = Req.str(o, "storeKeeperName");
		st.keeperGender = Req.num(o, "storeKeeperGender", 0);
		st.keeperIdCode = Req.str(o, "storeKeeperIdCode");
		st.description = Req.str(o, "description");
		st.alipayAccount = Req.str(o, "alipayAccount");
		st.alipayName = Req.str(o, "alipayName");
		if (o.has("storeKeeperBirth")) st.keeperBirth = (long) Double.parseDouble(Req.str(o, "storeKeeperBirth"));
	}

	static List<String> list(JsonObject o, String key) {
		List<String> out = new ArrayList<>();
		if (o.has(key) && o.get(key).isJsonArray()) for (JsonElement e : o.getAsJsonArray(key)) if (!e.isJsonNull()) out.add(e.getAsString());
		return out;
	}

	static Double number(JsonObject o, String key) {
		String v = Req.str(o, key);
		return v == null ? null : Double.valueOf(v);
	}
}
