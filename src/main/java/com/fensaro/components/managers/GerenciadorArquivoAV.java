/*
 * Keeps an order-number counter as decimal text in a local file. existeArquivo resolves which file
 * to use and stores its path in the static indexFilePath. The read, increment and set methods all
 * call it first and only then use that path. When no file exists, the default serial.txt is
 * created holding 1.
 */
package com.fensaro.components.managers;

import com.fensaro.info.constantes.MensagensAV;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.util.CSIDebug;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

public class GerenciadorArquivoAV{
	private final static String FILE_INDEX_PEDIDO = "FILE_INDEX_PEDIDO";
	private final static String FILE_INDEX_PEDIDO_DEFAULT = "serial.txt";
	/**
	 * Written only by existeArquivo and shared by all static methods; it is valid only after that
	 * method has run.
	 */
	private static String indexFilePath;

	/**
	 * Returns 1 when the file had to be created; otherwise the whole file content is parsed, so
	 * any extra character such as a trailing newline makes Long.parseLong throw an unchecked
	 * NumberFormatException.
	 */
	public static long getProximoNumeroPedido() throws ExcecaoLocal {
		long numeroPedido= 1;
		String texto = "";
		if( existeArquivo() ){
			try {
				File indexFile = new File(indexFilePath);
				FileReader reader = new FileReader (indexFile);
				int c;
				while ((c = reader.read ()) != -1) {
					texto += (char)c;
				}
				reader.close ();
				CSIDebug.println("GerenciadorArquivoAV:: getProximoNumeropedido() <" + texto + ">");
				numeroPedido = Long.parseLong(texto);

			} catch (FileNotFoundException e) {
				throw new ExcecaoLocal("Dado inválido", "FILE ERROR", "FILE ERROR",e);
			} catch (IOException e) {
				throw new ExcecaoLocal("Dado inválido", "FILE ERROR", "FILE ERROR",e);
			}
		}
		return numeroPedido;
	}
	
	/**
	 * The configured path from MensagensAV wins when that file exists, otherwise serial.txt in the
	 * working directory is used. Returns false only when it has just created that default file.
	 */
	private static boolean existeArquivo() throws ExcecaoLocal {
		// Leitura da variavel de registro do caminho do arquivo serial.txt
		boolean existe = false;
		String filePath = (new MensagensAV().getMsg(FILE_INDEX_PEDIDO,""));
		
		File indexFile = new File(filePath);
		if(indexFile.exists()) {
			existe = true;
			indexFilePath = filePath;
			CSIDebug.println("GerenciadorArquivoAV::existeArquivo - arquivo index EXISTE");
		} else {
			// The path is recorded before the file is created, so the next call finds the new file
			// and returns true.
			filePath = FILE_INDEX_PEDIDO_DEFAULT;
			indexFile = new File(filePath);
			indexFilePath = filePath;
			if(indexFile.exists()) {
				existe = true;
				CSIDebug.println("GerenciadorArquivoAV::existeArquivo - arquivo default EXISTE");
			} else {
				//criamos arquivo
				String numeroPedido;
				numeroPedido="1";
				try {
					FileWriter indexWriter = new FileWriter(indexFile);
					indexWriter.write(numeroPedido);
					indexWriter.close();
				} catch (IOException e) {
					throw new ExcecaoLocal("Dado inválido", "FILE ERROR", "FILE ERROR",e);
				}
			}
		}
		return existe;
	}
	
	/**
	 * With incrementa the stored value is bumped and the old value returned, e.g. the file holds
	 * 7, gets 8, and 7 is returned. Without it, 7 is read and returned unchanged. On a first run
	 * the file is created with 1, incrementaNumeroPedido returns 1 without writing, and this
	 * returns 0.
	 */
	public static long getProximoNumeroPedido( boolean incrementa ) throws ExcecaoLocal {
		long numeroPedido= 0;
		if( incrementa ) {
			numeroPedido = incrementaNumeroPedido();
			numeroPedido--;
		} else {
			numeroPedido = getProximoNumeroPedido();
		}
		return numeroPedido;
	}
	/**
	 * Reads the stored number, adds one and overwrites the file with the new value, which is also
	 * returned, e.g. 41 becomes 42. FileWriter truncates the file before writing, so the old text
	 * never remains.
	 */
	public static long incrementaNumeroPedido() throws ExcecaoLocal {
		String texto = "";
		long numeroPedido=1;
		if( existeArquivo() ){
			try {
				File indexFile = new File(indexFilePath);

				FileReader reader = new FileReader (indexFile);
				int c;
				while ((c = reader.read ()) != -1) {
					texto += (char)c;
				}
				reader.close ();
				CSIDebug.println("GerenciadorArquivoAV:: incrementa() <" + texto + ">");
				numeroPedido = Long.parseLong(texto);
				numeroPedido++;
				FileWriter indexWriter = new FileWriter(indexFile);
				indexWriter.write(Long.toString(numeroPedido));
				indexWriter.close();
			} catch (FileNotFoundException e) {
				throw new ExcecaoLocal("Dado inválido", "FILE ERROR", "FILE ERROR",e);
			} catch (IOException e) {
				throw new ExcecaoLocal("Dado inválido", "FILE ERROR", "FILE ERROR",e);
			}
		}
		return numeroPedido;
	}
	/**
	 * When existeArquivo has just created the default file it returns false, so newNumero is not
	 * written and the file keeps 1.
	 */
	public static void setNumeroPedido( int newNumero ) throws ExcecaoLocal {
		String numeroPedido;
		numeroPedido=String.valueOf(newNumero);
		if( existeArquivo() ){
			try {
				File indexFile = new File(indexFilePath);
				FileWriter indexWriter = new FileWriter(indexFile);
				indexWriter.write(numeroPedido);
				indexWriter.close();
			} catch (IOException e) {
				throw new ExcecaoLocal("Dado inválido", "FILE ERROR", "FILE ERROR",e);
			}
		}
	}
}
