/*
 * Polls an inbound message repository and imports client data from files fetched over FTP. `run`
 * loops until `finalizar` is called. Each round it visits the services that have queues, and
 * `processaMensagem` handles each queue whose last read is at least `tempoEspera` ms old. For each
 * client-export message, it downloads every listed file into the importer's directory, runs the
 * import on the bare file names, then removes the message. The queue's in-processing flag is set
 * while a message is handled and cleared when the method ends, on both the normal and the error
 * path.
 */
package com.fensaro.services.communication.messaging;

import com.fensaro.components.sc.integracao.entrada.contingencia.ImportadorClientes;
import com.fensaro.components.sc.integracao.entrada.contingencia.MensagemExportacaoClientes;
import com.fensaro.info.constantes.ParametrosGerais;
import com.fensaro.services.communication.Servico;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.ftp.ClienteFtp;
import com.fensaro.services.ftp.ClienteFtpSinc;
import com.fensaro.util.CSIDebug;

import java.util.Enumeration;
import java.util.Iterator;
import java.util.Vector;

public final class ThreadControleFilaEntradaImportadorContingencia extends Thread {

	/**
	 * Minimum age in ms a queue's time marker must reach before the queue is processed. It is also
	 * the timeout of the idle wait at the end of each round.
	 */
	private int tempoEspera;
	  
	/**
	 * `rondaAtiva` is set by `notificacaoMensagem` so the next idle wait is skipped, and it is
	 * cleared after every round. `finalizar` is checked at the top of each loop pass in `run`.
	 */
	private boolean rondaAtiva = false;
	private boolean finalizar = false;

	private RepositorioFilasDeMensagens filaEntrada;
	
	private static final int INDICE_CAMINHO = 0;
	private static final int INDICE_NOME = 1;
	
	private static final String CODIGO_IP_FTP = "IP_FTP_EPSERVER";
	private static final String CODIGO_PORTA_FTP = "PORTA_FTP_EPSERVER";
	private static final String CODIGO_USER_FTP = "LOGIN_FTP_EPSERVER";
	private static final String CODIGO_PASS_FTP = "SENHA_FTP_EPSERVER";
	
	/**
	 * Metodo para encerrar a execucao da thread.
	 */

   public void finalizar()
   {
       synchronized (this)
       {
           finalizar = true;
           // Wakes the thread from its timed wait so it sees `finalizar` right away instead of
           // after the full timeout.
           try { notifyAll(); } catch (Exception Ex) { }
       }
   }

   /**
    * Metodo para informa que ha uma nova mensagem na fila de entrada.
    */
   public void notificacaoMensagem()
   {
       synchronized (this)
       {
           rondaAtiva = true;
           // A waiting thread is woken at once. If a round is in progress, the flag makes the
           // round's closing wait be skipped, so the notice is not lost.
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

       while (!finalizar)
       {
           espera = tempoEspera;  // inicializa o tempo d espera
           tempoAtual = System.currentTimeMillis();

           try {
           
           		ListaServico  = filaEntrada.buscarListaServicosDisponiveis();

           		for (; ListaServico.hasMoreElements();)
           		{
           			servico = (Servico)ListaServico.nextElement();
               
               		tempo = 0;
               		// calcula o tempo em milisegundos da última leitura da fila.
               		try {
                   		// Queue age is the current time minus the queue's marker. For example,
                   		// with `tempoEspera` 5000 and a marker set 3000 ms ago, `tempo` is 3000,
                   		// which is under 5000, so this service is skipped this round.
                   		tempo = tempoAtual - filaEntrada.getMarcadorDeTempoFila(servico);
               		}   
               		catch (ExcecaoErroAcessoFila Ex) {
                   		CSIDebug.println("ThreadControleFilaEntrada::run() -> erro lendo marcador de tempo da fila '" +
                                        	servico.toString() + "'");
                		// If the marker cannot be read, the queue is treated as exactly
                		// `tempoEspera` old, so it fails the `tempo < tempoEspera` test and is
                		// processed.
                		tempo = tempoEspera;
               		}   
               
               		if (tempo < tempoEspera) {
                   		// se o tempo desde a ultima leitura e menor que T nao fazemos nada.
                   		// ( o tempo para a proxima ronda eh o T para essa fila menos o que falta
                   		// deste que acabamos de ler) T-(T-Tremanesente)
                   		if ((tempoEspera - tempo) < espera)
                       		espera = tempoEspera - tempo;
                       		continue;
               		}
               		processaMensagem(servico);
           		} // ENDFOR

           		// The wait happens only if no notification arrived during the round. The flag is
           		// cleared either way, so one notification buys at most one immediate extra round.
           		synchronized (this) {
               		if (!rondaAtiva)
                   		try { wait(tempoEspera); } catch (Exception Ex) { }
           			 rondaAtiva = false;
           		} // EndSync

           } catch (Exception e) {
               // The wait sits inside this `try`, so a round that throws skips it and the next
               // round starts immediately.
               CSIDebug.println("ThreadControleFilaEntrada::run() -> erro acessando a fila de entrada");
               e.printStackTrace(System.out);
           } // EndTry
       } // ENDWHILE
   }

   public ThreadControleFilaEntradaImportadorContingencia(RepositorioFilasDeMensagens filaEntrada, int espera)
   {
       this.filaEntrada = filaEntrada;
       tempoEspera = espera;
   }

   /**
   * Rotina do loop de tratamento de uma mensagem. Busca uma mensagem e, se for do tipo 
   * MensagemExportacaoClientes, baixa os arquivos por ftp e executa a importacao.
   * 
   */

 public void processaMensagem(Servico servico){
	   
	RepositorioFilasDeMensagens filaEntrada = getFilaEntrada();
	MensagemFilaComData msgFila = null;
	Mensagem mensagem;

	try {
	    // On an access error or an empty queue, `msgFila` stays null, the loop below is skipped,
	    // and the method only clears the in-processing flag.
	    msgFila = filaEntrada.buscarPrimeiraMensagemFila(servico);
   
	} catch (ExcecaoErroAcessoFila e2) {
	    CSIDebug.println(e2.getMessage());
	    e2.printStackTrace();
	} catch (ExcecaoObjetoInexistente e2){
		CSIDebug.println(getClass().getName() + "::" +"processaMensagem::Fila vazia");
	} 
   
	try {
	        
	    while (msgFila != null) {
	    	mensagem = msgFila.getMensagem();
	    	
	       	if (!(mensagem instanceof MensagemExportacaoClientes)){
	       	}
	       	else{
	           	MensagemExportacaoClientes msg = (MensagemExportacaoClientes)mensagem;
	           	try{
	               	// A failure to set the flag is ignored, and the message is still processed.
	               	filaEntrada.setEmProcessamentoFila(servico, true);
	           	}
	           	catch(Exception e){
	           	}
	           	
	           	ImportadorClientes importador = new ImportadorClientes();
 	            
	           	// The client may be null or not logged in if configuration or login failed. Each
	           	// download and the close catch their own errors, so a failed file does not stop
	           	// the remaining files or the import.
	           	ClienteFtp clienteFtp = construirClienteFtp();
	           	String diretorio = importador.getDiretorioImportacao();
	           	
	           	Vector arquivos = msg.getArquivos();

	           	Iterator iteratorArquivos = arquivos.iterator(); 
	           	
	           	CSIDebug.println("Thread " + getName());
	           	System.out.println( "Thread " + getName());
	           	
	           	while ( iteratorArquivos.hasNext()){
	           		String nomeArquivo = (String)iteratorArquivos.next();
	           		download(clienteFtp, nomeArquivo, diretorio);
	           	}
	           	
	           	try {
	    			clienteFtp.close();
	    		} catch (Exception e) {
	    			CSIDebug.println(getClass().getName() + " Erro ftp " + e.getMessage());
	    			e.printStackTrace();
	    		}
	
	           	// The importer gets names without directories, matching what `download` writes
	           	// into `diretorio`. For example, "exp/cli.txt" becomes "cli.txt" when the
	           	// separator is "/".
	           	Vector arquivosSemCaminhos = removerCaminhos(arquivos);
	    		try {
	    			CSIDebug.println(getClass().getName() + " trataMensagem inicio " + msgFila.getId() + " - " + msgFila.getMensagem().toString());
	    			importador.processarArquivos(arquivosSemCaminhos);
	    			
	    			// The message is removed only after `processarArquivos` returns, and the next
	    			// message is fetched only after that removal. An empty queue sets `msgFila` to
	    			// null, which ends the loop.
	    			filaEntrada.removerMensagemFila(servico, msgFila.getId());
	
	        			try {
	    				msgFila = filaEntrada.buscarPrimeiraMensagemFila(servico);
	    				
	    			} catch (ExcecaoObjetoInexistente e) {
	    				CSIDebug.println(getClass().getName() + "::" +"processaMensagem::Fila vazia");
	    				msgFila = null;
	    			} 
	    			CSIDebug.println(getClass().getName() + " trataMensagem final ");
	    		} catch (Exception e) {
	    			CSIDebug.println(getClass().getName() + " Erro trataMensagem " + e.getMessage());
	    			e.printStackTrace();
	    		}
	    	}
	    } // while

	    } catch (Exception e) {
	        // On an unexpected error, the in-processing flag is cleared and the method returns
	        // early.
	        CSIDebug.println("ThreadTratadoraMensagemFilaEntrada::run() -> erro buscando 1a msg de '" +
	                         servico.toString() + "'");
	        CSIDebug.println(e);
	        
	        try{
	            filaEntrada.setEmProcessamentoFila(servico, false);
	        }
	        catch(Exception ex){
	        	CSIDebug.println(getClass().getName() + " Erro fila vasia " + e.getMessage());
	        }
	        return;
	    }// catch
	    
	    
	    try{
	        // Normal exit: releases the queue so later rounds can process it again.
	        filaEntrada.setEmProcessamentoFila(servico, false);
	    }
	    catch(Exception e){
	    }
    
    }

	/**
	 * Splits at the last occurrence of the local `file.separator`. It returns a two-element array
	 * indexed by `INDICE_CAMINHO` and `INDICE_NOME`.
	 */
	private String[] extrairCaminhoNome(String nomeComCaminho){
		String separador = System.getProperty("file.separator");
		int posicaoUltimoSeparador = nomeComCaminho.lastIndexOf(separador);
		String nome = null;
		String caminho = null;
		// The test requires the separator after index 0. "dir/sub/a.txt" gives path "dir/sub" and
		// name "a.txt". "/a.txt" or "a.txt" keep the whole string as the name, with a null path.
		if(posicaoUltimoSeparador > 0){
			caminho = nomeComCaminho.substring(0, posicaoUltimoSeparador);
			nome = nomeComCaminho.substring(posicaoUltimoSeparador + 1);
		}
		else{
			nome = nomeComCaminho;
		}
		String[] array = new String[2];
		array[INDICE_NOME] = nome;
		array[INDICE_CAMINHO] = caminho;
		return array;
	}
	
	private Vector removerCaminhos(Vector nomesComCaminhos){
		// Builds a new vector in the same order as the input; the input vector is not changed.
		Vector nomes = new Vector();
		Iterator iterator = nomesComCaminhos.iterator();
		while(iterator.hasNext()){
			String nomeComCaminho = (String)iterator.next();
			String[] array = extrairCaminhoNome(nomeComCaminho);
			String nome = array[INDICE_NOME];
			nomes.add(nome);
		}
		return nomes;
	}
	
	private void download(ClienteFtp clienteFtp, String nomeComCaminho, String diretorio) {
		String[] array = extrairCaminhoNome(nomeComCaminho);
		String nome = array[INDICE_NOME];
		String caminho = array[INDICE_CAMINHO];
		try{
			CSIDebug.println("Nome do arquivo a baixar:" + nome);
			CSIDebug.println("Diretorio Origem:" + caminho);
			CSIDebug.println("Diretorio destino:" + diretorio);
			
			System.out.println( getClass().getName() + " download " + nome + " diretorio " + diretorio);
			CSIDebug.println( getClass().getName() + " download " + nome + " diretorio " + diretorio);
			System.out.println( getClass().getName() + " nomeComCaminho " + nomeComCaminho);
			CSIDebug.println( getClass().getName() + " nomeComCaminho " + nomeComCaminho);
			// The client changes directory only when the entry carried a path; otherwise the file
			// is fetched from the client's current directory.
			if(caminho != null){
				clienteFtp.cd(caminho);
			}
			// Failures are logged and swallowed, so the caller cannot tell whether this file
			// arrived.
			clienteFtp.download(nome, diretorio);
		}
        catch(Exception e){
        	CSIDebug.println(e);
        	e.printStackTrace();
        }
	}
	
	/**
	 * Reads host, port, login and password from `ParametrosGerais` by their code constants. Any
	 * failure, such as a non-numeric port making `parseInt` throw, is logged. It then returns null
	 * if the failure came before construction, or a connected but not logged-in client if it came
	 * at login.
	 */
	private ClienteFtp construirClienteFtp(){
		ClienteFtp clienteFtp = null;
		try{
			String enderecoFtp = ParametrosGerais.getDescricao(CODIGO_IP_FTP);
			CSIDebug.println("IP do servidor:" + enderecoFtp);
			String portaString = ParametrosGerais.getDescricao(CODIGO_PORTA_FTP);
			int portaFtp = Integer.parseInt(portaString);
			CSIDebug.println("porta do servidor:" + portaFtp);

			clienteFtp = new ClienteFtpSinc(enderecoFtp, portaFtp);
			
			String user = ParametrosGerais.getDescricao(CODIGO_USER_FTP);
			String pass = ParametrosGerais.getDescricao(CODIGO_PASS_FTP);
			
			CSIDebug.println("Usuario:<" + user + ">");
			// The password value itself is never written to the log.
			CSIDebug.println("Senha:<****>");
			
			clienteFtp.login(user, pass); 
		}
        catch(Exception e){
        	CSIDebug.println(e);
        	e.printStackTrace();
        }
		return clienteFtp;
	}
	
	public RepositorioFilasDeMensagens getFilaEntrada() {
		return filaEntrada;
	}
	
}
