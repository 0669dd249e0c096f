/*
 * Resolves the description for a unit product code typed into a browse field and reports failures
 * in localized error dialogs. Unlike the product listener, it never looks up an external code.
 * getDescricaoAssociada reformats the input with its check digit on every call, writes that form
 * into the browse integrator, and queries buscaDescricaoProdutoNormal with the digits before the
 * check digit. Error texts come from getConstantes, which loads them on first use and caches them
 * for later errors. sinalizaAlteracaoCodigo clears the integrator when no description was typed.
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

/**
 * Descrição:
 * A seguinte classe é reponsável se tratar os erros e a busca de descrição 
 * para o browseIntegrator do Produto Unitário.
 */
public class ListenerBrowseIntegratorProdutoUnitario implements InterfaceListenerBrowserIntegrator{

	
	/**
	 * Stays null until the first error dialog is needed; getConstantes then fills it once and
	 * reuses it.
	 */
	private ColecaoConstante constantes = null;
	
	private InterfaceMensagensInternacionalizacao internacionalizacao;
	
	private IntDescricoesGui cliDescricoes;
		
	private CSIMessageManager msgManager;
	
	/**
	 * getDescricaoAssociada calls setCodigo on this integrator before any check, so it must be set
	 * before a lookup.
	 */
	private CSIBrowserIntegrator browserIntegrator = null;	
	
	
	//CONSTANTES
	private static final String PRODUTO_INEXISTENTE 			= "PRODUTO_INEXISTENTE";
	private static final String CODIGO_MSG_ERRO_COMUNICACAO		= "MSG_ERRO_007";
	private static final String CODIGO_MSG_ERRO_BD				= "MSG_ERRO_005";
	private static final String CODIGO_MSG_ERRO_EVE_NAO_AUT		= "MSG_ERRO_012";
	private static final String TITULO_JANELA_ERRO				= "MSG_ERRO_001";
	private static final String BOTAO_OK						= "MSG_BT_01";	
	

	/**
	 * ListenerBrowseIntegratorProdutoUnitario standard constructor.
	 */
	public ListenerBrowseIntegratorProdutoUnitario(InterfaceMensagensInternacionalizacao inter, 
			IntDescricoesGui	cliDesc, CSIMessageManager msg, CSIBrowserIntegrator b) {
		
		super();
		this.internacionalizacao = inter;
		this.cliDescricoes = cliDesc;
		this.msgManager = msg;
		this.setBrowserIntegrator(b);
	}

	
	/**
	 * Drops every non-digit and puts a hyphen before the last digit. For example, "98 765 4" gives
	 * "98765-4", a single digit "3" gives "-3", and input with no digits gives an empty string.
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
		// Loads the six keys with one getMsgs call for the session that is current at that moment;
		// later calls reuse the cached collection.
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

	CSIDebug.println( "#### ListenerBrowserIntegratorProdutounitario.getDescricaoAssociada(String) ##INICIO##", 1 );

	String result = "";
	
	String valorFormatado = "";
	
	

	valorFormatado = formataComDigitoVerificador(codigo);

	// The field shows the reformatted code even when the lookup later fails; for "abc" it is set
	// to an empty string.
	getBrowserIntegrator().setCodigo(valorFormatado);		
	
	// Only a code with no digits reaches this branch, because one digit already formats to a
	// two-character string such as "-4"; the not-found dialog is shown and an empty description
	// returned.
	if ( valorFormatado.length() <= 1 ){
		try{
			String titulo = this.getConstantes().busca(TITULO_JANELA_ERRO);
			String mensagem = this.getConstantes().busca(PRODUTO_INEXISTENTE);
			String botao = this.getConstantes().busca(BOTAO_OK);
			this.msgManager.mostraMensagemErro(mensagem, titulo, botao);
		}catch(ExcecaoObjetoInexistente e2){}
		
		return result;			
	}
	
	String valor = " ";
	if ( valorFormatado.trim().length() > 0 ){
		valorFormatado = valorFormatado.trim();
		
		String digito = new Character( valorFormatado.charAt( valorFormatado.length() - 1 ) ).toString();
		
		// Cuts off the hyphen and check digit, so "98765-4" yields "98765"; the server receives
		// this unpadded value, not the padded copy below.
		valor = valorFormatado.substring( 0 , valorFormatado.length() - 2 );
	}

	//Busco diretamente no server
	
	valorFormatado = StringUtil.completaString( valor.trim(), 10, '0', true );
		
	
			
	// The ten-character padded copy is parsed only to gate the call: a value of zero or less skips
	// the server and leaves result empty without any dialog.
	int codigoFormatado = new Integer( valorFormatado ).intValue();
	
	
	
	try{
		
		if ( codigoFormatado > 0 ){
			result = cliDescricoes.buscaDescricaoProdutoNormal( valor, internacionalizacao.getIdSessao() );
		}
		
	}catch(ExcecaoObjetoInexistente e){
		// Missing product, invalid check digit and invalid code all show the not-found message,
		// while communication, database and authorization errors show their own texts. If busca
		// cannot find one of the texts, the dialog is suppressed and result stays empty.
		try{
			String titulo = this.getConstantes().busca(TITULO_JANELA_ERRO);
			String mensagem = this.getConstantes().busca(PRODUTO_INEXISTENTE);
			String botao = this.getConstantes().busca(BOTAO_OK);
			this.msgManager.mostraMensagemErro(mensagem, titulo, botao);
		}catch(ExcecaoObjetoInexistente e2){}
	}	 catch (ExcecaoComunicacaoComServidor e) {
	
	try{
		String titulo = this.getConstantes().busca(TITULO_JANELA_ERRO);
		String mensagem = this.getConstantes().busca(CODIGO_MSG_ERRO_COMUNICACAO);
		String botao = this.getConstantes().busca(BOTAO_OK);
		this.msgManager.mostraMensagemErro(mensagem, titulo, botao);
	}catch(ExcecaoObjetoInexistente e2){}
			
}	catch (ExcecaoErroCAD e) {
	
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
}catch(ExcecaoCodigoInvalido e){
try{
	String titulo = this.getConstantes().busca(TITULO_JANELA_ERRO);
	String mensagem = this.getConstantes().busca(PRODUTO_INEXISTENTE);
	String botao = this.getConstantes().busca(BOTAO_OK);
	this.msgManager.mostraMensagemErro(mensagem, titulo, botao);
}catch(ExcecaoObjetoInexistente e2){}
}		



	

	
	CSIDebug.println( "#### ListenerBrowserIntegratorProdutounitario.getDescricaoAssociada(String) ##FIM##", 1 );
	return result;

}


/**
 * Sets the browserIntegrator.
 * @param browserIntegrator The browserIntegrator to set
 */
public void setBrowserIntegrator(CSIBrowserIntegrator browserIntegrator) {
	this.browserIntegrator = browserIntegrator;
}


/**
 * Nothing changes when a description was typed. Otherwise the integrator is cleared, or, if there
 * is none, an empty-code lookup runs.
 */
public void sinalizaAlteracaoCodigo(boolean existeDescricaoDigitada)
{

        if (!existeDescricaoDigitada)
            if (this.getBrowserIntegrator() != null){
                this.getBrowserIntegrator().limpa();
            }                
            else{
                
                this.getDescricaoAssociada("");
            }
            
	
}

/**
 * Pressing Enter is ignored by this listener.
 */
public void sinalizaEnterTeclado() {
	
}

}
