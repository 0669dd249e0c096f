/*
 * Keeps a collection of objects as XML fragments in one flat file. The file has a root entradas
 * element that carries a version attribute, and each object sits in an entrada element with a key
 * and a one-character status. New entries are written over the closing root tag, and deletion
 * flips the status byte in place. Readers scan lines through one shared RandomAccessFile whose
 * pointer carries state between calls: a first-page call positions it and each next-page call
 * resumes from it, so any other method that seeks in between changes where paging resumes. Merging
 * combines two such files by key into a temporary file that then replaces the original.
 */
package com.fensaro.util.xml;

import com.fensaro.info.parametrizacoes.ExcecaoParametroInvalido;
import com.fensaro.info.tiposGerais.Persistente;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.Object2xml;
import com.fensaro.util.Xml2Object;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.StringReader;
import java.util.Collection;
import java.util.Vector;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.output.XMLOutputter;


public class ArquivoObjetosXML 
{

	/**
	 * Stylesheet path handed to the converter when paging; it is set only by the three-argument
	 * constructor, and null means plain conversion.
	 */
	private String xsl;
	
	private static final String OPEN_READ = "r";
	private static final String OPEN_READWRITE = "rw";
	private String arquivoRepositorio;
	private static final String TAG_ROOT_OPEN	= "<entradas>";
	private static final String TAG_ROOT_CLOSE = "</entradas>";
	private static final int TAG_ROOT_OPEN_LENGTH = TAG_ROOT_OPEN.length(); 
	private static final int TAG_ROOT_CLOSE_LENGTH = TAG_ROOT_CLOSE.length(); 
	private static final String EOL = System.getProperty("line.separator");
	private static final String	XML_ID = "<?xml version=\"1.0\"?>";
	/**
	 * Ends with the root start tag minus its closing '>', so AbrirArquivo can append the version
	 * attribute; for version "1" a new file reads the XML declaration, then <entradas versao="1">,
	 * then the footer.
	 */
	private static final String	HEADER = XML_ID + EOL + TAG_ROOT_OPEN.substring(0,TAG_ROOT_OPEN_LENGTH - 1);
	private static final String FOOTER = TAG_ROOT_CLOSE;
	private RandomAccessFile f;
	private static final String CODIGO_ERRO_IO = "CODIGO_ERRO_IO";
	private static final String CODIGO_ERRO_ARQ_NAO_ENCONTRADO = "CODIGO_ERRO_ARQ_NAO_ENCONTRADO";
	private static final String CODIGO_ERRO_PARAMETRO_INVALIDO = "CODIGO_ERRO_PARAMETRO_INVALIDO";
	private static final String CODIGO_ERRO_JDOM = "CODIGO_ERRO_JDOM";
	private static final String CODIGO_ERRO_OBJ_INEXISTENTE = "CODIGO_ERRO_OBJETO_INEXISTENTE";
	/**
	 * Status byte stored between quotes in each entry's start tag; D marks a logically deleted
	 * entry that stays in the file.
	 */
	private static final char STATUS_ENTRADA_INS = 'I';
	private static final char STATUS_ENTRADA_DEL = 'D';
	/**
	 * Page size remembered by buscaPrimeiraPagina for later buscaProximaPagina calls.
	 */
	private int tamPagina;
	private int numPagina;
	private int filePtr; 
	private static final String EXTENSAO_TMP = ".tmp";
	
	/**
	 * Opens or creates the repository file; open failures are wrapped in
	 * ExcecaoErroArquivoObjetosXML with a not-found or I/O code.
	 */
	public ArquivoObjetosXML(String pArquivoRepositorio, String pVersao) throws ExcecaoErroArquivoObjetosXML 
	{
		try 
		{
			f = AbrirArquivo(pArquivoRepositorio, pVersao);
			arquivoRepositorio = pArquivoRepositorio;
		} 
		catch (FileNotFoundException e) 
		{
			throw new ExcecaoErroArquivoObjetosXML(CODIGO_ERRO_ARQ_NAO_ENCONTRADO,e);
		} 
		catch (IOException e) 
		{
			throw new ExcecaoErroArquivoObjetosXML(CODIGO_ERRO_IO,e);
		}
	}

	/**
	 * Opens read-write, creating the file if absent; only a zero-length file gets the header and
	 * footer, so pVersao is ignored for an existing file, which lets the reopen paths pass null.
	 */
	protected RandomAccessFile AbrirArquivo(String pArquivoRepositorio, String pVersao) throws FileNotFoundException, IOException 
	{
		RandomAccessFile newFile = new RandomAccessFile(pArquivoRepositorio, OPEN_READWRITE);
		if (newFile.length() == 0)
			newFile.writeBytes(HEADER + " versao=\"" + pVersao + "\">" + EOL + FOOTER);
		return newFile;
	}

	private Object buscaPorChave(String pChave) throws ExcecaoObjetoInexistente, ExcecaoErroArquivoObjetosXML,ExcecaoParametroInvalido 
	{
		int etapa = 1;
		StringBuffer buff = new StringBuffer();
		Xml2Object xml2obj = new Xml2Object();
		try 
		{
			// Only the first entry with this key is looked at, deleted or not, so an earlier
			// deleted entry hides a later live one.
			long posEntr = getPosEntrada(f, pChave, 0);
			if (posEntr >= 0) 
			{
				f.seek(posEntr);
				String line = f.readLine();
				// Skips 'status=' and the opening quote: in <entrada chave="k" status="I"> the
				// match is at 19, so the status byte is at 27; readLine maps each byte to one
				// char, so this index is also the byte offset from posEntr.
				int posStat = line.indexOf("status=") + ("status=".length()) + 1;
				f.seek(posEntr + posStat);
				if (f.readByte() == STATUS_ENTRADA_DEL)
					throw new ExcecaoObjetoInexistente(CODIGO_ERRO_OBJ_INEXISTENTE);
				
				buff.setLength(0);
				// Gathers the embedded XML, from the text after the opening processamento tag to
				// the text before its closing tag, which inclui writes on the same line as the
				// element's end.
				do 
				{
					line = f.readLine();
					if (line != null) 
					{
						if (etapa == 1) 
						{
							int p1 = line.indexOf("<entradaprocessamento>");
							if (p1 >= 0) 
							{
								buff.append(line.substring(p1 + "<entradaprocessamento>".length()) + EOL);
								etapa = 2;
							}
						} 
						else if (etapa == 2) 
						{
							int p2 = line.indexOf("</entradaprocessamento>");
							if (p2 >= 0) 
							{
								buff.append(line.substring(0, p2) + EOL);
								break;
							} else
								buff.append(line + EOL);
						}
					}
				} while (line != null);
				StringReader reader = new StringReader(buff.toString());
				return xml2obj.convert(reader);
			} 
			else
				throw new ExcecaoObjetoInexistente(CODIGO_ERRO_OBJ_INEXISTENTE);
		} 
		catch (IOException e) 
		{
			throw new ExcecaoErroArquivoObjetosXML(CODIGO_ERRO_IO,e);
		} 
		catch (JDOMException e) 
		{
			throw new ExcecaoErroArquivoObjetosXML(CODIGO_ERRO_JDOM,e);
		}
	}

	/**
	 * Stores the page size and starts paging at the first entry; buscaProximaPagina reuses that
	 * size.
	 */
	public Collection buscaPrimeiraPagina(int pTamPagina) throws ExcecaoErroArquivoObjetosXML,ExcecaoObjetoInexistente,ExcecaoParametroInvalido
	{
		tamPagina = pTamPagina;
		return gerarPagina(tamPagina,true);
	}
	
	public Collection buscaProximaPagina() throws ExcecaoErroArquivoObjetosXML,ExcecaoObjetoInexistente,ExcecaoParametroInvalido
	{
		return gerarPagina(tamPagina,false);
	}
	
 	/**
 	 * Marks the entry deleted by overwriting its status byte in place, so the file length never
 	 * changes; an absent or already deleted key raises ExcecaoObjetoInexistente.
 	 */
 	private synchronized void exclui(String pChave) throws ExcecaoErroArquivoObjetosXML,ExcecaoObjetoInexistente 
	{
		try 
		{
			long posEntr = getPosEntrada(f, pChave, 0);
			if (posEntr < 0)
				throw new ExcecaoObjetoInexistente(CODIGO_ERRO_OBJ_INEXISTENTE);
			else
			{
				f.seek(posEntr);
				String line = f.readLine();
				int posStat = line.indexOf("status=") + ("status=".length()) + 1;
				f.seek(posEntr + posStat);
				if (f.readByte() == STATUS_ENTRADA_DEL) 
				{
					throw new ExcecaoObjetoInexistente(CODIGO_ERRO_OBJ_INEXISTENTE);
				} 
				else 
				{
					// readByte advanced the pointer, so seek back before overwriting the same
					// byte.
					f.seek(posEntr + posStat);
					f.write(STATUS_ENTRADA_DEL);
				}
			} 
		}
		catch(IOException e)
		{
			throw new ExcecaoErroArquivoObjetosXML(CODIGO_ERRO_IO,e);
		}
	}
	/**
	 * Set when finalize closes the file, so inclui reopens it before writing.
	 */
	private boolean arquivoFoiFechado = false;
	public void finalize() throws IOException
	{
		arquivoFoiFechado = true;
		f.close();
	}
	/**
	 * Reads up to pTamPagina live entries from the current pointer of f, or from the first entry
	 * when pNovaConsulta is true; each pass of the outer loop consumes one entry.
	 */
	protected Collection gerarPagina(int  pTamPagina, boolean pNovaConsulta) throws ExcecaoErroArquivoObjetosXML,ExcecaoObjetoInexistente, ExcecaoParametroInvalido 
	{
		CSIDebug.println("ArquivoObjetosXML.gerarPagina() - INICIO");
		try 
		{
			Vector v = new Vector(pTamPagina);
			StringBuffer buff = new StringBuffer();
			Xml2Object xml2obj = new Xml2Object();
			if (pNovaConsulta)
			{
				f.seek(getPosEntrada(f, 1, 0));
			}
			int i=0;
			while (i < pTamPagina)
			{
				String line = "";
				int posStat;
				int etapa = 1;
				buff.setLength(0);
				do 
				{
					line = f.readLine();
					if (line != null) 
					{
						if (etapa == 1) 
						{
							// A start line whose status is D leaves etapa at 1, so that entry's
							// body is passed over while the scan looks for the next start line.
							int p1 = line.indexOf("<entrada");
							if (p1 >= 0) 
							{
								posStat = line.indexOf("status=");
								if (posStat >= 0) 
								{
									posStat = posStat + ("status=".length()) + 1;
									if (line.charAt(posStat) != STATUS_ENTRADA_DEL) 
									{
										etapa = 2;			
									}
								}
							}
						} 
						else if (etapa == 2) 
						{
							int p1 = line.indexOf("<entradaprocessamento>");
							if (p1 >= 0) 
							{
								buff.append(line.substring(p1 + "<entradaprocessamento>".length()) + EOL);
								etapa = 3;
							}
						} 
						else if (etapa == 3) 
						{
							int p2 = line.indexOf("</entradaprocessamento>");
							if (p2 >= 0) 
							{
								buff.append(line.substring(0, p2) + EOL);
								break;
							} 
							else
								buff.append(line + EOL);
						}
					}
					if (line != null)
					{
						continue;
					}
					else
					{
						break;
					}
				} while (line != null);
				// At end of file, a page with nothing gathered raises ExcecaoObjetoInexistente,
				// which is how callers see paging run out; if objects were already gathered and no
				// fragment is pending, the partial page is returned.
				if (line == null)
				{
					if (v.isEmpty())
					{
						throw new ExcecaoObjetoInexistente(CODIGO_ERRO_OBJ_INEXISTENTE);
					}
					else
					if (buff.toString().equals(""))
					{
						break;
					}
				}
				StringReader reader = new StringReader(buff.toString());
				try
				{
					Object o;
					if (xsl != null)
					{
						o = xml2obj.convert(reader,xsl);
					}
					else
					{
						o = xml2obj.convert(reader);
					}
					v.add(o);
				}
				catch(Throwable e)
				{
					CSIDebug.println(e);
					CSIDebug.println(line);
					CSIDebug.println("#### Erro na geração do objeto.");
					CSIDebug.println("#### Linha sera desconsiderada do XML.");
				}
				i++;
			} 
			CSIDebug.println("ArquivoObjetosXML.gerarPagina() - FIM");
			return v;			
		}
		catch (IOException e) 
		{
			throw new ExcecaoErroArquivoObjetosXML(CODIGO_ERRO_IO ,e);
		}
	}
	
	/**
	 * Counts every start tag, deleted ones included, through a separate reader, so the shared
	 * pointer used by paging is left untouched; pos++ resumes the search past each match, so
	 * several tags on one line all count.
	 */
	public int getNumeroElementos() throws ExcecaoErroArquivoObjetosXML 
	{
		try 
		{
			BufferedReader fr =  new BufferedReader(new FileReader(arquivoRepositorio));
			int nElms = 0;
			String line;
			do 
			{
				line = fr.readLine();
				int pos = 0;
				if (line != null) 
				{
					do 
					{
						pos = line.indexOf("<entrada ", pos);
						if (pos >= 0) 
						{
							nElms++;
							pos++;
						}
					} while (pos >= 0);
				}
			} while (line != null);
			fr.close();
			return nElms;
		} 
		catch (FileNotFoundException e) 
		{
			throw new ExcecaoErroArquivoObjetosXML(CODIGO_ERRO_ARQ_NAO_ENCONTRADO, e);
		} 
		catch (IOException e) 
		{
			throw new ExcecaoErroArquivoObjetosXML(CODIGO_ERRO_IO, e);
		}
	}

	/**
	 * Returns the byte offset of the pIndice-th entry start tag, counting from 1, at or after
	 * pOffset, or -1; a null pFile falls back to f. The trailing space in the pattern keeps the
	 * root and processamento tags from matching.
	 */
	protected long getPosEntrada(RandomAccessFile pFile, int pIndice, long pOffset) throws IOException 
	{
		int posEntr = -1;
		int indice = 0;
		boolean found = false;
		long posArq;
		
		if (pFile == null)
			pFile = f;
			
		pFile.seek(pOffset);
		while (true) 
		{
			posArq = pFile.getFilePointer();
			String line = pFile.readLine();
			if (line != null) 
			{
				posEntr = line.indexOf("<entrada ");
				if (posEntr >= 0) 
				{
					indice++;
					if (indice == pIndice) 
					{
						found = true;
						break;
					}
				}
			}
			if (line == null) 
			{
				break;
			}
		}
		return (found ? posArq + posEntr : -1);
	}

	/**
	 * Same scan, but matches the quoted chave value exactly and returns the first hit, deleted or
	 * not; with chave="abc", pos1 lands on a and pos2 on the closing quote, giving abc.
	 */
	protected long getPosEntrada(RandomAccessFile pFile, String pChave, long pOffset) throws IOException 
	{
		int posEntr = -1;
		boolean found = false;
		long posArq;
		if (pFile == null)
			pFile = f;
			
		pFile.seek(pOffset);
		do 
		{
			posArq = pFile.getFilePointer();
			String line = pFile.readLine();
			if (line != null) 
			{
				posEntr = line.indexOf("<entrada ");
				if (posEntr >= 0) 
				{
					int pos1 = line.indexOf("chave=");
					if (pos1 >= 0) 
					{
						pos1 = pos1 + ("chave=".length()) + 1;
						int pos2 = line.indexOf('\"', pos1);
						String chave = line.substring(pos1, pos2);
						if (chave != null)
						{
							if (chave.equals(pChave)) 
							{
								found = true;
								break;
							}
						}
					}
				}
			}
			if (line == null) 
			{
				break;
			}
		} while (true);
		return (found ? posArq + posEntr : -1);
	}

	public String getVersao() throws IOException 
	{
		return getVersao(f);	
	}

	/**
	 * Reads the versao attribute of the root start tag from the top of the file, returning an
	 * empty string if none is found; it moves the pointer of the file it is given.
	 */
	protected String getVersao(RandomAccessFile pFile) throws IOException 
	{
		int posEntr;
		String versao = "";
		String line;
		pFile.seek(0);
		do 
		{
			line = pFile.readLine();
			if (line != null) 
			{
				posEntr = line.indexOf("<entradas ");
				if (posEntr >= 0) 
				{
					int pos1 = line.indexOf("versao=");
					if (pos1 >= 0) 
					{
						pos1 = pos1 + ("versao=".length()) + 1;
						int pos2 = line.indexOf('\"', pos1);
						versao = line.substring(pos1, pos2);
						break;
					}
				}
			}
		} while (line != null);
		return versao;
	}

	/**
	 * Writes the object at the closing root tag, overwriting it and then writing the tag again
	 * after the new entry; the key from getChaveString is not checked for duplicates or order, and
	 * a null root element writes nothing.
	 */
	public synchronized void inclui(Persistente pObj) throws ExcecaoParametroInvalido,ExcecaoErroArquivoObjetosXML 
	{
		try 
		{
			if (pObj == null)
				throw new ExcecaoParametroInvalido(CODIGO_ERRO_PARAMETRO_INVALIDO);
			else 
			{
				Object2xml obj2xml = new Object2xml();
				Document doc = obj2xml.convert(pObj);
				Element elm = doc.getRootElement();
				if (elm != null) 
				{

					String chave = pObj.getChaveString();
					if (arquivoFoiFechado)
					{
						f = AbrirArquivo(this.arquivoRepositorio,null);
					}
					setPosInclusao(f);
					f.writeBytes("<entrada");
					f.writeBytes(" chave=\"" + chave + "\"");
					f.writeBytes(" status=\"" + STATUS_ENTRADA_INS + "\">" + EOL);
					f.writeBytes("<entradaprocessamento>" + EOL);
					XMLOutputter out = new XMLOutputter();
					// The element is written with no line break, so the closing processamento tag
					// shares its last line, which the readers rely on when they cut at that tag;
					// writeBytes keeps only the low byte of each char.
					f.writeBytes(out.outputString(elm));
					f.writeBytes("</entradaprocessamento>" + EOL);
					f.writeBytes("</entrada>" + EOL);
					f.writeBytes("</entradas>");
				}
			}
		}
		catch(IOException e)
		{
			throw new ExcecaoErroArquivoObjetosXML(CODIGO_ERRO_IO,e);
		}
	}

	public static void main(String[] args) throws IOException 
	{
	}

	/**
	 * Merges the entries of this file and pArquivoRepositorio by key into this file's name plus
	 * .tmp, then deletes the original and renames the temporary file over it. Versions must match,
	 * or ExcecaoParametroInvalido is raised. status records which side was copied last: 0 reads
	 * both sides, 1 reads only this file again and 2 only the other, so the key not chosen is kept
	 * for the next comparison. The result is in key order when both inputs are, and deleted
	 * entries are copied too.
	 */
	public synchronized void merge(String pArquivoRepositorio) throws ExcecaoErroArquivoObjetosXML,ExcecaoParametroInvalido 
	{
		long pos1 = 0, pos2 = 0;
		int status = 0;
		String line;
		String chave1 = "";
		String chave2 = "";
		String line1 = "";
		String line2 = "";
		RandomAccessFile fEsc;
		RandomAccessFile fw = null;
		try 
		{
			RandomAccessFile f2 = new RandomAccessFile(pArquivoRepositorio, OPEN_READ);
			String versao = getVersao();
			if (!versao.equals(getVersao(f2)))
				throw new ExcecaoParametroInvalido(CODIGO_ERRO_PARAMETRO_INVALIDO);

			// A new temporary file gets the header and footer, and setPosInclusao moves before the
			// footer, so entries overwrite it and the footer is written again at the end.
			fw = AbrirArquivo(this.arquivoRepositorio + EXTENSAO_TMP, versao);
			this.setPosInclusao(fw);

			CSIDebug.println("Executando merge()");
			while (true) 
			{
				if (status == 0 || status == 1) 
				{
					pos1 = getPosEntrada(f, 1, pos1);
					chave1 = "";
					if (pos1 >= 0) 
					{
						f.seek(pos1);
						line1 = f.readLine();
						if (line1 != null) 
						{
							int piChave = line1.indexOf("chave=");
							if (piChave >= 0) 
							{
								piChave = piChave + ("chave=".length()) + 1;
								int pfChave = line1.indexOf('\"', piChave);
								if (pfChave >= 0) 
								{
									chave1 = line1.substring(piChave, pfChave);
								}
							}
						}
					}
				}
				CSIDebug.println("chave1=" + chave1);
				CSIDebug.println(f2.getFilePointer() + ", " + pos2);
				if (status == 0 || status == 2) 
				{
					pos2 = getPosEntrada(f2, 1, pos2);
					chave2 = "";
					if (pos2 >= 0) 
					{
						f2.seek(pos2);
						line2 = f2.readLine();
						if (line2 != null) {
							int piChave = line2.indexOf("chave=");
							if (piChave >= 0) 
							{
								piChave = piChave + ("chave=".length()) + 1;
								int pfChave = line2.indexOf('\"', piChave);
								if (pfChave >= 0) 
								{
									chave2 = line2.substring(piChave, pfChave);
								}
							}
						}
					}
				}
				CSIDebug.println("chave2=" + chave2);
				// Both sides exhausted: the footer closes the temporary file before it replaces
				// the original; f is reopened, so any paging position is lost.
				if (pos1 < 0 && pos2 < 0) 
				{
					fw.writeBytes(FOOTER);
					CSIDebug.println(arquivoRepositorio);
					f.close();
					f2.close();
					fw.close();
					File oldFile = new File(this.arquivoRepositorio);
					File newFile = new File(this.arquivoRepositorio + EXTENSAO_TMP);

					oldFile.delete();
					newFile.renameTo(oldFile);
					f = AbrirArquivo(this.arquivoRepositorio,null);
					break;
				} 
				else 
				{
					if (pos1 < 0 && pos2 >= 0) {
						fEsc = f2;
						status = 2;
						line = line2;
					} 
					else if (pos1 >= 0 && pos2 < 0) 
					{
						fEsc = f;
						status = 1;
						line = line1;
					} 
					else 
					{
						// Equal keys take this file's entry first; the other file's entry follows
						// on a later pass.
						if (chave1.compareTo(chave2) <= 0) 
						{
							fEsc = f;
							status = 1;
							line = line1;
						} 
						else 
						{
							fEsc = f2;
							status = 2;
							line = line2;
						}
					}
					CSIDebug.println("status=" + status);
					fw.writeBytes(line);
					// Copies lines up to and including the one with the closing entrada tag,
					// dropping any text after that tag, then stores the position after that line
					// so the next scan of this side starts past the copied entry.
					do 
					{
						line = fEsc.readLine();
						if (line != null) 
						{
							int pos;
							pos = line.indexOf("</entrada>");
							if (pos >= 0) 
							{
								pos = pos + "</entrada>".length();
								fw.writeBytes(line.substring(0, pos) + EOL);
								if (status == 1) 
								{
									pos1 = fEsc.getFilePointer();
									break;
								} 
								else if (status == 2) 
								{
									CSIDebug.println("a." + f2.getFilePointer() + ", " + pos2);
									pos2 = fEsc.getFilePointer();
									CSIDebug.println("b." + f2.getFilePointer() + ", " + pos2);
									break;
								}
							} 
							else
								fw.writeBytes(line + EOL);
						}
					} while (line != null);
					CSIDebug.println("Next round");
				}
			}
		} 
		catch (IOException e) 
		{
			throw new ExcecaoErroArquivoObjetosXML(CODIGO_ERRO_IO,e);
		}
	}

	/**
	 * Looks for the footer in the last 40 bytes and leaves the pointer at its first byte, where
	 * the next write overwrites it; a file shorter than 40 bytes leaves the pointer unmoved, and a
	 * missing footer leaves it at end of file.
	 */
	protected void setPosInclusao(RandomAccessFile pFile) throws IOException 
	{
		long posArq = pFile.length() - 40;
		if (posArq >= 0) 
		{
			pFile.seek(posArq);
			String line;
			do 
			{
				posArq = pFile.getFilePointer();
				line = pFile.readLine();
				if (line != null)
				{
					int posTag = line.indexOf(FOOTER);
					if (posTag >= 0) 
					{
						pFile.seek(posArq + posTag);
						break;
					}
				}
			} while (line != null);
		}
	}
	
	/**
	 * Like the two-argument constructor, but also keeps a stylesheet path for paging conversions.
	 */
	public ArquivoObjetosXML(String pArquivoRepositorio, String pVersao, String arquivoXsl) throws ExcecaoErroArquivoObjetosXML 
	{
		try 
		{
			f = AbrirArquivo(pArquivoRepositorio, pVersao);
			arquivoRepositorio = pArquivoRepositorio;
			this.xsl = arquivoXsl;
		} 
		catch (FileNotFoundException e) 
		{
			throw new ExcecaoErroArquivoObjetosXML(CODIGO_ERRO_ARQ_NAO_ENCONTRADO,e);
		} 
		catch (IOException e) 
		{
			throw new ExcecaoErroArquivoObjetosXML(CODIGO_ERRO_IO,e);
		}
	}
}
