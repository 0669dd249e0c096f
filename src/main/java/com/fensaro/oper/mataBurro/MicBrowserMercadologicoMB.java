/*
 * Fills a text field with a merchandise-category code, opening a search browser only when the
 * field is empty. processa casts the component to MataBurro, reads the JTextField carried by the
 * event, and returns 0 at once if the field holds non-blank text. Otherwise it builds a
 * CSIBrowserConsulta with a single description search and shows it over the current frame. When
 * the selected row has two or more columns, it writes column 0 into the field and redisplays the
 * data screen. It returns 0 when text was present or a row came back, 1 when no row came back, and
 * 2 after passing an error to trataExcecaoMic.
 */
package com.fensaro.oper.mataBurro;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.impInterfacesBrowser.ImpDataSourceGuiComponents;
import com.fensaro.components.mataBurro.ConstantesMB;
import com.fensaro.components.mataBurro.MataBurro;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.services.dictionaries.Dicionario;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.gui.browser.CSIBrowserConsulta;
import com.fensaro.services.gui.screenManager.GerenciadorFramesCSI;
import com.fensaro.services.query.InterfaceLine;
import com.fensaro.util.CSIDebug;

import javax.swing.JTextField;

public class MicBrowserMercadologicoMB extends MicTelasMB {
	/**
	 * Message key passed to ConstantesMB.getMsg, with an empty default, to get the browser title.
	 */
	private static String TITULO_BROWSER = "TITULO_BROWSER_MERCADOLOGICO";

	public int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao) {
		CSIDebug.println("MicBrowserMercadologico::processa -> INICIO");
		MataBurro mb = null;
		GerenciadorCMOS cmos = null;
		ControladorPerifericos control = componente.getPerifericos();
		// Both casts sit in one try, so a component that is not a MataBurro, or a CMOS that is not
		// a GerenciadorCMOS, ends here with error code MB03 and result 2 before the event is read.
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
		
		// The event's parameter must be the JTextField being edited, because it is both read here
		// and later overwritten with the chosen code.
		JTextField paramField = (JTextField) evento.getParam();

		String merc = paramField.getText();
		
		// Verifica se campo esta preenchido, se nao esta chama browser
		if (merc != null && !merc.trim().equals("")) {
			// Only non-blank text skips the browser: a field holding "  " trims to "" and opens
			// the search.
			return 0;
		} else {
 			GerenciadorFramesCSI gerFrame = componente.getGerenciadorFrames();
			Dicionario dic = mb.getDicionario();
			dic.getConjuntoCampos();
			InterfaceLine line = null;
			ConstantesMB constantes = new ConstantesMB();
			ImpDataSourceGuiComponents cliente = 
				(ImpDataSourceGuiComponents) mb.getInterfaceDataSourceGui();

			// One search label built in the same order as one query code, so the browser offers
			// only a search by description.
			String[] listaOpcoes = new String[] {
				MensagensPDV.getDescricao("MERC_DESC")
			};

			String[] listaCod = new String[] {
				"BUSCA_MERCADOLOGICOS_POR_DESC"
			};

			try {
				CSIBrowserConsulta browserConsulta = new CSIBrowserConsulta(
					cliente,
					listaOpcoes,
					listaCod,		
					constantes
				);
				browserConsulta.setBuscaFiltrada(true);
				browserConsulta.settitulo(constantes.getMsg(TITULO_BROWSER,""));
				line = browserConsulta.play( gerFrame.getFrame() );
				CSIDebug.println("MicBrowserProduto::processa -> depois do play");
				if( line != null ){
					CSIDebug.println(
							"MicBrowserMercadologico::processa -> line.getQtdeColunas(): " 
					+ line.getQtdeColunas());
					// Column 0 is copied into the field and column 1 is only logged. A row with a
					// single column leaves the field unchanged but still counts as a selection for
					// the return value below.
					if(line.getQtdeColunas() > 1){
						String codigo = ((DadoString)line.getDado(0)).getValor();						
						String c1 = ((DadoString)line.getDado(1)).getValor();
						paramField.setText(codigo);
						this.exibeTela("telasolicatadadosmb", componente);											
						CSIDebug.println(
								"MicBrowserMercadologico::processa -> codigo_produto: " 
								+ codigo);
						CSIDebug.println(
								"MicBrowserMercadologico::processa -> c1: " 
								+ c1);
					}else
						CSIDebug.println("MicBrowserMercadologico::processa -> colunas <= 2");
						
				}else{
					CSIDebug.println("MicBrowserMercadologico::processa -> Line = null (Nenhum item selecionado) ");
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

			if (line != null) {
				return 0;
			} else {
				return 1;
			}
		}
	}

}
