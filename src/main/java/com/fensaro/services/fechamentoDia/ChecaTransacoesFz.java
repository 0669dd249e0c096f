/*
 * Checks a store's Fz closing data for one date, then records through FechamentoDia whether the
 * day's closing may proceed. processa is the entry point. It first runs four checks on the
 * consistency summaries: client count, sangria total, GT against the previous open day, and venda
 * bruta against taxes. When those flag problems, it reloads the raw transactions from the CAD
 * layer, runs the matching bd checks and may ask FechamentoDia to reprocess the day before
 * checking the summaries again. The checks share state held in instance fields. The fz* string
 * sets hold the numbers of flagged Fz totals and decide which bd checks run. transAProcessar
 * collects the transactions that pass a bd check. conjRestricoesFechamento and deveContinuar feed
 * the final call to atualizaTransFechamentoDia.
 */
package com.fensaro.services.fechamentoDia;

import com.fensaro.info.consultas.CadastroResumo;
import com.fensaro.info.consultas.ConjuntoRestricoesFechamento;
import com.fensaro.info.consultas.ConjuntoTotalFx;
import com.fensaro.info.consultas.ConjuntoTotalVenda;
import com.fensaro.info.consultas.RestricaoFechamento;
import com.fensaro.info.consultas.ResumoConsistencia;
import com.fensaro.info.consultas.TotalFx;
import com.fensaro.info.consultas.TotalFz;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoDataFinalInvalida;
import com.fensaro.info.datas.ExcecaoDataInicialInvalida;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.datas.Periodo;
import com.fensaro.info.tiposGerais.ConjuntoString;
import com.fensaro.info.transacoes.TLog;
import com.fensaro.info.transacoes.operacional.ConjuntoTotalImposto;
import com.fensaro.info.transacoes.operacional.TotalImposto;
import com.fensaro.info.transacoes.operacional.TransFechamentoZ;
import com.fensaro.info.transacoes.operacional.TransSaidaOperador;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.dal.concentrador.ConcentradorCadastrosP2K;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADOpcaoInvalida;
import com.fensaro.services.dal.excecoes.ExcecaoCADTransacaoEmAndamento;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.CSIHashMap;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;

//	Class responsável por verificar se as Transações de Fechamento Z  estão ok.
public class ChecaTransacoesFz {

	/**
	 * Restrictions are added here only by the summary checks when their jaVerificouBD flag is
	 * true. The whole set is handed to FechamentoDia.atualizaTransFechamentoDia, and a non-empty
	 * set alone is enough for processa to make that call.
	 */
	private ConjuntoRestricoesFechamento conjRestricoesFechamento;
	/**
	 * These collections hold the results of the CAD transaction log fetches made by
	 * inicializaVariaveisBD. They stay null until a fetch succeeds, and a fetch that throws
	 * ExcecaoObjetoInexistente leaves the field's previous value in place.
	 */
	private Collection conjTransFx;
	private Collection conjTransFz;
	private Collection conjTransVenda;
	private Collection conjTransEntOp;
	private Collection conjTransSangriaRessuprimento;
	/**
	 * Holds the ResumoConsistencia list and is replaced as a whole on every
	 * inicializaResConsistencia call, so each summary pass works on freshly loaded data.
	 */
	private List conjResConsistencia;
	/**
	 * Each flag set stores Fz numbers as Integer.toString(totalFz.getNumero()). The summary checks
	 * add to them when called with jaVerificouBD false and only delete from them when called with
	 * true. processa reads their sizes to choose between closing directly and checking the raw
	 * transactions, and checkTransacoesBD looks transactions up in them by PDV number.
	 */
	private ConjuntoString fzTotalClientes;
	private ConjuntoString fzFundoTroco;
	private ConjuntoString fzCupomInicial;
	private ConjuntoString fzCancelamentos;
	private ConjuntoString fzGT;
	private ConjuntoString fzGTDiaAnterior;
	private ConjuntoString fzRecebimentos;
	private ConjuntoString fzSangrias;
	/**
	 * Maps a transaction key to the transaction for every Fz or Fx that passed a bd check.
	 * processa asks for reprocessing only when this map is not empty.
	 */
	private CSIHashMap transAProcessar;

	//=============================================================================================
	private boolean deveContinuar = false;

	/**
	 * Every CAD access goes through this concentrator: summary and transaction registries, their
	 * database transactions, and the FechamentoDia helpers.
	 */
	private ConcentradorCadastrosP2K conc;
	//=============================================================================================

	public ChecaTransacoesFz(ConcentradorCadastrosP2K concd) throws ExcecaoNaoLocal {
        // All flag sets and the map start empty, not null, so processa and the checks can call
        // tamanho, consulta, inclui and isEmpty on them without null tests. The transaction
        // collections and conjResConsistencia stay null until they are loaded.
        conjRestricoesFechamento = new ConjuntoRestricoesFechamento();
		fzTotalClientes = new ConjuntoString();
		fzFundoTroco = new ConjuntoString();
		fzCupomInicial = new ConjuntoString();
		fzCancelamentos = new ConjuntoString();
		fzGT = new ConjuntoString();
		fzGTDiaAnterior = new ConjuntoString();
		fzRecebimentos = new ConjuntoString();
		fzSangrias = new ConjuntoString();
		transAProcessar = new CSIHashMap();
		conc = concd;
	}
    //=========================================================================================
    /**
     * Forces all instance variables to be materialized.
     *
     */
    public void touch() {
    	// Each loop walks one field's elements or keys and discards them. A null field is skipped,
    	// so touch can be called before or after loading without failing on unloaded fields.
    	if (conjRestricoesFechamento != null){
    		for (Enumeration chaves = conjRestricoesFechamento.chaves(); chaves.hasMoreElements();){
    			Object elemento = chaves.nextElement();
    		}    		
    	}
    	if (conjResConsistencia != null){
    		for (Iterator it = conjResConsistencia.iterator(); it.hasNext();){
    			Object elemento = it.next();
    		}    		
    	}
    	if (conjTransFx != null){
    		for (Iterator it = conjTransFx.iterator(); it.hasNext();){
    			Object elemento = it.next();
    		}    		
    	}
    	if (conjTransFz != null){
    		for (Iterator it = conjTransFz.iterator(); it.hasNext();){
    			Object elemento = it.next();
    		}    		
    	}
    	if (conjTransVenda != null){
    		for (Iterator it = conjTransVenda.iterator(); it.hasNext();){
    			Object elemento = it.next();
    		}    		
    	}
    	if (conjTransEntOp != null){
    		for (Iterator it = conjTransEntOp.iterator(); it.hasNext();){
    			Object elemento = it.next();
    		}    		
    	}
    	if (conjTransSangriaRessuprimento != null){
    		for (Iterator it = conjTransSangriaRessuprimento.iterator(); it.hasNext();){
    			Object elemento = it.next();
    		}    		
    	}
    	if (fzTotalClientes != null){
    		for (Enumeration it = fzTotalClientes.elementos(); it.hasMoreElements();){
    			Object elemento = it.nextElement();
    		}    		
    	}
    	if (fzFundoTroco != null){
    		for (Enumeration it = fzFundoTroco.elementos(); it.hasMoreElements();){
    			Object elemento = it.nextElement();
    		}    		
    	}
    	if (fzSangrias != null){
    		for (Enumeration it = fzSangrias.elementos(); it.hasMoreElements();){
    			Object elemento = it.nextElement();
    		}    		
    	}
    	if (fzRecebimentos != null){
    		for (Enumeration it = fzRecebimentos.elementos(); it.hasMoreElements();){
    			Object elemento = it.nextElement();
    		}    		
    	}
    	// The map is walked by key only, and no entry is read or changed.
    	if (transAProcessar != null){
    		for (Enumeration it = transAProcessar.keys(); it.hasMoreElements();){
    			Object elemento = it.nextElement();
    		}    		
    	}
    	if (fzCupomInicial != null){
    		for (Enumeration it = fzCupomInicial.elementos(); it.hasMoreElements();){
    			Object elemento = it.nextElement();
    		}    		
    	}
    	if (fzCancelamentos != null){
    		for (Enumeration it = fzCancelamentos.elementos(); it.hasMoreElements();){
    			Object elemento = it.nextElement();
    		}    		
    	}
    	if (fzGT != null){
    		for (Enumeration it = fzGT.elementos(); it.hasMoreElements();){
    			Object elemento = it.nextElement();
    		}    		
    	}
    	if (fzGTDiaAnterior != null){
    		for (Enumeration it = fzGTDiaAnterior.elementos(); it.hasMoreElements();){
    			Object elemento = it.nextElement();
    		}    		
    	}
    	if (fzSangrias != null){
    		for (Enumeration it = fzSangrias.elementos(); it.hasMoreElements();){
    			Object elemento = it.nextElement();
    		}    		
    	}           
    }
    //=============================================================================================
	/*=============================================================================
	 * Verificação contra o CAD
	 * arranca da transação de Fechamento Z a venda Bruta e compara com o total dos impostos.
	 * @param TransFechamentoZ
	 */
	private void bdCheckVendaBrutaImpostos(TransFechamentoZ transFz)
	                    throws ExcecaoErroCAD, 
                        	                ExcecaoNaoLocal {
		// Adds the Fz to transAProcessar only when its fiscal venda bruta equals the sum of the
		// gross values of the day's tax totals. A mismatch records nothing.
		CSIDebug.println ("\n\n ChecaTransacoesFZ -> bdCheckVendaBrutaImpostos -> Início \n\n");
		CSIBigDecimal vendaBruta = CSIBigDecimal.getZero();
		CSIBigDecimal totalImpostos = CSIBigDecimal.getZero();
		// Without fiscal data the venda bruta stays zero, so the Fz then passes only if the tax
		// totals also sum to zero or are absent.
		if (transFz.getDadosFiscais() != null) {
			vendaBruta = transFz.getDadosFiscais().getVendaBruta();
		}	
		// getTotalDia must not return null here, because its tax totals are read directly. A null
		// tax set leaves the sum at zero.
		ConjuntoTotalImposto conjtotalImposto = transFz.getTotalDia().getTotaisImposto();
	
		if (conjtotalImposto != null) {
			Enumeration totaisImposto = conjtotalImposto.elementos();
			TotalImposto totalImposto = null;
			
			while (totaisImposto.hasMoreElements()) {
				totalImposto = (TotalImposto)totaisImposto.nextElement();
				totalImpostos = totalImpostos.add(totalImposto.getValorBruto());
			}
		}

		CSIDebug.println("ChecaTransacoesFZ -> bdCheckVendaBrutaImpostos -> Compara os valores.");
		CSIDebug.println("ChecaTransacoesFZ -> bdCheckVendaBrutaImpostos -> venda bruta: "+vendaBruta.toString());
		CSIDebug.println("ChecaTransacoesFZ -> bdCheckVendaBrutaImpostos -> total impostos: "+totalImpostos.toString());
	
		// Example: a venda bruta of 300.00 with tax totals of 200.00 and 100.00 sums to 300.00, so
		// the Fz is stored under its getChaveString key.
		if (vendaBruta.equals(totalImpostos)) {
			CSIDebug.println("ChecaTransacoesFZ -> bdCheckVendaBrutaImpostos -> Acrescente o nsu das Transações a serem processadas.");
			transAProcessar.put(transFz.getChaveString(), transFz);
		}
		CSIDebug.println ("\n\n ChecaTransacoesFZ -> bdCheckVendaBrutaImpostos -> Fim \n\n");
	}
    //=============================================================================================
	/*=============================================================================
	 * Compara o total de clientes da Fz com a soma dos totais de clientes das Fx do mesmo PDV
	 *
	 *@param TransFechamentoZ transFz
	 */
	private void bdCheckTotalClientesFz(TransFechamentoZ transFz) 
									throws ExcecaoNaoLocal{
		// Adds up the client counts of the Fx transactions from the same PDV as the Fz. On a match
		// it adds the Fz and all of those Fx to transAProcessar. Iterating conjTransFx requires it
		// to be non-null at this point.
		CSIDebug.println("\n\n ChecaTransacoesFz -> bdCheckTotalClientesFz -> Início. \n\n");
		ArrayList transFxAProcessar = new ArrayList();
		TransSaidaOperador tfx = null;
		int quantClientesFx = 0;
		CSIDebug.println("\n\n ChecaTransacoesFz -> bdCheckTotalClientesFz -> 1. \n\n");
		CSIDebug.println("\n\n ChecaTransacoesFz -> bdCheckTotalClientesFz -> conjTransFx : "+conjTransFx);
		Iterator conjFx = conjTransFx.iterator();
		//percorre o conjunto das Fx visando comparar o totalClientes
		//com o valor da Fz do mesmo dia
		CSIDebug.println("\n\n ChecaTransacoesFz -> bdCheckTotalClientesFz -> 2. \n\n");
		while (conjFx.hasNext()){
			TransSaidaOperador fx = (TransSaidaOperador)conjFx.next();
			// Only Fx whose PDV number equals the Fz's PDV are counted and remembered, and the Fx
			// of other PDVs are ignored.
			if (fx.getNumeroPDV().equals(transFz.getNumeroPDV())){
				quantClientesFx += fx.getTotalClientes();
				transFxAProcessar.add(fx);
			}
		} // while do conjunto de transações Fx
		
		CSIDebug.println("\n\n ChecaTransacoesFz -> bdCheckTotalClientesFz -> 3. \n\n");
		// Example: Fx counts of 40 and 25 for PDV 3 give 65. The Fz for PDV 3 passes only if its
		// total is exactly 65.
		if (transFz.getTotalClientes() == quantClientesFx){
			CSIDebug.println("\n\n ChecaTransacoesFz -> bdCheckTotalClientesFz -> 4. \n\n");
			transAProcessar.put(transFz.getChaveString(), transFz);
			CSIDebug.println("\n\n ChecaTransacoesFz -> bdCheckTotalClientesFz -> 5. \n\n");
			// The Fx are keyed by getChave while the Fz uses getChaveString. An Fx that is already
			// present is replaced under the same key.
			for (int i = 0; i < transFxAProcessar.size(); i++){
				tfx = (TransSaidaOperador)transFxAProcessar.get(i);
				transAProcessar.put(tfx.getChave(), tfx);
			}				
		}
		CSIDebug.println("\n\n ChecaTransacoesFz -> bdCheckTotalClientesFz -> Fim. \n\n");    	
	}
    //=============================================================================================
	// Compara o total sangrado da Fz com a soma das sangrias das Fx do mesmo PDV
	private void bdCheckTotalSangriaFz(TransFechamentoZ transFz) throws ExcecaoNaoLocal{
		// Compares the Fz's total sangrado with the sum of the sangrias of the same PDV's Fx. When
		// they are equal, the Fz and those Fx go into transAProcessar.
		CSIDebug.println ("\n\n ChecaTransacoesFz -> bdCheckTotalSangriaFz -> Início \n\n");
		ArrayList transFxAProcessar = new ArrayList();
		TransSaidaOperador transFx;
		CSIBigDecimal sangriasFx = CSIBigDecimal.getZero();
		CSIBigDecimal sangriaFz = CSIBigDecimal.getZero();

		// A null conjTransFx leaves the Fx sum at zero, so the Fz then passes only when its own
		// sangria total is also zero.
		if (conjTransFx!=null){
			Iterator conjTrFx = conjTransFx.iterator();
			while (conjTrFx.hasNext()){
				transFx = (TransSaidaOperador)conjTrFx.next();
				if (transFx.getNumeroPDV().equals(transFz.getNumeroPDV())){
					sangriasFx = sangriasFx.add(transFx.calculaValorTotalSangrado());
					transFxAProcessar.add(transFx);
				}	
			}
		}
		sangriaFz = transFz.calculaValorTotalSangrado();
		    
		    
		// Compara os valores calculados
		if (sangriasFx.equals(sangriaFz)){
			transAProcessar.put (transFz.getChave(), transFz) ;
			
			TransSaidaOperador tfx = null;
			
			for (int i =0; i<transFxAProcessar.size(); i++) {
			
				tfx = (TransSaidaOperador) transFxAProcessar.get(i);
				
				transAProcessar.put(tfx.getChave(), tfx );	
			}			
		
		}	
		CSIDebug.println ("\n\n ChecaTransacoesFz -> bdCheckTotalSangriaFz -> Fim \n\n");    
	}
    //=============================================================================================	
	private void checkTransacoesBD(String codLoja, Data dataFec) throws ExcecaoNaoLocal{

		// Loads the transactions for the store and date, then runs on each Fz only the bd checks
		// whose flag set names its PDV number.
		CSIDebug.println ("\n\n ChecaTransacoesFZ -> checkTransacoesBD -> Início \n\n");

		// A missing transaction type raising ExcecaoObjetoInexistente is only logged, so the
		// checks still run on whatever was loaded. A missing Fz set instead raises
		// ExcecaoNaoLocal, which passes through.
		try{
		//Busca as Transações necessárias para o processo de Check
			inicializaVariaveisBD(codLoja, dataFec);
		} catch (ExcecaoObjetoInexistente e){
			CSIDebug.println("MicroProcessoCheckTransacoesFz -> checkTransacoesBD -> Não existe transação de entrada de operador!");
		}


		//Percorre o conjunto com as Transações de Fz
		Iterator conjFz = conjTransFz.iterator();
		TransFechamentoZ transFz = null;
		while (conjFz.hasNext()){
			transFz = (TransFechamentoZ)conjFz.next(); 
			// The sets hold the Fz numbers taken from the summaries, while the lookup uses the
			// transaction's PDV number. A transaction is checked only when those two strings are
			// equal.
			if (fzGT.consulta(transFz.getNumeroPDV())){
				bdCheckVendaBrutaImpostos(transFz);
			}
			// The three checks are independent, so one Fz may add itself to transAProcessar
			// several times under the same or different keys.
			if (fzGTDiaAnterior.consulta(transFz.getNumeroPDV())){
				bdCheckGTDiaAnteriorFz(codLoja, dataFec, transFz);
			}
			if (fzSangrias.consulta(transFz.getNumeroPDV())){
				bdCheckTotalSangriaFz(transFz);
			}
		}
	
	
	
	
		CSIDebug.println ("\n\n ChecaTransacoesFZ -> checkTransacoesBD -> Fim \n\n");
	}
    //=============================================================================================	
	/**
	 * @param codLoja
	 * @param dataFec
	 * @param jaVerificouBD
	 * @throws ExcecaoNaoLocal
	 */
	private void checkTransacoesResConsistencia(String codLoja, Data dataFec, boolean jaVerificouBD) throws ExcecaoNaoLocal{
		// Runs the four summary checks on every summary of the day whose component has type "01"
		// or "06" and is not in the buffer's IT set. Each check receives the caller's
		// jaVerificouBD flag.
		CSIDebug.println ("\n\n ChecaTransacoesFZ :: checkTransacoesResConsistencia -> Inicializa Resumo Consistência. \n\n");
		//Busca os Resumos de um dia específico
		inicializaResConsistencia(codLoja, dataFec, false);
		TotalFz totalFz;
		boolean sitCompIsIntervencaoTecnica;
		String tipoComponente="";

		//Busca no buffer a informação sobre o componnte está na situacao desejada.
		CSIDebug.println("ChecaTransacoes :: checkTransacoesResConsistencia -> Busca os componentes em estado de intervenção técnica: ");	
		ConjuntoString compIntervencaoTecnica = new ConjuntoString();
		BufferDadosFechamentoLoja bufferDadosFec = new BufferDadosFechamentoLoja();
		// The buffer comes from ListaBufferLojas for this store, and the same per-store buffer is
		// read in processa.
		bufferDadosFec = ListaBufferLojas.getBufferLoja(codLoja);
		compIntervencaoTecnica = bufferDadosFec.getComponentesIT();

		ResumoConsistencia resConsistencia;
		//Percorre Resumo Consistencia
		CSIDebug.println("ChecaTransacoesFZ :: checkTransacoesResConsistencia -> Para cada ResumoConsistencia");
		for (int i=0; i<conjResConsistencia.size();i++){
			// The flag is reset for every summary, so one IT component does not exempt the
			// summaries that follow it.
			sitCompIsIntervencaoTecnica = false;
			resConsistencia = (ResumoConsistencia)conjResConsistencia.get(i);
			CSIDebug.println("ChecaTransacoesFZ :: checkTransacoesResConsistencia -> Pega resumo: "+resConsistencia.getChaveString());
			//Checa se o componente está em situacao de intervencao técnica
			if (compIntervencaoTecnica.consulta(resConsistencia.getComponente())){
				sitCompIsIntervencaoTecnica = true;
			}
			try{
				//Busca o tipo do componente (componente) contra o CAD.
				CSIDebug.println("ChecaTransacoesFZ :: checkTransacoesResConsistencia -> Pega tipo do: componente."); 	
				// An unregistered component makes the lookup throw ExcecaoObjetoInexistente, and
				// the catch below then skips only that summary.
				tipoComponente = FechamentoDia.buscaTipoComponenteResumo(conc, codLoja, resConsistencia.getComponente());
				if ((tipoComponente.equals("01") ||
					tipoComponente.equals("06")) &&
					 !sitCompIsIntervencaoTecnica){
	
					totalFz = resConsistencia.getTotalFz();
					if (totalFz != null){
						// These checks run only when the summary has a TotalFz. Each check returns
						// normally after recording its own result, so all four run unless one
						// throws.
						resFzCheckTotalClientesFz(codLoja, dataFec, totalFz, resConsistencia.getTotalVenda(), jaVerificouBD);
						resFzCheckTotalSangriaFz(codLoja, dataFec, totalFz, resConsistencia.getTotalFx(), jaVerificouBD);
						resFzCheckGTDiaAnteriorFz(codLoja, dataFec, totalFz, jaVerificouBD);
						resFzCheckVendaBrutaImpostos(codLoja, dataFec, totalFz, jaVerificouBD);
					}
					
				}
			} catch (ExcecaoObjetoInexistente e2){
				CSIDebug.println("ChecaTransacoesFZ :: checkTransacoesResConsistencia -> Componente não cadastrado. Ignora.");
			}
		}
		CSIDebug.println ("\n\n ChecaTransacoesFZ :: checkTransacoesResConsistencia -> Fim \n\n");    	
	}
    //=============================================================================================
	/*=============================================================================
	 * inicializaResConsistencia
	 *
	 * @param codLoja
	 * @param data
	 * @param jaVerificouBD
	 */
	private void inicializaResConsistencia(String codLoja, Data data, boolean jaVerificouBD) throws ExcecaoNaoLocal{
		CSIDebug.println ("\n\n ChecaTransacoesFz -> inicializaResConsistencia -> Início \n\n");
		// Loads the day's consistency summaries inside a single CAD transaction on the store's
		// summary bank, committed after the fetch. The jaVerificouBD argument does not change how
		// the loading is done.
		try{
			try {
				CadastroResumo cadResumos = conc.getCadastroResumosPorLoja(codLoja); 
				// The transaction is opened before the fetch and committed right after it. Every
				// failure path below rolls it back before rethrowing, so no summary transaction is
				// left open.
				conc.getCadastroBancoResumoPorLoja(codLoja).beginTransaction(6);
		    	conjResConsistencia = cadResumos.buscaConsistenciaVendas(data, codLoja, 1, true);
		    	conc.getCadastroBancoResumoPorLoja(codLoja).commitTransaction();
			} catch (ExcecaoObjetoInexistente e1) {
				// No summaries for the day is treated as fatal here: the transaction is rolled
				// back and the error is raised as ExcecaoNaoLocal with code RES042.
				e1.printStackTrace();
				try{
					conc.getCadastroBancoResumoPorLoja(codLoja).rollbackTransaction();
				}catch(Exception e2){
					// A failing rollback is only printed, so the exception that reaches the caller
					// is always the one that triggered the rollback.
					e2.printStackTrace();
				}
				throw new ExcecaoNaoLocal (e1,"RES042","","");
			}
		} catch (ExcecaoErroCAD e) {
			e.printStackTrace();
			try{
				conc.getCadastroBancoResumoPorLoja(codLoja).rollbackTransaction();
			}catch(Exception e1){
				e1.printStackTrace();
			}
			throw e;
		} catch (ExcecaoCADOpcaoInvalida e) {
			// The CAD transaction-state and option exceptions are all rolled back and rewrapped as
			// ExcecaoErroCAD. The ExcecaoErroCAD from the fetch itself is rethrown unchanged.
			e.printStackTrace();
			try{
				conc.getCadastroBancoResumoPorLoja(codLoja).rollbackTransaction();
			}catch(Exception e1){
				e1.printStackTrace();
			}
			throw new ExcecaoErroCAD (e);
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			e.printStackTrace();
			try{
				conc.getCadastroBancoResumoPorLoja(codLoja).rollbackTransaction();
			}catch(Exception e1){
				e1.printStackTrace();
			}
			throw new ExcecaoErroCAD (e);
		} catch (ExcecaoCADTransacaoEmAndamento e) {
			e.printStackTrace();
			try{
				conc.getCadastroBancoResumoPorLoja(codLoja).rollbackTransaction();
			}catch(Exception e1){
				e1.printStackTrace();
			}
			throw new ExcecaoErroCAD (e);
		} catch (ExcecaoCADFatal e) {
			e.printStackTrace();
			try{
				conc.getCadastroBancoResumoPorLoja(codLoja).rollbackTransaction();
			}catch(Exception e1){
				e1.printStackTrace();
			}
			throw new ExcecaoErroCAD (e);
		}
		CSIDebug.println ("\n\n ChecaTransacoesFz -> inicializaResConsistencia -> Fim \n\n");
			
	}
    //=============================================================================================
	/**
	 * 
	 * @param loja
	 * @param data
	 * @throws ExcecaoNaoLocal, ExcecaoObjetoInexistente
	 * @Descricao 
	 * Este método realiza a busca no banco das transações necessárias para realizar a verificação das Fechamento Z
	 */
	private void inicializaVariaveisBD(String loja, Data data) throws ExcecaoNaoLocal, ExcecaoObjetoInexistente{
		// Refreshes the summaries and then fetches four transaction types from the store's
		// transaction log into the instance collections. The caller's check loop depends on
		// conjTransFz being set here.
		CSIDebug.println ("\n\n ChecaTransacoesFz -> inicializaVariaveisBD -> Início \n\n ");
	
		// The summaries are reloaded in their own transaction, which is committed before the
		// transaction-log transaction below is opened.
		inicializaResConsistencia(loja, data, true);
		
		
	//    	Iniciando obtecao das transacoes - SANGRIA DE RESSUPRIMENTO, FECHAMENTO FZ,
//		VENDA, ENTRADA DO OPERADOR
		try {
			TLog logTrans = conc.getCadastroTransacoesPorLoja(loja);	
			// One transaction covers all four fetches. It is committed on the normal path and on
			// the type 20 miss, and rolled back on every other failure.
			conc.getCadastroBancoTransacoesPorLoja(loja).beginTransaction(6);
			try{
				// A miss on type 22 is swallowed, so conjTransSangriaRessuprimento keeps its
				// earlier value, which is null on the first call.
				conjTransSangriaRessuprimento  = logTrans.buscaTransacoesPorLojaDataTipo(loja, data, 22);
			} catch (ExcecaoObjetoInexistente e){
			}

			//------------------ Transações de Fechamento Fx -------------------------
			CSIDebug.println("ChecaTransacoesFz -> inicializaVariaveisBD -> Busca as Transações de Fx.");
			CSIDebug.println("ChecaTransacoesFz -> inicializaVariaveisBD -> Busca as Transações de Fz.");
			try{
				// Type 24 fills conjTransFz and is the only fetch whose absence aborts the check:
				// the transaction is rolled back and the error is raised as ExcecaoNaoLocal with
				// code FEC38.
				conjTransFz = logTrans.buscaTransacoesPorLojaDataTipo(loja, data, 24);
			} catch (ExcecaoObjetoInexistente e1) {
				e1.printStackTrace();
				try{
					conc.getCadastroBancoTransacoesPorLoja(loja).rollbackTransaction();
				}catch(Exception e2){
					e2.printStackTrace();
				}
				throw new ExcecaoNaoLocal (e1,"FEC38","","");
			}
			try{
				// A miss on type 10 is swallowed in the same way, leaving conjTransVenda
				// unchanged.
				conjTransVenda = logTrans.buscaTransacoesPorLojaDataTipo(loja, data, 10);
			} catch (ExcecaoObjetoInexistente e){
			}
			try{
				conjTransEntOp = logTrans.buscaTransacoesPorLojaDataTipo(loja, data, 20);
			}catch (ExcecaoObjetoInexistente e){
				// On a type 20 miss the transaction is committed before the rethrow. The
				// collections already fetched stay set, and checkTransacoesBD catches the
				// exception and goes on.
				conc.getCadastroBancoTransacoesPorLoja(loja).commitTransaction();
				throw e;
			}	
			conc.getCadastroBancoTransacoesPorLoja(loja).commitTransaction();
		} catch (ExcecaoErroCAD e) {
			// Each CAD exception rolls back the log transaction, with rollback errors only
			// printed. ExcecaoErroCAD is rethrown as is, and the other CAD exceptions are wrapped
			// in a new ExcecaoErroCAD.
			e.printStackTrace();
			try{
				conc.getCadastroBancoTransacoesPorLoja(loja).rollbackTransaction();
			}catch(Exception e1){
				e1.printStackTrace();
			}
			throw e;
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			e.printStackTrace();
			try{
				conc.getCadastroBancoTransacoesPorLoja(loja).rollbackTransaction();
			}catch(Exception e1){
				e1.printStackTrace();
			}
			throw new ExcecaoErroCAD (e);
		} catch (ExcecaoCADOpcaoInvalida e) {
			e.printStackTrace();
			try{
				conc.getCadastroBancoTransacoesPorLoja(loja).rollbackTransaction();
			}catch(Exception e1){
				e1.printStackTrace();
			}
			throw new ExcecaoErroCAD (e);
		} catch (ExcecaoCADTransacaoEmAndamento e) {
			e.printStackTrace();
			try{
				conc.getCadastroBancoTransacoesPorLoja(loja).rollbackTransaction();
			}catch(Exception e1){
				e1.printStackTrace();
			}
			throw new ExcecaoErroCAD (e);
		} catch (ExcecaoCADFatal e) {
			e.printStackTrace();
			try{
				conc.getCadastroBancoTransacoesPorLoja(loja).rollbackTransaction();
			}catch(Exception e1){
				e1.printStackTrace();
			}
			throw new ExcecaoErroCAD (e);
		}
		
		CSIDebug.println ("\n\n ChecaTransacoesFz -> inicializaVariaveisBD -> Fim \n\n");	
	}    
	    //=============================================================================================
	public void processa(String codLoja, Data dataFec, SessaoComponente sessao) throws ExcecaoNaoLocal{			
		// Decides the closing outcome for one store and date and passes it to
		// atualizaTransFechamentoDia. Any ExcecaoNaoLocal is handed to the error handler before it
		// is rethrown.
		CSIDebug.println ("\n\n ChecaTransacoesFz -> processa -> Inicio \n\n");
		try {
			BufferDadosFechamentoLoja bufferFechamento = new BufferDadosFechamentoLoja();
	            // The per-store buffer says whether all components are in IT and whether this
	            // store's day was already reprocessed. processa updates the reprocessed flag so
	            // the buffer remembers it.
	            bufferFechamento = ListaBufferLojas.getBufferLoja(codLoja);
           CSIDebug.println("ChecaTransacoesFz -> processa -> bufferFechamento.isAllIT() : "+bufferFechamento.isAllIT());	            
	            // When every component is in IT, no check runs and the closing is recorded with
	            // the current restrictions and true.
	            if(!bufferFechamento.isAllIT()){
				CSIDebug.println ("ChecaTransacoesFz -> processa -> Vai Checar Resumo Consistencia");
				// The first pass uses jaVerificouBD false, so mismatches only fill the flag sets
				// and no restriction is created.
				checkTransacoesResConsistencia(codLoja, dataFec,false);
				// verifica se todas as restrições acusadas em ResumoConsistencia foram resolvidas
				//para que possa prosseguir com o processo de fechamento
				if ((fzGT.tamanho() == 0) &&
						(fzGTDiaAnterior.tamanho() == 0) ){
						deveContinuar = true;
				}
				// Verifica se não houve problemas para só então prosseguir com o fechamento
				if ( (fzGT.tamanho() <= 0) &&
						(fzGTDiaAnterior.tamanho() <= 0) &&
						(fzSangrias.tamanho() <= 0) &&
						(fzTotalClientes.tamanho() <= 0)){
					CSIDebug.println ("ChecaTransacoesFz -> processa -> Não foi detectado nenhum problema nas transações de fechamento Z");
					FechamentoDia.atualizaTransFechamentoDia(conc,codLoja, dataFec, conjRestricoesFechamento, true);
				} else {
					CSIDebug.println ("ChecaTransacoesFz -> processa -> Check Transações do BD");
					//Processa as verificações nas transações dispercionadas pelo bd
					checkTransacoesBD(codLoja, dataFec);
				
				try{			
					// Reprocessing happens only if at least one transaction passed a bd check.
					// Otherwise execution goes straight to the final restriction update.
					if (!transAProcessar.isEmpty()){
					String razaoReprocessamento = "";
					
					// The reason is chosen by priority: GT, then previous-day GT, then sangria,
					// then client count. Example: if both fzSangrias and fzTotalClientes hold
					// entries, the reason is SANGRIA_FX_DIFERENTE_TRANSACAO_FZ.
					if (fzGT.tamanho()>0){
						razaoReprocessamento = "GT_DIA_FZ_INCONSISTENTE";
					} else{
						if (fzGTDiaAnterior.tamanho()>0){
							razaoReprocessamento = "GT_DIA_ANTERIOR_FZ_INCONSISTENTE";
						}else{
							if (fzSangrias.tamanho()>0){
								razaoReprocessamento = "SANGRIA_FX_DIFERENTE_TRANSACAO_FZ";
							} else{
									if (fzTotalClientes.tamanho()>0){
										razaoReprocessamento = "TOTAL_CLIENTES_FZ_DIFERENTE_TOTAL_CLIENTES_FX";
									}
							}
						}
					}
						CSIDebug.println("ChecaTransacoesFz -> processa -> Checa se ja houve reprocessamento: "+bufferFechamento.isReprocessada());					
						// The buffer flag limits reprocessing to once per store buffer, even if
						// processa runs again for the same store. The period covers the single
						// closing date.
						if (!bufferFechamento.isReprocessada()){
							FechamentoDia.reProcessarTransacoes(conc, codLoja, codLoja, new Periodo(dataFec, dataFec), razaoReprocessamento);
							bufferFechamento.setIsReprocessada(true);
						}
							
						CSIDebug.println("ChecaTransacoesFz -> processa -> Novamente verifica os Resumos, caso haja inconsistencia, atualiza as RestricoesFechamento em TransFechamentoDia");
						// The second pass again uses false, so entries flagged by the first pass
						// remain in the sets and new mismatches are added to them.
						checkTransacoesResConsistencia(codLoja, dataFec,false);
						
						CSIDebug.println("ChecaTransacoesFz -> processa -> Verifica se foram corrigidos os problemas fiscais");
						if ((fzGT.tamanho() == 0) &&
							(fzGTDiaAnterior.tamanho() == 0) ){
								deveContinuar = true;
						}
						//=============================================
						} 
					} catch (ExcecaoDataFinalInvalida e1) {
					// Building the one-day Periodo can fail on either date. Both failures are
					// raised as ExcecaoNaoLocal with code FEC26.
					e1.printStackTrace();
					throw new ExcecaoNaoLocal(e1,"FEC26","","Erro na construção do período referente às transações que serão reprocessadas.");
				} catch (ExcecaoDataInicialInvalida e1) {
					e1.printStackTrace();
					throw new ExcecaoNaoLocal(e1,"FEC26","","Erro na construção do período referente às transações que serão reprocessadas.");
				}
				CSIDebug.println ("ChecaTransacoesFz -> processa -> Se foi detectada alguma restrição");
				// Nothing is written when there are no restrictions and deveContinuar is still
				// false.
				if ((conjRestricoesFechamento.tamanho() > 0)
					||(deveContinuar) ) {
						CSIDebug.println ("ChecaTransacoesFz -> processa -> Atualiza o conj. de Restricao");
						FechamentoDia.atualizaTransFechamentoDia(conc,codLoja, dataFec, conjRestricoesFechamento, deveContinuar);
					}
				}
			}else{
	            CSIDebug.println("ChecaTransacoesFz -> processa -> Todos od componentes estao em IT");
				FechamentoDia.atualizaTransFechamentoDia(conc,codLoja, dataFec, conjRestricoesFechamento, true);	                
	            }
			CSIDebug.println ("\n\n ChecaTransacoesFz -> processa -> Fim \n\n\n\n\n\n");
		} catch (ExcecaoNaoLocal e) {
			e.printStackTrace();
			// The error handler runs before the rethrow, so the caller still receives the original
			// ExcecaoNaoLocal.
			TratamentoErroFechamentoDia.tratarErro(codLoja, dataFec, conc, sessao, e) ;
			throw e;
		}

	}
    //=============================================================================================
	/*============================================================
	 * bdCheckGTDiaAnteriorFz
	 * Busca o GT do dia anterior e compara com o GT dia anterior da transação de Fz
	 * 
	 * @param codLoja
	 * @param dataFec
	 * @param transFz
	 * @throws ExcecaoErroCAD
	 * @throws ExcecaoNaoLocal
	 */
	private void bdCheckGTDiaAnteriorFz(String codLoja, Data dataFec, TransFechamentoZ transFz) throws ExcecaoErroCAD, ExcecaoNaoLocal {
		// Compares the current Fz's recorded previous-day GT with the GT of the latest earlier Fz
		// from the same PDV, and stores the Fz in transAProcessar when they match.
		CSIDebug.println ("\n\n ChecaTransacoesFZ -> bdCheckGTDiaAnteriorFz -> Início \n\n");
		CSIBigDecimal gtDiaAnterior = CSIBigDecimal.getZero();
		 TransFechamentoZ transFzComp = null;
	
		try {
		//busca a última transação com o dia anterior
		ArrayList conjFz = new ArrayList(FechamentoDia.buscaUltimasTransacoes(conc, codLoja, dataFec, 24));
		// The candidates come from FechamentoDia.buscaUltimasTransacoes for type 24 and are copied
		// into an ArrayList so they can be read by index.
		transFzComp = null;
		for (int i=0; i<conjFz.size(); i++){
			TransFechamentoZ transFzTemp = (TransFechamentoZ)conjFz.get(i);
			// The first transaction with the same PDV supplies the expected GT. If none matches,
			// the expected value stays zero. Example: a previous GtDia of 1500.00 is compared with
			// the current GtDiaAnterior of 1500.00 and passes.
			if (transFzTemp.getNumeroPDV().equals(transFz.getNumeroPDV())){
				gtDiaAnterior = transFzTemp.getDadosFiscais().getGtDia();
				break;
			}
		}
		// Compara o gtDiaAnterior da Fz corrente com o GTDia do dia anterior.
		if (gtDiaAnterior.equals(transFz.getDadosFiscais().getGtDiaAnterior())){
			// Only the matching case records anything. If no earlier transaction exists, the whole
			// check is skipped through the ExcecaoObjetoInexistente catch.
			transAProcessar.put(transFz.getChaveString(), transFz);
			if (transFzComp != null)
				transAProcessar.put(transFzComp.getChave(), transFzComp);
		}
		
		} catch (ExcecaoObjetoInexistente e3) {
			// Sem Fz anterior o check não é realizado
		} 
		CSIDebug.println ("\n\n ChecaTransacoesFZ -> bdCheckGTDiaAnteriorFz -> Fim \n\n");
	}

    //=============================================================================================
	
	private void resFzCheckGTDiaAnteriorFz(String codLoja, Data dataFec, TotalFz totalFz, boolean jaVerificouBD) throws ExcecaoErroCAD, ExcecaoNaoLocal {
		// Looks up the summaries of the last open day, takes the GT of the same component's
		// TotalFz, and compares it with this TotalFz's GT. The result is recorded as a restriction
		// or as a flag, depending on jaVerificouBD.
		CSIDebug.println ("\n\n ChecaTransacoesFz -> resFzCheckGTDiaAnteriorFz -> Início \n\n");
		
		RestricaoFechamento restricoes;
		List listaResumos = null;
		CSIBigDecimal gtDiaAnterior = CSIBigDecimal.getZero();
		
		try{
			// Obtem o ultimo dia em aberto para comparar com o GT do ultimo fechamento Z
			Data dataUltimoDia = FechamentoDia.buscaUltimoDiaAberto(conc, codLoja, dataFec);
			
			CSIDebug.println ("ChecaTransacoesFz -> resFzCheckGTDiaAnteriorFz -> Busca os Resumos Consistência do último dia em aberto.");				
			// The last open day is found relative to dataFec. Its summaries are loaded through
			// FechamentoDia, not into conjResConsistencia, so the summary list being iterated by
			// the caller is left untouched.
			listaResumos = FechamentoDia.buscaResConsistencia(conc, dataUltimoDia, codLoja);

			CSIDebug.println ("ChecaTransacoesFz -> resFzCheckGTDiaAnteriorFz -> Encontra o TotalFz referente ao componente da transação de fz atual");
			//Encontra o TotalFz referente ao componente da transação de fz atual		
			boolean houveFechamentoZ = true;
			// A null list skips both the comparison and any deletion from fzGTDiaAnterior.
			if  (listaResumos !=null){
				ResumoConsistencia resConsistencia;
				for (int i=0; i < listaResumos.size();i++){
					resConsistencia = (ResumoConsistencia)listaResumos.get(i);
					CSIDebug.println("ChecaTransacoesFz -> resFzCheckGTDiaAnteriorFz -> resConsistencia.getChaveString() -> "+resConsistencia.getChaveString());
					// Summaries are matched by component number, and the first match ends the
					// search.
					if (resConsistencia.getComponente().equals(totalFz.getNumeroComponente())){
					CSIDebug.println ("ChecaTransacoesFz -> resFzCheckGTDiaAnteriorFz -> Encontrou.");			
						if (resConsistencia.getTotalFz() != null){
							gtDiaAnterior = resConsistencia.getTotalFz().getFzGT();
						} else {
						    // A matching summary without a TotalFz means no comparison is made, so
						    // this component is never flagged for the day.
						    houveFechamentoZ = false;
						}
						CSIDebug.println("ChecaTransacoesFz -> resFzCheckGTDiaAnteriorFz -> O GT do dia anterior deve ser: "+gtDiaAnterior.toString());
						break;
					}
				}
				CSIDebug.println("ChecaTransacoesFz -> resFzCheckGTDiaAnteriorFz -> O GT do dia anterior deve ser: "+gtDiaAnterior.toString());
				
				// Compara o gtDiaAnterior da Fz corrente com o GTDia do dia anterior.
				if (!totalFz.getFzGT().equals(gtDiaAnterior) && houveFechamentoZ){
					// If no summary matches at all, the expected GT stays zero. Example: a current
					// FzGT of 2000.00 then counts as a mismatch.
					CSIDebug.println("ChecaTransacoesFz -> resFzCheckGTDiaAnteriorFz -> Valores não conferem.");			
					// With jaVerificouBD true, a restriction carrying the component and Fz number
					// is added. A duplicate restriction is silently ignored, and construction
					// errors become ExcecaoNaoLocal with code FEC11.
					if (jaVerificouBD){
						CSIDebug.println("ChecaTransacoesFz -> resFzCheckGTDiaAnteriorFz -> Inclui as Restricoes Fechamento.");
						try {
							restricoes = new RestricaoFechamento(codLoja, dataFec, totalFz.getNumeroComponente(), "GT_DIA_ANTERIOR_FZ_INCONSISTENTE");
							restricoes.incluiProblemaRestricoes("[ "+totalFz.getNumeroComponente() + " ] - "+Integer.toString(totalFz.getNumero()));
							conjRestricoesFechamento.inclui(restricoes);
							
							
						} catch (ExcecaoObjetoJaExistente e4) {
						} catch (ExcecaoStringInvalido e) {
							e.printStackTrace();
							throw new ExcecaoNaoLocal (e, "FEC11", "","Erro na construção de uma Restrição Fechamento no MicroProcessoCheckTransacaoFz");
						} catch (ExcecaoDataInvalida e) {
							e.printStackTrace();
							throw new ExcecaoNaoLocal (e, "FEC11", "","Erro na construção de uma Restrição Fechamento no MicroProcessoCheckTransacaoFz");
						}
					} else {
					CSIDebug.println("ChecaTransacoesFz -> resFzCheckGTDiaAnteriorFz -> Inclui o nsu da Transação que possui o GT inconsistente.");
					// Deve ser incluido em ConjuntoString fzGTDiaAnterior que serve para controlar
					// as permissoes para as situacoes posteriores
					fzGTDiaAnterior.inclui(Integer.toString(totalFz.getNumero()));
					// Unlike the other checks, this flagging path also sets deveContinuar, so
					// processa may write the closing even though the previous-day GT differed.
					deveContinuar  = true;
					}					
				} else {
					if (jaVerificouBD){
						CSIDebug.println("ChecaTransacoesFz -> resFzCheckGTDiaAnteriorFz -> Deve ser excluído para posteriormente ser realizado o fechamento fiscal.");
						// A passing comparison with jaVerificouBD true clears the number from
						// fzGTDiaAnterior. A passing comparison with false leaves the set as it
						// is.
						fzGTDiaAnterior.deleta(Integer.toString(totalFz.getNumero()));
					}
				}
			}
			
		} catch (ExcecaoObjetoInexistente e3) {
			// Sem dados do dia anterior o check não é realizado
		} 
		CSIDebug.println ("\n\n ChecaTransacoesFz -> resFzCheckGTDiaAnteriorFz -> Fim \n\n");
	}
    //=============================================================================================
	private void resFzCheckTotalClientesFz(String codLoja, Data dataFec, TotalFz totalFz, ConjuntoTotalVenda conjTotalvenda, boolean jaVerificouBD) throws ExcecaoNaoLocal{
		// Treats the number of sale totals in the summary as the expected client count and flags
		// the TotalFz when the two differ. Both arguments must be non-null for any check to
		// happen.
		CSIDebug.println ("\n\n ChecaTransacoesFz -> resFzCheckTotalClientesFz -> Início \n\n");
		//-- Se totalClienteFz for diferente da quantidade de venda
		RestricaoFechamento restricoes;
		if (totalFz != null && conjTotalvenda != null){
			CSIDebug.println ("\n\n ChecaTransacoesFz -> resFzCheckTotalClientesFz -> totalFz.getFzTotalClientes() != conjTotalvenda.tamanho() : " + totalFz.getFzTotalClientes() + " :  : "+ conjTotalvenda.tamanho());
			// Example: an Fz reporting 12 clients against 11 sale totals is flagged. Equal counts
			// record nothing, and no path here removes an entry from fzTotalClientes.
			if ( totalFz.getFzTotalClientes() != conjTotalvenda.tamanho() ){ 
				if (jaVerificouBD){
					try {
						restricoes = new RestricaoFechamento(codLoja, dataFec, totalFz.getNumeroComponente(), "TOTAL_CLIENTES_FZ_DIFERENTE_TOTAL_CLIENTES_FX");
						// This restriction carries no problem detail, unlike the sangria, GT and
						// venda bruta restrictions.
						conjRestricoesFechamento.inclui(restricoes);
					} catch (ExcecaoObjetoJaExistente e) {
					} catch (ExcecaoStringInvalido e) {
						e.printStackTrace();
						throw new ExcecaoNaoLocal (e, "FEC11", "","Erro na construção de uma Restrição Fechamento no MicroProcessoCheckTransacaoFz");
					} catch (ExcecaoDataInvalida e) {
						e.printStackTrace();
						throw new ExcecaoNaoLocal (e, "FEC11", "","Erro na construção de uma Restrição Fechamento no MicroProcessoCheckTransacaoFz");
					}
				} else {
				fzTotalClientes.inclui(Integer.toString(totalFz.getNumero()));
				}
			}
		}    
		CSIDebug.println ("\n\n ChecaTransacoesFz -> resFzCheckTotalClientesFz -> Fim \n\n");    	
	}    
	    //=============================================================================================
	private void resFzCheckTotalSangriaFz(String codLoja, Data dataFec, TotalFz totalFz, ConjuntoTotalFx conjTotalFx, boolean jaVerificouBD) throws ExcecaoNaoLocal {	
		// Sums the sangrias of every TotalFx in the summary and compares the sum with the total
		// sangrado of the TotalFz.
		CSIDebug.println ("\n\n ChecaTransacoesFz -> resFzCheckTotalSangriaFz -> Inicio \n\n");
		TotalFx totalFx;
		CSIBigDecimal sangriasFx = CSIBigDecimal.getZero();
		CSIBigDecimal sangriaFz = CSIBigDecimal.getZero();
		RestricaoFechamento restricoes;
		// A null Fx set leaves the sum at zero, and a null TotalFz leaves the Fz side at zero.
		// With both at zero the check passes.
		if (conjTotalFx != null){
			Enumeration totaisFx = conjTotalFx.elementos();
			while(totaisFx.hasMoreElements()){
				totalFx = (TotalFx)totaisFx.nextElement();
				sangriasFx = sangriasFx.add(totalFx.calculaValorTotalSangrias());	
			}
		}	    
		if (totalFz !=null){
			sangriaFz = totalFz.calculaValorTotalSangrado(); 	
		}
		// Compara os valores calculados
		if (!( sangriasFx.equals(sangriaFz) ) ){
			if (jaVerificouBD){
				try {
					restricoes = new RestricaoFechamento(codLoja, dataFec, totalFz.getNumeroComponente(), "SANGRIA_FX_DIFERENTE_TRANSACAO_FZ");
					// The problem detail is just the Fz number, without the component prefix that
					// the GT restrictions use.
					restricoes.incluiProblemaRestricoes(Integer.toString(totalFz.getNumero()));	 
					conjRestricoesFechamento.inclui(restricoes);	 
				} catch (ExcecaoObjetoJaExistente e) {
				} catch (ExcecaoStringInvalido e) {
					e.printStackTrace();
					throw new ExcecaoNaoLocal (e, "FEC11", "","Erro na construção de uma Restrição Fechamento no MicroProcessoCheckTransacaoFz");
				} catch (ExcecaoDataInvalida e) {
					e.printStackTrace();
					throw new ExcecaoNaoLocal (e, "FEC11", "","Erro na construção de uma Restrição Fechamento no MicroProcessoCheckTransacaoFz");
				}
			} else {
	    		// With jaVerificouBD false the Fz number is added to fzSangrias, and nothing here
	    		// ever removes it.
	    		fzSangrias.inclui(Integer.toString(totalFz.getNumero()));
			}
	    }		 
		CSIDebug.println ("\n\n ChecaTransacoesFz -> resFzCheckTotalSangriaFz -> Fim \n\n");		 
	}
    //=============================================================================================
	/**
	 * resFzCheckVendaBrutaImpostos
	 * @descricao
	 * arranca do TotalFz a venda Bruta e compara com o total dos impostos.
	 * @param codLoja
	 * @param dataFec
	 * @param totalFz
	 * @param jaVerificouBD
	 */
	private void resFzCheckVendaBrutaImpostos(String codLoja, Data dataFec, TotalFz totalFz, boolean jaVerificouBD)
	                    throws ExcecaoErroCAD, 
                        	                ExcecaoNaoLocal {
		// Compares the TotalFz's venda bruta with the sum of the gross values of its tax totals. A
		// mismatch is recorded as a restriction or in fzGT, depending on jaVerificouBD.
		CSIDebug.println ("\n\n ChecaTransacoesFz -> resFzCheckVendaBrutaImpostos -> Início \n\n");
		CSIBigDecimal vendaBruta = CSIBigDecimal.getZero();
		CSIBigDecimal totalImpostos = CSIBigDecimal.getZero();
		RestricaoFechamento restricoes;
		
		// A null TotalFz, missing fiscal data or a missing tax set each leave the corresponding
		// side at zero.
		if (totalFz != null){
			if (totalFz.getDadosFiscais() != null){
				vendaBruta = totalFz.getDadosFiscais().getVendaBruta();
			}
			
			ConjuntoTotalImposto conjtotalImposto = totalFz.getTotalImposto();
				
			if (conjtotalImposto != null){	
				Enumeration totaisImposto = conjtotalImposto.elementos();
				TotalImposto totalImposto = null;
					
				while (totaisImposto.hasMoreElements()){
						totalImposto = (TotalImposto)totaisImposto.nextElement();
						totalImpostos = totalImpostos.add(totalImposto.getValorBruto());
				}
			}
		}	
		CSIDebug.println("ChecaTransacoesFz -> resFzCheckVendaBrutaImpostos -> Compara a venda bruta com o total de impostos");			
		// Example: a venda bruta of 500.00 against tax totals of 300.00 and 150.00, which sum to
		// 450.00, is a mismatch.
		if (!vendaBruta.equals(totalImpostos)){ 
			if (jaVerificouBD){
				try {
					restricoes = new RestricaoFechamento(codLoja, dataFec, totalFz.getNumeroComponente(), "VENDA_BRUTA_FZ_DIFERENTE_TOTAL_IMPOSTOS");
					restricoes.incluiProblemaRestricoes("[ "+totalFz.getNumeroComponente() + " ] - "+Integer.toString(totalFz.getNumero()));
					conjRestricoesFechamento.inclui(restricoes);
				} catch (ExcecaoObjetoJaExistente e) {
				} catch (ExcecaoStringInvalido e) {
					e.printStackTrace();
					throw new ExcecaoNaoLocal (e, "FEC11", "","Erro na construção de uma Restrição Fechamento no MicroProcessoCheckTransacaoFz");
				} catch (ExcecaoDataInvalida e) {
					e.printStackTrace();
					throw new ExcecaoNaoLocal (e, "FEC11", "","Erro na construção de uma Restrição Fechamento no MicroProcessoCheckTransacaoFz");
				}
			} else {
				// The mismatch is flagged in fzGT, the same set processa reads as a GT problem,
				// and this causes bdCheckVendaBrutaImpostos to run for matching PDVs.
				fzGT.inclui(Integer.toString(totalFz.getNumero()));
			}				
		} else {
			if (jaVerificouBD){
				// A passing comparison with jaVerificouBD true removes the number from fzGT. A
				// passing comparison with false leaves the set unchanged.
				fzGT.deleta(Integer.toString(totalFz.getNumero()));
			}
		}			
		CSIDebug.println ("\n\n ChecaTransacoesFz -> resFzCheckVendaBrutaImpostos -> Fim \n\n");
	}
}
