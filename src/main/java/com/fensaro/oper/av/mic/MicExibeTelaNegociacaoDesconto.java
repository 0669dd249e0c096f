/*
 * Opens the price simulation screen for the current order item with the configured maximum coupon
 * discount. The component must be an AV and its CMOS peripheral a GerenciadorCMOSAv. Both casts
 * share one try, so a failure of either goes to trataExcecaoMic as ERRO_DADO_INVALIDO and returns
 * 2. The screen also receives the owning frame, the AV component and a trailing true flag, as the
 * simple product lookup does. play() is called and 0 is returned.
 */
package com.fensaro.oper.av.mic;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.av.AV;
import com.fensaro.components.av.screens.TelaNegociacaoDesconto;
import com.fensaro.components.cmos.av.GerenciadorCMOSAv;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.pedido.ItemPedido;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.gui.screenManager.GerenciadorFramesCSI;
import com.fensaro.util.CSIBigDecimal;

/**
 * Exibe a tela do interface com negociacao de precos
 */
public class MicExibeTelaNegociacaoDesconto extends MicroOperacao {
    
    public final int processa(Componente componente, EventoTransicaoEstado evento,
            ParametroMacroOperacao macroOperacao) {

		componente.getConfiguracao().getParametroInternacionalizacao();

		ControladorPerifericos control = componente.getPerifericos();

		GerenciadorCMOSAv cmos = null;
		AV av = null;

		try {
			av = (AV) componente;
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

		// Taken only after both casts succeed, right before the screen is built, so it is the item
		// the manager holds at this call.
		ItemPedido itemPedido = cmos.getItemPedido();

        // The ceiling comes from the component configuration, the same source the product
        // negotiation screen uses.
        CSIBigDecimal descontoMaximo =
            componente.getConfiguracao().getDescontoCupomMax();

        GerenciadorFramesCSI gerFrame = componente.getGerenciadorFrames();

        //mostrando a tela
        TelaNegociacaoDesconto telaNegociacao =
            new TelaNegociacaoDesconto(
				gerFrame.getFrame(),
                "Simulação de preço",
                true,
                itemPedido,
                descontoMaximo,
                av, true);

		telaNegociacao.play();
        return 0;
    }
}
