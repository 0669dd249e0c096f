/*
 * Wraps one TotalSecao as a DadoOpcaoVetorGeral entry; setValor only stores the reference, with no
 * setAltera call.
 */
package com.fensaro.info.transacoes.operacional;

import com.fensaro.info.tiposGerais.DadoOpcaoVetorGeral;

public class DadoOpcaoVetorTotalSecao extends DadoOpcaoVetorGeral {

   private TotalSecao totalSecao;


   public DadoOpcaoVetorTotalSecao(){}

   public TotalSecao getValor(){
      return totalSecao;
   }

   public void setValor(TotalSecao novoValor){
      totalSecao = novoValor;
   }

}
