/*
 * Handles payment entry on a sales-transaction screen. Choosing a receipt form in the payments
 * bean stores its receipt type, enables or disables the details button and refills the plan combo.
 * Pressing the details button then opens a cheque or TEF dialog for the current payment, and the
 * result goes into retornoCheque or retornoTEF while the other is cleared. tiposFormas and
 * idsFormas run parallel to the form combo's indices, and nsusCheques/vetorCheques and
 * nsusTEFS/vetorTEFS are parallel pairs looked up by NSU. The details handler depends on the
 * tipo_recebimento that the item-change handler stores, so a form change must come first.
 */
package com.fensaro.components.gui.telaTransacaoVenda;

import com.fensaro.info.constantes.Constante;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoDataNaoDigitada;
import com.fensaro.info.recebimentos.DadoRecebimento;
import com.fensaro.info.recebimentos.DadosFormasRecebimento;
import com.fensaro.info.tiposGerais.ColecaoConstante;
import com.fensaro.info.tiposGerais.DadoOpcaoVetorGenerico;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.gui.dataInput.CSICombo;
import com.fensaro.services.gui.dataInput.ExcecaoComboNaoInicializadoComCodigos;
import com.fensaro.services.gui.dataInput.ExcecaoListasInconsistentes;
import com.fensaro.services.gui.dataInput.ExcecaoNaoHaItemSelecionado;
import com.fensaro.services.gui.integratorBeans.InterfaceMostraMensagemErro;
import com.fensaro.services.gui.manutencaoCadastros.CSIManutencaoCadastro;
import com.fensaro.util.CSIDebug;
import java.awt.event.FocusListener;
import java.util.Enumeration;
import java.util.EventObject;
import java.util.Vector;

public class TelaTransacaoVenda extends CSIManutencaoCadastro implements InterfaceInformacoesChequeTEF, InterfaceMostraMensagemErro, FocusListener {



	/**
	 * Cheque dialog, built anew on every details click when the receipt type is 2.
	 */
	private TelaInformacoesCheque telaInfoCheque = null;

	/**
	 * Dialog used by both the TEF (type 5) and card (type 4) branches, built anew on each click.
	 */
	private TelaInformacoesTEF telaInfoTEF = null;

	/**
	 * Receipt type of each entry in the form combo, indexed by the combo's selected index; the
	 * value found there becomes tipo_recebimento.
	 */
	private int[] tiposFormas = null;
	/**
	 * Receipt type of the selected form. It stays -1 until the form combo changes, and while it is
	 * -1 the details handler matches no branch and changes nothing.
	 */
	private int tipo_recebimento = -1;
	/**
	 * Filled by inicializaComboTiposEntrega; the same index in both arrays refers to the same
	 * constant.
	 */
	private String[] codigosTiposEntrega = null;
	private String[] descricoesTiposEntrega = null;
	

	
	/**
	 * NSUs of recorded cheque payments. Position i matches the DadoRecebimento at position i of
	 * vetorCheques, so the two vectors must be kept in step.
	 */
	private Vector nsusCheques =  new Vector();
	/**
	 * Same pairing with vetorTEFS, shared by TEF and card payments.
	 */
	private Vector nsusTEFS = new Vector(); 
	/**
	 * Result of the last cheque dialog. Each cheque click sets retornoTEF to null, and each TEF or
	 * card click sets this to null, so after a handled click only one result is set.
	 */
	private DadoRecebimento retornoCheque = null;
	private DadoRecebimento retornoTEF = null;
	private Vector vetorCheques = new Vector();
	private Vector vetorTEFS = new Vector();


	/**
	 * Full parallel list of plan codes and descriptions; the form-change handler filters it down
	 * to the plans that the chosen form allows.
	 */
	private String[] codigosPlanos = null;
	private String[] descricoesPlanos = null;

    /**
     * Form ids parallel to the form combo's indices, passed to the dialogs when a new entry is
     * created.
     */
    private String[] idsFormas = null;
    
	/**
	 * Opens the details dialog that matches tipo_recebimento and stores what it returns. All combo
	 * and date values are read first, so a missing selection, a combo without codes or an empty
	 * date throws before any dialog is built, and the catches at the end leave the handler
	 * silently. When a payment row is selected, the NSU text is looked up and the matching
	 * DadoRecebimento is edited; otherwise a new entry is built from the form code, type, id and
	 * plan.
	 */
	public void infoPagamentos_BtDetalhesFormaAction_actionPerformed(EventObject newEvent) {
		CSIDebug.println("TelaTransacoesVenda -> botao detalhes -> action - 1");
		try {
	    	final String codForma = getinfoPagamentos().getcmbFormaRecebimento().getCodigoSelecionado();
	    	final int indiceForma = getinfoPagamentos().getcmbFormaRecebimento().getSelectedIndex();
	    	// tiposFormas and idsFormas share the combo's index, so both must have an entry for
	    	// every combo position.
	    	final int tipoForma = tiposFormas[indiceForma];
	    	final String codPlano = getinfoPagamentos().getcmbPlano().getCodigoSelecionado();
	    	final String idForma = idsFormas[indiceForma];
	    	final String loja = getbiLoja().getCodigo();
	    	final String pdv = getbiComponente().getCodigo();
	    	final Data dtTrans = getdtData().getDataEditada();
	    	
			// 2 is cheque, 5 is TEF and 4 is card, as the item-change handler notes; any other
			// value leaves both results as they were.
			if(tipo_recebimento == 2) {

	    		CSIDebug.println("TelaTransacoesVenda -> botao detalhes -> action - cheque");

				telaInfoCheque = new TelaInformacoesCheque(getFrame(), true);

				inicializaTelaInfoCheque();

				//Obtendo o item selecionado do combo das formas...
				final String item = (String)getinfoPagamentos().getcmbFormaRecebimento().getSelectedItem();
	    		CSIDebug.println("TelaTransacoesVenda -> botao detalhes -> action - item:"+item);
				
				//Verificando se é parcelado...
				final boolean parcelavel = codForma.equals("7");

				// If the server lookup throws, the exception is swallowed and
				// setNumeroMaximoParcelas is simply not called.
				if (parcelavel)

					//Obtendo o numMaxParcelas
					try {

						//PEGANDO NUM MAX DE PARCELAS...
						int numParcelas = getClienteDescricoes().buscaNumeroMaximoParcelasPlano(new Integer(codPlano).intValue(),getParamClient().getIdSessao());

						telaInfoCheque.setNumeroMaximoParcelas(numParcelas);

			    		CSIDebug.println("TelaTransacoesVenda -> botao detalhes -> num max de parcelas:" + numParcelas);
			    		CSIDebug.println("TelaTransacoesVenda -> botao detalhes -> num max de parcelas:" + telaInfoCheque.getinfoRecCheque().getNumMaxParcelas());

					}
					catch (ExcecaoComunicacaoComServidor e) {
					}
					catch (ExcecaoEventoNaoAutorizado e) {
					}
					catch (ExcecaoObjetoInexistente e) {
					}
					catch (ExcecaoErroCAD e) {
					}
				;



	    		CSIDebug.println("TelaTransacoesVenda -> botao detalhes -> action - parcelavel:"+parcelavel);

				// A selected row means an existing cheque is being edited rather than a new one
				// created.
				if (getrelNNPagamentos().getLinhaSelecionada()) {

		    		CSIDebug.println("TelaTransacoesVenda -> botao detalhes -> action - linha selecionada");

					final String nsu = getinfoPagamentos().gettxtNSU().getText();

		    		CSIDebug.println("TelaTransacoesVenda -> botao detalhes -> action - nsu:"+nsu);

					int indiceNSU = -1;

		    		CSIDebug.println("TelaTransacoesVenda -> botao detalhes -> action - size de nsusCheques:"+nsusCheques.size());

					// Linear search by equals, where the first match wins; with nsusCheques
					// {"10","22"} and NSU "22", indiceNSU becomes 1 and vetorCheques.elementAt(1)
					// is edited.
					for(int i=0; i < nsusCheques.size(); i++) {
						final Object obj = nsusCheques.elementAt(i);

			    		CSIDebug.println("TelaTransacoesVenda -> botao detalhes -> action - obj:"+obj.getClass().getName());

						final String temp = (String)obj;

			    		CSIDebug.println("TelaTransacoesVenda -> botao detalhes -> action - temp:"+temp);

						if (nsu.equals(temp)) {
							indiceNSU = i;
							break;
						}
					}
					// With no matching NSU, no dialog opens and retornoCheque keeps its earlier
					// value, which also decides the setClicouDetalhes flag below.
					if (indiceNSU >= 0) {
						final DadoRecebimento dadoRecCheques = (DadoRecebimento)vetorCheques.elementAt(indiceNSU);

			    		CSIDebug.println("TelaTransacoesVenda -> botao detalhes -> action - vai chamar play..."+dadoRecCheques);

						retornoCheque = telaInfoCheque.play(dadoRecCheques, getinfoPagamentos().getmnValorForma().getValor(), parcelavel);

			    		CSIDebug.println("TelaTransacoesVenda -> botao detalhes -> action - vetorCheques:"+vetorCheques);
					}
				}
				else {

		    		CSIDebug.println("TelaTransacoesVenda -> botao detalhes -> action - NAO TEM LINHA SEL->plano:"+codPlano);

					retornoCheque = telaInfoCheque.play(getinfoPagamentos().getmnValorForma().getValor(), parcelavel,new Integer(codForma).intValue(), tipoForma, idForma,
							                            new Integer(codPlano).intValue());

		    		CSIDebug.println("TelaTransacoesVenda -> botao detalhes -> action - NAO TEM LINHA SEL:"+retornoCheque);

				}

				// Clearing the TEF result leaves the cheque result as the only active one.
				retornoTEF = null;

				// The details flag is true only when the dialog returned data; a null return marks
				// the details as not filled.
				getinfoPagamentos().setClicouDetalhes(retornoCheque != null);

	    		CSIDebug.println("TelaTransacoesVenda -> botao detalhes -> action - retornoCheque - TERMINOU CHEQUE"+retornoCheque);

			}
			else {
				if(tipo_recebimento == 5) {



		    		CSIDebug.println("TelaTransacoesVenda -> botao detalhes -> action - TEF");

			    		int numParcelas = 0;

					    telaInfoTEF = new TelaInformacoesTEF(getFrame(), true);

					    inicializaTelaInfoTEF(false);

					    try {

					    	//PEGANDO NUM MAX DE PARCELAS...
					    	numParcelas = getClienteDescricoes().buscaNumeroMaximoParcelasPlano(new Integer(codPlano).intValue(),getParamClient().getIdSessao());

					    	// A plan that reports 0 installments is raised to 1. This only happens
					    	// when the lookup succeeds; on failure the maximum is never set.
					    	if(numParcelas == 0) {
					    		numParcelas = 1;
					    	}

					    	telaInfoTEF.setNumeroMaximoParcelas(numParcelas);

				    		CSIDebug.println("TelaTransacoesVenda -> botao detalhes -> action - TEF - numParcelas:" + numParcelas);

					    }
					    catch (ExcecaoComunicacaoComServidor e) {
					    }
					    catch (ExcecaoEventoNaoAutorizado e) {
					    }
					    catch (ExcecaoObjetoInexistente e) {
					    }
					    catch (ExcecaoErroCAD e) {
					    }
					;


					if (getrelNNPagamentos().getLinhaSelecionada()) {

			    		CSIDebug.println("TelaTransacoesVenda -> botao detalhes -> action - TEF - linha sel");

						final String nsu = getinfoPagamentos().gettxtNSU().getText();

			    		CSIDebug.println("TelaTransacoesVenda -> botao detalhes -> action - TEF - nsu:"+nsu);

						int indiceNSU = -1;
						for(int i=0; i < nsusTEFS.size(); i++) {
							if(nsu.equals((String)nsusTEFS.elementAt(i))) {
								indiceNSU = i;
								break;
							}
						}

			    		CSIDebug.println("TelaTransacoesVenda -> botao detalhes -> action - TEF - indice nsu:"+indiceNSU);

						if (indiceNSU >= 0) {

							final DadoRecebimento dadoRecTEFS = (DadoRecebimento)vetorTEFS.elementAt(indiceNSU);

			    		CSIDebug.println("TelaTransacoesVenda -> botao detalhes -> action - TEF - dadoRecTefs:"+dadoRecTEFS);

							// The third argument is true for TEF and false in the card branch,
							// which together with the inicializaTelaInfoTEF flag is the only
							// difference between the two paths.
							retornoTEF = telaInfoTEF.play(dadoRecTEFS, getinfoPagamentos().getmnValorForma().getValor(), true, loja, dtTrans, pdv);

						}

					}
					else {
						retornoTEF = telaInfoTEF.play(getinfoPagamentos().getmnValorForma().getValor(), true, new Integer(codForma).intValue(), tipoForma, idForma,
								      new Integer(codPlano).intValue(), loja, dtTrans, pdv);

					}

	    		CSIDebug.println("TelaTransacoesVenda -> botao detalhes -> action - vai setar retornoCheque para NULO");
					// Cleared so that only the TEF result is active after this click.
					retornoCheque = null;

					getinfoPagamentos().setClicouDetalhes(retornoTEF != null);

				}
				else {
					if(tipo_recebimento == 4) {


			    		CSIDebug.println("TelaTransacoesVenda -> botao detalhes -> action - CARTAO");

				    		int numParcelas = 0;

						    telaInfoTEF = new TelaInformacoesTEF(getFrame(), true);

						    // The card path initializes the dialog with true and fixes the
						    // installments at 1 without asking the server.
						    inicializaTelaInfoTEF(true);

				    	numParcelas = 1;

				    	telaInfoTEF.setNumeroMaximoParcelas(numParcelas);


						if (getrelNNPagamentos().getLinhaSelecionada()) {

							final String nsu = getinfoPagamentos().gettxtNSU().getText();

				    		CSIDebug.println("===========>>>>>>>TelaTransVenda::action do botao detalhes -> nsu:"+nsu);

							int indiceNSU = -1;
							CSIDebug.println("===========>>>>>>>TelaTransVenda::action do botao detalhes -> tam de nsusTefs:"+nsusTEFS.size());
							CSIDebug.println("===========>>>>>>>TelaTransVenda::action do botao detalhes -> tam de vetorTefs:"+vetorTEFS.size());


							// Same NSU search as the TEF branch, over nsusTEFS, which holds both
							// TEF and card entries.
							for(int i=0; i < nsusTEFS.size(); i++) {
								CSIDebug.println("===========>>>>>>>TelaTransVenda::action do botao detalhes -> elemento do vetor de nsus:"+nsusTEFS.elementAt(i));
								CSIDebug.println("===========>>>>>>>TelaTransVenda::action do botao detalhes -> elemento do vetor de nsus:"+nsusTEFS.elementAt(i).toString());
								if(nsu.equals((String)nsusTEFS.elementAt(i))) {
									indiceNSU = i;
									break;
								}
							}

				    		CSIDebug.println("===========>>>>>>>TelaTransVenda::action do botao detalhes -> indiceNSU:"+indiceNSU);
							// No match means no dialog, and retornoTEF keeps its earlier value.
							if (indiceNSU >= 0) {

								final DadoRecebimento dadoRecTEFS = (DadoRecebimento)vetorTEFS.elementAt(indiceNSU);

								retornoTEF = telaInfoTEF.play(dadoRecTEFS, getinfoPagamentos().getmnValorForma().getValor(), false, loja, dtTrans, pdv);

							}

						}
						else {
							retornoTEF = telaInfoTEF.play(getinfoPagamentos().getmnValorForma().getValor(), false, new Integer(codForma).intValue(), tipoForma, idForma,
									      new Integer(codPlano).intValue(), loja, dtTrans, pdv);

						}

			    		CSIDebug.println("TelaTransacoesVenda -> botao detalhes -> action - vai setar retornoCheque para NULO");
						retornoCheque = null;

						// Same rule as for TEF: true only when the dialog returned a
						// DadoRecebimento.
						getinfoPagamentos().setClicouDetalhes(retornoTEF != null);

					}

				}
			}


	    	CSIDebug.println("TelaTransacoesVenda -> botao detalhes -> retornoCheque:"+ retornoCheque);
	    	CSIDebug.println("TelaTransacoesVenda -> botao detalhes -> retornoTEF:"+retornoTEF);

		} catch (ExcecaoComboNaoInicializadoComCodigos e) {
		} catch (ExcecaoNaoHaItemSelecionado e) {
		} catch (ExcecaoDataNaoDigitada e) {
		}
	}


	/**
	 * Reacts to a new form selection, but only when the event's source is the payments bean. It
	 * stores the receipt type and enables the details button for types 4, 5 and 2. It then
	 * rebuilds the plan combo with the form's plans, and clears a selected payment row whose form
	 * no longer matches the combo.
	 */
	public void infoPagamentos_CmbFormaRecebimentoItem_itemStateChanged(EventObject newEvent) {

		if (newEvent.getSource() instanceof BeanInformacoesPagamentos) {

			final BeanInformacoesPagamentos bean = (BeanInformacoesPagamentos) newEvent.getSource();

			final CSICombo combo = ((CSICombo) bean.getcmbFormaRecebimento());
			final int indiceSelecionado = combo.getSelectedIndex();
    		CSIDebug.println("Indice Selecionado:"+indiceSelecionado);


    		// Looked up by combo index; getinfoPagamentos().setTipoRec passes the same value on to
    		// the bean.
    		tipo_recebimento = tiposFormas[indiceSelecionado];

    		getinfoPagamentos().setTipoRec(tipo_recebimento);


    		CSIDebug.println("tipoRecebimento:"+tipo_recebimento);

    		CSIDebug.println("CARTAO:4");
    		CSIDebug.println("TEF:5");
    		CSIDebug.println("CHEQUE:2");


			// 4 = cartao, 5 = TEF, 2 = cheque
			if(tipo_recebimento == 4 ||
			   tipo_recebimento == 5 ||
			   tipo_recebimento == 2) {

				getinfoPagamentos().getbtDetalhesForma().habilita();

			}
 			else {
				getinfoPagamentos().getbtDetalhesForma().desabilita();
	    	}

			String[] opcoesPlanos = null;
			String[] codPlanos = null;
			int codPlano;
			int k;
    		
        	try
			{
				// The server returns a vector of form data. Only its first element is used, and
				// its plan codes decide which plans the plan combo offers.
				final int codigoForma =  new Integer(combo.getCodigoSelecionado()).intValue();
				Vector forma;
				forma = getClienteCadastroForma().buscaDadosFormasRecebimento(codigoForma, getParamClient().getIdSessao());

				DadosFormasRecebimento dadosForma = (DadosFormasRecebimento)forma.elementAt(0);

				int[] arrayPlanos = dadosForma.getCodigosPlanos();
				String codigoPlano;
				String descPlano;


				// The output arrays are sized to the form's plan list, so the combo follows the
				// form's order. For example, arrayPlanos {3,1} with codigosPlanos {"1","2","3"}
				// and descriptions {"A","B","C"} gives codes {"3","1"} and options {"C","A"}.
				int tamArrayPlanos = arrayPlanos.length;
				opcoesPlanos = new String[tamArrayPlanos];
				codPlanos = new String[tamArrayPlanos];


				// Each code in the full list is parsed and placed at the slot where arrayPlanos
				// holds it. A form plan with no match in codigosPlanos leaves null in both arrays
				// at its slot.
				int qtdePlanos = codigosPlanos.length;
				for(int i=0; i < qtdePlanos; i++) {
					codigoPlano = codigosPlanos[i];
					descPlano = descricoesPlanos[i];

					codPlano = Integer.parseInt(codigoPlano);

					for(k=0; k < tamArrayPlanos; k++) {
						if(arrayPlanos[k] == codPlano) {
							codPlanos[k] = codigoPlano;
							opcoesPlanos[k] = descPlano;
							break;
						}
					}
				}

				// Reached only if nothing above threw; on any of the caught exceptions the stack
				// trace is printed and the plan combo keeps its previous list.
				getinfoPagamentos().getcmbPlano().atualizaLista(opcoesPlanos,codPlanos);

			}
			catch (ExcecaoNaoHaItemSelecionado e)
			{
				e.printStackTrace();
			}
			catch (ExcecaoComboNaoInicializadoComCodigos e)
			{
				e.printStackTrace();
			}
			catch (ExcecaoComunicacaoComServidor e)
			{
				e.printStackTrace();
			}
			catch (ExcecaoObjetoInexistente e)
			{
				e.printStackTrace();
			}
			catch (ExcecaoErroCAD e)
			{
				e.printStackTrace();
			}
			catch (ExcecaoEventoNaoAutorizado e)
			{
				e.printStackTrace();
			}
			catch (ExcecaoListasInconsistentes e)
			{
				e.printStackTrace();
			}

 			//se tiver um plano selecionado no relacionamento, e modificar o combo de formas de recebimento
 			//para uma outra forma de rec. então, limpe o relacionamento, <<Dados do plano não conferem mais>>>
 			try
			{
				// Reads the table row at getLinhaAtual. Column 1 holds a DadoString with the form
				// description, which is compared with the combo's text below.
				DadoOpcaoVetorGenerico dovg = (DadoOpcaoVetorGenerico)getrelNNPagamentos().getLinhasTabela().elementAt(getrelNNPagamentos().getLinhaAtual());
				Vector linha = dovg.getDadosLinha();
				final String forma = ((DadoString)linha.elementAt(1)).getValor();
				final String selecionada = (String)combo.getSelectedItem();

				// The row selection is cleared only when a row is selected, the bean's
				// getComboFormaDados flag is false, and the combo text differs from the row's
				// form.
				if ((getrelNNPagamentos().getLinhaSelecionada()) && (!bean.getComboFormaDados()) && (!selecionada.equals(forma)) ) {
					getrelNNPagamentos().limpaSelecaoTabela();
		        }

			}
			catch (IllegalArgumentException e)
			{
				e.printStackTrace();
			}
		}
	}


	/**
	 * Fetches the constant collection that getParamClient returns for 9 and the component session,
	 * then copies each constant's code and description into new parallel arrays in enumeration
	 * order. Each call replaces both arrays.
	 */
	private void inicializaComboTiposEntrega() {
		CSIDebug.println("TelaTransacaoVenda -> inicializaComboTiposEntrega -> vai buscar...");

		ColecaoConstante colecao = getParamClient().getTiposConstante(9,getSessaoComp());

		CSIDebug.println("TelaTransacaoVenda -> inicializaComboTiposEntrega -> vai buscar...OK");

		Enumeration elementos = colecao.elementos();
		int tamanho = colecao.tamanho();
		// Both arrays are sized from tamanho, so an empty collection yields two empty arrays.
		descricoesTiposEntrega = new String[tamanho];
		codigosTiposEntrega = new String[tamanho];
		Constante constante;
		int i=0;
		while (elementos.hasMoreElements()) {
			constante = (Constante)elementos.nextElement();
			codigosTiposEntrega[i] = constante.getCodigo();
			descricoesTiposEntrega[i] = constante.getDescricao();
			i++;
		}
	}


}
