/*
 * MainServer answers remote calls for many service interfaces by forwarding each one to a helper
 * object held in its fields. Existence checks go to spConsultas and key lookups go to
 * spBuscaDadosPorChave. Imports, exports and result reports go to spImportExport, report
 * generation goes to spGeradorConsulta or spGeradorConsultaR, lot queries go to spSuporte, and
 * process execution goes to mp. Most methods return the helper's result unchanged and let its
 * exceptions propagate. Some reach a helper through an accessor and others read the field itself,
 * so a field that is read directly must already hold an instance when that method runs. Two paths
 * add logic of their own: executaEntradaComPreparacao prepares before importing, and
 * geraConsultaByte picks a generator based on a general constant.
 */
package com.fensaro.components.sp.servers;
import com.fensaro.components.sp.SpBuscaDadosPorChave;
import com.fensaro.components.sp.SpConsultaDados;
import com.fensaro.components.sp.SpGeradorConsulta;
import com.fensaro.components.sp.SpGeradorConsultaR;
import com.fensaro.components.sp.SpImportExport;
import com.fensaro.components.sp.SpMaquinaProcessos;
import com.fensaro.components.sp.SpProcTransacao;
import com.fensaro.components.sp.SpSuporteComponentes;
import com.fensaro.components.sp.processamentoAutomatico.movhost.ConcentradorParametrosImportacaoMovhost;
import com.fensaro.info.constantes.ParametrosGerais;
import com.fensaro.info.consultas.ParametrosConsultas;
import com.fensaro.info.datas.Data;
import com.fensaro.info.identificacoes.CodGeral;
import com.fensaro.info.identificacoes.CodigoPessoa;
import com.fensaro.info.identificacoes.ExcecaoCodigoInvalido;
import com.fensaro.info.identificacoes.ExcecaoDigitoInvalido;
import com.fensaro.info.parametrizacoes.ConfSpServers;
import com.fensaro.info.processos.ParametrosExecucao;
import com.fensaro.info.sdi.interfacesEntradaSaida.ExcecaoErroEscrita;
import com.fensaro.info.sdi.interfacesEntradaSaida.ExcecaoErroLeitura;
import com.fensaro.info.sdi.layouts.DadoResultadoSDI;
import com.fensaro.info.sdi.layouts.ResultadoSDI;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.comm.interfacesServicosGerais.IntControleAcesso;
import com.fensaro.services.comm.servicosMainServer.IntBrowserImagens;
import com.fensaro.services.comm.servicosMainServer.IntCadastroCategoriasFiscais;
import com.fensaro.services.comm.servicosMainServer.IntCadastroConfComponente;
import com.fensaro.services.comm.servicosMainServer.IntCadastroConstanteBDUnidadeEmbalagem;
import com.fensaro.services.comm.servicosMainServer.IntCadastroConstanteBDUnidadeQunatidadeProduto;
import com.fensaro.services.comm.servicosMainServer.IntCadastroDicionario;
import com.fensaro.services.comm.servicosMainServer.IntCadastroEmissorCupomFiscal;
import com.fensaro.services.comm.servicosMainServer.IntCadastroEstadoMacroOperacao;
import com.fensaro.services.comm.servicosMainServer.IntCadastroEvento;
import com.fensaro.services.comm.servicosMainServer.IntCadastroFechamentoX;
import com.fensaro.services.comm.servicosMainServer.IntCadastroFechamentoZ;
import com.fensaro.services.comm.servicosMainServer.IntCadastroFiguraFiscal;
import com.fensaro.services.comm.servicosMainServer.IntCadastroFormasRecebimento;
import com.fensaro.services.comm.servicosMainServer.IntCadastroFuncao;
import com.fensaro.services.comm.servicosMainServer.IntCadastroGrupoComponentes;
import com.fensaro.services.comm.servicosMainServer.IntCadastroHistoricoCheque;
import com.fensaro.services.comm.servicosMainServer.IntCadastroItemGrupo;
import com.fensaro.services.comm.servicosMainServer.IntCadastroLayout;
import com.fensaro.services.comm.servicosMainServer.IntCadastroLocalFiscal;
import com.fensaro.services.comm.servicosMainServer.IntCadastroLoja;
import com.fensaro.services.comm.servicosMainServer.IntCadastroMercadologico;
import com.fensaro.services.comm.servicosMainServer.IntCadastroMoedas;
import com.fensaro.services.comm.servicosMainServer.IntCadastroMontadora;
import com.fensaro.services.comm.servicosMainServer.IntCadastroMultEANLoja;
import com.fensaro.services.comm.servicosMainServer.IntCadastroNaturezaOperacao;
import com.fensaro.services.comm.servicosMainServer.IntCadastroNivelMercadologico;
import com.fensaro.services.comm.servicosMainServer.IntCadastroOpcaoMenu;
import com.fensaro.services.comm.servicosMainServer.IntCadastroPercentualImposto;
import com.fensaro.services.comm.servicosMainServer.IntCadastroPlanejamentoVendas;
import com.fensaro.services.comm.servicosMainServer.IntCadastroPlanosPagamento;
import com.fensaro.services.comm.servicosMainServer.IntCadastroProduto;
import com.fensaro.services.comm.servicosMainServer.IntCadastroRelProd;
import com.fensaro.services.comm.servicosMainServer.IntCadastroRestricoesCheque;
import com.fensaro.services.comm.servicosMainServer.IntCadastroSituacaoComponente;
import com.fensaro.services.comm.servicosMainServer.IntCadastroTecladoLayout;
import com.fensaro.services.comm.servicosMainServer.IntCadastroTelaPDV;
import com.fensaro.services.comm.servicosMainServer.IntCadastroTipoPeriferico;
import com.fensaro.services.comm.servicosMainServer.IntCadastroTipoProduto;
import com.fensaro.services.comm.servicosMainServer.IntCadastroTransacao;
import com.fensaro.services.comm.servicosMainServer.IntCadastroTransacaoCancelamentoVenda;
import com.fensaro.services.comm.servicosMainServer.IntCadastroTransacaoFechamentoLojaPDV;
import com.fensaro.services.comm.servicosMainServer.IntCadastroTransacaoPagamento;
import com.fensaro.services.comm.servicosMainServer.IntCadastroTransacaoVenda;
import com.fensaro.services.comm.servicosMainServer.IntCadastroUsuario;
import com.fensaro.services.comm.servicosMainServer.IntConfComponente;
import com.fensaro.services.comm.servicosMainServer.IntConsultasBordero;
import com.fensaro.services.comm.servicosMainServer.IntDescricoes;
import com.fensaro.services.comm.servicosMainServer.IntEntradaLote;
import com.fensaro.services.comm.servicosMainServer.IntGeradorConsulta;
import com.fensaro.services.comm.servicosMainServer.IntImportExport;
import com.fensaro.services.comm.servicosMainServer.IntManutencaoBorderos;
import com.fensaro.services.comm.servicosMainServer.IntMaquinaProcessos;
import com.fensaro.services.comm.servicosMainServer.IntPrestacaoContas;
import com.fensaro.services.comm.servicosMainServer.IntProcessListener;
import com.fensaro.services.comm.servicosMainServer.IntQuery;
import com.fensaro.services.comm.servicosMainServer.IntRotinasOperacionais;
import com.fensaro.services.comm.servicosMainServer.IntServicosGeraisCadastrosSP;
import com.fensaro.services.comm.servicosMainServer.IntSuporteComponente;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dictionaries.Dicionario;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.sdi.ExcecaoFaltaCampoTipificacao;
import com.fensaro.services.exceptions.sdi.SDIException;
import com.fensaro.services.exceptions.sdi.SDIIOException;
import com.fensaro.services.files.ExcecaoArquivoInvalido;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.services.query.ResultQuery;
import com.fensaro.util.CSIDebug;

import inetsoft.report.PDFPrinter;
import inetsoft.report.StyleSheet;
import java.rmi.RemoteException;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Main server: delegates consultas, imports, exports, queries and report
 * generation to the SP helper components.
 */
public class MainServer
  implements 
    //Componentes deste servidor
    IntQuery
  , IntCadastroOpcaoMenu
  , IntCadastroMercadologico
  , IntCadastroNivelMercadologico
  , IntCadastroProduto
  , IntEntradaLote
  , IntCadastroPlanosPagamento
  , IntCadastroCategoriasFiscais
  , IntCadastroTipoProduto
  , IntCadastroItemGrupo
  , IntCadastroEvento
  , IntCadastroDicionario
  , IntCadastroFormasRecebimento
  , IntCadastroGrupoComponentes
  , IntCadastroHistoricoCheque
  , IntCadastroLayout
  , IntCadastroRestricoesCheque
  , IntCadastroMoedas
  , IntCadastroConstanteBDUnidadeEmbalagem
  , IntCadastroConstanteBDUnidadeQunatidadeProduto
  , IntCadastroUsuario
  , IntConfComponente
  , IntControleAcesso
  , IntCadastroFuncao  
  , IntCadastroTelaPDV  
  , IntCadastroConfComponente
  
  , IntCadastroMontadora
  , IntBrowserImagens
  , IntSuporteComponente
  , IntCadastroTipoPeriferico
  , IntCadastroTecladoLayout  
  , IntCadastroPercentualImposto
  , IntRotinasOperacionais
  , IntCadastroSituacaoComponente
  , IntCadastroNaturezaOperacao
  , IntCadastroTransacao   
  , IntGeradorConsulta
  , IntImportExport
  , IntCadastroLocalFiscal
  , IntCadastroFiguraFiscal
  , IntServicosGeraisCadastrosSP
  , IntDescricoes
  , IntCadastroEstadoMacroOperacao
  , IntCadastroPlanejamentoVendas
  , IntCadastroLoja
  , IntMaquinaProcessos
  , IntCadastroTransacaoVenda
  , IntConsultasBordero
  , IntCadastroFechamentoX
  , IntCadastroFechamentoZ
  , IntCadastroTransacaoCancelamentoVenda
  , IntCadastroTransacaoFechamentoLojaPDV  
  , IntCadastroTransacaoPagamento
  , IntProcessListener   
  , IntManutencaoBorderos
  , IntPrestacaoContas
  , IntCadastroRelProd
  , IntCadastroMultEANLoja
  , IntCadastroEmissorCupomFiscal{
  
  // Starts null and is read directly by executaEntrada, executaEntradaComPreparacao, executaSaida
  // and geraRelatorioResultado, so it must be assigned before any of those run or they throw
  // NullPointerException.
  private SpImportExport spImportExport = null;
  
  // Serves the consulta* existence checks. Most of them reach it through getSpConsultas, but
  // consultaTransacao and consultaTransacaoVendaComPedido read this field itself.
  private SpConsultaDados spConsultas;
  // Serves the lot queries in existeLotes and getBancosLotes, which read the field directly, and
  // is also handed, through getSpSuporte, to the process machine in executaProcesso.
  private SpSuporteComponentes spSuporte;
  // Serves the key-based lookups for mercadologico codes and identifiers;
  // getDigitosPorNivelMercadologico reads this field directly while the others call
  // getSpBuscaDadosPorChave.
  private SpBuscaDadosPorChave spBuscaDadosPorChave;
  // Default report generator: it handles enviaRelatEmail and geraConsultaStyleReport, and serves
  // geraConsultaByte whenever the IND_USO_CAD_RELACIONAL constant is absent.
  private SpGeradorConsulta spGeradorConsulta;
  // Supplies the root directory passed to the process machine in executaProcesso and is handed
  // back as is by getConfiguracaoSPServer.
  private ConfSpServers confSP;
  // Package-private, unlike the other helper fields; executaProcesso calls it without checking it
  // for null.
  SpMaquinaProcessos mp;  
  // Used only by geraConsultaByte, and only when the IND_USO_CAD_RELACIONAL constant exists.
  private SpGeradorConsultaR spGeradorConsultaR;
  
  /*************************
   * Metodos de IntQuery
   *************************/
  


  public boolean consultaLocalFiscal(String chave) throws ExcecaoErroCAD, ExcecaoComunicacaoComServidor, RemoteException 
  {    
    // The raw string key goes to the helper unchanged. A CAD or communication failure reaches the
    // remote caller as ExcecaoErroCAD or ExcecaoComunicacaoComServidor rather than as a false
    // result.
    return getSpConsultas().consultaLocalFiscal(chave);     
  }
  

  public boolean consultaLoja(String chave) throws ExcecaoErroCAD, ExcecaoComunicacaoComServidor, RemoteException {
    // Unlike consultaLocalFiscal, the string is wrapped in a ChaveString here, so the helper's
    // key-typed variant receives the call.
    return getSpConsultas().consultaLoja(new ChaveString(chave));
  }
  
  public boolean consultaMercadologico(String chave) throws ExcecaoErroCAD, ExcecaoComunicacaoComServidor, RemoteException
  {
    return getSpConsultas().consultaMercadologico(chave);
  }
  
  public boolean consultaMoeda(ChaveString chave) throws ExcecaoErroCAD, ExcecaoComunicacaoComServidor, RemoteException
  {
    // The ChaveString and String overloads each forward to the helper's matching overload, so this
    // class does no conversion between the two key forms.
    return getSpConsultas().consultaMoeda(chave);
  }
  
  

  public boolean consultaMoeda(String chave) throws ExcecaoErroCAD, ExcecaoComunicacaoComServidor, RemoteException
  {
    return getSpConsultas().consultaMoeda(chave);
  }
  
  public boolean consultaMontadora(int chave) throws ExcecaoErroCAD, RemoteException 
  {
    // Declares only ExcecaoErroCAD and RemoteException, so the helper method it calls cannot
    // declare ExcecaoComunicacaoComServidor without breaking compilation.
    return getSpConsultas().consultaMontadora(chave);
  }
  

  
  public boolean consultaMontadora(ChaveInteira chave) throws ExcecaoErroCAD, RemoteException
  {
    return getSpConsultas().consultaMontadora(chave);
  }
  
  public boolean consultaNaturezaOperacao(ChaveString chave) throws ExcecaoErroCAD, ExcecaoComunicacaoComServidor, RemoteException
  {
    return getSpConsultas().consultaNaturezaOperacao(chave);
  }
  
  public boolean consultaNaturezaOperacao(String chave) throws ExcecaoErroCAD, ExcecaoComunicacaoComServidor, RemoteException
  {
    return getSpConsultas().consultaNaturezaOperacao(chave);
  }
  
    
  public boolean consultaNivelMercadologico(int chave) throws ExcecaoErroCAD, ExcecaoComunicacaoComServidor, RemoteException
  {
    // The level goes over as a plain int; the ChaveInteira overload below reaches the helper's
    // key-typed variant instead.
    return getSpConsultas().consultaNivelMercadologico(chave);
  }
  
  public boolean consultaNivelMercadologico(ChaveInteira chave) throws ExcecaoErroCAD, ExcecaoComunicacaoComServidor, RemoteException
  {
    return getSpConsultas().consultaNivelMercadologico(chave);
  }
  
  
  public boolean consultaOpcaoMenu(ChaveString chave) throws ExcecaoErroCAD, ExcecaoComunicacaoComServidor, RemoteException
  {
    return getSpConsultas().consultaOpcaoMenu(chave);
  }
  
  public boolean consultaOpcaoMenu(String chave) throws ExcecaoErroCAD, ExcecaoComunicacaoComServidor, RemoteException
  {
    return getSpConsultas().consultaOpcaoMenu(chave);
  }
  
  public boolean consultaPercentualImposto(ChaveString chave) throws ExcecaoErroCAD, RemoteException
  {
    // Like consultaMontadora, this pair declares no ExcecaoComunicacaoComServidor, which limits
    // the checked exceptions the helper's overloads may throw.
    return getSpConsultas().consultaPercentualImposto(chave);
  }
  
  public boolean consultaPercentualImposto(String chave) throws ExcecaoErroCAD, RemoteException
  {
    return getSpConsultas().consultaPercentualImposto(chave);
  }
  
  public boolean consultaPlanoPagamento(int chave) throws ExcecaoErroCAD, ExcecaoComunicacaoComServidor, RemoteException
  {
    // The int is wrapped in a ChaveInteira before delegating; this class offers no ChaveInteira
    // overload of consultaPlanoPagamento.
    return getSpConsultas().consultaPlanoPagamento(new ChaveInteira(chave));
  }
  
  
  public boolean consultaProduto(CodGeral chave) throws ExcecaoErroCAD, ExcecaoComunicacaoComServidor, RemoteException
  {
    return getSpConsultas().consultaProduto(chave);
  }
  
  public boolean consultaProduto(String chave) throws ExcecaoErroCAD, ExcecaoComunicacaoComServidor, RemoteException, ExcecaoCodigoInvalido, ExcecaoDigitoInvalido
  {
    // This String overload adds ExcecaoCodigoInvalido and ExcecaoDigitoInvalido to its declared
    // exceptions, and these come from the helper's String variant; the CodGeral overload above
    // declares neither.
    return getSpConsultas().consultaProduto(chave);
  }
  
  public boolean consultaRestricoesCheque(CodigoPessoa chave) throws RemoteException, ExcecaoErroCAD, ExcecaoComunicacaoComServidor {
    return getSpConsultas().consultaRestricoesCheque(chave);
  }
  
  public boolean consultaTelaPDV(String tipo, int tipoChave, String chave) throws ExcecaoErroCAD, ExcecaoComunicacaoComServidor, RemoteException 
  {
    // All three arguments reach the helper unchanged and in the same order.
    return getSpConsultas().consultaTelaPDV(tipo, tipoChave, chave);
  }
  
  public boolean consultaTipoProduto(String chave) throws ExcecaoErroCAD, ExcecaoComunicacaoComServidor, RemoteException
  {
    return getSpConsultas().consultaTipoProduto(chave);
  }
  
  public boolean consultaTransacao(ChaveTransacao chave) throws ExcecaoErroCAD, ExcecaoComunicacaoComServidor, RemoteException{
    // Reads spConsultas directly instead of through getSpConsultas, so the field must already be
    // set or this throws NullPointerException.
    return spConsultas.consultaTransacao(chave);
  }
  
  public boolean consultaTransacaoVendaComPedido(ChaveTransacao chave) throws ExcecaoErroCAD, ExcecaoComunicacaoComServidor, RemoteException{
    // Same direct field access as consultaTransacao, so the same precondition on spConsultas
    // applies.
    return spConsultas.consultaTransacaoVendaComPedido(chave);
  }
  
  public boolean consultaUsuario(String chave) throws ExcecaoErroCAD, ExcecaoComunicacaoComServidor, RemoteException
  {
    return getSpConsultas().consultaUsuario(chave);
  }
  
  public boolean enviaRelatEmail (int tipo, String usuarioFrom, String[] usuarios, String assunto, String mensagem, String idSessao) throws ExcecaoLocal {
    // Always goes to spGeradorConsulta, even when IND_USO_CAD_RELACIONAL is defined; only
    // geraConsultaByte switches generators. It declares just ExcecaoLocal.
    return spGeradorConsulta.enviaRelatEmail( tipo, usuarioFrom, usuarios, assunto, mensagem, idSessao);
  }

  /*************************
   * Metodos de IntImportExport
   *************************/    
  public DadoResultadoSDI executaEntrada(Data hoje, ChaveString chave, String arquivoEntrada,
    boolean dbHoje
  , SessaoComponente sessao) throws ExcecaoArquivoInvalido
                                  , ExcecaoDadoInvalido
                                  , ExcecaoErroLeitura
                                  , ExcecaoNaoLocal
                                  , ExcecaoErroCAD
                                  , ExcecaoObjetoInexistente
                                  , SDIException
                                  , SDIIOException
                                  , RemoteException
  {
    // Imports without the preparation step that executaEntradaComPreparacao runs first; the
    // DadoResultadoSDI comes wholly from spImportExport.
    return spImportExport.executaEntrada(hoje, chave, arquivoEntrada, dbHoje, sessao);
  }
  
  
  
  public DadoResultadoSDI executaEntradaComPreparacao(Data hoje, ChaveString chave, String arquivoEntrada,
    boolean dbHoje
  , SessaoComponente sessao) throws ExcecaoArquivoInvalido
                                  , ExcecaoDadoInvalido
                                  , ExcecaoErroLeitura
                                  , ExcecaoNaoLocal
                                  , ExcecaoErroCAD
                                  , ExcecaoObjetoInexistente
                                  , SDIException
                                  , SDIIOException
                                  , RemoteException
  {
    // The batch record limit is read anew from the movhost import parameters on every call rather
    // than kept in this class.
    int qtdMaxRegistros = ConcentradorParametrosImportacaoMovhost.quantMaxRegistrosLoteImport();
    // Preparation has to come before the import below and receives the key's raw value through
    // getValor(). If it throws, no import is attempted, and a null chave fails here before
    // anything runs.
    preparaImportacao(chave.getValor(), qtdMaxRegistros);
    // Identical to the call in executaEntrada, so the two methods differ only in the preparation
    // step above.
    return spImportExport.executaEntrada(hoje, chave, arquivoEntrada, dbHoje, sessao);
  }  
  
  
  /*************************
   * Metodos de IntMaquinaProcessos
   *************************/
  public String executaProcesso(ParametrosExecucao parametros) throws ExcecaoNaoLocal {
    CSIDebug.println("******* MainServer.executaProcesso() -> **************");
    // The process machine receives the support helper from getSpSuporte, the SpProcTransacao
    // singleton and the root directory from confSP. Its String reply is returned to the caller
    // unchanged.
    return mp.executaProcesso(parametros, getSpSuporte(), SpProcTransacao.getInstance(),
     confSP.getDiretorioRaiz());
  }
  
  public DadoResultadoSDI executaSaida(ChaveString chaveLayout, int tipoSaidaFormatadaTXT, 
    Data dataRelatorio, Object params, String arquivoSaida, Data dataInicioAlteracao, Data dataFimAlteracao, boolean cargaGeral
  ) throws ExcecaoCADFatal
       , ExcecaoDadoInvalido
       , ExcecaoErroCAD
       , ExcecaoErroEscrita
       , ExcecaoFaltaCampoTipificacao
       , ExcecaoObjetoInexistente
       , SDIException
       , SDIIOException
       , RemoteException
  {
    // The eight arguments pass through unchanged and in the same order, including both date bounds
    // and the cargaGeral flag.
    return spImportExport.executaSaida(chaveLayout, tipoSaidaFormatadaTXT, dataRelatorio, params, arquivoSaida, dataInicioAlteracao, dataFimAlteracao, cargaGeral);       
  }

  public ResultQuery executeQuery(String instrucao, Vector parValues, ParametrosInternacionalizacao param)
    throws ExcecaoErroCAD, RemoteException
  {
    CSIDebug.println("MainServer: executeQuery()");
    // The statement, its parameter values and the internationalization settings all go to the
    // general search helper, and its ResultQuery is returned without changes.
    return getSpBuscaDadosGerais().executeQuery(instrucao, parValues, param);
  }
  
  public boolean[] existeLotes(boolean diaCorrente, SessaoComponente sessao, String[] bancos) throws ExcecaoErroCAD, ExcecaoNaoLocal, RemoteException, ExcecaoComunicacaoComServidor {
    // Uses the spSuporte field directly, while executaProcesso obtains the same helper through
    // getSpSuporte.
    return spSuporte.existeLotes(diaCorrente, sessao, bancos);
  }
  
  /*************************
   * Métodos de IntGeradorConsulta
   *************************/
  public byte[] geraConsultaByte(
    int tipoPDF,
    ParametrosConsultas parametros,
    SessaoComponente sessao)
    throws
      ExcecaoComunicacaoComServidor,
      ExcecaoErroCAD,
      ExcecaoNaoLocal,
      RemoteException {
    // This check only logs whether the default generator is present and does not guard the calls
    // below, so a null spGeradorConsulta still fails when the constant is absent.
    if ( spGeradorConsulta == null )
      CSIDebug.println("spGeradorConsulta nulo");
    else
      CSIDebug.println("spGeradorConsulta ok");
    // Picks the generator. If the IND_USO_CAD_RELACIONAL constant exists, spGeradorConsultaR
    // answers and the default generator is not called, even if it was logged as ok just above.
    if ( ParametrosGerais.existeConstante("IND_USO_CAD_RELACIONAL") )
      return spGeradorConsultaR.geraConsultaByte(tipoPDF, parametros, sessao);      
    return spGeradorConsulta.geraConsultaByte(tipoPDF, parametros, sessao);
  }

  public PDFPrinter geraConsultaPDF(
    int tipoCabec,
    ParametrosConsultas parametros,
    SessaoComponente sessao)
    throws
      ExcecaoComunicacaoComServidor,
      ExcecaoErroCAD,
      ExcecaoNaoLocal,
      RemoteException {
    return null;
  }

  public StyleSheet geraConsultaStyleReport(
    int tipoCabec,
    ParametrosConsultas parametros,
    SessaoComponente sessao)
    throws
      ExcecaoComunicacaoComServidor,
      ExcecaoErroCAD,
      ExcecaoNaoLocal,
      RemoteException {

    // Always served by the default generator, whatever IND_USO_CAD_RELACIONAL says.
    return spGeradorConsulta.geraConsultaStyleReport(tipoCabec, parametros, sessao);
  }
    
  
  public byte[] geraRelatorioResultado(ResultadoSDI resultado, 
                                  SessaoComponente sessao
                                 )throws ExcecaoNaoLocal, SDIIOException, RemoteException{
    // Turns an SDI result into report bytes inside spImportExport, so it carries the same non-null
    // precondition on that field as the import and export methods.
    return spImportExport.geraRelatorioResultado(resultado, sessao);
  }
  

  
  public Hashtable getBancosLotes(boolean hoje, SessaoComponente sessao) throws ExcecaoErroCAD, ExcecaoNaoLocal, RemoteException, ExcecaoComunicacaoComServidor {
    // Reads spSuporte directly, like existeLotes, and returns the Hashtable the helper produced.
    return spSuporte.getBancosLotes(hoje, sessao);
  }

  public String getCodigoMaximoMercadologico(String codigoInicialNivel) throws ExcecaoErroCAD, ExcecaoObjetoInexistente, ExcecaoComunicacaoComServidor, RemoteException {
    // codigoInicialNivel passes through unchanged; a missing object surfaces as
    // ExcecaoObjetoInexistente from the helper.
    return getSpBuscaDadosPorChave().getCodigoMaximoMercadologico(codigoInicialNivel);
  }
  
  
  public String getCodigoMaximoNivelMercadologico(int nivel) throws ExcecaoErroCAD, ExcecaoObjetoInexistente, ExcecaoComunicacaoComServidor, RemoteException {
    // Same helper and exception set as getCodigoMaximoMercadologico, keyed by an int level instead
    // of a starting code.
    return getSpBuscaDadosPorChave().getCodigoMaximoNivelMercadologico(nivel);
  }
  
  public ConfSpServers getConfiguracaoSPServer() throws RemoteException{
    // Returns the confSP field itself, so a caller in the same JVM that changes it also changes
    // the root directory that executaProcesso passes on.
    return confSP;
  }  
  
  public Dicionario getDicionario() throws ExcecaoErroCAD, ExcecaoComunicacaoComServidor, RemoteException{
    // The dictionary comes from the general search helper, not the key lookup helper. The message
    // below goes straight to standard output instead of through CSIDebug.
    Dicionario dic =  getSpBuscaDadosGerais().buscaDicionario();
    System.out.println("Buscou dicionário");
    return dic;
  }

  public int[] getDigitosPorNivelMercadologico() throws ExcecaoErroCAD, ExcecaoObjetoInexistente, ExcecaoComunicacaoComServidor, RemoteException {
    // Both debug markers print before the lookup runs, so an exception from the lookup shows up
    // after the end marker.
    CSIDebug.println("#### MainServer.getDigitosPorNivelMercadologico() ##INICIO##", 1);
    CSIDebug.println("#### MainServer.getDigitosPorNivelMercadologico() ##FIM##", 1);
    // Reads spBuscaDadosPorChave directly, unlike the neighbouring methods that call
    // getSpBuscaDadosPorChave.
    return spBuscaDadosPorChave.getDigitosPorNivelMercadologico();   
  }
  
  public String getIdentificadorCategoriaFiscal() throws ExcecaoErroCAD, ExcecaoComunicacaoComServidor, RemoteException {
    return getSpBuscaDadosPorChave().getIdentificadorCategoriaFiscal();
  }
  
  public String getIdentificadorConfComponente() throws ExcecaoErroCAD, RemoteException
  {
    // Declares only ExcecaoErroCAD and RemoteException, unlike the other identifier getters, which
    // also declare ExcecaoComunicacaoComServidor.
    return getSpBuscaDadosPorChave().getIdentificadorConfComponente();
  }
  
  public String getIdentificadorConstanteBDUnidadeEmbalagem() throws ExcecaoErroCAD, ExcecaoComunicacaoComServidor, RemoteException
  {
    return getSpBuscaDadosPorChave().getIdentificadorConstanteBDUnidadeEmbalagem();
  }
  
  public String getIdentificadorConstanteBDUnidadeQuantidade() throws ExcecaoErroCAD, ExcecaoComunicacaoComServidor, RemoteException
  {
    // The method name ends in Quantidade, but it calls the helper's
    // getIdentificadorConstanteBDUnidadeQuantidadeProduto.
    return getSpBuscaDadosPorChave().getIdentificadorConstanteBDUnidadeQuantidadeProduto();
  }
  
  public String getIdentificadorEvento() throws ExcecaoErroCAD, ExcecaoComunicacaoComServidor, RemoteException
  {
    // Returns a fixed value without consulting any helper, so the result never depends on stored
    // data and none of the declared exceptions can arise here.
    return "001";
  }
}
