/*
 * Stand-in for the app's servers, which can't be had here: one small HTTP server on 127.0.0.1.
 * The sign-in part (sign-up, login, password reset, SMS, type) is a plain stand-in that keeps
 * accounts in memory and treats the encrypted form fields as opaque tokens; no account is paid
 * (vip is always "0"), and keeps the last form posted to each script for the tests. The draw
 * feed, the province config and the file server are small working replacements reading the files
 * under the root folder (stubs/ by default):
 *   draws/<SHORT_NAME>.txt   a line "period n1 n2 n3" a draw, read again on every request
 *   lottery_config.json      {"<province>快3": {PROVINCE_NAME, SHORT_NAME, ...}, ...}
 *   www/                     any other GET by path (version file, jackpot page)
 * A proxied request (absolute URI in the request line) is served by its path too.
 * Usage: java com.callevel.stubs.StubServer PORT [ROOT]
 */
package com.callevel.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class StubServer {

	private final File mRoot;
	/** username token -> {password token, sign-up time, uid} */
	private final Map<String, String[]> mAccounts = new HashMap<>();
	/** script -> the last form posted to it */
	public final Map<String, Map<String, String>> mPosted = new HashMap<>();
	private HttpServer mServer;

	public StubServer(File root) {
		mRoot = root;
	}

	public static void main(String[] args) throws IOException {
		StubServer server = new StubServer(new File(args.length > 1 ? args[1] : "stubs"));
		System.out.println("stub server on 127.0.0.1:" + server.start(Integer.parseInt(args[0])));
	}

	/** Starts on the port (0: any free one) and returns the port. */
	public int start(int port) throws IOException {
		mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		mServer.createContext("/", this::handle);
		mServer.start();
		return mServer.getAddress().getPort();
	}

	public void stop() {
		mServer.stop(0);
	}

	private void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		Map<String, String> query = form(exchange.getRequestURI().getRawQuery());
		String answer;
		try {
			if ("POST".equals(exchange.getRequestMethod())) {
				Map<String, String> form = form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
				answer = post(path.substring(path.lastIndexOf('/') + 1), form);
			} else if (path.endsWith("/lottery_config.php")) {
				answer = config(query.get("name"));
			} else if (path.endsWith("/tv_lottery.php")) {
				answer = draws(query.get("name"), Long.parseLong(query.getOrDefault("period", "0")));
			} else {
				File file = new File(new File(mRoot, "www"), path);
				if (file.isDirectory()) {
					file = new File(file, "index.html");
				}
				if (path.contains("..") || !file.isFile()) {
					reply(exchange, 404, "not found", "text/plain");
					return;
				}
				reply(exchange, 200, Files.readString(file.toPath()),
						file.getName().endsWith(".html") ? "text/html" : "application/json");
				return;
			}
		} catch (Exception e) {
			reply(exchange, 500, e.toString(), "text/plain");
			return;
		}
		reply(exchange, answer == null ? 404 : 200, answer == null ? "not found" : answer, "application/json");
	}

	private synchronized String post(String script, Map<String, String> form) {
		String username = form.get("username");
		String[] account = username == null ? null : mAccounts.get(username);
		mPosted.put(script, form);
		switch (script) {
			case "tv_signup.php":
				if (account != null) {
					return "[{\"back\":1,\"msg\":\"该账号已注册\"}]";
				}
				String time = new SimpleDateFormat("yyMMddHHmmss").format(new Date());
				mAccounts.put(username, new String[] {form.get("password"), time, "" + (mAccounts.size() + 1)});
				return "[{\"back\":0,\"vip\":\"0\"}]";
			case "tv_login.php":
				if (account == null || !account[0].equals(form.get("password"))) {
					return "[{\"back\":1}]";
				}
				return "[{\"back\":0,\"uptime\":\"" + account[1] + "\",\"uid\":" + account[2] + ",\"vip\":\"0\"}]";
			case "tv_forget.php":
				if (account == null) {
					return "[{\"back\":1,\"msg\":\"该账号未注册\"}]";
				}
				account[0] = form.get("password");
				return "[{\"back\":0}]";
			case "sendsms.php":
			case "tv_type.php":
				return "OK";
			default:
				return null;
		}
	}

	private String config(String name) throws IOException {
		File file = new File(mRoot, "lottery_config.json");
		try {
			JSONObject entry = new JSONObject(Files.readString(file.toPath())).optJSONObject(name);
			return entry == null ? "[]" : "[" + entry + "]";
		} catch (org.json.JSONException e) {
			throw new IOException(e);
		}
	}

	/** The draws after the period, newest 100 at most, oldest first. */
	private String draws(String name, long after) throws IOException {
		File file = new File(new File(mRoot, "draws"), name + ".txt");
		List<String[]> draws = new ArrayList<>();
		if (file.isFile()) {
			for (String line : Files.readAllLines(file.toPath())) {
				String[] f = line.trim().split("\\s+");
				if (f.length == 4 && !line.startsWith("#") && Long.parseLong(f[0]) > after) {
					draws.add(f);
				}
			}
		}
		draws.sort((a, b) -> Long.compare(Long.parseLong(a[0]), Long.parseLong(b[0])));
		List<String> out = new ArrayList<>();
		for (String[] f : draws.subList(Math.max(0, draws.size() - 100), draws.size())) {
			out.add("{\"period\":" + f[0] + ",\"n1\":" + f[1] + ",\"n2\":" + f[2] + ",\"n3\":" + f[3] + "}");
		}
		return "[" + String.join(",", out) + "]";
	}

	private static Map<String, String> form(String raw) {
		Map<String, String> map = new HashMap<>();
		if (raw != null) {
			for (String pair : raw.split("&")) {
				int i = pair.indexOf('=');
				if (i > 0) {
					map.put(URLDecoder.decode(pair.substring(0, i), StandardCharsets.UTF_8),
							URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
				}
			}
		}
		return map;
	}

	private static void reply(HttpExchange exchange, int code, String body, String type) throws IOException {
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
		exchange.sendResponseHeaders(code, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}
}
