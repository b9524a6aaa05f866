package cn.solbedor.mobile.umeng.utils;

import com.alibaba.fastjson.JSON;
import com.facebook.react.bridge.ReadableArray;

import java.util.List;

public class TransformUtils {

  /**
   * A null array gives null; otherwise each element goes through JSON so fastjson makes a cls.
   */
  public static <T> List<T> readableArray2listObject(ReadableArray readableArray, Class<T> cls) {
    if (readableArray == null) {
      return null;
    }
    return JSON.parseArray(JSON.toJSONString(readableArray.toArrayList()), cls);
  }
}
