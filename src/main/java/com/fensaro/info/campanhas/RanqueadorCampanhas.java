/*
 * Ranks the campaigns of one type for a set of transaction events. It logs the input, lets
 * AnalisadorCampanhas build CampanhaAcionada results for types 2 or 10, 9 and 14, sorts them, and
 * returns each campaign once in sorted order. Any other type leaves the result list empty, so an
 * empty list is returned. The caller's list is only read, and a new list is built for the result.
 */
package com.fensaro.info.campanhas;

import com.fensaro.components.Componente;
import com.fensaro.info.transacoes.venda.ConjuntoEventoTransacao;
import com.fensaro.util.CSIDebug;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class RanqueadorCampanhas {	     
	
	/**
	 * Values of the campaign's private flag: "S" marks a private campaign and "N" a public one.
	 */
	private static final String PRIVADA = "S"; 
	private static final String PUBLICA = "N";
	
	public static List simularCampanhas(
			List listaCampanhas, 
			ConjuntoEventoTransacao eventos,
			Componente pool,
			int tipoCampanha) {
		
				
		// The trace is built only for a non-empty list, so there is always a trailing ", " to cut;
		// for example "A(S), B(N), " becomes "A(S), B(N)".
		if (listaCampanhas != null && listaCampanhas.size() > 0) {			
			StringBuffer traceCampanhas = new StringBuffer();
			Iterator iterator = listaCampanhas.iterator();
			while (iterator.hasNext()) {
				CampanhaExtensivel campanha = (CampanhaExtensivel)iterator.next();
				traceCampanhas.append(campanha.getCodigo());
				traceCampanhas.append("(");				
				traceCampanhas.append(campanha.getClienteCartaoPernamb());
				traceCampanhas.append(")");
				traceCampanhas.append(", ");
			}
			String chavesTrace = traceCampanhas.toString().substring(0,traceCampanhas.length()-2);
			
			CSIDebug.println("************************* INICIO CAMPANHAS DO TIPO "+tipoCampanha+" *************************");			
			CSIDebug.println("RanqueadorCampanhas :: simularCampanhas :: quantidade de campanhas inicial :: " + listaCampanhas.size());
			CSIDebug.println("RanqueadorCampanhas :: simularCampanhas :: campanhas tipo "+tipoCampanha+" inicial [" + chavesTrace + "]");
		}
		
				
		List colecaoCampanhasAcionaveis = new ArrayList();
		
		//Verificar se tem campanhas do tipo 2 ou do tipo 10
		if(tipoCampanha ==10 || tipoCampanha == 2)
			colecaoCampanhasAcionaveis = AnalisadorCampanhas.processaCampanhaTipo2e10(listaCampanhas,eventos,pool,true);
		//Verificar se tem campanhas do tipo 9		
		else if(tipoCampanha == 9)
			colecaoCampanhasAcionaveis = AnalisadorCampanhas.processaCampanhaTipo09(listaCampanhas,eventos,pool,true);
			//Verificar se tem campanhas do tipo 14
		else if(tipoCampanha==14)
			colecaoCampanhasAcionaveis = AnalisadorCampanhas.processaCampanhaTipo14(listaCampanhas,eventos,pool);
						
		
		// The parameter is reused to hold the result; the caller's list object is not changed.
		listaCampanhas = new ArrayList();
		CampanhaAcionada campanhaAcionada = null;
		
		colecaoCampanhasAcionaveis = ordenarCampanhasAcionadas(colecaoCampanhasAcionaveis);
		
		int rank = 1;
		CSIDebug.println("******************* Resultado do ranqueador para o tipo "+tipoCampanha+" *******************");
		// A campaign may appear in several triggered results; contains keeps only its first,
		// highest-ranked occurrence, and ranks are numbered without gaps.
		for (int n =0; n < colecaoCampanhasAcionaveis.size(); n++){
			campanhaAcionada = (CampanhaAcionada) colecaoCampanhasAcionaveis.get(n);
			if (!listaCampanhas.contains(campanhaAcionada.getCampanha())){
				listaCampanhas.add(campanhaAcionada.getCampanha());	
				CSIDebug.println("RanqueadorCampanhas :: simularCampanhas :: " + rank +"o. campanha"+" - "+ campanhaAcionada.getCampanha().getCodigo() + " || valor : " + campanhaAcionada.getDescontoValor() + " || campanha Privada : " + campanhaAcionada.getCampanha().getClienteCartaoPernamb());
				rank++;
			}
		}
						
		CSIDebug.println("RanqueadorCampanhas :: simularCampanhas :: quantidade de campanhas final :: " + listaCampanhas.size());
		
		return listaCampanhas;
	}
	
	/**
	 * Bubble sort in place over size passes of adjacent pairs. A pair swaps when the first has a
	 * smaller discount, or when a public campaign precedes a private one and the two have equal
	 * discounts or are both of type 9. For example, discounts 5 then 10 become 10 then 5, and a
	 * public 7 followed by a private 7 becomes private first.
	 */
	private static List ordenarCampanhasAcionadas(List array) {		
		CampanhaAcionada temp1 = null;
		CampanhaAcionada temp2 = null;		
		for (int y=0; y < array.size(); y++) {
			for (int i =0; i < array.size()-1; i++){
				if (ehMenorQueProximo(array, i) 
						|| ehIgualEtiposDiferentes(array, i)) {
					
						temp1 = (CampanhaAcionada)array.get(i);
						temp2 = (CampanhaAcionada)array.get(i+1);
						// The second remove takes the former i+1 element, which has shifted down
						// to i; the two are then re-added in swapped order.
						array.remove(i);
						array.remove(i);
						array.add(i,temp2); 
						array.add(i+1,temp1);						
				}				
			}
		}
		return array;
	}
	
	private static boolean ehIgualEtiposDiferentes(List array, int i) {
		return (  ((CampanhaAcionada)array.get(i)).getCampanha().getTipo()==9 && ((CampanhaAcionada)array.get(i+1)).getCampanha().getTipo()==9
											|| 
				  ((CampanhaAcionada)array.get(i)).getDescontoValor().equals(
						  ((CampanhaAcionada)array.get(i+1)).getDescontoValor()) 
				) 
			  && 
				((CampanhaAcionada)array.get(i)).getCampanha().getClienteCartaoPernamb().equals(PUBLICA)
			  &&
		    	((CampanhaAcionada)array.get(i+1)).getCampanha().getClienteCartaoPernamb().equals(PRIVADA);
	}

	private static boolean ehMenorQueProximo(List array, int i) {
		// Type 9 entries and null discounts never swap by value, so their relative order comes
		// only from the private-before-public rule.
		return ((CampanhaAcionada)array.get(i)).getCampanha().getTipo() != 9 
			&& ((CampanhaAcionada)array.get(i+1)).getCampanha().getTipo() != 9 
			&& ((CampanhaAcionada)array.get(i)).getDescontoValor() != null 
			&& ((CampanhaAcionada)array.get(i+1)).getDescontoValor() != null 
			&& ((CampanhaAcionada)array.get(i)).getDescontoValor().lesser(((CampanhaAcionada)array.get(i+1)).getDescontoValor());
	}

}
