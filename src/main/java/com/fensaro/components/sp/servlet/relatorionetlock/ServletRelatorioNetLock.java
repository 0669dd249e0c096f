/*
 * Serves a report's page flow: `executar` reads the `operacao` parameter and picks one of three
 * pages. With no operation it builds the frame page. `OPER_MONTAR_PARAMETROS_CONSULTA_RELATORIO`
 * builds the parameter form, listing the stores the session may access. `OPER_CHAMA_RELATORIO_PDF`
 * generates the PDF for one store and date, then shows it or emails it. Every handler looks things
 * up by the session id taken from the request, and keeps any failure as either message strings or
 * a raw Throwable, which then replaces the output with an error page.
 */
package com.fensaro.components.sp.servlet.relatorionetlock;

import com.fensaro.components.sp.servlet.ExcecaoServlet;
import com.fensaro.components.sp.servlet.MontadorTemplate;
import com.fensaro.components.sp.servlet.ServletManagerSP;
import com.fensaro.components.sp.servlet.ServletParametroSP;
import com.fensaro.components.sp.servlet.ServletSP;
import com.fensaro.info.consultas.ParametrosConsultas;
import com.fensaro.info.datas.Data;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.usuarios.UsuarioFuncionario;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.consultas.ConstantesConsultas;
import com.fensaro.util.CSIDebug;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Iterator;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ServletRelatorioNetLock extends ServletSP {
	/**
	 * Builds query parameters from the request, optionally runs generation for report code 28, and
	 * optionally emails that same report code. It then writes the PDF page or a window-closing
	 * page; exceptions turn into an error page after the try.
	 */
	private void emiteRelatorioPdfNetLock(HttpServletRequest requisicao, HttpServletResponse resposta) {
		String ipLocal = requisicao.getParameter("ipLocal");
		String idSessao = "";
		String[] msgsErro = null;
		Throwable erroThrowable = null;
		ParametrosConsultas parametros = new ParametrosConsultas();
		Data data = null;
		String padraoData = "";

		boolean gerarRelatorio = true;

		boolean enviar = false;
		String paginaRetorno = "";

		String enviarEmail = "";

		String erroFecharPagina = "";
		boolean fecharJanela = false;

		// variavel que vai armazenar o parametro com o texto da pagina.
		String textoPagina = "";
		
		try {

			erroFecharPagina = requisicao.getParameter("ERRO_FECHAR_PAGINA");

			// The constant is the receiver of `equalsIgnoreCase`, so a missing parameter (null)
			// simply leaves `fecharJanela` false instead of throwing.
			if ("true".equalsIgnoreCase(erroFecharPagina)) {
				fecharJanela = true;
			}

			idSessao = requisicao.getParameter(ServletParametroSP.NA_IDSESSAO);

			// This session object is what the generator receives below; a lookup failure throws
			// into the catch blocks and yields an error page.
			SessaoComponente sessao = getParametros().getClienteControleAcesso().buscaSessao(new ChaveString(idSessao));

			String codigoLoja = requisicao.getParameter("loja");

			CSIDebug.println(new StringBuffer("ServletRelatorioRegistrosIndevidos::emiteRelatorioPdfNetLock::codigoLoja: ").append(codigoLoja).toString());

			// Start and end are both set to the same code, so the query covers a range of exactly
			// one store.
			parametros.setLojaInicio(codigoLoja);
			parametros.setLojaFim(codigoLoja);


			String dataString = requisicao.getParameter("data");
			// The date pattern comes from the session's internationalization settings, so the
			// `data` parameter must be written in the user's own date pattern to be parsed.
			padraoData = getParametros().getClienteServicosGerais().buscaSessao((new ChaveString(idSessao))).getParametrosInternacionalizacao().getPadraoData();
			data = Data.recuperaData(dataString, padraoData);
			CSIDebug.println(new StringBuffer("ServletRelatorioRegistrosIndevidos::emiteRelatorioPdfNetLock::data: ").append(data).toString());

			parametros.setData(data);	



			// verificar se vai ser necessario apenas criar o arquivo de relatorio ou se
			// vai tambem ser necessario a saida do acrobat.
			String paramGerarRelatorio = requisicao.getParameter("GERAR_RELATORIO");

			// Only the exact, case-sensitive value "FALSE" skips generation; an absent or any
			// other value keeps it on. If generation is skipped and no email is sent,
			// `textoPagina` stays "" and an empty body is written.
			if (paramGerarRelatorio != null) {
				if (paramGerarRelatorio.equals("FALSE")) {
					gerarRelatorio = false;
				}
			}

			if (gerarRelatorio == true) {
				// The returned manager is discarded; the parameters are read through the static
				// `ServletManagerSP.getParametros()`.
				getServletManager();
				ServletManagerSP.getParametros().getClienteGeradorConsulta().geraConsultaByte(
						28, 
						parametros, sessao);

				resposta.setContentType("text/html");

				// carregar a URL principal;
				String urlPdf = getServletManager().getDiretorioReport();

				// The file name is the name registered for code 28, then the session id, then
				// ".pdf". For session "ABC" that is the registered name followed by "ABC.pdf",
				// appended to the report directory to form the link in the page.
				String nomeArquivo = ConstantesConsultas.NOMES_ARQUIVOS.get(new Integer(28)) + idSessao + ".pdf";

				textoPagina = MontadorTemplate.montarTemplateReport(urlPdf + nomeArquivo, ipLocal);
			}

			// verificar se foi solicitado o envio do relatorio por email.
			enviarEmail = requisicao.getParameter("ENVIAR_EMAIL");

			// Only the exact, case-sensitive value "TRUE" starts the email path.
			if (enviarEmail != null ) {
				if (enviarEmail.equals("TRUE")) {
					enviar = true;
					String[] usuarios = null;
					// The sender is the session user's address; if that user is not a
					// `UsuarioFuncionario`, the cast throws and the Exception handler produces an
					// error page.
					UsuarioFuncionario usuarioFunc = (UsuarioFuncionario) getParametros().getClienteControleAcesso().buscaSessao(new ChaveString(idSessao)).getUsuario();
					Enumeration params = requisicao.getParameterNames();

					ArrayList usuariosList = new ArrayList();
					String paramTemp = "";
					String emailTemp = "";
					int i = 0;

					// loop para coletar os emails dos destinatarios;
					while (params.hasMoreElements()) {
						paramTemp = (String) params.nextElement();
						if (paramTemp.startsWith("EMAIL")) {
							emailTemp = requisicao.getParameter(paramTemp);	
							usuariosList.add(emailTemp);
							i++;
						}
					}  

					Iterator iterador = usuariosList.iterator();				
					// `i` equals the list size, so the copy fills the array exactly. With no EMAIL
					// parameters, an empty array is passed to the mail service.
					usuarios = new String[i];
					int j = 0;
					while (iterador.hasNext()) {
						usuarios[j] = (String) iterador.next();
						CSIDebug.println(usuarios[j], 2);
						j++;
					}

					CSIDebug.println(requisicao.getParameter("ERM_EDIT_ASSUNTO_EMAIL"), 2);
					CSIDebug.println(requisicao.getParameter("ERM_EDIT_MENSAGEM_EMAIL"), 2);

					// invocar o servico para enviar os emails.
					getServletManager().getGeradorConsultaR().enviaRelatEmail(
							28,
							usuarioFunc.getEMail(),
							usuarios,
							requisicao.getParameter("ERM_EDIT_ASSUNTO_EMAIL"),
							requisicao.getParameter("ERM_EDIT_MENSAGEM_EMAIL"),
							idSessao);


					// comecar a montar a pagina de saida.
					paginaRetorno += "<html>\n";
					paginaRetorno += "<head>\n";
					paginaRetorno += "</head>\n";
					// The reply page only closes the top window on load; it carries no content.
					paginaRetorno += "<body BGCOLOR=#CECECE OnLoad = top.close()>";
					paginaRetorno += "<head>\n";
					paginaRetorno += "</body>\n";
					paginaRetorno += "</html>\n";

				}
			}
			
			
			// Once email is requested and sent, its closing page replaces the report page even
			// when the report was generated.
			if (!enviar) {
				saidaResposta(textoPagina, resposta);
			} else {
				saidaResposta(paginaRetorno, resposta);
			}				

		} catch (Exception excecao) {
			CSIDebug.println("ServletRelatorioNetLock.emiteRelatorioPdfNetLock()::ocorreu uma Exception");
			CSIDebug.println(excecao);
			msgsErro = tratarExcecaoServlet(excecao);
			CSIDebug.println(new StringBuffer("ServletRelatorioNetLock.emiteRelatorioPdfNetLock()::msgsErro: ").append(msgsErro).toString());
		} catch (Throwable erro) {
			erro.printStackTrace();
			erroThrowable = erro;
		}

		// construir pagina de erro.
		boolean[] clearFrames = new boolean[2];

		// At most one of the two error holders is set. When neither is set, the normal page has
		// already been written and nothing more is sent.
		if (msgsErro != null) {
			textoPagina = tratarErro(msgsErro, clearFrames, false, ipLocal, fecharJanela, idSessao);
			try {
				saidaResposta(textoPagina, resposta);
			} catch (IOException e) {
				e.printStackTrace();
			}
		} else if (erroThrowable != null) {
			textoPagina = tratarErro(erroThrowable, clearFrames, false, ipLocal, fecharJanela, idSessao);
			try {
				saidaResposta(textoPagina, resposta);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return;
	}

	/**
	 * The operation name is compared case-insensitively; an unrecognized value writes nothing
	 * beyond the content type.
	 */
	public void executar(HttpServletRequest requisicao, HttpServletResponse resposta) {
		resposta.setContentType("text/html");
		String ipLocal = requisicao.getParameter("ipLocal");
		String idSessao = requisicao.getParameter(ServletParametroSP.NA_IDSESSAO);
		String codOpcaoMenu = requisicao.getParameter("OPCAO_MENU");
		String operacao = requisicao.getParameter("operacao");
		CSIDebug.println(new StringBuffer("ServletRelatorioNetLock.executar()::operacao: ").append(operacao).toString());
		if (operacao == null) {
			montarFrameRelatorioNetLock(requisicao, resposta, ipLocal, idSessao, codOpcaoMenu);
		} else {
			if (operacao.equalsIgnoreCase("OPER_MONTAR_PARAMETROS_CONSULTA_RELATORIO")) {
				montarParamRelatorioNetLock(requisicao, resposta, ipLocal, idSessao, codOpcaoMenu);
			} else {
				if (operacao.equalsIgnoreCase("OPER_CHAMA_RELATORIO_PDF")) {
					emiteRelatorioPdfNetLock(requisicao, resposta);
				}
			}
		}
	}

	private void montarFrameRelatorioNetLock(HttpServletRequest requisicao, HttpServletResponse resposta, String ipLocal, String idSessao, String codOpcaoMenu) {

		resposta.setContentType("text/html");
		String textoPagina = "";
		String[] msgsErro = null;
		Throwable erroThrowable = null;
		try {
			getServletManager();
			// The frame page is built from the shared parameters, the session id, the local IP and
			// the menu option passed in from the request.
			textoPagina = MontadorTemplateNetLock.montadorTemplateRelatorioNetLock(
					requisicao,
					ServletManagerSP.getParametros(),
					idSessao, 
					ipLocal,
					codOpcaoMenu);
		} catch (Exception objExcecao) {
			msgsErro = tratarExcecaoServlet(objExcecao);
		} catch (Throwable erro) {
			CSIDebug.println(erro);
			erroThrowable = erro;
		}
		// Unlike the PDF handler, this method writes exactly once, after any error substitution,
		// so a failure never leaves a partial page.
		boolean[] clearFrames = new boolean[2];
		if (msgsErro != null) {
			CSIDebug.println("Estou redirecionando para a pagina de erro", 2);
			
			textoPagina = tratarErro(msgsErro, clearFrames, false, ipLocal, idSessao);
			
		} else if (erroThrowable != null) {
			textoPagina = tratarErro(erroThrowable, clearFrames, false, ipLocal, idSessao);
		}
		try {
			saidaResposta(textoPagina, resposta);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return;
	}

	private void montarParamRelatorioNetLock(HttpServletRequest requisicao, HttpServletResponse resposta, String ipLocal, String idSessao, String codOpcaoMenu) {

		// variavel que vai armazenar o parametro com o texto da pagina.
		String textoPagina = "";
		String[] msgsErro = null;
		Object[] arrayLojas = null;
		Throwable erroThrowable = null;

		try {
			
			// The store codes and descriptions come from access control for this session id and
			// are passed to the template as an array.
			Collection col = 
				getParametros().getClienteControleAcesso().getCodDescLojasAcesso(idSessao);
			arrayLojas = col.toArray();
			
			
			// `msgsErro` is always null at this point, so the form is built without error
			// messages; errors are handled only after the template returns or throws.
			textoPagina = MontadorTemplateNetLock.montarTemplateParamRelatorioNetLock(
					requisicao,
					getParametros(),
					idSessao, 
					ipLocal,
					arrayLojas,
					msgsErro,
					codOpcaoMenu);

		} catch (Exception objExcecao) {
			msgsErro = tratarExcecaoServlet(objExcecao);
		} catch (Throwable erro) {
			CSIDebug.println(erro);
			erroThrowable = erro;
		}

		boolean[] clearFrames = new boolean[2];
		if (msgsErro != null) {
			textoPagina = tratarErro(msgsErro, clearFrames, false, ipLocal, idSessao);
		} else if (erroThrowable != null) {
			// The Throwable path passes true as the third argument, while the Exception path above
			// passes false.
			textoPagina = tratarErro(erroThrowable, clearFrames, true, ipLocal, idSessao);
		}

		// esse try catch e para tratar quando coloca alguma coisa dentro do stream para ser retornado para navigátor.
		try {
			saidaResposta(textoPagina, resposta);
		} catch (IOException e) {
			CSIDebug.println("ServletParamManRegistrosIndevidos::executar::Não consegue montar o STREAM");
			e.printStackTrace();
		}

		return;

	}

	// Metodo para tratar os erros ocorridos durante o servlet que devem ser
	// passados para o usuario final.
	String tratarErro(String[] msgsErro, boolean[] clearFrames, String ipLocal,
			boolean fecharJanela, String idSessao) {
		// Builds the error page through `MontadorTemplate`. If that throws `ExcecaoServlet`, it
		// builds a three-entry array (internal code, complement, details from `criarDetalhes`) and
		// passes it, together with the original messages, to `paginaErroNaoEncontrada` to get a
		// fallback page.
		String textoPagina;
		try {
			textoPagina = MontadorTemplate.montarTemplateChamaPaginaErroR(
					getParametros(), msgsErro, clearFrames, ipLocal,
					fecharJanela, idSessao);
		} catch (ExcecaoServlet objExcecaoServlet) {
			objExcecaoServlet.printStackTrace();
			String[] msgsErro2 = new String[3];
			msgsErro2[0] = objExcecaoServlet
					.getCodigoInterno();
			CSIDebug.println(new StringBuffer(
					"ServletManager -> tratarErro -> msgsErro[0] -> Codigo = ")
					.append(msgsErro[0]).toString(), 3);
			msgsErro2[1] = objExcecaoServlet
					.getComplemento();
			CSIDebug
					.println(
							new StringBuffer(
									"ServletManager -> tratarErro -> msgsErro[1] -> Complemento = ")
									.append(msgsErro[1]).toString(),
							3);
			msgsErro2[2] = criarDetalhes(objExcecaoServlet);
			CSIDebug.println(new StringBuffer(
					"ServletManager -> tratarErro -> msgsErro[2] -> detalhes = ")
					.append(msgsErro[2]).toString(), 3);
			textoPagina = paginaErroNaoEncontrada(msgsErro, msgsErro2, true);
		}
		return textoPagina;
	}		
}
