/*
 * Stand-in for the push SDK's DispatherResponse (cn.com.selmetix.iwind.gather.client.entity), an outside SDK type that can't be had here:
 * only what this project's callers and the bus stand-ins (com.selmetix.stubs.bus) use.
 */
package cn.com.selmetix.iwind.gather.client.entity;

import lombok.Data;

import java.io.Serializable;

@Data
public class DispatherResponse implements Serializable {

    private static final long serialVersionUID = 1L;

    /** Deliveries made and refused, and why the first refused one was refused ("" when none was). */
    private int successCount;
    private int failureCount;
    private String errorMsg = "";
}
