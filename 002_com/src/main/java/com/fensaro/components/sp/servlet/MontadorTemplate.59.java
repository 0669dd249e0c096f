package com.fensaro.components.sp.servlet;

import com.fensaro.components.client.ParametrosClient;
import com.fensaro.components.sp.servlet.util.Constants;
import com.fensaro.components.sp.servlet.util.Library;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.ColecaoConstante;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.util.CSIDebug;
import java.io.FileNotFoundException;

import javax.servlet.http.HttpServletRequest;

public class MontadorTemplate
{	

	
	public static String montarTemplateSintegra(HttpServletRequest request, ParametrosClient parametro, String idSessao, String ip) throws ExcecaoNaoLocal, ExcecaoServlet, ExcecaoComunicacaoComServidor, ExcecaoErroCAD, ExcecaoObjetoInexistente 
	{
		CSIDebug.println("MontadorTemplate -> montarTemplateSintegra -> inicio");
			StringBuffer stBuffer = new StringBuffer();

			String template = new StringBuffer().append(Constants.htmlPath).append(ServletParametroSP.TELA_MAPA_RES_MAG).toString();
			CSIDebug.println(new StringBuffer().append("MontadorTemplate -> montarTemplateSintegra -> template = ").append(template).toString());
		
			String estilo = new StringBuffer().append(Constants.htmlPath).append(ServletParametroSP.ESTILO_CSS).toString();
			
			String formataData = new StringBuffer().append(Constants.htmlPath).append(ServletParametroSP.FORMATA_DATA_IE).toString();
			
			String arquivo = "";
			
			SessaoComponente sessao = null;
		
			CSIDebug.println("MontadorTemplate -> montarTemplateSintegra -> buscando sessao");
			
			try
			{
			
				sessao = parametro.getClienteControleAcesso().buscaSessao(new ChaveString(idSessao));
				
			}
			catch (ExcecaoObjetoInexistente e)
			{
				
				CSIDebug.println("MontadorTemplate -> montarTemplateSintegra -> ERRO BUSCA SESSAO");
				throw new ExcecaoServlet(e, "EX23", "", "");
			}
			
			/*********************************************************************************************************
			*	Variáveis que vão representar a data na tela de acordo com o formato do usuário
			*
			**********************************************************************************************************/
			char separadorData = '0';
			int posSeparador[] = new int[2];
			int posDia = -1;
			int posMes = -1;
			int posAno = -1;
			int quantDigitosAno = 0;
            int quantSeparador = 0;
            int separador = 0;
			
            
            String erroData	= "";
			String padraoData = "";
		    String msgDataInvalida = "";
		    
		    
		 
			padraoData = sessao.getParametrosInternacionalizacao().getPadraoData();
			
			
			/**********************************************************************************************************
			*	Processar a string padraoData para determinar: o separador, o dia, o mes,
			*	o ano e a qtde de digitos usados no ano dependendo do formato de data do usuario
			*
			**********************************************************************************************************/
			for (int i=0; i< padraoData.length(); i++)
			{
				char charLido = padraoData.charAt(i);
				
				
				if (charLido == 'd' && posDia == -1)	//Primeiro Caracter 'd' no padraoData
					posDia = i-quantSeparador;
				else
				if (charLido == 'm' && posMes == -1)	//Primeiro Caracter 'm' no padraoData
					posMes = i-quantSeparador;
				else
				if (charLido == 'y')	//Qualquer Caracter 'y' no padraoData
				{
					quantDigitosAno += 1;
					
					if (posAno == -1)					//Primeiro Caracter 'y' no padraoData
						posAno = i-quantSeparador;
				}
				else
				if (charLido != 'd' && charLido != 'm' && charLido != 'y')
				{
					{
						posSeparador[separador++] = i-quantSeparador;
						separadorData = padraoData.charAt(i);
						quantSeparador++;
					}
					
				}
			
				
			}
			
			
			int posSeparador1 = posSeparador[0];
			int posSeparador2 = posSeparador[1];
			
			
			
			StringBuffer lojasHtml = MontadorTemplate.criarHtmlComboLojas(idSessao, parametro);
			
			CSIDebug.println("MontadorTemplate -> montarTemplateSintegra -> DEPOIS DE MONTAR COMBO LOJAS");
			
		
			//Buscando as Mensagens de Internacionalizacao			
			CSIDebug.println("MontadorTemplate -> montarTemplateSintegra -> busca mensagens internacionalizacao");
			
		    String codigosInternacionalizacao[] = new String[8];
		    String titulo = "";
		    String lbLoja = "";
		    String lbPeriodo = "";
		    String btnOK = "";
		    String btnCancelar = "";
		    String btnAjuda = "";
		    
		    
		    codigosInternacionalizacao[0] = "GER_ARQ_SINTEGRA";
		    codigosInternacionalizacao[1] = "LABEL_LOJA";
		    codigosInternacionalizacao[2] = "MPV_MES_ANO";
		    codigosInternacionalizacao[3] = "CARGA_BASE_MSG_BTN_OK";
		    codigosInternacionalizacao[4] = "CARGA_BASE_MSG_BTN_CANCELAR";
		    codigosInternacionalizacao[5] = "CARGA_BASE_MSG_BTN_AJUDA";
			codigosInternacionalizacao[6] = "ERRO_MSG_DATA_INVALIDA";
			codigosInternacionalizacao[7] = "ERRO_MSG_PADRAO_DATA";
			
			
			ColecaoConstante cte = parametro.getMsgs(codigosInternacionalizacao, sessao);
			try 
			{
				titulo 		  = cte.busca("GER_ARQ_SINTEGRA");
				lbLoja 		  = cte.busca("LABEL_LOJA");
				lbPeriodo 	  = cte.busca("MPV_MES_ANO");
				btnOK 		  = cte.busca("CARGA_BASE_MSG_BTN_OK");
				btnCancelar   = cte.busca("CARGA_BASE_MSG_BTN_CANCELAR");
				btnAjuda 	  = cte.busca("CARGA_BASE_MSG_BTN_AJUDA");
				
				msgDataInvalida = cte.busca("ERRO_MSG_DATA_INVALIDA");
				erroData	  	= cte.busca("ERRO_MSG_PADRAO_DATA");
			}catch(ExcecaoObjetoInexistente e)
			{
				CSIDebug.println("MontadorTemplate -> montarTemplateSintegra -> ERRO BUSCA CONSTANTES");
			    e.printStackTrace();
				throw new ExcecaoServlet(e, "EX25", "", "");			
			}
		
		
			
			//Setando valores que irao mudar o Template
			CSIDebug.println("MontadorTemplate -> montarTemplateSintegra -> seta constantes");
		
		String paramCODE[]  = {	 "#BACK_P2K#"
									,"#IP#"
									,"#PORTA#" 
									,"#NA_IDSESSAO#"
									,"#IDSESSAO#"
									,"#GERA_MAPA_RES_MAG_SERVLET#"
									,"#SEPARADOR_DATA#" 
									,"#POS_SEPARADOR_1#"
									,"#POS_SEPARADOR_2#" 
									,"#SEPARADOR_DATA#"
									,"#POS_SEPARADOR_1#"
									,"#POS_SEPARADOR_2#"
									,"#POS_DIA#" 
									,"#POS_MES#"
									,"#POS_ANO#"
									,"#QUANT_DIG_ANO#"
									,"#ERRO_DATA#"
									,"#PADRAO_DATA#"
									,"#FORMATA_DATA#"
									,"#ESTILO#" 
									,"#MSG_DT_INVALIDA#" 
                                    ,"#TITULO#" 
									,"#BTNRELATORIO#" 
									,"#BTNCANCELAR#" 
				                    ,"#BTNAJUDA#" 
					                ,"#CGR_RELATORIO#" 
					                ,"#CGR_CANCELAR#" 
					                ,"#CGR_AJUDA#" 
					                ,"#STATUS_BAR#" 
					                ,"#TITULO_RELATORIO#"
					                ,"#COMBO_LOJAS#"
					                ,"#LB_LOJA#"
					                ,"#NA_LOJA#"
					                ,"#LBPERIODO#"
					                ,"#NA_BANCO#"
					                ,"#NA_ACAO#"
					                ,"#ACAO1#"
                                    ,"#CGR_DATA_INICIAL#"
               					};
		String paramVALUE[] = {  ServletParametroSP.BACK_P2K
								,ip 
								,ServletParametroSP.PORTA 
								,ServletParametroSP.NA_IDSESSAO
								,idSessao
								,"com.fensaro.components.sp.servlet.GeraTelaArqSintegraServlet"
								,String.valueOf(separadorData)
								,String.valueOf(posSeparador1)
								,String.valueOf(posSeparador2)
								,String.valueOf(separadorData)
								,String.valueOf(posSeparador1)
								,String.valueOf(posSeparador2)
								,String.valueOf(posDia)
								,String.valueOf(posMes-3)
								,String.valueOf(posAno-3)
								,String.valueOf(quantDigitosAno)
								,erroData 
								,padraoData.substring(3)
								,formataData
								,estilo 
								,msgDataInvalida 
								,titulo
								,btnOK
								,btnCancelar
								,btnAjuda
								,"SVP_OK"
								,"SVP_CANCELAR"
								,"SVP_AJUDA"
								,criarStatusBarHTML(parametro, idSessao)
								,"TITULO_RELATORIO"
								,lojasHtml.toString()
								,lbLoja
								,"NA_LOJA"
								,lbPeriodo
								,"NA_BANCO"
								,"NA_ACAO"
								,"ACAO_CARGA_BASE"
								,"CGR_DATA_INICIAL"
             	           };			
		
			CSIDebug.println("MontadorTemplate -> montarTemplateSintegra -> saindo");
			try
			{
	            arquivo = estilo;
	            arquivo = formataData;
	            arquivo = template;
	            String html = Library.getFileListReplace(paramCODE,paramVALUE,template);
	            stBuffer.append(html); 
			}catch(FileNotFoundException e)
			{
				throw new ExcecaoServlet(null,"SRV_001",arquivo,e.toString()); 
			}
				
			CSIDebug.println("MontadorTemplate -> montarTemplateSintegra -> fim");
			
			return stBuffer.toString();

	}

	public static String montarTemplateBarraStatus(ParametrosClient parametro, String idSessao, String ip) throws ExcecaoServlet, ExcecaoComunicacaoComServidor, ExcecaoErroCAD 
	{
		CSIDebug.println("MontadorTemplate::montarTemplatePaginaMultEANLoja::inicio",3);
		
		StringBuffer stBuffer = new StringBuffer();		

		String template = new StringBuffer().append(Constants.htmlPath).append(ServletParametroSP.TELA_BARRA_STATUS).toString();
		CSIDebug.println(new StringBuffer().append("MontadorTemplate::montarTemplatePaginaMultEANLoja::Template=").append(template).toString());
	
		String estilo = new StringBuffer().append(Constants.htmlPath).append(ServletParametroSP.ESTILO_CSS).toString();		
		
		String arquivo = "";
		
		String statusBar = criarStatusBarHTMLDasTelas(parametro, idSessao);
			
		//Setando valores que irao mudar o Template
		
		String paramCODE[]  = {	 "#IP#"
									,"#PORTA#" 
				                    ,"#BARRA_STATUS#"
               					};			
		String paramVALUE[] = {  ip
								,ServletParametroSP.PORTA 
				                ,statusBar
        	           };			
		
		CSIDebug.println("MontadorTemplate::montarTemplatePaginaMultEANLoja::->Montador template saindo... ",2);
		try
		{
		    arquivo = estilo;
		    arquivo = template;
                    String html = Library.getFileListReplace(paramCODE,paramVALUE,template);
                    stBuffer.append(html); 
		}catch(FileNotFoundException e)
		{
	        throw new ExcecaoServlet(null,"SRV_001",arquivo,e.toString()); 
		}
				
		return stBuffer.toString();
	}
	
	

}
