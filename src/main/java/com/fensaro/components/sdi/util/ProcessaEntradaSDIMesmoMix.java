/*
 * Runs one input file through the SDI input port like ProcessaEntradaSDI, but with a different
 * processing chain. It builds a ProcessamentoBlocoMesmoMix, wraps it in a MapeadorDadosEntrada
 * that feeds the ProcessamentoPortaEntrada, and switches off setInsereEntradas on the block entry
 * manager first. Before processing, it reads stores through the SpInstanciadorCadastros registries
 * inside a transaction and installs them as the ConjuntoLoja of the GerenciadorLojas singleton.
 * The single processaPortaEntrada call, its timing, the logging of the ResultadoSDI and the final
 * System.exit(0) follow the same order as in ProcessaEntradaSDI.
 */
package com.fensaro.components.sdi.util;

import com.fensaro.components.sdi.processadorInformacoes.ProcessamentoBlocoMesmoMix;
import com.fensaro.components.sdi.processadorInformacoes.entradaInformacoes.MapeadorDadosEntrada;
import com.fensaro.components.sdi.processadorInformacoes.entradaInformacoes.ProcessamentoPortaEntrada;
import com.fensaro.components.sp.SpInstanciadorCadastros;
import com.fensaro.info.constantes.MapeamentoBancoCadastro;
import com.fensaro.info.datas.Data;
import com.fensaro.info.estruturaEmpresa.ConjuntoLoja;
import com.fensaro.info.estruturaEmpresa.GerenciadorLojas;
import com.fensaro.info.estruturaEmpresa.Loja;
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
import com.fensaro.services.manutencaoDados.IntInstanciadorBancoRelacional;
import com.fensaro.services.manutencaoDados.IntInstanciadorMontas;
import com.fensaro.services.manutencaoDados.impl.GerenciadorDados;
import com.fensaro.services.manutencaoDados.impl.loteDAL.ManipuladorEntradasDAL;
import com.fensaro.services.manutencaoDados.p2k.InstanciadorMontasP2k;
import com.fensaro.services.manutencaoDados.relacional.geral.InstanciadorBancosRelacionalGeral;
import com.fensaro.util.CSIDebug;

import java.util.Iterator;
import java.util.Locale;

/**
 * Holds only the static main; any state it relies on lives in the objects main creates and in the
 * GerenciadorLojas singleton it fills.
 */
public class ProcessaEntradaSDIMesmoMix 
{

	

	/**
	 * Takes the same four positional arguments as ProcessaEntradaSDI: directory, file name,
	 * numeric size and code.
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
			// Kept in spInst because its registries are used later to open the store transaction
			// and read the stores before processing starts.
			SpInstanciadorCadastros spInst = new SpInstanciadorCadastros();
			
			
			String path = args[0];
			String layout = args[1];
			// A non-numeric value throws NumberFormatException, which no catch block here handles,
			// so it escapes main before System.exit runs.
			int tamanhoBD = Integer.parseInt(args[2]);
			String codigo = args[3];
			
			

			CSIDebug.println("\t\t=====> ProcessamentoPortaEntrada =====> "+"Iniciando processamento...");
			
		  ProcessamentoBlocoMesmoMix processaBloco = null;
		  
			// Sets the JVM-wide default locale to pt-BR before the components below are built, so
			// any default-locale formatting or parsing they do follows Brazilian rules.
			Locale.setDefault(new Locale("pt","BR"));
			
			new ChaveTransacao( new Data(), "PDV", 12, "SDI" );
			
			IntInstanciadorMontas instGerenciadorBasePrincipal = new InstanciadorMontasP2k();
			
			IntInstanciadorBancoRelacional instanciadorRel =new InstanciadorBancosRelacionalGeral();
			
			// The relational instantiator sits in its own variable only so it can be passed here;
			// the flag true and the shared DAL entry manipulator are passed as given.
			IntGerenciadorDados intGerenciadorBasePrincipal = new GerenciadorDados(
					instGerenciadorBasePrincipal, true, ManipuladorEntradasDAL.getManipuladorEntradas(), 
					instanciadorRel);
			
				
			 MapeamentoBancoCadastro mapa = new MapeamentoBancoCadastro();
				
			GerenciadorEntradasBloco gerenciadorEntradasBloco = new GerenciadorEntradasBloco( intGerenciadorBasePrincipal,mapa );

			// Sets the manager's insert-entries flag to false before the manager is handed to
			// ProcessamentoBlocoMesmoMix; ProcessaEntradaSDI never calls this setter.
			gerenciadorEntradasBloco.setInsereEntradas(false);

 			// The Status gets the current Data as its movement date and is attached to the
 			// ConfComponente before the ConfComponente reaches the block processor.
 			ConfComponente confComponente = new ConfComponente();
   			Status status = new Status();
   			status.setDataMovimento(new Data());
   			confComponente.setStatus( status );

			processaBloco = new ProcessamentoBlocoMesmoMix(gerenciadorEntradasBloco, tamanhoBD , confComponente );
					
			CSIDebug.println("\t\t=====> "+" =====> vai criar MapeadorDadosEntrada: ");
			
			// ProcessamentoPortaEntrada is given this MapeadorDadosEntrada rather than the block
			// processor itself, so input flows port, then mapper, then ProcessamentoBlocoMesmoMix.
			MapeadorDadosEntrada map = new MapeadorDadosEntrada( processaBloco );
			
			// The directory and file name are stored separately; the debug line below shows them
			// as path+layout, which reads as one path only when the directory ends with a
			// separator.
			AtributosArquivo dados = new AtributosArquivo();
			
			dados.setCaminho(path);
			dados.setFileName(layout);
			
			CSIDebug.println("\t\t=====> "+" =====> vai criar ProcessamentoPortaEntrada: ");
			
			 ProcessamentoPortaEntrada p = new ProcessamentoPortaEntrada( map );
			CSIDebug.println("\t\t=====> ProcessamentoPortaEntrada =====> "+"vai entrar no metodo processa...ProcessamentoPortaEntrada: "  );
	        CSIDebug.println("\t\t=====> ProcessamentoPortaEntrada =====> "+"Vamos processar o layout : "+ path+layout);
			
	        // Stays null unless processaPortaEntrada returns normally; each of the five exceptions
	        // caught after this try leaves it null.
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
	        	 
	        	 // Store loading has its own catch, so a failure here is printed and processing
	        	 // still goes ahead, with GerenciadorLojas holding whatever store set it had
	        	 // before.
	        	 try {
		        	 // Opens a transaction on the store-bank registry with argument 6; the commit
		        	 // below closes it on success, and the rollback in the catch closes it on
		        	 // failure.
		        	 spInst.getConcentradorCadastros().getCadastroBancoLojas().beginTransaction( 6 );
		        	    		
		        	Iterator lojas = 
		        	spInst.getConcentradorCadastros().getCadastroLoja().busca()
		        	.iterator();
		        	// Commits as soon as busca() has returned its collection and the iterator
		        	// exists, before the loop walks it, so the loop runs after the transaction has
		        	// ended.
		        	spInst.getConcentradorCadastros().getCadastroBancoLojas().commitTransaction();
		        	ConjuntoLoja conjLojas = new ConjuntoLoja();

		        	// Each element is cast to Loja; an element of another type throws
		        	// ClassCastException, which the catch below handles like any other failure.
		        	while ( lojas.hasNext() ){ conjLojas.inclui( (Loja) lojas.next() ); }

		        	GerenciadorLojas gerLojas = GerenciadorLojas.getInstancia();
		        	// Installs the newly built set in the singleton, so processing that runs
		        	// afterwards and reads GerenciadorLojas sees these stores.
		        	gerLojas.setLojas( conjLojas );

		        	
		        	} catch (Exception e) {
						try {
			        		// Any error from the rollback is discarded, so the stack trace printed
			        		// next is always that of the original failure.
			        		spInst.getConcentradorCadastros().getCadastroBancoLojas().rollbackTransaction();
						}catch (Exception ex3) {}
						e.printStackTrace();
					} 
	          
	    			// Created after store loading and just before the call, so the printed elapsed
	    			// time covers processaPortaEntrada alone.
	    			TimerSDI timer = new TimerSDI();
	        	
	    			// The third argument is the literal true; the result is kept for the summary
	    			// log after the try.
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
				// The five inner failures are only logged; execution then continues to the null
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
		catch ( SDIIOException e ){ e.printStackTrace(); } catch ( ExcecaoFaltaCampoTipificacao e ) { e.printStackTrace(); } 
		catch ( ExcecaoErroLeitura e ) { e.printStackTrace(); } catch ( ExcecaoLayoutNulo e ) { e.printStackTrace(); }
       
       
		// Reached after a normal run and also after any of the four outer exceptions. Those only
		// print a stack trace, which skips the result log.
		CSIDebug.println("\t\t=====> ProcessamentoPortaEntrada =====> "+"##### FIM #####");
        
		// Exits with status 0 on every path that gets here, whether or not processing succeeded.
		System.exit(0);

	}
	

}
