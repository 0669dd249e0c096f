/*
 * Describes ConjuntoOpcaoMenu to the persistence layer: it lists the two stored fields in the
 * order that class reads and writes them by position, creates instances through the ClassInfo
 * constructor with colecao left unset, and resolves the class by its full name, so renaming or
 * moving that class means updating the string.
 */
package com.fensaro.info.opcoesMenu;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class ConjuntoOpcaoMenuClassInfo extends ClassInfo
{
   // fields ----------------------------------------------

   private static Field[]      fields = {
   Field.createInt ("ODITheHashCode")
   , Field.createInterface ("colecao", "com.fensaro.info.tiposGerais.Conjunto")   };

   // public methods --------------------------------------
   // ----------  IPersistent  ----------------------------

   public IPersistent create ()
   {
      return new ConjuntoOpcaoMenu (this);
   }

   // ----------  ClassInfo  ------------------------------

   public Class getClassDescriptor () throws java.lang.ClassNotFoundException
   {
      return java.lang.Class.forName ("com.fensaro.info.opcoesMenu.ConjuntoOpcaoMenu");
   }

   public Field[] getFields ()
   {
      return fields;
   }
}
