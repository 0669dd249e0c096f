/*
 * Declares a contract for handlers that test whether they accept a registration object and map it
 * into the relational database over a caller-supplied connection.
 */
package com.fensaro.services.dal.relacional.util.chainOfResponsibility;

import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;

import java.sql.Connection;
import java.sql.SQLException;

public interface IntHandlerObject2Db {
		
	public boolean isHandled (ObjetoCadastro objetoPersistente);
		
	/**
	 * Unlike HandlerObject2Db.executeObject2DB, this may throw SQLException directly, so callers
	 * must handle raw JDBC errors themselves.
	 */
	public void mapToBDRel(ObjetoCadastro objetoPersistente, Connection conexao) throws SQLException, ExcecaoErroCAD, ExcecaoDadoInvalido ;
}
