/*
 * Comparator that orders ArrayLists in ascending order by the CSIBigDecimal at index 18: -1 if
 * lesser, 1 if greater, otherwise 0.
 */
package com.fensaro.components.sp;

import com.fensaro.util.CSIBigDecimal;

import java.util.ArrayList;
import java.util.Comparator;

class SpGeradorConsultaClosure5
  implements Comparator
{
  public boolean equals(Object obj)
  {
    return super.equals(obj);
  }

  public int compare(Object obj1, Object obj2)
  {
    if(((CSIBigDecimal)((ArrayList)obj1).get(18)).lesser((CSIBigDecimal)((ArrayList)obj2).get(18)))
      return -1;
    return !((CSIBigDecimal)((ArrayList)obj1).get(18)).greater((CSIBigDecimal)((ArrayList)obj2).get(18)) ? 0 : 1;
  }
}
