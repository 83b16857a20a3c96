// A stand-in for the app's feed servers, which can't be reached here. It is a small HTTP server that
// answers every feed path the app reads (see /work/shared/FEED.md) with JSON computed at each request
// from one data set (stubs/feed/feed-data.json): filtered by the query, looked up by id or URL, paged.
// It also draws the pictures the data names (/image/<w>x<h>/<rrggbb>.png) as plain PNGs.
// start() points Java's http proxy at it, so every http:// URL the app opens, whatever its host,
// arrives here; the request line then carries the whole URL and we route by its path.
package feedstandin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.Deflater;
import java.util.zip.DeflaterOutputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class FeedStandIn {

	private static final String[] PROXY_KEYS = { "http.proxyHost", "http.proxyPort", "http.nonProxyHosts" };
	private static final Pattern IMAGE = Pattern.compile("/image/(\\d+)x(\\d+)/([0-9a-fA-F]{6})\\.png");

	private final JSONObject data;
	private final HttpServer server;
	private final ExecutorService pool;
	private final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
	private final String[] savedProxy = new String[PROXY_KEYS.length];
	private final Map<String, byte[]> pngs = new ConcurrentHashMap<>(); // an image depends only on its path

	private FeedStandIn(JSONObject data) throws IOException {
		this.data = data;
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		pool = Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "feed-stand-in");
			t.setDaemon(true);
			return t;
		});
		server.setExecutor(pool);
		server.createContext("/", this::handle);
	}

	/** Loads the data set, starts the server on a free port and routes http:// through it. */
	public static FeedStandIn start() {
		try {
			String file = System.getProperty("feed.data", "stubs/feed/feed-data.json");
			JSONObject data = new JSONObject(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8));
			// Without TCP_NODELAY each answer waits ~40 ms (Nagle vs delayed ACK); read when the
			// JDK's server classes first load.
			if (System.getProperty("sun.net.httpserver.nodelay") == null)
				System.setProperty("sun.net.httpserver.nodelay", "true");
			FeedStandIn feed = new FeedStandIn(data);
			feed.server.start();
			for (int i = 0; i < PROXY_KEYS.length; i++)
				feed.savedProxy[i] = System.getProperty(PROXY_KEYS[i]);
			System.setProperty("http.proxyHost", "127.0.0.1");
			System.setProperty("http.proxyPort", String.valueOf(feed.port()));
			System.setProperty("http.nonProxyHosts", "");
			return feed;
		} catch (IOException | JSONException e) {
			throw new IllegalStateException("feed stand-in could not start: " + e, e);
		}
	}

	/** Stops the server and puts the proxy settings back as they were. */
	public void stop() {
		server.stop(0);
		pool.shutdownNow();
		for (int i = 0; i < PROXY_KEYS.length; i++) {
			if (savedProxy[i] == null) System.clearProperty(PROXY_KEYS[i]);
			else System.setProperty(PROXY_KEYS[i], savedProxy[i]);
		}
	}

	public int port() {
		return server.getAddress().getPort();
	}

	/** The live data set: answers are computed from it at each request, so changes show at once. */
	public JSONObject data() {
		return data;
	}

	/** "path?query" of every request received, in order. */
	public List<String> requests() {
		return requests;
	}

	public static void main(String[] args) {
		FeedStandIn feed = start();
		System.out.println("feed stand-in on 127.0.0.1:" + feed.port()
				+ " (e.g. curl -x 127.0.0.1:" + feed.port() + " 'http://mobileapi.example/Feed/')");
	}

	// ------------------------------------------------------------------ HTTP

	private void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			String raw = ex.getRequestURI().getRawQuery();
			requests.add(raw == null ? path : path + "?" + raw);
			Matcher m = IMAGE.matcher(path);
			if (m.matches()) {
				int w = Integer.parseInt(m.group(1)), h = Integer.parseInt(m.group(2));
				if (w < 1 || h < 1 || w > 640 || h > 640) send(ex, 404, null, null);
				else send(ex, 200, "image/png", pngs.computeIfAbsent(path, k -> png(w, h, Integer.parseInt(m.group(3), 16))));
				return;
			}
			Object answer;
			synchronized (data) {
				answer = answer(path.endsWith("/") ? path.substring(0, path.length() - 1) : path, query(raw));
			}
			if (answer == null) send(ex, 404, null, null);
			else send(ex, 200, "application/json; charset=utf-8", answer.toString().getBytes(StandardCharsets.UTF_8));
		} catch (Exception e) {
			e.printStackTrace();
			send(ex, 500, null, null);
		} finally {
			ex.close();
		}
	}

	private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
		if (type != null) ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body == null ? -1 : body.length);
		if (body != null) {
			OutputStream out = ex.getResponseBody();
			out.write(body);
			out.close();
		}
	}

	/** Query parameters by name, any case (the app sends both "url" and "URL"), values decoded. */
	private static Map<String, String> query(String raw) {
		Map<String, String> q = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
		if (raw == null) return q;
		for (String part : raw.split("&")) {
			int eq = part.indexOf('=');
			if (eq > 0) q.put(part.substring(0, eq), decode(part.substring(eq + 1)));
		}
		return q;
	}

	private static String decode(String s) {
		return URLDecoder.decode(s, StandardCharsets.UTF_8);
	}

	// ------------------------------------------------------------------ answers

	/** The answer for a path (no trailing slash), or null for 404. */
	private Object answer(String path, Map<String, String> q) throws JSONException {
		String sports = URI.create(data.getString("sportsBase")).getPath(); // e.g. /LiveScore/
		switch (path) {
		case "/Feed": return feed();
		case "/News/NewsArticlesFull": return newsList(q.get("categoryRef"));
		case "/News/NewsArticle": return newsArticle(q.get("url"));
		case "/Columnists/ColumnistsArticleTeasers": return columnists(q.get("categoryRef"), true);
		case "/Columnists/ColumnistsArticleAllTeasers": return columnists(q.get("categoryRef"), false);
		case "/Columnists/ColumnistsArticle": return columnistArticle(q.get("url"));
		case "/Gallery/GalleryCategories": return pickAll(data.getJSONArray("galleryCategories"), "Title", "Ref", "IconURL");
		case "/Gallery/GalleryAlbumTeasers": return albumPage(q.get("categoryRef"), q.get("pageIndex"));
		case "/Gallery/GalleryAlbum": return album(q.get("albumId"));
		case "/Video/VideoCategories": return pickAll(data.getJSONArray("videoCategories"), "Title", "Ref", "IconURL");
		case "/Video/VideoClipsIndex": return clipIndex(q.get("categoryRef"));
		case "/Video/VideoClipTeasers": return clipTeasers(q.get("IDs"), q.get("pageSize"));
		case "/Video/VideoClip": {
			JSONObject clip = find(data.getJSONArray("clips"), "ID", q.get("URL"));
			return clip == null ? null : pick(clip, "VideoURL", "Title");
		}
		}
		if (path.equals(sports + "Leagues")) return pickAll(data.getJSONArray("leagues"), "LeagueId", "Description");
		if (path.equals(sports + "Matches"))
			return pickAll(data.getJSONArray("liveMatches"), "HomeTeamName", "AwayTeamName", "Score", "Status");
		if (path.equals(sports + "TvPrograms")) return new JSONArray().put(copy(data.getJSONObject("tvProgrammes")));
		if (path.equals(sports + "Standing") || path.equals(sports + "Fixture")) {
			JSONObject league = find(data.getJSONArray("leagues"), "LeagueId", q.get("leagueId"));
			if (league == null) return null;
			if (path.endsWith("Fixture")) return new JSONArray().put(copy(league.getJSONObject("fixture")));
			JSONObject standing = new JSONObject().put("leagueId", league.getString("LeagueId"))
					.put("pointTable", pickAll(league.getJSONArray("pointTable"), "Name", "Played", "Average", "Points"));
			return new JSONArray().put(standing);
		}
		return null;
	}

	private JSONObject feed() throws JSONException {
		String base = data.getString("sportsBase");
		JSONObject live = new JSONObject()
				.put("LiveMatchListUrl", base + "Matches/")
				.put("FixtureUrl", base + "Fixture/?leagueId=")
				.put("StandingUrl", base + "Standing/?leagueId=")
				.put("TVProgramUrl", base + "TvPrograms/")
				.put("LeagueListUrl", base + "Leagues/");
		JSONObject params = new JSONObject()
				.put("Headlines", new JSONObject().put("-Size", String.valueOf(data.getInt("headlineSize"))))
				.put("LiveScore", live);
		return new JSONObject().put("AndroidFeed", new JSONObject().put("Parameters", params));
	}

	/** The articles of a news category, in data order; "AnaSayfa" is all of them. */
	private JSONArray newsList(String ref) throws JSONException {
		if (!contains(data.getJSONArray("newsCategories"), ref)) return null;
		JSONArray out = new JSONArray();
		JSONArray articles = data.getJSONArray("articles");
		for (int i = 0; i < articles.length(); i++) {
			JSONObject a = articles.getJSONObject(i);
			if (inCategory(a, ref)) out.put(pick(a, "Title", "Spot", "URL", "ExternalURL", "ListImageURL"));
		}
		return out;
	}

	/** An article page, found by its URL or by its ExternalURL (the app asks for whichever it kept). */
	private JSONObject newsArticle(String url) throws JSONException {
		if (url == null) return null;
		JSONArray articles = data.getJSONArray("articles");
		for (int i = 0; i < articles.length(); i++) {
			JSONObject a = articles.getJSONObject(i);
			if (sameUrl(url, a.optString("URL")) || sameUrl(url, a.optString("ExternalURL")))
				return pick(a, "Title", "Spot", "SmallImageURL", "Description", "ModifiedDate", "CreatedDateReal");
		}
		return null;
	}

	/** Columnist teasers: today's (Daily) or all of them. */
	private JSONArray columnists(String ref, boolean dailyOnly) throws JSONException {
		if (ref != null && !ref.equals(data.getString("columnistsRef"))) return null;
		JSONArray out = new JSONArray();
		JSONArray all = data.getJSONArray("columnists");
		for (int i = 0; i < all.length(); i++) {
			JSONObject c = all.getJSONObject(i);
			if (!dailyOnly || c.optBoolean("Daily")) out.put(pick(c, "ID", "Columnist", "Title", "ThumbImageURL", "URL"));
		}
		return out;
	}

	private JSONObject columnistArticle(String url) throws JSONException {
		JSONArray all = data.getJSONArray("columnists");
		for (int i = 0; i < all.length(); i++) {
			JSONObject c = all.getJSONObject(i);
			if (url != null && sameUrl(url, c.getString("URL"))) {
				JSONObject article = pick(c, "Title", "Description");
				return pick(c, "Columnist", "SmallImageURL").put("Articles", new JSONArray().put(article));
			}
		}
		return null;
	}

	/** One page (pageIndex from 0, galleryPageSize albums) of a gallery category; past the end []. */
	private JSONArray albumPage(String ref, String pageIndex) throws JSONException {
		if (find(data.getJSONArray("galleryCategories"), "Ref", ref) == null) return null;
		int size = data.getInt("galleryPageSize");
		int page;
		try {
			page = pageIndex == null ? 0 : Integer.parseInt(pageIndex);
		} catch (NumberFormatException e) {
			return null;
		}
		JSONArray out = new JSONArray();
		JSONArray albums = data.getJSONArray("albums");
		int n = 0;
		for (int i = 0; i < albums.length(); i++) {
			JSONObject a = albums.getJSONObject(i);
			if (!inCategory(a, ref)) continue;
			if (n / size == page) out.put(pick(a, "ID", "Title", "ThumbImageURL"));
			n++;
		}
		return out;
	}

	private JSONArray album(String id) throws JSONException {
		JSONObject a = find(data.getJSONArray("albums"), "ID", id);
		return a == null ? null : pickAll(a.getJSONArray("Pictures"), "ImageURL", "Description");
	}

	private JSONArray clipIndex(String ref) throws JSONException {
		if (find(data.getJSONArray("videoCategories"), "Ref", ref) == null) return null;
		JSONArray out = new JSONArray();
		JSONArray clips = data.getJSONArray("clips");
		for (int i = 0; i < clips.length(); i++) {
			JSONObject c = clips.getJSONObject(i);
			if (inCategory(c, ref)) out.put(pick(c, "ID"));
		}
		return out;
	}

	/** Teasers of the listed clip ids (comma-separated), in the listed order, at most pageSize. */
	private JSONArray clipTeasers(String ids, String pageSize) throws JSONException {
		if (ids == null) return null;
		int max = Integer.MAX_VALUE;
		try {
			if (pageSize != null) max = Integer.parseInt(pageSize);
		} catch (NumberFormatException e) {
			// no limit
		}
		JSONArray out = new JSONArray();
		for (String id : ids.split(",")) {
			JSONObject c = find(data.getJSONArray("clips"), "ID", id.trim());
			if (c != null && out.length() < max) out.put(pick(c, "VideoURL", "Title", "LargeImageURL"));
		}
		return out;
	}

	// ------------------------------------------------------------------ helpers

	/** "AnaSayfa" holds everything; otherwise the item's Category or one of its Categories is ref. */
	private static boolean inCategory(JSONObject item, String ref) throws JSONException {
		if ("AnaSayfa".equals(ref)) return true;
		if (ref == null) return false;
		if (ref.equals(item.optString("Category", null))) return true;
		JSONArray cats = item.optJSONArray("Categories");
		return cats != null && contains(cats, ref);
	}

	private static boolean contains(JSONArray arr, String value) throws JSONException {
		for (int i = 0; i < arr.length(); i++)
			if (arr.getString(i).equals(value)) return true;
		return false;
	}

	private static boolean sameUrl(String asked, String stored) {
		return !stored.isEmpty() && (asked.equals(stored) || asked.equals(decode(stored)));
	}

	private static JSONObject find(JSONArray arr, String key, String value) throws JSONException {
		if (value == null) return null;
		for (int i = 0; i < arr.length(); i++) {
			JSONObject o = arr.getJSONObject(i);
			if (value.equals(o.optString(key, null))) return o;
		}
		return null;
	}

	/** A new object with those of the keys that src has. */
	private static JSONObject pick(JSONObject src, String... keys) throws JSONException {
		JSONObject out = new JSONObject();
		for (String k : keys)
			if (src.has(k)) out.put(k, src.get(k));
		return out;
	}

	private static JSONArray pickAll(JSONArray src, String... keys) throws JSONException {
		JSONArray out = new JSONArray();
		for (int i = 0; i < src.length(); i++) out.put(pick(src.getJSONObject(i), keys));
		return out;
	}

	/** A copy of an object whose values are arrays of objects, keys in the data's order. */
	private static JSONObject copy(JSONObject src) throws JSONException {
		JSONObject out = new JSONObject();
		for (Iterator<String> it = src.keys(); it.hasNext();) {
			String k = it.next();
			out.put(k, new JSONArray(src.getJSONArray(k).toString()));
		}
		return out;
	}

	/** A w x h PNG of one colour (8-bit RGB), written by hand so no AWT is needed. */
	static byte[] png(int w, int h, int rgb) {
		byte[] row = new byte[1 + 3 * w]; // filter byte 0, then RGB triples
		for (int x = 0; x < w; x++) {
			row[1 + 3 * x] = (byte) (rgb >> 16);
			row[2 + 3 * x] = (byte) (rgb >> 8);
			row[3 + 3 * x] = (byte) rgb;
		}
		ByteArrayOutputStream pixels = new ByteArrayOutputStream();
		Deflater deflater = new Deflater(9);
		try (DeflaterOutputStream z = new DeflaterOutputStream(pixels, deflater)) {
			for (int y = 0; y < h; y++) z.write(row);
		} catch (IOException e) {
			throw new IllegalStateException(e); // cannot happen: it writes to memory
		} finally {
			deflater.end();
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.writeBytes(new byte[] { (byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n' });
		ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
		writeInt(ihdr, w);
		writeInt(ihdr, h);
		ihdr.writeBytes(new byte[] { 8, 2, 0, 0, 0 }); // 8 bits, RGB, deflate, no filter, no interlace
		chunk(out, "IHDR", ihdr.toByteArray());
		chunk(out, "IDAT", pixels.toByteArray());
		chunk(out, "IEND", new byte[0]);
		return out.toByteArray();
	}

	private static void chunk(ByteArrayOutputStream out, String type, byte[] body) {
		byte[] t = type.getBytes(StandardCharsets.US_ASCII);
		writeInt(out, body.length);
		out.writeBytes(t);
		out.writeBytes(body);
		CRC32 crc = new CRC32();
		crc.update(t);
		crc.update(body);
		writeInt(out, (int) crc.getValue());
	}

	private static void writeInt(ByteArrayOutputStream out, int v) {
		out.write(v >>> 24);
		out.write(v >>> 16);
		out.write(v >>> 8);
		out.write(v);
	}
}
