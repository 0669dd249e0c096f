package com.fensaro.components.sc.integracao.entrada.contingencia;

import com.fensaro.util.Utilitarios;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.List;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 * Uma tabela do banco exportada para, ou importada de, um arquivo texto de contingencia: uma
 * linha por registro, os campos separados por tabulacao na ordem configurada.
 * A configuracao fica no arquivo de configuracao de banco do servico (ResourceBundle):
 * <nome>_CAMPOS_TAMANHO e <nome>_CAMPOS_1..n, as colunas na ordem do arquivo;
 * <nome>_CHAVES_TAMANHO e <nome>_CHAVES_1..n, as colunas que identificam o registro
 * (onde a exportacao marca o status); <nome>_FILTRO, opcional, a condicao dos registros exportados.
 */
public class TabelaBD {

	private static final String SEPARADOR_CAMPOS = "\t";
	private static final String FIM_LINHA = System.getProperty("line.separator");

	private String nomeTabela;
	private List campos;
	private List chaves;
	private String filtro;

	public TabelaBD(String nomeTabela, String arquivoConfiguracaoBD) {
		this.nomeTabela = nomeTabela;
		campos = Utilitarios.getListaEmResourceBundle(arquivoConfiguracaoBD, nomeTabela + "_CAMPOS");
		ResourceBundle bundle = ResourceBundle.getBundle(arquivoConfiguracaoBD);
		try {
			chaves = Utilitarios.getListaEmResourceBundle(arquivoConfiguracaoBD, nomeTabela + "_CHAVES");
		} catch (MissingResourceException e) {
			chaves = new Vector();
		}
		try {
			filtro = bundle.getString(nomeTabela + "_FILTRO").trim();
		} catch (MissingResourceException e) {
			filtro = "";
		}
	}

	public String getNomeTabela() {
		return nomeTabela;
	}

	public List getCampos() {
		return campos;
	}

	private String listaCampos() {
		StringBuffer lista = new StringBuffer();
		for (int i = 0; i < campos.size(); i++) {
			if (i > 0) {
				lista.append(", ");
			}
			lista.append(campos.get(i));
		}
		return lista.toString();
	}

	/** O select dos registros a exportar. */
	public String getStringBusca() {
		String busca = "select " + listaCampos() + " from " + nomeTabela;
		if (filtro.length() > 0) {
			busca += " where " + filtro;
		}
		return busca;
	}

	/** O insert de um registro importado, um parametro por campo. */
	public String getStringInsert() {
		StringBuffer parametros = new StringBuffer();
		for (int i = 0; i < campos.size(); i++) {
			parametros.append(i > 0 ? ", ?" : "?");
		}
		return "insert into " + nomeTabela + " (" + listaCampos() + ") values (" + parametros + ")";
	}

	/** A clausula where que identifica um registro pelas chaves, um parametro por chave. */
	public String gerarClausulaWhere() {
		StringBuffer where = new StringBuffer();
		for (int i = 0; i < chaves.size(); i++) {
			where.append(i == 0 ? "where " : " and ").append(chaves.get(i)).append(" = ?");
		}
		return where.toString();
	}

	/** Preenche os parametros da clausula where com as chaves do registro corrente, a partir de indiceInicial. */
	public void preencherClausulaWhere(PreparedStatement statement, ResultSet resultset, int indiceInicial)
			throws SQLException {
		for (int i = 0; i < chaves.size(); i++) {
			statement.setObject(indiceInicial + i, resultset.getObject((String) chaves.get(i)));
		}
	}

	/** A linha do arquivo com os campos do registro corrente; campo nulo fica vazio. */
	public String gerarLinha(ResultSet resultset) throws SQLException {
		StringBuffer linha = new StringBuffer();
		for (int i = 0; i < campos.size(); i++) {
			if (i > 0) {
				linha.append(SEPARADOR_CAMPOS);
			}
			String valor = resultset.getString(i + 1);
			linha.append(valor == null ? "" : valor);
		}
		return linha.append(FIM_LINHA).toString();
	}

	/** Preenche o insert com os valores de uma linha do arquivo; valor vazio ou ausente vai nulo. */
	public void preencherStatementInsercao(PreparedStatement statement, String[] valores) throws SQLException {
		for (int i = 0; i < campos.size(); i++) {
			if (i < valores.length && valores[i].length() > 0) {
				statement.setString(i + 1, valores[i]);
			} else {
				statement.setNull(i + 1, Types.VARCHAR);
			}
		}
	}
}
