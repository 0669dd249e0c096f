/*
 * Migrates stored transactions, in runs of one store and one period, to a movement processor
 * inside relational transactions, and favours cancellations. main reads the period flag and an
 * optional starting id, then migraTransacaoParaMovimento sets up the log name, periods, processor,
 * bancoRelEP and store registries in that order. It walks every store and hands each one to
 * migraTransacoesPorLoja. That method reads each period's transactions, sorts them with
 * CompTransacao and feeds them one by one through processaTransacoesPorLoja, which looks up the
 * cancelled transaction first. Progress is appended to a file of finished store/period keys, so a
 * rerun skips work that was already committed, and failures are logged and reported by SMS.
 */
package com.fensaro.components.sp;

import com.fensaro.components.sp.procTrans.tesouraria.SpProcTransTesourariaMigracaoMovimentosCancelados;
import com.fensaro.info.constantes.Constante;
import com.fensaro.info.constantes.ConstantesConfiguracao;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.Periodo;
import com.fensaro.info.estruturaEmpresa.CadastroLoja;
import com.fensaro.info.estruturaEmpresa.Loja;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.TLog;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.info.transacoes.TransacaoDeCancelamento;
import com.fensaro.info.transacoes.venda.TransCancComReceb;
import com.fensaro.info.transacoes.venda.TransacaoCancelamentoTEF;
import com.fensaro.services.dal.concentrador.ConcentradorCadastrosP2K;
import com.fensaro.services.dal.interfaces.bancoGeralEP.IntBancoEP;
import com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP;
import com.fensaro.services.dal.lojas.CADBancoLojas;
import com.fensaro.services.dal.relacional.movimento.GeradorIdTesouraria;
import com.fensaro.services.dal.transacoes.CADBancoTransacoes;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.io.RandomAccessFile;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

/**
 * All state is static and shared between the methods, so one run per JVM is assumed; main ends
 * with System.exit.
 */
public class MovimentosCanceladosOO2MovimentoRelacional 
{
	/**
	 * Relative file in the working directory; each line holds a store/period key plus "--PASSADO"
	 * or "--PRESENTE", written by registraLojaMigrada and read by lojaMigrada.
	 */
	private static final String ARQ_LOJAS_MIGRADAS = "lojasMigradasMovCancelados";
	/**
	 * Filled by inicializaDatas according to indicadorPeriodo; migraTransacoesPorLoja loops over
	 * it for every store.
	 */
	private static Periodo[]intervalos;
	/**
	 * Created in inicializaDatas, so sorting in migraTransacoesPorLoja depends on that call having
	 * run first.
	 */
	private static CompTransacao comparator;
	
	/**
	 * Orders transactions by store code, then PDV number, then date text, then transaction number,
	 * so each period is processed in a stable sequence.
	 */
	private static class CompTransacao implements Comparator
	{
		public boolean equals(Object obj)
		{
			return super.equals(obj);
		}
		/**
		 * Sums the four compareTo results weighted 1000, 100, 10 and 1. For example, two
		 * transactions with equal store, PDV and date return just the comparison of their padded
		 * number strings.
		 */
		public int compare (Object obj1, Object obj2)
		{
			if ((obj1 instanceof Transacao) && (obj2 instanceof Transacao))
			{
				Transacao t1=(Transacao) obj1;
				Transacao t2=(Transacao) obj2;
				int retorno=0;
				int retornoAdd=0;
				String codLoja1=StringUtil.completaString(t1.getCodigoLoja(),10,'0',3);
				String codLoja2=StringUtil.completaString(t2.getCodigoLoja(),10,'0',3);
				
				// A null store code on either side skips this comparison, and retornoAdd keeps its
				// value from before.
				if ((t1.getCodigoLoja()!=null) && (t2.getCodigoLoja()!=null))
					retornoAdd=codLoja1.compareTo(codLoja2);
				
				// The store comparison gets the largest weight so it dominates the later fields.
				retorno+=(1000)*retornoAdd;
				String numPdv1=StringUtil.completaString(t1.getNumeroPDV(),10,'0',3);
				String numPdv2=StringUtil.completaString(t2.getNumeroPDV(),10,'0',3);
				
				if ((t1.getNumeroPDV()!=null) && (t2.getNumeroPDV()!=null))
					retornoAdd=numPdv1.compareTo(numPdv2);
				
				retorno+=(100)*retornoAdd;				
				
				if ((t1.getData()!=null) && (t2.getData()!=null))
					retornoAdd=t1.getData().toString().compareTo(t2.getData().toString());
				
				retorno+=(10)*retornoAdd;
				// Numbers go through string concatenation before padding, so they are compared as
				// text of fixed width.
				String numStrT1=StringUtil.completaString(t1.getNumero()+"",15,'0',3);
				String numStrT2=StringUtil.completaString(t2.getNumero()+"",15,'0',3);
				
				retornoAdd=numStrT1.compareTo(numStrT2);
				retorno+=retornoAdd;  
				return retorno;
			}
			else 
			{
				// Any element that is not a Transacao makes Collections.sort fail with this
				// exception.
				throw new ClassCastException();
			}
		}
	}
	
	/**
	 * Builds the periods for the chosen flag and creates the comparator; any value other than
	 * PASSADO or PRESENTE leaves intervalos unset.
	 */
	private static void inicializaDatas() throws java.lang.Exception
	{
		comparator=new CompTransacao();
		// PASSADO gives eight monthly periods, from August 2001 through March 2002, with February
		// ending on day 28.
		if (indicadorPeriodo == PASSADO)
		{
			intervalos=new Periodo[8];
            System.out.println("inicializaDatas()::iniciolizando datas do PASSADO");
		   intervalos[0]=new Periodo(new Data(1,8,2001),new Data(31,8,2001));
		   intervalos[1]=new Periodo(new Data(1,9,2001),new Data(30,9,2001));
		   intervalos[2]=new Periodo(new Data(1,10,2001),new Data(31,10,2001));
		   intervalos[3]=new Periodo(new Data(1,11,2001),new Data(30,11,2001));
		   intervalos[4]=new Periodo(new Data(1,12,2001),new Data(31,12,2001));
		   intervalos[5]=new Periodo(new Data(1,1,2002),new Data(31,1,2002));
		   intervalos[6]=new Periodo(new Data(1,2,2002),new Data(28,2,2002));
		   intervalos[7]=new Periodo(new Data(1,3,2002),new Data(31,3,2002));
		}
		else if (indicadorPeriodo == PRESENTE)
		{
            System.out.println("inicializaDatas()::iniciolizando datas do PRESENTE");
			intervalos=new Periodo[1];
		   // PRESENTE gives a single period covering April 2002.
		   intervalos[0]=new Periodo(new Data(1,4,2002),new Data(30,4,2002));
		}
	}	
	
	/**
	 * Reports whether the key, suffixed with the current period name, appears as a whole trimmed
	 * line in ARQ_LOJAS_MIGRADAS.
	 */
	private static boolean lojaMigrada (String codLoja)
	{
		boolean lojaMigrada=false;			
		RandomAccessFile raf=null;
		
		try{
			// If the file does not exist yet, the exception is caught below and the method returns
			// false, so a first run migrates everything.
			raf=new RandomAccessFile(("."+File.separator+ARQ_LOJAS_MIGRADAS),"r");
			String linha;
			boolean acabou=false;
			while (!acabou)
			{
				linha=raf.readLine();
				System.out.println("lojaMigrada("+codLoja+"): "+linha);
				// The key must be built the same way registraLojaMigrada writes it, or finished
				// periods will not be recognised.
				String chaveLojaPeriodo=codLoja.trim()+"--"+((indicadorPeriodo==PASSADO)?"PASSADO":"PRESENTE");
				chaveLojaPeriodo=chaveLojaPeriodo.trim();
				if ((linha != null) && (linha.trim().equals(chaveLojaPeriodo)))
				{
					lojaMigrada=true;
					acabou=true;
					raf.close();
					break;
				}
				else if (linha==null)
				{
   				    System.out.println("lojaMigrada::loja nao migrada-codLoja: "+codLoja);
					acabou=true;
				}
			}
		}
		catch (Exception e)
		{
			// Any read error counts as "not migrated", so that period would be processed again.
			if (raf!=null)
				try{raf.close();} catch(Exception ex){}
		}
		System.out.println("lojaMigrada("+codLoja+")::lojaMigrada: "+lojaMigrada);
		return lojaMigrada;
	}	
	
	/**
	 * With no arguments, only the usage text is printed; otherwise the migration runs.
	 */
	public static void main(String[] args)
	{
		if (args.length<1)
		{
			System.out.println("PARAMETROS QUE PODEM SER PASSADOS (1 a 2 PARAMETROS)");
			System.out.println("PRIMEIRO PARAMETRO - Indicador do periodo dos movimentos");
			System.out.println("\t0 -> VAI DE (1/08/2001) ATE (31/03/2002)");
			System.out.println("\t1 -> VAI DE (1/04/2002) ATE (DIA CORRENTE)");
			System.out.println("SEGUNDO PARAMETRO - valor inicial para o id movimento e num bordero (OPCIONAL)");
		}
		else
		{		
			try{
				if ((args[0].equalsIgnoreCase("0")) || (args[0].equalsIgnoreCase("1")))
				{
					// If the first argument is rejected or cannot be parsed, indicadorPeriodo
					// keeps its default 0, PASSADO, and the migration below still runs.
					indicadorPeriodo=Byte.parseByte(args[0]);
					if (args.length==2)
					{
						// The same second argument seeds both the movement id and the first
						// bordero number.
						GeradorIdTesouraria.setIdMovimento(Long.parseLong(args[1]));
						GeradorIdTesouraria.setNumInicialBordero(Long.parseLong(args[1]));
					}
				}
				else
				{
					System.out.println("PARAMETROS QUE PODEM SER PASSADOS");
					System.out.println(" 0 -> VAI DE (1/08/2001) ATE (31/03/2002)");
					System.out.println(" 1 -> VAI DE (1/04/2002) ATE (DIA CORRENTE)");
				}
			}
			catch(Exception e)
			{
				e.printStackTrace();
				System.out.println("PARAMETROS QUE PODEM SER PASSADOS");
				System.out.println(" 0 -> VAI DE (1/08/2001) ATE (31/03/2002)");
				System.out.println(" 1 -> VAI DE (1/04/2002) ATE (DIA CORRENTE)");				
			}
			// Runs after the argument handling whether or not that succeeded; the total and the
			// elapsed milliseconds go to both the console and the log.
			long tInic=System.currentTimeMillis();		
			System.out.println("******************** Cancelled Transactions Migrator v 1.0 ***********************");
			migraTransacaoParaMovimento();
			System.out.println("******************** Cancelled Transactions Migrator v 1.0 - END EXECUTION ***************************");
			System.out.println("*************************************************************************************************************");
			gravaLogMigracao("*************************************************************************************************************");
			System.out.println("TOTAL MOVIMENTOS MIGRADOS      : "+qtdMovimentosMigrados);
			gravaLogMigracao("TOTAL MOVIMENTOS MIGRADOS      : "+qtdMovimentosMigrados);
			long tFim=System.currentTimeMillis();
			System.out.println("TEMPO TOTAL MIGRACAO MOVIMENTOS: "+(tFim-tInic));
			gravaLogMigracao("TEMPO TOTAL MIGRACAO MOVIMENTOS: "+(tFim-tInic));
		}	
		System.exit(0);
	}
	
	/**
	 * Each setup step that fails logs the error and returns, so nothing is migrated until every
	 * dependency is available.
	 */
	private static void migraTransacaoParaMovimento()
	{
		CADBancoLojas bdLoja=null;
		Collection listaLoja=null;
		CadastroLoja cadLoja=null;
		// Must be set before any gravaLogMigracao call, because the log writer opens nomeArqLog;
		// the date text in the name gives one log per Data value.
		nomeArqLog=("."+File.separator+ARQ_LOG_MIGRACAO)+
				"_"+(new Data()).toString()+EXT_ARQ_LOG_MIGRACAO;
		System.out.println("QgMigracaoMovimento : Inicializando periodos das transacoes");		
		try
		{
			inicializaDatas();
		}
		catch(Exception e)
		{
			System.out.println("QgMigracaoMovimento : ERRO inicializando periodos das transacoes");
			e.printStackTrace();
			gravaLogMigracao("QgMigracaoMovimento : ERRO inicializando periodos das transacoes: "+e);
			return;
		}
		System.out.println("QgMigracaoMovimento : Inicializando processador de movimentos");
		try
		{
			// The processor instance is kept in a static field and shared by
			// processaTransacoesPorLoja for every store.
			spProcTransMovCancelados=SpProcTransTesourariaMigracaoMovimentosCancelados.getMyInstance();
		}
		catch(Exception e)
		{
			System.out.println("QgMigracaoMovimento : ERRO inicializando processador de movimentos");
			e.printStackTrace();
			gravaLogMigracao("QgMigracaoMovimento : ERRO inicializando processador de movimentos: "+e);
			return;
		}
		System.out.println("QgMigracaoMovimento : Inicializando banco de dados relacional do EP");
		try
		{		
			bancoRelEP=FabricaDALEP.getBancoEP();
		}
		catch(Exception e)
		{
			System.out.println("QgMigracaoMovimento : ERRO inicializando banco de dados relacional do EP");
			e.printStackTrace();
			gravaLogMigracao("QgMigracaoMovimento : ERRO inicializando banco de dados relacional do EP: "+e);
			return;
		}
		System.out.println("QgMigracaoMovimento : Inicializando banco e cadastro de lojas");		
		// This concentrator also supplies the per-store transaction bank and registry inside the
		// loop.
		ConcentradorCadastrosP2K concCad=new ConcentradorCadastrosP2K();
		try
		{
			bdLoja=concCad.getCadastroBancoLojas();
			cadLoja=concCad.getCadastroLoja();
		}
		catch(Exception e)
		{
			System.out.println("QgMigracaoMovimento : ERRO na inicializacao de banco e cadastro de lojas");
			e.printStackTrace();
			gravaLogMigracao("QgMigracaoMovimento : ERRO na inicializacao de banco e cadastro de lojas: "+e);			
			return;
		}
		//percorrendo lojas
		System.out.println("QgMigracaoMovimento : Buscando lista de lojas");
		try
		{
			// The store list is read inside its own transaction, which is rolled back on failure.
			bdLoja.beginTransaction(6);
			listaLoja=cadLoja.busca();
			bdLoja.commitTransaction();
		}	
		catch (ExcecaoObjetoInexistente inexistente)
		{
			// A missing-object exception is treated as an empty store list rather than as an
			// error.
			System.out.println("QgMigracaoMovimento : Lista de lojas vazia");
			gravaLogMigracao("QgMigracaoMovimento : Lista de lojas vazia");
			try {bdLoja.rollbackTransaction();} catch(Exception ex) {}
			return;
		}
		catch (Exception e)
		{			
			try {bdLoja.rollbackTransaction();} catch(Exception ex) {}
			System.out.println("QgMigracaoMovimento : ERRO na busca da lista de lojas");
			e.printStackTrace();
			gravaLogMigracao("QgMigracaoMovimento : ERRO na busca da lista de lojas");
			return;
		}
		
		// Stores are processed one after another; a failure in one store is logged and the loop
		// moves on to the next.
		if ((listaLoja != null) && !(listaLoja.isEmpty()))
		{
			Iterator it=listaLoja.iterator();
			while (it.hasNext())
			{
				String codLoja=((Loja) it.next()).getChaveString();
				CADBancoTransacoes bancoTr=null;
				TLog cadTr=null;
				try
				{
					// If either lookup throws, both stay or become unusable and the store is
					// skipped by the null check below.
					bancoTr=concCad.getCadastroBancoTransacoesPorLoja(codLoja);
					cadTr=concCad.getCadastroTransacoesPorLoja(codLoja);
				}
				catch(Exception e)
				{
					System.out.println("QgMigracaoMovimento : ERRO na criacao de banco e cadastro de transacao para loja: "+codLoja);
					e.printStackTrace();
					gravaLogMigracao("QgMigracaoMovimento : ERRO na criacao de banco e cadastro de transacao para loja: "+codLoja+" = "+e);					
				}
				if ((bancoTr != null) && (cadTr !=null))
				{
					try
					{
						// A read error thrown from here abandons the rest of this store's periods
						// but not the other stores.
						migraTransacoesPorLoja(codLoja,bancoTr,cadTr);
					}
					catch (Exception e)
					{
						System.out.println("QgMigracaoMovimento : ERRO na migracao de transacoes para loja: "+codLoja);
						e.printStackTrace();
						gravaLogMigracao("QgMigracaoMovimento : ERRO na migracao de transacoes para loja: "+codLoja+" = "+e);							
					}
				}
			}
		}	
		else
		{
			System.out.println("QgMigracaoMovimento : Lista de lojas vazia");
			gravaLogMigracao("QgMigracaoMovimento : Lista de lojas vazia");		
		}
	}
	
	/**
	 * Appends the key with the period suffix; it is called only after the relational commit, so
	 * only committed store/periods are marked.
	 */
	private static void registraLojaMigrada(String codLoja)
	{
		FileWriter fr=null;
		try
		{
			fr=new FileWriter("."+File.separator+ARQ_LOJAS_MIGRADAS,true);
			// Opened in append mode so earlier keys survive across runs.
			fr.write(codLoja+"--"+((indicadorPeriodo==PASSADO)?"PASSADO":"PRESENTE")+System.getProperty("line.separator"));
			fr.close();
		}
		catch(Exception e)
		{
			System.out.println("ERRO REGISTRANDO LOJA MIGRADA: "+e);
			gravaLogMigracao("ERRO REGISTRANDO LOJA MIGRADA: "+e);
			if (fr!=null)
				try{fr.close();}catch(Exception ex){}
		}
	}	
	
	/**
	 * Grand total over all stores; migraTransacoesPorLoja adds a store's count only when it
	 * finishes all periods without throwing.
	 */
	private static int qtdMovimentosMigrados=0;	
	/**
	 * 0 for PASSADO, 1 for PRESENTE; chooses the periods and the suffix of the finished-period
	 * keys.
	 */
	private static byte indicadorPeriodo;
	private static final String ARQ_LOG_MIGRACAO = "migracaoMovimentoCancelados";
	private static final String EXT_ARQ_LOG_MIGRACAO = ".log";
	/**
	 * Name of the configuration read by getListaTelefones for the SMS recipients.
	 */
	private static final String NOME_ARQ_CELULARES = "celularesMigracao";	
	private static final byte PASSADO = 0;
	private static final byte PRESENTE = 1;
	/**
	 * Target of one transaction per store/period in migraTransacoesPorLoja.
	 */
	private static IntBancoEP bancoRelEP;
	private static SpProcTransTesourariaMigracaoMovimentosCancelados spProcTransMovCancelados;
	/**
	 * Set at the start of migraTransacaoParaMovimento; until then log writes fail and only print
	 * to the console.
	 */
	private static String nomeArqLog;
	/**
	 * Reads a clone of the transaction with the given key inside a short transaction; any failure
	 * rolls back and is rethrown.
	 */
	private static Transacao getTransacao(ChaveTransacao chave, CADBancoTransacoes bancoTr,TLog cadTr)
														throws ExcecaoObjetoInexistente, java.lang.Exception
	{
		try
		{
			bancoTr.beginTransaction(6);
			// A missing key surfaces as ExcecaoObjetoInexistente, which callers catch to skip the
			// cancellation.
			Transacao trans=cadTr.buscaClonada(chave);
			bancoTr.commitTransaction();			
			return trans;
		}
		catch (ExcecaoObjetoInexistente e)
		{
			try {bancoTr.rollbackTransaction();} catch(Exception ex) {}
			throw e;	
		}		
		catch (Exception e)
		{
			try {bancoTr.rollbackTransaction();} catch(Exception ex) {}
			throw e;
		}
	}	
	
	/**
	 * Finds the transaction cancelled by a TEF cancellation, using the same store, PDV and date
	 * and the NSU as transaction number.
	 */
	private static Transacao getTransacaoCancelada (TransacaoCancelamentoTEF transCancTEF,
                            CADBancoTransacoes bancoTr,TLog cadTr) throws ExcecaoObjetoInexistente, java.lang.Exception
	{
		String codLoja=((Transacao) transCancTEF).getCodigoLoja();
		String numComponente=((Transacao) transCancTEF).getNumeroPDV();
		Data dataTransacao=((Transacao) transCancTEF).getData();
		
		int numTransacaoCancelada=-1;			

		// Without cancellation parameters the number stays -1; a non-numeric NSU throws
		// NumberFormatException before any transaction is opened.
		if (transCancTEF.getParametrosCancelamento() != null)
			numTransacaoCancelada = Integer.parseInt(transCancTEF.getParametrosCancelamento().getNsuCancelamento());
		try
		{
			bancoTr.beginTransaction(6);
			// Unlike getTransacao this uses busca, not buscaClonada.
			ChaveTransacao chave=new ChaveTransacao(dataTransacao,numComponente,numTransacaoCancelada,codLoja);
			Transacao transacao=cadTr.busca(chave);
			bancoTr.commitTransaction();
			return transacao;
		}
		catch (ExcecaoObjetoInexistente e)
		{
			try {bancoTr.rollbackTransaction();} catch(Exception ex) {}
		    throw e;
		}
		catch (Exception e)
		{
			try {bancoTr.rollbackTransaction();} catch(Exception ex) {}
			throw e;
		}
	}	
	
	/**
	 * Opens, appends one line and closes on every call; failures are only printed, so logging
	 * never stops the migration.
	 */
	private static void gravaLogMigracao(String linha)
	{
		FileWriter fr=null;
		try
		{
			fr=new FileWriter(nomeArqLog,true);
			fr.write(linha+System.getProperty("line.separator"));
			fr.close();
		}
		catch(Exception e)
		{
			System.out.println("ERRO GRAVANDO LOG MIGRACAO: "+e);
			if (fr!=null)
				try{fr.close();}catch(Exception ex){}
		}
	}
	
	/**
	 * Runs every period for one store, each period as one relational transaction that is committed
	 * or rolled back as a whole.
	 */
	private static void migraTransacoesPorLoja(String codLoja,CADBancoTransacoes bdTr,TLog cadTr) throws java.lang.Exception
	{
		//percorrendo datas		
		int qtdMovLoja=0;
		// Each pass resets the per-period counters, and qtdMovLoja accumulates the committed ones.
		for (int i=0;i<intervalos.length;i++)
		{
			long t1=System.currentTimeMillis();
			Collection listaTrans=null;
			Vector sortedList;
			int qtdMovLojaMes=0;
			int qtdMovLojaMesLidosOO=0;
			Data dataInicio=intervalos[i].getInicio();
			Data dataFim=intervalos[i].getFim();
			// Key in the form store,start-end; lojaMigrada and registraLojaMigrada use it with the
			// period suffix.
			String chavePeriodo=codLoja+","+dataInicio.dataToString()+"-"+dataFim.dataToString();
			System.out.println("********************************************** MIGRACAO MOVIMENTO LOJA / PERIODO "+chavePeriodo+" **********************************************");
			gravaLogMigracao("********************************************** MIGRACAO MOVIMENTO LOJA / PERIODO "+chavePeriodo+" **********************************************");
			System.out.println("migraTrasnacoesPorLoja()::vai verificar lojaMigradaNoPeriodo ");				
			// Periods found in the finished-period file are skipped, which makes reruns resume
			// where an earlier run stopped.
			boolean lojaMigradaNoPeriodo=lojaMigrada(chavePeriodo);
			System.out.println("migraTrasnacoesPorLoja()::lojaMigradaNoPeriodo "+lojaMigradaNoPeriodo);				
		    if (!lojaMigradaNoPeriodo)
		    {
				System.out.println("QgMigracaoMovimento : Lendo transacoes do banco OO para loja / periodo "+chavePeriodo);
				try
				{
					// The read happens in its own transaction on the store's bank, separate from
					// the relational transaction.
					bdTr.beginTransaction(6);
					listaTrans=cadTr.buscaTransacoesPorLojaEntreDatas(codLoja,
					                                                      dataInicio,dataFim);
					qtdMovLojaMesLidosOO=listaTrans.size();																	  
					bdTr.commitTransaction();
				}	
				catch (ExcecaoObjetoInexistente inexistente)
				{
					try {bdTr.rollbackTransaction();} catch(Exception ex) {}
					// An empty period is logged but not recorded as migrated, so a rerun reads it
					// again.
					System.out.println("QgMigracaoMovimento : Lista de transacoes para loja / periodo "+chavePeriodo+" esta vazia");
					gravaLogMigracao("QgMigracaoMovimento : Lista de transacoes para loja / periodo "+chavePeriodo+" esta vazia");
					long t2=System.currentTimeMillis()-t1;
					System.out.println("QgMigracaoMovimento : TEMPO DE MIGRACAO S/MOVIMENTO DA LOJA / periodo "+chavePeriodo+":"+t2);
					gravaLogMigracao("QgMigracaoMovimento : TEMPO DE MIGRACAO S/MOVIMENTO DA LOJA / periodo "+chavePeriodo+":"+t2);
				}				
				catch (Exception e)
				{
					try {bdTr.rollbackTransaction();} catch(Exception ex) {}
					System.out.println("QgMigracaoMovimento : Erro na leitura de transacoes do banco OO para loja / periodo "+chavePeriodo);
					long t2=System.currentTimeMillis()-t1;
					System.out.println("QgMigracaoMovimento : TEMPO DE MIGRACAO COM ERRO DA LOJA / periodo "+chavePeriodo+":"+t2);
					gravaLogMigracao("QgMigracaoMovimento : TEMPO DE MIGRACAO COM ERRO DA LOJA / periodo "+chavePeriodo+":"+t2);					
					// Other read errors end this store's loop; the caller logs them and continues
					// with the next store.
					throw e;	
				}
				if ((listaTrans != null) && !(listaTrans.isEmpty()))
				{
					System.out.println("QgMigracaoMovimento : Classificando transacoes do banco OO para loja / periodo "+chavePeriodo);
					// The list is copied into a Vector so it can be sorted and indexed.
					sortedList=new Vector();
					sortedList.addAll(listaTrans);
					Collections.sort(sortedList,comparator);
					System.out.println("QgMigracaoMovimento : Enviando para migracao transacoes do banco OO para loja / periodo "+chavePeriodo);
						
					try
					{
						// One transaction covers the whole period, so a single failing transaction
						// undoes the entire store/period.
						bancoRelEP.beginTransaction(30);
						Transacao trans;
						
						for (int k=0;k < sortedList.size();k++)
						{
							trans=(Transacao) sortedList.elementAt(k);
							// Reset before processing each transaction.
							trans.setProcessadoSP(false);
							processaTransacoesPorLoja(trans,codLoja,bdTr,cadTr);
							// Counts every transaction handed over, including those that
							// processaTransacoesPorLoja skips because their cancelled transaction
							// was not found.
							qtdMovLojaMes++;							
						}
						bancoRelEP.commitTransaction();
						qtdMovLoja+=qtdMovLojaMes;
						// Recorded only after the commit succeeds, so a crash between the two
						// steps leads to that period being processed again.
						registraLojaMigrada(chavePeriodo);
						long t2=System.currentTimeMillis()-t1;
						System.out.println("QgMigracaoMovimento : TEMPO DE MIGRACAO COM SUCESSO DA LOJA / periodo "+chavePeriodo+":"+t2);
						gravaLogMigracao("QgMigracaoMovimento : TEMPO DE MIGRACAO COM SUCESSO DA LOJA / periodo "+chavePeriodo+":"+t2);						
					}	
					catch (Exception e)
					{
						// Rolls back the whole period; it is not marked, so the next run retries
						// it, and the loop continues with the next period.
						bancoRelEP.rollbackTransaction();
						System.out.println("QgMigracaoMovimento : ERRO DA MIGRACAO DA LOJA / periodo "+chavePeriodo);
						e.printStackTrace();
						StringWriter strWriter=new StringWriter();
						PrintWriter prtWriter=new PrintWriter(strWriter);
						e.printStackTrace(prtWriter);
						prtWriter.close();
						String stackTraceError=strWriter.toString();						
						gravaLogMigracao("QgMigracaoMovimento : ERRO DA MIGRACAO DA LOJA / periodo "+chavePeriodo+" = "+stackTraceError);
						StringBuffer mensagemErro = new StringBuffer("Erro Mig Mov - chavePeriodo: "+chavePeriodo);
						mensagemErro.append(" Stack Trace: "+stackTraceError);
						// The full stack trace goes into the SMS text and the log.
						enviaMensagemCelular(mensagemErro.toString(),"ERRO MIG MOV");
						// Zeroed so the log below and the store total show nothing migrated for a
						// rolled-back period.
						qtdMovLojaMes=0;
						long t2=System.currentTimeMillis()-t1;
						System.out.println("QgMigracaoMovimento : TEMPO DE MIGRACAO COM ERRO DA LOJA / periodo "+chavePeriodo+":"+t2);
						gravaLogMigracao("QgMigracaoMovimento : TEMPO DE MIGRACAO COM ERRO DA LOJA / periodo "+chavePeriodo+":"+t2);						
						
					}	
					finally
					{
						// Logs the number read next to the number migrated, for both success and
						// failure.
						System.out.println("QgMigracaoMovimento : QTD TRANSACOES OO LIDAS DA LOJA / periodo "+chavePeriodo+":"+qtdMovLojaMesLidosOO);
						gravaLogMigracao("QgMigracaoMovimento : QTD TRANSACOES OO LIDAS DA LOJA / periodo "+chavePeriodo+":"+qtdMovLojaMesLidosOO);
						System.out.println("QgMigracaoMovimento : QTD TRANSACOES MIGRADAS DA LOJA / periodo "+chavePeriodo+":"+qtdMovLojaMes);	
						gravaLogMigracao("QgMigracaoMovimento : QTD TRANSACOES MIGRADAS DA LOJA / periodo "+chavePeriodo+":"+qtdMovLojaMes);
					}
				}
				else
				{
					System.out.println("QgMigracaoMovimento : Lista de transacoes para loja / periodo "+chavePeriodo+" esta vazia");
					gravaLogMigracao("QgMigracaoMovimento : Lista de transacoes para loja / periodo "+chavePeriodo+" esta vazia");
					long t2=System.currentTimeMillis()-t1;
					System.out.println("QgMigracaoMovimento : TEMPO DE MIGRACAO S/MOVIMENTO DA LOJA / periodo "+chavePeriodo+":"+t2);
					gravaLogMigracao("QgMigracaoMovimento : TEMPO DE MIGRACAO S/MOVIMENTO DA LOJA / periodo "+chavePeriodo+":"+t2);					
				}							
			}
			else
			{
				System.out.println("QgMigracaoMovimento : Loja / periodo "+chavePeriodo+" ja migrada");
				gravaLogMigracao("QgMigracaoMovimento : Loja / periodo "+chavePeriodo+" ja migrada");
				long t2=System.currentTimeMillis()-t1;
				System.out.println("QgMigracaoMovimento : TEMPO DE MIGRACAO LOJA / periodo ja migrado DA LOJA / periodo "+chavePeriodo+":"+t2);
				gravaLogMigracao("QgMigracaoMovimento : TEMPO DE MIGRACAO / periodo ja migrado DA LOJA / periodo "+chavePeriodo+":"+t2);					
			}
		}
		// Not reached when a read error is thrown above, so that store's committed periods are
		// left out of the grand total.
		qtdMovimentosMigrados+=qtdMovLoja;
		System.out.println("QgMigracaoMovimento : QTD TOTAL TRANSACOES MIGRADAS DA LOJA "+codLoja+":"+qtdMovLoja);
		gravaLogMigracao("QgMigracaoMovimento : QTD TOTAL TRANSACOES MIGRADAS DA LOJA "+codLoja+":"+qtdMovLoja);		
	}
	
	/**
	 * Finds the transaction that a cancellation refers to and passes both to the processor; the
	 * checks run in this order, so a transaction matching several types takes the first branch.
	 */
	private static void processaTransacoesPorLoja (Transacao transBD,String codLoja,
											CADBancoTransacoes bdTr,TLog cadTr) throws java.lang.Exception
	{
		Transacao trCans=null;
		
		boolean processa=false;
		boolean cancela=true;
		
		if (transBD instanceof TransCancComReceb)
		{
			try
			{
				TransCancComReceb transCanc=(com.fensaro.info.transacoes.venda.TransCancComReceb) transBD;
				// If the cancelled transaction does not exist, processa stays false and this
				// cancellation is silently skipped.
				trCans=getTransacao((ChaveTransacao) transCanc.getTransacaoCancelada(),bdTr,cadTr);
				processa=true;				
			}
			// Transacao cancelada inexistente: nao processa.
			catch (ExcecaoObjetoInexistente e){}
		}
		else if (transBD instanceof TransacaoDeCancelamento)
		{
			try
			{
				TransacaoDeCancelamento transCanc=(com.fensaro.info.transacoes.TransacaoDeCancelamento) transBD;
				trCans=getTransacao((ChaveTransacao) transCanc.getChaveTransacaoCancelada(),bdTr,cadTr);
				processa=true;				
			}
			// Transacao cancelada inexistente: nao processa.
			catch (ExcecaoObjetoInexistente e){}
		}
		else if (transBD instanceof TransacaoCancelamentoTEF)
		{
			try
			{
				// TEF cancellations are found by NSU instead of by a stored key.
				trCans=getTransacaoCancelada((TransacaoCancelamentoTEF) transBD,
										bdTr,cadTr);
			    processa=true;				
			}
			catch (ExcecaoObjetoInexistente e){}
		}
		else
		{
			// A transaction that is not a cancellation is processed with no cancelled transaction
			// and cancela set to false.
			processa=true;
			cancela=false;
		}			
			
		// Any other exception from the lookups propagates and rolls back the whole period in
		// migraTransacoesPorLoja.
		if (processa)
			try{
			    spProcTransMovCancelados.processaTransacao(transBD,trCans,cancela,false);
			}
			catch (ExcecaoLocal e)
			{
				// Rethrows the wrapped cause when it is an Exception; a null or non-Exception
				// cause rethrows the wrapper itself.
				Throwable ex=e.getExcecaoOriginal();
				if (ex instanceof java.lang.Exception)
					throw (java.lang.Exception) ex;
				else
					throw e;
			}
	}
	
    /**
     * Starts one external "java sms" process per configured number, with message and subject
     * wrapped in double quotes (char 34).
     */
    static void enviaMensagemCelular(String mensagem, String subjMail)
	{
		List listaCelsDest=getListaTelefones();
		if ((listaCelsDest != null) && (listaCelsDest.size() > 0))
		{
			String telefone;
			String comLine;
			try
			{
				for (int i=0;i < listaCelsDest.size();i++)
				{
					telefone=(String) listaCelsDest.get(i);
					comLine="java sms "+telefone+" "+((char)34)+mensagem+((char)34)+" "+((char)34)+subjMail+((char)34);
					// Process output and exit status are not read; an exception here stops the
					// remaining numbers.
					Runtime.getRuntime().exec(comLine);
				}
			}
			catch (Exception e)
			{
				CSIDebug.println("ERROR SENDING SMS TO SEVERAL NUMBERS");
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Returns the list of numbers, never null; on a configuration error it returns what was read
	 * so far, possibly empty, and no SMS is sent.
	 */
	private static List getListaTelefones()
	{
		List listTelefones=new ArrayList();
		
		try
		{
			// Le os numeros de celular do arquivo de configuracao.
			ConstantesConfiguracao mesPorArq=new ConstantesConfiguracao(NOME_ARQ_CELULARES);
			Constante[] constantes=mesPorArq.getConstantes();
			String numero;				

			for (int i=0;i < constantes.length;i++)
			{
			    // Each constant's code is taken as one phone number.
			    numero=constantes[i].getCodigo();
			    listTelefones.add(numero);
			    System.out.println("listTelefones("+i+"): "+numero);
			}
			return listTelefones;
        }
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return listTelefones;
	}	
}
