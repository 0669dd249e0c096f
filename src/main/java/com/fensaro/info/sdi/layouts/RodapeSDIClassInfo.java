package com.fensaro.info.sdi.layouts;

/**
 * The class-specialized ClassInfo.
 *
 * <BR>NOTE: the only expected callers of the public methods on this class are schema definition
 * programs.
*/

public final class RodapeSDIClassInfo extends com.odi.ClassInfo
{

   /**
   * The array of Field instances. The order and types must match those produced when compiling this class.
   */

private static com.odi.Field fields[] = { com.odi.Field.createClass("camposArquivo", "com.fensaro.util.CSIVector"),
                           com.odi.Field.createClass("registros", "com.fensaro.info.sdi.layouts.ConjuntoValores")};

   /**
   * Construct a new instance of the represented class.
   * @return The new, non-persistent object.
   */

public com.odi.IPersistent create() {return new RodapeSDI(this);}
   /**
   * Gets the Class corresponding to the class which this instance describes.
   * @return The Class corresponding to the class this instance describes.
   */

public Class getClassDescriptor() throws ClassNotFoundException {return Class.forName("com.fensaro.info.sdi.layouts.RodapeSDI");}
   /**
   * Gets all Fields associated with this ClassInfo instance.
   *
   * <BR>NOTE: this method is only for internal use.
   * @return The array of Fields associated with this ClassInfo instance.
   */

public com.odi.Field[] getFields()
{
    return fields;
}
}
