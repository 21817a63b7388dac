/*
 * Builds a product page address from the id extra and the app's identifiers, stores it as the url
 * extra, lets GoodsDetail show it, then sets the title from the title extra.
 */
package com.alrorio.jpgw;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.juyouhui.activity.R;
import com.alrorio.service.DataService;
import com.alrorio.util.HttpUrl;

/**
 * 商品详情：由商品id拼出宝贝页面地址，交给GoodsDetail显示
 */
public class GoodsDetailActivity extends GoodsDetail {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Intent it = getIntent();
		String url = "http://cloud.shop.example/goto/item.php?app_id=" + HttpUrl.appid
				+ "&app_oid=" + DataService.getOid(this)
				+ "&app_version=" + DataService.getVerName(this)
				+ "&app_channel=" + getResources().getString(R.string.channel)
				+ "&id=" + it.getStringExtra("id")
				+ "&sche=" + getResources().getString(R.string.alrorio);
		// Put on the intent before super.onCreate so the parent finds it when it sets up its page;
		// the title view is looked up only afterwards, once the parent's views exist.
		it.putExtra("url", url);
		super.onCreate(savedInstanceState);
		((TextView) findViewById(R.id.title)).setText(it.getStringExtra("title"));
	}
}
