package com.google.vr.sdk.base;

import android.opengl.Matrix;

import com.google.vr.cardboard.UsedByNative;

/** Head pose transform. */
@UsedByNative
public class HeadTransform {
  /**
   * 4x4 matrix in the android.opengl.Matrix layout; elements 12 to 14 hold the translation. The
   * array is handed out directly, so writes to it change the pose.
   */
  public final float[] headView = new float[16];

  /** Instantiate with identity. */
  public HeadTransform() {
    Matrix.setIdentityM(headView, 0);
  }

  /** @return The head view matrix, as a 16-element 4x4 matrix. */
  @UsedByNative
  public float[] getHeadView() {
    return headView;
  }

  /**
   * Get the head view as a quaternion.
   *
   * @param quaternion The destinated float array, which size should be 4 at least.
   * @param offset The offset of quaternion.
   */
  public void getQuaternion(float[] quaternion, int offset) {
    // Four slots are needed from offset on. For example, length 6 with offset 3 throws.
    if (offset + 4 > quaternion.length) {
      throw new IllegalArgumentException("Not enough space to write the result");
    }
    float[] headView = this.headView;
    float trace = headView[0] + headView[5] + headView[10];
    float w, x, y, z;
    // Each branch takes the square root of its largest term, which keeps s away from dividing by a
    // tiny value. Identity gives trace 3, so the root is 2, w = 1, s = 0.25 and x = y = z = 0.
    if (trace >= 0.0f) {
      float s = 0.5f / (float) Math.sqrt(trace + 1.0f);
      w = 0.5f * (float) Math.sqrt(trace + 1.0f);
      x = (headView[9] - headView[6]) * s;
      y = (headView[2] - headView[8]) * s;
      z = (headView[4] - headView[1]) * s;
    } else if (headView[0] > headView[5] && headView[0] > headView[10]) {
      float s = 0.5f / (float) Math.sqrt(1.0f + headView[0] - headView[5] - headView[10]);
      w = (headView[9] - headView[6]) * s;
      x = 0.5f * (float) Math.sqrt(1.0f + headView[0] - headView[5] - headView[10]);
      y = (headView[4] + headView[1]) * s;
      z = (headView[2] + headView[8]) * s;
    } else if (headView[5] > headView[10]) {
      float s = 0.5f / (float) Math.sqrt(1.0f + headView[5] - headView[0] - headView[10]);
      w = (headView[2] - headView[8]) * s;
      x = (headView[4] + headView[1]) * s;
      y = 0.5f * (float) Math.sqrt(1.0f + headView[5] - headView[0] - headView[10]);
      z = (headView[9] + headView[6]) * s;
    } else {
      float s = 0.5f / (float) Math.sqrt(1.0f + headView[10] - headView[0] - headView[5]);
      w = (headView[4] - headView[1]) * s;
      x = (headView[2] + headView[8]) * s;
      y = (headView[9] + headView[6]) * s;
      z = 0.5f * (float) Math.sqrt(1.0f + headView[10] - headView[0] - headView[5]);
    }

    // Written as x, y, z, w.
    quaternion[offset + 0] = x;
    quaternion[offset + 1] = y;
    quaternion[offset + 2] = z;
    quaternion[offset + 3] = w;
  }

  /**
   * Get the position component of the head view as a 3-element vector.
   */
  public void getTranslation(float[] translation, int offset) {
    // Three slots are needed from offset on. Elements 12, 13 and 14 are copied.
    if (offset + 3 > translation.length) {
      throw new IllegalArgumentException("Not enough space to write the result");
    }
    for (int i = 0; i < 3; i++) {
      translation[offset + i] = headView[12 + i];
    }
  }
}
