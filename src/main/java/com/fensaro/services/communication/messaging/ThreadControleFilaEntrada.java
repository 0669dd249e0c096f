package com.fensaro.services.communication.messaging;

import com.fensaro.services.communication.Servico;
import com.fensaro.util.CSIDebug;

import java.util.Enumeration;

/******************************************************************************
 *																	 			 
 * MODULO: Contem a classe ThreadControleFilaEntrada								 	 
 *																			 *
 ******************************************************************************/

/**
  * Thread destinada a identificar que servico possui mensagens
  * pendentes e realizar o disparo de uma ThreadTratadoraMensagemFilaEntrada.
  * Processa todas as filas entrada e controla o tempo de espera/descanço
  * entre rodadas nas filas. O tempo de cada fila desde
  * o processamento anterior deve ser maior que o tempo de espera definido.
  * <br><br><b>Modo de Funcionamento: </b> Thread processa todas as filas, uma a uma, e permite que uma fila seja
  * processada por cliclo. Em caso de mensagens, a fila eh marcada e uma ThreadTratadoraMensagemFilaEntrada
  * eh disparada para execucao paralela no processamento da mensagem.
  */
  
final class ThreadControleFilaEntrada extends Thread
{
	/**
	 * Atributo contendo o tempo de espera para o processamento entre rodadas das filas.
	 */
	private int tempoEspera;

	/**
	 * Indica que uma nova rodada foi notificada; nesse caso a thread nao
	 * aguarda o tempo de espera antes da proxima rodada.
	 */
	private boolean rondaAtiva = false;

	/**
	 * Caso seja requerida a finalizacao da thread.
	 */
	private boolean finalizar = false;

    /**
	 * Repositorio com todas as filas de entrada.
	 */
	private RepositorioFilasDeMensagens filaEntrada;

	/**
	 * Solicita a finalizacao da thread.
	 */
	public void finalizar()
	{
		synchronized(this) {
			finalizar = true;
            try {
                notifyAll();
            } catch (Exception e) {}
		}
	}

	/**
	 * Indica a chegada de uma msg, antecipando uma nova rodada nas filas.
	 */
	public void notificacaoMensagem()
	{
		synchronized (this) {
			rondaAtiva = true;
			this.notify();
		}
	}
	
	/**
	 * Verifica todas as filas do repositorio de filas, para identificar
	 * qual/quais servicos possui filas ServicoComFila.
	 * Cria a classe ThreadTratadoraMensagemFilaEntrada para cada fila com
	 * mensagen detectada.
	 */
	public void run()
	{
		long espera;

		while (!finalizar)
		{
			espera = tempoEspera; // tempo de espera a ser usado...
			long tempo = 0;
			long tempoAtual = System.currentTimeMillis();
			
			try {
				for (Enumeration e = filaEntrada.buscarListaServicosDisponiveis();
						e.hasMoreElements();)
				{
					 Servico servico = (Servico) e.nextElement();
                     
                     // tempo desde a ultima tentativa de processar msgs na fila...
                     tempo = 0;
                     try {
                     	tempo = tempoAtual -
                         	filaEntrada.getMarcadorDeTempoFila(servico);                     
                 	} catch (ExcecaoErroAcessoFila eaf) {
                 		CSIDebug.println("ThreadControleFilaEntrada::run() -> erro lendo " +
                 			"marcador de tempo da fila '" + servico.toString() + "'");
                 			
                 		// para continuar! :(
                 		tempo = tempoEspera;
                 	}

					 // a fila esta em processamento ou tempo de retorno de erro ainda
					 // nao finalizou (caso a fila tenha erro no processamento da msg)...
					 if (tempo < tempoEspera)
					 {
						// tempo restante eh de tempoEspera - tempo
						if (tempoEspera - tempo < espera) {
							// achou o proximo intervalo menor...
							espera = tempoEspera - tempo;
						}
						continue;
					 }
					 
					// marcando a fila como em processamento...
                    try {
                        filaEntrada.setEmProcessamentoFila(servico, true);
                    } catch (Exception eok) {
                    	// ignorando...
                    }
                    
                    // vamos criar uma thread para processar a mensagem e ir embora...									
					Thread trata = new ThreadTratadoraMensagemFilaEntrada(this, servico);
					trata.start();
				}

				// aguardar...
				synchronized (this) {
					if (!rondaAtiva) {
						try {
							this.wait(tempoEspera);
						} catch (Exception eok) {}
					}
					rondaAtiva = false;
				}
			} catch (Exception e) {
				CSIDebug.println("ThreadControleFilaEntrada::run() -> erro acessando " +
					"a fila de entrada");
				e.printStackTrace(System.out);
			}
		}
	}

	/**
	 * Construtor.
	 *
	 * @param filaEntrada Repositorio de fila de entrada.
	 * @param espera Tempo de espera entre rodadas das filas, em ms.
	 */
	public ThreadControleFilaEntrada(RepositorioFilasDeMensagens filaEntrada, int espera)
	{
		super();

		this.filaEntrada = filaEntrada;
		this.tempoEspera = espera;
	}
    
    /**
     * Utilizado pela ThreadTratadoraMensagemFilaEntrada para obter acesso ao repositorio
     * de entrada...
     */
	public RepositorioFilasDeMensagens getFilaEntrada()
	{
		return filaEntrada;
	}
}
