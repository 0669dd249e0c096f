/*
 * Describes ResumoConsistencia's persistent layout to the ObjectStore library and creates its
 * instances. The thirteen fields listed are only those declared by ResumoConsistencia; loja and
 * vigencia are described by ResumoClassInfo.
 */
package com.fensaro.info.consultas;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class ResumoConsistenciaClassInfo extends ClassInfo {

    /**
     * Entry order sets each field's position, as Resumo reads loja and vigencia by position in
     * ResumoClassInfo, so reordering entries changes the layout.
     */
    private static Field[] fields = {
                                        Field.createBoolean("consistido"),
                                        Field.createString("componente"),
                                        Field.createString("tipoComponente"),
                                        Field.createString("situacao"),
                                        Field.createInt("nsuUltimaTransacao"),
                                        Field.createClass("nsuNaoEnviados","com.fensaro.info.tiposGerais.ConjuntoString"),
                                        Field.createClass("nsuCancelados","com.fensaro.info.tiposGerais.ConjuntoString"),
                                        Field.createClass("totalEntOp","com.fensaro.info.consultas.ConjuntoTotalEntradaOperador"),
                                        Field.createClass("totalFx","com.fensaro.info.consultas.ConjuntoTotalFx"),
                                        Field.createClass("totalFz","com.fensaro.info.consultas.TotalFz"),
                                        Field.createClass("totalSangria","com.fensaro.info.consultas.ConjuntoTotalSangriaRessuprimento"),
                                        Field.createClass("totalVenda","com.fensaro.info.consultas.ConjuntoTotalVenda"),
                                        Field.createClass("totalPagamento","com.fensaro.info.consultas.ConjuntoTotalPagamento")
                                    };

    public IPersistent create() {
        // Uses the ClassInfo constructor, which leaves the fields empty until initializeContents
        // fills them from the stored object.
        return new ResumoConsistencia(this);
    }

    public Class getClassDescriptor() throws ClassNotFoundException {
        // The class is resolved by its name, so renaming or moving ResumoConsistencia makes this
        // throw ClassNotFoundException.
        return Class.forName("com.fensaro.info.consultas.ResumoConsistencia");
    }

    public Field[] getFields() {
        return fields;
    }

}
