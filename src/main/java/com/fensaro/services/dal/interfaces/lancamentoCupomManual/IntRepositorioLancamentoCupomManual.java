/*
 * Declares storage operations for LancamentoCupomManual records, keyed by
 * ChaveLancamentoCupomManual and layered on IntRepositorioGeral. consulta answers presence as a
 * boolean and declares only ExcecaoErroCAD. That makes it usable as a check before choosing
 * between inclui and atualiza, whose declared exceptions cover an already-present record and a
 * missing one.
 */
package com.fensaro.services.dal.interfaces.lancamentoCupomManual;

import com.fensaro.info.lancamentoCupomManual.ChaveLancamentoCupomManual;
import com.fensaro.info.lancamentoCupomManual.LancamentoCupomManual;
import com.fensaro.services.dal.interfacesGenericas.IntRepositorioGeral;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoIntegridadeReferencial;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;

import java.util.Collection;

public interface IntRepositorioLancamentoCupomManual extends IntRepositorioGeral
{
  public abstract void atualiza(LancamentoCupomManual lancamento) throws ExcecaoObjetoInexistente, ExcecaoErroCAD;

  public abstract void inclui(LancamentoCupomManual lancamento) throws ExcecaoObjetoJaExistente, ExcecaoErroCAD;

  public abstract LancamentoCupomManual busca(ChaveLancamentoCupomManual chave) throws ExcecaoObjetoInexistente, ExcecaoErroCAD;

  /**
   * Unlike the keyed busca, takes two String criteria and returns a raw Collection, with absence
   * declared as ExcecaoObjetoInexistente.
   */
  public abstract Collection busca(String primeiroCriterio, String segundoCriterio) throws ExcecaoObjetoInexistente, ExcecaoErroCAD;

  public abstract boolean consulta(ChaveLancamentoCupomManual chave) throws ExcecaoErroCAD;

  /**
   * Declares ExcecaoIntegridadeReferencial as well, so a delete can fail for a record that is
   * still referenced, separately from a missing key.
   */
  public abstract void exclui(ChaveLancamentoCupomManual chave) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoIntegridadeReferencial;

  public abstract Collection busca() throws ExcecaoObjetoInexistente, ExcecaoErroCAD;
}
