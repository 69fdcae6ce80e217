/*
 * Serializable search reply holding a total count plus two lists, summary items and detail infos.
 * total is set on its own, so it need not equal either list's size, and lists that are never set
 * stay null.
 */
package com.selmetix.risk.platform.bussiness.common.ctr.model;

import java.io.Serializable;
import java.util.List;

public class SearchResultResponse implements Serializable {

	private static final long serialVersionUID = -5333689288824149938L;
	
	
	private int total;
	private List<SearchResultBean> items;

    private List<SearchDetailResultBean> infos;

	public int getTotal() {
		return total;
	}
	public void setTotal(int total) {
		this.total = total;
	}
	public List<SearchResultBean> getItems() {
		return items;
	}
	public void setItems(List<SearchResultBean> items) {
		this.items = items;
	}

    public List<SearchDetailResultBean> getInfos() {
        return infos;
    }

    public void setInfos(List<SearchDetailResultBean> infos) {
        this.infos = infos;
    }
}
