/*
 * Declares a single Retrofit 1 GET of the discovery categories that takes no parameters and
 * delivers the parsed DiscoveryType to the callback.
 */
package com.torvolio.gqt1872Headlines.services;

import com.torvolio.gqt1872Headlines.callback.DiscoveryCallBack;
import com.torvolio.gqt1872Headlines.modeltype.DiscoveryType;

import retrofit.http.GET;

public interface NewDiscoveryService
{
	/**
	 * 发现分类
	 */
	static final String DISCOVERY = "/discovery";

	/**
	 * 发现
	 * 
	 * @param discoveryCallBack
	 *            回调方法
	 */
	@GET(DISCOVERY)
	void getDiscovery(DiscoveryCallBack<DiscoveryType> discoveryCallBack);
}
