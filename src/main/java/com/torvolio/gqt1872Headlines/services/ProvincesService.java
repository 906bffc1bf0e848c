/*
 * Declares one asynchronous GET on the provinces path whose parsed result reaches a
 * CitiesCallBack.
 */
package com.torvolio.gqt1872Headlines.services;

import com.torvolio.gqt1872Headlines.callback.CitiesCallBack;
import com.torvolio.gqt1872Headlines.modeltype.CityType;

import retrofit.http.GET;

public interface ProvincesService {
    String PROVINCES = "/provinces";

    @GET(PROVINCES)
    void provinces(CitiesCallBack<CityType> callBack);
}
