// Stand-in for the game's servers (not the real services): the ranking service that
// RunRunRun.doUpdateRanking posts to, and the door service behind com.evvolia.door.WSEvvoliaDoor.
// JDK HttpServer on 127.0.0.1. Players are kept in memory per server; the door data comes from
// the file named by -Ddoor.data (default stubs/gameserver/door.properties, cwd = project root).
//
//   POST /ttkp2/ttkp2Service   form imei, name_old, name_new, score, ... -> ranking JSON
//   GET  /door/info?key=k1#k2  -> {"ret":1,"retstring":"","notify":..,"giftid":..,"vars":{..}}
//   GET  /door/charge?age=N    -> {"ret":1,"offers":[{"id","title","info","command","kind","point","package","state"}..]}
//   GET  /door/icon?id=N       -> the offer's PNG, or 404
package gameserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

public class GameServer {
	public static final String RANK_PATH = "/ttkp2/ttkp2Service";
	public static final String DOOR_PATH = "/door";

	private static class Player {
		String name;
		long score = -1;
	}

	private final HttpServer mServer;
	private final Map<String, Player> mPlayers = new LinkedHashMap<String, Player>();

	private GameServer(HttpServer server) {
		mServer = server;
	}

	/** Starts on 127.0.0.1:port (0 = any free port). */
	public static GameServer start(int port) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		final GameServer gs = new GameServer(server);
		server.createContext(RANK_PATH, new HttpHandler() {
			public void handle(HttpExchange ex) throws IOException {
				gs.handleRank(ex);
			}
		});
		server.createContext(DOOR_PATH, new HttpHandler() {
			public void handle(HttpExchange ex) throws IOException {
				gs.handleDoor(ex);
			}
		});
		server.start();
		return gs;
	}

	public void stop() {
		mServer.stop(0);
	}

	public int getPort() {
		return mServer.getAddress().getPort();
	}

	/** The value for -Drank.url. */
	public String rankUrl() {
		return "http://127.0.0.1:" + getPort() + RANK_PATH;
	}

	/** The value for -Ddoor.url. */
	public String doorUrl() {
		return "http://127.0.0.1:" + getPort() + DOOR_PATH;
	}

	public static void main(String[] args) throws IOException {
		GameServer gs = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
		System.out.println("rank.url=" + gs.rankUrl());
		System.out.println("door.url=" + gs.doorUrl());
	}

	// ---- ranking ----

	private void handleRank(HttpExchange ex) throws IOException {
		String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		Map<String, String> form = parseForm(body);
		String json;
		synchronized (mPlayers) {
			json = rank(form);
		}
		send(ex, 200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
	}

	private String rank(Map<String, String> form) {
		String imei = String.valueOf(form.get("imei"));
		Player p = mPlayers.get(imei);
		if (p == null) {
			p = new Player();
			p.name = String.valueOf(form.get("name_old"));
			mPlayers.put(imei, p);
		}
		int[] before = standing(p);
		try {
			p.score = Math.max(p.score, Long.parseLong(form.get("score")));
		} catch (NumberFormatException e) {
		}
		String nameNew = form.get("name_new");
		boolean nameOk = isValidName(nameNew);
		if (nameOk)
			p.name = nameNew;
		int[] after = standing(p);
		List<Player> list = sorted();
		int total = list.size();

		StringBuilder sb = new StringBuilder("{");
		field(sb, "level", before[2] + "," + after[2]);
		field(sb, "rank_changes", String.valueOf(before[0] - after[0]));
		field(sb, "over_players", after[1] > 0 ? total + "," + after[1] : String.valueOf(total));
		for (int i = 0; i < 3; i++) {
			Player o = i < total ? list.get(i) : null;
			field(sb, "name" + (i + 1), o != null ? o.name : "");
			field(sb, "rank" + (i + 1), o != null ? String.valueOf(i + 1) : "");
			field(sb, "score" + (i + 1), o != null ? String.valueOf(Math.max(o.score, 0)) : "");
		}
		field(sb, "validate_name_new", nameOk ? "1" : "0");
		field(sb, "nameself", p.name);
		field(sb, "rankself", String.valueOf(after[0]));
		field(sb, "scoreself", String.valueOf(Math.max(p.score, 0)));
		sb.setLength(sb.length() - 1);
		return sb.append('}').toString();
	}

	/** Players by score, best first; equal scores keep the order in which players first posted. */
	private List<Player> sorted() {
		List<Player> list = new ArrayList<Player>(mPlayers.values());
		list.sort((a, b) -> Long.compare(b.score, a.score));
		return list;
	}

	/** {rank, players with a lower score, level 0..10 (share of the others beaten)}. */
	private int[] standing(Player p) {
		int total = mPlayers.size();
		int over = 0;
		for (Player o : mPlayers.values())
			if (o.score < p.score)
				over++;
		int level = total > 1 ? over * 10 / (total - 1) : 0;
		return new int[] {sorted().indexOf(p) + 1, over, level};
	}

	/** Letters and digits only (Chinese characters are letters); not empty. */
	static boolean isValidName(String name) {
		if (name == null || name.isEmpty())
			return false;
		return name.codePoints().allMatch(Character::isLetterOrDigit);
	}

	// ---- door ----

	private void handleDoor(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath().substring(DOOR_PATH.length());
		Map<String, String> query = parseForm(ex.getRequestURI().getRawQuery());
		File dataFile = new File(System.getProperty("door.data", "stubs/gameserver/door.properties"));
		Properties data = new Properties();
		try (Reader r = new InputStreamReader(Files.newInputStream(dataFile.toPath()), StandardCharsets.UTF_8)) {
			data.load(r);
		}
		if (path.equals("/info")) {
			StringBuilder vars = new StringBuilder("{");
			String key = query.get("key");
			if (key != null) {
				for (String k : key.split("#")) {
					String v = data.getProperty("var." + k);
					if (v != null)
						field(vars, k, v);
				}
			}
			if (vars.length() > 1)
				vars.setLength(vars.length() - 1);
			vars.append('}');
			StringBuilder sb = new StringBuilder("{\"ret\":1,\"retstring\":\"\",");
			field(sb, "notify", data.getProperty("notify", ""));
			sb.append("\"giftid\":").append(Long.parseLong(data.getProperty("giftid", "0")));
			sb.append(",\"vars\":").append(vars).append('}');
			sendJson(ex, sb.toString());
		} else if (path.equals("/charge")) {
			int age = query.containsKey("age") ? Integer.parseInt(query.get("age")) : Integer.MAX_VALUE;
			StringBuilder sb = new StringBuilder("{\"ret\":1,\"offers\":[");
			boolean first = true;
			for (String id : data.getProperty("offers", "").split(",")) {
				id = id.trim();
				if (id.isEmpty() || Integer.parseInt(data.getProperty("offer." + id + ".age", "0")) > age)
					continue;
				if (!first)
					sb.append(',');
				first = false;
				sb.append("{\"id\":").append(Long.parseLong(id)).append(',');
				for (String f : new String[] {"title", "info", "command", "package"})
					field(sb, f, data.getProperty("offer." + id + "." + f, ""));
				sb.append("\"kind\":").append(Integer.parseInt(data.getProperty("offer." + id + ".kind", "0")));
				sb.append(",\"point\":").append(Integer.parseInt(data.getProperty("offer." + id + ".point", "0")));
				sb.append(",\"state\":").append(Integer.parseInt(data.getProperty("offer." + id + ".state", "0")));
				sb.append('}');
			}
			sendJson(ex, sb.append("]}").toString());
		} else if (path.equals("/icon")) {
			String icon = data.getProperty("offer." + query.get("id") + ".icon");
			File f = icon == null ? null : new File(dataFile.getAbsoluteFile().getParentFile(), icon);
			if (f != null && f.isFile())
				send(ex, 200, "image/png", Files.readAllBytes(f.toPath()));
			else
				send(ex, 404, "text/plain", new byte[0]);
		} else {
			send(ex, 404, "text/plain", new byte[0]);
		}
	}

	// ---- helpers ----

	private static Map<String, String> parseForm(String s) {
		Map<String, String> m = new HashMap<String, String>();
		if (s == null)
			return m;
		for (String pair : s.split("&")) {
			int eq = pair.indexOf('=');
			if (eq <= 0)
				continue;
			m.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
					URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
		}
		return m;
	}

	/** Appends "name":"value", with the value as a JSON string (non-ASCII as \\u escapes). */
	private static void field(StringBuilder sb, String name, String value) {
		quote(sb, name);
		sb.append(':');
		quote(sb, value);
		sb.append(',');
	}

	private static void quote(StringBuilder sb, String s) {
		sb.append('"');
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (c == '"' || c == '\\')
				sb.append('\\').append(c);
			else if (c < 0x20 || c > 0x7e)
				sb.append(String.format("\\u%04x", (int) c));
			else
				sb.append(c);
		}
		sb.append('"');
	}

	private static void sendJson(HttpExchange ex, String json) throws IOException {
		send(ex, 200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
	}

	private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(body);
		}
	}
}
