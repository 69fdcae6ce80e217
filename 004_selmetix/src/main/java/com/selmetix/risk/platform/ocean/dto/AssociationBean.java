/*
 * Pairs a company id and name with a set of associated strings, and defines value equality over
 * all three fields. Because of this, instances can be deduplicated in a HashSet or used as map
 * keys.
 */
package com.selmetix.risk.platform.ocean.dto;

import java.io.Serializable;
import java.util.Collections;
import java.util.Objects;
import java.util.Set;

public class AssociationBean implements Serializable {
    private String windId = "";
    private String companyName = "";
    /**
     * Defaults to the shared immutable empty set, so adding to a fresh bean's set throws
     * UnsupportedOperationException. Assign a mutable set before adding elements.
     */
    private Set<String> association = Collections.EMPTY_SET;

    public String getWindId() {
        return windId;
    }

    public void setWindId(String windId) {
        this.windId = windId;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public Set<String> getAssociation() {
        return association;
    }

    public void setAssociation(Set<String> association) {
        this.association = association;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof AssociationBean)) return false;
        AssociationBean that = (AssociationBean) o;
        // Calls equals on each field directly, so all three fields must be non-null. The
        // empty-string and empty-set defaults satisfy this until a setter passes null.
        return windId.equals(that.windId) &&
                companyName.equals(that.companyName) &&
                association.equals(that.association);
    }

    @Override
    public int hashCode() {
        // Hashes the same three fields that equals compares, so equal beans get equal hashes.
        // Changing a field after the bean is placed in a HashSet changes its hash and leaves the
        // entry unreachable.
        return Objects.hash(windId, companyName, association);
    }
}
