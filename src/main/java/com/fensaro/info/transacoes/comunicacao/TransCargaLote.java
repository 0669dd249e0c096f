/*
 * Transaction of type 44 recording a received lot number that must be positive. The setter
 * enforces this, and the public constructor passes through it.
 */
package com.fensaro.info.transacoes.comunicacao;

import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.tiposGerais.ExcecaoLojaInvalida;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.services.exceptions.ExcecaoLoteInvalido;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;

public class TransCargaLote extends Transacao {
    private int numeroLoteRecebido;

    public TransCargaLote(int numero, String pdv, Data data,
       int nLoteRecebido, String loja)
	throws ExcecaoLojaInvalida, ExcecaoStringInvalido,
	       ExcecaoDataInvalida, ExcecaoLoteInvalido
       {
       	// The lot check runs after the inherited constructor. A lot of 0 or less throws
       	// ExcecaoLoteInvalido, and no object is returned.
       	super(numero, pdv, data, loja);
       	setNumeroLoteRecebido(nLoteRecebido);
       	super.tipoTransacao = 44;
       }

    public int getNumeroLoteRecebido(){ return numeroLoteRecebido;}

    public void setNumeroLoteRecebido(int novoValor)
        throws ExcecaoLoteInvalido{
	if(novoValor <= 0) throw new ExcecaoLoteInvalido();
        numeroLoteRecebido = novoValor;
    }

    public void touchBrowsers(){
        super.touchBrowsers();
        getNumeroLoteRecebido();
    }

     /**
      * Leaves the lot number at 0, a value the setter itself rejects.
      */
     private TransCargaLote()
    {super(); super.tipoTransacao = 44;}
}
