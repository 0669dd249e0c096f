/*
 * Describes DadosRecebimento's stored layout to the com.odi runtime: ten typed fields in slot
 * order, the class resolved by name, and create returning null.
 */
package com.fensaro.info.recebimentos;

public final class DadosRecebimentoClassInfo extends com.odi.ClassInfo 
{
	/**
	 * Order here defines slot numbers 1 to 10 used by DadosRecebimento; inserting or reordering
	 * entries shifts every later slot.
	 */
	private static com.odi.Field[] fields = {
		com.odi.Field.createInt("ODITheHashCode"),
		com.odi.Field.createClass("valor", "com.fensaro.util.CSIBigDecimal"),
		com.odi.Field.createClass("autorizacaoRecebimento", "com.fensaro.info.tiposGerais.ConjuntoAutorizacao"),
		com.odi.Field.createInt("codigo"),
		com.odi.Field.createClass("data", "com.fensaro.info.datas.Data"),
		com.odi.Field.createBoolean("flagAcatado"),
		com.odi.Field.createLong("numeroBorderoAssociado"),
		com.odi.Field.createString("numeroContaCorrenteDepositoTitulo"),
		com.odi.Field.createClass("valorBorderado", "com.fensaro.util.CSIBigDecimal"),
		com.odi.Field.createClass("valorBorderadoConfirmado", "com.fensaro.util.CSIBigDecimal"),
	};

	public com.odi.IPersistent create() 
	{
		return null;
	}

	public java.lang.Class getClassDescriptor() throws java.lang.ClassNotFoundException 
	{
		return Class.forName("com.fensaro.info.recebimentos.DadosRecebimento");
	}

	public com.odi.Field[] getFields()
	{
		return fields;
	}
}
