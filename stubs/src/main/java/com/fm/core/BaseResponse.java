// Stand-in for the maker's library: the API server's common answer.
package com.fm.core;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class BaseResponse {
    public String errmess;
}
