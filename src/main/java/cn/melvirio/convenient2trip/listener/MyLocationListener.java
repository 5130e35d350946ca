/*
 * Receives location callbacks from the location SDK and ignores every update it gets.
 */
package cn.melvirio.convenient2trip.listener;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

public class MyLocationListener  implements BDLocationListener{
    @Override
    public void onReceiveLocation(BDLocation bdLocation) {
    }
}
