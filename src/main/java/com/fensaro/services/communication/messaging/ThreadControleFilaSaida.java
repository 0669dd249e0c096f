package com.fensaro.services.communication.messaging;

import com.fensaro.services.communication.Servico;
import com.fensaro.util.CSIDebug;

import java.util.Enumeration;

/**
 * Thread de controle para as filas de saida.<p>
 * Tem por funcao iniciar as threads de envio de mensagens dessa conexao, controlar o tempo entre
 * essas threads, e encerrar todas quando for preciso.
 */
final class ThreadControleFilaSaida extends Thread
{
	/** fila de saida a ser acompanhada */
    private RepositorioFilasDeMensagens filaSaida;
    /** maximo de tentativas antes de se passar a tratar o erro da mensagem */
    private int maxTentativas;
    /** tipo de acesso para os servicos */
    private String tipoAcesso;
    /** tempo entre as rondas */
    private int tempoEspera;
    /** tempo limite para as conexoes */
    private int timeoutConexao;
    
    /** variavel usada para informar sobre a ocorrencia de alguma mensagem na fila de saida */
    private boolean rondaAtiva = false;
    /** signal de que a thread deve terminar o servico */
    private boolean finalizar = false;

    /**
     * Metodo para encerrar a execucao da thread.
     */
    public void finalizar()
    {
        synchronized (this)
        {
            finalizar = true;
            try { notifyAll(); } catch (Exception Ex) { }
        }
    }

    /**
     * Metodo para informa que ha uma nova mensagem na fila de saida.
     */
    public void notificacaoMensagem()
    {
        synchronized (this)
        {
            rondaAtiva = true;
            notify();
        }
    }
    
	/* (non-Javadoc)
	 * @see java.lang.Runnable#run()
	 */
	public void run()
    {
        long espera;
        long tempoAtual;
        long tempo;
        Servico servico;
        Enumeration ListaServico;
        Thread envio;

        while (!finalizar)
        {
            espera = tempoEspera;  // inicializa o tempo d espera
            tempoAtual = System.currentTimeMillis();
            
            try
            {
        	    // lista os servicos que possuem mensagens a enviar
                ListaServico  = filaSaida.buscarListaServicosDisponiveis();

                // repete para cada servico dessa lista
                for(;ListaServico.hasMoreElements();)
                {
                    servico = (Servico)ListaServico.nextElement();
                    
                    tempo = 0;
                    // calcula o tempo em milisegundos da última leitura da fila.
					try
                    {
                        tempo = tempoAtual - filaSaida.getMarcadorDeTempoFila(servico);
                    }
                    catch (ExcecaoErroAcessoFila Ex)
                    {
                        CSIDebug.println("ThreadControleFilaSaida::run() -> erro lendo marcador de tempo da fila '" +
                                         servico.toString() + "'");
                        tempo = tempoEspera;
                    }
                    
                    // A queue read within the last tempoEspera ms is skipped, and the next wait is
                    // shortened to when it becomes due. Example: T=1000, read 300 ms ago gives a
                    // wait of 700.
                    if (tempo < tempoEspera)
                    {
                        // se o tempo desde a ultima leitura eh menor que T nao fazemos nada.
                        // ( o tempo para a proxima ronda eh o T para essa fila menos o que falta
                        // deste que acabamos de ler) T-(T-Tremanesente)
                        if ((tempoEspera - tempo) < espera)
                            espera = tempoEspera - tempo;
                        continue;
                    }
                    
                    // ***** Processa a lista alvo *****
                    
                    // marca que a fila está sendo processada
                    try { filaSaida.setEmProcessamentoFila(servico, true); } catch (Exception e) {}
                    
                    // cria a thread para tratar essa fila
                    envio = new ThreadTratadoraMensagemFilaSaida(this, servico);
                    // executa a thread tratadora dessa fila
                    envio.start();
                    
                } // ENDFOR
                
            }
            catch (Throwable Ex)
            {
                CSIDebug.println("ThreadControleFilaSaida::run() -> erro inesperado durante a ronda!");
                CSIDebug.println(Ex);
            }

            synchronized (this)
            {
                // A wait of 0 would block with no time limit, so it is skipped when espera is not
                // positive.
                if (!rondaAtiva && espera > 0)
                    try { wait(espera); } catch (Exception Ex) { }
                rondaAtiva = false;
            }
        } // ENDWHILE
    }


    /**
     * Construtor.
     * @param filaSaida fila a ser acompanhada
     * @param tipoAcesso tipo de acesso aos servicos
     * @param timeoutConexao timeout de conexao
     * @param espera tempo entre as rondas
     * @param maxTentativas maximo de tentativas de envio
     */
    public ThreadControleFilaSaida(RepositorioFilasDeMensagens filaSaida, String tipoAcesso, int timeoutConexao,
                            int espera, int maxTentativas)
    {
        this.filaSaida = filaSaida;
        this.tipoAcesso = tipoAcesso;
        this.timeoutConexao = timeoutConexao;
        tempoEspera = espera;
        this.maxTentativas = maxTentativas;
    }
    
    /**
     * Retorna a fila de saida acompanhada por essa thread.
     * @return referencia para a fila de saida
     */
    public RepositorioFilasDeMensagens getFilaSaida() { return filaSaida; }
    /**
     * Retorna o maximo de tentativas ligado a esse controle.
     * @return inteiro com a quantidade maxima de tentativas de envio.
     */
    public int getMaxTentativas() { return maxTentativas; }
    /**
     * Retorna o timeout para as conexoes desse controle.
     * @return inteiro com o timeout das conexoes
     */
    public int getTimeoutConexao() { return timeoutConexao; }
    /**
     * Retorna o tipo de acesso para os servicos desse controle.
     * @return String com o simbolo do tipo de conexao.
     */
    public String getTipoAcesso() { return tipoAcesso; }
    
}
