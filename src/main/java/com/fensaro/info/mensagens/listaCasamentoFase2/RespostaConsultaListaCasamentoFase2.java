/*
 * Carries the reply value utilizaListaCasamentoFase2 as an unvalidated String. It is null until
 * its setter is called, so readers must handle null as well as the values the sender uses.
 */
package com.fensaro.info.mensagens.listaCasamentoFase2;

import com.fensaro.services.communication.messaging.Mensagem;

public class RespostaConsultaListaCasamentoFase2 implements Mensagem {

     private static final long serialVersionUID = 6675632185507470059L;
     private String utilizaListaCasamentoFase2;
     
 	 public String getUtilizaListaCasamentoFase2() {
 		return utilizaListaCasamentoFase2;
 	 }

	 public void setUtilizaListaCasamentoFase2(String utilizaListaCasamentoFase2) {
 		this.utilizaListaCasamentoFase2 = utilizaListaCasamentoFase2;
 	 }
 	
}
