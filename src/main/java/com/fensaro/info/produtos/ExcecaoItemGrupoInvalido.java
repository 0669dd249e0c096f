/*
 * Local exception for an invalid group item; the no-arg form uses code PR26.
 */
package com.fensaro.info.produtos;

import com.fensaro.services.exceptions.ExcecaoLocal;

public class ExcecaoItemGrupoInvalido extends ExcecaoLocal {

    public ExcecaoItemGrupoInvalido() {
        super("PR26");
    }
    public ExcecaoItemGrupoInvalido(String codigo){
        super(codigo);
    }
}
