package com.fensaro.info.transacoes.comunicacao;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

/**
 * Describes the persistent layout of TransUploadBase to the object store.
 */
public final class TransUploadBaseClassInfo extends ClassInfo {
	/**
	 * The order here sets the field indexes used in initializeContents and flushContents:
	 * baseEnviada is 1, baseRemota is 2.
	 */
	private static Field fields[] = {
		Field.createInt("baseEnviada"),
        Field.createBoolean("baseRemota"),        
	};


	public IPersistent create() {
		return new TransUploadBase(this);
	}

	// the instance knows what class it describes, so it can create
	// whatever is appropriate
	public Class getClassDescriptor() throws ClassNotFoundException {
		return Class.forName("com.fensaro.info.transacoes.comunicacao.TransUploadBase");
	}

	public Field[] getFields() {
		return fields;
	}
}
