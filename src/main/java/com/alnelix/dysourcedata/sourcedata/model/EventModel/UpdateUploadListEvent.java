package com.alnelix.dysourcedata.sourcedata.model.EventModel;

/**
 * Posted on the EventBus when the upload list changed; carries only its type.
 */
public class UpdateUploadListEvent {
}
