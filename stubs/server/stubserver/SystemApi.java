// Part of the stand-in for the app's backend: /outlet/system (ads, special message, upgrade check,
// messages, brands), plus the two help pages and the upgrade APK download.
package stubserver;

import static stubserver.StubServer.map;
import static stubserver.StubServer.page;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer.ApiError;
import stubserver.StubServer.Reply;
import stubserver.StubServer.Req;

final class SystemApi {
	final Data d;

	SystemApi(StubServer s) {
		d = s.data;
		s.api("system/queryAd", false, r -> String.join(";", d.ads));
		s.api("system/querySpecialMessage", false, r -> {
			Data.SpecialMessage m = d.specialMessage;
			if (m == null || m.readBy.contains(reader(r))) return null;
			return map("msgId", m.msgId, "content", m.content, "createTime", m.createTime);
		});
		s.api("system/updateSpecialRead/*", false, r -> {
			Data.SpecialMessage m = d.specialMessage;
			if (m == null || !r.arg(0).equals(String.valueOf(m.msgId))) throw new ApiError("025021");
			if (!m.readBy.contains(reader(r))) m.readBy.add(reader(r));
			return null;
		});
		s.api("system/findLatestVersion/*", false, r -> latest(r.arg(0)));
		s.api("system/findBrands", false, r -> d.brands);
		s.api("system/queryUnreadCount", true, r -> {
			int n = 0;
			for (Data.Message m : d.messages) if (m.userId == r.user.userId && !m.read) n++;
			return n;
		});
		s.api("system/msgV1/*/*", true, this::messages);
		s.api("system/msg/delV1/*", true, r -> {
			for (Data.Message m : d.messages)
				if (m.userId == r.user.userId && String.valueOf(m.msgId).equals(r.arg(0))) { d.messages.remove(m); return null; }
			throw new ApiError("025021");
		});
		s.raw(this::pages);
	}

	static int reader(Req r) { return r.user == null ? 0 : r.user.userId; }

	/** A page of the user's messages, newest first; the page shown counts as read. */
	private Object messages(Req r) {
		List<Data.Message> mine = new ArrayList<>();
		for (Data.Message m : d.messages) if (m.userId == r.user.userId) mine.add(m);
		mine.sort((a, b) -> Long.compare(b.createTime, a.createTime));
		List<Object> out = new ArrayList<>();
		for (Data.Message m : page(mine, r.intArg(0), r.intArg(1))) {
			m.read = true;
			out.add(map("msgId", m.msgId, "createTime", m.createTime, "content", m.content));
		}
		return out;
	}

	/** The newest version above the app's, or null when the app is up to date. */
	Data.Version latest(String current) {
		Data.Version best = null;
		for (Data.Version v : d.versions)
			if (compare(v.versionName, current) > 0 && (best == null || compare(v.versionName, best.versionName) > 0)) best = v;
		return best;
	}

	static int compare(String a, String b) {
		String[] x = a.split("\\."), y = b.split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			int p = i < x.length ? num(x[i]) : 0, q = i < y.length ? num(y[i]) : 0;
			if (p != q) return Integer.compare(p, q);
		}
		return 0;
	}

	static int num(String s) {
		try { return Integer.parseInt(s.replaceAll("\\D", "")); } catch (NumberFormatException e) { return 0; }
	}

	private Reply pages(Req r) {
		if (r.path.equals("/plc/instruction.html"))
			return html("保险说明", "<p>自行车盗抢险由门店为车主拍照、评估后投保。</p><p>保险期内车辆被盗，车主报案后可申请理赔，审核通过后赔付至车主账户。</p>");
		if (r.path.equals("/reference/storeAppInstruction"))
			return html("门店使用说明", "<p>1. 注册并提交门店资质，等待审核。</p><p>2. 扫描车主保单二维码，上传车辆照片。</p><p>3. 照片被驳回时在待办列表中重新上传。</p>");
		for (Data.Version v : d.versions)
			if (v.uploadUrl != null && URI.create(v.uploadUrl).getPath().equals(r.path)) {
				// The download is not a real package: it is versionSize bytes (at least four), all
				// zero except four fixed leading bytes, so only the size and content type match
				// what an upgrade would carry, and installing it cannot succeed.
				byte[] apk = new byte[Math.max(4, v.versionSize)];
				apk[0] = 'P'; apk[1] = 'K'; apk[2] = 3; apk[3] = 4;
				return new Reply(200, "application/vnd.android.package-archive", apk);
			}
		return null;
	}

	static Reply html(String title, String body) {
		return Reply.text(200, "text/html;charset=UTF-8", "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title
				+ "</title></head><body><h3>" + title + "</h3>" + body + "</body></html>");
	}
}
