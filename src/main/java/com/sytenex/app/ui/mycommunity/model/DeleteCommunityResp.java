/*
 * Response type for deleting a community item, adding no members to BaseModel.
 */
package com.sytenex.app.ui.mycommunity.model;

import com.alnelix.bizbase.base.BaseModel;

public class DeleteCommunityResp extends BaseModel {
}
