package com.fensaro.info.planosPagamentos;

import com.fensaro.info.recebimentos.FormasRecebimento;

/**
 * Classe utilizada para relacionar um plano de pagamento com uma forma de recebimento
 */

public class PlanoForma
{
  private PlanoPagamento plano;
  private FormasRecebimento forma;
  
  /**
   * Pairs one payment plan with one payment form; either may be null, since neither is checked.
   */
  public PlanoForma(PlanoPagamento plano, FormasRecebimento forma)
  {
    this.plano = plano;
    this.forma = forma;
  }

  public FormasRecebimento getForma()
  {
    return this.forma;
  }
  
  public PlanoPagamento getPlano()
  {
    return this.plano;
  }

  public void setForma(FormasRecebimento forma)
  {
    this.forma = forma;
  }
  
  public void setPlano(PlanoPagamento plano)
  {
    this.plano = plano;
  }
}
