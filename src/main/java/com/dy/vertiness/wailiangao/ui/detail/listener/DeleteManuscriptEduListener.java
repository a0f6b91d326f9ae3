/*
 * Pairs a success callback that receives a BaseResultInfo with a failure callback that takes no
 * arguments.
 */
package com.dy.vertiness.wailiangao.ui.detail.listener;

import com.dy.vertiness.basic.info.BaseResultInfo;

public interface DeleteManuscriptEduListener {

    void deleteManuscriptForEduCompleted(BaseResultInfo response);

    void deleteManuscriptForEduFailed();
}
