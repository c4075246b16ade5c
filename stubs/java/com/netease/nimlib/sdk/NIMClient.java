package com.netease.nimlib.sdk;

import android.content.Context;

import com.netease.nimlib.sdk.auth.LoginInfo;

import java.util.HashMap;

/**
 * Stand-in for the NetEase IM SDK and its server, which are not served: a small working replacement
 * on this device (see README). The client keeps one of each service; init starts them afresh.
 */
public class NIMClient {

	private static HashMap<Class<?>, Object> services = new HashMap<Class<?>, Object>();
	
	public static synchronized void init(Context context, LoginInfo autoLogin, SDKOptions options) {
		services.clear();
	}
	
	public static synchronized <T> T getService(Class<T> serviceClass) {
		Object service = services.get(serviceClass);
		if (service == null) {
			try {
				service = serviceClass.newInstance();
			} catch (Exception e) {
				throw new IllegalArgumentException("no IM service " + serviceClass.getName(), e);
			}
			services.put(serviceClass, service);
		}
		return serviceClass.cast(service);
	}
}
