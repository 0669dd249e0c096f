package com.fensaro.services.communication.messaging;

import com.fensaro.services.communication.Servico;
import com.fensaro.services.communication.access.Conector;
import com.fensaro.services.communication.access.GerenciadorDeAcesso;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.Utilitarios;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.Date;

/**
 * Sends the first queued message of one service per run. A failed send keeps the message at the
 * head. The error handler is only consulted on every maxTentativas-th attempt.
 */
final class ThreadTratadoraMensagemFilaSaida extends Thread {
	private Servico                   servico;
    private ThreadControleFilaSaida   threadControle;

	public ThreadTratadoraMensagemFilaSaida(
		ThreadControleFilaSaida threadControle, Servico servico
	)
	{
		this.threadControle = threadControle;
		this.servico        = servico;
	}

	public void run() {

        // O repositorio onde estao as mensagens a processar
	    RepositorioFilasDeMensagens filaSaida = this.threadControle.getFilaSaida();

		// Obtem a primeira do servico para enviar
		MensagemFilaComData msgFila = null;
		try {
			msgFila = filaSaida.buscarPrimeiraMensagemFila(this.servico);
		} catch (Exception e) {
			CSIDebug.println(
			    "ThreadEnvioMensagemFilaSaida::run() -> erro buscando 1a msg de '" +
				this.servico.toString() + "'"
			);
			try { filaSaida.setEmProcessamentoFila(this.servico, false); } catch (Exception e1) {};
			return;
		}
		Mensagem mensagem = msgFila.getMensagem();
		// This is the queue's creation date, not the send time. It is passed to the error handler
		// so it can judge the message's age.
		Date dataMsg = msgFila.getDataCriacao();
		
		// Obtem uma conexao (mecanismo de acesso nao-persistente)
		Conector conexao = null;
		InputStream entrada = null;
		OutputStream saida  = null;
		String codErro = null;
		try {
		    conexao = GerenciadorDeAcesso.getInstanciaConector(
               this.threadControle.getTipoAcesso(), this.servico
            );
			conexao.setTimeout(this.threadControle.getTimeoutConexao());
			conexao.abreConexao();   // abre conexao
			entrada = conexao.getFluxoEntrada();
			saida   = conexao.getFluxoSaida();
		} catch (Exception e) {
            CSIDebug.println(
               "ThreadEnvioMensagemFilaSaida::run() -> erro abrindo conexao com '" +
               this.servico.toString() + "' para enviar '" +
               Utilitarios.obterNomeSimplesClasse(mensagem) + "'"
            );
			try { filaSaida.setEmProcessamentoFila(this.servico, false); } catch (Exception e1) {};
			// Unlike a send failure, a connection failure uses the fixed code COM002.
			this.trataErroEnvio(filaSaida, msgFila, dataMsg, mensagem, "COM002");
			return;
		}

		// Envia a mensagem
		CSIDebug.println(
            "ThreadEnvioMensagemFilaSaida::run() -> enviando '" +
            Utilitarios.obterNomeSimplesClasse(mensagem) + "' para '" + servico.toString() + "'"
        );
		try {
            // Envia a mensagem, esperando uma confirmacao
		    TransmissorDeMensagens.transmiteMensagem(entrada, saida, mensagem, 2);
		} catch (ExcecaoLocal e) {
            CSIDebug.println(
               "ThreadEnvioMensagemFilaSaida::run() -> erro enviando '" +
               Utilitarios.obterNomeSimplesClasse(mensagem) + "' para '" +
               servico.toString() + "'"
            );
			CSIDebug.println(e);
			codErro = e.getCodigo(); // obtem o codigo do erro
			if (codErro == null) {
				codErro = "COM025";  // concede um codigo default
			}
		}

		// Se deu erro, codErro != null
		boolean sucesso = (codErro == null);

		// Libera a conexao
		try { conexao.fechaConexao(); } catch (Exception e) {};

		// Se o envio foi feito sem erros, exclui a mensagem
		if (sucesso) {
            // Exclui a mensagem da fila
            try {
                filaSaida.removerPrimeiraMensagemFila(this.servico);
            } catch (Exception e) {
                CSIDebug.println(
                    "ThreadEnvioMensagemFilaSaida::run() -> erro removendo 1a msg de '" +
                    this.servico.toString() + "'"
                );
                CSIDebug.println(e);
            }
            
            // O setEmProcessamentoFila() eh feito apos a remocao da mensagem
            try { filaSaida.setEmProcessamentoFila(this.servico, false); } catch (Exception e) {}

            // Verifica se ha outra mensagens para este servico
            this.threadControle.notificacaoMensagem();

            // Ja executou as tarefas que precisava, nao ha erro a tratar
            return;
		}

        // Here codErro is always non-null, because a success returned above.
        this.trataErroEnvio(filaSaida, msgFila, dataMsg, mensagem, codErro);
	}
	
	/**
	 * Also reached after the flag was already cleared in the connection-error path. Clearing it
	 * twice is harmless because the value is only set to false.
	 */
	private void trataErroEnvio(
        RepositorioFilasDeMensagens filaSaida, MensagemFila msgFila,
        Date dataMsg, Mensagem mensagem, String codErro
    )
	{
		try {
			// Se atingiu o numero de tentativas faz a notificacao, senao tenta enviar mais tarde
			if (filaSaida.getNumTentativasProcessamentoFila(this.servico) % this.threadControle.getMaxTentativas() == 0) {
					TratadorDeErrosDeMensagens tratErro =
					    ControladorDeMensagens.getTratadorDeErros(mensagem.getClass());

					// Se o tratador de erros foi cadastrado, chama ele
					if (tratErro == null) {
						CSIDebug.println(
						   "ThreadEnvioMensagemFilaSaida::run() -> tratador de erros nao " +
						   "cadastrado para '" + Utilitarios.obterNomeSimplesClasse(mensagem) + "'"
						);
					} else {
						CSIDebug.println(
						   "ThreadEnvioMensagemFilaSaida::run() -> chamando '" +
						   Utilitarios.obterNomeSimplesClasse(tratErro) + "' para tratar erro " +
						   "no envio de '" + Utilitarios.obterNomeSimplesClasse(mensagem) + "'"
						);
						boolean apagarMsg = false;
						try {
							apagarMsg = tratErro.trataErroMensagem(mensagem, dataMsg, this.servico, codErro);
						} catch (Throwable t) {
		    				CSIDebug.println(
		    				    "ThreadEnvioMensagemFilaSaida::run() -> excecao inesperada em '" +
		    				    Utilitarios.obterNomeSimplesClasse(tratErro) + "' ao tratar erro de '" +
		    					Utilitarios.obterNomeSimplesClasse(mensagem) + "'"
		    				);
							CSIDebug.println(t);
						}

						// Se a sinalizacao foi para apagar, apaga ela
						if (apagarMsg) {
							try {
							    // Assumes the head is still msgFila, since the queue is marked in
							    // processing for this service.
							    filaSaida.removerPrimeiraMensagemFila(this.servico);
							} catch (Exception e) {
			    				CSIDebug.println(
			    				    "ThreadEnvioMensagemFilaSaida::run() -> erro removendo msg " +
			    				    msgFila.getId() + " da fila de " + this.servico.toString()
			    				);
								CSIDebug.println(e);
							}
						}
					}
			}
		} catch (Throwable e) {
			CSIDebug.println(e);
		} 

		try {
            try { filaSaida.setEmProcessamentoFila(this.servico, false); } catch (Exception e) {}

			// Verifica se ha outra mensagens para este servico
			this.threadControle.notificacaoMensagem();
		} catch (Exception e) {}
	}
}
