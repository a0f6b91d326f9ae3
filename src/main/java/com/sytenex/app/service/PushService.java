package com.sytenex.app.service;

/**
 * Adds nothing; all behavior comes from the SDK push service.
 */
public class PushService extends com.igexin.sdk.PushService {}
