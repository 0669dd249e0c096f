/*
 * Data object that TransAberturaDia.getDados fills; resetAtualizaCampos calls resetAltera on each
 * non-null Dado field declared directly on the runtime class, and swallows any reflection
 * exception.
 */
package com.fensaro.info.transacoes.sp.rotinasOperacionais;

import com.fensaro.info.tiposGerais.Dado;

import java.lang.reflect.Field;

public class DadosTransAberturaDia extends DadosTransRotinasOperacionais{

	public void resetAtualizaCampos() {
		try {
			Field[] campos = this.getClass().getDeclaredFields();
			for(int i=0; i < campos.length; i++) {
				if ( (campos[i].get(this) instanceof Dado) && (campos[i].get(this) != null) ) {
					((Dado)campos[i].get(this)).resetAltera();
				}
			}
		}
		catch (Exception e) {
		}
		return;
	}

}
