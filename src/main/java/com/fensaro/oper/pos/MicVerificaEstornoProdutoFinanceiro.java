/*
 * Decides whether the sale in the flow carries a financial product: it loads three comma-separated
 * code lists from the PDV general parameters, walks the sale's transaction events, and compares
 * the guarantee type of each complementary guarantee item against all three lists. The first match
 * stops the scan. It returns 0 when a match is found, 1 when none is, and 2 when reading or
 * casting the transaction fails.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.venda.EventoTransacao;
import com.fensaro.info.transacoes.venda.ItemGarantiaComplementarExtensivel;
import com.fensaro.info.transacoes.venda.TransVendaComPedidoExtensivel;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.util.CSIDebug;

import java.util.Arrays;
import java.util.Enumeration;
import java.util.List;

public class MicVerificaEstornoProdutoFinanceiro extends MicroOperacao {

	/** 
	 * Retorno da micro:
	 * <ul>
	 * <li> 0 para "sucesso"
	 * <li> 1 para "condicao"
	 * <li> 2 em caso de excessao.
	 * </ul>
	 **/
	public int processa(Componente componente,EventoTransicaoEstado evento,ParametroMacroOperacao macroOperacao) throws ExcecaoNaoLocal
	{		
		
		GerenciadorCMOS cmos = (GerenciadorCMOS) componente.getPerifericos().getCmos();
		
		CSIDebug.println("MicVerificaEstornoProdutoFinanceiro:: INICIO");
		
		// achou o produto finananceiro
		boolean achou = false;
		
		// Posables códigos de produtos financeiros
		String constantesAssistencia = ParametrosGeraisPDV.getDescricao("CODIGOS_ASSISTENCIA_COMPUTADOR");
		// Codes are compared as exact strings, so with a parameter of "10, 20" the second entry is
		// " 20" with its leading space, and a type of "20" does not match; these lookups run
		// before the try block, so a failure here propagates instead of returning 2.
		List colecaoAssistencia = Arrays.asList(constantesAssistencia.split(","));
		
		String constantesInstalaBem = ParametrosGeraisPDV.getDescricao("CODIGOS_INSTALA_BEM");
		List colecaoInstalaBem = Arrays.asList(constantesInstalaBem.split(","));
		
		String constantesCasaMobiliada = ParametrosGeraisPDV.getDescricao("CODIGOS_CASA_MOBILIADA");
		List colecaoCasaMobiliada = Arrays.asList(constantesCasaMobiliada.split(","));
				
		TransVendaComPedidoExtensivel transVenda = null;
		
		try{
			// obtem a venda, caso seja realmente uma venda
			if (cmos.getTransacaoFluxo() != null){
				
				// If the flow transaction is not a sale with order, the ClassCastException is
				// caught below and the micro returns 2.
				transVenda = (TransVendaComPedidoExtensivel) cmos.getTransacaoFluxo();
				
				Enumeration enumerationV = transVenda.getConjuntoEventoTransacoes().elementos();
				
				while(enumerationV.hasMoreElements()) {
					
					EventoTransacao eventoTransacao = (EventoTransacao) enumerationV.nextElement();
				
					if(eventoTransacao instanceof ItemGarantiaComplementarExtensivel){
						
						String tipo = ((ItemGarantiaComplementarExtensivel)eventoTransacao).getTipoGarantia();
						
						if (colecaoAssistencia != null && colecaoInstalaBem != null && colecaoCasaMobiliada != null){
							
							if(colecaoAssistencia.contains(tipo) || colecaoInstalaBem.contains(tipo) || colecaoCasaMobiliada.contains(tipo)){
								
								achou = true;
								CSIDebug.println("MicVerificaEstornoProdutoFinanceiro::Produto Financeiro -  achou :: "+achou);
								
								break;
							}
						}
					}
				}
			}
		} catch(Exception e){
			// Any exception from reading events or guarantee types ends the check with 2, without
			// logging the end marker.
			return 2;
		}
		
		CSIDebug.println("MicVerificaEstornoProdutoFinanceiro:: FIM");
		
			
		if(achou)
		{
			return 0;
		} 
		else
		{
			return 1;
		}
	}
}
