package com.sytenex.app.ui.Login.Model;

/**
 * Reply of the private-deployment login; no screen reads it.
 */
public class PrivateLoginResp {
}
