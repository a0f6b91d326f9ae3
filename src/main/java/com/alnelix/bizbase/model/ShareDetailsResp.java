package com.alnelix.bizbase.model;

import com.alnelix.bizbase.base.BaseModel;

/**
 * Reply to a share request; only its result code is read.
 */
public class ShareDetailsResp extends BaseModel {
}
