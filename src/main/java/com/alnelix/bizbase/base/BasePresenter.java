package com.alnelix.bizbase.base;

/**
 * Common parent of the presenters that forward a screen's requests to its api classes.
 */
public class BasePresenter {
}
