package com.alnelix.bizbase.view.dialog;

public class NoticeMsgDialog extends android.app.Dialog { public NoticeMsgDialog(android.content.Context c){super(c);} }
