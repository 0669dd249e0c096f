package com.fensaro.info.usuarios;

import com.fensaro.services.exceptions.ExcecaoLocal;

/**
 * Esta classe representa uma exceção que deverá ser
 * disparada quando as informações de senha expirarem,
 * ou seja, estiver passado a data de validade da senha;
 */
public class ExcecaoSenhaExpirada extends ExcecaoLocal{

	/** Identificador da versão serializada da classe. */
	private static final long serialVersionUID = 7165595240506819999L;

	/**
	 * Contrutor padrão da classe.
	 * Usa o código de erro US30 como id_mens;
	 */
    public ExcecaoSenhaExpirada(){
        // US30 is the message id used when no other id is given; changing serialVersionUID breaks
        // reading instances serialized earlier.
        super("US30");
    }

	/**
	 * Contrutor da classe.
	 * Este construtor recebe o código da mensagem
	 * que irá identificar o erro;
	 * @param id_mens String : código da mensagem de erro;
	 */
    public ExcecaoSenhaExpirada(String id_mens){
        super(id_mens);
    }

}
