/*
 * Inserts one operator transaction row through the INSERT_TRANSACAO_COM_OPERADOR template.
 * executeObject2DB prepares the statement, preencherStatement binds the transaction key and the
 * operator fields, and the statement runs once and is then closed. A drawer-opening transaction
 * also binds a coupon number and an amount; any other transaction binds null in those two columns.
 * A single lazily created instance is shared through getInstance.
 */
package com.fensaro.services.dal.relacional.transacoes.handlers.transOperPDV;

import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.info.transacoes.TransacaoComOperador;
import com.fensaro.info.transacoes.operacional.TransacaoAberturaGavetaExtensivel;
import com.fensaro.services.dal.relacional.transacoes.PreeencheValoresChaveTransacaoWrapper;
import com.fensaro.services.dal.relacional.util.chainOfResponsibility.HandlerObject2Db;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.sql.util.GerenciadorTemplateStatement;
import com.fensaro.util.CSIBigDecimal;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

public class HandlerInclTransacaoComOperador
		extends HandlerObject2Db
{
	/**
	 * The key wrapper starts binding here, and the next fixed column is 5, so the key fills
	 * parameters 1 to 4.
	 */
	private static final int COL_CHAVE_TRANSACAO = 1;

	private static final int COL_TIPO_TRANSACAO = 5;

	private static final int COL_CHAVE_OPERADOR = 6;

	private static final int COL_EVENTO_AUTORIZACAO = 7;

	private static final int COL_USUARIO_AUTORIZACAO = 8;

	private static final int COL_NUMERO_CUPOM = 9;

	private static final int COL_VALOR = 10;

	/**
	 * Created on the first getInstance call and returned on every later call.
	 */
	private static HandlerInclTransacaoComOperador instance;

	/**
	 * Binds all parameters of the insert template, so each column constant must match a
	 * placeholder position in that template.
	 */
	private void preencherStatement(PreparedStatement statement,
	                                TransacaoComOperador transacao)
			throws ExcecaoErroCAD, SQLException
	{
		PreeencheValoresChaveTransacaoWrapper.getMyInstance().setaValoresChave(statement,
		                                                                       transacao.getChave(),
		                                                                       COL_CHAVE_TRANSACAO);

		int tipoTransacao = transacao.getTipoTransacao();

		Chave chaveOperador = transacao.getChaveOperador();

		// Each optional key is turned into its toString text only when present, so an absent
		// operator, event or user is passed to setString as null.
		String chaveOperadorString = null;

		if (chaveOperador != null)
		{
			chaveOperadorString = chaveOperador.toString();
		}

		Chave eventoAutorizacao = transacao.getEventoAutorizacao();

		String eventoAutorizacaoString = null;

		if (eventoAutorizacao != null)
		{
			eventoAutorizacaoString = eventoAutorizacao.toString();
		}

		Chave usuarioAutorizacao = transacao.getUsuarioAutorizacao();

		String usuarioAutorizacaoString = null;

		if (usuarioAutorizacao != null)
		{
			usuarioAutorizacaoString = usuarioAutorizacao.toString();
		}

		statement.setInt(COL_TIPO_TRANSACAO, tipoTransacao);

		setString(COL_CHAVE_OPERADOR, statement, chaveOperadorString);
		setString(COL_EVENTO_AUTORIZACAO, statement, eventoAutorizacaoString);
		setString(COL_USUARIO_AUTORIZACAO, statement, usuarioAutorizacaoString);

		// Only TransacaoAberturaGavetaExtensivel carries a coupon number and an amount.
		if (transacao instanceof TransacaoAberturaGavetaExtensivel)
		{
			String numeroCupom = ((TransacaoAberturaGavetaExtensivel) transacao).getNumeroCupom();
			setString(COL_NUMERO_CUPOM, statement, numeroCupom);

			CSIBigDecimal valor =
					((TransacaoAberturaGavetaExtensivel) transacao).getValor();
			setCSIBigDecimal(COL_VALOR, statement, valor);
		}
		else
		{
			// Both columns are still bound for other transactions, because every placeholder needs
			// a value before the statement can run.
			setString(COL_NUMERO_CUPOM, statement, null);
			setCSIBigDecimal(COL_VALOR, statement, null);
		}
	}

	/**
	 * Does nothing for null or for an object that is not a TransacaoComOperador, so a chain can
	 * pass it any object.
	 */
	public void executeObject2DB(ObjetoCadastro transacaoPersistente, Connection conexaoBanco)
			throws ExcecaoDadoInvalido, ExcecaoErroCAD, ExcecaoObjetoInexistente
	{
		if (transacaoPersistente != null
		    && (transacaoPersistente instanceof TransacaoComOperador))
		{
			TransacaoComOperador transacaoComOperador = (TransacaoComOperador) transacaoPersistente;

			// Declared before the try so the catch can report which template was being run; it is
			// still null if the template lookup itself fails.
			String template = null;

			PreparedStatement statement = null;

			try
			{
				template =
						GerenciadorTemplateStatement.getTemplate("INSERT_TRANSACAO_COM_OPERADOR");

				statement = conexaoBanco.prepareStatement(template);

				preencherStatement(statement, transacaoComOperador);

				statement.executeUpdate();
			}
			catch (SQLException sqle)
			{
				// A SQLException is wrapped with the template text and rethrown as ExcecaoErroCAD.
				ExcecaoLocal excecaoLocal = new ExcecaoLocal("", "", template, sqle);
				throw new ExcecaoErroCAD(excecaoLocal);
			}
			finally
			{
				// Runs on success and on failure; the statement may still be null if preparing it
				// failed.
				closeStatement(statement);
			}
		}
	}

	private HandlerInclTransacaoComOperador()
	{
		super();
	}

	public static HandlerInclTransacaoComOperador getInstance()
	{
		if (instance == null)
		{
			instance = new HandlerInclTransacaoComOperador();
		}
		return instance;
	}
}
