/*
 * Renames fiscal reduction files into RFD naming using the cash register number read from a fiscal
 * printer. main builds a virtual CMOS config and takes the printer class name and its parameters
 * from the command line (exactly six) or from the IMPRESSORA_PRINCIPAL property. It instantiates
 * the printer by reflection with a (CMOS, String...) constructor and enables it to read the
 * register number. corrigeArquivo then moves each matching file from CAMINHO to CAMINHO_MFD,
 * decoding date characters with buscaCodExt. The printer and then the CMOS are disabled and their
 * resources released.
 */
package com.fensaro.qg.padrao;

import com.fensaro.devices.CMOS;
import com.fensaro.devices.ImpressoraFiscal;
import com.fensaro.devices.InstanciadorPerifericos;
import com.fensaro.devices.config.ConfPeriferico;
import com.fensaro.info.constantes.ConstantesPerifericos;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.util.Console;
import com.fensaro.util.StringUtil;

import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.Properties;
import java.util.StringTokenizer;

/**
 * Classe para ajustar nomemclatura de arquivos de redução Z no padrão RFD
 */
public class QGAjustaRFD 
{	
	public static void main( String args[] )
	{
		ConfPeriferico conf = new ConfPeriferico( "CMOS" );
		conf.setNomeClasse( "com.fensaro.devices.virtual.CMOSVirtual" );
		// The virtual CMOS gets "cmos.dat" as its only constructor parameter; this CMOS is later
		// passed as the printer's first constructor argument.
		conf.setParametros( new String[] { "cmos.dat" } );

		
		System.out.println( "Teste de impressora fiscal. Total de parametros: " + args.length );
		System.out.println();
		String pdv = "";

		try
		{
			if ( args.length == 0 )
			{
				//Properties para pegar a impressora principal e seus parametros
				Properties p = new Properties();
				// The property value is split on commas into the same shape as the command-line
				// arguments, but its element count is not checked against six.
				File arquivo = new File( ConstantesPerifericos.getNomeArquivo()+".properties" );	                	                	                
				p.load( new FileInputStream( arquivo.getAbsolutePath() ) );
				String imp_principal = p.getProperty("IMPRESSORA_PRINCIPAL");
				args = imp_principal.split(",");
			}
			else if ( args.length != 6 )
			{
				System.out.println( "Qtd de parametros invalida. Ex.: " );
				System.out.println( "java com.fensaro.qg.padrao.QGGravaArquivoControleUtilizacao com.fensaro.devices.urano.ImpressoraFiscalUranoLogger2 COM1 115200 8 E 1" );
				System.exit(0);
			}

			// The CMOS is created and enabled before the printer because the printer constructor
			// receives it.
			CMOS cmos = InstanciadorPerifericos.getCMOS( conf);

			cmos.habilita();

			Class classeParams[];
			Object params[];
			String impName;
			// Reached only if args is still empty here, i.e. the property value yielded no tokens;
			// the printer and its parameters are then typed on the console.
			if ( args.length == 0 )
			{
				String aux = Console.leString( "Entre com o nome da impressora fiscal (fully-qualified) e outros parametros: " );
				StringTokenizer st = new StringTokenizer( aux );
				classeParams = new Class[st.countTokens()];
				params = new Object[classeParams.length];
				classeParams[0] = ( classeCMOS != null ? classeCMOS : (classeCMOS = carregaClasse( "com.fensaro.devices.CMOS" )) );
				params[0] = cmos;
				impName = st.nextToken();

				int i = 1;
				while ( st.hasMoreTokens() )
				{
					classeParams[i] = ( classeString != null ? classeString : (classeString = carregaClasse( "java.lang.String" )) );
					params[i++] = st.nextToken();
				}
			}
			else
			{
				// Given six arguments, the parameter types become (CMOS, String, String, String,
				// String, String), and args[0] is used only as the class name.
				classeParams = new Class[args.length];
				params = new Object[args.length];
				impName = args[0];

				classeParams[0] = ( classeCMOS != null ? classeCMOS : (classeCMOS = carregaClasse( "com.fensaro.devices.CMOS" )) );
				params[0] = cmos;

				for ( int i = 1; i < args.length; i++ )
				{
					classeParams[i] = ( classeString != null ? classeString : (classeString = carregaClasse( "java.lang.String" )) );
					params[i] = args[i];
				}
			}

			Class classe = Class.forName( impName );

			// getConstructor matches exact public parameter types, so the printer class must
			// declare a public constructor taking a CMOS followed by one String per extra
			// argument.
			Constructor construtor = classe.getConstructor( classeParams );

			ImpressoraFiscal imp = (ImpressoraFiscal) construtor.newInstance( params );
			System.out.println( "Impressora criada." );

			
			
			imp.habilita();
			
			//pega número do PDV
			pdv = String.valueOf( imp.getLeituraNumeroCaixa() );
			System.out.println( pdv );
			
			
			
			//Ajusta nomeclatura dos arquivos de RFD
			QGAjustaRFD ajtRFD = new QGAjustaRFD();
			// Runs after the register number has been read, because the number becomes part of
			// every new file name.
			ajtRFD.corrigeArquivo( pdv );
			
						
			
			imp.desabilita();
			imp.liberaRecursos();

			cmos.desabilita();
			cmos.liberaRecursos();
			
			// Reached only on success; on an exception, main just prints the error and returns.
			System.exit( 0 );
		}
		catch ( Exception e )
		{
			System.out.println( "Erro: " + e );
			// newInstance wraps exceptions thrown inside the printer constructor, so the
			// underlying cause is printed separately.
			if ( e instanceof InvocationTargetException )
			{
				Throwable targetException = ((InvocationTargetException) e).getTargetException();
				System.out.println( "ee = " + targetException );
				targetException.printStackTrace();
			}
			e.printStackTrace();
		}
	}
	
	
	
	/**
	 * Metodo para ajustar o Nome do RFD, movendo os arquivos ZP do diretorio CAMINHO
	 * para o diretorio CAMINHO_MFD, renomeando-os no padrão RFD.
	 * @param 	pdv	número do PDV, completado com zeros até 3 digitos no nome do arquivo.
	 * 
	 */
	public void corrigeArquivo( String pdv )
	{   

		String nomeTmp ="";    	
		String caminho = ParametrosGeraisPDV.getDescricao( "CAMINHO" );
		String novoCaminho = ParametrosGeraisPDV.getDescricao( "CAMINHO_MFD" );

		Properties p = new Properties();             	

		try
		{   
			File arquivo = new File(caminho+"ConstantesLoja.properties");	                	                			
			p.load(new FileInputStream(arquivo.getAbsolutePath()));			
			String loja = p.getProperty("codigoLoja");			
			// Prefix is "TDM" followed by the store code read from ConstantesLoja.properties in
			// CAMINHO.
			String prefixo = "TDM"+loja;

			String DT = "";
			String ANO = "";
			
			String diaTmp    = "";
			String mesTmp    = "";
			   
			
			File diretorio = new File( caminho );        
			File[] listaArquivos = diretorio.listFiles();

			int sucesso = 0;
			int deletados = 0;
			
			int total = listaArquivos.length;
			for ( int i = 0; i < total; i++ )
			{	
				File arquivo2 = listaArquivos[i];

				if (arquivo2.getName().startsWith("ZP") && arquivo2.getName().endsWith("A") ) 
				{
					// Name positions 9, 10 and 11 hold day, month and year codes; a matching name
					// shorter than 12 characters throws here, and the catch below stops processing
					// the remaining files.
					diaTmp = buscaCodExt( arquivo2.getName().charAt( 9 ) );
					mesTmp = buscaCodExt( arquivo2.getName().charAt( 10 ) );
				    ANO    = "20"+buscaCodExt( arquivo2.getName().charAt( 11 ) );
				    nomeTmp = prefixo+"-"+StringUtil.completeStringZERO( pdv, 3 )+"DI";
				    // Example: characters 'C' and '5' decode to "12" and "5", which are
				    // zero-padded to two digits each, giving DT "1205".
				    DT  = StringUtil.completeStringZERO( diaTmp, 2 ) + StringUtil.completeStringZERO( mesTmp, 2 );
					// The start and end parts (DI and DF) use the same date, so each file covers a
					// single day.
					nomeTmp = nomeTmp+DT+ANO+"-DF"+DT+ANO+".txt";
					System.out.println( nomeTmp );
					
					File fileTmp = new File( novoCaminho +File.separator + nomeTmp );
					
					//Mover/renomear arquivo
					if ( arquivo2.renameTo( fileTmp.getAbsoluteFile() ) )
					{
						sucesso++;
					}
					
					//deletar arquivo original
					if ( arquivo2.delete() )
					{
						deletados++;
					}

				}
			}    
			
			System.out.println( "Arquivos movidos e renomeados: "+ sucesso );
			System.out.println( "Arquivos deletados: "+ deletados );
		}             
		
		catch (Exception e) 
		{        	
			System.out.println("ERRO -->"+e);
		}
	}
	    
	    
	/** 
	 * Método para converter código extendido do Arquivo. Tabela direta.
	 * @param	codExt
	 * @return	cod
	 */
	public String buscaCodExt( char codExt )
	{
		String cod = "";
		
		// Letters 'A' to 'V' map to "10" through "31", so a day, month or year code above 9 fits
		// in one character.
		switch ( codExt ) 
        {
		
        case 'A': cod = "10"; break;
        case 'B': cod = "11"; break;
        case 'C': cod = "12"; break;
        case 'D': cod = "13"; break;
        case 'E': cod = "14"; break;
        case 'F': cod = "15"; break;
        case 'G': cod = "16"; break;
        case 'H': cod = "17"; break;
        case 'I': cod = "18"; break;
        case 'J': cod = "19"; break;
        case 'K': cod = "20"; break;
        case 'L': cod = "21"; break;
        case 'M': cod = "22"; break;
        case 'N': cod = "23"; break;
        case 'O': cod = "24"; break;
        case 'P': cod = "25"; break;
        case 'Q': cod = "26"; break;
        case 'R': cod = "27"; break;
        case 'S': cod = "28"; break;
        case 'T': cod = "29"; break;
        case 'U': cod = "30"; break;
        case 'V': cod = "31"; break;
        
        // Any other character is returned as is, so '5' yields "5".
        default:   cod = String.valueOf(codExt);
	         
        }
		
		
		
		return cod;
	}
	
	  
	 /**
	  * Class objects cached on first use by the ternaries in main and loaded through
	  * carregaClasse.
	  */
	 static Class classeCMOS;
	 static Class classeString;


	   /** Carrega a classe pelo nome dela. */
	   static Class carregaClasse( String nomeClasse )
	   {
	      try
	      {
	         return Class.forName( nomeClasse );
	      }
	      catch ( ClassNotFoundException e )
	      {
	         // ClassNotFoundException is converted to an unchecked Error so that the inline
	         // ternaries in main need no try block.
	         throw new NoClassDefFoundError( e.getMessage() );
	      }
	   }
	
	 
}//QGAjustaRFD
