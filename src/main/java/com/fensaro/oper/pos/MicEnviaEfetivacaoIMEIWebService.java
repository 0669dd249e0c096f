/*
 * Registers each IMEI sold in the current sale with a web service, unless the store flag
 * ConsultaWebServiceIMEI is exactly "N". processa shows a wait message, loads the sale from the
 * CMOS transaction key, and walks its events. Each registered, non-cancelled item with a non-blank
 * serial number gets its own call to registrarVendaIMEI. A single request and a single
 * HistoricoVenda are reused for all items, and each item overwrites the fields and replaces the
 * IMEI list with a one-entry list. Send failures are logged and the loop moves on. The method
 * returns 1 only when the display fails, and 0 otherwise.
 */
package com.fensaro.oper.pos;

import com.cliente.altsa.imei.RequestRegistrarVendaIMEI;
import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacao.AnalisadorTransacao;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.info.transacoes.venda.ItemRegistrado;
import com.fensaro.info.transacoes.venda.ItemRegistradoExtensivel;
import com.fensaro.info.transacoes.venda.ItemTransacao;
import com.fensaro.info.transacoes.venda.TransacaoVenda;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.analisadores.identificacaoIMEI.AnalisadorIdentificacaoIMEI;
import com.fensaro.util.cliente.comunicacao.GerenciadorTransmissaoMensagemWS;
import com.belrelia.model.bean.altsa.imei.HistoricoVenda;
import com.belrelia.model.bean.altsa.imei.IMEI;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.List;

public class MicEnviaEfetivacaoIMEIWebService extends MicroOperacao {
	
	/**
	 * Value in the CMOS IMEI-entry map that marks a serial as scanned.
	 */
	private static final String SIM = "S";

	private static final String  ON = "ON";

	public int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao)
			throws ExcecaoNaoLocal {

		PDV pdv = (PDV) componente;

		ControladorPerifericos control = pdv.getPerifericos();

		GerenciadorCMOS cmos = (GerenciadorCMOS) control.getCmos();

		// Null flags or a null flag value let the registration proceed. Only an exact "N" disables
		// it.
		if(cmos.getLojasFlags()!=null && cmos.getLojasFlags().getConsultaWebServiceIMEI()!=null &&
				cmos.getLojasFlags().getConsultaWebServiceIMEI().equals("N")){
			return 0;
		}
		 
		try {
			control.limpaDisplay("Ambos");
			control.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV83"),"");
		} catch (ExcecaoNaoLocal e) {
			// A display failure stops here, and nothing is sent.
			return 1;
		}

		RequestRegistrarVendaIMEI requestRegistrarVenda = new RequestRegistrarVendaIMEI();
		HistoricoVenda historicoVenda = new HistoricoVenda();
		
		// Without a transaction key, or when the loaded transaction is not a TransacaoVenda,
		// nothing is sent and 0 is returned.
		if (cmos.getChaveTransacao() != null) {

			Transacao transacao = AnalisadorTransacao.buscaTransacaoLocalRemota( componente, cmos.getChaveTransacao() );

			if (transacao instanceof TransacaoVenda) {

				TransacaoVenda transVenda = (TransacaoVenda) transacao;

				requestRegistrarVenda.setCodigoEmpresa("00001");

				ChaveTransacao chaveTransacao = cmos.getChaveTransacao();

				// getCodigoPdv must hold a decimal number, or BigInteger throws
				// NumberFormatException.
				BigInteger codigoComponente = new BigInteger(chaveTransacao.getCodigoPdv());
				// The transaction number is sent in three fields: NSU, origin NSU and origin
				// sequential.
				BigInteger nsu = new BigInteger(String.valueOf(chaveTransacao.getNumero()));

				requestRegistrarVenda.setCodigoComponente(codigoComponente);
				// Both dates carry the current clock time, not the date of the sale.
				requestRegistrarVenda.setDataTransacao(new Date());
				requestRegistrarVenda.setDataTransacaoOrigem(new Date());
				requestRegistrarVenda.setNsu(nsu);
				requestRegistrarVenda.setNsuTransacaoOrigem(nsu);
				requestRegistrarVenda.setNumeroLoja(componente.getConfiguracao().getCodigoLoja());
				requestRegistrarVenda.setSequencialTransacaoOrigem(nsu);

				Object item = null;
				Enumeration enumeration = transVenda.getConjuntoEventoTransacoes().elementos();
				while (enumeration.hasMoreElements()) {
					item = enumeration.nextElement();
					if (item instanceof ItemRegistradoExtensivel) {
						ItemRegistradoExtensivel itemRegistradoExtensivel = (ItemRegistradoExtensivel) item;
						ItemTransacao itemTransacao = ((ItemRegistrado) item).getItem();
						// Somente itens nao cancelados que possuem numero serial (IMEI)
						if (itemTransacao != null && itemTransacao.getNumeroSerial() != null
								&& itemTransacao.getNumeroSerial().getChaveString() != null
								&& !itemTransacao.getNumeroSerial().getChaveString().equals("")
								&& !itemRegistradoExtensivel.getStatus().equalsIgnoreCase("cancelada")) {
							
							String codigoChapa = "";
							// A blank operator code leaves the code empty. The seller check
							// further down may still replace it.
							if(cmos.getOperador().getCodigo() != null && !cmos.getOperador().getCodigo().trim().equals("")){
								codigoChapa = cmos.getOperador().getCodigo();
							}
							historicoVenda.setCodigoChapa(codigoChapa);
							
							String codigoProduto = "";
							if(itemTransacao.getProduto().getCodigo() != null && !itemTransacao.getProduto().getCodigo().isEmpty()){
								codigoProduto = itemTransacao.getProduto().getCodigo();
							}
							// An absent or empty product code is sent as "0".
							if(codigoProduto.equals("")){
								codigoProduto ="0";
							}
							historicoVenda.setCodigoArtigo(codigoProduto);

							String cpf = "";
							if(cmos.getNotaFiscalEletronica() != null){
								cpf = cmos.getNotaFiscalEletronica().getCpfCgcFisco();
							}
							historicoVenda.setCpf(cpf);

							String cupomfiscal = String.valueOf(transVenda.getNumeroCupom());
							historicoVenda.setCupomFiscal(cupomfiscal);

							// The sale date string must have at least 8 characters. Characters
							// 0-3, 4-5 and 6-7 are joined with hyphens, turning yyyyMMdd into
							// yyyy-MM-dd. A shorter string throws out of processa.
							String datavenda = transVenda.getDataStr();
							String ano = datavenda.substring(0,4);
							String mes = datavenda.substring(4,6);
							String dia = datavenda.substring(6,8);

							datavenda = new StringBuffer().append( ano ).append("-").append( mes )
									.append("-").append( dia ).toString();

							historicoVenda.setDataVenda(datavenda);

							String descricaocolaborador = cmos.getOperador().getNome();
							historicoVenda.setDescricaoColaborador(descricaocolaborador);

							List imeis = new ArrayList();

							// Serials missing from the map default to "N". A stored "S" gives
							// entry type "1", and any other value gives "2".
							String tipoEntradaEscaneado = "N";
							if(cmos.getHashCodigoImeiDigitacao() != null && cmos.getHashCodigoImeiDigitacao().containsKey( itemTransacao.getNumeroSerial().getChaveString() ) ){
								tipoEntradaEscaneado  = (String) cmos.getHashCodigoImeiDigitacao().get( itemTransacao.getNumeroSerial().getChaveString() );
							}
							
							IMEI imei = new IMEI();

							if(tipoEntradaEscaneado.equals(SIM)){
								imei.setTipoEntrada("1");
							}else{
								imei.setTipoEntrada("2");
							}

							imei.setNumero(itemTransacao.getNumeroSerial().getChaveString());
							imeis.add(imei);
							historicoVenda.setImeis(imeis);

							// The client name comes from CMOS when it is non-blank. Otherwise it
							// comes from the electronic invoice when one exists, and otherwise it
							// is empty.
							String nomeCliente;
							if(cmos.getNomeCliente() != null && !cmos.getNomeCliente().trim().equals("")){
								nomeCliente = cmos.getNomeCliente();
							} else if(cmos.getNotaFiscalEletronica() != null){
								nomeCliente = cmos.getNotaFiscalEletronica().getNomeFisco();
							} else {
								nomeCliente = "";
							}
							historicoVenda.setNomeCliente(nomeCliente);

							String notaFiscal = "";
							if(cmos.getNotaFiscalEletronica() != null && cmos.getNotaFiscalEletronica().getNumeroNota()!= null &&
									!cmos.getNotaFiscalEletronica().getNumeroNota().trim().equals("")){
								notaFiscal = cmos.getNotaFiscalEletronica().getNumeroNota();
							}
							historicoVenda.setNotaFiscal(notaFiscal);

							String tipoProcesso = AnalisadorIdentificacaoIMEI.obterTipoProcessoIMEI(cmos);
							historicoVenda.setTipoProcesso(tipoProcesso);
							historicoVenda.setTransmissao(ON);
							historicoVenda.setCodigoEstabelecimentoOrigem(componente.getConfiguracao().getCodigoLoja());
							historicoVenda.setNumeroCaixa(componente.getConfiguracao().getNumeroComponente());
							
							// When a seller is set, the seller's code and name replace the
							// operator values set above.
							if(cmos.getVendedor() != null){
								historicoVenda.setCodigoChapa(cmos.getVendedor().getCodigo());
								historicoVenda.setDescricaoColaborador(cmos.getVendedor().getNome());
							}

							requestRegistrarVenda.setEnvelope(historicoVenda);

							CSIDebug.println( "MicEnviaEfetivacaoIMEIWebService :: "+historicoVenda.toString() );

							try {
								// Each qualifying item triggers its own call. An exception is only
								// logged, so the remaining items are still sent.
								GerenciadorTransmissaoMensagemWS.getInstancia( componente ).registrarVendaIMEI(requestRegistrarVenda);
							} catch (Exception e) {
								CSIDebug.println( e );
							} 
						}
					}
				}

			}
		}

		return 0;

	}

}
