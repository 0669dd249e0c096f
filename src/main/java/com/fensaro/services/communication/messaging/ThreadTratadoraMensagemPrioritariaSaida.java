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
 * Sends one stored message by id. It retries until the message's lifetime since insertion expires,
 * or until the error handler cancels or finalizar() is called. In every case except finalizar the
 * message is then removed.
 */
final class ThreadTratadoraMensagemPrioritariaSaida extends Thread implements ConstMessaging {
	private RepositorioDeMensagens repSaida;
	private long                   idMsg;
	private String                 tipoAcesso;
	private int                    timeoutConexao;
	private int                    maxTentativas;
	private boolean 			   finalizar = false;

    public void finalizar() {
    	finalizar = true;
    }
	
	public ThreadTratadoraMensagemPrioritariaSaida(
		RepositorioDeMensagens repSaida, long idMsg, String tipoAcesso, int timeoutConexao,
		int maxTentativas
	)
	{
		this.repSaida        = repSaida;
		this.idMsg           = idMsg;
		this.tipoAcesso      = tipoAcesso;
		this.timeoutConexao  = timeoutConexao;
		this.maxTentativas   = maxTentativas;
	}

	public void run() {

		// Obtem a mensagem
		MensagemRepositorio msgRep = null;
		try {
			msgRep = repSaida.buscarMensagem(this.idMsg);
		} catch (Exception e) {
			CSIDebug.println(
			    "ThreadTratadoraMensagemPrioritariaSaida::run() -> erro buscando a msg " + 
			    this.idMsg
			);
			return;
		}

		// Algumas variaveis que vao ser utilizadas ao longo do loop
		Mensagem mensagem  = msgRep.getMensagem();
		Date     dataMsg   = new Date(msgRep.getTimeStamp()); // timestamp da insercao no repositorio
		Servico  servico   = msgRep.getServico();

		// Tempo que a mensagem pode permanecer no repositorio de saida desde a sua insercao
		long tempoDeVida = msgRep.getTempoDeVida();
		
        // Calcula o tempo de espera entre uma tentativa e outra
        int tempoEspera = 0;
        // Spacing grows with the lifetime. For example, a 10 min lifetime waits 5 min between
        // tries, 3 min waits 60 s, and 1 min waits 30 s.
        if (tempoDeVida > 300000) { // 5 minutos
           tempoEspera = 300000;    // 5 minutos
        } else if (tempoDeVida > 120000){ // 2 minutos
           tempoEspera = 60000;     // 60 segundos
        } else {
           tempoEspera = 30000;     // 30 segundos
        }

		// Inicializa algumas variaveis de controle
		boolean sucesso       = false;
		int     qtdTentativas = 0;

		// Ficara tentando enviar uma mensagem, ate atingir o tempo de vida da msg 
		long timeStamp = msgRep.getTimeStamp();
		// The deadline is checked only before each try, so the final sleep can overrun it by up to
		// tempoEspera.
		while (System.currentTimeMillis() <= timeStamp + tempoDeVida) {
			CSIDebug.println(
					"ThreadTratadoraMensagemPrioritariaSaida::run() -> " +
					"enviando '" + Utilitarios.obterNomeSimplesClasse(mensagem) + "' para '" +
					servico.toString() + "'"
			);

			// Obtem uma conexao (mecanismo de acesso nao-persistente)
			Conector conexao = null;
			InputStream   entrada = null;
			OutputStream  saida   = null;
			String  codErro       = null;
			try {			
				// If this throws, conexao stays null. fechaConexao then throws
				// NullPointerException, which the finally block swallows.
				conexao = GerenciadorDeAcesso.getInstanciaConector(this.tipoAcesso, servico);
				conexao.setTimeout(this.timeoutConexao);
				conexao.abreConexao();   // abre conexao
				entrada = conexao.getFluxoEntrada();
				saida   = conexao.getFluxoSaida();

				// Envia a mensagem esperando uma confirmacao
				TransmissorDeMensagens.transmiteMensagem(entrada, saida, mensagem, 3);
				sucesso = true; // o envio saiu sem erros
				break;
			} catch (ExcecaoLocal e) {
				codErro = e.getCodigo(); // obtem o codigo do erro
				if (codErro == null) {
					// Non-ExcecaoLocal failures leave codErro null, and that null can reach the
					// error handler.
					codErro = "COM025"; // concede um codigo default
				}
			} catch (Exception e){
				// Nada a fazer, vai incrementar o contador e tentar de novo
			} finally {
				// Libera a conexao, atencao: cuidado com excecoes no fechaConexao()
				try { conexao.fechaConexao(); } catch (Exception e) {};
			}

			// Incrementa o contador de tentativas
			qtdTentativas++;

			// Registra a falha desta tentativa
			CSIDebug.println(
				"ThreadTratadoraMensagemPrioritariaSaida::run() -> erro enviando '" +
				Utilitarios.obterNomeSimplesClasse(mensagem) + "' (id=" + this.idMsg + ") para "+
				"'" + servico.toString() + "' " + "na tentativa " + qtdTentativas
			);
			
			// Caso o numero de tentativas tenha atingido a quantidade configurada,
			// notifica o tratador de erros para saber se faz mais uma tentativa de envio ou nao
			try {
				// Verifica se ja atingiu o numero de tentativas, se sim, notifica o tratador de erros
				if (qtdTentativas % this.maxTentativas == 0) {
					boolean cancelarEnvio = this.notificarErro(mensagem, dataMsg, servico, codErro);
					if (cancelarEnvio) {
						break;
					}
				}
			} catch (Throwable e) {
				CSIDebug.println(e);
			}
			
			// Este valor pode ter sido alterado por uma chamada a finalizar()
			if (finalizar) {
				// Quits without removing, so a stopped thread leaves the message in the
				// repository.
				return;
			}

			// Aguarda um pouco para tentar enviar de novo (usando a variavel tempoEspera)
    		try {Thread.sleep(tempoEspera);} catch (Exception e) {}
		}

		// Remove a mensagem do repositorio de saida
		try {
			// Removed whether the message was sent, cancelled or expired. The message is never
			// left for another attempt after this point.
			repSaida.removerMensagem(this.idMsg);
		} catch (Exception e){
			CSIDebug.println(
			    "ThreadTratadoraMensagemPrioritariaSaida::notificarErro() -> erro removendo msg " +
			    this.idMsg
			);
			CSIDebug.println(e);
		}

		// Log de sucesso ou erro dependendo de como o loop de saiu
		if (sucesso) {
			CSIDebug.println(
				"ThreadTratadoraMensagemPrioritariaSaida::run() -> a mensagem '" +
				Utilitarios.obterNomeSimplesClasse(mensagem) + "' (id=" + this.idMsg + ")" +
				" foi enviada para '" + servico.toString() + "' com sucesso"
			);
		} else {
			CSIDebug.println(
			    "ThreadTratadoraMensagemPrioritariaSaida::run() -> cancelado o envio de '" +
			    Utilitarios.obterNomeSimplesClasse(mensagem) + "' (id=" + this.idMsg + ")" +
				" para '" + servico.toString() + "'"
			);
		}
	}
	
	/**
	 * Returns true to cancel further sends. With no handler, or when the handler throws, it
	 * returns false and sending continues until the lifetime runs out.
	 */
	private boolean notificarErro(Mensagem mensagem, Date dataMsg, Servico servico, String codErro) {
		// O retorno eh true indicando que deve-se cancelar o envio da mensagem, caso contrario
		// eh false para fazer nova tentativa de envio
		boolean cancelarEnvio = false;
		
		// Obtem o tratador de erros, se houver
		TratadorDeErrosDeMensagens tratErro = ControladorDeMensagens.getTratadorDeErros(
			mensagem.getClass()
		);

		// Caso nao tenha tratador de erros, apenas retorna false para fazer mais
		// uma tentativa de envio
		if (tratErro == null) {
			CSIDebug.println(
			    "ThreadTratadoraMensagemPrioritariaSaida::notificarErro() -> " +
			    "tratador de erros nao cadastrado para '" +
			    Utilitarios.obterNomeSimplesClasse(mensagem) + "' (id=" + this.idMsg + ")"
			);
			return false; // para prosseguir e fazer outra tentativa de envio
		} 

		// Faz a chamada para tratar o erro
		CSIDebug.println(
		    "ThreadTratadoraMensagemPrioritariaSaida::notificarErro() -> chamando '" +
		    Utilitarios.obterNomeSimplesClasse(tratErro) + "' para tratar erro ao " +
		    "enviar '" + Utilitarios.obterNomeSimplesClasse(mensagem) + "' (id=" + this.idMsg + ")"
		);
		try {
			cancelarEnvio = tratErro.trataErroMensagem(mensagem, dataMsg, servico, codErro);
		} catch (Throwable t) {
			CSIDebug.println(
			    "ThreadTratadoraMensagemPrioritariaSaida::notificarErro() -> " +
			    "excecao inesperada em '" + Utilitarios.obterNomeSimplesClasse(tratErro) +
			    "' tratando '" + Utilitarios.obterNomeSimplesClasse(mensagem) + "' (id=" +
				this.idMsg + ")"
			);
			CSIDebug.println(t);
		}

		// Retorna o resultado do tratamento de erros
		return cancelarEnvio; 
	}
}
