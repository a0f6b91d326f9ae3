package com.sytenex.app.ui.Login.Model;

/**
 * The CAS part of PrivateLoginData; no screen reads its fields.
 */
public class CasResponse {
}
