/*
 * Builds the HTML for two report query screens by filling placeholder tokens in template files
 * stored under Constants.htmlPath. Each public method first looks up the session by its id and
 * fetches localized labels through getMsgs. It then builds two parallel arrays, one of tokens and
 * one of their values, and passes them with the template path to Library.getFileListReplace. The
 * sales-by-product screen also works out the date-field layout from the session's date pattern,
 * the current date and a store combo. Failures become ExcecaoServlet with code EX23 (session),
 * EX25 (messages) or SRV_001 (template file not found).
 */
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
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.util.CSIDebug;
import java.io.FileNotFoundException;

/**
 * The methods shown are all static, so callers build a page without creating an instance.
 */
public class MontadorTemplate
{
	/**
	 * Monta a tela do mapa resumo ECF
	 * @param parametro parametros do cliente
	 * @param idSessao identificador da sessao
	 * @param ip endereco do servidor
	 * @return html da tela montada
	 * @throws ExcecaoServlet
	 * @throws ExcecaoComunicacaoComServidor
	 * @throws ExcecaoErroCAD
	 */
	public static String montarTemplateDadosMapaResumoECF(ParametrosClient parametro, String idSessao, String ip) throws ExcecaoServlet, ExcecaoComunicacaoComServidor, ExcecaoErroCAD
	{
		CSIDebug.println("MontadorTemplate->montarTemplateDadosMapaResumoECF->Entrou");        
        StringBuffer stBuffer = new StringBuffer(); 
        // The base path and the screen's file name are joined directly, with no separator added
        // between them.
        String template = new StringBuffer().append(Constants.htmlPath).append(ServletParametroSP.TELAMAPARESUMOECF).toString();
        CSIDebug.println(new StringBuffer().append("MontadorTemplate:montarTemplateDadosMapaResumoECF->Template ").append(template).toString());          
        String estilo = new StringBuffer().append(Constants.htmlPath).append(ServletParametroSP.ESTILO_CSS).toString();
        String formataData = new StringBuffer().append(Constants.htmlPath).append(ServletParametroSP.FORMATA_DATA_IE).toString(); 
        String arquivo = "";
        SessaoComponente sessao = null;
        try {
        	// If the session id is unknown, the method stops here with EX23, before any messages
        	// are requested.
        	sessao = parametro.getClienteControleAcesso().buscaSessao(new ChaveString(idSessao));
        } catch(ExcecaoObjetoInexistente erro){       	
        	CSIDebug.println("MontadorTemplate::montarTemplateDadosMapaResumoECF->Erro_busca_sessao", 3);
            throw new ExcecaoServlet(erro, "EX23", "", "");            
        }
        //recebendo as mensagens de internacionalizacao //
        String[] codigosInternacionalizacao = new String[5];
        String titulo               = "";
        String lbData               = "";
        String btnOK                = "";
        String btnCancelar          = "";
        String btnAjuda             = "";

        codigosInternacionalizacao[0] = "MAPA_RESUMO_ECF_MSG_TITULO";
        codigosInternacionalizacao[1] = "MAPA_RESUMO_ECF_MSG_LBDATA";      
        codigosInternacionalizacao[2] = "MAPA_RESUMO_ECF_MSG_BTN_OK";
        codigosInternacionalizacao[3] = "MAPA_RESUMO_ECF_MSG_BTN_CANCELAR";
        codigosInternacionalizacao[4] = "MAPA_RESUMO_ECF_MSG_BTN_AJUDA"; 

        // The session found above is passed along so the messages are resolved for it. Each key
        // read back below is one of the five codes placed in the array.
        ColecaoConstante cte = parametro.getMsgs(codigosInternacionalizacao, sessao);
        // A missing key aborts the whole page with EX25. No partially labelled HTML is ever
        // returned.
        try {
        	titulo              = cte.busca("MAPA_RESUMO_ECF_MSG_TITULO");
        	lbData              = cte.busca("MAPA_RESUMO_ECF_MSG_LBDATA");
        	btnOK               = cte.busca("MAPA_RESUMO_ECF_MSG_BTN_OK");
        	btnCancelar         = cte.busca("MAPA_RESUMO_ECF_MSG_BTN_CANCELAR");
        	btnAjuda            = cte.busca("MAPA_RESUMO_ECF_MSG_BTN_AJUDA");
        } catch(ExcecaoObjetoInexistente erro){
        	CSIDebug.println("MontadorTemplate::montarTemplateDadosABCVendasProduto->Erro_busca_contantes", 3);
            erro.printStackTrace();
            throw new ExcecaoServlet(erro, "EX25", "", ""); 
        }
        // INICIO DE SETAGEM DA CONSTANTES
        final String paramCODE[]= { 
        	"#BACK_P2K#",
        	"#IP#",
        	"#PORTA#",
        	"#NA_IDSESSAO#",
        	"#IDSESSAO#",
        	"#CONSULTAMAPARESUMOECF_SERVLET#",
        	"#TITULO#",
        	"#LBDATA#",
        	"#MRECF_DIA#",
        	"#MRECF_MES#",
        	"#MRECF_ANO#",
        	"#BTNOK#",
        	"#BTNCANCELAR#",
        	"#BTNAJUDA#",
        	"#MRECF_OK#",
        	"#MRECF_CANCELAR#",
        	"#MRECF_AJUDA#",
        	"#STATUS_BAR#"
        };
                    	         
        // Values pair with paramCODE by index, with 18 entries in each array. For example, index 1
        // "#IP#" receives escaparHtml(ip). Adding a token means putting its value at the same
        // position. Quoted names such as "MRECF_DIA" are inserted literally, while the labels come
        // from the messages.
        final String paramVALUE[]= { 
        	ServletParametroSP.BACK_P2K,
        	escaparHtml(ip),
        	ServletParametroSP.PORTA,
        	ServletParametroSP.NA_IDSESSAO,
        	escaparHtml(idSessao),
			ServletParametroSP.CONSULTAMAPARESUMOECF_SERVLET,
			titulo,
			lbData,
            "MRECF_DIA",
            "MRECF_MES",
            "MRECF_ANO",
            btnOK,
            btnCancelar,
            btnAjuda,
            "MRECF_OK",
            "MRECF_CANCELAR",
            "MRECF_AJUDA",
            criarStatusBarHTML(parametro, idSessao),
        };
        
        String html = "";
        try {
            // Only the last assignment survives, so the SRV_001 error reports the template path.
            arquivo = estilo;            
            arquivo = formataData;            
            arquivo = template;            
            // Receives the template path with both arrays and returns the filled HTML. A
            // FileNotFoundException thrown from it is turned into SRV_001.
            html = Library.getFileListReplace(paramCODE, paramVALUE, template);         
            stBuffer.append(html); 
        } catch (FileNotFoundException e) {
            // The cause slot is null. The failing path and the exception text travel as message
            // arguments instead.
            throw new ExcecaoServlet(null, "SRV_001", arquivo, e.toString()); //$NON-NLS-1$
        } 
        return stBuffer.toString(); 
	}
	
	/**
	 * Builds the synthetic sales-by-product screen. Besides the localized labels, it derives the
	 * date-field layout from the session's date pattern, prefills today's date, inserts a store
	 * combo and echoes codOpcaoMenu HTML-escaped. The session, message and file failures map to
	 * the same codes as montarTemplateDadosMapaResumoECF.
	 */
	public static String montarTemplateDadosSinteticoVendasProduto(ParametrosClient parametro, String idSessao, String ip, String codOpcaoMenu) throws ExcecaoServlet, ExcecaoComunicacaoComServidor, ExcecaoErroCAD
	{
		CSIDebug.println("montarTemplateDadosSintetico");        
        StringBuffer stBuffer = new StringBuffer(); 
        String template = new StringBuffer().append(Constants.htmlPath).append(ServletParametroSP.TELASINTETICOVENDASPRODUTO).toString();
        CSIDebug.println(new StringBuffer().append("Template ").append(template).toString());          
        String estilo = new StringBuffer().append(Constants.htmlPath).append(ServletParametroSP.ESTILO_CSS).toString();
        String formataData = new StringBuffer().append(Constants.htmlPath).append(ServletParametroSP.FORMATA_DATA_IE).toString(); 
        String arquivo = "";
       
        SessaoComponente sessao = null;
        // Keeps the value '0' when the pattern contains no separator character. Both posSeparador
        // slots start at 0.
        char separadorData = '0';
        int[] posSeparador = new int[2];
        // -1 means "not yet found" and stays in the output when the pattern lacks that letter.
        // separador indexes the next free posSeparador slot.
        int posDia = -1, posMes = -1, posAno = -1, quantDigitosAno = 0, quantSeparador = 0, separador=0;

        
         //localiza dia, mes, ano e separadores no padrao de data da sessao//
		String padraoData = "";
		// These have no initializer. The later uses still compile because the catch block always
		// throws, so both are assigned on every path that gets past the try.
		int posSeparador1, posSeparador2;
        try {
        	sessao = parametro.getClienteControleAcesso().buscaSessao(new ChaveString(idSessao));
			padraoData = sessao.getParametrosInternacionalizacao().getPadraoData();
			
			// Trace for "dd/mm/yyyy": posDia=0, first separator at 2 (quantSeparador becomes 1),
			// posMes=3-1=2, second separator at 5-1=4, posAno=6-2=4, quantDigitosAno=4. All
			// positions count only non-separator characters.
			for (int i = 0; i < padraoData.length(); i++) {
            	char charLido = padraoData.charAt(i);
            	// Only the first 'd' records a position. Subtracting quantSeparador converts the
            	// index into one within the pattern with separators removed.
            	if (charLido == 'd' && posDia == -1) {
            		posDia = i - quantSeparador;            		
            	}
            	else if (charLido == 'm' && posMes == -1) {
            		posMes = i - quantSeparador;
            	}
            	else if (charLido == 'y') {
            		quantDigitosAno++;
            		if (posAno == -1) {
                		posAno = i - quantSeparador;
                	}
            	}
            	else if (charLido == 'd' || charLido == 'm' || charLido == 'y') {
            		continue;
            	}
            	else {
            		posSeparador[separador++] = i - quantSeparador;
            		separadorData = padraoData.charAt(i);
            		quantSeparador ++;
            	}
            }
            
            // With only one separator in the pattern, the second position stays 0.
            posSeparador1 = posSeparador[0];
            posSeparador2 = posSeparador[1];
		
		} catch(ExcecaoObjetoInexistente erro){       	
        	CSIDebug.println("MontadorTemplate::montarTemplateDadosABCVendasProduto->Erro_busca_sessao", 3);
            throw new ExcecaoServlet(erro, "EX23", "", "");                
           
        }

        
        //recebendo as mensagens de internacionalizacao //
        String[] codigosInternacionalizacao = new String[15];
        String titulo               = "";
        String lbData               = "";
        String lbProduto            = "";
        String btnOK                = "";
        String btnCancelar          = "";
        String btnAjuda             = "";
        String btnEmail             = "";
        String lbLoja                = "";
        String erroDataInvalida     = "";
        String erroProdutoVazio     = "";
                        

        codigosInternacionalizacao[0] = "SINTETICO_VENDAS_PROD_MSG_TITULO";
        codigosInternacionalizacao[1] = "SINTETICO_VENDAS_PROD_MSG_LBDATA";      
        codigosInternacionalizacao[2] = "SINTETICO_VENDAS_PROD_MSG_LBPRODUTO";
        codigosInternacionalizacao[3] = "SINTETICO_VENDAS_PROD_MSG_BTN_OK";
        codigosInternacionalizacao[4] = "SINTETICO_VENDAS_PROD_MSG_BTN_CANCELAR";
        codigosInternacionalizacao[5] = "SINTETICO_VENDAS_PROD_MSG_BTN_AJUDA";
        codigosInternacionalizacao[6] = "SINTETICO_VENDAS_PROD_MSG_BTN_EMAIL";
        codigosInternacionalizacao[7] = "ERRO_MSG_PADRAO_DATA";
        codigosInternacionalizacao[8] = "ERRO_MSG_PRODUTO_VAZIO";  
        codigosInternacionalizacao[9] = "LOJA";  
        

        ColecaoConstante cte = parametro.getMsgs(codigosInternacionalizacao, sessao);
        // As in the first method, any one missing key aborts with EX25.
        try {
            titulo              = cte.busca("SINTETICO_VENDAS_PROD_MSG_TITULO");
            lbData              = cte.busca("SINTETICO_VENDAS_PROD_MSG_LBDATA");
            lbProduto           = cte.busca("SINTETICO_VENDAS_PROD_MSG_LBPRODUTO");
            btnOK               = cte.busca("SINTETICO_VENDAS_PROD_MSG_BTN_OK");
            btnCancelar         = cte.busca("SINTETICO_VENDAS_PROD_MSG_BTN_CANCELAR");
            btnAjuda            = cte.busca("SINTETICO_VENDAS_PROD_MSG_BTN_AJUDA");
            btnEmail            = cte.busca("SINTETICO_VENDAS_PROD_MSG_BTN_EMAIL");
            erroDataInvalida    = cte.busca("ERRO_MSG_PADRAO_DATA");
            erroProdutoVazio    = cte.busca("ERRO_MSG_PRODUTO_VAZIO");
            lbLoja              = cte.busca("LOJA");
  
		} catch(ExcecaoObjetoInexistente erro){
        	CSIDebug.println("MontadorTemplate::montarTemplateDadosSinteticoVendasProduto->Erro_busca_contantes", 3);
            erro.printStackTrace();
            throw new ExcecaoServlet(erro, "EX25", "", "");
        }   
		
		//Pegar a data do sistema para setar no campo
		CSIDebug.println("Pega a data atual");
		// sessao is non-null here because a failed lookup already threw. The current date is
		// formatted with the session's own pattern and fills #DATA#.
		String data =  sessao.getParametrosInternacionalizacao().dataToString(new Data());
		CSIDebug.println(new StringBuffer().append("data: ").append(data).toString());
                
		// Monta os itens do combo de lojas
		StringBuffer lojasHTML = criarHtmlComboLojas(idSessao,parametro);
		CSIDebug.println("MontadorTemplate::montarTemplateDadosSaldoFinanceiro->Depois de montar o combo de lojas");

        // INICIO DE SETAGEM DA CONSTANTES
		CSIDebug.println("Seta constantes");
        final String paramCODE[]= { 
        		"#BACK_P2K#",
        		"#IP#",
        		"#PORTA#",
        	 	"#NA_IDSESSAO#",
        	 	"#IDSESSAO#",
        		"#CONSULTASINTETICOVENDASPRODUTO_SERVLET#",
        	 	"#TITULO#",
        	 	"#LBDATA#",
        	 	"#LBPRODUTO#",
        	 	"#SVP_PRODUTO#",
        	 	"#SVP_DESC_PRODUTO#",
        	 	"#BTNOK#",
        	 	"#BTNCANCELAR#",
        	 	"#BTNAJUDA#",
        	 	"#SVP_OK#",
        	 	"#SVP_CANCELAR#",
        	 	"#SVP_AJUDA#",
        	 	"#STATUS_BAR#",
				"#NA_CAMPOALVO#", 
				"#FIG_BROWSER#",
				"#NA_CAMPOALVODESC#",
				"#BROWSERCONSULTAPRODUTOS_SERVLET#",
				"#MSG_PRODUTO_VAZIO#",	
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
	            "#SVP_DATA#",
	            "#DATA#",
        	 	"#NA_FRAME_ALVO#",
     	 		"#BTNEMAIL#",
     	 		"#CONS_FRAMES_RELAT_EMAIL_SERVLET#",
     	 		"#CONS_FRAMES_RELATORIO_SERVLET#",
     	 		"#SVP_EMAIL#",
        	 	"#SERVLET_ALVO#",
        	 	"#TITULO_RELATORIO#",
        	 	"#OPCAO_MENU#",
        	 	"#COD_OPCAO_MENU#",
        	 	"#COMBO_LOJAS#",
				"#LB_LOJA#",
	            "#NA_LOJA#"				
        };
              
        // 48 entries, aligned by index with paramCODE. #MAX_TAMANHO_DATA# receives the pattern
        // length and #TAMANHO_DATA# receives length + 2, so "dd/mm/yyyy" gives 10 and 12. The
        // parsed positions and separator are sent as text.
        final String paramVALUE[]= {
        		ServletParametroSP.BACK_P2K,
        		escaparHtml(ip),
        		ServletParametroSP.PORTA,
        		ServletParametroSP.NA_IDSESSAO,
        		escaparHtml(idSessao),
        		ServletParametroSP.CONSULTASINTETICOVENDASPRODUTO_SERVLET,
        		titulo,
        		lbData,
        		lbProduto,
        		"SVP_PRODUTO",
        		"SVP_DESC_PRODUTO",
        		btnOK,
        		btnCancelar,
        		btnAjuda,
        		"SVP_OK",
        		"SVP_CANCELAR",
        		"SVP_AJUDA",
        		criarStatusBarHTML(parametro, idSessao),
				ServletParametroSP.NA_CAMPOALVO, 
				ServletParametroSP.FIG_BROWSER,
				ServletParametroSP.NA_CAMPOALVODESCRICAO,
				ServletParametroSP.BROWSERCONSULTAPRODUTOS_SERVLET,
				erroProdutoVazio,
				String.valueOf(separadorData),
				String.valueOf(posSeparador1),
				String.valueOf(posSeparador2),
				String.valueOf(posDia),
				String.valueOf(posMes),
				String.valueOf(posAno),
				String.valueOf(quantDigitosAno),
				erroDataInvalida,
				padraoData,
				String.valueOf(padraoData.length()),
				String.valueOf(padraoData.length() + 2),
				"SVP_DATA",
				data,
				"NA_FRAME_ALVO",
        		btnEmail,
        		ServletParametroSP.FRAMES_RELAT_EMAIL_SERVLET,
        		ServletParametroSP.FRAMES_RELATORIO_SERVLET,
        		"SVP_EMAIL",
        		"SERVLET_ALVO",
        		"TITULO_RELATORIO",
        		"OPCAO_MENU",
   				escaparHtml(codOpcaoMenu),
   				lojasHTML.toString(),
   				lbLoja,
   				"NA_LOJA"
        };  	         
        CSIDebug.println("Montador Template -> Saindo...");
        String html = "";
        try {
            arquivo = estilo;         
            arquivo = formataData;            
            // As before, arquivo ends up holding the template path used in the SRV_001 error.
            arquivo = template;            
            html = Library.getFileListReplace(paramCODE, paramVALUE, template);         
            stBuffer.append(html); 
        } catch (FileNotFoundException e) {
            throw new ExcecaoServlet(null, "SRV_001", arquivo, e.toString()); //$NON-NLS-1$
        } 
        return stBuffer.toString();          
	}

	/**
	 * Replaces the five characters &, <, >, " and ' with their HTML entities and copies every
	 * other character unchanged. Only ip, idSessao and codOpcaoMenu are passed through it before
	 * insertion.
	 */
	private static String escaparHtml(String valor)
	{
		// Null input returns null rather than throwing, so the placeholder value is null in that
		// case.
		if (valor == null) {
			return null;
		}
		StringBuffer sb = new StringBuffer(valor.length());
		for (int i = 0; i < valor.length(); i++) {
			char c = valor.charAt(i);
			// Each character is handled on its own, so "a<b&c" becomes "a&lt;b&amp;c". Because '&'
			// is one of the cases, text that already holds an entity is escaped again.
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
