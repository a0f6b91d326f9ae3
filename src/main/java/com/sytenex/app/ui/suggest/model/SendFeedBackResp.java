/*
 * Response type for a feedback submission; it declares nothing beyond BaseModel.
 */
package com.sytenex.app.ui.suggest.model;

import com.alnelix.bizbase.base.BaseModel;

public class SendFeedBackResp  extends BaseModel {

}
