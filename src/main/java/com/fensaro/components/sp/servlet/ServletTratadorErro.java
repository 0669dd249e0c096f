/*
 * Error-handling servlet. It reads the exception stored in the request attribute "excecao", turns
 * it into a code, complement and details, and stores the values the error page needs in the
 * session. The session id and client IP come from the session first, and from request parameters
 * when the session has none. Exceptions of other types get a login-error page, built through
 * MontadorTemplate with RMI server parameters constructed on the spot. On every path the session
 * is marked with "isErro" and the browser is redirected to the page stored in the session under
 * "pagina".
 */
package com.fensaro.components.sp.servlet;

import com.fensaro.components.client.ParametrosClient;
import com.fensaro.components.sp.servlet.util.Constants;
import com.fensaro.info.constantes.Mensagens;
import com.fensaro.info.constantes.ParametrosGerais;
import com.fensaro.services.comm.ServidorRMI;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.util.CSIDebug;

import java.io.IOException;

import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

/**
 * Servlet que trata a exceção recebida no pedido e redireciona para a página de erro.
 */
public class ServletTratadorErro extends ServletSP {

public ServletTratadorErro()
{
	super();
}

public void executar(HttpServletRequest request, HttpServletResponse response)
{
	CSIDebug.println ( "ServletTratadorErro::executar--> Inicio" );
	
	HttpSession session = request.getSession();
	
	String ip = null;
	String idSessao = null;
	
	// Verifica se o ID_SESSAO foi criado
	idSessao = (String)session.getAttribute ( "ID_SESSAO" );
	if ( idSessao == null ) {
		idSessao = request.getParameter(ServletParametroSP.NA_IDSESSAO);
	}
	
	// Verifica se o IP foi gravado na sessao
	ip = (String)session.getAttribute ( "IP" );
	if ( ip == null ) {
		ip = request.getParameter ( "ipLocal" );
	}
		
	String[] mensagemErro = null;
	
	Throwable throwable;
	// Whatever code forwards the request here must set this attribute.
	throwable = (Throwable)request.getAttribute("excecao");
	
		
	// ExcecaoNaoLocal is tested first. The ExcecaoLocal branch wraps its exception in a new
	// ExcecaoNaoLocal, because criarDetalhes only accepts that type.
	if ( throwable instanceof ExcecaoNaoLocal ) {
		System.out.println("::ServletTratadorErro::executar()::ExcecaoNaoLocal");
		ExcecaoNaoLocal excecao = (ExcecaoNaoLocal)throwable;
		
		mensagemErro = new String[3];
		// Uses the internal code; the ExcecaoLocal branch uses getCodigo instead.
		mensagemErro[0] = excecao.getCodigoInterno();
		mensagemErro[1] = excecao.getComplemento();
		mensagemErro[2] = criarDetalhes( excecao );
	} 
	else if ( throwable instanceof ExcecaoLocal ) {
		System.out.println("::ServletTratadorErro::executar()::ExcecaoLocal");
		ExcecaoLocal excecao = (ExcecaoLocal)throwable;
		
		mensagemErro = new String[3];
		mensagemErro[0] = excecao.getCodigo();
		mensagemErro[1] = excecao.getComplemento();
		mensagemErro[2] = criarDetalhes( new ExcecaoNaoLocal(excecao) );

		System.out.println("--------------------------------");
		System.out.println("Codigo= " + mensagemErro[0]);
		System.out.println("Complemento= " + Mensagens.getDescricao(mensagemErro[0]));
	} 
	else {
		System.out.println("::ServletTratadorErro::executar()::Outra excecao");

    	System.out.println("::ServletTratadorErro::executar()->THROWABLE");
		throwable.printStackTrace();

		CSIDebug.println ( "::ServletTratadorErro::executar()->foi levantado um Throwable" );
	}
	
	// A null array means the exception matched neither of the two branches above.
	if(mensagemErro != null) {
		// grava na sessao os dados da tela de erro
		montarTemplateErroJSP(mensagemErro, ip, false, idSessao, session);
		
	} else {
		// excecao de tipo desconhecido: monta a pagina de erro de login

		try {
			ParametrosClient parametros = null;
			
			// parametros dos servidores RMI usados na escrita da pagina de erro
			String ipServidorSP = ParametrosGerais.getDescricao("CONS_IP_SERVIDOR_SP");
			String portaSPServer = ParametrosGerais.getDescricao("CONS_PORTA_SPSERVER");
			String nomeServidorSP = ParametrosGerais.getDescricao("CONS_NOME_SERVIDOR_SP");
			String ipServidorConstantes = ParametrosGerais.getDescricao("CONS_IP_SERVIDOR_CONSTANTES");
			String portaServidorConstantes = ParametrosGerais.getDescricao("CONS_PORTA_SERVIDOR_CONSTANTES");
			String nomeServidorConstantes = ParametrosGerais.getDescricao("CONS_NOME_SERVIDOR_CONSTANTES");
			String ipServidorControleAcesso = ParametrosGerais.getDescricao("CONS_IP_SERVIDOR__CONTROLE_ACESSO");
			String portaServidorControleAcesso = ParametrosGerais.getDescricao("CONS_PORTA_SERVIDOR_CONTROLE_ACESSO");
			String nomeServidorControleAcesso = ParametrosGerais.getDescricao("CONS_NOME_SERVIDOR_CONTROLE_ACESSO");
			
			CSIDebug.println("ServletTratadorErro::executar ->Parametros=" + parametros + " Inicializando servicos RMI do ParametrosClient");

			parametros = new ParametrosClient(
				new ServidorRMI(ipServidorSP, portaSPServer, nomeServidorSP),
						new ServidorRMI(
							ipServidorConstantes,
							portaServidorConstantes,
							nomeServidorConstantes),
						new ServidorRMI(
							ipServidorControleAcesso,
							portaServidorControleAcesso,
							nomeServidorControleAcesso));
				
			MontadorTemplate.montarTemplateChamaPaginaErroLogin(parametros,throwable, ip);
			
		} catch (ExcecaoObjetoInexistente e) {
			CSIDebug.println("ServletTratadorErro::executar --> não conseguiu escrever a página de erro!");
			e.printStackTrace();
		} catch (ExcecaoServlet e) {
			CSIDebug.println("ServletTratadorErro --> não conseguiu escrever a página de erro!");
			e.printStackTrace();
		}
		
	}
	
	// Grava na Session que houve erro
	// e Redireciona para a pagina gravada na Session
	try {
		// The redirect target is read from the session attribute "pagina", so an earlier request
		// must have stored it. This runs after both the known-exception and unknown-exception
		// paths.
		session.setAttribute("isErro", "true");
		response.setContentType("text/html");
		
		String pagina = (String)session.getAttribute("pagina");

		response.sendRedirect(pagina);

	} catch (IOException e) {
		CSIDebug.println("ServletTratadorErro --> não conseguiu escrever a página de erro!");
		e.printStackTrace();
	}

	// mensagemErro[0] - codigo
	// mensagemErro[1] - complemento
	// mensagemErro[2] - detalhe
	
}
/**
 * Stores the error screen's values in session attributes for the page to read. mensagens[1] is
 * never read, and mensagens[2] becomes the details text when present.
 */
public void montarTemplateErroJSP(
	String[] mensagens,
	String ip,
	boolean fecharJanela, String IdSessao, HttpSession session) {

	CSIDebug.println("MontadorTemplate::montarTemplateErroJSP--> Inicio");
		
	String arquivo = new StringBuffer(String.valueOf(Constants.htmlPath)).append(ServletParametroSP.TELAERRO).toString();
	String mensagemErro = "";
	String textoDetalhes = "";
	
	// Tamanhos dos componentes variaveis
	String alturaJanela = "195";
	String alturaTabela = "50";
	int offset = 0;
	
	// Pegar a mensagem de erro 				
	if ( mensagens[0] != null ) {
		// The displayed text is looked up from the code, not taken from the complement slot.
		mensagemErro = Mensagens.getDescricao( mensagens[0] );
		
		CSIDebug.println("MontadorTemplate::montarTemplateErroJSP--> mensagemErro = " + mensagemErro);
		
		// The window and table heights grow by 16 for each full 60 characters of the message. A
		// 130-character message gives 130/60 = 2 and an offset of 32, so the heights become 227
		// and 82.
		offset = (mensagemErro.length() / 60)*16;
		
		alturaJanela = String.valueOf(Integer.parseInt(alturaJanela) + offset);
		alturaTabela = String.valueOf(Integer.parseInt(alturaTabela) + offset);
	}

	// Mensagem de detalhes
	if ( mensagens[2] != null ) textoDetalhes = mensagens[2];

	session.setAttribute("FIGURA", ServletParametroSP.FIG_TELAERROLOGAR);
	session.setAttribute("IP", ip);
	session.setAttribute("PORTA", ServletParametroSP.PORTA);
	session.setAttribute("MENSAGEM", mensagemErro);
	session.setAttribute("FECHAR_JANELA", fecharJanela+"");
	session.setAttribute("ALTURA_JANELA", alturaJanela);
	session.setAttribute("ALTURA_TABELA", alturaTabela);
	session.setAttribute("PORTA", ServletParametroSP.PORTA);
	// The length is measured on the trimmed text, while TEXTO_DETALHES keeps the untrimmed text.
	session.setAttribute("TAM_TEXTO_DETALHE", textoDetalhes.trim().length()+"");
	session.setAttribute("TEXTO_DETALHES", textoDetalhes);
	
	CSIDebug.println("MontadorTemplate::montarTemplateErroJSP--> Fim");
}
}
