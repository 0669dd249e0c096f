/*
 * Fiscal response that points to a file: remote directory, file name, user and password. The
 * six-argument form also carries a line count and an empty-query flag, and an array of file names
 * can be added by setter. The two constructors differ in the type they pass to the parent: the
 * four-argument one always passes 1 and the six-argument one always passes 2, whatever the
 * contents.
 */
package com.fensaro.info.mensagens.fiscal;

public class RespostaSolicitacaoFiscalArquivo extends RespostaSolicitacaoFiscal {

	private static final long serialVersionUID = -2325797214521823730L;
	
	private String usuario;
	private String senha;
	private String arquivo;
	private String diretorioRemoto;
	private int    qtdLinhas;
	private boolean flagConsultaVazia;
	/**
	 * The setter stores the caller's array and the getter returns that same array, so changes to
	 * its elements on either side are shared.
	 */
	private String[] arquivos;
		
	public RespostaSolicitacaoFiscalArquivo(String diretorioRemoto, String arquivo, String usuario, String senha){
		// Type 1 leaves qtdLinhas at 0, flagConsultaVazia false and arquivos null.
		super(1);
		setArquivo(arquivo);
		setUsuario(usuario);
		setSenha(senha);
		setDiretorioRemoto(diretorioRemoto);
	}

	public RespostaSolicitacaoFiscalArquivo(String diretorioRemoto, String arquivo, String usuario, String senha, int qtdLinhas, boolean flagConsultaVazia){
		// Type 2 fills every field except arquivos, which stays null until setArquivos is called.
		super(2);
		setArquivo(arquivo);
		setUsuario(usuario);
		setSenha(senha);
		setDiretorioRemoto(diretorioRemoto);
		setQtdLinhas(qtdLinhas);
		setFlagConsultaVazia(flagConsultaVazia);
	}
	
	public String getUsuario() {
		return usuario;
	}

	public void setUsuario(String usuario) {
		this.usuario = usuario;
	}

	public String getSenha() {
		return senha;
	}

	public void setSenha(String senha) {
		this.senha = senha;
	}

	public void setArquivo(String arquivo) {
		this.arquivo = arquivo;
	}

	public String getArquivo() {
		return arquivo;
	}

	/**
	 * @return Retorna diretorioRemoto.
	 */
	public String getDiretorioRemoto() {
		return diretorioRemoto;
	}

	/**
	 * @param diretorioRemoto Seta diretorioRemoto.
	 */
	public void setDiretorioRemoto(String diretorioRemoto) {
		this.diretorioRemoto = diretorioRemoto;
	}

	/**
	 * @return Retorna qtdLinhas.
	 */
	public int getQtdLinhas() {
		return qtdLinhas;
	}

	/**
	 * @param qtdLinhas Seta qtdLinhas.
	 */
	public void setQtdLinhas(int qtdLinhas) {
		this.qtdLinhas = qtdLinhas;
	}

	/**
	 * @return Retorna flagConsultaVazia.
	 */
	public boolean isFlagConsultaVazia() {
		return flagConsultaVazia;
	}

	/**
	 * @param flagConsultaVazia Seta flagConsultaVazia.
	 */
	public void setFlagConsultaVazia(boolean flagConsultaVazia) {
		this.flagConsultaVazia = flagConsultaVazia;
	}

	/**
	 * @return Returns the arquivos.
	 */
	public String[] getArquivos() {
		return arquivos;
	}

	/**
	 * @param arquivos The arquivos to set.
	 */
	public void setArquivos(String[] arquivos) {
		this.arquivos = arquivos;
	}
	
}
