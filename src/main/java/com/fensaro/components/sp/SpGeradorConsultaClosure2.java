/*
 * Comparator that orders Object arrays in ascending order by the CSIBigDecimal at index 4,
 * returning -1 when it is lesser, 0 when equal and otherwise 1.
 */
package com.fensaro.components.sp;

import com.fensaro.util.CSIBigDecimal;

import java.util.Comparator;

class SpGeradorConsultaClosure2
  implements Comparator
{
  public boolean equals(Object obj)
  {
    return super.equals(obj);
  }

  public int compare(Object obj1, Object obj2)
  {
    Object object1[] = (Object[])obj1;
    Object object2[] = (Object[])obj2;
    if(((CSIBigDecimal)object1[4]).lesser((CSIBigDecimal)object2[4]))
      return -1;
    return !((CSIBigDecimal)object1[4]).equals((CSIBigDecimal)object2[4]) ? 1 : 0;
  }
}
