/*
 * Rule for one class: it groups construction, retrieval and validity rules with raw lists of
 * attribute and integrity rules. The constructor sets only the name, and every other field stays
 * null until its setter runs.
 */
package com.fensaro.util.regrasConversao;

import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

import java.util.ArrayList;
import java.util.Iterator;

public class RegraClasse
{
private String nomeClasse;
private RegraConstrucao regraConstrucao;
private RegraRecuperacao regraRecuperacao;
/**
 * Kept by reference; buscaRegraAtributo iterates regrasAtributos directly, so it must be set
 * before that lookup.
 */
private ArrayList regrasAtributos;
private ArrayList regrasIntegridade;
private RegraValidade regraValidade;

public  RegraClasse(String nomeClasse)
{
	setNomeClasse(nomeClasse);
}

/**
 * Linear search that returns the first rule whose name equals nomeAtributo, so with duplicates the
 * earlier entry wins. Elements must be RegraAtributo with non-null names, or the cast or equals
 * fails. No match throws ExcecaoObjetoInexistente rather than returning null.
 */
public RegraAtributo buscaRegraAtributo(String nomeAtributo) throws ExcecaoObjetoInexistente
{
	Iterator itAtributos = this.getRegrasAtributos().iterator();
	RegraAtributo regraAtrib;
	while (itAtributos.hasNext())
	{
		regraAtrib = (RegraAtributo)itAtributos.next();
		if (regraAtrib.getNomeAtributo().equals(nomeAtributo))
			return regraAtrib;
	}
	
	throw new ExcecaoObjetoInexistente();
}

public String getNomeClasse ()
{ return nomeClasse; }

public RegraConstrucao getRegraConstrucao ()
{ return regraConstrucao; }

public RegraRecuperacao getRegraRecuperacao ()
{ return regraRecuperacao; }

public ArrayList getRegrasAtributos ()
{ return regrasAtributos; }

public ArrayList getRegrasIntegridade ()
{ return regrasIntegridade; }

public RegraValidade getRegraValidade ()
{ return regraValidade; }

public void setNomeClasse (String newNomeClasse)
{ this.nomeClasse = newNomeClasse; }

public void setRegraConstrucao (RegraConstrucao newRegraConstrucao)
{ this.regraConstrucao = newRegraConstrucao; }

public void setRegraRecuperacao (RegraRecuperacao newRegraRecuperacao)
{ this.regraRecuperacao = newRegraRecuperacao; }

public void setRegrasAtributos (ArrayList newRegrasAtributos)
{ this.regrasAtributos = newRegrasAtributos; }

public void setRegrasIntegridade (ArrayList newRegrasIntegridade)
{ this.regrasIntegridade = newRegrasIntegridade; }

public void setRegraValidade (RegraValidade newRegraValidade)
{ this.regraValidade = newRegraValidade; }

}
