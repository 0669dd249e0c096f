/*
 * Tells ODI how to store Cliente objects. create() builds an empty instance through the
 * Cliente(ClassInfo) constructor, and Class.forName resolves the class from a literal name, so
 * renaming it breaks the lookup. The static block builds the seven-entry field list once, and
 * getFields() returns that same array each time.
 */
package com.fensaro.info.clientes;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

/**
 * @customizable
 */
public final class ClienteClassInfo extends ClassInfo {
	private static Field[] fields;

	public IPersistent create() {
		return new Cliente(this);
	}

	public Class getClassDescriptor()
		throws ClassNotFoundException {
		return Class.forName("com.fensaro.info.clientes.Cliente");
	}

	public Field[] getFields() {
		return fields;
	}

	static {
		// The array size must match the number of entries filled below. One more field without
		// resizing would throw ArrayIndexOutOfBoundsException when the class loads.
		fields = new Field[7];
		// Both pessoa and referencia point to the same Pessoa type. They are separate fields and
		// can hold different people.
		fields[0] = Field.createClass("pessoa", "com.fensaro.info.identificacoes.Pessoa");
		fields[1] = Field.createClass("valorLimiteCompra", "com.fensaro.util.CSIBigDecimal");
		fields[2] = Field.createClass("enderecoComercial", "com.fensaro.info.tiposGerais.Endereco");
		fields[3] = Field.createClass("numeroFax", "com.fensaro.info.tiposGerais.Telefone");
		fields[4] = Field.createClass("dataUltimaMovimentacao", "com.fensaro.info.datas.Data");
		fields[5] = Field.createClass("referencia", "com.fensaro.info.identificacoes.Pessoa");
		// codigoExterno is the only plain string field. Every other entry in the list is a
		// reference to a class.
		fields[6] = Field.createString("codigoExterno");
	}
}
