/*
 * Told of a UVC camera's hardware button: state 1 when the button goes down, 0 when it comes up.
 */
package com.serenegiant.usb;

public interface IButtonCallback {
    void onButton(int button, int state);
}
