/*
 * Builds the HTML pages that start a batch release on the server and then follow its progress.
 * Each method fills a template file under Constants.htmlPath by passing parallel arrays of
 * placeholder keys and values to Library.getFileListReplace. montarTemplateDescricaoAcompLibLote
 * either starts the release or reports its current step, depending on whether the request carries
 * MP_PRIMEIRA_VEZ. The two frame builders produce the outer pages, which point back at
 * ServletLiberacaoLote with one of the two operation codes below. Every method is static, and the
 * only shared state is those constants.
 */
package com.fensaro.components.sp.servlet.liberacaoLote;

import com.fensaro.components.client.ParametrosClient;
import com.fensaro.components.sp.servlet.ExcecaoServlet;
import com.fensaro.components.sp.servlet.ServletParametroSP;
import com.fensaro.components.sp.servlet.util.Constants;
import com.fensaro.components.sp.servlet.util.Library;
import com.fensaro.info.constantes.MensagensClient;
import com.fensaro.info.processos.ExcecaoErroExecucao;
import com.fensaro.info.processos.ExcecaoExecucaoComSucesso;
import com.fensaro.info.processos.ParametrosExecucao;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.ColecaoConstante;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.util.CSIDebug;

import java.io.FileNotFoundException;

import javax.servlet.ServletRequest;
import javax.servlet.http.HttpServletRequest;

public class MontadorTemplateLiberacaoLote {
	/**
	 * Operation code written into #OPERACAO# by the outer main-frame page.
	 */
	static final String OPER_FRAME_ACOMP_PROCESSO = "OPER_FRAME_ACOMP_PROCESSO";
	/**
	 * Operation code written into #OPERACAO# by the description page and the inner frame page.
	 */
	static final String OPER_TELA_ACOMP_PROCESSO = "OPER_TELA_ACOMP_PROCESSO";

	private MontadorTemplateLiberacaoLote() {
		super();
	}

	/**
	 * Replaces the five HTML-sensitive characters with entities and copies every other character
	 * unchanged, so a"b&c becomes a&quot;b&amp;c; a null input returns null.
	 */
	private static String codificarHtml(String valor) {
		if (valor == null) {
			return null;
		}
		StringBuffer sb = new StringBuffer(valor.length());
		for (int i = 0; i < valor.length(); i++) {
			char c = valor.charAt(i);
			switch (c) {
				case '&': sb.append("&amp;"); break;
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '"': sb.append("&quot;"); break;
				case '\'': sb.append("&#39;"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}

	/**
	 * Returns the filled description page. A missing session raises ExcecaoServlet EX23, a missing
	 * message raises EX25 and a missing template raises SRV_001. A failed server execution is
	 * rethrown as ExcecaoNaoLocal instead of being rendered.
	 */
	public static String montarTemplateDescricaoAcompLibLote(HttpServletRequest request, ParametrosClient parametro, String idSessao, String ip,ParametrosExecucao parametrosExecucao) throws ExcecaoServlet, ExcecaoComunicacaoComServidor, ExcecaoObjetoInexistente, ExcecaoNaoLocal, ExcecaoParametroInvalido {
		StringBuffer stBuffer = new StringBuffer();
		String template = Constants.htmlPath + "TelaDescricaoLibLote.html";	
		SessaoComponente sessao = null;
		
		try {
			// The session has to be resolved first, because the message lookup, the locale lookup
			// and parametrosExecucao.setSessao all use it.
			sessao = parametro.getClienteControleAcesso().buscaSessao(new ChaveString(idSessao));
		} catch (ExcecaoObjetoInexistente erro) {
			throw new ExcecaoServlet(erro, "EX23", "", "");
		}
		
		// These seven codes must match the keys passed to busca below.
		String[] codigosInternacionalizacao = new String[7];
		String lblDescrProcesso = "", descrProcesso = "", lbBtnOk = "", lbBtnMostrarDetalhes = "";
		String lbBtnEsconderDetalhes = "", sucesso = "", lbLote = "", numeroLoteEmProc = "";
		codigosInternacionalizacao[0] = "MP_LBL_DESCR_PROC";
		codigosInternacionalizacao[1] = "MP_DESCR_PROC";
		codigosInternacionalizacao[2] = "BTN_OK";
		codigosInternacionalizacao[3] = "BTN_MOSTRAR_DETALHES";
		codigosInternacionalizacao[4] = "BTN_ESCONDER_DETALHES";
		codigosInternacionalizacao[5] = "MP_MSG_SUCESSO";
		codigosInternacionalizacao[6] = "MSG_NUM_LOTE_EM_PROC";
		
		ColecaoConstante cte = parametro.getMsgs(codigosInternacionalizacao, sessao);
		
		int loteEmProcessamento;
		try {
			lblDescrProcesso = cte.busca("MP_LBL_DESCR_PROC");
			descrProcesso = cte.busca("MP_DESCR_PROC");
			lbBtnOk = cte.busca("BTN_OK");
			lbBtnMostrarDetalhes = cte.busca("BTN_MOSTRAR_DETALHES");
			lbBtnEsconderDetalhes = cte.busca("BTN_ESCONDER_DETALHES");
			sucesso = cte.busca("MP_MSG_SUCESSO");
			lbLote = cte.busca("MSG_NUM_LOTE_EM_PROC");
		} catch (ExcecaoObjetoInexistente erro) {
			CSIDebug.println("MontadorTemplateLiberacaoLote :: montarTemplateDescricaoAcompLibLote -> Erro_busca_contantes");
			CSIDebug.println(erro);
			throw new ExcecaoServlet(erro, "EX25", "", "");
		}

		String load = null, idExecucao = null, idProcesso = null, tempoAcompanhamento  = null;
		String descricaoInicial, mensagemErro = "", mensagemDetalhes = "";
		boolean primeiraVez = false;
		descricaoInicial = descrProcesso;
		// Fixed value written into #TEMPO_ACOMPANHAMENTO# at index 32.
		tempoAcompanhamento = "5000";
		
		// Assumes the batch being processed is the next one after the last generated batch. For
		// example, a last batch of 41 gives 42 here.
		loteEmProcessamento= parametro.getClienteSuporteComponente().ultimoLoteGerado() + 1;
		
		// The page posts MP_PRIMEIRA_VEZ back (see valores[9]), so its presence marks a follow-up
		// poll that reuses the ids echoed by the page. Its absence marks the first request, which
		// starts the release.
		if (request.getParameter("MP_PRIMEIRA_VEZ") != null) {
			idExecucao = ((ServletRequest) request).getParameter("id_execucao");
			idProcesso = ((ServletRequest) request).getParameter("id_processo");				
			try {
				// Returns the code of the current step. Completion and failure of the execution
				// arrive as ExcecaoExecucaoComSucesso and ExcecaoErroExecucao instead of as return
				// values.
				descrProcesso = parametro.getClienteSuporteComponente().getIdExecucaoLiberacaoLote();
				
				CSIDebug.println("MontadorTemplateLiberacaoLote :: montarTemplateDescricaoAcompLibLote -> descrProcesso: " + descrProcesso);
				
				// nestas etapas o lote em processamento e o ultimo lote gerado
				if(
					descrProcesso.equalsIgnoreCase("ETAPA_INCLUI_LOTE_LIBERADO") || 
					descrProcesso.equalsIgnoreCase("ETAPA_NOTIFICA_COMPONENTES") 
						){
							// By these steps the batch has already been generated, so 42 drops
							// back to 41, the last generated number.
							loteEmProcessamento--;
				}
				
				// Turns the step code into text in the user's locale; this text fills
				// #DESCR_PROCESSO#.
				descrProcesso = MensagensClient.getDescricao(descrProcesso,sessao.getUsuario().getParametrosInternacionalizacao().getLocale());
			} catch (ExcecaoExecucaoComSucesso e) {
				e.printStackTrace();
				// load stays null during ordinary polling and is only set here, on success, before
				// it goes to #LOAD#.
				load = "MP_SUCESSO";
			} catch (ExcecaoErroExecucao e) {
				e.printStackTrace();
				load = "MP_MOSTRA_ERRO";				
				// The cause is expected to be either an ExcecaoLocal or an ExcecaoNaoLocal. In
				// both branches its code, complement and detail are copied into a new
				// ExcecaoNaoLocal.
				Throwable t = e.getExcecaoOriginal();				
				t.printStackTrace();
				ExcecaoNaoLocal excecao;
				if(t instanceof ExcecaoLocal) {				
					ExcecaoLocal elocal = (ExcecaoLocal) t;
					excecao = new ExcecaoNaoLocal(elocal, elocal.getCodigo(), elocal.getComplemento(), elocal.getDetalhe() );
					
				}else {
					ExcecaoNaoLocal eNaoLocal = (ExcecaoNaoLocal) t;
					excecao = new ExcecaoNaoLocal(new ExcecaoLocal("",t), eNaoLocal.getCodigo(), eNaoLocal.getComplemento(), eNaoLocal.getDetalhe() );					
				}
				
				CSIDebug.println("MontadorTemplateLiberacaoLote :: montarTemplateDescricaoAcompLibLote -> " + idExecucao + " Construcao OK, vou lancar");
				
				// The error escapes to the caller, so no page is built for a failed execution.
				throw excecao;
			} 
		} else {
			CSIDebug.println("MontadorTemplateLiberacaoLote :: montarTemplateDescricaoAcompLibLote -> Eh a primeira vez");
			// The execution parameters carry the session into liberaLote.
			parametrosExecucao.setSessao(sessao);
			CSIDebug.println("MontadorTemplateLiberacaoLote :: montarTemplateDescricaoAcompLibLote -> Executa a requisi\u00e7\u00e3o para que seja iniciada uma execu\u00e7\u00e3o de um processo no servidor");
			// Starts the execution on the server and returns its id. idProcesso is read from
			// parametrosExecucao only after this call.
			idExecucao = parametro.getClienteSuporteComponente().liberaLote(parametrosExecucao);
			idProcesso = parametrosExecucao.getIdProcesso();
			
			CSIDebug.println("MontadorTemplateLiberacaoLote :: montarTemplateDescricaoAcompLibLote -> Do processo = " + idProcesso + " Executou = " + idExecucao);
		}
		
		CSIDebug.println("MontadorTemplateLiberacaoLote :: montarTemplateDescricaoAcompLibLote -> " + idExecucao + " load = " + load);
		
		numeroLoteEmProc = String.valueOf(loteEmProcessamento);
		
		// chaves and valores are parallel, with 36 entries each: valores[i] replaces chaves[i] in
		// the template. The placeholders named after MP_ or NA_ names receive those literal
		// strings as form field names.
		String[] chaves = { "#BACK_P2K#", "#IP#", "#PORTA#", "#NA_IDSESSAO#",
				"#IDSESSAO#", "#LABEL_DESCR_PROCESSO#",
				"#DESCR_PROCESSO#", "#SERVLET_ALVO#",
				"#OPERACAO#", "#MP_PRIMEIRA_VEZ#", "#PRIMEIRA_VEZ#",
				"#LOAD#", "#MP_MOSTRA_ERRO#",
				"#MP_ID_EXECUCAO#", "#ID_EXECUCAO#", "#MP_ID_PROCESSO#",
				"#ID_PROCESSO#", "#SERVLETERRO#", "#MENSAGEM_ERRO#",
				"#NA_MENSAGEM_ERRO#", "#DETALHES#", "#NA_DETALHES#",
				"#LB_BTNOK#", "#NA_LB_BTNOK#", "#LB_BTNMOSTRARDETALHES#",
				"#NA_LB_BTNMOSTRARDETALHES#",
				"#LB_BTNESCONDERDETALHES#", "#NA_LB_BTNESCONDERDETALHES#",
				"#SERVLET_SUCESSO#", "#NA_MENSAGEM#", "#MENSAGEM_SUCESSO#",
				"#MP_SUCESSO#", "#TEMPO_ACOMPANHAMENTO#",
				"#MP_TEMPO_ACOMPANHAMENTO#", "#LB_LIB_LOTE#", "#NUM_LOTE_EM_PROCESSO#"
		};

		String[] valores = new String[36];

		valores[0] = ServletParametroSP.BACK_P2K;
		valores[1] = ip;
		valores[2] = ServletParametroSP.PORTA;
		valores[3] = ServletParametroSP.NA_IDSESSAO;
		valores[4] = idSessao;
		valores[5] = lblDescrProcesso;
		valores[6] = descrProcesso;
		valores[7] = ServletLiberacaoLote.class.getName();
		valores[8] = OPER_TELA_ACOMP_PROCESSO;
		valores[9] = "MP_PRIMEIRA_VEZ";
		// Always "false" here.
		valores[10] = String.valueOf(primeiraVez);
		valores[11] = load;
		valores[12] = "MP_MOSTRA_ERRO";
		valores[13] = "id_execucao";
		// Both ids can come straight from request parameters, so they are escaped before being
		// written into the HTML.
		valores[14] = codificarHtml(idExecucao);
		valores[15] = "id_processo";
		valores[16] = codificarHtml(idProcesso);
		valores[17] = ServletParametroSP.TELA_ERROSERVLET;
		valores[18] = mensagemErro;
		valores[19] = "NA_MENSAGEM_ERRO";
		valores[20] = mensagemDetalhes;
		valores[21] = "NA_DETALHES";
		valores[22] = lbBtnOk;
		valores[23] = "NA_LB_BTNOK";
		valores[24] = lbBtnMostrarDetalhes;
		valores[25] = "NA_LB_BTNMOSTRARDETALHES";
		valores[26] = lbBtnEsconderDetalhes;
		valores[27] = "NA_LB_BTNESCONDERDETALHES";
		valores[28] = ServletParametroSP.TELA_SUCESSO_SERVLET;
		valores[29] = "NA_MENSAGEM_SUCESSO";
		valores[30] = sucesso;
		valores[31] = "MP_SUCESSO";
		valores[32] = tempoAcompanhamento;
		valores[33] = "MP_TEMPO_ACOMPANHAMENTO";
		valores[34] = lbLote;
		valores[35] = numeroLoteEmProc;
		
		
		try {
			// Reads the template and performs every replacement; a missing file becomes SRV_001
			// with the template path as its complement.
			String html = Library.getFileListReplace(chaves, valores, template);
			stBuffer.append(html);
		} catch (FileNotFoundException e) {
			throw new ExcecaoServlet(null, "SRV_001", template, e.toString());
		}
		CSIDebug.println("MontadorTemplateLiberacaoLote :: montarTemplateDescricaoAcompLibLote -> " + idExecucao + " FIM");
		return stBuffer.toString();
	}

	/**
	 * Builds the inner frame page. Its title comes from the LIBERACAO_LOTE message, and parametros
	 * must hold at least one element, used for #POST_STRING#.
	 */
	public static String montarTemplateFramesAcompLibLote(ParametrosClient parametro, String idSessao, String ip, String[] parametros, String titulo) throws ExcecaoServlet, ExcecaoComunicacaoComServidor, ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado {
		StringBuffer stBuffer = new StringBuffer();
		String template = Constants.htmlPath + "TelaFramesAcompLibLote.html";	
		SessaoComponente sessao = null; 
		String[] codigosInternacionalizacao = new String[1];
		String lbTitulo = "";		
		codigosInternacionalizacao[0] = "LIBERACAO_LOTE";
		
		// sessao is still null at this call, because the session lookup comes after the message
		// lookup.
		ColecaoConstante cte = parametro.getMsgs(codigosInternacionalizacao, sessao);
		
		try {
			lbTitulo = cte.busca("LIBERACAO_LOTE");
		} catch (ExcecaoObjetoInexistente erro) {
			CSIDebug.println(erro);
			throw new ExcecaoServlet(erro, "EX25", "", "");
		}
		
		String numLoteEmProcessamento = new StringBuffer(String.valueOf(
			parametro.getClienteSuporteComponente().ultimoLoteGerado() + 1)
		).append("").toString();
		
		try {
			// A failed lookup raises EX23, but only after the message lookup has already
			// succeeded.
			sessao = parametro.getClienteControleAcesso().buscaSessao(new ChaveString(idSessao));
		} catch (ExcecaoObjetoInexistente erro) {
			throw new ExcecaoServlet(erro, "EX23", "", "");
		}		
		
		// Ten keys, parallel to the ten entries of valores; #CONS_DESCRICAO_ACOMP_LIB_LOTE#
		// receives the servlet class name the frame loads.
		String[] chaves = { "#BACK_P2K#", "#IP#", "#PORTA#",
				"#NA_IDSESSAO#", "#IDSESSAO#", "#TITULO#",
				"#CONS_DESCRICAO_ACOMP_LIB_LOTE#", 
				"#OPERACAO#", "#CONS_BTN_MAQ_PROC_SERVLET#", "#POST_STRING#"};
		String[] valores = new String[10];
		valores[0] = ServletParametroSP.BACK_P2K;
		valores[1] = ip;
		valores[2] = ServletParametroSP.PORTA;
		valores[3] = ServletParametroSP.NA_IDSESSAO;
		valores[4] = idSessao;
		valores[5] = lbTitulo;
		valores[6] = ServletLiberacaoLote.class.getName();
		valores[7] = OPER_TELA_ACOMP_PROCESSO;
		valores[8] = ServletParametroSP.BTN_MAQ_PROC_SERVLET;
		// Indexing element 0 means an empty array raises ArrayIndexOutOfBoundsException.
		valores[9] = (parametros[0]);
		
		try {
			String html = Library.getFileListReplace(chaves, valores, template);
			stBuffer.append(html);
		} catch (FileNotFoundException e) {
			throw new ExcecaoServlet(null, "SRV_001", template, e.toString());
		}
		String temp = stBuffer.toString();
		return temp;
	}

	/**
	 * Builds the outer main-frame page. It uses the caller's titulo as is, with no message or
	 * session lookup, and it also requires parametros[0].
	 */
	public static String montarTemplateFramesMainAcompLibLoteSPServlet(ParametrosClient parametro, String idSessao, String ip, String[] parametros, String titulo) throws ExcecaoServlet, ExcecaoComunicacaoComServidor, ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado {
		CSIDebug.println("MontadorTemplate::montarTemplateFramesMainAcompLibLoteSPServlet::inicio", 2);
		StringBuffer stBuffer = new StringBuffer();
		String template = Constants.htmlPath + "TelaFramesMainAcompLibLote.html";			
		
		String[] chaves = { "#BACK_P2K#", "#IP#", "#PORTA#",
				"#NA_IDSESSAO#", "#IDSESSAO#", "#TITULO#",
				"#CONS_FRAMES_MAQ_PROCESSOS_SERVLET#", 
				"#OPERACAO#", "#POST_STRING#"};
		String[] valores = new String[9];
		valores[0] = ServletParametroSP.BACK_P2K;
		valores[1] = ip;
		valores[2] = ServletParametroSP.PORTA;
		valores[3] = ServletParametroSP.NA_IDSESSAO;
		valores[4] = idSessao;
		valores[5] = titulo;
		valores[6] = ServletLiberacaoLote.class.getName();
		valores[7] = OPER_FRAME_ACOMP_PROCESSO;
		valores[8] = (parametros[0]);

		try {
			String html = Library.getFileListReplace(chaves, valores, template);
			stBuffer.append(html);
		} catch (FileNotFoundException e) {
			// Same mapping as the other builders: a missing template file raises SRV_001 with the
			// path.
			throw new ExcecaoServlet(null, "SRV_001", template, e.toString());
		}
		String temp = stBuffer.toString();
		return temp;
	}
}
