package com.fensaro.components.sc;

/**
 * Contract for SC services: a description plus initialization from an ScStartUp.
 */
public interface IntServicosSC {
	
  /**
   * Retorna String com a descrição do serviço executado
   */
  public abstract String getDescricaoServico();
  /**
   * Realiza inicializacao do serviço
   * @param startUpSc
   */
  public abstract void inicializaServico(ScStartUp startUpSc) throws Exception;

}
