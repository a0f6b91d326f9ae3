package com.alnelix.dysourcedata.sourcedata.model;

/**
 * Counts a view or download of a resource.
 */
public class UpdateCountReq {
}
