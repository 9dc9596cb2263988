/*
 * Retrofit GET of configs/server_config.json, returning the unparsed OkHttp ResponseBody to the
 * caller.
 */
package com.solvaro.nechto.utils;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;

public interface ServerConfigAPI {
    @GET("configs/server_config.json")
    Call<ResponseBody> getServerConfig();
}
