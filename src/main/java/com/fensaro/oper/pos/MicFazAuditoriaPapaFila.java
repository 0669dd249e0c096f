/*
 * Audits a queue-buster order against the sale actually registered, by comparing automation codes
 * and quantities. It runs only when the CMOS holds such an order with audit type "2" and a status
 * other than 1. It loads the last local sale transaction and groups its processed items by code in
 * montaItensVendidos. It groups a copy of the order's items the same way in controleItensXML.
 * executaAuditoria then matches the two lists. A full match stores status 0 and returns 0. A
 * mismatch stores status 1 and returns 2. The grouping maps and result vectors are instance
 * fields, filled by the two grouping methods and read by executaAuditoria.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.pedido.ItemPedido;
import com.fensaro.info.pedido.PedidoPapaFila;
import com.fensaro.info.pedido.PedidoPapaFilaVenda;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.tiposGerais.ObjetoClonavel;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.venda.EventoTransacao;
import com.fensaro.info.transacoes.venda.ItemRegistrado;
import com.fensaro.info.transacoes.venda.TransVendaComPedido;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

import java.util.Comparator;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

public class MicFazAuditoriaPapaFila extends MicResgataCupom{
	
	/**
	 * Sold items grouped by code, one clone per code carrying the summed quantity. Filled by
	 * montaItensVendidos.
	 */
	private Vector itensVendidos = new Vector();
	/**
	 * Automation code without its last character, mapped to the summed sold quantity.
	 */
	private Map itensVendidosParaAuditar = new HashMap();	
	/**
	 * Same code key as itensVendidosParaAuditar, mapped to the summed order quantity.
	 */
	private Map itensXMLParaAuditar = new HashMap();
	/**
	 * Order items grouped by code, one clone per code with the summed quantity. Filled by
	 * controleItensXML.
	 */
	private Vector itensPapaFilaXML = new Vector();
	
	public int processa(Componente comp, EventoTransicaoEstado eventoT, ParametroMacroOperacao pmo){
		
		ControladorPerifericos cp = comp.getPerifericos();
		boolean auditoriaOk = false;
		GerenciadorCMOS gcmos;
		try{
			gcmos = (GerenciadorCMOS) cp.getCmos();
		}catch(ClassCastException cce){
			TransacaoErroDadoInvalido terro = TransacaoErroDadoInvalido.getTransacao("Cast inválido", new ExcecaoObjetoInvalido(), comp.getEstadoMacroOperacao(),
					new String[] {getClass().getName()},
					getNumeroTransacao(comp), comp.getConfiguracao().getNumeroComponente(),comp.getConfiguracao().getCodigoLoja());
			comp.trataExcecaoMic(terro, "ERRO18");
			// Unlike the other CMOS failures in these operations, a cast error here returns 1, not
			// 2.
			return 1;
		}

		// The cast assumes any order stored in the CMOS is a PedidoPapaFilaVenda. Status 1 is the
		// value set below after a failed audit, so an order already at 1 is not audited again and
		// the method returns 0.
		if(gcmos.getPedidoPapaFila() != null && 
				((PedidoPapaFilaVenda)gcmos.getPedidoPapaFila()).getTipoAuditoria().equalsIgnoreCase("2") && 
				gcmos.getPedidoPapaFila().getStatusPapaFila() != 1){						
				// May be null if the transaction is missing. montaItensVendidos then adds nothing,
				// so an order with items will fail the audit.
				Transacao trans = buscaTransacaoVendaLocal(comp);
				montaItensVendidos(trans);
				// The order's items are read from a cloned PedidoPapaFilaVenda, not from the
				// object held in the CMOS.
				PedidoPapaFilaVenda papa = (PedidoPapaFilaVenda)ObjetoClonavel.clone((PedidoPapaFilaVenda)gcmos.getPedidoPapaFila());
				Vector intsPapaFila = papa.getItensProduto().getTabelaItens().elementosOrdenados();
				controleItensXML(intsPapaFila);
				auditoriaOk =  executaAuditoria(itensPapaFilaXML, itensVendidos, gcmos, comp);
				if(auditoriaOk == true){
					return 0;
				}else{
					try{
						PedidoPapaFila papaFila = gcmos.getPedidoPapaFila();						
						// The order is read again from the CMOS and written back with status 1. A
						// CMOS error is only logged, and 2 is still returned.
						papaFila.setStatusPapaFila(1);
						gcmos.setPedidoPapaFila(papaFila);
					}catch(ExcecaoNaoLocal e){
			            CSIDebug.println(
			                    "MicCriaTransacaoPapaFila::executaAuditoria()::erro ao atualizar o status do pedido"
			                            + e.getMessage());
					}
					return 2;
				}
			}
		return 0;	
	}
	
    /* 
     * Agrupa os itens do XML por código, somando as quantidades,
     * para que fiquem no mesmo formato agrupado de itensVendidos.
	 */  
	
	private void controleItensXML(Vector itensXMLDesagrupados ){
		// First pass: keeps the first item seen for each code and accumulates the quantities in
		// itensXMLParaAuditar.
		Vector itensPapaFilaXMLAux = new Vector();
		Enumeration enumPapaFila = itensXMLDesagrupados.elements();
		while(enumPapaFila.hasMoreElements()){
			ItemPedido itemXml = (ItemPedido)enumPapaFila.nextElement();
			Integer quantItemXml = new Integer(itemXml.getItem().getQuantidade().intValue());			
			// The key drops the last character of the automation code, so "7891234567895" and
			// "7891234567890" both group under "789123456789".
			String codigoItemXml = itemXml.getItem().getProduto().getCodigoAutomacao().substring(0, itemXml.getItem().getProduto().getCodigoAutomacao().length() -1);

			if (itensXMLParaAuditar.containsKey(codigoItemXml)){
				Integer quantidadeAntiga = (Integer)itensXMLParaAuditar.get(codigoItemXml);				
				int somaQuantidades = quantItemXml.intValue() + quantidadeAntiga.intValue();
				itensXMLParaAuditar.put(codigoItemXml, new Integer(somaQuantidades));
			} else {
				// adiciona
				itensXMLParaAuditar.put(codigoItemXml, quantItemXml);
				itensPapaFilaXMLAux.add(itemXml);
			}						
		}		
		Enumeration elementosXML = itensPapaFilaXMLAux.elements();
		while(elementosXML.hasMoreElements()){
			ItemPedido itemXml =  (ItemPedido)elementosXML.nextElement();
			// Second pass: the summed quantity is written onto a clone of the kept item, not onto
			// the item in the list. Two order lines of quantity 2 and 1 for the same code end up
			// as one entry of quantity 3.
			ItemPedido itemXmlAUX = (ItemPedido)ObjetoClonavel.clone(itemXml);			
			String codigoItemXML = itemXml.getItem().getProduto().getCodigoAutomacao().substring(0, itemXml.getItem().getProduto().getCodigoAutomacao().length() -1);
			Integer quantidadeFinalXML =  (Integer)itensXMLParaAuditar.get(codigoItemXML);
			itemXmlAUX.getItem().setQuantidade(new CSIBigDecimal(quantidadeFinalXML.toString()));
			itensPapaFilaXML.add(itemXmlAUX);
		}					
	}

	/**
	 * Copies the element references into a new Vector, so removing from the copy leaves the
	 * caller's list intact.
	 */
	private Vector clonaVector(Vector clonePrimario){
		Vector cloneSecundario = new Vector();
		for(int i = 0; i < clonePrimario.size(); i++){
			cloneSecundario.add(clonePrimario.get(i));
		}		
		return cloneSecundario;
	}
	
	private boolean executaAuditoria(Vector itensPapaFilaXML, Vector itensVenda , GerenciadorCMOS gcmos, Componente comp){
		/* 
		 * Compara código e quantidade dos itens do XML com os itens da venda;
		 * a auditoria passa quando todos os itens de ambos os lados casam.
		 */
        boolean resultAuditoria = false;
	  	// Matches are removed from these copies while the originals are iterated, so iteration is
	  	// not disturbed.
	  	Vector itensPapaFilaXMLAux = clonaVector(itensPapaFilaXML);
	  	Vector itensPapaFilaVendaAux = clonaVector(itensVenda);
					
		Enumeration enumPapaFila = itensPapaFilaXML.elements();
		while(enumPapaFila.hasMoreElements()){
			ItemPedido itemXml = (ItemPedido)enumPapaFila.nextElement();
			CSIBigDecimal quantItemXml = itemXml.getItem().getQuantidade();
			String codigoItemXml = itemXml.getItem().getProduto().getCodigoAutomacao().substring(0, itemXml.getItem().getProduto().getCodigoAutomacao().length() -1);
			Enumeration elementosVenda = itensVenda.elements(); 
			while(elementosVenda.hasMoreElements()){
				ItemRegistrado itemVenda = (ItemRegistrado)elementosVenda.nextElement();
				CSIBigDecimal quantItenVenda = itemVenda.getItem().getQuantidade();
				String codigoItemVenda = itemVenda.getItem().getProduto().getCodigoAutomacao().substring(0, itemVenda.getItem().getProduto().getCodigoAutomacao().length() -1);
				// A pair matches only when the quantities are equal and the truncated codes agree
				// ignoring case. An order entry of 3 against a sold entry of 2 for the same code
				// leaves both unmatched.
				if (quantItemXml.equals(quantItenVenda) && codigoItemVenda.equalsIgnoreCase(codigoItemXml)){
					// Vector.remove(Object) drops the first element equal to the argument.
					// Removing an already-removed item again has no effect.
					itensPapaFilaXMLAux.remove(itemXml);
					itensPapaFilaVendaAux.remove(itemVenda);
				}	
			}		
		}		
		// Both sides must be emptied. An extra sold item with no order counterpart, or the
		// reverse, makes the audit fail.
		if(itensPapaFilaXMLAux.size() == 0 && itensPapaFilaVendaAux.size() == 0){
			resultAuditoria = true;
			try{
				 PedidoPapaFila papaFila = gcmos.getPedidoPapaFila();
				 // Status 0 is stored only on success. A CMOS error while writing it is logged,
				 // and the result stays true.
				 papaFila.setStatusPapaFila(0);
				 gcmos.setPedidoPapaFila(papaFila);
		        }	
			catch(ExcecaoNaoLocal e){
				CSIDebug.println(
						"MicFazAuditoriaPapaFila::executaAuditoria()::erro ao atualizar o status do pedido"
						+ e.getMessage());
		        }
		}else{
			resultAuditoria = false;
		}					
		return resultAuditoria;		
	}

	/**
	 * Anything other than a TransVendaComPedido, including null, leaves itensVendidos unchanged.
	 */
	private void montaItensVendidos(Transacao t){
		Vector itensVendidosAux = new Vector();
		if (t instanceof TransVendaComPedido)
		{
			TransVendaComPedido tvc = (TransVendaComPedido)t;
			if (tvc.getConjuntoEventoTransacoes() != null)
			{
				Enumeration enumsort = tvc.getConjuntoEventoTransacoes().elementos();
				while (enumsort.hasMoreElements())
				{
					EventoTransacao evto = (EventoTransacao)enumsort.nextElement();
					if (evto instanceof ItemRegistrado && evto != null)
					{
						ItemRegistrado item=null;
						item = (ItemRegistrado)evto;						
						try
						{
							// Only items whose status is "processada" are counted, so items with
							// any other status are excluded from the audit. An exception from any
							// single item is logged, and that item is skipped.
							if(item != null && item.getStatus().equals("processada")){
								// Uses the same last-character truncation as the order side, so
								// both maps share their keys.
								String codigoItemVenda = item.getItem().getProduto().getCodigoAutomacao().substring(0, item.getItem().getProduto().getCodigoAutomacao().length() -1);
								Integer quantItenVenda = new Integer(item.getItem().getQuantidade().intValue());								
								if (itensVendidosParaAuditar.containsKey(codigoItemVenda)){
									Integer quantidadeAntiga = (Integer)itensVendidosParaAuditar.get(codigoItemVenda);
									int somaQuantidades = quantItenVenda.intValue() + quantidadeAntiga.intValue();
									itensVendidosParaAuditar.put(codigoItemVenda, new Integer(somaQuantidades));									
									
								} else {									
									itensVendidosParaAuditar.put(codigoItemVenda, quantItenVenda);
									itensVendidosAux.add(item);
								}								
							}
						}
						catch (Exception e)
						{
				            CSIDebug.println("MicFazAuditoriaPapaFila::montaItensVendidos"+e);
						}
					}
				}
				// As with the order items, each kept sold item is cloned, and the clone receives
				// the summed quantity for its code.
				Enumeration elementosVenda = itensVendidosAux.elements();
				while(elementosVenda.hasMoreElements()){
					ItemRegistrado itemVenda =  (ItemRegistrado)elementosVenda.nextElement();
					ItemRegistrado itemVendaAUX = (ItemRegistrado)ObjetoClonavel.clone(itemVenda);
					String codigoItemVenda = itemVenda.getItem().getProduto().getCodigoAutomacao().substring(0, itemVenda.getItem().getProduto().getCodigoAutomacao().length() -1);
					Integer quantidadeFinal =  (Integer)itensVendidosParaAuditar.get(codigoItemVenda);
					itemVendaAUX.getItem().setQuantidade(new CSIBigDecimal(quantidadeFinal.toString()));
					itensVendidos.add(itemVendaAUX);
				}							
			}
		}
	}
	
    /**
     * Orders registered items by NSU parsed as an integer. It returns 0 when the second NSU is
     * greater and 1 otherwise, so NSUs 5 and 9 give 0 while 9 and 5 give 1. An NSU that is not
     * numeric yields 0.
     */
    private class Comparador implements Comparator
    {
        public int compare(Object dados1, Object dados2)
        {
            int retorno = 0;            
            try
            {
                int v1 = Integer.parseInt(((ItemRegistrado)dados1).getNsu());
                int v2 = Integer.parseInt(((ItemRegistrado)dados2).getNsu());
                retorno = v2>v1?0:1;
            }
            catch (Exception e)
            {
                retorno = 0;
            }
            return retorno;
        }  

        public boolean equals(ItemRegistrado dados2) {
            return this.equals(dados2);
        }
    }
	
    /**
     * Loads the transaction stored under the CMOS key of the last sale. A missing object or a
     * non-local error is logged, and null is returned.
     */
    private Transacao buscaTransacaoVendaLocal(Componente comp)
    {
        GerenciadorCMOS gcmos = (GerenciadorCMOS) comp.getPerifericos().getCmos();
        Transacao transacao = null;
        try
        {
            transacao = buscaTransacaoLocal(comp, gcmos.getChaveUltimaTransacaoVenda());
        }
        catch (ExcecaoObjetoInexistente eoi)
        {
            CSIDebug.println("MicFazAuditoriaPapaFila::buscaTransacaoVendaLocal::ExcecaoObjetoInexistente"+eoi.getMessage());            
        }
        catch (ExcecaoNaoLocal e)
        {
            CSIDebug.println("MicFazAuditoriaPapaFila::buscaTransacaoVendaLocal::ExcecaoNaoLocal"+e.getMessage());
        }
        return transacao;
    }			
}
