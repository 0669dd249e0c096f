/*
 * Attribute rule that links to a nested RegraClasse and holds one extra error code. The nested
 * rule is kept by reference, so one RegraClasse object can serve several attributes.
 */
package com.fensaro.util.regrasConversao;

public class RegraAtributoObjeto extends RegraAtributo
{
private RegraClasse regraClasse;
private String codErroDataInicioValidade;

public String getCodErroDataInicioValidade ()
{ return codErroDataInicioValidade; }

public RegraClasse getRegraClasse ()
{ return regraClasse; }

public void setCodErroDataInicioValidade (String newCodErroDataInicioValidade)
{ this.codErroDataInicioValidade = newCodErroDataInicioValidade; }

public void setRegraClasse (RegraClasse newRegraClasse)
{ this.regraClasse = newRegraClasse; }

}
