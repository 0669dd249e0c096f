/*
 * Wraps a persistent on-disk queue of transactions, with one directory per store, and optionally
 * per component, under filaSpProc. Construction never throws; a failure is kept in
 * excecaoInicFila. Later insert, read, remove and backupElemento calls then throw
 * ExcecaoErroAcessoFilaTransacao carrying that failure, while size reports 0.
 */
package com.fensaro.components.ep.procTransacao;

import com.fensaro.info.transacoes.Transacao;
import com.fensaro.util.queue.PersistentMonitorQueue;

/**
 * A classe {@link FilaTransacao} atua como wrapper para uma fila que sera usada para armazenar Transacoes.
 * A fila usa um ProcessoAdicionalFilaTransacao, que e responsavel
 * por manter na memoria somente as transacoes necessarias
 */

public class FilaTransacao{
	
	private PersistentMonitorQueue wrappedFila;
	private static final String FILE_SEP=System.getProperty("file.separator");
	
	//Diretorio inicial que contera as subpastas de cada fila (1 por loja)
	public static final String DIR_FILA_PROC_TR="."+FILE_SEP+"filaSpProc"+FILE_SEP;
	/**
	 * Timeout value handed to every PersistentMonitorQueue this class creates.
	 */
	private static final long TIMEOUT_DEF_FILA_PERS=20000l;
	private Exception excecaoInicFila;
	
	public void remove() throws Exception {
		System.out.println("***FilaTransacao : remove: VOU REMOVER DA FILA FISICA");
		if(wrappedFila!=null){
			wrappedFila.remove();
			System.out.println("***FilaTransacao : remove: TRANSACAO REMOVIDA");
	
		}else{
			throw new ExcecaoErroAcessoFilaTransacao("Houve exceção na inicialização da fila fisica",excecaoInicFila);
		}
	}

	/**
	 * Returns 0 when the queue could not be built, the same value an empty queue gives.
	 */
	public int size() {
		
		if(wrappedFila!=null){
			return wrappedFila.size();
		}else{
			return 0;
		}
		
	}
	
	public FilaTransacao(String codLoja, String codComponente){
		
		try {
			// Example on a slash-separated system: codLoja 01 and codComponente EP give
			// ./filaSpProc/01/EP/. Each queue gets its own ProcessoAdicionalFilaTransacao, so that
			// processor's in-memory state is not shared with other queues.
			wrappedFila=new PersistentMonitorQueue(DIR_FILA_PROC_TR+codLoja+FILE_SEP+codComponente+FILE_SEP, TIMEOUT_DEF_FILA_PERS, new ProcessoAdicionalFilaTransacao());
		} catch (Exception e) {
			e.printStackTrace();
			excecaoInicFila=e;
		}
	    
	    
	}
	
	public void insert(Transacao transacao) throws Exception {
		System.out.println("***FilaTransacao : insert : vou INSERIR NA FILA FISICA");
		if(wrappedFila!=null){
			wrappedFila.insert(transacao);
			System.out.println("***FilaTransacao : insert : TRANSACAO INSERIDA NA FILA FISICA");
		}else{
			throw new ExcecaoErroAcessoFilaTransacao("Houve exceção na inicialização da fila fisica",excecaoInicFila);
		}
	}
	
	public Object read() throws Exception {
	
		if(wrappedFila!=null){
			System.out.println("***FilaTransacao : read: VOU ENTRAR NO READ FISICO");
			return wrappedFila.read();
		}else{
			throw new ExcecaoErroAcessoFilaTransacao("Houve exceção na inicialização da fila fisica",excecaoInicFila);
		}
	}
	
	public FilaTransacao(String codLoja) {
		try {
			// Same as the two-argument constructor but without the component subdirectory, so the
			// queue lives directly in the store's folder.
			wrappedFila=new PersistentMonitorQueue(DIR_FILA_PROC_TR+codLoja+FILE_SEP, TIMEOUT_DEF_FILA_PERS, new ProcessoAdicionalFilaTransacao());
		} catch (Exception e) {			
			e.printStackTrace();
			excecaoInicFila=e;
		}
	    
	}
	
	
	public void backupElemento(String dirDestino) throws Exception {
		System.out.println("***FilaTransacao : backupElemento: VOU FAZER BACKUP DE ELEMENTO DA FILA");
		if(wrappedFila!=null){
			wrappedFila.backupNextElement(dirDestino);
			System.out.println("***FilaTransacao : backupElemento: TRANSACAO SOFREU BACKUP");
		}else{
			throw new ExcecaoErroAcessoFilaTransacao("Houve exceção na inicialização da fila fisica",excecaoInicFila);
		}
	}
	
	
	
}
