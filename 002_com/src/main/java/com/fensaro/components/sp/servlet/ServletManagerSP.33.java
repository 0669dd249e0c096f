package com.fensaro.components.sp.servlet;

import com.fensaro.components.client.ParametrosClient;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.ColecaoConstante;
import com.fensaro.info.tiposGerais.DadoString;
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

public class ServletManagerSP
{

  //CARREGA OS PARAMETROS DO CLIENT PARA O SERVIDOR DE SUBCOMPONENTE
  static ParametrosClient parametros;

  /**
   * Esse método chama o montador do template de inserção dos percentuais de
   * imposto.
   *
   * @param request request do servlet
   * @param response response do servlet
   */
  public void montarAppletPercentualImposto( HttpServletRequest request, HttpServletResponse response )
  {
    CSIDebug.println( "ServletManagerSP -> montarTemplateAppletPercentualImposto -> inicio" );

    // Busca os parâmetros da requisição
    String ip = request.getParameter( "ipLocal" );
    String tipoBrowser = request.getParameter( "NA_BROWSER" );
    String idSessao = request.getParameter( ServletParametroSP.NA_IDSESSAO );

    CSIDebug.println( "ServletManagerSP -> montarTemplateAppletPercentualImposto -> idSessao = " + idSessao );

    String textoPagina = ""; //String com o html inicial
    String[] msgsErro = null; //Array com as mensagens de erro
    Throwable erroThrowable = null; //Exception que deu erro na execução do método

    try
    {
      //Mensagens que serão exibidas no templat
      CSIDebug.println( "ServletManagerSP -> montarTemplateAppletPercentualImposto -> montarTemplateAppletMercadologico" );
      final String[] codigosTelaPercentual =
      {
        "PERCENTUAL_IMPOSTO_TIT_JANELA",
        "PERCENTUAL_IMPOSTO_CODIGO",
        "PERCENTUAL_IMPOSTO_TIPO",
        "PERCENTUAL_IMPOSTO_PERCENTUAL",
        "PERCENTUAL_BOTAO_NOVO",
        "PERCENTUAL_BOTAO_BUSCA",
        "BUSCA_PERCENTUAL_POR_TIPO",
        "PERCENTUAL_INEXISTENTE",
        "PERCENTUAL_JA_EXISTE",
        "TITULO_BROWSER_PERCENTUAL",
        "TOOLTIP_BROWSER_CONSULTA"
      };
      String[] todosCodigos = criarArrayCodigos( codigosTelaPercentual ); //Concatena o array com as palavras da tela

      SessaoComponente sessao; //Sessão

      try
      {
        sessao = parametros.getClienteControleAcesso().buscaSessao( new ChaveString( idSessao ) ); //Busca a sessão
      }
      catch( ExcecaoObjetoInexistente erro )
      {
        throw new ExcecaoServlet( erro, "EX23", "", "" );
      }

      ColecaoConstante ctes = getParametros().getMsgs( todosCodigos, sessao ); //Busca a coleção de mensagens
      String nomeLoja = getConfSP().getNomeEmpresa(); //Pega o nome da empresa
      String nomeUsu = sessao.getUsuario().getNome(); //Pega o nome do usuário
      String params[] = criarParametrosApplet( sessao ); //Parâmetros do client
      boolean acessos[] = getAcessos( 35, getParametros(), sessao ); //Acessos do usuário

      //Caso não venha o tipo do browser, assume que será o IE
      if( tipoBrowser == null )
      {
        tipoBrowser = "IE";
        CSIDebug.println( "ServletManager::montarAppletFormaPercentualImposto->O TIPO DO BROWSER FOI NULO" );
      }

      //Monta texto da página
      textoPagina =
        MontadorTemplate.montarTemplateAppletPercentualImposto(
          idSessao, //Id da sessão
          todosCodigos, //Código das mensagens
          ctes, //Coleção de mensagens
          params, //Parâmetros do applet
          acessos, //Array de acessos
          nomeLoja, //Nome da empresa
          nomeUsu, //Nome do usuário
          tipoBrowser, //Tipo do browser
          ip //Ip do computador
        );
    }
    catch( ExcecaoErroCAD erro ) //Exceção próprio do CAD - controler de acesso
    {
      erro.printStackTrace(); //Imprime o erro no console

      msgsErro = new String[3]; //Cria o array com as mensagens
      msgsErro[0] = erro.getCodigoInterno(); //1. Código interno
      msgsErro[1] = erro.getComplemento(); //2. Complemento
      msgsErro[2] = criarDetalhes( erro ); //3. Detalhes
    }
    catch( ExcecaoOperacaoNaoRealizada erro )
    {
      erro.printStackTrace(); //Imprime o erro no console

      msgsErro = new String[3]; //Cria o array com as mensagens
      msgsErro[0] = erro.getCodigoMensagem(); //1. Código interno
      msgsErro[1] = erro.getComplemento(); //2. Complemento
      msgsErro[2] = erro.getDetalhe(); //3. Detalhes
    }
    catch( ExcecaoComunicacaoComServidor erro ) //Exceção de comuniccação com o servidor
    {
      erro.printStackTrace(); //Imprime o erro no console

      msgsErro = new String[3]; //Cria o array com as mensagens
      msgsErro[0] = erro.getCodigoMensagem(); //1. Código interno
      msgsErro[1] = erro.getComplemento(); //2. Complemento
      msgsErro[2] = erro.getDetalhe(); //3. Detalhes
    }
    catch( ExcecaoServlet erro ) //Exceção do servlet
    {
      erro.printStackTrace(); //Imprime o erro no console

      msgsErro = new String[3]; //Cria o array com as mensagens
      msgsErro[0] = erro.getCodigoInterno(); //1. Código interno
      msgsErro[1] = erro.getComplemento(); //2. Complemento
      msgsErro[2] = criarDetalhes( erro ); //3. Detalhes
    }
    catch( Throwable erro ) //Exceções gerais
    {
      erroThrowable = erro; //Recebe o erro
    }

    //Array que diz se os frames devem ser limpos, isso é feito caso algum erro ocorra
    boolean[] clearFrames =
    {
      false,
      false
    };

    //Caso tenha dado algum erro na execução do código, trata o mesmo e joga o erro pra tela
    if( msgsErro != null )
    {
      textoPagina = tratarErro( msgsErro, clearFrames, true, ip, idSessao );
    }
    else
    if( erroThrowable != null ) //Caso não use os erros tradicionais, utiliza o padrão do java
    {
      textoPagina = tratarErro( erroThrowable, clearFrames, true, ip, idSessao );
    }

    //Joga o html gerado e manda pra resposta pro servlet
    try
    {
      saidaResposta( textoPagina, response );
    }
    catch( IOException e )
    {
      CSIDebug.println( "ServletManagerSP -> montarTemplateAppletConfComponente -> Não consegue montar o STREAM" );
      e.printStackTrace();
    }
  }

  /**
   * Esse método chama o montador do template de inserção do plano de parcelas
   * fixas.
   *
   * @param request request do servlet
   * @param response response do servlet
   */
  public void montarAppletPlanoParcelaFixa( HttpServletRequest request, HttpServletResponse response )
  {
    // Busca os parâmetros da requisição
    String ip = request.getParameter( "ipLocal" );
    String tipoBrowser = request.getParameter( "NA_BROWSER" );
    String idSessao = request.getParameter( ServletParametroSP.NA_IDSESSAO );

    CSIDebug.println( "ServletManagerSP -> montarAppletPlanoParcelaFixa -> idSessao = " + idSessao );

    String textoPagina = ""; //String com o html inicial
    String[] msgsErro = null; //Array com as mensagens de erro
    Throwable erroThrowable = null; //Exception que deu erro na execução do método

    try
    {
      //Mensagens que serão exibidas no templat
      final String[] codigosTelaPlanoFixas =
      {
        "PLANFIX_TIT_JAN",
        "PLANV_LBDESC",
        "PLANV_LBVALMIN",
        "PLANV_LBVALMAX",
        "PLANV_LBPRCOEXEC",
        "PLANV_LBDESCO",
        "PLANV_LBENC",
        "PLANV_LBPESO",
        "PLANV_LBGER",
        "PLANV_LBHAB",
        "PLANV_LBHABI",
        "PLANV_LBPER",
        "PLANV_LBATE",
        "PLANV_LBDIA",
        "PLANV_LBMES",
        "PLANV_LBSEG",
        "PLANV_LBTER",
        "PLANV_LBQUA",
        "PLANV_LBQUI",
        "PLANV_LBSEX",
        "PLANV_LBSAB",
        "PLANV_LBDOM",
        "PLANV_LBREC",
        "PLANV_CODIGO",
        "PLANV_FORMAREC",
        "PLANV_PLANOPAG",
        "PLANV_PERCMIN",
        "PLANV_ERROTIT",
        "PLANV_ERROBOT",
        "PLANV_ERROCOD",
        "PLANV_ERRODES",
        "PLANV_ERROPESO",
        "PLANV_ERROSEMANA",
        "PLANV_ERROMES",
        "PLANV_ERROENTRADA",
        "PLANV_ERROFORMA",
        "PLANV_PERCENTUAL",
        "PLANV_VALOR",
        "LA_DESC_PLANO",
        "PLANV_BUSCAFORMA",
        "PLANV_BUSCALAYOUT",
        "PLANV_JUROS",
        "PLANV_ENTRADA",
        "PLANV_FORMASPARC",
        "PLANV_PARC",
        "PLANV_TAXAJUROS",
        "PLANV_AOMES",
        "PLANV_FATOR",
        "PLANV_BASE",
        "PLANV_CARENC",
        "PLANV_DIAS",
        "PLANV_DATAVENC",
        "PLANV_COMPROVANTE1",
        "PLANV_COMPROVANTE2",
        "PLANV_MAXPARC",
        "PLANV_FAIXAS",
        "PLANV_ADIA",
        "PLANV_PERDIAS",
        "PLANV_PARADIA",
        "PLANV_APOS",
        "PLANV_MESES",
        "PLANV_NUMEROENTRE",
        "PLANV_ERROJUROS",
        "PLANV_ERROQTDMAX",
        "PLANV_TOTAL",
        "PLANV_FINANCIADO",
        "PLANV_NAOPODEINSERIR",
        "PLANV_OK",
        "PLANV_TIT_ERRO",
        "PLANV_COL_COD_1",
        "PLANV_COL_COD_2",
        "PLANV_COL_COD_3",
        "PLANV_COL_DESC_1",
        "PLANV_COL_DESC_2",
        "PLANV_COL_DESC_3",
        "PLANFIX_DIAS2",
        "PLANFIX_MESES2",
        "PLANFIX_VENC",
        "PLANFIX_TIPO",
        "PLANFIX_DATA",
        "PLANFIX_DIAS",
        "PLANFIX_MESES",
        "RECEB_LA_PERCENTUAL_TROCO",
        "PLANFIX_ERRODIAFIXO",
        "PLANFIX_ERROPLANOFIX",
        "PLANFIX_ERRONUMPARC",
        "PLANFIX_ERROPARCELAS",
        "PLANFIX_ERROPERC",
        "PLANFIX_ERROPERCINV",
        "PLANFIX_ERROSOMAPARC",
        "PLANFIX_ERROVENC",
        "LA_BUSCAEVENTO",
        "PLAN_CHK_VALIDADE",
        "PLANO_PARCELAS_FIXAS",
        "PLANO_BOTAO_BUSCA",
        "PLANO_BOTAO_NOVO",
        "PLANO_EXISTE",
        "PLANO_INEXISTENTE",
        "LA_BUSCA_EVENTO_TIPO",
        "SPEntMn1.1.2",
        "TITULO_BROWSER_PLANO_AVISTA",
        "TITULO_BROWSER_PLANO_PARCELAS_FIXAS",
        "TITULO_BROWSER_EVENTO",
        "TITULO_BROWSER_FORMA",
        "TITULO_BROWSER_FUNCAO",
        "TITULO_BROWSER_MERCADOLOGICO",
        "TITULO_BROWSER_PRODUTO",
        "TITULO_BROWSER_USUARIO",
        "TITULO_BROWSER_LAYOUT_COMPROVANTE",
        "RECEB_TIPO",
        "RECEB_LA_PARCELAVEL",
        "PLANO_A_VISTA",
        "ERRO_PROCESSO",
        "PLANO_ERRO_VALOR_MAXIMO",
        "PLAN_LBTIPO_JUROS",
        "PLANV_ERRO_PERCENTUAL_INVALIDO",
        "LA_BUSCA_MERC_POR_DESC",
        "LA_DESC_COMP_PROD",
        "LA_COD_AUTOMACAO",
        "CONSULTA_LA_CODIGO",
        "CONSULTA_LA_DESC",
        "PLAN_MERC",
        "PLAN_PROD",
        "PLAN_ERRO_MACROOPERACAO",
        "PLAN_ERRO_MAC_INEXISTENTE",
        "HIST_CHEQUE_TAB_VALOR",
        "PLAN_TIPO_COMPONENTE",
        "LA_CODIGO_PROCESSO",
        "LA_PROCESSO",
        "LA_TIPO_COMPONENTE",
        "LA_CODIGO_TIPO_CONPONENTE",
        "PLANV_LBPROCESSOS",
        "LA_DESC_FUNC",
        "LA_NOME_USUARIO",
        "PLAN_ACESSO",
        "PLAN_LBACESSO",
        "PLAN_TEM_ACESSO",
        "PLAN_NAO_TEM_ACESSO",
        "PLAN_ACESSO_TODOS",
        "PLAN_FUNC",
        "PLAN_USER",
        "PLAN_LBMERC",
        "PLAN_LBPROD",
        "PLAN_LBFUNC",
        "PLAN_LBUSER",
        "ERRO_DATA_INICIAL_VALIDADE_PLANO",
        "ERRO_DATA_FINAL_VALIDADE_PLANO",
        "TOOLTIP_BOTAO_ADICIONA",
        "TOOLTIP_BOTAO_ADICIONA_TODOS",
        "TOOLTIP_BOTAO_REMOVE",
        "TOOLTIP_BOTAO_REMOVE_TODOS",
        "TOOLTIP_BROWSER_CONSULTA",
        "TOOLTIP_BROWSER_INTEGRATOR",
        "TOOLTIP_INCLUI_RELNN",
        "TOOLTIP_EXCLUI_RELNN",
        "PLANO_LOJA_SELECIONADA",
        "PLANO_LOJA_NAO_SELECIONADA",
        "PLANO_TAB_LOJA",
        "PLANFIX_NUM_PARCELA",
        "PLANFIX_LB_PARCELA",
        "PLANFIX_ERRO_PARCELAS_IGUAIS",
        "PLANFIX_ERRO_VENC_IGUAIS",
        "PLANFIX_ERRO_ORDEM_PARCELAS",
        "PLANFIX_ERRO_FALTA_PARCELA"
      };

      String todosCodigos[] = criarArrayCodigos( codigosTelaPlanoFixas ); //Concatena o array com as palavras da tela

      SessaoComponente sessao; //Sessão

      try
      {
        sessao = parametros.getClienteControleAcesso().buscaSessao( new ChaveString( idSessao ) ); //Busca a sessão
      }
      catch( ExcecaoObjetoInexistente erro )
      {
        throw new ExcecaoServlet( erro, "EX23", "", "" );
      }

      ColecaoConstante ctes = getParametros().getMsgs( todosCodigos, sessao ); //Busca a coleção de mensagens
      ColecaoConstante cteComponentes = getParametros().getTiposConstante( 10, sessao ); //Busca a coleção de constantes dos tipos de componente
      String nomeLoja = getConfSP().getNomeEmpresa(); //Pega o nome da empresa
      String nomeUsu = sessao.getUsuario().getNome(); //Pega o nome do usuário
      String params[] = criarParametrosApplet( sessao ); //Parâmetros do client
      ColecaoConstante cteTiposJuros = getParametros().getTiposConstante( 20, sessao ); //Array de tipos de juros
      int digMercInt[] = new int[0]; //Inicializa o array de inteiros que indica o numero de digitos do nivel mercadologico
      String digMerc[] = new String[0]; //Inicializa o array de strings que indica o numero de digitos do nivel mercadologico

      //Cria o array de strings, o array de inteiros é usado apenas para auxiliar
      try
      {
        digMercInt = getParametros().getClienteCadastroNivelMercadologico().getDigitosPorNivelMercadologico();
        digMerc = new String[digMercInt.length];

        for( int i = 0; i < digMercInt.length; i++ )
        {
          digMerc[i] = digMercInt[i] + "";
        }
      }
      catch( ExcecaoObjetoInexistente ex )
      {}

      //INICIO LOJA
      CSIDebug.println( "ServletManager::montarAppletPlanoAvista->Vai pegar as lojas" );

      //BUSCA AS LOJAS DO BANCO DE DADOS E AS ARMAZENA EM ARRAYS
      String codigosLojas[] = new String[0]; //Array de códigos das lojas
      String descricoesLojas[] = new String[0]; //Array de descrições das lojas
      int qtde = 0; //Quantidade de lojas

      try
      {
        //FAZ UMA BUSCA DAS LOJAS NO BANCO DE DADOS
        ResultQuery rqLojas = getParametros().getClienteQuery().executeQuery( "BUSCA_LOJAS", new Vector(), sessao.getParametrosInternacionalizacao() );

        qtde = rqLojas.getQtdeLines(); //Quantidade de lojas
        codigosLojas = new String[qtde]; //Inicializa o array de códigos das lojas
        descricoesLojas = new String[qtde]; //Inicializa o array de descrições das lojas

        CSIDebug.println( "ServletManager::montarAppletPlanoAvista->quantLojas=" + qtde );

        for( int i = 0; i < qtde; i++ )
        {
          codigosLojas[i] = ( (DadoString) rqLojas.getLine( i ).getDado( 0 ) ).getValor();
          descricoesLojas[i] = ( (DadoString) rqLojas.getLine( i ).getDado( 1 ) ).getValor();
        }
      }
      catch( Exception e )
      {
        e.printStackTrace();
        qtde = 0;
      }
      //FIM LOJA

      CSIDebug.println( "ServletManager::montarAppletPlanoAvista->FIM DO BUSCA LOJAS" );

      boolean acessos[] = getAcessos( 27, getParametros(), sessao ); //Acessos do usuário

      //Monta texto da página
      textoPagina =
        MontadorTemplate.montarTemplateAppletPlanoParcelaFixa(
          idSessao, //Id da sessão
          todosCodigos, //Códigos das mensagems
          ctes, //Coleção de mensagens
          cteComponentes, //Tipos de componentes
          cteTiposJuros, //Tipos de juros
          params, //Parâmetros do applet
          acessos, //Acessos do usuário
          digMerc, //Array com as quantidades de digitos do mercadologico
          nomeLoja, //Nome da empresa
          nomeUsu, //Nome do usuário
          tipoBrowser, //Tipo do browser
          ip, //Ip do computador
          codigosLojas, //Array de códigos das lojas
          descricoesLojas //Array de descrições das lojas
        );
    }
    catch( ExcecaoServlet erro ) //Se não for encontrada a sessão chama esse erro
    {
      erro.printStackTrace(); //Imprime no console a stacktrace do erro

      msgsErro = new String[3]; //Cria o array com as mensagens
      msgsErro[0] = erro.getCodigoInterno(); //1. Código interno
      msgsErro[1] = erro.getComplemento(); //2. Complemento
      msgsErro[2] = criarDetalhes( erro ); //3. Detalhes
    }
    catch( ExcecaoOperacaoNaoRealizada erro )
    {
      erro.printStackTrace(); //Imprime no console a stacktrace do erro

      msgsErro = new String[3]; //Cria o array com as mensagens
      msgsErro[0] = erro.getCodigoMensagem(); //1. Código interno
      msgsErro[1] = erro.getComplemento(); //2. Complemento
      msgsErro[2] = erro.getDetalhe(); //3. Detalhes
    }
    catch( ExcecaoErroCAD erro ) //Exceção próprio do CAD - controler de acesso
    {
      erro.printStackTrace(); //Imprime o erro no console

      msgsErro = new String[3]; //Cria o array com as mensagens
      msgsErro[0] = erro.getCodigoInterno(); //1. Código interno
      msgsErro[1] = erro.getComplemento(); //2. Complemento
      msgsErro[2] = criarDetalhes( erro ); //3. Detalhes
    }
    catch( ExcecaoComunicacaoComServidor erro ) //Exceção de comuniccação com o servidor
    {
      erro.printStackTrace(); //Imprime o erro no console

      msgsErro = new String[3]; //Cria o array com as mensagens
      msgsErro[0] = erro.getCodigoMensagem(); //1. Código interno
      msgsErro[1] = erro.getComplemento(); //2. Complemento
      msgsErro[2] = erro.getDetalhe(); //3. Detalhes
    }
    catch( Throwable erro ) //Demais exceções do java
    {
      erro.printStackTrace(); //Imprime no console a stacktrace do erro

      erroThrowable = erro; //Joga o erro na variável do throwable
    }

    //Array pra indicar se alguns frames devem ou não serem limpos, utilizado
    //em caso de algum erro durante a execução do código
    boolean[] clearFrames = new boolean[2];

    //Se houve algum erro ele trata esse erro
    if( msgsErro != null )
    {
      textoPagina = tratarErro( msgsErro, clearFrames, true, ip, idSessao );
    }
    else
    if( erroThrowable != null )
    { //Esse erro é do tipo java
      textoPagina = tratarErro( erroThrowable, clearFrames, true, ip, idSessao );
    }

    //Manda o HTML gerado para a resposta do servlet
    try
    {
      saidaResposta( textoPagina, response );
    }
    catch( IOException e )
    {
      CSIDebug.println( "ServletManagerSP -> montarAppletPlanoParcelaFixa -> Não consegue montar o STREAM" );
      e.printStackTrace(); //Imprime o erro do java
    }
  }
}
