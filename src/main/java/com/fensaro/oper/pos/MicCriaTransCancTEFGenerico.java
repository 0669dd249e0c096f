/*
 * Creates and stores a TEF cancellation transaction from the CTF response the CMOS currently
 * holds, with no lookup of a sale and no coupon or financing checks. Inside one database
 * transaction it reserves the next per-store number, builds the record, inserts it, then writes
 * the number and key back into the CMOS before committing. Every exit returns 0, and errors are
 * told apart only by the codes passed to trataExcecaoMic.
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
import com.fensaro.info.transacoes.venda.TransacaoCancelamentoTEF;
import com.fensaro.info.usuarios.Usuario;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.dal.transacoes.CADBancoTransacoes;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.exceptions.ExcecaoP2k;

public class MicCriaTransCancTEFGenerico extends MicroOperacao
{
	public final int processa(final Componente comp_, final EventoTransicaoEstado evento_,
			final ParametroMacroOperacao parametroMacroOperacao_)
	{
		TLog cad;
		GerenciadorCMOS cmos = null;
		String loja = comp_.getConfiguracao().getCodigoLoja();
		CADBancoTransacoes cadBanco;
		try
		{
			// A CMOS that is not a GerenciadorCMOS ends the step with ERRO18 before any database
			// work.
			cmos = (GerenciadorCMOS) comp_.getPerifericos().getCmos();
			cadBanco = null;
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
			cadBanco = comp_.getConcentradorCadastros().getCadastroBancoTransacoes();
			cadBanco.beginTransaction(7);
			cad = comp_.getConcentradorCadastros().getCadastroTransacoes();
			// The per-store identifier must parse as an int. It serves as both the record number
			// and the number later written to the CMOS.
			int numTrans = Integer.parseInt(cad.getIdentificadorPorLoja(loja));
			String pdvTr = comp_.getConfiguracao().getNumeroComponente();
			Data dataTrans = new Data();
			Data dataMov = comp_.getDataMovimento();
			// The movement date gets the hour of a freshly built Data, so the record has the
			// movement day with that time.
			dataMov.setHora(dataTrans.getHora());
			Usuario opTr = comp_.getOperadorAtual();
			// The response is chosen by the CMOS's current event counter, and its parameters must
			// be a ParamsTransCancelamentoGenerico. They are stored unchanged, without an NSU
			// being set here.
			RespostaCTFCMOS resposta = cmos.getRespostaCTF(cmos.getContadorEventoTransacao());
			ParamsTransCancelamentoGenerico paramsTrans = (ParamsTransCancelamentoGenerico) resposta.getParamsCTF();
			RespostaCTF retorno = resposta.getRespostaCTF();
			TransacaoCancelamentoTEF trans = new TransacaoCancelamentoTEF(numTrans, pdvTr, dataMov, opTr.getChave(),
					loja, paramsTrans, retorno, 80);
			trans.setDataAbertura(comp_.getDataMovimento());
			AutorizacaoUsuario autorizacao = null;
			// With authorization required, the CMOS's authorizing user is used; otherwise the
			// operator-entry authorization is used. A null result leaves the record without an
			// authorizing user.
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
				// The CMOS is updated only after the insert. A failure here rolls back the insert
				// too and reports ERRO3.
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
			cadBanco.commitTransaction();
		}
		// CATCHS DO TRY DA CRIAÇÃO DA TRANSAÇÃO DE CANCELAMENTO DE VENDA TEF
		catch (ExcecaoP2k e)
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
