/*
 * Prints the gift-card sale receipt. processa takes the CMOS manager and the printer from the
 * component's peripherals. It builds the receipt lines through the inherited
 * montaCupomVendaCartaoPresente and passes them, with both peripherals, to the inherited
 * processaCupomVendaCartaoPresente. A failed cast of the CMOS is reported through trataExcecaoMic
 * with code ERRO18 and returns 2; otherwise the method returns 0.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.GerenciadorImpressoraPDV;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.util.CSIDebug;

public class MicImprimeCupomVendaCartaoPresenteLC extends MicImprimeCupomVendaCartaoPresente {
	private static final String DEBUG_TEXTO = "MicImprimeCupomVendaCartaoPresenteLC :: ";

	public int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao parametro) {

		CSIDebug.println(DEBUG_TEXTO + "processa() :: INICIO");

		GerenciadorCMOS cmos = null;
		ControladorPerifericos control = componente.getPerifericos();

		// pegando os perifericos
		GerenciadorImpressoraPDV imp = null;

		try {
			control = componente.getPerifericos();
			cmos = (GerenciadorCMOS) control.getCmos();
			imp = control.getGerenciadorImpressora();

		} catch (ClassCastException e1) {
			TransacaoErroDadoInvalido transacaoErro = null;
			transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inválido", new ExcecaoObjetoInvalido(),
					componente.getEstadoMacroOperacao(), new String[] { this.getClass().getName() },
					getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO18");
			return 2;
		}

		// Lines are built three columns narrower than the printer allows, so a printer reporting
		// 48 characters per line gets receipt lines sized for 45.
		String[] linhasCupom = montaCupomVendaCartaoPresente(componente, cmos,
				imp.getTamanhoMaximoLinhaTexto() - 3);

		processaCupomVendaCartaoPresente(linhasCupom, cmos, imp, componente, control);

		CSIDebug.println(DEBUG_TEXTO + "processa() :: FIM");

		return 0;
	}
}
