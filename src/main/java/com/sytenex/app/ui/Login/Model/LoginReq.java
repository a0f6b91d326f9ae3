package com.sytenex.app.ui.Login.Model;

/**
 * Body of the old login request; LoginApi.login no longer sends it.
 */
public class LoginReq {
}
