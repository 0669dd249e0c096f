/*
 * Describes Periodo's stored layout to the com.odi store: create() builds an empty Periodo through
 * its ClassInfo constructor, and the static field list gives the hash code, start date and end
 * date.
 */
package com.fensaro.info.datas;

public final class PeriodoClassInfo extends com.odi.ClassInfo
{
    	private static com.odi.Field[] fields;

	    public com.odi.IPersistent create()
	    {
	         return new Periodo(this);
	    }

	    public Class getClassDescriptor()
	    	throws java.lang.ClassNotFoundException
	    {
	 	    return Class.forName("com.fensaro.info.datas.Periodo");
	    }

	    public com.odi.Field[] getFields()
	    {
	    	return fields;
	    }

	    static
	    {
		      // Periodo reads and writes these three as fields 1, 2 and 3, so this order must
		      // match.
		      com.odi.Field f[] = new com.odi.Field[3];
		      f[0] = com.odi.Field.createInt("ODITheHashCode");
		      f[1] = com.odi.Field.createClass("dataInicio", "com.fensaro.info.datas.Data");
              f[2] = com.odi.Field.createClass("dataFim", "com.fensaro.info.datas.Data");
		      fields = f;
	    }
}
