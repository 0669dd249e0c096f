/*
 * Adjusts tax rates for products sold as kits. It runs only for a fiscal-coupon sale whose order
 * taxes have not already been computed. Registered items are read from the local sale transaction
 * and sorted by NSU. Non-cancelled products flagged as kits then have their NCM and origin passed
 * to AnalisadorKit, which finds the eligible kits, checks them against the item values and sets
 * the product rates in CMOS. The transaction events are then saved, and any exception ends in
 * ALTERNATIVA_DOIS.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.produtos.ProdutoTransacaoExtensivel;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacao.AnalisadorTransacao;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.info.transacoes.venda.ItemRegistradoExtensivel;
import com.fensaro.info.transacoes.venda.ItemTransacao;
import com.fensaro.info.transacoes.venda.TransacaoVenda;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.Procedimentos;
import com.fensaro.util.analisadores.kit.AnalisadorKit;

import java.util.Arrays;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

public class MicAnalisaKitNCM extends com.fensaro.oper.MicroOperacao {

	public static final String SIM 	= "S";
	public static final String NAO 	= "N";
	
	/**
	 * Set on every sorted registered item before the cancellation and kit checks, so cancelled and
	 * non-kit items also carry this indicator.
	 */
	private static final Integer INDICADOR_CONSULTA_PDV = 1;
	
	public final int processa(final Componente compAux,
			EventoTransicaoEstado evento, ParametroMacroOperacao macroOut) {

		this.trace("INICIO");
		
		final ControladorPerifericos control = compAux.getPerifericos();
		final GerenciadorCMOS cmos = (GerenciadorCMOS)control.getCmos();
		
		//Verifica tipo da operacao
		if (!cmos.getTipoDeOperacao().equals("VENDA_CUPOM_FISCAL")) {
			// Any operation type other than a fiscal-coupon sale skips kit analysis and continues
			// on the default path.
			CSIDebug.println("MicAnalisaKitNCM :: Tipo Operacao "+ cmos.getTipoDeOperacao());
			return ALTERNATIVA_DEFAULT;
		}
		
		//Verifica se existe Pedido, e ja foram calculados impostos
		if (cmos.getPedidoVenda() != null && cmos.isExisteImpostoPedido()) {
			// When an order is present and its taxes are already calculated, the kit rates are
			// left as the order set them.
			CSIDebug.println("MicAnalisaKitNCM :: Produtos com Aliquotas ja calculadas no pedido");
			return ALTERNATIVA_DEFAULT;
		}
		
		Vector ncmsProdutos = new Vector();
		Vector itens = new Vector();
		AnalisadorKit analisador = AnalisadorKit.getMyInstance(compAux);
		Object itemTransacao = null;
		// Both maps are keyed by the same Integer index as the arrays built below, which lets the
		// analyzer relate kit results back to the product and the sale item.
		Map mapProdutos = new HashMap();
		Map mapValorItens = new HashMap();
		
		// A transaction that is null or not a TransacaoVenda makes the next line throw, and the
		// catch then returns ALTERNATIVA_DOIS.
		Transacao transacao = AnalisadorTransacao.buscaTransacaoLocal(compAux, cmos.getChaveTransacao());
		
		try {
			Enumeration eventosTrans = ((TransacaoVenda)transacao).getConjuntoEventoTransacoes().elementos();
			
			Vector vetor = new Vector();
			
			// Only events that are ItemRegistradoExtensivel are collected; other event kinds in
			// the set are ignored.
			while (eventosTrans.hasMoreElements()) {
				itemTransacao = eventosTrans.nextElement();
				if (itemTransacao instanceof ItemRegistradoExtensivel) {
					vetor.addElement(itemTransacao);
				}
			}
			
			//Ordena os itens registrados pelo NSU
			Enumeration enumVector = vetor.elements();
			Object[] itensOrdenados = Procedimentos.toArray(enumVector, vetor.size());
			// Sorting by numeric NSU keeps registration order; an NSU that does not parse as an
			// int throws NumberFormatException and ends in ALTERNATIVA_DOIS.
			Arrays.sort(itensOrdenados, new Comparador());
			
			for (int i=0; i < itensOrdenados.length; i++) {
				ItemRegistradoExtensivel itemTransacaoOrdenado = (ItemRegistradoExtensivel)itensOrdenados[i];
				if (itemTransacaoOrdenado instanceof ItemRegistradoExtensivel) {
					ItemRegistradoExtensivel item = (ItemRegistradoExtensivel) itemTransacaoOrdenado;
					
					item.setIndicadorConsultaWebService(INDICADOR_CONSULTA_PDV);
					if(item != null){
						if(item != null){
							if(!item.getStatus().equals("cancelada")){
								if (item.getItem() != null){
									if(item.getItem().getProduto() != null){
										if(item.getItem().getProduto() instanceof ProdutoTransacaoExtensivel) {
											String flagKit = ((ProdutoTransacaoExtensivel)item.getItem().getProduto()).getFlagKit();
											// The kit flag matches "S" in either case; a null flag
											// means the product is not a kit.
											if (flagKit != null && flagKit.equalsIgnoreCase("S")) {
												Long ncmProduto = new Long(((ProdutoTransacaoExtensivel)item.getItem().getProduto()).getNCM());												ncmsProdutos.add(ncmProduto);
												itens.add(item.getItem());
											}												
										}
									}
								}
							}
						}
					}					
				}
			}						
			
			//Verifica se nao existem itens de kit
			if (itens == null || itens.isEmpty()) {
				// With no kit items in the sale, the analyzer is never called.
				return ALTERNATIVA_DEFAULT;
			}
			
			// Position i in all three arrays and key i in both maps refer to the same item; with
			// two kit items, index 0 holds the first by NSU and index 1 the second.
			int qtd = itens.size();
			Object[] arrayNCMsVenda = new Object[qtd];
			Object[] arrayOrigemVenda = new Object[qtd];
			Object[] arrayItemVenda = new Object[qtd];
			
			int indice = 0;
			for (Iterator iterator = itens.iterator(); iterator.hasNext();) {	
				ItemTransacao item = (ItemTransacao) iterator.next();
				Long ncmProduto = new Long(((ProdutoTransacaoExtensivel) item.getProduto()).getNCM());
				Long origemProduto = new Long (((ProdutoTransacaoExtensivel)item.getProduto()).getTipoOrigem());									
				arrayNCMsVenda[indice] = ncmProduto;
				arrayOrigemVenda[indice] = origemProduto; 
				arrayItemVenda[indice] = item; 
				mapProdutos.put(new Integer(indice), item.getProduto());
				mapValorItens.put(new Integer(indice), item);
				indice ++;
			}
						
			// Eligible kits come from the NCM and origin arrays, and are then filtered by
			// reference value using the item map; rates change only if some kit survives.
			Map kitsAcionados = analisador.recuperaKitsElegiveis(arrayNCMsVenda, arrayOrigemVenda);
			Map kitsAcionadosValidos = analisador.validaKitsElegiveisValorReferencia(kitsAcionados,mapValorItens);
			if (kitsAcionadosValidos != null && !kitsAcionadosValidos.isEmpty()) {
				analisador.ajustarAliquotaProdutoKit(kitsAcionadosValidos, mapProdutos, cmos);					
				// Saves the event set after the rates are adjusted, so the stored items carry the
				// new rates.
				AnalisadorTransacao.atualizaEventoTransacao(compAux, cmos, ((TransacaoVenda)transacao).getConjuntoEventoTransacoes());
			} else {
				this.trace("Não existem KITs válidos!");
			} 
		} catch (Exception e) {
			CSIDebug.println(e);
			return ALTERNATIVA_DOIS;
		}
		return ALTERNATIVA_DEFAULT;
	
	
	}
	
	private void trace(String msg) {
		CSIDebug.println("MicAnalisaKitNCM :: " + msg);
	}
	
	
	
	//Compara itens registrados pelo NSU
	private class Comparador implements Comparator {
		
		/**
		 * Compares NSUs as integers, so "9" sorts before "10", unlike string order.
		 */
		public int compare(Object primeiro, Object segundo) {
			
			int nsu1 = Integer.parseInt(((ItemRegistradoExtensivel) primeiro).getNsu());
			int nsu2 = Integer.parseInt(((ItemRegistradoExtensivel) segundo).getNsu());
			
			if (nsu1 < nsu2) {
				return -1;
			} else if (nsu1 > nsu2) {
				return 1;
			} else {
				return 0;
			}
		}
		
		public boolean equals(ItemRegistradoExtensivel outro) {
			return super.equals(outro);
		}
	}
}
