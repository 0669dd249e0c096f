/*
 * A field made of a set of unit fields. It packs them into a two-column String table whose first
 * row carries the composite's own name. Unpacking routes each later row to the unit field named in
 * that row.
 */
package com.fensaro.services.dictionaries;

import com.fensaro.services.exceptions.ExcecaoConjuntoInvalido;

import java.util.Enumeration;

public class CampoComposto extends Campo
{
  private ConjuntoCampoUnitario conjuntoCamposUnitarios;
	
  public CampoComposto()
  {
    this.setConjuntoCamposUnitarios(new ConjuntoCampoUnitario());
  }
  
  public Object compactaCampo()
  {
    ConjuntoCampoUnitario ccu = getConjuntoCamposUnitarios();
    // One extra row for the name header; for example, three unit fields give four rows.
    int tam = ccu.tamanho() +1;
    String[][] strs = new String[tam][2];
    
    Enumeration criaDados = ccu.elementos();
    CampoUnitario campoUnitario;
    
    strs[0] = new String[]{this.getNome(), null}; 
    for (int i=1; i<strs.length;i++)
    {
        campoUnitario = (CampoUnitario)criaDados.nextElement();
        // Each unit field's packed form replaces the preallocated row, and rows follow the set's
        // enumeration order.
        strs[i] = (String[])campoUnitario.compactaCampo();        
    }
    
    return strs;
  }

  public void descompactaCampo(Object objs) throws ExcecaoConjuntoInvalido
  {
    Object[] strs = null;
    
    String[] obj = null;
    String nome = null;    
    CampoUnitario campo = null;
    
    try
    {
        strs = (Object[])objs;
    }
    catch(ClassCastException exc)
    {
        // Input that is not an object array is rejected as an invalid set.
        throw new ExcecaoConjuntoInvalido();
    }
    

    try
    {
        // index 0 holds the composite field's own name
        for(int i=1; i<strs.length;i++)
        {
            obj = (String[])strs[i];
            nome = obj[0];
            // The row's first cell names its target. An unknown name ends the whole call with
            // ExcecaoConjuntoInvalido, and rows already applied stay in place.
            campo = conjuntoCamposUnitarios.getCampoUnitario(nome);
            campo.descompactaCampo(obj);
        }
    
    }
    catch(ExcecaoCampoNaoEncontrado exc)
    {
        throw new ExcecaoConjuntoInvalido();
    }
  }

  public ConjuntoCampoUnitario getConjuntoCamposUnitarios()
  {
    return this.conjuntoCamposUnitarios;
  }

  public void setConjuntoCamposUnitarios(ConjuntoCampoUnitario newValue)
  {
    this.conjuntoCamposUnitarios = newValue;
  }
  
	/**
	 * Reads each unit field through its getters so their values are loaded. Unlike
	 * CampoArray.touch, it does not recurse.
	 */
	public void touch()
	{
		ConjuntoCampoUnitario cc = this.getConjuntoCamposUnitarios();
		Enumeration e = cc.elementos();
		while(e.hasMoreElements())
		{
			Campo c = (Campo)e.nextElement();
			c.getNome();
			c.getDescricao();
			if (c instanceof com.fensaro.services.dictionaries.CampoDisplay)
			{
				CampoDisplay cd = (CampoDisplay)c;
				cd.getValorAtual();
			}
			if (c instanceof com.fensaro.services.dictionaries.CampoCompleto)
			{
				CampoCompleto co = (CampoCompleto)c;
				co.getValorDefault();
				co.getTipo();
				co.getValorAtual();
			}
		}
	}

}
