/*
 * Command-line tool that clears the CMOS device of this PDV and deletes the files in the local
 * cmos directory. main first requires a key equal, ignoring case, to a fixed value or to the code
 * senhaMaster derives from the store code and today's date. With /t it calls limpaTudo, otherwise
 * limpa. The CMOS_PRINCIPAL peripheral comes from the PDV configuration, found with the emulated
 * or the real fiscal printer number, as a peripheral setting decides.
 */
package com.fensaro.components.pointOfSale;

import com.fensaro.components.GerenciadorImpressoraFiscalEmuladaPDV;
import com.fensaro.components.GerenciadorImpressoraFiscalPDV;
import com.fensaro.devices.CMOS;
import com.fensaro.devices.ExcecaoPerifericos;
import com.fensaro.devices.InstanciadorPerifericos;
import com.fensaro.devices.config.ConfPeriferico;
import com.fensaro.info.constantes.ConstantesLoja;
import com.fensaro.info.constantes.ConstantesPerifericos;
import com.fensaro.info.datas.Data;
import com.fensaro.info.parametrizacoes.ConfPDV;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

import java.io.File;

public class ZeraCMOS{
	
	//senha master para utilizacao
	private static String senhaMaster = "SENHA_MASTER_PLACEHOLDER";
	
	private static void imprimeAjuda() {
		System.out.println("Limpa o conteudo da CMOS");
		System.out.println("");
		System.out.println("uso: ZeraCMOS </t> </?>"); 
		System.out.println("");
		System.out.println("</t> \t\t\tLimpa toda a CMOS (facultativo)");
		System.out.println("</?>\t\t\tExibe esta ajuda (facultativo)");
	}
    
	public static void main(String[] args) {
		
		//verificacao de senha para executar a tarefa
		if (args.length < 1){
			System.out.println("\nNao foi possivel zerar a CMOS - Chave Invalida.\n");
			CSIDebug.println("ZeraCMOS::main - Nao foi possivel zerar a CMOS - Chave Invalida.");
		}
		else if (args[0].toString().equalsIgnoreCase(senhaMaster) || args[0].toString().equalsIgnoreCase(senhaMaster())){
					
				// A second argument other than /t only prints the help; arguments after the second
				// are not checked.
				if ((args.length > 1) && !(args[1].equals("/t"))) {
					imprimeAjuda();
				}
				else {
					
					CSIDebug.println("ZeraCMOS::main - INICIO");
					ConcentradorCadastrosPDV concentrador = new ConcentradorCadastrosPDV();
					ConfPeriferico conf = null;
					CMOS cmos = null;
					try {
							ConfPDV confPDV = null;
							try {
								String numeroImpressora = "-1";
								boolean modoNaoFiscal=false;
								try{
									// The setting counts as true only for the text true in any
									// case. A failed lookup leaves false, so the real fiscal
									// printer's number is used.
									modoNaoFiscal = new Boolean(ConstantesPerifericos.getDescricao("MODO_IMPRESSORA_FISCAL_EMULADA")).booleanValue();
								}
								catch (Exception e) {
									CSIDebug.println("RecuperaCMOS::main() -> Não existe a configuração para determinar modo não fiscal");
								}
								
								if(modoNaoFiscal){
									numeroImpressora = GerenciadorImpressoraFiscalEmuladaPDV.getNumeroImpressora();
								}
								else{
									numeroImpressora = GerenciadorImpressoraFiscalPDV.getNumeroImpressora();
								}
								
								concentrador.getCadastroBancoConfComponente().beginTransaction(6);
								confPDV = (ConfPDV) concentrador.getCadastroComponentes().buscaConfComponenteLojaNumero(ConstantesLoja.getDescricao("codigoLoja"),numeroImpressora);
								concentrador.getCadastroBancoConfComponente().commitTransaction();
							}
							catch (Throwable e){
								e.printStackTrace();
								System.out.println("\nNao foi possivel zerar a CMOS.\n");
								CSIDebug.println("ZeraCMOS::main - Nao foi possivel zerar a CMOS.");
								System.exit(1);
							}
							try {
								conf = confPDV.getConfPerifericos().busca("CMOS_PRINCIPAL");
								cmos = InstanciadorPerifericos.getCMOS(conf);
								cmos.habilita();
								if ((args.length > 1) && (args[1].equals("/t"))){
									cmos.limpaTudo();
								}
								else{
									cmos.limpa();
								}
								
						        //apaga os arquivos da pasta cmos
						    	String dir = "cmos";
						    	File diretorio = new File(dir);
						    	// list() returns null when cmos is not a readable directory, and
						    	// the null check skips that case. A subdirectory is also passed to
						    	// delete, which removes it only if it is empty.
						    	String nomes[] = diretorio.list();
						    	dir = dir + File.separator;	 
						    	File arquivo = null;
						    	if (nomes != null){
						    		for (int i=0; i < nomes.length ; i++){
										arquivo = new File(dir + nomes[i]);
										if (arquivo != null && arquivo.exists()){
									    	arquivo.delete();
									    	CSIDebug.println("\nApaguei o arquivo "+nomes[i]+" \n");
										}
						    		} 
								} 
							}
							catch (ExcecaoPerifericos e) {
								System.out.println("\nNao foi possivel zerar a CMOS.\n");
								CSIDebug.println("ZeraCMOS::main - Nao foi possivel zerar a CMOS.");
								System.exit(1);
							}
					}
					catch (Exception e) {
						e.printStackTrace();
						System.out.println("\nNao foi possivel zerar a CMOS.\n");
						CSIDebug.println("ZeraCMOS::main - Nao foi possivel zerar a CMOS.");
						System.exit(1);
					}
					System.out.println("\nCMOS zerada com sucesso!!!\n");
					CSIDebug.println("ZeraCMOS::main - FIM - CMOS zerada com sucesso.");
					
				}
		}
		
		// Every path that reaches this line, including success, ends with status 1.
		System.exit(1);
	}
	
	//soma os digitos de um numero
	private static int somaDigitos(String numero){
		// Adds each decimal digit: for "1203" the sum is 1+2+0+3 = 6. A non-digit character makes
		// Integer.parseInt throw NumberFormatException.
		int i, soma=0;
		for(i=0; i<numero.length(); i++){
		  soma+=Integer.parseInt(numero.substring(i,i+1));
		}
		return soma;
	}
	
	//gera a senha master do dia a partir do codigo da loja e da data
	private static String senhaMaster() {
		String loja = "";
		// If codigoLoja is missing, loja stays empty and the parse below throws
		// NumberFormatException.
		try {
			loja = ConstantesLoja.getDescricao("codigoLoja");
		}
		catch (ExcecaoObjetoInexistente e) {
		  CSIDebug.println("ZeraCMOS::senhaMaster - codigoLoja não encontrado.");
		  e.printStackTrace();
	    }
	    
		Data dataHoje = new Data();
		
		// The date text is the day without padding, then the two-digit month, then the last two
		// digits of the year, so it has five or six digits.
		String mes = StringUtil.completaString(dataHoje.getMes()+"", 2, '0', true);
		String anoDezena = (dataHoje.getAno()+"").substring(2,4);
		String data = dataHoje.getDia() + mes + anoDezena;
				
		String perfil = "1";
	    
		// soma1 adds the store code, the date text and the fixed profile 1 as numbers. soma2 adds
		// their digit sums, and the code is soma1 times soma2 times 123.
		int soma1 = (Integer.parseInt(loja) + Integer.parseInt(data) + Integer.parseInt(perfil)); 
		     
		int soma2 = (somaDigitos(loja) + somaDigitos(data) + somaDigitos(perfil)); 
		     
		int senha = soma1*soma2*123;
		
		String senhaMaster = senha+"";
		
		// Only the last six characters are kept when the product is longer than six.
		if(senhaMaster.length() > 6)
			senhaMaster = (senhaMaster).substring((senhaMaster.length() - 6), senhaMaster.length());
		return  senhaMaster;
	}
	
}
