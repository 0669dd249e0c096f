/*
 * Turns DadosTransacaoInclusaoPedido data, where each field is a Dado wrapper holding a value and
 * an altera flag, into TransacaoInclusaoPedido objects, and applies partial edits to transactions
 * already kept in the TLog. inclui builds a complete transaction through monta, which fans out
 * through the monta helpers into the order, its payments, receipts, receipt details, items,
 * products and CTF parameters. atualiza goes through altera, which fetches the stored transaction
 * by key and walks the same tree with the altera helpers, changing only flagged fields in place
 * and applying inclusao, exclusao or alteracao operations element by element to collections.
 * consulta and exclui only derive the four-part key in getChave and hand it to the TLog. Building
 * demands mandatory fields and reports each missing one with its own code, while patching treats
 * absent or unflagged fields as unchanged; most checked failures from setters and constructors
 * reach callers rewrapped as ExcecaoDadoInvalido.
 */
package com.fensaro.info.transacoes.pedido;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.pedido.CadastroPedidoVenda;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.Dado;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.tiposGerais.IntManutencaoDados;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.TLog;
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
import com.fensaro.info.paramsCTF.ParamsTransCTF;
import com.fensaro.info.paramsCTF.RespostaCTF;
import com.fensaro.info.pedido.DadoItemPedido;
import com.fensaro.info.pedido.ItemPedido;
import com.fensaro.info.recebimentos.DadoDadosRecebimento;
import com.fensaro.info.recebimentos.DadoOpcaoVetorDadoGenerico;
import com.fensaro.info.recebimentos.DadoRecebimentoCheque;
import com.fensaro.info.recebimentos.DadoRecebimentoDinheiro;
import com.fensaro.info.recebimentos.DadoRecebimentoGenerico;
import com.fensaro.info.recebimentos.DadoRecebimentoTEF;
import com.fensaro.info.recebimentos.DadoRecebimentoTEFCreditoMagnetico;
import com.fensaro.info.recebimentos.DadoRecebimentoTEFDebitoMagnetico;
import com.fensaro.info.recebimentos.DadosRecebimento;
import com.fensaro.info.recebimentos.RecebimentoCheque;
import com.fensaro.info.recebimentos.RecebimentoGenerico;
import com.fensaro.info.recebimentos.RecebimentoTEF;
import com.fensaro.info.recebimentos.RecebimentoTEFCreditoMagnetico;
import com.fensaro.info.tiposGerais.DadoOpcaoVetor;
import com.fensaro.info.tiposGerais.DadoOpcaoVetorAutorizacao;
import com.fensaro.info.tiposGerais.DadoOpcaoVetorGeral;
import com.fensaro.info.tiposGerais.DadoOpcaoVetorValorString;
import com.fensaro.info.transacoes.venda.DadoItemComOpcao;
import com.fensaro.info.transacoes.venda.ExcecaoItemInvalido;
import com.fensaro.info.transacoes.venda.ExcecaoItemPedidoInvalido;
import com.fensaro.info.transacoes.venda.ItemComOpcao;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import java.util.Vector;
import com.fensaro.info.paramsCTF.DadoParamsTransCTF;
import com.fensaro.info.paramsCTF.DadoParamsTransCancelamentoGenerico;
import com.fensaro.info.paramsCTF.DadoParamsTransCartao;
import com.fensaro.info.paramsCTF.DadoParamsTransCheque;
import com.fensaro.info.paramsCTF.DadoParamsTransFinanceiraCartao;
import com.fensaro.info.paramsCTF.DadoParamsTransFinanceiraCartaoCredito;
import com.fensaro.info.paramsCTF.DadoParamsTransFinanceiraCartaoParcelado;
import com.fensaro.info.paramsCTF.ParamsTransCartao;
import com.fensaro.info.paramsCTF.ParamsTransFinanceiraCartao;
import com.fensaro.info.paramsCTF.ParamsTransFinanceiraCartaoCredito;
import com.fensaro.info.paramsCTF.ParamsTransFinanceiraCartaoParcelado;
import com.fensaro.info.pedido.DadoPagamentoPedido;
import com.fensaro.info.pedido.PagamentoPedido;
import com.fensaro.info.planosPagamentos.DadoOpcaoVetorParcela;
import com.fensaro.info.produtos.ExcecaoProdutoInvalido;
import com.fensaro.info.transacoes.venda.DadoItemGenerico;
import com.fensaro.info.transacoes.venda.DadoItemTransacao;
import com.fensaro.info.transacoes.venda.ItemGenerico;
import com.fensaro.info.transacoes.venda.ItemTransacao;
import com.fensaro.info.identificacoes.CodigoInterno;
import com.fensaro.info.identificacoes.DadoCodigoInterno;
import com.fensaro.info.identificacoes.ExcecaoCodigoInvalido;
import com.fensaro.info.identificacoes.ExcecaoTipoCalculoInvalido;
import com.fensaro.info.pedido.ConjuntoPagamentoPedido;
import com.fensaro.info.pedido.DadoOpcaoVetorItemPedido;
import com.fensaro.info.pedido.DadoOpcaoVetorPagamentoPedido;
import com.fensaro.info.pedido.DadosPedidoVenda;
import com.fensaro.info.pedido.PedidoVenda;
import com.fensaro.info.tiposGerais.DadoChaveString;
import com.fensaro.info.constantes.DadoOpcaoVetorConstante;
import com.fensaro.info.produtos.CestaTransacao;
import com.fensaro.info.produtos.DadoCestaTransacao;
import com.fensaro.info.produtos.DadoOpcaoVetorProdutoTransDescAcrescimo;
import com.fensaro.info.produtos.DadoOpcaoVetorProdutoTransacao;
import com.fensaro.info.produtos.DadoProdutoAgregadoTransacao;
import com.fensaro.info.produtos.DadoProdutoEspecialTransacao;
import com.fensaro.info.produtos.DadoProdutoTransDescAcrescimo;
import com.fensaro.info.produtos.DadoProdutoTransacao;
import com.fensaro.info.produtos.ProdutoAgregadoTransacao;
import com.fensaro.info.produtos.ProdutoEspecialTransacao;
import com.fensaro.info.produtos.ProdutoTransDescAcrescimo;
import com.fensaro.info.produtos.ProdutoTransacao;
import com.fensaro.services.exceptions.ExcecaoConstanteInvalida;
import com.fensaro.info.moeda.ExcecaoMoedaInvalida;
import com.fensaro.info.recebimentos.DadoOpcaoVetorImpDadosRecebimento;
import com.fensaro.info.recebimentos.DadoOpcaoVetorRecebimentoCheque;
import com.fensaro.info.recebimentos.DadoOpcaoVetorRecebimentoDinheiro;
import com.fensaro.info.recebimentos.DadoOpcaoVetorRecebimentoGenerico;
import com.fensaro.info.recebimentos.DadoOpcaoVetorRecebimentoTEFCreditoMagnetico;
import com.fensaro.info.recebimentos.DadoOpcaoVetorRecebimentoTEFDebitoMagnetico;
import com.fensaro.info.recebimentos.DadoRecebimento;
import com.fensaro.info.recebimentos.DadoRecebimentoAPrazo;
import com.fensaro.info.recebimentos.DadoRecebimentoAVista;
import com.fensaro.info.recebimentos.ExcecaoDadosRecebimentoInvalido;
import com.fensaro.info.recebimentos.ExcecaoDescontoInvalido;
import com.fensaro.info.recebimentos.ExcecaoEncargoInvalido;
import com.fensaro.info.recebimentos.ExcecaoValorInvalido;
import com.fensaro.info.recebimentos.Recebimento;
import com.fensaro.info.recebimentos.RecebimentoAPrazo;
import com.fensaro.info.recebimentos.RecebimentoAVista;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.services.exceptions.ExcecaoTiposStatusRecebimentoInvalido;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.Hora;
import com.fensaro.info.paramsCTF.DadoParametrosAutorizadora;
import com.fensaro.info.paramsCTF.DadoRespostaCTF;
import com.fensaro.info.paramsCTF.DadoRetornoOperacaoTEF;
import com.fensaro.info.paramsCTF.ParametrosAutorizadora;
import com.fensaro.info.paramsCTF.RetornoOperacaoTEF;
import com.fensaro.info.pedido.motivoCancelamento.DadoMotivoCancelamentoTransacao;
import com.fensaro.info.pedido.motivoCancelamento.MotivoCancelamentoTransacao;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.DadoBoolean;
import com.fensaro.info.tiposGerais.DadoByte;
import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.info.tiposGerais.DadoData;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.transacoes.DadosTransacao;
import com.fensaro.info.transacoes.DadosTransacaoComAutorizacao;
import com.fensaro.info.transacoes.DadosTransacaoComOperador;
import com.fensaro.services.dal.concentrador.ConcentradorCadastrosP2K;
import com.fensaro.services.exceptions.ExcecaoIntegridadeReferencial;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.util.CSIBigDecimal;
import java.sql.Connection;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.info.transacoes.TransacaoComOperador;
import com.fensaro.info.recebimentos.RecebimentoDinheiro;
import com.fensaro.info.recebimentos.RecebimentoTEFDebitoMagnetico;
import com.fensaro.info.paramsCTF.ParamsTransCancelamentoGenerico;
import com.fensaro.info.paramsCTF.ParamsTransCheque;
import com.fensaro.info.planosPagamentos.ConjuntoParcela;
import com.fensaro.info.produtos.ConjuntoProdutoTransDescAcrescimo;
import com.fensaro.info.produtos.ConjuntoProdutoTransacao;
import com.fensaro.info.produtos.EmbalagemQuantidadeTransacao;
import com.fensaro.info.produtos.ExcecaoEmbalagemQuantidadeInvalida;
import com.fensaro.info.tiposGerais.ColecaoConstante;
import com.fensaro.services.exceptions.ExcecaoConjuntoInvalido;
import com.fensaro.info.administradoras.Autorizadora;
import com.fensaro.info.constantes.Constante;
import com.fensaro.info.moeda.MoedaTransacao;
import com.fensaro.info.paramsCTF.CupomCTF;
import com.fensaro.info.recebimentos.ConjuntoDadosRecebimento;
import com.fensaro.info.recebimentos.ExcecaoFormasRecebimentoInvalida;
import com.fensaro.info.tiposGerais.TipoTransacaoBanco;
import com.fensaro.services.exceptions.ExcecaoInclusaoInvalida;

/**
 * Classe para montagem da TransacaoInclusaoPedido.
 *
 */


public class MontaTransacaoInclusaoPedido 
	implements IntManutencaoDados
{
	/**
	 * Transaction store that altera, atualiza, consulta, exclui and inclui read from or write to;
	 * it has to be set through the constructor before any of those calls, since none of them
	 * checks it for null.
	 */
	TLog tLog;
	
	/**
     * Cadastro de pedido de venda.
     */
    CadastroPedidoVenda cadastroPedidoVenda;
	
	
	/**
	 * Construtor da classe MontaTransacaoInclusaoPedido.
	 * @param newTLog Log de transacoes.
	 * @param newCadastroPedidoVenda Cadastro de pedido de venda.
	 */
	public MontaTransacaoInclusaoPedido(TLog newTLog,
    		CadastroPedidoVenda newCadastroPedidoVenda)
	{
		// Both collaborators are stored exactly as given, with no null check, so a null TLog only
		// shows up later, when one of the methods that uses it is called.
		tLog = newTLog;
		cadastroPedidoVenda = newCadastroPedidoVenda;
	}
	
	/**
	 * Altera os dados do Transacao dados conforme flags da
	 * mesma.
	 */
	public ObjetoCadastro altera(DadosGerais dado, boolean checaVersao)
	      throws ExcecaoErroCAD, ExcecaoDadoInvalido,
	      ExcecaoObjetoInexistente
	{
		// Guard shared by every public entry point: null data, or data of any class other than
		// DadosTransacaoInclusaoPedido, is refused with the TG40 code and the class name as
		// argument, before any field is read.
		if ((dado==null) || !(dado instanceof DadosTransacaoInclusaoPedido))
		{
			throw new ExcecaoDadoInvalido("TG40", "TransacaoInclusaoPedido", null);
		}
		else
		{
			DadosTransacaoInclusaoPedido dadosTransacaoInclusaoPedido=
				(DadosTransacaoInclusaoPedido)dado;
			
			// Stays null until the TLog lookup below; every path that skips the lookup throws
			// instead of returning, so a normal return always carries the object that busca
			// produced.
			TransacaoInclusaoPedido transacaoInclusaoPedido = null;
			/* 
			* realiza a alteracao somente se a data inicio de validade existe e 
			* foi alterada
			*/				
			if ((dadosTransacaoInclusaoPedido.getDataInicioValidade() != null) &&
				(((Dado)(dadosTransacaoInclusaoPedido.getDataInicioValidade())).getAltera())) 
			{
				dadosTransacaoInclusaoPedido.getDataInicioValidade().getValor();
				
				// The lookup key comes from getChave over the incoming data's date, PDV number,
				// transaction number and store code, so those four wrappers must be filled in even
				// when none of them is being changed; only the start-of-validity date has to carry
				// the altera flag to reach this point.
				transacaoInclusaoPedido = (TransacaoInclusaoPedido)tLog.busca((ChaveTransacao)getChave(dado));
				
				//verifica se a data inicio de validade informada nao eh
				//posterior a data inicio de validade da transacao existente
				if
				(
					dadosTransacaoInclusaoPedido.getDataInicioValidade().getValor().
					depoisSemHora(transacaoInclusaoPedido.getDataInicioValidade())
				)
				{
					// TR104 is raised when depoisSemHora reports the incoming start-of-validity
					// date as after the stored transaction's own. altera never overwrites the
					// stored start-of-validity date; it only serves as the bound for this check,
					// so the date sent can move the comparison but never the stored value.
					throw new ExcecaoDadoInvalido("TR104");
				}
				
				// Optimistic version check: with checaVersao true the stored and incoming
				// numeroVersao must be equal, so stored 4 against incoming 4 passes and 4 against
				// 3 fails with ExcecaoVersaoIncorreta inside ExcecaoErroCAD; with checaVersao
				// false any pair passes. Either way the failure is reported before a single field
				// of the stored object has been changed.
				if  (((checaVersao) && 
						(transacaoInclusaoPedido.getNumeroVersao() == dadosTransacaoInclusaoPedido.getNumeroVersao()))||
						(!checaVersao)) 
					//continua se a versao confere ou se a versao nao eh checada
				{				
					// Every scalar field from here on follows one rule: it is copied onto the
					// stored transaction only when its Dado wrapper is non-null and its altera
					// flag is true, so a null wrapper and a cleared flag both keep the stored
					// value unchanged.
					if ((dadosTransacaoInclusaoPedido.getChaveOperador() != null) &&
							(((Dado)(dadosTransacaoInclusaoPedido.getChaveOperador())).getAltera()))
					{
				        // Operator, authorization user and authorization event are set without any
				        // validation of their own; the status, store code and last-change date
				        // setters further down are the ones that can refuse a value.
				        transacaoInclusaoPedido.
				        	setChaveOperador(dadosTransacaoInclusaoPedido.getChaveOperador().getValor());
					}
					
					if ((dadosTransacaoInclusaoPedido.getUsuarioAutorizacao() != null) &&
							(((Dado)(dadosTransacaoInclusaoPedido.getUsuarioAutorizacao())).getAltera()))
					{
						transacaoInclusaoPedido.
							setUsuarioAutorizacao(dadosTransacaoInclusaoPedido.getUsuarioAutorizacao().getValor());
					}

					if ((dadosTransacaoInclusaoPedido.getEventoAutorizacao() != null) &&
							(((Dado)(dadosTransacaoInclusaoPedido.getEventoAutorizacao())).getAltera()))
					{
						transacaoInclusaoPedido.
							setEventoAutorizacao(dadosTransacaoInclusaoPedido.getEventoAutorizacao().getValor());
					}

					// The number copied here is the very value getChave used for the lookup, so
					// the transaction keeps the key it was found under; the PDV number, store code
					// and date below behave the same way, since they too feed getChave.
					if ((dadosTransacaoInclusaoPedido.getNumeroTransacao() != null) &&
							(((Dado)(dadosTransacaoInclusaoPedido.getNumeroTransacao())).getAltera()))
					{
						transacaoInclusaoPedido.
							setNumero(dadosTransacaoInclusaoPedido.getNumeroTransacao().getValor());
					}

					if ((dadosTransacaoInclusaoPedido.getStatus() != null) &&
							(((Dado)(dadosTransacaoInclusaoPedido.getStatus())).getAltera()))
					{
						// setStatus can refuse the text with ExcecaoStringInvalido; it is
						// rewrapped so that callers of altera only need to handle
						// ExcecaoDadoInvalido for bad values, exactly as with the store code a few
						// steps below.
						try
						{
							transacaoInclusaoPedido.
								setStatus(dadosTransacaoInclusaoPedido.getStatus().getValor());
						}
						catch (ExcecaoStringInvalido e)
						{
							throw new ExcecaoDadoInvalido(e);
						}
					}					
					
					if ((dadosTransacaoInclusaoPedido.getNumeroPDV() != null) &&
							(((Dado)(dadosTransacaoInclusaoPedido.getNumeroPDV())).getAltera()))
					{
						transacaoInclusaoPedido.
							setNumeroPDV(dadosTransacaoInclusaoPedido.getNumeroPDV().getValor());
					}
					
					if ((dadosTransacaoInclusaoPedido.getCodigoLoja() != null) &&
							(((Dado)(dadosTransacaoInclusaoPedido.getCodigoLoja())).getAltera()))
					{
						try
						{
							transacaoInclusaoPedido.
								setCodigoLoja(dadosTransacaoInclusaoPedido.getCodigoLoja().getValor());
						}
						catch (ExcecaoStringInvalido e)
						{
							throw new ExcecaoDadoInvalido(e);
						}
					}
					
					if ((dadosTransacaoInclusaoPedido.getData() != null) &&
							(((Dado)(dadosTransacaoInclusaoPedido.getData())).getAltera()))
					{
						transacaoInclusaoPedido.
							setData(dadosTransacaoInclusaoPedido.getData().getValor());
					}
					
					if ((dadosTransacaoInclusaoPedido.getDataAbertura() != null) &&
							(((Dado)(dadosTransacaoInclusaoPedido.getDataAbertura())).getAltera()))
					{
						transacaoInclusaoPedido.
							setDataAbertura(dadosTransacaoInclusaoPedido.getDataAbertura().getValor());
					}					
					
					// Exception reports are edited element by element rather than replaced
					// wholesale: each vector entry carries an operation text of inclusao, exclusao
					// or alteracao, entries with any other text are ignored, and stored reports
					// that no entry names are kept as they are.
					if ((dadosTransacaoInclusaoPedido.getInformeExcecao() != null) &&
							((dadosTransacaoInclusaoPedido.getInformeExcecao()).getAltera()))
		            {
		            	// The working set starts as the stored one and may be null when the
		            	// transaction has no reports yet; only the inclusao branch creates a set
		            	// in that case, while the exclusao and alteracao branches read it
		            	// directly.
		            	ConjuntoInformeExcecao conjuntoInformeExcecao = transacaoInclusaoPedido.getInformeExcecao();
		            	Enumeration enumInformeExcecao = dadosTransacaoInclusaoPedido.getInformeExcecao().getValor().elements();
		            	
		            	// Entries are processed in vector order against the same working set, so
		            	// an inclusao followed by an alteracao of the same report within one
		            	// vector finds and patches the report just added.
		            	while (enumInformeExcecao.hasMoreElements())
		            	{
		            		InformeExcecao informeExcecao;
		            		InformeExcecao infoExcecao;
		            		DadoOpcaoVetorInformeExcecao elementoInformeExcecao = 
		               		 (DadoOpcaoVetorInformeExcecao)enumInformeExcecao.nextElement();
		            		
		            		// Inclusion builds a complete InformeExcecao through
		            		// montaInformeExcecao, which raises ExcecaoDadoInvalido when the name,
		            		// message code or hour is missing, and adds it to the working set.
		            		if ((elementoInformeExcecao.getTipoOperacao()).equals("inclusao"))
		                	{
		                		DadoInformeExcecao dadoInformeExcecao = elementoInformeExcecao.getValor();
		                		
		                		CSIDebug.println("MontaTransConsultaProduto::altera - vai chamar o montaInformeExcecao...");
		                		informeExcecao = montaInformeExcecao(dadoInformeExcecao);
		                		CSIDebug.println("MontaTransConsultaProduto::altera - saiu do montaInformeExcecao... OK");
		                		
		                        if (conjuntoInformeExcecao == null)
		                            conjuntoInformeExcecao = new ConjuntoInformeExcecao();
		                        
		                        conjuntoInformeExcecao.inclui(informeExcecao);
		                	}
		                	else if ((elementoInformeExcecao.getTipoOperacao()).equals("exclusao"))
		                	{
		                		// Exclusion builds a full InformeExcecao from the element, with
		                		// the same mandatory-field checks as inclusion, and hands that
		                		// object to the set's deleta, which decides which stored report it
		                		// removes.
		                		conjuntoInformeExcecao.deleta(montaInformeExcecao(elementoInformeExcecao.getValor()));
		                	}
		                	else if ((elementoInformeExcecao.getTipoOperacao()).equals("alteracao"))
		                	{
		                		// Alteration scans every stored report and patches in place each
		                		// one whose key equals a key built from the element, so the set
		                		// needs no delete and reinsert; a report that matches nothing is
		                		// left alone with no error raised.
		                		Enumeration enumeration = conjuntoInformeExcecao.elementos();
		                		ChaveString chave;
		                		ChaveString chaveInfo;
		                		
		                        // A null enumeration ends the alteration for this element without
		                        // changing anything.
		                        if (enumeration != null)
		                        {
		                        	CSIDebug.println("MontaTransConsultaProduto::altera - Vai alterar os detalhes da InformeExcecao...");
		                        	
		                            while (enumeration.hasMoreElements())
		                            {
		                            	infoExcecao = ((InformeExcecao)enumeration.nextElement());
		                            	chaveInfo = (ChaveString)infoExcecao.getChave();

		                            	// The comparison key is the element's exception name
		                            	// followed directly by the horaToString text of its hour,
		                            	// with no separator: a name N whose hour renders as T
		                            	// gives the key NT. The stored report's own key is cast to
		                            	// ChaveString, so stored keys must be of that type for the
		                            	// comparison to run.
		                            	chave = new ChaveString(elementoInformeExcecao.getValor().getNomeExcecao().getValor() +
		                            			elementoInformeExcecao.getValor().getHora().getValor().horaToString());
		                            	
		                            	CSIDebug.println("MontaTransConsultaProduto::altera - Vai comparar as chaves...");
		                            	CSIDebug.println("MontaTransConsultaProduto::altera - chaveInfo.getValor() = " + chaveInfo.getValor());
		                            	CSIDebug.println("MontaTransConsultaProduto::altera - chaveDadoInfo.getValor() = " + chave.getValor());

		                            	if (chaveInfo.equals(chave))
	                            		{
		                            		CSIDebug.println("MontaTransConsultaProduto::altera - Chaves iguais!!!");
		                            		CSIDebug.println("MontaTransConsultaProduto::altera - vai chamar o alteraInformeExcecao...");
		                                	// alteraInformeExcecao changes the stored report
		                                	// object itself, which is why the loop keeps going
		                                	// after a match and every stored report with an equal
		                                	// key gets patched.
		                                	alteraInformeExcecao(infoExcecao, elementoInformeExcecao.getValor());
		                                	CSIDebug.println("MontaTransConsultaProduto::altera - saiu do alteraInformeExcecao... OK");
		                            	}
		                            	CSIDebug.println("MontaTransConsultaProduto::altera - Alterou os detalhes da InformeExcecao...");
		                            }
		                        }
		                	}
		            	}
		            	// The set is written back even when only reports inside it were patched,
		            	// and also when it was newly created by an inclusion.
		            	transacaoInclusaoPedido.setInformeExcecao(conjuntoInformeExcecao);
		            }						

					if ((dadosTransacaoInclusaoPedido.getProcessadoSP() != null) &&
							(((Dado)(dadosTransacaoInclusaoPedido.getProcessadoSP())).getAltera()))
					{
				        transacaoInclusaoPedido.
				        	setProcessadoSP(dadosTransacaoInclusaoPedido.getProcessadoSP().getValor());
					}

					if ((dadosTransacaoInclusaoPedido.getOrigemTransacao() != null) &&
							(((Dado)(dadosTransacaoInclusaoPedido.getOrigemTransacao())).getAltera()))
					{
						transacaoInclusaoPedido.
							setOrigemTransacao(dadosTransacaoInclusaoPedido.
								getOrigemTransacao().getValor());
					}

					// The last-change date can be refused by its setter with ExcecaoDataInvalida,
					// which is rewrapped like the other setter failures in this method.
					if ((dadosTransacaoInclusaoPedido.getDataUltimaAlteracao() != null) &&
							(((Dado)(dadosTransacaoInclusaoPedido.getDataUltimaAlteracao())).getAltera()))
					{
						try
						{
							transacaoInclusaoPedido.setDataUltimaAlteracao(
								dadosTransacaoInclusaoPedido.getDataUltimaAlteracao().getValor());
						}
						catch (ExcecaoDataInvalida e)
						{
							throw new ExcecaoDadoInvalido(e);
						}
					}
					
					// The order is patched when the stored transaction already has one and built
					// from scratch by montaPedidoVenda when it has none. Only the presence of
					// order data is tested here, not an altera flag, so any order data sent is
					// processed; alteraPedidoVenda then applies its own flags field by field and
					// refuses order data whose start-of-validity date is not flagged.
					if ((dadosTransacaoInclusaoPedido.getPedido() != null))
					{
						if ((transacaoInclusaoPedido.getPedido() != null))
						{
							transacaoInclusaoPedido.setPedido(alteraPedidoVenda(
						        	dadosTransacaoInclusaoPedido.getPedido(),
						        	transacaoInclusaoPedido.getPedido()));
						}
				        else
				        {
				        	transacaoInclusaoPedido.setPedido(montaPedidoVenda(
				        			dadosTransacaoInclusaoPedido.getPedido()));
				        }
					}
				}
				else
				{
					throw new ExcecaoErroCAD(new ExcecaoVersaoIncorreta());
				}
			}
			else
			{
				// Without a flagged start-of-validity date nothing is looked up or changed: TR143
				// is raised with its fixed message.
				throw new ExcecaoDadoInvalido(
						"TR143", null, "Data de início de validade não informada.");
			}
			// Returns the object obtained from busca, changed in place; storing it is left to the
			// caller, atualiza being the one that does so here.
			return transacaoInclusaoPedido;
		}
	}

	/**
	 * Patches a stored receipt detail from its flagged data and returns the object to use
	 * afterwards. That is the same instance, except when the data's kind (cheque, generic or TEF
	 * credit) differs from the stored object's; then montaDadosRecebimento builds a new detail
	 * from the data and that one is returned. Null data returns the stored object unchanged, so
	 * callers must always use the result.
	 */
	private DadosRecebimento alteraDadosRecebimento(DadoDadosRecebimento dadoRecebimento, DadosRecebimento recebimentoAux)
								throws ExcecaoDadoInvalido {
		CSIDebug.println("MontaTransacaoInclusaoPedido::alteraDadosRecebimento - INICIO");
		if (dadoRecebimento!=null) {	
			// Common fields of every kind come first: value, code, date and accepted flag, each
			// applied only when its wrapper is present and flagged.
			if (dadoRecebimento.getValor()!=null && ( (Dado)dadoRecebimento.getValor()).getAltera()) {
				recebimentoAux.setValor(dadoRecebimento.getValor().getValor());
			}
			if (dadoRecebimento.getCodigo()!=null && ( (Dado)dadoRecebimento.getCodigo()).getAltera()) {
				recebimentoAux.setCodigo(dadoRecebimento.getCodigo().getValor());
			}
			if (dadoRecebimento.getData()!=null && ( (Dado)dadoRecebimento.getData()).getAltera()) {
				try {
					// A date the detail refuses with ExcecaoDataInvalida is rewrapped as
					// ExcecaoDadoInvalido.
					recebimentoAux.setData(dadoRecebimento.getData().getValor());
					}catch (ExcecaoDataInvalida e) {
							throw new ExcecaoDadoInvalido(e);
					}
			}
			if (dadoRecebimento.getFlagAcatado()!=null && ( (Dado)dadoRecebimento.getFlagAcatado()).getAltera()) {
				recebimentoAux.setAcatado(dadoRecebimento.getFlagAcatado().getValor());
			}
			// Authorizations are edited per element: exclusao and alteracao delete the stored
			// entry under the element's key, inclusao and alteracao insert the element's value, so
			// alteracao is a delete followed by an insert. For alteracao on key K, K is removed
			// and the new value added under K; if K is not stored the delete fails and nothing is
			// added.
			if (dadoRecebimento.getAutorizacaoRecebimento()!=null && dadoRecebimento.getAutorizacaoRecebimento().getAltera() && dadoRecebimento.getAutorizacaoRecebimento().getValor() != null) {
				DadoOpcaoVetorAutorizacao opAut = null;												
				Vector vAut = dadoRecebimento.getAutorizacaoRecebimento().getValor();
				for (int i=0; i<vAut.size(); i++) {
					opAut = (DadoOpcaoVetorAutorizacao)vAut.get(i);
					if (((DadoOpcaoVetorGeral) opAut).getTipoOperacao().equals("exclusao") || ((DadoOpcaoVetorGeral) opAut).getTipoOperacao().equals("alteracao")) {
						try {
							recebimentoAux.getAutorizacaoRecebimento().deleta(opAut.getValor().getChave());
						}catch (ExcecaoObjetoInexistente e) {
							throw new ExcecaoDadoInvalido(e);
						}
					}
					// The delete step for an element always runs before its insert step, so an
					// alteracao never collides with its own old entry; inserting a key that is
					// already stored is reported as ExcecaoDadoInvalido.
					if (((DadoOpcaoVetorGeral) opAut).getTipoOperacao().equals("inclusao") || ((DadoOpcaoVetorGeral) opAut).getTipoOperacao().equals("alteracao")) {
						try {
							recebimentoAux.getAutorizacaoRecebimento().inclui(opAut.getValor());
						}catch (ExcecaoObjetoJaExistente e) {
							throw new ExcecaoDadoInvalido(e);
						}
					}
				}
			}			
			// Kind-specific fields follow. Cheque data patches a stored cheque field by field;
			// cash data has nothing beyond the common fields above; generic and TEF data have
			// their own branches.
			if (dadoRecebimento instanceof DadoRecebimentoCheque) {
				DadoRecebimentoCheque dadoRecCheque = (DadoRecebimentoCheque)dadoRecebimento;
				if (recebimentoAux instanceof RecebimentoCheque) {
					RecebimentoCheque recCheque = (RecebimentoCheque)recebimentoAux;
					if (dadoRecCheque.getAgencia()!=null && ( (Dado)dadoRecCheque.getAgencia()).getAltera()) {
						recCheque.setAgencia(dadoRecCheque.getAgencia().getValor());
					}
					// Authentication texts are kept as a plain String array, so each element's
					// codigo is appended or removed by building a new array; elements with a null
					// codigo or a null operation are skipped, and operations other than inclusao
					// and exclusao change nothing.
					if (dadoRecCheque.getAutenticacao()!=null && dadoRecCheque.getAutenticacao().getAltera() && dadoRecCheque.getAutenticacao().getValor() != null) {				
						CSIDebug.println("MontaTransacaoInclusaoPedido::alteraDadosRecebimento - RecebimentoChqeue - autencicacao");
						DadoOpcaoVetorValorString opAutent = null;												
						Vector vAutent = dadoRecCheque.getAutenticacao().getValor();
						for (int i=0; i<vAutent.size(); i++) {
							opAutent = (DadoOpcaoVetorValorString)vAutent.get(i);
							if (opAutent != null && ((DadoOpcaoVetor)opAutent).getCodigo()!=null && ((DadoOpcaoVetorGeral) opAutent).getTipoOperacao()!=null){
								if (((DadoOpcaoVetorGeral) opAutent).getTipoOperacao().equals("inclusao")) {
									CSIDebug.println("MontaTransacaoInclusaoPedido::alteraDadosRecebimento - RecebimentoChqeue - autencicacao - INCLUSAO");
									String[] arrayAtual = recCheque.getAutenticacao();
									String[] novoArray = null;
									if (arrayAtual!=null) {
										// Append: the old entries are copied into an array one
										// slot longer and the new text goes into the last slot,
										// while a null array becomes a one-slot array. For example
										// [A, B] plus C gives [A, B, C]. Null slots of the old
										// array stay null in the copy.
										novoArray = new String[arrayAtual.length+1];
										for (int j=0; j<arrayAtual.length; j++) {
											if (arrayAtual[j] != null) {
												novoArray[j] = arrayAtual[j];
											}
										}										
									}
									else {
										novoArray = new String[1];
									}
									novoArray[novoArray.length-1] = ((DadoOpcaoVetor)opAutent).getCodigo();
									recCheque.setAutenticacao(novoArray);
								}
								else if (((DadoOpcaoVetorGeral) opAutent).getTipoOperacao().equals("exclusao")) {
									CSIDebug.println("MontaTransacaoInclusaoPedido::alteraDadosRecebimento - RecebimentoChqeue - autencicacao - EXCLUSAO");
									String[] arrayAtual = recCheque.getAutenticacao();
									CSIDebug.println("arrayAtual.length=" + (arrayAtual != null ? arrayAtual.length : 0));
									String[] novoArray = null;
									int novoTamanho = 0;
									if (arrayAtual!=null) {	
										// Remove: every non-null entry that differs from the
										// element's codigo is kept at its old index and counted in
										// novoTamanho, so all copies of the text go, not only the
										// first.
										novoArray = new String[arrayAtual.length];
										for (int j=0; j<arrayAtual.length; j++) {
											CSIDebug.println(arrayAtual[j] + " e " + ((DadoOpcaoVetor)opAutent).getCodigo());
											if (arrayAtual[j] != null && !arrayAtual[j].equals(((DadoOpcaoVetor)opAutent).getCodigo())) {
												CSIDebug.println("MontaTransacaoInclusaoPedido::alteraDadosRecebimento - RecebimentoChqeue - autencicacao - manter");
												novoArray[j] = arrayAtual[j];
												novoTamanho++;
											}
										}
									}
									// Example: [A, B, A] minus A leaves novoArray [null, B, null]
									// with novoTamanho 1, and the final array is [B]. When no
									// entry is kept, including when the current array is null,
									// setAutenticacao is not called and the detail keeps its
									// array.
									if (novoTamanho!=0) {
										// compacta os elementos mantidos, que podem estar em qualquer posicao de novoArray
										String[] arrayFinal = new String[novoTamanho];
										int cont = 0;
										for (int j=0; j<novoArray.length; j++) {
											if (novoArray[j] != null) {
												CSIDebug.println("novoAutent[" + j + "]: " + novoArray[j]);
												arrayFinal[cont] = novoArray[j];
												cont++;
											}
										}
										recCheque.setAutenticacao(arrayFinal);
									}
								}
							}
						}
					}
					// The remaining cheque fields each follow the present-and-flagged rule
					// independently.
					if (dadoRecCheque.getBanco()!=null && ((Dado)dadoRecCheque.getBanco()).getAltera()) {
						recCheque.setBanco(dadoRecCheque.getBanco().getValor());						
					}
					if (dadoRecCheque.getCodigoCliente()!=null && ((Dado)dadoRecCheque.getCodigoCliente()).getAltera()) {
						recCheque.setCodigoCliente(dadoRecCheque.getCodigoCliente().getValor());
					}
					if (dadoRecCheque.getCompensacao()!=null && ((Dado)dadoRecCheque.getCompensacao()).getAltera()) {
						recCheque.setCompensacao(dadoRecCheque.getCompensacao().getValor());
					}
					if (dadoRecCheque.getConfirmacaoTelefone()!=null && ((Dado)dadoRecCheque.getConfirmacaoTelefone()).getAltera()) {
						recCheque.setConfirmacaoTelefone(dadoRecCheque.getConfirmacaoTelefone().getValor());
					}
					if (dadoRecCheque.getConta()!=null && ((Dado)dadoRecCheque.getConta()).getAltera()) {
						recCheque.setConta(dadoRecCheque.getConta().getValor());
					}
					if (dadoRecCheque.getDataNascimentoCliente()!=null && ((Dado)dadoRecCheque.getDataNascimentoCliente()).getAltera()) {
						recCheque.setDataNascimentoCliente(dadoRecCheque.getDataNascimentoCliente().getValor());
					}
					if (dadoRecCheque.getDdd()!=null && ((Dado)dadoRecCheque.getDdd()).getAltera()) {
						recCheque.setDdd(dadoRecCheque.getDdd().getValor());
					}
					if (dadoRecCheque.getFone()!=null && ((Dado)dadoRecCheque.getFone()).getAltera()) {
						recCheque.setFone(dadoRecCheque.getFone().getValor());
					}
					if (dadoRecCheque.getIdentificacaoPessoa()!=null && ((Dado)dadoRecCheque.getIdentificacaoPessoa()).getAltera()) {
						recCheque.setIdentificacaoPessoa(dadoRecCheque.getIdentificacaoPessoa().getValor());
					}
					if (dadoRecCheque.getNomeCliente()!=null && ((Dado)dadoRecCheque.getNomeCliente()).getAltera()) {
						recCheque.setNomeCliente(dadoRecCheque.getNomeCliente().getValor());
					}
					if (dadoRecCheque.getNumCheque()!=null && ((Dado)dadoRecCheque.getNumCheque()).getAltera()) {
						recCheque.setNumCheque(dadoRecCheque.getNumCheque().getValor());
					}
					if (dadoRecCheque.getNumeroIdentidade()!=null && ((Dado)dadoRecCheque.getNumeroIdentidade()).getAltera()) {
						recCheque.setNumeroIdentidade(dadoRecCheque.getNumeroIdentidade().getValor());
					}
					if (dadoRecCheque.getOrigemDocumento()!=null && ((Dado)dadoRecCheque.getOrigemDocumento()).getAltera()) {
						recCheque.setOrigemDocumento(dadoRecCheque.getOrigemDocumento().getValor());
					}
					if (dadoRecCheque.getTipoCartao()!=null && ((Dado)dadoRecCheque.getTipoCartao()).getAltera()) {
						recCheque.setTipoCartao(dadoRecCheque.getTipoCartao().getValor());
					}					
					// recCheque and recebimentoAux are the same object; this assignment only
					// restores the declared type for the return.
					recebimentoAux = recCheque;
				}
				else {
					// Kind mismatch: the data describes a cheque but the stored detail is not one,
					// so a new cheque detail is built from every present field of the data, with
					// the altera flags ignored, and it replaces the stored one in the result.
					recebimentoAux = montaDadosRecebimento(dadoRecebimento);
				}
			}
			else if (dadoRecebimento instanceof DadoRecebimentoDinheiro) {
			}
			else if (dadoRecebimento instanceof DadoRecebimentoGenerico) {
				// Generic data patches the client id and edits the generic data collection, or
				// rebuilds the detail when the stored one is not generic.
				DadoRecebimentoGenerico dadoRecGenerico = (DadoRecebimentoGenerico)dadoRecebimento;
				if (recebimentoAux instanceof RecebimentoGenerico) {
					RecebimentoGenerico recGenerico = (RecebimentoGenerico)recebimentoAux;					
					if (dadoRecGenerico.getIdCliente()!=null && ( (Dado)dadoRecGenerico.getIdCliente()).getAltera()) {
						recGenerico.setIdCliente(dadoRecGenerico.getIdCliente().getValor());
					}											
					// Same per-element rule as the authorizations: exclusao and alteracao delete
					// by the element's key, inclusao and alteracao insert its value, delete first.
					// Null vector entries are skipped here.
					if (dadoRecGenerico.getDados() != null && dadoRecGenerico.getDados().getAltera() && dadoRecGenerico.getDados().getValor() != null) {
						DadoOpcaoVetorDadoGenerico opDadoGenerico = null;
						Vector vDados = dadoRecGenerico.getDados().getValor();
						for (int i = 0; i < vDados.size(); i++) {
							if (vDados.get(i) != null) {
								opDadoGenerico = (DadoOpcaoVetorDadoGenerico)vDados.get(i);
								if (((DadoOpcaoVetorGeral) opDadoGenerico).getTipoOperacao().equals("exclusao") || ((DadoOpcaoVetorGeral) opDadoGenerico).getTipoOperacao().equals("alteracao")) {
									try {
										recGenerico.getDadosGenericos().deleta(opDadoGenerico.getValor().getChave());
									}catch (ExcecaoObjetoInexistente e) {
										throw new ExcecaoDadoInvalido(e);
									}
								}
								if (((DadoOpcaoVetorGeral) opDadoGenerico).getTipoOperacao().equals("inclusao") || ((DadoOpcaoVetorGeral) opDadoGenerico).getTipoOperacao().equals("alteracao")) {
									try {
										recGenerico.getDadosGenericos().inclui(opDadoGenerico.getValor());
									}catch (ExcecaoObjetoJaExistente e) {
										throw new ExcecaoDadoInvalido(e);
									}
								}
							}
						}
					}
					recebimentoAux = recGenerico;	
				}
				else {
					recebimentoAux = montaDadosRecebimento(dadoRecebimento);
				}
			}
			else if (dadoRecebimento instanceof DadoRecebimentoTEF) {
				// TEF data: the stored detail is cast to RecebimentoTEF before any kind check, so
				// TEF data must be applied to a TEF detail. Transaction parameters and the CTF
				// response are patched in place first, each only when flagged.
				DadoRecebimentoTEF dadoTEF = (DadoRecebimentoTEF)dadoRecebimento;
				RecebimentoTEF recTEF = (RecebimentoTEF)recebimentoAux;
				if (dadoTEF.getParamTrans()!=null && ( (Dado)dadoTEF.getParamTrans()).getAltera()) {
					recTEF.setParamTrans(alteraParamsTransCTF(dadoTEF.getParamTrans(), recTEF.getParamTrans()));					
				}
				if (dadoTEF.getRespostaCTF()!=null && ( (Dado)dadoTEF.getRespostaCTF()).getAltera()) {
					// alteraRetornoOperacaoTEF returns the very object it is given, so the cast
					// back to RespostaCTF holds whenever the stored response was one.
					recTEF.setRespostaCTF((RespostaCTF)alteraRetornoOperacaoTEF(dadoTEF.getRespostaCTF(), recTEF.getRespostaCTF()));
				}
				recebimentoAux = recTEF;
				// Credit data on a stored detail that is not a credit one is rebuilt from scratch,
				// which drops the patches just made; credit data on a credit detail keeps them.
				if (dadoRecebimento instanceof DadoRecebimentoTEFCreditoMagnetico) {
					if (recebimentoAux instanceof RecebimentoTEFCreditoMagnetico) {
						if (((DadoRecebimentoTEFCreditoMagnetico)dadoRecebimento).getNumParcelas()!=null) {
							((DadoRecebimentoTEFCreditoMagnetico)dadoRecebimento).getNumParcelas().getValor();
						}
					}
					else {
						recebimentoAux = montaDadosRecebimento(dadoRecebimento);
					}					
				}
				else if (dadoRecebimento instanceof DadoRecebimentoTEFDebitoMagnetico) {
				}
				// Whenever the data carries transaction parameters, montaParamsTransCTF also
				// builds a complete new parameter object from them, without looking at any flag;
				// when every required field is present it replaces the parameters patched above,
				// and when it returns null the patched ones stay.
				if (((DadoRecebimentoTEF)dadoRecebimento).getParamTrans() != null) {
					ParamsTransCTF params = montaParamsTransCTF(((DadoRecebimentoTEF)dadoRecebimento).getParamTrans());
					if (params != null) {
						((RecebimentoTEF)recebimentoAux).setParamTrans(params);
					}
				}
			}
		}
		CSIDebug.println("MontaTransacaoInclusaoPedido::alteraDadosRecebimento - FIM");
		return recebimentoAux;
	}

	/**
	 * Patches one stored exception report in place. The complement is replaced when present,
	 * non-null and flagged; detail lines can only be appended, one per inclusao element carrying a
	 * value, while other operations in the detail vector are passed over.
	 */
	private void alteraInformeExcecao(InformeExcecao infoExcecao, DadoInformeExcecao dadoInformeExcecao) throws ExcecaoDadoInvalido {
		
		if (dadoInformeExcecao.getComplemento()!=null && dadoInformeExcecao.getComplemento().getValor() != null && ( (Dado)dadoInformeExcecao.getComplemento()).getAltera()) {
			infoExcecao.setComplemento(dadoInformeExcecao.getComplemento().getValor());
		}
		
		if (dadoInformeExcecao.getInformacoesDetalhe() != null && dadoInformeExcecao.getInformacoesDetalhe().getValor() != null && dadoInformeExcecao.getInformacoesDetalhe().getAltera()) {
			CSIDebug.println("MontaTransConsultaProduto::alteraInformeExcecao - Vamos alterar os detalhes...");
			Vector detalhes = dadoInformeExcecao.getInformacoesDetalhe().getValor();
			String[] detalhesOriginal = infoExcecao.getInformacoesDetalhe();
			// newDetalhes starts as the stored array itself, so when nothing is appended that same
			// array is set back.
			String[] newDetalhes = detalhesOriginal;
			
			for (int i=0; i < detalhes.size(); i++) {
				 DadoOpcaoVetorValorString detalhe = (DadoOpcaoVetorValorString)detalhes.get(i);
				 CSIDebug.println("MontaTransConsultaProduto::alteraInformeExcecao - Detalhe " + i);

				 if (detalhe != null && detalhe.getValor() != null && ((DadoOpcaoVetorGeral) detalhe).getTipoOperacao().equals("inclusao")) { // Inclusao de Detalhe
					 CSIDebug.println("MontaTransConsultaProduto::alteraInformeExcecao - Inclusao de detalhe");
					 // A stored array of exactly one null slot counts as empty, and the first
					 // detail fills that slot instead of growing the array. Otherwise a new array
					 // one slot longer is made and the earlier lines are copied in. Example:
					 // [null] plus X gives [X], then [X] plus Y gives [X, Y].
					 if (newDetalhes.length == 1 && newDetalhes[0] == null) { // Primeira geracao do array
						 CSIDebug.println("MontaTransConsultaProduto::alteraInformeExcecao - Nao precisa redimensionar o array");
					 } else { // Nao eh primeira geracao, eh necessario recriar o array
						 CSIDebug.println("MontaTransConsultaProduto::alteraInformeExcecao - Redimensionando array");
						 newDetalhes = new String[newDetalhes.length + 1];
					 }
					 
					 for (int j=0; j < newDetalhes.length -1 ; j++) {
						 CSIDebug.println("MontaTransConsultaProduto::alteraInformeExcecao - Recebendo elemento " + j + " do array original"); 
						 newDetalhes[j] = detalhesOriginal[j];
					 }
					 newDetalhes[newDetalhes.length - 1] = detalhe.getValor();
					 // detalhesOriginal moves to the grown array so the next inclusion copies the
					 // lines added so far, not only the stored ones.
					 detalhesOriginal = newDetalhes;
				 }
			 } // fim for detalhes
			infoExcecao.setInformacoesDetalhe(newDetalhes);
		}
	}

	/**
	 * Patches an order item in place and returns the same item; null data returns it unchanged.
	 * Delivery form, assembler, seller name and vendor follow the flag rule, the inner transaction
	 * item is patched through alteraItemTransacao, and for an item with an option the option item
	 * is patched by a recursive call when both data and item are option items.
	 */
	private ItemPedido alteraItemPedido(DadoItemPedido dadoItem, ItemPedido itemAux)
											throws ExcecaoDadoInvalido {
		if (dadoItem!=null) {
			if (dadoItem.getFormaEntrega() != null && ( (Dado)dadoItem.getFormaEntrega()).getAltera()) {
				itemAux.setFormaEntrega(dadoItem.getFormaEntrega().getValor());
			}
			if (dadoItem.getMontadora() != null && ( (Dado)dadoItem.getMontadora()).getAltera()) {
				itemAux.setMontadora(dadoItem.getMontadora().getValor());
			}
			if (dadoItem.getNomeVendedor() != null && ( (Dado)dadoItem.getNomeVendedor()).getAltera()) {
				itemAux.setNomeVendedor(dadoItem.getNomeVendedor().getValor());
			}
			if (dadoItem.getVendedor() != null && ( (Dado)dadoItem.getVendedor()).getAltera()) {
				// The vendor value is turned into text with toString and wrapped in a new
				// ChaveString, so the item gets its own key object rather than the one in the
				// data.
				ChaveString vendedor = new ChaveString( (dadoItem.getVendedor().getValor()).toString());
				itemAux.setVendedor(vendedor);
			}
			if (dadoItem.getItem() != null && ( (Dado)dadoItem.getItem()).getAltera()) {
				try {
					// setItem may refuse the patched item with ExcecaoItemInvalido, which is
					// rewrapped as ExcecaoDadoInvalido.
					itemAux.setItem(alteraItemTransacao(dadoItem.getItem(), itemAux.getItem()));
					}catch(ExcecaoItemInvalido e) {
						throw new ExcecaoDadoInvalido(e);
					}
			}
			// All four conditions must hold for the option to be patched; option data paired with
			// a plain item, or plain data with an option item, leaves any option untouched.
			if (dadoItem instanceof DadoItemComOpcao && itemAux instanceof ItemComOpcao && ((DadoItemComOpcao)dadoItem).getOpcao()!=null && ((Dado)((DadoItemComOpcao)dadoItem).getOpcao()).getAltera()) {
				try {
					((ItemComOpcao)itemAux).setOpcao(alteraItemPedido(((DadoItemComOpcao)dadoItem).getOpcao(), ((ItemComOpcao)itemAux).getOpcao()));
					}catch (ExcecaoItemPedidoInvalido e) {
						throw new ExcecaoDadoInvalido(e);
					}
			}
		}
		return itemAux;
	}

    // //////////////////////////////////////////////////////////////
    // PRIVADOS
    // //////////////////////////////////////////////////////////////

    /**
     * Metodo para alterar os dados pertencentes a um ItemTransacao de acordo com os dados "alterados" especificados.
     */
    private ItemTransacao alteraItemTransacao (DadoItemTransacao dado, ItemTransacao item) throws ExcecaoDadoInvalido
    {
        // Data and item are cast to DadoItemGenerico and ItemGenerico without a check, so both
        // must be of those kinds. Discount, discount indicator, quantity, practised price and
        // total each follow the flag rule independently.
        if (dado != null)
        {
            if ((((DadoItemGenerico) dado).getDesconto() != null) && (((Dado) ((DadoItemGenerico) dado).getDesconto()).getAltera()))
                ((ItemGenerico) item).setDesconto(((DadoItemGenerico) dado).getDesconto().getValor());
            if ((((DadoItemGenerico) dado).getIndicadorDesconto() != null) && (((Dado) ((DadoItemGenerico) dado).getIndicadorDesconto()).getAltera()))
                ((ItemGenerico) item).setIndicadorDesconto(((DadoItemGenerico) dado).getIndicadorDesconto().getValor());
            if ((((DadoItemGenerico) dado).getQuantidade() != null) && (((Dado) ((DadoItemGenerico) dado).getQuantidade()).getAltera()))
                ((ItemGenerico) item).setQuantidade(((DadoItemGenerico) dado).getQuantidade().getValor());
            if ((((DadoItemGenerico) dado).getPrecoPraticado() != null) && (((Dado) ((DadoItemGenerico) dado).getPrecoPraticado()).getAltera()))
                ((ItemGenerico) item).setPrecoPraticado(((DadoItemGenerico) dado).getPrecoPraticado().getValor());
            if ((((DadoItemGenerico) dado).getValorTotal() != null) && (((Dado) ((DadoItemGenerico) dado).getValorTotal()).getAltera()))
                ((ItemGenerico) item).setValorTotal(((DadoItemGenerico) dado).getValorTotal().getValor());

            // The product is patched whenever its data is present, with no flag consulted;
            // alteraProdutoTransacao may return a newly built product of another kind, which is
            // why its result is set back on the item.
            if (dado.getProduto() != null)
            {
                try
                {
                    item.setProduto(alteraProdutoTransacao(dado.getProduto(), item.getProduto()));
                }
                catch (ExcecaoProdutoInvalido e)
                {
                    throw new ExcecaoDadoInvalido(e);
                }
            }
        }

        return item;
    }

    /**
     * Metodo para alterar os dados pertencentes a um PagamentoPedido de acordo com os dados "alterados" especificados.
     */
    private PagamentoPedido alteraPagamentoPedido (DadoPagamentoPedido dado, PagamentoPedido pagamento) throws ExcecaoDadoInvalido
    {
        CSIDebug.println("MontaTransacaoInclusaoPedido::alteraPagamentoPedido - INICIO");
        // Only the receipt of a payment can change: when present and flagged it is patched by
        // alteraRecebimento, or built by montaRecebimento when the payment has none yet. Null data
        // or an unflagged receipt returns the payment unchanged.
        if ((dado != null) && (dado.getRecebimento() != null) && (((Dado) dado.getRecebimento()).getAltera()))
        {
            if (pagamento.getRecebimento() != null)
            {
                CSIDebug.println("MontaTransacaoInclusaoPedido::alteraPagamentoPedido - vai alterar o recebimento");
                pagamento.setRecebimento(alteraRecebimento(dado.getRecebimento(), pagamento.getRecebimento()));
            } else
            {
                CSIDebug.println("MontaTransacaoInclusaoPedido::alteraPagamentoPedido - vai alterar o recebimento");
                pagamento.setRecebimento(montaRecebimento(dado.getRecebimento()));
            }
        }
        CSIDebug.println("MontaTransacaoInclusaoPedido::alteraPagamentoPedido - FIM");    
        return pagamento;
    }

    /**
     * Metodo para alterar os dados pertencentes a um ParamsTransCTF de acordo com os dados "alterados" especificados.
     */
    private ParamsTransCTF alteraParamsTransCTF (DadoParamsTransCTF dado, ParamsTransCTF params) throws ExcecaoDadoInvalido
    {
        // Patches stored CTF parameters in place, layer by layer along the class hierarchy: base
        // fields for every kind, card fields for card data, financial fields for financial data
        // that is not a generic cancellation, then credit or installment fields. Each layer casts
        // the stored object to the matching class without a check, so stored and incoming kinds
        // must agree. Null data returns the parameters unchanged.
        if (dado != null)
        {
            if ((dado.getNumTransacao() != null) && (((Dado) dado.getNumTransacao()).getAltera()))
                params.setNumTransacao(dado.getNumTransacao().getValor());
            if ((dado.getOperacao() != null) && (((Dado) dado.getOperacao()).getAltera()))
                params.setOperacao(dado.getOperacao().getValor());
            if ((dado.getNumDocumento() != null) && (((Dado) dado.getNumDocumento()).getAltera()))
                params.setNumDocumento(dado.getNumDocumento().getValor());
            if ((dado.getCodigoMoeda() != null) && (((Dado) dado.getCodigoMoeda()).getAltera()))
                params.setCodigoMoeda(dado.getCodigoMoeda().getValor());
            if ((dado.getValor() != null) && (((Dado) dado.getValor()).getAltera()))
                params.setValor(dado.getValor().getValor());
            if ((dado.getParamsInternos() != null) && (((Dado) dado.getParamsInternos()).getAltera()))
                params.setParametrosInternos(dado.getParamsInternos().getValor());
            if ((dado.getBit62() != null) && (((Dado) dado.getBit62()).getAltera()))
                params.setBit62(dado.getBit62().getValor());

            if (dado instanceof DadoParamsTransCartao)
            {
                DadoParamsTransCartao dadoPTCartao = (DadoParamsTransCartao) dado;
                ParamsTransCartao paramsCartao = (ParamsTransCartao) params;
                if ((dadoPTCartao.getCartao() != null) && (((Dado) dadoPTCartao.getCartao()).getAltera()))
                    paramsCartao.setCartao(dadoPTCartao.getCartao().getValor());
                if ((dadoPTCartao.getVencimentoCartao() != null) && (((Dado) dadoPTCartao.getVencimentoCartao()).getAltera()))
                    paramsCartao.setVencimentoCartao(dadoPTCartao.getVencimentoCartao().getValor());
                if ((dadoPTCartao.getNomeCliente() != null) && (((Dado) dadoPTCartao.getNomeCliente()).getAltera()))
                    paramsCartao.setNomeCliente(dadoPTCartao.getNomeCliente().getValor());
                if ((dadoPTCartao.getUltimos4Digitos() != null) && (((Dado) dadoPTCartao.getUltimos4Digitos()).getAltera()))
                    paramsCartao.setUltimos4Digitos(dadoPTCartao.getUltimos4Digitos().getValor());
                if ((dadoPTCartao.getSolicit4UltimosDigitos() != null) && (((Dado) dadoPTCartao.getSolicit4UltimosDigitos()).getAltera()))
                    paramsCartao.setSolicit4UltimosDigitos(dadoPTCartao.getSolicit4UltimosDigitos().getValor());
                params = paramsCartao;

                // A generic cancellation is kept out of the financial layer even when it also
                // passes the financial instanceof test, so cancellation data only gets base and
                // card fields.
                if (!(dado instanceof DadoParamsTransCancelamentoGenerico) && (dado instanceof DadoParamsTransFinanceiraCartao))
                {
                    DadoParamsTransFinanceiraCartao dadoPTFCartao = (DadoParamsTransFinanceiraCartao) dado;
                    ParamsTransFinanceiraCartao paramsFCartao = (ParamsTransFinanceiraCartao) params;
                    if ((dadoPTFCartao.getSenha() != null) && (((Dado) dadoPTFCartao.getSenha()).getAltera()))
                        paramsFCartao.setSenha(dadoPTFCartao.getSenha().getValor());
                    if ((dadoPTFCartao.getPrecisaSenha() != null) && (((Dado) dadoPTFCartao.getPrecisaSenha()).getAltera()))
                        paramsFCartao.setPrecisaSenha(dadoPTFCartao.getPrecisaSenha().getValor());
                    if ((dadoPTFCartao.getTamanhoSenha() != null) && (((Dado) dadoPTFCartao.getTamanhoSenha()).getAltera()))
                        paramsFCartao.setTamanhoSenha(dadoPTFCartao.getTamanhoSenha().getValor());
                    if ((dadoPTFCartao.getFormaPagamento() != null) && (((Dado) dadoPTFCartao.getFormaPagamento()).getAltera()))
                        paramsFCartao.setFormaPagamento(dadoPTFCartao.getFormaPagamento().getValor());
                    if ((dadoPTFCartao.getAlgorLeituraSenhaPin() != null) && (((Dado) dadoPTFCartao.getAlgorLeituraSenhaPin()).getAltera()))
                        paramsFCartao.setAlgorLeituraSenhaPin(dadoPTFCartao.getAlgorLeituraSenhaPin().getValor());
                    params = paramsFCartao;

                    if (dado instanceof DadoParamsTransFinanceiraCartaoCredito)
                    {
                        DadoParamsTransFinanceiraCartaoCredito dadoCredito = (DadoParamsTransFinanceiraCartaoCredito) dado;
                        ParamsTransFinanceiraCartaoCredito paramsCredito = (ParamsTransFinanceiraCartaoCredito) params;
                        if ((dadoCredito.getNumParcelas() != null) && (((Dado) dadoCredito.getNumParcelas()).getAltera()))
                            paramsCredito.setNumParcelas(dadoCredito.getNumParcelas().getValor());
                        params = paramsCredito;
                    } else if (dado instanceof DadoParamsTransFinanceiraCartaoParcelado)
                    {
                        DadoParamsTransFinanceiraCartaoParcelado dadoParcelado = (DadoParamsTransFinanceiraCartaoParcelado) dado;
                        ParamsTransFinanceiraCartaoParcelado paramsParcelado = (ParamsTransFinanceiraCartaoParcelado) params;
                        // Installments are edited per element: alteracao and exclusao delete the
                        // stored installment by the element's key, alteracao and inclusao insert
                        // the element's value, delete first. Null elements and those without a
                        // value are skipped, and a missing key or a duplicate insert is reported
                        // as ExcecaoDadoInvalido.
                        if ((dadoParcelado.getParcelas() != null) && (dadoParcelado.getParcelas().getAltera()) && (dadoParcelado.getParcelas().getValor() != null))
                        {
                            Vector vParcelas = dadoParcelado.getParcelas().getValor();
                            for (int i = 0; i < vParcelas.size(); i++)
                            {
                                DadoOpcaoVetorParcela opParcela = (DadoOpcaoVetorParcela) vParcelas.get(i);
                                if (opParcela != null)
                                {
                                    if (opParcela.getValor() != null)
                                    {
                                        if ((((DadoOpcaoVetorGeral) opParcela).getTipoOperacao().equals("alteracao"))
                                                || (((DadoOpcaoVetorGeral) opParcela).getTipoOperacao().equals("exclusao")))
                                            try
                                            {
                                                paramsParcelado.getConjuntoParcelas().deleta(opParcela.getValor().getChave());
                                            } catch (ExcecaoObjetoInexistente e)
                                            {
                                                throw new ExcecaoDadoInvalido(e);
                                            }
                                        if ((((DadoOpcaoVetorGeral) opParcela).getTipoOperacao().equals("alteracao"))
                                                || (((DadoOpcaoVetorGeral) opParcela).getTipoOperacao().equals("inclusao")))
                                            try
                                            {
                                                paramsParcelado.getConjuntoParcelas().inclui(opParcela.getValor());
                                            } catch (ExcecaoObjetoJaExistente e)
                                            {
                                                throw new ExcecaoDadoInvalido(e);
                                            }
                                    }
                                }
                            }
                        }
                    }
                }
            } else if (dado instanceof DadoParamsTransCheque)
            {

            }
        }

        // Returns the stored object itself; the local reassignments above only narrow the declared
        // type.
        return params;
    }

	/*
	 * Applies the changes marked in the order data to an existing PedidoVenda,
	 * field by field, including its payments and items.
	 */
	private PedidoVenda alteraPedidoVenda(DadosPedidoVenda dado, PedidoVenda pedidoVenda) 
		throws ExcecaoErroCAD, ExcecaoDadoInvalido, ExcecaoObjetoInexistente {
			
			CSIDebug.println("MontaTransacaoInclusaoPedido::alteraPedidoVenda - INICIO");

			// The parameter is declared as DadosPedidoVenda, so the instanceof test passes for
			// every non-null value and this guard in effect refuses only null, with the TG40 code.
			if (dado == null || !(dado instanceof DadosPedidoVenda))
				throw new ExcecaoDadoInvalido("TG40", "PedidoVenda", null);
	
			DadosPedidoVenda dadosPedidoVenda = (DadosPedidoVenda)dado;
			
			// Editing an order needs a flagged start-of-validity date, PVENDA012 otherwise, and
			// PVENDA013 follows when depoisSemHora reports it as after the order's stored date.
			// The date only serves this check; this method never writes it to the order.
			if (dadosPedidoVenda.getDataInicioValidade() == null || !dadosPedidoVenda.getDataInicioValidade().getAltera())
				throw new ExcecaoDadoInvalido("PVENDA012", null, "Data de in\u00edcio de validade n\u00e3o informada.");
			else {
				
				dadosPedidoVenda.getDataInicioValidade().getValor();
				
				if(dadosPedidoVenda.getDataInicioValidade().getValor().depoisSemHora(pedidoVenda.getDataInicioValidade())){
					throw (new ExcecaoDadoInvalido("PVENDA013"));
				}
				
			}

			CSIDebug.println("MontaTransacaoInclusaoPedido::alteraPedidoVenda - numeroPedido");			
			// From here each order field is copied only when present and flagged; unlike
			// montaPedidoVenda, an absent field is never an error here.
			if(dadosPedidoVenda.getNumeroPedido() != null && dadosPedidoVenda.getNumeroPedido().getAltera()) {
				pedidoVenda.setNumeroPedido(dadosPedidoVenda.getNumeroPedido().getValor());
			}
	
			CSIDebug.println("MontaTransacaoInclusaoPedido::alteraPedidoVenda - status");
			if(dadosPedidoVenda.getStatus() != null && dadosPedidoVenda.getStatus().getAltera()){
				try{
					CSIDebug.println("MontaTransacaoInclusaoPedido::alteraPedidoVenda - status..alterando");
					pedidoVenda.setStatus(dadosPedidoVenda.getStatus().getValor());
				}
				catch (ExcecaoDadoInvalido ex){
					throw new ExcecaoDadoInvalido(ex);
				}
			}
			
			CSIDebug.println("MontaTransacaoInclusaoPedido::alteraPedidoVenda - numeroComponente");
			if(dadosPedidoVenda.getNumeroComponente() != null && dadosPedidoVenda.getNumeroComponente().getAltera()){
				try{
					pedidoVenda.setNumeroComponente(dadosPedidoVenda.getNumeroComponente().getValor());
				}
				catch (ExcecaoDadoInvalido ex) {
					throw new ExcecaoDadoInvalido(ex);
				}
			}
			
			CSIDebug.println("MontaTransacaoInclusaoPedido::alteraPedidoVenda - codigoLoja");
			if(dadosPedidoVenda.getCodigoLoja() != null && dadosPedidoVenda.getCodigoLoja().getAltera()){
				try{
					pedidoVenda.setCodigoLoja(dadosPedidoVenda.getCodigoLoja().getValor());
				}
				catch (ExcecaoDadoInvalido ex) {
					throw new ExcecaoDadoInvalido(ex);
				}
			}
			
			CSIDebug.println("MontaTransacaoInclusaoPedido::alteraPedidoVenda - data");
			if(dadosPedidoVenda.getData() != null && dadosPedidoVenda.getData().getAltera()){
				try{
					pedidoVenda.setData(dadosPedidoVenda.getData().getValor());
				}
				catch (ExcecaoDadoInvalido ex){
					throw new ExcecaoDadoInvalido(ex);
				}
			}
			
			CSIDebug.println("MontaTransacaoInclusaoPedido::alteraPedidoVenda - operador");
			if(dadosPedidoVenda.getOperador() != null && dadosPedidoVenda.getOperador().getAltera()){
				
				// The operator key object already on the order is reused: its value is overwritten
				// with the text of the incoming value and the same instance is set back, so the
				// order must already hold an operator.
				DadoChaveString dadosOperador = dadosPedidoVenda.getOperador();
				ChaveString operador = pedidoVenda.getOperador();
				
				operador.setValor(dadosOperador.getValor().toString());
				pedidoVenda.setOperador(operador);
				
			}
			
			CSIDebug.println("MontaTransacaoInclusaoPedido::alteraPedidoVenda - nomeOperador");
			if(dadosPedidoVenda.getNomeOperador() != null && dadosPedidoVenda.getNomeOperador().getAltera()){
				pedidoVenda.setNomeOperador(dadosPedidoVenda.getNomeOperador().getValor());
			}
	
			CSIDebug.println("MontaTransacaoInclusaoPedido::alteraPedidoVenda - motivo");
			if(dadosPedidoVenda.getMotivo() != null && dadosPedidoVenda.getMotivo().getAltera()){
				pedidoVenda.setMotivo(dadosPedidoVenda.getMotivo().getValor());
			}
	
			CSIDebug.println("MontaTransacaoInclusaoPedido::alteraPedidoVenda - entregaParcial");
			if(dadosPedidoVenda.getEntregaParcial() != null && dadosPedidoVenda.getEntregaParcial().getAltera()){
				pedidoVenda.setEntregaParcial(dadosPedidoVenda.getEntregaParcial().getValor());
			}
	
			CSIDebug.println("MontaTransacaoInclusaoPedido::alteraPedidoVenda - dataLiberacaoCredito");
			if(dadosPedidoVenda.getDataLiberacaoCredito() != null && dadosPedidoVenda.getDataLiberacaoCredito().getAltera()){
				pedidoVenda.setDataLiberacaoCredito(dadosPedidoVenda.getDataLiberacaoCredito().getValor());
			}
	
			CSIDebug.println("MontaTransacaoInclusaoPedido::alteraPedidoVenda - dataLiberacaoCheque");
			if(dadosPedidoVenda.getDataLiberacaoCheque() != null && dadosPedidoVenda.getDataLiberacaoCheque().getAltera()){
				pedidoVenda.setDataLiberacaoCheque(dadosPedidoVenda.getDataLiberacaoCheque().getValor());
			}
			
			CSIDebug.println("MontaTransacaoInclusaoPedido::alteraPedidoVenda - dataUltimaAlteracaoPedido");
			if(dadosPedidoVenda.getDataUltimaAlteracaoPedido() != null && dadosPedidoVenda.getDataUltimaAlteracaoPedido().getAltera()){
				pedidoVenda.setDataUltimaAlteracaoPedido(dadosPedidoVenda.getDataUltimaAlteracaoPedido().getValor());
			}
			
			CSIDebug.println("MontaTransacaoInclusaoPedido::alteraPedidoVenda - nomeCliente");
			if(dadosPedidoVenda.getNomeCliente() != null && dadosPedidoVenda.getNomeCliente().getAltera()){
				try{
					CSIDebug.println("MontaTransacaoInclusaoPedido::alteraPedidoVenda - nomeCliente..alterando");
					pedidoVenda.setNomeCliente(dadosPedidoVenda.getNomeCliente().getValor());
				}
				catch (ExcecaoStringInvalido ex){
					throw new ExcecaoDadoInvalido(ex);
				}
			}
			
	
			CSIDebug.println("MontaTransacaoInclusaoPedido::alteraPedidoVenda - permiteVendedoresDiversos");
			if(dadosPedidoVenda.getPermiteVendedoreDiversos() != null && dadosPedidoVenda.getPermiteVendedoreDiversos().getAltera()){
				pedidoVenda.setPermiteVendedoreDiversos(dadosPedidoVenda.getPermiteVendedoreDiversos().getValor());
			}
			
			CSIDebug.println("MontaTransacaoInclusaoPedido::alteraPedidoVenda - clientePedido");
			if(dadosPedidoVenda.getClientePedido() != null && dadosPedidoVenda.getClientePedido().getAltera()){
				pedidoVenda.setClientePedido(dadosPedidoVenda.getClientePedido().getValor());
			}
			
			CSIDebug.println("MontaTransacaoInclusaoPedido::alteraPedidoVenda - usuarioUltimaAlteracao");
			if(dadosPedidoVenda.getUsuarioUltimaAlteracao() != null && dadosPedidoVenda.getUsuarioUltimaAlteracao().getAltera()){			
				// An internal code already on the order is updated in place with only its new code
				// number; when the order has none, montaCodigoInterno builds one. On both paths
				// only getCodigo is read from the data. The credit and cheque liberators below
				// repeat this pattern.
				DadoCodigoInterno dadosUsuarioUltimaAlteracao = dadosPedidoVenda.getUsuarioUltimaAlteracao();
				CodigoInterno usuarioUltimaAlteracao = pedidoVenda.getUsuarioUltimaAlteracao();
				
				CSIDebug.println("MontaTransacaoInclusaoPedido::alteraPedidoVenda - usuarioUltimaAlteracao..codigo");
				try {
					if(usuarioUltimaAlteracao != null)
						usuarioUltimaAlteracao.setCodigo(dadosUsuarioUltimaAlteracao.getCodigo());
					else
						usuarioUltimaAlteracao = montaCodigoInterno(dadosUsuarioUltimaAlteracao);
				}
				catch (ExcecaoCodigoInvalido ex){
					throw new ExcecaoDadoInvalido(ex);
				} catch (ExcecaoTipoCalculoInvalido ex) {
					throw new ExcecaoDadoInvalido(ex);
				}
				
				pedidoVenda.setUsuarioUltimaAlteracao(usuarioUltimaAlteracao);
				
			}
						
			CSIDebug.println("MontaTransacaoInclusaoPedido::alteraPedidoVenda - liberadorCredito");
			if(dadosPedidoVenda.getLiberadorCredito() != null && dadosPedidoVenda.getLiberadorCredito().getAltera()){			
				DadoCodigoInterno dadosLiberadorCredito = dadosPedidoVenda.getLiberadorCredito();
				CodigoInterno liberadorCredito = pedidoVenda.getLiberadorCredito();
				
				CSIDebug.println("MontaTransacaoInclusaoPedido::alteraPedidoVenda - liberadorCredito..codigo");
				try {
					if(liberadorCredito != null)
						liberadorCredito.setCodigo(dadosLiberadorCredito.getCodigo());
					else
						liberadorCredito = montaCodigoInterno(dadosLiberadorCredito);
				}
				catch (ExcecaoCodigoInvalido ex){
					throw new ExcecaoDadoInvalido(ex);
				} catch (ExcecaoTipoCalculoInvalido ex) {
					throw new ExcecaoDadoInvalido(ex);
				}
				
				pedidoVenda.setLiberadorCredito(liberadorCredito);
				
			}
			
			CSIDebug.println("MontaTransacaoInclusaoPedido::alteraPedidoVenda - liberadorCheque");
			if(dadosPedidoVenda.getLiberadorCheque() != null && dadosPedidoVenda.getLiberadorCheque().getAltera()){			
				DadoCodigoInterno dadosLiberadorCheque = dadosPedidoVenda.getLiberadorCheque();
				CodigoInterno liberadorCheque = pedidoVenda.getLiberadorCheque();
				
				CSIDebug.println("MontaTransacaoInclusaoPedido::alteraPedidoVenda - liberadorCheque..codigo");
				try {
					if(liberadorCheque != null)
						liberadorCheque.setCodigo(dadosLiberadorCheque.getCodigo());
					else
						liberadorCheque = montaCodigoInterno(dadosLiberadorCheque);
				}
				catch (ExcecaoCodigoInvalido ex){
					throw new ExcecaoDadoInvalido(ex);
				} catch (ExcecaoTipoCalculoInvalido ex) {
					throw new ExcecaoDadoInvalido(ex);
				}
				
				pedidoVenda.setLiberadorCheque(liberadorCheque);				
			}
			
			CSIDebug.println("MontaTransacaoInclusaoPedido::alteraPedidoVenda - pagamentos");
			// Payments are edited per vector element: exclusao removes by key, inclusao adds a
			// newly built payment, alteracao looks one up, patches it and puts it back. Elements
			// with a null operation text are skipped, and any other text does nothing.
			if(dadosPedidoVenda.getPagamentos() != null && dadosPedidoVenda.getPagamentos().getAltera()){
			
				// The working set is the order's own and may be null; only the inclusao branch
				// creates one in that case.
				ConjuntoPagamentoPedido conjuntoPagamentoPedido = pedidoVenda.getConjuntoPagamentos();
				
				DadoOpcaoVetorPagamentoPedido elementoPagamentoPedido;
				
				
				Enumeration enumPagamentoPedido = dadosPedidoVenda.getPagamentos().getValor().elements();
				
				while(enumPagamentoPedido.hasMoreElements()){
					
					elementoPagamentoPedido = (DadoOpcaoVetorPagamentoPedido)enumPagamentoPedido.nextElement();
					
					CSIDebug.println("MontaTransacaoInclusaoPedido::alteraPedidoVenda - pagamentos - tipoOperacao");
					if(elementoPagamentoPedido.getTipoOperacao() != null){
						
						if(elementoPagamentoPedido.getTipoOperacao().equals("exclusao")){
							
							CSIDebug.println("MontaTransacaoInclusaoPedido::alteraPedidoVenda - pagamentos - tipoOperacao = EXCLUSAO");
		
							try{
								// Payment key: the string form of the receipt's plan value
								// followed directly by the string form of the receipt data's
								// getCodigo(), so a plan of 2 and a code whose string form is 15
								// give the key 215. The element must carry a receipt with a plan
								// wrapper for the key to be built.
								ChaveString chavePagamento = new ChaveString(String.valueOf(elementoPagamentoPedido.getValor().getRecebimento().getPlanoUtilizado().getValor()) + "" + elementoPagamentoPedido.getValor().getRecebimento().getCodigo());	    		
								conjuntoPagamentoPedido.deleta(chavePagamento);
							}
							catch(ExcecaoObjetoInexistente e){
								throw new ExcecaoDadoInvalido(e);
							}
							
						}
						else
							if(elementoPagamentoPedido.getTipoOperacao().equals("inclusao")){
								
								CSIDebug.println("MontaTransacaoInclusaoPedido::alteraPedidoVenda - pagamentos - tipoOperacao = INCLUSAO");
								
								PagamentoPedido pagamentoPedido = montaPagamentoPedido(elementoPagamentoPedido.getValor());
								
			                    if(conjuntoPagamentoPedido == null)
			                    	conjuntoPagamentoPedido = new ConjuntoPagamentoPedido();
			                    
								// Unlike a duplicate item further down, or a duplicate payment in
								// montaPedidoVenda, a payment whose key is already stored raises
								// nothing here.
								try{
									conjuntoPagamentoPedido.inclui(pagamentoPedido);
								}
			                	catch(ExcecaoObjetoJaExistente e){
			                    	// a payment already in the set is kept as it is
			                	}
									
							}
							else
								if(elementoPagamentoPedido.getTipoOperacao().equals("alteracao")){
									
									CSIDebug.println("MontaTransacaoInclusaoPedido::alteraPedidoVenda - pagamentos - tipoOperacao = ALTERACAO");
									
									try{	
										ChaveString chavePagamento = new ChaveString(String.valueOf(elementoPagamentoPedido.getValor().getRecebimento().getPlanoUtilizado().getValor()) + "" + elementoPagamentoPedido.getValor().getRecebimento().getCodigo());    		
										// busca finds the stored payment under the key built from
										// the incoming data; a key that is not stored fails with
										// ExcecaoObjetoInexistente before anything changes.
										PagamentoPedido nPagamento = conjuntoPagamentoPedido.busca(chavePagamento);
										
										nPagamento = alteraPagamentoPedido(elementoPagamentoPedido.getValor(), nPagamento);
										
										// After patching, the payment is deleted and reinserted
										// under the same key so the set holds the patched object;
										// a failure in either step is reported as
										// ExcecaoDadoInvalido.
										conjuntoPagamentoPedido.deleta(chavePagamento);
										conjuntoPagamentoPedido.inclui(nPagamento);
										
									}
									catch(ExcecaoObjetoInexistente e){
										throw new ExcecaoDadoInvalido(e);
									}
									catch(ExcecaoObjetoJaExistente e){
										throw new ExcecaoDadoInvalido(e);
									}
																	
								}
					}
					
				}
				
				// The working set, possibly newly created, is set on the order even when it is the
				// same object the order already held.
				pedidoVenda.setPagamentos(conjuntoPagamentoPedido);				
			}	        
	
			CSIDebug.println("MontaTransacaoInclusaoPedido::alteraPedidoVenda - tipoDesconto");
			// Discount type, discount and sale type follow the same flag rule; their setters can
			// refuse values with ExcecaoDadoInvalido, passed on wrapped in a new one.
			if(dadosPedidoVenda.getTipoDesconto() != null && dadosPedidoVenda.getTipoDesconto().getAltera()){			
	            try{
	                pedidoVenda.setTipoDesconto(dadosPedidoVenda.getTipoDesconto().getValor());
	            } catch(ExcecaoDadoInvalido e){
	                throw new ExcecaoDadoInvalido(e);
	            }
			}

			CSIDebug.println("MontaTransacaoInclusaoPedido::alteraPedidoVenda - desconto");
			if(dadosPedidoVenda.getDesconto() != null && dadosPedidoVenda.getDesconto().getAltera()){			
	            try{
	                pedidoVenda.setDesconto(dadosPedidoVenda.getDesconto().getValor());
	            } catch(ExcecaoDadoInvalido e){
	                throw new ExcecaoDadoInvalido(e);
	            }
			}
			
			CSIDebug.println("MontaTransacaoInclusaoPedido::alteraPedidoVenda - tipoVenda");
			if(dadosPedidoVenda.getTipoVenda() != null && dadosPedidoVenda.getTipoVenda().getAltera()){			
	            try{
	                pedidoVenda.setTipoVenda(dadosPedidoVenda.getTipoVenda().getValor());
	            } catch(ExcecaoDadoInvalido e){
	                throw new ExcecaoDadoInvalido(e);
	            }
							
			}
			
			CSIDebug.println("MontaTransacaoInclusaoPedido::alteraPedidoVenda - dataUltimaAlteracao");
			if(dadosPedidoVenda.getDataUltimaAlteracao() != null && dadosPedidoVenda.getDataUltimaAlteracao().getAltera()){						
	            try{
	                pedidoVenda.setDataUltimaAlteracao(dadosPedidoVenda.getDataUltimaAlteracao().getValor());
	            } catch(ExcecaoDataInvalida e){
	                throw new ExcecaoDadoInvalido(e);
	            }																		
			}
								
			// Items are edited only when the item group, its table and the table's vector are all
			// present and both group and table are flagged. Operations act on the order's existing
			// table, keyed by the item number wrapped in a ChaveString.
			if(dadosPedidoVenda.getItensProduto() != null && dadosPedidoVenda.getItensProduto().getAltera() &&   
				dadosPedidoVenda.getItensProduto().getTabelaItens() != null && dadosPedidoVenda.getItensProduto().getTabelaItens().getAltera() &&
				dadosPedidoVenda.getItensProduto().getTabelaItens().getValor() != null) {	
				
				Vector vItensPedido = dadosPedidoVenda.getItensProduto().getTabelaItens().getValor();
				if(vItensPedido != null) {
					
					for(int i=0; i<vItensPedido.size(); i++) {
	
						DadoOpcaoVetorItemPedido opItemPedido = (DadoOpcaoVetorItemPedido)vItensPedido.get(i);
	
						if(opItemPedido.getTipoOperacao().equals("inclusao")) {
							try{
								// Inclusion adds the item built by montaItemPedido; an item number
								// already in the table is an error, and incomplete item data makes
								// montaItemPedido return null, which is then what the table
								// receives.
								pedidoVenda.getItensProduto().getTabelaItens().inclui(montaItemPedido(opItemPedido.getValor()));
							}
							catch(ExcecaoObjetoJaExistente e){
								throw new ExcecaoDadoInvalido(e);
							}
						}
						else
							if(opItemPedido.getTipoOperacao().equals("exclusao")){
								// Exclusion needs only the item number from the element; removing
								// a number that is not stored is an error.
								ChaveString chaveItem = new ChaveString(opItemPedido.getValor().getNumeroItem().getValor());
								
								try {
									pedidoVenda.getItensProduto().getTabelaItens().deleta(chaveItem);
								}
								catch(ExcecaoObjetoInexistente e){
									throw new ExcecaoDadoInvalido(e);
								}
								
							}
							else
								if(opItemPedido.getTipoOperacao().equals("alteracao")) {
									ChaveString chaveItem = new ChaveString(opItemPedido.getValor().getNumeroItem().getValor());
									
									try{	    		
										ItemPedido nItem = pedidoVenda.getItensProduto().getTabelaItens().busca(chaveItem);
										
										// Alteration finds the stored item, patches it through
										// alteraItemPedido, then deletes and reinserts it under
										// the same item number so the table holds the patched
										// object.
										nItem = alteraItemPedido(opItemPedido.getValor(), nItem);
										
										pedidoVenda.getItensProduto().getTabelaItens().deleta(chaveItem);
										pedidoVenda.getItensProduto().getTabelaItens().inclui(nItem);
										
									}
									catch(ExcecaoObjetoInexistente e){
										throw new ExcecaoDadoInvalido(e);
									}
									catch(ExcecaoObjetoJaExistente e){
										throw new ExcecaoDadoInvalido(e);
									}
									
								}
					}								
				}
			}
	
	        
	
			CSIDebug.println("MontaTransacaoInclusaoPedido::alteraPedidoVenda - FIM");
			// Returns the order that was passed in, changed in place.
			return pedidoVenda;
		
	}

	/**
	 * Altera o produto com os dados marcados para alteração.
	 */
	private ProdutoTransacao alteraProdutoTransacao(DadoProdutoTransacao dado,ProdutoTransacao produto)
	throws ExcecaoDadoInvalido
	{	
		// Patches a transaction product in place and returns it, except when the data is a basket,
		// aggregate or special product and the stored product is not of the same kind: then
		// montaProdutoTransacao builds a new product from the data, flags ignored, and that is
		// returned. Null data returns the product unchanged.
		if (dado != null)
		{
			if ((dado.getNscu() != null) && (((Dado)dado.getNscu()).getAltera()))
			{	
				// setNscu can refuse the code with ExcecaoCodigoInvalido, rewrapped as
				// ExcecaoDadoInvalido.
				try {produto.setNscu(dado.getNscu().getValor());
					} catch (ExcecaoCodigoInvalido e)
					{throw new ExcecaoDadoInvalido(e);}
			}
			if ((dado.getCodigoAutomacao() != null) && (((Dado)dado.getCodigoAutomacao()).getAltera()))
				produto.setCodigoAutomacao(dado.getCodigoAutomacao().getValor());
			if ((dado.getCustoUnitario() != null) && (((Dado)dado.getCustoUnitario()).getAltera()))
				produto.setCustoUnitario( dado.getCustoUnitario().getValor());
			
			if ((dado.getDescricaoCompleta() != null) && (((Dado)dado.getDescricaoCompleta()).getAltera()))
				produto.setDescricaoCompleta(dado.getDescricaoCompleta().getValor());
			
			// Packaging is applied whenever its data is present, with no altera flag; quantity and
			// unit are set separately on the stored packaging object, which therefore must exist,
			// and a unit constant it refuses is rewrapped.
			if (dado.getEmbalagemCompra() != null)
			{	if (dado.getEmbalagemCompra().getQuantidade() != null)
					produto.getEmbalagemCompra().setQuantidade(dado.getEmbalagemCompra().getQuantidade());
				if (dado.getEmbalagemCompra().getUnidade() != null)
				{	
					try 
					{produto.getEmbalagemCompra().setUnidade(dado.getEmbalagemCompra().getUnidade());
					} catch (ExcecaoConstanteInvalida e)
					{throw new ExcecaoDadoInvalido(e);}
				}
			}
			if (dado.getEmbalagemVenda() != null)
			{	if (dado.getEmbalagemVenda().getQuantidade() != null)
				produto.getEmbalagemVenda().setQuantidade(dado.getEmbalagemVenda().getQuantidade());
				if (dado.getEmbalagemVenda().getUnidade() != null)
				{	
					try 
					{produto.getEmbalagemVenda().setUnidade(dado.getEmbalagemVenda().getUnidade());
					} catch (ExcecaoConstanteInvalida e)
					{throw new ExcecaoDadoInvalido(e);}
				}
			}
			if ((dado.getMargemTeorica() != null) && (((Dado)dado.getMargemTeorica()).getAltera()))
				produto.setMargemTeorica(dado.getMargemTeorica().getValor());
			if ((dado.getMercadologico() != null) && (((Dado)dado.getMercadologico()).getAltera()))
				produto.setMercadologico(dado.getMercadologico().getValor());
			if ((dado.getPercentualTributacao() != null) && (((Dado)dado.getPercentualTributacao()).getAltera()))
				produto.setPercentualTributacao(dado.getPercentualTributacao().getValor());
			if ((dado.getPrecoCusto() != null) && (((Dado)dado.getPrecoCusto()).getAltera()))
				produto.setPrecoCusto(dado.getPrecoCusto().getValor());
			if ((dado.getPrecoVenda() != null) && (((Dado)dado.getPrecoVenda()).getAltera()))
				produto.setPrecoVenda(dado.getPrecoVenda().getValor());
			if ((dado.getQtdeUnitariaLiquida() != null) && (((Dado)dado.getQtdeUnitariaLiquida()).getAltera()))
				produto.setQtdeUnitariaLiquida(dado.getQtdeUnitariaLiquida().getValor());
				
			// Delivery types are edited whenever the vector is present, again without an altera
			// flag: alteracao and exclusao delete by the element's key, alteracao and inclusao
			// insert its value, delete first. Null elements and elements without a value are
			// skipped.
			if ((dado.getTiposEntrega() != null) && (dado.getTiposEntrega().getValor() != null))
			{   Vector vTiposEntrega = dado.getTiposEntrega().getValor();
				for (int i = 0; i < vTiposEntrega.size();i++)
				{	DadoOpcaoVetorConstante opConstante = (DadoOpcaoVetorConstante)vTiposEntrega.get(i);
					if ((opConstante != null) && (opConstante.getValor() != null))
					{	if ((((DadoOpcaoVetorGeral)opConstante).getTipoOperacao().equals("alteracao")) || 
							(((DadoOpcaoVetorGeral)opConstante).getTipoOperacao().equals("exclusao")))
						{   try
							{produto.getTiposEntrega().deleta(opConstante.getValor().getChave());}
							catch (ExcecaoObjetoInexistente e)
							{throw new ExcecaoDadoInvalido(e);}
						}
						
						if ((((DadoOpcaoVetorGeral)opConstante).getTipoOperacao().equals("alteracao")) || 
							(((DadoOpcaoVetorGeral)opConstante).getTipoOperacao().equals("inclusao")))
						{   try
							{produto.getTiposEntrega().inclui(opConstante.getValor());}
							catch (ExcecaoObjetoJaExistente e)
							{throw new ExcecaoDadoInvalido(e);}
						}
					}
				}
			}
			if ((dado.getEntrada() != null) && (((Dado)dado.getEntrada()).getAltera()))
				produto.setEntradaImpressora(dado.getEntrada().getValor());
			
			// Basket data on a stored basket patches discount, discount percentage, per-product
			// discount and unit detailing, then edits the basket's product list; basket data on
			// any other product rebuilds the product from scratch.
			if (dado instanceof DadoCestaTransacao)
			{	DadoCestaTransacao dadoCesta = (DadoCestaTransacao)dado;
				if (produto instanceof CestaTransacao)
				{	CestaTransacao cesta = (CestaTransacao)produto;
					if ((dadoCesta.getDescontoAcrescimo() != null) && (((Dado)dadoCesta.getDescontoAcrescimo()).getAltera()))
						cesta.setDescontoAcrescimo(dadoCesta.getDescontoAcrescimo().getValor());
					if ((dadoCesta.getDescontoAcrescimoPercentual() != null) && (((Dado)dadoCesta.getDescontoAcrescimoPercentual()).getAltera()))
						cesta.setDescontoAcrescimoPercentual(dadoCesta.getDescontoAcrescimoPercentual().getValor());
					if ((dadoCesta.getDescontoPorProduto() != null) && (((Dado)dadoCesta.getDescontoPorProduto()).getAltera()))
						cesta.setDescontoPorProduto(dadoCesta.getDescontoPorProduto().getValor());
					if ((dadoCesta.getDetalharUnidadesCupom() != null) && (((Dado)dadoCesta.getDetalharUnidadesCupom()).getAltera()))
						cesta.setDetalharUnidadesCupom(dadoCesta.getDetalharUnidadesCupom().getValor());
		
					// Basket products are edited per element: inclusao adds a product built by
					// montaProdutoTransDescAcrescimo, exclusao removes by the nscu value of the
					// element's inner product, and alteracao finds that entry, patches it, deletes
					// it and reinserts it.
					if ((dadoCesta.getProdutos()!= null) && (dadoCesta.getProdutos().getAltera()) && (dadoCesta.getProdutos().getValor() != null))
					{	Vector vProdutos = dadoCesta.getProdutos().getValor();
						for (int i = 0; i < vProdutos.size();i++)
						{	DadoOpcaoVetorProdutoTransDescAcrescimo opProdTrans = (DadoOpcaoVetorProdutoTransDescAcrescimo)vProdutos.get(i);
							if ((opProdTrans != null) && (opProdTrans.getValor() != null))
							{   if (((DadoOpcaoVetorGeral)opProdTrans).getTipoOperacao().equals("inclusao"))
								{   try{
										cesta.getProdutos().inclui(montaProdutoTransDescAcrescimo(opProdTrans.getValor()));
									}catch (ExcecaoObjetoJaExistente e)
									{throw new ExcecaoDadoInvalido(e);}
								}
								else
								if (((DadoOpcaoVetorGeral)opProdTrans).getTipoOperacao().equals("exclusao"))
								{	try
									{cesta.getProdutos().deleta(opProdTrans.getValor().getProduto().getNscu().getValor());
									}
									catch (ExcecaoObjetoInexistente e)
									{throw new ExcecaoDadoInvalido(e);}
								}
								else
								if (((DadoOpcaoVetorGeral)opProdTrans).getTipoOperacao().equals("alteracao"))
								{	
									try
									{	ProdutoTransDescAcrescimo nProdTrans = cesta.getProdutos().busca(opProdTrans.getValor().getProduto().getNscu().getValor());
										nProdTrans = alteraProdutoTransDescAcrescimo(opProdTrans.getValor(),nProdTrans);
										cesta.getProdutos().deleta(opProdTrans.getValor().getProduto().getNscu().getValor());
										cesta.getProdutos().inclui(nProdTrans);
									}
									catch (ExcecaoObjetoInexistente e)
									{throw new ExcecaoDadoInvalido(e);}
									catch (ExcecaoObjetoJaExistente e)
									{throw new ExcecaoDadoInvalido(e);}
								}
							}
						}
					}
					produto = cesta;
				}
				else produto = montaProdutoTransacao(dado);
			}
			else
				if (dado instanceof DadoProdutoAgregadoTransacao)
				{	if (produto instanceof ProdutoAgregadoTransacao)
					{	DadoProdutoAgregadoTransacao dadoAgregado = (DadoProdutoAgregadoTransacao)dado;
						// Aggregate data on a stored aggregate edits its product list with the
						// same inclusao, exclusao and alteracao rules as a basket, keyed by each
						// product's own nscu value; sub-products are patched through a recursive
						// call to this method.
						ProdutoAgregadoTransacao prodAgregado = (ProdutoAgregadoTransacao)produto;
						if ((dadoAgregado.getProdutos()!= null) && (dadoAgregado.getProdutos().getAltera()) && (dadoAgregado.getProdutos().getValor() != null))
						{	Vector vProdutos = dadoAgregado.getProdutos().getValor();
							for (int i = 0; i < vProdutos.size();i++)
							{	DadoOpcaoVetorProdutoTransacao opProduto = (DadoOpcaoVetorProdutoTransacao)vProdutos.get(i);
								if ((opProduto != null) && (opProduto.getValor() != null))
								{   if (((DadoOpcaoVetorGeral)opProduto).getTipoOperacao().equals("inclusao"))
									{	try 
										{prodAgregado.getProdutos().inclui(montaProdutoTransacao(opProduto.getValor()));
										}catch (ExcecaoObjetoJaExistente e)
										{throw new ExcecaoDadoInvalido(e);}
									}
									else
									if ((((DadoOpcaoVetorGeral)opProduto).getTipoOperacao().equals("exclusao")) ||
										(((DadoOpcaoVetorGeral)opProduto).getTipoOperacao().equals("alteracao")))
									{	if (((DadoOpcaoVetorGeral)opProduto).getTipoOperacao().equals("exclusao"))
										{   try
											{
												prodAgregado.getProdutos().deleta(opProduto.getValor().getNscu().getValor());
											}
											catch (ExcecaoObjetoInexistente e)
											{throw new ExcecaoDadoInvalido(e);}
										}
										else
										if (((DadoOpcaoVetorGeral)opProduto).getTipoOperacao().equals("alteracao"))
										{   try
											{	ProdutoTransacao nProd = prodAgregado.getProdutos().busca(opProduto.getValor().getNscu().getValor());
												nProd = alteraProdutoTransacao(opProduto.getValor(),nProd);
												prodAgregado.getProdutos().deleta(nProd.getNscu());
												prodAgregado.getProdutos().inclui(nProd);
											}
											catch (ExcecaoObjetoJaExistente e)
											{throw new ExcecaoDadoInvalido(e);}
											catch (ExcecaoObjetoInexistente e)
											{throw new ExcecaoDadoInvalido(e);}
											
										}
									}
								}
							}
							// With a flagged product list the aggregate is returned here, the same
							// object as the argument; without one the method falls through to the
							// common return below.
							return produto;
						}
					}
					else produto = montaProdutoTransacao(dado);
				}
				else
					if (dado instanceof DadoProdutoEspecialTransacao)
					{ 	if (produto instanceof ProdutoEspecialTransacao)
						{	DadoProdutoEspecialTransacao dadoEspecial = (DadoProdutoEspecialTransacao)dado;
							// Special data on a stored special product patches the two discount
							// fields when flagged and non-null. The inner product is not patched
							// but rebuilt by montaProdutoTransacao whenever its data is present,
							// so that data must be complete, or setProduto receives null.
							ProdutoEspecialTransacao prodEspecial = (ProdutoEspecialTransacao)produto;
							if ((dadoEspecial.getDescontoAcrescimo()!= null) && (((Dado)dadoEspecial.getDescontoAcrescimo()).getAltera()))
							{	if (dadoEspecial.getDescontoAcrescimo().getValor() != null)
									prodEspecial.setDescontoAcrescimo(dadoEspecial.getDescontoAcrescimo().getValor());
							}
							if ((dadoEspecial.getDescontoAcrescimoPercentual()!= null) && (((Dado)dadoEspecial.getDescontoAcrescimoPercentual()).getAltera()))
							{	if (dadoEspecial.getDescontoAcrescimoPercentual().getValor() != null)
									prodEspecial.setDescontoAcrescimoPercentual(dadoEspecial.getDescontoAcrescimoPercentual().getValor());							
							}
							if (dadoEspecial.getProduto() != null)
								try
								{	prodEspecial.setProduto(montaProdutoTransacao(dadoEspecial.getProduto()));
								}
								catch (ExcecaoProdutoInvalido e)
								{throw new ExcecaoDadoInvalido(e);}
							produto = prodEspecial;
						}
						else produto = montaProdutoTransacao(dado);
					}
		}
		return produto;
	}

	/**
	 * Altera um produtoTransDescAcrescimo caso em DadoProdutoTransDescAcrescimo exista informações.
	 */
	private ProdutoTransDescAcrescimo alteraProdutoTransDescAcrescimo(DadoProdutoTransDescAcrescimo dado,
																 ProdutoTransDescAcrescimo produto)
	throws ExcecaoDadoInvalido
	{	if (dado != null)
		{	if ((dado.getDesconto() != null) && (((Dado)dado.getDesconto()).getAltera()))
				produto.setDesconto(dado.getDesconto().getValor());
			if ((dado.getDescricaoCesta() != null) && (((Dado)dado.getDescricaoCesta()).getAltera()))
				produto.setDescricaoCesta(dado.getDescricaoCesta().getValor());
			if ((dado.getQtde() != null) && (((Dado)dado.getQtde()).getAltera()))
				produto.setQtde(dado.getQtde().getValor());
		}
		// Discount, basket description and quantity follow the flag rule; the same object is
		// returned, and null data leaves it unchanged.
		return produto;
	}

	/** Metodo de apoio - altera Recebimento 
	 */
	private Recebimento alteraRecebimento(DadoRecebimento dado, Recebimento recebimento) throws ExcecaoDadoInvalido {
		// Patches a stored receipt in place: common fields first, then the parts of a cash-now or
		// deferred receipt. The deferred case recurses into itself for the down payment and into
		// alteraDadosRecebimento for sub-receipts; the result is always the argument itself, null
		// data included.
		CSIDebug.println("MontaTransacaoInclusaoPedido::alteraRecebimento - INICIO");
		if (dado!=null) {
			CSIDebug.println("MontaTransacaoInclusaoPedido::alteraRecebimento - INICIO..o dado nao eh null");
			if ((dado.getPlanoUtilizado()!=null)
				&&(dado.getPlanoUtilizado().getAltera())) {
					recebimento.setPlanoUtilizado(dado.getPlanoUtilizado().getValor());
			}	
			try {
					// The currency comes from getMoeda on the wrapper rather than getValor; a
					// currency the receipt refuses becomes ExcecaoDadoInvalido.
					if ((dado.getMoedaUtilizada()!=null) 
						&&(dado.getMoedaUtilizada().getAltera())) 
							recebimento.setMoedaUtilizada(dado.getMoedaUtilizada().getMoeda());			
			} catch (ExcecaoMoedaInvalida e1) {
				throw new ExcecaoDadoInvalido(e1);
			}
			
				
			// Status, gross value, charge, discount and gross value in the used currency each have
			// their own checked exception from the receipt's setters, all rewrapped the same way.
			if ((dado.getStatus()!=null)
				&&(dado.getStatus().getAltera())) {
					try {
						recebimento.setStatus(dado.getStatus().getValor());
					} catch (ExcecaoTiposStatusRecebimentoInvalido e) {
						throw new ExcecaoDadoInvalido(e);	
					}
			}
			if ((dado.getValorBruto()!=null)
				&&(dado.getValorBruto().getAltera())) {
					try {
						recebimento.setValorBruto(dado.getValorBruto().getValor());
					} catch (ExcecaoValorInvalido e1) {
						throw new ExcecaoDadoInvalido(e1);
					}
				
			}
			if ((dado.getEncargo()!=null)
				&&(dado.getEncargo().getAltera())) {
					try {
						recebimento.setEncargo(dado.getEncargo().getValor());
					} catch (ExcecaoEncargoInvalido e1) {
						throw new ExcecaoDadoInvalido(e1);
					}	
			}	
			if ((dado.getDesconto()!=null)
				&&(dado.getDesconto().getAltera())) {
				try {
						recebimento.setDesconto(dado.getDesconto().getValor());
					} catch (ExcecaoDescontoInvalido e1) {
						throw new ExcecaoDadoInvalido(e1);
					}	
			}
			if ((dado.getValorBrutoMoedaUtilizada()!=null)
				&&(dado.getValorBrutoMoedaUtilizada().getAltera())) {
					try {
						recebimento.setValorBrutoMoedaUtilizada(dado.getValorBrutoMoedaUtilizada().getValor());
					} catch (ExcecaoValorInvalido e) {
						throw new ExcecaoDadoInvalido(e);
					}
						
			}					
			// The associated receipt form is cast to ChaveInteira, so the wrapper must hold that
			// key type.
			if ((dado.getFormaRecebimentoAssociada()!=null)
				&&(dado.getFormaRecebimentoAssociada().getAltera()))
					recebimento.setFormaRecebimentoAssociada((ChaveInteira)dado.getFormaRecebimentoAssociada().getValor());
			
		
			
			if ((dado.getIdForma()!=null)
				&&(dado.getIdForma().getAltera()))
					recebimento.setIdFormaImpressora(dado.getIdForma().getValor());					
			
			if ((dado.getTipoForma()!=null)
				&&(dado.getTipoForma().getAltera()))
					recebimento.setTipoForma(dado.getTipoForma().getValor());
			
								
					if (dado instanceof DadoRecebimentoAVista) {
						CSIDebug.println("MontaTransacaoInclusaoPedido::alteraRecebimento - Eh um RecebimentoAVista");
						// The stored receipt is cast to the kind named by the data without a
						// check, so cash-now data must meet a cash-now receipt, and deferred data
						// a deferred one.
						RecebimentoAVista recAVista=(RecebimentoAVista)recebimento;
					
						if ((((DadoRecebimentoAVista)dado).getRecebimento()!=null)
											&&(((DadoRecebimentoAVista)dado).getRecebimento().getAltera())) {
											
							try {
								// The detail is patched when the receipt has one and built by
								// montaDadosRecebimento otherwise; both results are set back,
								// since patching may return a new detail of another kind.
								if (recAVista.getRecebimento()!=null) {		
									CSIDebug.println("MontaTransacaoInclusaoPedido::alteraRecebimento - RecebimentoAVista - alterando DadosRecebimento");
									recAVista.setRecebimento(alteraDadosRecebimento(((DadoRecebimentoAVista)dado).getRecebimento(),recAVista.getRecebimento()));
								} else {
									CSIDebug.println("MontaTransacaoInclusaoPedido::alteraRecebimento - RecebimentoAVista - inserindo DadosRecebimento");									
						
									recAVista.setRecebimento(montaDadosRecebimento(((DadoRecebimentoAVista)dado).getRecebimento()));
								}
							} catch (ExcecaoDadosRecebimentoInvalido e2) {						
								throw new ExcecaoDadoInvalido(e2);
							}
						}
							recebimento=(Recebimento)recAVista;
						
					} else {
						if (dado instanceof DadoRecebimentoAPrazo) {
							CSIDebug.println("MontaTransacaoInclusaoPedido::alteraRecebimento - Eh um RecebimentoAPrazo");
							
							RecebimentoAPrazo recAPrazo=(RecebimentoAPrazo)recebimento;
						
							if ((((DadoRecebimentoAPrazo)dado).getEntrada()!=null)			
								&&(((DadoRecebimentoAPrazo)dado).getEntrada().getAltera())) {
								// Down payment: patched by a recursive call when the receipt has
								// one, built by montaRecebimento otherwise; the cast to
								// RecebimentoAVista holds when the down payment data is cash-now
								// data.
								if (recAPrazo.getEntrada()!=null)
									recAPrazo.setEntrada((RecebimentoAVista)alteraRecebimento(((DadoRecebimentoAPrazo)dado).getEntrada(),recAPrazo.getEntrada()));
								else
									recAPrazo.setEntrada((RecebimentoAVista)montaRecebimento(((DadoRecebimentoAPrazo)dado).getEntrada()));

							}
							
							if ((((DadoRecebimentoAPrazo)dado).getEncargoFinanciamento()!=null)
								&&(((DadoRecebimentoAPrazo)dado).getEncargoFinanciamento().getAltera()))
									recAPrazo.setEncargoFinanciamento(((DadoRecebimentoAPrazo)dado).getEncargoFinanciamento().getValor());

						//analisando a opcao vetor de dadorecebimento
						
							if ((((DadoRecebimentoAPrazo)dado).getRecebimentos()!=null)
								&&(((DadoRecebimentoAPrazo)dado).getRecebimentos().getAltera())
								&&(((DadoRecebimentoAPrazo)dado).getRecebimentos().getValor()!=null)) {
								// Sub-receipts are edited per element, dispatched on the element's
								// kind among cheque, cash, generic, TEF credit and TEF debit.
								// Inclusion builds a detail with montaDadosRecebimento; exclusion
								// and alteration find the stored detail by a ChaveInteira holding
								// the data's code, so a code of 7 looks up ChaveInteira(7).
								Vector vRecebimentos = ((DadoRecebimentoAPrazo)dado).getRecebimentos().getValor();
								for (int i=0;i<vRecebimentos.size();i++) {
									DadoOpcaoVetorImpDadosRecebimento opRecebimento = (DadoOpcaoVetorImpDadosRecebimento) vRecebimentos.get(i);
									//inclusao
									if (opRecebimento.getTipoOperacao().equals("inclusao")) { //$NON-NLS-1$
										try {
											if (opRecebimento instanceof DadoOpcaoVetorRecebimentoCheque) 
												recAPrazo.getRecebimentos().inclui(montaDadosRecebimento((DadoDadosRecebimento)((DadoOpcaoVetorRecebimentoCheque)opRecebimento).getValor()));
											else
												if (opRecebimento instanceof DadoOpcaoVetorRecebimentoDinheiro)
													recAPrazo.getRecebimentos().inclui(montaDadosRecebimento((DadoDadosRecebimento)((DadoOpcaoVetorRecebimentoDinheiro)opRecebimento).getValor()));
												else
													if (opRecebimento instanceof DadoOpcaoVetorRecebimentoGenerico)
														recAPrazo.getRecebimentos().inclui(montaDadosRecebimento((DadoDadosRecebimento)((DadoOpcaoVetorRecebimentoGenerico)opRecebimento).getValor()));
													else
														if (opRecebimento instanceof DadoOpcaoVetorRecebimentoTEFCreditoMagnetico)
															recAPrazo.getRecebimentos().inclui(montaDadosRecebimento((DadoDadosRecebimento)((DadoOpcaoVetorRecebimentoTEFCreditoMagnetico)opRecebimento).getValor()));
														else
															if (opRecebimento instanceof DadoOpcaoVetorRecebimentoTEFDebitoMagnetico)
																recAPrazo.getRecebimentos().inclui(montaDadosRecebimento((DadoDadosRecebimento)((DadoOpcaoVetorRecebimentoTEFDebitoMagnetico)opRecebimento).getValor()));
										} catch (ExcecaoObjetoJaExistente e3) {
											throw new ExcecaoDadoInvalido(e3);
										}	
									}
									else {
										//exclusao
										if (opRecebimento.getTipoOperacao().equals("exclusao")) { //$NON-NLS-1$
											try {
												ChaveInteira chaveRecebimento=null;
												if (opRecebimento instanceof DadoOpcaoVetorRecebimentoCheque) 
													chaveRecebimento = new ChaveInteira(((DadoDadosRecebimento)((DadoOpcaoVetorRecebimentoCheque)opRecebimento).getValor()).getCodigo().getValor());
												else
													if (opRecebimento instanceof DadoOpcaoVetorRecebimentoDinheiro)
														chaveRecebimento = new ChaveInteira(((DadoDadosRecebimento)((DadoOpcaoVetorRecebimentoDinheiro)opRecebimento).getValor()).getCodigo().getValor());
													else
														if (opRecebimento instanceof DadoOpcaoVetorRecebimentoGenerico)
															chaveRecebimento = new ChaveInteira(((DadoDadosRecebimento)((DadoOpcaoVetorRecebimentoGenerico)opRecebimento).getValor()).getCodigo().getValor());
														else
															if (opRecebimento instanceof DadoOpcaoVetorRecebimentoTEFCreditoMagnetico)
																chaveRecebimento = new ChaveInteira(((DadoDadosRecebimento)((DadoOpcaoVetorRecebimentoTEFCreditoMagnetico)opRecebimento).getValor()).getCodigo().getValor());
															else
																if (opRecebimento instanceof DadoOpcaoVetorRecebimentoTEFDebitoMagnetico)
																	chaveRecebimento = new ChaveInteira(((DadoDadosRecebimento)((DadoOpcaoVetorRecebimentoTEFDebitoMagnetico)opRecebimento).getValor()).getCodigo().getValor());
												// Deleting a code that is not stored is reported as
												// ExcecaoDadoInvalido.
												recAPrazo.getRecebimentos().deleta(chaveRecebimento);
											} catch (ExcecaoObjetoInexistente e4) {
												throw new ExcecaoDadoInvalido(e4);	
											}
										}	else {
											//alteracao
											if (opRecebimento.getTipoOperacao().equals("alteracao")) {
												ChaveInteira chaveRecebimento=null;
												if (opRecebimento instanceof DadoOpcaoVetorRecebimentoCheque) 
													chaveRecebimento = new ChaveInteira(((DadoDadosRecebimento)((DadoOpcaoVetorRecebimentoCheque)opRecebimento).getValor()).getCodigo().getValor());
												else
													if (opRecebimento instanceof DadoOpcaoVetorRecebimentoDinheiro)
														chaveRecebimento = new ChaveInteira(((DadoDadosRecebimento)((DadoOpcaoVetorRecebimentoDinheiro)opRecebimento).getValor()).getCodigo().getValor());
													else
														if (opRecebimento instanceof DadoOpcaoVetorRecebimentoGenerico)
															chaveRecebimento = new ChaveInteira(((DadoDadosRecebimento)((DadoOpcaoVetorRecebimentoGenerico)opRecebimento).getValor()).getCodigo().getValor());
														else
															if (opRecebimento instanceof DadoOpcaoVetorRecebimentoTEFCreditoMagnetico)
																chaveRecebimento = new ChaveInteira(((DadoDadosRecebimento)((DadoOpcaoVetorRecebimentoTEFCreditoMagnetico)opRecebimento).getValor()).getCodigo().getValor());
															else
																if (opRecebimento instanceof DadoOpcaoVetorRecebimentoTEFDebitoMagnetico)
																	chaveRecebimento = new ChaveInteira(((DadoDadosRecebimento)((DadoOpcaoVetorRecebimentoTEFDebitoMagnetico)opRecebimento).getValor()).getCodigo().getValor());
											
												try {
													// The detail found is patched through
													// alteraDadosRecebimento, and only changes made to
													// that object in place reach the set, since the
													// method's return value is not stored back.
													DadosRecebimento dRecebimento = recAPrazo.getRecebimentos().busca(chaveRecebimento);
													
													if (opRecebimento instanceof DadoOpcaoVetorRecebimentoCheque) 
														alteraDadosRecebimento(((DadoOpcaoVetorRecebimentoCheque)opRecebimento).getValor(),dRecebimento);
													else
														if (opRecebimento instanceof DadoOpcaoVetorRecebimentoDinheiro)
															alteraDadosRecebimento(((DadoOpcaoVetorRecebimentoDinheiro)opRecebimento).getValor(),dRecebimento);
														else
															if (opRecebimento instanceof DadoOpcaoVetorRecebimentoGenerico)
																alteraDadosRecebimento(((DadoOpcaoVetorRecebimentoGenerico)opRecebimento).getValor(),dRecebimento);
															else
																if (opRecebimento instanceof DadoOpcaoVetorRecebimentoTEFCreditoMagnetico)
																	alteraDadosRecebimento(((DadoOpcaoVetorRecebimentoTEFCreditoMagnetico)opRecebimento).getValor(),dRecebimento);
																else
																	if (opRecebimento instanceof DadoOpcaoVetorRecebimentoTEFDebitoMagnetico)
																		alteraDadosRecebimento(((DadoOpcaoVetorRecebimentoTEFDebitoMagnetico)opRecebimento).getValor(),dRecebimento);
												} catch (ExcecaoObjetoInexistente e5) {
													throw new ExcecaoDadoInvalido(e5);
												}
												
											}
										}
									}
								}
							}								
						}
					}
				
			}
		
		
		CSIDebug.println("MontaTransacaoInclusaoPedido::alteraRecebimento - FIM");			
		return recebimento;
	}

   // Aplica em resposta os campos de dado marcados para alteracao
   private RetornoOperacaoTEF alteraRetornoOperacaoTEF(DadoRetornoOperacaoTEF dado, RetornoOperacaoTEF resposta) throws ExcecaoDadoInvalido {

     // Patches a stored TEF response in place and returns it; null data returns it unchanged.
     // Authorizer, financial institution and bit62 apply to every response; message, payment form,
     // total and coupon lines apply only to a RespostaCTF.
     if(dado != null) {

       // Name and van are set on the authorizer the response already holds, which must therefore
       // exist; its parts are looked at only when the authorizer group is flagged, and each part
       // then needs its own flag.
       if(dado.getAutorizadora() != null && dado.getAutorizadora().getAltera()) {

         if(dado.getAutorizadora().getNome() != null && dado.getAutorizadora().getNome().getAltera()) {
           resposta.getAutorizadora().setNome(dado.getAutorizadora().getNome().getValor());
         }

         if(dado.getAutorizadora().getVan() != null && dado.getAutorizadora().getVan().getAltera()) {
           resposta.getAutorizadora().setVan(dado.getAutorizadora().getVan().getValor());
         }

         DadoParametrosAutorizadora dParams = dado.getAutorizadora().getParametrosAutorizadora();

         // Authorizer parameters are never patched one by one: when the group is flagged and all
         // seven parts are present, a new ParametrosAutorizadora replaces the old one; otherwise
         // the old one stays as it is.
         if(dParams != null
             && dParams.getAltera()
             && dParams.getCalcDigitoVer() != null
             && dParams.getAlgorDigitoVer() != null
             && dParams.getTstVenc() != null
             && dParams.getAlgorVencCartao() != null
             && dParams.getParamsDebitoCredito() != null
             && dParams.getParamsDebitoCredito().getValor() != null
             && dParams.getMaxDeb() != null
             && dParams.getMaxCred() != null) {

           ParametrosAutorizadora paramsAut = new ParametrosAutorizadora(
                                               dParams.getCalcDigitoVer().getValor(),
                                               dParams.getAlgorDigitoVer().getValor(),
                                               dParams.getTstVenc().getValor(),
                                               dParams.getAlgorVencCartao().getValor(),
                                               dParams.getParamsDebitoCredito().getValor(),
                                               dParams.getMaxDeb().getValor(),
                                               dParams.getMaxCred().getValor());
           resposta.getAutorizadora().setParametrosAutorizadora(paramsAut);
         }
       }

       if(dado.getInstituicaoFinanceira() != null && dado.getInstituicaoFinanceira().getAltera()) {
         resposta.setInstituicaoFinanceira(dado.getInstituicaoFinanceira().getValor());
       }

       if(dado.getBit62() != null && dado.getBit62().getAltera()) {
         resposta.setBit62(dado.getBit62().getValor());
       }


       // The response is cast to RespostaCTF without a check, so CTF response data must meet a
       // stored RespostaCTF.
       if(dado instanceof DadoRespostaCTF) {
         DadoRespostaCTF dadoResp = (DadoRespostaCTF)dado;
         RespostaCTF respostaCTF   = (RespostaCTF)resposta;

         if(dadoResp.getMensagemCTF() != null && dadoResp.getMensagemCTF().getAltera()) {
           respostaCTF.setMensagemCTF(dadoResp.getMensagemCTF().getValor());
         }

         if(dadoResp.getFormaPagamento() != null && dadoResp.getFormaPagamento().getAltera()) {
           respostaCTF.setFormaPagamento(dadoResp.getFormaPagamento().getValor());
         }

         if(dadoResp.getValorTotal() != null && dadoResp.getValorTotal().getAltera()) {
           respostaCTF.setValorTotal(dadoResp.getValorTotal().getValor());
         }

         // Customer coupon lines are edited only when the coupon, its line wrapper and its vector
         // are present and both wrappers are flagged; each line element appends or removes its
         // codigo as with the cheque authentications.
         if(dadoResp.getCupomCliente() != null && dadoResp.getCupomCliente().getAltera()) {
           if(dadoResp.getCupomCliente().getLinhasCupom() != null && dadoResp.getCupomCliente().getLinhasCupom().getAltera()) {
             if(dadoResp.getCupomCliente().getLinhasCupom().getValor() != null) {
               Vector vLinhas = dadoResp.getCupomCliente().getLinhasCupom().getValor();

               for(int i=0; i<vLinhas.size(); i++) {
                 DadoOpcaoVetorValorString opLinha = (DadoOpcaoVetorValorString)vLinhas.get(i);

                 if(opLinha!=null) {
                   if(((DadoOpcaoVetorGeral)opLinha).getTipoOperacao().equals("inclusao")) {
                     String arrayAtual[] = (String[])respostaCTF.getCupomCliente().getLinhasCupom();
                     String novoArray[]  = arrayAtual;

                     if(arrayAtual != null) {

                       // Append: [L1, L2] plus L3 gives [L1, L2, L3], and a null array becomes one
                       // slot holding the new line. setLinhasCupom may refuse the array with
                       // ExcecaoParametroInvalido, which is rewrapped.
                       novoArray = new String[arrayAtual.length + 1];

                       for(int j=0; j<arrayAtual.length; j++) {
                         if(arrayAtual[j] != null) {
                           novoArray[j] = arrayAtual[j];
                         }
                       }
                     } else {
                       novoArray = new String[1];
                     }

                     novoArray[novoArray.length-1] = ((DadoOpcaoVetor)opLinha).getCodigo();

                     try {
                       respostaCTF.getCupomCliente().setLinhasCupom(novoArray);
                     } catch (ExcecaoParametroInvalido e) {
                       throw new ExcecaoDadoInvalido(e);
                     }

                   } else if(((DadoOpcaoVetorGeral)opLinha).getTipoOperacao().equals("exclusao")) {

                     String arrayAtual[] = (String[])respostaCTF.getCupomCliente().getLinhasCupom();
                     String novoArray[]  = null;
                     int    novoTamanho = 0;

                     if(arrayAtual != null) {
                       // Remove: all non-null lines equal to the element's codigo are dropped and
                       // the rest packed in their old order, so [L1, L2, L1] minus L1 gives [L2];
                       // when nothing would remain, the coupon is not touched.
                       novoArray = new String[arrayAtual.length];

                       for(int j=0; j<arrayAtual.length; j++) {
                         if(arrayAtual[j] != null && ! arrayAtual[j].equals(((DadoOpcaoVetor)opLinha).getCodigo())) {
                           novoArray[j] = arrayAtual[j];
                           novoTamanho++;
                         }
                       }
                     }

                     if(novoTamanho != 0) {
                       String arrayFinal[] = new String[novoTamanho];
                       int cont = 0;

                       for(int j=0; j<novoArray.length; j++) {

                         if(novoArray[j] != null) {
                           arrayFinal[cont] = novoArray[j];

                           cont ++;
                         }
                       }

                       try {
                         respostaCTF.getCupomCliente().setLinhasCupom(arrayFinal);
                       } catch (ExcecaoParametroInvalido e) {
                         throw new ExcecaoDadoInvalido(e);
                       }
                     }
                   }
                 }
               }
             }
           }
         }

         // The store coupon follows exactly the rules of the customer coupon above.
         if(dadoResp.getCupomLoja() != null && dadoResp.getCupomLoja().getAltera()) {
           if(dadoResp.getCupomLoja().getLinhasCupom() != null && dadoResp.getCupomLoja().getLinhasCupom().getAltera()) {
             if(dadoResp.getCupomLoja().getLinhasCupom().getValor() != null) {
               Vector vLinhas = dadoResp.getCupomLoja().getLinhasCupom().getValor();

               for(int i=0; i<vLinhas.size(); i++) {
                 DadoOpcaoVetorValorString opLinha = (DadoOpcaoVetorValorString)vLinhas.get(i);

                 if(opLinha!=null) {
                   if(((DadoOpcaoVetorGeral)opLinha).getTipoOperacao().equals("inclusao")) {

                     String arrayAtual[] = (String[])respostaCTF.getCupomLoja().getLinhasCupom();
                     String novoArray[]  = arrayAtual;

                     if(arrayAtual != null) {

                       novoArray = new String[arrayAtual.length + 1];

                       for(int j=0; j<arrayAtual.length; j++) {
                         if(arrayAtual[j] != null) {
                           novoArray[j] = arrayAtual[j];
                         }
                       }
                     } else {
                       novoArray = new String[1];
                     }

                     novoArray[novoArray.length-1] = ((DadoOpcaoVetor)opLinha).getCodigo();

                     try {
                       respostaCTF.getCupomLoja().setLinhasCupom(novoArray);
                     } catch (ExcecaoParametroInvalido e) {
                       throw new ExcecaoDadoInvalido(e);
                     }

                   } else if(((DadoOpcaoVetorGeral)opLinha).getTipoOperacao().equals("exclusao")) {

                     String arrayAtual[] = (String[])respostaCTF.getCupomLoja().getLinhasCupom();
                     String novoArray[]  = null;
                     int    novoTamanho = 0;

                     if(arrayAtual != null) {
                       novoArray = new String[arrayAtual.length];

                       for(int j=0; j<arrayAtual.length; j++) {
                         if(arrayAtual[j] != null && ! arrayAtual[j].equals(((DadoOpcaoVetor)opLinha).getCodigo())) {
                           novoArray[j] = arrayAtual[j];
                           novoTamanho++;
                         }
                       }
                     }

                     if(novoTamanho != 0) {
                       String arrayFinal[] = new String[novoTamanho];
                       int cont = 0;

                       for(int j=0; j<novoArray.length; j++) {

                         if(novoArray[j] != null) {
                           arrayFinal[cont] = novoArray[j];

                           cont ++;
                         }
                       }

                       try {
                         respostaCTF.getCupomLoja().setLinhasCupom(arrayFinal);
                       } catch (ExcecaoParametroInvalido e) {
                         throw new ExcecaoDadoInvalido(e);
                       }
                     }
                   }
                 }
               }
             }
           }
         }

         resposta = respostaCTF;
       }
     }

     return resposta;
   }

  public void atualiza(DadosGerais dado, boolean checaVersao) throws ExcecaoErroCAD,
                                                                     ExcecaoObjetoInexistente,
                                                                     ExcecaoDadoInvalido {

    // Read, patch, write: altera fetches the stored transaction by key and patches it, then the
    // TLog stores it; an exception from altera means tLog.atualiza is never called.
    if(dado != null && dado instanceof DadosTransacaoInclusaoPedido) {
      TransacaoInclusaoPedido transacaoInclusaoPedido = (TransacaoInclusaoPedido)altera(dado, checaVersao);
      tLog.atualiza(transacaoInclusaoPedido);
    } else {
      throw new ExcecaoDadoInvalido("TG40", "TransacaoInclusaoPedido", null);
    }
  }

   public boolean consulta(DadosGerais dado) throws ExcecaoErroCAD, ExcecaoDadoInvalido {

     if(dado != null && dado instanceof DadosTransacaoInclusaoPedido) {
       // Only the four key fields of the data are read; the result is whatever the TLog reports
       // for that key.
       ChaveTransacao chave = (ChaveTransacao)getChave(dado);
       return tLog.consulta(chave);
     } else {
       throw new ExcecaoDadoInvalido("TG40", "TransacaoInclusaoPedido", null);
     }
   }

  public void exclui(DadosGerais dado) throws ExcecaoIntegridadeReferencial,
                                              ExcecaoErroCAD,
                                              ExcecaoObjetoInexistente,
                                              ExcecaoDadoInvalido {

    if(dado != null && dado instanceof DadosTransacaoInclusaoPedido) {
      // Removal goes by key alone; the other fields of the data are not read.
      ChaveTransacao chave = (ChaveTransacao)getChave(dado);
      tLog.exclui(chave);
    } else {
      throw new ExcecaoDadoInvalido("TG40", "TransacaoInclusaoPedido", null);
    }
  }

    public Chave getChave(DadosGerais dado) throws ExcecaoDadoInvalido {

      if(dado != null && dado instanceof DadosTransacaoInclusaoPedido) {
        // Key parts, in this order: date, PDV number, transaction number and store code, read
        // straight from their wrappers with no null or flag check, so all four wrappers must be
        // set. main builds such a key with PDV "48", transaction 1 and store "9999".
        ChaveTransacao chave = new ChaveTransacao(((DadosTransacaoInclusaoPedido)dado).getData().getValor(),
                                                  ((DadosTransacaoInclusaoPedido)dado).getNumeroPDV().getValor(),
                                                  ((DadosTransacaoInclusaoPedido)dado).getNumeroTransacao().getValor(),
                                                  ((DadosTransacaoInclusaoPedido)dado).getCodigoLoja().getValor());
        return chave;
      } else {
        throw new ExcecaoDadoInvalido("TG40", "TransacaoInclusaoPedido", null);
      }
    }

     public void inclui(DadosGerais dado) throws ExcecaoErroCAD, ExcecaoDadoInvalido, ExcecaoObjetoJaExistente {

       if(dado != null && dado instanceof DadosTransacaoInclusaoPedido) {
         // A new transaction is fully built by monta before the TLog sees it; a missing mandatory
         // field stops the inclusion with ExcecaoDadoInvalido, and the TLog's inclui is never
         // reached.
         tLog.inclui((TransacaoInclusaoPedido)monta(dado));
       } else {
         throw new ExcecaoDadoInvalido("TG40", "TransacaoInclusaoPedido", null);
       }
     }

  /**
   * Command-line driver: gets the TLog and order cadastro from a cadastro concentrator, reads one
   * stored transaction by a fixed key, flags new values on its data and its order data, passes
   * them to inclui inside a bank transaction and commits. Any exception is printed, and the JVM
   * exits with status 0 either way.
   */
  public static void main(String[] args) {
    try {
      System.out.println("Instanciando o concentrador de cadastros...");
      ConcentradorCadastrosP2K concCad = new ConcentradorCadastrosP2K();


      System.out.println("Instanciando o TLog...");
      TLog tLog = (TLog)concCad.getCadastroTransacoes();

      System.out.println("Instanciando o Cadastro de PedidoVenda...");
      CadastroPedidoVenda cadPedido = (CadastroPedidoVenda)concCad.getCadastroPedidos();

      System.out.println("Instanciando o Monta...");
      MontaTransacaoInclusaoPedido monta = new MontaTransacaoInclusaoPedido(tLog, cadPedido);

      System.out.println("Iniciando a transacao de atualizacao...");
      // The lookup and the inclusion happen between this call and commitTransaction; when an
      // exception is thrown, commitTransaction is skipped.
      concCad.getCadastroBancoTransacoes().beginTransaction(7);

      System.out.println("Criando a chave da transacao...");
      // Key parts in the order getChave uses: date with hour, PDV number, transaction number,
      // store code.
      ChaveTransacao chave = new ChaveTransacao(new Data(3,5,2001,new Hora(14,53,0)), "48", 1, "9999");

      System.out.println("Buscando a transacao...");
      TransacaoInclusaoPedido trans = (TransacaoInclusaoPedido)tLog.busca(chave);

      System.out.println("Pegando os dados da transacao...");
      DadosTransacaoInclusaoPedido dados = (DadosTransacaoInclusaoPedido)trans.getDados();

      System.out.println("Alterando os atributos da transacao...");
      // Each value is wrapped in a new Dado with setAltera(true), because monta and altera skip or
      // refuse any field whose flag is false.
      DadoData nData = new DadoData();
      nData.setValor(new Data());
      nData.setAltera(true);
      ((DadosTransacao)dados).setData(nData);

      // The transaction's setStatus may refuse text it does not accept, which monta reports as
      // ExcecaoDadoInvalido.
      DadoString dadoStatus = new DadoString();
      dadoStatus.setValor("cancelada");
      dadoStatus.setAltera(true);
      ((DadosTransacao)dados).setStatus(dadoStatus);

      DadoString dadoCodLoja = new DadoString();
      dadoCodLoja.setValor("001");
      dadoCodLoja.setAltera(true);
      ((DadosTransacao)dados).setCodigoLoja(dadoCodLoja);

      DadoData dadoDtAbertura = new DadoData();
      dadoDtAbertura.setValor(new Data());
      dadoDtAbertura.setAltera(true);
      ((DadosTransacao)dados).setDataAbertura(dadoDtAbertura);

      DadoBoolean dadoProcSP = new DadoBoolean();
      dadoProcSP.setValor(false);
      dadoProcSP.setAltera(true);
      ((DadosTransacao)dados).setProcessadoSP(dadoProcSP);

      DadoBoolean dadoOrigT = new DadoBoolean();
      dadoOrigT.setValor(false);
      dadoOrigT.setAltera(true);
      ((DadosTransacao)dados).setOrigemTransacao(dadoOrigT);

      DadoChaveString chaveUsu = new DadoChaveString();
      chaveUsu.setValor(new ChaveString("usu1"));
      chaveUsu.setAltera(true);
      ((DadosTransacaoComAutorizacao)dados).setUsuarioAutorizacao(chaveUsu);

      DadoChaveString chaveEv = new DadoChaveString();
      chaveEv.setValor(new ChaveString("ev1"));
      chaveEv.setAltera(true);
      ((DadosTransacaoComAutorizacao)dados).setEventoAutorizacao(chaveEv);


      DadoChaveString chaveOp = new DadoChaveString();
      chaveOp.setValor(new ChaveString("op1"));
      chaveOp.setAltera(true);
      ((DadosTransacaoComOperador)dados).setChaveOperador(chaveOp);

      // The order data comes from the same data object and is edited in place, so inclui sees
      // these changes when it builds the order.
      DadosPedidoVenda dadoPedido = ((DadosTransacaoPedido)dados).getPedido();

      com.fensaro.info.pedido.motivoCancelamento.DadoMotivoCancelamentoTransacao dadoMotivo = new DadoMotivoCancelamentoTransacao();
      dadoMotivo.setValor(new MotivoCancelamentoTransacao("001","Vontade"));
      dadoMotivo.setAltera(true);
      dadoPedido.setMotivo(dadoMotivo);

      com.fensaro.info.tiposGerais.DadoString dadoStatus2 = new DadoString();
      dadoStatus2.setValor("CANCELADO");
      dadoStatus2.setAltera(true);
      dadoPedido.setStatus(dadoStatus2);

      com.fensaro.info.tiposGerais.DadoData dadoData = new DadoData();
      dadoData.setValor(new Data(3,10,1976,new Hora(14,30,0)));
      dadoData.setAltera(true);
      dadoPedido.setData(dadoData);

      com.fensaro.info.tiposGerais.DadoString dadoNomOp = new DadoString();
      dadoNomOp.setValor("Operador Um");
      dadoNomOp.setAltera(true);
      dadoPedido.setNomeOperador(dadoNomOp);

      com.fensaro.info.tiposGerais.DadoBoolean dadoEntParcial  = new DadoBoolean();
      dadoEntParcial.setValor(true);
      dadoEntParcial.setAltera(true);
      dadoPedido.setEntregaParcial(dadoEntParcial);

      com.fensaro.info.tiposGerais.DadoData dadoDataLibCre = new DadoData();
      dadoDataLibCre.setValor(new Data(3,10,2000,new Hora(14,30,0)));
      dadoDataLibCre.setAltera(true);
      dadoPedido.setDataLiberacaoCredito(dadoDataLibCre);

      com.fensaro.info.tiposGerais.DadoData dadoDataLibChe = new DadoData();
      dadoDataLibChe.setValor(new Data(3,10,2000,new Hora(14,30,0)));
      dadoDataLibChe.setAltera(true);
      dadoPedido.setDataLiberacaoCheque(dadoDataLibChe);


      com.fensaro.info.tiposGerais.DadoString dadoNomCli= new DadoString();
      dadoNomCli.setValor("Cliente Um");
      dadoNomCli.setAltera(true);
      dadoPedido.setNomeCliente(dadoNomCli);


      com.fensaro.info.tiposGerais.DadoBoolean dadoVariosVend= new DadoBoolean();
      dadoVariosVend.setValor(true);
      dadoVariosVend.setAltera(true);
      dadoPedido.setPermiteVendedoreDiversos(dadoVariosVend);

      ((Dado)dadoPedido.getClientePedido()).setAltera(true);

      // Only the code number of these internal codes is read, through montaCodigoInterno; this
      // class never reads the digit settings.
      DadoCodigoInterno usuarioUltAlt= new DadoCodigoInterno();
      usuarioUltAlt.setAltera(true);
      usuarioUltAlt.setCodigo(2);
      usuarioUltAlt.setDigitoVerificador(2);
      usuarioUltAlt.setPossuiDigito(false);
      dadoPedido.setUsuarioUltimaAlteracao(usuarioUltAlt);

      DadoCodigoInterno libCredito= new DadoCodigoInterno();
      libCredito.setAltera(true);
      libCredito.setCodigo(2);
      libCredito.setDigitoVerificador(2);
      libCredito.setPossuiDigito(false);
      dadoPedido.setLiberadorCredito(libCredito);

      DadoCodigoInterno libCheque= new DadoCodigoInterno();
      libCheque.setAltera(true);
      libCheque.setCodigo(2);
      libCheque.setDigitoVerificador(2);
      libCheque.setPossuiDigito(false);
      dadoPedido.setLiberadorCheque(libCheque);

      // Discount type is mandatory in montaPedidoVenda, PVENDA007 when missing or unflagged, hence
      // it is set and flagged here.
      DadoInt dadoTipDesc = new DadoInt();
      dadoTipDesc.setValor(1);
      dadoTipDesc.setAltera(true);
      dadoPedido.setTipoDesconto(dadoTipDesc);

      DadoCSIBigDecimal  dadoDesc= new DadoCSIBigDecimal();
      // A zero discount still has to be flagged, since montaPedidoVenda refuses an unflagged
      // discount with PVENDA004.
      dadoDesc.setValor(CSIBigDecimal.getZero());
      dadoDesc.setAltera(true);
      dadoPedido.setDesconto(dadoDesc);

      // Sale type is mandatory in montaPedidoVenda and shares the PVENDA007 code with the discount
      // type.
      com.fensaro.info.tiposGerais.DadoByte dadoTipVenda  = new DadoByte();
      Byte baite = new Byte("1");
      dadoTipVenda.setValor(baite);
      dadoTipVenda.setAltera(true);
      dadoPedido.setTipoVenda(dadoTipVenda);

      com.fensaro.info.tiposGerais.DadoData dataUltAltP = new DadoData();
      dataUltAltP.setValor(new Data());
      dataUltAltP.setAltera(true);
      dadoPedido.setDataUltimaAlteracaoPedido(dataUltAltP);

      ((Dado)((DadosTransacaoPedido)dados).getPedido().getItensProduto()).setAltera(true);

      System.out.println("Chamando o metodo atualiza do monta...");
      monta.inclui(dados);

      System.out.println("Fechando a transacao...");
      // commitTransaction receives the JDBC read-uncommitted constant from java.sql.Connection.
      concCad.getCadastroBancoTransacoes().commitTransaction(Connection.TRANSACTION_READ_UNCOMMITTED);


    } catch(Exception e) {
      System.out.println("Excecao - " + e.getMessage());
      e.printStackTrace();
    }
    // Reached after success and after a printed exception alike.
    System.exit(0);
  }

    //Este metodo implementado na interface IntManutencaoDados devolve o objeto transacaoInclusaoPedido a partir dos dados organizados
    //pela classe DadosTransacaoInclusaoPedido
    public ObjetoCadastro monta(DadosGerais dado) throws ExcecaoErroCAD, ExcecaoDadoInvalido {
        // Builds a new transaction from data. Mandatory, each with its own code: start-of-validity
        // date TR102, transaction number TR103, PDV number TR146, date TR148, store code TR145 and
        // order TR194; each must be present and flagged. The operator key is optional, and the
        // transaction type is read with no check at all, so its wrapper must always be set.
        TransacaoInclusaoPedido transacaoInclusaoPedido = null;
        if(dado != null && dado instanceof DadosTransacaoInclusaoPedido)
        {
            //Recupera os dados da transacao de inclusao de pedido
            DadosTransacaoInclusaoPedido dadosTransacaoInclusaoPedido = (DadosTransacaoInclusaoPedido)dado;
            //{variaveis locais do metodo monta que guardam os dados da transacao de inclusao de pedidos
            int numeroTransacao = 0;
            String numeroPDV = null;
            Data data = null;
            Chave chaveOperador = null;
            String codigoLoja = null;
            Data dataInicioValidade = null;
            //Recupera o tipo de transacao caso seja uma inclusao de pedido
            int tipoTransacao = ((DadosTransacao)dadosTransacaoInclusaoPedido).getTipoTransacao().getValor();
            //}
            //Objeto do tipo pedidoVenda que ira acondicionar todos os dados do pedido
            PedidoVenda pedido = null;
            //Data de inicio da validade da transacao obtida a partir da classe de dados gerais
            if(((DadosGerais)dadosTransacaoInclusaoPedido).getDataInicioValidade() != null &&
                ((DadosGerais)dadosTransacaoInclusaoPedido).getDataInicioValidade().getAltera())
                dataInicioValidade = ((DadosGerais)dadosTransacaoInclusaoPedido).getDataInicioValidade().getValor();
            //Neste caso, e barrada a Transacao de Inclusao de Pedido, pois nao foi definida uma data de inicio de validade
            else
            {
                // Checked first, so data missing several mandatory fields reports TR102 before any
                // other code.
                throw new ExcecaoDadoInvalido("TR102",null,
                        "Data de in\u00edcio de validade n\u00e3o informada.");
            }
            //{Objetos do tipo Transacao para devolução de valores
            Transacao transacao = null;
            TransacaoComOperador transacaoComOperador = null;
            //}

            //{Analisa se o numero da transacao indicado pela opcao sera '0' ou um outro valor
            if(((DadosTransacao)dadosTransacaoInclusaoPedido).getNumeroTransacao() != null &&
                ((DadosTransacao)dadosTransacaoInclusaoPedido).getNumeroTransacao().getAltera())
            {
                numeroTransacao = ((DadosTransacao)dadosTransacaoInclusaoPedido).getNumeroTransacao().getValor();
            }
            //Neste caso, e barrada a Transacao de Inclusao de Pedido, pois nao foi definido um numero de transacao
            else
            {
                throw new ExcecaoDadoInvalido("TR103");
            }
            //}
            //{Recupera o PDV e a data em que foi realizada a transacao
            if(((DadosTransacao)dadosTransacaoInclusaoPedido).getNumeroPDV() != null &&
                ((DadosTransacao)dadosTransacaoInclusaoPedido).getNumeroPDV().getAltera())
                numeroPDV = ((DadosTransacao)dadosTransacaoInclusaoPedido).getNumeroPDV().getValor();
            //Neste caso, e barrada a Transacao de Inclusao de Pedido, pois nao foi definido um PDV para a transacao
            else
            {
                throw new ExcecaoDadoInvalido("TR146");
            }
            if(((DadosTransacao)dadosTransacaoInclusaoPedido).getData() != null &&
                ((DadosTransacao)dadosTransacaoInclusaoPedido).getData().getAltera())
                data = ((DadosTransacao)dadosTransacaoInclusaoPedido).getData().getValor();
            //Neste caso, e barrada a Transacao de Inclusao de Pedido, pois nao foi definida uma data para a transacao
            else
            {
                throw new ExcecaoDadoInvalido("TR148");
            }
            //}
            //Analisa se foi indicada chave do operador ou nao (a chave e opcional)
            if(((DadosTransacaoComOperador)dadosTransacaoInclusaoPedido).getChaveOperador() != null &&
                ((DadosTransacaoComOperador)dadosTransacaoInclusaoPedido).getChaveOperador().getAltera())
                chaveOperador = ((DadosTransacaoComOperador)dadosTransacaoInclusaoPedido).getChaveOperador().getValor();
            //Analisa se foi indicado o codigo da loja
            if(((DadosTransacao)dadosTransacaoInclusaoPedido).getCodigoLoja() != null &&
                ((DadosTransacao)dadosTransacaoInclusaoPedido).getCodigoLoja().getAltera())
                codigoLoja = ((DadosTransacao)dadosTransacaoInclusaoPedido).getCodigoLoja().getValor();
            //Neste caso, e barrada a Transacao de Inclusao de Pedido, pois nao foi definido o codigo da loja
            else
            {
                // The store code is checked before the order, so data missing both reports TR145.
                throw new ExcecaoDadoInvalido("TR145");
            }
            //{Instancia o pedido com os dados comuns, independente do tipo de pedido
            if(((DadosTransacaoPedido)dadosTransacaoInclusaoPedido).getPedido() != null)
            {
                //Recupera o pedido contido nos dados gerais contidos em um objeto do tipo DadosTransacaoInclusaoPedido
                pedido = montaPedidoVenda(((DadosTransacaoPedido)dadosTransacaoInclusaoPedido).getPedido());
                //}
                //Instancia a transacao com o que e comum para todos os tipos de Transacao (armazena o tipo inicial)
                try
                {
                    // The order was built by montaPedidoVenda before the transaction exists, so
                    // its own mandatory-field codes can surface before this point. The constructor
                    // receives the values validated above; the setters below read the same fields
                    // again and set them on the new object, with the same codes on failure.
                    transacaoInclusaoPedido = new TransacaoInclusaoPedido(
                        numeroTransacao, numeroPDV, data, chaveOperador, codigoLoja, pedido,
                        tipoTransacao);
                    // The same object held under its Transacao and TransacaoComOperador types, so
                    // the inherited setters are called through them.
                    transacaoComOperador = (TransacaoComOperador)transacaoInclusaoPedido;
                    transacao = (Transacao)transacaoInclusaoPedido;
                }
                catch(ExcecaoStringInvalido e)
                {
                    throw new ExcecaoDadoInvalido(e);
                }
                catch(ExcecaoDataInvalida e)
                {
                    throw new ExcecaoDadoInvalido(e);
                }
                //{Verifica se a opcao Numero da transacao foi alterada,
                //caso nao tenha sido alterada e barrada a transacao
                if(((DadosTransacao)dadosTransacaoInclusaoPedido).getNumeroTransacao() != null &&
                    ((DadosTransacao)dadosTransacaoInclusaoPedido).getNumeroTransacao().getAltera())
                {
                    numeroTransacao = ((DadosTransacao)dadosTransacaoInclusaoPedido).getNumeroTransacao().getValor();
                    transacao.setNumero(numeroTransacao);
                }
                else
                {
                    throw new ExcecaoDadoInvalido("TR103");
                }
                //}
                //{Verifica se a opcao Numero do PDV foi alterada,
                //caso nao tenha sido alterada e barrada a transacao
                if(((DadosTransacao)dadosTransacaoInclusaoPedido).getNumeroPDV() != null &&
                    ((DadosTransacao)dadosTransacaoInclusaoPedido).getNumeroPDV().getAltera())
                {
                    numeroPDV = ((DadosTransacao)dadosTransacaoInclusaoPedido).getNumeroPDV().getValor();
                    transacao.setNumeroPDV(numeroPDV);
                }
                else
                {
                    throw new ExcecaoDadoInvalido("TR146");
                }
                //}
                //{Verifica se a opcao Data foi alterada,
                //caso nao tenha sido alterada e barrada a transacao
                if(((DadosTransacao)dadosTransacaoInclusaoPedido).getData() != null &&
                    ((DadosTransacao)dadosTransacaoInclusaoPedido).getData().getAltera())
                {
                    data = ((DadosTransacao)dadosTransacaoInclusaoPedido).getData().getValor();
                    transacao.setData(data);
                }
                else
                {
                    throw new ExcecaoDadoInvalido("TR148");
                }
                //}
                //{Verifica se a opcao Chave do operador foi alterada,
                //caso nao tenha sido alterada e mantido o valor usado na criacao da transacao
                if(((DadosTransacaoComOperador)dadosTransacaoInclusaoPedido).getChaveOperador() != null &&
                    ((DadosTransacaoComOperador)dadosTransacaoInclusaoPedido).getChaveOperador().getAltera())
                {
                    chaveOperador = ((DadosTransacaoComOperador)dadosTransacaoInclusaoPedido).getChaveOperador().getValor();
                    // The operator key is applied only when flagged; otherwise the value passed to
                    // the constructor, possibly null, stays.
                    transacaoComOperador.setChaveOperador(chaveOperador);
                }
                //}
                //{Verifica se a opcao Codigo da loja foi alterada,
                //caso nao tenha sido alterada e barrada a transacao
                if(((DadosTransacao)dadosTransacaoInclusaoPedido).getCodigoLoja() != null &&
                    ((DadosTransacao)dadosTransacaoInclusaoPedido).getCodigoLoja().getAltera())
                {
                    codigoLoja = ((DadosTransacao)dadosTransacaoInclusaoPedido).getCodigoLoja().getValor();
                    try
                    {
                        transacao.setCodigoLoja(codigoLoja);
                    }
                    catch(ExcecaoStringInvalido e)
                    {
                        throw new ExcecaoDadoInvalido(e);
                    }
                    //Data de inicio de validade da transacao
                    try
                    {
                        // The start-of-validity date is set only after the store code has passed,
                        // and an ExcecaoDataInvalida from it becomes ExcecaoDadoInvalido.
                        transacaoInclusaoPedido.setDataInicioValidade(dataInicioValidade);
                    }
                    catch(ExcecaoDataInvalida e)
                    {
                        throw new ExcecaoDadoInvalido(e);
                    }
                    //}
                    //Tomada de dados definidos na DadosTransacao
                    if( dadosTransacaoInclusaoPedido.getUsuarioAutorizacao() != null &&
                        dadosTransacaoInclusaoPedido.getUsuarioAutorizacao().getAltera())
                    {
                        transacaoInclusaoPedido.setUsuarioAutorizacao(
                            dadosTransacaoInclusaoPedido.getUsuarioAutorizacao().getValor());
                    }
                    if( dadosTransacaoInclusaoPedido.getEventoAutorizacao() != null &&
                        dadosTransacaoInclusaoPedido.getEventoAutorizacao().getAltera())
                    {
                        transacaoInclusaoPedido.setEventoAutorizacao(
                            dadosTransacaoInclusaoPedido.getEventoAutorizacao().getValor());
                    }
                    if(dadosTransacaoInclusaoPedido.getStatus() != null &&
                        dadosTransacaoInclusaoPedido.getStatus().getAltera())
                    {
                        try
                        {
                            transacao.setStatus(dadosTransacaoInclusaoPedido.getStatus().getValor());
                        }
                        catch(ExcecaoStringInvalido e)
                        {
                            throw new ExcecaoDadoInvalido(e);
                        }
                    }
                    if(dadosTransacaoInclusaoPedido.getDataAbertura() != null &&
                        dadosTransacaoInclusaoPedido.getDataAbertura().getAltera())
                    {
                        transacao.setDataAbertura(dadosTransacaoInclusaoPedido.getDataAbertura().getValor());
                    }
                    if(dadosTransacaoInclusaoPedido.getInformeExcecao() != null &&
                        dadosTransacaoInclusaoPedido.getInformeExcecao().getAltera())
                    {
                        // Unlike altera, a new report set is always created here and every element
                        // is added, whatever its operation text says.
                        ConjuntoInformeExcecao informeExcecao = new ConjuntoInformeExcecao();
                        Enumeration enumInformeExcecao = dadosTransacaoInclusaoPedido.getInformeExcecao().getValor().elements();
                        DadoOpcaoVetorInformeExcecao elementoInformeExcecao = null;
                        while(enumInformeExcecao.hasMoreElements())
                        {
                            elementoInformeExcecao = (DadoOpcaoVetorInformeExcecao)enumInformeExcecao.nextElement();
                            InformeExcecao infoExcecao = null;
                            DadoInformeExcecao dadoInformeExcecao = elementoInformeExcecao.getValor();
                            infoExcecao = montaInformeExcecao(dadoInformeExcecao);
                            informeExcecao.inclui(infoExcecao);
                        }
                        transacao.setInformeExcecao(informeExcecao);
                    }
                    if(dadosTransacaoInclusaoPedido.getProcessadoSP() != null &&
                        dadosTransacaoInclusaoPedido.getProcessadoSP().getAltera())
                    {
                        transacao.setProcessadoSP(dadosTransacaoInclusaoPedido.getProcessadoSP().getValor());
                    }
                    if(dadosTransacaoInclusaoPedido.getOrigemTransacao() != null &&
                        dadosTransacaoInclusaoPedido.getOrigemTransacao().getAltera())
                    {
                        transacao.setOrigemTransacao(dadosTransacaoInclusaoPedido.getOrigemTransacao().getValor());
                    }
                    //Dados gerais comuns a todos os objetos cadastro e alterados apos sua criacao
                    if( ((DadosGerais)dadosTransacaoInclusaoPedido).getDataUltimaAlteracao() != null &&
                        ((DadosGerais)dadosTransacaoInclusaoPedido).getDataUltimaAlteracao().getAltera() )
                    {
                        try
                        {
                            transacaoInclusaoPedido.setDataUltimaAlteracao(((DadosGerais)dadosTransacaoInclusaoPedido).getDataUltimaAlteracao().getValor());
                        }
                        catch(ExcecaoDataInvalida e)
                        {
                            throw new ExcecaoDadoInvalido(e);
                        }
                    }
                    //Devolve a transacao de inclusao de pedido instanciada e preenchida
                    return transacaoInclusaoPedido;
                }
                //Neste caso, e barrada a Transacao de Inclusao de Pedido, pois nao foi indicado o codigo da Loja para a transacao
                else
                {
                    throw new ExcecaoDadoInvalido("TR145");
                }
            }
            //Neste caso, e barrada a Transacao de Inclusao de Pedido, pois nao foi indicado o pedido
            else
            {
                // TR194 when the data carries no order at all.
                throw new ExcecaoDadoInvalido("TR194");
            }
            //}
        }
        else
        {
            throw new ExcecaoDadoInvalido("TG40","TransacaoInclusaoPedido",null);
        }
    }

    //Montagem do Código Interno
    private CodigoInterno montaCodigoInterno(DadoCodigoInterno dado) throws
        ExcecaoCodigoInvalido, ExcecaoTipoCalculoInvalido
    {
        // Null data gives null; otherwise a CodigoInterno is built from the code number alone with
        // the fixed text "NENHUM" as second argument, and its two checked exceptions are left to
        // the caller to wrap.
        CodigoInterno codigo = null;
        if(dado != null)
        {
            codigo = new CodigoInterno(dado.getCodigo(),"NENHUM");
        }
        return codigo;
    }

  /**
   * Preenche um objeto InformeExcecao com informacoes encontradas no DTO
   * 
   * @param dado
   * @return
   * @throws ExcecaoDadoInvalido
   */
  private InformeExcecao montaInformeExcecao(DadoInformeExcecao dado)
      throws ExcecaoDadoInvalido {
    // complemento starts as empty text and detalhes as null, so a report without a complement gets
    // empty text and one without details gets a null array.
    InformeExcecao ie = null;
    String complemento       = "";
    String detalhes[]        = null;
    Vector dados             = null;

    CSIDebug.println("MontaTransConsultaProduto::montaInformeExcecao - INICIO");
    // Name, message code and hour, wrappers and values, are all mandatory; a missing one raises
    // ExcecaoDadoInvalido with no code.
    if (dado.getNomeExcecao() != null
        && dado.getNomeExcecao().getValor()  != null && dado.getCodigoMensagem() != null
        && dado.getCodigoMensagem().getValor()  != null && dado.getHora() != null
        && dado.getHora().getValor()  != null) {

      //Obtendo a lista de informacoes de detalhes.

      if (dado.getInformacoesDetalhe() != null
          && dado.getInformacoesDetalhe().getValor()  != null) {

        dados = dado.getInformacoesDetalhe().getValor() ;
        detalhes = new String[dados.size()];
      }

      if (detalhes != null) {
        for (int i = 0; i < detalhes.length; i++) {
            // Detail lines are copied in vector order from each element's getValor; the element's
            // operation text is not consulted here.
            detalhes[i] = ((DadoOpcaoVetorValorString) dados.get(i)).getValor();
        }
      }
      if (dado.getComplemento() != null && dado.getComplemento().getValor()  != null) {
        complemento = dado.getComplemento().getValor();
      }

      ie = new InformeExcecao(dado.getNomeExcecao().getValor(), dado
          .getCodigoMensagem().getValor(), detalhes, dado.getHora().getValor(), complemento);
    } else {
      throw new ExcecaoDadoInvalido();
    }
    return ie;
  }

  /**
   * Monta item do pedido a partir do DTO
   * 
   * @param dado
   * @return
   * @throws ExcecaoDadoInvalido
   */
  private ItemPedido montaItemPedido(DadoItemPedido dado)
      throws ExcecaoDadoInvalido {
    // Returns null, without an exception, when the data, its item number or its inner item is
    // missing, or when montaItemTransacao cannot build the inner item; callers receive that null.
    ItemPedido item = null;

    if (dado != null && dado.getNumeroItem() != null
        && dado.getNumeroItem().getValor()  != null && dado.getItem() != null) {
      ItemTransacao itemTransacao = montaItemTransacao(dado.getItem());

      if (itemTransacao != null) {
        if (dado instanceof DadoItemComOpcao) {
          if (((DadoItemComOpcao) dado).getOpcao() != null) {
            // The option item is built by a recursive call and passed to the ItemComOpcao
            // constructor, which may refuse it with ExcecaoItemPedidoInvalido.
            ItemPedido opcao = montaItemPedido(((DadoItemComOpcao) dado)
                .getOpcao());
            try {
              item = new ItemComOpcao(dado.getNumeroItem().getValor(),
                  itemTransacao, opcao);
            } catch (ExcecaoStringInvalido e) {
              throw new ExcecaoDadoInvalido(e);
            } catch (ExcecaoItemPedidoInvalido e) {
              throw new ExcecaoDadoInvalido(e);
            } catch (ExcecaoItemInvalido e) {
              throw new ExcecaoDadoInvalido(e);
            }
          }
        } else {
          try {
            item = new ItemPedido(dado.getNumeroItem().getValor(), itemTransacao);
          } catch (ExcecaoStringInvalido e) {
            throw new ExcecaoDadoInvalido(e);
          } catch (ExcecaoItemInvalido e) {
            throw new ExcecaoDadoInvalido(e);
          }
        }
        // Optional fields are applied when their values are present, with no flag check; the
        // vendor key is the toString text of the value, as in alteraItemPedido.
        if (dado.getFormaEntrega() != null
            && dado.getFormaEntrega().getValor()  != null) {
          item.setFormaEntrega(dado.getFormaEntrega().getValor());
        }
        if (dado.getMontadora() != null
            && dado.getMontadora().getValor()  != null) {
          item.setMontadora(dado.getMontadora().getValor());
        }
        if (dado.getNomeVendedor() != null
            && dado.getNomeVendedor().getValor()  != null) {
          item.setNomeVendedor(dado.getNomeVendedor().getValor());
        }
        if (dado.getVendedor() != null) {
          ChaveString vendedor = new ChaveString(dado.getVendedor().getValor()
              .toString());
          item.setVendedor(vendedor);
        }
      }
    }

    return item;
  }

  /**
   * Constroi o item de transacao
   * 
   * @param dado
   * @return
   * @throws ExcecaoDadoInvalido
   */
  private ItemTransacao montaItemTransacao(DadoItemTransacao dado)
      throws ExcecaoDadoInvalido {

    // Requires a product and present quantity, practised price and total; the data is cast to
    // DadoItemGenerico without a check. An absent field, or a product that montaProdutoTransacao
    // cannot build, returns null.
    ItemTransacao item = null;

    if (dado != null && dado.getProduto() != null
        && ((DadoItemGenerico) dado).getQuantidade() != null
        && ((DadoItemGenerico) dado).getQuantidade().getValor()  != null
        && ((DadoItemGenerico) dado).getPrecoPraticado() != null
        && ((DadoItemGenerico) dado).getPrecoPraticado().getValor()  != null
        && ((DadoItemGenerico) dado).getValorTotal() != null
        && ((DadoItemGenerico) dado).getValorTotal().getValor()  != null) {

      ProdutoTransacao produto = montaProdutoTransacao(dado.getProduto());
      if (produto != null) {
        try {
          item = new ItemTransacao(produto,
              ((DadoItemGenerico) dado).getQuantidade().getValor(),
              ((DadoItemGenerico) dado).getPrecoPraticado().getValor(),
              ((DadoItemGenerico) dado).getValorTotal().getValor());

          // Discount and discount indicator are optional and set after construction.
          if (((DadoItemGenerico) dado).getDesconto() != null
              && ((DadoItemGenerico) dado).getDesconto().getValor()  != null) {
            ((ItemGenerico) item).setDesconto(((DadoItemGenerico) dado)
                .getDesconto().getValor());
          }

          if (((DadoItemGenerico) dado).getIndicadorDesconto() != null
              && ((DadoItemGenerico) dado).getIndicadorDesconto().getValor()  != null) {
            ((ItemGenerico) item)
                .setIndicadorDesconto(((DadoItemGenerico) dado)
                    .getIndicadorDesconto().getValor());
          }
        } catch (ExcecaoProdutoInvalido e) {
          throw new ExcecaoDadoInvalido(e);
        }
      }
    }
    return item;
  }

  /**
   * Monta Pagamento do Pedido a partir do DTO respectivo
   * 
   * @param dado
   * @return pagamento do pedido
   * @throws ExcecaoDadoInvalido
   */
  private PagamentoPedido montaPagamentoPedido(DadoPagamentoPedido dado)
      throws ExcecaoDadoInvalido {
    PagamentoPedido pagamento = null;

    if (dado != null) {
      // Non-null data always yields a payment, even without a receipt, in which case no receipt is
      // set.
      pagamento = new PagamentoPedido();
      if (dado.getRecebimento() != null) {
        pagamento.setRecebimento(montaRecebimento(dado.getRecebimento()));
      }
    }

    return pagamento;
  }

  /**
   * Monta dados do recebimento
   * 
   * @param dado
   * @return
   * @throws ExcecaoDadoInvalido
   */
  private DadosRecebimento montaDadosRecebimento(DadoDadosRecebimento dado)
      throws ExcecaoDadoInvalido {

    // Builds a new receipt detail of the data's concrete kind; the value is mandatory and a
    // missing one returns null. Other fields are taken whenever present, with no altera flag
    // consulted.
    DadosRecebimento recebimento = null;
    if (dado!= null && dado.getValor() != null && dado.getValor().getValor() != null){
        
        CSIBigDecimal valor = dado.getValor().getValor();
        // temCodigo and temFlagAcatado record whether the wrapper existed, so a code of 0 or a
        // false flag from the data is still applied at the end, while an absent wrapper leaves the
        // detail's own default.
        boolean temCodigo = false;  
        boolean temFlagAcatado = false;
        int codigo=0;
        Data data =null;
        boolean flagAcatado = false;
        
        if (dado.getCodigo() != null) {
            temCodigo = true;
            codigo = dado.getCodigo().getValor() ; 
        }
        if (dado.getData() != null && dado.getData().getValor() != null){
            data = dado.getData().getValor(); 
        }
        if (dado.getFlagAcatado() != null){
            temFlagAcatado = true;
            flagAcatado = dado.getFlagAcatado().getValor(); 
        }
        if (dado instanceof DadoRecebimentoCheque) {
          DadoRecebimentoCheque dadoRecCheque = (DadoRecebimentoCheque) dado;
          recebimento = new RecebimentoCheque(valor);
          if (dadoRecCheque.getAgencia() != null && dadoRecCheque.getAgencia().getValor()  != null)
            ((RecebimentoCheque) recebimento).setAgencia(dadoRecCheque.getAgencia().getValor());
          if (dadoRecCheque.getAutenticacao() != null && dadoRecCheque.getAutenticacao().getValor()  != null) {
            Vector vAutent = dadoRecCheque.getAutenticacao().getValor();
            // The authentication array has one slot per vector element; a null element or a null
            // codigo leaves its slot null, so elements A, null, C give [A, null, C].
            String[] arrayAut = new String[vAutent.size()];
            for (int i = 0; i < arrayAut.length; i++) {
              DadoOpcaoVetorValorString elemAutent = (DadoOpcaoVetorValorString) vAutent.get(i);
              if (elemAutent != null){
                if (((DadoOpcaoVetor) elemAutent).getCodigo() != null)
                  arrayAut[i] = ((DadoOpcaoVetor) elemAutent).getCodigo() ;
              }
            }
            ((RecebimentoCheque) recebimento).setAutenticacao( arrayAut);
          }
          if (dadoRecCheque.getBanco() != null && dadoRecCheque.getBanco().getValor()  != null)
            ((RecebimentoCheque) recebimento).setBanco(dadoRecCheque.getBanco().getValor());
          if (dadoRecCheque.getCodigoCliente() != null && dadoRecCheque.getCodigoCliente().getValor()  != null)
            ((RecebimentoCheque) recebimento).setCodigoCliente(dadoRecCheque.getCodigoCliente().getValor());
          if (dadoRecCheque.getCompensacao() != null && dadoRecCheque.getCompensacao().getValor()  != null)
            ((RecebimentoCheque) recebimento).setCompensacao(dadoRecCheque.getCompensacao().getValor()); 
          if (dadoRecCheque.getConfirmacaoTelefone() != null)
            ((RecebimentoCheque) recebimento).setConfirmacaoTelefone(dadoRecCheque.getConfirmacaoTelefone().getValor());
          if (dadoRecCheque.getConta() != null && dadoRecCheque.getConta().getValor()  != null)
            ((RecebimentoCheque) recebimento).setConta(dadoRecCheque.getConta().getValor());
          if (dadoRecCheque.getDataNascimentoCliente() != null && dadoRecCheque.getDataNascimentoCliente().getValor()  != null)
            ((RecebimentoCheque) recebimento).setDataNascimentoCliente(dadoRecCheque.getDataNascimentoCliente().getValor());
          if (dadoRecCheque.getDdd() != null && dadoRecCheque.getDdd().getValor()  != null)
            ((RecebimentoCheque) recebimento).setDdd(dadoRecCheque.getDdd().getValor());
          if (dadoRecCheque.getFone() != null && dadoRecCheque.getFone().getValor()  != null)
            ((RecebimentoCheque) recebimento).setFone(dadoRecCheque.getFone().getValor());
          if (dadoRecCheque.getIdentificacaoPessoa() != null && dadoRecCheque.getIdentificacaoPessoa().getValor()  != null)
            ((RecebimentoCheque) recebimento).setIdentificacaoPessoa(dadoRecCheque.getIdentificacaoPessoa().getValor());
          if (dadoRecCheque.getNomeCliente() != null && dadoRecCheque.getNomeCliente().getValor()  != null)
            ((RecebimentoCheque) recebimento).setNomeCliente(dadoRecCheque.getNomeCliente().getValor());
          if (dadoRecCheque.getNumCheque() != null && dadoRecCheque.getNumCheque().getValor()  != null)
            ((RecebimentoCheque) recebimento).setNumCheque(dadoRecCheque.getNumCheque().getValor());
          if (dadoRecCheque.getNumeroIdentidade() != null && dadoRecCheque.getNumeroIdentidade().getValor()  != null)
            ((RecebimentoCheque) recebimento).setNumeroIdentidade(dadoRecCheque.getNumeroIdentidade().getValor());
          if (dadoRecCheque.getOrigemDocumento() != null && dadoRecCheque.getOrigemDocumento().getValor()  != null)
            ((RecebimentoCheque) recebimento).setOrigemDocumento(dadoRecCheque.getOrigemDocumento().getValor());
          if (dadoRecCheque.getTipoCartao() != null&& dadoRecCheque.getTipoCartao().getValor()  != null)
            ((RecebimentoCheque) recebimento).setTipoCartao(dadoRecCheque.getTipoCartao().getValor());
        } else if (dado instanceof DadoRecebimentoDinheiro) {
          recebimento = new RecebimentoDinheiro(valor);
        } else if (dado instanceof DadoRecebimentoGenerico) {
          recebimento = new RecebimentoGenerico(valor);
          DadoRecebimentoGenerico dadoRecGenerico = (DadoRecebimentoGenerico) dado;
          if (dadoRecGenerico.getIdCliente() != null)
            ((RecebimentoGenerico) recebimento).setIdCliente(dadoRecGenerico.getIdCliente().getValor());
          if (dadoRecGenerico.getDados() != null && dadoRecGenerico.getDados().getValor()  != null) {
            Vector vDados = dadoRecGenerico.getDados().getValor() ;
            for (int i = 0; i < vDados.size(); i++) {
              if (vDados.get(i) != null) {
                DadoOpcaoVetorDadoGenerico opDadoGenerico = (DadoOpcaoVetorDadoGenerico) vDados.get(i);
                if (opDadoGenerico != null && opDadoGenerico.getValor()  != null)
                  ((RecebimentoGenerico) recebimento).incluiDadoGenerico(opDadoGenerico.getValor());
              }
            }
          }
        } else if (dado instanceof DadoRecebimentoTEF) {
          // TEF credit needs the installment count to be built, TEF debit only the value; any
          // other TEF data builds no detail here.
          if (dado instanceof DadoRecebimentoTEFCreditoMagnetico) {
            if ( ( (DadoRecebimentoTEFCreditoMagnetico) dado).getNumParcelas() != null) {
              int numParcelas = ( (DadoRecebimentoTEFCreditoMagnetico) dado).getNumParcelas().getValor();
              recebimento = new RecebimentoTEFCreditoMagnetico(valor, numParcelas);
            }
          } else if (dado instanceof DadoRecebimentoTEFDebitoMagnetico) {
            recebimento = new RecebimentoTEFDebitoMagnetico(valor);
          }
          // Transaction parameters come from montaParamsTransCTF and are set only when it returns
          // an object.
          if ( ( (DadoRecebimentoTEF) dado).getParamTrans() != null) {
              ParamsTransCTF params = montaParamsTransCTF(((DadoRecebimentoTEF) dado).getParamTrans());
              if (params != null)
                ( (RecebimentoTEF) recebimento).setParamTrans(params);
          }
        }
        // Code, date and accepted flag are applied last, to whichever kind was built; an invalid
        // date becomes ExcecaoDadoInvalido.
        if (recebimento != null){
            if (temCodigo){
                recebimento.setCodigo(codigo);
            }
            try {
                if (data != null){
                    recebimento.setData(data);
                }
            } catch (ExcecaoDataInvalida e) {
                throw new ExcecaoDadoInvalido(e);
            }
            if (temFlagAcatado)
                recebimento.setAcatado(flagAcatado); 
         }
    }
    return recebimento;     
  }

	/*
	 * Builds the CTF transaction parameters object, choosing the concrete
	 * parameters type from the kind of transaction data received.
	 */
	private ParamsTransCTF montaParamsTransCTF(DadoParamsTransCTF dado)
	throws ExcecaoDadoInvalido
	{
		// Builds new CTF parameters of the most specific kind the data describes, provided every
		// required field of that kind is present; when one is missing the result is null instead
		// of a less specific kind.
		ParamsTransCTF params = null;
		// Base requirements for every kind: wrappers for transaction number and currency code, and
		// wrappers plus values for operation, document number, value and internal parameters.
		if ((dado != null)
		&& (dado.getNumTransacao() != null)
		&& (dado.getOperacao() != null) && (dado.getOperacao().getValor() != null)
		&& (dado.getNumDocumento() != null) && (dado.getNumDocumento().getValor() != null)
		&& (dado.getCodigoMoeda() != null)
		&& (dado.getValor() != null) && (dado.getValor().getValor() != null)
		&& (dado.getParamsInternos() != null) && (dado.getParamsInternos().getValor() != null))
		{
			if (dado instanceof DadoParamsTransCartao)
			{
				DadoParamsTransCartao dadoPTCartao = (DadoParamsTransCartao) dado;
				// Card data also needs card, expiry, customer name and last four digits with
				// values, and the request-four-digits wrapper.
				if ((dadoPTCartao.getCartao() != null) && (dadoPTCartao.getCartao().getValor() != null)
				&& (dadoPTCartao.getVencimentoCartao() != null) && (dadoPTCartao.getVencimentoCartao().getValor() != null)
				&& (dadoPTCartao.getNomeCliente() != null) && (dadoPTCartao.getNomeCliente().getValor() != null)
				&& (dadoPTCartao.getUltimos4Digitos() != null) && (dadoPTCartao.getUltimos4Digitos().getValor() != null)
				&& (dadoPTCartao.getSolicit4UltimosDigitos() != null))
				{
					// Generic cancellation is tested before the financial kinds and also needs the
					// cancellation NSU and the card number.
					if (dado instanceof DadoParamsTransCancelamentoGenerico)
					{
						DadoParamsTransCancelamentoGenerico dadoPTCancGen = (DadoParamsTransCancelamentoGenerico) dado;
						if ((dadoPTCancGen.getNsuCancelamento() != null) && (dadoPTCancGen.getNsuCancelamento().getValor() != null)
						&& (dadoPTCancGen.getNumeroCartao() != null) && (dadoPTCancGen.getNumeroCartao().getValor() != null))
						{
							params = new ParamsTransCancelamentoGenerico(dado.getNumTransacao().getValor(),
							                                             dado.getOperacao().getValor(),
							                                             dado.getNumDocumento().getValor(),
							                                             dado.getCodigoMoeda().getValor(),
							                                             dado.getValor().getValor(),
							                                             dado.getParamsInternos().getValor(),
							                                             dadoPTCartao.getCartao().getValor(),
							                                             dadoPTCartao.getVencimentoCartao().getValor(), 
							                                             dadoPTCartao.getNomeCliente().getValor(),
							                                             dadoPTCartao.getUltimos4Digitos().getValor(),
							                                             dadoPTCartao.getSolicit4UltimosDigitos().getValor(), 
							                                             dadoPTCancGen.getNsuCancelamento().getValor(),
							                                             dadoPTCancGen.getNumeroCartao().getValor());
						}
					}
					else if (dado instanceof DadoParamsTransFinanceiraCartao)
					{
						DadoParamsTransFinanceiraCartao dadoPTFCartao = (DadoParamsTransFinanceiraCartao) dado;
						// Financial card data also needs password, password size, password-needed
						// flag and service rate; credit and installment data are tested next, and
						// any other financial data becomes a plain financial card parameter set.
						if ((dadoPTFCartao.getSenha() != null) && (dadoPTFCartao.getSenha().getValor() != null)
						&& (dadoPTFCartao.getTamanhoSenha() != null) && (dadoPTFCartao.getPrecisaSenha() != null)
						&& (dadoPTFCartao.getTaxaServico() != null) && (dadoPTFCartao.getTaxaServico().getValor() != null))
						{
							if (dado instanceof DadoParamsTransFinanceiraCartaoCredito)
							{
								DadoParamsTransFinanceiraCartaoCredito dadoPTFCredito = (DadoParamsTransFinanceiraCartaoCredito) dado;
								// Credit parameters also need a reference date and the installment
								// count.
								if ((dadoPTFCredito.getDataReferencia() != null) && (dadoPTFCredito.getDataReferencia().getValor() != null)
								&& (dadoPTFCredito.getNumParcelas() != null))
								{
									params = new ParamsTransFinanceiraCartaoCredito(dado.getNumTransacao().getValor(),
									                                                dado.getOperacao().getValor(),
									                                                dado.getNumDocumento().getValor(),
									                                                dado.getCodigoMoeda().getValor(),
									                                                dado.getValor().getValor(),
									                                                dado.getParamsInternos().getValor(),
									                                                dadoPTCartao.getCartao().getValor(),
									                                                dadoPTCartao.getVencimentoCartao().getValor(), 
									                                                dadoPTCartao.getNomeCliente().getValor(),
									                                                dadoPTCartao.getUltimos4Digitos().getValor(),
									                                                dadoPTCartao.getSolicit4UltimosDigitos().getValor(), 
									                                                dadoPTFCartao.getSenha().getValor(),
									                                                dadoPTFCartao.getTamanhoSenha().getValor(), 
									                                                dadoPTFCartao.getPrecisaSenha().getValor(),
									                                                dadoPTFCartao.getTaxaServico().getValor(),
									                                                dadoPTFCredito.getDataReferencia().getValor(), 
									                                                dadoPTFCredito.getNumParcelas().getValor());
								}
							}
							else if (dado instanceof DadoParamsTransFinanceiraCartaoParcelado)
							{
								DadoParamsTransFinanceiraCartaoParcelado dadoPTFParcelado = (DadoParamsTransFinanceiraCartaoParcelado) dado;
								if ((dadoPTFParcelado.getValorEntrada() != null) && (dadoPTFParcelado.getValorEntrada().getValor() != null)
								&& (dadoPTFParcelado.getDataReferencia() != null) && (dadoPTFParcelado.getDataReferencia().getValor() != null)
								&& (dadoPTFParcelado.getParcelas() != null) && (dadoPTFParcelado.getParcelas().getValor() != null))
								{
									// Installment elements are gathered into a ConjuntoParcela in
									// vector order, skipping null elements and those without a
									// value; a duplicate installment is reported as
									// ExcecaoDadoInvalido.
									Vector vParcelas = (Vector) dadoPTFParcelado.getParcelas().getValor();
									ConjuntoParcela parcelas = new ConjuntoParcela();
									for (int i = 0; i < vParcelas.size(); i++)
									{
										DadoOpcaoVetorParcela opParcela = (DadoOpcaoVetorParcela) vParcelas.get(i);
										if ((opParcela != null) && (opParcela.getValor() != null))
										{
											try
											{
												parcelas.inclui(opParcela.getValor());
											}
											catch (ExcecaoObjetoJaExistente ex)
											{
												throw new ExcecaoDadoInvalido(ex);
											}
										}
									}
								}
							}
							else
							{
								params = new ParamsTransFinanceiraCartao(dado.getNumTransacao().getValor(),
								                                         dado.getOperacao().getValor(),
								                                         dado.getNumDocumento().getValor(),
								                                         dado.getCodigoMoeda().getValor(),
								                                         dado.getValor().getValor(),
								                                         dado.getParamsInternos().getValor(),
								                                         dadoPTCartao.getCartao().getValor(),
								                                         dadoPTCartao.getVencimentoCartao().getValor(), 
								                                         dadoPTCartao.getNomeCliente().getValor(),
								                                         dadoPTCartao.getUltimos4Digitos().getValor(),
								                                         dadoPTCartao.getSolicit4UltimosDigitos().getValor(), 
								                                         dadoPTFCartao.getSenha().getValor(),
								                                         dadoPTFCartao.getTamanhoSenha().getValor(), 
								                                         dadoPTFCartao.getPrecisaSenha().getValor(),
								                                         dadoPTFCartao.getTaxaServico().getValor());
							}
						}
					}
					else
					{
						// Card data of no more specific kind becomes plain card parameters.
						params = new ParamsTransCartao(dado.getNumTransacao().getValor(),
						                               dado.getOperacao().getValor(),
						                               dado.getNumDocumento().getValor(),
						                               dado.getCodigoMoeda().getValor(),
						                               dado.getValor().getValor(),
						                               dado.getParamsInternos().getValor(),
						                               dadoPTCartao.getCartao().getValor(),
						                               dadoPTCartao.getVencimentoCartao().getValor(), 
						                               dadoPTCartao.getNomeCliente().getValor(),
						                               dadoPTCartao.getUltimos4Digitos().getValor(),
						                               dadoPTCartao.getSolicit4UltimosDigitos().getValor());
					}
				}
			}
			else if (dado instanceof DadoParamsTransCheque)
			{
				DadoParamsTransCheque dadoPTCheque = (DadoParamsTransCheque) dado;
				// Cheque data needs cheque number, bank, agency, Cpf_cgc type, current account,
				// reference date, Cpf_cgc and password.
				if ((dadoPTCheque.getNumeroCheque() != null) && (dadoPTCheque.getNumeroCheque().getValor() != null)
				&& (dadoPTCheque.getBanco() != null) && (((DadoParamsTransCTF) dadoPTCheque).getBit62().getValor() != null)
				&& (dadoPTCheque.getAgencia() != null) && (dadoPTCheque.getAgencia().getValor() != null)
				&& (dadoPTCheque.getTipoCpf_Cgc() != null)
				&& (dadoPTCheque.getContaCorrente() != null) && (dadoPTCheque.getContaCorrente().getValor() != null)
				&& (dadoPTCheque.getDataReferencia() != null) && (dadoPTCheque.getDataReferencia().getValor() != null)
				&& (dadoPTCheque.getCpf_cgc() != null) && (dadoPTCheque.getCpf_cgc().getValor() != null)
				&& (dadoPTCheque.getSenha() != null) && (dadoPTCheque.getSenha().getValor() != null))
				{
					params = new ParamsTransCheque(dado.getNumTransacao().getValor(),
					                               dado.getOperacao().getValor(),
					                               dado.getNumDocumento().getValor(),
					                               dado.getCodigoMoeda().getValor(),
					                               dado.getValor().getValor(),
					                               dado.getParamsInternos().getValor(),
					                               dadoPTCheque.getNumeroCheque().getValor(),
					                               ((DadoParamsTransCTF) dadoPTCheque).getBit62().getValor(),
					                               dadoPTCheque.getAgencia().getValor(),
					                               dadoPTCheque.getTipoCpf_Cgc().getValor(),
					                               dadoPTCheque.getContaCorrente().getValor(),
					                               dadoPTCheque.getDataReferencia().getValor(),
					                               dadoPTCheque.getCpf_cgc().getValor(),
					                               dadoPTCheque.getSenha().getValor());
				}
			}
			else
			{
				// Data of any other kind becomes base parameters.
				params = new ParamsTransCTF(dado.getNumTransacao().getValor(),
				                            dado.getOperacao().getValor(),
				                            dado.getNumDocumento().getValor(),
				                            dado.getCodigoMoeda().getValor(),
				                            dado.getValor().getValor(),
				                            dado.getParamsInternos().getValor());
			}
		}
		return params;
	}

	/*
	 * Builds a sales order from the supplied data and applies each included,
	 * deleted or altered item to it.
	 */
	private PedidoVenda montaPedidoVenda(DadosGerais dado) throws ExcecaoErroCAD, ExcecaoDadoInvalido
	{
		// Same null guard as alteraPedidoVenda; the order is then built from scratch and, unlike
		// in alteraPedidoVenda, several fields are mandatory, each with its own code.
		if (dado == null || !(dado instanceof DadosPedidoVenda))
			throw new ExcecaoDadoInvalido ("TG40", "PedidoVenda", null);

		DadosPedidoVenda dadosPedidoVenda = (DadosPedidoVenda) dado;

		PedidoVenda pedidoVenda = null;
		pedidoVenda = new PedidoVenda ();

		Data dataInicioValidade = null;
		// Here the start-of-validity date only needs a non-null value, COMP009 otherwise; its
		// altera flag is not checked, unlike in monta and alteraPedidoVenda.
		if (dado.getDataInicioValidade() != null && dado.getDataInicioValidade().getValor() != null)
			dataInicioValidade = dado.getDataInicioValidade().getValor();
		else
			throw new ExcecaoDadoInvalido ("COMP009", null, "Data de início de validade nao informada.");

		try
		{
			pedidoVenda.setDataInicioValidade (dataInicioValidade);
		}
		catch(ExcecaoDataInvalida e)
		{
			throw new ExcecaoDadoInvalido (e);
		}

		if (dadosPedidoVenda.getNumeroPedido() != null && dadosPedidoVenda.getNumeroPedido().getAltera())
			pedidoVenda.setNumeroPedido (dadosPedidoVenda.getNumeroPedido().getValor());

		// Mandatory fields and their codes: status PVENDA006, component number PVENDA005, store
		// code PVENDA001, date PVENDA002; they are checked in this order, so the first missing one
		// decides the code.
		if (dadosPedidoVenda.getStatus() != null && dadosPedidoVenda.getStatus().getAltera())
			try
			{
				pedidoVenda.setStatus (dadosPedidoVenda.getStatus().getValor());
			}
			catch (ExcecaoDadoInvalido e)
			{
				throw new ExcecaoDadoInvalido (e);
			}
		else
			throw new ExcecaoDadoInvalido ("PVENDA006");

		if (dadosPedidoVenda.getNumeroComponente() != null && dadosPedidoVenda.getNumeroComponente().getAltera())
			try
			{
				pedidoVenda.setNumeroComponente (dadosPedidoVenda.getNumeroComponente().getValor());
			}
			catch (ExcecaoDadoInvalido e)
			{
				throw new ExcecaoDadoInvalido (e);
			}
		else
			throw new ExcecaoDadoInvalido ("PVENDA005");

		if (dadosPedidoVenda.getCodigoLoja() != null && dadosPedidoVenda.getCodigoLoja().getAltera())
			try
			{
				pedidoVenda.setCodigoLoja (dadosPedidoVenda.getCodigoLoja().getValor());
			}
			catch (ExcecaoDadoInvalido e)
			{
				throw new ExcecaoDadoInvalido (e);
			}
		else
			throw new ExcecaoDadoInvalido ("PVENDA001");

		if (dadosPedidoVenda.getData() != null && dadosPedidoVenda.getData().getAltera())
			try
			{
				pedidoVenda.setData (dadosPedidoVenda.getData().getValor());
			}
			catch (ExcecaoDadoInvalido e)
			{
				throw new ExcecaoDadoInvalido (e);
			}
		else
			throw new ExcecaoDadoInvalido ("PVENDA002");
		
		if (dadosPedidoVenda.getOperador() != null)
			dadosPedidoVenda.getOperador().getAltera();

		if (dadosPedidoVenda.getNomeOperador() != null && dadosPedidoVenda.getNomeOperador().getAltera())
		{
			pedidoVenda.setNomeOperador (dadosPedidoVenda.getNomeOperador().getValor());
		}

		if (dadosPedidoVenda.getMotivo() != null && dadosPedidoVenda.getMotivo().getAltera())
			pedidoVenda.setMotivo (dadosPedidoVenda.getMotivo().getValor());

		if (dadosPedidoVenda.getEntregaParcial() != null && dadosPedidoVenda.getEntregaParcial().getAltera())
		{
			pedidoVenda.setEntregaParcial (dadosPedidoVenda.getEntregaParcial().getValor());
		}
		
		if (dadosPedidoVenda.getDataLiberacaoCredito() != null && dadosPedidoVenda.getDataLiberacaoCredito().getAltera())
		{
			pedidoVenda.setDataLiberacaoCredito (dadosPedidoVenda.getDataLiberacaoCredito().getValor());
		}

		if (dadosPedidoVenda.getDataLiberacaoCheque() != null && dadosPedidoVenda.getDataLiberacaoCheque().getAltera())
		{
			pedidoVenda.setDataLiberacaoCheque (dadosPedidoVenda.getDataLiberacaoCheque().getValor());
		}

		if (dadosPedidoVenda.getDataUltimaAlteracaoPedido() != null && dadosPedidoVenda.getDataUltimaAlteracaoPedido().getAltera())
		{
			pedidoVenda.setDataUltimaAlteracaoPedido (dadosPedidoVenda.getDataUltimaAlteracaoPedido().getValor());
		}

		// Client name is mandatory with code CL03, which is also the code for a missing
		// last-change user below.
		if (dadosPedidoVenda.getNomeCliente() != null && dadosPedidoVenda.getNomeCliente().getAltera())
			try
			{
				pedidoVenda.setNomeCliente (dadosPedidoVenda.getNomeCliente().getValor());
			}
			catch (ExcecaoStringInvalido e)
			{
				throw new ExcecaoDadoInvalido (e);
			}
		else
			throw new ExcecaoDadoInvalido ("CL03");

		if (dadosPedidoVenda.getPermiteVendedoreDiversos() != null && dadosPedidoVenda.getPermiteVendedoreDiversos().getAltera())
		{
			pedidoVenda.setPermiteVendedoreDiversos (dadosPedidoVenda.getPermiteVendedoreDiversos().getValor());
		}

		if (dadosPedidoVenda.getClientePedido() != null && dadosPedidoVenda.getClientePedido().getAltera())
			pedidoVenda.setClientePedido (dadosPedidoVenda.getClientePedido().getValor());

		if (dadosPedidoVenda.getUsuarioUltimaAlteracao() != null && dadosPedidoVenda.getUsuarioUltimaAlteracao().getAltera())
		{
			try
			{
				CodigoInterno codUsuario = montaCodigoInterno(dadosPedidoVenda.getUsuarioUltimaAlteracao ());
				if (codUsuario != null)
					pedidoVenda.setUsuarioUltimaAlteracao(codUsuario);
			}
			catch (ExcecaoCodigoInvalido e)
			{
				throw new ExcecaoDadoInvalido (e);
			} catch (ExcecaoTipoCalculoInvalido e) 
			{
				throw new ExcecaoDadoInvalido (e);
			}
		}
		else
			throw new ExcecaoDadoInvalido ("CL03");

		// Both liberators are optional, unlike the last-change user.
		if (dadosPedidoVenda.getLiberadorCredito() != null && dadosPedidoVenda.getLiberadorCredito().getAltera())
		{
			try
			{
				CodigoInterno liberador = montaCodigoInterno(dadosPedidoVenda.getLiberadorCredito ());
				if (liberador != null)
					pedidoVenda.setLiberadorCredito(liberador);
			} catch (ExcecaoCodigoInvalido e) 
			{
				throw new ExcecaoDadoInvalido (e);
			} catch (ExcecaoTipoCalculoInvalido e) 
			{
				throw new ExcecaoDadoInvalido (e);
			}
		}

		if (dadosPedidoVenda.getLiberadorCheque() != null && dadosPedidoVenda.getLiberadorCheque().getAltera())
		{
			try
			{
				CodigoInterno liberador = montaCodigoInterno(dadosPedidoVenda.getLiberadorCheque ());
				if (liberador != null)
					pedidoVenda.setLiberadorCheque(liberador);
			} catch (ExcecaoCodigoInvalido e) 
			{
				throw new ExcecaoDadoInvalido (e);
			} catch (ExcecaoTipoCalculoInvalido e) 
			{
				throw new ExcecaoDadoInvalido (e);
			}
		}

		if (dadosPedidoVenda.getPagamentos() != null && dadosPedidoVenda.getPagamentos().getAltera())
		{
			// A new payment set is built from every element whatever its operation text; a
			// duplicate payment key is an error here, unlike in alteraPedidoVenda.
			ConjuntoPagamentoPedido pagamentos = new ConjuntoPagamentoPedido();
			
			Enumeration enumPagamentoPedido = dadosPedidoVenda.getPagamentos().getValor().elements();
			while(enumPagamentoPedido.hasMoreElements())
			{
				DadoOpcaoVetorPagamentoPedido elementoPagamentoPedido = (DadoOpcaoVetorPagamentoPedido)enumPagamentoPedido.nextElement();
				PagamentoPedido pagamentoPedido = null;
				pagamentoPedido = montaPagamentoPedido (elementoPagamentoPedido.getValor());
				try 
				{
					pagamentos.inclui (pagamentoPedido);
				} catch (ExcecaoObjetoJaExistente e)
				{
					throw new ExcecaoDadoInvalido (e);
				}
			}
			pedidoVenda.setPagamentos (pagamentos);
		}

		// Discount type and sale type are mandatory and share code PVENDA007; a missing discount
		// is PVENDA004.
		if (dadosPedidoVenda.getTipoDesconto() != null && dadosPedidoVenda.getTipoDesconto().getAltera())
		{
			try
			{
				pedidoVenda.setTipoDesconto(dadosPedidoVenda.getTipoDesconto().getValor());
			} catch (ExcecaoDadoInvalido e) 
			{
				throw new ExcecaoDadoInvalido (e);
			}
		}		
		else
			throw new ExcecaoDadoInvalido ("PVENDA007");

		if (dadosPedidoVenda.getDesconto() != null && dadosPedidoVenda.getDesconto().getAltera())
		{
			try 
			{
				pedidoVenda.setDesconto (dadosPedidoVenda.getDesconto().getValor());
			} catch (ExcecaoDadoInvalido e) 
			{
				throw new ExcecaoDadoInvalido (e);
			}
		}
		else
			throw new ExcecaoDadoInvalido ("PVENDA004");

		if (dadosPedidoVenda.getTipoVenda() != null && dadosPedidoVenda.getTipoVenda().getAltera())
		{
			try
			{
				pedidoVenda.setTipoVenda(dadosPedidoVenda.getTipoVenda().getValor());
			} catch (ExcecaoDadoInvalido e) 
			{
				throw new ExcecaoDadoInvalido (e);
			}
		}
		else
			throw new ExcecaoDadoInvalido ("PVENDA007");

		if (dado.getDataUltimaAlteracao() != null && dado.getDataUltimaAlteracao().getAltera())
		{
			try 
			{
				pedidoVenda.setDataUltimaAlteracao (dado.getDataUltimaAlteracao().getValor());
			} catch (ExcecaoDataInvalida e) {
				throw new ExcecaoDadoInvalido (e);
			}
		}
		
		// Items use the same operation rules as alteraPedidoVenda but are read whenever present,
		// no flags checked; exclusao and alteracao act on the table of the order just created, so
		// they can only find items added by earlier elements of the same vector.
		if (dadosPedidoVenda.getItensProduto () != null && dadosPedidoVenda.getItensProduto ().getTabelaItens () != null && dadosPedidoVenda.getItensProduto ().getTabelaItens ().getValor () != null)
		{
			Vector vItensPedido = dadosPedidoVenda.getItensProduto ().getTabelaItens ().getValor();
			if (vItensPedido != null)
			{
				for (int i = 0; i < vItensPedido.size (); i++)
				{
					DadoOpcaoVetorItemPedido opItemPedido = (DadoOpcaoVetorItemPedido) vItensPedido.get (i);
					// The element's operation text is read without a null check, so each element
					// must carry one.
					if (opItemPedido.getTipoOperacao ().equals ("inclusao"))
						try
						{
							pedidoVenda.getItensProduto ().getTabelaItens ().inclui (montaItemPedido (opItemPedido.getValor ()));
						}
						catch (ExcecaoObjetoJaExistente e)
						{
							throw new ExcecaoDadoInvalido (e);
						}
					else
					if (opItemPedido.getTipoOperacao ().equals ("exclusao"))
					{
						ChaveString chaveItem = new ChaveString (opItemPedido.getValor ().getNumeroItem ().getValor ());
						try
						{
							pedidoVenda.getItensProduto ().getTabelaItens ().deleta (chaveItem);
						}
						catch (ExcecaoObjetoInexistente e)
						{
							throw new ExcecaoDadoInvalido (e);
						}
					}
					else
					if (opItemPedido.getTipoOperacao ().equals ("alteracao"))
					{
						ChaveString chaveItem = new ChaveString (opItemPedido.getValor ().getNumeroItem ().getValor ());
						try
						{
							ItemPedido nItem = pedidoVenda.getItensProduto ().getTabelaItens ().busca (chaveItem);
							nItem = alteraItemPedido (opItemPedido.getValor (), nItem);
							pedidoVenda.getItensProduto ().getTabelaItens ().deleta (chaveItem);
							pedidoVenda.getItensProduto ().getTabelaItens ().inclui (nItem);
						}
						catch (ExcecaoObjetoInexistente e)
						{
							throw new ExcecaoDadoInvalido (e);
						}
						catch (ExcecaoObjetoJaExistente e)
						{
							throw new ExcecaoDadoInvalido (e);
						}
					}
				}
			}
		}

		return pedidoVenda;
	}

	private ProdutoTransacao montaProdutoTransacao(DadoProdutoTransacao dado)
	throws ExcecaoDadoInvalido{
		// Returns null unless every basic field is present: nscu, automation code, unit cost, full
		// description, sale packaging, theoretical margin, mercadologico, tax percentage, cost and
		// sale prices, net unit quantity, delivery types and entrada. Purchase packaging is
		// optional.
		ProdutoTransacao produto = null;
		
		if(dado != null && dado.getNscu() != null && 
		dado.getNscu().getValor() != null && dado.getCodigoAutomacao() != null && 
		dado.getCodigoAutomacao().getValor() != null && dado.getCustoUnitario() != null && 
		dado.getCustoUnitario().getValor() != null && dado.getDescricaoCompleta() != null && 
		dado.getDescricaoCompleta().getValor() != null && 
		dado.getEmbalagemVenda() != null && dado.getMargemTeorica() != null && 
		dado.getMargemTeorica().getValor() != null && dado.getMercadologico() != null && 
		dado.getMercadologico().getValor() != null && dado.getPercentualTributacao() != null && 
		dado.getPercentualTributacao().getValor() != null && dado.getPrecoCusto() != null && 
		dado.getPrecoCusto().getValor() != null && dado.getPrecoVenda() != null && 
		dado.getPrecoVenda().getValor() != null && dado.getQtdeUnitariaLiquida() != null && 
		dado.getQtdeUnitariaLiquida().getValor() != null && dado.getTiposEntrega() != null && 
		dado.getTiposEntrega().getValor() != null && dado.getEntrada() != null && 
		dado.getEntrada().getValor() != null){
			EmbalagemQuantidadeTransacao embalagemCompra = null;
			EmbalagemQuantidadeTransacao embalagemVenda = null;
			ColecaoConstante tiposEntrega = null;
			
			if(dado.getEmbalagemCompra() != null){
				if(dado.getEmbalagemCompra().getUnidade() != null && dado.getEmbalagemCompra().getQuantidade() != null){
					try{
						embalagemCompra = new EmbalagemQuantidadeTransacao(dado.getEmbalagemCompra().getUnidade(),dado.getEmbalagemCompra().getQuantidade());
					} catch(ExcecaoConstanteInvalida e0){
						throw new ExcecaoDadoInvalido(e0);
					}
				}
			}
			// Sale packaging is built only when unit and quantity are both present; otherwise it
			// stays null and no product is built below.
			if(dado.getEmbalagemVenda().getUnidade() != null && dado.getEmbalagemVenda().getQuantidade() != null){
				try{
					embalagemVenda = new EmbalagemQuantidadeTransacao(dado.getEmbalagemVenda().getUnidade(),dado.getEmbalagemVenda().getQuantidade());
				} catch(ExcecaoConstanteInvalida e0){
					throw new ExcecaoDadoInvalido(e0);
				}
			}
			// Delivery types are gathered in vector order, skipping empty elements; a duplicate is
			// reported as ExcecaoDadoInvalido.
			if(dado.getTiposEntrega() != null && dado.getTiposEntrega().getValor() != null){
				Vector vTiposEntrega = dado.getTiposEntrega().getValor();
				tiposEntrega = new ColecaoConstante();
				for(int i = 0; i < vTiposEntrega.size(); i++){
					DadoOpcaoVetorConstante opConstante = (DadoOpcaoVetorConstante)vTiposEntrega.get(i);
					if(opConstante != null && opConstante.getValor() != null){
						try{
							tiposEntrega.inclui(opConstante.getValor());
						} catch(ExcecaoObjetoJaExistente e0){
							throw new ExcecaoDadoInvalido(e0);
						}
					}
				}
			}
			// Both the sale packaging and the delivery types must exist for any product to be
			// built.
			if(embalagemVenda != null && tiposEntrega != null){
				try{
					// A basket is built only when the unit-detailing wrapper is present; without
					// it the result is null even though the other data is complete. Sub-products
					// that montaProdutoTransDescAcrescimo cannot build are skipped silently.
					if(dado instanceof DadoCestaTransacao){
						CestaTransacao cesta = null;
						boolean temDetalhar = false;
						boolean detalhar = false;
						ConjuntoProdutoTransDescAcrescimo produtos = new ConjuntoProdutoTransDescAcrescimo();

						if(((DadoCestaTransacao)dado).getDetalharUnidadesCupom() != null){
							detalhar = ((DadoCestaTransacao)dado).getDetalharUnidadesCupom().getValor();
							temDetalhar = true;
						}
						if(((DadoCestaTransacao)dado).getProdutos() != null && ((DadoCestaTransacao)dado).getProdutos().getValor() != null){
							Vector vProdutos = ((DadoCestaTransacao)dado).getProdutos().getValor();
							for(int i = 0; i < vProdutos.size(); i++){
								DadoOpcaoVetorProdutoTransDescAcrescimo opProduto = (DadoOpcaoVetorProdutoTransDescAcrescimo)vProdutos.get(i);
								if(opProduto != null && opProduto.getValor() != null){
									ProdutoTransDescAcrescimo prodTrans = this.montaProdutoTransDescAcrescimo(opProduto.getValor());
									if(prodTrans != null){
										try{
											produtos.inclui(prodTrans);
										} catch(ExcecaoObjetoJaExistente e0){
											throw new ExcecaoDadoInvalido(e0);
										}
									}
								}
							}
						}
						if(temDetalhar == true && produtos != null){
							cesta = new CestaTransacao(dado.getNscu().getValor(), dado.getCodigoAutomacao().getValor(), 
																dado.getCustoUnitario().getValor(), dado.getDescricaoCompleta().getValor(), 
																embalagemCompra, embalagemVenda, dado.getMargemTeorica().getValor(), 
																dado.getMercadologico().getValor(), dado.getPercentualTributacao().getValor(), 
																dado.getPrecoCusto().getValor(), dado.getPrecoVenda().getValor(), 
																dado.getQtdeUnitariaLiquida().getValor(), tiposEntrega, 
																produtos, dado.getEntrada().getValor(),
																detalhar);
						
							if(((DadoCestaTransacao)dado).getDescontoAcrescimo() != null && ((DadoCestaTransacao)dado).getDescontoAcrescimo().getValor() != null){
								cesta.setDescontoAcrescimo(((DadoCestaTransacao)dado).getDescontoAcrescimo().getValor());
							}
							if(((DadoCestaTransacao)dado).getDescontoAcrescimoPercentual() != null && ((DadoCestaTransacao)dado).getDescontoAcrescimoPercentual().getValor() != null){
								cesta.setDescontoAcrescimoPercentual(((DadoCestaTransacao)dado).getDescontoAcrescimoPercentual().getValor());
							}
							if(((DadoCestaTransacao)dado).getDescontoPorProduto() != null){
								cesta.setDescontoPorProduto(((DadoCestaTransacao)dado).getDescontoPorProduto().getValor());						
							}
						}
						produto = cesta;
					} else if(dado instanceof DadoProdutoAgregadoTransacao){
						// With no sub-product data the aggregate's constructor receives a null
						// set, not an empty one; sub-products are built by recursion, and
						// incomplete ones are skipped.
						ProdutoAgregadoTransacao produtoAgregado = null;
						ConjuntoProdutoTransacao produtos = null;
						
						if(((DadoProdutoAgregadoTransacao)dado).getProdutos() != null && ((DadoProdutoAgregadoTransacao)dado).getProdutos().getValor() != null){
							Vector vProdutos = ((DadoProdutoAgregadoTransacao)dado).getProdutos().getValor();
							for(int i = 0; i < vProdutos.size(); i++){
								DadoOpcaoVetorProdutoTransacao opProduto = (DadoOpcaoVetorProdutoTransacao)vProdutos.get(i);
								if(opProduto != null && opProduto.getValor() != null){
									ProdutoTransacao itemAgregado = this.montaProdutoTransacao(opProduto.getValor());
									if(itemAgregado != null){
										try{
											if(produtos == null){
												produtos = new ConjuntoProdutoTransacao();
											}
											produtos.inclui(itemAgregado);
										} catch(ExcecaoObjetoJaExistente e0){
											throw new ExcecaoDadoInvalido(e0);
										}
									}
								}
							}
						}
						produtoAgregado = new ProdutoAgregadoTransacao(dado.getNscu().getValor(), dado.getCodigoAutomacao().getValor(), 
																						dado.getCustoUnitario().getValor(), dado.getDescricaoCompleta().getValor(), 
																						embalagemCompra, embalagemVenda, dado.getMargemTeorica().getValor(), 
																						dado.getMercadologico().getValor(), dado.getPercentualTributacao().getValor(), 
																						dado.getPrecoCusto().getValor(), dado.getPrecoVenda().getValor(), 
																						dado.getQtdeUnitariaLiquida().getValor(), tiposEntrega, produtos, 
																						dado.getEntrada().getValor());
						produto = produtoAgregado;
					} else if(dado instanceof DadoProdutoEspecialTransacao){
						ProdutoEspecialTransacao produtoEspecial = null;
						ProdutoTransacao itemProduto = null;
						
						if(((DadoProdutoEspecialTransacao)dado).getProduto() != null){
							itemProduto = this.montaProdutoTransacao(((DadoProdutoEspecialTransacao)dado).getProduto());
						}
						// A special product needs an inner product that can be built; otherwise
						// null is returned.
						if(itemProduto != null){
							produtoEspecial = new ProdutoEspecialTransacao(dado.getNscu().getValor(), dado.getCodigoAutomacao().getValor(), 
																								dado.getCustoUnitario().getValor(), dado.getDescricaoCompleta().getValor(), 
																								embalagemCompra, embalagemVenda, dado.getMargemTeorica().getValor(), 
																								dado.getMercadologico().getValor(), dado.getPercentualTributacao().getValor(), 
																								dado.getPrecoCusto().getValor(), dado.getPrecoVenda().getValor(), 
																								dado.getQtdeUnitariaLiquida().getValor(), tiposEntrega, itemProduto, dado.getEntrada().getValor());

							if(((DadoProdutoEspecialTransacao)dado).getDescontoAcrescimo() != null && ((DadoProdutoEspecialTransacao)dado).getDescontoAcrescimo().getValor() != null){
								produtoEspecial.setDescontoAcrescimo(((DadoProdutoEspecialTransacao)dado).getDescontoAcrescimo().getValor());
							}
							if(((DadoProdutoEspecialTransacao)dado).getDescontoAcrescimoPercentual() != null && ((DadoProdutoEspecialTransacao)dado).getDescontoAcrescimoPercentual().getValor() != null){
								produtoEspecial.setDescontoAcrescimoPercentual(((DadoProdutoEspecialTransacao)dado).getDescontoAcrescimoPercentual().getValor());
							}
						}
						produto = produtoEspecial;
					} else{
						// Any other product data builds a plain ProdutoTransacao.
						produto = new ProdutoTransacao(dado.getNscu().getValor(), dado.getCodigoAutomacao().getValor(), 
																dado.getCustoUnitario().getValor(), dado.getDescricaoCompleta().getValor(), 
																embalagemCompra, embalagemVenda, dado.getMargemTeorica().getValor(), 
																dado.getMercadologico().getValor(), dado.getPercentualTributacao().getValor(), 
																dado.getPrecoCusto().getValor(), dado.getPrecoVenda().getValor(), 
																dado.getQtdeUnitariaLiquida().getValor(), tiposEntrega, dado.getEntrada().getValor());
					}
				} catch(ExcecaoCodigoInvalido e0){
					throw new ExcecaoDadoInvalido(e0);
				} catch(ExcecaoEmbalagemQuantidadeInvalida e0){
					throw new ExcecaoDadoInvalido(e0);
				} catch(ExcecaoConjuntoInvalido e0){
					throw new ExcecaoDadoInvalido(e0);
				} catch(ExcecaoProdutoInvalido e0){
					throw new ExcecaoDadoInvalido(e0);
				}
		  }
		}
		return produto;
	} 

	private ProdutoTransDescAcrescimo montaProdutoTransDescAcrescimo(DadoProdutoTransDescAcrescimo dado)
	throws ExcecaoDadoInvalido{
		// Needs a product and a non-null discount; if the inner product cannot be built, null is
		// returned. Basket description and quantity are optional.
		ProdutoTransDescAcrescimo produto = null;
		if(dado != null && dado.getProduto() != null && 
		dado.getDesconto() != null && dado.getDesconto().getValor() != null){
			ProdutoTransacao prod = this.montaProdutoTransacao(dado.getProduto());
			if(prod != null){
				produto = new ProdutoTransDescAcrescimo(prod, dado.getDesconto().getValor());
				if(dado.getDescricaoCesta() != null && dado.getDescricaoCesta().getValor() != null){
					produto.setDescricaoCesta(dado.getDescricaoCesta().getValor());
				}
				if(dado.getQtde() != null && dado.getQtde().getValor() != null){
					produto.setQtde(dado.getQtde().getValor());
				}
			}
		}
		return produto;
	}

	private Recebimento montaRecebimento(DadoRecebimento dado) throws ExcecaoDadoInvalido{
		// Builds a cash-now or deferred receipt from whatever common fields are present, using 0
		// or null for absent ones and leaving validation to the constructors, whose checked
		// exceptions are rewrapped. Data of any other kind returns null.
		Recebimento recebimento = null;
		CSIDebug.println("MontaTransacaoInclusaoPedido::montaRecebimento - INICIO");
		if (dado != null){
			// Plan and form type default to 0 when absent.
			int planoUtilizado = 0;
			if (dado.getPlanoUtilizado() != null)
				planoUtilizado = dado.getPlanoUtilizado().getValor();
			
			MoedaTransacao moeda = null;
			CSIDebug.println("MontaTransacaoInclusaoPedido::montaRecebimento - moedaUtilizada");
			if (dado.getMoedaUtilizada() != null)
				moeda = dado.getMoedaUtilizada().getMoeda();
			
			CSIDebug.println("MontaTransacaoInclusaoPedido::montaRecebimento - status");
			Constante status = null;
			if (dado.getStatus() != null)
				status = new Constante(dado.getStatus().getValor());
			
			CSIDebug.println("MontaTransacaoInclusaoPedido::montaRecebimento - valoBruto");
			CSIBigDecimal valorBruto = null;
			if (dado.getValorBruto() != null)
				valorBruto = dado.getValorBruto().getValor();
			
			CSIDebug.println("MontaTransacaoInclusaoPedido::montaRecebimento - encergo");
			CSIBigDecimal encargo = null;
			if (dado.getEncargo() != null)
				encargo = dado.getEncargo().getValor();
			
			CSIDebug.println("MontaTransacaoInclusaoPedido::montaRecebimento - desconto");
			CSIBigDecimal desconto = null;
			if (dado.getDesconto() != null)
				desconto = dado.getDesconto().getValor();
			
			CSIDebug.println("MontaTransacaoInclusaoPedido::montaRecebimento - valorBrutoMoedaUtilizada");
			CSIBigDecimal valorBrutoMoedaUtilizada = null;
			if (dado.getValorBrutoMoedaUtilizada() != null)
				valorBrutoMoedaUtilizada = dado.getValorBrutoMoedaUtilizada().getValor();
			
			CSIDebug.println("MontaTransacaoInclusaoPedido::montaRecebimento - formaRecebimento");
			ChaveInteira formaRecebimento = null;
			if (dado.getFormaRecebimentoAssociada() != null)
				formaRecebimento = (ChaveInteira)dado.getFormaRecebimentoAssociada().getValor();
						
			CSIDebug.println("MontaTransacaoInclusaoPedido::montaRecebimento - idForma");
			String idForma = null;
			if (dado.getIdForma() != null)
				idForma = dado.getIdForma().getValor();
		    
			CSIDebug.println("MontaTransacaoInclusaoPedido::montaRecebimento - tipoForma");
			int tipo = 0;
			if (dado.getTipoForma() != null)
				tipo = dado.getTipoForma().getValor();
		    
		    if (dado instanceof DadoRecebimentoAVista){
		    	CSIDebug.println("MontaTransacaoInclusaoPedido::montaRecebimento - Eh um RecebimentoAVista");
		    	try {
					recebimento = new RecebimentoAVista(planoUtilizado, moeda, status, valorBruto, encargo,
						desconto, valorBrutoMoedaUtilizada, formaRecebimento, idForma, tipo);
			    	
			    	// The cash-now detail is built by montaDadosRecebimento when present.
			    	if (((DadoRecebimentoAVista)dado).getRecebimento() != null){				
						try {
							((RecebimentoAVista)recebimento).setRecebimento(montaDadosRecebimento(((DadoRecebimentoAVista)dado).getRecebimento()));
						} catch (ExcecaoDadosRecebimentoInvalido e) {
							throw new ExcecaoDadoInvalido(e);
						}
			    	}
				} catch (ExcecaoEncargoInvalido e) {
					throw new ExcecaoDadoInvalido(e);
				} catch (ExcecaoDescontoInvalido e) {
					throw new ExcecaoDadoInvalido(e);
				} catch (ExcecaoValorInvalido e) {
					throw new ExcecaoDadoInvalido(e);
				} catch (ExcecaoMoedaInvalida e) {
					throw new ExcecaoDadoInvalido(e);
				} catch (ExcecaoTiposStatusRecebimentoInvalido e) {
					throw new ExcecaoDadoInvalido(e);
				} catch (ExcecaoFormasRecebimentoInvalida e) {
					throw new ExcecaoDadoInvalido(e);
				}
		    }
		    else if(dado instanceof DadoRecebimentoAPrazo){
		    	CSIDebug.println("MontaTransacaoInclusaoPedido::montaRecebimento - Eh um RecebimentoAPrazo");
		    	try {
					recebimento = new RecebimentoAPrazo(planoUtilizado, moeda, status, valorBruto, encargo,
						desconto, valorBrutoMoedaUtilizada, formaRecebimento, idForma, tipo);
				} catch (ExcecaoEncargoInvalido e) {
					throw new ExcecaoDadoInvalido(e);
				} catch (ExcecaoDescontoInvalido e) {
					throw new ExcecaoDadoInvalido(e);
				} catch (ExcecaoValorInvalido e) {
					throw new ExcecaoDadoInvalido(e);
				} catch (ExcecaoMoedaInvalida e) {
					throw new ExcecaoDadoInvalido(e);
				} catch (ExcecaoTiposStatusRecebimentoInvalido e) {
					throw new ExcecaoDadoInvalido(e);
				} catch (ExcecaoFormasRecebimentoInvalida e) {
					throw new ExcecaoDadoInvalido(e);
				}
				
				ConjuntoDadosRecebimento innerRecebimento = new ConjuntoDadosRecebimento();
		    	if (((DadoRecebimentoAPrazo)dado).getRecebimentos() != null && 
		    		  ((DadoRecebimentoAPrazo)dado).getRecebimentos().getValor() != null){
					CSIDebug.println("MontaTransacaoInclusaoPedido::montaRecebimento - O vetor de recebimentos nao eh null");
			    	Vector vDadosRecebimentos = ((DadoRecebimentoAPrazo)dado).getRecebimentos().getValor();
					CSIDebug.println("MontaTransacaoInclusaoPedido::montaRecebimento - Vai varrer todos os DadosRecebimentos");
					// Sub-receipts of the five known kinds that carry a value are built by
					// montaDadosRecebimento and added with incluiRecebimentos in vector order;
					// unlike alteraRecebimento the operation text is ignored, and a duplicate or
					// refused inclusion is an error.
					for (int i = 0; i < vDadosRecebimentos.size(); i++){
						CSIDebug.println(new StringBuffer("MontaTransacaoInclusaoPedido::montaRecebimento - DadosRecebimento #").append(i).toString());
			    		DadoOpcaoVetorImpDadosRecebimento opRecebimento = (DadoOpcaoVetorImpDadosRecebimento)vDadosRecebimentos.get(i);
			    		if (opRecebimento != null){
			    			try {
								if (opRecebimento instanceof DadoOpcaoVetorRecebimentoCheque){
									if (((DadoOpcaoVetorRecebimentoCheque)opRecebimento).getValor() != null)
										((RecebimentoAPrazo)recebimento).incluiRecebimentos(montaDadosRecebimento(((DadoOpcaoVetorRecebimentoCheque)opRecebimento).getValor()));
								}
								else if (opRecebimento instanceof DadoOpcaoVetorRecebimentoDinheiro){
									if (((DadoOpcaoVetorRecebimentoDinheiro)opRecebimento).getValor() != null)
										((RecebimentoAPrazo)recebimento).incluiRecebimentos(montaDadosRecebimento(((DadoOpcaoVetorRecebimentoDinheiro)opRecebimento).getValor()));
								}
								else if (opRecebimento instanceof DadoOpcaoVetorRecebimentoGenerico){
									if (((DadoOpcaoVetorRecebimentoGenerico)opRecebimento).getValor() != null)
										((RecebimentoAPrazo)recebimento).incluiRecebimentos(montaDadosRecebimento(((DadoOpcaoVetorRecebimentoGenerico)opRecebimento).getValor()));
								}
								else if (opRecebimento instanceof DadoOpcaoVetorRecebimentoTEFCreditoMagnetico){
									if (((DadoOpcaoVetorRecebimentoTEFCreditoMagnetico)opRecebimento).getValor() != null)
										((RecebimentoAPrazo)recebimento).incluiRecebimentos(montaDadosRecebimento(((DadoOpcaoVetorRecebimentoTEFCreditoMagnetico)opRecebimento).getValor()));
								}
								else if (opRecebimento instanceof DadoOpcaoVetorRecebimentoTEFDebitoMagnetico){
									if (((DadoOpcaoVetorRecebimentoTEFDebitoMagnetico)opRecebimento).getValor() != null)
										((RecebimentoAPrazo)recebimento).incluiRecebimentos(montaDadosRecebimento(((DadoOpcaoVetorRecebimentoTEFDebitoMagnetico)opRecebimento).getValor()));
								}
							} catch (ExcecaoObjetoJaExistente e) {
								throw new ExcecaoDadoInvalido(e);
							} catch (ExcecaoInclusaoInvalida e) {
								throw new ExcecaoDadoInvalido(e);
							}
			    		}
			    	}
		    	}
				CSIDebug.println("MontaTransacaoInclusaoPedido::montaRecebimento - RecebimentoAPrazo - entrada");
		    	if (((DadoRecebimentoAPrazo)dado).getEntrada() != null){
					CSIDebug.println("MontaTransacaoInclusaoPedido::montaRecebimento - RecebimentoAPrazo - entrada != null");
		    		// The down payment is built by recursion; the cast holds when its data is
		    		// cash-now data.
		    		RecebimentoAVista entrada = (RecebimentoAVista)montaRecebimento(((DadoRecebimentoAPrazo)dado).getEntrada());
			    	((RecebimentoAPrazo)recebimento).setEntrada(entrada);
		    	}
		    	
				CSIDebug.println("MontaTransacaoInclusaoPedido::montaRecebimento - RecebimentoAPrazo - encargoFinanciamento");
		    	// The financing charge is set only when its value is present.
		    	if (((DadoRecebimentoAPrazo)dado).getEncargoFinanciamento() != null && 
		    		((DadoRecebimentoAPrazo)dado).getEncargoFinanciamento().getValor() != null){
					CSIDebug.println("MontaTransacaoInclusaoPedido::montaRecebimento - RecebimentoAPrazo - encargoFinanciamento != null");
			    	((RecebimentoAPrazo)recebimento).setEncargoFinanciamento(((DadoRecebimentoAPrazo)dado).getEncargoFinanciamento().getValor());
					CSIDebug.println("MontaTransacaoInclusaoPedido::montaRecebimento - RecebimentoAPrazo - encargoFinanciamento (setou)");
		    	}
		    }
		}
		CSIDebug.println("MontaTransacaoInclusaoPedido::montaRecebimento - FIM");
		return recebimento;
	}

	private RetornoOperacaoTEF montaRetornoOperacaoTEF(DadoRetornoOperacaoTEF dado) throws ExcecaoDadoInvalido{
		// Builds a TEF response from complete data: a RespostaCTF when the data is a
		// DadoRespostaCTF with all its mandatory fields plus authorizer, financial institution key
		// and bit62, a plain RetornoOperacaoTEF when those three exist for other data, and null
		// otherwise.
		RetornoOperacaoTEF resposta = null;
		if (dado != null){
			// Para criar o objeto Autorizadora
			Autorizadora autorizadora= null;
			
			// Para criar o objeto InstituicaoFinanceira
			Chave chaveInst = null;
			
			// Para criar o objeto RespostaCTF
			String bit62 = null;

			// Montando o objeto Autorizadora
			// Informacoes obrigatorias.
			if (dado.getAutorizadora() != null && 
				  dado.getAutorizadora().getCodigo() != null && dado.getAutorizadora().getCodigo().getValor() != null &&
				  dado.getAutorizadora().getNome() != null && dado.getAutorizadora().getNome().getValor() != null){
				// An authorizer needs code and name; van and parameters are optional, and
				// parameters are set only when all seven parts are present.
				autorizadora = new Autorizadora(dado.getAutorizadora().getCodigo().getValor(), dado.getAutorizadora().getNome().getValor());
				
				// Informacoes NAO obrigatorias.
				if (dado.getAutorizadora().getVan() != null && dado.getAutorizadora().getVan().getValor() != null)
					autorizadora.setVan(dado.getAutorizadora().getVan().getValor());
				
				DadoParametrosAutorizadora dParams = dado.getAutorizadora().getParametrosAutorizadora();
				if (dParams != null &&
					  dParams.getCalcDigitoVer() != null && dParams.getAlgorDigitoVer() != null &&
					  dParams.getTstVenc() != null && dParams.getAlgorVencCartao() != null &&
					  dParams.getParamsDebitoCredito() != null && dParams.getParamsDebitoCredito().getValor() != null &&
					  dParams.getMaxDeb() != null && dParams.getMaxCred() != null){
					// Setando os parametros da autorizadora.
					ParametrosAutorizadora paramsAut = new ParametrosAutorizadora(dParams.getCalcDigitoVer().getValor(), dParams.getAlgorDigitoVer().getValor(),
						dParams.getTstVenc().getValor(), dParams.getAlgorVencCartao().getValor(), dParams.getParamsDebitoCredito().getValor(),
						dParams.getMaxDeb().getValor(), dParams.getMaxCred().getValor());
				    autorizadora.setParametrosAutorizadora(paramsAut);
				}
			}
			
			// Montando a chave da InstituicaoFinanceira
			if (dado.getInstituicaoFinanceira() != null && dado.getInstituicaoFinanceira().getValor() != null)
				chaveInst = dado.getInstituicaoFinanceira().getValor();

			// Montando o bit62
			if (dado.getBit62() != null && dado.getBit62().getValor() != null)
				bit62 = dado.getBit62().getValor();

			// Se o objeto eh do tipo DadoRespostaCTF
			if(dado instanceof DadoRespostaCTF ){
				// Convertendo para DadoRespostaCTF
				DadoRespostaCTF dadoResp = (DadoRespostaCTF)dado;
				
				// Mandatory response fields are checked together; a single missing one makes the
				// result null rather than an error.
				if (bit62 != null && chaveInst != null && autorizadora != null &&
					dadoResp.getNomeCliente() != null && dadoResp.getNomeCliente().getValor() != null &&
					dadoResp.getCodigoTransacao() != null && dadoResp.getCodigoTransacao().getValor() != null &&
					dadoResp.getNomeTransacao() != null && dadoResp.getNomeTransacao().getValor() != null &&
					dadoResp.getModalidade() != null && dadoResp.getModalidade().getValor() != null &&
					dadoResp.getNumeroParcelas() != null &&
					dadoResp.getCodigoAprovacao() != null && dadoResp.getCodigoAprovacao().getValor() != null &&
					dadoResp.getNsuCTF() != null && dadoResp.getNsuCTF().getValor() != null &&
					dadoResp.getValorParcelas() != null && dadoResp.getValorParcelas().getValor() != null &&
					dadoResp.getValorTotal() != null && dadoResp.getValorTotal().getValor() != null &&
					dadoResp.getTaxaJuros() != null && dadoResp.getTaxaJuros().getValor() != null &&
					dadoResp.getNsuAutorizadora() != null && dadoResp.getNsuAutorizadora().getValor() != null &&
					dadoResp.getCodigoPlano() != null && dadoResp.getCodigoPlano().getValor() != null){
					resposta = new RespostaCTF(
								dadoResp.getNomeCliente().getValor(), 
								dadoResp.getCodigoTransacao().getValor(),
								dadoResp.getNomeTransacao().getValor(),
								dadoResp.getModalidade().getValor(),
								dadoResp.getNumeroParcelas().getValor(),
								dadoResp.getCodigoAprovacao().getValor(),
								dadoResp.getNsuCTF().getValor(),
								dadoResp.getValorParcelas().getValor(),
								dadoResp.getValorTotal().getValor(),
								dadoResp.getTaxaJuros().getValor(),
								dadoResp.getNsuAutorizadora().getValor(),
								dadoResp.getCodigoPlano().getValor(),
								bit62,
								chaveInst,
								autorizadora);
					
					// Atributos nao obrigatorios.
					if (dadoResp.getMensagemCTF() != null && dadoResp.getMensagemCTF().getValor() != null)
						((RespostaCTF)resposta).setMensagemCTF(dadoResp.getMensagemCTF().getValor());
					
					if (dadoResp.getCupomCliente() != null && 
						  dadoResp.getCupomCliente().getLinhasCupom() != null && dadoResp.getCupomCliente().getLinhasCupom().getValor() != null){
						Vector vLinhas = dadoResp.getCupomCliente().getLinhasCupom().getValor();
						// Coupon lines get one slot per vector element, each taking the element's
						// codigo; null elements leave null slots. CupomCTF may refuse the array
						// with ExcecaoParametroInvalido, which is rewrapped.
						String[] linhas = new String[vLinhas.size()];
						for (int i = 0; i < linhas.length; i++){
							DadoOpcaoVetorValorString opLinha = (DadoOpcaoVetorValorString)vLinhas.get(i);
							if (opLinha != null)
								linhas[i] = ((DadoOpcaoVetor)opLinha).getCodigo();
						}
						try {
							CupomCTF cupomCliente = new CupomCTF(linhas);
							((RespostaCTF)resposta).setCupomCliente(cupomCliente);
						} catch (ExcecaoParametroInvalido e) {
							throw new ExcecaoDadoInvalido(e);
						}						
					}					

					if (dadoResp.getCupomLoja() != null && 
						dadoResp.getCupomLoja().getLinhasCupom() != null && dadoResp.getCupomLoja().getLinhasCupom().getValor() != null){
						// The store coupon is built the same way as the customer coupon.
						Vector vLinhas = dadoResp.getCupomLoja().getLinhasCupom().getValor();
						String[] linhas = new String[vLinhas.size()];
						for (int i = 0; i < linhas.length; i++){
						    DadoOpcaoVetorValorString opLinha = (DadoOpcaoVetorValorString)vLinhas.get(i);
						    if (opLinha != null)
						    	linhas[i] = ((DadoOpcaoVetor)opLinha).getCodigo();
						}
					    	try {
								CupomCTF cupomLoja = new CupomCTF(linhas);
								((RespostaCTF)resposta).setCupomLoja(cupomLoja);
							} catch (ExcecaoParametroInvalido e) {
								throw new ExcecaoDadoInvalido(e);
							}						
					}
				}
			} 
			// Se o objeto NAO eh do tipo DadoRespostaCTF
			else if (autorizadora != null && chaveInst != null && bit62 != null)
					resposta = new RetornoOperacaoTEF(autorizadora, chaveInst, bit62);
		}
		return resposta;
	}

	// Bancos e tipos de acesso usados por cada operacao
	public TipoTransacaoBanco[] getBancosUtilizados(int operacao, DadosGerais dado) throws ExcecaoParametroInvalido{
		// Returns two TipoTransacaoBanco entries per known operation code. The second entry is the
		// same for every code; the first differs only in its second argument between codes 1 to 3
		// and codes 6 and 1005 to 1007. Any other code, for example 4, raises
		// ExcecaoParametroInvalido before anything is built.
		TipoTransacaoBanco[] retorno = null;
		switch (operacao) {
			case 1:
				retorno = new TipoTransacaoBanco[2];
				retorno[0] = new TipoTransacaoBanco(103, 7);
				retorno[1] = new TipoTransacaoBanco(114, 6);
				break;
			case 2:
				retorno = new TipoTransacaoBanco[2];
				retorno[0] = new TipoTransacaoBanco(103, 7);
				retorno[1] = new TipoTransacaoBanco(114, 6);
				break;
			case 3:
				retorno = new TipoTransacaoBanco[2];
				retorno[0] = new TipoTransacaoBanco(103, 7);
				retorno[1] = new TipoTransacaoBanco(114, 6);
				break;
			case 6:
				retorno = new TipoTransacaoBanco[2];
				retorno[0] = new TipoTransacaoBanco(103, 6);
				retorno[1] = new TipoTransacaoBanco(114, 6);
				break;
			case 1005:
				retorno = new TipoTransacaoBanco[2];
				retorno[0] = new TipoTransacaoBanco(103, 6);
				retorno[1] = new TipoTransacaoBanco(114, 6);
				break;
			case 1006:
				retorno = new TipoTransacaoBanco[2];
				retorno[0] = new TipoTransacaoBanco(103, 6);
				retorno[1] = new TipoTransacaoBanco(114, 6);
				break;
			case 1007:
				retorno = new TipoTransacaoBanco[2];
				retorno[0] = new TipoTransacaoBanco(103, 6);
				retorno[1] = new TipoTransacaoBanco(114, 6);
				break;
			default:
				throw new ExcecaoParametroInvalido();
		}
		
		return retorno;
	}
}
