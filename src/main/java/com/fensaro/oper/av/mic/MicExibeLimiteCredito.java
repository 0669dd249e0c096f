/*
 * Shows the customer's credit information for the current sales order in a screen built on the
 * component's frame. The component's CMOS peripheral is cast to GerenciadorCMOSAv, and the order
 * read from it supplies both the credit data and the customer passed to the screen. The screen
 * title comes from the message table. A failed cast is handed to the component's trataExcecaoMic
 * and yields 2; otherwise show() is called and 1 is returned.
 */
package com.fensaro.oper.av.mic;

import com.fensaro.components.Componente;
import com.fensaro.components.av.screens.TelaLimiteCredito;
import com.fensaro.components.cmos.av.GerenciadorCMOSAv;
import com.fensaro.info.clientes.ClienteTransacao;
import com.fensaro.info.constantes.MensagensAV;
import com.fensaro.info.informacoesCredito.InformacoesCreditoCliente;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.pedido.PedidoVenda;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.gui.screenManager.GerenciadorFramesCSI;

public class MicExibeLimiteCredito extends MicroOperacao {
	/** código da mensagem para o título da janela */
	private static final String MSG_TIT_CONSULTA_CRED = "MSG_TIT_CONSULTA_CRED";
	
	/**
	 * tela onde será exibido as informações do limite de crédito ao operador
	 */
	public int processa(
		Componente componente,
		EventoTransicaoEstado evento,
		ParametroMacroOperacao macroOperacao)
		throws ExcecaoNaoLocal {

		// Declared outside the try because the catch always returns, so past it cmos holds the
		// cast manager.
		GerenciadorCMOSAv cmos = null;
		try {
			cmos = (GerenciadorCMOSAv) componente.getPerifericos().getCmos();
		} catch (ClassCastException e) {
			// The error transaction carries the macro-operation state, this class name, the
			// transaction number, the component number and the store code, so the handler can tell
			// where the cast failed.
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

		PedidoVenda pedidoVenda = cmos.getPedido();
		MensagensAV mensagens = new MensagensAV();

		InformacoesCreditoCliente info = pedidoVenda.getInformacoesCreditoCliente();
		ClienteTransacao cliente = pedidoVenda.getClientePedido();

		String titulo = mensagens.getMsg(MSG_TIT_CONSULTA_CRED, "");

		GerenciadorFramesCSI gerFrame = componente.getGerenciadorFrames();

		TelaLimiteCredito telaCadastro =
			new TelaLimiteCredito(
				gerFrame.getFrame(),
				titulo,
				true,
				cliente,
				info);

		telaCadastro.show();

		// The success result is 1, not 0, and the cast-failure path returns 2; a caller that
		// branches on the result sees these two values.
		return 1;

	}

}
