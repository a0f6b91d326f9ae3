/*
 * Exposes a response's payload as a string through getData.
 */
package com.alnelix.chunkUploadlib;

public interface OKBaseResponse{
    String getData();
}
