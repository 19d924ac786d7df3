// Part of the stand-in for the app's backend: its https side. The app's hosts (AppConfig.SERVER_URL,
// TFS_URL) are https; the JVM's https proxy (https.proxyHost/https.proxyPort) points at this port.
// It answers the proxy's CONNECT, speaks TLS with a certificate for those hosts (made once with the
// JDK's keytool, target/stubserver-tls.p12, also the client's trust store) and passes the plain
// requests on to StubServer's HTTP port.
package stubserver;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

final class TlsProxy {
	static final String PASSWORD = "stubserver";
	static final String HOSTS = "dns:api.example,dns:devbox.example,dns:portal.example";

	private final ServerSocket listener;
	private final SSLSocketFactory tls;
	private final int target;

	/** Listens on the given port (0: any free one). */
	TlsProxy(int target, int port) throws IOException {
		this.target = target;
		try (InputStream in = new FileInputStream(keyStore())) {
			KeyStore ks = KeyStore.getInstance("PKCS12");
			ks.load(in, PASSWORD.toCharArray());
			KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
			kmf.init(ks, PASSWORD.toCharArray());
			SSLContext context = SSLContext.getInstance("TLS");
			context.init(kmf.getKeyManagers(), null, null);
			tls = context.getSocketFactory();
		} catch (IOException e) {
			throw e;
		} catch (Exception e) {
			throw new IOException(e);
		}
		listener = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
		daemon("stubserver-tls", () -> {
			while (!listener.isClosed()) {
				try {
					Socket s = listener.accept();
					daemon("stubserver-tls", () -> tunnel(s));
				} catch (IOException e) {
					// closed by stop()
				}
			}
		});
	}

	int port() { return listener.getLocalPort(); }

	void stop() {
		try {
			listener.close();
		} catch (IOException ignored) {
		}
	}

	/** The key store with the hosts' certificate, made with keytool when missing. */
	static synchronized File keyStore() throws IOException {
		File f = new File("target/stubserver-tls.p12").getAbsoluteFile();
		if (!f.exists()) {
			f.getParentFile().mkdirs();
			File tmp = new File(f.getPath() + ".tmp");
			tmp.delete();
			Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
					"-alias", "stubserver", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
					"-dname", "CN=api.example", "-ext", "SAN=" + HOSTS, "-storetype", "PKCS12",
					"-keystore", tmp.getPath(), "-storepass", PASSWORD, "-keypass", PASSWORD).inheritIO().start();
			try {
				if (p.waitFor() != 0 || !tmp.renameTo(f)) throw new IOException("keytool failed");
			} catch (InterruptedException e) {
				throw new IOException(e);
			}
		}
		return f;
	}

	/** CONNECT host:port, then TLS on the same socket, relayed to the HTTP port both ways. */
	private void tunnel(Socket client) {
		try (Socket c = client) {
			String head = readHead(c.getInputStream());
			OutputStream out = c.getOutputStream();
			if (!head.startsWith("CONNECT ")) {
				out.write("HTTP/1.1 400 Bad Request\r\nContent-Length: 0\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
				return;
			}
			out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
			out.flush();
			try (SSLSocket ssl = (SSLSocket) tls.createSocket(c, "127.0.0.1", c.getPort(), true);
					Socket plain = new Socket(InetAddress.getByName("127.0.0.1"), target)) {
				ssl.setUseClientMode(false);
				Thread up = daemon("stubserver-tls", () -> pump(ssl, plain));
				pump(plain, ssl);
				up.join();
			}
		} catch (Exception e) {
			// the client went away
			if (Boolean.getBoolean("stubserver.log")) e.printStackTrace();
		}
	}

	/** Copies until either side ends, then closes both. */
	private static void pump(Socket from, Socket to) {
		byte[] b = new byte[16384];
		try {
			InputStream in = from.getInputStream();
			OutputStream out = to.getOutputStream();
			for (int n; (n = in.read(b)) > 0; ) {
				out.write(b, 0, n);
				out.flush();
			}
		} catch (IOException e) {
			// one side closed
		}
		try {
			from.close();
			to.close();
		} catch (IOException ignored) {
		}
	}

	private static String readHead(InputStream in) throws IOException {
		ByteArrayOutputStream head = new ByteArrayOutputStream();
		for (int n = 0, c; n < 4 && (c = in.read()) >= 0; ) {
			head.write(c);
			n = (c == '\r' || c == '\n') ? n + 1 : 0;
		}
		return head.toString("US-ASCII");
	}

	private static Thread daemon(String name, Runnable r) {
		Thread t = new Thread(r, name);
		t.setDaemon(true);
		t.start();
		return t;
	}
}
