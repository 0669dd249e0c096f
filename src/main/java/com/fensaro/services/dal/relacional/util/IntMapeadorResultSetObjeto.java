package com.fensaro.services.dal.relacional.util;

import java.sql.ResultSet;

/**
 * Classe padroniza o mapeamento de objetos.
 *
 */
public interface IntMapeadorResultSetObjeto
{
	/**
	 * Mapeia um object de um query baseado em um cursor de database.
	 * Os detalhes do mapeamento dependem da implementacao.
	 * 
	 * @return Object mapeado a partir da linha corrente do cursor.
	 * 
	 * @param rst - ResultSet referenciando a base de dados
	 */
	public Object mapResultSetObjeto(ResultSet rst) throws Exception;
}
