/*
 * Callback pair for a creply manuscript request: success delivers a CreplyManuscriptInfo3, failure
 * a reason string.
 */
package com.dy.vertiness.tonglian3.ui.detail.listener;

import com.dy.vertiness.tonglian3.ui.detail.info.CreplyManuscriptInfo3;

public interface CreplyManuscriptListener3 {

    void creplyManuscriptSuccess(CreplyManuscriptInfo3 creplyManuscriptInfo);

    void creplyManuscriptFail(String errorReason);
}
