/*
 * Key for one element of a composite product, built from the composite's code, the element's code
 * and a store code, and kept through the ObjectStore persistence layer. Each private setter throws
 * ExcecaoDadoInvalido with its own message code on null. Getters and setters call
 * ObjectStore.fetch while ODIObjectState is negative. The persistence methods map codigoElemento,
 * codigoProdComposto and codLoja to indexes 1 to 3. That order differs from the constructor's
 * parameter order and must match ChaveRelProdCompostoClassInfo.
 */
package com.fensaro.info.produtos;

import com.fensaro.info.identificacoes.CodGeral;
import com.fensaro.info.identificacoes.Codigo;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

public class ChaveRelProdComposto extends Chave {
	private CodGeral codigoElemento;
	private CodGeral codigoProdComposto;
	private String codLoja;

	/**
	 * Leaves all three fields null, and only code inside this class can call it.
	 */
	private ChaveRelProdComposto() {
		super();
	}

	/**
	 * The composite code comes first and the element code second. Swapping them builds a different
	 * key, because equals compares each position separately.
	 */
	public ChaveRelProdComposto(CodGeral codigoProdComposto, CodGeral codigoElemento, String codLoja) throws ExcecaoDadoInvalido {
		super();

		setCodigoProdComposto(codigoProdComposto);
		setCodigoElemento(codigoElemento);
		setCodLoja(codLoja);
	}


	/**
	 * All three parts must match position by position, so a key with its composite and element
	 * codes swapped is not equal.
	 */
	public boolean equals(Object o) {
		if (!(o instanceof ChaveRelProdComposto)) {
			return false;
		}
		ChaveRelProdComposto outraChave = (ChaveRelProdComposto)o;

		if (outraChave.getCodigoProdComposto().equals(getCodigoProdComposto()) &&
			outraChave.getCodigoElemento().equals(getCodigoElemento())         &&
			outraChave.getCodLoja().equals(getCodLoja())) {
				return true;
		} else {
			return false;
		}
	}


	public CodGeral getCodigoElemento() {
		if (this.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return codigoElemento;
	}


	public CodGeral getCodigoProdComposto() {
		if (this.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return codigoProdComposto;
	}

	public String getCodLoja() {
		if (this.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return codLoja;
	}

	/**
	 * Null throws with CREPC002, while the composite-code and store-code setters use CREPC001 and
	 * CREPC003. The message therefore shows which part was missing.
	 */
	private void setCodigoElemento(CodGeral newCodigoElemento) throws ExcecaoDadoInvalido {
		if (this.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		if (newCodigoElemento == null) {
			throw new ExcecaoDadoInvalido("CREPC002");
		}
		else {
			if ((this.ODIObjectState & 2) != 0) {
				ObjectStore.dirty(this);
			}
			codigoElemento = newCodigoElemento;
		}
	}

	private void setCodigoProdComposto(CodGeral newCodigoProdComposto) throws ExcecaoDadoInvalido {
		if (this.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		if (newCodigoProdComposto == null) {
			throw new ExcecaoDadoInvalido("CREPC001");
		} else {
			if ((this.ODIObjectState & 2) != 0) {
				ObjectStore.dirty(this);
			}
			codigoProdComposto = newCodigoProdComposto;
		}
	}


	private void setCodLoja(String newCodLoja) throws ExcecaoDadoInvalido {
		if (this.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		if (newCodLoja == null) {
			throw new ExcecaoDadoInvalido("CREPC003");
		} else {
			if ((this.ODIObjectState & 2) != 0) {
				ObjectStore.dirty(this);
			}
			codLoja = newCodLoja;
		}
	}

	/**
	 * Uses Codigo.toString for both codes rather than getCodigo, so the text follows that method's
	 * format. Both codes must be Codigo instances, and the store code goes last.
	 */
	public String toString() {
		StringBuffer textoFormatado = new StringBuffer();

		textoFormatado.append(((Codigo)getCodigoProdComposto()).toString());
		textoFormatado.append(",");
		textoFormatado.append(((Codigo)getCodigoElemento()).toString());
		textoFormatado.append(",");
		textoFormatado.append(getCodLoja());
		return textoFormatado.toString();
	}





	static ClassInfo myOdiClassInfoInstance = ClassInfo
			.get("com.fensaro.info.produtos.ChaveRelProdComposto");

	/**
	 * Instead of passing touch on, it reads each code's value and check digit through Codigo,
	 * which loads both codes and requires them to be Codigo instances.
	 */
	public void touch() {
		((Codigo)getCodigoProdComposto()).getCodigo();
		((Codigo)getCodigoProdComposto()).getDigitoVerificador();
		((Codigo)getCodigoElemento()).getCodigo();
		((Codigo)getCodigoElemento()).getDigitoVerificador();
		getCodLoja();
	}

	/**
	 * Index 1 is codigoElemento and index 2 is codigoProdComposto, the reverse of the constructor
	 * order. Changing this without changing the ClassInfo array swaps the two codes on reload.
	 */
	public void initializeContents(GenericObject object) {
		codigoElemento = (CodGeral) object.getClassField(1, myOdiClassInfoInstance);
		codigoProdComposto = (CodGeral) object.getClassField(2,
				myOdiClassInfoInstance);
		codLoja = object.getStringField(3, myOdiClassInfoInstance);
		super.initializeContents(object);
	}

	/**
	 * Writes the same three indexes as initializeContents reads, then passes on to the superclass.
	 */
	public void flushContents(GenericObject object) {
		object.setClassField(1, codigoElemento, myOdiClassInfoInstance);
		object.setClassField(2, codigoProdComposto, myOdiClassInfoInstance);
		object.setStringField(3, codLoja, myOdiClassInfoInstance);
		super.flushContents(object);
	}

	public void clearContents() {
		codigoElemento = null;
		codigoProdComposto = null;
		codLoja = null;
		super.clearContents();
	}

	/**
	 * Factory constructor for ChaveRelProdCompostoClassInfo.create. It skips the setters, so no
	 * null check applies.
	 */
	public ChaveRelProdComposto(ClassInfo anOdiClassInfo) {
		super(anOdiClassInfo);
	}

}
