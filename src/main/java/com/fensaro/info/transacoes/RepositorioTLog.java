/*
 * Declares the storage contract for transaction log records: adding, updating, replacing and
 * deleting Transacao objects keyed by ChaveTransacao; attaching exception reports, payment events
 * and receipt data to them; and querying them by store, date, component, type or processing state,
 * as whole collections or as EstruturaPagina pages. Every method declares
 * ExcecaoCADNaoHaTransacaoEmAndamento and ExcecaoCADFatal, so each call must handle both. Writing
 * operations such as inclui, atualiza, exclui, limpa and apagaTransacoesAteData also declare
 * ExcecaoCADSemPermissaoDeEscrita. It extends IntRepositorioBackup, so implementations must also
 * provide that type's members.
 */
package com.fensaro.info.transacoes;

import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.Hora;
import com.fensaro.info.recebimentos.DadosRecebimento;
import com.fensaro.info.transacoes.venda.ConjuntoEventoTransacao;
import com.fensaro.info.transacoes.venda.EventoTransacao;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoJaExistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADSemPermissaoDeEscrita;
import com.fensaro.services.dal.tipos.EstruturaPagina;
import com.fensaro.services.dal.tipos.IntRepositorioBackup;
import com.fensaro.services.exceptions.manager.InformeExcecao;

import java.util.Collection;
import java.util.List;

public interface RepositorioTLog extends IntRepositorioBackup{
	
	/**
	 * Interface fields are implicitly public, static and final, so this is one shared constant
	 * seen by every implementation.
	 */
	static final long serialVersionUID = 1026126511540227621L;
	
	/**
	 * Declares ExcecaoCADObjetoInexistente, while inclui declares ExcecaoCADObjetoJaExistente
	 * instead, so the two split the cases of an absent record and an already present one.
	 */
	public void atualiza(Transacao transacao) throws ExcecaoCADObjetoInexistente, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal,ExcecaoCADSemPermissaoDeEscrita;
	public void atualizaStatusSP(ChaveTransacao chaveTransacao, boolean statusSP) throws ExcecaoCADObjetoInexistente, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal,ExcecaoCADSemPermissaoDeEscrita;
	/**
	 * Reports an absent key through ExcecaoCADObjetoInexistente; consulta takes the same key and
	 * returns a boolean without declaring that exception, so it suits a presence check that should
	 * not throw.
	 */
	public Transacao busca(ChaveTransacao chaveTransacao) throws ExcecaoCADObjetoInexistente, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal;
	public Transacao buscaTransacaoLote(Data data, long cv) throws ExcecaoCADObjetoInexistente, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal;
	/**
	 * Returns a raw Collection, so element types are not checked at compile time and callers must
	 * cast each element; the overload below adds two int index parameters, as does the second
	 * buscaTransacoesPorComponente.
	 */
	public Collection buscaTransacoes(Integer tipoTransacao, String codigoLoja, Data data) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento;
	public Collection buscaTransacoes(Integer tipoTransacao, String codigoLoja, Data data, int primeiroIndice, int ultimoIndice) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento;
	public Collection buscaTransacoesPorComponente(String codigoComponente, Data dataInicio, Data dataFim) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento;
	public Collection buscaTransacoesPorComponente(String codigoComponente, Data dataInicio, Data dataFim, int primeiroIndice, int ultimoIndice) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento;
	public Collection buscaTransacoesPorComponenteTipo(String codigoComponente, int tipo, Data dataInicio, Data dataFim) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento;
	public Collection buscaTransacoesVendaEmContingencia(String codigoLoja) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento;
                        /**
                         * Returns an EstruturaPagina rather than a Collection and takes
                         * paginaAtual and tamanhoPagina; tipo is a boxed Integer here, so unlike
                         * the int tipo of buscaTransacoesPorComponenteTipo a caller can pass null.
                         */
                        public com.fensaro.services.dal.tipos.EstruturaPagina buscaTransacoesPorComponenteTipoErroPaginada(
                                   String codigoComponente, Integer tipo, boolean statusErro,
        Data dataInicio, Data dataFim, Hora horaInicio, Hora horaFim, int paginaAtual, int tamanhoPagina,int codigoDimensao)
	  throws ExcecaoCADObjetoInexistente, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal;
	public int buscaUltimoNsu(String codigoLoja, Data data) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento;
	public boolean consulta(ChaveTransacao chaveTransacao) throws ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal;
	/**
	 * Returns a String yet declares ExcecaoCADSemPermissaoDeEscrita, so it can fail on a store
	 * without write access and must be called where writes are allowed.
	 */
	public String decrementaIdentificador() throws ExcecaoCADSemPermissaoDeEscrita, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento;
	public void exclui(ChaveTransacao chaveTransacao) throws ExcecaoCADObjetoInexistente, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal,ExcecaoCADSemPermissaoDeEscrita;
	public void inclui(Transacao transacao) throws ExcecaoCADObjetoJaExistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento,ExcecaoCADSemPermissaoDeEscrita;
	public void incluiInformeExcecao(ChaveTransacao chaveTransacao, InformeExcecao informeExcecao) throws ExcecaoCADObjetoInexistente, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal,ExcecaoCADSemPermissaoDeEscrita;
	public void limpa() throws ExcecaoCADFatal,ExcecaoCADSemPermissaoDeEscrita, ExcecaoCADNaoHaTransacaoEmAndamento;
	/**
	 * Unlike inclui and atualiza, declares neither ExcecaoCADObjetoJaExistente nor
	 * ExcecaoCADObjetoInexistente, and returns a Transacao rather than void.
	 */
	public Transacao substitui(Transacao transacao) throws ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal,ExcecaoCADSemPermissaoDeEscrita;
	/**
	 * Although named as a getter, it declares ExcecaoCADSemPermissaoDeEscrita like the writing
	 * methods, so callers must be ready for it to need write permission.
	 */
	public String getIdentificadorPorLoja(String codigoLoja) throws ExcecaoCADSemPermissaoDeEscrita, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento;
	
	public Transacao buscaClonada(ChaveTransacao chaveTransacao) throws ExcecaoCADObjetoInexistente, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal;
	/**
	 * codigoErro is a boxed Integer and so may be null, while origem, paginaAtual and
	 * tamanhoPagina are primitive ints.
	 */
	public EstruturaPagina buscaPaginadaFiltro(int origem, String codigoLoja, Data data, String codigoGilat, Integer codigoErro, int paginaAtual, int tamanhoPagina) throws ExcecaoCADFatal, ExcecaoCADObjetoInexistente, ExcecaoCADNaoHaTransacaoEmAndamento;
	public Collection buscaTransacoesPorDataInferior(String codigoLoja, String componente, Data data) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento;
	/**
	 * One of three overloads: with no argument, with codigoLoja, and with codigoLoja and a Data;
	 * all return raw Collections and declare the same three exceptions.
	 */
	public Collection buscaTransNaoProcessadas(String codigoLoja) throws ExcecaoCADObjetoInexistente, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal;
	/**
	 * Overload of buscaUltimoNsu that adds a component code between the store and the date; both
	 * return a primitive int.
	 */
	public int buscaUltimoNsu(String codigoLoja, String componente, Data data) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento;
	public Collection buscaTransNaoProcessadas() throws ExcecaoCADObjetoInexistente, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal;
	/**
	 * With the overload below, taking a whole ConjuntoEventoTransacao or a single EventoTransacao,
	 * these are the only methods that declare both ExcecaoCADObjetoInexistente and
	 * ExcecaoCADObjetoJaExistente; the static type of the argument picks the overload at compile
	 * time.
	 */
	public void insereEventoPagamento(ConjuntoEventoTransacao eventoPagamento, ChaveTransacao chaveTransacao) throws ExcecaoCADObjetoInexistente, ExcecaoCADObjetoJaExistente, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal, ExcecaoCADSemPermissaoDeEscrita;
	public void insereEventoPagamento(EventoTransacao eventoPagamento, ChaveTransacao chaveTransacao) throws ExcecaoCADObjetoInexistente, ExcecaoCADObjetoJaExistente, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal, ExcecaoCADSemPermissaoDeEscrita;
	public Collection buscaDadosRecebimentosPorLojaDataFormaBordero(String codigoLoja, Data dataInicio, Data dataFim, String codigoForma, long codigoBordero)throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento;
	public Collection buscaTransacoesPorLojaDataTipo(String codigoLoja, Data dataPDV, int tipo) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento;
	public Collection buscaTransacoesPorLojaTipoUltimoDiaAnterior(String codigoLoja, int tipo, Data data) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento;
	public Collection buscaTransacoesPorLojaTipoEntreDatas(String codigoLoja, int tipo, Data dataInicio, Data dataFim) throws ExcecaoCADObjetoInexistente, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal;
	public Collection buscaTransacoesPagamentoPorDataOperador(String codigoLoja, Data data, String codigoOperador) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento;
	public Collection buscaTransacoesPorLojaEntreDatas(String codigoLoja, Data dataInicio, Data dataFim) throws ExcecaoCADObjetoInexistente, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal;
	/**
	 * Takes the same five parameters after the key, in the same order, as buscaDadoRecebimento
	 * below, so a change to one list must be mirrored in the other.
	 */
	public void atualizaDadoRecebimento(ChaveTransacao chaveTransacao, DadosRecebimento dadosRecebimento, int codigoFormaPagamento, int tipoDados, String moeda, boolean alterado, boolean vencedor) throws ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADObjetoInexistente, ExcecaoCADFatal,ExcecaoCADSemPermissaoDeEscrita;
	public DadosRecebimento buscaDadoRecebimento(ChaveTransacao chaveTransacao, int codigoFormaPagamento, int tipoDados, String moeda, boolean alterado, boolean vencedor) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento;
	public Collection buscaTransacoesEntreDatas(Data dataInicio, Data dataFim) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento;
	public Collection buscaTransacoesPorData(String codigoLoja, Data data, String codigoGilat) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento;
	public Collection buscaTransNaoProcessadas(String codigoLoja, Data data) throws ExcecaoCADObjetoInexistente,ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal;
	/**
	 * Shares its first seven parameter types and order with the overload below, though here the
	 * second Data is named itemPDV and there dataFim; only the trailing int codigoDimensao selects
	 * that overload, so leaving it off calls this one.
	 */
	public Collection buscaTransacoesPorLojaComponenteEntreDatasNumero(String codigoLoja, String codigoGilat, Data data,
            int tamanhoNumero, Data itemPDV, int paginaAtual, int tamanhoPagina) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento;
	/**
	 * Spells out fully qualified names for EstruturaPagina and the exceptions; they are the same
	 * types imported above, so the signature matches the other paginated calls; indiceInicial is
	 * boxed and may be null.
	 */
	public com.fensaro.services.dal.tipos.EstruturaPagina buscaPaginadaTransacoesVendaNaoCanceladas(String codigoLoja, Data data, String codigoGilat, Integer indiceInicial, int paginaAtual, int tamanhoPagina)
    throws com.fensaro.services.dal.excecoes.ExcecaoCADFatal, com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente,
            com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
	/**
	 * Like consulta, these boolean queries declare no ExcecaoCADObjetoInexistente, so an absent
	 * record yields a return value rather than that exception.
	 */
	public boolean existeCancelamento(ChaveTransacao chaveTransacao) throws ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal;
	public boolean consultaTransacoesPorLojaNaData(String codigoLoja, Data dataPDV) throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento;
    public Collection buscaTransacoesPorLojaComponenteEntreDatasNumero(String codigoLoja, String codigoGilat,
            Data dataInicio, int tamanhoNumero, Data dataFim, int paginaAtual, int tamanhoPagina,
            int codigoDimensao) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal,
            ExcecaoCADNaoHaTransacaoEmAndamento;
    
    public Collection buscaTransacoesPorLojaComponenteDataOrdenada(String codigoLoja, String codigoGilat, 
            Data dataPDV) throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADObjetoInexistente;
    
    public boolean consultaTransacoesPorLojaNaDataComponente(String codigoLoja, Data dataPDV, String codigoGilat) 
            throws ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal;
    /**
     * Both overloads return an int and declare ExcecaoCADSemPermissaoDeEscrita; the second adds an
     * int quantidade.
     */
    public int apagaTransacoesAteData(Data data) throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADSemPermissaoDeEscrita;
    public int apagaTransacoesAteData(Data data, int quantidade)throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADSemPermissaoDeEscrita;
    /**
     * Returns List rather than Collection, as does buscaInfoPagtoPorLojaDataTipoPagto, so callers
     * can index into the result, though elements remain untyped.
     */
    public List buscaTransacoesPorComponenteData(String codigoGilat, Data data) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento;
    /**
     * Takes page parameters but returns a plain Collection, unlike the calls that return
     * EstruturaPagina.
     */
    public Collection buscaTransacoesPorDataPaginada(Data data, int paginaAtual, int tamanhoPagina) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento;
    public List buscaInfoPagtoPorLojaDataTipoPagto(String codigoLoja, Data dataPDV, int tipoPagto) 
            throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADObjetoInexistente;
}
