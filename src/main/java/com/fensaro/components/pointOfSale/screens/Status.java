/*
 * Three distinct marker objects, compared by identity, for selected, deselected and indeterminate
 * states.
 */
package com.fensaro.components.pointOfSale.screens;

class Status
  {
    public static final Object SELECTED = new Object() ;
    public static final Object DESELECTED = new Object() ;
    public static final Object INDETERMINATE = new Object() ;
  }
