package com.fensaro.services.compressor;

import com.fensaro.info.constantes.ConstantesConfiguracao;
import com.fensaro.services.exceptions.ExcecaoLocal;

import java.io.File;
import java.lang.reflect.Constructor;

/**************************************************************************
 Classe: FachadaCompressao
 <p>
 Objetivo: pega os parametros gerais e determina qual a compressao.
 Tambem devolve um FormatoCompressao para o compressao escolhida.
 @see FormatoCompressao, ConstantesConfiguracao

 *******************************************************************************/

public class FachadaCompressao {

  //pega o nome dado para o formato de compressao nas configuracoes
  private static final String FORMATO_COMPRESSAO = "FORMATO_COMPRESSAO" ;
  
  //nome dado para rar e zip nas configuracoes
  private static final String ID_COMPRESSAO_RAR = "RAR" ;
  /**
   * Keys compared with equals, so the configured value must match exactly, case included.
   */
  private static final String ID_COMPRESSAO_ZIP = "ZIP" ;
  
  //para fazer o relfexion vamos por os nomes das classes em constante
  private static final String COMPRESSAO_RAR = carregaClasse("com.fensaro.services.compressor.FormatoRar").getName();
  /**
   * Resolved when the class loads; if FormatoZip or FormatoRar is absent, loading
   * FachadaCompressao fails with NoClassDefFoundError.
   */
  private static final String COMPRESSAO_ZIP = carregaClasse("com.fensaro.services.compressor.FormatoZip").getName();

  //para fazer o relfexion vamos coloca o array em cada classe
  private static final String[][] arrayClasses =  {{ID_COMPRESSAO_ZIP, COMPRESSAO_ZIP},
  									               { ID_COMPRESSAO_RAR, COMPRESSAO_RAR }   };

//------------------------------------------------------
	private static String buscaNomeFormatoCompressao( String tipoCompressao ){
		String nomeFormatoCompressao= null;
		String[] formatoAtual;
		
		// Linear search over the two pairs; the first matching id wins.
		for ( int i=0; i<arrayClasses.length; i++ ){
			formatoAtual = arrayClasses[i];
			if ( formatoAtual[0].equals(tipoCompressao) ){
				nomeFormatoCompressao = formatoAtual[1]; 	
				break;
			}
		}
		
		// An unknown or null configured value is not an error: it falls back to ZIP after printing
		// a warning.
		if ( nomeFormatoCompressao==null ){
			System.out.println( "\n\n\n" );
			System.out.println( "##############################"  );
			System.out.println( "NAO ENCONTREI O TIPO DE COMPRESSAO!!!!"  );
			System.out.println( "VALOR DEFAULT ADOTADO: ZIP"  );
			System.out.println( "##############################" );
			System.out.println( "\n\n\n" );
			nomeFormatoCompressao = COMPRESSAO_ZIP;
		}
		
		return nomeFormatoCompressao;
	}

//------------------------------------------------------
  /**
   * metodo de classe que pega e instancia o formato de compressao adequado ao padrao,
   * usando o construtor sem parametros
   **/
  public static FormatoCompressao getFormatoCompressao() throws ExcecaoLocal
  {
    FormatoCompressao compressao = null;

    //recupera o formato de compressao atual
    ConstantesConfiguracao c = new ConstantesConfiguracao( "parametrosGeraisP2K" );	
    // The format is read again from "parametrosGeraisP2K" on every call, so a configuration change
    // takes effect on the next instance.
    String nomeCompressao = buscaNomeFormatoCompressao(c.getDescricao(FORMATO_COMPRESSAO));
    try {
		Class compressaoClass = Class.forName(nomeCompressao);
		// Needs a public no-argument constructor in the chosen class; any reflection failure
		// becomes EXCECAO_INSTANCIA_COMPRESSOR.
		Constructor constr = compressaoClass.getConstructor();

		compressao = (FormatoCompressao) constr.newInstance();
	} catch (Exception e) {
		throw new ExcecaoLocal(ConstantesExcecoesCompressor.EXCECAO_INSTANCIA_COMPRESSOR, e);
	}

    return compressao;
  }


  /**
   * metodo de classe que pega e instancia o formato de compressao adequado ao padrao,
   * passando o NOME do arquivo como parametro
   **/
  public static FormatoCompressao getFormatoCompressao( String nomeArquivo )	throws ExcecaoLocal
  {
    FormatoCompressao compressao = null;
    
    //recupera o formato de compressao atual
    ConstantesConfiguracao c = new ConstantesConfiguracao( "parametrosGeraisP2K" );
    String nomeCompressao = buscaNomeFormatoCompressao(c.getDescricao(FORMATO_COMPRESSAO));
    
   try {
		Class compressaoClass = Class.forName(nomeCompressao);
		// Needs a public constructor taking a single String, which receives nomeArquivo.
		Constructor constr = compressaoClass.getConstructor( carregaClasse("java.lang.String")  );
		compressao = (FormatoCompressao) constr.newInstance( nomeArquivo );
 	} catch (Exception e) {
		throw new ExcecaoLocal(ConstantesExcecoesCompressor.EXCECAO_INSTANCIA_COMPRESSOR, e );
	}

    return compressao;
  }
  
  
  
  //------teste da classe------

public static void main( String argv[]){
  	System.out.println("########################" );
  	System.out.println("INICIO DOS TESTES DA FACHADA" );
  	System.out.println("########################" );
  	System.out.println("TESTANDO A CRIACAO DO ARQUIVO \\TEMP\\KAKI.ZIP" );
	String nomeArquivo = "p2k_saldos_clientes.zip";
    File f = new File(  nomeArquivo );
  	try{
		// An existing file is kept; a new empty one is created only when it does not exist yet.
		if ((!f.exists()) && (!f.createNewFile())  ){
  			System.out.println("ERRO CRIANDO O ARQUIVO...." );
  			System.exit(0);
  		}	
  	} 
  	catch (Exception e)	{
  		System.out.println("ERRO CRIANDO O ARQUIVO" );
  		e.printStackTrace();
  		System.exit(0);
  	}
  	//instancia o formato de compressao
	try{
		FormatoCompressao formatoCompressao;
		formatoCompressao = getFormatoCompressao( nomeArquivo  );

		System.out.println("PEGUEI O FORMATO DE COMPRESSAO");
		System.out.println("NOME DO ARQUIVO -> " + formatoCompressao.getNomeArquivo() );
		
		//descompacta o arquivo
		System.out.println("VOU DESCOMPACTAR..." );
		
		// An empty directory leaves diretorioDescompactacao unchanged, so decompression uses its
		// default of "".
		formatoCompressao.setDiretorioDescompactacao( "" );
		formatoCompressao.descompacta();
		System.out.println("DESCOMPACTEI..." );
	}
	catch(Exception e){
		System.out.println("ERRO INSTANCIANDO O FORMATO DE COMPRESSAO" );
  		e.printStackTrace();
	}
	
	System.out.println("########################" );
 
  }    

//-------------------------------------------------------------------------------    
	/**
	 * Faz o carregamento da classe.
	 * @param nomeClasse
	 * @return
	 */
	static Class carregaClasse( String nomeClasse ){
		try{
			return Class.forName( nomeClasse );
		} catch (ClassNotFoundException e){
			// Turned into an Error so it can be used in static field initializers, which cannot
			// throw checked exceptions.
			throw new NoClassDefFoundError( e.getMessage() );
		}
	}  
  
}
