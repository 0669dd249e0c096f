/*
 * A unit field tied to a registry code, with a paired int type tag and string type tag that each
 * typed subclass overrides.
 */
package com.fensaro.services.dictionaries;

import com.fensaro.services.exceptions.ExcecaoConjuntoInvalido;

public class CampoCadastro extends CampoUnitario
{
  /**
   * Stays -1 until set; buscaPorCadastro matches fields by this value.
   */
  private int codigoCadastro = -1;
  
  /**
   * Each string tag pairs by type with an int constant below, for example CAD_INT with "int". The
   * base class returns CAD with the empty string.
   */
  public final static String CADASTRO_INT = "int";
  public final static String CADASTRO_DOUBLE = "Double";
  public final static String CADASTRO_STRING = "String";
  public final static String CADASTRO_DATA = "Data";
  public final static String CADASTRO_BOOLEAN = "boolean";
  public final static String CADASTRO = "";
  
  public final static int CAD = 0;
  public final static int CAD_INT = 1;
  public final static int CAD_DOUBLE= 2;
  public final static int CAD_STRING = 3;
  public final static int CAD_DATA= 4;
  public final static int CAD_BOOLEAN= 5;
  
  public int getIntTipoCampoCadastro()
  {
  	return CAD;
  }
  
  public String getStringTipoCampoCadastro()
  {
  	return CADASTRO;
  }

  public Object compactaCampo()
  {
  	return null;
  }

  public void descompactaCampo(Object objs) throws ExcecaoConjuntoInvalido
  {
 
  		
  }
  
  public int getCodigoCadastro()
  {
    return this.codigoCadastro;
  }

  public void setCodigoCadastro(int newCodigoCadastro)
  {
    this.codigoCadastro = newCodigoCadastro;
  }
}
