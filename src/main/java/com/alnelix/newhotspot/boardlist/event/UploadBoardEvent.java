/*
 * Empty type with no fields, so only its class can carry meaning.
 */
package com.alnelix.newhotspot.boardlist.event;

public class UploadBoardEvent {
}
