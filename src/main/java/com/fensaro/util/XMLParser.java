/*
 * Shared base for mapping objects to an XML tree. It holds the attribute names that nodes carry
 * (type, pointer, array dimension and others), the fully qualified names of the value types
 * treated specially, and static helpers built on them. getNextPonteiro walks a JDOM tree
 * recursively through getLastPonteiro to find the largest numeric pointer and returns the next
 * free one. pegaCampos gathers a class's fields and then its superclasses' fields, and each
 * class's list is filtered by limpaCampos.
 */
package com.fensaro.util;

public abstract class XMLParser
{

	protected static final int    TAMANHO         =  30;
	protected static final String TIPO            =  "tp";
	protected static final String PONTEIRO        =  "pt";
	protected static final String NONAME         =  "no";
	protected static final String ROOT_NAME       =  "root";
	protected static final String TIPO_ARRAY      =  "arr";
	protected static final String DIMENSAO_ARRAY  =  "dim";
	protected static final String NULO            =  "n";
	protected static final String ELEMENTO        =  "ea";
	protected static final String VALUE           =  "v";
	protected static final String REPRESENTACAO_INTERNA 	="ri";
	protected static final String ELEMENTO_COLECAO = "ec";

	public static final String TIPO_OBJECT        =  "java.lang.Object";
	public static final String TIPO_STRING        =  "java.lang.String";
	public static final String TIPO_BOOLEAN       =  "boolean";
	public static final String TIPO_CHAR          =  "char";
	public static final String TIPO_BYTE          =  "byte";
	public static final String TIPO_SHORT         =  "short";
	public static final String TIPO_INT           =  "int";
	public static final String TIPO_LONG          =  "long";
	public static final String TIPO_FLOAT         =  "float";
	public static final String TIPO_DOUBLE        =  "double";
	public static final String TIPO_BOOLEAN_CLASS =  "java.lang.Boolean";
	public static final String TIPO_BYTE_CLASS    =  "java.lang.Byte";
	public static final String TIPO_CHARACTER_CLASS =  "java.lang.Character";
	public static final String TIPO_SHORT_CLASS   =  "java.lang.Short";
	public static final String TIPO_INT_CLASS     =  "java.lang.Integer";
	public static final String TIPO_LONG_CLASS    =  "java.lang.Long";
	public static final String TIPO_FLOAT_CLASS   =  "java.lang.Float";
	public static final String TIPO_DOUBLE_CLASS  =  "java.lang.Double";
	public static final String TIPO_CSIBIGDECIMAL =  "com.fensaro.util.CSIBigDecimal";
	public static final String TIPO_DATA          =  "com.fensaro.info.datas.Data";
	public static final String TIPO_HORA          =  "com.fensaro.info.datas.Hora";


	/**
	 * True for the wrapper class names and java.lang.String. tipo must not be null, because equals
	 * is called on it.
	 */
	public static boolean ehClassePrimitiva(String tipo)
	{
		if(tipo.equals(TIPO_BOOLEAN_CLASS) || tipo.equals(TIPO_BYTE_CLASS) || tipo.equals(TIPO_CHARACTER_CLASS) ||
		   tipo.equals(TIPO_DOUBLE_CLASS) || tipo.equals(TIPO_FLOAT_CLASS) || tipo.equals(TIPO_INT_CLASS) ||
		   tipo.equals(TIPO_LONG_CLASS) || tipo.equals(TIPO_SHORT_CLASS) || tipo.equals(TIPO_STRING))
			return true;
		else
			return false;
	}

	/**
	 * Matches the primitive keyword names and also java.lang.String, which getLastPonteiro then
	 * excludes explicitly.
	 */
	public static boolean ehPrimitivo(String tipo)
	{
		if(tipo.equals(TIPO_BOOLEAN) || tipo.equals(TIPO_BYTE) || tipo.equals(TIPO_CHAR) ||
		   tipo.equals(TIPO_DOUBLE) || tipo.equals(TIPO_FLOAT) || tipo.equals(TIPO_INT) ||
		   tipo.equals(TIPO_LONG) || tipo.equals(TIPO_SHORT) || tipo.equals(TIPO_STRING))
			return true;
		else
			return false;
	}

	/**
	 * Gets the ultimo ponteiro var.
	 *
	 * @param root
	 *            the root
	 *
	 * @return the ultimo ponteiro var
	 *
	 * @exception ExcecaoParametroInvalido
	 *                se algum ponteiro nao for numerico
	 */
	private static long getLastPonteiro(org.jdom.Element root)
	    throws com.fensaro.info.parametrizacoes.ExcecaoParametroInvalido {
		long resultado= 0;
  		String tipo = root.getAttributeValue(TIPO);

		// A node typed as a true primitive counts as 0, and its children are not visited. The tp
		// attribute must be present, since ehPrimitivo calls equals on it.
		if((ehPrimitivo(tipo)) && (!tipo.equals(TIPO_STRING)))
			return resultado;

		try
		{
  			String ponteiro = root.getAttributeValue(PONTEIRO);
  			// With no pt attribute, a node whose text is exactly n counts as 0 and its children
  			// are skipped. Any other text leaves ponteiro null, so parseLong throws and the node
  			// is reported as non-numeric.
  			if (ponteiro == null)
  			{
  				String valor = root.getText();
  				if (valor.equals(NULO))
  					return resultado;
  			}
  			resultado = Long.parseLong(ponteiro);
		}
		catch (Exception e)
		{
			throw new com.fensaro.info.parametrizacoes.ExcecaoParametroInvalido("Ponteiro não numerico em :"+root.getName());
		}


  		java.util.List children = root.getChildren();

  		if (children.isEmpty())
  			return resultado;

  		Object [] elementos = children.toArray();
  		org.jdom.Element elemento;
  		// Keeps the largest pointer across this node and its whole subtree, so pt values 3, 7 and
  		// 5 give 7.
  		for (int i=0; i<elementos.length; i++)
  		{
  			elemento = (org.jdom.Element)elementos[i];
  			long resultadoAuxiliar = getLastPonteiro(elemento);
  			if (resultado < resultadoAuxiliar)
  				resultado = resultadoAuxiliar;
  		}

  		return resultado;
	}


	public static long getNextPonteiro(org.jdom.Document xml)
	    throws com.fensaro.info.parametrizacoes.ExcecaoParametroInvalido {

		// The next free pointer is one past the largest found, so 3, 7 and 5 give 8, and a tree
		// with no pointers gives 1.
		long resultado = getLastPonteiro(xml.getRootElement());
		resultado++;
		return resultado;
	}


	/**
	* Método responsável por remover campos internos da ODI, finais, estáticos e transientes.
	*
	* @param target Field[]
	* @return Field[]
	*/
	private static java.lang.reflect.Field[] limpaCampos(java.lang.reflect.Field[] target)
	{
		java.lang.reflect.Field[] resultado = null;

		java.util.Vector vetor = new java.util.Vector(target.length);
		for (int i=0; i<target.length; i++)
		{
			// So coloca no vetor se nao eh implementacao da ODI...
			if ((target[i].getType().getName().startsWith("com.odi.") == false) ||
				 (target[i].getType().getName().equals("com.odi.util.OSVector")))
			{
				if (target[i].getName().equals("ODITheHashCode") == false)
				{
					if (java.lang.reflect.Modifier.isFinal(target[i].getModifiers()) == false)
					{
						if (java.lang.reflect.Modifier.isStatic(target[i].getModifiers()) == false)
						{
							if (java.lang.reflect.Modifier.isTransient(target[i].getModifiers()) == false)
								vetor.addElement(target[i]);
						}
					}
				}
			}
		}
		// The array is sized exactly to the kept fields, so a class whose fields are all filtered
		// out yields an empty array rather than null.
		resultado = new java.lang.reflect.Field[vetor.size()];
		vetor.copyInto(resultado);


		return resultado;
	}


	public static void main(String[] args)
	{
		try
		{
			// Builds a document with Object2xml and prints the pointer the next new node would
			// get.
			Object2xml toXml = new Object2xml();
			org.jdom.Document xml = toXml.convert(new String("Papai"),	"Mamao", 1000L);


			long nextP = getNextPonteiro(xml);
			System.out.println("\tO ponteiro eh "+nextP);

		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}


	/**
	 * Metodo responsável para "chupar" todos os campos da classe Target.*
	 * @param target Class*
	 * @return Field[]
	 */
	protected static java.lang.reflect.Field[] pegaCampos(Class target)
	{
		java.lang.reflect.Field[] resultado = null;

		java.lang.reflect.Field[] campos = limpaCampos(target.getDeclaredFields());
		Class superClasse = target.getSuperclass();

		// Recursion stops at a class with no superclass, such as Object. For B extending A, the
		// result holds B's kept fields first, then A's.
		if (superClasse != null)
		{
			java.lang.reflect.Field[] camposSuperClasse = pegaCampos(superClasse);

			resultado = new java.lang.reflect.Field[campos.length + camposSuperClasse.length];
			int i;

			for (i=0; i<campos.length; i++)
				resultado[i] = campos[i];

			for (int j=0; j<camposSuperClasse.length; j++)
				resultado[i+j] = camposSuperClasse[j];
		}
		else
			resultado = campos;

		return resultado;


	}

}
