// Stand-in for the app's HTTP server, which can't be had: one parsed request (query, form or multipart).
package stubserver;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

final class Req {
	/** A request the server refuses: the reply is status 0 with the reason in msg and info. */
	static final class Fail extends RuntimeException {
		private static final long serialVersionUID = 1L;

		Fail(String reason) {
			super(reason);
		}
	}

	final String method;
	final String path;
	/** Scheme, host and port the client used, e.g. "http://localhost:8090"; prefixes served links. */
	final String base;
	final Map<String, String> params = new HashMap<>();
	final Map<String, byte[]> files = new HashMap<>();

	Req(String method, String path, String base) {
		this.method = method;
		this.path = path;
		this.base = base;
	}

	/** Adds the pairs of a query string or a form-urlencoded body (UTF-8). */
	void addForm(String text) {
		if (text == null || text.isEmpty()) {
			return;
		}
		for (String pair : text.split("&")) {
			if (pair.isEmpty()) {
				continue;
			}
			int eq = pair.indexOf('=');
			String name = eq < 0 ? pair : pair.substring(0, eq);
			String value = eq < 0 ? "" : pair.substring(eq + 1);
			params.put(decode(name), decode(value));
		}
	}

	private static String decode(String text) {
		try {
			return URLDecoder.decode(text, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Adds the fields and files of a multipart/form-data body. */
	void addMultipart(byte[] body, String boundary) {
		String text = new String(body, StandardCharsets.ISO_8859_1);
		String marker = "--" + boundary;
		int pos = text.indexOf(marker);
		while (pos >= 0) {
			int start = pos + marker.length();
			if (text.startsWith("--", start)) {
				break;
			}
			int headerEnd = text.indexOf("\r\n\r\n", start);
			int next = text.indexOf("\r\n" + marker, start);
			if (headerEnd < 0 || next < 0) {
				break;
			}
			String headers = text.substring(start, headerEnd);
			String name = headerValue(headers, "name");
			String fileName = headerValue(headers, "filename");
			byte[] content = text.substring(headerEnd + 4, next).getBytes(StandardCharsets.ISO_8859_1);
			if (name != null) {
				if (fileName != null) {
					files.put(name, content);
				} else {
					params.put(name, new String(content, StandardCharsets.UTF_8));
				}
			}
			pos = next + 2;
		}
	}

	private static String headerValue(String headers, String key) {
		String find = " " + key + "=\"";
		int at = headers.indexOf(find);
		if (at < 0) {
			find = ";" + key + "=\"";
			at = headers.indexOf(find);
		}
		if (at < 0) {
			return null;
		}
		int end = headers.indexOf('"', at + find.length());
		return end < 0 ? null : headers.substring(at + find.length(), end);
	}

	boolean has(String name) {
		String value = params.get(name);
		return value != null && !value.trim().isEmpty();
	}

	String str(String name) {
		String value = params.get(name);
		return value == null ? "" : value.trim();
	}

	/** A required field: missing or empty fails with the given reason. */
	String need(String name, String reason) {
		if (!has(name)) {
			throw new Fail(reason);
		}
		return str(name);
	}

	int integer(String name, int fallback) {
		try {
			return has(name) ? (int) Double.parseDouble(str(name)) : fallback;
		} catch (NumberFormatException e) {
			return fallback;
		}
	}

	double dbl(String name, double fallback) {
		try {
			return has(name) ? Double.parseDouble(str(name)) : fallback;
		} catch (NumberFormatException e) {
			return fallback;
		}
	}

	/** Makes a served path ("/Uploads/...") absolute; other text is kept. */
	String url(String path) {
		return path != null && path.startsWith("/") ? base + path : path == null ? "" : path;
	}
}
