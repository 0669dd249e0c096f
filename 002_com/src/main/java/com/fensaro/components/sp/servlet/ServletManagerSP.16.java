package com.fensaro.components.sp.servlet;

import com.fensaro.components.client.ParametrosClient;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.util.CSIDebug;
import java.io.IOException;
import java.util.Enumeration;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Request handlers that build a page from a template, map any failure to an error page,
 * and write the result to the response.
 */
public class ServletManagerSP {

	/**
	 * Shared by every request on this instance and never assigned here, so whoever sets it must do
	 * so before the first request arrives; every handler passes it unchanged to MontadorTemplate.
	 */
	static ParametrosClient parametros;

	/**
	 * Metodo que cria a pagina html com os dias abertos e fechados
	 * @param request		representa o request, onde vamos pegar o ip o idsessao e as restricoes
	 * @param response		representa o response para a impressao do html criado
	 * @return	void
	 */	
	public void montarFramesDiasAbertosFechados(HttpServletRequest request,
			HttpServletResponse response) {

		CSIDebug.println("ServletManager::montarFramesDiasAbertosFechados ==> Inicio", 2);

		/* A obtencao das paginas e executada pelos metodos da MontadorTemplate*/
		String ip = request.getParameter("ipLocal");
		String idSessao = request.getParameter(ServletParametroSP.NA_IDSESSAO);		

		CSIDebug.println(idSessao);
		
		String textoPagina = "";              // Armazena a página HTML                 
		String[] msgsErro = null;             // Lista de mensagens de erro
		boolean[] clearFrames = null;         // Array que determina as possibilidades de limpar, ou não, frames
		Throwable erroThrowable = null;
		
		/**monta o formato do parametro com todas as informacoes recebidas*/
		String postString = "";
		Enumeration campos = request.getParameterNames();
		String nomeCampoTemp = "";
		while (campos.hasMoreElements()) {
			nomeCampoTemp = (String)campos.nextElement();
			postString += "&"+nomeCampoTemp+"=";
			postString += request.getParameter(nomeCampoTemp);
		}		
		CSIDebug.println(postString);
		
		// The template method takes the query string wrapped as a one-element array.
		String param[] = new String[1];
		param[0]=postString;
			
		// Only one catch runs, so msgsErro and erroThrowable are never both set; the order below
		// decides which error page is shown.
		try {
			textoPagina = MontadorTemplate.montarTemplateFramesDiasAbertosFechados(parametros, idSessao, ip, param);
			CSIDebug.println(textoPagina);			
		}
		catch (ExcecaoComunicacaoComServidor erro) {
			erro.printStackTrace();
			CSIDebug.println("Excecao comunicacao com servidor",
					2);
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoMensagem();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = erro.getDetalhe();
		}
		catch (ExcecaoErroCAD erro) {
			erro.printStackTrace();
			CSIDebug.println("ExcecaoErroCAD", 2);
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoInterno();
			msgsErro[1] = erro.getComplemento();
			// ExcecaoErroCAD and ExcecaoServlet supply an internal code and a built detail; the
			// communication error supplies its own detail text.
			msgsErro[2] = criarDetalhes(erro);
		}
		catch(ExcecaoServlet erro)
		{
			erro.printStackTrace();
			CSIDebug.println("ExcecaoServlet", 2);
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoInterno();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = criarDetalhes(erro);
		}
		catch (ExcecaoObjetoInexistente erro) {
			erro.printStackTrace();
			CSIDebug.println("ExcecaoObjetoInexistente", 2);
			// These two exceptions fill only two of the three slots, so msgsErro[2] stays null and
			// tratarErro gets an error with no detail.
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoMensagem();
			msgsErro[1] = erro.getComplemento();
		}
		catch (ExcecaoEventoNaoAutorizado erro) {
			erro.printStackTrace();
			CSIDebug.println("ExcecaoEventoNaoAutorizado",
					2);
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoMensagem();
			msgsErro[1] = erro.getComplemento();
		}
		catch (Throwable erro) {
			erro.printStackTrace();
			erroThrowable = erro;
		}
			
		// Both frames are kept on every error path; tratarErro is called with {false,false} in all
		// four handlers.
		boolean clearFramesTmp[] = {false,false};
		clearFrames = clearFramesTmp;  // Nao liberamos os conteudos dos frames
		
		// The specific error list wins over the generic Throwable; when neither is set the
		// template page built in the try is sent as is.
		if(msgsErro != null)
		{
			CSIDebug.println("Estou redirecionando para a pagina de erro",
					2);
			textoPagina = tratarErro(msgsErro, clearFrames, false, ip,
					idSessao);
		}
		else
		if(erroThrowable != null)
		{
			// Erro ocorrido nao identificavel, o metodo tratarErro trata esse problema
			textoPagina = tratarErro(erroThrowable, clearFrames, false, ip,
					idSessao);
		}	

		// Runs on success and on error alike; if writing fails the client gets no page and the
		// failure is only logged.
		try {
			saidaResposta(textoPagina, response);
		}
		catch (IOException e) {
			CSIDebug.println("ServletManagerSP -> montarFramesDiasAbertosFechados-> Não consegue montar o STREAM");
			e.printStackTrace();
		}
	}
	
	
	/**
	 * Metodo que cria a pagina html com o mapa resumo
	 * @param request		representa o request, onde vamos pegar o ip o idsessao e a opcao de menu
	 * @param response		representa o response para a impressao do html criado
	 * @return	void
	 */	
	public void montarFramesMapaResumo(HttpServletRequest request,
			HttpServletResponse response) {

		CSIDebug.println("ServletManager::montarFramesMapaResumo ==> Inicio", 2);

		/* A obtencao das paginas e executada pelos metodos da MontadorTemplate*/
		String ip = request.getParameter("ipLocal");
		String idSessao = request.getParameter(ServletParametroSP.NA_IDSESSAO);
		// Read only by the template call, which receives it even when the parameter is absent
		// (null).
		String codOpcaoMenu = request.getParameter("OPCAO_MENU");
		CSIDebug.println(idSessao);
		
		String textoPagina = "";
		
		String[] msgsErro = null;             // Lista de mensagens de erro
		boolean[] clearFrames = null;         // Array que determina as possibilidades de limpar, ou não, frames
		Throwable erroThrowable = null;		
		String postString = "";
		
		// Same query-string rebuild as in montarFramesDiasAbertosFechados; both handlers must stay
		// in step if the format changes.
		Enumeration campos = request.getParameterNames();
		String nomeCampoTemp = "";
		while (campos.hasMoreElements()) {
			nomeCampoTemp = (String)campos.nextElement();
			postString += "&"+nomeCampoTemp+"=";
			postString += request.getParameter(nomeCampoTemp);
		}		
		CSIDebug.println(postString);
		
		String param[] = new String[1];
		param[0]=postString;
				
		try {
			textoPagina = MontadorTemplate.montarTemplateFramesMapaResumo(parametros, idSessao, ip, param, codOpcaoMenu);
		}
		catch (ExcecaoComunicacaoComServidor erro) {
			erro.printStackTrace();
			CSIDebug.println("Excecao comunicacao com servidor",
					2);
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoMensagem();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = erro.getDetalhe();
		}
		catch (ExcecaoErroCAD erro) {
			erro.printStackTrace();
			CSIDebug.println("ExcecaoErroCAD", 2);
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoInterno();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = criarDetalhes(erro);
		}
		catch(ExcecaoServlet erro)
		{
			erro.printStackTrace();
			CSIDebug.println("ExcecaoServlet", 2);
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoInterno();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = criarDetalhes(erro);
		}
		catch (ExcecaoObjetoInexistente erro) {
			erro.printStackTrace();
			CSIDebug.println("ExcecaoObjetoInexistente", 2);
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoMensagem();
			msgsErro[1] = erro.getComplemento();
		}
		catch (ExcecaoEventoNaoAutorizado erro) {
			erro.printStackTrace();
			CSIDebug.println("ExcecaoEventoNaoAutorizado",
					2);
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoMensagem();
			msgsErro[1] = erro.getComplemento();
		}
		catch (Throwable erro) {
			erro.printStackTrace();
			erroThrowable = erro;
		}
			
		boolean clearFramesTmp[] = {false,false};
		clearFrames = clearFramesTmp;  // Nao liberamos os conteudos dos frames
		
		if(msgsErro != null)
		{
			CSIDebug.println("Estou redirecionando para a pagina de erro",
					2);
			textoPagina = tratarErro(msgsErro, clearFrames, false, ip,
					idSessao);
		}
		else
		if(erroThrowable != null)
		{
			// Erro ocorrido nao identificavel, o metodo tratarErro trata esse problema
			textoPagina = tratarErro(erroThrowable, clearFrames, false, ip,
					idSessao);
		}	

		try {
			saidaResposta(textoPagina, response);
		}
		catch (IOException e) {
			CSIDebug.println("ServletManagerSP -> montarFramesMapaResumo-> Não consegue montar o STREAM");
			e.printStackTrace();
		}
	}	
	
	
	/**
	 * Metodo que cria a pagina html com as restricoes dos dias abertos e fechados
	 * @param request		representa o request, onde vamos pegar o ip e o idsessao
	 * @param response		representa o response para a impressao do html criado
	 */
	public void montarRestricoesDiasAbertosFechados(HttpServletRequest request, HttpServletResponse response) {
		
		CSIDebug.println("Entrou no montarRestricoesDiasAbertosFechados do ServletManagerSP");
		
		String ip = request.getParameter("ipLocal");
		String idSessao = request.getParameter(ServletParametroSP.NA_IDSESSAO);
		CSIDebug.println(idSessao);
		
		String textoPagina = "";
		String[] msgsErro = null; // Lista de mensagens de erro
		Throwable erroThrowable = null;
		
		try{
			// Monta o texto saida
			textoPagina = MontadorTemplate.montarTemplateRestricoesDiasAbertosFechados(request, parametros, idSessao, null, ip);
		}
		catch (ExcecaoComunicacaoComServidor erro) {
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoMensagem();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = erro.getDetalhe();
		}
		catch (ExcecaoErroCAD erro) {
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoInterno();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = criarDetalhes(erro);
		}
		catch (ExcecaoServlet erro) {
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoInterno();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = criarDetalhes(erro);
		}
		catch (Throwable erro) {
			erroThrowable = erro;
		}

		
		boolean clearFramesTmp[] = {false,false};
		boolean[] clearFrames = clearFramesTmp;  // Nao liberamos os conteudos dos frames

		if(msgsErro!=null) {
			textoPagina = tratarErro(msgsErro, clearFrames, false, ip, idSessao);
		}
		else {
			if(erroThrowable != null) {
				// Erro ocorrido nao identificavel, o metodo tratarErro trata esse problema
				textoPagina = tratarErro(erroThrowable, clearFrames, false, ip, idSessao);
			}
		}
		
		try {
			saidaResposta(textoPagina,response);
		}
		catch (IOException e) {
			CSIDebug.println("ServletManagerSP -> montarRestricoesDiasAbertosFechados -> Não consegue montar o STREAM");
			e.printStackTrace();
		}
		
	}	
	
	/**
	 * Método que cria a página html com os parâmetros do mapa resumo
	 * @param request		representa o request, onde vamos pegar o ip, o idsessao e a opcao de menu
	 * @param response		representa o response para a impressao do html criado
	 * @return				Void
	 */
	public void montarParamMapaResumo(HttpServletRequest request, HttpServletResponse response) {
		
		CSIDebug.println("ServletManager :: montarParamMapaResumo -> inicio");
		
		String ip = request.getParameter("ipLocal");
		String idSessao = request.getParameter(ServletParametroSP.NA_IDSESSAO);
		String codOpcaoMenu = request.getParameter("OPCAO_MENU");
		CSIDebug.println(idSessao);
		
		String textoPagina = "";
		
		String[] msgsErro = null; 				// Lista de mensagens de erro
		Throwable erroThrowable = null;
		// Set when ExcecaoServlet is caught but never read after that; the page is chosen from
		// msgsErro alone.
		boolean excecaoServlet = false;			// Determina se uma excecao de servlet (ou seus herdeiros) aconteceu

		CSIDebug.println("ServletManager :: montarParamMapaResumo -> @@@@@ "+codOpcaoMenu);
		
		try {
			textoPagina = MontadorTemplate.montarTemplateParamMapaResumo(request, parametros, idSessao, ip, codOpcaoMenu);			
		}
		catch (ExcecaoComunicacaoComServidor erro) {
			erro.printStackTrace();
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoMensagem();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = erro.getDetalhe();
		}
	
		catch (ExcecaoErroCAD erro) {
			erro.printStackTrace();
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoInterno();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = criarDetalhes(erro);
		}
		catch (ExcecaoServlet erro) {
			erro.printStackTrace();
			excecaoServlet = true;
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoInterno();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = criarDetalhes(erro);
		}
		catch (ExcecaoNaoLocal erro) {
			erro.printStackTrace();
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoInterno();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = criarDetalhes(erro);
		}
		catch (Throwable erro) {
			erro.printStackTrace();
			CSIDebug.println("############## Throwable");
			erroThrowable = erro;
		}

		boolean clearFramesTmp[] = {false,false};
		boolean[] clearFrames = clearFramesTmp;  // Nao liberamos os conteudos dos frames

		if(msgsErro!=null) {
			textoPagina = tratarErro(msgsErro, clearFrames, false, ip, idSessao);
		}
		else {
			if(erroThrowable != null) {
				// Erro ocorrido nao identificavel, o metodo tratarErro trata esse problema
				textoPagina = tratarErro(erroThrowable, clearFrames, false, ip, idSessao);
			}
		}
		
		try {
			saidaResposta(textoPagina,response);
		}
		catch (IOException e) {
			CSIDebug.println("ServletManagerSP::montarParamMapaResumo -> Não consegue montar o STREAM");
			e.printStackTrace();
		}
	}
}
