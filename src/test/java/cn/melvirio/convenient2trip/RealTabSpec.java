package cn.melvirio.convenient2trip;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;

/** Lets the real TabSpec build its indicator, as on a device. */
@Implements(TabHost.TabSpec.class)
public class RealTabSpec {
}
