package com.fensaro.info.lotes.mapeamentoLoteBanco;

import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.dal.excecoes.ExcecaoCAD;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoJaExistente;
import com.fensaro.services.dal.tipos.CadastroGenerico;
import com.fensaro.services.dal.tipos.IntRepositorioBackup;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;

import java.util.Collection;

/**
 * Cadastro para objetos MapeamentoLoteBanco
 */
public class CadastroMapeamentoLoteBanco extends CadastroGenerico {
	/**
	 * Filled only by the public constructor; every method delegates to it and translates the
	 * repository exceptions.
	 */
	private RepositorioMapeamentoLoteBanco repositorio;
	/**
	* Construtor padrão privado.
	*/
	private CadastroMapeamentoLoteBanco () {
	}
	/**
	 * Construtor interno.
	 * @param repBase repositório de MapeamentoLoteBanco.
	 */
	public CadastroMapeamentoLoteBanco(RepositorioMapeamentoLoteBanco repBase) {
		repositorio = repBase;
	}
	/**
	 * Atualiza um objeto existente
	 * 
	 * @param troca objeto a ser atualizado no repositório
	 * @throws ExcecaoErroCAD
	 * @throws ExcecaoObjetoInexistente
	 */
	public void atualiza(
		MapeamentoLoteBanco troca 
	) throws 
		ExcecaoErroCAD, 
		ExcecaoObjetoInexistente {
		// Catch order matters: the specific ExcecaoCADObjetoInexistente must precede the general
		// ExcecaoCAD, or a missing object would surface as ExcecaoErroCAD.
		try {
			repositorio.atualiza(troca);
		} catch (ExcecaoCADObjetoInexistente ene) {
			// The repository exception is not chained here; callers see only that the object does
			// not exist.
			throw new ExcecaoObjetoInexistente();
		} catch (ExcecaoCAD ec) {
			// Every other repository failure, including a missing transaction or lack of write
			// permission, is wrapped in ExcecaoErroCAD.
			throw new ExcecaoErroCAD(ec);
		}
	}
	/**
	 * Recupera todos os objetos do repositório
	 * 
	 * @throws ExcecaoErroCAD
	 * @throws ExcecaoObjetoInexistente
	 * @return java.util.Collection # Coleção de objetos MapeamentoLoteBanco
	 */

	public Collection busca(
	
	) throws 
		ExcecaoErroCAD, 
		ExcecaoObjetoInexistente {
		try {
			return repositorio.busca();
		} catch (ExcecaoCADObjetoInexistente ene) {
			throw new ExcecaoObjetoInexistente();
		} catch (ExcecaoCAD ec) {
			throw new ExcecaoErroCAD(ec);
		}
	}
	/**
	 * Procura um objeto no repositório
	 * 
	 * @param k chave do objeto procurado
	 * @return objeto procurado
	 */
	public MapeamentoLoteBanco busca(
		ChaveString k 
	) throws 
		ExcecaoErroCAD, 
		ExcecaoObjetoInexistente {
		// Initialised to null so the return after the try compiles; each failure path throws, so
		// null is returned only if the repository itself returns null.
		MapeamentoLoteBanco mlte = null;
		try {
			mlte = repositorio.busca(k);
		} catch (ExcecaoCADObjetoInexistente ene) {
			throw new ExcecaoObjetoInexistente();
		} catch (ExcecaoCAD ec) {
			throw new ExcecaoErroCAD(ec);
		}
		return mlte;
	}
	/**
	 * Método consulta.
	 * @param chave
	 * @throws ExcecaoErroCAD
	 * @return boolean
	 */
	public boolean consulta(ChaveString chave) throws ExcecaoErroCAD {
		try {
			// Absence is reported as false rather than as an exception, so only ExcecaoErroCAD can
			// escape.
			return repositorio.consulta(chave);
		} catch (ExcecaoCAD ec) {
			throw new ExcecaoErroCAD(ec);
		}
	}
	/**
	 * Exclui um objeto do repositório
	 * 
	 * @param k chave do objeto a ser excluído
	 * @throws ExcecaoErroCAD
	 * @throws ExcecaoObjetoInexistente
	 */
	public void exclui(
		ChaveString k 
	) throws 
		ExcecaoObjetoInexistente, 
		ExcecaoErroCAD {
		try {
			repositorio.exclui(k);
		} catch (ExcecaoCADObjetoInexistente ene) {
			throw new ExcecaoObjetoInexistente();
		} catch (ExcecaoCAD ec) {
			throw new ExcecaoErroCAD(ec);
		}
	}
	/**
	 * Recupera repositório do MapeamentoLoteBanco.
	 * @return Retorna o repositório de MapeamentoLoteBanco.
	 */
	protected IntRepositorioBackup getRepositorio() {
		// Exposes the repository through the backup type that RepositorioMapeamentoLoteBanco
		// extends.
		return repositorio;
	}
	/**
	 * Inclui um objeto no repositório
	 * 
	 * @param novo objeto a ser incluido no repositório
	 * @throws ExcecaoErroCAD
	 * @throws ExcecaoObjetoJaExistente
	 */
	public void inclui(
		MapeamentoLoteBanco novo 
	) throws 
		ExcecaoErroCAD, 
		ExcecaoObjetoJaExistente {
		// A duplicate key is reported as ExcecaoObjetoJaExistente; other failures are wrapped in
		// ExcecaoErroCAD.
		try {
			repositorio.inclui(novo);
		} catch (ExcecaoCADObjetoJaExistente ene) {
			throw new ExcecaoObjetoJaExistente();
		} catch (ExcecaoCAD ec) {
			throw new ExcecaoErroCAD(ec);
		}
	}
	/**
	  * Método main sem efeito.
	  *     
	  * @param args
	  */
	 public static void main(String[] args) {
	 
	 }
}
