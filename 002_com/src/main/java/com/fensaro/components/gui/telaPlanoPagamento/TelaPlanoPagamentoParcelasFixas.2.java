package com.fensaro.components.gui.telaPlanoPagamento;
import com.fensaro.info.datas.ConjuntoDiaDaSemana;
import com.fensaro.info.datas.ConjuntoIntervaloDias;
import com.fensaro.info.datas.DadoOpcaoVetorDiaDaSemana;
import com.fensaro.info.datas.DadoOpcaoVetorIntervaloDias;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.DataVenc;
import com.fensaro.info.datas.DiaFixoMes;
import com.fensaro.info.datas.DiasMesesVenc;
import com.fensaro.info.datas.Vencimento;
import com.fensaro.info.planosPagamentos.DadoOpcaoVetorAcesso;
import com.fensaro.info.planosPagamentos.DadoOpcaoVetorParcela;
import com.fensaro.info.planosPagamentos.DadosPlanoNumeroParcelasFixas;
import com.fensaro.info.planosPagamentos.Parcela;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.DadoOpcaoVetor;
import com.fensaro.info.tiposGerais.DadoOpcaoVetorStringDuplo;
import com.fensaro.info.tiposGerais.DadoOpcaoVetorValorString;
import com.fensaro.info.tiposGerais.DadoVetor;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.gui.browser.IntCSITableBehavior;
import com.fensaro.services.gui.dataInput.CSIPercent;
import com.fensaro.services.gui.dataInput.ExcecaoCodigoNaoEncontrado;
import com.fensaro.services.gui.dataInput.ExcecaoComboNaoInicializadoComCodigos;
import com.fensaro.services.gui.integratorBeans.DadoAssociacaoDuplo;
import com.fensaro.services.gui.manutencaoCadastros.CSIManutencaoCadastro;
import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.Vector;

public class TelaPlanoPagamentoParcelasFixas extends CSIManutencaoCadastro
	implements IntCSITableBehavior {
	
	private boolean inserindo = false;
	private int tipoVenc = -1;
	private String[] opcoesDiasMeses;
	private boolean habilitado = false;
	private DadoVetor dadoVetorParcelas;
	
	public void ajustaFocoBotoesControle(){
		// Resets the screen for a new entry: inclusion is switched off, fields are cleared, and
		// every access panel is unchecked and disabled before focus goes to the code field.
		getCSIBtIncluir().setEnabled(false);
		limpa();
		getcsiPnAcessoFuncao().setCheckTodos(false);
		getcsiPnAcessoMercadologico().setCheckTodos(false);
		getcsiPnAcessoProduto().setCheckTodos(false);
		getcsiPnAcessoUsuario().setCheckTodos(false);
		getcsiPnAcessoFuncao().desabilita();
		getcsiPnAcessoMercadologico().desabilita();
		getcsiPnAcessoProduto().desabilita();
		getcsiPnAcessoUsuario().desabilita();
		gettxtCodProduto().requestFocus();
		try{
			// Selects the component type coded "01" as the starting choice; if that code is
			// missing or the combo has no codes, the selection is left unchanged.
			getcsiPanelMacroAssociada().getCmbTpComponente().setIndiceInicial(
					getcsiPanelMacroAssociada().getCmbTpComponente().localizaCodigo(
							"01",true));
		} catch (ExcecaoCodigoNaoEncontrado e){
			
		} catch (ExcecaoComboNaoInicializadoComCodigos e){
			
		}
	}
	
	public void ajustaFocoEmCriticas(String codMsg){
	}
	
	public void ajustaFocoErroBotoesAcesso(){
		// Sets the due-date type to 0, a value that none of the branches in carregaDadosTela uses
		// (they set 1, 2 or 3).
		tipoVenc = 0;
		gettxtCodProduto().requestFocus();
	}
	
	public void carregaDadosTela() throws
		ExcecaoComunicacaoComServidor,
		ExcecaoErroCAD,
		ExcecaoEventoNaoAutorizado,
		ExcecaoObjetoInexistente {
		System.out.println("TelaPlanoPagamentoParcelasFixas::carregaDadosTela::INICIO");
		DadosPlanoNumeroParcelasFixas plano = null;
		// Loading a plan means the screen is editing an existing record, not inserting a new one.
		inserindo = false;
		try{
			System.out.println("TelaPlanoPagamentoParcelasFixas::carregaDadosTela::Buscando plano: "+this.gettxtCodProduto().getNumeric().intValue());
			// The cast expects the fixed-parcel plan type. Any other plan type lands in the catch
			// below, which shows an error and rethrows, so the screen is left partly filled.
			plano = (DadosPlanoNumeroParcelasFixas) this.getClienteCadastroPlanoPagamento().buscaDadosPlanoPagamento(
				this.getParamClient().getIdSessao(), this.gettxtCodProduto().getNumeric());
			System.out.println("TelaPlanoPagamentoParcelasFixas::carregaDadosTela::plano buscado: "+plano);
			this.setNumVersaoObj(plano.getNumeroVersao());
		} catch (ClassCastException e){
			System.out.println("TelaPlanoPagamentoParcelasFixas -> carregaDadosTela -> Pegou class cast exception");
			e.printStackTrace();
			getMsg().mostraMensagemErro(
					this.getConstantes().busca("PLANFIX_ERROPLANOFIX"), 
					this.getConstantes().busca("PLANV_TIT_ERRO"), 
					this.getConstantes().busca("PLANV_OK"));
			// The rethrow keeps plano from being used while still null further down.
			throw e;
		}
		this.gettxtDescricao().setValor(plano.getNome().getValor());
		this.getCSIPainelGeralPlanoPag1().getcsiMnDesconto().setValor(plano.getDesconto().getValor());
		this.getCSIPainelGeralPlanoPag1().getcsiCmbDesconto().setSelectedIndex(plano.getTipoDesconto().getValor());
		this.getCSIPainelGeralPlanoPag1().getcsiMnEncargo().setValor(plano.getEncargo().getValor());
		this.getCSIPainelGeralPlanoPag1().getcsiCmbEncargo().setSelectedIndex(plano.getTipoEncargo().getValor());
		this.getCSIPainelGeralPlanoPag1().getcsiMnPeso().setEditable(true);
		this.getCSIPainelGeralPlanoPag1().getcsiMnPeso().setValor(""+plano.getPeso().getValor());
		this.getCSIPainelGeralPlanoPag1().getcsiMnValMin().setValor(plano.getValorMinimoUtilizacao().getValor());
		this.getCSIPainelGeralPlanoPag1().getcsiMnValMax().setValor(plano.getValorMaximoUtilizacao().getValor());
		Enumeration macros = plano.getMacroOperacoes().getValor().elements();
		while (macros.hasMoreElements()){
			Vector vMac = new Vector();
			DadoOpcaoVetorStringDuplo aMac = (DadoOpcaoVetorStringDuplo) macros.nextElement();
			vMac.addElement(aMac.getValor());
			vMac.addElement(getParamClient().getMsg(6,aMac.getValor(),getParamClient().getIdSessao()));
			vMac.addElement(aMac.getCodigo());
			vMac.addElement(aMac.getDescricao());
			this.getcsiGenericRNN().adicionaLinha(vMac);
		}
		this.getCSIPainelHabilitacaoPlanoPag1().getCkbHabilitacao().setSelected(plano.getHabilitado().getValor());
		ConjuntoIntervaloDias cid = new ConjuntoIntervaloDias();
		try{
			Enumeration enumeration = plano.getIntervalosDiasMesValido().getValor().elements();
			while (enumeration.hasMoreElements()) {
				DadoOpcaoVetorIntervaloDias opcaoVetor = 
					(DadoOpcaoVetorIntervaloDias) enumeration.nextElement();
				cid.inclui(opcaoVetor.getValor());
			}
		} catch (Exception e) {}
		this.getCSIPainelHabilitacaoPlanoPag1().preencheDiasMes(cid);
		ConjuntoDiaDaSemana cds = new ConjuntoDiaDaSemana();
		try{
			Enumeration enumeration = plano.getDiasValidos().getValor().elements();
			while (enumeration.hasMoreElements()) {
				DadoOpcaoVetorDiaDaSemana opcaoVetor = 
					(DadoOpcaoVetorDiaDaSemana) enumeration.nextElement();
				cds.inclui(opcaoVetor.getValor());
			}
		} catch (Exception e) {}
		this.getCSIPainelHabilitacaoPlanoPag1().preencheDiasSemana(cds);	
		// The validity date panel is only shown and filled when the plan has a validity range;
		// otherwise its previous state is left as is.
		if (plano.getValidade().getValor()!=null){
		this.getCSIPainelHabilitacaoPlanoPag1().getCkbValidade().setSelected(true);
		this.getCSIPainelHabilitacaoPlanoPag1().getPanelDatasValidade().setVisible(true);;
		this.getCSIPainelHabilitacaoPlanoPag1().getDtIniVal().setValor(plano.getValidade().getValor().getInicio());
		this.getCSIPainelHabilitacaoPlanoPag1().getDtFimVal().setValor(plano.getValidade().getValor().getFim());
		}
		this.getCSIPainelJuros1().getCSIMnTaxaJuros().setValor(plano.getTaxaJurosMes().getValor());
		this.getCSIPainelJuros1().getcsiCmbBaseCalculo().setSelectedIndex((plano.getBaseCalculoAcrescimo().getValor()));
		this.getCSIPainelJuros1().getCSINumCarencia().setValor(plano.getCarenciaJuros().getValor()+"");
		// The checkbox is the inverse of the fixed-due-date flag, so it is selected when due dates
		// are not fixed.
		this.getCSIPainelJuros1().getCSICbDataVenc().setSelected(!plano.getDataVencimentoFixo().getValor());
	
		// Tipo e modalidade de juros
		System.out.println("Setando o valor do cobo de tipos juros --> "+plano.getTipoJuros().getCodigo().getValor());
		// A type-of-interest code not found in the combo is only printed, and the combo keeps its
		// earlier selection.
		try{
			getCSIPainelJuros1().getcsiCmbTipoJuros().setCodigoAtivo(plano.getTipoJuros().getCodigo().getValor());
			System.out.println("valor do cobo de tipos juros setado");
		}catch(ExcecaoDadoInvalido e){
			System.out.println(e);
		}
		System.out.println("Setando o valor do cobo de modalidades de juros --> "+plano.getModalidadeJuros().getValor());
		try{	
			getCSIPainelJuros1().getcsiCmbModalidadeJuros().setCodigoAtivo( String.valueOf(plano.getModalidadeJuros().getValor()));
			System.out.println("valor do combo de modalidade de juros setado");
		}catch(ExcecaoDadoInvalido e){
			System.out.println(e);
		}		
		
		// Percentual de entrada e planos que podem ser utilizados
		if(plano.getPercentualValorAVista()!=null){
			//Setando percentual
			this.getCSIMnPercMin().setValor(plano.getPercentualValorAVista().getValor().getValor());
			this.getCSIMnPercMin().setValor(plano.getPercentualValorAVista().getValor().getValor());
			
			if(plano.getPercentualValorAVista().getDadoCodigosPlanos()!=null){
				Enumeration epv = plano.getPercentualValorAVista().getDadoCodigosPlanos().getValor().elements();

				int tam = plano.getPercentualValorAVista().getDadoCodigosPlanos().getValor().size();
				String codEntrada[] = new String[tam];
				String descEntrada[] = new String[tam];
				String valEntrada[] = new String[tam];
								
				DadoOpcaoVetorValorString dov;				
				int j=0;
				while( epv.hasMoreElements()  ){
					dov = (DadoOpcaoVetorValorString) epv.nextElement();
					codEntrada[j] = dov.getCodigo();
					descEntrada[j] = dov.getDescricao();
					// The entry-plan table takes three parallel arrays of equal length; the value
					// column always starts empty here.
					valEntrada[j] = "";
					j++;
				}

				try{
					getrelNNEntrada().carregaDadosTabela(codEntrada,descEntrada,valEntrada);
				}catch(ExcecaoDadoInvalido e){}											
			}
		}
		
		// Formas de recebimento de comprovante
		if(plano.getFormasRecebimentoComprovante() !=null){
			Enumeration efc = plano.getFormasRecebimentoComprovante().getValor().elements();
			DadoOpcaoVetorStringDuplo dov;
			DadoAssociacaoDuplo dado;
			Vector dadosForma = new Vector();
			while( efc.hasMoreElements()  ){
				dov = (DadoOpcaoVetorStringDuplo) efc.nextElement();
				dado = new DadoAssociacaoDuplo();
				
				// Codes of receipt forms must be numeric strings; anything else throws
				// NumberFormatException and stops the load.
				dado.setCodigo(new ChaveInteira(Integer.parseInt(dov.getCodigo())));
				dado.setDescricao(dov.getDescricao());
				
				dado.setCodigo2(dov.getValor());
				dado.setDescricao2(dov.getDescricaoValor());
				
				dado.setCodigo3(dov.getValor2());
				dado.setDescricao3(dov.getDescricaoValor2());
				
				dadosForma.addElement(dado);
			}
			try{
				getCSIRelacionamentoNNDuplo1().setDadosTabela(dadosForma);
			}catch(ExcecaoDadoInvalido e){}											
		}
		
		// Fator e adia data
		getCSINumFator().setValor(plano.getFator().getValor());
		getCSICbAdia().setSelected(plano.getAdiaData().getValor());
		
		if (plano.getParcelas() != null) {
			
			// Any element that is not a DadoOpcaoVetorParcela makes the sort fail with
			// ClassCastException, which carregaDadosTela does not catch.
			Comparator compParcelas = new Comparator() {
				public int compare(Object o1, Object o2){
					if (!(o1 instanceof DadoOpcaoVetorParcela))
						throw new ClassCastException("Object o1 is not of type "+DadoOpcaoVetorParcela.class);
					int parc1 = ((DadoOpcaoVetorParcela)o1).getValor().getNumero();
					if (!(o2 instanceof DadoOpcaoVetorParcela))
						throw new ClassCastException("Object o2 is not of type "+DadoOpcaoVetorParcela.class);
					int parc2 = ((DadoOpcaoVetorParcela)o2).getValor().getNumero();
					// Subtraction is safe only while parcel numbers stay small non-negative ints;
					// values far apart in sign could overflow and invert the order.
					return (parc1-parc2);
				}
				public boolean equals(Object obj){
					return super.equals(obj);
				}
			};	
			// The same vector is also used after this to build the table, so anything else holding
			// the plan's parcel vector sees the sorted order too.
			Vector vetorAux = plano.getParcelas().getValor();
			// Sorting in place reorders the plan's own parcel vector, so the table rows and
			// dadoVetorParcelas come out in ascending parcel number no matter what order the
			// server returned.
			Collections.sort(vetorAux,compParcelas);
			this.getTabelaParcelas().limpaTudo();
			boolean primeiraVez = true;
			Vector vetorParcelas = new Vector();
			for (int i=0; i<vetorAux.size(); i++){
				DadoOpcaoVetorParcela opcaoVetor = 
					(DadoOpcaoVetorParcela) vetorAux.get(i);
				Parcela parcelaAtual = (Parcela)opcaoVetor.getValor();
				DadoOpcaoVetorParcela dadoItem = new DadoOpcaoVetorParcela();
				dadoItem.setValor(parcelaAtual);
				vetorParcelas.addElement(dadoItem);
				// Every loaded parcel is flagged "exclusao", so dadoVetorParcelas starts out
				// listing the stored parcels as ones to remove.
				dadoItem.setTipoOperacao("exclusao");
				Vencimento venc = parcelaAtual.getVenceEm();
				String vencTxt = new String();
				String tipo = new String();
				String percentual = "" + parcelaAtual.getValor();
				if (venc instanceof DataVenc) {
					// Only the first parcel picks the due-date type and the radio buttons; later
					// parcels of another Vencimento subclass still fill their row text but never
					// change tipoVenc or the radios.
					if (primeiraVez){
						this.tipoVenc = 1;
						getCSIRadioDias().desabilita();
						getCSIRadioDiasMeses().desabilita();
						getCSIRadioData().habilita();
						getCSIRadioData().setSelected(true);
					}
					DataVenc dataVenc = (DataVenc)venc;
					Data dataAtual = dataVenc.getData();
					String dia = ""+dataAtual.getDia();
					// Day and month are zero-padded to two digits and the year is left as is, so
					// 5/3/2024 shows as "05/03/2024".
					if (dia.length()==1){
						dia = "0"+dia;
					}
					String mes = ""+dataAtual.getMes();
					if (mes.length()==1){
						mes = "0"+mes;
					}
					vencTxt = dia+"/"+mes+"/"+dataAtual.getAno();
				} else if (venc instanceof DiaFixoMes) {
					if (primeiraVez){
						this.tipoVenc = 2;
						getCSIRadioDias().habilita();
						getCSIRadioDias().setSelected(true);
						getCSIRadioDiasMeses().desabilita();
						getCSIRadioData().desabilita();
					}
					DiaFixoMes diaFixo = (DiaFixoMes)venc;
					vencTxt = ""+diaFixo.getDia();
				} else if (venc instanceof DiasMesesVenc) {
					if (primeiraVez){
						this.tipoVenc = 3;
						getCSIRadioDias().desabilita();
						getCSIRadioDiasMeses().habilita();
						getCSIRadioDiasMeses().setSelected(true);
						getCSIRadioData().desabilita();
					}
					DiasMesesVenc diasMeses = (DiasMesesVenc)venc;
					vencTxt = ""+diasMeses.getDiasMeses();
					// opcoesDiasMeses must already hold an entry for every indicator value, or
					// this line throws NullPointerException or ArrayIndexOutOfBoundsException.
					tipo = opcoesDiasMeses[diasMeses.getIndicador()];
					if (primeiraVez){
						// With two or more items, the item at (indicador+1)%2 is dropped, keeping
						// the one that matches this plan: indicator 0 removes item 1, indicator 1
						// removes item 0. An empty combo gets just the current type; a combo with
						// exactly one item is left alone.
						if (getCSICbDiasMeses().getItemCount()>1){
							getCSICbDiasMeses().removeItemAt(
									(diasMeses.getIndicador()+1)%2);	
						} else if (getCSICbDiasMeses().getItemCount()==0){
							getCSICbDiasMeses().addItem(tipo);
						}
					}
				}
				habilitado = false;
				primeiraVez = false;
				Vector linha = new Vector();
				// Percent text is built by hand: the value's toString gets the locale's positive
				// suffix, then its '.' is swapped for the first char of the locale's decimal
				// separator. For example 12.5 becomes "12.5%" and then "12,5%" where the separator
				// is a comma.
				percentual = percentual 
					+ CSIPercent.getInternacionalizacaoDefault().getPositiveSufix();
				percentual = percentual.replace('.',
						CSIPercent.getInternacionalizacaoDefault()
						.getDecimaDisplay().charAt(0));
				linha.addElement (percentual);
				linha.addElement(vencTxt);
				linha.addElement(tipo);
				// Parcels are stored counting from zero and shown counting from one, so stored
				// number 0 appears as "1".
				int num = parcelaAtual.getNumero();
				num++;
				String numParcela = num+"";
				linha.addElement(numParcela);
				this.getTabelaParcelas().addRow(linha);

			}
			dadoVetorParcelas = new DadoVetor();
			dadoVetorParcelas.setValor(vetorParcelas);
			// The first tab is selected only when the plan has parcels.
			this.getJTabbedPane1().setSelectedIndex(0);
		}
		
		// For each access group, the "all" checkbox is set first and then one row per entry is
		// added with code, description and the SIM/NAO flag.
		Enumeration mercados = plano.getAcessibilidade().getMercadologicos().getValor().elements();
		getcsiPnAcessoMercadologico().getcsiChbTodos().setSelected(plano.getAcessibilidade().getTodosMercadologicos().getValor());
		while (mercados.hasMoreElements()){
			Vector vMerc = new Vector();
			DadoOpcaoVetorAcesso aMerc = (DadoOpcaoVetorAcesso) mercados.nextElement();
			vMerc.addElement(aMerc.getCodigo());
			vMerc.addElement(aMerc.getDescricao());
			String strAcesso;
			if (aMerc.getAcesso()) strAcesso = CSIPanelAcessibilidade.SIM;
			else                    strAcesso = CSIPanelAcessibilidade.NAO;
			vMerc.addElement(strAcesso);
			this.getcsiPnAcessoMercadologico().getcsiPncAcesso().getcsiGnrAcesso().adicionaLinha(vMerc);
		}
		Enumeration produtos = plano.getAcessibilidade().getProdutos().getValor().elements();
		getcsiPnAcessoProduto().getcsiChbTodos().setSelected(plano.getAcessibilidade().getTodosProdutos().getValor());
		while (produtos.hasMoreElements()){
			Vector vProd = new Vector();
			DadoOpcaoVetorAcesso aProd = (DadoOpcaoVetorAcesso) produtos.nextElement();
			vProd.addElement(aProd.getCodigo());
			vProd.addElement(aProd.getDescricao());
			String strAcesso;
			if (aProd.getAcesso()) strAcesso = CSIPanelAcessibilidade.SIM;
			else                    strAcesso = CSIPanelAcessibilidade.NAO;
			vProd.addElement(strAcesso);
			this.getcsiPnAcessoProduto().getcsiPncAcesso().getcsiGnrAcesso().adicionaLinha(vProd);
		}
		Enumeration funcoes = plano.getAcessibilidade().getFuncoes().getValor().elements();
		getcsiPnAcessoFuncao().getcsiChbTodos().setSelected(plano.getAcessibilidade().getTodasFuncoes().getValor());
		while (funcoes.hasMoreElements()){
			Vector vFunc = new Vector();
			DadoOpcaoVetorAcesso aFunc = (DadoOpcaoVetorAcesso) funcoes.nextElement();
			vFunc.addElement(aFunc.getCodigo());
			vFunc.addElement(aFunc.getDescricao());
			String strAcesso;
			if (aFunc.getAcesso()) strAcesso = CSIPanelAcessibilidade.SIM;
			else                    strAcesso = CSIPanelAcessibilidade.NAO;
			vFunc.addElement(strAcesso);
			this.getcsiPnAcessoFuncao().getcsiPncAcesso().getcsiGnrAcesso().adicionaLinha(vFunc);
		}
		Enumeration usuarios = plano.getAcessibilidade().getUsuarios().getValor().elements();
		getcsiPnAcessoUsuario().getcsiChbTodos().setSelected(plano.getAcessibilidade().getTodosUsuarios().getValor());
		while (usuarios.hasMoreElements()){
			Vector vUser = new Vector();
			DadoOpcaoVetorAcesso aUser = (DadoOpcaoVetorAcesso) usuarios.nextElement();
			vUser.addElement(aUser.getCodigo());
			vUser.addElement(aUser.getDescricao());
			String strAcesso;
			if (aUser.getAcesso()) strAcesso = CSIPanelAcessibilidade.SIM;
			else                    strAcesso = CSIPanelAcessibilidade.NAO;
			vUser.addElement(strAcesso);
			this.getcsiPnAcessoUsuario().getcsiPncAcesso().getcsiGnrAcesso().adicionaLinha(vUser);
		}
		DadoVetor dadoLojas = plano.getLojas();
		System.out.println("\tdadoLojas="+ dadoLojas);
		// Stores are only marked chosen when the plan has a store list; with none, the store
		// selector keeps what it had.
		if (dadoLojas!=null){
			Vector vecLojas = dadoLojas.getValor();
			Enumeration enumeration = vecLojas.elements();
			System.out.println("\tnum de lojas="+ vecLojas.size());
			// The array is sized to the vector, so its length matches the number of codes passed
			// to setCodigosEscolhidos.
			String[] lojas = new String[vecLojas.size()];
			int i = 0;
			while (enumeration.hasMoreElements()){
				DadoOpcaoVetor dadoOV = (DadoOpcaoVetor) enumeration.nextElement();
				lojas[i] = dadoOV.getCodigo();
				i++;
			}
			System.out.println("\tsetando os codigos");
			this.getdblLojas().setCodigosEscolhidos(lojas);
			System.out.println("\tok");
		}
	}
}
