/*
 * Lists the sellers as a two-column query result of code and name. Every user is fetched through
 * the user registry inside a transaction on the product database, and only employees whose
 * function code is "1" are kept. A formatting queue with localized column headers is attached to
 * the result. Data-layer errors roll the transaction back and are rethrown as ExcecaoErroCAD,
 * except object-not-found, which returns an empty result, and invalid data, which returns an empty
 * result that still carries the formatting queue.
 */
package com.fensaro.components.sp;
import com.fensaro.info.constantes.MensagensClient;
import com.fensaro.info.parametrosFormatacao.FilaParametrosFormatacao;
import com.fensaro.info.parametrosFormatacao.ParametrosFormatacao;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.usuarios.CadastroUsuarios;
import com.fensaro.info.usuarios.Usuario;
import com.fensaro.info.usuarios.UsuarioFuncionario;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADOpcaoInvalida;
import com.fensaro.services.dal.excecoes.ExcecaoCADTransacaoEmAndamento;
import com.fensaro.services.dal.produtos.CADBancoProdutos;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.services.query.QueryLine;
import com.fensaro.services.query.ResultQuery;
import java.util.Collection;
import java.util.Iterator;

public class SpBuscaDadosGerais_OO extends SP implements IntSpBuscaDadosGerais {
    /**
     * Message keys passed to MensagensClient with the caller's locale to get the header text for
     * the code and name columns.
     */
    private static String CONSULTA_LA_CODIGO = "CONSULTA_LA_CODIGO";
    private static String CONSULTA_LA_NOME = "CONSULTA_LA_NOME";

	/** Busca os códigos e nomes dos vendedores
	 *
	 * @param parametrosInt Parâmetros de internacionalização
	 * @return Resultado da consulta e a ParametrosFormatacao
	 * @throws ExcecaoErroCAD Se houver erro no acesso ao CAD
	 */
	public ResultQuery buscaVendedores(ParametrosInternacionalizacao parametrosInt) throws ExcecaoErroCAD{
		//serao trazidos em duas colunas, <codigo> <nome>
		//a ParametrosFormatacao sera definida junto

		ResultQuery resposta = null;
		System.out.println("cheguei");
        resposta = new ResultQuery();
		System.out.println("Comecar banco de dados");
		CADBancoProdutos bd = null;
		try {
			CadastroUsuarios cadUsuario = getConcentradorCadastros().getCadastroUsuarios();
			bd = getConcentradorCadastros().getCadastroBancoProdutos();
			// The user search runs inside this transaction, and every catch below rolls it back.
			bd.beginTransaction(6);
			System.out.println("Passou por craicao de bds");
			Collection c = null;
			System.out.println("Vou buscar...");
			c = cadUsuario.buscaPorNome("", parametrosInt);
			System.out.println("Busquei.");
			// The commit comes before filtering, so the loop below works only on the collection
			// already returned and does no further database access.
			bd.commitTransaction();
			System.out.println("Executou query");
			//ok todos os usuarios estao em c; os vendedores sao filtrados abaixo

			Iterator interacao = c.iterator();
			while (interacao.hasNext())
			{
				// A line is created for every user but added to the result only when the user
				// passes the filter.
				QueryLine linha = new QueryLine();
				Usuario u = (Usuario)interacao.next();
				// The instanceof test runs first and short-circuits, so only employees are asked
				// for their function. An employee with function code "1" adds one row of two
				// columns; an employee with any other code, or a non-employee user, adds nothing.
				if (u instanceof UsuarioFuncionario && u.getFuncaoExercida().getCodigo().equals("1"))
				{
					DadoString d = new DadoString();
					d.setValor(u.getCodigo());
					linha.adicionaColuna(d);
					DadoString d2 = new DadoString();
					d2.setValor(u.getNome());
					linha.adicionaColuna(d2);
					resposta.adicionaLinha(linha);
				}
			}
			//montar ParametrosFormatacao

			FilaParametrosFormatacao fila = new FilaParametrosFormatacao();

			// Queue entries follow the column order, so p1 describes the code column and p2 the
			// name column. The two entries differ only in the third argument and the header key.
			ParametrosFormatacao p1 = new ParametrosFormatacao(0, 1, 20, "", ",", ".", 5, 6, "S", MensagensClient.getDescricao(CONSULTA_LA_CODIGO, parametrosInt.getLocale()), false);
			fila.incluiParametros( p1 );
			ParametrosFormatacao p2 = new ParametrosFormatacao(0, 1, 80, "", ",", ".", 5, 6, "S", MensagensClient.getDescricao(CONSULTA_LA_NOME, parametrosInt.getLocale()), false);
			fila.incluiParametros( p2 );
			resposta.setFilaParametrosFormatacao(fila);
		}
		catch(ExcecaoCADFatal e)
		{
			try {
				// A failure during rollback is ignored so that the original data-layer error is
				// the one rethrown; the next three catches do the same.
				bd.rollbackTransaction();
			} catch (Exception f) {
			}
			throw new ExcecaoErroCAD(e);
		}
		catch(ExcecaoCADTransacaoEmAndamento e)
		{
			try {
				bd.rollbackTransaction();
			} catch (Exception f) {
			}
			throw new ExcecaoErroCAD(e);
		}
		catch(ExcecaoCADOpcaoInvalida e)
		{
			try {
				bd.rollbackTransaction();
			} catch (Exception f) {
			}
			throw new ExcecaoErroCAD(e);
		}
		catch(ExcecaoCADNaoHaTransacaoEmAndamento e)
		{
			try {
				bd.rollbackTransaction();
			} catch (Exception f) {
			}
			throw new ExcecaoErroCAD(e);
		}
		catch (ExcecaoObjetoInexistente e) {
			try {
				bd.rollbackTransaction();
			} catch (Exception f) {
			}
			// When no object is found, an empty result is returned with no rows and no formatting
			// queue.
			resposta = new ResultQuery();
		}
		catch (ExcecaoDadoInvalido e) {
			try {
				bd.rollbackTransaction();
			} catch (Exception f) {
			}
			// Invalid data also gives an empty result, but the same two-column queue is attached
			// so the caller still gets headers.
			resposta = new ResultQuery();

			// If building the queue fails, the failure is ignored and the empty result is returned
			// without a queue.
			try {
				//montar ParametrosFormatacao
				FilaParametrosFormatacao fila = new FilaParametrosFormatacao();

				ParametrosFormatacao p1 = new ParametrosFormatacao(0, 1, 20, "", ",", ".", 5, 6, "S", MensagensClient.getDescricao(CONSULTA_LA_CODIGO, parametrosInt.getLocale()), false);
				fila.incluiParametros( p1 );
				ParametrosFormatacao p2 = new ParametrosFormatacao(0, 1, 80, "", ",", ".", 5, 6, "S", MensagensClient.getDescricao(CONSULTA_LA_NOME, parametrosInt.getLocale()), false);
				fila.incluiParametros( p2 );
				resposta.setFilaParametrosFormatacao(fila);
			}
			catch (Exception f) {
			}
		}
		return resposta;
	}

}
