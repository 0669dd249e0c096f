/*
 * Class metadata that lets the persistence layer handle MicroProcInclusaoResumoConsistencia:
 * create builds an instance through its ClassInfo constructor, getClassDescriptor loads the class
 * by name, and getFields declares no fields.
 */
package com.fensaro.info.processos.fechamentoDia;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

/**
* Odi Field Children Class
*/

public final class MicroProcInclusaoResumoConsistenciaClassInfo extends ClassInfo {
	private static Field[] fields = new Field[0];

public com.odi.IPersistent create () {
return new MicroProcInclusaoResumoConsistencia (this);
}

public Class getClassDescriptor () throws ClassNotFoundException {
return Class.forName ("com.fensaro.info.processos.fechamentoDia.MicroProcInclusaoResumoConsistencia");
}

public Field[] getFields () {
return fields;
}

}
