/*
 * Stand-in for the broker's account, trade and customer-service servers, which can't be had: the
 * settings URL_HTTP_JY, URL_NDO_TEST_HTTP, URL_HTTP_CW, URL_HTTP_LOGIN, URL_HTTP_MSG
 * (/servlet/json) and URL_HTTP_VALID_CODE (/validcode?) point here. One JDK HTTP server on
 * 127.0.0.1; form parameters (UTF-8) come in the query string and/or a POST body; the function is
 * chosen by funcNo (multipart/form-data uploads too: their files are kept by field name). Replies are JSON {error_no, error_info, results|DataSet...}, computed from the
 * request and the data files in data/ (accounts, products, messages, version); the state the
 * requests change (sessions, read flags, watch lists, referrals, usage records) lives in memory
 * until stop(). The update package named by version.json is served at its download path (Range resumes). Sign-in is a plain check against the accounts file. The account-opening functions (ID photo,
 * face compare, video upload, witness queue) keep photos and the queue in memory; the face compare is a plain
 * stand-in for a face-recognition service: it compares the bytes of the face photo with the client's ID photo.
 * The stock screen's F10 list (200104) names the F10 sections of the quote stand-in, whose 200101 serves their text.
 */
package com.jalvirex.standin.account;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.jalvirex.standin.quote.QuoteServer;

public class AccountServer {

	private static HttpServer server;
	private static final Random RANDOM = new Random();

	private static JSONArray accounts, products, messages;
	private static JSONObject version;
	private static final Map<String, String> validCodes = new HashMap<String, String>(); // mobileKey -> code
	private static final Map<String, JSONObject> sessions = new HashMap<String, JSONObject>(); // jsessionid -> account
	private static final Map<String, JSONObject> auths = new HashMap<String, JSONObject>(); // auth_id -> account
	private static final Map<String, String> watchLists = new HashMap<String, String>(); // clientid or hardsn -> stockcode
	private static final Map<String, JSONObject> referrals = new HashMap<String, JSONObject>(); // hardsn -> referral
	private static final Map<String, Set<String>> pushed = new HashMap<String, Set<String>>(); // token -> message ids
	private static final List<Map<String, String>> usage = new ArrayList<Map<String, String>>(); // 901914/901916/901917
	private static final Map<String, byte[]> idPhotos = new HashMap<String, byte[]>(); // user_id -> last ID photo
	private static final List<String> witnessQueue = new ArrayList<String>(); // user_id, first in line first
	private static final double PASS_SIMILARITY = 80;

	public static synchronized void start(int port) throws IOException {
		if (server != null) {
			return;
		}
		try {
			accounts = new JSONArray(read("accounts.json"));
			products = new JSONArray(read("products.json"));
			messages = new JSONArray(read("messages.json"));
			version = new JSONObject(read("version.json"));
			for (int i = 0; i < accounts.length(); i++) {
				JSONObject a = accounts.getJSONObject(i);
				watchLists.put(a.getString("client_id"), a.optString("watch"));
			}
		} catch (JSONException e) {
			throw new IOException(e);
		}
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", AccountServer::handle);
		server.start();
	}

	public static synchronized void stop() {
		if (server != null) {
			server.stop(0);
			server = null;
		}
		for (Map<String, ?> m : List.<Map<String, ?>>of(validCodes, sessions, auths, watchLists, referrals, pushed, idPhotos)) {
			m.clear();
		}
		usage.clear();
		witnessQueue.clear();
	}

	/** The code drawn in the last validation image served for this mobileKey (null if none). */
	public static synchronized String validCode(String mobileKey) {
		return validCodes.get(mobileKey);
	}

	/** The usage records taken by 901914, 901916 and 901917, oldest first. */
	public static synchronized List<Map<String, String>> usage() {
		return new ArrayList<Map<String, String>>(usage);
	}

	private static String read(String name) throws IOException {
		InputStream in = AccountServer.class.getResourceAsStream("data/" + name);
		if (in == null) {
			in = new FileInputStream(new File(System.getProperty("user.dir"), "stubs/com/jalvirex/standin/account/data/" + name));
		}
		try {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		} finally {
			in.close();
		}
	}

	private static void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getRawPath();
			Map<String, String> p = new HashMap<String, String>();
			parseForm(ex.getRequestURI().getRawQuery(), p);
			byte[] body = ex.getRequestBody().readAllBytes();
			String type = ex.getRequestHeaders().getFirst("Content-Type");
			Map<String, byte[]> files = new HashMap<String, byte[]>();
			if (type != null && type.startsWith("multipart/form-data") && type.contains("boundary=")) {
				parseMultipart(body, type.substring(type.indexOf("boundary=") + 9).split(";")[0].replace("\"", ""), p, files);
			} else {
				parseForm(new String(body, StandardCharsets.UTF_8), p);
			}
			String session = null;
			int semi = path.indexOf(";jsessionid=");
			if (semi >= 0) {
				session = path.substring(semi + 12);
				path = path.substring(0, semi);
			}
			String cookie = ex.getRequestHeaders().getFirst("Cookie");
			if (session == null && cookie != null && cookie.contains("JSESSIONID=")) {
				session = cookie.replaceAll(".*JSESSIONID=([^;]*).*", "$1");
			}
			if (path.equals("/validcode")) {
				String key = p.get("mobileKey");
				if (key == null || key.isEmpty()) {
					send(ex, 400, "text/plain", "mobileKey".getBytes(StandardCharsets.UTF_8));
					return;
				}
				String code = String.format("%04d", RANDOM.nextInt(10000));
				synchronized (AccountServer.class) {
					validCodes.put(key, code);
				}
				send(ex, 200, "image/png", ValidCodeImage.png(code));
			} else if (path.equals(version.getString("download_path"))) { // 升级包，Range 续传
				byte[] pkg = updatePackage();
				String range = ex.getRequestHeaders().getFirst("Range");
				int from = range != null && range.matches("bytes=\\d+-") ? (int) Math.min(pkg.length, Long.parseLong(range.replaceAll("\\D", ""))) : 0;
				ex.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
				ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + (pkg.length - 1) + "/" + pkg.length);
				ex.sendResponseHeaders(from > 0 ? 206 : 200, from == pkg.length ? -1 : pkg.length - from);
				ex.getResponseBody().write(pkg, from, pkg.length - from);
				ex.getResponseBody().close();
			} else if (path.equals("/servlet/json")) {
				String host = ex.getRequestHeaders().getFirst("Host");
				JSONObject reply;
				synchronized (AccountServer.class) {
					reply = answer(p, files, session, host == null ? "127.0.0.1" : host);
				}
				send(ex, 200, "application/json;charset=UTF-8", reply.toString().getBytes(StandardCharsets.UTF_8));
			} else {
				send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
			}
		} catch (Exception e) {
			send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		} finally {
			ex.close();
		}
	}

	private static void parseForm(String s, Map<String, String> into) {
		if (s == null || s.isEmpty()) {
			return;
		}
		for (String pair : s.split("&")) {
			int eq = pair.indexOf('=');
			String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
			if (!k.isEmpty()) {
				into.put(k, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
	}

	/** Fields of a multipart body: text parts into fields (UTF-8), file parts (with a filename) into files. */
	private static void parseMultipart(byte[] body, String boundary, Map<String, String> fields, Map<String, byte[]> files) {
		String all = new String(body, StandardCharsets.ISO_8859_1);
		for (String part : all.split("--" + java.util.regex.Pattern.quote(boundary))) {
			int head = part.indexOf("\r\n\r\n");
			if (head < 0) {
				continue;
			}
			String headers = part.substring(0, head);
			String content = part.substring(head + 4, Math.max(head + 4, part.length() - 2)); // less the CRLF before the next boundary
			String name = headers.replaceAll("(?s).*\\bname=\"([^\"]*)\".*", "$1");
			if (headers.contains("filename=")) {
				files.put(name, content.getBytes(StandardCharsets.ISO_8859_1));
			} else {
				fields.put(name, new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
			}
		}
	}

	private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length);
		OutputStream out = ex.getResponseBody();
		out.write(body);
		out.close();
	}

	// ------------------------------------------------------------------ functions

	private static JSONObject answer(Map<String, String> p, Map<String, byte[]> files, String session, String host) throws JSONException, IOException {
		String func = p.containsKey("funcNo") ? p.get("funcNo") : p.get("funcno");
		switch (func == null ? "" : func) {
			case "901931": { // 手机号激活状态
				JSONObject a = find("phone", p.get("phone"));
				return ok(row("flag", a != null && a.optBoolean("activated") ? 1 : 0, "phone", str(p.get("phone"))));
			}
			case "300100":
				return tradeLogin(p);
			case "800300":
				return platLogin(p);
			case "800107": { // 理财(投顾)签约查询
				JSONObject a = session != null ? sessions.get(session) : null;
				if (a == null) {
					a = auths.get(p.get("authid"));
				}
				if (a == null) {
					return error(-41, "用户未登录或会话已失效");
				}
				JSONArray res = new JSONArray();
				JSONArray signed = a.optJSONArray("signed");
				for (int i = 0; signed != null && i < signed.length(); i++) {
					if ("1".equals(signed.getJSONObject(i).optString("protocol_id"))) {
						res.put(signed.getJSONObject(i));
					}
				}
				return ok(res);
			}
			case "800301": { // 退出
				JSONObject a = auths.remove(p.get("auth_id"));
				if (a == null) {
					return error(-41, "用户未登录或会话已失效");
				}
				sessions.values().removeIf(x -> x == a);
				return ok(new JSONArray());
			}
			case "901940": { // 产品列表：置顶在前，再按 id
				List<JSONObject> list = new ArrayList<JSONObject>();
				for (int i = 0; i < products.length(); i++) {
					list.add(products.getJSONObject(i));
				}
				list.sort((x, y) -> x.optInt("istop") != y.optInt("istop") ? y.optInt("istop") - x.optInt("istop") : x.optInt("id") - y.optInt("id"));
				return ok(new JSONArray(list));
			}
			case "901914":
				return record(p, "hardsn", "chancel", "version", "versionsn");
			case "901916":
				return record(p, "hardsn", "chancel", "cur_version", "up_version");
			case "901917":
				return record(p, "hardsn", "begindate", "begintime", "enddate", "endtime", "version", "versionsn");
			case "901910": { // 最新版本
				JSONObject v = new JSONObject(version.toString());
				v.put("download_url", "http://" + host + version.getString("download_path"));
				v.remove("download_path");
				String mine = p.get("versionsn");
				v.put("update_flag", mine != null && mine.matches("\\d+") && Integer.parseInt(mine) < v.getInt("versionsn") ? "1" : "0");
				return ok(new JSONArray().put(v));
			}
			case "901923": { // 推荐关系查询：本机或被推荐人已有推荐即 flag 1
				JSONObject r = referrals.get(str(p.get("hardsn")));
				for (JSONObject x : referrals.values()) {
					r = r == null && x.getString("client_id").equals(p.get("clientid")) ? x : r;
				}
				if (r == null) {
					return ok(row("flag", "0", "client_id", "", "mobile", "", "recommander_name", ""));
				}
				JSONObject m = find("phone", r.getString("mobile"));
				return ok(row("flag", "1", "client_id", r.getString("client_id"), "mobile", r.getString("mobile"),
						"recommander_name", m == null ? "" : m.getString("client_name")));
			}
			case "901922": { // 登记推荐
				String client = str(p.get("clientid")), mobile = str(p.get("mobile"));
				if (!client.matches("1\\d{10}") || !mobile.matches("1\\d{10}") || client.equals(mobile)) {
					return error(-2, "手机号码格式不正确");
				}
				for (JSONObject x : referrals.values()) {
					if (x.getString("client_id").equals(client)) {
						return error(-3, "该客户已被推荐");
					}
				}
				referrals.put(str(p.get("hardsn")), row1("client_id", client, "mobile", mobile));
				return ok(new JSONArray());
			}
			case "901927": { // 推荐人姓名
				JSONObject m = find("phone", p.get("phone"));
				return ok(row("mgrname", m == null ? "" : m.getString("client_name")));
			}
			case "802107":
				return messageList(p);
			case "802108": { // 消息内容
				JSONObject m = message(p.get("id"));
				if (m == null) {
					return error(-31, "消息不存在");
				}
				JSONObject a = m.optString("cust_code").isEmpty() ? null : find("cust_code", m.getString("cust_code"));
				return ok(row("type", m.getString("type"), "clientid", a == null ? "" : a.getString("client_id"),
						"clientname", a == null ? "" : a.getString("client_name"), "title", m.getString("title"),
						"link", m.getString("link"), "content_type", m.getString("content_type"),
						"createtime", m.getString("createtime"), "content", m.getString("content"),
						"publishtime", m.getString("publishtime")));
			}
			case "802120": { // 标记已读
				JSONObject m = message(p.get("msg_id"));
				if (m == null) {
					return error(-31, "消息不存在");
				}
				m.put("flag", "1");
				return ok(new JSONArray());
			}
			case "802119": { // 推送轮询：未读且未推给此 token 的消息
				JSONObject a = find("client_id", p.get("client_id"));
				Set<String> sent = pushed.computeIfAbsent(str(p.get("token")), k -> new HashSet<String>());
				JSONArray res = new JSONArray();
				for (JSONObject m : visible(a == null ? null : a.getString("cust_code"))) {
					if ("0".equals(m.getString("flag")) && sent.add(m.getString("id"))) {
						res.put(row1("id", m.getString("id"), "title", m.getString("title"), "publishtime", m.getString("publishtime")));
					}
				}
				return ok(res);
			}
			case "802300":
			case "802307": { // 自选股查询（按客户号或设备号）
				String key = str(p.get(func.equals("802300") ? "clientid" : "hardsn"));
				return ok(row("stockcode", str(watchLists.get(key))));
			}
			case "802301":
			case "802308": { // 自选股上传
				String key = str(p.get(func.equals("802301") ? "clientid" : "hardsn")), codes = str(p.get("stockcode"));
				if (key.isEmpty()) {
					return error(-2, "参数不能为空");
				}
				for (String e : codes.isEmpty() ? new String[0] : codes.split(",")) {
					if (e.split("\\|").length < 3) {
						return error(-2, "自选股格式不正确: " + e);
					}
				}
				watchLists.put(key, codes);
				return ok(new JSONArray());
			}
			case "501526": { // 开户：上传证件照
				byte[] img = files.get("img_data");
				if (str(p.get("user_id")).isEmpty()) {
					return error(-2, "参数[user_id]不能为空");
				}
				if (img == null || img.length == 0) {
					return error(-3, "照片不能为空");
				}
				idPhotos.put(p.get("user_id"), img);
				return ok(row("img_type", str(p.get("img_type")), "size", img.length,
						"filepath", "/upload/" + p.get("user_id") + "_" + str(p.get("img_type")) + ".jpg"));
			}
			case "501527": { // 人脸比对：与该客户最近上传的证件照逐字节比较，相同字节所占百分比为相似度
				byte[] face = files.get("img_data");
				if (face == null || face.length == 0) {
					return error(-999, "未检测到人脸");
				}
				byte[] id = idPhotos.get(str(p.get("user_id")));
				if (id == null) {
					return error(-4, "请先上传身份证照片");
				}
				int same = 0;
				for (int i = 0; i < Math.min(face.length, id.length); i++) {
					same += face[i] == id[i] ? 1 : 0;
				}
				double similarity = 100.0 * same / Math.max(face.length, id.length);
				return ok(row("similarity", String.format("%.2f", similarity), "pass_similarity", String.format("%.2f", PASS_SIMILARITY),
						"pass_flag", similarity >= PASS_SIMILARITY ? "1" : "0"));
			}
			case "501528": { // 开户视频上传
				byte[] video = files.get("media_stream");
				for (String k : new String[] {"userid", "start_time", "video_length"}) {
					if (str(p.get(k)).isEmpty()) {
						return error(-2, "参数[" + k + "]不能为空");
					}
				}
				if (!"VIDEO".equals(p.get("fileType")) || video == null || video.length == 0) {
					return error(-3, "视频文件不能为空");
				}
				return ok(row("userid", p.get("userid"), "size", video.length, "video_length", p.get("video_length"),
						"filepath", "/video/" + p.get("userid") + str(p.get("suffix"))));
			}
			case "501301": // 视频见证排队
			case "501302": { // 排队位置
				String user = str(p.get("user_id"));
				if (user.isEmpty()) {
					return error(-2, "参数[user_id]不能为空");
				}
				if (func.equals("501301") && !witnessQueue.contains(user)) {
					witnessQueue.add(user);
				}
				if (!witnessQueue.contains(user)) {
					return error(-5, "未在排队中");
				}
				return ok(row("position", witnessQueue.indexOf(user) + 1, "queue_length", witnessQueue.size()));
			}
			case "501303": // 取消排队
				witnessQueue.remove(str(p.get("user_id")));
				return ok(row("queue_length", witnessQueue.size()));
			case "200104": { // 个股 F10 栏目：行情资讯服务的 F10 资料，正文由资讯服务 200101 按 guid 给出
				JSONArray res = new JSONArray();
				for (String[] f : QuoteServer.f10Sections(str(p.get("stock_code")))) {
					res.put(row1("guid", f[1], "articleid", f[1], "title", f[2], "author", "", "source", "F10", "gathertime", f[3],
							"lastmodifytime", f[3], "createdate", f[3], "gatheruptime", f[3]));
				}
				return ok(res);
			}
			default:
				return error(-1, "功能号[" + func + "]不存在");
		}
	}

	private static JSONObject tradeLogin(Map<String, String> p) throws JSONException {
		JSONObject a = signIn(p, p.get("input_content"), "1".equals(p.get("ticketFlag")));
		if (a.has("error_no")) {
			return a;
		}
		String sid = Long.toHexString(RANDOM.nextLong() & Long.MAX_VALUE).toUpperCase();
		sessions.put(sid, a);
		JSONObject reply = ok(null);
		JSONArray holders = new JSONArray();
		JSONArray stocks = a.getJSONArray("stock_accounts");
		for (int i = 0; i < stocks.length(); i++) {
			JSONObject s = new JSONObject(stocks.getJSONObject(i).toString());
			for (String k : new String[] {"client_id", "client_name", "cust_code", "branch_no", "fund_account"}) {
				s.put(k, a.getString(k));
			}
			s.put("jsessionid", sid);
			holders.put(s);
		}
		JSONObject asset;
		if ("c".equals(p.get("input_type"))) { // 期权：保证金与风险度
			JSONObject o = a.getJSONObject("option_asset");
			double fund = o.getDouble("fund_asset"), used = o.getDouble("used_bail");
			asset = row1("fund_asset", fund, "enable_balance", fund - used, "enable_bail_balance", fund - used,
					"real_risk_degree", fund == 0 ? 0 : used / fund);
		} else {
			JSONObject o = a.getJSONObject("asset");
			double enable = o.getDouble("enable_balance"), market = o.getDouble("market_val");
			asset = row1("assert_val", enable + market + o.getDouble("frozen_balance"), "enable_balance", enable,
					"fetch_balance", o.getDouble("fetch_balance"), "market_val", market, "money_type", "0");
		}
		reply.put("DataSet", holders);
		reply.put("DataSet1", new JSONArray().put(asset));
		reply.put("DataSet2", new JSONArray().put(row1("cust_code", a.getString("cust_code"), "client_name", a.getString("client_name"),
				"branch_no", a.getString("branch_no"), "mobile_tel", a.getString("phone"), "id_no", a.getString("id_no"))));
		return reply;
	}

	private static JSONObject platLogin(Map<String, String> p) throws JSONException {
		JSONObject a = signIn(p, p.get("login_acount"), "1".equals(p.get("ticketFlag")));
		if (a.has("error_no")) {
			return a;
		}
		String authId = String.valueOf(100000 + RANDOM.nextInt(900000));
		auths.put(authId, a);
		JSONObject last = a.optJSONObject("last_login");
		if (last == null) {
			last = new JSONObject();
		}
		JSONObject r = row1("user_name", a.getString("client_id"), "real_name", a.getString("client_name"),
				"alias_name", a.getString("client_name"), "auth_id", authId, "client_id", a.getString("client_id"),
				"branch_no", a.getString("branch_no"), "auth_user_type", str(p.get("input_type")), "auth_level_no", "1",
				"last_login_date", last.optString("date"), "last_login_time", last.optString("time"),
				"last_ip_address", last.optString("ip"), "last_mac_address", last.optString("mac"),
				"last_login_station", last.optString("station"), "today_login_times", String.valueOf(a.optInt("logins_today") + 1));
		a.put("logins_today", a.optInt("logins_today") + 1);
		String[] station = str(p.get("op_station")).split("\\|", -1); // 1|ip|mac| | |phone|udid|
		java.time.LocalDateTime now = java.time.LocalDateTime.now();
		a.put("last_login", row1("ip", station.length > 1 ? station[1] : "", "mac", station.length > 2 ? station[2] : "",
				"station", str(p.get("op_station")), "date", String.format("%tY%<tm%<td", now), "time", String.format("%tH%<tM%<tS", now)));
		return ok(new JSONArray().put(r));
	}

	/** The account for id/password/ticket, or the error reply. */
	private static JSONObject signIn(Map<String, String> p, String id, boolean checkTicket) throws JSONException {
		if (str(id).isEmpty() || str(p.get("password")).isEmpty()) {
			return error(-2, "账号和密码不能为空");
		}
		if (checkTicket) {
			String code = validCodes.get(str(p.get("mobileKey")));
			if (code == null) {
				return error(-52, "验证码已失效，请重新获取");
			}
			if (!code.equals(p.get("ticket"))) {
				return error(-53, "验证码错误");
			}
		}
		JSONObject a = find("client_id", id);
		if (a == null) {
			return error(-50, "客户号不存在");
		}
		if (!a.getString("password").equals(p.get("password"))) {
			return error(-51, "客户密码错误");
		}
		String type = str(p.get("input_type"));
		if (!type.isEmpty() && !a.getJSONArray("types").toString().contains("\"" + type + "\"")) {
			return error(-54, "该客户未开通此类交易");
		}
		return a;
	}

	private static JSONObject messageList(Map<String, String> p) throws JSONException {
		List<JSONObject> list = visible(p.get("cust_code"));
		Collections.sort(list, (x, y) -> y.optString("publishtime").compareTo(x.optString("publishtime")));
		int page = Math.max(1, parseInt(p.get("curpage"), 1)), rows = Math.max(1, parseInt(p.get("rowofpage"), 10));
		JSONArray res = new JSONArray();
		for (int i = (page - 1) * rows; i < list.size() && i < page * rows; i++) {
			JSONObject m = list.get(i);
			res.put(row1("id", m.getString("id"), "title", m.getString("title"), "type", m.getString("type"),
					"ispublic", m.getString("ispublic"), "flag", m.getString("flag"), "link", m.getString("link"),
					"source", m.getString("source"), "content_type", m.getString("content_type"),
					"createtime", m.getString("createtime"), "publishtime", m.getString("publishtime")));
		}
		JSONObject reply = ok(null);
		reply.put("DateSet", res);
		reply.put("totalRows", list.size());
		return reply;
	}

	/** Public messages and those addressed to custCode. */
	private static List<JSONObject> visible(String custCode) throws JSONException {
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (int i = 0; i < messages.length(); i++) {
			JSONObject m = messages.getJSONObject(i);
			if ("1".equals(m.getString("ispublic")) || (custCode != null && !custCode.isEmpty() && custCode.equals(m.optString("cust_code")))) {
				list.add(m);
			}
		}
		return list;
	}

	/** The update package of version.json: an unsigned archive holding the version it carries (no signing key here). */
	private static byte[] updatePackage() throws IOException, JSONException {
		java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
		try (java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(bytes)) {
			java.util.zip.ZipEntry entry = new java.util.zip.ZipEntry("assets/version.txt");
			entry.setTime(0);
			zip.putNextEntry(entry);
			zip.write(("versionsn=" + version.getInt("versionsn") + "\nversion=" + version.getString("version") + "\n"
					+ version.getString("description") + "\n").getBytes(StandardCharsets.UTF_8));
		}
		return bytes.toByteArray();
	}

	private static JSONObject record(Map<String, String> p, String... required) throws JSONException {
		Map<String, String> r = new HashMap<String, String>();
		for (String k : required) {
			if (!p.containsKey(k)) {
				return error(-2, "参数[" + k + "]不能为空");
			}
		}
		r.putAll(p);
		usage.add(r);
		int n = 0;
		for (Map<String, String> u : usage) {
			n += u.get("funcNo").equals(p.get("funcNo")) && u.get("hardsn").equals(p.get("hardsn")) ? 1 : 0;
		}
		return ok(row("count", n));
	}

	// ------------------------------------------------------------------ helpers

	private static JSONObject find(String key, String value) throws JSONException {
		for (int i = 0; value != null && !value.isEmpty() && i < accounts.length(); i++) {
			if (value.equals(accounts.getJSONObject(i).optString(key))) {
				return accounts.getJSONObject(i);
			}
		}
		return null;
	}

	private static JSONObject message(String id) throws JSONException {
		for (int i = 0; id != null && i < messages.length(); i++) {
			if (id.equals(messages.getJSONObject(i).getString("id"))) {
				return messages.getJSONObject(i);
			}
		}
		return null;
	}

	private static JSONObject row1(Object... kv) throws JSONException {
		JSONObject o = new JSONObject();
		for (int i = 0; i < kv.length; i += 2) {
			o.put((String) kv[i], kv[i + 1]);
		}
		return o;
	}

	private static JSONArray row(Object... kv) throws JSONException {
		return new JSONArray().put(row1(kv));
	}

	private static JSONObject ok(JSONArray results) throws JSONException {
		JSONObject o = row1("error_no", 0, "error_info", "调用成功");
		if (results != null) {
			o.put("results", results);
		}
		return o;
	}

	private static JSONObject error(int no, String info) throws JSONException {
		return row1("error_no", no, "error_info", info);
	}

	private static String str(String s) {
		return s == null ? "" : s;
	}

	private static int parseInt(String s, int dflt) {
		try {
			return Integer.parseInt(s);
		} catch (NumberFormatException e) {
			return dflt;
		}
	}
}
