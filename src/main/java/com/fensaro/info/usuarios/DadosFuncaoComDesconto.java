/*
 * Adds a maximum discount and its type to DadosFuncoes for objects kept in the ODI object store.
 * The getters fetch a hollow object first, and the setters mark it dirty when state bit 0x2 is
 * set. initializeContents and flushContents map the two fields to indices 1 and 2, in the order
 * DadosFuncaoComDescontoClassInfo declares them, and then delegate to the superclass. equals
 * prints a numbered marker to standard output at each step it reaches.
 */
package com.fensaro.info.usuarios;

import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.util.Procedimentos;
import com.odi.ClassInfo;
import com.odi.ObjectStore;

public class DadosFuncaoComDesconto extends DadosFuncoes {

	private static final long serialVersionUID = -1522953955236925004L;
	private DadoInt tipoDescontoMaximo;

	private DadoCSIBigDecimal descontoMaximo;
	
	public DadosFuncaoComDesconto() {
		super();
	}

	/**
	 * Test tests the object for equality with other objects
	 * 
	 * @param obj -
	 *            object to test for equality
	 * @return boolean
	 */
	public boolean equals(Object obj) {
		// Marker 1 means the type differs. Later markers 3, 4 and 5 show which comparison failed,
		// and marker 6 means all checks passed.
		if (!(obj instanceof DadosFuncaoComDesconto)) {
			System.out.println("->1");
			return false;
		}
		DadosFuncaoComDesconto dado = (DadosFuncaoComDesconto) obj;
		System.out.println("->2");
		// Superclass fields are compared first. The discount fields are only compared if those
		// match.
		if (!super.equals(dado)) {
			System.out.println("->3");
			return false;
		}
		// The getters are used rather than the fields, so both objects are fetched before their
		// values are compared.
		if (!Procedimentos.compara(dado.getDescontoMaximo(),
				getDescontoMaximo())) {
			System.out.println("->4->" + dado.getDescontoMaximo());
			System.out.println("->4->" + getDescontoMaximo());
			return false;
		}
		if (!Procedimentos.compara(dado.getTipoDescontoMaximo(),
				getTipoDescontoMaximo())) {
			System.out.println("->5");
			return false;
		}
		System.out.println("->6");
		return true;

	}
	public DadoCSIBigDecimal getDescontoMaximo() {

		if (super.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return descontoMaximo;
	}

	public DadoInt getTipoDescontoMaximo() {

		if (super.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return tipoDescontoMaximo;
	}

	public void setDescontoMaximo(DadoCSIBigDecimal newDescontoMaximo) {

		// Marks the object dirty before the assignment, so the store sees the change when the
		// object is flushed.
		if ((super.ODIObjectState & 0x2) != 0) {
			ObjectStore.dirty(this);
		}
		descontoMaximo = newDescontoMaximo;
	}

	public void setTipoDescontoMaximo(DadoInt newTipoDescontoMaximo) {

		if ((super.ODIObjectState & 0x2) != 0) {
			ObjectStore.dirty(this);
		}
		tipoDescontoMaximo = newTipoDescontoMaximo;
	}

	static com.odi.ClassInfo myOdiClassInfoInstance = com.odi.ClassInfo
			.get("com.fensaro.info.usuarios.DadosFuncaoComDesconto");

	public void initializeContents(com.odi.GenericObject go) {
		com.odi.ClassInfo localClassInfo = (DadosFuncaoComDesconto.myOdiClassInfoInstance);
		// Indices 1 and 2 must follow the field order in DadosFuncaoComDescontoClassInfo. Swapping
		// them would load the discount into the type slot, and the reverse.
		tipoDescontoMaximo = (DadoInt) (go.getClassField(1, localClassInfo));
		descontoMaximo = (DadoCSIBigDecimal) (go
				.getClassField(2, localClassInfo));
		super.initializeContents(go);
	}

	public void flushContents(com.odi.GenericObject go) {
		com.odi.ClassInfo localClassInfo = (DadosFuncaoComDesconto.myOdiClassInfoInstance);
		go.setClassField(1, tipoDescontoMaximo, localClassInfo);
		// Writes the same indices that initializeContents reads, then lets the superclass write
		// its own fields.
		go.setClassField(2, descontoMaximo, localClassInfo);
		super.flushContents(go);
	}

	public void clearContents() {
		// Clears this class's references before the superclass clears its own.
		tipoDescontoMaximo = null;
		descontoMaximo = null;
		super.clearContents();
	}

	/**
	 * Used by DadosFuncaoComDescontoClassInfo.create. Both fields stay null until
	 * initializeContents fills them.
	 */
	public DadosFuncaoComDesconto(ClassInfo info) {
		super(info);
	}

}
