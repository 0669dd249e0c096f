/*
 * Concrete TEF payment-form type whose getTipo returns 6. It adds no persistent fields, so its ODI
 * hooks pass through to DadosFormaTEF. It also carries its own copy of the reflective reset that
 * calls resetAltera on each non-null Dado field.
 */
package com.fensaro.info.recebimentos;

import com.fensaro.info.tiposGerais.Dado;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

import java.lang.reflect.Field;

public class DadosFormaTicketOnLine extends DadosFormaTEF {
	static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.recebimentos.DadosFormaTicketOnLine");
	public int getTipo() {
		return 6;
	}
	
	// default constructors
	public DadosFormaTicketOnLine() {}
	
	/**
	 * The body matches the inherited version. Both read getDeclaredFields from the runtime class,
	 * so on an instance of this class either copy visits the same fields.
	 */
	public void resetAtualizaCampos() {
		Field[] buscado = null;
		Field[] buscadoDado = null;
		Field[] buscadoValor = null;
		
		try {
			Field[] campos = this.getClass().getDeclaredFields();
			for (int i = 0; i < campos.length; i++) {
				// buscado is null on entry, so the fetch happens once per call and later
				// iterations skip it. Any exception inside the loop is swallowed and stops the
				// walk.
				if (campos != buscado) {
					ObjectStore.fetch(campos);
					buscado = campos;
				}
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
	
	public void initializeContents(GenericObject object) {
		ClassInfo localODIClassInfo = DadosFormaTicketOnLine.myOdiClassInfoInstance;
		
		super.initializeContents(object);
	}
	
	public void flushContents(GenericObject object) {
		ClassInfo localODIClassInfo = DadosFormaTicketOnLine.myOdiClassInfoInstance;
		
		super.flushContents(object);
	}
	
	public void clearContents() {
		super.clearContents();
	}
	
	/**
	 * Constructor taking the descriptor, used by DadosFormaTicketOnLineClassInfo.create.
	 */
	public DadosFormaTicketOnLine(ClassInfo info) {
		super(info);
	}
}
