/*
 * Wraps one TotalRecebimento as a DadoOpcaoVetorGeral entry; setValor only stores the reference,
 * without calling setAltera.
 */
package com.fensaro.info.transacoes.operacional;

import com.fensaro.info.tiposGerais.DadoOpcaoVetorGeral;

public class DadoOpcaoVetorTotalRecebimento extends DadoOpcaoVetorGeral {

   private TotalRecebimento totalRecebimento;

   public DadoOpcaoVetorTotalRecebimento(){}

   public TotalRecebimento getValor(){
      return totalRecebimento;
   }

   public void setValor(TotalRecebimento novoValor){
      totalRecebimento = novoValor;
   }

}
