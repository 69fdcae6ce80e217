/*
 * Bundles one department's info with four string lists: schemes, parent schemes, portfolio groups
 * and portfolio auth entries.
 */
package com.selmetix.local.risk.platform.department.model;

import java.util.ArrayList;
import java.util.List;

public class DepartmentResponse {
    private DepartmentInfo info;
    /**
     * The two scheme lists start as null, while the two portfolio lists start empty, so callers
     * must check the scheme lists for null before iterating.
     */
    private List<String> schemes;
    private List<String> parentSchemes;
    /**
     * The getters return the live list, so adding through a getter changes this object, and a
     * setter replaces the reference.
     */
    private List<String> portfolioGroups = new ArrayList<>();
    private List<String> portfolioAuth = new ArrayList<>();

    public List<String> getParentSchemes() {
        return parentSchemes;
    }

    public void setParentSchemes(List<String> parentSchemes) {
        this.parentSchemes = parentSchemes;
    }

    public DepartmentInfo getInfo() {
        return info;
    }

    public void setInfo(DepartmentInfo info) {
        this.info = info;
    }

    public List<String> getSchemes() {
        return schemes;
    }

    public void setSchemes(List<String> schemes) {
        this.schemes = schemes;
    }

    public List<String> getPortfolioGroups() {
        return portfolioGroups;
    }

    public void setPortfolioGroups(List<String> portfolioGroups) {
        this.portfolioGroups = portfolioGroups;
    }

    public List<String> getPortfolioAuth() {
        return portfolioAuth;
    }

    public void setPortfolioAuth(List<String> portfolioAuth) {
        this.portfolioAuth = portfolioAuth;
    }
}
