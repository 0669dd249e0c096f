package com.fensaro.services.dal.interfaces.recebimentos;

import com.fensaro.info.bordero.ExcecaoConsultaBordero;
import com.fensaro.info.constantes.Constante;
import com.fensaro.info.recebimentos.FormasRecebimento;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.services.dal.interfacesGenericas.IntRepositorioGeral;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoIntegridadeReferencial;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;

import java.util.Collection;

/**
 * Interface que define as primitivas de acesso a repositorio de armazenamento
 * permanente de Formas de Recebimentos relacional
 */
public interface IntRepositorioRecebimentosRelacional extends
				IntRepositorioGeral
{
	/**
	 * Verifica se existe um registro no CAD de um recebimento
	 * 
	 * @param guid Codigo do recebimento a ser consultado
	 * @return <b>true</b> Se o recebimento existe no CAD
	 *         <b>false</b> Se nao encontrou recebimento
	 * @e Erro no CAD
	 */
	boolean consulta(Chave guid) throws ExcecaoErroCAD;

	/**
	 * Remove um recebimento da base permanente A entrada dos dados referentes ao
	 * recebimento continuara existindo, no entanto sera "vazio"
	 * 
	 * @param chave Chave do recebimento a ser removido
	 * @e Erro de objeto inexistente
	 * @e Erro no CAD
	 */
	void exclui(Chave chave) throws ExcecaoObjetoInexistente, ExcecaoErroCAD,
					ExcecaoIntegridadeReferencial;

	/**
	 * Atualiza os dados modificados de um recebimento
	 * 
	 * @param recebimentoAtual O recebimento com os dados novos a serem
	 *          atualizados
	 * @e Erro de objeto inexistente
	 * @e Erro no CAD
	 */
	void atualiza(FormasRecebimento recebimentoAtual)
					throws ExcecaoObjetoInexistente, ExcecaoErroCAD;

	/**
	 * Efetua a busca das entradas na base de dados ATENCAO: E melhor para
	 * performance se a busca for realizada por outros meios, devido a quantidade
	 * de dados e consultas
	 * 
	 * @e Erro de objeto inexistente
	 * @e Erro no CAD
	 */
	Collection busca() throws ExcecaoObjetoInexistente, ExcecaoErroCAD;

	/**
	 * Fetches a single payment form by key, raising ExcecaoObjetoInexistente when absent; the
	 * no-argument busca overload instead returns every entry as a Collection.
	 */
	FormasRecebimento busca(Chave objeto) throws ExcecaoObjetoInexistente,
					ExcecaoErroCAD;

	/**
	 * Faz a inclusao de um novo registro
	 * 
	 * @param dadosRecebimento O registro a ser enviado para o CAD
	 * @e Erro de objeto ja existente
	 * @e Erro no CAD
	 */
	void inclui(FormasRecebimento dadosRecebimento)
					throws ExcecaoObjetoJaExistente, ExcecaoErroCAD;

	/**
	 * Returns the payment forms of the cheque kind, signalling an empty result through
	 * ExcecaoObjetoInexistente rather than an empty collection.
	 */
	Collection buscaCheque() throws ExcecaoErroCAD, ExcecaoObjetoInexistente;

	/**
	 * Returns the generic payment forms; an empty result is likewise reported through
	 * ExcecaoObjetoInexistente.
	 */
	Collection buscaGenerico() throws ExcecaoErroCAD, ExcecaoObjetoInexistente;

	/**
	 * Returns the payment forms that cannot be split into instalments; the complement of
	 * buscaParcelaveis, with an empty result reported as ExcecaoObjetoInexistente.
	 */
	Collection buscaNaoParcelaveis() throws ExcecaoErroCAD,
					ExcecaoObjetoInexistente;

	/**
	 * Returns the payment forms that can be split into instalments; the complement of
	 * buscaNaoParcelaveis.
	 */
	Collection buscaParcelaveis() throws ExcecaoErroCAD,
					ExcecaoObjetoInexistente;

	/**
	 * Takes no key, unlike the product repository variant, and declares only ExcecaoErroCAD, so it
	 * does not report a missing record through ExcecaoObjetoInexistente.
	 */
	String getIdentificador() throws ExcecaoErroCAD;

	/**
	 * Existence-style check scoped to payment forms usable in a bordero; returns a boolean and
	 * fails only on CAD errors.
	 */
	boolean consultaFormaBorderavel(Chave guid) throws ExcecaoErroCAD;

	/**
	 * Busca a estrutura que forma os titulos sem incluir a identificacao de
	 * saida, entrada, etc. E o mesmo que buscar Plano de Conta tag + 9 digitos
	 * 
	 * @throws ExcecaoConsultaBordero 
	 * @throws ExcecaoObjetoInexistente 
	 */

	Constante[] getEstruturasTitulos() throws ExcecaoConsultaBordero, ExcecaoObjetoInexistente;


}
