package com.alnelix.bizbase.view.recyclerview;

public class SwipeRecyclerView extends android.widget.FrameLayout { public SwipeRecyclerView(android.content.Context c){super(c);} }
