/*
 * Keeps one message queue per service under a base directory, each paired with control state:
 * whether it is being processed, how many processing attempts were made, and when the last attempt
 * started. The constructor normalizes the directory and loads every non-empty subdirectory as a
 * queue. Other methods find or lazily create a queue through obterFila. Access to the map is
 * synchronized on filas, and each queue's state is synchronized on its Fila holder. Removing the
 * head message or clearing a queue resets the control state to false, 0 and 0.
 * setEmProcessamentoFila counts an attempt and records the time only when the flag changes from
 * false to true.
 */
package com.fensaro.services.communication.messaging;

import com.fensaro.services.communication.Servico;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.util.CSIDebug;

import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class RepositorioFilasDeMensagens
{
	// diretorio base para todas as filas do repositorio
	String dirBase;
	
	// tabela contendo todas as filas e seus controles...
	Hashtable filas = new Hashtable();
	
	/**
	 * Pairs a queue with its control state; each instance is also the lock guarding that state and
	 * calls on its queue.
	 */
	class Fila 
	{
		public FilaDeMensagens fila = null;
		
		// atributos de controle da fila
		public boolean emProcessamento = false;
		/**
		 * Attempts since the last reset; incremented only on a false-to-true change of
		 * emProcessamento.
		 */
		public int numTentativas = 0;
		/**
		 * Time in epoch milliseconds when the current or last attempt began; 0 after a reset, so
		 * the time elapsed since it is always large.
		 */
		public long marcadorDeTempo = 0;
		
		
		public Fila(FilaDeMensagens fila, boolean emProcessamento,
			int numTentativas, long marcadorDeTempo)
		{
			this.fila = fila;
			this.emProcessamento = emProcessamento;
			this.numTentativas = numTentativas;
			this.marcadorDeTempo = marcadorDeTempo;			
		}
	}

	public RepositorioFilasDeMensagens(String dirBase)
		throws ExcecaoErroAcessoFila, ExcecaoParametroInvalido
	{
		// A null or blank path is rejected before trimming, so a value of only spaces also fails.
		if (dirBase == null || dirBase.trim().equals("")) {
			throw new ExcecaoParametroInvalido("COM073");
		}

		// verificando e formatando o parametro...
		dirBase = dirBase.trim();
		// The separator is appended so dirBase + name forms a child path; for example "/var/filas"
		// becomes "/var/filas/" on Unix.
		if (!dirBase.endsWith(File.separator)) {
			dirBase = dirBase + File.separator;
		}

		this.dirBase = dirBase;
		estabelecerRepositorio();
	}

	private void estabelecerRepositorio()
		throws ExcecaoErroAcessoFila
	{
		// testando se eh possivel ler o diretorio...
		File f = new File(dirBase);

		// se nao existe, criar...
		f.mkdirs();
		
		// o diretorio existe?!
		if (!f.exists() || !f.isDirectory()) {
			// The result of mkdirs is not checked; failure shows up here instead, when the path is
			// still missing or is not a directory.
			throw new ExcecaoErroAcessoFila("COM074");
		}
	
		// carregando todas as filas existentes...
		String[] files = f.list();
		
		for (int i = 0; i < files.length; i++)
		{
			// testando se eh um servico valido
			File d = new File(dirBase + files[i]);		
			if (!d.isDirectory()) {
				// nao eh um servico...
				continue;
			}
			
			Fila fr = null;
		
			// arquivo candidato a servico...
			try {
				// Each subdirectory name is treated as a service identifier; any exception while
				// opening it skips that entry.
				FilaDeMensagens fm = new FilaDeMensagens(dirBase, files[i]);

				// Empty queues are not registered and their directory is deleted, so only queues
				// with pending messages survive a restart.
				if (fm.estaVazia()) {
					// vazia! removendo o diretorio...
					removerDiretorio(d.getCanonicalPath());
				} else {
					fr = new Fila(fm, false, 0, 0);
				}
			} catch (Exception e) {
				// ignorando...
			}
			
			if (fr != null) {
				synchronized (filas) 
				{
					// The key is the service's toString, the same key obterFila uses for lookups.
					filas.put(fr.fila.getServico().toString(), fr);
				}
			}
		}
	}

	// apaga um diretorio e todo seu conteudo...
	private void removerDiretorio(String dir)
	{
		// remover conteudo
		File file = new File(dir);
		File[] files = file.listFiles();
		// Subdirectories are removed first, depth-first, because a directory is only deleted once
		// it is empty.
		for (int i=0,len=files.length; i<len; i++)
		{
			if (files[i].isDirectory()) {
				try {
					removerDiretorio(files[i].getCanonicalPath());
				} catch (IOException ioe) {
					// ignorando...
				}
			} else {
				files[i].delete();
			}
		}
		
		// remover o diretorio
		file.delete();
	}

	public Enumeration buscarListaServicosDisponiveis()
    {
    	Vector v = new Vector();
    	
    	synchronized (filas)
    	{
	    	for (Enumeration e = filas.elements(); e.hasMoreElements();)
	    	{
	    		Fila fr = (Fila) e.nextElement();
	    		
	    		// Only non-empty queues that are not marked as in processing are offered for
	    		// dispatch.
	    		if (!fr.fila.estaVazia() && !fr.emProcessamento) {
	    			// fila {s: nao vazia, nao processanto}
	    			v.add(fr.fila.getServico());
	    		}
	    	}
    	}
    	
    	// The result is built in a separate Vector, so the caller can iterate over it without
    	// holding the filas lock.
    	return v.elements();
    }
    
    public MensagemFilaComData buscarPrimeiraMensagemFila(Servico servico)
		throws ExcecaoErroAcessoFila, ExcecaoObjetoInexistente
	{
		Fila fr = obterFila(servico);

		synchronized (fr)
		{
			return fr.fila.buscarPrimeiraMensagem();
		}
	}
	
	public boolean getEmProcessamentoFila(Servico servico) 
		throws ExcecaoErroAcessoFila
	{
		Fila fr = obterFila(servico);

		synchronized (fr)
		{
			CSIDebug.println("RepositorioFilasDeMensagens::" +
				"getEmProcessamentoFila('" + dirBase + "') -> " +
				servico.toString() + " = " + fr.emProcessamento);
			return fr.emProcessamento;
		}
	}
	
	public long getMarcadorDeTempoFila(Servico servico)
		throws ExcecaoErroAcessoFila
	{
		Fila fr = obterFila(servico);

		synchronized (fr)
		{
			return fr.marcadorDeTempo;
		}
	}

	public int getNumTentativasProcessamentoFila(Servico servico) 
		throws ExcecaoErroAcessoFila
	{
		Fila fr = obterFila(servico);

		synchronized (fr)
		{
			return fr.numTentativas;
		}
	}
	
	public long inserirMensagemFila(Mensagem msg, Servico servico)
		throws ExcecaoErroAcessoFila
	{
		Fila fr = obterFila(servico);

		synchronized (fr)
		{
			return fr.fila.inserirMensagem(msg);
		}
	}
    
    public void limparRepositorio()
		throws ExcecaoErroAcessoFila
	{
		// deletar um a um todos os arquivos de todas as filas...
        
        synchronized (filas)
   		{
	        for (Enumeration e = filas.elements(); e.hasMoreElements();)
	        {
	        	Fila fr = (Fila) e.nextElement();
	        	
				synchronized (fr)
	            {
	            	fr.fila.limparFila();
	            }
	        }
        }
	}
	
	private Fila obterFila(Servico servico)
		throws ExcecaoErroAcessoFila
	{
        Fila fr = null; // fila requerida
        
        synchronized (filas)
        {
        	// The lookup holds the map lock only for the get; on a miss, the queue is created and
        	// inserted afterwards.
        	fr = (Fila) filas.get(servico.toString());
        }
        
        if (fr == null) // fila ainda nao existe...	
		{
			// Default error code, replaced by the code carried by an ExcecaoLocal if creating the
			// queue fails.
			String codigo = "COM069";
			try {
				FilaDeMensagens fm = new FilaDeMensagens(dirBase, servico);

				fr = new Fila(fm, false, 0, 0);
				
	        	synchronized (filas)
	        	{
	        		filas.put(fr.fila.getServico().toString(), fr);
	        	}
			} catch (ExcecaoLocal ee) {
				fr = null;
				codigo = ee.getCodigo();
			}
			
            // fr is null here only if creating the queue failed, so the caller always gets a
            // non-null Fila or an exception.
            if (fr == null) {

            CSIDebug.println("RepositorioFilasDeMensagens::" +
                                "obterFila('" + dirBase + "') -> " +
                                "Erro obtendo a fila para '" + servico.toString() + "'");

				throw new ExcecaoErroAcessoFila(codigo);
            }
        }

        return fr;
	}

	public void removerMensagemFila(Servico servico, long idMsg)
		throws ExcecaoErroAcessoFila
	{
		Fila fr = obterFila(servico);

		synchronized (fr)
		{
			boolean primeira = fr.fila.removerMensagem(idMsg);
			
			// Control state is reset only when the removed message was the head, because the head
			// is the one whose processing the state tracks.
			if (primeira) {
				// removeu a primeira da fila...
				fr.emProcessamento = false;
                fr.numTentativas = 0;
                fr.marcadorDeTempo = 0;
			}			
		}
	}
	
	public void removerMensagensFila(Servico servico) 
		throws ExcecaoErroAcessoFila
	{
		Fila fr = obterFila(servico);

		synchronized (fr)
		{
			// Clearing the whole queue also ends any attempt in progress, so all control fields go
			// back to their idle values.
			fr.fila.limparFila();
            fr.emProcessamento = false;
            fr.numTentativas = 0;
			fr.marcadorDeTempo = 0;
		}
	}
    
    public void removerMensagensTipoFila(Servico servico, Class tipo)
    	throws ExcecaoErroAcessoFila
    {
    	Fila fr = obterFila(servico);

		synchronized (fr)
		{
			try {
				// If the head's class name equals tipo, the head is about to be removed, so the
				// control state is reset. An empty queue or other failure throws, which is
				// ignored, and removal still runs.
				MensagemFilaComData msg = fr.fila.buscarPrimeiraMensagem();
				if (msg.getClass().getName().equals(tipo.getName())) {
					// exclui a primeira mensagem da fila, vamos habilitar...
					fr.emProcessamento = false;
					fr.marcadorDeTempo = 0;
					fr.numTentativas = 0;
				}
			} catch (Exception e) {}
			
			fr.fila.removerMensagensTipo(tipo);
		}		
    }

	public void setEmProcessamentoFila(Servico servico, boolean proc)
	{
        CSIDebug.println("RepositorioFilasDeMensagens::" +
        	"setEmProcessamentoFila('" + dirBase + "') -> '" +
			servico.toString() + "' " + proc);

		// Errors getting the queue are only logged; an empty queue also returns early, leaving the
		// state unchanged.
		Fila fr = null;
		try {
			fr = obterFila(servico);
		} catch (ExcecaoErroAcessoFila ee) 
		{
            CSIDebug.println("RepositorioFilasDeMensagens::" +
                "setEmProcessamentoFila('" + dirBase + "') -> '" +
				servico.toString() + "' Erro!!!");

            return;
		}

        // testando se existem msgs na fila...
        if (fr.fila.estaVazia())
        {
            CSIDebug.println("RepositorioFilasDeMensagens::" +
            	"setEmProcessamentoFila('" + dirBase + "') -> '" +
				servico.toString() + "' Fila Vazia!!!");

            // saindo da funcao, a fila esta vazia...
            return;
        }

		// For example, two calls with true count one attempt and keep the first timestamp; a call
		// with false clears the flag but keeps the count and time.
		synchronized (fr)
		{
			// marcando que existe mais uma tentativa de processar msgs na fila...
			if (!fr.emProcessamento && proc) {
				fr.numTentativas++;
				fr.marcadorDeTempo = System.currentTimeMillis();
			}
			fr.emProcessamento = proc;
		}
	}
    
    public void removerPrimeiraMensagemFila(Servico servico)
    	throws ExcecaoErroAcessoFila
    {
    	Fila fr = obterFila(servico);
    	
    	synchronized (fr)
		{
			try {
				// A missing head is ignored; the control state is reset either way.
				fr.fila.removerPrimeiraMensagem();
			} catch (ExcecaoObjetoInexistente eoe) {
				// ignorando...
			}
            fr.emProcessamento = false;
            fr.numTentativas = 0;
			fr.marcadorDeTempo = 0;
		}
    }
    
    public void habilitarMensagemFila(Servico servico, long idMsg)
    	throws ExcecaoErroAcessoFila
    {
    	Fila fr = obterFila(servico);

		synchronized (fr)
		{
			// Unlike the removal methods, this call leaves the control state unchanged.
			fr.fila.habilitarMensagem(idMsg);
		}
    }
}
