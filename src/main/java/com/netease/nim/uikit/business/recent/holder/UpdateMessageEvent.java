/*
 * An empty class with no fields or methods; only its type carries meaning.
 */
package com.netease.nim.uikit.business.recent.holder;

public class UpdateMessageEvent {
}
