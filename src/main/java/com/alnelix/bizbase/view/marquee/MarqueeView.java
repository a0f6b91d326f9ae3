package com.alnelix.bizbase.view.marquee;

public class MarqueeView extends android.widget.ViewFlipper { public MarqueeView(android.content.Context c){super(c);} }
