/*
 * Local exception for a failed process execution. The no-argument form uses the fixed message code
 * in MSG, and the other forms take a caller message and, optionally, a cause.
 */
package com.fensaro.info.processos;

import com.fensaro.services.exceptions.ExcecaoLocal;

/**
 * Erro na execução de processo.
 *
 *
 */
public class ExcecaoErroExecucao
	extends ExcecaoLocal
{
	/**
	 * Mensagem do programador
	 */
	private final static String MSG = "PR006";

   public ExcecaoErroExecucao ()
   {
      super(MSG);
   }

   public ExcecaoErroExecucao (String mensagemUsuario)
   {
      super(mensagemUsuario);
   }

    public ExcecaoErroExecucao (String mensagemUsuario, Throwable throwable)
    {
        super(mensagemUsuario, throwable);
    }
}
