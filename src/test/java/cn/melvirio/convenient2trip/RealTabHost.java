package cn.melvirio.convenient2trip;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/** Lets the real TabHost lay its tabs into the TabWidget, as on a device (Robolectric's own shadow adds them elsewhere). */
@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {
}
