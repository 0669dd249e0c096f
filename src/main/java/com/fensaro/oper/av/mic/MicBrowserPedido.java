/*
 * Opens a filtered browser of sales orders, searched by customer name. When a row is chosen, it
 * writes the order number from column 0 into the NUMERO_PEDIDO field of the AV dictionary. For the
 * VISUALIZAR_PEDIDO event the current operator is cleared before the browser opens. Unlike the
 * store and payment-form browsers, the dictionary field is looked up only after a row has been
 * returned, so a missing field is reported only when something was selected. The result is 0 when
 * a row was selected, 1 when play returned null, and 2 after an error was passed to
 * trataExcecaoMic.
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
  * Chama o browser para visualizar pedidos de venda
  */

public class MicBrowserPedido extends MicroOperacao
{
	public int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao)
	{
		// line is declared here so it can be checked after the browser try block ends.
		AV av = null;
		InterfaceLine line = null;	
		
		try
		{	           	
			av  = (AV)componente;        		
		}
		catch (ClassCastException e)
		{
			TransacaoErroDadoInvalido transacaoErro;

			ExcecaoObjetoInvalido ex =  new ExcecaoObjetoInvalido();							

			transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inválido", ex,
				componente.getEstadoMacroOperacao(), 
				new String[]{getClass().getName()}, componente.getNumeroTransacao(), 
				componente.getConfiguracao().getNumeroComponente(), 
				componente.getConfiguracao().getCodigoLoja());
		    componente.trataExcecaoMic(transacaoErro, "ERRO_DADO_INVALIDO");
			// 2 is the error result; the caller sees 0 or 1 only when no error occurred.
			return 2;
		}		
		
		// Only this event clears the current operator; any other event keeps it while the browser
		// is open.
		if (evento.getIdEvento().equals("VISUALIZAR_PEDIDO"))
		{
			av.setOperadorAtual(null);
		}

			//Pega o frame principal
		GerenciadorFramesCSI gerFrame = componente.getGerenciadorFrames();
		
			//  Pega a fonte de dados do browser
	   	InterfaceDataSourceGui cliDataSource;
		cliDataSource = av.getClienteBuscaDados();
		
		MensagensAV constantesAV = new MensagensAV();   		  		
		// Single search option: the LA_NOME_CLIENTE label at index 0 pairs with BUSCA_PEDIDO_VENDA
		// at index 0 of listaCod.
		String[] listaOpcoes = new String[1];
		listaOpcoes[0] = constantesAV.getMsg(LA_NOME_CLIENTE, "");
				
		String[] listaCod  = new String[1];
		listaCod[0] = "BUSCA_PEDIDO_VENDA";
		
		// Starting empty means a returned row with no columns still writes an empty order number
		// into NUMERO_PEDIDO further down.
		String numPedido = "";
		String statusPedido = "";
		
		try
		{
			CSIBrowserConsulta browserConsulta = new CSIBrowserConsulta( cliDataSource, listaOpcoes, listaCod, constantesAV);
			// Filtered search lets the user narrow the orders before choosing.
			browserConsulta.setBuscaFiltrada(true);
			browserConsulta.settitulo( constantesAV.getMsg(TITULO_BROWSER_PEDIDO,""));

			// Define o caminho base das imagens do browser
			CSIBrowserConsulta.setCaminhoBase(constantesAV.getUrlImagens());

			
			// The image base path was set on the class just above, before play shows the browser
			// over the main frame; play returns the chosen row or null.
			line = browserConsulta.play(gerFrame.getFrame());
					
				// Vou verifica a line retornada.
				
			if(line != null  )
			{
				CSIDebug.println("MicBrowserPedido::processa ->"+ 
						"line.getQtdeColunas(): " + line.getQtdeColunas());
				  
				if( line.getQtdeColunas() > 0)
				{
					// Column 0 holds the order number and column 1 the status, and both are read
					// as DadoString.
					numPedido = ((DadoString)(line.getDado(0))).getValor();					
					statusPedido = ((DadoString)(line.getDado(1))).getValor();					
					// Surrounding spaces are removed before the status is printed between angle
					// brackets.
					statusPedido = statusPedido.trim();	
					
					CSIDebug.println("MicBrowserPedido::processa"+
									" -> numero pedido: "+ numPedido);
					CSIDebug.println("MicBrowserPedido::processa"+
									" -> descricao (status) = <"+
									statusPedido + ">");
				}
				else
					CSIDebug.println("MicBrowserPedido::processa"+ 
									" -> Nenhum item selecionado");        				
			}
			else
				CSIDebug.println("MicBrowserPedido::processa -> Line = null");        				
		}
		catch (ExcecaoLocal e)
		{
			TransacaoErroDadoInvalido transacaoErro;

			ExcecaoObjetoInvalido ex =  new ExcecaoObjetoInvalido();
							
			// The error transaction carries a new ExcecaoObjetoInvalido, not the caught
			// ExcecaoLocal.
			transacaoErro = TransacaoErroDadoInvalido.getTransacao("Dado inválido", ex,
				componente.getEstadoMacroOperacao(), 
				new String[]{getClass().getName()}, componente.getNumeroTransacao(), 
				componente.getConfiguracao().getNumeroComponente(), 
				componente.getConfiguracao().getCodigoLoja());
		    componente.trataExcecaoMic(transacaoErro, "ERRO_DADO_INVALIDO");
			return 2;
		} 
	// fim do catch
		if(line != null  )
			{
			
			//  Pega o dicionario do AV
			Dicionario dic =  av.getDicionario();
			// The dictionary is read only on this path, after a row was returned.
			ConjuntoCampo conj = dic.getConjuntoCampos();
		
			// Pega o campo que armazenara o numero do pedido
			CampoCompleto cNumeroPedido = null;
			try
			{
			// The lookup and the write share one try, so a missing NUMERO_PEDIDO field returns 2
			// even though the user already chose an order.
			cNumeroPedido = (CampoCompleto)conj.getCampo("NUMERO_PEDIDO");
			((CampoDisplay)cNumeroPedido).setValorAtual(numPedido);			 
			}
			catch(ExcecaoCampoNaoEncontrado e)
			{
				TransacaoErroDadoInvalido transacaoErro;
				transacaoErro = transacaoErro = TransacaoErroDadoInvalido.getTransacao("Campo do dicionário não encontrado", e,
					componente.getEstadoMacroOperacao(), 
					new String[]{getClass().getName()}, componente.getNumeroTransacao(), 
					componente.getConfiguracao().getNumeroComponente(), 
					componente.getConfiguracao().getCodigoLoja());
			    // After the cast av is the same object as componente, so this uses the same
			    // handler as the other error paths.
			    av.trataExcecaoMic(transacaoErro, "ERRO_CAMPO_INEXISTENTE");
				CSIDebug.println("MicBrowserPedido::processa -> campo nao encontrado");
				return 2;
			}
			
			CSIDebug.println("MicBrowserPedido::processa ->"+
							" selecionou linhas ( Vou retornar DEFAULT )");							
			// 0 means a row was returned and its order number, possibly empty, is now in
			// NUMERO_PEDIDO.
			return 0;
		}
		else 	
		{
			CSIDebug.println("MicBrowserPedido::processa ->"+ 
							" nao selecionou linhas ( vou retornar DEFAULT )");							
			// No row was returned, so the field is left as it was and 1 is returned.
			return 1;
		}
	}
	/**
	 * Message keys resolved through MensagensAV.getMsg with an empty default.
	 */
	private static String LA_NUM_PEDIDO = "LA_NUM_PEDIDO";
	private static String TITULO_BROWSER_PEDIDO = "TITULO_BROWSER_PEDIDO";
	private static String LA_NOME_CLIENTE = "LA_NOME_CLIENTE";
}
