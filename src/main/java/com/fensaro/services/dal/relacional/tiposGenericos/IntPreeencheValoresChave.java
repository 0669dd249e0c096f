/*
 * Declares one method that takes a PreparedStatement, a Chave and an int start index, returns a
 * PreparedStatement, and may throw SQLException or ExcecaoErroCAD.
 */
package com.fensaro.services.dal.relacional.tiposGenericos;

import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.services.exceptions.ExcecaoErroCAD;

import java.sql.PreparedStatement;
import java.sql.SQLException;

public interface IntPreeencheValoresChave {
	public PreparedStatement setaValoresChave(PreparedStatement stmt, Chave chaveSubClasse, 
	                                          int indiceInicioSetagem) throws SQLException, ExcecaoErroCAD;
}
