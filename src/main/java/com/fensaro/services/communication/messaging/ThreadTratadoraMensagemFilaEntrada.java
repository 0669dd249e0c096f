package com.fensaro.services.communication.messaging;

import com.fensaro.services.communication.Servico;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.Utilitarios;

/**
 * Processes only the first queued message of one service per run. Every exit path clears the
 * queue's in-processing flag, so the next run for this service is not blocked.
 */
final class ThreadTratadoraMensagemFilaEntrada extends Thread {
	private Servico                      servico;
    private ThreadControleFilaEntrada    threadControle;

	public ThreadTratadoraMensagemFilaEntrada(
		ThreadControleFilaEntrada threadControle, Servico servico
	)
	{
		this.threadControle = threadControle;
		this.servico        = servico;
	}

	public void run() {

        // O repositorio onde estao as mensagens a processar
	    RepositorioFilasDeMensagens filaEntrada = this.threadControle.getFilaEntrada();

		// Obtem a primeira mensagem do servico
		MensagemFilaComData msgFila = null;
		try {
			msgFila = filaEntrada.buscarPrimeiraMensagemFila(this.servico);
		} catch (Exception e) {
			CSIDebug.println(
			    "ThreadTratadoraMensagemFilaEntrada::run() -> erro buscando 1a msg de '" +
				this.servico.toString() + "'"
			);
			CSIDebug.println(e);
			// Clears the flag here because the normal release further down is never reached on
			// this path. There is no new notification, so another run starts only when something
			// else notifies.
			try { filaEntrada.setEmProcessamentoFila(this.servico, false); } catch (Exception e1) {};
			return;
		}
		// Obtem a mensagem de fato
		Mensagem mensagem = msgFila.getMensagem();
		
		// Obtem o tratador da mensagem a ser processada
		TratadorDeMensagensNaoImediatas tratador =
		    ControladorDeMensagens.getTratadorDeMensagens(mensagem.getClass());
		if (tratador == null) { // mensagem desconhecida, libera a fila sem apaga-la
			CSIDebug.println(
			   "ThreadTratadoraMensagemFilaEntrada::run() -> tratador para '" +
			   Utilitarios.obterNomeSimplesClasse(mensagem) + "' nao esta cadastrado!"
			);
			// The message stays at the head of the queue, so the next notification will meet it
			// again.
			try { filaEntrada.setEmProcessamentoFila(this.servico, false); } catch (Exception e) {};
			this.threadControle.notificacaoMensagem(); // checa se existe outra a processar
			return;
		}

		// Executa o tratador da mensagem e caso nao haja erro exclui a mensagem da fila
		boolean sucesso = false;
		try {
			CSIDebug.println(
			    "ThreadTratadoraFilaEntrada::run() -> chamando '" +
                Utilitarios.obterNomeSimplesClasse(tratador) + "' para tratar '" +
			    Utilitarios.obterNomeSimplesClasse(mensagem) +	"' de '" +
			    this.servico.toString() + "'..."
            );
			// A busy handler leaves sucesso false, so the message is kept at the head for a later
			// run.
			tratador.trataMensagem(mensagem, this.servico);
			sucesso = true;
		} catch (ExcecaoTratadorOcupado e) {
			CSIDebug.println(
			    "ThreadTratadoraMensagemFilaEntrada::run() -> tratador '" +
                Utilitarios.obterNomeSimplesClasse(tratador) + "' ocupado para '" +
			    Utilitarios.obterNomeSimplesClasse(mensagem) + "' de '" +
                this.servico.toString() + "'"
            );
		} catch (Throwable e) {
			CSIDebug.println(
			    "ThreadTratadoraMensagemFilaEntrada::run() -> erro inesperado em '" +
                Utilitarios.obterNomeSimplesClasse(tratador) + "' tratando '" +
				Utilitarios.obterNomeSimplesClasse(mensagem) + "' de '" +
                this.servico.toString() + "'"
            );
			CSIDebug.println(e);
		}

		// Se a execucao do tratador foi feita sem erros, exclui a mensagem
		if (sucesso) {
            // Exclui a mensagem da fila
            try {
                filaEntrada.removerPrimeiraMensagemFila(this.servico);
            } catch (Exception e) {
                CSIDebug.println(
                    "ThreadTratadoraFilaEntrada::run() -> erro removendo 1a msg de '" +
                    this.servico.toString() + "'"
                );
                CSIDebug.println(e);
            }
		}

        // Released only after the removal, so the next run cannot fetch the same head message
        // again.
        try { filaEntrada.setEmProcessamentoFila(this.servico, false); } catch (Exception e) {}

        // Verifica se ha outra mensagens pendentes no repositorio de entrada
        this.threadControle.notificacaoMensagem();
	}
}
