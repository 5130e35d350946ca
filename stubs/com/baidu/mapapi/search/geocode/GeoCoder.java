// Stand-in for the Baidu search SDK's GeoCoder; the code only declares fields of this type.
package com.baidu.mapapi.search.geocode;

public class GeoCoder {
}
