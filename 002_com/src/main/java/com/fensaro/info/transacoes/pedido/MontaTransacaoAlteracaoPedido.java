package com.fensaro.info.transacoes.pedido;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.pedido.CadastroPedidoVenda;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.Dado;
import com.fensaro.info.tiposGerais.DadoOpcaoVetorGeral;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.tiposGerais.IntManutencaoDados;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.DadosTransacao;
import com.fensaro.info.transacoes.DadosTransacaoComAutorizacao;
import com.fensaro.info.transacoes.DadosTransacaoComOperador;
import com.fensaro.info.transacoes.TLog;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.info.transacoes.TransacaoComAutorizacao;
import com.fensaro.info.transacoes.TransacaoComOperador;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.services.exceptions.ExcecaoVersaoIncorreta;
import com.fensaro.services.exceptions.manager.ConjuntoInformeExcecao;
import com.fensaro.services.exceptions.manager.DadoInformeExcecao;
import com.fensaro.services.exceptions.manager.DadoOpcaoVetorInformeExcecao;
import com.fensaro.services.exceptions.manager.InformeExcecao;
import com.fensaro.util.CSIDebug;

import java.util.Enumeration;

// Builds an order update transaction from the submitted data, applying each changed
// field to the stored transaction.
public class MontaTransacaoAlteracaoPedido implements IntManutencaoDados {
	
	TLog tLog;

	CadastroPedidoVenda cadastroPedidoVenda;
	
	public MontaTransacaoAlteracaoPedido(TLog          newTLog,
										 CadastroPedidoVenda newCadastroPedidoVenda) {
		tLog              = newTLog;
		cadastroPedidoVenda = newCadastroPedidoVenda;
	}
	/**
	 * Método para alterar dados de uma transação no repositório de transações.
	 * @param Dado - Classe que contém os dados para a alteração da transação.
	 * @return ObjetoCadastro - Objeto do cadastro.
	 * @exception ExcecaoErroCAD - Exceção para erro.
	 * @exception ExcecaoDadoInvalido - Exceção para dado inválido.
	 */
	public ObjetoCadastro altera(DadosGerais dado,
		                         boolean    checaVersao)  throws ExcecaoErroCAD,
		                                                          ExcecaoDadoInvalido,
		                                                          ExcecaoObjetoInexistente {
	
		// A null argument fails the instanceof test as well, so one check rejects both a missing
		// argument and a wrong data type with TG40.
		if (dado == null || !(dado instanceof DadosTransacaoAlteracaoPedido)) {
			throw new ExcecaoDadoInvalido("TG40", "TransacaoAlteracaoPedido", null);
		}
		DadosTransacaoAlteracaoPedido dadosTransacaoAlteracaoPedido = (DadosTransacaoAlteracaoPedido) dado;
		TransacaoAlteracaoPedido transacaoAlteracaoPedido = null;
		
		// The start-of-validity date is mandatory: it must be present and flagged as changed,
		// otherwise the update is rejected with TR143 before the stored transaction is read.
		if (dadosTransacaoAlteracaoPedido.getDataInicioValidade() == null ||
			!dadosTransacaoAlteracaoPedido.getDataInicioValidade().getAltera()) {
			throw new ExcecaoDadoInvalido("TR143", null, "Data de início de validade não informada.");
		}
		else {
			dadosTransacaoAlteracaoPedido.getDataInicioValidade().getValor();
			// The stored transaction must be fetched before the date check, because the new start
			// date is compared against the stored one.
			transacaoAlteracaoPedido = (TransacaoAlteracaoPedido) tLog.busca((ChaveTransacao) getChave(dado));
			// Ignoring the time of day, a new start date later than the stored one is rejected
			// with TR104. An equal or earlier date passes.
			if (dadosTransacaoAlteracaoPedido.getDataInicioValidade().getValor().depoisSemHora(transacaoAlteracaoPedido.getDataInicioValidade())) {
				throw new ExcecaoDadoInvalido("TR104");	
			}
		}	

		// The version must match exactly when checaVersao is true. Passing false skips this check
		// and applies the changes over whatever version is stored.
		if (checaVersao) {
			if (transacaoAlteracaoPedido.getNumeroVersao() != dadosTransacaoAlteracaoPedido.getNumeroVersao()) {
				throw new ExcecaoErroCAD(new ExcecaoVersaoIncorreta());
			}
		}
		
		// Each field below is copied only when its wrapper is non-null and flagged as changed.
		// Fields not sent keep their stored values.
		if (dadosTransacaoAlteracaoPedido.getChaveOperador() != null &&
			dadosTransacaoAlteracaoPedido.getChaveOperador().getAltera()) {
			transacaoAlteracaoPedido.setChaveOperador(dadosTransacaoAlteracaoPedido.getChaveOperador().getValor());
		}		
		if (dadosTransacaoAlteracaoPedido.getUsuarioAutorizacao() != null &&
			dadosTransacaoAlteracaoPedido.getUsuarioAutorizacao().getAltera()) {
			transacaoAlteracaoPedido.setUsuarioAutorizacao(dadosTransacaoAlteracaoPedido.getUsuarioAutorizacao().getValor());
		}
		if (dadosTransacaoAlteracaoPedido.getEventoAutorizacao() != null &&
			dadosTransacaoAlteracaoPedido.getEventoAutorizacao().getAltera()) {
			transacaoAlteracaoPedido.setEventoAutorizacao(dadosTransacaoAlteracaoPedido.getEventoAutorizacao().getValor());
		}
		if (dadosTransacaoAlteracaoPedido.getNumeroTransacao() != null &&
			dadosTransacaoAlteracaoPedido.getNumeroTransacao().getAltera()) {
			transacaoAlteracaoPedido.setNumero(dadosTransacaoAlteracaoPedido.getNumeroTransacao().getValor());
		}
		if (dadosTransacaoAlteracaoPedido.getStatus() != null &&
			dadosTransacaoAlteracaoPedido.getStatus().getAltera()) {
			// The string error is wrapped so that callers only see the exceptions declared by this
			// method.
			try {
				transacaoAlteracaoPedido.setStatus(dadosTransacaoAlteracaoPedido.getStatus().getValor());
			} catch (ExcecaoStringInvalido e) {
				throw new ExcecaoDadoInvalido(e);
			}
		}
		if (dadosTransacaoAlteracaoPedido.getNumeroPDV() != null &&
			dadosTransacaoAlteracaoPedido.getNumeroPDV().getAltera()) {
			transacaoAlteracaoPedido.setNumeroPDV(dadosTransacaoAlteracaoPedido.getNumeroPDV().getValor());
		}
		if (dadosTransacaoAlteracaoPedido.getCodigoLoja() != null &&
			dadosTransacaoAlteracaoPedido.getCodigoLoja().getAltera()) {
			try {
				transacaoAlteracaoPedido.setCodigoLoja(dadosTransacaoAlteracaoPedido.getCodigoLoja().getValor());
			} catch (ExcecaoStringInvalido e) {
				throw new ExcecaoDadoInvalido(e);
			}
		}
		if (dadosTransacaoAlteracaoPedido.getData() != null &&
			dadosTransacaoAlteracaoPedido.getData().getAltera()) {
			transacaoAlteracaoPedido.setData(dadosTransacaoAlteracaoPedido.getData().getValor());
		}
		if (dadosTransacaoAlteracaoPedido.getDataAbertura() != null &&
			dadosTransacaoAlteracaoPedido.getDataAbertura().getAltera()) {
			transacaoAlteracaoPedido.setDataAbertura(dadosTransacaoAlteracaoPedido.getDataAbertura().getValor());
		}
		
		//Altera o Informe de Exceção
		if (dadosTransacaoAlteracaoPedido.getInformeExcecao() != null &&
		    dadosTransacaoAlteracaoPedido.getInformeExcecao().getAltera()) {			
			
			// The edit starts from the stored set, which may be null. An inclusion creates the set
			// on first use.
			ConjuntoInformeExcecao conjuntoInformeExcecao = transacaoAlteracaoPedido.getInformeExcecao();
			
			Enumeration enumInformeExcecao = dadosTransacaoAlteracaoPedido.getInformeExcecao().getValor().elements();
			while (enumInformeExcecao.hasMoreElements()) {
				DadoOpcaoVetorInformeExcecao elementoInformeExcecao = (DadoOpcaoVetorInformeExcecao) enumInformeExcecao.nextElement();
				// The operation types "inclusao", "exclusao" and "alteracao" are compared exactly,
				// and elements with any other type are skipped.
				if (elementoInformeExcecao.getTipoOperacao().equals("inclusao")) {
					DadoInformeExcecao dadoInformeExcecao = elementoInformeExcecao.getValor();
					CSIDebug.println("MontaTransConsultaProduto::altera - vai chamar o montaInformeExcecao...");
					InformeExcecao informeExcecao = montaInformeExcecao(dadoInformeExcecao);
					CSIDebug.println("MontaTransConsultaProduto::altera - saiu do montaInformeExcecao... OK");
					if (conjuntoInformeExcecao == null) {
						conjuntoInformeExcecao = new ConjuntoInformeExcecao();
					}
					conjuntoInformeExcecao.inclui(informeExcecao);							
				}
				else if (elementoInformeExcecao.getTipoOperacao().equals("exclusao")) {
						conjuntoInformeExcecao.deleta(
							montaInformeExcecao(
								elementoInformeExcecao.getValor()
							)
						);
				}
				else if (elementoInformeExcecao.getTipoOperacao().equals("alteracao")) {
						// The stored entries are scanned by key, so an alteration only takes
						// effect if the submitted name and hour match an existing entry.
						Enumeration elementosInformeExcecao = conjuntoInformeExcecao.elementos();
						if (elementosInformeExcecao != null) {
							CSIDebug.println("MontaTransConsultaProduto::altera - Vai alterar os detalhes da InformeExcecao...");
							while (elementosInformeExcecao.hasMoreElements()) {
								InformeExcecao infoExcecao = (InformeExcecao) elementosInformeExcecao.nextElement();
								ChaveString	chaveInfo = (ChaveString)infoExcecao.getChave();
								// The key is the exception name followed by the hour text, with no
								// separator. The scan does not stop at the first match, so every
								// entry with an equal key is altered.
								ChaveString chaveDadoInfo = new ChaveString(
									elementoInformeExcecao.getValor().getNomeExcecao().getValor() + 
									elementoInformeExcecao.getValor().getHora().getValor().horaToString()
								);
								CSIDebug.println("MontaTransConsultaProduto::altera - Vai comparar as chaves...");								
								CSIDebug.println("MontaTransConsultaProduto::altera - chaveInfo.getValor() = " + chaveInfo.getValor());
								CSIDebug.println("MontaTransConsultaProduto::altera - chaveDadoInfo.getValor() = " + chaveDadoInfo.getValor());
								if (chaveInfo.equals(chaveDadoInfo)) {
									CSIDebug.println("MontaTransConsultaProduto::altera - Chaves iguais!!!");
									CSIDebug.println("MontaTransConsultaProduto::altera - vai chamar o alteraInformeExcecao...");
									alteraInformeExcecao(infoExcecao, elementoInformeExcecao.getValor());
									CSIDebug.println("MontaTransConsultaProduto::altera - saiu do alteraInformeExcecao... OK");
								}
								CSIDebug.println("MontaTransConsultaProduto::altera - Alterou os detalhes da InformeExcecao...");
							}
						}
				}		
			}
			// The set is written back even when it was newly created here.
			transacaoAlteracaoPedido.setInformeExcecao(conjuntoInformeExcecao);
		}
		if (dadosTransacaoAlteracaoPedido.getProcessadoSP() != null &&
			dadosTransacaoAlteracaoPedido.getProcessadoSP().getAltera()) {
			transacaoAlteracaoPedido.setProcessadoSP(dadosTransacaoAlteracaoPedido.getProcessadoSP().getValor());
		}
		if (dadosTransacaoAlteracaoPedido.getOrigemTransacao() != null &&
			dadosTransacaoAlteracaoPedido.getOrigemTransacao().getAltera()) {
			transacaoAlteracaoPedido.setOrigemTransacao(dadosTransacaoAlteracaoPedido.getOrigemTransacao().getValor());
		}
		if (dadosTransacaoAlteracaoPedido.getDataUltimaAlteracao() != null &&
			dadosTransacaoAlteracaoPedido.getDataUltimaAlteracao().getAltera()) {
			try {
				transacaoAlteracaoPedido.setDataUltimaAlteracao(dadosTransacaoAlteracaoPedido.getDataUltimaAlteracao().getValor());
			} catch (ExcecaoDataInvalida e) {
				throw new ExcecaoDadoInvalido(e);
			}
		}

	
		// Unlike the other fields, the order is applied whenever it is non-null, with no changed
		// flag. An existing order is merged through alteraPedidoVenda, while a transaction without
		// one gets an order built from the submitted data.
		if (dadosTransacaoAlteracaoPedido.getPedido() !=null) {
			if (transacaoAlteracaoPedido.getPedido() != null) {			
				transacaoAlteracaoPedido.setPedido(this.alteraPedidoVenda(dadosTransacaoAlteracaoPedido.getPedido(), transacaoAlteracaoPedido.getPedido()));				
			}
			else {
				
				transacaoAlteracaoPedido.setPedido(montaPedidoVenda(dadosTransacaoAlteracaoPedido.getPedido()));
			}
		}
		return transacaoAlteracaoPedido;
	}
}
