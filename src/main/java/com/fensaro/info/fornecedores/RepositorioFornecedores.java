/*
 * Declares storage of Fornecedor objects keyed by CGC, with backup support inherited from
 * IntRepositorioBackup. Every method may throw IOException, and inclui declares
 * ExcecaoObjetoJaExistente for a duplicate.
 */
package com.fensaro.info.fornecedores;

import com.fensaro.info.identificacoes.CGC;
import com.fensaro.services.dal.tipos.IntRepositorioBackup;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;

import java.io.IOException;

public interface RepositorioFornecedores extends IntRepositorioBackup
{
/*--------------------------------------------------------------------------
  Métodos para operações com a classe Fornecedor
  --------------------------------------------------------------------------
*/		
    public void inclui(Fornecedor fornecedor) throws ExcecaoObjetoJaExistente, IOException;
  	
	public void atualiza(Fornecedor fornecedor) throws ExcecaoObjetoInexistente, IOException;
  	                           
	public void deleta(CGC cgc) throws ExcecaoObjetoInexistente, IOException;

	public Fornecedor busca(CGC cgc) throws ExcecaoObjetoInexistente, IOException;
  	
	/**
	 * Reports existence as a boolean, while atualiza, deleta and busca declare
	 * ExcecaoObjetoInexistente.
	 */
	public boolean consulta(CGC cgc) throws IOException;
}
