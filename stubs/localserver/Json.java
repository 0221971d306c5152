package localserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Just enough JSON for the local server (it runs on a plain JDK, without org.json): objects become
 * LinkedHashMap, arrays ArrayList, numbers Long or Double.
 */
final class Json {

	private final String text;
	private int at;

	private Json(String text) {
		this.text = text;
	}

	/** Parses one JSON value; malformed text throws IllegalArgumentException. */
	static Object parse(String text) {
		Json json = new Json(text);
		Object value = json.value();
		json.space();
		if (json.at != text.length()) {
			throw json.error();
		}
		return value;
	}

	/** The JSON object in text, or null when text is not one. */
	@SuppressWarnings("unchecked")
	static Map<String, Object> object(String text) {
		try {
			Object value = parse(text);
			return value instanceof Map ? (Map<String, Object>) value : null;
		} catch (IllegalArgumentException | NullPointerException e) {
			return null;
		}
	}

	static String write(Object value) {
		StringBuilder out = new StringBuilder();
		write(value, out);
		return out.toString();
	}

	private static void write(Object value, StringBuilder out) {
		if (value instanceof Map) {
			out.append('{');
			String separator = "";
			for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
				out.append(separator);
				quote(String.valueOf(entry.getKey()), out);
				out.append(':');
				write(entry.getValue(), out);
				separator = ",";
			}
			out.append('}');
		} else if (value instanceof List) {
			out.append('[');
			String separator = "";
			for (Object item : (List<?>) value) {
				out.append(separator);
				write(item, out);
				separator = ",";
			}
			out.append(']');
		} else if (value instanceof Number || value instanceof Boolean || value == null) {
			out.append(value);
		} else {
			quote(value.toString(), out);
		}
	}

	private static void quote(String text, StringBuilder out) {
		out.append('"');
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			if (c == '"' || c == '\\') {
				out.append('\\').append(c);
			} else if (c < 0x20) {
				out.append(String.format("\\u%04x", (int) c));
			} else {
				out.append(c);
			}
		}
		out.append('"');
	}

	private Object value() {
		space();
		if (at >= text.length()) {
			throw error();
		}
		char c = text.charAt(at);
		if (c == '{') {
			Map<String, Object> map = new LinkedHashMap<>();
			at++;
			space();
			if (peek('}')) {
				return map;
			}
			do {
				space();
				String key = string();
				space();
				expect(':');
				map.put(key, value());
				space();
			} while (peek(','));
			expect('}');
			return map;
		} else if (c == '[') {
			List<Object> list = new ArrayList<>();
			at++;
			space();
			if (peek(']')) {
				return list;
			}
			do {
				list.add(value());
				space();
			} while (peek(','));
			expect(']');
			return list;
		} else if (c == '"') {
			return string();
		} else if (text.startsWith("true", at)) {
			at += 4;
			return Boolean.TRUE;
		} else if (text.startsWith("false", at)) {
			at += 5;
			return Boolean.FALSE;
		} else if (text.startsWith("null", at)) {
			at += 4;
			return null;
		}
		int start = at;
		// Any run of these characters counts as a number and is read by Long.valueOf or
		// Double.valueOf. So forms that the JSON standard forbids, such as +1, 01 or .5, are
		// parsed here instead of rejected.
		while (at < text.length() && "+-0123456789.eE".indexOf(text.charAt(at)) >= 0) {
			at++;
		}
		String number = text.substring(start, at);
		try {
			return number.matches("-?\\d+") ? (Object) Long.valueOf(number) : (Object) Double.valueOf(number);
		} catch (NumberFormatException e) {
			throw error();
		}
	}

	private String string() {
		expect('"');
		StringBuilder out = new StringBuilder();
		while (at < text.length() && text.charAt(at) != '"') {
			char c = text.charAt(at++);
			if (c == '\\' && at < text.length()) {
				char escaped = text.charAt(at++);
				switch (escaped) {
					case 'n': out.append('\n'); break;
					case 't': out.append('\t'); break;
					case 'r': out.append('\r'); break;
					case 'b': out.append('\b'); break;
					case 'f': out.append('\f'); break;
					case 'u':
						out.append((char) Integer.parseInt(text.substring(at, at + 4), 16));
						at += 4;
						break;
					// An escape that JSON does not define, such as \q, gives the bare character
					// here, where the JSON standard rejects it. The escape \/ gives /, as the
					// standard says.
					default: out.append(escaped);
				}
			} else {
				out.append(c);
			}
		}
		expect('"');
		return out.toString();
	}

	private void space() {
		while (at < text.length() && Character.isWhitespace(text.charAt(at))) {
			at++;
		}
	}

	private boolean peek(char c) {
		if (at < text.length() && text.charAt(at) == c) {
			at++;
			return true;
		}
		return false;
	}

	private void expect(char c) {
		if (!peek(c)) {
			throw error();
		}
	}

	private IllegalArgumentException error() {
		return new IllegalArgumentException("Malformed JSON at " + at);
	}
}
