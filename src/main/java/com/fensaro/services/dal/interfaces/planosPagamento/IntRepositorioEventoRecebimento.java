/*
 * Declares the repository contract for EventoRecebimentoExtensivel records keyed by ChaveInteira.
 * Inclusion and update can also fail with ExcecaoAssociacaoPlanoComEventoNaoPermitida, and lookups
 * pair the key with a Periodo. The name and manual-code searches return a ResultQuery rather than
 * domain objects, and the combo lookups return plain String[][] tables. Two methods take no
 * arguments and return an int.
 */
package com.fensaro.services.dal.interfaces.planosPagamento;

import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.Periodo;
import com.fensaro.info.planosPagamentos.EventoRecebimentoExtensivel;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.services.dal.interfacesGenericas.IntRepositorioGeral;
import com.fensaro.services.exceptions.ExcecaoAssociacaoPlanoComEventoNaoPermitida;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoIntegridadeReferencial;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.query.ResultQuery;

import java.util.Collection;

public interface IntRepositorioEventoRecebimento extends IntRepositorioGeral {

	public void atualiza(EventoRecebimentoExtensivel evento)
			throws ExcecaoObjetoInexistente, ExcecaoErroCAD,
			ExcecaoAssociacaoPlanoComEventoNaoPermitida;

	public EventoRecebimentoExtensivel busca(ChaveInteira chave,
			Periodo intervaloVencPagto) throws ExcecaoObjetoInexistente,
			ExcecaoErroCAD;
	/**
	 * Extends the two-argument busca with a boolean flag. The shorter overload takes no flag, so
	 * its choice for that case is left to the implementation.
	 */
	public EventoRecebimentoExtensivel busca(ChaveInteira chave,
			Periodo intervaloVencPagto,boolean incluiSaldos) throws ExcecaoObjetoInexistente,
			ExcecaoErroCAD;
	
	/**
	 * Returns a two-dimensional String array rather than domain objects; this signature does not
	 * fix the row or column layout.
	 */
	public String[][] buscaAutorizadorasCombo() throws ExcecaoErroCAD;
	
	public String[][] buscaTiposCartaoCombo() throws ExcecaoErroCAD;

	public ResultQuery buscaEventoRecebimentoPorNome(String nome)
		throws ExcecaoObjetoInexistente, ExcecaoErroCAD;
	
	public ResultQuery buscaEventoRecebimentoPorCodigoManual(String codigo)
		throws ExcecaoObjetoInexistente, ExcecaoErroCAD;
	
	
	/**
	 * The two consulta overloads differ in result: given a Data, it yields an int; given a plan
	 * key and a Periodo, it yields a boolean.
	 */
	public int consulta(ChaveInteira chaveEvento, Data data) throws ExcecaoErroCAD;

	public boolean consulta(ChaveInteira chaveEvento, ChaveInteira chavePlano,
			Periodo intervaloVencimento) throws ExcecaoErroCAD;

	public void exclui(ChaveInteira chave) throws ExcecaoErroCAD,
			ExcecaoObjetoInexistente, ExcecaoIntegridadeReferencial;

	public int getIdentificador() throws ExcecaoErroCAD;

	public void inclui(EventoRecebimentoExtensivel evento)
			throws ExcecaoErroCAD, ExcecaoObjetoJaExistente,
			ExcecaoAssociacaoPlanoComEventoNaoPermitida;

	public Collection busca() throws ExcecaoErroCAD, ExcecaoObjetoInexistente;

	/**
	 * Takes the manual code wrapped as a ChaveInteira, while buscaEventoRecebimentoPorCodigoManual
	 * takes it as a String.
	 */
	public int getQtdEventosComAmbiguidadeCodigoManual(ChaveInteira codigoManual)
		throws ExcecaoErroCAD;
	
	/**
	 * Like getIdentificador, it takes no arguments, returns an int and declares only
	 * ExcecaoErroCAD.
	 */
	public int getCodEventoSequence() throws ExcecaoErroCAD;

	/**
	 * Takes the plan code as a bare int, while consulta takes the plan key as a ChaveInteira.
	 */
	public Collection buscaEventoPorPlano(int codigoPlano)
		throws ExcecaoErroCAD, ExcecaoObjetoInexistente;
}
