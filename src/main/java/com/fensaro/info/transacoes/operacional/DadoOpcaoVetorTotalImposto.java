/*
 * Wraps one TotalImposto as a DadoOpcaoVetorGeral entry; setValor only stores the reference, with
 * no setAltera call.
 */
package com.fensaro.info.transacoes.operacional;

import com.fensaro.info.tiposGerais.DadoOpcaoVetorGeral;

public class DadoOpcaoVetorTotalImposto extends DadoOpcaoVetorGeral {

   private TotalImposto totalImposto;
   
   public DadoOpcaoVetorTotalImposto(){}

   public TotalImposto getValor(){
      return totalImposto;
   }

   public void setValor(TotalImposto novoValor){
      totalImposto = novoValor;
   }
}
