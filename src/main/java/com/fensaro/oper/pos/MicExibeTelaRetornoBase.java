/*
 * Shows FrameRetornoBase over the component's main frame, then clears both displays and writes the
 * "available" message (PDV16) to the customer and operator displays. Finally it places the cursor
 * at row 1, column 0. A display failure is reported as ERRO2, and processa returns 0 in both
 * cases.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.pointOfSale.screens.FrameRetornoBase;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.util.CSIDebug;

import java.awt.Frame;

/**
 * Classe responsavel pela exibição da tela de retorno base
 * e da mensagem de disponível nos displays.
 */

public class MicExibeTelaRetornoBase extends MicroOperacao {

	private static final String MSG_DISPONIVEL_DISPLAY = "PDV16";

	/**
	 * The display calls run in order: clear, write, then move the cursor. If one of them throws,
	 * the remaining calls are skipped.
	 */
	public final int processa(Componente componente , EventoTransicaoEstado evento , ParametroMacroOperacao macroOperacao) {
        ControladorPerifericos control = componente.getPerifericos();
        CSIDebug.println("MicExibeTelaRetornoBase::processa - INICIO");
		try{

			Frame janela = componente.getGerenciadorFrames().getFrame();

			new FrameRetornoBase(janela).show();
			
			control.limpaDisplay("Ambos");
			control.imprimeDisplay("Cliente", msgDisponivel());
			control.imprimeDisplayOperador(msgDisponivel(),"");
			control.posicionaCursorDisplay("Ambos",1,0);

		}
		catch(ExcecaoNaoLocal e) {
			TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display", e, componente.getEstadoMacroOperacao(), new String[] {getClass().getName() }, componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro,"ERRO2");
			// An error returns the same 0 as success, so the caller cannot tell the two apart by
			// the result.
			return 0;

		}

		return 0;

	}

   private String msgDisponivel() {
		// The message text is looked up again on each call, once for the customer display and once
		// for the operator display.
		String mensagemDisplay =  MensagensPDV.getDescricao(MSG_DISPONIVEL_DISPLAY);
		return mensagemDisplay;
	}//end msgDisponivel


}
