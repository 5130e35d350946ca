/*
 * Sorts CarMarker items by firstN, putting a "@" key ahead and a "#" key behind, other keys
 * comparing lexically.
 */
package cn.melvirio.convenient2trip.city;

import cn.melvirio.convenient2trip.bean.CarMarker;

import java.util.Comparator;

public class PinyinComparator2 implements Comparator<CarMarker>
{
  @Override
  public int compare(CarMarker o1, CarMarker o2)
  {
    if ((o1.firstN.equals("@")) || (o2.firstN.equals("#")))
      return -1;
    if ((o1.firstN.equals("#")) || (o2.firstN.equals("@")))
      return 1;
    return o1.firstN.compareTo(o2.firstN);
  }
}
