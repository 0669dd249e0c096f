package com.fensaro.info.bancos;

import com.fensaro.info.tiposGerais.ChaveString;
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

/**
 * Esta classe fornece todas as interfaces que permitem um aplicativo
 * manipular os dados guardados no Repositorio Banco.
 */
// BA06:  Erro - Banco inexistente.
// BA12:  Erro - Banco ja esta cadastrado.

public class CadastroBanco extends CadastroGenerico
{
  /**
   * Turns the storage layer (CAD) exceptions of RepositorioBanco into service exceptions. Only
   * missing or duplicate objects keep their meaning. Transaction, permission and fatal errors all
   * become ExcecaoErroCAD.
   */
  private RepositorioBanco bancos;
  
  /** 
   * @param banco, banco associado a este cadastro
   */
  public CadastroBanco(RepositorioBanco banco) {
    bancos = banco;
  }
  
  /**
   * Use este metodo para atualizar um 'objeto de cadastro'
   */
  public void atualiza(Banco elemento) throws ExcecaoObjetoInexistente, ExcecaoErroCAD
  {
    try{
      bancos.atualiza(elemento);
    }catch(ExcecaoCADObjetoInexistente e){
		// Only atualiza and inclui attach a message code (BA06, BA12). The other lookups throw
		// ExcecaoObjetoInexistente without a code.
		throw new ExcecaoObjetoInexistente("BA06");
	}catch(ExcecaoCADNaoHaTransacaoEmAndamento e){
            throw new ExcecaoErroCAD(e);
        }catch(ExcecaoCADSemPermissaoDeEscrita e){
            throw new ExcecaoErroCAD(e);
        }catch(ExcecaoCADFatal e){
            throw new ExcecaoErroCAD(e);
        }
 }

  /**
   * Use este metodo para obter todos os bancos cadastrados
   */
  public Collection busca() throws ExcecaoObjetoInexistente, ExcecaoErroCAD
  {
  	try{
  		// An empty or missing repository surfaces as ExcecaoObjetoInexistente rather than as an
  		// empty collection, whenever the repository signals it that way.
  		return bancos.busca();
    }catch(ExcecaoCADObjetoInexistente e){
		throw new ExcecaoObjetoInexistente();
    }catch(ExcecaoCADNaoHaTransacaoEmAndamento e){
      throw new ExcecaoErroCAD(e);
	}catch(ExcecaoCADFatal e){
	  throw new ExcecaoErroCAD(e);
    }
  }

  /**
   * Use este metodo para obter um banco dada a sua
   * chave.
   */
  public Banco busca(ChaveString elemento) throws ExcecaoObjetoInexistente, ExcecaoErroCAD
  {
  	try{
        return bancos.busca(elemento);
    }catch(ExcecaoCADObjetoInexistente e){
            throw new ExcecaoObjetoInexistente();
    }catch(ExcecaoCADNaoHaTransacaoEmAndamento e){
            throw new ExcecaoErroCAD(e);
    }catch(ExcecaoCADFatal e){
            throw new ExcecaoErroCAD(e);
    }
  }

  /**
   * Use este metodo para informar se existe um 'objeto' 
   * cadastrado com uma determinada chave.
   */
  public boolean consulta(ChaveString elemento) throws ExcecaoErroCAD
  {
    try{
        // Both consulta methods return false instead of throwing when the object is missing. Only
        // storage errors become exceptions.
        return bancos.consulta(elemento);
    }catch(ExcecaoCADNaoHaTransacaoEmAndamento e){
      throw new ExcecaoErroCAD(e);
    }catch(ExcecaoCADFatal e){
          throw new ExcecaoErroCAD(e);
        }
  }
  
  /**
   * Use este metodo para informar se existe um 'objeto' 
   * cadastrado com um determinado Layout de Autenticacao.
   */

  public boolean consultaPorLayoutAutenticacao(String chaveLayoutAutenticacao) throws ExcecaoErroCAD
  {
    try{
        return bancos.consultaPorLayoutAutenticacao(chaveLayoutAutenticacao);
    }catch(ExcecaoCADNaoHaTransacaoEmAndamento e){
      throw new ExcecaoErroCAD(e);
    }catch(ExcecaoCADFatal e){
          throw new ExcecaoErroCAD(e);
        }
  }

  /**
   * Use este metodo para informar se existe um 'objeto' 
   * cadastrado com um determinado Layout de Cheque.
   */
  public boolean consultaPorLayoutCheque(String chaveLayoutCheque) throws ExcecaoErroCAD
  {
    try{
        return bancos.consultaPorLayoutCheque(chaveLayoutCheque);
    }catch(ExcecaoCADNaoHaTransacaoEmAndamento e){
      throw new ExcecaoErroCAD(e);
    }catch(ExcecaoCADFatal e){
          throw new ExcecaoErroCAD(e);
        }
  }

  /**
   * Use este metodo para excluir um banco do cadastro.
   */
  public void exclui(ChaveString chave) throws ExcecaoObjetoInexistente, ExcecaoErroCAD
  {
    try{
        bancos.exclui(chave);
    }catch(ExcecaoCADObjetoInexistente e){
		throw new ExcecaoObjetoInexistente();
    }catch(ExcecaoCADSemPermissaoDeEscrita e){
      throw new ExcecaoErroCAD(e);
    }catch(ExcecaoCADNaoHaTransacaoEmAndamento e){
      throw new ExcecaoErroCAD(e);
    }catch(ExcecaoCADFatal e){
          throw new ExcecaoErroCAD(e);
        }
  }

  /**
   * Retorna o repositorio de bancos deste cadastro.
   **/
  protected IntRepositorioBackup getRepositorio() {
    // Exposes the repository to CadastroGenerico for backup operations.
    return bancos;
  }

  /**
   * Use este metodo para adicionar 
   * um novo banco no cadastro.
   */
//BA12:  Erro - Banco ja esta cadastrado.
  public void inclui(Banco elemento) throws ExcecaoObjetoJaExistente, ExcecaoErroCAD
  {
    try{
        bancos.inclui(elemento);
    }catch(ExcecaoCADObjetoJaExistente e){
		throw new ExcecaoObjetoJaExistente("BA12");
    }catch(ExcecaoCADNaoHaTransacaoEmAndamento e){
      throw new ExcecaoErroCAD(e);
    }catch(ExcecaoCADSemPermissaoDeEscrita e){
      throw new ExcecaoErroCAD(e);
    }catch(ExcecaoCADFatal e){
          throw new ExcecaoErroCAD(e);
        }
  }
}
