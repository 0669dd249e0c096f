package com.fensaro.info.usuarios;

import com.fensaro.services.exceptions.ExcecaoLocal;

/**
 * Esta classe representa uma exceção que deverá ser
 * disparada quando as informações de login expirarem,
 * ou seja, estiver passado a data de validade do 
 * login;
 */
public class ExcecaoLoginExpirado extends ExcecaoLocal{

	/**
	 * Contrutor padrão da classe.
	 * Usa o código de erro US29 como id_mens;
	 */
    public ExcecaoLoginExpirado(){
        // US29 is the message id used when no other id is given; callers can pass another id
        // through the other constructor.
        super("US29");
    }

	/**
	 * Contrutor da classe.
	 * Este construtor recebe o código da mensagem
	 * que irá identificar o erro;
	 * @param id_mens String : código da mensagem de erro;
	 */
    public ExcecaoLoginExpirado(String id_mens){
        super(id_mens);
    }

}
