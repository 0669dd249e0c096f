/*
 * Lets the operator pick a product from a search browser, then stores the chosen code both in the
 * dictionary field MB_DADO1 and in the CMOS manager. processa casts the component to MataBurro,
 * looks up MB_DADO1, then opens a CSIBrowserConsulta with six search modes over the current frame.
 * When the chosen row has more than two columns, column 3 becomes the field's current value, the
 * data screen is redrawn and the same value is written to the CMOS. The result is 0 when a row was
 * chosen and 1 when none was. It is 2 on a cast, lookup, browser or CMOS failure.
 */
package com.fensaro.oper.mataBurro;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.mataBurro.ConstantesMB;
import com.fensaro.components.mataBurro.MataBurro;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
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
import com.fensaro.util.CSIDebug;

public class MicBrowserProdutoMB extends MicTelasMB {
	
	protected static final String CAMPO_COD_PRODUTO = "CODIGO_PRODUTO";	
	/**
	 * Message keys for the browser's search-option labels, resolved through
	 * MensagensPDV.getDescricao; three more are declared after processa.
	 */
	private static String LA_COD_AUTOMACAO = "LA_COD_AUTOMACAO";
	private static String LA_COD_EXTERNO = "LA_COD_EXTERNO";
	private static String LA_DESC_PROD = "LA_DESC_PROD";
    private static String TITULO_BROWSER_PRODUTO = "TITULO_BROWSER_PRODUTO";

	public int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao) {
		CSIDebug.println("MicBrowserProduto::processa -> INICIO");
		MataBurro mb = null;
		GerenciadorCMOS cmos = null;
		ControladorPerifericos control = componente.getPerifericos();
		// If either the component or its CMOS fails the cast, the error is reported as MB03
		// through trataExcecaoMic and 2 is returned before any field lookup.
		try{			
			cmos = (GerenciadorCMOS) control.getCmos();
			mb = (MataBurro) componente;						
		} catch ( ClassCastException e ){
			TransacaoErroDadoInvalido transacaoErro = 
				TransacaoErroDadoInvalido.getTransacao(
					"Cast inv\u00e1lido",
					new ExcecaoObjetoInvalido(),
					componente.getEstadoMacroOperacao(),
					new String[]{this.getClass().getName()}, 
					componente.getNumeroTransacao(),
					componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja()
				);
			componente.trataExcecaoMic(transacaoErro, "MB03");
			return 2;
		}
		GerenciadorFramesCSI gerFrame = componente.getGerenciadorFrames();
		
		Dicionario dic = mb.getDicionario();
		ConjuntoCampo conj = dic.getConjuntoCampos();
		CampoCompleto cCodigoProduto = null; 	
		try {			
			// MB_DADO1 must exist in the component's dictionary field set. If it does not, the
			// method logs and returns 2 without opening the browser.
			cCodigoProduto = (CampoCompleto) conj.getCampo("MB_DADO1");
		} catch (ExcecaoCampoNaoEncontrado ex) {
			TransacaoErroDadoInvalido.getTransacao(
				"Campo do dicion\u00e1rio n\u00e3o encontrado",
				ex,
				componente.getEstadoMacroOperacao(),
				new String[]{this.getClass().getName()}, 
				componente.getNumeroTransacao(),
				componente.getConfiguracao().getNumeroComponente(),
				componente.getConfiguracao().getCodigoLoja()
			);
			CSIDebug.println("MicBrowserProduto::processa -> campo nao encontrado");
			return 2;
		}		
		InterfaceLine line = null;
		ConstantesMB constantes = new ConstantesMB();
		InterfaceDataSourceGui cliente = mb.getInterfaceDataSourceGui();

		// Six labels and six query codes are built in matching order: description, automation
		// code, external code, reference, author and supplier.
		String[] listaOpcoes = new String[] {
			MensagensPDV.getDescricao(this.LA_DESC_PROD),
			MensagensPDV.getDescricao(this.LA_COD_AUTOMACAO),
			MensagensPDV.getDescricao(this.LA_COD_EXTERNO),
			MensagensPDV.getDescricao(this.LA_REFERENCIA),
			MensagensPDV.getDescricao(this.LA_AUTOR),
			MensagensPDV.getDescricao(this.LA_FORNECEDOR)
		};

		String[] listaCod = new String[] {
			"BUSCA_PRODUTO_POR_DESC",
			"BUSCA_PRODUTO_POR_CA",
			"BUSCA_PRODUTO_POR_COD_EXTERNO",
			"BUSCA_PRODUTO_POR_REFERENCIA",
			"BUSCA_PRODUTO_POR_AUTOR",
			"BUSCA_PRODUTO_POR_FORNECEDOR"
		};

		try {
			CSIBrowserConsulta browserConsulta = new CSIBrowserConsulta(
				cliente,
				listaOpcoes,
				listaCod,		
				constantes
			);
			browserConsulta.setBuscaFiltrada(true);
			browserConsulta.settitulo(constantes.getMsg(this.TITULO_BROWSER_PRODUTO,""));
			// play returns the selected row, or null when nothing was chosen, as the checks below
			// treat it. An ExcecaoLocal raised while building or running the browser is reported
			// as MB03.
			line = browserConsulta.play( gerFrame.getFrame() );
			CSIDebug.println("MicBrowserProduto::processa -> depois do play");
			if( line != null ){
				CSIDebug.println(
						"MicBrowserProduto::processa -> line.getQtdeColunas(): " 
				+ line.getQtdeColunas());
				// Column 3 carries the value that is stored, while columns 0 to 2 are only logged.
				// Rows of two or fewer columns are logged and skipped.
				if(line.getQtdeColunas() > 2){
					String codigo = ((DadoString)line.getDado(0)).getValor();
					String c1 = ((DadoString)line.getDado(1)).getValor();
					String c2 = ((DadoString)line.getDado(2)).getValor();
					String c3 = ((DadoString)line.getDado(3)).getValor();
					((CampoDisplay)cCodigoProduto).setValorAtual(c3);
					// The field is set and the screen redrawn before the CMOS write. If
					// setCodigoProduto fails, the screen already shows the new code while the
					// method reports MB04 and returns 2.
					this.exibeTela("telasolicatadadosmb", componente);											
					try {
						cmos.setCodigoProduto(c3 );
					} catch (ExcecaoNaoLocal e) {
						TransacaoErroPerifericos transacaoErro = 
							TransacaoErroPerifericos.getTransacao(
								"Erro ocorrido na CMOS",
								e,
								componente.getEstadoMacroOperacao(),
								new String[]{this.getClass().getName()}, 
								componente.getNumeroTransacao(),
								componente.getConfiguracao().getNumeroComponente(),
								componente.getConfiguracao().getCodigoLoja()
							);
						componente.trataExcecaoMic(transacaoErro, "MB04");
						return 2;
					}	
					CSIDebug.println(
							"MicBrowserProduto::processa -> codigo_produto: " 
							+ codigo);
					CSIDebug.println(
							"MicBrowserProduto::processa -> codigo_automacao: " 
							+ c3);
					CSIDebug.println(
							"MicBrowserProduto::processa -> c1: " 
							+ c1);
					CSIDebug.println(
							"MicBrowserProduto::processa -> c2: " 
							+ c2);
					CSIDebug.println(
							"MicBrowserProduto::processa -> c3: " 
							+ c3);
				}else
					CSIDebug.println("MicBrowserProduto::processa -> colunas <= 2");
					
			}else{
				CSIDebug.println("MicBrowserProduto::processa -> Line = null (Nenhum item selecionado) ");
			}
		} catch (ExcecaoLocal ex) {
			TransacaoErroDadoInvalido transacaoErro = 
				TransacaoErroDadoInvalido.getTransacao(
					"Dado inv\u00e1lido",
					new ExcecaoObjetoInvalido(),
					componente.getEstadoMacroOperacao(),
					new String[]{this.getClass().getName()}, 
					componente.getNumeroTransacao(),
					componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja()
				);
			componente.trataExcecaoMic(transacaoErro, "MB03");
			return 2;
		}

		// A non-null row gives 0 even when it had too few columns for anything to be copied.
		if (line != null) {
			return 0;
		} else {
			return 1;
		}
	}
	/**
	 * Static fields are initialised when the class loads, so these keys are set before processa
	 * reads them even though they are declared after it.
	 */
	private static String LA_AUTOR = "LA_AUTOR";
	private static String LA_FORNECEDOR = "LA_FORNECEDOR";
	private static String LA_REFERENCIA = "LA_REFERENCIA";

}
