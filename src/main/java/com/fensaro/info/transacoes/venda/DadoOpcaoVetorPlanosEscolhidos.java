/*
 * Pairs a payment plan number with its DadoValorPorPlano as one element of a general vector
 * option. The fields are read and written directly, with no com.odi fetch, dirty or slot methods,
 * and no change flag is raised.
 */
package com.fensaro.info.transacoes.venda;

import com.fensaro.info.tiposGerais.DadoInt;

public class DadoOpcaoVetorPlanosEscolhidos extends com.fensaro.info.tiposGerais.DadoOpcaoVetorGeral {

  private DadoInt planoPagamento;
  private DadoValorPorPlano valorPorPlano;


public DadoOpcaoVetorPlanosEscolhidos() {
}
/** Returns the value of 'planoPagamento'.
* planoPagamento
 */
public com.fensaro.info.tiposGerais.DadoInt getPlanoPagamento()
{
    return planoPagamento;
}

public com.fensaro.info.transacoes.venda.DadoValorPorPlano getValorPorPlano()
{
    return valorPorPlano;
}


/**
 * Plain assignment: a null value is accepted and is returned as null by getPlanoPagamento.
 */
public void setPlanoPagamento(DadoInt valor)
{
  planoPagamento = valor;
}

public void setValorPorPlano(DadoValorPorPlano valor)
{
  valorPorPlano = valor;
}
}
