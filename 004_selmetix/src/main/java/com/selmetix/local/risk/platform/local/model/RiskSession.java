/*
 * Serializable record holding a session id, its object as a string and its creation time, with a
 * Lombok builder, constructors and accessors.
 */
package com.selmetix.local.risk.platform.local.model;

import java.io.Serializable;
import java.util.Date;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Builder
@NoArgsConstructor
@AllArgsConstructor
@Data
public class RiskSession implements Serializable{

    private Integer id;

    private String sessionid;

    private String sessionObject;

    /**
     * Date is mutable, and Lombok's getter and setter pass the same instance, so callers share it.
     */
    private Date createTime;

    private static final long serialVersionUID = 1L;
}
