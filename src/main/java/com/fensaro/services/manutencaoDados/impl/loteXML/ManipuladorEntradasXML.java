/*
 * Keeps batches of processing entries as XML files, one file per named base, in a directory read
 * from configuration under the key "diretorioPadrao". Callers first set the static version id,
 * page size and optional XSL, then get the single shared instance through getManipuladorEntradas.
 * Each base name maps to an ArquivoObjetosXML that getRepositorioEntradasXML opens lazily and
 * caches, and the inclusion, counting and block-processing methods all reuse it. processarBloco
 * reads the origin base page by page and hands each page to a ProcessadorEntradas. It copies each
 * entry to an optional success or error base according to its result. The other methods delete,
 * compress or convert the files by path.
 */
package com.fensaro.services.manutencaoDados.impl.loteXML;

import com.fensaro.info.constantes.CADConfigBdEntradaProcessamento;
import com.fensaro.info.lotes.EntradaProcessamento;
import com.fensaro.services.compressor.FachadaCompressao;
import com.fensaro.services.compressor.FormatoCompressao;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.manutencaoDados.ResultadoProcessamento;
import com.fensaro.services.manutencaoDados.VetorResultadoProcessamento;
import com.fensaro.services.manutencaoDados.impl.IntManipuladorEntradas;
import com.fensaro.services.manutencaoDados.impl.ProcessadorEntradas;
import com.fensaro.util.ArquivoUtil;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.xml.ArquivoObjetosXML;
import com.fensaro.util.xml.ExcecaoErroArquivoObjetosXML;

import java.io.File;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

public class ManipuladorEntradasXML implements IntManipuladorEntradas
{
	/**
	 * Stylesheet path, set only by the four-argument configuraManipuladorEntradas; while null,
	 * repositories are opened without it.
	 */
	private static String xsl;
	/**
	 * Shared instance; shutdownBase sets it back to null, so the next getManipuladorEntradas call
	 * builds a new instance with an empty cache.
	 */
	private static IntManipuladorEntradas manipuladorEntradas;
	/**
	 * Cache from base name to its open ArquivoObjetosXML; only shutdownBase removes entries.
	 */
	private Hashtable bancosEntradas = new Hashtable();
	private Hashtable cadastrosEntradas = new Hashtable();
	private static final String EXTENSAO_XML = ".xml";
	private static String subsistema;
	/**
	 * Passed to every ArquivoObjetosXML constructor, so it must be configured before any base is
	 * opened.
	 */
	private static String idVersao;
	/**
	 * Page size handed to buscaPrimeiraPagina in processarBloco.
	 */
	private static int bloco;

	/**
	 * Private so that instances come only from getManipuladorEntradas.
	 */
	private ManipuladorEntradasXML()
	{
	}

	/**
	 * Repeats the delete for as long as the file still exists after an attempt; an exception is
	 * logged and ends the method without being rethrown.
	 */
	public synchronized void apagaBase(String banco) throws com.fensaro.services.manutencaoDados.excecoes.ExcecaoDAL
	{
		File xml = new File(getPathBase(banco));
		while (true)
		{
			try
			{
				CSIDebug.println("ManipuladorEntradasXML::apagaBase::Vai tentar deletar o arquivo :: " + xml.getAbsolutePath());
				xml.delete();
				CSIDebug.println("ManipuladorEntradasXML::apagaBase::deletou o arquivo :: " + xml.getAbsolutePath());
			} catch (Exception e)
			{
				CSIDebug.println("ManipuladorEntradasXML::apagaBase::" + banco + " ERRO: \n" + e.getMessage());
				return;
			}
			if (!xml.exists())
			{
				return;
			}
		}
	}

	/**
	 * Source is <dir>/banco.xml, but it is stored in the archive under nomeBase.xml; e.g. banco
	 * "lote1" and nomeBase "entrada" put /dir/lote1.xml into zip as entrada.xml.
	 */
	public synchronized void compactaBase(String banco, String zip, String nomeBase)
			throws com.fensaro.services.manutencaoDados.excecoes.ExcecaoDAL
	{

		try
		{
			FormatoCompressao formato = FachadaCompressao.getFormatoCompressao();
			formato.compacta(new String[] { getDiretorioPadrao() + File.separator + banco + EXTENSAO_XML }, new String[] { nomeBase
					+ EXTENSAO_XML}, zip);
		} catch (com.fensaro.services.exceptions.ExcecaoLocal e)
		{
			throw new com.fensaro.services.manutencaoDados.excecoes.ExcecaoDAL("MAN009", banco + "-" + zip + "-" + nomeBase, "", e);
		}
	}

	/**
	 * Leaves xsl unchanged, so a stylesheet set by the four-argument overload stays in effect.
	 */
	public static synchronized void configuraManipuladorEntradas(String subsist, String versao, int tamanhoBloco)
	{

		subsistema = subsist;
		idVersao = versao;
		bloco = tamanhoBloco;

	}

	/**
	 * Returns the distinct names of files in the default directory whose repository holds at least
	 * one element, or an empty array if the directory is missing.
	 */
	public synchronized String[] getBancoEntradas() throws com.fensaro.services.manutencaoDados.excecoes.ExcecaoDAL
	{

		String[] res;
		File diretorio;
		diretorio = new File(getDiretorioPadrao());

		if (diretorio.exists() && diretorio.isDirectory())
		{
			String[] arquivos = diretorio.list();
			Vector elementos = new Vector();
			for (int i = 0; i < arquivos.length; i++)
			{
				// Strips everything from the last dot, so "lote1.xml" and "lote1.bak" both yield
				// "lote1" and are checked once while it is in the list.
				String arquivo = arquivos[i].substring(0, arquivos[i].lastIndexOf('.'));
				if (!elementos.contains(arquivo))
				{
					int tamanho = 0;
					try
					{
						// Opens and caches the repository as a side effect, even for bases that
						// turn out to be empty.
						tamanho = getRepositorioEntradasXML(arquivo).getNumeroElementos();
					} catch (ExcecaoErroArquivoObjetosXML e)
					{
						throw new com.fensaro.services.manutencaoDados.excecoes.ExcecaoDAL("MAN008", "", "", e);
					}
					if (tamanho > 0)
					{

						elementos.add(arquivo);
					}
				}
			}

			res = new String[elementos.size()];
			for (int i = 0; i < elementos.size(); i++)
				res[i] = (String) elementos.elementAt(i);
		} else
			res = new String[0];
		return res;
	}

	/**
	 * Reads the configuration on every call; a missing property becomes ExcecaoDAL MAN008.
	 */
	public synchronized String getDiretorioPadrao() throws com.fensaro.services.manutencaoDados.excecoes.ExcecaoDAL
	{
		String valorPropriedade = null;
		try
		{
			valorPropriedade = CADConfigBdEntradaProcessamento.getDescricao("diretorioPadrao");
		} catch (ExcecaoObjetoInexistente e)
		{
			throw new com.fensaro.services.manutencaoDados.excecoes.ExcecaoDAL("MAN008", "diretorioPadrao", "", e);
		}

		return valorPropriedade;
	}

	public synchronized boolean getExisteBanco(String banco)
			throws com.fensaro.services.manutencaoDados.excecoes.ExcecaoDAL
	{
		boolean res = false;

		File diretorio;
		diretorio = new File(getDiretorioPadrao());

		if (diretorio.exists() && diretorio.isDirectory())
		{
			String[] arquivos = diretorio.list();
			Vector elementos = new Vector();
			for (int i = 0; i < arquivos.length; i++)
			{
				// Matches any extension but not longer names: for banco "lote1", "lote1.zip"
				// counts and "lote10.xml" does not. No file is opened.
				if (arquivos[i].startsWith(banco + "."))
				{
					res = true;
				}
			}
		}
		return res;
	}

	/**
	 * Lazy creation under the class lock, so concurrent first calls share one instance.
	 */
	public static synchronized IntManipuladorEntradas getManipuladorEntradas()
	{

		if (manipuladorEntradas == null)
		{
			manipuladorEntradas = new ManipuladorEntradasXML();
		}
		return manipuladorEntradas;

	}

	public synchronized int getNumeroEntradas(String banco) throws com.fensaro.services.manutencaoDados.excecoes.ExcecaoDAL
	{

		int numEntradas = 0;

		try
		{
			numEntradas = getRepositorioEntradasXML(banco).getNumeroElementos();
			return numEntradas;

		} catch (ExcecaoErroArquivoObjetosXML e)
		{
			throw new com.fensaro.services.manutencaoDados.excecoes.ExcecaoDAL("MAN008", banco, "", e);
		}

	}

	/**
	 * E.g. directory "/dados" and base "lote1" give "/dados/lote1.xml", using the platform
	 * separator.
	 */
	private synchronized String getPathBase(String nomeBase) throws com.fensaro.services.manutencaoDados.excecoes.ExcecaoDAL
	{

		return getDiretorioPadrao() + File.separator + nomeBase + EXTENSAO_XML;
	}

	private synchronized ArquivoObjetosXML getRepositorioEntradasXML(String nomeBanco)
			throws com.fensaro.services.manutencaoDados.excecoes.ExcecaoDAL
	{

		try
		{
			Object res = bancosEntradas.get(nomeBanco);
			ArquivoObjetosXML banco;

			// On the first request the XSL variant is chosen only if xsl was configured. If
			// opening fails, nothing is cached and the error is wrapped as MAN008.
			if (res == null)
			{
				if (xsl != null)
				{
					banco = new com.fensaro.util.xml.ArquivoObjetosXML(getPathBase(nomeBanco), idVersao, xsl);
				} else
				{
					banco = new com.fensaro.util.xml.ArquivoObjetosXML(getPathBase(nomeBanco), idVersao);
				}
				bancosEntradas.put(nomeBanco, banco);
			} else
			{
				banco = (ArquivoObjetosXML) res;
			}
			return banco;
		} catch (ExcecaoErroArquivoObjetosXML e)
		{
			throw new com.fensaro.services.manutencaoDados.excecoes.ExcecaoDAL("MAN008", nomeBanco, "", e);
		}
	}

	public synchronized void incluiEntrada(String banco, com.fensaro.info.lotes.EntradaProcessamento entrada)
			throws com.fensaro.services.manutencaoDados.excecoes.ExcecaoDAL
	{

		try
		{
			getRepositorioEntradasXML(banco).inclui(entrada);
		} catch (com.fensaro.info.parametrizacoes.ExcecaoParametroInvalido e)
		{
			// The message carries the base name and the entry number.
			throw new com.fensaro.services.manutencaoDados.excecoes.ExcecaoDAL("MAN008", banco + "-"
					+ entrada.getNumeroEntrada(), "", e);
		} catch (ExcecaoErroArquivoObjetosXML e)
		{
			throw new com.fensaro.services.manutencaoDados.excecoes.ExcecaoDAL("MAN008", banco + "-"
					+ entrada.getNumeroEntrada(), "", e);
		}
	}

	public synchronized void incluiEntradas(String banco, com.fensaro.info.lotes.EntradaProcessamento[] entradas)
			throws com.fensaro.services.manutencaoDados.excecoes.ExcecaoDAL
	{


		// Declared outside the loop so the error message can name the failing position, e.g.
		// "lote1-3-<entry number>". Entries before that position stay included.
		int i = 0;
		try
		{
			for (i = 0; i < entradas.length; i++)
			{

				getRepositorioEntradasXML(banco).inclui(entradas[i]);
			}
		} catch (com.fensaro.info.parametrizacoes.ExcecaoParametroInvalido e)
		{
			throw new com.fensaro.services.manutencaoDados.excecoes.ExcecaoDAL("MAN008", banco + "-" + i + "-"
					+ entradas[i].getNumeroEntrada(), "", e);
		} catch (ExcecaoErroArquivoObjetosXML e)
		{
			throw new com.fensaro.services.manutencaoDados.excecoes.ExcecaoDAL("MAN008", banco + "-" + i + "-"
					+ entradas[i].getNumeroEntrada(), "", e);
		}
	}

	public synchronized VetorResultadoProcessamento processarBloco(
			ProcessadorEntradas processador,
			String bancoOrigem,
			String bancoSucesso,
			String bancoErro) throws com.fensaro.services.manutencaoDados.excecoes.ExcecaoDAL
	{

		CSIDebug.println("ManipuladorEntradasXML::processarBloco-inicio");
		Object[] entradas;
		boolean eof = false;

		VetorResultadoProcessamento resultado = new VetorResultadoProcessamento();
		try
		{
			CSIDebug.println("ManipuladorEntradasXML::processarBloco-vai buscar primeira pagina");
			// The whole method holds the instance lock, so no other inclusion or lookup on this
			// handler runs while a block is processed.
			entradas = getRepositorioEntradasXML(bancoOrigem).buscaPrimeiraPagina(bloco).toArray();
			CSIDebug.println("ManipuladorEntradasXML::processarBloco-buscou primeira pagina");
			do
			{
				// Results are matched to entries by position, so resultados[i] must describe
				// entradas[i].
				ResultadoProcessamento[] resultados = processador.processaBlocoEntradas(entradas);
				CSIDebug.println("ManipuladorEntradasXML::processarBloco-processou entrada");
				for (int i = 0; i < resultados.length; i++)
				{
					CSIDebug.println("ManipuladorEntradasXML::processarBloco-procesasndo resultado");
					// A null exception counts as success. The entry goes to the success base or to
					// the error base only when that name is non-null, but every result is added to
					// the returned vector.
					if (resultados[i].getExcecaoGerada() == null)
					{
						if (bancoSucesso != null)
						{
							getRepositorioEntradasXML(bancoSucesso).inclui((EntradaProcessamento) entradas[i]);
						}
					} else if (bancoErro != null)
					{
						getRepositorioEntradasXML(bancoErro).inclui((EntradaProcessamento) entradas[i]);
					}

					resultado.inclui(resultados[i]);
				}

				try
				{

					CSIDebug.println("ManipuladorEntradasXML::processarBloco-buscando proxima pagina");
					entradas = getRepositorioEntradasXML(bancoOrigem).buscaProximaPagina().toArray();
					CSIDebug.println("ManipuladorEntradasXML::processarBloco-buscou pagina");

				} catch (ExcecaoObjetoInexistente e)
				{
					eof = true;
				}

			} while (!eof);

		} catch (ExcecaoErroArquivoObjetosXML e)
		{
			throw new com.fensaro.services.manutencaoDados.excecoes.ExcecaoDAL("MAN008", bancoOrigem + "-" + bancoSucesso + "-"
					+ bancoErro, "", e);
		} catch (com.fensaro.services.manutencaoDados.excecoes.ExcecaoDAL e)
		{
			throw new com.fensaro.services.manutencaoDados.excecoes.ExcecaoDAL("MAN008", bancoOrigem + "-" + bancoSucesso + "-"
					+ bancoErro, "", e);
		} catch (ExcecaoObjetoInexistente e)
		{
			throw new com.fensaro.services.manutencaoDados.excecoes.ExcecaoDAL("MAN008", bancoOrigem + "-" + bancoSucesso + "-"
					+ bancoErro, "", e);
		} catch (com.fensaro.info.parametrizacoes.ExcecaoParametroInvalido e)
		{
			throw new com.fensaro.services.manutencaoDados.excecoes.ExcecaoDAL("MAN008", bancoOrigem + "-" + bancoSucesso + "-"
					+ bancoErro, "", e);
		}


		CSIDebug.println("ManipuladorEntradasXML::processarBloco-fim");

		return resultado;
	}

	public synchronized void shutdownBase(String banco) throws com.fensaro.services.manutencaoDados.excecoes.ExcecaoDAL
	{

		// Clearing the shared reference first means later getManipuladorEntradas calls get a fresh
		// instance, while callers holding this one can still use it.
		manipuladorEntradas = null;
		try
		{
			// A base that was not open is opened here only to be closed. An IOException while
			// closing is ignored, and the cache entry is then left in place.
			ArquivoObjetosXML arquivo = getRepositorioEntradasXML(banco);
			arquivo.finalize();
			arquivo = null;
			bancosEntradas.remove(banco);
		} catch (IOException e)
		{
		}

	}

	public EntradaProcessamento[] buscaPaginadaEntradas(String banco, int numElementosPagina, int numPagina)
			throws com.fensaro.services.manutencaoDados.excecoes.ExcecaoDAL,
			com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente
	{
		return null;
	}

	/**
	 * Builds the file by constructing and discarding a repository, always without XSL and without
	 * caching it.
	 */
	public synchronized void criaRepositorioEntradasVazio(String nomeBanco)
			throws com.fensaro.services.manutencaoDados.excecoes.ExcecaoDAL
	{
		try
		{
			new ArquivoObjetosXML(getPathBase(nomeBanco), idVersao);
		} catch (ExcecaoErroArquivoObjetosXML e)
		{
			throw new com.fensaro.services.manutencaoDados.excecoes.ExcecaoDAL("MAN008", nomeBanco, "", e);
		}
	}

	public void converteBancoEntradas(String entrada, String saida, String conversor)
			throws com.fensaro.services.manutencaoDados.excecoes.ExcecaoDAL
	{
		try
		{
           // Reads <dir>/entrada.xml and writes <dir>/saida.xml; JDOM errors are first wrapped in
           // ExcecaoLocal.
           com.fensaro.util.ConversorArquivosXML.convert(new File(getDiretorioPadrao() + File.separator + entrada + ".xml"), new File(getDiretorioPadrao() + File.separator + saida+ ".xml"), conversor);
		} catch (org.jdom.JDOMException e)
		{
			throw new com.fensaro.services.manutencaoDados.excecoes.ExcecaoDAL("MAN008", entrada + "-" + saida, conversor, new com.fensaro.services.exceptions.ExcecaoLocal("MAN008", e));
		} catch (com.fensaro.info.parametrizacoes.ExcecaoParametroInvalido e)
		{
			throw new com.fensaro.services.manutencaoDados.excecoes.ExcecaoDAL("MAN008", entrada + "-" + saida, conversor, e);
		}
	}

	/**
	 * Also sets xsl, but bases already in the cache keep the way they were opened; only bases
	 * opened later use the new stylesheet.
	 */
	public static synchronized void configuraManipuladorEntradas(String subsist, String versao, int tamanhoBloco,
			String arquivoXsl)
	{

		subsistema = subsist;
		idVersao = versao;
		bloco = tamanhoBloco;
		xsl = arquivoXsl;
	}

	private synchronized void apagaArquivosDiretorio(String diretorio)
	{
		File fDir = new File(diretorio);
		// A path that is not a directory is replaced by its parent, so passing a file path clears
		// that file's whole folder.
		fDir = (!fDir.isDirectory()) ? fDir.getParentFile() : fDir;
		File[] files = fDir.listFiles();
		if (files != null)
		{
			// Deletes only direct children and ignores each result, so non-empty subdirectories
			// remain.
			for (int i = 0; i < files.length; i++)
			{
				files[i].delete();
			}
		}
	}

	public void apagaBases() throws com.fensaro.services.manutencaoDados.excecoes.ExcecaoDAL
	{

		// Removes every file in the default directory; the cached repositories in bancosEntradas
		// are not cleared.
		apagaArquivosDiretorio(getDiretorioPadrao());

	}

	private synchronized void apagaArquivoDiretorio(String arquivo)
	{
		ArquivoUtil.deleteArquivo(arquivo);
	}

	public void apagaArquivosLotes(String arqDir, boolean isArquivo)
	{
		// isArquivo chooses between deleting one path through ArquivoUtil and clearing a
		// directory.
		if (!isArquivo)
			apagaArquivosDiretorio(arqDir);
		else
			apagaArquivoDiretorio(arqDir);
	}
}
