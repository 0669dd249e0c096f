/*
 * Builds the page text for two register-closing screens, Fechamento X and Fechamento Z, and writes
 * it to the servlet response. Each handler reads the session id, local IP and browser type from
 * the request and resolves the session through the static parametros. It then gathers message
 * constants, payment-type constants, applet parameters, access flags and the payment forms from a
 * named query; the Z handler also loads a tax list. All of this goes to MontadorTemplate to
 * produce the page. Known exceptions are turned into a three-part message array, and any other
 * Throwable is kept; either one is passed to tratarErro to build an error page, which is sent
 * instead.
 */
package com.fensaro.components.sp.servlet;

import com.fensaro.components.client.ParametrosClient;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.ColecaoConstante;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tributos.IntConstantesFiguraFiscal;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.gui.dataInput.ExcecaoOperacaoNaoRealizada;
import com.fensaro.services.query.ResultQuery;
import com.fensaro.util.CSIDebug;
import java.io.IOException;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Both handlers read the static parametros field directly for the session lookup and reach every
 * other service through getParametros(). A null field causes a NullPointerException at lookup,
 * which only the outer Throwable catch handles, so the request ends with the generic error page.
 */
public class ServletManagerSP{
  
  /**
   * Static, so one value is shared by every instance and every request thread of this class.
   */
  static ParametrosClient parametros;

  /**
   *****************************************************************************
   * Executa o servlet para montar a tela de Fechamento X.
   *
   * @param request O objeto HttpServletRequest do servlet.
   * @param response O objeto HttpServletResponse do servlet.
   *****************************************************************************
   */
  public void montarAppletFechamentoX( HttpServletRequest request,
                                      HttpServletResponse response) {
    CSIDebug.println( "ServletManagerSP -> montarTemplateAppletFechamentoX -> inicio");
    // The IP is passed through unchanged to both the template and tratarErro; a missing parameter
    // arrives here as null.
    String ip = request.getParameter("ipLocal");
    String idSessao = request.getParameter(ServletParametroSP.NA_IDSESSAO);
    // If no branch writes to it, the empty string is sent. On success the template result replaces
    // it, and on any caught failure tratarErro replaces it.
    String textoPagina = "";
    // Each named catch fills this array as code, complement, details. Unknown failures go to
    // erroThrowable instead, and this array is checked first when the page is chosen.
    String[] msgsErro = null;
    Throwable erroThrowable = null;
    String tipoBrowser = request.getParameter("NA_BROWSER");
    try {
      // The same expanded array built from these keys is sent to getMsgs and handed to the
      // template together with the returned constants, so the keys and their texts travel as a
      // pair. To add a label to the screen, add its key here.
      String[] codigosTelaFechamentoX = {
        "TITULO_BROWSER_LOJA",
        "TITULO_BROWSER_FECHAMENTOX",
        "TITULO_BROWSER_USUARIO",
        "MSG_INCLUI_TABELA",
        "MSG_EXCLUI_TABELA",
        "TOOLTIP_BROWSER_INTEGRATOR",
        "TOOLTIP_BROWSER_CONSULTA",
        "FECHAMENTOX_LABEL_LOJA",
        "FECHAMENTOX_LABEL_DATA",
        "FECHAMENTOX_LABEL_PDV",
        "FECHAMENTOX_LABEL_NSU",
        "FECHAMENTOX_LABEL_OPERADOR",
        "FECHAMENTOX_LABEL_AUTORIZADOR",
        "FECHAMENTOX_LABEL_FUNDOTROCO",
        "FECHAMENTOX_LABEL_TOTALCLIENTES",
        "FECHAMENTOX_PANEL_PAGAMENTOS",
        "FECHAMENTOX_PANEL_SANGRIAS",
        "FECHAMENTOX_PANEL_OUTROS",
        "FECHAMENTOX_LABEL_TIPOPAGAMENTO",
        "FECHAMENTOX_LABEL_FORMARECEBIMENTO",
        "FECHAMENTOX_LABEL_QUANTIDADE",
        "FECHAMENTOX_LABEL_VALOR",
        "FECHAMENTOX_LABEL_TOTALPAGAMENTOS",
        "FECHAMENTOX_LABEL_QUANTIDADETOTAL",
        "FECHAMENTOX_LABEL_VALORTOTAL",
        "FECHAMENTOX_BUTTON_INCLUIR",
        "FECHAMENTOX_BUTTON_ALTERAR",
        "FECHAMENTOX_BUTTON_EXCLUIR",
        "FECHAMENTOX_BUTTON_LIMPAR",
        "FECHAMENTOX_BUTTON_CANCELAR",
        "FECHAMENTOX_BUTTON_BUSCAR",
        "FECHAMENTOX_BUTTON_NOVOCADASTRO",
        "FECHAMENTOX_LABEL_CAMPOCALCULADO",
        "FECHAMENTOX_LABEL_QTDECUPONS",
        "FECHAMENTOX_LABEL_QTDECUPONSCANCELADOS",
        "FECHAMENTOX_LABEL_QTDEITENS",
        "FECHAMENTOX_LABEL_QTDEITENSCANCELADOS",
        "FECHAMENTOX_LABEL_VALORITENSCANCELADOS",
        "FECHAMENTOX_LABEL_VALORDESCONTOS",
        "FECHAMENTOX_LABEL_VALORENCARGOS",
        "FECHAMENTOX_LABEL_SIMBOLO",
        "FECHAMENTOX_INEXISTENTE",
        "FECHAMENTOX_JA_EXISTE",
        "FECHAMENTOX_ERRO_LOJA",
        "FECHAMENTOX_LB_LOJA",
        "FECHAMENTOX_LB_DATA",
        "FECHAMENTOX_LB_PDV",
        "FECHAMENTOX_LB_NSU",
        "LA_DESC_LOJA",
        "LA_DESC_USUARIO",
        "LA_DESC_COMPONENTE",
        "TITULO_BROWSER_COMPONENTE",
        "FECHAMENTOX_LB_TIT_FORMA",
        "FECHAMENTOX_LB_TIT_QUANT",
        "FECHAMENTOX_LB_TIT_VALOR",
        "FECHAMENTOX_ERRO_DATA",
        "FECHAMENTOX_ERRO_PDV",
        "FECHAMENTOX_ERRO_OPERADOR",
        "FECHAMENTOX_ERRO_AUTORIZADOR",
        "FECHAMENTOX_LB_EXCLUIDA",
        "FECHAMENTOX_LB_CANCELADA"
      };
      String[] todosCodigos = criarArrayCodigos(codigosTelaFechamentoX);
      SessaoComponente sessao;
      try {
        // A session id with no matching session becomes ExcecaoServlet "EX23" with empty
        // complement and detail, which the first catch turns into an error page. A null idSessao
        // is still wrapped in a ChaveString and looked up.
        sessao = parametros.getClienteControleAcesso().buscaSessao(
                        new ChaveString(idSessao));
      } catch (ExcecaoObjetoInexistente erro) {
        throw new ExcecaoServlet(erro, "EX23", "", "");
      }
      ColecaoConstante ctes = getParametros().getMsgs(todosCodigos, sessao);
      // The same type argument, 15, is used for Fechamento Z, so both screens receive the same
      // payment-type constants.
      ColecaoConstante cteTiposPagamentos =  getParametros().getTiposConstante(
                        15,sessao);
      String[] params = criarParametrosApplet(sessao);    
      // The first argument is the only input that differs between the screens here: 120 for
      // Fechamento X, 89 for Fechamento Z.
      boolean[] acessos = getAcessos(
            120, 
            getParametros(), 
            sessao);
      
      // A missing NA_BROWSER parameter falls back to "IE". Only this handler logs the fallback.
      if (tipoBrowser==null){
        tipoBrowser="IE";
        System.out.println( "ServletManager::montarAppletFechamento->O TIPO DO BROWSER FOI NULO");
      } 
        
      // These start as zero-length arrays so the template still gets non-null arrays when the form
      // query fails before allocation.
      String codigosFormas[] = new String[0];
      String descricoesFormas[] = new String[0];
      String tiposFormas[] = new String[0];
      String idsFormas[] = new String[0];
      int qtde =0;
      
      // Any Exception from the query or the row copy is only printed; the page is still built. The
      // arrays keep whatever was already allocated. For example, a failure on row 3 of 5 leaves
      // length-5 arrays holding values at indices 0 and 1 and null from index 2 on.
      try{
        ResultQuery rqFormas = getParametros().getClienteQuery().executeQuery(
                  "BUSCA_IDS_FORMAS_RECEBIMENTOS",
                  new Vector(),
                  sessao.getParametrosInternacionalizacao());        
                  
       CSIDebug.println(
              "=============>>>>>>>>>ServletManagerSP::montarTemplateAppletFechamentoX->Buscando formas:" + rqFormas);
        
        // The four arrays are parallel: entry i of each comes from row i. Columns 0 to 3 map to
        // code, id, type and description.
        qtde = rqFormas.getQtdeLines();
        codigosFormas = new String[qtde];
        idsFormas = new String[qtde];
        tiposFormas = new String[qtde];
        descricoesFormas = new String[qtde];

      System.out.println( "ServletManager::montarAppletFechamentoX->quantFormas=" +qtde);
    
        for (int i=0; i<qtde;i++) {
          
            // Each cell is cast to DadoString, so a column of another type throws
            // ClassCastException, which lands in the catch below.
            codigosFormas[i] = ((DadoString)rqFormas.getLine(i).getDado(0)).getValor();
            idsFormas[i] = ((DadoString)rqFormas.getLine(i).getDado(1)).getValor();
            tiposFormas[i] = ((DadoString)rqFormas.getLine(i).getDado(2)).getValor();
            descricoesFormas[i] = ((DadoString)rqFormas.getLine(i).getDado(3)).getValor();
            System.out.println( "codForma="+ codigosFormas[i] + "  idsFormas="+idsFormas[i] + "tipoForma=" +tiposFormas[i]+
                  " descricoesFormas="+  descricoesFormas[i]);
        }
      }catch (Exception e){
        e.printStackTrace();
        qtde = 0;

      }
      // The session's number pattern is forwarded so the template can format amounts for the
      // user's locale.
      String formatoNumero =
          sessao.getParametrosInternacionalizacao().getPadraoNumero();
      textoPagina = MontadorTemplate.montarTemplateAppletFechamentoX(
                idSessao, todosCodigos, ctes, cteTiposPagamentos, 
                codigosFormas,idsFormas,tiposFormas,descricoesFormas,params,acessos,formatoNumero,tipoBrowser, ip);
    } catch (ExcecaoServlet erro) {
      erro.printStackTrace();
      msgsErro = new String[3];
      msgsErro[0] = erro.getCodigoInterno();
      msgsErro[1] = erro.getComplemento();
      msgsErro[2] = criarDetalhes(erro);
    } catch (ExcecaoErroCAD erro) {
      erro.printStackTrace();
      msgsErro = new String[3];
      msgsErro[0] = erro.getCodigoInterno();
      msgsErro[1] = erro.getComplemento();
      msgsErro[2] = criarDetalhes(erro);
    } catch (ExcecaoComunicacaoComServidor erro) {
      erro.printStackTrace();
      msgsErro = new String[3];
      msgsErro[0] = erro.getCodigoMensagem();
      msgsErro[1] = erro.getComplemento();
      msgsErro[2] = erro.getDetalhe();
    } catch (ExcecaoOperacaoNaoRealizada erro) {
      erro.printStackTrace();
      msgsErro = new String[3];
      msgsErro[0] = erro.getCodigoMensagem();
      msgsErro[1] = erro.getComplemento();
      msgsErro[2] = erro.getDetalhe();
    } catch (Throwable erro) {
      erroThrowable = erro;
    }

    // Each catch sets just one of msgsErro or erroThrowable, so at most one of the branches below
    // replaces the page text.
    boolean[] clearFrames = {false, false};
    if (msgsErro != null) {
      textoPagina =
              tratarErro(msgsErro, clearFrames, true, ip, idSessao);
    } else if (erroThrowable != null) {
      textoPagina =
              tratarErro(erroThrowable, clearFrames, true, ip, idSessao);
    }

    // A failed write is only logged. The client may then receive a partial or empty response, and
    // nothing is thrown to the caller.
    try {
      saidaResposta(textoPagina, response);
    } catch (IOException e) {
      CSIDebug.println("ServletManagerSP -> montarTemplateAppletFechamentoX -> N\u00e3o consegue montar o STREAM");
      e.printStackTrace();
    }
  }

  
  /**
   * Follows the same flow as montarAppletFechamentoX, with three differences: access flags come
   * from 89 instead of 120, the browser fallback is not logged, and a tax list built from a second
   * query plus three fixed printer situations is also sent to the template.
   */
  public void montarAppletFechamentoZ( HttpServletRequest request,
                                       HttpServletResponse response) {
    String ip = request.getParameter("ipLocal");
    String idSessao = request.getParameter(ServletParametroSP.NA_IDSESSAO);
    String textoPagina = "";
    String[] msgsErro = null;
    Throwable erroThrowable = null;
    String tipoBrowser = request.getParameter("NA_BROWSER");
    
    try {
    
      // Besides the payment labels, these keys cover the tax and fiscal-data panels. The three
      // FIGURA_SIT_* keys are also fetched one at a time below for the tax descriptions.
      String[] codigosTelaFechamentoZ = {
        "TITULO_BROWSER_LOJA",
        "TITULO_BROWSER_FECHAMENTOZ",
        "TITULO_BROWSER_USUARIO",
        "MSG_INCLUI_TABELA",
        "MSG_EXCLUI_TABELA",
        "TOOLTIP_BROWSER_INTEGRATOR",
        "TOOLTIP_BROWSER_CONSULTA",
        "FECHAMENTOZ_LABEL_LOJA",
        "FECHAMENTOZ_LABEL_DATA",
        "FECHAMENTOZ_LABEL_PDV",
        "FECHAMENTOZ_LABEL_NSU",
        "FECHAMENTOZ_LABEL_AUTORIZADOR",
        "FECHAMENTOZ_LABEL_FUNDOTROCO",
        "FECHAMENTOZ_LABEL_TOTALCLIENTES",
        "FECHAMENTOZ_PANEL_PAGAMENTOS",
        "FECHAMENTOZ_PANEL_IMPOSTOS",
        "FECHAMENTOZ_PANEL_DADOSFISCAIS",
        "FECHAMENTOZ_PANEL_SANGRIAS",
        "FECHAMENTOZ_PANEL_OUTROS",
        "FECHAMENTOZ_LABEL_TIPOPAGAMENTO",
        "FECHAMENTOZ_LABEL_FORMARECEBIMENTO",
        "FECHAMENTOZ_LABEL_QUANTIDADE",
        "FECHAMENTOZ_LABEL_VALOR",
        "FECHAMENTOZ_LABEL_TOTALPAGAMENTOS",
        "FECHAMENTOZ_LABEL_QUANTIDADETOTAL",
        "FECHAMENTOZ_LABEL_VALORTOTAL",
        "FECHAMENTOZ_BUTTON_INCLUIR",
        "FECHAMENTOZ_BUTTON_ALTERAR",
        "FECHAMENTOZ_BUTTON_EXCLUIR",
        "FECHAMENTOZ_BUTTON_LIMPAR",
        "FECHAMENTOZ_BUTTON_CANCELAR",
        "FECHAMENTOZ_BUTTON_BUSCAR",
        "FECHAMENTOZ_BUTTON_NOVOCADASTRO",
        "FECHAMENTOZ_LABEL_CAMPOCALCULADO",
        "FECHAMENTOZ_LABEL_QTDECUPONS",
        "FECHAMENTOZ_LABEL_QTDECUPONSCANCELADOS",
        "FECHAMENTOZ_LABEL_QTDEITENS",
        "FECHAMENTOZ_LABEL_QTDEITENSCANCELADOS",
        "FECHAMENTOZ_LABEL_VALORITENSCANCELADOS",
        "FECHAMENTOZ_LABEL_VALORDESCONTOS",
        "FECHAMENTOZ_LABEL_VALORENCARGOS",
        "FECHAMENTOZ_LABEL_SIMBOLO",
        "FECHAMENTOZ_INEXISTENTE",
        "FECHAMENTOZ_JA_EXISTE",
        "FECHAMENTOZ_ERRO_LOJA",
        "FECHAMENTOZ_LB_LOJA",
        "FECHAMENTOZ_LB_DATA",
        "FECHAMENTOZ_LB_PDV",
        "FECHAMENTOZ_LB_NSU",
        "LA_DESC_LOJA",
        "LA_DESC_USUARIO",
        "LA_DESC_COMPONENTE", 
        "TITULO_BROWSER_COMPONENTE",
        "FECHAMENTOZ_LB_TIT_FORMA",
        "FECHAMENTOZ_LB_TIT_QUANT",
        "FECHAMENTOZ_LB_TIT_VALOR",
        "FECHAMENTOZ_LB_TIT_IMPOSTO",
        "FECHAMENTOZ_LB_TIT_VALORBRUTO",
        "FECHAMENTOZ_LB_TIT_VALORBRUTOENCARGOS",
        "FECHAMENTOZ_LB_TIT_VALORLIQUIDO",
        "FECHAMENTOZ_LB_TIT_VALORLIQUIDOENCARGOS",
        "FECHAMENTOZ_LB_TIT_VALORPERCENTUAL",
        "FECHAMENTOZ_LABEL_TIPOIMPOSTO",
        "FECHAMENTOZ_LABEL_VALORBRUTO",
        "FECHAMENTOZ_LABEL_VALORBRUTOENCARGOS",
        "FECHAMENTOZ_LABEL_VALORLIQUIDO",
        "FECHAMENTOZ_LABEL_VALORLIQUIDOENCARGOS",
        "FECHAMENTOZ_LABEL_VALORPERCENTUAL",
        
        "FECHAMENTOZ_LABEL_REDUCAO",
        "FECHAMENTOZ_LABEL_GRANDETOTAL",
        "FECHAMENTOZ_LABEL_CODIGOPRIMEIROCUPOMFISCAL",
        "FECHAMENTOZ_LABEL_GRANDETOTALDIAANTERIOR",
        "FECHAMENTOZ_LABEL_CODIGOULTIMOCUPOMFISCAL",
        "FECHAMENTOZ_LABEL_CANCELAMENTO",
        "FECHAMENTOZ_LABEL_VENDABRUTA",
        "FECHAMENTOZ_LABEL_DESCONTOS", 
        
        "FIGURA_SIT_NAO_TRIB", 
        "FIGURA_SIT_TRIB_FONTE",     
        "FIGURA_SIT_ISENTO",
        "FECHAMENTOZ_LABEL_VALORCANCELAMENTO",

        "FECHAMENTOZ_LB_EXCLUIDA",
        "FECHAMENTOZ_LB_CANCELADA"
      };

      String[] todosCodigos = criarArrayCodigos(codigosTelaFechamentoZ);
      SessaoComponente sessao;
      try {
        // A missing session is mapped to the same "EX23" ExcecaoServlet as in Fechamento X.
        sessao = parametros.getClienteControleAcesso().buscaSessao(new ChaveString(idSessao));
      } catch (ExcecaoObjetoInexistente erro) {
        throw new ExcecaoServlet(erro, "EX23", "", "");
      }
      
      ColecaoConstante ctes = getParametros().getMsgs(todosCodigos, sessao);
      ColecaoConstante cteTiposPagamentos =  getParametros().getTiposConstante(
          15,sessao);
      String[] params = criarParametrosApplet(sessao);    
      boolean[] acessos = getAcessos(
            89, 
            getParametros(), 
            sessao);
      
      // The fallback to "IE" is the same as in Fechamento X, but no log line is written here.
      if (tipoBrowser==null) tipoBrowser="IE";
            
      String codigosFormas[] = new String[0];
      String idsFormas[] = new String[0];
      String tiposFormas[] = new String[0];
      String descricoesFormas[] = new String[0];
      int qtde =0;    
      
      // The form loading matches Fechamento X. Any Exception is printed and the arrays keep their
      // current state.
      try{
        ResultQuery rqFormas = getParametros().getClienteQuery().executeQuery(
                  "BUSCA_IDS_FORMAS_RECEBIMENTOS",                     
                  new Vector(),
                  sessao.getParametrosInternacionalizacao());
                       
        qtde = rqFormas.getQtdeLines();
        codigosFormas = new String[qtde];
        idsFormas = new String[qtde];
        tiposFormas = new String[qtde];
        descricoesFormas = new String[qtde];                   

        for (int i=0; i<qtde;i++) {          
            codigosFormas[i] = ((DadoString)rqFormas.getLine(i).getDado(0)).getValor();
            idsFormas[i] = ((DadoString)rqFormas.getLine(i).getDado(1)).getValor();
            tiposFormas[i] = ((DadoString)rqFormas.getLine(i).getDado(2)).getValor();
            descricoesFormas[i] = ((DadoString)rqFormas.getLine(i).getDado(3)).getValor();
             System.out.println( "codForma="+ codigosFormas[i] + "  idsFormas="+idsFormas[i] + "tipoForma=" + 
                 tiposFormas[i]+
                 " descricoesFormas="+  descricoesFormas[i]);
        }
      }catch (Exception e){
        e.printStackTrace();
        qtde = 0;

      }
      
      // These are parallel arrays of tax code and description, passed to the template ahead of the
      // payment-form arrays.
      String codigosImpostos[] = new String[0];
      String descricaoImpostos[] = new String[0];
      
      int qtd =0;        
      
      // A failure anywhere in this block is printed and ignored. The tax arrays stay zero-length
      // if the query itself fails, and are partly filled if the failure happens later.
      try{
        ResultQuery rqImpostos = getParametros().getClienteQuery().executeQuery(
                  "BUSCA_PERCENTUAL_POR_TIPO",                     
                  new Vector(),
                  sessao.getParametrosInternacionalizacao());
                       
        qtd = rqImpostos.getQtdeLines();
        // The query rows are followed by three fixed entries. For example, 4 rows give length-7
        // arrays: indices 0 to 3 come from the query and indices 4 to 6 from the fixed situations.
        int qtdI =qtd+3;
        
         System.out.println( "**************************************qtd********************" + qtd);
        
        codigosImpostos = new String[qtdI];
        descricaoImpostos = new String[qtdI];                  

        for (int i=0; i<qtd;i++) {          
            // Only columns 0 (code) and 2 (description) of each row are used; column 1 is skipped.
            codigosImpostos[i] = 
                ((DadoString)rqImpostos.getLine(i).getDado(0)).getValor();
            descricaoImpostos[i] = 
                ((DadoString)rqImpostos.getLine(i).getDado(2)).getValor();
        }
        
        // The descriptions below are written at the same offsets, so SITUACOES_IMPRESSORA entries
        // 0, 1 and 2 pair with the texts for FIGURA_SIT_ISENTO, FIGURA_SIT_NAO_TRIB and
        // FIGURA_SIT_TRIB_FONTE in that order. Reordering either side changes the pairing.
        codigosImpostos[qtd] = IntConstantesFiguraFiscal.SITUACOES_IMPRESSORA[0];
        codigosImpostos[qtd+1] = IntConstantesFiguraFiscal.SITUACOES_IMPRESSORA[1] ;
        codigosImpostos[qtd+2] = IntConstantesFiguraFiscal.SITUACOES_IMPRESSORA[2] ;
        
        //Colocando as informações de isento, não tributado e tributação na fonte na coleção
        
        descricaoImpostos[qtd] = 
          getParametros().getMsg("FIGURA_SIT_ISENTO", sessao);
      
        descricaoImpostos[qtd+1] = 
          getParametros().getMsg("FIGURA_SIT_NAO_TRIB", sessao);
      
        descricaoImpostos[qtd+2] = 
          getParametros().getMsg("FIGURA_SIT_TRIB_FONTE", sessao);
        
        System.out.println( "**************************************qtd********************" + qtdI);
                
      }catch (Exception e){
        e.printStackTrace();
        qtde = 0;

      }
      
    
      // As in Fechamento X, the session's number pattern goes to the template for formatting
      // amounts.
      String formatoNumero = sessao.getParametrosInternacionalizacao().getPadraoNumero();
      textoPagina = MontadorTemplate.montarTemplateAppletFechamentoZ(
                idSessao, 
                todosCodigos, 
                ctes, 
                cteTiposPagamentos, 
                codigosImpostos,
                descricaoImpostos,
                codigosFormas,
                idsFormas,
                tiposFormas,
                descricoesFormas,
                params,
                acessos,
                formatoNumero,
                tipoBrowser,
                ip);

    } catch (ExcecaoComunicacaoComServidor erro) {
      erro.printStackTrace();
      msgsErro = new String[3];
      msgsErro[0] = erro.getCodigoMensagem();
      msgsErro[1] = erro.getComplemento();
      msgsErro[2] = erro.getDetalhe();
    } catch (ExcecaoErroCAD erro) {
      erro.printStackTrace();
      msgsErro = new String[3];
      msgsErro[0] = erro.getCodigoInterno();
      msgsErro[1] = erro.getComplemento();
      msgsErro[2] = criarDetalhes( erro);
    } catch (ExcecaoServlet erro) {
      erro.printStackTrace();
      msgsErro = new String[3];
      msgsErro[0] = erro.getCodigoInterno();
      msgsErro[1] = erro.getComplemento();
      msgsErro[2] = criarDetalhes( erro);
    } catch (ExcecaoOperacaoNaoRealizada erro) {
      erro.printStackTrace();
      msgsErro = new String[3];
      msgsErro[0] = erro.getCodigoMensagem();
      msgsErro[1] = erro.getComplemento();
      msgsErro[2] = erro.getDetalhe();
    } catch (Throwable erro) {
      erroThrowable = erro;
    }
    // As in Fechamento X, msgsErro takes precedence, and at most one of the two sources is set.
    boolean[] clearFrames = {false, false};
    if (msgsErro != null) {
      textoPagina = tratarErro(msgsErro,
      clearFrames,true,ip, idSessao);
    } else if (erroThrowable != null) {
      textoPagina = tratarErro(erroThrowable, clearFrames, true, ip, idSessao);
    }

    // Unlike Fechamento X, a failed write here prints only the stack trace, with no debug message.
    try {
      saidaResposta(textoPagina, response);
    } catch (IOException e) {
      e.printStackTrace();
    }
  }
}
