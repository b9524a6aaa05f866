package com.solbedor.mobile.testing;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;
import java.io.File;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Android's media scanner, which Robolectric records but never answers: a file that exists is scanned. */
@Implements(MediaScannerConnection.class)
public class ShadowMediaScanner {
  @Implementation
  protected static void scanFile(Context context, String[] paths, String[] types,
      MediaScannerConnection.OnScanCompletedListener listener) {
    for (String path : paths) listener.onScanCompleted(path, new File(path).exists() ? Uri.fromFile(new File(path)) : null);
  }
}
