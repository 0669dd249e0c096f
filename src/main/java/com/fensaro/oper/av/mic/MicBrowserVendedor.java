/*
 * Lets the operator pick a salesperson by name in a CSIBrowserConsulta and stores the chosen code
 * in the VENDEDOR_PEDIDO dictionary field of an AV component. processa casts the component,
 * fetches the field and logs its current value, then runs a single-option filtered search. Column
 * 0 of the chosen row becomes the field value and column 1 is only logged. Failures are reported
 * through trataExcecaoMic and return ALTERNATIVA_DOIS; a row returns DEFAULT and no row returns
 * ALTERNATIVA_UM.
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

public class MicBrowserVendedor extends MicroOperacao {

	
/**
 * Message keys for the search option label and the browser title, resolved through MensagensAV.
 */
private static String LA_NOME_VENDEDOR = "LA_NOME_VENDEDOR";
private static String TITULO_BROWSER_VENDEDOR = "TITULO_BROWSER_VENDEDOR";
	

	public MicBrowserVendedor() {
		super();
	}

	/* 
     *  Objeto de dominio:   componente AV  do sistema de aplicacao
     *  Parametros:          componente AV
     */
	public int processa(Componente componente, EventoTransicaoEstado evento,ParametroMacroOperacao macroOperacao) {

		// Casting first means a component that is not an AV is reported under ERRO_DADO_INVALIDO
		// and ends the step with ALTERNATIVA_DOIS before the dictionary or screen is used.
		AV av = null;
		try {
			av = (AV) componente;
		} catch (ClassCastException e) {
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao(
					"Cast inválido",
					new ExcecaoObjetoInvalido(),componente.getEstadoMacroOperacao(),
					new String[] {this.getClass().getName()},
					componente.getNumeroTransacao(),
					componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro,"ERRO_DADO_INVALIDO");
			return ALTERNATIVA_DOIS;
		}
		GerenciadorFramesCSI    gerFrame = componente.getGerenciadorFrames();	
    	Dicionario dic  = av.getDicionario();
		ConjuntoCampo conj = dic.getConjuntoCampos();
		CampoCompleto cCodigoVendedor = null; 

		// The current value is logged right after lookup, before the browser can change it; a
		// missing VENDEDOR_PEDIDO field ends the step with ALTERNATIVA_DOIS.
		try {
			cCodigoVendedor = (CampoCompleto)conj.getCampo("VENDEDOR_PEDIDO");
			CSIDebug.println("MicBrowserVendedor::processa -> codigo vendedor = <"+((CampoDisplay)cCodigoVendedor).getValorAtual()+">");

		} catch (ExcecaoCampoNaoEncontrado e) {
			CSIDebug.println("MicBrowserVendedor::processa -> campo nao encontrado");
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao(
					"Campo do dicionário não encontrado",
					e,componente.getEstadoMacroOperacao(),
					new String[] {this.getClass().getName()},
					componente.getNumeroTransacao(),
					componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro,"ERRO_CAMPO_INEXISTENTE");
			return ALTERNATIVA_DOIS;
			
		}
		InterfaceLine line = null ;
		InterfaceDataSourceGui cliDataSource = av.getClienteBuscaDados();
		MensagensAV constantes = new MensagensAV(); 
		
		// One label paired with one query code, so the browser offers only the by-name search.
		String[] listaOpcoes = {constantes.getMsg(LA_NOME_VENDEDOR, "")};
		String[] listaCod = {"BUSCA_VENDEDORES_POR_NOME"};
		try {
			CSIBrowserConsulta browserConsulta = new CSIBrowserConsulta(cliDataSource,listaOpcoes,listaCod,constantes);
			browserConsulta.setBuscaFiltrada(true);
			browserConsulta.settitulo(constantes.getMsg(TITULO_BROWSER_VENDEDOR,""));
			
			// play returns the chosen row, or null when nothing is selected; an ExcecaoLocal from
			// the search is caught below.
			line = browserConsulta.play(gerFrame.getFrame());
			if (line!=null)
			{
				CSIDebug.println("MicBrowserVendedor::processa -> line.getQtdeColunas(): "+line.getQtdeColunas());
				
				// Column 0 holds the code written to the field and column 1 the name, which is
				// only logged; a row with no columns leaves the field unchanged.
				if (line.getQtdeColunas() > 0){
					String codigo  =  ((DadoString)line.getDado(0)).getValor();
					String nome = ((DadoString)line.getDado(1)).getValor();;
 					((CampoDisplay)cCodigoVendedor).setValorAtual(codigo);
 					
 					CSIDebug.println("MicBrowserVendedor::processa -> codigo_vendedor: "+codigo);
 					CSIDebug.println("MicBrowserVendedor::processa -> nome_vendedor: "+nome);
				}else
					CSIDebug.println("MicBrowserVendedor::processa -> line.getQtdeColunas() < 1");
			
			}
			else
				CSIDebug.println("MicBrowserVendedor::processa -> Line = null ( Nenhum item selecionado )");
				
		} catch (ExcecaoLocal e) {
			/* Falhou na busca */

			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao(
					"Dado inválido",
					new ExcecaoObjetoInvalido(),componente.getEstadoMacroOperacao(),
					new String[] {this.getClass().getName()},
					componente.getNumeroTransacao(),
					componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
			// A fresh ExcecaoObjetoInvalido is attached rather than the caught ExcecaoLocal, and
			// the step returns ALTERNATIVA_DOIS.
			componente.trataExcecaoMic(transacaoErro,"ERRO_DADO_INVALIDO");
			
			return ALTERNATIVA_DOIS;
		}
		// Only the presence of a row decides the result: even a row with no columns gives DEFAULT,
		// while a cancelled browser gives ALTERNATIVA_UM.
		if (line!=null)
		{
			CSIDebug.println("MicBrowserVendedor::processa -> selecionou linhas ( Vou retornar DEFAULT )");
			return DEFAULT;		
		}
		else
		{
			CSIDebug.println("MicBrowserVendedor::processa -> nao selecionou linhas ( vou retornar ALTERNATIVA_UM )");
			return ALTERNATIVA_UM;		
		}
	} 
}
