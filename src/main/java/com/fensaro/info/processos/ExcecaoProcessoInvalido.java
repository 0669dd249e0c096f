/*
 * Local exception for an invalid process, built either with the fixed code held in MSG or with a
 * message supplied by the caller.
 */
package com.fensaro.info.processos;

import com.fensaro.services.exceptions.ExcecaoLocal;

/**
 * Processo inválido.
 *
 *
 */
public class ExcecaoProcessoInvalido
	extends ExcecaoLocal
{
	/**
	 * Mensagem do programador
	 */
	private final static String MSG = "PRO08";

   public ExcecaoProcessoInvalido ()
   {
      super(MSG);
   }

   public ExcecaoProcessoInvalido (String mensagemUsuario)
   {
      super(mensagemUsuario);
   }
}
