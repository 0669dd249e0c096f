/*
 * Holds the header fields of a parsed transaction layout and renders them for logs as a title line
 * followed by each field's own text, or a fixed message when no field list is set.
 */
package com.fensaro.util.ParseTransaction.model;

import java.util.Iterator;
import java.util.Vector;

public class Head extends Element 
{
	Vector fields;

    /***
      * @return O valor de fields
      */
	public Vector getFields()
    {
        return fields;
    }

    /***
      * @param fields O valor de fields a ser atribuído
      */
	public void setFields(Vector fields)
    {
        this.fields = fields;
    }

	public String toString() 
	{
		StringBuffer retorno = new StringBuffer();
		retorno.append("--------------cabeçalho-------------\n");
		if (fields != null) 
		{
			for (Iterator i = fields.iterator();i.hasNext();) 
			{
				// Each element is appended through its toString, so a Field entry contributes one
				// "name(A or N plus length) = value" line.
				retorno.append(new StringBuffer().append(i.next()).toString());
			}
		} 
		else 
		{
			retorno.append("cabeçalho sem campos" );
		}
		return retorno.toString() ;
	}
}
