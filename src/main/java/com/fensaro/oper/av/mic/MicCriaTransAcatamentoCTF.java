/*
 * Records a TransacaoAcatamentoCTF for an AssistenteVendas inside one transaction of the
 * transaction database. It follows the same steps as MicCriaTransAbendPedido: parse the next
 * store-level identifier, build the transaction with the current operator's key, insert it, make
 * it the component's current transaction and commit. Each caught failure rolls back, discards any
 * rollback error and leaves as an ExcecaoNaoLocal; success returns 0.
 */
package com.fensaro.oper.av.mic;

import com.fensaro.components.Componente;
import com.fensaro.components.av.AssistenteVendas;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.parametrizacoes.ConfComponente;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.av.TransacaoAcatamentoCTF;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.transacoes.CADBancoTransacoes;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.services.exceptions.ExcecaoTela;

public class MicCriaTransAcatamentoCTF extends MicroOperacao
{
	public int processa(final Componente componente, final EventoTransicaoEstado evento, final ParametroMacroOperacao macroOperacao) throws ExcecaoNaoLocal
	{
		// Rejects anything that is not an AssistenteVendas before a transaction is opened, so no
		// rollback is needed on this path.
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
			// Opened before the identifier is read, so the read, the insert and the commit share
			// one transaction.
			cadBanco.beginTransaction(7);

			final AssistenteVendas av = (AssistenteVendas) componente;
			final int numTrans = Integer.parseInt(av.getConcentradorCadastros().getCadastroTransacoes().getIdentificadorPorLoja(av.getConfiguracao().getCodigoLoja()));

			numComponente = ((ConfComponente) av.getConfAV()).getNumeroComponente();
			// The store code comes from getConfiguracao, while the component number comes from
			// getConfAV cast to ConfComponente.
			loja = av.getConfiguracao().getCodigoLoja();
			final String identTransacao = "";

			final TransacaoAcatamentoCTF trans = new TransacaoAcatamentoCTF(
					numTrans,
					numComponente,
					av.getDataMovimento(),
					av.getOperadorAtual().getChave(),
					loja,
					identTransacao,
					true);

			av.getConcentradorCadastros().getCadastroTransacoes().inclui(trans);

			// The current-transaction key is set from the inserted transaction, before the commit.
			av.setChaveTransacaoAtual((ChaveTransacao) trans.getChave());

			cadBanco.commitTransaction();

		}
		catch (final ExcecaoCADFatal ecf)
		{

			try
			{
				// cadBanco is still null if fetching it failed; the empty catch drops any rollback
				// error so the original failure is the one reported.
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
			// Other local exceptions are wrapped as they are, and non-local ones below are
			// rethrown unchanged after the rollback.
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
			throw enl;
		}

		return 0;
	}
}
