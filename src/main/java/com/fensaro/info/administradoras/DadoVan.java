package com.fensaro.info.administradoras;

import com.fensaro.info.tiposGerais.Dado;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

/**
 * Persistent wrapper around one Van. It is reached through the getValor and setValor methods, not
 * through getVan.
 */
public class DadoVan extends Dado
{
	private Van van;

/**
 * Id para serializao.
 */
private static final long serialVersionUID = -692306792646312318L;
/**
 * Field myOdiClassInfoInstance.
 */
static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.administradoras.DadoVan");
/**
 * Construtor.
 */
public DadoVan() {
	super();
}
/**
 * Método para obter o objeto Van.
 * @return com.fensaro.info.administradoras.Van.
 */
public Van getValor()
{
	
	if(ODIObjectState < 0)
		ObjectStore.fetch(this);

	return van;
}
/**
 * Método para atribuir o objeto Van.
 * @param novoValor com.fensaro.info.administradoras.Van.
 */
public void setValor( Van novoValor )
{

	// Dirty is called before the write so the store saves the new reference, and setAltera flags
	// the change.
	if ((ODIObjectState & 2) != 0) 
		ObjectStore.dirty( this );
	
	van = novoValor; 
	setAltera( true );
}
/**
 * InitializeContents.
 * @param dadoPersistent com.odi.GenericObject
 */
public void initializeContents( GenericObject dadoPersistent )
{
	// Slot 1 must match the "van" entry in DadoVanClassInfo.fields.
	van = (Van)(dadoPersistent.getClassField( 1, myOdiClassInfoInstance ));
	super.initializeContents( dadoPersistent );
} // initializeContents
/**
 * FlushContents.
 * @param dadoPersistent com.odi.GenericObject.
 */
public void flushContents( GenericObject dadoPersistent )
{
	dadoPersistent.setClassField( 1, van, myOdiClassInfoInstance);
	super.flushContents( dadoPersistent );

} // flushContents

/**
 * ClearContents.
 */
public void clearContents()
{
	van = null;
	super.clearContents();

}

/**
 * Construtor.
 * @param classinfo com.odi.ClassInfo
 */
public DadoVan(ClassInfo classinfo) {
	super(classinfo);
}
}
