/*
 * Resolves the description shown next to a product code typed into a browse field, and reports
 * lookup failures in localized error dialogs. getDescricaoAssociada first asks the description
 * service for the code as an external code. If that product is missing, it reformats the code with
 * its check digit, writes that form back into the browse integrator, and retries with the digits
 * before the check digit. Titles, messages and button labels are loaded by getConstantes on the
 * first error and cached in constantes after that. sinalizaAlteracaoCodigo clears the integrator
 * when the user has typed no description.
 */
package com.fensaro.components.gui.telaProduto;

import com.fensaro.info.identificacoes.ExcecaoCodigoInvalido;
import com.fensaro.info.identificacoes.ExcecaoDigitoInvalido;
import com.fensaro.info.tiposGerais.ColecaoConstante;
import com.fensaro.services.comm.interfacesGui.IntDescricoesGui;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.gui.dataInput.CSIMessageManager;
import com.fensaro.services.gui.integratorBeans.CSIBrowserIntegrator;
import com.fensaro.services.gui.integratorBeans.InterfaceListenerBrowserIntegrator;
import com.fensaro.services.internationalization.server.InterfaceMensagensInternacionalizacao;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

public class ListenerBrowseIntegratorProduto implements InterfaceListenerBrowserIntegrator{

	
	/**
	 * Holds the six localized texts; it stays null until getConstantes runs, and that happens only
	 * when an error dialog is about to be built.
	 */
	private ColecaoConstante constantes = null;
	
	private InterfaceMensagensInternacionalizacao internacionalizacao;
	
	private IntDescricoesGui cliDescricoes;
		
	private CSIMessageManager msgManager;
	
	/**
	 * Must be set before getDescricaoAssociada runs, because that method calls setCodigo on it
	 * without a null check.
	 */
	private CSIBrowserIntegrator browserIntegrator = null;	
	
	
	//CONSTANTES
	private static final String PRODUTO_INEXISTENTE 			= "PRODUTO_INEXISTENTE";
	/**
	 * Keys sent to the internationalization service in getConstantes and then passed to busca;
	 * each dialog uses TITULO_JANELA_ERRO and BOTAO_OK plus one message key.
	 */
	private static final String CODIGO_MSG_ERRO_COMUNICACAO		= "MSG_ERRO_007";
	private static final String CODIGO_MSG_ERRO_BD				= "MSG_ERRO_005";
	private static final String CODIGO_MSG_ERRO_EVE_NAO_AUT		= "MSG_ERRO_012";
	private static final String TITULO_JANELA_ERRO				= "MSG_ERRO_001";
	private static final String BOTAO_OK						= "MSG_BT_01";	
	

	/**
	 * ListenerBrowseIntegratorProduto standard constructor.
	 */
	public ListenerBrowseIntegratorProduto(InterfaceMensagensInternacionalizacao inter, 
			IntDescricoesGui	cliDesc, CSIMessageManager msg, CSIBrowserIntegrator b) {
		
		super();
		this.internacionalizacao = inter;
		this.cliDescricoes = cliDesc;
		this.msgManager = msg;
		this.setBrowserIntegrator(b);
	}

	
	/**
	 * Keeps the digits of codigo in order, drops every other character, and puts a hyphen before
	 * the last digit, which is treated as the check digit. For example, "12.345/6" gives digits
	 * "123456" and returns "12345-6", "7" returns "-7", and input with no digits returns an empty
	 * string. codigo must not be null.
	 */
	private String formataComDigitoVerificador( String codigo ){

		CSIDebug.println( "#### ListenerBrowserIntegratorProduto.formataComDigitoVerificador(String) ##INICIO##", 1 );
		
		String codigoSoDigitos	= "";
		String resultado		= "";

		for( int i=0; i<codigo.length(); i++ ){
			
			if( Character.isDigit( codigo.charAt( i ) ) )
				codigoSoDigitos = codigoSoDigitos + codigo.charAt( i );
		}

		CSIDebug.println( "\tcodigoSoDigitos = " + codigoSoDigitos, 3 );
		
		//sem digitos nao ha digito verificador a separar
		if( codigoSoDigitos.length() == 0 )
			return resultado;
		
		resultado = codigoSoDigitos.substring( 0 , codigoSoDigitos.length() - 1 ) + "-" + 
			codigoSoDigitos.charAt( codigoSoDigitos.length() - 1 );
			
		CSIDebug.println( "\tresultado = " + resultado, 3 );
		CSIDebug.println( "#### ListenerBrowserIntegratorProduto.formataComDigitoVerificador(String) ##FIM##", 1 );
		
		return resultado;
	}
	

	/**
	 * Returns the browserIntegrator.
	 * @return CSIBrowserIntegrator
	 */
	public CSIBrowserIntegrator getBrowserIntegrator() {
		return browserIntegrator;
	}


	/**
	 * Método que carrega as constantes de acordo com o idSesao. O
	 * método é do tipo Lazzy Instantiation, ou seja só será chamado
	 * quando houver necessidade.
	 */
	private ColecaoConstante getConstantes(){
		// The first call fetches all six keys in one request for the current session and stores
		// the result; later calls return the cached collection even if the session id has changed
		// since.
		if (this.constantes == null){
			
			String[] codigos = new String[]{PRODUTO_INEXISTENTE, CODIGO_MSG_ERRO_COMUNICACAO, CODIGO_MSG_ERRO_BD, CODIGO_MSG_ERRO_EVE_NAO_AUT,
											TITULO_JANELA_ERRO,BOTAO_OK};
			
			this.constantes = internacionalizacao.getMsgs(2, codigos, this.internacionalizacao.getIdSessao());
		}

		return this.constantes;
	}

/**
 * @see InterfaceListenerBrowserIntegrator#getDescricaoAssociada(String)
 */
public String getDescricaoAssociada(String codigo) {

	CSIDebug.println( "#### ListenerBrowserIntegratorProduto.getDescricaoAssociada(String) ##INICIO##", 1 );

	String result = "";

	try{
		CSIDebug.println("Entrei na busca do codigo externo");
		// Looks up the code as typed. A missing product raises ExcecaoObjetoInexistente and
		// switches to the check-digit path below; server, database and authorization errors go to
		// the outer catch blocks, which skip setCodigo and leave result empty.
		result = cliDescricoes.buscaDescricaoProdutoCodExterno( codigo, internacionalizacao.getIdSessao() );
		CSIDebug.println("Entrei na busca do codigo externo =="+result);
		this.getBrowserIntegrator().setCodigo( codigo );
	}catch (ExcecaoObjetoInexistente eoi){
		
		// For example, "0012345" becomes "001234-5", and the field then shows this hyphenated
		// form.
		String valorFormatado = formataComDigitoVerificador(codigo);

		getBrowserIntegrator().setCodigo(valorFormatado);		
		
		// A length of 0 or 1 can only be the empty result from a code with no digits, because any
		// digit yields at least "-d"; the user sees the not-found dialog and gets an empty
		// description.
		if ( valorFormatado.length() <= 1 ){
			try{
				String titulo = this.getConstantes().busca(TITULO_JANELA_ERRO);
				String mensagem = this.getConstantes().busca(PRODUTO_INEXISTENTE);
				String botao = this.getConstantes().busca(BOTAO_OK);
				this.msgManager.mostraMensagemErro(mensagem, titulo, botao);
			}catch(ExcecaoObjetoInexistente e2){}
			
			return result;			
		}

		//a busca no server usa o codigo sem o digito verificador
		String valor = " ";
		if ( valorFormatado.trim().length() > 0 ){
			valorFormatado = valorFormatado.trim();
			
			String digito = new Character( valorFormatado.charAt( valorFormatado.length() - 1 ) ).toString();
			
			// Removes the hyphen and check digit, so "001234-5" leaves "001234", and this unpadded
			// value is what the server receives.
			valor = valorFormatado.substring( 0 , valorFormatado.length() - 2 );
		}

		//Busco diretamente no server
		valorFormatado = StringUtil.completaString( valor.trim(), 10, '0', true );
				
		// The padded copy is parsed only to test its numeric value; when it is not greater than
		// zero, no server call is made and no dialog appears, so result stays empty.
		int codigoFormatado = new Integer( valorFormatado ).intValue();
		
		try{
			
			if ( codigoFormatado > 0 ){
				result = cliDescricoes.buscaDescricaoProduto( valor, internacionalizacao.getIdSessao() );
			}
		}catch(ExcecaoObjetoInexistente e){
			// Missing product, invalid code and invalid check digit all show the not-found
			// message, while communication, database and authorization errors show their own
			// texts. If busca cannot find one of the three texts, the dialog is skipped silently.
			try{
				String titulo = this.getConstantes().busca(TITULO_JANELA_ERRO);
				String mensagem = this.getConstantes().busca(PRODUTO_INEXISTENTE);
				String botao = this.getConstantes().busca(BOTAO_OK);
				this.msgManager.mostraMensagemErro(mensagem, titulo, botao);
			}catch(ExcecaoObjetoInexistente e2){}
		}catch(ExcecaoCodigoInvalido e){
			try{
				String titulo = this.getConstantes().busca(TITULO_JANELA_ERRO);
				String mensagem = this.getConstantes().busca(PRODUTO_INEXISTENTE);
				String botao = this.getConstantes().busca(BOTAO_OK);
				this.msgManager.mostraMensagemErro(mensagem, titulo, botao);
			}catch(ExcecaoObjetoInexistente e2){}
		} catch (ExcecaoComunicacaoComServidor e) {
			
			eoi.printStackTrace();
			
			try{
				String titulo = this.getConstantes().busca(TITULO_JANELA_ERRO);
				String mensagem = this.getConstantes().busca(CODIGO_MSG_ERRO_COMUNICACAO);
				String botao = this.getConstantes().busca(BOTAO_OK);
				this.msgManager.mostraMensagemErro(mensagem, titulo, botao);
			}catch(ExcecaoObjetoInexistente e2){}
					
		} catch (ExcecaoErroCAD e) {
			
			try{
				String titulo = this.getConstantes().busca(TITULO_JANELA_ERRO);
				String mensagem = this.getConstantes().busca(CODIGO_MSG_ERRO_BD);
				String botao = this.getConstantes().busca(BOTAO_OK);
				this.msgManager.mostraMensagemErro(mensagem, titulo, botao);
			}catch(ExcecaoObjetoInexistente e2){}
			
		}catch(ExcecaoEventoNaoAutorizado e){
			try{
				String titulo = this.getConstantes().busca(TITULO_JANELA_ERRO);
				String mensagem = this.getConstantes().busca(CODIGO_MSG_ERRO_EVE_NAO_AUT);
				String botao = this.getConstantes().busca(BOTAO_OK);
				this.msgManager.mostraMensagemErro(mensagem, titulo, botao);
			}catch(ExcecaoObjetoInexistente e2){}
		} catch( ExcecaoDigitoInvalido e ){
			try{
				String titulo = this.getConstantes().busca(TITULO_JANELA_ERRO);
				String mensagem = this.getConstantes().busca(PRODUTO_INEXISTENTE);
				String botao = this.getConstantes().busca(BOTAO_OK);
				this.msgManager.mostraMensagemErro(mensagem, titulo, botao);
			}catch(ExcecaoObjetoInexistente e2){}
		}		
	} catch(ExcecaoErroCAD e){
		try{
			String titulo = this.getConstantes().busca(TITULO_JANELA_ERRO);
			String mensagem = this.getConstantes().busca(CODIGO_MSG_ERRO_BD);
			String botao = this.getConstantes().busca(BOTAO_OK);
			this.msgManager.mostraMensagemErro(mensagem, titulo, botao);
		}catch(ExcecaoObjetoInexistente e2){}
	}catch(ExcecaoEventoNaoAutorizado e){
		try{
			String titulo = this.getConstantes().busca(TITULO_JANELA_ERRO);
			String mensagem = this.getConstantes().busca(CODIGO_MSG_ERRO_EVE_NAO_AUT);
			String botao = this.getConstantes().busca(BOTAO_OK);
			this.msgManager.mostraMensagemErro(mensagem, titulo, botao);
		}catch(ExcecaoObjetoInexistente e2){}
	}catch (ExcecaoComunicacaoComServidor e) {		
		try{
			String titulo = this.getConstantes().busca(TITULO_JANELA_ERRO);
			String mensagem = this.getConstantes().busca(CODIGO_MSG_ERRO_COMUNICACAO);
			String botao = this.getConstantes().busca(BOTAO_OK);
			this.msgManager.mostraMensagemErro(mensagem, titulo, botao);
		}catch(ExcecaoObjetoInexistente e2){}				
	}

	return result;

}


/**
 * Sets the browserIntegrator.
 * @param browserIntegrator The browserIntegrator to set
 */
public void setBrowserIntegrator(CSIBrowserIntegrator browserIntegrator) {
	this.browserIntegrator = browserIntegrator;
}


public void sinalizaAlteracaoCodigo(boolean existeDescricaoDigitada)
{

        // Nothing happens when a description was typed. Otherwise the integrator is cleared if one
        // is present, and without one an empty-code lookup runs; the else belongs to the inner if.
        if (!existeDescricaoDigitada)
            if (this.getBrowserIntegrator() != null){
                this.getBrowserIntegrator().limpa();
            }                
            else{
                
                this.getDescricaoAssociada("");
            }
            
	
}

/**
 * Pressing Enter has no effect in this listener.
 */
public void sinalizaEnterTeclado() {
	
}

}
