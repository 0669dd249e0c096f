package com.fensaro.info.sdi.layouts;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Ordered set of CampoClasse backed by a Vector, where equality comes from equals.
 */
public class SequenciaCampoClasse{
	private Vector elementos;

public SequenciaCampoClasse()
{
	elementos = new Vector();
}


/**
 * @return boolean
 * @param elemento com.fensaro.info.sdi.layouts.CampoClasse
 */
public boolean consulta(CampoClasse elemento)
{
	return elementos.contains(elemento);
}


/**
 * @param elemento com.fensaro.info.sdi.layouts.CampoClasse
 */
public void deleta(CampoClasse elemento)
{
	elementos.removeElement(elemento);
}


/**
 * @return com.fensaro.info.sdi.layouts.CampoClasse
 * @param posicao int
 */
public CampoClasse elementoEm(int posicao)
{
	// Throws ArrayIndexOutOfBoundsException for a position outside 0 to size minus 1.
	return (CampoClasse) elementos.elementAt(posicao);
}


/**
 * @return java.util.Enumeration
 */
public Enumeration elementos()
{
	return elementos.elements();
}


/**
 * @param elemento com.fensaro.info.sdi.layouts.CampoClasse
 */
public void inclui(CampoClasse elemento)
{
	// A duplicate is ignored, so every element appears only once.
	if (!elementos.contains(elemento))
	{
		elementos.addElement(elemento);
	}
}


/**
 * @return int
 */
public int tamanho()
{
	return elementos.size();
}
}
