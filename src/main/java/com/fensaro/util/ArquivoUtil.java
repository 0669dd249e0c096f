/*
 * Static helpers for the local file system: copying single files or whole directories, deleting
 * and clearing directories, rewriting path separators, reading and writing text lines, unpacking a
 * zip and searching names recursively. Single-file copies go through copiaArquivo, which first
 * removes the destination with deleteArquivo; the directory copies call it once per file.
 * recuperaVersaoPrincipalExecutavel reads a jar manifest and caches the result in a static field,
 * and getVersaoPDV joins it with the start of the first line of a data file. getVersaoLIB reads
 * every manifest on the class path and prints MD5, jar name and version for each, ordered by
 * sortByValue and ComparatorLib. Each method handles errors in its own way: it logs through
 * CSIDebug, prints, swallows or rethrows.
 */
package com.fensaro.util;

import com.fensaro.util.criptografia.UtilCriptografia;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.FilenameFilter;
import java.io.IOException;
import java.net.URL;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;
import java.util.Vector;
import java.util.jar.Attributes;
import java.util.jar.JarFile;
import java.util.jar.Manifest;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.apache.commons.codec.binary.Hex;

/**
 * Classe utilitaria para leitura, escrita e copia de arquivos.
 */
public final class ArquivoUtil {

	/**
	 * Cache set by recuperaVersaoPrincipalExecutavel only after a manifest is read. That method
	 * returns this field, so a failed read returns the value from an earlier call, or null on the
	 * first call.
	 */
	private static String VERSAO_PRINCIPAL_EXECUTAVEL = null;

	/**
	 * Looked up first as ../lib/ plus this name and otherwise in the working directory, both
	 * relative to the process's current directory.
	 */
	private static final String PRINCIPAL_EXECUTAVEL = "componente.jar";
	
	public static final String EXTENSAO_ZIP = ".zip";
	
	public static final String EXTENSAO_XML = ".xml";

	public static final String EXTENSAO_TXT = ".txt";
	
	/**
	 * Resolves to ".xml.signed".
	 */
	public static final String SUFIXO_XML_SIGNED = EXTENSAO_XML+".signed";

	/**
	 * Resource name passed to ClassLoader.getResources in getVersaoLIB, which yields one URL for
	 * each jar or directory that has a manifest.
	 */
	private static final String MANIFEST = "META-INF/MANIFEST.MF";

	/**
	 * Used as the fallback when Specification-Version is blank, and as the version shown for each
	 * library.
	 */
	private static final String IMPLEMENTATION_VERSION = "Implementation-Version";

	/**
	 * Construtor.
	 */
	private ArquivoUtil() {
		super();
	}

	/**
	 * Copia de arquivo em blocos de 2048 bytes.
	 * 
	 * @param nomeOrigem
	 * @param nomeDestino
	 * @throws IOException
	 */
	public static void copiaArquivo(String nomeOrigem, String nomeDestino) throws IOException {
		// Uses 2048 as both the read block and the size of each buffered stream's buffer.
		copiaArquivo(nomeOrigem, nomeDestino, 2048);
	}

	/**
	 * @param nomeOrigem
	 * @param nomeDestino
	 * @param tamBloco
	 * @throws IOException
	 */
	public static void copiaArquivo(String nomeOrigem, String nomeDestino, int tamBloco) throws IOException {
		// Start time; the elapsed milliseconds are logged in finally, so they are logged even when
		// the copy fails.
		long l1 = System.currentTimeMillis();
		CSIDebug.println("ArquivoUtil::copiaArquivo()::chamando deleteArquivo()");
		// The destination is removed before anything else, so it is already gone if the source
		// then turns out to be missing. A failed delete is not checked, because FileOutputStream
		// truncates an existing file anyway.
		ArquivoUtil.deleteArquivo(nomeDestino);
		BufferedInputStream origem = null;
		BufferedOutputStream destino = null;
		FileInputStream fileOrigem = null;
		FileOutputStream fileDestino = null;
		try {
			CSIDebug.println("ArquivoUtil::copiaArquivo()::criando input origem " + nomeOrigem);
			// A missing source throws FileNotFoundException, which is an IOException and is logged
			// and rethrown unchanged by the first catch.
			fileOrigem = new FileInputStream(nomeOrigem);
			File arqDest = new File(nomeDestino);
			if (!arqDest.exists()) {
				CSIDebug.println("ArquivoUtil::copiaArquivo()::arquivo destino " + nomeDestino + " nao existe, sera criado vazio");
				try {
					// A creation failure is only logged; the FileOutputStream below creates the
					// file itself or throws.
					boolean criaOk = arqDest.createNewFile();
					CSIDebug.println("ArquivoUtil::copiaArquivo()::Criacao arquivo destino " + nomeDestino + ", resultado = " + criaOk);
				} catch (Exception e) {
					CSIDebug.println("ArquivoUtil::copiaArquivo()::erro criando arquivo destino " + nomeDestino + ": " + e);
					CSIDebug.println(e);
				}
			} else {
				CSIDebug.println("ArquivoUtil::copiaArquivo()::arquivo destino " + nomeDestino + " existe");
			}
			CSIDebug.println("ArquivoUtil::copiaArquivo()::criando output destino " + nomeDestino);
			fileDestino = new FileOutputStream(arqDest);
			CSIDebug.println("ArquivoUtil::copiaArquivo()::criando buffer origem a partir de " + nomeOrigem);
			// A tamBloco of zero or less makes this constructor throw IllegalArgumentException,
			// which the generic catch turns into an IOException.
			origem = new BufferedInputStream(fileOrigem, tamBloco);
			CSIDebug.println("ArquivoUtil::copiaArquivo()::criando buffer destino a partir de " + nomeDestino);
			destino = new BufferedOutputStream(fileDestino, tamBloco);

			boolean fim = false;
			byte[] bytesLidos = new byte[tamBloco];
			CSIDebug.println("ArquivoUtil::copiaArquivo()::lendo na origem e gravando no destino");
			while (!fim) {
				try {
					// read returns -1 at end of stream, and the <= 0 test stops the loop there.
					// For a 5000-byte file with blocks of 2048 the reads typically return 2048,
					// 2048 and 904, then -1.
					int lidos = origem.read(bytesLidos, 0, tamBloco);
					if (lidos <= 0) {
						fim = true;
						continue;
					}
					destino.write(bytesLidos, 0, lidos);
					// Flushing after every block pushes each chunk to the file at once instead of
					// holding it in the buffer.
					destino.flush();
				} catch (EOFException e) {
					fim = true;
				}
			}
			CSIDebug.println("ArquivoUtil::copiaArquivo()::fim copia");
		} catch (IOException e) {
			CSIDebug.println("ArquivoUtil::copiaArquivo()::IO EXCEPTION");
			CSIDebug.println(e);
			throw e;
		} catch (Exception e) {
			CSIDebug.println("ArquivoUtil::copiaArquivo()::EXCECAO INESPERADA");
			CSIDebug.println(e);
			throw new IOException("ERRO INESPERADO " + e);
		} finally {
			// The buffered wrappers are closed before the raw streams, and closing destino writes
			// out any bytes still buffered. Close errors are ignored so they cannot hide an
			// exception already being thrown.
			if (origem != null) {
				try {
					origem.close();
				} catch (Exception e) {}
			}
			if (destino != null) {
				try {
					destino.close();
				} catch (Exception e) {}
			}
			if (fileOrigem != null) {
				try {
					fileOrigem.close();
				} catch (Exception e) {}
			}
			if (fileDestino != null) {
				try {
					fileDestino.close();
				} catch (Exception e) {}
			}
			long l2 = System.currentTimeMillis();
			CSIDebug.println("ArquivoUtil: copia() -> tempo da copia ="+(l2-l1));
		}
	}

	/**
	 * @param nomeDiretorio
	 * @return
	 */
	private static final String criaDir(String nomeDiretorio) {
		// Creates the directory with all missing parents. If mkdirs fails, it returns "." plus the
		// separator, so callers then work relative to the current directory. An existing directory
		// is returned unchanged.
		File diretorio = new File(nomeDiretorio);
		String dirRetorno;
		if (!diretorio.exists()) {
			boolean criou = diretorio.mkdirs();
			if (!criou) {
				dirRetorno = "." + File.separator;
			} else {
				dirRetorno = nomeDiretorio;
			}
		} else {
			dirRetorno = nomeDiretorio;
		}
		return dirRetorno;
	}

	/**
	 * Exemplo de avaliacao de expressoes com decremento.
	 */
	static public void main(String[] args) {
		int i = -2;
		int z = 3;
		i--;
		z++;
		int i1;
		// The single & evaluates both sides. i is -3 and z is 4, so i * z is -12 and the left side
		// is false. i-- + 3 still runs: it yields 0, false, and leaves i at -4. The else branch
		// sets i1 to 4 and z to 5, and the line printed is "i = -4, z = 5, w = 4".
		if ((i * z == -8) & (i-- + 3 == -1)) {
			i--;
			i1 = i;
		} else {
			i1 = z;
			z++;
		}
		int w = i1;
		System.out.println("i = " + i + ", z = " + z + ", w = " + w);
	}

	/**
	 * Substitui os separadores de diretorio em um path pelo correspondente no sistema.
	 * 
	 * @param diretorio
	 * @return
	 */
	public static final String preparaDiretorio(String diretorio) {
		// Target separator is the platform's File.separatorChar.
		return preparaDiretorio(diretorio, File.separatorChar);
	}

	/**
	 * Substitui os separadores de diretorio em um path por um separador espeficico.
	 * 
	 * @param diretorio
	 * @param barra
	 * @return
	 */
	public static final String preparaDiretorio(String diretorio, char barra) {
		char separador = ' ';
		// The separator to replace is the first kind found, and '/' is checked before '\\'. In
		// "a\\b/c" with barra '\\', only the '/' is replaced, giving "a\\b\\c". A path with no
		// separator, or one already using barra, comes back as an unchanged copy. A null diretorio
		// throws NullPointerException.
		if (diretorio.indexOf("/") != -1) {
			separador = '/';
		} else if (diretorio.indexOf("\\") != -1) {
			separador = '\\';
		} else {
			return new String(diretorio);
		}
		if (separador == barra) {
			return new String(diretorio);
		}
		// Each character is copied with the length kept, so "dir/sub/x.txt" with barra '\\'
		// becomes "dir\\sub\\x.txt".
		char[] retorno = new char[diretorio.length()];
		for (int i = 0; i < diretorio.length(); i++) {
			char c = diretorio.charAt(i);
			if (c == separador) {
				c = barra;
			}
			retorno[i] = c;
		}
		return new String(retorno);
	}

	/**
	 * Retira o diretorio de um path. Utiliza o separador padrao do sistema.
	 * 
	 * @param arquivo
	 * @return
	 */
	public static final String retiraDiretorio(String arquivo) {
		return retiraDiretorio(arquivo, File.separator);
	}

	/**
	 * Retira o diretorio de um path.
	 * 
	 * @param arquivo
	 * @param barra
	 * @return
	 */
	public static final String retiraDiretorio(String arquivo, String barra) {
		// Keeps what follows the last occurrence of barra. For "a/b/c.txt" with "/", ultimaBarra
		// is 3, the array length is 9 - 3 - 1 = 5, and the result is "c.txt". A path that ends in
		// the separator gives an empty string, and a path with no separator gives a copy of
		// itself.
		int ultimaBarra = arquivo.lastIndexOf(barra);
		if (ultimaBarra != -1) {
			char[] newArquivo = new char[arquivo.length() - ultimaBarra - 1];
			for (int i = ultimaBarra + 1; i < arquivo.length(); i++)
				newArquivo[i - ultimaBarra - 1] = arquivo.charAt(i);
			return new String(newArquivo);
		}
		return new String(arquivo);
	}

	/**
	 * Verifica se o diretorio do path especificado existe. Se nao existir, cria os diretorios do path.
	 * 
	 * @param nomeDiretorio
	 * @return
	 */
	public static final String verificaDiretorio(String nomeDiretorio) {
		String dirRetorno = null;
		// A trailing separator means the whole string is a directory. Otherwise the part after the
		// last separator is taken as a file name.
		if (nomeDiretorio.endsWith(File.separator)) {
			dirRetorno = criaDir(nomeDiretorio);
		} else {
			// With "/" as separator, "dados/saida/x.txt" splits after index 11 into dir
			// "dados/saida/" and arquivo "x.txt". The file name is appended to whatever criaDir
			// returns, so a failed creation yields "./x.txt".
			int posUltBarra = nomeDiretorio.lastIndexOf(File.separator) + 1;
			String dir = nomeDiretorio.substring(0, posUltBarra);
			String arquivo = nomeDiretorio.substring(posUltBarra, nomeDiretorio.length());
			dirRetorno = criaDir(dir);
			dirRetorno = dirRetorno + arquivo;
		}
		return dirRetorno;
	}

	/**
	 * Apaga o arquivo de um diretorio.
	 * 
	 * @param diretorio
	 * @param arquivo
	 * 
	 * @return
	 */
	public static final boolean deleteArquivo(String diretorio, String arquivo) {
		// Adds the separator only when it is missing, so "dados" and "x.txt" become "dados/x.txt"
		// on a system that uses '/'.
		if (!diretorio.endsWith(File.separator)) {
			diretorio = diretorio + File.separator;
		}
		return deleteArquivo(diretorio + arquivo);
	}

	/**
	 * Verifica se o arquivo passado por parametro existe.
	 * 
	 * @param diretorio
	 * @param arquivo
	 * 
	 * @return
	 */
	public static final boolean existeArquivo(String diretorio, String arquivo) {
		// The parts are joined directly, so diretorio must already end with a separator.
		File file = new File(diretorio + arquivo);
		return file.exists();
	}

	/**
	 * Obtem o tamanho do arquivo.
	 * 
	 * @param diretorio
	 * @param arquivo
	 * 
	 * @return
	 */
	public static final long getTamanhoArquivo(String diretorio, String arquivo) {
		long retorno = 0;
		// The parts are joined with a backslash literal rather than File.separator. File.length
		// returns 0 for a missing file, so absence and an empty file give the same result.
		File file = new File(diretorio + "\\" + arquivo);
		retorno = file.length();
		return retorno;
	}

	/**
	 * Apaga arquivo completo
	 * 
	 * @param arquivoComCaminhoCompleto
	 * @return
	 */
	public static final boolean deleteArquivo(String arquivoComCaminhoCompleto) {
		CSIDebug.println("ArquivoUtil::deleteArquivo()::vou apagar arquivo " + arquivoComCaminhoCompleto);
		File file = new File(arquivoComCaminhoCompleto);

		boolean res = false;
		// Returns true when the file was already absent. It returns false only when the file
		// exists and File.delete fails, for example on a non-empty directory.
		if (file.exists()) {
			res = file.delete();
			CSIDebug.println("ArquivoUtil::deleteArquivo()::resultado: " + res);
		} else {
			/**
			 * Se o arquivo já não existe, consideramos o resultado como sucesso
			 */
			res = true;
			CSIDebug.println("ArquivoUtil::deleteArquivo()::arquivo ja nao existe");
		}
		return res;
	}

	/**
	 * Limpa todos os arquivos de um diretorio.
	 * 
	 * @param dir
	 * 
	 * @throws IOException
	 */
	public static void limpaDiretorio(String dir) throws IOException {
		// A null filter makes listFiles return every entry.
		limpaDiretorio(dir, null);
	}

	/**
	 * Limpa todos os arquivos de um diretorio.
	 * 
	 * @param dir
	 * @param filtro
	 * 
	 * @throws IOException
	 */
	public static void limpaDiretorio(String dir, FileFilter filtro) throws IOException {
		File file = new File(dir);

		if (file.exists() && file.isDirectory()) {
			// The filter applies only at this level, because subdirectories are cleared through
			// the one-argument form, which has no filter. Only files are deleted: subdirectories
			// are emptied but kept, and failed deletes are ignored. An unreadable directory makes
			// listFiles return null and throws NullPointerException here.
			File[] files = file.listFiles(filtro);

			for (int i = 0; i < files.length; i++) {
				if (files[i].isFile()) {
					files[i].delete();
				} else {
					limpaDiretorio(files[i].getCanonicalPath());
				}
			}
		}
	}
	
	
	/** Excluir arquivos de um diretorio dentro de um vetor
	 * @param dir
	 * @param lista
	 * @throws IOException
	 */
	public static void limpaArquivoDiretorio(String dir,Vector lista) throws IOException {
		// The directory check only decides whether anything runs. Each File in lista is deleted
		// wherever it lives, non-files are skipped, and any element that is not a File throws
		// ClassCastException.
		File file = new File(dir);
		
		if (file.exists() && file.isDirectory()) {
			Vector files = lista;

			for (int i = 0; i < files.size(); i++) {

				File arquivo = (File) files.get(i);
				if (arquivo.isFile()) {
					arquivo.delete();
				}
			}
		}
	}
	

	/**
	 * Limpa o diretorio e tenta remove-lo
	 * 
	 * @param dir
	 */
	public static void removeDiretorio(String dir) {
		// An IOException from clearing is ignored. File.delete removes only an empty directory,
		// and limpaDiretorio keeps emptied subdirectories, so a directory that had subfolders
		// stays in place.
		try {
			limpaDiretorio(dir);

		} catch (IOException e) {

		}
		File file = new File(dir);
		file.delete();
	}

	/**
	 * Copia o arquivos de uma diretorio para outro aplicando um filtro.
	 * 
	 * @param dirOrigem
	 * @param dirDestino
	 * @param filtro
	 * 
	 * @throws IOException
	 */
	public static void copiaArquivos(String dirOrigem, String dirDestino, FileFilter filtro) throws IOException {
		File pastaOrigem = new File(dirOrigem, File.separator);
		String nomeArquivo = "";

		if (pastaOrigem.exists()) {
			File pastaDestino = new File(dirDestino);

			if (!pastaDestino.exists()) {
				pastaDestino.mkdirs();
			}

			File[] arquivosBaseAtual = null;

			if (filtro != null)
				arquivosBaseAtual = pastaOrigem.listFiles(filtro);
			else
				arquivosBaseAtual = pastaOrigem.listFiles();

			for (int i = 0; i < arquivosBaseAtual.length; i++) {
				if (arquivosBaseAtual[i].isFile()) {
					nomeArquivo = arquivosBaseAtual[i].getName();
					// Paths are built by concatenation, so dirOrigem and dirDestino must end with
					// a separator. Only regular files are copied, subdirectories are skipped, and
					// the first IOException stops the remaining copies. A missing source directory
					// does nothing, and no error is raised.
					ArquivoUtil.copiaArquivo(dirOrigem + nomeArquivo, dirDestino + nomeArquivo);
				}
			}
		}
	}

	/**
	 * Copia todos os arquivos de um diretorio para outro.
	 * 
	 * @param dirOrigem
	 * @param dirDestino
	 * 
	 * @throws IOException
	 */
	public static void copiaArquivos(String dirOrigem, String dirDestino) throws IOException {
		copiaArquivos(dirOrigem, dirDestino, null);
	}

	/**
	 * Retorna um vector com os objetos File dos arquivos do diretorio especificado.
	 * 
	 * @param dir
	 * @param filtro
	 * 
	 * @return
	 */
	public static CSIVector getVectorArquivosPorFiltro(String dir, FilenameFilter filtro) {
		CSIVector vector = new CSIVector();
		File file = new File(dir);

		// A missing path or a non-directory gives an empty vector, and a null filter accepts all
		// names. Only regular files are added, in listFiles order.
		if (file.exists() && file.isDirectory()) {
			File[] files = file.listFiles(filtro);

			for (int i = 0; i < files.length; i++) {
				if (files[i].isFile()) {
					vector.add(files[i]);
				}
			}
		}
		return vector;
	}

	/**
	 * True for either a file or a directory at that path.
	 */
	public static boolean existeArquivo(String arquivo) {
		File file = new File(arquivo);
		return file.exists();

	}

	/**
	 * Result is the fixed prefix, then the main jar version, then "/", then the first non-blank
	 * line of versaoPDV.dat in the working directory up to its first underscore. Jar version
	 * "12.00.00" and line "3.1.0_b7" give prefix + "12.00.00/3.1.0".
	 */
	public static String getVersaoPDV() {
		String nomeArquivo = "versaoPDV.dat";
		String versaoPDV = "P2K ";

		String arq = System.getProperty("user.dir") + File.separator + nomeArquivo;

		String[] linhas = null;
		String versaoExe = "";
		String versaoTmp = "";
		try {
			versaoExe = recuperaVersaoPrincipalExecutavel();
			linhas = ArquivoUtil.leConteudoArquivo(arq);
			if (linhas != null) {
				for (int i = 0; i < linhas.length; i++) {
					// Only the first non-blank line counts, since both branches break; a line with
					// no underscore is used whole.
					if (linhas[i] != null && !linhas[i].trim().equals("")) {
						int ind = linhas[i].indexOf("_");
						if (ind != -1) {
							versaoTmp = versaoTmp + linhas[i].substring(0, ind);
							break;
						}
						versaoTmp = versaoTmp + linhas[i];
						break;
					}
				}
			}

			versaoPDV = versaoPDV + versaoExe + "/" + versaoTmp;
		} catch (Exception e) {
			CSIDebug.println("getVersaoPDV - Erro ao Tentar ler o arquivo " + arq);
		}

		CSIDebug.println("getVersaoPDV - Versão = " + versaoPDV);
		CSIDebug.println("getVersaoPDV - FIM ");

		return versaoPDV;
	}

	/**
	 * Returns null rather than an empty array when the file is missing. Lines come without their
	 * terminators and are decoded with the platform default charset, because FileReader is used.
	 */
	public static String[] leConteudoArquivo(String arq) throws FileNotFoundException, IOException {
		String[] linhas = null;
		File f = new File(arq);
		if (f.exists()) {
			FileReader reader = new FileReader(arq);
			BufferedReader buffReader = new BufferedReader(reader);
			String linha = "";
			Vector vecLinhas = new Vector();
			while (linha != null) {
				linha = buffReader.readLine();
				if (linha != null) {
					vecLinhas.add(linha);
				}
			}
			buffReader.close();
			linhas = new String[vecLinhas.size()];
			linhas = (String[]) vecLinhas.toArray(linhas);
		} else {
			CSIDebug.println("leArquivo - Arquivo " + arq + " não encontrado ");
		}
		return linhas;
	}
	
	/**
	 * Retorna uma lista com todos os caminhos absolutos de uma palavra
	 * @param palavra
	 * @param caminhoInicial
	 * @param extensao
	 * @return
	 */
	public static ArrayList buscarArquivoPorNome(String palavra,String caminhoInicial, String extensao){
	   // buscar adds to the list it receives, so paths found before an exception are still
	   // returned. An unreadable directory, where listFiles gives null, is one such exception.
	   ArrayList lista = new ArrayList();
	   try{
	        File arquivo = new File(caminhoInicial);
	        lista = buscar(arquivo, palavra,lista,extensao);
	   }catch(Exception e) {
		   CSIDebug.println("leArquivo - Arquivo não encontrado ");
	   }
	   return lista;
	}
	
	 public static File[] buscarArquivoPorNomeLC(String diretorioXMLs, String patternBusca){
		 File[] xmls = null;
		 
	    // Returns null for a null or blank argument, for a path that is not a directory, or when
	    // listing fails. The pattern is a regular expression that must match the whole file name,
	    // for example ".*\\.xml".
	    if (diretorioXMLs == null || diretorioXMLs.trim().length() <= 0 ||
	    		patternBusca == null || patternBusca.trim().length() <= 0){
	       return null;
	    }
	    
	    try{
		 File dirXMLs = new File(diretorioXMLs);
		 
		 if (dirXMLs.isDirectory()) {
			 FiltroArquivos filtro = new FiltroArquivos(patternBusca);
			 
			 xmls = dirXMLs.listFiles(filtro);
		 }
	    }catch(Exception e) {
			   CSIDebug.println("buscarArquivoPorNomeLC - Arquivo não encontrado ");
		}
		return xmls;
	}
	/**
	 * Retorna uma lista com todos os caminhos absolutos de uma palavra
	 * @param palavra
	 * @param caminhoInicial
	 * @return
	 */
	public static ArrayList buscarArquivoPorNome(String palavra,String caminhoInicial){
	   ArrayList lista = new ArrayList();
	   try{
	        File arquivo = new File(caminhoInicial);
	        lista = buscar(arquivo, palavra,lista);
	   }catch(Exception e) {
		   CSIDebug.println("leArquivo - Arquivo não encontrado ");
	   }
	   return lista;
	}
	/**
	 * Busca (recursiva) por uma palavra em arquivos e diretórios a partir de um arquivo de entrada
	 * @param arquivo
	 * @param palavra
	 * @param lista
	 * @return
	 */
	public static ArrayList buscar (File arquivo, String palavra,ArrayList lista){
	    // Names match when equal to palavra ignoring case, or when they contain it as a
	    // case-sensitive substring. With "log", "LOG" and "catalog.txt" match but "LOGS" does not.
	    // The directory's own test sits inside the child loop, so a matching directory is added
	    // once per child, after that child's matches, and not at all when it is empty.
	    if(arquivo.isDirectory()){
	        // arquivo passado é um diretorio, percorrendo ...
	        File[] subPastas = arquivo.listFiles();
	        for (int i = 0; i < subPastas.length; i++) {
	            lista = buscar(subPastas[i], palavra,lista);
	            if(arquivo.getName().equalsIgnoreCase(palavra)){
	                lista.add(arquivo.getAbsolutePath());
	            }
	            else if(arquivo.getName().indexOf(palavra)>-1){
	                lista.add(arquivo.getAbsolutePath());
	            }
	        }
	    }
	    else{
	        if(arquivo.getName().equalsIgnoreCase(palavra)){
	            lista.add(arquivo.getAbsolutePath());
	        }
	        else if(arquivo.getName().indexOf(palavra)>-1){
	            lista.add(arquivo.getAbsolutePath());
	        }
	    }
	    return lista;
	}
	/**
	 * Same walk and name rules as the three-argument buscar, except that each name must also end
	 * with extensao.
	 */
	public static ArrayList buscar (File arquivo, String palavra,ArrayList lista, String extensao){
	    if(arquivo.isDirectory()){
	        // arquivo passado é um diretorio, percorrendo ...
	        File[] subPastas = arquivo.listFiles();
	        for (int i = 0; i < subPastas.length; i++) {
	            lista = buscar(subPastas[i], palavra,lista,extensao);
	            if(arquivo.getName().equalsIgnoreCase(palavra) && isTipoArquivo(arquivo.getName(), extensao)){
	                lista.add(arquivo.getAbsolutePath());
	            }
	            else if(arquivo.getName().indexOf(palavra)>-1 && isTipoArquivo(arquivo.getName(), extensao)){
	                lista.add(arquivo.getAbsolutePath());
	            }
	        }
	    }
	    else{
	        if(arquivo.getName().equalsIgnoreCase(palavra) && isTipoArquivo(arquivo.getName(), extensao)){
	            lista.add(arquivo.getAbsolutePath());
	        }
	        else if(arquivo.getName().indexOf(palavra)>-1 && isTipoArquivo(arquivo.getName(), extensao)){
	            lista.add(arquivo.getAbsolutePath());
	        }
	    }
	    return lista;
	}
	
	/**
	 * Verifica se o arquivo, com base em seu nome, é de um determinado tipo
	 * @param nomeArquivo
	 * @param extensao
	 * @return
	 */
	public static boolean isTipoArquivo(String nomeArquivo, String extensao){
		// The length guard keeps the start index from going negative. For "nota.xml" and ".xml"
		// the search starts at 4 and finds the extension there, so the result is true; the check
		// is case-sensitive. An empty extensao always gives true.
		if(extensao.length() > nomeArquivo.length()){
			return false;
		}
		return nomeArquivo.indexOf(extensao, nomeArquivo.length() - extensao.length()) > -1;
	}

	
	/**
	 * Recupera a versao propria do programa principal executavel do pdv.
	 * 
	 * @return
	 */
	public static String recuperaVersaoPrincipalExecutavel() {
		// Both candidate paths are relative to the process's current directory.
		String arquivo = null;
		String versao = "";
		
		// verificar o jar principal
		if (new File("../lib/" + PRINCIPAL_EXECUTAVEL).exists()) {
			arquivo = "../lib/" + PRINCIPAL_EXECUTAVEL;
		} else {
			arquivo = "./" + PRINCIPAL_EXECUTAVEL;
		}

		try {
			JarFile jf = new JarFile(arquivo);
			Manifest mn = jf.getManifest();
			Attributes attrib = mn.getMainAttributes();

			// Specification-Version is used first. If it is blank, the first two characters of
			// Implementation-Version plus ".00.00" are used, so "12.3.4" becomes "12.00.00". A
			// one-character value throws StringIndexOutOfBoundsException, which this method does
			// not catch.
			versao = attrib.getValue("Specification-Version");

			if (StringUtil.isBrancoOuNulo(versao)) {
				versao = attrib.getValue(IMPLEMENTATION_VERSION);

				if (!StringUtil.isBrancoOuNulo(versao)) {
					versao = versao.substring(0, 2);
					versao = versao + ".00.00";
				}
			}

			// The cache is updated only when no IOException occurred, even if versao ended up null
			// or blank.
			VERSAO_PRINCIPAL_EXECUTAVEL = versao;

		} catch (IOException e) {
			CSIDebug.println(e);
		}

		CSIDebug.println("Componente :: recuperaVersaoPrincipalExecutavel :: versao " + versao);
		return VERSAO_PRINCIPAL_EXECUTAVEL;
	}
	
	 /**
	  * Copies the whole source with a single FileChannel.transferTo call, starting at offset 0.
	  * FileOutputStream truncates an existing destination first, and the destination is not
	  * deleted beforehand as in the String version.
	  */
	 public static void copiaArquivo(File nomeOrigem, File nomeDestino) throws IOException {
	        FileChannel in = null;
	        FileChannel out = null;
	        
	        try {
	                in = new FileInputStream(nomeOrigem).getChannel();
	                out = new FileOutputStream(nomeDestino).getChannel();
	                
	                in.transferTo(0, in.size(), out);
	                
	        } finally {
	            if (out != null) {
	        	out.close();
	            }
	            if (in != null) {
	        	in.close();
	            }
	        }
	 }


	 
	   /**
	    * The parts are joined directly, so diretorio must end with a separator. Returns false when
	    * the file already exists or when createNewFile throws IOException.
	    */
	   public static final boolean criaArquivo(String diretorio, String arquivo){

		   File file = new File(diretorio+arquivo);
		    try {
				return(file.createNewFile());
			} catch (IOException e) {
				return(false);
			}
		    
	    }
	   
	   /**
	    * Each element is written exactly as given with no line separator, so callers must include
	    * their own. The file is overwritten using the default charset, and an empty array leaves
	    * an empty file.
	    */
	   public static void escreveConteudoArquivo(String[] linhas, String arq) throws FileNotFoundException, IOException {
			
			FileWriter writer = null;
			BufferedWriter buffWriter = null;
			try{
	
				writer = new FileWriter(arq);
				buffWriter = new BufferedWriter(writer);
				
				for(int i = 0; i < linhas.length; i++){
					buffWriter.write(linhas[i]);
				}
			}finally{
	
				if(buffWriter != null){
					buffWriter.flush();
					buffWriter.close();
				}
				if(writer != null){
					writer.close();
				}
			}
	}	   
	   
	   /**
	    * Extrair arquivo no formato zip (zip deve conter apenas um arquivo xml)
	    */
       public static void extraiZip(File zipFile) {
           // Every entry is written to the same path, the zip's path with the extension replaced
           // by .xml. With several entries, each one truncates the file again and only the last
           // entry's bytes remain. Errors are only printed.
           byte[] buffer = new byte[1024];
           try {
               ZipInputStream zis = new ZipInputStream(new FileInputStream(zipFile));
               ZipEntry ze = zis.getNextEntry();

               while (ze != null) {
                   File newFile = new File(getFilePathAndNameByExt(zipFile, ArquivoUtil.EXTENSAO_XML));
                   CSIDebug.println("MicExibeMenuFiscal::extraiZip -> Nome do xml a ser extraido"+ newFile.getName());
                   FileOutputStream fos = new FileOutputStream(newFile);
                   int len;
                   while ((len = zis.read(buffer)) > 0) {
                       fos.write(buffer, 0, len);
                   }
                   fos.close();

                   ze = zis.getNextEntry();
               }
               zis.closeEntry();
               zis.close();
               CSIDebug.println("MicExibeMenuFiscal::extraiZip -> OK!");

           } catch (IOException ex) {
               ex.printStackTrace();
           }

       }

       /**
        * Retorna o caminho do arquivo no formato Zip, e substitui a extensao .zip por .xml
        * @param arq
        * @return
        */
       public static String getFilePathAndNameByExt(File arq, String ext) {
               // "/tmp/nota.zip" with ".xml" gives "/tmp/nota.xml". If the absolute path has no
               // '.', lastIndexOf returns -1 and substring throws StringIndexOutOfBoundsException.
               String temp = arq.getAbsolutePath();
               temp = temp.substring(0, temp.lastIndexOf('.'));
               return temp + ext;
       }
       
       /**
        * Recupera informações das bibliotecas do P2K.
        * 
        * Aqui são buscados os Implementation-Version das bibliotecas
        * definidos no MANIFEST.MF, junto com o MD5 de cada jar.
        */
       public static void getVersaoLIB() {
           // Each output line has the form "MD5: <hex> name (version)". Bin jars are listed first,
           // then lib jars, and each group is ordered by its value text.
           Enumeration resources = null;

           StringBuilder resultado = new StringBuilder();

           HashMap mapLib = new HashMap();

           HashMap mapBin = new HashMap();

           
           String pathLib = "/p2k/lib/";

           String pathBin = "/p2k/bin/";

           String md5 = "";

           String separador = "\n=====================================================================================";

           long t1 = System.currentTimeMillis();

           try {

               // The Class object is loaded once through carregaClasse and cached in
               // classeArquivoUtil. Its class loader then returns every manifest resource visible
               // on the class path.
               resources = (classeArquivoUtil == null ? (classeArquivoUtil = ArquivoUtil.carregaClasse("com.fensaro.util.ArquivoUtil")) : classeArquivoUtil).getClassLoader().getResources(MANIFEST);

               while (resources.hasMoreElements()) {

                   try {

                       URL url = (URL)resources.nextElement();

                       // Only manifests inside jar files under the lib or bin path are used; all
                       // other URLs are skipped.
                       if ((url.getFile().contains(pathLib) || url.getFile().contains(pathBin)) && url.getFile().contains(".jar")) {

                           Manifest manifest = new Manifest(url.openStream());

                           Attributes attr = manifest.getMainAttributes();

                           String implementationVersion = attr.getValue(IMPLEMENTATION_VERSION);

                           String nomeJar = url.getFile();

                           // For a URL file part such as
                           // "file:/p2k/lib/x.jar!/META-INF/MANIFEST.MF", the name is taken from
                           // the end of the path to the '!', giving "x.jar". Shorter strings keep
                           // the full URL file part as the name.
                           if (nomeJar != null && nomeJar.length() > pathLib.length() + 7) {

                               if (url.getFile().contains(pathLib)) {

                                   nomeJar = url.getFile().substring(url.getFile().indexOf(pathLib) + pathLib.length(), url.getFile().indexOf("!"));

                               } else if (url.getFile().contains(pathBin)) {

                                   nomeJar = url.getFile().substring(url.getFile().indexOf(pathBin) + pathBin.length(), url.getFile().indexOf("!"));

                               }

                           }

                           // Jars whose manifest has no Implementation-Version are not listed.
                           if (!StringUtil.isBrancoOuNulo(implementationVersion)) {

                               if (url.getFile().contains(pathLib)) {

                                   // The MD5 of the jar is the map key, so jars with identical
                                   // bytes collapse into one entry and the one read last wins.
                                   md5 = "MD5: " + new String(Hex.encodeHex(UtilCriptografia.gerarMD5(new File(pathLib + nomeJar))));

                                   mapLib.put(md5, " " + nomeJar + " (" + implementationVersion + ")");

                               } else if (url.getFile().contains(pathBin)) {

                                   md5 = "MD5: " + new String(Hex.encodeHex(UtilCriptografia.gerarMD5(new File(pathBin + nomeJar))));

                                   mapBin.put(md5, " " + nomeJar + " (" + implementationVersion + ")");

                              }

                           

                           }

                       }

                   } catch (IOException e) {

                       // Each failure is printed and the loop moves on to the next manifest.
                       System.out.println(e);

                   } catch (StringIndexOutOfBoundsException e) {

                       System.out.println(e);

                   } catch (Exception e) {

                       System.out.println(e);

                   }

               }

               if (mapBin != null && !mapBin.isEmpty()) {

                   // sortByValue returns a LinkedHashMap, a HashMap subclass, so this cast works
                   // and iteration keeps the sorted order.
                   mapBin = (HashMap)sortByValue(mapBin);

                   Iterator iter = mapBin.entrySet().iterator();

                   resultado.append(separador);

                   via: while(true) {

                       if (!iter.hasNext()) {

                           break via;

                       }

                       Map.Entry thisEntry = (Map.Entry)iter.next();

                       Object key = thisEntry.getKey();

                       Object value = thisEntry.getValue();

                       resultado.append("\n" + key + value);

                   }

            }

               if (mapLib != null && !mapLib.isEmpty()) {

                   // The lib group writes the separator twice. The elapsed time is appended only
                   // when this group is non-empty.
                   resultado.append(separador);

                   mapLib = (HashMap)sortByValue(mapLib);

                   Iterator iter = mapLib.entrySet().iterator();

                   resultado.append(separador);

                   via: while (true) {

                       if (!iter.hasNext()) {

                           break via;

                       }

                       Map.Entry thisEntry = (Map.Entry)iter.next();

                       Object key = thisEntry.getKey();

                       Object value = thisEntry.getValue();

                       resultado.append("\n" + key + value);

                   }

                   long t2 = System.currentTimeMillis();

                   resultado.append("\nArquivoUtil :: getVersaoLIB :: Tempo decorrido: " + (t2 - t1));

                   resultado.append(separador);

               }

               // Prints only when at least one group produced output.
               if (!StringUtil.isBlank(resultado)) {

                   System.out.println(resultado);

               }

           } catch (IOException e) {

               System.out.println(e);

           } catch (Exception e) {

               System.out.println(e);

           } catch (Throwable e) {

               System.out.println(e);

           }

       }

   /**
    * Finds .class files anywhere under the bin/com tree, skipping directories named "odi" in any
    * case. It prints them in path order with a header and the elapsed time, and prints nothing
    * when none are found.
    */
   public static void isClassPorFora() {

       long t1 = System.currentTimeMillis();

       String path = "/p2k/bin/com/";

       String separador = "\n=====================================================================================";

       StringBuilder classes = new StringBuilder();

       SortedSet lista = new TreeSet();

       try {

           buscarClassPorFora(path, lista);

           if (lista != null && !lista.isEmpty()) {

               classes.append(separador);

               classes.append("\nArquivoUtil :: isClassPorFora :: true");

               Iterator iter = lista.iterator();

               via: while (true) {

                  if (!iter.hasNext()) {

                       break via;

                   }

                   classes.append("\n" + iter.next());

               }

               long t2 = System.currentTimeMillis();

               classes.append("\nArquivoUtil :: isClassPorFora :: Tempo decorrido: " + (t2 - t1));

               classes.append(separador);

               if (!StringUtil.isBlank(classes)) {

                   System.out.println(classes);

               }

           }

       } catch (Exception e) {

           System.out.println(e);

       }

   }

   /**
    * A missing or unreadable path makes listFiles return null, which ends this branch quietly.
    */
   public static void buscarClassPorFora(String path, Set lista) {

       File root = new File(path);

       File[] list = root.listFiles();

       File[] children = null;

       if (list == null) {

           return;

       }

       File f = null;

       for (int i = 0; i < list.length; i++) {

           f = list[i];

           if (f.isDirectory()) {

               if (!f.getName().equalsIgnoreCase("odi")) {

                   buscarClassPorFora(f.getAbsolutePath(), lista);

               }

           } else {

               // For each regular file in the directory, the whole directory is listed again for
               // .class names. The Set keeps only one copy of each, so each class file appears
               // once.
               children = root.listFiles(new FileFilter() { public boolean accept(File file) { return !file.isDirectory() && file.getName().toLowerCase().endsWith(".class"); } });

               if (children != null && children.length > 0) {

                   lista.addAll(Arrays.asList(children));

               }

           }

       }

   }

   /**
    * Copies the entries to a list, sorts them by value with ComparatorLib, and reinserts them into
    * a LinkedHashMap so iteration follows that order. Values " b.jar (1)" and " a.jar (2)" come
    * out with a.jar first. Values must be Strings.
    */
   public static Map sortByValue(Map map) {

       List list = new LinkedList(map.entrySet());

       Collections.sort(list, new ComparatorLib());

       Map result = new LinkedHashMap();

       Iterator it = list.iterator();

       while (it.hasNext()) {

           Map.Entry thisEntry = (Map.Entry)it.next();

           Object key = thisEntry.getKey();

           Object value = thisEntry.getValue();

           result.put(key, value);

       }

      return result;

   }

   /**
    * Reads the whole file into memory in 1024-byte chunks and returns a new array of its exact
    * length.
    */
   public static byte[] converterFileArrayByte(File arquivo) throws IOException {

       byte[] bytes = null;

       FileInputStream fis = new FileInputStream(arquivo);

       ByteArrayOutputStream baos = new ByteArrayOutputStream();

       byte[] buffer = new byte[1024];

       int read = -1;

       while ((read = fis.read(buffer)) != -1) {

           baos.write(buffer, 0, read);

       }

       bytes = baos.toByteArray();

       fis.close();

       baos.close();

      return bytes;

   }

   /**
    * Orders entries by their String values in natural order, which is case-sensitive, so "Z" sorts
    * before "a". Anything that is not a Map.Entry, or a value that is not a String, throws
    * ClassCastException.
    */
   static class ComparatorLib implements Comparator {

       public int compare(Object o1, Object o2) {

           if (o1 instanceof Map.Entry && o2 instanceof Map.Entry) {

               Map.Entry e1 = (Map.Entry)o1;

               Map.Entry e2 = (Map.Entry)o2;

               return ((String)e1.getValue()).compareTo((String)e2.getValue());

           }

           throw new ClassCastException();

       }

   }

   /**
    * Cache filled on first use by getVersaoLIB.
    */
   static Class classeArquivoUtil;

   /**
    * A ClassNotFoundException becomes NoClassDefFoundError, an Error; getVersaoLIB catches it in
    * its Throwable clause.
    */
   static Class carregaClasse(String nomeClasse) {

       Class classe;

       try {

           classe = Class.forName(nomeClasse);

       } catch (ClassNotFoundException erro) {

           throw new NoClassDefFoundError(erro.getMessage());

       }

       return classe;

   }
   /**
    * Accepts a name only if the whole name matches the pattern as a regular expression. An invalid
    * pattern throws PatternSyntaxException on the first accept call; buscarArquivoPorNomeLC
    * catches it and returns null.
    */
   private static class FiltroArquivos implements FilenameFilter {
		  
		  private String pattern;
		  
		  public FiltroArquivos(String pattern) {
		    this.pattern = pattern;
		  }
	  	  public boolean accept(File dirXML, String nomeXML) {
	  		return nomeXML.matches(pattern);
	  	  }
  	}
}
