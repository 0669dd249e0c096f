/*
 * Clears the transaction-event state held in the CMOS and then reports whether the current
 * transaction holds receipts paid with the store's own card. processa empties the event list,
 * counter, event key and CTF response, then passes the CMOS transaction key to
 * buscaRecebimentoCrediario. That method reads the stored transaction inside a database
 * transaction, clones each matching receipt, records insurance data per NSU in hashSegurosRec, and
 * returns the clones sorted by contract number. processa returns 1 when at least one receipt was
 * found and 0 when none was. It returns 2 when the CMOS cannot be read or cleared, or when the
 * search throws.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.DadosSeguro;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.info.constantes.ParametrosGerais;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.recebimentos.ConjuntoDadosGenericos;
import com.fensaro.info.recebimentos.ConjuntoDadosRecebimento;
import com.fensaro.info.recebimentos.DadoGenerico;
import com.fensaro.info.recebimentos.DadosRecebimento;
import com.fensaro.info.recebimentos.Recebimento;
import com.fensaro.info.recebimentos.RecebimentoAPrazo;
import com.fensaro.info.recebimentos.RecebimentoGenerico;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.tiposGerais.ObjetoClonavel;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.TLog;
import com.fensaro.info.transacoes.erro.TransacaoErroBd;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.pagamento.TransacaoPagamento;
import com.fensaro.info.transacoes.venda.EventoTransacao;
import com.fensaro.info.transacoes.venda.ItemPagamento;
import com.fensaro.info.transacoes.venda.ItemPagamentoExtensivel;
import com.fensaro.info.transacoes.venda.TransVendaComPedido;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.dal.produtos.CADBancoProdutos;
import com.fensaro.services.dal.transacoes.CADBancoTransacoes;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

import java.util.Arrays;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class MicVoltaCancelamentoTEF extends MicroOperacao {

	/**
	 * Maps the NSU of each own-card payment item to its insurance data; buscaRecebimentoCrediario
	 * only adds entries, so entries from earlier calls on the same instance stay.
	 */
	private Hashtable		hashSegurosRec		= new Hashtable();

	/**
	 * Becomes true when the stored transaction is a sale with a non-empty set of processed orders;
	 * this class only ever sets it to true.
	 */
	private boolean			ehAnulacaoPedido	= false;

	public final int processa( Componente comp, EventoTransicaoEstado evento, ParametroMacroOperacao parametros ) {
		ControladorPerifericos control = comp.getPerifericos();
		GerenciadorCMOS cmos = null;
		comp.getConcentradorCadastros();
		try {
			// Fails with ClassCastException when the controller holds a CMOS of another type; that
			// case is reported with code ERRO18 and returns 2.
			cmos = ( GerenciadorCMOS ) control.getCmos();
		} catch ( ClassCastException ex ) {
			TransacaoErroDadoInvalido trs = TransacaoErroDadoInvalido.getTransacao( "Cast inv\u00e1lido"
					, new ExcecaoObjetoInvalido(), comp.getEstadoMacroOperacao(), new String[]{getClass().getName()}
					, getNumeroTransacao( comp ), comp.getConfiguracao().getNumeroComponente(), comp
							.getConfiguracao().getCodigoLoja() );
			comp.trataExcecaoMic( trs, "ERRO18" );
			return 2;
		}
		Vector sv;
		try {
			// The clearing runs before the search so no events, counter, key or CTF response from
			// earlier work remain; any ExcecaoNaoLocal here reports ERRO3 and returns 2 without
			// searching.
			cmos.limpaEventoTransacao();
			cmos.limpaEventoTransacaoNovo();
			cmos.setContadorEventoTransacao( 0 );
			cmos.limpaChaveEventoTransacao();
			cmos.incluiRespostaCTF( null );
			sv = null;
		} catch ( ExcecaoNaoLocal ex ) {
			TransacaoErroPerifericos trs = TransacaoErroPerifericos.getTransacao( "Erro ocorrido na CMOS"
					, ex, comp.getEstadoMacroOperacao(), new String[]{getClass().getName()}
					, getNumeroTransacao( comp ), comp.getConfiguracao().getNumeroComponente(), comp
							.getConfiguracao().getCodigoLoja() );
			comp.trataExcecaoMic( trs, "ERRO3" );
			return 2;
		}
		try {
			sv = buscaRecebimentoCrediario( comp, cmos.getChaveTransacao() );
		} catch ( ExcecaoP2k ex ) {
			// Besides logging, terminaProcessaComErro zeroes the own-card receipt count and clears
			// the contract insurance map before returning 2.
			return terminaProcessaComErro( cmos, "MicVoltaCancelamentoTEF :: processa :: ExcecaoP2k -> "
					+ ex );
		}
		if ( sv.size() > 0 ) {
			return 1;
		}
		return 0;
	}

	/**
	 * Chooses the event source by the type of the stored transaction: payment items for a
	 * TransacaoPagamento, the event set for a TransVendaComPedido, and the CMOS events for
	 * anything else, including a lookup that finds nothing. Database errors are handled here, and
	 * whatever was gathered before the error is still sorted and returned.
	 */
	protected Vector buscaRecebimentoCrediario( Componente comp, ChaveTransacao chaveTransacao )
			throws ExcecaoP2k {
		ControladorPerifericos control = comp.getPerifericos();
		GerenciadorCMOS cmos = null;
		CADBancoTransacoes cadastroBancoTransacoes = null;
		CADBancoProdutos cadProds = null;
		TLog cadTr = null;
		Vector res = new Vector();
		Vector sv = new Vector();
		try {
			cadastroBancoTransacoes = comp.getConcentradorCadastros().getCadastroBancoTransacoes();
			// The reads run inside a database transaction that is committed after the scan or
			// rolled back on ExcecaoP2k.
			cadastroBancoTransacoes.beginTransaction( 6 );
			cadTr = comp.getConcentradorCadastros().getCadastroTransacoes();
			cmos = ( GerenciadorCMOS ) control.getCmos();
			CSIDebug.println( "MicVerificaRecCrediario :: chaveTrans - " + chaveTransacao );
			Object transacao = null;
			Object dadoTransacao = cadTr.busca( chaveTransacao );
			Enumeration enumEventoTrans = null;

			if ( dadoTransacao instanceof TransacaoPagamento ) {
				transacao = ( TransacaoPagamento ) dadoTransacao;

				enumEventoTrans = ((TransacaoPagamento)transacao).elementosItensPagamento();

			} else if ( dadoTransacao instanceof TransVendaComPedido ) {
				transacao = ( TransVendaComPedido ) dadoTransacao;

				if ( ((TransVendaComPedido)transacao).getPedidosProcessados() != null
						&& !((TransVendaComPedido)transacao).getPedidosProcessados().estaVazio() ) {
					ehAnulacaoPedido = true;
				}
				enumEventoTrans = ((TransVendaComPedido)transacao).getConjuntoEventoTransacoes().elementos();
			} else {
				enumEventoTrans = cmos.getEventosTransacao();
			}

			// The CMOS insurance data is cleared before the scan, whatever the scan then finds.
			cmos.setDadosSeguro( null );

			while ( enumEventoTrans.hasMoreElements() ) {
				EventoTransacao eventoTrasacao = ( EventoTransacao ) enumEventoTrans.nextElement();
				CSIDebug.println( "MicVerificaRecCrediario :: EventoTransacao - " + eventoTrasacao );
				if ( eventoTrasacao instanceof ItemPagamento ) {
					int codFormaRecebimento;
					ItemPagamento item = ( ItemPagamento ) eventoTrasacao;
					Recebimento rec = item.getRecebimento();
					String val = ParametrosGerais.getDescricao( "FORMA_RECEBIMENTO_CARTAO_PROPRIO" );
					int formaParametrizada = -1;
					try {
						// If the parameter is missing or not a number, formaParametrizada stays
						// -1, and an item then matches only when its receipt key is a ChaveInteira
						// holding -1.
						formaParametrizada = Integer.parseInt( val );
					} catch ( Exception e ) {
					}
					// Stays 0 when the item has no receipt or its associated key is not a
					// ChaveInteira.
					codFormaRecebimento = 0;
					if ( rec != null ) {
						Chave chave = rec.getFormaRecebimentoAssociada();
						if ( chave instanceof ChaveInteira ) {
							codFormaRecebimento = ((ChaveInteira)chave).getValor();
						}
					}
					CSIDebug.println( "MicVerificaRecCrediario :: formaParametrizada - " + formaParametrizada );
					CSIDebug.println( "MicVerificaRecCrediario :: codFormaRecebimento - " + codFormaRecebimento );
					// only receipts paid with the store's own card are collected
					if ( formaParametrizada == codFormaRecebimento ) {
						// The receipt is cloned before setIdFormaImpressora writes the item's NSU
						// into it, and the clone is what gets collected.
						Recebimento receb = ( Recebimento ) ObjetoClonavel.clone( rec );
						sv.add( receb );

						receb.setIdFormaImpressora( eventoTrasacao.getNsu() );
						// Insurance is recorded only when both code and value are non-null; a
						// later item with the same NSU replaces the earlier entry.
						if ( eventoTrasacao instanceof ItemPagamentoExtensivel ) {
							ItemPagamentoExtensivel itemPagamentoExtensivel = ( ItemPagamentoExtensivel ) eventoTrasacao;
							if ( itemPagamentoExtensivel.getCodigoSeguro() != null
									&& itemPagamentoExtensivel.getValorSeguro() != null ) {
								hashSegurosRec.put( eventoTrasacao.getNsu()
										, new DadosSeguro( itemPagamentoExtensivel.getCodigoSeguro()
												, itemPagamentoExtensivel.getValorSeguro()
												, itemPagamentoExtensivel.getVendedorSeguro(), 0, 0 ) );
							}
						}
					}
				}
			}
			cadastroBancoTransacoes.commitTransaction();
		} catch ( ExcecaoP2k ex ) {
			try {
				// A failing rollback is ignored so the original database error is still reported
				// below.
				cadastroBancoTransacoes.rollbackTransaction();
			} catch ( Exception e ) {
			}
			TransacaoErroBd trs = TransacaoErroBd.getTransacao( "Erro no acesso ao banco de transa\u00e7\u00f5es"
					, ex, comp.getEstadoMacroOperacao(), new String[]{getClass().getName()}
					, getNumeroTransacao( comp ), comp.getConfiguracao().getNumeroComponente(), comp
							.getConfiguracao().getCodigoLoja() );
			comp.trataExcecaoMic( trs );
		}

		Object[] recebimentoArray = sv.toArray();
		// Comparador puts the highest contract number first; res is filled from the sorted array.
		Arrays.sort( recebimentoArray, new Comparador() );
		res.clear();

		for ( int i = 0; i < recebimentoArray.length; i++ ) {
			res.add( ( Recebimento ) recebimentoArray[i] );
		}
		CSIDebug.println( "MicVerificaRecCrediario :: Quantidade recebimentos - " + res.size() );
		return res;
	}

	/**
	 * Orders receipts by the last 10 digits of their contract number, highest first.
	 */
	private class Comparador implements Comparator {
		/**
		 * For two RecebimentoAPrazo, takes from each the first RecebimentoGenerico whose generic
		 * data, under the key named by the CRED_NUMERO_CONTRATO parameter, holds a non-empty
		 * string. An entry that throws, for example because it lacks that data, is skipped.
		 * Receipts of other types keep an empty contract.
		 */
		public int compare( Object rec1, Object rec2 ) {
			long v1 = 0;
			long v2 = 0;

			if ( rec1 != null && rec2 != null ) {
				String contrato1 = "";
				String contrato2 = "";

				if ( rec1 instanceof RecebimentoAPrazo && rec2 instanceof RecebimentoAPrazo ) {
					String NUMERO_CONTRATO = "";
					ConjuntoDadosRecebimento dadoRec1 = ( ( RecebimentoAPrazo ) rec1 ).getRecebimentos();
					Enumeration enumDados1 = dadoRec1.elementos();
					while ( enumDados1.hasMoreElements() ) {
						DadosRecebimento dadoRec = ( DadosRecebimento ) enumDados1.nextElement();
						try {
							NUMERO_CONTRATO = ParametrosGerais
									.getDescricao( "CRED_NUMERO_CONTRATO" );

							if ( !( dadoRec instanceof RecebimentoGenerico ) ) {
								continue;
							}

							ConjuntoDadosGenericos cj = (( RecebimentoGenerico ) dadoRec ).getDadosGenericos();

							DadoGenerico contratoDadoGenerico = ( DadoGenerico ) cj.busca( new ChaveString(
									NUMERO_CONTRATO ) );

							String contrato = (( DadoString ) contratoDadoGenerico.getConteudo() ).getValor();

							if ( contrato.equalsIgnoreCase( "" ) ) {
								continue;
							}

							contrato1 = contrato;

							break;

						} catch ( Exception ex ) {
							continue;
						}

					}

					ConjuntoDadosRecebimento dadoRec2 = ( ( RecebimentoAPrazo ) rec2 ).getRecebimentos();
					Enumeration enumDados2 = dadoRec2.elementos();

					while ( enumDados2.hasMoreElements() ) {
						DadosRecebimento dadoRec = ( DadosRecebimento ) enumDados2.nextElement();
						try {
							NUMERO_CONTRATO = ParametrosGerais
									.getDescricao( "CRED_NUMERO_CONTRATO" );

							if ( !( dadoRec instanceof RecebimentoGenerico ) ) {
								continue;
							}

							ConjuntoDadosGenericos cj = (( RecebimentoGenerico ) dadoRec ).getDadosGenericos();

							DadoGenerico contratoDadoGenerico = ( DadoGenerico ) cj.busca( new ChaveString(
									NUMERO_CONTRATO ) );

							String contrato = (( DadoString ) contratoDadoGenerico.getConteudo() ).getValor();

							if ( contrato.equalsIgnoreCase( "" ) ) {
								continue;
							}

							contrato2 = contrato;

							break;

						} catch ( Exception ex ) {
							continue;
						}
					}
				}

				String numDoc1 = contrato1;
				String numDoc2 = contrato2;

				// When either contract is empty, both values stay 0 and the receipts compare as
				// equal. Example: "123" padded to the 11 characters "00000000123" keeps the last
				// 10, "0000000123", giving 123; "987654321012" keeps "7654321012".
				if ( !numDoc1.equalsIgnoreCase( "" ) && !numDoc2.equalsIgnoreCase( "" ) ) {
					if ( numDoc1 != null && numDoc2 != null ) {
						numDoc1 = StringUtil.completaString( numDoc1, 11, '0', true );
						numDoc2 = StringUtil.completaString( numDoc2, 11, '0', true );

						v1 = Long.parseLong( numDoc1.substring( numDoc1.length() - 10 ) );
						v2 = Long.parseLong( numDoc2.substring( numDoc2.length() - 10 ) );
					}
				}
			}
			// The order is reversed: for 123 against 500 this returns 1, so 500 sorts first.
			if ( v1 < v2 ) {
				return 1;
			}
			if ( v1 > v2 ) {
				return -1;
			}
			return 0;
		}

		/**
		 * Takes a RecebimentoAPrazo parameter, so it overloads rather than overrides Object.equals
		 * and delegates to the inherited comparison.
		 */
		public boolean equals( RecebimentoAPrazo dados2 ) {
			return super.equals( dados2 );
		}
	}

	/**
	 * Transmits the transaction key that the CMOS off-line own-card map holds for the contract
	 * number, and does nothing when the map is null, empty or lacks that contract.
	 */
	private void transmiteTransacaoSistemaExterno( PDV pdv, GerenciadorCMOS cmos, String numeroContrato ) {

		if ( cmos.getMapChaveOperCartaoPropOff() != null && !cmos.getMapChaveOperCartaoPropOff().isEmpty()
				&& cmos.getMapChaveOperCartaoPropOff().containsKey( numeroContrato ) ) {
			pdv.transmiteTransacao( ( ChaveTransacao ) cmos.getMapChaveOperCartaoPropOff().get( numeroContrato ) );
		}
	}

	/**
	 * A CMOS failure during the reset is only logged; the result is 2 in every case.
	 */
	private int terminaProcessaComErro( GerenciadorCMOS cmos, String mensagemTrace ) {
		CSIDebug.println( mensagemTrace );
		try {
			cmos.setQuantidadeRecCartaoProprio( 0 );
			cmos.setHashContratosDadosSeguro( null );
		} catch ( ExcecaoNaoLocal ex ) {
			CSIDebug.println( ex );
		}
		return 2;
	}

}
