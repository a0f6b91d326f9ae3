/*
 * Empty marker class with no fields; it carries no data beyond its type.
 */
package com.dy.vertiness.basic.event;

public class UpdataVertEvent {
}
