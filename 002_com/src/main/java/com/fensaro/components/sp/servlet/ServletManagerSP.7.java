package com.fensaro.components.sp.servlet;

import com.fensaro.components.client.ParametrosClient;
import com.fensaro.info.consultas.ParametrosConsultas;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoAnoInvalido;
import com.fensaro.info.datas.ExcecaoDataFinalInvalida;
import com.fensaro.info.datas.ExcecaoDataInicialInvalida;
import com.fensaro.info.datas.ExcecaoDiaInvalido;
import com.fensaro.info.datas.ExcecaoMesInvalido;
import com.fensaro.info.datas.Periodo;
import com.fensaro.info.parametrizacoes.ConfSpServers;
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

	static ParametrosClient parametros;

	private static ConfSpServers confSP = null;

	private String[] criarArrayCodigos(String[] codigos) {
		String[] todosCodigos = null;

		if ((codigos == null) || (codigos.length == 0)) {
			todosCodigos = new String[45];
		} else {
			// Os codigos recebidos ficam depois dos 45 codigos fixos
			todosCodigos = new String[45 + codigos.length];

			for (int i = 45; i < (codigos.length + 45); i++) {
				todosCodigos[i] = codigos[i - 45];
			}

		}

		todosCodigos[0] = "MSG_ERRO_009";
		todosCodigos[1] = "MSG_ERRO_008";
		todosCodigos[2] = "MSG_ERRO_005";
		todosCodigos[3] = "MSG_ERRO_007";
		todosCodigos[4] = "MSG_ERRO_010";
		todosCodigos[5] = "MSG_ERRO_001";
		todosCodigos[6] = "MSG_BT_08";
		todosCodigos[7] = "MSG_BT_06";
		todosCodigos[8] = "MSG_BT_07";
		todosCodigos[9] = "MSG_BT_09";
		todosCodigos[10] = "MSG_BT_99";
		todosCodigos[11] = "MSG_CONFIRMACAO_001";
		todosCodigos[12] = "MSG_CONFIRMACAO_002";
		todosCodigos[13] = "MSG_CONFIRMACAO_004";
		todosCodigos[14] = "MSG_CONFIRMACAO_003";
		todosCodigos[15] = "MSG_PERGUNTA_002";
		todosCodigos[16] = "MSG_PERGUNTA_001";
		todosCodigos[17] = "MSG_BT_01";
		todosCodigos[18] = "MSG_BT_03";
		todosCodigos[19] = "MSG_BT_04";
		todosCodigos[20] = "MSG_BT_05";
		todosCodigos[21] = "LA_CHECK_ATU_DIA_SEG";

		todosCodigos[22] = "TECLA_CAD_ACESSO";
		todosCodigos[23] = "TECLA_CAD_ALTERA";
		todosCodigos[24] = "TECLA_CAD_CANCELA";
		todosCodigos[25] = "TECLA_CAD_EXCLUI";
		todosCodigos[26] = "TECLA_CAD_INCLUI";
		todosCodigos[27] = "TECLA_CAD_LIMPA";
		todosCodigos[28] = "TECLA_CAD_NOVO";
		todosCodigos[29] = "MSG_PERGUNTA_003";
		todosCodigos[30] = "MSG_ERRO_018";
		todosCodigos[31] = "MSG_ERRO_VERSAO";

		todosCodigos[32] = "INC_OK";
		todosCodigos[33] = "ALT_OK";
		todosCodigos[34] = "EXC_OK";
		todosCodigos[35] = "MSG";
		todosCodigos[36] = "BROWSE_CANCEL";
		todosCodigos[37] = "BROWSE_SELECT";
		todosCodigos[38] = "BROWSE_TITLE";
		todosCodigos[39] = "MSG_OBJ_INEXISTENTE";
		todosCodigos[40] = "LA_BOTAO_BUSCA";
		todosCodigos[41] = "LA_BOTAO_IMEDIATO";
		todosCodigos[42] = "LA_BOTAO_NOVO";
		todosCodigos[43] = "MSG_ERRO_EXCLUSAO";
		todosCodigos[44] = "MSG_CONFIRMACAO_005";

		return todosCodigos;
	}

	private String criarDetalhes(ExcecaoNaoLocal excecao) {
		StringBuffer detalhes = new StringBuffer();
		String detail = null;

		ExcecaoLocal excecaoOriginal = null;

		if (excecao != null) {
			detail = this.formatInfoDetalhes(excecao.getInformacoesDetalhe());

			if (!detail.equals("")) {
				detalhes.append(detail);
				detalhes.append("\n");
			}

			excecaoOriginal = excecao.getExcecaoOriginal();
		}

		if (excecaoOriginal != null) {
			String msg = "CodMsgOrig=" + excecaoOriginal.getCodigoMensagem();

			detalhes.append("Exceção original:\n");
			detalhes.append("Mensagem:");
			detalhes.append(msg);
			detalhes.append("(");
			detalhes.append(excecaoOriginal.getComplemento());
			detalhes.append(")\n");
			detalhes.append("Detalhes:");
			detalhes.append(this.formatInfoDetalhes(excecaoOriginal.getInformacoesDetalhe()));
		} else {
			detalhes.append("\nMais nenhuma informação disponível.");
		}

		return detalhes.toString();
	}

	private String[] criarParametrosApplet(SessaoComponente sessao) throws ExcecaoComunicacaoComServidor {
		String[] params = new String[7];
		String loja;

		// path icone
		params[0] = ServletManagerSP.getParametros().getIcone();

		// padrao data
		params[1] = sessao.getParametrosInternacionalizacao().getPadraoData();

		// simbolo milhar e centavos
		params[2] = sessao.getParametrosInternacionalizacao().getSeparadorDecimal();
		params[3] = sessao.getParametrosInternacionalizacao().getSeparadorGrupo();

		// simbolo moeda
		params[4] = this.getConfSP().getMoedaPadrao().getSimbolo();

		// nome loja
		loja = this.getConfSP().getNomeEmpresa();

		if (loja != null) {
			params[5] = loja;
		} else {
			params[5] = "";
		}

		// nome usuario
		String user = sessao.getUsuario().getNome();

		if (user != null) {
			params[6] = user;
		} else {
			params[6] = "";
		}

		return params;
	}

	private String formatInfoDetalhes(String[] infoDetalhes) {
		StringBuffer detalhes = new StringBuffer();

		if (infoDetalhes != null) {
			for (int i = 0; i < infoDetalhes.length; i++) {
				detalhes.append(infoDetalhes[i]);
				detalhes.append("\n");
			}
		}

		return detalhes.toString();
	}

	public ConfSpServers getConfSP() {
		if (confSP == null) {
		}

		return confSP;
	}

	public void consultaVendasFaixaHoraria(HttpServletRequest request, HttpServletResponse response) {
		CSIDebug.println("ServletManagerSP -> consultaGerencialRecebimento -> ENTROU");

		ParametrosConsultas parametros = new ParametrosConsultas();
		Data dataInicial = null;
		Data dataFinal = null;

		String padraoData = "";

		int posDia = -1;
		int posMes = -1;
		int posAno = -1;

		int dia = 0;
		int mes = 0;
		int ano = 0;
		int quantDigitosAno = 0;

		boolean erroData = false;

		String idSessao = "";

		String textoPagina;

		String[] msgsErro = null;
		byte[] arquivo = null;
		boolean[] clearFrames;

		Throwable erroThrowable = null;

		String ip = request.getParameter("ipLocal");
		boolean gerarRelatorio = true;
		String paramGerarRelatorio;

		boolean enviar = false;
		String paginaRetorno = "";
		String enviarEmail = "";

		String erroFecharPagina = "";
		boolean fecharJanela = false;

		try {
			erroFecharPagina = request.getParameter("ERRO_FECHAR_PAGINA");

			if (erroFecharPagina.equalsIgnoreCase("true")) {
				fecharJanela = true;
			}

			// Capturando no request a minha idSessao
			idSessao = request.getParameter(ServletParametroSP.NA_IDSESSAO);

			// Recuperando o padrão da data pela sessão
			padraoData = getParametros().getClienteServicosGerais().buscaSessao(new ChaveString(idSessao))
					.getParametrosInternacionalizacao().getPadraoData();

			try {
				// Descobrindo as posições de cada letra do padrao data,
				// bem como a quantidade de letras 'y', para saber quantos
				// digitos tem o ano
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

				// Montando a data inicial pela parâmetro do request
				String dataInicialString = request.getParameter("VFH_DATAINICIAL");

				CSIDebug.println("dataInicial: " + dataInicialString);

				// Dia
				if ((posDia + 2) > padraoData.length()) {
					dia = Integer.parseInt(dataInicialString.substring(posDia));
				} else {
					dia = Integer.parseInt(dataInicialString.substring(posDia, posDia + 2));
				}

				// Mes
				if ((posMes + 2) > padraoData.length()) {
					mes = Integer.parseInt(dataInicialString.substring(posMes));
				} else {
					mes = Integer.parseInt(dataInicialString.substring(posMes, posMes + 2));
				}

				// Ano
				if ((posAno + quantDigitosAno) > padraoData.length()) {
					ano = Integer.parseInt(dataInicialString.substring(posAno));
				} else {
					ano = Integer.parseInt(dataInicialString.substring(posAno, posAno + quantDigitosAno));
				}

				dataInicial = new Data(dia, mes, ano);

				// Montando a data final pela parâmetro do request
				String dataFinalString = request.getParameter("VFH_DATAFINAL");
				CSIDebug.println("dataFinal: " + dataFinalString);

				// Dia
				if ((posDia + 2) > padraoData.length()) {
					dia = Integer.parseInt(dataFinalString.substring(posDia));
				} else {
					dia = Integer.parseInt(dataFinalString.substring(posDia, posDia + 2));
				}

				// Mes
				if ((posMes + 2) > padraoData.length()) {
					mes = Integer.parseInt(dataFinalString.substring(posMes));
				} else {
					mes = Integer.parseInt(dataFinalString.substring(posMes, posMes + 2));
				}

				// Ano
				if ((posAno + quantDigitosAno) > padraoData.length()) {
					ano = Integer.parseInt(dataFinalString.substring(posAno));
				} else {
					ano = Integer.parseInt(dataFinalString.substring(posAno, posAno + quantDigitosAno));
				}

				dataFinal = new Data(dia, mes, ano);

				CSIDebug.println(
						"ServletManagerSP -> consultaGerencialRecebimento -> dataInicial = " + dataInicial.dataToString());
				CSIDebug.println(
						"ServletManagerSP -> consultaGerencialRecebimento -> dataFinal = " + dataFinal.dataToString());

				// Montando o período
				Periodo periodo = new Periodo(dataInicial, dataFinal);

				parametros.setPeriodo(periodo);
			} catch (ExcecaoDiaInvalido erro) {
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
			}

			if (!erroData) {
				String codigoLoja = request.getParameter("NA_LOJA");

				CSIDebug.println(
						"ServletManager::consultaVendasFaixaHoraria->CodLoja recuperada: " + codigoLoja);

				String intervalo = request.getParameter("VFH_INTERVALO");

				String pdv = request.getParameter("VFH_PDV");

				CSIDebug.println(
						"ServletManagerSP -> consultaVendasFaixaHoraria -> idSessao = " + idSessao);
				CSIDebug.println(
						"ServletManagerSP -> consultaVendasFaixaHoraria -> pdv   = " + pdv);
				CSIDebug.println(
						"ServletManagerSP -> consultaVendasFaixaHoraria -> intervalo   = " + intervalo);

				if (pdv == null) {
					parametros.setPorPDV(false);
				} else {
					parametros.setPorPDV(true);
				}

				parametros.setIntervalo(Double.parseDouble(intervalo));
				
				parametros.setLojaInicio(codigoLoja);
				parametros.setLojaFim(codigoLoja);

				paramGerarRelatorio = request.getParameter("GERAR_RELATORIO");

				if ((paramGerarRelatorio != null) && (paramGerarRelatorio.equals("FALSE"))) {
					gerarRelatorio = false;
				}

				textoPagina = "";

				// Gerando o relatório a partir da consulta
				if (gerarRelatorio) {

					CSIDebug.println("ServletManagerSP -> consultaVendasFaixaHoraria -> Montar relatorio");
					SessaoComponente sessao = ServletManagerSP.getParametros().getClienteControleAcesso()
							.buscaSessao(new ChaveString(idSessao));

					CSIDebug.println("Buscou");
					arquivo = getParametros().getClienteGeradorConsulta().geraConsultaByte(1, parametros, sessao);

					response.setContentType("text/html");

					String urlPdf = this.getDiretorioReport();

					String nomeArquivo = ConstantesConsultas.NOMES_ARQUIVOS
							.get(new Integer(1)) + idSessao + ".pdf";

					textoPagina = MontadorTemplate.montarTemplateReport(urlPdf + nomeArquivo, ip);

					System.out.println(
							"___>>>ServletManagerSP -> consultaMapaResumoECF-> Procurando o arquivo " + urlPdf
									+ nomeArquivo);
					CSIDebug.println("Montar relatorio:OK");
				}

				enviarEmail = request.getParameter("ENVIAR_EMAIL");

				// Enviando e-mail
				if (enviarEmail != null) {
					CSIDebug.println("Entrei no envio de email ==> Parametro e-mail not null", 2);

					if (enviarEmail.equals("TRUE")) {
						enviar = true;
						
						UsuarioFuncionario usuarioFrom;
						String[] destinatarios; // to

						usuarioFrom = (UsuarioFuncionario) ServletManagerSP.parametros
								.getClienteControleAcesso().buscaSessao(new ChaveString(idSessao)).getUsuario();

						Enumeration params;

						CSIDebug.println(usuarioFrom.getNome(), 2);

						params = request.getParameterNames();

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

						destinatarios = new String[i];

						int j = 0;

						while (iterador.hasNext()) {
							destinatarios[j] = (String) iterador.next();
							CSIDebug.println(destinatarios[j], 2);
							j++;
						}

						CSIDebug.println("Assunto  && Mensagem", 2);
						CSIDebug.println(request.getParameter("ERM_EDIT_ASSUNTO_EMAIL"), 2);
						CSIDebug.println(request.getParameter("ERM_EDIT_MENSAGEM_EMAIL"), 2);

						ServletManagerSP.parametros.getClienteGeradorConsulta().enviaRelatEmail(
								1, usuarioFrom.getEMail(), destinatarios,
								request.getParameter("ERM_EDIT_ASSUNTO_EMAIL"),
								request.getParameter("ERM_EDIT_MENSAGEM_EMAIL"), idSessao);
						paginaRetorno += "<html>\n";
						paginaRetorno += "<head>\n";
						paginaRetorno += "</head>\n";
						paginaRetorno += "<body BGCOLOR=#CECECE OnLoad = top.close()>";
						paginaRetorno += "<head>\n";
						paginaRetorno += "</body>\n";
						paginaRetorno += "</html>\n";
					}
				}

				if (!enviar) {
					this.saidaResposta(textoPagina, response);
				} else {
					this.saidaResposta(paginaRetorno, response);
				}

			}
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
			msgsErro[2] = this.criarDetalhes(erro);
		} catch (ExcecaoNaoLocal erro) {
			erro.printStackTrace();
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoInterno();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = this.criarDetalhes(erro);
		} catch (java.lang.Throwable erro) {
			erroThrowable = erro;
		}

		clearFrames = new boolean[2];
		clearFrames[0] = false;
		clearFrames[1] = false;

		if (msgsErro != null) {
			textoPagina = this.tratarErro(msgsErro, clearFrames, false, ip, fecharJanela, idSessao);

			try {
				this.saidaResposta(textoPagina, response);
			} catch (IOException e) {
				CSIDebug.println(
						"ServletManagerSP -> consultaMapaResumoECF -> Não consegue montar o STREAM", 3);
				e.printStackTrace();
			}
		} else if (erroThrowable != null) {
			textoPagina = this.tratarErro(erroThrowable, clearFrames, false, ip, fecharJanela, idSessao);

			try {
				this.saidaResposta(textoPagina, response);
			} catch (IOException e) {
				CSIDebug.println(
						"ServletManagerSP -> consultaABCVendasProduto -> Não consegue montar o STREAM");
				e.printStackTrace();
			}
		}

	}

	public String getDiretorioReport()
			throws ExcecaoComunicacaoComServidor, ExcecaoObjetoInexistente, ExcecaoEventoNaoAutorizado, ExcecaoErroCAD {

		String url = "";

		url = getParametros().getClienteConfComponente().buscaConfSP().getDiretorioReport();

		System.out.println("ServletManagerSP::getDiretorioReport()->ANTES url =" + url);

		while (url.indexOf("\\") != -1) {
			url = url.substring(0, url.indexOf("\\")) + "/"
					+ url.substring(url.indexOf("\\") + 1);

			System.out.println("->Depois" + url);
		}

		// retirar a primeira barra.
		if (url.charAt(0) == '/') {
			url = url.substring(1);
		}

		// colocar a barra o final se nao tiver.
		if (url.charAt(url.length() - 1) != '/') {
			url = url + '/';
		}

		if (url.indexOf(":/") > -1) {
			url = url.substring(url.indexOf(":/") + 1);
		}

		if ((url.indexOf("/p2k/p2k") != -1) || (url.indexOf("/p2k//p2k") != -1)) {
			url = url.substring(4);
		}

		if (url.substring(0, 2).indexOf("//") != -1) {
			url = url.substring(1, url.length());
		}

		System.out.println("ServletManagerSP::getDiretorioReport()->url =" + url);

		return url;

	}

	public static ParametrosClient getParametros() {
		return parametros;
	}

	private String[] getParamsCriacaoDoParametrosClient() {
		String[] params = new String[9];

		params[0] = getParametros().getMainServer().getNomeServidor();
		params[1] = getParametros().getMainServer().getNumeroIP();
		params[2] = getParametros().getMainServer().getPorta();
		params[3] = getParametros().getMessageServer().getNomeServidor();
		params[4] = getParametros().getMessageServer().getNumeroIP();
		params[5] = getParametros().getMessageServer().getPorta();
		params[6] = getParametros().getComponentServer().getNomeServidor();
		params[7] = getParametros().getComponentServer().getNumeroIP();
		params[8] = getParametros().getComponentServer().getPorta();

		return params;
	}
}
