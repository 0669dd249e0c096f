/*
 * Retrieval rule subclass holding only a key attribute list and a key type string, both null until
 * set. The list is shared by reference with the caller.
 */
package com.fensaro.util.regrasConversao;

import java.util.ArrayList;

public class RegraRecuperacaoObjetoSimples extends RegraRecuperacao
{
	private ArrayList atributosChave;
	private String tipoChave;

	public ArrayList getAtributosChave ()
	{ return atributosChave; }

	public String getTipoChave ()
	{ return tipoChave; }

	public void setAtributosChave (ArrayList newAtributosChave)
	{ this.atributosChave = newAtributosChave; }

	public void setTipoChave (String newTipoChave)
	{ this.tipoChave = newTipoChave; }

}
