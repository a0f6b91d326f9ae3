package com.alnelix.bizbase.view.flexbox;

public class FlexRadioGroup extends android.view.ViewGroup { public FlexRadioGroup(android.content.Context c){super(c);} protected void onLayout(boolean a,int b,int c,int d,int e){} }
