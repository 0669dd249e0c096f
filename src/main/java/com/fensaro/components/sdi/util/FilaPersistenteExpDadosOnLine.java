/*
 * Keeps a first-in first-out queue of MensagemExportacaoOnline objects on disk, one
 * Java-serialized file per entry named MENS plus a six-digit zero-padded index plus .dat inside
 * the directory held in endereco. indEntrada is the index of the next file to write, indSaida the
 * index of the next file to read, and tamFila the count of waiting entries; the synchronized
 * methods share all three and use wait and notifyAll, so a reader blocks until insert adds an
 * entry. A consumer calls read to get the oldest entry without removing it, then remove to delete
 * its file, or movePara to move that file elsewhere. The constructor rebuilds the indices from
 * files already in the directory, so entries survive a restart.
 */
package com.fensaro.components.sdi.util;

import com.fensaro.components.sdi.processadorInformacoes.MensagemExportacaoOnline;
import com.fensaro.info.constantes.LayoutsExportacaoCadastros;
import com.fensaro.info.datas.Data;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class FilaPersistenteExpDadosOnLine{
	
	/**
	 * Number of entries waiting; read blocks while it is 0. Set at construction from the count of
	 * files in the directory, raised by insert, and lowered by remove only when a file was really
	 * deleted.
	 */
	private int tamFila;
	
	/**
	 * The directory comes from the DIRETORIO_BUFFER entry of LayoutsExportacaoCadastros, falling
	 * back to diretorioPadrao when that entry does not exist. File names are made by appending
	 * directly to endereco, so a configured path must end with a separator, as the default does.
	 */
	public FilaPersistenteExpDadosOnLine()
	{
	    qtdInst++;
	    CSIDebug.println("\n FilaPersistenteExpDadosOnLine.FilaPersistenteExpDadosOnLine(),qtdInst =  "+qtdInst);
	  		
		try
		{
			endereco = LayoutsExportacaoCadastros.getDescricao(DIRETORIO_BUFFER);
		}
		catch(ExcecaoObjetoInexistente eoi)
		{
			endereco=diretorioPadrao;
		}
		indSaida=0;
		File arq = new File(endereco);
		
		// An existing directory may hold entries from an earlier run: every file in it counts
		// toward tamFila, and atualizaInds sets the read and write indices from their names.
		if (arq.exists())
		{
			String[] listaArquivo = arq.list();
			if(listaArquivo.length==0)
			{
				tamFila=0;
	            indEntrada=0;
		 	}
			else
			{
			   tamFila = listaArquivo.length;
			   CSIDebug.println("\n FilaPersistenteExpDadosOnLine.FilaPersistenteExpDadosOnLine() tamFila : "+tamFila);
			   atualizaInds(listaArquivo);
			}
		}
		else
		{
			// A directory that cannot be created is only logged; later writes then fail in
			// criaArquivo with an IOException turned into ExcecaoLocal.
			if(! arq.mkdirs())
			{
				CSIDebug.println("\n FilaPersistenteExpDadosOnLine: O Diret\u00f3rio "+endereco+" n\u00e3o existe e n\u00e3o pode ser criado.");
	
			}
	
		}

	}
	
	/**
	 * Writes the entry as the next numbered file, then raises tamFila and wakes threads blocked in
	 * read. An ExcecaoLocal from criaArquivo is printed and not passed on to the caller.
	 */
	public synchronized void insert(MensagemExportacaoOnline chave) throws ExcecaoLocal
	{
		try
		{
		    CSIDebug.println("FilaPersistenteExpDadosOnLine : insert : vou criar arquivo, Thread =  "+Thread.currentThread().getName());
			criaArquivo(chave);
		}
		catch (ExcecaoLocal e)
		{
			e.printStackTrace();
		}
		tamFila++;
		CSIDebug.println("FilaPersistenteExpDadosOnLine : insert : inseri no Diret\u00f3rio, tamanho = " + tamFila);
		notifyAll();
	}
	
	/**
	 * Waits until tamFila is above 0, then deserializes the file at indSaida and returns it
	 * without advancing, so calling read again before remove returns the same entry. If that file
	 * is absent, an ExcecaoObjetoInexistente naming the path is thrown; read and class errors
	 * become ExcecaoLocal SP001.
	 */
	public synchronized MensagemExportacaoOnline read() throws ExcecaoLocal
	{
	    CSIDebug.println("FilaPersistenteExpDadosOnLine : read : entrou no read, idf thread = " + Thread.currentThread().getName());
		
		// A loop rather than a single wait: an interrupt or a notifyAll from remove or another
		// read also wakes the thread, so the count is checked again before going on.
		while (tamFila == 0)
		{
			try {
				CSIDebug.println("FilaPersistenteExpDadosOnLine : read : estado de wait  \n\n\n");
				wait();
				CSIDebug.println("FilaPersistenteExpDadosOnLine : read : acordei, tam fila = " + tamFila);
			} catch (InterruptedException e) {
			    CSIDebug.println("FilaPersistenteExpDadosOnLine : read : INTERRUPTED EXCEPTION");
				
			}			
		}
		MensagemExportacaoOnline mens = null;
        File file = new File( endereco + "MENS" + StringUtil.completeNumberZERO(indSaida,6)+".dat");
        CSIDebug.println("FilaPersistenteExpDadosOnLine : read : li, vou retornar mensagem " + endereco + "MENS" + StringUtil.completeNumberZERO(indSaida,6)+".dat");
        
        if (file.exists())
        {
            CSIDebug.println("FilaPersistenteExpDadosOnLine : read : arquivo msg existe");
	        
	        FileInputStream fileIn = null;
	        ObjectInputStream objFile = null;     
	        
	        try  {
	          fileIn = new FileInputStream(file);
	          objFile = new ObjectInputStream(fileIn);
	          mens = (MensagemExportacaoOnline)objFile.readObject();
	        }
		    catch (IOException e) {
		      throw new ExcecaoLocal("SP001", e);
		    }
		    catch (ClassNotFoundException e) {
		      throw new ExcecaoLocal("SP001", e);		
		    }
		    finally
	        {
		    	try {
		    		if (objFile != null && fileIn != null) {
		    			objFile.close();
		    			fileIn.close();
		    		}
				} catch (IOException e) {
			      throw new ExcecaoLocal("SP001", e);
				}		    	
	        }
	        CSIDebug.println("FilaPersistenteExpDadosOnLine : read : li, vou retornar  \n\n\n");
	        
		    notifyAll();
		    
	        return mens;
        }			
    	else
    	{
    	    CSIDebug.println("FilaPersistenteExpDadosOnLine : read : arquivo msg NAO existe, vou lanca EOI");
    	    throw new ExcecaoObjetoInexistente( endereco + "MENS" + StringUtil.completeNumberZERO(indSaida,6)+".dat");
    	}
	}
	
	/**
	 * Deletes the file at indSaida through deletaArquivo and lowers tamFila only when the delete
	 * succeeded and the count was above 0, so the count cannot go negative.
	 */
	public synchronized void remove()
	{
	    CSIDebug.println("FilaPersistenteExpDadosOnLine : remove : vou remover, thread = "+Thread.currentThread().getName());
	    
		boolean deletou = deletaArquivo();
		
		if(tamFila > 0)
			if(deletou)
				tamFila--;
	
		CSIDebug.println("FilaPersistenteExpDadosOnLine : remove : removi, tamanho = " + tamFila);
		
		notifyAll();
	}
	
	public synchronized int size()
	{
		return tamFila;
	}
	
	/**
	 * Timeout in milliseconds for emWait; 120000 ms is two minutes.
	 */
	public static int waitingTime=120000;
	public static final String DIRETORIO_BUFFER = "DIRETORIOBUFFER";

	
	
	/**
	 * Blocks the caller for up to waitingTime, or until insert, read or remove calls notifyAll; an
	 * interrupt just ends the wait early.
	 */
	public synchronized void emWait()
	{
		try {
			wait(waitingTime);
		} catch (InterruptedException e) {
		}
	}
	
	private String diretorioPadrao = ".\\uploadtransacao\\";
	private String     endereco    = " ";
	private String EXT;
	/**
	 * Index of the next file criaArquivo writes.
	 */
	private int indEntrada = 0;
	/**
	 * Index of the file that read, deletaArquivo and movePara act on.
	 */
	private int indSaida   = 0;
	
	
	
	/**
	 * Parses the six characters after the MENS prefix of each name as an int, so MENS000003.dat
	 * gives 3. With files 3 and 7 present, indSaida becomes 3 and indEntrada 8. A name shorter
	 * than ten characters, or with non-digits there, throws. Always returns 0.
	 */
	public int atualizaInds(String[] arquivos)
	{
		int numeroArq=0;
		int maiorNum=0;
		int menorNum=Integer.MAX_VALUE;
		for(int i=0;i<arquivos.length;i++)
		{
			numeroArq=Integer.valueOf(arquivos[i].substring(4,10)).intValue();
			if(numeroArq<menorNum) menorNum=numeroArq;
			if(numeroArq>maiorNum) maiorNum=numeroArq;
		}
		indEntrada=maiorNum+1;
		indSaida=menorNum;
		CSIDebug.println("\n FilaPersistenteExpDadosOnLine.atualizaInds INDENTRADA  =="+indEntrada);
		CSIDebug.println("\n FilaPersistenteExpDadosOnLine.atualizaInds INDSAIDA  =="+indSaida);
		return 0;
	}


	
	/**
	 * Serializes mensagem to the file at indEntrada, overwriting any file with that name.
	 * indEntrada advances only after writeObject succeeded, so a failed write reuses the index.
	 * IOExceptions become ExcecaoLocal SP001.
	 */
	public void criaArquivo(MensagemExportacaoOnline mensagem) throws ExcecaoLocal
	{
	    CSIDebug.println("FilaPersistenteExpDadosOnLine : criaArquivo : INICIO ");
		
		  File file = new File( endereco + "MENS" + StringUtil.completeNumberZERO(indEntrada,6)+".dat");
		  FileOutputStream fileOut = null;
		  ObjectOutputStream objFile = null;     
 
		  try  {
			  fileOut = new FileOutputStream(file);
			  objFile = new ObjectOutputStream(fileOut);
			  objFile.writeObject(mensagem);
			  indEntrada=indEntrada+1;
			  objFile.flush();
			  fileOut.flush();
		    }
		  catch (IOException e) {
		      throw new ExcecaoLocal("SP001", e);
		  }
		  finally
		  {
			  try {
			      if (objFile != null && fileOut != null) {
			          objFile.close();
			          fileOut.close();
			      }
			  } catch (IOException e) {
			      throw new ExcecaoLocal("SP001", e);
			  }
		  }	
	      CSIDebug.println("FilaPersistenteExpDadosOnLine : criaArquivo : FIM ");
	}
	
	
	/**
	 * Deletes the file at indSaida and advances indSaida only on success. When the read index
	 * catches up with the write index, the queue is empty and both go back to 0: with indSaida 4
	 * and indEntrada 5, a successful delete makes indSaida 5, so the next file written is
	 * MENS000000.dat.
	 */
	public boolean deletaArquivo ()
	{
		boolean retorno=false;
		File arq=arquivoAtual();
		retorno = arq.delete();
		CSIDebug.println("FilaPersistenteExpDadosOnLine : deletaArquivo : retorno " + retorno);
		if(retorno)
		{
			indSaida=indSaida+1;
		}	
		
		
		CSIDebug.println("FilaPersistenteExpDadosOnLine : deletaArquivo : indSaida : " + indSaida);
		CSIDebug.println("FilaPersistenteExpDadosOnLine : deletaArquivo : indEntrada : " + indEntrada);
		
		if(indSaida==indEntrada)
		{
			indSaida=0;
			indEntrada=0;
		}	
		return retorno;
	}

    public static void main(String[] args) {
    }


    /**
     * Counts constructions across the process; only the constructor's debug message uses it.
     */
    static int qtdInst=0;

	public static final String DIRETORIO_IO_EXCEPTION = "DIRETORIO_PROBLEMAS_IO";


	/**
	 * Builds the path of the entry at indSaida, the same name read uses.
	 */
	private File arquivoAtual()
	{
	    CSIDebug.println("FilaPersistenteExpDadosOnLine : arquivoAtual: Arqu " + endereco + "MENS" + StringUtil.completeNumberZERO(indSaida,6)+".dat");
	    
		File arq = new File( endereco + "MENS" + StringUtil.completeNumberZERO(indSaida,6)+".dat");
		return arq;
	}
	
	/**
	 * Renames the current entry into dir, creating dir if needed. The new name is the base name
	 * plus an underscore, the date and time text from Data, and the original extension, joined to
	 * dir with a backslash; MENS000003.dat becomes MENS000003_ followed by that text and .dat.
	 * Returns false when the entry file is missing, the directory cannot be made or the rename
	 * fails.
	 */
	public boolean movePara(String dir)
	{
	    CSIDebug.println("FilaPersistenteExpDadosOnline::movePara - INICIO");

	    boolean retorno = false;
	    CSIDebug.println("FilaPersistenteExpDadosOnline::movePara - diretorio destino = " + dir);
		File arq = arquivoAtual();
	    CSIDebug.println("FilaPersistenteExpDadosOnline::movePara - arquivo = " + arq.getName());
		  
		File diretorio = null;
		if(arq!=null && arq.exists() && !arq.isDirectory())
		{
			String nomeArqDestino = arq.getName();
			String extensao = "";
			if(nomeArqDestino.indexOf(".")!=-1)
			{
				extensao = nomeArqDestino.substring(nomeArqDestino.indexOf("."),nomeArqDestino.length());
				nomeArqDestino = nomeArqDestino.substring(0,nomeArqDestino.indexOf("."));
			}

			diretorio = new File(dir);
			boolean dirExists = true;
			if(!diretorio.exists())
			{
				dirExists = diretorio.mkdirs();
			    CSIDebug.println("FilaPersistenteExpDadosOnline::movePara - dirExists = " + dirExists);
			}
			if(dirExists)
			{
				Data hoje = new Data();
				String dataHoje = hoje.dataToString() + hoje.getHora().horaToString();
				String nomeCopia = diretorio.getAbsolutePath() + "\\" + nomeArqDestino + "_" + dataHoje + extensao;
			    CSIDebug.println("FilaPersistenteExpDadosOnline::movePara - nome da copia = " + nomeCopia);				
				File copia = new File(nomeCopia);
					
				retorno = arq.renameTo(copia);
				if(retorno)
				{
					// After the rename no file exists under the queue name, so the delete inside
					// remove returns false and leaves indSaida alone; the increment below moves
					// the read index past the moved entry.
					remove();
                    indSaida=indSaida+1;
				}
			}
		}
		
	    CSIDebug.println("FilaPersistenteExpDadosOnline::movePara - FIM");

		return retorno;
	}
}
