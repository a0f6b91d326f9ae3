package com.alnelix.lelinklib.tp;

/**
 * The detail of a casting event: a text to show and an object it concerns.
 */
public class MessageDeatail {
    public String text;
    public Object obj;

    public MessageDeatail(String text, Object obj) {
        this.text = text;
        this.obj = obj;
    }
}
