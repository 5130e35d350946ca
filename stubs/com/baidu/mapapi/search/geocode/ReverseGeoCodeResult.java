// Stand-in for the Baidu search SDK's ReverseGeoCodeResult; the code only receives it in empty callbacks.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

public class ReverseGeoCodeResult extends SearchResult {
}
