/*
 * Loads the full list of banks through ControladorBancos, keeps it in the HTTP session and
 * redirects the browser to the bank maintenance page; GET requests take the same path as POST.
 */
package com.fensaro.components.sp.banco.web;

import com.fensaro.components.sp.banco.ControladorBancos;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

import java.io.IOException;
import java.util.Collection;

import javax.servlet.ServletException;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

public class ServletMontaTelaBanco extends HttpServlet {
	
	public void doGet(
		HttpServletRequest request,
		HttpServletResponse response)
		throws ServletException, IOException {
		doPost(request, response);
	}
	public void doPost(
		HttpServletRequest request,
		HttpServletResponse response)
		throws ServletException, IOException {
		
		System.out.println("<--------Pesquisar Todos os bancos----------->");
		try {
			ControladorBancos controladorbanco =
				ControladorBancos.getMyInstance();

			Collection colecaoBancos = null;
			try {
				colecaoBancos = controladorbanco.pesquisar();
			} catch (ExcecaoObjetoInexistente e1) {
				throw new ExcecaoErroCAD(e1);
			}
			HttpSession session = request.getSession();
			// The session is used because the redirect below starts a new request, which would not
			// carry request attributes.
			session.setAttribute("colecaoBancos", colecaoBancos);

			System.out.println("<--------Pesquisado com sucesso----------->");
			((ServletResponse) response).setContentType("text/html");
			response.sendRedirect("../ChamaManutbdanco.html");

		} catch (ExcecaoErroCAD e) {
			// Any lookup failure ends here: the stack trace is printed and no redirect is sent.
			e.printStackTrace();
		}
	}

}
