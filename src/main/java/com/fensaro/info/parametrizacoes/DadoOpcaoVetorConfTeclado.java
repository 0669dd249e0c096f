/*
 * Adds a keyboard identifier (teclado) and a layout name, both strings, as persistent fields on
 * top of DadoOpcaoVetorConfiguracaoTeclado. Each accessor checks the ODI state first.
 * initializeContents and flushContents copy the two strings to and from the store record by index
 * before delegating to the superclass.
 */
package com.fensaro.info.parametrizacoes;

import com.fensaro.devices.config.DadoOpcaoVetorConfiguracaoTeclado;
import com.fensaro.util.Procedimentos;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

public class DadoOpcaoVetorConfTeclado extends DadoOpcaoVetorConfiguracaoTeclado {
	private String teclado;
	private String layout;

	static ClassInfo myOdiClassInfoInstance = 
				ClassInfo.get("com.fensaro.info.parametrizacoes.DadoOpcaoVetorConfTeclado");

	public DadoOpcaoVetorConfTeclado() {
	}

	 public boolean equals(Object obj) {
		if(!super.equals(obj)) {
			return false;
		} 
		if( !(obj instanceof DadoOpcaoVetorConfTeclado) ) {
			return false;
		}
		
		DadoOpcaoVetorConfTeclado dado  = (DadoOpcaoVetorConfTeclado)obj;

		// After the superclass and instanceof checks, both strings are compared through
		// Procedimentos.compara. The default constructor leaves both fields null.
		return ( (Procedimentos.compara(this.getLayout(), dado.getLayout())) &&
				(Procedimentos.compara(this.getTeclado(), dado.getTeclado())) );
		
	}
	
	/**Obtem o layout do teclado.
	 * @return 	Layout do teclado
	 */
	public String getLayout()
	{
		// A negative ODIObjectState triggers ObjectStore.fetch, so the field is loaded from the
		// store before it is returned.
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return layout;
	}
	
	/**Obtem o identificador do teclado
	 * @return Identificador do teclado
	 */
	public String getTeclado()
	{
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return teclado;
	}
	
	/**Atribuir o layout do teclado.
	 * @param novoLayout		Layout 
	 */
	public void setLayout(String novoLayout)
	{
		// When bit 2 of ODIObjectState is set, ObjectStore.dirty is called before the assignment
		// so that the store registers the change.
		if( (ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		this.layout = novoLayout;
	}

	/**Atribuir o indentificador do teclado.
	 * @param novoTeclado		Identificador do teclado
	 */
	public void setTeclado(String novoTeclado)
	{
		if( (ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		this.teclado = novoTeclado;
	}


	public DadoOpcaoVetorConfTeclado(ClassInfo arg) {
		super(arg);
	}


	public void initializeContents(GenericObject odiObjectValue) {
		ClassInfo cls = myOdiClassInfoInstance;
		// Indices 1 and 2 follow the order teclado, layout in DadoOpcaoVetorConfTecladoClassInfo.
		// Swapping those entries there would swap the values read here and written in
		// flushContents.
		teclado = odiObjectValue.getStringField(1, cls);
		layout = odiObjectValue.getStringField(2, cls);
		super.initializeContents(odiObjectValue);
	}

	 public void flushContents(GenericObject odiObjectValue) {
		ClassInfo cls = myOdiClassInfoInstance;
		odiObjectValue.setStringField(1, teclado, cls);
		odiObjectValue.setStringField(2, layout, cls);
		super.flushContents(odiObjectValue);
	}

	 public void clearContents() {
		teclado = null;
		layout = null;
		super.clearContents();
	}
}
