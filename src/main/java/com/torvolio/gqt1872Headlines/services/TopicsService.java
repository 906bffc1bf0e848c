/*
 * Declares one asynchronous GET for a page of topics; the integer catid is sent under the key id,
 * together with page and version.
 */
package com.torvolio.gqt1872Headlines.services;

import com.torvolio.gqt1872Headlines.callback.TopicsCallBack;
import com.torvolio.gqt1872Headlines.model.TopicsResult;

import retrofit.http.GET;
import retrofit.http.Query;

public interface TopicsService {
    String NEW_SUBJECT = "/newsubject";

    @GET(NEW_SUBJECT)
    void newSubject(@Query("id") int catid, @Query("page") int page, @Query("version") int version,
                    TopicsCallBack<TopicsResult> callBack);
}
