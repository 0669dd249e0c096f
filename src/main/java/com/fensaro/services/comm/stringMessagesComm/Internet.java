package com.fensaro.services.comm.stringMessagesComm;

import com.fensaro.services.comm.excecoes.ExcecaoAcessoComunicacao;
import com.fensaro.services.comm.excecoes.ExcecaoTimeout;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;

/**
* A implementação deste protocolo deve permitir que comunicações seguras
* sejam realizadas através de um sistema que trabalhe atraves de strings
*/
public interface Internet {

   /**
    * Expected to be called before any send and matched by netFinaliza when the channel is no
    * longer needed.
    */
   public void netInicializa();

   public void netFinaliza();

   /**
   * Este método devera enviar as strings para um protocolo seguro
   * de comunicacao atraves da internet. O qual este protocolo deve negociar
   * as cifras através da internet.
   *
   * @param  mensagem
   * @return
   * @throws ExcecaoDadoInvalido
   * @throws ExcecaoAcessoComunicacao
   * @throws ExcecaoTimeout
   */
   public String netSend(String mensagem) throws ExcecaoDadoInvalido, ExcecaoAcessoComunicacao, ExcecaoTimeout;

  /**
   * Este método devera enviar as strings para um protocolo seguro
   * de comunicacao atraves da internet. O qual este protocolo deve negociar
   * as cifras através da internet.
   *
   * @param  mensagem
   * @param  timeout
   * @return
   * @throws ExcecaoDadoInvalido
   * @throws ExcecaoAcessoComunicacao
   * @throws ExcecaoTimeout
   */
   public String netSend(String mensagem, int timeout) throws ExcecaoDadoInvalido, ExcecaoAcessoComunicacao, ExcecaoTimeout;


  /**
   * Este método devera enviar as strings para um protocolo seguro
   * de comunicacao atraves da internet. O qual este protocolo deve negociar
   * as cifras através da internet.
   *
   * A resposta devera ser enviada para um canal de comunicacao previamente
   * configurado
   *
   * @param  mensagem
   * @param  timeout
   * @throws ExcecaoDadoInvalido
   */
   public void netSendAssincrono(String mensagem, int timeout) throws ExcecaoDadoInvalido;


   /**
    * Este método devera enviar as strings para um protocolo seguro
    * de comunicacao atraves da internet. O qual este protocolo deve negociar
    * as cifras através da internet.
    *
    * A resposta devera ser enviada para um canal de comunicacao previamente
    * configurado
    *
    * @param  mensagem
    * @param  timeout
    * @param  num
    * @throws ExcecaoDadoInvalido
    */
    public void netSendAssincrono(String mensagem, int timeout,int num) throws ExcecaoDadoInvalido;


/**
 * Tais metodos servem para que uma classe "ouvinte" possa receber desta classe
 * os avisos do método requisitado (notificaRecMsg())
 * 
 * @param il
 */
public void addInternetListener (InternetListener il);


}
