package com.fensaro.components.sp;

import com.fensaro.info.transacoes.Transacao;
import com.fensaro.services.dal.concentrador.ConcentradorCadastrosP2K;

/**
 * Plug-in that receives every transaction processed after inicializaProcessadorAdicional has been
 * called.
 */
public interface IntProcTransacaoAdicional
{
  /**
   * Inicializa o componente passando o concentrador de cadastros e um vetor de
   * strings de atributos
   */
  public void inicializaProcessadorAdicional(
    ConcentradorCadastrosP2K lc, String[] atributos);
  
  /**
   * Processa a transacao nova em relacao a transacao atual, indicando se e
   * uma inclusao ou uma exclusao
   */
  public void processaTransacao(
    Transacao novaTrn, Transacao trnAtual, boolean inclusao, boolean exclusao)
    throws Exception;
}
