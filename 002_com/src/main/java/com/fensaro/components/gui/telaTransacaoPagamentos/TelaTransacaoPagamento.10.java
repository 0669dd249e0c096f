/*
 * Validates and tracks the entries of a payment transaction screen built on the shared
 * record-maintenance base. validaDadosTela checks the fields in a fixed order. At the first
 * problem it switches the tabbed pane to the tab holding that field, focuses the field, shows a
 * message looked up by key and returns false. Cheque and TEF records are kept in pairs of parallel
 * vectors keyed by the NSU text: ajustaValoresAposInclusao adds or replaces an entry from
 * retornoCheque or retornoTEF, and ajustaValoresAposExclusao removes one, choosing the pair by the
 * selected payment form's code in tiposFormas. Leaving the payment amount field copies its value
 * into the paid/balance bean.
 */
package com.fensaro.components.gui.telaTransacaoPagamentos;

import com.fensaro.components.gui.telaTransacaoVenda.BeanInformacoesPagamentos;
import com.fensaro.components.gui.telaTransacaoVenda.InterfaceInformacoesChequeTEF;
import com.fensaro.info.datas.ExcecaoDataNaoDigitada;
import com.fensaro.info.identificacoes.ExcecaoDigitoInvalido;
import com.fensaro.info.recebimentos.DadoRecebimento;
import com.fensaro.info.tiposGerais.ExcecaoCodigoInvalido;
import com.fensaro.info.transacoes.pagamento.DadoOpcaoVetorInformacoesPagamento;
import com.fensaro.services.comm.interfacesGui.IntCadastroTransacaoFechamentoLojaPDVGui;
import com.fensaro.services.comm.interfacesGui.IntCadastroTransacaoPagamentoGui;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.gui.dataInput.CSIMoney;
import com.fensaro.services.gui.dataInput.ExcecaoComboNaoInicializadoComCodigos;
import com.fensaro.services.gui.dataInput.ExcecaoNaoHaItemSelecionado;
import com.fensaro.services.gui.integratorBeans.CSIGenericRelacionamentoNNCompleto;
import com.fensaro.services.gui.integratorBeans.InterfaceMostraMensagemErro;
import com.fensaro.services.gui.manutencaoCadastros.CSIManutencaoCadastro;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * The screen registers as its own focus listener; only focusLost does any work, and only for the
 * field named mnValorPagamento.
 */
public class TelaTransacaoPagamento extends CSIManutencaoCadastro implements InterfaceInformacoesChequeTEF, InterfaceMostraMensagemErro, java.awt.event.FocusListener {

	/**
	 * Type code for each entry of the payment form combo, indexed by that combo's selected index.
	 * Codes 2, 4 and 5 decide which vectors ajustaValoresAposExclusao edits. It starts null here,
	 * so it must be filled before any exclusion runs.
	 */
	private int[] tiposFormas = null;

	/**
	 * Runs the checks in this order: coupon number, zero balance, time, operator, payment value,
	 * then the rules for each payment type. The first failure wins, so only one message is shown
	 * per call, and the tabs used are 1 for the balance, 2 for time and operator, and 0 for the
	 * rest.
	 */
	public boolean validaDadosTela()
	{
		CSIDebug.println( "validaDadosTela -> Numero cupom:" + getnmNumeroCupom().getNumeric() );
		if ( getnmNumeroCupom().getNumeric() == null )
		{
			getnmNumeroCupom().requestFocus();
			// Each message starts as "Erro" and keeps that text when the key is missing, because
			// ExcecaoObjetoInexistente is caught and ignored.
			String msg = "Erro";
			try
			{
				msg = getConstantes().busca("TRANS_VENDA_ERRO_NUMERO_CUPOM");
			}
			catch ( ExcecaoObjetoInexistente e )
			{
			}
			
			getMsg().mostraMensagemErro(msg,tituloJanelaMsgErro,laBoOk);
			return false;
		}				
		
		// The balance text is normalised by formataTexto before parsing. It must equal zero, so
		// any amount still open sends the user to the payment items tab.
		String saldo = getbeanTotalPagoSaldo().getsaldo().getText(); 
		String saldoFormat = getbeanTotalPagoSaldo().formataTexto( saldo );
		CSIBigDecimal saldoNum = new CSIBigDecimal( saldoFormat );

		if ( !( saldoNum.equals( CSIBigDecimal.getZero() ) ) )
		{
			//Pasta item Pagamento
			getpastas().setSelectedIndex( 1 );
			((JComponent) getitemPagamentos().getmnValorForma()).requestFocus();

			String msg = "Erro";
			try
			{
				msg = getConstantes().busca("TRANS_PAGAMENTO_ERRO_PAGAMENTO");
			}
			catch ( ExcecaoObjetoInexistente e )
			{
			}
			
			getMsg().mostraMensagemErro(msg,tituloJanelaMsgErro,laBoOk);
			return false;				
		}				

		try
		{
			if ( gettmHora().getHora() == null )
			{
				getpastas().setSelectedIndex( 2 );
				((JComponent) gettmHora()).requestFocus();

				String msg = "Erro";
				try
				{
					msg = getConstantes().busca("TRANS_VENDA_ERRO_HORA");
				}
				catch ( ExcecaoObjetoInexistente e )
				{
				}
			
				getMsg().mostraMensagemErro(msg,tituloJanelaMsgErro,laBoOk);
				return false;				
			}						
		}
		catch ( Exception e )
		{
			getpastas().setSelectedIndex( 2 );
			((JComponent) gettmHora()).requestFocus();

			String msg = "Erro";
			try
			{
				msg = getConstantes().busca("TRANS_VENDA_ERRO_HORA");
			}
			catch ( ExcecaoObjetoInexistente e2 )
			{
			}
			
			getMsg().mostraMensagemErro(msg,tituloJanelaMsgErro,laBoOk);
			return false;				
		}

		// The operator needs both a code and a description; a whitespace-only value counts as
		// empty.
		if ( ( getbiOperador().getCodigo() == null )  || ( getbiOperador().getCodigo().trim().length() == 0 ) || ( getbiOperador().getDescricao() == null ) || ( getbiOperador().getDescricao().trim().length() == 0 ) )
		{
			// get to txtOperador component.
			getpastas().setSelectedIndex( 2 );
			getbiOperador().requestFocus();

			String msg = "Erro";
			try
			{
				msg = getConstantes().busca("TRANS_VENDA_ERRO_OPERADOR");
			}
			catch ( ExcecaoObjetoInexistente e )
			{
			}
			
			getMsg().mostraMensagemErro(msg,tituloJanelaMsgErro,laBoOk);
			return false;				
		}			

		if ( getmnValorPagamento().getValor() == null )
		{
			getpastas().setSelectedIndex( 0 );
			((JComponent) getmnValorPagamento()).requestFocus();

			String msg = "Erro";
			try
			{
				msg = getConstantes().busca("TRANS_PAGAMENTO_ERRO_VALOR_PAGAMENTO");
			}
			catch ( ExcecaoObjetoInexistente e )
			{
			}
			
			getMsg().mostraMensagemErro(msg,tituloJanelaMsgErro,laBoOk);
			return false;				
		}

		try
		{
			// If the combo has no codes or no selection, the two exceptions caught below skip all
			// the type-specific checks and the method still returns true.
			String tipoPagamento = getcmbTipoPagamento().getCodigoSelecionado();

			if ( ( tipoPagamento.equals( "PAGAMENTO_CONTA_NORMAL" ) ) || ( tipoPagamento.equals( "PAGAMENTO_CONTA_NEGOCIADA" ) ) )
			{
				// validaDigito is called only when the client text is blank, and the client error
				// appears only if that call throws one of the two caught exceptions.
				if ( ( gettxtCliente().getText() == null )  || ( gettxtCliente().getText().trim().length() == 0 ) )
				{
					try
					{
						validaDigito( gettxtCliente().getText() );
					}
					catch ( ExcecaoDigitoInvalido digitoInv )
					{
						getpastas().setSelectedIndex( 0 );
						gettxtCliente().requestFocus();
	
						String msg = "Erro";
						try
						{
							msg = getConstantes().busca("TRANS_PAGAMENTO_ERRO_CLIENTE");
						}
						catch ( ExcecaoObjetoInexistente e )
						{
						}								
							
						getMsg().mostraMensagemErro(msg,tituloJanelaMsgErro,laBoOk);
						return false;				
					}
					catch ( ExcecaoCodigoInvalido codInv )
					{
						getpastas().setSelectedIndex( 0 );
						gettxtCliente().requestFocus();
	
						String msg = "Erro";
						try
						{
							msg = getConstantes().busca("TRANS_PAGAMENTO_ERRO_CLIENTE");
						}
						catch ( ExcecaoObjetoInexistente e )
						{
						}								
							
						getMsg().mostraMensagemErro(msg,tituloJanelaMsgErro,laBoOk);
						return false;				
					}
				}

				// A null edited date and ExcecaoDataNaoDigitada both produce the same due-date
				// message on tab 0.
				try
				{
					if ( getdtDataVencimento().getDataEditada() == null )
					{
						((JComponent) getdtDataVencimento()).requestFocus();
						getpastas().setSelectedIndex( 0 );

						String msg = "Erro";
						try
						{
							msg = getConstantes().busca("TRANS_PAGAMENTO_ERRO_VENCIMENTO");
						}
						catch ( ExcecaoObjetoInexistente e )
						{
						}								
							
						getMsg().mostraMensagemErro(msg,tituloJanelaMsgErro,laBoOk);
						return false;
					}	
				}
				catch ( ExcecaoDataNaoDigitada dataNaoDig )
				{
					getpastas().setSelectedIndex( 0 );
					((JComponent) getdtDataVencimento()).requestFocus();

					String msg = "Erro";
					try
					{
						msg = getConstantes().busca("TRANS_PAGAMENTO_ERRO_VENCIMENTO");
					}
					catch ( ExcecaoObjetoInexistente e )
					{
					}				

					getMsg().mostraMensagemErro(msg,tituloJanelaMsgErro,laBoOk);
					return false;
				}

                // The document number is required for a normal account payment but not for a
                // negotiated one.
                if (tipoPagamento.equals("PAGAMENTO_CONTA_NORMAL") && ((gettxtDocumento().getText() == null) || (gettxtDocumento().getText().trim().length() == 0))){
                    getpastas().setSelectedIndex(0);
                    gettxtDocumento().requestFocus();

                    String msg = "Erro";
                    try {
                        msg = getConstantes().busca("TRANS_PAGAMENTO_ERRO_DOCUMENTO");
                    } catch (ExcecaoObjetoInexistente e) {
                    }

                    getMsg().mostraMensagemErro(msg, tituloJanelaMsgErro, laBoOk);
                    return false;
                }

            }
			else if ( tipoPagamento.equals( "PAGAMENTO_TELEVENDA" ) )
			{
				// Valida documento
				if ( ( gettxtDocumento().getText() == null )  || ( gettxtDocumento().getText().trim().length() == 0 ) )
				{

					getpastas().setSelectedIndex( 0 );
					gettxtDocumento().requestFocus();
	
					String msg = "Erro";
					try
					{
						msg = getConstantes().busca("TRANS_PAGAMENTO_ERRO_DOCUMENTO");
					}
					catch ( ExcecaoObjetoInexistente e )
					{
					}								
							
					getMsg().mostraMensagemErro(msg,tituloJanelaMsgErro,laBoOk);
					return false;				
				}
	
				// Televenda requires a document and a due date but no client.
				try
				{
					if ( getdtDataVencimento().getDataEditada() == null )
					{
						((JComponent) getdtDataVencimento()).requestFocus();
						getpastas().setSelectedIndex( 0 );

						String msg = "Erro";
						try
						{
							msg = getConstantes().busca("TRANS_PAGAMENTO_ERRO_VENCIMENTO");
						}
						catch ( ExcecaoObjetoInexistente e )
						{
						}								
							
						getMsg().mostraMensagemErro(msg,tituloJanelaMsgErro,laBoOk);
						return false;
					}	
				}
				catch ( ExcecaoDataNaoDigitada dataNaoDig )
				{
					getpastas().setSelectedIndex( 0 );
					((JComponent) getdtDataVencimento()).requestFocus();

					String msg = "Erro";
					try
					{
						msg = getConstantes().busca("TRANS_PAGAMENTO_ERRO_VENCIMENTO");
					}
					catch ( ExcecaoObjetoInexistente e )
					{
					}				

					getMsg().mostraMensagemErro(msg,tituloJanelaMsgErro,laBoOk);
					return false;
				}
			}
			else
			{
				// Valida documento
                if ((gettxtDocumento().getText() == null) || (gettxtDocumento().getText().trim().length() == 0)) {

                    // Every other payment type needs only the document; an empty or
                    // whitespace-only entry stops validation here.
                    getpastas().setSelectedIndex(0);
                    gettxtDocumento().requestFocus();

                    String msg = "Erro";
                    try {
                        msg = getConstantes().busca("TRANS_PAGAMENTO_ERRO_DOCUMENTO");
                    } catch (ExcecaoObjetoInexistente e) {
                    }

                    getMsg().mostraMensagemErro(msg, tituloJanelaMsgErro, laBoOk);
                    return false;
                }
            }
		}
		catch ( ExcecaoComboNaoInicializadoComCodigos comboComCodNaoInic )
		{
		}
		catch ( ExcecaoNaoHaItemSelecionado naoHaItemsel )
		{
		}

		// Reached when every check passed, or when the combo exceptions skipped the type checks.
		return true;
	}	

/**
 * Parallel lists: the NSU at index i in nsusCheques belongs to the record at index i in
 * vetorCheques. nsusTEFS and vetorTEFS pair up the same way.
 */
private Vector nsusCheques = new Vector();
	private Vector nsusTEFS = new Vector();
	/**
	 * When both are set, ajustaValoresAposInclusao uses retornoCheque and ignores retornoTEF.
	 */
	private DadoRecebimento retornoCheque = null;
	private DadoRecebimento retornoTEF = null;
	private Vector vetorCheques = new Vector();
	private Vector vetorTEFS = new Vector();

	/**
	 * Reads the selected payment form, looks up its code in tiposFormas, and removes the first
	 * entry whose NSU equals the NSU field. If no NSU matches, nothing changes. A selected index
	 * of -1, or one past the array end, throws.
	 */
	public void ajustaValoresAposExclusao() {
		int indiceTipo = getitemPagamentos().getcmbFormaRecebimento()
				.getSelectedIndex();
		if (tiposFormas[indiceTipo] == 2) {
			// exclui valores do vetor de cheques e seus nsus.
			String nsu = getitemPagamentos().gettxtNSU().getText();
			int indice = -1;
			// The search stops at the first match, so if an NSU appears twice only the earlier
			// entry is removed.
			for (int i = 0; i < nsusCheques.size(); i++) {
				if (((String) nsusCheques.elementAt(i)).equals(nsu)) {
					indice = i;
					break;
				}
			}
			if (indice >= 0) {
				// Both vectors lose the same index, which keeps each record aligned with its NSU.
				vetorCheques.removeElementAt(indice);
				nsusCheques.removeElementAt(indice);
			}
		} else if (tiposFormas[indiceTipo] == 4 || tiposFormas[indiceTipo] == 5) {
			// exclui valores do vetor de TEFS e seus nsus.
			String nsu = getitemPagamentos().gettxtNSU().getText();
			int indice = -1;
			for (int i = 0; i < nsusTEFS.size(); i++) {
				if (((String) nsusTEFS.elementAt(i)).equals(nsu)) {
					indice = i;
					break;
				}
			}
			if (indice >= 0) {
				vetorTEFS.removeElementAt(indice);
				nsusTEFS.removeElementAt(indice);
			}
		}
	}

	/**
	 * Records the latest cheque or TEF result under the NSU currently in the item panel. An
	 * unknown NSU appends to both vectors, and a known one replaces only the record. Neither
	 * retorno field is cleared by this method.
	 */
	public void ajustaValoresAposInclusao() {
		CSIDebug.println("ajustaValoresAposInclusao");
		CSIDebug.println("ajustaValoresAposInclusao - retornoCheque:"
				+ retornoCheque);
		CSIDebug.println("ajustaValoresAposInclusao - retornoTEF:" + retornoTEF);
		if (retornoCheque != null) {
			// busca nsu.
			CSIDebug.println("ajustaValoresAposInclusao - CHEQUE:"
					+ retornoCheque);
			String nsu = getitemPagamentos().gettxtNSU().getText();
			int indiceNSU = -1;
			for (int i = 0; i < nsusCheques.size(); i++) {
				if (nsu.equals((String) nsusCheques.elementAt(i))) {
					indiceNSU = i;
					break;
				}
			}

			// Example: with nsusCheques ["100","200"] and NSU "200", indiceNSU is 1, so
			// vetorCheques[1] is overwritten and the NSU list stays as it is.
			if (indiceNSU == -1) {
				// acrescenta
				vetorCheques.add(retornoCheque);
				CSIDebug.println("ajustaValoresAposInclusao - CHEQUE:"
						+ getitemPagamentos().gettxtNSU().getText());
				nsusCheques.add(nsu);
			} else {
				// muda valores
				vetorCheques.setElementAt(retornoCheque, indiceNSU);
				CSIDebug.println("ajustaValoresAposInclusao - CHEQUE:"
						+ getitemPagamentos().gettxtNSU().getText());
			}
			CSIDebug.println("ajustaValoresAposInclusao - CHEQUE adicionou NSU");

		} else if (retornoTEF != null) {

			// busca nsu.
			String nsu = getitemPagamentos().gettxtNSU().getText();
			// The TEF path runs only when retornoCheque is null, and it uses the same
			// append-or-replace rule as the cheque path.
			int indiceNSU = -1;
			for (int i = 0; i < nsusTEFS.size(); i++) {
				if (nsu.equals((String) nsusTEFS.elementAt(i))) {
					indiceNSU = i;
					break;
				}
			}

			if (indiceNSU == -1) {
				// acrescenta
				vetorTEFS.add(retornoTEF);
				nsusTEFS.add(nsu);
			} else {
				// muda valores
				vetorTEFS.setElementAt(retornoTEF, indiceNSU);
			}
		}
	}

	private String[] codigosPlanos = null;

	/**
	 * Stores the given array reference as is, without copying it.
	 */
	private void setCodigosPlanos(String[] codPl) {
		codigosPlanos = codPl;
	}

	private String[] descricoesPlanos = null;

	private void setDescricoesPlanos(String[] descPlan) {
		descricoesPlanos = descPlan;
	}

    /**
     * Defaults for the no and yes button texts; both can be replaced through setMsgNao and
     * setMsgSim.
     */
    private String[] idsFormas = null;
    private String msgNao = "No";
    private String msgSim = "Yes";

    public void focusGained( java.awt.event.FocusEvent ev )
	{
	}

	/**
	 * Pushes the typed payment amount into the paid/balance bean as soon as the field loses focus.
	 * Events from any other source are ignored.
	 */
	public void focusLost( java.awt.event.FocusEvent ev ){
		CSIDebug.println("FocusLost");
		if ( ev.getSource() instanceof CSIMoney ) {
			CSIDebug.println("FocusLost - 1");
			CSIMoney money = ( CSIMoney ) ev.getSource();
			CSIDebug.println("FocusLost - 2");
			// The field is matched by its component name, so the payment amount field must have
			// the name mnValorPagamento for the copy to happen.
			if (((java.awt.Component)money).getName().equals("mnValorPagamento")) {
				CSIDebug.println("FocusLost - 3");
				CSIBigDecimal valor = money.getValor();
				CSIDebug.println("FocusLost - 4");
				try {
					CSIDebug.println("FocusLost - 5");
					// If copiaValor rejects the value, the stack trace is printed and the balance
					// bean is left without the new amount.
					getbeanTotalPagoSaldo().copiaValor(numeroToString(valor));
					CSIDebug.println("FocusLost - 6");
				} catch (ExcecaoDadoInvalido e) {
					e.printStackTrace();
				}
			}
		}
	}

	public String getMsgNao() {
		return msgNao;
	}

	public String getMsgSim() {
		return msgSim;
	}

	/**
	 * Prefixing with an empty string turns a null message into the text "null" before it is shown
	 * in the common error dialog.
	 */
	public void mostraMensagemErro(String msgErro) {
		CSIDebug.println("TelaInformacoesCheque -> mostraMensagemErro -> INICIO");

		String mensagem = "" + msgErro;

		// Mostra a mensagem.
		CSIDebug.println("TelaInformacoesCheque -> mostraMensagemErro -> vai mostrar msg...");
		getMsg().mostraMensagemErro(mensagem, tituloJanelaMsgErro, laBoOk);
		CSIDebug.println("TelaInformacoesCheque -> mostraMensagemErro -> vai mostrar msg...OK");
	}

    private void setIdsFormas(String[] idFormas) {
        idsFormas = idFormas;
    }

    public void setMsgNao(String param) {
        msgNao = param;
    }

    public void setMsgSim(String param) {
        msgSim = param;
    }

/**
 * Access flags for change, query, delete and insert; all of them start as true.
 */
private boolean acessoAltera = true;
	private boolean acessoConsulta = true;
	private boolean acessoExclui = true;
	private boolean acessoInclui = true;

    /**
     * Service clients for the store-closing and payment transaction registers.
     */
    private IntCadastroTransacaoFechamentoLojaPDVGui clienteCadastroTransacaoFechamentoLojaPDV;
	private IntCadastroTransacaoPagamentoGui clienteCadastroTransPag;
    /**
     * Initial payment information option; it starts as null.
     */
    private DadoOpcaoVetorInformacoesPagamento infoPagInicial = null;
	private com.fensaro.services.gui.dataInput.CSICombo ivjcmbTipoPagamento = null;
	private com.fensaro.services.gui.dataInput.CSIDate ivjdtDataVencimento = null;
	private com.fensaro.services.gui.dataInput.CSIDate ivjdtUltimaAlteracao = null;
	private JPanel ivjinfoPagamento = null;
	private BeanInformacoesPagamentos ivjitemPagamentos = null;
	private javax.swing.JPanel ivjJPanel2 = null;
	private com.fensaro.services.gui.basicComponents.CSILabel ivjlbCliente = null;
	private com.fensaro.services.gui.basicComponents.CSILabel ivjlbDataUltimaAlteracao = null;
	private com.fensaro.services.gui.basicComponents.CSILabel ivjlbDataVencimento = null;
	private com.fensaro.services.gui.basicComponents.CSILabel ivjlbDocumento = null;
	private com.fensaro.services.gui.basicComponents.CSILabel ivjlbEmpresa = null;
	private com.fensaro.services.gui.basicComponents.CSILabel ivjlbHifen2 = null;
	private com.fensaro.services.gui.basicComponents.CSILabel ivjlbStatus = null;
	private com.fensaro.services.gui.basicComponents.CSILabel ivjlbTipoPagamento = null;
	private com.fensaro.services.gui.basicComponents.CSILabel ivjlbTransacaoAlterada = null;
	private com.fensaro.services.gui.basicComponents.CSILabel ivjlbValorPagamento = null;
	private com.fensaro.services.gui.dataInput.CSIMoney ivjmnValorPagamento = null;
	/**
	 * Many-to-many relationship component used for the payment items.
	 */
	private CSIGenericRelacionamentoNNCompleto ivjrelNNItensPagamentos = null;
	private com.fensaro.services.gui.dataInput.CSITime ivjtmUltimaAlteracao = null;
	private com.fensaro.services.gui.dataInput.CSIText ivjtxtCliente = null;
	private com.fensaro.services.gui.dataInput.CSIText ivjtxtDocumento = null;
	private com.fensaro.services.gui.dataInput.CSIText ivjtxtEmpresa = null;
	private com.fensaro.services.gui.basicComponents.CSILabel ivjvalorStatus = null;

    private String uf = "";
}
