/*
 * Key for a remote media-session user, built from package name, pid and uid into a
 * MediaSessionManager.RemoteUserInfo. equals compares only that info with another RemoteUserKey's,
 * and hashCode hashes that same single value.
 */
package unnamed;

import android.media.session.MediaSessionManager;

public final class RemoteUserKey implements RemoteUserIdentity {
  public final MediaSessionManager.RemoteUserInfo remoteUserInfo;
  
  public RemoteUserKey(String remotePackageName, int remotePid, int remoteUid) {
    remoteUserInfo = new MediaSessionManager.RemoteUserInfo(remotePackageName, remotePid,
        remoteUid);
  }
  
  @Override public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof RemoteUserKey)) {
      return false;
    }
    RemoteUserKey other = (RemoteUserKey) o;
    return remoteUserInfo.equals(other.remoteUserInfo);
  }
  
  @Override public int hashCode() {
    return Utils.hash(new Object[]{remoteUserInfo});
  }
}
