/*
 * Exercises the transaction data layer from several threads. The constructor starts alocacoes
 * threads on this one Runnable. Each run() builds a CADBancoTransacoes with a CADTransacoes over
 * it and applies status changes to three fixed keys. Since run() is synchronized on the shared
 * instance, the threads execute one after another, each replacing the bancoTransacoes and
 * cadTransacoes fields. Most other methods wrap a counter-driven loop of single-key operations in
 * one transaction opened with beginTransaction(7), logging any exception.
 */
package com.fensaro.services.dal.testes;

import com.fensaro.info.datas.Data;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.info.usuarios.Usuario;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente;
import com.fensaro.services.dal.transacoes.CADBancoTransacoes;
import com.fensaro.services.dal.transacoes.CADTransacoes;
import com.fensaro.util.CSIDebug;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Random;

public class TesteTransacao implements Runnable
{
	CADBancoTransacoes bancoTransacoes;
	CADTransacoes cadTransacoes;
	/**
	 * Increased by numero in inclui once every insert in the batch has returned, just before the
	 * commit.
	 */
	int numTransacoes=0;
	private int numInteracoes=0;
	private static int numPDV;
	private static String usuario;

	/**
	 * Every thread runs this instance's run(), so they share all instance fields. With alocacoes
	 * zero, no thread starts.
	 */
	public TesteTransacao(int alocacoes, int iteracoes)
	{
		for (int i = 0; i < alocacoes; i++)
		{
			Thread t=new Thread(this);			
			numInteracoes=iteracoes;
			t.start();	
		}
	}

	/**
	 * Updates transactions numbered 0..numero-1 for pdv "001", a default Data and store "codLoja".
	 * checkpointTransaction is called after each update inside the one transaction. On failure the
	 * exception is only logged.
	 */
	public void atualiza(int numero)
	{
		try
		{
			bancoTransacoes.beginTransaction(7);			
			String pdv="001";
			Data data=new Data();
			for (int i=0;i<numero;i++)
			{
				Transacao t=new Transacao(i,pdv,data,"codLoja");
				cadTransacoes.atualiza(t);
				bancoTransacoes.checkpointTransaction();
			}
			bancoTransacoes.commitTransaction();			
		}
		catch (Exception e)
		{
			CSIDebug.println(e);
		}		
	}
	
	/**
	 * Runs atualizaStatusSP for one key in its own transaction. ExcecaoCADObjetoInexistente is
	 * caught first but handled like any other exception: it is logged, then rolled back, and
	 * rollback errors are ignored.
	 */
	public void atualizaStatus(ChaveTransacao chave, boolean status)
	{
		try
		{
			bancoTransacoes.beginTransaction(7);
			cadTransacoes.atualizaStatusSP(chave,status);
			bancoTransacoes.commitTransaction();			
		}
		catch (ExcecaoCADObjetoInexistente e)
		{
			CSIDebug.println(e);
			try
			{		
				bancoTransacoes.rollbackTransaction();
			}
			catch (Exception e2)
			{
			}
		}
		catch (Exception e)
		{
			CSIDebug.println(e);
			try
			{		
				bancoTransacoes.rollbackTransaction();
			}
			catch (Exception e2)
			{
			}
		}
	}

	/**
	 * i runs from 1 to numero, but keys use i-1, so numero=3 backs up numbers 0, 1 and 2 under pdv
	 * "001", store "9999" and a fixed Data.
	 */
	public void backup(int numero)
	{
		try
		{
			bancoTransacoes.beginTransaction(7);			
			for (int i=1;i<numero+1;i++)
			{
				String pdv="001";
				Data data=new Data(1,1,2000);
				String loja="9999";
				ChaveTransacao chave=new ChaveTransacao(data,pdv,i-1,loja);
				cadTransacoes.backup(chave);
			}
			bancoTransacoes.commitTransaction();			
		}
		catch (Exception e)
		{
			CSIDebug.println(e);
		}		
	}

	/**
	 * Uses the same key range as backup. A null result is logged with its number and is never
	 * dereferenced.
	 */
	public void busca(int numero)
	{
		try
		{
			bancoTransacoes.beginTransaction(7);			
			for (int i=1;i<numero+1;i++)
			{
				String pdv="001";
				Data data=new Data(1,1,2000);
				String loja="9999";
				ChaveTransacao chave=new ChaveTransacao(data,pdv,i-1,loja);
				Transacao t=cadTransacoes.busca(chave);
				if (t==null)
					CSIDebug.println("Transacao nula! Numero: " + (i-1));
				else
					CSIDebug.println("Transacao numero:"+t.getNumero());
			}
			bancoTransacoes.commitTransaction();			
		}
		catch (Exception e)
		{
			CSIDebug.println(e);
		}		
	}

	/**
	 * Counts from 0 directly, so it checks the same keys as busca and backup.
	 */
	public void consulta(int numero)
	{
		try
		{
			
			bancoTransacoes.beginTransaction(7);			
			for (int i=0;i<numero;i++)
			{
				String pdv="001";
				Data data=new Data(1,1,2000);
				String loja="9999";
				ChaveTransacao chave=new ChaveTransacao(data,pdv,i,loja);
				boolean achou=cadTransacoes.consulta(chave);
				CSIDebug.println("Consulta transacao numero:"+i+" achou: "+achou);
			}
			bancoTransacoes.commitTransaction();			
		}
		catch (Exception e)
		{
			CSIDebug.println(e);
		}		
	}

	/**
	 * Same keys as consulta, checked with consultaBackup.
	 */
	public void consultaBkp(int numero)
	{
		try
		{			
			bancoTransacoes.beginTransaction(7);			
			for (int i=0;i<numero;i++)
			{
				String pdv="001";
				Data data=new Data(1,1,2000);
				String loja="9999";
				ChaveTransacao chave=new ChaveTransacao(data,pdv,i,loja);
				boolean achou=cadTransacoes.consultaBackup(chave);
				CSIDebug.println("Consulta backup transacao numero:"+i+" achou: "+achou);
			}
			bancoTransacoes.commitTransaction();			
		}
		catch (Exception e)
		{
			CSIDebug.println(e);
		}		
	}

	/**
	 * Copies nomeOrigem to nomeDestino in chunks of up to 1024 bytes. It loops while available()
	 * reports bytes left and stops early if read returns -1. A 2500-byte file typically goes
	 * through as 1024, 1024 and 452 bytes. Closing destino flushes its buffer.
	 */
	public static void copiaArquivo (String nomeOrigem , String nomeDestino)
	{
		int bloco = 1024;
		
		try
		{
			FileInputStream fileOrigem = new FileInputStream(nomeOrigem);
			FileOutputStream fileDestino = new FileOutputStream(nomeDestino);
			BufferedInputStream origem = new BufferedInputStream(fileOrigem);
			BufferedOutputStream destino = new BufferedOutputStream(fileDestino);
			int numBytes;
			byte[] bytesLidos;
			
			numBytes = origem.available();

			while(numBytes > 0)
			{
				bytesLidos = new byte[bloco];
				int lidos = origem.read(bytesLidos,0,bloco);
				if (lidos < 0)
					break;
				destino.write(bytesLidos,0,lidos);
				numBytes = origem.available();
			}
			origem.close();
			destino.close();
		}
		catch(Exception e)
		{
			CSIDebug.println(e);
		}	
	}
	
	private static void criaComponente()
	{
	}
	
	/**
	 * The value cadTransacoes returns is printed through System.out before the commit.
	 */
	public void decrementaIdentificador()
	{
		try
		{
			bancoTransacoes.beginTransaction(7);		
			String identificador=cadTransacoes.decrementaIdentificador();
			System.out.println("TesteTransacao :: decrementaIdentificador -> novo Valor: "+identificador);
			bancoTransacoes.commitTransaction();
		}
		catch (Exception e)
		{
			CSIDebug.println(e);
		}		
	}
	
	/**
	 * Deletes numbers 0..numero-1 with a default Data, pdv "001" and store "9999". A missing key
	 * is logged by the inner catch, so the loop goes on. checkpointTransaction runs after every
	 * key, found or not. Any other exception abandons the loop and the commit.
	 */
	public void exclui(int numero)
	{
		try
		{
			bancoTransacoes.beginTransaction(7);			
			for (int i=0;i<numero;i++)
			{
				String pdv="001";
				Data data=new Data();
				String loja="9999";
				try
				{
					ChaveTransacao chave=new ChaveTransacao(data,pdv,i,loja);
					cadTransacoes.exclui(chave);
					CSIDebug.println("Deletando transacao \"cadTransacoes\"" + (i));
				}
				catch (ExcecaoCADObjetoInexistente e)
				{
					CSIDebug.println("Deletando transacao: NAO ENCONTRADO");
				}
				bancoTransacoes.checkpointTransaction();
			}
			bancoTransacoes.commitTransaction();			
		}
		catch (Exception e)
		{
			CSIDebug.println(e);
		}		
	}

	/**
	 * Same as exclui, but each key goes to excluiBackup.
	 */
	public void excluiBkp(int numero)
	{
		try
		{
			bancoTransacoes.beginTransaction(7);			
			for (int i=0;i<numero;i++)
			{
				String pdv="001";
				Data data=new Data();
				String loja="9999";
				try
				{
					ChaveTransacao chave=new ChaveTransacao(data,pdv,i,loja);
					cadTransacoes.excluiBackup(chave);
					CSIDebug.println("Deletando backup transacao \"cadTransacoes\"" + (i));
				}
				catch (ExcecaoCADObjetoInexistente e)
				{
					CSIDebug.println("Deletando backup transacao: NAO ENCONTRADO");
				}
				bancoTransacoes.checkpointTransaction();
			}
			bancoTransacoes.commitTransaction();			
		}
		catch (Exception e)
		{
			CSIDebug.println(e);
		}		
	}
	
	/**
	 * Prints the identifier that getIdentificadorPorLoja returns for store "9999".
	 */
	public void getIdentidficador()
	{
		try
		{
			bancoTransacoes.beginTransaction(7);		
			String identificador=cadTransacoes.getIdentificadorPorLoja("9999");
			System.out.println("TesteTransacao :: getIdentidficador -> novo Valor: "+identificador);
			bancoTransacoes.commitTransaction();
		}
		catch (Exception e)
		{
			CSIDebug.println(e);
		}		
	}

	/**
	 * Inserts transactions 0..numero-1 under pdv "001", a fixed Data and store "codLoja", logging
	 * a dot for each. numero=2 inserts 0 and 1 and raises numTransacoes by 2.
	 */
	public void inclui(int numero)
	{
		try
		{
			
			bancoTransacoes.beginTransaction(7);
			
			String pdv="001";
			Data data=new Data(1,1,2000);
			Random aleatorio=new Random();
			Usuario user=new Usuario("Ze","1","1");
			for (int i=0;i<numero;i++)
			{
				Transacao t=new Transacao(i,pdv,data,"codLoja");
				cadTransacoes.inclui(t);
				CSIDebug.println(".");
			}
			numTransacoes+=numero;
			bancoTransacoes.commitTransaction();
			CSIDebug.println("Inclusao Finalizada");
		}
		catch (Exception e)
		{
			CSIDebug.println(e);
		}		
	}
	
	public void inicializaComunicacao()
	{		
	}

	public void limpaBkp()
	{
		try
		{			
			bancoTransacoes.beginTransaction(7);			
			cadTransacoes.limpaBackup();
			bancoTransacoes.checkpointTransaction();
			bancoTransacoes.commitTransaction();			
		}
		catch (Exception e)
		{
			CSIDebug.println(e);
		}		
	}
	
	/**
	 * Expects two integer arguments, the thread count then the iteration count. A missing one
	 * throws ArrayIndexOutOfBoundsException and a non-numeric one NumberFormatException. "Ok!!!"
	 * is logged once the threads are started, not when they finish.
	 */
	public static void main(String[] args)
	{
		TesteTransacao teste = new TesteTransacao(Integer.valueOf(args[0]).intValue(),Integer.valueOf(args[1]).intValue());
		CSIDebug.println("Ok!!!");		
	}

	/**
	 * If the data layer cannot be built, System.exit(0) ends the whole JVM, including any other
	 * threads. chave1 is set true and then back to false, and chave2 and chave3 are set true.
	 * atualizaStatus handles its own errors, so the outer catch sees only failures while building
	 * the Data or key objects.
	 */
	public synchronized void run()
	{
		try
		{
			bancoTransacoes=new CADBancoTransacoes();
			cadTransacoes=new CADTransacoes(bancoTransacoes);
		}
		catch (Exception e)
		{			
			CSIDebug.println(e);
			CSIDebug.println("Erro na instancia\u00e7\u00e3o do CAD");
			System.exit(0);
		}
		
		try
		{
			Data 	data1 = new Data(26,8,2000),
					data2 = new Data(25, 8, 2000);
					
			String codigoLoja = "9999";
			
			ChaveTransacao chave1 = new ChaveTransacao(data1,"SP",	4, codigoLoja),
			chave2 = new ChaveTransacao(data2,"0",1, codigoLoja),
			chave3 = new ChaveTransacao(data2,"SP", 5, codigoLoja);
			
			atualizaStatus(chave1, true);
			atualizaStatus(chave1, false);
			atualizaStatus(chave2, true);
			atualizaStatus(chave3, true);
			
			CSIDebug.println("Acabou.");
		}
		catch (Exception e)
		{
			CSIDebug.println(e);
			CSIDebug.println("TesteTransacao: no begin...commit");
			System.exit(0);			
		}
	}
}
