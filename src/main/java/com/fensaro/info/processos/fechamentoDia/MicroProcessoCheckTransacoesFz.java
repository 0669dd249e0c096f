/*
 * Checks, for one store and closing date, whether each component's Fz summary agrees with its Fx
 * sangrias, its sales entries, the last open day's GT and its tax totals, and feeds the result
 * into the day closing. processa first runs the summary checks with jaVerificouBD false, which
 * only records mismatching Fz numbers in the fz* string sets. If any of those sets has entries, it
 * loads the day's transactions and rechecks them against the stored transactions, collecting
 * consistent ones in transAProcessar. When that map is not empty, the day is reprocessed and the
 * summary checks run again with jaVerificouBD true, which turns remaining mismatches into
 * RestricaoFechamento entries. The restrictions and the deveContinuar flag are then passed to
 * ProcessoFechamentoDia.atualizaTransFechamentoDia, and each field is persisted by number through
 * the ODI hooks at the end.
 */
package com.fensaro.info.processos.fechamentoDia;

import com.fensaro.info.constantes.ConstantesGenericaJScript;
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
import com.fensaro.info.processos.MicroProcesso;
import com.fensaro.info.processos.ParametrosExecucao;
import com.fensaro.info.processos.ParametrosProcesso;
import com.fensaro.info.tiposGerais.ConjuntoString;
import com.fensaro.info.transacoes.TLog;
import com.fensaro.info.transacoes.operacional.ConjuntoTotalImposto;
import com.fensaro.info.transacoes.operacional.TotalImposto;
import com.fensaro.info.transacoes.operacional.TransFechamentoZ;
import com.fensaro.info.transacoes.operacional.TransSaidaOperador;
import com.fensaro.info.usuarios.Usuario;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.dal.concentrador.ConcentradorCadastrosP2K;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADOpcaoInvalida;
import com.fensaro.services.dal.excecoes.ExcecaoCADTransacaoEmAndamento;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.CSIHashMap;
import com.fensaro.util.StringUtil;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;

/**
 * Micro process whose fields carry state from the first check pass to the second within one
 * processa call, and are stored and reloaded through initializeContents and flushContents.
 */
public class MicroProcessoCheckTransacoesFz extends MicroProcesso {
	
	/**
	 * Store code read from the "codLoja" process parameter in processa; every lookup, restriction
	 * and reprocessing call is scoped to it.
	 */
	private String loja;
	
	/**
	 * Closing date parsed in processa from "dataFechamento" with the user's date pattern; it is
	 * also both ends of the reprocessing period.
	 */
	private Data data;
	
	/**
	 * Receives restrictions only on the second pass (jaVerificouBD true); an
	 * ExcecaoObjetoJaExistente from inclui is swallowed, so a repeated restriction is kept once.
	 */
	private ConjuntoRestricoesFechamento conjRestricoesFechamento;
	
	/**
	 * Fx transactions of the day, loaded by inicializaVariaveisBD from the process parameters or
	 * the transaction log; null until then.
	 */
	private Collection conjTransFx;
	
	/**
	 * Fz transactions of the day, loaded the same way; checkTransacoesBD walks this list.
	 */
	private Collection conjTransFz;
	
	private Collection conjTransVenda;
	
	private Collection conjTransEntOp;
	
	private Collection conjTransSangriaRessuprimento;
	
	/**
	 * ResumoConsistencia list for the day, replaced by inicializaResConsistencia on each check
	 * pass and on each database load.
	 */
	private List conjResConsistencia;
	
	/**
	 * Fz numbers (TotalFz.getNumero as text) whose customer count differs from the number of
	 * TotalVenda entries; filled on the first pass only.
	 */
	private ConjuntoString fzTotalClientes;
	
	private ConjuntoString fzFundoTroco;
	
	private ConjuntoString fzCupomInicial;
	
	private ConjuntoString fzCancelamentos;
	
	/**
	 * Fz numbers whose venda bruta differs from the sum of their tax gross values, filled by
	 * resFzCheckVendaBrutaImpostos and emptied of matching numbers on the second pass.
	 */
	private ConjuntoString fzGT;
	
	/**
	 * Fz numbers whose GT differs from the last open day's GT; matching numbers are removed on the
	 * second pass.
	 */
	private ConjuntoString fzGTDiaAnterior;
	
	private ConjuntoString fzRecebimentos;
	
	/**
	 * Fz numbers whose Fz sangria total differs from the summed Fx sangrias.
	 */
	private ConjuntoString fzSangrias;
	
	/**
	 * Transactions found consistent by the bd* checks, keyed by their chave; processa only reads
	 * whether it is empty when deciding to reprocess.
	 */
	private CSIHashMap transAProcessar;
	
	/**
	 * Set by processa when neither fzGT nor fzGTDiaAnterior has entries, and by a first-pass
	 * mismatch in resFzCheckGTDiaAnteriorFz; nothing in processa sets it back to false.
	 */
	private boolean deveContinuar;

	/**
	 * Starts with empty check sets, an empty restriction set and an empty map, so the first pass
	 * can call inclui, consulta and tamanho without null checks; the transaction lists stay null
	 * until inicializaVariaveisBD loads them.
	 */
	public MicroProcessoCheckTransacoesFz (String newCodigo) throws ExcecaoNaoLocal {
		super(newCodigo);
		this.conjRestricoesFechamento = new ConjuntoRestricoesFechamento();
		this.fzTotalClientes = new ConjuntoString();
		this.fzFundoTroco = new ConjuntoString();
		this.fzCupomInicial = new ConjuntoString();
		this.fzCancelamentos = new ConjuntoString();
		this.fzGT = new ConjuntoString();
		this.fzGTDiaAnterior = new ConjuntoString();
		this.fzRecebimentos = new ConjuntoString();
		this.fzSangrias = new ConjuntoString();
		this.transAProcessar = new CSIHashMap();
		this.deveContinuar = false;
	}
	
	//Método que checa o GT dia anterior do fechamento z.
	private void bdCheckGTDiaAnteriorFz (ParametrosExecucao parametros, TransFechamentoZ transFz) throws ExcecaoErroCAD, ExcecaoNaoLocal {
		
		CSIDebug.println("MIcroProcessoCheckTransacoesFZ -> bdCheckGTDiaAnteriorFz -> Início");
		
		ConcentradorCadastrosP2K conc = parametros.getConcentrador();
		// Stays zero when no earlier Fz of the same PDV is found, so a Fz whose GT dia anterior is
		// zero still counts as a match.
		CSIBigDecimal gtDiaAnterior = CSIBigDecimal.getZero();
		TransFechamentoZ transFzComp = null;
		
		try {
			// Uses the list buscaUltimasTransacoes returns for type code 24, the same code
			// inicializaVariaveisBD uses for the Fz list; the first entry with the same PDV wins,
			// so the order of that list decides which GT dia is taken.
			ArrayList conjFz = new ArrayList(ProcessoFechamentoDia.buscaUltimasTransacoes(conc, loja, this.data, 24));
			for (int i = 0; i < conjFz.size(); i++) {
				TransFechamentoZ transFzTemp = (TransFechamentoZ)conjFz.get(i);
				if (transFzTemp.getNumeroPDV().equals(transFz.getNumeroPDV())) {
					gtDiaAnterior = transFzTemp.getDadosFiscais().getGtDia();
					break;
				}
			}
			
			//Compara o gt dia anterior encontrado com o gt dia anterior do fechamento z.
			if (gtDiaAnterior.equals(transFz.getDadosFiscais().getGtDiaAnterior())) {
				// A match puts the Fz into transAProcessar under its string key; a mismatch adds
				// nothing. Example: an earlier Fz with GT dia 5000.00 and this Fz with GT dia
				// anterior 5000.00 match. ExcecaoObjetoInexistente from the lookup also leaves the
				// map unchanged.
				this.transAProcessar.put(transFz.getChaveString(), transFz);				
				if (transFzComp != null)
					this.transAProcessar.put(transFzComp.getChave(), transFzComp);
			}
		}
		catch (ExcecaoObjetoInexistente e) {
			//não existem transações de fechamento z;
		}
		
		CSIDebug.println("MIcroProcessoCheckTransacoesFZ -> bdCheckGTDiaAnteriorFz -> Fim");
	}
	
	//Método que compara o total de clientes entre a transação de fechamento x e de fechamento z.
	private void bdCheckTotalClientesFz (TransFechamentoZ transFz) throws ExcecaoNaoLocal {
		
		CSIDebug.println("MIcroProcessoCheckTransacoesFz -> bdCheckTotalClientesFz -> Início.");
		
		// Relies on conjTransFx having been loaded by inicializaVariaveisBD; the Fx of the same
		// PDV are kept here so they can join the Fz in transAProcessar.
		ArrayList transFxAProcessar = new ArrayList();
				
		//Verifica se o numero de clientes informado no Fz é igual ao numero de clientes nas transações de fechamento x.
		Iterator conjFx = this.conjTransFx.iterator();
		int quantClientesFx = 0;
		while (conjFx.hasNext()) {
			TransSaidaOperador fx = (TransSaidaOperador)conjFx.next();
			if (fx.getNumeroPDV().equals(transFz.getNumeroPDV())) {
				quantClientesFx += fx.getTotalClientes();
				transFxAProcessar.add(fx);
			}
		}
		
		// Exact int comparison of the Fz total with the summed Fx counts. Example: Fx counts 40,
		// 35 and 45 sum to 120; a Fz total of 120 puts the Fz and all three Fx into
		// transAProcessar, while any other total adds none of them.
		if (transFz.getTotalClientes() == quantClientesFx) {
			this.transAProcessar.put(transFz.getChaveString(), transFz);
			TransSaidaOperador tfx = null;
			for (int i = 0; i < transFxAProcessar.size(); i++) {
				tfx = (TransSaidaOperador)transFxAProcessar.get(i);
				this.transAProcessar.put(tfx.getChave(), tfx);
			}
		}
		
		CSIDebug.println("MIcroProcessoCheckTransacoesFz -> bdCheckTotalClientesFz -> Fim");
	}
	
	//Método que compara o total de sangria entre a transação de fechamento z e as transações de fechamento x do mesmo PDV.
	private void bdCheckTotalSangriaFz (TransFechamentoZ transFz) throws ExcecaoNaoLocal {
		
		CSIDebug.println("MicroProcessoCheckTransacoesFz -> bdCheckTotalSangriaFz -> Início");
		
		ArrayList transFxAProcessar = new ArrayList();		
		// Accumulates calculaValorTotalSangrado of each same-PDV Fx, then compares it with the
		// Fz's own calculaValorTotalSangrado using CSIBigDecimal.equals.
		CSIBigDecimal sangriasFx = CSIBigDecimal.getZero();
		CSIBigDecimal sangriaFz = CSIBigDecimal.getZero();
		Iterator conjTrFx = this.conjTransFx.iterator();
		while (conjTrFx.hasNext()) {
			TransSaidaOperador transFx = (TransSaidaOperador)conjTrFx.next();
			if (transFx.getNumeroPDV().equals(transFz.getNumeroPDV())) {
				sangriasFx = sangriasFx.add(transFx.calculaValorTotalSangrado());
				transFxAProcessar.add(transFx);
			}
		}
		
		//Compara os valores.
		sangriaFz = transFz.calculaValorTotalSangrado();
		// Example: Fx sangrias of 200.00 and 150.00 give 350.00; a Fz total of 350.00 marks the Fz
		// and both Fx, any other value marks none. The Fz and its Fx are all stored under
		// getChave.
		if (sangriasFx.equals(sangriaFz)) {
			this.transAProcessar.put(transFz.getChave(), transFz);
			TransSaidaOperador tfx = null;
			for (int i = 0; i < transFxAProcessar.size(); i++) {
				tfx = (TransSaidaOperador)transFxAProcessar.get(i);
				this.transAProcessar.put(tfx.getChave(), tfx);
			} 
		}
		
		CSIDebug.println("MicroProcessoCheckTransacoesFz -> bdCheckTotalSangriaFz -> Fim.");
	}
	
	/**
	 * Método responsável por checar os ResumoConsistencia do dia em busca de inconsistências
	 * entre Totais (TotalFz,TotalVenda, TotalFx) do PDV. Se as transações de fechamento z estiverem
	 * inconsistentes e a verificação no banco já tiver sido feita, é colocado um problema na restrição
	 * do fechamento.
	 * Caso contrário marca os nsu das transações para realização de um reprocessamento das mesmas.
	 * 
	 * @param parametrosExecucao
	 * @param jaVerificouBD
	 * @throws ExcecaoNaoLocal
	 */
	private void checkTransacoesResConsistencia (ParametrosExecucao parametrosExecucao, boolean jaVerificouBD) throws ExcecaoNaoLocal {
		CSIDebug.println("MicroProcessoCheckTransacoes :: checkTransacoesResConsistencia -> Execução: "+parametrosExecucao.getIdExecucao());		
		// Reloads conjResConsistencia, so the second pass after reprocessing reads the summaries
		// as they stand then, not the list read by the first pass.
		this.inicializaResConsistencia(parametrosExecucao);
		String tipoComponente = "";
		CSIDebug.println("MicroProcessoCheckTransacoes :: checkTransacoesResConsistencia -> Busca os componentes em estado de intervenção técnica: ");
		ConjuntoString compIntervencaoTecnica = new ConjuntoString();
		try {
			// Components in the INTERVENCAO_TECNICA state for the day are skipped below;
			// ExcecaoObjetoInexistente means there are none and is handled as an empty set.
			compIntervencaoTecnica = ProcessoFechamentoDia.buscaComponentesPorSituacao(parametrosExecucao.getConcentrador(), loja, data, "INTERVENCAO_TECNICA");
		}
		catch (ExcecaoObjetoInexistente e) {
			compIntervencaoTecnica = new ConjuntoString();
		}
		// Each summary is handled on its own; ExcecaoObjetoInexistente while finding a component's
		// type skips only that summary.
		for (int i = 0; i < this.conjResConsistencia.size(); i++) {
			ResumoConsistencia resConsistencia = (ResumoConsistencia)this.conjResConsistencia.get(i);	
			CSIDebug.println("MicroProcessoCheckTransacoesFz -> checkTransacoesResConsistencia -> Pega Resumo");
			boolean sitCompIsIntervencaoTecnica = false;
			if (compIntervencaoTecnica.consulta(resConsistencia.getComponente()))
				sitCompIsIntervencaoTecnica = true;
			try {
				tipoComponente = ProcessoFechamentoDia.buscaTipoComponenteResumo(parametrosExecucao.getConcentrador(), this.loja, resConsistencia.getComponente());
				// Only component types "01" and "06" that are not in the INTERVENCAO_TECNICA set
				// are checked, and only when the summary carries a TotalFz.
				if ((tipoComponente.equals("01") || tipoComponente.equals("06")) && (!sitCompIsIntervencaoTecnica)) {				
					TotalFz totalFz = resConsistencia.getTotalFz();
					if (totalFz != null) {
						// The four checks run in this fixed order; on the first pass each records
						// the Fz number in its set, on the second it turns a mismatch into a
						// restriction, and the venda bruta and previous-GT checks also remove
						// numbers that now match.
						this.resFzCheckTotalClientesFz(totalFz, resConsistencia.getTotalVenda(), jaVerificouBD);
						this.resFzCheckTotalSangriaFz(totalFz, resConsistencia.getTotalFx(), jaVerificouBD);
						this.resFzCheckGTDiaAnteriorFz(parametrosExecucao.getConcentrador(), totalFz, jaVerificouBD);
						this.resFzCheckVendaBrutaImpostos(totalFz, jaVerificouBD);
					}
				}
			}
			catch(ExcecaoObjetoInexistente e) {
				//não existe tipo componente.
			}
		}
		CSIDebug.println("MicroProcessoCheckTransacoes :: checkTransacoesResConsistencia -> FIM da Execução" + parametrosExecucao.getIdExecucao());
	}//Final checkTransacoesResConsistencia
	
	private void inicializaResConsistencia (ParametrosExecucao parametros) throws ExcecaoNaoLocal {
		ConcentradorCadastrosP2K conc = parametros.getConcentrador();
		parametros.getParametrosProcesso();
		
		CSIDebug.println("MicroProcessoCheckTransacoesFz -> inicializaResConsistencia -> Início");
		try {
			try {
				// Reads the summaries inside a transaction on the store's summary bank; every
				// failure path below rolls that transaction back before rethrowing.
				CadastroResumo cadResumos = conc.getCadastroResumosPorLoja(loja);
				conc.getCadastroBancoResumoPorLoja(loja).beginTransaction(6);
				
				// The returned list replaces conjResConsistencia entirely rather than being merged
				// into it.
				this.conjResConsistencia = cadResumos.buscaConsistenciaVendas(this.data, this.loja, 1, true);
				
				// Commits only after the list is read; any exception before this line leaves the
				// transaction to the catch blocks.
				conc.getCadastroBancoResumoPorLoja(loja).commitTransaction();
			}
			catch (ExcecaoObjetoInexistente e) {
				e.printStackTrace();
				try {
					// Rollback errors are only printed, so the exception that propagates is always
					// the original failure.
					conc.getCadastroBancoResumoPorLoja(loja).rollbackTransaction();
				}
				catch (Exception e1) {
					e1.printStackTrace();
				}
				// No summaries for the day is an error here: it is rethrown as RES042 rather than
				// treated as an empty list.
				throw new ExcecaoNaoLocal(e, "RES042", "","");
			}
		}
		catch (ExcecaoErroCAD e) {
			// ExcecaoErroCAD is rethrown as it is; each other database exception type below goes
			// through the same rollback and is wrapped in a new ExcecaoErroCAD.
			e.printStackTrace();
			try {
				conc.getCadastroBancoResumoPorLoja(loja).rollbackTransaction();
			}
			catch (Exception e1) {
				e1.printStackTrace();
			}
			throw e;
		}
		catch (ExcecaoCADOpcaoInvalida e) {
			e.printStackTrace();
			try {
				conc.getCadastroBancoResumoPorLoja(loja).rollbackTransaction();
			}
			catch (Exception e1) {
				e1.printStackTrace();
			}
			throw new ExcecaoErroCAD(e);
		}
		catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			e.printStackTrace();
			try {
				conc.getCadastroBancoResumoPorLoja(loja).rollbackTransaction();
			}
			catch (Exception e1) {
				e1.printStackTrace();
			}
			throw new ExcecaoErroCAD(e);
		}
		catch (ExcecaoCADTransacaoEmAndamento e) {
			e.printStackTrace();
			try {
				conc.getCadastroBancoResumoPorLoja(loja).rollbackTransaction();
			}
			catch (Exception e1) {
				e1.printStackTrace();
			}
			throw new ExcecaoErroCAD(e);
		}
		catch (ExcecaoCADFatal e) {
			e.printStackTrace();
			try {
				conc.getCadastroBancoResumoPorLoja(loja).rollbackTransaction();
			}
			catch (Exception e1) {
				e1.printStackTrace();
			}
			throw new ExcecaoErroCAD(e);
		}
		CSIDebug.println("MicroProcessoCheckTransacoesFz -> inicializaResConsistencia -> Fim");
	}//Final inicializaResConsistencia
	
	public void processa(ParametrosExecucao parametrosExecucao) throws ExcecaoNaoLocal {
		// PEGA OS PARÂMETROS DO PROCESSO
		CSIDebug.println("MicroProcessoCheckTransacoesFz -> processa -> Início");
		String dataString;
		try {
			// Both values come from the ProcessoFechamentoDia process parameters; a missing one
			// aborts the step with PR014.
			this.loja = (String)parametrosExecucao.getParametrosProcesso().buscaElementoParametrosProcesso(ProcessoFechamentoDia.ID_PROCESSO_FECHAMENTO_DIA, "codLoja").getValor();
			dataString = (String)parametrosExecucao.getParametrosProcesso().buscaElementoParametrosProcesso(ProcessoFechamentoDia.ID_PROCESSO_FECHAMENTO_DIA, "dataFechamento").getValor();
		}
		catch (ExcecaoObjetoInexistente e) {
			e.printStackTrace();
			throw new ExcecaoNaoLocal(e, "PR014", "", "Erro na busca dos parâmetros de data e/ou loja (Inexistente).");
		}
		//Pega o padrão de data do usuário.
		SessaoComponente sessao = parametrosExecucao.getSessao();
		Usuario adm = sessao.getUsuario();
		ParametrosInternacionalizacao inter = adm.getParametrosInternacionalizacao();
		try {
			String padraoData = inter.getPadraoData();
			// Parsed with the session user's own date pattern; a parse failure becomes FEC26. This
			// failure and the PR014 one occur before the main try, so they leave without passing
			// through TratamentoErroFechamentoDia.
			this.data = Data.recuperaData(dataString, padraoData);
		}
		catch (ExcecaoDataInvalida edi) {
			edi.printStackTrace();
			throw new ExcecaoNaoLocal(edi, "FEC26", "", "Erro na montagem da data a partir dos" 
											+ "parâmetros de internacionalização do usuário.");		
		}
		
		// When isAllComponentesIT reports every component of the day in technical intervention,
		// all checks are skipped and the closing is updated with deveContinuar true and the
		// restriction set as it stands.
		try {
					
			//Verifica se todos os componentes do dia estão em intervenção técnica.	
			if (!ProcessoFechamentoDia.isAllComponentesIT(parametrosExecucao.getConcentrador(), loja, this.data)) {
	
				//Realiza as checagens em busca de transações que estejam com inconsistência.
				this.checkTransacoesResConsistencia(parametrosExecucao, false);
				
				// First-pass result: with no venda bruta (fzGT) and no previous-GT
				// (fzGTDiaAnterior) problem, the step may continue even if sangria or
				// customer-count problems were recorded.
				if ((this.fzGT.tamanho() == 0) && (this.fzGTDiaAnterior.tamanho() == 0))  
					this.deveContinuar = true;
				
				// Any recorded problem triggers the database comparison. If it marks nothing, no
				// second pass runs, no restriction is created, and only deveContinuar can trigger
				// the closing update. Example: only fzSangrias has an entry and checkTransacoesBD
				// marks a transaction, so the reason below becomes
				// SANGRIA_FX_DIFERENTE_TRANSACAO_FZ.
				if ((this.fzGT.tamanho() > 0) || (this.fzGTDiaAnterior.tamanho() > 0) || (this.fzSangrias.tamanho() > 0) || (this.fzTotalClientes.tamanho() > 0)) { 
				    this.checkTransacoesBD(parametrosExecucao);
				    
					// REALIZA O REPROCESSAMENTO DAS TRANSAÇÕES PARA QUE, SE POSSIVEL, O PROBLEMA SEJA RESOLVIDO.
					try {
						//Verifica se o hashMap que determina o conjunto de transações que 
						//será ou não reprocessado está vazio.
						if (!this.transAProcessar.isEmpty()) {
							
							//RealiZa o processamento.
							String razaoReprocessamento = "";
							// The reason is picked by priority fzGT, fzGTDiaAnterior, fzSangrias,
							// then fzTotalClientes; only the first non-empty set names the
							// reprocessing.
							if (this.fzGT.tamanho() > 0)
								razaoReprocessamento = "GT_DIA_FZ_INCONSISTENTE";
							else if (this.fzGTDiaAnterior.tamanho() > 0)
								razaoReprocessamento = "GT_DIA_ANTERIOR_FZ_INCONSISTENTE";
							else if (this.fzSangrias.tamanho() > 0)				
								razaoReprocessamento = "SANGRIA_FX_DIFERENTE_TRANSACAO_FZ";
							else if (this.fzTotalClientes.tamanho() > 0)
								razaoReprocessamento = "TOTAL_CLIENTES_FZ_DIFERENTE_TOTAL_CLIENTES_FX";
							// Reprocesses the store for the single-day period data to data; only
							// the period is passed, not the contents of transAProcessar. Invalid
							// period dates become FEC26.
							ProcessoFechamentoDia.reProcessarTransacoes(parametrosExecucao.getConcentrador(), this.loja, this.loja, new Periodo(this.data,this.data), razaoReprocessamento);
							//Realiza as checagens em busca de transações que estejam com inconsistência depois de reprocessadas.
							checkTransacoesResConsistencia(parametrosExecucao, true);
							// After the second pass has removed the venda bruta and previous-GT
							// numbers that now match, two empty sets let the step continue.
							if ((this.fzGT.tamanho() == 0) && (this.fzGTDiaAnterior.tamanho() == 0))  
								this.deveContinuar = true;
						} //Final if que verifica se o hashMap de transações a serem reprocessadas está vazio.
					}
					catch (ExcecaoDataFinalInvalida e) {
						e.printStackTrace();
						throw new ExcecaoNaoLocal(e, "FEC26", "", "Erro na construção do período referente às transações que serão reprocessadas.");
					}
					catch (ExcecaoDataInicialInvalida e) {
						e.printStackTrace();
						throw new ExcecaoNaoLocal(e, "FEC26", "", "Erro na construção do período referente às transações que serão reprocessadas.");
					}
					//Atualiza o fechamento do dia com as restrições encontradas ou aprova o processamento
					//para o microProcesso posterior.
					if ((conjRestricoesFechamento.tamanho() > 0) || (this.deveContinuar))
						ProcessoFechamentoDia.atualizaTransFechamentoDia(parametrosExecucao, this.loja, this.data, this.conjRestricoesFechamento, this.deveContinuar);
				}
				else
					if ((conjRestricoesFechamento.tamanho() > 0) || (this.deveContinuar))
						ProcessoFechamentoDia.atualizaTransFechamentoDia(parametrosExecucao, this.loja, this.data, this.conjRestricoesFechamento, this.deveContinuar);
			}
			else
				ProcessoFechamentoDia.atualizaTransFechamentoDia(parametrosExecucao, this.loja, this.data, this.conjRestricoesFechamento, true);
				
			CSIDebug.println("MicroProcessoCheckTransacoesFz -> processa -> Fim");
		}
		catch (ExcecaoNaoLocal e) {
			// Each ExcecaoNaoLocal from the checks is first handed to
			// TratamentoErroFechamentoDia.tratarErro and then rethrown to the process engine.
			CSIDebug.println("MicroProcessoCheckTransacoesFz -> processa -> Erro! Chama a função de Tratamento de erro de Micro Processo");
			e.printStackTrace();
			TratamentoErroFechamentoDia.tratarErro(parametrosExecucao, e);				
			CSIDebug.println("MicroProcessoCheckTransacoesFz -> processa -> Lança a exceção para a máquina de processos.");
			throw e;
		}
	}
	
	/**
	 * Método responsável por résolver o problema do GT dia anterior comparando o GT dia anterior informado no fechamento Z
	 * com o GT dia da transação de fechamento Z cadastrado anteriormente.
	 * 
	 * @param conc
	 * @param totalFz
	 * @throws ExcecaoErroCAD
	 * @throws ExcecaoNaoLocal
	 */
	private void resFzCheckGTDiaAnteriorFz (ConcentradorCadastrosP2K conc, TotalFz totalFz, boolean jaVerificouBD) throws ExcecaoErroCAD, ExcecaoNaoLocal {
		
		CSIDebug.println("MicroProcessoCheckTransacoesFz -> resFzCheckGTDiaAnteriorFz -> Início");
		
		CSIDebug.println("MicroProcessoCheckTransacoesFz -> resFzCheckGTDiaAnteriorFz -> TotalFz: "+totalFz);
		
		List listaResumos = null;
		
		CSIBigDecimal gtDiaAnterior = CSIBigDecimal.getZero();
		
		try {
			// The reference day is the last open day buscaUltimoDiaAberto finds from data; if
			// there is none, or it has no summaries, ExcecaoObjetoInexistente ends the check with
			// nothing recorded.
			Data dataUltimoDia = ProcessoFechamentoDia.buscaUltimoDiaAberto(conc, this.loja, this.data);
			
			CSIDebug.println("MicroProcessoCheckTransacoesFz -> resFzCheckGTDiaAnteriorFz -> Busca os Resumos Consistência do último dia em aberto.");
			listaResumos = ProcessoFechamentoDia.buscaResConsistencia(conc, dataUltimoDia, this.loja);
			CSIDebug.println("MicroProcessoCheckTransacoesFz -> resFzCheckGTDiaAnteriorFz -> Encontra o TotalFz referente ao componente da transação de fz atual");
			
			// Cleared only when the component's summary on the reference day exists without a
			// TotalFz; then no mismatch is reported for this Fz.
			boolean houveFechamentoZ = true;
			
			//Pega o TotalFz referente ao componente da transação de fz atual
			if (listaResumos != null) {
				// The first summary of the same component supplies the expected value. If none
				// matches, gtDiaAnterior stays zero and houveFechamentoZ stays true, so any
				// non-zero GT counts as a mismatch.
				for (int i = 0; i < listaResumos.size(); i++) {
					ResumoConsistencia resConsistencia = (ResumoConsistencia)listaResumos.get(i);
					CSIDebug.println("MicroProcessoCheckTransacoesFz -> resFzCheckGTDiaAnteriorFz -> resConsistencia.getChaveString() -> "+ resConsistencia.getChaveString());
					if (resConsistencia.getComponente().equals(totalFz.getNumeroComponente())) {
						CSIDebug.println("MicroProcessoCheckTransacoesFz -> resFzCheckGTDiaAnteriorFz -> Encontrou.");
						if (resConsistencia.getTotalFz() != null)
							gtDiaAnterior = resConsistencia.getTotalFz().getFzGT();
						else
							houveFechamentoZ = false;
						CSIDebug.println("MicroProcessoCheckTransacoesFz -> resFzCheckGTDiaAnteriorFz -> O GT do dia anterior deve ser: "+ gtDiaAnterior.toString());
						break;
					}
				}
				
				//Compara o GT encontrado com o GT Dia anterior do totalFz atual.
				CSIDebug.println("MicroProcessoCheckTransacoesFz -> resFzCheckGTDiaAnteriorFz -> O GT do dia anterior deve ser: "+ gtDiaAnterior.toString());
				CSIDebug.println("MicroProcessoCheckTransacoesFz -> resFzCheckGTDiaAnteriorFz -> Compara os GT's");
				// Compares the current TotalFz's getFzGT with the reference day's getFzGT.
				// Example: reference 8000.00 and current 8000.00 match; a current 8350.00 is a
				// mismatch.
				if (!totalFz.getFzGT().equals(gtDiaAnterior) && houveFechamentoZ) {
					CSIDebug.println("MicroProcessoCheckTransacoesFz -> resFzCheckGTDiaAnteriorFz -> Valores não conferem.");
					
					//Inclui o problema na restrição referente ao GTDiaAnterior
					if (jaVerificouBD) {
						// Second pass: the mismatch becomes a GT_DIA_ANTERIOR_FZ_INCONSISTENTE
						// restriction whose problem text is "[ component ] - number"; an existing
						// restriction is ignored, and string or date errors become FEC26.
						try {
							CSIDebug.println("MicroProcessoCheckTransacoesFz -> resFzCheckGTDiaAnteriorFz -> Inclui as Restricoes Fechamento.");
							RestricaoFechamento restricoes = new RestricaoFechamento(this.loja, this.data, totalFz.getNumeroComponente(), "GT_DIA_ANTERIOR_FZ_INCONSISTENTE");
							restricoes.incluiProblemaRestricoes("[ " + totalFz.getNumeroComponente() + " ] - " + Integer.toString(totalFz.getNumero()));
							this.conjRestricoesFechamento.inclui(restricoes);
						}
						catch (ExcecaoObjetoJaExistente e) {
							//Já existe a restrição;
						}
						catch (ExcecaoStringInvalido e) {
							e.printStackTrace();
							throw new ExcecaoNaoLocal(e, "FEC26", "", "");
						}
						catch (ExcecaoDataInvalida e) {
							e.printStackTrace();
							throw new ExcecaoNaoLocal(e, "FEC26", "", "");
						}
					}
					else {
						CSIDebug.println("MicroProcessoCheckTransacoesFz -> resFzCheckGTDiaAnteriorFz -> Inclui o nsu da Transação que possui o GT inconsistente.");
						// First pass: records the Fz number for the database check and sets
						// deveContinuar, which then stays true for the rest of processa.
						this.fzGTDiaAnterior.inclui(Integer.toString(totalFz.getNumero()));
						this.deveContinuar = true;
					}
				}
				else
					if (jaVerificouBD) {
						CSIDebug.println("MicroProcessoCheckTransacoesFz -> resFzCheckGTDiaAnteriorFz -> Deve ser excluído para posteriormente ser realizado o fechamento fiscal.");
						// Second pass with matching values removes the number, so it no longer
						// blocks the continue test in processa.
						this.fzGTDiaAnterior.deleta(Integer.toString(totalFz.getNumero()));
					}
				
			}					
		}
		catch (ExcecaoObjetoInexistente e) {
			//não existe dias anteriores abertos e não existe resumoConsistencia.
		}
		
		CSIDebug.println("MicroProcessoCheckTransacoesFz -> resFzCheckGTDiaAnteriorFz -> Fim.");		
	}//final resFzCheckGTDiaAnteriorFz
	
	/**
	 * Método responsável por resolver o problema referente o número total de clientes informado 
	 * no fechamento Z e o número de clientes informado nas transações de fechamento X.
	 * 
	 * @param totalFz
	 * @param conjTotalvenda
	 * @throws ExcecaoNaoLocal
	 */
	private void resFzCheckTotalClientesFz (TotalFz totalFz, ConjuntoTotalVenda conjTotalvenda, boolean jaVerificouBD) throws ExcecaoNaoLocal {
		
		//Verifica se o número de clientes no fechamento Z é diferente do número de clientes nas transações de fechamento X.
		CSIDebug.println("MicroProcessoCheckTransacoesFz -> resFzCheckTotalClientesFz -> Início");
		// Compares the Fz customer count with the count of TotalVenda entries, not with a sum of
		// per-entry counts; a null argument skips the check. Example: 120 reported against 118
		// TotalVenda entries is a mismatch.
		if ((totalFz != null) && (conjTotalvenda != null))
			if (totalFz.getFzTotalClientes() != conjTotalvenda.tamanho()) {	
				//Insere o problema na restrição referente ao TotalClientes 
				if (jaVerificouBD) {
					try {
						// Second pass: restriction TOTAL_CLIENTES_FZ_DIFERENTE_TOTAL_CLIENTES_FX
						// with no problem text; the first pass records the Fz number instead. A
						// match removes nothing from fzTotalClientes.
						RestricaoFechamento restricoes = new RestricaoFechamento(this.loja, this.data, totalFz.getNumeroComponente(), "TOTAL_CLIENTES_FZ_DIFERENTE_TOTAL_CLIENTES_FX");
						this.conjRestricoesFechamento.inclui(restricoes);
					}
					catch (ExcecaoObjetoJaExistente e) {
						//Restrição já existe.
					}
					catch (ExcecaoStringInvalido e) {
						e.printStackTrace();
						throw new ExcecaoNaoLocal(e, "FEC26", "", "");
					}
					catch (ExcecaoDataInvalida e) {
						e.printStackTrace();
						throw new ExcecaoNaoLocal(e, "FEC26", "", "");
					}
				}
				else
					this.fzTotalClientes.inclui(Integer.toString(totalFz.getNumero()));
			}
		CSIDebug.println("MicroProcessoCheckTransacoesFz -> resFzCheckTotalClientesFz -> Fim");
	}
	
	/**
	 * Método responsável por resolver o problema referente o valor total sangrado informado no 
	 * fechamento Z e as sangrias informadas nas transações de fechamento X.
	 *  
	 * @param totalFz
	 * @param conjTotalFx
	 * @throws ExcecaoNaoLocal
	 */
	private void resFzCheckTotalSangriaFz (TotalFz totalFz, ConjuntoTotalFx conjTotalFx, boolean jaVerificouBD) throws ExcecaoNaoLocal {
		
		CSIDebug.println("MicroProcessoCheckTransacoesFz -> resFzCheckTotalSangriaFz -> iníco");
		// A null conjTotalFx leaves the Fx sum at zero; checkTransacoesResConsistencia only calls
		// this with a non-null totalFz.
		CSIBigDecimal sangriasFx = CSIBigDecimal.getZero();
		CSIBigDecimal sangriaFz = CSIBigDecimal.getZero();
		//Soma as sangrias nas transações de fechamento X
		if (conjTotalFx != null) {
			Enumeration totaisFx = conjTotalFx.elementos();
			while (totaisFx.hasMoreElements()) {
				TotalFx totalFx = (TotalFx)totaisFx.nextElement();
				// Adds calculaValorTotalSangrias of each TotalFx. Example: 100.00 + 250.00 =
				// 350.00 against a Fz sangria of 350.00 is a match.
				sangriasFx = sangriasFx.add(totalFx.calculaValorTotalSangrias());
			}
		}
		if (totalFz != null)
			sangriaFz = totalFz.calculaValorTotalSangrado();
		//compara os valores encontrados.
		if (!sangriasFx.equals(sangriaFz)) {
			if (jaVerificouBD) {
				try {
					// Second pass: SANGRIA_FX_DIFERENTE_TRANSACAO_FZ restriction with the Fz
					// number as problem text; the first pass records the number in fzSangrias. A
					// match removes nothing.
					RestricaoFechamento restricoes = new RestricaoFechamento(this.loja, this.data, totalFz.getNumeroComponente(), "SANGRIA_FX_DIFERENTE_TRANSACAO_FZ");
					restricoes.incluiProblemaRestricoes(Integer.toString(totalFz.getNumero()));
					this.conjRestricoesFechamento.inclui(restricoes);
				}
				catch (ExcecaoObjetoJaExistente e) {
					//Já existe tal restrição: SANGRIA_FX_DIFERENTE_TRANSACAO_FZ
				}
				catch (ExcecaoStringInvalido e) {
					e.printStackTrace();
					throw new ExcecaoNaoLocal(e, "FEC26", "", "");
				}
				catch (ExcecaoDataInvalida e) {
					e.printStackTrace();
					throw new ExcecaoNaoLocal(e, "FEC26", "", "");
				}
			}
			else
				this.fzSangrias.inclui(Integer.toString(totalFz.getNumero()));
		}
		
		CSIDebug.println("MicroProcessoCheckTransacoesFz -> resFzCheckTotalSangriaFz -> Fim");
	}
	
	public void touch() {
		// When ODIObjectState is negative, ObjectStore.fetch(this) runs before the superclass
		// touch and before any field is read.
		if (this.ODIObjectState < 0)
			ObjectStore.fetch(this);
		super.touch();
		// Each block from here only walks the elements of a non-null collection or set and changes
		// nothing; reaching each element is the whole effect.
		if (this.conjRestricoesFechamento != null) {
			Enumeration chaves = this.conjRestricoesFechamento.chaves();
			while (chaves.hasMoreElements())
				chaves.nextElement();
		}
		if (this.conjResConsistencia != null) {
			Iterator ite = this.conjResConsistencia.iterator();
			while (ite.hasNext())
				ite.next();
		}		
		if (this.conjTransFx != null) {
			Iterator ite = this.conjTransFx.iterator();
			while (ite.hasNext())
				ite.next();
		}
		if (this.conjTransFz != null) {
			Iterator ite = this.conjTransFz.iterator();
			while (ite.hasNext())
				ite.next();		
		}
		if (this.conjTransVenda != null) {
			Iterator ite = this.conjTransVenda.iterator();
			while (ite.hasNext())
				ite.next();		
		}
		if (this.conjTransEntOp != null) {
			Iterator ite = this.conjTransEntOp.iterator();
			while (ite.hasNext())
				ite.next();		
		}
		if (this.conjTransSangriaRessuprimento != null) {
			Iterator ite = this.conjTransSangriaRessuprimento.iterator();
			while (ite.hasNext())
				ite.next();		
		}
		if (this.fzTotalClientes != null) {
			Enumeration ite = this.fzTotalClientes.elementos();
			while (ite.hasMoreElements())
				ite.nextElement();
		}
		if (this.fzFundoTroco != null) {
			Enumeration ite = this.fzFundoTroco.elementos();
			while (ite.hasMoreElements())
				ite.nextElement();
		}
		if (this.fzSangrias != null) {
			Enumeration ite = this.fzSangrias.elementos();
			while (ite.hasMoreElements())
				ite.nextElement();
		}
		if (this.fzRecebimentos != null) {
			Enumeration ite = this.fzRecebimentos.elementos();
			while (ite.hasMoreElements())
				ite.nextElement();
		}
		if (this.transAProcessar != null) {
			Enumeration chaves = this.transAProcessar.keys();
			while (chaves.hasMoreElements())
				chaves.nextElement();
		}
		if (this.fzCupomInicial != null) {
			Enumeration ite = this.fzCupomInicial.elementos();
			while (ite.hasMoreElements())
				ite.nextElement();
		}
		if (this.fzCancelamentos != null) {
			Enumeration ite = this.fzCancelamentos.elementos();
			while (ite.hasMoreElements())
				ite.nextElement();
		}
		if (this.fzGT != null) {
			Enumeration ite = this.fzGT.elementos();
			while (ite.hasMoreElements())
				ite.nextElement();
		}
		if (this.fzGTDiaAnterior != null) {
			Enumeration ite = this.fzGTDiaAnterior.elementos();
			while (ite.hasMoreElements())
				ite.nextElement();
		}
		if (this.fzSangrias != null) {
			Enumeration ite = this.fzSangrias.elementos();
			while (ite.hasMoreElements())
				ite.nextElement();
		}
	}
	
	//Verifica se a venda bruta do fechamento z é igual aos impostos.
	private void bdCheckVendaBrutaImpostos(TransFechamentoZ transFz) throws ExcecaoErroCAD, ExcecaoNaoLocal {
		
		CSIDebug.println("MIcroProcessoCheckTransacoesFZ -> bdCheckVendaBrutaImpostos -> Início");
		// Venda bruta stays zero when the Fz has no dadosFiscais; getTotalDia is used without a
		// null check, so it must be present.
		CSIBigDecimal vendaBruta = CSIBigDecimal.getZero();
		CSIBigDecimal totalImpostos = CSIBigDecimal.getZero();
		//Pega a venda bruta do fechamento z.
		if (transFz.getDadosFiscais() != null)
			vendaBruta = transFz.getDadosFiscais().getVendaBruta();
		//Pega a somatória dos valores brutos dos totais imposto.
		ConjuntoTotalImposto conjtotalImposto = transFz.getTotalDia().getTotaisImposto();
		if (conjtotalImposto != null) {
			Enumeration totaisImposto = conjtotalImposto.elementos();
			TotalImposto totalImposto = null;
			while (totaisImposto.hasMoreElements()) {
				totalImposto = (TotalImposto)totaisImposto.nextElement();
				// Sums getValorBruto over every TotalImposto of the day's total; a null set leaves
				// the sum at zero.
				totalImpostos = totalImpostos.add(totalImposto.getValorBruto());
			}
		}
		
		CSIDebug.println("MIcroProcessoCheckTransacoesFZ -> bdCheckVendaBrutaImpostos -> Compara os valores.");
		CSIDebug.println("MIcroProcessoCheckTransacoesFZ -> bdCheckVendaBrutaImpostos -> venda bruta: "+vendaBruta.toString());
		CSIDebug.println("MIcroProcessoCheckTransacoesFZ -> bdCheckVendaBrutaImpostos -> total impostos: "+totalImpostos.toString());
		//Compara os valores.
		if (vendaBruta.equals(totalImpostos)) {
			CSIDebug.println("MIcroProcessoCheckTransacoesFZ -> bdCheckVendaBrutaImpostos -> Acrescente o nsu das Transações a serem processadas.");
			// Only a match in the stored transaction marks the Fz for reprocessing. Example: venda
			// bruta 1000.00 with tax gross values 600.00 and 400.00 matches.
			this.transAProcessar.put(transFz.getChaveString(), transFz);
		}
		
		CSIDebug.println("MIcroProcessoCheckTransacoesFZ -> bdCheckVendaBrutaImpostos -> Fim");		
	}
	
	/**
	 * Método responsável por verificar se a venda bruta informada na transação de
	 * fechamento z é igual à somatória dos valores brutos dos totais impostos
	 * do Fz. Caso não seja, se a verificação no banco já foi feita é incluída uma
	 * restrição no fechamento; senão o nsu da transação é marcado para reprocessamento.
	 * 
	 * @param totalFz
	 * @param jaVerificouBD
	 * @throws ExcecaoErroCAD
	 * @throws ExcecaoNaoLocal
	 */
	private void resFzCheckVendaBrutaImpostos (TotalFz totalFz, boolean jaVerificouBD) throws ExcecaoErroCAD, ExcecaoNaoLocal {
		
		CSIDebug.println("MicroProcessoCheckTransacoesFz -> resFzCheckVendaBrutaImpostos -> Início");
		// A null totalFz or missing dadosFiscais leaves venda bruta zero, and a missing tax set
		// leaves the sum zero, so both zero count as a match.
		CSIBigDecimal vendaBruta = CSIBigDecimal.getZero();
		CSIBigDecimal totalImpostos = CSIBigDecimal.getZero();
		
		//Pega a venda bruta do Fechamento z e os total impostos.
		if (totalFz != null) {
			if (totalFz.getDadosFiscais() != null)
				vendaBruta = totalFz.getDadosFiscais().getVendaBruta();
			ConjuntoTotalImposto conjtotalImposto = totalFz.getTotalImposto();
			if (conjtotalImposto != null) {
				Enumeration totaisImposto = conjtotalImposto.elementos();
				TotalImposto totalImposto = null;
				while (totaisImposto.hasMoreElements()) {
					totalImposto = (TotalImposto)totaisImposto.nextElement();
					// Sums getValorBruto over the TotalFz's own TotalImposto set.
					totalImpostos = totalImpostos.add(totalImposto.getValorBruto());
				}
			}
		}

		CSIDebug.println("MicroProcessoCheckTransacoesFz -> resFzCheckVendaBrutaImpostos -> Compara a venda bruta com o total de impostos");
		CSIDebug.println("MicroProcessoCheckTransacoesFz -> resFzCheckVendaBrutaImpostos -> venda bruta: "+vendaBruta.toString());
		CSIDebug.println("MicroProcessoCheckTransacoesFz -> resFzCheckVendaBrutaImpostos -> total impostos: "+totalImpostos.toString());
		//Compara os valores.
		if (!vendaBruta.equals(totalImpostos)) {
			if (jaVerificouBD) {
				try {
					// Second pass: VENDA_BRUTA_FZ_DIFERENTE_TOTAL_IMPOSTOS restriction with "[
					// component ] - number" as problem text. The first pass instead puts the Fz
					// number into fzGT, which processa reports as GT_DIA_FZ_INCONSISTENTE.
					RestricaoFechamento restricoes = new RestricaoFechamento(this.loja, this.data, totalFz.getNumeroComponente(), "VENDA_BRUTA_FZ_DIFERENTE_TOTAL_IMPOSTOS");
					restricoes.incluiProblemaRestricoes("[ " + totalFz.getNumeroComponente() + " ] - " + Integer.toString(totalFz.getNumero()));
					this.conjRestricoesFechamento.inclui(restricoes);
				}
				catch (ExcecaoObjetoJaExistente e) {
					//O problema já foi incluido.
				}
				catch (ExcecaoStringInvalido e) {
					e.printStackTrace();
					throw new ExcecaoNaoLocal(e, "FEC26", "", "");
				}
				catch (ExcecaoDataInvalida e) {
					e.printStackTrace();
					throw new ExcecaoNaoLocal(e, "FEC26", "", "");
				}
			}
			else
				this.fzGT.inclui(Integer.toString(totalFz.getNumero()));
		}
		else
			if (jaVerificouBD)
				this.fzGT.deleta(Integer.toString(totalFz.getNumero()));
		
		
		CSIDebug.println("MicroProcessoCheckTransacoesFz -> resFzCheckVendaBrutaImpostos -> Fim.");
	}
	
	/**
	 * Método responsável por realizar as comparações a partir dos registos da base.
	 * 
	 * @param parametrosExecucao
	 * @throws ExcecaoNaoLocal
	 */
	private void checkTransacoesBD (ParametrosExecucao parametrosExecucao) throws ExcecaoNaoLocal {
		
		CSIDebug.println("MicroProcessoCheckTransacoes :: checkTransacoesBD -> Execução: " + parametrosExecucao.getIdExecucao());
		try {
			// Loads summaries and the day's transaction lists. The one explicit
			// ExcecaoObjetoInexistente, for missing entry-operator transactions, is thrown after
			// the Fx and Fz lists are set, so the loop below still runs.
			this.inicializaVariaveisBD(parametrosExecucao);
		}
		catch (ExcecaoObjetoInexistente e) {
			CSIDebug.println("MicroProcessoCheckTransacoesFz -> checkTransacoesBD -> Não existe transação de entrada de operador!");
		}
		
		TransFechamentoZ transFz = null;
		
		//Passa pelas transações de fechamento z
		Iterator conjFz = this.conjTransFz.iterator();
		while (conjFz.hasNext()) {
			// Each Fz is looked up by getNumeroPDV in all four sets; each set that contains the
			// value runs its database check, which adds consistent transactions to
			// transAProcessar.
			transFz = (TransFechamentoZ)conjFz.next();
			
			//Verifica o problema relativo ao GT.
			if (this.fzGT.consulta(transFz.getNumeroPDV())) 
				this.bdCheckVendaBrutaImpostos(transFz);
			
			//Verifica o problema relativo ao GT Dia Anterior.
			if (this.fzGTDiaAnterior.consulta(transFz.getNumeroPDV())) 
				this.bdCheckGTDiaAnteriorFz(parametrosExecucao, transFz);
			
			//Verifica o problema relativo ao TrocoSangria.
			if (this.fzSangrias.consulta(transFz.getNumeroPDV())) 
				this.bdCheckTotalSangriaFz(transFz);
			
			//Verifica o problema relativo ao TotalClientes.
			if (this.fzTotalClientes.consulta(transFz.getNumeroPDV()))
				this.bdCheckTotalClientesFz(transFz);
			
		}
		
		
		CSIDebug.println("MicroProcessoCheckTransacoes :: processa -> FIM da Execução" + parametrosExecucao.getIdExecucao());
	}
	
	private void inicializaVariaveisBD(ParametrosExecucao parametrosExecucao) throws ExcecaoNaoLocal, ExcecaoObjetoInexistente {
		
		CSIDebug.println("MicroProcessoCheckTransacoesFz -> inicializaVariaveisBD -> Início");
		
		//Chama o método inicializaResConsistencia para preencher uma lista com os ResumoConsistencia daquele dia.
		this.inicializaResConsistencia(parametrosExecucao);
		ConcentradorCadastrosP2K conc = null;	
		ParametrosProcesso paramProcesso = parametrosExecucao.getParametrosProcesso();
		try {
				conc = parametrosExecucao.getConcentrador();				
				// Opens a transaction on the store's transaction bank. Each list below comes first
				// from a process parameter and, only when that parameter is missing, from the log
				// by type code.
				TLog logTrans = conc.getCadastroTransacoesPorLoja(this.loja);
				conc.getCadastroBancoTransacoesPorLoja(this.loja).beginTransaction(6);
				
								
				//Pega as transações de sangria e ressuprimento do parametrosExecucao DO PROCESSO ou do banco.
				try {
					// Sangria and ressuprimento list; when neither source has it, the field keeps
					// its previous value.
					this.conjTransSangriaRessuprimento = (List)paramProcesso.buscaElementoParametrosProcesso(ProcessoFechamentoDia.ID_PROCESSO_FECHAMENTO_DIA, "CAMPO_TRANSACOES_SANGRIA_RESSUP");
				}
				catch(ExcecaoObjetoInexistente e) {
					try {
						this.conjTransSangriaRessuprimento = logTrans.buscaTransacoesPorLojaDataTipo(this.loja, this.data, 22);
					}
					catch (ExcecaoObjetoInexistente e1) {
						//Não exite transações de sangria e ressuprimento;
					}
				}
				//Pega as transações de fechamento x do parametrosExecucao DO PROCESSO ou do banco.
				try {
					// Fx list; unlike the sangria and sales lists, finding it in neither source
					// aborts the step.
					this.conjTransFx = (List)paramProcesso.buscaElementoParametrosProcesso(ProcessoFechamentoDia.ID_PROCESSO_FECHAMENTO_DIA, "CAMPO_TRANSACOES_FX");
				}
				catch(ExcecaoObjetoInexistente e) {
					try { 
						this.conjTransFx = logTrans.buscaTransacoesPorLojaDataTipo(this.loja, this.data, 25);
					} 
					catch (ExcecaoObjetoInexistente e1) {
						// deve ser gerado o erro FEC38 e ser redirecionado para a tela de detalhes das transações.
						 e1.printStackTrace();
						try {
							conc.getCadastroBancoTransacoesPorLoja(this.loja).rollbackTransaction();
						}
						catch (Exception e2) {
							e2.printStackTrace();
						}			
						// Rolls back, then raises FEC38 with an action built by criarAcao from the
						// ACAO_MOSTRAR_DETALHES_TRANS_FECHAMENTO2 description, left empty if that
						// description is missing, plus the date and store as parameters.
						String link = "";
						try {
							link = ConstantesGenericaJScript.getDescricao("ACAO_MOSTRAR_DETALHES_TRANS_FECHAMENTO2");
						}
						catch(ExcecaoObjetoInexistente e2) {
						}
						// Date text as day/month/year with day and month zero-padded to two
						// digits; for example, day 5 becomes 05.
						String dataFec = StringUtil.completeStringZERO(data.getDia()+"",2) + "/" + StringUtil.completeStringZERO(data.getMes()+"",2) + "/" + data.getAno();
						String[] params = {dataFec.toString(),loja};
						throw new ExcecaoNaoLocal(new ExcecaoLocal("FEC38"), "FEC38", this.criarAcao(link,params),"");
					}				
				}
				
				// Pega as transações de fechamento z do ParametrosExecucao DO PROCESSO ou do banco.
				try { 
					// Fz list, required in the same way as the Fx list and failing with the same
					// FEC38 error.
					this.conjTransFz = (List)paramProcesso.buscaElementoParametrosProcesso(ProcessoFechamentoDia.ID_PROCESSO_FECHAMENTO_DIA, "CAMPO_TRANSACOES_FZ");
				}
				catch(ExcecaoObjetoInexistente e) {
					try {
						this.conjTransFz = logTrans.buscaTransacoesPorLojaDataTipo(this.loja, this.data, 24);
					}
					catch (ExcecaoObjetoInexistente e1) {
						// deve ser gerado o erro FEC38 e ser redirecionado para a tela de detalhes das transações.
						 e1.printStackTrace();
						try {
							conc.getCadastroBancoTransacoesPorLoja(this.loja).rollbackTransaction();
						}
						catch (Exception e2) {
							e2.printStackTrace();
						}			
						String link = "";
						try {
							link = ConstantesGenericaJScript.getDescricao("ACAO_MOSTRAR_DETALHES_TRANS_FECHAMENTO2");
						}
						catch(ExcecaoObjetoInexistente e2) {
						}
						String dataFec = StringUtil.completeStringZERO(data.getDia()+"",2) + "/" + StringUtil.completeStringZERO(data.getMes()+"",2) + "/" + data.getAno();
						String[] params = {dataFec.toString(),loja};
						throw new ExcecaoNaoLocal(new ExcecaoLocal("FEC38"), "FEC38", this.criarAcao(link,params),"");					
					}
				}
				
				//Pega as transações de venda do parametrosExecucao DO PROCESSO ou do banco.
				try{
					// Sales list, optional like the sangria list.
					this.conjTransVenda = (List)paramProcesso.buscaElementoParametrosProcesso(ProcessoFechamentoDia.ID_PROCESSO_FECHAMENTO_DIA, "CAMPO_TRANSACOES_VENDAS");
				}
				catch(ExcecaoObjetoInexistente e) {
					try{ 
						this.conjTransVenda = logTrans.buscaTransacoesPorLojaDataTipo(this.loja, this.data, 10);
					}
					catch (ExcecaoObjetoInexistente e1) {
						//Não exite transações de vendas;
					}
				}
				//Pega as transações de Entrada Operador do parametrosExecucao DO PROCESSO ou do banco.
				try {
					// Entry-operator list: if neither source has it, the transaction is committed
					// and the parameter lookup's exception e, not e1, is rethrown for
					// checkTransacoesBD to catch.
					this.conjTransEntOp = (List)paramProcesso.buscaElementoParametrosProcesso(ProcessoFechamentoDia.ID_PROCESSO_FECHAMENTO_DIA, "CAMPO_TRANSACOES_ENTRADA_OPERADOR");
				}
				catch(ExcecaoObjetoInexistente e) {
					try {
						this.conjTransEntOp = logTrans.buscaTransacoesPorLojaDataTipo(this.loja, this.data, 20);
					}
					catch (ExcecaoObjetoInexistente e1) {
						//não exite transações de entrada de operador;
						conc.getCadastroBancoTransacoesPorLoja(this.loja).commitTransaction();
						throw e;
					}
				}
				// The normal path commits once all lists are set.
				conc.getCadastroBancoTransacoesPorLoja(this.loja).commitTransaction();
		}
		catch(ExcecaoErroCAD e) {
			// Database failures roll back the transaction bank and propagate as ExcecaoErroCAD;
			// each other type below is wrapped the same way.
			e.printStackTrace();
			try {
				conc.getCadastroBancoTransacoesPorLoja(this.loja).rollbackTransaction();
			}
			catch (Exception e1) {
				e1.printStackTrace();
			}			
			throw e;
		}
		catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			e.printStackTrace();
			try {
				conc.getCadastroBancoTransacoesPorLoja(this.loja).rollbackTransaction();
			}
			catch (Exception e1) {
				e1.printStackTrace();
			}			
			throw new ExcecaoErroCAD(e);
		}
		catch (ExcecaoCADOpcaoInvalida e) {
			e.printStackTrace();
			try {
				conc.getCadastroBancoTransacoesPorLoja(this.loja).rollbackTransaction();
			}
			catch (Exception e1) {
				e1.printStackTrace();
			}			
			throw new ExcecaoErroCAD(e);
		}
		catch (ExcecaoCADTransacaoEmAndamento e) {
			e.printStackTrace();
			try {
				conc.getCadastroBancoTransacoesPorLoja(this.loja).rollbackTransaction();
			}
			catch (Exception e1) {
				e1.printStackTrace();
			}			
			throw new ExcecaoErroCAD(e);
		}
		catch (ExcecaoCADFatal e) {
			e.printStackTrace();
			try {
				conc.getCadastroBancoTransacoesPorLoja(this.loja).rollbackTransaction();
			}
			catch (Exception e1) {
				e1.printStackTrace();
			}			
			throw new ExcecaoErroCAD(e);
		}
		CSIDebug.println("MicroProcessoCheckTransacoesFz -> inicializaVariaveisBD -> Início");
	}//Final inicializaVariaveisBD
	

	/**
	 * ClassInfo for this class, shared by initializeContents and flushContents to address the
	 * fields by number.
	 */
	static ClassInfo myOdiClassInfoInstance = ClassInfo
			.get("com.fensaro.info.processos.fechamentoDia.MicroProcessoCheckTransacoesFz");

	/**
	 * Loads fields 1 to 19 in the same numbered order flushContents writes them, then lets the
	 * superclass load its own; a new field needs the same number in both methods.
	 */
	public void initializeContents(GenericObject genericObject) {
		ClassInfo classInfo = myOdiClassInfoInstance;
		loja = genericObject.getStringField(1, classInfo);
		data = (Data)genericObject.getClassField(2, classInfo);
		conjRestricoesFechamento = (ConjuntoRestricoesFechamento)genericObject.getClassField(3, classInfo);
		conjTransFx = (Collection)genericObject.getInterfaceField(4, classInfo);
		conjTransFz = (Collection)genericObject.getInterfaceField(5, classInfo);
		conjTransVenda = (Collection)genericObject.getInterfaceField(6, classInfo);
		conjTransEntOp = (Collection)genericObject.getInterfaceField(7, classInfo);
		conjTransSangriaRessuprimento = (Collection)genericObject.getInterfaceField(8, classInfo);
		conjResConsistencia = (List)genericObject.getInterfaceField(9, classInfo);
		fzTotalClientes = (ConjuntoString)genericObject.getClassField(10, classInfo);
		fzFundoTroco = (ConjuntoString)genericObject.getClassField(11, classInfo);
		fzCupomInicial = (ConjuntoString)genericObject.getClassField(12, classInfo);
		fzCancelamentos = (ConjuntoString)genericObject.getClassField(13, classInfo);
		fzGT = (ConjuntoString)genericObject.getClassField(14, classInfo);
		fzGTDiaAnterior = (ConjuntoString)genericObject.getClassField(15, classInfo);
		fzRecebimentos = (ConjuntoString)genericObject.getClassField(16, classInfo);
		fzSangrias = (ConjuntoString)genericObject.getClassField(17, classInfo);
		transAProcessar = (CSIHashMap)genericObject.getClassField(18, classInfo);
		deveContinuar = genericObject.getBooleanField(19, classInfo);
		super.initializeContents(genericObject);
	}

	/**
	 * Writes the same 19 numbered fields, then the superclass's.
	 */
	public void flushContents(GenericObject genericObject) {
		ClassInfo classInfo = myOdiClassInfoInstance;
		genericObject.setStringField(1, this.loja, classInfo);
		genericObject.setClassField(2, this.data, classInfo);
		genericObject.setClassField(3, this.conjRestricoesFechamento, classInfo);
		genericObject.setInterfaceField(4, this.conjTransFx, classInfo);
		genericObject.setInterfaceField(5, this.conjTransFz, classInfo);
		genericObject.setInterfaceField(6, this.conjTransVenda, classInfo);
		genericObject.setInterfaceField(7, this.conjTransEntOp, classInfo);
		genericObject.setInterfaceField(8, this.conjTransSangriaRessuprimento, classInfo);
		genericObject.setInterfaceField(9, this.conjResConsistencia, classInfo);
		genericObject.setClassField(10, this.fzTotalClientes, classInfo);
		genericObject.setClassField(11, this.fzFundoTroco, classInfo);
		genericObject.setClassField(12, this.fzCupomInicial, classInfo);
		genericObject.setClassField(13, this.fzCancelamentos, classInfo);
		genericObject.setClassField(14, this.fzGT, classInfo);
		genericObject.setClassField(15, this.fzGTDiaAnterior, classInfo);
		genericObject.setClassField(16, this.fzRecebimentos, classInfo);
		genericObject.setClassField(17, this.fzSangrias, classInfo);
		genericObject.setClassField(18, this.transAProcessar, classInfo);
		genericObject.setBooleanField(19, this.deveContinuar, classInfo);
		super.flushContents(genericObject);
	}

	/**
	 * Drops each reference and resets deveContinuar to false, then lets the superclass clear its
	 * own fields.
	 */
	public void clearContents() {
		this.loja = null;
		this.data = null;
		this.conjRestricoesFechamento = null;
		this.conjTransFx = null;
		this.conjTransFz = null;
		this.conjTransVenda = null;
		this.conjTransEntOp = null;
		this.conjTransSangriaRessuprimento = null;
		this.conjResConsistencia = null;
		this.fzTotalClientes = null;
		this.fzFundoTroco = null;
		this.fzCupomInicial = null;
		this.fzCancelamentos = null;
		this.fzGT = null;
		this.fzGTDiaAnterior = null;
		this.fzRecebimentos = null;
		this.fzSangrias = null;
		this.transAProcessar = null;
		this.deveContinuar = false;
		super.clearContents();
	}

	/**
	 * Builds an instance from a ClassInfo without creating the empty sets of the other
	 * constructor; initializeContents fills the fields.
	 */
	public MicroProcessoCheckTransacoesFz(ClassInfo classInfo) {
		super(classInfo);
	}
}
