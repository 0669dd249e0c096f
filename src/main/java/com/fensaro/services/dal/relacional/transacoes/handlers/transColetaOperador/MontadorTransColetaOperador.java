/*
 * Reads one operator collection transaction from the database by its key and rebuilds it as a
 * TransacaoColetaOperador. buscaPorChave builds the query text by filling the
 * BUSCA_TRANSACAO_COLETA_OPER template with three other templates, then binds the key from
 * position 1 with the key filler. It maps the first matching row by column name into the
 * constructor, the item quantity and the inherited audit fields. A missing row raises
 * ExcecaoObjetoInexistente, while SQL and ExcecaoLocal errors become ExcecaoErroCAD. A single
 * lazily built instance serves all callers.
 */
package com.fensaro.services.dal.relacional.transacoes.handlers.transColetaOperador;

import com.fensaro.info.datas.Hora;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.info.transacoes.TransacaoComOperador;
import com.fensaro.info.transacoes.operacional.TransacaoColetaOperador;
import com.fensaro.services.dal.relacional.tiposGenericos.ConversorTiposBanco;
import com.fensaro.services.dal.relacional.transacoes.IntMontadorTransacao;
import com.fensaro.services.dal.relacional.transacoes.PreeencheValoresChaveTransacaoWrapper;
import com.fensaro.services.dal.relacional.transacoes.handlers.genericos.InstanciadorUtilGenerico;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.sql.util.GerenciadorTemplateStatement;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class MontadorTransColetaOperador extends InstanciadorUtilGenerico implements IntMontadorTransacao{

	private static MontadorTransColetaOperador instanciaUnica;
    /**
     * NOMES_TABELAS_BASICAS, WHERE_TABELAS_BASICAS, BUSCA_TRANSACAO_COLETA_OPER and
     * WHERE_TABELAS_TRANSACAO_COLETA_OPER name templates; the constants used with res name
     * result-set columns.
     */
    private static final String NOMES_TABELAS_BASICAS = "NOMES_TABELAS_BASICAS";
    private static final String WHERE_TABELAS_BASICAS = "WHERE_TABELAS_BASICAS";
    private static final String COD_OPERADOR = "COD_OPERADOR";
    private static final String BUSCA_TRANSACAO_COLETA_OPER = "BUSCA_TRANSACAO_COLETA_OPER";
    private static final String COD_COMPONENTE = "COD_COMPONENTE";
    private static final String COD_EVENTO = "COD_EVENTO";
    private static final String COD_USUARIO = "COD_USUARIO";
    private static final String DATA_TRANSACAO = "DATA_TRANSACAO";
    private static final String HORA_ENTRADA_OPER = "HORA_ENTRADA_OPER";
    private static final String HORA_SAIDA_OPER = "HORA_SAIDA_OPER";
    private static final String NSU = "NSU";
    private static final String NSU_SAIDA_OPER = "NSU_SAIDA_OPER";
    private static final String NUMERO_COLETA = "NUMERO_COLETA";
    private static final String NUMERO_LOJA = "NUMERO_LOJA";        
    private static final String QUANT_DESISTENCIA = "QUANT_DESISTENCIA";
    private static final String QUANT_ERRO = "QUANT_ERRO";
    private static final String TEMPO_OCIOSO = "TEMPO_OCIOSO";
    private static final String TEMPO_PAGAMENTO = "TEMPO_PAGAMENTO";
    private static final String TEMPO_PAUSA = "TEMPO_PAUSA";
    private static final String TEMPO_TRABALHADO = "TEMPO_TRABALHADO";
    private static final String VALOR_DESCONTO = "VALOR_DESCONTO";
    private static final String VALOR_DESISTENCIA = "VALOR_DESISTENCIA";
    private static final String VALOR_ERRO = "VALOR_ERRO";    
    private static final String WHERE_TABELAS_TRANSACAO_COLETA_OPER = "WHERE_TABELAS_TRANSACAO_COLETA_OPER";
    private static final String QTD_ITENS ="QTD_ITENS";
	
    private MontadorTransColetaOperador(){}
	
    /**
     * Returns a fully built transaction or throws; it does not return null, since an empty result
     * raises ExcecaoObjetoInexistente.
     */
    public Transacao buscaPorChave(ChaveTransacao chave, Connection con) throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
        // Stays empty if the template lookup fails, so the wrapped SQL error then carries an empty
        // statement text.
        String templateCorrente = "";		
        TransacaoColetaOperador transacao = null;
        ChaveString chaveOperador = null;
        PreparedStatement pstmt = null;
        ResultSet res = null;	
        try {
            // The texts of the NOMES_TABELAS_BASICAS, WHERE_TABELAS_BASICAS and
            // WHERE_TABELAS_TRANSACAO_COLETA_OPER templates are passed in that order, with the "%"
            // marker, to fill the main query template.
            templateCorrente = GerenciadorTemplateStatement.preencheTemplate(BUSCA_TRANSACAO_COLETA_OPER, 
                                                                             "%", 
                                                                             new String[] {GerenciadorTemplateStatement.getTemplate(NOMES_TABELAS_BASICAS)
                                                                             ,GerenciadorTemplateStatement.getTemplate(WHERE_TABELAS_BASICAS)
                                                                             ,GerenciadorTemplateStatement.getTemplate(WHERE_TABELAS_TRANSACAO_COLETA_OPER)});
            CSIDebug.println("MontadorTransColetaOperador::buscaPorChave()::templateCorrente: " + templateCorrente);
            pstmt = con.prepareStatement(templateCorrente);			
            // The key parameters start at 1, so the filled query must have no other placeholders
            // ahead of the key.
            pstmt = PreeencheValoresChaveTransacaoWrapper.getMyInstance().setaValoresChave(pstmt, chave, 1);                
            res = pstmt.executeQuery();
            // Only the first row is read; any further matching rows are ignored.
            if (res.next()) {
                chaveOperador = new ChaveString(res.getString(COD_OPERADOR));	
                // recebe as horas na base de dados
                Hora horaSaidaOper = new Hora(ConversorTiposBanco.transformaHora(res.getTime(HORA_SAIDA_OPER)));
                Hora horaEntradaOper = new Hora (ConversorTiposBanco.transformaHora(res.getTime(HORA_ENTRADA_OPER)));
                // Arguments follow the constructor's order, not the column order: the error count
                // and value come before the withdrawal count and value, entry time before exit
                // time, and then worked, payment, idle and pause durations; the key supplies
                // number, terminal code, date and store code.
                transacao = new TransacaoColetaOperador(chave.getNumero(), 
                                                        chave.getCodigoPdv(), 
                                                        chave.getData(), 
                                                        chaveOperador, 
                                                        chave.getCodigoLoja(), 
                                                        res.getInt(NSU_SAIDA_OPER),
                                                        res.getInt(NUMERO_COLETA),
                                                        res.getInt(QUANT_ERRO), 
                                                        new CSIBigDecimal(res.getString(VALOR_ERRO)), 
                                                        res.getInt(QUANT_DESISTENCIA), 
                                                        new CSIBigDecimal(res.getString(VALOR_DESISTENCIA)), 
                                                        horaEntradaOper, 
                                                        horaSaidaOper, 
                                                        res.getLong(TEMPO_TRABALHADO), 
                                                        res.getLong(TEMPO_PAGAMENTO), 
                                                        res.getLong(TEMPO_OCIOSO), 
                                                        res.getLong(TEMPO_PAUSA), 
                                                        new CSIBigDecimal(res.getString(VALOR_DESCONTO)));
                //Adicionado foi preciso adicionar um "if" porque o dado poderia 
                //não ser inserido.
                if(res.getString(QTD_ITENS)!= null){
                    // The column text is parsed into a CSIBigDecimal; a NULL column takes the else
                    // branch and becomes zero instead.
                    transacao.setQuantidadeItens(new CSIBigDecimal(res.getString(QTD_ITENS)));    
                }else{
                    transacao.setQuantidadeItens(CSIBigDecimal.getZero());
                }
                
                ((TransacaoComOperador)transacao).setChaveOperador(chaveOperador);
                // The audit fields below are set through the ObjetoCadastro view and read columns
                // named literally rather than through the constants.
                ObjetoCadastro o = ((ObjetoCadastro)transacao);  
                o.setDataInicioValidade(ConversorTiposBanco.transformaData(res.getDate("Data_Hora_Incl")));
                o.setDataUltimaAlteracao(ConversorTiposBanco.transformaData(res.getDate("Data_Hora_Altr")));
                o.setNumeroVersao(res.getInt("Numero_Versao"));
            } 
            else {			
                // An absent row is reported with the key in the message.
                throw new ExcecaoObjetoInexistente("chave transacao: " + chave);
            }
        }
        catch(SQLException sqle) {
            throw new ExcecaoErroCAD(new ExcecaoLocal("", "", templateCorrente, sqle));
        }
        catch (ExcecaoLocal e) {
            // An ExcecaoLocal raised inside the try is wrapped in ExcecaoErroCAD without adding
            // the template text.
            throw new ExcecaoErroCAD(e);
        }
        finally{
            // The result set is closed before its statement; both calls run on success and on
            // failure.
            closeResultSet(res);
            closeStatement(pstmt);
        } 
        // Reached only when a row was found, so transacao is set here.
        System.out.println("MontadorTransColetaOperador::buscaPorChave()::FIM: " + transacao);
        return transacao;
    }

    public static void main(String []args){}

    /**
     * Builds the single instance on the first call and returns the same one afterwards.
     */
    public static MontadorTransColetaOperador getMyInstance(){
        if ( instanciaUnica == null ){
            instanciaUnica = new MontadorTransColetaOperador();
        }
        return instanciaUnica;
    }	    
}
