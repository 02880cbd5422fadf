// Stand-in for the maker's JSON library: a thin subclass of org.json's JSONObject.
package com.fm.jsonlib;

public class JSONObject extends org.json.JSONObject {
    public JSONObject(String source) {
        super(source);
    }
}
