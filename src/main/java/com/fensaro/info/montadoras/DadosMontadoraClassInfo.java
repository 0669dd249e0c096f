/*
 * Lists DadosMontadora's nine persistent fields and their Dado types for the com.odi library, and
 * creates blank instances through DadosMontadora's ClassInfo constructor. getClassDescriptor names
 * the class by string.
 */
package com.fensaro.info.montadoras;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class DadosMontadoraClassInfo extends com.odi.ClassInfo {
    
    
    /**
     * The order of this array gives the 1-based indices used by the ODI_FIELD constants in
     * DadosMontadora; each entry names a declared field of DadosMontadora together with that
     * field's class.
     */
    private static com.odi.Field[] fields = {
        com.odi.Field.createClass( "codigo" , "com.fensaro.info.tiposGerais.DadoInt" ),
        com.odi.Field.createClass( "dadosPessoa" , "com.fensaro.info.identificacoes.DadoPessoa" ),
        com.odi.Field.createClass( "regiaoAtuacao" , "com.fensaro.info.tiposGerais.DadoString" ),
        com.odi.Field.createClass( "numISS" , "com.fensaro.info.tiposGerais.DadoString" ),
        com.odi.Field.createClass( "aliquotaISS" , "com.fensaro.info.tiposGerais.DadoCSIBigDecimal" ),
        com.odi.Field.createClass( "numINSS" , "com.fensaro.info.tiposGerais.DadoString" ),
        com.odi.Field.createClass( "dataRegistroINSS" , "com.fensaro.info.tiposGerais.DadoData" ),
        com.odi.Field.createClass( "quantidadeSalariosMinimos" , "com.fensaro.info.tiposGerais.DadoInt" ),
        com.odi.Field.createClass( "montadoraAtiva" , "com.fensaro.info.tiposGerais.DadoBoolean" )
    };
    
    
    
    public com.odi.IPersistent create() {
        return new DadosMontadora(this);
    }
    
    /**
     * Class.forName throws ClassNotFoundException if this string no longer matches the real
     * package and class name, for example after a rename.
     */
    public Class getClassDescriptor() throws ClassNotFoundException {
        return Class.forName("com.fensaro.info.montadoras.DadosMontadora");
    }
    
    public com.odi.Field[] getFields() {
        return fields;
    }
    
}
