// Stand-in for the app's HTTP server, which can't be had. It answers every request the app sends
// (config.ApiUrls) from in-memory state seeded from seed.json, on the loopback address only.
package stubserver;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Base64;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

import org.json.JSONException;
import org.json.JSONObject;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * API replies are HTTP 200 with the standard padded Base64 of the UTF-8 JSON; web pages are HTML;
 * "/Uploads/..." serves uploaded files or small generated images. SMS codes are not sent: each is
 * printed ("[stub-sms] phone code n") and can be read with {@link #lastCode(String)} or
 * GET /debug/sms?phone=... (the app never calls that).
 *
 * Settings: stub.port (default 8090, or the first argument of main), stub.seed (default
 * stubs/server/seed.json, relative to the working directory).
 */
public final class StubServer {
	private final HttpServer server;
	private final ExecutorService executor;
	private final Store store;
	private final Api api;

	private StubServer(HttpServer server, ExecutorService executor, Store store) {
		this.server = server;
		this.executor = executor;
		this.store = store;
		this.api = new Api(store);
	}

	/** Loads the seed and listens on the loopback address; port 0 takes any free port. */
	public static StubServer start(int port) throws IOException {
		Store store;
		try {
			store = new Store(seedPath());
		} catch (JSONException e) {
			throw new IOException("bad seed file " + seedPath() + ": " + e.getMessage(), e);
		}
		HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		ExecutorService executor = Executors.newCachedThreadPool(task -> {
			Thread thread = new Thread(task, "stub-server");
			thread.setDaemon(true);
			return thread;
		});
		StubServer stub = new StubServer(http, executor, store);
		http.createContext("/", stub::handle);
		http.setExecutor(executor);
		http.start();
		return stub;
	}

	static Path seedPath() {
		String setting = System.getProperty("stub.seed");
		if (setting != null && !setting.isEmpty()) {
			return Paths.get(setting);
		}
		Path path = Paths.get("stubs", "server", "seed.json");
		return Files.exists(path) ? path : Paths.get("seed.json");
	}

	public int port() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
		executor.shutdownNow();
	}

	/** The last SMS code "sent" to the phone (used or not), or null. */
	public String lastCode(String phone) {
		synchronized (store) {
			return store.sentCodes.get(phone);
		}
	}

	public static void main(String[] args) throws IOException {
		int port = Integer.parseInt(args.length > 0 ? args[0] : System.getProperty("stub.port", "8090"));
		StubServer stub = start(port);
		System.out.println("[stub] server for the app on http://localhost:" + stub.port() + " (seed " + seedPath() + ")");
	}

	private void handle(HttpExchange exchange) throws IOException {
		try {
			String host = exchange.getRequestHeaders().getFirst("Host");
			Req r = new Req(exchange.getRequestMethod(), exchange.getRequestURI().getPath(),
					"http://" + (host == null ? "localhost:" + port() : host));
			r.addForm(exchange.getRequestURI().getRawQuery());
			byte[] body = readAll(exchange.getRequestBody());
			String type = exchange.getRequestHeaders().getFirst("Content-Type");
			if (type != null && type.startsWith("multipart/form-data") && type.contains("boundary=")) {
				r.addMultipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", "").trim());
			} else {
				r.addForm(new String(body, StandardCharsets.UTF_8));
			}
			System.out.println("[stub] " + r.method + " " + r.path + " " + r.params.keySet());
			if (r.path.startsWith("/Uploads/")) {
				serveFile(exchange, r.path);
			} else if (r.path.equals("/Base/Article/detail")) {
				articlePage(exchange, r);
			} else if (r.path.equals("/Base1/Package/detail")) {
				packagePage(exchange, r);
			} else if (r.path.equals("/debug/sms")) {
				String code = lastCode(r.str("phone"));
				send(exchange, code == null ? 404 : 200, "text/plain; charset=utf-8",
						(code == null ? "" : code).getBytes(StandardCharsets.UTF_8));
			} else {
				JSONObject reply;
				synchronized (store) {
					try {
						reply = api.call(r);
					} catch (Req.Fail fail) {
						reply = new JSONObject().put("status", 0).put("msg", fail.getMessage())
								.put("info", fail.getMessage());
					}
				}
				if (reply == null) {
					send(exchange, 404, "text/plain; charset=utf-8", "no such endpoint".getBytes(StandardCharsets.UTF_8));
				} else {
					String encoded = Base64.getEncoder().encodeToString(reply.toString().getBytes(StandardCharsets.UTF_8));
					send(exchange, 200, "text/plain; charset=utf-8", encoded.getBytes(StandardCharsets.US_ASCII));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			send(exchange, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		}
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		for (int n; (n = in.read(buffer)) > 0;) {
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}

	private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	/** Uploaded files as stored; other .png/.jpg paths a small solid image, .apk a tiny archive. */
	private void serveFile(HttpExchange exchange, String path) throws IOException {
		byte[] uploaded;
		synchronized (store) {
			uploaded = store.uploads.get(path);
		}
		String lower = path.toLowerCase();
		if (uploaded != null) {
			send(exchange, 200, lower.endsWith(".png") ? "image/png" : "application/octet-stream", uploaded);
		} else if (lower.endsWith(".png") || lower.endsWith(".jpg") || lower.endsWith(".jpeg")) {
			boolean tall = path.contains("/guide/") || path.contains("splash");
			BufferedImage image = new BufferedImage(tall ? 180 : 160, tall ? 320 : 160, BufferedImage.TYPE_INT_RGB);
			int rgb = new Color(path.hashCode() & 0xFFFFFF).brighter().getRGB();
			for (int y = 0; y < image.getHeight(); y++) {
				for (int x = 0; x < image.getWidth(); x++) {
					image.setRGB(x, y, rgb);
				}
			}
			String format = lower.endsWith(".png") ? "png" : "jpg";
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			ImageIO.write(image, format, out);
			send(exchange, 200, "image/" + (format.equals("png") ? "png" : "jpeg"), out.toByteArray());
		} else if (lower.endsWith(".apk")) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			try (ZipOutputStream zip = new ZipOutputStream(out)) {
				zip.putNextEntry(new ZipEntry("README.txt"));
				zip.write("Stand-in download; not an installable package.".getBytes(StandardCharsets.UTF_8));
				zip.closeEntry();
			}
			send(exchange, 200, "application/vnd.android.package-archive", out.toByteArray());
		} else {
			send(exchange, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
		}
	}

	private static String html(String title, String body) {
		return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" "
				+ "content=\"width=device-width\"><title>" + title + "</title></head><body><h3>" + title + "</h3>"
				+ body + "</body></html>";
	}

	/** /Base/Article/detail?type=..., a leading city code in the type may be any code of the city. */
	private void articlePage(HttpExchange exchange, Req r) throws IOException {
		String type = r.str("type");
		String title;
		String body;
		synchronized (store) {
			JSONObject article = store.findBy("articles", "type", type);
			int cut = type.indexOf('_');
			if (article == null && cut > 0 && type.substring(0, cut).matches("\\d+")) {
				article = store.findBy("articles", "type", store.cityOf(type.substring(0, cut)) + type.substring(cut));
			}
			String extra = "";
			if (article == null && type.startsWith("version_")) {
				article = store.findBy("articles", "type", "version");
				extra = "<p>当前版本：" + type.substring(8) + "</p>";
			}
			if (article == null) {
				send(exchange, 404, "text/html; charset=utf-8",
						html("页面不存在", "<p>没有这篇文章</p>").getBytes(StandardCharsets.UTF_8));
				return;
			}
			if (r.has("invite_code")) {
				extra += "<p>邀请码：" + r.str("invite_code") + "</p>";
			}
			title = article.optString("title");
			body = article.optString("body") + extra;
		}
		send(exchange, 200, "text/html; charset=utf-8", html(title, body).getBytes(StandardCharsets.UTF_8));
	}

	private void packagePage(HttpExchange exchange, Req r) throws IOException {
		String page;
		synchronized (store) {
			JSONObject plan = store.find("packages", r.integer("id", 0));
			page = plan == null ? null
					: html(plan.optString("name"), "<p>" + plan.optString("title") + "</p>" + plan.optString("infos")
							+ "<p>价格：" + plan.optString("this_cost") + "元，学时：" + plan.optString("class_houer")
							+ "</p>");
		}
		if (page == null) {
			send(exchange, 404, "text/html; charset=utf-8", html("套餐不存在", "").getBytes(StandardCharsets.UTF_8));
		} else {
			send(exchange, 200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
		}
	}
}
