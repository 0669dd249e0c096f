/*
 * Persistent Dado holding two strings, a tipo and a codigo. Getters load the object from the store
 * when its state is negative, and setters mark it dirty before assigning.
 */
package com.fensaro.info.produtos;

import com.fensaro.info.tiposGerais.Dado;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

public class DadoCodAutomacao extends Dado
{
	private String tipo;
	private String codigo;

	public DadoCodAutomacao() {}
	public String getCodigo() {
		if (super.ODIObjectState < 0) ObjectStore.fetch(this);
		return codigo;
	}
	public String getTipo() {
		if (super.ODIObjectState < 0) ObjectStore.fetch(this);
		return tipo;
	}
    public static void main(String[] args) { }
    public void setCodigo(String novoCodigo) 
	{
		// Marks the object dirty when state bit 2 is set, then assigns; this setter makes no
		// setAltera call.
		if ((super.ODIObjectState & /* ODIPERSISTENT_ODICDIRTY */ 2) != 0) ObjectStore.dirty(this);
		codigo=novoCodigo;
	}
    public void setTipo(String novoTipo) 
	{
		if ((super.ODIObjectState & /* ODIPERSISTENT_ODICDIRTY */ 2) != 0) ObjectStore.dirty(this);
		tipo=novoTipo;
	}
	static ClassInfo myOdiClassInfoInstance = null; //use static block to init.
	/**
	 * Shell constructor for DadoCodAutomacaoClassInfo.create; the contents arrive later through
	 * initializeContents.
	 */
	public DadoCodAutomacao (ClassInfo type) {super(type);}
	static {
		myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.produtos.DadoCodAutomacao");
	}
	public void initializeContents (GenericObject obj) {
		ClassInfo type = DadoCodAutomacao.myOdiClassInfoInstance;
		// codigo is index 1 and tipo is index 2, matching the order in DadoCodAutomacaoClassInfo
		// even though tipo is declared first here.
		codigo = obj.getStringField (1, type);
		tipo = obj.getStringField (2, type);
		super.initializeContents (obj);
	}
	public void flushContents (GenericObject obj) {
		ClassInfo type = DadoCodAutomacao.myOdiClassInfoInstance;
		obj.setStringField (1, codigo, type);
		obj.setStringField (2, tipo, type);
		super.flushContents (obj);
	}
	public void clearContents () {
		codigo = null;
		tipo = null;
		super.clearContents ();
	}
}
