/*
 * Builds one text log entry for a query: the given result text on its own line, then, when a query
 * message is supplied, a second line with the message's store code and component number followed
 * by the fields of its concrete message type. The type is picked by a chain of instanceof tests
 * over the message subclasses. Each line ends with the line separator held in
 * IntConstantesFrameworkConsultas.EOL. The class keeps no state between calls.
 */
package com.fensaro.components.sdi.frameworkconsultas;

import com.fensaro.components.sdi.frameworkconsultas.mensagens.MensagemConsultaAnaliseCredito;
import com.fensaro.components.sdi.frameworkconsultas.mensagens.MensagemConsultaCancVenda;
import com.fensaro.components.sdi.frameworkconsultas.mensagens.MensagemConsultaCartaCredito;
import com.fensaro.components.sdi.frameworkconsultas.mensagens.MensagemConsultaConsorcio;
import com.fensaro.components.sdi.frameworkconsultas.mensagens.MensagemConsultaDadosCliente;
import com.fensaro.components.sdi.frameworkconsultas.mensagens.MensagemConsultaEstornoVendaPDV;
import com.fensaro.components.sdi.frameworkconsultas.mensagens.MensagemConsultaFundoReserva;
import com.fensaro.components.sdi.frameworkconsultas.mensagens.MensagemConsultaSDI;
import com.fensaro.components.sdi.frameworkconsultas.mensagens.MensagemSolicitaPedidoExterno;

/**
 * Holder for the static geraLog helper; the public constructor only calls Object's constructor.
 */
public class ConsultasSDIUtil {

	public ConsultasSDIUtil() {
		super();
	}

	/**
	 * Always starts with resultadoCons plus EOL, so geraLog("Consulta realizada com sucesso.",
	 * null) returns just that sentence and one line separator; a null resultadoCons appears as the
	 * text "null" through string concatenation.
	 */
	public static String geraLog(String resultadoCons, MensagemConsultaSDI msg) {
		String log = resultadoCons + IntConstantesFrameworkConsultas.EOL;
		// Only a non-null message adds the second line, and that line is closed by the EOL
		// appended after the type branches.
		if (msg != null) {
			log = log + "LOJA: " + msg.getCodigoLoja() + " - COMPONENTE: "
					+ msg.getNumeroComponente();
			// Only the first branch whose instanceof test matches adds fields, so if one message
			// type extends another, the order of these tests decides which field set is logged. A
			// message of none of the listed types gets only the store and component part.
			if(msg instanceof MensagemSolicitaPedidoExterno) {
				MensagemSolicitaPedidoExterno msgPedido = 
							(MensagemSolicitaPedidoExterno) msg;
				log = log + " - TIPO PEDIDO: " + msgPedido.getTipoPedido()
						  + " - NUMERO PEDIDO: " + msgPedido.getNumeroPedido()
						  + " - STATUS PEDIDO: " + msgPedido.getStatusPedido();
			} else if(msg instanceof MensagemConsultaDadosCliente) {
				MensagemConsultaDadosCliente msgCliente =
							(MensagemConsultaDadosCliente) msg;
				log = log + " - CODIGO CLIENTE: " + msgCliente.getCodigoCliente()
						  + " - DIGITO CLIENTE: " + msgCliente.getDigitoCliente()
						  + " - CPF OU CNPJ: " + msgCliente.getCpfCnpj()
						  + " - CODIGO AVALISTA: " + msgCliente.getCodAvalista();
			} else if(msg instanceof MensagemConsultaFundoReserva) {
				MensagemConsultaFundoReserva msgFundo = 
							(MensagemConsultaFundoReserva) msg;
				log = log + " - GRUPO CLIENTE: " + msgFundo.getGrupoCliente()
						  + " - SEQUENCIA CLIENTE: " + msgFundo.getSequenciaCliente()
						  + " - CONTA CLIENTE: " + msgFundo.getCotaCliente();
			} else if(msg instanceof MensagemConsultaCartaCredito) {
				MensagemConsultaCartaCredito msgCarta = 
							(MensagemConsultaCartaCredito) msg;
				// getDataRequisicao() must not be null here, because getHora() is called on its
				// result in the same expression and would throw NullPointerException. The date
				// itself is printed through its toString.
				log = log + " - DATA REQUISICAO: " + msgCarta.getDataRequisicao()
						  + " - HORA REQUISICAO: " + msgCarta.getDataRequisicao().getHora()
						  + " - TIPO REQUISICAO: " + msgCarta.getTipoRequisicao()
						  + " - ESTAGIO REQUISICAO: " + msgCarta.getEstagioRequisicao()
						  + " - GRUPO CLIENTE: " + msgCarta.getGrupoCliente()
						  + " - COTA CLIENTE: " + msgCarta.getCotaCliente()
						  + " - VALOR CREDITO: " + msgCarta.getValorCredito();
			} else if(msg instanceof MensagemConsultaConsorcio) {
				MensagemConsultaConsorcio msgConsorcio = 
							(MensagemConsultaConsorcio) msg;
				// The same non-null precondition on getDataRequisicao() applies as in the credit
				// letter branch, since getHora() is chained on it.
				log = log + " - DATA REQUISICAO: " + msgConsorcio.getDataRequisicao()
						  + " - HORA REQUISICAO: " + msgConsorcio.getDataRequisicao().getHora()
						  + " - TIPO REQUISICAO: " + msgConsorcio.getTipoRequisicao()
						  + " - ESTAGIO REQUISICAO: " + msgConsorcio.getEstagioRequisicao()
						  + " - NOSSO NUMERO: " + msgConsorcio.getNossoNumero()
						  + " - AGENTE FINANCEIRO: " + msgConsorcio.getAgenteFinanceiro()
						  + " - DATA OCORRENCIA: " + msgConsorcio.getDataOcorrencia()
						  + " - DATA CONTABILIZACAO: " + msgConsorcio.getDataContabilizacao()
						  + " - VALOR PARCELA: " + msgConsorcio.getValorParcela()
						  + " - VALOR MULTA: " + msgConsorcio.getValorMultaJuros();
			} else if(msg instanceof MensagemConsultaAnaliseCredito) {
				MensagemConsultaAnaliseCredito msgAnalise =
							(MensagemConsultaAnaliseCredito) msg;
				log = log + " - CODIGO DO CLIENTE: " + msgAnalise.getCodCliente()
						  + " - VALOR TOTAL: " + msgAnalise.getValTotal()
						  + " - DATA: " + msgAnalise.getData()
						  + " - PARCELAS: " + msgAnalise.getParcelas()
						  + " - NUMERO DO PEDIDO: " + msgAnalise.getPedido()
						  + " - CODIGO CLIENTE: " + msgAnalise.getCodCliente()
						  + " - EMPRESA: " + msgAnalise.getEmpresa()
						  + " - FILIAL: " + msgAnalise.getCodFil();
			} else if(msg instanceof MensagemConsultaCancVenda) {
				MensagemConsultaCancVenda msgCancVenda = (MensagemConsultaCancVenda) msg;
				log = log + " - DATA VENCIMENTO: " + msgCancVenda.getDataVencto()
						  + " - NUMERO CANC DEV: " + msgCancVenda.getNrCancDev()
						  + " - COD LOJA: " + msgCancVenda.getCodigoLoja();
			} else if(msg instanceof MensagemConsultaEstornoVendaPDV) {
				MensagemConsultaEstornoVendaPDV msgEstornoVenda = 
							(MensagemConsultaEstornoVendaPDV) msg;
				log = log + " - COD AGRUP: " + msgEstornoVenda.getCodAGrup()
						  + " - PROCESSO: " + msgEstornoVenda.getProcesso()
						  + " - PEDIDO PRINCIPAL: " + msgEstornoVenda.getPedidoPrincipal()
						  + " - FILIAL: " + msgEstornoVenda.getCodFilial();
			}
			// Ends the message line, so text appended after this entry starts on a new line.
			log = log + IntConstantesFrameworkConsultas.EOL;
		}
		return log;
	}
}
