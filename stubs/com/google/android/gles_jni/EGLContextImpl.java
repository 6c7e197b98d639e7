// Stand-in for the device's EGL context, whose real class builds a native GL binding that
// Robolectric lacks. It holds its handle and makes no GL.
package com.google.android.gles_jni;

import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.opengles.GL;

public class EGLContextImpl extends EGLContext {

   long mEGLContext;

   public EGLContextImpl(long context) {
      mEGLContext = context;
   }

   @Override
   public GL getGL() {
      // Returns null, unlike Android's, which returns a GL binding.
      return null;
   }
}
