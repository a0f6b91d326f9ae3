package com.alnelix.bizbase.utils;

public class GlideRoundTransform {}
