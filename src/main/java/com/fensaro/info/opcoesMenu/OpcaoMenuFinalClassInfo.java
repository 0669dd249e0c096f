package com.fensaro.info.opcoesMenu;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

/**
 * This class serves to provide storeage space for static data that the ODI VM needs on a per-class basis.
 */
public final class OpcaoMenuFinalClassInfo extends ClassInfo {

    /**
     * Order of this array defines the persistent field numbers: the n-th entry (counting from 1)
     * is the index that OpcaoMenuFinal reads and writes in initializeContents and flushContents,
     * so entries may not be reordered or inserted in the middle.
     */
    private static Field[] fields = { Field.createString("icone"), Field.createClass("teclasAtalho", "com.fensaro.info.opcoesMenu.AtalhoOpcaoMenu"), Field.createString("programa"), Field.createBoolean("abrirNovaJanela"),
	    Field.createString("larguraJanela"), Field.createString("alturaJanela"), Field.createString("toolTip"), Field.createBoolean("manutencaoCadastro"), Field.createString("tipoCadastro") };

    /**
     * Create an instance of our associated ODI-managed class.
     */
    public IPersistent create() {
	// call the permanent constructor.
	return new OpcaoMenuFinal(this);
    }

    /**
     * Load the OpcaoMenuFinal class and establish its class descriptor.
     * 
     * @return The loaded class.
     */
    public Class getClassDescriptor() throws ClassNotFoundException {
	// The class name is given as text, so renaming or moving OpcaoMenuFinal must be mirrored here
	// and in the ClassInfo.get lookup of that class.
	return Class.forName("com.fensaro.info.opcoesMenu.OpcaoMenuFinal");
    }

    /**
     * Get the array of Field meta-objects which defines all of this class' fields.
     * 
     * @return A Field array.
     */
    public Field[] getFields() {
	return fields;
    }
}
