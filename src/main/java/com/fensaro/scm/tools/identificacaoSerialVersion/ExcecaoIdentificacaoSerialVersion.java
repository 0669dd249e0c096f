/*
 * Checked exception with an optional message, thrown by IdentificacaoSerialVersion to report a
 * failed run.
 */
package com.fensaro.scm.tools.identificacaoSerialVersion;

public class ExcecaoIdentificacaoSerialVersion extends Exception {

	public ExcecaoIdentificacaoSerialVersion() {}
	
	public ExcecaoIdentificacaoSerialVersion(String mensagem) {
		super(mensagem);
	}
}
