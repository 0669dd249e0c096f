/*
 * Transmissible record contract with a daily sequence number and a type string; both setters may
 * reject a value with an exception.
 */
package com.fensaro.info.tiposGerais;

import com.fensaro.services.exceptions.ExcecaoInteiroInvalido;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;

public interface IntCadastro extends IntObjetoTransmissivel
{
	int getSequencialDia();
	String getTipo();
	void setSequencialDia(int sequencialDia) throws ExcecaoInteiroInvalido;
	void setTipo(String tipo) throws ExcecaoStringInvalido;
}
