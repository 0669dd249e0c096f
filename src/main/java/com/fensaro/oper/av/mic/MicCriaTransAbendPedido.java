/*
 * Records an abend transaction for the current order of an AssistenteVendas inside one transaction
 * of the transaction database. It reads the next store-level identifier, builds a
 * TransacaoAbendNovoPedido when the order is new or a TransacaoAbendAcessoPedido keyed by the held
 * order otherwise, and inserts it. The transaction is then made the component's current one and
 * committed. Each caught failure rolls back and leaves as an ExcecaoNaoLocal; success returns 0.
 */
package com.fensaro.oper.av.mic;

import com.fensaro.components.Componente;
import com.fensaro.components.av.AssistenteVendas;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.parametrizacoes.ConfComponente;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.pedido.PedidoVenda;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.TransacaoComOperador;
import com.fensaro.info.transacoes.av.TransacaoAbendAcessoPedido;
import com.fensaro.info.transacoes.av.TransacaoAbendNovoPedido;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.transacoes.CADBancoTransacoes;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.services.exceptions.ExcecaoTela;

/**
 * Microoperacao de acesso Bd
 *
 */
public class MicCriaTransAbendPedido extends MicroOperacao
{
	public int processa(final Componente componente, final EventoTransicaoEstado evento, final ParametroMacroOperacao macroOperacao) throws ExcecaoNaoLocal
	{
		// Anything that is not an AssistenteVendas is rejected before a transaction is opened, so
		// this path needs no rollback.
		if ((componente == null) || ! (componente instanceof AssistenteVendas))
			{
			throw new ExcecaoNaoLocal(new ExcecaoDadoInvalido("MSG_ERRO_PARAM_MIC"), "MSG_ERRO_PARAM_MIC");
			}

		String loja;
		String numComponente;
		CADBancoTransacoes cadBanco = null;
		try
		{
			cadBanco = componente.getConcentradorCadastros().getCadastroBancoTransacoes();
			// The transaction is opened before the identifier is read, so the read, the insert and
			// the commit all run inside it.
			cadBanco.beginTransaction(7);

			final AssistenteVendas av = (AssistenteVendas) componente;
			// The identifier arrives as text and is parsed to an int, so "42" becomes 42.
			final int numTrans = Integer.parseInt(av.getConcentradorCadastros().getCadastroTransacoes().getIdentificadorPorLoja(av.getConfiguracao().getCodigoLoja()));
			numComponente = ((ConfComponente) av.getConfAV()).getNumeroComponente();
			loja = ((ConfComponente) av.getConfAV()).getCodigoLoja();

			TransacaoComOperador trans = null;

			// A new order gets a transaction carrying the current operator's key; otherwise the
			// transaction carries the key of the order the component holds.
			if (((AssistenteVendas) av).ehPedidoNovo())
			{
				trans = new TransacaoAbendNovoPedido(numTrans, numComponente, av.getDataMovimento(), av.getOperadorAtual().getChave(), loja);
			}
			else
			{
				final PedidoVenda pedido = av.getPedido();
				trans = new TransacaoAbendAcessoPedido(numTrans, numComponente, av.getDataMovimento(), pedido.getChave(), loja);
			}

			av.getConcentradorCadastros().getCadastroTransacoes().inclui(trans);
			// The current-transaction key is taken from the inserted transaction and set before
			// the commit.
			av.setChaveTransacaoAtual((ChaveTransacao) trans.getChave());

			cadBanco.commitTransaction();

		}
		catch (final ExcecaoCADFatal ecf)
		{

			// cadBanco is still null if fetching it failed; any exception from the rollback is
			// discarded so the original failure is the one reported.
			try
			{
				cadBanco.rollbackTransaction();
			}
			catch (final Exception e)
			{
			}

			// Database-level failures map to MSG_ERR_ACESSO_BD, while the next three kinds map to
			// MSG_ERRO_PROG.
			throw new ExcecaoNaoLocal(new ExcecaoTela("MSG_ERR_ACESSO_BD", ecf));

		}
		catch (final ExcecaoObjetoJaExistente eoje)
		{

			try
			{
				cadBanco.rollbackTransaction();
			}
			catch (final Exception e)
			{
			}

			throw new ExcecaoNaoLocal(new ExcecaoTela("MSG_ERRO_PROG", eoje));
		}
		catch (final ExcecaoDataInvalida edi)
		{

			try
			{
				cadBanco.rollbackTransaction();
			}
			catch (final Exception e)
			{
			}

			throw new ExcecaoNaoLocal(new ExcecaoTela("MSG_ERRO_PROG", edi));
		}
		catch (final ExcecaoStringInvalido esi)
		{

			try
			{
				cadBanco.rollbackTransaction();
			}
			catch (final Exception e)
			{
			}
			throw new ExcecaoNaoLocal(new ExcecaoTela("MSG_ERRO_PROG", esi));
		}
		catch (final ExcecaoLocal el)
		{
			try
			{
				cadBanco.rollbackTransaction();
			}
			catch (final Exception e)
			{
			}
			// Other local exceptions are wrapped as they are.
			throw new ExcecaoNaoLocal(el);

		}
		catch (final ExcecaoNaoLocal enl)
		{
			try
			{
				cadBanco.rollbackTransaction();
			}
			catch (final Exception e)
			{
			}
			// Non-local exceptions are rethrown unchanged after the rollback.
			throw enl;
		}

		return 0;

	}

}
