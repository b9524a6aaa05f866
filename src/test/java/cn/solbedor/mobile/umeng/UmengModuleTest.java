/*
 * Drives UmengModule's bridge methods under Robolectric through an RnHarness and checks the Umeng
 * SDK afterwards: its init status, stored channel and app key and debug log flag, and the exact
 * MobclickAgent calls that the event, page and profile methods make, caught with Mockito's static
 * mocking.
 */
package cn.solbedor.mobile.umeng;

import static org.junit.Assert.*;
import static org.mockito.Mockito.*;

import com.facebook.react.bridge.*;
import com.solbedor.mobile.testing.RnHarness;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import java.util.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.mockito.MockedStatic;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UmengModuleTest {
  private RnHarness h;
  private UmengModule umeng;

  @Before public void setUp() throws Exception {
    h = new RnHarness();
    umeng = h.module(UmengModule.class);
  }

  @Test public void initStartsTheSdkWithTheManifestChannel() {
    RnHarness.Settled channel = RnHarness.promise(), init = RnHarness.promise();
    umeng.channel(channel.promise);
    assertEquals("official", channel.value);
    // init must settle its promise without an error; the SDK is then expected to hold the same
    // channel that channel() returned, together with the given app key.
    umeng.init("app-key", "secret", init.promise);
    assertTrue(init.settled && init.error == null);
    assertTrue(UMConfigure.getInitStatus());
    assertEquals("official", UMConfigure.sChannel);
    assertEquals("app-key", UMConfigure.sAppkey);
    umeng.logEnabled(true);
    assertTrue(UMConfigure.isDebugLog());
  }

  @Test public void eventsReachTheSdkAndCounterEventsKeepOnlyStrings() {
    // The static mock covers MobclickAgent only inside this try; closing it restores the real
    // static methods for the other tests.
    try (MockedStatic<MobclickAgent> agent = mockStatic(MobclickAgent.class)) {
      umeng.event("open");
      umeng.eventWithLabel("tab", "home");
      umeng.eventWithParameters("buy", JavaOnlyMap.of("sku", "A1", "count", 2));
      umeng.eventWithCounter("play", JavaOnlyMap.of("song", "x", "rate", 5, "hd", true), 30);
      umeng.firstLaunchEvent(JavaOnlyArray.of("e1", "e2"));
      agent.verify(() -> MobclickAgent.onEvent(h.context, "open"));
      agent.verify(() -> MobclickAgent.onEvent(h.context, "tab", "home"));
      // Numbers from a JS map arrive as doubles, so count 2 is expected as 2.0.
      agent.verify(() -> MobclickAgent.onEventObject(h.context, "buy", new HashMap<>(Map.of("sku", "A1", "count", 2.0))));
      // Only string values are expected to survive for counter events: rate and hd are dropped,
      // leaving song, with 30 as the counted value.
      agent.verify(() -> MobclickAgent.onEventValue(h.context, "play", new HashMap<>(Map.of("song", "x")), 30));
      // The JS array is expected as a List in the same order.
      agent.verify(() -> MobclickAgent.setFirstLaunchEvent(h.context, List.of("e1", "e2")));
    }
  }

  @Test public void pagesAndProfileReachTheSdk() {
    try (MockedStatic<MobclickAgent> agent = mockStatic(MobclickAgent.class)) {
      umeng.pageBegin("Home");
      umeng.pageEnd("Home");
      umeng.profileSignInWithPUID("u1");
      umeng.profileSignInWithPUIDWithProvider("u2", "WB");
      umeng.profileSignOff();
      agent.verify(() -> MobclickAgent.onPageStart("Home"));
      agent.verify(() -> MobclickAgent.onPageEnd("Home"));
      agent.verify(() -> MobclickAgent.onProfileSignIn("u1"));
      agent.verify(() -> MobclickAgent.onProfileSignIn("u2", "WB"));
      // A method reference verifies the no-argument sign-off call.
      agent.verify(MobclickAgent::onProfileSignOff);
    }
  }
}
