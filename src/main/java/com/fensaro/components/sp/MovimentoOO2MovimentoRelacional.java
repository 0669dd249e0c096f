/*
 * Moves each store's transactions from the transaction registry into the relational movement
 * store, one store and period at a time. main sets indicadorPeriodo and optional starting ids,
 * then migraTransacaoParaMovimento prepares the shared static resources (periods, comparator,
 * processor, relational bank, log file name) and walks every store. migraTransacoesPorLoja reads,
 * sorts and feeds each period's transactions to processaTransacoesPorLoja inside one relational
 * transaction, then records the store/period key in a marker file. lojaMigrada checks that file,
 * so a rerun skips periods already committed. Failures are logged to a file and reported through
 * an external command.
 */
package com.fensaro.components.sp;

import com.fensaro.components.sp.procTrans.tesouraria.SpProcTransTesourariaMigracaoMovimento;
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
 * Holds only static state and static methods, so one run of main owns all of it, and the fields
 * must be set in the order migraTransacaoParaMovimento sets them.
 */
public class MovimentoOO2MovimentoRelacional {

    /**
     * Marker file in the working directory; registraLojaMigrada appends one line per committed
     * store/period, and lojaMigrada scans it.
     */
    private static final String ARQ_LOJAS_MIGRADAS = "lojasMigradasMov";
    /**
     * Filled by inicializaDatas from indicadorPeriodo; migraTransacoesPorLoja walks it in index
     * order for every store.
     */
    private static Periodo[] intervalos;
    private static CompTransacao comparator; 
    private static final String ARQ_LOG_MIGRACAO = "migracaoMovimento";
    /**
     * Obtained once from FabricaDALEP; each store/period batch runs inside one transaction on it.
     */
    private static IntBancoEP bancoRelEP;

    private static final String EXT_ARQ_LOG_MIGRACAO = ".log";
    /**
     * Assigned at the start of migraTransacaoParaMovimento, before any gravaLogMigracao call, so
     * every later log line goes to the same file.
     */
    private static String nomeArqLog;
    
    /**
     * Sort order used before processing, so the processor receives a store's transactions grouped
     * by PDV and date and ordered by number.
     */
    private static class CompTransacao implements Comparator {
    	
        
        public boolean equals(Object obj) {
            return super.equals(obj);
        }

		// Orders by store, then PDV, then date, then transaction number (weighted sum)
		public int compare(Object obj1, Object obj2) {
			if (!(obj1 instanceof Transacao) || !(obj2 instanceof Transacao))
			    throw new ClassCastException();
			Transacao t1 = (Transacao)obj1;
			Transacao t2 = (Transacao)obj2;
			// The result is a weighted sum of the four comparisons: store ×1000, PDV ×100, date
			// ×10, number ×1. For example, equal stores (0), PDV compareTo -1 (-100), equal dates
			// (0) and number compareTo 2 (+2) give -98, so t1 sorts first.
			int retorno = 0;
			int retornoAdd = 0;
			// Codes are padded through StringUtil.completaString to width 10 with '0', so that
			// codes of different lengths compare as fixed-width strings.
			String codLoja1 = StringUtil.completaString(t1.getCodigoLoja(),10,'0',3);
			String codLoja2 = StringUtil.completaString(t2.getCodigoLoja(),10,'0',3);
			if (t1.getCodigoLoja() != null && t2.getCodigoLoja() != null)
				retornoAdd = codLoja1.compareTo(codLoja2);
			retorno += (retornoAdd * 1000); 
		    String numPdv1 = StringUtil.completaString(t1.getNumeroPDV(),10,'0',3);
		    String numPdv2 = StringUtil.completaString(t2.getNumeroPDV(),10,'0',3);
			if (t1.getNumeroPDV() != null && t2.getNumeroPDV() != null)
				retornoAdd = numPdv1.compareTo(numPdv2);
			retorno += (retornoAdd * 100);
			// Dates are compared through their toString text, so the order follows whatever format
			// Data.toString produces.
			if (t1.getData() != null && t2.getData() != null)
				retornoAdd = t1.getData().toString().compareTo(t2.getData().toString());
            retorno += (retornoAdd * 10);			
		    // The int number becomes a string and is padded to width 15, so the number comparison
		    // is a string comparison of equal-length text.
		    String numStrT1 = StringUtil.completaString(t1.getNumero()+"",15,'0',3);
		    String numStrT2 = StringUtil.completaString(t2.getNumero()+"",15,'0',3);
			retornoAdd = numStrT1.compareTo(numStrT2);
			retorno += retornoAdd;
			return retorno;
		}
		
    }
    
    /**
     * Must run after indicadorPeriodo is set. Value 0 builds eight consecutive one-month periods,
     * and value 1 builds a single one-month period. The comparator is created here too, so sorting
     * needs this call first.
     */
    private static void inicializaDatas() throws Exception{
        comparator = new CompTransacao();
    	if (indicadorPeriodo == 0){
    		intervalos = new Periodo[8];
    		System.out.println("inicializaDatas()::iniciolizando datas do PASSADO");
    		intervalos[0] =  new Periodo(new Data(1,8,2001),new Data(31,8,2001));                           
    		intervalos[1] =  new Periodo(new Data(1,9,2001),new Data(30,9,2001));
    		intervalos[2] =  new Periodo(new Data(1,10,2001),new Data(31,10,2001));
    		intervalos[3] =  new Periodo(new Data(1,11,2001),new Data(30,11,2001));       
    		intervalos[4] =  new Periodo(new Data(1,12,2001),new Data(31,12,2001));
    		intervalos[5] =  new Periodo(new Data(1,1,2002),new Data(31,1,2002));
    		intervalos[6] =  new Periodo(new Data(1,2,2002),new Data(28,2,2002));
    		intervalos[7] =  new Periodo(new Data(1,3,2002),new Data(31,3,2002));
    	}else if (indicadorPeriodo == 1){
    		System.out.println("inicializaDatas()::iniciolizando datas do PRESENTE");
    		intervalos = new Periodo[1];
    		intervalos[0] =  new Periodo(new Data(1,4,2002),new Data(30,4,2002));
    	}
    }

    // Looks up the "<key>--PASSADO/PRESENTE" line in the migrated stores file
    private static boolean lojaMigrada(String codLoja){
    	boolean lojaMigrada = false;
    	RandomAccessFile raf = null;
    	try {
    		raf = new RandomAccessFile("."+File.separator+ARQ_LOJAS_MIGRADAS,"r");
    		boolean acabou = false;
    		while (!acabou){
    			String linha = raf.readLine();
    			System.out.println("lojaMigrada("+codLoja+"): "+linha);
    			// The key is the trimmed argument plus "--PASSADO" or "--PRESENTE". For a
    			// chavePeriodo of "12,A-B" with indicadorPeriodo 0, the matching line is
    			// "12,A-B--PASSADO".
    			String chaveLojaPeriodo = codLoja.trim()+"--"+(indicadorPeriodo==PASSADO?"PASSADO":"PRESENTE");
    			chaveLojaPeriodo = chaveLojaPeriodo.trim();
    			if (linha!=null && linha.trim().equals(chaveLojaPeriodo)){
    				lojaMigrada = true;
    				acabou = true;
    				raf.close();
    				break;    				
    			}else if (linha == null){
    				System.out.println("lojaMigrada::loja nao migrada-codLoja: "+codLoja);
    				acabou = true;
    				break;
    			}
    		}
    	} catch (Exception e) {
    		try {
				if (raf != null){
					raf.close();
				}
			} catch (Exception e1) {
			}
    	}
    	System.out.println("lojaMigrada("+codLoja+")::lojaMigrada: "+lojaMigrada);
    	return lojaMigrada;
    }
    
    
    /**
     * Sum over all stores, added by migraTransacoesPorLoja and printed and logged by main at the
     * end.
     */
    private static int qtdMovimentosMigrados = 0;    
    
    /**
     * Expects "0" (past periods) or "1" (present period) as the first argument. An optional second
     * argument seeds the id generator. With no arguments it prints usage and exits.
     */
    public static void main(String[] args) {
    	if (args.length < 1){
    		System.out.println("PARAMETROS QUE PODEM SER PASSADOS (1 a 2 PARAMETROS)");
    		System.out.println("PRIMEIRO PARAMETRO - Indicador do periodo dos movimentos");
    		System.out.println("\t0 -> VAI DE (1/08/2001) ATE (31/03/2002)");
    		System.out.println("\t1 -> VAI DE (1/04/2002) ATE (DIA CORRENTE)");
    		System.out.println("SEGUNDO PARAMETRO - valor inicial para o id movimento e num bordero (OPCIONAL)");
    	}else{
			try {
				if (!(args[0].equalsIgnoreCase("0") || args[0].equalsIgnoreCase("1"))){
					System.out.println("PARAMETROS QUE PODEM SER PASSADOS");
		    		System.out.println(" 0 -> VAI DE (1/08/2001) ATE (31/03/2002)");
		    		System.out.println(" 1 -> VAI DE (1/04/2002) ATE (DIA CORRENTE)");	
				}else{
		    		indicadorPeriodo = Byte.parseByte(args[0]);
		    		// The same value seeds both the movement id and the initial bordero number in
		    		// GeradorIdTesouraria.
		    		if (args.length == 2){
		    			GeradorIdTesouraria.setIdMovimento(Long.parseLong(args[1]));
		    			GeradorIdTesouraria.setNumInicialBordero(Long.parseLong(args[1]));
		    		}
				}
			} catch (Exception e) {
				e.printStackTrace();
	    		System.out.println("PARAMETROS QUE PODEM SER PASSADOS");
	    		System.out.println(" 0 -> VAI DE (1/08/2001) ATE (31/03/2002)");
	    		System.out.println(" 1 -> VAI DE (1/04/2002) ATE (DIA CORRENTE)");			
			}
			// Total elapsed milliseconds cover the whole migration and are written to both the
			// console and the log.
			long tInic = System.currentTimeMillis();
	    	System.out.println("******************** Transaction Migrator v 1.0 ***********************");
	    	migraTransacaoParaMovimento();
	    	System.out.println("******************** Transaction Migrator v 1.0 - FIM EXECUCAO ***************************");
			System.out.println("*************************************************************************************************************");        	        	
	    	gravaLogMigracao("*************************************************************************************************************");	
	        System.out.println("TOTAL MOVIMENTOS MIGRADOS      : "+qtdMovimentosMigrados);        	        	        	
	    	gravaLogMigracao("TOTAL MOVIMENTOS MIGRADOS      : "+qtdMovimentosMigrados);	
	        long tFim = System.currentTimeMillis();
	        System.out.println("TEMPO TOTAL MIGRACAO MOVIMENTOS: "+(tFim-tInic));
	    	gravaLogMigracao("TEMPO TOTAL MIGRACAO MOVIMENTOS: "+(tFim-tInic));	        
    	}
    	// The process exits with status 0 on every path, including the usage message.
    	System.exit(0);
    }
    
    
    /**
     * Each setup step that fails logs the error and returns before any store is touched. Setup
     * order is periods, processor singleton, relational bank, store registries, then the store
     * list.
     */
    private static void migraTransacaoParaMovimento(){    
        CADBancoLojas bandoDados = null;        
        Collection listaLoja = null;
        CadastroLoja cadLoja = null;
        // Built from the current Data text, so runs on the same Data text append to the same log
        // file.
        nomeArqLog = "."+File.separator+ARQ_LOG_MIGRACAO+"_"+(new Data()).toString()+EXT_ARQ_LOG_MIGRACAO;
        System.out.println("QgMigracaoMovimento : Inicializando periodos das transacoes");        
        try{
        	inicializaDatas();
        }catch (Exception e){
        	System.out.println("QgMigracaoMovimento : ERRO inicializando periodos das transacoes");
            e.printStackTrace();
        	gravaLogMigracao("QgMigracaoMovimento : ERRO inicializando periodos das transacoes: "+e);
        	return;
        }
        System.out.println("QgMigracaoMovimento : Inicializando processador de movimentos");
        try{
        	spProcTransMov = SpProcTransTesourariaMigracaoMovimento.getMyInstance();
        }catch (Exception e){
        	System.out.println("QgMigracaoMovimento : ERRO inicializando processador de movimentos");
            e.printStackTrace();
        	gravaLogMigracao("QgMigracaoMovimento : ERRO inicializando processador de movimentos: "+e);
        	return;
        }
        System.out.println("QgMigracaoMovimento : Inicializando banco de dados relacional do EP");        
        try{
        	bancoRelEP = FabricaDALEP.getBancoEP();
        }catch (Exception e){
        	System.out.println("QgMigracaoMovimento : ERRO inicializando banco de dados relacional do EP");
            e.printStackTrace();        	
        	gravaLogMigracao("QgMigracaoMovimento : ERRO inicializando banco de dados relacional do EP: "+e);
        	return;
        }
        System.out.println("QgMigracaoMovimento : Inicializando banco e cadastro de lojas");
        ConcentradorCadastrosP2K concCad = new ConcentradorCadastrosP2K();
    	try {
    		bandoDados = concCad.getCadastroBancoLojas();
        	cadLoja = concCad.getCadastroLoja();
        }catch (Exception e){
        	System.out.println("QgMigracaoMovimento : ERRO na inicializacao de banco e cadastro de lojas");        
            e.printStackTrace();
            gravaLogMigracao("QgMigracaoMovimento : ERRO na inicializacao de banco e cadastro de lojas: "+e);
            return;
        }    	
        System.out.println("QgMigracaoMovimento : Buscando lista de lojas");        
        try{
        	// The store list is read inside its own transaction on the store bank. A not-found
        	// exception and an empty or null result both end the run without migrating anything.
        	bandoDados.beginTransaction(6);
        	listaLoja = cadLoja.busca();
        	bandoDados.commitTransaction();
        }catch (ExcecaoObjetoInexistente inexistente){
        	System.out.println("QgMigracaoMovimento : Lista de lojas vazia");        
        	gravaLogMigracao("QgMigracaoMovimento : Lista de lojas vazia");        	        	
        	try{
        		bandoDados.rollbackTransaction();
        	}catch (Exception e){}
            return;
        }catch (Exception e) {
        	try{
        		bandoDados.rollbackTransaction();
        	}catch (Exception e1){}
            System.out.println("QgMigracaoMovimento : ERRO na busca da lista de lojas");
            e.printStackTrace();
        	gravaLogMigracao("QgMigracaoMovimento : ERRO na busca da lista de lojas");
            return;
        }
        if (listaLoja==null || listaLoja.isEmpty()){
            System.out.println("QgMigracaoMovimento : Lista de lojas vazia");        
        	gravaLogMigracao("QgMigracaoMovimento : Lista de lojas vazia");        	
        	return;
        }
       	Iterator it = listaLoja.iterator();
       	while (it.hasNext()){
       		Loja loja = (Loja)it.next();
       		String codLoja = loja.getChaveString();
       		
       		CADBancoTransacoes bancoTr = null;
       		TLog cadTr = null;				
       		// Each store gets its own transaction bank and registry. If either cannot be created,
       		// the error is logged and that store is skipped.
       		try{
    			bancoTr = concCad.getCadastroBancoTransacoesPorLoja(codLoja);
    			cadTr = concCad.getCadastroTransacoesPorLoja(codLoja);				
       		}catch (Exception e){
                System.out.println("QgMigracaoMovimento : ERRO na criacao de banco e cadastro de transacao para loja: "+codLoja);
    			e.printStackTrace();
            	gravaLogMigracao("QgMigracaoMovimento : ERRO na criacao de banco e cadastro de transacao para loja: "+codLoja+" = "+e);
       		}
       		if (bancoTr != null &&  cadTr != null){
            	try{
                	migraTransacoesPorLoja(codLoja,bancoTr,cadTr);
            	}catch (Exception e){
                    System.out.println("QgMigracaoMovimento : ERRO na migracao de transacoes para loja: "+codLoja);
        			e.printStackTrace();
            		gravaLogMigracao("QgMigracaoMovimento : ERRO na migracao de transacoes para loja: "+codLoja+" = "+e);            		
            	}
       		}

       	}
    }    

    
    /**
     * Called only after the relational commit, so the marker file lists only committed periods. If
     * this write fails, the period stays unmarked and a rerun processes it again.
     */
    private static void registraLojaMigrada(String codLoja){	
    	FileWriter fr = null;
    	try {
    		fr = new FileWriter("."+File.separator+ARQ_LOJAS_MIGRADAS,true);
			// Writes the same "<key>--PASSADO/PRESENTE" format that lojaMigrada matches, in append
			// mode.
			fr.write(codLoja+"--"+(indicadorPeriodo==PASSADO?"PASSADO":"PRESENTE")+System.getProperty("line.separator"));
			fr.close();
		} catch (Exception e) {
			System.out.println("ERRO REGISTRANDO LOJA MIGRADA: "+e);
	    	gravaLogMigracao("ERRO REGISTRANDO LOJA MIGRADA: "+e);			
			if (fr!=null)
				try {
					fr.close();
				} catch (Exception e1) {
				}			
		}
    }

    
	/**
	 * Reads one transaction by key in its own short transaction on the store's bank. Rollback
	 * errors are swallowed so that the original exception, including ExcecaoObjetoInexistente,
	 * reaches the caller unchanged.
	 */
	private static Transacao getTransacao(ChaveTransacao chave,CADBancoTransacoes bancoTr,TLog cadTr) 
	throws ExcecaoObjetoInexistente,Exception{
		try{
			bancoTr.beginTransaction(6);
			Transacao trans = cadTr.buscaClonada(chave);
			bancoTr.commitTransaction();
			return trans;
		}catch (ExcecaoObjetoInexistente e){
			try{
				bancoTr.rollbackTransaction();
			}catch (Exception e1){}
			throw e;
		}catch (Exception e){
			try{
				bancoTr.rollbackTransaction();
			}catch (Exception e1){}
			throw e;
        }
	}	

	
	/**
	 * Rebuilds the key of the transaction that a TEF cancellation refers to. It takes the store,
	 * PDV and date from the cancellation itself, and the number from the NSU in its cancellation
	 * parameters.
	 */
	private static Transacao getTransacaoCancelada(TransacaoCancelamentoTEF transCancTEF,CADBancoTransacoes bancoTr,TLog cadTr)
	throws ExcecaoObjetoInexistente,Exception{
		Transacao transacao = null;
		String   codLoja = ((Transacao)transCancTEF).getCodigoLoja();
		String   numComponente = ((Transacao)transCancTEF).getNumeroPDV();
		Data dataTransacao = ((Transacao)transCancTEF).getData();
		int numTransacaoCancelada = -1;
		// With no cancellation parameters the number stays -1. The NSU is parsed before the try,
		// so a NumberFormatException skips the bank transaction and propagates to the caller.
		if (transCancTEF.getParametrosCancelamento()!=null)
			numTransacaoCancelada = Integer.parseInt(transCancTEF.getParametrosCancelamento().getNsuCancelamento());
		try{
			bancoTr.beginTransaction(6);
			ChaveTransacao chave = new ChaveTransacao(dataTransacao,numComponente,numTransacaoCancelada,codLoja);
			transacao = cadTr.busca(chave);
			bancoTr.commitTransaction();						
		}catch (ExcecaoObjetoInexistente e){
			try{
				bancoTr.rollbackTransaction();
			}catch (Exception e1){}		
			throw e;
		}catch (Exception e){
			try{
				bancoTr.rollbackTransaction();
			}catch (Exception e1){}		
			throw e;
		}
		return transacao;
	}

	
	/**
	 * Opens, appends one line to nomeArqLog and closes on each call. A write failure is only
	 * printed, so logging never stops the migration.
	 */
	private static void gravaLogMigracao(String linha){
    	FileWriter fr = null;
    	try {
    		fr = new FileWriter(nomeArqLog,true);
			fr.write(linha+System.getProperty("line.separator"));
			fr.close();
		} catch (Exception e) {
			System.out.println("ERRO GRAVANDO LOG MIGRACAO: "+e);
			if (fr!=null)
				try {
					fr.close();
				} catch (Exception e1) {
				}	
		}		
	}
	
	
	/**
	 * For each period in intervalos, skips keys already in the marker file. Otherwise it reads the
	 * period's transactions, sorts them and processes them all in one relational transaction, then
	 * marks the key. A read error is rethrown and ends this store's remaining periods. A
	 * processing error rolls back that period only, and the loop continues.
	 */
	private static void migraTransacoesPorLoja(String codLoja,CADBancoTransacoes bdTr,TLog cadTr)
	throws Exception{
		
		int qtdMovLoja = 0;
		
		for (int i=0;i<intervalos.length;i++){
			
	    	long t1 = System.currentTimeMillis();
			Collection listaTrans = null;
			int qtdMovLojaMes = 0;
			int qtdMovLojaMesLidosOO = 0;
			
			Data dataInicio = intervalos[i].getInicio();
            Data dataFim = intervalos[i].getFim();
            // Key of the form "<codLoja>,<start>-<end>" using dataToString. It is used for
            // logging, for the marker file and for lojaMigrada.
            String chavePeriodo = codLoja+","+dataInicio.dataToString()+"-"+dataFim.dataToString();
            
            System.out.println("********************************************** MIGRACAO MOVIMENTO LOJA / PERIODO "+chavePeriodo+" **********************************************");
            gravaLogMigracao("********************************************** MIGRACAO MOVIMENTO LOJA / PERIODO "+chavePeriodo+" **********************************************");
            
            
            System.out.println("migraTrasnacoesPorLoja()::vai verificar lojaMigradaNoPeriodo ");
            boolean lojaMigradaNoPeriodo = lojaMigrada(chavePeriodo);
            System.out.println("migraTrasnacoesPorLoja()::lojaMigradaNoPeriodo "+lojaMigradaNoPeriodo);
            if (!lojaMigradaNoPeriodo){
				System.out.println("QgMigracaoMovimento : Lendo transacoes do banco OO para loja / periodo "+chavePeriodo);
				try{
					// The read uses its own transaction on the store's bank, separate from the
					// relational transaction opened later.
					bdTr.beginTransaction(6);
					
					listaTrans = cadTr.buscaTransacoesPorLojaEntreDatas(codLoja, dataInicio, dataFim);
					qtdMovLojaMesLidosOO = listaTrans.size();
					
					bdTr.commitTransaction();
				}catch (ExcecaoObjetoInexistente inexistente){
	                try{
	                    bdTr.rollbackTransaction();
	                }catch (Exception e){}					
					System.out.println("QgMigracaoMovimento : Lista de transacoes para loja / periodo "+chavePeriodo+" esta vazia");
	            	gravaLogMigracao("QgMigracaoMovimento : Lista de transacoes para loja / periodo "+chavePeriodo+" esta vazia");
	            	long t2 = System.currentTimeMillis()-t1;
	            	System.out.println("QgMigracaoMovimento : TEMPO DE MIGRACAO S/MOVIMENTO DA LOJA / periodo "+chavePeriodo+":"+t2);
	            	gravaLogMigracao("QgMigracaoMovimento : TEMPO DE MIGRACAO S/MOVIMENTO DA LOJA / periodo "+chavePeriodo+":"+t2);
				}catch (Exception e){
	                try{
	                    bdTr.rollbackTransaction();
	                }catch (Exception e1){}								
					System.out.println("QgMigracaoMovimento : Erro na leitura de transacoes do banco OO para loja / periodo "+chavePeriodo);
	            	long t2 = System.currentTimeMillis()-t1;
	            	System.out.println("QgMigracaoMovimento : TEMPO DE MIGRACAO COM ERRO DA LOJA / periodo "+chavePeriodo+":"+t2);
	            	gravaLogMigracao("QgMigracaoMovimento : TEMPO DE MIGRACAO COM ERRO DA LOJA / periodo "+chavePeriodo+":"+t2);	            	
	            	// Rethrowing here skips the remaining periods and the per-store total update
	            	// below. migraTransacaoParaMovimento then logs it and continues with the next
	            	// store.
	            	throw e;
				}
							
				if (listaTrans!=null && !listaTrans.isEmpty()){
					
					System.out.println("QgMigracaoMovimento : Classificando transacoes do banco OO para loja / periodo "+chavePeriodo);
	                // The results are copied into a Vector, so the sort does not depend on the
	                // collection type returned by the registry.
	                Vector sortedList = new Vector();
	                sortedList.addAll(listaTrans);
	                Collections.sort(sortedList,comparator);
                
					System.out.println("QgMigracaoMovimento : Enviando para migracao transacoes do banco OO para loja / periodo "+chavePeriodo);
					
					try{
						// All transactions of the period share this one relational transaction, so
						// the period commits or rolls back as a whole.
						bancoRelEP.beginTransaction(30);
						
						for (int k=0; k<sortedList.size() ;k++){
							
							Transacao trans = (Transacao)sortedList.elementAt(k);
							// Each transaction is marked as not processed before it is handed to
							// the processor.
							trans.setProcessadoSP(false);
							processaTransacoesPorLoja(trans,codLoja,bdTr,cadTr);
							// Counts every transaction passed along, including cancellations that
							// processaTransacoesPorLoja skipped because their original was not
							// found.
							qtdMovLojaMes++;
						}		
						bancoRelEP.commitTransaction();
						// The store total grows only after a successful commit, so a rolled-back
						// period adds nothing.
						qtdMovLoja = qtdMovLoja + qtdMovLojaMes;
						
						registraLojaMigrada(chavePeriodo);
						long t2 = System.currentTimeMillis()-t1;
		            	System.out.println("QgMigracaoMovimento : TEMPO DE MIGRACAO COM SUCESSO DA LOJA / periodo "+chavePeriodo+":"+t2);
		            	gravaLogMigracao("QgMigracaoMovimento : TEMPO DE MIGRACAO COM SUCESSO DA LOJA / periodo "+chavePeriodo+":"+t2);		            	
					}catch (Exception e){
						
		            	// After the rollback the full stack trace is logged and sent in a message.
		            	// The period's count is reset to 0, and the exception is not rethrown, so
		            	// the next period still runs.
		            	bancoRelEP.rollbackTransaction();
						System.out.println("QgMigracaoMovimento : ERRO DA MIGRACAO DA LOJA / periodo "+chavePeriodo);
			    		e.printStackTrace();
			    		StringWriter strWriter = new StringWriter();
			            PrintWriter prtWriter = new PrintWriter(strWriter);
			            e.printStackTrace(prtWriter);
			            prtWriter.close();
			            String stackTraceError = strWriter.toString(); 
		            	gravaLogMigracao("QgMigracaoMovimento : ERRO DA MIGRACAO DA LOJA / periodo "+chavePeriodo+" = "+stackTraceError);	
						
		                StringBuffer mensagemErro = new StringBuffer("Erro Mig Mov - chavePeriodo: "+chavePeriodo);
		                mensagemErro.append(" Stack Trace: "+stackTraceError);			                
		                enviaMensagemCelular(mensagemErro.toString(),"ERRO MIG MOV");
						
						qtdMovLojaMes = 0;
						long t2 = System.currentTimeMillis()-t1;
		            	System.out.println("QgMigracaoMovimento : TEMPO DE MIGRACAO COM ERRO DA LOJA / periodo "+chavePeriodo+":"+t2);
		            	gravaLogMigracao("QgMigracaoMovimento : TEMPO DE MIGRACAO COM ERRO DA LOJA / periodo "+chavePeriodo+":"+t2);		            	
					}finally{
						System.out.println("QgMigracaoMovimento : QTD TRANSACOES OO LIDAS DA LOJA / periodo "+chavePeriodo+":"+qtdMovLojaMesLidosOO);		            	
		            	gravaLogMigracao("QgMigracaoMovimento : QTD TRANSACOES OO LIDAS DA LOJA / periodo "+chavePeriodo+":"+qtdMovLojaMesLidosOO);
		            	System.out.println("QgMigracaoMovimento : QTD TRANSACOES MIGRADAS DA LOJA / periodo "+chavePeriodo+":"+qtdMovLojaMes);		            	
		            	gravaLogMigracao("QgMigracaoMovimento : QTD TRANSACOES MIGRADAS DA LOJA / periodo "+chavePeriodo+":"+qtdMovLojaMes);
					}
				}else{
	            	System.out.println("QgMigracaoMovimento : Lista de transacoes para loja / periodo "+chavePeriodo+" esta vazia");
	            	gravaLogMigracao("QgMigracaoMovimento : Lista de transacoes para loja / periodo "+chavePeriodo+" esta vazia");
	            	long t2 = System.currentTimeMillis()-t1;
	            	System.out.println("QgMigracaoMovimento : TEMPO DE MIGRACAO S/MOVIMENTO DA LOJA / periodo "+chavePeriodo+":"+t2);
	            	gravaLogMigracao("QgMigracaoMovimento : TEMPO DE MIGRACAO S/MOVIMENTO DA LOJA / periodo "+chavePeriodo+":"+t2);	            	
	        	}
            }else{
            	System.out.println("QgMigracaoMovimento : Loja / periodo "+chavePeriodo+" ja migrada");
            	gravaLogMigracao("QgMigracaoMovimento : Loja / periodo "+chavePeriodo+" ja migrada");
            	long t2 = System.currentTimeMillis()-t1;
            	System.out.println("QgMigracaoMovimento : TEMPO DE MIGRACAO LOJA / periodo ja migrado DA LOJA / periodo "+chavePeriodo+":"+t2);
            	gravaLogMigracao("QgMigracaoMovimento : TEMPO DE MIGRACAO / periodo ja migrado DA LOJA / periodo "+chavePeriodo+":"+t2);            	
            }
		}
		
		// Reached only when no read error was rethrown. Periods skipped as already migrated add
		// nothing to the total.
		qtdMovimentosMigrados = qtdMovimentosMigrados + qtdMovLoja;		
		System.out.println("QgMigracaoMovimento : QTD TOTAL TRANSACOES MIGRADAS DA LOJA "+codLoja+":"+qtdMovLoja);		            	
    	gravaLogMigracao("QgMigracaoMovimento : QTD TOTAL TRANSACOES MIGRADAS DA LOJA "+codLoja+":"+qtdMovLoja);
	}
	
	
	/**
	 * Chooses how a transaction reaches the processor. The three cancellation kinds first look up
	 * the transaction they cancel. If that lookup throws ExcecaoObjetoInexistente, processa stays
	 * false and the cancellation is silently not processed. Any other transaction is processed
	 * with no cancelled partner.
	 */
	private static void processaTransacoesPorLoja(Transacao transBD,String codLoja,CADBancoTransacoes bdTr,TLog cadTr)
	throws Exception{
		Transacao trCans = null;
		boolean processa = false;
		boolean cancela = true;
		// The instanceof checks run in this order, so an object matching more than one type takes
		// the first branch that matches.
		if (transBD instanceof TransCancComReceb){
			try{
				TransCancComReceb transCanc = (TransCancComReceb)transBD;
				trCans = getTransacao((ChaveTransacao)transCanc.getTransacaoCancelada(),bdTr,cadTr);
				processa = true;
	    	}catch (ExcecaoObjetoInexistente inexistente){	        	
	        }
		}else if (transBD instanceof TransacaoDeCancelamento){
	    	try{
				TransacaoDeCancelamento transCanc = (TransacaoDeCancelamento)transBD;
				trCans = getTransacao((ChaveTransacao)transCanc.getChaveTransacaoCancelada(),bdTr,cadTr);
				processa = true;
	    	}catch (ExcecaoObjetoInexistente inexistente){	    		    		
	        }
	    }else if (transBD instanceof TransacaoCancelamentoTEF){
	    	try{
				trCans = getTransacaoCancelada((TransacaoCancelamentoTEF)transBD,bdTr,cadTr);
				processa = true;
	    	}catch (ExcecaoObjetoInexistente inexistente){	    		    		
	        }    
		}else{
			// Ordinary transactions go to the processor with trCans null and cancela false.
			processa = true;
			cancela = false;
        }	 
        if (processa){
            try{
                // Passes the transaction, its cancelled original (or null) and the cancellation
                // flag. The last argument is always false here.
                spProcTransMov.processaTransacao(transBD,trCans,cancela,false);
            }catch (ExcecaoLocal e){
                // Unwraps ExcecaoLocal so that the caller's rollback and log see the original
                // exception when it is an Exception. Otherwise the wrapper itself is rethrown.
                Throwable ex = e.getExcecaoOriginal();
                if (ex instanceof Exception){
                    throw (Exception)ex;
                }else{
                    throw e;
                }
            }
        }
	}

	
    /**
     * Does nothing when the phone list is null or empty. Each number gets its own external
     * process.
     */
    static void enviaMensagemCelular(String mensagem,String subjMail){
        List listaCelsDest = getListaTelefones();
        if (listaCelsDest!=null && listaCelsDest.size()>0){
            try{
                for (int i=0;i<listaCelsDest.size();i++){
                    String telefone = (String)listaCelsDest.get(i);
                    // The command line is "java sms <number> "<message>" "<subject>"". The message
                    // can carry a whole stack trace.
                    String comLine = "java sms "+telefone+" "+'\"'+mensagem+'\"'+" "+'\"'+subjMail+'\"';
                    Runtime.getRuntime().exec(comLine);                   
                }
            }catch (Exception e){
                CSIDebug.println("ERROR SENDING SMS TO SEVERAL NUMBERS");
                e.printStackTrace();
            }
        }
    }
	
	
    /**
     * Reads the constants of the NOME_ARQ_CELULARES configuration and collects each constant's
     * code as a phone number. On an exception it returns the numbers gathered so far, which may be
     * none.
     */
    private static List getListaTelefones(){ 
        List listTelefones = new ArrayList();
        try{
            ConstantesConfiguracao mesPorArq = new ConstantesConfiguracao(NOME_ARQ_CELULARES);
            Constante constantes[] = mesPorArq.getConstantes();
            for(int i = 0; i < constantes.length;i++){
                String numero = constantes[i].getCodigo();
                listTelefones.add(numero);
                System.out.println("listTelefones("+i+"): "+numero);
            }
            return listTelefones;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return listTelefones;    	
    }

    
    /**
     * Singleton obtained in migraTransacaoParaMovimento and shared by every call to
     * processaTransacoesPorLoja.
     */
    private static SpProcTransTesourariaMigracaoMovimento spProcTransMov;
    /**
     * Set by main from the first argument. It selects the periods in inicializaDatas and the
     * PASSADO/PRESENTE suffix in the marker file.
     */
    private static byte indicadorPeriodo;
	private final static String NOME_ARQ_CELULARES = "celularesMigracao";    
    /**
     * Compared with indicadorPeriodo to choose the marker suffix; PASSADO matches the argument
     * "0".
     */
    private final static byte PASSADO = 0;
    private final static byte PRESENTE = 1;    

}
