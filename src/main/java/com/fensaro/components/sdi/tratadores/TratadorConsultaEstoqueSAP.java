package com.fensaro.components.sdi.tratadores;

import com.fensaro.components.sdi.mensagens.MensagemConsultaRemotaEstoqueSAP;
import com.fensaro.components.sdi.mensagens.MensagemResponseConsultaRemotaEstoqueSAP;
import com.fensaro.services.communication.Servico;
import com.fensaro.services.communication.messaging.ExcecaoTipoMensagemInvalido;
import com.fensaro.services.communication.messaging.Mensagem;
import com.fensaro.services.consultasOnline.ConfigConsultasOnline;
import com.fensaro.services.consultasOnline.estoque.ProcessoConsultaEstoqueSAP;
import com.fensaro.services.consultasOnline.estoque.ProcessoConsultaManualEstoqueSAP;
import com.fensaro.services.consultasOnline.estoque.ResponseProcessoConsultaEstoque;

/**
 * Tratar requisições de consultas de Estoque para mensagens de consulta da classe
 * MensagemConsultaRemotaEstoqueSAP. A classe MensagemConsultaRemotaEstoqueSAP traz um
 * evento que conterá informações para a execução da classe de processamento
 * ProcessoConsultaEstoqueSAP. Esse responderá um objeto
 * ResponseProcessoConsultaEstoque que conterá o resultado da consulta para transportar
 * novamente para o cliente solicitante.<br>
 * <br>
 * A consulta de estoque pode ser completa ou manual (constante indManual configurada),
 * no caso de manual a classe responsável por processar é ProcessoConsultaManualEstoqueSAP,
 * caso contrário será ProcessoConsultaEstoqueSAP.
 */
public class TratadorConsultaEstoqueSAP extends TratadorConsultaSAP {
	
	private ProcessoConsultaEstoqueSAP procConsulta;
	private ProcessoConsultaManualEstoqueSAP procConsultaManual;
	private boolean indManual = false;


	static Class classeMensagem;

	public TratadorConsultaEstoqueSAP() {
		super();
		try {
			Class c;
			// The loaded Class is cached in a static field, so later instances skip Class.forName
			// and register the same cached class.
			if ((c = classeMensagem) == null) {
				try {
					c = Class.forName("com.fensaro.components.sdi.mensagens.MensagemConsultaRemotaEstoqueSAP");
				}
				catch( ClassNotFoundException e ) {
					// A missing message class is turned into an Error, which the catch below does
					// not handle, so construction fails.
					throw new NoClassDefFoundError( e.getMessage() );
				}
				classeMensagem = c;
			}
			// Registers the request type this handler accepts; if registration is rejected, the
			// exception is swallowed and the handler is still built.
			incluiTipoDeMensagem( c );
		}
		catch (ExcecaoTipoMensagemInvalido e){
		}

		this.setProcConsulta( new ProcessoConsultaEstoqueSAP() );
		this.setProcConsultaManual( new ProcessoConsultaManualEstoqueSAP() );
		// Only whether the indManual constant exists is checked, not its value, and it is read
		// once here, so later configuration changes need a new instance.
		if (ConfigConsultasOnline.existeConstante("indManual")) {
		    this.indManual = true;
		}
	}

	private ProcessoConsultaEstoqueSAP getProcConsulta() {
		return procConsulta;
	}
	private ProcessoConsultaManualEstoqueSAP getProcConsultaManual() {
		return procConsultaManual;
	}
	private void setProcConsulta(ProcessoConsultaEstoqueSAP procConsulta) {
		this.procConsulta = procConsulta;
	}
	private void setProcConsultaManual(ProcessoConsultaManualEstoqueSAP procConsulta) {
		this.procConsultaManual = procConsulta;
	}

	public Mensagem trataMensagem(Mensagem msg, Servico origem) {
		MensagemResponseConsultaRemotaEstoqueSAP retorno = null;
			// The cast is done outside the try, so a message of another type throws
			// ClassCastException to the caller instead of returning null.
			MensagemConsultaRemotaEstoqueSAP msgConsulta = (MensagemConsultaRemotaEstoqueSAP)msg;

			try {
				// seta o concentrador de cadastros no evento da consulta
				msgConsulta.getEvento().setConcCadastros(getConc());
				
				ResponseProcessoConsultaEstoque resposta = null;
   			    // Exactly one process runs per message: the full query by default, or the manual
   			    // query when indManual was set at construction.
   			    if (!this.indManual) {
					resposta = (ResponseProcessoConsultaEstoque)getProcConsulta().notifyProcessExecution(msgConsulta.getEvento());
			    }
			    else {
			        resposta = (ResponseProcessoConsultaEstoque)getProcConsultaManual().notifyProcessExecution(msgConsulta.getEvento());
			    }

				retorno = new MensagemResponseConsultaRemotaEstoqueSAP();
				retorno.setResposta(resposta);
			}
			catch (Exception e) {
			}

		return retorno;
	}
}
