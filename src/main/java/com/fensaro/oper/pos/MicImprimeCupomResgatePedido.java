/*
 * Prints the pickup receipt for a sales order (pedido) as one step of a point-of-sale
 * macro-operation. processa decides whether printing is needed, loads a print layout, and fills
 * dictionary fields from either the online PedidoVenda or, for offline orders, the stored
 * TransacaoVenda. Then it prints. The atualizaCampos* helpers write store, customer, delivery,
 * item and payment values into the Dicionario that the Layout reads, so they run before anything
 * is printed. Printing takes one of two routes: a comprovante opened against the ANF05 accumulator
 * when the item count fits the line limit, or the layout rendered to text lines and printed inside
 * a non-fiscal document. Shared state lives in the GerenciadorCMOS and in instance fields, and the
 * CMOS print flag set at the end makes later calls return without printing again.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.GerenciadorImpressoraPDV;
import com.fensaro.components.cmos.pos.DadosClienteCrediario;
import com.fensaro.components.cmos.pos.DadosIdentPAFECF;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.devices.ExcecaoComandoNaoSuportado;
import com.fensaro.devices.ExcecaoErroFiscal;
import com.fensaro.devices.managers.LayoutCupom;
import com.fensaro.info.clientes.ClienteTransacao;
import com.fensaro.info.clientes.ClienteTransacaoExtensivel;
import com.fensaro.info.constantes.AcumuladoresNaoFiscais;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.constantes.RelatoriosGerenciais;
import com.fensaro.info.constantes.TiposLayout;
import com.fensaro.info.datas.Data;
import com.fensaro.info.identificacoes.Pessoa;
import com.fensaro.info.layoutsImpressao.Layout;
import com.fensaro.info.listaCasamento.ListaCasamento;
import com.fensaro.info.listaCasamento.PedidoListaCasamento;
import com.fensaro.info.listaCasamento.PedidoListaCasamentoExtensivel;
import com.fensaro.info.parametrizacoes.ConfComponente;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.parametros.GerenciadorParametros;
import com.fensaro.info.pedido.ItemPedido;
import com.fensaro.info.pedido.PagamentoPedido;
import com.fensaro.info.pedido.PedidoExtensivel;
import com.fensaro.info.pedido.PedidoVenda;
import com.fensaro.info.recebimentos.Recebimento;
import com.fensaro.info.recebimentos.RecebimentoAPrazo;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.Endereco;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.tiposGerais.Telefone;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.erro.TransacaoErroBd;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.erro.TransacaoErroRN;
import com.fensaro.info.transacoes.venda.EventoTransacao;
import com.fensaro.info.transacoes.venda.InformacoesEntregaExtensivel;
import com.fensaro.info.transacoes.venda.ItemPagamento;
import com.fensaro.info.transacoes.venda.ItemPedidoTransacaoEntregaFuturaExtensivel;
import com.fensaro.info.transacoes.venda.ItemRegistrado;
import com.fensaro.info.transacoes.venda.ItemTransacao;
import com.fensaro.info.transacoes.venda.TLogVenda;
import com.fensaro.info.transacoes.venda.TransVendaComPedidoExtensivel;
import com.fensaro.info.transacoes.venda.TransacaoVenda;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.produtos.CADBancoProdutos;
import com.fensaro.services.dal.transacoes.CADBancoTransacoes;
import com.fensaro.services.dictionaries.CampoArray;
import com.fensaro.services.dictionaries.CampoCompleto;
import com.fensaro.services.dictionaries.CampoComposto;
import com.fensaro.services.dictionaries.ConjuntoCampo;
import com.fensaro.services.dictionaries.Dicionario;
import com.fensaro.services.dictionaries.ExcecaoCampoNaoEncontrado;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.List;

public class MicImprimeCupomResgatePedido extends MicroOperacao {
	/**
	 * Message key passed to trataExcecaoMic when the layout lookup in recuperaLayout finds no
	 * object for the chosen key; the other failures there use ERRO12 or ERRO18.
	 */
	private static final String LAYOUT_NAO_ENCONTRADO = "PDV160";
	/**
	 * Set by recuperaLayout and read later by processa on both printing routes; being an instance
	 * field, it holds the layout of the most recent successful lookup on this object.
	 */
	private Layout layout;
	/**
	 * Number and date formatter taken from the component configuration at the start of processa;
	 * the field helpers format money, quantities and dates through it, so they must run only after
	 * processa has assigned it.
	 */
	protected ParametrosInternacionalizacao inter;
	/**
	 * numPedidoOff mirrors the CMOS offline order number and feeds NUMERO_PEDIDO in the TransVenda
	 * helpers. The other two hold the ListaCasamento guest name and CPF, assigned only when the
	 * list order is flagged offline, and they replace the client name and CPF in
	 * atualizaCamposParaEntregaDepositoTransVenda when non-null; processa does not reset them
	 * before assigning.
	 */
	private String numPedidoOff, nomeClienteLcOff, numeroCpfClienteLcOff;
	/**
	 * Item count used by processa to estimate printed lines at four per item; it starts at 1, is
	 * replaced by getQuantidadeVendidos for online orders and by atualizaCamposItensTransVenda for
	 * offline ones.
	 */
	private int quantidadeItens = 1;

	/**
	 * Construtor básico.
	 * 
	 */
	public MicImprimeCupomResgatePedido() {
		super();
	}

	/**
	 * Runs the whole step: early exits, layout lookup, field filling, ANF check, operator prompts,
	 * printing and finally the CMOS flag. Returns 0 when nothing needs printing or printing
	 * finished, the value from recuperaLayout (1) when the layout can't be loaded, and 2 after an
	 * error has been handed to trataExcecaoMic.
	 */
	public int processa(
		Componente componente,
		EventoTransicaoEstado eventoTransicao,
		ParametroMacroOperacao macroOperacao) {
		
		CSIDebug.println("MicImprimeCupomResgatePedido::processa - INICIO ");
		
		GerenciadorCMOS cmos = null;
		GerenciadorImpressoraPDV imp = null;
		ControladorPerifericos control = componente.getPerifericos();
		PDV pdv = null;
		ConfComponente conf = componente.getConfiguracao();
		Dicionario dic = null;
		TransacaoVenda transVenda = null;
		String coo = "";
		// inter must be set before any atualizaCampos* helper runs, since they all format values
		// through it.
		inter = conf.getParametroInternacionalizacao();
		try {
			// The casts to GerenciadorCMOS and PDV are what can throw ClassCastException here; a
			// failure is reported as ERRO18 and the step stops with 2 before any printer or CMOS
			// state is touched.
			cmos = (GerenciadorCMOS) control.getCmos();
			imp = control.getGerenciadorImpressora();
			pdv = (PDV) componente;
			dic = pdv.getDicionario();
		} catch (ClassCastException e) {
			TransacaoErroDadoInvalido transacaoErro =
						TransacaoErroDadoInvalido.getTransacao(
							"Cast inv\u00e1lido",
							new ExcecaoObjetoInvalido(),
							componente.getEstadoMacroOperacao(),
							new String[] { this.getClass().getName()},
							componente.getNumeroTransacao(),
							componente.getConfiguracao().getNumeroComponente(),
							componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO18");
			return 2;
		}
		
		// retiradaLoja holds the first delivery form of the order's item table only when that form
		// equals "RL" ignoring case; it stays empty when there is no order or the form array is
		// null or empty, and is read later only to skip the operator prompt for fiscal prints.
		String retiradaLoja = "";
		if (cmos.getPedidoVenda() != null
			&& cmos
				.getPedidoVenda()
				.getItensProduto()
				.getTabelaItens()
				.getFormasEntregaItens()
				!= null
			&& cmos
				.getPedidoVenda()
				.getItensProduto()
				.getTabelaItens()
				.getFormasEntregaItens()
				.length
				> 0
			&& cmos
				.getPedidoVenda()
				.getItensProduto()
				.getTabelaItens()
				.getFormasEntregaItens()[0].equalsIgnoreCase("RL")) {
			retiradaLoja =
				cmos
					.getPedidoVenda()
					.getItensProduto()
					.getTabelaItens()
					.getFormasEntregaItens()[0];
		}
		
		// The flag is set at the end of a successful run, so once a receipt has been printed for
		// the current CMOS state, later calls return 0 without printing again.
		if (cmos.getFlagImpCupomPedido()) {
			return 0;
		}

		// An order action of "L", in any case, means no receipt is printed by this step.
		if (cmos.getAcaoPedido() != null
			&& cmos.getAcaoPedido().equalsIgnoreCase("L")) {
			return 0;
		}
		
		// Without an online order and without a non-blank offline number there is nothing to
		// print; a null order with offline number "  " returns 0 here.
		if (cmos.getPedidoVenda() == null
			&& (cmos.getNumeroPedidoOff() == null
				|| cmos.getNumeroPedidoOff().trim().equals(""))) {

			return 0;
		}

		// pedido can still be null from here on, but only when the offline number is non-blank,
		// which makes pedidoOff true below; the online branches rely on this.
		PedidoVenda pedido = cmos.getPedidoVenda();
		PedidoListaCasamento pedidoLC = cmos.getPedidoListaCasamento();
		String tipoOperacao = cmos.getTipoDeOperacao();
		boolean pedidoOff = false;
		numPedidoOff = cmos.getNumeroPedidoOff();
		// True only when the list order is a PedidoListaCasamentoExtensivel whose offline flag
		// exists and holds true; the instanceof test guards both casts, and a null flag object
		// counts as false.
		boolean pedidoLCFase2Off = 
			pedidoLC != null 
			&& pedidoLC instanceof PedidoListaCasamentoExtensivel
			&& ((PedidoListaCasamentoExtensivel)pedidoLC).getPedidoOff() != null
			&& ((PedidoListaCasamentoExtensivel)pedidoLC).getPedidoOff().getValor();

		// Guest name and CPF are copied into instance fields so
		// atualizaCamposParaEntregaDepositoTransVenda can use them without receiving the list
		// order.
		if(pedidoLCFase2Off){
			if (pedidoLC.getNomeConvidado()!= null) {
				nomeClienteLcOff = pedidoLC.getNomeConvidado().getValor();
			}
			
			if (pedidoLC.getCpfConvidado() != null){
				numeroCpfClienteLcOff = pedidoLC.getCpfConvidado().getValor();
			}
		}

		// A non-blank offline number switches the step to offline mode: fields are then filled
		// from the TransacaoVenda stored under the CMOS transaction key instead of from the
		// PedidoVenda. transVenda stays null in every other case, which is why the TransVenda
		// helpers throw ExcecaoDadoInvalido when reached without it.
		if (numPedidoOff != null && !numPedidoOff.trim().equals("")) {
			try{
				pedidoOff = true;
				CSIDebug.println("MicImprimeCupomResgatePedido::processa - cmos.getChaveTransacao() = "+cmos.getChaveTransacao());
				transVenda = buscaTransacaoVenda(componente, cmos.getChaveTransacao());
				CSIDebug.println("MicImprimeCupomResgatePedido::processa - buscou transa\u00e7\u00e3o venda de pedido "+numPedidoOff);
			}catch(ExcecaoP2k e){
				// A failed lookup, including a missing transaction, is reported under ERRO13 and
				// stops the step with 2 before any field or printer work.
				TransacaoErroBd transacaoErro =
					TransacaoErroBd.getTransacao(
						"Erro no acesso ao banco de transa\u00e7\u00f5es",
						new ExcecaoObjetoInvalido(),
						componente.getEstadoMacroOperacao(),
						new String[] { this.getClass().getName()},
						componente.getNumeroTransacao(),
						componente.getConfiguracao().getNumeroComponente(),
						componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro, "ERRO13");
				return 2;
			}
		} 
		
		CSIDebug.println("MicImprimeCupomResgatePedido::processa - pedidoOff = "+pedidoOff);
		CSIDebug.println("MicImprimeCupomResgatePedido::processa - tipoOperacao = "+tipoOperacao);

		// The non-fiscal layout choice depends on this flag: online orders count when their
		// PedidoExtensivel carries a ListaCasamento, and offline list orders count regardless of
		// the order object.
		boolean temListaCasamento = false;
		if(pedido != null && pedido instanceof PedidoExtensivel){
			temListaCasamento = 
				((PedidoExtensivel)pedido).getListaCasamento() != null;
		}
		
		if(pedidoLCFase2Off){
			temListaCasamento = true;
		}
		
		// recuperaLayout has already reported its own error when it returns non-zero, so the value
		// goes straight back to the caller.
		int resultado = recuperaLayout(componente, tipoOperacao, temListaCasamento);
		
		if(resultado != 0) {
			return resultado;
		}

		try {
			// NSU, operator and authorization default to three empty strings and are read from the
			// PDV only when the CMOS holds a positive transaction number; getNsuOperAut must then
			// return at least three entries.
			String[] nsuOperAut = { "", "", "" };
			int numTrans = cmos.getNumeroTransacao();
			if(numTrans > 0){
				nsuOperAut = pdv.getNsuOperAut(numTrans);
			}
			
			String nsu = nsuOperAut[0];
			String oper = nsuOperAut[1];
			String aut = nsuOperAut[2];

			// For an offline order the stored transaction's cupom number is first copied into coo
			// as text.
			if (transVenda instanceof TransVendaComPedidoExtensivel) {
				coo = ((TransVendaComPedidoExtensivel) transVenda).getNumeroCupom() + "";
			}

			// coo ends as the printer's current cupom reading plus one, computed as an int before
			// the string conversion; a reading of 1234 gives "1235", which setNumCOORelPedVenda
			// then stores in the CMOS.
			if (coo != null && (coo.equals("") || coo.equals("0"))
				&& (pedidoOff)) {
				coo = imp.getLeituraNumeroCupom() + 1 + "";
			} else {
				coo = imp.getLeituraNumeroCupom() + 1 + "";
			}
			
			cmos.setNumCOORelPedVenda(coo);

			// Fiscal prints fill the store-pickup fields (the *_ENTREGA group), while non-fiscal
			// prints fill the deposit fields, which add a separate client block and PROPOSTA. Each
			// mode has an offline variant driven by the stored transaction and an online variant
			// driven by the order, and the item-list title comes from a different message key in
			// each case.
			if (tipoOperacao.equals("VENDA_CUPOM_FISCAL")) {
				((CampoCompleto) dic.getConjuntoCampos().getCampo("TITULO_ITENS")).setValorAtual(
					MensagensPDV.getDescricao("IMP175"));
				// Every helper call in this block writes into dic before printing, because both
				// printing routes read the field values from the dictionary.
				if (pedidoOff) {
					
					atualizaCamposParaEntregaLojaTransVenda(
						componente,
						dic,
						transVenda,
						nsu,
						oper,
						aut,
						imp);

					atualizaCamposItensTransVenda(dic, transVenda, cmos);
	
					atualizaCamposRecebimentosTransVenda(dic, transVenda);
	
				} else {
					atualizaCamposParaEntregaLojaPedido(
						componente,
						dic,
						pedido,
						nsu,
						oper,
						aut,
						imp);
					
					// atualizaCamposListaCasamento throws ExcecaoDadoInvalido for an order that is
					// not a PedidoExtensivel, so online orders of other types do not get past this
					// call.
					atualizaCamposListaCasamento(dic, pedido);
	
					atualizaCamposItensPedido(dic, pedido);
	
					atualizaCamposRecebimentosPedido(dic, pedido, cmos);
				}
			} else if (tipoOperacao.equals("VENDA_CUPOM_NAO_FISCAL")) {
				
				// An order action of "F", in any case, selects a different title message for the
				// item list.
				if (cmos.getAcaoPedido() != null && cmos.getAcaoPedido().equalsIgnoreCase("F")) {
					((CampoCompleto) dic.getConjuntoCampos().getCampo("TITULO_ITENS")).setValorAtual(
							MensagensPDV.getDescricao("PDV1028"));
				} else{
					((CampoCompleto) dic
							.getConjuntoCampos()
							.getCampo("TITULO_ITENS"))
							.setValorAtual(
								MensagensPDV.getDescricao("IMP174"));
				}
				
				// The branch is chosen by a non-null offline number; a blank one reaches here with
				// transVenda still null, and the TransVenda helpers then throw
				// ExcecaoDadoInvalido.
				if (numPedidoOff != null) {
					atualizaCamposParaEntregaDepositoTransVenda(
						componente,
						dic,
						transVenda,
						nsu,
						oper,
						aut,
						imp);

					// List fields are filled only for offline list orders, where pedidoLC is known
					// to be non-null.
					if(pedidoLCFase2Off){
						atualizaCamposListaCasamentoOff(dic, pedidoLC);
					}
					
					atualizaCamposItensTransVenda(dic, transVenda, cmos);
	
					atualizaCamposRecebimentosTransVenda(dic, transVenda);
				} else {
					atualizaCamposParaEntregaDepositoPedido(
						componente,
						dic,
						pedido,
						nsu,
						oper,
						aut,
						imp);
					
					atualizaCamposListaCasamento(dic, pedido);
	
					atualizaCamposItensPedido(dic, pedido);
	
					atualizaCamposRecebimentosPedido(dic, pedido, cmos);
				}
			}
			
		} catch (ExcecaoCampoNaoEncontrado e) {
			// A field name missing from the layout dictionary is reported as ERRO18 and ends the
			// step with 2.
			TransacaoErroDadoInvalido transacaoErro =
				TransacaoErroDadoInvalido.getTransacao(
					"Campo do dicion\u00e1rio n\u00e3o encontrado",
					e,
					componente.getEstadoMacroOperacao(),
					new String[] { this.getClass().getName()},
					componente.getNumeroTransacao(),
					componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO18");
			return 2;
		} catch (ExcecaoP2k e) {
			TransacaoErroDadoInvalido transacaoErro =
				TransacaoErroDadoInvalido.getTransacao(
					"Dado inv\u00e1lido",
					new ExcecaoObjetoInvalido(),
					componente.getEstadoMacroOperacao(),
					new String[] { this.getClass().getName()},
					componente.getNumeroTransacao(),
					componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO18");
			return 2;
		}

		
		// Verifica se o ANF5 está cadastrado na impressora
		String ANF = AcumuladoresNaoFiscais.getDescricao("ANF05");
		// The ANF05 description must appear in the CMOS list of valid accumulators; the
		// comprovante route opens with it, and the step stops with 2 when it is absent even though
		// the fields are already filled.
		String[] anfs = cmos.getAcumuladoresValidos();

		if (!validaANF(ANF, anfs)) {
			TransacaoErroRN transacaoErro =
				TransacaoErroRN.getTransacao(
					"ANF nao incluido na impressora",
					new ExcecaoDadoInvalido(),
					componente.getEstadoMacroOperacao(),
					new String[] { this.getClass().getName()},
					componente.getNumeroTransacao(),
					componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro);
			return 2;
		}
		// See if the paper can handle all this stuff
		int numMaximoLinhas = 200;
		// NUM_MAXIMO_LINHAS overrides the default of 200 lines; a value that doesn't parse as an
		// integer is ignored and 200 stays.
		try {
			numMaximoLinhas =
				Integer.parseInt(
					ParametrosGeraisPDV.getDescricao("NUM_MAXIMO_LINHAS"));
		} catch (NumberFormatException e) {
		}

		// Display message to inform user that we are about to print
		try {
			// The operator confirms before fiscal prints, except for "RL" store-pickup orders; a
			// keyboard event is read through leDados before printing goes on.
			if (tipoOperacao.equals("VENDA_CUPOM_FISCAL") && !retiradaLoja.equalsIgnoreCase("RL")) {
				control.limpaDisplay("Operador");
				control.imprimeDisplayOperador(
					MensagensPDV.getDescricao("PDV63"),
					"",
					new String[] { "ENTRA" });
				EventoTeclado evento =
					(EventoTeclado) pdv.getPerifericos().leDados(new long[] { 1L });
				evento.getTeclaFinalizadora();
			}
		} catch (ExcecaoNaoLocal ex) {
			// A display or keyboard failure is reported under ERRO9 but, unlike the other
			// handlers, does not end the step; printing continues.
			TransacaoErroPerifericos transacaoErroUm =
				TransacaoErroPerifericos.getTransacao(
					"Erro ocorrido no Display ou Teclado",
					ex,
					componente.getEstadoMacroOperacao(),
					new String[] {
						this.getClass().getName()},
					this.getNumeroTransacao(componente),
					componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErroUm, "ERRO9");
		}
		try {
			// Print receipt
			String formaUsada =
				com.fensaro.info.constantes.MensagensPDV.getDescricao("COMPROVANTE");

			// Progress messages go to display rows 0 and 1; as above, a failure here is reported
			// and printing still goes ahead.
			try {
				control.limpaDisplay("Operador");
				control.imprimeDisplayOperador(
					MensagensPDV.getDescricao("PDV259"),
					"",
					0,
					0);
				control.imprimeDisplayOperador(
					MensagensPDV.getDescricao("PDV83"),
					"",
					1,
					0);
			} catch (ExcecaoNaoLocal ex) {
				TransacaoErroPerifericos transacaoErroUm =
					TransacaoErroPerifericos.getTransacao(
						"Erro ocorrido no Display ou Teclado",
						ex,
						componente.getEstadoMacroOperacao(),
						new String[] {
							this.getClass().getName()},
						this.getNumeroTransacao(componente),
						componente.getConfiguracao().getNumeroComponente(),
						componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErroUm, "ERRO9");
			}
			
			// For online orders the line estimate counts only "PE" or null-situation quantities
			// (see getQuantidadeVendidos); offline orders keep the count set by
			// atualizaCamposItensTransVenda.
			if (!pedidoOff && pedido != null) {
				this.quantidadeItens = this.getQuantidadeVendidos(pedido);
			}
			
			// The comprovante route is used only when four lines per item fit the limit and
			// imp.getEmiteLXEmGerencial() is true; with the default limit of 200, 50 items (200
			// lines) qualify and 51 items (204) don't. Otherwise the layout is printed line by
			// line inside a non-fiscal document.
			if ((this.quantidadeItens * 4) <= numMaximoLinhas
				&& imp.getEmiteLXEmGerencial()) {
				
				// The comprovante amount is the CMOS total for offline orders without a
				// PedidoVenda, and the order total otherwise.
				CSIBigDecimal valorTotalPedido = CSIBigDecimal.getZero();
				if (pedido == null && pedidoOff && cmos.getValorTotal() != null){
					valorTotalPedido = cmos.getValorTotal();
				} else {
					valorTotalPedido = pedido.getTotalPedido();
				}

				// Open, print and finalize run in this order on the printer; the same total, form
				// text and ANF05 accumulator go to both the opening and the line printing.
				imp.abreComprovante(
					false,
					true,
					valorTotalPedido,
					formaUsada,
					ANF);
				imp.imprimeLinhasComprovante(
					layout,
					dic,
					false,
					true,
					valorTotalPedido,
					formaUsada,
					ANF);
				imp.finalizaComprovante(false, true);
			} else {
				
				// linhas stays null when no layout is loaded, and then nothing is printed on this
				// route, though the flag is still set at the end.
				String[] linhas = null;
				if(layout != null){
					
					// LayoutCupom lays out the dictionary values using the inverse of the
					// printer's vertical and horizontal densities; a density of 8 passes a factor
					// of 0.125.
					LayoutCupom lc =
						new LayoutCupom(
							layout,
							dic,
							1.0
								/ componente.getPerifericos().getGerenciadorImpressora().getDensidadeVerticalCupom(),
								1.0
								/ componente
								.getPerifericos()
								.getGerenciadorImpressora()
								.getDensidadeHorizontalCupom());

					linhas = lc.retornaComoLinhas();
					
					// The non-fiscal document is opened before any imprimeTexto call below; a
					// failure to open propagates out of this block to processa's outer handlers.
					iniciaCupomNaoFiscal(componente, imp, control);
					
					String linhaImpressa = "";
					
					CSIDebug.println("MicImprimeCupomResgatePedido :: imprime md5 ::");
					// IMPRIME_MD5_PAF_ECF enables an extra line, built by imprimeAutenticacaoMD5,
					// printed before index 6; only the exact text "true" turns it on.
					boolean imprimeMD5PAFECF = false;
					if (ParametrosGeraisPDV.existeConstante("IMPRIME_MD5_PAF_ECF")){
						imprimeMD5PAFECF = (ParametrosGeraisPDV.getDescricao("IMPRIME_MD5_PAF_ECF").equals("true"));
						CSIDebug.println("MicImprimeCupomResgatePedido :: imprime md5 :: -> "+ParametrosGeraisPDV.getDescricao("IMPRIME_MD5_PAF_ECF"));
					}
					
					// The online order number drops its last digit, so order 123457 gives "12345";
					// offline orders use the CMOS number as stored.
					String numeroPedido = "";
					if (pedido != null) {
						numeroPedido = Long.toString(pedido.getNumeroPedido()).substring(0,String.valueOf(pedido.getNumeroPedido()).length() - 1);
					} else {
						numeroPedido = cmos.getNumeroPedidoOff();
					}
					
					// When getEhResgateVendaCelular() is true, eight lines starting at index 9
					// (original indices 9 to 16) are removed, so the layout must yield at least 17
					// lines; 30 lines become 22 before the message filter below.
					if (cmos.getEhResgateVendaCelular()){
						List lista = Arrays.asList(linhas);
					    ArrayList array = new ArrayList(lista);
					    for (int i = 9; i < 17; i++) {
							array.remove(9);
					    }
					    
					    // Remove as linhas com as mensagens IMP178 e IMP180
					    for (int i = 0; i < array.size(); ) {
							// The index advances only when the line is kept, so consecutive lines
							// starting with either message are all removed.
							if (
								((String)array.get(i)).startsWith(MensagensPDV.getDescricao("IMP178")) || 
								((String)array.get(i)).startsWith(MensagensPDV.getDescricao("IMP180"))
							){
								array.remove(i);
							} else {
								i++;
							}
					    }
					    // linhas now refers to the shortened copy, and the index checks below (1,
					    // 6, 10) apply to its positions.
					    linhas = ((String[])array.toArray(new String[0]));
					} 
					
					try {
						for (int i = 0; i < linhas.length; i++) {
							// The authentication line goes before index 6 so it precedes both that
							// line and the CNPJ line printed after it.
							if (i == 6 && imprimeMD5PAFECF){
								imp.imprimeTexto(imprimeAutenticacaoMD5(numeroPedido), 10);
							}
							
							linhaImpressa = linhas[i];

							// Lines wider than the printer's text width are cut to width minus
							// one; with a width of 48, a 50-character line prints its first 47
							// characters.
							if (imp.getTamanhoMaximoLinhaTexto()
								< linhaImpressa.length()) {
								linhaImpressa =
									linhaImpressa.substring(
										0,
										imp.getTamanhoMaximoLinhaTexto() - 1);
							}

							// Index 1 is the only line printed with the extra argument 1; the
							// others use the single-argument call.
							if (i == 1) {
								imp.imprimeTexto(linhaImpressa, 1);
							} else {
								imp.imprimeTexto(linhaImpressa);

								// After index 6 the store CNPJ from the configuration is printed,
								// formatted by StringUtil.formatarCpfCnpj.
								if (i == 6) {
									imp.imprimeTexto("CNPJ..: " + com.fensaro.util.StringUtil
													.formatarCpfCnpj(componente
													.getConfiguracao()
													.getLoja()
													.getCGC()
													.toString())
											);
								}
								
								else if(i == 10){
									// After index 10 the client's document is printed: the order
									// CPF for online orders, or for offline ones the crediário
									// client document, zero-filled and then passed to
									// completaString with length 14 when longer than 11
									// characters, else 11.
									String cpf_cnpj = ""; 
									
									if(pedido != null){
										cpf_cnpj = pedido.getCPFCliente();
									}else {
										DadosClienteCrediario cliente = cmos.getDadosClienteCrediario();
										if (cliente != null && cliente.getCpfCgc() != null){							
											String temp = StringUtil.zerosEsquerda(cliente.getCpfCgc());
											if(temp.length() > 11){
												cpf_cnpj = StringUtil.completaString(temp, 14, '0', true);
											}else{
												cpf_cnpj = StringUtil.completaString(temp, 11, '0', true);
											}
										}
									}
									// The line is skipped only when the value is null, as when the
									// order has no CPF; offline orders without crediário data
									// still print it with an empty value.
									if(cpf_cnpj != null){
										imp.imprimeTexto("CPF......: "+ com.fensaro.util.StringUtil.formatarCpfCnpj(cpf_cnpj));
									}
								}								
							}
							CSIDebug.println(linhaImpressa);
						}
						

						
					} catch (ExcecaoErroFiscal e) {
						// A fiscal printer error while printing lines is reported under
						// ERRO_IMPR_COMPROVANTE and stops with 2, before the closing text is
						// printed and before the flag is set.
						CSIDebug.println("MicImprimeCupomResgatePedido :: ExcecaoErroFiscal :: " + e);
						
						TransacaoErroPerifericos transacaoErroUm =
							TransacaoErroPerifericos.getTransacao(
								"Erro ocorrido na Impressora Fiscal",
								e,
								componente.getEstadoMacroOperacao(),
								new String[] {
									this.getClass().getName()},
								componente.getNumeroTransacao(),
								componente
									.getConfiguracao()
									.getNumeroComponente(),
								componente.getConfiguracao().getCodigoLoja());
						componente.trataExcecaoMic(
							transacaoErroUm,
							"ERRO_IMPR_COMPROVANTE");
						return 2;
					}
					// After the closing text, MicFinalizaCNFOuComprovante.processa runs with the
					// same component, event and macro-operation.
					imp.imprimeTexto(MensagensPDV.getDescricao("ULTIMA_LINHA_DAV"));
					new MicFinalizaCNFOuComprovante().processa(componente, eventoTransicao, macroOperacao);
				}
			}
			// For non-fiscal prints the stored transaction gets the printer's cupom reading taken
			// after printing, and its type is set to non-fiscal; see alteraTransacaoNumeroCupom.
			if (cmos.getTipoDeOperacao() != null
				&& cmos.getTipoDeOperacao().equalsIgnoreCase(
					"VENDA_CUPOM_NAO_FISCAL")) {
				alteraTransacaoNumeroCupom(
					componente,
					cmos.getChaveTransacao(),
					control.getGerenciadorImpressora().getLeituraNumeroCupom());
			}
		} catch (ExcecaoCampoNaoEncontrado e) {
			TransacaoErroDadoInvalido transacaoErroUm =
				TransacaoErroDadoInvalido.getTransacao(
					"Campo do dicion\u00e1rio n\u00e3o encontrado",
					e,
					componente.getEstadoMacroOperacao(),
					new String[] { this.getClass().getName()},
					componente.getNumeroTransacao(),
					componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErroUm, "ERRO18");
			return 2;
		} catch (ExcecaoP2k e) {
			// Any other ExcecaoP2k from printing or from the transaction update is reported as a
			// printer error under ERRO_IMPR_COMPROVANTE and ends the step with 2.
			TransacaoErroPerifericos transacaoErroUm =
				TransacaoErroPerifericos.getTransacao(
					"Erro ocorrido na Impressora Fiscal",
					e,
					componente.getEstadoMacroOperacao(),
					new String[] { this.getClass().getName()},
					componente.getNumeroTransacao(),
					componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(
				transacaoErroUm,
				"ERRO_IMPR_COMPROVANTE");
			return 2;
		}
		CSIDebug.println("MicImprimeCupomResgatePedido::processa - FIM");
		
		// Setting the flag is what makes the early check return 0 on later calls; a failure here
		// is only logged and the step still returns 0.
		try{
			cmos.setFlagImpCupomPedido(true);
		}catch(Exception e){
			CSIDebug.println("MicImprimeCupomResgatePedido :: seta FlagImpCupomPedido Exception :: " + e);
			e.printStackTrace();
		}
		
		return 0;
	}

	/**
	 * Opens a non-fiscal document for the RG04 report; each handled failure is reported here and
	 * then rethrown, so processa's printing route stops and its own handler reports the failure
	 * again.
	 */
	private void iniciaCupomNaoFiscal(
		Componente componente,
		GerenciadorImpressoraPDV imp,
		ControladorPerifericos control)
		throws
			ExcecaoComandoNaoSuportado,
			ExcecaoErroFiscal,
			ExcecaoNaoLocal {
		try {
			imp.iniciaCNF(RelatoriosGerenciais.getDescricao("RG04"));
		} catch (ExcecaoComandoNaoSuportado ex) {
			CSIDebug.println(
				"MicImprimeLeituraTotaisOperador::ExcecaoComandoNaoSuportado.");
			throw ex;
		} catch (ExcecaoErroFiscal e) {
			// On a fiscal error the code from the exception goes into the description, the error
			// is reported, and control.trataErroFiscal is called with the ERRO_INICIO_CNF message
			// before the original exception is rethrown.
			TransacaoErroPerifericos transacaoErro =
				TransacaoErroPerifericos.getTransacao(
					"Erro Fiscal " + e.getCodigoErroFiscal(),
					e,
					componente.getEstadoMacroOperacao(),
					new String[] { this.getClass().getName()},
					componente.getNumeroTransacao(),
					componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro);
			// Trata exceção
			try {
				control.trataErroFiscal(
					MensagensPDV.getDescricao("ERRO_INICIO_CNF"));
			} catch (ExcecaoNaoLocal ex) {
				// A display failure inside that handling is reported under ERRO9 and does not
				// replace the fiscal error being rethrown.
				TransacaoErroPerifericos transacaoErroUm =
					TransacaoErroPerifericos.getTransacao(
						"Erro ocorrido no Display ou Teclado",
						ex,
						componente.getEstadoMacroOperacao(),
						new String[] {
							this.getClass().getName()},
						componente.getNumeroTransacao(),
						componente.getConfiguracao().getNumeroComponente(),
						componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErroUm, "ERRO9");
			}
			throw e;
		} catch (ExcecaoNaoLocal e) {
			// ExcecaoNaoLocal failures are reported as printer errors under ERRO4 before being
			// rethrown.
			TransacaoErroPerifericos transacaoErro =
				TransacaoErroPerifericos.getTransacao(
					"Erro ocorrido na Impressora Fiscal",
					e,
					componente.getEstadoMacroOperacao(),
					new String[] { this.getClass().getName()},
					componente.getNumeroTransacao(),
					componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO4");
			throw e;
		}

	}

	/**
	 * Sums the quantities of order items whose situation is null or "PE", counting a null quantity
	 * as 0; items PE×2, CA×1 and null-situation×3 give 5. Used both for NUMERO_ITENS and for the
	 * line estimate in processa.
	 */
	private int getQuantidadeVendidos(PedidoVenda pedido) {
		
		Enumeration enumeration = pedido.getItens().elementos();
		int quantidade = 0;
		
		while (enumeration.hasMoreElements()) {

			ItemPedido ip = (ItemPedido) enumeration.nextElement();

			if (ip.getSituacao() == null|| ip.getSituacao().equals("PE")) {
				quantidade += ip.getItem().getQuantidade() == null? 0 : ip.getItem().getQuantidade().intValue();
			}

		}

		return quantidade;

	}
	
	/**
	 * Recupera layout necessário para operação da MIC
	 * @return
	 */
	private final int recuperaLayout(Componente componente, String tipoOperacao, boolean temListaCasamento) {
		// Picks the layout key: fiscal prints use the store-pickup layout, non-fiscal prints the
		// deposit layout, with a ListaCasamento variant when temListaCasamento is true. The layout
		// is stored in the field inside a products-database transaction. Returns 0 on success and
		// 1 after reporting a failure: ERRO18 for a key lookup error, LAYOUT_NAO_ENCONTRADO for a
		// missing layout, ERRO12 for database errors.
		CSIDebug.println("MicImprimeCupomResgatePedido:: recuperaLayout - INICIO. Operacao = "+ tipoOperacao);
		CADBancoProdutos cadLayout = null;
		ChaveString chaveLayout = null;
		try {
			cadLayout = componente.getConcentradorCadastros().getCadastroBancoProdutos();
			// Once the transaction has begun, database failures roll it back, and errors from the
			// rollback itself are ignored.
			cadLayout.beginTransaction(6);
			try {
				if (tipoOperacao.equals("VENDA_CUPOM_FISCAL")) {
					chaveLayout = 
						new ChaveString(
							TiposLayout
								.getDescricao(
								"LAYOUT_CUPOM_PEDIDO_RETIRA_LOJA"));
				} else if (tipoOperacao.equals("VENDA_CUPOM_NAO_FISCAL")) {
					if(temListaCasamento){
						chaveLayout = 
							new ChaveString(
								TiposLayout
									.getDescricao(
									"LAYOUT_CUPOM_PEDIDO_RETIRA_DEPOSITO_COM_LC"));
					}else{
						chaveLayout = 
							new ChaveString(
								TiposLayout
									.getDescricao(
									"LAYOUT_CUPOM_PEDIDO_RETIRA_DEPOSITO"));
					}
				}
				CSIDebug.println("MicImprimeCupomResgatePedido:: recuperaLayout - chaveLayout = "+ chaveLayout);
			} catch (ExcecaoLocal e) {
				TransacaoErroDadoInvalido transacaoErro =
					TransacaoErroDadoInvalido.getTransacao(
						"Objeto inexistente",
						e,
						componente.getEstadoMacroOperacao(),
						new String[] { this.getClass().getName()},
						componente.getNumeroTransacao(),
						componente.getConfiguracao().getNumeroComponente(),
						componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro, "ERRO18");
				return 1;
			}
			
			try {
				// The commit follows only a successful lookup; each failure path returns 1 before
				// reaching it.
				layout = componente.getConcentradorCadastros().getCadastroLayout().busca(chaveLayout);
			} catch (ExcecaoCADFatal e) {
				try {
					cadLayout.rollbackTransaction();
				} catch (ExcecaoLocal g) {
				}
				TransacaoErroBd transacaoErro =
					TransacaoErroBd.getTransacao(
						"Erro no acesso ao banco de produtos",
						e,
						componente.getEstadoMacroOperacao(),
						new String[] { this.getClass().getName()},
						componente.getNumeroTransacao(),
						componente.getConfiguracao().getNumeroComponente(),
						componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro, "ERRO12");
				return 1;
			} catch (ExcecaoObjetoInexistente e) {
				try {
					cadLayout.rollbackTransaction();
				} catch (ExcecaoLocal g) {
				}
				TransacaoErroDadoInvalido transacaoErro =
					TransacaoErroDadoInvalido.getTransacao(
						"Objeto inexistente",
						e,
						componente.getEstadoMacroOperacao(),
						new String[] { this.getClass().getName()},
						componente.getNumeroTransacao(),
						componente.getConfiguracao().getNumeroComponente(),
						componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro, LAYOUT_NAO_ENCONTRADO);
				return 1;
			}
			cadLayout.commitTransaction();
		} catch (ExcecaoP2k e) {
			try {
				cadLayout.rollbackTransaction();
			} catch (ExcecaoLocal g) {
			}
			TransacaoErroBd transacaoErro =
				TransacaoErroBd.getTransacao(
					"Erro no acesso ao banco de produtos",
					e,
					componente.getEstadoMacroOperacao(),
					new String[] { this.getClass().getName()},
					componente.getNumeroTransacao(),
					componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO12");
			return 1;
		}
		CSIDebug.println("MicImprimeCupomResgatePedido::recuperaLayout - FIM");
		return 0;
	}
	
	/**
	 * Método que valida a existência de um acumulador.
	 * @param anf
	 * @return boolean
	 */
	protected final boolean validaANF(String anf, String[] anfs) {

		// Returns true only when anf equals, case-sensitively, one of the entries; a null anf or
		// array gives false. For "X" in {"A","X"} the match is found on the second pass and the
		// loop stops.
		boolean isValido = false;
		CSIDebug.println(
			this.getClass().getName()
				+ " :: validaANF :: acumulador = "
				+ anf);

		if (anf != null && anfs != null) {
			for (int i = 0; i < anfs.length; i++) {
				CSIDebug.println(
					this.getClass().getName()
						+ " :: validaANF :: acumulador valido = "
						+ anfs[i]);
				if (anf.equals(anfs[i])) {
					isValido = true;
					break;
				}
			}
		}
		return isValido;
	}

	/**
	 * Orders PagamentoPedido objects ascending by the code of their Recebimento.
	 */
	private class Comparador implements Comparator {

		/**
		 * Compara dois objetos PagamentoPedido do carrinho de compras.
		 * 
		 */
		public int compare(Object dados1, Object dados2) {
			// Codes 3 and 7 give -1, 7 and 3 give 1, and equal codes give 0; objects of other
			// types fail the cast with ClassCastException.
			int v1 =
				((PagamentoPedido) dados1).getRecebimento().getCodigo();
			int v2 =
				((PagamentoPedido) dados2).getRecebimento().getCodigo();

			if (v1 < v2) {
				return -1;
			} else if (v1 > v2) {
				return 1;
			}

			return 0;
		}

		/**
		 * Avalia se dois objetos PagamentoPedido do carrinho de compras
		 * são iguais.
		 *  
		 */
		public boolean equals(PagamentoPedido dados2) {
			return this.equals((Object) dados2);
		}

	}

	/**
	 * Fills the store-pickup fields from an online order: order number, store, NSU/OPER/AUT, and
	 * the client's identification, name, phone and address. Throws ExcecaoDadoInvalido when the
	 * order is null; the client is cast to ClienteTransacaoExtensivel, so any other client type
	 * fails with ClassCastException.
	 */
	private final void atualizaCamposParaEntregaLojaPedido(
		Componente componente,
		Dicionario dic,
		PedidoVenda pedido,
		String nsu,
		String oper,
		String aut,
		GerenciadorImpressoraPDV imp) throws ExcecaoCampoNaoEncontrado, ExcecaoDadoInvalido{

		CSIDebug.println("MicImprimeCupomResgatePedido::atualizaCamposParaEntregaLojaPedido - INICIO");

		if(pedido!=null){
			ConjuntoCampo campos = dic.getConjuntoCampos();
	
			ClienteTransacaoExtensivel cliente =
				(ClienteTransacaoExtensivel) pedido.getClientePedido();
			
			//Preenche campos com número do pedido
			String numPedido = String.valueOf(pedido.getNumeroPedido());
			// The last digit of the order number is dropped before completaString is applied with
			// length 10 and fill '0'; order 123457 yields "12345" before filling.
			numPedido = numPedido.substring(0,numPedido.length()-1);
			numPedido = StringUtil.completaString(numPedido, 10, '0', true);
			((CampoCompleto)campos.getCampo("NUMERO_PEDIDO")).setValorAtual(numPedido);
			
			//Preenche o Nº e NOME Loja
			String numEstab = pedido.getCodigoLoja();
			// Store codes longer than 37 characters are cut to 36; getNumeroNomeLoja then adds the
			// store name.
			if(pedido.getCodigoLoja()!= null && pedido.getCodigoLoja().length() > 37){
				numEstab = pedido.getCodigoLoja().substring(0,36);
			}
			((CampoCompleto) campos.getCampo("NUM_ESTAB")).setValorAtual(getNumeroNomeLoja(componente, numEstab, imp));
	
			//Preenche o RELATORIO_GERENCIAL
			((CampoCompleto) campos.getCampo("NSU")).setValorAtual(nsu);
			((CampoCompleto) campos.getCampo("OPER")).setValorAtual(oper);
			((CampoCompleto) campos.getCampo("AUT")).setValorAtual(aut);
	
			// Preenche o cliente
			String idCliente = "";
			String nome, ender, bairro, cidade, cep, estado, telefone;
			nome = ender = bairro = cidade = cep = estado = telefone = "";
			// Without a client, every client field prints empty, the identification included.
			if (cliente != null) {
				// The own-card number wins over the order CPF as the printed identification.
				if (cliente.getNumCartaoProprio() != null) {
					idCliente = cliente.getNumCartaoProprio();
				} else if (pedido.getCPFCliente() != null) {
					idCliente = pedido.getCPFCliente();
				}
	
				//Nome cliente
				nome = cliente.getNome() == null ? "": cliente.getNome();
	
				//Telefone
				Telefone telefoneTemp = null;
				// Telefone2 is preferred over Telefone1; the text is DDD, a space and the number,
				// with missing parts left empty, so the trim below removes the space when the DDD
				// is absent.
				if (cliente.getTelefone2() != null){
					telefoneTemp = cliente.getTelefone2();
				}else if(cliente.getTelefone1()!= null){
					telefoneTemp = cliente.getTelefone1();
				}
				
				if(telefoneTemp!=null){
					String dddTemp = "";
					String numeroTemp = "";
					if(telefoneTemp.getDDD()!=null){
						dddTemp = telefoneTemp.getDDD(); 
					}
					
					if(telefoneTemp.getNumero()!=null){
						numeroTemp = telefoneTemp.getNumero();
					}
					
					telefone = dddTemp + " " + numeroTemp;
				}
	
				//Endereço de Entrega
				Endereco end = null;
				// The commercial address is preferred over the main address.
				if (cliente.getEnderecoComercial() != null) {
					end = cliente.getEnderecoComercial();
				} else if (cliente.getEndereco() != null) {
					end = cliente.getEndereco();
				}
	
				// Because the " " is part of the non-null branch of the ternary, a null logradouro
				// leaves ender empty instead of a lone space.
				if (end != null) {
					//Endereco
					ender = end.getLogradouro() == null ? "": end.getLogradouro() + " ";
					// Number and complemento are appended only when positive; logradouro "L" with
					// number 10 and complemento 2 gives "L 10 2".
					if (end.getNumero() > 0) {
						ender += 	end.getNumero() + " ";
					}
	
					if (end.getComplemento() > 0) {
						ender += end.getComplemento();
					}
	
					//Bairro
					bairro = end.getBairro() == null ? "" : end.getBairro();
	
					//Cidade
					cidade = end.getCidade() == null ? "" : end.getCidade();
	
					//CEP
					cep = end.getCEP() == null ? "" : end.getCEP();
	
					//Estado
					estado = end.getUF() == null ? "" : end.getUF();
				}
			}
	
			// Each value is trimmed and, when longer than 37 characters, cut to its first 36; an
			// 11-character identification goes through formatarCPF ("12345678901" becomes
			// "123456789-01"), while a 14-character one is left as is.
			String CPFCNPJImp = idCliente.trim();
			
			if(CPFCNPJImp.length() > 37){
				CPFCNPJImp = CPFCNPJImp.substring(0,36);
			} else if (CPFCNPJImp.length() == 11) {
				CPFCNPJImp = this.formatarCPF(CPFCNPJImp);
			}

			String nomeImp = nome.trim(); 
			if(nomeImp.length() > 37){
				nomeImp = nomeImp.substring(0,36);
			}
	
			String enderecoImp = ender.trim();
			if(enderecoImp.length() > 37){
				enderecoImp = enderecoImp.substring(0,36);
			}
	
			String bairroImp = bairro.trim();
			if(bairroImp.length() > 37){
				bairroImp = bairroImp.substring(0,36);
			}
					
			String cidadeImp = cidade.trim();
			if(cidadeImp.length() > 37){
				cidadeImp = cidadeImp.substring(0,36);
			}
					
			String CEPImp =	cep.trim();
			if(CEPImp.length() > 37){
				CEPImp = CEPImp.substring(0,36);
			}
	
			String estadoImp = estado.trim();
			if(estadoImp.length() > 37){
				estadoImp = estadoImp.substring(0,36);
			}
	
			String telefoneImp = telefone.trim();
			if(telefoneImp.length() > 37){
				telefoneImp = telefoneImp.substring(0,36);
			}
	
			((CampoCompleto) campos.getCampo("CPF_CNPJ_CLIENTE")).setValorAtual(CPFCNPJImp);
			((CampoCompleto) campos.getCampo("NOME_CLIENTE_ENTREGA")).setValorAtual(nomeImp);
			((CampoCompleto) campos.getCampo("ENDERECO_ENTREGA")).setValorAtual(enderecoImp);
			((CampoCompleto) campos.getCampo("BAIRRO_ENTREGA")).setValorAtual(bairroImp);
			((CampoCompleto) campos.getCampo("CIDADE_ENTREGA")).setValorAtual(cidadeImp);
			((CampoCompleto) campos.getCampo("CEP_ENTREGA")).setValorAtual(CEPImp);
			((CampoCompleto) campos.getCampo("ESTADO_ENTREGA")).setValorAtual(estadoImp);
			((CampoCompleto) campos.getCampo("TELEFONE_ENTREGA")).setValorAtual(telefoneImp);
	
			CSIDebug.println("MicImprimeCupomResgatePedido::atualizaCamposParaEntregaLojaPedido - FIM");
		} else {
			throw new ExcecaoDadoInvalido();
		}			
	}
		
	/**
	 * Builds "<code>-<name>" from the trimmed store code and the configured store name, then
	 * shortens it to fit one printer line next to the IMP172 label plus two characters. With width
	 * 48 and a 10-character label the limit is 36, and a 40-character text is cut to 35. numEstab
	 * must be non-null, since trim is called on it.
	 */
	private String getNumeroNomeLoja(Componente componente, String numEstab, GerenciadorImpressoraPDV imp) {

		String nomeLoja = componente.getConfiguracao().getLoja().getNome();

		// Número e nome da loja
		nomeLoja = numEstab.trim() + "-" + nomeLoja;
		int tamanhoLabel = MensagensPDV.getDescricao("IMP172").length() + 2;
		if (nomeLoja != null && nomeLoja.length() > imp.getTamanhoMaximoLinhaTexto() - tamanhoLabel){
			nomeLoja = nomeLoja.substring(0, imp.getTamanhoMaximoLinhaTexto() - tamanhoLabel -1);
		}
		
		return nomeLoja;
	}

	/**
	 * Offline version of the store-pickup fill: the order number comes from the offline number,
	 * the store from the component configuration, and the receiver's name, address and phone from
	 * the first InformacoesEntregaExtensivel event of the stored transaction. Throws
	 * ExcecaoDadoInvalido when the transaction is null.
	 */
	private final void atualizaCamposParaEntregaLojaTransVenda(
		Componente componente,
		Dicionario dic,
		TransacaoVenda transVenda,
		String nsu,
		String oper,
		String aut,
		GerenciadorImpressoraPDV imp) throws ExcecaoCampoNaoEncontrado, ExcecaoDadoInvalido{
		CSIDebug.println("MicImprimeCupomResgatePedido::atualizaCamposParaEntregaLojaTransVenda - INICIO");

				
		if(transVenda != null){		
		

			// The check digit is set off by a hyphen, so offline number "123457" becomes
			// "12345-7"; processa reaches this only with a non-blank number, since transVenda
			// exists only then.
			ConjuntoCampo campos = dic.getConjuntoCampos();
			Endereco end = null;
			
			//Preenche campos com número do pedido
			String numPedido = (numPedidoOff != null)? numPedidoOff : "";
			((CampoCompleto)campos.getCampo("NUMERO_PEDIDO"))
							.setValorAtual(numPedido.substring(0,numPedido.length()-1)+"-"+numPedido.substring(numPedido.length()-1,numPedido.length()));
			
			//Preenche o Nº e NOME Loja
			String numEstab = componente.getConfiguracao().getCodigoLoja();
			if(numEstab!= null && numEstab.length() > 37){
				numEstab = numEstab.substring(0,36);
			}

			((CampoCompleto) campos.getCampo("NUM_ESTAB"))
							.setValorAtual(getNumeroNomeLoja(componente, numEstab, imp));
	
			//Preenche o RELATORIO_GERENCIAL
			((CampoCompleto) campos.getCampo("NSU")).setValorAtual(nsu);
			((CampoCompleto) campos.getCampo("OPER")).setValorAtual(oper);
			((CampoCompleto) campos.getCampo("AUT")).setValorAtual(aut);
	
			// Preenche o cliente
			String cpf = "";
			String nome, ender, bairro, cidade, cep, estado, telefone;
			nome = ender = bairro = cidade = cep = estado = telefone = "";
			
			// This first block writes the still-empty locals as default values of the delivery
			// fields; the current values are written after the event scan below.
			String CPFCNPJImp = cpf.trim();
			if(CPFCNPJImp.length() > 37){
				CPFCNPJImp = CPFCNPJImp.substring(0,36);
			} else if (CPFCNPJImp.length() == 11) {
				CPFCNPJImp = this.formatarCPF(CPFCNPJImp);
			}

			String nomeImp = nome.trim(); 
			if(nomeImp.length() > 37){
				nomeImp = nomeImp.substring(0,36);
			}
	
			String enderecoImp = ender.trim();
			if(enderecoImp.length() > 37){
				enderecoImp = enderecoImp.substring(0,36);
			}
	
			String bairroImp = bairro.trim();
			if(bairroImp.length() > 37){
				bairroImp = bairroImp.substring(0,36);
			}
					
			String cidadeImp = cidade.trim();
			if(cidadeImp.length() > 37){
				cidadeImp = cidadeImp.substring(0,36);
			}
					
			String CEPImp =	cep.trim();
			if(CEPImp.length() > 37){
				CEPImp = CEPImp.substring(0,36);
			}
	
			String estadoImp = estado.trim();
			if(estadoImp.length() > 37){
				estadoImp = estadoImp.substring(0,36);
			}
	
			String telefoneImp = telefone.trim();
			if(telefoneImp.length() > 37){
				telefoneImp = telefoneImp.substring(0,36);
			}
			
			((CampoCompleto) campos.getCampo("CPF_CNPJ_CLIENTE")).setValorDefault(CPFCNPJImp);
			((CampoCompleto) campos.getCampo("NOME_CLIENTE_ENTREGA")).setValorDefault(nomeImp);
			((CampoCompleto) campos.getCampo("ENDERECO_ENTREGA")).setValorDefault(enderecoImp);
			((CampoCompleto) campos.getCampo("BAIRRO_ENTREGA")).setValorDefault(bairroImp);
			((CampoCompleto) campos.getCampo("CIDADE_ENTREGA")).setValorDefault(cidadeImp);
			((CampoCompleto) campos.getCampo("CEP_ENTREGA")).setValorDefault(CEPImp);
			((CampoCompleto) campos.getCampo("ESTADO_ENTREGA")).setValorDefault(estadoImp);
			((CampoCompleto) campos.getCampo("TELEFONE_ENTREGA")).setValorDefault(telefoneImp);
	
			// Only the first InformacoesEntregaExtensivel event is used and the loop stops there;
			// with no such event the fields print empty. Here a null logradouro still yields a
			// leading space, which the trim below removes.
			if (transVenda.getConjuntoEventoTransacoes() != null) {
				Enumeration eventos =
					transVenda.getConjuntoEventoTransacoes().elementos();
				while (eventos.hasMoreElements()) {
					EventoTransacao event = (EventoTransacao) eventos.nextElement();
					if (event instanceof InformacoesEntregaExtensivel) {
						
						InformacoesEntregaExtensivel info = (InformacoesEntregaExtensivel) event;
						
						//Nome cliente entrega
						nome = info.getNomeRecebedor() == null? "" : info.getNomeRecebedor();
	
						//Endereço de Entrega
						if ((end = info.getEnderecoEntrega()) != null) {
							//Endereco
							ender = (end.getLogradouro() == null ? "" : end.getLogradouro()) + " ";
							if (end.getNumero() > 0) {
								ender += end.getNumero() + " ";
							}
	
							if (end.getComplemento() > 0) {
								ender += end.getComplemento();
							}
	
							//Bairro
							bairro = end.getBairro() == null ? "" : end.getBairro();
	
							//Cidade
							cidade = end.getCidade() == null ? "" : end.getCidade();
	
							//CEP
							cep = end.getCEP() == null ? "" : end.getCEP();
	
							//Estado
							estado = end.getUF() == null ? "" : end.getUF();
						}
	
						//Telefone entrega
						if (info.getTelefone() != null) {
							telefone = info.getTelefone();
						}
	
						break;
					}
				}

			}

			// Values found in the event are trimmed and cut to 36 characters when longer than 37,
			// the same as in the first block.
			CPFCNPJImp = cpf.trim();
			if(CPFCNPJImp.length() > 37){
				CPFCNPJImp = CPFCNPJImp.substring(0,36);
			} else if (CPFCNPJImp.length() == 11) {
				CPFCNPJImp = this.formatarCPF(CPFCNPJImp);
			}

			nomeImp = nome.trim(); 
			if(nomeImp.length() > 37){
				nomeImp = nomeImp.substring(0,36);
			}
	
			enderecoImp = ender.trim();
			if(enderecoImp.length() > 37){
				enderecoImp = enderecoImp.substring(0,36);
			}
	
			bairroImp = bairro.trim();
			if(bairroImp.length() > 37){
				bairroImp = bairroImp.substring(0,36);
			}
					
			cidadeImp = cidade.trim();
			if(cidadeImp.length() > 37){
				cidadeImp = cidadeImp.substring(0,36);
			}
					
			CEPImp =	cep.trim();
			if(CEPImp.length() > 37){
				CEPImp = CEPImp.substring(0,36);
			}
	
			estadoImp = estado.trim();
			if(estadoImp.length() > 37){
				estadoImp = estadoImp.substring(0,36);
			}
	
			telefoneImp = telefone.trim();
			if(telefoneImp.length() > 37){
				telefoneImp = telefoneImp.substring(0,36);
			}
						
			((CampoCompleto) campos.getCampo("CPF_CNPJ_CLIENTE")).setValorAtual(CPFCNPJImp);
			((CampoCompleto) campos.getCampo("NOME_CLIENTE_ENTREGA")).setValorAtual(nomeImp);
			((CampoCompleto) campos.getCampo("ENDERECO_ENTREGA")).setValorAtual(enderecoImp);
			((CampoCompleto) campos.getCampo("BAIRRO_ENTREGA")).setValorAtual(bairroImp);
			((CampoCompleto) campos.getCampo("CIDADE_ENTREGA")).setValorAtual(cidadeImp);
			((CampoCompleto) campos.getCampo("CEP_ENTREGA")).setValorAtual(CEPImp);
			((CampoCompleto) campos.getCampo("ESTADO_ENTREGA")).setValorAtual(estadoImp);
			((CampoCompleto) campos.getCampo("TELEFONE_ENTREGA")).setValorAtual(telefoneImp);
	
			CSIDebug.println("MicImprimeCupomResgatePedido::atualizaCamposParaEntregaLojaTransVenda - FIM");
		} else {
			throw new ExcecaoDadoInvalido();
		}	
	}
	
	/**
	 * Builds the PRODUTOS_PEDIDOS rows, NUMERO_ITENS and SUBTOTAL_PEDIDO from the ItemRegistrado
	 * events of a stored transaction, and stores the item count in quantidadeItens for the line
	 * estimate in processa. Throws ExcecaoDadoInvalido on a null transaction.
	 */
	private final void atualizaCamposItensTransVenda(
		Dicionario dic,
		TransacaoVenda transVenda,
		GerenciadorCMOS cmos) throws ExcecaoCampoNaoEncontrado, ExcecaoDadoInvalido{
		CSIDebug.println("MicImprimeCupomResgatePedido::atualizaCamposItensTransVenda - INICIO");
		if(transVenda != null){
			ConjuntoCampo campos = dic.getConjuntoCampos();
			CampoArray cItens = (CampoArray) campos.getCampo("PRODUTOS_PEDIDOS");
			ConjuntoCampo itens = new ConjuntoCampo();
			CSIBigDecimal valTotal = transVenda.getValorTotalCupom();
			// The subtotal is the cupom total minus the CMOS values from
			// getValorGarantiaComplementar, getValorAssistenciaComputador, getValorInstalaBem,
			// getValorSeguroRouboPortateis and getValorFrete; a total of 500 with 30 and 20 in the
			// first and last (others 0) gives 450.
			valTotal = valTotal.subtract(cmos.getValorGarantiaComplementar()).
									subtract(cmos.getValorAssistenciaComputador()).
									subtract(cmos.getValorInstalaBem()).
									subtract(cmos.getValorSeguroRouboPortateis()).
									subtract(cmos.getValorFrete());
			
			int numItens = 0;
			if(transVenda.getConjuntoEventoTransacoes() != null){
				Enumeration eventos = transVenda.getConjuntoEventoTransacoes().elementos();
				while(eventos.hasMoreElements()){
					EventoTransacao event = (EventoTransacao)eventos.nextElement();
					if(event instanceof ItemRegistrado){
						ItemRegistrado item = (ItemRegistrado) event;
						// Items with status "cancelada" produce no row and are not counted.
						if(!item.getStatus().equals("cancelada")){
							numItens++;
							CampoComposto cComposto = new CampoComposto();
							cComposto.setNome("PRODUTO_PEDIDO");
							CampoCompleto campoProd = new CampoCompleto();
							campoProd.setNome("CODIGO_PRODUTO_PEDIDO");
							CampoCompleto campoDesc = new CampoCompleto();
							campoDesc.setNome("DESCRICAO_PRODUTO_PEDIDO");
							CampoCompleto campoValUnit = new CampoCompleto();
							campoValUnit.setNome("VALOR_UNITARIO_PRODUTO_PEDIDO");
							CampoCompleto campoQtde = new CampoCompleto();
							campoQtde.setNome("QUANTIDADE_PRODUTO_PEDIDO");
							CampoCompleto campoDescto = new CampoCompleto();
							CampoCompleto campoLbDescto = new CampoCompleto();
							campoLbDescto.setNome("LB_DESCONTO");							
							campoDescto.setNome("DESCONTO_PRODUTO_PEDIDO");
							CampoCompleto campoValTot = new CampoCompleto();
							campoValTot.setNome("VALOR_TOTAL_PRODUTO_PEDIDO");
							
							String desc, codigo, prUnit, prTot, qtde, lbDescto, descto;
							desc = codigo = prUnit = prTot = qtde = lbDescto = descto = "";
							
							
							ItemTransacao itemTr = item.getItem();
							
														
							if(itemTr != null){
								CSIDebug.println("MicImprimeCupomResgatePedido::atualizaCamposItensTransVenda - itemTr != null");
								CSIDebug.println("MicImprimeCupomResgatePedido::atualizaCamposItensTransVenda - inter"+(inter == null?"=null":"!=null"));
								
								// For offline orders each row counts its whole quantity: numItens
								// already rose by 1, so a quantity of 3 adds 2 more, and two items
								// with quantities 1 and 3 give 4.
								if(cmos.getNumeroPedidoOff() != null && !cmos.getNumeroPedidoOff().equals("")
									&& itemTr.getQuantidade() != null
									&& itemTr.getQuantidade().greater(CSIBigDecimal.UM)
								){
									numItens = numItens + (itemTr.getQuantidade().intValue() - 1);
								} 								
								prUnit = itemTr.getPrecoPraticado()==null? "" : inter.numeroToString(itemTr.getPrecoPraticado());
								prTot = itemTr.getValorTotal()==null? "" : inter.numeroToString(itemTr.getValorTotal());
								qtde = itemTr.getQuantidade()==null? "" : inter.numeroToString(itemTr.getQuantidade());
								if(itemTr.getDesconto() != null && !itemTr.getDesconto().equals(CSIBigDecimal.getZero())){
									lbDescto = MensagensPDV.getDescricao("IMP168");
									descto = inter.numeroToString(itemTr.getDesconto());
								}
								
								if(itemTr != null && itemTr.getProduto() != null){
									desc = itemTr.getProduto().getDescricaoCompleta()==null? "" : itemTr.getProduto().getDescricaoCompleta();
									// Descriptions are cut to 20 characters and wrapped in
									// brackets, so a 25-character description prints as 22
									// characters: "[" plus the first 20 plus "]".
									if(desc.length() > 20){
										desc = desc.substring(0,20);
									}
									desc = "["+desc+"]";
									codigo = itemTr.getProduto().getCodigoAutomacao()==null? "" : itemTr.getProduto().getCodigoAutomacao();
								}
							}
							
							campoDesc.setValorAtual(desc);
							campoProd.setValorAtual(codigo);
							campoValUnit.setValorAtual(prUnit);
							campoQtde.setValorAtual(qtde);
							campoLbDescto.setValorAtual(lbDescto);							
							campoDescto.setValorAtual(descto);
							campoValTot.setValorAtual(prTot);
							
							cComposto.getConjuntoCamposUnitarios().inclui(campoLbDescto);
							cComposto.getConjuntoCamposUnitarios().inclui(campoDesc);
							cComposto.getConjuntoCamposUnitarios().inclui(campoProd);
							cComposto.getConjuntoCamposUnitarios().inclui(campoValUnit);
							cComposto.getConjuntoCamposUnitarios().inclui(campoQtde);
							cComposto.getConjuntoCamposUnitarios().inclui(campoDescto);
							cComposto.getConjuntoCamposUnitarios().inclui(campoValTot);
							
							// Delivery date, hours and observation are written empty here so each
							// row carries the same subfields as the online version.
							CampoCompleto campoData = new CampoCompleto();
							campoData.setNome("DATA_ENTREGA_PRODUTO_PEDIDO");
							campoData.setValorAtual("");
							cComposto.getConjuntoCamposUnitarios().inclui(campoData);
							
							CampoCompleto campoHoraInicial = new CampoCompleto();
							campoHoraInicial.setNome("HORA_INICIO_PRODUTO_PEDIDO");
							campoHoraInicial.setValorAtual("");
							cComposto.getConjuntoCamposUnitarios().inclui(campoHoraInicial);
							CampoCompleto campoHoraFinal = new CampoCompleto();
							campoHoraFinal.setNome("HORA_FIM_PRODUTO_PEDIDO");
							campoHoraFinal.setValorAtual("");
							cComposto.getConjuntoCamposUnitarios().inclui(campoHoraFinal);
							
							CampoCompleto campoVend = new CampoCompleto();
							campoVend.setNome("VENDEDOR_PRODUTO_PEDIDO");
							campoVend.setValorAtual(
								item.getVendedor() == null? "" : item.getVendedor().toString());
							cComposto.getConjuntoCamposUnitarios().inclui(campoVend);
							
							CampoCompleto campoMensagemEntrega = new CampoCompleto();
							campoMensagemEntrega.setNome("OBSERVACAO_PRODUTO_PEDIDO");
							campoMensagemEntrega.setValorAtual("");
							cComposto.getConjuntoCamposUnitarios().inclui(campoMensagemEntrega);
							
							itens.inclui(cComposto);
						}
					}

				}
				
				((CampoCompleto) campos.getCampo("NUMERO_ITENS"))
						.setValorAtual(numItens + "");
						
				((CampoCompleto) campos.getCampo("SUBTOTAL_PEDIDO"))
						.setValorAtual(inter.numeroToString(valTotal));
				
				// Totals and rows are written only when the transaction has an event set;
				// otherwise the dictionary keeps earlier values and quantidadeItens becomes 0.
				cItens.setConjuntoDeCampos(itens);
			}
			
			// The count written here replaces the initial 1, so processa's line estimate for
			// offline orders uses the full quantity of non-cancelled items.
			quantidadeItens = numItens;
			CSIDebug.println("MicImprimeCupomResgatePedido::atualizaCamposItensTransVenda - FIM");
		} else {
			throw new ExcecaoDadoInvalido();
		}
		
	}

	
	/**
	 * Online counterpart: one PRODUTO_PEDIDO row per order item not in situation "CA", taken in
	 * elementosOrdenados order, with delivery date, hours and message from future-delivery items.
	 * Throws ExcecaoDadoInvalido on a null order; with null items nothing is written.
	 */
	protected final void atualizaCamposItensPedido(
		Dicionario dic,
		PedidoVenda pedido) throws ExcecaoCampoNaoEncontrado, ExcecaoDadoInvalido{
		CSIDebug.println("MicImprimeCupomResgatePedido::atualizaCamposItens - INICIO");
		
		if(pedido != null) {
			String msg="";
			ConjuntoCampo campos = dic.getConjuntoCampos();
			CampoArray cItens = (CampoArray) campos.getCampo("PRODUTOS_PEDIDOS");
			ConjuntoCampo itens = new ConjuntoCampo();
			// NUMERO_ITENS comes from getQuantidadeVendidos, which counts only "PE" or
			// null-situation quantities, while rows are built for every item not in "CA", so the
			// two can differ for items in other situations.
			if (pedido.getItens() != null) {
				CSIBigDecimal valTotal = CSIBigDecimal.getZero();
					
				((CampoCompleto) campos.getCampo("NUMERO_ITENS"))
							.setValorAtual(this.getQuantidadeVendidos(pedido) + "");
							
				// elementosOrdenados() is fetched again on each pass, and i runs up to tamanho().
				for (int i = 0; i < pedido.getItens().tamanho(); i++) {
					ItemPedido item =
						(ItemPedido) pedido
							.getItens()
							.elementosOrdenados()
							.elementAt(i);
					
					if((item.getSituacao() == null 
							|| !item.getSituacao().equals("CA"))
							&& item != null
					)
					{
						CampoComposto cComposto = new CampoComposto();
						cComposto.setNome("PRODUTO_PEDIDO");
						CampoCompleto campoProd = new CampoCompleto();
						campoProd.setNome("CODIGO_PRODUTO_PEDIDO");
						CampoCompleto campoDesc = new CampoCompleto();
						campoDesc.setNome("DESCRICAO_PRODUTO_PEDIDO");
						CampoCompleto campoValUnit = new CampoCompleto();
						campoValUnit.setNome("VALOR_UNITARIO_PRODUTO_PEDIDO");
						CampoCompleto campoQtde = new CampoCompleto();
						campoQtde.setNome("QUANTIDADE_PRODUTO_PEDIDO");
						CampoCompleto campoLbDescto = new CampoCompleto();
						campoLbDescto.setNome("LB_DESCONTO");							
						CampoCompleto campoDescto = new CampoCompleto();
						campoDescto.setNome("DESCONTO_PRODUTO_PEDIDO");
						CampoCompleto campoValTot = new CampoCompleto();
						campoValTot.setNome("VALOR_TOTAL_PRODUTO_PEDIDO");
											
						
						String desc, codigo, prUnit, prTot, qtde, lbDescto, descto, data, horaInicial, horaFinal;
						desc = codigo = prUnit = prTot = qtde = lbDescto = descto = data = horaInicial = horaFinal = "";
								
						ItemTransacao itemTr = item.getItem();
								
						if(itemTr != null){
							CSIDebug.println("MicImprimeCupomResgatePedido::atualizaCamposItens - itemTr != null");
							CSIDebug.println("MicImprimeCupomResgatePedido::atualizaCamposItens - inter"+(inter == null?"=null":"!=null"));
									
									
							prUnit = itemTr.getPrecoPraticado()==null? "" : inter.numeroToString(itemTr.getPrecoPraticado());
							prTot = itemTr.getValorTotal()==null? "" : inter.numeroToString(itemTr.getValorTotal());
							qtde = itemTr.getQuantidade()==null? "" : inter.numeroToString(itemTr.getQuantidade());
							if(itemTr.getDesconto() != null && !itemTr.getDesconto().equals(CSIBigDecimal.getZero())){
								lbDescto = MensagensPDV.getDescricao("IMP168");
								descto = inter.numeroToString(itemTr.getDesconto());
							}
									
							// SUBTOTAL_PEDIDO adds each printed item's total minus its discount;
							// items of 100 with a discount of 10 and of 50 with 0 give 140.
							valTotal = valTotal.add(itemTr.getValorTotal());
							valTotal = valTotal.subtract(itemTr.getDesconto());
									
							if(itemTr != null && itemTr.getProduto() != null){
								desc = itemTr.getProduto().getDescricaoCompleta()==null? "" : itemTr.getProduto().getDescricaoCompleta();									
								if(desc.length() > 20){
									desc = desc.substring(0,20);
								}
								desc = "["+desc+"]";
								codigo = itemTr.getProduto().getCodigoAutomacao()==null? "" : itemTr.getProduto().getCodigoAutomacao();
							}
						}
								
						campoDesc.setValorAtual(desc);
						campoProd.setValorAtual(codigo);
						campoValUnit.setValorAtual(prUnit);
						campoQtde.setValorAtual(qtde);
						campoLbDescto.setValorAtual(lbDescto);							
						campoDescto.setValorAtual(descto);
						campoValTot.setValorAtual(prTot);
								
						cComposto.getConjuntoCamposUnitarios().inclui(campoLbDescto);
						cComposto.getConjuntoCamposUnitarios().inclui(campoDesc);
						cComposto.getConjuntoCamposUnitarios().inclui(campoProd);
						cComposto.getConjuntoCamposUnitarios().inclui(campoValUnit);
						cComposto.getConjuntoCamposUnitarios().inclui(campoQtde);
						cComposto.getConjuntoCamposUnitarios().inclui(campoDescto);
						cComposto.getConjuntoCamposUnitarios().inclui(campoValTot);
								
						// Only ItemPedidoTransacaoEntregaFuturaExtensivel items carry a delivery
						// date, hours and message; for other items date and hours stay empty.
						if(itemTr instanceof ItemPedidoTransacaoEntregaFuturaExtensivel) {
							Data dt = ((ItemPedidoTransacaoEntregaFuturaExtensivel)itemTr).getDataPrevistaEntrega();
							// The pattern "dd/mm/yy" is passed to inter.dataToString as written.
							data = inter.dataToString("dd/mm/yy", dt);
							horaInicial = ((ItemPedidoTransacaoEntregaFuturaExtensivel)itemTr).getHoraInicialEntrega();
							horaFinal = ((ItemPedidoTransacaoEntregaFuturaExtensivel)itemTr).getHoraFinalEntrega();
							// msg is declared outside the loop and replaced only by
							// future-delivery items; after the loop the top-level
							// OBSERVACAO_PRODUTO_PEDIDO field receives its last value.
							msg = ((ItemPedidoTransacaoEntregaFuturaExtensivel)itemTr).getMSGEntrega();
							if(msg == null) { msg =""; }
						}
								
						CampoCompleto campoData = new CampoCompleto();
						campoData.setNome("DATA_ENTREGA_PRODUTO_PEDIDO");								
						campoData.setValorAtual(data);
						cComposto.getConjuntoCamposUnitarios().inclui(campoData);
								
						// The hours get a " - " prefix only when both are non-empty; otherwise
						// both are written empty so each row still has the two subfields.
						if(horaInicial != null && !horaInicial.equals("") && horaFinal != null && !horaFinal.equals("")){									
							CampoCompleto campoHoraInicial = new CampoCompleto();									
							campoHoraInicial.setNome("HORA_INICIO_PRODUTO_PEDIDO");									
							campoHoraInicial.setValorAtual(" - "+horaInicial);									
							cComposto.getConjuntoCamposUnitarios().inclui(campoHoraInicial);
									
							CampoCompleto campoHoraFinal = new CampoCompleto();									
							campoHoraFinal.setNome("HORA_FIM_PRODUTO_PEDIDO");									
							campoHoraFinal.setValorAtual(" - "+horaFinal);									
							cComposto.getConjuntoCamposUnitarios().inclui(campoHoraFinal);									
						} else {									
							CampoCompleto campoHoraInicial = new CampoCompleto();									
							campoHoraInicial.setNome("HORA_INICIO_PRODUTO_PEDIDO");									
							campoHoraInicial.setValorAtual("");									
							cComposto.getConjuntoCamposUnitarios().inclui(campoHoraInicial);
									
							CampoCompleto campoHoraFinal = new CampoCompleto();									
							campoHoraFinal.setNome("HORA_FIM_PRODUTO_PEDIDO");									
							campoHoraFinal.setValorAtual("");									
							cComposto.getConjuntoCamposUnitarios().inclui(campoHoraFinal);
						}
								
						CampoCompleto campoVend = new CampoCompleto();
						campoVend.setNome("VENDEDOR_PRODUTO_PEDIDO");
						campoVend.setValorAtual(
							item.getVendedor() == null? "" : item.getVendedor().toString());									
						cComposto.getConjuntoCamposUnitarios().inclui(campoVend);
								
						CampoCompleto campoMensagemEntrega = new CampoCompleto();
						campoMensagemEntrega.setNome("OBSERVACAO_PRODUTO_PEDIDO");
						campoMensagemEntrega.setValorAtual(msg);									
						cComposto.getConjuntoCamposUnitarios().inclui(campoMensagemEntrega);
								
						itens.inclui(cComposto);
			
					}
				}

					
				((CampoCompleto) campos.getCampo("OBSERVACAO_PRODUTO_PEDIDO")).setDescricao("");
				((CampoCompleto) campos.getCampo("OBSERVACAO_PRODUTO_PEDIDO")).setValorAtual(msg);					
				((CampoCompleto) campos.getCampo("SUBTOTAL_PEDIDO"))
						.setValorAtual(inter.numeroToString(valTotal));
			
				cItens.setConjuntoDeCampos(itens);
			}
			CSIDebug.println("MicImprimeCupomResgatePedido::atualizaCamposItens - FIM");
		} else {
			throw new ExcecaoDadoInvalido();
		}
	
	}

	
	/**
	 * Fills the ID, CPF and name of the order's ListaCasamento responsible when a list is
	 * attached; values longer than 29 characters are cut to 28 and the CPF goes through
	 * formatarCPF. Throws ExcecaoDadoInvalido when the order is null or not a PedidoExtensivel.
	 */
	protected final void atualizaCamposListaCasamento(
		Dicionario dic,
		PedidoVenda pedido) throws ExcecaoCampoNaoEncontrado, ExcecaoDadoInvalido{
		CSIDebug.println("MicImprimeCupomResgatePedido::atualizaCamposListaCasamento - INICIO");
		if(pedido != null && pedido instanceof PedidoExtensivel){
			
			PedidoExtensivel pedidoComListaCasamento = (PedidoExtensivel)pedido;
			ConjuntoCampo campos = dic.getConjuntoCampos();
			
			if(pedidoComListaCasamento.getListaCasamento() != null){
				CampoCompleto campoDesc = new CampoCompleto();
				campoDesc.setNome("LISTA_CASAMENTO");
				
				ListaCasamento listaCasamento = 
					pedidoComListaCasamento.getListaCasamento();
				
				if(listaCasamento != null){
					if(listaCasamento.getIdLista() != null){
						
						String idListaCasamento = String.valueOf(listaCasamento.getIdLista().getValor());
						
						if(idListaCasamento!= null 
								&& idListaCasamento.length() > 29){
							idListaCasamento = idListaCasamento.substring(0,28);
						}
						
						((CampoCompleto) campos.getCampo("ID_LISTA_CASAMENTO"))
							.setValorAtual(idListaCasamento.trim());
						
						CSIDebug.println("MicImprimeCupomResgatePedido::atualizaCamposListaCasamento - idListaCasamento = "+idListaCasamento );
					}
					
					if(listaCasamento.getCpfResponsavel() != null){
						String cpfResponsavel = listaCasamento.getCpfResponsavel().getValor();
					
						if(cpfResponsavel!= null 
								&& cpfResponsavel.length() > 29){
							cpfResponsavel = cpfResponsavel.substring(0,28);
						}
						
						((CampoCompleto) campos.getCampo("CPF_RESP_LISTA_CASAMENTO"))
							.setValorAtual(this.formatarCPF(cpfResponsavel));
					
						CSIDebug.println("MicImprimeCupomResgatePedido::atualizaCamposListaCasamento - cpfResponsavel = "+cpfResponsavel);
					}
					
					if(listaCasamento.getNomeResponsavel() != null){
						String nomeResponsavel = listaCasamento.getNomeResponsavel().getValor();	
						
						if(nomeResponsavel!= null 
								&& nomeResponsavel.length() > 29){
							nomeResponsavel = nomeResponsavel.substring(0,28);
						}
						
						((CampoCompleto) campos.getCampo("NOME_RESP_LISTA_CASAMENTO"))
							.setValorAtual(nomeResponsavel.trim());
						
						CSIDebug.println("MicImprimeCupomResgatePedido::atualizaCamposListaCasamento - nomeResponsavel = "+nomeResponsavel );
					}
				}		
			}
			
			CSIDebug.println("MicImprimeCupomResgatePedido::atualizaCamposListaCasamento - FIM");
		} else {
			throw new ExcecaoDadoInvalido();
		}

	}
	
	
	/**
	 * Método que formata uma String com CPF
	 * @param cpf
	 */
	private String formatarCPF(String cpf){
		// Inserts a hyphen before the last two characters: "12345678901" becomes "123456789-01". A
		// null input gives an empty string; an input shorter than two characters makes substring
		// throw, which is logged and the input returned unchanged, so "7" stays "7".
		String cpfFormatado = "";
		try{
			//Formata o CPF 
			if(cpf != null){
				String cpfParte1 = cpf.substring(0,cpf.length()-2); 
				String cpfParte2 = cpf.substring(cpf.length()-2);
				cpfFormatado = cpfParte1+"-"+cpfParte2;
			}
						
		}catch(Exception e){
			CSIDebug.println(e);
			return cpf;
		}
		return cpfFormatado;
	}

	/**
	 * Offline counterpart that fills the same three list fields straight from the
	 * PedidoListaCasamento, trimmed and without the 29-character cut; processa calls it only when
	 * pedidoLC is non-null.
	 */
	protected final void atualizaCamposListaCasamentoOff(
			Dicionario dic,
			PedidoListaCasamento pedidoLC) throws ExcecaoCampoNaoEncontrado, ExcecaoDadoInvalido{
				CSIDebug.println("MicImprimeCupomResgatePedido::atualizaCamposListaCasamentoOff - INICIO");
			
					ConjuntoCampo campos = dic.getConjuntoCampos();
					CampoCompleto campoDesc = new CampoCompleto();
					campoDesc.setNome("LISTA_CASAMENTO");
										
					String idListaCasamento = "";
					String cpfResponsavel = "";
					String nomeResponsavel = "";
					
					if(pedidoLC.getIdLista() != null){
						idListaCasamento = String.valueOf(pedidoLC.getIdLista().getValor());

						((CampoCompleto) campos.getCampo("ID_LISTA_CASAMENTO"))
						.setValorAtual(idListaCasamento.trim());
					
						CSIDebug.println("MicImprimeCupomResgatePedido::atualizaCamposListaCasamentoOff - idListaCasamento = "+idListaCasamento );
					}
					
					if(pedidoLC.getCpfResponsavel() != null){
						cpfResponsavel = pedidoLC.getCpfResponsavel().getValor();
					
						((CampoCompleto) campos.getCampo("CPF_RESP_LISTA_CASAMENTO"))
							.setValorAtual(this.formatarCPF(cpfResponsavel.trim()));
					
						CSIDebug.println("MicImprimeCupomResgatePedido::atualizaCamposListaCasamentoOff - cpfResponsavel = "+cpfResponsavel);
					}
					
					if(pedidoLC.getNomeResponsavel() != null){
						nomeResponsavel = pedidoLC.getNomeResponsavel().getValor();	
						
						((CampoCompleto) campos.getCampo("NOME_RESP_LISTA_CASAMENTO"))
							.setValorAtual(nomeResponsavel.trim());
						
						CSIDebug.println("MicImprimeCupomResgatePedido::atualizaCamposListaCasamentoOff - nomeResponsavel = "+nomeResponsavel );
					}
				
				CSIDebug.println("MicImprimeCupomResgatePedido::atualizaCamposListaCasamentoOff - FIM");
			}
	
	/**
	 * Builds one PAGAMENTO row (FORMA_PAGTO, VALOR_PAGTO) per CMOS recebimento; the order is used
	 * only for the null check that throws ExcecaoDadoInvalido.
	 */
	protected final void atualizaCamposRecebimentosPedido(
		Dicionario dic,
		PedidoVenda pedido,
		GerenciadorCMOS cmos)throws ExcecaoCampoNaoEncontrado, ExcecaoDadoInvalido{
		CSIDebug.println("MicImprimeCupomResgatePedido::atualizaCamposRecebimentos - INICIO");
	
		if(pedido!=null){
			ConjuntoCampo campos = dic.getConjuntoCampos();
			CampoArray cItensPagto = (CampoArray) campos.getCampo("PAGAMENTOS");
			ConjuntoCampo itensPagto = new ConjuntoCampo();
			
			int numRecebimentos = cmos.getNumRecebimento();
	
			// Recebimentos are numbered from 1 up to getNumRecebimento() inclusive, and null slots
			// are skipped.
			for (int i = 1; i <= numRecebimentos; i++) {
				Recebimento rec = cmos.getRecebimento(i);
				
									
				if (rec != null) {
					
					CampoComposto cComposto = new CampoComposto();
					cComposto.setNome("PAGAMENTO");
					CampoCompleto campoForma = new CampoCompleto();
					campoForma.setNome("FORMA_PAGTO");
					CampoCompleto campoValor = new CampoCompleto();
					campoValor.setNome("VALOR_PAGTO");
	
					String forma, valRec;
					forma = valRec = "";
					// The printer form id and the formatted value each print empty when missing.
					forma = rec.getIdFormaImpressora() == null? "" :rec.getIdFormaImpressora();
					valRec = rec.getValorRecebimento() == null? "" : inter.numeroToString(rec.getValorRecebimento());
	
					campoForma.setValorAtual(forma);
					campoValor.setValorAtual(valRec);
			
					cComposto.getConjuntoCamposUnitarios().inclui(campoForma);
					cComposto.getConjuntoCamposUnitarios().inclui(campoValor);
			
					itensPagto.inclui(cComposto);
	
				}
				
			}
			
			cItensPagto.setConjuntoDeCampos(itensPagto);
	
			CSIDebug.println("MicImprimeCupomResgatePedido::atualizaCamposRecebimentos - FIM");
		} else {
			throw new ExcecaoDadoInvalido();
		}
		
	}
	
	
	/**
	 * Offline counterpart reading the ItemPagamento events of the stored transaction, with each
	 * row's value net of any down payment. Throws ExcecaoDadoInvalido on a null transaction;
	 * without an event set PAGAMENTOS is left untouched.
	 */
	protected final void atualizaCamposRecebimentosTransVenda(
		Dicionario dic,
		TransacaoVenda transVenda)throws ExcecaoCampoNaoEncontrado, ExcecaoDadoInvalido{
		CSIDebug.println("MicImprimeCupomResgatePedido::atualizaCamposRecebimentosTransVenda - INICIO");
	
			
		if(transVenda != null){
			ConjuntoCampo campos = dic.getConjuntoCampos();
			CampoArray cItensPagto = (CampoArray) campos.getCampo("PAGAMENTOS");
			ConjuntoCampo itensPagto = new ConjuntoCampo();
			
			if(transVenda.getConjuntoEventoTransacoes() != null){
				Enumeration eventos = transVenda.getConjuntoEventoTransacoes().elementos();
				while(eventos.hasMoreElements()){
					EventoTransacao event = (EventoTransacao)eventos.nextElement();
					if(event instanceof ItemPagamento){
						ItemPagamento item = (ItemPagamento) event;
						Recebimento rec = item.getRecebimento();
	
						if (rec != null) {
					
							CampoComposto cComposto = new CampoComposto();
							cComposto.setNome("PAGAMENTO");
							CampoCompleto campoForma = new CampoCompleto();
							campoForma.setNome("FORMA_PAGTO");
							CampoCompleto campoValor = new CampoCompleto();
							campoValor.setNome("VALOR_PAGTO");
			
							String forma;
							forma = "";
							
							forma = rec.getIdFormaImpressora() == null? "" :rec.getIdFormaImpressora();
							
							CSIBigDecimal valRecebimento = rec.getValorRecebimento() == null? CSIBigDecimal.ZERO: rec.getValorRecebimento();
							CSIBigDecimal valRec_entrada = CSIBigDecimal.ZERO;
							
							if (rec instanceof RecebimentoAPrazo){
								
								CSIDebug.println("MicImprimeCupomResgatePedido.atualizaCamposRecebimentosTransVenda - rec a prazo");
								
								RecebimentoAPrazo recAPrazo = (RecebimentoAPrazo)rec;
								// Only a RecebimentoAPrazo whose entrada has a value above zero is
								// reduced; 600 with an entrada of 100 prints 500, and a missing
								// recebimento value counts as 0.
								boolean existeEntrada =
									(recAPrazo.getEntrada() != null
									&& recAPrazo.getEntrada().getValorRecebimento() != null
									&& recAPrazo.getEntrada().getValorRecebimento().greater(CSIBigDecimal.getZero()));
								
								if(existeEntrada) {
									
									if(recAPrazo.getEntrada().getIdFormaImpressora() != null &&
											!recAPrazo.getEntrada().getIdFormaImpressora().trim().equals("")){
									}
									
									valRec_entrada = recAPrazo.getEntrada().getValorRecebimento();
								}
							}
							
							campoForma.setValorAtual(forma);
							campoValor.setValorAtual(inter.numeroToString(valRecebimento.subtract(valRec_entrada)));
					
							cComposto.getConjuntoCamposUnitarios().inclui(campoForma);
							cComposto.getConjuntoCamposUnitarios().inclui(campoValor);
					
							itensPagto.inclui(cComposto);
			
						}
							
					}
				}
				
				cItensPagto.setConjuntoDeCampos(itensPagto);
			}
				
			CSIDebug.println("MicImprimeCupomResgatePedido::atualizaCamposRecebimentosTransVenda - FIM");
		} else {
			throw new ExcecaoDadoInvalido();
		}
	}

	/**
	 * Fills the deposit layout from an online order in two blocks: the client block from Telefone1
	 * (when consistente) and the main address, and the delivery block from Telefone2 and the
	 * commercial address. PROPOSTA comes from the client and the CPF from the order. Throws
	 * ExcecaoDadoInvalido on a null order; getCodigoLoja() must be non-null.
	 */
	protected final void atualizaCamposParaEntregaDepositoPedido(
		Componente componente,
		Dicionario dic,
		PedidoVenda pedido,
		String nsu,
		String oper,
		String aut,
		GerenciadorImpressoraPDV imp)throws ExcecaoCampoNaoEncontrado, ExcecaoDadoInvalido{
		CSIDebug.println("MicImprimeCupomResgatePedido::atualizaCamposParaEntregaDepositoPedido - INICIO");
		
		if(pedido != null) { 
			// Preenche campos com o nome do cliente da entrega dos produtos no depósito
			ConjuntoCampo campos = dic.getConjuntoCampos();
			Endereco end = null;
			
			//Preenche campos com número do pedido
			String numPedido = String.valueOf(pedido.getNumeroPedido());
			numPedido = numPedido.substring(0,numPedido.length()-1);
			numPedido = StringUtil.completaString(numPedido, 10, '0', true);
			((CampoCompleto)campos.getCampo("NUMERO_PEDIDO")).setValorAtual(numPedido);
	
			ClienteTransacao cliente = pedido.getClientePedido();
			
			//Preenche o Nº e NOME Loja
			((CampoCompleto) campos.getCampo("NUM_ESTAB"))
						.setValorAtual(getNumeroNomeLoja(componente, pedido.getCodigoLoja().trim(), imp));
	
			//Preenche o RELATORIO_GERENCIAL
			((CampoCompleto) campos.getCampo("NSU" )).setValorAtual(nsu);
			((CampoCompleto) campos.getCampo("OPER")).setValorAtual(oper);
			((CampoCompleto) campos.getCampo("AUT" )).setValorAtual(aut);
			
			// Preenche o cliente
			String cpf = (pedido.getCPFCliente() == null)? "" : pedido.getCPFCliente();
			String nome, proposta, ender, bairro, cidade, cep, estado, telefone;
			nome = proposta = ender = bairro = cidade = cep = estado = telefone = "";
			
			if (cliente != null) {
				nome = cliente.getNome() == null? "" : cliente.getNome();
				if(cliente.getTelefone1() != null && cliente.getTelefone1().consistente()){
					telefone = 
						(cliente.getTelefone1().getDDD() == null? "" : cliente.getTelefone1().getDDD()) 
						+ " " + cliente.getTelefone1().getNumero();
				}
	
				//Endereço de Entrega
				if ((end = cliente.getEndereco()) != null) {
					//Endereco
					ender = (end.getLogradouro() == null? "" : end.getLogradouro()) +" ";
					if(end.getNumero() > 0){
						ender += end.getNumero() + " ";
					}
	
					if(end.getComplemento() > 0){
						ender += end.getComplemento();
					}
	
					//Bairro
					bairro = end.getBairro() == null? "" : end.getBairro();
	
					//Cidade
					cidade = end.getCidade() == null ? "" : end.getCidade();
	
					//CEP
					cep = end.getCEP() == null ? "" : end.getCEP();
	
					//Estado
					estado = end.getUF() == null ? "" : end.getUF();
				}
				
				if(cliente instanceof ClienteTransacaoExtensivel){
					
					ClienteTransacaoExtensivel cli = (ClienteTransacaoExtensivel) cliente;
					
					Pessoa pessoa;
					
					// PROPOSTA takes the own-card number when non-blank, else the Pessoa
					// identification code followed by its check digit, else
					// getCodigoPromocaoPremiada(); the last choice is reached only when there is
					// no Pessoa.
					if(cli.getNumCartaoProprio() != null && !cli.getNumCartaoProprio().trim().equals("")){
						proposta = cli.getNumCartaoProprio();
					}else if((pessoa = cliente.getPessoa()) != null){
						proposta = pessoa.getIdentificacao().getCodigo() + "" + pessoa.getIdentificacao().getDigitoVerificador();
					}else if(cli.getCodigoPromocaoPremiada() != null){
						proposta = cli.getCodigoPromocaoPremiada();
					}
				}
			}
	
			String CPFCNPJImp = cpf.trim();
			if(CPFCNPJImp.length() > 37){
				CPFCNPJImp = CPFCNPJImp.substring(0,36);
			} else if (CPFCNPJImp.length() == 11) {
				CPFCNPJImp = this.formatarCPF(CPFCNPJImp);
			}

			String nomeImp = nome.trim(); 
			if(nomeImp.length() > 37){
				nomeImp = nomeImp.substring(0,36);
			}
	
			String propostaImp = proposta.trim();
			if(propostaImp.length() > 37){
				propostaImp = propostaImp.substring(0,36);
			}
	
			String enderecoImp = ender.trim();
			if(enderecoImp.length() > 37){
				enderecoImp = enderecoImp.substring(0,36);
			}

			String bairroImp = bairro.trim();
			if(bairroImp.length() > 37){
				bairroImp = bairroImp.substring(0,36);
			}
		
			String cidadeImp = cidade.trim();
			if(cidadeImp.length() > 37){
				cidadeImp = cidadeImp.substring(0,36);
			}
		
			String CEPImp =	cep.trim();
			if(CEPImp.length() > 37){
				CEPImp = CEPImp.substring(0,36);
			}

			String estadoImp = estado.trim();
			if(estadoImp.length() > 37){
				estadoImp = estadoImp.substring(0,36);
			}

			String telefoneImp = telefone.trim();
			if(telefoneImp.length() > 37){
				telefoneImp = telefoneImp.substring(0,36);
			}

			((CampoCompleto) campos.getCampo("CPF_CNPJ_CLIENTE")).setValorAtual(CPFCNPJImp);
			((CampoCompleto) campos.getCampo("NOME_DO_CLIENTE")).setValorAtual(nomeImp);
			((CampoCompleto) campos.getCampo("PROPOSTA")).setValorAtual(propostaImp);
			((CampoCompleto) campos.getCampo("ENDER_CLIENTE")).setValorAtual(enderecoImp);
			((CampoCompleto) campos.getCampo("BAIRRO_CLIENTE")).setValorAtual(bairroImp);
			((CampoCompleto) campos.getCampo("CIDADE_CLIENTE")).setValorAtual(cidadeImp);
			((CampoCompleto) campos.getCampo("CEP_CLIENTE")).setValorAtual(CEPImp);
			((CampoCompleto) campos.getCampo("ESTADO_CLIENTE")).setValorAtual(estadoImp);
			((CampoCompleto) campos.getCampo("NUM_TEL")).setValorAtual(telefoneImp);
	
			// The locals are cleared so the delivery block does not repeat client values when the
			// commercial address or Telefone2 is missing.
			nome = ender = bairro = cidade = cep = estado = telefone = "";
			
			if (cliente != null) {
				if(cliente instanceof ClienteTransacaoExtensivel){					
					nome = ((ClienteTransacaoExtensivel) cliente).getNomeClienteEntrega();
				}
				
				//Nome cliente entrega
				nome = cliente.getNome();
				nome = (nome == null ? "" : nome);
	
				//Telefone entrega
				if(cliente.getTelefone2() != null && cliente.getTelefone2().consistente()){
					// Telefone2 is used only when consistente() is true; the DDD prints empty when
					// null.
					telefone = 
						(cliente.getTelefone2().getDDD() == null? "" : cliente.getTelefone2().getDDD()) 
						+ " " + cliente.getTelefone2().getNumero();
				}
	
				//Endereço de Entrega
				if ((end = cliente.getEnderecoComercial()) != null) {
					//Endereco
					ender = (end.getLogradouro() == null ? "" : end.getLogradouro()) + " ";
					if (end.getNumero() > 0) {
						ender += end.getNumero() + " ";
					}
	
					if (end.getComplemento() > 0) {
						ender += end.getComplemento();
					}
	
					//Bairro
					bairro = end.getBairro() == null ? "" : end.getBairro();
	
					//Cidade
					cidade = end.getCidade() == null ? "" : end.getCidade();
	
					//CEP
					cep = end.getCEP() == null ? "" : end.getCEP();

					//Estado
					estado = end.getUF() == null ? "" : end.getUF();
				}
			}
	
			nomeImp = nome.trim(); 
			if(nomeImp.length() > 37){
				nomeImp = nomeImp.substring(0,36);
			}
	
			enderecoImp = ender.trim();
			if(enderecoImp.length() > 37){
				enderecoImp = enderecoImp.substring(0,36);
			}
	
			bairroImp = bairro.trim();
			if(bairroImp.length() > 37){
				bairroImp = bairroImp.substring(0,36);
			}
					
			cidadeImp = cidade.trim();
			if(cidadeImp.length() > 37){
				cidadeImp = cidadeImp.substring(0,36);
			}
					
			CEPImp = cep.trim();
			if(CEPImp.length() > 37){
				CEPImp = CEPImp.substring(0,36);
			}
	
			estadoImp = estado.trim();
			if(estadoImp.length() > 37){
				estadoImp = estadoImp.substring(0,36);
			}
	
			telefoneImp = telefone.trim();
			if(telefoneImp.length() > 37){
				telefoneImp = telefoneImp.substring(0,36);
			}
	
			((CampoCompleto) campos.getCampo("NOME_CLIENTE_ENTREGA")).setValorAtual(nomeImp);
			((CampoCompleto) campos.getCampo("ENDERECO_ENTREGA")).setValorAtual(enderecoImp);
			((CampoCompleto) campos.getCampo("BAIRRO_ENTREGA")).setValorAtual(bairroImp);
			((CampoCompleto) campos.getCampo("CIDADE_ENTREGA")).setValorAtual(cidadeImp);
			((CampoCompleto) campos.getCampo("CEP_ENTREGA")).setValorAtual(CEPImp);
			((CampoCompleto) campos.getCampo("ESTADO_ENTREGA")).setValorAtual(estadoImp);
			((CampoCompleto) campos.getCampo("TELEFONE_ENTREGA")).setValorAtual(telefoneImp);
	
			CSIDebug.println("MicImprimeCupomResgatePedido::atualizaCamposParaEntregaDepositoPedido - FIM");
		} else {
			throw new ExcecaoDadoInvalido();
		}
	}
	
	
	/**
	 * Offline deposit fill from the stored transaction: client data comes from its
	 * ClienteTransacao when it has a Pessoa, the CPF is built from the Pessoa code and check
	 * digit, the ListaCasamento guest name and CPF take precedence when set, and delivery data
	 * comes from the first InformacoesEntregaExtensivel event. Throws ExcecaoDadoInvalido on a
	 * null transaction; getCodigoLoja() must be non-null.
	 */
	protected final void atualizaCamposParaEntregaDepositoTransVenda(
		Componente componente,
		Dicionario dic,
		TransacaoVenda transVenda,
		String nsu,
		String oper,
		String aut,
		GerenciadorImpressoraPDV imp)throws ExcecaoCampoNaoEncontrado, ExcecaoDadoInvalido{
		CSIDebug.println("MicImprimeCupomResgatePedido::atualizaCamposParaEntregaDepositoTransVenda - INICIO");
		if (transVenda != null){
			
			ConjuntoCampo campos = dic.getConjuntoCampos();
			Endereco end = null;
			
			//Preenche campos com número do pedido
			String numPedido = (numPedidoOff != null)? numPedidoOff : "";
			((CampoCompleto)campos.getCampo("NUMERO_PEDIDO"))
						.setValorAtual(numPedido.substring(0,numPedido.length()-1)+"-"+numPedido.substring(numPedido.length()-1,numPedido.length()));
	
			ClienteTransacao cliente = transVenda.getClienteTransacao();
	
			//Preenche o Nº e NOME Loja
			((CampoCompleto) campos.getCampo("NUM_ESTAB"))
						.setValorAtual(getNumeroNomeLoja(componente, transVenda.getCodigoLoja().trim(), imp));
	
			//Preenche o RELATORIO_GERENCIAL
			((CampoCompleto) campos.getCampo("NSU" )).setValorAtual(nsu);
			((CampoCompleto) campos.getCampo("OPER")).setValorAtual(oper);
			((CampoCompleto) campos.getCampo("AUT" )).setValorAtual(aut);
	
			// Preenche o cliente
			String cpf = "";
			String nome, proposta, ender, bairro, cidade, cep, estado, telefone;
			nome = proposta = ender = bairro = cidade = cep = estado = telefone = "";
						
			// Without a Pessoa, the whole client block prints empty, even when the client has a
			// name.
			if (cliente != null && cliente.getPessoa() != null) {
				Pessoa pessoa = cliente.getPessoa();
				
				// Code and check digit are joined as text; code 123456789 with digit 12 gives
				// "12345678912", which the 11-character rule below turns into "123456789-12".
				cpf = pessoa.getIdentificacao().getCodigo() + "" + pessoa.getIdentificacao().getDigitoVerificador();
				
				nome = cliente.getNome() == null? "" : cliente.getNome();
				if(cliente.getTelefone1() != null && cliente.getTelefone1().consistente()){
					telefone = 
						(cliente.getTelefone1().getDDD() == null? "" : cliente.getTelefone1().getDDD()) 
						+ " " + cliente.getTelefone1().getNumero();
				}
	
				//Endereço de Entrega
				if ((end = cliente.getEndereco()) != null) {
					//Endereco
					ender = (end.getLogradouro() == null? "" : end.getLogradouro()) +" ";
					if(end.getNumero() > 0){
						ender += end.getNumero() + " ";
					}
	
					if(end.getComplemento() > 0){
						ender += end.getComplemento();
					}
	
					//Bairro
					bairro = end.getBairro() == null? "" : end.getBairro();
	
					//Cidade
					cidade = end.getCidade() == null ? "" : end.getCidade();
	
					//CEP
					cep = end.getCEP() == null ? "" : end.getCEP();

					//Estado
					estado = end.getUF() == null ? "" : end.getUF();
				}
				
				
				// PROPOSTA takes the own-card number when non-blank, else the same code and check
				// digit used for the CPF; a null result becomes empty.
				if(cliente instanceof ClienteTransacaoExtensivel){
					ClienteTransacaoExtensivel cli = (ClienteTransacaoExtensivel) cliente;
					
					if(cli.getNumCartaoProprio() != null && !cli.getNumCartaoProprio().trim().equals("")){
						proposta = cli.getNumCartaoProprio();
					}else if(pessoa != null){
						proposta = pessoa.getIdentificacao().getCodigo() + "" + pessoa.getIdentificacao().getDigitoVerificador();
					}else if(cli.getCodigoPromocaoPremiada() != null){
						proposta = cli.getCodigoPromocaoPremiada();
					}
					
					proposta = (proposta == null ? "" : proposta);
				}
			
			}
	
			String CPFCNPJImp = cpf.trim();
			if(CPFCNPJImp.length() > 37){
				CPFCNPJImp = CPFCNPJImp.substring(0,36);
			} else if (CPFCNPJImp.length() == 11) {
				CPFCNPJImp = this.formatarCPF(CPFCNPJImp);
			}

			String nomeImp = nome.trim(); 
			if(nomeImp.length() > 37){
				nomeImp = nomeImp.substring(0,36);
			}
	
			String propostaImp = proposta.trim();
			if(propostaImp.length() > 37){
				propostaImp = propostaImp.substring(0,36);
			}
	
			String enderecoImp = ender.trim();
			if(enderecoImp.length() > 37){
				enderecoImp = enderecoImp.substring(0,36);
			}

			String bairroImp = bairro.trim();
			if(bairroImp.length() > 37){
				bairroImp = bairroImp.substring(0,36);
			}
		
			String cidadeImp = cidade.trim();
			if(cidadeImp.length() > 37){
				cidadeImp = cidadeImp.substring(0,36);
			}
		
			String CEPImp =	cep.trim();
			if(CEPImp.length() > 37){
				CEPImp = CEPImp.substring(0,36);
			}

			String estadoImp = estado.trim();
			if(estadoImp.length() > 37){
				estadoImp = estadoImp.substring(0,36);
			}

			String telefoneImp = telefone.trim();
			if(telefoneImp.length() > 37){
				telefoneImp = telefoneImp.substring(0,36);
			}

			
			// The guest CPF and name of an offline list order replace the transaction client's
			// values; the guest CPF goes through formatarCPF whatever its length, and the guest
			// name is printed untrimmed and uncut.
			if(this.numeroCpfClienteLcOff != null){
				((CampoCompleto) campos.getCampo("CPF_CNPJ_CLIENTE"))
					.setValorAtual(this.formatarCPF(this.numeroCpfClienteLcOff));
			}else{
				((CampoCompleto) campos.getCampo("CPF_CNPJ_CLIENTE"))
					.setValorAtual(CPFCNPJImp);
			}
			
			if (this.nomeClienteLcOff != null){
				((CampoCompleto) campos.getCampo("NOME_DO_CLIENTE"))
					.setValorAtual(this.nomeClienteLcOff);
						
			} else {
				((CampoCompleto) campos.getCampo("NOME_DO_CLIENTE"))
					.setValorAtual(nomeImp);								
			}
			
			((CampoCompleto) campos.getCampo("PROPOSTA")).setValorAtual(propostaImp);
			((CampoCompleto) campos.getCampo("ENDER_CLIENTE")).setValorAtual(enderecoImp);
			((CampoCompleto) campos.getCampo("BAIRRO_CLIENTE")).setValorAtual(bairroImp);
			((CampoCompleto) campos.getCampo("CIDADE_CLIENTE")).setValorAtual(cidadeImp);
			((CampoCompleto) campos.getCampo("CEP_CLIENTE")).setValorAtual(CEPImp);
			((CampoCompleto) campos.getCampo("ESTADO_CLIENTE")).setValorAtual(estadoImp);
			((CampoCompleto) campos.getCampo("NUM_TEL")).setValorAtual(telefoneImp);
	
			// Locals are cleared before the delivery scan so missing event data prints empty
			// rather than repeating client values.
			nome = ender = bairro = cidade = cep = estado = telefone = "";
	
			// Only the first InformacoesEntregaExtensivel event is read, the same as in the
			// store-pickup version.
			if (transVenda.getConjuntoEventoTransacoes() != null) {
				Enumeration eventos =
					transVenda.getConjuntoEventoTransacoes().elementos();
				while (eventos.hasMoreElements()) {
					EventoTransacao event = (EventoTransacao) eventos.nextElement();
					if (event instanceof InformacoesEntregaExtensivel) {
						
						InformacoesEntregaExtensivel info = (InformacoesEntregaExtensivel) event;
						
						//Nome cliente entrega
						nome = info.getNomeRecebedor() == null? "" : info.getNomeRecebedor();
	
						//Endereço de Entrega
						if ((end = info.getEnderecoEntrega()) != null) {
							//Endereco
							ender = (end.getLogradouro() == null ? "" : end.getLogradouro()) + " ";
							if (end.getNumero() > 0) {
								ender += end.getNumero() + " ";
							}
	
							if (end.getComplemento() > 0) {
								ender += end.getComplemento();
							}
	
							//Bairro
							bairro = end.getBairro() == null ? "" : end.getBairro();
	
							//Cidade
							cidade = end.getCidade() == null ? "" : end.getCidade();
	
							//CEP
							cep = end.getCEP() == null ? "" : end.getCEP();
	
							//Estado
							estado = end.getUF() == null ? "" : end.getUF();
						}
	
						//Telefone entrega
						if (info.getTelefone() != null) {
							telefone = info.getTelefone();
						}
	
						break;
					}
				}

			}
	
			nomeImp = nome.trim(); 
			if(nomeImp.length() > 37){
				nomeImp = nomeImp.substring(0,36);
			}
	
			enderecoImp = ender.trim();
			if(enderecoImp.length() > 37){
				enderecoImp = enderecoImp.substring(0,36);
			}
	
			bairroImp = bairro.trim();
			if(bairroImp.length() > 37){
				bairroImp = bairroImp.substring(0,36);
			}
					
			cidadeImp = cidade.trim();
			if(cidadeImp.length() > 37){
				cidadeImp = cidadeImp.substring(0,36);
			}
					
			CEPImp = cep.trim();
			if(CEPImp.length() > 37){
				CEPImp = CEPImp.substring(0,36);
			}
	
			estadoImp = estado.trim();
			if(estadoImp.length() > 37){
				estadoImp = estadoImp.substring(0,36);
			}
	
			telefoneImp = telefone.trim();
			if(telefoneImp.length() > 37){
				telefoneImp = telefoneImp.substring(0,36);
			}
	
			((CampoCompleto) campos.getCampo("NOME_CLIENTE_ENTREGA")).setValorAtual(nomeImp);
			((CampoCompleto) campos.getCampo("ENDERECO_ENTREGA")).setValorAtual(enderecoImp);
			((CampoCompleto) campos.getCampo("BAIRRO_ENTREGA")).setValorAtual(bairroImp);
			((CampoCompleto) campos.getCampo("CIDADE_ENTREGA")).setValorAtual(cidadeImp);
			((CampoCompleto) campos.getCampo("CEP_ENTREGA")).setValorAtual(CEPImp);
			((CampoCompleto) campos.getCampo("ESTADO_ENTREGA")).setValorAtual(estadoImp);
			((CampoCompleto) campos.getCampo("TELEFONE_ENTREGA")).setValorAtual(telefoneImp);
	
			CSIDebug.println("MicImprimeCupomResgatePedido::atualizaCamposParaEntregaDepositoTransVenda - FIM");
		} else {
			throw new ExcecaoDadoInvalido();
		}

	}
	
	/**
	 * Reads the TransacaoVenda stored under the key inside a transactions-database transaction and
	 * commits. Each failure rolls back, ignoring rollback errors, and rethrows: ClassCastException
	 * wrapped as ExcecaoNaoLocal with TR05, ExcecaoLocal wrapped as ExcecaoNaoLocal, the others
	 * unchanged.
	 */
	private TransacaoVenda buscaTransacaoVenda(Componente componente,
			ChaveTransacao chavetransacao) throws ExcecaoObjetoInexistente, ExcecaoNaoLocal{
		ConcentradorCadastrosComponente concentrador =  componente.getConcentradorCadastros();
		
		CADBancoTransacoes cadBanco = null;
		TransacaoVenda trans = null;
		
		try{
			// If getCadastroBancoTransacoes itself throws, cadBanco is still null when the handler
			// calls rollbackTransaction, and the resulting exception is swallowed by the inner
			// catch.
			cadBanco = componente.getConcentradorCadastros().getCadastroBancoTransacoes();
			cadBanco.beginTransaction(6);
			TLogVenda tlogVenda = concentrador.getCadastroTransacoesVenda();
			trans = (TransacaoVenda) tlogVenda.busca(chavetransacao);
			cadBanco.commitTransaction();	
			return trans;			
			
		} catch (ClassCastException e) {
			try {
				cadBanco.rollbackTransaction();
			} catch (Exception ex) {
			}
			throw new ExcecaoNaoLocal(new ExcecaoLocal("TR05", e));
		} catch (com
			.fensaro
			.services
			.exceptions
			.ExcecaoObjetoInexistente e) {
			try {
				cadBanco.rollbackTransaction();
			} catch (Exception ex) {
			}
			throw e;
		} catch (com.fensaro.services.exceptions.ExcecaoLocal e) {
			try {
				cadBanco.rollbackTransaction();
			} catch (Exception ex) {
			}
			throw new ExcecaoNaoLocal( e);
		}catch (ExcecaoNaoLocal e) {
			try {
				cadBanco.rollbackTransaction();
			} catch (Exception ex) {
			}
			throw e;
		}

	}
	
	
	/**
	 * Reopens the stored transaction and sets its cupom number, plus its type to "não-fiscal" when
	 * the CMOS operation is non-fiscal, between beginTransaction and commitTransaction. Errors
	 * roll back and are rethrown as in buscaTransacaoVenda.
	 */
	private void alteraTransacaoNumeroCupom(
		Componente componente,
		ChaveTransacao chavetransacao, int numeroCupom) throws ExcecaoObjetoInexistente, ExcecaoNaoLocal{
		
		ControladorPerifericos control = componente.getPerifericos();
		GerenciadorCMOS cmos = null;
		
		try {
			// The CMOS is fetched again from the component; a failed cast is wrapped as
			// ExcecaoNaoLocal with TR05 before any transaction begins.
			cmos = (GerenciadorCMOS) control.getCmos();
		} catch (ClassCastException e) {
			throw new ExcecaoNaoLocal(new ExcecaoLocal("TR05", e));
		}
		
		ConcentradorCadastrosComponente concentrador =  componente.getConcentradorCadastros();
		
		CADBancoTransacoes cadBanco = null;
		TransacaoVenda trans = null;
		
		try{
			cadBanco = componente.getConcentradorCadastros().getCadastroBancoTransacoes();
			cadBanco.beginTransaction(7);
			TLogVenda tlogVenda = concentrador.getCadastroTransacoesVenda();
			trans = (TransacaoVenda) tlogVenda.busca(chavetransacao);
			if (
				cmos.getTipoDeOperacao() != null
				&& cmos.getTipoDeOperacao().equalsIgnoreCase(
					"VENDA_CUPOM_NAO_FISCAL")){
				// The operation type is read from the CMOS here rather than passed in; processa
				// calls this method only after checking that the same type is non-fiscal.
				trans.setTipoCupom("n\u00e3o-fiscal");
			}
			trans.setNumeroCupom(numeroCupom);
			
			cadBanco.commitTransaction();						
		} catch (ClassCastException e) {
			try {
				cadBanco.rollbackTransaction();
			} catch (Exception ex) {
			}
			throw new ExcecaoNaoLocal(new ExcecaoLocal("TR05", e));
		} catch (com
			.fensaro
			.services
			.exceptions
			.ExcecaoObjetoInexistente e) {
			try {
				cadBanco.rollbackTransaction();
			} catch (Exception ex) {
			}
			throw e;
		} catch (com.fensaro.services.exceptions.ExcecaoLocal e) {
			try {
				cadBanco.rollbackTransaction();
			} catch (Exception ex) {
			}
			throw new ExcecaoNaoLocal( e);
		}catch (ExcecaoNaoLocal e) {
			try {
				cadBanco.rollbackTransaction();
			} catch (Exception ex) {
			}
			throw e;
		}

	}
	
	/**
	 * Returns the IMP71 message text followed by the order number passed to completaString with
	 * length 10 and fill '0', or an empty string when no DadosIdentPAFECF is configured. processa
	 * prints it only when IMPRIME_MD5_PAF_ECF is "true". Errors while building it are logged and
	 * leave the result empty.
	 */
	private String imprimeAutenticacaoMD5(String numeroPedido) {
		String md5 = "";
		DadosIdentPAFECF dadosIdentPAFECF = GerenciadorParametros.getMyInstance().getDadosIdentPAFECF();
		
		if(dadosIdentPAFECF != null){
						
			try {
				md5 += MensagensPDV.getDescricao("IMP71") + StringUtil.completaString(numeroPedido, 10, '0', true);
			} catch (Exception e) {
				CSIDebug.println("MicFinalizacaoCupomVenda::erro ao decriptografar a chave RSA");
			}
		}
		return md5;		
	}	
}
