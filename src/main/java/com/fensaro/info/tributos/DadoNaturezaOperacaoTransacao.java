package com.fensaro.info.tributos;

import com.fensaro.info.tiposGerais.Dado;

/**
 * Classe que encapsula o dado de uma natureza da operação num contexto
 * transacional.
 *
 */
public class DadoNaturezaOperacaoTransacao extends Dado {
    /**
     * Guarda o dado valor da natureza da operação transacional
     */
    private NaturezaOperacaoTransacao naturezaOperacaoTransacao;

    /**
     * Devolve o valor do dado encapsulado.
     * 
     * @return NaturezaOperacaoTransacao
     */
    public NaturezaOperacaoTransacao getValor() {
        // Null until setValor is called.
        return naturezaOperacaoTransacao;
    }

    /**
     * Modifica o valor do dado encapsulado.
     * 
     * @param novoValor
     *            Novo valor do dado encapsulado.
     */
    public void setValor(NaturezaOperacaoTransacao novoValor) {
        naturezaOperacaoTransacao = novoValor;
        // Marks the item as changed on every call, whatever the new value is, including null.
        setAltera(true);
    }
}
