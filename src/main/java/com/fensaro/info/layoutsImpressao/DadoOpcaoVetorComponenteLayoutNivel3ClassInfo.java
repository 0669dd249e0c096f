/*
 * Registers with the com.odi persistence layer a class that holds one int field and one String
 * field, builds its instances through the ClassInfo constructor and loads the class by name.
 */
package com.fensaro.info.layoutsImpressao;

public final class DadoOpcaoVetorComponenteLayoutNivel3ClassInfo extends com.odi.ClassInfo {
/**
 * Each entry's position in the array sets its slot number.
 */
static private com.odi.Field[] fields = {
	com.odi.Field.createInt("tipoComponenteNivel2"),
	com.odi.Field.createString("codigoComponenteNivel2"),
};

public com.odi.IPersistent create () {
	return new DadoOpcaoVetorComponenteLayoutNivel3(this);
}
public Class getClassDescriptor () throws ClassNotFoundException {
	return Class.forName("com.fensaro.info.layoutsImpressao.DadoOpcaoVetorComponenteLayoutNivel3");
}
public com.odi.Field[] getFields () {
	return fields;
}
}
