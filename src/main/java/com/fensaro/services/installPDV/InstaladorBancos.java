/*
 * Reads a comma-separated bank file line by line and inserts or updates each bank in the bank
 * registry, inside one transaction opened on the bank-products registry. The constructor opens the
 * file reader, and atualizaBancos then uses the lazily built registry hub to look up print layouts
 * and banks. Each bank gets the layout named on its line plus one authentication layout shared by
 * all banks. A read failure, malformed line or unknown or invalid layout rolls the transaction
 * back and ends the process; otherwise the transaction is committed and the banks handled are
 * returned.
 */
package com.fensaro.services.installPDV;

import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.info.bancos.Banco;
import com.fensaro.info.bancos.CadastroBanco;
import com.fensaro.info.layoutsImpressao.CadastroLayout;
import com.fensaro.info.layoutsImpressao.Layout;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADOpcaoInvalida;
import com.fensaro.services.dal.excecoes.ExcecaoCADTransacaoEmAndamento;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLayoutInvalido;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.fileReader.LeitorArquivo;
import com.fensaro.services.fileReader.LeituraINIException;
import com.fensaro.util.CSIDebug;

import java.io.FileNotFoundException;
import java.util.StringTokenizer;
import java.util.Vector;

public class InstaladorBancos {

	/**
	 * Built on first use by getConcentrador; atualizaBancos always reaches it through that getter,
	 * so it is never read while null.
	 */
	private ConcentradorCadastrosComponente concentradorCadastros;
	private static final String ARQUIVO_BANCOS = "bancos.dat";
	private LeitorArquivo leitorArquivo;
	
	/**
	 * If the file cannot be opened the process exits with status 1 here, so any instance that
	 * survives construction has a reader ready for atualizaBancos.
	 */
	public InstaladorBancos() {		
		try {
			leitorArquivo = new LeitorArquivo(ARQUIVO_BANCOS);
		} catch (FileNotFoundException fnfe) {
			System.out.println("*******************************************************");
			System.out.println("ERRO : Arquivo "+ARQUIVO_BANCOS+" nao foi encontrado.");
			System.out.println("Este arquivo contem os dados de todos os bancos a serem");
			System.out.println("cadastrados no sistema.");
			System.out.println("*******************************************************");
			System.exit(1); 
		} 
			
	}
	
	/**
	 * Builds the hub once and reuses it, so the layout, bank and bank-products registries used
	 * during one update all come from the same hub.
	 */
	public ConcentradorCadastrosComponente getConcentrador() {
		if (concentradorCadastros == null)
			concentradorCadastros = new ConcentradorCadastrosComponente();
		return concentradorCadastros;	
	}
	
	public static void main(String[] args) {
		InstaladorBancos instBancos = new InstaladorBancos();
		instBancos.atualizaBancos();
		System.exit(1);		
	}

	/**
	 * Returns one Banco per data line in file order, whether it was updated or newly created; if a
	 * registry exception escapes the loop, the vector holds only the lines handled before it.
	 */
	public Vector atualizaBancos() {	
							
		CSIDebug.println("******************************************************************************");		
		CSIDebug.println("InstaladorBancos :: atualizaBancos -> ATUALIZANDO BANCOS...");
		// Starting from an empty string makes the loop run at least once; the reader marks the end
		// of the file with the literal text EOF.
		String linha = ""; 
		// One-based line number shown in error messages; it is also incremented for the final EOF
		// read.
		int count = 1;
		// These fields are reused across lines, but a line missing any field exits before the
		// stale values could be used.
		String codBanco="";
		int codigoBancoInt = 0;
		String codLayout = "";
		String descricaoBanco = "";
		boolean arquivoMalFormatado = false;
		
		Vector vetorBancos = new Vector();
		
		try {			
			
		 	CadastroLayout layouts = getConcentrador().getCadastroLayout();
		 	CadastroBanco bancos = getConcentrador().getCadastroBanco();
			// The transaction is opened before any lookup so that every failure path below can
			// roll it back.
			getConcentrador().getCadastroBancoProdutos().beginTransaction(7);					
				 		 
		 	//Layout de autenticacao		 				 	
		 	String codigoLayoutAutenticacao = "005";
		 	// Looked up once, before any line is read; if the code is missing, the run aborts
		 	// without touching any bank.
		 	Layout layoutAutenticacao = null;
		 	try {	
				layoutAutenticacao = (Layout)layouts.busca(new ChaveString(codigoLayoutAutenticacao));
			} catch (ExcecaoObjetoInexistente eoie) {
				CSIDebug.println("******************************************************************************");
				CSIDebug.println("ERRO : O layout de autenticacao com codigo "+codigoLayoutAutenticacao+" nao esta cadastrado");					
				CSIDebug.println("******************************************************************************");
				getConcentrador().getCadastroBancoProdutos().rollbackTransaction();					
				System.exit(1);
			}
			 
		 	while (!linha.equals("EOF")) {
		 		
		 		try {
		 			linha = leitorArquivo.getProximaLinha(); 
		 		} catch (LeituraINIException lie) {
					CSIDebug.println("*******************************************************");
					CSIDebug.println("ERRO : Erro na leitura do arquivo "+ARQUIVO_BANCOS);
					CSIDebug.println("*******************************************************");
					getConcentrador().getCadastroBancoProdutos().rollbackTransaction();					
					System.exit(1); 						
				}
												
				if (!linha.equals("EOF")) {
					
					CSIDebug.println("Lendo linha "+count);
					
					// Reset for every line so a fault on one line is not carried to the next.
					arquivoMalFormatado = false;
					
					// StringTokenizer skips empty fields, so "237,,Banco" yields two tokens and is
					// reported as malformed; tokens after the third are ignored, so a description
					// containing a comma is cut at that comma.
					StringTokenizer tokenizer = new StringTokenizer(linha,",");				
					if (tokenizer.hasMoreTokens()) {
						codBanco = (String)tokenizer.nextElement();	
						
						try {
							// Integer.valueOf rejects surrounding spaces, so " 237" aborts the
							// run, while "001" parses to 1.
							codigoBancoInt = Integer.valueOf(codBanco).intValue(); 
						}catch (NumberFormatException nfe) {
							CSIDebug.println("******************************************************************************");
							CSIDebug.println("ERRO : O Arquivo "+ARQUIVO_BANCOS+" nao esta com a formatacao correta");
							CSIDebug.println("LINHA : "+count);
							CSIDebug.println("FORMATO DO ARQUIVO : Codigo do Banco dever ser um numero inteiro");
							CSIDebug.println("******************************************************************************");
							getConcentrador().getCadastroBancoProdutos().rollbackTransaction();					
							System.exit(1);																				
						}
												
					} else {
						arquivoMalFormatado = true;
					}
					
					if (tokenizer.hasMoreTokens()) {
						codLayout = (String)tokenizer.nextElement();	
					} else {
						arquivoMalFormatado = true;
					}

					if (tokenizer.hasMoreTokens()) {
						descricaoBanco = (String)tokenizer.nextElement();	
					} else {
						arquivoMalFormatado = true;
					}
					
					// Checked only after all three fields have been tried, so any missing field
					// produces the same format message.
					if (arquivoMalFormatado) {
						CSIDebug.println("******************************************************************************");
						CSIDebug.println("ERRO : O Arquivo "+ARQUIVO_BANCOS+" nao esta com a formatacao correta");
						CSIDebug.println("LINHA : "+count);													
						CSIDebug.println("FORMATO DO ARQUIVO : <codigo do banco>,<codigo do layout>,<descricao do banco>");
						CSIDebug.println("******************************************************************************");
						getConcentrador().getCadastroBancoProdutos().rollbackTransaction();					
						System.exit(1); 																	
					} else {
																
						CSIDebug.println("Banco:"+codBanco+"-Layout:"+codLayout+"-Descricao:"+descricaoBanco);
						Layout layout = null;
						Banco banco = null;
						
						// The layout is resolved before the bank is searched, so an unknown layout
						// code aborts before any bank for that line is changed.
						try { //busca o layout para depois setar no banco
							layout = (Layout)layouts.busca(new ChaveString(codLayout));	
						} catch (ExcecaoObjetoInexistente eoie) {
							CSIDebug.println("******************************************************************************");
							CSIDebug.println("ERRO : O layout com codigo "+codLayout+" nao esta cadastrado");					
							CSIDebug.println("LINHA : "+count);																		
							CSIDebug.println("******************************************************************************");
							getConcentrador().getCadastroBancoProdutos().rollbackTransaction();					
							System.exit(1);																																			
						} 
					 	
					 	try { //busca o banco					 		                                  
				            // The key is rebuilt from the parsed number, so "001" in the file
				            // searches for "1" and leading zeros never form a separate key.
				            banco = (Banco) bancos.busca(new ChaveString(codigoBancoInt+""));	
				            //Atualiza os valores
							try {
								// If a setter throws ExcecaoLayoutInvalido, the process exits
								// before atualiza is called for this bank.
								banco.setNomeBanco(descricaoBanco);
								banco.setLayout(layout);
								banco.setLayoutAutenticacao(layoutAutenticacao);
							} catch (ExcecaoLayoutInvalido ele) {
								CSIDebug.println("******************************************************************************");
								CSIDebug.println("ERRO : O layout com codigo "+codLayout+" eh invalido");					
								CSIDebug.println("LINHA : "+count);																										
								CSIDebug.println("******************************************************************************");
								getConcentrador().getCadastroBancoProdutos().rollbackTransaction();					
								System.exit(1);																				
							}
							// Written only after all three setters have succeeded.
							bancos.atualiza(banco); 
				                    					                                                                        
				         } catch (ExcecaoObjetoInexistente eoie) {
				         	// The bank was not found, so a new one is built from the parsed code
				         	// and the line's layout.
				         	try {
				        	 	banco = new Banco(codigoBancoInt, layout);
				            	banco.setNomeBanco(descricaoBanco);
				                banco.setLayoutAutenticacao(layoutAutenticacao);	
				                try {
				                	// If inclui reports the bank as already existing, nothing is
				                	// logged and the bank is still added to the result below.
				                	bancos.inclui(banco);
				                } catch(ExcecaoObjetoJaExistente eoje){
	                  	 			 
				                }								
							} catch (ExcecaoLayoutInvalido ele) {
								CSIDebug.println("******************************************************************************");
								CSIDebug.println("ERRO : O layout com codigo "+codLayout+" eh invalido");					
								CSIDebug.println("LINHA : "+count);																																		
								CSIDebug.println("******************************************************************************");
								getConcentrador().getCadastroBancoProdutos().rollbackTransaction();					
								System.exit(1);																				
							}
				         }
				         // Every path that reaches here without exiting has set banco, so each
				         // completed line adds one entry.
				         if (banco!=null) {
				         	vetorBancos.addElement(banco);
				         }
				         				         					            	        			       						
					}	
				}	  
				
		 		// Advances once per read, including the read that returned EOF.
		 		count++;	 					
			}							
	 		// Reached only after the loop has seen EOF, so every line has been processed before
	 		// the commit.
	 		getConcentrador().getCadastroBancoProdutos().commitTransaction(1);	
			
		} catch (ExcecaoCADFatal cf) {
			// Each registry exception is printed, and control then falls through to the closing
			// messages and the return below.
			CSIDebug.println(cf);
		
		} catch (ExcecaoCADTransacaoEmAndamento eta) {
			CSIDebug.println(eta);
			
		} catch (ExcecaoCADOpcaoInvalida eoi) {
			CSIDebug.println(eoi);
			
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento eac) {
			CSIDebug.println(eac);
			
		} catch (ExcecaoErroCAD eerro) {
			CSIDebug.println(eerro);

		} 
		CSIDebug.println("InstaladorBancos :: atualizaBancos -> ATUALIZACAO FEITA COM SUCESSO.");
		CSIDebug.println("******************************************************************************");
		// Holds the banks for every line handled before the loop ended or a registry exception
		// stopped it.
		return vetorBancos;
		
	}
}
