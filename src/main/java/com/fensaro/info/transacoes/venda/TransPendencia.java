/*
 * Records a pending sale as a TransCancPend with transaction type 16. It exposes the inherited
 * coupon number as the pending number and the inherited vendaCancPend key as the pending
 * transaction, and adds a recovered flag.
 */
package com.fensaro.info.transacoes.venda;

import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;

/**
 * Pendência
 */
public class TransPendencia extends TransCancPend {

    /**
     * A plain field that defaults to false; its accessors make no store calls.
     */
    private boolean recuperada;

    public TransPendencia(int numero,
            String pdv, Data dt, Chave chaveOp, EmissaoCupom emPendencia, String numChavePendencia)
            throws ExcecaoStringInvalido, ExcecaoDataInvalida,
            ExcecaoEmissaoCupomInvalido {
        // The superclass takes the coupon before the operator key, so emPendencia and chaveOp
        // change places relative to this constructor's parameters.
        super(numero, pdv, dt, emPendencia, chaveOp, numChavePendencia);
        tipoTransacao = 16;
    }

    public int getNumPendencia() {
        return getNumeroCupom();
    }

    public boolean getRecuperada() {
        return recuperada;
    }

    public Chave getTransacaoPendente() {
        return getVendaCancPend();
    }

    public void setRecuperada(boolean nova) {
        recuperada = nova;
    }

    public void setTransacaoPendente(Chave nova) {
        setVendaCancPend(nova);
    }

    private TransPendencia() {
        super();
        tipoTransacao = 16;
    }
}
