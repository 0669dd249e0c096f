/*
 * Loads an XML layout definition with the JDK DOM parser and turns its head and layout elements
 * into Head and Layout objects, each holding a list of Field objects sorted by index, which
 * callers then look up by id. The constructor chooses the file to parse: when the message holds
 * "999" at characters 19–21, corrigeXML first writes a copy at path + ".tmp" with one parameter
 * block repeated a count read from characters 89–91, and that copy is parsed and then deleted.
 * inicialize always runs buildHeads before buildLayout, because each layout resolves its head
 * attribute through findHead over the heads vector. Each layout's field list is then regrouped so
 * that fields linked through getFieldAssociad sit under their parent field.
 */
package com.fensaro.util.ParseTransaction;

import com.fensaro.util.ParseTransaction.model.Field;
import com.fensaro.util.ParseTransaction.model.Head;
import com.fensaro.util.ParseTransaction.model.Layout;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class XMLLayoutTransaction
{
	/**
	 * Parsed DOM of the current file; buildHeads and buildLayout read it and fill the two vectors
	 * below.
	 */
	Document document;
	Vector layouts;
	Vector heads;
	String path = null;
	/**
	 * Orders fields by ascending getIndex by subtraction, e.g. indexes 3 and 1 give 2, so index 1
	 * sorts first; a non-Field argument makes compare return 1.
	 */
	class SortField implements Comparator
	{
		public int compare(Object a, Object b)
		{
			if (!(a instanceof Field) || !(b instanceof Field))
				return 1;
			Field one = (Field) a;
			Field two = (Field) b;
			return one.getIndex() - two.getIndex();
		}
	}

	/**
	 * Passes an empty message, so the "999" branch is skipped, then rebuilds both vectors even
	 * though the constructor has already built them.
	 */
	public static void main(String[] args)
	{
		try
		{
			XMLLayoutTransaction layoutTransaction = new XMLLayoutTransaction("c:\\p2k\\bin\\layouts.xml", "");
			layoutTransaction.buildHeads();
			layoutTransaction.buildLayout();
		} catch (Exception e)
		{
			e.printStackTrace();
			System.out.println("Problema ao carregar o arquivo XML");
		}
	}
	public XMLLayoutTransaction(String path, String msg) throws ParserConfigurationException, SAXException, IOException
	{
		this.path = path;
		boolean entrou = false;
		try
		{
			// An empty message gives -1 here, so the original file is parsed directly.
			if (msg.indexOf("999") > -1)
			{
				// If the message is shorter than 22 characters, substring throws and the catch
				// below falls back to the original file.
				if (msg.substring(19, 22).equals("999") && !entrou)
				{
					// A count that is not three digits throws NumberFormatException, which also
					// leads to the fallback.
					int qtd = Integer.parseInt(msg.substring(89, 92));
					corrigeXML(qtd);
					entrou = true;
					// The temporary copy is removed only after it has been parsed.
					inicialize(path + ".tmp");
					File f1 = new File(path + ".tmp");
					if (f1.exists())
						f1.delete();
				} else
					inicialize(path);
			} else
				inicialize(path);
		} catch (Exception e)
		{
			// Reached on any exception in the branch above, including a failed parse of the copy;
			// an exception from this second parse goes to the caller.
			System.out.println("inicializando pelo catch por problemas na mensagem 999=" + e);
			inicialize(path);
		}
	}

	/**
	 * Copies the file line by line into path + ".tmp". From the first line naming codigoParametro,
	 * tipoDadoParametro or valorParametro, output stops until the valorParametro line. The last
	 * line seen for each of the three names is kept, and the three kept lines are then written qtd
	 * times. With qtd 3, nine lines replace the block; with qtd 0 the block disappears. After
	 * that, achoufinal is false, so later matching lines are copied unchanged. If no
	 * valorParametro line exists, nothing after the first matching line is written.
	 */
	private void corrigeXML(int qtd)
	{
		String linha;
		FileWriter writer = null;
		String codigoParametro = "";
		String tipoDadoParametro = "";
		String valorParametro = "";
		boolean achou = false;
		boolean entrou = false;
		boolean achoufinal = true;
		int i;
		try
		{
			// FileWriter creates or truncates the copy; IO errors are only printed, and the
			// constructor still goes on to parse the copy.
			writer = new FileWriter(path + ".tmp");

			PrintWriter saida = new PrintWriter(writer, true);
			FileReader ler = new FileReader(path);
			BufferedReader leitor = new BufferedReader(ler);
			while ((linha = leitor.readLine()) != null)
			{
				if (achoufinal)
				{
					if (linha.trim().indexOf("codigoParametro") > -1)
					{
						codigoParametro = linha;
						entrou = true;
					}
					if (linha.trim().indexOf("tipoDadoParametro") > -1)
					{
						tipoDadoParametro = linha;
						entrou = true;
					}
					if (linha.trim().indexOf("valorParametro") > -1)
					{
						valorParametro = linha;
						achou = true;
						entrou = true;
					}
				}
				// entrou stays true from the first parameter line until the block is written,
				// which withholds every line in between.
				if (!entrou)
					saida.println(linha);
				if (achou)
				{
					for (i = 0; i < qtd; i++)
					{
						saida.println(codigoParametro);
						saida.println(tipoDadoParametro);
						saida.println(valorParametro);
					}
					achou = false;
					achoufinal = false;
					entrou = false;
				}
			}
			leitor.close();
			ler.close();
			saida.close();
			writer.close();
		} catch (FileNotFoundException e)
		{
			e.printStackTrace();
		} catch (IOException e)
		{
			e.printStackTrace();
		}

	}

	/**
	 * getElementsByTagName searches all descendants in document order, so head elements at any
	 * depth count, and each head takes every field element nested anywhere inside it.
	 */
	protected void buildHeads()
	{
		Element element = document.getDocumentElement();
		NodeList tagHeads = element.getElementsByTagName("head");
		Vector listHeads = new Vector();
		for (int i = 0; i < tagHeads.getLength(); i++)
		{
			Head head = new Head();
			Element tagHead = (Element) tagHeads.item(i);
			head.setId(tagHead.getAttribute("id"));
			head.setFields(readfields(tagHead.getElementsByTagName("field")));
			listHeads.add(head);
		}
		this.heads = listHeads;
	}

	/**
	 * The vector is reset first, so a repeated call replaces earlier layouts instead of appending
	 * to them.
	 */
	protected void buildLayout()
	{
		Element element = document.getDocumentElement();
		NodeList tagLayouts = element.getElementsByTagName("layout");
		layouts = new Vector();
		for (int i = 0; i < tagLayouts.getLength(); i++)
		{
			Layout layout = new Layout();
			Element tagLayout = (Element) tagLayouts.item(i);
			layout.setId(tagLayout.getAttribute("id"));
			layout.setType(tagLayout.getAttribute("type"));
			layout.setFields(readfields(tagLayout.getElementsByTagName("field")));
			String idHead = tagLayout.getAttribute("head");
			// A head id with no match throws IllegalArgumentException, which stops the build; a
			// missing head attribute reads as "" and must then match a head whose id is "".
			layout.setHead(findHead(idHead));
			// The field list is regrouped into parent and child fields before the layout is
			// stored.
			Vector campos = organizaCamposLayout(layout.getFields());
			layout.setFields(campos);
			layouts.add(layout);
		}
	}

	/**
	 * Linear search that returns the first head whose id is equal; heads must already be built.
	 */
	public Head findHead(String id) throws IllegalArgumentException
	{
		Iterator i = heads.iterator();

		while (i.hasNext())
		{
			Head head = (Head) i.next();
			if (head.getId().equals(id))
				return head;
		}
		throw new IllegalArgumentException("head não encontrado id " + id);
	}
	/**
	 * Both id and type must match exactly, though the exception message shows only the id.
	 */
	public Layout findLayout(String id, String type) throws IllegalArgumentException
	{
		Iterator i = layouts.iterator();
		while (i.hasNext())
		{
			Layout layout = (Layout) i.next();
			if (layout.getId().equals(id) && layout.getType().equals(type))
				return layout;
		}
		throw new IllegalArgumentException("layout não encontrado id " + id);
	}

	private void inicialize(String caminho) throws ParserConfigurationException, SAXException, IOException
	{
		DocumentBuilderFactory builderFactory = DocumentBuilderFactory.newInstance();
		// external entities and DTDs are not resolved
		builderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		builderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		builderFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		DocumentBuilder documentBuilder = builderFactory.newDocumentBuilder();
		this.document = documentBuilder.parse(caminho);
		// Heads are built before layouts, which need them for findHead.
		buildHeads();
		buildLayout();
	}

	/**
	 * Builds one Field per element from id, name, variavel, loop children, index, length and type,
	 * then sorts the result by index. A missing attribute reads as "", so parseInt on it throws,
	 * and only a message is printed.
	 */
	protected Vector readfields(NodeList listElements)
	{
		Vector vector = new Vector();
		for (int i = 0; i < listElements.getLength(); i++)
		{
			Field field = new Field();
			Element tagField = (Element) listElements.item(i);
			field.setId(tagField.getAttribute("id"));
			field.setName(tagField.getAttribute("name"));
			
			// A field counts as a loop only when its loop attribute is exactly "true" after
			// trimming.
			boolean isloop = tagField.getAttribute("loop").trim().equals("true");
			if (tagField.getAttribute("variavel") != null && tagField.getAttribute("variavel").trim().equals("true"))
				field.setVariavel(true);
			// Index parsing shares this try with the loop children, so one bad field_sub also
			// leaves the field's child list and index unset.
			try
			{
				if (isloop)
				{
					Vector fieldAssociad = new Vector();
					// Collects field_sub elements at any depth below this field.
					NodeList nodeList = tagField.getElementsByTagName("field_sub");
					int tam = nodeList.getLength();
					for (int j = 0; j < tam; j++)
					{
						Element tagFieldFilho = (Element) nodeList.item(j);
						Field fieldFilhos = new Field();
						fieldFilhos.setId(tagFieldFilho.getAttribute("id"));
						fieldFilhos.setName(tagFieldFilho.getAttribute("name"));
						fieldFilhos.setLength(Integer.parseInt(tagFieldFilho.getAttribute("length")));
						fieldFilhos.setType(tagFieldFilho.getAttribute("type"));
						fieldFilhos.setIndex(Integer.parseInt(tagFieldFilho.getAttribute("index")));
						isloop = tagField.getAttribute("loop").trim().equals("true");
						if (isloop)
							readfields(nodeList);
						// Each field_sub gets its own field_sub_sub children, read by
						// readfieldsSub.
						NodeList nodeListFilho = tagFieldFilho.getElementsByTagName("field_sub_sub");
						if (nodeListFilho.getLength() > 0)
						{
							Vector colecaoField = this.readfieldsSub(nodeListFilho);
							fieldFilhos.setCamposFilho(colecaoField);
						}
						fieldAssociad.add(fieldFilhos);
					}
					field.setCamposFilho(fieldAssociad);
				}
				field.setIndex(Integer.parseInt(tagField.getAttribute("index")));
			} catch (Exception e)
			{
				System.out.println("Não foi informado o tamalho do arquivo ou se encontra invalido para field id = " + field.getId());
			}
			// Length is parsed in its own try, so a bad length does not affect the index.
			try
			{
				field.setLength(Integer.parseInt(tagField.getAttribute("length")));
			} catch (Exception e)
			{
				System.out.println("Não foi informado o tamalho do arquivo ou se encontra invalido para field id = " + field.getId());
			}
			field.setType(tagField.getAttribute("type"));
			vector.add(field);
		}
		Collections.sort(vector, new SortField());
		return vector;

	}
	/**
	 * Mirrors readfields for field_sub_sub elements; loop children are read only from nested
	 * field_sub_sub tags.
	 */
	protected Vector readfieldsSub(NodeList listElements)
	{
		Vector vector = new Vector();
		Field field;
		Element tagField;
		for (int i = 0; i < listElements.getLength(); i++)
		{
			field = new Field();
			tagField = (Element) listElements.item(i);
			field.setId(tagField.getAttribute("id"));
			field.setName(tagField.getAttribute("name"));
			boolean isloop = tagField.getAttribute("loop").trim().equals("true");
			if (tagField.getAttribute("variavel") != null && tagField.getAttribute("variavel").trim().equals("true"))
				field.setVariavel(true);
			try
			{
				if (isloop)
				{
					Vector fieldAssociad = new Vector();
					NodeList nodeList = tagField.getElementsByTagName("field_sub_sub");
					int tam = nodeList.getLength();
					for (int j = 0; j < tam; j++)
					{
						Element tagFieldFilho = (Element) nodeList.item(j);
						Field fieldFilhos = new Field();
						fieldFilhos.setId(tagFieldFilho.getAttribute("id"));
						fieldFilhos.setName(tagFieldFilho.getAttribute("name"));
						fieldFilhos.setLength(Integer.parseInt(tagFieldFilho.getAttribute("length")));
						fieldFilhos.setType(tagFieldFilho.getAttribute("type"));
						fieldFilhos.setIndex(Integer.parseInt(tagFieldFilho.getAttribute("index")));
						isloop = tagFieldFilho.getAttribute("loop").trim().equals("true");
						if (isloop)
							readfields(nodeList);

						fieldAssociad.add(fieldFilhos);
					}
					field.setCamposFilho(fieldAssociad);
				}
				field.setIndex(Integer.parseInt(tagField.getAttribute("index")));
			} catch (Exception e)
			{
				System.out.println("Não foi informado o tamalho do arquivo ou se encontra invalido para field id = " + field.getId());
			}
			try
			{
				field.setLength(Integer.parseInt(tagField.getAttribute("length")));
			} catch (Exception e)
			{
				System.out.println("Não foi informado o tamalho do arquivo ou se encontra invalido para field id = " + field.getId());
			}
			field.setType(tagField.getAttribute("type"));
			vector.add(field);
		}
		Collections.sort(vector, new SortField());
		return vector;
	}

	/**
	 * Takes the id_field attribute of the first element in the list, prints the local name of each
	 * element, and sets the field it finds in v as f's associated field, which is null when
	 * nothing matches.
	 */
	private void setFieldAssocied(Vector v, Field f, NodeList e)
	{
		if (e.getLength() == 0)
			return;

		Element tagDynamic = (Element) e.item(0);

		for (int i = 0; i < e.getLength(); i++)
		{
			String string = e.item(i).getLocalName();
			System.out.println(" SubItem " + string);
		}
		String idField = tagDynamic.getAttribute("id_field");

		f.setFieldAssociad((Field) findElement(v, idField));
	}

	/**
	 * Returns the first entry whose id is equal, or null; every entry in v is cast to the model
	 * Element type.
	 */
	private com.fensaro.util.ParseTransaction.model.Element findElement(Vector v, String id)
	{
		Iterator i = v.iterator();
		while (i.hasNext())
		{
			com.fensaro.util.ParseTransaction.model.Element element = (com.fensaro.util.ParseTransaction.model.Element) i.next();
			if (element.getId().equals(id))
				return element;
		}
		return null;
	}
	/**
	 * First gathers the distinct fields that others name as associated. For each such parent, it
	 * moves the fields that point to it, matched by id ignoring case, into a child list and
	 * attaches that list to the parent. The argument vector itself is changed and returned. For
	 * example, A, B associated with A, and C associated with B give [A], where A holds B and B
	 * holds C.
	 */
	private Vector organizaCamposLayout(Vector camposDesorganizados)
	{
		Vector camposQuePossuemAssociados = new Vector();
		Field campo;
		for (int i = 0; i < camposDesorganizados.size(); i++)
		{
			campo = (Field) camposDesorganizados.get(i);
			if (campo.getFieldAssociad() != null)
			{
				if (!camposQuePossuemAssociados.contains(campo.getFieldAssociad()))
				{
					camposQuePossuemAssociados.add(campo.getFieldAssociad());
				}
			}
		}
		
		for (int i = 0; i < camposQuePossuemAssociados.size(); i++)
		{
			Field campoPai = (Field) camposQuePossuemAssociados.get(i);
			Vector camposFilhos = new Vector();
			for (int j = 0; j < camposDesorganizados.size(); j++)
			{
				Field campoFilho = (Field) camposDesorganizados.get(j);
				if (campoFilho.getFieldAssociad() != null)
				{
					if ((campoPai.getId().equalsIgnoreCase(campoFilho.getFieldAssociad().getId())) && (!camposFilhos.contains(campoFilho)))
					{
						campoFilho.setCamposFilho(organizaCampoFilho(camposDesorganizados, campoFilho));
						camposFilhos.add(campoFilho);
					}
				}
			}
			
			int z;
			// Children are removed with Vector.remove, which matches by equals.
			for (z = 0; z < camposFilhos.size();)
			{
				camposDesorganizados.remove(camposFilhos.get(z));
				z++;
			}
			
			// A parent that was already removed as another field's child is not found here, but it
			// keeps the children set through organizaCampoFilho.
			for (int w = 0; w < camposDesorganizados.size(); w++)
			{
				campo = (Field) camposDesorganizados.get(w);
				if (campo.equals(campoPai))
				{
					campoPai.setCamposFilho(camposFilhos);
				    camposDesorganizados.set(w, campoPai);
					break;
				}
			}
		}
		camposDesorganizados = limpaCamposFilhosNoLayout(camposDesorganizados);
		return camposDesorganizados;
	}
	
	/**
	 * Returns the direct children of campo in list order, without duplicates; association chains
	 * must not loop back to a field already visited, or the recursion never ends.
	 */
	private Vector organizaCampoFilho(Vector camposLayout, Field campo)
	{	
		Vector camposFilhos = new Vector();
		for (int j = 0; j < camposLayout.size(); j++)
		{
			Field campoFilho = (Field) camposLayout.get(j);
			if (campoFilho.getFieldAssociad() != null)
			{
				if ((campo.getId().equalsIgnoreCase(campoFilho.getFieldAssociad().getId())) && (!camposFilhos.contains(campoFilho)))
				{
					this.organizaCampoFilho(camposLayout,campoFilho);
					camposFilhos.add(campoFilho);
				}
			}
		}
		return camposFilhos;
	}
	
	/**
	 * Collects the children and grandchildren of every top-level field, then removes from the list
	 * every field whose id matches one of them, ignoring case.
	 */
	private Vector limpaCamposFilhosNoLayout(Vector camposLayout)
	{
	    Vector filhos = new Vector();
		if(camposLayout != null)
		{
			for(int x = 0; x < camposLayout.size(); x++)
			{	
				Field campoLayout = (Field)camposLayout.get(x);
				Vector camposFilho = campoLayout.getCamposFilho();
				if (camposFilho != null && camposFilho.size() > 0)
				{
					for (int i = 0; i < camposFilho.size(); i++)
					{
						Field campo = (Field) camposFilho.get(i);
						if(!filhos.contains(campo))
						  filhos.add(campo);
						
						Vector camposF = campo.getCamposFilho();
						if (camposF!=null)
						{
						   for(int j = 0; j < camposF.size(); j++)
						   {
							  Field c = (Field)camposF.get(j);
							  if(!filhos.contains(c))
							  filhos.add(c);
						   }
						}
					}
				}
			
			}
		}	
		
		for (int z = 0; z < filhos.size();z++)
		{
			Field campo = (Field)filhos.get(z);
			for (int h = 0; h < camposLayout.size(); h++)
			{
				Field campoLayout = (Field)camposLayout.get(h);
				if(campoLayout!=null && campoLayout.getId().equalsIgnoreCase(campo.getId()))
					camposLayout.remove(campoLayout);
			}
		}
		return camposLayout;
	}
}
