package com.fensaro.components.sdi.tratadores;

import com.fensaro.components.sdi.mensagens.MensagemConsultaRemotaESNSAP;
import com.fensaro.components.sdi.mensagens.MensagemResponseConsultaRemotaESNSAP;
import com.fensaro.services.communication.Servico;
import com.fensaro.services.communication.messaging.ExcecaoTipoMensagemInvalido;
import com.fensaro.services.communication.messaging.Mensagem;
import com.fensaro.services.consultasOnline.ConfigConsultasOnline;
import com.fensaro.services.consultasOnline.esn.ProcessoConsultaESNSAP;
import com.fensaro.services.consultasOnline.esn.ProcessoConsultaManualESNSAP;
import com.fensaro.services.consultasOnline.esn.ResponseProcessoConsultaESN;

/**
 * Tratar requisições de consultas de Serial Number para mensagens de consulta da classe
 * MensagemConsultaRemotaESNSAP. A classe MensagemConsultaRemotaESNSAP traz um
 * evento que conterá informações para a execução da classe de processamento
 * ProcessoConsultaESNSAP. Esse responderá um objeto
 * ResponseProcessoConsultaESN que conterá o resultado da consulta para transportar
 * novamente para o cliente solicitante.<br>
 * <br>
 * A consulta pode ser completa ou manual (constante indManual configurada), no caso de
 * manual a classe responsável por processar é ProcessoConsultaManualESNSAP, caso contrário
 * será ProcessoConsultaESNSAP.
 */
public class TratadorConsultaSerialNumberSAP extends TratadorConsultaSAP {
	
	private ProcessoConsultaESNSAP procConsulta;
	private ProcessoConsultaManualESNSAP procConsultaManual;
	private boolean indManual = false;


	static Class classeMensagem;

	public TratadorConsultaSerialNumberSAP() {
		super();
		try {
			Class c;
			// Class.forName runs only on the first construction; later instances reuse the cached
			// class.
			if ((c = classeMensagem) == null) {
				try {
					c = Class.forName("com.fensaro.components.sdi.mensagens.MensagemConsultaRemotaESNSAP");
				}
				catch( ClassNotFoundException e ) {
					throw new NoClassDefFoundError( e.getMessage() );
				}
				classeMensagem = c;
			}
			// If registration throws ExcecaoTipoMensagemInvalido, it is ignored and construction
			// goes on.
			incluiTipoDeMensagem( c );
		}
		catch (ExcecaoTipoMensagemInvalido e){
		}

		this.setProcConsulta( new ProcessoConsultaESNSAP() );
		this.setProcConsultaManual( new ProcessoConsultaManualESNSAP() );
		// Only the presence of the indManual constant is tested, and only once per instance.
		if (ConfigConsultasOnline.existeConstante("indManual")) {
		    this.indManual = true;
		}
	}

	private ProcessoConsultaESNSAP getProcConsulta() {
		return procConsulta;
	}
	private ProcessoConsultaManualESNSAP getProcConsultaManual() {
		return procConsultaManual;
	}
	private void setProcConsulta(ProcessoConsultaESNSAP procConsulta) {
		this.procConsulta = procConsulta;
	}
	private void setProcConsultaManual(ProcessoConsultaManualESNSAP procConsulta) {
		this.procConsultaManual = procConsulta;
	}

	public Mensagem trataMensagem(Mensagem msg, Servico origem) {
		MensagemResponseConsultaRemotaESNSAP retorno = null;
			// A message of another type throws ClassCastException here, outside the try.
			MensagemConsultaRemotaESNSAP msgConsulta = (MensagemConsultaRemotaESNSAP)msg;

			try {
				// seta o concentrador de cadastros no evento da consulta
				msgConsulta.getEvento().setConcCadastros(getConc());
				
				ResponseProcessoConsultaESN resposta = null;
   			    // indManual picks the manual ESN query; otherwise the full query runs.
   			    if (!this.indManual) {
					resposta = (ResponseProcessoConsultaESN)getProcConsulta().notifyProcessExecution(msgConsulta.getEvento());
			    }
			    else {
			        resposta = (ResponseProcessoConsultaESN)getProcConsultaManual().notifyProcessExecution(msgConsulta.getEvento());
			    }

				retorno = new MensagemResponseConsultaRemotaESNSAP();
				retorno.setResposta(resposta);
			}
			catch (Exception e) {
			}

		return retorno;
	}
}
