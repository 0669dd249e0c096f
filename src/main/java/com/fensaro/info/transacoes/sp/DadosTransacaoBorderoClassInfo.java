/*
 * Describes DadosTransacaoBordero's ten persistent fields to the ODI store and builds instances of
 * that class. The fields array's order sets the slot numbers 1 to 10 used by
 * DadosTransacaoBordero's initializeContents and flushContents. An entry added, removed or moved
 * here must be matched there.
 */
package com.fensaro.info.transacoes.sp;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class DadosTransacaoBorderoClassInfo extends com.odi.ClassInfo {
    /**
     * Each entry gives a field's name and Dado type as strings, which must agree with the
     * declarations in DadosTransacaoBordero.
     */
    static private Field[] fields = {
        /* 1 */
       	Field.createClass( "nomeLoja", "com.fensaro.info.tiposGerais.DadoString" ),
       	/* 2 */
       	Field.createClass( "formaPagamento", "com.fensaro.info.tiposGerais.DadoString" ),
       	/* 3 */
       	Field.createClass( "codigoBanco", "com.fensaro.info.tiposGerais.DadoString" ),
       	/* 4 */
       	Field.createClass( "codigoAgencia", "com.fensaro.info.tiposGerais.DadoString" ),
       	/* 5 */
       	Field.createClass( "numeroConta", "com.fensaro.info.tiposGerais.DadoString" ),
       	/* 6 */
       	Field.createClass( "dataDeposito", "com.fensaro.info.tiposGerais.DadoData" ),
       	/* 7 */
       	Field.createClass( "dp6", "com.fensaro.info.tiposGerais.DadoString" ),
       	/* 8 */
       	Field.createClass( "numeroBordero", "com.fensaro.info.tiposGerais.DadoLong" ),
       	/* 9 */
       	Field.createClass( "dataConfirmaBordero", "com.fensaro.info.tiposGerais.DadoData" ),
       	/* 10 */
       	Field.createClass( "valorTotalBordero", "com.fensaro.info.tiposGerais.DadoCSIBigDecimal" ),
    };  
    
    /**
     * Passes this descriptor to DadosTransacaoBordero's ClassInfo constructor, which hands it on
     * to the superclass.
     */
    public IPersistent create() {
        return new DadosTransacaoBordero( this );
    }
    
    public Class getClassDescriptor() throws ClassNotFoundException {
        return Class.forName( "com.fensaro.info.transacoes.sp.DadosTransacaoBordero" );
    }
    
    public Field[] getFields() {
        return fields;
    }
    
}
