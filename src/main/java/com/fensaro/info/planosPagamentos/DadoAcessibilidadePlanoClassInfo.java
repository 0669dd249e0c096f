/*
 * Tells ODI the name and the DadoBoolean or DadoVetor type of each of the eight persistent fields
 * of DadoAcessibilidadePlano, and creates its instances.
 */
package com.fensaro.info.planosPagamentos;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

/**
 * Informa ao ODI os campos persistentes do objeto <code>DadoAcessibilidadePlano</code>
 */
public final class DadoAcessibilidadePlanoClassInfo extends ClassInfo 
{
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
     * Uses the ClassInfo constructor, which ties the new object to this descriptor.
     */
    public IPersistent create() { return new DadoAcessibilidadePlano(this); }
    
    public Class getClassDescriptor() throws ClassNotFoundException { return Class.forName("com.fensaro.info.planosPagamentos.DadoAcessibilidadePlano"); }

    public Field[] getFields() { return fields; }
}
