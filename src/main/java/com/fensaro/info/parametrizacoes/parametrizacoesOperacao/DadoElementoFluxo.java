/*
 * Stores one ElementoFluxo as the value of a Dado object persisted through ObjectStore. When the
 * object loads, initializeContents reads field 1 into valor, and flushContents writes valor back
 * under the same index; both then hand over to Dado. getValor fetches first when ODIObjectState is
 * negative.
 */
package com.fensaro.info.parametrizacoes.parametrizacoesOperacao;

import com.fensaro.info.tiposGerais.Dado;
import com.odi.ClassInfo;
import com.odi.ObjectStore;

public class DadoElementoFluxo extends Dado 
{

	private ElementoFluxo valor;
	
	static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.parametrizacoes.parametrizacoesOperacao.DadoElementoFluxo");
	
public DadoElementoFluxo() 
{
	super();
}

public DadoElementoFluxo(ClassInfo classInfo) 
{
	super(classInfo);
}

public com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ElementoFluxo getValor()
{
	if ( ODIObjectState < 0 )
				ObjectStore.fetch(this);
	return valor;
}

public void initializeContents(com.odi.GenericObject odiGenericObject  ) 
{
	valor = (ElementoFluxo)odiGenericObject.getClassField( 1, myOdiClassInfoInstance );
	super.initializeContents(odiGenericObject);
}

public void setValor(com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ElementoFluxo  newValor) {
		if ( (ODIObjectState & 0x0002) != 0 )
				ObjectStore.dirty (this);

	valor = newValor;
	// Besides storing the value, raises the Dado change flag.
	setAltera( true );
}
	public void flushContents(com.odi.GenericObject odiGenericObject) 
	{
		ClassInfo myClassInfo = myOdiClassInfoInstance;
		odiGenericObject.setClassField( 1, valor, myClassInfo );
		super.flushContents(odiGenericObject);
	}
	

	public void clearContents() 
	{

		valor = null;

		super.clearContents();
	}

}
