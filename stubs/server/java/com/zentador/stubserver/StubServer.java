// Test-side replacement of the app's backend (which can't be had): an in-process HTTP server on a
// free loopback port. GET /start is the startup request (Constants.IP); every other endpoint is a
// field of com.zentador.bean.AllUrlBean served at /api/<field>, answered by the area classes listed
// in AREAS; /media/<name> serves the seed's placeholder files, /files/<id> the uploaded ones.
package com.zentador.stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.zentador.bean.AllUrlBean;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

public class StubServer {

	/** The areas, one file each; a new area is added here. */
	private static Api[] areas() {
		return new Api[] { new LoginApi(), new ArenaApi(), new VideoApi(), new DiscoverApi(),
				new GroupApi(), new MineApi(), new WealthApi(), new MsgApi() };
	}

	private final Store store = new Store();
	private final Set<String> endpoints = new LinkedHashSet<>();
	private final Map<String, Api.Handler> routes = new HashMap<>();
	private HttpServer http;

	private StubServer() {
		for (Field f : AllUrlBean.class.getDeclaredFields()) {
			if (f.getType() == String.class && !Modifier.isStatic(f.getModifiers())) {
				endpoints.add(f.getName());
			}
		}
		for (Api area : areas()) {
			Map<String, Api.Handler> own = new LinkedHashMap<>();
			area.register(own);
			for (String name : own.keySet()) {
				if (!endpoints.contains(name)) {
					throw new IllegalStateException(area.getClass().getSimpleName() + " registers " + name + ", which is no AllUrlBean field");
				}
				if (routes.put(name, own.get(name)) != null) {
					throw new IllegalStateException(name + " is registered twice");
				}
			}
		}
	}

	private static StubServer shared;

	/** The path of every request received, in order (tests read it to see what the app sent). */
	public final List<String> requests = Collections.synchronizedList(new ArrayList<String>());

	/** Endpoints that answer ret "0" with the given message while they are listed here (a backend that refuses). */
	public final Map<String, String> refusing = new ConcurrentHashMap<>();

	/** The one server that the tests and the start runner share, started on first use. */
	public static synchronized StubServer shared() {
		if (shared == null) {
			shared = start();
		}
		return shared;
	}

	/** Starts a server on 127.0.0.1 at a free port. */
	public static StubServer start() {
		StubServer s = new StubServer();
		try {
			s.http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		s.http.setExecutor(Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "stubserver");
			t.setDaemon(true);
			return t;
		}));
		s.http.createContext("/", s::serve);
		s.http.start();
		s.store.setBaseUrl(s.baseUrl());
		return s;
	}

	/** e.g. "http://127.0.0.1:40123" */
	public String baseUrl() {
		return "http://127.0.0.1:" + http.getAddress().getPort();
	}

	/** The startup request's URL: what Constants.IP must point at. */
	public String startupUrl() {
		return baseUrl() + "/start";
	}

	/** The URL of one endpoint (an AllUrlBean field name). */
	public String url(String endpoint) {
		return baseUrl() + "/api/" + endpoint;
	}

	/**
	 * A table's rows as JSON text. Tests run in Robolectric's sandbox, whose fastjson classes are not
	 * this server's, so they read and prepare the server's data through JSON text and strings.
	 */
	public String rows(String table) {
		synchronized (store) {
			return JSON.toJSONString(store.table(table));
		}
	}

	/** Sets one field of a stored row (tests prepare data with it). */
	public void set(String table, String id, String field, String value) {
		synchronized (store) {
			store.find(table, id).put(field, value);
		}
	}

	/** Stores a row given as JSON text and gives back its id. */
	public String insert(String table, String rowJson) {
		synchronized (store) {
			return store.insert(table, JSON.parseObject(rowJson)).getString("id");
		}
	}

	public Store store() {
		return store;
	}

	private void serve(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			requests.add(path);
			if (path.equals("/start")) {
				sendJson(ex, 200, startup());
			} else if (path.startsWith("/api/")) {
				api(ex, path.substring("/api/".length()));
			} else if (path.startsWith("/media/") && !path.contains("..")) {
				String name = path.substring("/media/".length());
				try (InputStream in = StubServer.class.getResourceAsStream("/stubserver/media/" + name)) {
					if (in == null) {
						send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
					} else {
						send(ex, 200, contentType(name), in.readAllBytes());
					}
				}
			} else if (path.startsWith("/files/")) {
				Request.Upload f = store.file(path.substring("/files/".length()));
				if (f == null) {
					send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
				} else {
					send(ex, 200, f.contentType != null ? f.contentType : contentType(f.filename), f.bytes);
				}
			} else {
				send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			sendJson(ex, 500, Api.fail("server error: " + e));
		} finally {
			ex.close();
		}
	}

	/** The startup answer: urls holds one URL per AllUrlBean field. */
	private JSONObject startup() {
		JSONObject urls = new JSONObject(true);
		for (String name : endpoints) {
			urls.put(name, url(name));
		}
		JSONObject o = Api.ok();
		o.put("urls", urls);
		o.put("need_update", "0");
		o.put("new_version_url", "");
		o.put("new_log", "");
		return o;
	}

	private void api(HttpExchange ex, String name) throws IOException {
		if (!endpoints.contains(name)) {
			sendJson(ex, 404, Api.fail("unknown endpoint: " + name));
			return;
		}
		if (refusing.containsKey(name)) {
			sendJson(ex, 200, Api.fail(refusing.get(name)));
			return;
		}
		Api.Handler handler = routes.get(name);
		if (handler == null) {
			sendJson(ex, 200, Api.fail("not implemented: " + name));
			return;
		}
		Map<String, String> params = new LinkedHashMap<>();
		Map<String, Request.Upload> files = new LinkedHashMap<>();
		parseUrlEncoded(ex.getRequestURI().getRawQuery(), params);
		byte[] body = ex.getRequestBody().readAllBytes();
		String type = ex.getRequestHeaders().getFirst("Content-Type");
		if (type != null && type.toLowerCase().startsWith("multipart/form-data")) {
			parseMultipart(body, headerParams(type).get("boundary"), params, files);
		} else if (body.length > 0) {
			parseUrlEncoded(new String(body, StandardCharsets.UTF_8), params);
		}
		JSONObject answer;
		synchronized (store) {
			try {
				answer = handler.handle(new Request(params, files, store));
			} catch (Api.Refused r) {
				answer = Api.fail(r.getMessage());
				answer.put("ret", r.ret);
			}
		}
		sendJson(ex, 200, answer);
	}

	private static void parseUrlEncoded(String s, Map<String, String> into) {
		if (s == null || s.isEmpty()) {
			return;
		}
		for (String pair : s.split("&")) {
			if (pair.isEmpty()) {
				continue;
			}
			int eq = pair.indexOf('=');
			String k = eq < 0 ? pair : pair.substring(0, eq);
			String v = eq < 0 ? "" : pair.substring(eq + 1);
			into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
		}
	}

	private static void parseMultipart(byte[] body, String boundary, Map<String, String> fields, Map<String, Request.Upload> files) {
		byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
		byte[] crlf2 = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
		int pos = indexOf(body, delim, 0);
		while (pos >= 0) {
			int start = pos + delim.length;
			if (start + 1 >= body.length || (body[start] == '-' && body[start + 1] == '-')) {
				break;
			}
			start += 2;
			int next = indexOf(body, delim, start);
			int headerEnd = indexOf(body, crlf2, start);
			if (next < 0 || headerEnd < 0 || headerEnd > next) {
				break;
			}
			String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
			byte[] content = Arrays.copyOfRange(body, headerEnd + 4, Math.max(headerEnd + 4, next - 2));
			Map<String, String> disposition = new HashMap<>();
			String partType = null;
			for (String line : headers.split("\r\n")) {
				int colon = line.indexOf(':');
				if (colon < 0) {
					continue;
				}
				String h = line.substring(0, colon).trim();
				if (h.equalsIgnoreCase("Content-Disposition")) {
					disposition = headerParams(line.substring(colon + 1));
				} else if (h.equalsIgnoreCase("Content-Type")) {
					partType = line.substring(colon + 1).trim();
				}
			}
			String name = disposition.get("name");
			if (name != null) {
				if (disposition.containsKey("filename")) {
					files.put(name, new Request.Upload(disposition.get("filename"), partType, content));
				} else {
					fields.put(name, new String(content, StandardCharsets.UTF_8));
				}
			}
			pos = next;
		}
	}

	/** `form-data; name="a"; filename="b.png"` or `multipart/form-data; boundary=x` -> {name=a, filename=b.png} */
	private static Map<String, String> headerParams(String value) {
		Map<String, String> out = new HashMap<>();
		for (String part : value.split(";")) {
			int eq = part.indexOf('=');
			if (eq > 0) {
				String v = part.substring(eq + 1).trim();
				if (v.length() >= 2 && v.startsWith("\"") && v.endsWith("\"")) {
					v = v.substring(1, v.length() - 1);
				}
				out.put(part.substring(0, eq).trim().toLowerCase(), v);
			}
		}
		return out;
	}

	private static int indexOf(byte[] data, byte[] pattern, int from) {
		outer:
		for (int i = from; i <= data.length - pattern.length; i++) {
			for (int j = 0; j < pattern.length; j++) {
				if (data[i + j] != pattern[j]) {
					continue outer;
				}
			}
			return i;
		}
		return -1;
	}

	private static String contentType(String name) {
		String n = name == null ? "" : name.toLowerCase();
		if (n.endsWith(".png")) return "image/png";
		if (n.endsWith(".jpg") || n.endsWith(".jpeg")) return "image/jpeg";
		if (n.endsWith(".gif")) return "image/gif";
		if (n.endsWith(".mp4")) return "video/mp4";
		if (n.endsWith(".html")) return "text/html; charset=utf-8";
		if (n.endsWith(".txt")) return "text/plain; charset=utf-8";
		return "application/octet-stream";
	}

	private static void sendJson(HttpExchange ex, int status, JSONObject o) throws IOException {
		send(ex, status, "application/json; charset=utf-8", JSON.toJSONString(o).getBytes(StandardCharsets.UTF_8));
	}

	private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(bytes);
		}
	}
}
