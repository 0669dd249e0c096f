/*
 * Opens a filtered browser over the AV's data source that lists stores. When the user picks one,
 * it writes the code of the chosen store, taken from column 0 of the row, into the
 * LOJA_ITEM_PEDIDO field of the AV dictionary. The flow matches the payment-form browser: cast to
 * AV, resolve the dictionary field, build the browser, then show it and read the row. The result
 * is 0 when play returned a row, 1 when it returned null, and 2 after trataExcecaoMic has been
 * given an error transaction.
 */
package com.fensaro.oper.av.mic;

import com.fensaro.components.Componente;
import com.fensaro.components.av.AV;
import com.fensaro.info.constantes.MensagensAV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.comm.interfacesGui.InterfaceDataSourceGui;
import com.fensaro.services.dictionaries.CampoCompleto;
import com.fensaro.services.dictionaries.CampoDisplay;
import com.fensaro.services.dictionaries.ConjuntoCampo;
import com.fensaro.services.dictionaries.Dicionario;
import com.fensaro.services.dictionaries.ExcecaoCampoNaoEncontrado;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.gui.browser.CSIBrowserConsulta;
import com.fensaro.services.gui.screenManager.GerenciadorFramesCSI;
import com.fensaro.services.query.InterfaceLine;
import com.fensaro.util.CSIDebug;

/**
 * Classe que chama o browser de lista de lojas
 */

public class MicBrowserLoja extends MicroOperacao {

	/**
	 * 
	 * 0 -> ha um item selecionado 1 -> nao ha item selecionado
	 */
	public int processa(Componente componente, EventoTransicaoEstado evento,
			ParametroMacroOperacao macroOperacao) {

		// The cast is the only check on the component type; everything after the catch depends on
		// av being set.
		AV av = null;
		try {

			av = (AV)componente;
			
		} 
		catch (ClassCastException e) {
			
			TransacaoErroDadoInvalido transacaoErro;
			ExcecaoObjetoInvalido ex = new ExcecaoObjetoInvalido();
			// Error transaction with the component's macro-operation state, transaction number,
			// component number and store code; the message argument is this class name.
			transacaoErro = TransacaoErroDadoInvalido.getTransacao(
					"Cast inválido", ex,
					componente.getEstadoMacroOperacao(),
					new String[] { getClass().getName() },
					componente.getNumeroTransacao(), componente
							.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro,
					"ERRO_DADO_INVALIDO");
			// 2 marks failure, separate from the selection results 0 and 1.
			return 2;
		}

		// Pega o frame principal
		GerenciadorFramesCSI gerFrame = componente.getGerenciadorFrames();
		// Pega o dicionario do AV
		Dicionario dic = av.getDicionario();
		// The field set is resolved before any screen appears, so a missing store field is
		// reported without opening the browser.
		ConjuntoCampo conj = dic.getConjuntoCampos();

		// Pega o campo que armazenara o codigo da loja
		CampoCompleto cCodigoLoja = null;
		try {
			// The field is stored as a CampoCompleto and later updated through its CampoDisplay
			// view with the chosen code.
			cCodigoLoja = (CampoCompleto) conj.getCampo("LOJA_ITEM_PEDIDO");
		} 
		catch (ExcecaoCampoNaoEncontrado e) {
			
			TransacaoErroDadoInvalido transacaoErro;
			transacaoErro = transacaoErro = TransacaoErroDadoInvalido
					.getTransacao("Campo do dicionário não encontrado", e,
							componente.getEstadoMacroOperacao(),
							new String[] { getClass().getName() },
							componente.getNumeroTransacao(), componente
									.getConfiguracao().getNumeroComponente(),
							componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro,
					"ERRO_CAMPO_INEXISTENTE");
			CSIDebug.println("MicBrowserLoja::processa -> campo nao encontrado");
			// The error is reported through trataExcecaoMic before returning, so the caller only
			// needs the code.
			return 2;
		}

		InterfaceLine line = null;

		// Pega a fonte de dados do browser
		InterfaceDataSourceGui cliDataSource;
		// The browser runs its queries through this client of the AV.
		cliDataSource = av.getClienteBuscaDados();

		MensagensAV constantesAV = new MensagensAV();

		String[] listaOpcoes = new String[1];
		// Label at index 0 of listaOpcoes matches query code BUSCA_LOJAS at index 0 of listaCod;
		// the two arrays must stay the same length.
		listaOpcoes[0] = constantesAV.getMsg(
				LA_LOJAS, "");

		String[] listaCod = new String[1];
		listaCod[0] = "BUSCA_LOJAS";

		try {
			CSIBrowserConsulta browserConsulta = new CSIBrowserConsulta(
					cliDataSource,
					listaOpcoes, listaCod, constantesAV);
			// Lets the user filter the store list before choosing.
			browserConsulta.setBuscaFiltrada(true);
			browserConsulta.settitulo(constantesAV.getMsg(
					TITULO_BROWSER_LOJAS, ""));
			// play blocks over the main frame and gives back the chosen row, or null when the user
			// made no choice.
			line = browserConsulta.play(gerFrame.getFrame());

			CSIDebug.println("MicBrowserLoja::processa -> depois do play");
			// Vou verifica a line retornada.

			if (line != null) {

				CSIDebug.println("MicBrowserLoja::processa ->"+ 
						"line.getQtdeColunas(): "+ line.getQtdeColunas());

				// With zero columns nothing is written to the field, yet the method still returns
				// 0 below because the row itself was not null.
				if (line.getQtdeColunas() > 0) {

					// Column 0 is expected to be a DadoString holding the store code; it is stored
					// untrimmed.
					String codLoja = ((DadoString) (line.getDado(0)))
							.getValor();

					((CampoDisplay) cCodigoLoja).setValorAtual(codLoja);

					CSIDebug.println("MicBrowserLoja::processa ->"+ 
							" codLoja:= " + codLoja);
				}
				else{
					CSIDebug.println("MicBrowserLoja::processa ->"+ 
							" num col < 2");
				}
			} 
			else {
				CSIDebug
						.println("MicBrowserLoja::processa ->"+ 
								" Line = null ( Nenhum item selecionado) ");
			}
		} 
		catch (ExcecaoLocal e) {

			TransacaoErroDadoInvalido transacaoErro;

			// The caught ExcecaoLocal is replaced by a new ExcecaoObjetoInvalido in the error
			// transaction.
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
		// fim do catch
		// Verifica se o browser retornou uma linha selecionada

		if (line != null) {
			CSIDebug.println("MicBrowserLoja::processa ->"+ 
				" selecionou linhas ( Vou retornar DEFAULT )");
			// A row came back, so 0, regardless of whether its code was copied.
			return 0;
		}
		CSIDebug.println("MicBrowserLoja::processa -> "+ 
				"nao selecionou linhas ( vou retornar DEFAULT )");
		// play returned null, so 1 tells the caller no store was chosen.
		return 1;

	} // fim do processa

	/**
	 * Key of the search-option label, looked up through MensagensAV.getMsg with an empty default.
	 */
	public static String LA_LOJAS = "LA_LOJAS";

	/**
	 * Key of the browser title, also resolved through MensagensAV.getMsg.
	 */
	public static String TITULO_BROWSER_LOJAS = "TITULO_BROWSER_LOJAS";
}
