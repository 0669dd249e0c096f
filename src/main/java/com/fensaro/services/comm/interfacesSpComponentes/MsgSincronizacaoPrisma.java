/*
 * Persistent message carrying an operation code and a ConfComponente, stored through the com.odi
 * ObjectStore API. Both getters first fetch the object's state from the store when ODIObjectState
 * is negative. initializeContents and flushContents copy the two fields from and to a
 * GenericObject by field index, and clearContents resets them. Each of these three then delegates
 * to Mensagem for the inherited fields.
 */
package com.fensaro.services.comm.interfacesSpComponentes;

import com.fensaro.info.parametrizacoes.ConfComponente;

public class MsgSincronizacaoPrisma extends com.fensaro.services.comm.mensagens.Mensagem{
	private int operacao;
	private com.fensaro.info.parametrizacoes.ConfComponente confComp;  
	static com.odi.ClassInfo myOdiClassInfoInstance = com.odi.ClassInfo.get("com.fensaro.services.comm.interfacesSpComponentes.MsgSincronizacaoPrisma") ; 

public MsgSincronizacaoPrisma(int pOperacao, ConfComponente pConfComp){
	super();
operacao = pOperacao ;
	confComp = pConfComp ;
	}
public com.fensaro.info.parametrizacoes.ConfComponente getConfComp() {
	if(super.ODIObjectState < 0)
		com.odi.ObjectStore.fetch(this);
	return confComp;
}
public int getOperacao() {
	if(super.ODIObjectState < 0)
		com.odi.ObjectStore.fetch(this);
	return operacao;
}
public void initializeContents(com.odi.GenericObject odiGenericObject) {
	// Indexes 1 and 2 must stay in step with the field order in MsgSincronizacaoPrismaClassInfo,
	// confComp first and operacao second.
	confComp = (com.fensaro.info.parametrizacoes.ConfComponente)odiGenericObject.getClassField(1,MsgSincronizacaoPrisma.myOdiClassInfoInstance);
	operacao = odiGenericObject.getIntField(2,MsgSincronizacaoPrisma.myOdiClassInfoInstance);
	super.initializeContents(odiGenericObject);
	}
public void flushContents(com.odi.GenericObject odiGenericObject) {
	odiGenericObject.setClassField(1,confComp,MsgSincronizacaoPrisma.myOdiClassInfoInstance);
	odiGenericObject.setIntField(2,operacao, MsgSincronizacaoPrisma.myOdiClassInfoInstance);
	super.flushContents(odiGenericObject);
	}
	public void clearContents( ) {
		confComp = null;
		operacao = 0;

		super.clearContents();
	}
/**
 * Constructor that MsgSincronizacaoPrismaClassInfo.create calls, passing itself.
 */
public MsgSincronizacaoPrisma(com.odi.ClassInfo odiClassInfoInstance) {
	super(odiClassInfoInstance);
	}
}
