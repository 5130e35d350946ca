// Stand-in for the Baidu search SDK's PoiInfo (a place found by a search); only its type is used.
package com.baidu.mapapi.search.core;

public class PoiInfo {
}
