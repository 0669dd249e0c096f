package com.fensaro.info.tributos;

import com.fensaro.info.tiposGerais.Dado;
import com.fensaro.info.tiposGerais.DadoString;

/**
 * Encapsula os dados gerais de um local fiscal num contexto transacional. Os
 * atributos encapsulado são a descrição e o local.
 */
public class DadoLocalFiscalTransacao extends Dado {
    /**
     * Guarda o local fiscal transacional
     */
    private DadoString local;

    /**
     * Guarda a descrição do local fiscal transacional
     */
    private DadoString descricao;

    /**
     * Devolve a descrição do local fiscal.
     */
    public DadoString getDescricao() {
        // Null until setDescricao is called.
        return descricao;
    }

    /**
     * Devolve o local fiscal transacional
     * 
     * @return DadoString
     */
    public DadoString getLocal() {
        return local;
    }

    /**
     * Modifica a descrição do local fiscal
     * 
     * @param novoValor
     *            Novo valor da descrição local fiscal
     */
    public void setDescricao(DadoString novoValor) {
        descricao = novoValor;
        // Marks the item as changed; set even if the value is unchanged or null.
        setAltera(true);
    }

    /**
     * Modifica o local fiscal
     * 
     * @param novoValor
     *            Novo valor do local fiscal
     */
    public void setLocal(DadoString novoValor) {
        local = novoValor;
        // Same change flag as setDescricao, raised on every call.
        setAltera(true);
    }
}
