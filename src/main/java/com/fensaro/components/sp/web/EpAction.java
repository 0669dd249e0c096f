/*
 * Base Struts DispatchAction that routes requests to handler methods and gives them shared
 * helpers. These helpers write an operation result and icon into request attributes, open and
 * close a data-layer transaction, blank out whitespace-only strings, and fetch the user session
 * stored under the "SESSAO" session attribute. The transaction helpers keep no state of their own;
 * each call fetches the bank object from FabricaDALEP.getBancoEP(), so pairing a begin with a
 * commit or rollback is left to the caller.
 */
package com.fensaro.components.sp.web;

import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.parametrizacoes.ExcecaoTipoComponenteInvalido;
import com.fensaro.info.usuarios.Usuario;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADOpcaoInvalida;
import com.fensaro.services.dal.excecoes.ExcecaoCADTransacaoEmAndamento;
import com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.actions.DispatchAction;

/**
 * <p>Classe base de <code>Action</code>s de projetos que utilizam o Framework CSI.</p>
 *
 */
public class EpAction extends DispatchAction
{   
    public static final String ESTADO_ATUAL           = "estadoAtual";
    public static final String ESTADO_INICIAL         = "inicial";
    public static final String ESTADO_EXISTENTE       = "existente";
    public static final String ESTADO_INEXISTENTE     = "inexistente";
    
    /**
     * Prefixes put in front of the message text stored under RESULTADO_OPERACAO, so the one
     * attribute carries both the outcome and the text; for example, adicionarMensagemErro(request,
     * "x") stores "ERRO#x".
     */
    public static final String TOKEN_ERRO_EP     	  = "ERRO#";
    public static final String TOKEN_SUCESSO_EP       = "SUCESSO#";
    public static final String RESULTADO_OPERACAO     = "RESULTADO_OPERACAO";
    public static final String CHAVE_INCLUSAO_SUCESSO = "INC_OK";
    public static final String CHAVE_ALTERACAO_SUCESSO= "ALT_OK";
    public static final String CHAVE_EXCLUSAO_SUCESSO = "EXC_OK";

 	/**
 	 * Request attribute names under which the icon file names below are stored; error and success
 	 * use separate keys, so both can end up set on the same request.
 	 */
 	public static final String STRING_ICON_SUCESSO = "ICON_SUCESSO";
 	public static final String STRING_ICON_ERRO 	 = "ICON_ERRO";
 	
 	public static final String NOME_ICON_SUCESSO  	 = "smile.gif";
 	public static final String NOME_ICON_ERRO 		 = "erro.gif";    
 	
 	private static final String DESCRICAO_OBJETO = "Informação";
    
 	/**
	 * @see org.apache.struts.actions.DispatchAction#execute
	 */
	public ActionForward execute(
		ActionMapping mapping,
		ActionForm form,
		HttpServletRequest request,
        HttpServletResponse response)
        throws Exception {
        
        ActionForward forward = null;
  
        // DispatchAction picks and invokes the handler method named by the request parameter
        // configured on the mapping; nothing is added before or after that call.
        forward = super.execute(mapping, form, request, response);   
        
		return forward;
	}   
 	
 	public void adicionarMensagemErro(HttpServletRequest request, String mensagem)
  	{
  	    // Error and success share this attribute, so whichever helper runs last decides the stored
  	    // result.
  	    request.setAttribute(RESULTADO_OPERACAO, TOKEN_ERRO_EP+mensagem);     
  		request.setAttribute(STRING_ICON_ERRO, NOME_ICON_ERRO);
  		
  	} //fim do metodo adicionarMensagemErro
  	
  	public void adicionarMensagemSucesso(HttpServletRequest request, String valor)
  	{
  	    request.setAttribute(RESULTADO_OPERACAO, TOKEN_SUCESSO_EP+valor);     
  		request.setAttribute(STRING_ICON_SUCESSO, NOME_ICON_SUCESSO);
  		
  	} //fim do metodo adicionarMensagemSucesso


	public void beginTransaction() throws ExcecaoCADTransacaoEmAndamento, ExcecaoCADOpcaoInvalida, ExcecaoCADFatal
	{
		// 7: bloco transacional
		FabricaDALEP.getBancoEP().beginTransaction(7);
		
	} //fim do metodo beginTransaction



    
    public void commitTransaction() throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento
    {
        FabricaDALEP.getBancoEP().commitTransaction();
        
    } //fim do metodo commitTransaction


    public void rollbackTransaction() throws ExcecaoCADTransacaoEmAndamento, ExcecaoCADOpcaoInvalida, ExcecaoCADFatal
    {
        FabricaDALEP.getBancoEP().rollbackTransaction();
        
    } //fim do metodo rollbackTransaction

	    
    /**
     * Turns a null, empty or whitespace-only string into null and returns any other value
     * unchanged and untrimmed: "  " gives null, while " a " stays " a ".
     */
    public static String tratarString(String valor)
    {
  	    if ((valor != null) && 
  	        ("".equals(valor.trim())))
  	    {
  	        valor = null;
  	    }
  		return valor;  		
  		
  	} //fim do metodo tratarString    

    /**
     * Metodo que retorna o usuario atualmente logado no sistema
     * @param request
     * 
     * @return usuario logado no sistema.
     */    
    public Usuario getUsuarioLogado(HttpServletRequest request) {

    	Usuario usuario = null;
    	  	
    	// The session is null only when building the fallback login session failed; in that case
    	// the user is null as well.
    	SessaoComponente sessao = getSessaoUsuarioLogado(request);
    	if (sessao != null) {
    		usuario = sessao.getUsuario();  
    	}
    		   	
    	return usuario;
    	
    }
    
    /**
     * Metodo responsável por retornar a sessao do usuário logado.
     * 
     * @return sessao do usuário logado; se nao houver, uma sessao nova de login.
     * 
     * @modifies nothing
     * @effects Retorna a sessao do usuário logado do sistema.
     * */    
	public SessaoComponente getSessaoUsuarioLogado(HttpServletRequest request) {
		
		SessaoComponente sessao = null;
		
		// request.getSession() creates an HTTP session if none exists. Without a "SESSAO"
		// attribute, a new login session is built on every call and is not stored in the HTTP
		// session, so nothing carries over between calls.
		if (request.getSession().getAttribute("SESSAO") == null) {
			
			try {
		
				sessao=new SessaoComponente("login", new ParametrosInternacionalizacao(), new Data(), "00");
										
			} catch (ExcecaoDataInvalida e) {
				// A failed construction is only printed, and the method then returns null.
				e.printStackTrace();
			} catch (ExcecaoTipoComponenteInvalido e) {
				e.printStackTrace();
			} catch (ExcecaoParametroInvalido e) {
				e.printStackTrace();
			}
										
				
		} else {
			sessao = (SessaoComponente) request.getSession().getAttribute("SESSAO");
			
		}
		return sessao;
	}      
}
