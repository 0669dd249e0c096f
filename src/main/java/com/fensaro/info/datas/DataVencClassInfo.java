/*
 * Describes DataVenc to the com.odi store: its one persisted field, data of type Data, and a
 * factory for empty instances that the store then fills through initializeContents.
 */
package com.fensaro.info.datas;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class DataVencClassInfo extends ClassInfo {

	private static Field[]	fields	= {

								Field.createClass("data", "com.fensaro.info.datas.Data") };

	public IPersistent create() {
		return new DataVenc(this);
	}

	public Class getClassDescriptor() throws ClassNotFoundException {
		return Class.forName("com.fensaro.info.datas.DataVenc");
	}

	public Field[] getFields() {
		return fields;
	}
}
