/*
 * At the end of a sale, sends each pending per-product discount to the printer when cmos asks for
 * it. The discount map in cmos is walked in key order. Each entry with a discount above zero is
 * printed, with its key parsed as an int for the printer, and is then marked as done. A failing
 * entry is only logged and the loop moves on. Afterwards the print flag in cmos is cleared
 * whatever happened. Only a wrong CMOS type returns 1; every other path returns 0.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.GerenciadorImpressoraPDV;
import com.fensaro.components.cmos.pos.DadosDescontoProduto;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.devices.ExcecaoErroImpressora;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class MicImprimeDescontoFinalVenda extends  MicroOperacao{

	private static final long serialVersionUID = 4649356340279472411L;

	public final int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao) 
	{
		
		System.currentTimeMillis();
		ControladorPerifericos control = componente.getPerifericos();
		GerenciadorCMOS cmos = null;
		try 
		{
			cmos = (GerenciadorCMOS)control.getCmos();			
		}
		catch (ClassCastException e) {
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido
					.getTransacao("Cast inv\u00e1lido", new ExcecaoObjetoInvalido(),
							componente.getEstadoMacroOperacao(),
							new String[] { this.getClass().getName() },
							componente.getNumeroTransacao(),
							componente.getConfiguracao().getNumeroComponente(),
							componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO18");
			// Unlike the other outcomes, the failed cast returns 1 after reporting ERRO18.
			return 1;
		}

		/*Se o mapa nao estiver preenchido quer dizer que nao existe nenhum produto 
		 *em desconto. */
		boolean existeMapDesconto = false;
		// A null or empty map means no product has a discount, so nothing is printed even when the
		// flag is set.
		if((cmos.getMapProdutoDesconto()!=null)&&(cmos.getMapProdutoDesconto().size()>0))
		{
			CSIDebug.println(" cmos.getMapProdutoDesconto().size() " + cmos.getMapProdutoDesconto().size());
			existeMapDesconto = true;
		}
		boolean imprimirDescontoProdutoFinalVenda = false;
		imprimirDescontoProdutoFinalVenda = (cmos.getImprimirDescontoProdutoFinalVenda()) && (existeMapDesconto);
		DadosDescontoProduto descontoProduto = null;
		if(imprimirDescontoProdutoFinalVenda)
		{
			TreeMap mapProdutoDesconto = cmos.getMapProdutoDesconto();
			GerenciadorImpressoraPDV imp = control.getGerenciadorImpressora();
			Iterator it = mapProdutoDesconto.entrySet().iterator();
			
			Set descontos = mapProdutoDesconto.entrySet();
			if( (descontos != null)&&(descontos.size() > 0 ))
			{
				while(it.hasNext())
				{
					Map.Entry e = (Map.Entry)it.next();
					String chave = (String)e.getKey();
					descontoProduto = (DadosDescontoProduto)e.getValue();
					
					CSIBigDecimal desconto = descontoProduto.getDesconto();
					try
					{
						// Only discounts strictly above zero are printed; zero or negative entries
						// are skipped and stay unmarked.
						if(desconto.greater(CSIBigDecimal.getZero()))
						{
							// The map key must be numeric: a non-numeric key throws
							// NumberFormatException before the printer call and is only logged.
							imp.descontoVendaProdutoFinalVenda(descontoProduto.getCodigoProduto(),
														   	   descontoProduto.getDescricao(),
															   descontoProduto.getTotalizador(),
															   descontoProduto.getValorUnitario(),
															   descontoProduto.getQuantidade(),
															   descontoProduto.getValorTotal(),
															   descontoProduto.getUnidade(),
															   descontoProduto.getReducaoBase(),
															   desconto,
															   descontoProduto.getDescDesconto(),
															   Integer.parseInt(chave));
							// Marked only after the printer call returns, so a failed entry keeps
							// its previous state.
							descontoProduto.setEfetivadoImpressora(true);
						}
					}
					catch(ExcecaoErroImpressora e1)
					{
						// Errors are logged per entry, so one failed discount does not stop the
						// rest.
						CSIDebug.println(e1);
					}
					catch(NumberFormatException e1)
					{
						CSIDebug.println(e1);
					}
					catch(ExcecaoNaoLocal e1)
					{
						CSIDebug.println(e1);
					}
				}
			}
		}
		try
		{
			// Clearing the flag after the loop means a later call prints nothing until the flag is
			// set again; a failure here is only logged.
			cmos.setImprimirDescontoProdutoFinalVenda(false);
		}
		catch (ExcecaoNaoLocal e) {
			CSIDebug.println(e);			
		}
		
		return 0;
	}
}
