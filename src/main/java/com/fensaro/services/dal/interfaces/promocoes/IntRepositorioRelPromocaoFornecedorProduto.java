package com.fensaro.services.dal.interfaces.promocoes;

import com.fensaro.info.promocoes.ChaveRelPromocaoFornecedorProduto;
import com.fensaro.info.promocoes.RelPromocaoFornecedorProduto;
import com.fensaro.services.dal.interfacesGenericas.IntRepositorioGeral;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoIntegridadeReferencial;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;

/**
 * Interface que define as primitivas de acesso a repositorio de armazenamento
 * permanente especifico de relcionamento de produto com uma promocao
 *
 */
public interface IntRepositorioRelPromocaoFornecedorProduto extends IntRepositorioGeral
{
	/**
 * Atualiza os dados modificados de um relacionamento de produto com uma
 * promocao
 *
 * @param relacao O relacionamento com os dados novos a serem atualizados para o
 *        permanente
 */
void atualiza(RelPromocaoFornecedorProduto relacao) throws ExcecaoObjetoInexistente, ExcecaoErroCAD;

	/**
 * Efetua a busca de um registro de relacionamento de produto com uma promocao
 * na base de dados ATENCAO: E melhor para performance se a busca for realizada
 *          por outros meios, devido a quantidade de dados e consultas
 *
 * @param chave Identificacao do relacionamento a ser buscado
 */
RelPromocaoFornecedorProduto busca(ChaveRelPromocaoFornecedorProduto chave) throws ExcecaoObjetoInexistente, ExcecaoErroCAD;

	/**
 * Verifica se existe um registro no CAD do relacionamento informado
 *
 * @param chave  Chave do Relacionamento a ser consultado
 * @return <b>true</b> Se existe registro no CAD
 *         <b>false</b> Se não encontrou
 */
boolean consulta(ChaveRelPromocaoFornecedorProduto chave) throws ExcecaoErroCAD;

	/**
 * Remove todos os dados de um relacionamento de produto com promocao do cad
 *
 * @param chave  Chave do relacionamento a ser excluido
 */
void exclui(ChaveRelPromocaoFornecedorProduto chave) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoIntegridadeReferencial;

	/**
 * Faz a inclusao de um novo relacionamento de produto com uma promocao
 *
 * @param relacao O relacionamento a ser enviado para o CAD
 */
void inclui(RelPromocaoFornecedorProduto relacao) throws ExcecaoObjetoJaExistente, ExcecaoErroCAD;
}
