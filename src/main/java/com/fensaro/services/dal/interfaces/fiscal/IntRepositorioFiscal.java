/*
 * Declares the data-access contract for fiscal report queries and payment-method totals, and every
 * method declares ExcecaoErroCAD. Most report queries share one shape: a store code, a serial
 * number and a Data range go in, and an IteratorConsultaRelacional comes out for the caller to
 * walk. Other queries take fewer filters or return a raw Collection, List, Map or VetorString
 * instead. The MeiosPagto and MeiosPagtoTroco totals each follow a consult, include and update
 * triad, and the declared exceptions of that triad separate new rows from existing ones.
 */
package com.fensaro.services.dal.interfaces.fiscal;

import com.fensaro.info.datas.Data;
import com.fensaro.info.fiscal.DadosFiscaisEstoque;
import com.fensaro.info.menufiscal.MenuFiscMeiosPagto;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.VetorString;
import com.fensaro.services.dal.interfacesGenericas.IntRepositorioGeral;
import com.fensaro.services.dal.relacional.util.IteratorConsultaRelacional;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.sdi.ExcecaoProcessamentoConsulta;

import java.math.BigDecimal;
import java.util.Collection;
import java.util.List;
import java.util.Map;

public interface IntRepositorioFiscal extends IntRepositorioGeral {
	/**
	 * R01 through R07 share this exact parameter list and declare only ExcecaoErroCAD, so an empty
	 * period or an unknown serial is not reported through a checked not-found exception on these
	 * calls.
	 */
	public IteratorConsultaRelacional buscaDadosMovimentoECF_R01(final String codigoLoja,
			final String numeroSerie, final Data dataInicial, final Data dataFinal) throws ExcecaoErroCAD;

	public IteratorConsultaRelacional buscaDadosMovimentoECF_R02(final String codigoLoja,
			final String numeroSerie, final Data dataInicial, final Data dataFinal) throws ExcecaoErroCAD;

	public IteratorConsultaRelacional buscaDadosMovimentoECF_R03(final String codigoLoja,
			final String numeroSerie, final Data dataInicial, final Data dataFinal) throws ExcecaoErroCAD;

	public IteratorConsultaRelacional buscaDadosMovimentoECF_R04(final String codigoLoja,
			final String numeroSerie, final Data dataInicial, final Data dataFinal) throws ExcecaoErroCAD;

	public IteratorConsultaRelacional buscaDadosMovimentoECF_R05(final String codigoLoja,
			final String numeroSerie, final Data dataInicial, final Data dataFinal) throws ExcecaoErroCAD;

	public IteratorConsultaRelacional buscaDadosMovimentoECF_R06(final String codigoLoja,
			final String numeroSerie, final Data dataInicial, final Data dataFinal) throws ExcecaoErroCAD;

	public IteratorConsultaRelacional buscaDadosMovimentoECF_R07(final String codigoLoja,
			final String numeroSerie, final Data dataInicial, final Data dataFinal) throws ExcecaoErroCAD;

	/**
	 * Takes no store, serial or date filter, unlike the surrounding queries.
	 */
	public IteratorConsultaRelacional buscaDadosIdentificacaoPAF() throws ExcecaoErroCAD;

	/**
	 * Data for a Chave comes back as a raw Collection, while the Troco variant below returns a raw
	 * Map; neither declares its element or key types, so callers must cast whatever the
	 * implementation stores.
	 */
	public Collection buscaDadosMeiosPagto(final Chave chave)
	    throws ExcecaoObjetoInexistente, ExcecaoErroCAD;

	public Map buscaDadosMeiosPagtoTroco(final Chave chave)
		throws ExcecaoObjetoInexistente, ExcecaoErroCAD;

	/**
	 * Include declares ExcecaoObjetoJaExistente and update declares ExcecaoObjetoInexistente, so a
	 * caller writing a total for a MenuFiscMeiosPagto can pick between them by whether this
	 * consult threw ExcecaoObjetoInexistente.
	 */
	public BigDecimal consultaValorMeiosPagto(final MenuFiscMeiosPagto meioPagto)
	    throws ExcecaoObjetoInexistente, ExcecaoErroCAD;

	public void incluiMeiosPagto(final MenuFiscMeiosPagto meioPagto)
	    throws ExcecaoObjetoJaExistente, ExcecaoErroCAD;

	public void atualizaMeiosPagto(final MenuFiscMeiosPagto meioPagto)
	    throws ExcecaoObjetoInexistente, ExcecaoErroCAD;

	/**
	 * The Troco triad mirrors the three methods above, with the same exception split between
	 * include and update.
	 */
	public BigDecimal consultaValorTrocoMeiosPagto(final MenuFiscMeiosPagto meioPagto)
		    throws ExcecaoObjetoInexistente, ExcecaoErroCAD;

	public void incluiMeiosPagtoTroco(final MenuFiscMeiosPagto meioPagto)
	    throws ExcecaoObjetoJaExistente, ExcecaoErroCAD;

	public void atualizaMeiosPagtoTroco(final MenuFiscMeiosPagto meioPagto)
	    throws ExcecaoObjetoInexistente, ExcecaoErroCAD;

	/**
	 * Narrows by numeroCoo and dataCancelamento as well as store and serial;
	 * indicaTipoCancelamento is a free String, so the implementation decides which values it
	 * accepts, and the result is a raw Map.
	 */
	public Map buscaDadosCancelamentoVenda(final String codigoLoja, final String numeroSerie,
			final String numeroCoo, final Data dataCancelamento, final String indicaTipoCancelamento)
			throws ExcecaoObjetoInexistente, ExcecaoErroCAD;

	/**
	 * R10 and R11 filter by store code alone, with no serial number or date range.
	 */
	public IteratorConsultaRelacional buscaDadosMovimentoPeriodo_R10(final String codigoLoja)
	        throws ExcecaoErroCAD;

	public IteratorConsultaRelacional buscaDadosMovimentoPeriodo_R11(final String codigoLoja)
	        throws ExcecaoErroCAD;

	/**
	 * R50 through R75 return to the four-filter shape used by the R01 to R07 queries.
	 */
	public IteratorConsultaRelacional buscaDadosMovimentoPeriodo_R50(final String codigoLoja,
			final String numeroSerie, final Data dataInicial, final Data dataFinal) throws ExcecaoErroCAD;

	public IteratorConsultaRelacional buscaDadosMovimentoPeriodo_R53(final String codigoLoja,
			final String numeroSerie, final Data dataInicial, final Data dataFinal) throws ExcecaoErroCAD;

	public IteratorConsultaRelacional buscaDadosMovimentoPeriodo_R54(final String codigoLoja,
			final String numeroSerie, final Data dataInicial, final Data dataFinal) throws ExcecaoErroCAD;

	public IteratorConsultaRelacional buscaDadosMovimentoPeriodo_R60M(final String codigoLoja,
			final String numeroSerie, final Data dataInicial, final Data dataFinal) throws ExcecaoErroCAD;
	public IteratorConsultaRelacional buscaDadosMovimentoPeriodo_R60A(final String codigoLoja,
			final String numeroSerie, final Data dataInicial, final Data dataFinal) throws ExcecaoErroCAD;
	public IteratorConsultaRelacional buscaDadosMovimentoPeriodo_R60D(final String codigoLoja,
			final String numeroSerie, final Data dataInicial, final Data dataFinal) throws ExcecaoErroCAD;
	public IteratorConsultaRelacional buscaDadosMovimentoPeriodo_R60I(final String codigoLoja,
			final String numeroSerie, final Data dataInicial, final Data dataFinal) throws ExcecaoErroCAD;
	public IteratorConsultaRelacional buscaDadosMovimentoPeriodo_R60R(final String codigoLoja,
			final String numeroSerie, final Data dataInicial, final Data dataFinal) throws ExcecaoErroCAD;
	public IteratorConsultaRelacional buscaDadosMovimentoPeriodo_R61(final String codigoLoja,
			final String numeroSerie, final Data dataInicial, final Data dataFinal) throws ExcecaoErroCAD;
	public IteratorConsultaRelacional buscaDadosMovimentoPeriodo_R61R(final String codigoLoja,
			final String numeroSerie, final Data dataInicial, final Data dataFinal) throws ExcecaoErroCAD;
	public IteratorConsultaRelacional buscaDadosMovimentoPeriodo_R75(final String codigoLoja,
			final String numeroSerie, final Data dataInicial, final Data dataFinal) throws ExcecaoErroCAD;

	/**
	 * Takes the same four filters, but the result comes back as a VetorString rather than an
	 * IteratorConsultaRelacional.
	 */
	public VetorString buscaDadosMovimentoPeriodoAtoCotepe02(final String codigoLoja, final String numeroSerie,
															 final Data dataInicial, final Data dataFinal)
	                                                		 throws ExcecaoErroCAD;
	public IteratorConsultaRelacional buscaDadosTrocoCartao(final String codigoLoja, final String numeroSerie,
															final Data dataInicial, final Data dataFinal)
		throws ExcecaoErroCAD;

	/**
	 * Both period queries take the period as a BigDecimal, which is the same type that
	 * geraInformacoesSpedSintegra returns for a store and a start date.
	 */
	public Collection buscaDadosMovimentoPeriodoSintegra(BigDecimal periodo) throws ExcecaoErroCAD;
	public Collection buscaDadosMovimentoPeriodoSped(BigDecimal periodo) throws ExcecaoErroCAD;
	public BigDecimal geraInformacoesSpedSintegra(final String codigoLoja, final Data dataInicial)
		throws ExcecaoObjetoInexistente, ExcecaoErroCAD;



	public DadosFiscaisEstoque consultaDadosFiscaisEstoque(final String codigoLoja)
		throws ExcecaoObjetoInexistente, ExcecaoErroCAD;

	/**
	 * This is the only method here that also declares ExcecaoProcessamentoConsulta, so callers
	 * must handle that checked exception as well as ExcecaoErroCAD and read the boolean result.
	 */
	public boolean preparaDadosFechamentoPAFE(final String codigoLoja, final String numeroSerie , final Data dataInicial, final Data dataFinal)
	throws ExcecaoErroCAD , ExcecaoProcessamentoConsulta;

    /**
     * This is declared without public, but interface methods are implicitly public, so its
     * visibility matches the rest; unlike the other ECF queries, it returns a raw List and
     * declares ExcecaoObjetoInexistente.
     */
    List buscaDadosMovimentoECF_H2(final String codigoLoja,
            final String numeroSerie, final Data dataInicial, final Data dataFinal)
	    	throws ExcecaoObjetoInexistente, ExcecaoErroCAD;

	/**
	 * Generalised ECF movement query: the two boolean flags and the int tipoRegistro are handed to
	 * the implementation, and because tipoRegistro is a plain int, its range gets no compile-time
	 * check.
	 */
	public IteratorConsultaRelacional buscaDadosMovimentoECF(final String codigoLoja, final String numeroSerie,
				final Data dataInicial,final Data dataFinal, final boolean incluiCancelamentoCupom,
				final int tipoRegistro , final boolean agregarAliquotas)
	    		throws ExcecaoErroCAD;

	/**
	 * A2 and H2 share one parameter list, including the gerarNoDGI flag, and both return raw
	 * Collections.
	 */
	public Collection buscaDadosA2(final String codigoLoja, final String numeroSerie,
			   final Data dataInicial, final Data dataFinal, final boolean gerarNoDGI)
	    		throws ExcecaoErroCAD;

	public Collection buscaDadosH2(final String codigoLoja, final String numeroSerie,
			                       final Data dataInicial, final Data dataFinal, final boolean gerarNoDGI)
                    		        throws ExcecaoErroCAD;

	/**
	 * J1 and J2 filter by store and serial only, with no date range.
	 */
	public IteratorConsultaRelacional buscaDadosNotas_J1(final String codigoLoja, final String numeroSerie)
    		        throws ExcecaoErroCAD;

	public IteratorConsultaRelacional buscaDadosNotas_J2(final String codigoLoja, final String numeroSerie)
    		        throws ExcecaoErroCAD;
	public Collection buscaDadosP2XML(final String codigoLoja, final Data dataInicial)
                 throws ExcecaoErroCAD;

	/**
	 * Z4 and W4 both take Data first, but Z4 puts codigoLoja before numeroSerie and W4 puts
	 * numeroSerie first; both are Strings, so a swapped argument compiles silently.
	 */
	public List buscaDadosVendasIdentCPFCNPJ_Z4(final Data data, final String codigoLoja,
	                                     final String numeroSerie, final String cpfCnpj) throws ExcecaoErroCAD;
	
	public List buscaDadosRequisicoesExternas_W4(final Data data,
														final String numeroSerie, final String codigoLoja)
		throws ExcecaoErroCAD;
	
}
