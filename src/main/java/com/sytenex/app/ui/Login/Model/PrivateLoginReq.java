package com.sytenex.app.ui.Login.Model;

/**
 * Body of the private-deployment login; no screen fills it.
 */
public class PrivateLoginReq {
}
