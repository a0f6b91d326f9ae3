package com.alnelix.newhotspot.eventtrace.event;

//更新追踪事件，页面刷新
    public class UpdateTraceEvent {

}
