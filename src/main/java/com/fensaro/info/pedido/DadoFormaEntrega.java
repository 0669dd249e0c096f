package com.fensaro.info.pedido;

import com.fensaro.info.tiposGerais.Dado;
import com.odi.ClassInfo;
import com.odi.ObjectStore;

/**
 * A Dado that holds a single FormaEntrega. It persists its own field first and then delegates to
 * Dado.
 */
public class DadoFormaEntrega extends Dado {
	private FormaEntrega formaEntrega;
	
// ODI  	
	static ClassInfo myOdiClassInfoInstance;

public DadoFormaEntrega() {
	super();
}
	/**
	 * Retorna a forma de entrega guardada neste dado.
	 *
	 * @return forma de entrega
	 */
	public FormaEntrega getValor()	{
		if (this.ODIgetState()<0) ObjectStore.fetch(this);
		return formaEntrega;
	}
	/**
	 * Atribui a forma de entrega guardada neste dado e o marca como alterado.
	 *
	 * @param novoValor forma de entrega
	 */
	public void setValor(FormaEntrega novoValor) {
		// Bit 2 of the state must be checked before the assignment, so the store records the
		// change before the field is modified.
		if ((this.ODIgetState()&2)!=0) ObjectStore.dirty(this);
		
		formaEntrega = novoValor;
				
		// Flags the value as changed even when the same FormaEntrega is assigned again.
		setAltera(true);
	}
	public void initializeContents(com.odi.GenericObject odiGeneric) {
		ClassInfo classInfo = myOdiClassInfoInstance;
	
	                                // Index 1 refers to the only entry in
	                                // DadoFormaEntregaClassInfo's fields. The superclass fields
	                                // are handled by the super call.
	                                this.formaEntrega = (com.fensaro.info.pedido.FormaEntrega)odiGeneric.getClassField(1, classInfo);
		super.initializeContents(odiGeneric);
	}
	public void flushContents(com.odi.GenericObject odiGeneric) {
	    ClassInfo classInfo = myOdiClassInfoInstance;
	
	    odiGeneric.setClassField(1, formaEntrega, classInfo);
	    	    super.flushContents(odiGeneric);
	}

	public void clearContents() {
		this.formaEntrega = null;
		super.clearContents();							
	}

	static {
	    myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.pedido.DadoFormaEntrega");
	        
	}
	
	/**
	 * Used by DadoFormaEntregaClassInfo.create() to build a hollow instance.
	 */
	public DadoFormaEntrega(ClassInfo info){
		super(info);
	}
// ODI
}
