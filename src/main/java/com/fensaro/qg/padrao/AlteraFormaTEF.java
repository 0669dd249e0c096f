/*
 * Command-line tool that either lists the TEF payment forms in the receivables register or
 * attaches a change (troco) rule, built from another payment form, to one TEF form. main reads the
 * option in the first argument and dispatches to listaFormasTEF or alteraForma. Both reach the
 * register through the shared static ConcentradorCadastrosComponente. alteraForma reads both forms
 * in one product-bank transaction and commits it, then changes the TEF form in memory and writes
 * it back in a second transaction, rolling back on failure. Errors are reported only as printed
 * text, and the process exits with status 0.
 */
package com.fensaro.qg.padrao;

import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.info.recebimentos.CadastroFormasRecebimento;
import com.fensaro.info.recebimentos.FormaTEF;
import com.fensaro.info.recebimentos.FormaTroco;
import com.fensaro.info.recebimentos.FormasRecebimento;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.VetorString;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

import java.util.Collection;
import java.util.Iterator;

public class AlteraFormaTEF {
	/**
	 * Static and created when the class loads, so every instance shares one concentrator;
	 * getConcentrador only rebuilds it if it is null.
	 */
	private static ConcentradorCadastrosComponente 		
					concentradorCadastros = new ConcentradorCadastrosComponente();	
	/**
	 * Command-line arguments kept for listaFormasTEF; alteraForma receives its arguments as a
	 * parameter instead.
	 */
	private String [] args;
	
	public ConcentradorCadastrosComponente getConcentrador(){
		if( concentradorCadastros == null ){
			concentradorCadastros = new ConcentradorCadastrosComponente();
		}
		return concentradorCadastros;
	}		
	
	/**
	 * Método construtor.
	 */
	public AlteraFormaTEF(String [] args) {
		super();
		this.args = args;
	}	
	
	/**************************************************************************
	 * DESENVOLVIDO PARA FINS DE INCLUSAO MANUAL DE TROCO DE UMA FORMA DE PAGTO
	 * NUMA FORMA TEF.
	 * 
	 * PRE-CONDICAO: AS FORMAS DEVEM JA ESTAR CADASTRADAS
	 ***************************************************************************/
	public static void main( String [] aargs ){
		
		AlteraFormaTEF alteraFormasTef = new AlteraFormaTEF(aargs);
		
		// With no arguments, prints the option menu and stops: 0 lists the TEF forms, 1 changes
		// the change limit of one form.
		if( aargs == null || aargs.length <=0 ){
			System.out.println("INFORME O TIPO DE ALTERACAO:\n");
			System.out.println("0 - Listagem de todas as formas TEF");
			System.out.println("1 - Alteracao de troco maximo para a forma");
			System.exit(0);			
		}
		
		if( aargs[0].equalsIgnoreCase("0") ){
			System.out.println("INICIANDO A LISTAGEM DAS FORMAS");
			alteraFormasTef.listaFormasTEF();
			System.exit(0);
		}
		else
			if( aargs[0].equalsIgnoreCase("1") && aargs.length < 5 ){
				System.out.println("INFORME OS SEGUINTES DADOS ADICIONAIS:\n");
				System.out.println(" - codigo da forma TEF");
				System.out.println(" - codigo da forma de troco");
				System.out.println(" - tipo de troco  (1-valor / 2-percentual)");
				System.out.println(" - valor do troco (usando . para separar casas decimais)");
				System.exit(0);
		}
		else if( aargs[0].equalsIgnoreCase("1") && aargs.length == 5 ){
				alteraFormasTef.alteraForma(aargs);
				System.exit(0);
		}
	}	
	/**************************************************************************
	 * PROCEDIMENTO DE ALTERACAO DA FORMATEF
	 * 
	 ***************************************************************************/	
	public void alteraForma( String [] args ){
		
		CSIDebug.println("AlteraFormaTEF.alteraForma() - INICIO");
		
		CadastroFormasRecebimento formas;
		
		try{
			formas = getConcentrador().getCadastroFormasRecebimento();
			getConcentrador().getCadastroMoeda();
		}
		catch(ExcecaoCADFatal e){
			e.printStackTrace();
			return;
		}		
		
		int codForma 	= 0;
		int formaTroco = 0;
		int tipoTroco 	= 0;
		CSIBigDecimal valorTroco = null;
		
		try{
			// A non-numeric code or value, or a missing element, lands in the Throwable catch,
			// which prints a message and exits. Example: arguments 1 5 3 2 10.5 give TEF form 5,
			// change form 3, percentage type and limit 10.5.
			codForma 			= (new Integer(args[1])).intValue();
			formaTroco 		= (new Integer(args[2])).intValue();
			tipoTroco   	= (new Integer(args[3])).intValue();
			valorTroco 		= new CSIBigDecimal(args[4]);	
			
			// Only 1 (value) and 2 (percentage) are accepted, matching main's help text.
			if( tipoTroco != 1 && tipoTroco != 2 ){
				System.out.println("O TIPO DE TROCO ESTA INVALIDO.");
				System.out.println("VALORES POSSIVEIS: 1 , 2 .");
				System.exit(0);
			}
			
		} 
		catch (Throwable chaveException) {
			System.out.println("UM DOS VALORES PASSADOS COMO PARAMETRO NA ESTA CORRETO.");
			System.out.println("VERIFIQUE OS SEUS VALORES E TENTE NOVAMENTE.");
			System.exit(0);			
		}
		
		try{	
			// transacao de leitura
			concentradorCadastros.getCadastroBancoProdutos().beginTransaction(6);
			
			System.out.println( "BUSCANDO FORMA DE CODIDO " + codForma );
			
			FormasRecebimento f = formas.busca( 
									new ChaveInteira(codForma) );

			System.out.println( "BUSCANDO FORMA DE TROCO DE CODIGO " + formaTroco );
							
			FormasRecebimento fTroco = formas.busca(
									new ChaveInteira(formaTroco) );	
			
			concentradorCadastros.getCadastroBancoProdutos().commitTransaction();			
			
			// Only a FormaTEF can receive a change rule; any other kind of form ends the process
			// without writing anything.
			if( f instanceof FormaTEF ){
				
				FormaTEF fTef = (FormaTEF)f;
				
				System.out.println( "INCLUINDO FORMA DE TROCO NA FORMA TEF" );
				
				// The change form is wrapped with the chosen type and maximum value and added to
				// the TEF form in memory. Only afterwards is it persisted by atualiza, in a
				// separate transaction.
				FormaTroco frmTroco = new FormaTroco(fTroco);
				frmTroco.setTipoTroco( tipoTroco );
				frmTroco.setValorMaximo( valorTroco );
																
				fTef.incluiFormaTroco( frmTroco );
															
				// transacao de alteracao
				concentradorCadastros.getCadastroBancoProdutos().beginTransaction(7);				
				
				System.out.println( "ATUALIZANDO FORMA TEF" );
				formas.atualiza(fTef);	
				
				concentradorCadastros.getCadastroBancoProdutos().commitTransaction();					
				
				System.out.println( "FORMA TEF ATUALIZADA COM SUCESSO" );						
				
			}
			else{
				System.out.println(
					"A FORMA DE CODIGO " + codForma + 
					" NAO EH UMA FORMA TEF" );
				System.exit(0);
			}										
		}
		catch (ExcecaoObjetoInexistente inexistente) {
			
			System.out.println( "ERRO NA BUSCA DAS FORMAS DE RECEBIMENTO" );			
			
			try{
				// Both catches print the same message and attempt a rollback; a failure during the
				// rollback itself is ignored.
				concentradorCadastros.getCadastroBancoProdutos().rollbackTransaction();
			} catch (Exception f) {}
		}
		catch(Exception b){
			
			System.out.println( "ERRO NA BUSCA DAS FORMAS DE RECEBIMENTO" );
			
			try{
				concentradorCadastros.getCadastroBancoProdutos().rollbackTransaction();
			} catch (Exception f) {}				
		}		
	}
	/**************************************************************************
	 * lISTAGEM DE FORMAS TEF PARA POSSIVEL ALTERACAO MANUAL
	 * 
	 ***************************************************************************/	
	public void listaFormasTEF(){
		
		CSIDebug.println("AlteraFormaTEF.alteraForma() - INICIO");
		
		CadastroFormasRecebimento formas;
		
		try{
			formas = getConcentrador().getCadastroFormasRecebimento();
			getConcentrador().getCadastroMoeda();
		}
		catch(ExcecaoCADFatal e){
			e.printStackTrace();
			return;
		}				
		
		VetorString vetorFormas = new VetorString();
		vetorFormas.incluiArray(args);
		
		try{
		    // All forms are read inside one transaction; a null or empty result exits before the
		    // header is printed.
		    concentradorCadastros.getCadastroBancoProdutos().beginTransaction( 7 );
		    Collection c = formas.buscaBrowsers();
		    		    
		    if( c == null || c.isEmpty() ){
		    	System.out.println("NAO HA FORMAS CADASTRADAS");
		    	System.exit(0);
		    }
		    
		    Iterator it = c.iterator();    
		    
		    System.out.println("---------------------------------------------------------------");
		    System.out.println("COD FORMA  | DESCRICAO ");
		    System.out.println("---------------------------------------------------------------");		    
		    while( it.hasNext() ){
		    	FormasRecebimento f = (FormasRecebimento)it.next();
		    			    	
		    	// Only TEF forms are listed, each code padded to 10 characters with spaces by
		    	// completaString so the column lines up under the header.
		    	if( f instanceof FormaTEF ){
		    		System.out.println( 
		    			StringUtil.completaString( ( f.getCodigo() + "" ), 10, ' ', false )				 
		    			+ " | " 
		    			+ f.getDescricao() );		       					 			    				    		
		    		System.out.println("---------------------------------------------------------------");						    		
		    	}
		    }		    		    
		    concentradorCadastros.getCadastroBancoProdutos().commitTransaction();
		    // The process exits right after the commit, so this method never returns on success.
		    System.exit(0);
		}
		catch ( Exception e) {
				CSIDebug.println( "Erro na instalacao da forma tef financiamento" );	
				e.printStackTrace();
				
				try{
					// Any exception while listing prints its stack trace and rolls back, ignoring
					// rollback errors.
					concentradorCadastros.getCadastroBancoProdutos().rollbackTransaction();
				} catch (Exception f) {}				
		}				
	}		
}
