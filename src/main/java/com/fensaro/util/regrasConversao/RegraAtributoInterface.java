/*
 * Attribute rule that adds a raw list, an interface name string and an extra error code. The list
 * is stored and returned by reference, so changes made by the caller or a reader are seen by the
 * rule.
 */
package com.fensaro.util.regrasConversao;

import java.util.ArrayList;

public class RegraAtributoInterface extends RegraAtributo
{
private ArrayList regrasClasses;
private String nomeInterface;
private String codErroDataInicioValidade;

public String getCodErroDataInicioValidade ()
{ return codErroDataInicioValidade; }

public String getNomeInterface ()
{ return nomeInterface; }

public ArrayList getRegrasClasses()
{ return regrasClasses; }

public void setCodErroDataInicioValidade (String newCodErroDataInicioValidade)
{ this.codErroDataInicioValidade = newCodErroDataInicioValidade; }

public void setNomeInterface (String newNomeInterface)
{ this.nomeInterface = newNomeInterface; }

public void setRegrasClasses(ArrayList newRegrasClasses)
{ this.regrasClasses = newRegrasClasses; }

}
