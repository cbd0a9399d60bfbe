/*
 * Retrofit interface that issues a GET to any full URL the caller passes and emits the raw
 * response body as an RxJava Observable.
 */
package com.zentador.service;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Url;

import rx.Observable;

public interface RetrofitService {
    @GET
    Observable<ResponseBody> downLoadFile(@Url String url);
}
