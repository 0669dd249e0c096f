/*
 * Key that links a CodAutomacao product code to the key string of a related entity, and is kept
 * through the ObjectStore persistence layer. Private setters reject null during construction.
 * Every accessor calls ObjectStore.fetch when ODIObjectState is negative, and setters call
 * ObjectStore.dirty when bit 2 is set. The persistence methods map chaveProd and chaveEntidadeRel
 * to indexes 1 and 2, as declared in ChaveRelProdCodAutomacaoClassInfo.
 */
package com.fensaro.info.produtos;

import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

public class ChaveRelProdCodAutomacao extends Chave {
	private CodAutomacao chaveProd;
	private String chaveEntidadeRel;

	private static final long serialVersionUID = -2755950977284620409L;

	/**
	 * The automation code is validated before the entity key, so with both null its exception is
	 * the one raised.
	 */
	public ChaveRelProdCodAutomacao(CodAutomacao chaveProd, String chaveEntidadeRel) throws ExcecaoDadoInvalido {
		setChaveProd(chaveProd);
		setChaveEntidadeRel(chaveEntidadeRel);
	}



	/**
	 * Equal only to another ChaveRelProdCodAutomacao whose automation code and entity key both
	 * match. Null or any other type gives false.
	 */
	public boolean equals(Object o) {
		if (!(o instanceof ChaveRelProdCodAutomacao)) {
			return false;
		}
		ChaveRelProdCodAutomacao chaveComp = (ChaveRelProdCodAutomacao) o;

		if (chaveComp.getChaveProd().equals(getChaveProd()) && chaveComp.getChaveEntidadeRel().equals(getChaveEntidadeRel())) {
			return true;
		} else {
			return false;
		}
	}





	public String getChaveEntidadeRel() {
		if (this.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return chaveEntidadeRel;
	}



	public CodAutomacao getChaveProd() {
		if (this.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return chaveProd;
	}





	/**
	 * Null throws ExcecaoDadoInvalido, while an empty string is kept as given.
	 */
	private void setChaveEntidadeRel(String novoValor) throws ExcecaoDadoInvalido {
		if (this.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		if (novoValor == null) {
			throw new ExcecaoDadoInvalido("");
		} else {
			if ((this.ODIObjectState & 2) != 0) {
				ObjectStore.dirty(this);
			}
			chaveEntidadeRel = novoValor;
		}
	}

	private void setChaveProd(CodAutomacao novoValor) throws ExcecaoDadoInvalido {
		if (this.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		if (novoValor == null) {
			throw new ExcecaoDadoInvalido("");
		} else {
			if ((this.ODIObjectState & 2) != 0) {
				ObjectStore.dirty(this);
			}
			chaveProd = novoValor;
		}
	}


	/**
	 * Calls getCodigo on CodAutomacao directly, with no cast. For example, code 789 and key "L2"
	 * give "789,L2".
	 */
	public String toString() {
		StringBuffer textoFormatado = new StringBuffer();

		textoFormatado.append(getChaveProd().getCodigo());
		textoFormatado.append(",");
		textoFormatado.append(getChaveEntidadeRel());

		return textoFormatado.toString();
	}









	static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.produtos.ChaveRelProdCodAutomacao");

	/**
	 * Passes touch on to the automation code and reads the entity key so fetch runs for this
	 * object.
	 */
	public void touch() {
		getChaveProd().touch();
		getChaveEntidadeRel();
	}

	/**
	 * Index 1 must hold a CodAutomacao, or the cast throws ClassCastException. Index 2 holds the
	 * entity key.
	 */
	public void initializeContents(GenericObject object) {
		chaveProd = (CodAutomacao) object.getClassField(1,  myOdiClassInfoInstance);
		chaveEntidadeRel = object.getStringField(2,  myOdiClassInfoInstance);
		super.initializeContents(object);
	}

	public void flushContents(GenericObject object) {
		object.setClassField(1, chaveProd, myOdiClassInfoInstance);
		object.setStringField(2, chaveEntidadeRel, myOdiClassInfoInstance);
		super.flushContents(object);
	}

	public void clearContents() {
		chaveProd = null;
		chaveEntidadeRel = null;
		super.clearContents();
	}

	/**
	 * Used by ChaveRelProdCodAutomacaoClassInfo.create. The fields stay null until
	 * initializeContents runs.
	 */
	public ChaveRelProdCodAutomacao(ClassInfo anOdiClassInfo) {
		super(anOdiClassInfo);
	}

}
