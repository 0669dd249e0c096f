/*
 * Tells the persistence layer how a ResumoRecebimentos is stored: eleven named fields with their
 * stored kinds, a factory for an empty instance, and the runtime class found by name.
 */
package com.fensaro.info.consultas;

import com.odi.Field;

public final class ResumoRecebimentosClassInfo extends com.odi.ClassInfo {
	private static com.odi.Field[] fields;

	static {
		// The array is sized and filled in the static initializer, before any getFields call can
		// return it; its size of 11 covers every slot written, up to index 10.
		fields = new Field[11];
		fields[0] = Field.createString("formaRecebimento");
		fields[1] = Field.createClass("valorRecebimentos", "com.fensaro.util.CSIBigDecimal");
		fields[2] = Field.createInt("qtdeClientes");
		fields[3] = Field.createClass("totalAPrazo", "com.fensaro.util.CSIBigDecimal");
		fields[4] = Field.createClass("chaveTitulo","com.fensaro.info.cadastrosTitulosCreditos.ChaveTituloResumoRecebimento");
		fields[5] = Field.createLong("numeroBorderoAssociado");
		fields[6] = Field.createString("numeroContaCorrenteDepositoTitulo");
		fields[7] =  Field.createClass("valorBorderado","com.fensaro.util.CSIBigDecimal");
		fields[8] =  Field.createClass("detalhes","com.fensaro.info.consultas.ConjuntoDetalheResumoRecebimento");
			
		fields[9] = Field.createClass("valorBorderadoConfirmado", "com.fensaro.util.CSIBigDecimal");
		fields[10] = Field.createClass("valorReembolsado", "com.fensaro.util.CSIBigDecimal");
	};

	/*
	 ( com.odi.IPersistent com.odi.ClassInfo.create())
	 */
	public com.odi.IPersistent create() {
		return new ResumoRecebimentos(this);
	}

	/*
	 ( java.lang.Class com.odi.ClassInfo.getClassDescriptor())
	 */
	public Class getClassDescriptor()
			throws ClassNotFoundException {
		// The class is resolved by its fully qualified name on each call, so moving or renaming
		// ResumoRecebimentos raises ClassNotFoundException here.
		return Class.forName("com.fensaro.info.consultas.ResumoRecebimentos");
	}

	/*
	 (  com.odi.Field[] com.odi.ClassInfo.getFields())
	 */
	public com.odi.Field[] getFields() {
		// Returns the shared static array itself, not a copy.
		return fields;
	}
}
