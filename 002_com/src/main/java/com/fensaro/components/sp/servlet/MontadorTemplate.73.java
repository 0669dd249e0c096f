package com.fensaro.components.sp.servlet;

import com.fensaro.components.client.ParametrosClient;
import com.fensaro.components.sp.servlet.util.Constants;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.ColecaoConstante;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.util.CSIDebug;

import javax.servlet.http.HttpServletRequest;

public class MontadorTemplate {

	public static String montarTemplateBtnRelatorioMovFinanceira	    (
			HttpServletRequest request                                     ,
			ParametrosClient   parametro                                   ,
			String             idSessao                                    ,
			String[]           msgErro                                     ,
			String             ip                                          ) throws ExcecaoServlet				,
								                                                ExcecaoComunicacaoComServidor	,
								                                                ExcecaoObjetoInexistente		,
								                                                ExcecaoErroCAD					,
								                                                ExcecaoEventoNaoAutorizado		{

		CSIDebug.println("MontadorTemplate::montarTemplateBtnRelatorioMovFinanceira::Inicio",2);
		String template               = Constants.htmlPath + "TelaBtnRelMovFinanceira.html";
		StringBuffer stBuffer         = new StringBuffer();

		//buscar a sessao
		SessaoComponente sessao=null;
		try
			{
				sessao   = parametro.getClienteControleAcesso().buscaSessao(new ChaveString(idSessao));
			}
		catch(ExcecaoObjetoInexistente erro)
			{ throw new ExcecaoServlet(erro,"EX23","",""); }

		String[] codigosInternacionalizacao =  new String[3];

		String lblBtnEmail = "";
		String lblBtnRelatorio = "";
		String lblBtnCancelar = "";
		
		codigosInternacionalizacao[0]="RCD_LBL_BTN_EMAIL";
		codigosInternacionalizacao[1]="RCD_LBL_BTN_RELATORIO";
		codigosInternacionalizacao[2]="RCD_LBL_BTN_CANCELAR";


		ColecaoConstante cte = parametro.getMsgs(codigosInternacionalizacao,sessao);

		try
			{
			 	CSIDebug.println("MontadorTemplate:montarTemplateBtnRelatorioMovFinanceira::Tentando pegar as contantes de inicializacao",2);
				lblBtnEmail = cte.busca("RCD_LBL_BTN_EMAIL");
				lblBtnRelatorio = cte.busca("RCD_LBL_BTN_RELATORIO");
				lblBtnCancelar = cte.busca("RCD_LBL_BTN_CANCELAR");
			}
		catch(com.fensaro.services.exceptions.ExcecaoObjetoInexistente erro)
			{
				 CSIDebug.println("mMontadorTemplate:montarTemplateBtnRelatorioMovFinanceira::Erro_busca_contantes",2);
				 erro.printStackTrace();
				 throw new ExcecaoServlet(erro,"EX25","",""); 
			}

		String[] paramCODE  =	 {	

									 "#BACK_P2K#",                        //1
		                             "#IP#",                              //2
		                             "#PORTA#",                           //3
		                             "#NA_IDSESSAO#",                     //4
		                             "#IDSESSAO#",                        //5
		                             "#RCD_LBL_BTN_EMAIL#",               //6
		                             "#RCD_LBL_BTN_RELATORIO#",			  //7
		                             "#RCD_LBL_BTN_CANCELAR#",			  //8
		                             "#MR_NAME_BTN_EMAIL#",               //9
		                             "#MR_NAME_BTN_RELATORIO#",           //10
		                             "#MR_NAME_BTN_CANCELAR#",            //11
		                             "#GERAR_RELATORIO#"	     	      //12


	                        	};
		
		String[] paramVALUE =	 {	

									  ServletParametroSP.BACK_P2K           ,                       //1
									  ip                                    ,                       //2
									  ServletParametroSP.PORTA               ,                       //3
									  ServletParametroSP.NA_IDSESSAO         ,                       //4
									  idSessao                              ,                       //5
									  lblBtnEmail                           ,                       //6
									  lblBtnRelatorio  						,                       //7
									  lblBtnCancelar			            ,                       //8
									  "MR_NAME_BTN_EMAIL"                   ,                       //9
									  "MR_NAME_BTN_RELATORIO"               ,                       //10
									  "MR_NAME_BTN_CANCELAR"                ,                       //11
				                      "CONS_GERAR_RELATORIO"                                        //12
														  
	                        	};

		try
			{
				String html=com.fensaro.components.sp.servlet.util.Library.getFileListReplace(paramCODE,paramVALUE,template);
				stBuffer.append(html);

	        } catch (java.io.FileNotFoundException e)
			    { throw new ExcecaoServlet(null,"SRV_001",template,e.toString()); }

		return stBuffer.toString();
	}
}
