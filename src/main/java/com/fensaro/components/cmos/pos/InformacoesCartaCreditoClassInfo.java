/*
 * Describes how the com.odi object store lays out InformacoesCartaCredito: a fixed list of field
 * descriptors, a factory for empty instances and the Class they bind to.
 */
package com.fensaro.components.cmos.pos;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class InformacoesCartaCreditoClassInfo extends ClassInfo {

	/**
	 * The entity's initializeContents and flushContents address these fields by positions 1 to 13
	 * in this exact order, so adding, removing or reordering an entry needs the same change in
	 * both.
	 */
	private static Field[] fields = {
		      Field.createInt("ODITheHashCode"),
	          Field.createString("codigoADMCartaCredito"),
	          Field.createClass("CPFCNPJCartaCredito", "com.fensaro.info.identificacoes.CodigoPessoa"),
	          Field.createString("numeroGrupoCartaCredito"),
	          Field.createString("numeroCotaCartaCredito"),
	          Field.createString("nomeCliente"),
	          Field.createString("idCartaCredito"),
	          Field.createClass("valor", "com.fensaro.util.CSIBigDecimal"),
	          Field.createString("mensagemAlienacao"),
	          Field.createString("mensagemRetorno"),
	          Field.createString("codigoProdutoFinanceiro"),
	          Field.createString("codigoDocumento"),
	          Field.createString("nsuAutorizador")
	 };

    public IPersistent create() {
        // The ClassInfo constructor sets no fields, so the instance holds defaults until
        // initializeContents copies stored values in.
        return new InformacoesCartaCredito(this);
    }

    public Class getClassDescriptor() throws ClassNotFoundException {
        return Class.forName("com.fensaro.components.cmos.pos.InformacoesCartaCredito");
    }

    public Field[] getFields() {
       return fields;
    }
}
