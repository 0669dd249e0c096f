/*
 * Audits the PedidoPapaFilaVenda order held in the CMOS against the sale last recorded on this
 * point of sale, and writes one audit log transaction per product. processa does this only when
 * the order's audit type is "2" and its status is 1. It loads the last sale and groups both the
 * sold items and the order items by automation code without its last character, summing
 * quantities, then hands both lists to the comparison. For each matched or unmatched product,
 * criaTransacaoAuditoriaCodigo inserts a TransLogAuditoria and stores its key in the CMOS, and
 * enviaTransacaoAuditoriaCodigo must run right after it to read that key and transmit it. The four
 * instance fields carry the grouped lists and running totals between these steps, and nothing in
 * this class clears them.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.info.datas.Data;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.pedido.ItemPedido;
import com.fensaro.info.pedido.PedidoPapaFila;
import com.fensaro.info.pedido.PedidoPapaFilaVenda;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.tiposGerais.ObjetoClonavel;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.TLog;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.info.transacoes.erro.TransacaoErroBd;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.venda.ConjuntoEventoTransacao;
import com.fensaro.info.transacoes.venda.EventoTransacao;
import com.fensaro.info.transacoes.venda.ItemRegistrado;
import com.fensaro.info.transacoes.venda.TransLogAuditoria;
import com.fensaro.info.transacoes.venda.TransVendaComPedido;
import com.fensaro.info.usuarios.Usuario;
import com.fensaro.services.dal.excecoes.ExcecaoCAD;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.transacoes.CADBancoTransacoes;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

import java.util.Comparator;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

public class MicCriaTransacaoPapaFila extends MicResgataCupom {
	/**
	 * Filled by montaItensVendidos with one ItemRegistrado per trimmed code, whose quantity has
	 * already been overwritten with the total for that code.
	 */
	private Vector itensVendidos = new Vector(); //Armazena uma lista de itens vendidos da transação de venda
	private Vector itensPapaFilaXML = new Vector(); //Armazena uma lista de itens do pedidoPapaFila
	/**
	 * Keys are automation codes with the last character removed, values are running int totals;
	 * both maps are only added to, never emptied, within this class.
	 */
	private Map itensVendidosParaAuditar = new HashMap(); //Mapa, contendo chave (Código de barras do produto e valor quantidades do produto na venda)
	private Map itensXMLParaAuditar = new HashMap(); //Mapa, contendo chave (Código de barras do produto e valor	quantidades do produto no XML).

	/**
	 * Processa
	 * @param componente
	 * @param evento
	 * @param macroOperacao
	 * @return int
	 */
	public int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao) {
		ControladorPerifericos control = componente.getPerifericos();
		GerenciadorCMOS cmos;

		try {
			cmos = (GerenciadorCMOS) control.getCmos();
		} catch (ClassCastException e) {
			// A CMOS that is not a GerenciadorCMOS is reported as invalid data with code ERRO18
			// and the method returns 2, its only non-zero result; every other path returns 0.
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao(
				"Cast inv\u00e1lido",
				new ExcecaoObjetoInvalido(),
				componente.getEstadoMacroOperacao(),
				new String[] { this.getClass().getName()},
				this.getNumeroTransacao(componente),
				componente.getConfiguracao().getNumeroComponente(),
				componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro,"ERRO18");
			return 2;
		}
		//busca a venda direto na base para verificar os itens vendidos
		// verificando se todos item da venda esta na papa fila e
		// anlisando se todos os item digitados na papafila esta na venda
		if(cmos.getPedidoPapaFila() != null){
		    if (((PedidoPapaFilaVenda)cmos.getPedidoPapaFila()).getTipoAuditoria().equalsIgnoreCase("2")){
				if(cmos.getPedidoPapaFila().getStatusPapaFila() == 1){
					// Null when the last sale cannot be read; montaItensVendidos then adds
					// nothing, so every order item is later logged as having no sold counterpart.
					Transacao trans = this.buscaTransacaoVendaLocal(componente);
					montaItensVendidos(trans);
					// The order items come from the object returned by ObjetoClonavel.clone, so
					// the quantity totals written by controleItensXML land on those items and are
					// not set back through the CMOS.
					PedidoPapaFilaVenda papa = (PedidoPapaFilaVenda)ObjetoClonavel.clone((PedidoPapaFilaVenda)cmos.getPedidoPapaFila());
					Vector intsPapaFila = papa.getItensProduto().getTabelaItens().elementosOrdenados();
					controleItensXML(intsPapaFila);
					// Passes the grouped fields, not the raw lists, so each code appears at most
					// once on each side.
					executaAuditoriaCriaTransacao(itensPapaFilaXML ,itensVendidos, cmos, componente);
					try {
						//Atualizando o status do Papa Fila
						PedidoPapaFila papaFila = cmos.getPedidoPapaFila();
						papaFila.setStatusPapaFila(1);
						cmos.setPedidoPapaFila(papaFila);
					} catch (ExcecaoNaoLocal e) {
						CSIDebug.println("MicCriaTransacaoPapaFila::executaAuditoria()::erro ao atualizar o status do pedido" +e.getMessage());
					}
					return 0;
				}
		    }
		}
		return 0;
	}

	/**
	 * Agrupa a lista de itensPapaFila localizada no Xml somando a quantidade de cada produto
	 */
	private void controleItensXML(Vector itensXMLDesagrupados){
		Vector itensPapaFilaXMLAux = new Vector();

		Enumeration enumPapaFila =  itensXMLDesagrupados.elements();
		while (enumPapaFila.hasMoreElements()) {
			ItemPedido itemXml = (ItemPedido) enumPapaFila.nextElement();
			Integer quantItemXml =  new Integer(itemXml.getItem().getQuantidade().intValue());
			// The grouping key drops the last character of the automation code, e.g. "12345"
			// becomes "1234"; sold items use the same rule so the two sides can be compared.
			String codigoItemXml = itemXml.getItem().getProduto().getCodigoAutomacao().substring(0 ,itemXml.getItem().getProduto().getCodigoAutomacao().length() - 1);

			// Only the first item seen for a key is kept; later ones just add their quantity,
			// truncated to int by intValue. Example: A qty 2, A qty 3, B qty 1 gives A=5, B=1 and
			// keeps the first A and the B.
			if (itensXMLParaAuditar.containsKey(codigoItemXml)){
				Integer quantidadeAntiga = (Integer) itensXMLParaAuditar.get(codigoItemXml);
				int somaQuantidades = quantItemXml.intValue() + quantidadeAntiga.intValue();
				itensXMLParaAuditar.put(codigoItemXml, new Integer(somaQuantidades));
			} else{
				itensXMLParaAuditar.put(codigoItemXml, quantItemXml);
				itensPapaFilaXMLAux.add(itemXml);
			}
		}

		Enumeration elementosXML = itensPapaFilaXMLAux.elements();
		while (elementosXML.hasMoreElements()){
			ItemPedido itemXml = (ItemPedido) elementosXML.nextElement();
			String codigoItemXML = itemXml.getItem().getProduto().getCodigoAutomacao().substring(0 ,itemXml.getItem().getProduto().getCodigoAutomacao().length() - 1);
			Integer quantidadeFinalXML = (Integer) itensXMLParaAuditar.get(codigoItemXML);
			// The kept item's own quantity is replaced by the total, so in the example the first A
			// item now carries 5 before it is added to itensPapaFilaXML.
			itemXml.getItem().setQuantidade(new CSIBigDecimal(quantidadeFinalXML.toString()));
			itensPapaFilaXML.add(itemXml);
		}
	}

	/**
	 * Retorna um clone de vector
	 * @param clonePrimario
	 * @return
	 */
	private Vector clonaVector(Vector clonePrimario){
		// Copies references only: the items are shared with the source, so removing from the copy
		// leaves the source list intact, while a change to an item shows in both.
		Vector cloneSecundario = new Vector();
		for (int i=0; i <  clonePrimario.size(); i++){
			cloneSecundario.add(clonePrimario.get(i));
		}
		return cloneSecundario;
	}

	/**
	 * Compara os itens vendidos com os itens digitados no pedido da papa fila e cria uma transação de auditoria para cada um
	 * @param itensPapaFilaXML ,itensVenda
	 */
	private void executaAuditoriaCriaTransacao(Vector itensPapaFilaXML ,Vector itensVenda, GerenciadorCMOS cmos, Componente componente){
		// Working copies: matched items are removed from these so that whatever remains afterwards
		// is unmatched, while the loops below still walk the untouched originals.
		Vector itensPapaFilaXMLAux = clonaVector(itensPapaFilaXML);
		Vector itensPapaFilaVendaAux = clonaVector(itensVenda);

		Enumeration enumPapaFila =  itensPapaFilaXML.elements();
		while (enumPapaFila.hasMoreElements()) {
			ItemPedido itemPapaFilaXml = (ItemPedido) enumPapaFila.nextElement();
			String codigoItemXml = itemPapaFilaXml.getItem().getProduto().getCodigoAutomacao().substring(0 ,itemPapaFilaXml.getItem().getProduto().getCodigoAutomacao().length() - 1);

			Enumeration itensVendidos = itensVenda.elements();
			while (itensVendidos.hasMoreElements()) {
				ItemRegistrado itemVenda = (ItemRegistrado) itensVendidos.nextElement();
				String codigoItemVenda = itemVenda.getItem().getProduto().getCodigoAutomacao().substring(0 ,itemVenda.getItem().getProduto().getCodigoAutomacao().length() - 1);
				// Codes are compared case-insensitively in trimmed form; quantities are not
				// compared here, since both sides are written into the log text instead. Each
				// create must be followed by its send, because the send reads the key the create
				// has just stored in the CMOS.
				if( codigoItemVenda.equalsIgnoreCase(codigoItemXml)){
					 itensPapaFilaXMLAux.remove(itemPapaFilaXml);
					 itensPapaFilaVendaAux.remove(itemVenda);
					 this.criaTransacaoAuditoriaCodigo(componente, cmos, itemVenda, itemPapaFilaXml);
					 this.enviaTransacaoAuditoriaCodigo(componente);
				}
			}
		}
		//itens do pedido da papa fila sem correspondente na venda
		if (itensPapaFilaXMLAux.size() > 0){
			Enumeration enumPapaFilaTrans =  itensPapaFilaXMLAux.elements();
			while (enumPapaFilaTrans.hasMoreElements()) {
				ItemPedido itemPapaFila = (ItemPedido)enumPapaFilaTrans.nextElement();
				this.criaTransacaoAuditoriaCodigo(componente, cmos, null, itemPapaFila);
				this.enviaTransacaoAuditoriaCodigo(componente);
			}
		}

		//itens vendidos sem correspondente no pedido da papa fila
		if (itensPapaFilaVendaAux.size() > 0){
			Enumeration itensTransacaoVenda =  itensPapaFilaVendaAux.elements();
			while (itensTransacaoVenda.hasMoreElements()) {
				ItemRegistrado itemVendaLeitura = (ItemRegistrado)itensTransacaoVenda.nextElement();
				this.criaTransacaoAuditoriaCodigo(componente, cmos, itemVendaLeitura, null);
				this.enviaTransacaoAuditoriaCodigo(componente);
			}
		}

		// Marks the order as audited with status 1 once every log has been created and sent; a
		// CMOS failure here is only printed.
		try {
			//Atualizando o status do Papa Fila
			PedidoPapaFila papaFila = cmos.getPedidoPapaFila();
			papaFila.setStatusPapaFila(1);
			cmos.setPedidoPapaFila(papaFila);
		} catch (ExcecaoNaoLocal e) {
			CSIDebug.println("MicFazAuditoriaPapaFila::executaAuditoria()::erro ao atualizar o status do pedido" + e.getMessage());
		}
	}

	/**
	 * Envia Auditoria do Codigo
	 * @param componente
	 */
	private void enviaTransacaoAuditoriaCodigo(Componente componente) {
		GerenciadorCMOS ger = (GerenciadorCMOS)componente.getPerifericos().getCmos();
		ChaveTransacao chave = ger.getChavePedidoPapaFila();
		// limparCmos clears product and exchange data before the key is checked, so the clearing
		// happens even when there is nothing to send.
		limparCmos(componente, ger);
		// A null key means no audit log has been stored in the CMOS, so nothing is looked up or
		// transmitted.
		if (chave== null){
			return;
		}else{
			PDV pdv = null;
			try {
				// Transmission needs a PDV; any other component is reported as invalid data with
				// ERRO18.
				pdv = (PDV) componente;
			} catch (ClassCastException e) {
				TransacaoErroDadoInvalido transacaoErro =
					TransacaoErroDadoInvalido.getTransacao(
						"Cast inv\u00e1lido",
						new ExcecaoObjetoInvalido(),
						componente.getEstadoMacroOperacao(),
						new String[] { this.getClass().getName()},
						this.getNumeroTransacao(componente),
						componente.getConfiguracao().getNumeroComponente(),
						componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro,"ERRO18");
				return;
			}
			Transacao transacao = null;
			ConjuntoEventoTransacao eventos = null;
			CADBancoTransacoes cad;
			try {
				cad = componente.getConcentradorCadastros().getCadastroBancoTransacoes();
				// Inside a transaction-bank unit of type 7 the stored transaction is looked up by
				// key; the lookup confirms it exists, and a missing one is reported as invalid
				// data instead of being transmitted.
				cad.beginTransaction(7);
				transacao =	componente.getConcentradorCadastros().getCadastroTransacoes().busca(chave);
				eventos = new ConjuntoEventoTransacao();
				cad.commitTransaction();
			} catch (ExcecaoObjetoInexistente e) {
				// cad is fetched again because Java cannot treat the first assignment as done when
				// the exception arrives; rollback errors are ignored so the original error is
				// still reported.
				try {
					cad = componente.getConcentradorCadastros().getCadastroBancoTransacoes();
					cad.rollbackTransaction();
				} catch (ExcecaoLocal e1) {
				}
				TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao(
					"Dado inv\u00e1lido",
					e,
					componente.getEstadoMacroOperacao(),
					new String[] { this.getClass().getName()},
					componente.getNumeroTransacao(),
					componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro);
				return;
			} catch (ExcecaoCAD e) {
				try {
					cad = componente.getConcentradorCadastros().getCadastroBancoTransacoes();
					cad.rollbackTransaction();
				} catch (ExcecaoLocal e1) {
				}
				TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao(
					"Erro no acesso ao banco de transa\u00e7\u00f5es",
					e,
					componente.getEstadoMacroOperacao(),
					new String[] { this.getClass().getName()},
					componente.getNumeroTransacao(),
					componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro);
				return;
			} catch (ExcecaoErroCAD e) {
				try {
					cad = componente.getConcentradorCadastros().getCadastroBancoTransacoes();
					cad.rollbackTransaction();
				} catch (ExcecaoLocal e1) {
				}
				TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao(
					"Erro no acesso ao banco de transa\u00e7\u00f5es",
					e,
					componente.getEstadoMacroOperacao(),
					new String[] { this.getClass().getName()},
					componente.getNumeroTransacao(),
					componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro);
				return;
			}
			// Reached only after a successful lookup and commit.
			pdv.transmiteTransacao(chave);
		}
	}

	/**
	 * Cria Uma registro na tabela de Log depois de uma auditoria por Codigo
	 * @param componente
	 */

	private void criaTransacaoAuditoriaCodigo(Componente componente, GerenciadorCMOS cmos, ItemRegistrado itemVenda, ItemPedido itemPapaFila) {
		int cont = 0;
		// The CMOS event counter becomes the log's active sequence number.
		cont = cmos.getContadorEventoTransacao();
		String loja = componente.getConfiguracao().getCodigoLoja();
		PedidoPapaFilaVenda pedidoPapaFila = (PedidoPapaFilaVenda)cmos.getPedidoPapaFila();
		CADBancoTransacoes cadBanco = null;
		TLog cadTransacoes = null;
		try {
			ConcentradorCadastrosComponente concentrador = componente.getConcentradorCadastros();
			cadBanco = concentrador.getCadastroBancoTransacoes();
			cadBanco.beginTransaction(7);
			cadTransacoes = concentrador.getCadastroTransacoes();
			// The log number is the store's next identifier from the transaction register, parsed
			// as an int.
			int numTrans = Integer.parseInt(cadTransacoes.getIdentificadorPorLoja(loja));
			String numComp = componente.getConfiguracao().getNumeroComponente();
			Data dataTrans = new Data();
			Data dataMov = componente.getDataMovimento();
			dataMov.setHora(dataTrans.getHora());
			Usuario operTrans = cmos.getOperador();
		    TransLogAuditoria transLog ;
			CSIDebug.println("##MicResgataPedidoPapaFila:: criaTransacaoAuditoria processa -> Vai criar uma TransVendaComPedidoExtensivel");
			CSIDebug.println("##MicResgataPedidoPapaFila:: criaTransacaoAuditoria -> Id Funcionario->"+cmos.getIdFuncionario());
			transLog = new TransLogAuditoria();
			transLog.setNumero(numTrans);
			transLog.setNumeroPDV(numComp);
			transLog.setData(dataTrans);
			transLog.setCodigoLoja(loja);
			transLog.setCodigoUsuarioAuditoria(operTrans.getCodigo());
			transLog.setNumSeqAtiva(cont);
			transLog.setData(dataTrans);
			// Operation type 7 matches the unit type passed to beginTransaction for these logs.
			transLog.setTipoOperacao(7);
			//o campo modulo leva a chave da transação e o operador que cadastrou a papa fila
			transLog.setModulo(transLog.getChaveString()+","+pedidoPapaFila.getCodigoOperador());
			transLog.setCampo("2");
			String valorAlteradoPapaFila = "";
			String valorOrigPapaFila = "";

			// Both values use the format quantity;trimmed code;getChapaAutorizador value, e.g. an
			// order item of 5 units with code "12345" and value "77" gives "5;1234;77"; a missing
			// side gives an empty string.
			if (itemPapaFila == null){
				valorOrigPapaFila = "";
			}else{
				valorOrigPapaFila = itemPapaFila.getItem().getQuantidade().intValue() +";"+itemPapaFila.getItem().getProduto().getCodigoAutomacao().substring(0 ,itemPapaFila.getItem().getProduto().getCodigoAutomacao().length() - 1) +";"+pedidoPapaFila.getChapaAutorizador();
			}
			if (itemVenda == null){
				valorAlteradoPapaFila = "";
			}else{
				valorAlteradoPapaFila = itemVenda.getItem().getQuantidade().intValue() +";"+itemVenda.getItem().getProduto().getCodigoAutomacao().substring(0 ,itemVenda.getItem().getProduto().getCodigoAutomacao().length() - 1) +";"+pedidoPapaFila.getChapaAutorizador();
			}

			transLog.setValorOriginal(valorOrigPapaFila);
			transLog.setValorAlterado(valorAlteradoPapaFila);
			cadTransacoes.inclui(transLog);

			cadBanco.commitTransaction();
			// The new key is stored in the CMOS only after the commit;
			// enviaTransacaoAuditoriaCodigo reads it from there.
			ChaveTransacao chaveTrans = (ChaveTransacao)transLog.getChave();
			cmos.setChavePedidoPapaFila(chaveTrans);
		} catch (ExcecaoCADFatal e) {
			CSIDebug.println("MicCriaTransVendaComPedido :: ExcecaoCADFatal :: Erro no Acesso ao Bd de Transa\u00e7\u00f5es");
			try {
				cmos.setCodigoProduto(null);
				cadBanco.rollbackTransaction();
			} catch (Exception e1) {
			}
			TransacaoErroBd transacaoErro =
				TransacaoErroBd.getTransacao(
					"Erro no acesso ao banco de transa\u00e7\u00f5es",
					e,
					componente.getEstadoMacroOperacao(),
					new String[] { this.getClass().getName()},
					componente.getNumeroTransacao(),
					componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro,"ERRO13");
		} catch (ExcecaoErroCAD ecad) {
			CSIDebug.println("MicCriaTransVendaComPedido :: ExcecaoErroCAD :: Erro no Acesso ao Bd de Transa\u00e7\u00f5es");
			try {
				cmos.setCodigoProduto(null);
				cadBanco.rollbackTransaction();
			} catch (Exception e1) {
			}
			TransacaoErroBd transacaoErro =
				TransacaoErroBd.getTransacao(
					"Erro no acesso ao banco de transa\u00e7\u00f5es",
					ecad,
					componente.getEstadoMacroOperacao(),
					new String[] { this.getClass().getName()},
					componente.getNumeroTransacao(),
					componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro,"ERRO13");
		} catch (ExcecaoLocal e) {
			try {
				cadBanco.rollbackTransaction();
			} catch (Exception e1) {
			}
			TransacaoErroBd transacaoErro =
				TransacaoErroBd.getTransacao(
					"Erro no acesso ao banco de transa\u00e7\u00f5es",
					e,
					componente.getEstadoMacroOperacao(),
					new String[] { this.getClass().getName()},
					componente.getNumeroTransacao(),
					componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro,"ERRO13");
		} catch (ExcecaoNaoLocal enl) {
			enl.printStackTrace();
		}
	}

	/**
	 * Vê todos os itens que foram vendidos e add no vector
	 */
	private void montaItensVendidos(Transacao transacao){
		Vector itensVendidosAux = new Vector();
		// Only TransVendaComPedido sales are read; a null transaction or any other type leaves
		// itensVendidos unchanged.
		if (transacao instanceof TransVendaComPedido) {
			TransVendaComPedido transVenda = (TransVendaComPedido)transacao;
			if(transVenda.getConjuntoEventoTransacoes() != null){
				Enumeration enumsort = transVenda.getConjuntoEventoTransacoes().elementos();

				while (enumsort.hasMoreElements()) {
					EventoTransacao evto =(EventoTransacao) enumsort.nextElement();
					if(evto instanceof ItemRegistrado && evto != null){
						ItemRegistrado item = (ItemRegistrado)evto;
						try {
							// Only items with status "processada" count, grouped by the same
							// trimmed-code rule and int totals as controleItensXML; an exception
							// on one item is printed and only that item is skipped.
							if(item != null && item.getStatus().equals("processada")){

							    String codigoItemVenda = item.getItem().getProduto().getCodigoAutomacao().substring(0 ,item.getItem().getProduto().getCodigoAutomacao().length() - 1);
							    Integer quantItenVenda = new Integer(item.getItem().getQuantidade().intValue());

							    if (itensVendidosParaAuditar.containsKey(codigoItemVenda)){
									Integer quantidadeAntiga = (Integer) itensVendidosParaAuditar.get(codigoItemVenda);
									int somaQuantidades = quantItenVenda.intValue() + quantidadeAntiga.intValue();
									itensVendidosParaAuditar.put(codigoItemVenda, new Integer(somaQuantidades));
								} else{
									itensVendidosParaAuditar.put(codigoItemVenda, quantItenVenda);
									itensVendidosAux.add(item);
								}
							}
						} catch (Exception e) {
							CSIDebug.println("MicFazAuditoriaPapaFila::montaItensVendidos" + e);
						}
					}
				}

				Enumeration elementosVenda = itensVendidosAux.elements();
				while (elementosVenda.hasMoreElements()){
					ItemRegistrado itemVenda = (ItemRegistrado) elementosVenda.nextElement();
					String codigoItemVenda = itemVenda.getItem().getProduto().getCodigoAutomacao().substring(0 ,itemVenda.getItem().getProduto().getCodigoAutomacao().length() - 1);
					Integer quantidadeFinal = (Integer) itensVendidosParaAuditar.get(codigoItemVenda);
					// The first item kept for each code gets the summed quantity before it is
					// added to itensVendidos, e.g. two sold lines of 1 and 4 units become one item
					// of 5.
					itemVenda.getItem().setQuantidade(new CSIBigDecimal(quantidadeFinal.toString()));
					itensVendidos.add(itemVenda);
				}
			}
		}
	}

	/**
	 * Organiza o Vector
	 *
	 */
	private class Comparador implements Comparator {
		public int compare(Object dados1, Object dados2) {
			try {
				// Orders by NSU parsed as int: it returns 1 when the second NSU is not greater
				// than the first, otherwise 0, and 0 when either value cannot be cast or parsed.
				int v1 = Integer.parseInt(((ItemRegistrado)dados1).getNsu());
				int v2 = Integer.parseInt(((ItemRegistrado)dados2).getNsu());
				return v2 > v1 ? 0 : 1;
			} catch (Exception e) {
				return 0;
			} 
		}
		public boolean equals(ItemRegistrado dados2) {
			return this.equals(dados2);
		}
	}

	/**
	* Limpar informações que ficaram armazenadas no CMOS
	* utilizadas em outras operações
	*/
	private void limparCmos(Componente componente, GerenciadorCMOS cmos){
		try {
			cmos.setProdutosTrocados(null);
			cmos.setColecaoClienteTroca(null);
			cmos.setInformacoesProduto(null);
			cmos.setProduto(null);
			cmos.setCodigoProduto(null);
			// The exchange client is kept only when the operation type is "EMISSAO" (case
			// ignored); for null or any other type it is cleared.
			if (cmos.getTipoDeOperacao() != null && cmos.getTipoDeOperacao().equalsIgnoreCase("EMISSAO")){
			}else{
				cmos.setClienteTrocaExtensivel(null);
			}
		} catch (ExcecaoNaoLocal e) {
			// Any CMOS failure while clearing is reported as a peripheral error with code ERRO3.
			TransacaoErroPerifericos transacaoErro =
				TransacaoErroPerifericos.getTransacao(
					"Erro ocorrido na CMOS",
					e,
					componente.getEstadoMacroOperacao(),
					new String[] { this.getClass().getName()},
					componente.getNumeroTransacao(),
					componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro,"ERRO3");
		}
	}

	/**
	 * Busca uma transacao anterior no Banco de Transações Local
	 * do PDV.
	 *
	 * @return Transacao Transação solicitada.
	 */
	private Transacao buscaTransacaoVendaLocal(Componente componente) {
			GerenciadorCMOS cmos = (GerenciadorCMOS)componente.getPerifericos().getCmos();
			Transacao transacao = null;
			try {
				// Uses the key of the last sale stored in the CMOS; not-found and non-local errors
				// are only printed, and the method then returns null.
				transacao = this.buscaTransacaoLocal(componente, cmos.getChaveUltimaTransacaoVenda());
			} catch (ExcecaoObjetoInexistente eoi) {
				CSIDebug.println("MicFazAuditoriaPapaFila::buscaTransacaoVendaLocal::ExcecaoObjetoInexistente" + eoi.getMessage());
			} catch (ExcecaoNaoLocal e) {
				CSIDebug.println("MicFazAuditoriaPapaFila::buscaTransacaoVendaLocal::ExcecaoNaoLocal" + e.getMessage());
			}
			return transacao;
	}
}
