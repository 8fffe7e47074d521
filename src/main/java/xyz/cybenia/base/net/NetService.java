/*
 * Retrofit service whose methods each take a full or base-relative URL per call. NetUtil uses only
 * post.
 */
package xyz.cybenia.base.net;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * 用于请求服务接口
 */

public interface NetService {

    /**
     * Sends the fields as a form-encoded request body.
     */
    @FormUrlEncoded
    @POST
    Call<ResponseBody> post(
            @Url String url, // 服务URL
            @FieldMap Map<String, String> fields // 请求参数
    );

    /**
     * The params become query-string parameters.
     */
    @GET
    Call<ResponseBody> get(
            @Url String url,
            @QueryMap Map<String, String> params
    );

    /**
     * The params go in the query string, not in the request body.
     */
    @PUT
    Call<ResponseBody> put(
            @Url String url,
            @QueryMap Map<String, String> params
    );
}
