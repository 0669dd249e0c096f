/*
 * Service layer for resumo records that hands every operation to one RepositorioResumo and turns
 * its data-access exceptions into the service exceptions callers declare. A not-found report
 * becomes ExcecaoObjetoInexistente and a duplicate on insert becomes ExcecaoObjetoJaExistente. A
 * call outside a transaction, a fatal error or missing write permission becomes ExcecaoErroCAD
 * wrapping the original exception. Except for buscaResumosDiasAbertos, no method filters, caches
 * or changes data, so results are exactly what the repository returns.
 */
package com.fensaro.info.consultas;

import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.Periodo;
import com.fensaro.info.identificacoes.CodGeral;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoJaExistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADSemPermissaoDeEscrita;
import com.fensaro.services.dal.tipos.CadastroGenerico;
import com.fensaro.services.dal.tipos.IntRepositorioBackup;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.util.CSIDebug;

import java.util.Collection;
import java.util.List;

public class CadastroResumo extends CadastroGenerico {

	/**
	 * The single backing store for every call; it is set once in the constructor and never
	 * reassigned in this class.
	 */
	private RepositorioResumo repositorio;

	/**
	 * Stores the argument without a null check, so a null repository only fails at the first
	 * delegated call, with a NullPointerException.
	 */
	public CadastroResumo(RepositorioResumo novoRepositorio) {
		repositorio = novoRepositorio;
	}

	/**
	 * Updates an existing resumo. A missing record becomes ExcecaoObjetoInexistente with no
	 * message or cause; the other three repository failures, including lack of write permission,
	 * become ExcecaoErroCAD carrying the cause.
	 */
	public void atualiza(Resumo resumo) throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
		try {
			repositorio.atualiza(resumo);
		} catch (ExcecaoCADObjetoInexistente e) {
			throw new ExcecaoObjetoInexistente();

		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			throw new ExcecaoErroCAD(e);

		} catch (ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);

		} catch (ExcecaoCADSemPermissaoDeEscrita e) {
			throw new ExcecaoErroCAD(e);
		}
	}


	/**
	 * Read by key. There is no write-permission case here, so only not-found, no-transaction and
	 * fatal errors are translated.
	 */
	public Resumo busca(ChaveResumo codigo) throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
		try {
			return repositorio.busca(codigo);
		} catch (ExcecaoCADObjetoInexistente e) {
			throw new ExcecaoObjetoInexistente();

		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			throw new ExcecaoErroCAD(e);

		} catch (ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);

		}
	}

	/**
	 * Passes the date range, store range and mercadologico code straight through; a not-found
	 * report reaches the caller as ExcecaoObjetoInexistente without the repository's message.
	 */
	public List buscaABCVendasProdutosEmMercadologico(Data dataInicio, Data dataFim, String lojaInicio, String lojaFim, String mercadologico) throws ExcecaoErroCAD, ExcecaoObjetoInexistente{
		try {
			return repositorio.buscaABCVendasProdutosEmMercadologico(dataInicio, dataFim, lojaInicio, lojaFim, mercadologico);
		} catch (ExcecaoCADObjetoInexistente e) {
			throw new ExcecaoObjetoInexistente();

		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			throw new ExcecaoErroCAD(e);

		} catch (ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);
		}
	}

	/**
	 * Same translation as busca but calls the repository's buscaClone, so whether the returned
	 * object is shared with the repository is decided there.
	 */
	public Resumo buscaClone(ChaveResumo codigo) throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
		try {
			return repositorio.buscaClone(codigo);
		} catch (ExcecaoCADObjetoInexistente e) {
			throw new ExcecaoObjetoInexistente();

		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			throw new ExcecaoErroCAD(e);

		} catch (ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);

		}
	}

	/**
	 * ordenacao and crescente are forwarded untouched; their valid values are decided by the
	 * repository.
	 */
	public List buscaConsistenciaVendas(Data data, String loja, int ordenacao, boolean crescente) throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
		try {
			return repositorio.buscaConsistenciaVendas(data, loja, ordenacao, crescente);
		} catch (ExcecaoCADObjetoInexistente e) {
			throw new ExcecaoObjetoInexistente();

		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			throw new ExcecaoErroCAD(e);

		} catch (ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);

		}
	}

	/**
	 * nivelQuebra and ordenacao are forwarded unchecked, along with the date and both ranges.
	 */
	public List buscaDemonstGeralVendasNaData(Data data, String lojaInicio, String lojaFim, String mercInicio, String mercFim, int nivelQuebra, int ordenacao) throws ExcecaoErroCAD, ExcecaoObjetoInexistente {

		try {
			return repositorio.buscaDemonstGeralVendasNaData(data, lojaInicio, lojaFim, mercInicio, mercFim, nivelQuebra, ordenacao);
		} catch (ExcecaoCADObjetoInexistente e) {
			throw new ExcecaoObjetoInexistente();

		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			throw new ExcecaoErroCAD(e);

		} catch (ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);

		}
	}

	/**
	 * Two things happen here that no other method does: the repository's message is kept on
	 * not-found, and unexpected exceptions are trapped instead of propagated.
	 */
	public List buscaResumosDiasAbertos() throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
		try {
			CSIDebug.println("CadastroResumo::buscaResumosDiasAbertos->1");
			return repositorio.buscaResumosDiasAbertos();
		} catch (ExcecaoCADObjetoInexistente e) {
			throw new ExcecaoObjetoInexistente(e.getMessage());
		} catch (ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			throw new ExcecaoErroCAD(e);
		} catch (Exception e) {
			CSIDebug.println("CadastroResumo::buscaResumosDiasAbertos->erro");
			e.printStackTrace();
		}
		// Reached only after the generic catch above, so callers of this method can receive null
		// instead of a list.
		return null;
	}

	/**
	 * Date range and store range are forwarded as given; translation is the same as the other read
	 * methods.
	 */
	public List buscaResumosFechamentoDiaNoPeriodo(Data dataInicio, Data dataFim, String lojaInicio, String lojaFim) throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
		try {
			return repositorio.buscaResumosFechamentoDiaNoPeriodo(dataInicio, dataFim, lojaInicio, lojaFim);
		} catch (ExcecaoCADObjetoInexistente e) {
			throw new ExcecaoObjetoInexistente();

		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			throw new ExcecaoErroCAD(e);

		} catch (ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);

		}
	}

	public List buscaResumosMercadologicoNoPeriodo(Data dataInicio, Data dataFim, String lojaInicio, String lojaFim, String mercadologico) throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
		try {
			return repositorio.buscaResumosMercadologicoNoPeriodo(dataInicio,dataFim,lojaInicio,lojaFim, mercadologico);
		} catch (ExcecaoCADObjetoInexistente e) {
			throw new ExcecaoObjetoInexistente();

		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			throw new ExcecaoErroCAD(e);

		} catch (ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);

		}
	}
	/**
	 * Takes both a mercadologico range and a nivelQuebra, all forwarded unchecked.
	 */
	public List buscaResumosMercadologicosAteNivel(Data dataInicio, Data dataFim, String lojaInicio, String lojaFim, String mercInicio, String mercFim, int nivelQuebra) throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
		try {
			return repositorio.buscaResumosMercadologicosAteNivel(dataInicio,dataFim,lojaInicio,lojaFim,mercInicio,mercFim, nivelQuebra);
		} catch (ExcecaoCADObjetoInexistente e) {
			throw new ExcecaoObjetoInexistente();

		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			throw new ExcecaoErroCAD(e);

		} catch (ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);

		}
	}

	public List buscaResumosNivelMercadologicoNoPeriodo(Data dataInicio, Data dataFim, String lojaInicio, String lojaFim, int nivelMercadologico) throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
		try {
			return repositorio.buscaResumosNivelMercadologicoNoPeriodo(dataInicio,dataFim,lojaInicio,lojaFim,nivelMercadologico);
		} catch (ExcecaoCADObjetoInexistente e) {
			throw new ExcecaoObjetoInexistente();
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);
		}
	}

	public List buscaResumosRecebimentosNoPeriodo(Data dataInicio, Data dataFim, String lojaInicio, String lojaFim) throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
		try {
			return repositorio.buscaResumosRecebimentosNoPeriodo(dataInicio, dataFim, lojaInicio, lojaFim);
		} catch (ExcecaoCADObjetoInexistente e) {
			throw new ExcecaoObjetoInexistente();

		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			throw new ExcecaoErroCAD(e);

		} catch (ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);

		}
	}

	/**
	 * The catch order differs from the other methods but has no effect. The same three types
	 * appear in the opposite order elsewhere, which only compiles if none of them is a subclass of
	 * another.
	 */
	public List buscaSinteticoVendasProduto(Data data, String lojaInicio, String lojaFim, CodGeral produto) throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
		try {
			return repositorio.buscaSinteticoVendasProduto(data, lojaInicio, lojaFim, produto);
		} catch (ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);

		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			throw new ExcecaoErroCAD(e);

		} catch (ExcecaoCADObjetoInexistente e) {
			throw new ExcecaoObjetoInexistente();

		}
	}

	/**
	 * Returns one ResumoFechamentoDia for the given data, loja and componente rather than a list;
	 * its absence arrives as ExcecaoObjetoInexistente.
	 */
	public ResumoFechamentoDia buscaUltimoResumoFechamentoDia(Data data, String loja, String componente) throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
		try {
			return repositorio.buscaUltimoResumoFechamentoDia(data, loja, componente);
		} catch (ExcecaoCADObjetoInexistente e) {
			throw new ExcecaoObjetoInexistente();

		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			throw new ExcecaoErroCAD(e);

		} catch (ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);

		}
	}


	/**
	 * The public name differs from the repository method it calls, buscaVendasFaixaHoraria; porPDV
	 * is forwarded as is.
	 */
	public List buscaVendasPorFaixaHoraria(Data dataInicio, Data dataFim, String lojaInicio, String lojaFim, boolean porPDV) throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
		try {
			return repositorio.buscaVendasFaixaHoraria(dataInicio, dataFim, lojaInicio, lojaFim, porPDV);
		} catch (ExcecaoCADObjetoInexistente e) {
			throw new ExcecaoObjetoInexistente();

		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			throw new ExcecaoErroCAD(e);

		} catch (ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);

		}
	}


	/**
	 * Declares no not-found exception; the answer is the repository's boolean, and only
	 * no-transaction and fatal errors are translated.
	 */
	public boolean consulta(ChaveResumo codigo) throws ExcecaoErroCAD {
		try {
			return repositorio.consulta(codigo);
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);
		}
	}

	/**
	 * Same pattern as consulta, keyed by a plain String.
	 */
	public boolean consultaComponente(String chave) throws ExcecaoErroCAD {
		try {
			return repositorio.consultaComponente(chave);
		} catch (ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			throw new ExcecaoErroCAD(e);
		}
	}


	/**
	 * Read lookup by tipo and loja. It can raise not-found but not write-permission, the opposite
	 * of getIdentificador.
	 */
	public String consultaIdentificador(int tipo, String loja) throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
		String identificador = null;
		try {
			identificador = repositorio.consultaIdentificador(tipo, loja);
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADObjetoInexistente e) {
			throw new ExcecaoObjetoInexistente();
		}
		return identificador;
	}

	/**
	 * Boolean check by product code with the same two translated failures as consultaComponente.
	 */
	public boolean consultaProduto(CodGeral chaveProduto) throws ExcecaoErroCAD {
		try {
			return repositorio.consultaProduto(chaveProduto);
		} catch (ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			throw new ExcecaoErroCAD(e);
		}
	}

	/**
	 * Delete by key, with the same four-way translation as atualiza.
	 */
	public void exclui(ChaveResumo codigo) throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
		try {
			repositorio.exclui(codigo);
		} catch (ExcecaoCADObjetoInexistente e) {
			throw new ExcecaoObjetoInexistente();

		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			throw new ExcecaoErroCAD(e);

		} catch (ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);

		} catch (ExcecaoCADSemPermissaoDeEscrita e) {
			throw new ExcecaoErroCAD(e);
		}
	}

	/**
	 * Unlike consultaIdentificador, this repository call can fail for lack of write permission,
	 * which becomes ExcecaoErroCAD. It declares no not-found case.
	 */
	public String getIdentificador(int tipo, String loja) throws ExcecaoErroCAD {
		String identificador = null;
		try {
			identificador = repositorio.getIdentificador(tipo, loja);
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADSemPermissaoDeEscrita e) {
			throw new ExcecaoErroCAD(e);
		}
		return identificador;
	}

	/**
	 * Exposes the same repository instance typed as IntRepositorioBackup, which compiles only
	 * because RepositorioResumo is assignable to that type.
	 */
	protected IntRepositorioBackup getRepositorio() {
		return repositorio;
	}

	/**
	 * Insert. A duplicate becomes ExcecaoObjetoJaExistente with no message or cause; the remaining
	 * failures become ExcecaoErroCAD.
	 */
	public void inclui(Resumo resumo) throws ExcecaoErroCAD, ExcecaoObjetoJaExistente {
		try {
			repositorio.inclui(resumo);
		} catch (ExcecaoCADObjetoJaExistente e) {
			throw new ExcecaoObjetoJaExistente();

		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			throw new ExcecaoErroCAD(e);

		} catch (ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);

		} catch (ExcecaoCADSemPermissaoDeEscrita e) {
			throw new ExcecaoErroCAD(e);
		}
	}

	/**
	 * Returns a Collection rather than a List; codForma and numBordero are forwarded unchecked
	 * with the loja and date range.
	 */
	public Collection buscaResumos(
			String codLoja,
			Data dataInic,
			Data dataFim,
			String codForma,
			long numBordero)

	throws ExcecaoObjetoInexistente,ExcecaoErroCAD{
		try{
			return repositorio.buscaResumos(codLoja, dataInic, dataFim, codForma,
					numBordero);
		}catch(ExcecaoCADObjetoInexistente ex ){
			throw new ExcecaoObjetoInexistente();
		}catch (ExcecaoCADNaoHaTransacaoEmAndamento ex ){
			throw new ExcecaoErroCAD(ex) ;
		}catch( ExcecaoCADFatal ex ){
			throw new ExcecaoErroCAD(ex);
		}
	}

	/**
	 * Read-only, so there is no write-permission case; the loja and cut-off date go straight to
	 * the repository.
	 */
	public Collection buscaSaldosAntesData(
			String codLoja,
			Data data )
	throws ExcecaoErroCAD,ExcecaoObjetoInexistente{
		try{
			return repositorio.buscaSaldosAntesData(codLoja,data);
		}catch( ExcecaoCADObjetoInexistente ex ){
			throw new ExcecaoObjetoInexistente();
		}catch ( ExcecaoCADNaoHaTransacaoEmAndamento ex ){
			throw new ExcecaoErroCAD(ex);
		}catch ( ExcecaoCADFatal ex ){
			throw new ExcecaoErroCAD(ex);
		}
	}

	/**
	 * Bulk delete over a Periodo for one loja; as a write it also maps lack of write permission to
	 * ExcecaoErroCAD.
	 */
	public void excluiResumosPorPeriodo(
			Periodo periodo,
			String codLoja)
	throws ExcecaoErroCAD,ExcecaoObjetoInexistente{
		try{
			repositorio.excluiResumosPorPeriodo(periodo,codLoja);
		}catch( ExcecaoCADObjetoInexistente ex){
			throw new ExcecaoObjetoInexistente();
		}catch  ( ExcecaoCADNaoHaTransacaoEmAndamento ex  ){
			throw new ExcecaoErroCAD(ex);
		}catch( ExcecaoCADFatal ex ){
			throw new ExcecaoErroCAD(ex);
		}catch( ExcecaoCADSemPermissaoDeEscrita ex ){
			throw new ExcecaoErroCAD(ex);
		}
	}

	/**
	 * Write operation whose valor and loja are forwarded unchecked, with the same four-way
	 * translation as exclui.
	 */
	public void excluiUltimosResumosMapaResumos(
			int valor,
			String loja)
	throws ExcecaoErroCAD,ExcecaoObjetoInexistente{
		try{
			repositorio.excluiUltimosResumosMapaResumos(valor,loja);
		}catch( ExcecaoCADObjetoInexistente ex){
			throw new ExcecaoObjetoInexistente();
		}catch  ( ExcecaoCADNaoHaTransacaoEmAndamento ex  ){
			throw new ExcecaoErroCAD(ex);
		}catch( ExcecaoCADFatal ex ){
			throw new ExcecaoErroCAD(ex);
		}catch( ExcecaoCADSemPermissaoDeEscrita ex ){
			throw new ExcecaoErroCAD(ex);
		}
	}

	/**
	 * Write operation that sends novoValor and loja to the repository; failures are translated as
	 * in the other writes.
	 */
	public void setIdentificadorResumoMapaResumo(
			long novoValor,
			String loja)
	throws ExcecaoErroCAD,ExcecaoObjetoInexistente{
		try{
			repositorio.setIdentificadorResumoMapaResumo(novoValor,loja);
		}catch( ExcecaoCADObjetoInexistente ex){
			throw new ExcecaoObjetoInexistente();
		}catch  ( ExcecaoCADNaoHaTransacaoEmAndamento ex  ){
			throw new ExcecaoErroCAD(ex);
		}catch( ExcecaoCADFatal ex ){
			throw new ExcecaoErroCAD(ex);
		}catch( ExcecaoCADSemPermissaoDeEscrita ex ){
			throw new ExcecaoErroCAD(ex);
		}
	}

	/**
	 * Overload of busca with no key that returns whatever Collection repositorio.busca() yields,
	 * with not-found translated as elsewhere.
	 */
	public Collection busca()

	throws ExcecaoErroCAD,ExcecaoObjetoInexistente{
		try{
			return repositorio.busca();
		}catch(ExcecaoCADObjetoInexistente ex ){
			throw new ExcecaoObjetoInexistente();
		}catch( ExcecaoCADNaoHaTransacaoEmAndamento  ex ){
			throw new ExcecaoErroCAD(ex);
		}catch (ExcecaoCADFatal ex ){
			throw new ExcecaoErroCAD(ex);
		}
	}

	/**
	 * Year and month arrive as Integer objects and are forwarded as such, with no range check
	 * here.
	 */
	public List buscaABCVendasProdutosEmVigMensal(Integer anoVigencia, Integer mesVigencia, String loja) throws ExcecaoErroCAD, ExcecaoObjetoInexistente{
		try {
			return repositorio.buscaABCVendasProdutosEmVigMensal(anoVigencia, mesVigencia, loja);
		} catch (ExcecaoCADObjetoInexistente e) {
			throw new ExcecaoObjetoInexistente();

		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			throw new ExcecaoErroCAD(e);

		} catch (ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);
		}
	}

}
