package com.fensaro.info.kit;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

/*
 * Persistence schema description (ODI ClassInfo) for DadosItemKitNCM.
 */

public final class DadosItemKitNCMClassInfo extends ClassInfo {

    /*
     * The fields are static as once they are initialized they
     * are never changed; only a single instance of each
     * class descriptor is ever needed. 
     */
    private static Field[] fields = {

        /* the order of elements in the fields array
           matches the field indexes used in initializeContents
           and flushContents of DadosItemKitNCM.
         */

        Field.createClass("codigoKit",
                          "com.fensaro.info.tiposGerais.DadoLong"),
        Field.createClass("codigoNCM",
                          "com.fensaro.info.tiposGerais.DadoLong"),
        Field.createClass("descricaoKit",
                          "com.fensaro.info.tiposGerais.DadoString"),
        Field.createClass("valorReferencia",
                          "com.fensaro.info.tiposGerais.DadoCSIBigDecimal"),
        Field.createClass("aliquotaPIS",
                          "com.fensaro.info.tiposGerais.DadoCSIBigDecimal"),
        Field.createClass("cstPIS",
                          "com.fensaro.info.tiposGerais.DadoString"),
        Field.createClass("aliquotaCOFINS",
                          "com.fensaro.info.tiposGerais.DadoCSIBigDecimal"),
        Field.createClass("cstCOFINS",
                          "com.fensaro.info.tiposGerais.DadoString"),
        Field.createClass("codigoOrigemProduto",
                          "com.fensaro.info.tiposGerais.DadoString"),
        Field.createClass("codigoReceita",
                          "com.fensaro.info.tiposGerais.DadoLong"),
        Field.createClass("codigoPortaria",
                          "com.fensaro.info.tiposGerais.DadoLong"),
        Field.createClass("flagMensagemPortariaPPB",
                          "com.fensaro.info.tiposGerais.DadoString"),
        Field.createClass("flagMensagemCodigoPortaria",
                          "com.fensaro.info.tiposGerais.DadoString"),
        Field.createClass("mensagemCodigoPortaria",
                          "com.fensaro.info.tiposGerais.DadoString"),
        Field.createClass("mensagemPortariaPPB",
                          "com.fensaro.info.tiposGerais.DadoString")
    };

    /**
     * Builds an instance bound to this descriptor, through the constructor that takes a ClassInfo.
     */
    public IPersistent  create() {
        return new DadosItemKitNCM (this);
    }

    /**
     * The class is resolved by name at call time. The string must match the persistent class's
     * fully qualified name, or ClassNotFoundException is thrown.
     */
    public Class getClassDescriptor()
        throws ClassNotFoundException {
        return Class.forName("com.fensaro.info.kit.DadosItemKitNCM");
    }


    /**
     * Returns the shared static array itself, without a copy. Callers must not modify it, because
     * the field indexes in DadosItemKitNCM depend on its order.
     */
    public Field[] getFields() {
        return fields;
    }
}
