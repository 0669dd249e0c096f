/*
 * Handles a user search for the password-change screen when the operation parameter is "pesquisar"
 * in any letter case. It runs a generic user query inside a data-layer transaction, stores the
 * result list and the search inputs in the session, and redirects to the consultation JSP. A
 * by-name search adds "%" to the description for the query and saves it without that suffix. On
 * failure it rolls back, sets an "erro" session flag and redirects to the same JSP, and errors
 * during that recovery are only logged. For any other operation only the content type is set.
 */
package com.fensaro.components.sp.servlet.alteracaoSenhaUsuario;

import com.fensaro.components.sp.servlet.ServletSP;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP;
import com.fensaro.util.CSIDebug;

import java.util.Collection;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

public class ServletConsultaUsuarioAlteracao extends ServletSP {

	String NOME_ACTION = "/bin/jsp/consultaUsuarioAlteracaoSenha.jsp";
	final static String BUSCA_COUNT_USUARIO_POR_ALFA = "BUSCA_COUNT_USUARIO_POR_ALFA";
	final static String BUSCA_COUNT_USUARIO_POR_NOME = "BUSCA_COUNT_USUARIO_POR_NOME";
	final static String BUSCA_COUNT_USUARIO_POR_NUMERICO = "BUSCA_COUNT_USUARIO_POR_NUMERICO";

	public void executar(HttpServletRequest requisicao, HttpServletResponse resposta) {
		resposta.setContentType("text/html");
		String descricao = requisicao.getParameter("descricao");
		String tipoBusca = requisicao.getParameter("tipoBusca");
		String operacao =  requisicao.getParameter("operacao");
		
		CSIDebug.println("ServletFrameAlteracaoSenhaUsuario.executar - operacao: "+operacao);

		// The comparison ignores case, so "PESQUISAR" and "Pesquisar" also run the search.
		if (operacao.equalsIgnoreCase("pesquisar")) {
			
			// busca por nome usa o curinga "%" no final da descricao
			if (tipoBusca.equals("BUSCA_USUARIO_POR_NOME")) {
				// For example, "SILVA" is sent to the query as "SILVA%".
				descricao = descricao + "%";
			}
			try {
				// Begin, query and commit run in this order, so if the query throws, commit is
				// skipped and the catch block rolls back.
				FabricaDALEP.getBancoEP().beginTransaction( 7 );
				Collection lista = FabricaDALEP.getCadastroUsuario().buscaGenericaRetornoConsultaUsuario(tipoBusca, descricao);
				FabricaDALEP.getBancoEP().commitTransaction();
				
				HttpSession session = requisicao.getSession(true);
    		    // Clears any list left by an earlier search before the new result is stored.
    		    requisicao.getSession().removeAttribute("usuarios");
    			session.setAttribute("usuarios", lista);
    			// The same test as before the query, so the stored name loses exactly the "%"
    			// added there: "SILVA%" becomes "SILVA".
    			if (tipoBusca.equals("BUSCA_USUARIO_POR_NOME")) {
					// guarda o nome sem o curinga
					session.setAttribute("nomeUsuario", descricao.substring(0, descricao.length() - 1));
				}
				else {
					session.setAttribute("nomeUsuario", descricao);
				}
				session.setAttribute("tipoBusca", tipoBusca);
				
				// The context path is prefixed so the redirect resolves under whatever root the
				// application is deployed at.
				resposta.sendRedirect(requisicao.getContextPath() + "/bin/jsp/consultaUsuarioAlteracaoSenha.jsp");
				
			} catch (Exception e) {
				// This catch also takes failures from the commit, the session writes or the
				// redirect, so a rollback is tried in each of those cases.
				try {
					FabricaDALEP.getBancoEP().rollbackTransaction();
					CSIDebug.println("ServletFrameAlteracaoSenhaUsuario.executar - executar: "+e);
					try {
						String erro = "true";
						HttpSession session = requisicao.getSession(true);
		    		    requisicao.getSession().removeAttribute("erro");
		    			session.setAttribute("erro", erro);
						
						resposta.sendRedirect(requisicao.getContextPath() + "/bin/jsp/consultaUsuarioAlteracaoSenha.jsp");
					} catch (Exception e1) {
						CSIDebug.println("ServletFrameAlteracaoSenhaUsuario.executar - executar: "+e1);
					}
				} catch (ExcecaoCADFatal e3) {
					CSIDebug.println("ServletFrameAlteracaoSenhaUsuario.executar - executar: "+e3);
					try {
						String erro = "true";
						HttpSession session = requisicao.getSession(true);
		    		    requisicao.getSession().removeAttribute("erro");
		    			session.setAttribute("erro", erro);
						
						resposta.sendRedirect(requisicao.getContextPath() + "/bin/jsp/consultaUsuarioAlteracaoSenha.jsp");
					} catch (Exception e2) {
						CSIDebug.println("ServletFrameAlteracaoSenhaUsuario.executar - executar: "+e2);
					}
				}
			}
		} 
	}
}
