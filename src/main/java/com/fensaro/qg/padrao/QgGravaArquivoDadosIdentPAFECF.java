/*
 * Builds the PAF-ECF report identification data and stores it in encrypted form. main starts debug
 * logging and loads default report values. Run with the single argument "M", it first lets the
 * operator override most of them at the console. Blank address lines become null before a
 * DadosIdentPAFECF is filled, encrypted and written, both through AnalisadorIdentificacaoPAFECF.
 * The instance method gravaArquivo is a separate plain-text writer of "KEY=value" lines and is not
 * called from main.
 */
package com.fensaro.qg.padrao;

import com.fensaro.components.cmos.pos.DadosIdentPAFECF;
import com.fensaro.qg.util.QGGravaCSIDebug;
import com.fensaro.services.exceptions.ExcecaoCriptografia;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.Console;
import com.fensaro.util.StringUtil;
import com.fensaro.util.analisadores.sefaz.AnalisadorIdentificacaoPAFECF;

import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;

/**
 * Gerar arquivo para que a AnalisadorIdentificacaoPAFECF possa efetuar a leitura das variaveis de identificaçaõ do PAF-ECF.
 * O nome do arquivo para leitura do componennte é equivalente a NOME_ARQUIVO.
 * Cada linha do arquivo é uma identificação do Laudo.
 */
public class QgGravaArquivoDadosIdentPAFECF{
	
	/**
	 * Constantes. Não modificar este bloco.
	 */
	private static final String NOME_ARQUIVO = "dadosArquivoIdentPAFECF.txt";
	/**
	 * Each prefix starts one "KEY=value" line in the text written by gravaArquivo.
	 */
	private static final String NUM_LAUDO = "NUM_LAUDO=";
	private static final String CNPJ = "CNPJ=";
	private static final String RAZAO_SOCIAL = "RAZAO_SOCIAL=";
	private static final String ENDERECO_LINHA1 = "ENDERECO_LINHA1=";	
	private static final String ENDERECO_LINHA2 = "ENDERECO_LINHA2=";	
	private static final String ENDERECO_LINHA3 = "ENDERECO_LINHA3=";
	private static final String ENDERECO_LINHA4 = "ENDERECO_LINHA4=";
	private static final String TELEFONE = "TELEFONE=";
	private static final String CONTATO = "CONTATO=";
	private static final String NOME_COMERCIAL = "NOME_COMERCIAL=";
	private static final String VERSAO = "VERSAO=";
	private static final String PRINCIPAL_EXE = "PRINCIPAL_EXE=";
	private static final String CODIGO_MD5 = "CODIGO_MD5=";
	private static final String OUTRO_EXE_MD5 = "OUTRO_EXE_MD5=";
	private static final String COD_OUTRO_EXE_MD5 = "COD_OUTRO_EXE_MD5=";
	private static final String UF = "UF="; 
	
	/**
	 * Unlike the prefixes above, these three are instance fields, so only the instance method
	 * gravaArquivo can use them.
	 */
	private final String INSC_EST_EMP_DESENV = "INSC_EST_EMP_DESENV="; 
	private final String INSC_MUN_EMP_DESENV = "INSC_MUN_EMP_DESENV="; 
	private final String VERSAO_ER_PAF_ECF = "VERSAO_ER_PAF_ECF=";
	
	
	public static void main( String[] args ) {
		try{
			// A failure to start debug logging is ignored, so the file is still produced.
			QGGravaCSIDebug.gravaDebug();
		}catch(Exception e){}
		
		/**
		 * Inicializar as variáveis com os valores padrão do laudo.
		 * Essas variáveis serão apresentadas editadas nos campos do detalhamento do Laudo.
		 *
		 */
		String numeroLaudo = "PSP0282016";
		String cnpj = "00000000000000";
		String razaoSocial = "EMPRESA MODELO S/A";
		String enderecoLinha1 = "Rua Exemplo, 100";
		String enderecoLinha2 = "Centro - Cidade Exemplo";
		String enderecoLinha3 = "CEP: 00000-000";
		String enderecoLinha4 = "";
		String telefone = "(00)0000-0000";
		String contato = "Fulano de Tal";
		String nomeComercial = "P2K RETAIL SUITE";
		String versao = "b21v001";
		String principalExecutavel = "componente.jar";
		String codAutenticacaoMD5 = "D991FC01B1EBCEC6388C381A74F203B2";		
		String outrosArquivosMD5 = "";
		String codOutrosArquivosMD5 = "";
		
		String uf = "SP";
		
		String inscEstadualEmpDesenv = "000000000000";
		String inscMunicipalEmpDesenv = "00000000";
		String versaoPAFECF = "0206";
		
		
		// Prompts appear only for exactly one argument equal to "M", case-sensitive; any other
		// arguments keep the defaults and print the usage hint instead.
		if ((args.length == 1)&&(args[0].equals("M"))){
			System.out.println();
			System.out.println("************************** CADASTRO DE LAUDO DO PAF-ECF************************");
			System.out.println("* OS CAMPOS SERAO SOLICITADOS UM A UM COM O VALOR PADRAO ENTRE [ ].           *");
			System.out.println("* CASO SEJA PRECIONADO APENAS ENTER, O VALOR PADRAO SERA ASSUMIDO.            *");
			System.out.println("*******************************************************************************");
			System.out.println();
			
			// Per the banner, pressing Enter keeps the bracketed default. The commercial name,
			// version, main executable and other-files MD5 list are never prompted and always keep
			// their defaults.
			numeroLaudo = Console.leString("Numero do laudo     [" + numeroLaudo + "]: ", numeroLaudo);
			cnpj = Console.leString("CNPJ desenvolvedora [" + cnpj + "]: ", cnpj);
			
			inscEstadualEmpDesenv = Console.leString("IE desenvolvedora   [" + inscEstadualEmpDesenv + "]: ", inscEstadualEmpDesenv);
			inscMunicipalEmpDesenv = Console.leString("IM desenvolvedora   [" + inscMunicipalEmpDesenv + "]: ", inscMunicipalEmpDesenv);
			
			razaoSocial = Console.leString("Razao social        [" + razaoSocial + "]: ", razaoSocial);
			enderecoLinha1 = Console.leString("Endereco linha 1    [" + enderecoLinha1 + "]: ", enderecoLinha1);
			enderecoLinha2 = Console.leString("Endereco linha 2    [" + enderecoLinha2 + "]: ", enderecoLinha2);
			enderecoLinha3 = Console.leString("Endereco linha 3    [" + enderecoLinha3 + "]: ", enderecoLinha3);
			enderecoLinha4 = Console.leString("Endereco linha 4    [" + enderecoLinha4 + "]: ", enderecoLinha4);
			uf = Console.leString("UF                  [" + uf + "]: ", uf);
			telefone = Console.leString("Telefone            [" + telefone + "]: ", telefone);
			contato = Console.leString("Contato             [" + contato + "]: ", contato);
			codAutenticacaoMD5 = Console.leString("Codigo MD5          [" + codAutenticacaoMD5 + "]: ", codAutenticacaoMD5);
			codOutrosArquivosMD5 = Console.leString("Codigo MD5 outros   [" + codOutrosArquivosMD5 + "]: ", codOutrosArquivosMD5);
			System.out.println();
		}else{
			System.out.println();
			System.out.println("*******************************************************************************");
			System.out.println("* PARA INFORMAR MANUALMENTE OS VALORES DOS CAMPOS, EXECUTE O COMANDO OPCIONAL:*");
			System.out.println("* java com.fensaro.qg.padrao.QgGravaArquivoDadosIdentPAFECF M                     *");
			System.out.println("*******************************************************************************");
			System.out.println();
		}
		
		
		if (enderecoLinha1 != null){
			if (enderecoLinha1.trim().equals("")){
				enderecoLinha1 = null;
			}
		}
		if (enderecoLinha2 != null){
			if (enderecoLinha2.trim().equals("")){
				enderecoLinha2 = null;
			}
		}
		if (enderecoLinha3 != null){
			if (enderecoLinha3.trim().equals("")){
				enderecoLinha3 = null;
			}
		}
		if (enderecoLinha4 != null){
			if (enderecoLinha4.trim().equals("")){
				enderecoLinha4 = null;
			}
		}
		
		DadosIdentPAFECF dados = new DadosIdentPAFECF();
		dados.setNumeroLaudo(numeroLaudo);
		dados.setCnpj(cnpj);
		dados.setRazaoSocial(razaoSocial);
		dados.setEnderecoLinha1(enderecoLinha1);
		dados.setEnderecoLinha2(enderecoLinha2);
		dados.setEnderecoLinha3(enderecoLinha3);
		dados.setEnderecoLinha4(enderecoLinha4);
		dados.setTelefone(telefone);
		dados.setContato(contato);
		dados.setNomeComercial(nomeComercial);
		dados.setVersao(versao);
		// Dots are removed from the version, e.g. "1.2.3" becomes "123"; the default has no dots,
		// so it stays as it is.
		dados.setVersao(StringUtil.removeChar(dados.getVersao(), '.'));
		dados.setPrincipalExecutavel(principalExecutavel);
		dados.setCodAutenticacaoMD5(codAutenticacaoMD5);
		dados.setOutrosArquivosMD5(outrosArquivosMD5);
		dados.setCodOutrosArquivosMD5(codOutrosArquivosMD5);
		
		dados.setUf(uf);
		dados.setInscEstadualEmpDesenv(inscEstadualEmpDesenv);
		dados.setInscMunicipalEmpDesenv(inscMunicipalEmpDesenv);
		dados.setVersaoPAFECF(versaoPAFECF);
		
		try{
			// If encryption fails, the error is printed and the unencrypted object is kept, then
			// passed on to be written.
			dados = AnalisadorIdentificacaoPAFECF.criptografaDados(dados);
		}catch(ExcecaoCriptografia e){
			CSIDebug.println(e);
			System.out.println("Erro ao criptografar dados");
		}
		
		try{
			AnalisadorIdentificacaoPAFECF.gravaArquivo(dados);
		}catch(Exception e){
			CSIDebug.println(e);
			System.out.println("Erro ao gravar arquivo de dados");
		}
		
		System.out.println("Processo concluido com sucesso");
		System.exit(0);
	}

	/**
	 * Writes a text file named NOME_ARQUIVO in the current working directory, replacing any
	 * earlier content because append is false. Optional address lines are left out when null, e.g.
	 * "ENDERECO_LINHA1=Rua Exemplo, 100" followed directly by "TELEFONE=...". Errors are only
	 * printed.
	 */
	public void gravaArquivo(DadosIdentPAFECF dados){
		try{
			FileWriter fw = null;
			fw = new FileWriter(NOME_ARQUIVO, false);
			
			String valores = "";
			// Each line ends with a bare '\n' on every platform, and values are written as they
			// are, without escaping.
			valores = valores + NUM_LAUDO + dados.getNumeroLaudo() + '\n';
			valores = valores + CNPJ + dados.getCnpj() + '\n';
			valores = valores + RAZAO_SOCIAL + dados.getRazaoSocial() + '\n';
			valores = valores + ENDERECO_LINHA1 + dados.getEnderecoLinha1() + '\n';
			if(dados.getEnderecoLinha2() != null){
				valores = valores + ENDERECO_LINHA2 + dados.getEnderecoLinha2() + '\n';
			}
			if(dados.getEnderecoLinha3() != null){
				valores = valores + ENDERECO_LINHA3 + dados.getEnderecoLinha3() + '\n';
			}
			if(dados.getEnderecoLinha4() != null){
				valores = valores + ENDERECO_LINHA4 + dados.getEnderecoLinha4() + '\n';
			}
			valores = valores + TELEFONE + dados.getTelefone() + '\n';
			valores = valores + CONTATO + dados.getContato() + '\n';
			valores = valores + NOME_COMERCIAL + dados.getNomeComercial() + '\n';
			valores = valores + NOME_COMERCIAL + dados.getNomeComercial() + '\n';
			valores = valores + VERSAO + dados.getVersao() + '\n';
			valores = valores + PRINCIPAL_EXE + dados.getPrincipalExecutavel() + '\n';
			valores = valores + CODIGO_MD5 + dados.getCodAutenticacaoMD5() + '\n';
			valores = valores + OUTRO_EXE_MD5 + dados.getOutrosArquivosMD5() + '\n';
			valores = valores + COD_OUTRO_EXE_MD5 + dados.getCodOutrosArquivosMD5() + '\n';
			valores = valores + UF + dados.getUf() + '\n';
			valores = valores + INSC_EST_EMP_DESENV + dados.getInscEstadualEmpDesenv() + '\n';
			valores = valores + INSC_MUN_EMP_DESENV + dados.getInscMunicipalEmpDesenv() + '\n';
			valores = valores + VERSAO_ER_PAF_ECF + dados.getVersaoPAFECF() + '\n';
			
			fw.write(valores);
			fw.flush();
			fw.close();
		}catch(FileNotFoundException e){
			e.printStackTrace();
		}catch(IOException e){
			e.printStackTrace();
		}
	}

	
}
