// Stand-in for the Java binding of the native star renderer (the .so is not in this project).
// It keeps every call it is given, with its arguments, and prints it, so a run shows what reaches
// the renderer.
package com.ELBETIX.StarTrackerVR;

import android.content.res.AssetManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PSTJNILib {
  public static final List<String> calls = new ArrayList<>();

  static void record(String name, Object... args) {
    String call = name + Arrays.toString(args);
    synchronized (calls) {
      calls.add(call);
    }
    System.out.println("renderer: " + call);
  }

  public static void init(String apkPath, String filesDir) { record("init", apkPath, filesDir); }
  public static void AssetManager_init(AssetManager assets) { record("AssetManager_init", assets != null); }
  public static void setFirstRun() { record("setFirstRun"); }
  public static void SUFN(String userLabel) { record("SUFN", userLabel); }
  public static void SVFN(String versionName) { record("SVFN", versionName); }
  public static void updateDPI(float dpi) { record("updateDPI", dpi); }
  public static void update_location(double lat, double lon, float accuracy, float speed, long time) {
    record("update_location", lat, lon, accuracy, speed, time);
  }
  public static void update_magfix(float declination) { record("update_magfix", declination); }
  public static void sensor_rotation_vector(float x, float y, float z, float w, long timestampNs) {
    record("sensor_rotation_vector", x, y, z, w, timestampNs);
  }
  public static void sensor3x(int channel, float x, float y, float z, long timestampNs) {
    record("sensor3x", channel, x, y, z, timestampNs);
  }
  public static void update(float dt) { record("update", dt); }
  public static void vr_render(int eye, float eyeDistance, float left, float right, float bottom, float top) {
    record("vr_render", eye, eyeDistance, left, right, bottom, top);
  }
  public static void resize(int width, int height) { record("resize", width, height); }
  public static void EF() { record("EF"); }
  public static void ID() { record("ID"); }
  public static void IF() { record("IF"); }

  // The renderer's hidden values are not here: the stand-in hands out none.
  public static String GBK() { record("GBK"); return ""; }
  public static String GPP() { record("GPP"); return ""; }
}
