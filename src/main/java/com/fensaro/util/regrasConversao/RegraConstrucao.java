/*
 * Plain holder for two raw lists. The setters store and the getters return the same list objects,
 * and both are null until set.
 */
package com.fensaro.util.regrasConversao;

import java.util.ArrayList;

public class RegraConstrucao
{
private ArrayList parametros;
private ArrayList excecoes;

public ArrayList getExcecoes ()
{ return excecoes; }

public ArrayList getParametros ()
{ return parametros; }

public void setExcecoes (ArrayList newExcecoes)
{ this.excecoes = newExcecoes; }

public void setParametros (ArrayList newParametros)
{ this.parametros = newParametros; }

}
