/*
 * Writes the order held in the CMOS to the transaction database as either an inclusion or an
 * alteration transaction, inside one database transaction. The new transaction's number and key
 * are then recorded back in the CMOS. The first-elaboration flag set by MicCriaPedidoRDM decides
 * the kind, and the order's isCotacao and isPedidoRDM flags pick the type code. Failures are
 * wrapped in a TransacaoErroBd, or a TransacaoErroDadoInvalido for a CMOS of the wrong type, and
 * passed to trataExcecaoMic. Every path, including those that report an error, returns 0.
 */
package com.fensaro.oper.av.mic;

import com.fensaro.components.Componente;
import com.fensaro.components.cmos.av.GerenciadorCMOSAv;
import com.fensaro.info.datas.Data;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.pedido.PedidoVenda;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.erro.TransacaoErroBd;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.pedido.TransacaoAlteracaoPedido;
import com.fensaro.info.transacoes.pedido.TransacaoInclusaoPedido;
import com.fensaro.info.transacoes.pedido.TransacaoPedido;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.dal.transacoes.CADBancoTransacoes;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;

public class MicCriaTransPedido extends MicroOperacao
{
	public final int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao)
	{
		GerenciadorCMOSAv cmos = null;
		// The store code is read before the cast so the invalid-cast handler can report it.
		final String loja = componente.getConfiguracao().getCodigoLoja();
		try
		{
			cmos = (GerenciadorCMOSAv) componente.getPerifericos().getCmos();
		}
		catch (ClassCastException cce)
		{
			final TransacaoErroDadoInvalido transacaoErro =
				TransacaoErroDadoInvalido.getTransacao("Cast inválido", new ExcecaoObjetoInvalido(),
						componente.getEstadoMacroOperacao(),
						new String[]{getClass().getName()},
						componente.getNumeroTransacao(),
						componente.getConfiguracao().getNumeroComponente(),
						loja);
			componente.trataExcecaoMic(transacaoErro, "ERRO_DADO_INVALIDO");
			return 0;
		}
		CADBancoTransacoes cadBanco = null;
		try
		{
			cadBanco = componente.getConcentradorCadastros().getCadastroBancoTransacoes();
			// Opened before the identifier is read, so the read, the insert and the commit share
			// one transaction.
			cadBanco.beginTransaction(7);

			final int numeroTransacao = Integer.parseInt(componente.getConcentradorCadastros().getCadastroTransacoes().getIdentificadorPorLoja(loja));

			Data dataTrans = new Data();
			final String av = componente.getConfiguracao().getNumeroComponente();

			final PedidoVenda pedido = cmos.getPedido();
			final Data dataMov = componente.getDataMovimento();
			// The movement date takes the hour of a freshly built Data before it becomes the
			// transaction's date; the opening date set further down reads getDataMovimento again.
			dataMov.setHora(dataTrans.getHora());
			TransacaoPedido  trans = null;

			// A first elaboration selects an inclusion. isCotacao is checked before isPedidoRDM,
			// so an order flagged as both gets 74 and an RDM-only order gets 75.
			if (cmos.isPrimeiraElaboracao())
			{
				int tipoTransacao = 51;
				if (pedido.isCotacao())
				{
					tipoTransacao = 74;
				} else if (pedido.isPedidoRDM())
				{
					tipoTransacao = 75;
				}

				trans = new TransacaoInclusaoPedido(	numeroTransacao, av, dataMov, pedido.getOperador(), loja, pedido, tipoTransacao);
			} else
			{
				// Alterations use 50, 76 and 77 with the same order of checks.
				int tipoTransacao = 50;
				if (pedido.isCotacao())
				{
					tipoTransacao = 76;
				} else if (pedido.isPedidoRDM())
				{
					tipoTransacao = 77;
				}

				trans = new TransacaoAlteracaoPedido(numeroTransacao, av, dataMov, pedido.getOperador(), loja, pedido, tipoTransacao);
			}

			trans.setDataAbertura(componente.getDataMovimento());
			// The insert runs before the CMOS is updated, so a failed insert leaves the CMOS
			// number and key as they were.
			componente.getConcentradorCadastros().getCadastroTransacoes().inclui(trans);

			// persiste dados no CMOS:
			cmos.setNumeroTransacao(numeroTransacao);
			// The CMOS is written before the commit, and the rollback run when the commit fails
			// does not undo these writes.
			cmos.setChaveTransacao((ChaveTransacao)trans.getChave());

			cadBanco.commitTransaction();

			return 0;

		}
		catch (final ExcecaoLocal e)
		{
			try
			{
				// cadBanco is still null if fetching it failed; any rollback error is dropped so
				// the error reported below is the original one.
				cadBanco.rollbackTransaction();
			}
			catch (final Exception e1)
			{
			}

			final TransacaoErroBd transacaoErro =
				TransacaoErroBd.getTransacao("Erro no acesso ao banco de transações",
						e,
						componente.getEstadoMacroOperacao(), new String[]{getClass().getName()},
						componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(),
						componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO_BD_TRANSACOES");
			return 0;
		}
		catch (final ExcecaoNaoLocal enl)
		{
			try
			{
				cadBanco.rollbackTransaction();
			}
			catch (final Exception e1)
			{
			}

			// Non-local failures are reported the same way as local ones, under
			// ERRO_BD_TRANSACOES.
			final TransacaoErroBd transacaoErro =
				TransacaoErroBd.getTransacao("Erro no acesso ao banco de transações",
						enl,
						componente.getEstadoMacroOperacao(), new String[]{getClass().getName()},
						componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(),
						componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO_BD_TRANSACOES");
			return 0;
		}
	}

}
