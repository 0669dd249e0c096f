/*
 * Asks the operator to choose a payment plan, "1" or "2", for a card transaction held in the CMOS
 * manager and writes it back there. It returns 0 when done or skipped, and 1 when the operator
 * backs out or when an error is passed to trataExcecaoMic. The prompt appears only when the
 * operation code is "20", the debit/credit parameters of the TEF return mark CDC as pre-enabled,
 * and the authorizer's VAN code is "01". Any other entry redraws the prompt, so the loop ends only
 * on VOLTA, an error, or a valid choice saved to the CMOS.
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
import com.fensaro.info.paramsCTF.ParamsTransFinanceiraCartaoParcelado2;
import com.fensaro.info.paramsCTF.RetornoOperacaoTEF;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;

public class MicLeituraTipoGarantia extends MicroOperacao {

    /**
     * Both keys are shown together, one per call to imprimeDisplayOperador.
     */
    private static final String MENSAGEM1 = "TEF27";
    private static final String MENSAGEM2 = "TEF28";

    public final int processa(Componente componente,
	    EventoTransicaoEstado eventoTransicao,
	    ParametroMacroOperacao macroOperacao) {
	ControladorPerifericos control = componente.getPerifericos();
	GerenciadorCMOS cmos = null;

	try {
	    // A CMOS object of another type is reported as ERRO18 and ends the step with 1.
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
	RetornoOperacaoTEF respostaCTF = cmos.getRetornoTEF();
	// The VAN code is read before the operation check, so this chain of calls runs on every call,
	// including operation "31".
	String codigoVAN =
	    respostaCTF.getAutorizadora().getVan().getCodigo();

	if (!paramsTransCTF.getOperacao().equals("31")) {
	    // All three conditions must hold; otherwise the method returns 0 without prompting.
	    if ((((ParamsDebitoCredito2) cmos.getRetornoTEF()
		.getParametrosDebitoCredito()).isCdcPreHabilitado())
		&& (paramsTransCTF.getOperacao().equals("20"))
		&& (codigoVAN.equals("01"))) {

		while (true) {
		    // recebe o evento do usuário (enter)
		    EventoDispositivoEntrada evento;
		    try {
			control.limpaDisplay("Operador");
			// imprime as mensagens no display do operador
			control.imprimeDisplayOperador(
			    MensagensPDV.getDescricao(MENSAGEM1),
			    "Z.ZZZ.ZZ9,99",
			    0,
			    0);
			control.imprimeDisplayOperador(
			    MensagensPDV.getDescricao(MENSAGEM2),
			    "Z.ZZZ.ZZ9,99",
			    1,
			    0,
			    1,
			    19);

			// Display or keyboard failures in this block report ERRO9 and return 1.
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
			    return 1;
			} else if (ev.getTeclaFinalizadora().equals(
			    "ENTRA")) {
			    // Only the typed characters at the end of the read string are kept; a length of 8
			    // with 1 typed character gives num 7 and a one-character digito.
			    int num =
				ev.getStringLida().length()
				    - ev.getNumCaracteresDigitados();
			    String digito = ev.getStringLida().substring(num);

			    // Only exactly "1" or "2" is accepted; an empty entry, "3" or "12" falls through,
			    // and the loop prompts again without a message.
			    if ((digito.equals("") == false)
				&& ((digito.equals("1")) || (digito.equals("2")))) {

				// The plan is stored as its single character on the two card subtypes; any other
				// parameter type is written back unchanged.
				if (paramsTransCTF instanceof ParamsTransFinanceiraCartao2) {
				    ((ParamsTransFinanceiraCartao2) paramsTransCTF)
					.setPlanoPagamento(digito.charAt(0));
				} else if (paramsTransCTF instanceof ParamsTransFinanceiraCartaoParcelado2) {
				    ((ParamsTransFinanceiraCartaoParcelado2) paramsTransCTF)
					.setPlanoPagamento(digito.charAt(0));
				}

				// The loop exits only after the CMOS save succeeds; a save failure reports ERRO3
				// and returns 1.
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

	// Reached when no plan prompt is needed or once the chosen plan is saved.
	return 0;
    }
}
