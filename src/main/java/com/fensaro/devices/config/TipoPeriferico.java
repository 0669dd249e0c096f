/*
 * Holds a peripheral type: a numeric code, a description and an array of ModeloTipoPeriferico
 * models. Its text and XML-like output hand each model's part to that model.
 */
package com.fensaro.devices.config;

import java.io.PrintWriter;
import java.io.Serializable;

public class TipoPeriferico implements Serializable {
	private long
		codigo;
	private String
		descricao;
	private ModeloTipoPeriferico
		modelos[];

	/**
	 * Keeps the caller's array as given; toString and toXML read its length, so it must not be
	 * null.
	 */
	public TipoPeriferico(long cod, String desc, ModeloTipoPeriferico [] models) {
		super();
		this.codigo = cod;
		this.descricao = desc;
		this.modelos = models;
	}

	public long getCodigo() {
		return this.codigo;
	}

	public String getDescricao() {
		return this.descricao;
	}

	public ModeloTipoPeriferico [] getModelos() {
		return this.modelos;
	}

	public void setCodigo(long cod) { this.codigo = cod; }

	public void setDescricao(String desc) { this.descricao = desc; }

	public String toString() {
		StringBuffer
			sb = new StringBuffer();
		sb.append(new StringBuffer("Tipo Periferico[")
					.append(this.descricao)
					.append(", cod=")
					.append(this.codigo)
					.append("]\n")
					.toString());
		
		int
			c;
		for (c=0; c < this.modelos.length; c++) {
			sb.append("   ");
			sb.append(this.modelos[c].toString());
			sb.append('\n');
		}
		return sb.toString();
	}

	/**
	 * Writes its own tags without indentation and passes ident unchanged to each model. A null
	 * description drops the desc attribute, so code 3 with no description opens as <TipoPeriferico
	 * cod="3" >.
	 */
	public void toXML(int ident, PrintWriter out) {
		out.write(new StringBuffer("<TipoPeriferico cod=\"")
					.append(this.codigo)
					.append("\" ")
					.toString());

		if (this.descricao != null) {
			out.write(new StringBuffer("desc=\"")
						.append(this.descricao)
						.append("\" ")
						.toString());
		}
		out.write(">\n");

		int
			c;
		for (c=0; c < this.modelos.length; c++) {
			modelos[c].toXML(ident, out);
		}

		out.write("</TipoPeriferico>\n");
	}

}
