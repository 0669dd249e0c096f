/*
 * Stores incoming point-of-sale transactions in the transaction repository (the TLog) and decides
 * whether each one must be processed. A processable transaction is then either processed inline
 * inside the same database transaction or handed to the asynchronous processing queue, and every
 * transaction is finally passed to the general manager's SDI delivery. The constructor wires the
 * queue, general manager and processor, gets the bank and repository from the DAL factory and
 * reads the synchronous or asynchronous mode. If the factory lookups fail, the instance stays
 * uninitialized and refuses every insertion. Both insertion methods record step messages and
 * exceptions in arrays, which logOcorrencia writes to a per-store file in a finally block.
 */
package com.fensaro.components.ep.procTransacao;

import com.fensaro.info.constantes.ParametrosGerais;
import com.fensaro.info.datas.Data;
import com.fensaro.info.monitoramento.uploadTransacao.LoggerOcorrenciaUpload;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.DadosTransacao;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.info.transacoes.erro.TransacaoErro;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.jornal.lote.TransacaoJornalLote;
import com.fensaro.info.transacoes.operacional.TransFechamentoZ;
import com.fensaro.info.transacoes.pedido.TransacaoPedido;
import com.fensaro.info.transacoes.venda.TransVendaComPedidoExtensivel;
import com.fensaro.info.transacoes.venda.TransacaoCancAnulaDevTrocaExtensivel;
import com.fensaro.services.dal.interfaces.bancoGeralEP.IntBancoEP;
import com.fensaro.services.dal.interfaces.transacoes.IntRepositorioTransacoes;
import com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.FormatadorDataHora;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.io.ObjectOutputStream;
import java.io.PrintWriter;

/**
 * Both insertion methods are synchronized on the instance, so only one transaction at a time is
 * inserted, queued and delivered through a given manager.
 */
public class SpGerenciadorTransacaoPorComponente
{
	/**
	 * General manager used only for the final enviaSDI delivery step of each insertion.
	 */
	private SpGerenciadorTransacoesGeral spGerTr;

	/**
	 * indica se o componente foi corretamente inicializado (true) ou não
	 */
	private boolean isInicialized;
    
	private static final String DEBUG_TEXT = "SpGerenciadorTransacaoPorComponente :: ";
	/**
	 * Occurrence logger obtained once in the constructor; the TLog, queue and SDI steps report
	 * their failures to it with the tag PROC_TRANSACAO.
	 */
	private LoggerOcorrenciaUpload lop;
	
	/**
	 * Directory path relative to the working directory; logOcorrencia creates it and a per-store
	 * subdirectory on demand.
	 */
	private static final String DIR_LOG_ERROS_GR_TRANS = "errosGrTrans";
	
	/** armazena a exceção ocorrida na inicialização, se houver */
	private Throwable excecaoInic = null;

	private static final String FILE_SEP = File.separator;
	
	/**
	 * Platform line separator placed between log entries, while getStackTrace joins its own lines
	 * with \n.
	 */
	private static final String LINE_SEP = System.getProperty("line.separator");
	
	/**
	 * Banco do EP
	 */
	private IntBancoEP banco;
	
	/*
	 * Fila de processamento de transações
	 */
	private FilaTransacao filaTrans;
	
	/**
	 * Repositório de transações
	 */
	private IntRepositorioTransacoes repTrans;
	
	/**
	 * Name of the general parameter read once in the constructor; only a description exactly equal
	 * to MODO_GERACAO_RESUMOS_SINCRONO turns on synchronous processing.
	 */
	private static final String MODO_GERACAO_RESUMOS = "MODO_GERACAO_RESUMOS";
	private static final String MODO_GERACAO_RESUMOS_SINCRONO = "S";
	
    /**
     * Package-visible; true only when the constructor's field assignments and both factory lookups
     * finished without exception.
     */
    boolean isInicialized()
	{
		return isInicialized;
	}
    
	private void setIsInicialized(boolean newValue)
	{
		this.isInicialized = newValue;
	}

	/**
	 * indica se o processamento deve ser síncrono (true) ou assíncrono (false)
	 */
	private boolean procSincrono = false;

	/**
	 * Processor used for inline processing when procSincrono is true; in asynchronous mode
	 * transactions go to filaTrans instead and this field is not called here.
	 */
	private SpProcessadorTransacao spProc;

	/*
	 * Insere uma transação no repositório de transações, no SP e DI
	 */
	public synchronized void insereTransacao(Transacao transacao) throws ExcecaoObjetoJaExistente, ExcecaoErroCAD
	{
		// Slots 0 and 1 record the TLog step, 2 and 3 the queue step, 4 and 5 the SDI step; null
		// slots are skipped when the log is written, so the entry shows how far the call got.
		String[] mensLog = new String[6];
		// Index 0 holds the initialization or TLog-insertion failure, 1 the queue failure and 2
		// the SDI failure; the index is printed as the step number, and any non-null entry makes
		// logOcorrencia also serialise the transaction.
		Throwable[] excecoes = new Throwable[3];
		
		//isolando as strings a serem logadas para essas exceções
		String chave = new StringBuffer()
							.append(transacao.getChaveString())
							.append("_")
							.append(transacao.getClass().getName())
							.toString();

		
		try
		{
			// The refusal is thrown inside the outer try so the finally block still logs the
			// attempt, with the initialization exception recorded as step 0 and the transaction
			// serialised to disk.
			if(!this.isInicialized())
			{
				mensLog[0] = new StringBuffer()
									.append("transacao ")
									.append(chave)
									.append(" nao foi incluida nem processada porque o gerenciador nao foi inicializado")
									.toString();
				excecoes[0] = excecaoInic;
				throw new ExcecaoErroCAD(new ExcecaoLocal("Bancos e repositorios de transacoes nao foram corretamente inicializados", excecaoInic));
			}
			long t1 = 0;
			DadosTransacao dt = null;

			// Only the fixed set of type codes accepted by isTransacaoParaProcessamento is a
			// candidate for processing; any other type is stored already marked as processed and
			// never queued.
			boolean deveSerProcessada = isTransacaoParaProcessamento(transacao);
			
			// The order-based veto is consulted only when the type check already passed, and only
			// for order sales and cancellation, annulment, return or exchange transactions.
			if ( deveSerProcessada &&
				 ( transacao instanceof TransVendaComPedidoExtensivel ||
				   transacao instanceof TransacaoCancAnulaDevTrocaExtensivel) )
			{
			
				deveSerProcessada = isDeveProcessarTransComPedido(transacao);
			
			}//end devo verificar no flag de processamento
			
			boolean gravaTransJornalLote = false;
			try
			{
				// new Boolean(String) yields true only for the text true in any letter case, so a
				// missing or different value keeps jornal-lote transactions out of the TLog; a
				// failing lookup is printed and also leaves false.
				gravaTransJornalLote = new Boolean(ParametrosGerais.getDescricao("GRAVA_TRANSACOES_JORNAL_LOTE")).booleanValue();
				CSIDebug.println(DEBUG_TEXT + "insereTransacao :: gravaTransJornalLote? " + gravaTransJornalLote);
			}
			catch (Exception e)
			{
				CSIDebug.println(DEBUG_TEXT + "ERRO :: " + e);
			}
			
			
			try //parte 1
			{
				// t1 is taken here so the durations written to mensLog[1] measure only the TLog
				// step.
				t1 = System.currentTimeMillis();

				// The cast runs before the discard check, so a ClassCastException here is handled
				// by the Throwable catch below as an insertion error; dt is later passed to the
				// SDI step.
				dt = (DadosTransacao) transacao.getDados();
				//transacao de erro nao deve ser salva no TLog
				if ( transacao instanceof TransacaoErro ||
					 transacao instanceof TransacaoErroPerifericos || 
					 transacao instanceof com.fensaro.info.transacoes.TransacaoErro ||
					 ( transacao instanceof TransacaoJornalLote && !gravaTransJornalLote) )
				{
					mensLog[0] = new StringBuffer()
										.append("transacao ")
										.append(chave)
										.append(" e de erro ou de erro periferico, vai descartar")
										.toString();
					mensLog[1] = new StringBuffer()
										.append("transacao ")
										.append(chave)
										.append(" descartada EM ")
										.append(System.currentTimeMillis() - t1)
										.toString();
				}//end transação de erro
				else
				{
					//não permite processar transação Z se já houver uma da mesma loja/PDV na mesma data.
					//nesse caso a transação Z vai ser salva no TLog mas não será processada.
					boolean permiteProc = true;
					if (transacao instanceof TransFechamentoZ)
					{
						// Queried before the database transaction begins; when a Z transaction for
						// the same store, PDV and key date already exists, permiteProc becomes
						// false and gates only the inline processing call below.
						permiteProc = !repTrans.existeTransZParaLojaCompData(transacao.getCodigoLoja(), transacao.getNumeroPDV(), ((ChaveTransacao)transacao.getChave()).getData());
					}


					mensLog[0] = new StringBuffer()
										.append("vai inserir transacao ")
										.append(chave)
										.append(" no TLog")
										.toString();

					// Everything from here up to commitTransaction forms one unit of work, and
					// each catch below rolls it back.
					banco.beginTransaction(7);

					//marca como processada se não deve ser processada ou se o processamento é síncrono
					transacao.setProcessadoSP(!deveSerProcessada || procSincrono);

					// Example: a processable transaction in asynchronous mode is stored with
					// processadoSP false and queued after commit; in synchronous mode it is stored
					// as true and processed inline before commit.
					repTrans.inclui(transacao);
					//incluiu a transação com processado true --> não vai para fila - processamento síncrono
					if (deveSerProcessada && procSincrono && permiteProc)
					{
						// Runs inside the open database transaction, so a failure here reaches the
						// catches below and rolls back the stored transaction as well.
						spProc.processaTransacao(transacao, 1, true);
					}
					banco.commitTransaction();
					mensLog[1] = new StringBuffer()
										.append("transacao ")
										.append(chave)
										.append(" incluida com sucesso no TLog EM ")
										.append(System.currentTimeMillis() - t1)
										.toString();
				}

			}//end parte 1
			
			catch (ExcecaoObjetoJaExistente erroCAD)
			{
				// A duplicate is rolled back and logged but not rethrown here, so execution
				// continues to the SDI step, with queueing skipped because deveSerProcessada is
				// now false.
				deveSerProcessada = false;
				CSIDebug.println(DEBUG_TEXT + "insereTransacao : transacao ja existente " + transacao.getChave());

				banco.rollbackTransaction();
				mensLog[1] = new StringBuffer()
									.append("transacao ")
									.append(chave)
									.append(" ja existente em ")
									.append(System.currentTimeMillis() - t1)
									.toString();
			}
			
			catch (ExcecaoErroCAD erroCAD)
			{
				// Rethrown as is after rollback and reporting; the queue and SDI steps are
				// skipped, and the finally block still writes the log.
				deveSerProcessada = false;
				CSIDebug.println(DEBUG_TEXT + "insereTransacao : erroCAD na inserção da transação");
				CSIDebug.println(erroCAD);

				banco.rollbackTransaction();
				mensLog[1] = new StringBuffer()
									.append("Erro CAD ao inserir a transacao ")
									.append(chave)
									.append(" EM ")
									.append(System.currentTimeMillis() - t1)
									.toString();
				excecoes[0] = erroCAD;
				erroCAD.printStackTrace();
				lop.addOcorrenciaErroFuncional((ChaveTransacao)transacao.getChave(),erroCAD,"PROC_TRANSACAO");				
				throw erroCAD;
			}
			
			catch (Throwable erro)
			{
				// Any other failure, including runtime errors from inline processing in
				// synchronous mode, is rolled back and wrapped in ExcecaoErroCAD.
				deveSerProcessada = false;
				CSIDebug.println(DEBUG_TEXT + "insereTransacao : erro na inserção da transação");
				CSIDebug.println(erro);

				banco.rollbackTransaction();
				mensLog[1] = new StringBuffer()
									.append("erro ao inserir a transacao ")
									.append(chave)
									.append(" EM ")
									.append(System.currentTimeMillis() - t1)
									.toString();
				
				excecoes[0] = erro;
				erro.printStackTrace();
				lop.addOcorrenciaErroFuncional((ChaveTransacao)transacao.getChave(),erro,"PROC_TRANSACAO");				
				throw new ExcecaoErroCAD(new ExcecaoLocal("Excecao nao mapeada no processo de inclusao de transacoes",erro));	
			}
			
			//se processamento assíncrono, coloca na fila
			if ( deveSerProcessada && !procSincrono )
			{
				long t2 = System.currentTimeMillis();
				try
				{
					mensLog[2] = new StringBuffer()
										.append("vai entregar transacao ")
										.append(chave)
										.append(" ao SpProc")
										.toString();
					// A queue failure throws after the commit, so the transaction stays stored
					// with processadoSP false and the SDI step is not attempted.
					filaTrans.insert(transacao);
					mensLog[3] = new StringBuffer()
										.append("transacao ")
										.append(chave)
										.append(" entregue ao SpProc com sucesso EM ")
										.append(System.currentTimeMillis() - t2)
										.toString();
				}
				catch (Throwable erro)
				{
					
					CSIDebug.println(DEBUG_TEXT + "insereTransacao : erro na insercao da fila");
					mensLog[3] = new StringBuffer()
										.append("excecao na entrega da transacao ")
										.append(chave)
										.append(" ao SpProc EM ")
										.append(System.currentTimeMillis() - t2)
										.toString();
					excecoes[1] = erro;
					erro.printStackTrace();
					lop.addOcorrenciaErroFuncional((ChaveTransacao)transacao.getChave(),erro,"PROC_TRANSACAO");				
					throw new ExcecaoErroCAD(new ExcecaoLocal("Excecao na insercao da transacao na fila de processamento", erro));
				}
			}
			else //não vai para a fila
			{
				// Covers discarded, duplicate, non-processable and synchronously processed
				// transactions alike.
				mensLog[2] = new StringBuffer()
									.append("transacao ")
									.append(chave)
									.append(" nao deve ser processada")
									.toString();
			}

			//----------------------------------------------------------
			
			long t3 = System.currentTimeMillis();

			//entrega a transação ao SDI
			try
			{
				mensLog[4] = new StringBuffer()
									.append("vai entregar transacao ")
									.append(chave)
									.append(" ao SDI")
									.toString();
				// Attempted for every transaction that reaches this point, including discarded
				// error transactions and duplicates; a failure throws even though the TLog step
				// already committed.
				spGerTr.enviaSDI(transacao, dt);
				mensLog[5] = new StringBuffer()
									.append("transacao ")
									.append(chave)
									.append(" entregue ao SDI com sucesso EM ")
									.append(System.currentTimeMillis() - t3)
									.toString();
			}
			catch (Throwable erro)
			{
				CSIDebug.println(DEBUG_TEXT + "insereTransacao : ERRO DE ENVIO DA TRANSACAO AO SDI");
				CSIDebug.println(DEBUG_TEXT + "insereTransacao : A TRANSACAO FOI PROCESSADA, MAS NAO SERA EXPORTADA");
				mensLog[5] = new StringBuffer()
									.append("excecao na entrega da transacao ")
									.append(chave)
									.append(" ao SDI EM ")
									.append(System.currentTimeMillis() - t3)
									.toString();
				excecoes[2] = erro;
				erro.printStackTrace();
				lop.addOcorrenciaErroFuncional((ChaveTransacao)transacao.getChave(),erro,"PROC_TRANSACAO");
				throw new ExcecaoErroCAD(new ExcecaoLocal("Excecao na entrega da transacao ao SDI", erro));
			}
			
		}//end try geral
		
		finally
		{
			// Runs both on success and when an exception is thrown, so each call appends one entry
			// to the per-store log.
			logOcorrencia(transacao.getCodigoLoja(), transacao, mensLog, excecoes);
		}
	}//end insereTransacao
	
	/**
	 * Starts from true and returns false to veto processing. For an order sale, the veto applies
	 * when acaoPedido is L, or when the list order's tipoVenda value is not 1. For a cancellation,
	 * annulment, return or exchange, the veto applies under either clause tested below. Other
	 * classes always keep true.
	 */
	private boolean isDeveProcessarTransComPedido(Transacao transacao)
	{
		
		boolean deveProcessarTransComPedido = true;
		if ( transacao instanceof TransVendaComPedidoExtensivel )
		{
			
			
			// A sale with no list order, a null tipoVenda or a tipoVenda value of 1 keeps the
			// default true, unless acaoPedido is L.
			TransVendaComPedidoExtensivel transVendComPed = (TransVendaComPedidoExtensivel) transacao;
			
			// The null check keeps a missing acaoPedido from vetoing; only the letter L in either
			// case does, and then the tipoVenda branch is not consulted.
			if ( transVendComPed.getAcaoPedido() != null && 
				 transVendComPed.getAcaoPedido().equalsIgnoreCase("L") )
			{
				
				deveProcessarTransComPedido = false;
				
			}
			else
			if ( transVendComPed.getPedidoListaCasamento() != null &&
					 transVendComPed.getPedidoListaCasamento().getTipoVenda() != null &&
					 transVendComPed.getPedidoListaCasamento().getTipoVenda().getValor() != 1 )
			{
				
				deveProcessarTransComPedido = false;
				
			}//end se transação de venda com pedido de lista de casamento
			
			
		}
		else
		if ( transacao instanceof TransacaoCancAnulaDevTrocaExtensivel )
		{
			
			TransacaoCancAnulaDevTrocaExtensivel transCancDevTroca = (TransacaoCancAnulaDevTrocaExtensivel) transacao;

			// Either clause vetoes: a tipoVenda value of 4 whose original is not an order sale
			// with tipoVenda 1, or type 27 with numeroCupomValeTroca 0. Example: tipoVenda 4 with
			// an original of tipoVenda 1 fails the first clause, so the result is true unless the
			// second matches. The repository lookup runs only when tipoVenda is 4, because the &&
			// chain short-circuits.
			if ( ( transCancDevTroca.getPedidoListaCasamento() != null &&
			   	   transCancDevTroca.getPedidoListaCasamento().getTipoVenda() != null &&
			       transCancDevTroca.getPedidoListaCasamento().getTipoVenda().getValor() == 4 &&
			       !isTransComPedOrigRetiradaProd(transCancDevTroca.getChaveTransacaoOriginal()) ) || 
			       ( transCancDevTroca.getTipoTransacao() == 27 && transCancDevTroca.getNumeroCupomValeTroca() == 0) )
			{
			
				deveProcessarTransComPedido = false;
			
			}
			
		}//end se cancelamento de venda, anulação de venda, devolução, troca
		
		
		return deveProcessarTransComPedido;
		
	}
	
	/**
	 * Reads the original through repTrans; a missing original or a repository error is printed and
	 * yields false, which makes a tipoVenda 4 cancellation in the caller non-processable.
	 */
	private boolean isTransComPedOrigRetiradaProd(ChaveTransacao chave)
	{
		boolean isPedLCRetiradaProd = false;
		//busca a transação e verifica se for de retirada de produto
		try
		{
			Transacao transOri = repTrans.busca(chave);
			// An original of any other class also yields false, and so does a null result, because
			// instanceof is false for null.
			if ( transOri instanceof TransVendaComPedidoExtensivel )
			{
				TransVendaComPedidoExtensivel transVendComPed = (TransVendaComPedidoExtensivel) transOri;
				if ( transVendComPed.getPedidoListaCasamento() != null &&
					 transVendComPed.getPedidoListaCasamento().getTipoVenda() != null && 
					 transVendComPed.getPedidoListaCasamento().getTipoVenda().getValor() == 1 )
				{
					isPedLCRetiradaProd = true;
				}//end se a transação original foi de retirada de produto
				
			}//end se for de venda com pedido
		}//end try
		catch (ExcecaoObjetoInexistente objInex)
		{
			CSIDebug.println(objInex);
		}
		catch (ExcecaoErroCAD erroCAD)
		{
			CSIDebug.println(erroCAD);
		}
		return isPedLCRetiradaProd;
	}
	
	/**
	 * Membership test over a fixed list of type codes. For example, type 21 returns true, while an
	 * unlisted type such as 1 returns false and the transaction is stored already marked as
	 * processed.
	 */
	private boolean isTransacaoParaProcessamento(Transacao trans)
	{
		int tipoTrans = trans.getTipoTransacao();
		return tipoTrans == 21 || tipoTrans == 12 || tipoTrans == 11 || tipoTrans == 69 || tipoTrans == 20
				|| tipoTrans == 24 || tipoTrans == 8 || tipoTrans == 4 || tipoTrans == 7 || tipoTrans == 25
				|| tipoTrans == 6 || tipoTrans == 5 || tipoTrans == 29 || tipoTrans == 28 || tipoTrans == 10
				|| tipoTrans == 67 || tipoTrans == 22 || tipoTrans == 27 || tipoTrans == 81 || tipoTrans == 9
				|| tipoTrans == 52 || tipoTrans == 50 || tipoTrans == 55 || tipoTrans == 53 || tipoTrans == 51
				|| tipoTrans == 70 || tipoTrans == 54 || tipoTrans == 77 || tipoTrans == 75 || tipoTrans == 52
				|| tipoTrans == 91 || tipoTrans == 79 || tipoTrans == 90 || tipoTrans == 103;
	}		

	/**
	 * Prints the stack trace into memory and reads it back line by line, so the result uses \n
	 * endings whatever the platform writes, framed by header and footer lines; a read error keeps
	 * the lines read so far.
	 */
	private String getStackTrace(Throwable tb)
	{
		ByteArrayOutputStream byteArrayOut = new ByteArrayOutputStream();
		PrintWriter printWriter = new PrintWriter(byteArrayOut);
		tb.printStackTrace(printWriter);
		// Closing flushes the PrintWriter into byteArrayOut; reading the buffer before this could
		// give an empty or partial trace.
		printWriter.close();
				
		ByteArrayInputStream byteArrayInput = new ByteArrayInputStream(byteArrayOut.toByteArray());
		InputStreamReader inputReader = new InputStreamReader(byteArrayInput);
		LineNumberReader lineReader = new LineNumberReader(inputReader);
		StringBuffer linhas = new StringBuffer();
		linhas.append("Exception Info:\n");
		try
		{
			String linha = lineReader.readLine();
			while(linha != null)
			{
				linhas.append(linha);
				linhas.append("\n");
				linha = lineReader.readLine();
			}
		}
		catch (Exception e)
		{
		}
		linhas.append("\nEnd of Exception Info.\n");
		return linhas.toString();
	}
	
	/**
	 * Appends one entry to ./errosGrTrans/<loja>/lgspproc followed by the Data.dataToString
	 * suffix. When any exception slot is set, it also serialises the transaction to tr<key> in the
	 * same directory. Write and serialisation failures are caught and only printed, so they do not
	 * replace the exception the caller is throwing.
	 */
	private void logOcorrencia(String loja, Transacao trans, String[] msgs, Throwable[] excecoes)
	{
		boolean ocorreuExcecao;
		Data data = new Data();
		// Created before the store subdirectory because mkdir makes only one directory level; both
		// paths are relative to the working directory.
		File dirErros = new File(DIR_LOG_ERROS_GR_TRANS);
		if(!dirErros.exists())
		{
			dirErros.mkdir();
		}
		
		// StringBuffer.append with a null loja appends the text null, so such transactions are
		// logged under a directory named null.
		File dirLoja = new File(new StringBuffer()
										.append(".")
										.append(FILE_SEP)
										.append(DIR_LOG_ERROS_GR_TRANS)
										.append(FILE_SEP)
										.append(loja)
										.toString());
		if(!dirLoja.exists())
		{
			dirLoja.mkdir();
		}
		FileWriter fw = null;
		ObjectOutputStream oos = null;
		FileOutputStream fos = null;
		ocorreuExcecao = false;
		try
		{
			// Opened in append mode, so entries written under the same file name accumulate
			// instead of overwriting each other.
			fw = new FileWriter(new File(dirLoja, new StringBuffer().append("lgspproc").append(data.dataToString()).toString()).getAbsolutePath(), true);
			fw.write(new StringBuffer()
							.append("********************************* ")
							.append(FormatadorDataHora.formataData(new Data(), "dd/mm/aaaa hh:mm:ss"))
							.append(" *********************************")
							.append(LINE_SEP)
							.toString());
			// Null slots are skipped, so the entry lists only the steps that were reached.
			for(int i = 0; i < msgs.length; i++)
			{
				if(msgs[i] != null)
				{
					fw.write(new StringBuffer().append(msgs[i]).append(LINE_SEP).toString());
				}
			}
			if(excecoes != null)
			{
				for(int k = 0; k < excecoes.length; k++)
				{
					if(excecoes[k] != null)
					{
						// Set only for a non-null slot; it decides below whether the transaction
						// is serialised.
						ocorreuExcecao = true;
						// k is the slot index: 0 for initialization or TLog insertion, 1 for the
						// queue, 2 for SDI delivery.
						fw.write(new StringBuffer()
										.append("*%*%*%*%*% EXCECAO OCORRIDA EM PASSO ")
										.append(k)
										.append(": ")
										.append(getStackTrace(excecoes[k]))
										.append(LINE_SEP)
										.toString());
					}
				} //end for varre exceções
			} //end se existe alguma exceção
			fw.write(new StringBuffer()
							.append("*********************************************************************************")
							.append(LINE_SEP)
							.toString());
		} //end try grava o erro
		catch(Exception e)
		{
			System.out.println(new StringBuffer()
									.append(DEBUG_TEXT)
									.append("ERRO AO LOGAR OCORRENCIA NO GERENCIADOR DE TRANSACOES POR COMPONENTE, EXCECAO = ")
									.append(e)
									.toString());
		} //end catch grava o erro
		finally
		{
			if(fw != null)
			{
				try
				{
					fw.close();
				}
				catch(Exception e)
				{
				}
			}
		} //end finally arquivo de texto
		// Runs after the text file is closed and only when some step failed; writeObject needs the
		// transaction's object graph to be serializable, and any error is printed and ignored.
		if(trans != null && ocorreuExcecao)
		{
			try //grava a transacao no arquivo
			{
				// The file name is tr plus the key string with no date, so a later failure for the
				// same key overwrites the earlier copy.
				fos = new FileOutputStream(new File(dirLoja, new StringBuffer().append("tr").append(trans.getChaveString()).toString()));
				oos = new ObjectOutputStream(fos);
				oos.writeObject(trans);
			} //end try grava no arquivo
			catch(Exception e)
			{
				System.out.println(new StringBuffer()
										.append(DEBUG_TEXT)
										.append("ERRO AO GRAVAR TRANSACAO NO POR COMPONENTE, EXCECAO = ")
										.append(e)
										.toString());
			} //end catch grava no arquivo
			finally
			{
				// oos is closed before fos, so its buffered bytes are flushed into the file stream
				// before that stream closes.
				if(oos != null)
				{
					try
					{
						oos.close();
					}
					catch(Exception e)
					{
					}
				}
				if(fos != null)
				{
					try
					{
						fos.close();
					}
					catch(Exception e)
					{
					}
				}
			} //end finally grava a transacao
		}
	}

	/**
	 * The field assignments and both factory lookups share one try, so if getBancoEP fails,
	 * repTrans also stays unset and excecaoInic makes the instance refuse all insertions.
	 */
	public SpGerenciadorTransacaoPorComponente(FilaTransacao pFilaTrans, SpGerenciadorTransacoesGeral pSpGerTr, SpProcessadorTransacao pSpProc)
	{
		//incializa o repositório de transações		
		try	
		{
			this.filaTrans = pFilaTrans;
			this.spGerTr = pSpGerTr;
			this.spProc = pSpProc;
			banco = FabricaDALEP.getBancoEP();
			repTrans = FabricaDALEP.getCadastroTransacoes();
		}
		catch (Exception e)
		{
			//foi uma falha de inicialização, os bancos e os repositórios não serão inicializados
			e.printStackTrace();
			excecaoInic = e;
		}

		try
		{
			// Any failure, such as a missing parameter or a null description, falls back to
			// asynchronous mode; the comparison is case-sensitive, so only S enables synchronous
			// processing.
			String modoGerResumo = ParametrosGerais.getConstante(MODO_GERACAO_RESUMOS).getDescricao();
			procSincrono = modoGerResumo.equals(MODO_GERACAO_RESUMOS_SINCRONO);
		}
		catch (Throwable erro)
		{
			procSincrono = false;
		}

		// Fetched outside both try blocks; the initialized flag set next depends only on the
		// factory lookups, not on the mode parameter.
		lop = LoggerOcorrenciaUpload.getMyInstance();

		//indica que o componente conseguiu estabelecer os repositórios e inicializar o seus parâmetros
		//para operar corretamente
		this.setIsInicialized((excecaoInic == null));
	} //end construtores

	/**
	 * Insere uma transação, iniciando a transação do banco aqui ou usando uma
	 * transação iniciada por outro componente
	 * @param transacao
	 * @param ctrlTrans indica se a transação do banco deve ser controlada aqui
	 * @throws ExcecaoObjetoJaExistente
	 * @throws ExcecaoErroCAD
	 */
	public synchronized void insereTransacao(Transacao transacao , boolean ctrlTrans) throws ExcecaoObjetoJaExistente, ExcecaoErroCAD
	{
		// Same slot layout for messages and exceptions as in the one-argument insereTransacao.
		String[] mensLog = new String[6];
		Throwable[] excecoes = new Throwable[3];
		
		//isolando as strings a serem logadas para essas exceções
		String chave = new StringBuffer()
							.append(transacao.getChaveString())
							.append("_")
							.append(transacao.getClass().getName())
							.toString();

		
		try
		{
			if(!this.isInicialized())
			{
				mensLog[0] = new StringBuffer()
									.append("transacao ")
									.append(chave)
									.append(" nao foi incluida nem processada porque o gerenciador nao foi inicializado")
									.toString();
				excecoes[0] = excecaoInic;
				throw new ExcecaoErroCAD(new ExcecaoLocal("Bancos e repositorios de transacoes nao foram corretamente inicializados", excecaoInic));
			}
			long t1 = 0;
			DadosTransacao dt = null;

			// Unlike the one-argument method, no order-based veto through
			// isDeveProcessarTransComPedido is applied here.
			boolean deveSerProcessada = isTransacaoParaProcessamento(transacao);
			
			boolean gravaTransJornalLote = false;
			try
			{
				gravaTransJornalLote = new Boolean(ParametrosGerais.getDescricao("GRAVA_TRANSACOES_JORNAL_LOTE")).booleanValue();
				CSIDebug.println(DEBUG_TEXT + "insereTransacao :: gravaTransJornalLote? " + gravaTransJornalLote);
			}
			catch (Exception e)
			{
				CSIDebug.println(DEBUG_TEXT + "ERRO :: " + e);
			}
			
			try //parte 1
			{
				t1 = System.currentTimeMillis();

				dt = (DadosTransacao) transacao.getDados();
				//transação de pedido não é incluída no TLog
				if (transacao instanceof TransacaoPedido)
				{
					mensLog[0] = new StringBuffer()
										.append("Transacao ")
										.append(chave)
										.append(" e de pedido")
										.toString();
					// Clearing the flag keeps the order transaction out of the queue, while it
					// still reaches the SDI step below.
					deveSerProcessada = false;
					mensLog[1] = new StringBuffer()
										.append("Transacao ")
										.append(chave)
										.append(" nao deve ser incluida no TLog EM ")
										.append(System.currentTimeMillis() - t1)
										.toString();
				}//end se tem algum pedido na transação
				//transacao de erro nao deve ser salva no TLog
				//nem transacao de jornal de lote, se nao for permitido grava-la
				else if ( transacao instanceof TransacaoErro ||
						 transacao instanceof TransacaoErroPerifericos ||
					 transacao instanceof com.fensaro.info.transacoes.TransacaoErro ||
					 ( transacao instanceof TransacaoJornalLote && !gravaTransJornalLote) )
				{
					mensLog[0] = new StringBuffer()
										.append("transacao ")
										.append(chave)
										.append(" e de erro ou de erro periferico, vai descartar")
										.toString();
					mensLog[1] = new StringBuffer()
										.append("transacao ")
										.append(chave)
										.append(" descartada EM ")
										.append(System.currentTimeMillis() - t1)
										.toString();
				}//end transação de erro
				else
				{
					mensLog[0] = new StringBuffer()
										.append("vai inserir transacao ")
										.append(chave)
										.append(" no TLog")
										.toString();

					//não permite processar transação Z se já houver uma da mesma loja/PDV na mesma data.
					//nesse caso a transação Z vai ser salva no TLog mas não será processada.
					boolean permiteProc = true;
					if (transacao instanceof TransFechamentoZ)
					{
						permiteProc = !repTrans.existeTransZParaLojaCompData(transacao.getCodigoLoja(), transacao.getNumeroPDV(), transacao.getData());
					}
					
					//se ctrlTrans, a transação do banco é iniciada aqui;
					//senão ela foi iniciada fora deste método
					if (ctrlTrans)
					{
						// With ctrlTrans false the caller owns the database transaction: nothing
						// is begun, committed or rolled back here, and the inclusion and any
						// inline processing join the caller's unit of work.
						banco.beginTransaction(7);
					}

					//marca como processada se não deve ser processada ou se o processamento é síncrono
					transacao.setProcessadoSP(!deveSerProcessada || procSincrono);

					repTrans.inclui(transacao);
					//incluiu a transação com processado true --> não vai para fila - processamento síncrono
					if (deveSerProcessada && procSincrono && permiteProc)
					{
						spProc.processaTransacao(transacao, 1, true);
					}
					if (ctrlTrans)
					{
						banco.commitTransaction();
					}
					mensLog[1] = new StringBuffer()
										.append("transacao ")
										.append(chave)
										.append(" incluida com sucesso no TLog EM ")
										.append(System.currentTimeMillis() - t1)
										.toString();
				}

			}//end parte 1
			
			catch (ExcecaoObjetoJaExistente erroCAD)
			{
				deveSerProcessada = false;
				CSIDebug.println(DEBUG_TEXT + "insereTransacao : transacao ja existente " + transacao.getChave());

				//caso tenha sido iniciada transacao, o rollback deve ser chamado
				//senao, lança a excessao
				if (ctrlTrans)
				{
					banco.rollbackTransaction();
				}
				else
				{
					// A throw from this catch is not caught by the sibling catches below, so it
					// goes straight to the finally block with mensLog[1] still null and no
					// exception recorded, which means no serialised copy is written.
					throw erroCAD;
				}
				mensLog[1] = new StringBuffer()
									.append("transacao ")
									.append(chave)
									.append(" ja existente em ")
									.append(System.currentTimeMillis() - t1)
									.toString();
			
			}
			
			catch (ExcecaoErroCAD erroCAD)
			{
				deveSerProcessada = false;
				// Reported before the rollback, whereas the one-argument method reports after it;
				// with ctrlTrans false the caller's transaction is left open for the caller to
				// roll back.
				lop.addOcorrenciaErroFuncional((ChaveTransacao)transacao.getChave(),erroCAD,"PROC_TRANSACAO");				
				CSIDebug.println(DEBUG_TEXT + "insereTransacao : erroCAD na inserção da transação");
				CSIDebug.println(erroCAD);

				//caso tenha sido iniciada transacao, o rollback deve ser chamado
				if (ctrlTrans)
				{
					banco.rollbackTransaction();
				}
				mensLog[1] = new StringBuffer()
									.append("Erro CAD ao inserir a transacao ")
									.append(chave)
									.append(" EM ")
									.append(System.currentTimeMillis() - t1)
									.toString();
				excecoes[0] = erroCAD;
				erroCAD.printStackTrace();
				throw erroCAD;
			}
			
			catch (Throwable erro)
			{
				deveSerProcessada = false;
				lop.addOcorrenciaErroFuncional((ChaveTransacao)transacao.getChave(),erro,"PROC_TRANSACAO");				
				CSIDebug.println(DEBUG_TEXT + "insereTransacao : erro na inserção da transação");
				CSIDebug.println(erro);

				//caso tenha sido iniciada transacao, o rollback deve ser chamado
				if (ctrlTrans)
				{
					banco.rollbackTransaction();
				}
				mensLog[1] = new StringBuffer()
									.append("erro ao inserir a transacao ")
									.append(chave)
									.append(" EM ")
									.append(System.currentTimeMillis() - t1)
									.toString();
				
				excecoes[0] = erro;
				erro.printStackTrace();
				throw new ExcecaoErroCAD(new ExcecaoLocal("Excecao nao mapeada no processo de inclusao de transacoes",erro));	
			}
			
			//se processamento assíncrono, coloca na fila
			if ( deveSerProcessada && !procSincrono )
			{
				long t2 = System.currentTimeMillis();
				try
				{
					mensLog[2] = new StringBuffer()
										.append("vai entregar transacao ")
										.append(chave)
										.append(" ao SpProc")
										.toString();
					// With ctrlTrans true the transaction is queued after commit; with ctrlTrans
					// false the caller has not committed yet when the transaction enters the
					// queue.
					filaTrans.insert(transacao);
					mensLog[3] = new StringBuffer()
										.append("transacao ")
										.append(chave)
										.append(" entregue ao SpProc com sucesso EM ")
										.append(System.currentTimeMillis() - t2)
										.toString();
				}
				catch (Throwable erro)
				{
					
					CSIDebug.println(DEBUG_TEXT + "insereTransacao : erro na insercao da fila");
					mensLog[3] = new StringBuffer()
										.append("excecao na entrega da transacao ")
										.append(chave)
										.append(" ao SpProc EM ")
										.append(System.currentTimeMillis() - t2)
										.toString();
					excecoes[1] = erro;
					erro.printStackTrace();
					lop.addOcorrenciaErroFuncional((ChaveTransacao)transacao.getChave(),erro,"PROC_TRANSACAO");				
					throw new ExcecaoErroCAD(new ExcecaoLocal("Excecao na insercao da transacao na fila de processamento", erro));
				}
			}
			else //não vai para a fila
			{
				mensLog[2] = new StringBuffer()
									.append("transacao ")
									.append(chave)
									.append(" nao deve ser processada")
									.toString();
			}

			//----------------------------------------------------------
			
			long t3 = System.currentTimeMillis();

			//entrega a transação ao SDI
			try
			{
				mensLog[4] = new StringBuffer()
									.append("vai entregar transacao ")
									.append(chave)
									.append(" ao SDI")
									.toString();
				// Reached also by order transactions, discarded ones, and duplicates when
				// ctrlTrans is true.
				spGerTr.enviaSDI(transacao, dt);
				mensLog[5] = new StringBuffer()
									.append("transacao ")
									.append(chave)
									.append(" entregue ao SDI com sucesso EM ")
									.append(System.currentTimeMillis() - t3)
									.toString();
			}
			catch (Throwable erro)
			{
				CSIDebug.println(DEBUG_TEXT + "insereTransacao : ERRO DE ENVIO DA TRANSACAO AO SDI");
				CSIDebug.println(DEBUG_TEXT + "insereTransacao : A TRANSACAO FOI PROCESSADA, MAS NAO SERA EXPORTADA");
				mensLog[5] = new StringBuffer()
									.append("excecao na entrega da transacao ")
									.append(chave)
									.append(" ao SDI EM ")
									.append(System.currentTimeMillis() - t3)
									.toString();
				excecoes[2] = erro;
				erro.printStackTrace();
				lop.addOcorrenciaErroFuncional((ChaveTransacao)transacao.getChave(),erro,"PROC_TRANSACAO");
				throw new ExcecaoErroCAD(new ExcecaoLocal("Excecao na entrega da transacao ao SDI", erro));
			}
			
		}//end try geral
		
		finally
		{
			// Writes the per-store log entry on success and on every thrown exception, as the
			// one-argument method does.
			logOcorrencia(transacao.getCodigoLoja(), transacao, mensLog, excecoes);
		}
	}//end insereTransacao
}
