/*
 * A DadosConstante subtype with no persistent fields of its own, whose persistence hooks just
 * forward to the parent. resetAtualizaCampos walks the fields of the runtime class by reflection
 * and clears the change flag of each non-null Dado.
 */
package com.fensaro.info.constantes;

import com.fensaro.info.tiposGerais.Dado;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

import java.lang.reflect.Field;

public class DadosConstanteUnidadeQuantidadeProduto extends DadosConstante {
    public DadosConstanteUnidadeQuantidadeProduto() {
        super();
    }
    
    public void resetAtualizaCampos() {
        /**
         * varre os atributos declarados nesta classe e, para os que são do
         * tipo Dado e não nulos, reseta o atributo altera da classe Dado.
         */

        try {
            Field[] ultimoCampos = null;    
            Field[] ultimoCamposDado = null;    
            Field[] ultimoCamposNaoNulo = null;
            // Only fields declared directly in the runtime class are returned, so inherited codigo
            // and descricao are not visited. A thrown exception aborts the loop and is swallowed.
            Field[] campos = this.getClass().getDeclaredFields();
            for (int i = 0; i < campos.length; i++) {
                // The three guards compare against the same array, so each fetch happens once at
                // most: the first on the first pass, the others on the first Dado.
                if (campos != ultimoCampos) {
                    ObjectStore.fetch(campos);
                    ultimoCampos = campos;
                }
                if (campos[i].get(this) instanceof Dado) {
                    if (campos != ultimoCamposDado) {
                        ObjectStore.fetch(campos);
                        ultimoCamposDado = campos;
                    }
                    if (campos[i].get(this) != null) {
                        if (campos != ultimoCamposNaoNulo) {
                            ObjectStore.fetch(campos);
                            ultimoCamposNaoNulo = campos;
                        }
                        ((Dado) campos[i].get(this)).resetAltera();
                    }
                }
            }
        } catch (Exception e1) {
        }
    }
    
    static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.constantes.DadosConstanteUnidadeQuantidadeProduto");

/**
 * No fields are added here, so each hook only passes the GenericObject to DadosConstante.
 */
public void initializeContents(GenericObject go)
    {
        super.initializeContents(go);
    }

    public void flushContents(GenericObject go)
    {
        super.flushContents(go);
    }

public	void clearContents() {
    	super.clearContents();
}

public DadosConstanteUnidadeQuantidadeProduto(ClassInfo s)
{
    super(s);
 }

}
