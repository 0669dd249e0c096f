/*
 * Command-line entry point that runs one input file through the SDI input port and logs the
 * outcome. main requires exactly four arguments: a directory, a file name, a numeric size and a
 * code. It sets the default locale, then builds a chain in a fixed order: a GerenciadorDados over
 * the P2k and relational instantiators, a GerenciadorEntradasBloco over it, a ProcessamentoBloco
 * with the size and a ConfComponente, and finally a ProcessamentoPortaEntrada. It calls
 * processaPortaEntrada once, with the code as a ChaveString plus the file attributes, times that
 * call, logs the ResultadoSDI or its absence, and ends the JVM with System.exit(0).
 */
package com.fensaro.components.sdi.util;

import com.fensaro.components.sdi.processadorInformacoes.ProcessamentoBloco;
import com.fensaro.components.sdi.processadorInformacoes.entradaInformacoes.ProcessamentoPortaEntrada;
import com.fensaro.components.sp.SpInstanciadorCadastros;
import com.fensaro.info.constantes.MapeamentoBancoCadastro;
import com.fensaro.info.datas.Data;
import com.fensaro.info.parametrizacoes.ConfComponente;
import com.fensaro.info.parametrizacoes.Status;
import com.fensaro.info.sdi.interfacesEntradaSaida.AtributosArquivo;
import com.fensaro.info.sdi.interfacesEntradaSaida.ExcecaoErroLeitura;
import com.fensaro.info.sdi.layouts.ResultadoSDI;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.services.exceptions.sdi.ExcecaoFaltaCampoTipificacao;
import com.fensaro.services.exceptions.sdi.ExcecaoLayoutNulo;
import com.fensaro.services.exceptions.sdi.SDIIOException;
import com.fensaro.services.files.ExcecaoArquivoInvalido;
import com.fensaro.services.gerenciadorEntradasBloco.impl.GerenciadorEntradasBloco;
import com.fensaro.services.manutencaoDados.IntGerenciadorDados;
import com.fensaro.services.manutencaoDados.IntInstanciadorMontas;
import com.fensaro.services.manutencaoDados.impl.GerenciadorDados;
import com.fensaro.services.manutencaoDados.impl.loteDAL.ManipuladorEntradasDAL;
import com.fensaro.services.manutencaoDados.p2k.InstanciadorMontasP2k;
import com.fensaro.services.manutencaoDados.relacional.geral.InstanciadorBancosRelacionalGeral;
import com.fensaro.util.CSIDebug;

import java.util.Locale;

/**
 * Holds only the static main, so nothing carries over from one run to the next except what the
 * JVM-wide settings changed inside main.
 */
public class ProcessaEntradaSDI 
{

	

	/**
	 * Arguments by position: args[0] is the directory, args[1] the file name (kept in a variable
	 * called layout), args[2] the size handed to ProcessamentoBloco, and args[3] the code wrapped
	 * in ChaveString.
	 */
	public static void main(String[] args) 
	{
		
		CSIDebug.println("\t\t=====> ProcessamentoPortaEntrada =====> "+"##### INICIO #####");
		try
		{
		
			// Any argument count other than four prints the usage text and stops the JVM with
			// status 0, the same status a finished run returns.
			if (args.length != 4)
			{	
				
				System.out.println("Syntaxe : java com.fensaro....ProcessamentoPortaEntrada  caminho nomeArquivo tamanhoBD Layout");
		        System.out.println("Ex: java com.fensaro.components.sdi.processadorInformacoes.entradaInformacoes.ProcessamentoPortaEntrada c:\\p2k\\sdi\\movhost\\  Movnivl.csi 50 MERCADOLOGICO \n\n");
		        
		        System.exit(0);
				
	        }
			// This is constructed before any argument is parsed and before the data managers below
			// are built; the new instance is not stored.
			new SpInstanciadorCadastros();
			
			
			
			String path = args[0];
			String layout = args[1];
			// A non-numeric value throws NumberFormatException, which none of the catch blocks in
			// main handle, so it escapes main before System.exit is reached.
			int tamanhoBD = Integer.parseInt(args[2]);
			String codigo = args[3];
			
			

			CSIDebug.println("\t\t=====> ProcessamentoPortaEntrada =====> "+"Iniciando processamento...");
			
		  ProcessamentoBloco processaBloco = null;
		  
			// Sets the JVM-wide default locale to pt-BR before any component below is created, so
			// formatting and parsing that rely on the default locale follow Brazilian rules from
			// here on.
			Locale.setDefault(new Locale("pt","BR"));
			
			new ChaveTransacao( new Data(), "PDV", 12, "SDI" );
			
			IntInstanciadorMontas instGerenciadorBasePrincipal = new InstanciadorMontasP2k();
			// Passes the flag true and the entry manipulator from
			// ManipuladorEntradasDAL.getManipuladorEntradas() as given; the resulting data manager
			// is what GerenciadorEntradasBloco wraps next.
			IntGerenciadorDados intGerenciadorBasePrincipal = new GerenciadorDados(
					instGerenciadorBasePrincipal, true, ManipuladorEntradasDAL.getManipuladorEntradas(), 
					new InstanciadorBancosRelacionalGeral() );
			
			
			 MapeamentoBancoCadastro mapa = new MapeamentoBancoCadastro();
				
			GerenciadorEntradasBloco gerenciadorEntradasBloco = new GerenciadorEntradasBloco( intGerenciadorBasePrincipal,mapa );

 			// The Status gets the current Data as its movement date and is attached to the
 			// ConfComponente before the ConfComponente is passed to ProcessamentoBloco.
 			ConfComponente confComponente = new ConfComponente();
   			Status status = new Status();
   			status.setDataMovimento(new Data());
   			confComponente.setStatus( status );

			processaBloco = new ProcessamentoBloco(gerenciadorEntradasBloco, tamanhoBD , confComponente );
					
			
			
			CSIDebug.println("\t\t=====> "+" =====> vai criar MapeadorDadosEntrada: ");
		 
			
			
			
			// The directory and file name are stored separately. The debug line below joins them
			// as path+layout, so it reads as a full path only when the directory ends with its
			// separator, as in the usage example "c:\p2k\sdi\movhost\" + "Movnivl.csi".
			AtributosArquivo dados = new AtributosArquivo();
			
			dados.setCaminho(path);
			dados.setFileName(layout);
			
			CSIDebug.println("\t\t=====> "+" =====> vai criar ProcessamentoPortaEntrada: ");
			
			 ProcessamentoPortaEntrada p = new ProcessamentoPortaEntrada( processaBloco );
			CSIDebug.println("\t\t=====> ProcessamentoPortaEntrada =====> "+"vai entrar no metodo processa...ProcessamentoPortaEntrada: "  );
	        CSIDebug.println("\t\t=====> ProcessamentoPortaEntrada =====> "+"Vamos processar o layout : "+ path+layout);
			
	        // Stays null unless processaPortaEntrada returns normally; each of the five exceptions
	        // caught after the inner try leaves it null.
	        ResultadoSDI resultadoSdi = null;
	        
	        CSIDebug.println("\t\t"+"=====> "+" Vai para Chave String ");
	         
	        
	        ChaveString chave_cod = new ChaveString( codigo );
	        
	        try
	        {
				CSIDebug.println("\t\t"+"=====> "+" =====> vai entrar no metodo processa...ProcessamentoPortaEntrada: "+ "codigo :" + codigo );
	        	 CSIDebug.println("\t\t"+"=====> "+" =====> vai entrar no metodo processa...ProcessamentoPortaEntrada: " );
	        	 CSIDebug.println("\t\t"+"=====> "+" =====> vai entrar no metodo processa...ProcessamentoPortaEntrada: " );
	        	 CSIDebug.println("\t\t"+"=====> "+" =====> vai entrar no metodo processa...ProcessamentoPortaEntrada: " );
	        	 CSIDebug.println("\t\t"+"=====> "+" =====> vai entrar no metodo processa...ProcessamentoPortaEntrada: " );
	        	 CSIDebug.println("\t\t"+"=====> "+" =====> vai entrar no metodo processa...ProcessamentoPortaEntrada: " );
	        	 CSIDebug.println("\t\t"+"=====> "+" =====> vai entrar no metodo processa...ProcessamentoPortaEntrada: " );
	        	 CSIDebug.println("\t\t"+"=====> "+" =====> vai entrar no metodo processa...ProcessamentoPortaEntrada: " );
	        	 CSIDebug.println("\t\t"+"=====> "+" =====> vai entrar no metodo processa...ProcessamentoPortaEntrada: " );
	        	 CSIDebug.println("\t\t"+"=====> "+" =====> vai entrar no metodo processa...ProcessamentoPortaEntrada: " );
	        	 CSIDebug.println("\t\t"+"=====> "+" =====> vai entrar no metodo processa...ProcessamentoPortaEntrada: " );
	        	 CSIDebug.println("\t\t"+"=====> "+" =====> vai entrar no metodo processa...ProcessamentoPortaEntrada: " );
	        	 CSIDebug.println("\t\t"+"=====> "+" =====> vai entrar no metodo processa...ProcessamentoPortaEntrada: " );
	        	 CSIDebug.println("\t\t"+"=====> "+" =====> vai entrar no metodo processa...ProcessamentoPortaEntrada: " );
	        	 CSIDebug.println("\t\t"+"=====> "+" =====> vai entrar no metodo processa...ProcessamentoPortaEntrada: " );
	        	 CSIDebug.println("\t\t"+"=====> "+" =====> vai entrar no metodo processa...ProcessamentoPortaEntrada: dados " +dados);
	        	 CSIDebug.println("\t\t"+"=====> "+" =====> vai entrar no metodo processa...ProcessamentoPortaEntrada: chave " +chave_cod);
	        	 	        	 
	          
	    			// Created immediately before the call, so the printed elapsed time covers only
	    			// processaPortaEntrada.
	    			TimerSDI timer = new TimerSDI();
	        	
	    			// The third argument is the literal true; the returned result is kept for the
	    			// summary log after the try.
	    			resultadoSdi = p.processaPortaEntrada(chave_cod, dados, true );
	    			timer.print( "O tempo decorrido foi" );
	     	        
	     	     CSIDebug.println("\t\t"+"=====> "+" =====> Retornou metodo processa...ProcessamentoPortaEntrada: ");
	        	 CSIDebug.println("\t\t"+"=====> "+" =====> Retornou metodo processa...ProcessamentoPortaEntrada: " );
	        	 CSIDebug.println("\t\t"+"=====> "+" =====> Retornou metodo processa...ProcessamentoPortaEntrada: " );
	        	 CSIDebug.println("\t\t"+"=====> "+" =====> Retornou metodo processa...ProcessamentoPortaEntrada: " );
	        	 CSIDebug.println("\t\t"+"=====> "+" =====> Retornou metodo processa...ProcessamentoPortaEntrada: " );
	        	 CSIDebug.println("\t\t"+"=====> "+" =====> Retornou metodo processa...ProcessamentoPortaEntrada: " );
	        	 CSIDebug.println("\t\t"+"=====> "+" =====> Retornou metodo processa...ProcessamentoPortaEntrada: " );
	        	 CSIDebug.println("\t\t"+"=====> "+" =====> Retornou metodo processa...ProcessamentoPortaEntrada: " );
	        	 CSIDebug.println("\t\t"+"=====> "+" =====> Retornou metodo processa...ProcessamentoPortaEntrada: " );
	        	 CSIDebug.println("\t\t"+"=====> "+" =====> Retornou metodo processa...ProcessamentoPortaEntrada: " );
	        	 CSIDebug.println("\t\t"+"=====> "+" =====> Retornou metodo processa...ProcessamentoPortaEntrada: " );
	        	 CSIDebug.println("\t\t"+"=====> "+" =====> Retornou metodo processa...ProcessamentoPortaEntrada: " );
	        	 CSIDebug.println("\t\t"+"=====> "+" =====> Retornou metodo processa...ProcessamentoPortaEntrada: " );
	        	 CSIDebug.println("\t\t"+"=====> "+" =====> Retornou metodo processa...ProcessamentoPortaEntrada: " );
	        	 CSIDebug.println("\t\t"+"=====> "+" =====> Retornou metodo processa...ProcessamentoPortaEntrada: " );
	        	 
	        	 
	        	
				
			}catch (ExcecaoObjetoInexistente e){ 
				// The five inner failures are only logged; execution then goes on to the null
				// check and the normal end of processing.
				CSIDebug.println( e );
			}catch( ExcecaoCADFatal e )
			{
				CSIDebug.println( e );
			}
			catch ( ExcecaoErroCAD e )
			{
				CSIDebug.println( e );
			}
	    	 catch(ExcecaoArquivoInvalido e)
	    	{
				CSIDebug.println( e );
			}
	    	 catch(ExcecaoParametroInvalido e)
	     	{
		    	CSIDebug.println( e );
		    }	
	        
	      
	        
	        // null here means processaPortaEntrada either threw one of the logged exceptions or
	        // itself returned null.
	        if ( resultadoSdi	 == null )
				CSIDebug.println("\t\t=====> ProcessamentoPortaEntrada =====> "+"O resultadoSdi deste Processamento foi nulo.");
			else
				CSIDebug.println("\t\t=====> ProcessamentoPortaEntrada =====> "+"ResultadoSDI: " + resultadoSdi.resultadoSDIToString() );
	        
	        CSIDebug.println("\t\t=====> ProcessamentoPortaEntrada =====> "+"Fim de processamento.");
		}
		catch ( SDIIOException e ){ e.printStackTrace();
		} catch ( ExcecaoFaltaCampoTipificacao e ) { e.printStackTrace(); 
	        } 
		catch ( ExcecaoErroLeitura e ) { e.printStackTrace();
	        } 
		catch ( ExcecaoLayoutNulo e ) { e.printStackTrace(); 
	        }

		// Reached after a normal run and also after any of the four outer exceptions. Those only
		// print their stack trace, which skips the result log and the "Fim de processamento" line.
		CSIDebug.println("\t\t=====> ProcessamentoPortaEntrada =====> "+"##### FIM #####");
        
		// Exits with status 0 on every path that gets here, whether or not processing succeeded.
		System.exit(0);

	}
	

}
