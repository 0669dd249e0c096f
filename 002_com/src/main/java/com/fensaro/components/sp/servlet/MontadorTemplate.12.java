package com.fensaro.components.sp.servlet;

import com.fensaro.components.client.ParametrosClient;
import com.fensaro.components.sp.servlet.util.Constants;
import com.fensaro.components.sp.servlet.util.Library;
import com.fensaro.info.constantes.Constante;
import com.fensaro.info.constantes.TiposComponente;
import com.fensaro.info.constantes.TiposSituacoesComponentes;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.situacoes.DadosSituacaoComponente;
import com.fensaro.info.situacoes.SituacaoComponente;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.ColecaoConstante;
import com.fensaro.info.tiposGerais.DadoData;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoInexistente;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoIntegridadeReferencial;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaAlteradoDiaPosterior;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.gerenciadorEntradas.excecoes.ExcecaoEntradaInvalida;
import com.fensaro.services.manutencaoDados.excecoes.ExcecaoDAL;
import com.fensaro.services.manutencaoDados.excecoes.ExcecaoRuntimeMonta;
import com.fensaro.util.CSIDebug;
import java.io.FileNotFoundException;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Locale;

import javax.servlet.http.HttpServletRequest;

public class MontadorTemplate
{
  public static String montarTemplateConsultaSituacoesComponentes( HttpServletRequest request,
                                                                   ParametrosClient parametro,
                                                                   String idSessao,
                                                                   String[] msgErro,
                                                                   String ip )
    throws ExcecaoServlet,
    ExcecaoComunicacaoComServidor,
    ExcecaoObjetoInexistente,
    ExcecaoErroCAD,
    ExcecaoEventoNaoAutorizado,
    ExcecaoNaoLocal
  {
    CSIDebug.println( "MontadorTemplate:montarTemplateConsultaSituacoesComponentes -> inicio" );

    StringBuffer stBuffer = new StringBuffer();
    String template = new StringBuffer().append( Constants.htmlPath ).append( ServletParametroSP.TELA_DADOS_SITUACOES_COMPONENTES ).toString();
    CSIDebug.println( new StringBuffer().append( "MontadorTemplate:montarTemplateConsultaSituacoesComponentes -> Template " ).append( template ).toString() );
    boolean novaLinha = true;
    boolean alterou = false;
    boolean bSucesso = false;
    boolean lojaFechada = false;
    String arquivo = "";
    String sData = "";
    String sComponente = "";
    String sSituacao = "";
    String sNovaSituacao = "";
    String sLinha = "";
    String sTabelaResultados = "";
    String codigoLoja = "";
    String padraoData = "";
    String sFinalLinha = "";
    String mensagemErro = "";
    String mensagemDetalhes = "";
    String sAlteracao = "";
    String sAltera = "";
    String sBusca = "";
    String sSucesso = "";
    String mensagemSucesso = "";
    String infoLoja = "";

    Iterator interacao = null;
    SituacaoComponente sitComp = null;
    DadosSituacaoComponente dadoSitComp = null;
    Data data = new Data();
    Data dataCorrente = new Data();
    Constante[] constantesSituacoes = null;
    SessaoComponente sessao = null;


    try
    {
      sessao = parametro.getClienteControleAcesso().buscaSessao( new ChaveString( idSessao ) );
    } catch( ExcecaoObjetoInexistente erro )
    {
      throw new ExcecaoServlet( erro, "EX23", "", "" );
    }

    // Coloca em um array todas as constantes que serao usadas no template
    // de internacionalizacao
    String[] codigosInternacionalizacao = new String[ 10 ];
    String lbComponente = "";
    String lbSituacao = "";
    String lbBtnOk = "";
    String lbBtnMostrarDetalhes = "";
    String lbBtnEsconderDetalhes = "";
    String msgErroParamInvalidos = "";
    String msgConfirmaAlteracao = "";
    String msgSituacoesInexistente = "";
    codigosInternacionalizacao[ 0 ] = "SC_LBL_COMPONENTE";
    codigosInternacionalizacao[ 1 ] = "SC_LBL_SITUACAO";
    codigosInternacionalizacao[ 2 ] = "BTN_OK";
    codigosInternacionalizacao[ 3 ] = "BTN_MOSTRAR_DETALHES";
    codigosInternacionalizacao[ 4 ] = "BTN_ESCONDER_DETALHES";
    codigosInternacionalizacao[ 5 ] = "SC_MSG_SUCESSO_ALTERACAO";
    codigosInternacionalizacao[ 6 ] = "SC_MSG_ERRO_PARAM_INVALIDOS";
    codigosInternacionalizacao[ 7 ] = "SC_MSG_CONFIRMA_ALTERACAO";
    codigosInternacionalizacao[ 8 ] = "SC_MSG_SITUACOES_INEXISTENTE";
    codigosInternacionalizacao[ 9 ] = "SC_MSG_SITUACOES_LOJA";


    ColecaoConstante cte = parametro.getMsgs( codigosInternacionalizacao, sessao );

    try
    {
      lbComponente = cte.busca( "SC_LBL_COMPONENTE" );
      lbSituacao = cte.busca( "SC_LBL_SITUACAO" );
      lbBtnOk = cte.busca( "BTN_OK" );
      lbBtnMostrarDetalhes = cte.busca( "BTN_MOSTRAR_DETALHES" );
      lbBtnEsconderDetalhes = cte.busca( "BTN_ESCONDER_DETALHES" );
      mensagemSucesso = cte.busca( "SC_MSG_SUCESSO_ALTERACAO" );
      msgErroParamInvalidos = cte.busca( "SC_MSG_ERRO_PARAM_INVALIDOS" );
      msgConfirmaAlteracao = cte.busca( "SC_MSG_CONFIRMA_ALTERACAO" );
      msgSituacoesInexistente = cte.busca( "SC_MSG_SITUACOES_INEXISTENTE" );
      infoLoja = cte.busca( "SC_MSG_SITUACOES_LOJA" );
    } catch( ExcecaoObjetoInexistente erro )
    {
      CSIDebug.println( "MontadorTemplate::montarTemplateConsultaSituacoesComponentes->Erro_busca_contantes", 3 );
      erro.printStackTrace();
      throw new ExcecaoServlet( erro, "EX25", "", "" );
    }

    CSIDebug.println( "MontadorTemplate::montarTemplateConsultaSituacoesComponentes->Verifica se eh a primeira vez..." );
    boolean primeiraVez = false;
    boolean mostraMsgErro = false;
    // Verifica se eh a primeira vez que o servlet eh chamado!
    String sOperacao = request.getParameter( "SC_OPERACAO" );
    CSIDebug.println( new StringBuffer().append( "OPERACAO:" ).append( sOperacao ).toString() );
    if( sOperacao == null )
    {
      primeiraVez = true;
      infoLoja = "";
    }

    sAlteracao = request.getParameter( "SC_ALTERACAO" );
    CSIDebug.println( new StringBuffer().append( "ALTERACAO:" ).append( sAlteracao ).toString() );
    if( sAlteracao != null )
    {
      alterou = true;
    } else
    {
      alterou = false;
    }

    if( msgErro != null )
    {
      infoLoja = "";
      // Quer dizer que ocorreu alguma excecao. Coloca a mesma no Template
      CSIDebug.println( new StringBuffer().append( "MontadorTemplate:montarTemplateConsultaSituacoesComponentes -> msgErro[0] => " ).append( msgErro[ 0 ] ).toString() );
      mostraMsgErro = true;
      String[] codigosInternacionalizacaoErro = new String[ 1 ];
      codigosInternacionalizacaoErro[ 0 ] = msgErro[ 0 ];
      ColecaoConstante cteErro = parametro.getMsgs( 5, codigosInternacionalizacaoErro, sessao );
      try
      {
        System.out.println( new StringBuffer().append( "Codigo => " ).append( msgErro[ 0 ] ).toString() );
        mensagemErro = cteErro.busca( msgErro[ 0 ] );
        mensagemErro = new StringBuffer().append( mensagemErro ).append( msgErro[ 1 ] ).toString();
        mensagemDetalhes = msgErro[ 2 ];
      } catch( ExcecaoObjetoInexistente erro )
      {
        CSIDebug.println( "MontadorTemplate::montarTemplateConsultaSituacoesComponenntes->Erro_busca_contantes", 3 );
        throw new ExcecaoServlet( erro, "EX25", "", "" );
      }
    } else if( !primeiraVez )
    {
      padraoData = sessao.getParametrosInternacionalizacao().getPadraoData();
      CSIDebug.println( new StringBuffer().append( "MontadorTemplate::montarTemplateConsultaSituacoesComponentes->Padrao da data" ).append( padraoData ).toString() );
      sData = request.getParameter( "SC_NAME_DATA" );
      codigoLoja = request.getParameter( "SC_CODIGO_LOJA" );
      CSIDebug.println( new StringBuffer().append( "MontadorTemplate::montarTemplateConsultaSituacoesComponentes->Data recuperada: " ).append( sData ).toString() );
      try
      {
        data = Data.recuperaData( sData, padraoData );
        CSIDebug.println( new StringBuffer().append( "MontadorTemplate::montarTemplateConsultaSituacoesComponentes->Data Convertida: " ).append( data ).toString() );
      } catch( ExcecaoDataInvalida e )
      {
        CSIDebug.println( "MontadorTemplate::montarTemplateConsultaSituacoesComponentes->Erro_busca_contantes", 3 );
        e.printStackTrace();
      }

      lojaFechada = parametro.getClienteCadastroTransacaoFechamentoLojaPDV().consultaFechamentoLojaDia( data, codigoLoja );

      // Verifica se foi efetuada uma alteracao!
      if( !alterou )
      {
        // Nao foi efetuada alteracao, entao faz a busca!
        try
        {
          CSIDebug.println( "MontadorTemplate::montarTemplateConsultaSituacoesComponentes->Vai comecar busca" );
          CSIDebug.println( new StringBuffer().append( "MontadorTemplate::montarTemplateConsultaSituacoesComponentes->Data " ).append( data ).toString() );
          CSIDebug.println( new StringBuffer().append( "MontadorTemplate::montarTemplateConsultaSituacoesComponentes->Data Corrente " ).append( dataCorrente ).toString() );
          if( dataCorrente.depois( data ) )
          {
            CSIDebug.println( "MontadorTemplate::montarTemplateConsultaSituacoesComponentes-> DATA MAIOR QUE A DATA CORRENTE" );
            throw new ExcecaoObjetoInexistente( "SIT008" );
          } else
          {
            CSIDebug.println( "MontadorTemplate::montarTemplateConsultaSituacoesComponentes-> DATA MENOR OU IGUAL A DATA CORRENTE" );
          }
          CSIDebug.println( "MontadorTemplate::montarTemplateConsultaSituacoesComponentes->recuperando as situacoes" );
          CSIDebug.println( new StringBuffer().append( "MontadorTemplate::montarTemplateConsultaSituacoesComponentes->Data " ).append( data ).toString() );
          CSIDebug.println( new StringBuffer().append( "MontadorTemplate::montarTemplateConsultaSituacoesComponentes->Loja " ).append( codigoLoja ).toString() );
          Collection situacoes =
            parametro.getClienteRotinasOperacionais().buscaSituacaoComponentePorData( codigoLoja, data );
          CSIDebug.println( "MontadorTemplate::montarTemplateConsultaSituacoesComponentes->situacoes recuperadas" );
          interacao = situacoes.iterator();
          Locale loc = sessao.getParametrosInternacionalizacao().getLocale();

          while( interacao.hasNext() )
          {
            sitComp = (SituacaoComponente)interacao.next();
            CSIDebug.println( "" );
            CSIDebug.println( "Mostrando o resultado da busca..." );
            CSIDebug.println( "" );
            CSIDebug.println( new StringBuffer().append( " Codigo Componente = " ).append( sitComp.getCodigoComponente() ).toString() );
            CSIDebug.println( new StringBuffer().append( " Tipo Componente = " ).append( sitComp.getTipoComponente() ).toString() );
            CSIDebug.println( new StringBuffer().append( " Situacao = " ).append( sitComp.getSituacao() ).toString() );
            CSIDebug.println( new StringBuffer().append( " Loja = " ).append( sitComp.getCodigoLoja() ).toString() );
            CSIDebug.println( new StringBuffer().append( " Data = " ).append( sitComp.getData() ).toString() );
            CSIDebug.println( "" );

            sBusca = "BUSCA";
            sAltera = "ALTERA";



            CSIDebug.println( "MontadorTemplate::montarTemplateConsultaSituacoesComponentes-> locale recuperado" );
            sComponente = TiposComponente.getDescricao( sitComp.getTipoComponente(), loc );
            CSIDebug.println( new StringBuffer().append( "MontadorTemplate::montarTemplateConsultaSituacoesComponentes-> Tipo componente recuperado => " ).append( sComponente ).toString() );
            if( sitComp.getCodigoComponente().length() == 1 )
            {
              sComponente = new StringBuffer().append( sComponente ).append( "-" ).append( "00" ).append( sitComp.getCodigoComponente() ).toString();
            } else if( sitComp.getCodigoComponente().length() == 2 )
            {
              sComponente = new StringBuffer().append( sComponente ).append( "-" ).append( "0" ).append( sitComp.getCodigoComponente() ).toString();
            } else
            {
              sComponente = new StringBuffer().append( sComponente ).append( "-" ).append( sitComp.getCodigoComponente() ).toString();
            }

            sSituacao = TiposSituacoesComponentes.getDescricao( sitComp.getSituacao(), loc );
            CSIDebug.println( "MontadorTemplate::montarTemplateConsultaSituacoesComponentes-> situacao recuperada" );

            if( novaLinha )
            {
              sLinha = new StringBuffer().append( sLinha ).append( "<TR CENTER>" ).toString();
              sFinalLinha = "";
            } else
            {
              sLinha = new StringBuffer().append( sLinha ).append( "<TD bgcolor=#FFFFFF></TD>" ).toString();
              sFinalLinha = "</TR>";
            }

            sLinha = new StringBuffer().append( sLinha ).append( "<TD bgcolor=#FFFFFF><FONT face=Verdana,Arial,Helvetica size=2>" ).append( sComponente ).append( "</TD>" ).toString();


            if( !lojaFechada )
            {
              sLinha = new StringBuffer().append( sLinha ).append( "<TD bgcolor=#FFFFFF><SELECT name=\"" ).append( "COMBO" ).append( sitComp.getTipoComponente() ).append( "-" ).append( sitComp.getCodigoComponente() ).append( "\" " ).append( " OnChange=\"marcaModificacao()\"" ).append( "><OPTION>" ).append( sSituacao ).append( "</OPTION>" ).toString();

              constantesSituacoes = TiposSituacoesComponentes.getConstantes( loc );
              CSIDebug.println( "MontadorTemplate::montarTemplateConsultaSituacoesComponentes-> constante de situacoes recuperadas" );
              for( int i = 0; i < constantesSituacoes.length; i++ )
              {
                if( !constantesSituacoes[ i ].getDescricao().equalsIgnoreCase( sSituacao ) )
                {
                  sNovaSituacao = constantesSituacoes[ i ].getDescricao();
                  sLinha = new StringBuffer().append( sLinha ).append( "<OPTION>" ).append( sNovaSituacao ).append( "</OPTION>" ).toString();
                }
              }

              sLinha = new StringBuffer().append( sLinha ).append( "</SELECT></TD>" ).append( sFinalLinha ).toString();
              infoLoja = "";
            } else
            {
              CSIDebug.println( "\n\n@@@ MontadorTemplate::montarTemplateConsultaSituacoesComponentes-> Loja Fechada" );
              sLinha = new StringBuffer().append( sLinha ).append( "<TD bgcolor=#FFFFFF><FONT face=Verdana,Arial,Helvetica size=2>" ).append( sSituacao ).append( "</TD>" ).toString();
            }
            if( novaLinha )
              novaLinha = false;
            else
              novaLinha = true;
          }
        } catch( ExcecaoObjetoInexistente erro )
        {
          CSIDebug.println( "MontadorTemplate::montarTemplateConsultaSituacoesComponentes->levantou excecao objeto inexistente", 3 );
          throw new ExcecaoObjetoInexistente( erro.getCodigo() );
        } catch( ExcecaoErroCAD erro )
        {
          CSIDebug.println( "MontadorTemplate::montarTemplateConsultaSituacoesComponentes-> levantou excecao erro CAD", 3 );
          throw erro;
        } catch( ExcecaoComunicacaoComServidor erro )
        {
          CSIDebug.println( "MontadorTemplate::montarTemplateConsultaSituacoesComponentes-> levantou excecao comunicacao com o servidor", 3 );
          throw erro;
        } catch( Exception erro )
        {
          CSIDebug.println( "MontadorTemplate::montarTemplateConsultaSituacoesComponentes-> levantou excecao", 3 );
          erro.printStackTrace();
        }
      } else
      { //houve uma alteracao no form html
        if( alterou )
        {
          //foi efetuada a alteracao
          CSIDebug.println( "MontadorTemplate::montarTemplateConsultaSituacoesComponentes-> Vai comecao alteracao" );
          Enumeration params = request.getParameterNames();
          String paramTemp = "";
          String sCodComp = "";
          String sTipoComp = "";
          String sSit = "";
          DadoString dadoCodComp = new DadoString();
          DadoString dadoTipoComp = new DadoString();
          DadoString dadoLoja = new DadoString();
          DadoData dadoData = new DadoData();
          DadoString dadoSituacao = new DadoString();
          infoLoja = "";

          int nTam = 0;
          // percorre todos os parametros passados no form.
          while( params.hasMoreElements() )
          {
            paramTemp = (String)params.nextElement();
            // se achou entao eh um combo (uma alteracao) e o formato dos parametros eh:
            //Ex.: 01-0003
            if( paramTemp.startsWith( "COMBO" ) )
            {
              nTam = paramTemp.length();
              CSIDebug.println( new StringBuffer().append( "nTam => " ).append( String.valueOf( nTam ) ).toString() );
              CSIDebug.println( new StringBuffer().append( "paramTemp => " ).append( paramTemp ).toString() );
              sTipoComp = paramTemp.substring( 5, 7 );
              sCodComp = paramTemp.substring( 8 );
              // le a situacao apontada para o respectivo componente.
              sSit = request.getParameter( paramTemp );

              CSIDebug.println( new StringBuffer().append( " Codigo Componente = " ).append( sCodComp ).toString() );
              CSIDebug.println( new StringBuffer().append( " Tipo Componente = " ).append( sTipoComp ).toString() );
              CSIDebug.println( new StringBuffer().append( " Situacao = " ).append( sSit ).toString() );

              dadoCodComp.setValor( sCodComp );
              dadoTipoComp.setValor( sTipoComp );
              dadoLoja.setValor( codigoLoja );
              dadoData.setValor( data );

              dadoSitComp = new DadosSituacaoComponente();
              dadoSitComp.setCodigoComponente( dadoCodComp );
              dadoSitComp.setTipoComponente( dadoTipoComp );
              dadoSitComp.setCodigoLoja( dadoLoja );
              dadoSitComp.setData( dadoData );
              Locale loc = sessao.getParametrosInternacionalizacao().getLocale();
              constantesSituacoes = TiposSituacoesComponentes.getConstantes( loc );

              for( int i = 0; i < constantesSituacoes.length; i++ )
              {
                // verifica o codigo para setar no DadosSituacaoComponente
                if( constantesSituacoes[ i ].getDescricao().equalsIgnoreCase( sSit ) )
                {
                  dadoSituacao.setValor( constantesSituacoes[ i ].getCodigo() );
                  dadoSitComp.setSituacao( dadoSituacao );
                }
              }
              CSIDebug.println( "*************************** DADOS ***************" );
              CSIDebug.println( dadoSitComp.getCodigoComponente() );
              CSIDebug.println( dadoSitComp.getTipoComponente() );
              CSIDebug.println( dadoSitComp.getCodigoLoja() );
              CSIDebug.println( dadoSitComp.getData() );
              CSIDebug.println( dadoSitComp.getSituacao() );
              CSIDebug.println( "*************************************************" );

              //pega o codigo do usuario que fez login na aplicacao
              String codigoUsuario = "";
              if( sessao != null && sessao.getUsuario() != null )
              {
                codigoUsuario = sessao.getUsuario().getCodigo();
              }

              try
              {
                // Tenta a alteracao; se a situacao nao existir, levanta a excecao para poder
                // realizar a inclusao.
                CSIDebug.println( "MontadorTemplate::montarTemplateConsultaSituacoesComponentes-> Vai realizar a alteracao", 3 );
                try
                {
                  CSIDebug.println( new StringBuffer().append( "MontadorTemplate::montarTemplateConsultaSituacoesComponentes-> Sessao " ).append( sessao ).toString() );
                  parametro.getClienteEntradaLote().insereEntradaComValidacao( dadoSitComp, 3, 38, codigoUsuario, true );
                  sBusca = "";
                  sAltera = "";

                  bSucesso = true;
                  CSIDebug.println( "MontadorTemplate::montarTemplateConsultaSituacoesComponentes-> Realizou a alteracao", 3 );
                } catch( ExcecaoObjetoInexistente e )
                {
                  CSIDebug.println( "MontadorTemplate::montarTemplateConsultaSituacoesComponentes-> Vai realizar a inclusao", 3 );
                  parametro.getClienteEntradaLote().insereEntradaComValidacao( dadoSitComp, 1, 38, codigoUsuario, true );
                  sBusca = "";
                  sAltera = "";

                  bSucesso = true;
                  CSIDebug.println( "MontadorTemplate::montarTemplateConsultaSituacoesComponentes-> Realizou a inclusao", 3 );
                }
              } catch( ExcecaoObjetoJaAlteradoDiaPosterior e )
              {
                CSIDebug.println( "MontadorTemplate::montarTemplateConsultaSituacoesComponentes-> levantou ExcecaoObjetoJaAlteradoDiaPosterior", 3 );
                throw new ExcecaoServlet( e, e.getCodigo(), "", "" );
              } catch( ExcecaoComunicacaoComServidor e )
              {
                CSIDebug.println( "MontadorTemplate::montarTemplateConsultaSituacoesComponentes-> levantou ExcecaoComunicacaoComServidor", 3 );
                throw new ExcecaoServlet( e, e.getCodigo(), "", "" );
              } catch( ExcecaoDadoInvalido e )
              {
                CSIDebug.println( "MontadorTemplate::montarTemplateConsultaSituacoesComponentes-> levantou ExcecaoDadoInvalido", 3 );
                throw new ExcecaoServlet( e, e.getCodigo(), "", "" );
              } catch( ExcecaoDAL e )
              {
                CSIDebug.println( "MontadorTemplate::montarTemplateConsultaSituacoesComponentes-> levantou ExcecaoDAL", 3 );
                throw new ExcecaoServlet( e, e.getCodigo(), "", "" );
              } catch( ExcecaoEntradaInvalida e )
              {
                CSIDebug.println( "MontadorTemplate::montarTemplateConsultaSituacoesComponentes-> levantou ExcecaoEntradaInvalida", 3 );
                throw new ExcecaoServlet( e, e.getCodigo(), "", "" );
              } catch( ExcecaoErroCAD e )
              {
                CSIDebug.println( "MontadorTemplate::montarTemplateConsultaSituacoesComponentes-> levantou ExcecaoErroCAD", 3 );
                throw new ExcecaoObjetoInexistente( e.getCodigo() );
              } catch( ExcecaoEventoInexistente e )
              {
                CSIDebug.println( "MontadorTemplate::montarTemplateConsultaSituacoesComponentes-> levantou ExcecaoEventoInexistente", 3 );
                throw new ExcecaoServlet( e, e.getCodigo(), "", "" );
              } catch( ExcecaoEventoNaoAutorizado e )
              {
                CSIDebug.println( "MontadorTemplate::montarTemplateConsultaSituacoesComponentes-> levantou ExcecaoEventoNaoAutorizado", 3 );
                throw new ExcecaoServlet( e, e.getCodigo(), "", "" );
              } catch( ExcecaoIntegridadeReferencial e )
              {
                CSIDebug.println( "MontadorTemplate::montarTemplateConsultaSituacoesComponentes-> levantou ExcecaoIntegridadeReferencial", 3 );
                throw new ExcecaoServlet( e, e.getCodigo(), "", "" );
              } catch( ExcecaoObjetoJaExistente e )
              {
                CSIDebug.println( "MontadorTemplate::montarTemplateConsultaSituacoesComponentes-> levantou ExcecaoObjetoJaExistente", 3 );
                throw new ExcecaoServlet( e, e.getCodigo(), "", "" );
              } catch( ExcecaoRuntimeMonta e )
              {
                CSIDebug.println( "MontadorTemplate::montarTemplateConsultaSituacoesComponentes-> levantou ExcecaoRuntimeMonta", 3 );
                throw new ExcecaoServlet( e, e.getCodigo(), "", "" );
              } catch( Exception e )
              {
                CSIDebug.println( "MontadorTemplate::montarTemplateConsultaSituacoesComponentes-> levantou Exception", 3 );
                e.printStackTrace();
              }
            }
          }
        }
      }
    }

    if( bSucesso )
      sSucesso = "SUCESSO";

    sTabelaResultados = sLinha;

    CSIDebug.println( "MontadorTemplate::montarTemplateConsultaSituacoesComponentes->Seta constantes" );
    // Coloca em um array todas as Strings que serao alteradas na pagina html.
    String[] paramCODE = {
                           "#BACK_P2K#",
                           "#IP#",
                           "#PORTA#",
                           "#NA_IDSESSAO#",
                           "#IDSESSAO#",

                           "#SC_LBL_COMPONENTE#",
                           "#SC_LBL_SITUACAO#",

                           "#SC_MOSTRA_ERRO#",
                           "#SERVLETERRO#",
                           "#MENSAGEM_ERRO#",
                           "#SC_MSG_SUCESSO_ALTERACAO#",

                           "#NA_MENSAGEM_ERRO#",
                           "#NA_MENSAGEM_SUCESSO#",

                           "#DETALHES#",
                           "#NA_DETALHES#",

                           "#LB_BTNOK#",
                           "#NA_LB_BTNOK#",
                           "#LB_BTNMOSTRARDETALHES#",
                           "#NA_LB_BTNMOSTRARDETALHES#",
                           "#LB_BTNESCONDERDETALHES#",
                           "#NA_LB_BTNESCONDERDETALHES#",

                           "#SC_CODIGO_LOJA#",
                           "#SC_NAME_DATA#",
                           "#SC_OPERACAO#",
                           "#SC_TIPO_OPERACAO#",

                           "#SC_ALTERACAO#",
                           "#SC_VALOR_ALTERACAO#",
                           "#SC_MODIFICOU#",
                           "#SC_VALOR_MODIFICOU#",

                           "#SC_BUSCA#",
                           "#SC_VALOR_BUSCA#",
                           "#SC_SUCESSO#",
                           "#SC_VALOR_SUCESSO#",

                           "#SC_MSG_ERRO_PARAM_INVALIDOS#",
                           "#SC_MSG_CONFIRMA_ALTERACAO#",
                           "#SC_MSG_SITUACOES_INEXISTENTE#",

                           "#CONS_CONSULTA_SITUACOES_COMPONENTES_SERVLET#",
                           "#SERVLETSUCESSO#",
                           "#TABELA_SITUACOES_COMPONENTES#",
                           "#INFO_LOJA#"
                         };

    // Coloca em um array todos os resultados que estao associados a essas Strings de substituicao.
    String[] paramVALUE = {
                            ServletParametroSP.BACK_P2K,
                            ip,
                            ServletParametroSP.PORTA,
                            ServletParametroSP.NA_IDSESSAO,
                            idSessao,

                            lbComponente,
                            lbSituacao,

                            String.valueOf( mostraMsgErro ),
                            ServletParametroSP.TELA_ERROSERVLET,
                            mensagemErro,
                            mensagemSucesso,

                            "NA_MENSAGEM_ERRO",
                            "NA_MENSAGEM_SUCESSO",

                            mensagemDetalhes,
                            "NA_DETALHES",

                            lbBtnOk,
                            "NA_LB_BTNOK",
                            lbBtnMostrarDetalhes,
                            "NA_LB_BTNMOSTRARDETALHES",
                            lbBtnEsconderDetalhes,
                            "NA_LB_BTNESCONDERDETALHES",

                            "SC_CODIGO_LOJA",
                            "SC_NAME_DATA",
                            "SC_OPERACAO",
                            "SC_TIPO_OPERACAO",

                            "SC_ALTERACAO",
                            sAltera,
                            "SC_MODIFICOU",
                            "false",

                            "SC_BUSCA",
                            sBusca,
                            "SC_SUCESSO",
                            sSucesso,

                            msgErroParamInvalidos,
                            msgConfirmaAlteracao,
                            msgSituacoesInexistente,

                            ServletParametroSP.CONSULTA_SITUACOES_COMPONENTES_SERVLET,
                            ServletParametroSP.TELA_SUCESSO_SERVLET,
                            sTabelaResultados,
                            infoLoja
                          };

    CSIDebug.println( "MontadorTemplate::montarTemplateConsultaSituacoesComponentes->Montador Template -> Saindo..." );
    try
    {
      String html = Library.getFileListReplace( paramCODE, paramVALUE, template );
      stBuffer.append( html );
    } catch( FileNotFoundException e )
    {
      throw new ExcecaoServlet( null, "SRV_001", arquivo, e.toString() );
    }

    return stBuffer.toString();

  }
}
