/*
 * Per-scheme counters of events, news and related items, each starting at zero, ordered by their
 * sum.
 */
package com.selmetix.risk.platform.dto;

import lombok.Data;
import org.jetbrains.annotations.NotNull;

@Data
public class CountDto implements Comparable<CountDto>{

    private String schemeName;

    private String schemeId;

    private Integer eventCount = 0;

    private Integer newsCount = 0;

    private Integer relatedCount = 0;

    @Override
    public int compareTo(@NotNull CountDto o) {
        // Negated so larger sums sort first: sums 5 and 3 give -1; a null counter fails unboxing.
        return -Integer.compare(
                this.eventCount + this.newsCount + this.relatedCount,
                o.getEventCount() + o.getNewsCount() + o.getRelatedCount()
        );
    }

}
