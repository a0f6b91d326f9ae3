package com.alnelix.bizbase.view.datepick;

public class CustomDatePicker {}
