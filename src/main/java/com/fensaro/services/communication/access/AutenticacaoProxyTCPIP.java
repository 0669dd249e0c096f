/*
 * Points the JVM-wide proxySet, proxyHost and proxyPort system properties at the proxy service
 * while active, and builds a Basic authorization value from the credentials. ativaProxy saves the
 * earlier values before overwriting them and desativaProxy writes them back, so calls must be
 * paired; usoAtivado makes repeated calls do nothing.
 */
package com.fensaro.services.communication.access;

import com.fensaro.services.communication.Servico;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;

import org.apache.commons.codec.binary.Base64;

/**
 *
 * <P> Objetos da classe <I>AutenticacaoProxyTCPIP</I> encapsulam o acesso a um proxy pra conexões TCP/IP.
 *
 */
public final class AutenticacaoProxyTCPIP extends AutenticacaoProxy
{
	protected String oldProxySet;
	protected String oldProxyHost;
	protected String oldProxyPort;
	protected boolean usoAtivado;

public AutenticacaoProxyTCPIP( Servico servico, String usuario, String senha ) throws ExcecaoParametroInvalido
{
	super( servico, usuario, senha );
	usoAtivado = false;
}

public synchronized void ativaProxy()
{
	if( usoAtivado == false )
	{
		oldProxySet = System.getProperty( "proxySet" );
		oldProxyHost = System.getProperty( "proxyHost" );
		oldProxyPort = System.getProperty( "proxyPort" );
		System.setProperty( "proxySet", "true" );
		System.setProperty( "proxyHost", servico.getHost().getEndereco() );
		System.setProperty( "proxyPort", servico.getIdentificadorServico() );
		usoAtivado = true;
	}
}

public synchronized void desativaProxy()
{
	if( usoAtivado )
	{
		// System.setProperty rejects null values, so a property that was absent before activation
		// comes back as an empty string rather than being removed.
		System.setProperty( "proxySet", oldProxySet == null ? "" : oldProxySet );
		System.setProperty( "proxyHost", oldProxyHost == null ? "" : oldProxyHost );
		System.setProperty( "proxyPort", oldProxyPort == null ? "" : oldProxyPort );
		usoAtivado = false;
	}
}

public synchronized String getAutorizacao()
{
	// Example: user "u" and password "p" give "Basic dTpw"; getBytes uses the platform default
	// charset.
	return "Basic " + Base64.encodeBase64String( (usuario + ":" + senha).getBytes() );
}

}
