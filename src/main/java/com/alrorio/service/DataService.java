/*
 * Fetches JSON through DataLoader and maps it into the app's entity beans, plus two device
 * lookups: the app version name and ANDROID_ID. Each parse method builds a DataLoader from the
 * context, asks it for the stream at urlPath, and returns null when that stream is null. Otherwise
 * StreamTool reads the whole stream into bytes, org.json parses it, and named fields are copied
 * into beans. parseTttj, parseJkj, parseProduct and parseSousuo pack consecutive items two at a
 * time into one ProductBean. JSON errors, such as a missing key, are thrown to the caller rather
 * than caught.
 */
package com.alrorio.service;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;

import com.alrorio.entity.AdviceBean;
import com.alrorio.entity.ProductBean;
import com.alrorio.entity.SingleProduct;
import com.alrorio.entity.TotalProductBean;
import com.alrorio.entity.ZhaoyizhaoTupianBean;
import com.alrorio.entity.ZhutiBean;
import com.alrorio.util.StreamTool;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 
 * 这里都是在专门提供数据网络解析享的 
 * 
 *
 */
public class DataService {

	/**
	 * Reads the whole stream into memory and parses it as one JSON object; new String(byte[])
	 * names no charset, so the platform default decodes the bytes and non-ASCII text relies on
	 * that default matching the body's encoding.
	 */
	public static JSONObject inputStream2JSONObject(InputStream inputStream)
			throws Exception {
		byte[] data = StreamTool.read(inputStream);
		String json = new String(data);
		
		 return new JSONObject(json);
		
	}
	
	/**
	 * Same as inputStream2JSONObject, but the body must be a top-level JSON array.
	 */
	public static JSONArray  inputStream2JSONArray(InputStream inputStream) throws Exception {
		byte[] data = StreamTool.read(inputStream);
		String json = new String(data);
		return new JSONArray(json);
	}
	
	/**
	 * Returns the raw body decoded with the default charset; this is an instance method, so a
	 * DataService must be constructed to call it.
	 */
	public String inputStream2String(InputStream inputStream) throws Exception {
		byte[] data = StreamTool.read(inputStream);
		String json = new String(data);
		return json;
	}

	/**
	 * Looks up this app's own package and returns its versionName; any failure is swallowed, so
	 * the caller gets null instead of an exception.
	 */
	public static String getVerName(Context context) {
		String verName = null;
		try {
			PackageManager pm = context.getPackageManager();
			PackageInfo info = pm.getPackageInfo(context.getPackageName(), 0);
			verName = info.versionName;
		} catch (Exception e) {
		}
		return verName;
	}
	
	/**
	 * Reads Settings.Secure.ANDROID_ID through the activity's content resolver; the result may be
	 * null if the setting is absent.
	 */
	public static String getOid(Activity context) {
		String oid = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);  
		return oid;
	}

	/**
	 * Expects a top-level array whose first element is an object holding "list", an array of
	 * string arrays, and returns it as nested lists: [{"list":[["a","b"],["c"]]}] gives [[a, b],
	 * [c]]. Returns null when no stream comes back, and a non-string element fails the String cast
	 * with ClassCastException.
	 */
	public static List<List> parseKeywords(String urlPath, Context context) throws Exception {
		List<List> largelist = new ArrayList<List>();
		
		DataLoader dataloader = new DataLoader(context);
		InputStream inputStream = dataloader.getData(urlPath);

		if (inputStream == null) {
			largelist = null;
		} else {
			// Only element 0 of the outer array is read; any further elements are ignored.
			JSONArray jsonarray = ((JSONObject) inputStream2JSONArray(inputStream).get(0)).getJSONArray("list");

			for (int i = 0; i < jsonarray.length(); i++) {
				List<String> liststring= new ArrayList<String>();
				JSONArray smallarray = (JSONArray) jsonarray.get(i);
				
				for (int j = 0; j < smallarray.length(); j++) {
					String jsonobj = (String) smallarray.get(j);
					liststring.add(jsonobj);
				}

				largelist.add(liststring);
			}

		}

		return largelist;
	}

	/**
	 * Maps each object of the "data" array into a SingleProduct from id, title, current price,
	 * original price, discount and picture URL, in that order. No stream gives null; an empty
	 * array gives an empty list.
	 */
	public static List<SingleProduct> parseXihuan(String urlPath, Context context) throws Exception {

		DataLoader dataloader = new DataLoader(context);
		InputStream inputStream = dataloader.getData(urlPath);

		List<SingleProduct> list = new ArrayList<SingleProduct>();

		if (inputStream != null) {
			JSONObject object = inputStream2JSONObject(inputStream); 
			JSONArray jsonarray = object.getJSONArray("data");

			for (int i = 0; i < jsonarray.length(); i++) {
				JSONObject jsonobj = jsonarray.getJSONObject(i);
				SingleProduct single = new SingleProduct(
						jsonobj.getString("num_iid"),
						jsonobj.getString("title"), jsonobj
								.getString("now_price"), jsonobj
								.getString("origin_price"), jsonobj
								.getString("discount"), jsonobj
								.getString("pic_url"));

				list.add(single);
			}

		} else {
			return null;
		}


		return list;
	}
	
	/**
	 * Reads "list" and packs items in pairs: numFlag 0 means the next item opens a new
	 * ProductBean, and 1 means it fills that bean's second slot. For three items, item 0 opens
	 * bean A, item 1 fills A's second half and adds A with is2 true, and item 2 opens bean B,
	 * which is added with is2 false because it is last. The list and the "is_end" string are
	 * wrapped in a TotalProductBean.
	 */
	public static TotalProductBean parseTttj(String urlPath, Context context) throws Exception {
		
		DataLoader dataloader = new DataLoader(context);
		InputStream inputStream = dataloader.getData(urlPath);
		List<ProductBean> list = new ArrayList<ProductBean>();
		ProductBean product = null;
		int numFlag = 0;
		if (inputStream == null) {
			return null;
		} else {
			JSONObject object = inputStream2JSONObject(inputStream);
			JSONArray jsonarray = object.getJSONArray("list");
			for (int i = 0; i < jsonarray.length(); i++) {
				JSONObject jsonobj = jsonarray.getJSONObject(i);
				if (numFlag == 0) {
					numFlag = 1;
					product = new ProductBean(
							jsonobj.getString("num_iid"),
							jsonobj.getString("title"),
							jsonobj.getString("now_price"),
							jsonobj.getString("origin_price"),
							jsonobj.getString("discount"),
							jsonobj.getString("pic_url"));
					// True only when the item count is odd, since beans are opened at even
					// indices; without this the unpaired last item would be dropped.
					if (i + 1 == jsonarray.length()) {
						list.add(product);
						// setIs2 runs after add, which still takes effect because the list holds
						// the same bean reference.
						product.setIs2(false);
					}
					
				} else {
					// product is non-null here because numFlag becomes 1 only after a bean has
					// been opened on the previous item.
					product.setId2(jsonobj.getString("num_iid"));
					product.setTitle2(jsonobj.getString("title"));
					product.setNow_price2(jsonobj.getString("now_price"));
					product.setOrigin_price2(jsonobj.getString("origin_price"));
					product.setDiscount2(jsonobj.getString("discount"));
					product.setPic_url2(jsonobj.getString("pic_url"));
					product.setIs2(true);
					list.add(product);
					numFlag = 0;
				}
			}
			TotalProductBean tp = new TotalProductBean(list, object.getString("is_end"));
			return tp;
		}
	}

	/**
	 * Turns each "data" object into an AdviceBean, or returns null when no stream comes back. The
	 * constructor takes the picture path first, then title, then link, which differs from the
	 * order the fields are read.
	 */
	public static List<AdviceBean> parseAdvice(String urlPath, Context context) throws Exception {
		List<AdviceBean> advices = new ArrayList<AdviceBean>();
		
		DataLoader dataloader = new DataLoader(context);
		InputStream inputStream = dataloader.getData(urlPath);
		
		if (inputStream == null) {
			advices = null;
		} else {
			JSONObject obj = inputStream2JSONObject(inputStream);
			JSONArray jsons = obj.getJSONArray("data");

			for (int i = 0; i < jsons.length(); i++) {
				JSONObject json = (JSONObject) jsons.get(i);
				String title = json.getString("title");
				String pic_path = json.getString("iphonezimg");
				String link = json.getString("link");

				AdviceBean advice = new AdviceBean(pic_path, title, link);
				advices.add(advice);
			}
		}
		return advices;
	}
	
	/**
	 * Same pairing as parseTttj over the "list" array, but returns the bare list without an
	 * "is_end" flag.
	 */
	public static List<ProductBean> parseJkj(String urlPath, Context context) throws Exception {
		List<ProductBean> products = new ArrayList<ProductBean>();
		
		DataLoader dataloader = new DataLoader(context);
		InputStream inputStream = dataloader.getData(urlPath);

		ProductBean product = null;
		int numFlag = 0;
		if (inputStream == null) {
			products = null;
		} else {
			JSONObject object = inputStream2JSONObject(inputStream);
			JSONArray jsons = object.getJSONArray("list");
			for (int i = 0; i < jsons.length(); i++) {
				JSONObject json = (JSONObject) jsons.get(i);
				if (numFlag == 0) {
					numFlag = 1;
					String num_iid = json.getString("num_iid");
					String title = json.getString("title");
					String pic_url = json.getString("pic_url");
					String origin_price = json.getString("origin_price");
					String now_price = json.getString("now_price");
					String discount = json.getString("discount");

					product = new ProductBean(num_iid, title, now_price,
							origin_price, discount, pic_url);
					if (i + 1 == jsons.length()) {
						products.add(product);
						product.setIs2(false);
					}
				} else {
					product.setId2(json.getString("num_iid"));
					product.setTitle2(json.getString("title"));
					product.setPic_url2(json.getString("pic_url"));
					product.setOrigin_price2(json.getString("origin_price"));
					product.setNow_price2(json.getString("now_price"));
					product.setDiscount2(json.getString("discount"));
					product.setIs2(true);
					products.add(product);
					numFlag = 0;
				}

			}
		}
		
		return products;
	}
	
	/**
	 * Same pairing again, reading the "data" array; an odd count leaves a last bean with is2
	 * false.
	 */
	public static List<ProductBean> parseProduct(String urlPath, Context context) throws Exception {
		List<ProductBean> products = new ArrayList<ProductBean>();
		DataLoader dataloader = new DataLoader(context);
		
		InputStream inputStream = dataloader.getData(urlPath);
		ProductBean product = null;
		int numFlag = 0;
		if (inputStream == null) {
			products = null;
		} else {
			JSONObject object = inputStream2JSONObject(inputStream);
			JSONArray jsons = object.getJSONArray("data");
			for (int i = 0; i < jsons.length(); i++) {
				JSONObject json = (JSONObject) jsons.get(i);
				if (numFlag == 0) {
					numFlag = 1;
					String num_iid = json.getString("num_iid");
					String title = json.getString("title");
					String pic_url = json.getString("pic_url");
					String now_price = json.getString("now_price");
					String origin_price = json.getString("origin_price");
					String discount = json.getString("discount");

					product = new ProductBean(num_iid, title, now_price, origin_price,
							discount, pic_url);
					if (i + 1 == jsons.length()) {
						products.add(product);
						product.setIs2(false);
					}
				} else {
					product.setId2(json.getString("num_iid"));
					product.setTitle2(json.getString("title"));
					product.setPic_url2(json.getString("pic_url"));
					product.setOrigin_price2(json.getString("origin_price"));
					product.setNow_price2(json.getString("now_price"));
					product.setDiscount2(json.getString("discount"));
					product.setIs2(true);
					products.add(product);
					numFlag = 0;
				}

			}
		}
		
		return products;
	}
	
	/**
	 * Maps each "data" object's "title" and "id" into a ZhaoyizhaoTupianBean; null when no stream,
	 * empty list for an empty array.
	 */
	public static List<ZhaoyizhaoTupianBean> parseMiaoshaFenLei(String urlPath, Context context) throws Exception {
		List<ZhaoyizhaoTupianBean> data = new ArrayList<ZhaoyizhaoTupianBean>();
		DataLoader dataloader = new DataLoader(context);
		
		InputStream inputStream = dataloader.getData(urlPath);
		if (inputStream == null) {
			data = null;
		} else {
			JSONObject object = inputStream2JSONObject(inputStream);
			JSONArray jsons = object.getJSONArray("data");

			for (int i = 0; i < jsons.length(); i++) {
				JSONObject json = (JSONObject) jsons.get(i);
				String title = json.getString("title");
				String time_id = json.getString("id");

				ZhaoyizhaoTupianBean miaosha = new ZhaoyizhaoTupianBean(title, time_id);
				data.add(miaosha);
			}
		}
		
		return data;
		
	
	}
	
	/**
	 * Maps each "data" object into a ZhutiBean from "iphoneimg", "title" and "zid", in that order.
	 */
	public static List<ZhutiBean> parseZkd(String urlPath, Context context) throws Exception {
		List<ZhutiBean> list = new ArrayList<ZhutiBean>();
		DataLoader dataloader = new DataLoader(context);
		InputStream inputStream = dataloader.getData(urlPath);
		if (inputStream == null) {
			list = null;
		} else {
			JSONObject object = inputStream2JSONObject(inputStream); 
			JSONArray jsonarray = object.getJSONArray("data");
			for (int i = 0; i < jsonarray.length(); i++) {
				JSONObject jsonobj = jsonarray.getJSONObject(i);
				ZhutiBean zhuti = new ZhutiBean(jsonobj.getString("iphoneimg"),
						jsonobj.getString("title"), jsonobj.getString("zid"));

				list.add(zhuti);

			}

		}
		
		return list;
	}
	

	/**
	 * Pairs items like parseTttj but with other keys: "item_id" is the id, "price_with_rate" fills
	 * the current-price slot, "price" the original-price slot, and "pic_path" the picture.
	 */
	public static TotalProductBean parseSousuo(String urlPath, Context context) throws Exception {
		DataLoader dataloader = new DataLoader(context);
		InputStream inputStream = dataloader.getData(urlPath);

		List<ProductBean> list = new ArrayList<ProductBean>();
		ProductBean product = null;
		int numFlag = 0;
		if (inputStream != null) {
			JSONObject object = inputStream2JSONObject(inputStream);
			JSONArray jsonarray = object.getJSONArray("list");
			for (int i = 0; i < jsonarray.length(); i++) {
				JSONObject jsonobj = jsonarray.getJSONObject(i);
				if (numFlag == 0) {
					numFlag = 1;
					product = new ProductBean(jsonobj.getString("item_id"),
							jsonobj.getString("title"),
							jsonobj.getString("price_with_rate"),
							jsonobj.getString("price"),
							jsonobj.getString("discount"),
							jsonobj.getString("pic_path"));

					if (i + 1 == jsonarray.length()) {
						list.add(product);
						product.setIs2(false);
					}

				} else {

					product.setId2(jsonobj.getString("item_id"));
					product.setTitle2(jsonobj.getString("title"));
					product.setNow_price2(jsonobj.getString("price_with_rate"));
					product.setOrigin_price2(jsonobj.getString("price"));
					product.setDiscount2(jsonobj.getString("discount"));
					product.setPic_url2(jsonobj.getString("pic_path"));
					product.setIs2(true);
					list.add(product);
					numFlag = 0;
				}

			}
			
			// "is_end" is read from the top-level object, so a response lacking it throws even
			// after the list parsed.
			TotalProductBean tp  = new TotalProductBean(list,object.getString("is_end"));
			return tp;
		} else {
			return null;
		}

	}
}
