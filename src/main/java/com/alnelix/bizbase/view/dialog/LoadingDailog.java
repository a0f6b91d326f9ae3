package com.alnelix.bizbase.view.dialog;

public class LoadingDailog extends android.app.Dialog { public LoadingDailog(android.content.Context c){super(c);} }
