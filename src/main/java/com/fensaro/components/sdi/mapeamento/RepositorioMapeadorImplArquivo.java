/*
 * Stores MapeadorObjeto instances with Java serialization, one file per class name, under a root
 * directory that is read once from configuration and kept in a static field. inclui writes a
 * mapper, busca reads it back and consulta only tests that its file opens. All three build the
 * path through geraNomeArquivo, which also creates the package directories.
 */
package com.fensaro.components.sdi.mapeamento;

import com.fensaro.info.constantes.ConfiguracoesEntradaSDI;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.sdi.SDIIOException;
import com.fensaro.util.CSIDebug;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.util.StringTokenizer;

public class RepositorioMapeadorImplArquivo {

	private static String dirRaiz;

	private static final String EXTENSAO_MAPEADOR = ".map";
	private static final String DIRETORIO_RAIZ_P2K_MAPEADORES = "DIRETORIO_RAIZ_P2K_MAPEADORES";

public static MapeadorObjeto busca(String chave) throws SDIIOException {

	MapeadorObjeto mapLido = null;
	
	try {
		String nomeArquivo = geraNomeArquivo(chave);
		
		FileInputStream arquivoSerializadoEntrada =
			new FileInputStream(nomeArquivo);

		ObjectInputStream entrada =
			new ObjectInputStream(arquivoSerializadoEntrada);

		mapLido = (MapeadorObjeto)entrada.readObject();
		entrada.close();

	} 
	catch (FileNotFoundException e) {
		// A missing file is the only failure passed to the caller; corrupt data, other read errors
		// and unknown classes are logged and leave the result null.
		throw new SDIIOException("SDIPIE21", e);
	}
	catch (StreamCorruptedException e) {
		CSIDebug.println(e);
	}
	catch (IOException e) {
		CSIDebug.println(e);
	}
	catch (ClassNotFoundException e) {
		CSIDebug.println(e);
	}

	return mapLido;

	
}

public static boolean consulta(String chave) {

	boolean existe = false;
	
	try{
	
		String nomeArquivo = geraNomeArquivo(chave);
	
		// Se encontrou o arquivo, jah achou o mapeador
		FileInputStream arquivoSerializadoEntrada =
		new FileInputStream(nomeArquivo);
		
		// Reached only if the stream opened, so any readable file counts as an existing mapper.
		existe = true;

	}
	catch (FileNotFoundException e) {
		CSIDebug.println(e);
	}
	
	return existe;


}

private static String geraNomeArquivo(String nomeClasse) {
	
	/* Geracao do nome completo do arquivo, eh do tipo:
	/mapeador/dominioentidades/EntArmaFogo.map
	*/

	String nomeCaminho = getDirRaiz();
	String nomeArquivo = getDirRaiz();

	StringTokenizer strTokenizer = new StringTokenizer(nomeClasse, ".", false);
	while (strTokenizer.hasMoreTokens()) {
		String token = strTokenizer.nextToken();
		// Lowercase tokens become directories and a token starting in uppercase becomes the file
		// name: with root "/m/" and "dom.Ent", "/m/dom/" is created and "/m/dom/Ent.map" is
		// returned. The root is prefixed as it is, so it needs its own trailing separator.
		if (Character.isUpperCase(token.charAt(0))) {
			nomeArquivo += token + EXTENSAO_MAPEADOR;
		} else {
			nomeCaminho += token + File.separator;
			nomeArquivo += token + File.separator;
		}
	}
	File caminho = new File(nomeCaminho);
	// This also runs for busca and consulta, so a lookup creates the directories even when no file
	// exists.
	caminho.mkdirs();
	return nomeArquivo;

}

public static String getDirRaiz() {
	//O diretorio dos mapeadores eh obtido uma unica vez na configuracao
	if (null == dirRaiz) {
		try {
			dirRaiz = ConfiguracoesEntradaSDI.getDescricao(DIRETORIO_RAIZ_P2K_MAPEADORES);
		}
		catch (ExcecaoObjetoInexistente e) {
			// Without the configuration entry the root becomes the file-system separator, and it
			// is kept like a configured value.
			dirRaiz = File.separator;
		}
	}
	return dirRaiz;
}

public static void inclui(MapeadorObjeto objetoMapeador) {

	try {
		String nomeArquivo = geraNomeArquivo(objetoMapeador.getNomeClasse());
		
		FileOutputStream arquivoSerializado =
			new FileOutputStream(nomeArquivo);

		ObjectOutputStream saida =
			new ObjectOutputStream(arquivoSerializado);

		saida.writeObject(objetoMapeador);
		saida.flush();
		saida.close();

	}

	catch (FileNotFoundException e) {

		CSIDebug.println(e);

	}

	catch (IOException e) {

		CSIDebug.println(e);

	}


}

public static void setDirRaiz(String newDirRaiz) {
	dirRaiz = newDirRaiz;
}

}
