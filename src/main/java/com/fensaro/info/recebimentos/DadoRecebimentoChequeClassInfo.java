/*
 * Describes the stored layout of DadoRecebimentoCheque to the com.odi store: a fixed list of
 * seventeen field descriptors, a factory that builds an instance bound to this descriptor, and the
 * class to load by name. The entity's initializeContents and flushContents address these fields by
 * position, so this list and those methods must change together.
 */
package com.fensaro.info.recebimentos;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class DadoRecebimentoChequeClassInfo extends ClassInfo {

    /**
     * Position matters: entry k here is read and written as field number k+1 in
     * DadoRecebimentoCheque, so agencia is fifth here and is field 5 there. seqCheque, the last
     * entry, is the only int field and is handled with getIntField and setIntField.
     */
    static private Field fields[] =  {
            Field.createClass("fone","com.fensaro.info.tiposGerais.DadoString"),
            Field.createClass("numeroIdentidade","com.fensaro.info.tiposGerais.DadoString"),
            Field.createClass("numCheque","com.fensaro.info.tiposGerais.DadoString"),
            Field.createClass("conta","com.fensaro.info.tiposGerais.DadoString"),
            Field.createClass("agencia","com.fensaro.info.tiposGerais.DadoString"),
            Field.createClass("banco","com.fensaro.info.tiposGerais.DadoString"),
            Field.createClass("compensacao","com.fensaro.info.tiposGerais.DadoString"),
            Field.createClass("ddd","com.fensaro.info.tiposGerais.DadoString"),
            Field.createClass("confirmacaoTelefone","com.fensaro.info.tiposGerais.DadoBoolean"),
            Field.createClass("tipoCartao","com.fensaro.info.tiposGerais.DadoString"),
            Field.createClass("dataNascimentoCliente","com.fensaro.info.tiposGerais.DadoData"),
            Field.createClass("nomeCliente","com.fensaro.info.tiposGerais.DadoString"),
            Field.createClass("codigoCliente","com.fensaro.info.tiposGerais.DadoString"),
            Field.createClass("origemDocumento","com.fensaro.info.tiposGerais.DadoString"),
            Field.createClass("identificacaoPessoa","com.fensaro.info.identificacoes.DadoImpCodigoPessoa"),
            Field.createClass("autenticacao","com.fensaro.info.tiposGerais.DadoVetor"),
            Field.createInt("seqCheque")
    };

    public IPersistent create() {
        return new DadoRecebimentoCheque(this);
    }

    public Class getClassDescriptor() throws ClassNotFoundException {
        return Class.forName( "com.fensaro.info.recebimentos.DadoRecebimentoCheque");
    }

    public Field [] getFields() {
        return fields;
    }
}
