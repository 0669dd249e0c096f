/*
 * Abstract base for the TEF payment-form subtypes, adding no persistent fields of its own. Its ODI
 * hooks (initializeContents, flushContents and clearContents) only pass through to
 * DadosFormasRecebimento. resetAtualizaCampos walks the fields by reflection and calls resetAltera
 * on each non-null Dado value it finds.
 */
package com.fensaro.info.recebimentos;

import com.fensaro.info.tiposGerais.Dado;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

import java.lang.reflect.Field;

public abstract class DadosFormaTEF extends com.fensaro.info.recebimentos.DadosFormasRecebimento {
	/**
	 * Descriptor looked up by class name. Each subclass declares its own static field with this
	 * name, which hides this one inside that subclass.
	 */
	static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.recebimentos.DadosFormaTEF");

	public void resetAtualizaCampos() {
		Field[] buscado = null;
		Field[] buscadoDado = null;
		Field[] buscadoValor = null;

		try {
			// getDeclaredFields is taken from the runtime class, so on a subclass instance only
			// that subclass's own fields are visited, not those declared here or higher up.
			Field[] campos = this.getClass().getDeclaredFields();
			for (int i = 0; i < campos.length; i++) {
				// buscado starts as null, so the fetch runs on the first pass only. Later
				// iterations see the same array and skip it.
				if (campos != buscado) {
					ObjectStore.fetch(campos);
					buscado = campos;
				}
				// Fields are read reflectively. Any exception, such as one from an inaccessible
				// field, jumps to the empty catch and ends the walk, leaving the remaining fields
				// unreset.
				if (campos[i].get(this) instanceof Dado) {
					if (campos != buscadoDado) {
						ObjectStore.fetch(campos);
						buscadoDado = campos;
					}
					if (campos[i].get(this) != null) {
						if (campos != buscadoValor) {
							ObjectStore.fetch(campos);
							buscadoValor = campos;
						}
						((Dado) campos[i].get(this)).resetAltera();
					}
				}
			}
		} catch (Exception e) {
		}
	}

	
	// default constructors
	public DadosFormaTEF() {}

	public DadosFormaTEF(ClassInfo info) {
		super(info);
	}

	public void initializeContents(GenericObject object) {
		ClassInfo localODIClassInfo = DadosFormaTEF.myOdiClassInfoInstance;
		
		super.initializeContents(object);
	}

	public void flushContents(GenericObject object) {
		ClassInfo localODIClassInfo = DadosFormaTEF.myOdiClassInfoInstance;
		
		super.flushContents(object);
	}

	public void clearContents() {
		super.clearContents();
	}

}
