/*
 * Transaction of type 46 holding the key of a received screen. setChaveTelaRecebida rejects null
 * with ExcecaoTelaInvalido, and the public constructor goes through it, so an instance built that
 * way always has a key.
 */
package com.fensaro.info.transacoes.comunicacao;

import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ExcecaoLojaInvalida;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.services.exceptions.ExcecaoTelaInvalido;

public class TransCargaTela extends Transacao {
    private Chave chaveTelaRecebida;

    public TransCargaTela(int numero, String pdv, Data data,
       Chave nTeleRecebido, String loja)
	throws ExcecaoLojaInvalida, ExcecaoStringInvalido,
	       ExcecaoDataInvalida, ExcecaoTelaInvalido
       {
       	super(numero, pdv, data, loja);
       	setChaveTelaRecebida(nTeleRecebido);
       	super.tipoTransacao = 46;
       }

    public Chave getChaveTelaRecebida(){ return chaveTelaRecebida;}

    public void setChaveTelaRecebida(Chave novoValor)
        throws ExcecaoTelaInvalido{
	if(novoValor == null) throw new ExcecaoTelaInvalido();
        chaveTelaRecebida = novoValor;
    }

     /**
      * Leaves the key null, a value the setter would not accept.
      */
     private TransCargaTela()
    {super(); super.tipoTransacao = 46;}
}
