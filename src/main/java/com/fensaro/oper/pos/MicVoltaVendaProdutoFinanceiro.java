/*
 * Undoes the complementary warranties attached to the last registered product.
 * retornaQtdProdutoFinanceiro walks the CMOS warranty list from its end for as many entries as the
 * stored per-product count. processa then drops only the last entry during a fiscal-coupon sale,
 * or drops that whole count otherwise, and updates the stored count to match. It then writes the
 * list back to the CMOS, clears casaMobiliada in some states and, in the financial-product sale
 * state, shows the wait message on both displays.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.DadosGarantiaComplementar;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.util.CSIDebug;

			/**
			 * <br>
			 * Esta classe e usada para desempilhar garantias complementares..<br>
			 * Ela desempilha conforme a quantidade de GarantiasComplementares
			 * que este sendo vendida
			 */

public class MicVoltaVendaProdutoFinanceiro extends MicroOperacao 
{
	
	/**
	 * Message key looked up through MensagensPDV.getDescricao for the text shown on the operator
	 * display.
	 */
	private static final String PDV_FAVOR_AGUARDE = "PDV" + "83";

		
	public int processa(Componente componente, EventoTransicaoEstado eventoTransicao, ParametroMacroOperacao macroOperacao) throws ExcecaoNaoLocal
			{
		
		CSIDebug.println("MicVoltaVendaProdutoFinanceiro :: processa:: INICIO");
		
		ControladorPerifericos control = null;
		control = componente.getPerifericos();
		// The cast is unchecked here, so a CMOS of another type ends processa with a
		// ClassCastException.
		GerenciadorCMOS cmos = (GerenciadorCMOS)control.getCmos();
		
		// This is counted by retornaQtdProdutoFinanceiro from the same stored count read on the
		// next line, so the two normally match and the else branch leaves the stored count at
		// zero.
		int qtdProdutoFinanceiro = retornaQtdProdutoFinanceiro(cmos);
		
		int qtdProd = cmos.getQtdProdutoFinanceiroUltimoProdutoRegist();
		
		CSIDebug.println("MicVoltaVendaProdutoFinanceiro :: processa:: QTD PFIN :: " + qtdProdutoFinanceiro);
		
		CSIDebug.println("MicVoltaVendaProdutoFinanceiro :: processa:: QTD GERAL :: " + qtdProd);

		int posElemento = 0 ;

		// Em venda de cupom fiscal, desempilha apenas a ultima garantia complementar
		if(cmos.getEstado().getEstado().equals("VENDA") && 
		   cmos.getTipoDeOperacao().equals("VENDA_CUPOM_FISCAL") &&
		   qtdProdutoFinanceiro > 0)
		{
			// Only the newest warranty is removed, e.g. 4 entries with count 3 leave 3 entries and
			// a count of 2.
			cmos.getGarantiasComplementares().remove(cmos.getGarantiasComplementares().size()-1);
			cmos.setQtdProdutoFinanceiroUltimoProdutoRegist( qtdProd - 1 );	
			CSIDebug.println("MicVoltaVendaProdutoFinanceiro :: processa:: NOVA QTD GERAL:: " + cmos.getQtdProdutoFinanceiroUltimoProdutoRegist() );
					
		}
		else // desempilha todas as garantias complementares do ultimo produto
		{		
			// Entries are removed from the end of the list, e.g. 5 entries with count 3 leave the
			// first 2 entries and set the count to 0.
			for(int n=0; n < qtdProdutoFinanceiro; n++)
			{
				posElemento = (int)(cmos.getGarantiasComplementares().size() -1 ) ;				
				
				DadosGarantiaComplementar garantia = null;					
				
				garantia = (DadosGarantiaComplementar)cmos.getGarantiasComplementares().get(posElemento);
								
				cmos.getGarantiasComplementares().remove(cmos.getGarantiasComplementares().size()-1);				
			}
			
			cmos.setQtdProdutoFinanceiroUltimoProdutoRegist( qtdProd - qtdProdutoFinanceiro );	
			CSIDebug.println("MicVoltaVendaProdutoFinanceiro :: processa:: NOVA QTD GERAL:: " + cmos.getQtdProdutoFinanceiroUltimoProdutoRegist() );
					
		}		
		
		try
		{				
			// Stores the list back into the CMOS after the in-place removals; a failure here is
			// only logged and processing continues.
			cmos.setGarantiasComplementares(cmos.getGarantiasComplementares());			    
		    
			if(cmos.getEstado().getEstado().equals("DISPONIVEL") || 
			   cmos.getEstado().getEstado().equals("VENDA_PRODUTO_FINANCEIRO"))
		    {
		    	cmos.setCasaMobiliada(null);			    	
		    }  
		}
		catch(ExcecaoNaoLocal exc)
		{
			CSIDebug.println(exc);
		}
		
		if(cmos.getEstado().getEstado().equals("VENDA_PRODUTO_FINANCEIRO"))
		{				
			try 
			{	
				control.limpaDisplay("Ambos");
				control.imprimeDisplay("Cliente",MensagensPDV.getDescricao(MensagensPDV.getDescricao(PDV_FAVOR_AGUARDE)));
				control.imprimeDisplayOperador(MensagensPDV.getDescricao(PDV_FAVOR_AGUARDE),"ZZZZZZZZZZZZZZ");
				control.posicionaCursorDisplay("Ambos",1,0);
			} 
			catch (ExcecaoNaoLocal exc) 
			{
				TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado", exc,
					componente.getEstadoMacroOperacao(), new String[] { getClass().getName() }, componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
				// The display error is handled with the ERRO2 message, yet the method still
				// returns 0, as on success.
				componente.trataExcecaoMic(transacaoErro, "ERRO2");
				return 0;
			}
		}
		
		CSIDebug.println("MicVoltaVendaProdutoFinanceiro :: processa:: FIM");
		
		return 0;
	}
	
	/**
	 * Counts the last product's warranties by reading entries from the end of the list, one per
	 * unit of the stored count, e.g. a count of 2 on a list of 5 reads positions 4 and 3 and
	 * returns 2.
	 */
	public int retornaQtdProdutoFinanceiro(GerenciadorCMOS cmos)
	{
		int cont = 0;
		int posElemento = 0 ;
		
		//cmos.getQtdProdutoFinanceiroUltimoProdutoRegist() -> QTD GERAL DE GARANTIAS COMPLEMENTARES NA MEMORIA 
		for(int n=0; n < cmos.getQtdProdutoFinanceiroUltimoProdutoRegist(); n++)
		{							
			posElemento = (int)(cmos.getGarantiasComplementares().size() - (1 + n)) ;
			
			DadosGarantiaComplementar garantia = null;
			
			garantia = (DadosGarantiaComplementar)cmos.getGarantiasComplementares().get(posElemento);

			cont += 1;
		}
		
		return cont;
	}
}
