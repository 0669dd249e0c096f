/*
 * Receipt form for TEF cancellation, identified by type 7. Its data comes from an empty
 * DadosFormaCancTEF that the parent's getDadosComuns fills in. Persistence hooks are left to
 * FormasRecebimento. FormaCancTEFClassInfo builds instances through the ClassInfo constructor, for
 * the persistence layer to populate.
 */
package com.fensaro.info.recebimentos;

import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.odi.ClassInfo;
import com.odi.GenericObject;

public class FormaCancTEF extends FormasRecebimento {
	/**
	 * ClassInfo looked up by this class's full name, and read again by the persistence hooks
	 * below.
	 */
	static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.recebimentos.FormaCancTEF");

	public FormaCancTEF(int cod, String descr, String idForma) throws ExcecaoDescricaoInvalida, ExcecaoStringInvalido {
		super(cod, descr, idForma);
	}

	/**
	 * Rebuilds a copy from the code, description and id; if the constructor throws on these
	 * values, the backup is null.
	 */
	public FormasRecebimento backup(){
		try {
			return new FormaCancTEF( this.getCodigo(), this.getDescricao(), this.getIdForma());
		} catch (Exception e) {
			return null;
		}
	}

	@Override
	public DadosGerais getDados(){

		DadosFormaCancTEF dados = new DadosFormaCancTEF();
		return this.getDadosComuns(dados);
	}


	@Override
	public int getTipo(){
		// tipo da forma de cancelamento TEF
		return 7;
	}



	@Override
	public void initializeContents(GenericObject paramHollow) {
	    ClassInfo myOdiClassInfoInstance = FormaCancTEF.myOdiClassInfoInstance;
	    super.initializeContents(paramHollow);
	}

	@Override
	public void flushContents(GenericObject paramFault) {
	    ClassInfo myOdiClassInfoInstance = FormaCancTEF.myOdiClassInfoInstance;
	    super.flushContents(paramFault);
	}

	@Override
	public void clearContents() {
	    super.clearContents();
	}

	/**
	 * Used by FormaCancTEFClassInfo.create() to make an instance whose contents the persistence
	 * layer fills later.
	 */
	public FormaCancTEF(com.odi.ClassInfo myInfo) {
	    super(myInfo);
	}
}
