/*
 * Struts DispatchAction whose public handlers create, look up, update and delete occurrence types,
 * with the configured request parameter choosing the handler. Each handler gets the controller
 * singleton, performs one operation and forwards to the mapping named telaTipoOcorrencia. After an
 * insert, update or delete, pesquisarTodos refreshes the colecaoTipoOcorrencia session attribute,
 * and a message key is placed in the request attribute mensagem. Controller exceptions are not
 * caught here and propagate out of the handlers.
 */
package com.fensaro.components.sp.monitoramento.web;

import com.fensaro.components.sp.monitoramento.ControladorMonitoramento;
import com.fensaro.info.monitoramento.TipoOcorrencia;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;

import java.util.Collection;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.actions.DispatchAction;

public class TipoOcorrenciaAction extends DispatchAction {
	
	/**
	 * Message keys placed in the mensagem request attribute after a successful insert, update and
	 * delete respectively.
	 */
	private static final String TPOCOR03 = "TPOCOR03"; //Inclusão efetuada com 
														//sucesso!
	private static final String TPOCOR04 = "TPOCOR04"; //Alteração efetuada com 
														//sucesso!
	private static final String TPOCOR05 = "TPOCOR05"; //Exclusão efetuada com 
														//sucesso!

	public ActionForward inserir(ActionMapping mapping,
									ActionForm actionForm,
									HttpServletRequest request,
									HttpServletResponse httpServletResponse)
									throws ExcecaoObjetoJaExistente,
										   ExcecaoDadoInvalido,
										   ExcecaoErroCAD,
										   ExcecaoObjetoInexistente{
	
	   // The form is converted to a TipoOcorrencia and inserted. A duplicate code throws
	   // ExcecaoObjetoJaExistente before the list refresh and the message, so neither happens on
	   // failure.
	   ActionForward result = null;	   
	   System.out.println("<--------inserir----------->");
	 
	   
	   // The cast assumes the mapping binds this action to TipoOcorrenciaForm; any other form type
	   // throws ClassCastException.
	   TipoOcorrenciaForm tipoOcorrenciaForm = (TipoOcorrenciaForm)actionForm;
	   TipoOcorrencia tipoOcorrencia = tipoOcorrenciaForm.getTipoOcorrencia();	   
	   ControladorMonitoramento controladorMonitoramento = ControladorMonitoramento.getMyInstance();	   
	   controladorMonitoramento.inserirTipoOcorrencia(tipoOcorrencia);
	   // pesquisarTodos returns the same request object it receives, so this reassignment only
	   // chains the call after the session list is updated.
	   request = pesquisarTodos(request);	   
	   request.setAttribute("mensagem",TPOCOR03);

	   System.out.println("<--------Inserido com sucesso----------->");	   
       result = mapping.findForward("telaTipoOcorrencia");
	
	   return result;
    }
	
	/**
	 * Looks up the code from the request parameter codigo; an unknown code throws
	 * ExcecaoObjetoInexistente from the controller. On success, the found object goes into the
	 * request attribute tipoOcorrencia and the flags pesquisar and status=edicao are set for the
	 * screen; the session list is not refreshed.
	 */
	public ActionForward pesquisar(ActionMapping mapping,
								   ActionForm actionForm,
								   HttpServletRequest request,
								   HttpServletResponse httpServletResponse)
								   throws ExcecaoObjetoInexistente,
								   		  ExcecaoDadoInvalido,
										  ExcecaoErroCAD {
	
	  ActionForward result = null;	 	   
	  System.out.println("<--------pesquisar----------->");
	  ControladorMonitoramento controladorMonitoramento = ControladorMonitoramento.getMyInstance();	   
	  TipoOcorrencia tipoOcorrencia = 
	  controladorMonitoramento.pesquisarTipoOcorrencia(request.getParameter("codigo"));
      
	  request.setAttribute("tipoOcorrencia", tipoOcorrencia);	  
	  request.setAttribute("pesquisar","pesquisar");
	  request.setAttribute("status","edicao");	  

	  System.out.println("<--------pesquisado com sucesso----------->");	   	  	         
      result = mapping.findForward("telaTipoOcorrencia");			  

	  return result;
    }
	
    /**
     * Replaces the session's colecaoTipoOcorrencia with a fresh full list, creating a session if
     * none exists, and returns the request unchanged.
     */
    public HttpServletRequest pesquisarTodos(HttpServletRequest request)
												throws ExcecaoErroCAD{	

	      System.out.println("---------------------->");
		  ControladorMonitoramento controladorMonitoramento = ControladorMonitoramento.getMyInstance();
		  Collection colecaoTipoOcorrencia = controladorMonitoramento.pesquisarTodasTipoOcorrencia();
		  
		  System.out.println("::TipoOcorrenciaAction::pesquisarTodos-->colecaoTipoOcorrencia atualizada!");

		  HttpSession session = request.getSession();		 
		  session.setAttribute("colecaoTipoOcorrencia", colecaoTipoOcorrencia);		  
		  
		  System.out.println("::TipoOcorrenciaAction::pesquisarTodos--> colecaoTipoOcorrencia atualizada na sessao");	
		  System.out.println("<----------------------");
		  return request;
	}
	
	
	/**
	 * Calls getTipoOcorrencia on the form twice, once to print and once to update, and each call
	 * builds a new object from the same form values. An unknown code throws
	 * ExcecaoObjetoInexistente and skips the refresh and the message.
	 */
	public ActionForward alterar(ActionMapping mapping,
									ActionForm actionForm,
									HttpServletRequest request,
									HttpServletResponse httpServletResponse)
									throws ExcecaoObjetoInexistente,
										   ExcecaoDadoInvalido,
										   ExcecaoErroCAD{
		
		  ActionForward result = null;	
		  System.out.println("<--------alterar----------->");
		 
		  System.out.println("vai pegar o actionform");
		  TipoOcorrenciaForm tipoOcorrenciaForm = (TipoOcorrenciaForm)actionForm;
		  System.out.println("instancia o controlador");
		  ControladorMonitoramento controladorMonitoramento = ControladorMonitoramento.getMyInstance();
		  System.out.println("vai imprimir os valores" );
		  imprimeValores(tipoOcorrenciaForm.getTipoOcorrencia());
		  System.out.println("vai alterar" );
		  controladorMonitoramento.alterarTipoOcorrencia(tipoOcorrenciaForm.getTipoOcorrencia());	   	   
		
		  request = pesquisarTodos(request);	   
		  request.setAttribute("mensagem",TPOCOR04);				     

		  System.out.println("<--------alterado com sucesso----------->");	   		 
	      result = mapping.findForward("telaTipoOcorrencia");			
		  
		  return result;
	}
	
	/**
	 * Deletes by the codigo request parameter, then refreshes the session list and sets message
	 * TPOCOR05; if the delete fails, the exception propagates and nothing is refreshed.
	 */
	public ActionForward excluir(ActionMapping mapping,
									ActionForm actionForm,
									HttpServletRequest request,
									HttpServletResponse httpServletResponse)
									throws ExcecaoObjetoInexistente,
										   ExcecaoDadoInvalido,
										   ExcecaoErroCAD {
	
	  ActionForward result = null;	 	   
	  System.out.println("<--------excluir----------->");
	  ControladorMonitoramento controladorMonitoramento = ControladorMonitoramento.getMyInstance();
	  controladorMonitoramento.excluirTipoOcorrencia(request.getParameter("codigo"));
	  
	  request = pesquisarTodos(request);	   
	  request.setAttribute("mensagem",TPOCOR05);

	  System.out.println("<--------excluido com sucesso----------->");	   		 
      result = mapping.findForward("telaTipoOcorrencia");				  

	  return result;
    }
	    
	/**
	 * Writes each listed field to standard output, each preceded by a label line. The object must
	 * be non-null, because every getter is called on it directly.
	 */
	private void imprimeValores(TipoOcorrencia tipoOcorrencia){
	      System.out.println("------>TipoOcorrencia<----------");
		  System.out.println("codigo");
		  System.out.println("CODIGO=" + tipoOcorrencia.getCodigo());
		  System.out.println("PAI");
		  System.out.println("PAI=" + tipoOcorrencia.getIndicadorOcorrPai());
		  System.out.println("PROSS PRINC");
		  System.out.println("PROSS PRINC=" + tipoOcorrencia.getIdfProcessoPrincipal());
		  System.out.println("descricao");
		  System.out.println("descricao=" + tipoOcorrencia.getDescricao());
		  System.out.println("INICIO");
		  System.out.println("INICIO=" + tipoOcorrencia.getIndicadorTipoInicio());
		  System.out.println("LOG");
		  System.out.println("LOG=" + tipoOcorrencia.getIndicadorGravaLog());
		  System.out.println("PERIODICIDADE LIMPESA");
		  System.out.println("PERIODICIDADE LIMPESA=" + tipoOcorrencia.getPeriodicidadeLimpeza());
		  System.out.println("ERRO");
		  System.out.println("ERRO=" + tipoOcorrencia.getOcorrErro());
		  System.out.println("ULTIMA");
		  System.out.println("ULTIMA=" + tipoOcorrencia.getUltimaOcorrencia());
		  System.out.println("NUMERO VERsAO");
		  System.out.println("NUMERO VERsAO=" + tipoOcorrencia.getNumeroVersao());
		  System.out.println("SEVERIDADE");
		  System.out.println("SEVERIDADE=" +tipoOcorrencia.getSeveridade());		  
		  System.out.println("-------------------------------");
		
	  }	  
}
