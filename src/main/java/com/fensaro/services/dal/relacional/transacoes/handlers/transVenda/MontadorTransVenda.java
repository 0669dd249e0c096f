/*
 * Loads one sale transaction by its key from a relational database and assembles it into a
 * TransVendaComPedidoExtensivel. buscaPorChave first runs a header query. Only when that query
 * returns a row does it run the follow-up queries for customer, cancelled items, processed order
 * keys, campaigns, campaign items and gift-list order. Each of these is bound with the same key
 * starting at parameter 1, and events are loaded through a helper that receives the connection.
 * Header columns that come back null or blank fall back to zero. The single instance declares no
 * instance fields, so statements and result sets live only inside each call and are closed in its
 * finally block.
 */
package com.fensaro.services.dal.relacional.transacoes.handlers.transVenda;

import com.fensaro.info.datas.Data;
import com.fensaro.info.listaCasamento.PedidoListaCasamento;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.ConjuntoString;
import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoLong;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.info.transacoes.venda.TransVendaComPedido;
import com.fensaro.info.transacoes.venda.TransVendaComPedidoExtensivel;
import com.fensaro.info.transacoes.venda.Troco;
import com.fensaro.services.dal.relacional.tiposGenericos.ConversorTiposBanco;
import com.fensaro.services.dal.relacional.transacoes.IntMontadorTransacao;
import com.fensaro.services.dal.relacional.transacoes.PreeencheValoresChaveTransacaoWrapper;
import com.fensaro.services.dal.relacional.transacoes.handlers.genericos.InstanciadorEventoTransacao;
import com.fensaro.services.dal.relacional.transacoes.handlers.genericos.InstanciadorTransacao;
import com.fensaro.services.dal.relacional.transacoes.handlers.genericos.InstanciadorTransacaoComAutorizacao;
import com.fensaro.services.dal.relacional.transacoes.handlers.genericos.InstanciadorUtilGenerico;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.manager.ConjuntoInformeExcecao;
import com.fensaro.services.exceptions.manager.InformeExcecao;
import com.fensaro.sql.util.GerenciadorTemplateStatement;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.CSIVector;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Enumeration;

/**
 * Retorna uma instância de TransVenda a partir da ChaveTransacao
 */
public class MontadorTransVenda extends InstanciadorUtilGenerico implements IntMontadorTransacao{

    /**
     * Created on the first getMyInstance call and returned by every later call.
     */
    private static MontadorTransVenda instanciaUnica;
    
    /**
     * Keys passed to GerenciadorTemplateStatement to fetch SQL text; the constants from
     * COD_FORMA_TROCO to NOME_FISCO are instead column names read from the header result set.
     */
    private static final String NOMES_TABELAS_BASICAS = "NOMES_TABELAS_BASICAS";
    private static final String WHERE_TABELAS_BASICAS = "WHERE_TABELAS_BASICAS";
    private static final String BUSCA_CLIENTE_VENDA = "BUSCA_CLIENTE_VENDA";
    private static final String BUSCA_ITEM_CANCELADO= "BUSCA_ITEM_CANCELADO";
    private static final String TEMPLATE_CONSULTA_TRANS_ITEM_CAMPANHA = "TEMPLATE_CONSULTA_TRANS_ITEM_CAMPANHA";
    private static final String TEMPLATE_CONSULTA_TRANS_CAMPANHA = "TEMPLATE_CONSULTA_TRANS_CAMPANHA";
    private static final String BUSCA_TRANS_VENDA_POR_CHAVE = "BUSCA_TRANS_VENDA_POR_CHAVE";
    private static final String COD_FORMA_TROCO = "COD_FORMA_TROCO";
    private static final String NUMERO_CUPOM = "NUMERO_CUPOM";
    private static final String TIPO_CUPOM = "TIPO_CUPOM";
    private static final String DATA_HORA_TRANSACAO = "DATA_HORA_TRANSACAO";
    private static final String VALOR_TOTAL_CUPOM = "VALOR_TOTAL_CUPOM";
    private static final String VALOR_TROCO = "VALOR_TROCO";
    private static final String WHERE_TABELAS_TRANS_VENDA = "WHERE_TABELAS_TRANS_VENDA";
    private static final String COD_OPERADOR = "COD_OPERADOR";
    private static final String DATA_HORA_FINALIZACAO = "DATA_HORA_FINALIZACAO";
    private static final String ENDERECO_FISCO = "ENDERECO_FISCO";
    private static final String ATRIB_VENDA = "ATRIB_VENDA";    
    private static final String CPF_CNPJ_FISCO = "CPF_CNPJ_FISCO";
    private static final String NOME_FISCO = "NOME_FISCO";
    
    // Lista de casamento
    private static final String BUSCA_TRANSACAO_LISTA_CASAMENTO = "BUSCA_TRANSACAO_LISTA_CASAMENTO";
    /**
     * Column names read from the gift-list result set; NUMERO_CUPOM repeats the header column name
     * but is read from this other query.
     */
    private static final String TRANSACAO_COLUNA_ID_PEDIDO_SITE = "ID_PEDIDO_SITE";
    private static final String TRANSACAO_COLUNA_ID_LISTA = "ID_LISTA";    
    private static final String TRANSACAO_COLUNA_CPF_CONVIDADO = "CPF_CONVIDADO";
    private static final String TRANSACAO_COLUNA_NOME_CONVIDADO = "NOME_CONVIDADO";    
    private static final String TRANSACAO_COLUNA_CHAPA_VENDEDOR = "CHAPA_VENDEDOR";
    private static final String TRANSACAO_COLUNA_CODIGO_VENDEDOR = "CODIGO_VENDEDOR";    
    private static final String TRANSACAO_COLUNA_VALOR_TOTAL = "VALOR_TOTAL";
    private static final String TRANSACAO_COLUNA_TIPO_VENDA = "TIPO_VENDA";    
    private static final String TRANSACAO_COLUNA_NUMERO_CUPOM = "NUMERO_CUPOM";
    //-- fim Lista de casamento
    
    // impostos medios
    private static final String PERCENTUAL_IMPOSTO_FEDERAL="PERCENTUAL_IMPOSTO_FEDERAL";
    /**
     * Average-tax columns of the header row; a null value in any of them becomes zero.
     */
    private static final String VALOR_TOTAL_IMPOSTO_FEDERAL="VALOR_TOTAL_IMPOSTO_FEDERAL";
    private static final String PERCENTUAL_IMPOSTO_ESTADUAL="PERCENTUAL_IMPOSTO_ESTADUAL";
    private static final String VALOR_TOTAL_IMPOSTO_ESTADUAL="VALOR_TOTAL_IMPOSTO_ESTADUAL";
    private static final String PERCENTUAL_IMPOSTO_MUNICIPAL="PERCENTUAL_IMPOSTO_MUNICIPAL";
    private static final String VALOR_TOTAL_IMPOSTO_MUNICIPAL="VALOR_TOTAL_IMPOSTO_MUNICIPAL";        
    
    /**
     * Template for the processed-order query, whose CHAVE_PEDIDO column supplies each key for
     * montaConjPedidosProcessados.
     */
    private static final String BUSCA_CHAVES_PEDIDOS="BUSCA_CHAVES_PEDIDOS";
    private static final String CHAVE_PEDIDO="CHAVE_PEDIDO";

    /**
     * Private so that instances are obtained only through getMyInstance.
     */
    private MontadorTransVenda(){        
    }

    /**
     * Retorna a instância única de MontadorTransVenda
     * @return a instancia de MontadorTransVenda
     */
    public static MontadorTransVenda getMyInstance(){
        // Lazy creation: the first call builds the object and later calls reuse it.
        if(instanciaUnica == null){
            instanciaUnica = new MontadorTransVenda();
        }
        // Always the same object after the first call.
        return instanciaUnica;
    }
    
    /**
     * busca a transacao no banco pela chave passada
     * @param chave chave da transacao
     * @param con conexao realizada com o banco.
     */           
    public Transacao buscaPorChave(ChaveTransacao chave, Connection con)
        throws ExcecaoObjetoInexistente, ExcecaoErroCAD{
              
        // Every key-bound statement below is filled by setaValoresChave starting at parameter
        // index 1, so each template must place its key placeholders first.
        final int PRIMEIRO_PARAMETRO_CHAVE = 1;

        TransVendaComPedidoExtensivel transVenda = null;
        // Holds the SQL most recently prepared, so that a SQLException can be reported together
        // with the statement that was running when it failed.
        String templateCorrente = "";
        PreparedStatement pstmtTransVenda = null;
        PreparedStatement pstmtClienteVenda = null;
        PreparedStatement pstmtItemCancelado = null;
        PreparedStatement pstmtChavesPedidos = null;        
        PreparedStatement pstmtTransCampanha = null;
        PreparedStatement pstmtItemCampanha = null;
        PreparedStatement pstmtPedidoListaCasamento = null;
        
        ResultSet resTransVenda = null;
        ResultSet resClienteVenda = null;
        ResultSet resItemCancelado = null;
        ResultSet resChavesPedidos = null;        
        ResultSet resTransCampanha = null;
        ResultSet resItemCampanha = null;
        ResultSet resPedidoListaCasamento = null;

        // Becomes true only after the whole transaction has been assembled. If any other exception
        // is swallowed below, it stays false and the caller gets ExcecaoObjetoInexistente.
        boolean achou=false;

        // Paired with t2 to log the elapsed milliseconds of the whole lookup.
        long t1 = System.currentTimeMillis();                

        try{            
          
            
            //buscando cabeçalho da transação ...           
            templateCorrente = 
                    GerenciadorTemplateStatement.preencheTemplate(
                        BUSCA_TRANS_VENDA_POR_CHAVE, 
                        "%",                                                
                        new String[]
				{
                            GerenciadorTemplateStatement.getTemplate(NOMES_TABELAS_BASICAS),
                            GerenciadorTemplateStatement.getTemplate(WHERE_TABELAS_BASICAS),                          
                            GerenciadorTemplateStatement.getTemplate(WHERE_TABELAS_TRANS_VENDA)
                        });
                    
            CSIDebug.println("InstanciadorTransVenda :: buscaPorChave() :: chave :: " + chave);
            
            // The SQL was built from the BUSCA_TRANS_VENDA_POR_CHAVE template with "%" as the
            // marker, filled in order with the basic table names, the basic WHERE fragment and the
            // sale-specific WHERE fragment.
            pstmtTransVenda = con.prepareStatement(templateCorrente);
            
            // setaValoresChave returns the statement it filled, so the result is reassigned; each
            // query below repeats this pattern.
            pstmtTransVenda = 
                PreeencheValoresChaveTransacaoWrapper.getMyInstance().setaValoresChave(
                    pstmtTransVenda, 
                    chave, 
                    PRIMEIRO_PARAMETRO_CHAVE );
                
            resTransVenda = pstmtTransVenda.executeQuery();
            
            // Only the first header row is read. With no row, every follow-up query is skipped and
            // the method ends in ExcecaoObjetoInexistente once cleanup has run.
            if(resTransVenda.next()){

                // chave do operador   
                String operador = resTransVenda.getString(COD_OPERADOR);
                // The operator code is trimmed when present; a null column passes null to
                // ChaveString unchanged.
                ChaveString chaveOperador = new ChaveString(operador!=null?operador.trim(): operador);
                // Number, PDV code, date and store code come from the key itself rather than the
                // row; the remaining fields are filled from the row afterwards.
                transVenda = new TransVendaComPedidoExtensivel(
                                    chave.getNumero(),
                                    chave.getCodigoPdv(),
                                    chave.getData(),
                                    chaveOperador,
                                    chave.getCodigoLoja());

                // Forma de Troco -Construindo troco
                Troco troco = new Troco();
                // JDBC getInt yields 0 when the column is SQL NULL, so a missing change form reads
                // as 0.
                troco.setFormaTroco(resTransVenda.getInt(COD_FORMA_TROCO));
                
                String valorTroco = resTransVenda.getString(VALOR_TROCO);
                // A null change amount becomes "0", so the troco always carries a numeric value.
                // For example, NULL gives 0 and "12.50" gives 12.50.
                troco.setValor(new CSIBigDecimal(valorTroco!=null?valorTroco:"0"));                

                //preenchendo base
                transVenda = (TransVendaComPedidoExtensivel)InstanciadorTransacaoComAutorizacao.getMyInstance().preencheDados(transVenda, resTransVenda);

                // preenche dados restantes... 
                transVenda.setValorTotalCupom(new CSIBigDecimal(resTransVenda.getBigDecimal(VALOR_TOTAL_CUPOM).toString()));
                // The transaction time is kept as the raw column string. The finishing time below
                // is read with getTime and converted by ConversorTiposBanco instead.
                transVenda.setDataHoraTransacao(resTransVenda.getString(DATA_HORA_TRANSACAO));                
                transVenda.setTipoCupom(resTransVenda.getString(TIPO_CUPOM));
                // A NULL coupon number reads as 0 through getInt.
                transVenda.setNumeroCupom(resTransVenda.getInt(NUMERO_CUPOM));
                transVenda.setCpfCgcFisco(resTransVenda.getString(CPF_CNPJ_FISCO));
                transVenda.setNomeFisco(resTransVenda.getString(NOME_FISCO));                                
                transVenda.setEnderecoFisco(resTransVenda.getString(ENDERECO_FISCO));
                transVenda.setTroco(troco);
                transVenda.setHoraFinal(
                    ConversorTiposBanco.transformaHora(resTransVenda.getTime(DATA_HORA_FINALIZACAO)));

                // montando cliente da venda...                
                pstmtClienteVenda = con.prepareStatement(templateCorrente = GerenciadorTemplateStatement.getTemplate(BUSCA_CLIENTE_VENDA));
            
                // The customer query uses the same key binding as the header; its rows are turned
                // into the client by InstanciadorClienteVenda, which also receives the connection
                // and key.
                pstmtClienteVenda = 
                    PreeencheValoresChaveTransacaoWrapper.getMyInstance().setaValoresChave(
                        pstmtClienteVenda, 
                        chave, 
                        PRIMEIRO_PARAMETRO_CHAVE );
                
                resClienteVenda = pstmtClienteVenda.executeQuery();
                
                // The client is built from resClienteVenda and may use the connection for further
                // reads, so the connection must still be open here.
                transVenda.setClienteTransacao(InstanciadorClienteVenda.getMyInstance().criaClienteVenda(con, chave, resClienteVenda));

                // Montando itens cancelados nessa transação...
                
                pstmtItemCancelado = con.prepareStatement(templateCorrente = GerenciadorTemplateStatement.getTemplate(BUSCA_ITEM_CANCELADO));
                
                // The cancelled-item query is bound with the same key at parameter 1.
                pstmtItemCancelado = 
                    PreeencheValoresChaveTransacaoWrapper.getMyInstance().setaValoresChave(
                        pstmtItemCancelado, 
                        chave, 
                        PRIMEIRO_PARAMETRO_CHAVE );
                                    
                resItemCancelado = pstmtItemCancelado.executeQuery();
                
                // The cancelled-item rows are converted in one pass by InstanciadorItemCancelado.
                transVenda.setItensCancelados(
                    InstanciadorItemCancelado.getMyInstance().criaItemCancelado(resItemCancelado));
            
                // buscando chaves para os pedidos processados
                pstmtChavesPedidos = con.prepareStatement(
                    templateCorrente = GerenciadorTemplateStatement.getTemplate(BUSCA_CHAVES_PEDIDOS));
                    
                // The processed-order keys query is bound with the same key.
                pstmtChavesPedidos = 
                    PreeencheValoresChaveTransacaoWrapper.getMyInstance().setaValoresChave(
                        pstmtChavesPedidos, chave, PRIMEIRO_PARAMETRO_CHAVE );                    
                
                resChavesPedidos = pstmtChavesPedidos.executeQuery();
                
                ConjuntoString pedidos = 
                    montaConjPedidosProcessados(resChavesPedidos);
                
                // The set is assigned only when it has at least one key; with zero keys,
                // setPedidosProcessados is never called, so the transaction keeps whatever value
                // it had.
                if(pedidos != null && pedidos.tamanho()!= 0){
                    transVenda.setPedidosProcessados(pedidos);
                }
                
                // buscando campanhas utilizadas nessa transação
                CSIDebug.println("InstanciadorTransVenda :: buscando itens de campanha...");
                // First of two campaign queries: this one fetches campaigns applied to the whole
                // transaction.
                pstmtTransCampanha = 
                    con.prepareStatement(templateCorrente = 
                        GerenciadorTemplateStatement.getTemplate(TEMPLATE_CONSULTA_TRANS_CAMPANHA));
                                    
                pstmtTransCampanha = 
                    PreeencheValoresChaveTransacaoWrapper.getMyInstance().setaValoresChave(
                        pstmtTransCampanha, chave, PRIMEIRO_PARAMETRO_CHAVE );                    
                
                // The result is converted into a CSIVector by criaTransCampanha and merged with
                // the item campaigns below.
                resTransCampanha = pstmtTransCampanha.executeQuery();                
                CSIVector transCampanha = InstanciadorItemCampanha.getMyInstance().criaTransCampanha(resTransCampanha);                
                                
                // buscando itens de campanhas utilizadas nessa transação
                CSIDebug.println("InstanciadorTransVenda :: buscando itens de campanha...");
                // Second campaign query: campaigns applied to individual items.
                pstmtItemCampanha = 
                    con.prepareStatement(templateCorrente = 
                        GerenciadorTemplateStatement.getTemplate(TEMPLATE_CONSULTA_TRANS_ITEM_CAMPANHA));
                                    
                pstmtItemCampanha = 
                    PreeencheValoresChaveTransacaoWrapper.getMyInstance().setaValoresChave(
                        pstmtItemCampanha, chave, PRIMEIRO_PARAMETRO_CHAVE );                    
                
                resItemCampanha = pstmtItemCampanha.executeQuery();                
                CSIVector transItemCampanha = InstanciadorItemCampanha.getMyInstance().criaItemCampanha(resItemCampanha);                
                // Transaction-level campaigns are appended after the item-level ones, so the
                // stored list starts with item entries. For example, 2 item campaigns plus 1
                // transaction campaign give 3 entries with the transaction one last.
                transItemCampanha.addAll(transCampanha);                
                transVenda.setCampanhasUtilizadas(transItemCampanha);                
                
                //lista de casamento
                pstmtPedidoListaCasamento = con.prepareStatement(templateCorrente = 
                        GerenciadorTemplateStatement.getTemplate(BUSCA_TRANSACAO_LISTA_CASAMENTO));
                // The gift-list query is bound with the same key at parameter 1.
                pstmtPedidoListaCasamento = 
                    PreeencheValoresChaveTransacaoWrapper.getMyInstance().setaValoresChave(
                        pstmtPedidoListaCasamento, chave, PRIMEIRO_PARAMETRO_CHAVE );                    
                
                resPedidoListaCasamento = pstmtPedidoListaCasamento.executeQuery();
                
                // The result is null when the query has no rows, and the last row's order when it
                // has several.
                PedidoListaCasamento pedidoListaCasamento = 
                    constroiPedidoListaCasamento(resPedidoListaCasamento);
                
                // A null here simply means the sale is not tied to a gift-list order.
                transVenda.setPedidoListaCasamento(pedidoListaCasamento);
                //fim lista de casamento
                     
                //Evento na transacao: montando os objetos de evento da transacao
                transVenda.setConjuntoEventoTransacoes(
                    InstanciadorEventoTransacao.getMyInstance().criaConjEventoTransacao(con, chave));
                // Logs the event count, printing "0" when the event set is null.
                CSIDebug.println("InstanciadorTransVenda :: buscaPorChave() :: qtd eventos: " + (transVenda.getConjuntoEventoTransacoes()!=null?transVenda.getConjuntoEventoTransacoes().tamanho()+"":"0"));

                //atrib_venda
                
                try{
                    // ATRIB_VENDA is parsed as a long; null or blank gives 0, and any parse error
                    // (for example "12a") is caught here and also gives 0. This inner try keeps a
                    // bad value from reaching the outer catch, which would discard the whole
                    // transaction.
                    String atribVenda = resTransVenda.getString(ATRIB_VENDA);
                    if(atribVenda!=null && !atribVenda.trim().equals(""))
                           transVenda.setTipoEmissor(Long.parseLong(atribVenda));
                    else
                        transVenda.setTipoEmissor(0L);

                }catch(Exception e){
                    transVenda.setTipoEmissor(0L);
                }                
                
                // NUMERO_NFE follows the same rule as ATRIB_VENDA, with its own try so a failure
                // does not skip the other fields; the column name is written inline.
                try{
                    //numero_nfe
                    String numeroNFE = resTransVenda.getString("NUMERO_NFE");
                    if(numeroNFE!=null && !numeroNFE.trim().equals(""))
                            transVenda.setNumeroNFE(Long.parseLong(numeroNFE));
                    else
                        transVenda.setNumeroNFE(0L);
                }catch(Exception e){
                    transVenda.setNumeroNFE(0L);
                }                
                
                // SERIE_NFE is handled like NUMERO_NFE, so blank, null or unparsable values become
                // 0.
                try{
                    // serie_nfe
                    String serieNFE = resTransVenda.getString("SERIE_NFE");                
                    if(serieNFE!=null && !serieNFE.trim().equals(""))
                           transVenda.setSerieNFE(Long.parseLong(serieNFE));
                    else
                        transVenda.setSerieNFE(0L);
                }catch(Exception e){ 
                    transVenda.setSerieNFE(0L);
                }
                
                // impostos medios
                String percImpFed = resTransVenda.getString(PERCENTUAL_IMPOSTO_FEDERAL);
                // Each tax percentage and total is read as a string and turned into CSIBigDecimal,
                // using "0" when the column is NULL.
                transVenda.setPercentualImpostoMedioFederal(new CSIBigDecimal(percImpFed!=null?percImpFed:"0"));

                String valImpFed = resTransVenda.getString(VALOR_TOTAL_IMPOSTO_FEDERAL);
                transVenda.setValorTotalImpostoMedioFederal(new CSIBigDecimal(valImpFed!=null?valImpFed:"0"));
                
                String percImpEst = resTransVenda.getString(PERCENTUAL_IMPOSTO_ESTADUAL);
                transVenda.setPercentualImpostoMedioEstadual(new CSIBigDecimal(percImpEst!=null?percImpEst:"0"));
                
                String valImpEst = resTransVenda.getString(VALOR_TOTAL_IMPOSTO_ESTADUAL);
                transVenda.setValorTotalImpostoMedioEstadual(new CSIBigDecimal(valImpEst!=null?valImpEst:"0"));
                
                String percImpMun = resTransVenda.getString(PERCENTUAL_IMPOSTO_MUNICIPAL);
                transVenda.setPercentualImpostoMedioMunicipal(new CSIBigDecimal(percImpMun!=null?percImpMun:"0"));
                
                String valImpMun = resTransVenda.getString(VALOR_TOTAL_IMPOSTO_MUNICIPAL);
                transVenda.setValorTotalImpostoMedioMunicipal(new CSIBigDecimal(valImpMun!=null?valImpMun:"0"));                
                
                // preenchendo dados genéricos...
                transVenda = (TransVendaComPedidoExtensivel)InstanciadorTransacao.getMyInstance().preencheDados(transVenda, resTransVenda);

                // Reached only after the generic transaction fields have also been filled by
                // InstanciadorTransacao, which runs last so it sees the fully built object.
                achou = true;
                
            }else{
                // The header query returned no row, so no follow-up query was run.
                achou=false;
            }
        }catch(SQLException sqle){
            // Wraps the SQL error in ExcecaoErroCAD together with templateCorrente, so the failing
            // statement text travels with the exception.
            throw new ExcecaoErroCAD(new ExcecaoLocal("", "", templateCorrente, sqle));

        }catch(ExcecaoLocal e){
            // ExcecaoLocal raised by the helper builders is passed on inside ExcecaoErroCAD.
            throw new ExcecaoErroCAD(e);

        }catch(Exception e){
            // Any other exception is printed and not rethrown. achou is still false, so the caller
            // receives ExcecaoObjetoInexistente instead; for example, a NULL VALOR_TOTAL_CUPOM
            // makes getBigDecimal return null and ends up here.
            e.printStackTrace();
        
        }finally{
            // Cleanup runs on every path, including the early no-row case where most of these
            // references are still null; result sets are closed before statements.
            closeResultSet(resTransVenda);
            closeResultSet(resClienteVenda);
            closeResultSet(resChavesPedidos);
            closeResultSet(resItemCancelado);
            closeResultSet(resTransCampanha);
            closeResultSet(resItemCampanha);
            closeStatement(pstmtTransVenda);
            closeStatement(pstmtClienteVenda);
            closeStatement(pstmtChavesPedidos);
            closeStatement(pstmtItemCancelado);
            closeStatement(pstmtTransCampanha);
            closeStatement(pstmtItemCampanha);
            closeStatement(pstmtPedidoListaCasamento);
        }

        // Time is measured after cleanup, so closing costs are included in the logged value.
        long t2 = System.currentTimeMillis();        
        CSIDebug.println("InstanciadorTransVenda :: buscaPorChave() :: TEMPO: " + (t2-t1));
        // The not-found exception is thrown only after cleanup has run.
        if(! achou){
            throw new ExcecaoObjetoInexistente();        
        }
        // Non-null whenever this line is reached, because achou is set only after transVenda was
        // built.
        return transVenda;        
    }
    
    /**
     * Walks every row, building a new PedidoListaCasamento each time, so only the last row's
     * object is returned; with zero rows it returns null. Constructor slots for data this query
     * does not supply are passed as null, and the coupon number is set afterwards through its
     * setter.
     */
    private PedidoListaCasamento constroiPedidoListaCasamento(ResultSet resPedidoListaCasamento) throws Exception{
        
        PedidoListaCasamento resultado = null;
        while (resPedidoListaCasamento.next()) {

            DadoLong idPedido = new DadoLong();
            // getLong yields 0 for a NULL order or list id.
            idPedido.setValor(resPedidoListaCasamento.getLong(TRANSACAO_COLUNA_ID_PEDIDO_SITE));

            DadoLong idLista = new DadoLong();
            idLista.setValor(resPedidoListaCasamento.getLong(TRANSACAO_COLUNA_ID_LISTA));

            DadoString cpfConvidado = new DadoString();
            cpfConvidado.setValor(resPedidoListaCasamento.getString(TRANSACAO_COLUNA_CPF_CONVIDADO));
            
            DadoString nomeConvidado = new DadoString();
            nomeConvidado.setValor(resPedidoListaCasamento.getString(TRANSACAO_COLUNA_NOME_CONVIDADO));
            
            DadoString chapaVendedor = new DadoString();
            chapaVendedor.setValor(resPedidoListaCasamento.getString(TRANSACAO_COLUNA_CHAPA_VENDEDOR));
            
            DadoString codigoVendedor = new DadoString();
            codigoVendedor.setValor(resPedidoListaCasamento.getString(TRANSACAO_COLUNA_CODIGO_VENDEDOR));
            
            DadoCSIBigDecimal valorTotal = new DadoCSIBigDecimal();
            // The total is read as a string and parsed by CSIBigDecimal, unlike the header total,
            // which is read with getBigDecimal.
            valorTotal.setValor(new CSIBigDecimal(resPedidoListaCasamento.getString(TRANSACAO_COLUNA_VALOR_TOTAL)));
            
            DadoInt tipoVenda = new DadoInt();
            // getInt yields 0 for a NULL sale type or coupon number.
            tipoVenda.setValor(resPedidoListaCasamento.getInt(TRANSACAO_COLUNA_TIPO_VENDA));
            
            DadoInt numeroCupom = new DadoInt();
            numeroCupom.setValor(resPedidoListaCasamento.getInt(TRANSACAO_COLUNA_NUMERO_CUPOM));
            
            // Arguments are positional: order id, list id, guest CPF and name, four null slots,
            // seller badge and code, total, sale type, and a final null.
            resultado = new PedidoListaCasamento(idPedido, idLista,
                                                 cpfConvidado, nomeConvidado,
                                                 null, null,
                                                 null, null,
                                                 chapaVendedor, codigoVendedor,
                                                 valorTotal, tipoVenda, 
                                                 null);
            // The coupon number is not among the constructor arguments and is attached here.
            resultado.setNumeroCupom(numeroCupom);
        }
        // A null result means the query returned no rows.
        return resultado;
    }

    /**
     * Manual console check: for transaction numbers 1 to 199 with otherwise fixed key parts, it
     * opens a connection, loads the sale and prints its fields.
     */
    public static void main(String args[]){
        java.sql.Connection con = null;

        for(int j=1; j<200; j++){
        // Each iteration has its own try, so a failure (for example a number with no transaction)
        // prints a stack trace and the loop moves on.
        try{

            System.out.println("*******************************************");
            System.out.println("nsu = " + j);
            System.out.println("*******************************************");

            // Loads the JDBC driver class by name before asking DriverManager for a connection.
            Class.forName("oracle.jdbc.driver.OracleDriver");
            con = DriverManager.getConnection(  "jdbc:oracle:thin:@192.168.1.10:1521:csi02",
                                                "tstP2k",
                                                "<password>");
            // Auto-commit is on, so each statement runs in its own transaction.
            con.setAutoCommit(true);

             // Key parts are the date, PDV code "1", transaction number j and store code "0002";
             // an absent transaction throws ExcecaoObjetoInexistente.
             TransVendaComPedido trans = (TransVendaComPedido)MontadorTransVenda.getMyInstance().buscaPorChave(new ChaveTransacao(new Data(7,10,2002), "1", j, "0002"), con);

            System.out.println("trans.getChaveString(): " + trans.getChaveString());
            System.out.println("trans.getData(): " + trans.getData());
            System.out.println("trans.getDataAbertura(): " + trans.getDataAbertura());
            System.out.println("trans.getDataInicioValidade(): " + trans.getDataInicioValidade());
            System.out.println("trans.isProcessadoSP(): " + trans.isProcessadoSP());
            System.out.println("trans.getEventoAutorizacao(): " + trans.getEventoAutorizacao());
            System.out.println("trans.getGenerico(): " + trans.getGenerico());
            System.out.println("trans.getNumeroVersao(): " + trans.getNumeroVersao());
            System.out.println("trans.getOrigemTransacao(): " + trans.getOrigemTransacao());
            System.out.println("trans.getStatus(): " + trans.getStatus());
            System.out.println("trans.getTipoTransacao(): " + trans.getTipoTransacao());
            System.out.println("trans.getUsuarioAutorizacao(): " + trans.getUsuarioAutorizacao());
            System.out.println("trans.getValorTotalCupom(): " + trans.getValorTotalCupom());

            // The exception reports are printed only when the set is present.
            ConjuntoInformeExcecao conjInfExec = trans.getInformeExcecao();
            if(conjInfExec != null){
            Enumeration enumeration = conjInfExec.elementos();
            while(enumeration.hasMoreElements()){
                InformeExcecao infExec = (InformeExcecao)enumeration.nextElement();
                System.out.println("  infExec.getChaveString(): " + infExec.getChaveString());
                System.out.println("  infExec.getCodigoMensagem(): " + infExec.getCodigoMensagem());
                System.out.println("  infExec.getComplemento(): " + infExec.getComplemento());
                System.out.println("  infExec.getHora(): " + infExec.getHora());
                System.out.println("  infExec.getNomeExcecao(): " + infExec.getNomeExcecao());
                // The detail lines are printed only when the array is non-null.
                String detalhes[] = infExec.getInformacoesDetalhe();
                if(detalhes != null)
                for(int i=0; i<detalhes.length; i++)
                    System.out.println("  \t\tdetalhes[" +i +"]: " + detalhes[i]);
            }
            }

            // Events are numbered from 1 in the order the set enumerates them.
            Enumeration cj = trans.getConjuntoEventoTransacoes().elementos();
            int i = 1;
            while(cj.hasMoreElements()){
                System.out.println(i + ". " + cj.nextElement());
                i++;
            }

            // The counter restarts at 1 for the processed-order keys.
            cj = trans.getPedidosProcessados().elementos();
            i = 1;
            while(cj.hasMoreElements()){
                System.out.println(i + ". " + cj.nextElement());
                i++;
            }
            // Prints the key of the client attached during buscaPorChave.
            System.out.println(trans.getClienteTransacao().getChaveString());

        }catch(Exception e){
            e.printStackTrace();
        }
        }
    }

    /**
     * monta conjunto de chaves de PedidoProcessado a partir do resultado do sql.
     * @param resChavesPedidos resultado da consulta das chaves dos pedidos
     * @return o ConjuntoString com as chaves dos pedidos
     */
    private ConjuntoString montaConjPedidosProcessados(ResultSet resChavesPedidos) throws SQLException {
        // Always returns a set, empty when there are no rows; rows whose CHAVE_PEDIDO is NULL are
        // skipped.
        ConjuntoString cj = new ConjuntoString();

        // Every row is consumed; each non-null key is added through inclui.
        while(resChavesPedidos.next()){
            String elemento = resChavesPedidos.getString(CHAVE_PEDIDO);

            if(elemento != null)
                cj.inclui(elemento);
        }
        return cj;
    }

}
