/*
 * What one press of the camera's shutter button does, such as taking a picture.
 */
package com.serenegiant.usb.common;

interface ShutterAction {
    void run();
}
