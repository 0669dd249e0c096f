package com.fensaro.util.ParseTransaction.model;

import java.util.Vector;

/**
 * Transaction layout identified by id plus type. It holds a header and an ordered Vector of Field
 * objects.
 */
public class Layout extends Element 
{
		private String type;
		private Head head;
		private Vector fields;

		/***
		    * @return O valor de head
			*/
		public Head getHead() 
		{
			return head;
		}

		/***
	      * @param head O valor de head a ser atribuído
		  */
		public void setHead(Head head) 
		{
			this.head = head;
		}

		/***
		    * @return O valor de type
			*/
		public String getType() 
		{
		    return type;
		}

		/***
	      * @param type O valor de type a ser atribuído
		  */
		public void setType(String type)
	    {
		   this.type = type;
	    }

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

		
	/**
	 * Two layouts are equal only when both id and type match. Layouts with the same id and
	 * different types are distinct.
	 */
	public boolean equals(Object obj) 
		{
			if (obj instanceof Layout) 
			{
				Layout layout = (Layout)obj;
				if (layout.getId().equals(getId()) && layout.getType().equals(getType()))
					return true;
			}
			return false;
		}
		
	/**
	 * Prints the header, then each field followed directly by its child fields. Only one level of
	 * children is printed; grandchildren do not appear.
	 */
	public String toString ()
		{
			StringBuffer retorno =new StringBuffer();
			retorno.append("\n---------------------------------------------------------\n");
			retorno.append(new StringBuffer("Layout codigo = ").append(getId()).append(" type = ").append(getType()).toString());
			retorno.append("\n---------------------------------------------------------\n\n");
			retorno.append(new StringBuffer().append(head).append("\n").toString() );
			retorno.append("-------campos---------\n");
			if (fields == null) 
			{
				retorno.append("não há campos no layout");
			}
			else
			for (int i=0 ; i < fields.size();i++ ) 
			{
				Field f = ( Field)fields.get(i);
				retorno.append(new StringBuffer().append(f).toString());
				// Children are printed after their parent, so the log keeps the parent-child
				// grouping.
				if (f.getCamposFilho() != null && f.getCamposFilho().size() > 0)  
				{
					Vector filhos = f.getCamposFilho();
					for (int j = 0; j < filhos.size() ; j++) 
					{
						Field filho = (Field) filhos.get(j);
						retorno.append(new StringBuffer().append(filho).toString());
					}
				}
			}
			return retorno.toString();
		}
	}
