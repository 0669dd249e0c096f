/*
 * Describes TransacaoErroDadoInvalido to the ObjectStore runtime: it creates instances through the
 * ClassInfo constructor, resolves the class by name and declares no persistent fields.
 */
package com.fensaro.info.transacoes.erro;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class TransacaoErroDadoInvalidoClassInfo extends ClassInfo {
	private static Field[] fields = {
	};

	public IPersistent create() {
			 return new TransacaoErroDadoInvalido(this);
		}

	public Class getClassDescriptor() throws ClassNotFoundException {
		return  Class.forName("com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido");
	}

	public Field[] getFields() { return fields; }

} //end of TransacaoErroDadoInvalidoClassInfo
