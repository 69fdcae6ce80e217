/*
 * Request assigning tags to a scheme, split into three TagItem lists: news, event and self. Every
 * field is null until set, and the getters hand back the stored lists themselves.
 */
package com.selmetix.risk.platform.bussiness.teamscheme.ctr.request;

import com.selmetix.risk.platform.bussiness.teamscheme.model.dto.TagItem;

import java.util.List;

public class SetSchemeTags {
    /**
     * Declared here rather than inherited, so this class is not a BaseSchemeRequest.
     */
    String schemeId;
    List<TagItem> newsTags;
    List<TagItem> eventTags;
    List<TagItem> selfTags;

    public String getSchemeId() {
        return schemeId;
    }

    public void setSchemeId(String schemeId) {
        this.schemeId = schemeId;
    }

    public List<TagItem> getNewsTags() {
        return newsTags;
    }

    public void setNewsTags(List<TagItem> newsTags) {
        this.newsTags = newsTags;
    }

    public List<TagItem> getEventTags() {
        return eventTags;
    }

    public void setEventTags(List<TagItem> eventTags) {
        this.eventTags = eventTags;
    }

    public List<TagItem> getSelfTags() {
        return selfTags;
    }

    public void setSelfTags(List<TagItem> selfTags) {
        this.selfTags = selfTags;
    }
}
