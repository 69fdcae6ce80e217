/*
 * Holds a favourite entry for one account (wfcId), with its type, media id, news tag id and a map
 * of named news modules. The modules can be read and written either as a map or as one JSON text.
 * getNewsJson serialises the map with fastjson, and setNewsJson replaces the map with the parsed
 * result, so a storage layer can keep the modules in a single text column.
 */
package com.selmetix.risk.platform.bussiness.user.ctr.model;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class Favorite {

    private String wfcId;
    private String type;
    private String mediaId;
    private String newsTagId;
    private Map<String,JSONObject> newsModules;

    public Map<String, JSONObject> getNewsModules() {
        return newsModules;
    }

    public void setNewsModules(Map<String, JSONObject> newsModules) {
        this.newsModules = newsModules;
    }

    public String getNewsJson(){
        String json = JSONObject.toJSONString(newsModules);
        return json;

    }

    /**
     * Parses with Map.class, so nested JSON objects arrive as fastjson JSONObject values, which
     * matches the declared value type. The map built on the line before is always replaced by the
     * parse result.
     */
    public void setNewsJson(String modulesJson) {
        newsModules = new HashMap<>();
        newsModules = (Map<String,JSONObject>)JSON.parseObject(modulesJson,Map.class);
    }

    public String getNewsTagId() {
        return newsTagId;
    }

    public void setNewsTagId(String newsTagId) {
        this.newsTagId = newsTagId;
    }

    public String getWfcId() {
        return wfcId;
    }

    public void setWfcId(String wfcId) {
        this.wfcId = wfcId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getMediaId() {
        return mediaId;
    }

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }
}
