/*
 * Applies the stored campaigns to the current transaction and writes the ones that fire back into
 * the campaign map held by the CMOS manager. processa takes that map, walks its keys, and hands
 * each of the six known type lists to the matching AnalisadorCampanhas method along with the
 * transaction events. It then replaces each known key with the returned list, or drops the key
 * when the list is empty. If all six lists come back empty, the manager's map is set to null;
 * otherwise the edited map is stored back. geraTraceCampanhas prints each returned campaign, its
 * triggers and its prizes to the debug output.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.campanhas.AnalisadorCampanhas;
import com.fensaro.info.campanhas.CampanhaAcionada;
import com.fensaro.info.campanhas.Gatilho;
import com.fensaro.info.campanhas.Premio;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.venda.ConjuntoEventoTransacao;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.util.CSIDebug;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class MicAcionaCampanhas extends MicroOperacao {

	/**
	 * Type codes are held as strings because the map keys are cast to String while iterating; for
	 * example, String.valueOf(9) gives the key "9".
	 */
	private static String TIPO_CUPOM_CONDICIONADO = String.valueOf(9);
	private static String TIPO_ACAO_NIVEL_PRODUTO_MERCADOLOGICO = String.valueOf(10);
	private static String TIPO_GANHA_BRINDE = String.valueOf(12);
	private static String TIPO_PRIMEIRA_COMPRA_BANDEIRADO = String.valueOf(11);
	private static String TIPO_COMPRE_CONCORRA = String.valueOf(13);
	private static String TIPO_IMPRESSAO_CUPOM_VALE_DESCONTO = String.valueOf(14);

	/**
	 * Returns 2 when the CMOS peripheral is not a GerenciadorCMOS, and 0 on every other path,
	 * including when storing the map throws.
	 */
	public final int processa(Componente componente, EventoTransicaoEstado evento,
			ParametroMacroOperacao macroOperacao) {

          CSIDebug.println("MicAcionaCampanhas::processa - INICIO");		

		GerenciadorCMOS cmos = null;
		try {
			// A failed cast leaves the map untouched and ends the method before any campaign is
			// analysed.
			cmos = (GerenciadorCMOS) componente.getPerifericos().getCmos();
		} catch (ClassCastException e) {
			return 2;
		}
		HashMap mapaCampanhasOnda5 = cmos.getMapaCampanhasOnda5();
		
		ConjuntoEventoTransacao eventos = cmos.getConjuntoEventoTransacao();
		// All six lists start empty, so a type missing from the map, or a map that is null or
		// empty, counts as empty in the final check; a null or empty map therefore ends with the
		// manager's map set to null.
		List listaCampanhaCondicionada = new ArrayList();
		List listaCampanhaProdMerc = new ArrayList();
		List listaCampanhaGanheBrinde = new ArrayList();
		List listaCampanhaCompreConcorra = new ArrayList();
		List listaCampanhaPrimeiraCompra = new ArrayList();
		List listaCampanhaImprCupom = new ArrayList();
		
		if (mapaCampanhasOnda5 != null && !mapaCampanhasOnda5.isEmpty()) {
			List listaCampanhas;
			// The loop only reads the map, and the removals and puts run after it, because
			// changing a HashMap while its key iterator is live would make the iterator fail.
			Iterator iteratorCampanhas = mapaCampanhasOnda5.keySet().iterator();
			while(iteratorCampanhas.hasNext()){				
				String chaveCampanha = (String)iteratorCampanhas.next();
				   
				// Calling equals on the constant keeps a null key from throwing; each key matches
				// at most one branch, and keys outside the six types are skipped here and left in
				// the map.
				if(TIPO_CUPOM_CONDICIONADO.equals(chaveCampanha)){
					listaCampanhas = (List) mapaCampanhasOnda5.get(TIPO_CUPOM_CONDICIONADO);
					listaCampanhaCondicionada = AnalisadorCampanhas.processaCampanhaTipo09(listaCampanhas, eventos, componente, false);					
				}else if(TIPO_ACAO_NIVEL_PRODUTO_MERCADOLOGICO.equals(chaveCampanha)){
						listaCampanhas = (List) mapaCampanhasOnda5.get(TIPO_ACAO_NIVEL_PRODUTO_MERCADOLOGICO);
						listaCampanhaProdMerc = AnalisadorCampanhas.processaCampanhaTipo2e10(listaCampanhas, eventos, componente, false);
					}else if(TIPO_PRIMEIRA_COMPRA_BANDEIRADO.equals(chaveCampanha)){
							listaCampanhas = (List) mapaCampanhasOnda5.get(TIPO_PRIMEIRA_COMPRA_BANDEIRADO);
							listaCampanhaPrimeiraCompra = AnalisadorCampanhas.processaCampanhaTipo11(listaCampanhas, eventos, componente);
						}else if(TIPO_GANHA_BRINDE.equals(chaveCampanha)){
								listaCampanhas = (List) mapaCampanhasOnda5.get(TIPO_GANHA_BRINDE);
								listaCampanhaGanheBrinde = AnalisadorCampanhas.processaCampanhaTipo12(listaCampanhas, eventos, componente);	
							}else if(TIPO_COMPRE_CONCORRA.equals(chaveCampanha)){
									listaCampanhas = (List) mapaCampanhasOnda5.get(TIPO_COMPRE_CONCORRA);
									listaCampanhaCompreConcorra = AnalisadorCampanhas.processaCampanhaTipo13(listaCampanhas, eventos, componente);
								}else if(TIPO_IMPRESSAO_CUPOM_VALE_DESCONTO.equals(chaveCampanha)){
										listaCampanhas = (List) mapaCampanhasOnda5.get(TIPO_IMPRESSAO_CUPOM_VALE_DESCONTO);
										listaCampanhaImprCupom = AnalisadorCampanhas.processaCampanhaTipo14(listaCampanhas, eventos, componente);
									}
				
			}
			
			// Each known key is removed first and put back only with a non-empty result. For
			// example, if "9" held three campaigns and the analyser returns one, "9" now maps to
			// that one-element list; if it returns none, "9" is gone.
			mapaCampanhasOnda5.remove(TIPO_CUPOM_CONDICIONADO);
			if (!listaCampanhaCondicionada.isEmpty()) {
				CSIDebug.println("MicAcionaCampanhas::processa::listaCampanhaCondicionada="+listaCampanhaCondicionada.size());
				mapaCampanhasOnda5.put(TIPO_CUPOM_CONDICIONADO, listaCampanhaCondicionada);
				geraTraceCampanhas(listaCampanhaCondicionada);
			}
			 
			mapaCampanhasOnda5.remove(TIPO_ACAO_NIVEL_PRODUTO_MERCADOLOGICO);
			if (!listaCampanhaProdMerc.isEmpty()) {
				CSIDebug.println("MicAcionaCampanhas::processa::listaCampanhaProdMerc="+listaCampanhaProdMerc.size());
				mapaCampanhasOnda5.put(TIPO_ACAO_NIVEL_PRODUTO_MERCADOLOGICO, listaCampanhaProdMerc);
				geraTraceCampanhas(listaCampanhaProdMerc);
			}
			
			mapaCampanhasOnda5.remove(TIPO_GANHA_BRINDE);
			if (!listaCampanhaGanheBrinde.isEmpty()) {
				CSIDebug.println("MicAcionaCampanhas::processa::listaCampanhaGanheBrinde="+listaCampanhaGanheBrinde.size());
				mapaCampanhasOnda5.put(TIPO_GANHA_BRINDE, listaCampanhaGanheBrinde);
				geraTraceCampanhas(listaCampanhaGanheBrinde);
			}
			
			mapaCampanhasOnda5.remove(TIPO_COMPRE_CONCORRA);
			if (!listaCampanhaCompreConcorra.isEmpty()) {
				CSIDebug.println("MicAcionaCampanhas::processa::listaCampanhaCompreConcorra="+listaCampanhaCompreConcorra.size());
				mapaCampanhasOnda5.put(TIPO_COMPRE_CONCORRA, listaCampanhaCompreConcorra);
				geraTraceCampanhas(listaCampanhaCompreConcorra);
			}
			
			mapaCampanhasOnda5.remove(TIPO_PRIMEIRA_COMPRA_BANDEIRADO);
			if (!listaCampanhaPrimeiraCompra.isEmpty()) {
				CSIDebug.println("MicAcionaCampanhas::processa::listaCampanhaProdMerc="+listaCampanhaPrimeiraCompra.size());
				mapaCampanhasOnda5.put(TIPO_PRIMEIRA_COMPRA_BANDEIRADO, listaCampanhaPrimeiraCompra);
				geraTraceCampanhas(listaCampanhaPrimeiraCompra);
			}
			
			mapaCampanhasOnda5.remove(TIPO_IMPRESSAO_CUPOM_VALE_DESCONTO);
			if (!listaCampanhaImprCupom.isEmpty()) {
				CSIDebug.println("MicAcionaCampanhas::processa::listaCampanhaCupomValeDesconto="+listaCampanhaImprCupom.size());
				mapaCampanhasOnda5.put(TIPO_IMPRESSAO_CUPOM_VALE_DESCONTO, listaCampanhaImprCupom);
				geraTraceCampanhas(listaCampanhaImprCupom);
			}
		}
		
		// Any exception while checking the lists or storing the map is only logged, so the method
		// still returns 0.
		try {
			
           // When all six results are empty, the whole map is dropped, including any keys outside
           // the six types that were left untouched above.
           if ((listaCampanhaCondicionada.size() == 0)
                        && (listaCampanhaProdMerc.size() == 0)
                        && (listaCampanhaGanheBrinde.size() == 0) 
                        && (listaCampanhaPrimeiraCompra.size()) == 0
                        && (listaCampanhaCompreConcorra.size() == 0)
                        && (listaCampanhaImprCupom.size() == 0)) {
                	CSIDebug.println("As listas listaCampanhaCondicionada e listaCampanhaProdMerc estao vazias e listaCampanhaGanheBrinde estao vazias.");
                    cmos.setMapaCampanhasOnda5(null);
           } else cmos.setMapaCampanhasOnda5(mapaCampanhasOnda5);		
			
		} catch (Exception e) {
			CSIDebug.println(e);			
		}
		
		CSIDebug.println("MicAcionaCampanhas::processa - FIM");			
		
		return 0;
	}

	/**
	 * Each element is cast to CampanhaAcionada. Any exception, such as a failed cast or a null
	 * campaign, stops the rest of the trace, and the catch keeps it from reaching processa, whose
	 * map edits are already done.
	 */
	private void geraTraceCampanhas(List listaCampanhas){
	       try{
	    	   	for(int i = 0; i < listaCampanhas.size(); i++){
	    		    CampanhaAcionada campanhaAcionada = (CampanhaAcionada) listaCampanhas.get(i);
	    	    	
	    		    CSIDebug.println("******** CAMPANHA ACIONADA ********");
	    	        CSIDebug.println("Codigo.........: " + campanhaAcionada.getCampanha().getCodigo());	    	   
	    	        CSIDebug.println("Tipo...........: " + campanhaAcionada.getCampanha().getTipo());	
	    	        CSIDebug.println("Privada........: " + campanhaAcionada.getCampanha().getClienteCartaoPernamb());
	    	        CSIDebug.println("Tipo Desconto..: " + campanhaAcionada.getCampanha().getDescontoPDV());	    	        
	    	        CSIDebug.println("Desconto.......: " + campanhaAcionada.getDescontoValor());	    	        

	    	        CSIDebug.println("GATILHOS ACIONADORES");

	    	        List listaGatilhos = campanhaAcionada.getListaGatilhos();
	    	        // The triggers header is printed even when the list is null; the loop runs
	    	        // only when the list exists.
	    	        if((listaGatilhos != null))
		    	        for(int j = 0; j < listaGatilhos.size(); j++){
		    	        	Gatilho gatilho = (Gatilho) listaGatilhos.get(j);	    	        	
		    	            CSIDebug.println("NsuEventoTransacao...: " + gatilho.getNsuEventoTransacao() + " :: Desconto no gatilho..:" + gatilho.getDescontoUnitario());		    	        	
		    	        }
	    	        List listaPremios = campanhaAcionada.getListaPremios();
	    	        // Unlike the triggers, the prizes header appears only when at least one prize
	    	        // is present.
	    	        if((listaPremios != null)&&(listaPremios.size() > 0)){
	    	        	CSIDebug.println("PREMIOS ACIONADOS");
		    	        for(int j = 0; j < listaPremios.size(); j++){
		    	        	Premio premio = (Premio)listaPremios.get(j);	    	        	
		    	            CSIDebug.println("NsuEventoTransacao..: " + premio.getNsuEventoTransacao() + " :: Desconto no Premio..:" + premio.getDescontoUnitario());		    	        	    		    	       
		    	        }
	    	        }
	    	   }
	       }catch (Exception e){
	    	   // falhas no trace sao ignoradas
	       }
	}
}
