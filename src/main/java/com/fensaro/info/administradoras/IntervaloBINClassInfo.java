/*
 * Describes to the com.odi store how IntervaloBIN is stored, and returns blank instances built
 * through its ClassInfo constructor.
 */
package com.fensaro.info.administradoras;

public final class IntervaloBINClassInfo extends com.odi.ClassInfo {

  /**
   * ODITheHashCode is stored first, so a reloaded interval keeps its hash; entries match indices 1
   * to 3 in IntervaloBIN.
   */
  private static com.odi.Field[] fields = {
       com.odi.Field.createInt( "ODITheHashCode" ) ,
       com.odi.Field.createClass( "binInicial", "com.fensaro.info.administradoras.BIN" ) ,
       com.odi.Field.createClass( "binFinal", "com.fensaro.info.administradoras.BIN" )
  };

  public com.odi.IPersistent create() {
    return new IntervaloBIN( this );
  }

  public java.lang.Class getClassDescriptor() throws java.lang.ClassNotFoundException {
    return java.lang.Class.forName( "com.fensaro.info.administradoras.IntervaloBIN" );
  }

  public com.odi.Field[] getFields() {
    return fields;
  }

}
