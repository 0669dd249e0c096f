/*
 * Opens a filtered browser that lists order items, searched by product description, over the AV's
 * data source. Unlike the sibling browsers, processa does not look at what play returns and writes
 * nothing to the dictionary. The result is 0 whenever the browser runs without an ExcecaoLocal,
 * and 2 after a cast or browser error has been reported through trataExcecaoMic.
 */
package com.fensaro.oper.av.mic;

import com.fensaro.components.Componente;
import com.fensaro.components.av.AV;
import com.fensaro.components.cmos.av.GerenciadorCMOSAv;
import com.fensaro.info.constantes.MensagensAV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.comm.interfacesGui.InterfaceDataSourceGui;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.gui.browser.CSIBrowserListagemItensPedido;
import com.fensaro.services.gui.screenManager.GerenciadorFramesCSI;

public class MicBrowserListarItensPedido extends MicroOperacao {
	
	/**
	 * Message keys passed to MensagensAV.getMsg with an empty default.
	 */
	private static final String LA_NOME_VENDEDOR = "LA_NOME_VENDEDOR";
	private static final String LA_COD_AUTOMACAO = "LA_COD_AUTOMACAO";
	private static final String LA_COD_EXTERNO = "LA_COD_EXTERNO";
	private static final String LA_DESC_PROD = "LA_DESC_PROD";
	private static final String TITULO_BROWSER_LISTAR_ITENS_PEDIDO = "TITULO_BROWSER_LISTAR_ITENS_PEDIDO";
	


	public int processa(Componente componente, EventoTransicaoEstado evento,
			ParametroMacroOperacao macroOperacao) {

		AV av = null;
		try {
			// Any Componente that is not an AV leads to the error path and result 2.
			av = (AV)componente;
		} 
		catch (ClassCastException e) {
			
			TransacaoErroDadoInvalido transacaoErro;
			ExcecaoObjetoInvalido ex = new ExcecaoObjetoInvalido();
			// The error transaction carries this class name plus the component's state,
			// transaction number, component number and store code.
			transacaoErro = TransacaoErroDadoInvalido.getTransacao(
					"Cast inválido", ex,
					componente.getEstadoMacroOperacao(),
					new String[] { getClass().getName() },
					componente.getNumeroTransacao(), componente
							.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro,
					"ERRO_DADO_INVALIDO");
			return 2;
		}

		/**
		 * Monta browser para busca na base de dados
		 */ 
//		Pega o frame principal
		GerenciadorFramesCSI gerFrame = componente.getGerenciadorFrames();
		// Pega o gerenciador CMOS do AV
		GerenciadorCMOSAv cmos = (GerenciadorCMOSAv)componente.getPerifericos().getCmos();
		//  Pega o dicionario do AV
		av.getDicionario();
		//  Pega a fonte de dados do browser
	   	InterfaceDataSourceGui cliDataSource;
		// The data client that the browser uses for its queries.
		cliDataSource = av.getClienteBuscaDados();

		MensagensAV constantesAV = new MensagensAV();   		  		

		// The single label at index 0 pairs with the query code at the same index in listaCod.
		String[] listaOpcoes = new String[1];
		listaOpcoes[0] = constantesAV.getMsg(LA_DESC_PROD, "");
				
		String[] listaCod  = new String[1];
		listaCod[0] = "BUSCA_ITEM_PEDIDO_POR_DESCRICAO";
		
			
		try {
			// The same four arguments as the generic query browser, but a browser class specific
			// to order items.
			CSIBrowserListagemItensPedido browserConsulta = new CSIBrowserListagemItensPedido(
					cliDataSource,
					listaOpcoes, listaCod, constantesAV);
			browserConsulta.setBuscaFiltrada(true);
			browserConsulta.settitulo(constantesAV
					.getMsg(TITULO_BROWSER_LISTAR_ITENS_PEDIDO, ""));
			
			
			
			// The returned row, if any, is discarded, so choosing a row or closing the browser
			// both lead to result 0.
			browserConsulta.play(gerFrame.getFrame());
			
		
		} 
		catch (ExcecaoLocal e) {


			TransacaoErroDadoInvalido transacaoErro;

			// A new ExcecaoObjetoInvalido is logged in place of the caught ExcecaoLocal.
			ExcecaoObjetoInvalido ex = new ExcecaoObjetoInvalido();

			transacaoErro = TransacaoErroDadoInvalido.getTransacao(
					"Dado inválido", ex,
					componente.getEstadoMacroOperacao(),
					new String[] { getClass().getName() },
					componente.getNumeroTransacao(),
					componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro,
					"ERRO_DADO_INVALIDO");
			return 2;
		}

		// No selection state is reported, unlike the browsers that return 1 when nothing was
		// chosen.
		return 0;
	}
}
