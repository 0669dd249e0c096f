/*
 * Stores and reads campaign records through JDBC, using SQL text looked up by key through
 * getTemplate. The write paths (inclui, atualiza, atualizaFlat, exclui and the single-premiacao
 * methods) get a connection from the acoplador and bind the campaign key with setParametrosChave.
 * They then write the main campaign row and its relation tables: stores, weekdays, coupon lines,
 * and product and mercadologico premiacoes. The read paths run inside a StatementAutoBegin and
 * call procAutoBeginBusca in their finally blocks; montaCampanha and the busca* helpers fill a
 * MontadorValidadorCampanha.CampanhaBuilder, and create() then builds the Campanha from it. Two
 * static Hashtables map constraint names to message codes for the SQL error handler. buscaPaginada
 * wraps its result set in EstruturaPagina, which maps each row back through busca.
 */
package com.fensaro.services.dal.relacional.campanhas;

import com.fensaro.info.campanhas.Campanha;
import com.fensaro.info.campanhas.CampanhaAleatoria;
import com.fensaro.info.campanhas.CampanhaExtensivel;
import com.fensaro.info.campanhas.CampanhaVinculadaProduto;
import com.fensaro.info.campanhas.ChaveCampanha;
import com.fensaro.info.campanhas.ItemTransPincodeCampanhaExtensivel;
import com.fensaro.info.campanhas.MontadorValidadorCampanha;
import com.fensaro.info.campanhas.ObjetoCampanha;
import com.fensaro.info.campanhas.Premiacao;
import com.fensaro.info.constantes.Constante;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.DiaDaSemana;
import com.fensaro.info.datas.Hora;
import com.fensaro.info.datas.Periodo;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.dal.interfaces.campanhas.IntRepositorioCampanhas;
import com.fensaro.services.dal.interfacesGenericas.IteratorConsultaPaginada;
import com.fensaro.services.dal.relacional.tiposGenericos.ConversorTiposBanco;
import com.fensaro.services.dal.relacional.tiposGenericos.RepositorioRelacionalGenerico;
import com.fensaro.services.dal.relacional.util.EstruturaPaginaRelacional;
import com.fensaro.services.dal.relacional.util.IntMapeadorResultSetObjeto;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoIntegridadeReferencial;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.sql.util.GerenciadorTemplateStatement;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.CSIVector;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

/**
 * Also serves as the row mapper for paged searches: buscaPaginada passes this instance as the
 * mapeador, so each paged row becomes a full Campanha through mapResultSetObjeto.
 */
public class RepositorioCampanhasRelacional extends RepositorioRelacionalGenerico
		implements IntRepositorioCampanhas, IntMapeadorResultSetObjeto {

	
	/**
	 * Template keys. Each value equals its own name and is only passed to getTemplate, which
	 * supplies the SQL text, so renaming a value breaks that lookup.
	 */
	static final String INSERT_CAMPANHA = "INSERT_CAMPANHA";
	static final String INSERT_CAMPANHA_PROD_MERC = "INSERT_CAMPANHA_PROD_MERC";
	static final String INSERT_REL_CAMPANHA_LOJA = "INSERT_REL_CAMPANHA_LOJA";
	static final String UPDATE_CAMPANHA = "UPDATE_CAMPANHA";
	static final String UPDATE_CAMPANHA_PROD_MERC = "UPDATE_CAMPANHA_PROD_MERC";
	static final String DELETE_REL_CAMPANHA_LOJA = "DELETE_REL_CAMPANHA_LOJA";
	static final String DELETE_CAMPANHA_PRODUTO = "DELETE_CAMPANHA_PRODUTO";
	static final String DELETE_CAMPANHA = "DELETE_CAMPANHA";
	static final String CONSULTA_CAMPANHA = "CONSULTA_CAMPANHA";
	static final String BUSCA_CAMPANHA = "BUSCA_CAMPANHA";
	static final String BUSCA_TRANS_CAMPANHA_TIPO_13 = "BUSCA_TRANS_CAMPANHA_TIPO_13";
	static final String BUSCA_CAMPANHA_PROD = "BUSCA_CAMPANHA_PROD";
	static final String BUSCA_REL_CAMPANHA_LOJA = "BUSCA_REL_CAMPANHA_LOJA";
	static final String DESCRICAO_PRODUTO = "DESCRICAO_PRODUTO";
	static final String BUSCA_REL_CAMPANHA_PRODUTO = "BUSCA_REL_CAMPANHA_PRODUTO";
	static final String BUSCA_REL_CAMPANHA_MERCAD = "BUSCA_REL_CAMPANHA_MERCAD";
	static final String INSERT_REL_CAMPANHA_DIAS_SEMANA = "INSERT_REL_CAMPANHA_DIAS_SEMANA";
	static final String INSERT_REL_CAMPANHA_LINHAS_CUPON = "INSERT_REL_CAMPANHA_LINHAS_CUPON";
	static final String BUSCA_REL_CAMPANHA_FAIXA = "BUSCA_REL_CAMPANHA_FAIXA";
	static final String DELETE_REL_CAMPANHA_DIAS_SEMANA = "DELETE_REL_CAMPANHA_DIAS_SEMANA";
	static final String DELETE_REL_CAMPANHA_LINHAS_CUPOM = "DELETE_REL_CAMPANHA_LINHAS_CUPOM";
	static final String BUSCA_REL_CAMPANHA_LINHAS_CUPOM = "BUSCA_REL_CAMPANHA_LINHAS_CUPOM";

	static final String BUSCA_LINHAS_CUPOM_CAMPANHA = "BUSCA_LINHAS_CUPOM_CAMPANHA";

	static final String BUSCA_ITEM_TRANS_PINCODE_CAMPANHA = "BUSCA_ITEM_TRANS_PINCODE_CAMPANHA";

	static final String BUSCA_CAMPANHA_PINCODE = "BUSCA_CAMPANHA_PINCODE";


	static final String BUSCA_REL_CAMPANHA_DIAS_SEMANA = "BUSCA_REL_CAMPANHA_DIAS_SEMANA";
	
	/**
	 * Column labels read from campaign result sets. Several reads further down use string literals
	 * for the same columns instead of these constants, so a renamed column must be changed in both
	 * places.
	 */
	private static final String COD_LAYOUT_CUPOM = "COD_LAYOUT_CUPOM";
	private static final String COD_PROD_PREMIO = "COD_PROD_PREMIO";
	private static final String CODIGO_CAMPANHA = "CODIGO_CAMPANHA";
	private static final String CODIGO_DIA_SEMANA = "CODIGO_DIA_SEMANA";
	private static final String CODIGO_FORNECEDOR = "CODIGO_FORNECEDOR";
	private static final String CRITERIO = "CRITERIO";
	private static final String DATA_FIM_PER_VAL = "DATA_FIM_PER_VAL";
	private static final String DATA_HORA_ALTR = "DATA_HORA_ALTR";
	private static final String DATA_INICIO_PER_VAL = "DATA_INICIO_PER_VAL";
	private static final String PERCENTUAL_DESCONTO = "PERCENTUAL_DESCONTO";
	private static final String DESCONTO = "DESCONTO";
	private static final String DESCRICAO = "DESCRICAO";
	private static final String DESCRICAO_COMPACTA = "DESCRICAO_COMPACTA";
	private static final String FATOR_MULTIPLICIDADE = "FATOR_MULTIPLICIDADE";
	private static final String HORA_FIM_CAMPANHA = "HORA_FIM_CAMPANHA";
	private static final String HORA_INICIO_CAMPANHA = "HORA_INICIO_CAMPANHA";
	private static final String IMPRESSAO_CUPONS = "IMPRESSAO_CUPONS";
	private static final String IND_FORNECEDOR_EXCLUSIVO = "IND_FORNECEDOR_EXCLUSIVO";
	private static final String IND_HABILITACAO = "IND_HABILITACAO";

	static final String ITEM_MERCADOLOGICO = "m";
	static final String ITEM_PRODUTO = "p";
	private static final String LINHA_CUPOM = "LINHA_CUPOM";
	private static final String MENSAGEM_TELA = "MENSAGEM_TELA";
	private static final String NUMERO_LOJA = "NUMERO_LOJA";
	private static final String NUMERO_VERSAO = "NUMERO_VERSAO";
	private static final String QTD_MAXIMA_PREMIOS = "QTD_MAXIMA_PREMIOS";
	private static final String QTDE_CUPONS = "QTDE_CUPONS";
	private static final String QTDE_ITENS_COMO_PREMIO = "QTDE_ITENS_COMO_PREMIO";
	private static final String QTDE_MINIMA_PRODUTOS = "QTDE_MINIMA_PRODUTOS";
	private static final String QTDE_MAXIMA_PRODUTOS = "QTDE_MAXIMA_PRODUTOS";
	private static final String REQUISITO_PARTICIPACAO = "REQUISITO_PARTICIPACAO";
	private static final String SEQ_LINHA_CUPOM = "SEQ_LINHA_CUPOM";
	private static final String TELA = "TELA";
	private static final String TEMPO_TELA = "TEMPO_TELA";
	private static final String TIPO_ACIONAMENTO = "TIPO_ACIONAMENTO";
	private static final String TIPO_CAMPANHA = "TIPO_CAMPANHA";
	private static final String TIPO_DESCONTO = "TIPO_DESCONTO";
	private static final String TIPO_ITEM = "TIPO_ITEM";
	private static final String TIPO_PREMIO = "TIPO_PREMIO";
	private static final String TIPO_QTDE_MINIMA = "TIPO_QTDE_MINIMA";
	private static final String VALOR_FAIXA = "VALOR_FAIXA";
	private static final String VALOR_MINIMO_COMPRA = "VALOR_MINIMO_COMPRA";
	private static final String VALOR_PREMIO = "VALOR_PREMIO";
	private static final String CAMPANHA_OBRIGATORIA = "CAMPANHA_OBRIGATORIA";
	private static final String CLIENTE_CARTAO_PERNAMB = "CLIENTE_CARTAO_PERNAMB";
	private static final String PAGA_CARTAO_PERNAMB = "PAGA_CARTAO_PERNAMB";
	private static final String CONVERSAO = "CONVERSAO";
	private static final String VALOR_LIMITE_PARCELA = "VALOR_LIMITE_PARCELA";
	private static final String VALOR_LIMITE_AUTONOMIA = "VALOR_LIMITE_AUTONOMIA";
	private static final String DESCONTO_PDV = "DESCONTO_PDV";
	private static final String VALOR_LIMITE_DESCONTO = "VALOR_LIMITE_DESCONTO";
	private static final String FORMA_PAGAMENTO = "FORMA_PAGAMENTO";
	private static final String AUTORIZADORA = "COD_AUTORIZADORA";

	private static final String RECEBE_DESCONTO = "RECEBE_DESCONTO";
	private static final String BONUS_CARTAO_PERNAMBUCANAS = "BONUS_CARTAO_PERNAMBUCANAS";
	private static final String VALOR_MINIMO_CARTAO = "VALOR_MINIMO_CARTAO";
	private static final String TIPO_BONUS = "TIPO_BONUS";
	private static final String FATOR_BONUS = "FATOR_BONUS";
	private static final String IMPRIME_PINCODE = "IMPRIME_PINCODE";

	private static final String BUSCA_CODMERC = "BUSCA_CODMERC";
	static final String BUSCA_PREMIACAO_MERC = "BUSCA_PREMIACAO_MERC";
	static final String BUSCA_PREMIACAO_PROD = "BUSCA_PREMIACAO_PROD";

	static final String BUSCA_TODAS_CAMPANHAS_PAGINADA = "BUSCA_TODAS_CAMPANHAS_PAGINADA";
	

	private static final String COD_MERCADOLOGICO = "COD_MERCADOLOGICO";
	private static final String COD_PROD = "COD_PROD";

	/**
	 * Filter fragment for consultaRelCampPremioNaValidade. The '?' is replaced as text by
	 * preencheString and is not a JDBC parameter, which is why the inserted code has its quotes
	 * doubled first.
	 */
	private static final String CONSULTA_AUX = " pm.Cod_Mercadologico = '?'";
	private static final String CONSULTA_MERC_NA_VALIDADE = "CONSULTA_MERC_NA_VALIDADE";
	private static final String CONSULTA_PROD_NA_VALIDADE = "CONSULTA_PROD_NA_VALIDADE";
	private static final String DELETE_PREMIACAO_MERC = "DELETE_PREMIACAO_MERC";
	private static final String DELETE_PREMIACAO_MERC_ESP = "DELETE_PREMIACAO_MERC_ESP";
	private static final String DELETE_PREMIACAO_PROD = "DELETE_PREMIACAO_PROD";
	private static final String DELETE_PREMIACAO_PROD_ESP = "DELETE_PREMIACAO_PROD_ESP";
	static final String INSERT_PREMIACAO_MERC = "INSERT_PREMIACAO_MERC";
	static final String INSERT_PREMIACAO_PROD = "INSERT_PREMIACAO_PROD";

	/**
	 * Fills the static error maps on every construction; because put replaces the value for an
	 * existing key, building several repositories leaves the maps unchanged.
	 */
	public RepositorioCampanhasRelacional(String idfBancoLogico,
			String idfBancoFisico) throws ExcecaoErroCAD {
		super(idfBancoLogico, idfBancoFisico);
		inicializaHashCodsErro();
	}

	/**
	 * Replaces a stored campaign with the given object. The main row is updated first. Each
	 * relation table (stores, weekdays, coupon lines) is then emptied for the key and refilled
	 * from the object, so an entry left out of the object disappears from the table. A
	 * CampanhaVinculadaProduto also gets its product row updated and both premiacao tables
	 * replaced. SQL errors from this method's own statements are mapped through
	 * map_fk_codMens_altr; the inserts inside executeInsertRelCampanhas map their own errors with
	 * map_fk_codMens_incl.
	 */
	public void atualiza(Campanha elemento)
			throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
		if (elemento != null) {
			ChaveCampanha chaveCamp = (ChaveCampanha) elemento.getChave();

			PreparedStatement psDeleteDiasSemana = null;
			PreparedStatement psDeleteFaixas = null;
			PreparedStatement psDeleteLinhasCupom = null;
			PreparedStatement psDeleteLoja = null;
			PreparedStatement psDeletePremiacaoProd = null;
			PreparedStatement psDeletePremiacaoMerc = null;
			PreparedStatement psInsereDiasSemana = null;
			PreparedStatement psInsereFaixas = null;
			PreparedStatement psInsereLinhasCupom = null;
			PreparedStatement psInsereLoja = null;
			PreparedStatement psInserePremiacaoProd = null;
			PreparedStatement psInserePremiacaoMerc = null;
			PreparedStatement psUpdateCamp = null;
			PreparedStatement psUpdateCampProd = null;

			try {
				// Only the statements are closed by this method; the connection comes from the
				// acoplador and is left open.
				Connection con = getAcopladorAPIRel().getMyConnection(
						7, getIdfBancoFisico(), getIdfBancoLogico());

				psUpdateCamp = preparaPSAtualizaCampanha(elemento, con);

				// execute() returns true when the first result is a result set and false when it
				// is an update count; a true result is reported as ExcecaoObjetoInexistente.
				boolean result = psUpdateCamp.execute();

				if (result)
					throw new ExcecaoObjetoInexistente();

				// Delete-then-insert order matters: inserting first would collide with, or
				// duplicate, the rows that the delete removes.
				psDeleteLoja = con.prepareStatement(
						getTemplate(DELETE_REL_CAMPANHA_LOJA));
				psDeleteLoja = setParametrosChave(psDeleteLoja, chaveCamp);
				psDeleteLoja.executeUpdate();

				psInsereLoja = con.prepareStatement(
						getTemplate(INSERT_REL_CAMPANHA_LOJA));
				executeInsertRelCampanhas(psInsereLoja, elemento, INSERT_REL_CAMPANHA_LOJA);

				psDeleteDiasSemana = con.prepareStatement(
						getTemplate(DELETE_REL_CAMPANHA_DIAS_SEMANA));
				psDeleteDiasSemana =
						setParametrosChave(psDeleteDiasSemana, chaveCamp);
				// The update count of the weekday delete is only printed and does not decide
				// anything.
				int qtdDias = psDeleteDiasSemana.executeUpdate();
				System.out.println("DELETANDO DIAS DA SEMANA, DELETE_REL_CAMPANHA_DIAS_SEMANA: " + getTemplate(DELETE_REL_CAMPANHA_DIAS_SEMANA));
				System.out.println("DELETANDO DIAS DA SEMANA, QTD DIAS: " + qtdDias);
				qtdDias = psDeleteDiasSemana.executeUpdate();
				System.out.println("DELETANDO DIAS DA SEMANA, DELETE_REL_CAMPANHA_DIAS_SEMANA: " + getTemplate(DELETE_REL_CAMPANHA_DIAS_SEMANA));
				System.out.println("DELETANDO DIAS DA SEMANA, QTD DIAS: " + qtdDias);
				
												
				psInsereDiasSemana = con.prepareStatement(getTemplate(
						INSERT_REL_CAMPANHA_DIAS_SEMANA));
				executeInsertRelCampanhas(
						psInsereDiasSemana, elemento, INSERT_REL_CAMPANHA_DIAS_SEMANA);

					
				psDeleteLinhasCupom = con.prepareStatement(
						getTemplate(DELETE_REL_CAMPANHA_LINHAS_CUPOM));
				System.out.println("DELETANDO LINHAS CUPOM: " + getTemplate(DELETE_REL_CAMPANHA_LINHAS_CUPOM));
				psDeleteLinhasCupom =
						setParametrosChave(psDeleteLinhasCupom, chaveCamp);
				int resulta = psDeleteLinhasCupom.executeUpdate();
				System.out.println("QTD LINHAS APAGADAS: " + resulta);
				
	
				psInsereLinhasCupom = con.prepareStatement(getTemplate(
						INSERT_REL_CAMPANHA_LINHAS_CUPON));
				executeInsertRelCampanhas(
						psInsereLinhasCupom, elemento, INSERT_REL_CAMPANHA_LINHAS_CUPON);

				// Only CampanhaVinculadaProduto has the extra product row and premiacoes; for any
				// other subclass this block is skipped and those tables are left untouched.
				if (elemento instanceof CampanhaVinculadaProduto) {
					CampanhaVinculadaProduto campProd =
							(CampanhaVinculadaProduto) elemento;
					psUpdateCampProd = preparaPSAtualizaCampanhaProdMerc(
							campProd, con);
					psUpdateCampProd.executeUpdate();

					// Both premiacao kinds are deleted before either is reinserted, so the
					// reinsert starts from an empty set for this key.
					psDeletePremiacaoProd = con.prepareStatement(
							getTemplate(DELETE_PREMIACAO_PROD));
					psDeletePremiacaoProd =
							setParametrosChave(psDeletePremiacaoProd,
									chaveCamp);
					psDeletePremiacaoProd.executeUpdate();

					psDeletePremiacaoMerc = con.prepareStatement(
							getTemplate(DELETE_PREMIACAO_MERC));
					psDeletePremiacaoMerc =
							setParametrosChave(psDeletePremiacaoMerc,
									chaveCamp);
					psDeletePremiacaoMerc.executeUpdate();

					psInserePremiacaoProd = con.prepareStatement(getTemplate(
							INSERT_PREMIACAO_PROD));
					executeInsertRelCampanhas(
							psInserePremiacaoProd, elemento, INSERT_PREMIACAO_PROD);
					psInserePremiacaoMerc =
							con.prepareStatement(getTemplate(
									INSERT_PREMIACAO_MERC));
					executeInsertRelCampanhas(
							psInserePremiacaoMerc,
							elemento, INSERT_PREMIACAO_MERC);
				}
			}
			catch (SQLException e) {
				// levantaExcecaoMapeada chooses the exception from the constraint name in the SQL
				// error, using the update-time map.
				getTratadorErrosSql().levantaExcecaoMapeada(
						"", e, map_fk_codMens_altr);
			}
			catch (ExcecaoObjetoInexistente e) {
				// These catches are placed ahead of the generic Exception catch so that these
				// exceptions reach the caller with their own type and are not wrapped again.
				throw e;
			}
			catch (ExcecaoErroCAD e) {
				throw e;
			}
			catch (Exception e) {
				e.printStackTrace();
				throw new ExcecaoErroCAD(new ExcecaoLocal(
						"", e));
			}
			finally {
				// Every statement variable is listed, whether or not execution got far enough to
				// prepare it, because a failure can stop the method at any step.
				closeStatements(new PreparedStatement[]{psUpdateCamp,
						psUpdateCampProd,
						psDeleteLoja,
						psInsereLoja,
						psInserePremiacaoProd,
						psInserePremiacaoMerc,
						psDeletePremiacaoProd,
						psDeletePremiacaoMerc,
						psDeleteDiasSemana,
						psInsereDiasSemana,
						psDeleteLinhasCupom,
						psInsereLinhasCupom,
						psDeleteFaixas,
						psInsereFaixas});
			}
		}
		else
			throw new ExcecaoErroCAD(new ExcecaoLocal(
					"Null value for Campanha in UPDATE operation"));
	}

	/**
	 * Writes one row per element of a child collection, using a statement the caller has already
	 * prepared. codComando selects the source: store codes and weekdays come from an Enumeration,
	 * coupon lines from an Iterator, and premiacoes are written inline in their own loops. Each
	 * row clears the parameters, rebinds the key with setParametrosChave and then binds the
	 * element at position 4 and up. A null or empty source writes nothing, as does an unknown
	 * command on a campaign that is not linked to a product. SQL errors are mapped here with
	 * map_fk_codMens_incl, on both the insert path and the update path.
	 */
	private void executeInsertRelCampanhas(PreparedStatement ps,
			Campanha camp, String codComando)
			throws ExcecaoErroCAD {
		try {
			Enumeration enumeration = null;
			Iterator iterator = null;

			ChaveCampanha chaveCamp = (ChaveCampanha) camp.getChave();
			
			System.out.println("executeInsertRelCampanhas(" + ps + "," + camp + "," + codComando + ")");

			if (codComando.equals(INSERT_REL_CAMPANHA_LOJA)) {
				// Store entries are later cast to String; any other element type raises
				// ClassCastException, which the calling method wraps as ExcecaoErroCAD.
				enumeration = camp.getCodigosLojasAssociadas();
			}
			else if (codComando.equals(INSERT_REL_CAMPANHA_DIAS_SEMANA)) {
				enumeration = camp.getDiasValidos().elementos();
			}
			else if (codComando.equals(INSERT_REL_CAMPANHA_LINHAS_CUPON)) {
				// A null coupon-line collection leaves iterator null, and no coupon row is
				// written.
				if (camp.getLinhasCupom() != null) {
					iterator = camp.getLinhasCupom().iterator();
				}
			}
			else if (camp instanceof CampanhaVinculadaProduto) {
				CampanhaVinculadaProduto campProd = (CampanhaVinculadaProduto) camp;

				// The premiacao rows are written inside this branch, so for these two commands
				// both enumeration and iterator stay null and the generic loops below do nothing.
				if (codComando.equals(INSERT_PREMIACAO_PROD)
						|| codComando.equals(INSERT_PREMIACAO_MERC)) {
					Enumeration enumerationPremiacoesProds = null;
					if (codComando.equals(INSERT_PREMIACAO_PROD)) {
						enumerationPremiacoesProds = campProd.getPremiacoesProdutos();
						Premiacao premCampanha = null;
						if (enumerationPremiacoesProds != null) {
							while (enumerationPremiacoesProds.hasMoreElements()) {
								// Parameters are cleared for each premiacao so that no value bound
								// for the previous row carries over; the key is then rebound at
								// positions 1 and 2.
								ps.clearParameters();
								premCampanha =
										(Premiacao) enumerationPremiacoesProds
												.nextElement();
								ps = setParametrosChave(ps, chaveCamp);
								ps.setString(4, premCampanha.getItem());
								ps.setString(5, premCampanha.getProdutoPremio());
								// A premiacao without a value is stored as SQL NULL of type DOUBLE
								// instead of failing on doubleValue().
								if (premCampanha.getValorPremio() == null) {
									ps.setNull(6, Types.DOUBLE);
								}
								else {
									ps.setDouble(
											6, premCampanha.getValorPremio()
											.doubleValue());
								}
								ps.executeUpdate();
							}
						}
					}
					Enumeration enumerationPremiacoesMercad = null;
					if (codComando.equals(INSERT_PREMIACAO_MERC)) {
						enumerationPremiacoesMercad = campProd.getPremiacoesMercadologicos();
						Premiacao premCampanha = null;
						if (enumerationPremiacoesMercad != null) {
							while (enumerationPremiacoesMercad.hasMoreElements()) {
								ps.clearParameters();
								premCampanha =
										(Premiacao) enumerationPremiacoesMercad
												.nextElement();
								ps = setParametrosChave(ps, chaveCamp);
								// Same layout as the product loop: item code at 4, prize product
								// at 5, value at 6.
								ps.setString(4, premCampanha.getItem());
								ps.setString(5, premCampanha.getProdutoPremio());
								if (premCampanha.getValorPremio() == null) {
									ps.setNull(6, Types.DOUBLE);
								}
								else {
									ps.setDouble(
											6, premCampanha.getValorPremio()
											.doubleValue());
								}
								ps.executeUpdate();
							}
						}
					}
				}
			}

			// At most one of enumeration and iterator is set for a given command, so only one of
			// these loops can run.
			if (enumeration != null) {
				while (enumeration.hasMoreElements()) {
					ps.clearParameters();
					ps = setParametrosChave(ps, chaveCamp);


					// Weekdays are bound by their integer code. For example, a DiaDaSemana with
					// code 2 produces the row (codigo, tipo, 2).
					if (codComando.equals(INSERT_REL_CAMPANHA_DIAS_SEMANA)) {
						DiaDaSemana diaSemanaTemp = (DiaDaSemana) enumeration.nextElement();
						System.out.println("INCLUINDO DIA SEMANA: : " + diaSemanaTemp.getCodigo() + " - " + diaSemanaTemp.getNome());
						ps.setInt(4, diaSemanaTemp.getCodigo());
					}
					else {
						// Every non-weekday element of the enumeration is bound as a string at
						// position 4.
						String codRel = (String) enumeration.nextElement();
						ps.setString(4, codRel);
					}
					ps.execute();
				}
			}
			else if (iterator != null) {
				while (iterator.hasNext()) {
					ps.clearParameters();
					ps = setParametrosChave(ps, chaveCamp);

					if (codComando.equals(INSERT_REL_CAMPANHA_LINHAS_CUPON)) {
						Constante linhaCupom = (Constante) iterator.next();
						// The Constante code must be numeric text. For example, code "3" with text
						// "LEVE 3" is bound as 3 at position 4 and "LEVE 3" at position 5; a
						// non-numeric code throws NumberFormatException, which the calling method
						// wraps as ExcecaoErroCAD.
						int id = Integer.parseInt(linhaCupom.getCodigo());
						String linha = linhaCupom.getDescricao();

						ps.setInt(4, id);
						ps.setString(5, linha);
					}

					ps.executeUpdate();
				}
			}
		}
		catch (SQLException e) {
			getTratadorErrosSql().levantaExcecaoMapeada(
					"", e, map_fk_codMens_incl);
		}

	}

	/**
	 * Inserts a new campaign: the main row first, then each child table that has content, and for
	 * CampanhaVinculadaProduto the product row and any premiacoes. A null argument is rejected
	 * with ExcecaoErroCAD before any connection is taken.
	 */
	public void inclui(Campanha elemento)
			throws ExcecaoObjetoJaExistente, ExcecaoErroCAD {
		if (elemento != null) {
			PreparedStatement psInsertPrinc = null;
			PreparedStatement psInsertVincProd = null;
			PreparedStatement psTabCampanhaRelLoja = null;
			PreparedStatement psPremiacaoCampProd = null;
			PreparedStatement psPremiacaoCampMerc = null;
			PreparedStatement psTabCampanhaDiasSemana = null;
			PreparedStatement psTabCampanhaLinhasCupom = null;

			try {
				Connection con = getAcopladorAPIRel().getMyConnection(
						7, getIdfBancoFisico(), getIdfBancoLogico());

				// SQL failures on the main insert go to levantaExcecaoEmInclusao together with the
				// campaign's key string. This is a separate path from the outer handler, which
				// passes the insert constraint map instead.
				try {
					psInsertPrinc = preparaPSIncluiCampanha(elemento, con);
					psInsertPrinc.executeUpdate();
				}

				catch (SQLException e) {
					getTratadorErrosSql().levantaExcecaoEmInclusao(
							elemento.getChaveString(), e);
				}


				// Child statements are prepared only when there is something to insert, so a
				// campaign without stores, weekdays or coupon lines runs no statement for those
				// tables.
				if (elemento.getCodigosLojasAssociadas().hasMoreElements()) {
					psTabCampanhaRelLoja = con.prepareStatement(getTemplate(
							INSERT_REL_CAMPANHA_LOJA));
					executeInsertRelCampanhas(
							psTabCampanhaRelLoja, elemento, INSERT_REL_CAMPANHA_LOJA);
				}
				


				if (!elemento.getDiasValidos().vazio()) {
					psTabCampanhaDiasSemana = con.prepareStatement(getTemplate(
							INSERT_REL_CAMPANHA_DIAS_SEMANA));
					executeInsertRelCampanhas(
							psTabCampanhaDiasSemana, elemento, INSERT_REL_CAMPANHA_DIAS_SEMANA);
				}

				// Unlike executeInsertRelCampanhas, this test calls isEmpty() directly, so a null
				// coupon-line collection fails here and is wrapped as ExcecaoErroCAD by the
				// generic catch.
				if (!elemento.getLinhasCupom().isEmpty()) {
					psTabCampanhaLinhasCupom = con.prepareStatement(getTemplate(
							INSERT_REL_CAMPANHA_LINHAS_CUPON));
					executeInsertRelCampanhas(
							psTabCampanhaLinhasCupom, elemento, INSERT_REL_CAMPANHA_LINHAS_CUPON);
				}

				if (elemento instanceof CampanhaVinculadaProduto) {
					System.out.println("INCLUI -> CAMPANHA VINCULADA = " + elemento.getChaveString());
					
					CampanhaVinculadaProduto campProd =
							(CampanhaVinculadaProduto) elemento;
					try {
						psInsertVincProd = preparaPSIncluiCampanhaProdMerc(
								campProd, con);
						psInsertVincProd.executeUpdate();
					}
					catch (SQLException e) {
						getTratadorErrosSql().levantaExcecaoEmInclusao(
								elemento.getChaveString(), e);
					}

						// The premiacao inserts are prepared only when the enumeration exists; an
						// empty but non-null enumeration still prepares a statement and then
						// writes no rows.
						if (campProd.getPremiacoesProdutos() != null) {
							psPremiacaoCampProd =
									con.prepareStatement(getTemplate(
											INSERT_PREMIACAO_PROD));
							executeInsertRelCampanhas(
									psPremiacaoCampProd,
									elemento, 
									INSERT_PREMIACAO_PROD);
						}

						if (campProd.getPremiacoesMercadologicos() != null) {
							psPremiacaoCampMerc =
									con.prepareStatement(getTemplate(
											INSERT_PREMIACAO_MERC));
							executeInsertRelCampanhas(
									psPremiacaoCampMerc,
									elemento, 
									INSERT_PREMIACAO_MERC);
						}
				}
				else if (elemento instanceof CampanhaAleatoria) {
				}

			}
			catch (ExcecaoObjetoJaExistente e) {
				throw e;
			}
			catch (SQLException e) {
				getTratadorErrosSql().levantaExcecaoEmInclusao(
						"", e, map_fk_codMens_incl);
			}
			catch (Exception e) {
				throw new ExcecaoErroCAD(
						new ExcecaoLocal("", e));
			}
			finally {
				// Unprepared entries stay null in this array; every statement that was used is
				// closed whether or not the insert succeeded.
				PreparedStatement[] pstmtsUsados =
						new PreparedStatement[] {psInsertPrinc,
						psInsertVincProd,
						psTabCampanhaRelLoja,
						psTabCampanhaDiasSemana,
						psTabCampanhaLinhasCupom,
						psPremiacaoCampProd,
						psPremiacaoCampMerc};
				closeStatements(pstmtsUsados);
			}
		}
		else
			throw new ExcecaoErroCAD(new ExcecaoLocal(
					"Null value for Campanha in INSERT operation"));
	}

	/**
	 * Copies the current row of a campaign result set into a new builder; the caller must already
	 * have moved the cursor onto a row with next(). Numeric fields read through csiBigDecimal turn
	 * NULL into ZERO, flags read through booleanValue compare with "S", and the optional limit
	 * fields stay null when their column is NULL. Any exception, including a NullPointerException
	 * from trimming a NULL column, is wrapped as ExcecaoErroCAD.
	 */
	private MontadorValidadorCampanha.CampanhaBuilder montaCampanha(
			ResultSet rsCampanha)
			throws ExcecaoErroCAD {
		MontadorValidadorCampanha.CampanhaBuilder builder = null;

		try {
			builder =
					new MontadorValidadorCampanha.CampanhaBuilder();

			// The code is trimmed before use; a NULL code throws from trim() and aborts the whole
			// build.
			String codCampanha = rsCampanha.getString(CODIGO_CAMPANHA).trim();
			builder.setCodigo(codCampanha);

			int tipo = rsCampanha.getInt(TIPO_CAMPANHA);
			builder.setTipo(tipo);

			short criterio = rsCampanha.getShort(CRITERIO);
			builder.setCriterio(criterio);

			String descricao = rsCampanha.getString(DESCRICAO);
			builder.setDescricao(descricao);

			String descricaoCompacta =
					rsCampanha.getString(DESCRICAO_COMPACTA);
			builder.setDescricaoCompacta(descricaoCompacta);

			// Both bounds are converted by ConversorTiposBanco and then combined into one Periodo
			// set as the validity.
			Periodo periodo = new Periodo(
					data(rsCampanha, DATA_INICIO_PER_VAL),
					data(rsCampanha, DATA_FIM_PER_VAL));
			builder.setValidade(periodo);

			CSIBigDecimal fatorMultiplicidade =
					csiBigDecimal(rsCampanha, FATOR_MULTIPLICIDADE);
			builder.setFatorMultiplicidade(fatorMultiplicidade);

			boolean indHabilitacao =
					booleanValue(rsCampanha, IND_HABILITACAO);
			builder.setHabilitacao(indHabilitacao);

			String codFornecedor = rsCampanha.getString(CODIGO_FORNECEDOR);
			// The supplier code is trimmed and wrapped in a ChaveString; a NULL code makes the
			// build fail.
			builder.setFornecedor(new ChaveString(codFornecedor.trim()));

			boolean indFornecedorExclusivo =
					booleanValue(rsCampanha, IND_FORNECEDOR_EXCLUSIVO);
			builder.setFornecedorExclusivo(indFornecedorExclusivo);

			Hora horaInicio = hora(rsCampanha, HORA_INICIO_CAMPANHA);
			builder.setHoraInicio(horaInicio);

			Hora horaFim = hora(rsCampanha, HORA_FIM_CAMPANHA);
			builder.setHoraFim(horaFim);

			CSIBigDecimal percentualDesconto =
					csiBigDecimal(rsCampanha, PERCENTUAL_DESCONTO);
			builder.setPercentualDesconto(percentualDesconto);

			CSIBigDecimal qtdeMinimaProdutos =
					csiBigDecimal(rsCampanha, QTDE_MINIMA_PRODUTOS);
			builder.setQtdeMinimaProdutos(qtdeMinimaProdutos);

			CSIBigDecimal qtdeMaximaProdutos =
					csiBigDecimal(rsCampanha, QTDE_MAXIMA_PRODUTOS);
			builder.setQtdeMaximaProdutos(qtdeMaximaProdutos);

			int requisitoParticipacao =
					rsCampanha.getInt(REQUISITO_PARTICIPACAO);
			// The column is read as an int and narrowed to short; a value outside the short range
			// would wrap around.
			builder.setRequisitoParticipacao((short) requisitoParticipacao);

			short tipoPremio = rsCampanha.getShort(TIPO_PREMIO);
			builder.setTipoPremio(tipoPremio);

			// VALOR_MINIMO_COMPRA and DESCONTO are passed straight to the CSIBigDecimal
			// constructor, so they do not get the NULL-to-ZERO fallback that csiBigDecimal
			// provides.
			CSIBigDecimal valorMinimoCompra =
					new CSIBigDecimal(rsCampanha.getString(VALOR_MINIMO_COMPRA));
			builder.setValorMinimoCompra(valorMinimoCompra);

			// Only the first character is kept; an empty string throws
			// StringIndexOutOfBoundsException, and a NULL column throws a NullPointerException,
			// either of which is wrapped as ExcecaoErroCAD.
			char tipoDesconto =
					rsCampanha.getString(TIPO_DESCONTO).charAt(0);
			builder.setTipoDesconto(tipoDesconto);

			char tipoQtdeMinima =
					rsCampanha.getString(TIPO_QTDE_MINIMA).charAt(0);
			builder.setTipoQdteMinima(tipoQtdeMinima);

			CSIBigDecimal desconto =
					new CSIBigDecimal(rsCampanha.getString(DESCONTO));
			builder.setDesconto(desconto);

			short tipoAcionamento =
					rsCampanha.getShort(TIPO_ACIONAMENTO);
			builder.setTipoAcionamento(tipoAcionamento);

			int qtdMaxPremios = rsCampanha.getInt(QTD_MAXIMA_PREMIOS);
			builder.setQtdeMaximaPremios(qtdMaxPremios);

			String mensagemTela = rsCampanha.getString(MENSAGEM_TELA);
			builder.setMensagemTela(mensagemTela);

			String campanhaObrigatoria = rsCampanha.getString(CAMPANHA_OBRIGATORIA);
			// "S".equals handles NULL safely, so a NULL column gives false instead of an
			// exception.
			builder.setCampanhaObrigatoria("S".equals(campanhaObrigatoria));
            String clientePagaCartaoPernamb = rsCampanha.getString("CLIENTE_CARTAO_PERNAMB");
			builder.setClienteCartaoPernamb(clientePagaCartaoPernamb);
			

            String pagaCartaoPernamb = rsCampanha.getString("PAGA_CARTAO_PERNAMB");
			builder.setPagaCartaoPernamb(pagaCartaoPernamb);

            String conversao = rsCampanha.getString("CONVERSAO");
            builder.setConversao(conversao);

            // Optional amounts: a NULL column leaves the builder value null and does not
            // substitute zero.
            CSIBigDecimal valorLimiteParcela = null;
            if(rsCampanha.getString("VALOR_LIMITE_PARCELA")!=null)
            {
             	valorLimiteParcela = new CSIBigDecimal(rsCampanha.getString("VALOR_LIMITE_PARCELA"));
            }
            builder.setValorLimiteParcela(valorLimiteParcela);

            CSIBigDecimal valorLimiteAutonomia = null;
            if(rsCampanha.getString("VALOR_LIMITE_PARCELA")!=null)
            {
            	valorLimiteAutonomia = new CSIBigDecimal(rsCampanha.getString("VALOR_LIMITE_AUTONOMIA"));
            }
            builder.setValorLimiteAutonomia(valorLimiteAutonomia);
            

            String descontoPDV = null;
            if(rsCampanha.getString("DESCONTO_PDV")!=null)
            {
            	descontoPDV = rsCampanha.getString("DESCONTO_PDV");
            }
            builder.setDescontoPDV(descontoPDV);

            CSIBigDecimal valorLimiteDesconto = null;
            if(rsCampanha.getString("VALOR_LIMITE_DESCONTO")!=null)
            {
            	valorLimiteDesconto = new CSIBigDecimal(rsCampanha.getString("VALOR_LIMITE_DESCONTO"));
            }
            builder.setValorLimiteDesconto(valorLimiteDesconto);

            // JDBC getInt returns 0 for SQL NULL, so a missing payment form reaches the builder as
            // 0.
            int formaPagamento = rsCampanha.getInt("FORMA_PAGAMENTO"); 
            builder.setFormaPagamento(formaPagamento);

            String autorizadora = null;
            if(rsCampanha.getString("COD_AUTORIZADORA")!=null)
            {
            	autorizadora = rsCampanha.getString("COD_AUTORIZADORA"); 
            }
            builder.setAutorizadora(autorizadora);
            
            CSIDebug.println("RepositorioCampanhasRelacional :: buscando campos novos");
            
            
            // The same JDBC rule applies to these int columns: a NULL value is read as 0.
            int recebeDesconto = rsCampanha.getInt("RECEBE_DESCONTO");
            CSIDebug.println("RECEBE_DESCONTO = " + recebeDesconto);
            builder.setRecebeDesconto(recebeDesconto);
            
            int bonusCartaoPernambucanas = rsCampanha.getInt("BONUS_CARTAO_PERNAMBUCANAS");
            CSIDebug.println("BONUS_CARTAO_PERNAMBUCANAS = " + bonusCartaoPernambucanas);
            builder.setBonusCartaoPernambucanas(bonusCartaoPernambucanas);
            
            int tipoBonus = rsCampanha.getInt("TIPO_BONUS");
            CSIDebug.println("TIPO_BONUS = " + tipoBonus);
            builder.setTipoBonus(tipoBonus);
            
            int fatorBonus = rsCampanha.getInt("FATOR_BONUS");
            CSIDebug.println("FATOR_BONUS = " + fatorBonus);
            builder.setFatorBonus(fatorBonus);
            
            CSIBigDecimal valorMinimoCartao = null;
            if(rsCampanha.getString("VALOR_MINIMO_CARTAO") != null)
            {
            	valorMinimoCartao = new CSIBigDecimal(rsCampanha.getString("VALOR_MINIMO_CARTAO"));
            }
            CSIDebug.println("VALOR_MINIMO_CARTAO = " + valorMinimoCartao);
            builder.setValorMinimoCartao(valorMinimoCartao);
            
            // The flag is true only for "S" in either case after trimming. For example, " s "
            // gives true, while NULL or "N" gives false.
            boolean imprimePincode = false;
            String campoImprimePincode = rsCampanha.getString(IMPRIME_PINCODE);
            if((campoImprimePincode != null) && campoImprimePincode.trim().equalsIgnoreCase("S"))
            	imprimePincode = true;
            
			CSIDebug.println("IMPRIME_PINCODE = " + imprimePincode);
			builder.setImprimePINCODE(imprimePincode);

		}
		catch(Exception e)
		{
			CSIDebug.println("RepositorioCampanhasRelacional :: erro construindo objeto campanha :: " + e);
			throw new ExcecaoErroCAD(
				new ExcecaoLocal (
					"Error while buinding Campanha object in SEARCH operation", e));
		}
		return builder;
	}

	/**
	 * The comparison is exact and case-sensitive: "S" gives true and "s" gives false. A NULL
	 * column throws a NullPointerException, which montaCampanha wraps.
	 */
	private static boolean booleanValue(
			ResultSet rsCampanha, String nomeCampo) throws SQLException {
		return rsCampanha.getString(nomeCampo).equals("S");
	}

	/**
	 * A NULL column becomes CSIBigDecimal.ZERO; text that is not a number throws
	 * NumberFormatException, as the declaration says.
	 */
	private static CSIBigDecimal csiBigDecimal(
			ResultSet rsCampanha, String nomeCampo) throws
			NumberFormatException, SQLException {
		String valorString = rsCampanha.getString(nomeCampo);
		CSIBigDecimal resultado;

		if (valorString == null) {
			resultado = CSIBigDecimal.ZERO;

		}
		else {
			resultado = new CSIBigDecimal(valorString);
		}
		return resultado;
	}

	/**
	 * Converts the JDBC date in the named column through ConversorTiposBanco; what a NULL becomes
	 * is decided there.
	 */
	private static Data data(ResultSet rsCampanha, String nomeCampo)
			throws ExcecaoErroCAD, SQLException {
		return ConversorTiposBanco.transformaData(rsCampanha.getDate(
				nomeCampo));
	}

	/**
	 * Same as data() but for time columns, through transformaHora.
	 */
	private static Hora hora(ResultSet rsCampanha, String nomeCampo) throws
			ExcecaoErroCAD, SQLException {
		return ConversorTiposBanco.transformaHora(
				rsCampanha.getTime(nomeCampo));
	}

	/**
	 * Prepares the UPDATE_CAMPANHA statement. The values are bound in a fixed order that must
	 * match the template, starting at position 1 and counting up with pos: descricao at 1, the
	 * validity dates at 3 and 4, mensagemTela at 28, and the key codigo and tipo at 29 and 30. For
	 * a CampanhaExtensivel, five more values are bound starting from the pos reached after the
	 * key. The caller executes and closes the returned statement.
	 */
	private PreparedStatement preparaPSAtualizaCampanha(Campanha campanha,
			Connection con) throws ExcecaoErroCAD
	{
		
		if ( (campanha == null) || (con == null) )
		{
			throw new ExcecaoErroCAD(
					new ExcecaoLocal("Campanha object or connection is null"));
		}
		
		ChaveCampanha chave = (ChaveCampanha) campanha.getChave();
		PreparedStatement psTabCampanha = null;
		int pos = 1;

		try {
			int tipoAcionamento = 0;
			int qtdMaximaPremios = 0;

			psTabCampanha =
					con.prepareStatement(getTemplate(UPDATE_CAMPANHA));

			psTabCampanha.setString(pos++, campanha.getDescricao());
			psTabCampanha.setString(
					pos++, campanha.getDescricaoCompacta());
			// A campaign without a validity period has both date parameters set to SQL NULL, which
			// keeps the following positions in place.
			if (campanha.getValidade() != null) {
				psTabCampanha.setDate(
						pos++, ConversorTiposBanco.toSqlDate(
						campanha.getValidade().getInicio()));
				psTabCampanha.setDate(pos++, ConversorTiposBanco.toSqlDate(
						campanha.getValidade().getFim()));
			}
			else {
				psTabCampanha.setNull(pos++, Types.DATE);
				psTabCampanha.setNull(pos++, Types.DATE);
			}

			if (campanha.getFatorMultiplicidade() != null) {
				psTabCampanha.setDouble(
						pos++, campanha.getFatorMultiplicidade().
						doubleValue());
			}
			else {
				psTabCampanha.setNull(pos++, Types.DOUBLE);
			}
			psTabCampanha.setString(
					pos++, ConversorTiposBanco.booleanToString(campanha.
					getHabilitacao()));
			if (campanha.getFornecedor() != null) {
				psTabCampanha.setString(pos++, campanha.getFornecedor().
						toString());
			}
			else {
				psTabCampanha.setNull(pos++, Types.CHAR);
			}
			psTabCampanha.setString(pos++, ConversorTiposBanco.booleanToString(
					campanha.isFornecedorExclusivo()));
			psTabCampanha.setTime(pos++, ConversorTiposBanco.toSqlTime(
					campanha.getHoraInicio()));
			psTabCampanha.setTime(pos++, ConversorTiposBanco.toSqlTime(
					campanha.getHoraFim()));

			// Positions 11 and 12 are bound as NULL here, whatever the object holds.
			psTabCampanha.setNull(pos++, Types.CHAR);
			psTabCampanha.setNull(pos++, Types.DOUBLE);

			if(campanha.getQtdeMinimaProdutos() == null)
			{
				psTabCampanha.setNull(pos++, Types.DOUBLE);
			}
			else
			{
				psTabCampanha.setDouble(pos++, campanha.getQtdeMinimaProdutos().doubleValue());
			}
			
			psTabCampanha.setInt(
					pos++, campanha.getRequisitoParticipacao());
			psTabCampanha.setNull(pos++, Types.VARCHAR);
			psTabCampanha.setLong(pos++, 0);
			psTabCampanha.setInt(pos++, campanha.getTipoPremio());
			
			if(campanha.getValorMinimoCompra() != null)
			{
				psTabCampanha.setDouble(pos++, campanha.getValorMinimoCompra().doubleValue());
			}
			else
			{
				psTabCampanha.setNull(pos++, Types.DOUBLE);
			}
			
			// Concatenating with "" turns the char into a one-character string; for example, 'V'
			// becomes "V".
			psTabCampanha.setString(pos++, "" + campanha.getTipoDesconto());
			psTabCampanha.setString(pos++, "" + campanha.getTipoQtdeMinima());
			psTabCampanha.setInt(pos++, campanha.getImpressaoCupons());
			if(campanha.getDesconto() != null)
			{
				psTabCampanha.setDouble(pos++, campanha.getDesconto().doubleValue());
			}
			else
			{
				psTabCampanha.setNull(pos++, Types.DOUBLE);
			}

			psTabCampanha.setInt(pos++, 0);
			// Only CampanhaAleatoria supplies the trigger type and the maximum number of prizes;
			// every other subclass binds 0 for both.
			if (campanha instanceof CampanhaAleatoria) {
				CampanhaAleatoria campAle = (CampanhaAleatoria) campanha;
				tipoAcionamento = campAle.getTipoAcionamento();
				qtdMaximaPremios = campAle.getQtdeMaximaPremios();
			}
			psTabCampanha.setInt(pos++, tipoAcionamento);
			psTabCampanha.setInt(pos++, qtdMaximaPremios);

			// The change date is bound from a new Data() converted with toSqlDate, not from the
			// object.
			psTabCampanha.setDate(
					pos++, ConversorTiposBanco.toSqlDate(new Data()));

			psTabCampanha.setInt(pos++, 1);
			psTabCampanha.setString(pos++, campanha.getMensagemTela());

			// pos++ passes 29 to setParametrosChave, which binds codigo at 29 and tipo at 30; this
			// method's own pos then becomes 30.
			psTabCampanha = setParametrosChave(psTabCampanha, chave, pos++);
			
			if(campanha instanceof CampanhaExtensivel)
			{
				CSIDebug.println("RepositorioCampanhasRelacional :: preparaPSAtualizaCampanha :: pos = " + pos);
				
				CampanhaExtensivel ce = (CampanhaExtensivel)campanha;
				
				psTabCampanha.setInt(pos++, ce.getRecebeDesconto());
				psTabCampanha.setInt(pos++, ce.getBonusCartaoPernambucanas());
				// getValorMinimoCartao() must not be null here; a null value throws a
				// NullPointerException, which the catch below wraps as ExcecaoErroCAD.
				psTabCampanha.setDouble(pos++, ce.getValorMinimoCartao().doubleValue());
				psTabCampanha.setInt(pos++, ce.getTipoBonus());
				psTabCampanha.setInt(pos++, ce.getFatorBonus());
			}
			
		}
		catch (Exception e)
		{
			e.printStackTrace();
			throw new ExcecaoErroCAD(new ExcecaoLocal(
					"Error while mapping Campanha data to UPDATE prepared statement", e));
		}

		return psTabCampanha;
	}

	/**
	 * Prepares UPDATE_CAMPANHA_PROD_MERC: quantity for the criterion at 1, quantity of items as
	 * prize at 2, each as SQL NULL when absent, and then the key codigo and tipo at 3 and 4.
	 */
	private PreparedStatement preparaPSAtualizaCampanhaProdMerc(
			CampanhaVinculadaProduto campanha, Connection con) throws ExcecaoErroCAD
	{
		if ( (campanha == null) || (con == null) )
		{
			throw new ExcecaoErroCAD(
					new ExcecaoLocal("Campanha object or connection is null"));
		}
		
		PreparedStatement psTabCampanha = null;
		int pos = 1;

		try
		{
			psTabCampanha =
					con.prepareStatement(getTemplate(UPDATE_CAMPANHA_PROD_MERC));

			if(campanha.getQtdeProdutosParaCriterio() == null)
			{
				psTabCampanha.setNull(pos++, Types.DOUBLE);
			}
			else
			{
				psTabCampanha.setDouble(pos++, 
					campanha.getQtdeProdutosParaCriterio().doubleValue());
			}
			if(campanha.getQtdeItensComoPremio() == null)
			{
				psTabCampanha.setNull(pos++, Types.DOUBLE);
			}
			else
			{
				psTabCampanha.setDouble(pos++, 
						campanha.getQtdeItensComoPremio().doubleValue());
			}


			psTabCampanha = setParametrosChave(
					psTabCampanha, (ChaveCampanha) campanha.getChave(), pos);
		}
		catch (Exception e)
		{
			throw new ExcecaoErroCAD(new ExcecaoLocal(
					"Error while mapping CampanhaVinculadaProduto data to UPDATE prepared statement", e));
		}

		return psTabCampanha;
	}

	/**
	 * Prepares INSERT_CAMPANHA with the key bound first and the fields from position 4 on.
	 * Counting from there: descricao at 4, the validity dates at 6 and 7, the percentual desconto
	 * at 15, two generated dates at 29 and 30, and mensagemTela at 32. For a CampanhaExtensivel,
	 * the five extension values follow at 33 to 37. Unlike the update, this statement binds the
	 * percentual desconto and two dates.
	 */
	private PreparedStatement preparaPSIncluiCampanha(Campanha campanha, Connection con) throws ExcecaoErroCAD
	{
		if ( (campanha == null) || (con == null) )
		{
			throw new ExcecaoErroCAD(new ExcecaoLocal("Campanha object or connection is null"));
		}
			
		PreparedStatement psTabCampanha = null;

		try
		{
			int tipoAcionamento = 0;
			int qtdMaximaPremios = 0;
			// key occupies the first parameters; the remaining fields start at position 4
			int pos = 4;

			psTabCampanha = con.prepareStatement(getTemplate(INSERT_CAMPANHA));

			psTabCampanha = setParametrosChave(psTabCampanha, (ChaveCampanha) campanha.getChave());
			psTabCampanha.setString(pos++, campanha.getDescricao());
			psTabCampanha.setString(pos++, campanha.getDescricaoCompacta());

			if (campanha.getValidade() != null)
			{
				psTabCampanha.setDate(pos++, 
						ConversorTiposBanco.toSqlDate(campanha.getValidade().getInicio()));
				psTabCampanha.setDate(pos++, 
						ConversorTiposBanco.toSqlDate(campanha.getValidade().getFim()));
			}
			else
			{
				psTabCampanha.setNull(pos++, Types.DATE);
				psTabCampanha.setNull(pos++, Types.DATE);
			}
			
			if(campanha.getFatorMultiplicidade() != null)
			{
				psTabCampanha.setDouble(pos++, campanha.getFatorMultiplicidade().doubleValue());
			}
			else
			{
				psTabCampanha.setNull(pos++, Types.DOUBLE);
			}
			
			psTabCampanha.setString(pos++, ConversorTiposBanco.booleanToString(campanha.getHabilitacao()));
			if(campanha.getFornecedor() != null)
			{
				psTabCampanha.setString(pos++, campanha.getFornecedor().toString());
			}		
			else
			{
				psTabCampanha.setNull(pos++, Types.CHAR);
			}
			
			psTabCampanha.setString(pos++, ConversorTiposBanco.booleanToString(campanha.isFornecedorExclusivo()));
			psTabCampanha.setTime(pos++, ConversorTiposBanco.toSqlTime(campanha.getHoraInicio()));
			psTabCampanha.setTime(pos++, ConversorTiposBanco.toSqlTime(campanha.getHoraFim()));

			// Position 14 is bound as NULL; the percentual desconto that follows is NULL only when
			// absent.
			psTabCampanha.setNull(pos++, Types.CHAR);
			if(campanha.getPercentualDesconto() != null)
			{
				psTabCampanha.setDouble(pos++, campanha.getPercentualDesconto().doubleValue());
			}
			else
			{
				psTabCampanha.setNull(pos++, Types.DOUBLE);
			}
			
			if(campanha.getQtdeMinimaProdutos() == null)
			{
				psTabCampanha.setNull(pos++, Types.DOUBLE);
			}
			else
			{
				psTabCampanha.setDouble(pos++, campanha.getQtdeMinimaProdutos().doubleValue());
			}
			
			psTabCampanha.setInt(pos++, campanha.getRequisitoParticipacao());
			psTabCampanha.setNull(pos++, Types.VARCHAR);
			psTabCampanha.setLong(pos++, 0);
			psTabCampanha.setInt(pos++, campanha.getTipoPremio());
			
			if(campanha.getValorMinimoCompra() != null)
			{
				psTabCampanha.setDouble(pos++, campanha.getValorMinimoCompra().doubleValue());
			}
			else
			{
				psTabCampanha.setNull(pos++, Types.DOUBLE);
			}
			
			psTabCampanha.setString(pos++, "" + campanha.getTipoDesconto());
			psTabCampanha.setString(pos++, "" + campanha.getTipoQtdeMinima());
			psTabCampanha.setInt(pos++, campanha.getImpressaoCupons());
			if(campanha.getDesconto() != null)
			{
				psTabCampanha.setDouble(pos++, campanha.getDesconto().doubleValue());
			}
			else
			{
				psTabCampanha.setNull(pos++, Types.DOUBLE);
			}
			
			psTabCampanha.setInt(pos++, 0);

			// Same rule as the update: only CampanhaAleatoria contributes these two values, and
			// every other subclass stores 0.
			if(campanha instanceof CampanhaAleatoria)
			{
				CampanhaAleatoria campAle = (CampanhaAleatoria) campanha;
				tipoAcionamento = campAle.getTipoAcionamento();
				qtdMaximaPremios = campAle.getQtdeMaximaPremios();
			}

			psTabCampanha.setInt(pos++, tipoAcionamento);

			psTabCampanha.setInt(pos++, qtdMaximaPremios);

			// Both date positions get a new Data() converted with toSqlDate.
			psTabCampanha.setDate(pos++, ConversorTiposBanco.toSqlDate(new Data()));
			psTabCampanha.setDate(pos++, ConversorTiposBanco.toSqlDate(new Data()));

			psTabCampanha.setInt(pos++, 1);
			psTabCampanha.setString(pos++, campanha.getMensagemTela());
			
			if(campanha instanceof CampanhaExtensivel)
			{
				CampanhaExtensivel ce = (CampanhaExtensivel)campanha;
				
				CSIDebug.println("RepositorioCampanhasRelacional :: preparaPSIncluiCampanha :: ANTES ");
				psTabCampanha.setInt(pos++, ce.getRecebeDesconto());
				psTabCampanha.setInt(pos++, ce.getBonusCartaoPernambucanas());
				psTabCampanha.setDouble(pos++, ce.getValorMinimoCartao().doubleValue());
				psTabCampanha.setInt(pos++, ce.getTipoBonus());
				psTabCampanha.setInt(pos++, ce.getFatorBonus());
				CSIDebug.println("RepositorioCampanhasRelacional :: preparaPSIncluiCampanha :: DEPOIS ");
			}
		}
		catch (Exception e)
		{
			throw new ExcecaoErroCAD(new ExcecaoLocal(
					"Error while mapping Campanha data to INSERT prepared statement", e));
		}

		return psTabCampanha;
	}
	
	/**
	 * Prepares INSERT_CAMPANHA_PROD_MERC: the key at 1 and 2, then the two quantities at the fixed
	 * positions 4 and 5, each set to SQL NULL when absent.
	 */
	private PreparedStatement preparaPSIncluiCampanhaProdMerc(
			CampanhaVinculadaProduto campanha, Connection con) throws ExcecaoErroCAD
	{
		if ( (campanha == null) || (con == null) )
		{
			throw new ExcecaoErroCAD(
					new ExcecaoLocal("Campanha object or connection is null"));
		}

		PreparedStatement psTabCampanha = null;

		try
		{

			psTabCampanha =
					con.prepareStatement(getTemplate(INSERT_CAMPANHA_PROD_MERC));

			psTabCampanha = setParametrosChave(psTabCampanha, (ChaveCampanha) campanha.getChave());

			if(campanha.getQtdeProdutosParaCriterio() == null)
			{
				psTabCampanha.setNull(4, Types.DOUBLE);
			}
			else
			{
				psTabCampanha.setDouble(4, campanha.getQtdeProdutosParaCriterio().doubleValue());
			}
			
			
			if(campanha.getQtdeItensComoPremio() == null)
			{
				psTabCampanha.setNull(5, Types.DOUBLE);
			}
			else
			{
				psTabCampanha.setDouble(5, campanha.getQtdeItensComoPremio().doubleValue());
			}
		}
		catch (Exception e)
		{
			throw new ExcecaoErroCAD(new ExcecaoLocal(
					"Error while mapping CampanhaVinculadaProduto data to INSERT prepared statement", e));
		}

		return psTabCampanha;
	}
	
	/**
	 * Loads a full campaign by key. The main row goes through montaCampanha; stores, weekdays and
	 * coupon lines are read on the same connection; the mercadologico and product relation queries
	 * then run once for each view built from them. ExcecaoObjetoInexistente is thrown only after
	 * the finally block, so procAutoBeginBusca has already run, with consOK false, by the time the
	 * caller sees the exception.
	 */
	public Campanha busca(ChaveCampanha chave)
			throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
		if (chave == null)
			throw new ExcecaoErroCAD(new ExcecaoLocal(
					"Null value for Campanha ChaveString in SEARCH operation"));

		boolean existeCampanha = false;
		PreparedStatement psBusca = null;
		ResultSet resBuscaCamp = null;
		StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
		boolean autoBegin = stmtAutoBegin.getAutoBegin();
		boolean consOK = true;
		MontadorValidadorCampanha.CampanhaBuilder builder = null;

		try {
			Connection con = stmtAutoBegin.getConnection();

			String templateBuscaCampanha = getTemplate(BUSCA_CAMPANHA);
			psBusca = con.prepareStatement(templateBuscaCampanha);
			psBusca = setParametrosChave(psBusca, chave);
			resBuscaCamp = psBusca.executeQuery();

			existeCampanha = resBuscaCamp.next();
			if (existeCampanha) {
				builder = montaCampanha(resBuscaCamp);

				// The campaign type is read from the main row and drives the type filters in
				// buscaMercadologicos and buscaProdutos.
				int tipo = resBuscaCamp.getInt(TIPO_CAMPANHA);

				List lojas = buscaLojas(chave, con);
				builder.setCodigoLojas(lojas);
				List diasValidos = buscaDiasValidos(chave, con);
				builder.setDiasValidos(diasValidos);
				Collection linhasCupom = buscaLinhasCupom(chave, con);
				builder.setLinhasCupom(linhasCupom);

				
				// Each helper reads its result set to the end, so the same query is prepared and
				// run again for every view: the full list, the "PG" list and the "PP" list.
				PreparedStatement psBuscaMercadologicos = null;
				ResultSet resMercadologicos = null;
				try {
					psBuscaMercadologicos = con.prepareStatement(getTemplate(
							BUSCA_REL_CAMPANHA_MERCAD));
					psBuscaMercadologicos =
							setParametrosChave(psBuscaMercadologicos, chave);
					resMercadologicos = psBuscaMercadologicos.executeQuery();
					Collection mercadologicos = buscaMercadologicos(
							resMercadologicos, tipo);
					builder.setMercadologicos(mercadologicos);
					closeResultSet(resMercadologicos);
					closeStatement(psBuscaMercadologicos);

					psBuscaMercadologicos = con.prepareStatement(getTemplate(
							BUSCA_REL_CAMPANHA_MERCAD));
					psBuscaMercadologicos =
							setParametrosChave(psBuscaMercadologicos, chave);
					resMercadologicos = psBuscaMercadologicos.executeQuery();
					// "PG" and "PP" are compared with the trimmed TIPO_MERCAD_CONDICIONADO value
					// of each row.
					Collection mercadologicosGatilho = buscaMercadologicosGatilhoPremio(
							resMercadologicos, "PG");
					builder.setMercadologicosGatilho(mercadologicosGatilho);
					closeResultSet(resMercadologicos);
					closeStatement(psBuscaMercadologicos);

					psBuscaMercadologicos = con.prepareStatement(getTemplate(
							BUSCA_REL_CAMPANHA_MERCAD));
					psBuscaMercadologicos =
							setParametrosChave(psBuscaMercadologicos, chave);
					resMercadologicos = psBuscaMercadologicos.executeQuery();
					Collection mercadologicosPremio =
							buscaMercadologicosGatilhoPremio(
							resMercadologicos, "PP");
					builder.setMercadologicosPremio(mercadologicosPremio);
				}
				finally {
					closeResultSet(resMercadologicos);
					closeStatement(psBuscaMercadologicos);
				}

				PreparedStatement psBuscaProdutos = null;
				ResultSet resProdutos = null;
				try {
					psBuscaProdutos = con.prepareStatement(getTemplate(
							BUSCA_REL_CAMPANHA_PRODUTO));
					psBuscaProdutos =
							setParametrosChave(psBuscaProdutos, chave);
					resProdutos = psBuscaProdutos.executeQuery();
					Collection produtos = buscaProdutos(
							resProdutos, tipo);
					builder.setProdutos(produtos);

					closeResultSet(resProdutos);
					closeStatement(psBuscaProdutos);

					psBuscaProdutos = con.prepareStatement(getTemplate(
							BUSCA_REL_CAMPANHA_PRODUTO));
					psBuscaProdutos =
							setParametrosChave(psBuscaProdutos, chave);
					resProdutos = psBuscaProdutos.executeQuery();
					Collection produtosGatilho = buscaProdutosGatilhoPremio(
							resProdutos, "PG");
					builder.setProdutosGatilho(produtosGatilho);

					closeResultSet(resProdutos);
					closeStatement(psBuscaProdutos);

					psBuscaProdutos = con.prepareStatement(getTemplate(
							BUSCA_REL_CAMPANHA_PRODUTO));
					psBuscaProdutos =
							setParametrosChave(psBuscaProdutos, chave);
					resProdutos = psBuscaProdutos.executeQuery();
					Collection produtosPremio =
							buscaProdutosGatilhoPremio(resProdutos, "PP");
					builder.setProdutosPremio(produtosPremio);

					closeResultSet(resProdutos);
					closeStatement(psBuscaProdutos);
					
					psBuscaProdutos = con.prepareStatement(getTemplate(
					BUSCA_REL_CAMPANHA_PRODUTO));
					psBuscaProdutos =
							setParametrosChave(psBuscaProdutos, chave);
					resProdutos = psBuscaProdutos.executeQuery();
					// This fourth pass over the product relation collects "PP" products paired
					// with their mercadologico, in the form code#mercadologico.
					Collection produtoMercadologico =
					buscaProdutosGatilhoPremioMercadologico(resProdutos, "PP");
					builder.setProdutoMercadologico(produtoMercadologico);
				}
				finally {
					closeResultSet(resProdutos);
					closeStatement(psBuscaProdutos);
				}

			}
			else {
				consOK = false;
			}

		}
		catch (ExcecaoErroCAD e) {
			consOK = false;
			throw e;
		}
		catch (Exception e) {
			consOK = false;
			throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
		}

		finally {
			closeResultSet(resBuscaCamp);
			closeStatement(psBusca);
			procAutoBeginBusca(autoBegin, consOK);
		}

		if (!existeCampanha) {
			throw new ExcecaoObjetoInexistente();
		}
		try {
			// create() may reject the builder's contents with ExcecaoLocal, which is rethrown as
			// ExcecaoErroCAD.
			return builder.create();
		}
		catch(ExcecaoLocal e) {
			throw new ExcecaoErroCAD(e);
		}
	}

	/**
	 * Reads the coupon lines for the key on a connection supplied by the caller; it has no
	 * auto-begin handling of its own, so it belongs inside another read. Each SEQ_LINHA_CUPOM
	 * value becomes the Constante code as text, for example 2 becomes "2", which is the form
	 * executeInsertRelCampanhas parses back with Integer.parseInt.
	 */
	public Collection buscaLinhasCupom( ChaveCampanha chave, Connection con) 
			throws SQLException, ExcecaoErroCAD, ExcecaoStringInvalido 
	{
		Collection linhasCupom = new ArrayList();
		PreparedStatement psBuscaLinhasCupom = null;
		ResultSet resBuscaLinhasCupom = null;

		try {
			psBuscaLinhasCupom = con.prepareStatement(getTemplate(
					BUSCA_REL_CAMPANHA_LINHAS_CUPOM));
			psBuscaLinhasCupom = setParametrosChave(psBuscaLinhasCupom, chave);
			resBuscaLinhasCupom = psBuscaLinhasCupom.executeQuery();
			while (resBuscaLinhasCupom.next()) {
				String codigo = String.valueOf(
						resBuscaLinhasCupom.getInt(SEQ_LINHA_CUPOM));
				String descricao =
						resBuscaLinhasCupom.getString(LINHA_CUPOM);
				Constante linha = new Constante(codigo, descricao);
				linhasCupom.add(linha);
			}
		}
		finally {
			closeResultSet(resBuscaLinhasCupom);
			closeStatement(psBuscaLinhasCupom);
		}
		return linhasCupom;
	}
	
	/**
	 * Returns the trimmed store numbers linked to the key, in query order; a NULL NUMERO_LOJA
	 * throws from trim().
	 */
	private List buscaLojas(ChaveCampanha chave, Connection con)
			throws SQLException, ExcecaoErroCAD
	{
		List lojas = new ArrayList();

		PreparedStatement psBuscaLojas = null;
		ResultSet resBuscaLojas = null;
		try
		{
			psBuscaLojas = con.prepareStatement(getTemplate(
					BUSCA_REL_CAMPANHA_LOJA));
			psBuscaLojas = setParametrosChave(psBuscaLojas, chave);
			resBuscaLojas = psBuscaLojas.executeQuery();
			while (resBuscaLojas.next()) {
				String codigoLoja = resBuscaLojas.getString(NUMERO_LOJA).trim();
				lojas.add(codigoLoja);
			}
		}
		finally {
			closeResultSet(resBuscaLojas);
			closeStatement(psBuscaLojas);
		}

		return lojas;
	}

	/**
	 * Returns the weekday codes as Integer objects, ready for builder.setDiasValidos.
	 */
	private List buscaDiasValidos(ChaveCampanha chave, Connection con)
			throws SQLException, ExcecaoErroCAD
	{
		List diasValidos = new ArrayList();
		PreparedStatement psBuscaDiasSemana = null;
		ResultSet resBuscaDiasSemana = null;

		try
		{
			psBuscaDiasSemana = con.prepareStatement(getTemplate(
					BUSCA_REL_CAMPANHA_DIAS_SEMANA));
			psBuscaDiasSemana =
					setParametrosChave(psBuscaDiasSemana, chave);
			resBuscaDiasSemana = psBuscaDiasSemana.executeQuery();

			while (resBuscaDiasSemana.next()) {
				int dia = resBuscaDiasSemana.getInt(CODIGO_DIA_SEMANA);
				diasValidos.add(new Integer(dia));
			}
		}
		finally {
			closeResultSet(resBuscaDiasSemana);
			closeStatement(psBuscaDiasSemana);
		}
		return diasValidos;
	}

	/**
	 * Builds the displayed mercadologico list for a campaign of the given type. Types 10 and 2
	 * return an empty list without reading the result set. For the other types, each row is added
	 * with trimmed code and description unless the type-specific test drops its "PG" rows; for
	 * example, with type 9 a "PG" row is dropped and a "PP" row is kept, while with type 5 every
	 * row is kept. Any exception, including a NULL TIPO_MERCAD_CONDICIONADO, is logged and the
	 * list gathered so far is returned.
	 */
	private Collection buscaMercadologicos(
			ResultSet resMercadologicos, int tipo) throws ExcecaoErroCAD,
			SQLException {
		Collection mercadologicos = new ArrayList();
		try {
			if ( (tipo == 10) ||
					(tipo == 2)) {
				return mercadologicos;
			}
			while (resMercadologicos.next()) {
				String codigo = resMercadologicos.getString(
						"CODIGO_MERCADOLOGICO");
				String descricao = resMercadologicos.getString(
						"DESCRICAO_MERCADOLOGICO");
				String mercadAcionador =
						resMercadologicos.getString(
						"TIPO_MERCAD_CONDICIONADO");
				// trigger ("PG") items are left out for these campaign types
				if (
					( (tipo == 12) ||
					(tipo == 13) ||
					(tipo == 12))
					&& (mercadAcionador.equals("PG")))
					;
				else if ( (tipo == 9) &&
						(mercadAcionador.equals("PG")))
					;
				else if ( (tipo == 10) &&
						(mercadAcionador.equals("PG")))
					;
				else if ( (tipo == 2) &&
						(mercadAcionador.equals("PG")))
					;
				else if ( (tipo == 14) &&
						(mercadAcionador.equals("PG")))
					;
				else if ( (tipo == 15) &&
						(mercadAcionador.equals("PG")))
					;
				else {
					mercadologicos.add(new Campanha.Mercadologico(codigo.trim(),
							descricao.trim()));
				}
			}
		}
		catch (Exception e) {
            CSIDebug.println(e);
		}
		return mercadologicos;
	}


	/**
	 * Collects the trimmed mercadologico codes whose TIPO_MERCAD_CONDICIONADO, after trimming,
	 * equals tipoAcionador. The campaign type is read from each row, not passed in, and only types
	 * 2 and 9 to 15 qualify; rows of any other type are ignored. For example, a type 12 row marked
	 * "PG " matches "PG" after trimming. Exceptions are logged, and the partial list is returned.
	 */
	private Vector buscaMercadologicosGatilhoPremio(
			ResultSet resMercadologicos, String tipoAcionador) throws
			ExcecaoErroCAD, SQLException {
		Vector mercadologicos = new Vector();
		try {
			while (resMercadologicos.next()) {
				String codigo = resMercadologicos.getString(
						"CODIGO_MERCADOLOGICO");
				int tipo = resMercadologicos.getInt(TIPO_CAMPANHA);

				if (
						(tipo == 10) ||
						(tipo == 9) ||
						(tipo == 14) ||
						(tipo == 15) ||
						(tipo == 12) ||
						(tipo == 13) ||
						(tipo == 11) ||
						(tipo == 2)) {

                    System.out.print("TIPO_MERCAD_CONDICIONADO : "+resMercadologicos.getString("TIPO_MERCAD_CONDICIONADO")+
                        " tipoAcionador : " +tipoAcionador);
                    if ((resMercadologicos.getString("TIPO_MERCAD_CONDICIONADO") != null) &&
                            resMercadologicos.getString("TIPO_MERCAD_CONDICIONADO").trim().equals(tipoAcionador)) {
                        mercadologicos.add(codigo.trim());
                    }
				}
			}
		}
        catch (Exception e) {
            CSIDebug.println(e);
        }
        return mercadologicos;
    }

	/**
	 * The product counterpart of buscaMercadologicosGatilhoPremio, with the same type set and the
	 * same trimmed comparison against TIPO_PRODUTO_CONDICIONADO. It catches Throwable, so errors
	 * as well as exceptions end as a log line and a partial list.
	 */
	private Vector buscaProdutosGatilhoPremio(ResultSet resProdutos, String
			tipoAcionador) throws ExcecaoErroCAD, SQLException {
		Vector produtos = new Vector();
		try {
			while (resProdutos.next()) {
				String codigo = resProdutos.getString(
						"CODIGO_PRODUTO");
				int tipo = resProdutos.getInt(TIPO_CAMPANHA);

				if (
						(tipo == 10) ||
						(tipo == 9) ||
						(tipo == 12) ||
						(tipo == 14) ||
						(tipo == 15) ||
						(tipo == 13) ||
						(tipo == 11) ||
						(tipo == 2)) {
                    if ((resProdutos.getString("TIPO_PRODUTO_CONDICIONADO") != null) &&
                            resProdutos.getString("TIPO_PRODUTO_CONDICIONADO").trim().equals(tipoAcionador)) {
						produtos.add(codigo.trim());
                    }
				}
			}
		}
		catch (Throwable e) {
				CSIDebug.println(e);
		}
		return produtos;
	}

	/**
	 * The product counterpart of buscaMercadologicos: types 10 and 2 return an empty list at once,
	 * the "PG" rows of the listed types are skipped, and every other row becomes a
	 * Campanha.Produto with trimmed code and description.
	 */
	private Collection buscaProdutos(ResultSet resProdutos, int tipo) throws
			ExcecaoErroCAD, SQLException {
		Collection produtos = new ArrayList();
		try {
			if ( (tipo == 10) ||
					(tipo == 2)) {
				return produtos;
			}
			while (resProdutos.next()) {
				String codigo = resProdutos.getString(
						"CODIGO_PRODUTO");
				String descricao = resProdutos.getString(
						DESCRICAO_PRODUTO);
				String produtoAcionador =
						resProdutos.getString(
						"TIPO_PRODUTO_CONDICIONADO");
				// trigger ("PG") items are left out for these campaign types
				if (
						( (tipo == 12) ||
						(tipo == 13) ||
						(tipo == 11)) &&
						(produtoAcionador.equals("PG")))
					;
                else if ((tipo == 9) &&
                        (produtoAcionador.equals("PG")))
					;
				else if ( (tipo == 10) &&
						(produtoAcionador.equals("PG")))
					;
				else if ( (tipo == 2) &&
						(produtoAcionador.equals("PG")))
					;
				else if ( (tipo == 14) &&
						(produtoAcionador.equals("PG")))
					;
				else if ( (tipo == 15) &&
						(produtoAcionador.equals("PG")))
					;
				else {
					produtos.add(new Campanha.Produto(codigo.trim(),
							descricao.trim()));
				}
			}
		}
		catch (Throwable e) {
			CSIDebug.println(e);
		}
		return produtos;
	}

	/**
	 * Reports whether a campaign exists: true when the first column of the first row is a count
	 * greater than zero, and false when the query returns no row. The return statements sit inside
	 * try, so the finally block still closes everything and reports consOK to procAutoBeginBusca.
	 */
	public boolean consulta(
			ChaveCampanha chave) throws ExcecaoErroCAD {
		if (chave == null) {
			throw new ExcecaoErroCAD(new ExcecaoLocal(
					"Null value for Campanha ChaveString in EXISTS operation"));

		}
		PreparedStatement psConsulta = null;
		ResultSet resConsulta = null;
		StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
		boolean autoBegin = stmtAutoBegin.getAutoBegin();
		boolean consOK = true;

		try {
			Connection con = stmtAutoBegin.getConnection();

			psConsulta = con.prepareStatement(getTemplate(CONSULTA_CAMPANHA));
			psConsulta = setParametrosChave(psConsulta, chave);
			resConsulta = psConsulta.executeQuery();

			if (resConsulta.next()) {
				return resConsulta.getInt(1) > 0;
			}
			else {
				return false;
			}
		}
		catch (ExcecaoErroCAD e) {
			consOK = false;
			throw e;
		}
		catch (Exception e) {
			consOK = false;
			throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
		}
		finally {
			closeResultSet(resConsulta);
			closeStatement(psConsulta);
			procAutoBeginBusca(autoBegin, consOK);
		}
	}

	/**
	 * Deletes a campaign. The store, weekday and coupon-line rows are removed first, then for key
	 * type 4 the premiacoes and the product row, and the main row last, so that no relation row
	 * still refers to the campaign when its main row goes. If the main delete affects no row,
	 * ExcecaoObjetoInexistente is thrown after the relation deletes have already run on this
	 * connection.
	 */
	public void exclui(ChaveCampanha chave) throws
			ExcecaoObjetoInexistente, ExcecaoErroCAD,
			ExcecaoIntegridadeReferencial {
		if (chave != null)
		{
			PreparedStatement psDeleteCamp = null;
			PreparedStatement psDeleteCampProd = null;
			PreparedStatement psDeleteLoja = null;
			PreparedStatement psDeletePremiacaoProd = null;
			PreparedStatement psDeletePremiacaoMerc = null;
			PreparedStatement psDeleteDiasSemana = null;
			PreparedStatement psDeleteLinhasCupom = null;
			PreparedStatement psDeleteFaixas = null;
			try {
				Connection con =
						getAcopladorAPIRel().getMyConnection(
						7,
						getIdfBancoFisico(),
						getIdfBancoLogico());

				psDeleteLoja = con.prepareStatement(
						getTemplate( DELETE_REL_CAMPANHA_LOJA));
				psDeleteLoja = setParametrosChave(psDeleteLoja, chave);
				psDeleteLoja.executeUpdate();

				psDeleteDiasSemana = con.prepareStatement(getTemplate(
						DELETE_REL_CAMPANHA_DIAS_SEMANA));
				psDeleteDiasSemana =
						setParametrosChave(psDeleteDiasSemana, chave);
				psDeleteDiasSemana.executeUpdate();

				psDeleteLinhasCupom = con.prepareStatement(getTemplate(
						DELETE_REL_CAMPANHA_LINHAS_CUPOM));
				psDeleteLinhasCupom =
						setParametrosChave(psDeleteLinhasCupom, chave);
				psDeleteLinhasCupom.executeUpdate();

				// Only keys of type 4 get the product-row and premiacao deletes; for other types
				// those tables are not touched.
				if ( (chave.getTipo() == 4) ||
						(chave.getTipo() == 4)) {

					psDeletePremiacaoProd = con.prepareStatement(getTemplate(
							DELETE_PREMIACAO_PROD));
					psDeletePremiacaoProd =
							setParametrosChave(psDeletePremiacaoProd, chave);
					psDeletePremiacaoProd.executeUpdate();

					psDeletePremiacaoMerc = con.prepareStatement(getTemplate(
							DELETE_PREMIACAO_MERC));
					psDeletePremiacaoMerc =
							setParametrosChave(psDeletePremiacaoMerc, chave);
					psDeletePremiacaoMerc.executeUpdate();

					psDeleteCampProd = con.prepareStatement(getTemplate(
							DELETE_CAMPANHA_PRODUTO));
					psDeleteCampProd =
							setParametrosChave(psDeleteCampProd, chave);
					psDeleteCampProd.executeUpdate();
				}

				psDeleteCamp = con.prepareStatement(getTemplate(
						DELETE_CAMPANHA));
				psDeleteCamp = setParametrosChave(psDeleteCamp, chave);
				int qtdExcl = psDeleteCamp.executeUpdate();

				if (qtdExcl == 0) {
					throw new ExcecaoObjetoInexistente();
				}
			}
			catch (SQLException e) {
				// SQL errors here are handed to levantaExcecaoEmExclusao, which is given no
				// constraint map.
				getTratadorErrosSql().levantaExcecaoEmExclusao("", e);
			}
			catch (ExcecaoObjetoInexistente e) {
				throw e;
			}
			catch (Exception e) {
				throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
			}
			finally {
				PreparedStatement[] pstmtsDelete =
						new PreparedStatement[] {
						psDeleteCamp,
						psDeleteCampProd,
						psDeleteLoja,
						psDeletePremiacaoProd,
						psDeletePremiacaoMerc,
						psDeleteDiasSemana,
						psDeleteLinhasCupom,
						psDeleteFaixas};
				closeStatements(pstmtsDelete);
			}
		}
		else
			throw new ExcecaoErroCAD(new ExcecaoLocal(
					"Null value for ChaveString in DELETE operation"));
	}

	/**
	 * Convenience overload that binds the key starting at position 1.
	 */
	private PreparedStatement setParametrosChave(
			PreparedStatement pstmt, ChaveCampanha chaveCamp)
			throws SQLException {
		return setParametrosChave(pstmt, chaveCamp, 1);
	}

	/**
	 * Binds the campaign code at pos and the type at pos+1, then returns the same statement so
	 * callers can reassign it. For example, pos 29 binds codigo at 29 and tipo at 30.
	 */
	private PreparedStatement setParametrosChave(
			PreparedStatement pstmt, ChaveCampanha chaveCamp, int pos)
			throws SQLException
	{
		pstmt.setString(pos++, chaveCamp.getCodigo());
		pstmt.setInt(pos++, chaveCamp.getTipo());

		return pstmt;
	}

	/**
	 * Constraint-name to message-code maps passed to the SQL error handler: one for updates, one
	 * for inserts. They are static, so every instance shares them and each constructor refills
	 * them.
	 */
	static final Hashtable map_fk_codMens_altr = new Hashtable();
	static final Hashtable map_fk_codMens_incl = new Hashtable();

	private static final String QTDE_PRODUTOS_PARA_CRITERIO = "QTDE_PRODUTOS_PARA_CRITERIO";

	/**
	 * Updates only the main row and, for CampanhaVinculadaProduto, the product row; the relation
	 * tables are left alone. The outcome depends on the last update run: for a linked campaign, if
	 * the main row changes 1 row and the product row changes 0, the method still throws
	 * ExcecaoObjetoInexistente. templateCorrente holds the SQL text of the statement being run, so
	 * the error handler receives the template that failed.
	 */
	public void atualizaFlat(Campanha elemento)
			throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
		if (elemento != null) {
			PreparedStatement psUpdateCamp = null;
			PreparedStatement psUpdateCampProd = null;
			String templateCorrente = "";
			try {
				Connection con = getAcopladorAPIRel().getMyConnection(
						7, getIdfBancoFisico(), getIdfBancoLogico());
				templateCorrente = getTemplate(UPDATE_CAMPANHA);
				psUpdateCamp = preparaPSAtualizaCampanha(elemento, con);
				boolean result = psUpdateCamp.executeUpdate() > 0;
				if (elemento instanceof CampanhaVinculadaProduto) {
					CampanhaVinculadaProduto campProd =
							(CampanhaVinculadaProduto) elemento;
					templateCorrente = getTemplate(
							UPDATE_CAMPANHA_PROD_MERC);
					psUpdateCampProd = preparaPSAtualizaCampanhaProdMerc(
							campProd, con);
					result = psUpdateCampProd.executeUpdate() > 0;

				}
				if (!result)
					throw new ExcecaoObjetoInexistente("", "",
							elemento.getChaveString());
			}
			catch (SQLException e) {
				getTratadorErrosSql().levantaExcecaoMapeada(
						templateCorrente, e, map_fk_codMens_altr);

			}
			catch (ExcecaoObjetoInexistente e) {
				throw e;
			}
			catch (ExcecaoErroCAD e) {
				throw e;
			}
			catch (Exception e) {
				e.printStackTrace();
				throw new ExcecaoErroCAD(new ExcecaoLocal(
						"", e));
			}
			finally {
				PreparedStatement[] statements = new PreparedStatement[] {
						psUpdateCamp,
						psUpdateCampProd};
				closeStatements(statements);
			}
		}
		else throw new ExcecaoErroCAD(new ExcecaoLocal(
				"Null value for Campanha in UPDATE operation"));
	}


	/**
	 * Runs the query for all campaigns and hands both the open result set and its statement to
	 * EstruturaPagina, which from then on owns them; they are not closed here. If
	 * levantaExcecaoMapeada returns without throwing, the caller gets null instead of an iterator.
	 */
	public IteratorConsultaPaginada buscaPaginada()
					throws ExcecaoErroCAD
	{
			PreparedStatement psBusca = null;
			String template = null;
			ResultSet rs = null;
			try
			{
				Connection con = getAcopladorAPIRel().getMyConnection(6,
											   getIdfBancoFisico(),getIdfBancoLogico());
				template = getTemplate(BUSCA_TODAS_CAMPANHAS_PAGINADA);

				System.out.println("RepositorioCampanhasRelacional::buscaPaginada::Template = " + template);
				psBusca = con.prepareStatement(template);
				rs = psBusca.executeQuery();
				System.out.println("RepositorioCampanhasRelacional::buscaPaginada::EXECUTOU QUERY");

			}
			catch (SQLException e) {
				getTratadorErrosSql().levantaExcecaoMapeada(template,e);
				return null;
			}
			catch (Exception e) {
				throw new ExcecaoErroCAD(
					new ExcecaoLocal("", e));
			}
			return getNewEstruturaPaginacao(rs, psBusca, this);
	}

	/**
	 * Builds the paging structure with this repository as mapper; an ExcecaoLocal raised during
	 * construction is rethrown as ExcecaoErroCAD.
	 */
	protected EstruturaPaginaRelacional getNewEstruturaPaginacao(ResultSet rs, Statement stmt,
			IntMapeadorResultSetObjeto mapeador) throws ExcecaoErroCAD
	{
		try
		{
			return new EstruturaPagina(rs, stmt, mapeador);
		}
		catch (ExcecaoLocal e)
		{
			throw new ExcecaoErroCAD(e);
		}
	}



	/**
	 * Paging iterator that records the cursor row after each next(). If mapping a row fails while
	 * the cursor is still on the row recorded after the previous call, the cursor is moved one row
	 * ahead (when hasNext() says more remain) so that the next call does not run into the same row
	 * again. The original ExcecaoErroCAD is rethrown in every case.
	 */
	private class EstruturaPagina extends EstruturaPaginaRelacional
	{
		private final ResultSet pResSet;
		/**
		 * Row number recorded after the previous call; it starts at 1 to match the first row.
		 */
		private int rowCount = 1;

		EstruturaPagina (ResultSet pResSet, Statement pStmt, IntMapeadorResultSetObjeto pMapeador)
		throws ExcecaoDadoInvalido
		{
			super (pResSet, pStmt, pMapeador);
			this.pResSet =pResSet;
		}

		public Object next() throws ExcecaoErroCAD
		{
			Object resultado = null;
			try
			{
				resultado = super.next();
			}
			catch (ExcecaoErroCAD e)
			{
				try
				{
					if (rowCount == pResSet.getRow())
						if (hasNext())
							pResSet.next();
				}
				catch (SQLException es) {}
				throw e;
			}
			finally
			{
				try
				{
					// Recorded in finally, so the row number is updated after successful and
					// failed calls alike.
					rowCount = pResSet.getRow();
				}
				catch (SQLException e) { }

			}

				return resultado;
		}
	}

	/**
	 * Checks whether any campaign has a premiacao for this mercadologico code, or one of its
	 * parent codes, within the period.
	 */
	public boolean consultaRelCampMercadologicoNaValidade(
			String codMerc, Periodo validade)
			throws ExcecaoErroCAD {
		return consultaRelCampPremioNaValidade(
				CONSULTA_MERC_NA_VALIDADE, codMerc, validade);
	}

	/**
	 * Counts premiacoes whose mercadologico matches codItem or any ancestor level. For
	 * CONSULTA_PROD_NA_VALIDADE, the product's mercadologico is looked up first. The match is
	 * spliced into the template at #COMPLEMENTO_MERC#, the dates are bound, and the method returns
	 * true when the count exceeds zero. validade must not be null: getInicio() would throw a
	 * NullPointerException, which neither catch below handles.
	 */
	private boolean consultaRelCampPremioNaValidade(String codTemplate, String codItem,
		Periodo validade) throws ExcecaoErroCAD
	{
			CSIDebug.println(new StringBuffer().append(
					"RepCampRelacional::consultaRelCampPremioNaValidade(").append(
					codTemplate).append(",").append(codItem).append(")").toString());
			PreparedStatement pstmtConsultaNaValidade = null;
			PreparedStatement pstmtConsultaMerc = null;
			ResultSet rsConsulta=null;
			ResultSet rsConsultaMerc=null;
			boolean existe = false;
			String template = getTemplate(codTemplate);

			try {
				Data dataIniVal = validade.getInicio();
				Data dataFimVal = validade.getFim();
				Connection con = getAcopladorAPIRel().getMyConnection(7,
											   getIdfBancoFisico(),getIdfBancoLogico());

				String codMerc = null;
				if (codTemplate.equalsIgnoreCase(CONSULTA_PROD_NA_VALIDADE))
				{
					pstmtConsultaMerc = con.prepareStatement(getTemplate(BUSCA_CODMERC));
					pstmtConsultaMerc.setString(1, codItem);
					rsConsultaMerc = pstmtConsultaMerc.executeQuery();

					while (rsConsultaMerc.next()) codMerc = rsConsultaMerc.getString(1);
				}
				else
					codMerc = codItem;


				StringBuffer strbTemplate = new StringBuffer();

				// filter on the mercadologico code and each of its parent levels (dot-separated)
				if (codMerc != null)
				{
					strbTemplate.append(" AND (");
					boolean temPai;
					int posUltPonto;
					do
					{
						// For example, codMerc "01.02.03" produces " AND ( pm.Cod_Mercadologico =
						// '01.02.03' OR  pm.Cod_Mercadologico = '01.02' OR  pm.Cod_Mercadologico =
						// '01')". Only the inserted copy has its quotes doubled, and codMerc
						// itself is shortened at each step.
						strbTemplate.append(GerenciadorTemplateStatement.preencheString(
								CONSULTA_AUX, "?", codMerc.replace("'", "''")));
						if ((posUltPonto = codMerc.lastIndexOf(".")) >= 0)
						{
							codMerc =  codMerc.substring(0, posUltPonto);
							temPai = true;
						}
						else
							temPai = false;

						if (temPai) strbTemplate.append(" OR ");
					}
					while (temPai);

					strbTemplate.append(")");
				}

				// When codMerc is null, the placeholder is replaced by an empty string, so the
				// query filters on the dates alone.
				template= GerenciadorTemplateStatement.preencheString(
						template, "#COMPLEMENTO_MERC#", strbTemplate.toString());

				CSIDebug.println(new StringBuffer().
						append("RepCampRelacional::consultaRelCampPremioNaValidade()::template: ").
						append(template).toString());

				pstmtConsultaNaValidade = con.prepareStatement(template);
				int seq=1;
				// The product template has an extra first parameter, the product code, so every
				// date parameter moves one position right. The six dates are bound in the order
				// start, start, end, end, start, end.
				if (codTemplate.equalsIgnoreCase(CONSULTA_PROD_NA_VALIDADE))
					pstmtConsultaNaValidade.setString(seq++, codItem);
				pstmtConsultaNaValidade.setDate(seq++, ConversorTiposBanco.toSqlDate(dataIniVal));
				pstmtConsultaNaValidade.setDate(seq++, ConversorTiposBanco.toSqlDate(dataIniVal));
				pstmtConsultaNaValidade.setDate(seq++, ConversorTiposBanco.toSqlDate(dataFimVal));
				pstmtConsultaNaValidade.setDate(seq++, ConversorTiposBanco.toSqlDate(dataFimVal));
				pstmtConsultaNaValidade.setDate(seq++, ConversorTiposBanco.toSqlDate(dataIniVal));
				pstmtConsultaNaValidade.setDate(seq++, ConversorTiposBanco.toSqlDate(dataFimVal));

				rsConsulta = pstmtConsultaNaValidade.executeQuery();

				if (rsConsulta.next()) existe = rsConsulta.getInt(1) > 0;

			}
			catch (SQLException e) {
				// If the mapping handler returns instead of throwing, existe keeps its initial
				// false value.
				getTratadorErrosSql().levantaExcecaoMapeada(template,e, map_fk_codMens_incl);
			}
			catch (ExcecaoLocal e) {
				throw new ExcecaoErroCAD(e);
			}
			finally{
				closeResultSet(rsConsulta);
				closeResultSet(rsConsultaMerc);

				closeStatement(pstmtConsultaNaValidade);
				closeStatement(pstmtConsultaMerc);
			}

			return existe;
	}

	public boolean consultaRelCampProdutoNaValidade(
		  String codProd, Periodo validade)
		   throws ExcecaoErroCAD
	{
			return consultaRelCampPremioNaValidade(
					CONSULTA_PROD_NA_VALIDADE, codProd, validade);
	}

	/**
	 * Deletes a single mercadologico premiacao through the item-specific delete template.
	 */
	public void excluiRelPremiacaoMerc(ChaveCampanha chave, String codMerc)
			throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
				excluiRelPremiacaoProdMerc(
						chave, DELETE_PREMIACAO_MERC_ESP, codMerc);
	}
	public void excluiRelPremiacaoProd(ChaveCampanha chave, String codProd)
				throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
			excluiRelPremiacaoProdMerc(
					chave, DELETE_PREMIACAO_PROD_ESP, codProd);
	}
	/**
	 * Binds the key, then the item code at position 4, and runs the delete. No affected row means
	 * ExcecaoObjetoInexistente, with key and item joined as "chave - codItem". The error handler
	 * receives the template key passed in, not the SQL text.
	 */
	private void excluiRelPremiacaoProdMerc(ChaveCampanha chave, String template, String codItem)
			throws ExcecaoErroCAD, ExcecaoObjetoInexistente
	{
			PreparedStatement pstmtInclRelCampProdMerc = null;
			try {
				Connection con = getAcopladorAPIRel().getMyConnection(7,
												   getIdfBancoFisico(),getIdfBancoLogico());

				pstmtInclRelCampProdMerc = con.prepareStatement(getTemplate(template));

				pstmtInclRelCampProdMerc = setParametrosChave(pstmtInclRelCampProdMerc,chave);

				pstmtInclRelCampProdMerc.setString(4, codItem);

				int qtd = pstmtInclRelCampProdMerc.executeUpdate();
				if (qtd == 0)
					throw new ExcecaoObjetoInexistente("", "", chave + " - " + codItem);
			}
			catch (SQLException e) {
					getTratadorErrosSql().levantaExcecaoMapeada(template, e);
			}
			catch (ExcecaoLocal e) {
				throw new ExcecaoErroCAD(e);
			} finally{
				closeStatement(pstmtInclRelCampProdMerc);

			}
	}
	/**
	 * Inserts a single mercadologico premiacao with its prize product and value.
	 */
	public void incluiRelPremiacaoMerc(
			   ChaveCampanha chave, String codMerc, String prodPremio, CSIBigDecimal valPremio)
			throws ExcecaoErroCAD
	{
			incluiRelPremiacaoProdMerc(
					chave, INSERT_PREMIACAO_MERC, codMerc, prodPremio, valPremio);
	}
	public void incluiRelPremiacaoProd(
				ChaveCampanha chave, String codProd, String prodPremio, CSIBigDecimal valPremio)
			throws ExcecaoErroCAD {
			incluiRelPremiacaoProdMerc(
					chave,INSERT_PREMIACAO_PROD, codProd, prodPremio, valPremio);
	}
	/**
	 * Binds the key, then the item at 4, the prize product at 5 and the value at 6. Unlike
	 * executeInsertRelCampanhas, valPremio must not be null: doubleValue() would throw a
	 * NullPointerException, which neither catch handles.
	 */
	private void incluiRelPremiacaoProdMerc(ChaveCampanha chave, String template,
			String codItem, String prodPremio, CSIBigDecimal valPremio)
			throws ExcecaoErroCAD
	{
			PreparedStatement pstmtInclRelCampProdMerc = null;
			try {
				Connection con = getAcopladorAPIRel().getMyConnection(7,
												   getIdfBancoFisico(),getIdfBancoLogico());

				pstmtInclRelCampProdMerc = con.prepareStatement(getTemplate(template));

				pstmtInclRelCampProdMerc = setParametrosChave(pstmtInclRelCampProdMerc,chave);

				pstmtInclRelCampProdMerc.setString(4, codItem);
				pstmtInclRelCampProdMerc.setString(5, prodPremio);
				pstmtInclRelCampProdMerc.setDouble(6, valPremio.doubleValue());

				pstmtInclRelCampProdMerc.executeUpdate();
			}
			catch (SQLException e) {
					getTratadorErrosSql().levantaExcecaoMapeada(
							template,e, map_fk_codMens_incl);
			}
			catch (ExcecaoLocal e) {
				throw new ExcecaoErroCAD(e);
			}
			finally{
				closeStatement(pstmtInclRelCampProdMerc);

			}
	}

	/**
	 * Maps constraint names to message codes. The insert map also holds FK_CAMPDIAS_DIAS, which
	 * the update map lacks, so that constraint is translated only for errors handled with the
	 * insert map.
	 */
	private void inicializaHashCodsErro()
	{
		map_fk_codMens_altr.put("PK_CAMP_LIN_CUPOM", "INTPK_CAMP_LCUPOM");

		map_fk_codMens_altr.put("FK_PREPROD_PROD", "CAMP016");
		map_fk_codMens_altr.put("FK_PREMRC_MRC"  , "CAMP017");

		map_fk_codMens_altr.put("FK_CMPLOJA_LOJA", "CAMP019");
		map_fk_codMens_altr.put("FK_CFORM_FORM", "CAMP018");



		map_fk_codMens_incl.put("FK_CAMPDIAS_DIAS", "INTREF_CAMP_DIASEMANA");
		map_fk_codMens_incl.put("PK_CAMP_LIN_CUPOM", "INTPK_CAMP_LCUPOM");

		map_fk_codMens_incl.put("FK_PREPROD_PROD", "CAMP016");
		map_fk_codMens_incl.put("FK_PREMRC_MRC", "CAMP017");

		map_fk_codMens_incl.put("FK_CMPLOJA_LOJA", "CAMP019");
		map_fk_codMens_incl.put("FK_CFORM_FORM", "CAMP018");

	}

	/**
	 * Called for each paged row: it reads the key columns and runs a full busca, so every row
	 * costs the main query plus all of the relation queries. The code is passed on untrimmed.
	 */
	public Object mapResultSetObjeto(ResultSet rs) throws Exception
	{
		ChaveCampanha chaveCamp =
		new ChaveCampanha(rs.getString("Codigo_Campanha"), rs.getInt("Tipo_Campanha"));

		return busca(chaveCamp);
	}

	/**
	 * Returns the trimmed codes of the campaigns found for a store, date, component and NSU, with
	 * 13 bound as the fifth parameter to match the template key. Blank or NULL codes are skipped
	 * and duplicates are kept. When no row matches, the method returns an empty list rather than
	 * throwing.
	 */
	public ArrayList buscaCampanhasPincode(String codigoLoja, Data dtTransacao,
		int numeroComponente, int nsu) throws ExcecaoObjetoInexistente, ExcecaoErroCAD
	{
		ArrayList listaCampanhas = new ArrayList();

		if(codigoLoja==null || dtTransacao==null)
		{
			throw new ExcecaoErroCAD(new ExcecaoLocal("Null valor para parametros na buscaCampanhaTipo13"));
		}

		PreparedStatement psBusca = null;
		ResultSet resBuscaCamp = null;
		StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
		boolean autoBegin = stmtAutoBegin.getAutoBegin();
		boolean consOK = true;

		try
		{
			Connection con = stmtAutoBegin.getConnection();

			String templateBuscaCampanha = getTemplate(BUSCA_TRANS_CAMPANHA_TIPO_13);

			psBusca = con.prepareStatement(templateBuscaCampanha);
			psBusca.setString(1, codigoLoja);
			psBusca.setDate(2, ConversorTiposBanco.toSqlDate(dtTransacao));
			psBusca.setInt(3, numeroComponente);
			psBusca.setInt(4, nsu);
			psBusca.setInt(5, 13);

			resBuscaCamp = psBusca.executeQuery();

			while(resBuscaCamp.next())
			{
				String codigoCampanha = resBuscaCamp.getString(CODIGO_CAMPANHA);
				if((codigoCampanha!=null) && (!codigoCampanha.trim().equals("")))
					listaCampanhas.add(codigoCampanha.trim());
			}

		}
		catch (ExcecaoErroCAD e)
		{
			consOK = false;
			throw e;
		}
		catch (Exception e)
		{
			consOK = false;
			throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
		}

		finally
		{
			closeResultSet(resBuscaCamp);
			closeStatement(psBusca);
			procAutoBeginBusca(autoBegin, consOK);
		}

		return listaCampanhas;
	}

	/**
	 * Standalone form of the coupon-line read: it takes its own connection from StatementAutoBegin
	 * and reports success or failure to procAutoBeginBusca, while the result has the same shape as
	 * the connection-taking overload.
	 */
	public Collection buscaLinhasCupom( ChaveCampanha chave)
			throws SQLException, ExcecaoErroCAD, ExcecaoStringInvalido
	{
		Collection linhasCupom = new ArrayList();
		PreparedStatement psBuscaLinhasCupom = null;
		ResultSet resBuscaLinhasCupom = null;
		StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
		boolean autoBegin = stmtAutoBegin.getAutoBegin();
		boolean consOK = true;
		try {
			Connection con = stmtAutoBegin.getConnection();
			psBuscaLinhasCupom = con.prepareStatement(getTemplate(
					BUSCA_REL_CAMPANHA_LINHAS_CUPOM));
			psBuscaLinhasCupom = setParametrosChave(psBuscaLinhasCupom, chave);
			resBuscaLinhasCupom = psBuscaLinhasCupom.executeQuery();
			while (resBuscaLinhasCupom.next()) {
				String codigo = String.valueOf(
						resBuscaLinhasCupom.getInt(SEQ_LINHA_CUPOM));
				String descricao =
						resBuscaLinhasCupom.getString(LINHA_CUPOM);
				Constante linha = new Constante(codigo, descricao);
				linhasCupom.add(linha);
			}
		}
		catch (ExcecaoErroCAD e)
		{
			consOK = false;
			throw e;
		}
		catch (Exception e)
		{
			consOK = false;
			throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
		}
		finally {
			closeResultSet(resBuscaLinhasCupom);
			closeStatement(psBuscaLinhasCupom);
			procAutoBeginBusca(autoBegin, consOK);
		}
		return linhasCupom;
	}

	/**
	 * Loads the pincodes recorded for one campaign in a given transaction. Each row with a
	 * non-blank NUM_PINCODE becomes an item that carries the transaction data passed in along with
	 * the pincode and its sequence numbers. The method returns null when no such row exists;
	 * otherwise it returns an ObjetoCampanha holding the items. The pincode is tested after
	 * trimming but stored as read.
	 */
	public ObjetoCampanha buscaItemTransPincode (
		 ChaveCampanha chave, String codigoLoja, Data dtTransacao,
		 int numeroComponente, int nsu)
		throws SQLException, ExcecaoErroCAD, ExcecaoStringInvalido
	{
		PreparedStatement psBusca = null;
		ResultSet resBuscaCamp = null;
		StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
		boolean autoBegin = stmtAutoBegin.getAutoBegin();
		boolean consOK = true;
		ObjetoCampanha objetoCampanha = new ObjetoCampanha();

		try
		{
			Connection con = stmtAutoBegin.getConnection();
			psBusca = con.prepareStatement(getTemplate(BUSCA_ITEM_TRANS_PINCODE_CAMPANHA));
			psBusca.setString(1, codigoLoja);
			psBusca.setDate(2, ConversorTiposBanco.toSqlDate(dtTransacao));
			psBusca.setInt(3, numeroComponente);
			psBusca.setInt(4, nsu);
			psBusca.setInt(5, chave.getTipo());
			psBusca.setString(6, chave.getCodigo());

			resBuscaCamp = psBusca.executeQuery();
			objetoCampanha.setCodigoCampanha(chave.getCodigo());
			objetoCampanha.setTipoCampanha(chave.getTipo());

			CSIVector listaPincodes = new CSIVector();

			while(resBuscaCamp.next())
			{
				ItemTransPincodeCampanhaExtensivel item = new ItemTransPincodeCampanhaExtensivel();

				item.setDataTransacao(dtTransacao);
				item.setNsuTransacao(nsu);
				item.setNumeroComponente(numeroComponente);
				item.setNumeroLoja(codigoLoja);

				String pincode = resBuscaCamp.getString("NUM_PINCODE");
				int seqPincode = resBuscaCamp.getInt("NUM_SEQ_PINCODE");
				int seqCampanha = resBuscaCamp.getInt("NUM_SEQ_CAMPANHA");

				if((pincode!=null) && (!pincode.trim().equals("")))
				{
					item.setNumeroPincode(pincode);
					item.setNumSeqPincode(seqPincode);
					item.setNumSeqCampanha(seqCampanha);
					listaPincodes.add(item);
				}
			}

			// Returning here still runs the finally block, so the statement is closed and
			// procAutoBeginBusca is called with consOK still true.
			if(listaPincodes.isEmpty())
				return null;

			objetoCampanha.setItemCampanhaPincode(listaPincodes);
		}
		catch (ExcecaoErroCAD e)
		{
			consOK = false;
			throw e;
		}
		catch (Exception e)
		{
			consOK = false;
			throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
		}
		finally
		{
			closeResultSet(resBuscaCamp);
			closeStatement(psBusca);
			procAutoBeginBusca(autoBegin, consOK);
		}
		return objetoCampanha;
	}

	/**
	 * Lightweight load by code and type: only the main row and the coupon lines are read. Every
	 * other collection is set to an empty list instead of being queried, so the returned campaign
	 * has no stores, weekdays, products or mercadologicos. No matching row gives
	 * ExcecaoObjetoInexistente after the finally block has run.
	 */
	public Campanha busca(String codigoCampanha, int tipoCampanha)
			throws ExcecaoObjetoInexistente, ExcecaoErroCAD
	{
		boolean existeCampanha = false;
		PreparedStatement psBusca = null;
		ResultSet resBuscaCamp = null;
		StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
		boolean autoBegin = stmtAutoBegin.getAutoBegin();
		boolean consOK = true;
		MontadorValidadorCampanha.CampanhaBuilder builder = null;

		try
		{
			Connection con = stmtAutoBegin.getConnection();
			psBusca = con.prepareStatement(getTemplate(BUSCA_CAMPANHA_PINCODE));
			psBusca.setString(1, codigoCampanha);
			psBusca.setInt(2, tipoCampanha);


			resBuscaCamp = psBusca.executeQuery();

			if (resBuscaCamp.next()) {
				builder = montaCampanha(resBuscaCamp);

				Collection linhasCupom = buscaLinhasCupom(codigoCampanha,
						tipoCampanha, con);

				builder.setLinhasCupom(linhasCupom);

				builder.setProdutosGatilho(new Vector());
				builder.setCodigoLojas(new ArrayList());
				builder.setDiasValidos(new ArrayList());
				builder.setMercadologicos(new ArrayList());
				builder.setMercadologicosGatilho(new ArrayList());
				builder.setMercadologicosPremio(new ArrayList());
				builder.setProdutos(new ArrayList());
				builder.setProdutosGatilho(new ArrayList());
				builder.setProdutosPremio(new ArrayList());
				
				existeCampanha = true;
			}

		}
		catch (ExcecaoErroCAD e)
		{
			consOK = false;
			throw e;
		}
		catch (Exception e)
		{
			consOK = false;
			throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
		}

		finally
		{
			closeResultSet(resBuscaCamp);
			closeStatement(psBusca);
			procAutoBeginBusca(autoBegin, consOK);
		}

		if (!existeCampanha) {
			throw new ExcecaoObjetoInexistente();
		}

		try {
			return builder.create();
		}
		catch (ExcecaoLocal e) {
			throw new ExcecaoErroCAD(e);
		}

	}

	/**
	 * Reads the coupon lines through BUSCA_LINHAS_CUPOM_CAMPANHA with the raw code and type
	 * instead of a ChaveCampanha, on a connection supplied by the caller; the codes become their
	 * text form as in the other overloads.
	 */
	public Collection buscaLinhasCupom(String codigoCampanha,
			int tipoCampanha, Connection con)
			throws SQLException, ExcecaoErroCAD, ExcecaoStringInvalido {
		Collection linhasCupom = new ArrayList();
		PreparedStatement psBuscaLinhasCupom = null;
		ResultSet resBuscaLinhasCupom = null;

		try {
			psBuscaLinhasCupom = con.prepareStatement(getTemplate(BUSCA_LINHAS_CUPOM_CAMPANHA));
			psBuscaLinhasCupom.setString(1, codigoCampanha);
			psBuscaLinhasCupom.setInt(2, tipoCampanha);
			resBuscaLinhasCupom = psBuscaLinhasCupom.executeQuery();
			while (resBuscaLinhasCupom.next()) {
				String codigo = String.valueOf(
						resBuscaLinhasCupom.getInt(SEQ_LINHA_CUPOM));
				String descricao =
						resBuscaLinhasCupom.getString(LINHA_CUPOM);
				Constante linha = new Constante(codigo, descricao);
				linhasCupom.add(linha);
			}
		}
		finally {
			closeResultSet(resBuscaLinhasCupom);
			closeStatement(psBuscaLinhasCupom);
		}
		return linhasCupom;
	}

	/**
	 * Like buscaProdutosGatilhoPremio, but each entry joins the trimmed product code and the
	 * mercadologico with "#". For example, "123 " with "01.02" gives "123#01.02"; a NULL
	 * mercadologico gives "123#null" through string concatenation.
	 */
	private Vector buscaProdutosGatilhoPremioMercadologico(ResultSet resProdutos,
		String tipoAcionador) throws ExcecaoErroCAD,
			SQLException {
		Vector produtos = new Vector();
		try {
			while (resProdutos.next()) {
				String codigo = resProdutos.getString("CODIGO_PRODUTO");
				int tipo = resProdutos.getInt(TIPO_CAMPANHA);
				String mercadologico = resProdutos.getString(COD_MERCADOLOGICO);

				if (
						(tipo == 10) ||
						(tipo == 9) ||
						(tipo == 12) ||
						(tipo == 14) ||
						(tipo == 15) ||
						(tipo == 13) ||
						(tipo == 11) ||
						(tipo == 2))
                {
                    if ((resProdutos.getString("TIPO_PRODUTO_CONDICIONADO") != null) &&
                             resProdutos.getString("TIPO_PRODUTO_CONDICIONADO").trim().equals(
							tipoAcionador))
                    {
                        produtos.add(codigo.trim() + "#" + mercadologico);
                    }
				}
			}
		}
		catch (Throwable e) {
			CSIDebug.println(e);
		}
		return produtos;
	}

}
