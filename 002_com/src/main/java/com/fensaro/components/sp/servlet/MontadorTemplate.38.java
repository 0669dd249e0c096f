package com.fensaro.components.sp.servlet;

import com.fensaro.components.client.ParametrosClient;
import com.fensaro.components.sp.servlet.util.Constants;
import com.fensaro.components.sp.servlet.util.Library;
import com.fensaro.info.constantes.Constante;
import com.fensaro.info.constantes.ParametrosGerais;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.ColecaoConstante;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.util.CSIDebug;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

public class MontadorTemplate {

	private static String escaparHtml(String valor) {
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

	public static String montarTemplateAppletTransacaoVenda(String idSessao,
			String[] codigos, ColecaoConstante ctes,
			ColecaoConstante cteTiposEntrega, String[] codFormas,
			String[] idFormas, String[] tipoFormas, String[] descFormas,
			String[] codPlanos, String[] descPlanos, String[] digMerc,
			String[] params, boolean[] acessos, String formatoNumero,
			String padraoHora, String tipoBrowser, String ip)
			throws ExcecaoServlet {
		CSIDebug
				.println("MontadorTemplate -> montarTemplateAppletTransacaoVenda -> inicio");
		StringBuffer stBuffer = new StringBuffer();
		String template = new StringBuffer().append(Constants.htmlPath).append(
				ServletParametroSP.PAGINA_APPLET_GERAL_JAR).toString();
		String ipServidorSP = "";
		String portaServidorSP = "";
		String url = ServletParametroSP.URLBASE;
		try {
			ipServidorSP = ParametrosGerais.getDescricao("CONS_IP_SERVIDOR_SP");
			portaServidorSP = ParametrosGerais
					.getDescricao("CONS_PORTA_SPSERVER");
		} catch (ExcecaoObjetoInexistente e) {
			throw new ExcecaoServlet(e, "EX24", "", "");
		}

		StringBuffer paramsIE = new StringBuffer("");
		StringBuffer paramsNS = new StringBuffer("");

		if (tipoBrowser.equals("NS")) {
			paramsNS = criarParamGeralNS("QUANT_MSGS", String.valueOf(codigos.length));
			paramsNS.append(criarParamsNS(codigos, ctes));
			paramsNS.append(criarParamGeralNS("ACESSO_INC", String.valueOf(acessos[0])));
			paramsNS.append(criarParamGeralNS("ACESSO_ALT", String.valueOf(acessos[1])));
			paramsNS.append(criarParamGeralNS("ACESSO_EXC", String.valueOf(acessos[2])));
			paramsNS.append(criarParamGeralNS("ACESSO_BUS", String.valueOf(acessos[3])));
			paramsNS.append(criarParamGeralNS("QUANT_TIPOS_ENTREGA", String.valueOf(cteTiposEntrega.tamanho())));
			paramsNS.append(criarParamsNS("PARAM_COD_TIPOS_ENTREGA",
					"PARAM_DESC_TIPOS_ENTREGA", cteTiposEntrega));
			paramsNS.append(criarParamGeralNS("QUANT_FORMAS", String.valueOf(codFormas.length)));
			paramsNS.append(criarParamsGeralNS("PARAM_COD_FORMA", codFormas));
			paramsNS.append(criarParamsGeralNS("PARAM_ID_FORMA", idFormas));
			paramsNS.append(criarParamsGeralNS("PARAM_TIPO_FORMA", tipoFormas));
			paramsNS.append(criarParamsGeralNS("PARAM_DESC_FORMA", descFormas));
			paramsNS.append(criarParamGeralNS("QUANT_PLANOS", String.valueOf(codPlanos.length)));
			paramsNS.append(criarParamsGeralNS("PARAM_COD_PLANO", codPlanos));
			paramsNS.append(criarParamsGeralNS("PARAM_DESC_PLANO", descPlanos));
			paramsNS.append(criarParamGeralNS("FORMATO_NUMERO", formatoNumero));
			paramsNS.append(criarParamGeralNS("PADRAO_HORA", padraoHora));
			paramsNS.append(criarParamGeralNS("QUANT_DIG_MERC", String.valueOf(digMerc.length)));
			paramsNS.append(criarParamsGeralNS("PARAM_DIG_MERC", digMerc));
		} else {
			paramsIE = criarParamGeralIE("QUANT_MSGS", String.valueOf(codigos.length));
			paramsIE.append(criarParamsIE(codigos, ctes));
			paramsIE.append(criarParamGeralIE("ACESSO_INC", String.valueOf(acessos[0])));
			paramsIE.append(criarParamGeralIE("ACESSO_ALT", String.valueOf(acessos[1])));
			paramsIE.append(criarParamGeralIE("ACESSO_EXC", String.valueOf(acessos[2])));
			paramsIE.append(criarParamGeralIE("ACESSO_BUS", String.valueOf(acessos[3])));
			paramsIE.append(criarParamGeralIE("QUANT_TIPOS_ENTREGA", String.valueOf(cteTiposEntrega.tamanho())));
			paramsIE.append(criarParamsIE("PARAM_COD_TIPOS_ENTREGA",
					"PARAM_DESC_TIPOS_ENTREGA", cteTiposEntrega));
			paramsIE.append(criarParamGeralIE("QUANT_FORMAS", String.valueOf(codFormas.length)));
			paramsIE.append(criarParamsGeralIE("PARAM_COD_FORMA", codFormas));
			paramsIE.append(criarParamsGeralIE("PARAM_ID_FORMA", idFormas));
			paramsIE.append(criarParamsGeralIE("PARAM_TIPO_FORMA", tipoFormas));
			paramsIE.append(criarParamsGeralIE("PARAM_DESC_FORMA", descFormas));
			paramsIE.append(criarParamGeralIE("QUANT_PLANOS", String.valueOf(codPlanos.length)));
			paramsIE.append(criarParamsGeralIE("PARAM_COD_PLANO", codPlanos));
			paramsIE.append(criarParamsGeralIE("PARAM_DESC_PLANO", descPlanos));
			paramsIE.append(criarParamGeralIE("FORMATO_NUMERO", formatoNumero));
			paramsIE.append(criarParamGeralIE("PADRAO_HORA", padraoHora));
			paramsIE.append(criarParamGeralIE("QUANT_DIG_MERC", String.valueOf(digMerc.length)));
			paramsIE.append(criarParamsGeralIE("PARAM_DIG_MERC", digMerc));
		}

		String[] paramCODE = { "#TELA_SP_APPLET#", "#TELA_JAR#", "#IDSESSAO#",
				"#IP#", "#PORTA#", "#IP_SP#", "#PORTA_SPSERVER#", "#ICONE#",
				"#FORMATO_DATA#", "#SEPARADOR_DECIMAL#", "#SEPARADOR_GRUPO#",
				"#SIMBOLO_MOEDA#", "#NOME_LOJA#", "#NOME_USUARIO#",
				"#PARAMS_IE#", "#PARAMS_NS#", "#URL#" };
		String[] paramVALUE = {
				"com.fensaro.components.sp.applet.AppletTransacaoVenda",
				"AppletTransacaoVenda.jar", escaparHtml(idSessao), escaparHtml(ip),
				ServletParametroSP.PORTA, ipServidorSP, portaServidorSP,
				params[0], params[1], params[2], params[3], params[4],
				params[5], params[6], paramsIE.toString(), paramsNS.toString(), url };

		try {
			String html = Library.getFileListReplace(paramCODE, paramVALUE, template);
			stBuffer.append(html);
		} catch (FileNotFoundException e) {
			throw new ExcecaoServlet(null, "SRV_001", template, e.toString());
		}
		CSIDebug
				.println("MontadorTemplate -> montarTemplateAppletTransVenda -> fim");
		
		return stBuffer.toString();
	}

	public static String montarTemplateAppletTransacaoCancelamentoVenda(
			String idSessao, String[] codigos, ColecaoConstante ctes,
			String[] params, boolean[] acessos, String formatoNumero,
			String padraoHora, String tipoBrowser, String ip)
			throws ExcecaoServlet {
		StringBuffer stBuffer = new StringBuffer();
		String template = new StringBuffer().append(Constants.htmlPath).append(
				ServletParametroSP.PAGINA_APPLET_GERAL_JAR).toString();
		String ipServidorSP = "";
		String portaServidorSP = "";
		String url = ServletParametroSP.URLBASE;
		try {
			ipServidorSP = ParametrosGerais.getDescricao("CONS_IP_SERVIDOR_SP");
			portaServidorSP = ParametrosGerais.getDescricao("CONS_PORTA_SPSERVER");
		} catch (ExcecaoObjetoInexistente e) {
			throw new ExcecaoServlet(e, "EX24", "", "");
		}

		StringBuffer paramsIE = new StringBuffer("");
		StringBuffer paramsNS = new StringBuffer("");
		
		if (tipoBrowser.equals("NS")) {
			paramsNS = criarParamGeralNS("QUANT_MSGS", String.valueOf(codigos.length));
			paramsNS.append(criarParamsNS(codigos, ctes));
			paramsNS.append(criarParamGeralNS("ACESSO_INC", String.valueOf(acessos[0])));
			paramsNS.append(criarParamGeralNS("ACESSO_ALT", String.valueOf(acessos[1])));
			paramsNS.append(criarParamGeralNS("ACESSO_EXC", String.valueOf(acessos[2])));
			paramsNS.append(criarParamGeralNS("ACESSO_BUS", String.valueOf(acessos[3])));
			paramsNS.append(criarParamGeralNS("FORMATO_NUMERO", formatoNumero));
			paramsNS.append(criarParamGeralNS("PADRAO_HORA", padraoHora));
		} else {
			paramsIE = criarParamGeralIE("QUANT_MSGS", String.valueOf(codigos.length));
			paramsIE.append(criarParamsIE(codigos, ctes));
			paramsIE.append(criarParamGeralIE("ACESSO_INC", String.valueOf(acessos[0])));
			paramsIE.append(criarParamGeralIE("ACESSO_ALT", String.valueOf(acessos[1])));
			paramsIE.append(criarParamGeralIE("ACESSO_EXC", String.valueOf(acessos[2])));
			paramsIE.append(criarParamGeralIE("ACESSO_BUS", String.valueOf(acessos[3])));
			paramsIE.append(criarParamGeralIE("FORMATO_NUMERO", formatoNumero));
			paramsIE.append(criarParamGeralIE("PADRAO_HORA", padraoHora));
		}

		String[] paramCODE = { "#TELA_SP_APPLET#", "#TELA_JAR#", "#IDSESSAO#",
				"#IP#", "#PORTA#", "#IP_SP#", "#PORTA_SPSERVER#", "#ICONE#",
				"#FORMATO_DATA#", "#SEPARADOR_DECIMAL#", "#SEPARADOR_GRUPO#",
				"#SIMBOLO_MOEDA#", "#NOME_LOJA#", "#NOME_USUARIO#",
				"#PARAMS_IE#", "#PARAMS_NS#", "#URL#" };
		String[] paramVALUE = {
				"com.fensaro.components.sp.applet.AppletTransacaoCancelamentoVenda",
				"AppletTransacaoCancelamentoVenda.jar", escaparHtml(idSessao), escaparHtml(ip),
				ServletParametroSP.PORTA, ipServidorSP, portaServidorSP,
				params[0], params[1], params[2], params[3], params[4],
				params[5], params[6], paramsIE.toString(), paramsNS.toString(), url};

		try {		
			String html = Library.getFileListReplace(paramCODE, paramVALUE, template);
			stBuffer.append(html);
		} catch (FileNotFoundException e) {			
			throw new ExcecaoServlet(null, "SRV_001", template, e.toString());
		}
		
		return stBuffer.toString();
	}
	
	public static String montarTemplateManutencaoNumeracaoMapaResumo(
			ParametrosClient parametro, String idSessao, String ip)
			throws ExcecaoServlet, ExcecaoComunicacaoComServidor,
			ExcecaoErroCAD, ExcecaoNaoLocal, ExcecaoObjetoInexistente {
		
		CSIDebug.println("MontadorTemplate::montarTemplateFramesManutencaoNumeracaoMapaResumo->Inicio");
		
		StringBuffer stBuffer = new StringBuffer();
		String template = new StringBuffer().append(Constants.htmlPath).append(
				ServletParametroSP.PAGINA_MANUTENCAO_NUMERACAO_MAPA_RESUMO)
				.toString();
		SessaoComponente sessao = null;
		//busca a sessao
		try {			sessao = parametro.getClienteControleAcesso().buscaSessao(new ChaveString(idSessao));
		} catch (ExcecaoObjetoInexistente erro) {
			CSIDebug.println("MontadorTemplate::montarTemplateFramesManutencaoNumeracaoMapaResumo->Erro_busca_sessao", 
					3);
			throw new ExcecaoServlet(erro, "EX23", "", "");
		}
		//cria constantes
		String[] codigosInternacionalizacao = new String[8];
		String btEnviarDados = "";
		String lbLoja = "";
		String msgNumInvalido = "";
		String msgNumMenorAtual = "";
		String lbNumero = "";
		String btCancelar = "";
		String lbUltId = "";
		String msgIdMaiorZero = "";
		codigosInternacionalizacao[0] = "MANUT_NUM_MAPA_RESUMO_BT_ENVIARDADOS";
		codigosInternacionalizacao[1] = "MANUT_NUM_MAPA_RESUMO_LBNUMERO";
		codigosInternacionalizacao[2] = "MANUT_NUM_MAPA_RESUMO_MSG_NUM_INVALIDO";
		codigosInternacionalizacao[3] = "LOJA";
		codigosInternacionalizacao[4] = "BTN_CANCELAR";
		codigosInternacionalizacao[5] = "MANUT_NUM_MAPA_RESUMO_MSG_NUM_MENOR_ATUAL";
		codigosInternacionalizacao[6] = "MANUT_NUM_MAPA_RESUMO_LBULT_ID";
		codigosInternacionalizacao[7] = "MANUT_NUM_MAPA_RESUMO_MSG_ID_MAIOR_ZERO";
		ColecaoConstante cte = parametro.getMsgs(codigosInternacionalizacao,sessao);
		//Busca constantes
		try {
			btEnviarDados = cte.busca("MANUT_NUM_MAPA_RESUMO_BT_ENVIARDADOS");
			lbNumero = cte.busca("MANUT_NUM_MAPA_RESUMO_LBNUMERO");
			msgNumInvalido = cte.busca("MANUT_NUM_MAPA_RESUMO_MSG_NUM_INVALIDO");
			lbLoja = cte.busca("LOJA");
			btCancelar = cte.busca("BTN_CANCELAR");
			msgNumMenorAtual = cte.busca("MANUT_NUM_MAPA_RESUMO_MSG_NUM_MENOR_ATUAL");
			lbUltId = cte.busca("MANUT_NUM_MAPA_RESUMO_LBULT_ID");
			msgIdMaiorZero = cte.busca("MANUT_NUM_MAPA_RESUMO_MSG_ID_MAIOR_ZERO");
		} catch (ExcecaoObjetoInexistente erro) {
			CSIDebug.println("MontadorTemplate::montarTemplateFramesManutencaoNumeracaoMapaResumo->Erro_busca_contantes", 
					3);
			erro.printStackTrace();
			throw new ExcecaoServlet(erro, "EX25", "", "");
		}
		//Cria o template do item de lojas
		String templateItemChkBox = new StringBuffer().append(
				Constants.htmlPath).append(ServletParametroSP.PAGINA_ITEM_CHKBOX)
				.toString();
		//Cria lojas HTML
		StringBuffer lojasHTML = new StringBuffer();
		Collection lojas = null;
		try {
			CSIDebug.println("MontadorTemplate::criarHtmlComboLojas->Pegando as descrições das lojas");
			lojas = parametro.getClienteControleAcesso()
					.getCodDescLojasAcesso(idSessao);
			CSIDebug.println("MontadorTemplate::criarHtmlComboLojas->Pegou");
		} catch (ExcecaoObjetoInexistente e) {
			throw new ExcecaoServlet(e, e.getMessage(),"","O usuário não tem acesso a nenhuma loja.");
		}
		Iterator itCtesLojas = lojas.iterator();
		String[] codsLojas = new String[lojas.size()];
		//Cria Template formatado de acordo com o numero de lojas
		try {
			String[] paramCODE = { "#VALOR_ITEM#", "#DESCRICAO_ITEM#" };
			Constante cteLoja;
			int count=0;
			while (itCtesLojas.hasNext()) {
				cteLoja = (Constante) itCtesLojas.next();
				codsLojas[count++] = cteLoja.getCodigo();
				String[] paramVALUE = { cteLoja.getCodigo(), new StringBuffer()
					.append("[").append(cteLoja.getCodigo()).append("]")
					.append(cteLoja.getDescricao()).toString() };
				String html = Library.getFileListReplace(paramCODE, paramVALUE,
						templateItemChkBox);
				lojasHTML.append(html);
			}
		} catch (FileNotFoundException e) {
			throw new ExcecaoServlet(null, "SRV_001", templateItemChkBox, e.toString());
		}
		
		ArrayList numeros = parametro.getClienteRotinasOperacionais().buscaNumerosMapaResumo(codsLojas);
		String codsLojasJScript = "";
		String numerosJScript = "";
		for (int i=0;i<codsLojas.length;i++){
			CSIDebug.println("MontadorTemplate::criarHtmlComboLojas->codLoja[i]="+codsLojas[i]);
			CSIDebug.println("MontadorTemplate::criarHtmlComboLojas->numeros[i]="+numeros.get(i));
			codsLojasJScript = new StringBuffer().append(codsLojasJScript).append('\"').append(codsLojas[i]).append('\"').toString();
			numerosJScript = new StringBuffer().append(numerosJScript).append('\"').append(numeros.get(i)).append('\"').toString();
			if (i!=codsLojas.length-1) {
				codsLojasJScript = new StringBuffer().append(codsLojasJScript).append(",").toString();
				numerosJScript = new StringBuffer().append(numerosJScript).append(",").toString();
			}
		}
		
		CSIDebug.println("MontadorTemplate::criarHtmlComboLojas->codsLojasJScript="+codsLojasJScript);
		CSIDebug.println("MontadorTemplate::criarHtmlComboLojas->numerosJScript="+numerosJScript);
			
		
		
		//cria template da página
		try {
			String[] paramCODE = { 
					"#IP#", "#PORTA#", "#NA_IDSESSAO#", "#IDSESSAO#",
					"#SERVLET#", "#NA_ACAO#", "#ACAO_ALTERAR_NUMERO#",
					"#NA_NOVO_NUMERO_MAPA_RESUMO#", "#LB_NOVO_NUMERO#",
					"#BT_ENVIAR_DADOS#", "#BT_CANCELAR#", "#MSG_NUM_INVALIDO#",
					"#MSG_NOVO_NUM_MENOR_ATUAL#", "#MSG_ID_MAIOR_ZERO#",
					"#ARRAY_CODS_LOJAS#", "#ARRAY_NUMEROS#",
					"#LB_ULTIMO_IDENTIFICADOR#", "#COMBO_LOJAS#", "#LB_LOJA#",
					"#NA_LOJA#", "#STATUS_BAR#" };
			
			String[] paramVALUE = { 
					escaparHtml(ip), ServletParametroSP.PORTA,
					ServletParametroSP.NA_IDSESSAO, escaparHtml(idSessao),
					ServletParametroSP.SERVLET_MANUTENCAO_NUMERACAO_MAPA_RESUMO,
					"NA_ACAO","ACAO_ALTERAR_NUM_MAPA_RESUMO",
					"NA_NOVO_NUMERO", lbNumero, btEnviarDados, btCancelar,
					msgNumInvalido, msgNumMenorAtual, msgIdMaiorZero, codsLojasJScript,
					numerosJScript, lbUltId, lojasHTML.toString(), lbLoja,
					"NA_LOJA", 
					MontadorTemplate.criarStatusBarHTML(parametro,idSessao)};
			String html = Library.getFileListReplace(paramCODE, paramVALUE, template);
			stBuffer.append(html);
		} catch (FileNotFoundException e) {
			throw new ExcecaoServlet(null, "SRV_001", template, e.toString());
		}
		return stBuffer.toString();
	}
		
	public static String montarTemplateDoisFrames(
			ParametrosClient parametro, 
			String idSessao, 
			String ip, 
			String codOpcaoMenu, 
			String codMsgTitulo,
			String servletDestino) 
			throws ExcecaoServlet,ExcecaoComunicacaoComServidor,ExcecaoErroCAD {
		
		CSIDebug.println("MontadorTemplate::montarTemplateFramesManutencaoNumeracaoMapaResumo->Inicio");
		
		StringBuffer stBuffer = new StringBuffer();
		String template = new StringBuffer().append(Constants.htmlPath).append(
				"TelaFrames.html").toString();
		SessaoComponente sessao = null;
		// busca a sessao
		try {
			sessao = parametro.getClienteControleAcesso().buscaSessao(
					new ChaveString(idSessao));
		} catch (ExcecaoObjetoInexistente erro) {
			CSIDebug.println("MontadorTemplate::montarFramesInicioDiaEP->Erro_busca_sessao",
					3);
			throw new ExcecaoServlet(erro, "EX23", "", "");
		}
		// cria constantes
		String[] codigosInternacionalizacao = new String[1];
		String titulo = "";
		codigosInternacionalizacao[0] = codMsgTitulo;
		ColecaoConstante cte = parametro.getMsgs(
				codigosInternacionalizacao, sessao);
		// Busca constantes
		try {
			titulo = cte.busca(codMsgTitulo);
		} catch (ExcecaoObjetoInexistente erro) {
			CSIDebug
					.println(
							"MontadorTemplate::montarFramesInicioDiaEP->Erro_busca_contantes",
							3);
			erro.printStackTrace();
			throw new ExcecaoServlet(erro, "EX25", "", "");
		}
		// cria template da página
		try {
			// monta o vetor de códigos
			String[] paramCODE = { 
					"#IP#", "#PORTA#", "#NA_IDSESSAO#",
					"#IDSESSAO#", "#SERVLET#", 
					"#FRAME_DOWN#", "#TITULO#",
					"#OPCAO_MENU#", "#COD_OPCAO_MENU#" };
			// monta o vetor de valores
			String[] paramVALUE = { 
					escaparHtml(ip), ServletParametroSP.PORTA,
					ServletParametroSP.NA_IDSESSAO, escaparHtml(idSessao),
					servletDestino, 
					"TelaVazia.html", titulo,
					"OPCAO_MENU", escaparHtml(codOpcaoMenu) };
			// Monta o Template
			String html = Library.getFileListReplace(paramCODE,
					paramVALUE, template);
			stBuffer.append(html);
		} catch (FileNotFoundException e) {
			throw new ExcecaoServlet(null, "SRV_001", template,
					e.toString());
		}
		return stBuffer.toString();
	}
	
}
