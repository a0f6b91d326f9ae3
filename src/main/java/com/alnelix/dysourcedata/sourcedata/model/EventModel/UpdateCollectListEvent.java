package com.alnelix.dysourcedata.sourcedata.model.EventModel;

/**
 * Posted on the EventBus when the favourites changed; carries only its type.
 */
public class UpdateCollectListEvent {
}
