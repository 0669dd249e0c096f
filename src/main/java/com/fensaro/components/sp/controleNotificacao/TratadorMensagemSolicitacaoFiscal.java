/*
 * Answers fiscal requests and PAF-ECF identification queries that arrive as immediate messages,
 * returning one response message for each. trataMensagem is the entry point: it routes by message
 * class and, for fiscal requests, by the numeric information type to one handler per kind of
 * report. Most file handlers follow the same path: a generator reached through the shared
 * notification control produces a file, the file is digitally signed and usually compressed, and
 * its name and remote directory go back with the generator's FTP login and password. The
 * constructor must run first, because it registers the accepted message classes, builds the
 * identification repository and registers three generator singletons that later handlers read.
 */
package com.fensaro.components.sp.controleNotificacao;

import com.fensaro.components.sp.SpGeradorArquivoRegistrosPAFECF;
import com.fensaro.components.sp.SpGeradorArquivoRequisicoesExternas;
import com.fensaro.components.sp.SpGeradorArquivoVendasIdentCPFCNPJ;
import com.fensaro.info.constantes.ConstantesConfiguracao;
import com.fensaro.info.constantes.MensagensPorArquivo;
import com.fensaro.info.mensagens.fiscal.MensagemSolicitacaoFiscal;
import com.fensaro.info.mensagens.fiscal.RespostaConsultaCRZCROVendaBruta;
import com.fensaro.info.mensagens.fiscal.RespostaSolicitacaoAssinaturaArquivoXML;
import com.fensaro.info.mensagens.fiscal.RespostaSolicitacaoFiscalArquivo;
import com.fensaro.info.mensagens.fiscal.RespostaSolicitacaoRelatorioFiscal;
import com.fensaro.info.mensagens.identPAFECF.MensagemConsultaIdentPAFECF;
import com.fensaro.info.mensagens.identPAFECF.RespostaConsultaIdentPAFECF;
import com.fensaro.services.communication.Servico;
import com.fensaro.services.communication.messaging.ExcecaoTipoMensagemInvalido;
import com.fensaro.services.communication.messaging.Mensagem;
import com.fensaro.services.compressor.FachadaCompressao;
import com.fensaro.services.compressor.FormatoCompressao;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP;
import com.fensaro.services.dal.relacional.consultas.RepositorioIdentificacaoPAFECF;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;
import com.fensaro.util.analisadores.sefaz.AnalisadorPAFECF;
import com.fensaro.util.criptografia.AssinaturaDigitalSefaz;
import com.fensaro.util.geradorXmlPaf.GeradorXMLPAF;

import java.io.File;
import java.io.FileWriter;
import java.util.Collection;
import java.util.Map;

/**
 * Each file or report handler builds its response in a finally block, so a response object comes
 * back even when generation throws, with a null file name and directory in that case; the
 * exceptions themselves are only printed.
 */
public class TratadorMensagemSolicitacaoFiscal extends TratadorGenericoMensagensImediatas
{
  /**
   * Built once in criaRepositorio; it stays null when the database configuration cannot be read,
   * and the identification handler then answers with status 1.
   */
  private RepositorioIdentificacaoPAFECF repConsultaIdentPAFECF;
  /**
   * Name of the configuration source that MensagensPorArquivo reads to find the physical database
   * id.
   */
  private static final String NOME_PROP_CONF_DAL = "DALRelacional";
  /**
   * Used twice: as the key looked up in that configuration and as the logical database name given
   * to the repository.
   */
  private static final String IDF_BANCO_LOGICO_EP = "BANCO_EP";
  private static final String DEBUG_TEXT = "TratadorMensagemSolicitacaoFiscal :: ";
  /**
   * Class objects cached in static fields, so Class.forName runs only for the first handler
   * instance; they stay null until a constructor loads them.
   */
  static Class classeMensagemSolicitacaoFiscal;
  static Class classeMensagemEstoque;
  static Class classeMensagemConsultaIdentPAFECF;

  /**
   * Looks up report version data for the store's state and wraps it in a response whose status is
   * 0 when data came back and 1 otherwise.
   */
  public Mensagem trataMensagemIdentificacaoPAFECF( Mensagem msg, Servico origem )
  {
    CSIDebug.println( "##TratadorMensagemConsultaIdentPAFECF :: trataMensagem --> ENTROU NO TRATADOR " );
    MensagemConsultaIdentPAFECF msgConsIdentPAFECF = ( MensagemConsultaIdentPAFECF ) msg;
    RespostaConsultaIdentPAFECF respConsIdentPAFECF = new RespostaConsultaIdentPAFECF();
    try
    {
      // If the repository was never built or the query throws, the exception is caught below and
      // the partly filled response is dropped.
      respConsIdentPAFECF.setDadosIdentPAFECF( repConsultaIdentPAFECF.retornaDadosVersoesLaudos( msgConsIdentPAFECF.getUfLoja() ) );
    }
    catch ( Exception erro )
    {
      respConsIdentPAFECF = null;
      erro.printStackTrace();
      CSIDebug.println( "Erro ao consultar base" );
    }
    // An exception and a query that returned null both end here, with a fresh response that holds
    // no data, so status 1 never comes with partial data.
    if ( respConsIdentPAFECF == null || respConsIdentPAFECF.getDadosIdentPAFECF() == null )
    {
      respConsIdentPAFECF = new RespostaConsultaIdentPAFECF();
      respConsIdentPAFECF.setStatus( 1 );
    }
    else
    {
      respConsIdentPAFECF.setStatus( 0 );
    }
    return respConsIdentPAFECF;
  }


  /**
   * Registers the three message classes this handler accepts, then builds the repository; a
   * database configuration error is printed and construction still completes.
   */
  public TratadorMensagemSolicitacaoFiscal() throws ExcecaoTipoMensagemInvalido
  {
    // Each class is loaded only when its static cache is null and is then stored for later
    // instances; a class that cannot be found surfaces as NoClassDefFoundError from carregaClasse.
    incluiTipoDeMensagem( classeMensagemSolicitacaoFiscal == null
        ? ( classeMensagemSolicitacaoFiscal = carregaClasse( "com.fensaro.info.mensagens.fiscal.MensagemSolicitacaoFiscal" ) ) : classeMensagemSolicitacaoFiscal );
    incluiTipoDeMensagem( classeMensagemEstoque == null ? ( classeMensagemEstoque = carregaClasse( "com.fensaro.info.mensagens.estoque.MensagemEstoque" ) ) : classeMensagemEstoque );
    incluiTipoDeMensagem( classeMensagemConsultaIdentPAFECF == null
        ? ( classeMensagemConsultaIdentPAFECF = carregaClasse( "com.fensaro.info.mensagens.identPAFECF.MensagemConsultaIdentPAFECF" ) ) : classeMensagemConsultaIdentPAFECF );
    try
    {
      // The error is not rethrown, so a handler can exist without a repository; only the
      // identification query depends on it.
      criaRepositorio();
    }
    catch ( ExcecaoErroCAD e )
    {
      e.printStackTrace();
    }
  }


  /**
   * Reads the physical database id from configuration, creates the identification repository, then
   * makes sure the notification control holds the generators that the PAF-ECF records, CPF/CNPJ
   * sales and external requests handlers read.
   */
  private void criaRepositorio() throws ExcecaoErroCAD
  {
    MensagensPorArquivo confBD = new MensagensPorArquivo( NOME_PROP_CONF_DAL );
    String idfBancoFisico = null;
    try
    {
      // Any failure here, including a missing constant, becomes ExcecaoErroCAD and stops before
      // the repository or the generators are touched.
      idfBancoFisico = confBD.getConstante( IDF_BANCO_LOGICO_EP ).getDescricao();
    }
    catch ( Exception e )
    {
      throw new ExcecaoErroCAD( new ExcecaoCADFatal( "DALRL001", e ) );
    }
    // The logical name and the physical id read above together select the database the repository
    // queries.
    repConsultaIdentPAFECF = new RepositorioIdentificacaoPAFECF( IDF_BANCO_LOGICO_EP, idfBancoFisico );
    // Errors while registering generators are ignored, so a generator that could not be obtained
    // stays null for the handlers that use it.
    try
    {
      // Each generator is registered only when absent, so a second handler instance keeps those
      // already in place; the handlers for information types 9, 10 and 12 read these getters
      // directly.
      if ( getControleNotificacao().getSpGeradorArquivoRegistrosPAFECF() == null )
      {
        CSIDebug.println( DEBUG_TEXT + "init :: Cadastrando SpGeradorArquivoRegistrosPAFECF" );
        getControleNotificacao().setSpGeradorArquivoRegistrosPAFECF( SpGeradorArquivoRegistrosPAFECF.getInstance() );
      }

      if ( getControleNotificacao().getSpGeradorArquivoVendasIdentCPFCNPJ() == null )
      {
        CSIDebug.println( DEBUG_TEXT + "init :: Cadastrando SpGeradorArquivoVendasIdentCPFCNPJ" );
        getControleNotificacao().setSpGeradorArquivoVendasIdentCPFCNPJ( SpGeradorArquivoVendasIdentCPFCNPJ.getInstance() );
      }
      
      if (getControleNotificacao().getSpGeradorArquivoRequisicoesExternas() == null) {
      	CSIDebug.println( DEBUG_TEXT + "init :: Cadastrando SpGeradorArquivoRequisicoesExternas" );
      	getControleNotificacao().setSpGeradorArquivoRequisicoesExternas( SpGeradorArquivoRequisicoesExternas.getInstance() );
      }
    }
    catch ( Exception e )
    {}
  }


  /**
   * Routes a message to its handler; any other message class, or a fiscal information type outside
   * 1 to 12, gets null.
   */
  public Mensagem trataMensagem( Mensagem msg, Servico origem )
  {
    if ( msg instanceof MensagemSolicitacaoFiscal )
    {
      MensagemSolicitacaoFiscal msgFiscal = ( MensagemSolicitacaoFiscal ) msg;
      // Called before every fiscal request, whatever its type, ahead of the handler that reads the
      // notification control's generators.
      super.getControleNotificacao().instanciarGeradores();
      // Types 10 to 12 receive the already cast request; the others receive the original message
      // and cast it again themselves.
      switch ( msgFiscal.getTipoInformacao() )
      {
        case 1:
          return trataMensagemMovimentoECF( msg, origem );
        case 2:
          return trataMensagemMeiosPagto( msg, origem );
        case 3:
          return trataMensagemEstoque( msg, origem );
        case 4:
          return trataMensagemRelatorioDAV( msg, origem );
        case 5:
          return trataMensagemArquivoDAV( msg, origem );
        case 6:
          return trataMensagemMovimentoPeriodo( msg, origem );
        case 7:
          return trataMensagemConsultaCRZCROVendaBruta( msg, origem );
        case 8:
          return trataMensagemArquivoXMLEstoque( msg, origem );
        case 9:
          return trataMensagemRegistrosPAFECF( msg, origem );
        case 10:
          return trataMensagemVendasIdentCPFCNPJ( msgFiscal, origem );
        case 11:
          return trataMensagemAssinaturaXML( msgFiscal, origem );
        case 12:
          return trataMensagemRequisicoesExternas( msgFiscal, origem );
        default:
          return null;
      }
    }
    else if ( msg instanceof MensagemConsultaIdentPAFECF )
    {
      return trataMensagemIdentificacaoPAFECF( msg, origem );
    }
    return null;
  }


  /**
   * Fetches the ECF movement file for store, component and date range, signs it, compresses it,
   * and reports the archive's name and directory with the movement generator's FTP credentials.
   */
  public Mensagem trataMensagemMovimentoECF( Mensagem msg, Servico origem )
  {
    String arquivo = null;
    String diretorioRemoto = null;
    RespostaSolicitacaoFiscalArquivo resposta = null;
    try
    {
      if ( msg instanceof MensagemSolicitacaoFiscal )
      {
        CSIDebug.println( "TratadorMensagemSolicitacaoFiscal :: trataMensagemMovimentoECF :: inicio" );
        MensagemSolicitacaoFiscal msgFiscal = ( MensagemSolicitacaoFiscal ) msg;
        CSIDebug.println( "TratadorMensagemSolicitacaoFiscal :: trataMensagemMovimentoECF() :: buscando movimento ECF" );
        // The Z closing flag and the MD5 from the request are passed on unchanged; a null file
        // skips signing and compression, and the response then has a null name and directory.
        File f = super.getControleNotificacao().buscaMovimentoECF(
            msgFiscal.getNumeroLoja(), msgFiscal.getNumeroComponente(), msgFiscal.getDataInicio(),
            msgFiscal.getDataFim(), msgFiscal.isFechamentoZ(), msgFiscal.getMd5() );
        CSIDebug.println( "TratadorMensagemSolicitacaoFiscal :: trataMensagemMovimentoECF() :: dados recuperados" );
        if ( f != null )
        {
          // Colocando assinatura digital no arquivo
          CSIDebug.println( "TratadorMensagemSolicitacaoFiscal:: trataMensagemMovimentoECF:: iniciar assinatura digital no arquivo" );
          // Signing comes before compression, so the archive holds the signed file.
          AssinaturaDigitalSefaz.sign( f );
          CSIDebug.println( "TratadorMensagemSolicitacaoFiscal:: trataMensagemMovimentoECF:: finalizou assinatura digital no arquivo" );

          String temp = f.getAbsolutePath();
          String listaArquivos[] = new String[1];
          listaArquivos[ 0 ] = temp;
          // The base name ends at the first dot anywhere in the absolute path, not at the last
          // one; for a path ending in \out\mov.txt the base ends in \out\mov.
          temp = temp.substring( 0, temp.indexOf( '.' ) );
          String nomeZip = temp;

          // compactar arquivo
          FormatoCompressao formato = FachadaCompressao.getFormatoCompressao();
          // colocaExtensao gives the archive path from the base name, and compacta then writes the
          // single signed file into that archive.
          nomeZip = formato.colocaExtensao( nomeZip );
          CSIDebug.println( "TratadorMensagemSolicitacaoFiscal :: trataMensagemMovimentoECF :: arquivo zip = "
              + formato.colocaExtensao( nomeZip ) );
          formato.compacta( listaArquivos, nomeZip );

          File fZip = new File( nomeZip );
          arquivo = fZip.getName();
          diretorioRemoto = fZip.getPath();
          // retira a unidade e o nome do arquivo do caminho
          if ( diretorioRemoto.indexOf( ":" ) > 0 )
          {
            diretorioRemoto = diretorioRemoto.substring( diretorioRemoto.indexOf( ":" ) + 1 );
            diretorioRemoto = diretorioRemoto.substring( 0, diretorioRemoto.indexOf( arquivo ) );
          }

        }
      }
    }
    catch ( Exception e )
    {
      e.printStackTrace();
      CSIDebug.println( e );
    }
    finally
    {
      // Credentials come from the ECF movement generator's communication settings and are read
      // even when generation failed; the password is masked in the log.
      String senha = super.getControleNotificacao().getSpGeradorArqMovimentoECF().getConfComunicacao().getSenhaFTP();
      String usuario = super.getControleNotificacao().getSpGeradorArqMovimentoECF().getConfComunicacao().getLoginFTP();
      CSIDebug.println( "TratadorMensagemSolicitacaoFiscal :: trataMensagemMovimentoECF :: Dados da resposta: " );
      CSIDebug.println( "diretorio : " + diretorioRemoto );
      CSIDebug.println( "arquivo   : " + arquivo );
      CSIDebug.println( "usuario   : " + usuario );
      CSIDebug.println( "senha     : ********" );

      resposta = new RespostaSolicitacaoFiscalArquivo( diretorioRemoto, arquivo, usuario, senha );
    }

    CSIDebug.println( "TratadorMensagemSolicitacaoFiscal :: trataMensagemMovimentoECF :: DEVOLVENDO RESPOSTA" );
    return resposta;
  }


  /**
   * Produces the means of payment table for store, component and date range, laid out for the
   * printer's column count, compresses it, and reports the name, directory, line count and
   * empty-query flag.
   */
  public Mensagem trataMensagemMeiosPagto( Mensagem msg, Servico origem )
  {
    String arquivo = null;
    String diretorioRemoto = null;
    RespostaSolicitacaoFiscalArquivo resposta = null;
    Integer qtdLinhas = null;
    boolean flagConsultaVazia = false;

    try
    {
      if ( msg instanceof MensagemSolicitacaoFiscal )
      {
        CSIDebug.println( "TratadorMensagemSolicitacaoFiscal :: trataMensagemMeiosPagto :: inicio" );
        MensagemSolicitacaoFiscal msgFiscal = ( MensagemSolicitacaoFiscal ) msg;
        CSIDebug.println( "TratadorMensagemSolicitacaoFiscal :: trataMensagemMeiosPagto :: buscando tabela de meios de pagamento" );
        // The first key in the map's iteration is taken as the line count and its value as the
        // table path; both are replaced a few lines below by the results of buscaMeiosPagto and
        // the payment generator.
        Map mapResp = super.getControleNotificacao().getArquivoTabelaMeiosPagto();
        qtdLinhas = ( Integer ) mapResp.keySet().iterator().next();
        String arquivoTabela = ( String ) mapResp.get( qtdLinhas );

        File f = new File( arquivoTabela );
        boolean geraArquivo = true;
        if ( geraArquivo )
        {
          CSIDebug.println( "TratadorMensagemSolicitacaoFiscal:: trataMensagemMeiosPagto:: buscando tabela de meios de pagamentos" );
          f = super.getControleNotificacao().buscaMeiosPagto(
              msgFiscal.getNumeroLoja(), msgFiscal.getNumeroComponente(), msgFiscal.getDataInicio(),
              msgFiscal.getDataFim(), msgFiscal.getQtdColunasImpressora() );
          // The line count and the empty flag are read from the generator after the search, so
          // they describe the file just produced.
          qtdLinhas = super.getControleNotificacao().getSpGeradorArqMeiosPagto().getQtdLinhas();
          flagConsultaVazia = super.getControleNotificacao().getSpGeradorArqMeiosPagto().getFlagConsultaVazia();
        }

        CSIDebug.println( "TratadorMensagemSolicitacaoFiscal:: trataMensagemMeiosPagto:: tabela recuperada" );
        if ( f != null )
        {
          String nomeArquivo = f.getAbsolutePath();
          // compactar arquivo
          FormatoCompressao formato = FachadaCompressao.getFormatoCompressao();
          String nomeZip = nomeArquivo;
          // Unlike the movement handler, the base is cut at the last dot, and only when that dot
          // is not the first character: /t/meios.txt gives /t/meios, to which the format's
          // extension is added. With no such dot, the archive path equals the source path
          // unchanged.
          if ( nomeArquivo.lastIndexOf( "." ) > 0 )
          {
            nomeZip = nomeArquivo.substring( 0, nomeArquivo.lastIndexOf( "." ) );
            nomeZip = formato.colocaExtensao( nomeZip );
          }
          CSIDebug.println( "TratadorMensagemSolicitacaoFiscal:: trataMensagemMeiosPagto:: arquivo zip = " + formato.colocaExtensao( nomeZip ) );
          // The unsigned table is compressed as produced; this handler does not sign it.
          formato.compacta( new String[]{ nomeArquivo }, nomeZip );
          File fZip = new File( nomeZip );
          arquivo = fZip.getName();
          diretorioRemoto = fZip.getPath();
          // retira a unidade e o nome do arquivo do caminho
          if ( diretorioRemoto.indexOf( ":" ) > 0 )
          {
            diretorioRemoto = diretorioRemoto.substring( diretorioRemoto.indexOf( ":" ) + 1 );
            diretorioRemoto = diretorioRemoto.substring( 0, diretorioRemoto.indexOf( arquivo ) );
          }

        }
      }
    }
    catch ( Exception e )
    {
      e.printStackTrace();
      CSIDebug.println( e );
    }
    finally
    {
      String senha = super.getControleNotificacao().getSpGeradorArqMeiosPagto().getConfComunicacao().getSenhaFTP();
      String usuario = super.getControleNotificacao().getSpGeradorArqMeiosPagto().getConfComunicacao().getLoginFTP();
      CSIDebug.println( "TratadorMensagemSolicitacaoFiscal :: trataMensagemMeiosPagto :: Dados da resposta: " );
      CSIDebug.println( "diretorio : " + diretorioRemoto );
      CSIDebug.println( "arquivo   : " + arquivo );
      CSIDebug.println( "usuario   : " + usuario );
      CSIDebug.println( "senha     : ********" );
      CSIDebug.println( "qtd linhas: " + qtdLinhas );

      // The line count and the empty flag travel with the FTP data; the flag stays false unless
      // the generator reported an empty query.
      resposta = new RespostaSolicitacaoFiscalArquivo( diretorioRemoto, arquivo, usuario, senha, qtdLinhas
          .intValue(), flagConsultaVazia );
    }
    CSIDebug.println( "TratadorMensagemSolicitacaoFiscal :: trataMensagemMeiosPagto :: DEVOLVENDO RESPOSTA" );
    return resposta;
  }


  /**
   * Builds the stock table for a store, signs it, compresses it, and reports it with the stock
   * generator's FTP credentials.
   */
  public Mensagem trataMensagemEstoque( Mensagem msg, Servico origem )
  {
    String arquivo = null;
    String diretorioRemoto = null;
    RespostaSolicitacaoFiscalArquivo resposta = null;
    try
    {
      if ( msg instanceof MensagemSolicitacaoFiscal )
      {
        CSIDebug.println( "TratadorMensagemSolicitacaoFiscal:: trataMensagemEstoque:: inicio" );
        MensagemSolicitacaoFiscal msgFiscal = ( MensagemSolicitacaoFiscal ) msg;
        File f = null;
        // When neither product codes nor descriptions are given, the whole table is requested with
        // both filters null; otherwise both lists are passed as they are, so one of them may still
        // be null.
        if ( msgFiscal.getCodigosProdutos() == null && msgFiscal.getDescricoesProdutos() == null )
        {
          f = super.getControleNotificacao().buscaTabelaEstoque(
              msgFiscal.getNumeroLoja(), null, null );
        }
        else
        {
          f = super.getControleNotificacao().buscaTabelaEstoque(
              msgFiscal.getNumeroLoja(), msgFiscal.getCodigosProdutos(), msgFiscal.getDescricoesProdutos() );
        }

        if ( f != null )
        {
          CSIDebug.println( "TratadorMensagemSolicitacaoFiscal:: trataMensagemEstoque:: assinando tabela de estoque" );
          AssinaturaDigitalSefaz.sign( f );
          CSIDebug.println( "TratadorMensagemSolicitacaoFiscal:: trataMensagemEstoque:: tabela recuperada" );
          String nomeArquivo = f.getAbsolutePath();
          // compactar arquivo
          FormatoCompressao formato = FachadaCompressao.getFormatoCompressao();
          String nomeZip = nomeArquivo;
          // Same last-dot rule as the payment table: the extension is replaced only when a dot
          // follows the first character.
          if ( nomeArquivo.lastIndexOf( "." ) > 0 )
          {
            nomeZip = nomeArquivo.substring( 0, nomeArquivo.lastIndexOf( "." ) );
            nomeZip = formato.colocaExtensao( nomeZip );
          }
          CSIDebug.println( "TratadorMensagemSolicitacaoFiscal:: trataMensagem:: arquivo zip = " + formato.colocaExtensao( nomeZip ) );
          formato.compacta( new String[]{ nomeArquivo }, nomeZip );
          File fZip = new File( nomeZip );
          arquivo = fZip.getName();
          diretorioRemoto = fZip.getPath();
          // retira a unidade e o nome do arquivo do caminho
          if ( diretorioRemoto.indexOf( ":" ) > 0 )
          {
            diretorioRemoto = diretorioRemoto.substring( diretorioRemoto.indexOf( ":" ) + 1 );
            diretorioRemoto = diretorioRemoto.substring( 0, diretorioRemoto.indexOf( arquivo ) );
          }
        }

      }
    }
    catch ( Exception e )
    {
      e.printStackTrace();
    }
    finally
    {
      // Credentials come from the stock generator even when the table could not be built.
      String senha = super.getControleNotificacao().getSpGeradorArqEstoque().getConfComunicacao().getSenhaFTP();
      String usuario = super.getControleNotificacao().getSpGeradorArqEstoque().getConfComunicacao().getLoginFTP();
      CSIDebug.println( "TratadorMensagemSolicitacaoTabelaMercServ:: trataMensagem:: Dados da resposta: " );
      CSIDebug.println( "diretorio : " + diretorioRemoto );
      CSIDebug.println( "arquivo   : " + arquivo );
      CSIDebug.println( "usuario   : " + usuario );
      CSIDebug.println( "senha     : ********" );

      resposta = new RespostaSolicitacaoFiscalArquivo( diretorioRemoto, arquivo, usuario, senha );
    }
    CSIDebug.println( "DEVOLVENDO RESPOSTA" );
    return resposta;
  }


  /**
   * Builds the DAV file for store, component, date range and the ECF identification fields, then
   * signs and compresses it the same way as the stock table.
   */
  public Mensagem trataMensagemArquivoDAV( Mensagem msg, Servico origem )
  {
    String arquivo = null;
    String diretorioRemoto = null;
    RespostaSolicitacaoFiscalArquivo resposta = null;
    try
    {
      if ( msg instanceof MensagemSolicitacaoFiscal )
      {
        CSIDebug.println( "TratadorMensagemSolicitacaoFiscal:: trataMensagemArquivoDAV:: inicio" );
        MensagemSolicitacaoFiscal msgFiscal = ( MensagemSolicitacaoFiscal ) msg;
        // Dates reach the control as text through dataToString, while the movement handlers pass
        // the date objects themselves.
        File f = super.getControleNotificacao().buscaTabelaDAV( msgFiscal.getNumeroLoja(), msgFiscal
            .getNumeroComponente(), msgFiscal.getDataInicio().dataToString(), msgFiscal.getDataFim().dataToString(), msgFiscal
            .getNumeroFabricacao(), msgFiscal.getMfAdicional(), msgFiscal.getTipoECF(), msgFiscal.getMarcaECF(), msgFiscal
            .getModeloECF() );

        if ( f != null )
        {
          CSIDebug.println( "TratadorMensagemSolicitacaoFiscal:: trataMensagemArquivoDAV:: assinando tabela de DAV" );
          AssinaturaDigitalSefaz.sign( f );
          CSIDebug.println( "TratadorMensagemSolicitacaoFiscal:: trataMensagemArquivoDAV:: tabela recuperada" );

          String nomeArquivo = f.getAbsolutePath();
          // compactar arquivo
          FormatoCompressao formato = FachadaCompressao.getFormatoCompressao();
          String nomeZip = nomeArquivo;
          if ( nomeArquivo.lastIndexOf( "." ) > 0 )
          {
            nomeZip = nomeArquivo.substring( 0, nomeArquivo.lastIndexOf( "." ) );
            nomeZip = formato.colocaExtensao( nomeZip );
          }
          CSIDebug.println( "TratadorMensagemSolicitacaoFiscal:: trataMensagemArquivoDAV:: arquivo zip = "
              + formato.colocaExtensao( nomeZip ) );
          formato.compacta( new String[]{ nomeArquivo }, nomeZip );
          File fZip = new File( nomeZip );
          arquivo = fZip.getName();
          diretorioRemoto = fZip.getPath();
          // retira a unidade e o nome do arquivo do caminho
          if ( diretorioRemoto.indexOf( ":" ) > 0 )
          {
            diretorioRemoto = diretorioRemoto.substring( diretorioRemoto.indexOf( ":" ) + 1 );
            diretorioRemoto = diretorioRemoto.substring( 0, diretorioRemoto.indexOf( arquivo ) );
          }
        }

      }
    }
    catch ( Exception e )
    {
      e.printStackTrace();
    }
    finally
    {
      // The FTP login and password are taken from the stock generator's configuration.
      String senha = super.getControleNotificacao().getSpGeradorArqEstoque().getConfComunicacao().getSenhaFTP();
      String usuario = super.getControleNotificacao().getSpGeradorArqEstoque().getConfComunicacao().getLoginFTP();
      CSIDebug.println( "TratadorMensagemSolicitacaoTabelaMercServ:: trataMensagemArquivoDAV:: Dados da resposta: " );
      CSIDebug.println( "diretorio : " + diretorioRemoto );
      CSIDebug.println( "arquivo   : " + arquivo );
      CSIDebug.println( "usuario   : " + usuario );
      CSIDebug.println( "senha     : ********" );
      resposta = new RespostaSolicitacaoFiscalArquivo( diretorioRemoto, arquivo, usuario, senha );
    }
    CSIDebug.println( "DEVOLVENDO RESPOSTA" );
    return resposta;
  }


  /**
   * Returns the DAV report rows directly inside the response instead of a file; the response
   * carries the request's information type.
   */
  public Mensagem trataMensagemRelatorioDAV( Mensagem msg, Servico origem )
  {
    RespostaSolicitacaoRelatorioFiscal resposta = null;
    Collection relatorio = null;
    try
    {
      if ( msg instanceof MensagemSolicitacaoFiscal )
      {
        CSIDebug.println( "TratadorMensagemSolicitacaoFiscal:: trataMensagemRelatorioDAV:: inicio" );

        MensagemSolicitacaoFiscal msgFiscal = ( MensagemSolicitacaoFiscal ) msg;
        // It takes the same filters as the DAV file search, so both return the same selection, one
        // as rows and the other as a file.
        relatorio = super.getControleNotificacao().buscaRelatorioDAV( msgFiscal
            .getNumeroLoja(), msgFiscal.getNumeroComponente(), msgFiscal.getDataInicio().dataToString(), msgFiscal
            .getDataFim().dataToString(), msgFiscal.getNumeroFabricacao(), msgFiscal.getMfAdicional(), msgFiscal
            .getTipoECF(), msgFiscal.getMarcaECF(), msgFiscal.getModeloECF() );
      }
    }
    catch ( Exception e )
    {
      e.printStackTrace();
    }
    finally
    {
      CSIDebug.println( "TratadorMensagemSolicitacaoTabelaMercServ:: trataMensagemRelatorioDAV:: Dados da resposta: " );
      // The cast assumes a fiscal request, which holds when this method is reached through
      // trataMensagem.
      int tipoInformacao = ( ( MensagemSolicitacaoFiscal ) msg ).getTipoInformacao();
      resposta = new RespostaSolicitacaoRelatorioFiscal( tipoInformacao );
      if ( relatorio != null )
      {
        // The empty-query flag is set only for a non-null result: an empty collection sets it to
        // true, while a null result leaves the response's default and is passed on as the result.
        resposta.setFlagConsultaVazia( relatorio.size() <= 0 );
        CSIDebug.println( "lista : " + relatorio.size() );
      }
      else
      {
        CSIDebug.println( "lista : null " );
      }
      resposta.setResultadoConsulta( relatorio );
    }
    CSIDebug.println( "DEVOLVENDO RESPOSTA" );
    return resposta;
  }


  /**
   * Queries CRZ, CRO and gross sales figures for store, component and start date through the
   * transaction registry.
   */
  public Mensagem trataMensagemConsultaCRZCROVendaBruta( Mensagem msg, Servico origem )
  {
    RespostaConsultaCRZCROVendaBruta resposta = null;
    try
    {
      if ( msg instanceof MensagemSolicitacaoFiscal )
      {
        CSIDebug.println( "TratadorMensagemSolicitacaoFiscal:: trataMensagemEstoque:: inicio" );
        MensagemSolicitacaoFiscal msgFiscal = ( MensagemSolicitacaoFiscal ) msg;
        resposta = FabricaDALEP.getCadastroTransacoes().consultaCRZCROVendaBruta( msgFiscal.getNumeroLoja(),
            msgFiscal.getNumeroComponente(), msgFiscal.getDataInicio() );
      }
    }
    catch ( Exception e )
    {
      CSIDebug.println( e );
      // Any error gives an empty response instead of null; a message of another class still yields
      // null.
      resposta = new RespostaConsultaCRZCROVendaBruta();
    }
    CSIDebug.println( "DEVOLVENDO RESPOSTA" );
    return resposta;
  }


  /**
   * Asks the PAF-ECF records generator for a file matching the request, signs it and compresses it
   * when configured to, then returns the name, directory and empty-query flag with a line count of
   * 0.
   */
  public Mensagem trataMensagemRegistrosPAFECF( Mensagem msg, Servico origem )
  {
    String arquivo = null;
    String diretorioRemoto = null;
    RespostaSolicitacaoFiscalArquivo resposta = null;
    boolean flagConsultaVazia = false;
    try
    {
      CSIDebug.println( "TratadorMensagemSolicitacaoFiscal :: trataMensagemRegistrosPAFECF :: INICIO" );
      // There is no type check here, so a message of another class fails this cast; the catch then
      // leaves the name and directory null.
      MensagemSolicitacaoFiscal msgFiscal = ( MensagemSolicitacaoFiscal ) msg;

      File file = getControleNotificacao().getSpGeradorArquivoRegistrosPAFECF().buscarRegistrosPAFECF( msgFiscal );
      // Read after the search, so it reflects this request; it is sent even when no file came
      // back.
      flagConsultaVazia = getControleNotificacao().getSpGeradorArquivoRegistrosPAFECF().getFlagConsultaVazia();

      if ( file != null )
      {
        // Colocando assinatura digital no arquivo
        CSIDebug.println( DEBUG_TEXT + "trataMensagemRegistrosPAFECF :: iniciar assinatura digital no arquivo" );
        AssinaturaDigitalSefaz.sign( file );
        CSIDebug.println( DEBUG_TEXT + "trataMensagemRegistrosPAFECF :: finalizou assinatura digital no arquivo" );

        boolean compactaArq = false;

        // Compression applies only to Z closing requests, and only when the configuration value
        // equals the exact string true; any other text leaves the file uncompressed.
        if ( msgFiscal.isFechamentoZ() )
        {
          ConstantesConfiguracao constConfigParamsP2k = new ConstantesConfiguracao( "parametrosGeraisP2K" );
          compactaArq = constConfigParamsP2k.getDescricao( "COMPRIME_ARQ_REGISTROS_PAFECF" ).equals( "true" );
        }

        String temp = file.getAbsolutePath();
        String listaArquivos[] = new String[1];
        listaArquivos[ 0 ] = temp;
        // The base name is cut at the first dot in the absolute path, as in the ECF movement
        // handler.
        temp = temp.substring( 0, temp.indexOf( '.' ) );
        if ( compactaArq )
        {
          String nomeZip = temp;
          // compactar arquivo
          FormatoCompressao formato = FachadaCompressao.getFormatoCompressao();
          nomeZip = formato.colocaExtensao( nomeZip );
          File fZipAux = new File( nomeZip );
          // An archive left from an earlier request with the same name is removed before
          // compressing, and the signed source is deleted afterwards, so only the new archive
          // remains.
          if ( fZipAux.exists() )
          {
            fZipAux.delete();
          }
          CSIDebug.println( DEBUG_TEXT + "trataMensagemRegistrosPAFECF :: arquivo zip = " + nomeZip );
          formato.compacta( listaArquivos, nomeZip );
          File fZip = new File( nomeZip );

          arquivo = fZip.getName();
          diretorioRemoto = fZip.getPath();
          if ( file.exists() )
          {
            file.delete();
          }
        }
        else
        {
          // Without compression, the signed file itself is reported, and its absolute path becomes
          // the starting point for the directory.
          arquivo = file.getName();
          diretorioRemoto = file.getAbsolutePath();
        }
        // retira a unidade e o nome do arquivo do caminho
        if ( diretorioRemoto.indexOf( ":" ) > 0 )
        {
          diretorioRemoto = diretorioRemoto.substring( diretorioRemoto.indexOf( ":" ) + 1 );
          diretorioRemoto = diretorioRemoto.substring( 0, diretorioRemoto.indexOf( arquivo ) );
        }
      }
    }
    catch ( Exception e )
    {
      e.printStackTrace();
      CSIDebug.println( e );
    }
    finally
    {
      // A response is built only when the control, the generator and its communication settings
      // are all present; otherwise this method returns null.
      if ( getControleNotificacao() != null && getControleNotificacao().getSpGeradorArquivoRegistrosPAFECF() != null
          && getControleNotificacao().getSpGeradorArquivoRegistrosPAFECF().getConfComunicacao() != null )
      {
        String senha = getControleNotificacao().getSpGeradorArquivoRegistrosPAFECF().getConfComunicacao().getSenhaFTP();
        String usuario = getControleNotificacao().getSpGeradorArquivoRegistrosPAFECF().getConfComunicacao().getLoginFTP();
        CSIDebug.println( DEBUG_TEXT + "trataMensagemRegistrosPAFECF :: Dados da resposta: " );
        CSIDebug.println( "diretorio : " + diretorioRemoto );
        CSIDebug.println( "arquivo   : " + arquivo );
        CSIDebug.println( "usuario   : " + usuario );
        CSIDebug.println( "senha     : ********" );
        resposta = new RespostaSolicitacaoFiscalArquivo( diretorioRemoto, arquivo, usuario, senha, 0, flagConsultaVazia );
      }
    }
    CSIDebug.println( DEBUG_TEXT + "trataMensagemRegistrosPAFECF :: DEVOLVENDO RESPOSTA" );
    return resposta;
  }


  /**
   * Fetches the movement files for a period and document type, signs each one, and reports all
   * their names in one response without compressing them.
   */
  public Mensagem trataMensagemMovimentoPeriodo( Mensagem msg, Servico origem )
  {
    String diretorioRemoto = null;
    RespostaSolicitacaoFiscalArquivo resposta = null;
    boolean flagConsultaVazia = false;
    String listaArquivos[] = null;
    try
    {
      if ( msg instanceof MensagemSolicitacaoFiscal )
      {
        CSIDebug.println( "TratadorMensagemSolicitacaoFiscal :: trataMensagemMovimentoPeriodo :: inicio" );
        MensagemSolicitacaoFiscal msgFiscal = ( MensagemSolicitacaoFiscal ) msg;
        CSIDebug.println( "TratadorMensagemSolicitacaoFiscal :: trataMensagemMovimentoPeriodo :: buscando movimento por periodo" );
        File[] f = super.getControleNotificacao().buscaMovimentoPeriodo( msgFiscal
            .getNumeroLoja(), msgFiscal.getNumeroComponente(), msgFiscal.getDataInicio(),
            msgFiscal.getDataFim(), msgFiscal.getTipoDocumento() );
        // The empty flag comes from the period generator right after the search, before the file
        // array is checked.
        flagConsultaVazia = getControleNotificacao().getSpGeradorArquivoMovimentoPeriodo().getFlagConsultaVazia();
        CSIDebug.println( "TratadorMensagemSolicitacaoFiscal :: trataMensagemMovimentoPeriodo :: dados recuperados" );
        if ( f != null )
        {
          // The list holds bare file names in the order the control returned the files.
          listaArquivos = new String[ f.length ];
          for ( int i = 0; i < f.length; i++ )
          {
            // Colocando assinatura digital no arquivo
            CSIDebug.println( "TratadorMensagemSolicitacaoFiscal:: trataMensagemMovimentoPeriodo:: iniciar assinatura digital no arquivo" );
            AssinaturaDigitalSefaz.sign( f[ i ] );
            CSIDebug.println( "TratadorMensagemSolicitacaoFiscal:: trataMensagemMovimentoPeriodo:: finalizou assinatura digital no arquivo" );
            String temp = f[ i ].getName();
            listaArquivos[ i ] = temp;
          }
          // A fixed directory built from literal folder names and the platform separator, ending
          // with a separator; it is set only when files were found.
          diretorioRemoto = File.separator + "p2k" + File.separator + "bin" + File.separator + "temp" + File.separator;
        }
      }
    }
    catch ( Exception e )
    {
      e.printStackTrace();
      CSIDebug.println( e );
    }
    finally
    {
      String senha = super.getControleNotificacao().getSpGeradorArquivoMovimentoPeriodo().getConfComunicacao().getSenhaFTP();
      String usuario = super.getControleNotificacao().getSpGeradorArquivoMovimentoPeriodo().getConfComunicacao().getLoginFTP();
      CSIDebug.println( "TratadorMensagemSolicitacaoFiscal :: trataMensagemMovimentoPeriodo :: Dados da resposta: " );
      CSIDebug.println( "diretorio : " + diretorioRemoto );
      // The single-file field carries the first name for callers that read just one file, while
      // setArquivos passes the full list, which is null when nothing was found.
      String primeiroArquivo = ( listaArquivos != null && listaArquivos.length > 0 ) ? listaArquivos[ 0 ] : null;
      resposta = new RespostaSolicitacaoFiscalArquivo( diretorioRemoto, primeiroArquivo, usuario, senha, 0, flagConsultaVazia );
      resposta.setArquivos( listaArquivos );
    }
    CSIDebug.println( "TratadorMensagemSolicitacaoFiscal :: trataMensagemMovimentoPeriodo :: DEVOLVENDO RESPOSTA" );
    return resposta;
  }


  /**
   * Fetches the stock XML data for a store from the fiscal registry and returns it as rows, with
   * the same empty-flag rules as the DAV report.
   */
  public Mensagem trataMensagemArquivoXMLEstoque( Mensagem msg, Servico origem )
  {
    RespostaSolicitacaoRelatorioFiscal resposta = null;
    Collection relatorio = null;
    try
    {
      if ( msg instanceof MensagemSolicitacaoFiscal )
      {
        CSIDebug.println( "TratadorMensagemSolicitacaoFiscal:: trataMensagemRelatorioDAV:: inicio" );

        MensagemSolicitacaoFiscal msgFiscal = ( MensagemSolicitacaoFiscal ) msg;
        // Only the request's end date is passed to the query.
        relatorio = FabricaDALEP.getCadastroFiscal().buscaDadosP2XML( msgFiscal.getNumeroLoja(), msgFiscal.getDataFim() );

      }
    }
    catch ( Exception e )
    {
      e.printStackTrace();
    }
    finally
    {
      CSIDebug.println( "TratadorMensagemSolicitacaoTabelaMercServ:: trataMensagemRelatorioDAV:: Dados da resposta: " );
      int tipoInformacao = ( ( MensagemSolicitacaoFiscal ) msg ).getTipoInformacao();
      resposta = new RespostaSolicitacaoRelatorioFiscal( tipoInformacao );
      if ( relatorio != null )
      {
        resposta.setFlagConsultaVazia( relatorio.size() <= 0 );
        CSIDebug.println( "lista : " + relatorio.size() );
      }
      else
      {
        CSIDebug.println( "lista : null " );
      }
      resposta.setResultadoConsulta( relatorio );
    }
    CSIDebug.println( "DEVOLVENDO RESPOSTA" );
    return resposta;
  }


  /**
   * Asks the CPF/CNPJ identified sales generator for a file, signs it and always compresses it,
   * then reports the archive with a line count of 0 and the generator's empty-query flag.
   */
  public Mensagem trataMensagemVendasIdentCPFCNPJ( Mensagem msg, Servico origem )
  {
    String arquivo = null;
    String diretorioRemoto = null;
    RespostaSolicitacaoFiscalArquivo resposta = null;
    boolean flagConsultaVazia = false;
    try
    {
      if ( msg instanceof MensagemSolicitacaoFiscal )
      {
        CSIDebug.println( "TratadorMensagemSolicitacaoFiscal :: trataMensagemConsultaVendasIdentCPFCNPJ :: INICIO" );
        MensagemSolicitacaoFiscal msgFiscal = ( MensagemSolicitacaoFiscal ) msg;

        File file = getControleNotificacao().getSpGeradorArquivoVendasIdentCPFCNPJ().buscarVendasIdentCPFCNPJ( msgFiscal );
        flagConsultaVazia = getControleNotificacao().getSpGeradorArquivoVendasIdentCPFCNPJ().getFlagConsultaVazia();

        if ( file != null )
        {
          // Colocando assinatura digital no arquivo
          CSIDebug.println( DEBUG_TEXT + "trataMensagemConsultaVendasIdentCPFCNPJ :: iniciar assinatura digital no arquivo" );
          AssinaturaDigitalSefaz.sign( file );
          CSIDebug.println( DEBUG_TEXT + "trataMensagemConsultaVendasIdentCPFCNPJ :: finalizou assinatura digital no arquivo" );

          String temp = file.getAbsolutePath();
          String listaArquivos[] = new String[1];
          listaArquivos[ 0 ] = temp;
          // The base name is cut at the first dot in the absolute path, as in the movement
          // handler.
          temp = temp.substring( 0, temp.indexOf( '.' ) );
          String nomeZip = temp;
          // compactar arquivo
          FormatoCompressao formato = FachadaCompressao.getFormatoCompressao();
          nomeZip = formato.colocaExtensao( nomeZip );
          // The order matches the PAF-ECF records handler: an old archive with this name is
          // removed first, and the signed source is deleted once compressed.
          File fZipAux = new File( nomeZip );
          if ( fZipAux.exists() )
          {
            fZipAux.delete();
          }
          CSIDebug.println( DEBUG_TEXT + "trataMensagemConsultaVendasIdentCPFCNPJ :: arquivo zip = " + formato.colocaExtensao( nomeZip ) );
          formato.compacta( listaArquivos, nomeZip );
          File fZip = new File( nomeZip );

          arquivo = fZip.getName();
          diretorioRemoto = fZip.getPath();
          if ( file.exists() )
          {
            file.delete();
          }
          // retira a unidade e o nome do arquivo do caminho
          if ( diretorioRemoto.indexOf( ":" ) > 0 )
          {
            diretorioRemoto = diretorioRemoto.substring( diretorioRemoto.indexOf( ":" ) + 1 );
            diretorioRemoto = diretorioRemoto.substring( 0, diretorioRemoto.indexOf( arquivo ) );
          }
        }
      }
    }
    catch ( Exception e )
    {
      e.printStackTrace();
      CSIDebug.println( e );
    }
    finally
    {
      // Credentials come from the sales generator that criaRepositorio registers when absent.
      String senha = super.getControleNotificacao().getSpGeradorArquivoVendasIdentCPFCNPJ().getConfComunicacao().getSenhaFTP();
      String usuario = super.getControleNotificacao().getSpGeradorArquivoVendasIdentCPFCNPJ().getConfComunicacao().getLoginFTP();
      CSIDebug.println( "TratadorMensagemSolicitacaoFiscal :: trataMensagemConsultaVendasIdentCPFCNPJ :: Dados da resposta: " );
      CSIDebug.println( "diretorio : " + diretorioRemoto );
      CSIDebug.println( "arquivo   : " + arquivo );
      CSIDebug.println( "usuario   : " + usuario );
      CSIDebug.println( "senha     : ********" );

      resposta = new RespostaSolicitacaoFiscalArquivo( diretorioRemoto, arquivo, usuario, senha, 0, flagConsultaVazia );
    }
    CSIDebug.println( DEBUG_TEXT + "trataMensagemConsultaVendasIdentCPFCNPJ :: DEVOLVENDO RESPOSTA" );
    return resposta;
  }


  /**
   * Signs an XML document sent inside the request, compresses the signed file and returns the
   * archive; document type 2 uses the Z reduction folder, and any other type uses the stock
   * folder.
   */
  public Mensagem trataMensagemAssinaturaXML( Mensagem msg, Servico origem )
  {
    RespostaSolicitacaoAssinaturaArquivoXML resposta = null;
    File zip = null;
    try
    {
      if ( msg instanceof MensagemSolicitacaoFiscal )
      {
        CSIDebug.println( "TratadorMensagemSolicitacaoFiscal:: trataMensagemRelatorioDAV:: inicio" );

        MensagemSolicitacaoFiscal msgFiscal = ( MensagemSolicitacaoFiscal ) msg;
        // The start date is formatted as a four-digit year, month and day, zero padded and joined
        // by hyphens (month 3 becomes 03); the file name is derived from it and from the document
        // type.
        String dataReferencia = "";
        dataReferencia = dataReferencia + StringUtil.completeNumberZERO( msgFiscal.getDataInicio().getAno(), 4 );
        dataReferencia = dataReferencia + "-" + StringUtil.completeNumberZERO( msgFiscal.getDataInicio().getMes(), 2 );
        dataReferencia = dataReferencia + "-" + StringUtil.completeNumberZERO( msgFiscal.getDataInicio().getDia(), 2 );
        String nomeArquivo = AnalisadorPAFECF.getNomeArquivo( dataReferencia, msgFiscal.getTipoDocumento() );
        if ( msgFiscal.getTipoDocumento() == 2 )
        {

          File dir = new File( AnalisadorPAFECF.DIR_XML_REDUCAO_Z_PAF );
          // mkdir creates only the last folder level, so the parent directory has to exist
          // already.
          if ( !dir.isDirectory() )
          {
            dir.mkdir();
          }

          File arquivoAssinado = new File( AnalisadorPAFECF.DIR_XML_REDUCAO_Z_PAF + File.separator
              + nomeArquivo );
          File arquivoTemporario = new File( AnalisadorPAFECF.DIR_XML_REDUCAO_Z_PAF + File.separator + "temp_"
              + nomeArquivo );
          // The XML text is written to a temp_ prefixed file in the same folder, signed into the
          // final file, and the temporary file is then deleted.
          FileWriter writer = new FileWriter( arquivoTemporario );
          writer.write( msgFiscal.getXmlOriginal() );
          writer.close();
          GeradorXMLPAF.assinarXML( arquivoTemporario, arquivoAssinado );
          arquivoTemporario.delete();
          // The archive path is derived from the signed file by removerExtensaoEAddNova with the
          // .zip and .xml.signed strings, and compactarParaZip writes the signed file into that
          // path.
          String filePathAndName = AnalisadorPAFECF.removerExtensaoEAddNova( arquivoAssinado, ".zip", ".xml.signed" );
          AnalisadorPAFECF.compactarParaZip( filePathAndName, arquivoAssinado.getAbsoluteFile().toString() );

          zip = new File( filePathAndName );
        }
        else
        {
          // The stock branch repeats the same write, sign, delete and compress steps in its own
          // folder.
          File dir = new File( AnalisadorPAFECF.DIR_XML_ESTOQUE_PAF );
          if ( !dir.isDirectory() )
          {
            dir.mkdir();
          }

          File arquivoAssinado = new File( AnalisadorPAFECF.DIR_XML_ESTOQUE_PAF + File.separator + nomeArquivo );
          File arquivoTemporario = new File( AnalisadorPAFECF.DIR_XML_ESTOQUE_PAF + File.separator + "temp_"
              + nomeArquivo );
          FileWriter writer = new FileWriter( arquivoTemporario );
          writer.write( msgFiscal.getXmlOriginal() );
          writer.close();
          GeradorXMLPAF.assinarXML( arquivoTemporario, arquivoAssinado );
          arquivoTemporario.delete();
          String filePathAndName = AnalisadorPAFECF.removerExtensaoEAddNova( arquivoAssinado, ".zip", ".xml.signed" );
          AnalisadorPAFECF.compactarParaZip( filePathAndName, arquivoAssinado.getAbsoluteFile().toString() );

          zip = new File( filePathAndName );

        }
      }
    }
    catch ( Exception e )
    {
      // Errors are only logged; the response then goes back without an archive.
      CSIDebug.println( e );
    }
    finally
    {
      CSIDebug.println( "TratadorMensagemSolicitacaoTabelaMercServ:: trataMensagemRelatorioDAV:: Dados da resposta: " );
      int tipoInformacao = ( ( MensagemSolicitacaoFiscal ) msg ).getTipoInformacao();
      resposta = new RespostaSolicitacaoAssinaturaArquivoXML( tipoInformacao );
      // The archive is attached only when one of the branches finished; otherwise the response
      // holds just the information type.
      if ( zip != null )
      {
        resposta.setArquivoAssinado( zip );
      }
      else
      {
        CSIDebug.println( "lista : null " );
      }
    }
    CSIDebug.println( "DEVOLVENDO RESPOSTA" );
    return resposta;
  }
  
  
  /**
   * Asks the external requests generator for a file, signs it and always compresses it as the
   * CPF/CNPJ sales handler does, then replies with the archive, a line count of 0 and the
   * empty-query flag.
   */
  public Mensagem trataMensagemRequisicoesExternas( Mensagem msg, Servico origem )
  {
    String arquivo = null;
    String diretorioRemoto = null;
    RespostaSolicitacaoFiscalArquivo resposta = null;
    boolean flagConsultaVazia = false;
    try
    {
      if ( msg instanceof MensagemSolicitacaoFiscal )
      {
        CSIDebug.println( "TratadorMensagemSolicitacaoFiscal :: trataMensagemRequisicoesExternas :: INICIO" );
        MensagemSolicitacaoFiscal msgFiscal = ( MensagemSolicitacaoFiscal ) msg;

        // The generator is read from the notification control, where criaRepositorio registers it
        // if it is absent.
        File file = getControleNotificacao().getSpGeradorArquivoRequisicoesExternas().buscarRequisicoesExternas( msgFiscal );
        flagConsultaVazia = getControleNotificacao().getSpGeradorArquivoRequisicoesExternas().getFlagConsultaVazia();

        if ( file != null )
        {
          // Colocando assinatura digital no arquivo
          CSIDebug.println( DEBUG_TEXT + "trataMensagemRequisicoesExternas :: iniciar assinatura digital no arquivo" );
          AssinaturaDigitalSefaz.sign( file );
          CSIDebug.println( DEBUG_TEXT + "trataMensagemRequisicoesExternas :: finalizou assinatura digital no arquivo" );

          String temp = file.getAbsolutePath();
          String listaArquivos[] = new String[1];
          listaArquivos[ 0 ] = temp;
          temp = temp.substring( 0, temp.indexOf( '.' ) );
          String nomeZip = temp;
          // compactar arquivo
          FormatoCompressao formato = FachadaCompressao.getFormatoCompressao();
          nomeZip = formato.colocaExtensao( nomeZip );
          // A previous archive with the same name is removed first, and the signed source is
          // deleted after compression.
          File fZipAux = new File( nomeZip );
          if ( fZipAux.exists() )
          {
            fZipAux.delete();
          }
          CSIDebug.println( DEBUG_TEXT + "trataMensagemRequisicoesExternas :: arquivo zip = " + formato.colocaExtensao( nomeZip ) );
          formato.compacta( listaArquivos, nomeZip );
          File fZip = new File( nomeZip );

          arquivo = fZip.getName();
          diretorioRemoto = fZip.getPath();
          if ( file.exists() )
          {
            file.delete();
          }
          // retira a unidade e o nome do arquivo do caminho
          if ( diretorioRemoto.indexOf( ":" ) > 0 )
          {
            diretorioRemoto = diretorioRemoto.substring( diretorioRemoto.indexOf( ":" ) + 1 );
            diretorioRemoto = diretorioRemoto.substring( 0, diretorioRemoto.indexOf( arquivo ) );
          }
        }
      }
    }
    catch ( Exception e )
    {
      e.printStackTrace();
      CSIDebug.println( e );
    }
    finally
    {
      // Credentials come from the external requests generator's settings, even when no file was
      // produced.
      String senha = super.getControleNotificacao().getSpGeradorArquivoRequisicoesExternas().getConfComunicacao().getSenhaFTP();
      String usuario = super.getControleNotificacao().getSpGeradorArquivoRequisicoesExternas().getConfComunicacao().getLoginFTP();
      CSIDebug.println( "TratadorMensagemSolicitacaoFiscal :: trataMensagemRequisicoesExternas :: Dados da resposta: " );
      CSIDebug.println( "diretorio : " + diretorioRemoto );
      CSIDebug.println( "arquivo   : " + arquivo );
      CSIDebug.println( "usuario   : " + usuario );
      CSIDebug.println( "senha     : ********" );
      resposta = new RespostaSolicitacaoFiscalArquivo( diretorioRemoto, arquivo, usuario, senha, 0, flagConsultaVazia );
    }
    CSIDebug.println( DEBUG_TEXT + "trataMensagemRequisicoesExternas :: DEVOLVENDO RESPOSTA" );
    return resposta;
  }


  /**
   * Loads a class by name for the registrations in the constructor, turning the checked
   * ClassNotFoundException into NoClassDefFoundError so the call can sit inside the conditional
   * expressions there.
   */
  static Class carregaClasse( String nomeClasse )
  {
    try
    {
      return Class.forName( nomeClasse );
    }
    catch ( ClassNotFoundException e )
    {
      throw new NoClassDefFoundError( e.getMessage() );
    }
  }
}
