/*
 * Holds identification data as plain Strings: tax and registration numbers, report number,
 * corporate and commercial names, four address lines, phone, contact, version values and MD5 code
 * fields, each written and read through its own setter and getter. It also fixes, once at class
 * load, the name of a properties file and its full path inside the process working directory.
 * Instances are serializable and carry no logic beyond storing values.
 */
package com.fensaro.components.cmos.pos;

import java.io.File;
import java.io.Serializable;

public class DadosIdentPAFECF implements Serializable {
	/**
	 * Public and not final, so it can be reassigned, but CAMINHO_ARQUIVO_VALIDA_SEFAZ reads it
	 * only once during class initialization, so a later reassignment does not change that path.
	 */
	public static String NOME_ARQUIVO_VALIDA_SEFAZ = "controleUtilizacao.properties";
	/**
	 * Built during class initialization from the user.dir system property, the platform separator
	 * and the file name; with user.dir set to /opt/pdv on a Unix system it becomes
	 * /opt/pdv/controleUtilizacao.properties. NOME_ARQUIVO_VALIDA_SEFAZ must stay declared above
	 * this line, because a forward reference in a static initializer does not compile.
	 */
	private static final String CAMINHO_ARQUIVO_VALIDA_SEFAZ = new StringBuffer()
			.append(System.getProperty("user.dir"))
			.append(File.separator)
			.append(NOME_ARQUIVO_VALIDA_SEFAZ).toString();

	/**
	 * Fixed so that previously serialized instances keep deserializing; changing it breaks reading
	 * those streams.
	 */
	private static final long serialVersionUID = 2962061523191630314L;

	private String cnpj;
	private String numeroLaudo;
	private String razaoSocial;
	private String enderecoLinha1;
	private String enderecoLinha2;
	private String enderecoLinha3;
	private String enderecoLinha4;
	private String telefone;
	private String contato;
	private String nomeComercial;
	private String versao;
	private String principalExecutavel;
	/**
	 * The MD5 fields hold text exactly as set; no hash is computed or verified in this class.
	 */
	private String codAutenticacaoMD5;
	private String outrosArquivosMD5;
	private String codOutrosArquivosMD5;
	
	private String uf;
	private String inscEstadualEmpDesenv;
	private String inscMunicipalEmpDesenv;
	
	private String versaoERPAFECF;
	
	public String getCnpj() {
		return cnpj;
	}
	public void setCnpj(String cnpj) {
		this.cnpj = cnpj;
	}
	public String getCodAutenticacaoMD5() {
		return codAutenticacaoMD5;
	}
	public void setCodAutenticacaoMD5(String codAutenticacaoMD5) {
		this.codAutenticacaoMD5 = codAutenticacaoMD5;
	}
	public String getEnderecoLinha1() {
		return enderecoLinha1;
	}
	public void setEnderecoLinha1(String enderecoLinha1) {
		this.enderecoLinha1 = enderecoLinha1;
	}
	public String getEnderecoLinha2() {
		return enderecoLinha2;
	}
	public void setEnderecoLinha2(String enderecoLinha2) {
		this.enderecoLinha2 = enderecoLinha2;
	}
	public String getEnderecoLinha3() {
		return enderecoLinha3;
	}
	public void setEnderecoLinha3(String enderecoLinha3) {
		this.enderecoLinha3 = enderecoLinha3;
	}
	public String getEnderecoLinha4() {
		return enderecoLinha4;
	}
	public void setEnderecoLinha4(String enderecoLinha4) {
		this.enderecoLinha4 = enderecoLinha4;
	}
	public String getNomeComercial() {
		return nomeComercial;
	}
	public void setNomeComercial(String nomeComercial) {
		this.nomeComercial = nomeComercial;
	}
	public String getNumeroLaudo() {
		return numeroLaudo;
	}
	public void setNumeroLaudo(String numeroLaudo) {
		this.numeroLaudo = numeroLaudo;
	}
	public String getOutrosArquivosMD5() {
		return outrosArquivosMD5;
	}
	public void setOutrosArquivosMD5(String outrosArquivosMD5) {
		this.outrosArquivosMD5 = outrosArquivosMD5;
	}
	public String getPrincipalExecutavel() {
		return principalExecutavel;
	}
	public void setPrincipalExecutavel(String principalExecutavel) {
		this.principalExecutavel = principalExecutavel;
	}
	public String getRazaoSocial() {
		return razaoSocial;
	}
	public void setRazaoSocial(String razaoSocial) {
		this.razaoSocial = razaoSocial;
	}
	public String getTelefone() {
		return telefone;
	}
	public void setTelefone(String telefone) {
		this.telefone = telefone;
	}
	public String getVersao() {
		return versao;
	}
	public void setVersao(String versao) {
		this.versao = versao;
	}
	public String getContato() {
		return contato;
	}
	public void setContato(String contato) {
		this.contato = contato;
	}
	public String getCodOutrosArquivosMD5() {
		return codOutrosArquivosMD5;
	}
	public void setCodOutrosArquivosMD5(String codOutrosArquivosMD5) {
		this.codOutrosArquivosMD5 = codOutrosArquivosMD5;
	}
	public String getUf() {
		return uf;
	}
	public void setUf(String uf) {
		this.uf = uf;
	}
	public String getInscEstadualEmpDesenv() {
		return inscEstadualEmpDesenv;
	}
	public void setInscEstadualEmpDesenv(String inscEstadualEmpDesenv) {
		this.inscEstadualEmpDesenv = inscEstadualEmpDesenv;
	}
	public String getInscMunicipalEmpDesenv() {
		return inscMunicipalEmpDesenv;
	}
	public void setInscMunicipalEmpDesenv(String inscMunicipalEmpDesenv) {
		this.inscMunicipalEmpDesenv = inscMunicipalEmpDesenv;
	}
	/**
	 * The accessor name says VersaoPAFECF, while the backing field is versaoERPAFECF; both names
	 * refer to the same single value.
	 */
	public String getVersaoPAFECF() {
		return versaoERPAFECF;
	}
	public void setVersaoPAFECF(String versaoPAFECF) {
		this.versaoERPAFECF = versaoPAFECF;
	}
	
}
