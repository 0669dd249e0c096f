/*
 * Asks the operator for a surcharge on the current payment and checks that payment plus surcharge
 * minus discount stays above zero. It then writes the surcharge and the resulting net amount into
 * the CMOS. Payments whose card type is CONVENIO skip the prompt and return 0. VOLTA stores a zero
 * surcharge and returns 1, while display, keyboard or CMOS failures are reported through
 * trataExcecaoMic and return 2.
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
 * <BR><B>Descrição</B>: Microoperação responsável pela solicitação do valor de acréscimo no pagamento.
 */
public class MicSolicitaValorAcrescimoPagamento extends MicroOperacao
{
	private String PEDE_VALOR;
    private String VALOR_INVALIDO;

	/**
	 * Card type code for which no surcharge is requested.
	 */
	private static final int CONVENIO = 1;
	
	public final int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao)
	{
		int retorno = 0;
		PDV pdv = null;
		GerenciadorCMOS cmos;
		try
		{
			// Both casts must succeed: the component must be a PDV and its CMOS a GerenciadorCMOS.
			// Otherwise the operation ends with ERRO18.
			pdv = (PDV) componente;
			ControladorPerifericos controladorPerifericos = pdv.getPerifericos();
			cmos = (GerenciadorCMOS) controladorPerifericos.getCmos();
		}
		catch (ClassCastException e)
		{
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao(
					"Cast inválido",
					new ExcecaoObjetoInvalido(),
					componente.getEstadoMacroOperacao(),
					new String[] {getClass().getName()},
					getNumeroTransacao(componente),
					componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO18");
			return 2;
		}
		if (cmos.getTipoCartao()==CONVENIO)          
			return 0;
		ParametrosInternacionalizacao inter = pdv.getConfiguracao().getParametroInternacionalizacao();
		ControladorPerifericos control = pdv.getPerifericos();
		String stringLida = "";
		boolean continua = true;
		CSIBigDecimal valorLido = null;
		EventoTeclado ev = null;
		// Starts as the current payment value and is replaced by the computed net on each ENTRA.
		// Whatever it holds when the loop ends is written to the CMOS.
		CSIBigDecimal valorLiquido = cmos.getValorPagamento();
		// Repeats until VOLTA or an accepted amount. Empty input and finishing keys other than
		// ENTRA or VOLTA redraw the prompt.
		while (continua)
		{
			ev = null;
			try
			{
				control.limpaDisplay("Operador");
				control.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV423"), "Z.ZZZ.ZZ9,99");
				ev = (EventoTeclado)control.leDados(new long []{1});
			}
			catch (ExcecaoNaoLocal e)
			{
				TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao(
						"Erro ocorrido no Display ou Teclado",
						e,
						componente.getEstadoMacroOperacao(),
						new String[] {getClass().getName()},
						getNumeroTransacao(componente),
						componente.getConfiguracao().getNumeroComponente(),
						componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro, "ERRO9");
				return 2;
			}
			if (ev.getTeclaFinalizadora().equals("VOLTA"))
			{
					continua = false;
					// A cancelled prompt still goes through the CMOS writes after the loop, with a
					// zero surcharge, and returns 1.
					valorLido = CSIBigDecimal.getZero();
					try
					{
						control.limpaDisplay("Operador");
						retorno = 1;
					}
					catch (ExcecaoNaoLocal e)
					{
						TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao(
								"Erro ocorrido no Display ou Teclado",
								e,
								componente.getEstadoMacroOperacao(),
								new String[] {getClass().getName()},
								getNumeroTransacao(componente),
								componente.getConfiguracao().getNumeroComponente(),
								componente.getConfiguracao().getCodigoLoja());
						componente.trataExcecaoMic(transacaoErro, "ERRO9");
						return 2;
					}
			}
			else if (ev.getTeclaFinalizadora().equals("ENTRA"))
			{
					stringLida = ev.getStringLida().trim();
					// Blank input redraws the prompt without parsing.
					if (stringLida.trim().equals(""))
						continue;
					valorLido = inter.stringToNumero(stringLida);
					valorLido = inter.reduzPotenciaNum(valorLido);
					// The net is payment plus surcharge minus discount. Example: payment 100.00,
					// surcharge 5.00 and discount 10.00 give 95.00, which is accepted; a net of
					// exactly zero is rejected because greater is a strict comparison.
					valorLiquido = cmos.getValorPagamento().add(valorLido).subtract(cmos.getDescontoPagamento());
					if (valorLiquido.greater(CSIBigDecimal.getZero()))
						continua = false;
					else
					{
						// Valor inválido
						try
						{
							// For an amount that is not above zero, PDV25 waits for VOLTA and the
							// loop asks again.
							control.esperaVolta(MensagensPDV.getDescricao("PDV25"), MensagensPDV.getDescricao("PDV423"), "Z.ZZZ.ZZ9,99");
						}
						catch (ExcecaoNaoLocal e)
						{
							TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao(
									"Erro ocorrido no Display",
									e,
									componente.getEstadoMacroOperacao(),
									new String[] {getClass().getName()},
									getNumeroTransacao(componente),
									componente.getConfiguracao().getNumeroComponente(),
									componente.getConfiguracao().getCodigoLoja());
							componente.trataExcecaoMic(transacaoErro, "ERRO2");
							return 2;
						}
					}
			}
		}
		try
		{
			// The surcharge goes to its own field, and the net goes to the debt, payment and total
			// fields. A failure part-way leaves the earlier writes in place and returns 2 with
			// ERRO3.
			cmos.setAcrescimoPagamento(valorLido);
			cmos.setTotalDivida(valorLiquido);
			cmos.setValorPagamento(valorLiquido);
			cmos.setValorTotal(valorLiquido);
		}
		catch (ExcecaoNaoLocal e)
		{
			TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao(
					"Erro ocorrido na CMOS",
					e,
					componente.getEstadoMacroOperacao(),
					new String[] {getClass().getName()},
					getNumeroTransacao(componente),
					componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO3");
			return 2;
		}
		// Reads the stored values back from the CMOS for the debug log.
		CSIDebug.println(new StringBuffer("MicSolicitaValorAcrescimoPagamento::processa - acrescimo = ").append(cmos.getAcrescimoPagamento()).toString());
		CSIDebug.println(new StringBuffer("MicSolicitaValorAcrescimoPagamento::processa - total da divida = ").append(cmos.getTotalDivida()).toString());
		return retorno;
	}
}
