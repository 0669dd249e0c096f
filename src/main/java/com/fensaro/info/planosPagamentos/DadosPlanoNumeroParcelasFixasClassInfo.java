/*
 * Describes DadosPlanoNumeroParcelasFixas to the com.odi store: create() builds an empty instance
 * through its ClassInfo constructor, getClassDescriptor loads that class by name, and getFields
 * hands back one field list built once when this class loads.
 */
package com.fensaro.info.planosPagamentos;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class DadosPlanoNumeroParcelasFixasClassInfo extends ClassInfo {

    /**
     * Shared by all instances and filled only in the static block; getFields returns this same
     * array, not a copy.
     */
    private static Field[] fields;
    
    public DadosPlanoNumeroParcelasFixasClassInfo() {
    }

    public IPersistent create() {
        return new DadosPlanoNumeroParcelasFixas(this);
    }

    public Class getClassDescriptor()
        throws ClassNotFoundException {
        return Class.forName("com.fensaro.info.planosPagamentos.DadosPlanoNumeroParcelasFixas");
    }

    public Field[] getFields() {
        return fields;
    }

    static  {
        // Listed in the same order as slots 1 to 12 that DadosPlanoNumeroParcelasFixas passes to
        // getClassField and setClassField, so a field added or moved here must be matched there.
        fields = (new Field[] {
            Field.createClass("parcelas", "com.fensaro.info.tiposGerais.DadoVetor"), Field.createClass("prazos", "com.fensaro.info.tiposGerais.DadoVetor"), Field.createClass("Entrada", "com.fensaro.info.tiposGerais.DadoVetor"), Field.createClass("fator", "com.fensaro.info.tiposGerais.DadoCSIBigDecimal"), Field.createClass("vctoVariavel", "com.fensaro.info.tiposGerais.DadoBoolean"), Field.createClass("vctoFixo", "com.fensaro.info.tiposGerais.DadoVetor"), Field.createClass("vctoVariavelIOF", "com.fensaro.info.tiposGerais.DadoVetor"), Field.createClass("vctoVariavelDiasMin", "com.fensaro.info.tiposGerais.DadoLong"), Field.createClass("vctoVariavelDiasMax", "com.fensaro.info.tiposGerais.DadoLong"), Field.createClass("vctoVariavelDiasPadrao", "com.fensaro.info.tiposGerais.DadoLong"), Field.createClass("numeroCiclos", "com.fensaro.info.tiposGerais.DadoInt"), Field.createClass("modalidadeJuros", "com.fensaro.info.tiposGerais.DadoInt")
        });
    }
}
