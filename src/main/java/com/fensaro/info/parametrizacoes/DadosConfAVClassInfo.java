/*
 * Describes DadosConfAV to the ObjectStore library. create builds an empty instance through the
 * DadosConfAV(ClassInfo) constructor, getClassDescriptor loads the class by its full name, and
 * getFields lists the persistent fields by name and type.
 */
package com.fensaro.info.parametrizacoes;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class DadosConfAVClassInfo extends ClassInfo
{

    public IPersistent create()
    {
        return new DadosConfAV(this);
    }

    public Class getClassDescriptor() throws ClassNotFoundException {
        return Class.forName("com.fensaro.info.parametrizacoes.DadosConfAV");
    }

    public Field[] getFields()
    {
        return fields;
    }

    /**
     * Entry order sets indexes 1 to 7 in DadosConfAV.initializeContents and flushContents, and
     * names are plain strings, so renaming or reordering a field there needs the same change here.
     */
    private static Field fields[] = {
      Field.createClass("valorLimiteVendaExpressa", "com.fensaro.info.tiposGerais.DadoCSIBigDecimal"),
      Field.createClass("valorLimitePendenteLiberacao", "com.fensaro.info.tiposGerais.DadoCSIBigDecimal"),
      Field.createClass("valorMinimoAcatamentoCheque", "com.fensaro.info.tiposGerais.DadoCSIBigDecimal"),
      Field.createClass("impressaoChequeHabilitada", "com.fensaro.info.tiposGerais.DadoBoolean"),
      Field.createClass("leitorChequeHabilitado", "com.fensaro.info.tiposGerais.DadoBoolean"),
      Field.createClass("acatamentoChequeHabilitado", "com.fensaro.info.tiposGerais.DadoBoolean"),
      Field.createClass("codigoDefaultVendedor", "com.fensaro.info.tiposGerais.DadoString")
    };
}
