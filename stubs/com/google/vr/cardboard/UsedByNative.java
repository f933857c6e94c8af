// Stand-in for the VR viewer library's marker annotation (the library is not served by any registry).
package com.google.vr.cardboard;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface UsedByNative {
}
