/*
 * Extends the own-card withdrawal with the account, branch and bank it is drawn from, switching
 * the type code to 6. Each of the three must be non-null, checked through its setter, and the card
 * number is validated earlier by the superclass constructor.
 */
package com.fensaro.info.transacoes.pagamento;

import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.services.exceptions.ExcecaoAgenciaInvalida;
import com.fensaro.services.exceptions.ExcecaoBancoInvalido;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;


public class TransSaqueTEF extends TransSaqueTEFProprio
{
  private String conta;
  private String agencia;
  private Chave bancoSacado;

  public TransSaqueTEF(int numeroTrans, String numeroPDV, Data dataHora, Chave operador, String numeroCartao,
    String conta, String agencia, Chave banco, String loja)
    throws ExcecaoStringInvalido, ExcecaoDataInvalida, ExcecaoNumeroCartaoInvalido,
      ExcecaoContaInvalida, ExcecaoAgenciaInvalida, ExcecaoBancoInvalido
  {
    // The parent constructor sets type code 5 and checks the card number; the assignment below
    // overrides the code to 6 once conta, agencia and banco pass their null checks, in that order.
    super(numeroTrans, numeroPDV, dataHora, operador, numeroCartao, loja);
    setConta(conta);
    setAgencia(agencia);
    setBanco(banco);
    tipoTransacao = 6;
  }

  public String getAgencia()
  {
    return agencia;
  }

  public Chave getBanco()
  {
    return bancoSacado;
  }

  public String getConta()
  {
    return conta;
  }

  public void setAgencia(String novaAgencia)
    throws ExcecaoAgenciaInvalida
  {
    if( novaAgencia == null )
      throw new ExcecaoAgenciaInvalida();
    agencia = novaAgencia;
  }

  public void setBanco(Chave banco)
    throws ExcecaoBancoInvalido
  {
    if( banco == null )
      throw new ExcecaoBancoInvalido();
    bancoSacado = banco;
  }

  public void setConta(String novaConta)
    throws ExcecaoContaInvalida
  {
    if( novaConta == null )
      throw new ExcecaoContaInvalida();
    conta = novaConta;
  }

    /**
     * Implicitly calls the parent's protected no-arg constructor, which sets 5, then replaces it
     * with 6; account, branch and bank stay null.
     */
    private TransSaqueTEF()
    {
      tipoTransacao = 6;
    }
}
