/*
 * Keeps a running total of one column of an N:N relationship table and shows it in two labels
 * under the table, one for the caption and one for the formatted sum. Each override that changes
 * the rows (insert, delete, table initialisation, setting the data or the row vector) first lets
 * the superclass update the table and then calls recalcula. recalcula reads the table rows, adds
 * up the cell in the chosen column and passes the sum to setValorTotal, which formats it with the
 * internationalization parameters when they are set. The chosen column, the prefix and those
 * parameters are only read during a recalculation, so set them before the data arrives or
 * recalculate afterwards.
 */
package com.fensaro.services.gui.integratorBeans;

import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoOpcaoVetorGenerico;
import com.fensaro.info.tiposGerais.DadoOpcaoVetorGeral;
import com.fensaro.services.gui.basicComponents.CSILabel;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

import java.util.Vector;

/**
 * Relacionamento N:N que exibe o total de uma coluna da tabela.
 */
public class CSIRelacionamentoNNTotal extends CSIGenericRelacionamentoNN {
	/**
	 * Caption label, created lazily by getlbTotal; its text comes from setLabelTotal.
	 */
	private CSILabel ivjlbTotal = null;

	/**
	 * Label that shows the prefix and the formatted total, written by setValorTotal.
	 */
	private CSILabel ivjlbValor = null;

	/**
	 * Index of the column that is summed; the default 0 is the first column, and changing it does
	 * not recalculate by itself.
	 */
	private int colunaTotalizacao = 0;
	
	/**
	 * Used both to parse String cells in recalcula and to format the total in setValorTotal; when
	 * null, setValorTotal falls back to the value's own text.
	 */
	private ParametrosInternacionalizacao paramInter = null;
	private String prefixo = "";
	
	private CSIBigDecimal valorTotal = new CSIBigDecimal("0.0");	
/**
 * CSIRelacionamentoNNTotal constructor comment.
 */
public CSIRelacionamentoNNTotal() {
	super();
	// Adds the two labels to the panel, which is why the lazy getters are first called here.
	initialize();
}

/**
 * Exclui e recalcula o total
 */
public void excluiDados() {
	super.excluiDados();
	// Recalculates after the superclass has removed the rows, so the total matches what is left.
	recalcula();
}

/**
 * Retorna todos os elementos de uma coluna.
 */
public Vector getColuna(int col) {
	System.out.println("recalculando inicio");
	// Returns null when there is no data object, but an empty vector when there is one with no
	// rows.
	if (getDado() == null) return null;
	Vector vetorColuna = new Vector();
	Vector vetor = getDadosTabela();
	if (vetor != null) {
		System.out.println("recalculando 1-" + vetor.size());
		for (int i = 0; i < vetor.size(); i++) {
			System.out.println("recalculando 1." + i);
			Vector vetorLinha = (Vector) vetor.get(i);
			System.out.println("recalculando 1." + i + ".1");
			// Rows too short for the totalization column are skipped and add nothing to the
			// result.
			if (colunaTotalizacao > vetorLinha.size() - 1) {
				getlbValor().setText("");
			} else {
				System.out.println("recalculando 1." + i + ".2");
				if (vetorLinha != null) {
					System.out.println("recalculando 1." + i + ".4");
					vetorColuna.add(vetorLinha.get(col));
				}
			}
		}
		return vetorColuna;
	}
	return vetorColuna;
}

/**
 * Return the lbTotal property value.
 *
 * @return CSILabel
 */
private CSILabel getlbTotal() {
	if (ivjlbTotal == null) {
		try {
			ivjlbTotal = new CSILabel();
			ivjlbTotal.setName("lbTotal");
			ivjlbTotal.setText("lbTotal");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjlbTotal;
}

/**
 * Return the lbValor property value.
 *
 * @return CSILabel
 */
private CSILabel getlbValor() {
	if (ivjlbValor == null) {
		try {
			ivjlbValor = new CSILabel();
			ivjlbValor.setName("lbValor");
			ivjlbValor.setText("lbValor");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjlbValor;
}

/**
 * handleException
 *
 * @param exception
 */
private void handleException(java.lang.Throwable exception) {
	System.out.println("--------- UNCAUGHT EXCEPTION ---------");
	exception.printStackTrace(System.out);
}

/**
 * Realiza a inicialização da tabela.
 */
public void inicializaTabela() {
	super.inicializaTabela();
	recalcula();
}

/**
 * initialize
 */
private void initialize() {
	try {
		// Both labels go on grid row 3; the caption's weightx of 1.0 takes the spare width so both
		// stay pushed to the east edge.
		java.awt.GridBagConstraints constraintslbTotal = new java.awt.GridBagConstraints();
		constraintslbTotal.gridx = 0;
		constraintslbTotal.gridy = 3;
		constraintslbTotal.weightx = 1.0D;
		constraintslbTotal.anchor = java.awt.GridBagConstraints.EAST;
		constraintslbTotal.insets = new java.awt.Insets(6, 0, 0, 6);
		add(getlbTotal(), constraintslbTotal);

		java.awt.GridBagConstraints constraintslbValor = new java.awt.GridBagConstraints();
		constraintslbValor.gridx = 1;
		constraintslbValor.gridy = 3;
		constraintslbValor.anchor = java.awt.GridBagConstraints.EAST;
		constraintslbValor.insets = new java.awt.Insets(6, 0, 0, 20);
		add(getlbValor(), constraintslbValor);
		setName("CSIRelacionamentoNNTotal");
		setSize(587, 309);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}

/**
 * initialize
 */
private void initialize1() {

}

/**
 * Insere os dados do editor na tabela e recalcula o total.
 */
public void insereDados() {
	CSIDebug.println("CSIGenericRNN -> insereDados");
	if (getbtInserir().isEnabled()) {
		if (getIntGeneric().validaDados()) {
			CSIDebug.println("CSIGenericRNN -> insereDados - entrei");
			Vector linha;
			try {
				linha = getIntGeneric().getDados();
			} catch (IllegalArgumentException e) {
				return;
			}
			// ATUALIZA DADOS DA LINHA
			DadoOpcaoVetorGenerico dov = new DadoOpcaoVetorGenerico();
			// An edit of the selected row removes it before adding the edited values, so the table
			// does not hold both versions.
			if (alterou && linSel) {
				((DadoOpcaoVetorGeral) dov).setTipoOperacao("alteracao");
				getScrollPaneTable().removeRow(linSelInx);
				getScrollPaneTable().addRow(linha);
				alterou = false;
			} else {
				// When a client bean is set, a fresh option object holding the row replaces the
				// one built above.
				if (clienteBean != null) {
					CSIDebug.println("ClienteBean NAO eh NULO");
					DadoOpcaoVetorGenerico dovTemp = new DadoOpcaoVetorGenerico();
					dovTemp.setDadosLinha(linha);
					dov = dovTemp;
					CSIDebug.println("ClienteBean NAO eh NULO -> validou!");
				}
				((DadoOpcaoVetorGeral) dov).setTipoOperacao("inclusao");
				getScrollPaneTable().addRow(linha);
			}
			// The line data is set again for either branch, so incluiLinha always receives the
			// current row.
			dov.setDadosLinha(linha);
			CSIDebug.println("CSIGenericRNN -> insereDados -> setou DadosLInha");
			incluiLinha(dov);
			CSIDebug.println("CSIGenericRNN -> insereDados -> incluiLinha");
			getIntGeneric().limparCampos();
			CSIDebug.println("CSIGenericRNN -> insereDados -> limpou");
			getScrollPaneTable().clearSelection();
			linSel = false;
			setModoInclusao();
			CSIDebug.println("CSIGenericRNN -> insereDados -> setModoInclusao");
		}
	}
	// Runs even when the insert button is disabled or validation fails; only an
	// IllegalArgumentException from getDados returns early and skips it.
	recalcula();
	CSIDebug.println("CSIGenericRNN -> insereDados - TUDO OK");
}

/**
 * Informa se a tabela está vazia.
 */
public boolean isEmpty() {
	System.out.println("Esta vazio inicio");
	// No data object counts as empty; otherwise the result depends only on how many rows the table
	// holds.
	if (getDado() == null) return true;
	Vector vetor = getDadosTabela();
	if (vetor.size() == 0)
		return true;
	else
		return false;
}

/**
 * limpa
 */
public void limpa() {
	super.limpa();
	// Shows zero at once without reading the table.
	setValorTotal(CSIBigDecimal.ZERO);	
}

/**
 * Starts the application.
 *
 * @param args an array of command-line arguments
 */
public static void main(java.lang.String[] args) {
	try {
		javax.swing.JFrame frame = new javax.swing.JFrame();
		CSIRelacionamentoNNTotal aCSIRelacionamentoNNTotal;
		aCSIRelacionamentoNNTotal = new CSIRelacionamentoNNTotal();
		frame.setContentPane(aCSIRelacionamentoNNTotal);
		frame.setSize(aCSIRelacionamentoNNTotal.getSize());
		frame.addWindowListener(new java.awt.event.WindowAdapter() {
			public void windowClosing(java.awt.event.WindowEvent e) {
				// Closing the test frame ends the whole JVM.
				System.exit(0);
			}
		});
		frame.setVisible(true);
	} catch (Throwable exception) {
		System.err.println("Exception occurred in main() of com.fensaro.services.gui.integratorBeans.CSIRelacionamentoNNTotal");
		exception.printStackTrace(System.out);
	}
}

/**
 * Recalcula o valor total.
 */
public void recalcula() {
	System.out.println("recalculando inicio");
	// Without a data object the label keeps whatever it showed last.
	if (getDado() == null) return;
	Vector vetor = getDadosTabela();
	CSIBigDecimal soma = new CSIBigDecimal("0.0");
	if (vetor != null) {
		System.out.println("recalculando 1-" + vetor.size());
		for (int i = 0; i < vetor.size(); i++) {
			System.out.println("recalculando 1." + i);
			Vector vetorLinha = (Vector) vetor.get(i);
			System.out.println("recalculando 1." + i + ".1");
			// A short row blanks the label, but setValorTotal at the end always rewrites it, so
			// such a row only adds nothing to the sum.
			if (colunaTotalizacao > vetorLinha.size() - 1) {
				getlbValor().setText("");
			} else {
				System.out.println("recalculando 1." + i + ".2");
				if (vetorLinha != null) {
					System.out.println("recalculando 1." + i + ".4");
					Object objeto = vetorLinha.get(colunaTotalizacao);
					System.out.println("recalculando 1." + i + ".5");
					if (objeto != null) {
						System.out.println("recalculando 1." + i + ".6=objeto=" + objeto.getClass().getName());
						// Only these four cell types are added; a null cell or any other type adds
						// nothing. Example with column 1: rows [a, DadoInt 3], [b, CSIBigDecimal
						// 2.5] and [c] give 3 + 2.5 = 5.5, and the third row is skipped.
						if (objeto instanceof DadoCSIBigDecimal) {
							soma = soma.add(((DadoCSIBigDecimal) objeto).getValor());
						} else if (objeto instanceof DadoInt) {
							soma = soma.add(new CSIBigDecimal(((DadoInt) objeto).toString()));
						} else if (objeto instanceof String) {
							System.out.println("recalculando 1." + i + ".7.1");							
							// Any exception while converting the text is logged and that row adds
							// nothing, so one bad cell does not stop the sum.
							try {
								// Converte o texto conforme os parâmetros de internacionalização
								soma = soma.add(paramInter.stringInternacionalizadoToNumero((String)objeto));								
							} catch (NumberFormatException e) {
								System.out.println("recalculando 1." + i + ".1erro");
								CSIDebug.println(e);
							} catch (Exception e) {
								System.out.println("recalculando 1." + i + ".1erro");
								CSIDebug.println(e);
							}
							System.out.println("recalculando 1." + i + ".8.1=soma=" + soma);
						} else if (objeto instanceof CSIBigDecimal) {
							soma = soma.add((CSIBigDecimal) objeto);
						}						
					}
				}
			}
		}
	}
	System.out.println("recalculando 5.=soma=" + soma);
	setValorTotal(soma);
}

/**
 * Seta a coluna de totalização.
 */
public void setColunaTotalizacao(int valor) {
	// The total is not refreshed here; call recalcula or reload the data to show the sum of the
	// new column.
	colunaTotalizacao = valor;
}

/**
 * Seta a lista de dados.
 */
public void setDadosTabela(Vector v) {
	super.setDadosTabela(v);
	recalcula();
}

/**
 * Seta o nome do totalizador.
 */
public void setLabelTotal(String nome) {
	getlbTotal().setText(nome);
}

/**
 * Seta o vetor de linhas.
 */
public void setLinhasTabela(Vector newLinhasTabela) {
	super.setLinhasTabela(newLinhasTabela);
	recalcula();
}

/**
 * Seta os parâmetros de internacionalização usados na conversão de valores.
 */
public void setParametrosInternacionalizacao (ParametrosInternacionalizacao param) {
	paramInter = param;
}

/**
 * Seta o prefixo do totalizador.
 */
public void setPrefixo(String valor) {
	prefixo = valor;
}

/**
 * Seta o valor total.
 */
public void setValorTotal(CSIBigDecimal valor) {
	if (paramInter != null){
		// The label always reads the prefix, one space, then the number, so an empty prefix leaves
		// a leading space.
		getlbValor().setText(prefixo + " " + paramInter.numeroToString (valor));
	} else {
		getlbValor().setText(prefixo + " " + valor);
	}
}
}
