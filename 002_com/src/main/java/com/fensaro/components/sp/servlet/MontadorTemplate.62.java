package com.fensaro.components.sp.servlet;

import com.fensaro.components.client.ParametrosClient;
import com.fensaro.components.sp.servlet.util.Constants;
import com.fensaro.components.sp.servlet.util.Library;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.ColecaoConstante;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.util.CSIDebug;
import java.io.FileNotFoundException;

import javax.servlet.http.HttpServletRequest;

public class MontadorTemplate {

	/**
	 * Metodo: montarTemplateParamReenviaDados<br>
	 * Classe: MontadorTemplate<br>
	 * <br>
	 * Esta Funcao realiza a montagem do template html de reenvio de dados,
	 * substituindo os parametros pelas mensagens de internacionalizacao da sessao.
	 * 
	 * @param - pesquisar
	 * @param - param
	 * @param - idSessao
	 * @param - ip
	 * @return Retorna uma string com a montagem do template de reenvio de dados
	 * @exception ExcecaoNaoLocal
	 * @exception ExcecaoDataInvalida
	 * @exception ExcecaoServlet
	 * @exception ExcecaoComunicacaoComServidor
	 * @exception ExcecaoErroCAD
	 * @exception ExcecaoObjetoInexistente
	 * @exception ExcecaoEventoNaoAutorizado
	 */
	public static String montarTemplateParamReenviaDados(HttpServletRequest pesquisar, ParametrosClient param, String idSessao, String ip) throws ExcecaoNaoLocal, ExcecaoDataInvalida, ExcecaoServlet, ExcecaoComunicacaoComServidor, ExcecaoErroCAD, ExcecaoObjetoInexistente, ExcecaoEventoNaoAutorizado {
		CSIDebug.println("::MontadorTemplate:montarTemplateReenviaDados->inicio");
		StringBuffer retorno = new StringBuffer();
		
		String template = new StringBuffer().append(Constants.htmlPath).append(ServletParametroSP.TELA_REENVIO_DADOS).toString();
		
		CSIDebug.println(new StringBuffer().append("::MontadorTemplate:montarTemplateReenviaDados->Template ").append(template).toString());
		
		String estilo = new StringBuffer().append(Constants.htmlPath).append(ServletParametroSP.ESTILO_CSS).toString();
		
		CSIDebug.println(new StringBuffer().append("::MontadorTemplate:montarTemplateReenviaDados->Estilo ").append(estilo).toString());

		String arquivo = "";

		SessaoComponente sessao = null;
		
		try {			
			sessao =  param.getClienteControleAcesso().buscaSessao(new ChaveString(idSessao));
		} 
		
		catch (ExcecaoObjetoInexistente erro) {
			CSIDebug.println(":: MontadorTemplate::montarTemplateReenviaDados::Erro_busca_sessao", 3);
			throw new ExcecaoServlet(erro,"EX23","","");
		}

		CSIDebug.println(":: MontadorTemplate :: montarTemplateReenvioDados :: Busca mensagens de internacionalizacao");
		String[] codigos = new String[15];
		String tituloN = "";
		String btnOkN = "";
		String lBUploadN = "";

		codigos[0] = "RD_MSG_TITULO";
		codigos[1] = "RD_BTN_OK";	
		codigos[2] = "BTN_OK";	
		codigos[3] = "BTN_MOSTRAR_DETALHES";
		codigos[4] = "BTN_ESCONDER_DETALHES";
		codigos[5] = "RD_LBL_UPLOAD";
		codigos[6] = "RD_MENSAGEM";
		
		ColecaoConstante cte = param.getMsgs(codigos,sessao);

		try {
			tituloN = cte.busca("RD_MSG_TITULO");
			btnOkN = cte.busca("RD_BTN_OK");
			lBUploadN = cte.busca("RD_LBL_UPLOAD");
		}

		catch (ExcecaoObjetoInexistente erro) {
			CSIDebug.println("::MontadorTemplate::montarTemplateReenvioDados::Erro_busca_contantes", 3);
			erro.printStackTrace();
			throw new ExcecaoServlet(erro,"EX25","","");
		}

		
		CSIDebug.println("::MontadorTemplate::montarTemplateReenvioDados::Setando constantes");

		String[] paramCODE = {"#BACK_P2K#","#IP#","#PORTA#","#NA_IDSESSAO#","#IDSESSAO#","#CONS_FRAMES_UPLOAD_SERVLET#","#TITULO#","#RD_BTN_OK#","#BTN_OK#","#LBL_UPLOAD#"};

		String[] paramVALUE = {ServletParametroSP.BACK_P2K,codificarHtml(ip),ServletParametroSP.PORTA,ServletParametroSP.NA_IDSESSAO,codificarHtml(idSessao),ServletParametroSP.PARAM_REENVIO_DADOS_UPLOAD_SERVLET,tituloN,"RD_BTN_OK",btnOkN,lBUploadN};

		try {

			arquivo = estilo;
			arquivo = template;
			
			String html = Library.getFileListReplace(paramCODE,paramVALUE,template);
			
			retorno.append(html);
		} 
		
		catch(FileNotFoundException erro){

			throw new ExcecaoServlet(null, "SRV_001", arquivo, erro.toString());

		}

		return retorno.toString();
	}

	


/**
 * Metodo: montarTemplateBtnRelatorioPrecosAlterados<br>
 * Classe: MontadorTemplate<br>
 * <br>
 * Esta funcao realiza a montagem do template dos botoes do relatorio de
 * precos alterados. <br>
 * Esta funcao seta os rotulos dos botoes de email, relatorio e cancelar.
 * 
 * @param - pesquisar 
 * @param - param
 * @param - idSessao 
 * @param - msgErro
 * @param - ip 
 * @return retorna uma string com a montagem do template da pesquisa de tela.
 * @exception ExcecaoServlet
 * @exception ExcecaoComunicacaoComServidor
 * @exception ExcecaoObjetoInexistente
 * @exception ExcecaoErroCAD
 * @exception ExcecaoEventoNaoAutorizado
 */
public static String montarTemplateBtnRelatorioPrecosAlterados(
		HttpServletRequest pesquisar, ParametrosClient param, String idSessao, String[] msgErro, String ip)
		throws ExcecaoServlet, ExcecaoComunicacaoComServidor,
		ExcecaoObjetoInexistente,
		 ExcecaoErroCAD,
		 ExcecaoEventoNaoAutorizado {
	
	CSIDebug.println("MontadorTemplate::montarTemplateBtnRelatorioPrecosAlterados::Inicio",2);
	
	String template = new StringBuffer().append(Constants.htmlPath)
	.append(ServletParametroSP.TELA_BTN_RELATORIO_PROD_ALTERADOS).toString();
	
	CSIDebug.println(new StringBuffer().append("MontadorTemplate:montarTemplateBtnRelatorioPrecosAlterados::Template ").append(template).toString());
	
	StringBuffer retorno = new StringBuffer();
	
	SessaoComponente sessao = null;
	
	// montar a pagina de relatorios.
	
	try {
		sessao = param.getClienteControleAcesso().buscaSessao(new ChaveString(idSessao));
	} 
	
	catch (ExcecaoObjetoInexistente erro) {
		throw new ExcecaoServlet(erro,"EX23","","");
	}
	CSIDebug.println("montarTemplateBtnRelatorioPrecosAlterados::Pega constantes de internacionalização",2);

	String[] codigos = new String[5];
	
	String mrBtnEmail2 = "";
	String mrBtnRelatorio2 = "";
	String mrBtnCancelar2 = "";
	
	codigos[0] = "RPPA_LBL_BTN_EMAIL";
	codigos[1] = "RPPA_LBL_BTN_RELATORIO";
	codigos[2] = "RPPA_LBL_BTN_CANCELAR";
	codigos[3] = "BTN_MOSTRAR_DETALHES";
	codigos[4] = "BTN_ESCONDER_DETALHES";
	
	ColecaoConstante cte = param.getMsgs(codigos,sessao);

	try {
		
		
		CSIDebug.println("MontadorTemplate:montarTemplateBtnRelatorioPrecosAlterados::Tentando pegar as contantes de inicializacao",2);
		
		mrBtnEmail2 = cte.busca("RPPA_LBL_BTN_EMAIL");
		mrBtnRelatorio2 = cte.busca("RPPA_LBL_BTN_RELATORIO");
		mrBtnCancelar2 = cte.busca("RPPA_LBL_BTN_CANCELAR");
	}

	catch (ExcecaoObjetoInexistente erro) {
		CSIDebug.println("mMontadorTemplate:montarTemplateBtnRelatorioPrecosAlterados::Erro_busca_contantes",2);
		erro.printStackTrace();
		throw new ExcecaoServlet(erro,"EX25","","");
	}

	CSIDebug.println("MontadorTemplate:montarTemplateBtnRelatorioPrecosAlterados::Seta constantes da pagina",2);

	
		String[] paramCODE = {"#BACK_P2K#","#IP#","#PORTA#","#NA_IDSESSAO#","#IDSESSAO#","#RPPA_LBL_BTN_EMAIL#", "#RPPA_LBL_BTN_RELATORIO#", "#RPPA_LBL_BTN_CANCELAR#","#MR_NAME_BTN_EMAIL#","#MR_NAME_BTN_RELATORIO#","#MR_NAME_BTN_CANCELAR#","#GERAR_RELATORIO#"};

		String[] paramVALUE = {ServletParametroSP.BACK_P2K,codificarHtml(ip),ServletParametroSP.PORTA,ServletParametroSP.NA_IDSESSAO,codificarHtml(idSessao),mrBtnEmail2,mrBtnRelatorio2,mrBtnCancelar2,"MR_NAME_BTN_EMAIL","MR_NAME_BTN_RELATORIO","MR_NAME_BTN_CANCELAR","CONS_GERAR_RELATORIO"};

	
	try {
	
		String html = Library.getFileListReplace(paramCODE,paramVALUE,template);
		retorno.append(html);
	}

	catch(FileNotFoundException erro){
		throw new ExcecaoServlet(null,"SRV_001",template, erro.toString());
	}

	return retorno.toString();
	
}



/**
 * Metodo: montarTemplateBtnRelatorioCreditoDigital<br>
 * Classe: MontadorTemplate<br>
 * <br>
 * Esta funcao realiza a montagem do template dos botoes do relatorio de
 * credito digital. <br>
 * Esta funcao seta os rotulos dos botoes de email, relatorio e cancelar. <br>
 * 
 * @param - pesquisar <br>
 * @param - param <br>
 * @param - idSessao <br>
 * @param - msgErro <br>
 * @param - ip <br>
 * @return retorna uma string com a montagem do template da pesquisa de tela.
 * @exception ExcecaoServlet
 * @exception ExcecaoComunicacaoComServidor
 * @exception ExcecaoObjetoInexistente
 * @exception ExcecaoErroCAD
 * @exception ExcecaoEventoNaoAutorizado
 */
public static String montarTemplateBtnRelatorioCreditoDigital(
		HttpServletRequest pesquisar, ParametrosClient param, String idSessao, String[] msgErro, String ip)
		throws ExcecaoServlet, ExcecaoComunicacaoComServidor,
		ExcecaoObjetoInexistente,
		 ExcecaoErroCAD,
		 ExcecaoEventoNaoAutorizado {
	
	CSIDebug.println("MontadorTemplate::montarBtnRelatorioCreditoDigital::Inicio",2);
	
	String template = new StringBuffer().append(Constants.htmlPath)
	.append(ServletParametroSP.TELA_BTN_RELATORIO_CREDITO_DIGITAL).toString();
	
	CSIDebug.println(new StringBuffer().append("MontadorTemplate:montarTemplateBtnRelatorioPrecosAlterados::Template ").append(template).toString());
	
	StringBuffer retorno = new StringBuffer();
	
	SessaoComponente sessao = null;
	
	// montar a pagina de relatorios.
	
	try {
		sessao = param.getClienteControleAcesso().buscaSessao(new ChaveString(idSessao));
	} 
	
	catch (ExcecaoObjetoInexistente erro) {
		throw new ExcecaoServlet(erro,"EX23","","");
	}
	CSIDebug.println("montarBtnRelatorioCreditoDigital::Pega constantes de internacionalização",2);

	String[] codigos = new String[5];
	
	String mrBtnEmail2 = "";
	String mrBtnRelatorio2 = "";
	String mrBtnCancelar2 = "";
	
	codigos[0] = "RCD_LBL_BTN_EMAIL";
	codigos[1] = "RCD_LBL_BTN_RELATORIO";
	codigos[2] = "RCD_LBL_BTN_CANCELAR";
	codigos[3] = "BTN_MOSTRAR_DETALHES";
	codigos[4] = "BTN_ESCONDER_DETALHES";
	
	ColecaoConstante cte = param.getMsgs(codigos,sessao);

	try {
		
		
		CSIDebug.println("MontadorTemplate:montarTemplateBtnRelatorioPrecosAlterados::Tentando pegar as contantes de inicializacao",2);
		
		mrBtnEmail2 = cte.busca("RCD_LBL_BTN_EMAIL");
		mrBtnRelatorio2 = cte.busca("RCD_LBL_BTN_RELATORIO");
		mrBtnCancelar2 = cte.busca("RCD_LBL_BTN_CANCELAR");
	}

	catch (ExcecaoObjetoInexistente erro) {
		CSIDebug.println("mMontadorTemplate:montarTemplateBtnRelatorioPrecosAlterados::Erro_busca_contantes",2);
		erro.printStackTrace();
		throw new ExcecaoServlet(erro,"EX25","","");
	}

	CSIDebug.println("MontadorTemplate:montarTemplateBtnRelatorioPrecosAlterados::Seta constantes da pagina",2);

	
		String[] paramCODE = {"#BACK_P2K#","#IP#","#PORTA#","#NA_IDSESSAO#","#IDSESSAO#","#RCD_LBL_BTN_EMAIL#", "#RCD_LBL_BTN_RELATORIO#", "#RCD_LBL_BTN_CANCELAR#","#MR_NAME_BTN_EMAIL#","#MR_NAME_BTN_RELATORIO#","#MR_NAME_BTN_CANCELAR#","#GERAR_RELATORIO#"};

		String[] paramVALUE = {ServletParametroSP.BACK_P2K,codificarHtml(ip),ServletParametroSP.PORTA,ServletParametroSP.NA_IDSESSAO,codificarHtml(idSessao),mrBtnEmail2,mrBtnRelatorio2,mrBtnCancelar2,"MR_NAME_BTN_EMAIL","MR_NAME_BTN_RELATORIO","MR_NAME_BTN_CANCELAR","CONS_GERAR_RELATORIO"};

	
	try {
	
		String html = Library.getFileListReplace(paramCODE,paramVALUE,template);
		retorno.append(html);
	}

	catch(FileNotFoundException erro){
		throw new ExcecaoServlet(null,"SRV_001",template, erro.toString());
	}

	return retorno.toString();
	
}




/**
 * Metodo: montarTemplateDadosFrameVendasVendedorR<br>
 * Classe: MontadorTemplate<br>
 * <br>
 * Esta funcao realiza a montagem do template TelaFrames.html.<br>
 * Esta funcao seta o ip do servidor, a sessao, o titulo e a opcao de menu,<br>
 * o valor para "servlet" e DadosDemonstVendasVendedorSPServletR.<br>
 * <br>
 * 
 * @param - param <br>
 * @param - idSessao <br>
 * @param - ip <br>
 * @param - codOpcaoMenu<br>
 * @return Retorna uma string com a montagem do template de pesquisa de tela
 * @exception ExcecaoServlet <br>
 * @exception ExcecaoComunicacaoComServidor <br>
 * @exception ExcecaoErroCAD
 * 
 */

public static String montarTemplateDadosFrameVendasVendedorR(
	ParametrosClient param, String idSessao, String ip, String codOpcaoMenu) throws ExcecaoServlet, 
	ExcecaoComunicacaoComServidor, 
	ExcecaoErroCAD {
		
		CSIDebug.println("Entrou no montarTemplateDadosFrameVendasVendedorR");
		StringBuffer retorno = new StringBuffer(); // String que ira retornar
		// dos metodos
		
		String template = new StringBuffer().append(Constants.htmlPath).append(
		"TelaFrames.html").toString(); // cria o endereço do template
			
		SessaoComponente sessaoComponente = null;  //Objeto a ser criado para
		// pegar as mensagens de internacionalizacao.
		
		try {
			sessaoComponente = param
			.getClienteControleAcesso().buscaSessao(
			new ChaveString(idSessao));
		} catch (ExcecaoObjetoInexistente erro) {
			throw new ExcecaoServlet(erro, "EX23",
			"", "");
		}
		
		// String[] para pegar as mensagens de internacionalizacao
		String[] codigos = new String[1];
		
		String titulo = "";
		
		codigos[0] = "SINTETICO_VENDAS_VENDEDOR_MSG_TITULO";
		
		ColecaoConstante cte = param.getMsgs(codigos, sessaoComponente);
		
		try {
		titulo = cte.busca("SINTETICO_VENDAS_VENDEDOR_MSG_TITULO");
		} catch (ExcecaoObjetoInexistente erro) {
		CSIDebug.println(
			"MontadorTemplate::montarTemplateDadosFrameVendasVendedorR->Erro_busca_contantes",
			3);
		erro.printStackTrace();
		throw new ExcecaoServlet(erro, "EX25",
			"", "");
		}		
		//Parametros para serem usados no htm no comando replace
		try {
		String[] paramCODE = { "#IP#",
			"#PORTA#", "#NA_IDSESSAO#",
			"#IDSESSAO#", "#SERVLET#", "#FRAME_DOWN#",
			"#TITULO#", "#OPCAO_MENU#", "#COD_OPCAO_MENU#" };
			
		String[] paramVALUE = { codificarHtml(ip),  ServletParametroSP.PORTA,
			ServletParametroSP.NA_IDSESSAO, codificarHtml(idSessao),
			"com.fensaro.components.sp.servlet.DadosDemonstVendasVendedorSPServletR",
			"TelaVazia.html", titulo, "OPCAO_MENU", codificarHtml(codOpcaoMenu) };
			
		String html = Library.getFileListReplace(paramCODE, paramVALUE,
			template); // chama o metodo e substitui os
		// parametros na página html.
		retorno.append(html);
	
		} catch (FileNotFoundException erro) {
			throw new ExcecaoServlet(null, "SRV_001", template, erro
			.toString());
			}
		
		return retorno.toString();
	}

	private static String codificarHtml(String valor) {
		if (valor == null) {
			return null;
		}
		StringBuffer saida = new StringBuffer(valor.length());
		for (int i = 0; i < valor.length(); i++) {
			char c = valor.charAt(i);
			switch (c) {
				case '&': saida.append("&amp;"); break;
				case '<': saida.append("&lt;"); break;
				case '>': saida.append("&gt;"); break;
				case '"': saida.append("&quot;"); break;
				case '\'': saida.append("&#39;"); break;
				default: saida.append(c);
			}
		}
		return saida.toString();
	}
}
