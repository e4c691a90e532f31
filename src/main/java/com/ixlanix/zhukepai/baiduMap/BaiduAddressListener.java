/*
 * Handles reverse geocode results. On an error, or when no usable first POI comes back, it shows a
 * toast and posts LOCATION_FAIL. Otherwise it saves the first POI's city to preferences and posts
 * LOCATION_SUCCESS with that city in a Bundle. The forward geocode callback does nothing with
 * either outcome.
 */
package com.ixlanix.zhukepai.baiduMap;

import android.os.Bundle;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.ixlanix.lib_suw.utils.LattePreference;
import com.ixlanix.lib_suw.utils.ToastUtil;
import com.ixlanix.zhukepai.bean.EventCode;
import com.ixlanix.zhukepai.bean.EventMsg;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

// 创建地理编码的类
public class BaiduAddressListener implements OnGetGeoCoderResultListener {
	// 逆地理编码（坐标转地址）
	@Override
	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
		if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
			// 详情看错误码表。
			ToastUtil.show("抱歉，没有获取到结果！");
			EventBus.getDefault().post(new EventMsg(EventCode.LOCATION_FAIL));
		} else {
			// 获取地址结果
			// getPoiList也要在BDLocationStatusCodes.OK判断里面

			//获取城市信息
			List<PoiInfo> list = result.getPoiList();
			// The checks run in this order so list.get(0) is only reached on a non-empty list.
			if (list == null || list.isEmpty() || list.get(0) == null){
				ToastUtil.show("抱歉，定位失败！");
				EventBus.getDefault().post(new EventMsg(EventCode.LOCATION_FAIL));
				// Returning here keeps a failed lookup from also saving a city and posting
				// success.
				return;
			}
			// Only the first POI's city is used, whatever the other entries hold.
			String city = list.get(0).city;
			//保存城市信息
			LattePreference.setCity(city);

			Bundle bundle = new Bundle();
			// Subscribers to LOCATION_SUCCESS read the city from the "city" key.
			bundle.putString("city", city);
			EventBus.getDefault().post(new EventMsg(EventCode.LOCATION_SUCCESS, bundle));
		}
	}

	@Override
	public void onGetGeoCodeResult(GeoCodeResult result) {
		// 地理编码（地址转坐标）
		if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
		} else {
		}
	}
}
