/*
 * Asks the operator to choose between two keys after a screen refresh. It returns 0 for ENTRA and
 * 1 for TOTAL. The component must be a PDV, otherwise the error is reported as ERRO18 and 0 is
 * returned. A display or keyboard failure is reported as ERRO8 and also returns 0, the same code
 * as ENTRA.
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

/**
 * Title: MicExibeTelaMultiplasTransacoes.java
 */

public class MicExibeTelaMultiplasTransacoes extends MicroOperacao {

	public int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao parametrosMacroOperacao) {
		// Cria as variáveis locais:
		PDV pdv = null;
		ControladorPerifericos control = componente.getPerifericos();
		try {
			// Atribui o objeto à variável:
			pdv = (PDV) componente;
			// The CMOS cast sits inside the try, so a CMOS of the wrong type is also reported
			// through the ClassCastException path.
			GerenciadorCMOS cmos = (GerenciadorCMOS) control.getCmos();
		} catch (ClassCastException e) {
			String[] msg = new String[] { this.getClass().getName() };
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inv\u00e1lido", new ExcecaoObjetoInvalido(), componente.getEstadoMacroOperacao(),
					msg, componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO18");
			return 0;
		}

		pdv.getDicionario();
		
		pdv.getGerenciadorFrames();
		
		// Redraws the screen for the component's current state before the display prompt is shown.
		Componente.atualizaTela(componente, componente.getStatus().getEstadoAtual().getEstado(), false);

		try {
			EventoTeclado ev;

			// Aguarda ENTRA ou TOTAL; outras teclas repetem a leitura
			while (true) {
				control.limpaDisplay("Operador");
				control.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV637"), "", new String[] { "ENTRA", "TOTAL" });
				// The result is cast to EventoTeclado, and its finishing key string decides the
				// return code.
				ev = (EventoTeclado) control.leDados(new long[] { 1L });
				if (ev.getTeclaFinalizadora().equals("ENTRA")) {
					return 0;
				} else if (ev.getTeclaFinalizadora().equals("TOTAL")) {
					return 1;
				}
			}
		} catch (ExcecaoNaoLocal e) {
			String[] msg = new String[] { this.getClass().getName() };
			TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display", e, componente.getEstadoMacroOperacao(), msg,
					this.getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
			// This path and the invalid-cast path both return 0, so the caller sees them the same
			// as an ENTRA press.
			componente.trataExcecaoMic(transacaoErro, "ERRO8");
			return 0;
		}
	}
}
