/*
 * Describes the persistent Mercadologico class to the com.odi persistence layer: it creates
 * instances, names the class and lists the fields it stores.
 */
package com.fensaro.info.mercadologicos;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class MercadologicoClassInfo extends ClassInfo{
    public IPersistent create(){
        // A new instance is built by passing this descriptor to a Mercadologico constructor.
        return new Mercadologico(this);
    }

    public Class getClassDescriptor() throws ClassNotFoundException{
        // The class is loaded by its fully qualified name, so moving or renaming Mercadologico
        // means changing this string.
        return Class.forName("com.fensaro.info.mercadologicos.Mercadologico");
    }

    public Field[] getFields(){
        // Returns the shared static array itself rather than a copy, so a change to its elements
        // is seen by every caller.
        return fields;
    }

    /**
     * Lists three string fields followed by class-typed fields; each class field also gives the
     * fully qualified type it refers to, including self-references to Mercadologico for the
     * superior entry.
     */
    private static Field fields[] = {
        Field.createString("codMercadologico"),
        // chave . Mercadologico codigo.
        Field.createString("descricaoCompacta") // Mercadologico descricao.
    , Field.createString("descricaoCompleta") // Mercadologico descricao.
    , Field.createClass("mercadologicoSuperior", "com.fensaro.info.mercadologicos.Mercadologico"), Field.createClass("nivel", "com.fensaro.info.mercadologicos.NivelMercadologico"), // Referencia para Nivel.
        Field.createClass("categoriaFiscal", "com.fensaro.info.tributos.CategoriaFiscalFrenteLoja"), // Referencia para Caregoria Fiscal.
        Field.createClass("vendedores", "com.fensaro.info.usuarios.ConjuntoUsuario"), // Conjunto Vendedores.
        Field.createClass("visiveis", "com.fensaro.info.usuarios.ConjuntoFuncao"), // Conjunto Funcoes.
        Field.createClass("margemTeorica", "com.fensaro.util.CSIBigDecimal"), // Margem Teorica.
        Field.createClass("subMercadologicos", "com.fensaro.info.mercadologicos.ConjuntoMercadologico"), // Conjunto Mercadologicos.
        Field.createClass("comissoes", "com.fensaro.info.usuarios.ConjuntoMercadologicoComissao"), // Comissoes.
        Field.createClass("produtos", "com.fensaro.info.produtos.ConjuntoProduto"), // Relacao Produto.
        Field.createClass("campanhas", "com.fensaro.info.campanhas.ConjuntoCampanha"), // Ocorrencia de campanhas.
        Field.createClass("linkPlanoPagamento", "com.fensaro.info.planosPagamentos.ConjuntoAcessoPlanoPagamento") // Relacao PlanoPagamentos
    };
}
