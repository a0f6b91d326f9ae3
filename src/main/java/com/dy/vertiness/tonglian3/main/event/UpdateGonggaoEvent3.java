/*
 * Empty event; GonggaoListFragment3 auto-refreshes its list when one is posted.
 */
package com.dy.vertiness.tonglian3.main.event;

public class UpdateGonggaoEvent3 {

}
