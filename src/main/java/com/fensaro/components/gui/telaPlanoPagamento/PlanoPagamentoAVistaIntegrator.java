/*
 * Looks up the description of a cash payment plan for a typed code and turns each lookup failure
 * into a localized error dialog. getDescricaoAssociada calls the descriptions service with the
 * code parsed as an int and the session id. On any of four checked exceptions it reads a title, a
 * message and a button text from the constants cache, shows them through the message manager and
 * returns an empty string. The constants are loaded once, on the first error, from the
 * internationalization service. sinalizaAlteracaoCodigo reacts to a cleared code by clearing the
 * browser integrator.
 */
package com.fensaro.components.gui.telaPlanoPagamento;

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

public class PlanoPagamentoAVistaIntegrator implements InterfaceListenerBrowserIntegrator
{
	
	private InterfaceMensagensInternacionalizacao internacionalizacao;
	private IntDescricoesGui cliDescricoes;
	
	private CSIMessageManager msgManager;
	
	/**
	 * Localized texts keyed by the six codes below; null until getConstantes first loads them,
	 * then reused for the life of this object.
	 */
	private ColecaoConstante constantes = null;
	/**
	 * Browser component that is cleared when the code field is emptied; it may be null and is set
	 * by the constructor or by setBrowserIntegrator.
	 */
	private CSIBrowserIntegrator browserIntegrator = null;
	
	//Constantes de codigos internacionalizadas
	private final static String PLANO_INEXISTENTE = "PLANO_INEXISTENTE";
	private final static String CODIGO_MSG_ERRO_COMUNICACAO = "MSG_ERRO_007";
	private final static String CODIGO_MSG_ERRO_BD = "MSG_ERRO_005";
    private final static String CODIGO_MSG_ERRO_EVE_NAO_AUT = "MSG_ERRO_012";	
	private final static String TITULO_JANELA_ERRO = "MSG_ERRO_001";
	private final static String BOTAO_OK = "MSG_BT_01";
	
	public PlanoPagamentoAVistaIntegrator( InterfaceMensagensInternacionalizacao inter,IntDescricoesGui cliDesc, CSIMessageManager msg, CSIBrowserIntegrator b	)
	{
		super();
		internacionalizacao = inter;
		cliDescricoes = cliDesc;
		msgManager = msg;
		setBrowserIntegrator( b );
	}
	public CSIBrowserIntegrator getBrowserIntegrator()
	{
		return browserIntegrator;
	}
	private ColecaoConstante getConstantes()
	{
		if ( constantes == null )
		{
			// All six keys are requested together in one getMsgs call, and later lookups read the
			// returned collection by key.
			String[] codigos = new String[6];
			codigos[0] = PLANO_INEXISTENTE;
			codigos[1] = CODIGO_MSG_ERRO_COMUNICACAO;
			codigos[2] = CODIGO_MSG_ERRO_BD;
			codigos[3] = CODIGO_MSG_ERRO_EVE_NAO_AUT;
			codigos[4] = TITULO_JANELA_ERRO;
			codigos[5] = BOTAO_OK;
			constantes = internacionalizacao.getMsgs( 2,codigos,internacionalizacao.getIdSessao() );
		}
		return constantes;
	}
public String getDescricaoAssociada(String codigo) 
{

	// Stays empty unless the service returns a description, so each handled error path returns an
	// empty string.
	String result = "";
	try
	{
		result = cliDescricoes.buscaDescricaoPlanoPagamentoAVista(Integer.parseInt( codigo ),internacionalizacao.getIdSessao() );

	}
	catch (ExcecaoObjetoInexistente inexistente)
	{
	  //Mostra mensagem de Objeto Inexistente
	  try
	  {
		  // If one of these texts is missing from the constants, busca throws, the dialog is
		  // skipped and nothing is reported; the other three handlers behave the same way.
		  String tituloMsgErro = getConstantes().busca( TITULO_JANELA_ERRO );
		  String msgErro = getConstantes().busca( PLANO_INEXISTENTE );
		  String textoBotao = getConstantes().busca( BOTAO_OK );
		  msgManager.mostraMensagemErro( msgErro, tituloMsgErro, textoBotao );
	  }
	  catch ( ExcecaoObjetoInexistente ex )
	  {
		//Nao Passa
	  }
	}
	catch (ExcecaoComunicacaoComServidor servidor)
	{
	  //Mostra a mensagem de Erro de Comunicao
	  try
	  {
		  String tituloMsgErro = getConstantes().busca( TITULO_JANELA_ERRO );
		  String msgErro = getConstantes().busca( CODIGO_MSG_ERRO_COMUNICACAO );
		  String textoBotao = getConstantes().busca( BOTAO_OK );
		  msgManager.mostraMensagemErro( msgErro, tituloMsgErro, textoBotao );
	  }
	  catch ( ExcecaoObjetoInexistente ex )
	  {
		//Nao Passa
	  }


	}
	catch ( ExcecaoErroCAD cad )
	{

		 try
		 {
			String tituloMsgErro = getConstantes().busca( TITULO_JANELA_ERRO );
			String msgErro = getConstantes().busca( CODIGO_MSG_ERRO_BD );
			String textoBotao = getConstantes().busca( BOTAO_OK );
			msgManager.mostraMensagemErro( msgErro, tituloMsgErro, textoBotao );
		 }
		catch ( ExcecaoObjetoInexistente ex )
		{
		}					
	
	}
	catch ( ExcecaoEventoNaoAutorizado autorizado )
	{
	  //Mostra a mensagem de evento nao autorizado
	  try
	  {
		  
		  String tituloMsgErro = getConstantes().busca( TITULO_JANELA_ERRO );
		  String msgErro = getConstantes().busca( CODIGO_MSG_ERRO_EVE_NAO_AUT );
		  String textoBotao = getConstantes().busca( BOTAO_OK );
		  msgManager.mostraMensagemErro( msgErro, tituloMsgErro, textoBotao );
	  }
	  catch ( ExcecaoObjetoInexistente ex )
	  {
		//Nao Passa
	  }


	}			
    
	return result;

}
public void setBrowserIntegrator(CSIBrowserIntegrator browser) 
{
	browserIntegrator = browser;
	
}
public void sinalizaAlteracaoCodigo(boolean preenchido) 
{
	// Only a cleared code triggers any work; a filled code does nothing here.
	if ( preenchido == false)
	{
		if ( getBrowserIntegrator() != null )
		{
			getBrowserIntegrator().limpa();
		} 
		else
		{
			getDescricaoAssociada( "" );
		}	
	}
}
public void sinalizaEnterTeclado() 
{
}
}
