/*
 * Wraps one TotalFidelizacao as a DadoOpcaoVetorGeral entry; setValor only stores the reference
 * and does not call setAltera.
 */
package com.fensaro.info.transacoes.operacional;

import com.fensaro.info.tiposGerais.DadoOpcaoVetorGeral;

public class DadoOpcaoVetorTotalFidelizacao extends DadoOpcaoVetorGeral {

   private TotalFidelizacao totalFidelizacao;

   public DadoOpcaoVetorTotalFidelizacao(){}

   public TotalFidelizacao getValor(){
      return totalFidelizacao;
   }

   public void setValor(TotalFidelizacao novoValor){
      totalFidelizacao = novoValor;
   }

}
