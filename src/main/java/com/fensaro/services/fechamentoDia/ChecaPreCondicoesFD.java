/*
 * Runs the pre-condition checks for a store's day closing and records the outcome on that store's
 * day-closing transaction for the date. processa is the entry point. It asks
 * FechamentoDia.isAllComponentesIT whether every component is in technical intervention and caches
 * the answer in the store's BufferDadosFechamentoLoja. If not all are, it runs checkResumos,
 * checkAberturaDia, atualizaStatusTransacaoFechamentoDia and checkFechamentoDiaComponentes in that
 * order; otherwise it runs only the status update. Each database step opens its own transaction on
 * a per-store bank obtained from a ConcentradorCadastrosP2K, commits on success and attempts a
 * rollback before rethrowing. Components still lacking a Z closing after two passes are written as
 * restrictions by insereRestricaoFechamento before FEC38 is raised, and the per-store buffer
 * carries the all-IT flag, component list, intervention set and reprocessed flag between these
 * methods.
 */
package com.fensaro.services.fechamentoDia;

import com.fensaro.info.consultas.CadastroResumo;
import com.fensaro.info.consultas.ConjuntoRestricoesFechamento;
import com.fensaro.info.consultas.ExcecaoRestricaoInvalida;
import com.fensaro.info.consultas.RestricaoFechamento;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoDataFinalInvalida;
import com.fensaro.info.datas.ExcecaoDataInicialInvalida;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.datas.Periodo;
import com.fensaro.info.parametrizacoes.ConfComponente;
import com.fensaro.info.parametrizacoes.ExcecaoTipoComponenteInvalido;
import com.fensaro.info.situacoes.CadastroSituacaoComponente;
import com.fensaro.info.situacoes.ChaveSituacaoComponente;
import com.fensaro.info.situacoes.ExcecaoSituacaoInvalida;
import com.fensaro.info.situacoes.SituacaoComponente;
import com.fensaro.info.tiposGerais.ConjuntoString;
import com.fensaro.info.transacoes.TLog;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.info.transacoes.operacional.TransFechamentoZ;
import com.fensaro.info.transacoes.sp.rotinasOperacionais.TransFechamentoDia;
import com.fensaro.info.transacoes.sp.rotinasOperacionais.TransRotinasOperacionais;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.dal.concentrador.ConcentradorCadastrosP2K;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADOpcaoInvalida;
import com.fensaro.services.dal.excecoes.ExcecaoCADTransacaoEmAndamento;
import com.fensaro.services.dal.transacoes.CADBancoTransacoes;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Iterator;

/**
 * Keeps no per-run data of its own beyond conc; per-store progress flags are read from and written
 * to the buffer returned by ListaBufferLojas.getBufferLoja.
 */
public class ChecaPreCondicoesFD {
	/**
	 * Concentrador used by most methods to reach each store's registries and banks;
	 * insereRestricaoFechamento's parameter of the same name shadows it, and
	 * checkFechamentoDiaComponentes uses its argument but calls existeAberturaComp and
	 * atualizaSituacaoComp, which use this field.
	 */
	private ConcentradorCadastrosP2K conc;
	
	
	/**
	 * Adds one SEM_FECHAMENTO_Z restriction per component string to the store's day-closing
	 * transaction for the date, inside a single transaction-bank transaction. The type-66 search
	 * picks the path: one match is updated in place, ExcecaoObjetoInexistente creates a new
	 * transaction, and more than one match aborts with FEC18. A null componentes list still
	 * updates or creates the transaction, just without restrictions. Example: two component
	 * strings and no existing transaction give a new transaction holding two restrictions.
	 */
	public void insereRestricaoFechamento (ConcentradorCadastrosP2K conc, String codigoLoja, ArrayList componentes, Data dataFechamento) throws ExcecaoNaoLocal {

		CSIDebug.println("\n\n ChecaPreCondicoesFD -> insereRestricaoFechamento -> Início \n\n ");
		Collection colTransacoes = null;
		TransFechamentoDia transacaoFechamento = null;
		CADBancoTransacoes bancoTransacoes = null;

		try{
			TLog cadastroTransacoes = ((TLog)conc.getCadastroTransacoesPorLoja(codigoLoja));
			bancoTransacoes = (CADBancoTransacoes)conc.getCadastroBancoTransacoesPorLoja(codigoLoja);
			// Begun before the search so that the search, the restriction inserts and the final
			// atualiza or inclui commit or roll back together.
			bancoTransacoes.beginTransaction(7);
			try{	
				colTransacoes = cadastroTransacoes.buscaTransacoesPorLojaDataTipo(codigoLoja, dataFechamento, 66);
		
				// Two or more day-closing transactions for one store and date is treated as an
				// inconsistency; nothing has been written yet, so the rollback just releases the
				// transaction.
				if(colTransacoes.size()>1){
					try {
					bancoTransacoes.rollbackTransaction();
					} catch (Exception e) {
						e.printStackTrace();
					}
					throw new ExcecaoNaoLocal(new ExcecaoLocal("FEC18"), 
											  "FEC18",
											  "",
					  						  "");
				}
				// Runs at most once, since a result with more than one element was rejected above.
				Iterator it = colTransacoes.iterator();
				while(it.hasNext()){
					transacaoFechamento = (TransFechamentoDia)it.next();
					if(componentes!=null){
						String comp;
						RestricaoFechamento restricao;
						for(int i =0; i < componentes.size(); i++){
							comp = (String)componentes.get(i);
							try {
								// Each restriction is keyed by store, date and component string,
								// with the fixed reason SEM_FECHAMENTO_Z.
								restricao = new RestricaoFechamento (codigoLoja, dataFechamento, comp, "SEM_FECHAMENTO_Z");
								// Validation failures roll back and surface as FEC26, while a
								// restriction already present is silently skipped, so calling
								// again with the same components does not fail.
								transacaoFechamento.incluiRestricaoFechamento(restricao);
							} catch (ExcecaoRestricaoInvalida esi) {
								esi.printStackTrace();
								try {
									bancoTransacoes.rollbackTransaction();
								} catch (Exception e) {
									e.printStackTrace();
								}
								throw new ExcecaoNaoLocal (esi, "FEC26","","");
							} catch (ExcecaoStringInvalido esi) {
								esi.printStackTrace();
								try {
									bancoTransacoes.rollbackTransaction();
								} catch (Exception e) {
									e.printStackTrace();
								}
								throw new ExcecaoNaoLocal (esi,"FEC26" ,"","");
							} catch (ExcecaoDataInvalida edi) {
								edi.printStackTrace();
								try {
									bancoTransacoes.rollbackTransaction();
								} catch (Exception e) {
									e.printStackTrace();
								}
								throw new ExcecaoNaoLocal (edi,  "FEC26","","");
							} catch (ExcecaoObjetoJaExistente eoji) {
								
							}
						}
					}
					// Persists the restrictions added above onto the existing transaction.
					cadastroTransacoes.atualiza(transacaoFechamento);
				}
			}
			catch(ExcecaoObjetoInexistente e){

				try {
					// The new transaction's identifier is the store identifier from the
					// transaction log parsed as an int; it is marked processed and emAndamento
					// before any restriction is attached.
					transacaoFechamento = new TransFechamentoDia(Integer.parseInt(cadastroTransacoes.getIdentificadorPorLoja(codigoLoja)), dataFechamento, codigoLoja);
					((Transacao)transacaoFechamento).setProcessadoSP(true);
					((TransRotinasOperacionais)transacaoFechamento).setStatusExecucao("emAndamento");
					if(componentes!=null){
						String comp;
						RestricaoFechamento restricao;
						for(int i =0; i < componentes.size(); i++){
							comp = (String)componentes.get(i);
							try {
								restricao = new RestricaoFechamento (codigoLoja, dataFechamento, comp, "SEM_FECHAMENTO_Z");
								transacaoFechamento.incluiRestricaoFechamento(restricao);
							} catch (ExcecaoRestricaoInvalida esi) {
								esi.printStackTrace();
								try {
									bancoTransacoes.rollbackTransaction();
								} catch (Exception ex) {
									ex.printStackTrace();
								}
								throw new ExcecaoNaoLocal (esi, "FEC26","","");
							} catch (ExcecaoStringInvalido esi) {
								esi.printStackTrace();
								try {
									bancoTransacoes.rollbackTransaction();
								} catch (Exception ex) {
									ex.printStackTrace();
								}
								throw new ExcecaoNaoLocal (esi,"FEC26" ,"","");
							} catch (ExcecaoDataInvalida edi) {
								edi.printStackTrace();
								try {
									bancoTransacoes.rollbackTransaction();
								} catch (Exception ex) {
									ex.printStackTrace();
								}
								throw new ExcecaoNaoLocal (edi,  "FEC26","","");
							} catch (ExcecaoObjetoJaExistente eoji) {
								
							}
						}
					}
					
					// A duplicate reported here means the search said none existed but the insert
					// found one, which is reported as EX19 rather than FEC26.
					cadastroTransacoes.inclui(transacaoFechamento);
				} catch (ExcecaoStringInvalido esi) {
					esi.printStackTrace();
					try {
						bancoTransacoes.rollbackTransaction();
					} catch (Exception ex) {
						ex.printStackTrace();
					}
					throw new ExcecaoNaoLocal (esi, "FEC26","","Erro no momento de setar o status da Transação de Fechamento de dia para EM_ANDAMENTO.");
				} catch (ExcecaoDataInvalida edi) {
					edi.printStackTrace();
					try {
						bancoTransacoes.rollbackTransaction();
					} catch (Exception ex) {
						ex.printStackTrace();
					}
					throw new ExcecaoNaoLocal (edi,  "FEC26","","Erro no momento de criar a Transação de Fechamento de dia.");
				} catch (ExcecaoObjetoJaExistente eoji) {
					eoji.printStackTrace();
					try {
						bancoTransacoes.rollbackTransaction();
					} catch (Exception ex) {
						ex.printStackTrace();
					}
					throw new ExcecaoNaoLocal (eoji,  "EX19","","Erro na criação da Transação de Fechamento de Dia. Inicialmente acusou inexistência, ao inserir, acusou já existente.");
				} 

			}
			CSIDebug.println("MicroProcCheckPreCondicoesFD -> insereRestricaoFechamento -> Fim");
				
			// Reached only when no exception escaped, so the restrictions and the transaction are
			// committed as one unit.
			bancoTransacoes.commitTransaction();
		}
		catch (ExcecaoErroCAD ecf){
			// Each CAD failure below attempts a rollback whose own failure is only printed, so it
			// cannot replace the original error, which is rethrown as ExcecaoErroCAD.
			ecf.printStackTrace();
			try {
				bancoTransacoes.rollbackTransaction();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			throw ecf;
		}
		catch (ExcecaoCADNaoHaTransacaoEmAndamento ecf) {
			ecf.printStackTrace();
			try {
				bancoTransacoes.rollbackTransaction();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			throw new ExcecaoErroCAD(ecf);
		}
		catch (ExcecaoCADFatal ecf) {
			ecf.printStackTrace();
			try {
				bancoTransacoes.rollbackTransaction();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			throw new ExcecaoErroCAD(ecf);
		}
		catch (ExcecaoCADTransacaoEmAndamento comTrans) {
			comTrans.printStackTrace();
			try {
				bancoTransacoes.rollbackTransaction();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			throw new ExcecaoErroCAD(comTrans);
		}
		catch (ExcecaoCADOpcaoInvalida ecoi) {
			ecoi.printStackTrace();
			try {
				bancoTransacoes.rollbackTransaction();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			throw new ExcecaoErroCAD(ecoi);
		}
		CSIDebug.println("\n\n ChecaPreCondicoesFD -> insereRestricaoFechamento -> Fim \n\n");
		
	}
	

	/**
	 * Verifica se cada componente PDV ou Emissor de Notas da loja possui
	 * Transação de Fechamento Z na data ou está em intervenção técnica.
	 * Os componentes pendentes são gravados como restrições do
	 * Fechamento de Dia e geram o erro FEC38.
	 */
	public void checkFechamentoDiaComponentes (ConcentradorCadastrosP2K concCadP2K, String codigoLoja, Data dataFechamento) throws ExcecaoNaoLocal {
		CSIDebug.println("\n\n ChecaPreCondicoesFD::checkFechamentoDiaComponentes ->Início \n\n");
		ConcentradorCadastrosP2K concentrador = concCadP2K;
		ArrayList compNaoFechados = new ArrayList();
		TransFechamentoZ transFz = null;
		BufferDadosFechamentoLoja bufferFechamento = new BufferDadosFechamentoLoja();
			// The component list and the technical-intervention set are taken from the store's
			// cached buffer rather than queried here.
			bufferFechamento = ListaBufferLojas.getBufferLoja(codigoLoja);
		ConjuntoString conjSitIntervencaoTecnica = new ConjuntoString();
			// Read once before both passes; membership is tested against
			// ConfComponente.getNumeroComponente.
			conjSitIntervencaoTecnica = bufferFechamento.getComponentesIT();
		Collection componentes = null;			
		
		CSIDebug.println("ChecaPreCondicoesFD :: checkFechamentoDiaComponentes -> componentes I: "+ListaBufferLojas.getBufferLoja(codigoLoja).getComponentes().size());
		/** Busca todos os Componentes*/
		componentes = bufferFechamento.getComponentes();
		CSIDebug.println("ChecaPreCondicoesFD :: checkFechamentoDiaComponentes -> componentes II: "+componentes.size());
		
			//Não há componentes cadastrados.
		if(componentes.size()==0){
			throw new ExcecaoNaoLocal(new ExcecaoObjetoInexistente(), "FEC33","","");
		}
		
		// Duas passagens: na primeira tenta processar a base dos componentes pendentes,
		// na segunda registra os que continuam sem fechamento.
		for (int cont=1; cont<3; cont++){	
			
			// The Z closings are re-read on every pass because the first pass may have loaded new
			// base data through UploaderBase, which the second pass must see.
			TLog cadTransacao;	
			try
			{
				cadTransacao = (TLog)concentrador.getCadastroTransacoesPorLoja(codigoLoja);
				// A short transaction just for the search; it is committed before the component
				// loop, where existeAberturaComp begins its own transaction on the same bank.
				concentrador.getCadastroBancoTransacoesPorLoja(codigoLoja).beginTransaction(6);
			}
			catch(ExcecaoCADFatal e)
			{
				e.printStackTrace();
				try {
					concentrador.getCadastroBancoTransacoesPorLoja(codigoLoja).rollbackTransaction();
				} catch (Exception ex) {
					ex.printStackTrace();
				}
				throw new ExcecaoErroCAD(e);
			}
			catch(ExcecaoCADTransacaoEmAndamento e)
			{
				e.printStackTrace();
				try {
					concentrador.getCadastroBancoTransacoesPorLoja(codigoLoja).rollbackTransaction();
				} catch (Exception ex) {
					ex.printStackTrace();
				}
				throw new ExcecaoErroCAD(e);
			}
			catch(ExcecaoCADOpcaoInvalida e)
			{
				e.printStackTrace();
				try {
					concentrador.getCadastroBancoTransacoesPorLoja(codigoLoja).rollbackTransaction();
				} catch (Exception ex) {
					ex.printStackTrace();
				}
				throw new ExcecaoErroCAD(e);
			}

			
			ArrayList conjTransFz = new ArrayList(); 
			try {
				// Results of type code 24 are cast to TransFechamentoZ, so the search must return
				// only that class.
				conjTransFz = new ArrayList(cadTransacao.buscaTransacoesPorLojaDataTipo(codigoLoja , dataFechamento, 24));
			} catch (ExcecaoErroCAD e) {
				e.printStackTrace();
				try {
					concentrador.getCadastroBancoTransacoesPorLoja(codigoLoja).rollbackTransaction();
				} catch (Exception ex) {
					ex.printStackTrace();
				}
				throw e;
			} catch (ExcecaoObjetoInexistente inexistente) {
				// No Z closings on the date yields an empty list, so every checked component falls
				// through to the intervention and opening checks.
				conjTransFz = new ArrayList();
			}
			
			
			try
			{
				// A commit failure is printed and rolled back but does not stop the check; the
				// list already read is still used.
				concentrador.getCadastroBancoTransacoesPorLoja(codigoLoja).commitTransaction();
			}
			catch (Exception e)
			{
				e.printStackTrace();
				try {
					concentrador.getCadastroBancoTransacoesPorLoja(codigoLoja).rollbackTransaction();
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}		

			CSIDebug.println("MicroProcCheckPreCondicoesFD :: checkFechamentoDiaComponentes -> Percorre todos os componentes do tipo PDV ou Emissor de Notas Fiscais e verifica se existe Transação de Fechamento Z para este componente, ou o componente está no estado de intervenção técnica.");
			Iterator it = componentes.iterator();
			ConfComponente componente = null;
			String tipoComponente; 
			boolean achouTransFz = false;
			while(it.hasNext())
			{
				componente = (ConfComponente)it.next();
				tipoComponente = componente.getTipo();
				CSIDebug.println("MicroProcCheckPreCondicoesFD :: checkFechamentoDiaComponentes -> Tipo do componente"+tipoComponente);
				// Only component types "10", "01" and "06" are examined; any other type can never
				// produce a pending entry.
				if((tipoComponente.equals("10")) || (tipoComponente.equals("01")) || (tipoComponente.equals("06")))
				{
					CSIDebug.println("MicroProcCheckPreCondicoesFD :: checkFechamentoDiaComponentes -> Componente PDV ou Emissor de Notas.");
					transFz = null;
					String chaveComponente = null;
					achouTransFz = false;

					CSIDebug.println("MicroProcCheckPreCondicoesFD :: checkFechamentoDiaComponentes -> Verifica se existe transação de fechamento Z para o componente");
					for(int i = 0; i < conjTransFz.size(); i++ )
					{
						transFz = (TransFechamentoZ) conjTransFz.get(i);
						// Closings with status "excluida" are ignored, so a deleted Z closing
						// counts as no closing.
						if(!transFz.getStatus().equals("excluida")){
							chaveComponente = transFz.getCodigoLoja();
							chaveComponente = chaveComponente + transFz.getNumeroPDV();
							CSIDebug.println("MicroProcCheckPreCondicoesFD :: checkFechamentoDiaComponentes -> Chave do componente que originou a Transação: "+chaveComponente);
							CSIDebug.println("MicroProcCheckPreCondicoesFD :: checkFechamentoDiaComponentes -> Chave do componente "+componente.getChaveString());
							// The match key is the closing's store code followed directly by its
							// PDV number; for example store "12" and PDV "3" give "123", which
							// must equal the component's getChaveString exactly.
							if(chaveComponente.equals(componente.getChaveString()))
							{
								CSIDebug.println("MicroProcCheckPreCondicoesFD :: checkFechamentoDiaComponentes -> Achou a Transação de fechamento Z do componente");
								achouTransFz = true;
								break;
							}
						}
					}
					if(!achouTransFz)
					{
						CSIDebug.println("MicroProcCheckPreCondicoesFD :: checkFechamentoDiaComponentes -> Não achou Transação de Fechamento Z co componente. Verifica se a situação do componente é INTERVENCAO_TECNICA");

						boolean componenteEmIntervencaoTecnica = false;
						CSIDebug.println("MicroProcCheckPreCondicoesFD :: checkFechamentoDiaComponentes -> 10 :"+conjSitIntervencaoTecnica.tamanho());
						// A component listed in the intervention set is accepted without a Z
						// closing.
						Enumeration situacoesIT = conjSitIntervencaoTecnica.elementos();
						while(situacoesIT.hasMoreElements()){
							String compIT = (String)situacoesIT.nextElement();
							if(compIT.equals(componente.getNumeroComponente())){
								CSIDebug.println("FechamentoDia -> isAllComponentesIT -> Está em Intervenção Técnica");
								componenteEmIntervencaoTecnica = true;
								break;
							}
						}

						if(!componenteEmIntervencaoTecnica){
							CSIDebug.println("MicroProcCheckPreCondicoesFD :: checkFechamentoDiaComponentes -> componente não está fechado, e não está em intervenção técnica.");	

							CSIDebug.println("\n\n\n\n MicroProcCheckPreCondicoesFD :: checkFechamentoDiaComponentes -> VAI VERIFICAR SE EXISTE ABERTURA.");
							CSIDebug.println(" MicroProcCheckPreCondicoesFD :: checkFechamentoDiaComponentes -> COMPONENTE , DATA, LOJA : "+componente.getNumeroComponente()+" - "+dataFechamento.dataToString()+" - "+codigoLoja);

							// Outcome per component without closing or intervention: no opening
							// and StatusPDV false moves it to intervention; no opening with status
							// true, or an opening found, triggers base reprocessing on pass 1 and
							// a pending entry on pass 2.
							if(!existeAberturaComp(componente.getNumeroComponente(), dataFechamento, codigoLoja)){
								StatusPDV status = new StatusPDV();

								CSIDebug.println("MicroProcCheckPreCondicoesFD :: checkFechamentoDiaComponentes ->  : VAI CHECAR STATUS NO PDV: \n\n\n\n");
								// The false result is what moves the component into technical
								// intervention instead of leaving it pending.
								if(!status.buscaStatusPDV(componente, dataFechamento)){
									// Sem abertura no dia: componente passa para intervenção técnica.
									CSIDebug.println("MicroProcCheckPreCondicoesFD :: checkFechamentoDiaComponentes ->  : VAI ATUALIZAR SITUACAO: ");
									// Errors inside are printed and swallowed, so the loop
									// continues even if the situation was not saved.
									atualizaSituacaoComp(componente.getNumeroComponente(), dataFechamento, codigoLoja, componente.getTipo());
									CSIDebug.println("MicroProcCheckPreCondicoesFD :: checkFechamentoDiaComponentes ->  : ATUALIZOU SITUACAO:\n\n\n ");	
									// Adicionar informação em um Buffer para não consultar o P2K toda vez. 

									CSIDebug.println("MicroProcCheckPreCondicoesFD :: checkFechamentoDiaComponentes ->  : VAI BUSCAR SITUACAO: "+componente.getNumeroComponente());
										// Adds the component number to the set returned by the
										// buffer's getComponentesIT.
										ConjuntoString conjIT = bufferFechamento.getComponentesIT();
										conjIT.inclui(componente.getNumeroComponente());

									CSIDebug.println("MicroProcCheckPreCondicoesFD :: checkFechamentoDiaComponentes ->  : BUSCOU SITUACAO: ");

								}
								else if(cont<2){
									CSIDebug.println("MicroProcCheckPreCondicoesFD :: checkFechamentoDiaComponentes ->  : VAI BUSCAR BASE SP1: ");
							    	// The upload log's error flag is only printed; success or
							    	// failure does not change the flow, and pass 2 simply
							    	// re-checks the closings.
							    	LogUploader logUpLoader = ((UploaderBase) UploaderBase.getInstance()).realizaProcessamentoBase(componente.getChaveString(), codigoLoja, dataFechamento);
							    	CSIDebug.println("\n\n\n MicroProcCheckPreCondicoesFD :: checkFechamentoDiaComponentes -> BUSCOU COM SUCESSO1 : "+logUpLoader.isErro());
							    	CSIDebug.println("MicroProcCheckPreCondicoesFD :: checkFechamentoDiaComponentes -> VAI TENTAR BUSCAR TRANSACOES NO SP?PDV1.\n\n\n");
								}		
								else{
									CSIDebug.println("MicroProcCheckPreCondicoesFD :: checkFechamentoDiaComponentes -> VAI SETAR compNaoFechados1.\n\n\n");
										// Entry is the component number, a space, then the number
										// passed through StringUtil.completeStringZERO with length
										// 3.
										compNaoFechados.add(componente.getNumeroComponente()+" "+StringUtil.completeStringZERO(componente.getNumeroComponente(),3));
								}	
									CSIDebug.println("MicroProcCheckPreCondicoesFD :: checkFechamentoDiaComponentes ->  : CHECOU STATUS : \n\n\n\n");
							}
							else{				
								CSIDebug.println("\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n MicroProcCheckPreCondicoesFD :: checkFechamentoDiaComponentes ->  : cont: "+cont);

								if(cont<2){
									CSIDebug.println("MicroProcCheckPreCondicoesFD :: checkFechamentoDiaComponentes ->  : VAI BUSCAR BASE SP: ");
							    	LogUploader logUpLoader = ((UploaderBase) UploaderBase.getInstance()).realizaProcessamentoBase(componente.getChaveString(), codigoLoja, dataFechamento);
							    	CSIDebug.println("\n\n\n MicroProcCheckPreCondicoesFD :: checkFechamentoDiaComponentes -> BUSCOU COM SUCESSO : "+logUpLoader.isErro());
							    	CSIDebug.println("MicroProcCheckPreCondicoesFD :: checkFechamentoDiaComponentes -> VAI TENTAR BUSCAR TRANSACOES NO SP?PDV.\n\n\n");
								}
								
								else{
									CSIDebug.println("MicroProcCheckPreCondicoesFD :: checkFechamentoDiaComponentes -> VAI SETAR compNaoFechados.\n\n\n");
									// In this branch the entry starts with the component type
									// instead of the component number.
									compNaoFechados.add(componente.getTipo()+" "+StringUtil.completeStringZERO(componente.getNumeroComponente(),3));
								}
								
							}
						}
					}
				}
							
			} //while dos componentes.
		}
	
		// Only entries collected on pass 2 reach here. insereRestricaoFechamento commits in its
		// own transaction before FEC38 is thrown, so the restrictions stay stored although the
		// check fails.
		if(compNaoFechados.size()>0){
				
			insereRestricaoFechamento(concentrador, codigoLoja, compNaoFechados, dataFechamento);

			String complemento = "";
			for(int i = 0; i < compNaoFechados.size() - 1; i++){
				complemento = complemento + compNaoFechados.get(i)+", ";
			}
			complemento = complemento + compNaoFechados.get(compNaoFechados.size() - 1)+".";
			throw new ExcecaoNaoLocal(new ExcecaoLocal("FEC38"), "FEC38","","");
		}


		CSIDebug.println("\n\n ChecaPreCondicoesFD :: checkFechamentoDiaComponentes -> Fim \n\n");
	}

	
	/**
	 * Stores the concentrador in conc for the methods that read the field.
	 */
	public ChecaPreCondicoesFD(ConcentradorCadastrosP2K concd) throws ExcecaoNaoLocal{
		this.conc = concd;
	}


	/**
	 * Puts the store's day-closing transaction for the date into emAndamento under codigoUsuario
	 * and empties its restrictions, creating the transaction when the type-66 search finds none.
	 * More than one match raises FEC18, as in insereRestricaoFechamento. Must run before
	 * checkFechamentoDiaComponentes so that restrictions from an earlier run are cleared before
	 * the current ones are added.
	 */
	public void atualizaStatusTransacaoFechamentoDia (String codigoLoja, Data dataFechamento, String codigoUsuario) throws ExcecaoNaoLocal {

		CSIDebug.println("\n\n ChecaPreCondicoesFD -> atualizaStatusTransacaoFechamentoDia -> Início \n\n");
		Collection colTransacoes = null;
		TransFechamentoDia transacaoFechamento = null;
		CADBancoTransacoes bancoTransacoes = null;

		try{
			TLog cadastroTransacoes = ((TLog)conc.getCadastroTransacoesPorLoja(codigoLoja));
			bancoTransacoes = (CADBancoTransacoes)conc.getCadastroBancoTransacoesPorLoja(codigoLoja);
			bancoTransacoes.beginTransaction(7);
			try{
				CSIDebug.println("ChecaPreCondicoesFD -> atualizaStatusTransacaoFechamentoDia -> Busca todas as transacoes de Fechamento de Dia, para a loja e data.");	
				colTransacoes = cadastroTransacoes.buscaTransacoesPorLojaDataTipo(codigoLoja, dataFechamento, 66);
		
				if(colTransacoes.size()>1){
					try {
					bancoTransacoes.rollbackTransaction();
					} catch (Exception e) {
						e.printStackTrace();
					}
					throw new ExcecaoNaoLocal(new ExcecaoLocal("FEC18"), 
											  "FEC18",
											  "",
					  						  "");
				}
				Iterator it = colTransacoes.iterator();
				while(it.hasNext()){
					transacaoFechamento = (TransFechamentoDia)it.next();
					// insucesso and emAndamento are both restartable: the user is replaced and the
					// status is set to emAndamento.
					if((((TransRotinasOperacionais)transacaoFechamento).getStatusExecucao().equals("insucesso")) || 
					   (((TransRotinasOperacionais)transacaoFechamento).getStatusExecucao().equals("emAndamento")) ){
						transacaoFechamento.setUserFechamento(codigoUsuario);
						try {
							((TransRotinasOperacionais)transacaoFechamento).setStatusExecucao("emAndamento");
						} catch (ExcecaoStringInvalido esi) {
							try {
								bancoTransacoes.rollbackTransaction();
							} catch (Exception e) {
								e.printStackTrace();
							}
							throw new ExcecaoNaoLocal (esi,"FEC26" ,"","Erro no momento de setar o status da Transação de Fechamento de dia para EM_ANDAMENTO.");
						}
					}
					else if(((TransRotinasOperacionais)transacaoFechamento).getStatusExecucao().equals("sucesso")){
						// A day already closed with sucesso is refused with FEC29, which processa
						// rethrows without calling the error handler.
						CSIDebug.println("\n\n ChecaPreCondicoesFD -> atualizaStatusTransacaoFechamentoDia -> O Fechamento de dia ja foi realizado com sucesso! \n\n");
						try {
						bancoTransacoes.rollbackTransaction();
						} catch (Exception e) {
							e.printStackTrace();
						}
						throw new ExcecaoNaoLocal(new ExcecaoLocal("FEC29"), "FEC29","","");
					}
					// Runs for any status other than sucesso, including ones matched by neither
					// branch, so the restriction set is always reset on an existing transaction.
					transacaoFechamento.setRestricoesFechamento(new ConjuntoRestricoesFechamento());
				}
			}
			catch(ExcecaoObjetoInexistente e){

				try {
					// Built the same way as in insereRestricaoFechamento, but also records the
					// user and carries no restrictions.
					transacaoFechamento = new TransFechamentoDia(Integer.parseInt(cadastroTransacoes.getIdentificadorPorLoja(codigoLoja)), dataFechamento, codigoLoja);
					((Transacao)transacaoFechamento).setProcessadoSP(true);
					((TransRotinasOperacionais)transacaoFechamento).setStatusExecucao("emAndamento");
					transacaoFechamento.setUserFechamento(codigoUsuario);
					cadastroTransacoes.inclui(transacaoFechamento);
				} catch (ExcecaoStringInvalido esi) {
					esi.printStackTrace();
					try {
						bancoTransacoes.rollbackTransaction();
					} catch (Exception ex) {
						ex.printStackTrace();
					}
					throw new ExcecaoNaoLocal (esi, "FEC26","","Erro no momento de setar o status da Transação de Fechamento de dia para EM_ANDAMENTO.");
				} catch (ExcecaoDataInvalida edi) {
					edi.printStackTrace();
					try {
						bancoTransacoes.rollbackTransaction();
					} catch (Exception ex) {
						ex.printStackTrace();
					}
					throw new ExcecaoNaoLocal (edi,  "FEC26","","Erro no momento de criar a Transação de Fechamento de dia.");
				} catch (ExcecaoObjetoJaExistente eoji) {
					eoji.printStackTrace();
					try {
						bancoTransacoes.rollbackTransaction();
					} catch (Exception ex) {
						ex.printStackTrace();
					}
					throw new ExcecaoNaoLocal (eoji,  "EX19","","Erro na criação da Transação de Fechamento de Dia. Inicialmente acusou inexistência, ao inserir, acusou já existente.");
				}
			}
			CSIDebug.println("MicroProcCheckPreCondicoesFD -> atualizaStatusTransacaoFechamentoDia -> Fim");
				
			// Commits the status change or the new transaction; each failure below attempts a
			// rollback and is rethrown as ExcecaoErroCAD.
			bancoTransacoes.commitTransaction();
		}
		catch (ExcecaoErroCAD ecf){
			ecf.printStackTrace();
			try {
				bancoTransacoes.rollbackTransaction();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			throw ecf;
		}
		catch (ExcecaoCADNaoHaTransacaoEmAndamento ecf) {
			ecf.printStackTrace();
			try {
				bancoTransacoes.rollbackTransaction();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			throw new ExcecaoErroCAD(ecf);
		}
		catch (ExcecaoCADFatal ecf) {
			ecf.printStackTrace();
			try {
				bancoTransacoes.rollbackTransaction();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			throw new ExcecaoErroCAD(ecf);
		}
		catch (ExcecaoCADTransacaoEmAndamento comTrans) {
			comTrans.printStackTrace();
			try {
				bancoTransacoes.rollbackTransaction();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			throw new ExcecaoErroCAD(comTrans);
		}
		catch (ExcecaoCADOpcaoInvalida ecoi) {
			ecoi.printStackTrace();
			try {
				bancoTransacoes.rollbackTransaction();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			throw new ExcecaoErroCAD(ecoi);
		}
		CSIDebug.println("\n\n ChecaPreCondicoesFD -> atualizaStatusTransacaoFechamentoDia -> FIM \n\n");
		
	}

	
	/**
	 * Raises FEC31 when the store has no transactions on the date and not all components are in
	 * technical intervention. It reads the all-IT flag from the store's buffer, so processa must
	 * store that flag first. A day with no transactions passes if every component is in
	 * intervention.
	 */
	public void checkAberturaDia(String codigoLoja, Data dataAbertura) throws ExcecaoNaoLocal{

		CSIDebug.println("\n\n CheckPreCondicoesFD -> checkAberturaDia -> INICIO \n\n");

		CADBancoTransacoes bancoTransacoes = null;
		try {
			boolean diaAberto = false;
			
			TLog cadastroTransacoes = ((TLog)conc.getCadastroTransacoesPorLoja(codigoLoja));
			bancoTransacoes = (CADBancoTransacoes)conc.getCadastroBancoTransacoesPorLoja(codigoLoja);
			bancoTransacoes.beginTransaction(6);
			// True when the store has any transaction on the date; the transaction is committed
			// before the flag is acted on, so FEC31 is thrown with nothing left open.
			diaAberto = cadastroTransacoes.consultaTransacoesPorLojaNaData(codigoLoja, dataAbertura);
			bancoTransacoes.commitTransaction();
			
			CSIDebug.println("CheckPreCondicoesAD -> checkAberturaDia -> Dia Aberto :"+diaAberto);
		
			if(!diaAberto){
				
				BufferDadosFechamentoLoja bufferFechamento = new BufferDadosFechamentoLoja();
				bufferFechamento = ListaBufferLojas.getBufferLoja(codigoLoja);
				// Read from the cache written by processa, not recomputed here.
				boolean allCompEmIT = bufferFechamento.isAllIT();
				if(!allCompEmIT){
					
					CSIDebug.println("CheckPreCondicoesAD -> checkAberturaDia -> Há componentes sem estar em IT ");
					CSIDebug.println("CheckPreCondicoesAD -> checkAberturaDia -> FEC31 ");
					throw new ExcecaoNaoLocal(new ExcecaoLocal("FEC31"), "FEC31","","");
				}
			}
			
		} catch (ExcecaoErroCAD e) {
			try {
				bancoTransacoes.rollbackTransaction();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			throw e;
		} catch (ExcecaoCADFatal ecf) {
			try {
				bancoTransacoes.rollbackTransaction();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			throw new ExcecaoErroCAD(ecf);
		} catch (ExcecaoCADTransacaoEmAndamento comTrans) {
			try {
				bancoTransacoes.rollbackTransaction();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			throw new ExcecaoErroCAD(comTrans);
		} catch (ExcecaoCADOpcaoInvalida ecoi) {
			try {
				bancoTransacoes.rollbackTransaction();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			throw new ExcecaoErroCAD(ecoi);
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento semTrans) {
			try {
				bancoTransacoes.rollbackTransaction();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			throw new ExcecaoErroCAD(semTrans);
		}
		CSIDebug.println("\n\n ChecaPreCondicoesFD -> checkAberturaDia -> FIM \n\n");
	}

	
		
	
	/** Checa se o Resumo de Vendas já foi completamente consistido*/
	public void checkResumos(String codLoja, Data data) throws ExcecaoNaoLocal{
		// Passes when the sales consistency record for the store and date exists. When it is
		// absent, the day's transactions are reprocessed at most once per store buffer, and the
		// method then returns normally without checking again.
		CSIDebug.println("\n\n ChecaPreCondicoesFD::checkResumos ->Início \n\n");
		
		try{
			CadastroResumo cadResumo = conc.getCadastroResumosPorLoja(codLoja);
			conc.getCadastroBancoResumoPorLoja(codLoja).beginTransaction(7);
			try{
				// A normal return means the consistency record exists; only
				// ExcecaoObjetoInexistente leads to reprocessing, and other failures go to the
				// handlers below.
				cadResumo.buscaConsistenciaVendas(data, codLoja, 1, true);
				conc.getCadastroBancoResumoPorLoja(codLoja).commitTransaction();
			}
			catch(ExcecaoObjetoInexistente inexistente){
				try {
					conc.getCadastroBancoResumoPorLoja(codLoja).rollbackTransaction();
				} catch (Exception e1) {
				}
				// The rollback above ends the read transaction before reprocessing, which receives
				// conc and works on its own.
				BufferDadosFechamentoLoja bufferFechamento = new BufferDadosFechamentoLoja();
				bufferFechamento = ListaBufferLojas.getBufferLoja(codLoja);
				CSIDebug.println("\n\n ChecaPreCondicoesFD::checkResumos ->Verifica se ja houve reprocessamento: "+bufferFechamento.isReprocessada());
				// The flag is set only after reprocessing returns, so a reprocessing that throws
				// leaves it false and a later run tries again.
				if(!bufferFechamento.isReprocessada()){
					FechamentoDia.reProcessarTransacoes(conc,codLoja,codLoja,new Periodo(data,data),"BASE_RESUMOS_VAZIA");
				bufferFechamento.setIsReprocessada(true);
				}
			}
		}
		catch(ExcecaoErroCAD e){
			e.printStackTrace();
			try {
				conc.getCadastroBancoResumoPorLoja(codLoja).rollbackTransaction();
			} catch (Exception e1) {
			}
			throw e;
		}
		catch(ExcecaoDataFinalInvalida e){
			// Both date exceptions can only come from building the one-day Periodo(data, data) for
			// reprocessing, and both are reported as FEC26.
			e.printStackTrace();
			try {
				conc.getCadastroBancoResumoPorLoja(codLoja).rollbackTransaction();
			} catch (Exception e1) {
			}
			throw new ExcecaoNaoLocal(e, "FEC26","","Erro no momento de setar a data do reprocessamento");
		}
		catch(ExcecaoDataInicialInvalida e){
			e.printStackTrace();
			try {
				conc.getCadastroBancoResumoPorLoja(codLoja).rollbackTransaction();
			} catch (Exception e1) {
			}
			throw new ExcecaoNaoLocal(e, "FEC26","","Erro no momento de setar a data do reprocessamento");
		}
		catch(ExcecaoCADNaoHaTransacaoEmAndamento e){
			// Unlike the other methods, CAD state errors here are wrapped directly in
			// ExcecaoNaoLocal, while ExcecaoErroCAD is rethrown unchanged.
			e.printStackTrace();
			try {
				conc.getCadastroBancoResumoPorLoja(codLoja).rollbackTransaction();
			} catch (Exception e1) {
			}
			throw new ExcecaoNaoLocal(e);
		}
		catch(ExcecaoCADOpcaoInvalida e){
			e.printStackTrace();
			try {
				conc.getCadastroBancoResumoPorLoja(codLoja).rollbackTransaction();
			} catch (Exception e1) {
			}
			throw new ExcecaoNaoLocal(e);
		}
		catch(ExcecaoCADTransacaoEmAndamento e){
			e.printStackTrace();
			try {
				conc.getCadastroBancoResumoPorLoja(codLoja).rollbackTransaction();
			} catch (Exception e1) {
			}
			throw new ExcecaoNaoLocal(e);
		}
		catch(ExcecaoCADFatal e){
			e.printStackTrace();
			try {
				conc.getCadastroBancoResumoPorLoja(codLoja).rollbackTransaction();
			} catch (Exception e1) {
			}
			throw new ExcecaoNaoLocal(e);
		}
		
		
		CSIDebug.println("\n\n ChecaPreCondicoesFD::checkResumos ->FIM \n\n");
	}
	


	/**
	 * Entry point for one store and date. It copies the arguments into locals declared before the
	 * try so the error handler can receive them, fixes the user, computes the all-IT flag and
	 * chooses between the full check chain and the status update alone. Any ExcecaoNaoLocal is
	 * rethrown to the caller after optional handling.
	 */
	public void processa(Data dataFec, String codLojaFec, SessaoComponente sessao) throws ExcecaoNaoLocal{

 		Data data = null;

 		String codigoLoja = "";


 		String codigoUsuario = "";
 		
 		try {
 			
 			Data dataInicioFec = new Data();
 				CSIDebug.println("\n\n ChecaPreCondicoesFD -> processa -> INICIO");
 				CSIDebug.println("\n\n    *****************************************");
 				CSIDebug.println("\t\tINICIO DO FECHAMENTO DE DIA DA LOJA "+codLojaFec);
 				CSIDebug.println("\t\tDA DATA " + dataFec.getDia() + "/" + dataFec.getMes() + "/" + dataFec.getAno());
 				CSIDebug.println("\t\tINICIADO EM " + dataInicioFec.getDia() + "/" + dataInicioFec.getMes() + "/" + dataInicioFec.getAno() + "  " + dataInicioFec.getHora().getHoras() + ":" + dataInicioFec.getHora().getMinutos());
 				CSIDebug.println("     *****************************************");
 				
		
 				
			ParametrosInternacionalizacao inter = sessao.getParametrosInternacionalizacao();
 			inter.getPadraoData();
 			
 			data = dataFec;

 			codigoLoja = codLojaFec;
 			
			 				
			
		// The user written to the day-closing transaction is the fixed value "master", not one
		// taken from sessao.
		codigoUsuario = "master";


			
			//Verifica se todos os componentes estão em IT
			CSIDebug.println("ChecaPreCondicoesFD -> processa -> isAllComponentesIT - Loja :"+codigoLoja+" Data : "+data.getDia()+"/"+data.getMes()+"/"+data.getAno());
			
			BufferDadosFechamentoLoja bufferFechamento = new BufferDadosFechamentoLoja();
			bufferFechamento = ListaBufferLojas.getBufferLoja(codigoLoja);
			// Must run before checkAberturaDia, which reads this cached flag instead of
			// recomputing it.
			bufferFechamento.setIsAllIT(FechamentoDia.isAllComponentesIT(conc, codigoLoja,data));
			
			
			CSIDebug.println("ChecaPreCondicoesFD -> processa -> isAllComponentesIT - "+bufferFechamento.isAllIT());
			
			// Order matters: resumos are checked or reprocessed first, then the opening, then the
			// status update clears old restrictions, and only then are the component restrictions
			// rebuilt.
			if(!bufferFechamento.isAllIT()){
				// Verifica se há resumos para o dia de fechamento
				
				checkResumos(codigoLoja,data);
				checkAberturaDia(codigoLoja, data);
				atualizaStatusTransacaoFechamentoDia(codigoLoja, data, codigoUsuario);
				
			    checkFechamentoDiaComponentes(conc, codigoLoja, data);
			}
			else{
				// With every component in intervention, no component or resumo check is needed;
				// the transaction is only set to emAndamento.
				atualizaStatusTransacaoFechamentoDia(codigoLoja, data, codigoUsuario);				
			}
			CSIDebug.println("ChecaPreCondicoesFD :: processa -> FIM");



		}// FIM DO TRY;

		catch(ExcecaoNaoLocal e){
			CSIDebug.println("ChecaPreCondicoesFD -> processa -> Erro! Chama a função de Tratamento de erro de Micro Processo");
			e.printStackTrace();
			// FEC29 (already closed successfully) and FEC31 skip TratamentoErroFechamentoDia, and
			// every other code goes through it first; in all cases the exception is rethrown.
			if(!(e.getCodigoInterno().equals("FEC29")) && !(e.getCodigoInterno().equals("FEC31")))
			TratamentoErroFechamentoDia.tratarErro(codigoLoja, data, conc, sessao, e);
			CSIDebug.println("ChecaTransacoesFx -> processa -> Lança a exceção para a máquina de processos.");
			throw e;
		}

		CSIDebug.println("\n\n ChecaPreCondicoesFD -> processa -> FIM \n\n\n\n\n\n");


	}
	/**
	 * Sets the component's situation for the store and date to INTERVENCAO_TECNICA, updating the
	 * existing record or creating one with tipoComp when none is found. It works through the
	 * resumo bank, not the transaction bank. Every caught exception is printed and a rollback
	 * attempted without rethrowing, so the caller's loop goes on.
	 */
	private void atualizaSituacaoComp(String componente, Data data, String loja, String tipoComp) {
	
		CSIDebug.println("\n\n ChecaPreCondicoesFD -> atualizaSituacaoComp -> INICIO \n\n");
		
		CadastroSituacaoComponente cadastroSituacao = null;
		
		SituacaoComponente situacao = null;
		
		
		try{
			// The situation registry and key are obtained before the transaction starts, so
			// failures here reach the handlers with no transaction begun.
			cadastroSituacao = (CadastroSituacaoComponente)conc.getCadastroSituacaoComponentePorLoja(loja);
			ChaveSituacaoComponente chaveSit = new ChaveSituacaoComponente(componente,loja,data);
			CSIDebug.println("ChecaPreCondicoesFD -> atualizaSituacaoComp -> Vai buscar situacao\n\n");	
			// Opened on the resumo bank, which is the bank committed or rolled back in both the
			// update and the create paths.
			conc.getCadastroBancoResumoPorLoja(loja).beginTransaction(7);
			situacao = (SituacaoComponente)cadastroSituacao.busca(chaveSit);
			CSIDebug.println("ChecaPreCondicoesFD -> atualizaSituacaoComp -> buscou situacao : "+situacao.getCodigoComponente());
			situacao.setSituacao("INTERVENCAO_TECNICA");
			CSIDebug.println("ChecaPreCondicoesFD -> atualizaSituacaoComp -> Setou situacao : "+situacao.getSituacao());
			cadastroSituacao.atualiza(situacao);
			conc.getCadastroBancoResumoPorLoja(loja).commitTransaction();
			CSIDebug.println("ChecaPreCondicoesFD -> atualizaSituacaoComp -> Atualizou situacao : ");
		} catch (ExcecaoObjetoInexistente e) {
			CSIDebug.println("ChecaPreCondicoesFD -> atualizaSituacaoComp -> Nao encontrou Situacao ");
			try{
				CSIDebug.println("ChecaPreCondicoesFD -> atualizaSituacaoComp -> Vai criar nova Situacao ");
				CSIDebug.println("ChecaPreCondicoesFD -> atualizaSituacaoComp -> componente :"+componente);
				CSIDebug.println("ChecaPreCondicoesFD -> atualizaSituacaoComp -> loja :"+loja);
				CSIDebug.println("ChecaPreCondicoesFD -> atualizaSituacaoComp -> tipo :"+tipoComp);
				CSIDebug.println("ChecaPreCondicoesFD -> atualizaSituacaoComp -> data :"+data.dataToString());
				
				// The created record carries the component type given by the caller; constructor
				// or insert failures are caught by the handlers below.
				situacao = new SituacaoComponente(componente, loja,tipoComp,data);
				CSIDebug.println("ChecaPreCondicoesFD -> atualizaSituacaoComp -> Vai incluir Situacao ");
				situacao.setSituacao("INTERVENCAO_TECNICA");
				cadastroSituacao.inclui(situacao);
				conc.getCadastroBancoResumoPorLoja(loja).commitTransaction();
				CSIDebug.println("ChecaPreCondicoesFD -> atualizaSituacaoComp -> Incluiu Situacao ");
			} catch (ExcecaoStringInvalido es) {
				es.printStackTrace();			
				try {
					conc.getCadastroBancoResumoPorLoja(loja).rollbackTransaction();
				} catch (Exception e1) {					
				}
			} catch (ExcecaoTipoComponenteInvalido es) {
				es.printStackTrace();
				try {
					conc.getCadastroBancoResumoPorLoja(loja).rollbackTransaction();
				} catch (Exception e1) {					
				}
			} catch (ExcecaoDataInvalida es) {
				es.printStackTrace();
				try {
					conc.getCadastroBancoResumoPorLoja(loja).rollbackTransaction();
				} catch (Exception e1) {					
				}
			} catch (ExcecaoErroCAD es) {
				es.printStackTrace();
				try {
					conc.getCadastroBancoResumoPorLoja(loja).rollbackTransaction();
				} catch (Exception e1) {					
				}
			} catch (ExcecaoObjetoJaExistente es) {
				es.printStackTrace();
				try {
					conc.getCadastroBancoResumoPorLoja(loja).rollbackTransaction();
				} catch (Exception e1) {					
				}
			} catch (ExcecaoCADFatal es) {
				es.printStackTrace();
				try {
					conc.getCadastroBancoResumoPorLoja(loja).rollbackTransaction();
				} catch (Exception e1) {					
				}
			} catch (ExcecaoCADNaoHaTransacaoEmAndamento es) {
				es.printStackTrace();
				try {
					conc.getCadastroBancoResumoPorLoja(loja).rollbackTransaction();
				} catch (Exception e1) {					
				}
			} catch (ExcecaoSituacaoInvalida es) {
				es.printStackTrace();
				try {
					conc.getCadastroBancoResumoPorLoja(loja).rollbackTransaction();
				} catch (Exception e1) {					
				}
			}
			e.printStackTrace();			
			try {
				conc.getCadastroBancoResumoPorLoja(loja).rollbackTransaction();
			} catch (Exception e1) {					
			}
		} catch (ExcecaoCADOpcaoInvalida e) {
			e.printStackTrace();
			try {
				conc.getCadastroBancoResumoPorLoja(loja).rollbackTransaction();
			} catch (Exception e1) {					
			}
		} catch (ExcecaoCADTransacaoEmAndamento e) {
			e.printStackTrace();
			try {
				conc.getCadastroBancoResumoPorLoja(loja).rollbackTransaction();
			} catch (Exception e1) {					
			}
		} catch (ExcecaoCADFatal e) {
			e.printStackTrace();
			try {
							conc.getCadastroBancoResumoPorLoja(loja).rollbackTransaction();
						} catch (Exception e1) {					
						}
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			e.printStackTrace();
			try {
							conc.getCadastroBancoResumoPorLoja(loja).rollbackTransaction();
						} catch (Exception e1) {					
						}
		} catch (ExcecaoNaoLocal e) {
			e.printStackTrace();
			try {	
				conc.getCadastroBancoResumoPorLoja(loja).rollbackTransaction();
			} catch (Exception e1) {					
			}
		} catch (ExcecaoSituacaoInvalida e) {
			e.printStackTrace();
			try {
				conc.getCadastroBancoResumoPorLoja(loja).rollbackTransaction();
			} catch (Exception e1) {					
			}
		}
		CSIDebug.println("\n\n ChecaPreCondicoesFD -> atualizaSituacaoComp -> INICIO \n\n");
	}

	/**
	 * Reports whether the component has any transaction on the given day. No rows gives false, and
	 * so does any caught CAD failure, because retorno is still false when a handler finishes; a
	 * database error therefore reads as no opening.
	 */
	private boolean existeAberturaComp(String componente, Data dataAbert, String codigoLoja){
		CSIDebug.println("\n\n\n\n MicroProcCheckPreCondicoesFD :: existeAberturaComp -> INICIO.");
		CADBancoTransacoes bancoTransacoes = null;
		Collection transacoesComp;
		   
		boolean retorno = false; 
		try{
			TLog cadastroTransacoes = ((TLog)conc.getCadastroTransacoesPorLoja(codigoLoja));
			bancoTransacoes = conc.getCadastroBancoTransacoesPorLoja(codigoLoja);
			bancoTransacoes.beginTransaction(6);
		
			// Start and end are both dataAbert, restricting the search to that single day.
			transacoesComp = cadastroTransacoes.buscaTransacoesPorComponente(componente, dataAbert,dataAbert);
			
			bancoTransacoes.commitTransaction();
			
			CSIDebug.println("MicroProcCheckPreCondicoesFD :: existeAberturaComp -> transacoesComp.size() :"+transacoesComp.size());
			// Any transaction at all for the component on that day counts as an opening; its type
			// is not examined.
			if(transacoesComp.size()!=0){
				retorno = true;
			}
			
		}
		catch(ExcecaoObjetoInexistente e){
			try {
				bancoTransacoes.rollbackTransaction();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			e.printStackTrace();
			// The registry signals no rows with this exception rather than an empty collection, so
			// it is mapped to false.
			return false;
		}
		catch (ExcecaoErroCAD e){
			try {
				bancoTransacoes.rollbackTransaction();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			e.printStackTrace();
		}
		catch (ExcecaoCADFatal ecf) {
			try {
				bancoTransacoes.rollbackTransaction();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			ecf.printStackTrace();
		}
		catch (ExcecaoCADTransacaoEmAndamento comTrans) {
			try {
				bancoTransacoes.rollbackTransaction();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			comTrans.printStackTrace();
		}
		catch (ExcecaoCADOpcaoInvalida ecoi) {
			try {
				bancoTransacoes.rollbackTransaction();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			ecoi.printStackTrace();
		}
		catch (ExcecaoCADNaoHaTransacaoEmAndamento semTrans) {
			try {
				bancoTransacoes.rollbackTransaction();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			semTrans.printStackTrace();
		}

		CSIDebug.println("\n\n\n\n MicroProcCheckPreCondicoesFD :: existeAberturaComp -> retorno.");
		return retorno;
	}
}
