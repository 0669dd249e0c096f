/*
 * Declares the storage contract for store groups and the relationships between groups and stores:
 * creating, updating, deleting and looking up groups, inserting and deleting relationships, and
 * two sequence getters. Lookups return ResultQueryLight. Every method except the two sequence
 * getters declares ExcecaoObjetoInexistente alongside ExcecaoErroCAD, including the lookups that
 * take no filter.
 */
package com.fensaro.services.dal.interfaces.grupoLojas;

import com.fensaro.services.dal.interfacesGenericas.IntRepositorioGeral;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.query.ResultQueryLight;

import java.util.Hashtable;

public interface IntRepositorioGrupoLojas
	extends IntRepositorioGeral
{
    public void alterarGrupo ( String codigoGrupo
    						 , String descricaoGrupo
    						 )
        throws ExcecaoErroCAD
             , ExcecaoObjetoInexistente;


	public void excluirGrupo( String codigoGrupo )
         throws ExcecaoErroCAD
              , ExcecaoObjetoInexistente;


	public ResultQueryLight buscarGrupoLojaG( String codigoGrupo )
	     throws ExcecaoErroCAD
	          , ExcecaoObjetoInexistente;

	public ResultQueryLight buscarGrupoLojaL( String codigoLoja )
	     throws ExcecaoErroCAD
	          , ExcecaoObjetoInexistente;

	public ResultQueryLight buscarGrupos()
	     throws ExcecaoErroCAD
	          , ExcecaoObjetoInexistente;

	public ResultQueryLight buscarGrupos( String filtro )
	     throws ExcecaoErroCAD
	          , ExcecaoObjetoInexistente;

	/**
	 * buscarGrupos is overloaded on String and Hashtable, so a bare null argument is ambiguous and
	 * will not compile; cast the null to choose an overload.
	 */
	public ResultQueryLight buscarGrupos( Hashtable criterios )
	     throws ExcecaoErroCAD
	          , ExcecaoObjetoInexistente;

	public ResultQueryLight buscarLojas()
	     throws ExcecaoErroCAD
	          , ExcecaoObjetoInexistente;

	public ResultQueryLight buscarLojasGrupo( String codigoGrupo )
            throws ExcecaoErroCAD
                 , ExcecaoObjetoInexistente;

	public void excluirRelacionamento( String codigoRelacionamento )
	     throws ExcecaoErroCAD
	          , ExcecaoObjetoInexistente;

	public long getSequencialGrupoLojas()
	     throws ExcecaoErroCAD;

	public long getSequencialRelGrupoLojas()
	     throws ExcecaoErroCAD;

	/**
	 * incluirGrupo receives only the description and returns a String code, whereas
	 * incluirRelacionamento expects its code from the caller as a String, and the sequence getters
	 * above return long.
	 */
	public String incluirGrupo( String descricaoGrupo )
	     throws ExcecaoErroCAD, ExcecaoObjetoInexistente;

	public void incluirRelacionamento( String codigoRelacionamento
    							     , String codigoGrupo
    							     , String codigoLoja
    							     , String codigoEntidade
    	 )
    	throws ExcecaoErroCAD
    	     , ExcecaoObjetoInexistente;
}
