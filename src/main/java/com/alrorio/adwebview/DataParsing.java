/*
 * Turns streams from DataLoader into JSON or text and builds ADBean objects from them. The three
 * inputStream2 helpers read the whole stream into bytes and decode them with the platform default
 * charset. getAdBlinkData loads the feed at HttpUrl.adBPath and picks a single entry, while
 * getNewAd loads a path given by the caller and maps every element of its "data" array to an
 * ADBean.
 */
package com.alrorio.adwebview;

import android.content.Context;

import com.alrorio.util.HttpUrl;
import com.alrorio.util.StreamTool;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class DataParsing {
	
	public JSONObject inputStream2JSONObject(InputStream inputStream) throws Exception{
		byte[] data = StreamTool.read(inputStream);
		String json = new String(data);
		return new JSONObject(json);
	}
	
	public JSONArray inputStream2JSONArray(InputStream inputStream) throws Exception{
		byte[] data = StreamTool.read(inputStream);
		String json = new String(data);
		return new JSONArray(json);
	}
	public String inputStream2String(InputStream inputStream) throws Exception{
		byte[] data = StreamTool.read(inputStream);
		String json = new String(data);
		return json;
	}
	
	/**
	 * 获取广告信息，找不到对应 app_id 时使用 "10086" 的广告
	 * @param context
	 * @param app_id
	 * @return 广告信息，没有时为 null
	 * @throws Exception 
	 */
	public ADBean getAdBlinkData(Context context, String app_id) throws Exception {
		// A null or empty app_id returns null before any cache or network access.
		if(app_id==null||"".equals(app_id)){
			return null;
		}
		DataLoader dataLoader = new DataLoader(context);
		InputStream inputStream = dataLoader.getData(HttpUrl.adBPath);
		ADBean adBean = null;
		
		if(inputStream!=null){
			JSONObject jsonObject = inputStream2JSONObject(inputStream);
			// Expects an object with a "list" array; org.json throws JSONException for a missing
			// key, here or in getString below, and it reaches the caller.
			JSONArray jsonArray = jsonObject.getJSONArray("list");
			
			for (int i=0; i< jsonArray.length(); i++) {
			JSONObject jsonOb = jsonArray.getJSONObject(i);
			// First pass: the first entry whose app_id matches and whose brand is "2"; a matching
			// app_id with another brand is skipped and the search goes on.
			if(app_id.equals(jsonOb.getString("app_id"))){
				if("2".equals(jsonOb.getString("brand"))){
				adBean = new ADBean(jsonOb.getString("img"), jsonOb.getString("url"), jsonOb.getString("advertisement"),jsonOb.getString("packagename"));
				break;
				}
			}
			}
			
			// Second pass, only if the first found nothing: the same brand rule with app_id
			// "10086"; if this also fails the result is null.
			if(adBean==null){
				for (int i=0; i< jsonArray.length(); i++) {
					JSONObject jsonOb = jsonArray.getJSONObject(i);
					if("10086".equals(jsonOb.getString("app_id"))){
						if("2".equals(jsonOb.getString("brand"))){
							adBean = new ADBean(jsonOb.getString("img"), jsonOb.getString("url"), jsonOb.getString("advertisement"),jsonOb.getString("packagename"));
							break;
						}
					}
				}
			}
		}
		return adBean;
	}
	
	
	/**
	 * 获取广告列表
	 * @param context
	 * @param path
	 * @return 广告列表，没有数据时为 null
	 * @throws Exception
	 */
	public List<ADBean> getNewAd(Context context,String path)throws Exception{
		DataLoader dataLoader = new DataLoader(context);
		InputStream inputStream = dataLoader.getData(path);
		if(inputStream!=null){
			JSONObject jsonObject = inputStream2JSONObject(inputStream);
			List<ADBean> adBeans = new ArrayList<ADBean>();
			ADBean adBean = null;
			JSONArray jsonArray = jsonObject.getJSONArray("data");
			int jsonArrayLen = jsonArray.length();
			for (int i=0; i<jsonArrayLen; i++) {
				JSONObject jsonOb = jsonArray.getJSONObject(i);
				// Each element must have iphoneimg, link and title keys, or getString throws and
				// the whole list is lost.
				adBean = new ADBean(jsonOb.getString("iphoneimg"),
						jsonOb.getString("link"), 
						jsonOb.getString("title"));
				adBeans.add(adBean);
			}
			// adBean is still null only when the array is empty, so an empty array yields null
			// rather than an empty list.
			if(adBean == null){
				adBeans = null;
			}
			return adBeans;
		}
		return null;
	}
}
