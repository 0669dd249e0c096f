/*
 * Records a transaction that carries the key of an issued fiscal note, on top of the operator
 * transaction data kept by the superclass. Both constructors set transaction type 14, and the note
 * key can only be set to a non-null value.
 */
package com.fensaro.info.transacoes.venda;

import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.transacoes.TransacaoComOperador;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;

public class TransacaoEmissaoNF extends TransacaoComOperador
{
    private Chave chaveNotaEmitida;

    public TransacaoEmissaoNF(int numeroTransacao,
      String numeroPDV,
      Data dataTransacao,
      Chave chaveOperador, Chave notaFiscal, String numeroLoja)
      throws ExcecaoStringInvalido, ExcecaoDataInvalida,
      ExcecaoNotaFiscalInvalida
    {
        super(numeroTransacao, numeroPDV, dataTransacao, chaveOperador, numeroLoja);
        // The setter does the check, so a null note throws ExcecaoNotaFiscalInvalida after the
        // superclass has already accepted its own arguments.
        this.setChaveNotaEmitida(notaFiscal);
        tipoTransacao = 14;
    }

    public Chave getChaveNotaEmitida()
    {
        return chaveNotaEmitida;
    }

    public void setChaveNotaEmitida(Chave notaFiscal)
      throws ExcecaoNotaFiscalInvalida
    {
        if (notaFiscal == null)
        {
            throw new ExcecaoNotaFiscalInvalida();
        }
        this.chaveNotaEmitida = notaFiscal;
    }

    /**
     * The private constructor sets only the type code and leaves the note key null.
     */
    private TransacaoEmissaoNF()
    {
        tipoTransacao = 14;
    }
}
