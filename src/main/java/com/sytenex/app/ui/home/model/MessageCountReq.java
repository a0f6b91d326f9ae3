package com.sytenex.app.ui.home.model;

/**
 * Body of the message count request.
 */
public class MessageCountReq {
}
