package com.fensaro.services.dal.relacional.transacoes.handlers.transVenda;

import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.venda.ConjuntoItemCancelado;
import com.fensaro.info.transacoes.venda.ItemCancelado;
import com.fensaro.info.transacoes.venda.TransacaoVenda;
import com.fensaro.services.dal.relacional.tiposGenericos.ConversorTiposBanco;
import com.fensaro.services.dal.relacional.transacoes.PreeencheValoresChaveTransacaoWrapper;
import com.fensaro.services.dal.relacional.util.chainOfResponsibility.HandlerObject2Db;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.sql.util.GerenciadorTemplateStatement;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.Enumeration;

/**
 * Handler of the persistence chain that writes one row per cancelled item of a sale transaction,
 * using the INSERT_ITEM_CANCELADO template.
 */
public class HandlerInclItemCancelado extends HandlerObject2Db {
	
    private static HandlerObject2Db handlerInstance;
	
	private HandlerInclItemCancelado() {
		
	}
	
    /** Metodo principal utilizado no funcionamento do handler. Todo hendler devera possuir este metodo, que
     * recebe como parametro uma transacao que devera ter seus dados persistidos no banco.
     * Persiste todos os itens cancelados da transacao de venda.
     * @param transacaoPersistente Objeto que devera ser atualizado no banco
     * @throws ExcecaoErroCAD Propagacao de ExcecaoErroCAD
     * @throws ExcecaoDadoInvalido Propagacao de ExcecaoDadoInvalido
     * @throws ExcecaoObjetoInexistente Propagacao de ExcecaoObjetoInexistente
     */
    public final void executeObject2DB(ObjetoCadastro transacaoPersistente, Connection conexaoBanco) throws ExcecaoErroCAD, ExcecaoDadoInvalido, ExcecaoObjetoInexistente{
        TransacaoVenda transVenda = null;
        if (transacaoPersistente instanceof TransacaoVenda) {
            transVenda = (TransacaoVenda) transacaoPersistente;      			
            		ConjuntoItemCancelado conjItensCancelados = transVenda.getItensCancelados();
            		// A null or empty set returns without preparing a statement, so no connection
            		// work is done.
            		if(conjItensCancelados != null &&  conjItensCancelados.tamanho() > 0){
            			PreparedStatement pstmt = null;
                        String templateCorrente = "";
                        // The template name is kept so that an SQLException can be reported with
                        // the statement text that failed.
                        try{
		                    //prepara o pstmt para ser inserido no banco
		            		pstmt = conexaoBanco.prepareStatement(templateCorrente = GerenciadorTemplateStatement.getTemplate("INSERT_ITEM_CANCELADO"));
		            		Enumeration enumItensCancelados = conjItensCancelados.elementos();
		            		//percorrer os itens e inseri-los no banco
		            		while(enumItensCancelados.hasMoreElements()){
		            			// Every element is cast to ItemCancelado; any other type in the
		            			// set raises ClassCastException, which is not wrapped in
		            			// ExcecaoErroCAD.
		            			ItemCancelado itemCancelado = ((ItemCancelado)enumItensCancelados.nextElement());
		            			//preenche os valores que compoe a chave da transacao
		            			pstmt = PreeencheValoresChaveTransacaoWrapper.getMyInstance().setaValoresChave(pstmt, (ChaveTransacao)transVenda.getChave(),1);
		            			//seta o NSU da transacao
		            			pstmt.setString(5, itemCancelado.getNsu());
		            			//seta o Nro Item  da transacao
		            			pstmt.setString(6, itemCancelado.getItemCancelado());
		            			//seta a Hora do cupom cancelado referente a transacao
		            			pstmt.setTime(7, ConversorTiposBanco.toSqlTime(itemCancelado.getHora()));
		            			// Each item is executed at once, so a failure midway leaves
		            			// earlier rows inserted unless the caller rolls back the
		            			// connection.
		            			pstmt.executeUpdate();
		            			// Parameters are cleared so no value from the previous item
		            			// carries over into the next row.
		            			pstmt.clearParameters();
		            		}
                        }
                        catch(SQLException sqle) {
	                        throw new ExcecaoErroCAD(new ExcecaoLocal("","",templateCorrente,sqle));
                        }
                        finally {
                            // Runs on success and on failure, so the single statement shared by
                            // all items is always released.
                            closeStatement(pstmt);
                        }
            		}
        }
    }
    
    /**
     * Retorna a instancia de um HandlerInclItemCancelado a partir de um padrao singleton
     * @return instancia de um HandlerInclItemCancelado a partir de um padrao singleton
     */
    public static HandlerObject2Db getMyInstance(){
        // Lazy creation is unsynchronized; two threads arriving together may each build an
        // instance, and only one is kept.
        if(handlerInstance == null)
            handlerInstance = new HandlerInclItemCancelado();
        return handlerInstance;
    }  
}
