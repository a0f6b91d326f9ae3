/*
 * An empty public class declaring no fields, constructors or methods.
 */
package com.sytenex.app.ui.discovery.Api;

public class NewsApi {
}
