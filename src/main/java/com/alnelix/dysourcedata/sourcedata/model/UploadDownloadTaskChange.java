/*
 * Declares no fields or methods, so an instance carries no data.
 */
package com.alnelix.dysourcedata.sourcedata.model;

public class UploadDownloadTaskChange {
}
