package com.solbedor.mobile.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import com.blankj.utilcode.util.Utils;

import java.io.File;
import java.util.Locale;

public class OpenFileUtils {

  /**
   * The MIME type that the file's extension names, or the wildcard type when it names none; never null.
   */
  public static String getMimeType(String path) {
    String extension = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(new File(path)).toString());
    String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase(Locale.ROOT));
    return mimeType == null ? "*/*" : mimeType;
  }

  /**
   * An ACTION_VIEW intent for the file, shared through the app's file provider
   * (&lt;package&gt;.provider) so that the viewing app may read it; null when the provider cannot share the file.
   */
  public static Intent getFileIntent(String path, String mimeType) {
    Context context = Utils.getApp();
    Uri uri;
    try {
      uri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", new File(path));
    } catch (IllegalArgumentException outsideTheProviderRoots) {
      return null;
    }
    Intent intent = new Intent(Intent.ACTION_VIEW);
    intent.setDataAndType(uri, mimeType);
    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
    return intent;
  }
}
