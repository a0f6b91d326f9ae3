/*
 * Three list kinds; the move screen treats PUBLIC apart from the rest.
 */
package com.alnelix.dysourcedata.evias.main.model;

public enum EviasListType {
    PERSON,PUBLIC,GROUP
}
