/*
 * Handles one priority incoming message, identified by id, from a repository. It fetches the
 * message, waits until a handler is registered for its class, then calls that handler, retrying
 * while the handler reports busy. The message is removed from the repository after a normal return
 * or an unexpected failure. Another thread may call finalizar() to stop either waiting loop; the
 * flag is checked only between attempts, so a thread asleep may take up to 30 seconds to stop.
 */
package com.fensaro.services.communication.messaging;

import com.fensaro.services.communication.Servico;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.Utilitarios;

final class ThreadTratadoraMensagemPrioritariaEntrada extends Thread {
	
	private RepositorioDeMensagens repEntrada;
	/**
	 * Key used both to fetch the message and to remove it once handling ends.
	 */
	private long idMsg;
	private boolean finalizar = false;
	
    public void finalizar() {
		finalizar = true;		
	}
	
	public ThreadTratadoraMensagemPrioritariaEntrada(RepositorioDeMensagens repEntrada, long idMsg) {
		this.repEntrada = repEntrada;
		this.idMsg      = idMsg;
	}

	public void run() {

		// Obtem a mensagem
		MensagemRepositorio msgRep = null;
		try {
			// If the fetch fails the thread just returns, leaving the message in the repository
			// untouched.
			msgRep = repEntrada.buscarMensagem(this.idMsg);
		} catch (Exception e) {
			CSIDebug.println(
			    "ThreadTratadoraMensagemPrioritariaEntrada::run() -> erro buscando a msg " + 
			    this.idMsg
			);
			return;
		}
		Mensagem mensagem = msgRep.getMensagem();
		Servico servico = msgRep.getServico();
		TratadorDeMensagensNaoImediatas tratador = null;
		
		// Polls every 30 seconds with no upper bound; the loop ends only when a handler appears or
		// finalizar() is called.
		while (tratador == null && ! finalizar) {
			// Obtem o tratador da mensagem a ser processada
			tratador = ControladorDeMensagens.getTratadorDeMensagens(mensagem.getClass());
			if (tratador == null) { // mensagem desconhecida, aguarda o tratador ser cadastrado
				CSIDebug.println(
				    "ThreadTratadoraMensagemPrioritariaEntrada::run() -> " +
				    "tratador nao encontrado para '" + Utilitarios.obterNomeSimplesClasse(mensagem) +
				    "' (id=" + this.idMsg + "), aguardando..."
				);
				try { Thread.sleep(30000); } catch (Exception e) {};
			}
		}
		
		if (finalizar) {
			return;
		}
		
		if (tratador == null) {
			// Nao ha tratador para a mensagem, descarta ela
			CSIDebug.println(
			    "ThreadTratadoraMensagemPrioritariaEntrada::run() -> descartando '" +
				Utilitarios.obterNomeSimplesClasse(mensagem) + "' (id=" + this.idMsg +
				") vinda de '" + servico.toString() + "' por falta de tratador!"
			);
			try { repEntrada.removerMensagem(this.idMsg); } catch(ExcecaoErroAcessoFila e) {}
			return;
		}
		
	    // Executa o tratador da mensagem; se ele estiver ocupado,
	    // aguarda um pouco e tenta de novo
	    while (!finalizar) {
		    try {
		    	CSIDebug.println("-------------------------------------------");
    			CSIDebug.println(
				    "ThreadTratadoraMensagemPrioritariaEntrada::run() -> chamando '" +
				    Utilitarios.obterNomeSimplesClasse(tratador) + "' para tratar '" +
				    Utilitarios.obterNomeSimplesClasse(mensagem) +	"' (id=" + this.idMsg +
					") vinda de '" + servico.toString() + "'"
				);
    			// A normal return from the handler removes the message and leaves the loop; a
    			// removal error is ignored.
    			tratador.trataMensagem(mensagem, servico);
    			
    			// Caso tenha chegado até aqui, sem exceção, remove a mensagem
    			try { repEntrada.removerMensagem(this.idMsg); } catch(Exception e) {}
    			break;
    		} catch (ExcecaoTratadorOcupado e) {
    			CSIDebug.println(
    			    "ThreadTratadoraMensagemPrioritariaEntrada::rum() -> tratador ocupado " +
    			    "para '" + Utilitarios.obterNomeSimplesClasse(mensagem) + "' (id=" +
    			    this.idMsg + ") " + ", aguardando..."
    			);
    			// A busy handler keeps the message in place and the same handler is retried after
    			// the pause.
    			try { Thread.sleep(30000); } catch (Exception e1) {};
    		} catch (Throwable e) {
    			// Esta excecao nao era esperada ...
    			CSIDebug.println(
    			    "ThreadTratadoraMensagemPrioritariaEntrada::rum() -> erro inesperado " +
				    "em '" + Utilitarios.obterNomeSimplesClasse(tratador) + "' tratando '" +
				    Utilitarios.obterNomeSimplesClasse(mensagem) + "' (id=" + this.idMsg +
					"), mensagem descartada!"
				);
				// Any other failure is final: the message is removed without retry.
				CSIDebug.println(e);
				
				// Descarta a mensagem
    			try { repEntrada.removerMensagem(this.idMsg); } catch(ExcecaoErroAcessoFila e1) {}
    			break;
    		}
	    }
	}
}
