/*
 * Opens the simple product lookup screen without taking an item from the order. It performs the
 * same paired cast of the component to AV and of its CMOS peripheral to GerenciadorCMOSAv as the
 * negotiation screens, and a failure is reported as ERRO_DADO_INVALIDO with result 2. The screen
 * gets the frame, a fixed title, null in the item position, the maximum coupon discount, the AV
 * component and a trailing true. It then returns 0 after play().
 */
package com.fensaro.oper.av.mic;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.av.AV;
import com.fensaro.components.av.screens.TelaConsultaSimplesProduto;
import com.fensaro.components.cmos.av.GerenciadorCMOSAv;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.gui.screenManager.GerenciadorFramesCSI;
import com.fensaro.util.CSIBigDecimal;

/**
 * Exibe a tela de consulta simples de produtos
 */
public class MicExibeTelaConsultaSimplesProdutos extends MicroOperacao {
    
    public final int processa(Componente componente, EventoTransicaoEstado evento,
            ParametroMacroOperacao macroOperacao) {

		componente.getConfiguracao().getParametroInternacionalizacao();

		ControladorPerifericos control = componente.getPerifericos();

		GerenciadorCMOSAv cmos = null;
		AV av = null;

		try {
			av = (AV) componente;
			// A CMOS peripheral that is not a GerenciadorCMOSAv still sends this method down the
			// error path with result 2.
			cmos = (GerenciadorCMOSAv) control.getCmos();

		} catch (ClassCastException ex) {
			TransacaoErroDadoInvalido transacaoErro =
				TransacaoErroDadoInvalido.getTransacao(
					"Cast inválido",
					new ExcecaoObjetoInvalido(),
					componente.getEstadoMacroOperacao(),
					new String[] { this.getClass().getName()},
					componente.getNumeroTransacao(),
					componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());

			componente.trataExcecaoMic(
				transacaoErro,
				"ERRO_DADO_INVALIDO");
			return 2;
		}

        // The same configured maximum coupon discount that the negotiation screens receive, passed
        // here although no item is given.
        CSIBigDecimal descontoMaximo =
            componente.getConfiguracao().getDescontoCupomMax();

        GerenciadorFramesCSI gerFrame = componente.getGerenciadorFrames();

        //mostrando a tela
        TelaConsultaSimplesProduto telaConsultaProduto =
            new TelaConsultaSimplesProduto(
				gerFrame.getFrame(),
                "Consulta de Produtos",
                true,
                null,
                descontoMaximo,
                av, true);

		// Built with null where the negotiation screens pass the order item; play() runs the
		// screen and 0 is returned afterwards.
		telaConsultaProduto.play();
        return 0;
    }
}
