/*
 * Describes DadosEstadoMacroOperacaoDesacoplado to the ObjectStore library: it lists its four
 * persistent reference fields, creates instances and resolves the class by name.
 */
package com.fensaro.info.parametrizacoes.parametrizacoesOperacao;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

/**
 * This class serves as a ObjectStore helper for the main class.
 */
public final class DadosEstadoMacroOperacaoDesacopladoClassInfo extends ClassInfo
{

    /**
     * The order matches slots 1 to 4 read and written by the persistent class, starting with
     * proximoEstado and ending with acessibilidadeEventos.
     */
    private static Field[] fields = { Field.createClass("proximoEstado", "com.fensaro.info.tiposGerais.DadoString"), Field.createClass("estadoAtual", "com.fensaro.info.tiposGerais.DadoString"), Field.createClass("precisaAutorizar", "com.fensaro.info.tiposGerais.DadoBoolean"), Field.createClass("acessibilidadeEventos", "com.fensaro.info.acessibilidade.DadoAcessibilidadeEventos") };

    /*
     * @see com.odi.ClassInfo#create() 
     */
    public IPersistent create()
    {
        // Hands this descriptor to the persistent class's ClassInfo constructor.
        return new com.fensaro.info.parametrizacoes.parametrizacoesOperacao.DadosEstadoMacroOperacaoDesacoplado(this);
    }

    /*
     * @see com.odi.ClassInfo#getClassDescriptor()
     */
    public Class getClassDescriptor() throws ClassNotFoundException
    {
        return Class.forName("com.fensaro.info.parametrizacoes.parametrizacoesOperacao.DadosEstadoMacroOperacaoDesacoplado");
    }

    /*
     * @see com.odi.ClassInfo#getFields()
     */
    public Field[] getFields()
    {
        return fields;
    }
}
