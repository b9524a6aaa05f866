package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.view.View;

import java.io.IOException;
import java.io.InputStream;

/**
 * Stand-in for the Baidu map SDK (a renderer, which cannot be had here): only the members that
 * the project calls. The map keeps in memory what it is given, for a test to read back.
 */
public class BitmapDescriptorFactory {
  private static Context context;

  /** The map SDK's context, which MapView hands on. */
  static void init(Context context) {
    BitmapDescriptorFactory.context = context.getApplicationContext();
  }

  /** The view measured at its wanted size and drawn. */
  public static BitmapDescriptor fromView(View view) {
    int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
    view.measure(unspecified, unspecified);
    view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
    Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getMeasuredWidth()), Math.max(1, view.getMeasuredHeight()),
        Bitmap.Config.ARGB_8888);
    view.draw(new Canvas(bitmap));
    return new BitmapDescriptor(bitmap);
  }

  /** The image in the app's assets; null when there is none. */
  public static BitmapDescriptor fromAsset(String name) {
    try (InputStream in = context.getAssets().open(name)) {
      Bitmap bitmap = BitmapFactory.decodeStream(in);
      return bitmap == null ? null : new BitmapDescriptor(bitmap);
    } catch (IOException e) {
      return null;
    }
  }
}
