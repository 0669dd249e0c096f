/*
 * Local exception for an execution already completed successfully. The no-argument constructor
 * uses the MSG code, and the other forwards the caller's message.
 */
package com.fensaro.info.processos;

import com.fensaro.services.exceptions.ExcecaoLocal;

/**
 * Execução já realizada com sucesso.
 *
 */
public class ExcecaoExecucaoJaRealizada
	extends ExcecaoLocal
{
	/**
	 * Mensagem do programador
	 */
	private final static String MSG = "PR010";

   public ExcecaoExecucaoJaRealizada ()
   {
      super(MSG);
   }

   public ExcecaoExecucaoJaRealizada (String mensagemUsuario)
   {
      super(mensagemUsuario);
   }
}
