/*
 * Builds HTML pages for store-related screens by loading an HTML template from the configured HTML
 * path and replacing #TAG# placeholders with values. Each of the three builders first resolves the
 * user's session from its id and passes it to getMsgs to fetch translated labels. It then pairs a
 * placeholder array with a value array by index and hands both to Library.getFileListReplace. The
 * support-component query also starts one thread per store that writes into a shared
 * HashSincronized, then reads each store's entry back in request order to build table rows. Values
 * such as the ip, session id, menu code and store codes pass through escapeHtml before insertion.
 */
package com.fensaro.components.sp.servlet;

import com.fensaro.components.client.ParametrosClient;
import com.fensaro.components.sp.servlet.util.Constants;
import com.fensaro.components.sp.servlet.util.Library;
import com.fensaro.info.parametrizacoes.DadosGrupoComponente;
import com.fensaro.info.parametrizacoes.InfoSuporteComponenteLoja;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.ColecaoConstante;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIDebug;
import java.io.FileNotFoundException;
import java.util.Vector;

public class MontadorTemplate {

	/**
	 * Builds the frame page for the multiple-EAN-per-store screen from TelaFrames.html, with
	 * TelaVazia.html as the lower frame and #SERVLET# pointing at MULTIPLO_EAN_POR_LOJA_SERVLET. A
	 * missing session becomes ExcecaoServlet EX23, a missing title message EX25, and a missing
	 * template file SRV_001 carrying the template path.
	 */
	public static String montarTemplateDadosFrameMultiploEANNPorLoja(ParametrosClient parametro, String idSessao, String ip, String codOpcaoMenu) throws ExcecaoServlet, ExcecaoComunicacaoComServidor, ExcecaoErroCAD{
		CSIDebug.println("MontadorTemplate::montarTemplateDadosFrameMultiploEANNPorLoja::inicio");
		String template = Constants.htmlPath + "TelaFrames.html";
		CSIDebug.println("MontadorTemplate::montarTemplateDadosFrameMultiploEANNPorLoja::template: " + template);

		SessaoComponente sessao = null;

		try {
			// The session must be found first because getMsgs receives it below; an unknown id
			// ends the method here with EX23.
			sessao = parametro.getClienteControleAcesso().buscaSessao(new ChaveString(idSessao));
			CSIDebug.println("MontadorTemplate::montarTemplateDadosFrameMultiploEANNPorLoja::sessao: " + sessao);
		}
		catch (ExcecaoObjetoInexistente erro){
			throw new ExcecaoServlet(erro,"EX23","","");
		}

		// Only the title code is requested, and it is the only code looked up from cte below.
		String codigosInternacionalizacao[] = new String[1];
		String titulo = "";
		codigosInternacionalizacao[0] = "MULTIPLO_EAN_POR_LOJA_MSG_TITULO";

		ColecaoConstante cte = parametro.getMsgs(codigosInternacionalizacao, sessao);

		String html = "";
		try{
			titulo = cte.busca("MULTIPLO_EAN_POR_LOJA_MSG_TITULO");
			CSIDebug.println("MontadorTemplate::montarTemplateDadosFrameMultiploEANNPorLoja::titulo: " + titulo);
			CSIDebug.println("MontadorTemplate::montarTemplateDadosFrameMultiploEANNPorLoja::ServletParametroSP.MULTIPLO_EAN_POR_LOJA_SERVLET: "+ ServletParametroSP.MULTIPLO_EAN_POR_LOJA_SERVLET);
		}
		catch (ExcecaoObjetoInexistente erro){
			CSIDebug.println("MontadorTemplate::montarTemplateDadosFrameMultiploEANNPorLoja::Erro_busca_contantes", 3);
			erro.printStackTrace();
			throw new ExcecaoServlet(erro,"EX25","","");
		}
		try{
			// paramCODE and paramVALUE are matched by position, so the nth tag is replaced by the
			// nth value and both arrays must keep the same length and order. #OPCAO_MENU# receives
			// the literal text OPCAO_MENU, while #COD_OPCAO_MENU# receives the escaped menu code.
			String paramCODE[] = {"#IP#", "#PORTA#", "#NA_IDSESSAO#", "#IDSESSAO#", "#SERVLET#", "#FRAME_DOWN#", "#TITULO#" ,"#OPCAO_MENU#", "#COD_OPCAO_MENU#"};
			// The ip, session id and menu code come in as arguments and are escaped; the
			// configuration constants and the translated title are inserted as they are.
			String paramVALUE[] = {escapeHtml(ip), ServletParametroSP.PORTA, ServletParametroSP.NA_IDSESSAO, escapeHtml(idSessao), ServletParametroSP.MULTIPLO_EAN_POR_LOJA_SERVLET, "TelaVazia.html", titulo, "OPCAO_MENU", escapeHtml(codOpcaoMenu)};

			html = Library.getFileListReplace(paramCODE, paramVALUE, template);
			return html;
		}
		catch (FileNotFoundException e){
			// The exception has a null cause and carries the template path, so the failing file
			// appears in the report.
			throw new ExcecaoServlet(null,"SRV_001",template,e.toString());
		}
	}

	/**
	 * Método resposável por montar a tela de parâmetros para suporte a componentes.
	 * @param param Objeto que fornece acesso a métodos do ES
	 * @param idSessao Id da sessão do usuário
	 * @param ip Ip que deve ser devolvido na página html
	 * @return Retorna a página html devidamente formatada
	 */

	public static String montarTemplateParamSuporteComponentes(ParametrosClient param, String idSessao, String ip)
	throws ExcecaoServlet, ExcecaoComunicacaoComServidor, ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado{
		CSIDebug.println("MontadorTemplate -> montarTemplateParamSuporteComponentes -> inicio");
		String template = Constants.htmlPath + ServletParametroSP.TELA_PARAM_SUPORTE_COMPONENTES;
		CSIDebug.println("MontadorTemplate -> montarTemplateParamSuporteComponentes -> template: " + template);
		CSIDebug.println("MontadorTemplate -> montarTemplateParamSuporteComponentes -> ip: " + ip);

		StringBuffer stBuffer = new StringBuffer();
		SessaoComponente sessao = null;
		try {
			CSIDebug.println("MontadorTemplate -> montarTemplateParamSuporteComponentes -> pega a sessao do usuario");
			sessao = param.getClienteControleAcesso().buscaSessao(new ChaveString(idSessao));
		}
		catch (ExcecaoObjetoInexistente erro){
			CSIDebug.println("MontadorTemplate -> montarTemplateParamSuporteComponentes -> ERRO BUSCANDO A SESSAO");
			throw new ExcecaoServlet(erro,"EX23","","");
		}

		// Each label code is held in a variable because it is used twice: once in the request
		// array and once in the matching busca call.
		String todos_componentes = "LA_TODOS_COMPONENTES";
		String lote_desatualizado = "LA_LOTE_DESATUALIZADO";
		String versao_desatualizada ="LA_VERSAO_DESATUALIZADA";
		String trans_pendente = "LA_TRANS_PENDENTE";
		String componentes_off = "LA_COMPONENTES_OFF";
		String lote_versao_desatualizados="LA_LOTE_OU_VERSAO_DESATUALIZADOS";
		String ulgEP="ULG_EP";
		String versaoEP="VERSAO_EP";


		String lbLojas = "";
		String lb_todos_componentes = "";
		String lb_lote_desatualizado = "";
		String lb_versao_desatualizada = "";
		String lb_trans_pendente = "";
		String lb_componentes_off = "";
		String lb_lote_versao_desatualizados = "";
		String tituloSuporteComponentes = "";
		String lblLoja = "";
		String lblVersaoEP="";
		String lblUlaEP="";

		// All eleven codes are fetched in one getMsgs call, and each busca below asks for one of
		// them.
		String codigosInternacionalizacao[] = {"LA_LOJAS", ""+todos_componentes,
				""+lote_desatualizado,""+versao_desatualizada,""+trans_pendente,""+componentes_off, ""+lote_versao_desatualizados,"SPC_MSG_TITULO",
				"SPC_LBL_LOJA",""+ulgEP,""+versaoEP};

		CSIDebug.println("MontadorTemplate -> montarTemplateParamSuporteComponentes -> busca mensagens internacionalizadas");

		ColecaoConstante cte = param.getMsgs(codigosInternacionalizacao, sessao);

		CSIDebug.println("MontadorTemplate -> montarTemplateParamSuporteComponentes -> mensagens buscadas");

		// The first missing label aborts the whole page with EX25, so no partial page is ever
		// built.
		try{
			CSIDebug.println("MontadorTemplate -> montarTemplateParamSuporteComponentes -> busca mensagens na colecao de constantes");
			lbLojas = cte.busca("LA_LOJAS");
			lb_todos_componentes = cte.busca(todos_componentes);
			lb_lote_desatualizado = cte.busca(lote_desatualizado);
			lb_versao_desatualizada = cte.busca(versao_desatualizada);
			lb_trans_pendente = cte.busca(trans_pendente);
			lb_componentes_off = cte.busca(componentes_off);
			lb_lote_versao_desatualizados=cte.busca(lote_versao_desatualizados);
			tituloSuporteComponentes = cte.busca("SPC_MSG_TITULO");
			lblLoja = cte.busca("SPC_LBL_LOJA");
			lblVersaoEP=cte.busca(versaoEP);
			lblUlaEP=cte.busca(ulgEP);
		}
		catch (ExcecaoObjetoInexistente erro){
			CSIDebug.println("MontadorTemplate -> montarTemplateParamSuporteComponentes -> ERRO BUSCANDO CONSTANTES");
			throw new ExcecaoServlet(erro,"EX25","","");
		}

		CSIDebug.println("MontadorTemplate -> montarTemplateParamSuporteComponentes -> pegando a ulg do EP");
		// The last generated batch number comes from the support-component client and is inserted
		// as plain digits via String.valueOf.
		int ulg = param.getClienteSuporteComponente().ultimoLoteGerado();
		// The store list HTML is built from the session id and goes into #LOJAS# without escaping.
		StringBuffer lojas = criarHtmlComboLojas(idSessao,param);

		// Twenty tags are paired by index with the twenty values below, so adding a tag needs a
		// value at the same position. For example, the 18th tag (#LA_ULG_EP#) takes
		// String.valueOf(ulg), and the 19th (#LA_VERSAO_EP#) takes getVersaoEP().
		String paramCODE[] = {"#IP#", "#PORTA#", "#NA_IDSESSAO#", "#IDSESSAO#", "#LB_LOJAS#", "#LOJAS#", "#TITULO_SUPORTE_COMPONENTES#",
				"#LBLLOJA#", "#LA_TODOS_COMPONENTES#", "#LA_LOTE_DESATUALIZADO#", "#LA_VERSAO_DESATUALIZADA#", "#LA_TRANS_PENDENTE#", "#LA_COMPONENTES_OFF#", "#FIG_LOCALIZAR_CSI#", "#CONSULTA_SUPORTE_COMPONENTES_SERVLET#", "#ULG_EP#","#VERSAO_EP#", "#LA_ULG_EP#", "#LA_VERSAO_EP#", "#LA_LOTE_OU_VERSAO_DESATUALIZADOS#"};

		String paramVALUE[] = {escapeHtml(ip), ServletParametroSP.PORTA, ServletParametroSP.NA_IDSESSAO, escapeHtml(idSessao), lbLojas, lojas.toString(),
				tituloSuporteComponentes, lblLoja, lb_todos_componentes, lb_lote_desatualizado, lb_versao_desatualizada, lb_trans_pendente, lb_componentes_off, ServletParametroSP.FIG_LOGO_CONSULTA, ServletParametroSP.CONSULTA_SUPORTE_COMPONENTES_SERVLET, lblUlaEP, lblVersaoEP, String.valueOf(ulg), getVersaoEP(), lb_lote_versao_desatualizados};

		try{
			String html = Library.getFileListReplace(paramCODE,paramVALUE,template);
			stBuffer.append(html);
			CSIDebug.println("ParamConsultaSituacaoFechamentoLojas::geraParametrosConsulta-> Tempo PAGINA MONTADA ->");
		}
		catch (FileNotFoundException e){
			// Unlike the frame builder, the path argument here is empty and only the exception
			// text is reported.
			throw new ExcecaoServlet(null,"SRV_001","",e.toString());
		}

		CSIDebug.println("MontadorTemplate -> montarTemplateParamSuporteComponentes -> inicio");
		return stBuffer.toString();
	}

	/**
	 * Método responsável por obter o número da versão do PDV a partir da versão do EP
	 */
	public static int getVersaoPdv(){
		// Stays 0 when the version is null, when it cannot be parsed, or when getVersaoEP throws,
		// so callers get 0 instead of an exception.
		int numVersao = 0;
		try{
			String versao = getVersaoEP();
			if(versao != null){
				int indice = versao.lastIndexOf("_");
				CSIDebug.println("MontadorTemplate::getVersaoPdv::"+versao);
				// If an underscore appears after the first character, only the text after the last
				// underscore is parsed; for a version "ABC_12" the result is 12.
				if(indice > 0)
					numVersao = Integer.parseInt(versao.trim().substring(versao.lastIndexOf("_") + 1)); // pegando somente a string após último "_"
				else{
					// Otherwise dots are removed and the rest is parsed as one number, so "3.2.1"
					// becomes "321" and then 321. A string that starts with "_" also lands here,
					// and that underscore makes parseInt fail, leaving 0.
					versao = versao.replaceAll("\\.","");
					CSIDebug.println("MontadorTemplate::getVersaoPdv::"+versao);
					numVersao = Integer.parseInt(versao.trim());
				}
			}
		}catch(Exception e){
			// Every failure, NumberFormatException included, is only logged, and the method falls
			// through to return the default.
			CSIDebug.println(e);
		}
		return numVersao;
	}

	/**
	 * Método responsável por montar a consulta de suporte a componentes.
	 * @param param Stub do ES
	 * @param idSessao Id de sessão do usuário
	 * @param msgErro Mensagens de erro (não utilizadas)
	 * @param ip Ip que deve ser incrustado na página html
	 * @param opcao Opção que deve ser devolvida na página
	 * @param lojas Lojas para as quais se deseja realizar a consulta de situação
	 * @return Retorna a página html com a consulta realizada, devidamente formatada.
	 */

	public static String montarTemplateConsultaSuporteComponentes(ParametrosClient param, String idSessao, String msgErro[], String ip, String opcao, Vector lojas)
	throws ExcecaoServlet, ExcecaoComunicacaoComServidor, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado, ExcecaoNaoLocal{
		CSIDebug.println("MontadorTemplate -> montarTemplateConsultaSuporteComponentes -> inicio");
		String template = Constants.htmlPath + ServletParametroSP.TELA_CONSULTA_SUPORTE_COMPONENTES;
		CSIDebug.println("MontadorTemplate -> montarTemplateConsultaSuporteComponentes -> template: " + template);
		String tabela = "";

		SessaoComponente sessao = null;
		StringBuffer stBuffer = new StringBuffer();
		try {
			CSIDebug.println("MontadorTemplate -> montarTemplateConsultaSuporteComponentes -> pega sessao do usuario");
			sessao = param.getClienteControleAcesso().buscaSessao(new ChaveString(idSessao));
		}
		catch (ExcecaoObjetoInexistente erro){
			CSIDebug.println("MontadorTemplate -> montarTemplateConsultaSuporteComponentes -> ERRO BUSCANDO A SESSAO");
			throw new ExcecaoServlet(erro, "EX23","","");
		}

		// The status and yes/no codes are requested but not read in this method; cte is passed
		// whole to the row builders below, so those codes travel with it.
		String codigosInternacionalizacao[] = new String[25];

		codigosInternacionalizacao[0] = "SPC_LBL_LOJA";
		codigosInternacionalizacao[1] = "SPC_LBL_NUMERO";
		codigosInternacionalizacao[2] = "SPC_LBL_DESC";
		codigosInternacionalizacao[3] = "SPC_LBL_ONLINE";
		codigosInternacionalizacao[4] = "SPC_LBL_ESTADO";
		codigosInternacionalizacao[5] = "SPC_LBL_ULA";
		codigosInternacionalizacao[6] = "SPC_LBL_COMERCIAL";
		codigosInternacionalizacao[7] = "SPC_LBL_PARAM";
		codigosInternacionalizacao[8] = "SPC_LBL_ATIVO";
		codigosInternacionalizacao[9] = "SPC_LBL_VERSAO";
		codigosInternacionalizacao[10] = "SPC_LBL_ACESSO";
		codigosInternacionalizacao[11] = "SPC_LBL_DATAMOV";
		codigosInternacionalizacao[12] = "SPC_LBL_ULGLOJA";
		codigosInternacionalizacao[13] = "SPC_SIM";
		codigosInternacionalizacao[14] = "SPC_NAO";
		codigosInternacionalizacao[15] = "BASECARREGADA";
		codigosInternacionalizacao[16] = "EMLIBERACAO";
		codigosInternacionalizacao[17] = "BASEPENDENTE";
		codigosInternacionalizacao[18] = "BASENAOSOLICITADA";
		codigosInternacionalizacao[19] = "AGUARDANDOLIBERACAO";
		codigosInternacionalizacao[20] = "BASENAOLIBERADA";
		codigosInternacionalizacao[21] = "MSG_ERRO_CRITERIO";
		codigosInternacionalizacao[22] = "MSG_ERRO_COMUNICACAO";
		codigosInternacionalizacao[23] = "MSG_ERRO_OBJ_INEXISTENTE";

		CSIDebug.println("MontarTemplate -> montarTemplateFramesSuporteComponentes -> busca mensagens internacionalizadas");

		ColecaoConstante cte = param.getMsgs(codigosInternacionalizacao, sessao);

		CSIDebug.println("MontarTemplate -> montarTemplateFramesSuporteComponentes -> mensagens buscadas");

		String lblNumero = "";
		String lblDesc = "";
		String lblOnline = "";
		String lblEstado = "";
		String lblUla = "";
		String lblComercial = "";
		String lblParam = "";
		String lblAtivo = "";
		String lblVersao = "";
		String lblAcesso = "";
		String lblDataMov = "";
		String msgErroObjInexistente = "";
		String msgErroComunicacao = "";

		// Only the column titles and the two per-store error messages are read here, and a missing
		// one aborts with EX25.
		try{
			CSIDebug.println("MontarTemplate -> montarTemplateFramesSuporteComponentes -> busca mensagens na colecao de constantes");
			lblNumero = cte.busca("SPC_LBL_NUMERO");
			lblDesc = cte.busca("SPC_LBL_DESC");
			lblOnline = cte.busca("SPC_LBL_ONLINE");
			lblEstado = cte.busca("SPC_LBL_ESTADO");
			lblUla = cte.busca("SPC_LBL_ULA");
			lblComercial = cte.busca("SPC_LBL_COMERCIAL");
			lblParam = cte.busca("SPC_LBL_PARAM");
			lblAtivo = cte.busca("SPC_LBL_ATIVO");
			lblVersao = cte.busca("SPC_LBL_VERSAO");
			lblAcesso = cte.busca("SPC_LBL_ACESSO");
			lblDataMov = cte.busca("SPC_LBL_DATAMOV");
			msgErroObjInexistente = cte.busca("MSG_ERRO_OBJ_INEXISTENTE");
			msgErroComunicacao = cte.busca("MSG_ERRO_COMUNICACAO");
		}
		catch (ExcecaoObjetoInexistente erro){
			CSIDebug.println("MontarTemplate -> montarTemplateFramesSuporteComponentes -> ERRO BUSCANDO CONSTANTES");
			throw new ExcecaoServlet(erro,"EX25","","");
		}

		// These titles go in this order to both row builders, for data rows and for error rows.
		String[] tituloColunas = {lblNumero, lblDesc, lblOnline, lblEstado, lblUla, lblComercial, lblParam, lblAtivo, lblVersao, lblAcesso, lblDataMov};
		// The locale parameters are read once and passed to every row built from an
		// InfoSuporteComponenteLoja.
		ParametrosInternacionalizacao paramsInt = sessao.getParametrosInternacionalizacao();

		// A null or empty store list returns a bare grey page without using the template and
		// starts no threads, but the session lookup and message fetch above have already run.
		if(lojas==null || lojas.size()==0){
			/*
			 * Sem lojas para consulta: devolve uma página vazia
			 */
			String frames =  "<html><body bgcolor=#cecece></body></html>";
			return frames;
		}

			CSIDebug.println("MontadorTemplate -> montarTemplateConsultaSuporteComponentes -> vou ler lista de parâmetros");

			// The object is sized by the number of stores, and each store's result is read back
			// from it by store code after the threads start.
			HashSincronized hashS = new HashSincronized(lojas.size());

			long t1 = 0, t2 = 0, t3 = 0;

			// uma thread por loja para buscar as informações de suporte
			for(int i=0; i<lojas.size();i++){
				// Elements of lojas are cast to String, so any other element type raises
				// ClassCastException here.
				String loja = (String)lojas.get(i);

				HashRunnable hashRunnable = new HashRunnable(param, hashS, sessao, loja);
				// The threads are started but not joined in this method, so for n stores n threads
				// run at the same time.
				Thread t = new Thread(hashRunnable);
				t.start();
			}

			CSIDebug.println("MontadorTemplate -> montarTemplateConsultaSuporteComponentes ->  buscando o tamanho da hash");
			t1 = System.currentTimeMillis();
			// The return value is discarded; only the time the call takes is logged.
			hashS.size();
			t2 = System.currentTimeMillis();
			t3 = t2 - t1;
			CSIDebug.println("MontadorTemplate -> montarTemplateConsultaSuporteComponentes ->  tamanho da hash obtido em " + t3 + "s");

			tabela += "<table align=center bgColor=#cecece border=0 cellPadding=2 cellSpacing=2 width=90%>";

			/* Busca o último Lote Gerado*/
			int ulgEP = param.getClienteSuporteComponente().ultimoLoteGerado();

			t1 = System.currentTimeMillis();
			// Rows follow the order of lojas, not the order in which threads finished, because
			// each entry is fetched by store code inside this index loop.
			for(int i=0; i<lojas.size();i++){
				String loja = (String)lojas.get(i);
				// The entry is tested against three kinds below: support info, communication
				// failure, or missing object.
				Object objeto = hashS.hashInterna.get(loja);

				if (objeto instanceof InfoSuporteComponenteLoja){
					InfoSuporteComponenteLoja info = (InfoSuporteComponenteLoja)objeto;
					int ulg = info.getUlgLoja();
					DadosGrupoComponente dados = info.getDadosGrupo();
					// Each store row gets that store's own ulg alongside ulgEP, which was read
					// once above for all stores.
					tabela += criaHtmlTabelaSuporteComponentes(dados, paramsInt, opcao, ulg, ulgEP, cte, tituloColunas);
				}
				else if (objeto instanceof ExcecaoComunicacaoComServidor){
					// The store code is escaped before being placed in an error row with the
					// communication message.
					tabela += criaHtmlErroSuporteComponentes(escapeHtml(loja), cte, tituloColunas, msgErroComunicacao);
				}
				else if (objeto instanceof ExcecaoObjetoInexistente){
					// A store whose lookup produced ExcecaoObjetoInexistente gets an error row
					// with the not-found message.
					tabela += criaHtmlErroSuporteComponentes(escapeHtml(loja), cte, tituloColunas, msgErroObjInexistente);
				}
				else{
					// A null entry or any other type leaves this store out of the table; it is
					// only logged.
					CSIDebug.println("MontadorTemplate -> montarTemplateConsultaSuporteComponentes -> ERRO NA CONSTRUCAO DA TABELA");
				}
			}
			t2 = System.currentTimeMillis();
			t3 = t2 - t1;
			CSIDebug.println("MontadorTemplate -> montarTemplateConsultaSuporteComponentes ->  tabela de resposta montada em " + t3 + "ms");

			// This closes the table opened before the loop, and #TABELA# then receives the whole
			// table unescaped because it is markup.
			tabela += "</table>";

			// Five tags are paired by index with the five values below.
			String paramCODE[] = {"#IP#", "#PORTA#", "#NA_IDSESSAO#", "#IDSESSAO#", "#TABELA#"};
			String paramVALUE[] = {escapeHtml(ip), ServletParametroSP.PORTA, ServletParametroSP.NA_IDSESSAO, escapeHtml(idSessao), tabela};

			try{
				String html = Library.getFileListReplace(paramCODE,paramVALUE,template);
				stBuffer.append(html);
			}
			catch (FileNotFoundException e){
				throw new ExcecaoServlet(null,"SRV_001","",e.toString());
			}

		return stBuffer.toString();
	}

	/**
	 * Replaces &, <, >, double quote and single quote with entities, so those characters appear as
	 * text rather than markup; for a<b & "c" the result is a&lt;b &amp; &quot;c&quot;. Null comes
	 * back as null, and all other characters are copied unchanged.
	 */
	private static String escapeHtml(String valor) {
		if (valor == null) {
			return null;
		}
		// The input length is only the starting capacity; each entity adds several characters and
		// the buffer grows as needed.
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

}
