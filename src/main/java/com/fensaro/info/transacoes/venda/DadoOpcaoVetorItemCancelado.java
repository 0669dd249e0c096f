package com.fensaro.info.transacoes.venda;

/**
 * No fetch or dirty calls, so the value is held only in memory by this class.
 */
public class DadoOpcaoVetorItemCancelado extends com.fensaro.info.tiposGerais.DadoOpcaoVetorGeral {

  private DadoItemCancelado itemCancelado;


public DadoOpcaoVetorItemCancelado() {
}
/** Returns the value of 'itemCancelado'.
* itemCancelado
 */
public com.fensaro.info.transacoes.venda.DadoItemCancelado getValor()
{
    return itemCancelado;
}

/** Defines the value 'itemCancelado'.
* itemCancelado
 */
public void setValor(DadoItemCancelado novoValor)
{
   itemCancelado = novoValor;
}
}
