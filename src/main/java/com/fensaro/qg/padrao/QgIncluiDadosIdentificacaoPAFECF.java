/*
 * Writes the PAF-ECF identification record to the database: it inserts the record when the
 * repository reports no row for it and updates it otherwise. The constructor finds the physical
 * database in the relational DAL configuration and builds the repository that every write goes
 * through. From the command line, main gets the record from AnalisadorIdentificacaoPAFECF and
 * writes it, and can write it again once for each UF listed after a "UFS" argument.
 * InsereDadosIdentPAFECF can encrypt each field before writing, and
 * recuperaDadosArquivoIdentPAFECF builds the record from a KEY=VALUE text file in the working
 * directory.
 */
package com.fensaro.qg.padrao;

import com.fensaro.components.cmos.pos.DadosIdentPAFECF;
import com.fensaro.info.constantes.MensagensPorArquivo;
import com.fensaro.qg.util.QGGravaCSIDebug;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.relacional.consultas.RepositorioIdentificacaoPAFECF;
import com.fensaro.services.exceptions.ExcecaoCriptografia;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.analisadores.sefaz.AnalisadorIdentificacaoPAFECF;
import com.fensaro.util.criptografia.UtilCriptografia;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.HashMap;
import java.util.StringTokenizer;

/**
 *
 * Este programa tem como finalidade inserir ou atualizar os dados de identificação do programa PAF-ECF do
 * representante do PAF na base de dados.
 *
 * Pode ser invocado por linha de comando, com os seguintes parâmetros: 
 *
 * 1: em branco
 * 2: UFS = lista de UFs separadas por vírgula - insere os mesmos dados com a inserção em UFs diferentes.
 *
 */

public class QgIncluiDadosIdentificacaoPAFECF{

	/**
	 * criaRepositorio looks the logical key up in this configuration to find the physical
	 * database, and also passes the key to the repository as its logical name.
	 */
	private static final String NOME_PROP_CONF_DAL = "DALRelacional";
	private static final String IDF_BANCO_LOGICO_EP = "BANCO_EP";
	
	/**
	 * Only criaRepositorio sets this; if that lookup fails, the constructor just logs the error
	 * and the field stays null.
	 */
	private RepositorioIdentificacaoPAFECF repConsultaIdentPAFECF;
	/**
	 * recuperaDadosArquivoIdentPAFECF fills this map of key to value; as an instance field it
	 * keeps entries from earlier calls on the same object, and a later line with the same key
	 * replaces the earlier value.
	 */
	HashMap  mapaDadoIdent = new HashMap();

	public QgIncluiDadosIdentificacaoPAFECF() {
		try {
			criaRepositorio();
		} catch (ExcecaoErroCAD err) {
		   CSIDebug.println(err); 	
		}
	}
	//Nome do arquivo txt que contem os dados de identificacao do PAF-ECF
	private static final String DADOS_ARQUIVO_IDENT_PAF_ECF = "dadosArquivoIdentPAFECF.txt";
	/**
	 * Keys expected to the left of '=' in the identification file; an absent key leaves the
	 * matching field of the record null.
	 */
	private final String NUM_LAUDO= "NUM_LAUDO";
	private final String CNPJ = "CNPJ";
	private final String RAZAO_SOCIAL="RAZAO_SOCIAL";
	private final String ENDERECO_LINHA1 = "ENDERECO_LINHA1";
	private final String ENDERECO_LINHA2 = "ENDERECO_LINHA2";
	private final String ENDERECO_LINHA3="ENDERECO_LINHA3";
	private final String ENDERECO_LINHA4 ="ENDERECO_LINHA4";
	private final String TELEFONE ="TELEFONE";
	private final String CONTATO ="CONTATO";
	private final String NOME_COMERCIAL ="NOME_COMERCIAL";
	private final String VERSAO= "VERSAO";
	private final String PRINCIPAL_EXE ="PRINCIPAL_EXE";
	private final String CODIGO_MD5 ="CODIGO_MD5";
	private final String OUTRO_EXE_MD5 = "OUTRO_EXE_MD5";
	private final String COD_OUTRO_EXE_MD5="COD_OUTRO_EXE_MD5";
	private final String UF ="UF";
	private final String INSC_EST_EMP_DESENV ="INSC_EST_EMP_DESENV";
	private final String INSC_MUN_EMP_DESENV ="INSC_MUN_EMP_DESENV";
	private final String VERSAO_ER_PAF_ECF = "VERSAO_ER_PAF_ECF";


	/**
	 * existeLaudoUF chooses between insert and update, so writing the same record twice updates it
	 * instead of adding a second row; repository errors are logged, not rethrown.
	 */
	private void insereDadosIdentPAFECF(DadosIdentPAFECF dados){

		try {
			if(!repConsultaIdentPAFECF.existeLaudoUF(dados)){
				System.out.println("Laudo nao existe, vou inserir.");
				repConsultaIdentPAFECF.insereDadosIdentPAFECF(dados);
				System.out.println("Inseri.");

			}else{
				System.out.println("Laudo ja existe, vou atualizar.");
				repConsultaIdentPAFECF.alteraDadosIdentPAFECF(dados);
				System.out.println("Atualizei.");
			}

		}catch (ExcecaoErroCAD err) {
		   CSIDebug.println(err); 	
		}
	}

	
	/**
	 * Uses the description of the BANCO_EP constant in the DALRelacional messages as the physical
	 * database id; any exception while reading it is wrapped as a fatal CAD error with code
	 * DALRL001.
	 */
	private void criaRepositorio()
		throws ExcecaoErroCAD	
    {
		MensagensPorArquivo confBD = new MensagensPorArquivo(NOME_PROP_CONF_DAL);
		String idfBancoFisico;
		
		try
		{
			idfBancoFisico = confBD.getConstante(IDF_BANCO_LOGICO_EP).getDescricao();
		}	
		catch(Exception erro)
		{
			throw new ExcecaoErroCAD(new ExcecaoCADFatal("DALRL001", erro));
		}		
	
		repConsultaIdentPAFECF = new RepositorioIdentificacaoPAFECF(IDF_BANCO_LOGICO_EP, idfBancoFisico);
    }
	

	/**
	 * Failures in debug setup are ignored; if the analyser throws, its trace is printed and dados
	 * stays null.
	 */
	public static void main(String[] args) {
		try {
			QGGravaCSIDebug.gravaDebug();
		} catch (Exception ex) {
			//sem acao//
		}
		QgIncluiDadosIdentificacaoPAFECF qgIncluiDados = new QgIncluiDadosIdentificacaoPAFECF();
		DadosIdentPAFECF dados = null;
		try {
			dados = AnalisadorIdentificacaoPAFECF.recuperaDadosArquivoIdentificacaoPAFECFWindowsLinux(
			false,
			"Linux");
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Here the record is written once as read; the branch below then writes it again, either
		// once per listed UF or unchanged.
		if (dados != null) {
			qgIncluiDados.insereDadosIdentPAFECF(dados);
		} else {
			System.out.println("Erro na obtenção do arquivo");
		}
		//Neste caso os dados de identificação serão inseridos para UFs diferentes dentro de uma unica base
		if (args.length == 2 && (args[0].equalsIgnoreCase("UFS"))) {
			// Example: the arguments UFS and "SP,RJ" give the tokens SP then RJ; StringTokenizer
			// skips empty tokens, so "SP,,RJ" gives the same two. The same dados object is reused,
			// so after the loop its UF holds the last token.
			StringTokenizer stringTokenizer = new StringTokenizer(args[1], ",");
			while (stringTokenizer.hasMoreTokens()) {
				String uf = stringTokenizer.nextToken();
				try {
					// The UF is stored encrypted; if encryption fails for one UF, a message is
					// printed and the loop goes on to the next.
					dados.setUf(UtilCriptografia.criptografar(uf));
					qgIncluiDados.insereDadosIdentPAFECF(dados);
				} catch (ExcecaoCriptografia e) {
					System.out.println("Erro ao criptografar dados para " + uf);
				}
			}
		} else {
			qgIncluiDados.insereDadosIdentPAFECF(dados);
		}
		// Exits with status 0 whatever happened above.
		System.exit(0);
	}
	
	/**
	 * metodo faz a conexao com o banco de dados e salva os dados de
	 *  identificacao do PAF-ECF na base
	 */
	public String InsereDadosIdentPAFECF(DadosIdentPAFECF dados, boolean criptografa) throws ExcecaoErroCAD {
		// Returns "I" after an insert and "A" after an update; if encryption throws, the result is
		// the empty string and nothing is written. Repository errors propagate as ExcecaoErroCAD.
		String retorno="";
		try {
			if (criptografa) {
				dados.setNumeroLaudo(UtilCriptografia.criptografar(dados.getNumeroLaudo()));
				dados.setCnpj(UtilCriptografia.criptografar(dados.getCnpj()));
				dados.setRazaoSocial(UtilCriptografia.criptografar(dados.getRazaoSocial()));
				dados.setEnderecoLinha1(UtilCriptografia.criptografar(dados.getEnderecoLinha1()));
				if (dados.getEnderecoLinha2()!=null) {
					dados.setEnderecoLinha2(UtilCriptografia.criptografar(dados.getEnderecoLinha2()));
				}
				if (dados.getEnderecoLinha3()!=null) {
					dados.setEnderecoLinha3(UtilCriptografia.criptografar(dados.getEnderecoLinha3()));
				}
				if (dados.getEnderecoLinha4()!=null) {
					dados.setEnderecoLinha4(UtilCriptografia.criptografar(dados.getEnderecoLinha4()));
				}

				dados.setTelefone(UtilCriptografia.criptografar(dados.getTelefone()));
				dados.setContato(UtilCriptografia.criptografar(dados.getContato()));
				dados.setNomeComercial(UtilCriptografia.criptografar(dados.getNomeComercial()));
				dados.setVersao(UtilCriptografia.criptografar(dados.getVersao()));
				dados.setPrincipalExecutavel(UtilCriptografia.criptografar(dados.getPrincipalExecutavel()));
				dados.setCodAutenticacaoMD5(UtilCriptografia.criptografar(dados.getCodAutenticacaoMD5()));
				dados.setOutrosArquivosMD5(UtilCriptografia.criptografar(dados.getOutrosArquivosMD5()));
				dados.setCodOutrosArquivosMD5(UtilCriptografia.criptografar(dados.getCodOutrosArquivosMD5()));
				dados.setUf(UtilCriptografia.criptografar(dados.getUf()));
				dados.setInscEstadualEmpDesenv(UtilCriptografia.criptografar(dados.getInscEstadualEmpDesenv()));
				dados.setInscMunicipalEmpDesenv(UtilCriptografia.criptografar(dados.getInscMunicipalEmpDesenv()));
				dados.setVersaoPAFECF(UtilCriptografia.criptografar(dados.getVersaoPAFECF()));
			}

			// The same existence check as insereDadosIdentPAFECF, applied to the values after any
			// encryption.
			if (!repConsultaIdentPAFECF.existeLaudoUF(dados)) {
				repConsultaIdentPAFECF.insereDadosIdentPAFECF(dados);
				retorno = "I";
			} else {
				repConsultaIdentPAFECF.alteraDadosIdentPAFECF(dados);
				retorno = "A";
			}
		} catch (ExcecaoCriptografia e) {
			e.printStackTrace();
		}
		return retorno;
	}
	
	/**
	 *Metodo que recupera os dados de identificacao do PAF-ECF do arquivo dadosArquivoIdentPAFECF.txt,
	 *lido do diretorio corrente, com uma linha CHAVE=VALOR por dado.
	 */
	public DadosIdentPAFECF recuperaDadosArquivoIdentPAFECF() {
		String linha = null;
		DadosIdentPAFECF dadosIdent = null;
		try{
			// The relative name resolves against the process working directory; any error while
			// reading prints the trace and returns null.
			BufferedReader br = new BufferedReader(new FileReader(DADOS_ARQUIVO_IDENT_PAF_ECF));


			while(br.ready()){
				if((linha = br.readLine())!= null){
					// A line "CNPJ=a=b" keeps only "a", because split cuts at every '='; a line
					// with no '=' yields one element, so index 1 throws and the method returns
					// null.
					String[] ChaveObjeto = linha.split("=");
					mapaDadoIdent.put(ChaveObjeto[0],ChaveObjeto[1]);
				}
			}
			br.close();

		}catch(Exception err){
			err.printStackTrace();
			return null;
		}

		// An empty file on a fresh object leaves the map empty, so dadosIdent stays null.
		if(!mapaDadoIdent.isEmpty()){

			dadosIdent = new DadosIdentPAFECF();
			String numLaudo =(String) mapaDadoIdent.get(NUM_LAUDO);
			String cnpj =(String) mapaDadoIdent.get(CNPJ);
			String razaoSocial = (String) mapaDadoIdent.get(RAZAO_SOCIAL);
			String enderecoLinha1 =(String) mapaDadoIdent.get(ENDERECO_LINHA1);
			String enderecoLinha2 = (String) mapaDadoIdent.get(ENDERECO_LINHA2);
			String enderecoLinha3 = (String) mapaDadoIdent.get(ENDERECO_LINHA3);
			String enderecoLinha4 = (String) mapaDadoIdent.get(ENDERECO_LINHA4);
			String telefone = (String) mapaDadoIdent.get(TELEFONE);
			String contato = (String) mapaDadoIdent.get(CONTATO);
			String nomeComercial = (String) mapaDadoIdent.get(NOME_COMERCIAL);
			String versao =(String) mapaDadoIdent.get(VERSAO);
			String principalExe =(String) mapaDadoIdent.get(PRINCIPAL_EXE);
			String codigoMD5 =(String) mapaDadoIdent.get(CODIGO_MD5);
			String outroExeMD5 = (String) mapaDadoIdent.get(OUTRO_EXE_MD5);
			String codigoOutroExeMD5 =(String) mapaDadoIdent.get(COD_OUTRO_EXE_MD5);
			String uf = (String) mapaDadoIdent.get(UF);
			String inscEstudual = (String) mapaDadoIdent.get(INSC_EST_EMP_DESENV);
			String inscMunicipal = (String) mapaDadoIdent.get(INSC_MUN_EMP_DESENV);
			String versaoPAFECF = (String) mapaDadoIdent.get(VERSAO_ER_PAF_ECF);

			dadosIdent.setNumeroLaudo(numLaudo);
			dadosIdent.setCnpj(cnpj);
			dadosIdent.setRazaoSocial(razaoSocial);
			dadosIdent.setEnderecoLinha1(enderecoLinha1);
			dadosIdent.setEnderecoLinha2(enderecoLinha2);
			dadosIdent.setEnderecoLinha3(enderecoLinha3);
			dadosIdent.setEnderecoLinha4(enderecoLinha4);
			dadosIdent.setTelefone(telefone);
			dadosIdent.setContato(contato);
			dadosIdent.setNomeComercial(nomeComercial);
			dadosIdent.setVersao(versao);
			dadosIdent.setPrincipalExecutavel(principalExe);
			dadosIdent.setCodAutenticacaoMD5(codigoMD5);
			dadosIdent.setOutrosArquivosMD5(outroExeMD5);
			dadosIdent.setCodOutrosArquivosMD5(codigoOutroExeMD5);
			dadosIdent.setUf(uf);
			dadosIdent.setInscEstadualEmpDesenv(inscEstudual);
			dadosIdent.setInscMunicipalEmpDesenv(inscMunicipal);
			dadosIdent.setVersaoPAFECF(versaoPAFECF);

		}
		return dadosIdent;
	}
}
