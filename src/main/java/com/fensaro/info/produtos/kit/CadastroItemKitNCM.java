package com.fensaro.info.produtos.kit;

import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoJaExistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADSemPermissaoDeEscrita;
import com.fensaro.services.dal.tipos.CadastroGenerico;
import com.fensaro.services.dal.tipos.IntRepositorioBackup;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;

import java.util.Collection;
import java.util.Vector;

/**
 * Registry for kit NCM items that forwards each call to a RepositorioKitNCM and converts its
 * CAD-layer exceptions. Not-found and already-exists errors become new ExcecaoObjetoInexistente or
 * ExcecaoObjetoJaExistente without the cause. Missing-transaction, fatal and no-write-permission
 * errors are wrapped in ExcecaoErroCAD. The same repository is handed to CadastroGenerico through
 * getRepositorio.
 */
public class CadastroItemKitNCM extends CadastroGenerico{

  private RepositorioKitNCM repositorio;

  public CadastroItemKitNCM(RepositorioKitNCM repositorioItemKitNCM)
  {
    this.repositorio = repositorioItemKitNCM;
  }

  /**
   * Supplies the superclass with the repository passed to the constructor, as its
   * IntRepositorioBackup.
   */
  protected IntRepositorioBackup getRepositorio()
  {
    return this.repositorio;
  }

  /**
   * Returns the repository's collection unchanged; its not-found error surfaces as
   * ExcecaoObjetoInexistente with no cause attached.
   */
  public Collection busca()
    throws ExcecaoErroCAD, ExcecaoObjetoInexistente
  {
    try{
      return repositorio.busca();
    }catch(ExcecaoCADObjetoInexistente e){
      throw new ExcecaoObjetoInexistente();
    }catch (ExcecaoCADNaoHaTransacaoEmAndamento e){
      throw new ExcecaoErroCAD(e);
    }catch (ExcecaoCADFatal e){
      throw new ExcecaoErroCAD(e);
    }
  }
  
  /**
   * Unlike the lookups, this write path also maps ExcecaoCADSemPermissaoDeEscrita to
   * ExcecaoErroCAD.
   */
  public void atualiza(ItemKitNCM itemKitNCM)
    throws ExcecaoErroCAD, ExcecaoObjetoInexistente
  {
    try{
      repositorio.atualiza(itemKitNCM);
    }catch(ExcecaoCADObjetoInexistente e){
      throw new ExcecaoObjetoInexistente();
    }catch (ExcecaoCADNaoHaTransacaoEmAndamento e){
      throw new ExcecaoErroCAD(e);
    }catch (ExcecaoCADFatal e){
      throw new ExcecaoErroCAD(e);
    }catch (ExcecaoCADSemPermissaoDeEscrita e){
      throw new ExcecaoErroCAD(e);
    }
  }
  
  public ItemKitNCM busca(Chave chave)
    throws ExcecaoErroCAD, ExcecaoObjetoInexistente
  {
    try{
      return repositorio.busca(chave);
    }catch(ExcecaoCADObjetoInexistente e){
    	// The cause is only printed here; the thrown exception does not carry it.
    	e.printStackTrace();
      throw new ExcecaoObjetoInexistente();
    }catch (ExcecaoCADNaoHaTransacaoEmAndamento e){
      throw new ExcecaoErroCAD(e);
    }catch (ExcecaoCADFatal e){
      throw new ExcecaoErroCAD(e);
    }
  }

  /**
   * Reports existence as a boolean instead of throwing not-found, so only transaction and fatal
   * errors escape, as ExcecaoErroCAD.
   */
  public boolean consulta(Chave chave)
    throws ExcecaoErroCAD
  {
    try{
      return repositorio.consulta(chave);
    }catch (ExcecaoCADNaoHaTransacaoEmAndamento e){
      throw new ExcecaoErroCAD(e);
    }catch (ExcecaoCADFatal e){
      throw new ExcecaoErroCAD(e);
    }
  }

  public void exclui(Chave chave)
    throws ExcecaoErroCAD, ExcecaoObjetoInexistente
  {
    try{
      repositorio.exclui(chave);
    }catch(ExcecaoCADObjetoInexistente e){
      throw new ExcecaoObjetoInexistente();
    }catch (ExcecaoCADSemPermissaoDeEscrita e){
      throw new ExcecaoErroCAD(e);
    }catch (ExcecaoCADNaoHaTransacaoEmAndamento e){
      throw new ExcecaoErroCAD(e);
    }catch (ExcecaoCADFatal e){
      throw new ExcecaoErroCAD(e);
    }
  }

  /**
   * A duplicate becomes ExcecaoObjetoJaExistente after its stack trace is printed;
   * write-permission, transaction and fatal errors become ExcecaoErroCAD.
   */
  public void inclui(ItemKitNCM itemKitNCM)
    throws ExcecaoErroCAD, ExcecaoObjetoJaExistente
  {
    try{
      repositorio.inclui(itemKitNCM);
    }catch(ExcecaoCADObjetoJaExistente e){
      e.printStackTrace();
      throw new ExcecaoObjetoJaExistente();
    }catch (ExcecaoCADSemPermissaoDeEscrita e){
      throw new ExcecaoErroCAD(e);
    }catch (ExcecaoCADNaoHaTransacaoEmAndamento e){
      throw new ExcecaoErroCAD(e);
    }catch (ExcecaoCADFatal e){
      throw new ExcecaoErroCAD(e);
    }
  }

	/**
	 * Looks up items by an array of NCM codes and returns the repository's Vector as is; here
	 * not-found carries a message, the code RE22.
	 */
	public Vector busca(String[] ncm)
	throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
		Vector kitsNCM = null;
		try{
			kitsNCM = ( repositorio.busca(ncm));
			return kitsNCM;
		}
		catch( ExcecaoCADObjetoInexistente e ){
			throw new ExcecaoObjetoInexistente("RE22");
		}
		catch (ExcecaoCADNaoHaTransacaoEmAndamento e){
			throw new ExcecaoErroCAD(e);
		}
		catch (ExcecaoCADFatal e){
			throw new ExcecaoErroCAD(e);
		}

	}
  
}
