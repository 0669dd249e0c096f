/*
 * Retrieval rule subclass holding two int identifiers, five strings, a key attribute list, a key
 * type and two error codes. It is a pure holder with a getter and setter per field and performs no
 * validation. Strings and the list stay null and the ints stay 0 until set.
 */
package com.fensaro.util.regrasConversao;

import java.util.ArrayList;

public class RegraRecuperacaoObjetoCadastro extends RegraRecuperacao
{

	/**
	 * These primitive ids default to 0, which reads the same as an explicit 0 from a caller.
	 */
	private int idBanco;
	private int idCadastro;
	private String metodoBusca;
	private String metodoInclui;
	private String metodoExclui;
	private String metodoAtualiza;
	private String metodoConsulta;
	/**
	 * The list is stored and returned as the same object, so callers editing it change the rule.
	 */
	private ArrayList atributosChave;
	private String tipoChave;
	/**
	 * Both error codes are public fields that also have accessors, so a value written directly is
	 * exactly what the getter returns.
	 */
	public String codigoErroObjetoInexistente;
	public String codigoErroObjetoJaExistente;

	public ArrayList getAtributosChave ()
	{ return atributosChave; }

	public String getCodigoErroObjetoInexistente ()
	{ return codigoErroObjetoInexistente; }

	public String getCodigoErroObjetoJaExistente ()
	{ return codigoErroObjetoJaExistente; }

	public int getIdBanco ()
	{ return idBanco; }

	public int getIdCadastro ()
	{ return idCadastro; }

	public String getMetodoAtualiza ()
	{ return metodoAtualiza; }

	public String getMetodoBusca ()
	{ return metodoBusca; }

	public String getMetodoConsulta ()
	{ return metodoConsulta; }

	public String getMetodoExclui ()
	{ return metodoExclui; }

	public String getMetodoInclui ()
	{ return metodoInclui; }

	public String getTipoChave ()
	{ return tipoChave; }

	public void setAtributosChave (ArrayList newAtributosChave)
	{ this.atributosChave = newAtributosChave; }

	public void setCodigoErroObjetoInexistente (String newCodigoErroObjetoInexistente)
	{ this.codigoErroObjetoInexistente = newCodigoErroObjetoInexistente; }

	public void setCodigoErroObjetoJaExistente (String newCodigoErroObjetoJaExistente)
	{ this.codigoErroObjetoJaExistente = newCodigoErroObjetoJaExistente; }

	public void setIdBanco (int newIdBanco)
	{ this.idBanco = newIdBanco; }

	public void setIdCadastro (int newIdCadastro)
	{ this.idCadastro = newIdCadastro; }

	public void setMetodoAtualiza (String newMetodoAtualiza)
	{ this.metodoAtualiza = newMetodoAtualiza; }

	public void setMetodoBusca (String newMetodoBusca)
	{ this.metodoBusca = newMetodoBusca; }

	public void setMetodoConsulta (String newMetodoConsulta)
	{ this.metodoConsulta = newMetodoConsulta; }

	public void setMetodoExclui (String newMetodoExclui)
	{ this.metodoExclui = newMetodoExclui; }

	public void setMetodoInclui (String newMetodoInclui)
	{ this.metodoInclui = newMetodoInclui; }

	public void setTipoChave (String newTipoChave)
	{ this.tipoChave = newTipoChave; }

}
