/*
 * Builds and wires the inputs of a maintenance screen: a date, two numeric fields and a money
 * field, a payment-type list, four formatted value beans and three lookup browsers (store, PDV and
 * authorizer). Each field getter creates its component on the first call and caches it in the
 * matching ivj field. inicializaControlesGraficos copies the client number format into the beans,
 * sets tooltips, binds each browser to its integrator and sets the date to today. Failures are
 * printed or dropped, so setup goes on with whatever was built.
 */
package com.fensaro.components.gui.telaFechamentoZ;
import com.fensaro.components.gui.telaComponente.ComponenteIntegrator;
import com.fensaro.components.gui.telaManutencaoLoja.LojaIntegrator;
import com.fensaro.components.gui.telaUsuarios.UsuarioIntegrator;
import com.fensaro.info.constantes.Constante;
import com.fensaro.info.datas.Data;
import com.fensaro.info.tiposGerais.ColecaoConstante;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.gui.browser.CSIBrowserConsulta;
import com.fensaro.services.gui.dataInput.CSIDate;
import com.fensaro.services.gui.dataInput.CSIMoney;
import com.fensaro.services.gui.dataInput.CSINumeric;
import com.fensaro.services.gui.dataInput.ExcecaoOperacaoNaoRealizada;
import com.fensaro.services.gui.manutencaoCadastros.CSIManutencaoCadastro;
import com.fensaro.util.CSIBigDecimal;

import java.util.Enumeration;

public class TelaFechamentoZ extends CSIManutencaoCadastro {
	/**
	 * Each ivj field stays null until its getter builds it, so code should read it through the
	 * getter.
	 */
	private CSIDate ivjtxtData = null;
	private CSINumeric ivjtxtNsu = null;
	private CSINumeric ivjtxtTotalClientes = null;
	private CSIMoney ivjtxtFundoTroco = null;
	
	// Arrays que armazenam os códigos e descrições das Formas de Pagamento
	private String[] codigosTiposPagamento = null;
	/**
	 * Parallel to codigosTiposPagamento: the same index holds one payment type's code and
	 * description. Both stay null until inicializaComboTiposPagamento runs.
	 */
	private String[] descricoesTiposPagamento = null;
	/**
	 * Returns the value of the 'txtData' component.
	 * @return CSIDate
	 */
	private CSIDate gettxtData() {
		// If construction throws, handleException swallows it and the field may stay null. A later
		// call then tries to build it again.
		if (ivjtxtData == null) {
			try {
				ivjtxtData = new CSIDate();
				ivjtxtData.setName("txtData");
				ivjtxtData.setsitCadastro(0);
				ivjtxtData.setSelectOnFocus(true);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjtxtData;
	}

	/**
	 * Returns the value of the 'txtFundoTroco' component.
	 * @return CSIMoney
	 */
	private CSIMoney gettxtFundoTroco() {
		if (ivjtxtFundoTroco == null) {
			try {
				ivjtxtFundoTroco = new CSIMoney();
				ivjtxtFundoTroco.setName("txtFundoTroco");
				// A blank money field falls back to zero with two decimal places.
				ivjtxtFundoTroco.setValorDefault(new CSIBigDecimal("0.00"));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjtxtFundoTroco;
	}

	/**
	 * Returns the value of the 'txtNsu' component.
	 * @return CSINumeric
	 */
	private CSINumeric gettxtNsu() {
		if (ivjtxtNsu == null) {
			try {
				ivjtxtNsu = new CSINumeric();
				ivjtxtNsu.setName("txtNsu");
				ivjtxtNsu.setsitCadastro(0);
				ivjtxtNsu.setLayout(null);
				ivjtxtNsu.setTamanho(15);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjtxtNsu;
	}

	/**
	 * Returns the value of the 'txtTotalClientes' component.
	 * @return CSINumeric
	 */
	private CSINumeric gettxtTotalClientes() {
		if (ivjtxtTotalClientes == null) {
			try {
				ivjtxtTotalClientes = new CSINumeric();
				ivjtxtTotalClientes.setName("txtTotalClientes");
				// Tamanho is 10 here and 15 for the NSU field.
				ivjtxtTotalClientes.setTamanho(10);
				// A blank client count falls back to 0.
				ivjtxtTotalClientes.setValorDefault(new Integer(0));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjtxtTotalClientes;
	}

	/**
	 * One include flag drives both the include button and the access bar's Novo button. Search
	 * access is set separately. The result is always true.
	 */
	private boolean habilitaOperacoes(boolean acessoInc, boolean acessoAlt, boolean acessoExc, boolean acessoBus)  {
		getbtnControlButtons().sethabilitaFuncaoInclui(acessoInc);
		getbtnControlButtons().sethabilitaFuncaoAltera(acessoAlt);
		getbtnControlButtons().sethabilitaFuncaoExclui(acessoExc);
		getcsiAccessButtons().sethabilitaFuncaoAcesso(acessoBus);
		getcsiAccessButtons().sethabilitaFuncaoNovo(acessoInc);
		return true;
	}

	/**
	 * Called whenever the part throws an exception; the exception is ignored.
	 * @param exception Throwable
	 */
	private void handleException(Throwable exception) {
	}

	private void inicializaComboTiposPagamento() {
	
		// 	- solicita coleção com os tipos para FormaPagamento
		ColecaoConstante colecao = getParamClient().getTiposConstante(15,getSessaoComp());
		// 	- cria codigo e descricoes
		Enumeration elementos = colecao.elementos();
		// Both arrays are sized from tamanho(), and the loop fills one slot per enumerated
		// element. The enumeration must therefore yield no more than tamanho items. With 3
		// constants, indexes 0 to 2 are filled.
		int tamanho = colecao.tamanho();
		descricoesTiposPagamento = new String[tamanho];
		codigosTiposPagamento = new String[tamanho];
		// 	- preenche arrays de codigo e descricoes 
		int i = 0;
		while(elementos.hasMoreElements()) {
			// Every element must be a Constante; any other type throws ClassCastException.
			Constante constante = (Constante)elementos.nextElement();
			codigosTiposPagamento[i] = constante.getCodigo();
			descricoesTiposPagamento[i] = constante.getDescricao();
			i++;
		}	
	}
	
	public void inicializaControlesGraficos() throws ExcecaoOperacaoNaoRealizada {

		// Define o formato numerico definido no par de client
		// 	- beanFormaRecebimento
		getbeanFormaRecebimento().setFormatoNumero(this.getParamClient().getFormatoNumero()); 
		// All four beans get the same format and separators. Only BeanTotalPagamentos and
		// beanSangria also receive the currency symbol.
		getbeanFormaRecebimento().setSeparadorDecimal(this.getParamClient().getSeparadorDecimal());
		getbeanFormaRecebimento().setSeparadorGrupo(this.getParamClient().getSeparadorGrupo());
		// 	- beanFormaRecebimentoSangria
		getbeanFormaRecebimentoSangria().setFormatoNumero(this.getParamClient().getFormatoNumero()); 
		getbeanFormaRecebimentoSangria().setSeparadorDecimal(this.getParamClient().getSeparadorDecimal());
		getbeanFormaRecebimentoSangria().setSeparadorGrupo(this.getParamClient().getSeparadorGrupo());
		// 	- beanTotalPagamentos
		getBeanTotalPagamentos().setFormatoNumero(this.getParamClient().getFormatoNumero()); 
		getBeanTotalPagamentos().setSeparadorDecimal(this.getParamClient().getSeparadorDecimal());
		getBeanTotalPagamentos().setSeparadorGrupo(this.getParamClient().getSeparadorGrupo());
		getBeanTotalPagamentos().setSimboloMoeda(this.getParamClient().getSimboloMoeda()); 
		// 	- beanSangria 
		getbeanSangria().setFormatoNumero(this.getParamClient().getFormatoNumero()); 
		getbeanSangria().setSeparadorDecimal(this.getParamClient().getSeparadorDecimal());
		getbeanSangria().setSeparadorGrupo(this.getParamClient().getSeparadorGrupo());
		getbeanSangria().setSimboloMoeda(this.getParamClient().getSimboloMoeda()); 

		try {
			// A missing text key is only printed. The tooltip is left unset and setup continues.
			getcsiAccessButtons().setToolTipBusca(getConstantes().busca("FECHAMENTOZ_BUTTON_BUSCAR"));
		} catch (ExcecaoObjetoInexistente e) {
			e.printStackTrace();
		}
		
		try {
			getcsiAccessButtons().setToolTipNovo(getConstantes().busca("FECHAMENTOZ_BUTTON_NOVOCADASTRO"));
		} catch (ExcecaoObjetoInexistente e) {
			e.printStackTrace();
		}
		
		//Para Browser de Loja
		
		CSIBrowserConsulta browserLoja = criaBrowserLoja();
		// The integrator gets the same browse component it is then bound to. The browser built by
		// criaBrowserLoja is the query browser passed alongside it.
		LojaIntegrator loja =
		  new LojaIntegrator(
		    this.getParamClient(),
		    getClienteDescricoes(),
		    this.getMsg(),
		    getbrowseLoja());

		try {
			// All three browsers take the same trailing arguments (0, 1, true, false). An
			// ExcecaoDadoInvalido is only printed, so the screen still opens with that browser
			// unconfigured.
			getbrowseLoja().inicializaParametrosOperacao(
			  getFrame(), loja, browserLoja, 0, 1, true, false);
		} catch (ExcecaoDadoInvalido e) {
			e.printStackTrace();
		}
		
		//Para Browser de Pdv
		CSIBrowserConsulta browserComponente = criaBrowserComponente();
		ComponenteIntegrator componente =
		  new ComponenteIntegrator(
		    this.getParamClient(),
		    getClienteDescricoes(),
		    this.getMsg(),
			getbrowserPDV());

		try {
			  getbrowserPDV().inicializaParametrosOperacao(
			  getFrame(), componente, browserComponente, 0, 1, true, false);
		} catch (ExcecaoDadoInvalido e) {
			e.printStackTrace();
		}
		
		//Seta data atual Operacional
		gettxtData().setValorDefault(new Data());
		// Default and current value each get a new Data, so the field shows today's date at start.
		gettxtData().setValor(new Data());
		
		//Para Browser de Autorizador
		CSIBrowserConsulta browserAutorizador = criaBrowserUsuario();
		UsuarioIntegrator autorizador =
		  new UsuarioIntegrator(
		    this.getParamClient(),
		    getClienteDescricoes(),
		    this.getMsg(),
		    getbrowserAutorizador());
		
		try {
			// Same binding pattern as the store and PDV browsers, using the browser built by
			// criaBrowserUsuario.
			getbrowserAutorizador().inicializaParametrosOperacao(
			  getFrame(), autorizador,
				browserAutorizador, 0, 1, true, false);
		} catch (ExcecaoDadoInvalido e) {
			e.printStackTrace();
		}
	}
 }
