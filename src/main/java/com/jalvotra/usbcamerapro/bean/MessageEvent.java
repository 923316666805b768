/*
 * An event on the message bus: a message name, such as "event_onwifipushstop", and its data.
 */
package com.jalvotra.usbcamerapro.bean;

public class MessageEvent {
    public final String message;
    public final Object data;

    public MessageEvent(String message, Object data) {
        this.message = message;
        this.data = data;
    }
}
