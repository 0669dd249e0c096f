/*
 * Reports the campaigns recorded in the CMOS for the current transaction to the external
 * authorizer, then stores them on the transaction log entry. processa works out the transaction
 * kind and sends a utilization message. It then sends one coupon-emission message per qualifying
 * campaign and a coupon-use effectivation per qualifying campaign, each effectivation over its own
 * TCP connection. Each step is isolated, so a failure in one does not stop the next. Afterwards
 * every campaign is stamped with the authorizer NSU and date from the inherited getters, and the
 * list is persisted inside a database transaction.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.info.campanhas.ObjetoCampanha;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.pedido.ItemPedido;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.TLog;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.info.transacoes.pagamento.TransacaoPagamento;
import com.fensaro.info.transacoes.pagamento.TransacaoPagamentoExtensivel;
import com.fensaro.info.transacoes.venda.ItemPedidoTransacaoEntregaFuturaExtensivel;
import com.fensaro.info.transacoes.venda.TransVendaComPedidoExtensivel;
import com.fensaro.info.transacoes.venda.TransacaoVenda;
import com.fensaro.services.communication.access.ConectorTCPIP;
import com.fensaro.services.communication.access.ExcecaoConexaoNaoEstabelecida;
import com.fensaro.services.dal.transacoes.CADBancoTransacoes;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.CSIVector;
import com.fensaro.util.StringUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Vector;

/**
 * Uses constants and helpers such as criaMensagemCampanha, inicializaConexao, montaCabecalhoALTSA
 * and gerarTrace that it inherits through MicConsultaAutorizadorExterno.
 */
public class MicProcessaCampanhasUtilizadas extends MicConsultaAutorizadorExterno{
	

	/**
	 * Returns 0 in every case: send failures are caught and only logged, and persistence failures
	 * are rolled back inside atualizaTransacaoCampanhasUtilizadas. Nothing is sent or stored when
	 * the CMOS has no used campaigns.
	 */
	public final int processa(Componente componente,
							  EventoTransicaoEstado evento,
							  ParametroMacroOperacao macroOperacao) {
		
		ControladorPerifericos control = componente.getPerifericos();
		GerenciadorCMOS cmos = (GerenciadorCMOS)control.getCmos();
		ChaveTransacao chave = cmos.getChaveTransacao();
		Transacao transacao = buscaTransacao(componente, chave);
		
		CSIDebug.println("MicProcessaCampanhasUltilizadas :: buscaTransacao ::");
		
		// tipoOp is passed to criaMensagemCampanha as 1 for a sale and 2 for a payment. It stays 0
		// for any other type, or when buscaTransacao returned null.
		int tipoOp = 0;
		if (transacao instanceof TransacaoVenda) {
			tipoOp = 1;
		} else if (transacao instanceof TransacaoPagamento) {
			tipoOp = 2;
		}
		
		
		if((cmos.getCampanhasUtilizadas() != null) && (!cmos.getCampanhasUtilizadas().isEmpty())) {
			int tamanho = cmos.getCampanhasUtilizadas().size();
			CSIDebug.println("MicProcessaCampanhasUtilizadas :: processa :: Tamanho de Campanhas :: " + tamanho );
			String mensagemCampanha = criaMensagemCampanha(cmos.getCampanhasUtilizadas(), tipoOp);
			// A null or empty message skips only the utilization send; the emission, effectivation
			// and persistence steps still run.
			if ((mensagemCampanha != null) && (!mensagemCampanha.equalsIgnoreCase(""))){
				try{
					enviaMensagemCampanhasUtilizadas(componente, mensagemCampanha, cmos, COD_MENSAGEM_UTILIZACAO_CAMPANHA);	
				}catch (Exception e) {
					CSIDebug.println("MicProcessaCampanhasUtilizadas :: processa :: Exception::1 " + e);
				}
				
			}
			
			// Each send has its own try, so an exception in one still lets the following sends and
			// the persistence step run.
			try{
				enviaMensagemEmissaoCupom(componente, cmos, cmos.getCampanhasUtilizadas());
			}catch (Exception e) {
				CSIDebug.println("MicProcessaCampanhasUtilizadas :: processa :: Exception::2 " + e);
			}
			try{
				enviaEfetivacaoCampanhaUsoCupom(componente, cmos, cmos.getCampanhasUtilizadas());
			}catch (Exception e) {
				CSIDebug.println("MicProcessaCampanhasUtilizadas :: processa :: Exception::3 " + e);
			}
			
			// Every campaign gets the same authorizer NSU and date, read only after all sends have
			// finished. The effectivation step has already sent each campaign's NSU and date as
			// they were before this loop.
			CSIVector campanhas = new CSIVector(cmos.getCampanhasUtilizadas());
			for (int i = 0; i < campanhas.size(); i++) {
				((ObjetoCampanha)campanhas.get(i)).setNsuAutorizador(getNsuAutorizadorCampanhasUtilizadas());
				((ObjetoCampanha)campanhas.get(i)).setDataAutorizador(getDataAutorizadorCampanhasUtilizadas());
			}
			
			atualizaTransacaoCampanhasUtilizadas(componente, cmos, campanhas);
		}
		
		return 0;
	}
		
	/**
	 * Sends at most one emission message per distinct campaign code plus type. The key is the two
	 * values concatenated, so code "12" with type 6 gives "126".
	 */
	private void enviaMensagemEmissaoCupom(Componente componente, GerenciadorCMOS cmos,  Vector campanhasUtilizada) {
		CSIDebug.println("MicProcessaCampanhasUtilizadas :: enviaMensagemEmissaoCupom :: INICIO");
		ArrayList colecaoCampanhasJaUtilizadas = new ArrayList();
		for (int i = 0; i < campanhasUtilizada.size(); i++) 
		{
			ObjetoCampanha objetoCampanha = (ObjetoCampanha)campanhasUtilizada.get(i);
			
			if((!colecaoCampanhasJaUtilizadas.contains(objetoCampanha.getCodigoCampanha() + objetoCampanha.getTipoCampanha())) &&
			   ((!objetoCampanha.isCancelado()) &&
			    (objetoCampanha.getCodigoRequisicao() != null) && 
			    (objetoCampanha.getCodigoRequisicao().equals(COD_MENSAGEM_EMISSAO_CUPOM_CAMPANHA)) && 
			    (objetoCampanha.getTipoCampanha() == 6) || 
			    (objetoCampanha.getTipoCampanha() == 9) ||
			    (objetoCampanha.getTipoCampanha() == 14)))
			{	
				try{
					String codigoCartaoPrivate = objetoCampanha.getCodigoCartaoPrivate();
					if (codigoCartaoPrivate == null)
						codigoCartaoPrivate = "0";
					String codigoCartaoBandeirado = objetoCampanha.getCodigoCartaoBandeirado();
					if (codigoCartaoBandeirado == null)
						codigoCartaoBandeirado = "0";
					// The message is the MAC code, then the private card code filled to 14 and the
					// flagged card code filled to 19 by completeStringZERO. A missing card code is
					// sent as "0" filled to the same width.
					String msg = objetoCampanha.getCodigoMac() +
								 StringUtil.completeStringZERO(codigoCartaoPrivate, 14) +
								 StringUtil.completeStringZERO(codigoCartaoBandeirado, 19);
					enviaMensagemCampanhasUtilizadas(componente, msg, cmos, COD_MENSAGEM_EMISSAO_CUPOM_CAMPANHA);
					// The key is recorded only after a successful send. If the send throws, the
					// exception is discarded and a later entry with the same code and type is
					// tried again.
					colecaoCampanhasJaUtilizadas.add(objetoCampanha.getCodigoCampanha() + objetoCampanha.getTipoCampanha());
				}catch (Exception e) {}
			}
		}
	}
	/**
	 * Método responsável por enviar mensagem para o ALTSA informando sobre o uso do cupom
	 *
	 * @param componente componente
	 * @param cmos aCMOS
	 * 
	 */
	private void enviaEfetivacaoCampanhaUsoCupom(Componente componente, GerenciadorCMOS cmos, Vector campanhasUtilizada) {
		CSIDebug.println("MicProcessaCampanhasUtilizadas :: enviaMensagemEmissaoCupom :: INICIO");
		ArrayList colecaoCampanhasJaUtilizadas = new ArrayList();
		for (int i = 0; i < campanhasUtilizada.size(); i++) 
		{
			ObjetoCampanha objetoCampanha = (ObjetoCampanha)campanhasUtilizada.get(i);
			
			// Cancelled campaigns are never effectivated.
			if((objetoCampanha.isCancelado()))
				continue;
			if((objetoCampanha.getCodigoRequisicao() != null) && 
			   (objetoCampanha.isCupomCampanha()) &&
			   (objetoCampanha.getCodigoRequisicao().equals(COD_USO_CUPOM_CAMPANHA)) &&
			   (!colecaoCampanhasJaUtilizadas.contains(objetoCampanha.getCodigoCampanha() + objetoCampanha.getTipoCampanha())))
			{	
				// Unlike the emission step, the key is recorded before connecting, so a failed
				// attempt is not retried for a duplicate entry.
				colecaoCampanhasJaUtilizadas.add(objetoCampanha.getCodigoCampanha() + objetoCampanha.getTipoCampanha());
				InputStream entrada = null;
				OutputStream saida = null;
				ConectorTCPIP conexao = null;
				// A fresh connection is opened for each qualifying campaign, with this timeout
				// value passed to abreConexao.
				int time_out_consulta = 5000;
				conexao = inicializaConexao(componente);
				try {
					CSIDebug.println("MicProcessaCampanhasUtilizadas :: processa :: Iniciando conexão");
					conexao.abreConexao(time_out_consulta);
					CSIDebug.println("MicProcessaCampanhasUtilizadas :: processa :: Conexão iniciada");
				}
				catch (ExcecaoLocal e) {
					// A failed open returns at once, so campaigns later in the vector are not
					// effectivated in this run.
					return;
				}

				try {
					entrada = conexao.getFluxoEntrada();
					saida = conexao.getFluxoSaida();
				} catch (ExcecaoConexaoNaoEstabelecida e) {
					try { conexao.fechaConexao();  } catch(Throwable t) {}
					// A stream failure closes the opened connection and also abandons the
					// remaining campaigns.
					return;
				}
				try {
					// Request and reply use the same connection. Any failure is logged, and the
					// loop moves on to the next campaign.
					enviaMensagemEfetivacaoALTSA(componente, saida, cmos, objetoCampanha.getNsuAutorizador(), objetoCampanha.getDataAutorizador());
					recebeEfetivacaoCampanhaALTSA(componente, entrada, saida, COD_EFETIVA_USO_CUPOM_CAMPANHA);
				}catch (Exception e) {
					CSIDebug.println(e);
					try { conexao.fechaConexao();  } catch(Throwable t) {}
				}
				finally {				
					// Closes the connection if it is still established, which covers both the
					// success path and a catch whose close did not complete.
					try {
						if(conexao.estabelecida())
							conexao.fechaConexao();
					} catch (Exception e) { }
				}
			}
		}
	}
	
	/**
	 * Método responsável por efetivar campanha
	 * 
	 * @param componente Componente
	 */
	private void enviaMensagemEfetivacaoALTSA(Componente componente, OutputStream saida, GerenciadorCMOS cmos, String nsu, String data) throws IOException, ExcecaoNaoLocal 
	{
		// Header and body are assembled in memory so that they go out in a single write.
		ByteArrayOutputStream x = new ByteArrayOutputStream();
		adicionaSequencialPDV();
		byte[] cabecalho = montaCabecalhoALTSA(componente, COD_EFETIVA_USO_CUPOM_CAMPANHA, 81, null, nsu, data);
		x.write(cabecalho);
		// The body after the header is the single character "0"; the campaign's NSU and date go to
		// the header builder.
		String mensagem = "0";
		x.write(mensagem.getBytes());

		CSIDebug.println("MicEnviaEfetivacaoCampanhaDesconto :: enviaMensagemAutorizacaoALTSA :: x.toByteArray()      = " + new String(x.toByteArray()));
		
		saida.write(x.toByteArray());
		String traceMsg = (new String(cabecalho) + mensagem);
		// The trace records header plus body as text under the effectivation code, with direction
		// "in".
		gerarTrace(COD_EFETIVA_USO_CUPOM_CAMPANHA, "in", traceMsg);
	}
	

	/**
	 * Reloads the transaction inside its own database transaction and fills item details for type
	 * 7 campaigns from the sale order. It then attaches the list to the transaction and commits;
	 * any exception triggers a rollback and is swallowed.
	 */
	private void atualizaTransacaoCampanhasUtilizadas(Componente componente, GerenciadorCMOS cmos, 
													  CSIVector campanhasUtilizadas) {
		ConcentradorCadastrosComponente concentrador = componente.getConcentradorCadastros();
		CADBancoTransacoes cadBanco = null;
		Transacao transacao = null;
		try {
			cadBanco = componente.getConcentradorCadastros().getCadastroBancoTransacoes();
			cadBanco.beginTransaction(7);
			
			TLog logTransacao = concentrador.getCadastroTransacoes();
			transacao = logTransacao.busca(cmos.getChaveTransacao());
			
			if((campanhasUtilizadas != null) && (!campanhasUtilizadas.isEmpty())) {
				for (int i = 0; i < campanhasUtilizadas.size(); i++) {
					ObjetoCampanha objetoCampanha = (ObjetoCampanha)campanhasUtilizadas.get(i);
					if(cmos.getPedidoVenda() != null){
						Vector en = cmos.getPedidoVenda().getItens().elementosOrdenados();
						// x restarts at 0 for every campaign, so item NSUs count matching items
						// within one campaign only.
						int x = 0;
						for (int j = 0; j < en.size(); j++) {
							 ItemPedido itemPedido = (ItemPedido)en.get(j);
							 if((itemPedido.getItem() != null) && (itemPedido.getItem() instanceof ItemPedidoTransacaoEntregaFuturaExtensivel)) 
							 {
								ItemPedidoTransacaoEntregaFuturaExtensivel itemTrans = (ItemPedidoTransacaoEntregaFuturaExtensivel)itemPedido.getItem();
								String codigoCampanha = itemTrans.getCodigoCampanha();
								
								// When several items match, each overwrites the campaign's item
								// fields. With matches at positions 2 and 5, nsuItem becomes 0 and
								// then 1, and the code and discount end as those of position 5.
								if((!codigoCampanha.equals("")) && objetoCampanha.getCodigoCampanha().equals(codigoCampanha) && (objetoCampanha.getTipoCampanha() == 7)) {
									objetoCampanha.setNsuItem(x++);
									objetoCampanha.setCodigoItem(itemTrans.getProduto().getCodigoExterno());
									objetoCampanha.setValorDescontoItem(itemTrans.getDesconto());
								}
							}
						}
					}
				}
			}
			
			// Only the two extensible types receive the campaign list; other types, or a
			// transaction that was not found, are committed unchanged.
			if(transacao != null) {
				if(transacao instanceof TransVendaComPedidoExtensivel) {
					((TransVendaComPedidoExtensivel)transacao).setCampanhasUtilizadas(campanhasUtilizadas);
				} else if(transacao instanceof TransacaoPagamentoExtensivel) {
					((TransacaoPagamentoExtensivel)transacao).setCampanhasUtilizadas(campanhasUtilizadas);
				}
			}
			
				
				
			cadBanco.commitTransaction();
		} catch (Exception e) {
			try {
				cadBanco.rollbackTransaction();
			} catch (Exception ex) { }
		}
	}
	
	/**
	 * Reads the transaction for the key inside a short database transaction. On any exception it
	 * rolls back and returns what was found, which is null if the lookup itself failed.
	 */
	private Transacao buscaTransacao(	Componente componente, 
										ChaveTransacao chavetransacao) {
		CADBancoTransacoes cadBanco = null;
		Transacao transacao = null;
		try
		{
			ConcentradorCadastrosComponente concentrador = componente.getConcentradorCadastros();
			cadBanco =
				componente.getConcentradorCadastros().getCadastroBancoTransacoes();
			cadBanco.beginTransaction(6);
			TLog tlog = concentrador.getCadastroTransacoes();
			transacao = tlog.busca(chavetransacao);
			cadBanco.commitTransaction();
		} catch (Exception e) {
			try {
				cadBanco.rollbackTransaction();
			} catch (Exception ex) {
			}
		}
		return transacao;
	}

}
