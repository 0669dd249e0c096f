/*
 * Pairs a non-negative daily sequence number with a non-null type string, both validated by
 * setters that the public constructor calls.
 */
package com.fensaro.info.tiposGerais;

import com.fensaro.services.exceptions.ExcecaoInteiroInvalido;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;

import java.io.Serializable;

public class BaseObjetos implements IntCadastro,Serializable {
	private int     sequencialDia;
	private String  tipo;

/**
 * Private, so instances come only from the validating constructor.
 */
private BaseObjetos() {
	super();
}

public BaseObjetos(int sequencialDia, String tipo) throws ExcecaoInteiroInvalido, ExcecaoStringInvalido {
	setSequencialDia (sequencialDia);
	setTipo(tipo);
}

public int getSequencialDia() {
	return sequencialDia;
}

public String getTipo() {
	return tipo;
}

/**
 * Zero is accepted, and only negative values throw.
 */
public void setSequencialDia(int sequencialDia) throws ExcecaoInteiroInvalido {

	if (sequencialDia < 0)
		throw new ExcecaoInteiroInvalido("CG01");

	this.sequencialDia = sequencialDia;
}

/**
 * The empty string passes, and only null is rejected.
 */
public void setTipo(String tipo) throws ExcecaoStringInvalido {

	if (tipo == null) {
		throw new ExcecaoStringInvalido("CG05");
	}

	this.tipo = tipo;
}
}
