/*
 * A Swing panel for editing one row of a many-to-many table that pairs a payment form with an
 * authorizer and, in one case, a card type. getDados turns the on-screen choices into a Vector of
 * DadoString values in column order, and setDados loads such a row back into the widgets.
 * validaDados builds a key from form code, authorizer code and card type and rejects it if a row
 * in the linked CSIGenericRelacionamentoNN table has the same key. Child widgets are created
 * lazily by their getters and placed on a grid by the no-argument constructor. The authorizer
 * combo's listener and setDados turn the card type combo on or off, and picking a card type copies
 * its description from opcoesTipoCartao into a read-only text field.
 */
package com.fensaro.components.gui.telaPlanoPagamento;

import com.fensaro.components.gui.telaFormasRecebimentos.FormasRecebimentoIntegrator;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.services.gui.basicComponents.CSILabel;
import com.fensaro.services.gui.basicComponents.CSIPanel;
import com.fensaro.services.gui.basicComponents.InterfaceControleBeansEntrada;
import com.fensaro.services.gui.dataInput.CSICombo;
import com.fensaro.services.gui.dataInput.CSIText;
import com.fensaro.services.gui.integratorBeans.CSIBrowserIntegrator;
import com.fensaro.services.gui.integratorBeans.CSIGenericRelacionamentoNN;
import com.fensaro.services.gui.integratorBeans.InterfaceGenericNN;
import com.fensaro.services.gui.integratorBeans.InterfaceListenerBrowserIntegrator;
import com.fensaro.services.gui.screenManager.BeanErrorManagerListener;
import com.fensaro.util.CSIDebug;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JPanel;

public class CSIPanelFormaAutorizadora extends CSIPanel implements InterfaceControleBeansEntrada, InterfaceGenericNN, ActionListener {

	private static final long serialVersionUID = 1662734552250066880L;
	/**
	 * Card type descriptions indexed in step with comboTipoCartao's items; actionPerformed reads
	 * the entry at the selected index, and while this is null validaDados always returns false.
	 */
	private String [] opcoesTipoCartao;

	/**
	 * Column titles given by setNomeColunas; it must be set before getTitulosColunas, which
	 * iterates over it.
	 */
	private String[] nomeColunas;
	/**
	 * Returned unchanged by both getSitCadastro and getSitCampoNoCadastro; it starts at 1 until
	 * setSitCadastro changes it.
	 */
	private int sitCadastro = 1;
	/**
	 * Table of rows already entered; it must be set before validaDados or hasFocus, which call
	 * methods on it without a null check.
	 */
	private com.fensaro.services.gui.integratorBeans.CSIGenericRelacionamentoNN csiRelGenerico;
	private CSIBrowserIntegrator ivjcsiBiFormaRec = null;
	private CSICombo ivjcsiCmbAutorizadora = null;
	private CSILabel ivjcsiLblAutorizadora = null;
	private CSILabel ivjcsiLblFormaReceb = null;

	//descricao do tipo de cartao e ComboTipoCartao
	private CSILabel lbTipoCartao;
	private JPanel painelTipoCartao;
	private CSICombo comboTipoCartao;
	private CSIText textInputTipoCartao;

	/**
	 * Receives exceptions caught while building widgets; while it is null those exceptions are
	 * dropped and the failing getter returns null.
	 */
	private BeanErrorManagerListener errorManager;

	/**
	 * Only this constructor runs initialize; the others leave the panel empty, and widgets appear
	 * only when their getters are first called.
	 */
	public CSIPanelFormaAutorizadora() {
		super();
		initialize();
	}

	/**
	 * @param layout java.awt.LayoutManager
	 */
	public CSIPanelFormaAutorizadora(LayoutManager layout) {
		super(layout);
	}

	/**
	 * @param layout java.awt.LayoutManager
	 * @param isDoubleBuffered boolean
	 */
	public CSIPanelFormaAutorizadora(LayoutManager layout, boolean isDoubleBuffered) {
		super(layout, isDoubleBuffered);
	}

	/**
	 * @param isDoubleBuffered boolean
	 */
	public CSIPanelFormaAutorizadora(boolean isDoubleBuffered) {
		super(isDoubleBuffered);
	}

	/**
	 * comboTipoCartao and textInputTipoCartao are used as fields, not through getters, so
	 * getPainelTipoCartao must have run first, which initialize does.
	 */
	public void desabilita() {
		getcsiBiFormaRec().desabilita();
		getcsiCmbAutorizadora().desabilita();
		getcsiLblFormaReceb().desabilita();
		getcsiLblAutorizadora().desabilita();
		//desabilitar forma e tipo de cartao
		getLbTipoCartao().desabilita();
		comboTipoCartao.desabilita();
		textInputTipoCartao.desabilita();
	}

	public boolean getAtivaEnter() {
		return true;
	}

	/**
	 * Method to return csiRelGenerico value.
	 * @return csiRelGenerico value.
	 */
	public CSIGenericRelacionamentoNN getCsiRelGenerico() {
		return csiRelGenerico;
	}

	/**
	 * Builds the row in column order: form code, form description, then either two blanks for a
	 * non-TEF form (four elements) or authorizer code, authorizer description and card type (five
	 * elements).
	 */
	public Vector getDados() {
		Vector result = new Vector();

		//Dados do Codigo da Forma de Recebimento
		DadoString codForma = new DadoString();
		codForma.setValor(getcsiBiFormaRec().getCodigo());
		result.addElement(codForma);
		CSIDebug.println("CSIPanelFormaAutorizadora::getDado()::codForma: " + codForma);

		//Dados da Descricao da Forma de Recebimento
		DadoString descForma = new DadoString();
		descForma.setValor(getcsiBiFormaRec().getDescricao());
		result.addElement(descForma);
		CSIDebug.println("CSIPanelFormaAutorizadora::getDado()::descForma: " + descForma);

		// The TEF indicator is asked of the browser's integrator only when it is a
		// FormasRecebimentoIntegrator and a code is filled in; otherwise it stays "N".
		InterfaceListenerBrowserIntegrator intBi = getcsiBiFormaRec().getIntBi();
		String ehFormaTef = "N";
		if(codForma != null && !codForma.getValor().equals("") && intBi instanceof FormasRecebimentoIntegrator)
		{
			ehFormaTef = ((FormasRecebimentoIntegrator) intBi).getIndicativoTipoFormaTef(codForma.getValor());
		}
		CSIDebug.println("CSIPanelFormaAutorizadora::getDado()::ehFormaTef: " + ehFormaTef);

		// A null indicator, or any value other than "N" in either case, takes the TEF branch.
		if(ehFormaTef != null && ehFormaTef.equalsIgnoreCase("N")) //indica que nao eh uma forma de recebimento do TEF
		{
			//as colunas de codigo e descricao da autorizadora ficam em branco
			DadoString dadoVazio = new DadoString();
			dadoVazio.setValor("");
			result.addElement(dadoVazio);
			// The same DadoString object fills both authorizer columns.
			result.addElement(dadoVazio);
		}
		else //indica que eh uma forma de recebimento do TEF
		{

			//Dados do código da autorizadora
			//a posicao 0(zero) eh par armazenar o código da autorizadora
			String codAutor = "";
			String tipoCartao = "0";

			try
			{
			    // The combo item is read as text of the form "code - description"; for "29 - ABC"
			    // the hyphen is at index 3, so the code is substring(0,2) = "29" and the
			    // description is substring(5) = "ABC".
			    String valor = (String) getcsiCmbAutorizadora().getSelectedItem();
			    codAutor = valor.substring(0,valor.indexOf("-")-1);
				DadoString codAut = new DadoString();
				codAut.setValor(codAutor);
				result.addElement(codAut);
				CSIDebug.println("CSIPanelFormaAutorizadora::getDado()::codAut: " + codAut);

				//Dados da descrição da autorizadora
				//a posição 1(um) eh par armazenar a descrição da autorizadora
				DadoString descAut = new DadoString();
				String descricao = valor.substring(valor.indexOf("-")+2) ;
				descAut.setValor(descricao);
				result.addElement(descAut);
				CSIDebug.println("CSIPanelFormaAutorizadora::getDado()::valor: " + valor);
				CSIDebug.println("CSIPanelFormaAutorizadora::getDado()::descricao: " + descricao);
			}catch(Exception e)
			{
			    e.printStackTrace();
			}

			// Card type is "1" for authorizer 7 or 07 and the card combo's selected item for
			// authorizer 29, both only under form 998; every other case, including an empty
			// codAutor, gives "0".
			if(getcsiBiFormaRec().getCodigo().equals("998"))
			{
				if(codAutor.trim().equals("7") || codAutor.trim().equals("07"))
				{
					tipoCartao = "1";
				}
				else
				{
					if(codAutor.trim().equals("29"))
					{
						// This is the combo item itself, so it is null when nothing is selected.
						tipoCartao = (String)this.getComboTipoCartao().getSelectedItem();
					}
					else
					{
						tipoCartao = "0";
					}

				}
			}
			else
				tipoCartao = "0";

			DadoString dadoTipoCartao = new DadoString();
			dadoTipoCartao.setValor(tipoCartao);
			result.addElement(dadoTipoCartao);
			CSIDebug.println("CSIPanelFormaAutorizadora::getDado()::dadoTipoCartao: " + dadoTipoCartao);

			CSIDebug.println("CSIPanelFormaAutorizadora::getDado()::result: " + result);
		}
		return result;
	}

	/**
	 * Method to return sitCadastro value.
	 * @return sitCadastro value.
	 */
	public int getSitCadastro() {
		return sitCadastro;
	}

	/**
	 * Method to return sitCadastro value.
	 * @return sitCadastro value.
	 */
	public int getSitCampoNoCadastro() {
		return sitCadastro;
	}

	/**
	 * Copies the titles into a new Vector each call.
	 */
	public Vector getTitulosColunas() {
		Vector result = new Vector();

		for(int i =0; i< nomeColunas.length; i++)
		{
			result.addElement(nomeColunas[i]);
		}
		CSIDebug.println("Numero de colunas: " + result.size());
		return result;
	}

	/**
	 * Unlike the other widgets, the card type combo and its text stay disabled here; the combo is
	 * turned on later by the authorizer listener or by setDados.
	 */
	public void habilita() {
		getcsiBiFormaRec().habilita();
		getcsiCmbAutorizadora().habilita();
		getcsiLblFormaReceb().habilita();
		getcsiLblAutorizadora().habilita();
		//habilita
		getLbTipoCartao().habilita();
		comboTipoCartao.desabilita();
		textInputTipoCartao.desabilita();
	}

	/**
	 * Used by initialize and each lazy getter so a failing widget constructor does not escape.
	 */
	private void handleException(java.lang.Throwable exception) {

		if (errorManager != null) {
			errorManager.notificaErro(exception);
		}

	}

	/**
	 * csiRelGenerico must be set, or the third check throws NullPointerException once the first
	 * two are false.
	 */
	public boolean hasFocus() {
		return getcsiBiFormaRec().hasFocus()
			|| getcsiCmbAutorizadora().hasFocus()
			|| getCsiRelGenerico().hasFocus();
	}

	/**
	 * Lays out three rows, each with a label in column 0 and its field in column 1: payment form,
	 * authorizer, card type panel. Only the form browser stretches with the width, and the lower
	 * rows have a 12-pixel top gap.
	 */
	private void initialize() {
		try {
			setName("CSIPanelFormaRecAutorizadora");
			setLayout(new GridBagLayout());
			setSize(504, 74);

			GridBagConstraints constraintscsiLblFormaReceb = new GridBagConstraints(); 
			constraintscsiLblFormaReceb.gridx = 0;
			constraintscsiLblFormaReceb.gridy = 0;
			constraintscsiLblFormaReceb.anchor = GridBagConstraints.WEST;
			constraintscsiLblFormaReceb.insets = new Insets(0, 0, 0, 12);
			add(getcsiLblFormaReceb(), constraintscsiLblFormaReceb);

			GridBagConstraints constraintscsiBiFormaRec = new GridBagConstraints();
			constraintscsiBiFormaRec.gridx = 1;
			constraintscsiBiFormaRec.gridy = 0;
			constraintscsiBiFormaRec.fill = GridBagConstraints.HORIZONTAL;
			constraintscsiBiFormaRec.anchor = GridBagConstraints.WEST;
			constraintscsiBiFormaRec.weightx = 1.0;
			add(getcsiBiFormaRec(), constraintscsiBiFormaRec);

			GridBagConstraints constraintscsiLblAutorizadora = new GridBagConstraints();
			constraintscsiLblAutorizadora.gridx = 0;
			constraintscsiLblAutorizadora.gridy = 1;
			constraintscsiLblAutorizadora.anchor = GridBagConstraints.WEST;
			constraintscsiLblAutorizadora.insets = new Insets(12, 0, 0, 12);
			add(getcsiLblAutorizadora(), constraintscsiLblAutorizadora);

			GridBagConstraints constraintscsiCmbAutorizadora = new GridBagConstraints();
			constraintscsiCmbAutorizadora.gridx = 1;
			constraintscsiCmbAutorizadora.gridy = 1;
			constraintscsiCmbAutorizadora.anchor = GridBagConstraints.WEST;
			constraintscsiCmbAutorizadora.insets = new Insets(12, 0, 0, 0);
			add(getcsiCmbAutorizadora(), constraintscsiCmbAutorizadora);

			GridBagConstraints constraintsLbTipoCartao = new GridBagConstraints();
			constraintsLbTipoCartao.gridx = 0;  
			constraintsLbTipoCartao.gridy = 2;
			constraintsLbTipoCartao.anchor = GridBagConstraints.WEST;
			constraintsLbTipoCartao.insets = new Insets(12, 0, 0, 12);
			add(getLbTipoCartao(), constraintsLbTipoCartao);

			GridBagConstraints constraintscsiTipoCartao = new GridBagConstraints();
			constraintscsiTipoCartao.gridx = 1;  
			constraintscsiTipoCartao.gridy = 2;
			constraintscsiTipoCartao.anchor = GridBagConstraints.WEST;
			constraintscsiTipoCartao.insets = new Insets(12, 0, 0, 0);
			add(getPainelTipoCartao(), constraintscsiTipoCartao);




		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	/**
	 * After clearing, the second combo item is selected; any exception from that call, such as
	 * with fewer than two items, is ignored and the card type widgets keep their state.
	 */
	public void limpa() {
		getcsiBiFormaRec().limpa();
		getcsiCmbAutorizadora().limpa();
		try {
			getcsiCmbAutorizadora().setSelectedIndex(1);
		} catch (Exception E) {
		}
	}

	/**
	 * Does the same steps as limpa.
	 */
	public void limparCampos() {
		getcsiBiFormaRec().limpa();
		getcsiCmbAutorizadora().limpa();
		try {
			getcsiCmbAutorizadora().setSelectedIndex(1);
		} catch (Exception E) {
		}
	}

	/**
	 * Starts the application.
	 * @param args an array of command-line arguments
	 */
	public static void main(java.lang.String[] args) {
		// Shows a CSIPanelMacroAssociada with two sample items in its component-type combo, not
		// this panel; closing the window ends the JVM.
		try {
			javax.swing.JFrame frame = new javax.swing.JFrame();
			CSIPanelMacroAssociada aCSIPanelMacroAssociada;
			aCSIPanelMacroAssociada = new CSIPanelMacroAssociada();
			aCSIPanelMacroAssociada.getCmbTpComponente().insertItemAt("1 - Visa",0);
			aCSIPanelMacroAssociada.getCmbTpComponente().insertItemAt("2 - Master Card",1);
			frame.setContentPane(aCSIPanelMacroAssociada);
			frame.setSize(aCSIPanelMacroAssociada.getSize());
			frame.addWindowListener(new java.awt.event.WindowAdapter() {
				public void windowClosing(java.awt.event.WindowEvent e) {
					System.exit(0);
				};
			});
			frame.setVisible(true);
		}
		catch (Throwable exception) {
			System.err.println("Exception occurred in main() of com.fensaro.services.gui.basicComponents.CSIPanel");
			exception.printStackTrace(System.out);
		}
	}

	public void setBeanErrorManager(BeanErrorManagerListener manager) {
		errorManager = manager;
	}

	/**
	 * Method to set csiRelGenerico value.
	 * @param newCsiRelGenerico 
	 */
	public void setCsiRelGenerico(com.fensaro.services.gui.integratorBeans.CSIGenericRelacionamentoNN newCsiRelGenerico) {
		csiRelGenerico = newCsiRelGenerico;
	}


	/**
	 * @param v Vector - Dados que devem ser carregados no bean
	 */
	public void setDados(Vector v) {
		CSIDebug.println("CSIPanelFormaAutorizadora::setDados()");
		// Forma de recebimento - codigo
		try {
			this.getcsiBiFormaRec().setCodigo((String) v.elementAt(0));
		} catch (Exception e) {
			CSIDebug.println("Erro no codigo da forma de recebimento");
			e.printStackTrace();
		}

		// Forma de recebimento - descricao
		try {
			this.getcsiBiFormaRec().setDescricao((String) v.elementAt(1));
		} catch (Exception e) {
			CSIDebug.println("Erro na descricao da forma de recebimento");
			e.printStackTrace();
		}
		// Codigo da operadora
		try {
			this.getcsiCmbAutorizadora().localizaCodigo((String) v.elementAt(2), true);
		} catch (Exception e) {
			CSIDebug.println("Erro posicionando codigo operadora");
		}
		// Tipo de cartão
		try {
			CSIDebug.println("CSIPanelFormaAutorizadora::setDados:: tipo cartao clicado--> "+(String) v.elementAt(3));

			// Here the card type combo is switched with habilita/desabilita, not setEnabled as the
			// authorizer listener does; only form "998" with authorizer "29" turns it on.
			if (((String) v.elementAt(0)).equals("998") && ((String) v.elementAt(2)).equals("29"))
				this.getComboTipoCartao().habilita();
			else
				this.getComboTipoCartao().desabilita();

			// A four-element row reaches this call after the enable step, and the out-of-range
			// index is caught below.
			this.getComboTipoCartao().setSelectedItem((String) v.elementAt(4));
		} catch (Exception e) {
			CSIDebug.println("Erro posicionando codigo operadora");
		}
	}

	/**
	 * Method to set nomeColunas value.
	 * @param nomes 
	 */
	public void setNomeColunas(String[] nomes) {
		nomeColunas = nomes;
	}

	/**
	 * Method to set sitCadastro value.
	 * @param newSitCadastro 
	 */
	public void setSitCadastro(int newSitCadastro) {
		sitCadastro = newSitCadastro;
	}

	/**
	 * Has no effect.
	 */
	public void setValorDefault(Object obj) {
	}

	/**
	 * Always returns false, unlike hasFocus, which asks the child widgets.
	 */
	public boolean temFoco() {
		return false;
	}

	/**
	 * Returns false if the form description is blank, if no card type options are set or no card
	 * type is selected, or if the key already exists in the table; otherwise true. A selected
	 * table row has its selection cleared on the way.
	 */
	public boolean validaDados() {
		boolean achouIgual = false;
		boolean result = true;

		if (getcsiBiFormaRec().getDescricao().trim().equals(""))
			return false;

		if (getCsiRelGenerico().getLinhaAtual() >= 0) {
			getCsiRelGenerico().limpaSelecaoTabela();
		}

		//verificar se combination já está na tabela (duplicidade)

		//monta chave
		String chaveAtual = getcsiBiFormaRec().getCodigo()+" - ";
		try{
			chaveAtual = chaveAtual + getcsiCmbAutorizadora().getCodigoSelecionado()+" - ";
			if (getcsiBiFormaRec().getCodigo().equals("998"))
			{

				if (getcsiCmbAutorizadora().getCodigoSelecionado().equals("29"))
				{
					chaveAtual = chaveAtual + this.getComboTipoCartao().getSelectedItem().toString();
				}
				else if (getcsiCmbAutorizadora().getCodigoSelecionado().equals("7") || getcsiCmbAutorizadora().getCodigoSelecionado().equals("07"))
					chaveAtual = chaveAtual + "1";
					else
						chaveAtual = chaveAtual + "0";

			}
			else
				chaveAtual = chaveAtual + "0";
		}catch(Exception em){}

		// A card type selection is needed even when the form is not 998 and the card type plays no
		// part in the key.
		if (opcoesTipoCartao != null && comboTipoCartao != null && comboTipoCartao.getSelectedIndex() != -1)
		{
			CSIDebug.println("CSIPanelFormaAutorizadora::validaDados()::chaveAtual: " + chaveAtual);

			//pegar chave de cada linha e comparar com a atual
			Enumeration en = this.getCsiRelGenerico().getDadosTabela().elements();
			int count = 0;
			while (!achouIgual && en.hasMoreElements()) {
				Vector dlinha = (Vector) en.nextElement();

				//monta chave
				String chaveLinha = dlinha.elementAt(0)+" - "+dlinha.elementAt(2)+" - "+dlinha.elementAt(4);
				CSIDebug.println("CSIPanelFormaAutorizadora::validaDados()::chaveLinha: " + chaveLinha);

				if (chaveAtual.equals(chaveLinha)) 
				{
					achouIgual = true;
				}
			}
			CSIDebug.println("CSIPanelFormaAutorizadora::validaDados()::achouIgual: " + achouIgual);

			if (achouIgual)
				result = false;

			CSIDebug.println("CSIPanelFormaAutorizadora::validaDados()::result:" + result);

			return result;
		}
		else
		{
			CSIDebug.println("CSIPanelFormaAutorizadora::validaDados()::combotipocartao nao preenchido.");
			return false;
		}
	}

	private static void getBuilderData() {
	}

	/**
	 * If construction throws, the error goes to handleException, null is returned and the next
	 * call tries again.
	 */
	CSIBrowserIntegrator getcsiBiFormaRec() {
		if (ivjcsiBiFormaRec == null) {
			try {
				ivjcsiBiFormaRec = new CSIBrowserIntegrator();
				ivjcsiBiFormaRec.setName("csiBiFormaRec");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjcsiBiFormaRec;
	}

	/**
	 * @return com.fensaro.services.gui.dataInput.CSICombo
	 */
	public com.fensaro.services.gui.dataInput.CSICombo getcsiCmbAutorizadora() {
		if (ivjcsiCmbAutorizadora == null) {
			try {
				ivjcsiCmbAutorizadora = new com.fensaro.services.gui.dataInput.CSICombo();
				ivjcsiCmbAutorizadora.setName("csiCmbAutorizadora");
				ivjcsiCmbAutorizadora.setTamanho(20);
				// o combo de tipo de cartao so fica habilitado para a forma 998 com a autorizadora 29
				ivjcsiCmbAutorizadora.addActionListener(new java.awt.event.ActionListener() 
				{
					public void actionPerformed(java.awt.event.ActionEvent e) 
					{
						CSIDebug.println("CSIPanelFormaAutorizadora.getcsiCmbAutorizadora().new ActionListener() {...}::actionPerformed:: getcsiBiFormaRec().getCodigo() = " + getcsiBiFormaRec().getCodigo());
						if (getcsiBiFormaRec().getCodigo().equals("998"))
						{
							CSIDebug.println("CSIPanelFormaAutorizadora.getcsiCmbAutorizadora().new ActionListener() {...}::actionPerformed:: --> ivjcsiCmbAutorizadora.getSelectedItem()" + ivjcsiCmbAutorizadora.getSelectedItem());

							// These are prefix tests on the item text, unlike getDados, which cuts
							// the code at the hyphen.
							if (((String)ivjcsiCmbAutorizadora.getSelectedItem()).startsWith("7") || ((String)ivjcsiCmbAutorizadora.getSelectedItem()).startsWith("07"))
							{
								getComboTipoCartao().setEnabled(false);
							}
							else
							{
								if (((String)ivjcsiCmbAutorizadora.getSelectedItem()).startsWith("29"))
								{
									getComboTipoCartao().setEnabled(true);
								}
								else
								{
									getComboTipoCartao().setEnabled(false);
								}
							}
						}
						else
						{
							getComboTipoCartao().setEnabled(false);
						}
					}
				});
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjcsiCmbAutorizadora;
	}

	CSILabel getcsiLblAutorizadora() {
		if (ivjcsiLblAutorizadora == null) {
			try {
				ivjcsiLblAutorizadora = new CSILabel();
				ivjcsiLblAutorizadora.setName("csiLblAutorizadora");
				ivjcsiLblAutorizadora.setText("csiLbAutorizadora");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjcsiLblAutorizadora;
	}

	CSILabel getcsiLblFormaReceb() {
		if (ivjcsiLblFormaReceb == null) {
			try {
				ivjcsiLblFormaReceb = new CSILabel();
				ivjcsiLblFormaReceb.setName("csiLblFormaReceb");
				ivjcsiLblFormaReceb.setText("csiLblFormaReceb");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjcsiLblFormaReceb;
	}

	public CSILabel getLbTipoCartao() {
		if (lbTipoCartao == null)
		{
			try 
			{
				lbTipoCartao = new CSILabel();
				lbTipoCartao.setName("lbTipoCartao");
				lbTipoCartao.setText("Tipo Cartão");
			}
			catch (java.lang.Throwable ivjExc) 
			{
				handleException(ivjExc);
			}
		}
		return lbTipoCartao;
	}

	/**
	 * The card type text field is created here and has no getter of its own, so
	 * textInputTipoCartao stays null until this runs; the field is disabled and only shows the
	 * chosen type's description.
	 */
	public JPanel getPainelTipoCartao() 
	{
		if (painelTipoCartao == null)
		{
			try
			{
				painelTipoCartao = new JPanel();
				painelTipoCartao.setName("painelTipoCartao");
				textInputTipoCartao = new CSIText();
				textInputTipoCartao.setTamanho(30);
				textInputTipoCartao.desabilita();
				textInputTipoCartao.setForeground(Color.black);
				painelTipoCartao.add(getComboTipoCartao());
				painelTipoCartao.add(textInputTipoCartao);

			}
			catch (java.lang.Throwable ivjExc) 
			{
				handleException(ivjExc);
			}
		}
		return painelTipoCartao;
	}

	/**
	 * Sets the card type combo's state directly, without the form 998 and authorizer 29 check the
	 * listener applies.
	 */
	public void habilitaComboTipoCartao(boolean val)
	{
		getComboTipoCartao().setEnabled(val);
	}

	public boolean isComboTipoCartaoHabilitado()
	{
		return getComboTipoCartao().isEnabled();
	}

	/**
	 * The panel registers itself as listener, so each card type selection runs actionPerformed;
	 * the combo starts disabled.
	 */
	public CSICombo getComboTipoCartao()
	{
		if (comboTipoCartao == null) {
			try{
				comboTipoCartao = new CSICombo();
				comboTipoCartao.setTamanho(10);
				comboTipoCartao.setName("comboTipoCartao");
				comboTipoCartao.setEnabled(false);
				comboTipoCartao.addActionListener(this);
			}catch(Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return comboTipoCartao;
	}

	/**
	 * opcoesTipoCartao needs an entry for each combo item, for example index 1 shows
	 * opcoesTipoCartao[1]; with no selection the index is -1 and the array lookup throws.
	 */
	public void actionPerformed(java.awt.event.ActionEvent e)
	{
		if (opcoesTipoCartao != null)
		{
			String descCombo = opcoesTipoCartao[comboTipoCartao.getSelectedIndex()];
			textInputTipoCartao.setValor(descCombo);
		}

	}

	/**
	 * Stores the array as given; it must be set for validaDados to return true and for the text
	 * field to show descriptions.
	 */
	public void setListaOpcoesTipoCartao(String[] strings)
	{
		opcoesTipoCartao = strings;
	}

}
