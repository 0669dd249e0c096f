/*
 * Keeps two parallel lists, bank numbers and their TransacaoBanco objects, which
 * incluiTransacaoBanco always fills together, so the nth element of each iterator belongs to the
 * same pair.
 */
package com.fensaro.services.manutencaoDados.impl;

import java.util.Iterator;
import java.util.Vector;

class MapaTransacoes 
{
    private Vector bancos = new Vector();
    
    private Vector transacoesBanco = new Vector();

    Iterator getTransacoesBanco( ){
        return transacoesBanco.iterator( );
    }
    
    void incluiTransacaoBanco(
            int banco, 
            TransacaoBanco transacaoBanco 
        )
    {
        // The number is boxed because the raw Vector holds objects.
        bancos.add( new Integer( banco ) );
        transacoesBanco.add( transacaoBanco );
    }
    
    Iterator getBancos( ){
        return bancos.iterator( );
    }
}
