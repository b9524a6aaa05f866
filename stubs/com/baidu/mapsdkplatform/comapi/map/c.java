package com.baidu.mapsdkplatform.comapi.map;

/**
 * Stand-in for the Baidu map SDK's engine internals (a renderer, served nowhere): only the names
 * and members that the kept trace controller c uses.
 * The base map of a map view.
 */
public class c {
}
