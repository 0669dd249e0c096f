package com.fensaro.util.ParseTransaction.model;

import java.lang.reflect.Array;
import java.util.Vector;

/**
 * Field of a transaction layout. Equality is by id only. A field may hold child fields
 * (camposFilho) and a link to an associated field.
 */
public class Field extends Element {

    
	private String name;
    private String type;
    private int length;
    private int index;
    private Object value;
    private boolean variavel = false;
    private Vector camposFilho;
    private Field fieldAssociad;
     /**
      * Two fields are equal when their ids are equal; name, type, length and value are not
      * compared.
      */
     public boolean equals(Object object) 
     {
         if (object instanceof Field) 
         {
             Field field = (Field)object;
             return  getId().equals(field.getId());
         }
         return false;
     }

     /***
      * @return O valor de fieldAssociad
      */
    
    public Field getFieldAssociad()
    {
        return fieldAssociad;
    }

    /***
      * @return O valor de index
      */
    public int getIndex()
    {
        return index;
    }

    /***
      * @return O valor de length
      */
    public int getLength()
    {
        return length;
    }

    /***
      * @return O valor de name
      */
    public String getName()
    {
        return name;
    }

    /***
      * @return O valor de type
      */
    public String getType()
    {
        return type;
    }

    /***
      * @return O valor de value
      */
    public Object getValue()
    {
        return value;
    }

    /***
      * @param fieldAssociad O valor de fieldAssociad a ser atribuído
      */
    public void setFieldAssociad(Field fieldAssociad)
    {
        this.fieldAssociad = fieldAssociad;
    }

    /***
      * @param index O valor de index a ser atribuído
      */
    public void setIndex(int index)
    {
        this.index = index;
    }

    /***
      * @param length O valor de length a ser atribuído
      */
    public void setLength(int length)
    {
        this.length = length;
    }

    /***
      * @param name O valor de name a ser atribuído
      */
    public void setName(String name)
    {
        this.name = name;
    }

    /***
      * @param type O valor de type a ser atribuído
      */
    public void setType(String type)
    {
        this.type = type;
    }

    /***
      * @param value O valor de value a ser atribuído
      */
    public void setValue(Object value)
    {
        this.value = value;
    }

	/**
	 * Produces one log line "name(Tlength) = value\n", where T is "A" for type "String" (any case)
	 * and "N" for any other or null type. Example: name "cod", type "String", length 4, value "12"
	 * gives "cod(A4) = 12\n".
	 */
	public String toString() {
		StringBuffer logInfo = new StringBuffer();
		StringBuffer value = new StringBuffer();
		// Array values are written element by element, each in double quotes, with no separator
		// between them.
		if (getValue() != null &&  getValue().getClass().isArray() ) 
		{
			int len = Array.getLength(getValue());
			for (int index = 0 ; index < len ; index++) 
			{
				value.append(new StringBuffer("\"") .append(Array.get(getValue(),index)).append("\"").toString());
			}
		}
		else  
			value.append(getValue());
		
		String type;
		if ("String".equalsIgnoreCase(getType())) 
			type = "A";
		else type = "N";
		logInfo.append( new StringBuffer(String.valueOf(getName())).append("(").append(type).append(getLength()) .append(") = ").append(value).append("\n").toString() );
		return logInfo.toString(); 
	}
    /***
      * @return O valor de camposFilho
      */
	public Vector getCamposFilho()
    {
        return camposFilho;
    }
    /***
      * @param camposAssociados O valor de camposFilho a ser atribuído
      */
	public void setCamposFilho(Vector camposAssociados)
    {
        this.camposFilho = camposAssociados;
     }
	
	/**
	 * Builds a new Field from campo, not from this instance. The copy shares campo's child Vector,
	 * associated field and value objects rather than duplicating them.
	 */
	public Field clone(Field campo) 
	{
		Field retorno = new Field();
		retorno.setCamposFilho(campo.getCamposFilho());
		
		retorno.setFieldAssociad(campo.getFieldAssociad());
		retorno.setId(campo.getId());
		retorno.setIndex(campo.getIndex());
		retorno.setLength(campo.getLength());
		retorno.setName(campo.getName());
		retorno.setType(campo.getType());
		retorno.setValue(campo.getValue());
		retorno.setVariavel(campo.isVariavel());
		return retorno;
	}

    /***
      * @return O valor de variavel
      */
	public boolean isVariavel()
    {
        return variavel;
    }

    /***
      * @param variavel O valor de variavel a ser atribuído
      */
	public void setVariavel(boolean variavel)
    {
        this.variavel = variavel;
    }
}
