// Stand-in for the VR viewer library's view (the library is not served by any registry). It draws
// nothing: it tells its renderer the surface size when laid out, and drawFrame lets the host drive one
// stereo frame (the head pose, then each eye), as the viewer's GL thread would.
package com.google.vr.sdk.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import javax.microedition.khronos.egl.EGLConfig;

public class GvrView extends View {
  public interface StereoRenderer {
    void onNewFrame(HeadTransform headTransform);
    void onDrawEye(Eye eye);
    void onFinishFrame(Viewport viewport);
    void onSurfaceChanged(int width, int height);
    void onSurfaceCreated(EGLConfig config);
    void onRendererShutdown();
  }

  private StereoRenderer renderer;
  private Runnable backListener;

  public GvrView(Context context) {
    super(context);
  }

  public GvrView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public void setRenderer(StereoRenderer renderer) {
    this.renderer = renderer;
  }

  public void setOnCardboardBackListener(Runnable listener) {
    backListener = listener;
  }

  /** The viewer's back (close) button. */
  public void pressBack() {
    if (backListener != null) backListener.run();
  }

  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);
    if (renderer != null) {
      renderer.onSurfaceCreated(null);
      renderer.onSurfaceChanged(w, h);
    }
  }

  /** One stereo frame: the head pose, then the left and the right eye. */
  public void drawFrame(HeadTransform headTransform, FieldOfView fov) {
    if (renderer == null) return;
    renderer.onNewFrame(headTransform);
    renderer.onDrawEye(new Eye(Eye.Type.LEFT, fov));
    renderer.onDrawEye(new Eye(Eye.Type.RIGHT, fov));
    renderer.onFinishFrame(new Viewport());
  }
}
