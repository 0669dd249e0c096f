/*
 * Decides whether the POS can go on with pending operations. In pending-payment cancellation mode
 * it first finds the payment transaction by the CMOS key, locally and then remotely, and checks
 * it. It then loads the transaction's items, receipts, change and key into the CMOS and builds the
 * map of pending operations grouped by expense type. processa shows the pending-operations screen
 * when that map has entries, or a prompt with the current display message when it is empty.
 * preencheMapOperacaoValor fills the map, using recuperaChaveTransacaoDasOperacoesPendentes to
 * turn each payment's document number into a transaction key; a return of 0 lets the flow continue
 * and 2 stops it.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.screens.TelaOperacoesPendentes;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.TiposOperacao;
import com.fensaro.info.datas.Data;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.recebimentos.RecebimentoAPrazo;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.tiposGerais.ObjetoChaveValorTrans;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.pagamento.InformacoesPagamentoExtensivel;
import com.fensaro.info.transacoes.pagamento.TransacaoPagamento;
import com.fensaro.info.transacoes.venda.ConjuntoEventoTransacao;
import com.fensaro.info.transacoes.venda.EventoTransacao;
import com.fensaro.info.transacoes.venda.ItemPagamento;
import com.fensaro.info.transacoes.venda.ItemPagamentoExtensivel;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * The buscaTransacaoLocal and buscaTransacaoRemota calls made by buscaTransacaoLocalRemota are not
 * defined here and come from the superclass chain.
 */
public class MicExibeTelaOperacoesPendentes extends MicResgataCupom {
	
	/**
	 * Return codes of TelaOperacoesPendentes.getRetornoTela; BUTTON_CANCEL (1) is also the result
	 * preencheMapOperacaoValor gives for a payment of another type.
	 */
	public static final int BUTTON_OK = 0;
	
	public static final int BUTTON_CANCEL = 1;
		
	/**
	 * <p>
	 * Exibe a tela de operações pendentes do PDV
	 * @param ParametroMacroOperacao - macroOperacao - objeto ParametroMacroOperacao retornado da Configuracao para a MacroOperacao
	 * @param Componente componente -  objeto PDV.
	 * @param EventoTransicaoEstado evento - objeto contendo o evento que indica qual microOperacao será acionada.
	 * @return int - zero quando há operações pendentes a exibir, 2 nos demais casos.<BR>
	 * Trata exceção no Display ou Teclado (ERRO9) <BR>
	 */
	public final int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao) {
        CSIDebug.println("MicExibeTelaOperacoesPendentes::processa - INICIO");
        // Stays 0 and is returned only when the pending map has entries and the screen is not
        // cancelled, or when the cancellation runs automatically; every other exit returns 2.
        int retorno = 0;
		ControladorPerifericos control = componente.getPerifericos();
		GerenciadorCMOS cmos = (GerenciadorCMOS)control.getCmos();
		ParametrosInternacionalizacao inter = componente.getConfiguracao().getParametroInternacionalizacao();
		Transacao transacao = null;
		
		// Only pending-payment cancellation reloads the transaction; other operation types go
		// straight to the map already held in the CMOS.
		if (cmos.getTipoDeOperacao() != null && cmos.getTipoDeOperacao().equalsIgnoreCase("CANC_PAGAMENTO_PENDENTE")){
			transacao = buscaTransacaoLocalRemota(componente);
			if (transacao == null){
				// Each rejection clears both displays and waits for the operator with a message;
				// if the display throws, the return is skipped and execution continues to the
				// pending-map check below.
				try {
			    	control.limpaDisplay("Ambos");
			    	control.esperaVolta(MensagensPDV.getDescricao("PDV833"), "", "");
					return 2;
		        } catch (ExcecaoNaoLocal enl2) {
		        }
			} else if (transacao != null && transacao.getStatus().equalsIgnoreCase("cancelada")){
				try {
			    	control.limpaDisplay("Ambos");
			    	control.esperaVolta(MensagensPDV.getDescricao("PDV843"), "", "");
					return 2;
		        } catch (ExcecaoNaoLocal enl2) {
		        }
			} else if (transacao != null && !(transacao instanceof TransacaoPagamento)){
				try {
			    	control.limpaDisplay("Ambos");
			    	control.esperaVolta(MensagensPDV.getDescricao("PDV879"), "", "");
					return 2;
		        } catch (ExcecaoNaoLocal enl2) {
		        }
			} else if (transacao != null && transacao instanceof TransacaoPagamento){
				// Result 1 means a payment not of type 24 and 2 a digital-credit expense, and both
				// stop with a message; 0 means the map was stored in the CMOS.
				int resultado = preencheMapOperacaoValor(cmos, (TransacaoPagamento)transacao);
				if (resultado == 2){
					try {
				    	control.limpaDisplay("Ambos");
				    	control.esperaVolta(MensagensPDV.getDescricao("LB_PEND_CREDITO_DIGITAL"), "", "");
						return 2;
			        } catch (ExcecaoNaoLocal enl2) {
			        }
				} else if (resultado == 1) {
					try {
				    	control.limpaDisplay("Ambos");
				    	control.esperaVolta(MensagensPDV.getDescricao("LB_CANC_PENDENTE"), "", "");
						return 2;
			        } catch (ExcecaoNaoLocal enl2) {
			        }					
				}
				
		    	try{
		    		// Events and receipts are copied into the CMOS before the key, so an
		    		// ExcecaoNaoLocal here returns 2 with the key slots not yet changed.
		    		ajustaEventoTransacaoCMOS((TransacaoPagamento)transacao, cmos);
		    		// The same transaction key is written to the last-payment, current and
		    		// transaction key slots.
		    		cmos.setChaveUltimaTransacaoPagamento((ChaveTransacao)((TransacaoPagamento)transacao).getChave());
	    			cmos.setChave((ChaveTransacao)((TransacaoPagamento)transacao).getChave());
	    			cmos.setChaveTransacao((ChaveTransacao)((TransacaoPagamento)transacao).getChave());
	    			if (((TransacaoPagamento)transacao).getTroco() != null && ((TransacaoPagamento)transacao).getTroco().getValor() != null) {
	    				cmos.setTrocoRecebimento(((TransacaoPagamento)transacao).getTroco().getValor());
	    			} else {
	    				cmos.setTrocoRecebimento(CSIBigDecimal.ZERO);
	    			}
	    			int posicao = 0;
	    			int posicaoRecebimento =  1;
	    			
	    			// Exchanges and merchandise returns skip this rebuild of receipts and
	    			// unreturned change; all other types rebuild them from the transaction's
	    			// events.
	    			if (!cmos.getTipoDeOperacao().equalsIgnoreCase("TROCA") && !cmos.getTipoDeOperacao().equalsIgnoreCase("DEVOLUCAO_MERCADORIAS")
	    					) {
	    				CSIBigDecimal trocoNaoDev = CSIBigDecimal.ZERO;
		    			ConjuntoEventoTransacao cj = ((TransacaoPagamento)transacao).getConjuntoEventoTransacoes();
		    			Enumeration enumeration = cj.elementos();
		    			while (enumeration.hasMoreElements()) {
		    				EventoTransacao eventoTransacao = (EventoTransacao) enumeration.nextElement();
		    				if (eventoTransacao instanceof ItemPagamento) {
		    					ItemPagamento item = (ItemPagamento)eventoTransacao;
		    					// The down payment of an installment receipt is cleared before the
		    					// receipt is stored.
		    					if (item.getRecebimento() instanceof RecebimentoAPrazo && ((RecebimentoAPrazo)item.getRecebimento()).getEntrada() != null) {
		    						((RecebimentoAPrazo)item.getRecebimento()).setEntrada(null);
		    					}		    					
		    					// Receipts are written from slot 1 in event order, no matter how
		    					// far ajustaEventoTransacaoCMOS advanced the numRecebimento count.
		    					cmos.setRecebimento(posicaoRecebimento, item.getRecebimento());
		    					posicaoRecebimento++;
		    					// Only positive change per item is summed: for items with change 5
		    					// and 0, the total stored as unreturned change is 5.
		    					if (item instanceof ItemPagamentoExtensivel && ((ItemPagamentoExtensivel)item).getTrocoRecebimento() != null) {
		    						if (((ItemPagamentoExtensivel)item).getTrocoRecebimento() != null 	
		    								&& ((ItemPagamentoExtensivel)item).getTrocoRecebimento().greater(CSIBigDecimal.ZERO)) {
			    						trocoNaoDev = trocoNaoDev.add(((ItemPagamentoExtensivel)item).getTrocoRecebimento());
		    						}	    						    						
		    					}
		    				}
		    			}
		    			cmos.setTrocoNaoDevolvido(trocoNaoDev);
	    			}
		    	}
		    	catch (ExcecaoNaoLocal enl) {
		    		return 2;
		    	}
		    }
					
	    }		
		// A non-empty map shows the selection screen, unless the cancellation runs automatically,
		// in which case it passes straight through with 0.
		if (cmos.getMapOperacaoValor() != null && cmos.getMapOperacaoValor().size() > 0) {
			if (!cmos.emCancelamentoPagtoPendenteAutomatica()) {
				TelaOperacoesPendentes tela = new TelaOperacoesPendentes(componente.getGerenciadorFrames().getFrame(), true, cmos.getMapOperacaoValor(), inter);
				tela.play();
				if (tela.getRetornoTela() == BUTTON_CANCEL) {
					// On cancel in pending-payment cancellation mode the map is cleared from the
					// CMOS; in other modes it is kept.
					if (cmos.getTipoDeOperacao() != null && cmos.getTipoDeOperacao().equalsIgnoreCase("CANC_PAGAMENTO_PENDENTE")){
						try {
							cmos.setMapOperacaoValor(null);
						} catch (Exception e) {
						}
					}
					return 2;
				}
			}
		} else {
			// With no pending operations the operator sees PDV831 over a second line: PDV07 with
			// the 14-character mask in sale state, the power-off message with mask Z.ZZZ.ZZ9,99 in
			// receipt state, otherwise the CMOS display message.
			String msg = cmos.getMensagemDisplay();
			String mascara = "ZZZZZZZZZZZZZZ";
		    if (cmos.getEstado() != null && cmos.getEstado().getEstado() != null && cmos.getEstado().getEstado().equalsIgnoreCase("VENDA")) {
		    	msg = MensagensPDV.getDescricao("PDV07");
		    } else if (cmos.getEstado() != null && cmos.getEstado().getEstado() != null && cmos.getEstado().getEstado().equalsIgnoreCase("RECEBIMENTO")) {
		    	msg = MensagensPDV.getDescricao("");		
		    	msg = cmos.getMsgDisplayPowerOff();
		    	mascara = "Z.ZZZ.ZZ9,99";
		    }
			CSIDebug.println("MicExibeTelaOperacoesPendentes::Msg original - " + msg);
			try {
				control.esperaVolta(MensagensPDV.getDescricao("PDV831"), msg, mascara);
			} catch (ExcecaoNaoLocal enl) {
				// A display or keyboard failure is reported as ERRO9, and the method still returns
				// 2.
				TransacaoErroPerifericos transacaoErro =  
					TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado",
														  enl,
														  componente.getEstadoMacroOperacao(),
														  new String[]{this.getClass().getName()},
														  componente.getNumeroTransacao(),
														  componente.getConfiguracao().getNumeroComponente(),
														  componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro,"ERRO9");
			}	            
			return 2;
		}
        CSIDebug.println("MicExibeTelaOperacoesPendentes::processa - FIM");

		return retorno;		
	}
	
	/**
	 * Puts each extensible payment info into a Vector under its expense type, each entry holding
	 * the key from the document number, the payment value, status processada and, for crediario
	 * payments, the MAC as counter. The map reaches the CMOS only if the loop finishes; an early
	 * return leaves the CMOS map as it was and drops the entries built so far.
	 */
	public int preencheMapOperacaoValor (GerenciadorCMOS cmos, TransacaoPagamento transPagamento) {
		ObjetoChaveValorTrans objetoChaveValorTrans = null;
		Hashtable mapOperacaoValor = new Hashtable();
		Vector vetor = null;
		InformacoesPagamentoExtensivel infoPagamento = null;
		ChaveTransacao chaveTransacao = null;
		
		if (transPagamento.getInfoPagamentos() != null) {
			Enumeration enumerationPagto = transPagamento.getInfoPagamentos().elementos();
			while (enumerationPagto.hasMoreElements()){
				Object objeto = enumerationPagto.nextElement();
				if (objeto instanceof InformacoesPagamentoExtensivel) {
					infoPagamento = (InformacoesPagamentoExtensivel)objeto;
					if (infoPagamento != null) { 
						// The first payment of any type other than 24 aborts with 1.
						if (infoPagamento.getTipoPagamento() != 24) {
							return BUTTON_CANCEL;
						}			
						vetor = new Vector();
						objetoChaveValorTrans = new ObjetoChaveValorTrans();
						chaveTransacao = recuperaChaveTransacaoDasOperacoesPendentes(infoPagamento.getNumeroDoc());
						if (chaveTransacao != null) 
							objetoChaveValorTrans.setChaveTransacao(chaveTransacao);
						objetoChaveValorTrans.setValorTransacao(infoPagamento.getValorPagamento());
						objetoChaveValorTrans.setStatusObj("processada");
						if (infoPagamento.getTipoDespesa() != null && infoPagamento.getTipoDespesa().equalsIgnoreCase(TiposOperacao.getDescricao("PAGAMENTO_CREDIARIO"))) {
							objetoChaveValorTrans.setContadorPagtoCrediario(infoPagamento.getMac());
						}
						
						// A digital-credit expense aborts with 2 after its entry was built but
						// before it is added to the map.
						if (infoPagamento.getTipoDespesa() != null && infoPagamento.getTipoDespesa().equalsIgnoreCase(TiposOperacao.getDescricao("CREDITO_DIGITAL"))) {
							return 2;
						}
						
						// An expense type already present gets the entry appended to its Vector; a
						// new type is stored with the fresh Vector.
						if (mapOperacaoValor != null && mapOperacaoValor.containsKey(infoPagamento.getTipoDespesa())) {
							Vector retorno =  (Vector) mapOperacaoValor.get(infoPagamento.getTipoDespesa());
							retorno.add(objetoChaveValorTrans);
							mapOperacaoValor.put(infoPagamento.getTipoDespesa(), retorno);
						} else {
							vetor.add(objetoChaveValorTrans);
							mapOperacaoValor.put(infoPagamento.getTipoDespesa(), vetor);
						}
					}
				}			
			}
		}
		// Any exception from storing the map is swallowed, and the result is still 0.
		try {
			cmos.setMapOperacaoValor(mapOperacaoValor);			
		} catch (Exception e) {
		}
		return 0;
	}
	
	
	/**
	 * Expects numeroDoc to have at least four comma-separated fields. The first is completed to 8
	 * characters with '0' and read as a date: characters 0-3 year, 4-5 month, 6-7 day.
	 * ChaveTransacao then receives the date, field 2, field 1 as an int and field 3. A date that
	 * fails to parse leaves the key's date null; a non-numeric field 1 or fewer than four fields
	 * throws.
	 */
	public ChaveTransacao recuperaChaveTransacaoDasOperacoesPendentes(String numeroDoc) {
		String[] vetorChave = numeroDoc.split(",");			
		String data = StringUtil.completaString(vetorChave[0], 8, '0', true);				
		String diaVenc = data.substring(6,8);
		String mesVenc = data.substring(4,6);
		String anoVenc = data.substring(0,4);
		Data data2 = null;
		try {
			data2 = new Data(Integer.parseInt(diaVenc),Integer.parseInt(mesVenc),Integer.parseInt(anoVenc));
		} catch (Exception e) {
		}
		ChaveTransacao chave = new ChaveTransacao(data2, vetorChave[2], Integer.parseInt(vetorChave[1]), vetorChave[3]);
		return chave;
	}
	
	/**
	 * Tries the local store first; if the key is not found there or local access fails, it tries
	 * the remote one, and returns null when neither yields the transaction.
	 */
	private Transacao buscaTransacaoLocalRemota(Componente componente) {
		GerenciadorCMOS cmos = (GerenciadorCMOS)componente.getPerifericos().getCmos();
		Transacao transacao = null;
		try {
			transacao = buscaTransacaoLocal(componente, cmos.getChaveTransacao());
		}
		catch (ExcecaoObjetoInexistente eoi) {
			try {
				transacao = buscaTransacaoRemota(componente, cmos.getChaveTransacao());
			}
			catch (ExcecaoObjetoInexistente eo) {
			}
			catch (ExcecaoNaoLocal enl) {
				enl.printStackTrace();
			}
		} catch (ExcecaoNaoLocal enl) {
			try {
				transacao = buscaTransacaoRemota(componente, cmos.getChaveTransacao());
			}
			catch (ExcecaoObjetoInexistente eo) {
			}
			catch (ExcecaoNaoLocal enl2) {
			}
		}
		
		return transacao;
	}
	
	/**
	 * Appends each payment item as the next event and its receipt at the next receipt slot,
	 * advancing both CMOS counters: with event counter 3 and 0 receipts, an item lands at event 3
	 * and receipt 1, leaving the counters at 4 and 1.
	 */
	private void ajustaEventoTransacaoCMOS(TransacaoPagamento trans, GerenciadorCMOS cmos) throws ExcecaoNaoLocal {
		EventoTransacao evento;
		
		if (trans.getItensPagamento() != null) {
			Enumeration enumeration = trans.getItensPagamento().elementos();
			while (enumeration.hasMoreElements()){
				evento = (EventoTransacao) enumeration.nextElement();
				if (evento instanceof ItemPagamento) {
					cmos.setEventoTransacao(cmos.getContadorEventoTransacao(), evento);
					cmos.setContadorEventoTransacao(cmos.getContadorEventoTransacao()+1);
					cmos.setRecebimento(cmos.getNumRecebimento()+1,((ItemPagamento)evento).getRecebimento());
					cmos.setNumRecebimento(cmos.getNumRecebimento()+1);
				}
			}
		}
	}
	
	
}
