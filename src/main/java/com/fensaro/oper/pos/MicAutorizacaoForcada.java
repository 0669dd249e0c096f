/*
 * Handles forced authorization for a cheque financial transaction held in the CMOS. When the CTF
 * parameters are a cheque that requests forcing, it parses the event parameter as an all-digit
 * amount, looks up the current macro-operation state, asks the PDV authorization manager to
 * authorize the CMOS operator against that state, and stores a non-null result back in the CMOS.
 * Transactions that are not cheques return ERRO when the ACATATAMENTO_CHEQUE_OFF general parameter
 * is "1"; the remaining paths return ABORTA unless the stored authorization requires
 * authorization.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.GerenciadorAutorizacoesPDV;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.EstadoMacroOperacao;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacaoComTipoLeituraID;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.paramsCTF.ParamsTransCTF;
import com.fensaro.info.paramsCTF.ParamsTransFinanceiraCheque;
import com.fensaro.info.tiposGerais.AutorizacaoUsuario;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErro;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

public class MicAutorizacaoForcada extends MicAutorizacao
{

	private static final String MENSAGEM1 = "GERAUT01";
	private static final String PEDE_MAT_OPER = "PDV77";
	private static final String PEDE_NUM_OPER = "PDV76";
	/**
	 * Key read from ParametrosGeraisPDV; only the exact value "1" enables the OFF path.
	 */
	protected static final String ACATATAMENTO_CHEQUE_OFF = "ACATATAMENTO_CHEQUE_OFF";
	/**
	 * Error transaction reported when looking up the macro-operation state fails.
	 */
	private TransacaoErro transacaoErroGenerico;

	public int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao)
	{
		String valor = "";
		PDV pdv = null;
		GerenciadorCMOS ger = null;
		ControladorPerifericos control = componente.getPerifericos();
		ParametrosInternacionalizacao inter = componente.getConfiguracao().getParametroInternacionalizacao();
		try
		{
			// The event parameter must be a String amount; it shares one try with the PDV and CMOS
			// casts, so any failed cast aborts with a data-invalid error.
			valor = (String) evento.getParam();
			pdv = (PDV) componente;
			ger = (GerenciadorCMOS) control.getCmos();
		}
		catch (ClassCastException e)
		{
			TransacaoErroDadoInvalido transacaoErro;
			transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inválido", new ExcecaoObjetoInvalido("EX13"), componente.getEstadoMacroOperacao(),
			        new String[] { getClass().getName() }, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente
			                .getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro);
			return ABORTA;
		}

		// Computed up front but only consulted when the CTF parameters are absent or not a cheque.
		boolean acataOFF = false;

		// Lendo o parametro para identificar o caso em que o acatamento do
		// cheque será OFF.
		if (ParametrosGeraisPDV.getDescricao(ACATATAMENTO_CHEQUE_OFF).equals("1"))
		{
			acataOFF = true;
		}

		ParamsTransCTF paramsCTF = ger.getParamsTransCTF();
		// caso a transacao seja financeira e for cheque
		if (paramsCTF != null && (paramsCTF instanceof ParamsTransFinanceiraCheque))
		{
			CSIDebug.println("MicAutorizacaoForcada:: NAO EH OFF");
			if (((ParamsTransFinanceiraCheque) paramsCTF).getSolicitaForcada())
			{
				CSIDebug.println("MicAutorizacaoForcada:: EH FORCADA");
				// Stays zero when valor is null, empty, contains a non-digit or fails to parse;
				// for example "12a" leaves zero, while "1500" is parsed and then reduced to the
				// CMOS's power.
				CSIBigDecimal dValor = CSIBigDecimal.getZero();
				if (valor != null && !valor.equals(""))
				{
					int i = 0;
					boolean isDigit = true;
					// The loop condition stops at the first non-digit, so isDigit ends false as
					// soon as one is found.
					for (i = 0; i < valor.length() && isDigit; i++)
					{
						isDigit &= Character.isDigit(valor.charAt(i));
					}
					if (isDigit)
					{
						// ajusta o valor para a potencia padrao usada na cmos.
						try
						{
							dValor = inter.stringToNumero(valor);
							dValor = inter.reduzPotenciaNum(dValor);
						}
						catch (NumberFormatException e)
						{
							// nao faz nada
						}
					}
				}
				// Verifica se a macro operacao requer autorizacao
				EstadoMacroOperacao est = null;
				try
				{
					// A failure here reports the generic error transaction and aborts before any
					// authorization is attempted.
					est = retornaEstadoMacroOperacao(control, ger, componente);
				}
				catch (ExcecaoNaoLocal ex6)
				{
					componente.trataExcecaoMic(transacaoErroGenerico);
					CSIDebug.println(transacaoErroGenerico.toString(), 3);
					return ABORTA;
				}
				AutorizacaoUsuario autorizacao = null;

				// The state's macro operation decides whether scanner ID reading is switched on;
				// the finally block always switches it back off.
				MacroOperacao macro = est.getMacroOperacao();
				try
				{
					if (macro instanceof MacroOperacaoComTipoLeituraID)
					{
						boolean isLeituraScanner = ((MacroOperacaoComTipoLeituraID) macro).isLeituraIdScanner();
						pdv.getGerenciadorUsuario().setLeituraIdMatScanner(isLeituraScanner);
					}
					// Unlike the fixed true in the acatamento step, the state's isPrecisaAutorizar
					// decides the third argument, and the parsed amount, not the CMOS value, is
					// passed.
					autorizacao = ((GerenciadorAutorizacoesPDV) pdv.getGerenciadorAutorizacoes()).autorizacao(ger.getOperador(), est.getAcessibilidadeEventos(),
					        est.isPrecisaAutorizar(), dValor, pdv, macroOperacao.getDescricao(), this);
				}
				catch (ExcecaoNaoLocal ex1)
				{
					return ABORTA;
				}
				finally
				{
					pdv.getGerenciadorUsuario().setLeituraIdMatScanner(false);
				}

				// Setando a autorizacao na CMOS.
				try
				{
					// Only a non-null authorization is written to the CMOS; a CMOS failure aborts
					// with a peripheral error.
					if (autorizacao != null)
					{
						ger.setAutorizacaoUsuario(autorizacao);
					}
				}
				catch (ExcecaoNaoLocal ex2)
				{
					TransacaoErroPerifericos transacaoErro;
					transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", ex2.getExcecaoOriginal(), componente.getEstadoMacroOperacao(),
					        new String[] { getClass().getName() }, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente
					                .getConfiguracao().getCodigoLoja());
					componente.trataExcecaoMic(transacaoErro);
					return ABORTA;

				}

				// A non-null authorization that does not require authorization aborts even though
				// it was already stored; one that requires it returns SUCESSO; null aborts.
				if (autorizacao != null && !autorizacao.getRequerAutorizacao())
				{
					return ABORTA;
				}

				if (autorizacao != null)
				{
					return SUCESSO;
				}
				else if (autorizacao == null)
				{
					return ABORTA;
				}

				return ABORTA;
			}

		}
		else if (acataOFF)
		{
			CSIDebug.println("MicAutorizacaoForcada:: EH OFF");
			// OFF acceptance for a transaction that is not a cheque ends the step with ERRO rather
			// than ABORTA.
			return ERRO;
		}
		// Reached with no CTF parameters and OFF disabled, with a non-cheque transaction and OFF
		// disabled, or with a cheque that does not request forcing.
		return ABORTA;
	}
}
