/*
 * Describes DadosEventos to the ObjectStore library: it lists its three persistent fields, creates
 * instances and resolves the class by name.
 */
package com.fensaro.info.parametrizacoes.parametrizacoesOperacao;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

/**
 * This class serves as a ObjectStore helper for the main class.
 */
public final class DadosEventosClassInfo extends ClassInfo
{

    /**
     * The order matches slots 1 to 3 used by DadosEventos: codigo, tipo, then
     * parametroMacroOperacao.
     */
    private static Field[] fields = { Field.createClass("codigo", "com.fensaro.info.tiposGerais.DadoString"), Field.createClass("tipo", "com.fensaro.info.tiposGerais.DadoInt"), Field.createClass("parametroMacroOperacao", "com.fensaro.info.parametrizacoes.parametrizacoesOperacao.DadosParametroMacroOperacao") };

    /*
     * @see com.odi.ClassInfo#create() 
     */
    public IPersistent create()
    {
        // Hands this descriptor to the DadosEventos ClassInfo constructor.
        return new com.fensaro.info.parametrizacoes.parametrizacoesOperacao.DadosEventos(this);
    }

    /*
     * @see com.odi.ClassInfo#getClassDescriptor()
     */
    public Class getClassDescriptor() throws ClassNotFoundException
    {
        return Class.forName("com.fensaro.info.parametrizacoes.parametrizacoesOperacao.DadosEventos");
    }

    /*
     * @see com.odi.ClassInfo#getFields()
     */
    public Field[] getFields()
    {
        return fields;
    }
}
