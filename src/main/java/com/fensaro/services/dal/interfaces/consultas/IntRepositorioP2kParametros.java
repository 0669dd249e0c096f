package com.fensaro.services.dal.interfaces.consultas;

import com.fensaro.services.dal.interfacesGenericas.IntRepositorioGeral;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

import java.util.HashMap;

/**
 * Consulta específica na tabela P2K_PARAMETROS do banco de dados.*/
public interface IntRepositorioP2kParametros extends IntRepositorioGeral
{
	/**Método que retorna o valor do parâmetro passado como conteúdo na tabela P2K_PARAMETROS.
	 * @param valor conteúdo para ser verificado na tabela	
	 * @return String - contendo o valor do parâmetro
	 * @throws ExcecaoErroCAD
	 * @throws ExcecaoObjetoInexistente.*/
	String consultaP2kParametros(String valor) throws ExcecaoErroCAD,
			ExcecaoObjetoInexistente;


	/**Método que retorna uma HashMap com a coluna abreviacao e nome, que no caso são colunas onde é armazenado o parâmetro de exibição de
	 * algum campo ou não.
	 * @param valor - código referente a coluna conteúdo na tabela.
	 * @return HashMap - contendo o valor e o nome(abreviação)
	 * @exception ExcecaoErroCAD
	 * @exception ExcecaoObjetoInexistente
	 */
	HashMap retornaColecaoP2kParametros(String valor) throws ExcecaoErroCAD,
			ExcecaoObjetoInexistente;
}
