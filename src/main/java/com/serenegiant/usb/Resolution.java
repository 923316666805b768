/*
 * Holds a mutable video mode: a width, a height and a list of candidate frame rates set at
 * construction, plus a format code and a chosen integer fps that stay 0 until their setters run.
 */
package com.serenegiant.usb;

public class Resolution {

	int width;
	int height;
	float[] fpss;
	int format;
	int fps;

	public Resolution(int width, int height, float[] fpss) {
		this.width = width;
		this.height = height;
		this.fpss = fpss;
	}

	public int getFormat() {
		return format;
	}

	public int getFps() {
		return fps;
	}

	public float[] getFpss() {
		return fpss;
	}

	public int getHeight() {
		return height;
	}

	public int getWidth() {
		return width;
	}

	public void setFormat(int format) {
		this.format = format;
	}

	public void setFps(int fps) {
		this.fps = fps;
	}

	public void setFpss(float[] fpss) {
		this.fpss = fpss;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	@Override
	public String toString() {
		// Prints only the size and the chosen integer fps, e.g. 1280x720 30fps; fpss and format
		// are left out.
		return width + "x" + height + " " + fps + "fps";
	}

}
