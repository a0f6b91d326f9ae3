package com.alnelix.bizbase.view.switchview;

public class SwitchView extends android.view.View { public SwitchView(android.content.Context c){super(c);} }
