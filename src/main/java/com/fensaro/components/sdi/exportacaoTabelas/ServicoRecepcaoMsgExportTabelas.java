/*
 * Message-reception service for the SC framework that registers one TratadorMensagemExportacao
 * with the message controller when it is started.
 */
package com.fensaro.components.sdi.exportacaoTabelas;

import com.fensaro.components.sc.IntServicosSC;
import com.fensaro.components.sc.ScStartUp;
import com.fensaro.services.communication.messaging.ControladorDeMensagens;

public class ServicoRecepcaoMsgExportTabelas implements IntServicosSC {

	private TratadorMensagemExportacao tratador;
	
	public String getDescricaoServico() {
		return "Servico de recepcao de mensagens para download do arquivo de exportacao de tabelas.";
	}

	/**
	 * The handler is kept in a field and passed in a one-element array, with null as the second
	 * argument, to the controller's two-argument factory.
	 */
	public void inicializaServico(ScStartUp startUpSc) throws Exception {
		this.tratador = new TratadorMensagemExportacao();
		ControladorDeMensagens.getInstanciaControladorDeMensagens(new TratadorMensagemExportacao[] {this.tratador}, null);
		
	}

	

}
