/*
 * Checks that RNToastModule builds its custom toast layout from a props map on the UI queue. The
 * map sets the message, text and background colours, duration, position with its offset, padding,
 * and an icon loaded from a file URI. A second show cancels the toast still showing. Robolectric's
 * ShadowToast exposes the latest toast for inspection.
 */
package com.dalteto;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.*;
import android.widget.*;
import com.blankj.utilcode.util.SizeUtils;
import com.facebook.react.bridge.JavaOnlyMap;
import com.solbedor.mobile.testing.RnHarness;
import java.io.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RNToastModuleTest {

  @Test public void showsTheCustomLayoutFromProps() throws Exception {
    RNToastModule module = new RnHarness().module(RNToastModule.class);
    File icon = new File(RuntimeEnvironment.getApplication().getCacheDir(), "icon.png");
    try (OutputStream out = new FileOutputStream(icon)) {
      // Writes a real 6×6 PNG so the icon URI points at a decodable image.
      Bitmap.createBitmap(6, 6, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    module.show(JavaOnlyMap.of("message", "Saved", "iconUrl", icon.toURI().toString(), "duration", 3000,
        "position", "top", "style", JavaOnlyMap.of("backgroundColor", "#112233", "textColor", "#ff0000")));
    // Nothing is shown until the queue is drained, because show posts its work.
    assertNull("shown on the UI queue", ShadowToast.getLatestToast());
    RnHarness.idle();

    Toast toast = ShadowToast.getLatestToast();
    // A duration of 3000 gives LENGTH_LONG; the second test omits duration and gets LENGTH_SHORT.
    assertEquals(Toast.LENGTH_LONG, toast.getDuration());
    assertEquals(Gravity.TOP, toast.getGravity());
    // The "top" position pins the toast to the top with a 60 dp offset.
    assertEquals(SizeUtils.dp2px(60), toast.getYOffset());
    View root = toast.getView();
    TextView text = root.findViewById(R.id.toast_text);
    assertEquals("Saved", text.getText().toString());
    assertEquals(Color.RED, text.getCurrentTextColor());
    // "#112233" parses as an opaque colour, giving 0xff112233.
    assertEquals(0xff112233, ((GradientDrawable) root.getBackground()).getColor().getDefaultColor());
    // With an icon the top padding is 20 dp; the no-icon toast in the next test has 12 dp.
    assertEquals(SizeUtils.dp2px(20), root.getPaddingTop());
    ImageView iconView = root.findViewById(R.id.toast_icon);
    // The icon loads asynchronously, so this polls up to 200 × 10 ms = 2 s, draining the queue
    // each time.
    for (int i = 0; i < 200 && iconView.getDrawable() == null; i++) {
      Thread.sleep(10);
      RnHarness.idle();
    }
    assertNotNull("icon loaded off the main thread", iconView.getDrawable());
  }

  @Test public void newerToastCancelsThePreviousOneAndNoIconHidesTheIconView() throws Exception {
    RNToastModule module = new RnHarness().module(RNToastModule.class);
    module.show(JavaOnlyMap.of("message", "first", "style", new JavaOnlyMap()));
    RnHarness.idle();
    Toast first = ShadowToast.getLatestToast();
    module.show(JavaOnlyMap.of("message", "second", "position", "bottom", "style", new JavaOnlyMap()));
    RnHarness.idle();
    Toast second = ShadowToast.getLatestToast();
    assertTrue(shadowOf(first).isCancelled());
    assertFalse(shadowOf(second).isCancelled());
    assertEquals(Toast.LENGTH_SHORT, second.getDuration());
    assertEquals(Gravity.BOTTOM, second.getGravity());
    // Without iconUrl the icon view is GONE rather than left empty.
    assertEquals(View.GONE, second.getView().findViewById(R.id.toast_icon).getVisibility());
    assertEquals(SizeUtils.dp2px(12), second.getView().getPaddingTop());
  }
}
