// Stand-in for the VR viewer library's viewport (the library is not served by any registry).
package com.google.vr.sdk.base;

public class Viewport {
}
