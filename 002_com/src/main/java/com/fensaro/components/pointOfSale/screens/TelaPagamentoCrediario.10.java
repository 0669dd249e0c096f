package com.fensaro.components.pointOfSale.screens;

import com.fensaro.components.cmos.pos.DadosInfoCrediarioAutorizadorExterno;
import com.fensaro.info.clientes.Cliente;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.datas.Data;
import com.fensaro.info.identificacoes.PessoaFisica;
import com.fensaro.info.transacoes.pagamento.ConjuntoInformacoesPagamento;
import com.fensaro.info.transacoes.pagamento.InformacoesPagamentoExtensivel;
import com.fensaro.services.gui.basicComponents.CSIDialog;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;
import java.util.Hashtable;
import javax.swing.JScrollPane;

public class TelaPagamentoCrediario extends CSIDialog {
	DadosInfoCrediarioAutorizadorExterno dadosCrediario;
	RetornoTelaPagamentoCrediario retorno;

	final Hashtable mapaValorNovoRotativoNegociado = new Hashtable();
	final Hashtable mapaQtdVezesNovoRotativoNegociado = new Hashtable();

	JScrollPane jScrollPane = null;

	/**
	 * Metodo validaAjusteValoresNegociados verifica se os valores dos acréscimo e
	 * multa devem ser recalculados para a negocição realizada pelo cliente
	 * 
	 * @param dataAtual,      recebe a data atual do sistema
	 * @param datavencimento, recebe a data de vencimento
	 * @param identificador,  1 para o acréscimo, 0 para a multa
	 * @return sempre false
	 */
	private boolean validaAjusteValoresNegociados(Data dataAtual, Data datavencimento, int identificador) {
		boolean resposta = false;
		CSIDebug.println("TelaPagamentoCrediario::validaAjusteValoresNegociados::Data atual - " + dataAtual);
		CSIDebug.println("TelaPagamentoCrediario::validaAjusteValoresNegociados::Data Venci - " + datavencimento);
		// The two date subtractions run in opposite order: this one takes due date minus current
		// date, and the multa check below takes current date minus due date.
		int atraso = datavencimento.subtraiDatas(dataAtual);
		CSIDebug.println("TelaPagamentoCrediario::validaAjusteValoresNegociados::Atraso - " + atraso);
		// The acréscimo case applies only when identificador is 1 and atraso is negative. Any
		// other identificador value besides 0 matches neither branch.
		if (identificador == 1 && atraso < 0) {
			CSIDebug.println("TelaPagamentoCrediario::validaAjusteValoresNegociados::Acrescimo será recalculado.");
			resposta = true;
		}
		if (identificador == 0) {
			int qtdCarencia = 0;
			try {
				// Parametro indica quantos dias de atraso sao necessários para aplicar a
				// multa.
				String qtdDias = ParametrosGeraisPDV.getDescricao("NUMERO_DIAS_MINIMO_MULTA_NEGOCIACAO_ONLINE");
				// If the parameter is missing or not numeric, the grace period falls back to zero
				// days, so any delay of zero or more days meets the multa condition.
				qtdCarencia = Integer.parseInt(qtdDias);
				CSIDebug.println("Valor do parametro NUMERO_DIAS_MINIMO_MULTA_NEGOCIACAO_ONLINE = " + qtdDias);
			} catch (Exception e) {
				qtdCarencia = 0;
			}
			if (dataAtual.subtraiDatas(datavencimento) >= qtdCarencia) {
				CSIDebug.println("TelaPagamentoCrediario::validaAjusteValoresNegociados::Multa será recalculada.");
				resposta = true;
			}

		}
		return false;
	}

	/**
	 * Metodo responsavel por incluir no conjunto as informações de pagamento de
	 * cada linha do bandeirado com valor, definindo o conjunto como retorno
	 * 
	 * @return ConjuntoInformacoesPagamento
	 */
	final ConjuntoInformacoesPagamento criaInformacoesPagamentoBandeirado(ConjuntoInformacoesPagamento conjuntoInfoPag) {
		// The flag is reset before the loop so it ends true only when some row with a positive
		// value is described as "Bandeirado".
		retorno.setEhBandeirado(false);
		String numeroContrato = "";
		for (int linha = 0; linha < getJTableBandeirado().getRowCount(); linha++) {

			// Column 6 holds the row total and column 0 the credit product description. Both are
			// expected to be non-null for every row.
			CSIBigDecimal valorTotalBandeirado = (CSIBigDecimal) getJTableBandeirado().getValueAt(linha, 6);
			String descricaoProdutoCredito = (String) getJTableBandeirado().getValueAt(linha, 0);
			Integer linhaInteger = Integer.valueOf(linha);
			// Rows whose total is zero or negative are skipped entirely and add nothing to the
			// set.
			if (valorTotalBandeirado.greater(CSIBigDecimal.ZERO)) {
				try {
					if (descricaoProdutoCredito.equals("Novo rotativo")) {
						numeroContrato = "1";
					} else {
						numeroContrato = "0";
					}
					// This assumes the invoice list is in the same order as the table rows, so row
					// N reads invoice N.
					DadosInfoCrediarioAutorizadorExterno.InfoFaturasClientes infoFaturaCliente = (DadosInfoCrediarioAutorizadorExterno.InfoFaturasClientes) dadosCrediario
							.getFaturasClientes().get(linha);
					// Seta o código do produto de crédito
					InformacoesPagamentoExtensivel infoPagamento = new InformacoesPagamentoExtensivel(numeroContrato);
					infoPagamento.setEmpresaCreditada(dadosCrediario.getLojaOrigem());
					// The table row index is what gets stored as the number of parcelas.
					infoPagamento.setNumParcelas(linha);
					infoPagamento.setValorPagamento((CSIBigDecimal) getJTableBandeirado().getValueAt(linha, 6));
					infoPagamento.setDataCredito(new Data());
					Data dataVencimento = Data.recuperaData((String) getJTableBandeirado().getValueAt(linha, 3),
							"dd/mm/yyyy");
					infoPagamento.setDataVencimento(dataVencimento);
					infoPagamento.setTipoPagamento(7);
					infoPagamento.setValorParcelas((CSIBigDecimal) getJTableBandeirado().getValueAt(linha, 6));
					infoPagamento.setNumeroCliente(
							dadosCrediario.getCodigoCartao() + dadosCrediario.getDigitoCartao());
					infoPagamento.setValorRecebBand((CSIBigDecimal) getJTableBandeirado().getValueAt(linha, 6));

					// Só seta o cartão bandeirado quando o código da fatura tem 16 dígitos
					if (StringUtil.zerosEsquerda(infoFaturaCliente.getCodigoCartaoFatura()).length() == 16) {
						infoPagamento.setCodCartaoBandeirado(infoFaturaCliente.getCodigoCartaoFatura());
					}
					infoPagamento.setCodigoTipoCartao(infoFaturaCliente.getTipoCartao());
					// Quantidade de vezes do parcelamento do novo rotativo negociado.

					if (mapaValorNovoRotativoNegociado.containsKey(linhaInteger)) {
						infoPagamento
								.setQtdVezesParcelamento((Integer) mapaQtdVezesNovoRotativoNegociado.get(linhaInteger));
					}

					if (descricaoProdutoCredito.equals("Novo rotativo")) {
						infoPagamento.setCodigoTipoVenda(5);
					} else {
						infoPagamento.setCodigoTipoVenda(4);
					}

					// Sinaliza que se trata de uma venda bandeirada
					if (descricaoProdutoCredito.equals("Bandeirado")) {
						retorno.setEhBandeirado(true);
					}
					// Failing to set the client name is only logged, and the payment is still
					// added to the set.
					try {
						Cliente cliente = new Cliente(new PessoaFisica());
						cliente.setNome(dadosCrediario.getNomeCliente());
						infoPagamento.setCliente(cliente);
					} catch (Exception esi) {
						CSIDebug.println(
								"TelaPagamentoCrediario::criaInformacoesPagamento::Não foi possivel setar nome do cliente");
					}
					// Só inclui parcelas que tem valores.
					if (infoPagamento.getValorPagamento().greater(CSIBigDecimal.ZERO))
						conjuntoInfoPag.inclui(infoPagamento);
				} catch (Exception e) {
					CSIDebug.println(e);
				}
			}
		}
		// The set is stored in retorno even when no row was added.
		retorno.setValor(conjuntoInfoPag);
		return conjuntoInfoPag;

	}

	/**
	 * A background thread that moves the dialog's vertical scroll bar to the given position when
	 * it runs.
	 */
	static class ControleScroll extends Thread {
		public int posicao = 0;
		private final TelaPagamentoCrediario telaCrediario;

		public ControleScroll(TelaPagamentoCrediario telaCrediario, int posicao) {
			this.telaCrediario = telaCrediario;
			this.posicao = posicao;
		}

		public void run() {
			telaCrediario.jScrollPane.getVerticalScrollBar().setValue(posicao);
		}
	}

}
