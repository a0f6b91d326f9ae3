package com.dy.vertiness.broadcasts.main.info;

public class BroadcastsSysConfigListInfo {

}
