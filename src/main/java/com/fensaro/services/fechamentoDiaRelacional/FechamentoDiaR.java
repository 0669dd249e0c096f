/*
 * Works out, for one store and date, which PDV components are in sale and which are in technical
 * intervention. It then checks that each sale component has consistency summaries and triggers
 * reprocessing where they are missing. buscaSituacaoComponentePorData loads the store's components
 * into the per-store buffer from ListaBufferLojasR and resolves each component's situation from a
 * stored record, from transaction movement or from a look-back over earlier days. It saves that
 * situation for the date and writes the sale and IT sets back into the buffer. checkResumos and
 * isAllComponentesIT read the sale set from that same buffer, so they reflect the last situation
 * run for the store.
 */
package com.fensaro.services.fechamentoDiaRelacional;

import com.fensaro.components.ep.procTransacao.SpReprocessamentoTransacao;
import com.fensaro.info.consultas.ResumoConsistencia;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoDataFinalInvalida;
import com.fensaro.info.datas.ExcecaoDataInicialInvalida;
import com.fensaro.info.datas.Periodo;
import com.fensaro.info.parametrizacoes.ConfComponente;
import com.fensaro.info.situacoes.ChaveSituacaoComponente;
import com.fensaro.info.situacoes.SituacaoComponente;
import com.fensaro.info.tiposGerais.ConjuntoString;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.services.dal.interfacesFabricas.FabricaDALGeral;
import com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.util.CSIDebug;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

/**
 * Every method is static and keyed by store code; state shared between calls lives in the store's
 * buffer, not in instances.
 */
public class FechamentoDiaR {

	public static final String CONSIDERAR_RESTRICOES = "CONSIDERAR_RESTRICOES";
	
	public FechamentoDiaR() throws ExcecaoStringInvalido {
	}

	/**
	 * Returns one SituacaoComponente per component of type "01" or "10" held in the buffer, in
	 * buffer order, and as a side effect persists each situation for the date and replaces the
	 * buffer's sale and IT sets.
	 */
	public static Collection buscaSituacaoComponentePorData(String codigoLoja, Data data) throws ExcecaoNaoLocal {
		CSIDebug.println("SpRotinasOperacionais::buscaSituacaoComponentePorData -> Início");
		ArrayList resultado = new ArrayList();

		// obtem todos os componentes cadastrados

		Hashtable compVenda = new Hashtable();
		ConjuntoString compIT = new ConjuntoString();
		Data dataTemp = new Data(data);

		CSIDebug.println("SpRotinasOperacionais::buscaSituacaoComponentePorData -> Busca todos os componentes cadastrados");
		ArrayList componentes = null;
		BufferDadosFechamentoLojaR bufferFechamento=new BufferDadosFechamentoLojaR();
		// The object built on the previous line is discarded; the buffer registered for the store
		// is what is read and updated here, so results persist across calls for that store.
		bufferFechamento=ListaBufferLojasR.getBufferLoja(codigoLoja);
		
		// Components are loaded from the registry only while the buffer's list is empty, so later
		// calls for the same store reuse the cached list without querying again.
		if (bufferFechamento.getComponentes().size()==0){
			try {
				ArrayList componentesAux = new ArrayList(FabricaDALGeral.getCadastroConfComponente().buscaPorLoja(codigoLoja));
        		ArrayList componentesPdv = new ArrayList();
        		
        		for (int i = 0; i < componentesAux.size(); i++) {
					ConfComponente comp = (ConfComponente)componentesAux.get(i);
					// A null type is skipped instead of compared, and the match ignores case, so
					// only type "01" components reach the buffer.
					if(comp.getTipo()!= null && comp.getTipo().equalsIgnoreCase("01"))//somente os componentes do tipo PDV
						componentesPdv.add(comp);
				}
		        		
				bufferFechamento.setComponentes(componentesPdv);
			}
			catch(ExcecaoObjetoInexistente e) {
				e.printStackTrace();
				// A store with no configured components surfaces as code SIT013, while a registry
				// failure becomes SIT014.
				throw(new ExcecaoNaoLocal(e,"SIT013"));
			}catch (ExcecaoErroCAD e) {
				e.printStackTrace();
				throw(new ExcecaoNaoLocal(new ExcecaoLocal("SIT014")));
			}
		}		
				
		componentes=bufferFechamento.getComponentes();

		CSIDebug.println("SpRotinasOperacionais::buscaSituacaoComponentePorData ->Para cada componente: " + componentes.size());
    	for (int i = 0; i < componentes.size(); i++) {
    		
    		ConfComponente confComp = (ConfComponente) componentes.get(i);

    		CSIDebug.println("SpRotinasOperacionais::buscaSituacaoComponentePorData ->Componente: "+ confComp.getNumeroComponente());
    		CSIDebug.println("SpRotinasOperacionais::buscaSituacaoComponentePorData ->Tipo Componente: "+ confComp.getTipo());
    		
    		//A princípio verifica somente para os componentes do tipo PDV e Caixa Financeiro
			if (confComp.getTipo().equals("01")|| confComp.getTipo().equals("10")) {
				CSIDebug.println("SpRotinasOperacionais::buscaSituacaoComponentePorData ->PDV ou Caixa Financeiro");				    		
				    		
				SituacaoComponente situacao=null;
				// verifica se a situação do componente já foi determinada
				try {
					CSIDebug.println("SpRotinasOperacionais::buscaSituacaoComponentePorData ->Busca a situação de componente");
		    		ChaveSituacaoComponente chaveSitComp = new ChaveSituacaoComponente(confComp.getNumeroComponente(), 
		    																		   codigoLoja, data);
		    		
		    		CSIDebug.println("SpRotinasOperacionais::buscaSituacaoComponentePorData ->chaveSitComp.getCodigoComponente "+ chaveSitComp.getCodigoComponente());
		    		CSIDebug.println("SpRotinasOperacionais::buscaSituacaoComponentePorData ->chaveSitComp.getCodigoLoja "+ chaveSitComp.getCodigoLoja());
		    		CSIDebug.println("SpRotinasOperacionais::buscaSituacaoComponentePorData ->chaveSitComp.getData "+ chaveSitComp.getData().toString());
		    		
		    		// busca signals a missing record by throwing ExcecaoObjetoInexistente, which
		    		// moves control to the fallback branch below instead of returning null.
		    		situacao = FabricaDALEP.getCadastroSituacaoComponente().busca(chaveSitComp);
		    		
		    		CSIDebug.println("SpRotinasOperacionais::buscaSituacaoComponentePorData ->Buscou a situacao = "+ situacao.getSituacao());
		    		
		    		// A stored state other than VENDA or INTERVENCAO_TECNICA puts the component in
		    		// neither set, but its situation is still added to the result and saved for
		    		// the date.
		    		if (situacao.getSituacao().equals("VENDA")) 
		    		{
			    		CSIDebug.println("SpRotinasOperacionais::buscaSituacaoComponentePorData ->vai inc no ConfComp");
		    			
		    			compVenda.put(confComp.getNumeroComponente(),confComp);
			    	}else if (situacao.getSituacao().equals("INTERVENCAO_TECNICA")){
			    		CSIDebug.println("SpRotinasOperacionais::buscaSituacaoComponentePorData ->vai inc no ConfIT");
		    			compIT.inclui(confComp.getNumeroComponente());
			    	}
		    		
		    		CSIDebug.println("SpRotinasOperacionais::buscaSituacaoComponentePorData ->inc no ConfComp ou compIT");
				}
				catch (ExcecaoObjetoInexistente e1) {
					
					CSIDebug.println("SpRotinasOperacionais::buscaSituacaoComponentePorData ->Nao existe situação de componente");
					//nao existe situacao componente cadastrada para este componente
							
					boolean existeMovimento = 
						FabricaDALEP.getCadastroTransacoes().consultaMovLojaDataComp(
						codigoLoja, data, confComp.getNumeroComponente());
					
					// With no movement on the date, the loop walks back one day at a time, with k
					// running from 0, the date itself, up to 30.
					if (!existeMovimento) {
					CSIDebug.println("SpRotinasOperacionais::buscaSituacaoComponentePorData ->Nao existe movimento");
						int k = 0;
						// Example: no record and no movement on the date or on any of the previous
						// 30 days leaves k at 30 on the last pass, so the component defaults to
						// VENDA. Any record found on an earlier day ends the loop and its state is
						// carried forward.
						while (k<31){
						dataTemp = data.subtraiDias(k);
							
							try {
								CSIDebug.println("SpRotinasOperacionais::buscaSituacaoComponentePorData ->Busca a SC para a Data = "+dataTemp.toString());
								ChaveSituacaoComponente chaveSitComp = new ChaveSituacaoComponente(confComp.getNumeroComponente(),codigoLoja,dataTemp);
								
						    		CSIDebug.println("SpRotinasOperacionais::buscaSituacaoComponentePorData ->chaveSitComp.getCodigoComponente "+ chaveSitComp.getCodigoComponente());
						    		CSIDebug.println("SpRotinasOperacionais::buscaSituacaoComponentePorData ->chaveSitComp.getCodigoLoja "+ chaveSitComp.getCodigoLoja());
						    		CSIDebug.println("SpRotinasOperacionais::buscaSituacaoComponentePorData ->chaveSitComp.getData "+ chaveSitComp.getData().toString());
						    	
						    		situacao = FabricaDALEP.getCadastroSituacaoComponente().busca(chaveSitComp);
									CSIDebug.println("SpRotinasOperacionais::buscaSituacaoComponentePorData ->situacao = "+ situacao);
								
						    		if (situacao.getSituacao().equals("VENDA"))
									{
										compVenda.put(confComp.getNumeroComponente(),confComp);
										break;
									}
									else if (situacao.getSituacao().equals("INTERVENCAO_TECNICA"))
									{
										compIT.inclui(confComp.getNumeroComponente());
									}
									// A record found on an earlier day ends the search whatever
									// its state, so only the most recent stored situation counts.
									break;
								}catch (ExcecaoObjetoInexistente ExcecObj){
									// Movement on an earlier day with no record for that day is
									// enough to treat the component as in sale on the requested
									// date.
									existeMovimento = FabricaDALEP.getCadastroTransacoes().consultaMovLojaDataComp(codigoLoja,dataTemp,confComp.getNumeroComponente());
									CSIDebug.println("SpRotinasOperacionais::buscaSituacaoComponentePorData ->existeMovimento = "+ existeMovimento);
									    
									if (existeMovimento)
								    	{
								    		try {
												// The new situation is dated with the requested
												// date, not with the earlier day where movement was
												// found.
												situacao=new SituacaoComponente(confComp.getNumeroComponente(),codigoLoja,confComp.getTipo(),data);
												situacao.setSituacao("VENDA");
												CSIDebug.println("SpRotinasOperacionais::buscaSituacaoComponentePorData ->Vai incluir na lista de compVenada");
												compVenda.put(confComp.getNumeroComponente(),confComp);
												break;
											} catch (ExcecaoLocal e) {
												e.printStackTrace();
												throw (new ExcecaoNaoLocal(e,"SIT003"));
											}
								    	}else {//Verifica se as situações dos últimos 30 dias foram definidas
								    		// The default to VENDA happens only after the 31st day
								    		// checked, data minus 30, also has neither a record
								    		// nor movement; before that k is incremented and the
								    		// loop repeats.
								    		if (k == 30) {
								    			
								    			CSIDebug.println("\n\n SpRotinasOperacionais::buscaSituacaoComponentePorData -> Ja Verificou 30 dias");
									    		
									    		try {
													situacao=new SituacaoComponente(confComp.getNumeroComponente(),codigoLoja,confComp.getTipo(),data);
													situacao.setSituacao("VENDA");
													compVenda.put(confComp.getNumeroComponente(),confComp);
													break;
												} catch (ExcecaoLocal e) {
													e.printStackTrace();
													throw (new ExcecaoNaoLocal(e,"SIT003"));
												}
								    		}// FIM if (k == 30) {
								    		else {//ainda nao verificou os ultimos 30 dias
								    			k++;
								    		}
								    	}// FIM else {
							   }// FIM catch (ExcecaoObjetoInexistente ExcecObj){
							}// FIM while (k<31){
				  }// FIM if (!existeMovimento) {
		        	else {
						CSIDebug.println("SpRotinasOperacionais::buscaSituacaoComponentePorData ->Existe movimento. O componente está em Venda");
			        		
		        		//Se houver movimentação no componente, entao considere sua situação como Venda
						try {
							// Movement on the requested date itself settles the situation as VENDA
							// without consulting any earlier record.
							situacao=new SituacaoComponente(confComp.getNumeroComponente(),codigoLoja,confComp.getTipo(),data);
							situacao.setSituacao("VENDA");
							compVenda.put(confComp.getNumeroComponente(),confComp);
						} catch (ExcecaoLocal e) {
							e.printStackTrace();
							throw (new ExcecaoNaoLocal(e,"SIT003"));
						}
		        	}//FIM else Existe movimento 
		    }// FIM  } catch (ExcecaoObjetoInexistente e1) {
				// When the situation came from an earlier day, the returned object still carries
				// that earlier date; only the saved copy below is dated with the requested date.
				resultado.add(situacao);
			     
			     CSIDebug.println("\n\n SpRotinasOperacionais::buscaSituacaoComponentePorData -> Vai Incluir a Situacao");
			     //Salva a SC deste componente para a data
			     CSIDebug.println("SpRotinasOperacionais::buscaSituacaoComponentePorData -> situacao.getData() "+situacao.getData().toString());
			     CSIDebug.println("SpRotinasOperacionais::buscaSituacaoComponentePorData -> situacao.getSituacao "+situacao.getSituacao());
			     CSIDebug.println("\n\n");
			     
		        try {
		        	CSIDebug.println("SpRotinasOperacionais::buscaSituacaoComponentePorData -> data: "+data.toString()); 
		        	// A fresh record is built for the requested date with the state determined
		        	// above, so a state found on an earlier day is copied forward to this date.
		        	SituacaoComponente novaSC =new SituacaoComponente(situacao.getCodigoComponente(),codigoLoja,situacao.getTipoComponente(),data);
		        	novaSC.setSituacao(situacao.getSituacao());//incluir a situacao do componente apurada acima
		        	
		        	((ObjetoCadastro) situacao).setDataInicioValidade(data);
		        	
		        	CSIDebug.println("SpRotinasOperacionais::buscaSituacaoComponentePorData -> novaSC.getSituacao() = "+novaSC.getSituacao());
			        CSIDebug.println("SpRotinasOperacionais::buscaSituacaoComponentePorData -> novaSC.getData() = "+novaSC.getData().dataToString());		        
			        CSIDebug.println("SpRotinasOperacionais::buscaSituacaoComponentePorData -> novaSC.getCodigoComponente() = "+novaSC.getCodigoComponente());
			        
			        // The include runs inside its own transaction, begun with the argument 7 as
			        // given and committed per component, so each component's situation is saved
			        // independently.
			        FabricaDALEP.getBancoEP().beginTransaction(7);
			        FabricaDALEP.getCadastroSituacaoComponente().incluir(novaSC);
			        FabricaDALEP.getBancoEP().commitTransaction();
			        CSIDebug.println("SpRotinasOperacionais::buscaSituacaoComponentePorData -> Situacao incluida com sucesso.");
			        
		        } catch (ExcecaoObjetoJaExistente e) {
		        	CSIDebug.println("SpRotinasOperacionais::buscaSituacaoComponentePorData -> Ja existe a Situacao");
		        	try {FabricaDALEP.getBancoEP().rollbackTransaction();} catch (Exception e2) {}
		        } catch (Exception e1) {
			   	try {FabricaDALEP.getBancoEP().rollbackTransaction();} catch (Exception e2) {}
					e1.printStackTrace();
					// Any other failure rolls back and aborts the whole method, wrapped with an
					// empty code, so situations saved for earlier components stay committed.
					throw new ExcecaoNaoLocal(new ExcecaoLocal("",e1));
				}
			} //fim if
		}//fim for

		CSIDebug.println("SpRotinasOperacionais::buscaSituacaoComponentePorData compVenda.size() = "+compVenda.size());
		CSIDebug.println("SpRotinasOperacionais::buscaSituacaoComponentePorData compIT.tamanho() = "+compIT.tamanho());
		// Both sets replace the buffer's previous ones outright rather than merging with them.
		bufferFechamento.setComponentesVenda(compVenda);
		bufferFechamento.setComponentesIT(compIT);
		
		CSIDebug.println("SpRotinasOperacionais::buscaSituacaoComponentePorData -> Retorna as situacoes de componentes");
		
		return resultado;
	}//FIM buscaSituacaoComponentePorData	
	
	/**
	 * Ensures that every sale component in the buffer has consistency summaries for the date,
	 * reprocessing components where summaries are absent, and caches the summaries it finds in the
	 * store's buffer.
	 */
	public static void checkResumos(String codLoja, Data data) throws ExcecaoNaoLocal{
		CSIDebug.println("\n\n ChecaPreCondicoesFDR::checkResumos ->INICIO \n\n");
		List resumosConsistencia=null;
		BufferDadosFechamentoLojaR bufferFechamento=new BufferDadosFechamentoLojaR();
		bufferFechamento=ListaBufferLojasR.getBufferLoja(codLoja);		
		//Verifica se existem ResumosConsistenciaVendas
		try {
			CSIDebug.println("ChecaPreCondicoesFDR::checkResumos Vai Buscar resumos.");
			// buscaConsistenciaVendas signals that no summaries exist by throwing
			// ExcecaoObjetoInexistente, which is handled in the catch below.
			resumosConsistencia=FabricaDALEP.getCadastroResumo().buscaConsistenciaVendas(data, codLoja);
			CSIDebug.println("ChecaPreCondicoesFDR::checkResumos Buscou Resumos.");
			bufferFechamento.setResumosConsistencia(resumosConsistencia);
		}catch (ExcecaoObjetoInexistente ExcecObj){
			CSIDebug.println("ChecaPreCondicoesFDR::checkResumos ExcecaoObjetoInexistente.");
			//Verifica se o período já foi reprocessado 
			if (!bufferFechamento.isReprocessada()){
				Enumeration comps = bufferFechamento.getComponentesVenda().keys();
				while(comps.hasMoreElements()){
					String comp = (String) comps.nextElement();
					//reprocessa as transacoes deste componente naquela data
					try {
						CSIDebug.println("ChecaPreCondicoesFDR::checkResumos Vai reprocessar as transacoes do comp ="+comp );
						reProcessarTransacoes(codLoja, comp,new Periodo(data,data),"BASE_RESUMOS_VAZIA");
						CSIDebug.println("ChecaPreCondicoesFDR::checkResumos Reprocessou as transacoes");
						bufferFechamento.setIsReprocessada(true);
					} catch (ExcecaoDataInicialInvalida e1) {
						throw new ExcecaoNaoLocal(e1);
					}catch (ExcecaoDataFinalInvalida e1) {
						throw new ExcecaoNaoLocal(e1);
					}
				}
			}
		}
		
		// The second fetch picks up summaries created by the reprocessing above. If the buffer
		// already holds a non-empty list from an earlier call, no refetch happens, and after a
		// failed first fetch the local list stays null and the comparison below is skipped.
		if (bufferFechamento.getResumosConsistencia() == null || bufferFechamento.getResumosConsistencia().size()==0){
			try {
				CSIDebug.println("ChecaPreCondicoesFDR::checkResumos Vai Buscar resumos.");
				resumosConsistencia=FabricaDALEP.getCadastroResumo().buscaConsistenciaVendas(data, codLoja);
				CSIDebug.println("ChecaPreCondicoesFDR::checkResumos Vai Buscou Resumos.");
				bufferFechamento.setResumosConsistencia(resumosConsistencia);
			}catch (ExcecaoObjetoInexistente ExcecObj){
				CSIDebug.println("\n\n ChecaPreCondicoesFDR::checkResumos ->NAO EXISTEM RESUMOS CONSISTENCIA \n\n");
			}
		}
		if (resumosConsistencia!=null){
			Iterator itResCons = resumosConsistencia.iterator();
			// A copy is taken so that removing matched components leaves the buffer's sale set
			// untouched.
			Hashtable ComVendastemp = new Hashtable(bufferFechamento.getComponentesVenda());
			while(itResCons.hasNext()){
				ResumoConsistencia resCons = (ResumoConsistencia)itResCons.next();
				// Example: sale set {A,B,C} and summaries for A, C and D leaves B in the copy; D
				// is only logged because it is not in sale.
				if (ComVendastemp.containsKey(resCons.getComponente())){
					ComVendastemp.remove(resCons.getComponente());
				}else{
					CSIDebug.println("ChecaPreCondicoesFDR::checkResumos -> O componente "+resCons.getComponente());
					CSIDebug.println("nao possui resumo consistencia.");
				}
			}//fim while
			
			// Each sale component still lacking a summary is reprocessed here whatever the
			// reprocessing flag says.
			if (!ComVendastemp.isEmpty()){//possui componentes em venda sem resumo consistencia
				CSIDebug.println("ChecaPreCondicoesFDR::checkResumos -> Existem componentes em venda sem ResumoConsistencia");
				Enumeration compSemResumoCons = ComVendastemp.keys();
				while(compSemResumoCons.hasMoreElements()){
					try {
						String compSR = (String) compSemResumoCons.nextElement();
						CSIDebug.println("ChecaPreCondicoesFDR::checkResumos Vai reprocessar as transacoes do comp ="+compSR);
						reProcessarTransacoes(codLoja, compSR, new Periodo(data,data),"BASE_RESUMOS_VAZIA");
						CSIDebug.println("ChecaPreCondicoesFDR::checkResumos Reprocessou as transacoes");
						bufferFechamento.setIsReprocessada(true);
					} catch (ExcecaoDataInicialInvalida e1) {
						throw new ExcecaoNaoLocal(e1);
					}catch (ExcecaoDataFinalInvalida e1) {
						throw new ExcecaoNaoLocal(e1);
					}
				}
			}
		}
		
		CSIDebug.println("\n\n ChecaPreCondicoesFDR::checkResumos ->FIM \n\n");
	}//Fim checkResumos

		
		//Verifica se todos os componentes estao em IT (nenhum componente em venda)
		public static boolean isAllComponentesIT(String codLoja)throws ExcecaoNaoLocal{
			CSIDebug.println("FechamentoDiaR.isAllComponentesIT - INICIO");
			
			boolean retorno = false;
			BufferDadosFechamentoLojaR bufferDadosFec=new BufferDadosFechamentoLojaR();
			bufferDadosFec=ListaBufferLojasR.getBufferLoja(codLoja);

			// Reads the set written by buscaSituacaoComponentePorData, so the answer depends on
			// that method having run for the store.
			if (bufferDadosFec.getComponentesVenda().size()==0){//somente componentes em IT
				retorno =true;
			}			

			CSIDebug.println("FechamentoDiaR.isAllComponentesIT - retorno = "+retorno);
			return retorno;
		}
	
	//Metodo para reprocessamento de componentes para um periodo
	public static void reProcessarTransacoes(String loja, String componente, Periodo periodo,String razaoReprocessamento)throws ExcecaoNaoLocal{
		CSIDebug.println("FechamentoDiaR.reProcessarTransacoes - INICIO");
		
		// The reprocessing component is reached through its getMyInstance accessor rather than
		// created here.
		SpReprocessamentoTransacao spRepTrans=SpReprocessamentoTransacao.getMyInstance();
		try {
			//reprocessa a consistencia para o componente da data
			spRepTrans.reprocessaConisistenciaPorComponenteData(loja, componente, periodo.getInicio());
		} catch (Exception e1) {
			// Any failure is reported as code FEC54 with a message naming the component and the
			// store, keeping the original exception as the cause.
			throw new ExcecaoNaoLocal(new ExcecaoLocal("FEC54",e1), "FEC54", "Problema no Reprocessamento do Componente :"+componente+" da loja : "+loja, "");
		}
		CSIDebug.println("FechamentoDiaR.reProcessarTransacoes - FIM");
	}//FIM reProcessarTransacoes
	
}//FIM FechamentoDiaR
