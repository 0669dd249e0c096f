/*
 * Holds one String value for a file field and keeps it in ObjectStore. Each read first calls
 * ObjectStore.fetch when the state byte is negative. Each write first calls ObjectStore.dirty when
 * bit 2 of that byte is set. initializeContents and flushContents move valor between the object
 * and the stored record at index 1, the position it has in CampoTipoClassInfo.
 */
package com.fensaro.info.sdi.layouts;

import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

//CLASSES IMPORTADAS

public class CampoTipo extends CampoArquivo {

	static final long serialVersionUID = 4216755442052984640L;

	private String valor;
	
//######################################################################
//Construtores
//######################################################################

	public CampoTipo() {
		super();
	}
	
	public CampoTipo(String nomeExterno, ReferenciaExterna posicao) {
		super(nomeExterno,posicao);
	}			
	
//######################################################################
//Metodos
//######################################################################

	//LOW LEVEL
	
	public Object clone() {
		// Fetch before super.clone so the copy is taken from loaded contents.
		if ( this. ODIObjectState<0 ) {
			ObjectStore.fetch( this );
		}
		CampoTipo ct = (CampoTipo) super.clone();
		if ( (ct. ODIObjectState&2)!=0 ) {
			ObjectStore.dirty( ct );
		}
		ct.valor = this.valor;
		return ct;
	}

 //Retorna o valor do campo									
	public String getValor() {							
		if ( this. ODIObjectState<0 ) {
			ObjectStore.fetch( this );
		}
		return valor;
	} 


 //*********************  SET  ****************************************

	public void setValor(String novoValor) {
		if ( (this. ODIObjectState&2)!=0 ) {
			ObjectStore.dirty( this );
		}
		this.valor = novoValor;	
	}

	
//Persistencia ObjectStore
	static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.sdi.layouts.CampoTipo");
	public void initializeContents( GenericObject object ) {
		valor = object.getStringField( 1, myOdiClassInfoInstance );
		super.initializeContents( object );
	}
	public void flushContents( GenericObject object ) {
		ClassInfo myOdiClassInfoInstance = com.fensaro.info.sdi.layouts.CampoTipo.myOdiClassInfoInstance;
		// Index 1 must match the position of "valor" in CampoTipoClassInfo.fields. Writing this
		// class's field before calling super follows the same order as initializeContents.
		object.setStringField( 1, valor, myOdiClassInfoInstance );
		super.flushContents( object );
	}
	public void clearContents() {
		valor = null;
		super.clearContents();
	}
	/**
	 * Called by CampoTipoClassInfo.create(). valor stays null until initializeContents fills it.
	 */
	public CampoTipo( ClassInfo info ) {
		super(info);
	} 
}
