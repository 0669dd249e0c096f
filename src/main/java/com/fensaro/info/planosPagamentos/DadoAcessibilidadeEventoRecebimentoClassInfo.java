/*
 * Describes to ODI the eight persistent fields of DadoAcessibilidadeEventoRecebimento, four
 * DadoBoolean flags followed by four DadoVetor lists in a fixed order, and builds its instances.
 */
package com.fensaro.info.planosPagamentos;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

/**
 * Informa ao ODI os campos persistentes do objeto <code>DadoAcessibilidadeEventoRecebimento</code>
 */
public final class DadoAcessibilidadeEventoRecebimentoClassInfo extends ClassInfo 
{
    /**
     * Array order fixes each field's persistent position, so reordering entries changes which
     * stored slot each name maps to.
     */
    private static Field fields[] = new Field[] {
	Field.createClass("todosProdutos", "com.fensaro.info.tiposGerais.DadoBoolean"),
	Field.createClass("todosMercadologicos", "com.fensaro.info.tiposGerais.DadoBoolean"),
	Field.createClass("todasFuncoes", "com.fensaro.info.tiposGerais.DadoBoolean"),
	Field.createClass("todosUsuarios", "com.fensaro.info.tiposGerais.DadoBoolean"),
	Field.createClass("funcoes", "com.fensaro.info.tiposGerais.DadoVetor"),
	Field.createClass("mercadologicos", "com.fensaro.info.tiposGerais.DadoVetor"),
	Field.createClass("produtos", "com.fensaro.info.tiposGerais.DadoVetor"),
	Field.createClass("usuarios", "com.fensaro.info.tiposGerais.DadoVetor"),
    };

    /**
     * Creates the instance through its constructor that takes this ClassInfo.
     */
    public IPersistent create() { return new DadoAcessibilidadeEventoRecebimento(this); }
    
    public Class getClassDescriptor() throws ClassNotFoundException { return Class.forName("com.fensaro.info.planosPagamentos.DadoAcessibilidadeEventoRecebimento"); }

    public Field[] getFields() { return fields; }
}
