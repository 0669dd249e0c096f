/*
 * Servlet actions for the Mapa Resumo query pages, each reading HTTP request parameters and
 * writing one HTML response through saidaResposta. consultaMapaResumoR looks up the user's
 * session, builds a single-store, single-day query, generates report 10 through geradorConsultaR
 * and, on request, emails it. The other actions ask MontadorTemplate for a page. Every action
 * turns caught exceptions into a three-slot message array (code, complement, detail) or keeps the
 * raw Throwable, and tratarErro then builds an error page that replaces the normal output. The
 * static parametros client is shared by all instances and is passed to the template builders;
 * geradorConsultaR must be set before consultaMapaResumoR runs, or the NullPointerException ends
 * up in its Throwable branch.
 */
package com.fensaro.components.sp.servlet;

import com.fensaro.components.client.ParametrosClient;
import com.fensaro.components.sp.SpGeradorConsultaR;
import com.fensaro.info.consultas.ParametrosConsultas;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.datas.Periodo;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.usuarios.UsuarioFuncionario;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.consultas.ConstantesConsultas;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.util.CSIDebug;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ServletManagerSP {
	/**
	 * Static, so one client serves every instance and request; the email branch reads it by
	 * qualified name because a local variable shadows it inside consultaMapaResumoR.
	 */
	static ParametrosClient parametros;
    /**
     * Used only by consultaMapaResumoR, both to generate report 10 and to email it.
     */
    private SpGeradorConsultaR  geradorConsultaR;

	/**
	 * Action para montar a página de Consulta Mapa Resumo
	 * @param request
	 * @param response
	 */	 
	public void consultaMapaResumoR(
		HttpServletRequest request,
		HttpServletResponse response) {
		// The flow is: read the session and its date pattern, parse the date, build the query,
		// generate the report page unless GERAR_RELATORIO is FALSE, send the email if ENVIAR_EMAIL
		// is TRUE, then write either the report page or a self-closing page.
		String ip = request.getParameter("ipLocal");
		String idSessao = request.getParameter(ServletParametroSP.NA_IDSESSAO);
		String[] msgsErro = null;
		String codigoLoja = "";
		String padraoData = "";
		String sData = "";
		String acao = "";
		// The default Data is kept when parsing fails, because the ExcecaoDataInvalida below is
		// only logged; the query then runs with this default date instead of aborting.
		Data data = new Data();

		byte[] arquivo = null;
		Throwable erroThrowable = null;
		SessaoComponente sessao = null;
		boolean gerarRelatorio = true;

		boolean enviar = false;
		boolean fecharJanela = false;
		String paginaRetorno = "";

		String enviarEmail = "";
		String erroFecharPagina = "";

		try {

			//Obtem a informante se deve fechar a janela do explorer
			erroFecharPagina = request.getParameter("ERRO_FECHAR_PAGINA");
			// Any letter case of "true" sets the flag; it only reaches the error page built by
			// tratarErro at the end of the method.
			if ("true".equalsIgnoreCase(erroFecharPagina)){
				fecharJanela = true;
			}

			// Buscar formato para data
			boolean erroData = false;

			idSessao = request.getParameter(ServletParametroSP.NA_IDSESSAO);

			// This pattern is overwritten by the access-control session lookup below, so this call
			// matters only because a failure here throws into the catch blocks before that second
			// lookup.
			padraoData =
				getParametros()
					.getClienteServicosGerais()
					.buscaSessao(new ChaveString(idSessao))
					.getParametrosInternacionalizacao()
					.getPadraoData();

			acao = request.getParameter("NA_ACAO");

			CSIDebug.println(
				"ServletManagerSP -> consultaMapaResumo -> "
					+ "Buscar sessao = "
					+ idSessao);

			// This session object is also handed to geradorConsultaR when the report is generated.
			sessao =
				getParametros().getClienteControleAcesso().buscaSessao(
					new ChaveString(idSessao));

			CSIDebug.println(
				"ServletManagerSP -> montarDadosMapaResumo -> sessao => "
					+ sessao);

			padraoData =
				sessao.getParametrosInternacionalizacao().getPadraoData();

			CSIDebug.println(
				"ServletManager::consultaMapaResumo->Padrao da data"
					+ padraoData);

			sData = request.getParameter("MR_NAME_DATA");
			codigoLoja = request.getParameter("MR_CODIGO_LOJA");
			
			CSIDebug.println("ServletManager::consultaMapaResumo->Data recuperada: " + sData);
			
			try {
				data = Data.recuperaData(sData, padraoData);
	
				CSIDebug.println("ServletManager::consultaMapaResumo->Data Convertida: " + data);
	
			} catch (ExcecaoDataInvalida e) {			
				CSIDebug.println(
					"ServletManager::consultaMapaResumo->"
						+ "Erro_busca_contantes",
					3);
				e.printStackTrace();
				
			}

			CSIDebug.println(
				"ServletManagerSP -> consultaMapaResumo -> "
					+ "Data = "
					+ data);
			CSIDebug.println(
				"ServletManagerSP -> consultaMapaResumo -> "
					+ "Loja = "
					+ codigoLoja);


				// Start and end store are the same code and the period starts and ends on the same
				// date, so the query covers exactly one store and one day.
				ParametrosConsultas parametros = new ParametrosConsultas();
				parametros.setLojaInicio(codigoLoja);
				parametros.setLojaFim(codigoLoja);	
				Periodo periodo = new Periodo(data, data);
				parametros.setPeriodo(periodo);
				
				String paramGerarRelatorio = request.getParameter("GERAR_RELATORIO");
				// Only the exact string "FALSE" disables generation; "false" or a missing
				// parameter keeps it on. When disabled, textoPagina stays empty and, without an
				// email, an empty page is written.
				if (
					paramGerarRelatorio != null
						&& paramGerarRelatorio.equals("FALSE")) {
					gerarRelatorio = false;
				}
	
				CSIDebug.println(
					"ServletManagerSP -> consultaMapaResumo -> "
						+ "paramGerarRelatorio => "
						+ paramGerarRelatorio);
				
				String textoPagina = "";
	
				if (gerarRelatorio) {
					CSIDebug.println(
						"ServletManagerSP -> consultaMapaResumo -> "
							+ "Chamando o cliente...");
		
					// The report number 10 links generation, the PDF file name lookup below and
					// enviaRelatEmail to the same report.
					arquivo = geradorConsultaR.geraConsultaByte(
						10, parametros, sessao);
		
					CSIDebug.println(
						"ServletManagerSP -> consultaMapaResumo -> "
							+ "Retornando do cliente...");
		
					response.setContentType("text/html");
		
					String urlPdf = getDiretorioReport();
		
					// The file name is made unique per session by appending idSessao: if the entry
					// for 10 were "mapa_" and the session "S1", the template would point to urlPdf
					// + "mapa_S1.pdf".
					String nomeArquivo =
						ConstantesConsultas.NOMES_ARQUIVOS
							.get(new Integer(10))
						+ idSessao + ".pdf";
					CSIDebug.println(
						"ServletManagerSP -> consultaMapaResumo -> "
							+ "Chamando o Montador Template "
							+ "para montar o report...");
		
					textoPagina =
						MontadorTemplate.montarTemplateReport(
							urlPdf + nomeArquivo, ip);
		
					System.out.println(
						"___>>>ServletManagerSP -> consultaMapaResumo-> "
							+ "Procurando o arquivo "
							+ urlPdf + nomeArquivo);
							
				}
				// Verificar situação do envio de email			
				
				enviarEmail = request.getParameter("ENVIAR_EMAIL");

				// Only the exact value "TRUE" sends mail; any other value leaves enviar false, so
				// the report page is written instead.
				if (enviarEmail != null) {
					CSIDebug.println("Entrei no envio de email ==> Parametro e-mail TRUEl",2);
					if (enviarEmail.equals("TRUE")) {
						enviar = true;

						// The sender is looked up again through the static client; a user that is
						// not a UsuarioFuncionario raises ClassCastException, which lands in the
						// Throwable branch.
						UsuarioFuncionario usuarioFrom =
							(UsuarioFuncionario) ServletManagerSP.parametros
								.getClienteControleAcesso()
								.buscaSessao(new ChaveString(idSessao))
								.getUsuario();
						CSIDebug.println(usuarioFrom.getNome(), 2);

						// Every parameter whose name starts with EMAIL becomes one recipient, and
						// i counts them so the array below has the exact size; EMAIL1 and EMAIL2
						// give a two-element array, and no such parameters give an empty one.
						Enumeration params = request.getParameterNames();
						ArrayList usuariosList = new ArrayList();
						String paramTemp = "";
						String emailTemp = "";
						int i = 0;

						while (params.hasMoreElements()) {
							paramTemp = (String) params.nextElement();
							if (paramTemp.startsWith("EMAIL")) {
								emailTemp = request.getParameter(paramTemp);
								usuariosList.add(emailTemp);
								i++;
							}
						}
						
						Iterator iterador = usuariosList.iterator();

						String[] usuarios = new String[i];
						int j = 0;

						// Copies the collected addresses into the String[] that enviaRelatEmail
						// takes, in list order.
						while (iterador.hasNext()) {
							usuarios[j] = (String) iterador.next();
							CSIDebug.println(usuarios[j], 2);
							j++;
						}
						CSIDebug.println("Assunto  && Mensagem", 2);
						CSIDebug.println(request.getParameter("ERM_EDIT_ASSUNTO_EMAIL"),2);
						CSIDebug.println(request.getParameter("ERM_EDIT_MENSAGEM_EMAIL"),2);
						// Subject and body come straight from the ERM_EDIT_ASSUNTO_EMAIL and
						// ERM_EDIT_MENSAGEM_EMAIL fields of the form.
						geradorConsultaR.enviaRelatEmail (
							10,
							usuarioFrom.getEMail(),
							usuarios,
							request.getParameter("ERM_EDIT_ASSUNTO_EMAIL"),
							request.getParameter("ERM_EDIT_MENSAGEM_EMAIL"),
							idSessao);
						
						CSIDebug.println("################## ENVIEI EMAIL -> enviar = " + enviar);
						
						// The body's OnLoad calls top.close(), so after a successful send the
						// browser window closes itself instead of showing the report.
						paginaRetorno = paginaRetorno + "<html>\n";
						paginaRetorno = paginaRetorno + "<head>\n";
						paginaRetorno = paginaRetorno + "</head>\n";
						paginaRetorno = paginaRetorno + "<body BGCOLOR=#CECECE OnLoad = top.close()>";
						paginaRetorno = paginaRetorno + "<head>\n";
						paginaRetorno = paginaRetorno + "</body>\n";
						paginaRetorno = paginaRetorno + "</html>\n";
						
						
					}				
				}
				
				// Exactly one page is written on success: the report page (possibly empty) when no
				// email was sent, or the closing page when one was.
				if (!enviar) {		
					CSIDebug.println("################## saidaResposta(textoPagina) -> enviar = " + enviar);
					saidaResposta(textoPagina, response);
				} else {			
					CSIDebug.println("################## saidaResposta(paginaRetorno) -> enviar = " + enviar);
					saidaResposta(paginaRetorno, response);				
				}	
			
			CSIDebug.println(paginaRetorno);
			CSIDebug.println("ServletManagerSP -> consultaMapaResumo -> "
					+ "Relatorio pronto");	
		} catch (ExcecaoObjetoInexistente erro) {
			CSIDebug.println("############## ExcecaoObjetoInexistente");
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigo();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = "";
		} catch (ExcecaoLocal erro) {
			erro.printStackTrace();
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoMensagem();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = erro.getDetalhe();
		} catch (ExcecaoErroCAD erro) {
			erro.printStackTrace();
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoInterno();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = criarDetalhes(erro);
		} catch (ExcecaoNaoLocal erro) {
			System.out.println("EXCECAO CHEGOU AQUI");
			erro.printStackTrace();
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoInterno();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = criarDetalhes(erro);
		} catch (Throwable erro) {
			erroThrowable = erro;
		}

		boolean[] clearFrames = { false, false };

		// Each catch sets only one of msgsErro or erroThrowable, so at most one error page is
		// written; if neither is set, the successful output above stands.
		if (msgsErro != null) {
			String textoPagina =
				tratarErro(msgsErro, clearFrames, false, ip, fecharJanela, idSessao);
			try {
				saidaResposta(textoPagina, response);
			} catch (IOException e) {
				CSIDebug.println(
					"ServletManagerSP -> consultaMapaResumo -> "
						+ "N\u00e3o consegue montar o STREAM",
					3);
				e.printStackTrace();
			}
		} else if (erroThrowable != null) {
			String textoPagina =
				tratarErro(erroThrowable, clearFrames, false, ip, fecharJanela, idSessao);

			try {
				saidaResposta(textoPagina, response);
			} catch (IOException e) {
				CSIDebug.println(
					"ServletManagerSP -> consultaMapaResumo "
						+ "-> N\u00e3o consegue montar o STREAM");
				e.printStackTrace();
			}
		}
		CSIDebug.println(
			"ServletManagerSP -> consultaMapaResumo -> "
				+ "CHEGUEI NO FINAL DO METODO !!");
	}

	/**
	 * Action para montar a página de frames da Consulta Mapa Resumo
	 * @param request
	 * @param response
	 */
	public void montarFramesMapaResumoR(
		HttpServletRequest request,
		HttpServletResponse response) {
		CSIDebug.println(
			"ServletManager::montarFramesMapaResumoR ==> Inicio",
			2);
		// Rebuilds every request parameter into a query string for the frame template, so the
		// frames can pass the same inputs on.
		String ip = request.getParameter("ipLocal");
		String idSessao = request.getParameter(ServletParametroSP.NA_IDSESSAO);
		String codOpcaoMenu = request.getParameter("OPCAO_MENU");
		CSIDebug.println(idSessao);
		String textoPagina = "";
		String[] msgsErro = null;
		Throwable erroThrowable = null;

		//montar string com parâmetros enviados para passar ao template
		String postString = "";
		Enumeration campos = request.getParameterNames();
		String nomeCampoTemp = "";
		String codificacao = response.getCharacterEncoding();
		// Each pair is appended as "&name=value" with both parts URL-encoded in the response's
		// encoding: a=1 and b="x y" give "&a=1&b=x+y". getParameter returns only the first value
		// of a repeated parameter.
		while (campos.hasMoreElements()) {
			nomeCampoTemp = (String) campos.nextElement();
			postString = postString + "&"
				+ codificarParametroUrl(nomeCampoTemp, codificacao) + "=";
			postString = postString
				+ codificarParametroUrl(
					request.getParameter(nomeCampoTemp), codificacao);
		}
		CSIDebug.println(postString);
		// The whole string is passed as a single-element array.
		String[] param = { postString };

		try {
			textoPagina =
				MontadorTemplate.montarTemplateFramesMapaResumoR(
					parametros,
					idSessao,
					ip,
					param,
					codOpcaoMenu);
		} catch (ExcecaoComunicacaoComServidor erro) {
			erro.printStackTrace();
			CSIDebug.println("Excecao comunicacao com servidor", 2);
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoMensagem();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = erro.getDetalhe();
		} catch (ExcecaoErroCAD erro) {
			erro.printStackTrace();
			CSIDebug.println("ExcecaoErroCAD", 2);
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoInterno();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = criarDetalhes(erro);
		} catch (ExcecaoServlet erro) {
			erro.printStackTrace();
			CSIDebug.println("ExcecaoServlet", 2);
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoInterno();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = criarDetalhes(erro);
		} catch (ExcecaoObjetoInexistente erro) {
			erro.printStackTrace();
			CSIDebug.println("ExcecaoObjetoInexistente", 2);
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoMensagem();
			msgsErro[1] = erro.getComplemento();
		} catch (ExcecaoEventoNaoAutorizado erro) {
			erro.printStackTrace();
			CSIDebug.println("ExcecaoEventoNaoAutorizado", 2);
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoMensagem();
			msgsErro[1] = erro.getComplemento();
		} catch (Throwable erro) {
			erro.printStackTrace();
			erroThrowable = erro;
		}

		boolean[] clearFrames = { false, false };

		// On error, the template output is replaced by the error page, and saidaResposta is then
		// called exactly once in either case; this tratarErro overload takes no window-closing
		// flag.
		if (msgsErro != null) {
			CSIDebug.println(
				"Estou redirecionando para "
					+ "a pagina de erro",
				2);
			textoPagina =
				tratarErro(msgsErro, clearFrames, false, ip, idSessao);
		} else if (erroThrowable != null) {
			textoPagina =
				tratarErro(erroThrowable, clearFrames, false, ip, idSessao);
		}

		try {
			saidaResposta(textoPagina, response);
		} catch (IOException e) {
			CSIDebug.println(
				"ServletManagerSP -> montarFramesMapaResumoR-> "
					+ "N\u00e3o consegue montar o STREAM");
			e.printStackTrace();
		}
	} // fim método montarFramesMapaResumoR

	/**
	 * String.valueOf turns a null value into the text "null" before encoding, so a missing
	 * parameter value is sent as that literal.
	 */
	private static String codificarParametroUrl(String valor, String codificacao) {
		String texto = String.valueOf(valor);
		if (codificacao != null) {
			try {
				// Uses the named charset when the response reports one.
				return URLEncoder.encode(texto, codificacao);
			} catch (UnsupportedEncodingException e) {
				CSIDebug.println(e.getMessage());
			}
		}
		// Reached when the encoding is null or unsupported; falls back to the single-argument
		// URLEncoder.encode, which uses the platform default charset.
		return URLEncoder.encode(texto);
	}

	/**
	 * Action para montar a página de Parâmetros para
	 * Consulta Mapa Resumo
	 * 
	 * @param request
	 * @param response
	 */
	public void montarParamMapaResumoR(
		HttpServletRequest request,
		HttpServletResponse response) {

		CSIDebug.println("ServletManager :: montarParamMapaResumo -> inicio");
		// The whole request goes to the template builder, so the parameter page can read any
		// submitted field itself.
		String ip = request.getParameter("ipLocal");
		String idSessao = request.getParameter(ServletParametroSP.NA_IDSESSAO);
		String codOpcaoMenu = request.getParameter("OPCAO_MENU");
		CSIDebug.println(idSessao);
		String textoPagina = "";
		String[] msgsErro = null;
		Throwable erroThrowable = null;
		boolean excecaoServlet = false;

		CSIDebug.println(	
			"ServletManager :: montarParamMapaResumo -> "
				+ "@@@@@ "
				+ codOpcaoMenu);

		try {
			textoPagina =
				MontadorTemplate.montarTemplateParamMapaResumoR(
					request,
					parametros,
					idSessao,
					ip,
					codOpcaoMenu);
		} catch (ExcecaoComunicacaoComServidor erro) {
			erro.printStackTrace();
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoMensagem();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = erro.getDetalhe();
		} catch (ExcecaoErroCAD erro) {
			erro.printStackTrace();
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoInterno();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = criarDetalhes(erro);
		} catch (ExcecaoServlet erro) {
			erro.printStackTrace();
			excecaoServlet = true;
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoInterno();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = criarDetalhes(erro);
		} catch (ExcecaoNaoLocal erro) {
			erro.printStackTrace();
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoInterno();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = criarDetalhes(erro);
		} catch (Throwable erro) {
			erro.printStackTrace();
			CSIDebug.println("############## Throwable");
			erroThrowable = erro;
		}

		boolean[] clearFrames = { false, false };

		// Same pattern as the frames action: an error page replaces the template output, then one
		// write follows.
		if (msgsErro != null) {
			textoPagina =
				tratarErro(msgsErro, clearFrames, false, ip, idSessao);
		} else if (erroThrowable != null) {
			textoPagina =
				tratarErro(erroThrowable, clearFrames, false, ip, idSessao);
		}

		try {
			saidaResposta(textoPagina, response);
		} catch (IOException e) {
			CSIDebug.println(
				"ServletManagerSP::montarParamMapaResumo "
					+ "-> N\u00e3o consegue montar o STREAM");
			e.printStackTrace();
		}
	}

	/**
	 * Action para montar a página de ação da Consulta Genérica
	 * 
	 * @param request
	 * @param response
	 */
	public void montarAcaoConsultaGenericaR(
		HttpServletRequest request,
		HttpServletResponse response) {

		// The page is built from the session id and ip only; OPCAO_MENU is read just for the debug
		// log.
		String ip = request.getParameter("ipLocal");
		String idSessao = request.getParameter(ServletParametroSP.NA_IDSESSAO);
		CSIDebug.println(idSessao);
		String textoPagina = "";
		String[] msgsErro = null;
		Throwable erroThrowable = null;
		boolean excecaoServlet = false;

		try {

			CSIDebug.println("@@@@@@@@ OPCAOMENU->" + request.getParameter("OPCAO_MENU"));

			textoPagina =
				MontadorTemplate.montarTemplateAcaoConsultaGenericaR(
					parametros,
					idSessao,
					ip);
		} catch (ExcecaoComunicacaoComServidor erro) {
			erro.printStackTrace();
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoMensagem();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = erro.getDetalhe();
		} catch (ExcecaoErroCAD erro) {
			erro.printStackTrace();
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoInterno();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = criarDetalhes(erro);
		} catch (ExcecaoServlet erro) {
			erro.printStackTrace();
			excecaoServlet = true;
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoInterno();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = criarDetalhes(erro);
		} catch (ExcecaoNaoLocal erro) {
			erro.printStackTrace();
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoInterno();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = criarDetalhes(erro);
		} catch (ExcecaoObjetoInexistente erro) {
			// These two exception types read getCodigo and put an empty string in the detail slot.
			CSIDebug.println("############## ExcecaoObjetoInexistente");
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigo();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = "";
		} catch (ExcecaoEventoNaoAutorizado erro) {
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigo();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = "";
		} catch (Throwable erro) {
			erro.printStackTrace();
			erroThrowable = erro;
		}

		boolean[] clearFrames = { false, false };

		// Passes true in the position where consultaMapaResumoR passes fecharJanela, so errors
		// from this action always request it regardless of the request.
		if (msgsErro != null) {
			textoPagina =
				tratarErro(msgsErro, clearFrames, false, ip, true, idSessao);
		} else if (erroThrowable != null) {
			textoPagina =
				tratarErro(erroThrowable, clearFrames, false, ip, true, idSessao);
		}

		try {
			saidaResposta(textoPagina, response);
		} catch (IOException e) {
			CSIDebug.println(
				"ServletManager::montarParamConsultaBordero->"
					+ "N\u00e3o consegue montar o STREAM");
			e.printStackTrace();
		}
	}

	
}
