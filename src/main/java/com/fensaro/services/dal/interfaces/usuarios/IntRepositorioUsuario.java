/*
 * Declares the user repository. It covers create, read, update and delete on Usuario, searches by
 * field and value, login, name, function, store and menu program, paged variants, and adding or
 * removing user-store links. Writes pass a Usuario together with separate replacement values for
 * newRegAtual, newSenha, newNome and newEmail. Results come back as Collection, Vector,
 * ResultQuery or IteratorRegistroConsultaRelacional depending on the method, so callers must
 * handle each shape.
 */
package com.fensaro.services.dal.interfaces.usuarios;

import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.usuarios.Usuario;
import com.fensaro.services.dal.interfacesGenericas.IntRepositorioGeral;
import com.fensaro.services.dal.relacional.util.IteratorRegistroConsultaRelacional;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoIntegridadeReferencial;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.query.ResultQuery;

import java.util.Collection;
import java.util.Vector;

public interface IntRepositorioUsuario extends IntRepositorioGeral 
{
	public boolean consulta(Chave objId) throws ExcecaoErroCAD;

	public void exclui(Chave objId) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoIntegridadeReferencial;

	public Collection busca() throws ExcecaoObjetoInexistente, ExcecaoErroCAD;

	/**
	 * Takes the current Usuario plus four replacement strings. The interface does not say how a
	 * null replacement is treated.
	 */
	public void atualiza(Usuario oldObj,
						 String newRegAtual, 
						 String newSenha, 
						 String newNome, 
						 String newEmail) throws ExcecaoObjetoInexistente, ExcecaoErroCAD;

	public Usuario busca(Chave objId) throws ExcecaoObjetoInexistente, ExcecaoErroCAD;

	public void inclui(Usuario pObj,
					   String newRegAtual, 
					   String newSenha, 
					   String newNome, 
					   String newEmail) throws ExcecaoObjetoJaExistente, ExcecaoErroCAD;

	/**
	 * pCampo names the field as a plain String paired with pValor. Which field names are accepted
	 * is up to the implementation.
	 */
	public ResultQuery buscaGenerica(String pCampo, String pValor) throws ExcecaoObjetoInexistente, ExcecaoErroCAD;

	/**
	 * Paged form of buscaGenerica, where pPgAtual and pQtdReg choose the page and its size, with
	 * no bounds stated here.
	 */
	public ResultQuery buscaGenericaPaginada(String pCampo, String pValor, int pPgAtual, int pQtdReg) throws ExcecaoObjetoInexistente, ExcecaoErroCAD;

	/**
	 * Returns a Vector, while the other collection-valued lookups in this interface return
	 * Collection.
	 */
	public Vector buscaLojasAssociadas(ChaveString pObjId) throws ExcecaoObjetoInexistente, ExcecaoErroCAD;

	public Usuario buscaPorLogin(String pLogin) throws ExcecaoObjetoInexistente, ExcecaoErroCAD;

	/**
	 * The table to search is passed in by the caller as a String next to the key.
	 */
	public Collection buscaUsuarioChaveGenerico(String pNomeTabela, ChaveString pObjId)	throws ExcecaoObjetoInexistente, ExcecaoErroCAD;

	public ResultQuery buscaUsuarioPorFuncao(ChaveString pObjId) throws ExcecaoObjetoInexistente, ExcecaoErroCAD;

	public String getIdentificador() throws ExcecaoErroCAD;

	/**
	 * atualizaFlat has the same parameter list and exceptions as atualiza, so the signature alone
	 * does not separate the two.
	 */
	public void atualizaFlat(Usuario pObj, 
							 String newRegAtual, 
							 String newSenha, 
							 String newNome, 
							 String newEmail) throws ExcecaoObjetoInexistente, ExcecaoErroCAD;

	/**
	 * A store link is addressed by a user key and a store key, both ChaveString. Removal declares
	 * ExcecaoObjetoInexistente and adding declares ExcecaoObjetoJaExistente.
	 */
	public void excluiRelacionamentoLoja(ChaveString usuarioId,	ChaveString lojaId)	throws ExcecaoObjetoInexistente, ExcecaoErroCAD;

	public void incluiRelacionamentoLoja(ChaveString usuarioId,	ChaveString lojaId)	throws ExcecaoObjetoJaExistente, ExcecaoErroCAD;

	public String buscaDescricao(Chave objId) throws ExcecaoObjetoInexistente, ExcecaoErroCAD;

	public String buscaNomeUsuario(Chave objId)	throws ExcecaoObjetoInexistente, ExcecaoErroCAD;

	/**
	 * Paged listing of all users that returns a Collection, unlike the paged searches, which
	 * return ResultQuery.
	 */
	public Collection buscaPaginada(int pPgAtual, int pQtdReg)	throws ExcecaoObjetoInexistente, ExcecaoErroCAD;

	public Collection buscaUsuariosAcessoOPMenu(String programaOP) throws ExcecaoObjetoInexistente, ExcecaoErroCAD;

	public ResultQuery buscaPorNome(String pNome) throws ExcecaoObjetoInexistente, ExcecaoErroCAD;

	public ResultQuery buscaPorNomePaginada(String pNome, int pPgAtual, int pQtdReg) throws ExcecaoObjetoInexistente,	ExcecaoErroCAD;
	
	/**
	 * Returns a relational iterator and declares only ExcecaoErroCAD, unlike busca and
	 * buscaPorLogin, which also declare ExcecaoObjetoInexistente.
	 */
	public IteratorRegistroConsultaRelacional buscaRegistrosPorLoja(String pLoja) throws ExcecaoErroCAD;
	
	/**
	 * Takes the same field-and-value inputs as buscaGenerica but returns a Collection instead of a
	 * ResultQuery.
	 */
	public Collection buscaGenericaRetornoConsultaUsuario(String pCampo, String pValor) throws ExcecaoObjetoInexistente, ExcecaoErroCAD;
}
