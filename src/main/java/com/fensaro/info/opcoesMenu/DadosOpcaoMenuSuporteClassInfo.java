package com.fensaro.info.opcoesMenu;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

/**
 * The schema information container for the <code>DadosOpcaoMenuSuporte</code> class. 
 */

public final class DadosOpcaoMenuSuporteClassInfo extends ClassInfo
{
  // Field descriptors for the fields of the DadosOpcaoMenuSuporte class
  private static Field[] fields = {
    Field.createBoolean("acessoGrupo"), 
    Field.createBoolean("acessoComponente"), 
    Field.createInt("operacaoComponente"), 
    Field.createInt("operacaoGrupo"), 
    Field.createBoolean("multiplaSelecao"), 
    Field.createBoolean("visivel")};
  
  /**
   * Empty constructor used internally by the ODI product. 
   */
  public DadosOpcaoMenuSuporteClassInfo()
  {
    
  }
  
  /** 
   * This method is called to create a new, empty  <code>DadosOpcaoMenuSuporte</code> object.
   * @return the new (and empty) DadosOpcaoMenuSuporte object
   */
  public IPersistent create()
  {
    // Uses the ClassInfo constructor so the new object is empty and waits for initializeContents
    // to fill it.
    return new DadosOpcaoMenuSuporte(this);
  }
  
  /**
   * This method returns a Class object representing the DadosOpcaoMenuSuporte class.
   * @exception ClassNotFoundException If the DadosOpcaoMenuSuporte class cannot be found
   * @return the Class object for the <code>DadosOpcaoMenuSuporte</code> class.
   */
  public Class getClassDescriptor() throws ClassNotFoundException
  {
    // The class name is checked only at run time, so a rename must update this string and the one
    // in the static block.
    return Class.forName("com.fensaro.info.opcoesMenu.DadosOpcaoMenuSuporte");
  }
  
  /**
   * This method returns an array of field descriptors for a more detailed view of known fields in the  <code>DadosOpcaoMenuSuporte</code> class.
   * @return the array of field descriptors for the DadosOpcaoMenuSuporte class.
   */
  public Field[] getFields()
  {
    // Array position plus one gives the field number: acessoGrupo is 1 and visivel is 6.
    return fields;
  }
  
}
