/*
 * Asks the operator for the value of a payment document and writes it into the CMOS. The operation
 * type stored in the CMOS chooses the prompt text, whether a value is prefilled, and how the entry
 * is validated. Own-card payments must reach the CMOS minimum payment, and the value then becomes
 * both the payment and the total debt. Installment-plan and bill payments need a positive value
 * and store only the payment. Rejected entries show an invalid-value message and prompt again, and
 * VOLTA clears the minimum payment.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

/**
 * Classe que obtem um valor de pagamento para uso para atualizacao da cmos
 */
public class MicSolicitaValorDocumentoPagamento extends MicroOperacao
{

	/**
	 * Message key shown with the prompt whenever an entry is rejected.
	 */
	private final String VALOR_INVALIDO = "PDV25";

	/**
	 * Returns 0 for an accepted installment-plan or bill value, 1 for an accepted own-card value,
	 * and 2 on VOLTA or on any error reported through trataExcecaoMic.
	 */
	public final int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao)
	{

		PDV pdv = null;
		GerenciadorCMOS cmos;
		int retorno = 0;

		try
		{
			// Both casts must succeed; a failure is reported as ERRO18 and ends with 2.
			pdv = (PDV)componente;
			cmos = (GerenciadorCMOS)componente.getPerifericos().getCmos();
		}
		catch(ClassCastException e)
		{
			TransacaoErroDadoInvalido transacaoErro =
				TransacaoErroDadoInvalido.getTransacao(
					"Cast inválido",
					new ExcecaoObjetoInvalido(),
					componente.getEstadoMacroOperacao(),
					new String[] { getClass().getName()},
					getNumeroTransacao(componente),
					componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro,"ERRO18");
			return 2;
		}

		ParametrosInternacionalizacao inter = pdv.getConfiguracao().getParametroInternacionalizacao();
		ControladorPerifericos control = pdv.getPerifericos();

		String pedeValor = "";

		// PAGAMENTO_CREDIARIO uses prompt PDV788; every other operation type uses PDV370.
		if (cmos.getTipoDeOperacao().equals("PAGAMENTO_CREDIARIO"))
		{
			pedeValor = MensagensPDV.getDescricao("PDV788");
		}
		else
		{
			pedeValor = MensagensPDV.getDescricao("PDV370");
		}

		String stringLida = "";
		boolean continua = true;
		CSIBigDecimal valorLido = null;
		CSIDebug.println("MicSolicitaValorDocumento :: processa :: Valor Documento ::" + cmos.getValorPagamento());

		while (continua)
		{
			EventoTeclado ev = null;

			try
			{
				control.limpaDisplay("Operador");
				// For an installment-plan payment with a positive value already in the CMOS, that
				// value is prefilled in cents, e.g. 152,30 is moved two places right and passed as
				// the string "15230"; otherwise the prompt is empty.
				if (cmos.getTipoDeOperacao().equals("PAGAMENTO_CREDIARIO") && cmos.getValorPagamento() != null
						&& cmos.getValorPagamento().greater(CSIBigDecimal.getZero()))
				{
					control.imprimeDisplayOperador(pedeValor, "Z.ZZZ.ZZ9,99", "" + cmos
							.getValorPagamento()
							.movePointRight(2)
							.longValue());
				}
				else
				{
					control.imprimeDisplayOperador(pedeValor, "Z.ZZZ.ZZ9,99");
				}
				// Blocks for a single keyboard event; a display or keyboard failure in this block
				// is reported as ERRO9 and ends with 2.
				ev = (EventoTeclado)control.leDados(new long[] {1L});
			}
			catch(ExcecaoNaoLocal e)
			{
				TransacaoErroPerifericos transacaoErro =
					TransacaoErroPerifericos.getTransacao(
						"Erro ocorrido no Display ou Teclado",
						e,
						componente.getEstadoMacroOperacao(),
						new String[] { getClass().getName()},
						getNumeroTransacao(componente),
						componente.getConfiguracao().getNumeroComponente(),
						componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro,"ERRO9");
				return 2;
			}

			// VOLTA ends the loop with 2 and clears the minimum payment; for installment plans the
			// payment value is cleared as well, so the next run does not prefill it.
			if (ev.getTeclaFinalizadora().equals("VOLTA"))
			{
				continua = false;

				retorno = 2;
				
				try
				{
					control.limpaDisplay("Operador");
					cmos.setPagamentoMinimo(CSIBigDecimal.ZERO);
					if (cmos.getTipoDeOperacao().equals("PAGAMENTO_CREDIARIO"))
					{
						cmos.setValorPagamento(CSIBigDecimal.getZero());
					}
				}
				catch(ExcecaoNaoLocal e)
				{
					TransacaoErroPerifericos transacaoErro =
						TransacaoErroPerifericos.getTransacao(
							"Erro ocorrido no Display ou Teclado",
							e,
							componente.getEstadoMacroOperacao(),
							new String[] { getClass().getName()},
							getNumeroTransacao(componente),
							componente.getConfiguracao().getNumeroComponente(),
							componente.getConfiguracao().getCodigoLoja());
					componente.trataExcecaoMic(transacaoErro,"ERRO9");
					return 2;
				}

			}
			// Any other finishing key, or ENTRA with an empty string, leaves continua true and
			// prompts again.
			if (ev.getTeclaFinalizadora().equals("ENTRA"))
			{
				stringLida = ev.getStringLida().trim();
				CSIDebug.println(
					"MicSolicitaValorDocumento::processa - tipo de operacao = " + cmos.getTipoDeOperacao());
				// Only this branch compares the type without regard to case.
				if (cmos.getTipoDeOperacao().equalsIgnoreCase("PAGAMENTO_CARTAO_PROPRIO"))
				{
					if (!stringLida.trim().equals(""))
					{
						// The typed text is converted through the internationalization parameters
						// and reduced with reduzPotenciaNum before the checks.
						valorLido = inter.stringToNumero(stringLida);
						valorLido = inter.reduzPotenciaNum(valorLido);
						CSIBigDecimal valorMinimoFatura = cmos.getPagamentoMinimo();
						// Testa valor informado (Nao pode ser zero, menor que o
						// minimo)
						if (valorLido.greaterOrEquals(valorMinimoFatura)
								&&
								!valorLido.equals(CSIBigDecimal.getZero()))
						{
							continua = false;
							try
							{
								// The accepted value replaces both the payment and the total debt,
								// and the minimum is cleared because it has been met; a CMOS
								// failure is reported as ERRO3.
								cmos.setValorPagamento(valorLido);
								cmos.setTotalDivida(valorLido);
								cmos.setPagamentoMinimo(CSIBigDecimal.ZERO);
								retorno = 1;
							}
							catch(ExcecaoNaoLocal e)
							{
								TransacaoErroPerifericos transacaoErro =
									TransacaoErroPerifericos.getTransacao(
										"Erro ocorrido na CMOS",
										e,
										componente.getEstadoMacroOperacao(),
										new String[] { getClass().getName()},
										getNumeroTransacao(componente),
										componente.getConfiguracao().getNumeroComponente(),
										componente.getConfiguracao().getCodigoLoja());
								componente.trataExcecaoMic(transacaoErro,"ERRO3");
								return 2;
							}
						}
						else
						{
							// pagamento minimo nao respeitado
							try
							{
								// Shows the invalid-value message with the same prompt and waits
								// for VOLTA; the loop then asks again.
								control.esperaVolta(
									MensagensPDV.getDescricao(VALOR_INVALIDO),
									pedeValor,
									"Z.ZZZ.ZZ9,99");
							}
							catch(ExcecaoNaoLocal e)
							{
								TransacaoErroPerifericos transacaoErro =
									TransacaoErroPerifericos.getTransacao(
										"Erro ocorrido no Display",
										e,
										componente.getEstadoMacroOperacao(),
										new String[] { getClass().getName()},
										getNumeroTransacao(componente),
										componente.getConfiguracao().getNumeroComponente(),
										componente.getConfiguracao().getCodigoLoja());
								componente.trataExcecaoMic(transacaoErro,"ERRO2");
								return 2;
							}
						}
					}
				}
				else
				{
					if (!stringLida.trim().equals(""))
					{

						valorLido = inter.stringToNumero(stringLida);
						valorLido = inter.reduzPotenciaNum(valorLido);
						// Only installment-plan and bill payments can pass this check, so for any
						// other operation type every entry is rejected and only VOLTA leaves the
						// loop.
						if (!valorLido.lesserOrEquals(CSIBigDecimal.getZero())
								&& cmos.getTipoDeOperacao() != null
								&&
								(cmos.getTipoDeOperacao().equals("PAGAMENTO_CREDIARIO") || cmos.getTipoDeOperacao().equals("PAGAMENTO_TITULO")))
						{
							continua = false;
							try
							{
								// Only the payment value is written here, and retorno stays 0.
								cmos.setValorPagamento(valorLido);
							}
							catch(ExcecaoNaoLocal e)
							{
								TransacaoErroPerifericos transacaoErro =
									TransacaoErroPerifericos.getTransacao(
										"Erro ocorrido na CMOS",
										e,
										componente.getEstadoMacroOperacao(),
										new String[] { getClass().getName()},
										getNumeroTransacao(componente),
										componente.getConfiguracao().getNumeroComponente(),
										componente.getConfiguracao().getCodigoLoja());
								componente.trataExcecaoMic(transacaoErro,"ERRO3");
								return 2;
							}
						}
						else
						{
							try
							{
								// Shows the invalid-value message for a non-positive entry or a
								// type outside the two accepted above, then prompts again.
								control.esperaVolta(
									MensagensPDV.getDescricao(VALOR_INVALIDO),
									pedeValor,
									"Z.ZZZ.ZZ9,99");
							}
							catch(ExcecaoNaoLocal e)
							{
								TransacaoErroPerifericos transacaoErro =
									TransacaoErroPerifericos.getTransacao(
										"Erro ocorrido no Display",
										e,
										componente.getEstadoMacroOperacao(),
										new String[] { getClass().getName()},
										getNumeroTransacao(componente),
										componente.getConfiguracao().getNumeroComponente(),
										componente.getConfiguracao().getCodigoLoja());
								componente.trataExcecaoMic(transacaoErro,"ERRO2");
								return 2;
							}
						}
					}
				}
			}
		}
		
		// Debug output of the payment value left in the CMOS on every exit that reaches the end of
		// the loop.
		CSIDebug.println("MicSolicitaValorDocumento::processa - valor documento = " + cmos.getValorPagamento());

		return retorno;
	}
}
