/*
 * Pairs each mapped payment-transaction object with the SDI layout details whose type code matches
 * the object's class, for the output side of the information processor. defineDetalhes walks the
 * object list in order, picks a type code by instanceof, asks filtraDetalhes for the matching
 * details and wraps each hit in an ObjetoDetalhes. The transaction object itself yields a header
 * pair, a footer pair and one pair per payment-info entry. The footer is held aside and appended
 * last, so the returned array runs header, body, footer.
 */
package com.fensaro.components.sdi.processadorInformacoes.saidaInformacoes;

import com.fensaro.info.recebimentos.DadoGenerico;
import com.fensaro.info.recebimentos.DadoRecebimentoCheque;
import com.fensaro.info.recebimentos.DadoRecebimentoGenerico;
import com.fensaro.info.recebimentos.DadoRecebimentoTEF;
import com.fensaro.info.sdi.layouts.DetalheSDI;
import com.fensaro.info.transacoes.pagamento.DadoOpcaoVetorInformacoesPagamento;
import com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento;
import com.fensaro.info.transacoes.venda.DadoInformacoesEntrega;
import com.fensaro.info.transacoes.venda.DadoItemPagamento;
import com.fensaro.info.transacoes.venda.DadoItemRegistrado;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

public class MapeadorDadosSaidaTransacaoPagamento { 
	
	
	/**
	 * Holds one object together with the layout details used to write it. It is an inner class, so
	 * each instance is tied to the enclosing mapper.
	 */
	private class ObjetoDetalhes {
		Object objeto;
		DetalheSDI[] detalhes;
		
		ObjetoDetalhes() {
		}
		
		ObjetoDetalhes(Object objeto, DetalheSDI[] detalhes) {
			setObjeto(objeto);
			setDetalhes(detalhes);
		}
		
		void setObjeto(Object obj) {
			this.objeto = obj;
		}
		Object getObjeto() {
			return this.objeto;
		}
		void setDetalhes(DetalheSDI[] dets) {
			this.detalhes = dets;
		}
		DetalheSDI[] getDetalhes() {
			return this.detalhes;
		}
		
		/**
		 * Gives the object's text followed by the comma-joined tipo of each detail. For example,
		 * object X with details of types 010 and 000 gives "X,010,000". A null object prints as
		 * "null".
		 */
		public String toString() {
			String ret = getObjeto() + "";
			if (getDetalhes() != null) {
				for (int i = 0; i < getDetalhes().length; i++) {
					ret += "," +getDetalhes()[i].getTipo();
				}
				return ret;
			} else return ret;
		}
	}	
	
	/**
	 * Returns null when detalhes or objetos is null, or when no object matched any detail. Objects
	 * of any other class are skipped silently. Pairs keep the order of objetos.
	 */
	private ObjetoDetalhes[] defineDetalhes(DetalheSDI[] detalhes, ArrayList objetos) {
		ArrayList retorno = new ArrayList();
		ObjetoDetalhes parFooter = null;
		if (detalhes != null && objetos != null) {
			Iterator itObjetos = objetos.iterator();
			while (itObjetos.hasNext()) {
				Object dadoMapeado = itObjetos.next();			    
			    //Verifica a class do Objeto
			    if (dadoMapeado instanceof DadosTransacaoPagamento) {
			        //Pega os detalhes do header
					DetalheSDI[] detalhesFiltrados = filtraDetalhes(detalhes, new String[]{"010"});
					// When no type 010 detail exists, the header falls back to the details of type
					// G.
					if (detalhesFiltrados == null || detalhesFiltrados.length == 0) {
					    //Pega os detalhes do header caso não tenha encontrado no tipo 010
						detalhesFiltrados = filtraDetalhes(detalhes, new String[]{"G"});						
					}
					// A header pair is added only when one of the two lookups found something.
					if (detalhesFiltrados != null && detalhesFiltrados.length != 0) {
						ObjetoDetalhes par = new ObjetoDetalhes();
						par.setObjeto(dadoMapeado);
						par.setDetalhes(detalhesFiltrados);
						retorno.add(par);
					}					
					//Pega os detalhes do trailler ou footer
					detalhesFiltrados = filtraDetalhes(detalhes, new String[]{"000"});
					if (detalhesFiltrados != null && detalhesFiltrados.length != 0) {
						// Held aside rather than added now. If the list has several
						// DadosTransacaoPagamento with 000 details, each one overwrites the last,
						// so only the last survives.
						parFooter = new ObjetoDetalhes(dadoMapeado, detalhesFiltrados);
					}
					
					//Pega os detalhes das infos de Pagamentos, se existirem
					detalhesFiltrados = filtraDetalhes(detalhes, new String[]{"018"});
					if ((detalhesFiltrados != null) && (detalhesFiltrados.length != 0)) {
					    // This cast cannot fail, because the instanceof check above guards it.
					    DadosTransacaoPagamento dadosTransPgto = (DadosTransacaoPagamento) dadoMapeado;
					    if (dadosTransPgto.getInfoPagamentos() != null) {
					        if (dadosTransPgto.getInfoPagamentos().getValor() != null) {
					            Vector vInfoPagamentos = dadosTransPgto.getInfoPagamentos().getValor();
					            ObjetoDetalhes par = null;
					            DadoOpcaoVetorInformacoesPagamento dovInfoPgto = null;
					            System.out.println("vInfoPagamentos.size() = " + vInfoPagamentos.size());
					            // Adds one pair per vector element, each carrying that element's
					            // getValor() with the 018 details. For example, three entries give
					            // three pairs.
					            for (int i = 0; i < vInfoPagamentos.size(); i++) {
					                par = new ObjetoDetalhes();
					                // Every element must be a DadoOpcaoVetorInformacoesPagamento,
					                // or the cast throws ClassCastException.
					                dovInfoPgto = (DadoOpcaoVetorInformacoesPagamento)vInfoPagamentos.get(i);
					    			par.setObjeto(dovInfoPgto.getValor());
					    			par.setDetalhes(detalhesFiltrados);
                                    retorno.add(par);					                
                                    // Each later pair receives the result of a new filtraDetalhes
                                    // call, not the reference handed to the previous pair.
                                    detalhesFiltrados = filtraDetalhes(detalhes, new String[]{"018"});
					            }                               					            
					        }
                        }
                    }				    
				} else if (dadoMapeado instanceof DadoItemRegistrado) {
				    // Each remaining branch maps one class to one code: item 004, payment item
				    // 005, check 007, generic receipt 006, TEF 009, delivery 015, DadoGenerico
				    // 016. The first matching instanceof wins, so an object of several listed
				    // types gets the earlier code.
				    DetalheSDI[] detalhesFiltrados = filtraDetalhes(detalhes, new String[]{"004"});
					if (detalhesFiltrados != null && detalhesFiltrados.length != 0) {
						ObjetoDetalhes par = new ObjetoDetalhes();
						par.setObjeto(dadoMapeado);
						par.setDetalhes(detalhesFiltrados);
						retorno.add(par);
					}					
				} else if (dadoMapeado instanceof DadoItemPagamento) {
				    DetalheSDI[] detalhesFiltrados = filtraDetalhes(detalhes, new String[]{"005"});
					if (detalhesFiltrados != null && detalhesFiltrados.length != 0) {
						ObjetoDetalhes par = new ObjetoDetalhes();
						par.setObjeto(dadoMapeado);
						par.setDetalhes(detalhesFiltrados);
						retorno.add(par);
					}
				} else if (dadoMapeado instanceof DadoRecebimentoCheque) {
				    DetalheSDI[] detalhesFiltrados = filtraDetalhes(detalhes, new String[]{"007"});
					if (detalhesFiltrados != null && detalhesFiltrados.length != 0) {
						ObjetoDetalhes par = new ObjetoDetalhes();
						par.setObjeto(dadoMapeado);
						par.setDetalhes(detalhesFiltrados);
						retorno.add(par);
					}				
				} else if (dadoMapeado instanceof DadoRecebimentoGenerico) {
				    DetalheSDI[] detalhesFiltrados = filtraDetalhes(detalhes, new String[]{"006"});
					if (detalhesFiltrados != null && detalhesFiltrados.length != 0) {
						ObjetoDetalhes par = new ObjetoDetalhes();
						par.setObjeto(dadoMapeado);
						par.setDetalhes(detalhesFiltrados);
						retorno.add(par);
					}				
				} else if (dadoMapeado instanceof DadoRecebimentoTEF) {
				    DetalheSDI[] detalhesFiltrados = filtraDetalhes(detalhes, new String[]{"009"});
					if (detalhesFiltrados != null && detalhesFiltrados.length != 0) {
						ObjetoDetalhes par = new ObjetoDetalhes();
						par.setObjeto(dadoMapeado);
						par.setDetalhes(detalhesFiltrados);
						retorno.add(par);
					}				
				} else if (dadoMapeado instanceof DadoInformacoesEntrega) {
					//Pega os detalhes do tipo 015
					DetalheSDI[] detalhesFiltrados = filtraDetalhes(detalhes, new String[]{"015"});
					if (detalhesFiltrados != null && detalhesFiltrados.length != 0) {
						ObjetoDetalhes par = new ObjetoDetalhes();
						par.setObjeto(dadoMapeado);
						par.setDetalhes(detalhesFiltrados);
						retorno.add(par);
					}
				} else if (dadoMapeado instanceof DadoGenerico) {
                    //Pega os detalhes do tipo 016
                    DetalheSDI[] detalhesFiltrados = filtraDetalhes(detalhes, new String[]{"016"});
                    if (detalhesFiltrados != null && detalhesFiltrados.length != 0) {
                        ObjetoDetalhes par = new ObjetoDetalhes();
                        par.setObjeto(dadoMapeado);
                        par.setDetalhes(detalhesFiltrados);
                        retorno.add(par);
                    }
                }
			}
		}
		// The footer is not yet in retorno. So a transaction that found only 000 details still
		// yields null.
		if (retorno.isEmpty()) return null;
		else {
			// Appending here puts the footer after every header and body pair.
			if (parFooter != null) retorno.add(parFooter); //recoloca footer no fim do vetor
			//Converte para array
	        ObjetoDetalhes[] pares = new ObjetoDetalhes[retorno.size()];
	        // The raw ArrayList holds only ObjetoDetalhes, so each cast holds.
	        for(int i=0; i < pares.length; i++) pares[i] = (ObjetoDetalhes)retorno.get(i);
	        return pares;
		}
	}	

}
