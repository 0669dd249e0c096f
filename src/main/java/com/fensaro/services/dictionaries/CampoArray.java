/*
 * A field holding an ordered set of child fields. It packs them into an Object array and can walk
 * them recursively to read every child's values.
 */
package com.fensaro.services.dictionaries;

import com.fensaro.services.exceptions.ExcecaoConjuntoInvalido;

import java.util.ArrayList;
import java.util.Enumeration;

public class CampoArray extends Campo
{
  private ConjuntoCampo valorAtual;
  /**
   * Only stored and returned; no method here reads it.
   */
  private Campo estrutura;

  public CampoArray()
  {
    this.setConjuntoDeCampos(new ConjuntoCampo());
  }
  
  /**
   * Packs into an Object array with this field's name at index 0, followed by each child's packed
   * form in set order. For example, two children give [nome, p1, p2].
   */
  public Object compactaCampo()
  {
      ConjuntoCampo ccu = getConjuntoDeCampos();
      Enumeration criaDados = ccu.elementos();
      Campo campo;
      ArrayList dados = new ArrayList();
      
      dados.add(this.getNome());
      
      while(criaDados.hasMoreElements())
      {
          campo = (Campo)criaDados.nextElement();
          dados.add(campo.compactaCampo());
      }
      
      return dados.toArray();        
  }

  public void descompactaCampo(Object objs) throws ExcecaoConjuntoInvalido
  {
                  
  }
  
  public ConjuntoCampo getConjuntoDeCampos()
  {
    return this.valorAtual;
  }
  
  public Campo getEstrutura()
  {
      return this.estrutura;
  }
  
  public void setConjuntoDeCampos(ConjuntoCampo newValue)
  {
    this.valorAtual = newValue;
  }

  public void setEstrutura(Campo newEstrutura)
  {
      estrutura = newEstrutura;
  }

	/**
	 * Calls each child's getters, so the Campo getters' fetch runs for every child, and recurses
	 * into nested arrays and composites. A CampoCompleto passes both the CampoDisplay check and
	 * the CampoCompleto check.
	 */
	public void touch()
	{
		ConjuntoCampo cc = this.getConjuntoDeCampos();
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
			if (c instanceof com.fensaro.services.dictionaries.CampoArray)
			{
				CampoArray ca = (CampoArray)c;
				ca.touch();
			}
			if (c instanceof com.fensaro.services.dictionaries.CampoComposto)
			{
				CampoComposto cm = (CampoComposto)c;
				cm.touch();
			}
		}
	}

}
