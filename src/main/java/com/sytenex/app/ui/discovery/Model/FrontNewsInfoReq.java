package com.sytenex.app.ui.discovery.Model;

/**
 * Passed through the discovery clue presenters unread; no caller touches its fields.
 */
public class FrontNewsInfoReq {
}
