/*
 * A callback pair that hands an implementer either a DetailAppointmanuscriptInfo3 on success or an
 * error string on failure.
 */
package com.dy.vertiness.tonglian3.ui.create.listener;

import com.dy.vertiness.tonglian3.ui.create.info.DetailAppointmanuscriptInfo3;

public interface DetailAppointmanuscriptListener3 {

    void detailAppointmanuscriptSuccess(DetailAppointmanuscriptInfo3 detailManuscricInfo);
    void detailAppointmanuscriptFail(String error);
}
