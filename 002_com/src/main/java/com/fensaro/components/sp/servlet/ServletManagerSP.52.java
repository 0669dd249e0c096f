/*
 * Handles one HTTP request for a report query: it reads the session's date pattern and uses it to
 * cut a start and an end date out of request text, then builds a ParametrosConsultas with the
 * resulting Periodo and a single store. It asks geradorConsultaR for the report, writes an HTML
 * page that points at the PDF, and can also email the report and answer with a page that closes
 * the window. Every failure is turned either into a three-element message array or into a stored
 * Throwable, and one error page is written after the main try block. The static client parameters
 * and geradorConsultaR are shared state that must be ready before the method is called.
 */
package com.fensaro.components.sp.servlet;

import com.fensaro.components.client.ParametrosClient;
import com.fensaro.components.sp.SpGeradorConsultaR;
import com.fensaro.info.consultas.ParametrosConsultas;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoAnoInvalido;
import com.fensaro.info.datas.ExcecaoDataFinalInvalida;
import com.fensaro.info.datas.ExcecaoDataInicialInvalida;
import com.fensaro.info.datas.ExcecaoDiaInvalido;
import com.fensaro.info.datas.ExcecaoMesInvalido;
import com.fensaro.info.datas.Periodo;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.usuarios.UsuarioFuncionario;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.consultas.ConstantesConsultas;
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

	// Dados Membro
	/** Parametros do Cliente. */
	static ParametrosClient parametros;

	/**
	 * Report generator used for both the PDF and the email paths; it is dereferenced without a
	 * null check, so it must be assigned before consultaGerencialRecebimentoR generates or emails
	 * anything.
	 */
	private SpGeradorConsultaR geradorConsultaR;

	public void consultaGerencialRecebimentoR(
		HttpServletRequest request,
		HttpServletResponse response) {

		CSIDebug.println(
			"::ServletManagerSP::consultaGerencialRecebimentoR -> Inicio...");

		// Nao houve Erro
		boolean houveErro = false;

		// Client address that is passed to the page and error templates.
		String ip = request.getParameter("ipLocal");
		String idSessao = "";

		// Vetores para a MSG
		String[] msgsErro = null;

		// armazenara o arquivo do relatorio
		byte[] arquivo = null;

		// Armazena o erro todo
		Throwable erroThrowable = null;

		// This local variable hides the static field of the same name, so code below that needs
		// the client parameters goes through getParametros() or ServletManagerSP.parametros.
		ParametrosConsultas parametros = new ParametrosConsultas();

		Data dataInicial = null;
		Data dataFinal = null;

		// The positions stay at -1 until the pattern scan finds the matching letter;
		// quantDigitosAno is the total count of 'y' letters in the pattern.
		String padraoData = "";
		int posDia = -1;
		int posMes = -1;
		int posAno = -1;
		int dia = 0;
		int mes = 0;
		int ano = 0;
		int quantDigitosAno = 0;

		String acao = "";

		boolean gerarRelatorio = true;
		boolean enviar = false;
		String paginaRetorno = "";
		String enviarEmail = "";
		String erroFecharPagina = "";
		boolean fecharJanela = false;

		// Verifica a questao do FECHAR
		try {
			// This parameter must be present, because equalsIgnoreCase on null throws and lands in
			// the Throwable catch at the end; any case of "true" sets fecharJanela.
			erroFecharPagina = request.getParameter("ERRO_FECHAR_PAGINA");
			if (erroFecharPagina.equalsIgnoreCase("true")) {
				fecharJanela = true;
			}

			boolean erroData = false;

			idSessao = request.getParameter(ServletParametroSP.NA_IDSESSAO);
			// The same session id is later used to look up the access-control session, to name the
			// PDF file and to send the email.
			padraoData =
				getParametros()
					.getClienteServicosGerais()
					.buscaSessao(new ChaveString(idSessao))
					.getParametrosInternacionalizacao()
					.getPadraoData();

			// acao must not be null, since acao.equals is called later without a check.
			acao = request.getParameter("NA_ACAO");

			try {
				// Only lowercase 'd', 'm' and 'y' count, and only the first 'd' and first 'm' are
				// kept. Day and month are then read as two characters and the year as
				// quantDigitosAno characters at the same offsets in the input. For "dd/mm/yyyy"
				// this gives day 0-2, month 3-5 and year 6-10.
				for (int i = 0; i < padraoData.length(); i++) {
					char charLido = padraoData.charAt(i);

					if ((charLido == 'd') && (posDia == -1)) {
						posDia = i;

					} else if ((charLido == 'm') && (posMes == -1)) {
						posMes = i;

					} else if (charLido == 'y') {
						quantDigitosAno++;
						if (posAno == -1) {
							posAno = i;
						}
					}
				}

				// Validação da Data Inicial passada pelo usuário
				String dataInicialString =
					request.getParameter("CGR_DATA_INICIAL");
				CSIDebug
					.println(
						"::ServletManager::consultaGerencialRecebimentoR -> dataInicial: "
							+ dataInicialString);

				// DIA
				if ((posDia + 2) > padraoData.length()) {
					// When a field starts in the last pattern character, for example a single 'd'
					// ending "yyyy-mm-d", there is no room for two characters, so the rest of the
					// input string is taken instead.
					dia = Integer.parseInt(dataInicialString.substring(posDia));
				} else {
					dia =
						Integer.parseInt(
							dataInicialString.substring(posDia, posDia + 2));
				}

				// MES
				if ((posMes + 2) > padraoData.length()) {
					mes = Integer.parseInt(dataInicialString.substring(posMes));
				} else {
					mes =
						Integer.parseInt(
							dataInicialString.substring(posMes, posMes + 2));
				}

				// ANO
				if ((posAno + quantDigitosAno) > padraoData.length()) {
					// For "dd/mm/yyyy" the year check is 6+4=10, which is not greater than 10, so
					// the fixed-width branch reads substring(6,10).
					ano = Integer.parseInt(dataInicialString.substring(posAno));
				} else {
					ano =
						Integer.parseInt(
							dataInicialString.substring(
								posAno,
								posAno + quantDigitosAno));
				}

				// The input must line up character by character with the pattern. A non-digit
				// gives NumberFormatException, which is not caught here and reaches the outer
				// CONS23 handler with an empty detail.
				dataInicial = new Data(dia, mes, ano);

				// Validação da Data Final passada pelo usuário
				String dataFinalString =
					request.getParameter("CGR_DATA_FINAL");
				CSIDebug
					.println(
						"::ServletManager::consultaGerencialRecebimentoR -> dataFinal: "
							+ dataFinalString);

				// DIA
				if ((posDia + 2) > padraoData.length()) {
					dia = Integer.parseInt(dataFinalString.substring(posDia));
				} else {
					dia =
						Integer.parseInt(
							dataFinalString.substring(posDia, posDia + 2));
				}

				// MES
				if ((posMes + 2) > padraoData.length()) {
					mes = Integer.parseInt(dataFinalString.substring(posMes));
				} else {
					mes =
						Integer.parseInt(
							dataFinalString.substring(posMes, posMes + 2));
				}

				// ANO
				if ((posAno + quantDigitosAno) > padraoData.length()) {
					ano = Integer.parseInt(dataFinalString.substring(posAno));
				} else {
					ano =
						Integer.parseInt(
							dataFinalString.substring(
								posAno,
								posAno + quantDigitosAno));
				}

				dataFinal = new Data(dia, mes, ano);
				CSIDebug
					.println(
						"::ServletManager::consultaGerencialRecebimentoR ->  dataInicial = "
							+ dataInicial.dataToString());
				CSIDebug
					.println(
						"::ServletManager::consultaGerencialRecebimentoR ->  dataFinal = "
							+ dataFinal.dataToString());

				// Cria o periodo e seta nos parametros.
				Periodo periodo = new Periodo(dataInicial, dataFinal);

				// The period is set only when both dates and the Periodo were built without an
				// exception.
				parametros.setPeriodo(periodo);

			} // try - do

			catch (ExcecaoDiaInvalido erro) {
				// Day, month and year failures all map to CONS23 with the pattern as complement,
				// so the user is shown the expected format.
				erro.printStackTrace();
				erroData = true;
				msgsErro = new String[3];
				msgsErro[0] = "CONS23";
				msgsErro[1] = padraoData;
				msgsErro[2] = erro.getDetalhe();

			} catch (ExcecaoMesInvalido erro) {
				erro.printStackTrace();
				erroData = true;
				msgsErro = new String[3];
				msgsErro[0] = "CONS23";
				msgsErro[1] = padraoData;
				msgsErro[2] = erro.getDetalhe();

			} catch (ExcecaoAnoInvalido erro) {
				erro.printStackTrace();
				erroData = true;
				msgsErro = new String[3];
				msgsErro[0] = "CONS23";
				msgsErro[1] = padraoData;
				msgsErro[2] = erro.getDetalhe();

			} catch (ExcecaoDataInicialInvalida erro) {
				erro.printStackTrace();
				erroData = true;
				msgsErro = new String[3];
				// Start-date and end-date failures use CONS24 instead. Setting erroData skips all
				// report work, and msgsErro drives the error page.
				msgsErro[0] = "CONS24";
				msgsErro[1] = padraoData;
				msgsErro[2] = erro.getDetalhe();

			} catch (ExcecaoDataFinalInvalida erro) {
				erro.printStackTrace();
				erroData = true;
				msgsErro = new String[3];
				msgsErro[0] = "CONS24";
				msgsErro[1] = padraoData;
				msgsErro[2] = erro.getDetalhe();

			} // catch - ExcecaoDataFinalInvalida

			// if -- !erroData
			if (!erroData) {

				// Exactly one store is sent, taken from NA_LOJA.
				String[] lojasSel =
					{ request.getParameter("NA_LOJA")};
				parametros.setLojas(lojasSel);

				CSIDebug
					.println(
						"::ServletManager::consultaGerencialRecebimentoR -> lojasSel = "
							+ parametros.getLojas().toString());
				CSIDebug
					.println(
						"::ServletManager::consultaGerencialRecebimentoR -> Buscar sessao = "
							+ idSessao);
				SessaoComponente sessao =
					getParametros().getClienteControleAcesso().buscaSessao(
						new ChaveString(idSessao));
				CSIDebug
					.println(
						"::ServletManager::consultaGerencialRecebimentoR -> Buscar sessao:OK");
				CSIDebug
					.println(
						"::ServletManager::consultaGerencialRecebimentoR -> montar relatorio");

				// Only the exact action "CONS_GERAR_RELATORIO" selects 9; any other value selects
				// 12. The chosen number is passed to the generator, keys NOMES_ARQUIVOS and is
				// passed to enviaRelatEmail.
				int tipo = 0;
				if (acao.equals("CONS_GERAR_RELATORIO")) {
					tipo = 9;

				} else {
					tipo = 12;
				}
				System.out
					.println(
						"::ServletManager::consultaGerencialRecebimentoR -> ACAO = "
							+ acao);

				String paramGerarRelatorio =
					request.getParameter("GERAR_RELATORIO");
				// Only the exact text "FALSE" turns generation off. In that case textoPagina stays
				// empty, and if no email is sent an empty page is written.
				if ((paramGerarRelatorio != null)
					&& (paramGerarRelatorio.equals("FALSE"))) {
					gerarRelatorio = false;
				}

				String textoPagina = "";

				if (gerarRelatorio) {
					if (tipo == 9) {

						// Chama o metodo que ira montar a consulta
						arquivo =
							geradorConsultaR.geraConsultaByte(
								9,
								parametros,
								sessao);
					} else {

						// Chama o metodo que ira montar a consulta
						arquivo =
							geradorConsultaR.geraConsultaByte(
								12,
								parametros,
								sessao);
					}
					// Monta o HTML para abrir o arquivo
					response.setContentType("text/html");
					// The page shows the report directory joined to the file name, which is built
					// from the NOMES_ARQUIVOS entry for tipo, then the session id, then ".pdf".
					String urlPdf = getDiretorioReport();

					// Monta o nome do arquivo
					String nomeArquivo =
						ConstantesConsultas.NOMES_ARQUIVOS
							.get(new Integer(tipo))
							+ idSessao
							+ ".pdf";

					textoPagina =
						MontadorTemplate.montarTemplateReport(
							urlPdf + nomeArquivo,
							ip);
					System.out
						.println(
							"___>>>ServletManagerSP -> consultaGerencialRecebimentoR-> Procurando o arquivo "
								+ (urlPdf
									+ nomeArquivo));

					CSIDebug
						.println(
							"::ServletManager::consultaGerencialRecebimentoR -> montar relatorio:OK");
				} // if - relatório deve ser gerado

				// Verifica no request se o email deve ser enviado para alguém
				enviarEmail =
					request.getParameter("ENVIAR_EMAIL");

				// ENVIAR_EMAIL must equal "TRUE" exactly; any other non-null value leaves enviar
				// false, so the report page is written instead.
				if (enviarEmail != null) {
					CSIDebug
						.println(
							"::ServletManager::consultaGerencialRecebimentoR -> Entrei no envio de email ==> Parametro e-mail TRUEl",
							2);

					// Verifica se o valor dessa variavel foi um TRUE
					if (enviarEmail.equals("TRUE")) {

						enviar = true;

						// The sender is the user of the access-control session, cast to
						// UsuarioFuncionario, reached through the static field because the local
						// parametros hides it.
						UsuarioFuncionario usuarioFrom =
							(UsuarioFuncionario) ServletManagerSP.parametros
								.getClienteControleAcesso()
								.buscaSessao(new ChaveString(idSessao))
								.getUsuario();

						CSIDebug
							.println(
								"::ServletManager::consultaGerencialRecebimentoR ->nome do usuario ="
									+ usuarioFrom.getNome(),
								2);

						// Every request parameter whose name starts with "EMAIL" adds its value as
						// a recipient, in the order the request lists the names. i counts them so
						// the array below has exactly that many slots.
						Enumeration params = request.getParameterNames();
						ArrayList usuariosList = new ArrayList();
						String paramTemp = "";
						String emailTemp = "";
						int i = 0;

						/*
						 * Monta a lista de usuários para onde os e-mail serão
						 * enviados
						 */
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
							CSIDebug
								.println(
									usuarios[j],
									2);
							j++;
						}

						// Parte onde ira colocar o assunto e a mensagem
						CSIDebug
							.println(
								"::ServletManager::consultaGerencialRecebimentoR ->Assunto  && Mensagem",
								2);
						CSIDebug
							.println(
								"::ServletManager::consultaGerencialRecebimentoR -> ERM_EDIT_ASSUNTO_EMAIL="
									+ request
										.getParameter("ERM_EDIT_ASSUNTO_EMAIL"),
								2);
						CSIDebug
							.println(
								"::ServletManager::consultaGerencialRecebimentoR -> ERM_EDIT_MENSAGEM_EMAIL="
									+ request
										.getParameter("ERM_EDIT_MENSAGEM_EMAIL"),
								2);

						// Chama o metodo que envia o relatorio por e-mail
						geradorConsultaR.enviaRelatEmail(
							tipo,
							usuarioFrom.getEMail(),
							usuarios,
							request.getParameter(
								"ERM_EDIT_ASSUNTO_EMAIL"),
							request.getParameter(
								"ERM_EDIT_MENSAGEM_EMAIL"),
							idSessao);

						// This reply page calls top.close() on load, so after an email is sent the
						// window closes instead of showing the report.
						paginaRetorno += "<html>\n";
						paginaRetorno += "<head>\n";
						paginaRetorno += "</head>\n";
						paginaRetorno +=
							"<body BGCOLOR=#CECECE OnLoad = top.close()>";
						paginaRetorno += "<head>\n";
						paginaRetorno += "</body>\n";
						paginaRetorno += "</html>\n";

					} // if - enviarEmail

				} // if !null

				// Gera a resposta para a saida
				if (!enviar) {
					// saidaResposta can throw IOException. Inside this try block that exception
					// falls to the Throwable catch, which stores it for the error page.
					saidaResposta(textoPagina, response);
				} else {
					saidaResposta(paginaRetorno, response);
				}

			} // if - !erroData

		} // try - do

		catch (NumberFormatException erro) {

			// This catches a bad number in either date string and reports it with the same CONS23
			// code and pattern as an invalid day, month or year.
			erro.printStackTrace();
			msgsErro = new String[3];
			msgsErro[0] = "CONS23";
			msgsErro[1] = padraoData;
			msgsErro[2] = "";

		} // catch - NumberFormatException

		catch (ExcecaoLocal erro) {

			erro.printStackTrace();
			msgsErro = new String[3];
			// Local errors carry their own message code; the ExcecaoErroCAD and ExcecaoNaoLocal
			// branches use the internal code and build the detail with criarDetalhes.
			msgsErro[0] = erro.getCodigoMensagem();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = erro.getDetalhe();

		} // catch - ExcecaoLocal

		catch (ExcecaoErroCAD erro) {

			erro.printStackTrace();
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoInterno();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = criarDetalhes(erro);

		} // catch - ExcecaoErroCAD

		catch (ExcecaoNaoLocal erro) {

			erro.printStackTrace();
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoInterno();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = criarDetalhes(erro);

		} // catch - ExcecaoNaoLocal

		catch (Throwable erro) {

			// Any other failure, including a null parameter or a too-short date string, is kept so
			// that it can be rendered after the try block.
			erroThrowable = erro;

		} // catch - Throwable

		// Se houver Erro, gere a msg.
		boolean[] clearFrames = { false, false };
		// At most one error page is written. A message array wins over a stored Throwable, and
		// both pass clearFrames as {false, false} along with fecharJanela and the session id.
		if (msgsErro != null) {
			String textoPagina =
				tratarErro(msgsErro, clearFrames, false, ip, fecharJanela, idSessao);
			try {
				saidaResposta(textoPagina, response);
			} catch (IOException e) {
				CSIDebug
					.println(
						"::ServletManager::consultaGerencialRecebimentoR -> Não consegue montar o STREAM",
						3);
				e.printStackTrace();
			}

		} else if (erroThrowable != null) {
			// An IOException while writing the error page can only be logged, because the response
			// stream could not be built.
			String textoPagina =
				tratarErro(erroThrowable, clearFrames, false, ip, fecharJanela, idSessao);
			try {
				saidaResposta(textoPagina, response);
			} catch (IOException e) {
				CSIDebug
					.println(
						"S::ServletManager::consultaGerencialRecebimentoR -> Não consegue montar o STREAM");
				e.printStackTrace();
			}
		}
	} // consultaGerencialRecebimentoR()

} // ServletManagerSP
