/*
 * Records a transaction that cancels a fiscal note. It keeps the key of the cancelled note
 * alongside the operator data held by TransacaoComOperador, and marks itself as transaction type
 * 15.
 */
package com.fensaro.info.transacoes.venda;

import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.transacoes.TransacaoComOperador;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;

public class TransacaoCancNotaFiscal extends TransacaoComOperador{
   private Chave chaveNotaCancelada;
   
   public TransacaoCancNotaFiscal(int num, String pdv, Data d, Chave nota, Chave operador, String loja) throws ExcecaoStringInvalido, ExcecaoDataInvalida, ExcecaoNotaFiscalInvalida
   {
        super(num, pdv, d, operador, loja);
        // Goes through the setter, so a null note key throws ExcecaoNotaFiscalInvalida before
        // construction finishes.
        setChaveNotaCancelada(nota);
        tipoTransacao = 15;  
   }
   public Chave getChaveNotaCancelada() {
        return chaveNotaCancelada;
    }

    public void setChaveNotaCancelada(Chave nota) throws ExcecaoNotaFiscalInvalida {
        if (nota == null)
            throw new ExcecaoNotaFiscalInvalida();
        chaveNotaCancelada = nota;
    }
    //odi
    private TransacaoCancNotaFiscal() {
		// No-argument path for the object store. It still sets type 15 but leaves
		// chaveNotaCancelada null until it is set or loaded.
		super();
	    this.tipoTransacao = 15;  
	}
}
