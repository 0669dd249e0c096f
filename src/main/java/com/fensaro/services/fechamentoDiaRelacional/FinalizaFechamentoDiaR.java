/*
 * Finishes a store's day close in two stages that processa runs in order.
 * atualizaTransFechamentoDia loads the day-close transaction for the store and date, marks it
 * successful and automatic, saves it, and sets the close log to "Fechado", creating the log when
 * none exists. criaResumoMapaResumo then builds the summary record for that date, reusing an
 * existing record or numbering a new one from the store's last sequence. Each database write runs
 * in its own transaction through FabricaDALEP.getBancoEP() and is rolled back on failure. Failures
 * surface as ExcecaoNaoLocal carrying a code, and processa passes all but FEC41 and CONS15 to
 * TratamentoErroFechamentoDiaR before rethrowing.
 */
package com.fensaro.services.fechamentoDiaRelacional;

import com.fensaro.info.consultas.ChaveResumo;
import com.fensaro.info.consultas.ResumoMapaResumoECF;
import com.fensaro.info.consultas.VigenciaDiaria;
import com.fensaro.info.datas.Data;
import com.fensaro.info.estruturaEmpresa.Loja;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.logFechamento.TransLogFechamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.interfacesFabricas.FabricaDALGeral;
import com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.util.CSIDebug;

/**
 * Microprocesso que conclui o fechamento do dia: atualiza a TransFD e o log de fechamento
 * e gera o Resumo Mapa Resumo.<br>
 */
public class FinalizaFechamentoDiaR {
/**
 * Marca a TransFD como executada com sucesso e o log de fechamento como fechado.
 * @throws ExcecaoNaoLocal
 */
public void atualizaTransFechamentoDia(String codigoLoja, Data dataFechamento)
	throws com.fensaro.services.exceptions.ExcecaoNaoLocal {
	CSIDebug.println("MicroProcFinalizaFechamentoDia::atualizaTransFechamentoDia -> INICIO");
	com.fensaro.info.transacoes.sp.rotinasOperacionais.TransFechamentoDia transFD = null;
	try {
		transFD = FabricaDALEP.getCadastroTransacoes().buscaTransFechDia(codigoLoja, dataFechamento);
		transFD.setStatusExecucao("sucesso");
		transFD.setAutomatico(true);
		
		// Pending closing restrictions block the close only when the CONSIDERAR_RESTRICOES
		// parameter parses as true. Boolean parsing gives true only for "true", ignoring case, so
		// any other value lets the close continue. A failed lookup prints its stack trace and also
		// lets the close continue, because the flag stays false.
		if(transFD.getRestricoesFechamento().tamanho() > 0){
			boolean considerarRestricoes = false;
			try {
				considerarRestricoes = new Boolean(com.fensaro.info.constantes.ParametrosFechamento.getDescricao("CONSIDERAR_RESTRICOES")).booleanValue();
			} catch(Exception e){
				e.printStackTrace();
			}
			// FEC41 is one of the codes processa leaves out of error treatment, so a restriction
			// block is rethrown without calling TratamentoErroFechamentoDiaR.
			if (considerarRestricoes) throw new ExcecaoNaoLocal(new ExcecaoLocal("FEC41"), "FEC41", "", "");
		}
			
	}catch (com.fensaro.services.exceptions.ExcecaoObjetoInexistente e){	
		// A missing day-close transaction becomes FEC19, and an invalid string becomes FEC03.
		throw new ExcecaoNaoLocal(new com.fensaro.services.exceptions.ExcecaoLocal("FEC19"));
	}catch (com.fensaro.services.exceptions.ExcecaoStringInvalido e){
		throw new ExcecaoNaoLocal(new com.fensaro.services.exceptions.ExcecaoLocal("FEC03"));
	}

	try{
		CSIDebug.println("MicroProcFinalizaFechamentoDia::atualizaTransFechamentoDia -> ATUALIZA TRANS FD");		
		// The transaction is committed on its own, before the log step, so a later log failure
		// does not undo the status already stored as success.
		FabricaDALEP.getBancoEP().beginTransaction(7);
	    FabricaDALEP.getCadastroTransacoes().atualiza(transFD);
	    FabricaDALEP.getBancoEP().commitTransaction();				
	    CSIDebug.println("MicroProcFinalizaFechamentoDia::atualizaTransFechamentoDia -> ATUALIZOU TRANS FD");	    
	 }catch (Exception e) {
		 // A rollback failure (ExcecaoCADFatal) is swallowed so that the original error still
		 // reaches the caller as FEC26.
		 try{
		 	FabricaDALEP.getBancoEP().rollbackTransaction();				
		 }catch(com.fensaro.services.dal.excecoes.ExcecaoCADFatal w){			
		 }
		 throw new ExcecaoNaoLocal(new ExcecaoLocal("FEC26", e));
	 }
	
	try{
		CSIDebug.println("MicroProcFinalizaFechamentoDia::atualizaTransFechamentoDia -> ATUALIZA LOG FEC");		
		// Number 1 is set before the key is read from transFD. The log created when none exists is
		// also numbered 1.
		transFD.setNumero(1);
		CSIDebug.println(new StringBuffer("MicroProcFinalizaFechamentoDia::atualizaTransFechamentoDia -> transFD.getChaveString() = ").append(transFD.getChaveString()).toString());
		FabricaDALEP.getBancoEP().beginTransaction(7);
		// An ExcecaoObjetoInexistente from this call means no log exists yet, and it leads to
		// creating one instead of failing.
		FabricaDALEP.getCadastroTransacoes().atualizaStatusLogFechamento((ChaveTransacao)transFD.getChave(), "Fechado");
		FabricaDALEP.getBancoEP().commitTransaction();
		CSIDebug.println("MicroProcFinalizaFechamentoDia::atualizaTransFechamentoDia -> ATUALIZOU LOG FEC");	    
	}catch (com.fensaro.services.exceptions.ExcecaoObjetoInexistente e){
		CSIDebug.println("MicroProcFinalizaFechamentoDia::atualizaTransFechamentoDia -> NAO EXISTE LOG FEC");
		// The failed update's transaction is rolled back before a separate transaction inserts the
		// new log.
		try{
			FabricaDALEP.getBancoEP().rollbackTransaction();				
		}catch(com.fensaro.services.dal.excecoes.ExcecaoCADFatal w){
		}
		TransLogFechamento transLog = null;
		try{
			transLog = new TransLogFechamento(dataFechamento,codigoLoja);
		}catch (com.fensaro.services.exceptions.ExcecaoLocal f){
			// In this branch each FEC26 wraps e, the not-found exception from the log update.
			throw new ExcecaoNaoLocal(new ExcecaoLocal("FEC26", e));
		}
		transLog.setNumero(1);
		transLog.setStatusFechamento("Fechado");
		try{
			CSIDebug.println("MicroProcFinalizaFechamentoDia::atualizaTransFechamentoDia -> INCLUI LOG FEC");	    
			FabricaDALEP.getBancoEP().beginTransaction(7);
			FabricaDALEP.getCadastroTransacoes().inclui(transLog);
			FabricaDALEP.getBancoEP().commitTransaction();
			CSIDebug.println("MicroProcFinalizaFechamentoDia::atualizaTransFechamentoDia -> INCLUIU LOG FEC");		
		}catch (Exception f) {	
			f.printStackTrace();
			try{
			 	FabricaDALEP.getBancoEP().rollbackTransaction();				
			}catch(com.fensaro.services.dal.excecoes.ExcecaoCADFatal w){
			}
			throw new ExcecaoNaoLocal(new ExcecaoLocal("FEC26", e));
		 }
	}catch(Exception e){
		// Any other failure while updating the log is rolled back and reported as FEC26.
		try{
		 	FabricaDALEP.getBancoEP().rollbackTransaction();				
		}catch(com.fensaro.services.dal.excecoes.ExcecaoCADFatal w){			
		}
		throw new ExcecaoNaoLocal(new ExcecaoLocal("FEC26", e));
    }
    CSIDebug.println("MicroProcFinalizaFechamentoDiaR::atualizaTransFechamentoDia -> FIM");
	
}	
/**
 * Faz  todo o processo de conclusão da operação de fechamento.<br>
 * Atualiza a TransFD para sucesso e gera o Resumo Mapa Resumo.<br>
 * @throws ExcecaoNaoLocal
 */
public  void processa(com.fensaro.info.datas.Data dataFec,String codLoja,com.fensaro.services.accessControl.SessaoComponente sessao) throws com.fensaro.services.exceptions.ExcecaoNaoLocal{
	try{		
		CSIDebug.println(new StringBuffer("\nFinalizaFechamentoDia::processa::").append("INICIO").toString());		
		// The transaction and log are updated before the summary is created. An exception from the
		// first step means the summary is never attempted.
		atualizaTransFechamentoDia(codLoja,dataFec);
		CSIDebug.println("\nFinalizaFechamentoDia::processa::"+ "Vai Criar Mapa Resumo");
		criaResumoMapaResumo(codLoja,dataFec);
		CSIDebug.println(new StringBuffer("\nFinalizaFechamentoDia::processa -> ").append("FIM").append(" \n\n").toString());
		CSIDebug.println(" ************************************");
		CSIDebug.println("   FECHAMENTO REALIZADO COM SUCESSO");
		CSIDebug.println(" ************************************ \n\n\n");
	}catch(ExcecaoNaoLocal e){
		CSIDebug.println(new StringBuffer("FinalizaFechamentoDia::processa::").append("Erro! Chama a função de Tratamento de erro de Micro Processo").toString());
		e.printStackTrace();
		// FEC41 (restrictions block) and CONS15 (summary sequence or creation failures) skip error
		// treatment. Every error, treated or not, is still rethrown.
		if ( !e.getCodigo().equals("FEC41") && !e.getCodigo().equals("CONS15") ) {
			com.fensaro.services.fechamentoDiaRelacional.TratamentoErroFechamentoDiaR.tratarErro(codLoja,dataFec,sessao,e);
		}	
		CSIDebug.println("FinalizaFechamentoDia::processa::"+"Lança a exceção para a máquina de processos.");
		throw e;
	}
 }
/**
 * Gera o REsumo Mapa Resumo.<br>
 * @throws ExcecaoNaoLocal
 */
public  void criaResumoMapaResumo(String codigoLoja, Data dataFechamento) throws ExcecaoNaoLocal{
	CSIDebug.println("\n\n "+"FinalizaFechamentoDia -> criaResumoMapaResumo -> INICIO ");	
	// The daily validity for the closing date scopes the summary lookup key.
	VigenciaDiaria vigencia = new VigenciaDiaria(dataFechamento);		
	
	//Recupera a Loja
	Loja lj = null;
	ResumoMapaResumoECF resMapa = null;
	try {
		// The store is loaded first because its address, CGC, name, CAE and state registration
		// fill a new summary. An unknown store becomes MPR001.
		lj = FabricaDALGeral.getCadastroLojas().busca(new ChaveString(codigoLoja));
	} catch (ExcecaoObjetoInexistente Exception ) {
		Exception.printStackTrace();
		throw new ExcecaoNaoLocal (Exception,"MPR001","","");			
	}
	CSIDebug.println("FinalizaFechamentoDia -> criaResumoMapaResumo -> Recuperou a Loja ");
	long numero=0;
    // Verifica a existencia da ResumoMapaResumoECF
		
	try{
		CSIDebug.println("FinalizaFechamentoDia -> criaResumoMapaResumo -> Busca "+"ResumoECF ");
		// The summary is looked up by type 9, the day's validity and the store code. When it is
		// found, only its number is read, and the method ends without writing anything.
		resMapa = FabricaDALEP.getCadastroResumoMapaResumoECF().busca(new ChaveResumo(9,vigencia,codigoLoja,null));
		CSIDebug.println("FinalizaFechamentoDia -> criaResumoMapaResumo -> Buscou "+"ResumoECF ");
		numero=resMapa.getNumero();
	//Tenta incluir o Resumo ECF
	}catch (com.fensaro.services.exceptions.ExcecaoObjetoInexistente e) {
		CSIDebug.println("FinalizaFechamentoDia -> criaResumoMapaResumo -> Nao existe "+"ResumoECF ");
		CSIDebug.println("FinalizaFechamentoDia -> criaResumoMapaResumo -> busca ultimo Seq "+"ResumoECF ");
		try{
	    	FabricaDALEP.getBancoEP().beginTransaction(7);
	    	// The sequence is read in its own short transaction, and the new number is the store's
	    	// last sequence plus one. For example, a last sequence of 41 gives 42.
	    	numero = FabricaDALEP.getCadastroResumoMapaResumoECF().getUltimoSequencial(codigoLoja);
	    	FabricaDALEP.getBancoEP().commitTransaction();
	    	CSIDebug.println(new StringBuffer("FinalizaFechamentoDia -> criaResumoMapaResumo -> ").append("buscou o Seq "+"ResumoECF = ").append(numero).toString());
	    	numero++;
	    }catch (com.fensaro.services.dal.excecoes.ExcecaoCAD g){
			try{
			    FabricaDALEP.getBancoEP().rollbackTransaction();
			}catch(com.fensaro.services.dal.excecoes.ExcecaoCADFatal x){};
			e.printStackTrace();
			// A failed sequence read is rolled back and raises CONS15 wrapping the not-found
			// exception.
			throw new ExcecaoNaoLocal (e,"CONS15","","");
	    }
		
			
		try{
			CSIDebug.println("FinalizaFechamentoDia -> criaResumoMapaResumo -> cria "+"ResumoECF ");
			// The new summary gets a fresh VigenciaDiaria for the same date, the computed number
			// and the store's registration data. A construction error becomes CONS15.
			resMapa = new ResumoMapaResumoECF(new VigenciaDiaria(dataFechamento),
											  codigoLoja,
											  numero,
											  new Data(),
											  lj.getEndereco(),
											  lj.getCGC(),
											  lj.getNome(),
											  lj.getCAE(),
											  lj.getInscricaoEstadual());
		} catch (ExcecaoLocal exc){
			 throw new ExcecaoNaoLocal(new ExcecaoLocal("CONS15","",""),"CONS15","","Erro na criação do Resumo Mapa Resumo");
		}
		// Inside one transaction the key is checked again: the summary is inserted if absent and
		// updated otherwise. A summary written between the lookup and this point is therefore
		// updated rather than inserted twice.
		try{	
			CSIDebug.println("FinalizaFechamentoDia -> criaResumoMapaResumo -> Inclui "+"ResumoECF ");
		    
		    //Inicia a transação
		    FabricaDALEP.getBancoEP().beginTransaction(7);
		    //Tenta inserir a resumoResumoECF
		    if (!FabricaDALEP.getCadastroResumoMapaResumoECF().consulta((ChaveResumo) resMapa.getChave()))
		        FabricaDALEP.getCadastroResumoMapaResumoECF().inclui(resMapa);
		    else 
		        FabricaDALEP.getCadastroResumoMapaResumoECF().atualiza(resMapa);
		    // Confirma a transação
		    FabricaDALEP.getBancoEP().commitTransaction();
			CSIDebug.println("FinalizaFechamentoDia -> criaResumoMapaResumo -> Incluiu "+"ResumoECF ");
	
		//Inclusao de Resumo ECF existente   	
		}catch (ExcecaoObjetoJaExistente f){
				// An ExcecaoObjetoJaExistente from the insert becomes EX21, and other local errors
				// become CONS15, both after rollback. Both wrap e, the original not-found
				// exception.
				try{
				    FabricaDALEP.getBancoEP().rollbackTransaction();
				}catch(ExcecaoCADFatal x){};
				e.printStackTrace();
				throw new ExcecaoNaoLocal (e,"EX21","","Foi incluir um resumo não existente, e acusou a existência do Resumo.");
		/* Erro ao Incluir a Resumo ECF */					
		}catch (ExcecaoLocal g){
				try{
				    FabricaDALEP.getBancoEP().rollbackTransaction();
				}catch(ExcecaoCADFatal x){};
				e.printStackTrace();
				throw new ExcecaoNaoLocal (e,"CONS15","","");
		}
		CSIDebug.println(new StringBuffer("FinalizaFechamentoDia->criaResumoMapaResumo->").append("ResumoMapaResumoECF foi adicionado com numero = ").append(numero).append(" para loja = ").append(codigoLoja).toString());
	}
	
}
/**
 * Creates a new FinalizaFechamentoDiaR.
 */
public FinalizaFechamentoDiaR() throws com.fensaro.services.exceptions.ExcecaoNaoLocal{
	super();
}
}
