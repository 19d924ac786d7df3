// Part of the stand-in for the app's backend: /outlet/file uploads (multipart parts "file") and the
// image host TFS_URL, which serves them back under /v1/tfs/<key>.
package stubserver;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.StubServer.ApiError;
import stubserver.StubServer.Reply;
import stubserver.StubServer.Req;

final class FileApi {
	static final String TFS = "/v1/tfs/";
	final Data d;
	int counter;

	FileApi(StubServer s) {
		d = s.data;
		s.api("file/upload", false, r -> store(r).get(0));
		s.api("file/multipleUpload", false, this::store);
		s.raw(r -> {
			if (!r.path.startsWith(TFS)) return null;
			String key = r.path.substring(TFS.length());
			byte[] b = d.files.get(key);
			if (b == null) return Reply.text(404, "text/plain", "404");
			boolean png = b.length > 1 && b[1] == 'P';
			return new Reply(200, png ? "image/png" : "image/jpeg", b);
		});
	}

	/** Keeps every "file" part, in order, under a new key without "/". */
	List<String> store(Req r) {
		List<String> keys = new ArrayList<>();
		for (byte[][] part : parts(r)) {
			String head = new String(part[0], StandardCharsets.UTF_8);
			if (!head.matches("(?is).*\\bname=\"file\".*")) continue;
			String ext = head.matches("(?is).*filename=\"[^\"]*\\.png\".*") ? ".png" : ".jpg";
			String key = "up" + System.currentTimeMillis() % 100000000 + "_" + (++counter) + ext;
			d.files.put(key, part[1]);
			keys.add(key);
		}
		if (keys.isEmpty()) throw new ApiError("02000c");
		return keys;
	}

	/** Splits a multipart/form-data body into {headers, content} pairs. */
	static List<byte[][]> parts(Req r) {
		List<byte[][]> out = new ArrayList<>();
		String ct = r.contentType == null ? "" : r.contentType;
		int at = ct.indexOf("boundary=");
		if (at < 0) return out;
		String bd = ct.substring(at + 9);
		bd = bd.startsWith("\"") ? bd.substring(1, Math.max(1, bd.indexOf('"', 1))) : bd.split(";")[0].trim();
		byte[] delim = ("--" + bd).getBytes(StandardCharsets.ISO_8859_1);
		byte[] b = r.body;
		int pos = indexOf(b, delim, 0);
		while (pos >= 0) {
			int start = pos + delim.length;
			if (start + 1 < b.length && b[start] == '-' && b[start + 1] == '-') break;
			start += 2;
			int next = indexOf(b, delim, start);
			if (next < 0) break;
			int split = indexOf(b, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
			if (split > 0 && split < next) out.add(new byte[][] { Arrays.copyOfRange(b, start, split), Arrays.copyOfRange(b, split + 4, next - 2) });
			pos = next;
		}
		return out;
	}

	static int indexOf(byte[] b, byte[] p, int from) {
		outer:
		for (int i = from; i <= b.length - p.length; i++) {
			for (int j = 0; j < p.length; j++) if (b[i + j] != p[j]) continue outer;
			return i;
		}
		return -1;
	}
}
