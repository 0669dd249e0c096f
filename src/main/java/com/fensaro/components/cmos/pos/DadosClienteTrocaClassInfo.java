/*
 * Describes DadosClienteTroca to the com.odi persistence layer. It keeps a static array of the
 * fourteen persistent fields, each given by name and Dado type, and a factory that builds
 * instances through the ClassInfo constructor. It also returns the Class object for the persistent
 * type.
 */
package com.fensaro.components.cmos.pos;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class DadosClienteTrocaClassInfo extends ClassInfo{

	/* ====== ATRIBUTOS ODMG DA CLASSE ====== */
    private static Field fields[] = {
        Field.createClass("nomeCliente", "com.fensaro.info.tiposGerais.DadoString"),
        Field.createClass("cpfCnpjCliente", "com.fensaro.info.tiposGerais.DadoString"),
        Field.createClass("dataEmissao", "com.fensaro.info.tiposGerais.DadoData"),
        Field.createClass("valor", "com.fensaro.info.tiposGerais.DadoCSIBigDecimal"),
        Field.createClass("rg", "com.fensaro.info.tiposGerais.DadoString"),
        Field.createClass("orgao", "com.fensaro.info.tiposGerais.DadoString"),
        Field.createClass("dataNascimento", "com.fensaro.info.tiposGerais.DadoData"),
        Field.createClass("telefone", "com.fensaro.info.tiposGerais.DadoString"),
        Field.createClass("endereco", "com.fensaro.info.tiposGerais.DadoString"),
        Field.createClass("cep", "com.fensaro.info.tiposGerais.DadoString"),
        Field.createClass("cidade", "com.fensaro.info.tiposGerais.DadoString"),
        Field.createClass("estado", "com.fensaro.info.tiposGerais.DadoString"),
        Field.createClass("bairro", "com.fensaro.info.tiposGerais.DadoString"),
        Field.createClass("numero", "com.fensaro.info.tiposGerais.DadoString")
    };
    
    /**
     *  MÉTODO ODMG
     *  Cria um novo objeto para uso via ODMG
     */
    public IPersistent create(){
        // Passes this descriptor to the DadosClienteTroca(ClassInfo) constructor, which hands it
        // on to DadosGerais.
        return new DadosClienteTroca(this);
    }

    /**
     *  MÉTODO ODMG
     *  Retorna a classe descritora do objeto
     */

    public Class getClassDescriptor()
        throws ClassNotFoundException
    {
        // Loads the class by name, so a rename or move of DadosClienteTroca must update this
        // string, or the call throws ClassNotFoundException.
        return Class.forName("com.fensaro.components.cmos.pos.DadosClienteTroca");
    }


    public Field[] getFields()
    {
        // Returns the shared static array itself; its order must match the 0x1 to 0xe indices used
        // in DadosClienteTroca.
        return fields;
    }

}
