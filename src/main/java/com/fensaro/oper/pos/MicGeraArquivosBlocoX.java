/*
 * Runs Bloco X file generation for the component through AnalisadorPAFECF, returning 1 if it
 * throws any Exception and 0 otherwise. It also provides esperaVolta, a prompt that blocks until
 * the operator presses the VOLTA key.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.devices.EventoDispositivoEntrada;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.analisadores.sefaz.AnalisadorPAFECF;

public class MicGeraArquivosBlocoX extends MicroOperacao {

	public final int processa(
		Componente componente,
		EventoTransicaoEstado evento,
		ParametroMacroOperacao macroOperacao) {
		try {
			AnalisadorPAFECF.geraArquivosBlocoX(componente);
		} catch (Exception e) {
			return 1;
		}
		return 0;
	}

	/**
	 * Clears the display, shows mensagemVolta and then mensagemDecisao with VOLTA offered as a
	 * key, and reads input. The loop repeats, redrawing both messages, for any event that is not a
	 * keyboard event or whose finalizing key is not VOLTA. ExcecaoNaoLocal from the peripherals
	 * passes to the caller.
	 */
	protected void esperaVolta(ControladorPerifericos control,
			String mensagemVolta,
			String mensagemDecisao) throws ExcecaoNaoLocal {
		EventoDispositivoEntrada evento;
		// Repete ate que a tecla VOLTA seja pressionada
		do {
			control.limpaDisplay("Ambos");
			control.imprimeDisplayOperador(mensagemVolta, "", 0, 0);
			control.imprimeDisplayOperador(mensagemDecisao, "", new String[] {"VOLTA"}, 1, 0);
			evento = control.leDados(new long[] {1L});
		} while (!(evento instanceof EventoTeclado) || 
			 !((EventoTeclado)evento).getTeclaFinalizadora().equals("VOLTA"));
		CSIDebug.println("MicGeraArquivosBlocoX :: Tecla VOLTA pressionada.");
	}

}
