/*
 * Converts React Native maps and plain objects by serializing them to a JSON string with fastjson
 * and parsing the result into the target type.
 */
package com.belvafen.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.facebook.react.bridge.ReadableMap;

import java.util.Map;

public class TransformUtils {

  public static <T> T readableMap2Object(ReadableMap readableMap,Class<T> cls) {
    if (readableMap == null) {
      return null;
    }
    // A null map gives null; otherwise the map's fields are matched to the properties of cls.
    return JSONObject.parseObject(JSON.toJSONString(readableMap.toHashMap()),cls);
  }
  public static <T> Map<String,Object>  object2map(T t) {
    return JSON.parseObject(JSON.toJSONString(t));
  }
}
