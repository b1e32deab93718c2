// Stand-in for the imm.io web service (login, tokens, uploads), for runs on this machine.
// Not part of the app. Start: java stubs/immio/ImmioServer.java <port> <folder>
// and point the app's "export.immio.url" preference at http://127.0.0.1:<port>.

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class ImmioServer {
	static final Map<String, String> codes = new ConcurrentHashMap<>(); // code -> redirect_uri
	static final Map<String, Boolean> refreshTokens = new ConcurrentHashMap<>();
	static final Map<String, Boolean> accessTokens = new ConcurrentHashMap<>();
	static Path folder;

	public static void main(String[] args) throws IOException {
		folder = Paths.get(args[1]);
		Files.createDirectories(folder);
		HttpServer server = HttpServer.create(new InetSocketAddress(Integer.parseInt(args[0])), 0);
		server.createContext("/login", ImmioServer::login);
		server.createContext("/auth/token", ImmioServer::token);
		server.createContext("/entry", ImmioServer::entry);
		server.createContext("/files/", ImmioServer::file);
		server.start();
		System.out.println("imm.io stand-in on port " + args[0]);
	}

	static String newId() {
		return UUID.randomUUID().toString().replace("-", "");
	}

	static Map<String, String> form(String s) {
		Map<String, String> m = new HashMap<>();
		if (s == null) {
			return m;
		}
		for (String pair : s.split("&")) {
			int i = pair.indexOf('=');
			String k = i < 0 ? pair : pair.substring(0, i);
			m.put(URLDecoder.decode(k, StandardCharsets.UTF_8),
					i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
		}
		return m;
	}

	static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(body);
		}
	}

	static void json(HttpExchange ex, int status, String body) throws IOException {
		send(ex, status, "application/json", body.getBytes(StandardCharsets.UTF_8));
	}

	/** Signs the user in at once and redirects to the app's callback with a new code. */
	static void login(HttpExchange ex) throws IOException {
		String redirect = form(ex.getRequestURI().getRawQuery()).get("redirect_uri");
		if (redirect == null || redirect.isEmpty()) {
			json(ex, 400, "{\"error\":\"Missing redirect_uri\"}");
			return;
		}
		String code = newId();
		codes.put(code, redirect);
		ex.getResponseHeaders().set("Location", redirect + "?code=" + code);
		send(ex, 302, "text/plain", new byte[0]);
	}

	static void token(HttpExchange ex) throws IOException {
		Map<String, String> f = form(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
		String grant = f.get("grant_type");
		if ("authorization_code".equals(grant)) {
			String redirect = codes.remove(String.valueOf(f.get("code")));
			if (redirect == null || !redirect.equals(f.get("redirect_uri"))) {
				json(ex, 400, "{\"error\":\"Invalid code\"}");
				return;
			}
			String access = newId(), refresh = newId();
			accessTokens.put(access, true);
			refreshTokens.put(refresh, true);
			json(ex, 200, "{\"access_token\":\"" + access + "\",\"refresh_token\":\"" + refresh + "\"}");
		} else if ("refresh_token".equals(grant)) {
			if (!refreshTokens.containsKey(String.valueOf(f.get("refresh_token")))) {
				json(ex, 400, "{\"error\":\"Invalid refresh token\"}");
				return;
			}
			String access = newId();
			accessTokens.put(access, true);
			json(ex, 200, "{\"access_token\":\"" + access + "\"}");
		} else {
			json(ex, 400, "{\"error\":\"Unsupported grant type\"}");
		}
	}

	/** Stores part file[0] of a multipart upload and answers the link it is served at. */
	static void entry(HttpExchange ex) throws IOException {
		String auth = ex.getRequestHeaders().getFirst("Authorization");
		if (auth == null || !auth.startsWith("OAuth ") || !accessTokens.containsKey(auth.substring(6))) {
			json(ex, 401, "{\"error\":\"Invalid access token\"}");
			return;
		}
		String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
		int b = type.indexOf("boundary=");
		byte[] body = ex.getRequestBody().readAllBytes();
		byte[] data = null;
		String name = null;
		if (b >= 0) {
			String boundary = "--" + type.substring(b + 9).replace("\"", "").split(";")[0].trim();
			String text = new String(body, StandardCharsets.ISO_8859_1);
			for (String part : text.split(java.util.regex.Pattern.quote(boundary))) {
				int end = part.indexOf("\r\n\r\n");
				if (end < 0 || !part.contains("name=\"file[0]\"")) {
					continue;
				}
				String head = part.substring(0, end);
				int fn = head.indexOf("filename=\"");
				name = fn < 0 ? "upload" : head.substring(fn + 10, head.indexOf('"', fn + 10));
				String content = part.substring(end + 4, part.length() - 2); // drops the CRLF before the boundary
				data = content.getBytes(StandardCharsets.ISO_8859_1);
			}
		}
		if (data == null) {
			json(ex, 400, "{\"error\":\"No file\"}");
			return;
		}
		int dot = name.lastIndexOf('.');
		String stored = newId() + (dot < 0 ? "" : name.substring(dot));
		Files.write(folder.resolve(stored), data);
		String link = "http://" + ex.getRequestHeaders().getFirst("Host") + "/files/" + stored;
		json(ex, 200, "{\"cover_url\":{\"normal\":\"" + link + "\"}}");
	}

	static void file(HttpExchange ex) throws IOException {
		String name = ex.getRequestURI().getPath().substring("/files/".length());
		Path p = folder.resolve(name).normalize();
		if (name.contains("/") || !p.startsWith(folder) || !Files.isRegularFile(p)) {
			json(ex, 404, "{\"error\":\"Not found\"}");
			return;
		}
		String type = name.endsWith(".png") ? "image/png" : name.endsWith(".gif") ? "image/gif"
				: name.matches(".*\\.jpe?g") ? "image/jpeg" : "application/octet-stream";
		send(ex, 200, type, Files.readAllBytes(p));
	}
}
