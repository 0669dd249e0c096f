/*
 * Operation event with a fixed type code of 6, built from a code string; touch only delegates to
 * the parent.
 */
package com.fensaro.oper.av;

import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.Eventos;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;

public class OperacaoAV extends Eventos {

    public OperacaoAV(String nCodigo) throws ExcecaoStringInvalido {
        super(nCodigo);
    }

    public int getTipo() {
        return 6;
    }

    public void touch() {
        super.touch();
    }
}
