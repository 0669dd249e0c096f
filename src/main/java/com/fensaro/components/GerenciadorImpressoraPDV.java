/*
 * Defines an abstract base for a point-of-sale printer handler, holding four collaborators passed
 * to its constructor and fixing the names, parameters, return types and declared exceptions of the
 * operations a concrete handler must provide. Every method except the constructor,
 * isModoFiscalEmulada, obterInformacoesFiscais and restauraCMOSEmulador is abstract, so all
 * behaviour of those operations comes from subclasses. The protected fields are the only state
 * kept here, and subclasses share it by reading them directly. No call order is enforced at this
 * level; any required sequence of calls is up to each implementation.
 */
package com.fensaro.components;

import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.devices.ExcecaoComandoNaoSuportado;
import com.fensaro.devices.ExcecaoErroFiscal;
import com.fensaro.devices.ExcecaoErroImpressora;
import com.fensaro.devices.InfoTotaisTributacao;
import com.fensaro.devices.InfoTotaisVenda;
import com.fensaro.devices.InfoTotalAcumulador;
import com.fensaro.devices.InfoTotalizadoresDiarios;
import com.fensaro.devices.InfoTotalizadoresGlobais;
import com.fensaro.devices.InformacoesFiscais;
import com.fensaro.devices.IntOuvinteTextoImpressao;
import com.fensaro.devices.generic.EmuladorImpressora;
import com.fensaro.devices.managers.GerenciadorImpressoraFiscal;
import com.fensaro.info.datas.Data;
import com.fensaro.info.layoutsImpressao.Layout;
import com.fensaro.info.recebimentos.Recebimento;
import com.fensaro.info.transacoes.venda.TransacaoVenda;
import com.fensaro.services.dictionaries.Dicionario;
import com.fensaro.services.dictionaries.ExcecaoCampoNaoEncontrado;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.util.CSIBigDecimal;

import java.io.File;
import java.security.PrivateKey;
import java.util.List;
import java.util.Map;

/**
 * Because the class is abstract it cannot be instantiated, and a concrete subclass must implement
 * every abstract method declared here, so adding a new abstract method stops each existing
 * concrete subclass from compiling until it gets an implementation.
 */
public abstract class GerenciadorImpressoraPDV {
    /**
     * This field and the next two are final, so they are set once by the constructor and cannot be
     * reassigned later, not even by subclasses; being protected, they are readable from subclasses
     * and from other classes in this package.
     */
    protected final ControladorPerifericos perifericos;
     
    protected final EmuladorImpressora emulador;
     
    protected final GerenciadorImpressoraFiscal gerenciador;
     
    /**
     * Unlike the three collaborators above, this field is not final, so it can be replaced after
     * construction; setComponente is abstract, so whether a given subclass writes its argument
     * into this field depends on that subclass.
     */
    protected Componente componente;
     
    /**
     * The three codes 0, 1 and 2 are distinct, so an int compared with == against them matches at
     * most one; as public static final primitives they are compile-time constants inlined into
     * calling classes, so changing a value needs those callers recompiled.
     */
    public static final int ANTES_PERIDO_CRITICO = 0;
     
    public static final int DURANTE_PERIDO_CRITICO = 1;
     
    public static final int APOS_PERIDO_CRITICO = 2;

     
    /**
     * Stores each argument exactly as passed, with no null check or copy, so a null collaborator
     * is only noticed when a subclass later dereferences the field; a subclass super call must
     * pass arguments in this order, which differs from the order the fields are declared in.
     */
    public GerenciadorImpressoraPDV ( GerenciadorImpressoraFiscal gerenciadorImp, EmuladorImpressora emuladorImp, Componente comp, ControladorPerifericos controlador ) {
        this.gerenciador = gerenciadorImp;
        this.emulador    = emuladorImp;
        this.componente  = comp;
        this.perifericos = controlador;
    }

     
    /**
     * The cancelling operations from here to cancelaCupomVendaAnterior all take no arguments
     * except one overload, and each declares ExcecaoNaoLocal and ExcecaoErroFiscal, which callers
     * must handle or propagate if those types are checked.
     */
    public abstract void cancelaCNF ( ) throws ExcecaoNaoLocal,ExcecaoErroFiscal;
    
     
    public abstract void cancelaCNFAnterior( ) throws ExcecaoNaoLocal,ExcecaoErroFiscal;
    
     
    public abstract void cancelaCupomVenda( ) throws ExcecaoNaoLocal,ExcecaoErroFiscal;
    
    public abstract void cancelaCupomVendaAnterior( ) throws ExcecaoNaoLocal,ExcecaoErroFiscal;        
    
     
    /**
     * Overload resolution picks this version for any TransacaoVenda argument, including a literal
     * null, since the other overload takes no arguments.
     */
    public abstract void cancelaCupomVendaAnterior( TransacaoVenda tv ) throws ExcecaoNaoLocal,ExcecaoErroFiscal;
    
     
    /**
     * Takes the same first ten parameters, in the same order, as the ten-argument vendeProduto,
     * plus an int sequencia; several adjacent CSIBigDecimal parameters such as qtde, valor and
     * acrescimo share a type, so swapping two of them still compiles and only changes meaning.
     */
    public abstract void cancelaVendaProduto( String codigo, String desc, String unidadeMedida, CSIBigDecimal qtde, CSIBigDecimal valor, CSIBigDecimal acrescimo, String idAliquota, CSIBigDecimal percentualDesconto, CSIBigDecimal valor_total, String descrOpcional, int sequencia ) throws ExcecaoNaoLocal,ExcecaoErroFiscal;
    
     
    /**
     * Selected when the bounds are ints, for example emiteLeituraFiscal(10, 20, false); the
     * overload below is selected for Data bounds, and both carry the same boolean reducao flag.
     */
    public abstract void emiteLeituraFiscal( int numeroCooInicial, int numeroCooFinal, boolean reducao ) throws ExcecaoNaoLocal,ExcecaoErroFiscal;
    
     
    public abstract void emiteLeituraFiscal( Data dataInicial, Data dataFinal, boolean reducao ) throws ExcecaoNaoLocal,ExcecaoErroFiscal;
    
     
    public abstract void emiteLeituraX( )            throws ExcecaoNaoLocal,ExcecaoErroFiscal;
    
     
    public abstract void encerraDia( )               throws ExcecaoNaoLocal,ExcecaoErroFiscal;
    
     
    public abstract void finalizaCNF( )                    throws ExcecaoNaoLocal,ExcecaoErroFiscal;
    
     
    public abstract void finalizaCNF( String idEstacao )   throws ExcecaoNaoLocal,ExcecaoErroFiscal;
    
     
    /**
     * Unlike finalizaCNF, both finalizaCNV overloads also declare ExcecaoComandoNaoSuportado, so
     * callers of either must be prepared for it as well.
     */
    public abstract void finalizaCNV( )                    throws ExcecaoNaoLocal,ExcecaoComandoNaoSuportado,ExcecaoErroFiscal;
    
     
    public abstract void finalizaCNV( String[] dados )     throws ExcecaoNaoLocal,ExcecaoComandoNaoSuportado,ExcecaoErroFiscal;
    
     
    public abstract void finalizaCV( boolean impressaoInformacoesPromocionais ) throws ExcecaoNaoLocal,ExcecaoComandoNaoSuportado,ExcecaoErroFiscal;
    
     
    public abstract void finalizaVenda( String idEstacao ) throws ExcecaoNaoLocal,ExcecaoErroFiscal;
    
     
    public abstract boolean getAvancaCupom( );
    
     
    /**
     * Declares no exceptions, so an implementation may throw only unchecked exceptions from it.
     */
    public abstract CSIBigDecimal calculaImposto( CSIBigDecimal valor_total, CSIBigDecimal percentual );
    
     
    /**
     * Returns a long rather than an int, as does getEstadoImpressora, so a caller storing the
     * result in an int must narrow it explicitly.
     */
    public abstract long getEstadoFiscal( ) throws ExcecaoNaoLocal;
    
     
    public abstract long getEstadoImpressora( ) throws ExcecaoNaoLocal;
    
     
    public abstract boolean getEstaProximoLimiteReducao( ) throws ExcecaoNaoLocal;
    
     
    public abstract CSIBigDecimal getInformacaoANF( String indice ) throws ExcecaoNaoLocal;
    
     
    public abstract CSIBigDecimal getInformacaoFormaPagamento( String indice ) throws ExcecaoNaoLocal;
    
     
    public abstract int getLeituraContadorCupomFiscal() throws ExcecaoNaoLocal;      
    
     
    public abstract int getLeituraContadorCupomNaoFiscal() throws ExcecaoNaoLocal;       
    
     
    public abstract Data getLeituraDataAtual( ) throws ExcecaoNaoLocal;
    
     
    public abstract Data getLeituraDataUltimaAbertura( ) throws ExcecaoNaoLocal;
    
     
    public abstract int getLeituraNumeroCaixa( )  throws ExcecaoNaoLocal;
    
     
    public abstract int getLeituraNumeroCupom( )  throws ExcecaoNaoLocal;
    
     
    public abstract int getLeituraNumeroCupomInicioDia( ) throws ExcecaoNaoLocal; 
    
     
    /**
     * The three getLeituraTodos methods return a raw Map, so callers must cast keys and values
     * themselves and the compiler cannot check those casts.
     */
    public abstract Map getLeituraTodosTotaisTributacao( ) throws ExcecaoNaoLocal; 
    
    
    public abstract Map getLeituraTodosTotaisNaoFiscais( ) throws ExcecaoNaoLocal; 
    
     
    public abstract Map getLeituraTodosTotaisFormasPagamento( ) throws ExcecaoNaoLocal;
    
     
    public abstract InfoTotaisTributacao getLeituraTotaisTributacao( String idALiquota ) throws ExcecaoNaoLocal;
    
     
    public abstract InfoTotaisVenda getLeituraTotaisVenda( String idEstacao ) throws ExcecaoNaoLocal;
    
     
    public abstract InfoTotalizadoresDiarios getLeituraTotalizadoresDiarios( String idEstacao) throws ExcecaoNaoLocal;
    
     
    public abstract InfoTotalizadoresGlobais getLeituraTotalizadoresGlobais( ) throws ExcecaoNaoLocal;
    
     
    /**
     * The getters from here through getTamanhoMaximoLinhaTexto declare no exceptions, unlike the
     * getLeitura readers above, which all declare ExcecaoNaoLocal.
     */
    public abstract int getLimiteCancelamentoItens( );       
    
     
    public abstract int getNumeroMaximoItensCupom( );
    
     
    public abstract boolean getSuportaCNV( );
    
     
    public abstract boolean getSuportaCV( );
    
     
    public abstract int getTamanhoMaximoLinhaTexto( ); 
    
     
    /**
     * Overload taking an int tipoFonte; the no-argument form above carries no font argument.
     */
    public abstract int getTamanhoMaximoLinhaTexto( int tipoFonte );
    
     
    /**
     * Receives the text as a String array, while the overload below receives a Layout and a
     * Dicionario; both end with the same five parameters in the same order.
     */
    public abstract void imprimeComprovante( String[] textoLivre, boolean ajustaCarreira, boolean imprimePagina, CSIBigDecimal numeroVias, String nomeArquivo, String nomeEspecie ) throws ExcecaoNaoLocal,ExcecaoErroFiscal, ExcecaoCampoNaoEncontrado;	
    
     
    public abstract void imprimeComprovante( Layout layout, Dicionario dicionario, boolean ajustaCarreira, boolean imprimePagina, CSIBigDecimal numeroVias, String nomeArquivo, String nomeEspecie ) throws ExcecaoNaoLocal,ExcecaoErroFiscal, ExcecaoCampoNaoEncontrado;	
    
     
    /**
     * The Layout form also declares ExcecaoErroImpressora and ExcecaoCampoNaoEncontrado, which the
     * String array form below does not.
     */
    public abstract void imprimeCupomTexto( Layout layout, Dicionario dicionario ) throws ExcecaoErroImpressora,ExcecaoCampoNaoEncontrado, ExcecaoErroFiscal, ExcecaoNaoLocal;
    
     
    public abstract void imprimeCupomTexto( String[] cupom )  throws ExcecaoErroFiscal,ExcecaoNaoLocal;   
    
     
    public abstract void imprimeTexto( String texto ) throws ExcecaoNaoLocal,ExcecaoErroFiscal;
    
     
    public abstract void imprimeCupomNaoFiscal( String[] linhasTextoLivre, String idEstacao, GerenciadorCMOS gerCMOS ) throws ExcecaoNaoLocal,ExcecaoErroFiscal;
    
     
    public abstract void iniciaCNF( ) throws ExcecaoNaoLocal,ExcecaoErroFiscal;
    
     
    /**
     * This overload and the String one below both accept a single reference argument, so a call
     * written as iniciaCNF(null) is ambiguous and does not compile; callers need a cast such as
     * (String) null to choose one.
     */
    public abstract void iniciaCNF( String[] linhasCabecalho ) throws ExcecaoNaoLocal,ExcecaoErroFiscal, ExcecaoComandoNaoSuportado;
    
     
    public abstract void iniciaCNF( String idEstacao ) throws ExcecaoNaoLocal,ExcecaoErroFiscal, ExcecaoComandoNaoSuportado;
    
     
    public abstract void iniciaCNV( String idEstacao ) throws ExcecaoErroFiscal,ExcecaoNaoLocal, ExcecaoComandoNaoSuportado;
    
     
    public abstract void iniciaCupomVenda( ) throws ExcecaoNaoLocal,ExcecaoErroFiscal;
    
     
    /**
     * The iniciaCupomVenda overloads grow by one String each, operador then cpf then nome; since
     * all are Strings, only argument position tells them apart, so passing values out of order
     * compiles silently.
     */
    public abstract void iniciaCupomVenda( String operador ) throws ExcecaoNaoLocal,ExcecaoErroFiscal;
    
     
    public abstract void iniciaCupomVenda( String operador, String cpf ) throws ExcecaoNaoLocal,ExcecaoErroFiscal;
    
     
    public abstract void iniciaCupomVenda( String operador, String cpf, String nome ) throws ExcecaoNaoLocal,ExcecaoErroFiscal;
    
     
    /**
     * Declares ExcecaoComandoNaoSuportado in addition to the two exceptions of the
     * iniciaCupomVenda family.
     */
    public abstract void iniciaCV( String idEstacao, CSIBigDecimal percentualDesconto ) throws ExcecaoNaoLocal,ExcecaoErroFiscal, ExcecaoComandoNaoSuportado;
    
     
    public abstract void iniciaDia( ) throws ExcecaoNaoLocal,ExcecaoErroFiscal;
    
     
    /**
     * Declares no exceptions, so implementations must deal with any checked failure while
     * releasing internally.
     */
    public abstract void liberaRecursos( ); 
    
     
    public abstract void liberaImpressora( String idEstacao ) throws ExcecaoNaoLocal,ExcecaoErroFiscal;  
    
     
    public abstract void liberaImpressoraVenda( String idEstacao ) throws ExcecaoNaoLocal,ExcecaoErroFiscal;
    
    /**
     * Unlike liberaImpressora and liberaImpressoraVenda, which return nothing, this variant takes
     * no idEstacao and reports a boolean result.
     */
    public abstract boolean liberaImpressoraComprovante( ) throws ExcecaoNaoLocal,ExcecaoErroFiscal;
    
     
    public abstract void recebePagamento( String id, CSIBigDecimal valor ) throws ExcecaoNaoLocal,ExcecaoErroFiscal;
    
     
    /**
     * The three-argument String array form and the String form further below share their first two
     * parameter types, so recebePagamento(id, valor, null) is ambiguous and does not compile
     * without a cast.
     */
    public abstract void recebePagamento( String id, CSIBigDecimal valor, String[] dados ) throws ExcecaoNaoLocal,ExcecaoErroFiscal, ExcecaoCampoNaoEncontrado;
    
     
    public abstract void recebePagamento( String id, CSIBigDecimal valor, Layout layout, Dicionario dados ) throws ExcecaoNaoLocal,ExcecaoErroFiscal, ExcecaoCampoNaoEncontrado;
    
     
    public abstract void reset( ) throws ExcecaoNaoLocal,ExcecaoErroFiscal;
    
     
    public abstract void setUF( String novaUF );
    
     
    public abstract void setAvancaCupom( boolean avancaFinalCupom );
    
     
    public abstract void setComponente( Componente componente );
    
     
    /**
     * Each sincronizaTabela method takes a String array named tabelaAtualizada and returns a
     * String array; the Pagamentos and Tributacoes variants take a second array as well.
     */
    public abstract String[] sincronizaTabelaANFs( String[] tabelaAtualizada ) throws ExcecaoNaoLocal,ExcecaoErroFiscal; 
    
     
    public abstract String[] sincronizaTabelaGerenciais( String[] tabelaAtualizada ) throws ExcecaoNaoLocal,ExcecaoErroFiscal;
    
     
    public abstract String[] sincronizaTabelaPagamentos( String[] tabelaAtualizada, boolean[] status ) throws ExcecaoNaoLocal,ExcecaoErroFiscal;
    
     
    public abstract String[] sincronizaTabelaTributacoes( String[] tabelaAtualizada, CSIBigDecimal[] novasAliquotas ) throws ExcecaoNaoLocal,ExcecaoErroFiscal;
    
     
    public abstract void somaEmANF( String idEstacao, CSIBigDecimal valor ) throws ExcecaoNaoLocal,ExcecaoErroFiscal;
    
     
    public abstract void totalizaCupom( CSIBigDecimal valor_total, CSIBigDecimal percentualDesconto, String codigosGerenciais ) throws ExcecaoNaoLocal,ExcecaoErroFiscal;
    
     
    public abstract void trocaOperador( String idEstacao ) throws ExcecaoNaoLocal,ExcecaoErroFiscal;
    
     
    /**
     * The twelve-argument overload further below extends these ten parameters with int sequencia
     * and String linhaCondicional, keeping the same leading order.
     */
    public abstract void vendeProduto( String codigo, String desc, String unidadeMedida, CSIBigDecimal qtde, CSIBigDecimal valor, CSIBigDecimal acrescimo, String idAliquota, CSIBigDecimal percentualDesconto, CSIBigDecimal valor_total, String descrOpcional ) throws ExcecaoNaoLocal,ExcecaoErroFiscal;
    
     
    /**
     * Takes a raw List, so element types are not checked at compile time; unlike the two
     * imprimeCNV overloads further below, this one does not declare ExcecaoErroFiscal.
     */
    public abstract void imprimeCNV(boolean ajustaCarreira, boolean reIniciar, String adquirente, String rede, CSIBigDecimal numeroVias, List impressoes, boolean confirmacaoRealizada) throws ExcecaoCampoNaoEncontrado, ExcecaoNaoLocal;
    
     
    /**
     * Declares no exceptions and returns a String built from a Recebimento and a boolean.
     */
    public abstract String informacoesReduzidasTEF(Recebimento recebimento, boolean finalizaVenda);
    
     
    /**
     * The boolean pair b, c followed by bd, string and nomeEspecie reappears in that order in the
     * first and third imprimeLinhasComprovante overloads, so their arguments must line up position
     * by position.
     */
    public abstract void abreComprovante(boolean b, boolean c, CSIBigDecimal bd, String string, String nomeEspecie) throws ExcecaoCampoNaoEncontrado, ExcecaoNaoLocal ;
    
     
    public abstract void finalizaComprovante (boolean b,boolean c) throws ExcecaoCampoNaoEncontrado, ExcecaoNaoLocal ;
    
     
    public abstract void imprimeLinhasComprovante(String[] linhas,boolean b, boolean c, CSIBigDecimal bd, String string, String nomeEspecie) throws ExcecaoCampoNaoEncontrado, ExcecaoNaoLocal ;
    
     
    /**
     * This overload differs in shape from its two siblings: a second String, a raw List and a
     * single trailing boolean replace the leading boolean pair.
     */
    public abstract void imprimeLinhasComprovante (String[] linhas, CSIBigDecimal bd, String string, String segundoTexto, List l, boolean b) throws ExcecaoCampoNaoEncontrado, ExcecaoNaoLocal;
    
     
    public abstract void imprimeLinhasComprovante(Layout layout,Dicionario dicionario,boolean b, boolean c, CSIBigDecimal bd, String string,String nomeEspecie) throws ExcecaoCampoNaoEncontrado, ExcecaoNaoLocal ;
    
     
    public abstract boolean getCorteAutomatico();
    
     
    public abstract boolean getSuportaAutenticacao();
     
     
    public abstract boolean getSuportaAutenticacaoEmCNV();
    
     
    /**
     * Declares five exception types, more than any other printing method in this class, including
     * ExcecaoObjetoInexistente.
     */
    public abstract void imprimeAutenticacao(Layout layout, Dicionario dicionario) throws ExcecaoComandoNaoSuportado, ExcecaoCampoNaoEncontrado, ExcecaoErroImpressora, ExcecaoObjetoInexistente, ExcecaoNaoLocal ;    
    
     
    public abstract boolean getSuportaRelatQuandoReducaoRequerida();
    
     
    public abstract String getLeituraNumeroSerie() throws ExcecaoNaoLocal;
    
     
    public abstract String getDadosArquivoDAV() throws ExcecaoNaoLocal;   
    
     
    public abstract void atualizaRelogioSistemaOperacional() throws ExcecaoNaoLocal, ExcecaoErroFiscal;
    
     
    public abstract void entraHorarioVerao() throws ExcecaoErroFiscal, ExcecaoNaoLocal;
    
     
    /**
     * Converts a Layout and Dicionario into a String array and declares only
     * ExcecaoCampoNaoEncontrado, so it reports missing fields but no printer-side errors.
     */
    public abstract String[] layoutComoLinhas(Layout layout, Dicionario d) throws ExcecaoCampoNaoEncontrado;
    
     
    /**
     * Third three-argument recebePagamento overload; its String third parameter is what makes a
     * null third argument ambiguous with the String array form.
     */
    public abstract void recebePagamento (String formaRecebimento, CSIBigDecimal valor, String informacaoAdicional) throws ExcecaoNaoLocal, ExcecaoErroFiscal ;
    
     
    public abstract boolean iniciouCNF() throws ExcecaoNaoLocal;
    
     
    public abstract boolean iniciouCV() throws ExcecaoNaoLocal;
    
     
    /**
     * salvaMemoriaFiscalArquivoData takes Data bounds and the next method takes int bounds; both
     * write to the given File and declare only ExcecaoNaoLocal.
     */
    public abstract void salvaMemoriaFiscalArquivoData( File arquivo, Data inicio, Data fim ) throws ExcecaoNaoLocal;
    
     
    public abstract void salvaMemoriaFiscalArquivoReducao( File arquivo, int inicio, int fim ) throws ExcecaoNaoLocal;
    
     
    public abstract void vendeProduto( String codigo, String desc, String unidadeMedida, CSIBigDecimal qtde, CSIBigDecimal valor, CSIBigDecimal acrescimo, String idAliquota, CSIBigDecimal percentualDesconto, CSIBigDecimal valor_total, String descrOpcional, int sequencia, String linhaCondicional ) throws ExcecaoNaoLocal,ExcecaoErroFiscal;

     
    public abstract boolean getImprimeCodigoBarra() throws ExcecaoNaoLocal;
    
     
    public abstract void imprimeCodigoBarra ( String codigo, int tipo, int altura, int largura ) throws ExcecaoNaoLocal, ExcecaoErroFiscal;
    
     
    public abstract boolean getPermiteDesconto();
    
     
    public abstract void descontoVendaProduto( String codigo, String desc, String unidadeMedida, CSIBigDecimal qtde, CSIBigDecimal valor, CSIBigDecimal acrescimo, String idAliquota, CSIBigDecimal percentualDesconto, CSIBigDecimal valor_total, String descrOpcional, int sequencia ) throws ExcecaoErroImpressora, ExcecaoNaoLocal;
    
     
    public abstract void descontoVendaProdutoFinalVenda( String codigo, String desc, String unidadeMedida, CSIBigDecimal qtde, CSIBigDecimal valor, CSIBigDecimal acrescimo, String idAliquota, CSIBigDecimal percentualDesconto, CSIBigDecimal valor_total, String descrOpcional, int sequencia ) throws ExcecaoErroImpressora, ExcecaoNaoLocal;
    
     
    public abstract int getNumeroLinhasPromocionaisRestantes();
    
     
    public abstract boolean getEmiteLXEmGerencial();
    
     
    public abstract boolean getPossuiMFD();
    
     
    public abstract void salvaMemoriaFiscalDetalheCOO(File arquivo, int cooInicial, int cooFinal ) throws ExcecaoNaoLocal;
    
     
    public abstract boolean existeRelGerenciaisInvalidos(String linhaAtiva);
    
     
    public abstract boolean getSuportaGravacaoMFDPorData();
    
     
    public abstract void salvaMemoriaFitaDetalheData( Data dataInicial, Data dataFinal, File arquivo) throws ExcecaoNaoLocal;
    
     
    public abstract void salvaMemoriaFitaDetalheTotal(File arquivo) throws ExcecaoNaoLocal;
    
     
    public abstract void validaPapelImpressora() throws ExcecaoNaoLocal;
    
     
    /**
     * Takes its COO bounds as Strings, whereas the gerarArquivoMFD and gerarArquivoMF range
     * overloads below take ints.
     */
    public abstract String gerarArquivoRFD ( String cooInicio, String cooFim, File arquivo, boolean reducao ) throws ExcecaoErroImpressora;
    
     
    /**
     * Each gerarArquivoMFD and gerarArquivoMF overload declares plain Exception, so callers must
     * catch or declare Exception itself; the more specific exception types listed beside it are
     * already covered by that clause.
     */
    public abstract boolean gerarArquivoMFD(File arquivo) throws ExcecaoErroFiscal, ExcecaoNaoLocal, Exception;
    
     
    public abstract boolean gerarArquivoMFD(Data dataInicial, Data dataFinal, File arquivo, boolean completo) throws ExcecaoErroFiscal, ExcecaoNaoLocal, Exception;
    
     
    public abstract boolean gerarArquivoMFD( int coi, int cof, File arquivo, boolean completo ) throws ExcecaoErroFiscal, ExcecaoNaoLocal, Exception;
    
     
    public abstract boolean gerarArquivoMFDTotal(File arquivo) throws ExcecaoErroFiscal, ExcecaoNaoLocal, Exception;
    
     
    public abstract boolean gerarArquivoMF ( int coi, int cof, File arquivo, boolean completo ) throws ExcecaoErroImpressora, Exception;
    
     
    public abstract boolean gerarArquivoMF(File arquivo) throws ExcecaoErroImpressora, Exception;
    
     
    public abstract boolean gerarArquivoMF(Data dataInicial, Data dataFinal, File arquivo) throws ExcecaoErroImpressora, Exception;
    
     
    /**
     * Listener registration: the add method and the removal method below take the same listener
     * type, and getQtdOuvinteTextImpressao further below reports an int count.
     */
    public abstract void adicionaOuvinteTextoImpressao(IntOuvinteTextoImpressao ouvinte);
    
     
    public abstract void removeOuvinteTextImpressao(IntOuvinteTextoImpressao impressao);
    
     
    /**
     * The getLeituraTotal readers return InfoTotalAcumulador objects and declare ExcecaoNaoLocal.
     */
    public abstract InfoTotalAcumulador getLeituraTotalTroco() throws ExcecaoNaoLocal;
    
     
    public abstract InfoTotalAcumulador getLeituraTotalAcrescimo() throws ExcecaoNaoLocal;
    	
     
    public abstract InfoTotalAcumulador getLeituraTotalAcrescimoISS() throws ExcecaoNaoLocal;
    
     
    public abstract InfoTotalAcumulador getLeituraTotalDesconto() throws ExcecaoNaoLocal;
    	
     
    public abstract InfoTotalAcumulador getLeituraTotalCancelamentoItem() throws ExcecaoNaoLocal;
    
     
    public abstract String getModeloECF() throws ExcecaoNaoLocal;
    
     
    public abstract CSIBigDecimal getLeituraTotalVendaLiquida() throws ExcecaoNaoLocal;
    	
     
    /**
     * Takes a status message, a Data and an int coo and returns an int; it declares only
     * ExcecaoNaoLocal.
     */
    public abstract int verificaPeridoCritico(String mensagemStatus, Data dataVenda, int coo) throws ExcecaoNaoLocal;
    
     
    public abstract String getMarcaECF() throws ExcecaoNaoLocal;
    
     
    public abstract String getTipoECF() throws ExcecaoNaoLocal;
    
     
    public abstract String getMemoriaFiscalAdicional() throws ExcecaoNaoLocal;
    
     
    public abstract Data getDataHoraSoftwareBasico() throws ExcecaoNaoLocal;
           
     
    public abstract String getDescontoISSQN() throws ExcecaoNaoLocal;
    
     
    public abstract int getNumeroOrdemUsuario() throws ExcecaoNaoLocal;
    
     
    public abstract String getCNIEE() throws ExcecaoNaoLocal;
    
     
    /**
     * From here through getNomeClienteECF the getters declare ExcecaoErroImpressora instead of the
     * ExcecaoNaoLocal used by the getters just above.
     */
    public abstract String getGNF() throws ExcecaoErroImpressora;
    
     
    public abstract String getGRG() throws ExcecaoErroImpressora;
    
     
    public abstract String getICMSDesconto() throws ExcecaoErroImpressora;
    
     
    public abstract String getICMSAcrecimo() throws ExcecaoErroImpressora;
    	
     
    public abstract String getISSDesconto() throws ExcecaoErroImpressora;
    	
     
    public abstract String getISSAcrecimo() throws ExcecaoErroImpressora;
    	
     
    public abstract int getContadorCCD() throws ExcecaoErroImpressora;
    	
     
    public abstract String getVersaoSoftwareBasico() throws ExcecaoErroImpressora;
    
     
    public abstract String getNumeroSequecialImp() throws ExcecaoErroImpressora;
    	
     
    public abstract Data getDataHoraGravacaoUsuario() throws ExcecaoErroImpressora;
    	
     
    public abstract String getCNPJUsuario() throws ExcecaoErroImpressora;
    	
     
    public abstract String getIEUsuario() throws ExcecaoErroImpressora;
    
     
    public abstract String getEnderecoClienteECF() throws ExcecaoErroImpressora;
    
     
    public abstract String getNomeClienteECF() throws ExcecaoErroImpressora;
    
     
    /**
     * Overload of imprimeTexto with an extra int effect; a call with only a String selects the
     * one-argument version.
     */
    public abstract void imprimeTexto(String string,int effect) throws ExcecaoNaoLocal, ExcecaoErroFiscal;
    
     
    /**
     * Seven-argument overload with six int parameters in a row, so swapping two of them compiles
     * without warning; the four-argument imprimeCodigoBarra takes its ints in a different order.
     */
    public abstract void imprimeCodigoBarra(String codigo, int altura, int limpaBuffer,int numCima, int numBaixo, int qtdeDigitos, int typeCodigo) throws ExcecaoNaoLocal, ExcecaoErroFiscal;
    	
     
    /**
     * imprimeCNV with a CSIBigDecimal valor; the overload below omits it, and both take their two
     * Strings in the order idRede, idAdquirente.
     */
    public abstract void imprimeCNV(String idRede, String idAdquirente, CSIBigDecimal valor) throws ExcecaoErroFiscal, ExcecaoNaoLocal, ExcecaoComandoNaoSuportado; 
    
     
    public abstract void imprimeCNV(String idRede, String idAdquirente) throws ExcecaoErroFiscal, ExcecaoNaoLocal, ExcecaoComandoNaoSuportado;
    
     
    public abstract boolean isValidarImpressoraFiscal();	
    
     
    public abstract int getQtdOuvinteTextImpressao();  
    	
     
    public abstract void cortarCupom() throws ExcecaoErroImpressora, ExcecaoComandoNaoSuportado;
    
     
    public abstract boolean getSuportaTabelaGerenciais();
    	
     
    /**
     * Decided purely by the runtime type: returns true only when this object is an instance of
     * GerenciadorImpressoraFiscalEmuladaPDV or of a subtype of it, and false for every other
     * implementation, with no field consulted.
     */
    public boolean isModoFiscalEmulada() {
    	return this instanceof GerenciadorImpressoraFiscalEmuladaPDV;
    }
    
     
    /**
     * Returns an int, while getLeituraMFDUtilizada below returns a CSIBigDecimal; both declare
     * ExcecaoErroImpressora.
     */
    public abstract int getLeituraQtdMFDLivre() throws ExcecaoErroImpressora;
    
     
    public abstract CSIBigDecimal getLeituraMFDUtilizada() throws ExcecaoErroImpressora;
    
     
    /**
     * The three density getters return ints and declare no exceptions.
     */
    public abstract int getDensidadeHorizontalCupom();
    
     
    public abstract int getDensidadeVerticalCupom();
    
     
    public abstract int getDensidadeVerticalDocumento();    	
    	
     
    /**
     * Takes an int count and declares no exceptions; isSuportaCupomEcologico below is the related
     * boolean query.
     */
    public abstract void descartarCupomVendaEcologico(int numeroDeVias);
    
     
    public abstract boolean isSuportaCupomEcologico();
    
     
    /**
     * From this getter through getJuncaoLateralDireita, eleven getters return a String, take no
     * arguments and declare no exceptions.
     */
    public abstract String getCantoSuperiorEsquerdo();
    
     
    public abstract String getCantoSuperiorDireito();
   
     
    public abstract String getCantoInferiorEsquerdo();
   
     
    public abstract String getCantoInferiorDireito();
    
     
    public abstract String getTracoHorizontal();
    
     
    public abstract String getTracoVertical();
    
     
    public abstract String getJuncaoSuperiorFormatoT();
   
     
    public abstract String getJuncaoInferiorFormatoT();
   
     
    public abstract String getJuncaoCentralFormatoT();
    
     
    public abstract String getJuncaoLateralEsquerda();
    
     
    public abstract String getJuncaoLateralDireita();
    
     
    /**
     * Returns null unless a subclass overrides it, so callers must check the result for null
     * before using it.
     */
    public InformacoesFiscais obterInformacoesFiscais() {
    	return null;
    }
    
     
    /**
     * Does nothing unless a subclass overrides it, so calling it on a non-overriding subclass
     * leaves all state unchanged.
     */
    public void restauraCMOSEmulador(InformacoesFiscais infoRecuperada) {
    	
    }

     
    public abstract void setDataAbertura(Data dataAbertura);

     
    /**
     * Takes a java.security.PrivateKey and declares no exceptions.
     */
    public abstract void setPrivateKey(PrivateKey privateKey);

     
    /**
     * Getter and setter pair for one boolean setting; both are abstract, so where the value is
     * stored depends on the subclass.
     */
    public abstract boolean isRecebeDadosImpressaoVenda();

     
    public abstract void setRecebeDadosImpressaoVenda(boolean recebeDadosImpressaoVenda);
    
     
    /**
     * The four bufferizacao methods work on the same feature; only
     * ativarCancelamentoBufferizacaoImpressao declares an exception, ExcecaoComandoNaoSuportado.
     */
    public abstract void cancelarBufferizacaoImpressao();

     
    public abstract void desabilitarBufferizacaoImpressao(boolean desabilita);

     
    public abstract boolean getSuportaBufferizacaoImpressao();
    
     
    public abstract void ativarCancelamentoBufferizacaoImpressao() throws ExcecaoComandoNaoSuportado;  
    
     
    /**
     * Takes two Strings and returns a String, declaring ExcecaoNaoLocal.
     */
    public abstract String getChaveCupomFiscalEletronico(String cnpj, String senhaWebService) throws ExcecaoNaoLocal;
    
     
    public abstract boolean getSuportaCupomSangria();
    
     
    public abstract boolean getSuportaCupomSuprimento();
    
     
    /**
     * imprimeCupomSangria and imprimeCupomSuprimento share one signature shape and declare
     * ExcecaoComandoNaoSuportado; getSuportaCupomSangria and getSuportaCupomSuprimento above are
     * the matching boolean queries.
     */
    public abstract void imprimeCupomSangria(CSIBigDecimal valor, String formaPagamento) throws ExcecaoErroImpressora, ExcecaoComandoNaoSuportado;
    
     
    public abstract void imprimeCupomSuprimento(CSIBigDecimal valor, String formaPagamento) throws ExcecaoErroImpressora, ExcecaoComandoNaoSuportado;

     
    public abstract String getVersaoSoftwareBasicoFormatado() throws ExcecaoNaoLocal;	
    
     
    /**
     * Like the other gerarArquivo methods, both binary variants declare plain Exception; this one
     * takes int bounds and the next takes Data bounds.
     */
    public abstract boolean gerarArquivoMFDBinarioIntervaloCOO(int coo, int coo2, File arquivo) throws ExcecaoErroFiscal, ExcecaoNaoLocal, Exception;
    
     
    public abstract boolean gerarArquivoMFDBinarioPorData(Data data, Data data2, File arquivo) throws ExcecaoErroFiscal, ExcecaoNaoLocal, Exception;

}
