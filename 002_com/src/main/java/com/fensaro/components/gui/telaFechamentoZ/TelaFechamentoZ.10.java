/*
 * Builds, on first request, the Swing parts of a record-maintenance screen derived from
 * CSIManutencaoCadastro: a CSIFrame window, a fiscal-data panel of labels and numeric or money
 * inputs laid out on a GridBagLayout grid, and a panel that puts a bean above a
 * CSIGenericRelacionamentoNNCompleto component. Every shown getter uses the same lazy pattern:
 * when its field is null it creates the component, stores it in the field at once, configures it,
 * and passes any Throwable to handleException. Later calls return the cached instance. Asking for
 * a panel builds all its children through their own getters, and the frame getter builds its
 * content pane the same way.
 */
package com.fensaro.components.gui.telaFechamentoZ;

import com.fensaro.services.gui.basicComponents.CSIFrame;
import com.fensaro.services.gui.basicComponents.CSILabel;
import com.fensaro.services.gui.dataInput.CSIMoney;
import com.fensaro.services.gui.dataInput.CSINumeric;
import com.fensaro.services.gui.integratorBeans.CSIGenericRelacionamentoNNCompleto;
import com.fensaro.services.gui.manutencaoCadastros.CSIManutencaoCadastro;
import com.fensaro.util.CSIBigDecimal;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import javax.swing.JPanel;
import javax.swing.WindowConstants;

public class TelaFechamentoZ extends CSIManutencaoCadastro
{
	/**
	 * Each field stays null until its getter runs for the first time. After that the getter hands
	 * back this same instance, so one component serves every caller.
	 */
	private JPanel ivjDadosFiscais = null;
	private CSIFrame ivjFrameFechamentoZ = null;
	private CSIGenericRelacionamentoNNCompleto ivjgenericImpostos = null;
	private JPanel ivjImpostos = null;
	private CSILabel ivjlblCodigoPrimeiroCupomFiscal = null;
	private CSILabel ivjlblCodigoUltimoCupomFiscal = null;
	private CSILabel ivjlblDescontos = null;
	private CSILabel ivjlblGrandeTotal = null;
	private CSILabel ivjlblGrandeTotalDiaAnterior = null;
	private CSILabel ivjlblReducoes = null;
	private CSILabel ivjlblVendaBruta = null;
	private CSINumeric ivjtxtCancelamento = null;
	private CSINumeric ivjtxtCodigoPrimeiroCupomFiscal = null;
	private CSINumeric ivjtxtCodigoUltimoCupomFiscal = null;
	private CSIMoney ivjtxtDescontos = null;
	private CSIMoney ivjtxtVendaBruta = null;


	/**
	 * Returns the fiscal-data panel. On the first call it creates the panel and adds every label
	 * and input to it, pulling each one through its lazy getter.
	 */
	private JPanel getDadosFiscais()
	{
		if (ivjDadosFiscais == null)
		{
			try
			{
				// The field is assigned before any child is added, and this order is required. The
				// getDadosFiscais() calls below find the field non-null and return this same
				// panel. If the assignment were moved after the adds, each call would start
				// another build and recurse without end.
				ivjDadosFiscais = new JPanel();
				ivjDadosFiscais.setName("DadosFiscais");
				ivjDadosFiscais.setLayout(new GridBagLayout());

				// Each cell is placed by its explicit gridx/gridy, so the order of the add calls
				// does not change the layout. Row 0 holds Grande Total and the previous-day total,
				// row 1 Reduções, and row 2 Venda Bruta and Descontos. Rows 3 and 4 hold the
				// coupon codes and the cancellation fields, and row 5 holds a full-width
				// sub-panel.
				GridBagConstraints constraintslblReducoes = new GridBagConstraints();
				constraintslblReducoes.gridx = 0; constraintslblReducoes.gridy = 1;
				constraintslblReducoes.anchor = GridBagConstraints.WEST;
				// Insets are (top, left, bottom, right). A top of 12 opens rows 0, 2 and 5, and a
				// top of 6 keeps rows 1, 3 and 4 close to the row above. Only column-0 cells take
				// a left inset of 12, and the rightmost cells take a right inset of 12, which
				// frames the grid.
				constraintslblReducoes.insets = new Insets(6, 12, 0, 6);
				getDadosFiscais().add(getlblReducoes(), constraintslblReducoes);

				GridBagConstraints constraintslblGrandeTotal = new GridBagConstraints();
				constraintslblGrandeTotal.gridx = 0; constraintslblGrandeTotal.gridy = 0;
				constraintslblGrandeTotal.anchor = GridBagConstraints.WEST;
				constraintslblGrandeTotal.insets = new Insets(12, 12, 0, 6);
				getDadosFiscais().add(getlblGrandeTotal(), constraintslblGrandeTotal);

				GridBagConstraints constraintslblCodigoPrimeiroCupomFiscal = new GridBagConstraints();
				constraintslblCodigoPrimeiroCupomFiscal.gridx = 0; constraintslblCodigoPrimeiroCupomFiscal.gridy = 3;
				constraintslblCodigoPrimeiroCupomFiscal.insets = new Insets(6, 12, 0, 6);
				getDadosFiscais().add(getlblCodigoPrimeiroCupomFiscal(), constraintslblCodigoPrimeiroCupomFiscal);

				GridBagConstraints constraintstxtCodigoPrimeiroCupomFiscal = new GridBagConstraints();
				constraintstxtCodigoPrimeiroCupomFiscal.gridx = 1; constraintstxtCodigoPrimeiroCupomFiscal.gridy = 3;
				constraintstxtCodigoPrimeiroCupomFiscal.gridwidth = 2;
				constraintstxtCodigoPrimeiroCupomFiscal.anchor = GridBagConstraints.WEST;
				constraintstxtCodigoPrimeiroCupomFiscal.insets = new Insets(6, 0, 0, 12);
				getDadosFiscais().add(gettxtCodigoPrimeiroCupomFiscal(), constraintstxtCodigoPrimeiroCupomFiscal);

				GridBagConstraints constraintslblGrandeTotalDiaAnterior = new GridBagConstraints();
				constraintslblGrandeTotalDiaAnterior.gridx = 2; constraintslblGrandeTotalDiaAnterior.gridy = 0;
				constraintslblGrandeTotalDiaAnterior.anchor = GridBagConstraints.WEST;
				constraintslblGrandeTotalDiaAnterior.insets = new Insets(12, 0, 0, 6);
				getDadosFiscais().add(getlblGrandeTotalDiaAnterior(), constraintslblGrandeTotalDiaAnterior);

				GridBagConstraints constraintslblCodigoUltimoCupomFiscal = new GridBagConstraints();
				constraintslblCodigoUltimoCupomFiscal.gridx = 2; constraintslblCodigoUltimoCupomFiscal.gridy = 3;
				constraintslblCodigoUltimoCupomFiscal.anchor = GridBagConstraints.WEST;
				constraintslblCodigoUltimoCupomFiscal.insets = new Insets(6, 0, 0, 6);
				getDadosFiscais().add(getlblCodigoUltimoCupomFiscal(), constraintslblCodigoUltimoCupomFiscal);

				GridBagConstraints constraintstxtCodigoUltimoCupomFiscal = new GridBagConstraints();
				constraintstxtCodigoUltimoCupomFiscal.gridx = 3; constraintstxtCodigoUltimoCupomFiscal.gridy = 3;
				constraintstxtCodigoUltimoCupomFiscal.anchor = GridBagConstraints.WEST;
				constraintstxtCodigoUltimoCupomFiscal.insets = new Insets(6, 0, 0, 12);
				getDadosFiscais().add(gettxtCodigoUltimoCupomFiscal(), constraintstxtCodigoUltimoCupomFiscal);

				GridBagConstraints constraintslblQtdCancelamento = new GridBagConstraints();
				constraintslblQtdCancelamento.gridx = 0; constraintslblQtdCancelamento.gridy = 4;
				constraintslblQtdCancelamento.anchor = GridBagConstraints.WEST;
				constraintslblQtdCancelamento.insets = new Insets(6, 12, 0, 6);
				getDadosFiscais().add(getlblQtdCancelamento(), constraintslblQtdCancelamento);

				GridBagConstraints constraintstxtCancelamento = new GridBagConstraints();
				constraintstxtCancelamento.gridx = 1; constraintstxtCancelamento.gridy = 4;
				constraintstxtCancelamento.anchor = GridBagConstraints.WEST;
				constraintstxtCancelamento.insets = new Insets(6, 0, 0, 6);
				getDadosFiscais().add(gettxtCancelamento(), constraintstxtCancelamento);

				GridBagConstraints constraintslblVendaBruta = new GridBagConstraints();
				constraintslblVendaBruta.gridx = 0; constraintslblVendaBruta.gridy = 2;
				constraintslblVendaBruta.anchor = GridBagConstraints.WEST;
				constraintslblVendaBruta.insets = new Insets(12, 12, 0, 6);
				getDadosFiscais().add(getlblVendaBruta(), constraintslblVendaBruta);

				GridBagConstraints constraintstxtVendaBruta = new GridBagConstraints();
				constraintstxtVendaBruta.gridx = 1; constraintstxtVendaBruta.gridy = 2;
				constraintstxtVendaBruta.anchor = GridBagConstraints.WEST;
				constraintstxtVendaBruta.insets = new Insets(12, 0, 0, 6);
				getDadosFiscais().add(gettxtVendaBruta(), constraintstxtVendaBruta);

				GridBagConstraints constraintslblDescontos = new GridBagConstraints();
				constraintslblDescontos.gridx = 2; constraintslblDescontos.gridy = 2;
				constraintslblDescontos.anchor = GridBagConstraints.WEST;
				constraintslblDescontos.insets = new Insets(12, 0, 0, 6);
				getDadosFiscais().add(getlblDescontos(), constraintslblDescontos);

				GridBagConstraints constraintstxtDescontos = new GridBagConstraints();
				constraintstxtDescontos.gridx = 3; constraintstxtDescontos.gridy = 2;
				constraintstxtDescontos.anchor = GridBagConstraints.WEST;
				constraintstxtDescontos.insets = new Insets(12, 0, 0, 12);
				getDadosFiscais().add(gettxtDescontos(), constraintstxtDescontos);

				// This is the only cell here with fill BOTH and both weights at 1.0, so it takes
				// all leftover width and height. That pushes rows 0 to 4 to their preferred
				// heights at the top. The gridwidth of 5 lets it run under every column.
				GridBagConstraints constraintsJPanel3 = new GridBagConstraints();
				constraintsJPanel3.gridx = 0; constraintsJPanel3.gridy = 5;
				constraintsJPanel3.gridwidth = 5;
				constraintsJPanel3.fill = GridBagConstraints.BOTH;
				constraintsJPanel3.weightx = 1.0;
				constraintsJPanel3.weighty = 1.0;
				constraintsJPanel3.insets = new Insets(12, 12, 0, 12);
				getDadosFiscais().add(getJPanel3(), constraintsJPanel3);

				GridBagConstraints constraintslbtotalCancelamento = new GridBagConstraints();
				constraintslbtotalCancelamento.gridx = 2; constraintslbtotalCancelamento.gridy = 4;
				constraintslbtotalCancelamento.anchor = GridBagConstraints.WEST;
				constraintslbtotalCancelamento.insets = new Insets(6, 0, 0, 6);
				getDadosFiscais().add(getlbtotalCancelamento(), constraintslbtotalCancelamento);

				GridBagConstraints constraintsmnCancelamento = new GridBagConstraints();
				constraintsmnCancelamento.gridx = 3; constraintsmnCancelamento.gridy = 4;
				constraintsmnCancelamento.anchor = GridBagConstraints.WEST;
				constraintsmnCancelamento.insets = new Insets(6, 0, 0, 12);
				getDadosFiscais().add(getmnCancelamento(), constraintsmnCancelamento);

				GridBagConstraints constraintstxtgrandeTotal = new GridBagConstraints();
				constraintstxtgrandeTotal.gridx = 1; constraintstxtgrandeTotal.gridy = 0;
				constraintstxtgrandeTotal.anchor = GridBagConstraints.WEST;
				constraintstxtgrandeTotal.insets = new Insets(12, 0, 0, 12);
				getDadosFiscais().add(gettxtgrandeTotal(), constraintstxtgrandeTotal);

				GridBagConstraints constraintstxtGrandeTotalAnterior = new GridBagConstraints();
				constraintstxtGrandeTotalAnterior.gridx = 3; constraintstxtGrandeTotalAnterior.gridy = 0;
				constraintstxtGrandeTotalAnterior.anchor = GridBagConstraints.WEST;
				// No other cell in rows 0 to 4 has a nonzero weightx, so extra horizontal space
				// goes to column 3. The WEST anchor keeps the field at its preferred width on the
				// left of the widened cell.
				constraintstxtGrandeTotalAnterior.weightx = 1.0;
				constraintstxtGrandeTotalAnterior.insets = new Insets(12, 0, 0, 12);
				getDadosFiscais().add(gettxtGrandeTotalAnterior(), constraintstxtGrandeTotalAnterior);

				GridBagConstraints constraintstxtReducoes = new GridBagConstraints();
				constraintstxtReducoes.gridx = 1; constraintstxtReducoes.gridy = 1;
				constraintstxtReducoes.anchor = GridBagConstraints.WEST;
				// This cell's right inset is 0, unlike the other cells that close a row, since
				// nothing sits to its right in row 1.
				constraintstxtReducoes.insets = new Insets(6, 0, 0, 0);
				getDadosFiscais().add(gettxtReducoes(), constraintstxtReducoes);
			}
			catch (java.lang.Throwable ivjExc)
			{
				// Suppose a failure happens after the field is assigned, for example while adding
				// a child. The field then stays non-null with only some children added, and later
				// calls return that panel as it is without rebuilding it.
				handleException(ivjExc);
			}
		}
		return ivjDadosFiscais;
	}


	/**
	 * Returns the screen's window. It is built once, and its content pane comes from
	 * getCSIFrameContentPane.
	 */
	private CSIFrame getFrameFechamentoZ()
	{
		if (ivjFrameFechamentoZ == null)
		{
			try
			{
				ivjFrameFechamentoZ = new CSIFrame();
				ivjFrameFechamentoZ.setName("FrameFechamentoZ");
				// DISPOSE_ON_CLOSE frees the window's resources when the user closes it. It does
				// not hide it for reuse or end the application.
				ivjFrameFechamentoZ.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
				// The window is placed at x=15, y=20 with a size of 680 by 650 pixels, so it opens
				// near the top-left corner of the screen.
				ivjFrameFechamentoZ.setBounds(15, 20, 680, 650);
				ivjFrameFechamentoZ.settelaPrincipalCadastro(true);
				// The frame is created hidden. Whatever code obtains it must make it visible to
				// show the screen.
				ivjFrameFechamentoZ.setVisible(false);
				ivjFrameFechamentoZ.setTitle("Tela de Manutenção de Fechamento Z");
				// Calling the getter again is safe here because the field was assigned above, so
				// this call returns the frame under construction rather than making a new one.
				getFrameFechamentoZ().setContentPane(getCSIFrameContentPane());
			}
			catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjFrameFechamentoZ;
	}


	/**
	 * Creates the relationship component shown in the lower part of the Impostos panel. Only its
	 * component name is set here.
	 */
	private CSIGenericRelacionamentoNNCompleto getgenericImpostos()
	{
		if (ivjgenericImpostos == null)
		{
			try
			{
				ivjgenericImpostos = new CSIGenericRelacionamentoNNCompleto();
				ivjgenericImpostos.setName("genericImpostos");
			}
			catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjgenericImpostos;
	}


	/**
	 * Returns the Impostos panel, a two-row grid with a bean on top and the relationship component
	 * below. Both come from their own lazy getters, and the panel field is assigned first so the
	 * inner getImpostos() calls reuse it.
	 */
	private JPanel getImpostos()
	{
		if (ivjImpostos == null)
		{
			try
			{
				ivjImpostos = new JPanel();
				ivjImpostos.setName("Impostos");
				ivjImpostos.setLayout(new GridBagLayout());

				// The bean cell spans two columns with weightx 1.0 but no fill. The WEST anchor
				// therefore keeps the bean at its preferred size on the left while the column
				// absorbs extra width.
				GridBagConstraints constraintsbeanImpostos = new GridBagConstraints();
				constraintsbeanImpostos.gridx = 0; constraintsbeanImpostos.gridy = 0;
				constraintsbeanImpostos.gridwidth = 2;
				constraintsbeanImpostos.anchor = GridBagConstraints.WEST;
				constraintsbeanImpostos.weightx = 1.0;
				constraintsbeanImpostos.insets = new Insets(12, 12, 0, 12);
				getImpostos().add(getbeanImpostos(), constraintsbeanImpostos);

				// fill BOTH with weighty 1.0 gives the relationship component all spare height and
				// width. The bean row above keeps its preferred height when the window grows.
				GridBagConstraints constraintsgenericImpostos = new GridBagConstraints();
				constraintsgenericImpostos.gridx = 0; constraintsgenericImpostos.gridy = 1;
				constraintsgenericImpostos.fill = GridBagConstraints.BOTH;
				constraintsgenericImpostos.anchor = GridBagConstraints.WEST;
				constraintsgenericImpostos.weightx = 1.0;
				constraintsgenericImpostos.weighty = 1.0;
				constraintsgenericImpostos.insets = new Insets(6, 12, 0, 12);
				getImpostos().add(getgenericImpostos(), constraintsgenericImpostos);
			}
			catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjImpostos;
	}


	/**
	 * The label getters differ only in component name and fixed caption. Each is built once and
	 * then placed by getDadosFiscais, which also sets its grid position.
	 */
	private CSILabel getlblCodigoPrimeiroCupomFiscal()
	{
		if (ivjlblCodigoPrimeiroCupomFiscal == null)
		{
			try
			{
				ivjlblCodigoPrimeiroCupomFiscal = new CSILabel();
				ivjlblCodigoPrimeiroCupomFiscal.setName("lblCodigoPrimeiroCupomFiscal");
				ivjlblCodigoPrimeiroCupomFiscal.setText("Código do Primeiro Cupom Fiscal");
			}
			catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjlblCodigoPrimeiroCupomFiscal;
	}


	private CSILabel getlblCodigoUltimoCupomFiscal()
	{
		if (ivjlblCodigoUltimoCupomFiscal == null)
		{
			try
			{
				ivjlblCodigoUltimoCupomFiscal = new CSILabel();
				ivjlblCodigoUltimoCupomFiscal.setName("lblCodigoUltimoCupomFiscal");
				ivjlblCodigoUltimoCupomFiscal.setText("Código do Último Cupom Fiscal");
			}
			catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjlblCodigoUltimoCupomFiscal;
	}


	private CSILabel getlblDescontos()
	{
		if (ivjlblDescontos == null)
		{
			try
			{
				ivjlblDescontos = new CSILabel();
				ivjlblDescontos.setName("lblDescontos");
				ivjlblDescontos.setText("Descontos");
			}
			catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjlblDescontos;
	}


	private CSILabel getlblGrandeTotal()
	{
		if (ivjlblGrandeTotal == null)
		{
			try
			{
				ivjlblGrandeTotal = new CSILabel();
				ivjlblGrandeTotal.setName("lblGrandeTotal");
				ivjlblGrandeTotal.setText("Grande Total");
			}
			catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjlblGrandeTotal;
	}


	private CSILabel getlblGrandeTotalDiaAnterior()
	{
		if (ivjlblGrandeTotalDiaAnterior == null)
		{
			try
			{
				ivjlblGrandeTotalDiaAnterior = new CSILabel();
				ivjlblGrandeTotalDiaAnterior.setName("lblGrandeTotalDiaAnterior");
				ivjlblGrandeTotalDiaAnterior.setText("Grande Total Dia Anterior");
			}
			catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjlblGrandeTotalDiaAnterior;
	}


	private CSILabel getlblReducoes()
	{
		if (ivjlblReducoes == null)
		{
			try
			{
				ivjlblReducoes = new CSILabel();
				ivjlblReducoes.setName("lblReducoes");
				// The caption is set here, while the matching input comes from gettxtReducoes,
				// which getDadosFiscais places in column 1 of the same row.
				ivjlblReducoes.setText("Reduções");
			}
			catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjlblReducoes;
	}


	private CSILabel getlblVendaBruta()
	{
		if (ivjlblVendaBruta == null)
		{
			try
			{
				ivjlblVendaBruta = new CSILabel();
				ivjlblVendaBruta.setName("lblVendaBruta");
				ivjlblVendaBruta.setText("Venda Bruta");
			}
			catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjlblVendaBruta;
	}


	/**
	 * Builds the cancellation count input, which getDadosFiscais places at row 4, column 1.
	 */
	private CSINumeric gettxtCancelamento()
	{
		if (ivjtxtCancelamento == null)
		{
			try
			{
				ivjtxtCancelamento = new CSINumeric();
				ivjtxtCancelamento.setName("txtCancelamento");
				// It is configured with setTamanho(5), while the two coupon-code inputs use 10.
				ivjtxtCancelamento.setTamanho(5);
				// setTabOrder(10) is the only explicit tab order among the shown inputs. The other
				// inputs built here leave it unset.
				ivjtxtCancelamento.setTabOrder(10);
				// An Integer 0 is supplied as this input's default value, as with the other
				// numeric inputs in this class.
				ivjtxtCancelamento.setValorDefault(new Integer(0));
			}
			catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjtxtCancelamento;
	}


	/**
	 * Builds the first-coupon-code input, which sits on row 3 between its label and the
	 * last-coupon label. Its only settings besides the name are setTamanho(10) and an Integer 0
	 * default.
	 */
	private CSINumeric gettxtCodigoPrimeiroCupomFiscal()
	{
		if (ivjtxtCodigoPrimeiroCupomFiscal == null)
		{
			try
			{
				ivjtxtCodigoPrimeiroCupomFiscal = new CSINumeric();
				ivjtxtCodigoPrimeiroCupomFiscal.setName("txtCodigoPrimeiroCupomFiscal");
				ivjtxtCodigoPrimeiroCupomFiscal.setTamanho(10);
				ivjtxtCodigoPrimeiroCupomFiscal.setValorDefault(new Integer(0));
			}
			catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjtxtCodigoPrimeiroCupomFiscal;
	}


	/**
	 * Builds the last-coupon-code input. Its settings match the first-coupon input, and
	 * getDadosFiscais places it in column 3 of row 3.
	 */
	private CSINumeric gettxtCodigoUltimoCupomFiscal()
	{
		if (ivjtxtCodigoUltimoCupomFiscal == null)
		{
			try
			{
				ivjtxtCodigoUltimoCupomFiscal = new CSINumeric();
				ivjtxtCodigoUltimoCupomFiscal.setName("txtCodigoUltimoCupomFiscal");
				ivjtxtCodigoUltimoCupomFiscal.setTamanho(10);
				ivjtxtCodigoUltimoCupomFiscal.setValorDefault(new Integer(0));
			}
			catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjtxtCodigoUltimoCupomFiscal;
	}


	/**
	 * Builds the discounts money input, shown in row 2, column 3, next to the gross-sales input.
	 */
	private CSIMoney gettxtDescontos()
	{
		if (ivjtxtDescontos == null)
		{
			try
			{
				ivjtxtDescontos = new CSIMoney();
				ivjtxtDescontos.setName("txtDescontos");
				// The default is built from the string "0.00", so it is zero written with two
				// decimal places rather than a plain integer zero.
				ivjtxtDescontos.setValorDefault(new CSIBigDecimal("0.00"));
			}
			catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjtxtDescontos;
	}


	/**
	 * Builds the gross-sales money input, shown in row 2, column 1. Its zero default is built the
	 * same way as the discounts input, from the two-decimal string "0.00".
	 */
	private CSIMoney gettxtVendaBruta()
	{
		if (ivjtxtVendaBruta == null)
		{
			try
			{
				ivjtxtVendaBruta = new CSIMoney();
				ivjtxtVendaBruta.setName("txtVendaBruta");
				ivjtxtVendaBruta.setValorDefault(new CSIBigDecimal("0.00"));
			}
			catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjtxtVendaBruta;
	}

}
