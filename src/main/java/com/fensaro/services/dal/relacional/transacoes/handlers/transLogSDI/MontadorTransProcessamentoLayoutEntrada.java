package com.fensaro.services.dal.relacional.transacoes.handlers.transLogSDI;

import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.info.transacoes.sdi.TransProcessamentoLayoutEntrada;
import com.fensaro.services.dal.relacional.transacoes.IntMontadorTransacao;
import com.fensaro.services.dal.relacional.transacoes.PreeencheValoresChaveTransacaoWrapper;
import com.fensaro.services.dal.relacional.transacoes.handlers.genericos.InstanciadorTransacao;
import com.fensaro.services.dal.relacional.transacoes.handlers.genericos.InstanciadorUtilGenerico;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.sql.util.GerenciadorTemplateStatement;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Loads an input-layout processing transaction from the SDI log by its key.
 */
public class MontadorTransProcessamentoLayoutEntrada extends InstanciadorUtilGenerico implements IntMontadorTransacao {

	private static MontadorTransProcessamentoLayoutEntrada instanciaUnica = null;

	
	//constantes de templates
	private static final String NOMES_TABELAS_BASICAS   = "NOMES_TABELAS_BASICAS"; 	
	/**
	 * Pieces that are filled into the BUSCA_TRANS_LOG_SDI template in place of its "%" markers, in
	 * array order.
	 */
	private static final String WHERE_TABELAS_BASICAS   = "WHERE_TABELAS_BASICAS"; 
	private static final String BUSCA_TRANS_LOG_SDI = "BUSCA_TRANS_LOG_SDI"; 
	private static final String WHERE_TABELAS_LOG_SDI = "WHERE_TABELAS_LOG_SDI";
	
	private MontadorTransProcessamentoLayoutEntrada() {
		super();
	}

    /**
     * Busca a transacao pela chave e preenche os dados restantes com o
     * instanciador generico.
     */
	public Transacao buscaPorChave(ChaveTransacao chave, Connection con) throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
		String templateCorrente = "";
    	PreparedStatement pstmt = null;
    	ResultSet rs = null;
    	Transacao trans = null;
    	// This flag, and not trans, decides between returning a result and throwing, after the
    	// resources are closed.
    	boolean achou = false;
		try{
			// instancia a preparedStatement com um valor do seguinte template
			templateCorrente =   
				GerenciadorTemplateStatement.preencheTemplate(BUSCA_TRANS_LOG_SDI,"%",new String[] { 
						GerenciadorTemplateStatement.getTemplate(NOMES_TABELAS_BASICAS),
						GerenciadorTemplateStatement.getTemplate(WHERE_TABELAS_BASICAS),
						GerenciadorTemplateStatement.getTemplate(WHERE_TABELAS_LOG_SDI)}
				);
			// The key values are bound starting at placeholder 1. Only the first row read is used.
			pstmt = con.prepareStatement(templateCorrente);
			// seta os valores para a chave
			pstmt = PreeencheValoresChaveTransacaoWrapper.getMyInstance().setaValoresChave(pstmt, chave, 1);				
			// ja com todos os parametros, executa a busca e pega o resultado
			rs = pstmt.executeQuery();
			if (rs.next()) {
				String arqLayout = rs.getString("Arquivo_Layout");
				// Null file columns become empty strings, so the built object never holds null
				// file names.
				arqLayout = arqLayout == null ? "" : arqLayout;
				
				String arqDados = rs.getString("Arquivo_Dados");
				arqDados = arqDados == null ? "" : arqDados;
						
			
       			// cria o objeto com os campos da chave
       			trans =  new TransProcessamentoLayoutEntrada(
       			    chave.getNumero(),
					chave.getCodigoPdv(),
					chave.getData(),
					arqLayout, 
					arqDados
				);
				//preenche com os dados restantes
				trans = (Transacao)InstanciadorTransacao.getMyInstance().preencheDados(trans, rs);
				// encontrou
				achou = true;				
			} else {
				// nao encontrou
				achou = false;
			}    		 
		}catch(SQLException sqle){
			//lanca a ExcecaoErroCAD
			throw new ExcecaoErroCAD( new ExcecaoLocal("","",templateCorrente,sqle) );
		} catch(ExcecaoLocal e){
            //repassa a exec
			throw new ExcecaoErroCAD( e );
        } finally {
			//fecha resultset e prepared statement
			closeResultSet(rs);
			// The result set is closed before the statement. This runs even when an exception
			// escapes.
			closeStatement(pstmt);
		}
		//para o log			
		System.out.println("MontadorTransPagto::buscaPorChave()::FIM: "+trans);
		// The exception is only thrown after cleanup, so a row that is not found never leaks
		// resources.
		if(achou) {
			return trans;
		} else {
			// nao encontrou a transacao
			System.out.println("MontadorTransPagto::buscaPorChave()::objeto inexistente");
			throw new ExcecaoObjetoInexistente();
		}
	}    	

	/**
	 * Lazy singleton with no synchronization.
	 */
	public static MontadorTransProcessamentoLayoutEntrada getMyInstance() {
		if (instanciaUnica == null) {
			instanciaUnica = new MontadorTransProcessamentoLayoutEntrada();
		}
		return instanciaUnica;	
	}
}
