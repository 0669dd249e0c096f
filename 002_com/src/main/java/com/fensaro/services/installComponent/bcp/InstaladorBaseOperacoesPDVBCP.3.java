/*
 * Extends the base PDV installer with three payment states and a fixed table of 69 keys.
 * instalarEstados first lets the superclass install its states. It then writes each new state
 * inside one transaction on the operations registry, trying an update and falling back to an
 * insert, so running it again updates rather than duplicates the rows. criarTeclas returns a newly
 * filled array in which each slot holds a key with a name, a numeric argument and a description
 * looked up in the message catalogue. Both methods report progress through CSIDebug.
 */
package com.fensaro.services.installComponent.bcp;

import com.fensaro.info.constantes.Mensagens;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.parametrizacoes.ExcecaoEstadoInvalido;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.Tecla;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.TeclaFuncao;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.TeclaPressionada;
import com.fensaro.info.tiposGerais.CadastroEstadosPDV;
import com.fensaro.info.tiposGerais.EstadoPDV;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADOpcaoInvalida;
import com.fensaro.services.dal.excecoes.ExcecaoCADTransacaoEmAndamento;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.installComponent.InstaladorBaseOperacoesPDV;
import com.fensaro.util.CSIDebug;

// Installs the BCP payment states and builds the table of keys for the PDV.
public class InstaladorBaseOperacoesPDVBCP extends InstaladorBaseOperacoesPDV {
	/**
	 * Installs the BCP states on top of the inherited ones. Every data-layer failure reaches the
	 * caller as ExcecaoErroCAD, except an already existing object, which is taken as a finished
	 * earlier install.
	 */
	@Override
	public void instalarEstados() throws ExcecaoErroCAD {
		// Runs before this method opens its own transaction, so a failure there propagates before
		// any BCP state is touched.
		super.instalarEstados();

		CSIDebug.println("Instalando estados BCP");

		try {
			// The state registry is fetched outside the inner try. If that call fails with one of
			// the CAD exceptions, the outer catches map it the same way as failures during the
			// writes.
			CadastroEstadosPDV cadastroEstados = getConcentrador()
					.getCadastroEstadosPDV();
			try {
				// Opens the transaction that commitTransaction closes below, so the three writes
				// between them are committed together.
				getConcentrador().getCadastroBancoOperacoes()
						.beginTransaction(7);

				// The prepaid payment state uses description PDV323 and a non-empty third
				// argument. The two receiving states below instead share description ENOP08 and an
				// empty third argument.
				EstadoPDV estadoPagamentoPrePago = new EstadoPDV(
						"PAGAMENTO_PRE_PAGO", MensagensPDV
								.getDescricao("PDV323"), "ZZZZZZZZZ");
				EstadoPDV estadoRecebPagamentoPrePago = new EstadoPDV(
						"RECEB_PAGAMENTO_PRE_PAGO", MensagensPDV
								.getDescricao("ENOP08"), "");
				EstadoPDV estadoRecebPagamentoNetLock = new EstadoPDV(
						"RECEB_PAGAMENTO_NET_LOCK", MensagensPDV
								.getDescricao("ENOP08"), "");

				// Upsert: atualiza signals a missing state with ExcecaoObjetoInexistente, and only
				// then is the state inserted. A first run therefore inserts, and later runs update
				// the existing row with these values. The same pattern repeats for the next two
				// states.
				try {
					cadastroEstados.atualiza(estadoRecebPagamentoPrePago);
				} catch (ExcecaoObjetoInexistente inexistente) {
					cadastroEstados.inclui(estadoRecebPagamentoPrePago);

				}
				try {
					cadastroEstados.atualiza(estadoPagamentoPrePago);
				} catch (ExcecaoObjetoInexistente inexistente) {
					cadastroEstados.inclui(estadoPagamentoPrePago);

				}
				try {
					cadastroEstados.atualiza(estadoRecebPagamentoNetLock);
				} catch (ExcecaoObjetoInexistente inexistente) {
					cadastroEstados.inclui(estadoRecebPagamentoNetLock);

				}

				// Reached only when all three writes returned without an exception.
				getConcentrador().getCadastroBancoOperacoes().commitTransaction();

			} catch (ExcecaoEstadoInvalido f) {
				f.printStackTrace();
				throw new ExcecaoErroCAD(new ExcecaoLocal(
						"Erro na criacao dos estados do pdv"));
			}
		} catch (ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADTransacaoEmAndamento e) {
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADOpcaoInvalida e) {
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoObjetoJaExistente e) {
			try {
				getConcentrador().getCadastroBancoOperacoes().rollbackTransaction();
			} catch (Exception r) {
			}
			CSIDebug.println("\tOs Estados ja foram instalados!!!");

		}

		// Printed both after a commit and after the already-installed path above.
		CSIDebug.println("Instalei os Estados BCP com sucesso !!!");
	}
	
	/**
	 * Builds the PDV key table with 69 slots, index 0 to 68, each filled exactly once, so the
	 * returned array holds no null entries.
	 */
	@Override
	protected Tecla[] criarTeclas() throws ExcecaoErroCAD {
		CSIDebug.println("Criando teclas do PDV...");
		
		// The size must equal the highest index plus one. Adding a key means raising this to 70
		// and assigning tecla[69], because writing past the end throws
		// ArrayIndexOutOfBoundsException. A larger size with no matching assignment leaves null
		// slots.
		Tecla[] tecla = new Tecla[69];
		// Each key is created and then, through a cast to TeclaPressionada, given a description
		// looked up by message code in Mensagens. The cast throws ClassCastException for any
		// object that is not a TeclaPressionada.
		tecla[0] = new Tecla("ENTRA", 1);
		((TeclaPressionada) tecla[0]).setDescricao(Mensagens
				.getDescricao("INST113"));

		tecla[1] = new Tecla("VOLTA", 1);
		((TeclaPressionada) tecla[1]).setDescricao(Mensagens
				.getDescricao("INST114"));

		tecla[2] = new Tecla("TOTAL", 1);
		((TeclaPressionada) tecla[2]).setDescricao(Mensagens
				.getDescricao("INST115"));

		tecla[3] = new Tecla("DINHEIRO", 1);
		((TeclaPressionada) tecla[3]).setDescricao(Mensagens
				.getDescricao("INST116"));

		// SCANNER is the only key built with 2 as its second argument; every other key here passes
		// 1.
		tecla[4] = new Tecla("SCANNER", 2);
		((TeclaPressionada) tecla[4]).setDescricao(Mensagens
				.getDescricao("INST117"));

		tecla[5] = new Tecla("X", 1);
		((TeclaPressionada) tecla[5]).setDescricao(Mensagens
				.getDescricao("INST118"));

		tecla[6] = new Tecla("FX", 1);
		((TeclaPressionada) tecla[6]).setDescricao(Mensagens
				.getDescricao("INST119"));

		tecla[7] = new Tecla("FZ", 1);
		((TeclaPressionada) tecla[7]).setDescricao(Mensagens
				.getDescricao("INST120"));

		tecla[8] = new Tecla("REABERTURA", 1);
		((TeclaPressionada) tecla[8]).setDescricao(Mensagens
				.getDescricao("INST121"));

		// FUNCAO is the only slot filled with a TeclaFuncao rather than a plain Tecla. It still
		// gets its description through the same cast.
		tecla[9] = new TeclaFuncao("FUNCAO", 1);
		((TeclaPressionada) tecla[9]).setDescricao(Mensagens
				.getDescricao("INST122"));

		tecla[10] = new Tecla("CHEQUE", 1);
		((TeclaPressionada) tecla[10]).setDescricao(Mensagens
				.getDescricao("INST123"));

		tecla[11] = new Tecla("CHEQUEPRE", 1);
		((TeclaPressionada) tecla[11]).setDescricao(Mensagens
				.getDescricao("INST124"));

		tecla[12] = new Tecla("CUPOM", 1);
		((TeclaPressionada) tecla[12]).setDescricao(Mensagens
				.getDescricao("INST125"));

		tecla[13] = new Tecla("CONVENIO", 1);
		((TeclaPressionada) tecla[13]).setDescricao(Mensagens
				.getDescricao("INST126"));

		tecla[14] = new Tecla("DOLAR", 1);
		((TeclaPressionada) tecla[14]).setDescricao(Mensagens
				.getDescricao("INST127"));

		tecla[15] = new Tecla("EURO", 1);
		((TeclaPressionada) tecla[15]).setDescricao(Mensagens
				.getDescricao("INST128"));

		tecla[16] = new Tecla("PLANOS POR FAIXA", 1);
		((TeclaPressionada) tecla[16]).setDescricao(Mensagens
				.getDescricao("INST129"));

		// From here the message codes no longer follow the slot order. For example, REPETE at
		// index 17 uses INST147 right after INST129 at index 16, so a key's description code
		// cannot be derived from its index.
		tecla[17] = new Tecla("REPETE", 1);
		((TeclaPressionada) tecla[17]).setDescricao(Mensagens
				.getDescricao("INST147"));

		tecla[18] = new Tecla("CONSULTA ITEM", 1);
		((TeclaPressionada) tecla[18]).setDescricao(Mensagens
				.getDescricao("INST148"));

		tecla[19] = new Tecla("CANCELA_ITEM", 1);
		((TeclaPressionada) tecla[19]).setDescricao(Mensagens
				.getDescricao("INST149"));

		tecla[20] = new Tecla("CARREGA_ARQUIVO", 1);
		((TeclaPressionada) tecla[20]).setDescricao(Mensagens
				.getDescricao("INST158"));

		tecla[21] = new Tecla("SUBTOTAL", 1);
		((TeclaPressionada) tecla[21]).setDescricao(Mensagens
				.getDescricao("INST159"));

		tecla[22] = new Tecla("TEFDEBITO", 1);
		((TeclaPressionada) tecla[22]).setDescricao(Mensagens
				.getDescricao("INST160"));

		tecla[23] = new Tecla("TEFCREDITO", 1);
		((TeclaPressionada) tecla[23]).setDescricao(Mensagens
				.getDescricao("INST161"));

		tecla[24] = new Tecla("CARREGA_BASE_AUTO", 1);
		((TeclaPressionada) tecla[24]).setDescricao(Mensagens
				.getDescricao("INST163"));

		tecla[25] = new Tecla("RESGATE_PEDIDO", 1);
		((TeclaPressionada) tecla[25]).setDescricao(Mensagens
				.getDescricao("RESGATE PEDIDO"));

		tecla[26] = new Tecla("PROCESSA_LOTE", 1);
		((TeclaPressionada) tecla[26]).setDescricao(Mensagens
				.getDescricao("INST245"));

		tecla[27] = new Tecla("DESCONTO_VENDA", 1);
		((TeclaPressionada) tecla[27]).setDescricao(Mensagens
				.getDescricao("INST205"));

		tecla[28] = new Tecla("CANCELA_QUALQUER_ITEM", 1);
		((TeclaPressionada) tecla[28]).setDescricao(Mensagens
				.getDescricao("INST206"));

		tecla[29] = new Tecla("UPLOAD_BASE", 1);
		((TeclaPressionada) tecla[29]).setDescricao(Mensagens
				.getDescricao("INST207"));

		tecla[30] = new Tecla("EMITE_LEITURA", 1);
		((TeclaPressionada) tecla[30]).setDescricao(Mensagens
				.getDescricao("INST210"));

		tecla[31] = new Tecla("PAUSA", 1);
		((TeclaPressionada) tecla[31]).setDescricao(Mensagens
				.getDescricao("INST208"));

		tecla[32] = new Tecla("VENDA SECAO", 1);
		((TeclaPressionada) tecla[32]).setDescricao(Mensagens
				.getDescricao("INST209"));

		tecla[33] = new Tecla("REABERTURAR", 1);
		((TeclaPressionada) tecla[33]).setDescricao(Mensagens
				.getDescricao("INST246"));

		tecla[34] = new Tecla("FXR", 1);
		((TeclaPressionada) tecla[34]).setDescricao(Mensagens
				.getDescricao("INST247"));

		tecla[35] = new Tecla("FZR", 1);
		((TeclaPressionada) tecla[35]).setDescricao(Mensagens
				.getDescricao("INST248"));

		tecla[36] = new Tecla("VENDA_VENDEDOR", 1);
		((TeclaPressionada) tecla[36]).setDescricao(Mensagens
				.getDescricao("INST250"));

		tecla[37] = new Tecla("SANGRIA", 1);
		((TeclaPressionada) tecla[37]).setDescricao(Mensagens
				.getDescricao("INST251"));

		tecla[38] = new Tecla("DELIVERY", 1);
		((TeclaPressionada) tecla[38]).setDescricao(Mensagens
				.getDescricao("INST252"));

		tecla[39] = new Tecla("TICKET_ON_LINE", 1);
		((TeclaPressionada) tecla[39]).setDescricao(Mensagens
				.getDescricao("INST255"));

		tecla[40] = new Tecla("ASSOCIADO", 1);
		((TeclaPressionada) tecla[40]).setDescricao(Mensagens
				.getDescricao("INST257"));

		tecla[41] = new Tecla("PRE_VENDA_ATIVA", 1);
		((TeclaPressionada) tecla[41]).setDescricao(Mensagens
				.getDescricao("INST253"));

		tecla[42] = new Tecla("VENDA_VENDEDOR_PRE_VENDA_ATIVA",
				1);
		((TeclaPressionada) tecla[42]).setDescricao(Mensagens
				.getDescricao("INST256"));

		tecla[43] = new Tecla("ABERTURA_REMOTA", 1);
		((TeclaPressionada) tecla[43]).setDescricao(Mensagens
				.getDescricao("INST261"));

		tecla[44] = new Tecla("EXIBE_PLANOS", 1);
		((TeclaPressionada) tecla[44]).setDescricao(Mensagens
				.getDescricao("INST264"));

		tecla[45] = new Tecla("POWER_OFF", 1);
		((TeclaPressionada) tecla[45]).setDescricao(Mensagens
				.getDescricao("INST265"));

		tecla[46] = new Tecla("FIDELIZACAO", 1);
		((TeclaPressionada) tecla[46]).setDescricao(Mensagens
				.getDescricao("INST269"));

		tecla[47] = new Tecla("PRE_PEDIDO", 1);
		((TeclaPressionada) tecla[47]).setDescricao(Mensagens
				.getDescricao("INST270"));

		tecla[48] = new Tecla("PAGTO_CONTA", 1);
		((TeclaPressionada) tecla[48]).setDescricao(Mensagens
				.getDescricao("INST279"));

		tecla[49] = new Tecla("FINANCIAMENTO", 1);
		((TeclaPressionada) tecla[49]).setDescricao(Mensagens
				.getDescricao("INST272"));

		tecla[50] = new Tecla("CARTAO_OFF", 1);
		((TeclaPressionada) tecla[50]).setDescricao(Mensagens
				.getDescricao("INST273"));

		tecla[51] = new Tecla("VOUCHER", 1);
		((TeclaPressionada) tecla[51]).setDescricao(Mensagens
				.getDescricao("INST274"));

		tecla[52] = new Tecla("BOLETO", 1);
		((TeclaPressionada) tecla[52]).setDescricao(Mensagens
				.getDescricao("INST275"));

		tecla[53] = new Tecla("ANTECIPADO", 1);
		((TeclaPressionada) tecla[53]).setDescricao(Mensagens
				.getDescricao("INST276"));

		tecla[54] = new Tecla("TROCA", 1);
		((TeclaPressionada) tecla[54]).setDescricao(Mensagens
				.getDescricao("INST277"));

		tecla[55] = new Tecla("PROMOCIONAL", 1);
		((TeclaPressionada) tecla[55]).setDescricao(Mensagens
				.getDescricao("INST278"));

		tecla[56] = new Tecla("PAGTO_CONTA_NEGOCIADA", 1);
		((TeclaPressionada) tecla[56]).setDescricao(Mensagens
				.getDescricao("INST280"));

		tecla[57] = new Tecla("TELEVENDA", 1);
		((TeclaPressionada) tecla[57]).setDescricao(Mensagens
				.getDescricao("INST281"));

		tecla[58] = new Tecla("REEMBOLSO", 1);
		((TeclaPressionada) tecla[58]).setDescricao(Mensagens
				.getDescricao("INST282"));

		tecla[59] = new Tecla("IMPRESSAO_PAGAMENTOS", 1);
		((TeclaPressionada) tecla[59]).setDescricao(Mensagens
				.getDescricao("INST363"));

		tecla[60] = new Tecla("PANAMERICANO", 1);
		((TeclaPressionada) tecla[60]).setDescricao(Mensagens
				.getDescricao("INST284"));

		tecla[61] = new Tecla("CONTINENTAL", 1);
		((TeclaPressionada) tecla[61]).setDescricao(Mensagens
				.getDescricao("INST285"));

		tecla[62] = new Tecla("LOSANGO", 1);
		((TeclaPressionada) tecla[62]).setDescricao(Mensagens
				.getDescricao("INST286"));

		tecla[63] = new Tecla("CARTOFF", 1);
		((TeclaPressionada) tecla[63]).setDescricao(Mensagens
				.getDescricao("INST287"));

		tecla[64] = new Tecla("IMPRESSAO_VENDA_ASSISTIDA", 1);
		((TeclaPressionada) tecla[64]).setDescricao(Mensagens
				.getDescricao("INST364"));

		tecla[65] = new Tecla("ABERTURA_GAVETA", 1);
		((TeclaPressionada) tecla[65]).setDescricao(Mensagens
				.getDescricao("INST365"));

		// This key and PAGAMENTO_NET_LOCK at index 68 carry names matching the prepaid and
		// NET_LOCK states installed by instalarEstados. This method only builds the keys and does
		// not write them or the states anywhere.
		tecla[66] = new Tecla("TECLA_PAGTO_PRE_PAGO", 1);
		((TeclaPressionada) tecla[66]).setDescricao(Mensagens
				.getDescricao("INST366"));

		tecla[67] = new Tecla("CREDITO_DIGITAL", 1);
		((TeclaPressionada) tecla[67]).setDescricao(Mensagens
				.getDescricao("INST369"));
		
		// The last slot, index 68, which is why the array is sized 69.
		tecla[68] = new Tecla("PAGAMENTO_NET_LOCK", 1);
		((TeclaPressionada) tecla[68]).setDescricao(Mensagens
				.getDescricao("INST396"));

		// The array is built anew on each call, so every caller receives a separate array and its
		// own key objects.
		return tecla;
	}
}
