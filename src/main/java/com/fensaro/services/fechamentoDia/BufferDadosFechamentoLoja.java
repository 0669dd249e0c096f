/*
 * Mutable holder for store data: a component list, a ConjuntoString of components, a
 * component-to-type map, and two flags defaulting to false. Getters return the held objects
 * themselves, so a caller's changes reach later readers.
 */
package com.fensaro.services.fechamentoDia;

import com.fensaro.info.tiposGerais.ConjuntoString;

import java.util.ArrayList;
import java.util.Hashtable;

public class BufferDadosFechamentoLoja {

  private ArrayList componentesDaLoja = new ArrayList();

  ConjuntoString componentesIT = new ConjuntoString();
  
  private Hashtable tiposComponentes = new Hashtable();
  
  private boolean isAllIT;
  
  private boolean isReprocessada;
  
  public ArrayList getComponentes() {
    return (componentesDaLoja);
  }
  
  public ConjuntoString getComponentesIT() {
    return (componentesIT);
  }

  /**
   * Returns null for a component with no recorded type. A null component throws
   * NullPointerException from Hashtable.
   */
  public String getTiposComponentes(String component) {
    return (String) tiposComponentes.get(component);
  }

  public boolean isAllIT() {
    return isAllIT;
  }

  public void setComponentes(ArrayList aComponent) {
    componentesDaLoja = aComponent;
  }

  public void setComponentesIT(ConjuntoString aAll) {
    componentesIT = aAll;
  } 
  
  public void setIsAllIT(boolean value) {
    this.isAllIT = value;
  }

  /**
   * Hashtable rejects null keys and values. Repeating a component replaces its earlier type.
   */
  public void setTiposComponentes(String aComponent, String aTypeComponete) {
    this.tiposComponentes.put(aComponent, aTypeComponete);
  }
  
  public boolean isReprocessada() {
    return isReprocessada;
  }

  public void setIsReprocessada(boolean aFlag) {
    this.isReprocessada = aFlag;
  }
}
