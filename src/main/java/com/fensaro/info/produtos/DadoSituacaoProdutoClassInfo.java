/*
 * Describes DadoSituacaoProduto to the com.odi store: three stored fields, one DadoString and two
 * DadoData, plus a factory and a reflective class lookup.
 */
package com.fensaro.info.produtos;

import com.odi.Field;
import com.odi.IPersistent;

/**
 * <!-- dados -->
 * @taglib <!-- CLASS(place for dado state) = DadoSituacaoProduto -->
 * @taglib <!-- ATTR dado_place=persistencia -->
 */
final public class DadoSituacaoProdutoClassInfo extends com.odi.ClassInfo
{
    private static Field[] fields = {
		com.odi.Field.createClass ("situacaoProduto", "com.fensaro.info.tiposGerais.DadoString"),
		com.odi.Field.createClass ("dataAtualizacao", "com.fensaro.info.tiposGerais.DadoData"),
		com.odi.Field.createClass ("dataEfetivacao", "com.fensaro.info.tiposGerais.DadoData")};
	
    public IPersistent create() {
		return new DadoSituacaoProduto(this);
    }
    
    public java.lang.Class getClassDescriptor() throws ClassNotFoundException {
		return java.lang.Class.forName("com.fensaro.info.produtos.DadoSituacaoProduto");
    }
    
    /**
     * Hands back the shared static array itself, not a copy, so edits by a caller reach every
     * later call.
     */
    public Field[] getFields() {
	return fields;
    }
}
