/*
 * Maintains one text dictionary file per class, placed under a configured root directory by the
 * class name's package path. The first atualizaDicionarioDados call on an instance rewrites the
 * file with a fixed header. Each call then appends one comma-separated entry for a name unless
 * consultaDicionarioDados already finds it, and finalizaDicionario appends a closing EOF line.
 * File errors are only logged through CSIDebug, so callers never see them.
 */
package com.fensaro.components.sdi.mapeamento;

import com.fensaro.info.constantes.ConfiguracoesEntradaSDI;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.util.CSIDebug;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.StringTokenizer;

public class DicionarioDadosSDI 
{

	/**
	 * Full path of the dictionary file, fixed in the constructor.
	 */
	private String dicDados;
	

	public static final String TIPO_ENTRADA_DICIONARIO = "CampoCadastro";
	public static final int    CATEGORIA_ENTRADA_DICIONARIO = 3;
	public static final String VISIBILIDADE_ENTRADA_DICIONARIO = "true";
	
	public static final String SEPARADOR_CAMPOS = ",";
	public static final String  FIM_DE_LINHA = System.getProperty("line.separator"); 
	
	/**
	 * Loaded lazily by getDirRaiz; changing it with setDirRaiz after construction does not move
	 * dicDados, which is already computed.
	 */
	private String dirRaiz;
	
	private static final String  EXTENSAO_DICIONARIO = ".dic";
	private static final String  DIRETORIO_RAIZ_P2K_DICIONARIOS = "DIRETORIO_RAIZ_P2K_DICIONARIOS";
	
	
	public DicionarioDadosSDI( String   nomeClasse) {
		this.dicDados = geraNomeArquivo(nomeClasse);
	}
	 
	
	
	/**
	 * Example: tipoEntrada java.lang.Integer, nomeEntrada idade and cadastroEntrada 5 for a new
	 * name append CampoCadastro,int,0,idade,idade,3,5,true; a name already present appends
	 * nothing.
	 */
	public void atualizaDicionarioDados(String tipoEntrada, String nomeEntrada, int cadastroEntrada)
	{
		// Because inicializado starts false, the first call truncates any existing dictionary file
		// before checking for entries.
		if(!isInicializado())
			inicializaDicionario();
		
		 if(!consultaDicionarioDados(nomeEntrada))
		  {
			  // A type not covered by obtemInfoTipoEntrada leaves both values null, which the
			  // concatenation writes as the text null.
			  String[]infoTipoEntrada = obtemInfoTipoEntrada(tipoEntrada);
			  String tipoEntradaDic = infoTipoEntrada[0];
			  String valorDefaultTipoEntradaDic = infoTipoEntrada[1];
			  String descricaoEntrada = nomeEntrada;
			  try 
			  {
					FileWriter fw = new FileWriter(this.dicDados, true);
					fw.write(TIPO_ENTRADA_DICIONARIO + SEPARADOR_CAMPOS+ tipoEntradaDic +  SEPARADOR_CAMPOS + valorDefaultTipoEntradaDic + SEPARADOR_CAMPOS + nomeEntrada + SEPARADOR_CAMPOS + descricaoEntrada +  SEPARADOR_CAMPOS + CATEGORIA_ENTRADA_DICIONARIO + SEPARADOR_CAMPOS + cadastroEntrada + SEPARADOR_CAMPOS + VISIBILIDADE_ENTRADA_DICIONARIO + FIM_DE_LINHA); 
					CSIDebug.println("=====> DicionarioDadosSDI.atualizaDicionarioDados() =====> "+ "escrevi entrada de dicionario: "+ nomeEntrada);
					fw.close();
					
				} catch (FileNotFoundException e) {
					CSIDebug.println(e);
				} catch (IOException e) {
					CSIDebug.println(e);
				}	    
		   }	
	}

	
	
	/**
	 * Rereads the whole file on each call. Blank lines and lines starting with // are skipped, and
	 * header lines drop out because they don't split into eight tokens. A missing file is logged
	 * and reported as false.
	 */
	public boolean consultaDicionarioDados(String entradaDicionario)
	{
		FileReader fr;
		boolean existe = false;
		String s;
		String tokenAtributo = null;
		//cada entrada tem 8 campos; o quarto e o nome da entrada
		try {
			fr = new FileReader(this.dicDados);
			BufferedReader br = new BufferedReader(fr);
			while ( (s = br.readLine()) != null ) {
				if(!((s.trim().equals("")) || (s.trim().startsWith("//")) ) )
				{				
					// StringTokenizer skips empty tokens, so an entry with an empty field counts
					// only seven tokens and is ignored. The single-space defaults keep their
					// token.
					StringTokenizer strToken = new StringTokenizer(s,  SEPARADOR_CAMPOS, false);
					if ( strToken.countTokens() == 8 ){
						  for(int i = 0; i < 3; i++ ) strToken.nextToken();
						  tokenAtributo = strToken.nextToken().trim();
						  if (tokenAtributo.equals(entradaDicionario)) {
							existe = true;
							break;
						  } 
					}
				}
			}
			fr.close();
		}
		catch (FileNotFoundException e) {
			CSIDebug.println(e);
		}
		catch (IOException e) {
			CSIDebug.println(e);
		}
		
		return existe;
	}


	
	/**
	 * Appends a newline and EOF with no check that the dictionary was initialized, and creates the
	 * file if it does not exist.
	 */
	public void finalizaDicionario()
	{
		try {
				FileWriter fw = new FileWriter(this.dicDados, true);
				fw.write(FIM_DE_LINHA + "EOF");
				fw.close();
		} catch (FileNotFoundException e) {
				CSIDebug.println(e);
		} catch (IOException e) {
				CSIDebug.println(e);
		}
	}
	
	
	
	/**
	 * Tokens starting with an upper-case letter name the file and get .dic; the others become
	 * directories, which are created. With root /dic/ and com.loja.Pessoa the path is
	 * /dic/com/loja/Pessoa.dic. The root is joined without a separator, so it must end with one.
	 */
	private String geraNomeArquivo(String nomeClasse)
	{
		String nomeCaminho = getDirRaiz();
		String nomeArquivo = getDirRaiz();
		StringTokenizer strTokenizer = new StringTokenizer(nomeClasse, ".", false);
		while(strTokenizer.hasMoreTokens())
		{
			String token = strTokenizer.nextToken();
			if(Character.isUpperCase(token.charAt(0)))
				nomeArquivo = nomeArquivo + token + EXTENSAO_DICIONARIO;
			else
			{
				nomeCaminho = nomeCaminho + token + File.separator;
				nomeArquivo = nomeArquivo + token + File.separator;
			}
		}
		
		File caminho = new File (nomeCaminho);
		caminho.mkdirs();
		
		return nomeArquivo;
	}
	
	
	
	/**
	 * Reads the configured root once and caches it; when the key is missing, the root becomes
	 * File.separator.
	 */
	public String getDirRaiz() {
		if (this.dirRaiz == null) {
			try {
				this.dirRaiz = ConfiguracoesEntradaSDI.getDescricao(DIRETORIO_RAIZ_P2K_DICIONARIOS);
			} catch (ExcecaoObjetoInexistente eoi) {
				this.dirRaiz = File.separator;
			}
		}
		return this.dirRaiz;
	}
	
	
	
	/**
	 * Opens the file without append, so the header replaces any earlier content. inicializado is
	 * set even when writing fails, so the header is not retried.
	 */
	private void inicializaDicionario()
	{
		try {
			FileWriter fw = new FileWriter(this.dicDados, false);
			fw.write("CUIDADO: ESTE ARQUIVO NAO DEVE SER EDITADO MANUALMENTE." + FIM_DE_LINHA + FIM_DE_LINHA + FIM_DE_LINHA + "[Dicionario]" + FIM_DE_LINHA + "nome =Novo Dicion\u00e1rio" + FIM_DE_LINHA + "descricao =" + FIM_DE_LINHA + "codigo =0" +  FIM_DE_LINHA + FIM_DE_LINHA); 
			fw.close();
		} catch (FileNotFoundException e) {
			CSIDebug.println(e);
		} catch (IOException e) {
			CSIDebug.println(e);
		}
		setInicializado(true);
	}
	
	private boolean inicializado;
	
	
	
	public boolean isInicializado() {
		return inicializado;
	}


	/**
	 * Maps a Java or Dado type name to the dictionary type and default written in an entry. Text
	 * types give String with a one-space default, integer types give int and 0, and decimal types
	 * give Double and 0.0. Boolean types give false, and dates and hours give Data with a space.
	 */
	private String[] obtemInfoTipoEntrada(String tipoEntrada)
	  {
		String[] infoTipoEntrada = new String[2];
		if(     tipoEntrada.equals(ConstantesMapeamento.TIPO_STRING) 
			 || tipoEntrada.equals(ConstantesMapeamento.TIPO_DADO_STRING)
		     || tipoEntrada.equals(ConstantesMapeamento.TIPO_CHAR)
		     || tipoEntrada.equals(ConstantesMapeamento.TIPO_CHARACTER_CLASS)
		     || tipoEntrada.equals(ConstantesMapeamento.TIPO_DADO_CHAR)
		     )
		 {
			  infoTipoEntrada[0] = "String";
			  infoTipoEntrada[1] = " ";
		 }
		
		else if (   tipoEntrada.equals(ConstantesMapeamento.TIPO_INT) 
				 || tipoEntrada.equals(ConstantesMapeamento.TIPO_BYTE) 
				 || tipoEntrada.equals(ConstantesMapeamento.TIPO_SHORT)
				 || tipoEntrada.equals(ConstantesMapeamento.TIPO_LONG)
				 || tipoEntrada.equals(ConstantesMapeamento.TIPO_BYTE_CLASS) 
				 || tipoEntrada.equals(ConstantesMapeamento.TIPO_SHORT_CLASS)
				 || tipoEntrada.equals(ConstantesMapeamento.TIPO_INT_CLASS)
				 || tipoEntrada.equals(ConstantesMapeamento.TIPO_LONG_CLASS)
				 || tipoEntrada.equals(ConstantesMapeamento.TIPO_DADO_INT)
				 || tipoEntrada.equals(ConstantesMapeamento.TIPO_DADO_LONG)
		        )
		 {
			 infoTipoEntrada[0] = "int";
			 infoTipoEntrada[1] = "0";
		 }
		else if (   tipoEntrada.equals(ConstantesMapeamento.TIPO_DOUBLE) 
				 || tipoEntrada.equals(ConstantesMapeamento.TIPO_FLOAT) 
				 || tipoEntrada.equals(ConstantesMapeamento.TIPO_FLOAT_CLASS) 
				 || tipoEntrada.equals(ConstantesMapeamento.TIPO_DOUBLE_CLASS)
				 || tipoEntrada.equals(ConstantesMapeamento.TIPO_DADO_DOUBLE)
				 || tipoEntrada.equals(ConstantesMapeamento.TIPO_CSIBIGDECIMAL)
				 || tipoEntrada.equals(ConstantesMapeamento.TIPO_DADO_CSIBIGDECIMAL)
		        )                
		{
			infoTipoEntrada[0] = "Double";
			infoTipoEntrada[1] = "0.0";
		}
		else if (   tipoEntrada.equals(ConstantesMapeamento.TIPO_BOOLEAN) 
				 || tipoEntrada.equals(ConstantesMapeamento.TIPO_BOOLEAN_CLASS)
				 || tipoEntrada.equals(ConstantesMapeamento.TIPO_DADO_BOOLEAN)
				)
		{
			infoTipoEntrada[0] = "boolean";
			infoTipoEntrada[1] = "false";
		}
		else if (  tipoEntrada.equals(ConstantesMapeamento.TIPO_DATA) 
				 || tipoEntrada.equals(ConstantesMapeamento.TIPO_HORA)
				 || tipoEntrada.equals(ConstantesMapeamento.TIPO_DADO_DATA)
				 || tipoEntrada.equals(ConstantesMapeamento.TIPO_DADO_HORA))
		 {
			 infoTipoEntrada[0] = "Data";
			 infoTipoEntrada[1] = " ";
		 }

		 
		return infoTipoEntrada;
	  }


	
	public void setDirRaiz(String newDirRaiz) {
		dirRaiz = newDirRaiz;
	}
	

	/**
	 * Setting this to true before the first update skips the header rewrite, so entries are
	 * appended to the existing file.
	 */
	public void setInicializado(boolean newInicializado) {
		inicializado = newInicializado;
	}

}
