/*
 * A modal point-of-sale dialog that asks for the first installment's due date within a window of
 * days counted from today, and shows a one-row table that summarises an installment plan. The
 * constructor stores the sale and plan context, then builds the widgets lazily through the getX
 * methods and an empty plan table. OK parses the typed date and checks it against the window, then
 * either shows message PDV43 or records the date with code 0 and closes. Cancel records a null
 * date with code 1. play() shows the dialog modally and returns that record once the dialog is
 * gone. A second path, btOK_CalculaPlano, keeps the dialog open, recomputes the plan's
 * installments for the chosen date, merges them into the plan held by the main screen and redraws
 * the table.
 */
package com.fensaro.components.pointOfSale.screens;

import com.fensaro.components.Componente;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.datas.Data;
import com.fensaro.info.planosPagamentos.ConjuntoParcela;
import com.fensaro.info.planosPagamentos.ConjuntoPlanosAPrazoVencimentoVariavelIOF;
import com.fensaro.info.planosPagamentos.ExcecaoParcelaInvalida;
import com.fensaro.info.planosPagamentos.Parcela;
import com.fensaro.info.planosPagamentos.PlanoNumeroParcelasFixas;
import com.fensaro.info.planosPagamentos.PlanoNumeroParcelasFixasExtensivel;
import com.fensaro.info.planosPagamentos.PlanoPagamento;
import com.fensaro.info.planosPagamentos.PlanosAPrazo;
import com.fensaro.info.planosPagamentos.VencimentoVariavelIOF;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.gui.basicComponents.CSIDialog;
import com.fensaro.services.gui.basicComponents.CSILabel;
import com.fensaro.services.gui.basicComponents.CSIPanel;
import com.fensaro.services.gui.dataInput.CSIButton;
import com.fensaro.services.gui.dataInput.CSIMoney;
import com.fensaro.services.gui.dataInput.DateField;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.FormatadorDataHora;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.io.StringReader;
import java.util.Enumeration;
import java.util.EventObject;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListCellRenderer;
import javax.swing.UIManager;
import javax.swing.event.CellEditorListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * Results leave this dialog only through retornoTela, which play() returns after the blocking
 * modal show ends.
 */
public class TelaSolicitaDataVencimentoVariavel extends CSIDialog{
	
	private static final long serialVersionUID = -5075333963062226335L;
	private CSIButton ivjbtOK = null;
	private CSILabel ivjlbData = null;
	private CSIPanel ivjpanelData = null;
	/**
	 * Set by the OK and Cancel handlers; it stays null until one of them runs, so play() can
	 * return null.
	 */
	private RetornoTelaSolicitaDataVencimentoVariavel retornoTela = null;
	/**
	 * Static, so it is shared by every instance. This class never assigns it, so it stays null,
	 * and the fallback branch of calculaParcelasPlano passes null and builds a table with no row.
	 */
	private static PlanoNumeroParcelasFixas planoNumeroParcelasFixasAux = null;
	private JPanel jPanel = null;
	private JPanel jPanel2 = null;
	private JPanel jPanelBotoes = null;
	private JPanel jPanel3 = null;
	private JPanel jPanel5 = null;
	private JTable jTable = null;
	private JScrollPane jScrollPane = null;
	

	/**
	 * Supplies the insured-purchase values (getDadosSeguro, getValorParcelaCompraProtegida) and
	 * the plan value used when installments are recalculated.
	 */
	private PlanoEvento planoEvento = null;
	/**
	 * Its getPlanosNumeroParcelasFixas list is scanned for the entry whose plan code equals
	 * planoCMOS's code.
	 */
	private ObjetoEventosPlanos objetoEventoPlano = null;
	
	private Componente componente = null;
	private Vector planos = null;
	/**
	 * The constructor seeds this with the single planoEvento.
	 */
	private Vector planosExibidosNaTable = null;
	
	/**
	 * Replaced in the constructor by a copy rounded to two decimal places.
	 */
	private CSIBigDecimal valorEntrada = CSIBigDecimal.ZERO;
	private String descricaoEvento = "";
	private PlanosAPrazo planoAtual = null;
	
	/**
	 * The plan whose installments calculaParcelasPlano recomputes. The unconditional casts there
	 * expect a PlanoNumeroParcelasFixasExtensivel.
	 */
	private PlanoPagamento planoCMOS = null;
	/**
	 * Provides, by plan code, the PlanoNumeroParcelasFixas object that receives the recalculated
	 * parcels.
	 */
	private TelaPlanosEventosCartaoProprio telaPrincipal = null;
	
	/**
	 * These codes match the second argument that the OK handler (0) and the Cancel handler (1)
	 * pass to RetornoTelaSolicitaDataVencimentoVariavel.
	 */
	public static int RETORNO_BUTTON_OK     = 0;
	public static int RETORNO_BUTTON_CANCEL = 1;

	/**
	 * Starts at 1, the same value as RETORNO_BUTTON_CANCEL. Only its accessors read or write it.
	 */
	private int tipoRetorno = 1;
	
	/**
	 * When true, the recalculation uses insured amounts instead of the plain debt or plan value.
	 */
	private boolean temCompraProtegida = false;
	
	private DateField ivjtxtData = null;
	
	/**
	 * Field initializers run before the constructor body, so this handler already exists when
	 * initialize() calls initConnections().
	 */
	IvjEventHandler ivjEventHandler = new IvjEventHandler();

	public boolean isTemCompraProtegida() {
		return temCompraProtegida;
	}

	public void setTemCompraProtegida(boolean temCompraProtegida) {
		this.temCompraProtegida = temCompraProtegida;
	}

	public int getTipoRetorno() {
		return tipoRetorno;
	}

	public void setTipoRetorno(int tipoRetorno) {
		this.tipoRetorno = tipoRetorno;
	}

	public CSIBigDecimal getValorEntrada() {
		return valorEntrada;
	}

	public void setValorEntrada(CSIBigDecimal valorEntrada) {
		this.valorEntrada = valorEntrada;
	}

	public Vector getPlanosExibidosNaTable() {
		return planosExibidosNaTable;
	}

	public void setPlanosExibidosNaTable(Vector planosExibidosNaTable) {
		this.planosExibidosNaTable = planosExibidosNaTable;
	}

	/**
	 * diasIniciais and diasFinais bound the accepted due date as day offsets from today, and
	 * diasPreferido is the offset shown first.
	 */
	public TelaSolicitaDataVencimentoVariavel(
			Frame owner, 
			boolean modal, 
			int diasIniciais, 
			int diasFinais,
			int diasPreferido,
			Componente componente, 
			PlanoPagamento planoCMOS, 
			PlanoEvento planoEventos, 
			Vector planos,
			CSIBigDecimal valorEntrada,
			String descricaoEvento, 
			ObjetoEventosPlanos obj,
			PlanosAPrazo planoAtual,
			TelaPlanosEventosCartaoProprio telaPrincipal,
			boolean temCompraProtegida) {
		super(owner, modal);
		
		// The day offsets must be set before initialize(), because gettxtData and getlbData read
		// them when the widgets are first built.
		this.diasIniciais = diasIniciais;
		this.diasFinais = diasFinais;
		this.diasPreferido = diasPreferido;
		
		setPlanoEventos(planoEventos);
		// The entry value is rebuilt from its string form with two decimal places. That one object
		// then becomes valorEntrada, valorEntradaMinimo and valorEntradaAnterior.
		valorEntrada = new CSIBigDecimal(valorEntrada.toString(), 2);
		this.valorEntrada = valorEntrada;
		valorEntradaMinimo = valorEntrada;
		this.descricaoEvento = descricaoEvento;
		this.objetoEventoPlano = obj;
		valorEntradaAnterior = valorEntrada;

		setPlanos(planos);
		this.planoCMOS = planoCMOS;
		this.telaPrincipal = telaPrincipal;
		
		// componente has to be set before initialize(), because montaTabelaPlanos reads its
		// configuration for number formatting.
		this.setComponente(componente);

		this.planosExibidosNaTable = new Vector();
		this.planosExibidosNaTable.add(this.getPlano());
		this.planoAtual = planoAtual;
		
		this.temCompraProtegida = temCompraProtegida;
		
		// Runs last because it depends on every field set above.
		initialize();
	}
	
	/**
	 * Dispatches on source identity, comparing against the lazily created buttons. Both checks run
	 * for each event.
	 */
	class IvjEventHandler implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			if (e.getSource() == TelaSolicitaDataVencimentoVariavel
					.this.getbtOK())
				connEtoC1(e);
			if (e.getSource() == TelaSolicitaDataVencimentoVariavel
					.this.getbtCancela())
				connEtoC2(e);

		};
	};
	
	/**
	 * Any Throwable from the OK path is caught here and handed to handleException, so it never
	 * reaches the Swing event thread.
	 */
	private void connEtoC1(java.awt.event.ActionEvent arg1) {
		try {
			btOK_ActionPerformed();
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	private void connEtoC2(java.awt.event.ActionEvent arg1) {
		try {
			btCancela_ActionPerformed();
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	private void handleException(Throwable exception) {
	}
	
	
	/**
	 * Builds the content tree, draws the table without a plan row, then wires the button actions.
	 * If any step throws, the remaining steps are skipped and the exception goes to
	 * handleException.
	 */
	private void initialize() {
		try {
			this.setName("TelaSolicitaData");
			this.setTitle("1a. Parcela");
			this.setSize(564, 376);
			this.setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
			this.setContentPane(getJPanel());	
			
			montaTabelaPlanos(null, true, 0);
			initConnections();
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	
	private void initConnections() throws Exception {
		this.getbtOK().addActionListener(ivjEventHandler);
		this.getbtCancela().addActionListener(ivjEventHandler);
	}
	
	/**
	 * The outer FlowLayout stacks, in order, the date panel, a hidden spacer, the table panel and
	 * the button bar. The inner panels use absolute bounds.
	 */
	private JPanel getJPanel() {
		if (jPanel == null) {
			jPanel = new JPanel();
			jPanel.setLayout(new FlowLayout());
			jPanel.setPreferredSize(new Dimension(556, 386));
			jPanel.add(getJPanel2());
			jPanel.add(getJPanel5());
			jPanel.add(getJPanel3());	
			jPanel.add(getJPanelBotoes());
		}
		return jPanel;
	}
	
	/**
	 * Validates the typed date and, only when it is valid, stores it with code 0 and disposes.
	 * Every failure returns early, so the dialog stays open for another try.
	 */
	public void btOK_ActionPerformed() {
		try {
			Data dataEditada = null;
			
			try
			{
				// The text is read in dd/MM/yyyy form, so characters 0–1 give the day, 3–4 the
				// month and 6–9 the year. Any parse or substring failure shows PDV43.
				String stringData = gettxtData().getValor("dd/MM/yyyy");
				
				int dia = Integer.parseInt(stringData.substring(0, 2));
				int mes = Integer.parseInt(stringData.substring(3, 5));
				int ano = Integer.parseInt(stringData.substring(6, 10));
				
				dataEditada = new Data(dia, mes, ano);
			}
			catch (Exception ex1)
			{
				System.out.println("Exception " + ex1.getMessage());
				
				JOptionPane.showMessageDialog(
			             this,
			             MensagensPDV.getDescricao("PDV43"));
	                   
				return;
			}

		    // The date is accepted only when antes(...) against today plus diasIniciais and
		    // depois(...) against today plus diasFinais both return true with these flags.
		    // Otherwise PDV43 is shown.
		    if (!dataEditada.antes(new Data().somaDias(diasIniciais),false,true)||
		    	!dataEditada.depois(new Data().somaDias(diasFinais),false,true))
		    {
		    	System.out.println("showMessageDialog");
		    	
	                 JOptionPane.showMessageDialog(
	                             this,
	                             MensagensPDV.getDescricao("PDV43"));
	                   
	                 return;
			}

			// Code 0 marks an OK result, matching RETORNO_BUTTON_OK.
			retornoTela = new RetornoTelaSolicitaDataVencimentoVariavel(dataEditada, 0);
		} catch (Exception e) {
			System.out.println("Exception e " + e.getMessage());
			return;
		}
		
		dispose();
	}
	
	/**
	 * Performs the same validation as btOK_ActionPerformed but does not dispose. Instead it
	 * recalculates the plan for the chosen date and redraws the table. Exceptions from the
	 * recalculation are caught below and only printed.
	 */
	public void btOK_CalculaPlano() {
		try {
			Data dataEditada = null;
			
			try
			{
				String stringData = gettxtData().getValor("dd/MM/yyyy");
				
				int dia = Integer.parseInt(stringData.substring(0, 2));
				int mes = Integer.parseInt(stringData.substring(3, 5));
				int ano = Integer.parseInt(stringData.substring(6, 10));
				
				dataEditada = new Data(dia, mes, ano);
			}
			catch (Exception ex1)
			{
				System.out.println("Exception " + ex1.getMessage());
				
				JOptionPane.showMessageDialog(
			             this,
			             MensagensPDV.getDescricao("PDV43"));
	                   
				return;
			}

		    if (!dataEditada.antes(new Data().somaDias(diasIniciais),false,true)||
		    	!dataEditada.depois(new Data().somaDias(diasFinais),false,true))
		    {
		    	System.out.println("showMessageDialog");
		    	
                 JOptionPane.showMessageDialog(
                             this,
                             MensagensPDV.getDescricao("PDV43"));
                   
                 return;
			}
			
			// The result must be stored before calculaParcelasPlano, which reads the chosen date
			// from retornoTela.
			retornoTela = new RetornoTelaSolicitaDataVencimentoVariavel(dataEditada, 0);
			
			calculaParcelasPlano();
		} catch (Exception e) {
			System.out.println("Exception e " + e.getMessage());
			return;
		}

	}
	
	public void btCancela_ActionPerformed() {
		// Code 1 with a null date marks a cancel, matching RETORNO_BUTTON_CANCEL.
		retornoTela = new RetornoTelaSolicitaDataVencimentoVariavel(null, 1);
		dispose();
	}
	
	
	/**
	 * Derives a grace period from the chosen date, looks up its IOF factor and builds one due date
	 * per installment. It computes the parcels from the remaining debt, merges them into the
	 * matching plan held by telaPrincipal and shows that plan in the table.
	 */
	private void calculaParcelasPlano()
	{
		// Entry-equals-installments mode is used only when the plan is the extensible type and
		// that flag is set on it.
		boolean ehEntradaIguaisParcelas = 
			(planoCMOS instanceof PlanoNumeroParcelasFixasExtensivel) &&
			((PlanoNumeroParcelasFixasExtensivel) planoCMOS).getEntradaIgualParcelas();
		
		// The grace period is the day count that subtraiDatas returns between the chosen date and
		// componente's movement date. It is used both as the lookup key and as the interest grace
		// period.
		int carencia = retornoTela.getData().subtraiDatas(componente.getDataMovimento());
		ConjuntoPlanosAPrazoVencimentoVariavelIOF conjuntoPlanosAPrazoVencimentoVariavelIOF = ((PlanoNumeroParcelasFixasExtensivel)planoCMOS).getVencimentosVariavelIOF();

		VencimentoVariavelIOF vencimentoVariavelIOF = null;
		
		try
		{
			// The IOF table is keyed by the day count as a string. For example, a grace period of
			// 35 days looks up key "35".
			vencimentoVariavelIOF = conjuntoPlanosAPrazoVencimentoVariavelIOF.busca(new ChaveString(carencia + ""));
		}
		catch (ExcecaoObjetoInexistente e2)
		{
			CSIDebug.println(" " + e2);
			
			try
			{
				// With no entry for that day count, a zero IOF under key 0 is used, so the
				// calculation still runs. vencimentoVariavelIOF stays null only if this
				// constructor itself fails.
				vencimentoVariavelIOF = new VencimentoVariavelIOF(new ChaveInteira(0), CSIBigDecimal.ZERO);
			}
			catch (ExcecaoDadoInvalido e)
			{
				CSIDebug.println(" " + e);
			}
		}
		
		PlanoNumeroParcelasFixas planoNumeroParcelasFixas = null;
		
		if (vencimentoVariavelIOF != null)
		{
			((PlanoNumeroParcelasFixasExtensivel)planoCMOS).setFator(vencimentoVariavelIOF.getIof());
			
			// Due dates are the chosen date plus n months for n from 0 to count−1. For example, 3
			// installments give the chosen date, one month later and two months later.
			Vector parcelasPlano = new Vector();
			for (int n = 0; n < ((PlanoNumeroParcelasFixasExtensivel)planoCMOS).getQtdeParcelas(); n++)
			{
				parcelasPlano.add(retornoTela.getData().somaMeses(n));
			}
			
			ConjuntoParcela parcelas = new ConjuntoParcela();
			
			// A failure to set the grace period is printed, and the calculation continues with
			// whatever value the plan already holds.
			try
			{
				((PlanoNumeroParcelasFixasExtensivel)planoCMOS).setCarenciaJuros(carencia);
			}
			catch (Exception e)
			{
				CSIDebug.println(e.getMessage() + "");				
			}
			
			try
			{
				if (planoCMOS instanceof PlanoNumeroParcelasFixasExtensivel)
				{
					// The amount passed on is the total debt minus total × valorEntradaAnterior /
					// CEM. For example, total T and entry E give T − T·E/CEM.
					CSIBigDecimal totalDivida = this.componente.getPerifericos().getCmos().getTotalDivida();
					totalDivida = totalDivida.subtract(totalDivida.multiply(valorEntradaAnterior).divide(CSIBigDecimal.CEM, 4, 2));
					
					// For insured purchases, the insurance value is added to the reduced debt
					// before installments are computed.
					if(temCompraProtegida)
					{
						parcelas = ((PlanoNumeroParcelasFixasExtensivel)planoCMOS).calculaParcelas(parcelasPlano, 
								totalDivida.add(planoEvento.getDadosSeguro().getValorSeguro()),
								componente.getDataMovimento(), 
								componente.getConfiguracao().getParametroInternacionalizacao(),
								ehEntradaIguaisParcelas
								);
					}
					else
					{
						parcelas = ((PlanoNumeroParcelasFixasExtensivel)planoCMOS).calculaParcelas(parcelasPlano, 
								totalDivida,
								componente.getDataMovimento(), 
								componente.getConfiguracao().getParametroInternacionalizacao(),
								ehEntradaIguaisParcelas
								);				
					}
				}
				else if (planoCMOS instanceof PlanoNumeroParcelasFixas)
				{
					// This branch uses planoEvento's values instead of the reduced debt: the
					// insured installment value or the plain plan value.
					if(temCompraProtegida)
					{
						parcelas = ((PlanoNumeroParcelasFixas)planoCMOS).calculaParcelas(parcelasPlano, 
								planoEvento.getValorParcelaCompraProtegida(),
								componente.getDataMovimento(), 
								componente.getConfiguracao().getParametroInternacionalizacao());
					}
					else
					{
						parcelas = ((PlanoNumeroParcelasFixas)planoCMOS).calculaParcelas(parcelasPlano, 
								planoEvento.getValorPlano(),
								componente.getDataMovimento(), 
								componente.getConfiguracao().getParametroInternacionalizacao());
					}
				}
			}
			catch (Exception e1)
			{
				CSIDebug.println(e1.getMessage() + "");				
			}
			
			int count = 0;
			
			// Finds the first event plan whose code matches planoCMOS. If there is none,
			// planoNumeroParcelasFixas stays null and the table is rebuilt with no row.
			while (count < objetoEventoPlano.getPlanosNumeroParcelasFixas().size())
			{
				PlanoEvento objetoPlanos = (PlanoEvento) objetoEventoPlano.getPlanosNumeroParcelasFixas().get(count);
				
				if (objetoPlanos.getCodigoPlano() != planoCMOS.getCodigo())
				{
					count++;
					continue;
				}
				
				CSIDebug.println("TelaPlanosEventosCartaoProprio :: objetoPlanos.getCodigoPlano() :: " + objetoPlanos.getCodigoPlano());
				
				// The parcels go into the plan object held by the main screen, so the changes are
				// visible there after this dialog closes.
				planoNumeroParcelasFixas = telaPrincipal.buscaPlanoNumeroParcelasFixas(objetoPlanos.getCodigoPlano());
				
				Enumeration enumerationParcelas = parcelas.elementos();
				while (enumerationParcelas.hasMoreElements())
				{
					Parcela parcela = (Parcela) enumerationParcelas.nextElement();
					
					try
					{
						// A parcel is inserted first. If it already exists, it is updated instead.
						// Any other failure is printed and the loop moves on to the next parcel.
						planoNumeroParcelasFixas.incluiParcelas(parcela);
					}
					catch (ExcecaoObjetoJaExistente e1)
					{
						try
						{
							planoNumeroParcelasFixas.alteraParcela(parcela);
						}
						catch (ExcecaoObjetoInexistente e)
						{
							CSIDebug.println("" + e);
						}
						catch (ExcecaoParcelaInvalida e)
						{
							CSIDebug.println("" + e);
						}
						
					}
					catch (ExcecaoParcelaInvalida e1)
					{
						CSIDebug.println("" + e1);
					}
				}

				// Only the first matching plan is updated.
				break;
			}
			
			// Redraws the table from the plan that was just updated, which must hold at least one
			// parcel for the row values to be read.
			montaTabelaPlanos(planoNumeroParcelasFixas, true, planoCMOS.getCodigo());
		}
		else
		{
			montaTabelaPlanos(planoNumeroParcelasFixasAux, true, planoCMOS.getCodigo());
		}

	}

	/**
	 * Lazily creates the OK button. Of the two setBounds calls, the second one (165, 12) is the
	 * one that takes effect.
	 */
	final JButton getbtOK() {
		if (ivjbtOK == null) {
			try {
				ivjbtOK = new CSIButton();
				ivjbtOK.setName("btOK");
				ivjbtOK.setMnemonic(java.awt.event.KeyEvent.VK_O);
				ivjbtOK.setText("OK");
				ivjbtOK.setMaximumSize(new Dimension(80, 19));
				ivjbtOK.setMinimumSize(new Dimension(80, 19));
				ivjbtOK.setBounds(205, 330, 75, 23);
				ivjbtOK.setEnabled(true);
				ivjbtOK.setBounds(165, 12, 75, 23);
				
				ivjbtOK.setNextFocusableComponent(ivjbtCancela);
					
				ivjbtOK.addKeyListener(new TelaSolicitaDataVencimentoVariavelClosure(this));
				
				// Reacts on mouse press rather than on release, and calls the same OK handler that
				// the action listener reaches.
				ivjbtOK.addMouseListener(
						new MouseAdapterOkCancel(this,MouseAdapterOkCancel.OK)
					);
				
				
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjbtOK;
	}
	
	/**
	 * This method initializes jPanel	2
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getJPanel2() {
		// Null layout, so the date panel is placed by its own setBounds.
		if (jPanel2 == null) {
			jPanel2 = new JPanel();
			jPanel2.setPreferredSize(new Dimension(474, 58));
			jPanel2.setLayout(null);
			jPanel2.add(getpanelData(), null);
		}
		return jPanel2;
	}
	
	/**
	 * This method initializes jPanelBotoes	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getJPanelBotoes() {
		// Null layout: both buttons are positioned only by the bounds set in their getters.
		if (jPanelBotoes == null) {
			jPanelBotoes = new JPanel();
			jPanelBotoes.setPreferredSize(new Dimension(500, 53));
			jPanelBotoes.setLayout(null);
			jPanelBotoes.add(getbtOK());
			jPanelBotoes.add(getbtCancela());
		}
		return jPanelBotoes;
	}

	
	/**
	 * The nested getpanelData() calls return the instance just assigned to ivjpanelData, so they
	 * do not recurse.
	 */
	private CSIPanel getpanelData() {
		if (ivjpanelData == null) {
			try {
				ivjpanelData = new CSIPanel();
				ivjpanelData.setName("panelData");
				ivjpanelData.setBorder(new javax.swing.border.EtchedBorder());
				ivjpanelData.setLayout(null);
				ivjpanelData.setBounds(0, 4, 343, 46);
				getpanelData().add(gettxtData(), null);
				getpanelData().add(getlbData(), null);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjpanelData;
	}
	
	
	/**
	 * The field starts at today plus diasPreferido days. For example, 30 shows the date 30 days
	 * from now. It reads and writes text in dd/MM/yyyy form.
	 */
	private DateField gettxtData() {
		if (ivjtxtData == null) {
			try {
				ivjtxtData = new DateField(false, false);
				ivjtxtData.setName("txtData");
				ivjtxtData.setBounds(12, 25, 110, 19);
				ivjtxtData.setValor(new Data().somaDias(diasPreferido));	
				
				ivjtxtData.setNextFocusableComponent(ivjbtOK);
				
				ivjtxtData.addKeyListener(new TelaSolicitaDataVencimentoVariavelClosure2(this));

			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjtxtData;
	}
	
	/**
	 * These offsets are zero until the constructor body assigns them, which happens before any
	 * widget is created.
	 */
	private int diasIniciais = 0;
	private int diasFinais = 0;
	private int diasPreferido = 0;
	
	private CSIButton ivjbtCancela = null;
	/**
	 * Lazily creates the Cancel button, which returns focus to the date field and cancels on mouse
	 * press.
	 */
	final CSIButton getbtCancela() {
		if (ivjbtCancela == null) {
			try {
				ivjbtCancela = new CSIButton();
				ivjbtCancela.setName("btCancela");
				ivjbtCancela.setMnemonic(java.awt.event.KeyEvent.VK_C);
				ivjbtCancela.setText("Cancela");
				ivjbtCancela.setMaximumSize(new Dimension(80, 19));
				ivjbtCancela.setEnabled(true);

				ivjbtCancela.setMinimumSize(new Dimension(80, 19));
				ivjbtCancela.setBounds(298, 12, 75, 23);
				ivjbtCancela.setNextFocusableComponent(ivjtxtData);
				
				ivjbtCancela.addKeyListener(new TelaSolicitaDataVencimentoVariavelClosure3(this));
				
				ivjbtCancela.addMouseListener(new MouseAdapterOkCancel(this,MouseAdapterOkCancel.CANCEL));

			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjbtCancela;
	}
	
	private CSILabel getlbData() {
		if (ivjlbData == null) {
			try {				
				// The label shows the accepted window as "De: start a end", computed from the same
				// offsets the OK handler checks against.
				String dataInicial = FormatadorDataHora.formataData(new Data().somaDias(diasIniciais), 
						"dd/mm/aaaa");
				String dataFinal = FormatadorDataHora.formataData(new Data().somaDias(diasFinais), 
						"dd/mm/aaaa");
				
				ivjlbData = new CSILabel();
				ivjlbData.setBounds(12, 6, 250, 10);
				ivjlbData.setName("lbData");
				ivjlbData.setText("De: " + dataInicial + " a " + dataFinal);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjlbData;
	}

	/**
	 * This method initializes jPanel3	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getJPanel3() {
		if (jPanel3 == null) {
			jPanel3 = new JPanel();
			jPanel3.setLayout(null);
			jPanel3.setPreferredSize(new Dimension(500, 213));
			jPanel3.add(getJScrollPane(), null);
		}
		return jPanel3;
	}
	
	/**
	 * This method initializes jPanel5	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getJPanel5() {
		// A 10-pixel spacer that is never shown.
		if (jPanel5 == null) {
			jPanel5 = new JPanel();
			jPanel5.setLayout(null);
			jPanel5.setPreferredSize(new Dimension(500, 10));
			jPanel5.setVisible(false);
		}
		return jPanel5;
	}
	
	/**
	 * This method initializes jTable	
	 * 	
	 * @return javax.swing.JTable	
	 */
	private JTable getJTable() {
		// A tall row height of 35 pixels leaves room for multi-line cell content drawn by
		// MultiLineHeaderRenderer.
		if (jTable == null) {
			jTable = new JTable();
			jTable.setRowHeight(35);
			jTable.addFocusListener(new TelaSolicitaDataVencimentoVariavelClosure4(this));
		}
		
		return jTable;
	}
	
	/**
	 * This method initializes jScrollPane	
	 * 	
	 * @return javax.swing.JScrollPane	
	 */
	private JScrollPane getJScrollPane() {
		if (jScrollPane == null) {
			jScrollPane = new JScrollPane();
			jScrollPane.setBounds(12, 22, 472, 191);
			jScrollPane.setViewportView(getJTable());
			
			
			jScrollPane.addFocusListener(new TelaSolicitaDataVencimentoVariavelClosure5(this));
		}
		return jScrollPane;
	}
	
	/**
	 * Rebuilds the table from scratch on each call with a new model, four fixed column names,
	 * per-column renderers and editors, and at most one row taken from pl.
	 */
	private void montaTabelaPlanos(PlanoNumeroParcelasFixas pl, boolean exibirParcela, int codigoPlanoCmos)
	{
		String coluna0 = "Parcelas";
		String coluna1 = "Descricao";
		String coluna2 = "Valor Parcelas";
		String coluna3 = "Valor Total";

		SimpleTableModel dmTablePlanos = new SimpleTableModel(this);
		
		// Null row data gives an empty model with exactly the four named columns.
		dmTablePlanos.setDataVector((Object [][])null, new Object[] {coluna0, coluna1, coluna2, coluna3});
		
		getJTable().setModel(dmTablePlanos);
		
		MultiLineHeaderRenderer renderer = new MultiLineHeaderRenderer(this);
		
		Enumeration enumeration = getJTable().getColumnModel().getColumns();
		while(enumeration.hasMoreElements())
		{
			TableColumn temp = (TableColumn) enumeration.nextElement();
		
			// Columns are told apart by their identifiers. Parcelas and Descricao get the text
			// renderer and editor; the two value columns get the money editor.
			if (!((String) temp.getIdentifier()).equalsIgnoreCase(coluna1) && !((String) temp.getIdentifier()).equalsIgnoreCase(coluna0))
			{
				CSIMoneyRenderer lineRender = new CSIMoneyRenderer(this);
				
				temp.setCellRenderer(lineRender);
				
				CSIMoneyEditor editor = new CSIMoneyEditor(this, new JTextField());
				
				temp.setCellEditor(editor);

				// This call replaces the money renderer set just above, so the value columns are
				// drawn by MultiLineHeaderRenderer. Those columns hold formatted strings, not
				// CSIBigDecimal.
				temp.setCellRenderer(renderer);
			
				
				temp.setResizable(false);
			}
			else
			{
				CSITextRendererQtd lineRender = new CSITextRendererQtd(this, true,false);
				
				lineRender.setEditable(true);
				
				temp.setCellRenderer(lineRender);
				
				CSITextEditorQtd editor = new CSITextEditorQtd(this, new JTextField());
				
				temp.setCellEditor(editor);
			
			}
		}
		
		
		ParametrosInternacionalizacao inter =
			getComponente().getConfiguracao().getParametroInternacionalizacao();
		
		// The row holds the installment count, the plan name, the first parcel's value and that
		// value times the count, all formatted by numeroToString. For example, 4 parcels of 25.50
		// give 25.50 and 102.00.
		if (pl != null)
		{
			Vector vetorObjeto = new Vector();
			vetorObjeto.add(pl.getQtdeParcelas() + "");
			vetorObjeto.add(pl.getNome());
			// buscaParcela returns the first parcel or null, so pl must hold at least one parcel
			// here.
			vetorObjeto.add(inter.numeroToString(buscaParcela(pl.getParcelas()).getValor()));
			vetorObjeto.add(inter.numeroToString(buscaParcela(pl.getParcelas()).getValor().multiply(new CSIBigDecimal(pl.getQtdeParcelas() + ""))));
			
			dmTablePlanos.addRow(vetorObjeto);
		}
		
		
		
		dmTablePlanos.isCellEditable(-1, -1);
		getJTable().setModel(dmTablePlanos);
		// Selects the first row after the model is attached.
		getJTable().setRowSelectionInterval(0,0);
		getJTable().repaint();		
	}
	
	/**
	 * Returns the first parcel yielded by the set's enumeration, or null when the set is empty.
	 */
	private Parcela buscaParcela(ConjuntoParcela conjuntoParcelas)
	{
		Enumeration enumerationParcelas = conjuntoParcelas.elementos();
		
		Parcela parcela = null;
		
		if (enumerationParcelas.hasMoreElements())
		{
			parcela = (Parcela) enumerationParcelas.nextElement();
		}
		
		return parcela;
	}
	
	/**
	 * A table model in which no cell is editable, whatever the editors attached to the columns
	 * say.
	 */
	static class SimpleTableModel extends DefaultTableModel {
		private static final long serialVersionUID = -3922482949241426727L;
		private final TelaSolicitaDataVencimentoVariavel tela;
		public void fireTableCellUpdated(int row, int column)
		{
			super.fireTableCellUpdated(row, column);
		}
		
		public SimpleTableModel(TelaSolicitaDataVencimentoVariavel tela)
		{
			this.tela = tela;
		}
		
		public boolean isCellEditable(int row, int column) {	
			return false;
		}
		/**
		 * The column class is taken from the runtime class of the value in row 0, so it depends on
		 * the first row existing.
		 */
		public Class getColumnClass(int c) {
			return getValueAt(0, c).getClass();
		}
	}
	
	/**
	 * A text editor that returns its own centred 10-point JTextField. It keeps listeners in a
	 * private vector, and stop and cancel succeed immediately.
	 */
	static class CSITextEditorQtd extends DefaultCellEditor implements TableCellEditor {
		
		private static final long serialVersionUID = 6700299596701385334L;
		private Vector listeners;
		JTable tabela;
		int linhaGeral;
		int colunaGeral;
		JTextField resposta;
		private final TelaSolicitaDataVencimentoVariavel tela;
		public CSITextEditorQtd(TelaSolicitaDataVencimentoVariavel tela, JTextField j) {
			super( new JTextField());
			this.tela = tela;
						
			listeners = new Vector();
			tabela = null;
			resposta = new JTextField();
			resposta.setEditable(true);
		}
		
		/**
		 * Records the cell being edited and loads its String value into the reused field.
		 */
		public Component getTableCellEditorComponent(JTable table, Object value,
                boolean isSelected, int row, int column)
		{
			linhaGeral  = row;
			colunaGeral = column;
			tabela      = table;
			resposta.setText((String) value);
			
			resposta.setHorizontalAlignment(JTextField.CENTER);
			resposta.setFont(new Font("Dialog", Font.PLAIN, 10));
			resposta.setBorder(null);
			
			return resposta;
		}
		
		public boolean shouldSelectCell(EventObject o) {
			return true;
		}
		
		public void removeCellEditorListener(CellEditorListener l) {
			listeners.remove(l);
		}
		
		public void addCellEditorListener(CellEditorListener l) {
			listeners.add(l);
		}
		
		public void cancelCellEditing() { }				

		public Object getCellEditorValue() {
			return resposta.getText();
		}
		
		/**
		 * Returning false means JTable never starts editing through this editor.
		 */
		public boolean isCellEditable(EventObject o) {
			return false;
		}
		
		public boolean stopCellEditing() {
			return true;
		}
		
	}

	/**
	 * A text renderer used for the Parcelas and Descricao columns. The same component instance is
	 * reused for every cell it draws.
	 */
	static class CSITextRendererQtd extends JTextField implements TableCellRenderer {
    	
		private static final long serialVersionUID = -3179262631619631356L;
		private final TelaSolicitaDataVencimentoVariavel tela;
		public CSITextRendererQtd(TelaSolicitaDataVencimentoVariavel tela, boolean ehTablePlano, boolean ehColunaCod) {
    		this.tela = tela;
			super.setOpaque(true);
	        setForeground(UIManager.getColor("TableCell.foreground"));
	        setBackground(UIManager.getColor("TableCell.background"));
	        // Alignment: ehColunaCod gives centre, neither flag gives right, and ehTablePlano
	        // alone gives centre. This dialog passes (true, false), so cells are centred in
	        // 13-point type.
	        if (ehColunaCod) {
     			 setHorizontalAlignment(JTextField.CENTER);
     		 } else if (!ehColunaCod && !ehTablePlano) {
     			 setHorizontalAlignment(JTextField.RIGHT);
     		 } else if (ehTablePlano) {
     			 setHorizontalAlignment(JTextField.CENTER);
     		 }
	
	        if (ehTablePlano)
	        {
	        	setFont(new Font("Courier New", Font.BOLD, 13));
	        }
	        else
	        {
		        setFont(new Font("Courier New", Font.BOLD, 20));	        	
	        }
            setBorder(null);
	        setRequestFocusEnabled(true);
    	}
    	
    	public Component getTableCellRendererComponent(JTable table, Object value,
                boolean isSelected, boolean hasFocus, int row, int column) {
    		
    		// Cells are expected to hold Strings, which montaTabelaPlanos supplies for these
    		// columns.
    		setText((String) value);        
    		    		
    		if (isSelected) {
                setForeground(table.getSelectionForeground());
                setBackground(table.getSelectionBackground());
            }
            else {
                setForeground(table.getForeground());
                setBackground(table.getBackground());
            }
    		
            // The focus colour applies only when the cell is focused and editable, and
            // SimpleTableModel makes no cell editable.
            if (hasFocus && table.isCellEditable(row, column))
            {
            	setForeground( UIManager.getColor("Table.focusCellForeground"));
            }


	        return this;
    	}
    }

	/**
	 * A money renderer that expects CSIBigDecimal cell values. Focus makes it editable and
	 * requests keyboard focus for itself.
	 */
	static class CSIMoneyRenderer extends CSIMoney implements TableCellRenderer {
    	
		private static final long serialVersionUID = -2793294938941673089L;
		private final TelaSolicitaDataVencimentoVariavel tela;
		public CSIMoneyRenderer(TelaSolicitaDataVencimentoVariavel tela) {
			this.tela = tela;
			this.setOpaque(true);
	        setForeground(UIManager.getColor("TableCell.foreground"));
	        setBackground(UIManager.getColor("TableCell.background"));
	        setSelectionColor(UIManager.getColor("TableCell.background"));
	        setBorder(UIManager.getBorder("TableHeader.cellBorder"));
	
	        setHorizontalAlignment(JTextField.RIGHT);
	        setFont(new Font("Courier New", Font.BOLD, 13));
            setBorder(null);
	        setRequestFocusEnabled(true);
    	}
    	
    	public Component getTableCellRendererComponent(JTable table, Object value,
                boolean isSelected, boolean hasFocus, int row, int column) {
    		
    		// Casts the value to CSIBigDecimal. A String value would fail this cast.
    		setValor((CSIBigDecimal) value);

    		if (isSelected) {
                setForeground(table.getSelectionForeground());
                setBackground(table.getSelectionBackground());
            }
            else {
                setForeground(table.getForeground());
                setBackground(table.getBackground());
            }
    		
            if (hasFocus)
            {
            	if (table.isCellEditable(row, column)) {
                    setForeground( UIManager.getColor("Table.focusCellForeground") );
                    setBackground( UIManager.getColor("Table.focusCellBackground") );
                }

        		seteditable(true);
	        	setEditable(true);
	            requestFocus(true);
            }


	        return this;
    	}
    }

	
    /**
     * A money editor built around a reused CSIMoney field. It accepts stop and cancel immediately
     * and, through isCellEditable, never starts editing.
     */
    static class CSIMoneyEditor extends DefaultCellEditor implements TableCellEditor {
		
		private static final long serialVersionUID = -5817545475208392334L;
		private Vector listeners;
		CSIMoney resposta;
		JTable tabela;
		int linhaGeral;
		int colunaGeral;
		private final TelaSolicitaDataVencimentoVariavel tela;
		public CSIMoneyEditor(TelaSolicitaDataVencimentoVariavel tela, JTextField j) {
			super(j);
			this.tela = tela;
						
			listeners = new Vector();
			resposta = null;
			tabela = null;
			resposta = new CSIMoney();
		}
		
		public Component getTableCellEditorComponent(JTable table, Object value,
                boolean isSelected, int row, int column)
		{
			tabela = table;
			linhaGeral = row;
			colunaGeral = column;
			
			// Expects a CSIBigDecimal cell value, and hands it back through getCellEditorValue.
			resposta.setValor((CSIBigDecimal) value);
			resposta.setHorizontalAlignment(JTextField.RIGHT);
			resposta.setBorder(null);
			return resposta;
		}

		public boolean shouldSelectCell(EventObject o) {
			return true;
		}
		
		public void removeCellEditorListener(CellEditorListener l) {
			listeners.remove(l);
		}
		
		public void addCellEditorListener(CellEditorListener l) {
			listeners.add(l);
		}
		
		public void cancelCellEditing() { }				

		public Object getCellEditorValue() {
			return resposta.getValor();
		}
		
		public boolean isCellEditable(EventObject o) {
			return false;
		}
		
		public boolean stopCellEditing() {
			return true;
		}
	}
    
    public PlanoEvento getPlano() {
		return planoEvento;
	}

	public void setPlanoEventos(PlanoEvento plano) {
		this.planoEvento = plano;
	}

	public Componente getComponente() {
		return componente;
	}

	public void setComponente(Componente componente) {
		this.componente = componente;
	}
	
	public Vector getPlanos() {
		return planos;
	}

	public void setPlanos(Vector planos) {
		this.planos = planos;
	}
	
	/**
	 * Retorna a data que o cliente digitou e um flag representando qual botão o cliente
	 * clicou. Se o cliente clicou Ok, será retornado RETORNO_BUTTON_OK.<br>
	 * Caso contrário será retornado RETORNO_BUTTON_CANCEL.
	 * 
	 * @return <code>RetornoTelaSolicitaDataVencimentoVariavel</code> 
	 */
	public RetornoTelaSolicitaDataVencimentoVariavel play()
	{
		// Forcing modality makes show() block until dispose(). retornoTela, read afterwards,
		// therefore holds the OK or Cancel result, or null if neither handler ran.
		setModal(true);
		this.show();
		return retornoTela;
	}
	
	public String getDescricaoEvento() {
		return descricaoEvento;
	}

	public void setDescricaoEvento(String descricaoEvento) {
		this.descricaoEvento = descricaoEvento;
	}
	
	public ObjetoEventosPlanos getObjetoEventoPlano() {
		return objetoEventoPlano;
	}

	public void setObjetoEventoPlano(ObjetoEventosPlanos objetoEventoPlano) {
		this.objetoEventoPlano = objetoEventoPlano;
	}

	public PlanosAPrazo getPlanoAtual() {
		return planoAtual;
	}

	public void setPlanoAtual(PlanosAPrazo planoAtual) {
		this.planoAtual = planoAtual;
	}

	/**
	 * Renders items in a multi line header.
	 */
	static class MultiLineHeaderRenderer extends JList implements TableCellRenderer
	{
		/**
		 * Renders a cell as a JList with one entry per text line, right-aligned in 14-point type.
		 */
		private final TelaSolicitaDataVencimentoVariavel tela;
		private static final long serialVersionUID = -4196029317687741117L;

 		public MultiLineHeaderRenderer(TelaSolicitaDataVencimentoVariavel tela) {
 			this.tela = tela;
 			this.setOpaque(true);
			setRequestFocusEnabled(true);
			// The list's default cell renderer is a JLabel, so it can be right-aligned directly.
			ListCellRenderer renderer = getCellRenderer();
			((JLabel) renderer).setHorizontalAlignment(JTextField.RIGHT);
			
		}

		public Component getTableCellRendererComponent(
			JTable table, Object value, boolean isSelected,
			boolean hasFocus, int row, int column)
		{
			setFont(new Font("Courier New", Font.BOLD, 14));
			if (isSelected) {
                setForeground(table.getSelectionForeground());
                setBackground(table.getSelectionBackground());
			}
			else {
				setForeground(table.getForeground());
				setBackground(table.getBackground());
			}
			if (hasFocus && table.isCellEditable(row, column))
            {
            	setForeground( UIManager.getColor("Table.focusCellForeground"));
            	setBackground( UIManager.getColor("Table.focusCellBackground"));
            }

			
			// A null value shows as empty. Otherwise the text is split on line breaks, so
			// "Valor\nTotal" becomes two list rows.
			String str = (value == null) ? "" : value.toString();
			BufferedReader br = new BufferedReader(new StringReader(str));
			String line;
			Vector v = new Vector();
			try
			{
				while((line = br.readLine()) != null)
				{
					v.addElement(line);
				}
			}
			catch(IOException ex)
			{
			}
			setListData(v);
			
			return this;
		}
	}

	/**
	 * Set in the constructor to the rounded entry value. Only its accessors use it afterwards.
	 */
	private CSIBigDecimal valorEntradaMinimo = CSIBigDecimal.ZERO;
	
	public CSIBigDecimal getValorEntradaMinimo() {
		return valorEntradaMinimo;
	}
	public void setValorEntradaMinimo(CSIBigDecimal valorEntradaMinimo) {
		this.valorEntradaMinimo = valorEntradaMinimo;
	}
	
	/**
	 * A mouse listener that runs the OK or Cancel handler on press, as chosen by the botao string
	 * given at construction.
	 */
	private static class MouseAdapterOkCancel extends java.awt.event.MouseAdapter {
		
		public final static String OK = "OK";
		public final static String CANCEL = "CANCEL";
		private String  botao = OK;
		private final TelaSolicitaDataVencimentoVariavel tela;
		
		public MouseAdapterOkCancel(TelaSolicitaDataVencimentoVariavel tela,String botao) {
			this.tela = tela;
			this.botao = botao;
		}
		
		public void mousePressed(java.awt.event.MouseEvent e) {
			if (botao.equals(OK)) tela.btOK_ActionPerformed();
			else tela.btCancela_ActionPerformed();
		}
		
	}
	
	/**
	 * Deep-copies an object by writing it to a byte array with Java serialization and reading it
	 * back. Every object reachable from it must be Serializable, or writeObject throws
	 * NotSerializableException.
	 */
	public static Object clonar(Serializable object) throws IOException, ClassNotFoundException {
		// Escreve o objeto passado como parâmetro no ByteArrayOutputStream.
		ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
		ObjectOutputStream oos = new ObjectOutputStream(byteArrayOutputStream);
		oos.writeObject(object);
		oos.flush();
		oos.close();
		
		// Depois cria um ByteArrayInputStream atribuindo o ByteArrayOutputStream.
		ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(byteArrayOutputStream.toByteArray());
		
		// O ObjectInputStream será o responsável por carregar o stream e retornar um Objeto.
		ObjectInputStream objectInputStream = new ObjectInputStream(byteArrayInputStream);
		Object retorno = objectInputStream.readObject();
		
		objectInputStream.close();
		byteArrayOutputStream.flush();
		byteArrayOutputStream.close();
		byteArrayInputStream.close();
		return retorno;
	}
	
	/**
	 * The entry value captured at construction. calculaParcelasPlano multiplies the total debt by
	 * it and divides by CEM to get the share subtracted before computing installments.
	 */
	private CSIBigDecimal valorEntradaAnterior = CSIBigDecimal.ZERO;
}
