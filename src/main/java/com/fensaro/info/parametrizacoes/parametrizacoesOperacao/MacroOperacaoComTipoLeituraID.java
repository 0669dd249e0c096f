/*
 * Extends MacroOperacao with one persistent boolean, leituraIdScanner, and otherwise only forwards
 * each constructor to the matching parent one. The flag follows the same store protocol as fluxo:
 * the getter fetches when ODIObjectState is negative and the setter marks the object dirty when
 * bit 2 is set. initializeContents, flushContents and clearContents handle the flag first, through
 * this class's own ClassInfo, then delegate so the parent fields follow.
 */
package com.fensaro.info.parametrizacoes.parametrizacoesOperacao;

import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

public class MacroOperacaoComTipoLeituraID extends MacroOperacao {

	/**
	 * Persisted as boolean field 1 of this class's ClassInfo; the constructors leave it false and
	 * clearContents resets it to false.
	 */
	private boolean leituraIdScanner;

	private static final long serialVersionUID = 518550228170051216L;

	public MacroOperacaoComTipoLeituraID(String nCodigo, ElementoFluxo elementoFluxo)
			throws ExcecaoStringInvalido {		
		super(nCodigo, elementoFluxo);
	}
	
	public MacroOperacaoComTipoLeituraID(String nCodigo, ElementoFluxo elementoFluxo, ParametroMacroOperacao parametro)
	throws ExcecaoStringInvalido {		
		super(nCodigo, elementoFluxo, parametro);
	}
	
	public MacroOperacaoComTipoLeituraID(String nCodigo, ElementoFluxo elementoFluxo, ParametroMacroOperacao parametro, int valor)
	throws ExcecaoStringInvalido {		
		super(nCodigo, elementoFluxo, parametro, valor);
	}

	public MacroOperacaoComTipoLeituraID(String nCodigo, ElementoFluxo elementoFluxo,
			String descricao) throws ExcecaoStringInvalido {
		super(nCodigo, elementoFluxo, descricao);
	}
	
	public MacroOperacaoComTipoLeituraID(String nCodigo, ElementoFluxo elementoFluxo,
			String descricao, int valor) throws ExcecaoStringInvalido {
		super(nCodigo, elementoFluxo, descricao, valor);
	}

	/**
	 * @return Returns the leituraIdScanner.
	 */
	public boolean isLeituraIdScanner() {
		// Fetches when ODIObjectState is negative so the flag is read only after the object is
		// loaded.
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		return leituraIdScanner;
	}

	/**
	 * @param newLeituraIdScanner The leituraIdScanner to set.
	 */
	public void setLeituraIdScanner(boolean newLeituraIdScanner) {
		// Marks the object dirty before the change so the new value is flushed.
		if ((ODIObjectState & 2) != 0)
			ObjectStore.dirty(this);
		this.leituraIdScanner = newLeituraIdScanner;
	}

	/*
	 * ODI_MODIFICATION: Begin ODI methods
	 */
	static ClassInfo myOdiClassInfoInstance = ClassInfo
			.get("com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacaoComTipoLeituraID");

	public void initializeContents(GenericObject c) {
		// Index 1 is resolved against this class's ClassInfo, so it does not collide with fluxo,
		// which is index 1 of MacroOperacao's ClassInfo.
		leituraIdScanner = c.getBooleanField(1, myOdiClassInfoInstance);
		super.initializeContents(c);
	}

	public void flushContents(GenericObject c) {
		c.setBooleanField(1, leituraIdScanner, myOdiClassInfoInstance);
		super.flushContents(c);
	}

	public void clearContents() {
		leituraIdScanner = false;
		super.clearContents();
	}

	/**
	 * Used by MacroOperacaoComTipoLeituraIDClassInfo.create; the flag stays unset here.
	 */
	public MacroOperacaoComTipoLeituraID(ClassInfo classInfo) {
		super(classInfo);
	}

}
