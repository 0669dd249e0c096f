/*
 * Base attribute rule holding an attribute name, two method name strings, a required flag, an
 * error code, a raw list and a generated-code flag. Each is exposed through a plain getter and
 * setter with no checks.
 */
package com.fensaro.util.regrasConversao;

import java.util.ArrayList;

public class RegraAtributo
{
private String nomeAtributo;
private String metodoGet;
private String metodoSet;
private boolean obrigatorio;
private String codigoErro;
/**
 * Stored and returned by reference, so edits through either side reach the rule; null until
 * setExcecoes is called.
 */
private ArrayList excecoes;
/**
 * Like obrigatorio, this starts false until set.
 */
private boolean codigoFoiGerado;

public String getCodigoErro ()
{ return codigoErro; }

public ArrayList getExcecoes()
{ return excecoes; }

public String getMetodoGet ()
{ return metodoGet; }

public String getMetodoSet ()
{ return metodoSet; }

public String getNomeAtributo ()
{ return nomeAtributo; }

public boolean isCodigoFoiGerado ()
{ return codigoFoiGerado; }

public boolean isObrigatorio ()
{ return obrigatorio; }

public void setCodigoErro (String newCodigoErro)
{ this.codigoErro = newCodigoErro; }

public void setCodigoFoiGerado (boolean newCodigoFoiGerado)
{ this.codigoFoiGerado = newCodigoFoiGerado; }

public void setExcecoes(ArrayList newExcecoes)
{ this.excecoes = newExcecoes; }

public void setMetodoGet (String newMetodoGet)
{ this.metodoGet = newMetodoGet; }

public void setMetodoSet (String newMetodoSet)
{ this.metodoSet = newMetodoSet; }

public void setNomeAtributo (String newNomeAtributo)
{ this.nomeAtributo = newNomeAtributo; }

public void setObrigatorio (boolean newObrigatorio)
{ this.obrigatorio = newObrigatorio; }

}
