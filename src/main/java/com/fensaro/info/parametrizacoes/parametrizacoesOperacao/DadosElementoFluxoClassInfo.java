/*
 * Describes DadosElementoFluxo to the ObjectStore library: it lists the persistent fields, creates
 * instances and resolves the class by its name.
 */
package com.fensaro.info.parametrizacoes.parametrizacoesOperacao;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

/**
 * This class serves as a ObjectStore helper for the main class.
 */
public final class DadosElementoFluxoClassInfo extends ClassInfo
{

    /**
     * The order matches slots 1 to 5 used in DadosElementoFluxo's initializeContents and
     * flushContents: two strings first, then the three links.
     */
    private static Field[] fields = { Field.createString("codigo"), Field.createString("micOperacao"), Field.createClass("opcaoDefault", "com.fensaro.info.parametrizacoes.parametrizacoesOperacao.DadosElementoFluxo"), Field.createClass("alternativaUm", "com.fensaro.info.parametrizacoes.parametrizacoesOperacao.DadosElementoFluxo"), Field.createClass("alternativaDois", "com.fensaro.info.parametrizacoes.parametrizacoesOperacao.DadosElementoFluxo") };

    /*
     * @see com.odi.ClassInfo#create() 
     */
    public IPersistent create()
    {
        // Hands this descriptor to the ClassInfo constructor of the persistent class.
        return new com.fensaro.info.parametrizacoes.parametrizacoesOperacao.DadosElementoFluxo(this);
    }

    /*
     * @see com.odi.ClassInfo#getClassDescriptor()
     */
    public Class getClassDescriptor() throws ClassNotFoundException
    {
        return Class.forName("com.fensaro.info.parametrizacoes.parametrizacoesOperacao.DadosElementoFluxo");
    }

    /*
     * @see com.odi.ClassInfo#getFields()
     */
    public Field[] getFields()
    {
        return fields;
    }
}
