/*
 * Turns UVC button callbacks into one shutter action per press: state 1 fires the action only if
 * that button isn't already marked pressed, and state 0 clears the mark.
 */
package com.serenegiant.usb.common;

import com.serenegiant.usb.IButtonCallback;

import java.util.BitSet;

final class UvcShutterButton implements IButtonCallback {
    public final ShutterAction shutterAction;
    public final BitSet pressedKeys = new BitSet();

    public UvcShutterButton(ShutterAction shutterAction) {
        this.shutterAction = shutterAction;
    }

    @Override
    public void onButton(int button, int state) {
        if (state == 0) {
            pressedKeys.clear(button);
        } else if (state == 1 && !pressedKeys.get(button)) {
            pressedKeys.set(button);
            shutterAction.run();
        }
    }
}
