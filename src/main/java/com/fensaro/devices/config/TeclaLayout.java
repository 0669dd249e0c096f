/*
 * Holds one key's place on a keyboard layout: the codes it sends without and with shift, whether
 * it may be reconfigured, and its rectangle. It renders these as text or as an indented XML-like
 * opening tag. All values are fixed by the constructor, since there are no setters.
 */
package com.fensaro.devices.config;

import com.fensaro.info.tiposGerais.Retangulo;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.Serializable;

public class TeclaLayout implements Serializable {
	private boolean
		configuravel;
	private int
		codigoSemShift,
		codigoComShift;
	/**
	 * toString and toXML read this rectangle without a null check, so both throw
	 * NullPointerException when it is null.
	 */
	private Retangulo
		posicao;

	/**
	 * Arguments come in this order: the code without shift, then the code with shift, then the
	 * flag and the rectangle.
	 */
	public TeclaLayout(int codSem, int codCom, boolean conf, Retangulo retang) {
		super();
		this.codigoComShift = codCom;
		this.codigoSemShift = codSem;
		this.configuravel = conf;
		
		this.posicao = retang;
	}

	public int getCodigoComShift() {
		return this.codigoComShift;
	}

	public int getCodigoSemShift() {
		return this.codigoSemShift;
	}

	public boolean getConfiguravel() {
		return this.configuravel;
	}

	public Retangulo getPosicao() {
		return this.posicao;
	}

	public String toString() {
		StringBuffer
			sb = new StringBuffer();
		sb.append("TeclaLayout[configuravel=");
		sb.append(this.configuravel);
		sb.append(", semShift=");
		sb.append(this.codigoSemShift);
		sb.append(", comShift=");
		sb.append(this.codigoComShift);
		sb.append(", posicao=[");
		sb.append(this.posicao.getX());
		sb.append(',');
		sb.append(this.posicao.getY());
		sb.append(',');
		sb.append(this.posicao.getLargura());
		sb.append(',');
		sb.append(this.posicao.getAltura());
		sb.append("]]");
		return sb.toString();
	}
	
	/**
	 * Writes three lines, each starting with ident spaces. The second and third lines are padded
	 * further so they line up under the tag's attributes. With ident 2 and a fixed key, the first
	 * line is two spaces followed by <TeclaLayout configuravel=false, and the third line ends with
	 * >.
	 */
	public void toXML(int ident, PrintWriter out) throws IOException {
		int
			c;
		for (c=0; c < ident; c++) out.print(' ');
		out.println(new StringBuffer("<TeclaLayout configuravel=")
					.append(this.configuravel)
					.toString());

		for (c=0; c < ident; c++) out.print(' ');
		out.println(new StringBuffer("             semShift=")
					.append(this.codigoSemShift)
					.append(" comShift=")
					.append(this.codigoComShift)
					.toString());

		for (c=0; c < ident; c++) out.print(' ');
		out.println(new StringBuffer("             x=")
					.append(this.posicao.getX())
					.append(" y=")
					.append(this.posicao.getY())
					.append(" width=")
					.append(this.posicao.getLargura())
					.append(" height=")
					.append(this.posicao.getAltura())
					.append(">")
					.toString());
	}
}
