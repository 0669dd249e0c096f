/*
 * Clears the discount value of every activated campaign filed under type "11" in the CMOS campaign
 * map, then writes the map back to the CMOS. The work starts only when the CMOS holds a rotating
 * receipt event, and only the list under key "11" is touched. Each campaign object is kept, with
 * its discount set to null, in a fresh list that replaces the old one under the same key. Any
 * exception during this work is logged and 0 is still returned; only a failed CMOS cast returns 2.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.campanhas.CampanhaAcionada;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.util.CSIDebug;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class MicVoltaCampanhaTipo11 extends MicroOperacao
{
	/**
	 * String.valueOf(11) yields "11", the exact key that is compared against the map's keys and
	 * used to read and replace the list.
	 */
	private static String TIPO_PRIMEIRA_COMPRA_BANDEIRADO = String.valueOf(11);
//	-----------------------------------------------------------------------------------------------------------------------
	public int processa(Componente component, EventoTransicaoEstado evento, ParametroMacroOperacao parameter) throws ExcecaoNaoLocal
	{
			
		ControladorPerifericos control = component.getPerifericos();
		GerenciadorCMOS cmos = null;
		
		/**
	     *  Tentar converter o objeto Cmos genericamente em um GerenciadorCMOS
	     */
	    try
	    {
	    	cmos = (GerenciadorCMOS) control.getCmos();
	    }
	    catch (ClassCastException e)
	    {
	    	// A failed cast is neither reported nor logged; the caller just gets 2.
	    	return 2;
	    }

	    /**
	     *  Zera o desconto das campanhas de primeira compra bandeirado acionadas
	     */
	    try {
	    	
            boolean novoDescontoCalculado = false;
			
        	// Only whether this enumeration is null is checked below; its elements are never read.
        	// It stays null when the CMOS has no rotating receipt event, which leads to the log
        	// message at the end.
        	Enumeration tiposRecebimentoAutorizadora = null;
			/**
        	 * Carregar no enumeration tiposRecebimentoAutorizadora a lista de formas de recebimento suportadas pela autorizadora
             */
            if(cmos.getEventoRecebimentoRotativo() != null)
            	tiposRecebimentoAutorizadora = cmos.getEventoRecebimentoRotativo().getFormasAutorizadora().elementos();

            /**
            * verificar se existe algum tipo de recebimento na lista para comecar o processamento
            */
            if (tiposRecebimentoAutorizadora != null)
            { 
            	HashMap mapaCampanhasOnda5 = cmos.getMapaCampanhasOnda5();
            	
            	/**
            	 * Se houver ao menos uma campanha cadastrada
            	 */
            	if (mapaCampanhasOnda5 != null && !mapaCampanhasOnda5.isEmpty())
            	{
            		Collection colecaoCampanhasAcionadas;
            		// Putting a new value under the existing "11" key inside this loop is not a
            		// structural change to the HashMap, so this key-set iterator stays valid.
            		Iterator iteratorCampanhas = mapaCampanhasOnda5.keySet().iterator();
                	
                	while (iteratorCampanhas.hasNext())
                	{
                		String chaveCampanha = (String) iteratorCampanhas.next();
                		
                		if (TIPO_PRIMEIRA_COMPRA_BANDEIRADO.equals(chaveCampanha))
                		{
                			// A value that is not a List throws ClassCastException here, and the
                			// outer catch logs it and returns 0.
                			List listaCampanhas = (List) mapaCampanhasOnda5.get(TIPO_PRIMEIRA_COMPRA_BANDEIRADO);
                			Iterator iterator = listaCampanhas.iterator();
                	        CampanhaAcionada campanhaAcionada=null;
                	        colecaoCampanhasAcionadas = new ArrayList();
                	        
                	        /**
                	         * Percorre as campanhas de primeira compra bandeirado acionadas
                	         */
                	        while (iterator.hasNext())
                	        {
                	        	campanhaAcionada = (CampanhaAcionada) iterator.next();

                	        	campanhaAcionada.setDescontoValor(null);
                	        	/**
                	        	 * Guarda a campanha sem desconto na nova colecao
                	        	 */
                	        	colecaoCampanhasAcionadas.remove(campanhaAcionada);
                	        	colecaoCampanhasAcionadas.add(campanhaAcionada);
                	        	// Set once at least one campaign has been walked; an empty list
                	        	// leaves it false, so the map is not written back.
                	        	novoDescontoCalculado = true;
                	        }
                	        
                	        if (novoDescontoCalculado)
                	        {
                	        	// Example: a list under "11" holding two campaigns becomes a new
                	        	// two-element list of the same objects, each with a null discount,
                	        	// and the updated map is then stored in the CMOS.
                	        	mapaCampanhasOnda5.put(TIPO_PRIMEIRA_COMPRA_BANDEIRADO, colecaoCampanhasAcionadas);
                                // atualiza descontos acionados
                                cmos.setMapaCampanhasOnda5(mapaCampanhasOnda5);
                	        }
                	        else
                	        {
                	        	CSIDebug.println("MicVoltaCampanhaTipo11 :: processa :: NAO POSSUI CAMPANHA TIPO 11");
                	        }
                		}
                	}
            	}
            } 
            else
            {
            	CSIDebug.println("MicVoltaCampanhaTipo11 :: processa :: NAO POSSUI CAMPANHA TIPO 11");
            }
            
        } catch (Exception e) {
           // Failures are swallowed: the result is 0 exactly as on success, so the caller cannot
           // tell the two apart.
           CSIDebug.println(e);
           return 0;
        }
		
		return 0;
	}
	
}
