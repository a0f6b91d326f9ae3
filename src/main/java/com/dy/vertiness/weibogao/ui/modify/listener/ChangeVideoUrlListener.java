/*
 * Callback pair reporting a replacement video URL or a failure message.
 */
package com.dy.vertiness.weibogao.ui.modify.listener;

public interface ChangeVideoUrlListener {
    public void changeVideoUrlSuccess(String url);

    public void changeVideoUrlFail(String message);
}
