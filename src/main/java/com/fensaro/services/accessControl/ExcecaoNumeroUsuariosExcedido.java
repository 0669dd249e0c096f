package com.fensaro.services.accessControl;

import com.fensaro.services.exceptions.ExcecaoLocal;

/**
 * ExcecaoNumeroUsuariosExcedido.java
 * Exceção lançada quando o número máximo de usuários logados é excedido.
 */
public class ExcecaoNumeroUsuariosExcedido extends ExcecaoLocal 
{

    public ExcecaoNumeroUsuariosExcedido() {
        super( "" );
    }
    
    /**
	 * ExcecaoNumeroUsuariosExcedido( String codigo )
	 * Construtor com o código da mensagem.
	 */
	public ExcecaoNumeroUsuariosExcedido( String codigo )
	{
		super( codigo );
	}

}
