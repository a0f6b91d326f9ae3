/*
 * Empty response type for the get-code request, adding nothing to BaseModel.
 */
package com.sytenex.app.ui.userregister.Model;

import com.alnelix.bizbase.base.BaseModel;

public class GetCodeResp extends BaseModel {
}
