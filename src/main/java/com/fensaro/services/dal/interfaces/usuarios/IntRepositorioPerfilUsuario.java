/*
 * Declares the repository contract for user profiles, whose entity type is Funcao. It covers an
 * existence check, lookup by key or by description, insert, update and delete. Writes take the
 * Funcao together with both the old and the new profile and program names.
 */
package com.fensaro.services.dal.interfaces.usuarios;

import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.usuarios.Funcao;
import com.fensaro.services.dal.interfacesGenericas.IntRepositorioGeral;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoIntegridadeReferencial;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;

import java.util.Collection;

public interface IntRepositorioPerfilUsuario extends IntRepositorioGeral 
{
	public boolean consulta(Chave objId) throws ExcecaoErroCAD;

	public void exclui(Chave objId) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoIntegridadeReferencial;
	
	/**
	 * Callers must supply the old profile and program pair as well as the new one, next to the
	 * existing Funcao.
	 */
	public void atualiza(Funcao oldObj, String oldPerfil, String oldNomeProg, String newPerfil ,String newNomeProg ) throws ExcecaoObjetoInexistente, ExcecaoErroCAD;

	public Collection busca() throws ExcecaoObjetoInexistente, ExcecaoErroCAD;

	public Funcao busca(Chave objId) throws ExcecaoObjetoInexistente, ExcecaoErroCAD;

	/**
	 * inclui takes the same old-and-new parameter list as atualiza, even though it declares
	 * ExcecaoObjetoJaExistente rather than ExcecaoObjetoInexistente.
	 */
	public void inclui(Funcao pObj,String oldPerfil, String oldNomeProg, String newPerfil ,String newNomeProg) throws ExcecaoObjetoJaExistente, ExcecaoErroCAD;
	
	/**
	 * A second lookup by Chave that returns a Funcao, declared separately from busca(Chave).
	 */
	public Funcao buscaDescCodigoPerfil(Chave objId) throws ExcecaoErroCAD, ExcecaoObjetoInexistente;

	public Collection buscaPorDescricao(String pObj) throws ExcecaoObjetoInexistente, ExcecaoErroCAD;

	public String getIdentificador() throws ExcecaoErroCAD;

}
