/*
 * Empty marker class with no fields or methods, so only its type carries meaning.
 */
package com.alnelix.newhotspot.mediarank.model;

public class OpenMediaRankDrawer {
}
