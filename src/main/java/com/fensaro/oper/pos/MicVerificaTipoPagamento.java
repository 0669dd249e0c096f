/*
 * Checks the payment at the CMOS payment pointer of the current order and picks the next step from
 * that payment's receipt form, which is looked up in the products database inside a transaction.
 * Form code 1 adds the payment's values to the CMOS totals and returns 1. Any other form resets
 * the CMOS flow element from the saved original flow and returns 0. Each failure is reported
 * through trataExcecaoMic with an error code and also returns 0.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.info.parametrizacoes.ConfPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.pedido.PagamentoPedido;
import com.fensaro.info.pedido.PedidoVenda;
import com.fensaro.info.recebimentos.FormasRecebimento;
import com.fensaro.info.recebimentos.Recebimento;
import com.fensaro.info.recebimentos.RecebimentoAPrazo;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroBd;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.dal.produtos.CADBancoProdutos;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;

import java.util.Vector;


public class MicVerificaTipoPagamento extends MicroOperacao
{
	public final int processa(Componente componente, EventoTransicaoEstado
		eventoTransicaoEstado, ParametroMacroOperacao macroOperacao)
	{
	    PDV pdv = null;
	    ConfPDV configuracao = null;

	    try
		{
	        pdv = (PDV)componente;
			configuracao = (ConfPDV)pdv.getConfiguracao();
		}

		catch (ClassCastException ce)
		{
			// A component that is not a PDV is reported as an invalid cast under ERRO18, and the
			// step returns 0, the same value the non-matching branch returns.
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inválido",
				new ExcecaoObjetoInvalido(), componente.getEstadoMacroOperacao(),
				new String[]{getClass().getName()}, getNumeroTransacao(componente),
				componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO18");
			return 0;
		}

		GerenciadorCMOS cmos = (GerenciadorCMOS)componente.getPerifericos().getCmos();
		ParametrosInternacionalizacao inter = componente.getConfiguracao().getParametroInternacionalizacao();

		// The order and the payment inside it are both located through CMOS pointers, so earlier
		// steps must have set getApontadorPedido and getApontadorPagamentoPedido; an out-of-range
		// payment index makes elementAt throw.
		PedidoVenda pedido = cmos.getPedidoVenda(cmos.getApontadorPedido());
		Vector pagamentos = pedido.getPagamentos();
		int apontadorPagameto = cmos.getApontadorPagamentoPedido();
		Recebimento recebimento = ((PagamentoPedido)pagamentos.elementAt(apontadorPagameto)).getRecebimento();
		FormasRecebimento forma = null;

		ChaveInteira chave = (ChaveInteira) recebimento.getFormaRecebimentoAssociada();
		ConcentradorCadastrosComponente conc = componente.getConcentradorCadastros();

		try
		{
			CADBancoProdutos cad = conc.getCadastroBancoProdutos();
			// The lookup runs between beginTransaction and commitTransaction on the products
			// database. On either exception type the transaction is rolled back, and a failing
			// rollback is ignored so the original error is still reported as ERRO12.
			cad.beginTransaction(6);
			forma = conc.getCadastroFormasRecebimento().busca(chave);
			cad.commitTransaction();
		}
		catch (ExcecaoLocal ex)
		{
			try
			{
				conc.getCadastroBancoProdutos().rollbackTransaction();
			}
			catch (ExcecaoLocal e) {};

			TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao("Erro no acesso ao banco de produtos",
			ex, componente.getEstadoMacroOperacao(), new String[]{getClass().getName()},
			getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(),
			componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO12");
			return 0;
		}
		catch (ExcecaoNaoLocal ex)
		{
			try
			{
				conc.getCadastroBancoProdutos().rollbackTransaction();
			}
			catch (ExcecaoLocal e) {};

			TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao("Erro no acesso ao banco de produtos",
			ex, componente.getEstadoMacroOperacao(), new String[]{getClass().getName()},
			getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(),
			componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO12");
			return 0;
		}

		try
		{
			if (forma.getCodigo() == 1)
			{
				// The net value goes to the accumulated entry and gross minus net goes to the
				// total discount, each value rounded by the internationalization parameters before
				// use. For example, gross 10.00 and net 9.50 add 9.50 to the entry and 0.50 to the
				// discount.
				cmos.setEntradaAcumulada(
						cmos.getEntradaAcumulada().add(
								inter.arredonda(recebimento.getValorLiquido()))
								);
				cmos.setTotalDesconto(cmos.getTotalDesconto().add(
						inter.arredonda(recebimento.getValorBruto())).
						subtract(inter.arredonda(
								recebimento.getValorLiquido())));
				return 1;
			}
			else
			{
				// An installment receipt restarts the CMOS receipt-data pointer at 0 before the
				// flow is reset.
				if (recebimento instanceof RecebimentoAPrazo)
					cmos.setApontadorDadosRecebimento(0);

			   // The first visit stores the current flow element as the original, and later visits
			   // reuse it. A clone of that original is installed each time, so the saved element
			   // stays the source for every reset rather than the working element.
			   if (cmos.getFluxoOriginal()==null)
			   {
				  cmos.setFluxoOriginal(cmos.getElementoFluxo());
			   }
			   cmos.setElementoFluxo(cmos.getFluxoOriginal().clonaElementoFluxo());
			   return 0;
			}
		}
		catch (ExcecaoNaoLocal excecaoNaoLocal)
		{
			// A failure while writing CMOS totals, pointers or flow data is reported as ERRO3.
			TransacaoErroPerifericos TransacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS",
											  excecaoNaoLocal, componente.getEstadoMacroOperacao(),
											  new String[]{getClass().getName()}, getNumeroTransacao(
											  componente), componente.getConfiguracao().getNumeroComponente(),
											  componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(TransacaoErro, "ERRO3");
			return 0;
		}
	}
}
