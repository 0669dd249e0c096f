/*
 * Key that identifies a product by product code, store code and serial number, and is kept through
 * the ObjectStore persistence layer. The public constructor passes each value through a private
 * setter that rejects null. Every getter and setter calls ObjectStore.fetch first whenever
 * ODIObjectState is negative, so the fetch happens before any field is used. initializeContents,
 * flushContents and clearContents copy the three fields to and from a GenericObject by index, in
 * the field order declared in ChaveProdutoSerialNumberClassInfo.
 */
package com.fensaro.info.produtos;

import com.fensaro.info.identificacoes.CodGeral;
import com.fensaro.info.identificacoes.Codigo;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

public class ChaveProdutoSerialNumber extends Chave {
	private CodGeral codProduto;
	private String codLoja;
	private String serialNumber;



	/**
	 * The setters run in this order, so when several arguments are null the exception comes from
	 * the product code first, then the store code, then the serial number.
	 */
	public ChaveProdutoSerialNumber(CodGeral codProduto, String codLoja, String serialNumber) throws ExcecaoDadoInvalido {
		setCodProduto(codProduto);
		setCodLoja(codLoja);
		setSerialNumber(serialNumber);
	}



	/**
	 * Only another ChaveProdutoSerialNumber can be equal, and null gives false. All three parts
	 * are read through the getters, so fetch runs when needed. Product code equality depends on
	 * CodGeral.equals.
	 */
	public boolean equals(Object o) {
		if (o instanceof ChaveProdutoSerialNumber) {
			ChaveProdutoSerialNumber chaveAx = (ChaveProdutoSerialNumber) o;
			if (chaveAx.getCodLoja().equals(getCodLoja()) && chaveAx.getSerialNumber().equals(getSerialNumber()) && chaveAx.getCodProduto().equals(getCodProduto())) {
				return true;
			} else {
				return false;
		}
		} else {
			return false;
		}
	}
public String getCodLoja() {
	if (this.ODIObjectState < 0) {
		ObjectStore.fetch(this);
	}
	return codLoja;
}



	public CodGeral getCodProduto() {
		if (this.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return codProduto;
	}




public String getSerialNumber() {
	if (this.ODIObjectState < 0) {
		ObjectStore.fetch(this);
	}
	return serialNumber;
}



		/**
		 * Only null is rejected, so an empty string is stored. When bit 2 of ODIObjectState is
		 * set, ObjectStore.dirty is called before the field changes.
		 */
		private void setCodLoja(String novoValor) throws ExcecaoDadoInvalido {
			if (this.ODIObjectState < 0) {
				ObjectStore.fetch(this);
			}
			if (novoValor == null) {
				throw new ExcecaoDadoInvalido("");
			} else {
				if ((this.ODIObjectState & 2) != 0) {
					ObjectStore.dirty(this);
				}
				codLoja = novoValor;
			}
		}



		private void setCodProduto(CodGeral novoValor) throws ExcecaoDadoInvalido {
			if (this.ODIObjectState < 0) {
				ObjectStore.fetch(this);
			}
			if (novoValor == null) {
				throw new ExcecaoDadoInvalido("");
			} else {
				if ((this.ODIObjectState & 2) != 0) {
					ObjectStore.dirty(this);
				}
				codProduto = novoValor;
			}
		}




	private void setSerialNumber(String novoValor) throws ExcecaoDadoInvalido {
		if (this.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		if (novoValor == null) {
			throw new ExcecaoDadoInvalido("");
		} else {
			if ((this.ODIObjectState & 2) != 0) {
				ObjectStore.dirty(this);
			}
			serialNumber = novoValor;
		}
	}


/**
 * Joins the store code, the product's code value and the serial number with commas. For example,
 * store "01", code 123 and serial "SN9" give "01,123,SN9". The product code must be a Codigo, or
 * the cast throws ClassCastException.
 */
public String toString() {
	StringBuffer textoFormatado = new StringBuffer();

	textoFormatado.append(getCodLoja());
	textoFormatado.append(",");
	textoFormatado.append(((Codigo) getCodProduto()).getCodigo());
	textoFormatado.append(",");
	textoFormatado.append(getSerialNumber());

	return textoFormatado.toString();
}





	/**
	 * Looked up once by fully qualified class name, then passed to every GenericObject field
	 * access below.
	 */
	static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.produtos.ChaveProdutoSerialNumber");

	/**
	 * Reads the two strings through their getters so fetch runs, and passes touch on to the
	 * product code.
	 */
	public void touch() {
		getCodLoja();
		getSerialNumber();
		getCodProduto().touch();
	}

	/**
	 * Indexes start at 1 and follow the array in ChaveProdutoSerialNumberClassInfo: 1 is
	 * codProduto, 2 is codLoja and 3 is serialNumber. Changing one side without the other mixes up
	 * the fields on reload. The fields are assigned directly, so there is no null check and no
	 * dirty mark here.
	 */
	public void initializeContents(GenericObject object) {
		codProduto = (CodGeral) object.getClassField(1,  myOdiClassInfoInstance);
		codLoja = object.getStringField(2,  myOdiClassInfoInstance);
		serialNumber = object.getStringField(3,  myOdiClassInfoInstance);
		super.initializeContents(object);
	}

	/**
	 * Writes the same indexes as initializeContents reads, then lets the superclass write its own
	 * state.
	 */
	public void flushContents(GenericObject object) {
		object.setClassField(1, codProduto, myOdiClassInfoInstance);
		object.setStringField(2, codLoja, myOdiClassInfoInstance);
		object.setStringField(3, serialNumber, myOdiClassInfoInstance);
		super.flushContents(object);
	}

	public void clearContents() {
		codProduto = null;
		codLoja = null;
		serialNumber = null;
		super.clearContents();
	}

	/**
	 * Called by ChaveProdutoSerialNumberClassInfo.create. It skips the setters, so the fields stay
	 * null until initializeContents fills them.
	 */
	public ChaveProdutoSerialNumber(ClassInfo anOdiClassInfo) {
		super(anOdiClassInfo);
	}


}
