/*
 * Empty request type: it declares no fields or methods, so an instance carries no data.
 */
package com.sytenex.app.ui.center.Model;

public class GetUserInfoReq {
}
