/*
 * Persistent textile detail for a product: composicao is loaded on demand and marked dirty on
 * change, while the superclass handles its own fields.
 */
package com.fensaro.info.produtos;

import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

public class Textil extends InformacoesEspecificasProduto 
{
	private String composicao;
	private static final long serialVersionUID = 4995384414133945712L;
	
	public Textil() {
	
	}

	public String getComposicao() {
		// A negative state means the stored fields have not been loaded yet.
		if( ODIObjectState < 0 )
		{
			ObjectStore.fetch( this );
		}

		return composicao;
	}

	public void setComposicao(String newComposicao) {
		// Marks the object dirty when state bit 2 is set, so the store writes the new value.
		if((ODIObjectState & 2) != 0) { ObjectStore.dirty(this); }
		this.composicao = newComposicao;
	}

	static ClassInfo myOdiClassInfoInstance = ClassInfo.get(
		"com.fensaro.info.produtos.Textil" );
	public void initializeContents( GenericObject o ){
		ClassInfo ODIClassInfo = myOdiClassInfoInstance;
		composicao =  o.getStringField(1, ODIClassInfo) ;
		super.initializeContents( o );
	}
	public void flushContents( GenericObject o ){
		ClassInfo ODIClassInfo = myOdiClassInfoInstance;
		o.setStringField(1, composicao, ODIClassInfo) ;
		super.flushContents( o );
	}
	public void clearContents(){
		composicao =  null;
		super.clearContents();
	}
	public Textil( ClassInfo odiStaticClassInfo ){ super( odiStaticClassInfo); }

}
