/*
 * Holds a professional's registry key as two strings fixed at construction, compared field by
 * field in equals and joined into one string by toString.
 */
package com.fensaro.info.profissional;

import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.util.Procedimentos;

/**
 * Key of a registered professional: the registry body acronym (e.g. CRM) and the registration
 * code; two keys are equal when both compare equal.
 */
public class ChaveProfissional extends Chave {

	private static final long serialVersionUID = 1L;

	private String siglaOrgamRegistro;
	private String codigoRegistro;

	public ChaveProfissional(String siglaOrgamRegistro, String codigoRegistro) {
		this.siglaOrgamRegistro = siglaOrgamRegistro;
		this.codigoRegistro = codigoRegistro;
	}

	public String getSiglaOrgamRegistro() {
		return siglaOrgamRegistro;
	}

	public String getCodigoRegistro() {
		return codigoRegistro;
	}

	public boolean equals(Object chave) {
		// A null argument fails instanceof and yields false, while instances of subclasses also
		// pass this check.
		if (chave instanceof ChaveProfissional) {
			ChaveProfissional outra = (ChaveProfissional) chave;
			return Procedimentos.compara(outra.getSiglaOrgamRegistro(), this.getSiglaOrgamRegistro())
					&& Procedimentos.compara(outra.getCodigoRegistro(), this.getCodigoRegistro());
		}
		return false;
	}

	/**
	 * Joins the two parts with no separator, so acronym "CRM" and code "12345" give "CRM12345"; a
	 * null part appends the text "null".
	 */
	public String toString() {
		return new StringBuffer().append(this.getSiglaOrgamRegistro()).append(this.getCodigoRegistro()).toString();
	}

	public void touch() {
		this.getSiglaOrgamRegistro();
		this.getCodigoRegistro();
	}
}
