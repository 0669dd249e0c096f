package com.fensaro.components.sp;

import com.fensaro.info.tiposGerais.TipoTransacaoBanco;

/**
 * Declara a obrigatoriedade do servico informar quais os bancos que ele
 * ira usar.
 */
public interface IntControladorTransacoesBD
{
  /**
   * The array passed is the full list of banks the service will use.
   */
  abstract public void setBancosUtilizados(TipoTransacaoBanco[] tabBancos);
}
