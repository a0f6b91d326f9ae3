package com.sytenex.app.ui.missionnotification.listener;


public interface MarkReadListener {
    void markReadSuccess();

    void markReadFail();
}
