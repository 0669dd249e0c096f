/*
 * Persistent option entry holding two DadoString values, the macro operation and the current
 * state. initializeContents reads them from fields 1 and 2, in the order the companion ClassInfo
 * lists them, and flushContents writes them back under the same indices before the parent does its
 * part. Getters fetch the object when ODIObjectState is negative.
 */
package com.fensaro.info.parametrizacoes.parametrizacoesOperacao;

import com.fensaro.info.tiposGerais.DadoOpcaoVetor;
import com.fensaro.info.tiposGerais.DadoString;
import com.odi.ClassInfo;
import com.odi.ObjectStore;

/**
 * 
 * Vetor de opção contendo uma dupla de strings indicando o relvacionamento
 * de uma macro operacao com a notação que valida o estado atual do sistema.
 * 
 */
public class DadoOpcaoVetorEstadoMacroOperacao extends DadoOpcaoVetor 
{
	private DadoString macroOperacao;
	private DadoString estadoAtual;

	static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.parametrizacoes.parametrizacoesOperacao.DadoOpcaoVetorEstadoMacroOperacao");
	
/**
 * Creates empty DadoString objects, so a newly built entry returns non-null values from both
 * getters. The ClassInfo constructor below leaves both fields null until initializeContents fills
 * them.
 */
public DadoOpcaoVetorEstadoMacroOperacao() 
{
	super();
	estadoAtual = new DadoString();
	macroOperacao = new DadoString();
	
}

public DadoOpcaoVetorEstadoMacroOperacao(ClassInfo classInfo) 
{
	super(classInfo);
}

public com.fensaro.info.tiposGerais.DadoString getEstadoAtual()
{
	if ( ODIObjectState < 0 )
				ObjectStore.fetch(this);
	return estadoAtual;
}

public com.fensaro.info.tiposGerais.DadoString getMacroOperacao()
{
	if ( ODIObjectState < 0 )
				ObjectStore.fetch(this);
	return macroOperacao;
}

public void initializeContents(com.odi.GenericObject odiGenericObject  ) 
{
	macroOperacao = (DadoString)odiGenericObject.getClassField( 1, myOdiClassInfoInstance );
	estadoAtual = (DadoString)odiGenericObject.getClassField( 2, myOdiClassInfoInstance );
	super.initializeContents(odiGenericObject);
}

public void setEstadoAtual(com.fensaro.info.tiposGerais.DadoString  newEstadoAtual) {
		if ( (ODIObjectState & 0x0002) != 0 )
				ObjectStore.dirty (this);

	estadoAtual = newEstadoAtual;
}

public void setMacroOperacao(com.fensaro.info.tiposGerais.DadoString  newMacroOperacao) {
		if ( (ODIObjectState & 0x0002) != 0 )
				ObjectStore.dirty (this);

	macroOperacao = newMacroOperacao;
}
	public void flushContents(com.odi.GenericObject odiGenericObject) 
	{
		ClassInfo myClassInfo = myOdiClassInfoInstance;
		odiGenericObject.setClassField( 1, macroOperacao, myClassInfo );
		odiGenericObject.setClassField( 2, estadoAtual, myClassInfo );
		super.flushContents(odiGenericObject);
	}
	

	/**
	 * Nulls both fields; after this, the getters return null until the object is initialized
	 * again.
	 */
	public void clearContents() 
	{

		macroOperacao = null;
		estadoAtual = null;

		super.clearContents();
	}

}
