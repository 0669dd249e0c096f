/*
 * Comparator that orders ArrayLists by the string form of their first element, using
 * String.compareTo, which is case-sensitive.
 */
package com.fensaro.components.sp;

import java.util.ArrayList;
import java.util.Comparator;

class SpGeradorConsultaClosure4
  implements Comparator
{
  public boolean equals(Object obj)
  {
    return super.equals(obj);
  }

  public int compare(Object obj1, Object obj2)
  {
    return ((ArrayList)obj1).get(0).toString().compareTo(((ArrayList)obj2).get(0).toString());
  }
}
