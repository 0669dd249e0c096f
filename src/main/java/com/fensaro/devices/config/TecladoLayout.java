/*
 * Describes a whole keyboard layout: its description, a keyboard type string, whether it has
 * shift, and an array of TeclaLayout entries, one per key. The description also serves as its key,
 * both as a plain string and wrapped in a ChaveString. The layout can be written as text or as an
 * XML-like element that nests each key's output.
 */
package com.fensaro.devices.config;

import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.ObjetoCadastro;

import java.io.IOException;
import java.io.PrintWriter;

public class TecladoLayout extends ObjetoCadastro {
	private boolean
		possuiShift;
	private String
		tipoTeclado,
		descricao;
	private TeclaLayout
		teclas[];
	/**
	 * Built from descricao on the first getChave call and reused on every call after that.
	 */
	private Chave
		chave;


	/**
	 * Stores the caller's array itself, and chave stays null until getChave is first called.
	 */
	public TecladoLayout(boolean possuiShift, String tipoTeclado,
						String descricao, TeclaLayout [] layout) {
		super();
		this.possuiShift = possuiShift;
		this.tipoTeclado = tipoTeclado;
		this.descricao = descricao;
		this.teclas = layout;
	}

	public Chave getChave() {
		if (this.chave == null) {
			this.chave = new ChaveString(this.descricao);
		}
		
		return this.chave;
	}

	/**
	 * Returns descricao directly, without building or using the cached chave.
	 */
	public String getChaveString() {
		return this.descricao;
	}

	public String getDescricao() {
		return this.descricao;
	}

	public boolean getPossuiShift() {
		return this.possuiShift;
	}

	/**
	 * Returns the stored array, so changes made through it show in this layout.
	 */
	public TeclaLayout [] getTeclas() {
		return this.teclas;
	}

	public String getTipoTeclado() {
		return this.tipoTeclado;
	}

	/**
	 * Produces a header line, then one line per key indented by three spaces; teclas and each of
	 * its elements must be non-null.
	 */
	public String toString() {
		StringBuffer
			sb = new StringBuffer();
		sb.append(new StringBuffer("TecladoLayout[")
					.append(this.descricao)
					.append(", shift=")
					.append(this.possuiShift)
					.append("]\n")
					.toString());
		
		int
			c;
		for (c=0; c < this.teclas.length; c++) {
			sb.append("   ");
			sb.append(this.teclas[c].toString());
			sb.append('\n');
		}
		return sb.toString();
	}
	
	/**
	 * Opens the element over two lines at ident spaces, writes each key at ident+3 so keys nest
	 * inside it, then closes at the original indent. With ident 0, each key's lines start after
	 * three spaces.
	 */
	public void toXML(int ident, PrintWriter out) throws IOException {
		int
			c;
		for (c=0; c < ident; c++) out.print(' ');
		out.println(new StringBuffer("<TecladoLayout nome=\"")
					.append(this.descricao)
					.append("\" shift=")
					.append(this.possuiShift)
					.toString());
		
		for (c=0; c < ident; c++) out.print(' ');
		out.println(new StringBuffer("               tipo=\"")
					.append(this.tipoTeclado)
					.append("\">")
					.toString());

		for (c=0; c < this.teclas.length; c++) {
			this.teclas[c].toXML(ident+3, out);
		}
		
		for (c=0; c < ident; c++) out.print(' ');
		out.println("</TecladoLayout>");
	}
}
