package com.fensaro.components.sp.banco.web;

import org.apache.struts.action.ActionForm;

/**
 * Form bean for the bank screen; Struts fills it from request parameters through these setters.
 */
public class BancoForm extends ActionForm {
		/**
		 * Numeric fields are int, so an empty field stays 0, which the alter action takes to mean
		 * no bank was given.
		 */
		private int numeroBanco;
		private String layout;
		private String layoutAutenticacao;
		private final static String MENSAGEM1 = "BA01";
		private String nomeBanco;
		/**
		 * Kept as text; BancoAction parses it with the pattern "dd/mm/yyyy".
		 */
		private String dataInicioValidade;
		private int numeroVersao;
		
		/**
		 * Returns the dataInicioValidade.
		 * @return String
		 */
		public String getDataInicioValidade() {
			return dataInicioValidade;
		}

		/**
		 * Sets the dataInicioValidade.
		 * @param dataInicioValidade The dataInicioValidade to set
		 */
		public void setDataInicioValidade(String dataInicioValidade) {
			this.dataInicioValidade = dataInicioValidade;
		}

/**
 * Retorna o layout.
 * @return String
 */
public String getLayout() {
	return layout;
}

/**
 * Retorna o layoutAutenticacao.
 * @return String
 */
public String getLayoutAutenticacao() {
	return layoutAutenticacao;
}

/**
 * Seta o layout.
 * @param layout O layout a ser atribuido
 */
public void setLayout(String layout) {
	this.layout = layout;
}

/**
 * Seta o layoutAutenticacao.
 * @param layoutAutenticacao O layoutAutenticacao a ser atribuido
 */
public void setLayoutAutenticacao(String layoutAutenticacao) {
	this.layoutAutenticacao = layoutAutenticacao;
}

/**
 * Returns the nomeBanco.
 * @return String
 */
public String getNomeBanco() {
	return nomeBanco;
}

/**
 * Sets the nomeBanco.
 * @param nomeBanco The nomeBanco to set
 */
public void setNomeBanco(String nomeBanco) {
	this.nomeBanco = nomeBanco;
}

/**
 * Retorna o numeroBanco.
 * @return int
 */
public int getNumeroBanco() {
	return numeroBanco;
}

/**
 * Seta o numeroBanco.
 * @param numeroBanco O numeroBanco a ser atribuido
 */
public void setNumeroBanco(int numeroBanco) {
	this.numeroBanco = numeroBanco;
}

/**
 * Returns the numeroVersao.
 * @return int
 */
public int getNumeroVersao() {
	return numeroVersao;
}

/**
 * Sets the numeroVersao.
 * @param numeroVersao The numeroVersao to set
 */
public void setNumeroVersao(int numeroVersao) {
	this.numeroVersao = numeroVersao;
}

}
