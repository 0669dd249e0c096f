/*
 * Saves the campaigns used by a payment, sale-with-order, or cancel/void/return/exchange
 * transaction into relational tables, as a HandlerObject2Db. executeObject2DB picks the
 * transaction kind and reads its campaign list, using an empty list when the list is missing or
 * the getter fails. It hands that list to executeObject2DBCampanhas. For each campaign that is not
 * cancelled, that method writes a header row unless one already exists; for some campaign types it
 * then writes item rows and pincode rows. Every SQL text comes from a named template of
 * GerenciadorTemplateStatement and runs as a prepared statement on the caller's connection, with
 * SQLException surfacing as ExcecaoErroCAD. A campaign's position in the list is stored as the
 * header's sequence, and pincode rows reuse it.
 */
package com.fensaro.services.dal.relacional.transacoes.handlers.campanha;

import com.fensaro.info.campanhas.ItemTransPincodeCampanhaExtensivel;
import com.fensaro.info.campanhas.ObjetoCampanha;
import com.fensaro.info.datas.Data;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.info.transacoes.pagamento.TransacaoPagamentoExtensivel;
import com.fensaro.info.transacoes.venda.ConjuntoEventoTransacao;
import com.fensaro.info.transacoes.venda.EventoTransacao;
import com.fensaro.info.transacoes.venda.ItemPedidoTransacaoEntregaFuturaExtensivel;
import com.fensaro.info.transacoes.venda.ItemRegistrado;
import com.fensaro.info.transacoes.venda.ItemTransacao;
import com.fensaro.info.transacoes.venda.TransVendaComPedidoExtensivel;
import com.fensaro.info.transacoes.venda.TransacaoCancAnulaDevTrocaExtensivel;
import com.fensaro.info.transacoes.venda.TransacaoVenda;
import com.fensaro.services.dal.relacional.util.chainOfResponsibility.HandlerObject2Db;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.sql.util.GerenciadorTemplateStatement;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.CSIVector;
import com.fensaro.util.StringUtil;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Enumeration;

/**
 * Holds no per-call state; the only field is the shared instance, and callers obtain it through
 * getMyInstance because the constructor is private.
 */
public class HandlerInclCampanhas extends HandlerObject2Db {
	
	/**
	 * Keys of the SQL templates held by GerenciadorTemplateStatement; the placeholder order each
	 * template expects is fixed by the setXxx calls in the method that uses it.
	 */
	private static final String TEMPLATE_INSERT_TRANS_CAMPANHA = "TEMPLATE_INSERT_TRANS_CAMPANHA";
	private static final String TEMPLATE_INSERT_TRANS_ITEM_CAMPANHA = "TEMPLATE_INSERT_TRANS_ITEM_CAMPANHA";
	private static final String TEMPLATE_BUSCA_TRANS_CAMPANHA = "TEMPLATE_BUSCA_TRANS_CAMPANHA";
	private static final String TEMPLATE_BUSCA_SEQUENCIA_ITEM_CAMPANHA = "TEMPLATE_BUSCA_SEQUENCIA_ITEM_CAMPANHA";
	private static final String TEMPLATE_INSERT_TRANS_ITEM_PINCODE = "TEMPLATE_INSERT_TRANS_ITEM_PINCODE";
	
    /**
     * Created on the first call to getMyInstance and returned by every later call.
     */
    private static HandlerInclCampanhas instance;

    /**
     * HandlerInclCampanhas - Construtor Default
     */
    private HandlerInclCampanhas() {

    }

    /**
     * Implementação do método definido em HandlerObject2Db.
     * @param objetoPersistente
     * @param conexaoBanco
     * @throws ExcecaoErroCAD
     * @throws ExcecaoDadoInvalido
     */
    public void executeObject2DB(ObjetoCadastro objetoPersistente, Connection conexaoBanco) 
            throws ExcecaoErroCAD, ExcecaoDadoInvalido, ExcecaoObjetoInexistente {

		// The first matching branch wins if an object implements more than one of these types; any
		// other ObjetoCadastro is ignored without error.
		if(objetoPersistente instanceof TransacaoPagamentoExtensivel) {
			TransacaoPagamentoExtensivel transacaoPagamento = (TransacaoPagamentoExtensivel) objetoPersistente;
			executeObject2DBPagamento(transacaoPagamento, conexaoBanco);
		} else if(objetoPersistente instanceof TransVendaComPedidoExtensivel) {
			TransVendaComPedidoExtensivel transacaoVenda = (TransVendaComPedidoExtensivel) objetoPersistente;
			executeObject2DBVenda(transacaoVenda, conexaoBanco);
		} else if(objetoPersistente instanceof TransacaoCancAnulaDevTrocaExtensivel ) {
			TransacaoCancAnulaDevTrocaExtensivel transacaoCancAnulaDevTroca = 
				(TransacaoCancAnulaDevTrocaExtensivel) objetoPersistente;
			executeObject2DBCancelaAnulaDevTrocaVenda(transacaoCancAnulaDevTroca, conexaoBanco);
		}
    }
    
	/**
	 * @param objetoPersistente
	 * @param conexaoBanco
	 */
	private void executeObject2DBPagamento(
		TransacaoPagamentoExtensivel objetoPersistente, 
		Connection conexaoBanco) throws 
			ExcecaoErroCAD, 
			ExcecaoDadoInvalido, 
			ExcecaoObjetoInexistente {
		
		CSIVector campanhasUtilizadas;
		// If the getter throws or returns null, an empty list is used, so the transaction saves no
		// campaign rows instead of failing.
		try {
			campanhasUtilizadas = objetoPersistente.getCampanhasUtilizadas();
		} catch(Exception e) {
			campanhasUtilizadas = null;
		}
		if(campanhasUtilizadas==null) {
			campanhasUtilizadas = new CSIVector();
		}
		executeObject2DBCampanhas(objetoPersistente, conexaoBanco, campanhasUtilizadas);
	}

	/**
	 * @param objetoPersistente
	 * @param conexaoBanco
	 */
	private void executeObject2DBVenda(
		TransVendaComPedidoExtensivel objetoPersistente, 
		Connection conexaoBanco) throws ExcecaoErroCAD, ExcecaoDadoInvalido, ExcecaoObjetoInexistente {

		CSIVector campanhasUtilizadas;
		// Same fallback as the payment path: an error or null becomes an empty list.
		try {
			campanhasUtilizadas = objetoPersistente.getCampanhasUtilizadas();
		} catch(Exception e) {
			campanhasUtilizadas = null;
		}
		if(campanhasUtilizadas==null) {
			campanhasUtilizadas = new CSIVector();
		}
		executeObject2DBCampanhas(objetoPersistente, conexaoBanco, campanhasUtilizadas);
	}
	
	/**
	 * @param objetoPersistente
	 * @param conexaoBanco
	 */
	private void executeObject2DBCancelaAnulaDevTrocaVenda(
		TransacaoCancAnulaDevTrocaExtensivel objetoPersistente, 
		Connection conexaoBanco) throws ExcecaoErroCAD, ExcecaoDadoInvalido, ExcecaoObjetoInexistente {

		CSIVector campanhasUtilizadas;
		// Same fallback as the payment path: an error or null becomes an empty list.
		try {
			campanhasUtilizadas = objetoPersistente.getCampanhasUtilizadas();
		} catch(Exception e) {
			campanhasUtilizadas = null;
		}
		if(campanhasUtilizadas==null) {
			campanhasUtilizadas = new CSIVector();
		}
		executeObject2DBCampanhas(objetoPersistente, conexaoBanco, campanhasUtilizadas);
	}
	
	/**
	 * 
	 * @param objetoPersistente
	 * @param conexaoBanco
	 * @param campanhasUtilizadas
	 */
	private void executeObject2DBCampanhas(Transacao objetoPersistente, Connection conexaoBanco, CSIVector campanhasUtilizadas) throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
		// Holds the list index of the latest campaign whose header this call inserted. It starts
		// at 0 and keeps an earlier index when a header already existed. Example: campaign 0 is
		// inserted and campaign 1 already exists, so the pincodes of campaign 1 are tagged with 0.
		int seqCampanha = 0;
		boolean flagInsert;
		for(int i=0; i<campanhasUtilizadas.size(); i++) {
			ObjetoCampanha campanha = (ObjetoCampanha)campanhasUtilizadas.get(i);
			if(!campanha.isCancelado()) {
				// The list index i becomes the header's stored sequence. Cancelled campaigns still
				// use up an index, so if entry 0 is cancelled, entry 1 is stored with sequence 1.
				flagInsert = insereTransCampanha(objetoPersistente, campanha, conexaoBanco, i);
				if(flagInsert) {
					seqCampanha = i;
				}
				// Only types 2, 7 and 9 through 15 go on to item and pincode rows; any other type
				// stops after the header.
				if(campanha.getTipoCampanha() == 7 || campanha.getTipoCampanha() == 10 || campanha.getTipoCampanha() == 9 || campanha.getTipoCampanha() == 14 || campanha.getTipoCampanha() == 15 || campanha.getTipoCampanha() == 12 || campanha.getTipoCampanha() == 13 || campanha.getTipoCampanha() == 11 || campanha.getTipoCampanha() == 2) {
					ConjuntoEventoTransacao conjEventoTrans = null;
					// The event set comes from whichever of the three transaction types matches,
					// checked in this order.
					if(objetoPersistente instanceof TransacaoVenda) {
						conjEventoTrans = ((TransacaoVenda)objetoPersistente).getConjuntoEventoTransacoes();
					} else if(objetoPersistente instanceof TransacaoPagamentoExtensivel) {
						conjEventoTrans = ((TransacaoPagamentoExtensivel)objetoPersistente).getConjuntoEventoTransacoes();
					} else if(objetoPersistente instanceof TransacaoCancAnulaDevTrocaExtensivel) {
						conjEventoTrans = ((TransacaoCancAnulaDevTrocaExtensivel)objetoPersistente).getConjuntoEventoTransacoes();
					}
					Enumeration enumEventosTransacoes = conjEventoTrans.elementos();
					// Loop para percorrer todos os eventos de transação a fim de encontrar o item
					// que possui a campanha
					while(enumEventosTransacoes.hasMoreElements()) {
						EventoTransacao eventoTrans = (EventoTransacao)enumEventosTransacoes.nextElement();
						if(eventoTrans instanceof ItemRegistrado) {
							ItemRegistrado itemReg = (ItemRegistrado)eventoTrans;
							ItemTransacao itemTrans = itemReg.getItem();
							// Because && binds tighter than ||, an item is linked when its own
							// non-null campaign code equals the campaign's code, or when
							// itemPedidoNaCampanha matches it by product code and NSU. Each
							// matching future-delivery item gets a row, and the scan goes on.
							if(itemTrans instanceof ItemPedidoTransacaoEntregaFuturaExtensivel) {
								ItemPedidoTransacaoEntregaFuturaExtensivel itemEntregaFutura = (ItemPedidoTransacaoEntregaFuturaExtensivel)itemTrans;
								if(itemEntregaFutura!=null && itemEntregaFutura.getCodigoCampanha()!=null && 
									itemEntregaFutura.getCodigoCampanha().equals(campanha.getCodigoCampanha()) || 
										itemPedidoNaCampanha(campanha, itemReg)) {
									insereTransCampanhaItem(objetoPersistente, itemEntregaFutura, campanha, conexaoBanco);
								}
							} else if(itemTrans instanceof ItemTransacao){
								insereTransCampanhaItem(objetoPersistente, itemTrans, campanha, conexaoBanco);
								break;
							}
						}
					}
					// Pincodes are written after the item rows, each one first tagged with
					// seqCampanha so it points at a header sequence.
					CSIVector pincodes = campanha.getItemCampanhaPincode();
					if(pincodes!=null && !pincodes.isEmpty()) {
						for(int t=0; t<pincodes.size(); t++) {
							ItemTransPincodeCampanhaExtensivel itemPincode = (ItemTransPincodeCampanhaExtensivel)pincodes.get(t); 
							itemPincode.setNumSeqCampanha(seqCampanha);
							insereTransItemPincode(itemPincode, conexaoBanco);
						}
					}
				}
			}
		}
	}

	/**
	 * 
	 * @param campanha
	 * @param itemReg
	 * @return
	 */
	private boolean itemPedidoNaCampanha(ObjetoCampanha campanha, ItemRegistrado itemReg) {
		ItemTransacao itemTrans = itemReg.getItem();
		// Only called from the future-delivery branch, so this cast holds for the items it
		// receives.
		ItemPedidoTransacaoEntregaFuturaExtensivel itemEntregaFutura = (ItemPedidoTransacaoEntregaFuturaExtensivel)itemTrans;
		// Stays -1 when the registered item has no NSU, so only a campaign whose nsuItem is -1 can
		// match then.
		int nsuItem = -1;
		try {
			if(itemReg.getNsu()!=null) {
				nsuItem = Integer.parseInt(itemReg.getNsu());
			}
		} catch(Exception e) {
			CSIDebug.println(e);
			return false;
		}
		// Example: the product's external code " 123" and the campaign item code "123 " both trim
		// to "123"; with NSU "3" and a campaign nsuItem of 3, the method returns true.
		if(campanha.getCodigoItem()!=null && itemEntregaFutura.getProduto()!=null && itemEntregaFutura.getProduto().getCodigoExterno()!=null &&
				itemEntregaFutura.getProduto().getCodigoExterno().trim().equals(campanha.getCodigoItem().trim())
					&& campanha.getNsuItem()==nsuItem
		) {
			return true;
		} 
		return false;
	}

	/**
	 * insereTransCampanhaItem - Realiza a inserção dos itens
	 * da campanha
	 * @param transacao
	 * @param item
	 * @param campanha
	 * @param conexaoBanco
	 * @throws ExcecaoErroCAD
	 */
	private void insereTransCampanhaItem(Transacao transacao, Object item, ObjetoCampanha campanha, Connection conexaoBanco) 
			throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
			
		String sqlInsert = GerenciadorTemplateStatement.getTemplate(TEMPLATE_INSERT_TRANS_ITEM_CAMPANHA);
		
		String  numeroLoja = transacao.getCodigoLoja();
		Data dataTransacao = transacao.getData();
		String numeroComponente = transacao.getNumeroPDV();
		int nsuTransacao = transacao.getNumero();
		// A value below 0 after the branches below triggers a database lookup of the sequence.
		int sequencialProduto = 0;
		String codigoProduto = "";
		String codigoCampanha = campanha.getCodigoCampanha();
		int tipoCampanha = campanha.getTipoCampanha();
		CSIBigDecimal valorDescontoProduto = CSIBigDecimal.ZERO;
		String codigoMac = campanha.getCodigoMac();
		PreparedStatement statement = null;
		String tipoCondicionador = "";

		//Item de uma entrega futura
		if(item instanceof ItemPedidoTransacaoEntregaFuturaExtensivel) {
			ItemPedidoTransacaoEntregaFuturaExtensivel itemEntregaFutura = (ItemPedidoTransacaoEntregaFuturaExtensivel)item;
			// The item's 1-based sequence is stored 0-based: 1 gives 0, and 0 gives -1, which
			// later forces buscaSequenciaItem.
			sequencialProduto = (itemEntregaFutura.getNumeroSequencial() - 1);
			codigoProduto = itemEntregaFutura.getProduto().getCodigo();
			valorDescontoProduto = itemEntregaFutura.getDesconto();

			// A null or blank conditioner on the item falls back to the campaign's own
			// conditioner.
			if(itemEntregaFutura.getTipoCondicionador() != null && !itemEntregaFutura.getTipoCondicionador().trim().equals("")) {
				tipoCondicionador = itemEntregaFutura.getTipoCondicionador();
			} else {
				tipoCondicionador = campanha.getTipoCondicionador();
			}
		} else {
			// Non-future-delivery items take sequence, product code, discount and conditioner from
			// the campaign itself.
			sequencialProduto = campanha.getNsuItem();
			codigoProduto = campanha.getCodigoItem();
			valorDescontoProduto = campanha.getValorDescontoItem();
			tipoCondicionador = campanha.getTipoCondicionador();
		}
		
		// A null or empty product code writes no row and raises no error.
		if(codigoProduto!=null && !codigoProduto.equals("")) {			
			if(sequencialProduto<0) {
				// Returns 0 when the lookup finds no row, so the row is then stored with sequence
				// 0.
				sequencialProduto = buscaSequenciaItem(transacao, campanha, conexaoBanco);
			}

			try {
				// Inserir os dados da campanha para o item
				statement = conexaoBanco.prepareStatement(sqlInsert);
				statement.setString(1, numeroLoja);
				setData(2, statement, dataTransacao);
				statement.setString(3, numeroComponente);
				statement.setInt(4, nsuTransacao);
				statement.setInt(5, sequencialProduto);
				statement.setString(6, codigoProduto);
				// The code goes through StringUtil.completaString with width 10 and a space
				// filler, unlike the header insert and the lookups, which pass the trimmed code.
				statement.setString(7, StringUtil.completaString(codigoCampanha, 10, ' ', false));
				statement.setInt(8, tipoCampanha);
				setCSIBigDecimal(9, statement, valorDescontoProduto);
				statement.setString(10, codigoMac);
				statement.setString(11, tipoCondicionador);

				statement.executeUpdate();
			} catch (SQLException e) {
				// The SQL text travels inside the exception; the finally block closes the
				// statement on both the success path and the error path.
				throw new ExcecaoErroCAD(new ExcecaoLocal("", "", sqlInsert, e));
			} finally {
		        closeStatement(statement);
			}

		}	
	}

	/**
	 * insereTransCampanha - Realiza a inserção da campanha
	 * da transação, caso ainda não exista
	 * @param transacao
	 * @param campanha
	 * @param conexaoBanco
	 * @param index
	 * @return true se a campanha foi inserida
	 * @throws ExcecaoErroCAD
	 */
	private boolean insereTransCampanha(Transacao transacao, ObjetoCampanha campanha, Connection conexaoBanco, int index) 
			throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
		boolean retorno = false;
		String sqlInsert = GerenciadorTemplateStatement.getTemplate(TEMPLATE_INSERT_TRANS_CAMPANHA);
		
		String  codigoLoja = transacao.getCodigoLoja();
		Data dataTransacao = transacao.getData();
		String numeroComponente = transacao.getNumeroPDV();
		int nsu = transacao.getNumero();
		String codigoCampanha = campanha.getCodigoCampanha();
		int tipoCampanha = campanha.getTipoCampanha();
		String codigoMac = campanha.getCodigoMac();
		String clienteCartaoPernamb = campanha.getClienteCartaoPernamb();
		CSIBigDecimal valorDesconto = null;
		try {
			// A failing discount getter is logged and stored as SQL NULL below, instead of
			// aborting the insert.
			valorDesconto = campanha.getValorDesconto();
		} catch(Exception e) {
			valorDesconto = null;
			CSIDebug.println(e);
		}
		int quantidadeBrindes = 0;
		try {
			// A failing gift-quantity getter is logged and stored as 0.
			quantidadeBrindes = campanha.getQuantidadeBrindes();
		} catch(Exception e) {
			quantidadeBrindes = 0;
			CSIDebug.println(e);
		}
		// The existence key is store, date, PDV, NSU, trimmed code and type; the index is not part
		// of it. A campaign listed twice therefore keeps one header with its first index, and this
		// returns false for the repeat.
		if(!existeCampanha(transacao, campanha, conexaoBanco)) {
			PreparedStatement statement = null;
			
			try {
				// Inserir os dados da campanha
				statement = conexaoBanco.prepareStatement(sqlInsert);
				statement.setString(1, codigoLoja);
				setData(2, statement, dataTransacao);
				statement.setString(3, numeroComponente);
				statement.setInt(4, nsu);
				statement.setString(5, codigoCampanha.trim());
				statement.setInt(6, tipoCampanha);			
				// Stores the list position passed in by executeObject2DBCampanhas as the header's
				// sequence.
				statement.setInt(7, index);			
				statement.setString(8, codigoMac);
				statement.setString(9, clienteCartaoPernamb);
				if(valorDesconto!=null) {
					statement.setDouble(10, valorDesconto.doubleValue());
				} else {
					statement.setNull(10, Types.DOUBLE);
				}
				statement.setInt(11, quantidadeBrindes);

				statement.executeUpdate();
				
				// Set only after executeUpdate returns, so false means the header already existed.
				retorno = true;
			} catch (SQLException e) {
				throw new ExcecaoErroCAD(new ExcecaoLocal("", "", sqlInsert, e));
			} finally {
				closeStatement(statement);
			}
		}	
		return retorno;
	}

	/**
	 * @param transacao
	 * @param campanha
	 * @param conexaoBanco
	 * @return
	 */
	private boolean existeCampanha(Transacao transacao, ObjetoCampanha campanha, Connection conexaoBanco) throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
			
		// Looks up a header by the same key that insereTransCampanha later uses for its insert.
		String sqlBusca = GerenciadorTemplateStatement.getTemplate(TEMPLATE_BUSCA_TRANS_CAMPANHA);

		String  codigoLoja = transacao.getCodigoLoja();
		Data dataTransacao = transacao.getData();
		String numeroComponente = transacao.getNumeroPDV();
		int nsu = transacao.getNumero();
		String codigoCampanha = campanha.getCodigoCampanha();
		int tipoCampanha = campanha.getTipoCampanha();
		PreparedStatement statement = null;
		ResultSet resConsulta = null;

		try {
			try {
				statement = conexaoBanco.prepareStatement(sqlBusca);
				statement.setString(1, codigoLoja);
				setData(2, statement, dataTransacao);
				statement.setString(3, numeroComponente);
				statement.setInt(4, nsu);
				statement.setString(5, codigoCampanha.trim());
				statement.setInt(6, tipoCampanha);

				resConsulta = statement.executeQuery();
				// Any row at all counts as existing; the number of rows and their contents are not
				// read.
				if(!resConsulta.next()) {
					return false;
				} else {
					return true;
				}
			} catch (SQLException e) {
				throw new ExcecaoErroCAD(new ExcecaoLocal("", "", sqlBusca, e));
			}
		} finally {
			// The outer finally closes the statement after either return and after the wrapped
			// exception.
			closeStatement(statement);
		}
	}

	/**
	 * buscaSequenciaItem - realiza a busca da sequencia
	 * gerada para o item que possui a campanha
	 * @param transacao
	 * @param campanha
	 * @param conexaoBanco
	 * @return sequencia - int
	 * @throws ExcecaoErroCAD
	 */
	private int buscaSequenciaItem(Transacao transacao, ObjetoCampanha campanha, Connection conexaoBanco) 
			throws ExcecaoErroCAD, ExcecaoObjetoInexistente {		
		
		// Unlike existeCampanha, this lookup keys on store, date, PDV, NSU and trimmed campaign
		// code only, without the campaign type.
		String sqlBusca = GerenciadorTemplateStatement.getTemplate(TEMPLATE_BUSCA_SEQUENCIA_ITEM_CAMPANHA);
		String  codigoLoja = transacao.getCodigoLoja();
		Data dataTransacao = transacao.getData();
		String numeroComponente = transacao.getNumeroPDV();
		int nsu = transacao.getNumero();
		String codigoCampanha = campanha.getCodigoCampanha();
		PreparedStatement statement = null;
		ResultSet resConsulta = null;
		int sequencia = 0;

		try {
			statement = conexaoBanco.prepareStatement(sqlBusca);
			statement.setString(1, codigoLoja);
			setData(2, statement, dataTransacao);
			statement.setString(3, numeroComponente);
			statement.setInt(4, nsu);
			statement.setString(5, codigoCampanha.trim());

			resConsulta = statement.executeQuery();
			// Reads the "sequencia" column of the first row only; sequencia stays 0 when the query
			// returns nothing.
			if(resConsulta.next()) {
				sequencia = resConsulta.getInt("sequencia");
			}
		} catch (SQLException e) {
			throw new ExcecaoErroCAD(new ExcecaoLocal("", "", sqlBusca, e));
		} finally {
			closeStatement(statement);
		}
		return sequencia;
	}

    /**
     * Retorna uma instância desta classe.
     * @return uma instância desta classe.
     */
	public static HandlerObject2Db getMyInstance() {
		// Built on the first call; later calls return that same object.
		if (instance == null) {
			instance = new HandlerInclCampanhas();
		}

		return instance;
	}

    /**
     * 
     * @param item
     * @param conexaoBanco
     * @throws ExcecaoErroCAD
     */
    private void insereTransItemPincode(ItemTransPincodeCampanhaExtensivel item, Connection conexaoBanco) throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
        PreparedStatement statement = null;
        String sqlInsert = GerenciadorTemplateStatement.getTemplate(TEMPLATE_INSERT_TRANS_ITEM_PINCODE);
        //Definindo variaveis
        String numeroLoja   = item.getNumeroLoja();
        Data dataTransacao   = item.getDataTransacao();
        int numeroComponente = item.getNumeroComponente();
        int nsuTransacao     = item.getNsuTransacao();
        int numSeqCampanha   = item.getNumSeqCampanha();
        int numSeqPincode    = item.getNumSeqPincode();
        String pincode       = item.getNumeroPincode();
        int tipoCampanha     = item.getTipoCampanha();
        int numeroCupom      = item.getNumeroCupom();
        String codCampanha   = item.getCodigoCampanha();        
        // Each value is written to the debug log before the insert, so the log shows what was sent
        // even when the insert fails.
        CSIDebug.println("insereTransItemPincode :: numeroLoja       :: " + numeroLoja);
        CSIDebug.println("insereTransItemPincode :: dataTransacao    :: " + dataTransacao);
        CSIDebug.println("insereTransItemPincode :: numeroComponente :: " + numeroComponente);
        CSIDebug.println("insereTransItemPincode :: nsuTransacao     :: " + nsuTransacao);
        CSIDebug.println("insereTransItemPincode :: numSeqCampanha   :: " + numSeqCampanha);
        CSIDebug.println("insereTransItemPincode :: numSeqPincode    :: " + numSeqPincode);
        CSIDebug.println("insereTransItemPincode :: pincode          :: " + pincode);
        CSIDebug.println("insereTransItemPincode :: tipoCampanha     :: " + tipoCampanha);
        CSIDebug.println("insereTransItemPincode :: numeroCupom      :: " + numeroCupom);
        CSIDebug.println("insereTransItemPincode :: codigoCampanha   :: " + codCampanha);
        try {
            // Inserir os dados do pincode da campanha
            statement = conexaoBanco.prepareStatement(sqlInsert);
            statement.setString(1, numeroLoja);
            setData(2, statement, dataTransacao);
            // The PDV number is bound as an int here, while the campaign and item inserts bind it
            // as a string.
            statement.setInt(3, numeroComponente);
            statement.setInt(4, nsuTransacao);
            statement.setInt(5, numSeqCampanha);
            statement.setInt(6, numSeqPincode);
            statement.setString(7, pincode);
            statement.setInt(8, tipoCampanha);
            statement.setInt(9, numeroCupom);
            statement.setString(10, codCampanha);
            statement.executeUpdate();
        } catch (SQLException e) {
            // The SQL text travels inside the exception, and the statement is closed in finally
            // either way.
            throw new ExcecaoErroCAD(new ExcecaoLocal("", "", sqlInsert, e));
        } finally {
            closeStatement(statement);
        }
    }	
}
