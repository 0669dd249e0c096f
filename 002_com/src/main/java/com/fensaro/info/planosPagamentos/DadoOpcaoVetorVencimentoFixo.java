package com.fensaro.info.planosPagamentos;

import com.fensaro.info.tiposGerais.DadoOpcaoVetorGeral;

/**
 * Unlike its siblings, this class has no fetch or dirty calls, so field reads and writes never go
 * through the store.
 */
public class DadoOpcaoVetorVencimentoFixo extends DadoOpcaoVetorGeral
{
   private VencimentoFixo valor;
   private static final long serialVersionUID = -3882621064163676363L;

   public boolean equals(Object obj)
   {
      boolean acima = super.equals(obj);
      boolean aqui = true;
      if (obj != null && obj instanceof DadoOpcaoVetorVencimentoFixo)
      {
         DadoOpcaoVetorVencimentoFixo arg = (DadoOpcaoVetorVencimentoFixo)obj;
         // Two nulls are equal; null on one side only is unequal. The parent comparison must also
         // hold.
         if (valor != null)
            aqui &= valor.equals(arg.valor);
         else if (arg.valor != null)
            aqui = false;
      }
      else
         aqui = false;
      return acima && aqui;
   }

   public VencimentoFixo getValor()
   {
      return valor;
   }

   public void setValor(VencimentoFixo newValue)
   {
      valor = newValue;
   }
}
