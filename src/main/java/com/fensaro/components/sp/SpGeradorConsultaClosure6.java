/*
 * Comparator that orders DetalheResumoRecebimento objects by the text key
 * "detForma_plano_detPlano", compared without regard to case.
 */
package com.fensaro.components.sp;

import com.fensaro.info.consultas.DetalheResumoRecebimento;

import java.util.Comparator;

class SpGeradorConsultaClosure6
  implements Comparator
{
  public int compare(Object obj1, Object obj2)
  {
    if((obj1 instanceof DetalheResumoRecebimento) && (obj2 instanceof DetalheResumoRecebimento))
    {
      DetalheResumoRecebimento det1 = (DetalheResumoRecebimento)obj1;
      DetalheResumoRecebimento det2 = (DetalheResumoRecebimento)obj2;
      // Builds the key of the first object, for example form 2, plan "A" and detail "x" give
      // "2_A_x", which then equals "2_a_X".
      String s1 = new StringBuffer(String.valueOf(det1.getDetForma())).append("_").append(det1.getPlano()).append("_").append(det1.getDetPlano()).toString();
      String s2 = new StringBuffer(String.valueOf(det2.getDetForma())).append("_").append(det2.getPlano()).append("_").append(det2.getDetPlano()).toString();
      return String.CASE_INSENSITIVE_ORDER.compare(s1, s2);
    } else
    {
      // Any argument that is not a DetalheResumoRecebimento, including null, raises
      // ClassCastException.
      throw new ClassCastException();
    }
  }

  public boolean equals(Object obj)
  {
    return super.equals(obj);
  }
}
