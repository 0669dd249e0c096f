/*
 * Describes FaixaDias to the com.odi ObjectStore: create builds an empty instance through the
 * FaixaDias ClassInfo constructor, and getFields reports its three int fields.
 */
package com.fensaro.info.planosPagamentos;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

	public final class FaixaDiasClassInfo
		extends ClassInfo
	{

	private static Field[] fields;

	public IPersistent create()
	{
		return new FaixaDias(this);
	}

	public Class getClassDescriptor() throws ClassNotFoundException
	{
		return Class.forName("com.fensaro.info.planosPagamentos.FaixaDias");
	}

	public Field[] getFields()
	{
		return fields;
	}

	/**
	 * Builds the field descriptors once, at class load, so every getFields call returns this same
	 * shared array.
	 */
	static 
	{
		Field afield[] = new Field[3];
		afield[0] = Field.createInt("paraDia");
		afield[1] = Field.createInt("nMesesApos");
		afield[2] = Field.createInt("numeroDiasEntreParcelas");
		fields = afield;
	}

	}
