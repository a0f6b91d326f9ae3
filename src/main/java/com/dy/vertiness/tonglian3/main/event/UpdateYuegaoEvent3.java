/*
 * Empty event class; its type alone is the message, with no payload.
 */
package com.dy.vertiness.tonglian3.main.event;

public class UpdateYuegaoEvent3 {

}
