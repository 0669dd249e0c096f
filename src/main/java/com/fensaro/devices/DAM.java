package com.fensaro.devices;

import com.fensaro.util.CSIBigDecimal;

/**
 * DAM <=> Dispensador Automático de Moedas
 */
public abstract class DAM extends Periferico
{
  // Nome da moeda para impressão de mensagens
  protected String nomeMoeda = "";

  // Valor máximo de troco do DAM em uma única operação
  protected CSIBigDecimal valorMaximo = new CSIBigDecimal(0L, 2);


  /**
   * Dispensa um determinado valor em moedas
   * Lança uma exceção de erro de periférico.
   * Eventos gerados com strings de mensagens.
   */
  abstract public void dispensarTroco(CSIBigDecimal valor)
      throws ExcecaoPerifericos;

  /**
   * Método que provê a referência para o tipo de Periférico.
   * @return long.
   */
  public long getTipoPeriferico() { return 2048L; }
}
