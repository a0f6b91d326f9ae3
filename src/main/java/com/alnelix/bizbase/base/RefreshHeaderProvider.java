package com.alnelix.bizbase.base;

public class RefreshHeaderProvider {}
