/*
 * Writes the fiscal data of a Z closing transaction as one row through the INSERT_DADOS_FISCAIS
 * template. executeObject2DB accepts any ObjetoCadastro but acts only on TransFechamentoZ, and it
 * skips the insert when an extensible closing says fiscal data must not be saved. It binds the
 * transaction key from position 1 and the fixed fiscal fields at 5 to 20. It then hands the
 * statement to incluiDadosFiscaisExtensiveis for positions 21 to 33 before executing. SQL failures
 * are rethrown as ExcecaoErroCAD carrying the template text, and the statement is closed on every
 * path.
 */
package com.fensaro.services.dal.relacional.transacoes.handlers.transSaidaOperadorFZ;

import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.operacional.DadosFiscais;
import com.fensaro.info.transacoes.operacional.DadosFiscaisComNumeroSerieECF;
import com.fensaro.info.transacoes.operacional.DadosFiscaisExtensivel;
import com.fensaro.info.transacoes.operacional.TransFechamentoZ;
import com.fensaro.info.transacoes.operacional.TransFechamentoZExtensivel;
import com.fensaro.services.dal.relacional.tiposGenericos.ConversorTiposBanco;
import com.fensaro.services.dal.relacional.transacoes.PreeencheValoresChaveTransacaoWrapper;
import com.fensaro.services.dal.relacional.util.chainOfResponsibility.HandlerObject2Db;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.sql.util.GerenciadorTemplateStatement;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Types;

/**
 * 
 * 
 * Classe responsável pela persistência em BD dos objetos DadosFiscais.
 * 
 */
public class HandlerInclDadosFiscais extends HandlerObject2Db {

	private static HandlerObject2Db handlerInstance = null;

	private HandlerInclDadosFiscais() {
		super();
	}

	public void executeObject2DB(ObjetoCadastro transacaoPersistente, Connection conexaoBanco)
			throws ExcecaoErroCAD, ExcecaoDadoInvalido, ExcecaoObjetoInexistente {

		PreparedStatement pstmt = null;
		String templateCorrente = "";
		// Starts true, so a closing that is not a TransFechamentoZExtensivel is always written.
		boolean gravaDadosFiscais = true;

		try {

			// Any other object type falls through without preparing a statement, which leaves
			// pstmt null for the finally block.
			if (transacaoPersistente instanceof TransFechamentoZ) {

				final TransFechamentoZ transacao = (TransFechamentoZ) transacaoPersistente;

				/*
				 * Antes de executar verifica se deve ou não salvar os dados fiscais
				 * no banco.
				 */
				if (transacao instanceof TransFechamentoZExtensivel
						&& !((TransFechamentoZExtensivel) transacao).getGravaDadosFiscais()) {
					gravaDadosFiscais = false;
				}

				/*
				 * Se pode gravar dados fiscais, prossegue e faz a inserção de
				 * dados fiscais
				 */
				if (gravaDadosFiscais) {
					// templateCorrente is assigned while the argument is evaluated, so it already
					// holds the SQL if prepareStatement throws, and the error can report it.
					pstmt = conexaoBanco
							.prepareStatement(templateCorrente = GerenciadorTemplateStatement
									.getTemplate("INSERT_DADOS_FISCAIS"));

					// Preenche os values relativos a chave a partir da posição 1
					pstmt = PreeencheValoresChaveTransacaoWrapper.getMyInstance().setaValoresChave(
							pstmt, (ChaveTransacao) transacao.getChave(), 1);

					DadosFiscais dados = transacao.getDadosFiscais();

					// Each numeric value goes through toString into BigDecimal, so the bound
					// decimal has exactly the digits of the source value's text form.
					pstmt.setBigDecimal(5, new BigDecimal(transacao.getFundoTroco()
							.toString()));
					pstmt.setString(6, dados.getCupomInicioDia());
					pstmt.setString(7, dados.getCupomFinalDia());
					pstmt.setInt(8, dados.getQtdeReducoesDia());
					pstmt.setBigDecimal(9, new BigDecimal(dados.getTotalValorCancelado()
							.toString()));
					pstmt.setBigDecimal(10, new BigDecimal(dados.getTotalValorDescontoDia()
							.toString()));
					pstmt.setInt(11, dados.getCancelamentosDia());
					pstmt.setBigDecimal(12, new BigDecimal(dados.getGtDia().toString()));
					pstmt.setInt(13, dados.getEstouroGtDia());
					pstmt.setBigDecimal(14, new BigDecimal(dados.getGtDiaAnterior().toString()));
					pstmt.setBigDecimal(15, new BigDecimal(dados.getVendaBruta().toString()));
					pstmt.setString(16, dados.getDadosNotasFiscaisDia().getNotaInicial());
					pstmt.setString(17, dados.getDadosNotasFiscaisDia().getNotaFinal());
					pstmt.setString(18, dados.getDadosNotasFiscaisDia().getSerie());
					pstmt.setBigDecimal(19, new BigDecimal(dados.getDadosNotasFiscaisDia()
							.getTotalValorNotas().toString()));

					/* Número de série da ECF */
					if (dados instanceof DadosFiscaisComNumeroSerieECF) {
						final DadosFiscaisComNumeroSerieECF dadosECF = (DadosFiscaisComNumeroSerieECF) dados;
						pstmt.setString(20, dadosECF.getNumeroSerieECF());
					} else {
						pstmt.setString(20, "");
					}

					/*
					 * Dados para os campos extensíveis
					 */
					incluiDadosFiscaisExtensiveis(pstmt, dados, 21);

					pstmt.executeUpdate();
				}

			}
		}

		catch (final SQLException sqle) {
			// The SQLException is wrapped together with the template in use, so the failing
			// statement can be identified.
			throw new ExcecaoErroCAD(new ExcecaoLocal("", "", templateCorrente, sqle));
		} finally {
			// Runs on every path, including when pstmt is still null because nothing was prepared.
			closeStatement(pstmt);
		}

	}

	/**
	 * Binds exactly 13 parameters from posInicial in both branches, so the template always
	 * receives the same columns whether or not the data is extensible. Starting from 21, modeloECF
	 * lands at 21, the firmware date at 25, the CNPJ at 28, the IE at 29 and versaoComponente at
	 * 33. posInicial is a local copy, so the caller's value is unchanged.
	 */
	private void incluiDadosFiscaisExtensiveis(final PreparedStatement pstmt,
			final DadosFiscais dadosFiscais, int posInicial) throws SQLException,
			ExcecaoErroCAD {
		// A null or non-extensible DadosFiscais takes the else branch, which binds typed nulls for
		// all 13 positions.
		if (dadosFiscais != null && dadosFiscais instanceof DadosFiscaisExtensivel) {

			final DadosFiscaisExtensivel dadoExtensivel = (DadosFiscaisExtensivel) dadosFiscais;

			// modeloECF
			pstmt.setString(posInicial++, dadoExtensivel.getModeloECF());

			// tipoECF
			pstmt.setString(posInicial++, dadoExtensivel.getTipoECF());

			// marcaECF
			pstmt.setString(posInicial++, dadoExtensivel.getMarcaECF());

			// versaoFirmwareECF
			pstmt.setString(posInicial++, dadoExtensivel.getVersaoFirmwareECF());

			// dataHoraFirmwareECF
			pstmt.setDate(posInicial++, ConversorTiposBanco.toSqlDate(dadoExtensivel
					.getDataHoraFirmwareECF()));

			// memoriaFiscalAdicional
			pstmt.setString(posInicial++, dadoExtensivel.getMemoriaFiscalAdicional());

			// descontoISSQN
			pstmt.setString(posInicial++, dadoExtensivel.getDescontoISSQN());

			// CNPJUsuario
			if (dadoExtensivel.getCNPJUsuario() != null) {

				// The CNPJ is passed with these separators listed for removal and a fixed size of
				// 14; a null CNPJ becomes a VARCHAR NULL instead.
				final char[] charsRemover = { '.', ',', '/', '-' };
				pstmt.setString(posInicial++, StringUtil.trataNumeroTamanhoFixo(
						charsRemover, dadoExtensivel.getCNPJUsuario(), 14));

			} else {
				pstmt.setNull(posInicial++, Types.VARCHAR);
			}

			// IEUsuario
			if (dadoExtensivel.getIEUsuario() != null) {

				final char[] charsRemover = { '.', ',', '/', '-' };
				CSIDebug
						.println("HandlerInclDadosFiscais::"
								+ dadoExtensivel.getIEUsuario().trim().toUpperCase());

				// The comparison trims and upper-cases, so " isento " matches and is stored
				// exactly as given, untrimmed; any other value is handled like the CNPJ, with the
				// same separators and size 14.
				if (!dadoExtensivel.getIEUsuario().trim().toUpperCase().equals("ISENTO")) {
					CSIDebug.println("HandlerInclDadosFiscais::Imprime com s\u00f3 c\u00f3digo");
					pstmt.setString(posInicial++, StringUtil.trataNumeroTamanhoFixo(
							charsRemover, dadoExtensivel.getIEUsuario(), 14));
				} else {
					CSIDebug.println("HandlerInclDadosFiscais::Imprime com isento");
					pstmt.setString(posInicial++, dadoExtensivel.getIEUsuario());
				}

			} else {
				pstmt.setNull(posInicial++, Types.VARCHAR);
			}

			// codigoNacionalECF
			pstmt.setString(posInicial++, dadoExtensivel.getCodigoNacionalECF());

			// numeroOrdemUsuario
			pstmt.setLong(posInicial++, dadoExtensivel.getNumeroOrdemUsuario());

			// contadorReducaoZ
			pstmt.setLong(posInicial++, dadoExtensivel.getContadorReducaoZ());

			// versaoComponente
			pstmt.setString(posInicial++, dadoExtensivel.getVersaoComponente());

		} else {
			// The types mirror the extensible branch in order: the date slot at the fifth position
			// is DATE and the two long counters are NUMERIC.
			pstmt.setNull(posInicial++, Types.VARCHAR);
			pstmt.setNull(posInicial++, Types.VARCHAR);
			pstmt.setNull(posInicial++, Types.VARCHAR);
			pstmt.setNull(posInicial++, Types.VARCHAR);
			pstmt.setNull(posInicial++, Types.DATE);
			pstmt.setNull(posInicial++, Types.VARCHAR);
			pstmt.setNull(posInicial++, Types.VARCHAR);
			pstmt.setNull(posInicial++, Types.VARCHAR);
			pstmt.setNull(posInicial++, Types.VARCHAR);
			pstmt.setNull(posInicial++, Types.VARCHAR);
			pstmt.setNull(posInicial++, Types.NUMERIC);
			pstmt.setNull(posInicial++, Types.NUMERIC);
			pstmt.setNull(posInicial++, Types.VARCHAR);
		}
	}

	/**
	 * Lazily creates the one shared instance; later calls return the same object.
	 */
	public static HandlerObject2Db getMyInstance() {
		if (handlerInstance == null) {
			handlerInstance = new HandlerInclDadosFiscais();
		}

		return handlerInstance;
	}

}
