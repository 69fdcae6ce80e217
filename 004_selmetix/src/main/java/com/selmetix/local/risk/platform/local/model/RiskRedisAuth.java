/*
 * Serializable key-value pair for Redis, built through Lombok's builder or either constructor,
 * with generated accessors, equals and hashCode.
 */
package com.selmetix.local.risk.platform.local.model;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Builder
@NoArgsConstructor
@AllArgsConstructor
@Data
public class RiskRedisAuth implements Serializable {
    private String authRedisKey;
    private String authRedisValue;
    private static final long serialVersionUID = 1L;
}
