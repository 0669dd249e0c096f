/*
 * Represents a payment made with the store's own card as a transaction with operator, with type
 * code 8. It holds the card number, card type and statement text, the amount paid and charges, an
 * optional MAC string and a set of recebimentos. The constructor validates the three strings
 * through their setters, so a null in any of them aborts construction with the matching exception.
 * The recebimento methods delegate to the ConjuntoRecebimento built there, and this class lets
 * that set be empty, since deletaRecebimento has no size check.
 */
package com.fensaro.info.transacoes.pagamento;

import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.recebimentos.ConjuntoRecebimento;
import com.fensaro.info.recebimentos.Recebimento;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.transacoes.TransacaoComOperador;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.util.CSIBigDecimal;

import java.util.Enumeration;

public class TransPagtoCartaoProprio extends TransacaoComOperador
{
  private String numeroCartao;
  /**
   * Both amounts start at zero and only change through their setters, which set them to two
   * decimal places.
   */
  private CSIBigDecimal valorTotalPago = CSIBigDecimal.getZero();
  private CSIBigDecimal valorEncargos = CSIBigDecimal.getZero();
  private String tipoCartao;
  private String extrato;
  private String MAC;
  private ConjuntoRecebimento recebimentos;

  /**
   * The setters run after super, so the base fields are set first; the card number is checked
   * before type and statement, so when several are null the card number exception is the one
   * raised.
   */
  public TransPagtoCartaoProprio(int numeroTrans, String numeroPDV, Data dataHora, Chave operador, String nNumeroCartao,
    String nTipoCartao, String nExtrato, String loja)
    throws ExcecaoStringInvalido, ExcecaoDataInvalida, ExcecaoNumeroCartaoInvalido,
      ExcecaoTipoCartaoInvalido, ExcecaoExtratoInvalido
  {
    super(numeroTrans, numeroPDV, dataHora, operador, loja);
    setNumeroCartao(nNumeroCartao);
    setTipoCartao(nTipoCartao);
    setExtrato(nExtrato);
    recebimentos = new ConjuntoRecebimento();
    // Assigned last, overriding whatever the base constructor left in tipoTransacao.
    tipoTransacao = 8;
  }

  public Recebimento buscaRecebimento(Chave numeroRecebimento)
    throws ExcecaoObjetoInexistente
  {
    return (Recebimento)recebimentos.busca(numeroRecebimento);
  }

  public boolean consultaRecebimento(Chave numeroRecebimento)
  {
    return recebimentos.consulta(numeroRecebimento);
  }

  public void deletaRecebimento(Chave numeroRecebimento)
    throws ExcecaoObjetoInexistente
  {
    recebimentos.deleta(numeroRecebimento);
  }

  public Enumeration elementosRecebimento()
  {
    return recebimentos.elementos();
  }

  public String getExtrato()
  {
    return extrato;
  }

  public String getMAC()
  {
    return MAC;
  }

  public String getNumeroCartao()
  {
    return numeroCartao;
  }

  public String getTipoCartao()
  {
    return tipoCartao;
  }

  public CSIBigDecimal getValorEncargos()
  {
    return valorEncargos;
  }

  public CSIBigDecimal getValorTotalPago()
  {
    return  this.valorTotalPago;
  }

  /**
   * A duplicate key is reported by the set through ExcecaoObjetoJaExistente, which is passed on to
   * the caller.
   */
  public void incluiRecebimento(Recebimento rec)
    throws ExcecaoObjetoJaExistente
  {
    recebimentos.inclui(rec);
  }

  public void setExtrato(String novoValor) throws ExcecaoExtratoInvalido
  {
    if( novoValor == null )
      throw new ExcecaoExtratoInvalido();
    extrato = novoValor;
  }

  /**
   * There is no null check here, unlike the other string setters, so MAC may be null; it stays
   * null until set.
   */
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

  public void setTipoCartao(String novoValor)
    throws ExcecaoTipoCartaoInvalido
  {
    if( novoValor == null )
      throw new ExcecaoTipoCartaoInvalido();
    tipoCartao = novoValor;
  }

  /**
   * Stores the result of setScale(2, 4), not the argument, so extra decimals are reduced by that
   * rounding mode; a null argument throws NullPointerException.
   */
  public void setValorEncargos(CSIBigDecimal novoValor)
  {
    this.valorEncargos = novoValor.setScale(2, 4);
  }

  public void setValorTotalPago(CSIBigDecimal novoValor)
  {
    valorTotalPago = novoValor.setScale(2, 4);
  }

  /**
   * Sets only the type code; the strings stay null and recebimentos is not created here.
   */
  private TransPagtoCartaoProprio()
  {
    tipoTransacao = 8;
  }

}
