package com.solbedor.mobile.testing;

import static org.mockito.ArgumentMatchers.*;
import static org.mockito.Mockito.*;

import android.os.Looper;
import android.view.View;
import com.facebook.react.*;
import com.facebook.react.bridge.*;
import com.facebook.react.bridge.queue.*;
import com.facebook.react.modules.core.DeviceEventManagerModule.RCTDeviceEventEmitter;
import com.facebook.react.shell.MainReactPackage;
import com.facebook.react.uimanager.*;
import com.facebook.react.uimanager.events.*;
import java.lang.reflect.Method;
import java.util.*;
import com.blankj.utilcode.util.UtilsFileProvider;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/**
 * React Native's native/JS side for tests, and nothing else: a context on a mock CatalystInstance
 * whose UI queue is the main looper; emits and view events recorded; UI blocks run against the
 * views the test mounted; packages taken from MainApplication's host.
 */
public final class RnHarness {
  public final ReactApplicationContext context;
  public final List<Object[]> emits = new ArrayList<>(); // {eventName, data}
  public final List<Object[]> events = new ArrayList<>(); // {viewTag, eventName, data} as JS gets them
  public final Map<Integer, View> views = new HashMap<>(); // what resolveView answers
  public final List<ReactPackage> packages = new ArrayList<>();

  @SuppressWarnings("unchecked")
  public RnHarness() throws Exception {
    CatalystInstance catalyst = mock(CatalystInstance.class);
    MessageQueueThread ui = MessageQueueThreadImpl.create(
        MessageQueueThreadSpec.mainThreadSpec(), e -> { throw new RuntimeException(e); });
    ReactQueueConfiguration queues = mock(ReactQueueConfiguration.class);
    when(queues.getUIQueueThread()).thenReturn(ui);
    when(queues.getNativeModulesQueueThread()).thenReturn(ui);
    when(queues.getJSQueueThread()).thenReturn(ui);
    when(catalyst.getReactQueueConfiguration()).thenReturn(queues);
    RCTDeviceEventEmitter emitter = mock(RCTDeviceEventEmitter.class);
    doAnswer(i -> emits.add(i.getArguments())).when(emitter).emit(anyString(), any());
    when(catalyst.getJSModule(RCTDeviceEventEmitter.class)).thenReturn(emitter);

    UIManagerModule uiManager = mock(UIManagerModule.class);
    EventDispatcher dispatcher = mock(EventDispatcher.class);
    RCTEventEmitter js = mock(RCTEventEmitter.class);
    doAnswer(i -> events.add(i.getArguments())).when(js).receiveEvent(anyInt(), anyString(), any());
    // As RN's dispatcher: of the coalescable events of one view, name and key within a frame
    // (one clock time here), only the latest reaches JS
    Map<List<Object>, Object[]> frame = new HashMap<>();
    doAnswer(i -> {
      Event<?> e = i.getArgument(0);
      e.dispatch(js);
      if (e.canCoalesce()) {
        events.remove(frame.put(List.of(e.getViewTag(), e.getEventName(), e.getCoalescingKey(), e.getTimestampMs()),
            events.get(events.size() - 1)));
      }
      return null;
    }).when(dispatcher).dispatchEvent(any());
    when(uiManager.getEventDispatcher()).thenReturn(dispatcher);
    NativeViewHierarchyManager hierarchy = mock(NativeViewHierarchyManager.class);
    when(hierarchy.resolveView(anyInt())).thenAnswer(i -> {
      View view = views.get((Integer) i.getArgument(0));
      if (view == null) throw new IllegalViewOperationException("No view with tag " + i.getArgument(0));
      return view;
    });
    doAnswer(i -> {
      UiThreadUtil.runOnUiThread(() -> ((UIBlock) i.getArgument(0)).execute(hierarchy));
      return null;
    }).when(uiManager).addUIBlock(any());
    when(catalyst.getNativeModule(UIManagerModule.class)).thenReturn(uiManager);

    // Android starts the manifest's providers with each application; Robolectric does not
    Robolectric.buildContentProvider(UtilsFileProvider.class).create(RuntimeEnvironment.getApplication()
        .getPackageManager().resolveContentProvider("com.solbedor.mobile.utilcode.fileprovider", 0));
    context = new ReactApplicationContext(RuntimeEnvironment.getApplication());
    context.initializeWithInstance(catalyst);
    ReactNativeHost host = ((ReactApplication) RuntimeEnvironment.getApplication()).getReactNativeHost();
    Method getPackages = ReactNativeHost.class.getDeclaredMethod("getPackages");
    getPackages.setAccessible(true);
    packages.addAll((List<ReactPackage>) getPackages.invoke(host));
    packages.removeIf(p -> p instanceof MainReactPackage); // RN's core package, modules on demand
  }

  /** The registered module of this type, created by its package and initialized as RN does. */
  public <T extends NativeModule> T module(Class<T> type) {
    for (ReactPackage p : packages) {
      for (NativeModule m : p.createNativeModules(context)) {
        if (type.isInstance(m)) {
          m.initialize();
          return type.cast(m);
        }
      }
    }
    throw new AssertionError(type + " is not registered");
  }

  @SuppressWarnings("rawtypes")
  public ViewManager viewManager(String name) {
    for (ReactPackage p : packages) {
      for (ViewManager m : p.createViewManagers(context)) if (m.getName().equals(name)) return m;
    }
    throw new AssertionError(name + " is not registered");
  }

  public List<Object> emitted(String name) {
    List<Object> data = new ArrayList<>();
    for (Object[] e : emits) if (e[0].equals(name)) data.add(e[1]);
    return data;
  }

  /** Runs what is due on the main looper (the UI queue). */
  public static void idle() {
    Shadows.shadowOf(Looper.getMainLooper()).idle();
  }

  public static Settled promise() {
    return new Settled();
  }

  /** A promise that records how it settled: the value, or RN's error map. */
  public static final class Settled {
    public boolean settled;
    public Object value;
    public ReadableMap error;
    public final Promise promise = new PromiseImpl(
        a -> { settled = true; value = a[0]; }, a -> { settled = true; error = (ReadableMap) a[0]; });

    public String code() {
      return error == null ? null : error.getString("code");
    }

    public String message() {
      return error == null ? null : error.getString("message");
    }

    @Override public String toString() {
      return !settled ? "pending" : error != null ? "rejected " + error : "resolved " + value;
    }
  }
}
