/*
 * Builds HTML pages for servlets by loading a template file from Constants.htmlPath and handing it
 * to Library.getFileListReplace with a list of placeholder tokens and the values that go with
 * them. Each page method fetches its localized labels with parametro.getMsgs and busca and looks
 * up the session through the access-control client. Lookup failures become ExcecaoServlet: EX23
 * for the session, EX25 for a label and SRV_001 for a missing template file. The process
 * description page either starts a process execution on the server or, on a follow-up request,
 * checks that execution's status. The class holds no state, and every method is static.
 */
package com.fensaro.components.sp.servlet;

import com.fensaro.components.client.ParametrosClient;
import com.fensaro.components.sp.servlet.util.Constants;
import com.fensaro.components.sp.servlet.util.Library;
import com.fensaro.info.constantes.MensagensClient;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.processos.ErroExecucao;
import com.fensaro.info.processos.ExcecaoErroExecucao;
import com.fensaro.info.processos.ExcecaoExecucaoComSucesso;
import com.fensaro.info.processos.ExcecaoExecucaoInexistente;
import com.fensaro.info.processos.ParametrosExecucao;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.ColecaoConstante;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.util.CSIDebug;
import java.io.FileNotFoundException;

import javax.servlet.http.HttpServletRequest;

/**
 * Static-only helper with no fields, so the methods can be called in any order and share nothing
 * between requests.
 */
public class MontadorTemplate {
	/**
	 * Monta a página html de descrição da execução de um processo no servidor.
	 *
	 * @param request A requisição recebida.
	 * @param parametro Não Nulo. Os parâmetros do servidor.
	 * @param idSessao Não Nulo. Id da sessão no servidor.
	 * @param ip Não Nulo. IP do servidor.
	 * @param parametrosExecucao Os parâmetros da execução.
	 * @return nunca nulo. A página montada.
	 * @throws ExcecaoServlet
	 * @throws ExcecaoComunicacaoComServidor
	 * @throws ExcecaoObjetoInexistente
	 * @throws ExcecaoNaoLocal
	 * @throws ExcecaoParametroInvalido
	 */
	public static String montarTemplateDescricaoMaqProcessos(HttpServletRequest request, ParametrosClient parametro, String idSessao, String ip, ParametrosExecucao parametrosExecucao) throws ExcecaoServlet, ExcecaoComunicacaoComServidor, ExcecaoObjetoInexistente, ExcecaoNaoLocal, ExcecaoParametroInvalido{
		CSIDebug.println ("MontadorTemplate :: montarTemplateDescricaoMaqProcessos -> INICIO");
		StringBuffer stBuffer=new StringBuffer();
		// The template path is the HTML directory followed by the page file name, and it is reused
		// in the SRV_001 error if the file is missing.
		String template=new StringBuffer().append(Constants.htmlPath).append(ServletParametroSP.TELA_DESCRICAO_MAQ_PROCESSOS).toString();

		SessaoComponente sessao=null;
		try {
			// The session is looked up first because getMsgs and the later locale lookup both need
			// it. A missing session aborts the page as EX23 before any label is fetched.
			sessao=parametro.getClienteControleAcesso().buscaSessao(new ChaveString(idSessao));
		} catch (ExcecaoObjetoInexistente erro) {
			throw new ExcecaoServlet(erro,"EX23","","");
		}
		// The six codes are later read back by name through busca, so their order in this array
		// does not matter.
		String[] codigosInternacionalizacao=new String[6];
		String lblDescrProcesso="";
		String descrProcesso="";
		String lbBtnOk="";
		String lbBtnMostrarDetalhes="";
		String lbBtnEsconderDetalhes="";
		String sucesso="";

		codigosInternacionalizacao[0]="MP_LBL_DESCR_PROC";
		codigosInternacionalizacao[1]="MP_DESCR_PROC";
		codigosInternacionalizacao[2]="BTN_OK";
		codigosInternacionalizacao[3]="BTN_MOSTRAR_DETALHES";
		codigosInternacionalizacao[4]="BTN_ESCONDER_DETALHES";
		codigosInternacionalizacao[5]="MP_MSG_SUCESSO";

		ColecaoConstante cte=parametro.getMsgs(codigosInternacionalizacao,sessao);
		// If any single label is missing, the whole page fails with EX25 rather than rendering
		// with a blank label.
		try {
			lblDescrProcesso=cte.busca("MP_LBL_DESCR_PROC");
			descrProcesso=cte.busca("MP_DESCR_PROC");
			lbBtnOk=cte.busca("BTN_OK");
			lbBtnMostrarDetalhes=cte.busca("BTN_MOSTRAR_DETALHES");
			lbBtnEsconderDetalhes=cte.busca("BTN_ESCONDER_DETALHES");
			sucesso=cte.busca("MP_MSG_SUCESSO");
		} catch (ExcecaoObjetoInexistente erro) {
			CSIDebug.println ("MontadorTemplate :: montarTemplateDescricaoMaqProcessos -> Erro_busca_contantes");
			CSIDebug.println (erro);
			throw new ExcecaoServlet(erro,"EX25","","");
		}

		// load stays null unless a status check ends in success. primeiraVez is never reassigned,
		// so #PRIMEIRA_VEZ# is always filled with "false". tempDescr keeps the generic label text
		// so it can be restored later.
		String load=null;
		boolean primeiraVez=false;
		String idExecucao=null;
		String idProcesso=null;
		String tempoAcompanhamento=null;
		String tempDescr=descrProcesso;

		String mensagemErro="";
		String mensagemDetalhes="";
		// Only the presence of MP_PRIMEIRA_VEZ is tested, not its value. Any request carrying it
		// is treated as a status check of an execution that already started.
		if (request.getParameter("MP_PRIMEIRA_VEZ")!=null){
			//eh um acompanhamento da execução
			idExecucao=request.getParameter("id_execucao");
			idProcesso=request.getParameter("id_processo");
			tempoAcompanhamento=request.getParameter("MP_TEMPO_ACOMPANHAMENTO");
			CSIDebug.println ("MontadorTemplate :: montarTemplateDescricaoMaqProcessos -> idexecucao: "+idExecucao);
			CSIDebug.println ("MontadorTemplate :: montarTemplateDescricaoMaqProcessos -> idProcesso: "+idProcesso);
			try{
				// While the execution runs, this call returns a description key that is then
				// localized with the user's locale. A finished or unknown execution is reported
				// through one of the three exceptions below instead.
				descrProcesso=parametro.getClienteMaquinaProcessos().getIdProcessoEmAndamento(idExecucao);
				CSIDebug.println ("MontadorTemplate :: montarTemplateDescricaoMaqProcessos -> "+idExecucao+" Descricao a ser internaiconalizada = "+descrProcesso);
				//internacionaliza a descrição.
				descrProcesso=MensagensClient.getDescricao(descrProcesso,sessao.getUsuario().getParametrosInternacionalizacao().getLocale());
			}catch (ExcecaoExecucaoComSucesso e){
				CSIDebug.println ("MontadorTemplate :: montarTemplateDescricaoMaqProcessos -> "+idExecucao+" Excecao Execucao com Sucesso");
				// On success, descrProcesso keeps the generic label text and load tells the page
				// to show the success view.
				load="MP_SUCESSO";
			}catch (ExcecaoErroExecucao e){
				CSIDebug.println ("MontadorTemplate :: montarTemplateDescricaoMaqProcessos -> "+idExecucao+" Excecao Erro Execucao");
				// Although load is set here, this branch always ends by throwing, so no page is
				// built. The execution's error reaches the caller as an ExcecaoNaoLocal instead.
				load="MP_MOSTRA_ERRO";
				ErroExecucao erroExecucao=parametro.getClienteMaquinaProcessos().getInfoErro(idExecucao,idProcesso);
				CSIDebug.println ("MontadorTemplate :: montarTemplateDescricaoMaqProcessos -> "+idExecucao+" Erro Execucao OK");
				String codExecucao=erroExecucao.getCodigoMensagem();
				CSIDebug.println ("MontadorTemplate :: montarTemplateDescricaoMaqProcessos -> "+idExecucao+" Codigo Execucao OK");
				//internacionaliza
				mensagemErro=parametro.getMsg(5,codExecucao,sessao);
				CSIDebug.println ("MontadorTemplate :: montarTemplateDescricaoMaqProcessos -> "+idExecucao+" Mensagem Erro OK");
				String complemento=erroExecucao.getComplemento();
				CSIDebug.println ("MontadorTemplate :: montarTemplateDescricaoMaqProcessos -> "+idExecucao+" Complemento OK");
				CSIDebug.println ("MontadorTemplate :: montarTemplateDescricaoMaqProcessos -> "+idExecucao+" Detalhe OK");
				//lança a exceção não local com o erro da execução
				ExcecaoNaoLocal excecao= new ExcecaoNaoLocal(new ExcecaoLocal(codExecucao),codExecucao,complemento,null);
				CSIDebug.println ("MontadorTemplate :: montarTemplateDescricaoMaqProcessos -> "+idExecucao+" Construcao OK, vou lancar");
				throw excecao;
			} catch (ExcecaoExecucaoInexistente e) {
				CSIDebug.println ("MontadorTemplate :: montarTemplateDescricaoMaqProcessos -> "+idExecucao+" Excecao Execucao Inexistente");
				// An unknown execution id is not an error: the generic description is restored so
				// the page still renders without a load action.
				descrProcesso=tempDescr;
			}
			//se for acompanhamento de execução, então o sucesso, erro serão retornados.
		}else{
			//primeiraVez da execução, deve-se executar.
			CSIDebug.println ("MontadorTemplate :: montarTemplateDescricaoMaqProcessos -> Eh a primeira vez");
			//parâmetros adicionais setados.
			parametrosExecucao.setSessao(sessao);
			CSIDebug.println ("MontadorTemplate :: montarTemplateDescricaoMaqProcessos -> Executa a requisição para que seja iniciada uma execução de um processo no servidor");
			// executaProcesso starts the execution and returns its id. That id goes into the
			// page's hidden fields so the next request can check its status. parametrosExecucao
			// must be non-null on this branch only, since the status-check branch never touches
			// it.
			idExecucao=parametro.getClienteMaquinaProcessos().executaProcesso(parametrosExecucao);
			idProcesso = parametrosExecucao.getIdProcesso();
			// The follow-up interval is read from the request in both branches, so it is echoed
			// back into the page on every round.
			tempoAcompanhamento=request.getParameter("MP_TEMPO_ACOMPANHAMENTO");
			CSIDebug.println ("MontadorTemplate :: montarTemplateDescricaoMaqProcessos -> Executou = "+idExecucao);
			CSIDebug.println ("MontadorTemplate :: montarTemplateDescricaoMaqProcessos -> Do processo = "+idProcesso);
		}
		CSIDebug.println ("MontadorTemplate :: montarTemplateDescricaoMaqProcessos -> "+idExecucao+" Seta constantes da Pagina");
		CSIDebug.println ("MontadorTemplate :: montarTemplateDescricaoMaqProcessos -> "+idExecucao+" load = "+load);
		// Tokens and values are paired by position, 33 of each. For example, "#ID_EXECUCAO#" at
		// index 13 lines up with codificarHtml(idExecucao). Adding or removing a token means
		// editing both arrays at the same index. Most "#NA_...#" and "#MP_...#" tokens are filled
		// with the literal field or action name rather than data.
		String paramCODE[]={ "#BACK_P2K#","#IP#","#PORTA#","#NA_IDSESSAO#","#IDSESSAO#",
				"#LABEL_DESCR_PROCESSO#", "#DESCR_PROCESSO#","#SERVLET_ALVO#",
				"#MP_PRIMEIRA_VEZ#","#PRIMEIRA_VEZ#","#LOAD#","#MP_MOSTRA_ERRO#","#MP_ID_EXECUCAO#","#ID_EXECUCAO#",
				"#MP_ID_PROCESSO#","#ID_PROCESSO#","#SERVLETERRO#","#MENSAGEM_ERRO#",
				"#NA_MENSAGEM_ERRO#","#DETALHES#","#NA_DETALHES#","#LB_BTNOK#","#NA_LB_BTNOK#",
				"#LB_BTNMOSTRARDETALHES#","#NA_LB_BTNMOSTRARDETALHES#",
				"#LB_BTNESCONDERDETALHES#","#NA_LB_BTNESCONDERDETALHES#",
				"#SERVLET_SUCESSO#","#NA_MENSAGEM#","#MENSAGEM_SUCESSO#","#MP_SUCESSO#",
				"#TEMPO_ACOMPANHAMENTO#","#MP_TEMPO_ACOMPANHAMENTO#"
		};
		// The request-derived values idExecucao, idProcesso and tempoAcompanhamento go through
		// codificarHtml before insertion. By this point mensagemErro and mensagemDetalhes are
		// still empty, and load may be null.
		String paramVALUE[]={ ServletParametroSP.BACK_P2K, ip, ServletParametroSP.PORTA, ServletParametroSP.NA_IDSESSAO, idSessao,
				lblDescrProcesso, descrProcesso,
				ServletParametroSP.DESCRICAO_MAQ_PROC_SERVLET, "MP_PRIMEIRA_VEZ", String.valueOf(primeiraVez), load,"MP_MOSTRA_ERRO","id_execucao", codificarHtml(idExecucao),
				"id_processo",codificarHtml(idProcesso), ServletParametroSP.TELA_ERROSERVLET, mensagemErro,  "NA_MENSAGEM_ERRO",
				mensagemDetalhes,"NA_DETALHES", lbBtnOk, "NA_LB_BTNOK", lbBtnMostrarDetalhes,"NA_LB_BTNMOSTRARDETALHES",
				lbBtnEsconderDetalhes,"NA_LB_BTNESCONDERDETALHES", ServletParametroSP.TELA_SUCESSO_SERVLET,	"NA_MENSAGEM_SUCESSO",
				sucesso,"MP_SUCESSO", codificarHtml(tempoAcompanhamento), "MP_TEMPO_ACOMPANHAMENTO"
		};
		try {
			// A template file that cannot be found becomes SRV_001, carrying the template path and
			// the underlying exception text.
			String html=Library.getFileListReplace(paramCODE,paramVALUE,template);
			stBuffer.append(html);
		} catch (FileNotFoundException e) {
			throw new ExcecaoServlet(null,"SRV_001",template,e.toString());
		}
		CSIDebug.println ("MontadorTemplate :: montarTemplateDescricaoMaqProcessos -> "+idExecucao+" FIM");
		return stBuffer.toString();
	}

	/**
	 * Página de inicio do dia para um backoffice; retorna sempre uma página vazia.
	 *
	 * @param request A requisição recebida.
	 * @param parametro Não Nulo.
	 * @param idSessao Não Nulo.
	 * @param ip Não nulo
	 * @return nunca nulo.
	 * @throws ExcecaoNaoLocal
	 * @throws ExcecaoDataInvalida
	 * @throws ExcecaoServlet
	 * @throws ExcecaoComunicacaoComServidor
	 * @throws ExcecaoErroCAD
	 * @throws ExcecaoObjetoInexistente
	 */
	public static String montarTemplateInicioDiaBKP(HttpServletRequest request, ParametrosClient parametro, String idSessao, String ip) throws
	ExcecaoNaoLocal,  ExcecaoDataInvalida,ExcecaoServlet, ExcecaoComunicacaoComServidor, ExcecaoErroCAD, ExcecaoObjetoInexistente{
		// Ignores every argument and returns an empty string. None of the declared exceptions can
		// arise from this body.
		StringBuffer stBuffer=new StringBuffer();
		return stBuffer.toString();
	}

	/**
	 * Monta o frame da página de inicio de dia.
	 *
	 * @param parametro Não Nulo.
	 * @param idSessao Não Nulo.
	 * @param ip Não nulo
	 * @return nunca nulo.
	 * @throws ExcecaoServlet
	 * @throws ExcecaoComunicacaoComServidor
	 * @throws ExcecaoErroCAD
	 */
	public static String montarTemplateFramePaginaInicioDiaMultiLoja(ParametrosClient parametro, String idSessao, String ip) throws ExcecaoServlet, ExcecaoComunicacaoComServidor, ExcecaoErroCAD  {
		CSIDebug.println ("MontadorTemplate::montarTemplateFramePaginaInicioDiaMultiLoja->inicio");
		StringBuffer stBuffer=new StringBuffer();
		// Same template pattern as the other pages, using the multi-store start-of-day frame file.
		String template=new StringBuffer().append(Constants.htmlPath).append(ServletParametroSP.PAGINA_FRAME_INICIO_DIA_MULTILOJA).toString();
		SessaoComponente sessao=null;

		String[] codigosInternacionalizacao=new String[1];
		String titulo="";
		codigosInternacionalizacao[0]="TITULO_PAGINA_INICIO_DIA_MULTILOJA";
		// sessao is still null here because the session is only looked up further down. This title
		// is therefore requested without a session.
		ColecaoConstante cte=parametro.getMsgs(codigosInternacionalizacao,sessao);
		try {
			titulo=cte.busca("TITULO_PAGINA_INICIO_DIA_MULTILOJA");
		} catch (ExcecaoObjetoInexistente erro) {
			CSIDebug.println ("MontadorTemplate::montarTemplateFramePaginaInicioDiaMultiLoja->Erro_busca_contantes",3);
			erro.printStackTrace();
			throw new ExcecaoServlet(erro,"EX25","","");
		}
		try {
			// The session found here is not used afterward, but a missing one still aborts the
			// page with EX23 before the template is read.
			sessao=parametro.getClienteControleAcesso().buscaSessao(new ChaveString(idSessao));
			String paramCODE[]={"#IP#","#PORTA#","#NA_IDSESSAO#","#IDSESSAO#","#CONS_SERVLET_INICIO_DIA_MULTILOJA#",
					"#FRAME_DOWN#","#TITULO#", "#NA_ACAO#", "#ACAO_TOP#", "#ACAO_LISTA_LOJAS#", "#ACAO_BOTOES_ACAO#"};
			// The lower frame starts on TelaVazia.html, and each sub-frame gets the action name
			// its servlet request should carry.
			String paramVALUE[]={ip, ServletParametroSP.PORTA, ServletParametroSP.NA_IDSESSAO,idSessao, ServletParametroSP.SERVLET_PAGINA_INICIO_DIA_MULTILOJA,
					"TelaVazia.html", titulo, "NA_ACAO", "ACAO_MONTAR_PAG_TOP", "ACAO_MONTAR_LISTA_LOJAS", "ACAO_MONTAR_PAG_BOTOES_ACAO"};
			String html=Library.getFileListReplace(paramCODE,paramVALUE,template);
			stBuffer.append(html);
		} catch (ExcecaoObjetoInexistente erro) {
			CSIDebug.println ("MontadorTemplate::montarTemplateFramePaginaInicioDiaMultiLoja->Erro_busca_sessao",3);
			throw new ExcecaoServlet(erro,"EX23","","");
		} catch (FileNotFoundException e) {
			throw new ExcecaoServlet(null,"SRV_001",template,e.toString());
		}
		return stBuffer.toString();
	}


	/**
	 * Monta o frame de botões de ação da página de inicio de dia.
	 *
	 * @param parametro Não Nulo.
	 * @param idSessao Não Nulo.
	 * @param ip Não nulo
	 * @return nunca nulo.
	 * @throws ExcecaoServlet
	 * @throws ExcecaoComunicacaoComServidor
	 * @throws ExcecaoErroCAD
	 */
	public static String montarTemplatePaginaInicioDiaMultiLojaFrameBotoesAcao(ParametrosClient parametro, String idSessao, String ip) throws ExcecaoServlet, ExcecaoComunicacaoComServidor, ExcecaoErroCAD {
		CSIDebug.println ("MontadorTemplate::montarTemplatePaginaInicioDiaMultiLojaFrameTop->inicio");
		StringBuffer stBuffer=new StringBuffer();
		// The template is the action-buttons frame of the multi-store start-of-day page.
		String template=new StringBuffer().append(Constants.htmlPath).append(ServletParametroSP.PAGINA_INICIO_DIA_MULTILOJA_FRAME_BOTOES_ACAO).toString();
		SessaoComponente sessao=null;


		String[] codigosInternacionalizacao=new String[2];
		String btEnviarDados="";
		String btFechar="";
		codigosInternacionalizacao[0]="INI_DIA_LB_BT_FECHAR";
		codigosInternacionalizacao[1]="INI_DIA_LB_BT_ENVIA_DADOS";
		// As in the frame page, sessao is still null when the button labels are requested.
		ColecaoConstante cte=parametro.getMsgs(codigosInternacionalizacao,sessao);
		try {
			btEnviarDados=cte.busca("INI_DIA_LB_BT_ENVIA_DADOS");
			btFechar=cte.busca("INI_DIA_LB_BT_FECHAR");
		} catch (ExcecaoObjetoInexistente erro) {
			CSIDebug.println ("MontadorTemplate::montarTemplatePaginaInicioDiaMultiLojaFrameTop->Erro_busca_contantes",3);
			erro.printStackTrace();
			throw new ExcecaoServlet(erro,"EX25","","");
		}
		try {
			// As in the frame page, the session is fetched but not used afterward, and a missing
			// session becomes EX23.
			sessao=parametro.getClienteControleAcesso().buscaSessao(new ChaveString(idSessao));
			String paramCODE[]={"#IP#","#PORTA#","#NA_IDSESSAO#","#IDSESSAO#","#BT_ENVIAR#","#BT_FECHAR#","#STATUS_BAR#"};
			// The status bar HTML is built by criarStatusBarHTML from the same parameters and
			// session id, and is inserted into the template like any other value.
			String paramVALUE[]={ip, ServletParametroSP.PORTA, ServletParametroSP.NA_IDSESSAO,idSessao, btEnviarDados, btFechar, criarStatusBarHTML(parametro, idSessao)};
			String html=Library.getFileListReplace(paramCODE,paramVALUE,template);
			stBuffer.append(html);
		} catch (ExcecaoObjetoInexistente erro) {
			CSIDebug.println ("MontadorTemplate::montarTemplatePaginaInicioDiaMultiLojaFrameTop->Erro_busca_sessao",3);
			throw new ExcecaoServlet(erro,"EX23","","");
		} catch (FileNotFoundException e) {
			throw new ExcecaoServlet(null,"SRV_001",template,e.toString());
		}
		return stBuffer.toString();
	}

	/**
	 * Codifica os caracteres especiais de html de um texto.
	 *
	 * @param valor O texto; pode ser nulo.
	 * @return O texto codificado, ou nulo se o texto for nulo.
	 */
	private static String codificarHtml(String valor) {
		// A null input returns null, so a null request parameter reaches the replacement list
		// unchanged rather than as an empty string.
		if (valor == null) {
			return null;
		}
		// The buffer starts at the input length and grows as entities make the text longer.
		StringBuffer sb = new StringBuffer(valor.length());
		for (int i = 0; i < valor.length(); i++) {
			char c = valor.charAt(i);
			// Each character is read once from the input, so an escaped '&' is never escaped
			// again. For example, a<"b' becomes a&lt;&quot;b&#39;, and &lt; becomes &amp;lt;.
			switch (c) {
				case '&': sb.append("&amp;"); break;
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '"': sb.append("&quot;"); break;
				case '\'': sb.append("&#39;"); break;
				// Every other character, including non-ASCII text, is copied through unchanged.
				default: sb.append(c);
			}
		}
		return sb.toString();
	}
}
