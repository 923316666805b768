/*
 * Picks a fixed preview Resolution for a few specific USB cameras by matching the device's vendor
 * id and product id pair exactly. A null device or any pair not listed yields null, so callers
 * must be ready to use their own default.
 */
package com.jiangdg.usbcamera.utils;

import android.hardware.usb.UsbDevice;

import com.serenegiant.usb.Resolution;

/**
 * 不同的设备开启预览时不同的预览参数
 * （预览时部分设备需要特殊处理）
 */
public class DeviceDefaultResolution {

	public static Resolution GetDeviceDefaultResolution(UsbDevice device) {
		if(device != null) {
			Resolution resolution = null;
			int vendorId = device.getVendorId();
			int productId = device.getProductId();

			// The pairs are tested in order and the first match wins. Each branch builds a new
			// Resolution with a single frame rate in its array and sets format 1.
			if(vendorId == 11231 && productId == 257) {
				resolution = new Resolution(240,320,new float[]{30});
				resolution.setFormat(1);
			}else if(vendorId == 7649 && productId == 61701) {
				resolution = new Resolution(1920,1080,new float[]{60});
				resolution.setFormat(1);
			}else if(vendorId == 21325 && productId == 8457) {
				resolution = new Resolution(1920,1080,new float[]{30});
				resolution.setFormat(1);
			}else if(vendorId == 13407 && productId == 8496) {
				resolution = new Resolution(1920,1080,new float[]{50});
				resolution.setFormat(1);
			}

			return resolution;
		}else {
			return null;
		}
	}
}
