package com.fensaro.components.sp.servlet;

import com.fensaro.components.client.ParametrosClient;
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

public class MontadorTemplate {
	public static String montarTemplateFramesDiasAbertosFechados(ParametrosClient parametro, String idSessao,  String ip, String[] parametros) throws ExcecaoServlet, ExcecaoComunicacaoComServidor, ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado {
		CSIDebug.println("MontadorTemplate::montarTemplateFramesDiasAbertosFechados->inicio",2);
		
		StringBuffer stBuffer = new StringBuffer();
		String template = new StringBuffer().append(Constants.htmlPath).append(ServletParametroSP.FRAMES_DIAS_ABERTOS_FECHADOS).toString();
		String paginaVazia = new StringBuffer().append(Constants.htmlPath).append("TelaVazia.html").toString();
		CSIDebug.println(new StringBuffer().append("MontadorTemplate::montarTemplateFramesDiasAbertosFechados-> Template -> ").append(template).toString(), 2);
		
		SessaoComponente sessao = null;
		try	{
			sessao = parametro.getClienteControleAcesso().buscaSessao(new ChaveString(idSessao));
		} catch (ExcecaoObjetoInexistente erro) {
			CSIDebug.println("MontadorTemplate::montarTemplateFramesDiasAbertosFechados->Erro_busca_sessao",3);
			throw new ExcecaoServlet(erro, "EX23", "","");
		}

		// Pega mensagens para colocar na tela web
		String[] codigosInternacionalizacao = new String[1];
		String lblTitulo = "";
		codigosInternacionalizacao[0] = "DAF_PAGINA_TITULO";
		ColecaoConstante cte = parametro.getMsgs(codigosInternacionalizacao, sessao);
		
		// Pega constantes de inicializacao
		try {						
			CSIDebug.println("MontadorTemplate::montarTemplateFramesDiasAbertosFechados -> Tentando pegar as contantes de controle", 2);
			lblTitulo = cte.busca("DAF_PAGINA_TITULO");
		} catch (ExcecaoObjetoInexistente erro) {
			CSIDebug.println("MontadorTemplate::montarTemplateFramesDiasAbertosFechados->Erro_busca_contantes",2);
			erro.printStackTrace();
			throw new ExcecaoServlet(erro, "EX25", "","");
		}
		CSIDebug.println("MontadorTemplate::montarTemplateFramesDiasAbertosFechados->Pega constantes de internacionalização", 2);
			
		// Lista de tags que serao substituídas no template para exibicao na tela da internet
		CSIDebug.println("MontadorTemplate::montarTemplateFramesDiasAbertosFechados->Seta constantes da pagina", 2);
		String[] paramCODE = { 
							   "#BACK_P2K#",
							   "#IP#",
							   "#PORTA#",
							   "#NA_IDSESSAO#",
							   "#IDSESSAO#",		                       
							   "#DAF_PAGINA_TITULO#",
							   "#CONS_PARAM_DIAS_ABERTOS_FECHADOS_SERVLET#",
							   "#CONS_CONSULTA_DIAS_ABERTOS_FECHADOS_SERVLET#",
							   "#CONS_BTN_DIAS_ABERTOS_FECHADOS_SERVLET#",
							   "#PAGINA_VAZIA#",
							   "#FRAME_DOWN#",
							   "#POST_STRING#"
							 };
		String[] paramVALUE = { 
							    ServletParametroSP.BACK_P2K,
							   	ip,
							  	ServletParametroSP.PORTA,
							   	ServletParametroSP.NA_IDSESSAO,
							   	idSessao,
							   	lblTitulo,
							   	ServletParametroSP.PARAM_DIAS_ABERTOS_FECHADOS_SERVLET,
							   	ServletParametroSP.CONSULTA_DIAS_ABERTOS_FECHADOS_SERVLET,
							   	ServletParametroSP.BTN_DIAS_ABERTOS_FECHADOS_SERVLET,
							   	paginaVazia,
							   	"TelaVazia.html",
							   	escaparHtml(parametros[0])
							  };
		
		try	{
			String html = Library.getFileListReplace(paramCODE, paramVALUE, template);
			stBuffer.append(html);
		} catch (FileNotFoundException e) {
	 		throw new ExcecaoServlet(null, "SRV_001", template, e.toString());
		}		

		CSIDebug.println("Montador Template::montarTemplateFramesDiasAbertosFechados-> Saindo com sucesso...", 2);
		String temp = stBuffer.toString();
		CSIDebug.println(temp);		
		return temp;
	}
	
	/**
	 * Método responsável por montar a interface para seleção de parâmetro e pesquisa por
	 * dia X loja.
	 */
	public static String montarTemplateFramesMapaResumo(ParametrosClient parametro, String idSessao,  String ip, String[] parametros, String codOpcaoMenu) throws ExcecaoServlet, ExcecaoComunicacaoComServidor, ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado {
		CSIDebug.println("MontadorTemplate::montarTemplateFramesMapaResumo->inicio",2);
		
		StringBuffer stBuffer = new StringBuffer();
		String template = new StringBuffer().append(Constants.htmlPath).append(ServletParametroSP.FRAMES_MAPA_RESUMO).toString();
		CSIDebug.println(new StringBuffer().append("MontadorTemplate::montarTemplateFramesMapaResumo-> Template -> ").append(template).toString(), 2);
		
		SessaoComponente sessao = null;
		try	{
			sessao = parametro.getClienteControleAcesso().buscaSessao(new ChaveString(idSessao));
		} catch (ExcecaoObjetoInexistente erro) {
			CSIDebug.println("MontadorTemplate::montarTemplateFramesMapaResumo->Erro_busca_sessao",3);
			throw new ExcecaoServlet(erro, "EX23", "","");
		}

		// Pega mensagens para colocar na tela web
		String[] codigosInternacionalizacao = new String[1];
		String lblTitulo = "";
		codigosInternacionalizacao[0] = "MR_PAGINA_TITULO";
		ColecaoConstante cte = parametro.getMsgs(codigosInternacionalizacao, sessao);
		
		// Pega constantes de inicializacao
		try {						
			CSIDebug.println("MontadorTemplate::montarTemplateFramesMapaResumo -> Tentando pegar as contantes de controle", 2);
			lblTitulo = cte.busca("MR_PAGINA_TITULO");
		} catch (ExcecaoObjetoInexistente erro) {
			CSIDebug.println("MontadorTemplate::montarTemplateFramesMapaResumo->Erro_busca_contantes",2);
			erro.printStackTrace();
			throw new ExcecaoServlet(erro, "EX25", "","");
		}
		CSIDebug.println("MontadorTemplate::montarTemplateFramesMapaResumo->Pega constantes de internacionalização", 2);
			
		// Lista de tags que serao substituídas no template para exibicao na tela da internet
		CSIDebug.println("MontadorTemplate::montarTemplateFramesMapaResumo->Seta constantes da pagina", 2);
		String[] paramCODE = { 
							   "#BACK_P2K#",
							   "#IP#",
							   "#PORTA#",
							   "#NA_IDSESSAO#",
							   "#IDSESSAO#",		                       
							   "#MR_PAGINA_TITULO#",
							   "#MR_CODIGO_LOJA#",
							   "#MR_NAME_DATA#",
							   "#CONS_PARAM_MAPA_RESUMO_SERVLET#",
							   "#CONS_BTN_MAPA_RESUMO_SERVLET#",
							   "#OPCAO_MENU#",
							   "#COD_OPCAO_MENU#",
							   "#FRAME_DOWN#",
							   "#POST_STRING#"
							 };
		String[] paramVALUE = { 
							    ServletParametroSP.BACK_P2K,
							   	ip,
							  	ServletParametroSP.PORTA,
							   	ServletParametroSP.NA_IDSESSAO,
							   	idSessao,
							   	lblTitulo,
							   	"MR_CODIGO_LOJA",
							   	"MR_NAME_DATA",
							   	ServletParametroSP.PARAM_MAPA_RESUMO_SERVLET,
							   	ServletParametroSP.BTN_MAPA_RESUMO_SERVLET,
							   	"OPCAO_MENU",
							   	escaparHtml(codOpcaoMenu),						   	
							   	"TelaVazia.html",
							   	escaparHtml(parametros[0])
							  };
		
		try	{
			String html = Library.getFileListReplace(paramCODE, paramVALUE, template);
			stBuffer.append(html);
		} catch (FileNotFoundException e) {
	 		throw new ExcecaoServlet(null, "SRV_001", template, e.toString());
		}		

		CSIDebug.println("Montador Template::montarTemplateFramesMapaResumo-> Saindo com sucesso...", 2);
		String temp = stBuffer.toString();
		CSIDebug.println(temp);		
		return temp;
	}

	/**
	 * Método responsável por montar a interface para seleção de parâmetro e pesquisa por
	 * dia X loja.
	 */
	public static String montarTemplateParamDiasAbertosFechados(HttpServletRequest request, ParametrosClient parametro, String idSessao, String ip) throws ExcecaoServlet, ExcecaoComunicacaoComServidor, ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado {
		CSIDebug.println("MontadorTemplate::montarTemplateParamDiasAbertosFechados->inicio",2);
		
		StringBuffer stBuffer = new StringBuffer();
		String template = new StringBuffer().append(Constants.htmlPath).append(ServletParametroSP.TELA_PARAM_DIAS_ABERTOS_FECHADOS).toString();
		CSIDebug.println(new StringBuffer().append("MontadorTemplate:montarTemplateParamDiasAbertosFechados->Template ").append(template).toString());
		String estilo = new StringBuffer().append(Constants.htmlPath).append(ServletParametroSP.ESTILO_CSS).toString();
		CSIDebug.println(new StringBuffer().append("Estilo: ").append(estilo).toString());
		String formataData = new StringBuffer().append(Constants.htmlPath).append(ServletParametroSP.FORMATA_DATA_IE).toString();
		CSIDebug.println(new StringBuffer().append("formataData: ").append(formataData).toString());
		String arquivo = "";
		SessaoComponente sessao = null;
		char separadorData = '0';
		int[] posSeparador = new int[2];
		int posDia = -1, posMes = -1, posAno = -1, quantDigitosAno = 0, quantSeparador = 0, separador = 0;
		String padraoData = "";

	    CSIDebug.println("montarTemplateParamDiasAbertosFechados->Pega sessao do usuário", 2);	    
		try {
			sessao = parametro.getClienteControleAcesso().buscaSessao(new ChaveString(idSessao));

			CSIDebug.println("montarTemplateParamDiasAbertosFechados->Busca padrao da data", 2);
			padraoData = sessao.getParametrosInternacionalizacao().getPadraoData();

			for (int i = 0; i < padraoData.length(); i++) {
				char charLido = padraoData.charAt(i);

				if ( charLido == 'd' && posDia == -1 ) { 
					posDia = i - quantSeparador;
				} else if ( charLido == 'm' && posMes == -1 ) {
					posMes = i - quantSeparador;
				}else if ( charLido == 'y' ) {
					quantDigitosAno++;
					
					if ( posAno == -1 ) {
						posAno = i - quantSeparador;
					}
				} else if ( charLido != 'd' && charLido != 'm' && charLido != 'y' ){
					posSeparador[separador++] = i - quantSeparador;
					separadorData = padraoData.charAt(i);
					quantSeparador++;
				} 
			}
		} catch (ExcecaoObjetoInexistente erro) {
			CSIDebug.println("MontadorTemplate::montarTemplateParamDiasAbertosFechados->Erro_busca_sessao",3);
			throw new ExcecaoServlet(erro, "EX23", "","");
		}

		//Guarda a posicao dos separadores da data 1^ e da 2^ posicao 
		int posSeparador1 = posSeparador[0];
		int posSeparador2 = posSeparador[1];
	     
		CSIDebug.println("montarTemplateParamDiasAbertosFechados->Pega constantes de internacionalização", 2);
		//Pega mensagens para colocar na tela web						
		String[] codigosInternacionalizacao = new String[10];
		String lblPeriodo = "", lblLoja = "", lblAte = "", lblOpcao = "", nomeLoja = "", codigoLoja="", erroData="";
		String msgErroLojaInexistente = "", msgErroDigLojaInvalido = "", msgErroDataInicialInexistente = "";
		String msgErroDataFinalInexistente = "", msgErroParametrosInvalidos = "";
		codigosInternacionalizacao[0] = "DAF_LBL_LOJA";
		codigosInternacionalizacao[1] = "DAF_LBL_PERIODO";
		codigosInternacionalizacao[2] = "DAF_LBL_ATE";
		codigosInternacionalizacao[3] = "DAF_LBL_OPCAO";
		codigosInternacionalizacao[4] = "ERRO_MSG_PADRAO_DATA";
		codigosInternacionalizacao[5] = "DAF_MSG_ERRO_LOJA_INEXISTENTE";
		codigosInternacionalizacao[6] = "DAF_MSG_ERRO_DIG_LOJA_INVALIDO";
		codigosInternacionalizacao[7] = "DAF_MSG_ERRO_DATA_INICIAL_INEXISTENTE";
		codigosInternacionalizacao[8] = "DAF_MSG_ERRO_DATA_FINAL_INEXISTENTE";
		codigosInternacionalizacao[9] = "DAF_MSG_ERRO_PARAMETROS_INVALIDOS";
		
		ColecaoConstante cte = parametro.getMsgs(codigosInternacionalizacao, sessao);
		try {						
			CSIDebug.println("montarTemplateParamDiasAbertosFechados->Tentando pegar as contantes de inicializacao", 2);
			lblPeriodo = cte.busca("DAF_LBL_PERIODO");
			lblLoja = cte.busca("DAF_LBL_LOJA");
			lblAte = cte.busca("DAF_LBL_ATE");
			lblOpcao = cte.busca("DAF_LBL_OPCAO");
			erroData = cte.busca("ERRO_MSG_PADRAO_DATA");
			msgErroLojaInexistente = cte.busca("DAF_MSG_ERRO_LOJA_INEXISTENTE");
			msgErroDigLojaInvalido = cte.busca("DAF_MSG_ERRO_DIG_LOJA_INVALIDO");
			msgErroDataInicialInexistente = cte.busca("DAF_MSG_ERRO_DATA_INICIAL_INEXISTENTE");
			msgErroDataFinalInexistente = cte.busca("DAF_MSG_ERRO_DATA_FINAL_INEXISTENTE");
			msgErroParametrosInvalidos = cte.busca("DAF_MSG_ERRO_PARAMETROS_INVALIDOS");
		} catch (ExcecaoObjetoInexistente erro) {
			CSIDebug.println("montarTemplateParamDiasAbertosFechados->Erro_busca_contantes",2);
			erro.printStackTrace();
			throw new ExcecaoServlet(erro, "EX25", "","");
		}

		//Inicia datas - data inicial e data final
		String dataInicial = "", dataFinal = "";
		dataInicial = sessao.getParametrosInternacionalizacao().dataToString(new Data());
		dataFinal = sessao.getParametrosInternacionalizacao().dataToString(new Data());
	
		StringBuffer lojasHTML = criarHtmlComboLojas(idSessao, parametro);
		CSIDebug.println("MontadorTemplate::montarTemplateDadosSaldoFinanceiro->Depois de montar o combo de lojas");		
		
		//Lista de tags que serao substituídas no template para exibicao na tela da internet
		CSIDebug.println("montarTemplateParamDiasAbertosFechados->Seta constantes da pagina", 2);
		String[] paramCODE = { "#BACK_P2K#",
							   "#IP#",
							   "#PORTA#",
							   "#NA_IDSESSAO#",
							   "#IDSESSAO#",
							   "#DAF_LBL_PERIODO#",
							   "#DAF_LBL_LOJA#",
							   "#DAF_LBL_OPCAO#",
							   "#DAF_LBL_ATE#",
							   "#DAF_CODIGO_LOJA#",
							   "#DAF_VALUE_CODIGO_LOJA#",
							   "#DAF_NAME_LOJA#",
							   "#DAF_VALUE_NAME_LOJA#",
							   "#DAF_NAME_DATA_INICIAL#",
							   "#DAF_VALUE_DATA_INICIAL#",
							   "#DAF_NAME_DATA_FINAL#",
							   "#DAF_VALUE_DATA_FINAL#",
							   "#SEPARADOR_DATA#",
							   "#POS_SEPARADOR_1#",
							   "#POS_SEPARADOR_2#",
							   "#POS_DIA#",
							   "#POS_MES#",
							   "#POS_ANO#",
							   "#QUANT_DIG_ANO#",
							   "#ERRO_DATA#",
							   "#PADRAO_DATA#",
							   "#MAX_TAMANHO_DATA#",
							   "#TAMANHO_DATA#",
							   "#FORMATA_DATA#",
							   "#ESTILO#",
							   "#DAF_CHECKBOX#",
							   "#DAF_OPCAO#",
							   "#DAF_VALOR_OPCAO#",
							   "#DAF_OPERACAO#",
							   "#DAF_VALOR_OPERACAO#",
							   "#FIG_LOCALIZAR_CSI#",
							   "#FIG_BROWSER#",
							   "#NA_CAMPOALVO#",
							   "#NA_CAMPOALVODESC#",
							   "#NA_FRAME_ALVO#",
							   "#OPCAO_MENU#",
							   "#DAF_MSG_ERRO_LOJA_INEXISTENTE#",
							   "#DAF_MSG_ERRO_DIG_LOJA_INVALIDO#",
							   "#DAF_MSG_ERRO_DATA_INICIAL_INEXISTENTE#",
							   "#DAF_MSG_ERRO_DATA_FINAL_INEXISTENTE#",
							   "#DAF_MSG_ERRO_PARAMETROS_INVALIDOS#",
							   "#BROWSERCONSULTALOJAS_SERVLET#",
							   "#CONS_CONSULTA_DIAS_ABERTOS_FECHADOS_SERVLET#",
							   "#LOJAS#"
							 };
		
		String[] paramVALUE = { ServletParametroSP.BACK_P2K,
							    ip,
							    ServletParametroSP.PORTA,
							    ServletParametroSP.NA_IDSESSAO,
							    idSessao,
							    lblPeriodo,
							    lblLoja,
							    lblOpcao,
							    lblAte,
							    "DAF_CODIGO_LOJA",
							    codigoLoja,
							    "DAF_NAME_LOJA",							    
							    nomeLoja,
							    "DAF_NAME_DATA_INICIAL",
							    dataInicial,
							    "DAF_NAME_DATA_FINAL",
							    dataFinal,
							    String.valueOf(separadorData),
							    String.valueOf(posSeparador1),
							    String.valueOf(posSeparador2),
							    String.valueOf(posDia),
							    String.valueOf(posMes),
							    String.valueOf(posAno),
							    String.valueOf(quantDigitosAno),
							    erroData,
							    padraoData,						   	
							    String.valueOf(padraoData.length()),
							    String.valueOf(padraoData.length()+2),
							    formataData,
							    estilo,
							    "DAF_CHECKBOX",
							    "DAF_OPCAO",
							    "DAF_VALOR_OPCAO",
							    "DAF_OPERACAO",
							    "DAF_VALOR_OPERACAO",
							    ServletParametroSP.FIG_LOGO_CONSULTA,
							    ServletParametroSP.FIG_BROWSER,
							    ServletParametroSP.NA_CAMPOALVO,
							    ServletParametroSP.NA_CAMPOALVODESCRICAO,
							    "NA_FRAME_ALVO",
							    "OPCAO_MENU",
							    msgErroLojaInexistente,
							    msgErroDigLojaInvalido,
							    msgErroDataInicialInexistente,						
							    msgErroDataFinalInexistente,
							    msgErroParametrosInvalidos,
							    ServletParametroSP.BROWSERCONSULTALOJAS_SERVLET,
							    ServletParametroSP.CONSULTA_DIAS_ABERTOS_FECHADOS_SERVLET,
							    lojasHTML.toString()
							  };
	     
		CSIDebug.println("montarTemplateParamDiasAbertosFechados->Montador template saindo...", 2);
		try	{
			arquivo = estilo;
			arquivo = formataData;
			arquivo = template;
			String html = Library.getFileListReplace(paramCODE, paramVALUE, template);
			stBuffer.append(html);
		} catch (FileNotFoundException e) {
	 		throw new ExcecaoServlet(null, "SRV_001", arquivo, e.toString());
		}		
		return stBuffer.toString();
	}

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

}
