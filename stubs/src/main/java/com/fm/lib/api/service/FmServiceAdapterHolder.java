// Stand-in for the maker's library: builds the API server's Retrofit service.
package com.fm.lib.api.service;

import com.fm.core.BuildConfigHelper;

import retrofit2.Retrofit;
import retrofit2.converter.jackson.JacksonConverterFactory;

public class FmServiceAdapterHolder {
    private static volatile FmServiceAdapterHolder instance = null;
    private final FmHttpService httpService;

    private FmServiceAdapterHolder() {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://" + BuildConfigHelper.getInstance().getApiHost() + "/")
                .addConverterFactory(JacksonConverterFactory.create())
                .build();
        httpService = retrofit.create(FmHttpService.class);
    }

    public static synchronized FmServiceAdapterHolder getInstance() {
        if (instance == null) {
            instance = new FmServiceAdapterHolder();
        }
        return instance;
    }

    public FmHttpService getHttpService() {
        return httpService;
    }
}
