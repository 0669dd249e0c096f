/*
 * Wraps a RepositorioCadastroSessoes and turns its data-layer exceptions into the service
 * exceptions callers expect, passing arguments and results straight through. Missing or duplicate
 * objects become ExcecaoObjetoInexistente or ExcecaoObjetoJaExistente, created without the
 * original exception, while fatal, write-permission and no-transaction failures become
 * ExcecaoErroCAD wrapping the cause. Instances can only be built inside this package with a
 * repository supplied.
 */
package com.fensaro.services.accessControl;

import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoJaExistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADSemPermissaoDeEscrita;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;

import java.util.Vector;

public class CadastroSessoes
{

/**
 * Public and reassignable; every method dereferences it, so it must be non-null before any call.
 */
public RepositorioCadastroSessoes repositorio;

  /**
   * Private so code cannot create an instance without a repository.
   */
  private CadastroSessoes()
  {

  }

  CadastroSessoes(RepositorioCadastroSessoes pCadastro)
  {
      repositorio = pCadastro;
  }

  /**
   * Write operations also map ExcecaoCADSemPermissaoDeEscrita to ExcecaoErroCAD; the read methods
   * below have no such clause.
   */
  public void atualiza(SessaoComponente iInformacoes)
  throws ExcecaoObjetoInexistente, ExcecaoErroCAD
  {
    try
    {
      repositorio.atualiza(iInformacoes);
    }
    catch (ExcecaoCADObjetoInexistente e)
    {
      throw new ExcecaoObjetoInexistente();
    }
    catch (ExcecaoCADFatal e)
    {
      throw new ExcecaoErroCAD( e);
    }
    catch (ExcecaoCADSemPermissaoDeEscrita e)
    {
      throw new ExcecaoErroCAD( e);
    }
    catch (ExcecaoCADNaoHaTransacaoEmAndamento e)
    {
      throw new ExcecaoErroCAD( e);
    }
  }

  public Vector busca()
  throws ExcecaoErroCAD
  {
    try
    {
      return repositorio.busca();
    }
    catch ( ExcecaoCADFatal e)
    {
      throw new ExcecaoErroCAD( e);
    }
    catch ( ExcecaoCADNaoHaTransacaoEmAndamento e)
    {
      throw new ExcecaoErroCAD( e);
    }
  }

  public SessaoComponente busca(ChaveString unaChave)
  throws ExcecaoObjetoInexistente ,ExcecaoErroCAD
  {

   // Returned as null only if the repository itself returns null; when the repository signals the
   // key missing with ExcecaoCADObjetoInexistente, the caller gets ExcecaoObjetoInexistente
   // instead.
   SessaoComponente informacoes = null;
     try
     {
         informacoes = repositorio.busca( unaChave);
     }
     catch (ExcecaoCADObjetoInexistente e)
     {
       throw new ExcecaoObjetoInexistente();
     }
     catch (ExcecaoCADFatal e)
     {
       throw new ExcecaoErroCAD( e);
     }
     catch (ExcecaoCADNaoHaTransacaoEmAndamento e)
     {
       throw new ExcecaoErroCAD( e);
     }
     return informacoes;
  }

  public boolean consulta(ChaveString unaChave)
  throws ExcecaoErroCAD
  {
    // Unlike busca, absence is reported by the repository's boolean rather than by an exception;
    // the false default is only returned after the repository has answered.
    boolean      ehElemento = false;
    try
    {
      ehElemento =  repositorio.consulta(unaChave);
    }
    catch (ExcecaoCADFatal e)
    {
      throw new ExcecaoErroCAD( e);
    }
    catch (ExcecaoCADNaoHaTransacaoEmAndamento e)
    {
      throw new ExcecaoErroCAD( e);
    }
    return ehElemento;
  }

  public void exclui(ChaveString unaChave)
  throws ExcecaoObjetoInexistente ,ExcecaoErroCAD
  {
    try
    {
      repositorio.exclui( unaChave);
    }
    catch (ExcecaoCADObjetoInexistente e)
    {
      throw new ExcecaoObjetoInexistente();
    }
    catch (ExcecaoCADFatal e)
    {
      throw new ExcecaoErroCAD( e);
    }
    catch (ExcecaoCADSemPermissaoDeEscrita e)
    {
      throw new ExcecaoErroCAD( e);
    }
    catch (ExcecaoCADNaoHaTransacaoEmAndamento e)
    {
      throw new ExcecaoErroCAD( e);
    }
  }

  public int getCodigoMaximo()
  throws ExcecaoErroCAD
  {
    // The 0 default is always overwritten when the repository returns; on failure the exception
    // leaves before it is used.
    int retorno = 0;
    try
    {
      retorno = repositorio.getCodigoMaximo();
    }
    catch (ExcecaoCADFatal e)
    {
      throw new ExcecaoErroCAD( e);
    }
    catch ( ExcecaoCADNaoHaTransacaoEmAndamento e)
    {
      throw new ExcecaoErroCAD( e);
    }
    return retorno;
  }

  public int getQtdeSessoesAtivas()
  throws ExcecaoErroCAD
  {
    int retorno = 0;
    try
    {
      retorno = repositorio.getQtdeSessoesAtivas();
    }
    catch (ExcecaoCADFatal e)
    {
      throw new ExcecaoErroCAD( e);
    }
    catch ( ExcecaoCADNaoHaTransacaoEmAndamento e)
    {
      throw new ExcecaoErroCAD( e);
    }
    return retorno;
  }

  /**
   * Duplicates come out as ExcecaoObjetoJaExistente, the only place this class produces it.
   */
  public void inclui(SessaoComponente iInformacoes)
  throws ExcecaoObjetoJaExistente ,ExcecaoErroCAD
  {
    try
    {
        repositorio.inclui(iInformacoes);
    }
    catch (ExcecaoCADObjetoJaExistente e)
    {
        throw new ExcecaoObjetoJaExistente();
    }
    catch (ExcecaoCADFatal e)
    {
        throw new ExcecaoErroCAD( e);
    }
    catch (ExcecaoCADSemPermissaoDeEscrita e)
    {
        throw new ExcecaoErroCAD( e);
    }
    catch (ExcecaoCADNaoHaTransacaoEmAndamento e)
    {
        throw new ExcecaoErroCAD( e);
    }
  }
}
