/*
 * Asks the operator for a service fee on a card transaction held in the CMOS manager and writes it
 * back there. It returns 0 when the step is done or skipped, and 1 when the operator backs out or
 * when a cast, display, keyboard or CMOS error is passed to trataExcecaoMic. The fee is asked for
 * only when the operation code is not "31" and the maximum rate from the TEF return parses to a
 * value above zero. That maximum is turned into an amount relative to the transaction value. The
 * prompt repeats until a fee at or below that amount is entered, and the accepted fee is set on
 * the card parameter subtype the CMOS holds before the parameters are saved.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.devices.EventoDispositivoEntrada;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.paramsCTF.ParamsDebitoCredito2;
import com.fensaro.info.paramsCTF.ParamsTransCTF;
import com.fensaro.info.paramsCTF.ParamsTransFinanceiraCartao2;
import com.fensaro.info.paramsCTF.ParamsTransFinanceiraCartaoCredito2;
import com.fensaro.info.paramsCTF.ParamsTransFinanceiraCartaoParcelado2;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;

public class MicLeituraTaxaServico extends MicroOperacao {

    /**
     * Message key for the fee prompt; the over-limit warning below uses the literal "TEF24", the
     * same key as MENSAGEM2.
     */
    private static final String MENSAGEM1 = "TEF23";
    private static final String MENSAGEM2 = "TEF24";

    public final int processa(Componente componente,
	    EventoTransicaoEstado eventoTransicao,
	    ParametroMacroOperacao macroOperacao) {
	ControladorPerifericos control = componente.getPerifericos();
	GerenciadorCMOS cmos = null;

	try {
	    // A CMOS object of another type is reported as invalid data with code ERRO18, and the step
	    // ends with 1.
	    cmos = (GerenciadorCMOS) control.getCmos();
	} catch (ClassCastException e) {
	    TransacaoErroDadoInvalido transacaoErro =
		TransacaoErroDadoInvalido.getTransacao(
		    "Cast inválido",
		    new ExcecaoObjetoInvalido(),
		    componente.getEstadoMacroOperacao(),
		    new String[] { getClass().getName()},
		    getNumeroTransacao(componente),
		    componente.getConfiguracao().getNumeroComponente(),
		    componente.getConfiguracao().getCodigoLoja());
	    componente.trataExcecaoMic(transacaoErro, "ERRO18");
	    return 1;
	}

	ParamsTransCTF paramsTransCTF = cmos.getParamsTransCTF();
	if (!paramsTransCTF.getOperacao().equals("31")) {
	    CSIBigDecimal taxaMaxima = CSIBigDecimal.getZero();
	    String taxaMaximaStr = ((ParamsDebitoCredito2) cmos.getRetornoTEF()
		    .getParametrosDebitoCredito()).getTaxaServico();

	    // A NumberFormatException is swallowed, which leaves taxaMaxima at zero, so the fee prompt
	    // below is skipped.
	    try {
		taxaMaxima = new CSIBigDecimal(taxaMaximaStr);
	    } catch (NumberFormatException e) {
	    }

	    if (taxaMaxima.greater(CSIBigDecimal.getZero())) {
		// Só pede a taxa se a taxa máxima for maior que zero

		CSIBigDecimal valorTransacao = paramsTransCTF.getValor();

		// taxa máxima como percentual do valor da transação
		taxaMaxima = taxaMaxima.movePointLeft(2).multiply(valorTransacao,
		    2, 1);

		// Example: a maximum rate of 10 and a transaction value of 50.00 give 0.10 × 50.00 = 5.00,
		// the largest fee this loop accepts. Non-keyboard events and other finalizer keys just
		// redraw the prompt.
		while (true) {
		    // recebe o evento do usuário (enter)
		    EventoDispositivoEntrada evento;
		    try {
			control.limpaDisplay("Operador");

			// imprime a mensagem no display do operador
			control.imprimeDisplayOperador(
			    MensagensPDV.getDescricao(MENSAGEM1),
			    "Z.ZZZ.ZZ9,99",
			    new String[] {
				 "VOLTA",
				 "ENTRA" });

			// Any display or keyboard failure in this block is reported as ERRO9 and aborts with
			// 1.
			evento = control.leDados(new long[] { 1});
		    } catch (ExcecaoNaoLocal e) {
			TransacaoErroPerifericos transacaoErro =
			    TransacaoErroPerifericos.getTransacao(
				"Erro ocorrido no Display ou Teclado",
				e,
				componente.getEstadoMacroOperacao(),
				new String[] { getClass().getName()},
				getNumeroTransacao(componente),
				componente.getConfiguracao().getNumeroComponente(),
				componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO9");
			return 1;
		    }

		    if (evento instanceof EventoTeclado) {
			EventoTeclado ev = (EventoTeclado) evento;
			if (ev.getTeclaFinalizadora().equals(
			    "VOLTA")) {
			    // VOLTA leaves without storing a fee.
			    return 1;
			} else if (ev.getTeclaFinalizadora().equals(
			    "ENTRA")) {

			    // The typed characters sit at the end of the read string; a read string of length
			    // 8 with 3 typed characters gives num 5, and substring(5) keeps those three
			    // digits.
			    int num =
				ev.getStringLida().length()
				    - ev.getNumCaracteresDigitados();

			    String digitos = ev.getStringLida().substring(num);

			    if (digitos.equals("")) {
				// Se não digitou nada é tratado como zero
				digitos = "000";
			    }

			    // The digit string goes through reduzPotenciaNum of the configuration's
			    // internationalization parameters, and that result is what gets compared and
			    // stored.
			    ParametrosInternacionalizacao inter =
				componente
				    .getConfiguracao()
				    .getParametroInternacionalizacao();
			    CSIBigDecimal taxa =
				inter.reduzPotenciaNum(new CSIBigDecimal(
				    digitos));

			    // A fee above the maximum shows the TEF24 message and waits for VOLTA; nothing is
			    // saved and the loop asks again.
			    if (taxa.greater(taxaMaxima)) {
				try {
				    String mensagem =
					MensagensPDV.getDescricao("TEF24");
				    control.esperaVolta(mensagem, "", "");
				} catch (ExcecaoNaoLocal e) {
				    TransacaoErroPerifericos transacaoErro =
					TransacaoErroPerifericos
					    .getTransacao(
						"Erro ocorrido no Display ou Teclado",
						e,
						componente
						    .getEstadoMacroOperacao(),
						new String[] { getClass()
						    .getName()},
						getNumeroTransacao(componente),
						componente
						    .getConfiguracao()
						    .getNumeroComponente(),
						componente
						    .getConfiguracao()
						    .getCodigoLoja());
				    componente.trataExcecaoMic(transacaoErro,
					"ERRO9");
				    return 1;
				}
			    } else {
				// Salva a taxa digitada
				if (paramsTransCTF instanceof ParamsTransFinanceiraCartaoCredito2) {
				    ((ParamsTransFinanceiraCartaoCredito2) paramsTransCTF)
					.setTaxaServico(taxa);
				} else if (paramsTransCTF instanceof ParamsTransFinanceiraCartao2) {
				    ((ParamsTransFinanceiraCartao2) paramsTransCTF)
					.setTaxaServico(taxa);
				} else if (paramsTransCTF instanceof ParamsTransFinanceiraCartaoParcelado2) {
				    ((ParamsTransFinanceiraCartaoParcelado2) paramsTransCTF)
					.setTaxaServico(taxa);
				}

				// The fee is set only on the three subtypes checked above, and any other parameter
				// type is written back unchanged. The loop exits only after this save succeeds; a
				// failure is reported as ERRO3 and returns 1.
				try {
				    cmos.setParamsTransCTF(paramsTransCTF);
				    break;
				} catch (ExcecaoNaoLocal e) {
				    TransacaoErroPerifericos transacaoErro =
					TransacaoErroPerifericos
					    .getTransacao(
						"Erro ocorrido na CMOS",
						e,
						componente
						    .getEstadoMacroOperacao(),
						new String[] { getClass()
						    .getName()},
						getNumeroTransacao(componente),
						componente
						    .getConfiguracao()
						    .getNumeroComponente(),
						componente
						    .getConfiguracao()
						    .getCodigoLoja());
				    componente.trataExcecaoMic(transacaoErro,
					"ERRO3");
				    return 1;
				}
			    }
			}
		    }
		}
	    }
	}

	// Reached when the operation is "31", when the maximum is not above zero, or once the fee is
	// saved.
	return 0;
    }
}
