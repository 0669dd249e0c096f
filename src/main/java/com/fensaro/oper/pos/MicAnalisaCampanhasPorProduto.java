/*
 * Applies the summed discount of the type 10 campaigns, taken from the map MicAnalisaCampanhas
 * stores in CMOS, to the sale total, the debt and the payment value. Each run replaces the
 * discount applied by the previous run instead of adding to it, using the amount kept in the CMOS
 * premium discount field.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.campanhas.CampanhaAcionada;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class MicAnalisaCampanhasPorProduto extends MicroOperacao {
	private static final String TIPO_PRODUTO_MERCADOLOGICO = String.valueOf(10);

	public final int processa(Componente componente, EventoTransicaoEstado evento,
	        ParametroMacroOperacao macroOperacao) {
		CSIDebug.println("MicAnalisaCampanhas::processa - INICIO");
		GerenciadorCMOS cmos = null;
		
		try {
			cmos = (GerenciadorCMOS) componente.getPerifericos().getCmos();
		}
		catch (ClassCastException e) {
		    CSIDebug.println("MicAnalisaCampanhasPorProduto::processa::erroOcorrido="+e);
			return 2;
		}
		
		HashMap mapaCampanhasOnda5 = cmos.getMapaCampanhasOnda5();
		
		try {
			// With no map or no type 10 entry, all values are left untouched.
			if (mapaCampanhasOnda5 != null && !mapaCampanhasOnda5.isEmpty()){
				if(mapaCampanhasOnda5.containsKey(TIPO_PRODUTO_MERCADOLOGICO)){
					List listaCampanhas = (List)mapaCampanhasOnda5.get(TIPO_PRODUTO_MERCADOLOGICO);

					
					Iterator itCampanhas = listaCampanhas.iterator();
					
					CampanhaAcionada campanhaAcionada = null;
					
					CSIBigDecimal totalDescontoCampanha = CSIBigDecimal.ZERO;
					
					while (itCampanhas.hasNext()) {			
						// Every element must be a CampanhaAcionada; any other type throws here,
						// before anything is written, and the catch below only logs it.
						campanhaAcionada = (CampanhaAcionada)itCampanhas.next();				
						totalDescontoCampanha = totalDescontoCampanha.add(campanhaAcionada.getDescontoValor());						
					}
					
					// A sum of zero or less leaves the totals and the previous discount as they
					// are.
					if(totalDescontoCampanha.greater(CSIBigDecimal.ZERO)){						
						CSIBigDecimal valorTotal = cmos.getValorTotal();
						CSIBigDecimal valorTotalDivida = cmos.getTotalDivida();
						CSIBigDecimal valorPagamentos = cmos.getValorPagamento();

						// The sum is rebuilt from its text with a scale argument of 2 before it is
						// applied.
						totalDescontoCampanha = new CSIBigDecimal(totalDescontoCampanha.toString(),2);
						
						//Desconcidera acumulo anterior 							
						valorTotal = (valorTotal.subtract(totalDescontoCampanha)).add(cmos.getTotalDescontoPremiacao());							
						// Each value adds back the previous discount before the new one is taken
						// off. Example: a total of 100 with 5 already taken off is stored as 95,
						// and a new sum of 8 gives 95 - 8 + 5 = 92, which is 100 - 8. The previous
						// value must be read before it is overwritten below.
						valorTotalDivida = (valorTotalDivida.subtract(totalDescontoCampanha)).add(cmos.getTotalDescontoPremiacao());							
						valorPagamentos = (valorPagamentos.subtract(totalDescontoCampanha)).add(cmos.getTotalDescontoPremiacao());  
						
						//Grava o acumulo nos campos apropriados							
						cmos.setTotalDescontoPremiacao(totalDescontoCampanha);							
						
						//grava novos valores  
						cmos.setValorTotal(valorTotal);
						cmos.setTotalDivida(valorTotalDivida);							                    
						cmos.setValorPagamento(valorPagamentos);
					}
					
				}
			}
		}catch(Exception e){
		    CSIDebug.println("MicAnalisaCampanhasPorProduto::processa::erroOcorrido="+e);
			e.printStackTrace();
		}
		
		CSIDebug.println("MicAnalisaCampanhas::processa - FIM");
		return 0;
	}    
}
