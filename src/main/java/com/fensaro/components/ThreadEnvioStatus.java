package com.fensaro.components;

import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.mensagens.status.MensagemStatusComponente;
import com.fensaro.info.parametrizacoes.Status;
import com.fensaro.services.communication.Servico;
import com.fensaro.services.communication.messaging.ControladorDeMensagens;
import com.fensaro.services.communication.messaging.ExcecaoErroEnvioMensagem;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.util.CSIDebug;

/**
 * 
 * Essa classe envia mensagens de Status para o servidor sempre que um novo
 * status eh informado via setStatus(). Construtor pede um componente como
 * entrada, a threadEnvioStatus se auto gerencia.
 *  
 */
public class ThreadEnvioStatus implements Runnable {
	/**
	 * Created on the first send and reused for later ones.
	 */
	private MensagemStatusComponente mensagemStatus;
	private Status status;
	private Componente componente;
	private ControladorDeMensagens controlador;
	protected final static char TIPO_PDV = '1';
	protected final static char TIPO_CAIXA_TROCA = '2';
	protected final static char TIPO_CAIXA_RECEBIMENTO = '3';
	private Servico servico;

	public ThreadEnvioStatus(Componente componente) {
		this.componente = componente;
		controlador = componente.getControladorDeMensagens();
		servico = componente.getServicoServidor();
		CSIDebug
				.println("** ThreadEnvioStatus: construtor(): ip do servidor -> "
						+ servico.getHost().getEndereco());
		CSIDebug.println("** ThreadEnvioStatus: construtor(): porta do servidor -> "
				+ servico.getIdentificadorServico());
	}

	/**
	 * Manda o status passado como parâmetro para o servidor.
	 *  
	 */
	public void enviaStatusSP(Status novoStatus) {
		CSIDebug.println("** ThreadEnvioStatus: enviaStatusSP(): vou enviar o status agora");

		// Read on every send, so a change to CAIXA_TROCA or CAIXA_RECEBIMENTO takes effect at
		// once.
		char tipoComponente = this.getTipoComponente();
		if (mensagemStatus == null) {
			mensagemStatus = new MensagemStatusComponente(novoStatus, tipoComponente);
		} else {
			mensagemStatus.setStatus(novoStatus);
			mensagemStatus.setIsPDV(tipoComponente);
		}

		CSIDebug.println("** ThreadEnvioStatus: enviaStatusSP(): verificando se controlador eh nulo");
		if (controlador != null) {
			CSIDebug.println("** ThreadEnvioStatus: enviaStatusSP(): controlador nao eh nulo.");
			try {
				CSIDebug.println("** ThreadEnvioStatus: enviaStatusSP(): chamando controlador para enviar mensagem...");
				// A successful send marks the component online; either send error marks it
				// offline.
				controlador.enviaMensagemImediata(mensagemStatus, servico);
				componente.getStatus().setOffline(false);
			} catch (ExcecaoParametroInvalido e) {
				CSIDebug.println(e);
				CSIDebug.println("** ThreadEnvioStatus: enviaStatusSP(): vou setar meu status para off-line");
				componente.getStatus().setOffline(true);
			} catch (ExcecaoErroEnvioMensagem e) {
				CSIDebug.println(e);
				CSIDebug.println("** ThreadEnvioStatus: enviaStatusSP(): vou setar meu status para off-line");
				componente.getStatus().setOffline(true);
			}
		}
	}

	/**
	 * Funcao que retorna o tipo do componente a partir das constantes
	 * CAIXA_TROCA e CAIXA_RECEBIMENTO:
	 * PDV ou CAIXA DE TROCA ou CAIXA DE RECEBIMENTO
	 *  
	 */

	private char getTipoComponente() {
		// CAIXA_RECEBIMENTO is checked last, so when both flags are true the result is
		// TIPO_CAIXA_RECEBIMENTO.
		char componente = TIPO_PDV;

		try {
			if (ParametrosGeraisPDV.existeConstante("CAIXA_TROCA")
					&& new Boolean(ParametrosGeraisPDV.getDescricao("CAIXA_TROCA").trim()).booleanValue()) {
				componente = ThreadEnvioStatus.TIPO_CAIXA_TROCA;
			}
		} catch (Exception e) {
			// nada a fazer, se a constante nao existir, vale o default
		}

		try {
			if (ParametrosGeraisPDV.existeConstante("CAIXA_RECEBIMENTO")
					&& new Boolean(ParametrosGeraisPDV.getDescricao("CAIXA_RECEBIMENTO").trim()).booleanValue()) {
				componente = ThreadEnvioStatus.TIPO_CAIXA_RECEBIMENTO;
			}
		} catch (Exception e) {
			// nada a fazer, se a constante nao existir, vale o default
		}

		return componente;
	}

	public Status getStatus() {
		return status;
	}

	/**
	 * Sends only after a notify; a setStatus that happens while a send is in progress is not
	 * waited for, so its notify is lost until the next call.
	 */
	public void run() {
		//Aqui o Envio de Status eh controlado de forma asincrona.
		//Toda vez q o Status do Componente mudar deve-se chamar o
		//setStatus e a thread vai ser notificada e enviara a mensagem para o ServidorDeMensagens
		while (true) {
			try {
				CSIDebug.println("** ThreadEnvioStatus: run(): vou esperar a notificacao para enviar status");
				synchronized (this) {
					// An interrupt is treated like a notify and still sends the current status.
					wait();
				}
			} catch (InterruptedException e) {
			}
			CSIDebug.println("** ThreadEnvioStatus: run(): vou enviar o Status");
			enviaStatusSP(this.getStatus());
			CSIDebug.println("** ThreadEnvioStatus: run(): enviei o Status");
		}
	}

	/**
	 * Stores the status and wakes the waiting run() loop, which sends it.
	 */
	public void setStatus(Status novoStatus) {
		CSIDebug.println("** ThreadEnvioStatus: getStatus(): vou setar o status");
		// Written outside the monitor, so the sender may see an earlier value.
		this.status = novoStatus;
		CSIDebug.println("** ThreadEnvioStatus: getStatus(): vou notificar...");
		synchronized (this) {
			notifyAll();
		}
	}
}
