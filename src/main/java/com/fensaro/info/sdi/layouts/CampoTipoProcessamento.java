/*
 * Holds two String values for a file field, one named for online processing and one for batch
 * processing, and keeps both in ObjectStore. Getters fetch the object when its state byte is
 * negative. Setters mark it dirty when bit 2 is set, then assign. Field 1 is valorProcOnLine and
 * field 2 is valorProcBatch, the same order as CampoTipoProcessamentoClassInfo.fields, and
 * initializeContents and flushContents must keep that order.
 */
package com.fensaro.info.sdi.layouts;

import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

//CLASSES IMPORTADAS

public class CampoTipoProcessamento extends CampoArquivo {

	static final long serialVersionUID = 3640455019679322865L;

	private String valorProcOnLine;
	private String valorProcBatch;							
	
//######################################################################
//Construtores
//######################################################################

	public CampoTipoProcessamento() {
		// Both values start as empty strings rather than null, so getters on a newly built field
		// return "" until a setter runs. clearContents resets them to null instead.
		valorProcOnLine = "";
		valorProcBatch = "";		
	}
	
	public CampoTipoProcessamento(String nomeExterno, ReferenciaExterna pos) {
		super(nomeExterno,pos);
		valorProcOnLine = "";
		valorProcBatch = "";		
	}			
	
//######################################################################
//Metodos
//######################################################################

	//LOW LEVEL
	
	public String getValorProcBatch() {
		if ( this. ODIObjectState<0 ) {
			ObjectStore.fetch( this );
		}
		return this.valorProcBatch;
	}

	public String getValorProcOnLine() {
		if ( this. ODIObjectState<0 ) {
			ObjectStore.fetch( this );
		}
		return this.valorProcOnLine;
	}

 //*********************  SET  ****************************************

	public void setValorProcBatch(String newValorProcBatch) {
		if ( (this. ODIObjectState&2)!=0 ) {
			ObjectStore.dirty( this );
		}
		this.valorProcBatch = newValorProcBatch;	
	}

	public void setValorProcOnLine(String newValorProcOnLine) {
		if ( (this. ODIObjectState&2)!=0 ) {
			ObjectStore.dirty( this );
		}
		this.valorProcOnLine = newValorProcOnLine;	
	}
	
	
	// Persistencia ObjectStore
 static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.sdi.layouts.CampoTipoProcessamento");
 
 public void initializeContents( GenericObject object ) {
	valorProcOnLine = object.getStringField( 1, myOdiClassInfoInstance );
	valorProcBatch = object.getStringField( 2, myOdiClassInfoInstance );
 	super.initializeContents( object );
 } 
 public void flushContents( GenericObject object ) {
 	ClassInfo myOdiClassInfoInstance = com.fensaro.info.sdi.layouts.CampoTipoProcessamento.myOdiClassInfoInstance;
 	object.setStringField( 1, valorProcOnLine, myOdiClassInfoInstance );
 	object.setStringField( 2, valorProcBatch, myOdiClassInfoInstance );
 	super.flushContents( object );
 } 
 public void clearContents() {
 	valorProcOnLine = null;
 	valorProcBatch = null;
 	super.clearContents();
 } 

 /**
  * Used when an object is loaded from the store. Both values remain null until initializeContents
  * sets them.
  */
 public CampoTipoProcessamento( ClassInfo info ) {
 super(info);
 } 

}
