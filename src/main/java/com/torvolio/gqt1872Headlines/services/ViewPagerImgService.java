/*
 * Declares the GET on the ads path that loads pager pictures, in two overloads: one sends type and
 * version, the other sends type alone.
 */
package com.torvolio.gqt1872Headlines.services;

import com.torvolio.gqt1872Headlines.callback.ViewPagerPicCallBack;
import com.torvolio.gqt1872Headlines.modeltype.ViewPagerPicType;

import retrofit.http.GET;
import retrofit.http.Query;

public interface ViewPagerImgService {
    String PICTURES = "/ads";

    @GET(PICTURES)
    void getPics(@Query("type") int type, @Query("version") int version,
                 ViewPagerPicCallBack<ViewPagerPicType> callBack);

    /**
     * Omits version, so the query carries only type.
     */
    @GET(PICTURES)
    void getPics(@Query("type") int type, ViewPagerPicCallBack<ViewPagerPicType> callBack);
}
