package com.fensaro.info.administradoras;

import com.fensaro.info.tiposGerais.DadoOpcaoVetorGeral;
import com.fensaro.util.Procedimentos;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

/**
 * Vector option that holds a single BIN value.
 */
public class DadoOpcaoVetorBIN extends DadoOpcaoVetorGeral 
{
	private BIN valor;
/**
 * Id para serializao.
 */
private static final long serialVersionUID = 3095126760022286177L;

/**
 * Field myOdiClassInfoInstance.
 */
static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.administradoras.DadoOpcaoVetorBIN");

/**
 * Construtor.
 */
public DadoOpcaoVetorBIN() {
	super();
}
public boolean equals(Object objeto)
{
	boolean retorno = false;

	// A null or any other type gives false. Both values are read through getValor so that each
	// side is fetched before comparing.
	if(!(objeto instanceof DadoOpcaoVetorBIN))
		retorno = false;
	else
	{
		DadoOpcaoVetorBIN d = (DadoOpcaoVetorBIN)objeto;
		retorno = super.equals(objeto) &&
			Procedimentos.compara( getValor(), d.getValor() );
	} 

	return retorno;
} 

/**
 * Método get para o atributo valor
 * @return com.fensaro.info.administradoras.BIN
 */
public BIN getValor()
{
	
	if(ODIObjectState < 0)
		ObjectStore.fetch(this);

	return valor;
}
/**
 * Método set para o atributo valor
 * @param novoBIN com.fensaro.info.administradoras.BIN
 */
public void setValor( BIN novoBIN )
{

	// Unlike the setters of DadoAutorizadora and DadoVan, this one does not call setAltera.
	if ((ODIObjectState & 2) != 0) 
		ObjectStore.dirty( this );
	
	valor = novoBIN; 
}
/**
 * toString.
 * @return java.lang.String
 */
public String toString()
{
	// Throws NullPointerException when valor is null, for example on a new instance.
	return getValor().toString();
} 

/**
 * InitializeContents.
 * @param dadoPersistent com.odi.GenericObject
 */
public void initializeContents( GenericObject dadoPersistent )
{
	// Slot 1 must match the only entry in DadoOpcaoVetorBINClassInfo.fields.
	valor = (BIN)(dadoPersistent.getClassField( 1, myOdiClassInfoInstance ));
	super.initializeContents( dadoPersistent );
} // initializeContents
/**
 * FlushContents.
 * @param dadoPersistent com.odi.GenericObject.
 */
public void flushContents( GenericObject dadoPersistent )
{
	dadoPersistent.setClassField( 1, valor, myOdiClassInfoInstance);
	super.flushContents( dadoPersistent );

} // flushContents

/**
 * ClearContents.
 */
public void clearContents()
{
	valor = null;
	super.clearContents();

}

/**
 * Construtor.
 * @param classinfo com.odi.ClassInfo
 */
public DadoOpcaoVetorBIN(ClassInfo classinfo) {
	super(classinfo);
}
}
