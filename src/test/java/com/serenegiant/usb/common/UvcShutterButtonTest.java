/*
 * Checks that the shutter callback fires once per press: a repeated state 1 for the same button
 * adds nothing, a different button number fires again, and state 0 re-arms the button.
 */
package com.serenegiant.usb.common;

import org.junit.Test;

import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;

public class UvcShutterButtonTest {
    @Test
    public void oneShutterActionPerPress() {
        AtomicInteger shots = new AtomicInteger();
        UvcShutterButton button = new UvcShutterButton(shots::incrementAndGet);
        button.onButton(1, 1);
        button.onButton(1, 1);
        assertEquals(1, shots.get());
        button.onButton(2, 1);
        assertEquals(2, shots.get());
        button.onButton(1, 0);
        button.onButton(1, 1);
        assertEquals(3, shots.get());
    }
}
