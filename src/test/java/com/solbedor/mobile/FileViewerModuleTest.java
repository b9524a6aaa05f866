/*
 * Drives FileViewerModule through RnHarness, which builds it from the app's registered packages
 * and settles each promise into a Settled record. The init tests either grant storage first or
 * deny it through the permission activity the module starts. The open test checks rejection
 * without a path, then the view intent built for an image, then an image the provider can't share,
 * then a pdf. Work the module posts to the main looper only runs at RnHarness.idle(), so every
 * assertion on an asynchronous result comes after that call.
 */
package com.solbedor.mobile;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.*;
import android.content.Intent;
import android.os.Environment;
import com.facebook.react.bridge.JavaOnlyMap;
import com.solbedor.mobile.testing.RnHarness;
import com.solbedor.mobile.testing.RnHarness.Settled;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;

@RunWith(RobolectricTestRunner.class)
public class FileViewerModuleTest {
  private final Application app = RuntimeEnvironment.getApplication();
  private RnHarness h;
  private FileViewerModule viewer;

  @Before public void setUp() throws Exception {
    h = new RnHarness();
    // module() runs initialize() on the instance before returning it, so the viewer starts in the
    // state it would have after RN loads it.
    viewer = h.module(FileViewerModule.class);
  }

  @Test public void initSetsUpX5OnceStorageIsGranted() {
    shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    Settled init = RnHarness.promise();
    viewer.init(init.promise);
    // The module settles init only after the main looper runs, so without idle() init.value would
    // still be null.
    RnHarness.idle();
    assertEquals("初始化完成", init.value);
  }

  @Test public void initRejectsWhenTheUserDeniesStorage() throws Exception {
    Settled init = RnHarness.promise();
    viewer.init(init.promise);
    RnHarness.idle();
    // Without a prior grant, the module asks for the permission by starting an activity on the
    // application, and this is that intent.
    Intent ask = shadowOf(app).getNextStartedActivity();
    // The asking activity is built from the intent's own component class and the intent itself, so
    // its onCreate issues the real permission request that the next line reads back.
    Activity asking = Robolectric.buildActivity(Class.forName(ask.getComponent().getClassName()).asSubclass(Activity.class), ask).setup().get();
    PermissionsRequest request = shadowOf(asking).getLastRequestedPermission();
    // -1 is PackageManager.PERMISSION_DENIED, given once for each of the two requested
    // permissions.
    asking.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[] {-1, -1});
    // The expected message includes the single quotes.
    assertEquals("'没有权限'", init.message());
  }

  @Test public void openRejectsWithoutAPathAndPicksTheViewerByType() {
    Settled none = RnHarness.promise(), empty = RnHarness.promise(), image = RnHarness.promise(), pdf = RnHarness.promise();
    viewer.open(null, none.promise);
    viewer.open(JavaOnlyMap.of("path", ""), empty.promise);
    // Both rejections are checked before any idle(), so the missing or empty path is rejected
    // synchronously.
    assertEquals("500", none.code());
    assertEquals("500", empty.code());

    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    // Resuming the host with this activity gives the module a current activity, and the viewer
    // intent is started from it.
    h.context.onHostResume(activity);
    String dir = Environment.getExternalStorageDirectory().getPath();
    viewer.open(JavaOnlyMap.of("path", dir + "/photo.JPG"), image.promise);
    RnHarness.idle();
    Intent view = shadowOf(activity).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, view.getAction());
    assertEquals("image/*", view.getType());
    assertEquals("content://com.solbedor.mobile.provider/external/photo.JPG", view.getData().toString());
    assertTrue(image.settled);

    Settled unshared = RnHarness.promise();
    // The app's own data directory has no root on the provider, so no content URI can be built and
    // open rejects.
    viewer.open(JavaOnlyMap.of("path", app.getDataDir() + "/databases/shot.jpg"), unshared.promise);
    RnHarness.idle();
    assertEquals("打开图片失败", unshared.message());

    viewer.open(JavaOnlyMap.of("path", dir + "/report.pdf"), pdf.promise);
    RnHarness.idle();
    assertNull("a pdf goes to the TBS reader", shadowOf(activity).getNextStartedActivity());
    // No viewer activity is started for the pdf, and the promise stays pending.
    assertFalse("the reader answers, and it has no X5 core here", pdf.settled);
  }
}
