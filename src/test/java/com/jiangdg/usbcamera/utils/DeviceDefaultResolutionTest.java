/*
 * Checks the default resolution lookup by USB vendor and product id: a listed pair yields
 * 1920x1080 at 60 fps in format 1, while an unlisted pair or a null device yields null.
 */
package com.jiangdg.usbcamera.utils;

import android.hardware.usb.UsbDevice;

import com.serenegiant.usb.Resolution;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class DeviceDefaultResolutionTest {
    /**
     * Shadow.newInstanceOf creates the UsbDevice without running a constructor, and the ids are
     * written straight into the private fields the getters read; setField throws if the platform
     * class names them differently.
     */
    private static UsbDevice device(int vendorId, int productId) {
        UsbDevice device = Shadow.newInstanceOf(UsbDevice.class);
        ReflectionHelpers.setField(device, "mVendorId", vendorId);
        ReflectionHelpers.setField(device, "mProductId", productId);
        return device;
    }

    @Test
    public void listedDeviceGetsItsResolution() {
        Resolution resolution = DeviceDefaultResolution.GetDeviceDefaultResolution(device(7649, 61701));
        assertEquals(1920, resolution.getWidth());
        assertEquals(1080, resolution.getHeight());
        assertEquals(60f, resolution.getFpss()[0], 0f);
        assertEquals(1, resolution.getFormat());
    }

    @Test
    public void unlistedOrMissingDeviceGetsNone() {
        // Same vendor id as the listed device but another product id, so a vendor match alone
        // gives no resolution.
        assertNull(DeviceDefaultResolution.GetDeviceDefaultResolution(device(7649, 257)));
        assertNull(DeviceDefaultResolution.GetDeviceDefaultResolution(null));
    }
}
