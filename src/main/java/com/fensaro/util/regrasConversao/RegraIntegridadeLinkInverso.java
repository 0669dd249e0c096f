/*
 * Integrity rule holding three strings (an attribute name, a method name and an error code), each
 * null until its setter is called. No checks are made on the values.
 */
package com.fensaro.util.regrasConversao;

public class RegraIntegridadeLinkInverso extends RegraIntegridade
{
private String nomeAtributo;
private String metodoGet;
private String codigoErro;

public String getCodigoErro ()
{ return codigoErro; }

public String getMetodoGet ()
{ return metodoGet; }

public String getNomeAtributo ()
{ return nomeAtributo; }

public void setCodigoErro (String newCodigoErro)
{ this.codigoErro = newCodigoErro; }

public void setMetodoGet (String newMetodoGet)
{ this.metodoGet = newMetodoGet; }

public void setNomeAtributo (String newNomeAtributo)
{ this.nomeAtributo = newNomeAtributo; }

}
