package com.fensaro.services.comm.sockets;

/**
 * Interface que liga as sessoes socket ao servidor que as criou, evitando a
 * referencia direta entre as sessoes e o servidor.
 */
public interface ListenerSocket {

  /**
   * Obtem numero da conexao atual, caso seja necessario
   * @return numero da conexao atual
   */
  public int getCurrentCon();

  /**
   * Registra um erro ocorrido em uma conexao
   * @param con numero da conexao
   * @param e Excecao gerada
   */
  public void enviaMsgErro(int con, Exception e);

  /**
   * notificando quando acontecer o fim de conexao qualquer
   * @param con numero da conexao
   */
  public void notificaEOC(int con);

  /**
   * Este metodo eh disparado para cada mensagem que a conexao de socket recebe.
   * @param mensagem Mensagem que chegou
   * @return retorno Mensagem que será enviada
   */
  public String trataMensagem(String mensagem) throws Exception;
}
