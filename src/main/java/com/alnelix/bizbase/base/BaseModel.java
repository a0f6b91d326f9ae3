package com.alnelix.bizbase.base;

import java.io.Serializable;

/**
 * Common part of the server's replies: the result code (0 means success).
 */
public class BaseModel implements Serializable {
    private int code;

    public int getCode() {
        return code;
    }
}
