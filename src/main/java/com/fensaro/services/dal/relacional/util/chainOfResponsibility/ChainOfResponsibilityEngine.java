package com.fensaro.services.dal.relacional.util.chainOfResponsibility;

import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.util.CSIDebug;

import java.sql.Connection;

/**
 * Esta classe é classe base para o controle do processamento de comandos de "insert", "update" e "delete" no padrão "Chain of
 * Responsibility".
 *
 */

public class ChainOfResponsibilityEngine {


	/**
	 * Executa a sequencia de comandos dos "handlers" para as mudanças de estado que envolvem um comando de "insert" ou "update" no
	 * banco de dados. Os possíveis objeto de indexação e o respectivo "handler" estão definidos na implementação do método
	 * <code>inicializaHandlers()</code> de cada factory.
	 * 
	 * @param objetoPersistente objeto a ser persistido no banco de dados.
	 * @param chainOfResponsability array de "handlers" a serem executados.
	 * @param conexao objeto Connection obtido por quem realiza o processamento
	 * @exception ExcecaoErroCAD
	 */
	public static void processaAlteracao(
		HandlerChangeDBState[] chainOfResponsability,
		ObjetoCadastro objetoPersistente,
		Connection conexao)
		throws ExcecaoErroCAD {

        try {
            // Handlers run in array order on the caller's connection. This class does not commit
            // or roll back.
            for (int i = 0; i < chainOfResponsability.length; i++) {
               HandlerChangeDBState handler = chainOfResponsability[i];
               //0: inclusão/alteração, 1: exclusão
               if (handler.getTipoOperacao() == 0) {
				  HandlerObject2Db handlerObj2Db = (HandlerObject2Db)handler;				  
                  handlerObj2Db.executeObject2DB(objetoPersistente, conexao);
               } else  
               if (handler.getTipoOperacao() == 1) {
				  HandlerDeleteFromDb handlerDelFromDb = (HandlerDeleteFromDb)handler;
                  handlerDelFromDb.executeDelete(objetoPersistente.getChave(), conexao);
               }                
            }
        } catch (ExcecaoDadoInvalido e) {
            // Only these two checked exceptions are wrapped. A handler's ExcecaoErroCAD passes
            // through unchanged, and later handlers do not run.
            throw new ExcecaoErroCAD(e);
        } catch (ExcecaoObjetoInexistente e) {
            throw new ExcecaoErroCAD(e);
        }

	}

	/**
	 * Executa a sequencia de comandos dos "handlers" para as mudanças de estado que envolvem um comando de "delete" no banco de dados
	 * . Os possíveis objeto de indexação e o respectivo "handler" estão definidos na implementação do método
	 * <code>inicializaHandlers()</code> de cada factory.
	 * 
	 * @param chaveObjeto chave relativa ao registro a ser excluído
	 * @param chainOfResponsability array de "handlers" a serem executados.
	 * @param conexao objeto Connection obtido por quem realiza o processamento
	 * @exception ExcecaoErroCAD
	 */
	public static void processaExclusao(
		HandlerDeleteFromDb[] chainOfResponsability,
		Chave chaveObjeto,
		Connection conexao)
		throws ExcecaoErroCAD {
  
        try {
            // A null array throws NullPointerException. An empty array does nothing.
            for (int i = 0; i < chainOfResponsability.length; i++) {
               HandlerDeleteFromDb handlerDelFromDb = chainOfResponsability[i];

               CSIDebug.println("ChainOfResponsability::processaExclusao::handlerDelFromDb: " + handlerDelFromDb.getClass().getName());

			   handlerDelFromDb.executeDelete(chaveObjeto, conexao);
            }
        } catch (ExcecaoDadoInvalido e) {
            throw new ExcecaoErroCAD(e);
        } catch (ExcecaoObjetoInexistente e) {
            throw new ExcecaoErroCAD(e);
        }
	}

	/**
	 * Executa a sequencia de comandos dos "handlers" para as mudanças de estado que envolvem um comando de "insert" ou "update" no
	 * banco de dados. Os possíveis objeto de indexação e o respectivo "handler" estão definidos na implementação do método
	 * <code>inicializaHandlers()</code> de cada factory.
	 * 
	 * @param objetoPersistente objeto a ser persistido no banco de dados.
	 * @param chainOfResponsability array de "handlers" a serem executados.
	 * @param conexao objeto Connection obtido por quem realiza o processamento
	 * @exception ExcecaoErroCAD
	 */
	public static void processaInclusao(
		HandlerObject2Db[] chainOfResponsability,
		ObjetoCadastro objetoPersistente,
		Connection conexao)
		throws ExcecaoErroCAD {

        try {
            // t0 and t1 are measured but never read.
            long t0 = System.currentTimeMillis();
            for (int i = 0; i < chainOfResponsability.length; i++) {
               HandlerObject2Db handler = chainOfResponsability[i];
               handler.executeObject2DB(objetoPersistente, conexao);                
            }
            long t1 = System.currentTimeMillis();
        } catch (ExcecaoDadoInvalido e) {
            throw new ExcecaoErroCAD(e);
        } catch (ExcecaoObjetoInexistente e) {
            throw new ExcecaoErroCAD(e);
        }

	}

}
