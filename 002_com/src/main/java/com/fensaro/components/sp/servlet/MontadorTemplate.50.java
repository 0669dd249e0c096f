/*
 * Builds the HTML for two report screens: a parameter form for the general sales statement and a
 * frame page for the ABC sales report. Both methods first look up the session for the session id,
 * because getMsgs needs it to fetch localized labels. They then fill a template file by passing
 * parallel arrays of placeholder tokens and values to Library.getFileListReplace. The form method
 * also derives date-format metadata from the session's date pattern, builds merchandise-level
 * options and embeds store and group boxes. Request-supplied text (ip, session id, menu code) goes
 * through codificarHtml before insertion.
 */
package com.fensaro.components.sp.servlet;

import com.fensaro.components.client.ParametrosClient;
import com.fensaro.components.sp.servlet.grupoLojas.ServletGrupoLojas;
import com.fensaro.components.sp.servlet.util.Constants;
import com.fensaro.components.sp.servlet.util.Library;
import com.fensaro.info.datas.Data;
import com.fensaro.info.mercadologicos.NivelMercadologico;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.ColecaoConstante;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;

/*
 * Builds HTML pages for the servlet layer by filling template placeholders.
 */
public class MontadorTemplate
{
  /**
   * Stages run in order: session lookup, date pattern analysis, label lookup, level options, store
   * boxes, then a single substitution over the template. Failures become ExcecaoServlet codes:
   * EX23 for an unknown session, EX25 for the label and box block, CONS21 for the level lookup and
   * SRV_001 for a missing template.
   */
  public static String montarTemplateDadosDemonstGeralVendasR( ParametrosClient parametro, String idSessao, String ip, String codOpcaoMenu )
                                            throws ExcecaoServlet, ExcecaoComunicacaoComServidor, ExcecaoErroCAD
  {
    CSIDebug.println( "DadosDemonstGeralVendas" );
    StringBuffer stBuffer = new StringBuffer();
    // All three paths are built under Constants.htmlPath; only template is passed to
    // getFileListReplace.
    String template = new StringBuffer().append( Constants.htmlPath ).append( ServletParametroSP.TELADEMONSTGERALVENDAS ).toString();
    System.out.println( new StringBuffer().append( "Template " ).append( template ).toString());
    String estilo = new StringBuffer().append( Constants.htmlPath ).append( ServletParametroSP.ESTILO_CSS ).toString();
    System.out.println( new StringBuffer().append( "Template " ).append( estilo ).toString());
    String formataData = new StringBuffer().append( Constants.htmlPath ).append( ServletParametroSP.FORMATA_DATA_IE ).toString();
    System.out.println( new StringBuffer().append( "Template " ).append( formataData ).toString());

    String arquivo = "";
    SessaoComponente sessao = null;

    // Date-pattern metadata for the page; the positions stay -1 if the pattern lacks that part,
    // and separadorData stays '0' if it has no separator.
    char separadorData = '0';
    int posSeparador1;
    int posSeparador2;
    int[] posSeparador = new int[2];
    int posDia = -1;
    int posMes = -1;
    int posAno = -1;
    int quantDigitosAno = 0;
    int quantSeparador = 0;
    int separador = 0;
    String padraoData = "";
    try
    {
      // The session must be resolved first, since its internationalization settings supply the
      // date pattern, the label lookup and the current date string.
      sessao = parametro.getClienteControleAcesso().buscaSessao( new ChaveString( idSessao ) );
      padraoData = sessao.getParametrosInternacionalizacao().getPadraoData();
      // Scans the pattern once and records each part's first index with separators removed, i.e.
      // its position in the digits-only date. Only lowercase d, m and y count as parts; every
      // other character, uppercase included, is a separator. Example "dd/mm/yyyy": posDia 0,
      // separators at 2 and 4, posMes 2, posAno 4, quantDigitosAno 4, separadorData '/'.
      for( int i = 0; i < padraoData.length(); i++ )
      {
        char charLido = padraoData.charAt( i );
        // The -1 guards keep only the first d and m; repeated d or m letters fall through every
        // branch, because the last condition excludes d, m and y.
        if( ( charLido == 'd' ) && ( posDia == -1 ) )
          posDia = i - quantSeparador;
        else if( ( charLido == 'm' ) && ( posMes == -1 ) )
          posMes = i - quantSeparador;
        else if( charLido == 'y' )
        {
          // Counts every y, not just the first, so "yy" gives 2 and "yyyy" gives 4.
          quantDigitosAno++;
          if( posAno == -1 )
            posAno = i - quantSeparador;
        }
        else if( ( charLido != 'd' ) && ( charLido != 'm' ) && ( charLido != 'y' ) )
        {
          // The array has two slots, so a third separator throws ArrayIndexOutOfBoundsException,
          // which is not caught here. With fewer separators the unused slots stay 0. separadorData
          // keeps the last separator seen.
          posSeparador[separador++] = i - quantSeparador;
          separadorData = padraoData.charAt( i );
          quantSeparador++;
        }
      }
      posSeparador1 = posSeparador[0];
      posSeparador2 = posSeparador[1];
    }
    catch( ExcecaoObjetoInexistente erro )
    {
      CSIDebug.println( "MontadorTemplate::montarTemplateDadosDemonstGeralVendas->Erro_busca_sessao", 3 );
      throw( new ExcecaoServlet( erro, "EX23", "", "" ) );
    }
    // Twenty-three slots, of which 0 to 20 are filled, so the last two are still null when the
    // array is passed to getMsgs.
    String[] codigosInternacionalizacao = new String[ 23 ];

    String titulo = "";
    String lbData = "";
    String lbMercadologicos = "";
    String lbNivelQuebra = "";
    String lbOrdenacao = "";
    String valCodigo = "";
    String valDescricao = "";
    String valMaiorVenda = "";
    String codigo = "";
    String descricao = "";
    String maiorVenda = "";
    String btnOK = "";
    String btnCancelar = "";
    String btnAjuda = "";
    String btnEmail = "";
    String lbParametros = "";
    String lbLoja = "";
    String erroData = "";
    String erroMercFinalMenorMercInicial = "";
    String erroMercFinalInvalido = "";
    String erroMercInicialInvalido = "";
    String erroPreenchaMercInicial = "";
    String lblGruposAsso = "";
    String lblLojasAsso = "";
    String caixaGrupos = "";
    String caixaLojas = "";

    ServletGrupoLojas servGrupoLojas = new ServletGrupoLojas();

    codigosInternacionalizacao[0] = "DEMONST_GERAL_VENDAS_MSG_TITULO";
    codigosInternacionalizacao[1] = "DEMONST_GERAL_VENDAS_MSG_LBDATA";
    codigosInternacionalizacao[2] = "DEMONST_GERAL_VENDAS_MSG_LBMERCADOLOGICOS";
    codigosInternacionalizacao[3] = "DEMONST_GERAL_VENDAS_MSG_LBNIVELQUEBRA";
    codigosInternacionalizacao[4] = "DEMONST_GERAL_VENDAS_MSG_LBORDENACAO";
    codigosInternacionalizacao[5] = "DEMONST_GERAL_VENDAS_MSG_CODIGO";
    codigosInternacionalizacao[6] = "DEMONST_GERAL_VENDAS_MSG_DESCRICAO";
    codigosInternacionalizacao[7] = "DEMONST_GERAL_VENDAS_MSG_MAIORVENDA";
    codigosInternacionalizacao[8] = "DEMONST_GERAL_VENDAS_MSG_BTN_OK";
    codigosInternacionalizacao[9] = "DEMONST_GERAL_VENDAS_MSG_BTN_CANCELAR";
    codigosInternacionalizacao[10] = "DEMONST_GERAL_VENDAS_MSG_BTN_AJUDA";
    codigosInternacionalizacao[11] = "DEMONST_GERAL_VENDAS_MSG_BTN_EMAIL";

    codigosInternacionalizacao[12] = "ERRO_MSG_PADRAO_DATA";
    codigosInternacionalizacao[13] = "ERRO_MSG_MERC_FINAL_MENOR_MERC_INICIAL";
    codigosInternacionalizacao[14] = "ERRO_MSG_MERCADOLOGICO_FINAL_INVALIDO";
    codigosInternacionalizacao[15] = "ERRO_MSG_MERCADOLOGICO_INICIAL_INVALIDO";
    codigosInternacionalizacao[16]= "ERRO_MSG_PREENCHA_CAMPO_MERC_INICIAL";
    codigosInternacionalizacao[17] = "DEMONST_GERAL_VENDAS_MSG_LBPARAMETROS";
    codigosInternacionalizacao[18] = "LOJA";
    codigosInternacionalizacao[19] = "LBL_SUBGRUPOS_ASSO";
    codigosInternacionalizacao[20] = "LBL_LOJAS_ASSO";

    // All codes are fetched in one call. Any call in the following block that throws
    // ExcecaoObjetoInexistente, including the two box builders, ends the request as EX25.
    ColecaoConstante cte = parametro.getMsgs(codigosInternacionalizacao, sessao);
    try
    {
      titulo = cte.busca("DEMONST_GERAL_VENDAS_MSG_TITULO");
      lbData = cte.busca("DEMONST_GERAL_VENDAS_MSG_LBDATA");
      lbMercadologicos = cte.busca("DEMONST_GERAL_VENDAS_MSG_LBMERCADOLOGICOS");
      lbNivelQuebra = cte.busca("DEMONST_GERAL_VENDAS_MSG_LBNIVELQUEBRA");
      lbOrdenacao = cte.busca("DEMONST_GERAL_VENDAS_MSG_LBORDENACAO");
      // The ordering choices carry fixed values 5, 4 and 2 rather than looked-up text; they fill
      // #VAL_CODIGO#, #VAL_DESCRICAO# and #VAL_MAIORVENDA#.
      valCodigo = String.valueOf(5);
      valDescricao = String.valueOf(4);
      valMaiorVenda = String.valueOf(2);
      codigo = cte.busca("DEMONST_GERAL_VENDAS_MSG_CODIGO");
      descricao = cte.busca("DEMONST_GERAL_VENDAS_MSG_DESCRICAO");
      maiorVenda = cte.busca("DEMONST_GERAL_VENDAS_MSG_MAIORVENDA");
      btnOK = cte.busca("DEMONST_GERAL_VENDAS_MSG_BTN_OK");
      btnCancelar = cte.busca("DEMONST_GERAL_VENDAS_MSG_BTN_CANCELAR");
      btnAjuda = cte.busca("DEMONST_GERAL_VENDAS_MSG_BTN_AJUDA");
      btnEmail = cte.busca("DEMONST_GERAL_VENDAS_MSG_BTN_EMAIL");
      lbParametros = cte.busca("DEMONST_GERAL_VENDAS_MSG_LBPARAMETROS");
      lbLoja = cte.busca("LOJA");
      erroData = cte.busca("ERRO_MSG_PADRAO_DATA");
      erroMercFinalMenorMercInicial = cte.busca("ERRO_MSG_MERC_FINAL_MENOR_MERC_INICIAL");
      erroMercFinalInvalido = cte.busca("ERRO_MSG_MERCADOLOGICO_FINAL_INVALIDO");
      erroMercInicialInvalido = cte.busca("ERRO_MSG_MERCADOLOGICO_INICIAL_INVALIDO");
      erroPreenchaMercInicial = cte.busca("ERRO_MSG_PREENCHA_CAMPO_MERC_INICIAL");
      // Codes 19 and 20 serve both as lookup keys here and, wrapped in #, as placeholder tokens in
      // paramCODE, so renaming a code also renames its token.
      lblGruposAsso = cte.busca(codigosInternacionalizacao[19]);
      lblLojasAsso = cte.busca(codigosInternacionalizacao[20]);
      caixaGrupos = servGrupoLojas.montarCaixaGrupos(ip, idSessao, codOpcaoMenu, "", "");
      caixaLojas = servGrupoLojas.montarCaixaLojas(ip, idSessao, codOpcaoMenu, "", "");
    }
    catch( ExcecaoObjetoInexistente erro )
    {
      CSIDebug.println( "MontadorTemplate::montarTemplateDadosDemonstGeralVendas->Erro_busca_contantes", 3 );
      erro.printStackTrace();
      throw( new ExcecaoServlet( erro, "EX25", "", "" ) );
    }
    CSIDebug.println("Pega a data atual");
    // The current date is formatted with the session's own pattern, so it matches the separator
    // and position values computed above.
    String data = sessao.getParametrosInternacionalizacao().dataToString( new Data() );
    CSIDebug.println( "data: " + data );
    CSIDebug.println( "Pega conjunto de niveis mercadologicos" );
    Iterator conjNiveisMercadologico = null;
    String linha = "";
    try
    {
      // A null collection yields one placeholder option with value a. An empty collection leaves
      // linha as "", which gives a select with no options.
      Collection conj = parametro.getClienteCadastroNivelMercadologico().busca();
      CSIDebug.println( "Realizou a busca..." );
      if( conj != null )
      {
        CSIDebug.println( "conjNiveisMercadologico != null" );
        conjNiveisMercadologico = conj.iterator();
        ArrayList niveis = new ArrayList();
        CSIDebug.println( "Insere todos os niveis em um array" );
        while( conjNiveisMercadologico.hasNext() )
        {
          // Each level becomes a pair of order number as text and trimmed name, so it can be
          // sorted and rendered.
          String[] valoresNiveis = new String[ 2 ];
          NivelMercadologico nivelMercadologico = ( NivelMercadologico ) conjNiveisMercadologico.next();
          valoresNiveis[ 0 ] = String.valueOf( nivelMercadologico.getOrdemNivel() );
          valoresNiveis[ 1 ] = StringUtil.allTrim( nivelMercadologico.getNome() );
          niveis.add( valoresNiveis );
        }
        CSIDebug.println( "Ordena o array list" );
        // Sorts ascending by numeric order value; parsing the text avoids string order, where "10"
        // would come before "2".
        Collections.sort( niveis,
                          new Comparator()
        {
          public boolean equals( Object obj )
          {
            return equals( obj );
          }

          public int compare( Object obj1,
                              Object obj2 )
          {
            String[] object1 = ( String[] ) obj1;
            String[] object2 = ( String[] ) obj2;
            // Equal orders return 0, and Collections.sort is stable, so levels sharing an order
            // keep their fetched sequence.
            if( Integer.parseInt( object1[ 0 ] ) > Integer.parseInt( object2[ 0 ] ) )
            {
              return 1;
            }
            else if( Integer.parseInt( object1[ 0 ] ) < Integer.parseInt( object2[ 0 ] ) )
            {
              return -1;
            }
            return 0;
          }
        } );
        CSIDebug.println( "Monta linha" );
        for( int i = 0; i < niveis.size(); i++ )
        {
          String[] linhaValores = ( String[] ) niveis.get( i );
          // Options are concatenated with no closing tag. For example, order 2 named Secao appends
          // " <OPTION VALUE=2> 2 - Secao".
          linha = new StringBuffer().append( linha ).append( " <OPTION VALUE=" ).append( linhaValores[ 0 ] ).append( "> " ).append( linhaValores[ 0 ] ).append( " - " ).append( linhaValores[ 1 ] ).toString();
        }
      }
      else
      {
        linha = " <OPTION VALUE=a> ";
      }
    }
    catch( ExcecaoObjetoInexistente erro )
    {
      erro.printStackTrace();
      throw( new ExcecaoServlet( erro, "CONS21", "", "" ) );
    }

    /* Pega a caixa de lojas */
    StringBuffer lojasHTML = criarHtmlComboLojas(idSessao, parametro);
    CSIDebug.println("MontadorTemplate::montarTemplateDadosSaldoFinanceiro->Depois de montar o combo de lojas");

    CSIDebug.println( "Seta constantes" );

    // paramCODE and paramVALUE are parallel: token i is replaced by value i. Any insertion or
    // removal must happen at the same index in both arrays, or every later token gets the wrong
    // value.
    String[] paramCODE = new String[]{
      "#BACK_P2K#",
      "#IP#",
      "#PORTA#",
      "#NA_IDSESSAO#",
      "#IDSESSAO#",
      "#CONSULTADEMONSTGERALVENDAS_SERVLET#",
      "#TITULO#",
      "#LBDATA#",
      "#LBMERCADOLOGICOS#",
      "#DGV_MERCINICIAL#",
      "#DGV_DESC_MERCINICIAL#",
      "#DGV_MERCFINAL#",
      "#DGV_DESC_MERCFINAL#",
      "#NA_FRAME_ALVO#",
      "#LBNIVELQUEBRA#",
      "#DGV_NIVELQUEBRA#",
      "#DGV_SELECTNIVEL#",
      "#LBORDENACAO#",
      "#DGV_ORDENACAO#",
      "#VAL_CODIGO#",
      "#VAL_DESCRICAO#",
      "#VAL_MAIORVENDA#",
      "#CODIGO#",
      "#DESCRICAO#",
      "#MAIORVENDA#",
      "#BTNOK#",
      "#BTNCANCELAR#",
      "#BTNAJUDA#",
      "#BTNEMAIL#",
      "#DGV_OK#",
      "#DGV_CANCELAR#",
      "#DGV_AJUDA#",
      "#STATUS_BAR#",
      "#NA_CAMPOALVO#",
      "#FIG_BROWSER#",
      "#NA_CAMPOALVODESC#",
      "#BROWSERCONSULTAMERCADOLOGICOS_SERVLET#",
      "#MSG_MERC_FINAL_MENOR_MERC_INICIAL#",
      "#MSG_MERCADOLOGICO_FINAL_INVALIDO#",
      "#MSG_MERCADOLOGICO_INICIAL_INVALIDO#",
      "#MSG_PREENCHA_CAMPO_MERC_INICIAL#",
      "#DGV_DATA#",
      "#DATA#",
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
      "#LBPARAMETROS#",
      "#CONS_FRAMES_RELAT_EMAIL_SERVLET#",
      "#CONS_FRAMES_RELATORIO_SERVLET#",
      "#DGV_EMAIL#",
      "#SERVLET_ALVO#",
      "#TITULO_RELATORIO#",
      "#OPCAO_MENU#",
      "#COD_OPCAO_MENU#",
        "#COMBO_LOJAS#",
        "#LB_LOJA#",
        "#NA_LOJA#",
        "#" + codigosInternacionalizacao[19] + "#",
        "#" + codigosInternacionalizacao[20] + "#",
        "#GRUPOS#",
        "#LOJAS#"};

    // Only ip, idSessao and codOpcaoMenu pass through codificarHtml. The rest are looked-up
    // labels, constants or markup built in this class (status bar, level options, store combo,
    // group and store boxes) and are inserted unchanged. MAX_TAMANHO_DATA gets the pattern length
    // and TAMANHO_DATA that length plus 2, e.g. 10 and 12 for "dd/mm/yyyy".
    String[] paramVALUE = new String[]{
      ServletParametroSP.BACK_P2K,
      codificarHtml( ip ),
      ServletParametroSP.PORTA,
      ServletParametroSP.NA_IDSESSAO,
      codificarHtml( idSessao ),
      "com.fensaro.components.sp.servlet.ConsultaDemonstGeralVendasSPServletR",
      titulo,
      lbData,
      lbMercadologicos,
      "DGV_MERCINICIAL",
      "DGV_DESC_MERCINICIAL",
      "DGV_MERCFINAL",
      "DGV_DESC_MERCFINAL",
      "NA_FRAME_ALVO",
      lbNivelQuebra,
      "DGV_NIVELQUEBRA",
      linha,
      lbOrdenacao,
      "DGV_ORDENACAO",
      valCodigo,
      valDescricao,
      valMaiorVenda,
      codigo,
      descricao,
      maiorVenda,
      btnOK,
      btnCancelar,
      btnAjuda,
      btnEmail,
      "DGV_OK",
      "DGV_CANCELAR",
      "DGV_AJUDA",
      criarStatusBarHTML( parametro, idSessao ),
      ServletParametroSP.NA_CAMPOALVO,
      ServletParametroSP.FIG_BROWSER,
      ServletParametroSP.NA_CAMPOALVODESCRICAO,
      ServletParametroSP.BROWSERCONSULTAMERCADOLOGICOS_SERVLET,
      erroMercFinalMenorMercInicial,
      erroMercFinalInvalido,
      erroMercInicialInvalido,
      erroPreenchaMercInicial,
      "DGV_DATA",
      data,
      String.valueOf( separadorData ),
      String.valueOf( posSeparador1 ),
      String.valueOf( posSeparador2 ),
      String.valueOf( posDia ),
      String.valueOf( posMes ),
      String.valueOf( posAno ),
      String.valueOf( quantDigitosAno ),
      erroData,
      padraoData,
      String.valueOf( padraoData.length() ),
      String.valueOf( padraoData.length() + 2 ),
      lbParametros,
        ServletParametroSP.FRAMES_RELAT_EMAIL_SERVLET,
        ServletParametroSP.FRAMES_RELATORIO_SERVLET,
      "DGV_EMAIL",
      "SERVLET_ALVO",
      "TITULO_RELATORIO",
      "OPCAO_MENU",
      codificarHtml( codOpcaoMenu ),
        lojasHTML.toString(),
        lbLoja,
        "NA_LOJA",
        lblGruposAsso,
        lblLojasAsso,
        caixaGrupos,
        caixaLojas
      };

    CSIDebug.println( "Montador Template -> saindo..." );
    try
    {
      // The last assignment leaves arquivo holding the template path, so the SRV_001 error names
      // the template file.
      arquivo = estilo;
      arquivo = formataData;
      arquivo = template;
      // Reads the template and substitutes each token with its value. A missing file surfaces as
      // FileNotFoundException and becomes SRV_001 carrying the path and the exception text.
      String html = Library.getFileListReplace( paramCODE, paramVALUE, template );
      stBuffer.append( html );
    }
    catch( FileNotFoundException e )
    {
      throw( new ExcecaoServlet( null, "SRV_001", arquivo, e.toString() ) );
    }
    return stBuffer.toString();
  }

  /**
   * Builds the frame page for the ABC sales report from TelaFrames.html. The session only feeds
   * the title lookup; the servlet class name goes to #SERVLET# and TelaVazia.html goes to
   * #FRAME_DOWN#.
   */
  public static String montarTemplateDadosFrameABCVendasProdutoR( ParametrosClient parametro, String idSessao, String ip, String codOpcaoMenu )
                                            throws ExcecaoServlet, ExcecaoComunicacaoComServidor, ExcecaoErroCAD
  {
    CSIDebug.println( "Entrou no montarTemplateDadosFrameABCVendasProdutosR" );
    StringBuffer stBuffer = new StringBuffer();
    String template = new StringBuffer().append( Constants.htmlPath ).append( "TelaFrames.html" ).toString();
    SessaoComponente sessao = null;
    try
    {
      // Must run before getMsgs, which takes the session; an unknown id becomes EX23, as in the
      // form method.
      sessao = parametro.getClienteControleAcesso().buscaSessao( new ChaveString( idSessao ) );
    }
    catch( ExcecaoObjetoInexistente erro )
    {
      throw( new ExcecaoServlet( erro, "EX23", "", "" ) );
    }

    String[] codigosInternacionalizacao = new String[ 1 ];
    String titulo = "";
    codigosInternacionalizacao[ 0 ] = "ABC_MSG_TITULO";
    // A single code is requested; if busca cannot find ABC_MSG_TITULO, the request ends as EX25.
    ColecaoConstante cte = parametro.getMsgs( codigosInternacionalizacao, sessao );
    try
    {
      titulo = cte.busca( "ABC_MSG_TITULO" );
    }
    catch( ExcecaoObjetoInexistente erro )
    {
      CSIDebug.println( "MontadorTemplate::montarTemplateDadosFrameABCVendasProduto->Erro_busca_contantes", 3 );
      erro.printStackTrace();
      throw( new ExcecaoServlet( erro, "EX25", "", "" ) );
    }
    try
    {
      // The same parallel-array rule holds here: nine tokens matched in order by nine values.
      String[] paramCODE =
        {
        "#IP#",
        "#PORTA#",
        "#NA_IDSESSAO#",
        "#IDSESSAO#",
        "#SERVLET#",
        "#FRAME_DOWN#",
        "#TITULO#",
        "#OPCAO_MENU#",
        "#COD_OPCAO_MENU#"};

      String[] paramVALUE =
        {
        codificarHtml( ip ),
        ServletParametroSP.PORTA,
        ServletParametroSP.NA_IDSESSAO,
        codificarHtml( idSessao ),
        "com.fensaro.components.sp.servlet.DadosABCVendasProdutosSPServletR",
        "TelaVazia.html",
        titulo,
        "OPCAO_MENU",
        codificarHtml( codOpcaoMenu )};

      String html = Library.getFileListReplace( paramCODE, paramVALUE, template );
      stBuffer.append( html );
    }
    catch( FileNotFoundException e )
    {
      // The template path is reported directly, together with the exception text.
      throw( new ExcecaoServlet( null, "SRV_001", template, e.toString() ) );
    }
    return stBuffer.toString();
  }

  /**
   * Escapes the five HTML-special characters so request-supplied text can sit inside markup or
   * quoted attribute values. For example, a"b<c becomes a&quot;b&lt;c. A null input returns null,
   * which then lands in the values array as is.
   */
  private static String codificarHtml( String valor )
  {
    if( valor == null )
      return null;
    // Starts with the input length as capacity; each escape makes the output longer, and the
    // buffer grows as needed.
    StringBuffer saida = new StringBuffer( valor.length() );
    for( int i = 0; i < valor.length(); i++ )
    {
      char c = valor.charAt( i );
      switch( c )
      {
        case '&': saida.append( "&amp;" ); break;
        case '<': saida.append( "&lt;" ); break;
        case '>': saida.append( "&gt;" ); break;
        case '"': saida.append( "&quot;" ); break;
        // The single quote becomes the numeric entity &#39;, so values inside single-quoted
        // attributes are covered too.
        case '\'': saida.append( "&#39;" ); break;
        default: saida.append( c );
      }
    }
    return saida.toString();
  }
}
