/*
 * Fetches text files from a remote FTP work folder using the address, credentials, folders and
 * name mask held in a ParametrosIntegracao. listFiles lists the remote folder and keeps the names
 * the mask accepts. extractFile renames one such file on the server with the suffix, downloads it,
 * then deletes it or restores its name, and returns its lines through readFile. Each public call
 * opens and closes its own FTP session.
 */
package com.fensaro.components.mataBurro.integracao;

import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.ftp.ClienteFtp;
import com.fensaro.services.ftp.ClienteFtpSinc;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.StreamTokenizer;
import java.util.LinkedList;

public class IntegracaoMataBurro{
	private ParametrosIntegracao parametros;

	public IntegracaoMataBurro(ParametrosIntegracao parametros){
		this.parametros = parametros;
	}
	public String[] listFiles() throws IOException, ExcecaoLocal{
		ClienteFtp clienteFtp = new ClienteFtpSinc(parametros.getIp(), parametros.getPort());
		clienteFtp.login(parametros.getUsername(),parametros.getPassword());
		String[] namesList = null;
		try{
			namesList = clienteFtp.list(parametros.getRemoteWorkDir());
		}catch(IOException e){
			// swallow
		}finally{
			try{clienteFtp.close();}catch(Exception e){}
		}
		// Names rejected by parametros.isValid are dropped; with the default mask "*" every
		// non-empty name passes.
		LinkedList list = new LinkedList();
		for(int i = 0; i < namesList.length; i++){
			if(parametros.isValid(namesList[i])){
				list.add(namesList[i]);
			}
		}
		String[] result = new String[list.size()];
		for(int i = 0; i < result.length; i++){
			result[i] = (String)list.get(i);
		}
		return result;
	}
	public static void main(String[] args) throws Exception{
	}
	private static String[] readFile(File file) throws IOException{
		FileInputStream inputStream = new FileInputStream(file);
		// All chars 0 to 255 are word chars and only '\r' and '\n' are ordinary, so each run of
		// text between line breaks is one word token and blank lines give none.
		StreamTokenizer strToken = new StreamTokenizer(new InputStreamReader(inputStream));
		strToken.resetSyntax();
		strToken.wordChars(0,255);
		strToken.ordinaryChar('\r');
		strToken.ordinaryChar('\n');
		strToken.eolIsSignificant(true);

		LinkedList list = new LinkedList();
		// Before the first nextToken the type is not TT_EOF and sval is null, so the first pass
		// adds nothing and only reads ahead.
		while (strToken.ttype != StreamTokenizer.TT_EOF){
			if(strToken.sval != null){
				list.add(strToken.sval);
			}
			strToken.nextToken();
		}
		inputStream.close();
		// The first collected line is skipped: lines "H", "a", "b" give {"a","b"}. A file with no
		// text lines makes the size -1 and throws NegativeArraySizeException.
		String[] result = new String[list.size()-1];
		for(int i = 1; i < result.length+1; i++){
			result[i-1] = (String)list.get(i);
		}
		return result;
	}
	public String[] extractFile(String file, boolean deletar) throws IOException, ExcecaoLocal{
		ClienteFtp clienteFtp = new ClienteFtpSinc(parametros.getIp(), parametros.getPort());
		clienteFtp.login(parametros.getUsername(),parametros.getPassword());
		try{
			try{
				// Removes any file already holding the renamed name before the rename below;
				// failures, such as that file not existing, are ignored.
				clienteFtp.delete(parametros.getNewName(file), parametros.getRemoteWorkDir());
			}
			catch(Exception e){}
			System.out.println("1)parametros.getNewName(file): "+parametros.getNewName(file));
			System.out.println("1)parametros.getRemoteWorkDir(): "+parametros.getRemoteWorkDir());
			String arqName= file;
			// The remote file now sits under its new name, e.g. "abc.txt" becomes
			// "abc.txt.renamed" with the default suffix; that name is downloaded and later read
			// locally.
			clienteFtp.rename(parametros.getRemoteWorkDir(), file, parametros.getNewName(file));
			clienteFtp.download(parametros.getNewName(file), parametros.getRemoteWorkDir(),parametros.getLocalWorkDir());
			if(deletar){
				System.out.println("extractFile Entrou no if");
				clienteFtp.delete(parametros.getNewName(file), parametros.getRemoteWorkDir());
			}
			else{
				System.out.println("extractFile Entrou no else");
				System.out.println("2)parametros.getNewName(file): "+parametros.getNewName(file));
				System.out.println("2)parametros.getRemoteWorkDir(): "+parametros.getRemoteWorkDir());
				System.out.println("2)arqName : "+arqName);
				clienteFtp.rename(parametros.getRemoteWorkDir(), parametros.getNewName(file), arqName);
			}
		}catch(IOException ioe){
			throw ioe;
		}finally{
			try{clienteFtp.close();}catch(Exception e){}
		}
		return readFile(new File(parametros.getLocalWorkDir(),parametros.getNewName(file)));
	}
}
