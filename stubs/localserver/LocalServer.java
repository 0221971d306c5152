// A local replacement of the app's servers for this host: it listens on 127.0.0.1 only, serves the
// files of a data folder (with Range resume, and ZIPs built from plain folders) and answers the
// app's SOAP and REST services from what it is sent: user accounts, sign-in, DocCheck stand-in,
// guideline-download logs, news/calendar/video counters, the subject-area survey and push
// registration. State lives in memory for the run; GET /records/<kind> shows what was received.
package localserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class LocalServer {

	/**
	 * Only a single range of the form "bytes=N-" or "bytes=N-M" matches. A suffix range such as
	 * "bytes=-500", or a list of several ranges, gets the whole file with 200, where an HTTP
	 * server that supports those forms answers 206.
	 */
	private static final Pattern RANGE = Pattern.compile("bytes=(\\d+)-(\\d*)");
	// Fixed entry time, so a ZIP built twice has the same bytes and a download can resume.
	private static final long ZIP_ENTRY_TIME = 315532800000L;

	private final Path data;
	private final Accounts accounts;
	private final String loginSecretKey;
	private final Map<Path, byte[]> zips = new ConcurrentHashMap<>();
	private final Map<String, List<Map<String, Object>>> records = new LinkedHashMap<>();
	private final Map<String, String> pushRegistrations = new LinkedHashMap<>();
	private final Set<String> docCheckTokens = Collections.synchronizedSet(new HashSet<String>());
	private final SecureRandom random = new SecureRandom();
	private HttpServer server;
	private ExecutorService executor;

	/** @param dataFolder the folder whose files are served (src/main/server-data) */
	@SuppressWarnings("unchecked")
	public LocalServer(File dataFolder) throws IOException {
		data = dataFolder.toPath().toAbsolutePath().normalize();
		Map<String, Object> login = Json.object(read("login/accounts.json"));
		Object areas = Json.parse(read("useraccount/subject_areas.json"));
		accounts = new Accounts((List<Object>) login.get("accounts"), (List<Object>) areas);
		loginSecretKey = String.valueOf(login.get("secretKey"));
	}

	/** Usage: LocalServer [port, default 8080] [data folder, default src/main/server-data] */
	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
		File folder = new File(args.length > 1 ? args[1] : "src/main/server-data");
		LocalServer server = new LocalServer(folder);
		server.start(port);
		System.out.println("Serving " + folder.getAbsolutePath() + " on http://127.0.0.1:" + server.getPort() + "/");
	}

	/** Starts listening on 127.0.0.1; port 0 picks a free port (see getPort). */
	public void start(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		executor = Executors.newCachedThreadPool();
		server.setExecutor(executor);
		server.createContext("/", this::handle);
		server.start();
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
		executor.shutdownNow();
	}

	private String read(String relative) throws IOException {
		return new String(Files.readAllBytes(data.resolve(relative)), StandardCharsets.UTF_8);
	}

	private void handle(HttpExchange exchange) throws IOException {
		try {
			String path = exchange.getRequestURI().getPath();
			String[] segments = path.replaceFirst("^/+", "").split("/", 2);
			String rest = segments.length > 1 ? segments[1] : "";
			Map<String, String> query = form(exchange.getRequestURI().getRawQuery());
			byte[] body = readAll(exchange.getRequestBody());
			String contentType = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
			Soap soap = "POST".equals(exchange.getRequestMethod()) && contentType.contains("xml") ? Soap.parse(body) : null;
			switch (segments[0]) {
				case "useraccount":
					userAccount(exchange, soap, query);
					break;
				case "login":
					login(exchange, soap, query, contentType, body);
					break;
				case "gllog":
					guidelineLog(exchange, soap, query);
					break;
				case "counter":
				case "newsbadge":
					counter(exchange, soap, query, segments[0], rest);
					break;
				case "survey":
					survey(exchange, soap, query);
					break;
				case "push":
					push(exchange, soap, rest, body);
					break;
				case "doccheck":
					docCheck(exchange, rest, query, body);
					break;
				case "records":
					send(exchange, 200, "application/json", Json.write(records(rest)));
					break;
				default:
					file(exchange, path);
			}
		} catch (RuntimeException e) {
			send(exchange, 500, "text/plain", String.valueOf(e));
		} finally {
			exchange.close();
		}
	}

	// ---------------------------------------------------------------- records

	private void record(String kind, Map<String, Object> entry) {
		synchronized (records) {
			List<Map<String, Object>> list = records.get(kind);
			if (list == null) {
				list = new ArrayList<>();
				records.put(kind, list);
			}
			list.add(entry);
		}
	}

	private List<Map<String, Object>> records(String kind) {
		synchronized (records) {
			List<Map<String, Object>> list = records.get(kind);
			return list == null ? new ArrayList<Map<String, Object>>() : new ArrayList<>(list);
		}
	}

	private int recordCount(String kind) {
		return records(kind).size();
	}

	// ---------------------------------------------------------------- user accounts and sign-in

	private void userAccount(HttpExchange exchange, Soap soap, Map<String, String> query) throws IOException {
		if (soap == null && "POST".equals(exchange.getRequestMethod())) {
			send(exchange, 400, "text/plain", "Not a SOAP request");
			return;
		}
		if (soap == null) {
			String key = exchange.getRequestURI().getPath().endsWith("/activation-key") ? accounts.activationKey(query.get("email")) : null;
			send(exchange, key == null ? 404 : 200, "text/plain", key == null ? "No activation key pending" : key);
			return;
		}
		String data = soap.parameters.get("Data");
		Map<String, Object> reply = accounts.userAccount(soap.operation, data == null ? null : Json.object(data));
		if (reply == null) {
			send(exchange, 500, soap.contentType(), soap.fault("Unknown operation " + soap.operation));
		} else {
			send(exchange, 200, soap.contentType(), soap.reply(single("return", Json.write(reply))));
		}
	}

	private void login(HttpExchange exchange, Soap soap, Map<String, String> query, String contentType, byte[] body) throws IOException {
		Map<String, Object> entry = new LinkedHashMap<>();
		if (soap != null) {
			Map<String, String> p = soap.parameters;
			Map<String, Object> reply = new LinkedHashMap<>();
			if (p.containsKey("Data")) {
				Map<String, Object> credentials = Json.object(p.get("Data"));
				Accounts.Account account = credentials == null ? null
						: accounts.authenticate(String.valueOf(credentials.get("email")), String.valueOf(credentials.get("password")));
				Map<String, Object> answer = new LinkedHashMap<>();
				answer.put("QueryStatus", account == null ? "401" : "200");
				if (account != null) {
					answer.put("membershipNr", account.membershipNr);
				}
				reply.put("return", Json.write(answer));
				entry.put("form", "soap-data");
				entry.put("user", credentials == null ? null : credentials.get("email"));
				entry.put("success", account != null);
			} else if (p.containsKey("xmlDocStringIn")) {
				List<String> values = leaves(new String(Base64.getMimeDecoder().decode(p.get("xmlDocStringIn")), StandardCharsets.UTF_8));
				Accounts.Account account = values.size() < 2 ? null : accounts.authenticate(values.get(0), values.get(1));
				reply.put(soap.operation + "Result", String.valueOf(account != null));
				reply.put("xmlDocStringOut", "<Member><LoginStatus>" + (account != null) + "</LoginStatus><MemberNo>"
						+ (account == null ? "" : account.membershipNr) + "</MemberNo><Title>" + (account == null ? "" : Soap.escape(account.title()))
						+ "</Title><FirstName>" + (account == null ? "" : Soap.escape(account.firstName())) + "</FirstName><LastName>"
						+ (account == null ? "" : Soap.escape(account.lastName())) + "</LastName><Email>" + (account == null ? "" : Soap.escape(account.email))
						+ "</Email></Member>");
				entry.put("form", "soap-xml");
				entry.put("user", values.isEmpty() ? null : values.get(0));
				entry.put("success", account != null);
			} else {
				// The secret-key form: an unknown secret key or user gets an answer without a result.
				Accounts.Account account = loginSecretKey.equals(p.get("secretKey")) ? accounts.authenticate(p.get("username"), p.get("password")) : null;
				if (account != null) {
					reply.put(soap.operation + "Result", single("MembershipNo", account.membershipNr));
				}
				entry.put("form", "soap-secret");
				entry.put("user", p.get("username"));
				entry.put("success", account != null);
			}
			record("login", entry);
			send(exchange, 200, soap.contentType(), soap.reply(reply));
		} else if (contentType.startsWith("multipart/form-data")) {
			Map<String, String> fields = multipart(contentType, body);
			Accounts.Account account = accounts.authenticate(fields.get("username"), fields.get("password"));
			Map<String, Object> answer = new LinkedHashMap<>();
			answer.put("status", account == null ? "login failed" : "logged in");
			if (account != null) {
				Map<String, Object> membership = new LinkedHashMap<>();
				membership.put("status", "active");
				membership.put("id", account.membershipNr);
				answer.put("membership", membership);
			}
			entry.put("form", "multipart");
			entry.put("user", fields.get("username"));
			entry.put("success", account != null);
			record("login", entry);
			send(exchange, 200, "application/json", Json.write(answer));
		} else if (query.containsKey("password")) {
			Accounts.Account account = accounts.authenticate(query.get("username"), query.get("password"));
			String xml = account == null ? "<login><authenticated>false</authenticated></login>"
					: "<login><authenticated>true</authenticated><relationsId>" + Soap.escape(account.relationsId) + "</relationsId><membershipNr>"
							+ account.membershipNr + "</membershipNr><firstname>" + Soap.escape(account.firstName()) + "</firstname><lastname>"
							+ Soap.escape(account.lastName()) + "</lastname></login>";
			entry.put("form", "rest");
			entry.put("user", query.get("username"));
			entry.put("success", account != null);
			record("login", entry);
			send(exchange, 200, "text/xml; charset=utf-8", "<?xml version=\"1.0\" encoding=\"utf-8\"?>" + xml);
		} else if (query.containsKey("user_id")) {
			// The usage log of a sign-in (app_id, user_id, user_email, os, ... BB_ID).
			entry.putAll(query);
			record("loginlog", entry);
			send(exchange, 200, "text/xml", "<set>" + recordCount("loginlog") + "</set>");
		} else {
			send(exchange, 400, "text/plain", "No credentials");
		}
	}

	/** The texts of the leaf elements of xml in document order, e.g. the member number and password. */
	private static List<String> leaves(String xml) {
		List<String> values = new ArrayList<>();
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			Element root = factory.newDocumentBuilder().parse(new java.io.ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8))).getDocumentElement();
			collectLeaves(root, values);
		} catch (Exception e) {
			values.clear();
		}
		return values;
	}

	private static void collectLeaves(Element element, List<String> values) {
		boolean leaf = true;
		for (Node child = element.getFirstChild(); child != null; child = child.getNextSibling()) {
			if (child instanceof Element) {
				leaf = false;
				collectLeaves((Element) child, values);
			}
		}
		if (leaf) {
			values.add(element.getTextContent());
		}
	}

	private void docCheck(HttpExchange exchange, String rest, Map<String, String> query, byte[] body) throws IOException {
		if (rest.startsWith("soap/token/checkToken")) {
			boolean valid = query.get("strToken") != null && docCheckTokens.contains(query.get("strToken"));
			send(exchange, 200, "text/xml; charset=utf-8", "<?xml version=\"1.0\" encoding=\"utf-8\"?><checkToken><boolvalid>"
					+ (valid ? 1 : 0) + "</boolvalid></checkToken>");
			return;
		}
		// code/<country>/<login id>/<template>: the sign-in page; its form posts back here.
		String[] parts = rest.split("/");
		if (parts.length < 4 || !"code".equals(parts[0])) {
			send(exchange, 404, "text/plain", "Not found");
			return;
		}
		String message = "";
		if ("POST".equals(exchange.getRequestMethod())) {
			Map<String, String> fields = form(new String(body, StandardCharsets.UTF_8));
			if (accounts.authenticate(fields.get("username"), fields.get("password")) != null) {
				String token = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
				docCheckTokens.add(token);
				Map<?, ?> logins = Json.object(read("doccheck/logins.json"));
				Object returnUrl = logins.containsKey(parts[2]) ? logins.get(parts[2]) : logins.get("default");
				exchange.getResponseHeaders().set("Location", returnUrl + "&dc_token=" + token + "&dc_timestamp=" + System.currentTimeMillis() / 1000);
				exchange.sendResponseHeaders(302, -1);
				return;
			}
			message = "<p>The user name or password is wrong.</p>";
		}
		send(exchange, 200, "text/html; charset=utf-8", "<!DOCTYPE html><html><head><meta name=\"viewport\" content=\"width=device-width\">"
				+ "<title>Sign in</title></head><body><h1>Sign in (local stand-in)</h1>" + message + "<form method=\"post\">"
				+ "<p><input name=\"username\" placeholder=\"E-mail or member number\"></p>"
				+ "<p><input name=\"password\" type=\"password\" placeholder=\"Password\"></p>"
				+ "<p><button type=\"submit\">Sign in</button></p></form></body></html>");
	}

	// ---------------------------------------------------------------- logs, counters, survey, push

	private void guidelineLog(HttpExchange exchange, Soap soap, Map<String, String> query) throws IOException {
		Map<String, Object> entry = new LinkedHashMap<>();
		if (soap == null) {
			if (!query.containsKey("guidelinename")) {
				send(exchange, 400, "text/plain", "No guideline named");
				return;
			}
			entry.put("form", "rest");
			entry.putAll(query);
			record("gllog", entry);
			send(exchange, 200, "text/xml", "<set>" + recordCount("gllog") + "</set>");
			return;
		}
		Map<String, Object> reply = new LinkedHashMap<>();
		if (soap.parameters.containsKey("user_data")) {
			Map<String, Object> fields = Json.object(soap.parameters.get("user_data"));
			Map<String, Object> answer = new LinkedHashMap<>();
			if (fields == null || fields.get("guideline_name") == null) {
				answer.put("QueryStatus", 400);
			} else {
				entry.put("form", "soap");
				entry.putAll(fields);
				record("gllog", entry);
				answer.put("QueryStatus", 200);
				answer.put("logCount", recordCount("gllog"));
			}
			reply.put("return", Json.write(answer));
		} else {
			entry.put("form", "soap-client");
			entry.putAll(soap.parameters);
			record("gllog", entry);
			reply.put(soap.operation + "Result", recordCount("gllog"));
		}
		send(exchange, 200, soap.contentType(), soap.reply(reply));
	}

	/**
	 * counter/<file>: how many items the served file holds, against the count the app last saw
	 * (SOAP user_data {"counter"} or GET ?last=): SOAP answers {"counter", "status"} or, with
	 * ?format=status, "status=<1 if more>_<count>;"; GET answers "<1 if more>_<count>".
	 * newsbadge/<file>: GET {"news_items_counter"}.
	 */
	private void counter(HttpExchange exchange, Soap soap, Map<String, String> query, String service, String file) throws IOException {
		Path target = resolve(file);
		if (target == null || !Files.isRegularFile(target)) {
			send(exchange, 404, "text/plain", "No such file " + file);
			return;
		}
		int count = countItems(new String(Files.readAllBytes(target), StandardCharsets.UTF_8));
		Object last = query.get("last");
		if (soap != null) {
			Map<String, Object> sent = Json.object(String.valueOf(soap.parameters.get("user_data")));
			last = sent == null ? null : sent.get("counter");
		}
		long lastCount = 0;
		try {
			lastCount = last == null ? 0 : Long.parseLong(String.valueOf(last).trim());
		} catch (NumberFormatException e) {
			lastCount = 0;
		}
		int status = count > lastCount ? 1 : 0;
		Map<String, Object> entry = new LinkedHashMap<>();
		entry.put("file", file);
		entry.put("last", last);
		entry.put("counter", count);
		record("counter", entry);
		if ("newsbadge".equals(service)) {
			send(exchange, 200, "application/json", Json.write(single("news_items_counter", String.valueOf(count))));
		} else if (soap == null) {
			send(exchange, 200, "text/plain", status + "_" + count);
		} else {
			Map<String, Object> answer = new LinkedHashMap<>();
			answer.put("counter", count);
			answer.put("status", status);
			String text = "status".equals(query.get("format")) ? "status=" + status + "_" + count + ";" : Json.write(answer);
			send(exchange, 200, soap.contentType(), soap.reply(single("return", text)));
		}
	}

	/** A JSON array's length; for an object, the length of its first array (e.g. All_News). */
	private static int countItems(String json) {
		Object value = Json.parse(json);
		if (value instanceof Map) {
			for (Object member : ((Map<?, ?>) value).values()) {
				if (member instanceof List) {
					return ((List<?>) member).size();
				}
			}
			return 0;
		}
		return value instanceof List ? ((List<?>) value).size() : 0;
	}

	private void survey(HttpExchange exchange, Soap soap, Map<String, String> query) throws IOException {
		Map<String, Object> entry = new LinkedHashMap<>();
		if (soap == null) {
			if (query.isEmpty()) {
				send(exchange, 400, "text/plain", "No answer sent");
				return;
			}
			entry.put("form", "get");
			entry.putAll(query);
			record("survey", entry);
			send(exchange, 200, "text/plain", "Answer " + recordCount("survey") + " recorded");
			return;
		}
		Map<String, Object> answers = Json.object(String.valueOf(soap.parameters.get("user_data")));
		Map<String, Object> reply = new LinkedHashMap<>();
		if (answers == null || answers.isEmpty()) {
			reply.put("QueryStatus", 400);
		} else {
			entry.put("form", "soap");
			entry.putAll(answers);
			record("survey", entry);
			reply.put("QueryStatus", 200);
			reply.put("answerCount", recordCount("survey"));
		}
		send(exchange, 200, soap.contentType(), soap.reply(single("return", Json.write(reply))));
	}

	/** push[/...]: a form POST (regId, name, email) registers, one to a path ending in "unregister" removes; SOAP (regId, email) registers. */
	private void push(HttpExchange exchange, Soap soap, String rest, byte[] body) throws IOException {
		Map<String, String> fields = soap != null ? soap.parameters : form(new String(body, StandardCharsets.UTF_8));
		String regId = fields.get("regId");
		if (regId == null || regId.isEmpty()) {
			send(exchange, 400, "text/plain", "No regId");
			return;
		}
		boolean unregister = soap == null && rest.endsWith("unregister");
		int registered;
		synchronized (pushRegistrations) {
			if (unregister) {
				pushRegistrations.remove(regId);
			} else {
				pushRegistrations.put(regId, fields.get("email"));
			}
			registered = pushRegistrations.size();
		}
		Map<String, Object> entry = new LinkedHashMap<>();
		entry.put("action", unregister ? "unregister" : "register");
		entry.putAll(fields);
		entry.put("registered", registered);
		record("push", entry);
		if (soap != null) {
			send(exchange, 200, soap.contentType(), soap.reply(single(soap.operation + "Result", registered)));
		} else {
			send(exchange, 200, "text/plain", registered + " devices registered");
		}
	}

	// ---------------------------------------------------------------- files

	private Path resolve(String relative) {
		try {
			Path target = data.resolve(URLDecoder.decode(relative.replaceFirst("^/+", ""), "UTF-8")).normalize();
			return target.startsWith(data) ? target : null;
		} catch (IOException | IllegalArgumentException e) {
			return null;
		}
	}

	/**
	 * A file of the data folder; "x.zip" with no such file but a folder "x" gets that folder zipped;
	 * a name without extension may stand for "name.json". A Range "bytes=N-" or "bytes=N-M"
	 * gets 206 with Content-Range, a range starting past the end 416.
	 */
	private void file(HttpExchange exchange, String path) throws IOException {
		Path target = resolve(path);
		byte[] content = null;
		if (target != null && Files.isRegularFile(target)) {
			content = Files.readAllBytes(target);
		} else if (target != null && path.endsWith(".zip") && Files.isDirectory(Paths.get(target.toString().replaceFirst("\\.zip$", "")))) {
			content = zip(Paths.get(target.toString().replaceFirst("\\.zip$", "")));
		} else if (target != null && !target.getFileName().toString().contains(".") && Files.isRegularFile(Paths.get(target + ".json"))) {
			target = Paths.get(target + ".json");
			content = Files.readAllBytes(target);
		}
		if (content == null) {
			send(exchange, 404, "text/plain", "Not found: " + path);
			return;
		}
		String type = contentType(target.getFileName().toString());
		exchange.getResponseHeaders().set("Accept-Ranges", "bytes");
		String range = exchange.getRequestHeaders().getFirst("Range");
		Matcher matcher = range == null ? null : RANGE.matcher(range.trim());
		if (matcher == null || !matcher.matches()) {
			send(exchange, 200, type, content);
			return;
		}
		long start = Long.parseLong(matcher.group(1));
		long end = matcher.group(2).isEmpty() ? content.length - 1 : Math.min(Long.parseLong(matcher.group(2)), content.length - 1);
		if (start >= content.length || end < start) {
			exchange.getResponseHeaders().set("Content-Range", "bytes */" + content.length);
			exchange.sendResponseHeaders(416, -1);
			return;
		}
		exchange.getResponseHeaders().set("Content-Range", "bytes " + start + "-" + end + "/" + content.length);
		byte[] part = new byte[(int) (end - start + 1)];
		System.arraycopy(content, (int) start, part, 0, part.length);
		send(exchange, 206, type, part);
	}

	/** The files under folder, in name order, as a ZIP with paths relative to folder; built once. */
	private byte[] zip(Path folder) throws IOException {
		byte[] cached = zips.get(folder);
		if (cached != null) {
			return cached;
		}
		List<Path> files;
		try (Stream<Path> walk = Files.walk(folder)) {
			files = walk.filter(Files::isRegularFile).sorted().collect(Collectors.toList());
		}
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
			for (Path file : files) {
				ZipEntry entry = new ZipEntry(folder.relativize(file).toString().replace(File.separatorChar, '/'));
				entry.setTime(ZIP_ENTRY_TIME);
				zip.putNextEntry(entry);
				zip.write(Files.readAllBytes(file));
				zip.closeEntry();
			}
		}
		zips.put(folder, bytes.toByteArray());
		return bytes.toByteArray();
	}

	private static String contentType(String name) {
		String lower = name.toLowerCase();
		if (lower.endsWith(".json")) return "application/json";
		if (lower.endsWith(".xml") || lower.endsWith(".rss")) return "text/xml; charset=utf-8";
		if (lower.endsWith(".html") || lower.endsWith(".htm")) return "text/html; charset=utf-8";
		if (lower.endsWith(".zip")) return "application/zip";
		if (lower.endsWith(".mp4")) return "video/mp4";
		if (lower.endsWith(".pdf")) return "application/pdf";
		if (lower.endsWith(".png")) return "image/png";
		if (lower.endsWith(".jpg") || lower.endsWith(".jpeg")) return "image/jpeg";
		return "application/octet-stream";
	}

	// ---------------------------------------------------------------- HTTP helpers

	private static Map<String, Object> single(String name, Object value) {
		Map<String, Object> map = new LinkedHashMap<>();
		map.put(name, value);
		return map;
	}

	/** Decodes "a=1&b=x%40y" (a query or a form body); a pair without "=" maps to "". */
	private static Map<String, String> form(String encoded) {
		Map<String, String> fields = new LinkedHashMap<>();
		if (encoded == null || encoded.isEmpty()) {
			return fields;
		}
		for (String pair : encoded.split("&")) {
			int equals = pair.indexOf('=');
			try {
				fields.put(URLDecoder.decode(equals < 0 ? pair : pair.substring(0, equals), "UTF-8"),
						equals < 0 ? "" : URLDecoder.decode(pair.substring(equals + 1), "UTF-8"));
			} catch (IOException | IllegalArgumentException e) {
				fields.put(pair, "");
			}
		}
		return fields;
	}

	/** The text fields of a multipart/form-data body. */
	private static Map<String, String> multipart(String contentType, byte[] body) {
		Map<String, String> fields = new LinkedHashMap<>();
		Matcher boundary = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(contentType);
		if (!boundary.find()) {
			return fields;
		}
		String text = new String(body, StandardCharsets.UTF_8);
		for (String part : text.split("--" + Pattern.quote(boundary.group(1)))) {
			int split = part.indexOf("\r\n\r\n");
			Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(split < 0 ? "" : part.substring(0, split));
			if (name.find()) {
				String value = part.substring(split + 4);
				fields.put(name.group(1), value.endsWith("\r\n") ? value.substring(0, value.length() - 2) : value);
			}
		}
		return fields;
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		for (int read; (read = in.read(buffer)) != -1; ) {
			out.write(buffer, 0, read);
		}
		return out.toByteArray();
	}

	private static void send(HttpExchange exchange, int status, String contentType, String text) throws IOException {
		send(exchange, status, contentType.contains("charset") || !contentType.startsWith("text") ? contentType : contentType + "; charset=utf-8",
				text.getBytes(StandardCharsets.UTF_8));
	}

	private static void send(HttpExchange exchange, int status, String contentType, byte[] content) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", contentType);
		boolean head = "HEAD".equals(exchange.getRequestMethod());
		exchange.sendResponseHeaders(status, head || content.length == 0 ? -1 : content.length);
		if (!head && content.length > 0) {
			OutputStream out = exchange.getResponseBody();
			out.write(content);
			out.close();
		}
	}
}
