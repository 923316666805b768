/*
 * Base class that runs an OpenGL ES 2 render loop on its own thread, drawing into a SurfaceTexture
 * through an EGL window surface. startRenderer sets running and starts the thread. run sets up EGL
 * and the subclass's GL components, then calls draw repeatedly, swapping buffers whenever it
 * returns true. When onPause clears running, run releases the subclass components and then EGL.
 * The constructor and resize store width and height for subclasses.
 */
package com.serenegiant.usb.widget.opengl;

import android.graphics.SurfaceTexture;
import android.util.Log;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

public abstract class TextureSurfaceRenderer implements Runnable {
	public static String LOG_TAG = "TextureSurfaceRenderer";

	private static final boolean VERBOSE_LOGGING = false;  // lots of logging

	protected final SurfaceTexture surfaceTexture;
	protected int width;
	protected int height;

	/**
	 * Written by the caller's thread and read by the render thread on each loop pass, hence
	 * volatile.
	 */
	private volatile boolean running = false;

	private EGL10 egl;
	private EGLDisplay eglDisplay;
	private EGLSurface eglSurface;
	private EGLContext eglContext;
	/**
	 * Created in the constructor but started only by startRenderer; a Thread can be started once,
	 * so a second startRenderer call on the same instance throws IllegalThreadStateException.
	 */
	private final Thread renderThread;

	public TextureSurfaceRenderer(final SurfaceTexture texture, final int width, final int height) {
		surfaceTexture = texture;
		logVerbose("surface texture=" + surfaceTexture);
		this.width = width;
		this.height = height;
		renderThread = new Thread(this, LOG_TAG);
	}

	public void onPause() {
		running = false;
		// Clearing running ends the loop after the current pass; the interrupt wakes the render
		// thread if it is blocked in an interruptible call.
		renderThread.interrupt();
	}

	public void resize(final int width, final int height) {
		this.width = width;
		this.height = height;
	}

	@Override
	public void run() {
        // On EGL failure the thread exits before initGLComponents, so neither GL hook runs;
        // initEGL has already released what it created.
        if (!initEGL()) {
	    	running = false;
	    	return;
        }
        initGLComponents();
        logVerbose("OpenGL init OK. start draw...");
        while (running) {
            // A false result skips the swap, so nothing new is presented for that pass.
            if (draw()) {
                egl.eglSwapBuffers(eglDisplay, eglSurface);
        	}
        }
        deinitGLComponents();
        deinitEGL();
	}

    public abstract void initGLComponents() ;

    public abstract void deinitGLComponents();

    public abstract boolean draw();

	public final void startRenderer() {
		running = true;
		renderThread.start();
	}

	private EGLConfig chooseEglConfig() {
		final int[] configsCount = new int[1];
		final EGLConfig[] configs = new EGLConfig[1];
		final int[] configSpec = getAttributes();
		if(!egl.eglChooseConfig(eglDisplay, configSpec, configs, 1, configsCount))
			throw new IllegalArgumentException("choose EGL config failed");

		// Only one config is requested; null is returned when none match the attributes.
		return configsCount[0] > 0 ? configs[0] : null;
	}

	private EGLContext createContext(final EGL10 egl, final EGLDisplay eglDisplay, final EGLConfig config) {
		final int EGL_CONTEXT_CLIENT_VERSION = 0x3098;
		// Requests an ES 2 context to match the renderable type asked for in getAttributes.
		final int[] attrib_list = { EGL_CONTEXT_CLIENT_VERSION, 2, EGL10.EGL_NONE };
		return egl.eglCreateContext(eglDisplay, config, EGL10.EGL_NO_CONTEXT, attrib_list);
	}

	private void deinitEGL() {
		// The context is released from this thread before the surface and context are destroyed
		// and the display terminated. After a failed initEGL, either may not have been created.
		egl.eglMakeCurrent(eglDisplay, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
		if (eglSurface != null && eglSurface != EGL10.EGL_NO_SURFACE)
			egl.eglDestroySurface(eglDisplay, eglSurface);
		if (eglContext != null && eglContext != EGL10.EGL_NO_CONTEXT)
			egl.eglDestroyContext(eglDisplay, eglContext);
		egl.eglTerminate(eglDisplay);
		logVerbose("OpenGL deinit OK.");
	}

	//--------------------------------------------------------------------------------
	private int[] getAttributes() {
		final int EGL_OPENGL_ES2_BIT = 0x0004;
		return new int[] {
			EGL10.EGL_RENDERABLE_TYPE, EGL_OPENGL_ES2_BIT,
			EGL10.EGL_RED_SIZE, 8,
			EGL10.EGL_GREEN_SIZE, 8,
			EGL10.EGL_BLUE_SIZE, 8,
			EGL10.EGL_ALPHA_SIZE, 8,
			EGL10.EGL_DEPTH_SIZE, 16,
			EGL10.EGL_STENCIL_SIZE, 0,
			EGL10.EGL_NONE
		};
	}

	public abstract SurfaceTexture getVideoTexture();

	private static final void logVerbose(final String msg) {
		if (VERBOSE_LOGGING) {
			Log.d(LOG_TAG, msg);
		}
	}

	private boolean initEGL() {
		try {
			egl = (EGL10) EGLContext.getEGL();
			eglDisplay = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
			final int[] version = new int[2];
			if (!egl.eglInitialize(eglDisplay, version))
				throw new RuntimeException("initialize EGL failed");
			final EGLConfig eglConfig = chooseEglConfig();
			eglSurface = egl.eglCreateWindowSurface(eglDisplay, eglConfig, surfaceTexture, null);
			eglContext = createContext(egl, eglDisplay, eglConfig);
			// The surface is checked after context creation, and any failure here is caught below,
			// released and reported as false.
			if (eglSurface == null || eglSurface == EGL10.EGL_NO_SURFACE)
				throw new RuntimeException("create EGL surface failed");
			if (!egl.eglMakeCurrent(eglDisplay, eglSurface, eglSurface, eglContext))
				throw new RuntimeException("make EGL context current failed");

			return true;
        } catch (final Exception e) {
        	Log.e(LOG_TAG, "initialize EGL failed", e);
			// Releases whatever was created before the failure.
			if (eglDisplay != null)
				deinitEGL();
			return false;
        }
	}
}
