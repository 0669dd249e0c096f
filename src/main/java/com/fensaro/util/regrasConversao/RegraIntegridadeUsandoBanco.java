/*
 * Integrity rule carrying three int identifiers, several strings and a raw list as plain
 * properties. Nothing here reads or checks them, so any consistency between the ids, the method
 * name and the parameter attributes is left to the code that uses the rule.
 */
package com.fensaro.util.regrasConversao;

import java.util.ArrayList;

public class RegraIntegridadeUsandoBanco extends RegraIntegridade
{
private String codigoErro;
/**
 * idBanco, idCadastro and tipoTransacao are primitives, so they read as 0 until set, never null.
 */
private int idBanco;
private int idCadastro;
private String metodoCadastro;
/**
 * The setter keeps the caller's list and the getter hands back that same object.
 */
private ArrayList atributosParametro;
private String tipoParametro;
private int tipoTransacao;

public ArrayList getAtributosParametro ()
{ return atributosParametro; }

public String getCodigoErro ()
{ return codigoErro; }

public int getIdBanco ()
{ return idBanco; }

public int getIdCadastro ()
{ return idCadastro; }

public String getMetodoCadastro ()
{ return metodoCadastro; }

public String getTipoParametro ()
{ return tipoParametro; }

public int getTipoTransacao ()
{ return tipoTransacao; }

public void setAtributosParametro (ArrayList newAtributosParametro)
{ this.atributosParametro = newAtributosParametro; }

public void setCodigoErro (String newCodigoErro)
{ this.codigoErro = newCodigoErro; }

public void setIdBanco (int newIdBanco)
{ this.idBanco = newIdBanco; }

public void setIdCadastro (int newIdCadastro)
{ this.idCadastro = newIdCadastro; }

public void setMetodoCadastro (String newMetodoCadastro)
{ this.metodoCadastro = newMetodoCadastro; }

public void setTipoParametro (String newTipoParametro)
{ this.tipoParametro = newTipoParametro; }

public void setTipoTransacao (int newTipoTransacao)
{ this.tipoTransacao = newTipoTransacao; }

}
