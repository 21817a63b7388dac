/*
 * Static helpers that fetch a URL's body as bytes through DataService, turn it into a String with
 * the platform default charset, and pass it to the DataService parser for that kind of feed. Each
 * fetch method returns null when no bytes come back and does not call the parser in that case;
 * otherwise it returns whatever the parser gives. getVerName separately reads the installed
 * package's versionName for display.
 */
package com.ixmerex.service;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.ixmerex.entity.AdviceBean;
import com.ixmerex.entity.FenleiBean;
import com.ixmerex.entity.JhsBean;
import com.ixmerex.entity.JkjBean;
import com.ixmerex.entity.OtherBean;
import com.ixmerex.entity.TttjBean;

import java.util.List;

public class Source {
	public static List<JhsBean> getJhs(String urlPath) {
		 List<JhsBean> mdata=null;
		  // A null byte array skips parsing and leaves mdata null, so callers must check for null
		  // before using the result.
		  byte[] data = DataService.getByteArrayDataFromServer(urlPath);
		  if (data != null) {
			 String s= new String(data);
			 mdata=DataService.parseJhs(s);
		  }
		 return mdata;
	}
	public static List<JkjBean> getJkj(String urlPath){
		List<JkjBean> mdata=null;
		byte[] data = DataService.getByteArrayDataFromServer(urlPath);
		if (data != null) {
			String s= new String(data);
			mdata=DataService.parseJkj(s);
		}
		return mdata;
	}
	public static List<TttjBean> getTttj(String urlPath){
		List<TttjBean> mdata=null;
		byte[] data = DataService.getByteArrayDataFromServer(urlPath);
		if (data != null) {
			String s= new String(data);
			mdata=DataService.parseTttj(s);
		}
		return mdata;
	}
	public static OtherBean getTttjOther(String urlPath){
		OtherBean mdata=null;
		byte[] data = DataService.getByteArrayDataFromServer(urlPath);
		if (data != null) {
			String s= new String(data);
			mdata=DataService.parseTttjOther(s);
		}
		return mdata;
	}
	public static OtherBean getJhsOther(String urlPath){
		OtherBean mdata=null;
		byte[] data = DataService.getByteArrayDataFromServer(urlPath);
		if (data != null) {
			String s= new String(data);
			mdata=DataService.parseJhsOther(s);
		}
		return mdata;
	}
	
	public static List<FenleiBean> getTttjAndZkbId(String urlPath){
		byte [] data=DataService.getByteArrayDataFromServer(urlPath);
		// This early return gives the same null-on-no-data result as the mdata-style methods
		// above.
		if (data == null) {
			return null;
		}
		String s= new String(data);
		return DataService.parseTttjAndZkbId(s);
		
	}
	public static List<FenleiBean> getJkjId(String url){
		byte[] data=DataService.getByteArrayDataFromServer(url);
		if (data == null) {
			return null;
		}
		String s= new String(data);
		return DataService.parseJkjId(s);
	}
	public static List<AdviceBean> getAdvices(String url) {
		byte[] data=DataService.getByteArrayDataFromServer(url);
		if (data == null) {
			return null;
		}
		String s= new String(data);
		return DataService.parseAdvice(s);
	}
	public static String getVerName(Context context) {
		String verName = null;
		// Any exception, such as the package lookup failing, is swallowed, and the method then
		// returns null.
		try {
			PackageManager manager = context.getPackageManager();
			// Flag 0 asks for no extra package details; only versionName is read from the result.
			PackageInfo info = manager.getPackageInfo(context.getPackageName(),
					0);
			 verName = info.versionName;
		} catch (Exception e) {
		}

		return verName;

	}
}
