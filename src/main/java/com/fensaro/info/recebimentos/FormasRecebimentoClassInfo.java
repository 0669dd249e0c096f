/*
 * Lists the sixteen persistent fields of FormasRecebimento for the ODI store: its code, text
 * descriptions, flags, the sangria limit, and linked sets of change options, currencies, payment
 * plans and macros. The fields use int, String, boolean, byte and object types, and their order
 * defines the slots the store uses. create returns null, so this descriptor builds no instances
 * itself, while getClassDescriptor resolves the described class by name.
 */
package com.fensaro.info.recebimentos;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class FormasRecebimentoClassInfo extends ClassInfo
{
    private static Field[] fields = { 
        Field.createInt("codigo"),
        Field.createString("descricao"),
        Field.createString("idForma"),
        Field.createBoolean("abreGaveta"),
        Field.createClass("limiteSangria", "com.fensaro.util.CSIBigDecimal"),
        Field.createBoolean("parcelavel"),
        Field.createBoolean("permiteDataVencimento"),
        Field.createBoolean("emitirComprovante"),
        Field.createClass("formasTroco", "com.fensaro.info.recebimentos.ConjuntoFormasTroco"),
        Field.createClass("moedasDisponiveis", "com.fensaro.info.moeda.ConjuntoMoeda"),
        Field.createClass("conjuntoPlanos", "com.fensaro.info.planosPagamentos.ConjuntoPlanoPagamento"),
        Field.createClass("linkPlanosAPrazo", "com.fensaro.info.planosPagamentos.ConjuntoPlanosAPrazo"),
        Field.createClass("linkPlanoAVista", "com.fensaro.info.planosPagamentos.ConjuntoPlanoAVista"),
        Field.createClass("macros", "com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ConjuntoMacroAssociadaAComponente"),
        Field.createBoolean("indGeraBordero"),
        Field.createByte("indTipoBordero"),
    };
    public IPersistent create()
    {
        return null;
    }
    public Class getClassDescriptor() throws ClassNotFoundException
    {
        return Class.forName("com.fensaro.info.recebimentos.FormasRecebimento");
    }
    public Field[] getFields()
    {
        return fields;
    }
}
