/*
 * Replacement for the shopping feed servers that the app reads (app.api.shopfeed.example, jkjby.shopfeed.example,
 * app.api.dealhub.example, app.api.pricenet.example, zhekou.pricenet.example, jkjby.shop.example,
 * app.api.shop.example, api.shopdeals.example and their picture hosts), which can't be had here.
 * It answers every feed by its path and query, whatever the host, from a catalogue file: it filters, pages and
 * sorts the catalogue's products, answers any picture with a plain square of one colour that its address picks,
 * and anything else with 404.
 * The app reaches it through the JVM's http.proxyHost/http.proxyPort.
 */
package shopfeed;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * handle sends picture paths to picture and every other path to answer, which picks a reply by
 * path and, on some paths, by the model parameter. Product lists come from products, which filters
 * the catalogue, and then page, which sorts, slices by page_size (10 when absent) and adds is_end
 * and totalpage as strings; search results use other field names. A null answer or a
 * JSONException, such as a missing catalogue key, becomes a 404. The counter rises only after the
 * exchange is closed, for both 200 and 404 replies.
 */
public class FeedServer {
	private final JSONObject catalogue;
	private final AtomicInteger requests = new AtomicInteger();
	private HttpServer server;

	public FeedServer(File catalogueFile) throws Exception {
		catalogue = new JSONObject(new String(Files.readAllBytes(catalogueFile.toPath()), StandardCharsets.UTF_8));
	}

	/** Starts on a free port of 127.0.0.1 and returns that port. */
	public int start() throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", this::handle);
		server.start();
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	/** How many requests it has answered so far. */
	public int requests() {
		return requests.get();
	}

	private void handle(HttpExchange exchange) throws IOException {
		URI uri = exchange.getRequestURI();
		String path = uri.getPath();
		byte[] body = null;
		String type = "application/json; charset=utf-8";
		try {
			if (path.matches(".*\\.(jpg|jpeg|png|gif)")) {
				body = picture(path);
				type = "image/png";
			} else {
				Object answer = answer(path, query(uri.getRawQuery()));
				if (answer != null) {
					body = answer.toString().getBytes(StandardCharsets.UTF_8);
				}
			}
		} catch (JSONException e) {
			body = null;
		}
		if (body == null) {
			exchange.sendResponseHeaders(404, -1);
		} else {
			exchange.getResponseHeaders().set("Content-Type", type);
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream os = exchange.getResponseBody()) {
				os.write(body);
			}
		}
		exchange.close();
		requests.incrementAndGet();
	}

	/** A 200 by 200 square of one light colour, so that the pictures on a screen can be told apart. */
	private static byte[] picture(String path) throws IOException {
		int[] pixels = new int[200 * 200];
		Arrays.fill(pixels, Color.HSBtoRGB((float) (path.hashCode() * 0.618034 % 1), 0.35f, 0.95f));
		BufferedImage image = new BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB);
		image.setRGB(0, 0, 200, 200, pixels, 0, 200);
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(image, "png", png);
		return png.toByteArray();
	}

	private Object answer(String path, Map<String, String> q) throws JSONException {
		String model = q.get("model");
		switch (path) {
		case "/jkjby/view/tmzk_api.php": // 搜索
			return page(products("keyword", q.get("keyword")), q, "list", true);
		case "/jkjby/view/list_api.php": // 九块九（首页、分类）
		case "/jkjby/view/etao99.php": // 九块九（另一版本）
			return page(products("cid", q.get("cid")), q, "list", false);
		case "/zkb/api/zhuanti.php": // 主题，带zid时是主题里的商品
			if (q.get("zid") == null) {
				return new JSONObject().put("data", catalogue.getJSONArray("topics"));
			}
			return page(products("zid", q.get("zid")), q, "data", false);
		case "/zkb/api/zhekoubao.php":
			if ("miaosha_cate".equals(model)) {
				return new JSONObject().put("data", catalogue.getJSONArray("slots"));
			} else if ("miaosha_data".equals(model)) {
				return page(products("slot", q.get("id")), q, "data", false);
			} else if ("xihuan".equals(model)) {
				return page(products("xihuan", "true"), q, "data", false);
			}
			return null;
		case "/zkb/api/hot_keyword.php":
			JSONArray keywords = new JSONArray();
			JSONArray names = catalogue.getJSONArray("keywords");
			for (int i = 0; i < names.length(); i++) {
				keywords.put(new JSONArray().put(names.getString(i)));
			}
			return new JSONArray().put(new JSONObject().put("list", keywords));
		case "/zkb/api/ad.php":
			return new JSONObject().put("data", catalogue.getJSONArray("banners"));
		case "/jkjby/view/partner/api/show.php":
			return new JSONObject().put("list", catalogue.getJSONArray("partner_ads"));
		case "/newapps/tttj/api/index.php": // 天天特价
		case "/newapps/zhekoubao/api/index.php": // 天天特价（另一版本，分类用id）
			if ("tttj_data".equals(model)) {
				String cid = q.get("cid") != null ? q.get("cid") : q.get("id");
				return page(products("tttj_cid", cid), q, "list", false);
			} else if ("tttj_cate_list".equals(model)) {
				return new JSONObject().put("list", catalogue.getJSONArray("tttj_categories"));
			}
			return null;
		case "/cnine/api/index.php": // 九块九分类，id是分类列表的地址
			if ("cate_list".equals(model)) {
				return new JSONObject().put("list", catalogue.getJSONArray("jkj_categories"));
			}
			return null;
		default:
			return null;
		}
	}

	/** The catalogue's products whose field matches the value; all of them when the value is missing or empty. */
	private List<JSONObject> products(String field, String value) throws JSONException {
		List<JSONObject> list = new ArrayList<JSONObject>();
		JSONArray all = catalogue.getJSONArray("products");
		for (int i = 0; i < all.length(); i++) {
			JSONObject p = all.getJSONObject(i);
			if (value == null || value.isEmpty()
					|| field.equals("keyword") && p.getString("title").toLowerCase().contains(value.toLowerCase())
					|| value.equals(p.optString(field))) {
				list.add(p);
			}
		}
		return list;
	}

	/** One page of the products, in the order that sort asks for, with is_end and totalpage. */
	private JSONObject page(List<JSONObject> list, Map<String, String> q, String key, boolean search)
			throws JSONException {
		Comparator<JSONObject> order = null;
		String sort = q.get("sort");
		if ("p".equals(sort)) {
			order = Comparator.comparingDouble(p -> p.optDouble("now_price"));
		} else if ("pd".equals(sort)) {
			order = Comparator.comparingDouble(p -> -p.optDouble("now_price"));
		} else if ("d".equals(sort)) {
			order = Comparator.comparingInt(p -> -p.optInt("sales"));
		} else if ("s".equals(sort)) {
			order = Comparator.comparingInt(p -> -p.optInt("popularity"));
		}
		if (order != null) {
			list.sort(order);
		}
		int size = catalogue.optInt("page_size", 10);
		int totalPage = Math.max(1, (list.size() + size - 1) / size);
		int page = 1;
		if (q.get("page") != null && q.get("page").matches("\\d+")) {
			page = Math.max(1, Integer.parseInt(q.get("page")));
		}
		JSONArray items = new JSONArray();
		for (int i = (page - 1) * size; i < Math.min(list.size(), page * size); i++) {
			JSONObject p = list.get(i);
			JSONObject item = new JSONObject();
			if (search) {
				item.put("item_id", p.getString("num_iid")).put("price_with_rate", p.getString("now_price"))
						.put("price", p.getString("origin_price")).put("pic_path", p.getString("pic_url"));
			} else {
				item.put("num_iid", p.getString("num_iid")).put("now_price", p.getString("now_price"))
						.put("origin_price", p.getString("origin_price")).put("pic_url", p.getString("pic_url"));
			}
			items.put(item.put("title", p.getString("title")).put("discount", p.getString("discount")));
		}
		return new JSONObject().put(key, items).put("is_end", page >= totalPage ? "1" : "0")
				.put("totalpage", String.valueOf(totalPage));
	}

	private static Map<String, String> query(String rawQuery) {
		Map<String, String> q = new HashMap<String, String>();
		if (rawQuery != null) {
			for (String pair : rawQuery.split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0) {
					q.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
				}
			}
		}
		return q;
	}
}
