/*
 * Opens a product search browser for an AV component and copies the chosen product's code into the
 * CODIGO_PRODUTO dictionary field. processa casts the component to AV, takes the CMOS manager from
 * its peripherals, fetches the field, then offers six search options, each a label paired with a
 * query code. On the error and no-selection exits it also takes one element off the CMOS event
 * queue, ignoring ExcecaoNaoLocal. Errors return ALTERNATIVA_DOIS, a selection returns DEFAULT and
 * no selection returns ALTERNATIVA_UM.
 */
package com.fensaro.oper.av.mic;

import com.fensaro.components.Componente;
import com.fensaro.components.av.AV;
import com.fensaro.components.cmos.av.GerenciadorCMOSAv;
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
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.gui.browser.CSIBrowserConsulta;
import com.fensaro.services.gui.screenManager.GerenciadorFramesCSI;
import com.fensaro.services.query.InterfaceLine;

public class MicBrowserProduto extends MicroOperacao {

    /**
     * Message keys resolved through MensagensAV for the search option labels and the browser
     * title.
     */
    private static String LA_COD_AUTOMACAO	= "LA_COD_AUTOMACAO";   
	private static String LA_COD_EXTERNO	= "LA_COD_EXTERNO";
	private static String LA_DESC_PROD		= "LA_DESC_PROD";
	private static String TITULO_BROWSER_PRODUTO = "TITULO_BROWSER_PRODUTO";
	private static String LA_AUTOR = "LA_AUTOR";
	private static String LA_FORNECEDOR = "LA_FORNECEDOR";
	private static String LA_REFERENCIA = "LA_REFERENCIA";
	private static String LA_NOME_VENDEDOR = "LA_NOME_VENDEDOR";
	
	
	public MicBrowserProduto() {
		super();
	}

	/* 
     *  Objeto de dominio:   componente AV  do sistema de aplicacao
     *  Parametros:          componente AV
     */
	public int processa(Componente componente, EventoTransicaoEstado evento,ParametroMacroOperacao macroOperacao) {

		AV av = null;
		// Declared outside the try so the catch can test it; it stays null if either cast fails,
		// since the assignment then never completes.
		GerenciadorCMOSAv cmos = null;
		try {
			av = (AV) componente;
			// A ClassCastException here, when the CMOS manager is not a GerenciadorCMOSAv, takes
			// the same error path as a non-AV component.
			cmos = (GerenciadorCMOSAv)av.getPerifericos().getCmos();
		} catch (ClassCastException e) {
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao(
					"Cast inválido",
					new ExcecaoObjetoInvalido(),componente.getEstadoMacroOperacao(),
					new String[] {this.getClass().getName()},
					componente.getNumeroTransacao(),
					componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro,"ERRO18");
			//elimina eventos
			try {
				// The element taken from the queue is discarded, and ExcecaoNaoLocal is swallowed
				// so the step still returns ALTERNATIVA_DOIS.
				if (cmos != null)
					cmos.getElementoFilaEventos();
			} catch (ExcecaoNaoLocal e1) {}
			return ALTERNATIVA_DOIS;
		}
		GerenciadorFramesCSI    gerFrame = componente.getGerenciadorFrames();	
    	Dicionario dic  = av.getDicionario();
		ConjuntoCampo conj = dic.getConjuntoCampos();
		CampoCompleto cCodigoProduto = null; 

		try {
			// A missing CODIGO_PRODUTO field is reported under ERRO_CAMPO_INEXISTENTE and ends the
			// step before the browser opens.
			cCodigoProduto = (CampoCompleto)conj.getCampo("CODIGO_PRODUTO");
		} catch (ExcecaoCampoNaoEncontrado e) {
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao(
					"Campo do dicionário não encontrado",
					e,componente.getEstadoMacroOperacao(),
					new String[] {this.getClass().getName()},
					componente.getNumeroTransacao(),
					componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro,"ERRO_CAMPO_INEXISTENTE");
			//elimina eventos
			try {
				cmos.getElementoFilaEventos();
			} catch (ExcecaoNaoLocal e1) {}
			return ALTERNATIVA_DOIS;
		}
		
		InterfaceLine line = null ;
		
		InterfaceDataSourceGui cliDataSource = av.getClienteBuscaDados();
		MensagensAV constantesAV = new MensagensAV(); 
		// Six labels and six query codes in matching order: label i selects query i, e.g. the
		// LA_DESC_PROD label pairs with BUSCA_PRODUTO_POR_DESC.
		String[] listaOpcoes = {constantesAV.getMsg(LA_DESC_PROD, ""), constantesAV.getMsg(LA_COD_AUTOMACAO, ""),constantesAV.getMsg(LA_COD_EXTERNO, ""), constantesAV.getMsg(LA_REFERENCIA, ""),constantesAV.getMsg(LA_AUTOR, ""),constantesAV.getMsg(LA_FORNECEDOR, "")}; 
		String[] listaCod = {"BUSCA_PRODUTO_POR_DESC","BUSCA_PRODUTO_POR_CA","BUSCA_PRODUTO_POR_COD_EXTERNO","BUSCA_PRODUTO_POR_REFERENCIA","BUSCA_PRODUTO_POR_AUTOR","BUSCA_PRODUTO_POR_FORNECEDOR"};
		try {
			CSIBrowserConsulta browserConsulta = new CSIBrowserConsulta(cliDataSource,listaOpcoes,listaCod,constantesAV);
			browserConsulta.setBuscaFiltrada(true);
			browserConsulta.settitulo( constantesAV.getMsg(TITULO_BROWSER_PRODUTO, "") );
			// play returns the chosen row, or null when nothing is selected; an ExcecaoLocal from
			// the search goes to the catch below.
			line = browserConsulta.play(gerFrame.getFrame());
			if (line!=null)
				if (line.getQtdeColunas() > 2){
					String desc_produto = ((DadoString)line.getDado(0)).getValor();;
					String referencia = ((DadoString)line.getDado(1)).getValor();;
					String cod_ext = ((DadoString)line.getDado(2)).getValor();;
					String codigo = ((DadoString)line.getDado(3)).getValor();
					((CampoDisplay)cCodigoProduto).setValorAtual(codigo);
				}		
		} catch (ExcecaoLocal e) {
			//Falhou na busca
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao(
					"Dado inválido",
					new ExcecaoObjetoInvalido(),componente.getEstadoMacroOperacao(),
					new String[] {this.getClass().getName()},
					componente.getNumeroTransacao(),
					componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro,"ERRO_DADO_INVALIDO");
			//elimina eventos
			try {
				cmos.getElementoFilaEventos();
			} catch (ExcecaoNaoLocal e1) {}
			return ALTERNATIVA_DOIS;
		}
		// A returned row gives DEFAULT without touching the event queue; no row takes one queue
		// element and gives ALTERNATIVA_UM.
		if (line!=null)
		{
			return DEFAULT;		
		}
		else
		{
			//elimina eventos
			try {
				cmos.getElementoFilaEventos();
			} catch (ExcecaoNaoLocal e1) {}
			return ALTERNATIVA_UM;		
		}
	}
}
