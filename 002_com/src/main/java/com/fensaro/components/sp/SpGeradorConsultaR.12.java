package com.fensaro.components.sp;
import com.fensaro.info.consultas.DetalheResumoRecebimento;
import com.fensaro.info.consultas.ResumoConsistencia;
import com.fensaro.info.consultas.ResumoRecebimentos;
import com.fensaro.info.datas.Data;
import com.fensaro.info.parametrizacoes.ChaveConfComponente;
import com.fensaro.info.planosPagamentos.PlanoPagamento;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.totalizadores.SaldoMovimento;
import com.fensaro.info.transacoes.sp.rotinasOperacionais.TransFechamentoDia;
import com.fensaro.services.dal.interfaces.recebimentos.IntRepositorioRecebimentosRelacional;
import com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class SpGeradorConsultaR extends SP {

    IntRepositorioRecebimentosRelacional repReceb;
    
    private PlanoPagamento getPlanoPagamento(int codPlano)
    throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
        return FabricaDALEP.getCadastroPlanosPagamento().busca(new ChaveInteira(codPlano));
    }
    
    private java.util.Collection getTodasFormasRecebimento()
		throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
		if (this.repReceb == null) {
			throw new ExcecaoErroCAD(
				new ExcecaoLocal("Null value for repRecebimento"));
		}
		return this.repReceb.busca();
	}

    /**
     * Checks that the day close for the store and date succeeded, then returns that day's
     * consistency summaries restricted to components of type "01". Throws MPR004 if the day was
     * not closed, MPR006 if the close did not succeed, CONS15 on lookup failure and CONS31 if
     * filtering leaves nothing.
     */
    private ArrayList verificaRestricoesGeracaoMapaResumo(Data dataParam, String codLoja, ParametrosInternacionalizacao paramInter)
        throws ExcecaoNaoLocal {
            CSIDebug.println("SPGeradorConsultaR::verificaRestricoesGeracaoMapaResumo()::Verifica se o fechamento fiscal foi realizado");
            //Verifica se o fechamento fiscal foi realizado
            TransFechamentoDia transFechamentoDia = null;
            try {

                CSIDebug.println("Busca transações de fechamento de dia");

                // Busca pela transação de fechamento para a data dada
                transFechamentoDia =
                    FabricaDALEP.getCadastroTransacoes().buscaTransFechDia(codLoja, dataParam);

                CSIDebug.println(
                	"Fechamento fiscal: " + transFechamentoDia.isAutomatico());
                    
                CSIDebug.println(
                		"Fechamento fiscal: " + transFechamentoDia.isAutomatico());
                    
                CSIDebug.println("verificaRestricoesGeracaoMapaResumo : " +
                                       "transFechamentoDia.getStatus() = " +
                                       transFechamentoDia.getStatusExecucao());
                CSIDebug.println("verificaRestricoesGeracaoMapaResumo : " +
                                       "TransRotinasOperacionais.SUCESSO = " +
                                       "sucesso");
              
                if (!(transFechamentoDia.getStatusExecucao().equals("sucesso"))) {
                    // Only a closing run whose execution status equals "sucesso" lets the summary
                    // go ahead; any other status, including a failed or unfinished close, is
                    // rejected with MPR006.
                    CSIDebug.println("verificaRestricoesGeracaoMapaResumo: ENTROU NO IF");
                    throw new ExcecaoNaoLocal(new ExcecaoLocal("MPR006"),
                                                        "MPR006");
                }
            } catch (ExcecaoObjetoInexistente e) {
                // quer dizer que o dia não foi fechado
                e.printStackTrace();
                // A missing close transaction for this store and date means the day was never
                // closed, so it is reported as MPR004 rather than as a data error.
                throw new ExcecaoNaoLocal(e,
                                                  "MPR004");
            }

            
            //verifica se a loja possui Caixa Fisico
            ArrayList resumosConsistencia = new ArrayList();
            CSIDebug.println("SpGeradorConsultaR->geraMapaResumoECF->" + 
                               "Faz a busca no banco de resumos de " +
                               "Consistência de Vendas");
			try {
                resumosConsistencia = new ArrayList(FabricaDALEP.getCadastroResumo().
                buscaConsistenciaVendas(dataParam, codLoja));
			} catch (ExcecaoObjetoInexistente e) {
                // sem resumos de consistencia: devolve a lista vazia
                return resumosConsistencia;
            } catch (Exception ex) {
                CSIDebug.println(
                	"SpGeradorConsultaR.verificaRestricoesGeracaoMapaResumo : " +
                	"ERRO NA BUSCA DE TRANSACOES DA LOJA = ");
				CSIDebug.println(codLoja + " E DATA = " + dataParam.getDia() + "/" +
					dataParam.getMes() + "/" + dataParam.getAno());
					CSIDebug.println("\tLEVANTA ExcecaoErroCAD(CONS15)");
				// Any other failure of the lookup is wrapped as CONS15 with the store and date
				// logged first, so it is not confused with the "no data" case above.
				throw new ExcecaoErroCAD(new ExcecaoLocal("CONS15", ex));
            }
            
            //Exclui os componetes que nao sejam Caixas Fisicos
            for (int i=0; i<resumosConsistencia.size(); i++){
                CSIDebug.println("SpGeradorConsultaR::geraMapaResumoECF::Para cada resumo verifica o tipo do componente");
                ResumoConsistencia resConsistencia = (ResumoConsistencia)resumosConsistencia.get(i);
                try{
                    String tipoComponente = FabricaDALEP.getCadastroConfComponente().busca(new ChaveConfComponente(codLoja, resConsistencia.getComponente())).getTipo();
                    CSIDebug.println("SpGeradorConsultaR::geraMapaResumoECF::Tipo do componente: " +  tipoComponente);
                    // Only components whose configured type is "01" are kept; every other type,
                    // and any component with no configuration at all (caught below), is dropped
                    // from the list.
                    if(tipoComponente.equals("01")==false){ //se o componente nao for caixa fisico
						CSIDebug.println("SpGeradorConsultaR::geraMapaResumoECF::Exclui da lista");
						// Removing in place shifts later elements left, so the index is stepped
						// back to look at the element that moved into slot i; dropping the
						// decrement would skip every element after a removal.
						resumosConsistencia.remove(i);
						i--;
                    }
                }catch(ExcecaoObjetoInexistente eoi){//se o componente nao existir, nao pode ser caixa fisico
                    CSIDebug.println("SpGeradorConsultaR::geraMapaResumoECF::Exclui da lista.");
                    resumosConsistencia.remove(i);
                    i--;
                }
            }
            CSIDebug.println("SpGeradorConsultaR->geraMapaResumoECF-> Verifica se a lista está vazia");
            // A non-empty lookup that is left empty after filtering means none of the store's
            // components passed the type check, which is reported as CONS31.
            if(resumosConsistencia.isEmpty()){
                CSIDebug.println("SpGeradorConsultaR->geraMapaResumoECF::A loja só possui Caixa Financeiro!!!!!!!!!");
                throw new ExcecaoNaoLocal(new ExcecaoLocal("CONS31"),
                                          "CONS31", "", "");
            }
            CSIDebug.println("SpGeradorConsultaR->geraMapaResumoECF::Tamanho do resumo consistencia: " +resumosConsistencia.size());
            return resumosConsistencia;
    }

	/**
	 *
	 * Detalhamento opcional de Forma TEF com Cancelamento TEF
	 *
	 * @param resumoTEF
	 * @param resumoCancTEF
	 * @param lbCancelamento label de detalhe de cancelamento
	 * @param addAll adiciona entradas de detalhe de cancelamento onde nao existe entrada de detalhe TEF
	 */
	private void mergeFormaTEFFormaCancelamentoTEF(ResumoRecebimentos resumoTEF,
			ResumoRecebimentos resumoCancTEF,
			String lbCancelamento, boolean addAll) throws ExcecaoNaoLocal {
			CSIDebug.println("SpGeradorConsultaR.mergeFormaTEFFormaCancelamentoTEF() [INICIO]");
			
			CSIDebug.println("SpGeradorConsultaR.mergeFormaTEFFormaCancelamentoTEF() " +
				"resumoTEF.formaRecebimento == \"" + resumoTEF.getFormaRecebimento() + "\"");
			
			CSIDebug.println("SpGeradorConsultaR.mergeFormaTEFFormaCancelamentoTEF() [resumoTEF: INICIO]");           
			for(Enumeration e = resumoTEF.getDetalhes(); e.hasMoreElements(); ) {
				DetalheResumoRecebimento det = (DetalheResumoRecebimento)e.nextElement();
				CSIDebug.println(det.getDetForma() + "_" + det.getPlano() + "_" + det.getDetPlano());
			}
			CSIDebug.println("SpGeradorConsultaR.mergeFormaTEFFormaCancelamentoTEF() [resumoTEF: FIM]");
			
			CSIDebug.println("SpGeradorConsultaR.mergeFormaTEFFormaCancelamentoTEF() [resumoCancTEF: INICIO]");
			for(Enumeration e = resumoCancTEF.getDetalhes(); e.hasMoreElements(); ) {
				DetalheResumoRecebimento det = (DetalheResumoRecebimento)e.nextElement();
				CSIDebug.println(det.getDetForma() + "_" + det.getPlano() + "_" + det.getDetPlano());
			}
			CSIDebug.println("SpGeradorConsultaR.mergeFormaTEFFormaCancelamentoTEF() [resumoCancTEF: FIM]");
			
			CSIDebug.println("SpGeradorConsultaR.mergeFormaTEFFormaCancelamentoTEF() " +
				"[recolhendo informacoes sobre a forma TEF atual]");
			// Details are matched across the two summaries by detForma, plano and detPlano joined
			// with "_"; two details that share all three collapse to one key and the later one
			// wins.
			HashMap detalhesTEF_Hash = new HashMap(); //chave: detforma + "_" + plano + "_" + detplano
			for(Enumeration e = resumoTEF.getDetalhes(); e.hasMoreElements(); ) {
				DetalheResumoRecebimento det = (DetalheResumoRecebimento)e.nextElement();
				String key = det.getDetForma() + "_" + det.getPlano() + "_" + det.getDetPlano();
				CSIDebug.println("SpGeradorConsultaR.mergeFormaTEFFormaCancelamentoTEF() [detalhamento de TEF " + key + "]");
				detalhesTEF_Hash.put(key, det);
			}
			CSIDebug.println("SpGeradorConsultaR.mergeFormaTEFFormaCancelamentoTEF() [detalhesTEF_Hash: INICIO]");
			CSIDebug.println(detalhesTEF_Hash.toString());
			CSIDebug.println("SpGeradorConsultaR.mergeFormaTEFFormaCancelamentoTEF() [detalhesTEF_Hash: FIM]");
			
			try {
				//incrementar valores de detalhe de cancelamento ao resumo de forma TEF
				CSIDebug.println("SpGeradorConsultaR.mergeFormaTEFFormaCancelamentoTEF() " +
					"[restaurando valores cancelados]");
				// Matched cancellation details are collected here and removed from resumoCancTEF
				// only after the enumeration ends, so that collection is not changed while it is
				// being enumerated.
				ArrayList detalhesCancMarcados = new ArrayList();
				for(Enumeration e = resumoCancTEF.getDetalhes(); e.hasMoreElements(); ) {
					DetalheResumoRecebimento detCanc = (DetalheResumoRecebimento)e.nextElement();
	                String key = detCanc.getDetForma() + "_" + detCanc.getPlano() + "_" + detCanc.getDetPlano();
	                
	                CSIDebug.println("SpGeradorConsultaR.mergeFormaTEFFormaCancelamentoTEF() " +
	    				"[ha entrada " + key + "?]");
	                // A referência a detalhe TEF é compartilhada entre as duas coleções de detalhes
	    			//(atenção nas alterações sobre detalhes TEF)
	    			if(detalhesTEF_Hash.containsKey(key)==true) {
	    				DetalheResumoRecebimento det = (DetalheResumoRecebimento)detalhesTEF_Hash.get(key);
	    				CSIDebug.println("SpGeradorConsultaR.mergeFormaTEFFormaCancelamentoTEF() " +
	    					"[incrementando entrada " + key + " (" + det.getValorRecebimentos() + ") na forma TEF]");
	    				//incrementar valor
	    				//essa alteracao eh refletida no detalhe TEF que pertence
	    				//ao mesmo objeto, logo pertencente a coleção de detalhes TEF
	    				det.setValorRecebimentos(det.getValorRecebimentos().add(detCanc.getValorRecebimentos()));
	    				//incrementar quantidade de clientes
	    				det.setQtdeClientes(det.getQtdeClientes() + detCanc.getQtdeClientes());
	    				//marcar detalhamento de cancelamento como processado para ser removido dessa
	    				//coleção de detalhes de cancelamento da forma TEF
	    				detalhesCancMarcados.add(detCanc);
	    			} else if(addAll==true) {
	    				DetalheResumoRecebimento det = new DetalheResumoRecebimento();
	    				det.setDetForma(detCanc.getDetForma());
	                    det.setPlano(detCanc.getPlano());
	                    det.setDetPlano(detCanc.getDetPlano());
	    				det.setValorRecebimentos(detCanc.getValorRecebimentos());
	    				det.setQtdeClientes(detCanc.getQtdeClientes());
	    				CSIDebug.println("SpGeradorConsultaR.mergeFormaTEFFormaCancelamentoTEF() " +
	    					"[adicionando entrada " + key + " (" + det.getValorRecebimentos() + ") na forma TEF]");
	    				resumoTEF.incluiDetalhe(det);
	    				//marcar para remocao
	    				detalhesCancMarcados.add(detCanc);
	    				//atualizar hash de detalhes TEF
	    				detalhesTEF_Hash.put(key, det);
	    			} else {
	    				//valor de cancelamento nao eh contabilizado
	                    CSIDebug.println("SpGeradorConsultaR.mergeFormaTEFFormaCancelamentoTEF() " +
	                        "[ignorando entrada " + key + " (" + detCanc.getValorRecebimentos() + ")]");
	    			}
				}
				
	            CSIDebug.println("SpGeradorConsultaR.mergeFormaTEFFormaCancelamentoTEF() [resumoTEF: INICIO]");
	            for(Enumeration e = resumoTEF.getDetalhes(); e.hasMoreElements(); ) {
	                DetalheResumoRecebimento det = (DetalheResumoRecebimento)e.nextElement();
	                CSIDebug.println(det.getDetForma() + "_" + det.getPlano() + "_" + det.getDetPlano());
	            }
	            CSIDebug.println("SpGeradorConsultaR.mergeFormaTEFFormaCancelamentoTEF() [resumoTEF: FIM]");
	            
	            CSIDebug.println("SpGeradorConsultaR.mergeFormaTEFFormaCancelamentoTEF() [detalhesTEF_Hash: INICIO]");
	            CSIDebug.println(detalhesTEF_Hash.toString());
	            CSIDebug.println("SpGeradorConsultaR.mergeFormaTEFFormaCancelamentoTEF() [detalhesTEF_Hash: FIM]");
			
				//juntar todos os cancelamentos da forma atual em um único detalhe para cada plano
				CSIDebug.println("SpGeradorConsultaR.mergeFormaTEFFormaCancelamentoTEF() [agrupando cancelamentos de mesmo plano]");
				// Cancellations are regrouped by detForma and plano under the single
				// lbCancelamento label, so several cancelled detPlano entries of one plan become
				// one negative line. For example, cancellations of 30 and 20 on the same plan give
				// one detail of -50 with their client counts summed.
				HashMap detalhesCancTEF_Hash = new HashMap(); //chave: codForma_formaPag_label
				//processar detalhes de cancelamento marcados (para evitar operações em coleção de iteração)
				int i=0;
				while(i<detalhesCancMarcados.size()) {
					DetalheResumoRecebimento detCanc = (DetalheResumoRecebimento)detalhesCancMarcados.get(i);
					String key = detCanc.getDetForma()+"_"+detCanc.getPlano()+"_"+lbCancelamento;
					CSIDebug.println("SpGeradorConsultaR.mergeFormaTEFFormaCancelamentoTEF() [incrementando " + key + "]");
					//verificar existencia de detalhe para o mesmo plano
					if(detalhesCancTEF_Hash.containsKey(key)==false) {
						DetalheResumoRecebimento det = new DetalheResumoRecebimento();
						det.setDetForma(detCanc.getDetForma()); //cod forma
						det.setPlano(detCanc.getPlano()); //formaPag dentro do planoPag
						det.setDetPlano(lbCancelamento); //label para detalhamento de Cancelamento TEF
						//valor do cancelamento deve ser negativo
						det.setValorRecebimentos(detCanc.getValorRecebimentos().negative());
						det.setQtdeClientes(detCanc.getQtdeClientes());
						CSIDebug.println("SpGeradorConsultaR.mergeFormaTEFFormaCancelamentoTEF() " +
							"[adicionando entrada " + key + " (" + det.getValorRecebimentos() + ") na forma TEF]");
						resumoTEF.incluiDetalhe(det);
						//atualizar hash de cancelamentos TEF
						detalhesCancTEF_Hash.put(key, det);
					} else {
						DetalheResumoRecebimento det = (DetalheResumoRecebimento)detalhesCancTEF_Hash.get(key);
						//incrementar valores
						CSIDebug.println("SpGeradorConsultaR.mergeFormaTEFFormaCancelamentoTEF() " +
							"[incrementando entrada " + key + " (" + det.getValorRecebimentos() + ") na forma TEF]");
						CSIBigDecimal tmp = det.getValorRecebimentos().add(detCanc.getValorRecebimentos().negative());
						det.setValorRecebimentos(tmp);
						det.setQtdeClientes(det.getQtdeClientes() + detCanc.getQtdeClientes());
					}
					//remover detalhe agora que os valores foram recolhidos para um plano
					try {
						String id = (detCanc).getDetForma()+"_"+(detCanc).getPlano()+"_"+(detCanc).getDetPlano();
						CSIDebug.println("SpGeradorConsultaR.mergeFormaTEFFormaCancelamentoTEF() [removendo detalhe " + id + " da forma Cancelamento TEF]");
						resumoCancTEF.excluiDetalhe( (ChaveString) detCanc.getChave() );
						// i only advances after a successful removal; a failed removal throws, so
						// the loop cannot spin on the same element.
						i++; //somente deve ser incrementado se delete der certo
					} catch (ExcecaoObjetoInexistente ex) { ex.printStackTrace();
						throw new ExcecaoNaoLocal(ex);
					}
				}
				
				CSIDebug.println("SpGeradorConsultaR.mergeFormaTEFFormaCancelamentoTEF() [resumoCancTEF: INICIO]");
	            for(Enumeration e = resumoCancTEF.getDetalhes(); e.hasMoreElements(); ) {
	                DetalheResumoRecebimento det = (DetalheResumoRecebimento)e.nextElement();
	                CSIDebug.println(det.getDetForma() + "_" + det.getPlano() + "_" + det.getDetPlano());
	            }
	            CSIDebug.println("SpGeradorConsultaR.mergeFormaTEFFormaCancelamentoTEF() [resumoCancTEF: FIM]");
	   
	            CSIDebug.println("SpGeradorConsultaR.mergeFormaTEFFormaCancelamentoTEF() [detalhesCancTEF_Hash: INICIO]");
	            CSIDebug.println(detalhesCancTEF_Hash.toString());
	            CSIDebug.println("SpGeradorConsultaR.mergeFormaTEFFormaCancelamentoTEF() [detalhesCancTEF_Hash: FIM]");
			
			} catch (ExcecaoObjetoJaExistente ex) { ex.printStackTrace();
				throw new ExcecaoNaoLocal(ex);
			} catch (ExcecaoDadoInvalido ex) { ex.printStackTrace();
				throw new ExcecaoNaoLocal(ex);
			}
			
			CSIDebug.println("SpGeradorConsultaR.mergeFormaTEFFormaCancelamentoTEF() [FIM]");
	}

	/**
	 * Moves every offline summary into resumoTEF, each offline detail becoming a new detail
	 * labelled lbOffline under the TEF form that relations maps it to. resumosOffline is emptied
	 * by this call.
	 */
	private void mergeFormaTEFFormaOffline(ResumoRecebimentos resumoTEF,
			List resumosOffline, Map relations, String lbOffline)
			throws ExcecaoNaoLocal {
			CSIDebug.println("SpGeradorConsultaR.mergeFormaTEFFormaOffline() [INICIO]");
			
			while(resumosOffline.isEmpty()==false) {
				ResumoRecebimentos resumoOff = (ResumoRecebimentos)resumosOffline.remove(0);
				// Relação entre formas e códigos de formas ("Forma Offline"->"Forma TEF")
				String detForma = (String)relations.get(resumoOff.getFormaRecebimento());
				for(Enumeration detsEnum = resumoOff.getDetalhes(); detsEnum.hasMoreElements(); ) {
					DetalheResumoRecebimento detOff = (DetalheResumoRecebimento)detsEnum.nextElement();
					DetalheResumoRecebimento det = new DetalheResumoRecebimento();
					det.setDetForma(detForma);
					det.setPlano(detOff.getPlano());
					det.setDetPlano(lbOffline);
					det.setQtdeClientes(detOff.getQtdeClientes());
					try {
						// Detalhe: Nova forma, novo plano/parcelamento Offline
						det.setValorRecebimentos(detOff.getValorRecebimentos());
						det.setQtdeClientes(detOff.getQtdeClientes());
						resumoTEF.incluiDetalhe(det);
						// Incrementar valor total do resumo TEF com total do
						// resumo Offline
						CSIBigDecimal tmp = resumoTEF.getValorRecebimentos();
						// Unlike the cancellation merge, each offline detail also raises
						// resumoTEF's own total value and client count. For example, a total of
						// 100 plus offline details of 10 and 5 becomes 115.
						resumoTEF.setValorRecebimentos(detOff.getValorRecebimentos().add(tmp));
						resumoTEF.setQtdeClientes(resumoTEF.getQtdeClientes() + detOff.getQtdeClientes());
					} catch(ExcecaoDadoInvalido ex) { ex.printStackTrace();
						// Both the invalid-data and already-existing failures on insert are
						// reported the same way, as CONS29.
						throw new ExcecaoNaoLocal(new ExcecaoLocal("","","",ex), "CONS29");
					} catch(ExcecaoObjetoJaExistente ex) { ex.printStackTrace();
						throw new ExcecaoNaoLocal(new ExcecaoLocal("","","",ex), "CONS29");
					}
				}
			}
			
			CSIDebug.println("SpGeradorConsultaR.mergeFormaTEFFormaOffline() [FIM]");
	}

    /**
     * Sums balances per codigoForma. Repeats inside borderos are added into the first
     * SaldoMovimento of that code, and partial balances are added into the matching entry or
     * appended to borderos when the code is new. The SaldoMovimento objects and borderos itself
     * are changed in place, and repeated entries stay in borderos after their amounts have been
     * added to the first one.
     */
    private void mergeBorderos(Collection borderos,
									  Collection borderosParciais) throws ExcecaoNaoLocal {
		java.util.Map borderosMap = new HashMap();

		for(Iterator itr = borderos.iterator();itr.hasNext();) {
			com.fensaro.info.totalizadores.SaldoMovimento novoSaldoBordero
					= (com.fensaro.info.totalizadores.SaldoMovimento)itr.next();
			if(borderosMap.containsKey(novoSaldoBordero.getCodigoForma())){
				SaldoMovimento saldoBordero = (SaldoMovimento)borderosMap.get(novoSaldoBordero.getCodigoForma());
				saldoBordero.setSaldo(saldoBordero.getSaldo().add(novoSaldoBordero.getSaldo()));
			}else{
				borderosMap.put(novoSaldoBordero.getCodigoForma(),novoSaldoBordero);
			}
		}
		//Merge com o bordero parcial
		for(Iterator itrParciais = borderosParciais.iterator();itrParciais.hasNext();){
			SaldoMovimento saldoBordParcial = (SaldoMovimento)itrParciais.next();
			if(borderosMap.containsKey(saldoBordParcial.getCodigoForma())){
				SaldoMovimento saldoBord = (SaldoMovimento)borderosMap.get(saldoBordParcial.getCodigoForma());
				saldoBord.setSaldo(saldoBord.getSaldo().add(saldoBordParcial.getSaldo()));
			}else{
				// A partial balance with a new code is appended to borderos and put in the map, so
				// a later partial with the same code adds onto it instead of being appended again.
				borderos.add(saldoBordParcial);
				borderosMap.put(saldoBordParcial.getCodigoForma(),saldoBordParcial);
			}
		}
	}
}
