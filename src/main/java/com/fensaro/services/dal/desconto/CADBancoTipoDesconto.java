/*
 * A BancoDAL database for discount types: its three constructors hand the superclass either
 * defaults, a current-day flag, or a directory and file, and constant descriptions come from
 * CADConfigBdTipoDesconto.
 */
package com.fensaro.services.dal.desconto;

import com.fensaro.info.constantes.CADConfigBdTipoDesconto;
import com.fensaro.services.dal.BancoDAL;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

public class CADBancoTipoDesconto extends BancoDAL {

  public CADBancoTipoDesconto() throws ExcecaoCADFatal {
    super();
  }

  public CADBancoTipoDesconto(boolean diaCorrente) throws ExcecaoCADFatal {
    super(diaCorrente);
  }

  public CADBancoTipoDesconto(String diretorio , String arquivo) throws ExcecaoCADFatal {
    // The directory and file go to the superclass as its second and third arguments, with null as
    // the first.
    super(null, diretorio, arquivo);
  }

  public String getDescricaoConstante(String constante) throws ExcecaoObjetoInexistente {
    // Any ExcecaoObjetoInexistente from the lookup reaches the caller unchanged.
    return CADConfigBdTipoDesconto.getDescricao(constante);
  }

}
