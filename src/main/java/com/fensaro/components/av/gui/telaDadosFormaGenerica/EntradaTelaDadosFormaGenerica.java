/*
 * Holds the id and the entered total of a generic payment form, and finds a receipt already
 * recorded on the current order for that id. Call setIdForma before getRecebimento, because the
 * lookup compares each payment's printer form id with idForma. If idForma is still null, nothing
 * matches and getRecebimento returns null.
 */
package com.fensaro.components.av.gui.telaDadosFormaGenerica;

import com.fensaro.components.av.AssistenteVendas;
import com.fensaro.components.av.gui.genericComponents.EntradaDadosTela;
import com.fensaro.info.pedido.PagamentoPedido;
import com.fensaro.info.recebimentos.RecebimentoAVista;
import com.fensaro.info.recebimentos.RecebimentoGenerico;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

import java.util.Enumeration;

public class EntradaTelaDadosFormaGenerica extends EntradaDadosTela implements IntEntradaTelaDadosFormaGenerica{
    
    CSIBigDecimal totalForma;
    String idForma;

	public EntradaTelaDadosFormaGenerica (AssistenteVendas av) throws ExcecaoDadoInvalido {
		super(av);
	}
	  
	/**
	 * Returns null when the order has no payments or when no payment's printer form id equals
	 * idForma. Otherwise it returns the first match, taken from inside its at-sight receipt.
	 */
	public RecebimentoGenerico getRecebimento(){
			
		CSIDebug.println("EntradaTelaDadosFormaGenerica:getRecebimento->Verificando existencia previa!!");
		RecebimentoGenerico retorno=null;
		if(getAV().getPedido().pagamentoPedidoVazio()){
			CSIDebug.println("EntradaTelaDadosFormaGenerica:getRecebimento->Recebimento Inexistente");
			return null;
		}
		
		Enumeration e=getAV().getPedido().getPagamentos().elements();

		boolean  achou=false;
		// The achou flag stops the scan at the first match, so any later payment with the same
		// form id is never looked at.
		while(e.hasMoreElements()&&!achou){		
			PagamentoPedido pp = (PagamentoPedido)e.nextElement();
			if(pp.getRecebimento().getIdFormaImpressora().equals(idForma)){	
				CSIDebug.println("EntradaTelaDadosFormaGenerica:getRecebimento->Encontrou recebimento "+idForma);
				// The matching payment's receipt is cast to RecebimentoAVista, and its inner
				// receipt to RecebimentoGenerico. A receipt of any other type throws
				// ClassCastException here.
				retorno=(RecebimentoGenerico)((RecebimentoAVista)pp.getRecebimento()).getRecebimento();
				achou = true;
			}
		}
		
		
		return retorno;
	}
  
  
	public CSIBigDecimal getValor(){
		return totalForma;
	}
  
  
	public void setIdForma(String f) {
		idForma = f;
	
	}  
	public void setValor(CSIBigDecimal v) {
		totalForma=v;
	}  
}
