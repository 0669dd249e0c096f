package com.fensaro.services.dal.interfaces.promocoes;

import com.fensaro.info.promocoes.ChavePromocaoFornecedor;
import com.fensaro.info.promocoes.PromocaoFornecedor;
import com.fensaro.services.dal.interfacesGenericas.IntRepositorioGeral;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoIntegridadeReferencial;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;

/**
 * Repository contract for supplier promotions, keyed by ChavePromocaoFornecedor. Only exclui
 * declares ExcecaoIntegridadeReferencial, so removing a promotion can fail while related records
 * still reference it; this interface gives no way to remove those dependents first.
 */
public interface IntRepositorioPromocoes extends IntRepositorioGeral
{

	/**
 * Atualiza os dados modificados de uma promocao
 *
 * @param promocaoAtual A promocao com os dados novos a serem atualizados para o
 *        permanente
 */
void atualiza(PromocaoFornecedor promocaoAtual) throws ExcecaoObjetoInexistente, ExcecaoErroCAD;

	/**
 * Efetua a busca de uma promocao na base de dados
 * ATENCAO: E melhor para performance se a busca for realizada por outros meios,
 *          devido a quantidade de dados e consultas
 *
 * @param chave Identificacao da promocao a ser buscada
 */
PromocaoFornecedor busca(ChavePromocaoFornecedor chave) throws ExcecaoObjetoInexistente, ExcecaoErroCAD;

	/**
 * Verifica se existe um registro no CAD de uma promocao
 *
 * @param cod  Codigo da Promocao a ser consultada
 * @return <b>true</b> Se existe uma promocao com o guid no CAD
 *         <b>false</b> Se não encontrou a promocao
 */
boolean consulta(ChavePromocaoFornecedor cod) throws ExcecaoErroCAD;

	/**
 * Remove todos os dados de uma promocao do cad
 *
 * @param chave  Chave da promocao a ser excluida
 */
void exclui(ChavePromocaoFornecedor chave) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoIntegridadeReferencial;

	/**
 * Faz a inclusao de uma nova promocao
 *
 * @param promocao A promocao a ser enviada para o CAD
 */
void inclui(PromocaoFornecedor promocao) throws ExcecaoObjetoJaExistente, ExcecaoErroCAD;
}
