/*
 * Has no fields, so only its type conveys anything to whoever receives it.
 */
package com.alnelix.newhotspot.baoliao.model;

public class OpenBaoliaoDrawerEvent {
    public OpenBaoliaoDrawerEvent() {
    }
}
