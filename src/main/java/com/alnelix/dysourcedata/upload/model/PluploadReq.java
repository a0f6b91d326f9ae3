package com.alnelix.dysourcedata.upload.model;

/**
 * Registers an uploaded file with the upload service.
 */
public class PluploadReq {
}
