package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.devices.ExcecaoPerifericos;
import com.fensaro.info.base.InfoBase;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.util.CSIDebug;

/**
 * Saves the current display text in the CMOS and then shows the base loading message. The saved
 * text lets the message be restored later.
 */
public class MicInicioCargaBaseDisplay extends MicroOperacao {

	/** chave da mensagem a ser impressa */
	private static final String MSG_CARREGANDO = "PDV48";

	/**
	 * Guarda a mensagem atual do display na CMOS e exibe a mensagem de carga
	 * da base.
	 * @param componente Componente para o qual a micro operacão será aplicada.
	 * @param evento Evento a partir do qual a maquina foi ativada, contem a
	 *               informação da base.
	 * @param macroOperacao Macro Operação na qual a atual micro operação esta
	 *                      sendo executada.
	 * @return um inteiro, que indica a continuação
	 */
	public final int processa(
		Componente componente,
		EventoTransicaoEstado evento,
		ParametroMacroOperacao macroOperacao) {

		ControladorPerifericos control = componente.getPerifericos();
		// The event parameter must be an InfoBase. Anything else throws ClassCastException before
		// the CMOS is read, and this method does not catch it.
		InfoBase infoBase = (InfoBase) evento.getParam();

		CSIDebug.println("MicInicioCargaBaseDisplay: processa(): pegando cmos");

		GerenciadorCMOS cmos = null;
		try {
			cmos = (GerenciadorCMOS) control.getCmos();
		}
		catch (ClassCastException e) {

			e.printStackTrace();

			// The exception is filled in with the macro state and the class names, but it is never
			// thrown or recorded. Only the stack trace and the return value of 2 remain.
			ExcecaoObjetoInvalido excecao =
				new ExcecaoObjetoInvalido(e.getMessage());

			excecao.appendComplemento(
				componente.getEstadoMacroOperacao().getChaveString());

			excecao.appendDetalhe(this.getClass().getName());
			excecao.appendDetalhe(e.getClass().getName());

			return 2;

		}

		CSIDebug.println("MicInicioCargaBaseDisplay: processa(): guardando mensagem");
		// The empty default is never stored: a display read failure returns before the CMOS is
		// touched.
		String msg = "";
		try {
			msg = control.getDisplay().getTexto();
		}
		catch (ExcecaoPerifericos e) {
			e.printStackTrace();
			e.appendComplemento(
				componente.getEstadoMacroOperacao().getChaveString());
			e.appendDetalhe(this.getClass().getName());
			return 2;
		}

		CSIDebug.println("MicInicioCargaBaseDisplay: processa(): trocando mensagem");

		try {
			// The old text is stored before the display is cleared. Reversing this order would
			// save the new loading message instead of the original text.
			cmos.setMensagemDisplay(msg);

			control.limpaDisplay("Operador");
			// The message is the PDV48 text followed by a space and the result of
			// getUlgComponente() from the event's InfoBase.
			control.imprimeDisplayOperador(
				MensagensPDV.getDescricao(MSG_CARREGANDO)
					+ " "
					+ infoBase.getUlgComponente(),
				"");

			return 0;
		}
		catch (ExcecaoNaoLocal e) {
			e.printStackTrace();
			e.appendComplemento(
				componente.getEstadoMacroOperacao().getChaveString());
			e.appendDetalhe(this.getClass().getName());
			return 2;
		}

	}

}
