package stub.cms;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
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
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the app's CMS/weather server (api.example, cms.example, weather.example :8888).
 * Answers /app/?app=ios&controller=cmsapi&type=0&action=... from its own data file
 * (stubs/data/cms.json, folder set by -Dstub.cms.data) in the envelope the app's tasks parse
 * (access, accessinfo, state, info, data), keeps comments, feedback and watch records in memory,
 * and serves the image files of stubs/data/img under /img/.
 */
public class CmsServer {

	/* kept in the system properties, so that each Robolectric sandbox sees the one running server */
	private static final String RUNNING = "stub.cms.server";
	private static HttpServer server;
	private static File dir;
	private static JSONObject db;
	private static JSONArray comments;
	private static JSONArray feedback;
	private static JSONArray records;

	public static synchronized void start(int port) throws IOException {
		if (System.getProperties().get(RUNNING) != null) {
			return;
		}
		dir = new File(System.getProperty("stub.cms.data", "stubs/data"));
		db = JSON.parseObject(new String(Files.readAllBytes(new File(dir, "cms.json").toPath()), StandardCharsets.UTF_8));
		comments = new JSONArray(new ArrayList<Object>(db.getJSONArray("comments")));
		feedback = new JSONArray();
		records = new JSONArray();
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/app/", new HttpHandler() {
			public void handle(HttpExchange ex) throws IOException {
				ex.getRequestBody().readAllBytes();
				String body;
				synchronized (CmsServer.class) {
					body = answer(params(ex.getRequestURI().getRawQuery())).toJSONString();
				}
				send(ex, 200, "application/json; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
			}
		});
		server.createContext("/img/", new HttpHandler() {
			public void handle(HttpExchange ex) throws IOException {
				String name = ex.getRequestURI().getPath().substring(5);
				File f = new File(new File(dir, "img"), name);
				if (name.contains("/") || !f.isFile()) {
					send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
				} else {
					send(ex, 200, "image/png", Files.readAllBytes(f.toPath()));
				}
			}
		});
		server.start();
		System.getProperties().put(RUNNING, server);
	}

	public static synchronized void stop() {
		HttpServer running = (HttpServer) System.getProperties().remove(RUNNING);
		if (running != null) {
			running.stop(0);
		}
		server = null;
	}

	public static void main(String[] args) throws IOException {
		start(args.length > 0 ? Integer.parseInt(args[0]) : 8888);
		System.out.println("CMS stand-in on http://127.0.0.1:" + (args.length > 0 ? args[0] : "8888") + "/app/");
	}

	private static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, bytes.length);
		OutputStream os = ex.getResponseBody();
		os.write(bytes);
		os.close();
	}

	/** key=value pairs of the query, values URL-decoded as UTF-8 */
	private static Map<String, String> params(String query) {
		Map<String, String> p = new HashMap<String, String>();
		if (query == null) {
			return p;
		}
		for (String pair : query.split("&")) {
			int i = pair.indexOf('=');
			if (i > 0) {
				String v = pair.substring(i + 1);
				try {
					v = URLDecoder.decode(v, "UTF-8");
				} catch (Exception e) {
					// a stray % stays as sent
				}
				p.put(pair.substring(0, i), v);
			}
		}
		return p;
	}

	private static JSONObject envelope(String state, String info, Object data) {
		JSONObject o = new JSONObject(true);
		o.put("access", "1");
		o.put("accessinfo", "授权成功");
		o.put("state", state);
		o.put("info", info);
		if (data != null) {
			o.put("data", data);
		}
		return o;
	}

	private static JSONObject answer(Map<String, String> p) {
		if (!db.getString("auth_key").equals(p.get("auth_key"))) {
			JSONObject o = envelope("0", "auth_key无效", null);
			o.put("access", "0");
			o.put("accessinfo", "auth_key无效");
			return o;
		}
		String action = String.valueOf(p.get("action"));
		if (action.equals("weatherdata")) {
			return weather(p.get("cityname"), p.get("tp"));
		} else if (action.equals("focusPics")) {
			JSONArray rs = new JSONArray();
			for (Object o : db.getJSONArray("focus")) {
				JSONObject f = (JSONObject) o;
				JSONObject item = new JSONObject(true);
				item.put("contentid", f.getString("contentid"));
				item.put("title", f.getString("title"));
				item.put("thumb", img(f.getString("thumb")));
				item.put("description", f.getString("description"));
				rs.add(item);
			}
			return envelope("1", "成功", rs(rs));
		} else if (action.equals("catinfo")) {
			JSONArray data = new JSONArray();
			String key = "2".equals(p.get("flag")) ? "catid" : "parentid";
			for (Object o : db.getJSONArray("categories")) {
				JSONObject c = (JSONObject) o;
				if (c.getString(key).equals(p.get("catid"))) {
					data.add(category(c));
				}
			}
			return envelope("1", "成功", data);
		} else if (action.equals("videopage")) {
			JSONObject v = find("videos", "contentid", p.get("contentid"));
			if (v == null) {
				return envelope("0", "视频不存在", null);
			}
			JSONObject d = new JSONObject(true);
			d.put("contentid", v.getString("contentid"));
			d.put("catid", v.getString("catid"));
			d.put("title", v.getString("title"));
			d.put("thumb", img(v.getString("thumb")));
			d.put("url", db.getString("base") + "/video/" + v.getString("video"));
			d.put("ios_500", db.getString("base") + "/video/500/" + v.getString("video"));
			d.put("description", v.getString("description"));
			return envelope("1", "成功", d);
		} else if (action.equals("catvideolist")) {
			JSONObject cat = find("categories", "catid", p.get("catid"));
			JSONArray list = new JSONArray();
			for (Object o : db.getJSONArray("videos")) {
				JSONObject v = (JSONObject) o;
				if (cat != null && v.getString("catid").equals(cat.getString("catid"))) {
					JSONObject item = new JSONObject(true);
					item.put("catid", v.getString("catid"));
					item.put("name", cat.getString("name"));
					item.put("contentid", v.getString("contentid"));
					item.put("title", v.getString("title"));
					item.put("thumb", img(v.getString("thumb")));
					item.put("description", v.getString("description"));
					item.put("tags", v.getString("tags"));
					item.put("published", v.getString("published"));
					item.put("guid", "v" + v.getString("contentid"));
					item.put("comments", String.valueOf(commentsOf(v.getString("contentid")).size()));
					list.add(item);
				}
			}
			return envelope("1", "成功", page(list, p));
		} else if (action.equals("catPicturelist")) {
			JSONArray list = new JSONArray();
			for (Object o : db.getJSONArray("pictures")) {
				JSONObject g = (JSONObject) o;
				if (g.getString("catid").equals(p.get("catid"))) {
					list.add(group(g));
				}
			}
			return envelope("1", "成功", page(list, p));
		} else if (action.equals("getcommentlist")) {
			return envelope("1", "成功", page(commentsOf(p.get("contentid")), p));
		} else if (action.equals("addcomment")) {
			String content = p.get("content");
			if (find("videos", "contentid", p.get("contentid")) == null) {
				return envelope("0", "视频不存在", new JSONArray());
			}
			if (content == null || content.length() == 0) {
				return envelope("0", "评论内容为空", new JSONArray());
			}
			JSONObject c = new JSONObject(true);
			c.put("contentid", p.get("contentid"));
			c.put("content", content);
			c.put("nickname", p.containsKey("nickname") ? p.get("nickname") : "网友");
			c.put("photo", "gray.png");
			c.put("time", now());
			comments.add(c);
			JSONArray data = new JSONArray();
			data.add(comment(c));
			return envelope("1", "评论成功", data);
		} else if (action.equals("fankui")) {
			String text = p.get("description");
			if (text == null || text.length() == 0) {
				return envelope("0", "反馈内容为空", new JSONArray());
			}
			JSONObject f = new JSONObject(true);
			f.put("id", String.valueOf(feedback.size() + 1));
			f.put("description", text);
			f.put("created", now());
			feedback.add(f);
			JSONArray data = new JSONArray();
			data.add(f);
			return envelope("1", "反馈成功", data);
		} else if (action.equals("setrecord")) {
			JSONObject v = find("videos", "contentid", p.get("contentid"));
			if (v == null) {
				return envelope("0", "视频不存在", new JSONArray());
			}
			JSONObject cat = find("categories", "catid", v.getString("catid"));
			JSONObject r = new JSONObject(true);
			r.put("catid", v.getString("catid"));
			r.put("contentid", v.getString("contentid"));
			r.put("created", now());
			r.put("thumb", img(v.getString("thumb")));
			r.put("description", v.getString("description"));
			r.put("catthumb", cat == null ? "" : img(cat.getString("thumb")));
			r.put("catname", cat == null ? "" : cat.getString("name"));
			// 同一视频只留最近一次
			for (int i = records.size() - 1; i >= 0; i--) {
				if (records.getJSONObject(i).getString("contentid").equals(r.getString("contentid"))) {
					records.remove(i);
				}
			}
			records.add(r);
			JSONArray data = new JSONArray();
			data.add(r);
			return envelope("1", "记录成功", data);
		} else if (action.equals("getrecord")) {
			JSONArray list = new JSONArray();
			for (int i = records.size() - 1; i >= 0; i--) {
				list.add(records.get(i));
			}
			return envelope("1", "成功", page(list, p));
		}
		return envelope("0", "未知的action", null);
	}

	private static JSONObject weather(String cityname, String tp) {
		JSONObject city = find("cities", "name", cityname);
		if (city == null || !("7day".equals(tp) || "curr".equals(tp))) {
			return envelope("0", "没有该城市的天气", rs(new JSONArray()));
		}
		JSONArray days = city.getJSONArray("days");
		JSONArray rs = new JSONArray();
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Calendar c = Calendar.getInstance();
		if ("curr".equals(tp)) {
			// 实况：本小时整点发布，温度带两位单位“°C”，湿度带一位小数
			JSONObject cur = city.getJSONObject("curr");
			c.set(Calendar.MINUTE, 0);
			c.set(Calendar.SECOND, 0);
			String start = f.format(c.getTime());
			c.add(Calendar.HOUR_OF_DAY, 1);
			rs.add(weatherItem(city, cur.getString("weather"), days.getJSONObject(0), cur.getDouble("temp") + "°C",
					cur.getDoubleValue("humidity") + "", cur, start, f.format(c.getTime())));
		} else {
			// 预报七条，无实时温度（"0"）：今明两天各分白天(8-20时)、夜间(20时-次日8时)两条，
			// 其后三天每天一条（应用取第0、2、4、5、6条为连续五天）
			c.set(Calendar.HOUR_OF_DAY, 8);
			c.set(Calendar.MINUTE, 0);
			c.set(Calendar.SECOND, 0);
			for (int i = 0; i < 5 && i < days.size(); i++) {
				JSONObject d = days.getJSONObject(i);
				for (int half = 0; half < (i < 2 ? 2 : 1); half++) {
					String start = f.format(c.getTime());
					c.add(Calendar.HOUR_OF_DAY, i < 2 ? 12 : 24);
					rs.add(weatherItem(city, d.getString("weather"), d, "0", d.getString("humidity"), d, start,
							f.format(c.getTime())));
				}
			}
		}
		return envelope("1", "成功", rs(rs));
	}

	private static JSONObject weatherItem(JSONObject city, String weather, JSONObject day, String temp,
			String humidity, JSONObject wind, String start, String end) {
		JSONObject w = new JSONObject(true);
		w.put("id", city.getString("code"));
		w.put("cityname", city.getString("name"));
		w.put("weatherinfo", weather);
		w.put("forcaststartdt", start);
		w.put("forcastenddt", end);
		w.put("lowtemp", day.getString("low") + "°");
		w.put("hightemp", day.getString("high") + "°");
		w.put("temp", temp);
		w.put("windd", wind.getString("windd"));
		w.put("windv", wind.getString("windv"));
		w.put("humidity", humidity);
		return w;
	}

	private static JSONObject category(JSONObject c) {
		StringBuilder childids = new StringBuilder();
		for (Object o : db.getJSONArray("categories")) {
			JSONObject child = (JSONObject) o;
			if (child.getString("parentid").equals(c.getString("catid"))) {
				childids.append(childids.length() == 0 ? "" : ",").append(child.getString("catid"));
			}
		}
		JSONObject item = new JSONObject(true);
		item.put("catid", c.getString("catid"));
		item.put("parentid", c.getString("parentid"));
		item.put("name", c.getString("name"));
		item.put("childids", childids.toString());
		item.put("thumb", img(c.getString("thumb")));
		item.put("description", c.getString("description"));
		return item;
	}

	private static JSONObject group(JSONObject g) {
		JSONObject item = new JSONObject(true);
		item.put("catid", g.getString("catid"));
		item.put("contentid", g.getString("contentid"));
		item.put("title", g.getString("title"));
		item.put("thumb", img(g.getString("thumb")));
		item.put("tags", g.getString("tags"));
		item.put("published", g.getString("published"));
		item.put("pv", g.getString("pv"));
		item.put("comments", String.valueOf(commentsOf(g.getString("contentid")).size()));
		item.put("description", g.getString("description"));
		JSONArray pics = new JSONArray();
		JSONArray src = g.getJSONArray("pictures");
		for (int i = 0; i < src.size(); i++) {
			JSONObject s = src.getJSONObject(i);
			JSONObject pic = new JSONObject(true);
			pic.put("pictureid", s.getString("pictureid"));
			pic.put("contentid", g.getString("contentid"));
			pic.put("aid", s.getString("aid"));
			pic.put("image", img(s.getString("image")));
			pic.put("note", s.getString("note"));
			pic.put("url", img(s.getString("image")));
			pic.put("thumb", img(s.getString("image")));
			pic.put("sort", String.valueOf(i + 1));
			pics.add(pic);
		}
		// the app reads this key as written: picture_gorup
		item.put("picture_gorup", pics);
		return item;
	}

	/** the comments of one content, newest first */
	private static JSONArray commentsOf(String contentid) {
		JSONArray list = new JSONArray();
		for (int i = comments.size() - 1; i >= 0; i--) {
			JSONObject c = comments.getJSONObject(i);
			if (c.getString("contentid").equals(contentid)) {
				list.add(comment(c));
			}
		}
		return list;
	}

	private static JSONObject comment(JSONObject c) {
		JSONObject item = new JSONObject(true);
		item.put("contentid", c.getString("contentid"));
		item.put("content", c.getString("content"));
		item.put("nickname", c.getString("nickname"));
		item.put("photo", img(c.getString("photo")));
		item.put("time", c.getString("time"));
		return item;
	}

	/** data {rs, totla, page, pagesize} for page (from 1) of pagesize items, 10 by default */
	private static JSONObject page(JSONArray list, Map<String, String> p) {
		int page = number(p.get("page"), 1);
		int size = number(p.get("pagesize"), 10);
		JSONArray part = new JSONArray();
		for (int i = (page - 1) * size; i >= 0 && i < list.size() && i < page * size; i++) {
			part.add(list.get(i));
		}
		JSONObject data = rs(part);
		data.put("totla", String.valueOf(list.size()));
		data.put("page", String.valueOf(page));
		data.put("pagesize", String.valueOf(size));
		return data;
	}

	private static JSONObject rs(JSONArray rs) {
		JSONObject data = new JSONObject(true);
		data.put("rs", rs);
		return data;
	}

	private static int number(String s, int def) {
		try {
			int n = Integer.parseInt(s);
			return n > 0 ? n : def;
		} catch (Exception e) {
			return def;
		}
	}

	private static JSONObject find(String table, String key, String value) {
		for (Object o : db.getJSONArray(table)) {
			JSONObject item = (JSONObject) o;
			if (item.getString(key).equals(value)) {
				return item;
			}
		}
		return null;
	}

	private static String img(String name) {
		return db.getString("base") + "/img/" + name;
	}

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}
}
