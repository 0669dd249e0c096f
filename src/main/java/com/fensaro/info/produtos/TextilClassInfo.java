/*
 * Describes Textil to the com.odi runtime; its single field entry matches index 1 used by Textil's
 * initializeContents and flushContents, and create makes empty instances.
 */
package com.fensaro.info.produtos;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class TextilClassInfo extends ClassInfo
{
	private static Field[] fields =
	{
	Field.createString( "composicao" )

	};

	public IPersistent create()
	{
		return new Textil( this );
	}

	public Class  getClassDescriptor() throws ClassNotFoundException
	{
		return Class.forName( "com.fensaro.info.produtos.Textil" );
	}

	public Field[] getFields()
	{
		return fields;
	}

}
