package com.fensaro.services.compressor;

import com.fensaro.info.tiposGerais.VetorString;
import com.fensaro.services.compressor.excecoes.ExcecaoCompressao;

import java.io.File;

/**************************************************************************
Classe: FormatoCompressao
<p>
Objetivo: classe abstrata que define o comportamento de todos os
utilizadores do Package Zip, porem permite o acesso para diferentes tipos
de compressao.

*******************************************************************************/
public abstract class FormatoCompressao
{
  /**
   * Static, so setLimite on any instance changes the limit seen by every format.
   */
  private static int limite=0;  //inicializa o limite como zero

  //nomes do diretorio padrao e do arquivo compactado
  protected String nomeInicialArquivo;
  protected String nomeFinalArquivo;
  /**
   * Either empty or ending in the file separator, so a file name can be appended directly.
   */
  protected String diretorioDescompactacao = "";

  protected final String EXTENSAO_ZIP = ".zip";  

  /**
   * Verifica se o arquivo existe.
   */
  protected boolean arquivoExiste(String arq)
  {
  	System.out.println("** FormatoCompressao:: arquivoExiste():: verificando arquivo ["+arq+"]");
  	
  	File f = new File(arq);
    return f.exists();
  }

  /**
   * completa o nome do arquivo com a extensoa correta
   * @param path
   * @return
   */
  public String colocaExtensao ( String path  ){
  	String res = path;
  	// The comparison ignores case: "A.ZIP" stays as it is, while "a.txt" becomes "a.txt.zip".
  	if (!(res.toLowerCase().endsWith(EXTENSAO_ZIP))){ res += EXTENSAO_ZIP;}
  	return res;
  }

  /**
   * metodo abstrato para compactacao de arquivo com a verificacao de erros
   **/
  public abstract void compacta() throws ExcecaoCompressao;

  /**
   * metodo abstrato para compactacao de arquivo com a verificacao de erros
   **/
  public abstract void compacta(String[] filelist, String[] privilege, String owner) throws ExcecaoCompressao;



  /**
   * Compacta uma lista de arquivos.
   * @param files array de nome dos arquivos
   * @param zipFile nome do arquivo ZIP a ser escrito
   */
  public abstract void compacta(String[] files, String zipFile) throws ExcecaoCompressao;

  /**
   * metodo abstrato para descompactacao de arquivo com a verificacao de erros
   **/
  public abstract VetorString descompacta() throws ExcecaoCompressao;

  /**
   * verificacao da integridade do arquivo compactado
   * @return res boolean retorna o resultado do teste de integridade
   **/
  public abstract boolean testaArquivoCompactado(String nomeArquivo);


  /**
   * le do arquivo compactado
   * @return VetorString retorna um vetor de arquivos da entrada do arquivo
   **/
  public abstract VetorString getFileList(String nomeArquivoRar) throws ExcecaoCompressao ;


  /**
   * accessor do nome do arquivo inicial
   * @return String		retorna o nome do arquivo inicial
   **/
  public String getNomeArquivo(){
    return nomeInicialArquivo;
  }

  /**
   * accessor do nome do arquivo final (a ser enviado)
   * @return String		retorna o nome do arquivo compactado final
   **/
  public String getNomeFinalArquivo(){
    return nomeFinalArquivo;
  }

  /**
   * accessor do limite de compressao
   * @return int		retorna o limite de compressao
   **/
  public static int limite(){
    return limite;
  }


  /**
   * remove o arquivo final (RAR ou ZIP)
   **/
  public void removeArquivoFinal() throws SecurityException{
    File novoArquivo = new File( nomeFinalArquivo );
    // The result of delete is ignored; a missing or undeletable file fails silently.
    novoArquivo.delete();
  }


  /**
   * remove o arquivo inicial (TXT, DBF)
   **/
  public void removeArquivoInicial()  throws SecurityException {
    File arquivoBase = new File( nomeInicialArquivo );
    arquivoBase.delete();
  }


  /**
   * mutator para o diretorio padrao
   * @param diretorio - parametro para colocar o diretorio
   **/
  public void setDiretorioDescompactacao( String diretorio ) throws ExcecaoCompressao {

    if (diretorio==null)
      throw new ExcecaoCompressao( ConstantesExcecoesCompressor.EXCECAO_NOME_DIRETORIO_INVALIDO  ); //null nao vale!

    // Blank input is accepted but ignored, so the previous directory is kept; "tmp" becomes "tmp/"
    // on Unix.
    if ( !diretorio.trim().equals("") ){
      diretorioDescompactacao =  diretorio;
      String separador = System.getProperties().getProperty("file.separator");
      if( !diretorioDescompactacao.endsWith(separador))
      	diretorioDescompactacao += separador;
    }
  }


  /**
  * mutator do limite de compressao
  * @param novoLimite obtem o novo limite
  **/
  public void setLimite ( int novoLimite )  throws ExcecaoCompressao {
    // Zero is allowed; only negative values are rejected, with the value included in the
    // exception.
    if ( novoLimite < 0 ) {
      throw new ExcecaoCompressao( ConstantesExcecoesCompressor.EXCECAO_LIMITE_INVALIDO, novoLimite+"", "" );
    }
    limite = novoLimite;
  }


  /**
   * mutator do nome do arquivo
   * @param novoArquivo   coloca o novo arquivo
   **/
  public void setNomeArquivo( String novoArquivo ) throws  ExcecaoCompressao{
	//testa pra ver se o arquivo existe 	
    if ( novoArquivo != null && !novoArquivo.trim().equals("") ) {
      // The file must already exist; a blank or null name and a missing file raise different
      // codes.
      if ( arquivoExiste( novoArquivo  ) )
        nomeInicialArquivo = novoArquivo;
      else
        throw new ExcecaoCompressao(ConstantesExcecoesCompressor.EXCECAO_ARQUIVO_INEXISTENTE, novoArquivo, "" );
    }
    else
    	throw new ExcecaoCompressao( ConstantesExcecoesCompressor.EXCECAO_NOME_ARQUIVO_INVALIDO );
  }

}
