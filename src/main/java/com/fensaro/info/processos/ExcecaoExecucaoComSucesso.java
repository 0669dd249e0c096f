package com.fensaro.info.processos;

import com.fensaro.services.exceptions.ExcecaoLocal;

/**
 * Erro de fim de execução com sucesso.
 *
 */
public class ExcecaoExecucaoComSucesso
	extends ExcecaoLocal
{
	/**
	 * Mensagem do programador
	 */
	private final static String MSG = "PR010";

   public ExcecaoExecucaoComSucesso ()
   {
      // Uses message code "PR010", the same code ExcecaoExecucaoJaRealizada uses.
      super(MSG);
   }

   public ExcecaoExecucaoComSucesso (String mensagemUsuario)
   {
      super(mensagemUsuario);
   }
}
