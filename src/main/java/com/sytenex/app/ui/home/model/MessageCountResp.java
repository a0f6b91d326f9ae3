package com.sytenex.app.ui.home.model;

/**
 * The message count answer, read from the reply text.
 */
public class MessageCountResp {
}
