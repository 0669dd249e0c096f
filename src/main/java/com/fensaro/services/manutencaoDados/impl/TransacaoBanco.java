/*
 * Holds the settings of one bank transaction: the bank, an integer transaction type and an
 * IntParametroBancoDados. There are two constructors, and overload resolution on the first
 * argument's static type decides whether it is stored in banco (IntBanco) or in bancoRelacional
 * (IntBancoGeral); the other field stays null. Only the type can be changed after construction.
 */
package com.fensaro.services.manutencaoDados.impl;

import com.fensaro.info.tiposGerais.IntParametroBancoDados;
import com.fensaro.services.dal.interfacesGenericas.IntBancoGeral;
import com.fensaro.services.dal.tipos.IntBanco;

class TransacaoBanco 
{
    private IntBanco banco;

    private IntBancoGeral bancoRelacional;

    /**
     * No range is checked here; whatever int the caller passes is kept.
     */
    private int tipoTransacao;

    private IntParametroBancoDados parametroBanco;

    TransacaoBanco(
            IntBanco banco,
            int tipoTransacao,
            IntParametroBancoDados parametroBanco )
    {
        setBanco( banco );
        setTipoTransacao ( tipoTransacao );
        setParametroBanco( parametroBanco );
    }

    IntBanco getBanco( ){
        return banco;
    }

    int getTipoTransacao( ){
        return tipoTransacao;
    }
    
    private void setBanco(
            IntBanco bancoTransacao )
    {
        this.banco = bancoTransacao;
    }

    void setTipoTransacao(
            int tipoTransacaoBanco )
    {
        this.tipoTransacao = tipoTransacaoBanco;
    }

    IntParametroBancoDados getParametroBanco( ){
        return parametroBanco;
    }

    private void setParametroBanco(
            IntParametroBancoDados parametro)
    {
        this.parametroBanco = parametro;
    }
    
    
    TransacaoBanco(
        IntBancoGeral banco,
        int tipoTransacao,
        IntParametroBancoDados parametroBanco )
    {
        setBanco( banco );
        setTipoTransacao ( tipoTransacao );
        setParametroBanco( parametroBanco );
    }

    
    private void setBanco(
            IntBancoGeral bancoTransacao )
    {
        this.bancoRelacional = bancoTransacao;
    }
    

    /**
     * Null for objects built with the IntBanco constructor, just as getBanco returns null for
     * objects built with the IntBancoGeral one.
     */
    IntBancoGeral getBancoRelacional( )
    {
        return bancoRelacional;
    }
}
