/*
 * Writes and reads ZIP archives with java.util.zip, using fields and helpers inherited from
 * FormatoCompressao (nomeInicialArquivo, nomeFinalArquivo, diretorioDescompactacao,
 * colocaExtensao, limite). The three compacta overloads stream each source through a 1024-byte
 * buffer into a DEFLATED entry. descompacta extracts the archive named by nomeInicialArquivo plus
 * extension into diretorioDescompactacao, refusing entries that resolve outside it, and returns
 * the entry names. getFileList only lists names. Each operation overwrites nomeFinalArquivo, so
 * callers must read it right after the call they care about.
 */
package com.fensaro.services.compressor;

import com.fensaro.info.tiposGerais.VetorString;
import com.fensaro.services.compressor.excecoes.ExcecaoCompressao;
import com.fensaro.util.ArquivoUtil;
import com.fensaro.util.CSIDebug;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

final class FormatoZip extends FormatoCompressao
{
	public FormatoZip()
	{
		super();
	}

	/**
	 * The name goes through the inherited setNomeArquivo, whose ExcecaoCompressao propagates to
	 * the caller.
	 */
	public FormatoZip(String nomeArquivo) throws ExcecaoCompressao
	{
		super();

		setNomeArquivo(nomeArquivo);
	}

	public static void main(String args[])
	{
	}

	/**
	 * Compresses the single file nomeInicialArquivo into an archive named
	 * colocaExtensao(nomeInicialArquivo), which is also stored in nomeFinalArquivo.
	 */
	public void compacta() throws ExcecaoCompressao
	{
		FileOutputStream fout = null;
		nomeFinalArquivo = colocaExtensao(nomeInicialArquivo);

		//verifica se o tamanho do arquivo é muito pequeno, e
		//neste caso lança exceção para nao compactar
		long tamArq = new File(nomeInicialArquivo).length();
		// Small files are refused before any output exists: with limite() at 100 and a 40-byte
		// file, nomeFinalArquivo is reset to the input name and COMPAC06 is thrown. File.length()
		// returns 0 for a missing file, so a missing file also takes this branch when limite() is
		// positive.
		if(tamArq < this.limite())
		{
			nomeFinalArquivo = nomeInicialArquivo;
			throw new ExcecaoCompressao("COMPAC06");
		}

		ZipOutputStream zout = null;
		RandomAccessFile inFile = null;

		try
		{
			try
			{
				fout = new FileOutputStream(nomeFinalArquivo);
			}
			catch (IOException e)
			{
				throw new ExcecaoCompressao("COMPAC05", nomeFinalArquivo, "", e);
			}

			zout = new ZipOutputStream(fout);

			// Unlike the multi-file overloads, the entry name is the path exactly as given,
			// directory part included.
			ZipEntry ze = new ZipEntry(nomeInicialArquivo);
			ze.setMethod(ZipOutputStream.DEFLATED);

			try
			{
				zout.putNextEntry(ze);
			}
			catch (IOException e)
			{
				throw new ExcecaoCompressao("COMPAC05", e);
			}

			try
			{
				inFile = new RandomAccessFile(nomeInicialArquivo, "r");
			}
			catch (IOException e)
			{
				throw new ExcecaoCompressao("COMPAC05", nomeFinalArquivo, "", e);
			}

			byte[] bb = new byte[1024];
			int amount;

			try
			{
				// RandomAccessFile.read returns -1 at end of file, which ends the copy.
				while ((amount = inFile.read(bb)) > 0)
				{
					zout.write(bb, 0, amount);
				}

				zout.closeEntry();
			}
			catch (IOException e)
			{
                            com.fensaro.util.CSIDebug.println(e);
				throw new ExcecaoCompressao("COMPAC05", e);
			}

		}
		finally
		{
			// zout is closed before fout so its trailing archive data reaches the file first.
			// Errors while closing are only logged, so they never replace an exception already
			// thrown from the try block.
			if (zout != null)
			{
				try
				{
					zout.close();
				}
				catch (Exception ex)
				{
					com.fensaro.util.CSIDebug.println(ex);
				}
			}

			if (inFile != null)
			{
				try
				{
					inFile.close();
				}
				catch (Exception ex)
				{
					com.fensaro.util.CSIDebug.println(ex);
				}
			}

			if (fout != null)
			{
				try
				{
					fout.close();
				}
				catch (Exception ex)
				{
					com.fensaro.util.CSIDebug.println(ex);
				}
			}
		}
	}

	/**
	 * args holds the paths to read and nomesArquivos the names the entries take, matched by index.
	 * The loop runs over args.length, so nomesArquivos needs at least as many elements.
	 */
	public void compacta(String args[], String nomesArquivos[], String arquivoZip)
		throws ExcecaoCompressao
	{
		if ((arquivoZip == null) || (arquivoZip.trim().equals("")))
		{
			throw new ExcecaoCompressao("COMPAC02");
		}

		ZipOutputStream zout = null;
		RandomAccessFile inFile = null;
		FileOutputStream fout = null;

		String arq = null;

		if ((args == null) || (args.length < 1) || (nomesArquivos == null) ||
				(nomesArquivos.length < 1))
		{
			throw new ExcecaoCompressao("COMPAC07");
		}

		try
		{
			try
			{
				// nomeFinalArquivo is set before the stream opens so the COMPAC05 raised on
				// failure carries the archive name.
				arquivoZip = colocaExtensao(arquivoZip);
				nomeFinalArquivo = arquivoZip;
				fout = new FileOutputStream(arquivoZip);
			}
			catch (IOException e)
			{
				throw new ExcecaoCompressao("COMPAC05", nomeFinalArquivo, "", e);
			}

			zout = new ZipOutputStream(fout);

			byte[] bb = new byte[1024];
			int amount;

			for (int i = 0; i < args.length; i++)
			{
				// Only the name part of nomesArquivos[i] is kept, so the archive is flat.
				// ZipOutputStream rejects a repeated entry name with an IOException, which becomes
				// COMPAC05 with that name.
				arq = ArquivoUtil.retiraDiretorio(nomesArquivos[i]);

				ZipEntry ze = new ZipEntry(arq);
				ze.setMethod(ZipOutputStream.DEFLATED);

				try
				{
					zout.putNextEntry(ze);
				}
				catch (IOException e)
				{
					throw new ExcecaoCompressao("COMPAC05", arq, "", e);
				}

				try
				{
					inFile = new RandomAccessFile(args[i], "r");
				}
				catch (IOException e)
				{
					throw new ExcecaoCompressao("COMPAC05", args[i], "", e);
				}

				try
				{
					while ((amount = inFile.read(bb)) > 0)
					{
						zout.write(bb, 0, amount);
					}

					zout.closeEntry();
				}
				catch (IOException e)
				{
					throw new ExcecaoCompressao("COMPAC05", args[i], "", e);
				}
				finally
				{
					// Each source is closed at the end of its own iteration, so at most one is
					// open at a time.
					try
					{
						if (inFile != null)
						{
							inFile.close();
						}
					}
					catch (Exception ex)
					{
						com.fensaro.util.CSIDebug.println(ex);
					}
				}
			}
		}
		finally
		{
			if (zout != null)
			{
				try
				{
					zout.close();
				}
				catch (Exception ex)
				{
					com.fensaro.util.CSIDebug.println(ex);
				}
			}

			if (inFile != null)
			{
				try
				{
					inFile.close();
				}
				catch (Exception ex)
				{
					com.fensaro.util.CSIDebug.println(ex);
				}
			}

			if (fout != null)
			{
				try
				{
					fout.close();
				}
				catch (Exception ex)
				{
					com.fensaro.util.CSIDebug.println(ex);
				}
			}
		}
	}

	/**
	 * Same flow as the overload above, except that each entry is named after its own source path
	 * with the directory removed.
	 */
	public void compacta(String args[], String arquivoZip)
		throws ExcecaoCompressao
	{
		if ((arquivoZip == null) || (arquivoZip.trim().equals("")))
		{
			throw new ExcecaoCompressao("COMPAC02");
		}

		if ((args == null) || (args.length < 1))
		{
			throw new ExcecaoCompressao("COMPAC07");
		}

		ZipOutputStream zout = null;
		RandomAccessFile inFile = null;
		FileOutputStream fout = null;

		try
		{
			try
			{
				arquivoZip = colocaExtensao(arquivoZip);
				nomeFinalArquivo = arquivoZip;
				fout = new FileOutputStream(arquivoZip);
			}
			catch (IOException e)
			{
				throw new ExcecaoCompressao("COMPAC05", nomeFinalArquivo, "", e);
			}

			zout = new ZipOutputStream(fout);

			byte[] bb = new byte[1024];
			int amount;

			String arq = null;

			for (int i = 0; i < args.length; i++)
			{
				arq = ArquivoUtil.retiraDiretorio(args[i]);

				ZipEntry ze = new ZipEntry(arq);
				ze.setMethod(ZipOutputStream.DEFLATED);

				try
				{
					zout.putNextEntry(ze);
				}
				catch (IOException e)
				{
					throw new ExcecaoCompressao("COMPAC05", arq, "", e);
				}

				try
				{
					inFile = new RandomAccessFile(args[i], "r");
				}
				catch (IOException e)
				{
					throw new ExcecaoCompressao("COMPAC05", args[i], "", e);
				}

				try
				{
					while ((amount = inFile.read(bb)) > 0)
					{
						zout.write(bb, 0, amount);
					}

					zout.closeEntry();
				}
				catch (IOException e)
				{
					throw new ExcecaoCompressao("COMPAC05", args[i], "", e);
				}
				finally
				{
					try
					{
						if (inFile != null)
						{
							inFile.close();
						}
					}
					catch (Exception ex)
					{
						com.fensaro.util.CSIDebug.println(ex);
					}
				}
			}
		}
		finally
		{
			if (zout != null)
			{
				try
				{
					zout.close();
				}
				catch (Exception ex)
				{
					com.fensaro.util.CSIDebug.println(ex);
				}
			}

			if (inFile != null)
			{
				try
				{
					inFile.close();
				}
				catch (Exception ex)
				{
					com.fensaro.util.CSIDebug.println(ex);
				}
			}

			if (fout != null)
			{
				try
				{
					fout.close();
				}
				catch (Exception ex)
				{
					com.fensaro.util.CSIDebug.println(ex);
				}
			}
		}
	}

	/**
	 * Descompacta o arquivo de nome nomeInicialArquivo (atributo da classe) no
	 * diretorio de descompactacao, mantendo os nomes das entradas do arquivo zip.
	 * @return       um vetor de String com os nomes de todas as entradas
	 *               do arquivo zip.
	 * @exception ExcecaoCompressao
	 */
	public VetorString descompacta() throws ExcecaoCompressao
	{
		// The archive name gets the same extension treatment used when compressing, so the name
		// passed in may omit it.
		String arquivoZIP = colocaExtensao(nomeInicialArquivo);

		if (!arquivoExiste(arquivoZIP))
		{
			System.out.println("** FormatoZip:: descompacta():: arquivo inexistente -> [" +
				arquivoZIP + "]");
			throw new ExcecaoCompressao("COMPAC04", arquivoZIP, "");
		}
		else
		{
			System.out.println("** FormatoZip:: descompacta():: Descompactando [" +
				arquivoZIP + "]");
		}

		ZipInputStream zin = null;
		DataInputStream in = null;
		RandomAccessFile outFile = null;

		VetorString nomes = new VetorString();
		String arqSaida = null;
		ExcecaoCompressao ex = null;

		try
		{
			// The DataInputStream reads from the ZipInputStream, which yields only the bytes of
			// the current entry until getNextEntry moves on.
			zin = new ZipInputStream(new FileInputStream(arquivoZIP));
			in = new DataInputStream(zin);

			String separador =
				System.getProperties().getProperty("file.separator");

			// An archive with no entries is rejected with COMPAC09. ExcecaoCompressao is not an
			// IOException, so it skips the catch below and passes straight through finally.
			ZipEntry entry = zin.getNextEntry();

			if (entry == null)
			{
				System.out.println(
					"** FormatoZip:: descompacta():: arquivo ZIP invalido (sem entradas)");
				ex = new ExcecaoCompressao("COMPAC09", arquivoZIP, "");
				throw ex;
			}

			File dirDest = new File(diretorioDescompactacao);

			if (!dirDest.exists())
			{
				dirDest.mkdirs();
			}

			do
			{
				// o nome da entrada no arquivo ZIP vai para nomeFinalArquivo
				nomeFinalArquivo = entry.getName();
				int pos = 0;
				// Entry names always use '/', which is swapped for the platform separator. On
				// Windows, "docs/a.txt" becomes "docs\a.txt".
				nomeFinalArquivo = nomeFinalArquivo.replace('/',separador.trim().charAt(0));
				// The target path is plain concatenation, and canonicalization resolves "..". With
				// the directory "/tmp/out/" and the entry "../x", the target resolves to "/tmp/x",
				// which is outside, so COMPAC04 is thrown before anything is written.
				if (!dentroDoDiretorio(dirDest, diretorioDescompactacao + nomeFinalArquivo))
				{
					System.out.println(
						"** FormatoZip:: descompacta():: arquivo ZIP invalido (entrada fora do diretorio de descompactacao)");
					arqSaida = null;
					ex = new ExcecaoCompressao("COMPAC04",
							(diretorioDescompactacao + nomeFinalArquivo), "");
					throw ex;
				}
				// pos is assigned even when the test fails. For "a/b/c.txt", pos is 3 and the
				// directory "a/b" is created under the extraction directory.
				if ( (pos = nomeFinalArquivo.lastIndexOf(separador)) > 0 )  // cria os diretorios que contem a entrada
				{
					String str = diretorioDescompactacao + nomeFinalArquivo.substring(0,pos);
					File f = new File(str);
					if (!f.exists())
					{
						f.mkdirs();
					}
				}

				// A directory entry ends with a separator, so for "a/b/" pos is 3, equal to the
				// length minus 1, and no file is written. Names without a separator leave pos at
				// -1 or 0, and a file is written.
				if ( pos != nomeFinalArquivo.length() - 1 ) // entradas de diretorio nao geram arquivo
				{
					// Cleared before opening so that a failed open never makes the finally block
					// delete a file extracted in an earlier iteration.
					arqSaida = null;

					try
					{
						outFile = new RandomAccessFile(diretorioDescompactacao +
								nomeFinalArquivo, "rw");
						// um arquivo anterior mais longo nao deixa sobras depois dos dados extraidos
						outFile.setLength(0);
					}
					catch (IOException e)
					{
						System.out.println(
							"** FormatoZip:: descompacta():: arquivo ZIP invalido (erro criando arquivo saida)");
						ex = new ExcecaoCompressao("COMPAC04",
								(diretorioDescompactacao + nomeFinalArquivo), "", e);

						throw ex;
					}

					// Set only once the file is open, so a failure while copying deletes this
					// partial file.
					arqSaida = diretorioDescompactacao + nomeFinalArquivo;

					byte bb[] = new byte[1024];
					long amount;

					// A return of -1 marks the end of the current entry, not of the archive.
					while ((amount = in.read(bb)) != -1)
					{
						outFile.write(bb, 0,(int)amount);
					}

					outFile.close();
					outFile = null;
					System.out.println(
						"** FormatoZip:: descompacta():: arquivo [" + arqSaida +
						"] extraido ok");
				}
				// Directory entries are listed too, with the platform separator.
				nomes.inclui(nomeFinalArquivo);

				entry = zin.getNextEntry();
			}
			while (entry != null);

			in.close();
			in = null;
		}
		catch (IOException e)
		{
			// Any IOException, including one from canonicalizing paths in dentroDoDiretorio, is
			// reported as COMPAC05.
			System.out.println(
				"** FormatoZip:: descompacta():: erro de E/S (provavelmente zip corrompido)");
			ex = new ExcecaoCompressao("COMPAC05", arquivoZIP, "", e);
			throw ex;
		}
		finally
		{
			if (in != null)
			{
				try
				{
					in.close();
				}
				catch (Exception ex1)
				{
					com.fensaro.util.CSIDebug.println(ex1);
				}
			}

			if (zin != null)
			{
				try
				{
					zin.close();
				}
				catch (Exception ex1)
				{
					com.fensaro.util.CSIDebug.println(ex1);
				}
			}

			if (outFile != null)
			{
				try
				{
					outFile.close();
				}
				catch (Exception ex1)
				{
					com.fensaro.util.CSIDebug.println(ex1);
				}
			}

			// The file is deleted only when an error was recorded after a successful open. Every
			// error path assigns ex before throwing, which this check relies on.
			if ((ex != null) && (arqSaida != null))
			{
				System.out.println(
					"** FormatoZip:: descompacta():: Erro extraindo [" + arqSaida +
					"], apagando-o...");

				//tentamos apagar o arquivo, mas nao faz diferenca de nao conseguir!
				try
				{
					new File(arqSaida).delete();
				}
				catch (Exception e1)
				{
				}
			}
		}

		return (nomes);
	}

	/**
	 * Canonical paths resolve "." and "..", and usually symbolic links too. The separator is
	 * appended to the root so that "/tmp/out2" does not count as inside "/tmp/out". The appending
	 * is skipped for a root such as "/" that already ends with one.
	 */
	private static boolean dentroDoDiretorio(File base, String caminho) throws IOException
	{
		String raiz = base.getCanonicalPath();
		String alvo = new File(caminho).getCanonicalPath();
		String prefixo = raiz.endsWith(File.separator) ? raiz : raiz + File.separator;
		return alvo.equals(raiz) || alvo.startsWith(prefixo);
	}

	/**
	 * Sempre considera o arquivo passado como compactado em formato ZIP.
	 */
	public boolean testaArquivoCompactado(String arquivoACompactoar)
	{
		return true;
	}

	/**
	 * Gera a lista do conteudo do arquivo zip
	 */
	public VetorString getFileList(String nomeArquivo)
		throws ExcecaoCompressao
	{
		ZipFile zf = null;
		VetorString retorno = new VetorString();

		try
		{
			// ZipFile reads the archive's central directory, so names are listed without inflating
			// any data. A missing or non-ZIP file raises IOException, which becomes COMPAC09.
			zf = new ZipFile(nomeArquivo);

			//pega todas as entradas do arquivo zip
			Enumeration enumeration = zf.entries();

			while (enumeration.hasMoreElements())
			{
				//pega um entrada especifica
				ZipEntry entry = (ZipEntry)enumeration.nextElement();

				retorno.inclui(entry.getName());
			}
		}
		catch (IOException e)
		{
			throw new ExcecaoCompressao("COMPAC09", e);
		}
		finally
		{
			try
			{
				if (zf != null)
				{
					zf.close();
				}
			}
			catch (IOException ex)
			{
				com.fensaro.util.CSIDebug.println(ex);
			}
		}

		return retorno;
	}
}
