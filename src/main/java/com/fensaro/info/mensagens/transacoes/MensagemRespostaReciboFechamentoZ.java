/*
 * Reply holding a list of receipts for the Z closing; the list is null until setArrayRecibos is
 * called.
 */
package com.fensaro.info.mensagens.transacoes;

import com.fensaro.services.communication.messaging.Mensagem;

import java.util.ArrayList;

public class MensagemRespostaReciboFechamentoZ implements Mensagem
{
	private static final long serialVersionUID = -4644918189035187543L;
	
	private ArrayList arrayRecibos;

	public ArrayList getArrayRecibos() {
		return arrayRecibos;
	}

	public void setArrayRecibos(ArrayList arrayRecibos) {
		this.arrayRecibos = arrayRecibos;
	}
	
	
}
