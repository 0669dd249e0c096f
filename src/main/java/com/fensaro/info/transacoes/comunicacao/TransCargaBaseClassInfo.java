package com.fensaro.info.transacoes.comunicacao;

import com.odi.ClassInfo;
import com.odi.IPersistent;

//
// Class that handles the generated class info for TransCargaBase.
//

public final class TransCargaBaseClassInfo extends ClassInfo {

	/**
	 * The order of this array sets the field indices used by TransCargaBase initializeContents and
	 * flushContents. Reordering or inserting entries shifts those indices.
	 */
	private static com.odi.Field[] fields = {
		com.odi.Field.createInt("baseRecebida"),
		com.odi.Field.createBoolean("baseRemota"),
	};

    /**
    * Constructs a new TransCargaBase object.
    **/
    public IPersistent create() {
      // Uses the ClassInfo constructor, which leaves the fields to be filled by
      // initializeContents.
      return new TransCargaBase(this);
    }

    /**
    * Returns the class object for which this object provides metadata.
    * @return the java class object for which this object
    *	provides meta data.
    **/
    public Class getClassDescriptor() throws ClassNotFoundException {
	    return Class.forName("com.fensaro.info.transacoes.comunicacao.TransCargaBase");
    }

    /**
    * Returns an array of field descriptors describing this object.
    **/
    public com.odi.Field[] getFields() {
	return fields;
    }
}
