/*
 * Maps an EventRaw to a CEvent by passing its fields a through e, in that order, to the CEvent
 * constructor.
 */
package com.elnezo.cuebiqsdk.sdk2.models.rawserver;

import com.elnezo.cuebiqsdk.sdk2.models.CEvent;

public final class CEventRawKt {
  public static final CEvent toCEvent(EventRaw raw) {
    return new CEvent(raw.getA(), raw.getB(), raw.getC(), raw.getD(), raw.getE());
  }
}
