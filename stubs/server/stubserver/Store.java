// Stand-in for the app's HTTP server, which can't be had: the in-memory state, seeded from seed.json.
package stubserver;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Tables of JSON rows (students, coaches, orders, coupons ...) plus the config object. Every row
 * has an int "id"; new rows get the next id of their table. Callers hold the lock of this object.
 */
final class Store {
	static final String DEFAULT_CITY = "450100";

	final JSONObject config;
	private final Map<String, List<JSONObject>> tables = new HashMap<>();
	private final Map<String, Integer> lastIds = new HashMap<>();
	/** Phone → SMS code sent to it and not yet used. */
	final Map<String, String> smsCodes = new HashMap<>();
	/** Phone → last SMS code sent to it, used or not. */
	final Map<String, String> sentCodes = new HashMap<>();
	/** Uploaded files by path. */
	final Map<String, byte[]> uploads = new HashMap<>();
	private final SecureRandom random = new SecureRandom();

	Store(Path seedFile) throws IOException, JSONException {
		String text = new String(Files.readAllBytes(seedFile), StandardCharsets.UTF_8);
		// Lines starting with "//" are comments.
		JSONObject seed = new JSONObject(text.replaceAll("(?m)^\\s*//.*$", ""));
		long now = now();
		config = seed.getJSONObject("config");
		Iterator<String> keys = seed.keys();
		while (keys.hasNext()) {
			String name = keys.next();
			if (seed.get(name) instanceof JSONArray) {
				JSONArray rows = seed.getJSONArray(name);
				for (int i = 0; i < rows.length(); i++) {
					JSONObject row = rows.getJSONObject(i);
					resolveDays(row, now);
					insert(name, row);
				}
			}
		}
	}

	static long now() {
		return System.currentTimeMillis() / 1000L;
	}

	/** Turns every "x_days" key (also in nested objects and arrays) into "x" = now + days. */
	private static void resolveDays(JSONObject row, long now) throws JSONException {
		List<String> names = new ArrayList<>();
		Iterator<String> keys = row.keys();
		while (keys.hasNext()) {
			names.add(keys.next());
		}
		for (String name : names) {
			Object value = row.get(name);
			if (name.endsWith("_days")) {
				row.remove(name);
				row.put(name.substring(0, name.length() - 5),
						now + Math.round(((Number) value).doubleValue() * 86400));
			} else if (value instanceof JSONObject) {
				resolveDays((JSONObject) value, now);
			} else if (value instanceof JSONArray) {
				JSONArray array = (JSONArray) value;
				for (int i = 0; i < array.length(); i++) {
					if (array.get(i) instanceof JSONObject) {
						resolveDays(array.getJSONObject(i), now);
					}
				}
			}
		}
	}

	List<JSONObject> table(String name) {
		List<JSONObject> rows = tables.get(name);
		if (rows == null) {
			rows = new ArrayList<>();
			tables.put(name, rows);
		}
		return rows;
	}

	/** Adds a row; gives it the next id unless it has one. */
	JSONObject insert(String name, JSONObject row) throws JSONException {
		int last = lastIds.containsKey(name) ? lastIds.get(name) : 0;
		if (!row.has("id")) {
			row.put("id", last + 1);
		}
		lastIds.put(name, Math.max(last, row.getInt("id")));
		table(name).add(row);
		return row;
	}

	JSONObject find(String name, int id) {
		for (JSONObject row : table(name)) {
			if (row.optInt("id") == id) {
				return row;
			}
		}
		return null;
	}

	JSONObject findBy(String name, String key, Object value) {
		for (JSONObject row : table(name)) {
			if (String.valueOf(value).equals(row.optString(key))) {
				return row;
			}
		}
		return null;
	}

	List<JSONObject> where(String name, String key, Object value) {
		List<JSONObject> result = new ArrayList<>();
		for (JSONObject row : table(name)) {
			if (String.valueOf(value).equals(row.optString(key))) {
				result.add(row);
			}
		}
		return result;
	}

	String newToken() {
		StringBuilder token = new StringBuilder();
		for (int i = 0; i < 16; i++) {
			token.append(String.format("%02x", random.nextInt(256)));
		}
		return token.toString();
	}

	String newSmsCode() {
		return String.format("%06d", random.nextInt(1000000));
	}

	/**
	 * The city (e.g. "450100") for a city code, an amap code ("0771") or an area code ("450103").
	 * Empty gives the default city; an unknown code is returned as it is.
	 */
	String cityOf(String code) {
		if (code == null || code.trim().isEmpty()) {
			return DEFAULT_CITY;
		}
		code = code.trim();
		for (JSONObject city : table("cities")) {
			if (code.equals(city.optString("code")) || code.equals(city.optString("amap_code"))) {
				return city.optString("code");
			}
			JSONArray areas = city.optJSONArray("areas");
			for (int i = 0; areas != null && i < areas.length(); i++) {
				if (code.equals(areas.optJSONObject(i).optString("code"))) {
					return city.optString("code");
				}
			}
		}
		return code;
	}

	JSONObject city(String code) {
		return findBy("cities", "code", cityOf(code));
	}

	/** A config parameter row; "city_<code>_<name>" also matches with the code normalised. */
	JSONObject param(String code) {
		JSONObject row = findBy("params", "code", code);
		if (row == null && code.startsWith("city_")) {
			int end = code.indexOf('_', 5);
			if (end > 5) {
				row = findBy("params", "code", "city_" + cityOf(code.substring(5, end)) + code.substring(end));
			}
		}
		return row;
	}
}
