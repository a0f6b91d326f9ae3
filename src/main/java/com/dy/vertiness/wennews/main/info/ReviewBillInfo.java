package com.dy.vertiness.wennews.main.info;

public class ReviewBillInfo {

}
