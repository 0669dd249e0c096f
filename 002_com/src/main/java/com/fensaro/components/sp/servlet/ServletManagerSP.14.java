package com.fensaro.components.sp.servlet;

import com.fensaro.components.client.ParametrosClient;
import com.fensaro.info.datas.Data;
import com.fensaro.info.processos.ElementoParametrosProcesso;
import com.fensaro.info.processos.ExcecaoProcessoInvalido;
import com.fensaro.info.processos.ParametrosExecucao;
import com.fensaro.info.processos.ParametrosProcesso;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.util.CSIDebug;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;

public class ServletManagerSP {
	
	/**
	 * Static, so every instance shares the same client parameters.
	 */
	static ParametrosClient parametros;

	/**
	 * Metodo que recupera o id de execucao, nulo caso nao tenha sido passado, e a
	 * cadeia de parametros do processo a partir do XML recebido e monta os
	 * objetos do processo.
	 * 
	 * @param request
	 * @return os parametros de execucao montados
	 * @throws ExcecaoParametroInvalido
	 * @throws ExcecaoNaoLocal
	 * @throws ExcecaoComunicacaoComServidor
	 * @throws IOException
	 */
	private ParametrosExecucao recuperaParametrosExecucao(HttpServletRequest request) throws ExcecaoParametroInvalido,
			ExcecaoNaoLocal, ExcecaoComunicacaoComServidor, IOException {
		CSIDebug.println("#########################################################");
		CSIDebug.println("MontadorTemplate :: recuperaParametrosProcesso -> INICIO");
		request.getParameterNames();

		ParametrosExecucao paramExecucao = null;
		try {

			// recupera a String que possui o parametro processo
			CSIDebug
					.println("Recupera a String que possui a String (XML) que indica os par\u00e2metros da m\u00e1quina de processos.");
			String parametrosMP = request.getParameter("MP_PARAMETROS_MP");

			CSIDebug
					.println(parametrosMP);

			// recupera o xml, sem resolver entidades externas
			SAXBuilder saxBuilder = new SAXBuilder();
			// Entity resolution is switched off because the XML comes straight from a request
			// parameter, so parsing must never fetch external files or DTDs.
			saxBuilder.setFeature("http://xml.org/sax/features/external-general-entities", false);
			saxBuilder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			saxBuilder.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);

			// recupera o root do documento
			CSIDebug.println("Obt\u00e9m o root do documento...");
			// If MP_PARAMETROS_MP is absent, parametrosMP is null and the StringReader constructor
			// throws NullPointerException, which none of the catches below handles.
			StringReader reader = new StringReader(parametrosMP);
			Document document = saxBuilder.build(reader);
			Element element = document.getRootElement();

			// recupera o elemento que indica o id da execucao
			CSIDebug.println("Id de Execucao");
			Element idExecucao = element.getChild("id_execucao");

			if(idExecucao != null)
				CSIDebug.println(idExecucao.getText());

			// recupera o boolean indicando o power off
			CSIDebug.println("power off");
			Element powerOff = element.getChild("powerOff");			
			// powerOff and id_processo are required, while id_execucao is optional; each missing
			// required child fails with code PR005.
			if (powerOff != null) {// verifica erro no xml
				CSIDebug
						.println(powerOff.getText());
			} else {
				// erro encontrado: parametro de powerOff nulo
				throw new ExcecaoParametroInvalido("PR005", "Parametro de powerOff nulo");
			}

			// recupera o id do processo
			CSIDebug.println("Id do processo");
			Element idProcesso = element.getChild("id_processo");			
			if (idProcesso != null) {// verifica erro no xml
				CSIDebug
						.println(idProcesso.getText());
			} else {
				// erro encontrado: parametro de identificador de
				// processo nulo
				throw new ExcecaoParametroInvalido("PR005", "Parametro de identificador de processo nulo");
			}

			// recupera a lista dos parametros da classe
			// ParametrosProcesso, cada um com seus elementos; o
			// primeiro deles sera associado ao ParametrosExecucao
			ArrayList paramProcTemp = new ArrayList();
			CSIDebug.println("Recupera a lista dos par\u00e2metros processo2...");
			Iterator listaParamProcesso =

			element.getChildren("MP_PARAMETROS_PROCESSO").iterator();
			
			CSIDebug
					.println("N\u00e3o existe elementos? "
							+ element.getChildren("MP_PARAMETROS_PROCESSO").isEmpty());
			// comeca a recuperar a lista de parametros processo
			while (listaParamProcesso.hasNext()) {
				// pega o elemento
				Element paramProcesso = (Element) listaParamProcesso.next();
				// verifica se o elemento e nulo
				if (paramProcesso != null) {// verifica erro no xml
					CSIDebug
							.println(paramProcesso.getText());
				} else {
					// erro encontrado: parametro de um elemento parametro
					// processo nulo
					throw new ExcecaoParametroInvalido("PR005", "Parametro de um elemento parametro processo nulo");
				}
				// recupera o id do processo ao qual o parametro se refere
				CSIDebug.println("Par\u00e2metro processo referente ao processo:");
				Element idParamProc = paramProcesso.getChild("id_processo");
				if (idParamProc != null) {
					CSIDebug
							.println(idParamProc.getText());
				} else {
					// erro encontrado: parametro de identificador de
					// processo nulo
					throw new ExcecaoParametroInvalido("PR005", "Parametro do identificador de processo nulo");
				}

				CSIDebug
						.println("Recupera a lista de Elementos Par\u00e2metros Processo...");
				Iterator listaElementProc = paramProcesso
						.getChildren("MP_ELEMENTO_PARAM_PROCESSO").iterator();
				ArrayList elementParamProcTemp = new ArrayList();
				// comeca a recuperar a lista de elementos parametro
				// processo
				while (listaElementProc.hasNext()) {
					// pega o elemento
					Element elementProcesso = (Element) listaElementProc.next();
					// verifica se o elemento e nulo
					if (elementProcesso != null) {// verifica erro no xml
						CSIDebug
								.println(elementProcesso.getText());
					} else {
						// erro encontrado: elemento de parametro de
						// processo nulo
						throw new ExcecaoParametroInvalido("PR005", "Elemento de parametro de processo nulo");
					}
					CSIDebug.println("Nome do campo:");
					Element nomeCampo =

					elementProcesso.getChild("MP_NOME_CAMPO");
					if (nomeCampo != null) {// verifica erro no xml
						CSIDebug
								.println(nomeCampo.getText());
					} else {
						// erro encontrado: parametro do nome do campo de
						// parametro de processo nulo
						throw new ExcecaoParametroInvalido("PR005",
								"Parametro do nome do campo de parametro de processo nulo");
					}
					CSIDebug
							.println(nomeCampo.getText());
					CSIDebug.println("Valor do campo:");
					Element valorCampo =

					elementProcesso.getChild("MP_VALOR_CAMPO");
					if (valorCampo != null) {// verifica erro no xml
						CSIDebug
								.println(valorCampo.getText());
					} else {
						// erro encontrado: parametro do valor do campo de
						// parametro de processo nulo
						throw new ExcecaoParametroInvalido("PR005",
								"Parametro do valor do campo[" + nomeCampo.getText() + "] de parametro de processo nulo");
					}

					// criar o elemento parametro processo com os campos
					// recuperados
					ElementoParametrosProcesso elementoParamProc = new ElementoParametrosProcesso(
							nomeCampo.getText(), valorCampo.getText(), null);
					elementParamProcTemp.add(elementoParamProc);
				}
				CSIDebug.println("Interliga os par\u00e2metros Processo");
				// -- codigo que interliga os elementos parametro processo
				if (elementParamProcTemp.size() > 0) {
					// Links the field elements in document order, each to the next one; the last
					// keeps no successor. With three elements, 0 points to 1, 1 points to 2, and 2
					// points to nothing.
					for (int i = 0; i < elementParamProcTemp.size() - 1; i++) {
						((ElementoParametrosProcesso) elementParamProcTemp
								.get(i))
								.setProxElemento((ElementoParametrosProcesso) elementParamProcTemp
										.get(i + 1));
					}
					// para cada parametro processo e criado seu
					// elemento parametro processo.
					CSIDebug.println("Cria o par\u00e2metro Processo");
					// The process parameter keeps only the head of the element chain; the other
					// elements are reached through setProxElemento.
					ParametrosProcesso parametroProcesso = new ParametrosProcesso(
							idParamProc.getText(),
							(ElementoParametrosProcesso) elementParamProcTemp
									.get(0), null);
					// coloca os parametros processo numa lista
					paramProcTemp.add(parametroProcesso);

				}
			}

			CSIDebug.println("Interliga os Par\u00e2metros Processo");
			// -- codigo que interliga os parametros processo
			if (paramProcTemp.size() > 1) {
				
				for (int j = 0; j < paramProcTemp.size() - 1; j++) {
					((ParametrosProcesso) paramProcTemp.get(j))
							.setProxParametro((ParametrosProcesso) paramProcTemp
									.get(j + 1));
				}
			}
			CSIDebug.println("Cria o par\u00e2metro de execu\u00e7\u00e3o");
			// cria o parametro de execucao
			ParametrosProcesso primeiroParametro = null;
			if (paramProcTemp.size() > 0) {
				primeiroParametro = (ParametrosProcesso) paramProcTemp.get(0);
			}

			// An empty id_execucao is treated the same as a missing one, so the constructor
			// without an execution id is used.
			if ((idExecucao != null) && !idExecucao.getText().equals("")) {
				// com idExecucao informado usa o construtor que o recebe
				paramExecucao = new ParametrosExecucao(idExecucao.getText(),
						idProcesso.getText(),
						new Boolean(powerOff.getText()).booleanValue(), null,
						primeiroParametro);
			} else {
				paramExecucao = new ParametrosExecucao(idProcesso.getText(),
						new Boolean(powerOff.getText()).booleanValue(), null,
						primeiroParametro);
			}

		} catch (ExcecaoProcessoInvalido e) {
			e.printStackTrace();
			throw new ExcecaoNaoLocal(e, "PR005", "",
					"Erro na recupera\u00e7\u00e3o dos par\u00e2metros de entrada do servlet encarregado de executar os processos");
		} catch (ExcecaoStringInvalido e) {
			e.printStackTrace();
			throw new ExcecaoNaoLocal(e, "PR005", "",
					"Erro na recupera\u00e7\u00e3o dos par\u00e2metros de entrada do servlet encarregado de executar os processos");
		} catch (JDOMException e) {
			e.printStackTrace();
			throw new ExcecaoNaoLocal(new ExcecaoLocal("PR005"), "PR005", "",
					"Erro na recupera\u00e7\u00e3o dos par\u00e2metros de entrada do servlet encarregado de executar os processos");

		}
		return paramExecucao;
	}

	/**
	 * Each lookup failure is rethrown as ExcecaoComunicacaoComServidor with the same code, so
	 * callers handle only that one type.
	 */
	private String getNomeLoja(String codLoja, SessaoComponente sessao)
			throws ExcecaoComunicacaoComServidor {
		String nomeLoja = null;

		try {
			nomeLoja = parametros.getClienteCadastroLoja().buscaDadosLoja(
					codLoja, sessao).getNomeFantasia().getValor();
		}
		catch (ExcecaoEventoNaoAutorizado e) {
			throw new ExcecaoComunicacaoComServidor(e.getCodigo(), e);
		} catch (ExcecaoErroCAD e) {
			throw new ExcecaoComunicacaoComServidor(e.getCodigo(), e);
		} catch (ExcecaoObjetoInexistente e) {
			throw new ExcecaoComunicacaoComServidor(e.getCodigo(), e);
		}
		return nomeLoja;

	}

	private void inicioDiaMultiLoja(HttpServletRequest request,
			String idSessao) throws ExcecaoServlet, ExcecaoErroCAD,
			ExcecaoComunicacaoComServidor, ExcecaoNaoLocal,
			ExcecaoObjetoInexistente {
		CSIDebug.println("ServletManager::inicioDiaMultiLoja->INICIO");

		SessaoComponente sessao = null;
		String padraoData = "";
		try {
			sessao = getParametros().getClienteControleAcesso()
					.buscaSessao(new ChaveString(idSessao));
			padraoData = sessao.getParametrosInternacionalizacao().getPadraoData();
		} catch (ExcecaoObjetoInexistente e) {
			CSIDebug.println("ServletManager::inicioDiaMultiLoja->Erro_busca_sessao",3);
			throw new ExcecaoServlet(e, "EX23", "", "");
		}

		// varre a lista de todos parametros, recuperando os que possuem
		// "NA_CHKBOX_LOJA_"+codigoLoja marcados na pagina
		Enumeration e = request.getParameterNames();
		java.util.ArrayList listaLojas = new java.util.ArrayList();
		while (e.hasMoreElements()) {
			String paramName = (String) e.nextElement();
			System.out.println("PARAM_NAME=" + paramName);
			// The store code is read as the text after the prefix length, so a selected parameter
			// name must begin with NA_CHKBOX_LOJA_.
			int ind = paramName.indexOf("NA_CHKBOX_LOJA_");
			if (ind != -1) { // encontrou
				String value = request.getParameter(paramName);
				System.out.println("VALUE=" + value);
				// Only the value "on" counts as a ticked store; any other value leaves that store
				// out.
				if (value.equals("on")) { // checado
					String codigoLoja = paramName.substring("NA_CHKBOX_LOJA_"
							.length()); // separa o codigo
					// da loja
					listaLojas.add(codigoLoja);
				}
			}
		}

			int posDia = -1, posMes = -1, posAno = -1;
			int quantDigitosAno = 0;
			int dia = 0, mes = 0, ano = 0;
		System.out.println("SIZE=" + listaLojas.size());

		System.out.println("padraoData=" + padraoData);

		// localiza as posicoes de dia, mes e ano no padrao de data
		for (int i = 0; i < padraoData.length(); i++) {
			char charLido = padraoData.charAt(i);
			if (charLido == 'd' && posDia == -1) {
				posDia = i;
			} else if (charLido == 'm' && posMes == -1) {
				posMes = i;
			} else if (charLido == 'y') {
				quantDigitosAno++;
				if (posAno == -1) {
					posAno = i;
				}
			}
		}

		// The arrays are sized after the parameter scan, so they match the list of ticked stores.
		String lojas[] = new String[listaLojas.size()];
		Data[] datas = new Data[listaLojas.size()];

		for (int i = 0; i < listaLojas.size(); i++) {
			// for para recuperar todas as datas de inicio de dia para
			// cada loja selecionada na pagina
			lojas[i] = (String) listaLojas.get(i);
			System.out.println("listaLojas.get(i)=" + listaLojas.get(i));
			String dtAbertura = request
					.getParameter("NA_DT_ABERTURA_LOJA_" + lojas[i]);
			System.out.println("lojas[i]=" + lojas[i]);
			System.out
					.println("Recuperado o parametro->NA_DT_ABERTURA_LOJA_"
							+ lojas[i] + "|");
			System.out.println("dtAbertura=" + dtAbertura);

			// The day is taken as two characters, or as the rest of the string when the pattern
			// ends before that. With "dd/mm/yyyy" and "05/03/2024", the day is "05". The opening
			// date must follow the session's date pattern, or substring or parseInt throws.
			if (posDia + 2 > padraoData.length()) {
				dia = Integer.parseInt(dtAbertura.substring(posDia));
			} else {
				dia = Integer.parseInt(dtAbertura.substring(posDia,
						posDia + 2));
			}

			if (posMes + 2 > padraoData.length()) {
				mes = Integer.parseInt(dtAbertura.substring(posMes));
			} else {
				mes = Integer.parseInt(dtAbertura.substring(posMes,
						posMes + 2));
			}

			// The year width comes from the pattern, so "yy" reads two digits and "yyyy" reads
			// four.
			if (posAno + quantDigitosAno > padraoData.length()) {
				ano = Integer.parseInt(dtAbertura.substring(posAno));
			} else {
				ano = Integer.parseInt(dtAbertura.substring(posAno,
						posAno + quantDigitosAno));
			}

			// Any failure building the date, such as an out-of-range day or month, is reported as
			// ExcecaoServlet.
			try {
				// montar a data
				datas[i] = new Data(dia, mes, ano);
			} catch (Exception erro) {
				erro.printStackTrace();
				throw new ExcecaoServlet(null, "");
			}
		}

		//datas - lojas
		getParametros().getClienteRotinasOperacionais()
				.inicializaDiaLojas(datas, lojas, sessao);
		CSIDebug.println("ServletManager::inicioDiaMultiLoja->FIM",3);
	}

	public void montarFramePaginaInicioDiaMultiLoja(HttpServletRequest request,
			HttpServletResponse response) {
		CSIDebug.println("ServletManagerSP::montarPaginaIniciaoDiaMultiLoja->INICIO");
		//0 - recuperar o ip passado como parametro
		String ip = request.getParameter("ipLocal");

		//1 - recuperar o idSessao passado como parametro
		String idSessao = request.getParameter(ServletParametroSP.NA_IDSESSAO);
		CSIDebug.println("ServletManagerSP::montarPaginaIniciaoDiaMultiLoja->Sessao="+idSessao);

		//2 - variaveis
		String textoPagina = "";
		//erros
		String[] msgsErro = null;
		Throwable erroThrowable = null;
		// Both flags stay false because these pages are built with frames.
		boolean[] clearFrames = new boolean[2];

		//3- Inicia montar a pagina

		try {
			
			
			textoPagina = MontadorTemplate
			.montarTemplateFramePaginaInicioDiaMultiLoja(parametros,
					idSessao, ip);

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
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoInterno();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = criarDetalhes(erro);
		}

		// tratar erro e, se necessario, transformar o corpo da msg
		clearFrames[0] = false;
		clearFrames[1] = false; // quando for Frames mandar false
		// A known error message takes precedence over an unhandled Throwable. When neither is set,
		// the template text is sent unchanged.
		if (msgsErro != null) { // tratar erro e, se necessario, transformar
								// o corpo da msg
			textoPagina = tratarErro(msgsErro, clearFrames, false, ip,
					idSessao);
		} else {
			if (erroThrowable != null) {
				// Erro nao tratado
				textoPagina = tratarErro(erroThrowable,
						clearFrames, false, ip, idSessao);
			}
		}
		
		try {
			saidaResposta(textoPagina, response);
		} catch (IOException e) {
			CSIDebug.println("ServletManagerSP -> montarPaginaIniciaoDiaMultiLoja -> N\u00e3o consegue montar o STREAM");
			e.printStackTrace();
		}
		
	}

	/**
	 * Mostra e realiza as acoes da pagina de inicio de dia multiloja
	 * (frame do topo, lista de lojas e botoes de acao).
	 * 
	 * @param request
	 * @param response
	 */
	public void montarPaginaInicioDiaMultiLoja(HttpServletRequest request,
			HttpServletResponse response) {
		CSIDebug.println("ServletManagerSP::montarPaginaIniciaoDiaMultiLoja->INICIO");
		//0 - recuperar o ip passado como parametro
		String ip = request.getParameter("ipLocal");

		//1 - recuperar o idSessao passado como parametro
		String idSessao = request.getParameter(ServletParametroSP.NA_IDSESSAO);
		CSIDebug.println(idSessao);

		//2 - variaveis
		String textoPagina = "";
		//erros
		String[] msgsErro = null;
		Throwable erroThrowable = null;
		boolean[] clearFrames = new boolean[2];

		//3- Inicia montar a pagina
		String acao = request
				.getParameter("NA_ACAO");
		try {
			// If NA_ACAO is missing, acao is null and equals throws NullPointerException; the
			// Throwable catch below takes it, and it becomes an error page.
			if (acao.equals("ACAO_MONTAR_PAG_TOP")) {
				textoPagina = MontadorTemplate
						.montarTemplatePaginaInicioDiaMultiLojaFrameTop(parametros,
								idSessao, ip);
			} else if (acao
					.equals("ACAO_MONTAR_LISTA_LOJAS")) {
				CSIDebug.println("ServletManagerSP::montarPaginaIniciaoDiaMultiLoja->VAI MONTAR A LIST DE LOJAS");
				textoPagina = MontadorTemplate
						.montarTemplatePaginaInicioDiaMultiLojaFrameLojas(parametros,
								idSessao, ip);
			} else if (acao
					.equals("ACAO_MONTAR_PAG_BOTOES_ACAO")) {
				textoPagina = MontadorTemplate
						.montarTemplatePaginaInicioDiaMultiLojaFrameBotoesAcao(parametros,
								idSessao, ip);
			} else if (acao
					.equals("ACAO_REALIZAR_INICIO_DIA")) {
				CSIDebug.println("ServletManagerSP::montarPaginaIniciaoDiaMultiLoja->VAI FAZER O INICIO DE DIA");
				// realiza o inicio de dia e monta a pagina de sucesso
				inicioDiaMultiLoja(request, idSessao);
				textoPagina = MontadorTemplate
						.montarTemplateChamaPaginaSucesso(parametros,
								"INI_DIA_OK", ip,
								idSessao);
			} else {
				// Any unknown action becomes a page for ERRO_OPERACAO_NAO_REALIZADA that shows the
				// value received.
				throw new ExcecaoServlet(
						null,
						"ERRO_OPERACAO_NAO_REALIZADA",
						"",
						"Valor do par\u00e2metro <acao> recebido \u00e9 inv\u00e1lido:"
								+ acao);
			}

		} catch (ExcecaoComunicacaoComServidor erro) {
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoMensagem();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = erro.getDetalhe();
		} catch (ExcecaoServlet erro) {
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoInterno();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = criarDetalhes(erro);
		} catch (ExcecaoObjetoInexistente erro) {
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoMensagem();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = erro.getDetalhe();
		} catch (ExcecaoEventoNaoAutorizado erro) {
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoMensagem();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = erro.getDetalhe();
		} catch (ExcecaoErroCAD erro) {
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoInterno();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = criarDetalhes(erro);
		} catch (Throwable erro) {
			erroThrowable = erro;
		}

		// tratar erro e, se necessario, transformar o corpo da msg
		clearFrames[0] = false;
		clearFrames[1] = false; // quando for Frames mandar false
		if (msgsErro != null) { // tratar erro e, se necessario, transformar
								// o corpo da msg
			textoPagina = tratarErro(msgsErro, clearFrames, false, ip,
					idSessao);
		} else {
			if (erroThrowable != null) {
				// Erro nao tratado
				textoPagina = tratarErro(erroThrowable,
						clearFrames, false, ip, idSessao);
			}
		}
		try {
			saidaResposta(textoPagina, response);
		} catch (IOException e) {
			CSIDebug.println("ServletManagerSP -> montarTemplateAppletConfComponente -> N\u00e3o consegue montar o STREAM");
			e.printStackTrace();
		}
	}

	/**
	 * Escreve o texto da pagina na resposta e fecha o writer.
	 * 
	 * @param textoPagina
	 * @param response
	 */
	void saidaResposta(String textoPagina, HttpServletResponse response)
			throws IOException {
		CSIDebug.println("***ServletManagerSPsaidaResposta(String, HttpServletResponse)->INICIO");
		PrintWriter out = response.getWriter();
		out.println(textoPagina);
		// Closing the writer ends the response, so nothing else can be written to it after this
		// call.
		out.close();

	}

	/**
	 * Metodo que realiza o tratamento do contexto inicial do fechamento do dia.
	 * 
	 * @param request
	 * @param response
	 */
	public void montarFechamentoDiaSP(HttpServletRequest request,
			HttpServletResponse response) {
		CSIDebug.println("ServletManager -> montarFechamentoDiaSP -> In\u00edcio");

		//0 - recuperar o ip do cliente
		String ip = request.getParameter("ipLocal");

		//1 - recuperar o idSessao passado como parametro
		String idSessao = request.getParameter(ServletParametroSP.NA_IDSESSAO);
		CSIDebug.println(idSessao);
		//2 - variaveis
		String textoPagina = "";
		String[] msgsErro = null;
		Throwable erroThrowable = null;
		boolean[] clearFrames = new boolean[2];
		boolean excecaoServlet = false;
		//3- Inicia montar a pagina

		try {
			textoPagina = MontadorTemplate
					.montarTemplateFechamentoDia(request, parametros,
							idSessao, ip);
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
		} catch (Throwable erro) { //Nao tratado
			erro.printStackTrace();
			CSIDebug.println("############## Throwable");
			erroThrowable = erro;
		}

		clearFrames[0] = false;
		clearFrames[1] = false; // quando for Frames mandar false
		if (msgsErro != null) { // tratar erro e, se necessario, transformar o
								// corpo da msg
			textoPagina = tratarErro(msgsErro, clearFrames, false, ip, true,
					idSessao);
		} else {
			if (erroThrowable != null) {
				// Erro nao tratado
				textoPagina = tratarErro(erroThrowable, clearFrames,
						false, ip, true, idSessao);
			}
		}
		try {
			saidaResposta(textoPagina, response);
		} catch (IOException e) {
			CSIDebug.println("ServletManagerSP -> montarFechamentoDiaSP -> N\u00e3o consegue montar o STREAM");
			e.printStackTrace();
		}

	}

}
