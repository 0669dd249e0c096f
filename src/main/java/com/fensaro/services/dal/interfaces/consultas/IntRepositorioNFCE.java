package com.fensaro.services.dal.interfaces.consultas;

import com.fensaro.services.dal.interfacesGenericas.IntRepositorioGeral;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

import java.util.Collection;
import java.util.HashMap;

/**
 * NFC-e parameters are read per store, either as a map or as a collection meant for updating the
 * base, or as the distinct keys across all stores.
 */
public interface IntRepositorioNFCE extends IntRepositorioGeral
{
	/**
	 * Método que realiza a consulta na tabela de parametros da NFC-e
	 * @param codigoLoja
	 * @return
	 * @throws ExcecaoObjetoInexistente
	 * @throws ExcecaoErroCAD
	 */
	HashMap consultarParametrosNFCE( String codigoLoja )throws ExcecaoErroCAD,ExcecaoObjetoInexistente;
	
	/**
	 * Método que armazena os dados dos parametros na base
	 * @param parametros
	 * @param codigoLoja
	 * @throws ExcecaoErroCAD
	 * @throws ExcecaoObjetoInexistente
	 */
	void incluirParametrosNFCE( Collection parametros, String codigoLoja ) throws ExcecaoErroCAD, ExcecaoObjetoInexistente;
	
	/**
	 * Método que realiza a consulta na tabela de parametros da NFC-e
	 * com o objetivo de obter somente as chaves distintas presentes na tabela
	 * @return
	 * @throws ExcecaoObjetoInexistente
	 * @throws ExcecaoErroCAD
	 */
	Collection pesquisarChavesParametrosNFCE()throws ExcecaoErroCAD,ExcecaoObjetoInexistente;
	
	/**
	 * Método que pesquisa os parametros da NFCE por loja a ser utilizado na
	 * hora de atualizar a base
	 * @param codigoLoja
	 * @return Collection
	 * @throws ExcecaoErroCAD
	 * @throws ExcecaoObjetoInexistente
	 */
	public Collection consultarParametrosNFCEPorLoja( String codigoLoja )throws ExcecaoErroCAD, ExcecaoObjetoInexistente;
	
	/**
	 * Método que, a partir do ExpProtegido,
	 * retorna os NFCE de contingência
	 * @param arrayExpProtegido
	 * @return Collection
	 * @throws ExcecaoErroCAD
	 * @throws ExcecaoObjetoInexistente
	 */
	public Collection consultarRelatorioContingenciaNFCe( String[] arrayExpProtegido ) throws ExcecaoErroCAD, ExcecaoObjetoInexistente;
}
