/*
 * Builds the HTML pages for three report frame screens and the receipts management data-entry
 * screen by filling "#NAME#" placeholders in template files read from Constants.htmlPath. Each
 * builder first looks up the caller's session from idSessao, then fetches its localized texts for
 * that session through parametro.getMsgs and cte.busca. It then pairs a placeholder array with a
 * value array of the same order and hands both to Library.getFileListReplace. A missing session
 * becomes ExcecaoServlet "EX23", a missing message "EX25", and an unreadable template "SRV_001".
 * Values passed in by the caller (ip, idSessao, codOpcaoMenu) go through escaparHtml before
 * insertion.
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

/*
 * Builds the HTML templates for several report frames and the general receipts screen,
 * filling in placeholders with messages, dates, store lists and status bar markup.
 */
public class MontadorTemplate
{

  /**
   * Produces the frame page for the ABC sales-by-product report: TelaFrames.html with the report
   * servlet as target, TelaVazia.html as the lower frame and the localized title.
   */
  public static String montarTemplateDadosFrameABCVendasProduto(ParametrosClient parametro, String idSessao, String ip, String codOpcaoMenu) throws ExcecaoServlet, ExcecaoComunicacaoComServidor, ExcecaoErroCAD
  {
	CSIDebug.println("Entrou no montarTemplateApplet");
    StringBuffer stBuffer = new StringBuffer();
    // All three frame builders share this one template and differ only in the servlet constant and
    // the title message key.
    String template = new StringBuffer().append(Constants.htmlPath).append("TelaFrames.html").toString();
    SessaoComponente sessao = null;

    try
    {
      // The session is needed for getMsgs below, so a failed lookup stops the method here with
      // code "EX23" before any text is fetched.
      sessao = parametro.getClienteControleAcesso().buscaSessao(new ChaveString(idSessao));
    }
    catch(ExcecaoObjetoInexistente erro)
    {
      throw new ExcecaoServlet(erro, "EX23","","");
    }
    String[] codigosInternacionalizacao = new String[1];
    String titulo = "";
    codigosInternacionalizacao[0] = "ABC_MSG_TITULO";

    // Only one key is requested, so busca must find exactly that key or the method fails with
    // "EX25".
    ColecaoConstante cte = parametro.getMsgs(codigosInternacionalizacao, sessao);
    try
    {
      titulo = cte.busca("ABC_MSG_TITULO");
    }
    catch(ExcecaoObjetoInexistente erro)
    {
      CSIDebug.println("MontadorTemplate::montarTemplateDadosFrameABCVendasProduto->Erro_busca_contantes",3);
        erro.printStackTrace();
      throw new ExcecaoServlet(erro, "EX25","","");
    }

    try
    {
        // Placeholders and values are matched by index, so both arrays must keep the same length
        // and order. Inserting an entry in one without the other shifts every later substitution.
        String paramCODE[] = {
            	"#IP#",
            	"#PORTA#",
            	"#NA_IDSESSAO#",
            	"#IDSESSAO#",
            	"#SERVLET#",
            	"#FRAME_DOWN#",
            	"#TITULO#",
            	"#OPCAO_MENU#",
            	"#COD_OPCAO_MENU#"
            };

	    // ip, idSessao and codOpcaoMenu come from the caller and are escaped so quotes or angle
	    // brackets cannot break the markup. Constants and the looked-up title are inserted as they
	    // are.
	    String paramVALUE[] = {
	    		escaparHtml(ip),
            	ServletParametroSP.PORTA,
            	ServletParametroSP.NA_IDSESSAO,
            	escaparHtml(idSessao),
            	ServletParametroSP.VENDAABCVENDASPRODUTO_SERVLET,
            	"TelaVazia.html",
            	titulo,
            	"OPCAO_MENU",
            	escaparHtml(codOpcaoMenu)
      	};
	    // Returns the whole template text with each code replaced by the value at the same index.
	    String html = Library.getFileListReplace(paramCODE, paramVALUE, template);

	    stBuffer.append(html);
    }
    catch(FileNotFoundException e)
    {
      // The template path is passed into the exception so the error names the file that could not
      // be opened.
      throw new ExcecaoServlet(null, "SRV_001", template, e.toString());
    }

    return stBuffer.toString();
  }
  
  
  /**
   * Same steps as the ABC builder, but the page targets the general sales statement servlet and
   * uses the DEMONST_GERAL_VENDAS title message.
   */
  public static String montarTemplateDadosFrameDemonstGeralVendas(ParametrosClient parametro, String idSessao, String ip, String codOpcaoMenu) throws ExcecaoServlet, ExcecaoComunicacaoComServidor, ExcecaoErroCAD
  {
    CSIDebug.println("Entrou no montarTemplateApplet");
    StringBuffer stBuffer = new StringBuffer();
    String template = new StringBuffer().append(Constants.htmlPath).append("TelaFrames.html").toString();
    SessaoComponente sessao = null;

    try
    {
      sessao = parametro.getClienteControleAcesso().buscaSessao(new ChaveString(idSessao));
    }
    catch(ExcecaoObjetoInexistente erro)
    {
      throw new ExcecaoServlet(erro, "EX23","","");
    }
    String[] codigosInternacionalizacao = new String[1];
    String titulo = "";
    codigosInternacionalizacao[0] = "DEMONST_GERAL_VENDAS_MSG_TITULO";

    ColecaoConstante cte = parametro.getMsgs(codigosInternacionalizacao, sessao);
    try
    {
        titulo = cte.busca("DEMONST_GERAL_VENDAS_MSG_TITULO");
    }
    catch(ExcecaoObjetoInexistente erro)
    {
      CSIDebug.println("MontadorTemplate::montarTemplateDadosFrameDemonstGeralVendas->Erro_busca_contantes",3);
        erro.printStackTrace();
      throw new ExcecaoServlet(erro, "EX25","","");
    }

    try
    {
        String paramCODE[] = {
            	"#IP#",
            	"#PORTA#",
            	"#NA_IDSESSAO#",
            	"#IDSESSAO#",
            	"#SERVLET#",
            	"#FRAME_DOWN#",
            	"#TITULO#",
            	"#OPCAO_MENU#",
            	"#COD_OPCAO_MENU#"
            };

	    String paramVALUE[] = {
	    		escaparHtml(ip),
            	ServletParametroSP.PORTA,
            	ServletParametroSP.NA_IDSESSAO,
            	escaparHtml(idSessao),
            	ServletParametroSP.DEMONSTGERALVENDAS_SERVLET,
            	"TelaVazia.html",
            	titulo,
            	"OPCAO_MENU",
            	escaparHtml(codOpcaoMenu)
      	};
	    String html = Library.getFileListReplace(paramCODE, paramVALUE, template);

	    stBuffer.append(html);
    }
    catch(FileNotFoundException e)
    {
      throw new ExcecaoServlet(null, "SRV_001", template, e.toString());
    }

    return stBuffer.toString();
  }
	
  
  /**
   * Same steps as the other frame builders, but the page targets the synthetic sales-by-product
   * servlet and uses the SINTETICO_VENDAS_PROD title message.
   */
  public static String montarTemplateDadosFrameSinteticoVendasProduto(ParametrosClient parametro, String idSessao, String ip, String codOpcaoMenu) throws ExcecaoServlet, ExcecaoComunicacaoComServidor, ExcecaoErroCAD
  {
    CSIDebug.println("MontadorTemplate::montarTemplateDadosFrameSinteticoVendasProduto->inicio");
    StringBuffer stBuffer = new StringBuffer();
    String template = new StringBuffer().append(Constants.htmlPath).append("TelaFrames.html").toString();
    SessaoComponente sessao = null;

    try
    {
      sessao = parametro.getClienteControleAcesso().buscaSessao(new ChaveString(idSessao));
    }
    catch(ExcecaoObjetoInexistente erro)
    {
      throw new ExcecaoServlet(erro, "EX23","","");
    }
    String[] codigosInternacionalizacao = new String[1];
    String titulo = "";
    codigosInternacionalizacao[0] = "SINTETICO_VENDAS_PROD_MSG_TITULO";

    ColecaoConstante cte = parametro.getMsgs(codigosInternacionalizacao, sessao);
    try
    {
      titulo = cte.busca("SINTETICO_VENDAS_PROD_MSG_TITULO");
    }
    catch(ExcecaoObjetoInexistente erro)
    {
      CSIDebug.println("MontadorTemplate::montarTemplateDadosFrameSinteticoVendasProduto->Erro_busca_contantes",3);
        erro.printStackTrace();
      throw new ExcecaoServlet(erro, "EX25","","");
    }

    try
    {
        String paramCODE[] = {
            	"#IP#",
            	"#PORTA#",
            	"#NA_IDSESSAO#",
            	"#IDSESSAO#",
            	"#SERVLET#",
            	"#FRAME_DOWN#",
            	"#TITULO#",
            	"#OPCAO_MENU#",
            	"#COD_OPCAO_MENU#"
            };

	    String paramVALUE[] = {
	    		escaparHtml(ip),
            	ServletParametroSP.PORTA,
            	ServletParametroSP.NA_IDSESSAO,
            	escaparHtml(idSessao),
            	ServletParametroSP.SINTETICOVENDASPRODUTO_SERVLET,
            	"TelaVazia.html",
            	titulo,
            	"OPCAO_MENU",
            	escaparHtml(codOpcaoMenu)
      	};
	    String html = Library.getFileListReplace(paramCODE, paramVALUE, template);

	    stBuffer.append(html);
    }
    catch(FileNotFoundException e)
    {
      throw new ExcecaoServlet(null, "SRV_001", template, e.toString());
    }

    return stBuffer.toString();
  }

  // Template para entrada de dados do formulario de gerencial de recebimento
    public static String montarTemplateDadosGerencialRecebimento(ParametrosClient parametro, String idSessao, String ip, String codOpcaoMenu)throws ExcecaoServlet, ExcecaoComunicacaoComServidor, ExcecaoErroCAD
    {
      // Fills the receipts form with localized labels, today's date in both date fields, a store
      // combo, a status bar and a description of the session's date pattern for client-side
      // checks.
      CSIDebug.println("MontadorTemplate:montarTemplateDadosGerencialRecebimento->inicio");
      StringBuffer stBuffer = new StringBuffer();
      String template = new StringBuffer().append(Constants.htmlPath).append(ServletParametroSP.TELAGERENCIALRECEBIMENTO).toString();
      CSIDebug.println(new StringBuffer().append("MontadorTemplate:montarTemplateDadosGerencialRecebimento->Template ").append(template).toString());
      String estilo  = new StringBuffer().append(Constants.htmlPath).append(ServletParametroSP.ESTILO_CSS).toString();
      String formataData  = new StringBuffer().append(Constants.htmlPath).append(ServletParametroSP.FORMATA_DATA_IE).toString();
      String arquivo = "";
      SessaoComponente sessao = null;
      // These hold the layout of the date pattern worked out below. Positions count characters
      // with the separators removed, and -1 means the letter was not found.
      char separadorData = '0';
      int[] posSeparador= new int[2];
      int posDia=-1;
      int posMes=-1;
      int posAno=-1;
      int quantDigitosAno=0;
      int quantSeparador=0;
      int separador=0;
      String padraoData="";
      int posSeparador1, posSeparador2;
            try
              {
                sessao = parametro.getClienteControleAcesso().buscaSessao(new ChaveString(idSessao));
                // The date pattern read from the session's internationalization settings drives
                // both the position scan and the PADRAO_DATA and size placeholders.
                padraoData = sessao.getParametrosInternacionalizacao().getPadraoData();
                // Localiza dia, mes, ano e separadores no padrao de data da sessao
                for(int i=0; i<padraoData.length(); i++)
                {
                    char charLido = padraoData.charAt(i);

                    // Only the first 'd' and the first 'm' set a position. Later repeats match
                    // none of the branches, because the final branch excludes d, m and y.
                    if((charLido == 'd') && (posDia == -1))
                    {
                        posDia = i - quantSeparador;
                    }
                     else
                    if(charLido == 'm' && (posMes == -1))
                    {
                        posMes = i - quantSeparador;
                    }
                     else
                    if(charLido == 'y')
                    {
                    	// Every 'y' adds to the year digit count, but only the first one sets
                    	// posAno. For "dd/mm/yyyy" the count ends at 4.
                    	quantDigitosAno++;
                        if(posAno==-1)
                        {
                        	posAno = i - quantSeparador;
                        }
                    }else
                    if(charLido!='d' && charLido!='m' && charLido!='y')
                    {
                        // Any other character counts as a separator, and its position is also
                        // taken with earlier separators removed. Only two slots exist, so a third
                        // separator raises ArrayIndexOutOfBoundsException. If the pattern has
                        // fewer than two, the unused slots stay 0. separadorData keeps the last
                        // separator seen. Tracing "dd/mm/yyyy" gives posDia 0, separators at 2 and
                        // 4, posMes 2 and posAno 4.
                        posSeparador[separador++] = i - quantSeparador;
                        separadorData = padraoData.charAt(i);
                        quantSeparador++;
                    }
                }
                // These are assigned inside the try block. The catch always throws, so they are
                // definitely assigned when the code after the try uses them.
                posSeparador1 = posSeparador[0];
                posSeparador2 = posSeparador[1];
              } catch(ExcecaoObjetoInexistente erro)
                {
                    // A missing session is reported with "EX23", the same code the frame builders
                    // use.
                    CSIDebug.println("MontadorTemplate::montarTemplateDadosABCVendasProduto->Erro_busca_sessao",3);
                    throw new ExcecaoServlet(erro, "EX23","","");
                }
            // The eleven keys fetched here match the eleven busca calls below. A key added to one
            // list but not the other either goes unfetched or makes busca fail with "EX25".
            String[] codigosInternacionalizacao  = new String[11];
            String titulo                        = "";
            String lbPeriodo                     = "";
            String lbA                           = "";
            String btnGrafico                    = "";
            String btnRelatorio                  = "";
            String btnCancelar                   = "";
            String btnAjuda                      = "";
            String btnEmail						 = "";
            String lbLoja						 = "";
            String erroDataFinalAnteriorDataInicial = "";
            String erroData		 = "";
            codigosInternacionalizacao[0]        = "GER_RECEBIMENTO_MSG_TITULO";
            codigosInternacionalizacao[1]        = "GER_RECEBIMENTO_MSG_LBPERIODO";
            codigosInternacionalizacao[2]        = "GER_RECEBIMENTO_MSG_LBA";
            codigosInternacionalizacao[3]        = "GER_RECEBIMENTO_MSG_BTN_GRAFICO";
            codigosInternacionalizacao[4]        = "GER_RECEBIMENTO_MSG_BTN_CANCELAR";
            codigosInternacionalizacao[5]        = "GER_RECEBIMENTO_MSG_BTN_AJUDA";
            codigosInternacionalizacao[6]        = "GER_RECEBIMENTO_MSG_BTN_EMAIL";
            codigosInternacionalizacao[7]        = "ERRO_MSG_DATA_FINAL_ANTERIOR_DATA_INICIAL";
            codigosInternacionalizacao[8]        = "GER_RECEBIMENTO_MSG_BTN_RELATORIO";
            codigosInternacionalizacao[9]        = "ERRO_MSG_PADRAO_DATA";
            codigosInternacionalizacao[10]       = "LOJA";
            ColecaoConstante cte                 = parametro.getMsgs(codigosInternacionalizacao, sessao);
            try
              {
                titulo    = cte.busca("GER_RECEBIMENTO_MSG_TITULO");
                lbPeriodo = cte.busca("GER_RECEBIMENTO_MSG_LBPERIODO");
                lbA       = cte.busca("GER_RECEBIMENTO_MSG_LBA");
                btnGrafico    = cte.busca("GER_RECEBIMENTO_MSG_BTN_GRAFICO");
                btnRelatorio  = cte.busca("GER_RECEBIMENTO_MSG_BTN_RELATORIO");
                btnCancelar   = cte.busca("GER_RECEBIMENTO_MSG_BTN_CANCELAR");
                btnAjuda      = cte.busca("GER_RECEBIMENTO_MSG_BTN_AJUDA");
                btnEmail	  = cte.busca("GER_RECEBIMENTO_MSG_BTN_EMAIL");
                erroDataFinalAnteriorDataInicial = cte.busca("ERRO_MSG_DATA_FINAL_ANTERIOR_DATA_INICIAL");
                erroData				= cte.busca("ERRO_MSG_PADRAO_DATA");
                lbLoja					= cte.busca("LOJA");
              } catch(ExcecaoObjetoInexistente erro)
                {
                    CSIDebug.println("MontadorTemplate::montarTemplateDadosABCVendasProduto->Erro_busca_contantes",3);
                    erro.printStackTrace();
                    throw new ExcecaoServlet(erro, "EX25","","");
                }



            //Pega a data atual
            CSIDebug.println("Pega a data atual");
            // Today's date, formatted by the session's pattern, becomes the default for both the
            // initial and the final date fields.
            String data = sessao.getParametrosInternacionalizacao().dataToString(new Data());
            CSIDebug.println(new StringBuffer().append("data: ").append(data).toString());
            // The store combo markup is built before substitution so its string can fill
            // #COMBO_LOJAS#.
            StringBuffer lojasHTML = criarHtmlComboLojas(idSessao, parametro);
            CSIDebug.println("MontadorTemplate::montarTemplateDadosSaldoFinanceiro->Depois de montar o combo de lojas");
            //Seta constantes
          	CSIDebug.println("Seta constantes");
            try
              {
                // Codes and values pair up by index, as in the frame builders. Keep this list
                // aligned with paramVALUE entry by entry; there are 48 of each.
                String[] paramCODE =
                {
                	"#BACK_P2K#",
                	"#IP#",
                	"#PORTA#",
                	"#NA_IDSESSAO#",
                	"#IDSESSAO#",
                	"#CONSULTAGERENCIALRECEBIMENTO_SERVLET#",
                	"#TITULO#",
                	"#LBPERIODO#",
                	"#CGR_DATA_INICIAL#",
                	"#CGR_DATA_FINAL#",
                	"#DATAINICIAL#",
                	"#DATAFINAL#",
                	"#LBA#",
                	"#BTNGRAFICO#",
                	"#BTNRELATORIO#",
                	"#BTNCANCELAR#",
                	"#BTNAJUDA#",
                	"#CGR_GRAFICO#",
                	"#CGR_RELATORIO#",
                	"#CGR_CANCELAR#",
                	"#CGR_AJUDA#",
                	"#STATUS_BAR#",
                	"#ERRO_DATA_INICIAL_MAIOR_DATA_FINAL#",
                	"#NA_ACAO#",
                	"#GERAR_RELATORIO#",
                	"#GERAR_GRAFICO#",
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
                	"#BTNEMAIL#",
         		    "#CONS_FRAMES_RELAT_EMAIL_SERVLET#",
         		    "#CONS_FRAMES_RELATORIO_SERVLET#",
         		    "#CGR_EMAIL#",
         		    "#SERVLET_ALVO#",
         		    "#TITULO_RELATORIO#",
         		    "#OPCAO_MENU#",
         		    "#COD_OPCAO_MENU#",
         		    "#COMBO_LOJAS#",
         		    "#LB_LOJA#",
         		    "#NA_LOJA#"
                };



                // Several values are literal field or action names such as "CGR_DATA_INICIAL" and
                // "NA_ACAO". TAMANHO_DATA gets the pattern length (10 for "dd/mm/yyyy") and
                // MAX_TAMANHO_DATA gets that length plus 2 (12).
                String[] paramVALUE =
                {
                	ServletParametroSP.BACK_P2K,
                	escaparHtml(ip),
                	ServletParametroSP.PORTA,
                	ServletParametroSP.NA_IDSESSAO,
                	escaparHtml(idSessao),
                	ServletParametroSP.CONSULTAGERENCIALRECEBIMENTO_SERVLET,
                	titulo,
                	lbPeriodo,
                	"CGR_DATA_INICIAL",
                	"CGR_DATA_FINAL",
                	data,
                	data,
                	lbA,
                	btnGrafico,
                	btnRelatorio,
                	btnCancelar,
                	btnAjuda,
                	"CGR_GRAFICO",
                	"CGR_RELATORIO",
                	"CGR_CANCELAR",
                	"CGR_AJUDA",
                	criarStatusBarHTML(parametro,idSessao),
                	erroDataFinalAnteriorDataInicial,
                	"NA_ACAO",
                	"CONS_GERAR_RELATORIO",
                	"CONS_GERAR_GRAFICO",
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
                	btnEmail,
               		ServletParametroSP.FRAMES_RELAT_EMAIL_SERVLET,
               		ServletParametroSP.FRAMES_RELATORIO_SERVLET,
                   	"CGR_EMAIL",
                   	"SERVLET_ALVO",
                   	"TITULO_RELATORIO",
                   	"OPCAO_MENU",
         		    escaparHtml(codOpcaoMenu),
         		   	lojasHTML.toString(),
         		   	lbLoja,
         		    "NA_LOJA"
                };



                CSIDebug.println("Montador Template -> Saindo...");
                arquivo = estilo;
                arquivo = formataData;
                arquivo = template;
                // The receipts screen template is the only file read here, so
                // FileNotFoundException comes from this call.
                String html = Library.getFileListReplace(paramCODE, paramVALUE, template);
                stBuffer.append(html);
              } catch(FileNotFoundException e)
                {
                  throw new ExcecaoServlet(null, "SRV_001", arquivo, e.toString());
                }
                return stBuffer.toString();
    }

    /**
     * Replaces the five characters that carry meaning in HTML markup and attribute values with
     * entities, and copies all other characters unchanged. For example, a<"b" becomes
     * a&lt;&quot;b&quot;.
     */
    private static String escaparHtml(String valor)
    {
      // A null input comes back as null rather than an empty string, so callers get what
      // getFileListReplace does with a null value.
      if(valor == null)
      {
        return null;
      }
      // The buffer is sized to the input length. It only grows when escapes make the output
      // longer.
      StringBuffer sb = new StringBuffer(valor.length());
      for(int i=0; i<valor.length(); i++)
      {
        char c = valor.charAt(i);
        switch(c)
        {
          case '&': sb.append("&amp;"); break;
          case '<': sb.append("&lt;"); break;
          case '>': sb.append("&gt;"); break;
          case '"': sb.append("&quot;"); break;
          // The single quote becomes the numeric entity &#39; so values placed inside
          // single-quoted attributes stay closed.
          case '\'': sb.append("&#39;"); break;
          default: sb.append(c);
        }
      }
      return sb.toString();
    }
}
