/*
 * Runs one step that lets the operator pick a payment plan for the order's current payment form.
 * processa casts the component to AV, looks up the FORMA_PEDIDO and PLANO_PEDIDO dictionary
 * fields, then opens a filtered CSIBrowserConsulta seeded with the form field's current value.
 * Column 0 of the chosen row is written into the plan field. A wrong component type, a missing
 * field or an ExcecaoLocal from the browser is reported through trataExcecaoMic and returns
 * ALTERNATIVA_DOIS; a returned row gives DEFAULT and no row gives ALTERNATIVA_UM.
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

public class MicBrowserPlanos extends MicroOperacao {
	/**
	 * Message key, resolved through MensagensAV, for the label of the browser's only search
	 * option; it is public and not final, so other code can read or reassign it.
	 */
	public static String LA_FORMAS = "LA_FORMAS";
	public static String TITULO_BROWSER_PLANOS = "TITULO_BROWSER_PLANOS";
	

	public MicBrowserPlanos() {
		super();
	}

	/* 
     *  Objeto de dominio:   componente AV  do sistema de aplicacao
     *  Parametros:          componente AV
     */
	public int processa(Componente componente, EventoTransicaoEstado evento,ParametroMacroOperacao macroOperacao) {

		// A component that is not an AV makes the cast throw ClassCastException, and the step ends
		// with ALTERNATIVA_DOIS before any field or screen is touched.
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
		CampoCompleto cCodigoForma = null; 
		CampoCompleto cCodigoPlano = null; 
		
		
		// Both fields are fetched before the browser opens, so a missing FORMA_PEDIDO or
		// PLANO_PEDIDO stops the step with no screen shown.
		try {
			cCodigoForma = (CampoCompleto)conj.getCampo("FORMA_PEDIDO");
			cCodigoPlano = (CampoCompleto)conj.getCampo("PLANO_PEDIDO");
		} catch (ExcecaoCampoNaoEncontrado e) {
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao(
					"Campo do dicionário não encontrado",
					e,componente.getEstadoMacroOperacao(),
					new String[] {this.getClass().getName()},
					componente.getNumeroTransacao(),
					componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro,"ERRO_CAMPO_INEXISTENTE");
			CSIDebug.println("MicBrowserPlanos::processa -> campo nao encontrado");
			return ALTERNATIVA_DOIS;
		}
		InterfaceLine line = null ;
		InterfaceDataSourceGui cliDataSource = av.getClienteBuscaDados();
		MensagensAV constantesAV = new MensagensAV(); 
		// One label and one query code in matching order, so the browser offers a single search
		// option.
		String[] listaOpcoes = { constantesAV.getMsg(LA_FORMAS,"") }; 
				
		String[] listaCod = {"BUSCA_PLANO_PAGAMENTO_POR_FORMARECEBIMENTO"};
		
		try {
			CSIBrowserConsulta browserConsulta = new CSIBrowserConsulta(cliDataSource,listaOpcoes,listaCod,constantesAV);
			browserConsulta.setBuscaFiltrada(true);
			browserConsulta.settitulo( constantesAV.getMsg(TITULO_BROWSER_PLANOS,""));
			// Seeds the search text with the payment form already in the order, so the plan query
			// runs against that form.
			browserConsulta.setTextTfConsulta(((CampoDisplay)cCodigoForma).getValorAtual());
			browserConsulta.desabiltaCriterioBusca();
			// play returns the selected row, or null when nothing is chosen.
			line = browserConsulta.play(gerFrame.getFrame());
			CSIDebug.println("MicBrowserPlanos::processa -> depois do play");
			if (line!=null)
			{
				CSIDebug.println("MicBrowserPlanos::processa ->line.getQtdeColunas(): "+line.getQtdeColunas());
				
				// Only column 0 is read, as a DadoString, and becomes PLANO_PEDIDO; a row with no
				// columns leaves the plan field unchanged.
				if (line.getQtdeColunas() > 0){
					String codPlano  =  ((DadoString)line.getDado(0)).getValor();
					((CampoDisplay)cCodigoPlano).setValorAtual(codPlano);
					CSIDebug.println("MicBrowserPlanos::processa -> codPlano = "+codPlano);
				}else
					CSIDebug.println("MicBrowserPlanos::processa -> num col < 1");
			
			}
			else
				CSIDebug.println("MicBrowserPlanos::processa -> Line = null ( Nenhum item selecionado) ");
				
		} catch (ExcecaoLocal e) {
			/* Falhou na busca*/
			
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao(
					"Dado inválido",
					new ExcecaoObjetoInvalido(),componente.getEstadoMacroOperacao(),
					new String[] {this.getClass().getName()},
					componente.getNumeroTransacao(),
					componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
			// The caught ExcecaoLocal is not forwarded; a new ExcecaoObjetoInvalido is attached
			// instead.
			componente.trataExcecaoMic(transacaoErro,"ERRO_DADO_INVALIDO");
			
			return ALTERNATIVA_DOIS;
		}
		// Only the presence of a row decides the result: for example, a row with zero columns
		// still gives DEFAULT, while cancelling the browser gives ALTERNATIVA_UM.
		if (line!=null)
		{
			CSIDebug.println("MicBrowserPlanos::processa -> selecionou linhas ( Vou retornar DEFAULT )");
			return DEFAULT;		
		}
		else
		{
			CSIDebug.println("MicBrowserPlanos::processa -> nao selecionou linhas ( vou retornar DEFAULT )");
			return ALTERNATIVA_UM;		
		}
	} 
}
