package com.alnelix.bizbase.view.viewpager;

public class ControlScrollViewPager extends android.support.v4.view.ViewPager { public ControlScrollViewPager(android.content.Context c){super(c);} }
