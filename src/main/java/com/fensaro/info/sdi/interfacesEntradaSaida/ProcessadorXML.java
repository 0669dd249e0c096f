/*
 * Locates a local file from a configured path and file name, reads its whole content as one
 * string, and turns DetalheSDI records into XML fragments. conecta must succeed before readLine:
 * it stores the File and raises the open flag, and readLine checks both; desconecta clears them
 * again. converteDetalhe walks the records and lets geraStringDetalhe emit one fragment per field.
 * eof, getLineCount and writeLine return fixed values or do nothing. Version and encoding are held
 * here with their getters and setters.
 */
package com.fensaro.info.sdi.interfacesEntradaSaida;

import com.fensaro.info.sdi.layouts.CampoArquivo;
import com.fensaro.info.sdi.layouts.CampoClasse;
import com.fensaro.info.sdi.layouts.CampoConstante;
import com.fensaro.info.sdi.layouts.CampoTipo;
import com.fensaro.info.sdi.layouts.DetalheSDI;
import com.fensaro.util.StringXMLEncoder;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

public class ProcessadorXML extends ProcessadorGenerico implements InterfaceEntradaSaida {
	private String encoding = null;

	public ProcessadorXML(){
		super();
	}
	
	/**
	 * @descrition	estabelece a conexão com a fonte de dados (establishing the connection to the data source);
	 * @exception 	ExcecaoErroConexao
	 *
	 */
	public void conecta() throws ExcecaoErroConexao {
		// Starts empty so that a missing path lets the file name stand alone, without a leading
		// separator.
		String nomeArquivo = "";
		// A path that is only whitespace counts as absent.
		if (getPath() != null && !getPath().trim().equals("")){
			nomeArquivo = getPath();
		}
		if(getFileName() != null && !getFileName().trim().equals("")){
			// With path "dados" and file name "a.xml" the result is "dados", the platform
			// separator, then "a.xml"; with no path it is just "a.xml".
			if (nomeArquivo.equals("")){
				nomeArquivo = getFileName();
			}else{
				nomeArquivo = new StringBuffer(nomeArquivo).append(File.separator).append(getFileName()).toString();
			}
		}
		File arq = new File(nomeArquivo);
		// On failure neither the stored file nor the open flag is touched, so an earlier
		// connection's state is kept.
		if (!arq.exists()){
			throw new ExcecaoErroConexao("SDIPIE06");
		}else{
			setArquivo(arq);
			setConexaoAberta(true);
		}
	}

	/**
	 * @exception 	ExcecaoErroDesconexao
	 *
	 */
	public void desconecta() throws ExcecaoErroDesconexao {
		setConexaoAberta(false);
		setArquivo(null);
	}
	
	/**
	 * @return 		boolean, always "false".
	 *
	 */
	public boolean eof(){
		return false;
	}
	
	/**
	 * 
	 * @return 		int, always 0.
	 *
	 */
	public int getLineCount(){
		return 0;
	}	

	/**
	 * @descrition 	Reads the whole file, joining its lines without line separators.
	 * @throws 		ExcecaoErroLeitura
	 * @return 		String.The information read in the data source
	 *
	 */
	public String readLine() throws ExcecaoErroLeitura{
		StringBuffer conteudo = new StringBuffer();
		// Both the flag and the file are required; desconecta clears both, so reading after it
		// takes the no-connection branch.
		if ((isConexaoAberta())&&(getArquivo()!=null)){
			BufferedReader reader = null;
			try{
				// FileReader decodes with the platform default charset; the encoding field is not
				// used here.
				reader = new BufferedReader(new FileReader(getArquivo()));
				String linha = reader.readLine();
				while(linha != null){
					conteudo.append(linha);
					linha = reader.readLine();
				}
			}catch (FileNotFoundException e) {
				throw new ExcecaoErroLeitura("");
			} catch (IOException e) {
				throw new ExcecaoErroLeitura("");
			} finally {
				// The reader is still null when the FileReader constructor itself failed.
				if (reader != null){
					try {
						reader.close();
					} catch (IOException e) {
						// closing failure does not affect the content already read
					}
				}
			}
			return conteudo.toString();
		}else{
			throw new ExcecaoErroLeitura(ERRO_SEM_CONEXAO);
		}
	}

	 /**
	 * @param 		conteudoArquivo
	 * @description Does nothing.
	 * @throws 		ExcecaoErroEscrita
	 *
	 */
	public void writeLine(String conteudoArquivo) throws ExcecaoErroEscrita{
		
	}
	/**
	 * Default used by the no-argument constructor; the two-argument constructor overwrites it,
	 * null included.
	 */
	private String version = "1.0";
	private File arquivo = null;


	/**
	 * Sets only version and encoding; path, file name and connection state keep their defaults
	 * until set.
	 */
	public ProcessadorXML(String versao, String encoding){
		setVersion(versao);
		setEncoding(encoding);
	}

	public String getEncoding() {
		return encoding;
	}

	public String getVersion() {
		return version;
	}

	public void setEncoding(String newEncoding) {
		encoding = newEncoding;
	}

	public void setVersion(String newVersion) {
		version = newVersion;
	}

	private boolean conexaoAberta = false;
	/**
	 * Code thrown by readLine when conecta has not succeeded.
	 */
	private String ERRO_SEM_CONEXAO = "SDIPE12";
	private String fileName = null;
	private String path = null;

	/**
	 * Cria String do Detalhe.
	 * @param det
	 */
	public String[] converteDetalhe( DetalheSDI[] det, int tipoLinha) {
		// All records go into one buffer, so the returned array always has exactly one element,
		// which is empty when det is null or has no records.
		StringBuffer strRetorno = new StringBuffer("");
		
		if (det != null){
			for(int i = 0; i < det.length; i++){
				DetalheSDI detSDI = det[i];
				String detConvertido = geraStringDetalhe( detSDI);
				strRetorno.append( detConvertido);
			}			
		}
		
		return new String[] {strRetorno.toString()};
	}

	/**
	 * Appends one fragment per field in list order; a field of any other class adds an empty
	 * string.
	 */
	private String geraStringDetalhe(DetalheSDI det) {
		StringBuffer retorno = new StringBuffer().append( "");
		CampoArquivo[] campos = det.getListaCampo();
		for(int i = 0; i < campos.length; i++){
			CampoArquivo campo = (CampoArquivo) campos[i];
			String valor = "";
			String tag = campo.getNomeExterno();

			if (campo instanceof CampoClasse){
				CampoClasse campoClasse = (CampoClasse)campo;
				// With the delimiter flag set, the raw value goes out with no tag and no escaping.
				if(campoClasse.getUsarDelimitador()){
					valor = campoClasse.getValorString(); 
				}else{
					String val = campoClasse.getValorString();
					if (val != null){
						val = StringXMLEncoder.encode(val);
					}
					// StringBuffer.append of a null String adds the text "null", so a null value
					// gives "<tag>null</tag>".
					valor = new StringBuffer("<").append(tag).append(">").append(val).append("</").append(tag).append(">").toString();
				}
			}else if (campo instanceof CampoConstante){
				CampoConstante campoCte = (CampoConstante) campo;
				if(campoCte.getUsarDelimitador()){
					valor = campoCte.getValor();
				}else{
					// Constant values are wrapped in the tag but not XML-escaped, unlike class
					// fields.
					valor = new StringBuffer("<").append(tag).append(">").append(campoCte.getValor()).append("</").append(tag).append(">").toString();
				}
				
			}else if (campo instanceof CampoTipo){
				CampoTipo campoTipo = (CampoTipo) campo;
				// Type fields are always wrapped with no delimiter check and no escaping; external
				// name "qtd" with value 5 gives "<qtd>5</qtd>".
				valor = new StringBuffer("<").append(tag).append(">").append(campoTipo.getValor()).append("</").append(tag).append(">").toString();
			}
			
			retorno.append( valor);
		}
		return retorno.toString();
	}


	/**
	 * @return Returns the arquivo.
	 */
	public File getArquivo() {
		return arquivo;
	}
	
	/**
	 * @return Returns the fileName.
	 */
	public String getFileName() {
		return fileName;
	}

	
	public String getPath(){
		return path;
	}
	
	/**
	 * @return Returns the conexaoAberta.
	 */
	private boolean isConexaoAberta() {
		return conexaoAberta;
	}
	/**
	 * @param newArquivo The arquivo to set.
	 */
	private void setArquivo(File newArquivo) {
		arquivo = newArquivo;
	}
	/**
	 * @param newConexaoAberta The conexaoAberta to set.
	 */
	private void setConexaoAberta(boolean newConexaoAberta) {
		conexaoAberta = newConexaoAberta;
	}
	
	/**
	 * @param newFileName The fileName to set.
	 */
	public void setFileName(String newFileName) {
		fileName = newFileName;
	}
	/**
	 * @param newPath The path to set.
	 */
	public void setPath(String newPath) {
		path = newPath;
	}
}
