/*
 * Extends ParamsTransConvenio with codigoEvento, senha and tamanhoSenha, using the same
 * fetch-before-read and dirty-before-write pattern as ParamsTransCTF. Its persistence hooks handle
 * these three fields through their own ClassInfo with indices 1 to 3, then pass the object to the
 * superclass for the inherited fields.
 */
package com.fensaro.info.paramsCTF;

import com.fensaro.util.CSIBigDecimal;

public class ParamsTransAssociado extends ParamsTransConvenio {

	private static final long serialVersionUID = -6853786585670706822L;
	private String codigoEvento;
	private String senha;
	private int tamanhoSenha;
	static com.odi.ClassInfo myOdiClassInfoInstance;

	public ParamsTransAssociado(int numTrans, String oper, String numDoc,
			int codMoeda, CSIBigDecimal valor,
			ParametrosInternosCTF paramsCTF, String trilhaCartao,
			String vencCartao, String nomeCli, String ult4Dig, boolean solDig,
			CSIBigDecimal valorEncargos, String tipoOrigem, String senha,
			int tamSenha, String codEvento) {
		super(numTrans, oper, numDoc, codMoeda, valor, paramsCTF, trilhaCartao,
				vencCartao, nomeCli, ult4Dig, solDig, valorEncargos, tipoOrigem);
		this.senha = senha;
		// tamSenha is stored as given; nothing here checks it against the length of senha.
		tamanhoSenha = tamSenha;
		codigoEvento = codEvento;
	}

	public String getCodigoEvento() {
		if (ODIObjectState < 0)
			com.odi.ObjectStore.fetch(this);
		return codigoEvento;
	}

	public String getSenha() {
		if (ODIObjectState < 0)
			com.odi.ObjectStore.fetch(this);
		return senha;
	}

	public int getTamanhoSenha() {
		if (ODIObjectState < 0)
			com.odi.ObjectStore.fetch(this);
		return tamanhoSenha;
	}

	public void setCodigoEvento(String codEv) {
		// Calls ObjectStore.dirty before the write when the inherited state byte has the bit with
		// value 2 set; codigoEvento is the only field here with a setter.
		if ((ODIObjectState & 2) != 0)
			com.odi.ObjectStore.dirty(this);
		codigoEvento = codEv;
	}

	public void initializeContents(com.odi.GenericObject object) {
		com.odi.ClassInfo info = myOdiClassInfoInstance;
		// Indices 1 to 3 follow ParamsTransAssociadoClassInfo and are read through this class's
		// own ClassInfo, so they stay separate from the numbering that super.initializeContents
		// applies to the inherited fields.
		codigoEvento = object.getStringField(1, info);
		senha = object.getStringField(2, info);
		tamanhoSenha = object.getIntField(3, info);
		super.initializeContents(object);
	}

	public void flushContents(com.odi.GenericObject object) {
		com.odi.ClassInfo info = myOdiClassInfoInstance;
		object.setStringField(1, codigoEvento, info);
		object.setStringField(2, senha, info);
		object.setIntField(3, tamanhoSenha, info);
		super.flushContents(object);
	}

	public void clearContents() {
		codigoEvento = null;
		senha = null;
		tamanhoSenha = 0;
		super.clearContents();
	}

	static {
		myOdiClassInfoInstance = com.odi.ClassInfo
				.get("com.fensaro.info.paramsCTF.ParamsTransAssociado");
	}

	/**
	 * Called by ParamsTransAssociadoClassInfo.create.
	 */
	public ParamsTransAssociado(com.odi.ClassInfo info) {
		super(info);
	}
}
