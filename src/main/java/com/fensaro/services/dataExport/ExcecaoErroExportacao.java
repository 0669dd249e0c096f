/*
 * Signals a failed export to the destination database, passing an error code and, optionally, the
 * attribute, probable value and cause up to ExcecaoLocal.
 */
package com.fensaro.services.dataExport;

import com.fensaro.services.exceptions.ExcecaoLocal;

/**
 * Esta excecao informa que não foi possivel exportar os dados para o banco de dados destino.
 */
public class ExcecaoErroExportacao extends ExcecaoLocal
{
   /**
    * Code used by the two constructors that receive no code, the cause-only one and the
    * no-argument one.
    */
   private static final String MENSAGEM_PADRAO = "DE01";

   public ExcecaoErroExportacao(String codigoExcecao, String atributo, String valorProvavel, Throwable excecaoOriginal)
   {
      super(codigoExcecao, atributo, valorProvavel, excecaoOriginal);
   }
   public ExcecaoErroExportacao(String codigoExcecao, Throwable excecaoOriginal)
   {
      super(codigoExcecao, excecaoOriginal);
   }
   public ExcecaoErroExportacao (Throwable excecaoOriginal)
   {
      super(MENSAGEM_PADRAO, excecaoOriginal);
   }
   public ExcecaoErroExportacao ()
   {
      super(MENSAGEM_PADRAO);
   }

   public ExcecaoErroExportacao(String codigoExcecao)
   {
      super(codigoExcecao);
   }
}
