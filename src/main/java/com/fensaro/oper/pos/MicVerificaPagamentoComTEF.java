/*
 * Reloads the last payment transaction and runs the inherited TEF receipt check on its events. The
 * key of the last payment is read from the CMOS, and the transaction is fetched from the
 * transaction log inside a bank-register transaction. The CMOS payment value and counters are then
 * reset, and the transaction's event enumeration is passed to verificaRecebimentosComTEF, whose
 * result is returned unchanged. Every failure path returns 2: a CMOS cast error (ERRO18), a
 * missing key after showing ENOP62, a database error after a rollback (ERRO13), and a CMOS write
 * error (ERRO3).
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.TLog;
import com.fensaro.info.transacoes.erro.TransacaoErroBd;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.pagamento.TransacaoPagamento;
import com.fensaro.services.dal.transacoes.CADBancoTransacoes;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

import java.util.Enumeration;

public class MicVerificaPagamentoComTEF extends MicVerificaVendaComTEF
{
	public final int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao)
	{
		int retorno = 0; 

		ControladorPerifericos control = componente.getPerifericos();
		
		GerenciadorCMOS cmos = null;

		ConcentradorCadastrosComponente conc = componente.getConcentradorCadastros();

		try
		{
			cmos = (GerenciadorCMOS) control.getCmos();
		}
		catch (ClassCastException e)
		{
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inv\u00E1lido",
								new ExcecaoObjetoInvalido(),
								componente.getEstadoMacroOperacao(),
								new String[] {this.getClass().getName()},
								getNumeroTransacao(componente),
								componente.getConfiguracao().getNumeroComponente(),
								componente.getConfiguracao().getCodigoLoja()
								);
		
			componente.trataExcecaoMic(transacaoErro, "ERRO18");
			
			return 2;
		}

		ChaveTransacao chaveTrans = cmos.getChaveUltimaTransacaoPagamento();

		CSIDebug.println("chaveTrans = "+chaveTrans);

		// With no stored key there is nothing to verify. The ENOP62 message is shown and the
		// method waits for the operator; display errors are ignored, and 2 is returned either way.
		if (chaveTrans == null)
		{
			try
			{
				control.limpaDisplay("Ambos");
				control.esperaVolta(MensagensPDV.getDescricao("ENOP62"), "", "");
			}
			catch (ExcecaoNaoLocal e)
			{
			}

			return 2;
		}

		TransacaoPagamento trans;

		java.util.Enumeration enumeration;

		CADBancoTransacoes cadBanco = null;

		try
		{
			cadBanco = conc.getCadastroBancoTransacoes();

			// The lookup and the read of the event enumeration both happen between begin and
			// commit, and the commit follows them.
			cadBanco.beginTransaction(6);

			TLog tlog = conc.getCadastroTransacoes();

			trans = (TransacaoPagamento) tlog.busca(chaveTrans);

			// The enumeration is taken before the commit and is used only after the counters are
			// reset below.
			enumeration = trans.getConjuntoEventoTransacoes().elementos();

			cadBanco.commitTransaction();

			cmos.setContadorPagamentos(0);
		}
		catch (ExcecaoLocal e)
		{
			try
			{
				// Rollback failures are swallowed so that the original database error is the one
				// reported. This also covers a null cadBanco when getCadastroBancoTransacoes
				// itself failed.
				cadBanco.rollbackTransaction();
			}
			catch (Exception e1)
			{
			}

			TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao("Erro no acesso ao banco de transações",
								e,
								componente.getEstadoMacroOperacao(),
								new String[] {this.getClass().getName()},
								getNumeroTransacao(componente),
								componente.getConfiguracao().getNumeroComponente(),
								componente.getConfiguracao().getCodigoLoja()
								);
			
			componente.trataExcecaoMic(transacaoErro, "ERRO13");

			return 2;
		}
		catch (ExcecaoNaoLocal e)
		{
			try
			{
				cadBanco.rollbackTransaction();
			}
			catch (Exception e2)
			{
			}

			TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao("Erro no acesso ao banco de transações",
								e,
								componente.getEstadoMacroOperacao(),
								new String[] {this.getClass().getName()},
								getNumeroTransacao(componente),
								componente.getConfiguracao().getNumeroComponente(),
								componente.getConfiguracao().getCodigoLoja()
								);
			
			componente.trataExcecaoMic(transacaoErro, "ERRO13");

			return 2;
		}

		try
		{
			// The value and both counters are zeroed in the CMOS before the inherited check runs;
			// a write failure here aborts with ERRO3 before any verification.
			cmos.setValorPagamento(CSIBigDecimal.getZero());
			cmos.setContadorPagamentos(0);
			cmos.setContadorTransacao(0);
		}
		catch (ExcecaoNaoLocal e)
		{
			TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS",
								e,
								componente.getEstadoMacroOperacao(),
								new String[] {this.getClass().getName()},
								getNumeroTransacao(componente),
								componente.getConfiguracao().getNumeroComponente(),
								componente.getConfiguracao().getCodigoLoja()
								);
			
			componente.trataExcecaoMic(transacaoErro, "ERRO3");

			return 2;
		}

		
		// The inherited method decides the final result from the payment's events.
		retorno = verificaRecebimentosComTEF(componente, enumeration);

		return retorno;
	}
}
