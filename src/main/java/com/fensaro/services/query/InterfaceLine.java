/*
 * Read-only view of one result row: its column count and each cell by index.
 */
package com.fensaro.services.query;

import com.fensaro.info.tiposGerais.Dado;
import com.fensaro.services.exceptions.ExcecaoInvalidColumn;

public interface InterfaceLine {
	int getQtdeColunas();

	public Dado getDado(int Coluna) throws ExcecaoInvalidColumn;
}
