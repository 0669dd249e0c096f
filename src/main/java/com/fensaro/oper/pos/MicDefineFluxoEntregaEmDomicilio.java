/*
 * Chooses the delivery branch from the CMOS delivery information and the first item of the sale
 * order. Without delivery information it returns 1. With delivery information it returns 1 only
 * when the first item's delivery form code is RL (case ignored). Otherwise it returns 0, including
 * when there is no order, no item list or an empty list.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.pedido.ItemPedido;
import com.fensaro.info.pedido.PedidoExtensivel;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;

import java.util.Enumeration;

/**
 * Determina o fluxo de uma entrega.
 * Verifica se o pedido possui uma informação de entrega associada.
 */
public class MicDefineFluxoEntregaEmDomicilio extends MicroOperacao
{

    public int processa( Componente componente, EventoTransicaoEstado evento,
            ParametroMacroOperacao macroOperacao )
        throws ExcecaoNaoLocal
    {
        GerenciadorCMOS cmos = (GerenciadorCMOS)componente.getPerifericos().getCmos();

        if ((cmos.getInformacaoEntrega() != null))
        {
        	if(cmos.getPedidoVenda()!=null)
        	{
        		PedidoExtensivel pedido = (PedidoExtensivel)cmos.getPedidoVenda();
        		if(pedido.getItens()!=null)
        		{
    	    		Enumeration elementos = pedido.getItens().elementos();
    	    		
    	    		if(elementos.hasMoreElements())
    					{
    	    				// Only the first item enumerated is checked. The delivery forms of
    	    				// later items do not affect the result.
    	    				ItemPedido itemPedido = (ItemPedido)elementos.nextElement();
    	    	    		
    	    				if(itemPedido.getFormaEntrega().getCodForma().equalsIgnoreCase("RL"))	
    	    				{
    	    					return 1;
    	    				}
    					}
        		}
        		
        	}
        	return 0;
        }
        
		return 1;
    	
    }

}
