/*
 * Serves the store summary ("Mapa Resumo") report and the open/closed days query pages as HTML
 * responses. Each public method reads the session id and client IP from the request and builds the
 * page text, either through MontadorTemplate or through the report-generation client. Failures are
 * turned into either a three-element message array (code, complement, detail) or a kept Throwable.
 * After the try block, tratarErro turns these into an error page, and saidaResposta writes the
 * page. The static parametros field holds the service clients that all four methods share.
 */
package com.fensaro.components.sp.servlet;

import com.fensaro.components.client.ParametrosClient;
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
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ServletManagerSP {

	/**
	 * Shared by every instance and request; the three template methods receive it as an argument,
	 * and the e-mail branch of consultaMapaResumo reads it directly by class name.
	 */
	static ParametrosClient parametros;

	/**
	 * Consulta do Mapa Resumo de uma loja em uma data, com envio opcional por e-mail.
	 * 
	 * 
	 * @param request
	 *            <code>HttpServletRequest</code>.
	 * @param response
	 *            <code>HttpServletResponse</code>.
	 */
	public void consultaMapaResumo(
		HttpServletRequest request,
		HttpServletResponse response) {
		String ip = request.getParameter("ipLocal");
		String idSessao = request.getParameter(ServletParametroSP.NA_IDSESSAO);
		// Stays null on success; a typed catch sets it to {code, complement, detail}, and that
		// choice selects the message-array overload of tratarErro after the try.
		String[] msgsErro = null;
		String codigoLoja = "";
		String padraoData = "";
		String sData = "";
		String acao = "";
		// If the date parse below fails, its catch only logs, so the query goes ahead with the
		// Data built here.
		Data data = new Data();
		byte[] arquivo = null;
		Throwable erroThrowable = null;
		SessaoComponente sessao = null;
		// Generation is on by default; only the exact parameter value "FALSE" turns it off.
		boolean gerarRelatorio = true;
		boolean enviar = false;
		boolean fecharJanela = false;
		String paginaRetorno = "";
		String enviarEmail = "";
		String erroFecharPagina = "";

		try {
			// Only this method forwards fecharJanela to tratarErro, through the six-argument call
			// after the try.
			erroFecharPagina = (String) request.getParameter("ERRO_FECHAR_PAGINA");
			if ("true".equalsIgnoreCase(erroFecharPagina)) {
				fecharJanela = true;
			}

			boolean erroData = false;
			idSessao = request.getParameter(ServletParametroSP.NA_IDSESSAO);

			// Looks up the session through the general-services client; padraoData is assigned
			// again below from the access-control session, and that second value is the one used
			// to parse the date. Any exception from either lookup skips the rest of the try and
			// goes to the catches.
			padraoData =
				getParametros()
					.getClienteServicosGerais()
					.buscaSessao(new ChaveString(idSessao))
					.getParametrosInternacionalizacao().getPadraoData();

			acao = (String) request.getParameter("NA_ACAO");

			CSIDebug.println(
				"ServletManagerSP -> consultaMapaResumo -> Buscar sessao = "
					+ idSessao);
			// Encontra a sessao
			sessao =
				getParametros().getClienteControleAcesso().buscaSessao(
					new ChaveString(idSessao));

			CSIDebug.println(
				"ServletManagerSP -> montarDadosMapaResumo -> sessao => "
					+ sessao);
			// Encontra o Padrao de Data
			padraoData =
				sessao.getParametrosInternacionalizacao().getPadraoData();

			CSIDebug.println("ServletManager::consultaMapaResumo->Padrao da data"
					+ padraoData);

			sData = request.getParameter("MR_NAME_DATA");
			codigoLoja = request.getParameter("MR_CODIGO_LOJA");

			//Recupera Data Selecionada
			
			CSIDebug.println("ServletManager::consultaMapaResumo->Data recuperada: " + sData);            
			try {
				// Parses the "MR_NAME_DATA" text with the session's date pattern.
				data = Data.recuperaData(sData, padraoData);	
				CSIDebug.println("ServletManager::consultaMapaResumo->Data Convertida: " + data);
			} catch (ExcecaoDataInvalida e) {
				CSIDebug.println("ServletManager::consultaMapaResumo->Erro_busca_contantes", 3);
				e.printStackTrace();
			}

			CSIDebug.println(
				"ServletManagerSP -> consultaMapaResumo -> Data = " + data);
			CSIDebug.println(
				"ServletManagerSP -> consultaMapaResumo -> Loja = "
					+ codigoLoja);

			// This local variable hides the static field of the same name for the rest of the try,
			// so the e-mail branch reaches the service clients through ServletManagerSP.parametros
			// explicitly.
			ParametrosConsultas parametros = new ParametrosConsultas();
			// Start and end store are the same code, and the period below starts and ends on the
			// same date, so the query covers one store on one day.
			parametros.setLojaInicio(codigoLoja);
			parametros.setLojaFim(codigoLoja);
			
			Periodo periodo = new Periodo(data, data);
			parametros.setPeriodo(periodo);

			String paramGerarRelatorio =
				request.getParameter("GERAR_RELATORIO");

			// The comparison is case-sensitive, so "false" or "False" still generates the report.
			if (paramGerarRelatorio != null
				&& paramGerarRelatorio.equals("FALSE")) {
				gerarRelatorio = false;
			}

			CSIDebug.println(
				"ServletManagerSP -> consultaMapaResumo -> paramGerarRelatorio => "
					+ paramGerarRelatorio);

			String textoPagina = "";

			//Gera o relatorio
			if (gerarRelatorio) {

				CSIDebug.println(
					"ServletManagerSP -> consultaMapaResumo -> Chamando o cliente...");

				// Report type 10 is the key used here, in NOMES_ARQUIVOS and in enviaRelatEmail;
				// all three must match for the page to point at the file for this report.
				arquivo =
					getParametros()
						.getClienteGeradorConsulta()
						.geraConsultaByte(
						10,
						parametros,
						sessao);
				
				CSIDebug.println(
					"ServletManagerSP -> consultaMapaResumo -> Retornando do cliente...");

				// The content type is only set when the report is generated; the e-mail-only and
				// error paths do not set it here.
				response.setContentType("text/html");

				String urlPdf = getDiretorioReport();
				// The file name is the name registered for type 10, followed by the session id and
				// ".pdf". For example, if that name is "mapa_" and the session id is "abc", the
				// result is "mapa_abc.pdf". Including the session id keeps each session's file
				// separate.
				String nomeArquivo =
					ConstantesConsultas.NOMES_ARQUIVOS.get(
						new Integer(10))
						+ idSessao
						+ ".pdf";

				CSIDebug.println("ServletManagerSP -> consultaMapaResumo -> Chamando o Montador Template para montar o report...");

				// The page is built around the full URL, made of the report directory followed by
				// the file name, plus the client IP.
				textoPagina = MontadorTemplate.montarTemplateReport(urlPdf + nomeArquivo, ip); 
				
				System.out.println("___>>>ServletManagerSP -> consultaMapaResumo-> Procurando o arquivo " + urlPdf + nomeArquivo);
			}

			// A non-null value enters the block, but only the exact value "TRUE" sends mail; any
			// other value falls through to the report page.
			enviarEmail = (String) request.getParameter("ENVIAR_EMAIL");

			if (enviarEmail != null) {

				CSIDebug.println(
					"Entrei no envio de email ==> Parametro e-mail TRUEl",2);
				if (enviarEmail.equals("TRUE")) {
					enviar = true;

					// The sender is the user of the access-control session. If that user is not a
					// UsuarioFuncionario, the cast fails and the generic Throwable catch takes the
					// error.
					UsuarioFuncionario usuarioFrom =
						(UsuarioFuncionario) ServletManagerSP.parametros
							.getClienteControleAcesso()
							.buscaSessao(new ChaveString(idSessao))
							.getUsuario();
					CSIDebug.println(usuarioFrom.getNome(),2);

					// Every request parameter whose name starts with "EMAIL" counts as one
					// recipient, in the order the enumeration returns them. For example, EMAIL1
					// and EMAIL2 give two recipients, and i ends at 2 so the array below fits
					// exactly.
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
					while (iterador.hasNext()) {
						usuarios[j] = (String) iterador.next();
						CSIDebug.println(usuarios[j],2);
						j++;
					}

					// Envia o Email
					CSIDebug.println("Assunto  && Mensagem",2);
					CSIDebug.println(request.getParameter(
							"ERM_EDIT_ASSUNTO_EMAIL"),2);
					CSIDebug.println(request.getParameter(
							"ERM_EDIT_MENSAGEM_EMAIL"),2);

					// Sends report type 10 with the subject and message taken straight from the
					// request, together with the session id.
					ServletManagerSP.parametros.getClienteGeradorConsulta().enviaRelatEmail(
						10,
						usuarioFrom.getEMail(),
						usuarios,
						request.getParameter("ERM_EDIT_ASSUNTO_EMAIL"),
						request.getParameter("ERM_EDIT_MENSAGEM_EMAIL"),
						idSessao);

					CSIDebug.println(
						"################## ENVIEI EMAIL -> enviar = " + enviar);

					// The returned page closes the top window when it loads, so the e-mail dialog
					// disappears after sending.
					paginaRetorno += "<html>\n";
					paginaRetorno += "<head>\n";
					paginaRetorno += "</head>\n";
					paginaRetorno +=
						"<body BGCOLOR=#CECECE OnLoad = top.close()>";
					paginaRetorno += "<head>\n";
					paginaRetorno += "</body>\n";
					paginaRetorno += "</html>\n";
				}
			}
			// Once mail is sent, the closing page replaces the report page, even if the report was
			// generated in the same request.
			if (!enviar) {
				CSIDebug.println(
					"################## saidaResposta(textoPagina) -> enviar = "
						+ enviar);
				saidaResposta(textoPagina, response);
			}
			else {
				CSIDebug.println(
					"################## saidaResposta(paginaRetorno) -> enviar = "
						+ enviar);
				saidaResposta(paginaRetorno, response);
			}

			CSIDebug.println(paginaRetorno);
			CSIDebug.println("ServletManagerSP -> consultaMapaResumo -> Relatorio pronto");
			
		} catch (ExcecaoObjetoInexistente erro) {
			CSIDebug.println("############## ExcecaoObjetoInexistente");

			// The catches are tried in order and the first match wins. Here the detail is left
			// empty.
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
			// Any other failure is kept as-is, so the Throwable overload of tratarErro builds the
			// page.
			erroThrowable = erro;
		}

		// Both flags are passed as false to tratarErro in every method.
		boolean[] clearFrames = { false, false };

		if (msgsErro != null) {
			// After a typed error, this page is written as a second output, separate from the one
			// written inside the try.
			String textoPagina = tratarErro(msgsErro, clearFrames, false, ip, fecharJanela, idSessao);

			try {
				saidaResposta(textoPagina, response);
			} catch (IOException e) {
				CSIDebug.println(
					"ServletManagerSP -> consultaMapaResumo -> Não consegue montar o STREAM", 3);
				e.printStackTrace();
			}
		} else if (erroThrowable != null) {
			String textoPagina = tratarErro(erroThrowable, clearFrames, false, ip, fecharJanela, idSessao);
			try {
				saidaResposta(textoPagina, response);
			} catch (IOException e) {
				CSIDebug.println(
					"ServletManagerSP -> consultaMapaResumo -> Não consegue montar o STREAM");
				e.printStackTrace();
			}
		}
		CSIDebug.println("ServletManagerSP -> consultaMapaResumo -> CHEGUEI NO FINAL DO METODO !!");
	}
	
	/**
	 * MontarBtnDiasAbertosFechados - Monta o botao da consulta de dias abertos e fechados
	 */
	public void montarBtnDiasAbertosFechados(
		HttpServletRequest request,
		HttpServletResponse response) {

		CSIDebug.println("ServletManager::montarBtnDiasAbertosFechados -> Inicio",2);
		
		String ip = request.getParameter("ipLocal");
		String idSessao = request.getParameter(ServletParametroSP.NA_IDSESSAO);
		// The template output becomes the response; the msgsErro passed here is still null because
		// no catch has run yet.
		CSIDebug.println(idSessao);
		String textoPagina = "";
		String[] msgsErro = null;
		Throwable erroThrowable = null;

		try {
			textoPagina =
				MontadorTemplate.montarTemplateBtnDiasAbertosFechados(
					request,
					parametros,
					idSessao,
					msgsErro,
					ip);

		} catch (ExcecaoComunicacaoComServidor erro) {
			erro.printStackTrace();
			CSIDebug.println("Excecao comunicacao com servidor",2);

			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoMensagem();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = erro.getDetalhe();

		} catch (ExcecaoErroCAD erro) {
			erro.printStackTrace();
			CSIDebug.println("ExcecaoErroCAD",2);

			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoInterno();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = criarDetalhes(erro);
		} catch (ExcecaoServlet erro) {
			erro.printStackTrace();
			CSIDebug.println("ExcecaoServlet",2);

			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoInterno();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = criarDetalhes(erro);

		} catch (ExcecaoObjetoInexistente erro) {
			erro.printStackTrace();
			CSIDebug.println("ExcecaoObjetoInexistente",2);

			// For this exception, and for ExcecaoEventoNaoAutorizado below, the detail slot is
			// left null rather than empty.
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoMensagem();
			msgsErro[1] = erro.getComplemento();
		} catch (ExcecaoEventoNaoAutorizado erro) {
			erro.printStackTrace();
			CSIDebug.println("ExcecaoEventoNaoAutorizado",2);

			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoMensagem();
			msgsErro[1] = erro.getComplemento();
		} catch (Throwable erro) {
			erroThrowable = erro;
		}

		boolean[] clearFrames = { false, false };

		if (msgsErro != null) {
			CSIDebug.println("Estou redirecionando para a pagina de erro",2);

			// Uses the five-argument tratarErro without the close-window flag; either way,
			// textoPagina is replaced and the single write below sends it.
			textoPagina = tratarErro(msgsErro, clearFrames, false, ip, idSessao);
		}
		else
			if (erroThrowable != null) {
				textoPagina = tratarErro(erroThrowable, clearFrames, false, ip, idSessao);
		}

		// One write covers success and error alike, since textoPagina holds either the template
		// page or the error page.
		try {
			saidaResposta(textoPagina, response);
		} catch (IOException e) {
			CSIDebug.println(
				"ServletManagerSP -> montarBtnDiasAbertosFechados-> Não consegue montar o STREAM");
			e.printStackTrace();
		}

	}

	/**
	 * MontarBtnMapaResumo - Metodo para criar o botao da consulta do Mapa Resumo
	 */
	public void montarBtnMapaResumo(
		HttpServletRequest request,
		HttpServletResponse response) {

		CSIDebug.println("ServletManager::montarBtnMapaResumo -> Inicio",2);
		String ip = request.getParameter("ipLocal");
		String idSessao = request.getParameter(ServletParametroSP.NA_IDSESSAO);
		CSIDebug.println(idSessao);
		String textoPagina = "";
		String[] msgsErro = null;
		Throwable erroThrowable = null;

		try {
			// Same flow as the open/closed days button, but built with the Mapa Resumo button
			// template.
			textoPagina =
				MontadorTemplate.montarTemplateBtnMapaResumo(
					request,
					parametros,
					idSessao,
					msgsErro,
					ip);

		} catch (ExcecaoComunicacaoComServidor erro) {
			erro.printStackTrace();
			CSIDebug.println("Excecao comunicacao com servidor",2);

			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoMensagem();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = erro.getDetalhe();

		} catch (ExcecaoErroCAD erro) {
			erro.printStackTrace();
			CSIDebug.println("ExcecaoErroCAD",2);

			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoInterno();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = criarDetalhes(erro);
		} catch (ExcecaoServlet erro) {
			erro.printStackTrace();
			CSIDebug.println("ExcecaoServlet",2);

			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoInterno();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = criarDetalhes(erro);

		} catch (ExcecaoObjetoInexistente erro) {
			erro.printStackTrace();
			CSIDebug.println("ExcecaoObjetoInexistente",2);

			// As in the other button method, the detail slot is left null for this exception and
			// for ExcecaoEventoNaoAutorizado.
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoMensagem();
			msgsErro[1] = erro.getComplemento();
		} catch (ExcecaoEventoNaoAutorizado erro) {
			erro.printStackTrace();
			CSIDebug.println("ExcecaoEventoNaoAutorizado",2);

			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoMensagem();
			msgsErro[1] = erro.getComplemento();
		} catch (Throwable erro) {
			erroThrowable = erro;
		}

		boolean[] clearFrames = { false, false };

		if (msgsErro != null) {
			CSIDebug.println("Estou redirecionando para a pagina de erro",2);

			textoPagina = tratarErro(msgsErro, clearFrames, false, ip, idSessao);
		} else
			if (erroThrowable != null) {
				// Unexpected failures get the generic error page; the page is then written by the
				// single call below.
				textoPagina = tratarErro(erroThrowable, clearFrames, false, ip, idSessao);
		}

		try {
			saidaResposta(textoPagina, response);
		} catch (IOException e) {
			CSIDebug.println(
				"ServletManagerSP -> montarBtnMapaResumo-> Não consegue montar o STREAM");
			e.printStackTrace();
		}

	}
	
	/**
	 * montarConsultaDiasAbertosFechados - Monta a pagina da consulta de dias abertos e fechados
	 */
	public void montarConsultaDiasAbertosFechados(
		HttpServletRequest request,
		HttpServletResponse response) {
			
		CSIDebug.println("ServletManager -> ConsultaSituacoesComponentes");
		String ip = request.getParameter("ipLocal");
		String idSessao = request.getParameter(ServletParametroSP.NA_IDSESSAO);
		CSIDebug.println(idSessao);
		String textoPagina = "";
		String[] msgsErro = null;
		Throwable erroThrowable = null;
		boolean excecaoServlet = false;

		try {

			// No messages are passed on the first build; on a typed error, the page is built again
			// below with the messages.
			textoPagina =
				MontadorTemplate.montarTemplateConsultaDiasAbertosFechados(
					request,
					parametros,
					idSessao,
					null,
					ip);
		} catch (ExcecaoComunicacaoComServidor erro) {
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoMensagem();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = erro.getDetalhe();
		} catch (ExcecaoErroCAD erro) {

			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoInterno();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = criarDetalhes(erro);
		} catch (ExcecaoServlet erro) {
			
			CSIDebug.println("############## ExcecaoServlet");		
			
			excecaoServlet = true;
			// For this exception and those below, only the code and the complement are shown; the
			// detail is set to an empty string.
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoInterno();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] =  "";
		} catch (ExcecaoObjetoInexistente erro) {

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
		} catch (ExcecaoNaoLocal erro) {

			msgsErro = new String[3];

			msgsErro[0] = erro.getCodigoInterno();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = "";
		} catch (Throwable erro) {
			CSIDebug.println("############## Throwable");
			erroThrowable = erro;
		}

		boolean[] clearFrames = { false, false };

		// A typed error does not give a separate error page: the situation-components template is
		// rebuilt with msgsErro, so the messages appear inside that page. tratarErro is used only
		// if this rebuild fails.
		if (msgsErro != null) {

				try {
					textoPagina =
						MontadorTemplate
							.montarTemplateConsultaSituacoesComponentes(
								request,
								parametros,
								idSessao,
								msgsErro,
								ip);
				} catch (Exception e) {

					e.printStackTrace();
					textoPagina =
						tratarErro(erroThrowable, clearFrames, false, ip, idSessao);
				}
		} else
			if (erroThrowable != null) {

				// An unexpected Throwable goes straight to the generic error page.
				textoPagina =
					tratarErro(erroThrowable, clearFrames, false, ip, idSessao);
		}

		try {
			// Writes whichever page was chosen; a write failure is only logged, so the client may
			// get an empty or partial response.
			saidaResposta(textoPagina, response);
		} catch (IOException e) {
			CSIDebug.println(
				"ServletManagerSP -> montarConsultaDiasAbertosFechados -> Não consegue montar o STREAM");
			e.printStackTrace();
		}

	}

}
