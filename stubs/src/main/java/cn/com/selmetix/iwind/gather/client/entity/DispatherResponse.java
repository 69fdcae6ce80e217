/*
 * Stand-in for the push SDK's DispatherResponse (cn.com.selmetix.iwind.gather.client.entity), an outside SDK type that can't be had here:
 * only what this project's callers use.
 */
package cn.com.selmetix.iwind.gather.client.entity;

import java.io.Serializable;

public class DispatherResponse implements Serializable {

    private static final long serialVersionUID = 1L;
}
