package com.fensaro.util;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;

/**
* Esta classe eh util para auxiliar o processo de testes, 
* contem metodos para a impressao de valores esperados e de saida.
*/
public class Testador
{
	/**
    * Descritor de escrita para o PrintWriter dos valores esperados.
    */
	   private PrintWriter oEsperado;
	/**
    * Descritor de escrita para o FileOutputStream dos valores esperados.
    */
	   private FileOutputStream fEsperado;
	/**
    * Descritor de escrita para o PrintWriter dos valores de saida.
    */
	   private PrintWriter oSaida;
	/**
    * Descritor de escrita para o FileOutputStream dos valores de saida.
    */
	   private FileOutputStream fSaida;

	/**
    * Construtor Testador.
    * @param classe contem o nome do arquivo a ser utilizado na escrita.
    * @exception IOException caso haja algum erro.
    */
	public Testador( String classe )
	  throws IOException
	  {
	      // Both files are named after the given prefix, e.g. "Conta" gives Conta.esp and
	      // Conta.out. Existing files with those names are truncated.
	      fEsperado = new FileOutputStream( classe + ".esp" );
	      fSaida = new FileOutputStream( classe + ".out" );

	      // No autoflush is set, so println only buffers. PrintWriter reports write errors through
	      // checkError() instead of throwing, so the IOException declared on the print methods is
	      // never raised by these calls.
	      oEsperado = new PrintWriter( fEsperado );
	      oSaida = new PrintWriter( fSaida );
	  }

	/**
    * Fecha a impressao.
    */
	  public void finaliza()
	  throws IOException
	  {
	      // Writers are closed before their streams so buffered text is flushed into the files
	      // first. Closing a PrintWriter also closes its FileOutputStream, so the stream closes
	      // that follow act on already closed streams. Until this method runs, lines may stay
	      // buffered and the files can look empty or cut short.
	      oEsperado.close();
	      oSaida.close();
	      fEsperado.close();
	      fSaida.close();
	  }

	/**
    * Escreve a informacao char especificada nos arquivos.
    * @param titulo informacao que sera' colocado como cabecalho.
    * @param esperado  informacao esperada.
    * @param saida  informacao de saida.
    */
	   public void imprime( String titulo, char esperado, char saida )
	   throws IOException
	   {
		   // The same title goes into both files, so a line-by-line comparison of .esp and .out
		   // lines up matching checks. The char overload writes the character itself, not its
		   // numeric code.
		   oEsperado.println( titulo + esperado );

		   oSaida.println( titulo + saida );
	   }

	/**
    * Escreve a informacao inteira especificada nos arquivos.
    * @param titulo informacao que sera' colocado como cabecalho.
    * @param esperado  informacao esperada.
    * @param saida  informacao de saida.
    */
	   public void imprime( String titulo, int esperado, int saida )
	   throws IOException
	   {
		   oEsperado.println( titulo + esperado );

		   oSaida.println( titulo + saida );
	   }

	/**
    * Escreve a informacao CSIBigDecimal especificada nos arquivos.
    * @param titulo informacao que sera' colocado como cabecalho.
    * @param esperado  informacao esperada.
    * @param saida  informacao de saida.
    */
    public void imprime( String titulo, CSIBigDecimal esperado, CSIBigDecimal saida )
    throws IOException
    {
        // The explicit toString() throws NullPointerException on a null value. The Object
        // overload, by contrast, writes "null".
        oEsperado.println( titulo + esperado.toString() );

        oSaida.println( titulo + saida.toString() );
    }

	/**
    * Escreve a informacao Object especificada nos arquivos.
    * @param titulo informacao que sera' colocado como cabecalho.
    * @param esperado  informacao esperada.
    * @param saida  informacao de saida.
    */
	  public void imprime( String titulo, Object esperado, Object saida )
	  throws IOException
	  {
		  // String concatenation turns a null argument into the text "null", so null values are
		  // still written and compared.
		  oEsperado.println( titulo + esperado );
	   
		  oSaida.println( titulo + saida );
	  }

	/**
    * Escreve a informacao booleana especificada nos arquivos.
    * @param titulo informacao que sera' colocado como cabecalho.
    * @param esperado  informacao esperada.
    * @param saida  informacao de saida.
    */
	  public void imprime( String titulo, boolean esperado, boolean saida )
	  throws IOException
	  {
		  oEsperado.println( titulo + esperado );
	   
		  oSaida.println( titulo + saida );
	  }

	/**
    * Escreve a informacao char especificada no arquivo de saida esperada.
    * @param titulo informacao que sera' colocado como cabecalho.
    * @param esperado  informacao esperada.
    */
	   public void imprimeEsperado( String titulo, char esperado )
	   throws IOException
	   {
		   // Writes only to the expected file. Each imprimeEsperado call needs a matching
		   // imprimeSaida call, or the two files fall out of line.
		   oEsperado.println( titulo + esperado );
	   }

	/**
    * Escreve a informacao inteira especificada no arquivo de saida esperada.
    * @param titulo informacao que sera' colocado como cabecalho.
    * @param esperado  informacao esperada.
    */
	   public void imprimeEsperado( String titulo, int esperado )
	   throws IOException
	   {
		   oEsperado.println( titulo + esperado );
	   }

	/**
    * Escreve a informacao CSIBigDecimal especificada no arquivo de saida esperada.
    * @param titulo informacao que sera' colocado como cabecalho.
    * @param esperado  informacao esperada.
    */
    public void imprimeEsperado( String titulo, CSIBigDecimal esperado )
    throws IOException
    {
        // A null value throws NullPointerException here.
        oEsperado.println( titulo + esperado.toString() );
    }

	/**
    * Escreve a informacao Object especificada no arquivo de saida esperada.
    * @param titulo informacao que sera' colocado como cabecalho.
    * @param esperado  informacao esperada.
    */
	  public void imprimeEsperado( String titulo, Object esperado )
	  throws IOException
	  {
		  oEsperado.println( titulo + esperado );
	  }

	/**
    * Escreve a informacao booleana especificada no arquivo de saida esperada.
    * @param titulo informacao que sera' colocado como cabecalho.
    * @param esperado  informacao esperada.
    */
	  public void imprimeEsperado( String titulo, boolean esperado )
	  throws IOException
	  {
		  oEsperado.println( titulo + esperado );
	  }

	/**
    * Escreve a informacao char especificada no arquivo de saida atual.
    * @param titulo informacao que sera' colocado como cabecalho.
    * @param saida  informacao de saida.
    */
	   public void imprimeSaida( String titulo, char saida )
	   throws IOException
	   {
		   // Writes only to the output file. This must be paired with imprimeEsperado in the same
		   // order to keep lines aligned.
		   oSaida.println( titulo + saida );
	   }

	/**
    * Escreve a informacao inteira especificada no arquivo de saida atual.
    * @param titulo informacao que sera' colocado como cabecalho.
    * @param saida  informacao de saida.
    */
	   public void imprimeSaida( String titulo, int saida )
	   throws IOException
	   {
		   oSaida.println( titulo + saida );
	   }

	/**
    * Escreve a informacao CSIBigDecimal especificada no arquivo de saida atual.
    * @param titulo informacao que sera' colocado como cabecalho.
    * @param saida  informacao de saida.
    */
    public void imprimeSaida( String titulo, CSIBigDecimal saida )
    throws IOException
    {
        // A null value throws NullPointerException here. Cast it to Object to write "null"
        // instead.
        oSaida.println( titulo + saida.toString() );
	   }

	/**
    * Escreve a informacao Object especificada no arquivo de saida atual.
    * @param titulo informacao que sera' colocado como cabecalho.
    * @param saida  informacao de saida.
    */
	  public void imprimeSaida( String titulo, Object saida )
	  throws IOException
	  {
		  oSaida.println( titulo + saida );
	  }

	/**
    * Escreve a informacao booleana especificada no arquivo de saida atual.
    * @param titulo informacao que sera' colocado como cabecalho.
    * @param saida  informacao de saida.
    */
	  public void imprimeSaida( String titulo, boolean saida )
	  throws IOException
	  {
		  oSaida.println( titulo + saida );
	  }
}
