package com.fensaro.info.campanhas;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

/**
 * This class is used by the ObjectStore to create instances of class
 * <code>InformacoesEtiqueta</code>.  <code>ObjectStore</code>
 * applications never use the class directly.<p>
 *
 * @see com.fensaro.info.campanhas.InformacoesEtiqueta
 * @isMetaData
 */

public final class InformacoesEtiquetaClassInfo extends ClassInfo {
    public IPersistent create()
        {
        // Creates an empty instance for the store to fill through initializeContents.
        return new InformacoesEtiqueta(this);
        }

    public Class getClassDescriptor()throws ClassNotFoundException
        {
        return Class.forName("com.fensaro.info.campanhas.InformacoesEtiqueta");
        }

    public Field[] getFields()
        {
        return fields;
        }

    /**
     * @attribute com.odi.isMetaData
     */
    private static Field[] fields;
    static
        {

      // Entry order sets the field indexes used in InformacoesEtiqueta, with the hash code at 1;
      // the two string arrays are one-dimensional.
      fields = new Field[] {
          Field.createInt("ODITheHashCode"),
          Field.createBoolean("emiteEtiqueta"),
          Field.createShort("tipoEtiquetaCampanha"),
          Field.createInt("qtdEtiquetas"),
          Field.createString("descricaoEtiqueta"),
          Field.createStringArray("descricoesEtiquetasAtivadores",1),
		  Field.createStringArray("descricoesEtiquetasPremios",1),
		  Field.createBoolean("etiquetaDiferenciada")
      };

      }
    }
/* InformacoesEtiquetaClassInfo */
