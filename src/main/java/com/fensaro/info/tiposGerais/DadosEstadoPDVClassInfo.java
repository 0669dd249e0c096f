/*
 * Describes DadosEstadoPDV to ObjectStore. create builds instances through the ClassInfo
 * constructor, and getFields returns the three persisted DadoString fields.
 */
package com.fensaro.info.tiposGerais;

import com.odi.ClassInfo;

public final class DadosEstadoPDVClassInfo extends ClassInfo {
    public DadosEstadoPDVClassInfo() {
    }

    public com.odi.IPersistent create() {
        return new DadosEstadoPDV( this );
    }

    /**
     * The order in this list is the index order (1: estadoImpressora, 2: mascaraDisplay, 3:
     * mensagemDisplay) that DadosEstadoPDV uses in initializeContents and flushContents.
     */
    private static com.odi.Field[] fields = {
        com.odi.Field.createClass( "estadoImpressora",
            "com.fensaro.info.tiposGerais.DadoString" ),
        com.odi.Field.createClass( "mascaraDisplay",
            "com.fensaro.info.tiposGerais.DadoString" ),
        com.odi.Field.createClass( "mensagemDisplay",
            "com.fensaro.info.tiposGerais.DadoString" )
    };

    public com.odi.Field[] getFields() {
        return fields;
    }

    public java.lang.Class getClassDescriptor()
                throws java.lang.ClassNotFoundException {
        // The class is looked up by name, so a rename or move of DadosEstadoPDV must change this
        // string too.
        return java.lang.Class.forName(
            "com.fensaro.info.tiposGerais.DadosEstadoPDV");
    }

}
