package com.alnelix.dysourcedata.upload.model;

/**
 * TODO
 */
public class PluploadReq {
}
