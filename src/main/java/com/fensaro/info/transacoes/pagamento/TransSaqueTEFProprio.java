/*
 * Records a TEF withdrawal with the store's own card, with type code 5, holding the card number,
 * the amount withdrawn and an optional MAC string. The card number must be non-null and is checked
 * in the constructor through its setter. The amount starts at zero and is set to two decimals
 * whenever it is assigned.
 */
package com.fensaro.info.transacoes.pagamento;

import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.transacoes.TransacaoComOperador;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.util.CSIBigDecimal;


public class TransSaqueTEFProprio extends TransacaoComOperador
{
  private String numeroCartao;
  private CSIBigDecimal valorSacado = CSIBigDecimal.getZero();
  private String MAC;

  public TransSaqueTEFProprio(int numeroTrans, String numeroPDV, Data dataHora, Chave nOperador, String numeroCartao,
    String loja)
   throws ExcecaoStringInvalido, ExcecaoDataInvalida, ExcecaoNumeroCartaoInvalido
  {
    super(numeroTrans, numeroPDV, dataHora, nOperador, loja);
    setNumeroCartao(numeroCartao);
    tipoTransacao = 5;
  }

  public String getMAC()
  {
    return MAC;
  }
  public String getNumeroCartao()
  {
    return numeroCartao;
  }
  public CSIBigDecimal getValorSacado()
  {
    return valorSacado;
  }
  public void setMAC(String novoValor)
  {
    MAC = novoValor;
  }

  public void setNumeroCartao(String novoValor)
    throws ExcecaoNumeroCartaoInvalido
  {
    if( novoValor == null )
      throw new ExcecaoNumeroCartaoInvalido();
    numeroCartao = novoValor;
  }

  public void setValorSacado(CSIBigDecimal novoValor)
  {
    // The result of setScale(2, 4) is stored; a null argument throws NullPointerException.
    valorSacado = novoValor.setScale(2, 4);
  }

    /**
     * Protected so subclasses such as TransSaqueTEF can chain to it from their own no-arg
     * constructors; the card number stays null.
     */
    protected TransSaqueTEFProprio()
    {
      tipoTransacao = 5;
    }
}
