package com.sytenex.app.ui.resourcemap.model.imbean;

/**
 * 通知更新IM TeamList
 */
public class UpdateImTeamListEvent {
}
