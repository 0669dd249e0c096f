/*
 * Sorts Parcela objects by ascending installment number, for example parcel 2 against parcel 5
 * gives -1. The plan passed in is kept, but compare uses only the two parcels.
 */
package com.fensaro.info.planosPagamentos;

import java.util.Comparator;

final class PlanoNumeroParcelasFixasClosure2 implements Comparator
{
  final PlanoNumeroParcelasFixas planoFixas;
  
  PlanoNumeroParcelasFixasClosure2(PlanoNumeroParcelasFixas planoFixas)
  {
    this.planoFixas = planoFixas;
  }
  /*
   * @see Comparator#compare(Object, Object)
   */
  public int compare(Object o1, Object o2)
  {
    int numeroParcela1 = ((Parcela)o1).getNumero();
    int numeroParcela2 = ((Parcela)o2).getNumero();
    
    // Explicit comparison instead of subtraction cannot overflow for extreme int values; equal
    // numbers give 0.
    if (numeroParcela1 < numeroParcela2)
    {
      return -1;
    } else if (numeroParcela1 > numeroParcela2)
    {
      return 1;
    } else
    {
      return 0;
    }
  }
}
