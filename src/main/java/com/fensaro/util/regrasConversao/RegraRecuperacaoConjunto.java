/*
 * Retrieval rule subclass holding five strings and a nested RegraClasse. It only stores them: the
 * strings are null until set, and nothing checks that they name real methods or types.
 */
package com.fensaro.util.regrasConversao;

public class RegraRecuperacaoConjunto extends RegraRecuperacao
{
private String metodoTamanho;
private String metodoInclui;
private String metodoExclui;
private String metodoElementos;
private String tipoElementos;
/**
 * Kept by reference, so the same RegraClasse object may serve several rules and edits to it appear
 * in each.
 */
private RegraClasse regraElementos;

public String getMetodoElementos ()
{ return metodoElementos; }

public String getMetodoExclui ()
{ return metodoExclui; }

public String getMetodoInclui ()
{ return metodoInclui; }

public String getMetodoTamanho ()
{ return metodoTamanho; }

public RegraClasse getRegraElementos ()
{ return regraElementos; }

public String getTipoElementos ()
{ return tipoElementos; }

public void setMetodoElementos (String newMetodoElementos)
{ this.metodoElementos = newMetodoElementos; }

public void setMetodoExclui (String newMetodoExclui)
{ this.metodoExclui = newMetodoExclui; }

public void setMetodoInclui (String newMetodoInclui)
{ this.metodoInclui = newMetodoInclui; }

public void setMetodoTamanho (String newMetodoTamanho)
{ this.metodoTamanho = newMetodoTamanho; }

public void setRegraElementos (RegraClasse newRegraElementos)
{ this.regraElementos = newRegraElementos; }

public void setTipoElementos (String newTipoElementos)
{ this.tipoElementos = newTipoElementos; }

}
