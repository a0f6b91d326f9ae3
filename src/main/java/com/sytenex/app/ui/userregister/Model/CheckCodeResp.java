/*
 * Empty response type for the verification-code check, adding nothing to BaseModel.
 */
package com.sytenex.app.ui.userregister.Model;

import com.alnelix.bizbase.base.BaseModel;

public class CheckCodeResp extends BaseModel {
}
