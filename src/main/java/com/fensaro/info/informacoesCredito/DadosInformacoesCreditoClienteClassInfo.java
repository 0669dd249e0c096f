/*
 * Describes DadosInformacoesCreditoCliente to the com.odi store. The static list names its seven
 * persistent reference fields and their types, create builds a blank instance through the
 * ClassInfo constructor, and getClassDescriptor loads the class by name. The list's order fixes
 * the slot numbers 1 to 7 used in that class's initializeContents and flushContents.
 */
package com.fensaro.info.informacoesCredito;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class DadosInformacoesCreditoClienteClassInfo extends ClassInfo {
    private static Field[] fields = {
        Field.createClass("cpfCgc", "com.fensaro.info.identificacoes.DadoCodigoPessoa"),
        Field.createClass("habilitadoCompraFinanciada", "com.fensaro.info.tiposGerais.DadoBoolean"),
        Field.createClass("statusConta", "com.fensaro.info.tiposGerais.DadoString"),
        Field.createClass("limiteCredito", "com.fensaro.info.tiposGerais.DadoCSIBigDecimal"),
        Field.createClass("saldoDisponivel", "com.fensaro.info.tiposGerais.DadoCSIBigDecimal"),
        Field.createClass("creditoHaver", "com.fensaro.info.tiposGerais.DadoCSIBigDecimal"),
        Field.createClass("creditoJuros", "com.fensaro.info.tiposGerais.DadoCSIBigDecimal")
    };
    
    
    public IPersistent create() {
        return new DadosInformacoesCreditoCliente(this);
    }

    public Class getClassDescriptor() throws ClassNotFoundException {
        // Throws ClassNotFoundException if the class is renamed or moved without this string being
        // updated.
        return Class.forName("com.fensaro.info.informacoesCredito.DadosInformacoesCreditoCliente");
    }

    public Field[] getFields() {
        return fields;
    }
}
