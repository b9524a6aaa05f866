package cn.solbedor.mobile.umeng.utils;

import com.blankj.utilcode.util.MetaDataUtils;

public class ChannelUtils {

  /**
   * The distribution channel: the UMENG_CHANNEL meta-data of the manifest's application.
   */
  public static String getChannel() {
    return MetaDataUtils.getMetaDataInApp("UMENG_CHANNEL");
  }
}
