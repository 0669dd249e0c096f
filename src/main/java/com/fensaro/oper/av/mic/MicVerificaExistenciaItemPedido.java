/*
 * Shows the automation code of the current order item in the CODIGO_PRODUTO field of the
 * telaprincipalav screen. processa gets the item from the CMOS manager, writes the product's
 * automation code into the display field and redisplays the screen with the dictionary, then
 * returns 0. A wrong component or CMOS type, a missing item, a missing field or an ExcecaoLocal
 * from the update each report an error and return 2.
 */
package com.fensaro.oper.av.mic;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.av.AV;
import com.fensaro.components.cmos.av.GerenciadorCMOSAv;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.pedido.ItemPedido;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.dictionaries.CampoCompleto;
import com.fensaro.services.dictionaries.CampoDisplay;
import com.fensaro.services.dictionaries.ConjuntoCampo;
import com.fensaro.services.dictionaries.Dicionario;
import com.fensaro.services.dictionaries.ExcecaoCampoNaoEncontrado;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.gui.screenManager.GerenciadorFramesCSI;
import com.fensaro.util.CSIDebug;

/**
 * Micro-operacao responsavel pela verificacao da existencia de um item no
 * pedido e a alimentacao do campo correspondente
 */
public class MicVerificaExistenciaItemPedido extends MicroOperacao {

	/**
	 * Processa a micro-operacao. O metodo recupera o codigo do item do pedido e
	 * atualiza o campo correspondente com o mesmo.
	 * 
	 * @return 0 (sucesso) <br>2 (erro) em caso de excecao no objeto
	 */

	public final int processa(Componente componente,
			EventoTransicaoEstado evento,
			ParametroMacroOperacao macroOperacao) {
		CSIDebug.println("MicVerificaExistenciaItemPedido:: processa -> INICIO");
		ControladorPerifericos control = componente.getPerifericos();
		GerenciadorCMOSAv cmos = null;
		AV av = null;

		/* recuperacao de componentes */
		try {
			// A component or CMOS of the wrong type is reported as invalid data and ends with 2
			// before the item is read.
			av = (AV) componente;
			cmos = (GerenciadorCMOSAv) control.getCmos();
		} catch (ClassCastException e) {
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido
					.getTransacao("Cast inválido", new ExcecaoObjetoInvalido(),
							componente.getEstadoMacroOperacao(),
							new String[] { getClass().getName() },
							componente.getNumeroTransacao(), componente
									.getConfiguracao().getNumeroComponente(),
							componente.getConfiguracao().getCodigoLoja());

			componente.trataExcecaoMic(transacaoErro,
					"ERRO_DADO_INVALIDO");
			return 2;
		}

		/* Obtencao do codigo do item incluido */
		ItemPedido item = cmos.getItemPedido();
		String codigo = null;

		// A missing item stops at once with ERRO_PRODUTO_NAO_INFORMADO and leaves the screen as it
		// was, unlike the customer step, which still refreshes it.
		if (item != null) {
			// The code shown is the product's automation code, reached through the order item's
			// transaction item.
			codigo = item.getItem().getProduto().getCodigoAutomacao();
		} else {
			av.trataExcecaoMic("ERRO_PRODUTO_NAO_INFORMADO");
			return 2;
		}

		GerenciadorFramesCSI gerFrame = av.getGerenciadorFrames();
		Dicionario dic = av.getDicionario();
		ConjuntoCampo conj = dic.getConjuntoCampos();
		CampoCompleto cCodigoProduto = null;

		try {
			// The field is set before the redisplay so that the refreshed screen shows the new
			// code.
			cCodigoProduto = (CampoCompleto) conj.getCampo("CODIGO_PRODUTO");
			((CampoDisplay) cCodigoProduto).setValorAtual(codigo);

			gerFrame.exibeTelaInvertida("telaprincipalav", dic);

		} catch (ExcecaoCampoNaoEncontrado e) {
			// Errors after the casts are built from the AV view of the component, which is the
			// same object as componente.
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido
					.getTransacao("Campo do dicionário não encontrado", e, av
							.getEstadoMacroOperacao(),
							new String[] { getClass().getName() }, av
									.getNumeroTransacao(), av
									.getConfiguracao().getNumeroComponente(),
							av.getConfiguracao().getCodigoLoja());

			av.trataExcecaoMic(transacaoErro,
					"ERRO_CAMPO_INEXISTENTE");
			return 2;
		} catch (ExcecaoLocal e) {
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido
					.getTransacao("Dado inválido", e, av
							.getEstadoMacroOperacao(),
							new String[] { getClass().getName() }, av
									.getNumeroTransacao(), av
									.getConfiguracao().getNumeroComponente(),
							av.getConfiguracao().getCodigoLoja());

			av.trataExcecaoMic(transacaoErro,
					"ERRO_DADO_INVALIDO");
			return 2;
		}

		// Success means the field holds the item's code and the main screen has been redisplayed.
		return 0;
	}
}
