/*
 * Declares a contract of lookup and helper operations that an implementation must supply; the
 * interface holds no state and imposes no call order. Most members take an untyped filter Vector
 * plus a ParametrosInternacionalizacao value and return a ResultQuery or ResultQueryComPaginacao.
 * Others take a SessaoComponente, a Data, plain codes or nothing, and return raw Collection, List
 * or Vector values, arrays or single objects. A smaller group builds helper objects, strings or
 * formatted results instead of returning lookups. Failures reach callers through the declared
 * exception types, mostly ExcecaoErroCAD, with java.rmi.RemoteException on several members.
 */
package com.fensaro.components.sp;

import com.fensaro.info.datas.Data;
import com.fensaro.info.parametrizacoes.ConfComponente;
import com.fensaro.info.parametrizacoes.GrupoComponente;
import com.fensaro.info.parametrosFormatacao.FilaParametrosFormatacao;
import com.fensaro.info.tiposGerais.DadoAcao;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.dictionaries.Dicionario;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.services.query.QueryLine;
import com.fensaro.services.query.ResultQuery;
import com.fensaro.services.query.ResultQueryComPaginacao;
import com.fensaro.services.query.ResultQueryLight;

import java.util.Collection;
import java.util.List;
import java.util.Vector;

/**
 * Every member is implicitly public and abstract, so an implementing class must define all of them
 * as public. Vector, Collection and List appear as raw types, so the element types are not fixed
 * here and callers must cast what they read.
 */
public interface IntSpBuscaDadosGerais
{
    /**
     * The filter is an untyped Vector, so the contract does not fix how many entries it holds or
     * in what order; caller and implementation must agree on that. The signature does not rule out
     * a null or empty Vector.
     */
    public ResultQuery buscaLojas(Vector vctFiltro, ParametrosInternacionalizacao param) throws ExcecaoErroCAD;

    public ResultQuery buscaLojaPorNome(Vector vctFiltro, ParametrosInternacionalizacao param) throws ExcecaoErroCAD;

    public ResultQuery buscaMercPorDesc(Vector vctFiltro, ParametrosInternacionalizacao param) throws ExcecaoErroCAD;

    /**
     * Unlike the transaction lookups further down, this member and the two after it declare plain
     * ResultQuery as the return type, not ResultQueryComPaginacao.
     */
    public ResultQuery buscaMercPorDescPaginada(Vector vctFiltro, ParametrosInternacionalizacao param)
        throws ExcecaoErroCAD;

    public ResultQuery buscaMercPorDescPaginadaUltimoNivel(Vector vctFiltro, ParametrosInternacionalizacao param)
        throws ExcecaoErroCAD;

    public ResultQuery buscaMercPorCodigoPaginada(Vector vctFiltro, ParametrosInternacionalizacao param)
        throws ExcecaoErroCAD;

    /**
     * There is no filter Vector here, so a caller cannot narrow the result through this call; only
     * the internationalization parameters are passed.
     */
    public ResultQuery buscaTodasCategoriasFiscais(ParametrosInternacionalizacao param) throws ExcecaoErroCAD;

    public ResultQuery buscaTodasCategoriasFiscaisOutras(Vector vctFiltro, ParametrosInternacionalizacao param)
        throws ExcecaoErroCAD;

    public ResultQuery buscaTodasCategoriasFiscaisFrenteLoja(Vector vctFiltro, ParametrosInternacionalizacao param)
        throws ExcecaoErroCAD;

    public ResultQuery buscaMoedas(ParametrosInternacionalizacao param) throws ExcecaoErroCAD;

    /**
     * Declares ResultQueryComPaginacao, so callers get that type directly; every transaction
     * lookup from here through buscaTransacoesFechamentoDia declares the same return type.
     */
    public ResultQueryComPaginacao buscaProdutoPorCA(Vector vctFiltro, ParametrosInternacionalizacao parametrosInternacionalizacao)
        throws ExcecaoErroCAD;

    public ResultQueryComPaginacao buscaTransacoesGerais(Vector vctFiltro, ParametrosInternacionalizacao param)
        throws ExcecaoErroCAD;

    public ResultQueryComPaginacao buscaTransacoesVendaPaginadaVersaoHTML(Vector vctFiltro, ParametrosInternacionalizacao param)
        throws ExcecaoErroCAD;

    public ResultQueryComPaginacao buscaTransacoesCancelamentoVendaPaginada(Vector vctFiltro, ParametrosInternacionalizacao param)
        throws ExcecaoErroCAD;

    public ResultQueryComPaginacao buscaTransacoesVendaPaginada(Vector vctFiltro, ParametrosInternacionalizacao param)
        throws ExcecaoErroCAD;

    public ResultQueryComPaginacao buscaTransacoesVendaNaoExcluidasNaoCanceladasPaginada(Vector vctFiltro, ParametrosInternacionalizacao param)
            throws ExcecaoErroCAD;

    public ResultQueryComPaginacao buscaTransacoesPagamentoPaginada(Vector vctFiltro, ParametrosInternacionalizacao param)
        throws ExcecaoErroCAD;

    public ResultQueryComPaginacao buscaTransacoesFechamentoZPaginada(Vector vctFiltro, ParametrosInternacionalizacao param)
        throws ExcecaoErroCAD;

    public ResultQueryComPaginacao buscaTransacoesFechamentoXPaginada(Vector vctFiltro, ParametrosInternacionalizacao param)
        throws ExcecaoErroCAD;

    public ResultQueryComPaginacao buscaTransacoesFechamentoDia(Vector vctFiltro, ParametrosInternacionalizacao param)
        throws ExcecaoErroCAD;

    /**
     * Declares plain ResultQuery, unlike buscaProdutoPorCA, so moving a caller from one to the
     * other changes the type it must handle.
     */
    public ResultQuery buscaProdutosNormaisPorCA(Vector vctFiltroLoja, ParametrosInternacionalizacao parametrosInternacionalizacao)
        throws ExcecaoErroCAD;

    public ResultQuery buscaProdutosNormaisPorDescPaginada(Vector vctFiltro, ParametrosInternacionalizacao param)
        throws ExcecaoErroCAD;

    /**
     * Takes a SessaoComponente instead of a filter Vector and lists three exception types, so
     * callers must be ready for ExcecaoObjetoInexistente, ExcecaoErroCAD and
     * ExcecaoEventoNaoAutorizado. The next four members share this exact signature shape.
     */
    public Collection buscaTodasConstantesBDUnidadeEmbalagem(SessaoComponente sessao)
        throws ExcecaoObjetoInexistente,
               ExcecaoErroCAD,
               ExcecaoEventoNaoAutorizado;

    public Collection buscaTodasConstantesBDUnidadeQuantidadeProduto(SessaoComponente sessao)
        throws ExcecaoObjetoInexistente,
               ExcecaoErroCAD,
               ExcecaoEventoNaoAutorizado;

    public Collection buscaTodasConstantesBDTecladosDisponiceis(SessaoComponente sessao)
        throws ExcecaoObjetoInexistente,
               ExcecaoErroCAD,
               ExcecaoEventoNaoAutorizado;

    public Collection buscaTodosTiposPerifericos(SessaoComponente sessao)
        throws ExcecaoObjetoInexistente,
               ExcecaoErroCAD,
               ExcecaoEventoNaoAutorizado;

    public Collection buscaTodosLayouts(SessaoComponente sessao)
        throws ExcecaoObjetoInexistente,
               ExcecaoErroCAD,
               ExcecaoEventoNaoAutorizado;

    /**
     * Adds a tipoTeclado string to the session-based shape above; the signature does not exclude
     * null or empty values for it.
     */
    public Collection buscaLayoutsPorTipoTeclado(String tipoTeclado, SessaoComponente sessao)
        throws ExcecaoObjetoInexistente,
               ExcecaoErroCAD,
               ExcecaoEventoNaoAutorizado;

    /**
     * Takes no arguments and returns a raw List, and also declares ExcecaoObjetoInexistente
     * alongside ExcecaoErroCAD.
     */
    public List buscaListaUFs() throws ExcecaoErroCAD, ExcecaoObjetoInexistente;

    /**
     * Unlike buscaMoedas, this member takes a filter Vector as well as the internationalization
     * parameters.
     */
    public ResultQuery buscaMoedasPorNome(Vector vctFiltro, ParametrosInternacionalizacao param) throws ExcecaoErroCAD;

    public Collection buscaTodasOpcaoMenu() throws ExcecaoErroCAD;

    public Collection buscaOpcaoMenuRaizes() throws ExcecaoErroCAD;

    public ResultQuery buscaOpcaoMenuPorDesc(Vector vctFiltro, ParametrosInternacionalizacao param) throws ExcecaoErroCAD;

    public ResultQuery buscaOpcaoMenuNaoFinalPorDesc(Vector vctFiltro, ParametrosInternacionalizacao param) throws ExcecaoErroCAD;

    public ResultQuery buscaProdutoPorDescPaginada(Vector vctFiltro, ParametrosInternacionalizacao param)
        throws ExcecaoErroCAD;

    public ResultQuery buscaUsuariosPorNome(Vector vctFiltro, ParametrosInternacionalizacao param) throws ExcecaoErroCAD;

    public ResultQuery buscaFormasNaoParcelaveis(ParametrosInternacionalizacao param) throws ExcecaoErroCAD;

    public ResultQuery buscaFormasParcelaveis(ParametrosInternacionalizacao param) throws ExcecaoErroCAD;

    public ResultQuery buscaFormas(ParametrosInternacionalizacao param) throws ExcecaoErroCAD;

    public ResultQuery buscaFormaGenerica(ParametrosInternacionalizacao param) throws ExcecaoErroCAD;

    public ResultQuery buscaFormaCheque(ParametrosInternacionalizacao param) throws ExcecaoErroCAD;

    public ResultQuery buscaRestricoesCheque(ParametrosInternacionalizacao params) throws ExcecaoErroCAD;

    public ResultQuery buscaHistoricoCheques(ParametrosInternacionalizacao params) throws ExcecaoErroCAD;

    public ResultQuery buscaProdutoSerialNumberPorDescPaginada(Vector vctFiltro, ParametrosInternacionalizacao param)
        throws ExcecaoErroCAD;

    public ResultQuery buscaTodasFormas(Vector vctFiltroLoja, ParametrosInternacionalizacao parametrosInternacionalizacao)
        throws ExcecaoErroCAD;

    public ResultQuery buscaTipoProdutoPorDesc(Vector vctFiltroLoja, ParametrosInternacionalizacao parametrosInternacionalizacao)
        throws ExcecaoErroCAD;

    /**
     * Declares java.rmi.RemoteException, which is a checked exception, so every caller must catch
     * or rethrow it whatever the implementation is.
     */
    public Collection buscaTelasPorGrupo(GrupoComponente grupoComponente)
        throws ExcecaoErroCAD,
               java.rmi.RemoteException,
               ExcecaoEventoNaoAutorizado;

    public ResultQuery buscaGruposPorDescricao(Vector vctFiltro, ParametrosInternacionalizacao param)
        throws ExcecaoErroCAD;

    public ResultQuery buscaComponentePorNome(Vector vctFiltro, ParametrosInternacionalizacao param)
        throws ExcecaoErroCAD;

    public Collection buscaPercentuaisImpostos() throws ExcecaoErroCAD, ExcecaoObjetoInexistente;

    /**
     * Overloaded with the two-argument form below. Java picks between them by argument count, so
     * passing the leading tipo String selects this form.
     */
    public ResultQuery buscaPercentuaisPorTipo(String tipo, Vector vctFiltro, ParametrosInternacionalizacao param)
        throws ExcecaoErroCAD;

    public ResultQuery buscaPercentuaisPorTipo(Vector vctFiltro, ParametrosInternacionalizacao param)
        throws ExcecaoErroCAD;

    /**
     * Lists four exception types, including java.rmi.RemoteException, so a caller needs handling
     * for each of them or must rethrow them.
     */
    public Collection buscaTelasPorComponente(ConfComponente confComponente)
        throws ExcecaoErroCAD,
               java.rmi.RemoteException,
               ExcecaoEventoNaoAutorizado,
               ExcecaoObjetoInexistente;

    public ResultQuery buscaTipoPrecoPorDesc(Vector vctFiltroLoja, ParametrosInternacionalizacao parametrosInternacionalizacao)
        throws ExcecaoErroCAD;

    /**
     * The key type is written fully qualified because ChaveString is not among the imports. The
     * result is a raw Vector, not a ResultQuery.
     */
    public Vector buscaOpcoesEventosNaoAssociados(com.fensaro.info.tiposGerais.ChaveString chave) throws ExcecaoErroCAD;

    public ResultQuery buscaComponentePorNomeLoja(Vector vctFiltro, ParametrosInternacionalizacao param)
        throws ExcecaoErroCAD;

    public ResultQuery buscaGrupoComponentePorNomeLoja(Vector vctFiltro, ParametrosInternacionalizacao param)
        throws ExcecaoErroCAD;

    /**
     * The leading tipoComponente string is separate from the filter Vector;
     * buscaConfComponentePorTipo below takes the same three parameters in the same order.
     */
    public ResultQuery buscaConfComponentePorTipoNomeLoja(String tipoComponente, Vector vctFiltro, ParametrosInternacionalizacao param)
        throws ExcecaoErroCAD;

    public ResultQuery buscaConfComponentePorTipo(String tipoComponente, Vector vctFiltro, ParametrosInternacionalizacao param)
        throws ExcecaoErroCAD;

    /**
     * Takes no arguments but declares both ExcecaoComunicacaoComServidor and
     * java.rmi.RemoteException, so callers must handle two separate communication-related
     * exception types.
     */
    public Collection buscaNiveisMercadologicos()
        throws ExcecaoErroCAD,
               ExcecaoObjetoInexistente,
               ExcecaoComunicacaoComServidor,
               java.rmi.RemoteException;

    public ResultQuery buscaNivelMercPorDesc(Vector vctFiltro, ParametrosInternacionalizacao param)
        throws ExcecaoErroCAD;

    public ResultQuery buscaTodasFigurasFiscais(ParametrosInternacionalizacao param) throws ExcecaoErroCAD;

    public ResultQuery buscaCategoriasFiscaisPorTipo(String tipoCategoriaFiscal, ParametrosInternacionalizacao param)
        throws ExcecaoErroCAD;

    public ResultQuery buscaFigurasFiscaisPorTipo(String tipo, ParametrosInternacionalizacao param)
        throws ExcecaoErroCAD;

    /**
     * Takes a type string and a filter Vector, like the lookup just above it with a filter added,
     * but it still declares plain ResultQuery as the return type.
     */
    public ResultQuery buscaFigurasFiscaisPorTipoPaginada(String tipoFiguraFiscal, Vector vctFiltro,
                                                          ParametrosInternacionalizacao param)
        throws ExcecaoErroCAD;

    public ResultQuery buscaMontadoraPorDescricao(Vector vctFiltro, ParametrosInternacionalizacao param)
        throws ExcecaoErroCAD;

    public ResultQuery buscaRegiaoFiscalPorDesc(Vector vctFiltro, ParametrosInternacionalizacao param)
        throws ExcecaoErroCAD;

    public ResultQuery buscaLocalFiscalPorDesc(Vector vctFiltro, ParametrosInternacionalizacao param)
        throws ExcecaoErroCAD;

    public ResultQuery buscaNaturezaOperacaoPorDesc(Vector vctFiltro, ParametrosInternacionalizacao param)
        throws ExcecaoErroCAD;

    public ResultQuery buscaItemGrupoPorDesc(Vector vctFiltroLoja, ParametrosInternacionalizacao parametrosInternacionalizacao)
        throws ExcecaoErroCAD;

    public ResultQuery buscaVendedoresPorNome(Vector vctFiltroLoja, ParametrosInternacionalizacao parametrosInternacionalizacao)
        throws ExcecaoErroCAD;

    public ResultQuery buscaVendedores(ParametrosInternacionalizacao parametrosInternacionalizacao)
        throws ExcecaoErroCAD;

    /**
     * Returns a String array of length the contract leaves open. Whether the absence of data
     * produces an empty array or ExcecaoObjetoInexistente is not fixed by this signature.
     */
    public String[] buscaIdentificadoresFormasRecebimento(SessaoComponente sessao)
        throws ExcecaoObjetoInexistente,
               ExcecaoErroCAD,
               ExcecaoEventoNaoAutorizado;

    public ResultQuery buscaUnidadeQuantidadeProdutoPorDesc(Vector vctFiltro, ParametrosInternacionalizacao param)
        throws ExcecaoErroCAD;

    public ResultQuery buscaUnidadeEmbalagemPorDesc(Vector vctFiltro, ParametrosInternacionalizacao param)
        throws ExcecaoErroCAD;

    public ResultQuery buscaLayoutPorDesc(Vector vctFiltro, ParametrosInternacionalizacao param)
        throws ExcecaoErroCAD;

    public ResultQuery buscaUsuariosPorFuncao(Vector vctFiltro, ParametrosInternacionalizacao param)
        throws ExcecaoErroCAD;

    public ResultQuery buscaFuncoesPorDescricao(Vector vctFiltro, ParametrosInternacionalizacao param)
        throws ExcecaoErroCAD;

    public ResultQuery buscaEstadoMacroPorDescricaoMacro(Vector vctFiltro, ParametrosInternacionalizacao param)
        throws ExcecaoErroCAD;

    public ResultQuery buscaEstadoMacroPorEstadoInicial(Vector vctFiltro, ParametrosInternacionalizacao param)
        throws ExcecaoErroCAD;

    public ResultQuery buscaUsuariosPorLoginNumerico(Vector vctFiltro, ParametrosInternacionalizacao param)
        throws ExcecaoErroCAD;

    public ResultQuery buscaUsuariosPorLoginAlfa(Vector vctFiltro, ParametrosInternacionalizacao param)
        throws ExcecaoErroCAD;

    public ResultQuery buscaSituacaoFechamentoLojas(Vector vctFiltro, ParametrosInternacionalizacao param)
        throws ExcecaoErroCAD;

    public ResultQuery buscaSituacaoFechamentoLojasR(Vector vctFiltro, ParametrosInternacionalizacao param)
        throws ExcecaoErroCAD;

    public ResultQuery buscaTelaPDVPorDesc(Vector vctFiltro, ParametrosInternacionalizacao param) throws ExcecaoErroCAD;

    /**
     * The only member keyed by a single Data argument; it returns a raw Collection.
     */
    public Collection buscaSituacaoComponentePorData(Data data)
        throws ExcecaoErroCAD,
               ExcecaoEventoNaoAutorizado,
               ExcecaoObjetoInexistente;

    /**
     * Parameter order differs from buscaFechamentoXPorHora: here the Data comes between the two
     * store codes, while there it comes after them. Both codes are Strings, so swapping
     * codigoFrenteLoja and codigoloja still compiles and only shows up at run time.
     */
    public Collection buscaFechamentoZ(String codigoFrenteLoja, Data dataContabil, String codigoloja,
                                       SessaoComponente sessao)
        throws ExcecaoErroCAD,
               ExcecaoObjetoInexistente,
               ExcecaoComunicacaoComServidor,
               java.rmi.RemoteException;

    /**
     * The two String codes are adjacent here, so passing them in the wrong order compiles without
     * error.
     */
    public Collection buscaFechamentoXPorHora(String codigoFrenteLoja, String codigoLoja, Data dataContabil,
                                              SessaoComponente sessao)
        throws ExcecaoErroCAD,
               ExcecaoObjetoInexistente,
               ExcecaoComunicacaoComServidor,
               java.rmi.RemoteException;

    public ResultQuery buscaEventoPorTipo(Vector vctFiltro, ParametrosInternacionalizacao params)
        throws ExcecaoErroCAD;

    /**
     * Overloads the two-argument buscaEventoPorTipo; a leading int selects this form. The contract
     * does not fix which values arg may take.
     */
    public ResultQuery buscaEventoPorTipo(int arg, Vector vctFiltro, ParametrosInternacionalizacao params)
        throws ExcecaoErroCAD;

    public ResultQuery buscaPlanoPorTipo(int arg, Vector vctFiltro, ParametrosInternacionalizacao params)
        throws ExcecaoErroCAD;

    /**
     * Same parameter list as buscaPlanoPorTipo, so calling the wrong one of the two compiles
     * without complaint.
     */
    public ResultQuery buscaPlanoPorTipoNome(int arg, Vector vctFiltro, ParametrosInternacionalizacao params)
        throws ExcecaoErroCAD;

    public ResultQuery buscaPlanoPagamentoPorNome(Vector vctFiltro, ParametrosInternacionalizacao params)
        throws ExcecaoErroCAD;

    public ResultQuery buscaPlanoPagamentoPorForma(Vector vctFiltro, ParametrosInternacionalizacao params)
        throws ExcecaoErroCAD;

    public ResultQuery buscaConsultaPedido(Vector vector, ParametrosInternacionalizacao parametrosInternacionalizacao)
        throws ExcecaoErroCAD;

    public java.util.Collection buscaTodasOperacoesPDV()
        throws ExcecaoObjetoInexistente,
               ExcecaoErroCAD;

    /**
     * Takes ten parameters. codigoLoja is a boxed Integer, so it can be null, unlike the int
     * parameters. Because diaInicial, mesInicial and anoInicial are adjacent ints, as are
     * tipoPlano and situacao, arguments passed in the wrong order still compile.
     */
    public java.util.List buscaPlanejVendas(java.lang.Integer codigoLoja, java.lang.String dataInicial,
                                            java.lang.String dataFinal, int diaInicial, int mesInicial, int anoInicial,
                                            java.lang.String dataReferencia, java.lang.String nomePlano, int tipoPlano,
                                            int situacao)
        throws ExcecaoErroCAD,
               ExcecaoEventoNaoAutorizado,
               ExcecaoObjetoInexistente;

    /**
     * Returns ResultQueryLight, a result type used by no other member here. The store codes arrive
     * as a String array, and an empty or null array is not excluded by the signature.
     */
    public ResultQueryLight buscaInfoBancariasDasLojas(String[] codigosLojas)
        throws ExcecaoErroCAD, ExcecaoObjetoInexistente;

    /**
     * The only member that takes statement text directly, in sql, with its values passed
     * separately in the parametros Vector.
     */
    public ResultQuery executeQuery(String sql, Vector parametros, ParametrosInternacionalizacao param) throws ExcecaoErroCAD;

    /**
     * Declares no exceptions, so an implementation cannot throw checked exceptions from it; any
     * failure must be unchecked or reported through the returned ResultQuery.
     */
    public ResultQuery monitoraIntegracao(Vector vctFiltro, ParametrosInternacionalizacao parametrosInternacionalizacao);

    /**
     * Has the same no-argument, Collection-returning shape as buscaOpcaoMenuRaizes, so only the
     * implementation distinguishes the two.
     */
    public Collection buscaOpcaoMenuRaizesSemAcessibilidade() throws ExcecaoErroCAD;

    public ResultQuery buscaEventoDeStatus(ParametrosInternacionalizacao params) throws ExcecaoErroCAD;

    /**
     * The only member that declares ExcecaoDadoInvalido.
     */
    public FilaParametrosFormatacao createFilaParametrosFormatacao(int tipoFormatacao, ParametrosInternacionalizacao pi)
        throws ExcecaoDadoInvalido;

    /**
     * The int i is passed alongside the Transacao with no range stated in the contract;
     * ExcecaoObjetoInexistente is the only exception declared.
     */
    public QueryLine createQueryLine(Transacao transacao, int i) throws ExcecaoObjetoInexistente;

    /**
     * Returns a raw Collection rather than the paginated result type the other transaction lookups
     * declare.
     */
    public Collection buscaTransacoesPorTipo(int arg) throws ExcecaoErroCAD, ExcecaoEventoNaoAutorizado;

    /**
     * Like monitoraIntegracao, this member declares no exceptions, so checked failures cannot
     * leave it.
     */
    public ResultQuery buscaTransacoesNaoEnviadas(Vector vctFiltro, ParametrosInternacionalizacao parametrosInternacionalizacao);

    /**
     * Exposes an SpControleEventos and declares no exceptions, so calling it needs no try block.
     */
    public SpControleEventos getControleEventos();

    public Dicionario buscaDicionario() throws ExcecaoErroCAD;

    /**
     * Returns a String and declares no exceptions; the contract does not fix how many entries
     * dados must hold.
     */
    public String criarAcao(String objeto, String[] dados);

    public DadoAcao criarDadoAcao(String nome, String valor);

    /**
     * The only member that declares ExcecaoNaoLocal. Its two int parameters are adjacent, so
     * swapping tipoEvento and codigoEvento compiles.
     */
    public String montaEvento(int tipoEvento, int codigoEvento) throws ExcecaoNaoLocal;

    /**
     * Declares no exceptions. The table is chosen by the int nomeTabela, while the three column
     * names are adjacent Strings, so a misordered column name compiles.
     */
    public ResultQuery defineResultQueryStatusAbertoFechadoProblema(String[] status, Data dataI, Data dataF, Collection col,
                                                                    int nomeTabela,
                                                                    ParametrosInternacionalizacao param,
                                                                    String NomeColunaInicial, String NomeColunaFinal,
                                                                    String NomeColunaStatus);

    /**
     * Unlike the method above, this one takes no table number but seven consecutive String field
     * names after param, so their order must match exactly what the implementation expects.
     */
    public ResultQuery defineResultQueryStatusTodos(String[] status, Data dataI, Data dataF, Collection col,
                                                    ParametrosInternacionalizacao param, String campoNumero,
                                                    String campoData, String campoAberto, String campoFechado, String campoProblemaIniciar,
                                                    String campoProblema,
                                                    String campoExecTentativa);

    /**
     * The contract does not say whether the returned Collection is col itself reordered or a
     * separate one, so callers should use the return value.
     */
    public Collection ordenaCollection(Collection col);
    
    /**
     * Returns a two-dimensional String array; this signature does not fix the number of columns
     * per row, and buscaTiposCartaoCombo below has the same shape.
     */
    public String [][] buscaAutorizadorasCombo() throws ExcecaoErroCAD;
    
    public String [][] buscaTiposCartaoCombo() throws ExcecaoErroCAD;
    
    /**
     * Returns a raw List with no arguments, and declares only ExcecaoErroCAD.
     */
    public List buscaListaCodsTiposCatFiscal() throws ExcecaoErroCAD;

    /**
     * Takes no arguments and returns a raw Collection, declaring ExcecaoObjetoInexistente as well
     * as ExcecaoErroCAD.
     */
    public Collection buscaTiposEvento() throws ExcecaoObjetoInexistente, ExcecaoErroCAD;
}
