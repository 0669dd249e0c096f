/*
 * Adds a vector of authorization parameters to PedidoVenda and persists it as the single field of
 * PedidoVendaComAutorizacaoClassInfo. Accessors follow the same rule as the rest of the chain:
 * fetch before a read, dirty before a write. The load, flush and clear methods handle this field
 * before delegating to PedidoVenda.
 */
package com.fensaro.info.pedido;

import com.fensaro.util.CSIVector;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

public class PedidoVendaComAutorizacao extends PedidoVenda {

	public PedidoVendaComAutorizacao() {
		super();
	}

	public CSIVector getVetorParametrosAutorizacao() {
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		return this.vetorParametrosAutorizacao;
	}
	
	/**
	 * Fetches first because it reads the field. The vector is created on first use, and dirty is
	 * called only at that moment. Later calls add to the existing CSIVector instead of reassigning
	 * this object's field.
	 */
	public void incluiParametrosAutorizacao(ParametrosAutorizacao newParametrosAutorizacao) {
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		if (this.vetorParametrosAutorizacao == null) {
			if ((ODIObjectState & 2) != 0)
				ObjectStore.dirty(this);
			this.vetorParametrosAutorizacao = new CSIVector();
		}	
		this.vetorParametrosAutorizacao.add (newParametrosAutorizacao);
	}

	public void setVetorParametrosAutorizacao(CSIVector newVetorParametrosAutorizacao) {
		if ((ODIObjectState & 2) != 0)
			ObjectStore.dirty(this);
		this.vetorParametrosAutorizacao = newVetorParametrosAutorizacao;
	}


	/**
	 * Index 1 is the only entry in PedidoVendaComAutorizacaoClassInfo. The superclass then reads
	 * its own list.
	 */
	public void initializeContents(GenericObject gen) {
		ClassInfo cls = myOdiClassInfoInstance;
		this.vetorParametrosAutorizacao = (CSIVector) gen.getClassField(1, cls);
		super.initializeContents(gen);
	}

	public void flushContents(GenericObject gen) {
		ClassInfo cls = myOdiClassInfoInstance;
		gen.setClassField(1, this.vetorParametrosAutorizacao, cls);
		super.flushContents(gen);
	}

	/**
	 * Clears only this level's vector, then lets PedidoVenda clear the rest.
	 */
	public void clearContents() {
		vetorParametrosAutorizacao = null;
		super.clearContents();
	}

	/**
	 * used by the ClassInfo to create instances
	 */

	public PedidoVendaComAutorizacao(ClassInfo cls) {
		super(cls);
	}

	private CSIVector vetorParametrosAutorizacao;
	private static final long serialVersionUID = 4876184192879316289L;

	static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.pedido.PedidoVendaComAutorizacao");

}
