/*
 * Text area that appends lines one at a time, first cutting each line down until its pixel width
 * fits the area. It also acts as a Persistente whose key is built from the component name.
 */
package com.fensaro.services.gui.screenManagercomponents;

import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.Persistente;

import java.awt.Color;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.TextArea;

public class HistoricoVendas extends TextArea implements Cloneable, Persistente {
	static final long serialVersionUID = -617251872968724110L;

	public HistoricoVendas() {
		super();
		initialize();
	}
	public HistoricoVendas(int linhas, int colunas) {
        this("",linhas,colunas);
        initialize();
	}

	/**
	 * Only this constructor, and the two-int one that delegates here, disables the area and turns
	 * off its scrollbars.
	 */
	public HistoricoVendas(String texto, int linhas, int colunas) {
		super(texto, linhas, colunas, TextArea.SCROLLBARS_NONE);
		setEnabled(false);
		initialize();
	}

	public HistoricoVendas(
		String nome,
		Font Fonte,
		Color corDeFrente,
		Color corDeFundo,
		Rectangle area) {
		this();
		setName(nome);
        setFont(Fonte);
        setBackground(corDeFundo);
        setForeground(corDeFrente);
		setBounds(area);
        initialize();
	}


	/**
	 * The key is built fresh from the current name on each call, so renaming the component changes
	 * the key.
	 */
	public Chave getChave(){
		return new ChaveString(this.getName());
	}
	public String getChaveString(){
		return this.getName();
	}

	private void handleException(java.lang.Throwable exception) {
	}

	/**
	 * Every constructor reaches this. The two-int constructor reaches it twice, once through
	 * delegation and once directly.
	 */
	private void initialize() {
		try {
			setName("HistoricoVendas");
			setSize(330, 150);

		} catch (java.lang.Throwable ivjExc) {

			handleException(ivjExc);
		}
	}


	/**
	 * The component must be at least 10 pixels wide. Only then does the empty string, of width 0,
	 * end the trimming loop. Example: width 330 leaves 320 usable pixels.
	 */
	public void insereLinha(String linha) {
		//pega a largura visivel (tamanho do TextArea- 10)
		int larguraUtil = getSize().width-10;
		//pega o tamanho da string dada
		int tamanhoLinha = getFontMetrics(this.getFont()).stringWidth(linha);
		//diminui ate que a string caiba
		while (tamanhoLinha>larguraUtil){
			// Each pass drops one trailing character and measures again with the current font,
			// until the width is at or below the limit.
			linha=linha.substring(0,linha.length()-1);
			tamanhoLinha = getFontMetrics(this.getFont()).stringWidth(linha);
		}
		//insere a linha e muda de linha
		append("" + linha + '\n');
	}
} //historicoVendas
