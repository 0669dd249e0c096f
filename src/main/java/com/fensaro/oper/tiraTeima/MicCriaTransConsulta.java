/*
 * Records a product-lookup transaction for the current store from the product held in the CMOS,
 * then clears the CMOS product data. processa reads the store code and the CMOS manager from the
 * componente, then opens a bank transaction on the transaction database. Inside it, it takes the
 * next per-store transaction number from the TLog cadastro, builds a TransConsultaProduto, saves
 * it, writes its key back to the CMOS and commits. Every caught failure builds an error
 * transaction, hands it to componente.trataExcecaoMic with an error code and returns 2; the normal
 * path returns 0.
 */
package com.fensaro.oper.tiraTeima;

import com.fensaro.components.Componente;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.datas.Data;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.produtos.Produto;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.TLog;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.info.transacoes.erro.TransacaoErroBd;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.operacional.TransConsultaProduto;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.dal.transacoes.CADBancoTransacoes;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.util.CSIBigDecimal;

/**
 * Micro-operation step whose processa result is 0 when the transaction was recorded and the CMOS
 * cleared, or 2 after an error has already been reported through trataExcecaoMic.
 */
public class MicCriaTransConsulta
	extends MicroOperacao
{
	// Atributos
	private static final String ERRO_ACESSO_TRANSACOES = "PDV168";

	/* (sem Javadoc).
	 * @see com.fensaro.oper.MicroOperacao#processa(com.fensaro.components.Componente, com.fensaro.info.tiposGerais.EventoTransicaoEstado, com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao)
	 */
	public final int processa (Componente componente,
	                           EventoTransicaoEstado eventoTransicao,
	                           ParametroMacroOperacao macroOperacao)
	{
		// Declarações
		int retorno = 0;
		CADBancoTransacoes cadBancoTrans;
		TLog cad;
		Transacao transacao;
		String numComponente, loja;
		Produto prod;
		int numTransacao;
		Data dataAbertura, dataAtual;

		// Obtém a loja
        componente.getPerifericos();
        loja = componente.getConfiguracao().getCodigoLoja();

		// obtém o gerenciador da CMOS
		GerenciadorCMOS cmos;
		try
		{
			// The CMOS is used through GerenciadorCMOS methods, so a peripheral of any other type
			// is treated as a program error and stops the step before anything is written.
			cmos = (GerenciadorCMOS) componente.getPerifericos().getCmos();
		}
		catch (ClassCastException e)
		{
			// Como é um erro de programa, os dados colocados abaixo são fictícios
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao
			(
				"Cast inválido",
				new ExcecaoObjetoInvalido(),
				componente.getEstadoMacroOperacao(),
				new String[] { getClass().getName() },
				componente.getNumeroTransacao(),
				componente.getConfiguracao().getNumeroComponente(),
				componente.getConfiguracao().getCodigoLoja()
			);
			componente.trataExcecaoMic(transacaoErro, "ERRO18");
			return 2;
		}

		// Obtém conteúdos da CMOS (usados na criação da transação
		// de consulta de produto)
		componente.getDataAtual().getHora();
		numComponente = String.valueOf(cmos.getContadorEventoTransacao());
		// The product is captured here because the CMOS product fields are cleared at the end of
		// the step; its getNscu() value goes into the new transaction.
		prod = cmos.getProduto();

		// Obtém o banco de transações
		try
		{
			// A failure to obtain the transaction database ends the step before any bank
			// transaction is opened, so this path needs no rollback.
			cadBancoTrans = (CADBancoTransacoes)
				componente.
					getConcentradorCadastros().
						getCadastroBancoTransacoes();
		}
		catch (ExcecaoLocal e)
		{
			TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao
			(
				"Erro no acesso ao banco de transações",
				e,
				componente.getEstadoMacroOperacao(),
				new String[] { getClass().getName() },
				componente.getNumeroTransacao(),
				componente.getConfiguracao().getNumeroComponente(),
				componente.getConfiguracao().getCodigoLoja()
			);
			componente.trataExcecaoMic(transacaoErro, "ERRO13");
			return 2;
		}

		// Cria a transação
		try
		{
			/* Abre uma transação de banco para obter o próximo número de
			* transação e gravar a transação de consulta */
			cadBancoTrans.beginTransaction(7);
			cad = (TLog) componente.
				getConcentradorCadastros().
					getCadastroTransacoes();
			// The per-store identifier comes back as a String and is parsed into the int that the
			// transaction constructor takes.
			numTransacao = Integer.parseInt(cad.getIdentificadorPorLoja(loja));
			numComponente = String.valueOf(componente.getConfiguracao().getNumeroComponente());
			dataAbertura = componente.getDataMovimento();
			// Seta no objeto de consulta o movimento com a hora da abertura
			dataAtual = componente.getDataMovimento();
			dataAtual.setHora(dataAbertura.getHora());

			// Cria o objeto de transação
			cmos.getOperador();
			transacao = new TransConsultaProduto
			(
				numTransacao,
				numComponente,
				dataAtual,
				new ChaveString(""), // corrigir a alimentação da chave
				prod.getNscu(),
				loja
			);
			// The opening date is set separately from the date given to the constructor, again
			// from getDataMovimento().
			transacao.setDataAbertura(componente.getDataMovimento());

			// Salva no banco
			try
			{
				cad.inclui(transacao);
			}
			catch (ExcecaoLocal e)
			{
				// On a failed insert the bank transaction is rolled back first. A failure of the
				// rollback itself is ignored, so the insert error is the one reported.
				try
				{
					cadBancoTrans.rollbackTransaction();
				}
				catch (ExcecaoLocal e1)
				{
				}
				TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao
				(
					"Erro no acesso ao banco de transações",
					e,
					componente.getEstadoMacroOperacao(),
					new String[] { getClass().getName() },
					componente.getNumeroTransacao(),
					componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja()
				);
				componente.trataExcecaoMic(transacaoErro, "ERRO13");
				return 2;
			}

			// Seta o valor do último registro de transações na CMOS
			try
			{
				// The CMOS is updated with the new key before the commit, so the commit only runs
				// once both the insert and the CMOS write have succeeded.
				cmos.setChaveTransacao( (ChaveTransacao) transacao.getChave() );
			}
			catch (ExcecaoNaoLocal e)
			{
				TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao
				(
					"Erro ocorrido na CMOS",
					e,
					componente.getEstadoMacroOperacao(),
					new String[] { getClass().getName() },
					componente.getNumeroTransacao(),
					componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja()
				);
				componente.trataExcecaoMic(transacaoErro, "ERRO3");
				return 2;
			}

			// Comita a transação
			cadBancoTrans.commitTransaction();
		}
		catch (ExcecaoLocal e)
		{
			// Catches ExcecaoLocal that escapes the inner handlers. As on the insert path, a
			// rollback is attempted and its own failure is ignored before reporting.
			try
			{
				cadBancoTrans.rollbackTransaction();
			}
			catch (ExcecaoLocal e1)
			{
			}
			TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao
			(
				"Erro no acesso ao banco de transações",
				e,
				componente.getEstadoMacroOperacao(),
				new String[] { getClass().getName() },
				componente.getNumeroTransacao(),
				componente.getConfiguracao().getNumeroComponente(),
				componente.getConfiguracao().getCodigoLoja()
			);
			componente.trataExcecaoMic(transacaoErro, "ERRO13");
			return 2;
		}
		catch (ExcecaoErroCAD e)
		{
			// ExcecaoErroCAD gets the same rollback-and-report handling and the same error code as
			// ExcecaoLocal.
			try
			{
				cadBancoTrans.rollbackTransaction();
			}
			catch (ExcecaoLocal e1)
			{
			}
			TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao
			(
				"Erro no acesso ao banco de transações",
				e,
				componente.getEstadoMacroOperacao(),
				new String[] { getClass().getName() },
				componente.getNumeroTransacao(),
				componente.getConfiguracao().getNumeroComponente(),
				componente.getConfiguracao().getCodigoLoja()
			);
			componente.trataExcecaoMic(transacaoErro, "ERRO13");
			return 2;
		}

		// Limpa os dados de produto da CMOS
		try
		{
			// Reached only after a successful commit, so a lookup that failed to save leaves the
			// product data in the CMOS. The quantity is reset to CSIBigDecimal.getUm() rather than
			// to null.
			cmos.setProduto(null);
			cmos.setCodigoProduto(null);
			cmos.setQuantidade(CSIBigDecimal.getUm());
			cmos.setInformacoesProduto(null);
			cmos.setInformacoesUltimoProduto(null);
			cmos.setSolicitaSerialNumber(false);
		}
		catch (ExcecaoNaoLocal e)
		{
			TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao
			(
				"Erro ocorrido na CMOS",
				e,
				componente.getEstadoMacroOperacao(),
				new String[] { getClass().getName() },
				componente.getNumeroTransacao(),
				componente.getConfiguracao().getNumeroComponente(),
				componente.getConfiguracao().getCodigoLoja()
			);
			// A CMOS failure here is reported after the commit, so the saved transaction stays in
			// the database even though the step returns 2.
			componente.trataExcecaoMic(transacaoErro, "ERRO3");
			return 2;
		}

		// Retorna
		return retorno;
	}
}
