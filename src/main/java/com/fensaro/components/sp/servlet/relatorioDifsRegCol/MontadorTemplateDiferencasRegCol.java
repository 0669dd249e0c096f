/*
 * Builds the HTML for the registered-versus-collected differences report: one static method fills
 * the frame page and the other fills the parameters form. Each method looks up the session by id,
 * fetches localized labels for that session, and fills two parallel arrays with placeholder tokens
 * and their values. It then hands these, with a template path under Constants.htmlPath, to
 * Library.getFileListReplace. The form builder also derives date-mask positions from the session's
 * date pattern and builds a store combo from the given stores. A failed session lookup becomes
 * ExcecaoServlet code EX23, a missing label becomes EX25, and a missing file becomes SRV_001
 * carrying the file path.
 */
package com.fensaro.components.sp.servlet.relatorioDifsRegCol;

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

public class MontadorTemplateDiferencasRegCol {
	
	/**
	 * The private constructor means the class is used only through its static methods.
	 */
	private MontadorTemplateDiferencasRegCol(){
		//Nao deve ser usado
	}

	/**
	 * Replaces &, <, >, the double quote and the single quote with entities, so O'Neil becomes
	 * O&#39;Neil; null is returned unchanged.
	 */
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
	
	/**
	 * These tokens fill #OPERACAO#: the frame page carries the parameters operation, and the form
	 * carries the PDF operation.
	 */
	static final String OPER_MONTAR_PARAMETROS_CONSULTA_RELATORIO = "OPER_MONTAR_PARAMETROS_CONSULTA_RELATORIO";
	static final String OPER_MONTAR_DADOS_RELATORIO = "OPER_MONTAR_DADOS_RELATORIO";
	static final String OPER_CHAMA_RELATORIO_PDF = "OPER_CHAMA_RELATORIO_PDF";


	/**
	 * Monta o frame da tela de diferenças entre registrado e coletado
	 * conforme a opção do menu escolhida pelo usuário.
	 */
	public static String montadorTemplateDiferencasRegColDiferencasRegCol(HttpServletRequest request, ParametrosClient parametro, String idSessao, String ip, String codOpcaoMenu) throws ExcecaoServlet,ExcecaoComunicacaoComServidor,ExcecaoObjetoInexistente,ExcecaoErroCAD,ExcecaoEventoNaoAutorizado{

		CSIDebug.println("MontadorTemplateDiferencasRegColDiferencasRegCol::montarTemplateFrameRelatorioRegistrosIndevidos::inicio");
		StringBuffer stBuffer = new StringBuffer();
		
		// criacao do template
    	String template = new StringBuffer().append(Constants.htmlPath).append("TelaFrameDiferencasRegistradoColetas.html").toString();
    	CSIDebug.println("MontadorTemplateDiferencasRegCol::montarTemplateFrameManRegistrosIndevidos::Template -> "	+ template);

		SessaoComponente sessao = null;
		
		try {
			// Only ExcecaoObjetoInexistente is wrapped, as EX23; the other declared exceptions
			// from the lookup propagate unchanged.
			sessao = parametro.getClienteControleAcesso().buscaSessao(new ChaveString(idSessao));
		} catch (ExcecaoObjetoInexistente erro) {
			throw new ExcecaoServlet(erro, "EX23", "", "");
		}
		
	 	String[] codigosInternacionalizacao = new String[1];
	 	String lblTitulo = "";
	 		 
	 	codigosInternacionalizacao[0] = "REL_DIFERENCASREGCOL_MSG_TITULO";

	 	// Only the listed codes are fetched, so busca below fails with EX25 if the title code has
	 	// no text for this session.
	 	ColecaoConstante cte = parametro.getMsgs(codigosInternacionalizacao, sessao);

	 	try
	 	{
	 	   	lblTitulo = cte.busca("REL_DIFERENCASREGCOL_MSG_TITULO");
		} 
		catch (ExcecaoObjetoInexistente erro) 
		{
			erro.printStackTrace();
			//Nao conseguiu obter as constantes
			throw new ExcecaoServlet(erro, "EX25", "", "");
		}
	 	
		// Tokens and values pair by index, so index 1 "#IP#" receives the escaped ip. Adding a
		// token without a value at the same position shifts every later substitution.
		String[] paramCODE =
			{
			    "#BACK_P2K#", 
				"#IP#", 
				"#PORTA#", 
				"#NA_IDSESSAO#", 
				"#IDSESSAO#",
				"#REL_DIFERENCASREGCOL_MSG_TITULO#", 
				"#CONS_PARAM_REL_DIFS_SERVLET#",
				"#CONS_BTN_REL_DIFS_SERVLET#",
				"#CONS_BARRA_STATUS_SP_SERVLET#",
				"#OPCAO_MENU#",
				"#COD_OPCAO_MENU#",
				"#OPERACAO#"
			};
		//Deve ter a mesma quantidade do array acima sendo respectivamente
		String[] paramVALUE =
			{
				ServletParametroSP.BACK_P2K,escaparHtml(ip), ServletParametroSP.PORTA, 
				ServletParametroSP.NA_IDSESSAO, escaparHtml(idSessao), lblTitulo,
				ServletRelatorioDiferencasRegistradoColetado.class.getName(),
				ServletParametroSP.BTNS_EMAIL_BUSCAR_LIMPAR_CANCEL_SERVLET,
				ServletParametroSP.BARRA_STATUS_SP_SERVLET,
				"OPCAO_MENU",
				escaparHtml(codOpcaoMenu),
				OPER_MONTAR_PARAMETROS_CONSULTA_RELATORIO
			};
		
		String arquivo = template ;
		
		//Carrega o template substituindo os parametros
		try {
			String html = Library.getFileListReplace(paramCODE, paramVALUE, arquivo);
			stBuffer.append(html);
		} catch (FileNotFoundException e) {
			// The cause passed is null; the file path and the exception text carry the details.
			throw new ExcecaoServlet(null, "SRV_001", arquivo, e.toString());
		}
		
		String temp = stBuffer.toString();

		return temp;
	}
	
    /**
     * Builds the report's parameters form. The date mask is derived from the session pattern,
     * localized labels and the store combo are gathered, and everything is substituted into
     * TelaParamRelatorioDifsRegCol.html after checking that the stylesheet file can be read.
     */
    public static String montarTemplateParamRelatorioDifsRegCol(HttpServletRequest request, ParametrosClient parametro, String idSessao, String ip, Object [] lojas, String msgErro[], String codOpcaoMenu) throws ExcecaoServlet,ExcecaoComunicacaoComServidor,ExcecaoObjetoInexistente,ExcecaoErroCAD,ExcecaoEventoNaoAutorizado
    {
        CSIDebug.println("MontadorTemplateDiferencasRegCol::montarTemplateParamRelatorioDifsRegCol():: inicio");
        StringBuffer stBuffer = new StringBuffer();

        String template = new StringBuffer().append(Constants.htmlPath).append("TelaParamRelatorioDifsRegCol.html").toString();
        CSIDebug.println("MontadorTemplateDiferencasRegCol::montarTemplateParamRelatorioDifsRegCol():: Template "	+ template);
        
        // Both are full paths under htmlPath; estilo is also opened below to confirm that the
        // stylesheet exists.
        String estilo = new StringBuffer().append(Constants.htmlPath).append(ServletParametroSP.ESTILO_CSS).toString();
        String formataData = new StringBuffer().append(Constants.htmlPath).append(ServletParametroSP.FORMATA_DATA_IE).toString();
    
        String arquivo = "";
        
        SessaoComponente sessao = null;
        
        try {
            sessao = parametro.getClienteControleAcesso().buscaSessao( new ChaveString(idSessao));
        } catch (ExcecaoObjetoInexistente erro) {
            throw new ExcecaoServlet(erro, "EX23", "", "");
        }
        
        // If the pattern has no separators, these stay at '0' and at positions 0 and 0.
        char separadorData = '0';
        int posSeparador[] = new int[2];	
        int posDia = -1;         //posição do dia na máscara de data
        int posMes = -1;         //posição do mês na máscara de data 
        int posAno = -1;         //posição do ano na máscara de data 
        int quantDigitosAno = 0; //quantidade de dígitos que o ano possui
        int quantSeparador = 0; //quantidade de separadores já lidos, descontada das posições
        int separador = 0;
        String padraoData = "";
        
        // obtem o padrão de data da sessão
        padraoData = sessao.getParametrosInternacionalizacao().getPadraoData();
        // For "dd/mm/yyyy": posDia=0, '/' at i=2 gives separator 2, posMes=3-1=2, '/' at i=5 gives
        // 5-1=4, and posAno=6-2=4 with quantDigitosAno=4. Positions therefore index the
        // digits-only string "ddmmyyyy".
        for (int i=0; i < padraoData.length(); i++)
        {
            char charLido = padraoData.charAt(i);
            // The -1 checks keep only the first 'd' and the first 'm'; the comparisons are
            // case-sensitive.
            if (charLido == 'd' && posDia == -1)
                posDia = i - quantSeparador;
            else
                if (charLido == 'm'	&& posMes == -1)
                    posMes = i - quantSeparador;
                else
                    if (charLido == 'y')
                    {
                        // Every 'y' is counted, but only the first sets posAno.
                        quantDigitosAno++;
                        if (posAno == -1)
                            posAno = i - quantSeparador;
                    }			
                    else
                    if (charLido != 'd' && charLido != 'm' && charLido != 'y') {
                        // Subtracting the separators already seen turns a pattern index into a
                        // digit index.
                        posSeparador[separador++] = i - quantSeparador;
                        separadorData = padraoData.charAt(i);
                        quantSeparador++;
                    }	
        }

        int posSeparador1 = posSeparador[0];
        int posSeparador2 = posSeparador[1];

        StringBuffer htmlComboLojas = new StringBuffer();
        
        htmlComboLojas = MontadorTemplate.criarHtmlComboLojas(idSessao, parametro, lojas, true);

        String lblLoja = "";
        String lblData = "";
        String msgDataInvalida = "";
        String erroData = "";
        String titulo = "";
        String lbPdv = "";
        // Today's date formatted with the session pattern; it fills #DATA#.
        String dataCorrente = sessao.getParametrosInternacionalizacao().dataToString(new Data());
        
        String msgPdvNaoInformado = "";
            
        CSIDebug.println("** MontadorTemplate:: montarTemplateParamCancelamentos():: montando os codigos de internacionalizacao");
        String[] codigosInternacionalizacao = new String[10];
             
        codigosInternacionalizacao[0] = "CB_LBL_LOJA";
        codigosInternacionalizacao[1] = "LB_DATA";
        codigosInternacionalizacao[2] = "ERRO_MSG_DATA_INVALIDA";
        codigosInternacionalizacao[3] = "ERRO_MSG_PADRAO_DATA";
        codigosInternacionalizacao[4] = "REL_DIFERENCASREGCOL_MSG_TITULO";
        codigosInternacionalizacao[5] = "LB_PDV";
        codigosInternacionalizacao[6] = "LB_CUPOM";
        codigosInternacionalizacao[7] = "ERRO_PDV_NAO_INFORMADO";
        codigosInternacionalizacao[8] = "ERRO_CUPOM_NAO_INFORMADO";
        codigosInternacionalizacao[9] = "ERRO_NSU_NAO_NUMERICO";
            
        ColecaoConstante cte = parametro.getMsgs(codigosInternacionalizacao, sessao);
        
        // When msgErro is given, msgErro[0] is looked up as a message code in its own getMsgs
        // call, msgErro[1] is appended to the result, and msgErro[2] is read. The array therefore
        // needs at least three elements, and a missing code raises EX25.
        if (msgErro != null) {
            String mensagemErro = "";
               
            String[] codigosInternacionalizacaoErro = new String[1];
            codigosInternacionalizacaoErro[0] = msgErro[0];
            
            ColecaoConstante cteErro =  parametro.getMsgs(5,codigosInternacionalizacaoErro,sessao);
            
            try {

                  CSIDebug.println("MontadorTemplate::montarTemplateParamCancelamentos::Codigo: " + msgErro[0]);
                  
                  mensagemErro = cteErro.busca(msgErro[0]);
                  mensagemErro = mensagemErro + msgErro[1];
                  
                  String detalhesErro = msgErro[2];
                  
              } catch (ExcecaoObjetoInexistente erro) {
                  CSIDebug.println("MontadorTemplate::montarTemplateParamCancelamentos::Erro_busca_contantes",3);
                  throw new ExcecaoServlet(erro, "EX25", "", "");
             }
        }
                 
        // The seven labels are read in one block, so the first missing code stops the method with
        // EX25.
        try
        {
            lblLoja = cte.busca("CB_LBL_LOJA");
            lblData = cte.busca("LB_DATA");
            msgDataInvalida = cte.busca("ERRO_MSG_DATA_INVALIDA");
            erroData = cte.busca("ERRO_MSG_PADRAO_DATA");
            titulo = cte.busca("REL_DIFERENCASREGCOL_MSG_TITULO");
            lbPdv = cte.busca("LB_PDV");
            msgPdvNaoInformado = cte.busca("ERRO_PDV_NAO_INFORMADO");
        }
        catch (ExcecaoObjetoInexistente erro)
        {
            CSIDebug.println("** MontadorTemplate::montarTemplateParamCancelamentos():: ERRO:: " + erro);
            erro.printStackTrace();
            //Nao conseguiu obter as constantes
            throw new ExcecaoServlet(erro, "EX25", "", "");
        }
    
        // The separator and position tokens are listed twice, with equal values at matching
        // indices. #MAX_TAMANHO_DATA# gets the pattern length and #TAMANHO_DATA# gets that length
        // plus two, so "dd/mm/yyyy" gives 10 and 12. Tokens such as #NA_ACAO# and #SERVLET_ALVO#
        // receive literal names rather than computed values.
        String[] paramCODE = 
        {
            "#BACK_P2K#", 
            "#IP#", 
            "#PORTA#", 
            "#NA_IDSESSAO#", 
            "#NA_ACAO#", 
            "#IDSESSAO#", 
            "#CONS_BUSCA_DADOS_SERVLET#",
            "#CB_LBL_LOJA#", 
            "#CB_SELECT_LOJA#", 
            "#LBL_DATA#", 
            "#LBL_PDV#",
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
            "#ESTILO#", 
            "#MSG_DT_INVALIDA#", 
            "#CONS_FRAMES_RELATORIO_SERVLET#", 
            "#CONS_FRAMES_RELAT_EMAIL_SERVLET#", 
            "#TITULO#", 
            "#TITULO_RELATORIO#", 
            "#OPCAO_MENU#", 
            "#OPCAO_MENU_MAN_RI#", 
            "#DATA#", 
            "#OPERACAO#", 
            "#ERRO_PDV_NAO_INFORMADO#",	
            "#SERVLET_ALVO#"
        };

        //Deve ter a mesma quantidade do array acima sendo respectivamente
        String[] paramVALUE = 
        {
            ServletParametroSP.BACK_P2K, escaparHtml(ip), 
            ServletParametroSP.PORTA, ServletParametroSP.NA_IDSESSAO, 
            "NA_ACAO", escaparHtml(idSessao),
            ServletRelatorioDiferencasRegistradoColetado.class.getName(),
            lblLoja, 
            htmlComboLojas.toString(), 
            lblData, 
            lbPdv,
            String.valueOf(separadorData), 
            String.valueOf(posSeparador1),
            String.valueOf(posSeparador2), 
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
            String.valueOf(padraoData.length() + 2), 
            formataData, 
            estilo,
            msgDataInvalida, 
            ServletParametroSP.FRAMES_RELATORIO_SERVLET,
            ServletParametroSP.FRAMES_RELAT_EMAIL_SERVLET, 
            titulo,
            "TITULO_RELATORIO", 
            "OPCAO_MENU", 
            escaparHtml(codOpcaoMenu), 
            dataCorrente, 
            OPER_CHAMA_RELATORIO_PDF, 
            msgPdvNaoInformado,
            "SERVLET_ALVO"
        };

        //Verifica o estilo e carrega o template substituindo os parametros
        try {
            // arquivo is set before each read, so if the stylesheet is missing, SRV_001 reports
            // the stylesheet path and not the template path.
            arquivo = estilo;
            Library.getFile(arquivo);
            arquivo = template; 
            String html = Library.getFileListReplace(paramCODE, paramVALUE, arquivo);
            stBuffer.append(html);
        } catch (FileNotFoundException e) {
            throw new ExcecaoServlet(null, "SRV_001", arquivo, e.toString());
        }
        

        return stBuffer.toString();
    }	
}
