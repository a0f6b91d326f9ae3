package com.sytenex.app.ui.Login.Model;

/**
 * One bound account in BindAccountResp; no screen reads its fields.
 */
public class BindAccountItem {
}
