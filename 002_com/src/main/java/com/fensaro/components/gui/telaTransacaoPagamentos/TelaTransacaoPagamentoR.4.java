/*
 * Builds a payment-transaction maintenance screen and handles its details button, which opens a
 * cheque or TEF dialog for the payment form currently selected. Swing parts are created by getters
 * that build each one on first call and keep it in an ivj field for later calls. The details
 * handler reads the selected form, plan, store, component and date, then branches on
 * tipo_recebimento: 2 opens the cheque dialog, while 5 and 4 open the TEF dialog with and without
 * installments. When a table row is selected, the typed NSU is looked up in nsusCheques or
 * nsusTEFS, and the DadoRecebimento at the same index in vetorCheques or vetorTEFS is reopened;
 * otherwise a new entry is started. The dialog result goes to retornoCheque or retornoTEF, and
 * each branch clears the other one.
 */
package com.fensaro.components.gui.telaTransacaoPagamentos;
import com.fensaro.components.gui.telaTransacaoVenda.InterfaceInformacoesChequeTEF;
import com.fensaro.components.gui.telaTransacaoVenda.TelaInformacoesCheque;
import com.fensaro.components.gui.telaTransacaoVenda.TelaInformacoesTEF;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoDataNaoDigitada;
import com.fensaro.info.recebimentos.DadoRecebimento;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.gui.basicComponents.CSIFrameStatusBar;
import com.fensaro.services.gui.dataInput.CSINumeric;
import com.fensaro.services.gui.dataInput.CSITime;
import com.fensaro.services.gui.dataInput.ExcecaoComboNaoInicializadoComCodigos;
import com.fensaro.services.gui.dataInput.ExcecaoNaoHaItemSelecionado;
import com.fensaro.services.gui.integratorBeans.InterfaceMostraMensagemErro;
import com.fensaro.services.gui.manutencaoCadastros.CSIManutencaoCadastro;
import com.fensaro.util.CSIDebug;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.FocusListener;
import java.util.EventObject;
import java.util.Vector;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

public class TelaTransacaoPagamentoR extends CSIManutencaoCadastro implements InterfaceInformacoesChequeTEF, InterfaceMostraMensagemErro, FocusListener{
	
	private CSIFrameStatusBar ivjstatusBar = null;
	private JTabbedPane ivjpastas = null;
	private JPanel ivjpagamentos = null;
	private CSITime ivjtmHora = null;
	private CSINumeric ivjnmNumeroCupom = null;
	
	private TelaInformacoesCheque telaInfoCheque = null;
	private TelaInformacoesTEF telaInfoTEF = null;
	
	/**
	 * Indexed by the selected index of the form combo, the same index used for idsFormas, so it
	 * needs one entry per combo item; a shorter or null array makes the details handler fail on
	 * that line.
	 */
	private int tiposFormas[] = null;
	/**
	 * Only 2, 4 and 5 select a branch in the details handler; any other value, including this
	 * initial -1, runs the reads and logging but opens no dialog and leaves both results
	 * unchanged.
	 */
	private int tipo_recebimento = -1;
	private CSINumeric ivjnmNSU = null;
	 
	/**
	 * Each NSU vector runs parallel to its data vector (nsusCheques with vetorCheques, nsusTEFS
	 * with vetorTEFS): an index found in one is used directly in the other, so both must keep the
	 * same length and order.
	 */
	private Vector nsusCheques = new Vector();
	private Vector nsusTEFS = new Vector();
	/**
	 * Hold the value last returned by a dialog's play; the branch that sets one sets the other to
	 * null, and the item form's details flag is true only when the value just kept is non-null.
	 */
	private DadoRecebimento retornoCheque = null;
	private DadoRecebimento retornoTEF = null;
	private Vector vetorCheques = new Vector();
	private Vector vetorTEFS = new Vector();
	
	//? array com os ids das formas de pagamento
	//? cada posicao contem o id em relacao a forma selecionada
	private String idsFormas[] = null;
	
	/**
	 * On the first call the field is built and kept; later calls return the same instance. If
	 * building throws, handleException gets the error and the field is returned as it stands,
	 * possibly null or partly set up.
	 */
	private CSINumeric getnmNSU() {
		if (ivjnmNSU == null) {
			try {
				ivjnmNSU = new CSINumeric();
				ivjnmNSU.setName("nmNSU");
				ivjnmNSU.setsitCadastro(0);
				ivjnmNSU.setTamanho(6);
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjnmNSU;
	}
	
	private CSINumeric getnmNumeroCupom() {
		if (ivjnmNumeroCupom == null) {
			try {
				ivjnmNumeroCupom = new CSINumeric();
				ivjnmNumeroCupom.setName("nmNumeroCupom");
				ivjnmNumeroCupom.setTamanho(10);
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjnmNumeroCupom;
	}
	
	/**
	 * Delegates to the inherited getNumVersaoObj.
	 */
	public int getNumeroVersao() {
		return getNumVersaoObj();
	}
	
	private JPanel getpagamentos() {
		if (ivjpagamentos == null) {
			try {
				ivjpagamentos = new JPanel();
				ivjpagamentos.setName("pagamentos");

				// Three rows: the item form in row 0, the payments table in row 1, the
				// paid/balance totals in row 2; rows 0 and 1 span both columns.
				ivjpagamentos.setLayout(new GridBagLayout());

				GridBagConstraints constraintsitemPagamentos = new GridBagConstraints();
				constraintsitemPagamentos.gridx=0;constraintsitemPagamentos.gridy=0;constraintsitemPagamentos.gridwidth=2;
				constraintsitemPagamentos.fill=GridBagConstraints.HORIZONTAL;
				constraintsitemPagamentos.anchor=GridBagConstraints.WEST;
				constraintsitemPagamentos.insets = new java.awt.Insets(10,10,0,12);
				// This nested getpagamentos call returns the panel already kept in ivjpagamentos,
				// so the field must be assigned before these add calls or the getter would recurse
				// without end.
				getpagamentos().add(getitemPagamentos(), constraintsitemPagamentos);
				
				GridBagConstraints constraintsrelNNItensPagamentos = new GridBagConstraints();
				constraintsrelNNItensPagamentos.gridx=0;constraintsrelNNItensPagamentos.gridy=1;constraintsrelNNItensPagamentos.gridwidth=2;
				constraintsrelNNItensPagamentos.fill=GridBagConstraints.BOTH;
				constraintsrelNNItensPagamentos.anchor=GridBagConstraints.WEST;
				// Only row 1 gets vertical weight, so the table takes all extra height while the
				// item form and totals keep their preferred heights.
				constraintsrelNNItensPagamentos.weightx=1;constraintsrelNNItensPagamentos.weighty=1;
				constraintsrelNNItensPagamentos.insets = new java.awt.Insets(12,12,0,12);
				getpagamentos().add(getrelNNItensPagamentos(), constraintsrelNNItensPagamentos);
				
				GridBagConstraints constraintsbeanTotalPagoSaldo = new GridBagConstraints();
				constraintsbeanTotalPagoSaldo.gridx=0;constraintsbeanTotalPagoSaldo.gridy=2;
				constraintsbeanTotalPagoSaldo.anchor=GridBagConstraints.WEST;constraintsbeanTotalPagoSaldo.weightx=1;
				constraintsbeanTotalPagoSaldo.insets = new java.awt.Insets(12,12,12,12);
				getpagamentos().add(getbeanTotalPagoSaldo(), constraintsbeanTotalPagoSaldo);
				
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjpagamentos;
	}
	
	private JTabbedPane getpastas() {
		if (ivjpastas == null) {
			try {
				ivjpastas = new JTabbedPane();
				ivjpastas.setName("pastas");
				// Giving the same 760x480 as preferred, minimum and maximum size pins the tabbed
				// pane to one size in layouts that honour these hints.
				ivjpastas.setPreferredSize(new Dimension(760, 480));
				ivjpastas.setMinimumSize(new Dimension(760, 480));
				ivjpastas.setMaximumSize(new Dimension(760, 480));
                // insertTab rejects an index above the current tab count, so the tabs must be
                // inserted in this order, 0, then 1, then 2.
                ivjpastas.insertTab("Informações do Pagamento", null, getinfoPagamento(), null, 0);
				ivjpastas.insertTab("Pagamentos_", null, getpagamentos(), null, 1);
			    ivjpastas.insertTab("Informacoes_", null, getinformacoes(), null, 2);
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjpastas;
	}
	
	private CSIFrameStatusBar getstatusBar() {
		if (ivjstatusBar == null) {
			try {
				ivjstatusBar = new CSIFrameStatusBar();
				ivjstatusBar.setName("statusBar");
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjstatusBar;
	}
	
	public int getTipoCadastro() {
		return 146;
	}
	
	private CSITime gettmHora() {
		if (ivjtmHora == null) {
			try {
				ivjtmHora = new com.fensaro.services.gui.dataInput.CSITime();
				ivjtmHora.setName("tmHora");
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjtmHora;
	}
	
	/**
	 * The include flag drives both the include button and the access bar's new button; the method
	 * always returns true.
	 */
	private boolean habilitaOperacoes(boolean acessoInc,boolean acessoAlt,boolean acessoExc,boolean acessoBus){
		 
		 getctButtons().sethabilitaFuncaoInclui(acessoInc);
		 getctButtons().sethabilitaFuncaoAltera(acessoAlt);
		 getctButtons().sethabilitaFuncaoExclui(acessoExc);
		 getaccessButtons().sethabilitaFuncaoAcesso(acessoBus);
		 getaccessButtons().sethabilitaFuncaoNovo(acessoInc);
		
 		return true;
 	}
	
	/**
	 * With an empty body, a getter whose construction threw carries on and returns its field as it
	 * stands.
	 */
	private void handleException(Throwable exception) {

	}

	public void infoPagamentos_BtDetalhesFormaAction_actionPerformed(EventObject newEvent) {
		CSIDebug.println("TelaTransacoesVenda -> botao detalhes -> action - 1");
		
		try  {
			// All these reads happen before any branch, so an exception caught at the end of the
			// method stops the action before a dialog is created.
			String codForma = getitemPagamentos().getcmbFormaRecebimento().getCodigoSelecionado();
			int indiceForma = getitemPagamentos().getcmbFormaRecebimento().getSelectedIndex();
			int tipoForma = tiposFormas[indiceForma];
			String codPlano = getitemPagamentos().getcmbPlano().getCodigoSelecionado();
			String idForma = idsFormas[indiceForma];		
			String loja = getbiLoja().getCodigo();
			String pdv = getbiComponente().getCodigo();
			Data dtTrans = getdtData().getDataEditada();

			// cheque
			if (tipo_recebimento == 2) {
				CSIDebug.println("TelaTransacoesVenda -> botao detalhes -> action - cheque");
				telaInfoCheque = new TelaInformacoesCheque(getFrame(),true);
				inicializaTelaInfoCheque();
				String item = (String)getitemPagamentos().getcmbFormaRecebimento().getSelectedItem();
				CSIDebug.println("TelaTransacoesVenda -> botao detalhes -> action - item:"+item);
				// Only form code "7" lets the cheque dialog take installments; for it the maximum
				// comes from the server by plan code and session id, and if that lookup throws one
				// of the caught exceptions, setNumeroMaximoParcelas is not called.
				boolean parcelavel = codForma.equals("7");
				if(parcelavel) {
					try{
						int numParcelas = 
							getClienteDescricoes().buscaNumeroMaximoParcelasPlano(Integer.valueOf(codPlano),getParamClient().getIdSessao());
						telaInfoCheque.setNumeroMaximoParcelas(numParcelas);
						CSIDebug.println
							("TelaTransacoesVenda -> botao detalhes -> num max de parcelas:"+numParcelas);
						CSIDebug.println
							("TelaTransacoesVenda -> botao detalhes -> num max de parcelas:"+telaInfoCheque.getinfoRecCheque().getNumMaxParcelas());
					}
					catch(ExcecaoComunicacaoComServidor ecc){}
					catch(ExcecaoEventoNaoAutorizado eea){}
					catch(ExcecaoObjetoInexistente eoi){}
					catch(ExcecaoErroCAD ecad){}
				}
				CSIDebug.println("TelaTransacoesVenda -> botao detalhes -> action - parcelavel:"+parcelavel);

					// A selected row means an existing cheque is edited: for example, with
					// nsusCheques holding "101" and "205" and "205" typed, indiceNSU is 1 and
					// element 1 of vetorCheques is reopened. With no match indiceNSU stays -1, no
					// dialog is shown and retornoCheque keeps its earlier value.
					if(getrelNNItensPagamentos().getLinhaSelecionada()) {
					CSIDebug.println("TelaTransacoesVenda -> botao detalhes -> action - linha selecionada");
							String nsu = getitemPagamentos().gettxtNSU().getText();
							CSIDebug.println("TelaTransacoesVenda -> botao detalhes -> action - nsu:"+nsu);
							int indiceNSU = -1;
							CSIDebug.println("TelaTransacoesVenda -> botao detalhes -> action - size de nsusCheques:"+nsusCheques.size());
							for(int i=0;i<nsusCheques.size();i++) {
								Object obj = (Object)nsusCheques.elementAt(i);
								CSIDebug.println("TelaTransacoesVenda -> botao detalhes -> action - obj:"+obj.getClass().getName());
								// The cast requires nsusCheques to hold only Strings; any other
								// element throws ClassCastException, which none of the catch
								// blocks here handle.
								String temp = (String)obj;
								CSIDebug.println("TelaTransacoesVenda -> botao detalhes -> action - temp:"+temp);
								if(nsu.equals(temp)) {
									indiceNSU = i; break;
								}
							}

							if(indiceNSU >= 0) {
								DadoRecebimento dadoRecCheques = (DadoRecebimento)vetorCheques.elementAt(indiceNSU);
								CSIDebug.println("TelaTransacoesVenda -> botao detalhes -> action - vai chamar play..."+dadoRecCheques);
								retornoCheque = telaInfoCheque.play(dadoRecCheques,getitemPagamentos().getmnValorForma().getValor(),parcelavel);
								CSIDebug.println("TelaTransacoesVenda -> botao detalhes -> action - vetorCheques:"+vetorCheques);
							}
					}
					else {
						CSIDebug.println("TelaTransacoesVenda -> botao detalhes -> action - NAO TEM LINHA SEL->plano:"+codPlano);
						// No row selected, so a new cheque is started from the form value and the
						// numeric form code, form type, form id and plan code; non-numeric codes
						// make Integer.valueOf throw NumberFormatException.
						retornoCheque = telaInfoCheque.play(getitemPagamentos().getmnValorForma().getValor(),parcelavel,Integer.valueOf(codForma).intValue(),
							tipoForma,idForma,Integer.valueOf(codPlano).intValue());

						CSIDebug.println("TelaTransacoesVenda -> botao detalhes -> action - NAO TEM LINHA SEL:"+retornoCheque);
					}
					retornoTEF = null;
					// The item form is told details were entered only when the dialog returned a
					// result.
					getitemPagamentos().setClicouDetalhes(((retornoCheque != null)) ? true : false);
					CSIDebug.println("TelaTransacoesVenda -> botao detalhes -> action - retornoCheque - TERMINOU CHEQUE"+retornoCheque);
			}
			// TEF
			else if(tipo_recebimento == 5) {
				CSIDebug.println("TelaTransacoesVenda -> botao detalhes -> action - TEF");
				telaInfoTEF = new TelaInformacoesTEF(getFrame(),true);
				// False here and true in the card branch is one of two things that set TEF apart
				// from card; the other is the third argument of play, true for TEF and false for
				// card.
				inicializaTelaInfoTEF(false);
				try {
					int numParcelas = getClienteDescricoes().buscaNumeroMaximoParcelasPlano(
					Integer.valueOf(codPlano),getParamClient().getIdSessao());
					// A plan that reports 0 installments is raised to 1, so the dialog still
					// allows a single payment; for example 0 becomes 1, while 3 stays 3.
					if(numParcelas == 0) numParcelas = 1;
					telaInfoTEF.setNumeroMaximoParcelas(numParcelas);
					CSIDebug.println("TelaTransacoesVenda -> botao detalhes -> action - TEF - numParcelas:"+numParcelas);					
				}
				catch(ExcecaoComunicacaoComServidor ecc){}
				catch(ExcecaoEventoNaoAutorizado eea){}
				catch(ExcecaoObjetoInexistente eoi){}
				catch(ExcecaoErroCAD ecad){}

				// Same lookup as for cheques, but against nsusTEFS and vetorTEFS; the store,
				// transaction date and component code go to the dialog as well.
				if(getrelNNItensPagamentos().getLinhaSelecionada()) {
					CSIDebug.println("TelaTransacoesVenda -> botao detalhes -> action - TEF - linha sel");
					String nsu = getitemPagamentos().gettxtNSU().getText();
					CSIDebug.println("TelaTransacoesVenda -> botao detalhes -> action - TEF - nsu:"+nsu);
					int indiceNSU = -1;
					for(int i=0;i<nsusTEFS.size();i++) {
						if(nsu.equals((String)nsusTEFS.elementAt(i))) {
							indiceNSU = i; break;
						}
					}
					CSIDebug.println("TelaTransacoesVenda -> botao detalhes -> action - TEF - indice nsu:"+indiceNSU);
					if(indiceNSU >= 0) {
						DadoRecebimento dadoRecTEFS = (DadoRecebimento)vetorTEFS.elementAt(indiceNSU);
						CSIDebug.println("TelaTransacoesVenda -> botao detalhes -> action - TEF - dadoRecTefs:"+dadoRecTEFS);
						retornoTEF = telaInfoTEF.play(dadoRecTEFS,getitemPagamentos().getmnValorForma().getValor(),true,loja,dtTrans,pdv);
					}
				}
				else {
					retornoTEF = telaInfoTEF.play(getitemPagamentos().getmnValorForma().getValor(),true,Integer.valueOf(codForma).intValue(),
					tipoForma,idForma,Integer.valueOf(codPlano).intValue(),loja,dtTrans,pdv);
				}
				CSIDebug.println("TelaTransacoesVenda -> botao detalhes -> action - vai setar retornoCheque para NULO");
				retornoCheque = null;
				getitemPagamentos().setClicouDetalhes(((retornoTEF != null)) ? true : false);
			}
            // CARTAO DE CREDITO SENDO TRATADO AQUI
			else if(tipo_recebimento == 4) {
				CSIDebug.println("TelaTransacoesVenda -> botao detalhes -> action - CARTAO");
				telaInfoTEF = new TelaInformacoesTEF(getFrame(),true);
				inicializaTelaInfoTEF(true);
				// Card payments skip the server lookup and are fixed at a single installment.
				int numParcelas = 1;
				telaInfoTEF.setNumeroMaximoParcelas(numParcelas);

				if(getrelNNItensPagamentos().getLinhaSelecionada()) {
					String nsu = getitemPagamentos().gettxtNSU().getText();										
					CSIDebug.println("===========>>>>>>>TelaTransVenda::action do botao detalhes -> nsu:"+nsu);
					DadoRecebimento dadoRecTEFS = null;
					int indiceNSU = -1;

					CSIDebug.println("===========>>>>>>>TelaTransVenda::action do botao detalhes -> tam de nsusTefs:"+nsusTEFS.size());
					CSIDebug.println("===========>>>>>>>TelaTransVenda::action do botao detalhes -> tam de vetorTefs:"+vetorTEFS.size());
					for(int i=0;i<nsusTEFS.size();i++) {
						CSIDebug.println("===========>>>>>>>TelaTransVenda::action do botao detalhes -> elemento do vetor de nsus:"+
							nsusTEFS.elementAt(i));
						CSIDebug.println("===========>>>>>>>TelaTransVenda::action do botao detalhes -> elemento do vetor de nsus:"+
							nsusTEFS.elementAt(i).toString());
						// The cast assumes nsusTEFS holds Strings, as in the TEF branch; the first
						// equal NSU wins, so with duplicate NSUs later entries are never reached.
						if(nsu.equals(((String)nsusTEFS.elementAt(i))))
						{
							indiceNSU = i; break;
						}
					}
					CSIDebug.println("===========>>>>>>>TelaTransVenda::action do botao detalhes -> indiceNSU:"+indiceNSU);
					if(indiceNSU >= 0) {											
						dadoRecTEFS = (DadoRecebimento)vetorTEFS.elementAt(indiceNSU);
						// Passing false as the third argument, where the TEF branch passes true,
						// is the only difference between the card and TEF play calls here.
						retornoTEF = telaInfoTEF.play(dadoRecTEFS,getitemPagamentos().getmnValorForma().getValor(),false,loja,dtTrans,pdv);
					}
				}
				else {
					retornoTEF = telaInfoTEF.play(getitemPagamentos().getmnValorForma().getValor(),false,Integer.valueOf(codForma).intValue(),
					tipoForma,idForma,Integer.valueOf(codPlano).intValue(),loja,dtTrans,pdv);
				}
				CSIDebug.println("TelaTransacoesVenda -> botao detalhes -> action - vai setar retornoCheque para NULO");
				retornoCheque = null;
				// Same rule as the other branches: the details flag follows whether the card
				// dialog returned a result.
				getitemPagamentos().setClicouDetalhes(((retornoTEF != null)) ? true : false);
			}
			CSIDebug.println("TelaTransacoesVenda -> botao detalhes -> retornoCheque:"+retornoCheque);
			CSIDebug.println("TelaTransacoesVenda -> botao detalhes -> retornoTEF:"+retornoTEF);
		} catch(ExcecaoDataNaoDigitada edd){
		} catch(ExcecaoNaoHaItemSelecionado enhi){}
		catch(ExcecaoComboNaoInicializadoComCodigos ecnic){
		}
	}

}
