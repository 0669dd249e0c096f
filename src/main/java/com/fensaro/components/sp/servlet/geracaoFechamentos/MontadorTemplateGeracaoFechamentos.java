package com.fensaro.components.sp.servlet.geracaoFechamentos;

import com.fensaro.components.client.ParametrosClient;
import com.fensaro.components.sp.servlet.ExcecaoServlet;
import com.fensaro.components.sp.servlet.MontadorTemplate;
import com.fensaro.components.sp.servlet.ServletParametroSP;
import com.fensaro.components.sp.servlet.util.Constants;
import com.fensaro.components.sp.servlet.util.Library;
import com.fensaro.info.datas.Data;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.ColecaoConstante;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.util.CSIDebug;

import java.io.FileNotFoundException;

import javax.servlet.http.HttpServletRequest;

/**
 * <P>
 * Classe com métodos usados para montar templates HTML (para geração de fechamentos)
 * </P>
 */
public class MontadorTemplateGeracaoFechamentos {
	
	/**
	 * Operation codes written into the pages' #OPERACAO# field. The parameters frame sends
	 * OPER_MONTAR_PARAMETROS, the parameters screen sends OPER_MONTAR_FRAME_DADOS_TRANS, and the
	 * data frame sends OPER_MONTAR_DADOS_TRANS.
	 */
	final static String OPER_MONTAR_DADOS_TRANS = "OPER_MONTAR_DADOS_TRANS";
	final static String OPER_MONTAR_FRAME_DADOS_TRANS = "OPER_MONTAR_FRAME_DADOS_TRANS";
	final static String OPER_MONTAR_PARAMETROS = "OPER_MONTAR_PARAMETROS";
	
	/**
	 * Only static methods; no instances.
	 */
	private MontadorTemplateGeracaoFechamentos() {
	}
	
	/**
	 * Escapa os caracteres especiais de HTML de um valor vindo da requisição.
	 */
	private static String escaparHtml(String valor) {
		// null stays null instead of becoming an empty string, so a missing request parameter
		// reaches the template the same way as before escaping.
		if (valor == null) return null;
		StringBuffer sb = new StringBuffer(valor.length());
		for (int i = 0; i < valor.length(); i++) {
			char c = valor.charAt(i);
			switch (c) {
				// '&' gets its own entity, and each character is replaced only once, so an
				// already-escaped input such as "&lt;" becomes "&amp;lt;".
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
	 * <P>
	 * Monta o HTML para visualização dos dados das transações geradas.
	 * </P>
	 * 
	 * @param request
	 *            , requisição com os dados da loja, PDV, data e NSU's
	 * @param parametro
	 *            , ParametrosClient parametros dos componentes Client
	 * @param idSessao
	 *            , identificador da sessão
	 * @param ip
	 *            , IP da máquina que monta o template
	 * @param codOpcaoMenu
	 *            , código da opção do menu
	 * @return HTML para visualização dos dados das transações geradas
	 * @throws ExcecaoServlet,
	 *             Exceção genérica da camada servlet
	 * @throws ExcecaoErroCAD,
	 *             Exceção retornada quando ocorreu algum erro ao tentar acessar banco de dados.
	 */
	public static String montarTemplateDadosTrans(HttpServletRequest request, ParametrosClient parametro,
			String idSessao, String ip, String codOpcaoMenu) throws ExcecaoServlet, ExcecaoErroCAD,
			ExcecaoComunicacaoComServidor {
		CSIDebug.println("MontadorTemplateGeracaoFechamentos.montarTemplateDadosTrans - INICIO");
		
		StringBuffer stBuffer = new StringBuffer();
		String template = new StringBuffer(String.valueOf(Constants.htmlPath)).append("TelaDadosTransGeradas.html").toString();
		CSIDebug.println(new StringBuffer("MontadorTemplateGeracaoFechamentos.montarTemplateDadosTrans - template: ")
				.append(template).toString());
		
		String estilo = new StringBuffer(String.valueOf(Constants.htmlPath)).append(ServletParametroSP.ESTILO_CSS).toString();
		String formataData = new StringBuffer(String.valueOf(Constants.htmlPath)).append(ServletParametroSP.FORMATA_DATA_IE).toString();
		String arquivo = "";
		
		SessaoComponente sessao = null;
		CSIDebug.println(new StringBuffer(
				"MontadorTemplateGeracaoFechamentos.montarTemplateDadosTrans - buscando sessao(idSessao): ").append(
				idSessao).toString());
		try {
			// A session id unknown to the access-control client is reported as servlet error EX23.
			// Every later step depends on this session for its locale data.
			sessao = parametro.getClienteControleAcesso().buscaSessao(new ChaveString(idSessao));
		} catch (ExcecaoObjetoInexistente erro) {
			throw new ExcecaoServlet(erro, "EX23", "", "");
		}
		
		// Request values are HTML-escaped before being substituted into the template. The other
		// values (labels, idSessao, ip) are inserted as received.
		String loja = escaparHtml(request.getParameter("loja"));
		String pdv = escaparHtml(request.getParameter("pdv"));
		String dataStr = escaparHtml(request.getParameter("data"));
		String nsux = escaparHtml(request.getParameter("nsux"));
		String nsuz = escaparHtml(request.getParameter("nsuz"));
		
		String lblLoja = "";
		String lblData = "";
		String titulo = "";
		String lbPdv = "";
		String lbNsuX = "";
		String lbNsuZ = "";
		String msgAcao = "";
		String lbBtn = "";
		
		CSIDebug.println("MontadorTemplateGeracaoFechamentos.montarTemplateDadosTrans - montando os codigos de internacionalizacao");
		String[] codigosInternacionalizacao = new String[8];
		
		codigosInternacionalizacao[0] = "CB_LBL_LOJA";
		codigosInternacionalizacao[1] = "LB_DATA";
		codigosInternacionalizacao[2] = "GERA_FECHTOS_MSG_TITULO";
		codigosInternacionalizacao[3] = "LB_PDV";
		codigosInternacionalizacao[4] = "GERA_FECHTOS_LB_NSU_FECHTO_X";
		codigosInternacionalizacao[5] = "GERA_FECHTOS_LB_NSU_FECHTO_Z";
		codigosInternacionalizacao[6] = "GERA_FECHTOS_TRANS_GERADAS";
		codigosInternacionalizacao[7] = "BTN_OK";
		
		// All labels are fetched in one call. Each code must also appear in the busca calls below,
		// and a missing translation aborts the whole page with EX25.
		ColecaoConstante cte = parametro.getMsgs(codigosInternacionalizacao, sessao);
		try {
			lblLoja = cte.busca("CB_LBL_LOJA");
			lblData = cte.busca("LB_DATA");
			titulo = cte.busca("GERA_FECHTOS_MSG_TITULO");
			lbPdv = cte.busca("LB_PDV");
			lbNsuX = cte.busca("GERA_FECHTOS_LB_NSU_FECHTO_X");
			lbNsuZ = cte.busca("GERA_FECHTOS_LB_NSU_FECHTO_Z");
			msgAcao = cte.busca("GERA_FECHTOS_TRANS_GERADAS");
			lbBtn = cte.busca("BTN_OK");
		} catch (ExcecaoObjetoInexistente erro) {
			CSIDebug.println(new StringBuffer(
					"** MontadorTemplate::montarTemplateParamCancelamentos():: ERRO:: ").append(erro).toString());
			erro.printStackTrace();
			
			throw new ExcecaoServlet(erro, "EX25", "", "");
		}
		
		CSIDebug.println("MontadorTemplateGeracaoFechamentos.montarTemplateDadosTrans - ja buscou os codigos de internacionalizacao");
		
		// paramCODE and paramVALUE are matched by index. "#OPCAO_MENU#" appears twice: the first
		// occurrence gets the literal "OPCAO_MENU" and the second gets codOpcaoMenu.
		String[] paramCODE = { "#BACK_P2K#", "#IP#", "#PORTA#", "#NA_IDSESSAO#", "#NA_ACAO#", "#IDSESSAO#",
				"#CONS_MOSTRA_DADOS_TRANS#", "#CB_LBL_LOJA#", "#LBL_DATA#", "#LBL_PDV#", "#LB_NSU_FECHTO_X#",
				"#LB_NSU_FECHTO_Z#", "#TITULO#", "#OPCAO_MENU#", "#OPCAO_MENU#", "#DATA#", "#COD_LOJA#", "#PDV#",
				"#MENSAGEM_ACAO#", "#BTN_OK#", "#NSU_FECHTO_X#", "#NSU_FECHTO_Z#" };
		String[] paramVALUE = { ServletParametroSP.BACK_P2K, ip, ServletParametroSP.PORTA, ServletParametroSP.NA_IDSESSAO,
				"NA_ACAO", idSessao,
				ServletFrameGeracaoFechamentos.class.getName(),
				lblLoja, lblData, lbPdv, lbNsuX, lbNsuZ, titulo, "OPCAO_MENU", codOpcaoMenu, dataStr, loja, pdv,
				msgAcao, lbBtn, nsux, nsuz };
		try {
			// arquivo records which file was being read so that SRV_001 names the right one. The
			// style sheet is read first only to confirm it exists, and its contents are discarded.
			// The template is read after it.
			arquivo = estilo;
			Library.getFile(arquivo);
			arquivo = template;
			String html = Library.getFileListReplace(paramCODE, paramVALUE, template);
			stBuffer.append(html);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			throw new ExcecaoServlet(null, "SRV_001", arquivo, e.toString());
		}
		
		return stBuffer.toString();
		
	}
	
	/**
	 * <P>
	 * Monta o frame que exibe os dados das transações geradas.
	 * </P>
	 * 
	 * @param parametro
	 *            , ParametrosClient parametros dos componentes Client
	 * @param idSessao
	 *            , identificação da sessão do usuario
	 * @param ip
	 *            , IP da máquina que monta o template
	 * @param codOpcaoMenu
	 *            , código da opção do menu
	 * @param loja
	 *            , código da loja
	 * @param data
	 *            , data dos fechamentos
	 * @param pdv
	 *            , código do PDV
	 * @param nsuTrans
	 *            , String[], vetor de String com os NSU's dos fechamentos
	 * @return HTML para exibir os dados das transações geradas
	 * @throws ExcecaoServlet,
	 *             Exceção genérica da camada servlet
	 * @throws ExcecaoComunicacaoComServidor,
	 *             Exceção genérica de comunicação com servidor
	 * @throws ExcecaoObjetoInexistente,
	 *             Indica que o objeto do parâmetro não é conhecido pelo servidor.
	 * @throws ExcecaoErroCAD,
	 *             Exceção retornada quando ocorreu algum erro ao tentar acessar banco de dados.
	 * @throws ExcecaoEventoNaoAutorizado,
	 *             Exceção lancada quando o evento passado como parametro, não existe na lista de eventos
	 *             autorizados para o usuario e foi tentado executa-lo.
	 */
	public static String montarTemplateFrameExibeDados(ParametrosClient parametro, String idSessao, String ip,
			String codOpcaoMenu, String loja, String data, String pdv, String[] nsuTrans) throws ExcecaoServlet,
			ExcecaoComunicacaoComServidor, ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado {
		// Builds the frame for the generated-transactions page. The NSU array is split here so the
		// frame receives the Z and X values as separate fields.
		CSIDebug.println("MontadorTemplateGeracaoFechamentos.montarTemplateFrameExibeDados - INICIO");
		
		String temp = null;
		StringBuffer stBuffer = new StringBuffer();
		String template = new StringBuffer(String.valueOf(Constants.htmlPath)).append("TelaFrameDadosTransGeradas.html").toString();
		CSIDebug.println(new StringBuffer(
				"MontadorTemplateGeracaoFechamentos.montarTemplateFrameExibeDados - Template -> ").append(template)
				.toString());
		
		SessaoComponente sessao = null;
		try {
			sessao = parametro.getClienteControleAcesso().buscaSessao(new ChaveString(idSessao));
		} catch (ExcecaoObjetoInexistente erro) {
			throw new ExcecaoServlet(erro, "EX23", "", "");
		}
		
		// O primeiro NSU é o do fechamento Z; os demais, separados por "-", são os dos fechamentos X
		String nsux = "";
		String nsuz = "";
		if (nsuTrans != null && nsuTrans.length > 0) {
			if (nsuTrans[0] != null) nsuz = nsuTrans[0];
			if (nsuTrans.length > 1) {
				for (int i = 1; i < nsuTrans.length; i++) {
					if (nsuTrans[i] != null) nsux += nsuTrans[i];
					nsux += (i < nsuTrans.length - 1 ? "-" : "");
				}
			}
		}
		if (nsux.equals("")) nsux = "--";
		if (nsuz.equals("")) nsuz = "--";
		
		// The return value is not used.
		sessao.getParametrosInternacionalizacao();
		
		// Montando o vetor de código para internacionalização ...
		String[] codigosInternacionalizacao = new String[1];
		String lblTitulo = "";
		codigosInternacionalizacao[0] = "GERA_FECHTOS_MSG_TITULO";
		
		// Chamando o método na classe ParametrosClient para retorno das constantes ...
		ColecaoConstante cte = parametro.getMsgs(codigosInternacionalizacao, sessao);
		
		try {
			lblTitulo = cte.busca("GERA_FECHTOS_MSG_TITULO");
		} catch (ExcecaoObjetoInexistente erro) {
			CSIDebug.println("MontadorTemplateGeracaoFechamentos.montarTemplateFrameExibeDados - Erro_busca_contantes",
					2);
			erro.printStackTrace();
			throw new ExcecaoServlet(erro, "EX25", "", "");
		}
		
		String[] paramCODE = { "#BACK_P2K#", "#IP#", "#PORTA#", "#NA_IDSESSAO#", "#IDSESSAO#", "#GERA_FECHAMENTOS_MSG_TITULO#",
				"#CONS_DADOS_TRANS_SERVLET#", "#OPERACAO#", "#CONS_BARRA_STATUS_SP_SERVLET#", "#OPCAO_MENU#",
				"#COD_OPCAO_MENU#", "#NSU_TRANS#", "#COD_LOJA#", "#PDV#", "#DATA#", "#NSU_FECHTO_X#", "#NSU_FECHTO_Z#" };
		// NSU_TRANS is "S" whenever the array is non-null, even when it is empty. Values are
		// matched to paramCODE by index.
		String[] paramVALUE = { ServletParametroSP.BACK_P2K, ip, ServletParametroSP.PORTA,
				ServletParametroSP.NA_IDSESSAO, idSessao, lblTitulo,
				ServletFrameGeracaoFechamentos.class.getName(),
				OPER_MONTAR_DADOS_TRANS, ServletParametroSP.BARRA_STATUS_SP_SERVLET, "OPCAO_MENU", codOpcaoMenu,
				(nsuTrans != null ? "S" : "N"), loja, pdv, data, nsux, nsuz };
		try {
			String html = Library.getFileListReplace(paramCODE, paramVALUE, template);
			stBuffer.append(html);
		} catch (FileNotFoundException e) {
			throw new ExcecaoServlet(null, "SRV_001", template, e.toString());
		}
		temp = stBuffer.toString();
		return temp;
		
	}
	
	/**
	 * <P>
	 * Monta o frame que exibe parametros.
	 * </P>
	 * 
	 * @param parametro
	 *            , ParametroClient com os parametros da camada cliente
	 * @param idSessao
	 *            , identificador da sessão
	 * @param ip
	 *            , IP da máquina que monta o template
	 * @param codOpcaoMenu
	 *            , código da opção do menu
	 * @return HTML do frame de parametros para geração de fechamentos.
	 * @throws ExcecaoServlet,
	 *             Exceção genérica da camada servlet
	 * @throws ExcecaoComunicacaoComServidor,
	 *             Exceção genérica de comunicação com o servidor.
	 * @throws ExcecaoObjetoInexistente,
	 *             Indica que o objeto do parâmetro não é conhecido pelo servidor.
	 * @throws ExcecaoErroCAD,
	 *             Exceção retornada quando ocorreu algum erro ao tentar acessar banco de dados.
	 * @throws ExcecaoEventoNaoAutorizado,
	 *             Exceção lancada quando o evento passado como parametro, não existe na lista de eventos
	 *             autorizados para o usuario e foi tentado executa-lo.
	 */
	public static String montarTemplateFrameParametros(ParametrosClient parametro, String idSessao, String ip,
			String codOpcaoMenu) throws ExcecaoServlet, ExcecaoComunicacaoComServidor, ExcecaoObjetoInexistente,
			ExcecaoErroCAD, ExcecaoEventoNaoAutorizado {
		// Builds the outer frame of the parameters screen, which carries the title, the servlet
		// class name and the operation code.
		CSIDebug.println("MontadorTemplateGeracaoFechamentos.montarTemplateFrameParametros - INICIO");
		String temp = null;
		StringBuffer stBuffer = new StringBuffer();
		String template = new StringBuffer(String.valueOf(Constants.htmlPath)).append("telaFrameGeracaoFechamentos.html").toString();
		CSIDebug.println(new StringBuffer(
				"MontadorTemplateGeracaoFechamentos.montarTemplateFrameParametros - Template -> ").append(template)
				.toString());
		
		SessaoComponente sessao = null;
		try {
			sessao = parametro.getClienteControleAcesso().buscaSessao(new ChaveString(idSessao));
		} catch (ExcecaoObjetoInexistente erro) {
			throw new ExcecaoServlet(erro, "EX23", "", "");
		}
		
		// Montando o vetor de código para internacionalização ...
		String[] codigosInternacionalizacao = new String[1];
		String lblTitulo = "";
		codigosInternacionalizacao[0] = "GERA_FECHTOS_MSG_TITULO";
		
		// Chamando o método na classe ParametrosClient para retorno das constantes ...
		ColecaoConstante cte = parametro.getMsgs(codigosInternacionalizacao, sessao);
		
		try {
			lblTitulo = cte.busca("GERA_FECHTOS_MSG_TITULO");
		} catch (ExcecaoObjetoInexistente erro) {
			CSIDebug.println(
					"MontadorTemplateGeracaoFechamentos.montarTemplateFrameParametros - Erro_busca_contantes", 2);
			erro.printStackTrace();
			throw new ExcecaoServlet(erro, "EX25", "", "");
		}
		
		// The title placeholder here is "#GERA_FECHTOS_MSG_TITULO#", while the data frame uses
		// "#GERA_FECHAMENTOS_MSG_TITULO#". Each must match its own HTML file.
		String[] paramCODE = { "#BACK_P2K#", "#IP#", "#PORTA#", "#NA_IDSESSAO#", "#IDSESSAO#",
				"#GERA_FECHTOS_MSG_TITULO#", "#CONS_PARAM_GERACAO_FECHAMENTOS_SERVLET#",
				"#CONS_BTNS_GERACAO_FECHAMENTOS_SERVLET#", "#CONS_BARRA_STATUS_SP_SERVLET#", "#OPCAO_MENU#",
				"#COD_OPCAO_MENU#", "#OPERACAO#" };
		String[] paramVALUE = { ServletParametroSP.BACK_P2K, ip, ServletParametroSP.PORTA,
				ServletParametroSP.NA_IDSESSAO, idSessao, lblTitulo,
				ServletFrameGeracaoFechamentos.class.getName(),
				ServletParametroSP.BTNS_OK_CANCEL_SERVLET, ServletParametroSP.BARRA_STATUS_SP_SERVLET, "OPCAO_MENU",
				codOpcaoMenu, OPER_MONTAR_PARAMETROS };
		try {
			String html = Library.getFileListReplace(paramCODE, paramVALUE, template);
			stBuffer.append(html);
		} catch (FileNotFoundException e) {
			throw new ExcecaoServlet(null, "SRV_001", template, e.toString());
		}
		temp = stBuffer.toString();
		return temp;
	}
	
	/**
	 * <P>
	 * Monta html para seleção de parâmetros para geração de fechamentos
	 * </P>
	 * 
	 * @param parametro,
	 *            ParametroClient com parametros da camada cliente
	 * @param idSessao,
	 *            identificador da sessão do usuario
	 * @param ip,
	 *            endereço IP da máquina do usuário
	 * @param lojas,
	 *            array de lojas com as quais o usuário pode trabalhar
	 * @param msgErro,
	 *            array de String com a mensagem de erro
	 * @param codOpcaoMenu,
	 *            código da opção do menu
	 * @return HTML para montar template de parametros para geração de fechamentos.
	 * @throws ExcecaoServlet,
	 *             Exceção genérica da camada servlet.
	 * @throws ExcecaoComunicacaoComServidor,
	 *             Exceção genérica de comunicação com o servidor.
	 * @throws ExcecaoObjetoInexistente,
	 *             Indica que o objeto do parâmetro não é conhecido pelo servidor.
	 * @throws ExcecaoErroCAD,
	 *             Exceção retornada quando ocorreu algum erro ao tentar acessar banco de dados.
	 * @throws ExcecaoEventoNaoAutorizado,
	 *             Exceção lancada quando o evento passado como parametro, não existe na lista de eventos
	 *             autorizados para o usuario e foi tentado executa-lo.
	 */
	public static String montarTemplateParam(HttpServletRequest request, ParametrosClient parametro, String idSessao,
			String ip, Object lojas[], String[] msgErro, String codOpcaoMenu) throws ExcecaoServlet,
			ExcecaoComunicacaoComServidor, ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado {
		
		// Builds the parameters screen: the store combo, the date field rules taken from the
		// session's pattern, and the labels and error texts used by the page.
		String mensagemErro = "";
		CSIDebug.println("MontadorTemplateGeracaoFechamentos.montarTemplateParam - INICIO");
		
		StringBuffer stBuffer = new StringBuffer();
		String template = new StringBuffer(String.valueOf(Constants.htmlPath)).append("TelaParamGeracaoFechamentos.html").toString();
		CSIDebug.println(new StringBuffer("MontadorTemplateGeracaoFechamentos.montarTemplateParam - Template ").append(
				template).toString());
		
		String estilo = new StringBuffer(String.valueOf(Constants.htmlPath)).append(ServletParametroSP.ESTILO_CSS).toString();
		String formataData = new StringBuffer(String.valueOf(Constants.htmlPath)).append(ServletParametroSP.FORMATA_DATA_IE).toString();
		String arquivo = "";
		
		SessaoComponente sessao = null;
		try {
			sessao = parametro.getClienteControleAcesso().buscaSessao(new ChaveString(idSessao));
		} catch (ExcecaoObjetoInexistente erro) {
			throw new ExcecaoServlet(erro, "EX23", "", "");
		}
		
		// Extrai do padrão de data da sessão as posições de dia, mês, ano e separadores
		char separadorData = '0';
		int[] posSeparador = new int[2];
		int posDia = -1;
		int posMes = -1;
		int posAno = -1;
		int quantDigitosAno = 0;
		int quantSeparador = 0;
		int separador = 0;
		String padraoData = "";
		
		padraoData = sessao.getParametrosInternacionalizacao().getPadraoData();
		
		// Walks the session's date pattern once. Each position is counted without the separators
		// before it, so it indexes the digits only. Example: for "dd/mm/yyyy", posDia=0, posMes=2,
		// posAno=4, quantDigitosAno=4, separator positions 2 and 4, separadorData='/'.
		for (int i = 0; i < padraoData.length(); i++) {
			char charLido = padraoData.charAt(i);
			
			// Only the first 'd' and the first 'm' set a position. Repeated letters fall through
			// to the continue branch below, so they are neither counted nor treated as separators.
			if (charLido == 'd' && posDia == -1) posDia = i - quantSeparador;
			else if (charLido == 'm' && posMes == -1) posMes = i - quantSeparador;
			else if (charLido == 'y') {
				quantDigitosAno++;
				if (posAno == -1) posAno = i - quantSeparador;
				
			} else if (charLido == 'd' || charLido == 'm' || charLido == 'y') continue;
			else {
				// posSeparador has room for two separators. A pattern with a third non-letter
				// character throws ArrayIndexOutOfBoundsException here. separadorData keeps the
				// last separator read, so the two separators are assumed to be the same character.
				posSeparador[separador++] = i - quantSeparador;
				separadorData = padraoData.charAt(i);
				quantSeparador++;
			}
			
		}
		
		// With fewer than two separators in the pattern, the unset slots stay 0 and are sent to
		// the page as 0. Without any separator, separadorData stays '0'.
		int posSeparador1 = posSeparador[0];
		int posSeparador2 = posSeparador[1];
		
		StringBuffer htmlComboLojas = new StringBuffer();
		// The combo HTML comes from the shared helper. The empty buffer created above is replaced.
		htmlComboLojas = MontadorTemplate.criarHtmlComboLojas(idSessao, parametro, lojas, true);
		
		
		String lblLoja = "";
		String lblData = "";
		String msgDataInvalida = "";
		String erroData = "";
		String titulo = "";
		String lbPdv	= "";
		String lbTipoFechto = "";
		String lbX = "";
		String lbZ = "";
		String erroTipoFechto = "";
		String erroPDV = "";
				
        // The default value for the date field is today's date, formatted with the session's own
        // pattern, so it matches the pattern data sent to the page.
        String dataCorrente = sessao.getParametrosInternacionalizacao().dataToString(new Data());

		CSIDebug.println("MontadorTemplateGeracaoFechamentos.montarTemplateParam - montando os codigos de internacionalizacao");
		String[] codigosInternacionalizacao = new String[11];
		codigosInternacionalizacao[0] = "CB_LBL_LOJA";
		codigosInternacionalizacao[1] = "LB_DATA";
		codigosInternacionalizacao[2] = "ERRO_MSG_DATA_INVALIDA";
		codigosInternacionalizacao[3] = "ERRO_MSG_PADRAO_DATA";
		codigosInternacionalizacao[4] = "GERA_FECHTOS_MSG_TITULO";
		codigosInternacionalizacao[5] = "LB_PDV";
		codigosInternacionalizacao[6] = "GERA_FECHTOS_LB_TIPO_FECHTO";
		codigosInternacionalizacao[7] = "GERA_FECHTOS_LB_FECHTO_X";
		codigosInternacionalizacao[8] = "GERA_FECHTOS_LB_FECHTO_Z";
		codigosInternacionalizacao[9] = "ERRO_TIPO_FECHTO_NAO_INFORMADO";
		codigosInternacionalizacao[10] = "ERRO_PDV_NAO_INFORMADO";

		ColecaoConstante cte;
		cte = parametro.getMsgs(codigosInternacionalizacao, sessao);
				
		
		// msgErro, when given, is read as [error code, text appended to the translated message,
		// third element]. It must have at least three elements, or the reads below throw
		// ArrayIndexOutOfBoundsException.
		if (msgErro != null) {
			String[] codigosInternacionalizacaoErro = new String[1];
			codigosInternacionalizacaoErro[0] = msgErro[0];
			// The error text is looked up separately with the overload that takes 5 as its first
			// argument. It is not part of the fixed label list above.
			ColecaoConstante cteErro = parametro.getMsgs(5, codigosInternacionalizacaoErro, sessao);
			try {
				CSIDebug.println(new StringBuffer("MontadorTemplateGeracaoFechamentos.montarTemplateParam - Codigo: ")
						.append(msgErro[0]).toString());
				mensagemErro = cteErro.busca(msgErro[0]);
				mensagemErro += msgErro[1];
				String msg = msgErro[2];
			} catch (ExcecaoObjetoInexistente erro) {
				CSIDebug.println("MontadorTemplateGeracaoFechamentos.montarTemplateParam - Erro_busca_contantes", 3);
				throw new ExcecaoServlet(erro, "EX25", "", "");
			}
		}
		
		try {
			lblLoja = cte.busca("CB_LBL_LOJA");
			lblData = cte.busca("LB_DATA");
			msgDataInvalida = cte.busca("ERRO_MSG_DATA_INVALIDA");
			erroData = cte.busca("ERRO_MSG_PADRAO_DATA");
			titulo = cte.busca("GERA_FECHTOS_MSG_TITULO");
			lbPdv = cte.busca("LB_PDV");
			lbTipoFechto = cte.busca("GERA_FECHTOS_LB_TIPO_FECHTO");
			lbX = cte.busca("GERA_FECHTOS_LB_FECHTO_X");
			lbZ = cte.busca("GERA_FECHTOS_LB_FECHTO_Z");
			erroTipoFechto = cte.busca("ERRO_TIPO_FECHTO_NAO_INFORMADO");
			erroPDV = cte.busca("ERRO_PDV_NAO_INFORMADO");
		} catch (ExcecaoObjetoInexistente erro) {
			CSIDebug.println(new StringBuffer(
					"MontadorTemplateGeracaoFechamentos.montarTemplateParam - ERRO:: ").append(erro).toString());
			erro.printStackTrace();
			throw new ExcecaoServlet(erro, "EX25", "", "");
		}
		
		// paramCODE and paramVALUE are matched by index, so an entry added to one must go in the
		// same position in the other. "#SEPARADOR_DATA#", "#POS_SEPARADOR_1#", "#POS_SEPARADOR_2#"
		// and "#OPCAO_MENU#" appear twice, each with its own value.
		String[] paramCODE = { "#BACK_P2K#", "#IP#", "#PORTA#", "#NA_IDSESSAO#", "#NA_ACAO#", "#IDSESSAO#",
				"#CONS_PARAM_GERACAO_FECHAMENTOS_SERVLET#", "#CB_LBL_LOJA#", "#CB_SELECT_LOJA#", "#LBL_DATA#",
				"#LBL_PDV#", "#SEPARADOR_DATA#", "#POS_SEPARADOR_1#", "#POS_SEPARADOR_2#", "#SEPARADOR_DATA#",
				"#POS_SEPARADOR_1#", "#POS_SEPARADOR_2#", "#POS_DIA#",  "#POS_MES#", "#POS_ANO#", "#QUANT_DIG_ANO#",
				"#ERRO_DATA#", "#PADRAO_DATA#", "#MAX_TAMANHO_DATA#", "#TAMANHO_DATA#",	"#FORMATA_DATA#",
				"#ESTILO#", "#MSG_DT_INVALIDA#", "#LB_TIPO_FECHTO#", "#LB_FECHTO_X#", "#LB_FECHTO_Z#", "#TITULO#",
                "#OPCAO_MENU#", "#OPCAO_MENU#", "#DATA#", "#ERRO_TIPO_FECHTO_NAO_INFORMADO#", "#ERRO_PDV_NAO_INFORMADO#", "#OPERACAO#"};

		// MAX_TAMANHO_DATA is the pattern length and TAMANHO_DATA is that length plus 2. For
		// "dd/mm/yyyy" the values are 10 and 12. The "OPCAO_MENU" / codOpcaoMenu pair fills the
		// two "#OPCAO_MENU#" occurrences in order.
		String[] paramVALUE = { ServletParametroSP.BACK_P2K, ip, ServletParametroSP.PORTA,
				ServletParametroSP.NA_IDSESSAO, "NA_ACAO", idSessao,
				ServletFrameGeracaoFechamentos.class.getName(), lblLoja, htmlComboLojas.toString(), lblData, lbPdv, String.valueOf(separadorData),
				String.valueOf(posSeparador1), String.valueOf(posSeparador2), String.valueOf(separadorData), String
				.valueOf(posSeparador1), String.valueOf(posSeparador2), String.valueOf(posDia), String
				.valueOf(posMes), String.valueOf(posAno), String.valueOf(quantDigitosAno), erroData, padraoData,
				String.valueOf(padraoData.length()), String.valueOf(padraoData.length() + 2), formataData, estilo,
				msgDataInvalida, lbTipoFechto, lbX, lbZ, titulo, "OPCAO_MENU", codOpcaoMenu, dataCorrente, erroTipoFechto, erroPDV, OPER_MONTAR_FRAME_DADOS_TRANS };
		
		try {
			// As in montarTemplateDadosTrans, the style sheet is read only as an existence check,
			// and arquivo tells SRV_001 which file failed.
			arquivo = estilo;
			Library.getFile(arquivo);
			arquivo = template;
			String html = Library.getFileListReplace(paramCODE, paramVALUE, template);
			stBuffer.append(html);
		} catch (FileNotFoundException e) {
			throw new ExcecaoServlet(null, "SRV_001", arquivo, e.toString());
		}
		
		return stBuffer.toString();
	}
}
