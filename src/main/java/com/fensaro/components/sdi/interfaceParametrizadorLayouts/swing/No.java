package com.fensaro.components.sdi.interfaceParametrizadorLayouts.swing;

/**
 * Aqui esta implementado o no generico. O NO É APENAS PARA EXIBIÇÃO na árvore
 * Mas mantem um objeto interno, que é aquele associado ao No.
 */
public class No {
	/**
	 * The text shown in the tree; toString returns it, so a null name shows as null.
	 */
	private String nomeExterno;
	/**
	 * The object behind the node; the node itself only displays it.
	 */
	private Object o;

	public No(String nomeExterno, Object o) {
		this.nomeExterno = nomeExterno;
		this.o = o;
	}

	/**
	 * Retorna o objeto associado ao nó.
	 */
	public Object getConteudo() {
		return o;
	}

	/**
	 * Retorna o nome de exibição do nó.
	 */
	public String getNomeExterno() {
		return nomeExterno;
	}

	/**
	 * Seta o objecto associado.
	 */
	public void setConteudo(Object o) {
		this.o = o;
	}

	/**
	 * O nome que sera exibido ja alterado.
	 */
	public void setNomeExterno(String novoNome) {
		this.nomeExterno = novoNome;
	}

	/**
	 * The tree shows the node with this value, so renaming the node changes what is displayed.
	 */
	public String toString() {
		return nomeExterno;
	}
}
