/*
 * Implements a Swing dialog that collects one or more cheques as payment for a sale, pre-filled
 * either from an existing receipt or from a new total. The caller must first set the number format
 * and separators, the message manager and the message texts, and call inicializaTabela. Only after
 * that should it call one of the two play overloads. play fills the totals panel and the cheque
 * table, shows the dialog and returns the shared retorno field. The OK button reads the table rows
 * back into cheque receipt objects and stores them in retorno. Cancel sets retorno to null before
 * disposing.
 */
package com.fensaro.components.gui.telaTransacaoVenda;

import com.fensaro.info.constantes.DadoConstante;
import com.fensaro.info.identificacoes.CGC;
import com.fensaro.info.identificacoes.CPF;
import com.fensaro.info.identificacoes.DadoCGC;
import com.fensaro.info.identificacoes.DadoCPF;
import com.fensaro.info.identificacoes.DadoImpCodigoPessoa;
import com.fensaro.info.identificacoes.ExcecaoCodigoInvalido;
import com.fensaro.info.identificacoes.ExcecaoDigitoInvalido;
import com.fensaro.info.moeda.DadoMoedaTransacao;
import com.fensaro.info.parametrosFormatacao.FilaParametrosFormatacao;
import com.fensaro.info.recebimentos.DadoDadosRecebimento;
import com.fensaro.info.recebimentos.DadoOpcaoVetorRecebimentoCheque;
import com.fensaro.info.recebimentos.DadoRecebimento;
import com.fensaro.info.recebimentos.DadoRecebimentoAPrazo;
import com.fensaro.info.recebimentos.DadoRecebimentoAVista;
import com.fensaro.info.recebimentos.DadoRecebimentoCheque;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.info.tiposGerais.DadoChaveInteira;
import com.fensaro.info.tiposGerais.DadoData;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoOpcaoVetorGenerico;
import com.fensaro.info.tiposGerais.DadoOpcaoVetorGeral;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadoVetor;
import com.fensaro.services.gui.basicComponents.CSIDialog;
import com.fensaro.services.gui.basicComponents.CSIFrameStatusBar;
import com.fensaro.services.gui.dataInput.CSIButton;
import com.fensaro.services.gui.dataInput.CSIMessageManager;
import com.fensaro.services.gui.integratorBeans.CSIGenericRelacionamentoNNCompleto;
import com.fensaro.services.gui.integratorBeans.InterfaceMostraMensagemErro;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.JPanel;

/**
 *	Tela de recebimento em cheque.
 */

public class TelaInformacoesCheque extends CSIDialog implements InterfaceInformacoesRecebimento, InterfaceMostraMensagemErro
{
	private javax.swing.JPanel ivjCSIDialogContentPane = null;
	private com.fensaro.services.gui.basicComponents.CSILabel ivjlbDescontos = null;
	private com.fensaro.services.gui.basicComponents.CSILabel ivjlbEncargos = null;
	private com.fensaro.services.gui.dataInput.CSIMoney ivjmnDescontos = null;
	private com.fensaro.services.gui.dataInput.CSIMoney ivjmnEncargos = null;
	private com.fensaro.services.gui.basicComponents.CSIFrameStatusBar ivjstatusBar = null;
	private com.fensaro.services.gui.integratorBeans.CSIGenericRelacionamentoNNCompleto ivjrelNNCompleto = null;
	/**
	 * Shows total, amount paid and balance as formatted text; play writes the total and balance
	 * into it and the OK handler parses the balance text back into a number.
	 */
	private com.fensaro.components.gui.telaTransacaoVenda.BeanValorTotalValorPagoSaldo ivjbeanTotalParcelasSaldo = null;
	/**
	 * Starts at zero and is replaced by each play call through setTotalRecebimento.
	 */
	private CSIBigDecimal totalRecebimento = CSIBigDecimal.getZero();
	/**
	 * These four values drive formataTexto and numeroToString and are pushed into the child beans
	 * by inicializaTabela, so they must be set before either of those runs; formataTexto
	 * dereferences both separators without a null check.
	 */
	private String separadorDecimal = null;
	private String separadorGrupo = null;
	private String simboloMoeda = null;
	private String formatoNumero = null;
	private com.fensaro.services.gui.dataInput.CSIButton ivjbtCancelar = null;
	private com.fensaro.services.gui.dataInput.CSIButton ivjbtOK = null;
	private CSIMessageManager msg = null;
	IvjEventHandler ivjEventHandler = new IvjEventHandler();
	private com.fensaro.components.gui.telaTransacaoVenda.InterfaceInformacoesPlanoForma intInfoPlano = null;
	/**
	 * Result object shared between play, the OK handler and the Cancel handler: play sets or
	 * creates it, OK fills in cheques, discount and charge, and Cancel clears it to null.
	 */
	DadoRecebimento retorno = null;
	private com.fensaro.components.gui.telaTransacaoVenda.BeanInformacoesRecebimentoCheque ivjinfoRecCheque = null;
	/**
	 * Copied from the parcelavel argument of play and read again by the OK handler to decide
	 * whether retorno is a DadoRecebimentoAPrazo holding many cheques or a DadoRecebimentoAVista
	 * holding one.
	 */
	private boolean chequePre = false;
	/**
	 * These three texts stay empty until their setters are called and are passed to every error
	 * dialog shown by this class.
	 */
	private String msgErroFaltaParcela = "";
	private String lbBtOk = "";
	private String titJanelaErro = "";

	/**
	 * Routes the two buttons' action events through connEtoC1 and connEtoC2; it is attached to
	 * both buttons by initConnections.
	 */
	class IvjEventHandler implements java.awt.event.ActionListener 
	{
		public void actionPerformed(java.awt.event.ActionEvent e) 
		{
			if (e.getSource() == TelaInformacoesCheque.this.getbtOK()) 
			{
				connEtoC1(e);
			}
			if (e.getSource() == TelaInformacoesCheque.this.getbtCancelar()) 
			{
				connEtoC2(e);
			}
		};
	};
	
/**
 * Each constructor calls initialize after the superclass constructor, so the content pane, all
 * lazily built components and the button listeners exist before any other method runs.
 */
public TelaInformacoesCheque() 
{
	super();
	initialize();
	}
public TelaInformacoesCheque(Frame owner) 
{
	super(owner);
	initialize();
}
public TelaInformacoesCheque(Frame owner, String title) 
{
	super(owner, title);
	initialize();
}
public TelaInformacoesCheque(Frame owner, String title, boolean modal) 
{
	super(owner, title, modal);
	initialize();
}
public TelaInformacoesCheque(Frame owner, boolean modal) 
{
	super(owner, modal);
	initialize();
}
public void ajustaCamposAposExclusao()
{
	}
public void ajustaCamposAposInclusao()
{
	}
/**
 * Clearing retorno makes the play call that opened the dialog return null once the dialog closes.
 */
public void btCancelar_ActionPerformed(ActionEvent actionEvent) 
{
	retorno = null;
	dispose();
}
/**
 * Refuses to close until the balance is exactly zero; otherwise it rebuilds the receipt from the
 * table rows, copies discount and charge, and disposes the dialog.
 */
public void btOK_ActionPerformed(ActionEvent actionEvent) 
{
	CSIDebug.println("TelaInformacoesCheque -> botao OK -> INICIO");
	// The balance is read from the label text, not recomputed, so it must first be turned into
	// plain decimal form by formataTexto; for example "0,00" with decimal separator "," becomes
	// "0.00".
	String saldo = getbeanTotalParcelasSaldo().getsaldo().getText();
	String saldoFormat = formataTexto(saldo);
	CSIBigDecimal saldoBig = new CSIBigDecimal(saldoFormat);
	
	// Any non-zero balance, positive or negative, moves focus to the cheque value field, shows
	// msgErroFaltaParcela and leaves the dialog open with retorno unchanged.
	if (!(saldoBig.equals(CSIBigDecimal.getZero())))
	{
		((javax.swing.JComponent) getinfoRecCheque().getmnValor()).requestFocus();
		getMsg().mostraMensagemErro(msgErroFaltaParcela,titJanelaErro,lbBtOk);
		return;
	}
	
	
	DadoVetor dadoVetor = new DadoVetor();
	Vector vetor = new Vector();
	
	// Each row is a DadoOpcaoVetorGenerico whose data line has the ten-column layout built in
	// play: 0 identity number, 1 CPF/CGC text, 2 bank, 3 branch, 4 account, 5 cheque number, 6
	// phone, 7 date, 8 value, 9 code.
	Vector linhasTabela = getrelNNCompleto().getLinhasTabela();
	
	CSIDebug.println("TelaInformacoesCheque -> botao OK -> 1");
	
	DadoOpcaoVetorGenerico dovg = null;
	Vector linha = null;
	DadoDadosRecebimento dadoDadosRec = null; 
	
	CSIDebug.println("TelaInformacoesCheque -> botao OK -> size:"+linhasTabela.size());
	for(int i=0;i<linhasTabela.size();i++)
	{
		// A new cheque receipt is built for every row, including rows whose operation type marks
		// them as removed; the operation type is copied onto the new entry so the consumer can
		// tell them apart.
		dovg = (DadoOpcaoVetorGenerico)linhasTabela.elementAt(i);
	
		CSIDebug.println("TelaInformacoesCheque -> botao OK -> for -1 ");
		DadoOpcaoVetorRecebimentoCheque dadoRec = new DadoOpcaoVetorRecebimentoCheque();
		dadoDadosRec = new DadoRecebimentoCheque();
		DadoRecebimentoCheque recCheque = (DadoRecebimentoCheque)dadoDadosRec;
		CSIDebug.println("TelaInformacoesCheque -> botao OK -> for -2 tipo da operacap:"+((DadoOpcaoVetorGeral)dovg).getTipoOperacao());
		// The element casts that follow rely on the column order listed above; changing the order
		// in play without changing these indices would break these casts or put values into the
		// wrong fields.
		linha = dovg.getDadosLinha();
		
		((DadoOpcaoVetorGeral)dadoRec).setTipoOperacao(((DadoOpcaoVetorGeral)dovg).getTipoOperacao());
					
		
		((DadoDadosRecebimento)recCheque).setCodigo((DadoInt)linha.elementAt(9));
	
		CSIDebug.println("TelaInformacoesCheque -> botao OK -> for -3 ");
		// Columns are read out of order: 3 is branch, 2 is bank, 4 is account, 5 is cheque number,
		// 7 is date and 6 is phone.
		recCheque.setAgencia((DadoString)linha.elementAt(3));
		recCheque.setBanco((DadoString)linha.elementAt(2));
		recCheque.setConta((DadoString)linha.elementAt(4));
		recCheque.setNumCheque((DadoString)linha.elementAt(5));
		((DadoDadosRecebimento)recCheque).setData((DadoData)linha.elementAt(7));
		recCheque.setFone((DadoString)linha.elementAt(6));
		
		CSIDebug.println("TelaInformacoesCheque -> botao OK -> for -4 ");
		// Column 1 holds the person's document as shown, with punctuation; removing '.', '-' and
		// '/' leaves only the digits, so its length decides between company and individual.
		String cpfCgc = ((DadoString)linha.elementAt(1)).getValor();
		
		cpfCgc = com.fensaro.util.StringUtil.removeChar(cpfCgc,'.');
		cpfCgc = com.fensaro.util.StringUtil.removeChar(cpfCgc,'-');
		cpfCgc = com.fensaro.util.StringUtil.removeChar(cpfCgc,'/');
		CPF cpf = null;
		CGC cgc = null;
		DadoImpCodigoPessoa dadoCodPessoa = null;
		CSIDebug.println("TelaInformacoesCheque -> botao OK -> for -5 ");
		
		// More than 11 digits is treated as a CGC, otherwise as a CPF; for example
		// "11.222.333/4444-55" becomes "11222333444455", 14 digits, so it goes to the CGC branch.
		if (cpfCgc.length() > 11)
		{
			try
			{
				// The first 12 digits are the base number and digits 12 to 13 the check digits;
				// with "11222333444455" that is CGC("112223334444", "55").
				cgc = new CGC(cpfCgc.substring(0,12),cpfCgc.substring(12,14));
			}
			catch (ExcecaoCodigoInvalido ex) {}
			catch (ExcecaoDigitoInvalido ex) {}
		// A DadoCGC is created in every case; if the constructor above threw one of the two caught
		// exceptions, cgc is still null and that null is stored.
		dadoCodPessoa = (com.fensaro.info.identificacoes.DadoImpCodigoPessoa) new DadoCGC();
		((DadoCGC) dadoCodPessoa).setValor(cgc);			
		}
		else
		{
			try
			{
				// The first 9 digits are the base and digits 9 to 10 the check digits; for example
				// "111.222.333-44" becomes "11122233344" and CPF("111222333", "44").
				cpf = new CPF(cpfCgc.substring(0,9),cpfCgc.substring(9,11));
			}
			catch (ExcecaoCodigoInvalido ex) {}
			catch (ExcecaoDigitoInvalido ex) {}
			dadoCodPessoa = (com.fensaro.info.identificacoes.DadoImpCodigoPessoa) new DadoCPF();
			((DadoCPF) dadoCodPessoa).setValor(cpf);			
		}				
		CSIDebug.println("TelaInformacoesCheque -> botao OK -> for -6 ");	
		// A DadoCPF or DadoCGC is attached, holding a null value when the document failed
		// validation.
		recCheque.setIdentificacaoPessoa(dadoCodPessoa);
			
		((DadoDadosRecebimento)recCheque).setValor((DadoCSIBigDecimal)linha.elementAt(8));
		recCheque.setNumeroIdentidade((DadoString)linha.elementAt(0));
		// Authentication is always cleared here, for rows loaded from an existing receipt as well
		// as new ones.
		recCheque.setAutenticacao(null);
	
		CSIDebug.println("TelaInformacoesCheque -> botao OK -> for -7 valor:"+((DadoDadosRecebimento)recCheque).getValor());
		dadoRec.setValor(recCheque);
			
		vetor.add(dadoRec);
	
		CSIDebug.println("TelaInformacoesCheque -> botao OK -> for -FIM ");
	}	
		CSIDebug.println("TelaInformacoesCheque -> botao OK -> vai setar vetor do dadoVetor... ");
		
		// The vector is filled on every OK, but only the instalment branch below stores it in
		// retorno.
		dadoVetor.setValor(vetor);
		
		CSIDebug.println("TelaInformacoesCheque -> botao OK -> vai setar vetor do dadoVetor...OK");	
		
		
		// retorno must be of the subtype chosen by the parcelavel flag given to play; both play
		// overloads guarantee this by building or casting it from the same flag.
		if (chequePre)
		{
			
			CSIDebug.println("TelaInformacoesCheque -> botao OK -> É Cheque-PRE");
			// For post-dated cheques the whole row vector, including removed rows, becomes the
			// receipt list.
			DadoRecebimentoAPrazo  dadoRecPrazo = (DadoRecebimentoAPrazo) retorno;
			dadoRecPrazo.setRecebimentos(dadoVetor);
			
			CSIDebug.println("TelaInformacoesCheque -> botao OK -> É Cheque-PRE...FIM");		
		}
		else
		{
			CSIDebug.println("TelaInformacoesCheque -> botao OK -> NAO é Cheque-PRE:"+retorno);	
			DadoRecebimentoAVista dadoRecVista = (DadoRecebimentoAVista) retorno;
			
			// dadoDadosRec is the receipt built for the last table row; if the table has no rows
			// it is still null and null is stored.
			dadoRecVista.setRecebimento(dadoDadosRec);
			CSIDebug.println("TelaInformacoesCheque -> botao OK -> NAO é Cheque-PRE...OK");
		}
	
		CSIDebug.println("TelaInformacoesCheque -> botao OK -> desconto...");		
		DadoCSIBigDecimal desconto = new DadoCSIBigDecimal();
		DadoCSIBigDecimal encargo = new DadoCSIBigDecimal();
		
		CSIDebug.println("TelaInformacoesCheque -> botao OK -> encargo...");	
		// Discount and charge are taken from the money fields even when play disabled them; in
		// that case they still hold the values play loaded or the fields' initial values.
		desconto.setValor(getmnDescontos().getValor());
		CSIDebug.println("TelaInformacoesCheque -> botao OK -> desconto...OK");
		encargo.setValor(getmnEncargos().getValor());
		CSIDebug.println("TelaInformacoesCheque -> botao OK -> desconto...OK");	
		retorno.setDesconto(desconto);		
		CSIDebug.println("TelaInformacoesCheque -> botao OK -> desconto...setou OK");
		retorno.setEncargo(encargo);
		CSIDebug.println("TelaInformacoesCheque -> botao OK -> encargo...setou OK");
		
		CSIDebug.println("TelaInformacoesCheque -> botao OK -> for -vai fechar a tela");		
		// Disposing ends the modal wait, if the dialog is modal, so the play call that showed it
		// returns the now-filled retorno.
		dispose();
		
	
}
/**
 * Any Throwable from the OK handler goes to handleException, whose body is empty, so the dialog
 * simply stays open.
 */
private void connEtoC1(ActionEvent arg1) 
{
	try 
	{
		this.btOK_ActionPerformed(arg1);
	}
	catch (java.lang.Throwable ivjExc) 
	{
		handleException(ivjExc);
	}
}
private void connEtoC2(ActionEvent arg1) 
{
	try 
	{
		this.btCancelar_ActionPerformed(arg1);
	}
	catch (java.lang.Throwable ivjExc) 
	{
		handleException(ivjExc);
	}
}
/**
 * Remove os separadores de grupo e troca o separador decimal por ponto,
 * deixando o texto no formato aceito por CSIBigDecimal.
 */
private String formataTexto(String texto)
{
	// Removes group separators first because they may share a character with the decimal point;
	// with group "." and decimal ",", "1.234,50" becomes "1234,50" and then "1234.50".
	String sepGrupo = this.getSeparadorGrupo();
	String sepDec = this.getSeparadorDecimal();
	String formatado = texto;
	
	// Every character of the group separator string is removed, so a multi-character separator is
	// handled one character at a time.
	for (int i = 0; i < sepGrupo.length(); i++) 
	{
		formatado = com.fensaro.util.StringUtil.removeChar(formatado,sepGrupo.charAt(i));
	}
		
	// Only the first decimal separator character becomes '.'; any further characters of a
	// multi-character decimal separator are dropped.
	for (int i = 0; i < sepDec.length(); i++) 
	{
		if(i==0)
		{
			formatado = formatado.replace(sepDec.charAt(i),'.');
		}
		else
		{
		formatado = com.fensaro.util.StringUtil.removeChar(formatado,sepDec.charAt(i));
		}
	}
	
	return formatado;
}
		/**
		 * Like the other lazy getters here, this builds the component on first call and reuses it
		 * afterwards; a failure during setup goes to handleException and whatever was assigned is
		 * returned.
		 */
		public 	BeanValorTotalValorPagoSaldo getbeanTotalParcelasSaldo() 
		{
			if (ivjbeanTotalParcelasSaldo == null) 
			{
				try 
				{
					ivjbeanTotalParcelasSaldo = new com.fensaro.components.gui.telaTransacaoVenda.BeanValorTotalValorPagoSaldo();
					ivjbeanTotalParcelasSaldo.setName("beanTotalParcelasSaldo");
					// Preferred, minimum and maximum sizes are identical, so the layout never
					// stretches or shrinks this bean.
					ivjbeanTotalParcelasSaldo.setPreferredSize(new Dimension(197,60));
					ivjbeanTotalParcelasSaldo.setVisible(true);
					ivjbeanTotalParcelasSaldo.setMinimumSize(new Dimension(197,60));
					ivjbeanTotalParcelasSaldo.setMaximumSize(new Dimension(197,60));
				}
				catch (java.lang.Throwable ivjExc) 
				{
					handleException(ivjExc);
				}
			}
			return ivjbeanTotalParcelasSaldo;
		}
		public CSIButton getbtCancelar() 
		{
			if (ivjbtCancelar == null) 
			{
				try 
				{
					ivjbtCancelar = new com.fensaro.services.gui.dataInput.CSIButton();
					ivjbtCancelar.setName("btCancelar");
					ivjbtCancelar.setPreferredSize(new Dimension(75,23));
					ivjbtCancelar.setMinimumSize(new Dimension(75,23));
					ivjbtCancelar.setMaximumSize(new Dimension(75,23));
				}
				catch (java.lang.Throwable ivjExc) 
				{
					handleException(ivjExc);
				}
			}
			return ivjbtCancelar;
		}
		public CSIButton getbtOK() 
		{
			if (ivjbtOK == null) 
			{
				try 
				{
					ivjbtOK = new com.fensaro.services.gui.dataInput.CSIButton();
					ivjbtOK.setName("btOK");
					ivjbtOK.setPreferredSize(new Dimension(75,23));
					ivjbtOK.setMaximumSize(new Dimension(75,23));
					ivjbtOK.setMinimumSize(new Dimension(75,23));
				}
				catch (java.lang.Throwable ivjExc) 
				{
					handleException(ivjExc);
				}
			}
			return ivjbtOK;
		}
	private JPanel getCSIDialogContentPane()
		{
			if (ivjCSIDialogContentPane == null) 
			{
				try 
				{
					// The field is assigned before components are added, so the nested
					// getCSIDialogContentPane calls below return this same panel instead of
					// building another.
					ivjCSIDialogContentPane = new javax.swing.JPanel();
					ivjCSIDialogContentPane.setName("CSIDialogContentPane");
					ivjCSIDialogContentPane.setLayout(new java.awt.GridBagLayout());

					// Row 0 holds the charge label and field, then the discount label and field;
					// the discount field spans three columns and takes the spare width.
					java.awt.GridBagConstraints constraintslbEncargos = new java.awt.GridBagConstraints();
					constraintslbEncargos.gridx = 0; constraintslbEncargos.gridy = 0;
					constraintslbEncargos.anchor = java.awt.GridBagConstraints.WEST;
					constraintslbEncargos.insets = new java.awt.Insets(18, 12, 0, 12);
					getCSIDialogContentPane().add(getlbEncargos(), constraintslbEncargos);

					java.awt.GridBagConstraints constraintsmnEncargos = new java.awt.GridBagConstraints();
					constraintsmnEncargos.gridx = 1; constraintsmnEncargos.gridy = 0;
					constraintsmnEncargos.anchor = java.awt.GridBagConstraints.WEST;
					constraintsmnEncargos.insets = new java.awt.Insets(18, 0, 0, 12);
					getCSIDialogContentPane().add(getmnEncargos(), constraintsmnEncargos);

					java.awt.GridBagConstraints constraintslbDescontos = new java.awt.GridBagConstraints();
					constraintslbDescontos.gridx = 2; constraintslbDescontos.gridy = 0;
					constraintslbDescontos.anchor = java.awt.GridBagConstraints.WEST;
					constraintslbDescontos.insets = new java.awt.Insets(18, 0, 0, 12);
					getCSIDialogContentPane().add(getlbDescontos(), constraintslbDescontos);

					java.awt.GridBagConstraints constraintsmnDescontos = new java.awt.GridBagConstraints();
					constraintsmnDescontos.gridx = 3; constraintsmnDescontos.gridy = 0;
					constraintsmnDescontos.gridwidth = 3;
					constraintsmnDescontos.anchor = java.awt.GridBagConstraints.WEST;
					constraintsmnDescontos.weightx = 1.0;
					constraintsmnDescontos.insets = new java.awt.Insets(18, 0, 0, 12);
					getCSIDialogContentPane().add(getmnDescontos(), constraintsmnDescontos);

					// Row 5 holds the status bar at the bottom, stretched across the full width.
					java.awt.GridBagConstraints constraintsstatusBar = new java.awt.GridBagConstraints();
					constraintsstatusBar.gridx = 0; constraintsstatusBar.gridy = 5;
					constraintsstatusBar.gridwidth = 6;
					constraintsstatusBar.fill = java.awt.GridBagConstraints.HORIZONTAL;
					constraintsstatusBar.anchor = java.awt.GridBagConstraints.SOUTH;
					constraintsstatusBar.weightx = 1.0;
					constraintsstatusBar.insets = new java.awt.Insets(12, 0, 0, 0);
					getCSIDialogContentPane().add(getstatusBar(), constraintsstatusBar);

					// Row 2 holds the cheque table; it is the only component with weighty 1, so it
					// absorbs all extra height when the dialog is resized.
					java.awt.GridBagConstraints constraintsrelNNCompleto = new java.awt.GridBagConstraints();
					constraintsrelNNCompleto.gridx = 0; constraintsrelNNCompleto.gridy = 2;
					constraintsrelNNCompleto.gridwidth = 6;
					constraintsrelNNCompleto.fill = java.awt.GridBagConstraints.BOTH;
					constraintsrelNNCompleto.weightx = 1.0;
					constraintsrelNNCompleto.weighty = 1.0;
					constraintsrelNNCompleto.insets = new java.awt.Insets(12, 12, 0, 12);
					getCSIDialogContentPane().add(getrelNNCompleto(), constraintsrelNNCompleto);

					// Row 1 holds the cheque detail bean across all six columns.
					java.awt.GridBagConstraints constraintsinfoRecCheque = new java.awt.GridBagConstraints();
					constraintsinfoRecCheque.gridx = 0; constraintsinfoRecCheque.gridy = 1;
					constraintsinfoRecCheque.gridwidth = 6;
					constraintsinfoRecCheque.fill = java.awt.GridBagConstraints.HORIZONTAL;
					constraintsinfoRecCheque.anchor = java.awt.GridBagConstraints.WEST;
					constraintsinfoRecCheque.weightx = 1.0;
					constraintsinfoRecCheque.insets = new java.awt.Insets(12, 12, 0, 12);
					getCSIDialogContentPane().add(getinfoRecCheque(), constraintsinfoRecCheque);

					// Row 3 holds the total, paid and balance bean, left-aligned.
					java.awt.GridBagConstraints constraintsbeanTotalParcelasSaldo = new java.awt.GridBagConstraints();
					constraintsbeanTotalParcelasSaldo.gridx = 0; constraintsbeanTotalParcelasSaldo.gridy = 3;
					constraintsbeanTotalParcelasSaldo.gridwidth = 6;
					constraintsbeanTotalParcelasSaldo.anchor = java.awt.GridBagConstraints.WEST;
					constraintsbeanTotalParcelasSaldo.weightx = 1.0;
					constraintsbeanTotalParcelasSaldo.insets = new java.awt.Insets(12, 12, 0, 0);
					getCSIDialogContentPane().add(getbeanTotalParcelasSaldo(), constraintsbeanTotalParcelasSaldo);

					// Row 4 places OK in columns 3 to 4 and Cancel in column 5, both
					// right-aligned.
					java.awt.GridBagConstraints constraintsbtOK = new java.awt.GridBagConstraints();
					constraintsbtOK.gridx = 3; constraintsbtOK.gridy = 4;
					constraintsbtOK.gridwidth = 2;
					constraintsbtOK.anchor = java.awt.GridBagConstraints.EAST;
					constraintsbtOK.weightx = 1.0;
					constraintsbtOK.insets = new java.awt.Insets(12, 0, 0, 6);
					getCSIDialogContentPane().add(getbtOK(), constraintsbtOK);

					java.awt.GridBagConstraints constraintsbtCancelar = new java.awt.GridBagConstraints();
					constraintsbtCancelar.gridx = 5; constraintsbtCancelar.gridy = 4;
					constraintsbtCancelar.anchor = java.awt.GridBagConstraints.EAST;
					constraintsbtCancelar.insets = new java.awt.Insets(12, 0, 0, 12);
					getCSIDialogContentPane().add(getbtCancelar(), constraintsbtCancelar);
				}
				catch (java.lang.Throwable ivjExc) 
				{
					handleException(ivjExc);
				}
			}
			return ivjCSIDialogContentPane;
		}
		public java.lang.String getFormatoNumero() 
		{
			return formatoNumero;
		}
		public BeanInformacoesRecebimentoCheque getinfoRecCheque() 
		{
			if (ivjinfoRecCheque == null) 
			{
				try 
				{
					ivjinfoRecCheque = new com.fensaro.components.gui.telaTransacaoVenda.BeanInformacoesRecebimentoCheque();
					ivjinfoRecCheque.setName("infoRecCheque");
					ivjinfoRecCheque.setPreferredSize(new Dimension(585,125));
					ivjinfoRecCheque.setMaximumSize(new Dimension(585,125));
					ivjinfoRecCheque.setMinimumSize(new Dimension(585,125));
				}
				catch (java.lang.Throwable ivjExc) 
				{
					handleException(ivjExc);
				}
			}
			return ivjinfoRecCheque;
		}
	
	public InterfaceInformacoesPlanoForma getIntInfoPlano() 
	{
		return intInfoPlano;
	}
		public com.fensaro.services.gui.basicComponents.CSILabel getlbDescontos() 
		{
			if (ivjlbDescontos == null) 
			{
				try 
				{
					ivjlbDescontos = new com.fensaro.services.gui.basicComponents.CSILabel();
					ivjlbDescontos.setName("lbDescontos");
					ivjlbDescontos.setText("lbDescontos");
				}
				catch (java.lang.Throwable ivjExc) 
				{
					handleException(ivjExc);
				}
			}
			return ivjlbDescontos;
		}
		public com.fensaro.services.gui.basicComponents.CSILabel getlbEncargos() 
		{
			if (ivjlbEncargos == null) 
			{
				try 
				{
					ivjlbEncargos = new com.fensaro.services.gui.basicComponents.CSILabel();
					ivjlbEncargos.setName("lbEncargos");
					ivjlbEncargos.setText("lbEncargos");
				}
				catch (java.lang.Throwable ivjExc) 
				{
					handleException(ivjExc);
				}
			}
			return ivjlbEncargos;
		}
		public com.fensaro.services.gui.dataInput.CSIMoney getmnDescontos() 
		{
			if (ivjmnDescontos == null) 
			{
				try 
				{
					ivjmnDescontos = new com.fensaro.services.gui.dataInput.CSIMoney();
					((Component) ivjmnDescontos).setName("mnDescontos");
					// Allows up to nine digits before the decimal point in the discount amount;
					// the charge field below uses the same limit.
					ivjmnDescontos.setDigitsBeforeDP(9);
				}
				catch (java.lang.Throwable ivjExc) 
				{
					handleException(ivjExc);
				}
			}
			return ivjmnDescontos;
		}
		public com.fensaro.services.gui.dataInput.CSIMoney getmnEncargos() 
		{
			if (ivjmnEncargos == null) {
				try 
				{
					ivjmnEncargos = new com.fensaro.services.gui.dataInput.CSIMoney();
					((Component) ivjmnEncargos).setName("mnEncargos");
					ivjmnEncargos.setDigitsBeforeDP(9);
				}
				catch (java.lang.Throwable ivjExc) 
				{
					handleException(ivjExc);
				}
			}
			return ivjmnEncargos;
		}
	/**
	 * Returns the manager exactly as set; setMsg must be called before any error path runs, since
	 * both mostraMensagemErro and the OK handler call methods on the result.
	 */
	public CSIMessageManager getMsg() 
	{
		return msg;
	}
		public 	CSIGenericRelacionamentoNNCompleto getrelNNCompleto() 
		{
			if (ivjrelNNCompleto == null) 
			{
				try 
				{
					ivjrelNNCompleto = new com.fensaro.services.gui.integratorBeans.CSIGenericRelacionamentoNNCompleto();
					ivjrelNNCompleto.setName("relNNCompleto");
				}
				catch (java.lang.Throwable ivjExc) 
				{
					handleException(ivjExc);
				}
			}
			return ivjrelNNCompleto;
		}
	public java.lang.String getSeparadorDecimal() 
	{
		return separadorDecimal;
	}
	public java.lang.String getSeparadorGrupo() 
	{
		return separadorGrupo;
	}
	public java.lang.String getSimboloMoeda() 
	{
		return simboloMoeda;
	}
		private CSIFrameStatusBar getstatusBar() 
		{
			if (ivjstatusBar == null) 
			{
				try 
				{
					ivjstatusBar = new com.fensaro.services.gui.basicComponents.CSIFrameStatusBar();
					ivjstatusBar.setName("statusBar");
				}
				catch (java.lang.Throwable ivjExc) 
				{
					handleException(ivjExc);
				}
			}
			return ivjstatusBar;
		}
	public CSIBigDecimal getTotalRecebimento() 
	{
		return totalRecebimento;
	}
	private void handleException(java.lang.Throwable exception) 
	{
	}
	/**
	 * Passes column formats and number settings to the child beans and links them to one another
	 * and to this dialog. It must run after the separators and format are set and before play,
	 * because the table and totals beans rely on these links.
	 */
	public void inicializaTabela(FilaParametrosFormatacao fila) 
	{
		getrelNNCompleto().setParametrosColunas(fila);
		getbeanTotalParcelasSaldo().setSeparadorDecimal(getSeparadorDecimal());
		getbeanTotalParcelasSaldo().setSeparadorGrupo(getSeparadorGrupo());
		getbeanTotalParcelasSaldo().setFormatoNumero(getFormatoNumero());
		getbeanTotalParcelasSaldo().setSeparadorDecimal(getSeparadorDecimal());
		
		getinfoRecCheque().setSeparadorDecimal(getSeparadorDecimal());
		getinfoRecCheque().setSeparadorGrupo(getSeparadorGrupo());
		getrelNNCompleto().setSeparadorDecimal(getSeparadorDecimal());
		getrelNNCompleto().setSeparadorGrupo(getSeparadorGrupo());
		getrelNNCompleto().setFormatoNumero(getFormatoNumero());
		// The table, the cheque detail bean and the totals bean hold references to each other in
		// both directions, so any of them can update the others when a row is added or removed.
		getrelNNCompleto().setIntGeneric(getinfoRecCheque());
		getinfoRecCheque().setGenericRNNCompleto(getrelNNCompleto());
		getrelNNCompleto().setIntValorTotal(getbeanTotalParcelasSaldo());
		getbeanTotalParcelasSaldo().setBeanRNN(getrelNNCompleto());
		getinfoRecCheque().setIntInfoRec(this);
		getinfoRecCheque().setIntBeanValorTotal(getbeanTotalParcelasSaldo());
		getrelNNCompleto().setMsgErro(this);
		// The table is initialised only after all links and formats are in place, so its
		// initialisation can use them.
		getrelNNCompleto().inicializaTabela();
	}
	private void initConnections() throws java.lang.Exception 
	{
				getbtOK().addActionListener(ivjEventHandler);
				getbtCancelar().addActionListener(ivjEventHandler);
	}
	/**
	 * Builds the whole component tree through setContentPane and then attaches the button
	 * listeners; initConnections must follow, because the buttons are created while the content
	 * pane is built.
	 */
	private void initialize() 
	{
		try 
		{
			setName("TelaInformacoesTEF");
			// Closing the window with the title bar disposes the dialog without touching retorno,
			// so play returns whatever retorno held at that moment.
			setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
			setSize(640, 520);
			setContentPane(getCSIDialogContentPane());
			initConnections();
		}
		catch (java.lang.Throwable ivjExc) 
		{
			handleException(ivjExc);
		}
		// The error-display link on the table is set outside the try block, so it runs even if
		// building the layout failed.
		getrelNNCompleto().setMsgErro(this);
	}
/**
 * Writes the currency symbol in front of the total, paid and balance amounts; the symbol must be
 * set with setSimboloMoeda beforehand.
 */
public void internacionaliza() 
{
	getbeanTotalParcelasSaldo().getlbPrefixoSaldo().setText(getSimboloMoeda());
	getbeanTotalParcelasSaldo().getlbPrefixoTotal().setText(getSimboloMoeda());
	getbeanTotalParcelasSaldo().getlbPrefixoPago().setText(getSimboloMoeda());
}
	public static void main(java.lang.String[] args) 
	{
	}
/**
 * Mostra mensagem de erro através do manipulador de mensagens.
 * @param msgErro String com a mensagem de erro a ser indicada ao usuário.
*/
public void mostraMensagemErro(String msgErro) 
{
	CSIDebug.println("TelaInformacoesCheque -> mostraMensagemErro -> INICIO");
	// A null message is appended by StringBuffer as the text "null" rather than failing.
	String mensagem = new StringBuffer("").append(msgErro).toString();

	CSIDebug.println("TelaInformacoesCheque -> mostraMensagemErro -> vai mostrar msg...");
	getMsg().mostraMensagemErro(mensagem,titJanelaErro,lbBtOk);
	CSIDebug.println("TelaInformacoesCheque -> mostraMensagemErro -> vai mostrar msg...OK");
}
	/**
	 * Este método recebe um CSIBigDecimal e o formata no formato definido na propriedade
	 * formatoNumero, utilizando os separadores de grupo e decimal definidos respectivamente
	 * nas propriedades separadorGrupo e separadorDecimal.
	 */
	private String numeroToString(CSIBigDecimal valor) 
	{
		// Formats a value according to the mask in formatoNumero. In the mask, '9' is a required
		// digit, 'Z' an optional digit, ',' marks the decimal point and '.' marks a group
		// separator. Any other characters before or after the digits are copied through as prefix
		// and suffix.
		boolean mascaraTemSeparadorDecimal = false;
		boolean mascaraTemSeparadorDeGrupo = false;
		
		String padraoNumero = getFormatoNumero();
		int nDigitosOpcionaisEsquerda = 0;
		int nDigitosOpcionaisDireita = 0;
		int nMascaraDecimais = 0;
		int comecoNumero = 0;
		int fimNumero = padraoNumero.length()-1;
		boolean cortaZerosAEsquerda = false;
		boolean cortaZerosADireita = false;
		
		/*
			ETAPA 1: Identificacao do padrao e do prefixo, sufixo e digitos do numero
		*/
	
		int posDigObrigatorio = padraoNumero.indexOf('9');
		// The number part starts at whichever of the first '9' or first 'Z' comes first; if a 'Z'
		// leads, leading zeros may be cut. For "ZZ.ZZ9,99", 'Z' at 0 precedes '9' at 5, so
		// comecoNumero is 0 and cortaZerosAEsquerda is true.
		int posDigOpcional = padraoNumero.indexOf('Z');
		if (posDigOpcional == -1)
			comecoNumero = posDigObrigatorio;
		else
			if (posDigObrigatorio == -1)
			{
				comecoNumero = posDigOpcional;
				cortaZerosAEsquerda = true;
			}
			else
				if (posDigObrigatorio < posDigOpcional)
					comecoNumero = posDigObrigatorio;
				else
				{
					comecoNumero = posDigOpcional;
					cortaZerosAEsquerda = true;
				}
		
		// Similarly the number part ends at the later of the last '9' and last 'Z'; a trailing 'Z'
		// allows trailing zeros to be cut. For "ZZ.ZZ9,99" the last '9' is at 8 and the last 'Z'
		// at 4, so fimNumero is 8 and no right-hand cut is done.
		posDigObrigatorio = padraoNumero.lastIndexOf('9');
		posDigOpcional = padraoNumero.lastIndexOf('Z');
		if (posDigOpcional == -1)
			fimNumero = posDigObrigatorio;
		else
			if (posDigObrigatorio == -1)
			{
				fimNumero = posDigOpcional;
				cortaZerosADireita = true;
			}
			else
				if (posDigOpcional > posDigObrigatorio)
				{
					fimNumero = posDigOpcional;
					cortaZerosADireita = true;
				}
				else
					fimNumero = posDigObrigatorio;	
		
		// Mask characters before the first digit form the prefix and those after the last digit
		// form the suffix; for "ZZ.ZZ9,99" both are empty.
		String prefixo;
		if (comecoNumero == 0)
			prefixo = "";
		else
			prefixo = padraoNumero.substring(0,comecoNumero);
		
		String sufixo;
		if (fimNumero == padraoNumero.length()-1)
			sufixo = "";
		else
			sufixo = padraoNumero.substring(fimNumero+1);
		
		// The middle span includes the separators, and its length is used both as the requested
		// width and as the overflow limit in step 7.
		String meio = padraoNumero.substring(comecoNumero,fimNumero+1);
		
		
		/*
			ETAPA 2: Contar a quantidade de casa decimais e o numero de digitos opcionais a esquerda da virgula.
		*/
		
		for (int i=0 ; i<meio.length();i++)
		{
			// After ',' every mask character counts as a decimal place; before it, each 'Z' and
			// each '.' counts as one removable leading position, while '9' counts nothing. For
			// "ZZ.ZZ9,99" this gives 5 optional left positions and 2 decimals.
			if (meio.charAt(i) == ',')
				mascaraTemSeparadorDecimal = true;
			else		
				if (mascaraTemSeparadorDecimal)
				{
					nMascaraDecimais++;
					if (meio.charAt(i) == 'Z')
						nDigitosOpcionaisDireita++;
				}
				else
					if (meio.charAt(i) == 'Z')
						nDigitosOpcionaisEsquerda++;
					else
						if (meio.charAt(i) == '.')
						{
							mascaraTemSeparadorDeGrupo = true;
							nDigitosOpcionaisEsquerda++;
						}
		}
				
		/*
			ETAPA 3: Converter o numero para string
		*/
				
		String numero = "";
		// The StringUtil call gets an empty string for a separator the mask does not use, so the
		// string is produced without that separator.
		if (mascaraTemSeparadorDecimal && mascaraTemSeparadorDeGrupo)
			numero = com.fensaro.util.StringUtil.numeroToString(valor,nMascaraDecimais,meio.length(),getSeparadorDecimal(),getSeparadorGrupo(),2);
		else
			if (mascaraTemSeparadorDecimal)
				numero = com.fensaro.util.StringUtil.numeroToString(valor,nMascaraDecimais,meio.length(),getSeparadorDecimal(),"",2);
			else
				if (mascaraTemSeparadorDeGrupo)
					numero = com.fensaro.util.StringUtil.numeroToString(valor,nMascaraDecimais,meio.length(),"",getSeparadorGrupo(),2);
				else
					numero = com.fensaro.util.StringUtil.numeroToString(valor,nMascaraDecimais,meio.length(),"","",2);
		
		/*
			ETAPA 4: Cortar zeros a direita
		*/
		
		if (cortaZerosADireita)
		{
			// Removes at most nDigitosOpcionaisDireita trailing zeros, stopping at the first
			// non-zero digit; with two optional decimals, "12,50" becomes "12,5".
			int i = 1;
			while(i<=nDigitosOpcionaisDireita && numero.charAt(numero.length()-1) == '0')
			{
				numero = numero.substring(0,numero.length()-1);
				i++;
			}
		}
				
		
		/*
			ETAPA 5: Cortar zeros a esquerda
		*/
		
		String sinal = "";
		if (cortaZerosAEsquerda)
		{
			// A leading minus sign takes one of the removable positions, and inside the loop it is
			// moved into sinal so that it ends up in front of the trimmed digits.
			if (numero.charAt(0) == '-' && nDigitosOpcionaisEsquerda > 0)
				nDigitosOpcionaisEsquerda--;
			
			for (int i=0;i<nDigitosOpcionaisEsquerda;i++)
			{
				if (numero.charAt(0) == '-')
				{
					sinal = "-";
					numero = numero.substring(1);
				}
				if (numero.charAt(0) == '0')
					numero = numero.substring(1);
				// A group separator exposed after a zero is removed, so trimming "0.012" one
				// position at a time cannot leave a dangling separator in front.
				if (numero.charAt(0) == getSeparadorGrupo().charAt(0))
					numero = numero.substring(1);
				
				if (numero.charAt(0) != '0')
					break;
			}
		}
		
		/*
			ETAPA 6: Ajustar os separadores de grupo
		*/
		
		if (mascaraTemSeparadorDeGrupo)
		{
			// Counts back from the end past the decimals (and the decimal separator, when present)
			// to the first group position, then steps left by four. For a 9-character string with
			// 2 decimals, it checks index 9-1-2-4=2 only. A '0' found at one of those positions is
			// replaced by the group separator.
			int indicePrimSeparador = 0;
			if (mascaraTemSeparadorDecimal)
				indicePrimSeparador = numero.length()-1-nMascaraDecimais-4;
			else
				indicePrimSeparador = numero.length()-1-nMascaraDecimais-3;
				
			for (int i=indicePrimSeparador;i>0;i-=4)
			{
				if (numero.charAt(i) == '0')
				{
					StringBuffer sbuffer = new StringBuffer();
					sbuffer.append(numero.substring(0,i));
					sbuffer.append(getSeparadorGrupo());
					sbuffer.append(numero.substring(i+1));
					numero = sbuffer.toString();
				}				
			}				
		}
		
		/*
			ETAPA 7:	Se a quantidade de digitos da representação em string do número for maior que 
						a mascara, devolver seu equivalente em asteriscos.
		*/
		
		if (meio.length() < numero.length())
		{
			// When the text is wider than the mask's middle span, the whole number is replaced by
			// asterisks of that width; a 9-character span gives "*********".
			StringBuffer numGrande = new StringBuffer();
			for (int i=0;i<meio.length();i++)
				numGrande.append('*');
			
			numero = numGrande.toString();				
		}
			
		
		/*
			ETAPA 8: Montagem final.
		*/
				
		StringBuffer buf = new StringBuffer();
		// Any sign taken out in step 5 goes after the prefix and before the digits.
		buf.append(prefixo);
		buf.append(sinal);
		buf.append(numero);
		buf.append(sufixo);
		String resultado = buf.toString();
		
		return resultado;
	}
	/**
	 * Opens the dialog to edit an existing receipt. It loads the cheques into the table and fills
	 * the totals, then shows the dialog and returns retorno. The return value is the same object
	 * passed in, changed by OK, or null after Cancel. Any exception while loading is printed and
	 * the dialog is still shown.
	 */
	public DadoRecebimento play(DadoRecebimento dadoRec,CSIBigDecimal total,boolean parcelavel) 
	{
	
	CSIDebug.println("InfoCheque -> play 2 -> Plano:"+dadoRec.getPlanoUtilizado().getValor());	
	try 
	{
	
		
		// retorno eh um DadoRecebimento
		// dadoRec eh um DadoRecebimento
	
		chequePre = parcelavel;
		// The caller's object itself is kept, so the OK handler changes it in place rather than
		// building a copy.
		retorno = dadoRec;

	
		// The cheque code is read-only in both modes; it is carried in column 9 of each row and
		// copied back unchanged.
		getinfoRecCheque().getlbCodigo().desabilita();
		getinfoRecCheque().getnmCodigo().desabilita();

		DadoVetor dadoVetorCheques = null;
		DadoDadosRecebimento dadoDadosRec = null;
		
		// Both modes end up with a vector of cheque entries: an instalment receipt already has
		// one, while a cash receipt's single cheque is wrapped in a one-element vector marked as
		// an alteration.
		if (parcelavel)
		{
			DadoRecebimentoAPrazo dadoRecPrazo = (DadoRecebimentoAPrazo) dadoRec;
			
			dadoVetorCheques = dadoRecPrazo.getRecebimentos();
			
			// aqui não tenho que chamar o getRecebimento, pois ele
			// cabe ao DadoRecebimentoA Vista
		}
		else
		{
			DadoRecebimentoAVista dadoRecVista = (DadoRecebimentoAVista) dadoRec;
			
			dadoDadosRec = dadoRecVista.getRecebimento();
			
			DadoOpcaoVetorRecebimentoCheque aux = new DadoOpcaoVetorRecebimentoCheque();
			((com.fensaro.info.tiposGerais.DadoOpcaoVetorGeral) aux).setTipoOperacao("alteracao");			
			
			aux.setValor((DadoRecebimentoCheque) dadoDadosRec);
			
			dadoVetorCheques = new DadoVetor();
			
			Vector vetorAux = new Vector();
			vetorAux.add(aux);
			
			dadoVetorCheques.setValor(vetorAux);
		}
		

		getinfoRecCheque().setChequePre(parcelavel);
		
		// seta total...
		setTotalRecebimento(total);
		
		// The balance is the total minus the paid amount already shown by the totals bean; for a
		// total of 100.00 with 40.00 shown as paid, the balance shown is 60.00.
		String valorReceb = numeroToString(total);
		getbeanTotalParcelasSaldo().getvalorTotal().setText(valorReceb);
		
		String parcelasFormat = formataTexto(getbeanTotalParcelasSaldo().gettotalPago().getText());
	
		CSIBigDecimal parcelas = new CSIBigDecimal(parcelasFormat);
		
		CSIBigDecimal saldo = total.subtract(parcelas);
		
		String saldoString = numeroToString(saldo);
		
		getbeanTotalParcelasSaldo().getsaldo().setText(saldoString);
				
		// In cash mode the single cheque must equal the total and be dated with a new Data, so
		// value, date, discount and charge are locked.
		if(!parcelavel)
		{
			// seta o valor da parcela
			
			getinfoRecCheque().getmnValor().setValor(total);
			
			getinfoRecCheque().getlbValor().desabilita();
			getinfoRecCheque().getmnValor().desabilita();
	
			getlbEncargos().desabilita();
			getmnEncargos().desabilita();
			getlbDescontos().desabilita();
			getmnDescontos().desabilita();
			
			getinfoRecCheque().getdtData().setValor(new com.fensaro.info.datas.Data());
			getinfoRecCheque().getlbData().desabilita();
			getinfoRecCheque().getdtData().desabilita();
		}
		
		// seta o desconto	
			getmnDescontos().setValor(dadoRec.getDesconto().getValor());
			// Discount and charge come from the receipt and are loaded in both modes, even when
			// the fields were just disabled.
			getmnEncargos().setValor(dadoRec.getEncargo().getValor());
		
		// coloca na tabela
	
		Vector vetorCheques = dadoVetorCheques.getValor();
		
		DadoOpcaoVetorRecebimentoCheque dadoOpRecCheque = null;
		DadoRecebimentoCheque dadoRecCheque = null;		
		DadoOpcaoVetorGenerico dovg = null;
		
		Vector vetorChequeCompleto = new Vector();		
		Vector outroVetorCheque = new Vector();
		
		Vector vetorChequeTabela = new Vector();
	
		Vector vetorChequeCompletoLinha = null;
		Vector vetorChequeLinha = null;
		Vector vetorLinha = null;
		
		
		
		CSIDebug.println("TelaInfoCheque -> play -> size de vetorCheques:"+vetorCheques.size());


		// Builds three parallel lists: a short (value, date) display line for each cheque not
		// marked as removed, the full ten-column line for every cheque, and a generic row holding
		// that full line and its operation type.
		for ( int i = 0 ; i < vetorCheques.size(); i++)
		{	
			dovg = new DadoOpcaoVetorGenerico();
						
			vetorChequeLinha = new Vector();
			vetorChequeCompletoLinha = new Vector(); 

			vetorLinha = new Vector();
			dadoOpRecCheque = (DadoOpcaoVetorRecebimentoCheque) vetorCheques.elementAt(i);
			dadoRecCheque = (DadoRecebimentoCheque) dadoOpRecCheque.getValor();
			

			CSIDebug.println("TelaInfoCheque -> play -> valor do cheque:"+((DadoDadosRecebimento)dadoRecCheque).getValor().getValor());
						
			
			// Removed cheques keep the removal marker and get no display line, so the visible
			// table has fewer rows than the row list while their data still reaches the OK
			// handler.
			if (((DadoOpcaoVetorGeral)dadoOpRecCheque).getTipoOperacao().equals("exclusao"))
			{
				CSIDebug.println("TelaInfoCheque -> play -> op do cheque é EXCLUSAO!");
				
				((DadoOpcaoVetorGeral)dovg).setTipoOperacao(((DadoOpcaoVetorGeral)dadoOpRecCheque).getTipoOperacao());
			}
			else		
			{
				CSIDebug.println("TelaInfoCheque -> play -> op do cheque NAO EH EXCLUSAO");
				((DadoOpcaoVetorGeral)dovg).setTipoOperacao("alteracao");
				
				vetorLinha.add(((DadoDadosRecebimento)dadoRecCheque).getValor());
				vetorLinha.add(((DadoDadosRecebimento)dadoRecCheque).getData());					

				vetorChequeLinha = getrelNNCompleto().criaLinha(vetorLinha);
				vetorChequeTabela.add(vetorChequeLinha);
			}
			
			// The full line order set here is the one the OK handler reads back by index:
			// identity, document, bank, branch, account, cheque number, phone, date, value, code.
			vetorChequeCompletoLinha.add(dadoRecCheque.getNumeroIdentidade());

			DadoImpCodigoPessoa impPessoa = dadoRecCheque.getIdentificacaoPessoa();

			DadoString codPessoa = new DadoString();

			// The person's document is stored as text from getChaveString; the OK handler later
			// strips its punctuation and parses it again into a CPF or CGC.
			codPessoa.setValor(impPessoa.getValor().getChaveString());
			vetorChequeCompletoLinha.add(codPessoa);
			// banco,agencia,conta,numcheque,fone,data,valor,codigo


			vetorChequeCompletoLinha.add(dadoRecCheque.getBanco());
			vetorChequeCompletoLinha.add(dadoRecCheque.getAgencia());
			vetorChequeCompletoLinha.add(dadoRecCheque.getConta());
			vetorChequeCompletoLinha.add(dadoRecCheque.getNumCheque());
			vetorChequeCompletoLinha.add(dadoRecCheque.getFone());
			vetorChequeCompletoLinha.add(((DadoDadosRecebimento)dadoRecCheque).getData());
			vetorChequeCompletoLinha.add(((DadoDadosRecebimento)dadoRecCheque).getValor());
			vetorChequeCompletoLinha.add(((DadoDadosRecebimento)dadoRecCheque).getCodigo());
			
			vetorChequeCompleto.add(vetorChequeCompletoLinha);

			dovg.setDadosLinha(vetorChequeCompletoLinha);
		
			outroVetorCheque.add(dovg);
		}
						
		// All three lists are handed to the table together, so their counts and order stay aligned
		// with the cheque vector.
		getrelNNCompleto().setLinhasCompletasTabela(vetorChequeCompleto);
		getrelNNCompleto().setDadosTabela(vetorChequeTabela);
		getrelNNCompleto().setLinhasTabela(outroVetorCheque);

CSIDebug.println("InfoCheque -> play 2 -> Plano do retorno:"+retorno.getPlanoUtilizado().getValor());			
	}
	catch(Exception e)
	{
		e.printStackTrace();
	}
		// mostra a tela...	
		show(); 

	// vai retornar agora um DadoRecebimento
		return retorno;
	}
	/**
	 * Opens the dialog for a new receipt. It creates an empty instalment or cash receipt and fills
	 * in the form, value, currency, plan and status fields, then shows the dialog with an empty
	 * table. Unlike the other overload it does not load discount, charge or existing cheques.
	 */
	public DadoRecebimento play(CSIBigDecimal total,boolean parcelavel,int codForma,int tipoForma,String idForma,int codPlano) 
	{
	
		chequePre = parcelavel;
		setTotalRecebimento(total);
		
		String valorReceb = numeroToString(total);
		getbeanTotalParcelasSaldo().getvalorTotal().setText(valorReceb);
		
		String parcelasFormat = formataTexto(getbeanTotalParcelasSaldo().gettotalPago().getText());
	
		CSIBigDecimal parcelas = new CSIBigDecimal(parcelasFormat);
		
		CSIBigDecimal saldo = total.subtract(parcelas);
		
		String saldoString = numeroToString(saldo);
		
		getbeanTotalParcelasSaldo().getsaldo().setText(saldoString);
				
		if(!parcelavel)
		{
			// seta o valor da parcela
			
			getinfoRecCheque().getmnValor().setValor(total);
			
			getinfoRecCheque().getlbValor().desabilita();
			getinfoRecCheque().getmnValor().desabilita();
	
			getlbEncargos().desabilita();
			getmnEncargos().desabilita();
			getlbDescontos().desabilita();
			getmnDescontos().desabilita();
			
			getinfoRecCheque().getdtData().setValor(new com.fensaro.info.datas.Data());
			getinfoRecCheque().getlbData().desabilita();
			getinfoRecCheque().getdtData().desabilita();
		}
		
		// The subtype chosen here must match chequePre, which was set above from the same flag,
		// because the OK handler casts retorno based on chequePre.
		if (parcelavel)
		{
			
			retorno = new DadoRecebimentoAPrazo();
		}
		else
		{
			retorno = new DadoRecebimentoAVista();
		}
		getinfoRecCheque().getlbCodigo().desabilita();
		getinfoRecCheque().getnmCodigo().desabilita();

		
		DadoChaveInteira dadoChave = new DadoChaveInteira();
		dadoChave.setValor(new ChaveInteira(codForma));
		retorno.setFormaRecebimentoAssociada(dadoChave);
	
		// The same DadoCSIBigDecimal object is given as both the gross value and the gross value
		// in the currency used.
		DadoCSIBigDecimal valor = new DadoCSIBigDecimal();
		valor.setValor(total);
		retorno.setValorBruto(valor);
	
		retorno.setValorBrutoMoedaUtilizada(valor);
	
		DadoMoedaTransacao dadoMoedaTrans = new DadoMoedaTransacao();

		com.fensaro.info.moeda.MoedaTransacao moedaTrans = new com.fensaro.info.moeda.MoedaTransacao();
		// The currency code is fixed here; an invalid-code exception is ignored, which leaves the
		// currency object with whatever code it had before the call.
		try{ moedaTrans.setCodigo("001"); } catch(com.fensaro.services.exceptions.ExcecaoCodigoInvalido invalido){}
		
		dadoMoedaTrans.setMoeda(moedaTrans);
	
		retorno.setMoedaUtilizada(dadoMoedaTrans);
	
		DadoInt tf = new DadoInt();
		tf.setValor(tipoForma);
		retorno.setTipoForma(tf);
		
		DadoString idF = new DadoString();
		idF.setValor(idForma);
		retorno.setIdForma(idF);

		DadoInt plano = new DadoInt();
		plano.setValor(codPlano);
		retorno.setPlanoUtilizado(plano);
		// status default que eh 1...
		
		DadoConstante status = new DadoConstante();
		// Status constant "1" is the default per the original note; if the lookup throws, the
		// status object is stored without a value.
		try{ status.setValor(com.fensaro.info.constantes.TiposStatusRecebimento.getConstante("1")); } catch(com.fensaro.services.exceptions.ExcecaoObjetoInexistente inexistente){}
		
		retorno.setStatus(status);
		
		CSIDebug.println("InfoCheque -> play -> antes de retornar...:"+retorno.getPlanoUtilizado().getValor());		
	
	
	 
	// mostra a tela...
	 
		show(); 
	
	// vai retornar agora um DadoRecebimento
	return retorno;
	}
	public void setFormatoNumero(java.lang.String formato) 
	{
		this.formatoNumero = formato;
	}
	public void setIntInfoPlano(InterfaceInformacoesPlanoForma infoPlano) 
	{
		intInfoPlano = infoPlano;
	}
	public void setLbBtOk(String texto) 
	{
		lbBtOk = texto;
	}
	public void setMsg(CSIMessageManager gerenciador) 
	{
		msg = gerenciador;
	}
	public void setMsgErroFaltaParcela(String texto) 
	{
		msgErroFaltaParcela = texto;
	}
	/**
	 * Forwarded directly to the cheque detail bean, which enforces the limit on how many cheques
	 * can be entered.
	 */
	public void setNumeroMaximoParcelas(int numero) 
	{
		getinfoRecCheque().setNumMaxParcelas(numero);
	}
	/**
	 * Must be called before inicializaTabela, since that method copies this value into the child
	 * beans at that moment.
	 */
	public void setSeparadorDecimal(java.lang.String separador) 
	{
		this.separadorDecimal = separador;
	}
	public void setSeparadorGrupo(java.lang.String separador) 
	{
		this.separadorGrupo = separador;
	}
	public void setSimboloMoeda(java.lang.String simbolo) 
	{
		this.simboloMoeda = simbolo;
	}
	public void setTitJanelaErro(String titulo) 
	{
		titJanelaErro = titulo;
	}
	/**
	 * Only stores the value; the totals panel is refreshed by play, not by this setter.
	 */
	public void setTotalRecebimento(CSIBigDecimal total) 
	{
		totalRecebimento = total;
	}
}
