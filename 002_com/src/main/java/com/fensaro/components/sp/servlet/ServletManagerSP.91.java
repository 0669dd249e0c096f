/*
 * Handles two HTTP requests for the ECF status-by-store report. montarDadosStatusECFPorLojaR
 * builds the filter page. consultaStatusECFPorLojaR reads that filter's period, stores and status
 * into a ParametrosConsultas, passes it with the session to the report generator, and then returns
 * either a viewer page or a page that closes the window after e-mailing the report. Each method
 * records a failure as either a message array or a Throwable, and after its main try renders a
 * single error page through tratarErro, with the array taking precedence. The static parametros
 * client is shared state used for session lookup, e-mail and the filter template.
 */
package com.fensaro.components.sp.servlet;

import com.fensaro.components.client.ParametrosClient;
import com.fensaro.components.sp.SpGeradorConsultaR;
import com.fensaro.components.sp.servlet.ecf.MontadorTemplateRelatorioStatusECFPorLoja;
import com.fensaro.components.sp.servlet.grupoLojas.ServletGrupoLojas;
import com.fensaro.info.consultas.ParametrosConsultas;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoAnoInvalido;
import com.fensaro.info.datas.ExcecaoDiaInvalido;
import com.fensaro.info.datas.ExcecaoMesInvalido;
import com.fensaro.info.datas.Periodo;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.usuarios.UsuarioFuncionario;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.consultas.ConstantesConsultas;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.util.CSIDebug;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ServletManagerSP {

	/**
	 * Shared by every instance and request; the shown methods only read it, so it must be
	 * populated before the e-mail path or montarDadosStatusECFPorLojaR runs.
	 */
	static ParametrosClient parametros = null;

	/**
	 * Dereferenced when a report is generated, so it must be set before consultaStatusECFPorLojaR
	 * runs with GERAR_RELATORIO other than FALSE.
	 */
	private SpGeradorConsultaR geradorConsultaR;

	/**
	 * Parses the date range and store list from the request, generates report type 31 for the
	 * session, then writes the viewer page or, after e-mailing, a close-window page; every failure
	 * ends in an error page written to the same response.
	 */
	public void consultaStatusECFPorLojaR(HttpServletRequest request, HttpServletResponse response) {
		CSIDebug.println("ServletManagerSP :: consultaStatusECFPorLojaR() :: INICIO");

		String ip = request.getParameter("ipLocal");
		String idSessao = "";
		String msgsErro[] = null;
		Throwable erroThrowable = null;

		// request parms
		ParametrosConsultas parametros = new ParametrosConsultas();
		Data dataInicial = null;
		Data dataFinal = null;
		byte[] arquivo = null;
		String padraoDataInicio = "";
		String padraoDataFinal = "";
		String status = "";

		int diaInicio = 0;
		int mesInicio = 0;
		int anoInicio = 0;
		int diaFinal = 0;
		int mesFinal = 0;
		int anoFinal = 0;
		// Stays true unless the request sends GERAR_RELATORIO exactly as FALSE.
		boolean gerarRelatorio = true;
		boolean enviar = false;
		String paginaRetorno = "";
		String enviarEmail = "";
		// Passed to tratarErro so the error page may close its window.
		boolean fecharJanela = true;
		try {

			// Set by the date catches so the report steps are skipped while the error page is
			// still produced.
			boolean erroData = false;

			idSessao = request.getParameter(ServletParametroSP.NA_IDSESSAO);

			padraoDataInicio = request.getParameter("dataIni");
			padraoDataFinal = request.getParameter("dataFim");

			status = request.getParameter("status");

			// Dates are read by fixed character positions: 0-1 day, 3-4 month, 6-9 year. The
			// characters at positions 2 and 5 are never checked, so any separator is accepted. A
			// missing date, or one shorter than ten characters, fails outside these catches and
			// reaches the generic Throwable path.
			try {
				diaInicio = Integer.parseInt(padraoDataInicio.substring(0, 2));
				mesInicio = Integer.parseInt(padraoDataInicio.substring(3, 5));
				anoInicio = Integer.parseInt(padraoDataInicio.substring(6, 10));

				dataInicial = new Data(diaInicio, mesInicio, anoInicio);

				diaFinal = Integer.parseInt(padraoDataFinal.substring(0, 2));
				mesFinal = Integer.parseInt(padraoDataFinal.substring(3, 5));
				anoFinal = Integer.parseInt(padraoDataFinal.substring(6, 10));

				dataFinal = new Data(diaFinal, mesFinal, anoFinal);

				CSIDebug.println("::ServletManager::consultaStatusECFPorLojaR ->  dataInicial = "
						+ dataInicial.dataToString() + " dataFinal = " + dataFinal.dataToString());

				// The period is stored only after both dates have been built.
				Periodo periodo = new Periodo(dataInicial, dataFinal);
				parametros.setPeriodo(periodo);

			} catch (ExcecaoDiaInvalido erro) {
				// All three invalid-date cases produce the same four-element message: code CONS23,
				// both raw inputs as typed, and the exception detail.
				erro.printStackTrace();
				erroData = true;
				msgsErro = new String[4];
				msgsErro[0] = "CONS23";
				msgsErro[1] = padraoDataInicio;
				msgsErro[2] = padraoDataFinal;
				msgsErro[3] = erro.getDetalhe();
			} catch (ExcecaoMesInvalido erro) {
				erro.printStackTrace();
				erroData = true;
				msgsErro = new String[4];
				msgsErro[0] = "CONS23";
				msgsErro[1] = padraoDataInicio;
				msgsErro[2] = padraoDataFinal;
				msgsErro[3] = erro.getDetalhe();
			} catch (ExcecaoAnoInvalido erro) {
				erro.printStackTrace();
				erroData = true;
				msgsErro = new String[4];
				msgsErro[0] = "CONS23";
				msgsErro[1] = padraoDataInicio;
				msgsErro[2] = padraoDataFinal;
				msgsErro[3] = erro.getDetalhe();
			}

			// This lookup runs before erroData is checked, so it also happens for a request whose
			// dates were rejected.
			SessaoComponente sessao = getParametros().getClienteControleAcesso()
					.buscaSessao(new ChaveString(idSessao));

			if (!erroData) {
				new ServletGrupoLojas();
				String lojasSelStr = null;
				String[] lojasSel = null;

				// The lojas value is split on hyphens, so "12-15-30" yields three stores and a
				// break level of 3. A missing lojas parameter fails here and goes to the Throwable
				// catch.
				lojasSelStr = request.getParameter("lojas").toString();

				lojasSel = lojasSelStr.split("-");

				parametros.setLojas(lojasSel);
				parametros.setNivelQuebra(lojasSel.length);

				CSIDebug.println("consultaDemonstGeralVendas -> lojasSel = " + parametros.getLojas().toString());

				// The status filter from the request travels to the generator through the cupom
				// field.
				parametros.setCupom(status);

				CSIDebug.println("::ServletManager::consultaStatusECFPorLojaR() -> loja = " + request.getParameter("NUMERO_LOJA"));
				CSIDebug.println("::ServletManager::consultaStatusECFPorLojaR() -> Buscar sessao = " + idSessao);
				CSIDebug.println("::ServletManager::consultaStatusECFPorLojaR() -> Buscar sessao:OK");
				CSIDebug.println("::ServletManager::consultaStatusECFPorLojaR() -> montar relatorio");

				// The same type number drives the generator, the file-name lookup and the e-mail
				// call, so all three must stay in step.
				int tipo = 31;

				String paramGerarRelatorio = request.getParameter("GERAR_RELATORIO");

				if (paramGerarRelatorio != null && paramGerarRelatorio.equals("FALSE")) {
					gerarRelatorio = false;
				}
				String textoPagina = "";

				if (gerarRelatorio) {

					arquivo = geradorConsultaR.geraConsultaByte(tipo, parametros, sessao);

					String nomeArquivo = null;
					response.setContentType("text/html");

					String urlPdf = getDiretorioReport();
					// The file name is the type's base name from NOMES_ARQUIVOS followed by the
					// session id and ".pdf". This makes the name unique per session, and it must
					// match the file the generator wrote.
					nomeArquivo = ConstantesConsultas.NOMES_ARQUIVOS.get(new Integer(tipo)) + idSessao + ".pdf";

					textoPagina = MontadorTemplate.montarTemplateReport(urlPdf + nomeArquivo, ip);
					System.out.println(
							"___>>>ServletManagerSP -> consultaGerencialCreditoListaCasamento()-> Procurando o arquivo "
									+ urlPdf + nomeArquivo);
					CSIDebug.println("::ServletManager::consultaGerencialCreditoListaCasamento() -> montar relatorio:OK");
				}
				// Only the exact value TRUE sends mail. Any other non-null value falls through to
				// the normal report page.
				enviarEmail = request.getParameter("ENVIAR_EMAIL");
				if (enviarEmail != null) {
					CSIDebug.println("Entrei no envio de email ==> Parametro e-mail TRUE" + "l", 2);

					if (enviarEmail.equals("TRUE")) {
						// Setting enviar switches the response to the close-window page. The
						// static client is named through the class here because the local
						// ParametrosConsultas shadows the field inside this method.
						enviar = true;

						// contrução do array de email recupero o email de todos que serao enviados
						UsuarioFuncionario usuarioFrom = (UsuarioFuncionario) ServletManagerSP.parametros.getClienteControleAcesso()
								.buscaSessao(new ChaveString(idSessao)).getUsuario();
						CSIDebug.println(usuarioFrom.getNome(), 2);

						// Every request parameter whose name starts with EMAIL is taken as one
						// recipient address, in the order the container enumerates them.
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
						// The array is sized by the count i gathered above, so it holds exactly
						// the collected addresses, and is empty when there are none.
						String[] usuarios = new String[i];
						int j = 0;
						while (iterador.hasNext()) {
							usuarios[j] = (String) iterador.next();
							CSIDebug.println(usuarios[j], 2);
							j++;
						}

						CSIDebug.println("Assunto  && Mensagem", 2);
						CSIDebug.println(request.getParameter("ERM_EDIT_ASSUNTO_EMAIL"), 2);
						CSIDebug.println(request.getParameter("ERM_EDIT_MENSAGEM_EMAIL"), 2);

						// Sends the report identified by type and session id, with the subject and
						// message taken straight from the request.
						ServletManagerSP.parametros.getClienteGeradorConsulta().enviaRelatEmail(tipo, usuarioFrom.getEMail(), usuarios,
								request.getParameter("ERM_EDIT_ASSUNTO_EMAIL"),
								request.getParameter("ERM_EDIT_MENSAGEM_EMAIL"), idSessao);

						// The onload handler closes the top window once the mail has been sent.
						paginaRetorno += "<html>\n";
						paginaRetorno += "<head>\n";
						paginaRetorno += "</head>\n";
						paginaRetorno += "<body BGCOLOR=#CECECE OnLoad = top.close()>";
						paginaRetorno += "<head>\n";

						paginaRetorno += "</body>\n";
						paginaRetorno += "</html>\n";

					}

				}
				// Without e-mail this writes textoPagina, which stays empty when generation was
				// turned off.
				if (!enviar) {

					saidaResposta(textoPagina, response);

				} else {

					saidaResposta(paginaRetorno, response);

				}

			}
		} catch (NumberFormatException erro) {
			// A non-numeric date part gives the same CONS23 message but with an empty detail.
			erro.printStackTrace();
			msgsErro = new String[4];
			msgsErro[0] = "CONS23";
			msgsErro[1] = padraoDataInicio;
			msgsErro[2] = padraoDataFinal;
			msgsErro[3] = "";
		} catch (ExcecaoLocal erro) {
			// Local exceptions carry a message code, while the CAD and non-local ones below use
			// their internal code and build the detail with criarDetalhes.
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
			erro.printStackTrace();
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoInterno();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = criarDetalhes(erro);
		} catch (Throwable erro) {
			// Catches everything else, including an IOException from writing the response inside
			// the try and failures from null parameters.
			erroThrowable = erro;
		}

		// Both frames are left as they are when the error page is shown.
		boolean[] clearFrames =
		{ /* topo */false,
		// corpo
				false };

		// A message array wins over a Throwable. Only one of the two can be set, since each comes
		// from a separate catch.
		if (msgsErro != null) {
			String textoPagina = tratarErro(msgsErro, clearFrames, false, ip, fecharJanela, idSessao);
			try {
				saidaResposta(textoPagina, response);
			} catch (IOException e) {
				CSIDebug.println("::ServletManager::consultaStatusECFPorLojaR -> Não consegue montar o STREAM", 3);
				e.printStackTrace();
			}
		} else if (erroThrowable != null) {
			String textoPagina = tratarErro(erroThrowable, clearFrames, false, ip, fecharJanela, idSessao);
			try {
				saidaResposta(textoPagina, response);
			} catch (IOException e) {
				CSIDebug.println("S::ServletManager::consultaStatusECFPorLojaR -> Não consegue montar o STREAM");
				e.printStackTrace();
			}
		}
	}

	/**
	 * Builds the status-by-store filter page for the session and menu option, substituting an
	 * error page when building fails, and always writes exactly one page to the response.
	 */
	public void montarDadosStatusECFPorLojaR(HttpServletRequest request, HttpServletResponse response) {
		CSIDebug.println("ServletManagerSP :: montarDadosStatusECFPorLojaR() :: INICIO");
		String ip = request.getParameter("ipLocal");
		String idSessao = request.getParameter(ServletParametroSP.NA_IDSESSAO);
		String textoPagina = "";
		String msgsErro[] = null;
		Throwable erroThrowable = null;
		String codOpcaoMenu = request.getParameter("OPCAO_MENU");

		try {
			// Uses the shared static client, because no local variable shadows it in this method.
			textoPagina = MontadorTemplateRelatorioStatusECFPorLoja.montarTemplate(parametros, idSessao, ip, codOpcaoMenu);

			CSIDebug.println("ServletManagerSP :: montarDadosStatusECFPorLojaR() :: TEXTO PAG OK");
		} catch (ExcecaoComunicacaoComServidor erro) {
			CSIDebug.println("ServletManagerSP :: montarDadosStatusECFPorLojaR() :: ERRO COM SERV :: " + erro);

			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoMensagem();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = erro.getDetalhe();

		} catch (ExcecaoErroCAD erro) {
			CSIDebug.println("ServletManagerSP :: montarDadosStatusECFPorLojaR() :: ERRO CAD :: " + erro);
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoInterno();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = criarDetalhes(erro);
		} catch (ExcecaoServlet erro) {
			CSIDebug.println("ServletManagerSP :: montarDadosStatusECFPorLojaR() :: ERRO SERVLET :: " + erro);
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoInterno();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = criarDetalhes(erro);
		} catch (Throwable erro) {
			CSIDebug.println("ServletManagerSP :: montarDadosStatusECFPorLojaR() :: ERRO INESPERADO :: " + erro);
			erroThrowable = erro;
		}

		boolean[] clearFrames =
		{ /* topo */false,
		// corpo
				false };

		// An error replaces any page text, so only the error page is written.
		if (msgsErro != null) {

			textoPagina = tratarErro(msgsErro, clearFrames, false, ip, idSessao);
			CSIDebug.println("ServletManagerSP :: montarDadosStatusECFPorLojaR() :: TEXTO PAG ERRO");

		} else if (erroThrowable != null) {

			textoPagina = tratarErro(erroThrowable, clearFrames, false, ip, idSessao);
			CSIDebug.println("ServletManagerSP :: montarDadosStatusECFPorLojaR() :: TEXTO PAG ERRO");

		}

		// This write runs on success and on every error path; a failure here is only logged.
		try {

			saidaResposta(textoPagina, response);

		} catch (IOException e) {
			CSIDebug.println("ServletManagerSP :: montarDadosStatusECFPorLojaR() :: ERRO IO :: " + e);
			CSIDebug.println(e);
		}

		CSIDebug.println("ServletManagerSP :: montarDadosStatusECFPorLojaR() :: FIM");
	}

}
