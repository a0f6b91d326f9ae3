package com.sytenex.app.ui.discovery.Model;

/**
 * Body of the clue news token request. No caller fills it in, so it carries no fields.
 */
public class NewsTokenReq {
}
