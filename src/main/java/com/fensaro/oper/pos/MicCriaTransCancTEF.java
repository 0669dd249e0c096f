/*
 * Records a TEF cancellation for the sale whose key the CMOS holds, inside two database
 * transactions run one after the other. The first transaction only reads that sale and commits.
 * The method then stops with no record when the sale's coupon type is "não-fiscal" or when the
 * CMOS reports every TEF receipt as financing. Otherwise the second transaction builds a
 * TransacaoCancelamentoTEF from the CTF response the CMOS holds and stores it. It then writes the
 * new number and key back into the CMOS.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.cmos.RespostaCTFCMOS;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.datas.Data;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.paramsCTF.ParamsTransCancelamentoGenerico;
import com.fensaro.info.paramsCTF.RespostaCTF;
import com.fensaro.info.tiposGerais.AutorizacaoUsuario;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.TLog;
import com.fensaro.info.transacoes.erro.TransacaoErroBd;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.venda.TLogVenda;
import com.fensaro.info.transacoes.venda.TransacaoCancelamentoTEF;
import com.fensaro.info.transacoes.venda.TransacaoVenda;
import com.fensaro.info.usuarios.Usuario;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.dal.transacoes.CADBancoTransacoes;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.util.CSIDebug;

public class MicCriaTransCancTEF extends MicroOperacao
{
	public final int processa(final Componente comp_, final EventoTransicaoEstado evento_,
			final ParametroMacroOperacao parametroMacroOperacao_)
	{
		TLog cad;
		GerenciadorCMOS cmos = null;
		String loja = comp_.getConfiguracao().getCodigoLoja();
		CADBancoTransacoes cadBanco;
		TransacaoVenda transVenda;
		try
		{
			// Every later step reads keys, CTF responses and authorizations from this
			// GerenciadorCMOS. Any other CMOS type ends the step with ERRO18 and result 0 before
			// the database is touched.
			cmos = (GerenciadorCMOS) comp_.getPerifericos().getCmos();
			cadBanco = null;
			transVenda = null;
		}
		catch (ClassCastException e)
		{
			TransacaoErroDadoInvalido transacaoErro;
			transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inválido", new ExcecaoObjetoInvalido(), comp_
					.getEstadoMacroOperacao(), new String[] { getClass().getName() }, comp_.getNumeroTransacao(), comp_
					.getConfiguracao().getNumeroComponente(), comp_.getConfiguracao().getCodigoLoja());
			comp_.trataExcecaoMic(transacaoErro, "ERRO18");
			return 0;
		}
		try
		{
			// This transaction only loads the sale referenced by the CMOS key so its coupon type
			// can be checked below. It is committed before any write starts.
			cadBanco = comp_.getConcentradorCadastros().getCadastroBancoTransacoes();
			cadBanco.beginTransaction(6);
			TLogVenda tlog = comp_.getConcentradorCadastros().getCadastroTransacoesVenda();
			ChaveTransacao chaveTrans = cmos.getChave();
			transVenda = (TransacaoVenda) tlog.busca(chaveTrans);
			cadBanco.commitTransaction();
		}
		// CATCHS DA SEQUENCIA
		catch (ExcecaoLocal e)
		{
			// A failure while rolling back is swallowed, so the error reported is always the
			// lookup error.
			try
			{
				cadBanco.rollbackTransaction();
			}
			catch (Exception e1)
			{
			}
			TransacaoErroBd transacaoErro;
			transacaoErro = TransacaoErroBd.getTransacao("Erro no acesso ao banco de transações", e, comp_
					.getEstadoMacroOperacao(), new String[] { getClass().getName() }, getNumeroTransacao(comp_), comp_
					.getConfiguracao().getNumeroComponente(), comp_.getConfiguracao().getCodigoLoja());
			comp_.trataExcecaoMic(transacaoErro);
			// A failed lookup is the only exit that returns 2, and the only one reported without
			// an error code; every other exit returns 0.
			return 2;
		}
		catch (ExcecaoNaoLocal e)
		{
			try
			{
				cadBanco.rollbackTransaction();
			}
			catch (Exception e1)
			{
			}
			TransacaoErroBd transacaoErro;
			transacaoErro = TransacaoErroBd.getTransacao("Erro no acesso ao banco de transações", e
					.getExcecaoOriginal(), comp_.getEstadoMacroOperacao(), new String[] { getClass().getName() },
					getNumeroTransacao(comp_), comp_.getConfiguracao().getNumeroComponente(), comp_.getConfiguracao()
							.getCodigoLoja());
			comp_.trataExcecaoMic(transacaoErro);
			return 2;
		}
		/**
		 * Só permite a criaçao de cancelamento
		 * de transacoes de venda com cupom fiscal e recebimentos que
		 * não sejam libera_financiamento
		 */
		boolean isVendaCupomNaoFiscal = transVenda.getTipoCupom() != null && transVenda.getTipoCupom().equals("não-fiscal");
		boolean isTodosRecebimentosTEFFinanaciamento = cmos.getRecebimentosTEFFinancimento();
		CSIDebug.println("MicCriaTransCancTEF :: processa() :: Todos os recebimentos tef sao financiamento? "
						+ isTodosRecebimentosTEFFinanaciamento);
		// Either condition returns 0 with nothing created and no error reported. For example, a
		// sale whose coupon type is "não-fiscal" stops here, while a null coupon type counts as
		// fiscal and goes on.
		if (isVendaCupomNaoFiscal || isTodosRecebimentosTEFFinanaciamento)
			return 0;
		// TRY DA CRIAÇÃO DA TRANSAÇÃO DE CANCELAMENTO DE VENDA TEF
		try
		{
			cadBanco = comp_.getConcentradorCadastros().getCadastroBancoTransacoes();
			cadBanco.beginTransaction(7);
			cad = comp_.getConcentradorCadastros().getCadastroTransacoes();
			// The per-store identifier for this store must parse as an int. That value becomes
			// both the transaction number and the number stored in the CMOS below.
			int numTrans = Integer.parseInt(cad.getIdentificadorPorLoja(loja));
			String pdvTr = comp_.getConfiguracao().getNumeroComponente();
			Data dataTrans = new Data();
			Data dataMov = comp_.getDataMovimento();
			// The movement date takes its hour from a freshly built Data, so the record carries
			// the movement day with that time.
			dataMov.setHora(dataTrans.getHora());
			Usuario opTr = comp_.getOperadorAtual();
			// The CTF response is the one at the CMOS's current event counter. Its parameters must
			// be a ParamsTransCancelamentoGenerico or the cast fails.
			RespostaCTFCMOS resposta = cmos.getRespostaCTF(cmos.getContadorEventoTransacao());
			ParamsTransCancelamentoGenerico paramsTrans = (ParamsTransCancelamentoGenerico) resposta.getParamsCTF();
			// The NSU to cancel is the text form of the sale key's number; for example, 4711 gives
			// "4711". Appending "" adds nothing.
			String nsu = new StringBuffer().append(cmos.getChave().getNumero()).append("").toString();
			System.out.println("MicCriaTransCancTEF :: setNsuCancelamento=" + nsu);
			paramsTrans.setNsuCancelamento(nsu);
			RespostaCTF retorno = resposta.getRespostaCTF();
			TransacaoCancelamentoTEF trans = new TransacaoCancelamentoTEF(numTrans, pdvTr, dataMov, opTr.getChave(),
					loja, paramsTrans, retorno);
			trans.setDataAbertura(comp_.getDataMovimento());
			AutorizacaoUsuario autorizacao = null;
			// When the macro state needs authorization, the authorizing user from the CMOS is
			// used; otherwise the authorization from operator entry is used. If the chosen one is
			// null, the transaction gets no authorizing user.
			if (comp_.getEstadoMacroOperacao().isPrecisaAutorizar())
				autorizacao = cmos.getAutorizacaoUsuario();
			else
				autorizacao = cmos.getAutorizacaoUsuarioEntradaOperador();
			if (autorizacao != null)
				trans.setUsuarioAutorizacao(autorizacao.getChave());
			cad.inclui(trans);
			// Seta o número e chave da transação na cmos
			try
			{
				// The number and key reach the CMOS only after the insert. If this fails, the
				// rollback also undoes the insert, and ERRO3 is reported with result 0.
				cmos.setNumeroTransacao(numTrans);
				cmos.setChaveTransacao((ChaveTransacao) trans.getChave());
			}
			catch (ExcecaoNaoLocal e)
			{
				try
				{
					cadBanco.rollbackTransaction();
				}
				catch (Exception e1)
				{
				}
				TransacaoErroPerifericos transacaoErro;
				transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", e, comp_
						.getEstadoMacroOperacao(), new String[] { getClass().getName() }, comp_.getNumeroTransacao(),
						comp_.getConfiguracao().getNumeroComponente(), comp_.getConfiguracao().getCodigoLoja());
				comp_.trataExcecaoMic(transacaoErro, "ERRO3");
				return 0;
			}
			// The commit runs only after both the insert and the CMOS update have succeeded.
			cadBanco.commitTransaction();
		}
		// CATCHS DO TRY DA CRIAÇÃO DA TRANSAÇÃO DE CANCELAMENTO DE VENDA TEF
		catch (ExcecaoLocal e)
		{
			try
			{
				cadBanco.rollbackTransaction();
			}
			catch (Exception e1)
			{
			}
			TransacaoErroBd transacaoErro;
			transacaoErro = TransacaoErroBd.getTransacao("Erro no acesso ao banco de transações", e, comp_
					.getEstadoMacroOperacao(), new String[] { getClass().getName() }, comp_.getNumeroTransacao(), comp_
					.getConfiguracao().getNumeroComponente(), comp_.getConfiguracao().getCodigoLoja());
			// Any database failure while creating the record rolls back the whole second
			// transaction and is reported as ERRO13.
			comp_.trataExcecaoMic(transacaoErro, "ERRO13");
			return 0;
		}
		catch (ExcecaoNaoLocal e)
		{
			try
			{
				cadBanco.rollbackTransaction();
			}
			catch (Exception e1)
			{
			}
			TransacaoErroBd transacaoErro;
			transacaoErro = TransacaoErroBd.getTransacao("Erro no acesso ao banco de transações", e, comp_
					.getEstadoMacroOperacao(), new String[] { getClass().getName() }, comp_.getNumeroTransacao(), comp_
					.getConfiguracao().getNumeroComponente(), comp_.getConfiguracao().getCodigoLoja());
			comp_.trataExcecaoMic(transacaoErro, "ERRO13");
			return 0;
		}
		return 0;
	}
}
