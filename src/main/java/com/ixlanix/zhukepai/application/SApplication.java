/*
 * On process start, configures the network layer with an API host and a header interceptor,
 * initializes the Baidu map SDK, then starts JPush and stores its registration ID in preferences.
 */
package com.ixlanix.zhukepai.application;

import android.app.Application;

import cn.jpush.android.api.JPushInterface;

import com.baidu.mapapi.SDKInitializer;
import com.ixlanix.lib_suw.app.Latte;
import com.ixlanix.lib_suw.net.Interceptors.HeaderInterceptors;
import com.ixlanix.lib_suw.utils.LattePreference;

public class SApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		Latte.init(this).
				withApiHost("http://api.example").
				withInterceptor(new HeaderInterceptors()).
				configure();

		// This runs before any screen, so the map SDK is initialized before the geocoder is first
		// used.
		SDKInitializer.initialize(getApplicationContext());


		/**  极光推送  **/
		/**
		 * 设置是否开启debug模式
		 */
		JPushInterface.setDebugMode(false);
		/**
		 * 初始化推送组件
		 */
		JPushInterface.init(this);
		/**设置注册id   **/
		LattePreference.saveRegistrationID(JPushInterface.getRegistrationID(this));
	}

}
