/*
 * Contract for sending a text message to a phone given by area code and number, together with a
 * sender name, sender phone and subject; failures surface as the two declared exceptions.
 */
package com.fensaro.services.communication.cellular;

import com.fensaro.services.exceptions.ExcecaoParametroInvalido;

public interface IntEmissorMensagemCelular
{
	public void envia (int  codAreaDestino
                     , int  foneDestino
                     , String     remetente
                     , int  codAreaRemetente
                     , int  foneRemetente
                     , String     assunto
                     , String     mensagem) throws ExcecaoErroEnvioMensagemCelular, ExcecaoParametroInvalido;
}
