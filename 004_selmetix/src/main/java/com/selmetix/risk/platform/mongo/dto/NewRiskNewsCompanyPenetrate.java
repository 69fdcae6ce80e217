/*
 * MongoDB document in collection risk_new_news_company_penetrate. It links a news item and its tag
 * to a company, and that company to an affected company, with a penetration type, an influence
 * text and penetration paths. paths is held as a list of InvestmentPath arrays. getPathsString and
 * setPathsString convert that list to and from JSON text.
 */
package com.selmetix.risk.platform.mongo.dto;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.selmetix.ent.util.JsonUtil;
import com.selmetix.risk.platform.model.equitypenetration.InvestmentPath;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.mapping.Document;

/*
* 新闻-公司穿透关系数据
*/
@Document(collection = "risk_new_news_company_penetrate")
public class NewRiskNewsCompanyPenetrate implements Serializable {

    /**
     * Maps docId to the document's _id field.
     */
    @Id
    private String docId;//id

    private String mediaId;//新闻id

    private String companyCode;//公司id

    private String companyName;//公司名称

    private String newsTagId;//新闻标签id

    private String newsTag;//新闻标签

    private Integer penetrateType;//穿透方式   1：正向穿透   2：反向穿透   3:公司兄弟公司被新闻影响

    private String inflCompanyName;//影响公司名称

    private String inflCompanyCode;//影响公司id

    private String influence;//影响方式

    /**
     * Each list element is one InvestmentPath array.
     */
    private List<InvestmentPath[]> paths;//穿透路径

    public String getDocId() {
        return docId;
    }

    public void setDocId(String docId) {
        this.docId = docId;
    }

    public String getMediaId() {
        return mediaId;
    }

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }

    public String getCompanyCode() {
        return companyCode;
    }

    public void setCompanyCode(String companyCode) {
        this.companyCode = companyCode;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getNewsTagId() {
        return newsTagId;
    }

    public void setNewsTagId(String newsTagId) {
        this.newsTagId = newsTagId;
    }

    public String getNewsTag() {
        return newsTag;
    }

    public void setNewsTag(String newsTag) {
        this.newsTag = newsTag;
    }

    public Integer getPenetrateType() {
        return penetrateType;
    }

    public void setPenetrateType(Integer penetrateType) {
        this.penetrateType = penetrateType;
    }

    public String getInflCompanyName() {
        return inflCompanyName;
    }

    public void setInflCompanyName(String inflCompanyName) {
        this.inflCompanyName = inflCompanyName;
    }

    public String getInflCompanyCode() {
        return inflCompanyCode;
    }

    public void setInflCompanyCode(String inflCompanyCode) {
        this.inflCompanyCode = inflCompanyCode;
    }

    public String getInfluence() {
        return influence;
    }

    public void setInfluence(String influence) {
        this.influence = influence;
    }

    /**
     * The accessors use a raw List, so setPaths stores whatever list it is given without checking
     * element types.
     */
    public List getPaths() {
        return paths;
    }

    public void setPaths(List paths) {
        this.paths = paths;
    }

    /**
     * Serializes the current list through JsonUtil; setPathsString is the reverse.
     */
    public String getPathsString(){
        return JsonUtil.toJsonString(paths);
    }

    public void setPathsString(String jsonText){
        // Null, empty or whitespace-only text resets paths to a new empty list rather than null.
        if(StringUtils.isBlank(jsonText)){
            paths = new ArrayList<>();
            return;
        }
        // fastjson parses the text as a JSON array and converts each element to an
        // InvestmentPath[]. So text holding one inner array of two objects yields a list with one
        // two-step path.
        JSONArray array = JSON.parseArray(jsonText);
        paths = array.toJavaList(InvestmentPath[].class);
    }

}
