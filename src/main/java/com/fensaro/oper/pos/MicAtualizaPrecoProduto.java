/*
 * Applies a price-update message to one product at this store. The automation code, new price and
 * price date are read from the event. Two separate database transactions then update the per-store
 * multiple-EAN record and the product itself, each setting a one-day promotional or temporary
 * price on that date. The relationship transaction runs first and is committed or rolled back on
 * its own, so a missing EAN record does not stop the product update. Every path returns 0, and
 * failures are reported through trataExcecaoMic.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.Periodo;
import com.fensaro.info.identificacoes.ExcecaoCodigoInvalido;
import com.fensaro.info.mensagens.atualizacaoPrecoProduto.MensagemAtualizacaoPrecoProduto;
import com.fensaro.info.multiploEANPorLoja.CadastroMultiploEANPorLoja;
import com.fensaro.info.multiploEANPorLoja.MultiploEANPorLoja;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.produtos.CadastroProduto;
import com.fensaro.info.produtos.ChaveRelProdCodAutomacao;
import com.fensaro.info.produtos.CodAutomacao;
import com.fensaro.info.produtos.PrecoTemporario;
import com.fensaro.info.produtos.Produto;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroBd;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.dal.produtos.CADBancoProdutos;
import com.fensaro.services.dal.relacionamentosProduto.CADBancoRelacionamentosProduto;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

public class MicAtualizaPrecoProduto extends MicroOperacao{

	public final int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao) {
		CSIDebug.println("MicAtualizaPrecoProduto::processa()::INICIO");
		
		CADBancoProdutos cadBancoProd = null;
		CADBancoRelacionamentosProduto cadBancoRelProd = null;
		// These flags record which transaction is open, so the catch blocks roll back only a
		// transaction that was begun and not yet committed.
		boolean emTransBdRelPRod=false;
		boolean em_trans_bd_prod=false;

		
		GerenciadorCMOS cmos = (GerenciadorCMOS)componente.getPerifericos().getCmos();
		String numeroLoja = componente.getConfiguracao().getCodigoLoja();

		String codAutomacao = null;
		CSIBigDecimal precoTemp = null;
		Data dataPreco = null;
		CodAutomacao codAut = null;
		

		try {
			// The event parameter must be a MensagemAtualizacaoPrecoProduto; any other type raises
			// ClassCastException, which this block does not catch.
			MensagemAtualizacaoPrecoProduto msg = (MensagemAtualizacaoPrecoProduto) evento.getParam();
			CSIDebug.println("MicAtualizaPrecoProduto::processa()::pegando mensagem do evento");
			
			codAutomacao = msg.getCodAutomacao();
			precoTemp = msg.getNovoValorPreco();
			dataPreco = msg.getDataPreco();
			
			codAut = new CodAutomacao(codAutomacao);
			
			CSIDebug.println("MicAtualizaPrecoProduto::processa()::parametros recuperador da mensagem::codAutomacao: "+codAutomacao);
			CSIDebug.println("MicAtualizaPrecoProduto::processa()::parametros recuperador da mensagem::precoTemp: "+precoTemp);
			CSIDebug.println("MicAtualizaPrecoProduto::processa()::parametros recuperador da mensagem::dataPreco: "+dataPreco);
			CSIDebug.println("MicAtualizaPrecoProduto::processa()::parametros recuperador da mensagem::codAut: "+codAut);
			

		} catch (ExcecaoCodigoInvalido ex) {
			// Reached when ExcecaoCodigoInvalido is raised while reading the message or building
			// the CodAutomacao; no transaction is open yet, so no rollback is needed and the
			// routine ends after reporting.
			TransacaoErroDadoInvalido transacaoErro = (TransacaoErroDadoInvalido) TransacaoErroDadoInvalido.getTransacao("Número em formato inválido",
					new ExcecaoLocal("Número em formato inválido", ex), componente.getEstadoMacroOperacao(), new String[] { getClass().getName() }, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente
							.getConfiguracao().getCodigoLoja());

			componente.trataExcecaoMic(transacaoErro, "ERRO18");
			return 0;
		}
		
		try {
		  try {
				
			cadBancoRelProd = componente.getConcentradorCadastros().getCadastroBancoRelacionamentosProduto();
			CadastroMultiploEANPorLoja cadMultEanLoja = componente.getConcentradorCadastros().getCadastroMultiploEANPorLoja();
			
			cadBancoRelProd.beginTransaction(7);
			emTransBdRelPRod=true;
			
			// The EAN record is keyed by the automation code together with this store's code, so
			// only this store's entry is updated.
			ChaveRelProdCodAutomacao chaveRelMultEanLoja = new ChaveRelProdCodAutomacao(codAut, numeroLoja);
			
			CSIDebug.println("MicAtualizaPrecoProduto::processa()::busca MultEAN: "+chaveRelMultEanLoja);
			
			MultiploEANPorLoja multEanLoja = (MultiploEANPorLoja) cadMultEanLoja.busca(chaveRelMultEanLoja);
			CSIDebug.println("MicAtualizaPrecoProduto::processa()::multEanLoja: "+multEanLoja);
			
			// promoção válida somente na data do preço informado
			multEanLoja.setPrecoPromocao(precoTemp);
			multEanLoja.setEmPromocao(true);
			multEanLoja.setDataInicioPromocao(dataPreco);
			multEanLoja.setDataFimPromocao(dataPreco);
			// Desconto and acréscimo are reset to zero so that only the promotional price applies;
			// a message with price 9.90 leaves the record at 9.90 with no adjustment, for that
			// single day.
			multEanLoja.setDesconto(CSIBigDecimal.ZERO);
			multEanLoja.setAcrescimo(CSIBigDecimal.ZERO);
			
			cadMultEanLoja.atualiza(multEanLoja);
			
			// The commit happens before the product transaction begins, so the EAN change stays
			// saved even if the product update below fails.
			cadBancoRelProd.commitTransaction();
			emTransBdRelPRod=false;
			
		  } catch (ExcecaoObjetoInexistente e) {
			e.printStackTrace();
			
			// When the EAN record is not found, the open transaction is rolled back, any rollback
			// error is ignored, and execution falls through to the product update below.
			if (emTransBdRelPRod && cadBancoRelProd!=null){
				try{
					cadBancoRelProd.rollbackTransaction();
				}catch(Exception e1){
				}
			}

		  }

		cadBancoProd = componente.getConcentradorCadastros().getCadastroBancoProdutos();
		CadastroProduto cadProd = (CadastroProduto) componente.getConcentradorCadastros().getCadastroProduto();

		cadBancoProd.beginTransaction(7);
		em_trans_bd_prod=true;
		
		CSIDebug.println("MicAtualizaPrecoProduto::processa()::busca produto por cod automacao: "+codAut.getCodigo());
		// Any ExcecaoP2k raised by this lookup or by the update goes to the outer catch, which
		// rolls back this transaction.
		Produto prod = cadProd.buscaPorCodAutomacao(codAut);
		CSIDebug.println("MicAtualizaPrecoProduto::processa()::prod: "+prod);
		
		PrecoTemporario precoTemporario = null;
		Periodo periodo = null;

		// An existing temporary price object is reused and overwritten; any other kind of sale
		// price is replaced by a new PrecoTemporario.
		if (prod.getPrecoVenda() instanceof PrecoTemporario) {
			precoTemporario = (PrecoTemporario) prod.getPrecoVenda();
		} else {
			precoTemporario = new PrecoTemporario();
		}	

		// The start and end of the period are both the price date, giving the same one-day window
		// as the EAN promotion.
		periodo = new Periodo(dataPreco, dataPreco);

		precoTemporario.setValor(precoTemp);
		precoTemporario.setPeriodo(periodo);
		precoTemporario.setDataInicio(dataPreco);
		
		prod.setPrecoVenda(precoTemporario);
		
		cadProd.atualiza(prod);

		cadBancoProd.commitTransaction();
		
	  }catch (ExcecaoP2k e) {
		e.printStackTrace();
		
		// Both flags are checked because the failure may come from either phase; rollback errors
		// are ignored so that reporting still goes ahead.
		if (emTransBdRelPRod && cadBancoRelProd!=null){
			try{
				cadBancoRelProd.rollbackTransaction();
			}catch(Exception e1){
			}
		}

		if (em_trans_bd_prod && cadBancoProd!=null){
			try{
				cadBancoProd.rollbackTransaction();
			}catch(Exception e1){
			}
		}
		
		// The database failure is wrapped in a TransacaoErroBd with the macro-operation state,
		// class name, transaction number, component number and store code, then handed to
		// trataExcecaoMic.
		TransacaoErroBd transacaoErro = (TransacaoErroBd) TransacaoErroBd.getTransacao("Erro no acesso ao banco de dados", e,
				componente.getEstadoMacroOperacao(), new String[] { getClass().getName() }, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente
						.getConfiguracao().getCodigoLoja());

		componente.trataExcecaoMic(transacaoErro);
		return 0;
	  }

	CSIDebug.println("MicAtualizaPrecoProduto::processa()::FIM");
	return 0;
	}
}
