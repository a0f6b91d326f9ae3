package com.alnelix.bizbase.view.edittext;

public class EditTextClear extends android.support.v7.widget.AppCompatEditText { public EditTextClear(android.content.Context c){super(c);} }
