package com.alnelix.dysourcedata.sourcedata.model;

/**
 * TODO
 */
public class UpdateFolderResourceReq {
}
