/*
 * Key that links a product code to the key string of a related entity, and is kept through the
 * ObjectStore persistence layer. The constructor goes through private setters that throw
 * ExcecaoDadoInvalido on null. Getters and setters call ObjectStore.fetch while ODIObjectState is
 * negative, and setters call ObjectStore.dirty when bit 2 is set. initializeContents,
 * flushContents and clearContents copy the two fields to and from a GenericObject in the index
 * order from ChaveRelProdClassInfo.
 */
package com.fensaro.info.produtos;

import com.fensaro.info.identificacoes.CodGeral;
import com.fensaro.info.identificacoes.Codigo;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

public class ChaveRelProd extends Chave {
	private CodGeral chaveProd;
	private String chaveEntidadeRel;

	private static final long serialVersionUID = 2732569245920563953L;

	/**
	 * The product code is checked before the entity key, so if both are null the product code's
	 * exception is the one thrown.
	 */
	public ChaveRelProd(CodGeral chaveProd, String chaveEntidadeRel) throws ExcecaoDadoInvalido {
		setChaveProd(chaveProd);
		setChaveEntidadeRel(chaveEntidadeRel);
	}



	/**
	 * Both fields must match, and each is read through its getter. Any object that is not a
	 * ChaveRelProd, including null, gives false.
	 */
	public boolean equals(Object o) {
		if (!(o instanceof ChaveRelProd)) {
			return false;
		}
		ChaveRelProd chaveComp = (ChaveRelProd) o;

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



	public CodGeral getChaveProd() {
		if (this.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return chaveProd;
	}





	/**
	 * Only null throws; an empty string is accepted.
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

	private void setChaveProd(CodGeral novoValor) throws ExcecaoDadoInvalido {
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
	 * Writes the product code value, a comma, then the entity key. For example, code 45 and key
	 * "X7" give "45,X7". The product code must be a Codigo for the cast to succeed.
	 */
	public String toString() {
		StringBuffer textoFormatado = new StringBuffer();

		textoFormatado.append(((Codigo)getChaveProd()).getCodigo());
		textoFormatado.append(",");
		textoFormatado.append(getChaveEntidadeRel());

		return textoFormatado.toString();
	}









	static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.produtos.ChaveRelProd");

	/**
	 * Passes touch on to the product code and reads the entity key through its getter so fetch
	 * runs.
	 */
	public void touch() {
		getChaveProd().touch();
		getChaveEntidadeRel();
	}

	/**
	 * Index 1 is chaveProd and index 2 is chaveEntidadeRel, matching f[0] and f[1] in
	 * ChaveRelProdClassInfo. Direct assignment bypasses the setters' null check.
	 */
	public void initializeContents(GenericObject object) {
		chaveProd = (CodGeral) object.getClassField(1,  myOdiClassInfoInstance);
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
	 * Factory constructor for ChaveRelProdClassInfo.create. Both fields stay null until
	 * initializeContents runs.
	 */
	public ChaveRelProd(ClassInfo anOdiClassInfo) {
		super(anOdiClassInfo);
	}

}
