/*
 * Base for the page servlets in this package. The constructor builds a ServletManagerSC, and if
 * that throws anything it stores the failure in flagErro and excecao, so construction itself never
 * fails. On each request doGet and doPost check flagErro first. When it is set they write the HTML
 * page from tratarExcecao; otherwise doGet forwards to doPost, which calls the subclass's
 * executar. The fields are written only in the constructor.
 */
package com.fensaro.components.sc.servlet;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public abstract class ServletSC extends HttpServlet{

	private ServletManagerSC servletManager = null;
	private boolean flagErro=false;
	private Throwable excecao=null;

	public ServletSC(){

		try{
			servletManager = new ServletManagerSC();
			System.out.println("ServletSC::construtor->inicio");
			flagErro=false;
			System.out.println("ServletSC::construtor->fim");
		}
		catch(com.fensaro.components.sc.servlet.ExcecaoServlet erro){
			System.out.println("ServletSC::construtor->ExcecaoServlet");
			erro.printStackTrace();
			flagErro=true;
			excecao = erro;

		}
		catch(Throwable erro){
			System.out.println("ServletSC::construtor->Throwable");
			erro.printStackTrace();
			flagErro=true;
			excecao = erro;
		}
	}

	public void doGet(HttpServletRequest pedido, HttpServletResponse resposta){
		System.out.println("ServletSP::doGet" + flagErro);
		
		if (flagErro) {
			
			PrintWriter out=null;
			String textoPagina = tratarExcecao();
			
			try{
				out = resposta.getWriter();
				out.println(textoPagina);
				out.close();
			}
			catch(IOException e){
				e.printStackTrace();
			}
		} else {
			System.out.println("ServletSP -> doGet -> inicio");
			doPost(pedido,resposta);
		}
	}

	public void doPost(HttpServletRequest pedido, HttpServletResponse resposta){
		System.out.println("ServletSP::doPost" + flagErro);
		if (flagErro) {
			PrintWriter out=null;

			System.out.println("ServletSP::doPost -> inicio");
			try{
				String textoPagina = tratarExcecao();

				out = resposta.getWriter();
				out.println(textoPagina);
				out.close();
			}
			catch(IOException erro){
				erro.printStackTrace();								
			}
		} else {
			System.out.println("ServletSP -> doGet -> inicio");
			executar(pedido,resposta);
		}
	}

	abstract public void executar(HttpServletRequest pedido, HttpServletResponse resposta);

	/**
	 * Builds a minimal HTML page from excecao: an ExcecaoServlet contributes its complemento and
	 * detalhe lines, and any other Throwable contributes its toString. excecao is set only after a
	 * failed construction, and that is the only state in which doGet and doPost call this.
	 */
	public String tratarExcecao(){

		StringBuffer pagina = new StringBuffer();
		pagina.append("<html><head><title>P2K - Fatal Error</title></head>");
		pagina.append("<body bgcolor=\"white\" text=\"black\">\n");

		if (excecao instanceof ExcecaoServlet) {
			System.out.println("ServletSP -> tratarExcecao -> excecaoServlet");
			pagina.append("");
			pagina.append(((ExcecaoServlet)excecao).getComplemento()+"<br>");
			pagina.append(((ExcecaoServlet)excecao).getDetalhe()+"<br>");
			pagina.append("Contactar: Suporte P2K (<a href=\"mailto:suporte@fornecedor.example\">suporte@fornecedor.example</a>)");
		}
		else {
			System.out.println("ServletSP -> tratarExcecao -> excecao throwable");
			pagina.append("Fatal Error <BR>"+excecao.toString());
			pagina.append("<BR>Contactar: Suporte P2K (<a href=\"mailto:suporte@fornecedor.example\">suporte@fornecedor.example</a>)");
		}

		pagina.append("</body></html>");

		return pagina.toString();
	}

	/**
	 * Null when construction failed. executar runs only when flagErro is false, so subclasses
	 * always see a built manager there.
	 */
	public ServletManagerSC getServletManager(){
		return servletManager;
	}
}
