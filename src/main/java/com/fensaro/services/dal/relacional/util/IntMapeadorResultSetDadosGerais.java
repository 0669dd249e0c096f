package com.fensaro.services.dal.relacional.util;

import com.fensaro.info.tiposGerais.DadosGerais;

import java.sql.ResultSet;

/**
 * Mapeia a linha corrente de um ResultSet para um objeto DadosGerais.
 */
public interface IntMapeadorResultSetDadosGerais
{
	public DadosGerais getDadosGerais(ResultSet rst) throws Exception;
}
