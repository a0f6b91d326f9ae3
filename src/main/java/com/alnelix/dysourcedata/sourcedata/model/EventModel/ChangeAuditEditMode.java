/*
 * Declares an empty class with no fields, constructors or methods, so its instances carry no data.
 */
package com.alnelix.dysourcedata.sourcedata.model.EventModel;

public class ChangeAuditEditMode {
}
