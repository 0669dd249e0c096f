/*
 * Reads a discount for the current payment from the operator and stores it in the CMOS. The value
 * is accepted only when it leaves a positive remainder of the payment value already held in the
 * CMOS. Invalid entries show a message and prompt again. The loop ends on an accepted entry or on
 * VOLTA, and whichever value it ends with, including zero after VOLTA, is written as the payment
 * discount. Payments whose card type is CONVENIO skip the prompt entirely.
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
 * Classe que obtem um valor de desconto para uso no pagamento, e tb para uso para atualizacao da cmos
 */
public class MicSolicitaValorDescontoPagamento extends MicroOperacao
{
	private String VALOR_INVALIDO;
	
	private String PEDE_VALOR;

	/**
	 * Card type value for which no discount is asked and the method returns 0 at once.
	 */
	private static final int CONVENIO = 1;

	/**
	 * Returns 0 for an accepted discount or a skipped CONVENIO payment, 1 when the operator backs
	 * out with a zero discount, and 2 after any error reported through trataExcecaoMic.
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

		// Leaves the stored discount untouched for this card type.
		if (cmos.getTipoCartao() == CONVENIO) return 0;
		
		String stringLida = "";
		boolean continua = true;
		CSIBigDecimal valorLido = null;
		CSIBigDecimal valorLiquido = CSIBigDecimal.getZero();

		while (continua)
		{

			EventoTeclado ev = null;

			try
			{
				control.limpaDisplay("Operador");
				control.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV26"), "Z.ZZZ.ZZ9,99");
				// Each pass clears the operator display, shows the PDV26 prompt and waits for one
				// keyboard event; a failure is reported as ERRO9.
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

			// VOLTA does not return here: it ends the loop with a zero discount and retorno 1, so
			// the zero is still written to the CMOS below.
			if (ev.getTeclaFinalizadora().equals("VOLTA"))
			{
				continua = false;
				valorLido = CSIBigDecimal.getZero();
								
				try
				{
					control.limpaDisplay("Operador");
					retorno = 1;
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
			// simply prompts again.
			if (ev.getTeclaFinalizadora().equals("ENTRA"))
			{
				stringLida = ev.getStringLida().trim();

				if (!stringLida.trim().equals(""))
				{

					// The typed text is converted to a number through the internationalization
					// parameters and then reduced with reduzPotenciaNum before it is compared.
					valorLido = inter.stringToNumero(stringLida);
					valorLido = inter.reduzPotenciaNum(valorLido);
					// The remainder must stay above zero: with a payment of 100,00, a 30,00
					// discount leaves 70,00 and is accepted, while 100,00 leaves 0 and 120,00
					// leaves -20,00, and both are rejected.
					valorLiquido = cmos
							.getValorPagamento()
							.subtract(valorLido);
					// Desconto deve ser menor que o valor do pagamento
					if (valorLiquido.greater(CSIBigDecimal.getZero()))
					{
						continua = false;
					}
					else
					{
						// desconto invalido
						try
						{
							// Shows the invalid-value message together with the prompt and waits
							// for VOLTA; the loop then prompts again.
							control.esperaVolta(
								MensagensPDV.getDescricao("PDV25"),
								MensagensPDV.getDescricao("PDV26"),
								"Z.ZZZ.ZZ9,99");
						}
						catch(ExcecaoNaoLocal e)
						{
							TransacaoErroPerifericos transacaoErro =
								TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display", e, componente.getEstadoMacroOperacao(), new String[] {
									getClass().getName()}, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente
									.getConfiguracao()
									.getCodigoLoja());
							componente.trataExcecaoMic(transacaoErro,"ERRO2");
							return 2;
						}
					}
				}
			}
		}

		try
		{
			// Reached only after the loop ends, so valorLido holds either the accepted discount or
			// the zero set on VOLTA; a CMOS failure is reported as ERRO3.
			cmos.setDescontoPagamento(valorLido);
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


		
		// Debug output of the stored discount and the CMOS total debt after the update.
		CSIDebug.println("MicSolicitaValorDescontoPagamento::processa - desconto = " + cmos.getDescontoPagamento());
		CSIDebug.println("MicSolicitaValorDescontoPagamento::processa - total da divida = " + cmos.getTotalDivida());

		return retorno;
	}
}
