/*
 * Turns an object graph into a JDOM document by reflection. Each convert resets the shared id
 * table, then convert2 walks the target recursively. Arrays, Collections, Strings and other
 * objects each become an element whose tp attribute names the type; arrays also get arr (length)
 * and dim (number of dimensions). A newly written object gets a pt attribute with a sequential id.
 * A later occurrence of the same instance, found by identity, is written as an element carrying
 * that earlier pt instead of its contents. Nulls are written as the text n. The id counter and
 * table are instance state, so one instance must not convert two graphs at once.
 */
package com.fensaro.util;

import java.lang.reflect.Array;
import java.lang.reflect.InvocationTargetException;

import org.jdom.Attribute;

public class Object2xml extends com.fensaro.util.XMLParser
{
	/**
	 * Next pt id to hand out. It starts at 0, or at the caller's value in the three-argument
	 * convert.
	 */
	private long  identificador = 0;
	private final  int TAMANHO = 30;
	/**
	 * Parallel with arrayString: slot i holds an object already written and the pt id it got.
	 * Empty slots are null, and lookups compare by identity.
	 */
	Object[] arrayChave = new Object[TAMANHO];
	String[] arrayString   = new String[TAMANHO];

	/**
	 * Cached Class for java.util.Collection, loaded on first use by implementaCollection and
	 * shared by all instances.
	 */
	static Class classeColecao;

	/**
	 * The root element is named root and ids start at 0.
	 */
	public org.jdom.Document convert( Object pTarget ) throws com.fensaro.info.parametrizacoes.ExcecaoParametroInvalido
	{
		com.fensaro.util.CSIDebug.println( " Object2xml :: convert() -  INICIO" );

		if( pTarget == null )
		{
			throw new com.fensaro.info.parametrizacoes.ExcecaoParametroInvalido( "" );
		}

		// Clears the id table so instances written by an earlier conversion are not turned into
		// references in this document.
		zeraTudo();

		org.jdom.Element root = convert2( "root", pTarget );
		org.jdom.Document doc = new org.jdom.Document( root );

		com.fensaro.util.CSIDebug.println( " Object2xml :: convert() -  FIM" );
		return ( doc );
	}

	/**
	 * Like the one-argument form, but with a chosen root name and first id. For example,
	 * pPonteiroInicial 100 gives the root pt 100, and its children get 101 onward.
	 */
	public org.jdom.Document convert( Object pTarget, String pRootName, long pPonteiroInicial ) throws com.fensaro.info.parametrizacoes.ExcecaoParametroInvalido
	{
		com.fensaro.util.CSIDebug.println( " Object2xml :: convert() -  INICIO" );

		if( pTarget == null )
		{
			throw new com.fensaro.info.parametrizacoes.ExcecaoParametroInvalido( "" );
		}

		if( pRootName == null )
		{
			throw new com.fensaro.info.parametrizacoes.ExcecaoParametroInvalido( "" );
		}

		if( pPonteiroInicial < 0 )
		{
			throw new com.fensaro.info.parametrizacoes.ExcecaoParametroInvalido( "" );
		}

		zeraTudo();

		// Set after zeraTudo, which resets the counter to 0.
		identificador = pPonteiroInicial;

		org.jdom.Element root  = convert2( pRootName, pTarget );
		org.jdom.Document doc = new org.jdom.Document( root );

		com.fensaro.util.CSIDebug.println( " Object2xml :: convert() -  FIM" );
		return ( doc );
	}

	/**
	 * target must be non-null, since getClass is called on it at once. The element's own pt is
	 * taken before any child, so ids follow document order from the top.
	 */
	private org.jdom.Element convert2( String nome, Object target )
	{

		org.jdom.Element root = new org.jdom.Element( nome );
		// Array branch. For example, an int[3][4] gives tp [I, arr 3 and dim 2, because tp is the
		// component type's name.
		if( target.getClass().isArray() )
		{
			org.jdom.Element elemento = null;

			String type = target.getClass().getComponentType().getName();
			int tam     = Array.getLength( target );
			int dim     = getDimensao( target.getClass() );

			root.setAttribute( "tp", type );
			root.setAttribute( "arr", "" + tam );
			root.setAttribute( "dim", "" + dim );
			root.setAttribute( getNewPonteiro( target ) );

			// One-dimensional arrays whose component type ehPrimitivo accepts are written flat by
			// setaArrayPrimitivo. Every other array gets one ea child per element.
			if( ( dim == 1 ) && ( ehPrimitivo( type ) ) )
				setaArrayPrimitivo( root, target );
			else
			{
				for( int i = 0; i < tam; i++ )
				{
					Object array_elem = Array.get( target, i );

					if( array_elem == null )
					{
						elemento = new org.jdom.Element( "ea" );
						elemento.setAttribute( "tp", target.getClass().getComponentType().getName() );
						elemento.addContent( "n" );
					}
					else
					{
						// An instance already written becomes an empty ea with the earlier pt and
						// its runtime type.
						if( jaFoiMapeado( array_elem ) )
						{
							elemento = new org.jdom.Element( "ea" );
							elemento.setAttribute( getOldPonteiro( array_elem ) );
							elemento.setAttribute( "tp", array_elem.getClass().getName() );
						}
						else
						{

							elemento = convert2( "ea", array_elem );
						}
					}
					root.addContent( ( org.jdom.Content )elemento );
				}
			}
		}
		else
		{
			root.setAttribute( "tp", target.getClass().getName() );
			root.setAttribute( getNewPonteiro( target ) );

			// Collections are walked through their public iterator() found by reflection, giving
			// one ec child per element in iteration order. If reflection fails, the trace is
			// printed and the element keeps whatever children were added.
			if( implementaCollection( target ) )
			{
				String tipoImplementaCollection = target.getClass().getName();


				try
				{
					java.lang.reflect.Method metodo_iterator = target.getClass().getMethod( "iterator" );

					java.util.Iterator it = ( java.util.Iterator )metodo_iterator.invoke( target );
					Object elemColection = null;

					if( it != null )
					{
						while( it.hasNext() )
						{

							elemColection = it.next();
							org.jdom.Element elementFilho = null;

							if( jaFoiMapeado( elemColection ) )
							{
								elementFilho = new org.jdom.Element( "ec" );
								elementFilho.setAttribute( getOldPonteiro( elemColection ) );
								elementFilho.setAttribute( "tp", elemColection.getClass().getName() );
							}
							else
							{
								elementFilho = convert2( "ec", elemColection );
							}

							root.addContent( elementFilho );
						}
					}

				}
				catch( IllegalAccessException iae )
				{
					iae.printStackTrace();
				}
				catch( InvocationTargetException ite )
				{
					ite.printStackTrace();
				}
				catch( NoSuchMethodException nsme )
				{
					nsme.printStackTrace();
				}
			}
			else
			{
				java.lang.reflect.Field[] campos = pegaCampos( target.getClass() );

				// A String becomes its text passed through StringXMLEncoder, with no field
				// children.
				if( target.getClass().getName().equals( "java.lang.String" ) )
				{
					root.addContent( StringXMLEncoder.encode( String.valueOf( target ) ) );
				}
				else
				{
					// Each field from pegaCampos becomes a child named after it. The branches run
					// in order, so a field whose type ehPrimitivo accepts never reaches the null
					// test.
					for( int i = 0; i < campos.length; i++ )
					{
						org.jdom.Element elemento = null;

						java.lang.reflect.Field field = campos[ i ];
						// Lets private and protected fields be read below.
						field.setAccessible(true);
						try
						{
							if( ehPrimitivo( field.getType().getName() ) )
							{
								elemento = new org.jdom.Element( field.getName() );
								setaPrimitivo( elemento, field, target );
							}
							else
							if( field.get( target ) == null )
							{
								elemento = new org.jdom.Element( field.getName() );
								elemento.setAttribute( "tp", field.getType().getName() );
								elemento.addContent( "n" );
							}
							else if( field.getType().isArray() )
							{

								elemento = new org.jdom.Element( field.getName() );

								Object array = field.get( target );
								int tam      = Array.getLength( array );
								int dim      = getDimensao( field.getType() );
								String type  = field.getType().getComponentType().getName();
								elemento.setAttribute( "tp", type );
								elemento.setAttribute( "arr", "" + tam );
								elemento.setAttribute( "dim", "" + dim );

								// A field's array already written elsewhere keeps tp, arr and dim,
								// but gets the old pt and no children.
								if( jaFoiMapeado( array ) )
								{
									elemento.setAttribute( getOldPonteiro( array ) );
								}
								else
								{
									elemento.setAttribute( getNewPonteiro( array ) );
									if( ( dim == 1 ) && ( ehPrimitivo( type ) ) )
									{
										setaArrayPrimitivo( elemento, array );
									}
									else
									{
										org.jdom.Element elem = null;
										for( int j = 0; j < tam; j++ )
										{
											Object array_elem = Array.get( array, j );

											if( array_elem == null )
											{
												elem = new org.jdom.Element( "ea" );
												elem.setAttribute( "tp", array.getClass().getComponentType().getName() );
												elem.addContent( "n" );
											}
											else
											{
												if( jaFoiMapeado( array_elem ) )
												{
													elem = new org.jdom.Element( "ea" );
													elem.setAttribute( getOldPonteiro( array_elem ) );
													elem.setAttribute( "tp", array_elem.getClass().getName() );
												}
												else
												{
													elem = convert2( "ea", array_elem );
												}
											}

											elemento.addContent( ( org.jdom.Content )elem );
										}
									}
								}

							}
							else
							{
								// Other objects recurse under the field's name. This path does not
								// check jaFoiMapeado first, so convert2 assigns the value a new
								// pt.
								elemento = convert2( field.getName(), field.get( target ) );
							}
						}
						catch( IllegalAccessException e )
						{
							e.printStackTrace();
						}
						catch( Throwable e )
						{
							e.printStackTrace();
						}

						root.addContent( ( org.jdom.Content )elemento );

					}
				}
			}
		}
		return ( root );
	}


	/**
	 * Counts array nesting by stepping through component types: int[][] gives 2, and a class that
	 * is not an array gives 0.
	 */
	private int getDimensao( Class array )
	{
		int dim = 0;

		while( array.isArray() )
		{
			array = array.getComponentType();
			dim++;
		}

		return dim;
	}

	/**
	 * Returns the current id as text and then advances the counter, so ids are consecutive.
	 */
	private String getIdentificador()
	{
		return String.valueOf( identificador++ );
	}

	/**
	 * Records chave with a fresh id in the first empty slot. When none is free, both arrays are
	 * copied into arrays 30 longer and the pair goes at the first new index. For example, with 30
	 * slots full the copies have 60 slots and the entry lands at index 30.
	 */
	private Attribute getNewPonteiro( Object chave )
	{
		boolean temEspaco = false;
		String ident =  getIdentificador();

		for(  int i = 0; i < arrayChave.length; i++ )
		{
			if( arrayChave[ i ] == null )
			{
				temEspaco = true;
				arrayChave[ i ] = chave;
				arrayString[ i ]   = ident;
				break;
			}
		}

		if( !temEspaco )
		{
			String[] arrString   = new String[ arrayString.length + TAMANHO ];
			Object[] arrChave = new Object[ arrayChave.length + TAMANHO ];
			System.arraycopy( arrayString, 0, arrString, 0, arrayString.length );
			System.arraycopy( arrayChave, 0, arrChave, 0, arrayChave.length );
			arrChave[ arrayChave.length ] = chave;
			arrString[ arrayString.length ]  = ident;

			arrayChave = arrChave;
			arrayString   = arrString;
		}
		return new Attribute( "pt", ident );
	}

	/**
	 * Finds chave by identity and returns a pt attribute with its recorded id, or null when it was
	 * never recorded.
	 */
	private Attribute getOldPonteiro( Object chave )
	{

		Attribute resultado = null;
		for(  int i = 0; i < arrayChave.length; i++ )
		{
			if( arrayChave[ i ] == chave )
			{
				resultado = new Attribute( "pt", ( String )arrayString[ i ] );
				break;
			}
		}
		return resultado;
	}

	private boolean implementaCollection( Object target )
	{
		boolean result = false;

		if( target == null )
			result = false;
		else
			result = ( classeColecao == null ? ( classeColecao = carregaClasse( "java.util.Collection" ) ) : classeColecao ).isAssignableFrom( target.getClass() );

		return result;
	}

	/**
	 * Scans the whole table by identity, empty slots included, so each call costs the table's
	 * current length.
	 */
	private boolean jaFoiMapeado( Object objeto )
	{
		boolean resultado = false;

		for( int i = 0; i < arrayChave.length; i++ )
		{
			if( objeto == arrayChave[ i ] )
			{
				resultado = true;
				break;
			}
		}

		return resultado;
	}

	public static void main( String[] args )
	{
		Object2xml pp = new Object2xml();
	}


	/**
	 * Writes one ea leaf per element, with tp set to the component type. The eight primitive types
	 * become their value text. Other component types get n for null, the old pt for an instance
	 * already written, or a new pt plus String.valueOf text.
	 */
	private void setaArrayPrimitivo( org.jdom.Element root, Object objetoArray )
	{
		org.jdom.Element leaf = null;

		java.lang.Class classeArray = objetoArray.getClass();
		String tipoElementoArray    = classeArray.getComponentType().getName();
		int tamanho                 = java.lang.reflect.Array.getLength( objetoArray );

		for( int i = 0; i < tamanho; i++ )
		{
			leaf = new org.jdom.Element( "ea" );
			leaf.setAttribute( "tp", tipoElementoArray );
			if( tipoElementoArray.equals( "boolean" ) )
				leaf.addContent( String.valueOf( java.lang.reflect.Array.getBoolean( objetoArray, i ) ) );
			else if( tipoElementoArray.equals( "byte" ) )
				leaf.addContent( String.valueOf( java.lang.reflect.Array.getByte( objetoArray, i ) ) );
			else if( tipoElementoArray.equals( "char" ) )
				leaf.addContent( String.valueOf( java.lang.reflect.Array.getChar( objetoArray, i ) ) );
			else if( tipoElementoArray.equals( "double" ) )
				leaf.addContent( String.valueOf( java.lang.reflect.Array.getDouble( objetoArray, i ) ) );
			else if( tipoElementoArray.equals( "int" ) )
				leaf.addContent( String.valueOf( java.lang.reflect.Array.getInt( objetoArray, i ) ) );
			else if( tipoElementoArray.equals( "float" ) )
				leaf.addContent( String.valueOf( java.lang.reflect.Array.getFloat( objetoArray, i ) ) );
			else if( tipoElementoArray.equals( "long" ) )
				leaf.addContent( String.valueOf( java.lang.reflect.Array.getLong( objetoArray, i ) ) );
			else if( tipoElementoArray.equals( "short" ) )
				leaf.addContent( String.valueOf( java.lang.reflect.Array.getShort( objetoArray, i ) ) );
			else if( java.lang.reflect.Array.get( objetoArray, i ) == null )
			{
				leaf.addContent( "n" );
			}
			else if( jaFoiMapeado( java.lang.reflect.Array.get( objetoArray, i ) ) )
			{
				leaf.setAttribute( this.getOldPonteiro( java.lang.reflect.Array.get( objetoArray, i ) ) );
			}
			else
			{
				leaf.setAttribute( this.getNewPonteiro( java.lang.reflect.Array.get( objetoArray, i ) ) );
				leaf.addContent( String.valueOf( java.lang.reflect.Array.get( objetoArray, i ) ) );
			}
			root.addContent( ( org.jdom.Content )leaf );
		}
	}

	/**
	 * Writes a field's value text and its tp. Of the primitives, only char goes through
	 * StringXMLEncoder. Any other type that ehPrimitivo accepts is labelled java.lang.String and
	 * written as n, as the old pt, or as a new pt with encoded text.
	 */
	private void setaPrimitivo( org.jdom.Element leaf, java.lang.reflect.Field field, Object target )
	{
		field.setAccessible(true);

		try
		{
			if( field.getType().getName().equals( "boolean" ) )
			{
				leaf.addContent( String.valueOf( field.getBoolean( target ) ) );
				leaf.setAttribute( "tp", "boolean" );
			}
			else if( field.getType().getName().equals( "byte" ) )
			{
				leaf.addContent( String.valueOf( field.getByte( target ) ) );
				leaf.setAttribute( "tp", "byte" );
			}
			else if( field.getType().getName().equals( "char" ) )
			{
				leaf.addContent( StringXMLEncoder.encode( String.valueOf( field.getChar( target ) ) ) );
				leaf.setAttribute( "tp", "char" );
			}
			else if( field.getType().getName().equals( "double" ) )
			{
				leaf.addContent( String.valueOf( field.getDouble( target ) ) );
				leaf.setAttribute( "tp", "double" );

			}
			else if( field.getType().getName().equals( "float" ) )
			{
				leaf.addContent( String.valueOf( field.getFloat( target ) ) );

				leaf.setAttribute( "tp", "float" );
			}
			else if( field.getType().getName().equals( "int" ) )
			{
				leaf.addContent( String.valueOf( field.getInt( target ) ) );

				leaf.setAttribute( "tp", "int" );
			}
			else if( field.getType().getName().equals( "long" ) )
			{
				leaf.addContent( String.valueOf( field.getLong( target ) ) );

				leaf.setAttribute( "tp", "long" );
			}
			else if( field.getType().getName().equals( "short" ) )
			{
				leaf.addContent( String.valueOf( field.getShort( target ) ) );

				leaf.setAttribute( "tp", "short" );
			}
			else
			{
				leaf.setAttribute( "tp", "java.lang.String" );

				if( field.get( target ) == null )
				{
					leaf.addContent( "n" );
				}
				else if( jaFoiMapeado( field.get( target ) ) )
				{
					leaf.setAttribute( getOldPonteiro( field.get( target ) ) );
				}
				else
				{
					leaf.setAttribute( getNewPonteiro( field.get( target ) ) );
					leaf.addContent( StringXMLEncoder.encode( String.valueOf( field.get( target ) ) ) );
				}
			}
		}
		catch( IllegalAccessException e )
		{
			e.printStackTrace();
		}
	}

	/**
	 * Resets the id counter and replaces both tables with fresh 30-slot arrays. Both convert
	 * overloads call it before walking.
	 */
	protected void zeraTudo()
	{
		identificador = 0;
		arrayChave = new Object[ TAMANHO ];
		arrayString   = new String[ TAMANHO ];
	}
	/**
	 * Turns a missing class into NoClassDefFoundError, an Error, so callers handle no checked
	 * exception.
	 */
	static Class carregaClasse( String nomeClasse )
	{
		try
		{
			return( Class.forName( nomeClasse ) );
		}
		catch( java.lang.ClassNotFoundException excecao )
		{
			throw( new java.lang.NoClassDefFoundError( excecao.getMessage() ) );
		}
	}
}
