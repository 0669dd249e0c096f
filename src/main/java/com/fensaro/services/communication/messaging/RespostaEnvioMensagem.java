package com.fensaro.services.communication.messaging;

import java.io.Serializable;

/**
 * Objeto serializavel utilizado para a troca de objetos Resposta de Mensagens.
 */

class RespostaEnvioMensagem implements Serializable
{
	/*
		cod = 0 -> retorno OK
		cod = -1 -> erro criando servico origem
		cod = -3 -> erro recebendo mensagem
		cod = -6 -> erro ao converter string -> xmldom
	 */
	private int codRetorno = 0;
	
	private RespostaEnvioMensagem()
	{
		super();
	}
	
    /**
     * Construtor por parametros.
     */
	public RespostaEnvioMensagem(int codRetorno)
	{
		this.codRetorno = codRetorno;
	}

	/**
     * Obtem o codigo de retorno encapsulado no objeto.
     * @return	inteiro representando o valor encapsulado no objeto.
     */
    public int getRetornoEnvio()
    {
        return codRetorno;
    }
    
    /**
     * Configura o codigo de retorno no objeto.
     * @param codRet codigo a ser encapsulado no objeto.
     */
    public void setRetornoEnvio(int codRet)
    {
        codRetorno = codRet;
    }
    
}
