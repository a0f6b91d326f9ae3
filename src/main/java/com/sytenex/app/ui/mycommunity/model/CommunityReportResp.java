/*
 * Response type for a community report, adding no members to BaseModel.
 */
package com.sytenex.app.ui.mycommunity.model;

import com.alnelix.bizbase.base.BaseModel;

public class CommunityReportResp extends BaseModel {
}
