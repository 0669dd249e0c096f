package com.fensaro.components.sp.servlet;

import com.fensaro.components.client.ParametrosClient;
import com.fensaro.components.sp.servlet.util.Constants;
import com.fensaro.components.sp.servlet.util.Library;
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
	
	public static String montarTemplateParamRelatorioCartaoPrePago(HttpServletRequest request,
			ParametrosClient parametro, 
		     String idSessao,
		     String ip,
		     Object[] lojas, 
		     String[] msgErro,
		     String codOpcaoMenu) throws ExcecaoServlet,
																								  ExcecaoComunicacaoComServidor,
																								  ExcecaoObjetoInexistente,
																								  ExcecaoErroCAD,
																								  ExcecaoEventoNaoAutorizado
	{
		String mensagemErro = "";
		CSIDebug.println("** MontadorTemplate::montarTemplateParamRelatorioCartaoPrePago():: inicio");
		StringBuffer stBuffer = new StringBuffer();

		String template = new StringBuffer()
			   .append(Constants.htmlPath)
			   .append(ServletParametroSP.TELA_PARAM_REL_CARTAO_PRE_PAGO)
			   .toString();
		CSIDebug.println(new StringBuffer()
				.append("** MontadorTemplate::montarTemplateParamRelatorioCartaoPrePago():: Template ")
				.append(template).toString());
		String estilo = new StringBuffer()
			   .append(Constants.htmlPath)
			   .append(ServletParametroSP.ESTILO_CSS)
			   .toString();
		
		String formataData = new StringBuffer()
		   .append(Constants.htmlPath)
		   .append(ServletParametroSP.FORMATA_DATA_IE)
		   .toString();
		
		String arquivo = "";
		
		SessaoComponente sessao = null;
		
		try
		{
		   sessao = parametro.getClienteControleAcesso().buscaSessao(new ChaveString(idSessao));
		}
		catch (ExcecaoObjetoInexistente erro)
		{
			CSIDebug.println("** MontadorTemplate::montarTemplateParamRelatorioCartaoPrePago():: Erro_busca_sessao", 3);
			throw new ExcecaoServlet(erro, 
									 "EX23", 
								     "" , 
								     "");
		}	
		
		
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
		
		for (int i = 0; i < padraoData.length(); i++){
			char charLido = padraoData.charAt(i);
 
			if (charLido == 'd' && posDia == -1){
				posDia = i - quantSeparador;
			}
			else if (charLido == 'm' && posMes == -1) {
				posMes = i - quantSeparador;
			}
			else if (charLido == 'y') {
				quantDigitosAno++;
				if (posAno == -1) 
					posAno = i - quantSeparador;
			}
			else if (charLido != 'd' && charLido != 'm' && charLido != 'y'){
				posSeparador[separador++] = i - quantSeparador;
				separadorData = padraoData.charAt(i);
				quantSeparador++;
			}    
		}
		
		
		int posSeparador1 = posSeparador[0];
		int posSeparador2 = posSeparador[1];
		
		//monta o HTML da combo de lojas para inserir no template
		StringBuffer htmlComboLojas = criarHtmlComboLojas(idSessao,parametro,lojas,true);
				
		//variaveis de Label
		String lblLoja  = "" ;
		String lblData  = "" ;
		String lblBtnOk = "" ;
		String lblCancel= "" ;
		
		//String da mensagem
		String valBtnOk = "" ;
		String valBtnCancel = "" ;
		
		
		String msgDataInvalida = "";
		String msgDataVazia = "";
		String erroData = "";
		String msgConfirmaGeracao = "";
		String msgConfirmaEmail = "";
		String titulo = "";
				
		String codigosInternacionalizacao[] = new String[12];
		
		// Mantem a ordem
		codigosInternacionalizacao[0] = "CB_LBL_LOJA";
		codigosInternacionalizacao[1] = "RCD_LBL_DATA";
		codigosInternacionalizacao[2] = "BTN_OK";
		codigosInternacionalizacao[3] = "RCD_MSG_DATA_INVALIDA";
		codigosInternacionalizacao[4] = "RCD_MSG_DATA_VAZIA";
		codigosInternacionalizacao[5] = "ERRO_MSG_PADRAO_DATA";
		codigosInternacionalizacao[6] = "RCD_BTN_CANCELAR";
		codigosInternacionalizacao[7] = "RCD_CANCELAR";
		codigosInternacionalizacao[8] = "RCD_OK";
		codigosInternacionalizacao[9] = "RCD_MSG_CONFIRMA_GERACAO";
		codigosInternacionalizacao[10]= "RCD_MSG_CONFIRMA_EMAIL"; 
		codigosInternacionalizacao[11]= "RCPREPAGO_MSG_TITULO";
		
		
		ColecaoConstante cte = parametro.getMsgs(codigosInternacionalizacao,sessao);
		
		if(msgErro != null)
		{
		    CSIDebug.println(new StringBuffer().append("MontadorTemplate::montarTemplateParamRelatorioCartaoPrePago -> msgErro[0] => ")
		                                       .append(msgErro[0]).toString()); 
			
			String codigosInternacionalizacaoErro[] = new String[1];
			codigosInternacionalizacaoErro[0] = msgErro[0];
			
			ColecaoConstante cteErro = parametro.getMsgs(5,codigosInternacionalizacaoErro,sessao);
			
			try
			{
				CSIDebug.println(new StringBuffer().append("MontadorTemplate::montarTemplateParamRelatorioCartaoPrePago::Codigo: ")
				                                   .append(msgErro[0]).toString());
				mensagemErro = cteErro.busca(msgErro[0]);
				mensagemErro = new StringBuffer().append(mensagemErro)
				                                 .append(msgErro[1])
				                                 .toString();
			}//Fim do try
			catch(ExcecaoObjetoInexistente erro)
			{
				CSIDebug.println("MontadorTemplate::montarTemplateParamRelatorioCartaoPrePago::Erro_busca_contantes",3);
				throw new ExcecaoServlet(erro,"EX25","","");
			}//Fim do catch
		}
				
		
		
		try
		{		    
			// Labels
			lblLoja  	    = cte.busca("CB_LBL_LOJA");			
			lblData 	    = cte.busca("RCD_LBL_DATA");		
			lblBtnOk 	    = cte.busca("BTN_OK");
			lblCancel 	    = cte.busca("RCD_BTN_CANCELAR");
			msgDataInvalida = cte.busca("RCD_MSG_DATA_INVALIDA");
			msgDataVazia    = cte.busca("RCD_MSG_DATA_VAZIA");
			erroData 	    = cte.busca("ERRO_MSG_PADRAO_DATA");
			
			// Mensagem Cancelar
			valBtnCancel  = cte.busca("RCD_CANCELAR");
			
			// Mensagem OK
			valBtnOk   = cte.busca("RCD_OK");
			
			//confirma geracao
			msgConfirmaEmail   = cte.busca("RCD_MSG_CONFIRMA_EMAIL");
			msgConfirmaGeracao   = cte.busca("RCD_MSG_CONFIRMA_GERACAO");
			
			titulo = cte.busca("RCPREPAGO_MSG_TITULO");
		} //Fim do try
		catch (ExcecaoObjetoInexistente erro)
		{
			CSIDebug.println(new StringBuffer().append("** MontadorTemplate::montarTemplateParamRelatorioCartaoPrePago():: ERRO:: ")
			                                   .append(erro).toString());
			erro.printStackTrace();
			throw new ExcecaoServlet(erro, 
									 "EX25", 
								     "" , 
								     "");
		}//Fim do catch				
				

		String[] paramCODE = new String[]{
						"#BACK_P2K#", 
						"#IP#",
						"#PORTA#", 
						"#NA_IDSESSAO#", 
						"#NA_ACAO#", 
						"#IDSESSAO#", 
						"#CONS_GERA_REL_CARTAO_PRE_PAGO#",
						"#CB_LBL_LOJA#",
						"#CB_SELECT_LOJA#",
						"#RCD_LBL_DATA#",
						"#LBL_DATA#",
						"#LBL_BTN_OK#",
						"BTN_OK",
						"#LBL_BTN_CANCELAR#",
						"BTN_CANCELAR",
													
						"#SEPARADOR_DATA#",
						"#POS_SEPARADOR_1#",
						"#POS_SEPARADOR_2#",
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
						"#ESTILO#" ,
						"#MSG_DT_VAZIA#" ,
						"#MSG_DT_INVALIDA#" ,
						"#RCD_MSG_CONFIRMA_GERACAO#" ,
						"#RCD_MSG_CONFIRMA_EMAIL#" ,
						"#SERVLET_ALVO#" ,
						"#CONS_FRAMES_RELATORIO_SERVLET#",
						"#CONS_FRAMES_RELAT_EMAIL_SERVLET#",
						"#RCD_PAGINA_TITULO#" ,
						"#TITULO#",
						"#TITULO_RELATORIO#" ,
						"#OPCAO_MENU#",
						"#OPCAO_MENU_CARTAO_PRE_PAGO#"
		};

		String[] paramVALUE = new String[]{
						ServletParametroSP.BACK_P2K, 
						ip,
						ServletParametroSP.PORTA,
						ServletParametroSP.NA_IDSESSAO, 
						"NA_ACAO",
						idSessao, 
						ServletParametroSP.PARAM_GERA_REL_CARTAO_PRE_PAGO,
						lblLoja,
						htmlComboLojas.toString(),
						lblData,
						lblData,
						lblBtnOk,
						valBtnOk,
						lblCancel,
						valBtnCancel,
													
						String.valueOf(separadorData), // SEPARADOR_DATA1
						String.valueOf(posSeparador1), // POS_SEPARADOR_11
						String.valueOf(posSeparador2), //POS_SEPARADOR_12
						String.valueOf(separadorData), // SEPARADOR_DATA2
						String.valueOf(posSeparador1), // POS_SEPARADOR_21
						String.valueOf(posSeparador2), // POS_SEPARADOR_22
						String.valueOf(posDia), // POS_DIA
						String.valueOf(posMes), // POS_MES
						String.valueOf(posAno), // POS_ANO
						String.valueOf(quantDigitosAno),  // QUANT_DIG_ANO
						erroData, // ERRO_DATA
						padraoData, // PADRAO_DATA
						String.valueOf(padraoData.length()), // MAX_TAMANHO_DATA
						String.valueOf(padraoData.length() + 2), // TAMANHO_DATA
						formataData, // FORMATA_DATA
						estilo, // ESTILO 
						msgDataVazia , 
						msgDataInvalida,
						msgConfirmaGeracao , 
						msgConfirmaEmail , 
						"SERVLET_ALVO" ,
						ServletParametroSP.FRAMES_RELATORIO_SERVLET,
						ServletParametroSP.FRAMES_RELAT_EMAIL_SERVLET,
						titulo,
						titulo,
						"TITULO_RELATORIO",
						"OPCAO_MENU",
						codOpcaoMenu
		};

		try
		{
			arquivo = estilo;
			arquivo = template;
			String html = Library.getFileListReplace(paramCODE, 
											         paramVALUE, 
													 template);
			stBuffer.append(html);
			}
		catch (FileNotFoundException e)
		{
			throw new ExcecaoServlet(null, "SRV_001", arquivo, e.toString());
		}
		return stBuffer.toString();
	}
	
	

    public static String montarTemplateParamRelatorioCartaoPrePagoOO(HttpServletRequest request,
            ParametrosClient parametro, 
            String idSessao,
            String ip,
            Object[] lojas, 
            String[] msgErro,
            String codOpcaoMenu) throws ExcecaoServlet,
                                                                       ExcecaoComunicacaoComServidor,
                                                                       ExcecaoObjetoInexistente,
                                                                       ExcecaoErroCAD,
                                                                       ExcecaoEventoNaoAutorizado
    {
        String mensagemErro = "";
        CSIDebug.println("** MontadorTemplate::montarTemplateParamRelatorioCartaoPrePagoOO():: inicio");
        StringBuffer stBuffer = new StringBuffer();

        String template = new StringBuffer()
               .append(Constants.htmlPath)
               .append(ServletParametroSP.TELA_PARAM_REL_CARTAO_PRE_PAGO_OO)
               .toString();
        CSIDebug.println(new StringBuffer()
                .append("** MontadorTemplate::montarTemplateParamRelatorioCartaoPrePagoOO():: Template ")
                .append(template).toString());
        String estilo = new StringBuffer()
               .append(Constants.htmlPath)
               .append(ServletParametroSP.ESTILO_CSS)
               .toString();
        
        String formataData = new StringBuffer()
           .append(Constants.htmlPath)
           .append(ServletParametroSP.FORMATA_DATA_IE)
           .toString();
        
        String arquivo = "";
        
        SessaoComponente sessao = null;
        
        try
        {
           sessao = parametro.getClienteControleAcesso().buscaSessao(new ChaveString(idSessao));
        }
        catch (ExcecaoObjetoInexistente erro)
        {
            CSIDebug.println("** MontadorTemplate::montarTemplateParamRelatorioCartaoPrePagoOO():: Erro_busca_sessao", 3);
            throw new ExcecaoServlet(erro, 
                                     "EX23", 
                                     "" , 
                                     "");
        }   
        
        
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
        
        for (int i = 0; i < padraoData.length(); i++){
            char charLido = padraoData.charAt(i);
 
            if (charLido == 'd' && posDia == -1){
                posDia = i - quantSeparador;
            }
            else if (charLido == 'm' && posMes == -1) {
                posMes = i - quantSeparador;
            }
            else if (charLido == 'y') {
                quantDigitosAno++;
                if (posAno == -1) 
                    posAno = i - quantSeparador;
            }
            else if (charLido != 'd' && charLido != 'm' && charLido != 'y'){
                posSeparador[separador++] = i - quantSeparador;
                separadorData = padraoData.charAt(i);
                quantSeparador++;
            }    
        }
        
        
        int posSeparador1 = posSeparador[0];
        int posSeparador2 = posSeparador[1];
        
        //monta o HTML da combo de lojas para inserir no template
        StringBuffer htmlComboLojas = criarHtmlComboLojas(idSessao,
                                                          parametro,
                                                          lojas,
                                                          true);
                
        //variaveis de Label
        String lblLoja  = "" ;
        String lblData  = "" ;
        String lblBtnOk = "" ;
        String lblCancel= "" ;
        
        //String da mensagem
        String valBtnOk = "" ;
        String valBtnCancel = "" ;
        
        
        String msgDataInvalida = "";
        String msgDataVazia = "";
        String erroData = "";
        String msgConfirmaGeracao = "";
        String msgConfirmaEmail = "";
        String titulo = "";
        
        CSIDebug.println("** MontadorTemplate:: montarTemplateParamRelatorioCartaoPrePagoOO():: montando os codigos de internacionalizacao");

        String codigosInternacionalizacao[] = new String[12];
        
        // Mantem a ordem
        codigosInternacionalizacao[0] = "CB_LBL_LOJA";
        codigosInternacionalizacao[1] = "RCD_LBL_DATA";
        codigosInternacionalizacao[2] = "BTN_OK";
        codigosInternacionalizacao[3] = "RCD_MSG_DATA_INVALIDA";
        codigosInternacionalizacao[4] = "RCD_MSG_DATA_VAZIA";
        codigosInternacionalizacao[5] = "ERRO_MSG_PADRAO_DATA";
        codigosInternacionalizacao[6] = "RCD_BTN_CANCELAR";
        codigosInternacionalizacao[7] = "RCD_CANCELAR";
        codigosInternacionalizacao[8] = "RCD_OK";
        codigosInternacionalizacao[9] = "RCD_MSG_CONFIRMA_GERACAO";
        codigosInternacionalizacao[10]= "RCD_MSG_CONFIRMA_EMAIL"; 
        codigosInternacionalizacao[11]= "RCPREPAGO_MSG_TITULO";
        
        
        ColecaoConstante cte = parametro.getMsgs(codigosInternacionalizacao,sessao);
        
        if(msgErro != null)
        {
            CSIDebug.println(new StringBuffer().append("MontadorTemplate::montarTemplateParamRelatorioCartaoPrePagoOO -> msgErro[0] => ")
                                               .append(msgErro[0]).toString()); 
            
            String codigosInternacionalizacaoErro[] = new String[1];
            codigosInternacionalizacaoErro[0] = msgErro[0];
            
            ColecaoConstante cteErro = parametro.getMsgs(5,codigosInternacionalizacaoErro,sessao);
            
            try
            {
                CSIDebug.println(new StringBuffer().append("MontadorTemplate::montarTemplateParamRelatorioCartaoPrePagoOO::Codigo: ")
                                                   .append(msgErro[0]).toString());
                mensagemErro = cteErro.busca(msgErro[0]);
                mensagemErro = new StringBuffer().append(mensagemErro)
                                                 .append(msgErro[1])
                                                 .toString();
            }//Fim do try
            catch(ExcecaoObjetoInexistente erro)
            {
                CSIDebug.println("MontadorTemplate::montarTemplateParamRelatorioCartaoPrePagoOO::Erro_busca_contantes", 3);
                throw new ExcecaoServlet(erro,"EX25","","");
            }//Fim do catch
        }
                
        
        
        try
        {           
            // Labels
            lblLoja         = cte.busca("CB_LBL_LOJA");         
            lblData         = cte.busca("RCD_LBL_DATA");        
            lblBtnOk        = cte.busca("BTN_OK");
            lblCancel       = cte.busca("RCD_BTN_CANCELAR");
            msgDataInvalida = cte.busca("RCD_MSG_DATA_INVALIDA");
            msgDataVazia    = cte.busca("RCD_MSG_DATA_VAZIA");
            erroData        = cte.busca("ERRO_MSG_PADRAO_DATA");
            
            // Mensagem Cancelar
            valBtnCancel  = cte.busca("RCD_CANCELAR");
            
            // Mensagem OK
            valBtnOk   = cte.busca("RCD_OK");
            
            //confirma geracao
            msgConfirmaEmail   = cte.busca("RCD_MSG_CONFIRMA_EMAIL");
            msgConfirmaGeracao   = cte.busca("RCD_MSG_CONFIRMA_GERACAO");
            
            titulo = cte.busca("RCPREPAGO_MSG_TITULO");
        } //Fim do try
        catch (ExcecaoObjetoInexistente erro)
        {
            CSIDebug.println(new StringBuffer().append("** MontadorTemplate::montarTemplateParamRelatorioCartaoPrePagoOO():: ERRO:: ")
                                               .append(erro).toString());
            erro.printStackTrace();
            throw new ExcecaoServlet(erro, 
                                     "EX25", 
                                     "" , 
                                     "");
        }//Fim do catch				
                

        String[] paramCODE = new String[]{
                        "#BACK_P2K#", 
                        "#IP#",
                        "#PORTA#", 
                        "#NA_IDSESSAO#", 
                        "#NA_ACAO#", 
                        "#IDSESSAO#", 
                        "#CONS_GERA_REL_CARTAO_PRE_PAGO_OO#",
                        "#CB_LBL_LOJA#",
                        "#CB_SELECT_LOJA#",
                        "#RCD_LBL_DATA#",
                        "#LBL_DATA#",
                        "#LBL_BTN_OK#",
                        "BTN_OK",
                        "#LBL_BTN_CANCELAR#",
                        "BTN_CANCELAR",
                                                    
                        "#SEPARADOR_DATA#",
                        "#POS_SEPARADOR_1#",
                        "#POS_SEPARADOR_2#",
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
                        "#ESTILO#" ,
                        "#MSG_DT_VAZIA#" ,
                        "#MSG_DT_INVALIDA#" ,
                        "#RCD_MSG_CONFIRMA_GERACAO#" ,
                        "#RCD_MSG_CONFIRMA_EMAIL#" ,
                        "#SERVLET_ALVO#" ,
                        "#CONS_FRAMES_RELATORIO_SERVLET#",
                        "#CONS_FRAMES_RELAT_EMAIL_SERVLET#",
                        "#TITULO#",
                        "#RCD_PAGINA_TITULO#" ,
                        "#TITULO_RELATORIO#" ,
                        "#OPCAO_MENU#",
                        "#OPCAO_MENU_CARTAO_PRE_PAGO#"
        };

        String[] paramVALUE = new String[]{
                        ServletParametroSP.BACK_P2K, 
                        ip,
                        ServletParametroSP.PORTA,
                        ServletParametroSP.NA_IDSESSAO, 
                        "NA_ACAO",
                        idSessao, 
                        ServletParametroSP.PARAM_GERA_REL_CARTAO_PRE_PAGO_OO,
                        lblLoja,
                        htmlComboLojas.toString(),
                        lblData,
                        lblData,
                        lblBtnOk,
                        valBtnOk,
                        lblCancel,
                        valBtnCancel,
                                                    
                        String.valueOf(separadorData), // SEPARADOR_DATA1
                        String.valueOf(posSeparador1), // POS_SEPARADOR_11
                        String.valueOf(posSeparador2), //POS_SEPARADOR_12
                        String.valueOf(separadorData), // SEPARADOR_DATA2
                        String.valueOf(posSeparador1), // POS_SEPARADOR_21
                        String.valueOf(posSeparador2), // POS_SEPARADOR_22
                        String.valueOf(posDia), // POS_DIA
                        String.valueOf(posMes), // POS_MES
                        String.valueOf(posAno), // POS_ANO
                        String.valueOf(quantDigitosAno),  // QUANT_DIG_ANO
                        erroData, // ERRO_DATA
                        padraoData, // PADRAO_DATA
                        String.valueOf(padraoData.length()), // MAX_TAMANHO_DATA
                        String.valueOf(padraoData.length() + 2), // TAMANHO_DATA
                        formataData, // FORMATA_DATA
                        estilo, // ESTILO 
                        msgDataVazia , 
                        msgDataInvalida,
                        msgConfirmaGeracao , 
                        msgConfirmaEmail , 
                        "SERVLET_ALVO" ,
                        ServletParametroSP.FRAMES_RELATORIO_SERVLET,
                        ServletParametroSP.FRAMES_RELAT_EMAIL_SERVLET,
                        titulo,
                        titulo,
                        "TITULO_RELATORIO",
                        "OPCAO_MENU",
                        codOpcaoMenu
        };

        try
        {
            arquivo = estilo;
            arquivo = template;
            String html = Library.getFileListReplace(paramCODE, 
                                                     paramVALUE, 
                                                     template);
            stBuffer.append(html);
            }
        catch (FileNotFoundException e)
        {
            throw new ExcecaoServlet(null, "SRV_001", arquivo, e.toString());
        }
        return stBuffer.toString();
    }
}
