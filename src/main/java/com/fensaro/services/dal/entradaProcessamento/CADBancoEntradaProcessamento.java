/*
 * Database handle for entry processing, opened from a caller-supplied file name. Constant
 * descriptions and the default directory are both read from CADConfigBdEntradaProcessamento, and a
 * failed directory lookup is raised as ExcecaoCADFatal.
 */
package com.fensaro.services.dal.entradaProcessamento;

import com.fensaro.info.constantes.CADConfigBdEntradaProcessamento;
import com.fensaro.services.dal.BancoDAL;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

public class CADBancoEntradaProcessamento
  extends BancoDAL
{
  public CADBancoEntradaProcessamento(String nomeArquivo)
    throws ExcecaoCADFatal
  {
    // The two leading arguments are passed as null; only the file name comes from the caller.
    super(null, null, nomeArquivo);
  }
  
  protected String getDescricaoConstante(String constante)
    throws ExcecaoObjetoInexistente
  {
    return CADConfigBdEntradaProcessamento.getDescricao(constante);
  }
  
  public static String getDiretorioPadrao()
    throws ExcecaoCADFatal
  {
    try
    {
      return CADConfigBdEntradaProcessamento.getDescricao("diretorioPadrao");
    }
    catch (ExcecaoObjetoInexistente e)
    {
      // Code DAL38 marks a missing "diretorioPadrao" key and DAL39 any other failure, so the two
      // cases stay distinguishable.
      throw new ExcecaoCADFatal("diretorioPadrao", "CADBancoEntradaProcessamento", "DAL38", e);
    }
    catch (Exception e)
    {
      throw new ExcecaoCADFatal("diretorioPadrao", "CADBancoEntradaProcessamento", "DAL39", e);
    }
  }
}
