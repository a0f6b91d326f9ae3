package com.alnelix.publicnotice.model.model;

/**
 * Posted on the EventBus when the carousel banners were changed, so the workbench reloads them.
 */
public class UpdateBannerEent {
}
