/*
 * Opens a filtered search browser over the AV's data source for payment forms. When the user picks
 * a row, it copies the first column of that row into the FORMA_PEDIDO field of the AV dictionary.
 * processa casts the component to AV first, then resolves the target field before showing any
 * screen, so a missing field stops the operation before the browser opens. The result is 0 when
 * the browser returned a row, 1 when it returned null, and 2 after an error has been reported
 * through trataExcecaoMic.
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
 * Chama o browser de formas de recebimento
 */
public class MicBrowserFormasRecebimento extends MicroOperacao
{
	
	/**
	 * 	
	 * 0 -> ha um item selecionado
	 * 1 -> nao ha item selecionado
	 */
	public int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao)
	{        
        // Stays null until the cast succeeds; every path past the catch below uses av as the AV
        // view of componente.
        AV av = null;
    	try
    	{
			av  = (AV)componente;        		
		}
		catch (ClassCastException e)
		{
			TransacaoErroDadoInvalido transacaoErro;

			ExcecaoObjetoInvalido ex =  new ExcecaoObjetoInvalido();
					
 		
 		
			// Builds an invalid-data error transaction from the component's macro-operation state,
			// transaction number, component number and store code, with this class name as the
			// single message argument.
			transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inválido", ex,
				componente.getEstadoMacroOperacao(), 
				new String[]{getClass().getName()}, componente.getNumeroTransacao(), 
				componente.getConfiguracao().getNumeroComponente(), 
				componente.getConfiguracao().getCodigoLoja());
		    componente.trataExcecaoMic(transacaoErro, "ERRO_DADO_INVALIDO");
    		// 2 is the error result, kept apart from the 0 and 1 selection results so the caller
    		// can tell failure from an empty choice.
    		return 2;
		}

			//Pega o frame principal
		GerenciadorFramesCSI gerFrame = componente.getGerenciadorFrames();
			//  Pega o dicionario do AV
		Dicionario dic = av.getDicionario();
		// The field set is read before the browser opens, so a dictionary without FORMA_PEDIDO
		// fails here without showing a screen.
		ConjuntoCampo conj = dic.getConjuntoCampos();
		
			// Pega o campo que armazenara o codigo da forma de recebimento
		CampoCompleto cCodigoForma = null;
		try
		{
		// The cast assumes the dictionary stores this key as a CampoCompleto; it is later treated
		// as a CampoDisplay to receive the chosen code.
		cCodigoForma = (CampoCompleto)conj.getCampo("FORMA_PEDIDO");
		}
		catch(ExcecaoCampoNaoEncontrado e)
		{
			TransacaoErroDadoInvalido transacaoErro;
			transacaoErro = transacaoErro = TransacaoErroDadoInvalido.getTransacao("Campo do dicionário não encontrado", e,
				componente.getEstadoMacroOperacao(), 
				new String[]{getClass().getName()}, componente.getNumeroTransacao(), 
				componente.getConfiguracao().getNumeroComponente(), 
				componente.getConfiguracao().getCodigoLoja());
		    componente.trataExcecaoMic(transacaoErro, "ERRO_CAMPO_INEXISTENTE");
			CSIDebug.println("MicBrowserFormasRecebimento::processa -> campo nao encontrado");
			return 2;
		}
		
		InterfaceLine line = null;
		   
			// Pega a fonte de dados do browser
   		InterfaceDataSourceGui cliDataSource;
		// The browser queries through this client rather than the component directly.
		cliDataSource = av.getClienteBuscaDados();

		MensagensAV constantesAV = new MensagensAV();   		  		

		// listaOpcoes and listaCod are parallel arrays: the label at index 0 goes with the query
		// code at index 0, so a new search option needs an entry in both.
		String[] listaOpcoes = new String[1];
		listaOpcoes[0] = constantesAV.getMsg(LA_FORMAS, "");
				
		String[] listaCod  = new String[1];
		listaCod[0] = "BUSCA_FORMAS_RECEBIMENTOS";
	
		try
		{
			CSIBrowserConsulta browserConsulta = new CSIBrowserConsulta( cliDataSource, listaOpcoes, listaCod, constantesAV);
			// Filtered search lets the user narrow the list before choosing.
			browserConsulta.setBuscaFiltrada(true);
			browserConsulta.settitulo( constantesAV.getMsg(TITULO_BROWSER_FORMAS,""));
			
			// play shows the browser over the main frame and returns the chosen row, or null when
			// nothing was chosen; both checks below rely on that null.
			line = browserConsulta.play(gerFrame.getFrame());

			CSIDebug.println("MicBrowserFormasRecebimento::processa -> depois do play");
				// Vou verifica a line retornada.
				
			if (line != null  )
			{
				
				CSIDebug.println("MicBrowserFormasRecebimento::processa ->line.getQtdeColunas(): " + line.getQtdeColunas());
				  
				// A row with no columns leaves FORMA_PEDIDO unchanged but still ends with result
				// 0, since the final check looks only at line being non-null.
				if( line.getQtdeColunas() > 0)
				{
				
					// Column 0 must hold a DadoString with the payment-form code; the value is
					// written to the field as is, without trimming.
					String codForma = ((DadoString)(line.getDado(0))).getValor();
	
					((CampoDisplay)cCodigoForma).setValorAtual(codForma);		 
					
					CSIDebug.println("MicBrowserFormasRecebimento::processa -> codForma:= " + codForma);   					
				}
				else
					CSIDebug.println("MicBrowserFormasRecebimento::processa -> num col < 2");        				
			}
			else
				CSIDebug.println("MicBrowserFormasRecebimento::processa -> Line = null ( Nenhum item selecionado) ");        				
		}
		catch (ExcecaoLocal e)
		{
			TransacaoErroDadoInvalido transacaoErro;

			// The caught ExcecaoLocal is not passed on; a new ExcecaoObjetoInvalido goes into the
			// transaction instead.
			ExcecaoObjetoInvalido ex =  new ExcecaoObjetoInvalido();
							
			transacaoErro = TransacaoErroDadoInvalido.getTransacao("Dado inválido", ex,
				componente.getEstadoMacroOperacao(), 
				new String[]{getClass().getName()}, componente.getNumeroTransacao(), 
				componente.getConfiguracao().getNumeroComponente(), 
				componente.getConfiguracao().getCodigoLoja());
		    componente.trataExcecaoMic(transacaoErro, "ERRO_DADO_INVALIDO");
			return 2;
		} 
	// fim do catch
		// Verifica se o browser retornou uma linha selecionada
									
		if(line != null  )
 		{
 			CSIDebug.println("MicBrowserFormasRecebimento::processa -> selecionou linhas ( Vou retornar DEFAULT )");							
			// Reached only when play returned a row, whether or not a code was copied.
			return 0;
 		}
 		else 	
		{
 			CSIDebug.println("MicBrowserFormasRecebimento::processa -> nao selecionou linhas ( vou retornar DEFAULT )");							
			return 1;
 		}
	}
	
	/**
	 * Message keys resolved through MensagensAV.getMsg with an empty default, for the
	 * search-option label and the browser title.
	 */
	public static String LA_FORMAS = "LA_FORMAS";
	public static String TITULO_BROWSER_FORMAS = "TITULO_BROWSER_FORMAS";
	
		
}
