/*
 * Declares one form-encoded POST to the start-page path; the integer type is sent as a form field
 * and the result reaches the ads callback.
 */
package com.torvolio.gqt1872Headlines.services;

import com.torvolio.gqt1872Headlines.callback.AdsCallBack;
import com.torvolio.gqt1872Headlines.model.AdsResult;

import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

public interface SplashService {
    String GQTSTARTPAGE= "/gqtStartPage";

    @FormUrlEncoded
    @POST(GQTSTARTPAGE)
    void gqtStartPage(@Field("type") int type, AdsCallBack<AdsResult> callBack);

}
