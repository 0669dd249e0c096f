/*
 * Tells the com.odi store which persistent fields ParamsTransPagamento has and how to make its
 * instances: getFields gives the field list in slot order, create builds an empty object through
 * its ClassInfo constructor, and getClassDescriptor loads the class by name.
 */
package com.fensaro.info.paramsCTF;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class ParamsTransPagamentoClassInfo extends ClassInfo{

	/**
	 * The order here fixes the slot numbers 1 to 19 used by ParamsTransPagamento's
	 * initializeContents and flushContents; types and names must match those fields.
	 */
	private static Field fields[] = {
		Field.createByte("tipoCpf_Cgc"), 
		Field.createString("cpf_cgc"), 
		Field.createClass("encargos", "com.fensaro.util.CSIBigDecimal"), 
		Field.createString("numeroTitulo"), 
		Field.createString("baixaForcada"), 
		Field.createString("idFiscal"), 
		Field.createClass("pagamentos", "com.fensaro.util.CSIHashMap"), 
		Field.createInt("quantFormasPagamento"),
		Field.createString("nomeCliente"), 
		Field.createString("acao"), 
		Field.createClass("creditoHaverUtilizado", "com.fensaro.util.CSIBigDecimal"), 
		Field.createClass("creditoJurosUtilizado", "com.fensaro.util.CSIBigDecimal"), 
		Field.createClass("creditoHaverGerado", "com.fensaro.util.CSIBigDecimal"), 
		Field.createClass("creditoJurosGerado", "com.fensaro.util.CSIBigDecimal"), 
		Field.createClass("descontoEncargos", "com.fensaro.util.CSIBigDecimal"),
		Field.createString("descricaoPagamento"),
		Field.createClass("encargosRestantesTitulo", "com.fensaro.util.CSIBigDecimal"),
		Field.createClass("saldoRestanteTitulo", "com.fensaro.util.CSIBigDecimal"),
		Field.createString("tipoOrigem")
    };

    /**
     * Returns an object whose fields are still unset; the store fills them through
     * initializeContents.
     */
    public IPersistent create()
    {
        return new ParamsTransPagamento(this);
    }

    public Class getClassDescriptor()
        throws ClassNotFoundException
    {
        return Class.forName("com.fensaro.info.paramsCTF.ParamsTransPagamento");
    }

    public Field[] getFields()
    {
        return fields;
    }
}
