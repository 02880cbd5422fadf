// Stand-in for the maker's library: the API server's calls (Retrofit).
package com.fm.lib.api.service;

import com.fm.core.BaseResponse;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface FmHttpService {
    @FormUrlEncoded
    @POST
    Call<BaseResponse> sendCommand(@Url String url, @Field("command_id") long commandId,
                                   @Field("filial_id") int filialId, @Field("status") int status,
                                   @Field("json_data") String jsonData, @Field("info") String info);
}
