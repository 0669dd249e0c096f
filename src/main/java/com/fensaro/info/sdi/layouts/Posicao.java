/*
 * A ReferenciaExterna that adds an integer size, tamanho, with get, set and clone methods that
 * work with the store. Load, save and clear handle tamanho first and then defer to
 * ReferenciaExterna, which owns the hash code, the store state and the store reference.
 */
package com.fensaro.info.sdi.layouts;

import com.odi.ClassInfo;
import com.odi.ObjectStore;

public class Posicao extends ReferenciaExterna {

	static final long serialVersionUID = -2828418126523534565L;

	private int tamanho;

	public Posicao(){
		super();
		tamanho=0;
	}

	public Posicao(int pTamanho){
		tamanho=pTamanho ;
	}



	/**
	 * Uses the base clone, which gives the copy state 0 and no store reference, and then sets
	 * tamanho on the copy. A CloneNotSupportedException becomes an InternalError, so callers never
	 * have to catch it.
	 */
	public Object clone() {

		try {
			if ( super.ODIObjectState<0 ) {
				ObjectStore.fetch( this  ) ;
			} 
			Posicao p = (Posicao)super.clone();
			 
			if ( (p.ODIObjectState&2)!=0 ) {
				ObjectStore.dirty( p  ) ;
			} 
			p.tamanho = tamanho;
			return p;
		} catch
		(CloneNotSupportedException error) { throw new InternalError();}
                }


	public int getTamanho() {

		if ( super.ODIObjectState<0 ) {
			ObjectStore.fetch( this  ) ;
		} 


		return tamanho;

	}

	public void setTamanho(int pTamanho) {

		if ( (super.ODIObjectState&2)!=0 ) {
			ObjectStore.dirty( this  ) ;
		} 

		tamanho= pTamanho;

	}


	static   ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.sdi.layouts.Posicao");

	/**
	 * Position 1 here is relative to Posicao's own ClassInfo, whose only field is tamanho. The
	 * base class then reads its own field 1, the hash code, through its own ClassInfo.
	 */
	public void initializeContents( com.odi.GenericObject pGenericObject ) {
    	ClassInfo cls = myOdiClassInfoInstance;
		tamanho=pGenericObject.getIntField(1,cls);

    	super.initializeContents( pGenericObject );
    	
	}
	public void flushContents( com.odi.GenericObject pGenericObject ) {
		ClassInfo cls = myOdiClassInfoInstance;
		pGenericObject.setIntField(1,tamanho,cls);

		super.flushContents( pGenericObject );

	}
	public void clearContents() {
		tamanho = 	0;

		super.clearContents();
	}
	public  Posicao ( ClassInfo ci ) {

		super(ci);
	}

}
