/*
 * Describes Campanha to the com.odi persistence layer. getFields lists every persisted field by
 * name and type, create builds an instance through the Campanha constructor that takes a
 * ClassInfo, and getClassDescriptor loads the class by name. The same static array is returned on
 * every call.
 */
package com.fensaro.info.campanhas;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class CampanhaClassInfo extends ClassInfo {

    /**
     * Covers validity period and valid weekdays, start and end times, texts, CSIBigDecimal amounts
     * and quantities, short, int and char codes, two Collection interfaces, and three attribute
     * arrays holding boolean, long and Object values. Class-typed entries name their class by
     * fully qualified string, so renaming one of those classes means changing the string here.
     */
    private static Field[] fields = {
        Field.createClass("validade", "com.fensaro.info.datas.Periodo"),
        Field.createClass("diasValidos", "com.fensaro.info.datas.ConjuntoDiaDaSemana"),
        Field.createString("mensagemTela"),
        Field.createString("codigo"),
        Field.createString("descricao"),
        Field.createClass("fatorMultiplicidade", "com.fensaro.util.CSIBigDecimal"),
        Field.createBoolean("habilitacao"),
        Field.createClass("horaFim", "com.fensaro.info.datas.Hora"),
        Field.createClass("horaInicio", "com.fensaro.info.datas.Hora"),
        Field.createClass("linhasCupom", "com.fensaro.util.CSIVector"),
        Field.createClass("lojas", "com.fensaro.info.tiposGerais.ConjuntoString"),
        Field.createInterface("produto", "java.util.Collection"),
        Field.createInterface("mercadologico", "java.util.Collection"),
        Field.createClass("qtdeMinimaProdutos", "com.fensaro.util.CSIBigDecimal"),
        Field.createShort("requisitoParticipacao"),
        Field.createClass("percentualDesconto", "com.fensaro.util.CSIBigDecimal"),
        Field.createBooleanArray("atributosBoolean", 1),
        Field.createLongArray("atributosLong", 1),
        Field.createClassArray("atributosObject", "java.lang.Object", 1),
        Field.createInt("tipo"),
        Field.createShort("tipoPremio"),
        Field.createShort("criterio"),
        Field.createClass("valorMinimoCompra", "com.fensaro.util.CSIBigDecimal"),
        Field.createClass("desconto", "com.fensaro.util.CSIBigDecimal"),
        Field.createChar("tipoDesconto"),
        Field.createChar("tipoQtdeMinima"),
        Field.createString("descricaoCompacta"),
        Field.createInt("qtdeMaximaPremios"),
        Field.createClass("qtdeMaximaProdutos", "com.fensaro.util.CSIBigDecimal"),
        Field.createInt("tipoAcionamento"),
        Field.createBoolean("isObrigatoria")
    };

    public IPersistent create() {
        // Builds a plain Campanha, not a subclass; the subclasses have their own ClassInfo.
        return new Campanha(this); 
    }

    public Class getClassDescriptor() throws ClassNotFoundException {
        return Class.forName("com.fensaro.info.campanhas.Campanha"); 
    }
    
    public Field[] getFields() {
        return fields;
    }

}
