/*
 * Turns a list of address objects into a six-column table model that Swing reads cell by cell. No
 * row is stored: each cell is built on demand from the list element at that row index. The model
 * keeps the AbstractTableModel behaviour, so no cell is editable.
 */
package com.fensaro.components.pointOfSale.screens;

import com.fensaro.info.tiposGerais.EnderecoExtensivel;

import java.util.List;

import javax.swing.table.AbstractTableModel;

/**
 * Modelo da tabela de enderecos da TelaConsultaEndereco: uma linha por endereco da lista.
 * A coluna 1 (codigo do municipio) e dado que a tela nao mostra (largura zero).
 */
public class EnderecoTableModel extends AbstractTableModel {
	private static final long serialVersionUID = 1L;
	/**
	 * The list is kept by reference, not copied. Every element must be an EnderecoExtensivel,
	 * because getValueAt casts to that type.
	 */
	private List enderecos;

	public EnderecoTableModel(List enderecos) {
		super();
		this.enderecos = enderecos;
	}

	public int getRowCount() {
		// A null list counts as zero rows, so the table never asks getValueAt for a row of it.
		return enderecos != null ? enderecos.size() : 0;
	}

	public int getColumnCount() {
		return 6;
	}

	public Object getValueAt(int rowIndex, int columnIndex) {
		EnderecoExtensivel endereco = (EnderecoExtensivel) enderecos.get(rowIndex);
		switch (columnIndex) {
		case 0:
			// The street type is added only when present: "Rua", "Flores" and "12" give "Rua
			// Flores, 12", and without a type the cell reads "Flores, 12".
			String tipo = endereco.getTipoLogradouro() != null ? endereco.getTipoLogradouro() + " " : "";
			return tipo + endereco.getLogradouro() + ", " + endereco.getNumero();
		case 1:
			return endereco.getCodigoMunicipio();
		case 2:
			return endereco.getBairro();
		case 3:
			return endereco.getCidade();
		case 4:
			return endereco.getUF();
		case 5:
			return endereco.getCEP();
		}
		// A column index outside 0 to 5 yields null.
		return null;
	}

	public String getColumnName(int column) {
		switch (column) {
		case 0:	return "Endereço";
		case 1:	return "Município";
		case 2:	return "Bairro";
		case 3:	return "Cidade";
		case 4:	return "UF";
		case 5:	return "Cep";
		}
		// A column index outside 0 to 5 has no header text.
		return null;
	}
}
