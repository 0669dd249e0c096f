/*
 * Receipt form whose description and id are both fixed to the same text, with type code 0. Its
 * backup and getDados return null, so callers of either must handle null.
 */
package com.fensaro.info.recebimentos;

import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;

public class FormaRecebimentoDeRelacionamento extends FormasRecebimento
{
   public FormaRecebimentoDeRelacionamento(int cod) throws ExcecaoDescricaoInvalida, ExcecaoStringInvalido
   {
      super(cod, "FORMA DE LIGACAO", "FORMA DE LIGACAO");
   }

   public FormasRecebimento backup()
   {
      return null;
   }

   public DadosGerais getDados()
   {
      return null;
   }

   public int getTipo()
   {
      return 0;
   }
}
