/*
 * Reads the objects under a database root into a JDOM XML tree, edits that tree, and writes the
 * objects back as new roots. Object2xml turns the root Vector into XML, and each element's "tipo"
 * attribute names its type. The edit methods walk the tree depth-first and add, remove or retype
 * elements whose tipo matches a class name. main runs the work in two passes: it edits the shared
 * docXML, Java-serializes it to docXmlTemp.dat, then a later pass reads that file back through
 * Xml2Object and hands the Vector to RotinasProcessamento.montaRoots. alteraTipoAtributo and
 * criaDocumentDoRoot instead build their own tree inside a session opened through operacoesBanco.
 */
package com.fensaro.services.dal.util.evolucaoEsquema;

import com.fensaro.info.parametrizacoes.ExcecaoParametroInvalido;
import com.fensaro.services.ftp.excecoes.ExcecaoArquivoNaoExiste;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.Object2xml;
import com.fensaro.util.Xml2Object;
import com.odi.Database;
import com.odi.DatabaseRootEnumeration;
import com.odi.Session;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Constructor;
import java.util.Collection;
import java.util.List;
import java.util.ListIterator;
import java.util.Vector;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.DOMBuilder;
import org.jdom.output.XMLOutputter;

public class EvolucaoEsquema {

	/**
	 * Turns an XML tree back into objects in setRoot; main also uses its ehPrimitivo and
	 * ehClassePrimitiva checks to choose which add path a new attribute takes.
	 */
	private Xml2Object xmlParaObjeto = new Xml2Object();
	/**
	 * Turns objects into JDOM trees and supplies getNextPonteiro, the pointer value given to each
	 * subtree converted on its own.
	 */
	private Object2xml objetoParaXml = new Object2xml();
	/**
	 * Database helper for the methods that read the root directly; iniciaSecaoComBanco must come
	 * before getDatabase and getRoot, and finalizaSecao closes the session afterwards.
	 */
	private ManuseiaBanco operacoesBanco;
	/**
	 * Working tree shared by adicionaAtributo, adicionaAtributoPrimitivo, alteraTipo,
	 * removeAtributo, getDocument and one geraArquivoXML overload; setDocument fills it, and those
	 * methods change it in place, so calling them first makes docXML.getRootElement() throw
	 * NullPointerException.
	 */
	private Document docXML;
	/**
	 * Chooses the database, pulls its roots out as a Vector and installs new roots from a Vector.
	 */
	private RotinasProcessamento rotinasProc = new RotinasProcessamento();

	public final static int TIPO_OS_VECTOR = 1;
	public final static int TIPO_OS_TREE_SET = 2;
	public final static int TIPO_OS_TREE_MAP_STRING = 3;

	/**
	 * Adds to every element whose tipo matches nomeClasseAlterada a child holding the XML form of
	 * instanciaDoAtributo, named nomeDoNovoAtributo, and returns the same docXML object it edited.
	 */
	public Document adicionaAtributo(
		String nomeClasseAlterada,
		String nomeDoNovoAtributo,
		Object instanciaDoAtributo) {

		Element elementoCorrenteXML = docXML.getRootElement();
		adicionaAtributoAuxiliar(docXML, nomeClasseAlterada, instanciaDoAtributo, elementoCorrenteXML, nomeDoNovoAtributo);

		CSIDebug.println("EvolucaoEsquema :: adicionaAtributo - finalizaSecao");

		return docXML;
	}

	/**
	 * Depth-first walk from elementoCorrente; every element visited must carry a tipo attribute,
	 * because getAttribute returns null when it is absent and getValue would then throw.
	 */
	private void adicionaAtributoAuxiliar(
		Document arvXML,
		String nomeClasseAlterada,
		Object instanciaDoAtributo,
		Element elementoCorrente,
		String nomeDoNovoAtributo) {

		List filhos = elementoCorrente.getChildren();

		ListIterator itFilhos = filhos.listIterator();

		try {
			while (itFilhos.hasNext()) {

				Element filhoTemp = (Element) itFilhos.next();

				// Matching ignores case, so "Cliente" and "cliente" both select an element.
				if (filhoTemp.getAttribute("tipo").getValue().equalsIgnoreCase(nomeClasseAlterada)) {

					// The next pointer is read from the whole tree again for each match, so every
					// inserted copy is converted with the value current at that moment.
					long proximoPonteiro = Object2xml.getNextPonteiro(arvXML);

					Document docTemp =
						objetoParaXml.convert(instanciaDoAtributo, nomeDoNovoAtributo, proximoPonteiro);

					Element elementoAdicionado = docTemp.getRootElement();
					// The converted root is detached from its temporary document first; a JDOM
					// element may have only one parent, and addContent rejects an element that
					// still has one.
					docTemp.setRootElement(null);

					filhoTemp.addContent(elementoAdicionado);

					CSIDebug.println(
						"EvolucaoEsquema :: adicionaAtributoAuxiliar - no elemento: "
							+ filhoTemp
							+ " adicionou: "
							+ elementoAdicionado,
						18);
				}
				// The walk also descends into a matched element, so nested elements of the same
				// class get the attribute too, and the child just added is visited as well.
				adicionaAtributoAuxiliar(
					arvXML,
					nomeClasseAlterada,
					instanciaDoAtributo,
					filhoTemp,
					nomeDoNovoAtributo);
			}
		}
		catch (ExcecaoParametroInvalido epi) {
			// The catch wraps the whole loop, so a conversion failure skips the remaining siblings
			// at this level only; the caller's level keeps walking.
			System.out.println(" --> " + epi);
		}
	}

	/**
	 * Same as adicionaAtributo but for primitive types: the new child is an empty element whose
	 * tipo is nomeTipo, with no value and no pointer.
	 */
	public Document adicionaAtributoPrimitivo(
		String nomeClasseAlterada,
		String nomeDoNovoAtributo,
		String nomeTipo) {

		try {
			// getNextPonteiro is called here only for the log, yet if it throws, the walk below is
			// skipped and docXML comes back unchanged.
			CSIDebug.println(
				"EvolucaoEsquema :: adicionaAtributoPrimitivo -"
					+ "proximo ponteiro do novo document: "
					+ Object2xml.getNextPonteiro(docXML));

			Element elementoCorrenteXML = docXML.getRootElement();

			adicionaAtributoPrimitivoAuxiliar(
				docXML,
				nomeClasseAlterada,
				elementoCorrenteXML,
				nomeDoNovoAtributo,
				nomeTipo);

		}
		catch (ExcecaoParametroInvalido epi) {
			CSIDebug.println("EvolucaoEsquema :: adicionaAtributoPrimitivo - " + epi);
		}

		CSIDebug.println("EvolucaoEsquema :: adicionaAtributoPrimitivo - finalizaSecao");

		return docXML;
	}

	private void adicionaAtributoPrimitivoAuxiliar(
		Document arvXML,
		String nomeClasseAlterada,
		Element elementoCorrenteXML,
		String nomeDoNovoAtributo,
		String nomeTipo) {

		List filhos = elementoCorrenteXML.getChildren();

		CSIDebug.println(
			"EvolucaoEsquema :: adicionaAtributoPrimitivoAuxiliar - elementoCorrente: "
				+ elementoCorrenteXML
				+ " Quantidade de filhos: "
				+ filhos.size());

		ListIterator itFilhos = filhos.listIterator();

		while (itFilhos.hasNext()) {

			Element filhoTemp = (Element) itFilhos.next();

			if (filhoTemp.getAttribute("tipo").getValue().equalsIgnoreCase(nomeClasseAlterada)) {

				// The element name is the attribute name and its only content is the tipo
				// attribute, e.g. <idade tipo="int"/>.
				Element elementoAdicionado = new Element(nomeDoNovoAtributo);
				elementoAdicionado.setAttribute("tipo", nomeTipo);
				filhoTemp.addContent(elementoAdicionado);

				CSIDebug.println(
					"EvolucaoEsquema :: adicionaAtributoPrimitivoAuxiliar - no elemento: "
						+ filhoTemp
						+ " adicionou: "
						+ elementoAdicionado,
					18);
			}
			// Recursion follows the same rules as adicionaAtributoAuxiliar: every element needs a
			// tipo, and matched elements are searched too.
			adicionaAtributoPrimitivoAuxiliar(
				arvXML,
				nomeClasseAlterada,
				filhoTemp,
				nomeDoNovoAtributo,
				nomeTipo);
		}
	}

	/**
	 * Replaces every tipo value equal to tipoAntigo, ignoring case, with tipoNovo across the whole
	 * of docXML, and returns docXML.
	 */
	public Document alteraTipo(String tipoAntigo, String tipoNovo) {

		Element elementoCorrenteXML = docXML.getRootElement();
		alteraTipoAuxiliar(docXML, elementoCorrenteXML, tipoAntigo, tipoNovo);

		CSIDebug.println("EvolucaoEsquema :: alteraTipo :: finalizaSecao()");

		return docXML;
	}

	/**
	 * Builds a new tree from the database root and, in every element whose tipo is nomeDaClasse,
	 * sets the tipo of its child named nomeAtributo to nomeTipo. docXML is left untouched.
	 */
	public Document alteraTipoAtributo(
		String nomeDaClasse,
		String nomeAtributo,
		String nomeTipo) {

		CSIDebug.println(
			"EvolucaoEsquema :: alteraTipoAtributo("
				+ nomeDaClasse
				+ ","
				+ nomeAtributo
				+ ","
				+ nomeTipo
				+ " - INICIO");

		// Opens the session that finalizaSecao closes below; every read of banco and root must
		// happen between the two calls.
		operacoesBanco.iniciaSecaoComBanco();
		CSIDebug.println("EvolucaoEsquema :: alteraTipoAtributo :: getDatabase()");
		Database banco = operacoesBanco.getDatabase();

		CSIDebug.println(
			"EvolucaoEsquema :: alteraTipoAtributo  :: banco: " + banco.getPath());

		CSIDebug.println("EvolucaoEsquema :: alteraTipoAtributo :: nome dos roots:");
		DatabaseRootEnumeration nomesRoots = banco.getRoots();
		while (nomesRoots.hasMoreElements()) {
			CSIDebug.println(
				"EvolucaoEsquema :: alteraTipoAtributo nome: " + nomesRoots.nextElement());
		}

		// The root must be a Collection; each cast below relies on that.
		Object root = operacoesBanco.getRoot();
		CSIDebug.println(
			"EvolucaoEsquema :: alteraTipoAtributo -"
				+ " Quantidade de elementos no root: "
				+ ((Collection) root).size(),
			18);

		// This local variable hides the field, so the field docXML is never changed here and the
		// tree exists only as the return value.
		Document docXML = null;
		try {
			// The root's elements are copied into a Vector, the same shape setDocument converts.
			Vector vetor = new Vector((Collection) root);

			docXML = objetoParaXml.convert(vetor);

			Element elementoCorrenteXML = docXML.getRootElement();

			alteraTipoAtributoAuxiliar(
				docXML,
				elementoCorrenteXML,
				nomeDaClasse,
				nomeAtributo,
				nomeTipo);
		}
		catch (ExcecaoParametroInvalido epi) {
		}
		// A conversion failure is swallowed: the session is still finalized and null is returned,
		// or the partly edited tree if the walk itself failed.
		CSIDebug.println("EvolucaoEsquema :: alteraTipoAtributo :: finalizaSecao()");
		operacoesBanco.finalizaSecao();
		return docXML;
	}

	private void alteraTipoAtributoAuxiliar(
		Document arvXML,
		Element elementoCorrente,
		String nomeDaClasse,
		String nomeAtributo,
		String nomeTipoNovo) {

		List filhos = elementoCorrente.getChildren();

		CSIDebug.println(
			"EvolucaoEsquema :: alteraTipoAtributoAuxiliar - elementoCorrente: "
				+ elementoCorrente
				+ " Quantidade de filhos: "
				+ filhos.size());

		ListIterator itFilhos = filhos.listIterator();

		while (itFilhos.hasNext()) {

			Element filhoTemp = (Element) itFilhos.next();

			CSIDebug.println(
				" --- filhoTemp.getAttribute(tipo).getValue(): "
					+ filhoTemp.getAttribute("tipo").getValue());

			if (filhoTemp.getAttribute("tipo").getValue().equalsIgnoreCase(nomeDaClasse)) {

				// getChild returns null when the class element has no child of that name, so every
				// matching element must contain nomeAtributo or setValue throws
				// NullPointerException.
				Element elementoAtributo = filhoTemp.getChild(nomeAtributo);
				elementoAtributo.getAttribute("tipo").setValue(nomeTipoNovo);

				CSIDebug.println(
					"EvolucaoEsquema :: alteraTipoAtributoAuxiliar "
						+ " - alterou tipo do atributo : "
						+ nomeAtributo
						+ " para: "
						+ nomeTipoNovo,
					18);

			}
			alteraTipoAtributoAuxiliar(
				arvXML,
				filhoTemp,
				nomeDaClasse,
				nomeAtributo,
				nomeTipoNovo);
		}
	}

	/**
	 * Depth-first walk that retypes elements by their own tipo value rather than by class and
	 * attribute name; every visited element must have a tipo.
	 */
	private void alteraTipoAuxiliar(
		Document arvXML,
		Element elementoCorrente,
		String nomeTipoAntigo,
		String nomeTipoNovo) {

		List filhos = elementoCorrente.getChildren();

		CSIDebug.println(
			"EvolucaoEsquema :: alteraTipoAuxiliar - elementoCorrente: "
				+ elementoCorrente
				+ " Quantidade de filhos: "
				+ filhos.size());

		ListIterator itFilhos = filhos.listIterator();

		while (itFilhos.hasNext()) {
			Element filhoTemp = (Element) itFilhos.next();

			CSIDebug.println(
				" --- filhoTemp.getAttribute(tipo).getValue(): "
					+ filhoTemp.getAttribute("tipo").getValue());

			if (filhoTemp.getAttribute("tipo").getValue().equalsIgnoreCase(nomeTipoAntigo)) {

				// The old attribute is removed and a new one set. setAttribute returns the element
				// itself, so elemNovo is filhoTemp.
				boolean removeu = filhoTemp.removeAttribute("tipo");
				CSIDebug.println(
					"EvolucaoEsquema :: alteraTipoAuxiliar "
						+ "- removeu tipo antigo: "
						+ nomeTipoAntigo
						+ " result: "
						+ removeu,
					18);

				Element elemNovo = filhoTemp.setAttribute("tipo", nomeTipoNovo);
				CSIDebug.println(
					"EvolucaoEsquema :: alteraTipoAuxiliar "
						+ "- adicionou tipo novo: "
						+ nomeTipoNovo
						+ " elemento alterado: "
						+ elemNovo,
					18);
			}
			CSIDebug.println(
				"EvolucaoEsquema :: alteraTipoAuxiliar "
					+ " - nao achou elemento do tipo "
					+ nomeTipoAntigo,
				18);
			// Retyped elements are still descended into, so nested ones of the old type change as
			// well.
			alteraTipoAuxiliar(arvXML, filhoTemp, nomeTipoAntigo, nomeTipoNovo);
		}
	}

	/**
	 * Opens a session, converts the root Collection to XML, and closes the session. It returns
	 * null when conversion fails, and nothing is written to docXML.
	 */
	private Document criaDocumentDoRoot() {

		operacoesBanco.iniciaSecaoComBanco();
		Database banco = operacoesBanco.getDatabase();

		CSIDebug.println(
			"EvolucaoEsquema :: criaDocumentDoRoot :: banco: " + banco.getPath());

		CSIDebug.println("EvolucaoEsquema :: criaDocumentDoRoot :: nome dos roots:");
		banco.getRoots();

		Object root = operacoesBanco.getRoot();
		CSIDebug.println(
			"EvolucaoEsquema :: criaDocumentDoRoot -"
				+ " Quantidade de elementos no root: "
				+ ((Collection) root).size(),
			18);

		Vector vetor = new Vector((Collection) root);

		Document docXML = null;
		try {
			docXML = objetoParaXml.convert(vetor);
		}
		catch (ExcecaoParametroInvalido epi) {
			CSIDebug.println("EvolucaoEsquema :: criaDocumentDoRoot - " + epi);
		}

		CSIDebug.println("EvolucaoEsquema :: criaDocumentDoRoot - finalizaSecao");
		operacoesBanco.finalizaSecao();
		return docXML;
	}

	/**
	 * Converts objetoFonte with Object2xml and writes its XML to caminhoDoArquivo, breaking the
	 * text into lines as described at the loop below.
	 */
	public void geraArquivoXML(
		Object objetoFonte,
		String caminhoDoArquivo,
		int tamLinha)
		throws ExcecaoArquivoNaoExiste {

		Document documentXml = null;
		FileOutputStream arquivo = null;
		ByteArrayOutputStream byteOutput = new ByteArrayOutputStream();
		XMLOutputter xmlOutputter = new XMLOutputter();
		String stringXmlSaida = "";

		try {
			documentXml = objetoParaXml.convert(objetoFonte);

			// The first write goes straight to the file; it is replaced further down when the file
			// is opened again.
			arquivo = new FileOutputStream(caminhoDoArquivo);

			xmlOutputter.output(documentXml, arquivo);
			xmlOutputter.output(documentXml, byteOutput);
			String stringXml = byteOutput.toString();
			int cont = 0;
			int cIni;
			int c = 0;
			boolean acabou = false;
			System.out.println("stringXml.length(): " + stringXml.length());
			// Opening the path again truncates the file, so only the text broken into lines
			// remains.
			arquivo = new FileOutputStream(caminhoDoArquivo);

			// quebra o xml em linhas de pelo menos tamLinha caracteres, cortando logo apos um '>'
			while (!acabou) {

				// Each pass takes at least tamLinha characters, then runs on to the next '>'. For
				// "<a><b/></a>" (11 chars) and tamLinha 4: c goes 0→4 ('b'), scans to 6 ('>'), and
				// writes "<a><b/>"+CRLF; then 7+4 is not below 11, so "</a>" is written as the
				// tail.
				if (c + tamLinha < stringXml.length()) {
					cIni = c;
					c = c + tamLinha;
					// This scan stops at the first '>' found from position c onward, so no line is
					// cut inside a tag.
					while (('>' != stringXml.charAt(c)) && (!acabou)) {

						c++;
						// When the scan reaches the last character the loop ends; c then points at
						// length-1, and the c++ below takes the rest of the text.
						if ((c + 1) >= stringXml.length()) {
							acabou = true;
						}
					}
					System.out.println("Valor de stringXml.charAt(" + c + "): " + stringXml.charAt(c));

					System.out.println("acabou: " + acabou);
					// The increment puts the '>' itself on the current line and starts the next
					// line just after it.
					c++;
					stringXmlSaida = stringXml.substring(cIni, c) + "\r\n";
					arquivo.write(stringXmlSaida.getBytes());
				} else {
					acabou = true;
					// The tail, shorter than tamLinha, is written with no line break; if the text
					// is empty, nothing is written.
					stringXmlSaida = stringXml.substring(c, stringXml.length());
					arquivo.write(stringXmlSaida.getBytes());
				}
			}
			arquivo.close();

		} catch (FileNotFoundException arquivoNaoEncontrado) {
			throw new ExcecaoArquivoNaoExiste(caminhoDoArquivo,arquivoNaoEncontrado);
		} catch (ExcecaoParametroInvalido epi) {
			System.out.println(epi);
		} catch(IOException ioe) {}
	}

	/**
	 * Writes the shared docXML, which setDocument must have filled, using the same line breaking.
	 */
	public void geraArquivoXML(String caminhoDoArquivo, int tamLinha)
		throws ExcecaoArquivoNaoExiste {

		FileOutputStream arquivo = null;
		ByteArrayOutputStream byteOutput = new ByteArrayOutputStream();
		XMLOutputter xmlOutputter = new XMLOutputter();
		String stringXmlSaida = "";

		try {
			arquivo = new FileOutputStream(caminhoDoArquivo);

			xmlOutputter.output(docXML, arquivo);
			xmlOutputter.output(docXML, byteOutput);
			String stringXml = byteOutput.toString();
			int cont = 0;
			int cIni;
			int c = 0;
			boolean acabou = false;
			System.out.println("stringXml.length(): " + stringXml.length());
			arquivo = new FileOutputStream(caminhoDoArquivo);

			// quebra o xml em linhas de pelo menos tamLinha caracteres, cortando logo apos um '>'
			while (!acabou) {

				if (c + tamLinha < stringXml.length()) {
					cIni = c;
					c = c + tamLinha;
					while (('>' != stringXml.charAt(c)) && (!acabou)) {

						c++;
						if ((c + 1) >= stringXml.length()) {
							acabou = true;
						}
					}
					System.out.println("Valor de stringXml.charAt(" + c + "): " + stringXml.charAt(c));

					System.out.println("acabou: " + acabou);
					c++;
					stringXmlSaida = stringXml.substring(cIni, c) + "\r\n";
					arquivo.write(stringXmlSaida.getBytes());
				} else {
					acabou = true;
					stringXmlSaida = stringXml.substring(c, stringXml.length());
					arquivo.write(stringXmlSaida.getBytes());
				}
			}
			arquivo.close();

		}
		catch (FileNotFoundException arquivoNaoEncontrado) {
			throw new ExcecaoArquivoNaoExiste(caminhoDoArquivo,arquivoNaoEncontrado);
		} catch(IOException ioe) {}
	}

	/**
	 * Writes a Document the caller supplies, for example one returned by alteraTipoAtributo, using
	 * the same line breaking.
	 */
	public void geraArquivoXML(Document documentXml,String caminhoDoArquivo, int tamLinha)
		throws ExcecaoArquivoNaoExiste {

		FileOutputStream arquivo = null;
		ByteArrayOutputStream byteOutput = new ByteArrayOutputStream();
		XMLOutputter xmlOutputter = new XMLOutputter();
		String stringXmlSaida = "";

		try {
			arquivo = new FileOutputStream(caminhoDoArquivo);

			xmlOutputter.output(documentXml, arquivo);
			xmlOutputter.output(documentXml, byteOutput);
			String stringXml = byteOutput.toString();
			int cont = 0;
			int cIni;
			int c = 0;
			boolean acabou = false;
			System.out.println("stringXml.length(): " + stringXml.length());
			arquivo = new FileOutputStream(caminhoDoArquivo);

			// quebra o xml em linhas de pelo menos tamLinha caracteres, cortando logo apos um '>'
			while (!acabou) {

				if (c + tamLinha < stringXml.length()) {
					cIni = c;
					c = c + tamLinha;
					while (('>' != stringXml.charAt(c)) && (!acabou)) {

						c++;
						if ((c + 1) >= stringXml.length()) {
							acabou = true;
						}
					}
					System.out.println("Valor de stringXml.charAt(" + c + "): " + stringXml.charAt(c));

					System.out.println("acabou: " + acabou);
					c++;
					stringXmlSaida = stringXml.substring(cIni, c) + "\r\n";
					arquivo.write(stringXmlSaida.getBytes());
				} else {
					acabou = true;
					stringXmlSaida = stringXml.substring(c, stringXml.length());
					arquivo.write(stringXmlSaida.getBytes());
				}
			}
			arquivo.close();

		}
		catch (FileNotFoundException arquivoNaoEncontrado) {
			throw new ExcecaoArquivoNaoExiste(caminhoDoArquivo,arquivoNaoEncontrado);
		} catch(IOException ioe) {}
	}

	/**
	 * Returns the shared tree itself, so any change the caller makes to it shows up in later edits
	 * and writes.
	 */
	public Document getDocument(){
		return docXML;	
	}

	private void iniciaSecaoDatabase() {

		Session.createGlobal(null, null);

	}

	/**
	 * Console menu. Step 1 edits a fresh tree and saves it to docXmlTemp.dat; step 2 reads that
	 * file back as the new root. Step 3 dumps the root as XML text.
	 */
	public static void main(String[] args) {

		try {

			RotinasProcessamento rotinasProc = new RotinasProcessamento();
			EvolucaoEsquema evolucao = new EvolucaoEsquema();

			byte entrada[] = new byte[200];



			System.out.println("\n\n\n****** PROGRAMA RESPONSAVEL POR REALIZAR UMA EVOLUCAO   ******");
			System.out.println("******       DE ESQUEMA EM UM ROOT DE UMA DATABASE      ******\n");

			// The database is chosen once here; setDocument and setRoot call selecionaBanco again
			// each time they run.
			rotinasProc.selecionaBanco();

			while (true) {

				System.out.println("\n");
				System.out.println("******   A Evolucao de esquma consiste de 2 etapas, qual delas \t******");
				System.out.println("******   voce deseja realizar nesse momento:\t\t\t\t******");
				System.out.println(
					"(1) - (1 passo) Pegar os elementos do root em um document XML, fazer suas");
				System.out.println("\t\t\t\t transformacoes, e serializa-lo");

				System.out.println("(2) - (2 passo) Setar o novo root apartir do document serializado ja com as");
				System.out.println(" \t\t\t\t alteracoes");
				System.out.println("(3) - criar um xml apartir do root");
				System.out.println("(4) - Sair do programa");

				System.out.print(" Digite a opcao desejada: ");

				entrada = new byte[200];
				// Each answer reads at most 200 bytes. The unused bytes stay zero, and trim strips
				// those NUL characters together with the newline.
				System.in.read(entrada);
				// Input that is not a number throws NumberFormatException, which the outer catch
				// turns into a program exit.
				int opcaoGeral = (new Integer(new String(entrada).trim())).intValue();

				switch (opcaoGeral) {

					case 1 :

						// The tree is rebuilt from the database on every visit, so an edit applies
						// to the current root, and edits made in earlier runs of option 1 that
						// were never installed are lost.
						evolucao.setDocument();

						System.out.println(
							"\n****** O QUE O SENHOR USUARIO DESEJA FAZER NESSA EVOLUÇÃO DE ESQUEMA ******\n");
						System.out.println(" (1) -- Adicionar um novo atributo em uma classe");
						System.out.println(" (2) -- Remover um atributo de uma classe");
						System.out.println(" (3) -- Alterar o tipo de um determinado atributo de uma determinada classe");

						System.out.print(" Opcao Desejada -->  ");

						entrada = new byte[200];
						System.in.read(entrada);
						int opcao = (new Integer(new String(entrada).trim())).intValue();

						System.out.print(" Opção lida : " + opcao);

						Document docXmlTemp = null;

						switch (opcao) {

							case 1 :

								System.out.println("\n\n *** Adicionar um novo atributo em uma classe ***");

								System.out.print(" Nome da classe a ser adicionado um atributo --> ");
								entrada = new byte[200];
								System.in.read(entrada);
								String nomeClasse = new String(entrada).trim();

								System.out.print(" Nome do atributo a ser adicionado --> ");
								entrada = new byte[200];
								System.in.read(entrada);
								String nomeAtributo = new String(entrada).trim();

								System.out.print(" tipo do novo atributo --> ");
								entrada = new byte[200];
								System.in.read(entrada);
								String tipoAtributo = new String(entrada).trim();

								// Types that are neither primitive nor primitive classes are
								// loaded by name and a sample instance is made, so its XML form
								// can be inserted.
								if (!evolucao.xmlParaObjeto.ehPrimitivo(tipoAtributo)
									&& !evolucao.xmlParaObjeto.ehClassePrimitiva(tipoAtributo)) {

									// The type needs a no-argument constructor; setAccessible lets
									// a private one be used too. Otherwise the exception ends the
									// program.
									Class classTipoAtributo = Class.forName(tipoAtributo);

									Constructor cons =
										classTipoAtributo.getDeclaredConstructor(null);
									cons.setAccessible(true);

									Object intanciaTipoAtributo = cons.newInstance(null);

									docXmlTemp =
										evolucao.adicionaAtributo(
											nomeClasse,
											nomeAtributo,
											intanciaTipoAtributo);

								} else {

									docXmlTemp =
										evolucao.adicionaAtributoPrimitivo(
											nomeClasse,
											nomeAtributo,
											tipoAtributo);

								}
								// Each edit overwrites docXmlTemp.dat, so step 2 installs only the
								// latest saved tree.
								evolucao.serializaDocument(docXmlTemp, "docXmlTemp.dat");
								break;

							case 2 :
								System.out.println("\n\n *** Remover um atributo de uma classe");

								System.out.print(" Nome da classe a ter um atributo removido --> ");
								entrada = new byte[200];
								System.in.read(entrada);
								nomeClasse = new String(entrada).trim();

								System.out.print(" Nome do atributo a ser removido --> ");
								entrada = new byte[200];
								System.in.read(entrada);
								nomeAtributo = new String(entrada).trim();

								docXmlTemp = evolucao.removeAtributo(nomeClasse, nomeAtributo);
								evolucao.serializaDocument(docXmlTemp, "docXmlTemp.dat");

								break;

							case 3 :
								System.out.println("\n\n *** Alterar todos os objetos de um root de um tipo para outro");

								System.out.print(" Nome do tipo de atributo antigo --> ");

								entrada = new byte[200];
								System.in.read(entrada);
								tipoAtributo = new String(entrada).trim();

								System.out.print(" Nome do tipo de atributo novo--> ");

								entrada = new byte[200];
								System.in.read(entrada);
								String tipoAtributoNovo = new String(entrada).trim();

								docXmlTemp = evolucao.alteraTipo(tipoAtributo, tipoAtributoNovo);

								evolucao.serializaDocument(docXmlTemp, "docXmlTemp.dat");
								break;

							// Not listed in the menu. The second answer is passed as the attribute
							// name, and the tree comes from the database rather than from docXML.
							case 4 :
								System.out.print(" Nome da classe o tipo do atributo alterado --> ");

								entrada = new byte[200];
								System.in.read(entrada);
								nomeClasse = new String(entrada).trim();

								System.out.print(" Nome do tipo de atributo antigo --> ");

								entrada = new byte[200];
								System.in.read(entrada);
								tipoAtributo = new String(entrada).trim();

								System.out.print(" Nome do tipo de atributo novo--> ");

								entrada = new byte[200];
								System.in.read(entrada);
								tipoAtributoNovo = new String(entrada).trim();

								docXmlTemp = evolucao.alteraTipoAtributo(
										nomeClasse,
										tipoAtributo,
										tipoAtributoNovo);
								evolucao.serializaDocument(docXmlTemp, "docXmlTemp.dat");
								break;
						}

						break;

					case 2 :

						// Step 2 reads the tree saved in step 1 and installs the objects it
						// describes as the database roots.
						evolucao.setRoot("docXmlTemp.dat");

						break;

					case 3 :
						evolucao.setDocument();
						// Dumps the current root to docXmlTemp.xml in lines of at least 2000
						// characters.
						evolucao.geraArquivoXML("docXmlTemp.xml", 2000);

						break;

					case 4 :
						System.out.println("  Obrigado, qualquer duvuda na utilizacao do programa, ");
						System.out.println("  procure Fulano (fulano@suporte.example)");
						// Exits with status 1 even on a normal quit, the same status the error
						// path uses.
						System.exit(1);

						break;

					default :
						System.out.println(
							" Por favor amigo, a opcao: " + opcaoGeral + " nao é uma opcao valida");
						break;
				}
			}
		} catch (Exception e) {
			// Any exception from any option, including bad input, is logged and ends the program.
			CSIDebug.println(e);
			System.exit(1);
		}
	}

	/**
	 * Reads a Java-serialized Document from the file; on any failure the exception is printed and
	 * null is returned.
	 */
	public Document pegaDocumentDoArquivo(String localDocument) {

		Document docExtraido = null;

		try {

			CSIDebug.println(
				"EvolucaoEsquema :: pegaDocumentDoArquivo(" + localDocument + ")");

			FileInputStream fileDoc = new FileInputStream(localDocument);
			ObjectInputStream inputDocument = new ObjectInputStream(fileDoc);
			docExtraido = (Document) inputDocument.readObject();

			inputDocument.close();
			fileDoc.close();
		} catch (Exception e) {
			System.out.println(e);
		}
		return docExtraido;
	}

	/**
	 * Starts from a Document deserialized from the same path by recuperaDocument; opening the path
	 * is what raises FileNotFoundException, rethrown as ExcecaoArquivoNaoExiste.
	 */
	public Document pegaDocumentDoArquivoXML(String caminhoDoArquivo)
		throws ExcecaoArquivoNaoExiste {

		Document document = recuperaDocument(caminhoDoArquivo);
		FileInputStream arquivo = null;
		DOMBuilder xmlImput = new DOMBuilder();

		try {
			System.out.println(
				"EvolucaoEsquema :: pegaDocumentDoArquivoXML - cria FileImput ...");

			arquivo = new FileInputStream(caminhoDoArquivo);

			System.out.println(
				"EvolucaoEsquema :: pegaDocumentDoArquivoXML - construindo documentXml ...");

			document = xmlImput.build((org.w3c.dom.Document) document);

			arquivo.close();

		} catch (FileNotFoundException arquivoNaoEncontrado) {
			throw new ExcecaoArquivoNaoExiste(caminhoDoArquivo,arquivoNaoEncontrado);
		} catch(IOException ioe) {
			System.out.println(ioe);
			}

		return document;
	}

	/**
	 * Follows a path of element names from the root, each entry naming a direct child of the
	 * element before it. An empty list returns the root; a missing name gives null, and any name
	 * after it throws NullPointerException.
	 */
	private Element pegaElemento(Document document, List list) {

		Element element = document.getRootElement();
		ListIterator itLista = list.listIterator();
		Element elemento = element;
		while (itLista.hasNext()) {

			String nomeElemento = (String) itLista.next();
			elemento = elemento.getChild(nomeElemento);

		}
		
		return elemento;
	}

	/**
	 * Same deserialization as pegaDocumentDoArquivo: it returns null and prints the exception when
	 * the file is missing or holds something other than a Document.
	 */
	public Document recuperaDocument(String localArquivo) {

		Document docRetorno = null;
		try {
			FileInputStream fileDoc = new FileInputStream(localArquivo);
			ObjectInputStream inputDocument = new ObjectInputStream(fileDoc);
			docRetorno = (Document) inputDocument.readObject();
			inputDocument.close();
			fileDoc.close();
		} catch (Exception e) {
			System.out.println(e);
		}
		return docRetorno;

	}

	/**
	 * Removes the child named nomeAtributo from every element whose tipo matches
	 * nomeClasseAlterada, working on docXML, and returns that tree.
	 */
	public Document removeAtributo(String nomeClasseAlterada, String nomeAtributo) {
		
		Element elementoCorrenteXML = docXML.getRootElement();
		removeAtributoAuxiliar(docXML, elementoCorrenteXML, nomeClasseAlterada, nomeAtributo);

		CSIDebug.println("EvolucaoEsquema :: removeAtributo :: finalizaSecao()");

		return docXML;
	}

	private void removeAtributoAuxiliar(
		Document arvXML,
		Element elementoCorrente,
		String nomeClasseAlterada,
		String nomeAtributo) {

		List filhos = elementoCorrente.getChildren();

		CSIDebug.println(
			"EvolucaoEsquema :: removeAtributoAuxiliar - elementoCorrente: "
				+ elementoCorrente
				+ " Quantidade de filhos: "
				+ filhos.size());

		ListIterator itFilhos = filhos.listIterator();

		while (itFilhos.hasNext()) {

			Element filhoTemp = (Element) itFilhos.next();

			CSIDebug.println(
				" --- filhoTemp.getAttribute(tipo).getValue(): "
					+ filhoTemp.getAttribute("tipo").getValue());

			CSIDebug.println(" --- nomeClasseAlterada: " + nomeClasseAlterada);
			CSIDebug.println(" --- vai remover atributo: " + nomeAtributo);

			if (filhoTemp.getAttribute("tipo").getValue().equalsIgnoreCase(nomeClasseAlterada)) {

				// removeChild drops only the first child with that name and returns false when
				// there is none, so repeated children keep their later copies.
				boolean removeu = filhoTemp.removeChild(nomeAtributo);
				CSIDebug.println(
					"EvolucaoEsquema :: removeAtributoAuxiliar "
						+ "- no elemento: "
						+ filhoTemp.getName()
						+ " removeu: Elemento "
						+ nomeAtributo
						+ ": "
						+ removeu,
					18);
			}
			CSIDebug.println(
				"EvolucaoEsquema :: removeAtributoAuxiliar "
					+ " - nao achou elemento do tipo "
					+ nomeClasseAlterada
					+ " sendo seu tipo: "
					+ filhoTemp.getAttribute("tipo"),
				18);

			// The walk continues into the element after removal, so nested instances of the class
			// lose the attribute as well.
			removeAtributoAuxiliar(arvXML, filhoTemp, nomeClasseAlterada, nomeAtributo);
		}
	}

	/**
	 * Writes the tree with Java serialization, overwriting the file; pegaDocumentDoArquivo and
	 * recuperaDocument read this format. Failures are printed, not thrown.
	 */
	public void serializaDocument(Document document, String localArquivo) {

		try {

			CSIDebug.println("EvolucaoEsquema :: serializaDocument - INICIO");

			FileOutputStream fileDoc = new FileOutputStream(localArquivo);
			ObjectOutputStream outputDocument = new ObjectOutputStream(fileDoc);
			outputDocument.writeObject(document);

			outputDocument.close();
			fileDoc.close();
		} catch (Exception e) {
			System.out.println(e);
		}

	}

	/**
	 * Replaces docXML with the XML form of all roots from the database chosen now. If conversion
	 * fails, the stack trace is printed and docXML keeps its old value.
	 */
	public void setDocument() {
		int banco = rotinasProc.selecionaBanco();
		Vector vetor = rotinasProc.extraiRoots(banco);

		try {
			docXML = objetoParaXml.convert(vetor);
		}
		catch(ExcecaoParametroInvalido epi) {
			epi.printStackTrace();
		}
	}

	/**
	 * Installs the objects described by a serialized tree as roots of the database chosen now.
	 */
	public void setRoot(String nomeDoArquivoDocument) {
		int banco = rotinasProc.selecionaBanco();

		try {
			// The Xml2Object result must be a Vector; if the file cannot be read, null is what
			// gets passed to convert.
			Vector vetorRoot = (Vector) xmlParaObjeto.convert(pegaDocumentDoArquivo(nomeDoArquivoDocument));
			CSIDebug.println("EvolucaoEsquema :: retRoot - montando o root ...");
			rotinasProc.montaRoots(vetorRoot, banco);
		}
		catch(ExcecaoParametroInvalido epi) {
			epi.printStackTrace();
		}
	}
}
