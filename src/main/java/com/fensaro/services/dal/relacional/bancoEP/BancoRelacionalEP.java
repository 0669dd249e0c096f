/*
 * Binds the generic relational database base class to the EP database interface. Its constructor
 * only passes the logical database identifier upward.
 */
package com.fensaro.services.dal.relacional.bancoEP;

import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.interfaces.bancoGeralEP.IntBancoEP;
import com.fensaro.services.dal.relacional.tiposGenericos.BancoRelacionalGenerico;

public class BancoRelacionalEP extends BancoRelacionalGenerico implements IntBancoEP
{
   public BancoRelacionalEP(String idfBancoLogico) throws ExcecaoCADFatal
   {
      super(idfBancoLogico);
   }
}
