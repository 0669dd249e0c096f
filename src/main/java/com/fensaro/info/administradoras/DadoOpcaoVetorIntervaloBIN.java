/*
 * Wraps one IntervaloBIN as an option element of a general data vector kept in the com.odi object
 * store. getValor first calls ObjectStore.fetch when the object state is negative, and setValor
 * marks the object dirty when bit 2 of the state is set. initializeContents, flushContents and
 * clearContents move valor to and from class field 1 and then hand over to the superclass.
 */
package com.fensaro.info.administradoras;

import com.fensaro.info.tiposGerais.DadoOpcaoVetorGeral;
import com.fensaro.util.Procedimentos;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

public class DadoOpcaoVetorIntervaloBIN extends DadoOpcaoVetorGeral 
{
	private IntervaloBIN valor;
/**
 * Id para serializao.
 */
private static final long serialVersionUID = 7131640950525989354L;

/**
 * Field myOdiClassInfoInstance.
 */
static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.administradoras.DadoOpcaoVetorIntervaloBIN");

/**
 * Construtor.
 */
public DadoOpcaoVetorIntervaloBIN() {
	super();
}
/**
 * Equal only to another DadoOpcaoVetorIntervaloBIN whose inherited state matches and whose value
 * compares equal through Procedimentos.compara; null and any other type give false.
 */
public boolean equals(Object objeto)
{
	boolean retorno = false;

	if(!(objeto instanceof DadoOpcaoVetorIntervaloBIN))
		retorno = false;
	else
	{
		DadoOpcaoVetorIntervaloBIN d = (DadoOpcaoVetorIntervaloBIN)objeto;
		retorno = super.equals(objeto) &&
			Procedimentos.compara( getValor(), d.getValor() );
	} 

	return retorno;
} 

/**
 * Método get para o atributo valor
 * @return com.fensaro.info.administradoras.IntervaloBIN
 */
public IntervaloBIN getValor()
{
	
	if(ODIObjectState < 0)
		ObjectStore.fetch(this);

	return valor;
}
/**
 * Método set para o atributo valor
 * @param novoIntervaloBIN com.fensaro.info.administradoras.IntervaloBIN
 */
public void setValor( IntervaloBIN novoIntervaloBIN )
{

	if ((ODIObjectState & 2) != 0) 
		ObjectStore.dirty( this );
	
	valor = novoIntervaloBIN; 
}
/**
 * toString.
 * @return java.lang.String
 */
public String toString()
{
	// Delegates to the held interval, so a value must be set before this is called.
	return getValor().toString();
} 

/**
 * InitializeContents.
 * @param dadoPersistent com.odi.GenericObject
 */
public void initializeContents( GenericObject dadoPersistent )
{
	// Index 1 is the first and only entry of DadoOpcaoVetorIntervaloBINClassInfo's field list.
	valor = (IntervaloBIN)(dadoPersistent.getClassField( 1, myOdiClassInfoInstance ));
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
public DadoOpcaoVetorIntervaloBIN(ClassInfo classinfo) {
	super(classinfo);
}
}
