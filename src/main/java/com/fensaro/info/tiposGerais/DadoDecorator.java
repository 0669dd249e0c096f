package com.fensaro.info.tiposGerais;

import com.fensaro.util.Procedimentos;

/**
 * Wraps a Dado and adds a highlight colour and an extra type label. Only the colour takes part in
 * equals.
 */
public class DadoDecorator extends Dado
{
//	Variaveis de Status utilizadas para informacao da cor 
public static final int COR_DEFAULT = 0;
/**
 * Colour codes for corDestaque. COR_DEFAULT is 0 and is the initial value.
 */
public static final int AMARELO = 1;
public static final int VERMELHO = 2;
public static final int VERDE = 3;


/**
 * Equality checks the superclass state and corDestaque only. The wrapped dado and tipoDado are not
 * compared.
 */
public boolean equals(Object obj)
{
	if (!(obj instanceof DadoDecorator))
	{
		return false;
	}

	DadoDecorator m = (DadoDecorator)obj;

	if(!super.equals(obj))
	{
		return false;
	}	
	else
	{
		if(!Procedimentos.compara(this.getCorDestaque(),m.getCorDestaque()))
		{
			return false;
		}
	}
	
	return true;
}

public String toString()
{
	// Example: colour 2 wrapping a DadoInt holding 10 prints "Cor:2 Dado:10".
	StringBuffer aux = new StringBuffer();

	aux.append("Cor:").append(this.getCorDestaque());
	// A null dado appends "null" instead of throwing.
	aux.append(" Dado:").append(this.getDado());

	return aux.toString();
}

 	// Dados acessorios a informacao principal de negocio que contem este dado

	// Status de cores para destaque
	private int corDestaque = COR_DEFAULT;
	
	// Dado real a ser destacado	
	private Dado dado;
	// informacao adicional
	private String tipoDado;
   
	/**
 * Retorna o valor do atributo corDestaque.
 * @return int o valor do atributo corDestaque 
 */ 
public int getCorDestaque()
{
	return corDestaque;
}

/**
 * Retorna o valor do atributo dado.
 * @return Dado o valor do atributo dado 
 */ 
public Dado getDado()
{
	return dado;
}

/**
 * Retorna o valor do atributo tipoDado.
 * @return String o valor do atributo tipoDado 
 */ 
public String getTipoDado()
{
	return tipoDado;
}

/**
 * Seta o valor do atributo corDestaque.
 *  
 * @param newCorDestaque o novo valor para o atributo corDestaque 
 */ 
public void setCorDestaque(int newCorDestaque)
{
	corDestaque = newCorDestaque;
}

/**
 * Seta o valor do atributo dado.
 *  
 * @param newDado o novo valor para o atributo dado 
 */ 
public void setDado(Dado newDado)
{
	dado = newDado;
}

/**
 * Seta o valor do atributo tipoDado.
 *  
 * @param newTipoDado o novo valor para o atributo tipoDado 
 */ 
public void setTipoDado(String newTipoDado)
{
	tipoDado = newTipoDado;
}
}
