package com.fensaro.services.prismaControl.excecoes;

import com.fensaro.services.exceptions.ExcecaoLocal;

/**
 * Esta excecao indica que o dado associado a um componente e invalido.
 */
	
	public class ExcecaoDadoComponenteInvalido extends ExcecaoLocal {
		
		/**
	 	 * Construtor. Instancia uma excecao a partir de um codigo.
	 	 * @param codigo
	 	 */
		public ExcecaoDadoComponenteInvalido(String codigo) {
			// Carries only a code. There is no constructor that takes an underlying exception.
			super(codigo);
		}

}
