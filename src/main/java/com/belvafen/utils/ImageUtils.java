package com.belvafen.utils;

import android.graphics.Bitmap;

public class ImageUtils {

  /**
   * Writes the bitmap to path (parent folders are made); false for a null or empty bitmap or a
   * failed write.
   */
  public static boolean save(Bitmap src, String path, int quality, Bitmap.CompressFormat format) {
    return com.blankj.utilcode.util.ImageUtils.save(src, path, format, quality);
  }
}
