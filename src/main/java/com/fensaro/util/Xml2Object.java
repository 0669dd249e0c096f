/*
 * Rebuilds a Java object graph from an XML document whose elements carry the attributes "tp"
 * (type), "pt" (pointer), "arr" (array length) and "dim" (dimension). Each public convert overload
 * parses its input with novoSAXBuilder, optionally runs an XSL pass through convert(Document,
 * String), and ends in convert(Document), which resets the pointer table and walks the root
 * recursively through convert2. convert2 uses those attributes to build arrays, wrapper or String
 * values, Collection instances, or plain objects whose fields are filled by reflection from child
 * elements named like the fields. The parallel ponteiros/objetos arrays map each "pt" already seen
 * to its built object, so a repeated pointer yields the same instance. InputStream input first
 * passes through extraiDocumento, which reads only up to the end of the first root element.
 */
package com.fensaro.util;

import com.fensaro.info.parametrizacoes.ExcecaoParametroInvalido;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;
import org.jdom.output.XMLOutputter;

/**
 * ehPrimitivo, ehClassePrimitiva and pegaCampos are not declared here, so they come from
 * XMLParser; the pointer table is per-instance state that each convert(Document) resets.
 */
public class Xml2Object extends XMLParser {

	/**
	 * Pointer keys, filled from index 0 with no gaps so jaFoiMapeado can stop at the first null;
	 * putObject grows it by 30 when full.
	 */
	private String[] ponteiros = new String[30];
	/**
	 * Object built for the pointer at the same index in ponteiros; the two arrays are always
	 * replaced together.
	 */
	private Object[] objetos = new Object[30];
	/**
	 * When true, String values in getValorPrimitivo and String fields in setaPrimitivo pass
	 * through StringXMLEncoder.decode before being stored.
	 */
	private boolean utilizaConversorHexadecimal = true;

	/**
	 * Método responsável por converter um arquivo XML em objeto. 
	 * @param xmlFile referência para o arquivo a ser lido.
	 * @return objeto contendo os parâmetros.
	 */
	public Object convert(File xmlFile) throws ExcecaoParametroInvalido, JDOMException {
		// Any exception from parsing or conversion, ExcecaoParametroInvalido included, is caught
		// below and surfaces as a new JDOMException with no cause attached.
		Object resultado = null;
		SAXBuilder sax = novoSAXBuilder();
		try {
			Document xml = sax.build(xmlFile);
			resultado = convert(xml);
			return resultado;
		} catch (Exception e) {
			throw new JDOMException();
		}
	}

	/**
	 * Método responsável por converter um arquivo XML em objeto. 
	 * @param xmlFile referência para o arquivo a ser lido.
	 * @param xsl referência para o arquivo xsl a ser aplicado.
	 * @return objeto contendo os parâmetros.
	 */
	public Object convert(File xmlFile, String xsl) throws ExcecaoParametroInvalido, JDOMException {
		// Same path as convert(File), except that the parsed document goes through the XSL step
		// before conversion.
		Object resultado = null;

		SAXBuilder sax = novoSAXBuilder();
		try {
			Document xml = sax.build(xmlFile);
			resultado = convert(xml, xsl);
			return resultado;
		} catch (Exception e) {
			throw new JDOMException();
		}
	}

	/**
	 * Método responsável por converter uma stream contendo
	 * um documento XML em um objeto. 
	 * @param xml referência da stream
	 * @param xsl referência para o arquivo xsl a ser aplicado.
	 * @return objeto contendo os parâmetros.
	 */
	public Object convert(InputStream xml, String xsl) throws ExcecaoParametroInvalido {
		// extraiDocumento stops reading after the first root element closes, so any bytes after it
		// stay unread in the stream; JDOM errors reach the caller as ExcecaoParametroInvalido
		// carrying their text.
		try {
			Object resultado = null;
			Document doc = extraiDocumento(xml);
			resultado = convert(doc, xsl);
			return resultado;
		} catch (JDOMException e) {
			throw new ExcecaoParametroInvalido("Erro da JDOM <<" + e.toString() + ">>");
		}
	}

	/**
	 * Método responsável por converter um arquivo XML em objeto. 
	 * @param xmlReader referência para o objeto responsável pela leitura do documento.
	 * @return objeto contendo os parâmetros.
	 */
	public Object convert(Reader xmlReader) throws ExcecaoParametroInvalido, JDOMException {
		// Errors from parsing or conversion reach the caller only as a new JDOMException.
		Object resultado = null;
		SAXBuilder sax = novoSAXBuilder();
		try {
			Document xml = sax.build(xmlReader);
			resultado = convert(xml);
			return resultado;
		} catch (Exception e) {
			throw new JDOMException();
		}
	}

	/**
	 * Método responsável por converter um arquivo XML em objeto. 
	 * @param xmlAdress uma URL do arquivo a ser aberto.
	 * @return objeto contendo os parâmetros.
	 */
	public Object convert(URL xmlAdress) throws ExcecaoParametroInvalido, JDOMException {
		// The URL is fetched and parsed by SAXBuilder; any failure, including conversion errors,
		// becomes a new JDOMException.
		Object resultado = null;
		SAXBuilder sax = novoSAXBuilder();
		try {
			Document xml = sax.build(xmlAdress);
			resultado = convert(xml);
			return resultado;
		} catch (Exception e) {
			throw new JDOMException();
		}
	}

	/**
	 * Método responsável por converter um arquivo XML em objeto. 
	 * @param xmlAdress uma URL do arquivo a ser aberto.
	 * @param xsl endereço do arquivo XSL a ser aplicado.
	 * @return objeto contendo os parâmetros.
	 */
	public Object convert(URL xmlAdress, String xsl) throws ExcecaoParametroInvalido, JDOMException {
		// Parses from the URL, then delegates to convert(Document, String) for the XSL pass.
		Object resultado = null;
		SAXBuilder sax = novoSAXBuilder();
		try {
			Document xml = sax.build(xmlAdress);
			resultado = convert(xml, xsl);
			return resultado;
		} catch (Exception e) {
			throw new JDOMException();
		}
	}

	/**
	 * Método responsável por converter um documento XML em objeto. 
	 * @param xml referência para o objeto.
	 * @return obejto contendo os parâmetros.
	 */
	public Object convert(Document xml) throws ExcecaoParametroInvalido {
		CSIDebug.println("Xml2Object :: convert(Document) - INICIO");
		
		Object resultado = null;
		Element root = xml.getRootElement();
		// Clears the pointer table so pointers from an earlier document on this instance cannot be
		// matched; it must run before convert2.
		zeraTudo();
		if (root != null) {
			CSIDebug.println("Xml2Object :: convert(Document) - tipo = " + root.getAttributeValue("tp"));
			// Passing null makes convert2 read the type from the root's own "tp" attribute.
			resultado = convert2(root, null);
		}
		
		CSIDebug.println("Xml2Object :: convert(Document) - FIM");

		return resultado;
	}

	/**
	 * Método responsável por converter um documento XML em objeto. 
	 * @param xml referência para o objeto.
	 * @param xsl referência para o arquivo xsl a ser aplicado.
	 * @return obejto contendo os parâmetros.
	 */
	public Object convert(Document xml, String xsl) throws ExcecaoParametroInvalido {
		try

		{
			Object resultado = null;
			// The xsl string is given to StreamSource as a system id, so it is resolved as a URI
			// or path. TransformerConfigurationException extends TransformerException, so its
			// catch must stay ahead of the general one.
			TransformerFactory tFactory = TransformerFactory.newInstance();
			Transformer transformer = tFactory.newTransformer(new StreamSource(xsl));

			// The JDOM tree is serialized to bytes and re-read as a stream, because the
			// transformer takes a StreamSource.
			XMLOutputter out = new XMLOutputter();
			ByteArrayOutputStream outstream = new ByteArrayOutputStream();
			out.output(xml, outstream);
			ByteArrayInputStream instream = new ByteArrayInputStream(outstream.toByteArray());

			ByteArrayOutputStream result = new ByteArrayOutputStream();
			transformer.transform(new StreamSource(instream), new StreamResult(result));

			// The transformer output is parsed again and fed to convert(Document), which resets
			// the pointer table before walking it.
			SAXBuilder sax = novoSAXBuilder();
			Document doc = sax.build(new ByteArrayInputStream(result.toByteArray()));
			resultado = convert(doc);
			return resultado;

		} catch (TransformerConfigurationException e) {
			CSIDebug.println("Xml2Object :: convert(Document, String) - EXCECAO: Nao e um arquivo XSL");
			e.printStackTrace();
			throw new ExcecaoParametroInvalido("Nao e um arquivo XSL <<" + e.toString() + ">>");
		} catch (TransformerException e) {
			CSIDebug.println("Xml2Object :: convert(Document, String) - EXCECAO: O arquivo XSL e invalido");
			e.printStackTrace();
			throw new ExcecaoParametroInvalido("O arquivo XSL e invalido <<" + e.toString() + ">>");
		} catch (IOException e) {
			CSIDebug.println("Xml2Object :: convert(Document, String) - EXCECAO: arquivo invalido");
			e.printStackTrace();
			throw new ExcecaoParametroInvalido("Arquivo invalido <<" + e.toString() + ">>");
		} catch (JDOMException e) {
			CSIDebug.println("Xml2Object :: convert(Document, String) - EXCECAO: Erro de JDOM");
			e.printStackTrace();
			throw new ExcecaoParametroInvalido("Erro da JDOM <<" + e.toString() + ">>");
		}
	}

	/**
	 * Core recursion. A non-null tipo overrides the element's "tp"; the object branch below uses
	 * it to pass each child's type explicitly. A pointer already seen returns the stored instance
	 * before any other check, so shared references and cycles resolve to one object.
	 */
	private Object convert2(Element root, String tipo) throws ExcecaoParametroInvalido {
		Object resultado = null;
		Class classeRoot = null;

		String tipoRoot;
		if (tipo == null) {
			tipoRoot = root.getAttributeValue("tp");
		} else {
			tipoRoot = tipo;
		}
		String ponteiro = root.getAttributeValue("pt");
		String dimArray = root.getAttributeValue("dim");
		String tamArray = root.getAttributeValue("arr");
		// Only reached objects were registered before their children, so this lookup also closes
		// cycles back to an enclosing object or array.
		if (ponteiro != null && jaFoiMapeado(ponteiro)) {
			return getOldObject(ponteiro);
		}
		
		// "dim" must be present whenever "arr" is, because its value is trimmed; a non-numeric
		// value is only printed and leaves the number at 0.
		if (tamArray != null) {
			int tamanho = 0;
			int dimensao = 0;
			try {
				tamanho = Integer.parseInt(tamArray.trim());
				dimensao = Integer.parseInt(dimArray.trim());
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
			Object array = null;
			// Example: tp="int" arr="3" dim="1" gives an int[3] from getArrayPrimitivo, if
			// ehPrimitivo accepts "int". Otherwise tp names the component class, and
			// Array.newInstance builds a one-level array of it.
			if (ehPrimitivo(tipoRoot) && dimensao == 1) {
				array = getArrayPrimitivo(root, tamanho);
				putObject(ponteiro, array);
			} else {
				try {
					classeRoot = Class.forName(tipoRoot);
					array = Array.newInstance(classeRoot, tamanho);
					// The array is registered before its elements are converted, so an element
					// pointing back at it gets this same array.
					putObject(ponteiro, array);
				} catch (ClassNotFoundException e) {
					e.printStackTrace();
				}
				// The element needs at least tamanho children, taken in document order; extra
				// children are ignored.
				List elementos = root.getChildren();
				for (int i = 0; i < tamanho; i++)
					Array.set(array, i, convert2((Element) elementos.get(i), null));
			}
			resultado = array;
		} else if (ehClassePrimitiva(tipoRoot) && ponteiro != null) {
			resultado = getValorPrimitivo(root, tipoRoot);
			putObject(ponteiro, resultado);
		} else if (ponteiro == null) {
			resultado = null;
		} else if (implementaCollection(tipoRoot.trim())) {
			resultado = getColecao(tipoRoot, root, ponteiro);
			putObject(ponteiro, resultado);
		} else {
			Field[] campos = null;
			try {
				classeRoot = Class.forName(tipoRoot);
			} catch (ClassNotFoundException e) {
				throw new ExcecaoParametroInvalido("EX10", e);
			}
			// The instance comes from the no-arg constructor and is registered before its fields
			// are filled, so children that point back to this "pt" receive it.
			resultado = obtemInstancia(classeRoot);
			putObject(ponteiro, resultado);

			campos = pegaCampos(classeRoot);

			List elementos = root.getChildren();
			Element elemento = null;

			for (int i = 0; i < campos.length; i++) {
				Field field = campos[i];
				field.setAccessible(true);
				// Fields with no child of the same name keep whatever value the constructor gave
				// them.
				elemento = getElement(field, elementos);
				if (elemento == null)
					continue;
				String tipoRootElem = elemento.getAttributeValue("tp");
				String ponteiroElem = elemento.getAttributeValue("pt");
				String dimArrayElem = elemento.getAttributeValue("dim");
				String tamArrayElem = elemento.getAttributeValue("arr");
				// Array-valued field: same parsing and building rules as the top-level array
				// branch, with the result then stored into the field.
				if (tamArrayElem != null) {
					int tamanho = 0;
					int dimensao = 0;
					try {
						tamanho = Integer.parseInt(tamArrayElem.trim());
						dimensao = Integer.parseInt(dimArrayElem.trim());
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}

					Object array = null;
					if (ehPrimitivo(tipoRootElem) && dimensao == 1) {
						array = getArrayPrimitivo(elemento, tamanho);
						putObject(ponteiroElem, array);
					} else {
						try {
							classeRoot = Class.forName(tipoRootElem);
							array = Array.newInstance(classeRoot, tamanho);
							putObject(ponteiroElem, array);
						} catch (ClassNotFoundException e) {
							e.printStackTrace();
						}
						List elems = elemento.getChildren();
						for (int j = 0; j < tamanho; j++){
							Array.set(array, j, convert2((Element) elems.get(j), null));
						}
					}
					try {
						field.set(resultado, array);
					} catch (IllegalAccessException e) {
						e.printStackTrace();
					}
				}

				else if (ehPrimitivo(tipoRootElem)) {
					if(elemento.getName().equalsIgnoreCase("caminho")) {
					}
					// setaPrimitivo picks the conversion from the field's declared type, not from
					// the child's "tp".
					setaPrimitivo(field, resultado, elemento);
				} else if (ponteiro == null) {
					try {
						field.set(resultado, null);
					} catch (IllegalAccessException e) {
						e.printStackTrace();
					}
				} else {
					try {
						// The child's own "tp" is passed on; a child without "pt" that is not an
						// array makes convert2 return null for the field.
						field.set(resultado, convert2(elemento, tipoRootElem));
					} catch (IllegalAccessException e) {
						e.printStackTrace();
					}
				}
			}
		}
		return resultado;
	}

	/**
	 * Copies bytes from the stream one at a time, only until the first root element ends, then
	 * parses just those bytes. The first loop copies prolog, comment and DOCTYPE bytes and records
	 * the root tag's name in tag. The second loop tracks nesting of same-named tags in countTag.
	 */
	public Document extraiDocumento(InputStream in) throws JDOMException {

		ArrayList texto = new ArrayList();
		ArrayList tag = new ArrayList();
		boolean lerTag = true;
		boolean tagVazia = false;
		boolean achouTagFim = false;
		// Counts open root-named elements; it starts at 1 for the root start tag the first loop
		// consumes.
		int countTag = 1;

		try {
			while (lerTag) {

				int intLido = in.read();

				//se nao eh uma stext tag,uma prolog tag ou uma dtd (hash)
				if (intLido == '<') {

					texto.add(new Integer(intLido));
					intLido = in.read();

					// "<?" and "<!" open a prolog, comment or DOCTYPE, which is copied as plain
					// text without ending the first loop.
					if ((intLido == '?') || (intLido == '!')) {
						texto.add(new Integer(intLido));
					} else {

						while (intLido == ' ') {
							texto.add(new Integer(intLido));
							intLido = in.read();
						}

						// The root name is read up to the first space, so the root start tag is
						// expected to have a space after its name, as it does when it carries
						// attributes.
						while (intLido != ' ') {
							tag.add(new Integer(intLido));
							texto.add(new Integer(intLido));
							intLido = in.read();
						}

						while ((intLido != '/') && (intLido != '>')) {
							texto.add(new Integer(intLido));
							intLido = in.read();
						}

						//se é um "empty element tag" <name attributes/>
						if (intLido == '/') {
							texto.add(new Integer(intLido));
							intLido = in.read();
							if (intLido == '>') {
								lerTag = false;
								tagVazia = true;
								texto.add(new Integer(intLido));
							} else {
								intLido = in.read();
							}
						}

						// lerTag is still true only when the tag did not already close with "/>".
						if ((intLido == '>') && lerTag == true) {
							texto.add(new Integer(intLido));
							lerTag = false;
						}
					}
				} else //se é um text
					{
					texto.add(new Integer(intLido));
				}
			}

			if (tagVazia) {
				//se for uma tag vazia não faz nada
			} else {
				while (!achouTagFim) {
					int intLido = in.read();

					// se é uma content tag
					if (intLido == '<') {
						texto.add(new Integer(intLido));
						intLido = in.read();

						// se é uma end tag
						if (intLido == '/') {

							texto.add(new Integer(intLido));
							intLido = in.read();
							boolean igual = true;

							// A byte mismatch stops the comparison early; the closing ">" must
							// follow the full name for the count to drop.
							for (int i = 0; (i < tag.size()) && igual; i++) {
								igual = ((Integer) tag.get(i)).intValue() == intLido;
								texto.add(new Integer(intLido));
								intLido = in.read();
							}

							if ((intLido == '>') && igual) {
								texto.add(new Integer(intLido));
								countTag--;
							} else{
								texto.add(new Integer(intLido));
							}

						} //se é uma start tag
						else {
							boolean igual = true;
							// A nested start tag counts only when the full name is followed by ">"
							// or a space. Example: in <obj tp="X"><obj tp="Y"></obj></obj> the
							// count goes 1, 2, 1, 0, and reading stops at the last ">".
							for (int i = 0; (i < tag.size()) && igual; i++) {
								igual = ((Integer) tag.get(i)).intValue() == intLido;
								texto.add(new Integer(intLido));
								intLido = in.read();
							}

							if (((intLido == '>') || (intLido == ' ')) && igual) {
								texto.add(new Integer(intLido));
								countTag++;
							} else {
								texto.add(new Integer(intLido));
							}
						}

						//se é um texto
					} else {
						texto.add(new Integer(intLido));
					}

					if (countTag == 0) {
						achouTagFim = true;
					}
				}
			}
		} catch (IOException e) {
			//TODO tratar
		}

		// Each value from read() is a byte in 0 to 255, so byteValue keeps the same bit pattern.
		// If an IOException occurs, the bytes collected so far are still parsed here.
		byte[] b = new byte[texto.size()];

		for (int i = 0; i < texto.size(); i++) {
			b[i] = ((Integer) texto.get(i)).byteValue();
		}

		ByteArrayInputStream bs = new ByteArrayInputStream(b);
		SAXBuilder builder = novoSAXBuilder();
		Document resultado = null;
		try {
			resultado = builder.build(bs);
		} catch (Exception e) {
			throw new JDOMException();
		}

		return resultado;
	}

	/**
	 * Uses the element's own "tp", not the caller's override, and reads one child per slot. Text
	 * is trimmed except for char, which takes the first character of the untrimmed text. A boolean
	 * is true only for exactly "true". A type with no branch here returns null.
	 */
	private Object getArrayPrimitivo(Element root, int tamanho) {
		Object array = null;
		String tipoRoot = root.getAttributeValue("tp");
		List elementos = root.getChildren();
		Element elem = null;
		if (tipoRoot.equals("boolean")) {
			array = new boolean[tamanho];
			for (int i = 0; i < tamanho; i++) {
				elem = (Element) elementos.get(i);
				Array.setBoolean(array, i, elem.getTextTrim().equals("true"));
			}
		} else if (tipoRoot.equals("byte")) {
			array = new byte[tamanho];
			for (int i = 0; i < tamanho; i++) {
				elem = (Element) elementos.get(i);
				Array.setByte(array, i, Byte.parseByte(elem.getTextTrim()));
			}
		} else if (tipoRoot.equals("char")) {
			array = new char[tamanho];
			for (int i = 0; i < tamanho; i++) {
				elem = (Element) elementos.get(i);
				Array.setChar(array, i, elem.getText().toCharArray()[0]);
			}
		} else if (tipoRoot.equals("double")) {
			array = new double[tamanho];
			for (int i = 0; i < tamanho; i++) {
				elem = (Element) elementos.get(i);
				Array.setDouble(array, i, Double.parseDouble(elem.getTextTrim()));
			}
		} else if (tipoRoot.equals("float")) {
			array = new float[tamanho];
			for (int i = 0; i < tamanho; i++) {
				elem = (Element) elementos.get(i);
				Array.setFloat(array, i, Float.parseFloat(elem.getTextTrim()));
			}
		} else if (tipoRoot.equals("int")) {
			array = new int[tamanho];
			for (int i = 0; i < tamanho; i++) {
				elem = (Element) elementos.get(i);
				Array.setInt(array, i, Integer.parseInt(elem.getTextTrim()));
			}
		} else if (tipoRoot.equals("long")) {
			array = new long[tamanho];
			for (int i = 0; i < tamanho; i++) {
				elem = (Element) elementos.get(i);
				Array.setLong(array, i, Long.parseLong(elem.getTextTrim()));
			}
		} else if (tipoRoot.equals("short")) {
			array = new short[tamanho];
			for (int i = 0; i < tamanho; i++) {
				elem = (Element) elementos.get(i);
				Array.setShort(array, i, Short.parseShort(elem.getTextTrim()));
			}
		} else if (tipoRoot.equals("java.lang.String")) {
			// String items follow the pointer rules: no "pt" gives null, and a seen "pt" gives the
			// stored instance. New ones store their raw text, without the hex conversion flag.
			array = new String[tamanho];
			String ponteiro = null;
			for (int i = 0; i < tamanho; i++) {
				elem = (Element) elementos.get(i);
				ponteiro = elem.getAttributeValue("pt");
				if (ponteiro == null)
					Array.set(array, i, null);
				else if (jaFoiMapeado(ponteiro))
					Array.set(array, i, getOldObject(ponteiro));
				else {
					Array.set(array, i, elem.getText());
					putObject(ponteiro, elem.getText());
				}
			}
		}
		return array;
	}

	/**
	 * The collection comes from the no-arg constructor, and each child is converted and added in
	 * document order. The caller registers the collection only after this returns, so children
	 * converted here cannot yet resolve the collection's own pointer.
	 */
	private Object getColecao(String tipoRoot, Element elemento, String ponteiro) throws ExcecaoParametroInvalido {
		Class classeRoot;
		try {
			classeRoot = Class.forName(tipoRoot);
		} catch (ClassNotFoundException e) {
			throw new ExcecaoParametroInvalido("EX10", e);
		}
		
		Object colecao = obtemInstancia(classeRoot);
		
		Element elementoFilho = null;
		Object objetoFilho = null;

		List filhos = elemento.getChildren();
		for (int i = 0; i < filhos.size(); i++) {
			elementoFilho = (Element) filhos.get(i);
			objetoFilho = convert2(elementoFilho, null);
			((Collection) colecao).add(objetoFilho);
		}
		return colecao;
	}

	/**
	 * Returns the first child whose name exactly equals the field name, or null when none matches.
	 */
	private Element getElement(Field field, List elementos) {
		Element resultado = null;
		Element elemento = null;
		for (int i = 0; i < elementos.size(); i++) {
			elemento = (Element) elementos.get(i);
			if (elemento.getName().equals(field.getName())) {
				resultado = elemento;
				break;
			}
		}
		return resultado;
	}

	/**
	 * Called only after jaFoiMapeado returned true; it calls equals on each slot without a null
	 * check, so the match must come before the first empty slot.
	 */
	private Object getOldObject(String ponteiro) {
		Object resultado = null;
		for (int i = 0; i < ponteiros.length; i++) {
			if (ponteiros[i].equals(ponteiro)) {
				resultado = objetos[i];
				break;
			}
		}
		return resultado;
	}

	/**
	 * Text "n" on the element marks a null value. Wrapper types read their text from a "value"
	 * child, e.g. tp="java.lang.Integer" with <value>42</value> gives Integer 42. String reads the
	 * element's own text instead, and a type not listed yields null.
	 */
	private Object getValorPrimitivo(Element root, String tipoRoot) {
		Object resultado = null;
		if (root.getTextTrim().equals("n")) {
			resultado = null;
		} else if (tipoRoot.equals("java.lang.Boolean")) {
			resultado = new Boolean(root.getChild("value").getTextTrim());
		} else if (tipoRoot.equals("java.lang.Byte")) {
			resultado = new Byte(root.getChild("value").getTextTrim());
		} else if (tipoRoot.equals("java.lang.Character")) {
			resultado = new Character(root.getChild("value").getTextTrim().toCharArray()[0]);
		} else if (tipoRoot.equals("com.fensaro.util.CSIBigDecimal")) {
			resultado = new CSIBigDecimal(root.getChild("value").getTextTrim());
		} else if (tipoRoot.equals("java.lang.Double")) {
			resultado = new Double(root.getChild("value").getTextTrim());
		} else if (tipoRoot.equals("java.lang.Float")) {
			resultado = new Float(root.getChild("value").getTextTrim());
		} else if (tipoRoot.equals("java.lang.Integer")) {
			resultado = new Integer(root.getChild("value").getTextTrim());
		} else if (tipoRoot.equals("java.lang.Long")) {
			resultado = new Long(root.getChild("value").getTextTrim());
		} else if (tipoRoot.equals("java.lang.Short")) {
			resultado = new Short(root.getChild("value").getTextTrim());
		} else if (tipoRoot.equals("java.lang.String")) {
			if (isUtilizaConversorHexadecimal()) {
				resultado = new String(StringXMLEncoder.decode(root.getTextTrim()));
			} else {
				resultado = new String(root.getTextTrim());
			}
		}
		return resultado;
	}

	/**
	 * True when tp names a loadable class assignable to Collection. Null or unknown class names
	 * give false.
	 */
	private boolean implementaCollection(String tipo) {
		boolean result = false;
		
		if(tipo == null) {
			return false;
		}
		
		try{
			result = Collection.class.isAssignableFrom(Class.forName(tipo));
		}catch(ClassNotFoundException e){
			result = false;
		}
		return result;
	}

	/**
	 * Stops at the first null slot, since putObject fills slots in order and never leaves gaps.
	 */
	private boolean jaFoiMapeado(String ponteiro) {
		boolean resultado = false;
		for (int i = 0; i < ponteiros.length; i++) {
			if (ponteiros[i] == null) {
				break;
			}
			if (ponteiros[i].equals(ponteiro)) {
				resultado = true;
				break;
			}
		}
		return resultado;
	}

	/**
	 * Método inicial
	 */
	public static void main(String[] args) {
	}

	/**
	 * Stores the pair in the first free slot and does not check for duplicates, so callers test
	 * jaFoiMapeado first. When all slots are full, both arrays grow by 30 and the new pair goes at
	 * the old length: with 30 full slots it lands at index 30 of 60.
	 */
	private void putObject(String ponteiro, Object objeto) {
		boolean temEspaco = false;
		for (int i = 0; i < ponteiros.length; i++) {
			if (ponteiros[i] == null) {
				temEspaco = true;
				ponteiros[i] = ponteiro;
				objetos[i] = objeto;
				break;
			}
		}
		if (!temEspaco) {
			String[] ponteirosAux = new String[ponteiros.length + 30];
			Object[] objetosAux = new Object[objetos.length + 30];

			System.arraycopy(ponteiros, 0, ponteirosAux, 0, ponteiros.length);
			System.arraycopy(objetos, 0, objetosAux, 0, objetos.length);

			ponteirosAux[ponteiros.length] = ponteiro;
			objetosAux[objetos.length] = objeto;

			ponteiros = ponteirosAux;
			objetos = objetosAux;
		}
	}

	/**
	 * Any exception here is only printed, and the field keeps its current value. The char branch
	 * always applies StringXMLEncoder.decode, whatever the hex flag says.
	 */
	private void setaPrimitivo(Field field, Object target, Element elemento) {
		try {
			if (field.getType().getName().equals("boolean")) {
				field.setBoolean(target, elemento.getTextTrim().equals("true"));
			} else if (field.getType().getName().equals("byte")) {
				field.setByte(target, Byte.parseByte(elemento.getTextTrim()));
			} else if (field.getType().getName().equals("char")) {
				field.setChar(target, (StringXMLEncoder.decode(elemento.getText()).charAt(0)));
			} else if (field.getType().getName().equals("double")) {
				field.setDouble(target, Double.parseDouble(elemento.getTextTrim()));
			} else if (field.getType().getName().equals("float")) {
				field.setFloat(target, Float.parseFloat(elemento.getTextTrim()));
			} else if (field.getType().getName().equals("int")) {
				field.setInt(target, Integer.parseInt(elemento.getTextTrim()));
			} else if (field.getType().getName().equals("long")) {
				field.setLong(target, Long.parseLong(elemento.getTextTrim()));
			} else if (field.getType().getName().equals("short")) {
				field.setShort(target, Short.parseShort(elemento.getTextTrim()));
			} else if (field.getType().getName().equals("java.lang.String")) {
				// String fields use the same pointer rules as elsewhere, so equal "pt" values
				// share one String instance.
				String ponteiro = elemento.getAttributeValue("pt");
				if (ponteiro == null)
					field.set(target, null);
				else if (jaFoiMapeado(ponteiro))
					field.set(target, getOldObject(ponteiro));
				else if (isUtilizaConversorHexadecimal()) {
				    String elementoHexa = StringXMLEncoder.decode(elemento.getText()); 
					field.set(target, elementoHexa);
					putObject(ponteiro, elementoHexa);
				} else {
					field.set(target, elemento.getText());
					putObject(ponteiro, elemento.getText());
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public Class toClass(String classe) {
		return null;
	}

	/**
	 * Fresh 30-slot arrays drop every mapping from the previous conversion.
	 */
	private void zeraTudo() {
		objetos = new Object[30];
		ponteiros = new String[30];
	}

	/**
	 * @return Returns the utilizaConversorHexadecimal.
	 */
	public boolean isUtilizaConversorHexadecimal() {
		return utilizaConversorHexadecimal;
	}

    /**
     * A null argument list selects the no-arg constructor; setAccessible lets private constructors
     * be used as well. Every reflective failure is printed and rethrown as
     * ExcecaoParametroInvalido "EX10".
     */
    private Object obtemInstancia(Class classe) throws ExcecaoParametroInvalido {
        
        Object resultado = null;
        
        try {
            Constructor cons = classe.getDeclaredConstructor(null);
            cons.setAccessible(true);
            resultado = cons.newInstance(null);
            return resultado;
        } catch (InstantiationException e) {
            CSIDebug.println("nomeClasse ---> " + classe.getName());
            e.printStackTrace();
            throw new ExcecaoParametroInvalido("EX10", e);
        } catch (IllegalAccessException e) {
            CSIDebug.println("nomeClasse ---> " + classe.getName());
            e.printStackTrace();
            throw new ExcecaoParametroInvalido("EX10", e);
        } catch (NoSuchMethodException e) {
            CSIDebug.println("nomeClasse ---> " + classe.getName());
            e.printStackTrace();
            throw new ExcecaoParametroInvalido("EX10", e);
        } catch (InvocationTargetException e) {
            CSIDebug.println("nomeClasse ---> " + classe.getName());
            e.printStackTrace();
            throw new ExcecaoParametroInvalido("EX10", e);
        }
    }

    /**
	 * @param newUtilizaConversorHexadecimal valor que utilizaConversorHexadecimal receberá.
	 */
	public void setUtilizaConversorHexadecimal(boolean newUtilizaConversorHexadecimal) {
		// Takes effect for String decoding in later conversions on this instance.
		utilizaConversorHexadecimal = newUtilizaConversorHexadecimal;
	}
	
	/**
	 * Same as convert(InputStream, String) without the XSL step: extraiDocumento stops at the end
	 * of the root element, and JDOM errors become ExcecaoParametroInvalido.
	 */
	public Object convert(InputStream xml) throws ExcecaoParametroInvalido {
		try {
			Object resultado = null;
			Document doc = extraiDocumento(xml);
			resultado = convert(doc);
			return resultado;
		} catch (JDOMException e) {
			throw new ExcecaoParametroInvalido("Erro da JDOM <<" + e.toString() + ">>");
		}
	}
	
	/**
	 * Parses from the reader, applies the XSL through convert(Document, String), and rethrows any
	 * failure as a new JDOMException.
	 */
	public Object convert(Reader xmlReader, String xsl) throws ExcecaoParametroInvalido, JDOMException {
		Object resultado = null;

		SAXBuilder sax = novoSAXBuilder();
		try {
			Document xml = sax.build(xmlReader);
			resultado = convert(xml, xsl);
			return resultado;
		} catch (Exception e) {
			throw new JDOMException();
		}
	}

	/**
	 * Cria um SAXBuilder que não resolve entidades externas.
	 */
	private SAXBuilder novoSAXBuilder() {
		// Every parse in this class goes through this builder, including the re-parse of XSL
		// output and the bytes cut by extraiDocumento, so these two features hold for all of them.
		SAXBuilder sax = new SAXBuilder();
		sax.setFeature("http://xml.org/sax/features/external-general-entities", false);
		sax.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		return sax;
	}
	
}
