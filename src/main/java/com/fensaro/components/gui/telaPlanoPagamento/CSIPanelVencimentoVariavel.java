package com.fensaro.components.gui.telaPlanoPagamento;

import com.fensaro.info.tiposGerais.DadoDouble;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoOpcaoVetorGenerico;
import com.fensaro.services.gui.basicComponents.CSILabel;
import com.fensaro.services.gui.basicComponents.CSIPanel;
import com.fensaro.services.gui.basicComponents.InterfaceControleBeansEntrada;
import com.fensaro.services.gui.dataInput.CSICheckBox;
import com.fensaro.services.gui.dataInput.CSINumeric;
import com.fensaro.services.gui.dataInput.CSIPercent;
import com.fensaro.services.gui.integratorBeans.CSIGenericRelacionamentoNN;
import com.fensaro.services.gui.integratorBeans.InterfaceGenericNN;
import com.fensaro.services.gui.screenManager.BeanErrorManagerListener;
import com.fensaro.util.CSIDebug;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.util.Iterator;
import java.util.Vector;

/**
 * Panel for a variable first due date: minimum and maximum days, days to the first due date, and a
 * table of grace period and IOF rows. The same class holds the fields, their validation and the
 * N:N table link.
 */
public class CSIPanelVencimentoVariavel extends CSIPanel implements InterfaceControleBeansEntrada, InterfaceGenericNN {

	private static final long serialVersionUID = -3598578862573001309L;

	private CSICheckBox cbPrimeVencVar = null;
	private CSILabel lbDiasMin = null;
	private CSINumeric numDiasMin = null;
	private CSILabel lbDiasMax = null;
	private CSINumeric numDiasMax = null;
	private CSILabel lbDiasPrimeVenc = null;
	private CSINumeric numDiasPrimeVenc = null;
	private CSILabel lbCarencia = null;
	private CSINumeric numCarencia = null;
	private CSILabel lbIOF = null;
	private CSIPercent numIOF = null;
	private CSIGenericRelacionamentoNN relCarenciaIOF = null;

	private String[] tituloColunas = null;

	/**
	 * Returned unchanged by getSitCampoNoCadastro; no code in this class ever changes it.
	 */
	private int sitCadastro = 1;
	/**
	 * Construtores
	 */
	public CSIPanelVencimentoVariavel() {
		// Only the no-argument constructor builds the layout. The other constructors leave the
		// panel empty, although the lazy getters still create each component on first use.
		initialize();
	}

	public CSIPanelVencimentoVariavel(LayoutManager layout) {
		super(layout);
	}

	public CSIPanelVencimentoVariavel(LayoutManager layout, boolean isDoubleBuffered) {
		super(layout, isDoubleBuffered);
	}

	public CSIPanelVencimentoVariavel(boolean isDoubleBuffered) {
		super(isDoubleBuffered);
	}

	/** 
	 *	Este método inicializa o atributo pelo qual é possível acessar o beans no teste, simulador, ...
	 */
	   public CSICheckBox getCbPrimeVencVar() {
		// Each getter creates its component once and caches it. If creation throws, the error goes
		// to handleException and the getter returns null, so callers that chain a call on the
		// result would then throw NullPointerException.
		if(cbPrimeVencVar == null) {
			try {
				cbPrimeVencVar = new CSICheckBox();
				cbPrimeVencVar.setName("check box primeiro vencimento variavel");
				cbPrimeVencVar.setText("Primeiro Vencimento Variável");
			} catch (Throwable erro) {
				handleException(erro);
			}
		}
		return cbPrimeVencVar;
	}

	/** 
	 *	Este método inicializa o atributo pelo qual é possível acessar o beans no teste, simulador, ...
	 */
	  public CSILabel getLbDiasMin() {
		if(lbDiasMin == null) {
			try {
				lbDiasMin = new CSILabel();
				lbDiasMin.setName("label dos dias minimos");
				lbDiasMin.setText("Dias Mínimos:");
			} catch (Throwable erro) {
				handleException(erro);
			}
		}
		return lbDiasMin;
	}

	/** 
	 *	Este método inicializa o atributo pelo qual é possível acessar o beans no teste, simulador, ...
	 */
	  public CSINumeric getNumDiasMin() {
		if(numDiasMin == null) {
			try {
				numDiasMin = new CSINumeric();
				numDiasMin.setName("numerico dos dias minimos");
				// setTamanho(20) is applied the same way to every numeric field in this panel.
				numDiasMin.setTamanho(20);
			} catch (Throwable erro) {
				handleException(erro);
			}
		}
		return numDiasMin;
	}

	/** 
	 *	Este método inicializa o atributo pelo qual é possível acessar o beans no teste, simulador, ...
	 */
	  public CSILabel getLbDiasMax() {
		if(lbDiasMax == null) {
			try {
				lbDiasMax = new CSILabel();
				lbDiasMax.setName("label dos dias maximos");
				lbDiasMax.setText("Dias Máximos:");
			} catch (Throwable erro) {
				handleException(erro);
			}
		}
		return lbDiasMax;
	}

	/** 
	 *	Este método inicializa o atributo pelo qual é possível acessar o beans no teste, simulador, ...
	 */
	  public CSINumeric getNumDiasMax() {
		if(numDiasMax == null) {
			try {
				numDiasMax = new CSINumeric();
				numDiasMax.setName("numerico dos dias maximos");
				numDiasMax.setTamanho(20);
			} catch (Throwable erro) {
				handleException(erro);
			}
		}
		return numDiasMax;
	}

	/** 
	 *	Este método inicializa o atributo pelo qual é possível acessar o beans no teste, simulador, ...
	 */
	  public CSILabel getLbDiasPrimeVenc() {
		if(lbDiasPrimeVenc == null) {
			try {
				lbDiasPrimeVenc = new CSILabel();
				lbDiasPrimeVenc.setName("label dos dias do primeiro vencimento");
				lbDiasPrimeVenc.setText("Dias Primeiro Vencimento:");
			} catch (Throwable erro) {
				handleException(erro);
			}
		}
		return lbDiasPrimeVenc;
	}

	/** 
	 *	Este método inicializa o atributo pelo qual é possível acessar o beans no teste, simulador, ...
	 */
	  public CSINumeric getNumDiasPrimeVenc() {
		if(numDiasPrimeVenc == null) {
			try {
				numDiasPrimeVenc = new CSINumeric();
				numDiasPrimeVenc.setName("numerico dos dias do primeiro vencimento");
				numDiasPrimeVenc.setTamanho(20);
			} catch (Throwable erro) {
				handleException(erro);
			}
		}
		return numDiasPrimeVenc;
	}

	/** 
	 *	Este método inicializa o atributo pelo qual é possível acessar o beans no teste, simulador, ...
	 */
	  public CSILabel getLbCarencia() {
		if(lbCarencia == null) {
			try {
				lbCarencia = new CSILabel();
				lbCarencia.setName("label da carencia");
				lbCarencia.setText("Carência:");
			} catch (Throwable erro) {
				handleException(erro);
			}
		}
		return lbCarencia;
	}

	/** 
	 *	Este método inicializa o atributo pelo qual é possível acessar o beans no teste, simulador, ...
	 */
	  public CSINumeric getNumCarencia() {
		if(numCarencia == null) {
			try {
				numCarencia = new CSINumeric();
				numCarencia.setName("numerico da carencia");
				numCarencia.setTamanho(20);
			} catch (Throwable erro) {
				handleException(erro);
			}
		}
		return numCarencia;
	}

	/** 
	 *	Este método inicializa o atributo pelo qual é possível acessar o beans no teste, simulador, ...
	 */
	  public CSILabel getLbIOF() {
		if(lbIOF == null) {
			try {
				lbIOF = new CSILabel();
				lbIOF.setName("label do IOF");
				lbIOF.setText("IOF:");
			} catch (Throwable erro) {
				handleException(erro);
			}
		}
		return lbIOF;
	}

	/** 
	 *	Este método inicializa o atributo pelo qual é possível acessar o beans no teste, simulador, ...
	 */
	  public CSIPercent getNumIOF() {
		if(numIOF == null) {
			try {
				// Unlike the CSINumeric fields, this one gets no setTamanho call.
				numIOF = new CSIPercent();
				numIOF.setName("numerico do IOF");
			} catch (Throwable erro) {
				handleException(erro);
			}
		}
		return numIOF;
	}

	/**
	 * Always returns a new Vector, which is empty when no titles were set, so callers never
	 * receive null.
	 */
	public Vector getTitulosColunas(){
		Vector titulos = new Vector();
		if(tituloColunas != null){
			for(int i=0; i<tituloColunas.length; i++){
				titulos.addElement(tituloColunas[i]);
			}
		}
		return titulos;
	}

	public void setTitulosColunas(String[] novosTitulos){
		// Keeps the caller's array without copying it, so later changes to that array show up in
		// getTitulosColunas.
		tituloColunas = novosTitulos;
	}

	/** 
	 *	Este método inicializa o atributo pelo qual é possível acessar o beans no teste, simulador, ...
	 */
	  public CSIGenericRelacionamentoNN getRelCarenciaIOF() {
		if(relCarenciaIOF == null) {
			try {
				relCarenciaIOF = new CSIGenericRelacionamentoNN();
				relCarenciaIOF.setName("relacionamento entre carencia e IOF");
			} catch (Throwable erro) {
				handleException(erro);
			}
		}
		return relCarenciaIOF;
	}

	/** 
	 *	Método responsável por desabilitar todos os componentes existentes na tela
	 */
	public void desabilita() {
		// The labels are disabled too, so the whole panel looks inactive and not only the input
		// fields.
		getCbPrimeVencVar().desabilita();
		getLbDiasMin().desabilita();
		getNumDiasMin().desabilita();
		getLbDiasMax().desabilita();
		getNumDiasMax().desabilita();
		getLbDiasPrimeVenc().desabilita();
		getNumDiasPrimeVenc().desabilita();
		getLbCarencia().desabilita();
		getNumCarencia().desabilita();
		getLbIOF().desabilita(); 
		getNumIOF().desabilita();
		getRelCarenciaIOF().desabilita();
	}

	/** 
	 *	Método responsável por habilitar todos os componentes existentes na tela
	 */
	public void habilita() {
		getCbPrimeVencVar().habilita();
		getLbDiasMin().habilita();
		getNumDiasMin().habilita();
		getLbDiasMax().habilita();
		getNumDiasMax().habilita();
		getLbDiasPrimeVenc().habilita();
		getNumDiasPrimeVenc().habilita();
		getLbCarencia().habilita();
		getNumCarencia().habilita();
		getLbIOF().habilita();
		getNumIOF().habilita();
		getRelCarenciaIOF().habilita();
	}

	/** 
	 * Esse método informa se dentre o grupo de campos da tela, algum está com foco. 
	 */
	public boolean hasFocus() {
		// Labels are left out on purpose because they cannot take input; only the editable fields
		// and the table count toward focus.
		boolean hasFocus = getCbPrimeVencVar().hasFocus() || getNumDiasMin().hasFocus() || getNumDiasMax().hasFocus() ||
				getNumDiasPrimeVenc().hasFocus() || getNumCarencia().hasFocus() || getNumIOF().hasFocus() || getRelCarenciaIOF().hasFocus();
		return hasFocus;
	}

	/**
	 * initialize
	 */
	private void initialize() {
		try {
			// CSIPanelVencimentoVariavel
			setName("CSIPanelVencimentoVariavel");
			GridBagLayout layout = new  GridBagLayout();
			setLayout(layout);
			// This is only an initial size; GridBagLayout sizes the children from their preferred
			// sizes.
			setSize(400, 300);
	            
            		GridBagConstraints posCbPrimeVencVar = new GridBagConstraints();
            		posCbPrimeVencVar.gridx = 0;
            		posCbPrimeVencVar.gridy = 0;	
            		// Spans both columns so the check box sits above the label/field pairs instead
            		// of taking the label column.
            		posCbPrimeVencVar.gridwidth = 2;
            		posCbPrimeVencVar.gridheight = 1;
            		posCbPrimeVencVar.weightx = 0;
            		posCbPrimeVencVar.weighty = 0;
            		posCbPrimeVencVar.anchor = GridBagConstraints.WEST;
            		posCbPrimeVencVar.fill = GridBagConstraints.NONE;
            		posCbPrimeVencVar.insets = new Insets(3, 0, 3, 0);
            		// The extra 100 px of internal width keeps the long check box text from being
            		// clipped.
            		posCbPrimeVencVar.ipadx = 100;
            		posCbPrimeVencVar.ipady = 0;
            		
            		add(getCbPrimeVencVar(), posCbPrimeVencVar);
            
	    		GridBagConstraints posLbDiasMin = new GridBagConstraints();
            		posLbDiasMin.gridx = 0;
            		posLbDiasMin.gridy = 1;	
            		posLbDiasMin.insets = new Insets(3, 0, 3, 0);
            		posLbDiasMin.anchor = GridBagConstraints.WEST;
            
	            	add(getLbDiasMin(), posLbDiasMin);
	    		
	    		GridBagConstraints posNumDiasMin = new GridBagConstraints();
            		posNumDiasMin.gridx = 1;
            		posNumDiasMin.gridy = 1;	
            		// The left inset of 6 separates each field from its label; labels use 0
            		// because they start at the panel edge.
            		posNumDiasMin.insets = new Insets(3, 6, 3, 0);
            		posNumDiasMin.anchor = GridBagConstraints.WEST;
            
	            	add(getNumDiasMin(), posNumDiasMin);
	            
			GridBagConstraints posLbDiasMax = new GridBagConstraints();
            		posLbDiasMax.gridx = 0;
            		posLbDiasMax.gridy = 2;	
            		posLbDiasMax.insets = new Insets(3, 0, 3, 0);
            		posLbDiasMax.anchor = GridBagConstraints.WEST;
            
	            	add(getLbDiasMax(), posLbDiasMax);
	            	
			GridBagConstraints posNumDiasMax = new GridBagConstraints();
            		posNumDiasMax.gridx = 1;
            		posNumDiasMax.gridy = 2;	
            		posNumDiasMax.insets = new Insets(3, 6, 3, 0);
            		posNumDiasMax.anchor = GridBagConstraints.WEST;
            
	            	add(getNumDiasMax(), posNumDiasMax);
	            
			GridBagConstraints posLbDiasPrimeVenc = new GridBagConstraints();
            		posLbDiasPrimeVenc.gridx = 0;
            		posLbDiasPrimeVenc.gridy = 3;	
            		posLbDiasPrimeVenc.insets = new Insets(3, 0, 3, 0);
            		posLbDiasPrimeVenc.anchor = GridBagConstraints.WEST;
            
	            	add(getLbDiasPrimeVenc(), posLbDiasPrimeVenc);
	            	
			GridBagConstraints posNumDiasPrimeVenc = new GridBagConstraints();
            		posNumDiasPrimeVenc.gridx = 1;
            		posNumDiasPrimeVenc.gridy = 3;	
            		posNumDiasPrimeVenc.insets = new Insets(3, 6, 3, 0);
            		posNumDiasPrimeVenc.anchor = GridBagConstraints.WEST;
            
	            	add(getNumDiasPrimeVenc(), posNumDiasPrimeVenc);
	            
			GridBagConstraints posLbCarencia = new GridBagConstraints();
            		posLbCarencia.gridx = 0;
            		posLbCarencia.gridy = 4;	
            		posLbCarencia.insets = new Insets(3, 0, 3, 0);
            		posLbCarencia.anchor = GridBagConstraints.WEST;
            
	            	add(getLbCarencia(), posLbCarencia);
	            	
			GridBagConstraints posNumCarencia = new GridBagConstraints();
            		posNumCarencia.gridx = 1;
            		posNumCarencia.gridy = 4;	
            		posNumCarencia.insets = new Insets(3, 6, 3, 0);
            		posNumCarencia.anchor = GridBagConstraints.WEST;
            
	            	add(getNumCarencia(), posNumCarencia);
	            
			GridBagConstraints posLbIOF = new GridBagConstraints();
            		posLbIOF.gridx = 0;
            		posLbIOF.gridy = 5;	
            		posLbIOF.insets = new Insets(3, 0, 3, 0);
            		posLbIOF.anchor = GridBagConstraints.WEST;
            
	            	add(getLbIOF(), posLbIOF);
	            	
			GridBagConstraints posNumIOF = new GridBagConstraints();
            		posNumIOF.gridx = 1;
            		posNumIOF.gridy = 5;	
            		posNumIOF.insets = new Insets(3, 6, 3, 0);
            		posNumIOF.anchor = GridBagConstraints.WEST;
            
	            	add(getNumIOF(), posNumIOF);
	            	
			GridBagConstraints posRelCarenciaIOF = new GridBagConstraints();
            		posRelCarenciaIOF.gridx = 0;
            		posRelCarenciaIOF.gridy = 6;	
            		posRelCarenciaIOF.gridwidth = 2;
            		posRelCarenciaIOF.gridheight = 1;
            		// This is the only component with non-zero weights, so the table takes all
            		// spare space and the rows above keep their preferred height.
            		posRelCarenciaIOF.weightx = 1;
            		posRelCarenciaIOF.weighty = 1;
            		posRelCarenciaIOF.anchor = GridBagConstraints.NORTHWEST;
            		// BOTH together with NORTHWEST makes the table fill the remaining area from
            		// the top-left.
            		posRelCarenciaIOF.fill = GridBagConstraints.BOTH;
            		posRelCarenciaIOF.insets = new Insets(3, 0, 3, 0);
            		posRelCarenciaIOF.ipadx = 0;
            		posRelCarenciaIOF.ipady = 0;
            
	            	add(getRelCarenciaIOF(), posRelCarenciaIOF);
	            
		} catch (Throwable erro) {
			handleException(erro);
		}
	}
	
	/** 
	 * Este método é responsavel pela limpeza de todos os campos visíveis na tela.
	 */
	public void limpa() {
		// Labels are skipped because they hold no user data. The table is cleared as well, unlike
		// limparCampos.
		getCbPrimeVencVar().limpa();
		getNumDiasMin().limpa();
		getNumDiasMax().limpa();
		getNumDiasPrimeVenc().limpa();
		getNumCarencia().limpa();
		getNumIOF().limpa();
		getRelCarenciaIOF().limpa();
	}
	/*
	 *	Indica se a tecla "enter" valida a inclusão de dados
	 */
	public boolean getAtivaEnter() {
		// Always true, so pressing Enter in this panel confirms the inclusion.
		return true;
	}
	
	/*
	 *	Indica qual será a situação do campo quando ocorrer um cadastro. Será utilizado apenas para 
	 *	campos existentes na tabela que está sendo cadastrada.
	 */
	public int getSitCampoNoCadastro() {
		return sitCadastro;
	}
	
	
	  private BeanErrorManagerListener errorManager;

	    public void setBeanErrorManager(BeanErrorManagerListener manager) {
	        // Until a manager is set, handleException drops every error, including those thrown
	        // while building the components in the constructor.
	        errorManager = manager;
	    }

		@Override
		public void setValorDefault(Object valorDefault) {
		}
		
		private void handleException(Throwable exception) {
	        // With no manager registered the exception is ignored and the caller carries on with
	        // whatever state it had.
	        if (errorManager != null) {
	            errorManager.notificaErro(exception);
	        }
	    }
	
		/**
		 * Implementação da interface para validação.
		 *
		 * Retorna o flag que indica se as informações do componente estão válidas ou não.
		 *
		 * @return true - Informações do componente válidar
		 * @return false - Informações do componente inválidas
		 *
		 */
		public boolean validaDados() {
			CSIDebug.println("CSIPanelVencimentoVariavel :: validaDados() :: INICIO");
			System.out.println("CSIPanelVencimentoVariavel :: validaDados() :: INICIO");
			boolean validado = true;
			try {
				// All four values (grace period, IOF, minimum and maximum days) must be filled. If
				// any one is null the new row is rejected, even when the table is empty.
				if ((getNumCarencia().getNumeric() != null) && 
					(getNumIOF().getValor() != null) &&
					(getNumDiasMin().getNumeric() != null) &&
					(getNumDiasMax().getNumeric() != null)) {
					// Quantidade maxima passada do IOF
					int qtdMaxIOF = getNumDiasMax().getNumeric().intValue() - getNumDiasMin().getNumeric().intValue() + 1 ;
					Vector linhasTabela = getRelCarenciaIOF().getLinhasTabela();
					// When the table is empty nothing below runs, so the first row is accepted
					// without the duplicate, zero or range checks.
					if ((linhasTabela != null) && 
						 (linhasTabela.size() > 0) ) {
						// The size being checked is that of the existing rows, not counting the
						// one being added.
						int qtdIOF = linhasTabela.size();
						if (qtdIOF > qtdMaxIOF) {
							validado = false;
							CSIDebug.println("CSIPanelVencimentoVariavel :: validaDados() :: Quantidade maior");
							System.out.println("CSIPanelVencimentoVariavel :: validaDados() :: Quantidade maior");
						} else {
							if (validado) {
								Iterator itLinhas = linhasTabela.iterator();
								do {
									// Each row's first column must hold an Integer grace period.
									// Any other type causes a ClassCastException, which the outer
									// catch turns into invalid.
									DadoOpcaoVetorGenerico dovg = (DadoOpcaoVetorGenerico) itLinhas.next();
									Vector dadoLinha = dovg.getDadosLinha();
									int carenciaLinha = ((Integer)dadoLinha.get(0)).intValue();
									// The new grace period is re-read on every pass because it
									// does not depend on the row; it is compared against each
									// stored value.
									int carenciaNova = getNumCarencia().getDado().getValor();
									// Checks run in this order: duplicate, zero, below minimum,
									// above maximum. The first one that fails stops the loop, so
									// only that reason is logged.
									if (carenciaLinha == carenciaNova) {
										validado = false;
										CSIDebug.println("CSIPanelVencimentoVariavel :: validaDados() :: Carencia jah existe");
										System.out.println("CSIPanelVencimentoVariavel :: validaDados() :: Carencia jah existe");
										break;
									} else if (carenciaNova == 0) {
										validado = false;
										CSIDebug.println("CSIPanelVencimentoVariavel :: validaDados() :: Carencia 0");
										System.out.println("CSIPanelVencimentoVariavel :: validaDados() :: Carencia 0");
										break;
									} else if(carenciaNova < getNumDiasMin().getNumeric().intValue()) {
										validado = false;
										CSIDebug.println("CSIPanelVencimentoVariavel :: validaDados() :: Carencia menor que dia mínimo");
										System.out.println("CSIPanelVencimentoVariavel :: validaDados() :: Carencia menor que dia mínimo");
										break;
									} else if (carenciaNova > getNumDiasMax().getNumeric().intValue()) {
										validado = false;
										CSIDebug.println("CSIPanelVencimentoVariavel :: validaDados() :: Carencia maior que dia maximo");
										System.out.println("CSIPanelVencimentoVariavel :: validaDados() :: Carencia maior que dia maximo");
										break;
									}
								} while (itLinhas.hasNext());
							}
						}
					}
				} else {
					validado = false;
					CSIDebug.println("CSIPanelVencimentoVariavel :: validaDados() :: Campo nao preenchido");
					System.out.println("CSIPanelVencimentoVariavel :: validaDados() :: Campo nao preenchido");
				}
			} catch (Exception erro) {
				handleException(erro);
				validado = false;
				CSIDebug.println("CSIPanelVencimentoVariavel :: validaDados() :: ERRO :: " + erro);
				System.out.println("CSIPanelVencimentoVariavel :: validaDados() :: ERRO :: " + erro);
			}
			
			CSIDebug.println("CSIPanelVencimentoVariavel :: validaDados() :: valido :: " + validado);
			System.out.println("CSIPanelVencimentoVariavel :: validaDados() :: valido :: " + validado);
			
			CSIDebug.println("CSIPanelVencimentoVariavel :: validaDados() :: FIM");
			System.out.println("CSIPanelVencimentoVariavel :: validaDados() :: FIM");
			
			return validado;
		}
		
		/**
		 * Implementação da interface para limpar campos.
		 *
		 * Limpa os campos de edição do componente.
		 */
		public void limparCampos() {
			getNumCarencia().limpa();
			getNumIOF().limpa();
		}
		
		/**
		 * Implementação da interface para teste de foco.
		 *
		 * Retorna o flag que indica se o foco está no componente.
		 *
		 * @return true - Componente com o foco
		 * @return false - Componente sem foco
		 *
		 */
		public boolean temFoco() {
			return hasFocus();
		} 
		
		/**
		 * Implementação da interface para obtenção do Vector de dados.
		 *
		 * Retorna um Vector contendo todos os dados dos componentes de edição. O
		 * objeto a ser retornado deve ser instanciado no momento desta operação.
		 *
		 * @return Vector contendo os dados da carência e IOF
		 *
		 */
		public Vector getDados() {		
			Vector dados = new Vector();
			try {
				DadoInt carencia = new DadoInt();
				// If the grace period field is empty, this stores null in the DadoInt.
				carencia.setValor(getNumCarencia().getNumeric());
				dados.add(carencia);
				DadoDouble iof = new DadoDouble();
				// If IOF is empty, getValor() returns null and doubleValue() throws. The handler
				// then receives the error and the returned Vector holds only the grace period.
				iof.setValor(getNumIOF().getValor().doubleValue());
				dados.add(iof);
			} catch (Exception erro) {
				handleException(erro);
			}
			return dados;
		}
		
		/**
		 * Implementação da interface para definição dos dados recuperados do Vector.
		 *
		 * Seta os dados recuperados em seus respectivos componentes de edição.
		 */
		public void setDados(Vector dados) {
			// A null or empty Vector leaves the fields untouched.
			if(dados != null) {
				if(dados.size() > 0) {
					try {
						// Element 0 must be a String holding an integer, and element 1 a String
						// holding a double. If there is only one element, the grace period is set
						// and the get(1) call throws, so the error goes to the handler.
						int carencia = Integer.parseInt((String) dados.get(0));
						getNumCarencia().setValor(carencia);
						double iof = Double.parseDouble((String) dados.get(1));
						getNumIOF().setValue(iof);
					} catch (Exception erro) {
						handleException(erro);
					}
				}
			}
		}
	
}
