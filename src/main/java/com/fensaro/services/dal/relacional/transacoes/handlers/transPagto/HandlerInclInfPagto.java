/*
 * Persists the payment information of a payment transaction: one row per payment entry, plus
 * detail rows for the card, cheque, consultation or payment parameters attached to it and for any
 * credit-plan insurance. executeObject2DB sorts the entries by due date, inserts each one, then
 * hands off to preencheDadosParamsTrans or preencheDadosSegurosCrediario, which fill further
 * statements through the private mapping methods. Every statement gets the transaction key from
 * position 1 via setaValoresChave, and each mapping method then writes its own columns from
 * position 5 onward. The shared instance field numDocumento carries the current entry's document
 * number into those mapping methods, so it must be set before preencheDadosParamsTrans runs.
 */
package com.fensaro.services.dal.relacional.transacoes.handlers.transPagto;

import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.DataVenc;
import com.fensaro.info.datas.DiaFixoMes;
import com.fensaro.info.datas.DiasMesesVenc;
import com.fensaro.info.paramsCTF.ParamsTitulo;
import com.fensaro.info.paramsCTF.ParamsTransCTF;
import com.fensaro.info.paramsCTF.ParamsTransCancelamentoGenerico;
import com.fensaro.info.paramsCTF.ParamsTransCancelamentoPagamento;
import com.fensaro.info.paramsCTF.ParamsTransCartao;
import com.fensaro.info.paramsCTF.ParamsTransCheque;
import com.fensaro.info.paramsCTF.ParamsTransConsultaCliente;
import com.fensaro.info.paramsCTF.ParamsTransConsultaLimiteCliente;
import com.fensaro.info.paramsCTF.ParamsTransConsultaTitulosCliente;
import com.fensaro.info.paramsCTF.ParamsTransFinanceiraCartao;
import com.fensaro.info.paramsCTF.ParamsTransFinanceiraCartaoCredito;
import com.fensaro.info.paramsCTF.ParamsTransFinanceiraCartaoParcelado;
import com.fensaro.info.paramsCTF.ParamsTransFinanceiraCheque;
import com.fensaro.info.paramsCTF.ParamsTransFinanciamento;
import com.fensaro.info.paramsCTF.ParamsTransPagamento;
import com.fensaro.info.paramsCTF.ParamsTransPagamentoDetalhes;
import com.fensaro.info.planosPagamentos.Parcela;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.pagamento.ConjuntoInformacoesPagamento;
import com.fensaro.info.transacoes.pagamento.InformacoesPagamento;
import com.fensaro.info.transacoes.pagamento.InformacoesPagamentoExtensivel;
import com.fensaro.info.transacoes.pagamento.InformacoesPagamentoExtrato;
import com.fensaro.info.transacoes.pagamento.InformacoesPagamentoExtratoExtensivel;
import com.fensaro.info.transacoes.pagamento.TransacaoPagamento;
import com.fensaro.services.dal.relacional.tiposGenericos.ConversorTiposBanco;
import com.fensaro.services.dal.relacional.transacoes.PreeencheValoresChaveTransacaoWrapper;
import com.fensaro.services.dal.relacional.transacoes.PreenchedorValoresGenericos;
import com.fensaro.services.dal.relacional.util.chainOfResponsibility.HandlerObject2Db;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.sql.util.GerenciadorTemplateStatement;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.Procedimentos;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Enumeration;

/**
 * Handler that only acts when given a TransacaoPagamento; any other object passes through
 * executeObject2DB with no database work.
 */
public class HandlerInclInfPagto extends HandlerObject2Db{
    
    /**
     * Single shared instance, created lazily by getMyInstance.
     */
    private static HandlerObject2Db handlerInstance;    
    /**
     * Document number of the payment entry currently being saved; written by executeObject2DB and
     * read at position 6 by every mapping method. It lives on the shared instance, so its value
     * carries over from one call to the next.
     */
    private String numDocumento;
    
    /**
     * Private so that instances come only from getMyInstance.
     */
    private HandlerInclInfPagto() {
    }
    
    /**
     * Inserts one INSERT_INFO_PAGAMENTOS row per payment entry, reusing a single prepared
     * statement and clearing its parameters after each row. Any SQLException is wrapped in
     * ExcecaoErroCAD together with the template being run, and the statement is closed in all
     * cases.
     */
    public void executeObject2DB(ObjetoCadastro transacaoPersistente, Connection conexaoBanco) 
        throws ExcecaoErroCAD, ExcecaoDadoInvalido, ExcecaoObjetoInexistente {
        
        PreparedStatement pstmt = null;
        String templateCorrente = "";
        
        // Objects of any other type are skipped silently, which lets this handler sit in a chain
        // with handlers for other types.
        if (transacaoPersistente instanceof TransacaoPagamento ) {
            try {                
                TransacaoPagamento transacao  = (TransacaoPagamento) transacaoPersistente;
                ConjuntoInformacoesPagamento pagtos = transacao.getInfoPagamentos();
                // A transaction with no payment set writes nothing and prepares no statement.
                if (pagtos != null)
                {
                    
                    Enumeration enumeration = pagtos.elementos();            
                    // The assignment inside the call keeps templateCorrente pointing at the SQL in
                    // use, so a later failure can report which template broke.
                    pstmt = conexaoBanco.prepareStatement(templateCorrente= GerenciadorTemplateStatement.getTemplate("INSERT_INFO_PAGAMENTOS"));
                    
                    // Copies the entries into an array so they can be sorted; the array's order
                    // decides the sequence number each entry gets.
                    Object vetorInfo[] = Procedimentos.toArray(enumeration, pagtos.tamanho());
                    // Sorting puts entries without a due date first and then runs from the latest
                    // due date to the earliest; see ComparadorInformacoesPagamento.
                    Arrays.sort(vetorInfo, new ComparadorInformacoesPagamento());
                    InformacoesPagamento info;
                    
                    // Zero-based position of the entry in sorted order. It is written to column
                    // 104 and passed to the insurance insert, which links insurance rows to their
                    // payment row.
                    int qtdInfo = 0;
                    
                    for (int i = 0; i < vetorInfo.length; i++ ) {

                        // colunas complementares gravadas apos as preenchidas por preencheDadosInfoPagto
                        int posicaoSequencialInfoPagto= 104;
                        
                        // Key columns are set again on every pass because clearParameters at the
                        // end of the previous pass wiped them.
                        PreeencheValoresChaveTransacaoWrapper.getMyInstance().setaValoresChave( pstmt, (ChaveTransacao) transacao.getChave(), 1 );
                        
                        info = (InformacoesPagamento) vetorInfo[i];
                        
                        // Position 5 comes just after the key columns; the generic filler then
                        // writes from position 6.
                        pstmt.setString( 5, (info).getNumeroDoc() );                        
                        // Fills the shared payment columns starting at 6; the code below then
                        // writes to fixed positions 21, 31, 53 and 104 onward.
                        PreenchedorValoresGenericos.getMyInstance().preencheDadosInfoPagto( 6, pstmt, info );  
                        // The note number goes to 31 and the series to 21 only when the note
                        // number is non-null and non-empty; otherwise those positions are left as
                        // the earlier calls in this pass set them.
                        if( (info instanceof InformacoesPagamentoExtensivel) && 
                        		(((InformacoesPagamentoExtensivel)info).getNumeroNota() != null) &&
                        		!((InformacoesPagamentoExtensivel)info).getNumeroNota().equalsIgnoreCase("")) {
                        
                        	pstmt.setString(31, ((InformacoesPagamentoExtensivel)info).getNumeroNota() );                       
                            pstmt.setString( 21, ((InformacoesPagamentoExtensivel)info).getNumeroSerie() );
                        }                                               
                        // Client name at 53 is written only for extensible entries that carry a
                        // client.
                        if( (info instanceof InformacoesPagamentoExtensivel) && 
                        		(((InformacoesPagamentoExtensivel)info).getCliente() != null)) {
                        	pstmt.setString( 53, ((InformacoesPagamentoExtensivel)info).getCliente().getNome());
                        }
                        // Column 104 takes the sequence number; the counter then advances by
                        // exactly one per column below, whatever branch runs, so columns 105 to
                        // 109 stay fixed.
                        pstmt.setInt( posicaoSequencialInfoPagto++, qtdInfo );
                        
                        // Column 105: card brand code. Any exception from the getter is caught and
                        // leads to a null column, so a faulty entry does not stop the insert.
                        if(info instanceof InformacoesPagamentoExtensivel)
                        {
                            try
                            {
                                String cartaoBandeirado = ((InformacoesPagamentoExtensivel) info).getCodCartaoBandeirado();
                                if(cartaoBandeirado != null)
                                {
                                    pstmt.setString(posicaoSequencialInfoPagto++, cartaoBandeirado );
                                }
                                else
                                {
                                    pstmt.setString(posicaoSequencialInfoPagto++, null);
                                }
                            }
                            catch(Exception e)
                            {
                                pstmt.setString(posicaoSequencialInfoPagto++, null);
                            }
                        }
                        else
                        {
                            pstmt.setString(posicaoSequencialInfoPagto++, null);
                        }

                        // Column 106: collection fee value, handled like the brand code: null when
                        // missing, when the entry is not extensible, or when the getter throws.
                        if(info instanceof InformacoesPagamentoExtensivel)
                        {
                            try
                            {
                                CSIBigDecimal valorTaxaCobranca = ((InformacoesPagamentoExtensivel) info).getValorTaxaCobranca();
                                if(valorTaxaCobranca != null)
                                {
                                    setCSIBigDecimal(posicaoSequencialInfoPagto++, pstmt, valorTaxaCobranca );
                                }
                                else
                                {
                                    setCSIBigDecimal(posicaoSequencialInfoPagto++, pstmt, null);
                                }
                            }
                            catch(Exception e)
                            {
                                setCSIBigDecimal(posicaoSequencialInfoPagto++, pstmt, null);
                            }
                        }
                        else
                        {
                            setCSIBigDecimal(posicaoSequencialInfoPagto++, pstmt, null);
                        }
                        
                        // Columns 107, 108 and 109 take seller code, seller name and authorizer
                        // NSU for extended statement entries, or three VARCHAR nulls for any other
                        // entry.
                        if (info instanceof InformacoesPagamentoExtratoExtensivel){
                        	CSIDebug.println("PreenchedorValoresGenericos::preencheDadosInfoPagto:: codVendedor = " + ((InformacoesPagamentoExtratoExtensivel)info).getCodVendedor());
                        	setString(posicaoSequencialInfoPagto++, pstmt,((InformacoesPagamentoExtratoExtensivel)info).getCodVendedor() );
                        	CSIDebug.println("PreenchedorValoresGenericos::preencheDadosInfoPagto:: nomVendedor = " + ((InformacoesPagamentoExtratoExtensivel)info).getNomeVendedor());
                        	setString(posicaoSequencialInfoPagto++, pstmt,((InformacoesPagamentoExtratoExtensivel)info).getNomeVendedor() );
                        	
                        	CSIDebug.println("PreenchedorValoresGenericos::preencheDadosInfoPagto:: nsuAutorizadora = " + ((InformacoesPagamentoExtratoExtensivel)info).getNsuAutorizadora() );
                        	setString(posicaoSequencialInfoPagto++, pstmt,((InformacoesPagamentoExtratoExtensivel)info).getNsuAutorizadora() );

                        } else {
                            CSIDebug.println("PreenchedorValoresGenericos::preencheDadosInfoPagto:: codVendedor, nomVendedor, nsuAutorizadora = null");
                        	pstmt.setNull(posicaoSequencialInfoPagto++, java.sql.Types.VARCHAR  );
                            pstmt.setNull(posicaoSequencialInfoPagto++, java.sql.Types.VARCHAR  );
                            pstmt.setNull(posicaoSequencialInfoPagto++, java.sql.Types.VARCHAR  );

                        }

                        // The payment row is written before its detail rows below.
                        pstmt.executeUpdate();
                        // Clears every binding so that nothing from this entry leaks into the next
                        // one, including the conditional positions 21, 31 and 53.
                        pstmt.clearParameters();
                        
                        // Only statement-type entries carry CTF transaction parameters and get
                        // detail rows.
                        if( info instanceof InformacoesPagamentoExtrato) {
                            
                            // Must be set before preencheDadosParamsTrans, since each mapping
                            // method writes this value at position 6.
                            numDocumento = info.getNumeroDoc();                        
                            
                            preencheDadosParamsTrans( transacaoPersistente, conexaoBanco, ((InformacoesPagamentoExtrato)info).getParametroTransacaoCTF());                      
                        }
                        
                        
                        // Insurance rows are written only when both the insurance code and value
                        // arrays exist; the dates are optional.
                        if( (info != null ) && (info instanceof InformacoesPagamentoExtensivel) 
                        	&& (((InformacoesPagamentoExtensivel) info).getCodigoSeguro() != null)
                        	&& (((InformacoesPagamentoExtensivel) info).getValorSeguro()!= null)){
                            
                            preencheDadosSegurosCrediario( transacaoPersistente, conexaoBanco, (InformacoesPagamentoExtensivel)info, qtdInfo);
                        }
                        
                        
                        
                        // Advanced at the end so the first sorted entry gets 0, the second 1, and
                        // so on; the same number went to column 104 and to the insurance insert.
                        qtdInfo++;
                }
                }
                
                
            } catch (SQLException sqle) {
                
                // ExcecaoErroCAD raised by the detail methods is not caught here and propagates as
                // it is; only SQLException is wrapped.
                throw new ExcecaoErroCAD(new ExcecaoLocal("", "", templateCorrente, sqle) );
                
            } finally {
                // Runs on success and failure alike; pstmt stays null when there was no payment
                // set.
                closeStatement(pstmt);
            }    
        }
    }
    /**
     * Lazy singleton: the first call creates the instance and every later call returns it.
     */
    public static  HandlerObject2Db getMyInstance(){
        if (handlerInstance == null){
            handlerInstance = new HandlerInclInfPagto();
        }
        return handlerInstance;
    }
    
    /**
     * Binds one INSERT_PARAMS_TRANS_CARTAO row. Each optional group writes the same number of
     * columns in both branches (5, 1, 1, 1 and 16), so the positions after it do not move whatever
     * the parameter type.
     */
    private PreparedStatement mapeaDadosParamsTransCartao(int seqRecebimento, PreparedStatement pstmt, ParamsTransCartao params) throws SQLException, ExcecaoErroCAD, ExcecaoDadoInvalido{
        
        // Positions 1 to 4 are left to setaValoresChave, which the caller runs first from position
        // 1.
        int i = 5;
        PreenchedorValoresGenericos preenchedor = PreenchedorValoresGenericos.getMyInstance();
        pstmt.setInt( i++, seqRecebimento );
        pstmt.setString( i++, numDocumento );
        
        
        // The first matching test wins, so a type that extends one tested further down must come
        // first to get its own label. A plain ParamsTransCartao matching none of them is labelled
        // "CARTAO".
        String tipo = "";
        if (params instanceof ParamsTransFinanceiraCartaoCredito){
            tipo = "CAR_CREDIT";
        }
        else if (params instanceof ParamsTransFinanceiraCartaoParcelado){
            tipo =  "CAR_PARC";
        }
        else if (params instanceof ParamsTransFinanciamento ){
            tipo =  "FINANCIAM";
        }
        else if(params instanceof ParamsTransFinanceiraCartao ){
            tipo = "FINANCEIRA";
        }
        else if (params instanceof ParamsTransCancelamentoGenerico ){
            tipo = "CANC_GENER";
        } else {
            tipo = "CARTAO";
        }
        pstmt.setString( i++, tipo );

        // Both fillers return the next free position, so i keeps counting. For example seq at 5,
        // document at 6 and type at 7 mean the basic card fields start at 8.
        i=preenchedor.preencheDadosParamsTransCartaoBasico( i, pstmt, params  );
        i=preenchedor.preencheDadosParamsTransCancGenerico( i, pstmt, params  );

        
        // Five financial-card columns: PIN required flag, PIN length, service fee, payment form
        // and PIN read algorithm. Other types get five nulls.
        if (params instanceof ParamsTransFinanceiraCartao){
            ParamsTransFinanceiraCartao p = (ParamsTransFinanceiraCartao) params;
            
            
            pstmt.setString( i++, ""+ConversorTiposBanco.booleanToChar(p.getPrecisaSenha())  );
            pstmt.setInt( i++, p.getTamanhoSenha() );
            setCSIBigDecimal( i++, pstmt, p.getTaxaServico() );
            pstmt.setString( i++, p.getFormaPagamento() );
            pstmt.setString( i++, ""+p.getAlgorLeituraSenhaPin());
        }
        else {
            pstmt.setString( i++, null );
            pstmt.setNull( i++, java.sql.Types.NUMERIC );
            setCSIBigDecimal( i++, pstmt, null );
            pstmt.setString( i++, null );
            pstmt.setString( i++, null );
        }
        
        // Instalment count comes from either the credit card or the financing parameters; other
        // types get a NUMERIC null.
        if (params instanceof ParamsTransFinanceiraCartaoCredito ){
            pstmt.setInt( i++, ((ParamsTransFinanceiraCartaoCredito)params).getNumparcelas() );            
        }
        else if( params instanceof ParamsTransFinanciamento){
            pstmt.setInt( i++, ((ParamsTransFinanciamento)params).getNumParcelas() );
        }
        else {
            pstmt.setNull( i++, java.sql.Types.NUMERIC );
        }
        
        
        // Reference date exists only on the credit and instalment card types.
        if ( params instanceof ParamsTransFinanceiraCartaoCredito ){
            pstmt.setDate( i++, ConversorTiposBanco.toSqlDate(((ParamsTransFinanceiraCartaoCredito)params).getDataReferencia())  );
        }
        else if( params instanceof ParamsTransFinanceiraCartaoParcelado){
            pstmt.setDate( i++, ConversorTiposBanco.toSqlDate(((ParamsTransFinanceiraCartaoParcelado)params).getDataReferencia())  );
        }
        else {
            pstmt.setDate( i++, null );
        }
        
        
        if (params instanceof ParamsTransFinanceiraCartaoParcelado ){
             setCSIBigDecimal( i++, pstmt, ((ParamsTransFinanceiraCartaoParcelado)params).getValorEntrada() );
        }
        else {
            setCSIBigDecimal( i++, pstmt, null );
        }
        
        // Sixteen financing columns, or sixteen nulls, so the count matches in either case.
        if (params instanceof ParamsTransFinanciamento ){
            ParamsTransFinanciamento p = (ParamsTransFinanciamento) params;
            pstmt.setString( i++, p.getAcao() );
            pstmt.setInt( i++, p.getCodigoPlano() );
            setCSIBigDecimal( i++, pstmt, p.getCreditosHaver() );
            setCSIBigDecimal( i++, pstmt, p.getCreditosJuros() );
            pstmt.setDate( i++, ConversorTiposBanco.toSqlDate(p.getDataPrimeiraParcela()) );
            pstmt.setString( i++, p.getDescricaoForma() );
            pstmt.setString( i++, p.getIdFiscal());
            setCSIBigDecimal( i++, pstmt, p.getNumeroBaseTitulo() );
            setCSIBigDecimal( i++, pstmt, p.getSaldoDisponivel() );
            pstmt.setString( i++, p.getTipoOrigem() );
            setCSIBigDecimal( i++, pstmt, p.getTotalEncargos() );
            setCSIBigDecimal( i++, pstmt, p.getValorCompra() );
            setCSIBigDecimal( i++, pstmt, p.getValorEncargos() );
            setCSIBigDecimal( i++, pstmt, p.getValorEntrada() );
            pstmt.setString( i++, p.getPedido() );
            pstmt.setString( i++, ""+ConversorTiposBanco.booleanToString(p.isTransacaoForcada()));
        }
        else {
            pstmt.setString( i++, null );
            pstmt.setNull( i++, java.sql.Types.NUMERIC );
            setCSIBigDecimal( i++, pstmt, null );
            setCSIBigDecimal( i++, pstmt, null );
            pstmt.setDate( i++, null );
            pstmt.setString( i++, null );
            pstmt.setString( i++, null );
            setCSIBigDecimal( i++, pstmt, null );
            setCSIBigDecimal( i++, pstmt, null );
            pstmt.setString( i++, null );
            setCSIBigDecimal( i++, pstmt, null );
            setCSIBigDecimal( i++, pstmt, null );
            setCSIBigDecimal( i++, pstmt, null );
            setCSIBigDecimal( i++, pstmt, null );
            pstmt.setString( i++, null );
            pstmt.setString( i++, null );            
        }
        // Prints the next free position, which is one past the last column bound.
        System.out.println("->"+i);
        return pstmt;
    }
    
    /**
     * Binds one INSERT_PARAMS_TRANS_CHEQUE row: seq at 5, document at 6, the six basic cheque
     * fields at 7 to 12, then 36 financial columns at 13 to 48.
     */
    private PreparedStatement mapeaDadosParamsTransCheque(int seqRecebimento, PreparedStatement pstmt, ParamsTransCheque transCheque) throws SQLException, ExcecaoDadoInvalido, ExcecaoErroCAD{
        int i = 5;     
        pstmt.setInt( i++, seqRecebimento );
        pstmt.setString( i++, numDocumento );
        pstmt.setByte(i++,transCheque.getTipoCpfCgc());
        pstmt.setString(i++,transCheque.getNumeroCheque());
        pstmt.setString(i++,transCheque.getBanco());
        pstmt.setString(i++,transCheque.getAgencia());
        pstmt.setString(i++,transCheque.getContaCorrente());
        pstmt.setDate( i++, ConversorTiposBanco.toSqlDate(transCheque.getDataReferencia() ) );
        // Financial cheques fill the 36 columns from their fields; any other cheque fills the same
        // 36 positions with defaults so the column count does not change.
        if( transCheque instanceof ParamsTransFinanceiraCheque){
            ParamsTransFinanceiraCheque params = (ParamsTransFinanceiraCheque) transCheque;
            
            pstmt.setInt( i++, params.getNumeroParcela());
            pstmt.setInt( i++, params.getQuantidadeParcelas());
            pstmt.setString( i++, params.getTelefone());
            pstmt.setString( i++, params.getTipoCheque());
            pstmt.setByte( i++, params.getTipoDocumentoCliente());
            pstmt.setString( i++, params.getTipoOrigemLoja());
            pstmt.setString( i++, params.getTipoPagamentoCheque());
            setCSIBigDecimal( i++, pstmt, params.getValorEntrada());
            setCSIBigDecimal( i++, pstmt, params.getValorTotalCupom());
            setCSIBigDecimal( i++, pstmt, params.getValorTotalEncargos());
            setCSIBigDecimal( i++, pstmt, params.getValorTotalPlano());
            pstmt.setDate(i++, ConversorTiposBanco.toSqlDate( params.getDataVencimento()));                                                                             
            
            pstmt.setString( i++, params.getMatriculaFiscal());
            pstmt.setString( i++, params.getNumeroDocumentoCliente());
            pstmt.setString( i++, ConversorTiposBanco.booleanToString( params.getClienteVIP()));
            pstmt.setString( i++, params.getCodigoCritica());
            pstmt.setDate( i++, ConversorTiposBanco.toSqlDate(params.getDataContrato()));           
            
            pstmt.setString( i++, params.getNomeCliente());
            pstmt.setString( i++, params.getNomeFinanceira());
            pstmt.setString( i++, params.getNumeroCartorio());
            pstmt.setString( i++, params.getNumeroContrato());
            pstmt.setString( i++, params.getNumeroTermoAdesao());
            pstmt.setInt( i++, params.getNumeroVias());
            pstmt.setString( i++, ConversorTiposBanco.booleanToString(params.getPedeCartaoFiscal()));
            pstmt.setString( i++, ConversorTiposBanco.booleanToString(params.getPedeTelefone()));
            pstmt.setString( i++, params.getTermoAdesao());
            setCSIBigDecimal( i++, pstmt, params.getValorMulta());
            setCSIBigDecimal( i++, pstmt, params.getValorTAC());
            setCSIBigDecimal( i++, pstmt, params.getValorTaxa());
            pstmt.setString( i++, params.getNumeroIdentificacao());
            pstmt.setString( i++, params.getNumeroTransacaoOriginal());
            pstmt.setString( i++, params.getPedido());
            pstmt.setString( i++, ConversorTiposBanco.booleanToString(params.getSolicitaForcada()));
            pstmt.setString( i++, ConversorTiposBanco.booleanToString(params.isTransacaoForcada()));
            setCSIBigDecimal( i++, pstmt, params.getValorPresente());
            pstmt.setDate( i++, ConversorTiposBanco.toSqlDate( params.getDataReferencia()));
        }
        else {
            // The defaults are 0 for numeric columns, false for flag columns and null for
            // everything else, in the same order as the branch above.
            pstmt.setInt( i++, 0);
            pstmt.setInt( i++, 0);
            pstmt.setString( i++, null);
            pstmt.setString( i++, null);
            pstmt.setByte( i++, (byte)0);
            pstmt.setString( i++, null);
            pstmt.setString( i++, null);
            setCSIBigDecimal( i++, pstmt, null);
            setCSIBigDecimal( i++, pstmt, null);
            setCSIBigDecimal( i++, pstmt, null);
            setCSIBigDecimal( i++, pstmt, null);
            pstmt.setDate(i++, null);
            
            pstmt.setString( i++, null);
            pstmt.setString( i++, null);
            pstmt.setString( i++, ConversorTiposBanco.booleanToString( false) );
            pstmt.setString( i++, null);
            pstmt.setDate( i++, null);
            
            pstmt.setString( i++, null);
            pstmt.setString( i++, null);
            pstmt.setString( i++, null);
            pstmt.setString( i++, null);
            pstmt.setString( i++, null);
            pstmt.setInt( i++, 0);
            pstmt.setString( i++, ConversorTiposBanco.booleanToString( false ) );
            pstmt.setString( i++, ConversorTiposBanco.booleanToString( false ) );
            pstmt.setString( i++, null);
            setCSIBigDecimal( i++, pstmt,  null);
            setCSIBigDecimal( i++, pstmt, null);
            setCSIBigDecimal( i++, pstmt, null);
            pstmt.setString( i++, null);
            pstmt.setString( i++, null);
            pstmt.setString( i++, null);
            pstmt.setString( i++, ConversorTiposBanco.booleanToString( false ) );
            pstmt.setString( i++, ConversorTiposBanco.booleanToString( false ) );
            setCSIBigDecimal( i++, pstmt, null);
            pstmt.setDate( i++, null);
            
        }
        
        return pstmt;
            
    }
    
    /**
     * Binds one INSERT_PARAMS_TRANS_PGTO row: common fields at 5 to 13, then three type-specific
     * columns at 14, 15 and 16.
     */
    private PreparedStatement mapeaDadosParamsTransPagto(int seqRecebimento, PreparedStatement pstmt, ParamsTransPagamento transPagto) throws SQLException, ExcecaoDadoInvalido, ExcecaoErroCAD{
        int i = 5;     
        pstmt.setInt( i++, seqRecebimento );
        pstmt.setString( i++, numDocumento );

        setCSIBigDecimal( i++ , pstmt, transPagto.getEncargos() );
        pstmt.setString( i++, transPagto.getNumerotTitulo());
        
        pstmt.setString( i++, transPagto.getBaixaForcada());
        pstmt.setString( i++, transPagto.getIdFiscal());
        pstmt.setInt( i++, transPagto.getQuantFormasPagamento());

        pstmt.setString( i++, transPagto.getNomeCliente() );
        pstmt.setString( i++, transPagto.getAcao() );
        
        // Detail payments put null at 14, their detail array as one string at 15 and the
        // difference at 16. Cancellations put the cancellation NSU at 14 and null at 15 and 16.
        // Other payment types get three nulls.
        if ( transPagto instanceof ParamsTransPagamentoDetalhes){
            pstmt.setString( i++, null );
            
            // arrayToString binds the array at the given position and returns the statement, which
            // is reassigned here.
            pstmt = PreenchedorValoresGenericos.getMyInstance().arrayToString( i++, ((ParamsTransPagamentoDetalhes)transPagto).getDetalhes(), pstmt );
            setCSIBigDecimal( i++, pstmt, ((ParamsTransPagamentoDetalhes)transPagto).getDiferenca() );
        }
        else if ( transPagto instanceof ParamsTransCancelamentoPagamento){

            pstmt.setString( i++, ((ParamsTransCancelamentoPagamento)transPagto).getNsuCancelamento() );
            pstmt.setString( i++, null );

            setCSIBigDecimal( i++, pstmt, null );
        } 
        else{
            pstmt.setString( i++, null );
            pstmt.setString( i++, null );
            setCSIBigDecimal( i++, pstmt, null );
        }
                
        return pstmt;
    }
    
    /**
     * Binds one INSERT_PARC_CTF_CAR row for an instalment. tipoVenc records which form the due
     * date takes, and only the column for that form gets a real value.
     */
    private PreparedStatement mapeaDadosParcelaCTFCartao(int seqRecebimento, PreparedStatement pstmt, Parcela parcela) throws SQLException, ExcecaoErroCAD, ExcecaoDadoInvalido{
        int i = 5;
        Data dataVenc = null; 
        int diaVenc = 0, qtdDiaMeses = 0;
        String indDiaMes = null, tipoVenc = "";
        
        // Type "1" is a fixed date, "2" a fixed day of the month and "3" a number of days or
        // months. A due date of any other kind leaves the type empty, the date null and both
        // counts 0.
        if ( parcela.getVenceEm() instanceof DataVenc){
            dataVenc = ((DataVenc) parcela.getVenceEm()).getData();            
            tipoVenc = "1";
        }
        else if (parcela.getVenceEm() instanceof DiaFixoMes){
            diaVenc = ((DiaFixoMes)parcela.getVenceEm()).getDia();
            tipoVenc = "2";    
        }
        else if (parcela.getVenceEm() instanceof DiasMesesVenc){
            qtdDiaMeses = ((DiasMesesVenc)parcela.getVenceEm()).getDiasMeses();
            // The indicator is the string form of the due-date object itself.
            indDiaMes = "" + ((DiasMesesVenc)parcela.getVenceEm());     
            tipoVenc = "3";
        }        

        // The caller passes seqRecebimento++, so the instalments of one card get 0, 1, 2 and so on
        // in enumeration order.
        pstmt.setInt( i++, seqRecebimento);        
        pstmt.setString( i++, numDocumento );
        pstmt.setInt( i++, parcela.getNumero() );
        pstmt.setString( i++, tipoVenc );
        setCSIBigDecimal( i++, pstmt, parcela.getValor() );
        pstmt.setDate( i++, ConversorTiposBanco.toSqlDate(dataVenc));
        pstmt.setInt( i++, diaVenc );
        pstmt.setInt( i++, qtdDiaMeses );
        pstmt.setString( i++, indDiaMes );              
            
        return pstmt;
    }
    
    
    /**
     * Binds one INSERT_PARAMS_TIT_CTF row: seq at 5, document at 6, then title number, charges,
     * balance and date at 7 to 10.
     */
    private PreparedStatement mapeaParamsTitCTF(int seqRecebimento, PreparedStatement pstmt, ParamsTitulo params ) throws SQLException, ExcecaoErroCAD, ExcecaoDadoInvalido{
        
        int i = 5;
        
        pstmt.setInt( i++, seqRecebimento );      
        pstmt.setString( i++, numDocumento );       
        pstmt.setString( i++, params.getNumero() );
        
        setCSIBigDecimal( i++, pstmt, params.getEncargos() );
        setCSIBigDecimal( i++, pstmt, params.getSaldo() );
        pstmt.setDate( i++, ConversorTiposBanco.toSqlDate(params.getData()) );

        return pstmt;
    } 
    
    /**
     * Binds one INSERT_PARAMS_TRANS_CONS_CLIENTE row. It writes the type label at 7 and the
     * type-specific fields at 14 to 19 first, then goes back to write the common fields at 8 to
     * 13. The order of the calls does not matter because each value is bound by position.
     */
    private PreparedStatement mapearDadosTransConsCLiente( int seqRecebimento, PreparedStatement pstmt , ParamsTransConsultaCliente params ) throws SQLException, ExcecaoErroCAD, ExcecaoDadoInvalido{
                
        int i = 5;
        
        pstmt.setInt( i++, seqRecebimento );
        pstmt.setString(  i++, numDocumento );
        
        // campos especificos do tipo de consulta ficam a partir da posicao 14
        if (params instanceof ParamsTransConsultaLimiteCliente){
            // Limit consultation: enabled flag at 14, limit at 15, and nulls at 16 to 19.
            ParamsTransConsultaLimiteCliente paramsAux = (ParamsTransConsultaLimiteCliente) params;
            pstmt.setString( i++, "CONS_LIM");
            // Skips 8 to 13, which the common block below fills.
            i = 14;
            pstmt.setString( i++, ConversorTiposBanco.booleanToString( paramsAux.getHabilitado() ) );
            setCSIBigDecimal( i++,  pstmt, paramsAux.getLimite() );
            pstmt.setString( i++, null );
            pstmt.setString(i++, null );
            pstmt.setString(i++, null );
            pstmt.setString(i++, null );
        }

        else if (params instanceof ParamsTransConsultaTitulosCliente){
            ParamsTransConsultaTitulosCliente paramsAux = (ParamsTransConsultaTitulosCliente) params;
            pstmt.setString( i++,  "CONS_TIT");            
            // Title consultation: nulls at 14 and 15, then titles, consultation, open count and
            // returned count at 16 to 19. A consultation of any other type writes nothing at 7 or
            // 14 to 19 here.
            i = 14;
            pstmt.setString( i++, null);
            pstmt.setBigDecimal( i++, null );
            pstmt.setString( i++, paramsAux.getTitulos().toString());
            pstmt.setString( i++, paramsAux.getConsulta());
            pstmt.setInt( i++, paramsAux.getQuantidadeEmAberto());
            pstmt.setInt( i++, paramsAux.getQuantidadeRetornados());
        }
                
        
        // Goes back to 8 for the fields that every consultation type shares.
        i = 8;
        pstmt.setString( i++, params.getCartao());
        setCSIBigDecimal( i++, pstmt, params.getCreditosHaver());
        setCSIBigDecimal( i++, pstmt, params.getCreditosJuros());
        pstmt.setString( i++, params.getNomeCliente());
        setCSIBigDecimal( i++, pstmt, params.getSaldoDisponivel());
        setCSIBigDecimal( i++, pstmt, params.getEncargos());
        
        
        return pstmt;
        
    }
    
    /**
     * Writes the detail rows for one CTF parameter object. The branch taken depends on its type:
     * card, cheque, client consultation or payment. Each branch inserts one main row and may add
     * child rows (instalments, titles or payment operations). Statements are local to this call
     * and are all closed in finally.
     */
    private void preencheDadosParamsTrans(ObjetoCadastro transacaoPersistente, Connection conexaoBanco, ParamsTransCTF paramsTransCtf) throws ExcecaoErroCAD, ExcecaoDadoInvalido, ExcecaoObjetoInexistente{
        PreparedStatement pstmtParamsTitCtf = null;
        PreparedStatement pstmtParamsTrsCartao = null;
        PreparedStatement pstmtParcCtfCartao = null;
        PreparedStatement pstmtParamsTransConsCli = null;
        PreparedStatement pstmtParamsTransPagamento = null;
        PreparedStatement pstmtPagamentosCtf = null;
        PreparedStatement pstmtParamsTransCheque = null;
        
        String templateCorrente = "";       
        
        // Only the instalment loop advances this value; every other row in this call gets 0.
        int seqRecebimento = 0;
        
        // Templates are looked up before the try, so a lookup failure is not wrapped with a
        // template name.
        String TEMPLATE_INSERT_PARAMS_TRANS_CARTAO = GerenciadorTemplateStatement.getTemplate("INSERT_PARAMS_TRANS_CARTAO_Inf_pgt");
        String TEMPLATE_INSERT_PARAMS_TIT_CTF = GerenciadorTemplateStatement.getTemplate("INSERT_PARAMS_TIT_CTF_Inf_pgt");
        String TEMPLATE_INSERT_PARAMS_TRANS_CONS_CLIENTE = GerenciadorTemplateStatement.getTemplate("INSERT_PARAMS_TRANS_CONS_CLIENTE_Inf_pgt");
        String TEMPLATE_INSERT_PARC_CTF_CAR = GerenciadorTemplateStatement.getTemplate("INSERT_PARC_CTF_CAR_Inf_pgt");
        
        try{
        // The card branch covers every card subtype, including financing, because the tests below
        // run on the same object.
        if ( paramsTransCtf  instanceof ParamsTransCartao){
            ParamsTransCartao paramsTransCartao = ((ParamsTransCartao) paramsTransCtf);
            
            // The statement is always null at this point because it is declared in this method, so
            // the statement is prepared on each call.
            if( pstmtParamsTrsCartao == null){
                pstmtParamsTrsCartao = conexaoBanco.prepareStatement( TEMPLATE_INSERT_PARAMS_TRANS_CARTAO);
                templateCorrente = TEMPLATE_INSERT_PARAMS_TRANS_CARTAO;
            }                                    
            
            // Key from position 1 on every row; the mapping method then starts at 5.
            pstmtParamsTrsCartao = PreeencheValoresChaveTransacaoWrapper.getMyInstance().setaValoresChave( pstmtParamsTrsCartao, 
                    (ChaveTransacao) transacaoPersistente.getChave(), 1);
            
            mapeaDadosParamsTransCartao(seqRecebimento, pstmtParamsTrsCartao, paramsTransCartao);
            
            
            pstmtParamsTrsCartao.executeUpdate();                                   
            pstmtParamsTrsCartao.clearParameters();
            
            
            // Instalment plans add one INSERT_PARC_CTF_CAR row per instalment. An empty or null
            // enumeration prepares no statement.
            if(paramsTransCartao  instanceof ParamsTransFinanceiraCartaoParcelado ){
                
                Enumeration enumParcelas = ((ParamsTransFinanceiraCartaoParcelado) paramsTransCartao).getParcelas();
                
                if( enumParcelas != null && enumParcelas.hasMoreElements() ){
                    if( pstmtParcCtfCartao == null ){
                        pstmtParcCtfCartao = conexaoBanco.prepareStatement(TEMPLATE_INSERT_PARC_CTF_CAR);
                        templateCorrente = TEMPLATE_INSERT_PARC_CTF_CAR;
                    }
                    
                    while( enumParcelas.hasMoreElements()){
                        Parcela parcelaTemp = (Parcela) enumParcelas.nextElement();
                        
                        pstmtParcCtfCartao = PreeencheValoresChaveTransacaoWrapper.getMyInstance().setaValoresChave( pstmtParcCtfCartao, 
                                (ChaveTransacao) transacaoPersistente.getChave(), 1);
                        
                        // Post-increment numbers the instalments 0, 1, 2 and so on.
                        mapeaDadosParcelaCTFCartao(seqRecebimento++, pstmtParcCtfCartao, parcelaTemp);
                            
                        
                        pstmtParcCtfCartao.executeUpdate();
                        pstmtParcCtfCartao.clearParameters();
                        
                        
                    }                    
                }
            } 
            
            else if ( paramsTransCartao instanceof ParamsTransFinanciamento ){
                // Financing adds one title row for each entry in its titles array; a null or empty
                // array adds none.
                ParamsTransFinanciamento paramsTransFinanciamento = (ParamsTransFinanciamento) paramsTransCartao;
                
                // All title rows of this call use seqRecebimento 0 and differ by title number.
                ParamsTitulo[] paramsTitulos = paramsTransFinanciamento.getTitulos();
                
                if( paramsTitulos != null && paramsTitulos.length > 0 ){
                    if( pstmtParamsTitCtf == null ){
                        pstmtParamsTitCtf = conexaoBanco.prepareStatement(TEMPLATE_INSERT_PARAMS_TIT_CTF);
                        templateCorrente = TEMPLATE_INSERT_PARAMS_TIT_CTF;
                    }
                    
                    for(int t = 0; t < paramsTitulos.length; t++ ){
                        ParamsTitulo paramsTituloTemp = paramsTitulos[t];
                        
                          pstmtParamsTitCtf = PreeencheValoresChaveTransacaoWrapper.getMyInstance().setaValoresChave( pstmtParamsTitCtf, 
                                (ChaveTransacao) transacaoPersistente.getChave(), 1);                        
                        
                        // Parameters are cleared after each row, which is why the key is set again
                        // at the start of each pass.
                        mapeaParamsTitCTF( seqRecebimento, pstmtParamsTitCtf, paramsTituloTemp);                        
                        pstmtParamsTitCtf.executeUpdate();
                        pstmtParamsTitCtf.clearParameters();
                    }                    
                }
            }
        } 
        else if ( paramsTransCtf instanceof ParamsTransCheque ){
            // A cheque writes a single row and has no child rows.
            ParamsTransCheque paramsTransCheque = (ParamsTransCheque) paramsTransCtf;

            if( pstmtParamsTransCheque == null ){
                pstmtParamsTransCheque = conexaoBanco.prepareStatement(GerenciadorTemplateStatement.getTemplate("INSERT_PARAMS_TRANS_CHEQUE_Inf_pgt"));
                templateCorrente = GerenciadorTemplateStatement.getTemplate("INSERT_PARAMS_TRANS_CHEQUE_Inf_pgt");
            }
            
                        pstmtParamsTransCheque = PreeencheValoresChaveTransacaoWrapper.getMyInstance().setaValoresChave( pstmtParamsTransCheque, 
                    (ChaveTransacao) transacaoPersistente.getChave(), 1);
            
            mapeaDadosParamsTransCheque( seqRecebimento, pstmtParamsTransCheque, ((ParamsTransCheque) paramsTransCtf) );
            
            
            pstmtParamsTransCheque.executeUpdate();
            pstmtParamsTransCheque.clearParameters();

        }
        else if ( paramsTransCtf instanceof ParamsTransConsultaCliente){
            // Client consultations write their own row first; a titles consultation then adds one
            // title row per title.
            ParamsTransConsultaCliente paramsTransConsultaCliente = (ParamsTransConsultaCliente) paramsTransCtf;
                        
                        // The template name is recorded even when no new statement is prepared, so
                        // an error report names this insert.
                        if ( pstmtParamsTransConsCli == null )
                                pstmtParamsTransConsCli = conexaoBanco.prepareStatement( TEMPLATE_INSERT_PARAMS_TRANS_CONS_CLIENTE );
                        
                        templateCorrente = TEMPLATE_INSERT_PARAMS_TRANS_CONS_CLIENTE;
                        
            pstmtParamsTransConsCli = PreeencheValoresChaveTransacaoWrapper.getMyInstance().setaValoresChave( pstmtParamsTransConsCli, 
                    (ChaveTransacao) transacaoPersistente.getChave(), 1);
            
            mapearDadosTransConsCLiente( seqRecebimento, pstmtParamsTransConsCli, paramsTransConsultaCliente);
            
            
            pstmtParamsTransConsCli.executeUpdate();
            pstmtParamsTransConsCli.clearParameters();
            
            // Titles are saved as their own rows in addition to the summary bound at 16 in the
            // consultation row.
            if ( paramsTransCtf instanceof ParamsTransConsultaTitulosCliente){
                ParamsTransConsultaTitulosCliente paramsTransConsTitCli = (ParamsTransConsultaTitulosCliente) paramsTransCtf;
                
                ParamsTitulo[] paramsTitulos = paramsTransConsTitCli.getTitulos();
                
                if( paramsTitulos != null && paramsTitulos.length > 0 ){
                    if( pstmtParamsTitCtf == null ){ 
                        pstmtParamsTitCtf = conexaoBanco.prepareStatement(TEMPLATE_INSERT_PARAMS_TIT_CTF);
                        templateCorrente = TEMPLATE_INSERT_PARAMS_TIT_CTF;
                    }
                    
                    for(int t = 0; t < paramsTitulos.length; t++ ){
                        ParamsTitulo paramsTituloTemp = paramsTitulos[t];
                                  pstmtParamsTitCtf = PreeencheValoresChaveTransacaoWrapper.getMyInstance().setaValoresChave( pstmtParamsTitCtf, 
                                (ChaveTransacao) transacaoPersistente.getChave(), 1);
                        // Same title mapping as the financing branch, with the same document
                        // number and seq 0.
                        mapeaParamsTitCTF( seqRecebimento, pstmtParamsTitCtf, paramsTituloTemp );
                        
                        
                        pstmtParamsTitCtf.executeUpdate();     
                        pstmtParamsTitCtf.clearParameters();
                    }                    
                }
            } 
        } else if ( paramsTransCtf instanceof ParamsTransPagamento){
            // Payment parameters write one main row, then one INSERT_PAGAMENTOS_CTF row for each
            // entry in getPagamentos.
            ParamsTransPagamento paramsTransPagamento = (ParamsTransPagamento) paramsTransCtf;
            
            if( pstmtParamsTransPagamento == null){
                pstmtParamsTransPagamento = conexaoBanco.prepareStatement(GerenciadorTemplateStatement.getTemplate("INSERT_PARAMS_TRANS_PGTO_Inf_pgt"));
                templateCorrente = GerenciadorTemplateStatement.getTemplate("INSERT_PARAMS_TRANS_PGTO_Inf_pgt");
            }
            
                        pstmtParamsTransPagamento = PreeencheValoresChaveTransacaoWrapper.getMyInstance().setaValoresChave( pstmtParamsTransPagamento, 
                    (ChaveTransacao) transacaoPersistente.getChave(), 1);
            
            mapeaDadosParamsTransPagto( seqRecebimento, pstmtParamsTransPagamento, (ParamsTransPagamento) paramsTransCtf);
            pstmtParamsTransPagamento.executeUpdate();
            pstmtParamsTransPagamento.clearParameters();
            
                        // Both enumerations stay null when there are no payments, which makes the
                        // loop below run zero times and keeps pstmtPagamentosCtf unprepared.
                        Enumeration enumPagamento = null;
                        Enumeration keysPagamento = null;
            
            // keys() and elements() are read from the same object so that the n-th key pairs with
            // the n-th value in the loop.
            if ( paramsTransPagamento.getPagamentos() != null) {
                enumPagamento = paramsTransPagamento.getPagamentos().elements();
                                keysPagamento = paramsTransPagamento.getPagamentos().keys();
                
                pstmtPagamentosCtf = conexaoBanco.prepareStatement(GerenciadorTemplateStatement.getTemplate("INSERT_PAGAMENTOS_CTF_Inf_pgt"));
                templateCorrente = GerenciadorTemplateStatement.getTemplate("INSERT_PAGAMENTOS_CTF_Inf_pgt");
            }
            
                        // Each pass takes one key and one value, which relies on both enumerations
                        // having the same length and order.
                        while( enumPagamento != null && enumPagamento.hasMoreElements() ){
                                pstmtPagamentosCtf = PreeencheValoresChaveTransacaoWrapper.getMyInstance().setaValoresChave( pstmtPagamentosCtf, 
                                        (ChaveTransacao) transacaoPersistente.getChave(), 1);
                
                // The key is bound as the operation code and the value as the amount.
                mapeaDadosPagamentosCTF( seqRecebimento, pstmtPagamentosCtf, (String)(keysPagamento.nextElement()), (CSIBigDecimal) enumPagamento.nextElement());                
                pstmtPagamentosCtf.executeUpdate();
                pstmtPagamentosCtf.clearParameters();                                
            }
        }
        } catch (SQLException e) {
                        e.printStackTrace();
            // The printed trace and templateCorrente both point to the statement that failed.
            throw new ExcecaoErroCAD(new ExcecaoLocal(
                    this+" ::::::: erro em inf_Pagto ", "", templateCorrente, e));
        }
        finally {
            // All seven statements are closed; the ones this call never prepared are still null.
            closeStatement(pstmtPagamentosCtf);
            closeStatement(pstmtParamsTitCtf);
            closeStatement(pstmtParamsTransCheque);
            closeStatement(pstmtParamsTransConsCli);
            closeStatement(pstmtParamsTransPagamento);
            closeStatement(pstmtParamsTrsCartao);
            closeStatement(pstmtParcCtfCartao);
        }

    }
    
    /**
     * Binds one payment operation row: seq at 5, document at 6, operation code at 7 and amount at
     * 8.
     */
    private PreparedStatement mapeaDadosPagamentosCTF(
            int seqRecebimento,
            PreparedStatement pstmt,
            String codOperacao,
            CSIBigDecimal valor) throws SQLException, ExcecaoDadoInvalido, ExcecaoErroCAD{
                int i = 5;
                pstmt.setInt( i++, seqRecebimento );      
                pstmt.setString( i++, numDocumento );   
                pstmt.setString( i++, codOperacao );                
                setCSIBigDecimal( i++, pstmt, valor);
                return pstmt;
    }

    /**
     * Inserts one INSERT_SEGUROS_CREDIARIO row per insurance code. Each row carries the entry's
     * document number and its sorted sequence number so it can be matched to the payment row. The
     * value array must be at least as long as the code array, and so must the date array when it
     * is present.
     */
    private void preencheDadosSegurosCrediario(ObjetoCadastro transacaoPersistente, Connection conexaoBanco, InformacoesPagamentoExtensivel info, int sequencialInfoPagto) throws ExcecaoErroCAD, ExcecaoDadoInvalido, ExcecaoObjetoInexistente{
        PreparedStatement pstmt = null;
        String templateCorrente = "";       
        
        int seqRecebimento = 0;
        
        String TEMPLATE_INSERT_SEGUROS_CREDIARIO = GerenciadorTemplateStatement.getTemplate("INSERT_SEGUROS_CREDIARIO");     
        
        try {

            // Always true, since pstmt was just set to null; the statement is prepared on each
            // call.
            if( pstmt == null){
                pstmt = conexaoBanco.prepareStatement( TEMPLATE_INSERT_SEGUROS_CREDIARIO);
				templateCorrente = TEMPLATE_INSERT_SEGUROS_CREDIARIO;
            }                                    
            
            // Key and positions 5 and 6 are bound once, before the loop. They stay bound for every
            // insurance row because parameters are only cleared after the loop.
            pstmt = PreeencheValoresChaveTransacaoWrapper.getMyInstance().setaValoresChave( pstmt,
    				(ChaveTransacao)transacaoPersistente.getChave(), 1);
            
			// Document number at 5 and the payment sequence at 6 are the same on every row of this
			// call.
			int posicao = 5;
			
			pstmt.setString(posicao++,info.getNumeroDoc());
            pstmt.setInt(posicao++, sequencialInfoPagto);					
			
            // The date array is optional: if it is null, or the slot for a code is null, that
            // row's date column is null.
            Data [] datasVencimento = info.getDataVencimentoSeguro();
            
            // An empty code array inserts no rows. Each index i pairs code i with value i and date
            // i.
            for(int contador=0;contador < info.getCodigoSeguro().length; contador++){					
                
                String codigo = info.getCodigoSeguro()[contador];
                CSIBigDecimal valor = info.getValorSeguro()[contador];
				Data dataVencimento = null;
				
                if(datasVencimento != null && datasVencimento[contador] != null){
					dataVencimento = datasVencimento[contador];
				}	
                
                // Reset to 7 on every pass, so each row rewrites only columns 7, 8 and 9 over the
                // shared leading columns.
                posicao = 7;
					
                if(codigo != null){
					pstmt.setString(posicao++,codigo);
				}
				else{
					pstmt.setString(posicao++,null);
				}
					
				if(valor != null){
					setCSIBigDecimal(posicao++, pstmt, valor);
				}
				else{
					setCSIBigDecimal(posicao++, pstmt, null);
				}

				if(dataVencimento != null){
					pstmt.setDate(posicao++, ConversorTiposBanco.toSqlDate(dataVencimento));
				}
				else{
					pstmt.setDate(posicao++, null);
				}

                
                // Each row is executed at once; positions 7 to 9 are overwritten on the next pass.
                pstmt.executeUpdate();
			}
            // Cleared only after all rows, since clearing inside the loop would drop the shared
            // columns 1 to 6.
            pstmt.clearParameters();		
        }
        catch (SQLException e) {
        			e.printStackTrace();
            throw new ExcecaoErroCAD(new ExcecaoLocal(
                    this+" ::::::: erro em inf_Pagto ", "", templateCorrente, e));
        }        
        finally {
            
            closeStatement(pstmt);
        }            
	}

	
   	/**
   	 * Orders payment entries by due date, latest first, with undated entries ahead of all dated
   	 * ones.
   	 */
   	protected class ComparadorInformacoesPagamento implements Comparator {
		/**
		 * Returns 1 when the first date is earlier, so an earlier date sorts later. Example: the
		 * 10th against the 5th is neither earlier nor equal, so the result is -1 and the 10th
		 * comes first.
		 */
		public int compare(Object info1, Object info2){
			Data dt1 = null;
			Data dt2 = null;
            
			dt1 = ((InformacoesPagamento) info1).getDataVencimento();
			dt2 = ((InformacoesPagamento) info2).getDataVencimento();
            
			// Both null give 0; Arrays.sort on objects is stable, so such entries keep their
			// enumeration order.
			if (dt1 != null) {
              if (dt2 != null) {
                // Uses antesSemHora and equalsSemHora for the comparison.
                if (dt1.antesSemHora(dt2)) {
                  return 1;
                } else if (dt2.equalsSemHora(dt1)) {
                  return 0;
                } else {
                  // The first date is neither earlier than nor equal to the second, so it is later
                  // and sorts first.
                  return -1;
                }
              } else {
                // A dated entry sorts after an undated one.
                return 1;
              }
            } else {
              if ( dt2 != null ) {
                // An undated first entry sorts ahead of a dated second one.
                return -1;
              } else {
                return 0;
              }
            }
		}
	}
}
