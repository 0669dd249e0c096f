/*
 * Reports the IMEI of each serial-numbered item in an exchange or return transaction to the IMEI
 * web service, one request per item. The operation does nothing when the store flag for IMEI
 * web-service lookup is exactly "N". The transaction is taken from CMOS: either the exchange print
 * transaction or, for DEVOLUCAO_MERCADORIAS, the one found by the CMOS transaction key. For every
 * non-cancelled registered item that has a non-empty serial key, the code fills a history envelope
 * with the article, seller, store, register and one IMEI entry, wraps it in a request and sends
 * it. Send and user-lookup failures are only logged, so the remaining items are still processed.
 */
package com.fensaro.oper.pos;

import com.cliente.altsa.imei.RequestAtualizarVendaIMEI;
import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacao.AnalisadorTransacao;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.info.transacoes.venda.ItemRegistrado;
import com.fensaro.info.transacoes.venda.ItemRegistradoExtensivel;
import com.fensaro.info.transacoes.venda.ItemTransacao;
import com.fensaro.info.transacoes.venda.TransVendaComPedido;
import com.fensaro.info.transacoes.venda.TransacaoCancAnulaDevTrocaExtensivel;
import com.fensaro.info.usuarios.Usuario;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.analisadores.identificacaoIMEI.AnalisadorIdentificacaoIMEI;
import com.fensaro.util.analisadores.usuarios.AnalisadorUsuarios;
import com.fensaro.util.cliente.comunicacao.GerenciadorTransmissaoMensagemWS;
import com.belrelia.model.bean.altsa.imei.HistoricoTrocaDevolucao;
import com.belrelia.model.bean.altsa.imei.IMEI;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.List;


public class MicAtualizaStatusIMEIWebServiceTrocaDevolucaoOff extends MicroOperacao {

	/**
	 * A value of "S" in the per-IMEI typing map gives the IMEI entry type "1"; any other value, or
	 * a missing entry, gives "2".
	 */
	private static final String SIM  = "S";
	/**
	 * Set as the transmission marker on every history envelope that is sent.
	 */
	private static final String ON  = "ON";
	
	@Override
	public int processa(Componente componente, EventoTransicaoEstado evento,
			ParametroMacroOperacao macroOperacao)
			throws com.fensaro.services.exceptions.ExcecaoNaoLocal {
		PDV pdv = (PDV)componente;
		ControladorPerifericos control = pdv.getPerifericos();
		GerenciadorCMOS cmos = (GerenciadorCMOS) control.getCmos();
		
		Usuario usuario = null; 

		// Only an explicit "N" turns the operation off; null flags or a null value go ahead with
		// the update.
		if ((cmos.getLojasFlags() != null) && 
			(cmos.getLojasFlags().getConsultaWebServiceIMEI() != null) &&
			 cmos.getLojasFlags().getConsultaWebServiceIMEI().equals("N")) {
			return 0;
		}
		
		// The operator message is shown before any lookup; if the display cannot be written, the
		// method returns 1 and nothing is sent.
		try {
			control.limpaDisplay("Ambos");
			control.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV83"), "");
		} catch (ExcecaoNaoLocal excecao) {
			return 1;
		}
		
		RequestAtualizarVendaIMEI requestAtualizarVendaIMEI = null; 
		HistoricoTrocaDevolucao historicoTrocaDevolucao = new HistoricoTrocaDevolucao();
		
		// This is the default source; returns replace it with a lookup by key.
		Transacao transacao = cmos.getTransacaoImpressaoTroca();
		
		if ((cmos.getTipoDeOperacao() != null) && 
		    (cmos.getTipoDeOperacao().equals("DEVOLUCAO_MERCADORIAS"))) {
			CSIDebug.println("MicAtualizaStatusIMEIWebServiceTrocaDevolucaoOff :: Tipo de operacao: DEVOLUCAO_MERCADORIAS");
			
			transacao = AnalisadorTransacao.buscaTransacaoLocalRemota(componente, cmos.getChaveTransacao());
		}	
		
		
		Enumeration ie = null;
		if (transacao != null) {
			// Only these two transaction types supply the event elements that are walked below.
			if (transacao instanceof TransVendaComPedido) {
				TransVendaComPedido transVendaComPedido = (TransVendaComPedido)transacao;
				ie = transVendaComPedido.getConjuntoEventoTransacoes().elementos();
			} else if (transacao instanceof TransacaoCancAnulaDevTrocaExtensivel) {
				TransacaoCancAnulaDevTrocaExtensivel transacaoCancAnulaDevTrocaExtensivel = 
					(TransacaoCancAnulaDevTrocaExtensivel)transacao;
				ie = transacaoCancAnulaDevTrocaExtensivel.getConjuntoEventoTransacoes().elementos();
			}
			Object objeto = null;
			while (ie.hasMoreElements()) {
				objeto = ie.nextElement();
				
				// Event objects that are not extensible registered items are skipped.
				if (objeto instanceof ItemRegistradoExtensivel) {
					ItemRegistradoExtensivel itemRegistradoExtensivel = (ItemRegistradoExtensivel) objeto;
					ItemTransacao itemTransacao = ((ItemRegistrado) objeto).getItem();
					
					// For example, a line with an IMEI whose status is "Cancelada" is skipped,
					// because the comparison ignores case; a line with an empty serial key is
					// skipped too.
					if (itemTransacao != null &&
						itemTransacao.getNumeroSerial() != null &&
						itemTransacao.getNumeroSerial().getChaveString() != null &&
						!itemTransacao.getNumeroSerial().getChaveString().equals("") &&
						!itemRegistradoExtensivel.getStatus().equalsIgnoreCase("cancelada")) {
						
						// A fresh envelope and a cleared user for each item, so one item's seller
						// or IMEI list is never carried over to the next.
						historicoTrocaDevolucao = new HistoricoTrocaDevolucao();
						usuario = null;
						
						// Falls back to "0" when the product code is null or empty.
						String codigoArtigo = "0";
						if (itemRegistradoExtensivel.getItem().getProduto().getCodigo() != null &&
							!itemRegistradoExtensivel.getItem().getProduto().getCodigo().isEmpty()) {
							 codigoArtigo = itemRegistradoExtensivel.getItem().getProduto().getCodigo();
						}
						historicoTrocaDevolucao.setCodigoArtigo(codigoArtigo);
						
						String codigoChapa = "";
						if (itemRegistradoExtensivel.getVendedor() != null &&
							!itemRegistradoExtensivel.getVendedor().toString().trim().equals("")) {
							codigoChapa = itemRegistradoExtensivel.getVendedor().toString();
							
							try {
								// A lookup failure is only logged, and the raw seller text is then
								// used as the code.
								usuario = AnalisadorUsuarios.getMyInstance().consultarUsuario(codigoChapa, (PDV)componente);
							} catch (Exception ee) {
								CSIDebug.println(ee);
							}
						} 
						
						// The resolved user is used only when both code and name are present;
						// otherwise the code is the raw seller text (possibly empty) and the name
						// is blank.
						if (usuario != null && 
							 usuario.getCodigo() != null && 
							 usuario.getNome() != null) {
							historicoTrocaDevolucao.setCodigoChapa(usuario.getCodigo());
							historicoTrocaDevolucao.setDescricaoColaborador(usuario.getNome());
						} else {
							historicoTrocaDevolucao.setCodigoChapa(codigoChapa);
							historicoTrocaDevolucao.setDescricaoColaborador("");
						}
						
						
						requestAtualizarVendaIMEI = new RequestAtualizarVendaIMEI();
						// The component number and the item NSU are parsed as decimal integers;
						// non-numeric text throws NumberFormatException, which is not caught here.
						requestAtualizarVendaIMEI.setCodigoComponente(new BigInteger(componente.getConfiguracao().getNumeroComponente()));
						// Both dates are the current time, and the item NSU fills the NSU, the
						// origin NSU and the origin sequence alike.
						requestAtualizarVendaIMEI.setDataTransacao(new Date());
						requestAtualizarVendaIMEI.setDataTransacaoOrigem(new Date());
						requestAtualizarVendaIMEI.setNsu(new BigInteger(itemRegistradoExtensivel.getNsu()));
						requestAtualizarVendaIMEI.setNsuTransacaoOrigem(new BigInteger(itemRegistradoExtensivel.getNsu()));
						requestAtualizarVendaIMEI.setNumeroLoja(componente.getConfiguracao().getCodigoLoja());
						requestAtualizarVendaIMEI.setSequencialTransacaoOrigem(new BigInteger(itemRegistradoExtensivel.getNsu()));
						requestAtualizarVendaIMEI.setCodigoEmpresa("00001");
						
						historicoTrocaDevolucao.setTransmissao(ON);
						
						String tipoProcesso = AnalisadorIdentificacaoIMEI.obterTipoProcessoIMEI(cmos);
						historicoTrocaDevolucao.setTipoProcesso(tipoProcesso);
						
						historicoTrocaDevolucao.setCodigoEstabelecimentoOrigem(componente.getConfiguracao().getCodigoLoja());
						historicoTrocaDevolucao.setNumeroCaixa(componente.getConfiguracao().getNumeroComponente());
						
						List<IMEI> imeis = new ArrayList<IMEI>();
						String tipoEntradaEscaneado = "N";
						// The typing map is keyed by the serial key; without a matching entry the
						// value stays "N".
						if (cmos.getHashCodigoImeiDigitacao() != null &&
						    cmos.getHashCodigoImeiDigitacao().containsKey(itemRegistradoExtensivel.getItem().getNumeroSerial().getChaveString())) {
							tipoEntradaEscaneado = (String)cmos.getHashCodigoImeiDigitacao().get(itemRegistradoExtensivel.getItem().getNumeroSerial().getChaveString());
						}
						
						IMEI imei = new IMEI();
						if (tipoEntradaEscaneado.equals(SIM)) {
							imei.setTipoEntrada("1");
						} else {
							imei.setTipoEntrada("2");
						}	
						imei.setNumero(itemRegistradoExtensivel.getItem().getNumeroSerial().getChaveString());
						
						imeis.add(imei);
						historicoTrocaDevolucao.setImeis(imeis);
						
						requestAtualizarVendaIMEI.setEnvelope(historicoTrocaDevolucao);
						CSIDebug.println(new StringBuffer("MicAtualizaStatusIMEIWebServiceTrocaDevolucaoOff :: ").append(historicoTrocaDevolucao.toString()).toString());
						
						try {
							// Each item is sent on its own; a failure is logged and the loop moves
							// to the next item.
							GerenciadorTransmissaoMensagemWS.getInstancia(componente).atualizarVendaIMEI(requestAtualizarVendaIMEI);
						} catch (Exception ex) {
							CSIDebug.println(ex);
						}
					}
				}
			}
		}

		// Returned whether or not any item was sent.
		return 0;
	}
}
