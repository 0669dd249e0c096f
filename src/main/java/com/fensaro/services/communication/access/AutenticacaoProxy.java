/*
 * Holds the user, password and Servico used to authenticate with a proxy. The constructor passes
 * each argument through its synchronized setter, so a null service, user or password stops
 * construction with ExcecaoParametroInvalido, each with its own code. Subclasses supply
 * activation, deactivation and the authorization value.
 */
package com.fensaro.services.communication.access;

import com.fensaro.services.communication.Servico;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;

/**
 *
 * <P> Objetos que implementam essa classe definem uma forma de realizar a autenticação perante um servidor proxy.
 *
 */
public abstract class AutenticacaoProxy
{
	protected String usuario;
	protected String senha;
	protected Servico servico;

public AutenticacaoProxy( Servico servico, String usuario, String senha ) throws ExcecaoParametroInvalido
{
	this.usuario = "";
	this.senha = "";
	setServico( servico );
	setUsuario( usuario );
	setSenha( senha );
}

public abstract void ativaProxy();
public abstract void desativaProxy();
public abstract String getAutorizacao();

public synchronized Servico getServico() { return servico; }

/**
 * Only null is refused; an empty password is accepted and stored as given.
 */
public synchronized void setSenha( String s ) throws ExcecaoParametroInvalido
{
	if( s == null )
		throw new ExcecaoParametroInvalido( "COM106" );
	this.senha = s;
}

public synchronized void setServico( Servico s ) throws ExcecaoParametroInvalido
{
	if( s == null )
		throw new ExcecaoParametroInvalido( "COM009" );
	this.servico = s;
}

public synchronized void setUsuario( String s ) throws ExcecaoParametroInvalido
{
	if( s == null )
		throw new ExcecaoParametroInvalido( "COM107" );
	this.usuario = s;
}

}
