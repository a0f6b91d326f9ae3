/*
 * Callback pair that receives an EnumeratedInfo on completion, or a failure with no data.
 */
package com.dy.vertiness.xuanguan.topic.listener;

import com.dy.vertiness.report.main.info.EnumeratedInfo;

public interface NewClassListener {

    void newClassCompleted(EnumeratedInfo resp);

    void newClassFailed();
}
