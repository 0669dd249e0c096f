/*
 * Runs the pre-checks for closing a store's business day and marks that day's closing transaction
 * as in progress. processa is the entry point. It asks FechamentoDiaR whether every component of
 * the store is in technical intervention and stores the answer in the per-store buffer from
 * ListaBufferLojasR. When they are not all in intervention, it checks summaries and the day
 * opening, updates the closing transaction, and then walks the store's sale components. For each
 * component it looks up closing and opening transactions and records, in that shared buffer, which
 * components were set to technical intervention, sent for base processing, or left unclosed.
 */
package com.fensaro.services.fechamentoDiaRelacional;

import com.fensaro.info.consultas.ConjuntoRestricoesFechamento;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.parametrizacoes.ConfComponente;
import com.fensaro.info.situacoes.ChaveSituacaoComponente;
import com.fensaro.info.situacoes.SituacaoComponente;
import com.fensaro.info.tiposGerais.ConjuntoString;
import com.fensaro.info.transacoes.sp.rotinasOperacionais.TransFechamentoDia;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.dal.excecoes.ExcecaoCAD;
import com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;

/**
 * Holds no fields of its own; all state shared between the methods lives in the store buffer
 * returned by ListaBufferLojasR.getBufferLoja for the store code.
 */
public class ChecaPreCondicoesFDR {

	public ChecaPreCondicoesFDR() throws ExcecaoNaoLocal {
	}

	/**
	 * Finds or creates the day-closing transaction for the store and date and leaves it with
	 * status "emAndamento" and the given user. Each database write sits in its own begin/commit
	 * pair. A day already closed with "sucesso" stops the call with FEC29.
	 */
	public void atualizaStatusTransacaoFechamentoDia(String codigoLoja, Data dataFechamento, String codigoUsuario)
			throws ExcecaoNaoLocal {
		CSIDebug.println("\n\n ChecaPreCondicoesFDR -> atualizaStatusTransacaoFechamentoDia -> INICIO \n\n");
		try{
			TransFechamentoDia transacaoFechamento;
			try {

				CSIDebug
						.println("ChecaPreCondicoesFDR -> atualizaStatusTransacaoFechamentoDia -> Busca transacao de Fechamento de Dia, para a loja e data.");

				// A missing transaction surfaces as ExcecaoObjetoInexistente and is handled by the
				// creation branch below, not by a null check.
				transacaoFechamento = FabricaDALEP.getCadastroTransacoes().buscaTransFechDia(codigoLoja, dataFechamento);
				CSIDebug
						.println("ChecaPreCondicoesFDR -> atualizaStatusTransacaoFechamentoDia - Buscou a Transacao de fechamento - Chave= "
								+ transacaoFechamento.getChaveString());
				CSIDebug
						.println("ChecaPreCondicoesFDR -> atualizaStatusTransacaoFechamentoDia - transacaoFechamento.getStatusExecucao() = "
								+ transacaoFechamento.getStatusExecucao());
				// Both "insucesso" and "emAndamento" are reset to "emAndamento" and take the new
				// user, so a failed or interrupted close can be rerun. Any status other than the
				// three tested keeps its value but still has its restrictions cleared and is
				// saved.
				if (transacaoFechamento.getStatusExecucao().equals("insucesso")) {
					transacaoFechamento.setUserFechamento(codigoUsuario);
					try {
						transacaoFechamento.setStatusExecucao("emAndamento");
					} catch (ExcecaoStringInvalido esi) {
						throw new ExcecaoNaoLocal(
								esi,
								"FEC26",
								"",
								"Erro no momento de setar o status da Transação de Fechamento de dia para EM_ANDAMENTO.");
					}
				} else if (transacaoFechamento.getStatusExecucao().equals("emAndamento")) {
					transacaoFechamento.setUserFechamento(codigoUsuario);
					try {
						transacaoFechamento.setStatusExecucao("emAndamento");
					} catch (ExcecaoStringInvalido esi) {
						throw new ExcecaoNaoLocal(
								esi,
								"FEC26",
								"",
								"Erro no momento de setar o status da Transação de Fechamento de dia para EM_ANDAMENTO.");
					}
				} else if (transacaoFechamento.getStatusExecucao().equals("sucesso")) {
					CSIDebug
							.println("\n\n ChecaPreCondicoesFDR -> atualizaStatusTransacaoFechamentoDia -> O Fechamento de dia ja foi realizado com sucesso! \n\n");
					CSIDebug
							.println("\n\n ChecaPreCondicoesFDR -> atualizaStatusTransacaoFechamentoDia -> VAI LEVANTAR EXCECAO FEC29 - DIA JA FECHADO \n\n");
					// The error carries FEC29 with empty messages. processa matches this code so
					// that a repeated close skips the error treatment and only rethrows.
					throw new ExcecaoNaoLocal(
							new ExcecaoLocal("FEC29"),
							"FEC29",
							"",	// JOGO MENSAGEM ORIGINAL PARA LOG mas NÃO PARA O USUARIO
							"");
				}
				// APAGA CHECKLIST DA BASE DO SP 1
				transacaoFechamento.setRestricoesFechamento (new ConjuntoRestricoesFechamento ());
				CSIDebug
						.println("ChecaPreCondicoesFDR -> atualizaStatusTransacaoFechamentoDia - Vai alterar a transacaoFechamento ");
				// The restriction reset and the status change are persisted together by the single
				// atualiza call inside this transaction.
				FabricaDALEP.getBancoEP().beginTransaction(7);
				FabricaDALEP.getCadastroTransacoes().atualiza(transacaoFechamento);
				FabricaDALEP.getBancoEP().commitTransaction();
				CSIDebug
						.println("ChecaPreCondicoesFDR -> atualizaStatusTransacaoFechamentoDia - Alterou a transacaoFechamento ");
			} catch (ExcecaoObjetoInexistente inexistente) {
				// Não encontrou a transacao de fechameento logo não existe
				try {
					CSIDebug
							.println("ChecaPreCondicoesFDR -> atualizaStatusTransacaoFechamentoDia - Nao existe a Transacao de fechamento ");
					// A new record starts with processadoSP true, status "emAndamento" and the
					// user set before the insert, so it matches what the update branch would
					// leave.
					transacaoFechamento = new TransFechamentoDia(1000, dataFechamento, codigoLoja);
					transacaoFechamento.setProcessadoSP(true);
					transacaoFechamento.setStatusExecucao("emAndamento");
					transacaoFechamento.setUserFechamento(codigoUsuario);
					CSIDebug
							.println("ChecaPreCondicoesFDR -> atualizaStatusTransacaoFechamentoDia - transacaoFechamento.getCodigoLoja() = "
									+ transacaoFechamento.getCodigoLoja());
					CSIDebug
							.println("ChecaPreCondicoesFDR -> atualizaStatusTransacaoFechamentoDia - transacaoFechamento.getDataStr() = "
									+ transacaoFechamento.getDataStr());
					CSIDebug
							.println("ChecaPreCondicoesFDR -> atualizaStatusTransacaoFechamentoDia - transacaoFechamento.getNumeroPDV() = "
									+ transacaoFechamento.getNumeroPDV());
					CSIDebug
							.println("ChecaPreCondicoesFDR -> atualizaStatusTransacaoFechamentoDia - transacaoFechamento.getNumero() = "
									+ transacaoFechamento.getNumero());

					FabricaDALEP.getBancoEP().beginTransaction(7);
					FabricaDALEP.getCadastroTransacoes().inclui(transacaoFechamento);
					FabricaDALEP.getBancoEP().commitTransaction();
					CSIDebug
							.println("ChecaPreCondicoesFDR -> atualizaStatusTransacaoFechamentoDia - Inseriu a Transacao de fechamento ");
				} catch (ExcecaoStringInvalido esi) {
					esi.printStackTrace();
					FabricaDALEP.getBancoEP().rollbackTransaction();
					throw new ExcecaoNaoLocal(
							esi,
							"FEC26",
							"",
							"Erro no momento de setar o status da Transação de Fechamento de dia para EM_ANDAMENTO.");

				} catch (ExcecaoDataInvalida edi) {
					edi.printStackTrace();
					FabricaDALEP.getBancoEP().rollbackTransaction();
					throw new ExcecaoNaoLocal(
							edi,
							"FEC26",
							"",
							"Erro no momento de criar a Transação de Fechamento de dia.");

				} catch (ExcecaoObjetoJaExistente eoji) {
					// Não a encontrou, mas ao incluir acusou que já existia
					eoji.printStackTrace();
					FabricaDALEP.getBancoEP().rollbackTransaction();
					// This uses code EX19 instead of FEC26 to single out the case where the lookup
					// said absent but the insert found a duplicate.
					throw new ExcecaoNaoLocal(
							eoji,
							"EX19",
							"",
							"Erro na criação da Transação de Fechamento de Dia. Inicialmente acusou inexistência, ao inserir, acusou já existente.");

				}

			}
			CSIDebug
					.println("MicroProcCheckPreCondicoesFD -> atualizaStatusTransacaoFechamentoDia -> Fim");
		}catch (ExcecaoCAD e) {
			e.printStackTrace();
			// Any ExcecaoCAD from the lookup, update or insert is wrapped with an empty code and
			// rethrown as ExcecaoErroCAD.
			throw new ExcecaoErroCAD (new ExcecaoLocal ("", e) );
		}
		CSIDebug.println("\n\n ChecaPreCondicoesFDR -> atualizaStatusTransacaoFechamentoDia -> FIM \n\n");
	}	

	/**
	 * Verifies the day can be closed with respect to its opening. The lookup with component "0"
	 * reports whether the store's day is open. When it is not, the close is allowed only if the
	 * store buffer says every component is in technical intervention; otherwise FEC31 is raised.
	 */
	public void checkAberturaDia(String codigoLoja, Data dataAbertura) throws ExcecaoNaoLocal {
		CSIDebug.println("\n\n CheckPreCondicoesFD -> checkAberturaDia -> INICIO \n\n");
		try{
			boolean diaAberto = FabricaDALEP.getCadastroTransacoes().consultaMovLojaDataComp(
					codigoLoja, dataAbertura, "0");
			CSIDebug.println("CheckPreCondicoesAD -> checkAberturaDia -> Dia Aberto :"+diaAberto);
			// processa calls this only after storing false in the buffer's all-IT flag. So when
			// getBufferLoja hands back that same buffer, an unopened day ends here in FEC31.
			if (diaAberto == false) {
                BufferDadosFechamentoLojaR bufferFechamento = new BufferDadosFechamentoLojaR();
				bufferFechamento = ListaBufferLojasR.getBufferLoja(codigoLoja);
				boolean allCompEmIT = bufferFechamento.isAllIT();
				if(allCompEmIT==false){
					CSIDebug.println("CheckPreCondicoesAD -> checkAberturaDia -> Há componentes sem estar em IT ");
					CSIDebug.println("CheckPreCondicoesAD -> checkAberturaDia -> FEC31 ");
					throw new ExcecaoNaoLocal(new ExcecaoLocal ("FEC31"), "FEC31", "", "");
				}
			}
		
		}catch (ExcecaoErroCAD eca) {
			throw eca;
		}
		
				
		CSIDebug.println("\n\n ChecaPreCondicoesFD -> checkAberturaDia -> FIM \n\n");
	}

	

	/**
	 * Drives the whole pre-check for one store and date. Any ExcecaoNaoLocal is logged, passed to
	 * TratamentoErroFechamentoDiaR unless its code is FEC29 or FEC31, and always rethrown to the
	 * caller.
	 */
	public void processa(Data dataFec, String codLojaFec, SessaoComponente sessao) throws ExcecaoNaoLocal {
		Data data = null;
		String codigoLoja = "";
		String codigoUsuario = "";
		
		try{
			// MONITORA		
			Data dataInicioFec = new Data();
			
			CSIDebug.println("\n\n     *****************************************");
			CSIDebug.println("     INICIO DO FECHAMENTO DE DIA DA LOJA "+codLojaFec);
			CSIDebug.println("     DA DATA "+dataFec.getDia()+"/"+dataFec.getMes()+"/"+dataFec.getAno());
			CSIDebug.println("     INICIADO EM "+dataInicioFec.getDia()+"/"
					+dataInicioFec.getMes()+"/"+dataInicioFec.getAno()+"  "+dataInicioFec.getHora().getHoras()+
					":"+dataInicioFec.getHora().getMinutos());
			CSIDebug.println("     *****************************************");
			
			ParametrosInternacionalizacao inter = sessao.getParametrosInternacionalizacao();
			inter.getPadraoData();
			
			data = dataFec;
			codigoLoja = codLojaFec;
			// Status updates always record the fixed user "master", not a user taken from the
			// session.
			codigoUsuario = "master";
			
			CSIDebug.println("ChecaPreCondicoesFDR -> processa -> isAllComponentesIT - Loja :"+codigoLoja+" Data : "+data.getDia()+"/"+data.getMes()+"/"+data.getAno());

			// The situation lookup by date runs before isAllComponentesIT, and that result is
			// stored in the buffer so later methods such as checkAberturaDia read it from there.
			FechamentoDiaR.buscaSituacaoComponentePorData(codigoLoja, data);
			BufferDadosFechamentoLojaR bufferFechamento = new BufferDadosFechamentoLojaR();
			bufferFechamento = ListaBufferLojasR.getBufferLoja(codigoLoja);		
			bufferFechamento.setIsAllIT(FechamentoDiaR.isAllComponentesIT(codigoLoja));
			CSIDebug.println("ChecaPreCondicoesFDR -> processa -> isAllComponentesIT - "+bufferFechamento.isAllIT());
			
			// When some component is not in intervention, the order below is summaries, then
			// opening, then the transaction update, then the per-component checks. If
			// checkAberturaDia raises FEC31, the transaction is never touched.
			if(bufferFechamento.isAllIT() == false){		
			
				FechamentoDiaR.checkResumos(codigoLoja,data);
				checkAberturaDia(codigoLoja,data);
				
				CSIDebug.println("ChecaPreCondicoesFDR -> processa -> VAI PARA O ATUALIZA ");
				atualizaStatusTransacaoFechamentoDia(codigoLoja, data, codigoUsuario);
				checkFechamentoDiaComponentes(codigoLoja,data);
			} else {
				// When every component is in intervention, only the transaction status is updated;
				// summaries, the opening check and component checks are skipped.
				atualizaStatusTransacaoFechamentoDia(codigoLoja, data, codigoUsuario);
			}
			CSIDebug.println("ChecaPreCondicoesFDR :: processa -> FIM");
		}catch(ExcecaoNaoLocal e){
			CSIDebug.println("ChecaPreCondicoesFDR -> processa -> Erro! ");
			CSIDebug.println("ChecaPreCondicoesFDR -> processa -> Erro! Chama a função de Tratamento de erro de Micro Processo");
			CSIDebug.println("ChecaPreCondicoesFDR -> processa -> Erro! VAI IMPRIMIR COD");
			CSIDebug.println("ChecaPreCondicoesFDR -> processa -> Erro! Codigo = "+e.getCodigoInterno());
			// data and codigoLoja start as null and "" and are assigned early. If a failure comes
			// before that assignment, the error handler receives those initial values.
			if(!e.getCodigoInterno().equals("FEC29") && !e.getCodigoInterno().equals("FEC31")){
				TratamentoErroFechamentoDiaR.tratarErro(codigoLoja, data, sessao, e);
			}
			throw e;
		}
		
		CSIDebug.println("\n\n ChecaPreCondicoesFDR -> processa -> FIM \n\n\n\n\n\n");
	
	}	
	
	
	/**
	 * Classifies each sale component held in the store buffer by its transactions for the date.
	 * Those with a type 24 transaction are left alone. Those with neither type 24 nor type 21
	 * whose PDV status check returns false are set to technical intervention and moved to the
	 * buffer's IT set. The rest go to base processing and are rechecked afterwards. Example:
	 * components A, B, C. A has type 24; B has type 21 and gets type 24 after base processing; C
	 * has neither and status false. C becomes IT, B is retried and dropped, and checkResumos runs.
	 */
	public void checkFechamentoDiaComponentes (String codigoLoja,Data dataFechamento) throws ExcecaoNaoLocal {
		CSIDebug.println("\n\n ChecaPreCondicoesFDR::checkFechamentoDiaComponentes ->INICIO \n\n");
		BufferDadosFechamentoLojaR bufferFechamento = new BufferDadosFechamentoLojaR();
		
		bufferFechamento = ListaBufferLojasR.getBufferLoja(codigoLoja);
		
		Hashtable conjCompVenda = new Hashtable ();
		conjCompVenda = bufferFechamento.getComponentesVenda();

		CSIDebug.println("ChecaPreCondicoesFDR::checkFechamentoDiaComponentes ->conjCompVenda.size() = "+conjCompVenda.size());

		Enumeration enumCompVenda = conjCompVenda.elements();
		
		
		boolean existeAbertura = false;
		ArrayList compNaoFechados = new ArrayList();
		
		while (enumCompVenda.hasMoreElements()){
		
			ConfComponente componenteVenda = (ConfComponente) enumCompVenda.nextElement();
			
			String compVenda = componenteVenda.getNumeroComponente();
			
			CSIDebug.println("ChecaPreCondicoesFDR::checkFechamentoDiaComponentes ->Vai Buscar TransZ do comp = "+compVenda);
		
			// The type 24 lookup (logged as TransZ) decides whether the component needs any
			// further work at all.
			boolean existeZ = FabricaDALEP.getCadastroTransacoes().consultaTransPorLojaDataTipoComp(
					codigoLoja, dataFechamento, 24,compVenda);
			
			CSIDebug.println("ChecaPreCondicoesFDR::checkFechamentoDiaComponentes ->Buscou TransZ : existeZ = "+existeZ);
			
			
			if(!existeZ){
				CSIDebug.println("ChecaPreCondicoesFDR::checkFechamentoDiaComponentes ->Vai buscar Abertura do comp = "+compVenda);
				
				existeAbertura = FabricaDALEP.getCadastroTransacoes().consultaTransPorLojaDataTipoComp(
							codigoLoja, dataFechamento, 21,compVenda);
					
				CSIDebug.println("ChecaPreCondicoesFDR::checkFechamentoDiaComponentes ->buscou Abertura : existeAbertura = "+existeAbertura);
				
				// Without a type 21 transaction, the PDV status decides between technical
				// intervention and base processing.
				if (!existeAbertura){
					StatusPDVR status = new StatusPDVR();
					CSIDebug.println("ChecaPreCondicoesFDR::checkFechamentoDiaComponentes ->Vai Checar Status do comp = "+compVenda);
					
					
					// This is a false status: the persisted situation becomes INTERVENCAO_TECNICA,
					// and the buffer records the component as IT and drops it from the sale
					// components.
					if(!status.buscaStatusPDV(componenteVenda, dataFechamento)){
						atualizaSituacaoComp(componenteVenda.getNumeroComponente(), dataFechamento, codigoLoja, componenteVenda.getTipo());
						ConjuntoString conjIT = bufferFechamento.getComponentesIT();
						conjIT.inclui(componenteVenda.getNumeroComponente());
						bufferFechamento.getComponentesVenda().remove(componenteVenda);
					} else {
						CSIDebug.println("ChecaPreCondicoesFDR::checkFechamentoDiaComponentes ->Vai Buscar Base no SP 1");
						
						// Nome da base: codigo da loja com 4 digitos seguido do numero do componente
					    UploaderBaseR.getInstance().realizaProcessamentoBase(
				                StringUtil.completaString(codigoLoja, 4, '0', true)+componenteVenda.getNumeroComponente(), codigoLoja, dataFechamento);		
						// Each component sent to base processing is kept for the recheck below and
						// also recorded in the buffer's base-SP set.
						compNaoFechados.add(componenteVenda);
						bufferFechamento.getComponentesBaseSP().inclui(componenteVenda.getNumeroComponente());
					}
					
				}else {
					CSIDebug.println("ChecaPreCondicoesFDR::checkFechamentoDiaComponentes ->Vai Buscar Base no SP 2");
					
					// Nome da base: codigo da loja com 4 digitos seguido do numero do componente
					 UploaderBaseR.getInstance().realizaProcessamentoBase(
				                StringUtil.completaString(codigoLoja, 4, '0', true)+componenteVenda.getNumeroComponente(), codigoLoja, dataFechamento);
					compNaoFechados.add(componenteVenda);
					bufferFechamento.getComponentesBaseSP().inclui(componenteVenda.getNumeroComponente());	
				}	
			}			
		}
		
		CSIDebug.println("ChecaPreCondicoesFDR::checkFechamentoDiaComponentes ->Vai para o segundo Teste : compNaoFechados.size() = "+compNaoFechados.size());
		
		// Reconsulta a TransZ dos componentes ainda nao fechados
		if(compNaoFechados.size()>0){
			Iterator enumCompNaoFechados = compNaoFechados.iterator();
			boolean existeZ = false;
			while (enumCompNaoFechados.hasNext()) {
			
				ConfComponente componenteSemZ = (ConfComponente)enumCompNaoFechados.next(); 
				String compSemZ = componenteSemZ.getNumeroComponente();
				
				CSIDebug.println("ChecaPreCondicoesFDR::checkFechamentoDiaComponentes ->Vai Consultar FZ");
				
				existeZ = FabricaDALEP.getCadastroTransacoes().consultaTransPorLojaDataTipoComp(
						codigoLoja, dataFechamento, 24,compSemZ);
				
				CSIDebug.println("ChecaPreCondicoesFDR::checkFechamentoDiaComponentes ->Consultou FZ : existeZ = "+existeZ);
				if(existeZ){
					// Removing through the iterator is required here; removing from the list
					// directly while iterating would throw ConcurrentModificationException.
					enumCompNaoFechados.remove();
				}
			}
			
			CSIDebug.println("ChecaPreCondicoesFDR::checkFechamentoDiaComponentes ->Vai para o terceiro Teste : compNaoFechados.size() = "+compNaoFechados.size());

			CSIDebug.println("ChecaPreCondicoesFDR::checkFechamentoDiaComponentes ->vai incluir no Buffer ");
			
			// Components still without type 24 are appended to the buffer's unclosed list. If base
			// processing closed them all, the summaries are checked again. When nothing went to
			// base processing, this recheck does not run.
			if(compNaoFechados.size()>0){
				bufferFechamento.getComponentesNaofechados().addAll(compNaoFechados);
			} else {
				FechamentoDiaR.checkResumos(codigoLoja, dataFechamento);
			}	
		}
		
		CSIDebug.println("\n\n ChecaPreCondicoesFD :: checkFechamentoDiaComponentes -> Fim \n\n");
	}	
	
	
	
	/**
	 * Sets the component's situation for the store and date to INTERVENCAO_TECNICA, inserting a
	 * new record if none exists and updating the found one otherwise. Lookup failures other than
	 * absence, and local errors during the write, are rethrown wrapped in ExcecaoNaoLocal.
	 */
	private void atualizaSituacaoComp(String componente, Data data, String loja, String tipoComp) throws ExcecaoNaoLocal{

		CSIDebug.println("\n\n ChecaPreCondicoesFDR -> atualizaSituacaoComp -> INICIO \n\n");
		SituacaoComponente situacao = null;
		
		try {
			ChaveSituacaoComponente chaveSit = new ChaveSituacaoComponente (componente, loja, data);
			situacao = FabricaDALEP.getCadastroSituacaoComponente().busca(chaveSit); 
			
		} catch (ExcecaoObjetoInexistente inexistente) {
			CSIDebug.println("ChecaPreCondicoesFDR -> atualizaSituacaoComp -> Nao encontrou Situacao ");
		} catch (ExcecaoP2k e) {			
			throw new ExcecaoNaoLocal (new ExcecaoLocal ("",e));		
		}
		
		
		try {
			// situacao is still null only when the lookup raised ExcecaoObjetoInexistente; the new
			// record takes the component type passed in by the caller.
			if (situacao == null) {
				 situacao = new SituacaoComponente (componente, loja, tipoComp, data);
				 situacao.setSituacao("INTERVENCAO_TECNICA");
				 
				 FabricaDALEP.getBancoEP().beginTransaction(7);
				 FabricaDALEP.getCadastroSituacaoComponente().incluir(situacao);
				 FabricaDALEP.getBancoEP().commitTransaction();
				 
			} else {
				situacao.setSituacao("INTERVENCAO_TECNICA");
				FabricaDALEP.getBancoEP().beginTransaction(7);
				FabricaDALEP.getCadastroSituacaoComponente().alterar(situacao);
				FabricaDALEP.getBancoEP().commitTransaction();
			}
		
		} catch (ExcecaoLocal e) {
			e.printStackTrace();
			throw new ExcecaoNaoLocal (e);	
		}
		CSIDebug.println("\n\n ChecaPreCondicoesFDR -> atualizaSituacaoComp -> INICIO \n\n");
	}


}
