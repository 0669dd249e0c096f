/*
 * Reads exchange ("troca") transactions from a relational database over JDBC and turns the rows
 * into domain objects. One path starts from the key of an original sale and a sale object that is
 * already loaded. It sums the quantities already exchanged per product and item event, then writes
 * each total onto the matching registered item of that sale. The other path loads the exchange
 * headers and their items by key through named SQL templates, building an exchange transaction
 * with its original-sale key, operator, coupon, reason, observation and customer. Callers get the
 * one shared instance from getMyInstance and pass in their own Connection, which is never closed
 * here; statements and result sets are released in finally blocks through the inherited helpers.
 */
package com.fensaro.services.dal.relacional.transacoes.handlers.transVenda;

import com.fensaro.info.constantesBD.ConstanteBDUnidadeEmbalagemTransacao;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.Hora;
import com.fensaro.info.identificacoes.CodGeral;
import com.fensaro.info.produtos.EmbalagemQuantidadeTransacao;
import com.fensaro.info.produtos.ProdutoTransacao;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.info.transacoes.venda.EventoTransacao;
import com.fensaro.info.transacoes.venda.ItemRegistrado;
import com.fensaro.info.transacoes.venda.ItemRegistradoExtensivel;
import com.fensaro.info.transacoes.venda.ItemTransacaoExtensivel;
import com.fensaro.info.transacoes.venda.NumeroSerial;
import com.fensaro.info.transacoes.venda.TransVendaComPedido;
import com.fensaro.info.transacoes.venda.TransacaoCancAnulaDevTrocaExtensivel;
import com.fensaro.services.dal.relacional.tiposGenericos.ConversorTiposBanco;
import com.fensaro.services.dal.relacional.transacoes.IntMontadorTroca;
import com.fensaro.services.dal.relacional.transacoes.PreeencheValoresChaveTransacaoWrapper;
import com.fensaro.services.dal.relacional.transacoes.handlers.genericos.InstanciadorUtilGenerico;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.sql.util.GerenciadorTemplateStatement;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Enumeration;

public class MontadorTransTroca extends InstanciadorUtilGenerico implements IntMontadorTroca {

    /**
     * Created on the first call to getMyInstance and returned on every later call; the private
     * constructor keeps other code from building more.
     */
    private static MontadorTransTroca montadorTransTroca;

    /**
     * Column labels read from the summing query, whose SQL aliases are lowercase; JDBC matches
     * labels without regard to case, so these uppercase names still find them.
     */
    private static final String TOTAL = "TOTAL";
	private static final String CODIGO = "CODIGO";
	/**
	 * Template keys passed to GerenciadorTemplateStatement.getTemplate; the parameter positions
	 * bound below must match the SQL registered under each key.
	 */
	private static final String BUSCA_TRANS_TROCA_POR_CHAVE =
        "BUSCA_TRANS_TROCA_POR_CHAVE";
	private static final String BUSCA_TRANS_TROCA_ITEM_POR_CHAVE =
        "BUSCA_TRANS_TROCA_ITEM_POR_CHAVE";


	/**
	 * Template key for the customer query that carregaClienteVenda runs.
	 */
	private static final String BUSCA_CLIENTE_VENDA = "BUSCA_CLIENTE_VENDA";

    private MontadorTransTroca() {
    }

    /**
     * Uses the key of the original sale to find every exchange made against it, then stores the
     * exchanged totals on the sale's items. Returns the same transVenda it received, changed in
     * place, and not a new transaction. An SQLException is wrapped together with the query text;
     * any other exception is wrapped with only its message.
     */
    public Transacao buscaPorChave(ChaveTransacao chave,
        TransVendaComPedido transVenda, Connection con) throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
        // Start and end timestamps, used only for the elapsed-time debug line at the end.
        long t1 = 0;
        long t2 = 0;
		
    	PreparedStatement pstmtTransTroca = null;
    	ResultSet resTransTroca = null;
    	
        // Formats the key date as day/month/year to fit the to_date mask 'dd/mm/yyyy'. Day and
        // month are left-padded to two digits, so day 5 of month 3 becomes "05/03/" and then the
        // year as getAno returns it, with no padding.
        String dataString = new StringBuffer()
        	.append(StringUtil.completeStringZERO(new StringBuffer()
        			.append("").append(chave.getData().getDia()).toString(),2))
        	.append("/")
        	.append(StringUtil.completeStringZERO(new StringBuffer()
        			.append("").append(chave.getData().getMes()).toString(),2))
        	.append("/")
        	.append(chave.getData().getAno())
        	.toString(); 

        t1 = System.currentTimeMillis();
        
        // The query starts from the events of exchange transactions whose origin fields match the
        // bound store, PDV, date and number, and skips exchanges with status 2. It outer-joins the
        // item, product and delivery tables per event with the Oracle (+) syntax. It then sums
        // ireg.qtd_item per product internal code and event NSU, so each row holds the total
        // exchanged for one item event of the original sale across all matching exchanges. The
        // origin company code is fixed in the text, so only four values are bound.
        String aux = 
			"SELECT SUM(ireg.qtd_item) AS total ,ptrans.cod_interno AS codigo, ireg.nsu_evento AS nsu_evento FROM evento_trans evt, item_n_cadastr inc, item_registrado ireg, produto_trans ptrans, tipos_entrega tent, trans_canc_anula_dev_troca troca WHERE evt.codigo_empresa = troca.codigo_empresa AND evt.numero_loja = troca.numero_loja AND evt.cod_componente = troca.cod_componente AND evt.data_transacao = troca.data_transacao AND evt.nsu = troca.nsu AND evt.codigo_empresa = inc.codigo_empresa(+) AND evt.numero_loja = inc.numero_loja(+) AND evt.cod_componente = inc.cod_componente(+) AND evt.data_transacao = inc.data_transacao(+) AND evt.nsu = inc.nsu(+) AND evt.nsu_evento = inc.nsu_evento(+) AND evt.codigo_empresa = ireg.codigo_empresa(+) AND evt.numero_loja = ireg.numero_loja(+) AND evt.cod_componente = ireg.cod_componente(+) AND evt.data_transacao = ireg.data_transacao(+) AND evt.nsu = ireg.nsu(+) AND evt.nsu_evento = ireg.nsu_evento(+) AND evt.codigo_empresa = ptrans.codigo_empresa(+) AND evt.numero_loja = ptrans.numero_loja(+) AND evt.cod_componente = ptrans.cod_componente(+) AND evt.data_transacao = ptrans.data_transacao(+) AND evt.nsu = ptrans.nsu(+) AND evt.nsu_evento = ptrans.nsu_evento(+) AND evt.codigo_empresa = tent.codigo_empresa(+) AND evt.numero_loja = tent.numero_loja(+) AND evt.cod_componente = tent.cod_componente(+) AND evt.data_transacao = tent.data_transacao(+) AND evt.nsu = tent.nsu(+) AND evt.nsu_evento = tent.nsu_evento(+) AND troca.orig_codigo_empresa = '00001' AND troca.orig_numero_loja = ? AND troca.orig_cod_componente = ? AND troca.orig_data_transacao = to_date(?,'dd/mm/yyyy') AND troca.orig_nsu = ? AND troca.status <> 2 GROUP BY ptrans.cod_interno, ireg.nsu_evento";

        try {
            CSIDebug.println(new StringBuffer()
                .append("InstanciadorTransTroca::buscaPorChave()::" +
                    "chave da venda:: ")
                .append(chave).toString());
            
            CSIDebug.println("MontadorTransTroca::  NOVA CLASS TODATE");
            CSIDebug.println(new StringBuffer()
                .append("MontadorTransTroca::PARAMETROS()::" +
                    "getCodigoLoja:: ")
                .append(chave.getCodigoLoja()).toString());
            CSIDebug.println(new StringBuffer()
                .append("MontadorTransTroca::PARAMETROS()::" +
                    "getCodigoPdv:: ")
                .append(chave.getCodigoPdv()).toString());
            CSIDebug.println(new StringBuffer()
                .append("MontadorTransTroca::PARAMETROS()::" +
                    "dataString:: ")
                .append(dataString).toString());
            CSIDebug.println(new StringBuffer()
                .append("MontadorTransTroca::PARAMETROS()::" +
                    "getNumero():: ")
                .append(chave.getNumero()).toString());

            // Bind order is store, PDV, date string and transaction number. Store and PDV are
            // trimmed, so a null value there throws before the query runs, and the generic catch
            // turns that into ExcecaoErroCAD.
            pstmtTransTroca = con.prepareStatement(aux);
            // SETANDO OS PARAMETROS
            pstmtTransTroca.setString(1, chave.getCodigoLoja().trim());
            pstmtTransTroca.setString(2, chave.getCodigoPdv().trim());
            pstmtTransTroca.setString(3, dataString);
            pstmtTransTroca.setInt(4, chave.getNumero());
            resTransTroca = pstmtTransTroca.executeQuery();
                       

            while (resTransTroca.next()) {
                // The sum arrives as text and goes through Integer.parseInt. A null sum from the
                // outer join, or a non-integer text, throws NumberFormatException, which the
                // generic catch turns into ExcecaoErroCAD and which stops every later row.
                int total = Integer.parseInt(resTransTroca.getString(TOTAL));
                String codigo = resTransTroca.getString(CODIGO);
                String nsu = resTransTroca.getString("NSU_EVENTO");
                
                
				// Scans all events of the sale for each result row. Only ItemRegistrado events
				// whose product code equals CODIGO and whose NSU equals NSU_EVENTO get the total,
				// and each is cast to ItemRegistradoExtensivel. Since the query groups by code and
				// NSU, each pair appears once, so setQuantidadeTrocas overwrites the count rather
				// than adding to it. Items with no matching row keep whatever count they already
				// held.
				Enumeration enumsort = transVenda.getConjuntoEventoTransacoes()
						.elementos();                
				while (enumsort.hasMoreElements()) {
					EventoTransacao evto = (EventoTransacao) enumsort
							.nextElement();
					if (evto instanceof ItemRegistrado
							&& evto != null) {
						ItemRegistradoExtensivel item = (ItemRegistradoExtensivel) evto;
						if (item.getItem().getProduto().getCodigo().equals(
								codigo)
								&& item.getNsu().equals(nsu)) {
							item.setQuantidadeTrocas(total);
						}
					}
				}
            }                  
        } catch (SQLException sqle) {
            // Keeps the full SQL text in the wrapped exception so the failing statement can be
            // seen.
            throw new ExcecaoErroCAD(new ExcecaoLocal("", "", aux, sqle));
        } catch (Exception e) {
            throw new ExcecaoErroCAD(new ExcecaoLocal(e.getMessage()));
        } finally {
        	//libera o Statement e ResultSet
            closeStatement(pstmtTransTroca);
            // The finally block runs on success and on failure, so both JDBC objects are handed to
            // the inherited close helpers every time.
            closeResultSet(resTransTroca);        
        }

        t2 = System.currentTimeMillis();
       
        CSIDebug.println(new StringBuffer()
            .append("InstanciadorTransTroca::buscaPorChave()::TEMPO: ")
            .append(t2 - t1).toString());
        // Returns the caller's own sale object, now holding the updated exchange counts.
        return transVenda;
    }    
    /**
     * Loads the exchange transactions stored under the given key and returns them in an untyped
     * ArrayList. Each header row inserts the exchange at index 0 and the item list at index 1.
     * When the header query finds no row, the list comes back empty.
     */
    public ArrayList buscaTrocaPorChave(ChaveTransacao chave, Connection con)
        throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
        long t1 = 0;
        long t2 = 0;
        // Declared outside the row loop, so transTroca carries over from one header row to the
        // next. The single transItensCollection also gathers the items of every header row.
        ItemRegistradoExtensivel transItemTroca = null;        
        TransacaoCancAnulaDevTrocaExtensivel transTroca = null;
        ItemTransacaoExtensivel transItem = null;
        ProdutoTransacao transProduto = null;        
        ArrayList transItensCollection = new ArrayList();
        ArrayList transacoes = new ArrayList();
        String templateCorrente = "";
        String templateCorrenteCompleta = "";
        ChaveTransacao chaveOrigem = null;
        //BD
        PreparedStatement pstmtTransTroca = null;
        ResultSet resTransTroca = null;
		PreparedStatement pstmtTransTrocaItem = null;
		ResultSet resTransTrocaItem = null;
        boolean achou = false;

        t1 = System.currentTimeMillis();

        try {
            // Header query. It binds the fixed company code, store, PDV, the date as a
            // java.sql.Date through ConversorTiposBanco, the number, and a fixed 0 as parameter 6.
            templateCorrente = GerenciadorTemplateStatement
					.getTemplate(BUSCA_TRANS_TROCA_POR_CHAVE);
            CSIDebug.println(new StringBuffer()
                .append("InstanciadorTransTroca::buscaTrocaPorChave()::" +
                    "chave:: ")
                .append(chave).toString());

            pstmtTransTroca = con.prepareStatement(templateCorrente);
            pstmtTransTroca.setString(1, "00001");
            pstmtTransTroca.setString(2, chave.getCodigoLoja());
            pstmtTransTroca.setString(3, chave.getCodigoPdv());
            pstmtTransTroca
            	.setDate(
            			4,
            			ConversorTiposBanco.toSqlDate(chave.getData()));
            pstmtTransTroca.setInt(5, chave.getNumero());
            pstmtTransTroca.setInt(6, 0);

            resTransTroca = pstmtTransTroca.executeQuery();

            while (resTransTroca.next()) {
                //monta a transacao
                String loja = resTransTroca.getString("NUMERO_LOJA");
                String pdv = resTransTroca.getString("COD_COMPONENTE");
                int nsu = resTransTroca.getInt("NSU");
                Data data = ConversorTiposBanco
                    .transformaData(resTransTroca.getDate("DATA_TRANSACAO"));
                // Wrapped in a ChaveString even when the column is null, so the object is built
                // whatever the column holds.
                ChaveString chaveUsuarioAutorizacao = new ChaveString(resTransTroca
                    .getString("USUARIO_AUTORIZACAO"));

                //PARAMETROS DA EXTENSIVEL

                ChaveString chaveOperador;
                String operador = resTransTroca.getString("CHAVE_OPERADOR");

                String pdvOrig;
                String lojaOrig;
                pdvOrig = resTransTroca.getString("ORIG_COD_COMPONENTE");
                lojaOrig = resTransTroca.getString("ORIG_NUMERO_LOJA");

                String operadorVenda;
                operadorVenda = resTransTroca.getString("COD_VENDEDOR_ORIG");

                String cupomVenda;
                cupomVenda = resTransTroca.getString("CUPOM_ORIG");

                String motivo;
                motivo = resTransTroca.getString("MOTIVO");					

				String observacao;
				observacao = resTransTroca.getString("OBSERVACAO");

                // transacao de troca
                if (operador != null) {
                    chaveOperador = new ChaveString(operador.trim());
                    transTroca = new TransacaoCancAnulaDevTrocaExtensivel(nsu,
                        pdv, data, chaveOperador, loja, 27);
                }

                if (transTroca != null) {
                    // Sets again the store, PDV, NSU and date already given to the constructor,
                    // guarded by either store or PDV being present.
                    if (loja != null || pdv != null) {
                        transTroca.setCodigoLoja(loja);
                        transTroca.setNumeroPDV(pdv);
                        transTroca.setNumero(nsu);
                        transTroca.setData(data);
                    }

					transTroca
							.setUsuarioAutorizacao(chaveUsuarioAutorizacao);
                }

                // Builds the original-sale key from ORIG_DATA_TRANSACAO, the trimmed
                // ORIG_COD_COMPONENTE, ORIG_NSU and the trimmed ORIG_NUMERO_LOJA when either
                // origin text column is present.
                if (pdvOrig != null || lojaOrig != null) {
                    //chave original
                    chaveOrigem = new ChaveTransacao(
                        ConversorTiposBanco.transformaData(resTransTroca
                            .getDate("ORIG_DATA_TRANSACAO")), resTransTroca
                            .getString("ORIG_COD_COMPONENTE").trim(),
                        resTransTroca.getInt("ORIG_NSU"), resTransTroca
                            .getString("ORIG_NUMERO_LOJA").trim());
                    transTroca.setChaveTransacaoOriginal(chaveOrigem);
                }

                //chave operador venda original
                if (operadorVenda != null) {
                    ChaveString operadorVendaChave = new ChaveString(operadorVenda);
                    transTroca.setChaveOperadorVenda(operadorVendaChave);
                }

                //numero do cupom fiscal da venda original
                if (cupomVenda != null) {
                    // CUPOM_ORIG is stored as text and parsed to int, with null becoming 0.
                    // Non-numeric text throws NumberFormatException, which neither catch clause
                    // handles, so it leaves the method unwrapped once finally has run.
                    transTroca.setNumeroCupomVenda(Integer.parseInt(cupomVenda));
                } else {
                    transTroca.setNumeroCupomVenda(0);
                }

                //motivo da troca
                if (motivo != null) {
                    transTroca.setMotivoTroca(motivo);
                } else {
                    transTroca.setMotivoTroca(null);
                }
                
				//observacao da troca
				if (observacao != null) {
					transTroca.setObservacaoTroca(observacao);
				} else {
					transTroca.setObservacaoTroca(null);
				}

				//CLIENTE VENDA
				try {
					carregaClienteVenda(con, chave, transTroca);
				} catch (Exception e) {
					CSIDebug.println(e);
				}

                // The item query is fetched and prepared again for each header row. It binds the
                // fixed company code and the caller's key fields, not values from the current row,
                // and it has five parameters with no sixth one.
                templateCorrenteCompleta = GerenciadorTemplateStatement
						.getTemplate(BUSCA_TRANS_TROCA_ITEM_POR_CHAVE);
                CSIDebug.println(new StringBuffer()
                    .append("InstanciadorTransTroca::buscaTrocaPorChave()::" +
                        "chave:: ")
                    .append(chave).toString());

                pstmtTransTrocaItem = con.prepareStatement(templateCorrenteCompleta);
                pstmtTransTrocaItem.setString(1, "00001");
                pstmtTransTrocaItem.setString(2, chave.getCodigoLoja());
                pstmtTransTrocaItem.setString(3, chave.getCodigoPdv());
                pstmtTransTrocaItem.setDate(4, ConversorTiposBanco
                    .toSqlDate(chave.getData()));
                pstmtTransTrocaItem.setInt(5, chave.getNumero());

                resTransTrocaItem = pstmtTransTrocaItem.executeQuery();

                CSIDebug.println("InstanciadorTransTroca::buscaTrocaPorChave()::" +
                    "Result::");

                while (resTransTrocaItem.next()) {
                    CSIDebug.println("InstanciadorTransTroca::buscaTrocaPorChave()::Preenchendo " +
                        "Retorno da Consulta::");
                    String nsuEvento = resTransTrocaItem.getString("NSU_EVENTO");
                    Hora horaEvento = ConversorTiposBanco
                        .transformaHora(resTransTrocaItem.getTime("HORA_EVENTO"));
                    String formaLeitura = resTransTrocaItem
                        .getString("FORMA_LEITURA");
                    String formaLeituraQtd = resTransTrocaItem
                        .getString("FONTE_QUANTIDADE");
                    CSIBigDecimal pontosProduto = new CSIBigDecimal(
                        resTransTrocaItem.getString("TOTAL_PONTOS_ITEM"), 2);
                    CSIBigDecimal valorTributado = new CSIBigDecimal(
                        resTransTrocaItem.getString("VALOR_TRIBUTADO"), 2);
                    CSIBigDecimal percentualUtilizado = new CSIBigDecimal(
                        resTransTrocaItem.getString("PERCENTUAL_UTILIZADO"), 2);
                    String sDescontoPercentual = resTransTrocaItem
                        .getString("VALOR_DESCONTO_PRODUTO");

                    // Missing discount columns become "0" before parsing, so the item always gets
                    // a numeric discount. The other amount columns read here have no such default.
                    if (sDescontoPercentual == null) {
                        sDescontoPercentual = "0";
                    }

                    CSIBigDecimal descontoPercentual = new CSIBigDecimal(
                        sDescontoPercentual, 2);
                    String valorDecontoCupom = resTransTrocaItem
                        .getString("VALOR_DESCONTO_RATEIO_CUPOM");

                    if (valorDecontoCupom == null) {
                        valorDecontoCupom = "0";
                    }

                    CSIBigDecimal descontoRateado = new CSIBigDecimal(
                        valorDecontoCupom, 2);
                    CSIBigDecimal precoUnitarioLiquido = new CSIBigDecimal(
                        resTransTrocaItem.getString("PRECO_PRAT_ITEM"), 2);
                    CSIBigDecimal valorTotal = new CSIBigDecimal(
                        resTransTrocaItem.getString("VAL_TOT_ITEM"), 2);
                    // getInt gives 0 for SQL NULL, so a missing quantity reads as zero exchanged.
                    int quantidadeTrocada = resTransTrocaItem.getInt("QTD_ITEM");
                    String tipoDesconto = resTransTrocaItem
                        .getString("TIPO_DESCONTO");
                    String formaEntrega = resTransTrocaItem.getString("COD_FORMA");

                    // produto
                    CSIBigDecimal qtdTroca = new CSIBigDecimal(quantidadeTrocada,
                        0);

                    CSIDebug.println("InstanciadorTransTroca::buscaTrocaPorChave()::" +
                        "Produtos::");

                    String codigoAutomacao = resTransTrocaItem
                        .getString("COD_AUTOMACAO");
                    String codigoExterno = resTransTrocaItem
                        .getString("COD_EXTERNO");
                    String descricaoProduto = resTransTrocaItem
                        .getString("DESC_COMPLETA");
                    String entradaImpressora = resTransTrocaItem
                        .getString("ENTRADA_IMPRESSORA");
                    String descontoItens = resTransTrocaItem.getString("DESC_ITEM");
                    String codigoInterno = resTransTrocaItem.getString("CODIGO_INTERNO");
					String mercadologico = resTransTrocaItem.getString("CODIGO_MERCADOLOGICO");
                    String precoVendaRS = resTransTrocaItem.getString("PRECO_VENDA");
                    String embQtdVendaRS = resTransTrocaItem.getString("QTD_EMB_VENDA");
                    String codEmbVenda = resTransTrocaItem.getString("COD_UND_EMB_VENDA");
                    String descEmbVenda = resTransTrocaItem.getString("DESC_UND_EMB_VENDA");
                    int flagDescAut = resTransTrocaItem.getInt("FLAG_DESC_AUT");
                    String valorDescProdRS = resTransTrocaItem.getString("VALOR_DESC_PROD");
                    String indDesc = resTransTrocaItem.getString("IND_DESC");
					String numSerial = resTransTrocaItem.getString("NUM_SERIAL");

                    //objetos
                    CodGeral prodCodInterno = new CodGeral(codigoInterno);
					ChaveString codMercadologico = new ChaveString(mercadologico);
                    // Optional sale price, packaging quantity and product discount fall back to
                    // CSIBigDecimal.ZERO when their column is null.
                    CSIBigDecimal precoVenda = CSIBigDecimal.ZERO;
                    if (precoVendaRS != null) {
                        precoVenda = new CSIBigDecimal(precoVendaRS, 2);
                    }

                    CSIBigDecimal embQtdVenda = CSIBigDecimal.ZERO;
                    if (embQtdVendaRS != null) {
                        embQtdVenda = new CSIBigDecimal(embQtdVendaRS, 2);
                    }

					CSIBigDecimal valorDescProd = CSIBigDecimal.ZERO;
                    if (valorDescProdRS != null) {
                        valorDescProd = new CSIBigDecimal(valorDescProdRS, 2);
                    }
                    
                    
                    // Sale packaging is built from the packaging quantity plus a unit constant
                    // made from the unit code and its description.
                    EmbalagemQuantidadeTransacao embalegemVenda = new EmbalagemQuantidadeTransacao();
                    ConstanteBDUnidadeEmbalagemTransacao costEmbTrans = new ConstanteBDUnidadeEmbalagemTransacao(
                        codEmbVenda, descEmbVenda);
                    embalegemVenda.setQuantidade(embQtdVenda);
                    embalegemVenda.setUnidade(costEmbTrans);

					// DESC_ITEM uses the one-argument CSIBigDecimal constructor, unlike the other
					// amounts, and becomes ZERO when null.
					CSIBigDecimal descItem = CSIBigDecimal.ZERO;
                    if (descontoItens != null) {
                        descItem = new CSIBigDecimal(descontoItens);
                    }

                    
                    // The product starts from its external code and also gets the automation code,
                    // description, printer entry, internal code (through setNscu), mercadologico
                    // code, price, tax percentage and packaging.
                    transProduto = new ProdutoTransacao(codigoExterno);
                    CSIDebug.println("InstanciadorTransTroca::buscaTrocaPorChave():: ProdutoTransacao() ::");
                    transProduto.setCodigoAutomacao(codigoAutomacao);
                    transProduto.setCodigoExterno(codigoExterno);
                    transProduto.setDescricaoCompleta(descricaoProduto);
                    transProduto.setEntradaImpressora(entradaImpressora);
					transProduto.setNscu(prodCodInterno);
					transProduto.setMercadologico(codMercadologico);
                    transProduto.setPrecoVenda(precoVenda);
                    transProduto.setPercentualTributacao(percentualUtilizado);
                    transProduto.setEmbalagemVenda(embalegemVenda);

                    CSIDebug.println("InstanciadorTransTroca::buscaTrocaPorChave():: ItemTransacaoExtensivel() ::");
                    // The item combines the product, the exchanged quantity, the net unit price
                    // and the item total, then gets its discount fields and serial number.
                    transItem = new ItemTransacaoExtensivel(transProduto,
                        qtdTroca, precoUnitarioLiquido, valorTotal);
                    transItem.setTipoDesconto(tipoDesconto);
                    transItem.setDesconto(descItem);                    
                    transItem.setFlagDescontoAutomatico(flagDescAut);
                    transItem.setValorDescontoProduto(valorDescProd);
                    transItem.setIndicadorDesconto(indDesc);
					transItem
							.setNumeroSerial(new NumeroSerial(numSerial));
                    // The registered item wraps the event data around transItem. It records
                    // QTD_ITEM as its exchanged quantity, so it reports the same count that the
                    // summing query computes.
                    transItemTroca = new ItemRegistradoExtensivel(nsuEvento,
                        horaEvento, formaLeitura, formaEntrega, formaLeituraQtd,
                        pontosProduto, valorTributado, percentualUtilizado,
                        transItem, true);
                    transItemTroca.setDescPercentual(descontoPercentual);
                    transItemTroca.setDescRateado(descontoRateado);                    
					transItemTroca
							.setPrecoUnitLiquido(precoUnitarioLiquido);
                    transItemTroca.setQuantidadeTrocas(quantidadeTrocada);
                    transItemTroca.setItem(transItem);
                    
                    CSIDebug.println("InstanciadorTransTroca::buscaTrocaPorChave():: collection() ::");
                    // Appended to the list shared by every header row, so items from earlier
                    // headers stay in it.
                    transItensCollection.add(transItemTroca);
                }
				// Inserting at fixed positions moves earlier entries right. One header row gives
				// [T1, L]; a second gives [T2, L, T1, L], where both L are the same list object.
				transacoes.add(0, transTroca);
				transacoes.add(1, transItensCollection);
            }
        } catch (SQLException sqle) {
            // Joins both template texts, separated by the two characters "/n", so whichever query
            // failed appears in the error.
            throw new ExcecaoErroCAD(new ExcecaoLocal("", "", new StringBuffer()
				.append(templateCorrente).append("/n").append(
						templateCorrenteCompleta).toString(), sqle));
        } catch (ExcecaoLocal e) {
            // ExcecaoLocal, as from getTemplate, is wrapped; unchecked exceptions pass through
            // unwrapped.
            throw new ExcecaoErroCAD(e);
        } finally {
            //libera o Statement e ResultSet
            closeResultSet(resTransTroca);
            closeStatement(pstmtTransTroca);
            closeResultSet(resTransTrocaItem);
            closeStatement(pstmtTransTrocaItem);
        }

        t2 = System.currentTimeMillis();

        CSIDebug.println(new StringBuffer()
            .append("InstanciadorTransVEnda::buscaPorChave()::TEMPO: ")
            .append(t2 - t1).toString());

        if (achou) {
            return transacoes;
        }

        // Both return statements hand back the same list built above.
        return transacoes;
    }   
    
	/**
	 * Runs the customer template with the key fields bound from position 1 by
	 * PreeencheValoresChaveTransacaoWrapper. It passes the result set to
	 * InstanciadorClienteVenda.criaClienteVenda, which builds the customer set on the exchange. It
	 * uses the caller's key, not the exchange's own. Any exception is only logged, so the exchange
	 * simply has no customer set from here.
	 */
	private void carregaClienteVenda(Connection con, ChaveTransacao chave,
			TransacaoCancAnulaDevTrocaExtensivel transTroca) {
		PreparedStatement pstmtClienteVenda = null;
		ResultSet resClienteVenda = null;
		String templateCorrente = "";

		try {

			templateCorrente = GerenciadorTemplateStatement
					.getTemplate(BUSCA_CLIENTE_VENDA);
			pstmtClienteVenda = con.prepareStatement(templateCorrente);
			// Keeps the statement the wrapper returns, so that is the one executed and closed in
			// finally.
			pstmtClienteVenda = PreeencheValoresChaveTransacaoWrapper
					.getMyInstance()
					.setaValoresChave(pstmtClienteVenda, chave, 1);
			resClienteVenda = pstmtClienteVenda.executeQuery();

			transTroca.setClienteTransacao(InstanciadorClienteVenda
					.getMyInstance().criaClienteVenda(con, chave,
							resClienteVenda));
		} catch (Exception e) {
			CSIDebug.println(e);
		} finally {
			closeResultSet(resClienteVenda);
			closeStatement(pstmtClienteVenda);
		}
	}
    
    /**
     * Builds the instance on the first call and returns that same object on every later call.
     */
    public static MontadorTransTroca getMyInstance() {
        if (montadorTransTroca == null) {
            montadorTransTroca = new MontadorTransTroca();
        }

        return montadorTransTroca;
    }
    
    /**
     * Returns null for every key and connection without running any query.
     */
    public Transacao buscaPorChave(ChaveTransacao chaveTrans, Connection con)
    throws ExcecaoObjetoInexistente, ExcecaoErroCAD {

    	return null;
    }
}
