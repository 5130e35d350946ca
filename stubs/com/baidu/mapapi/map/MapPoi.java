// Stand-in for the Baidu map SDK's MapPoi (a clicked map label); the stand-in map has no labels to click.
package com.baidu.mapapi.map;

public class MapPoi {
}
