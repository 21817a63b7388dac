package com.ixmerex.service;

import com.alrorio.util.StreamTool;
import com.ixmerex.entity.AdviceBean;
import com.ixmerex.entity.FenleiBean;
import com.ixmerex.entity.JhsBean;
import com.ixmerex.entity.JkjBean;
import com.ixmerex.entity.OtherBean;
import com.ixmerex.entity.TttjBean;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 从服务器取数据并解析，取不到或解析失败时返回 null
 */
public class DataService {

	/**
	 * Returns null on any exception or any status other than 200; connecting gives up after 6
	 * seconds.
	 */
	public static byte[] getByteArrayDataFromServer(String urlPath) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(urlPath).openConnection();
			conn.setRequestMethod("GET");
			conn.setConnectTimeout(6 * 1000);
			if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
				// StreamTool.read closes the input stream once the body is read.
				return StreamTool.read(conn.getInputStream());
			}
		} catch (Exception e) {
		}
		return null;
	}

	public static List<JkjBean> parseJkj(String json) {
		try {
			List<JkjBean> list = new ArrayList<JkjBean>();
			// One missing key in any item makes the whole parse return null, not a partial list;
			// an empty array gives an empty list.
			JSONArray array = new JSONObject(json).getJSONArray("list");
			for (int i = 0; i < array.length(); i++) {
				JSONObject obj = array.getJSONObject(i);
				// getString also turns numbers into text, so numeric prices arrive as strings.
				list.add(new JkjBean(obj.getString("num_iid"), obj.getString("title"),
						obj.getString("pic_url"), obj.getString("now_price"),
						obj.getString("origin_price")));
			}
			return list;
		} catch (JSONException e) {
			return null;
		}
	}

	public static List<TttjBean> parseTttj(String json) {
		try {
			List<TttjBean> list = new ArrayList<TttjBean>();
			JSONArray array = new JSONObject(json).getJSONArray("list");
			for (int i = 0; i < array.length(); i++) {
				JSONObject obj = array.getJSONObject(i);
				// Same shape as parseJkj; only the bean type differs, so TttjAdapter can show the
				// result.
				list.add(new TttjBean(obj.getString("num_iid"), obj.getString("title"),
						obj.getString("pic_url"), obj.getString("now_price"),
						obj.getString("origin_price")));
			}
			return list;
		} catch (JSONException e) {
			return null;
		}
	}

	public static List<JhsBean> parseJhs(String json) {
		try {
			List<JhsBean> list = new ArrayList<JhsBean>();
			JSONArray array = new JSONObject(json).getJSONArray("list");
			for (int i = 0; i < array.length(); i++) {
				JSONObject obj = array.getJSONObject(i);
				list.add(new JhsBean(obj.getString("num_iid"), obj.getString("title")));
			}
			return list;
		} catch (JSONException e) {
			return null;
		}
	}

	public static OtherBean parseTttjOther(String json) {
		return parseOther(json);
	}

	public static OtherBean parseJhsOther(String json) {
		return parseOther(json);
	}

	// 列表的总页数
	private static OtherBean parseOther(String json) {
		try {
			// The key is lowercase totalpage; both list types share this shape.
			return new OtherBean(new JSONObject(json).getString("totalpage"));
		} catch (JSONException e) {
			return null;
		}
	}

	public static List<FenleiBean> parseTttjAndZkbId(String json) {
		return parseFenlei(json);
	}

	public static List<FenleiBean> parseJkjId(String json) {
		return parseFenlei(json);
	}

	// 分类列表，每个分类只取id
	private static List<FenleiBean> parseFenlei(String json) {
		try {
			List<FenleiBean> list = new ArrayList<FenleiBean>();
			JSONArray array = new JSONObject(json).getJSONArray("list");
			for (int i = 0; i < array.length(); i++) {
				list.add(new FenleiBean(array.getJSONObject(i).getString("id")));
			}
			return list;
		} catch (JSONException e) {
			return null;
		}
	}

	public static List<AdviceBean> parseAdvice(String json) {
		try {
			List<AdviceBean> list = new ArrayList<AdviceBean>();
			// Banners are read from the "data" array, unlike the other parsers which use "list".
			JSONArray array = new JSONObject(json).getJSONArray("data");
			for (int i = 0; i < array.length(); i++) {
				JSONObject obj = array.getJSONObject(i);
				list.add(new AdviceBean(obj.getString("iphonezimg"), obj.getString("link")));
			}
			return list;
		} catch (JSONException e) {
			return null;
		}
	}
}
