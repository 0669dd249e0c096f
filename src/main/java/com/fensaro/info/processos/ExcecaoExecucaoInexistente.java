/*
 * Local exception for an execution that does not exist, carrying either the fixed code in MSG or a
 * message from the caller.
 */
package com.fensaro.info.processos;

import com.fensaro.services.exceptions.ExcecaoLocal;

/**
 * Execução inexistente.
 *
 */
public class ExcecaoExecucaoInexistente
	extends ExcecaoLocal
{
	/**
	 * Mensagem do programador
	 */
	private final static String MSG = "PR009";

   public ExcecaoExecucaoInexistente ()
   {
      super(MSG);
   }

   public ExcecaoExecucaoInexistente (String mensagemUsuario)
   {
      super(mensagemUsuario);
   }
}
