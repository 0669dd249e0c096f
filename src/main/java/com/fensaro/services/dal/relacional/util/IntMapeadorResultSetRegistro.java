package com.fensaro.services.dal.relacional.util;

import java.sql.ResultSet;

/**
 * Mapeia a linha corrente de um ResultSet para um registro em texto.
 */
public interface IntMapeadorResultSetRegistro
{
	public String getRegistro(ResultSet rst) throws Exception;
}
