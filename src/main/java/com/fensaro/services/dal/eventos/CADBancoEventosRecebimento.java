/*
 * Database handle for the EventosRecebimento store, built on BancoDAL. Its constructors forward
 * either a directory and file, a current-day flag, or nothing, and item descriptions come from
 * CADConfigBdEventosRecebimento.
 */
package com.fensaro.services.dal.eventos;

import com.fensaro.info.constantes.CADConfigBdEventosRecebimento;
import com.fensaro.services.dal.BancoDAL;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

public class CADBancoEventosRecebimento extends BancoDAL {
  
  public CADBancoEventosRecebimento(String diretorio,
                                    String arquivo) throws ExcecaoCADFatal {
      super(null,diretorio,arquivo);
  }
  public CADBancoEventosRecebimento() throws ExcecaoCADFatal {
    super();
  }
  
  public CADBancoEventosRecebimento(boolean diaCorrente) throws ExcecaoCADFatal {
    super(diaCorrente);
  }

  /**
   * Pure delegation: any ExcecaoObjetoInexistente from the config lookup passes straight to the
   * caller.
   */
  public String getDescricaoConstante(String item)
      throws ExcecaoObjetoInexistente {
    return CADConfigBdEventosRecebimento.getDescricao(item);
  }
}
