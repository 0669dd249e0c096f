/*
 * Reads and writes store records through SQL templates looked up by code, turning each row into a
 * Loja or into a DadosLoja built from wrapped values. Every query passes through executaBusca,
 * which binds positional parameters, hands each row to a MapeadorLinha callback and, when asked,
 * throws ExcecaoObjetoInexistente on an empty result. Every write passes through
 * executaAtualizacao, which returns the affected row count and then empties the whole store cache.
 * Only busca(ChaveString) reads or fills that cache, so every other lookup always queries the
 * database. Public methods gather results into final one-element arrays or collections that the
 * anonymous mappers fill.
 */
package com.fensaro.services.dal.relacional.lojas;

import com.fensaro.info.datas.Data;
import com.fensaro.info.identificacoes.CGC;
import com.fensaro.info.estruturaEmpresa.DadosLoja;
import com.fensaro.info.estruturaEmpresa.InfoLoja;
import com.fensaro.info.estruturaEmpresa.InfoLojaPAF;
import com.fensaro.info.estruturaEmpresa.Loja;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.DadoEndereco;
import com.fensaro.info.tiposGerais.Endereco;
import com.fensaro.info.identificacoes.DadoCGC;
import com.fensaro.info.tiposGerais.DadoData;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.services.dal.interfaces.lojas.IntRepositorioLojas;
import com.fensaro.services.dal.relacional.tiposGenericos.RepositorioRelacionalGenerico;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoIntegridadeReferencial;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoVersaoIncorreta;
import com.fensaro.services.query.QueryLine;
import com.fensaro.services.query.QueryLineLigth;
import com.fensaro.services.query.ResultQuery;
import com.fensaro.services.query.ResultQueryLight;
import com.fensaro.util.CSIDebug;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

/**
 * Repositorio relacional do cadastro de lojas (tabela LOJA, com os indicadores por loja em
 * LOJAS_FLAGS e o acesso dos usuarios em USUARIO_LOJA). Os comandos SQL sao templates
 * (GerenciadorTemplateStatement). Com cache, cada loja buscada por chave fica guardada ate a
 * proxima alteracao do cadastro.
 */
public class RepositorioLojasRelacional extends RepositorioRelacionalGenerico implements IntRepositorioLojas {

	/**
	 * Template codes handed to getTemplate; its result, not the code itself, is what gets
	 * prepared.
	 */
	private static final String BUSCA_LOJAS = "BUSCA_LOJAS";
	private static final String BUSCA_LOJA_POR_CHAVE = "BUSCA_LOJA_POR_CHAVE";
	private static final String BUSCA_LOJA_POR_NOME = "BUSCA_LOJA_POR_NOME";
	private static final String BUSCA_LOJA_POR_IP = "BUSCA_LOJA_POR_IP";
	private static final String BUSCA_LOJA_POR_CGC = "BUSCA_LOJA_POR_CGC";
	private static final String BUSCA_LOJA_POR_INSCR_EST = "BUSCA_LOJA_POR_INSCR_EST";
	private static final String BUSCA_QTD_LOJAS = "BUSCA_QTD_LOJAS";
	private static final String BUSCA_MAX_NUMERO_LOJA = "BUSCA_MAX_NUMERO_LOJA";
	private static final String INSERT_LOJA = "INSERT_LOJA";
	private static final String ALTER_LOJA = "ALTER_LOJA";
	private static final String DELETE_LOJA = "DELETE_LOJA";
	private static final String ALTER_LOJA_DATA_MOVIMENTO = "ALTER_LOJA_DATA_MOVIMENTO";
	private static final String ALTER_LOJA_PRIORIDADE_CARGA = "ALTER_LOJA_PRIORIDADE_CARGA";
	private static final String BUSCA_LOJAS_FLAGS = "BUSCA_LOJAS_FLAGS";
	private static final String BUSCA_LOJAS_USUARIO = "BUSCA_LOJAS_USUARIO";
	private static final String BUSCA_LISTA_UF = "BUSCA_LISTA_UF";
	private static final String BUSCA_LISTA_PAISES = "BUSCA_LISTA_PAISES";

	/**
	 * Column labels read by name from result sets; the address columns are named inline in
	 * endereco.
	 */
	private static final String COL_NUMERO_LOJA = "NUMERO_LOJA";
	private static final String COL_NOME = "NOME";
	private static final String COL_NOME_FANTASIA = "NOME_FANTASIA";
	private static final String COL_CGC = "CGC";
	private static final String COL_INSCRICAO_ESTADUAL = "INSCRICAO_ESTADUAL";
	private static final String COL_CAE = "CAE";
	private static final String COL_MNEMONICO = "MNEMONICO";
	private static final String COL_NUMERO_IP_SP = "NUMERO_IP_SP";
	private static final String COL_PORTA_SP = "PORTA_SP";
	private static final String COL_DATA_CADASTRO = "DATA_CADASTRO";
	private static final String COL_DATA_MOVIMENTO = "DATA_MOVIMENTO";
	private static final String COL_BANCO_DEPOSITO = "BANCO_DEPOSITO";
	private static final String COL_AGENCIA_DEPOSITO = "AGENCIA_DEPOSITO";
	private static final String COL_CONTA_DEPOSITO = "CONTA_DEPOSITO";
	private static final String COL_DV_CONTA_DEPOSITO = "DV_CONTA_DEPOSITO";
	private static final String COL_DP6 = "DP6";
	private static final String COL_IND_ALTERADO = "IND_ALTERADO";
	private static final String COL_IND_GERA_LOTE = "IND_GERA_LOTE";
	private static final String COL_NUMERO_VERSAO = "NUMERO_VERSAO";
	private static final String COL_IND_USA_PLANO_NOVO = "IND_USA_PLANO_NOVO";
	private static final String COL_IND_UTILIZA_PAPA_FILA = "IND_UTILIZA_PAPA_FILA";
	private static final String COL_IND_LISTA_CASAMENTO_FASE2 = "IND_LISTA_CASAMENTO_FASE2";

	/** Lojas ja buscadas por chave (numero da loja), quando o cache esta habilitado. */
	private Hashtable cacheLojas;

	/**
	 * Caching is on by default.
	 */
	public RepositorioLojasRelacional(String idfBancoLogico, String idfBancoFisico) throws ExcecaoErroCAD {
		this(idfBancoLogico, idfBancoFisico, true);
	}

	/**
	 * With usaCache false, cacheLojas stays null, and each null check on it then skips both the
	 * cache lookup and the clearing after writes.
	 */
	public RepositorioLojasRelacional(String idfBancoLogico, String idfBancoFisico, boolean usaCache) throws ExcecaoErroCAD {
		super(idfBancoLogico, idfBancoFisico);
		if (usaCache) {
			cacheLojas = new Hashtable();
		}
	}

	/**
	 * Supplies the superclass hook with the template code for the store version lookup.
	 */
	protected String getCodigoTemplateChecaVersao() {
		return "BUSCA_VERSAO_LOJA";
	}

	/**
	 * Binds the key as parameter 1; the cast means any Chave other than ChaveString fails with
	 * ClassCastException.
	 */
	protected void preencheValoresChave(com.fensaro.info.tiposGerais.Chave chave, PreparedStatement psConsulta) throws ExcecaoErroCAD {
		try {
			psConsulta.setString(1, ((ChaveString) chave).getValor());
		} catch (SQLException e) {
			throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
		}
	}

	/**
	 * Le as linhas de uma consulta. O mapeador recebe cada linha; nenhuma linha da
	 * ExcecaoObjetoInexistente quando <code>exigeLinha</code>.
	 */
	private interface MapeadorLinha {
		/**
		 * Called once per row, in result order; an SQLException thrown here goes through the SQL
		 * error mapper, any other exception is wrapped in ExcecaoErroCAD.
		 */
		void mapeia(ResultSet rs) throws Exception;
	}

	/**
	 * Common read path: template lookup, binding, row loop, then cleanup. With exigeLinha false an
	 * empty result returns quietly and the mapper is never called.
	 */
	private void executaBusca(String codTemplate, Object[] parametros, MapeadorLinha mapeador, boolean exigeLinha)
			throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
		StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
		// Reports success or failure to procAutoBeginBusca; each catch clears it before
		// rethrowing.
		boolean consOK = true;
		boolean existe = false;
		// Starts as the template code so that an error raised by getTemplate still names something
		// in the exception.
		String comando = codTemplate;
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {
			comando = getTemplate(codTemplate);
			ps = stmtAutoBegin.getPreparedStatement(comando);
			preencheParametros(ps, parametros);
			rs = ps.executeQuery();
			while (rs.next()) {
				existe = true;
				mapeador.mapeia(rs);
			}
		} catch (SQLException e) {
			consOK = false;
			// If the mapper returns without throwing, control falls through to finally and to the
			// row check below.
			getTratadorErrosSql().levantaExcecaoMapeada(comando, e);
		} catch (ExcecaoErroCAD e) {
			consOK = false;
			throw e;
		} catch (Exception e) {
			consOK = false;
			throw new ExcecaoErroCAD(new ExcecaoLocal("", "", comando, e));
		} finally {
			// Runs on success and failure alike: result set, then statement, then the auto-begin
			// handling.
			closeResultSet(rs);
			closeStatement(ps);
			procAutoBeginBusca(stmtAutoBegin.getAutoBegin(), consOK);
		}
		// Checked only after cleanup, so the not-found exception never leaves resources open.
		if (exigeLinha && !existe) {
			throw new ExcecaoObjetoInexistente();
		}
	}

	/**
	 * Same binding and cleanup as executaBusca, but returns executeUpdate's count; callers read 0
	 * as no such store. Only SQLException is caught here; other exceptions propagate after
	 * finally.
	 */
	private int executaAtualizacao(String codTemplate, Object[] parametros) throws ExcecaoErroCAD {
		StatementAutoBegin stmtAutoBegin = getStatementAutoBegin();
		boolean consOK = true;
		String comando = codTemplate;
		PreparedStatement ps = null;
		int linhas = 0;
		try {
			comando = getTemplate(codTemplate);
			ps = stmtAutoBegin.getPreparedStatement(comando);
			preencheParametros(ps, parametros);
			linhas = ps.executeUpdate();
		} catch (SQLException e) {
			consOK = false;
			getTratadorErrosSql().levantaExcecaoMapeada(comando, e);
		} finally {
			closeStatement(ps);
			procAutoBeginBusca(stmtAutoBegin.getAutoBegin(), consOK);
		}
		// The whole cache is dropped, not just one key, because updates like the priority or
		// DELETE may touch any store. If an exception propagates, the cache is left as it was.
		if (cacheLojas != null) {
			cacheLojas.clear();
		}
		return linhas;
	}

	/**
	 * Binds values in array order to JDBC's 1-based positions; e.g. {dat_movto, "12"} sets the
	 * date at 1 and "12" at 2. A null becomes setNull with VARCHAR whatever the column type, Data
	 * goes through toSqlDate, Integer through setInt, and anything else through toString.
	 */
	private void preencheParametros(PreparedStatement ps, Object[] parametros) throws SQLException, ExcecaoErroCAD {
		if (parametros == null) {
			return;
		}
		for (int i = 0; i < parametros.length; i++) {
			Object valor = parametros[i];
			if (valor == null) {
				ps.setNull(i + 1, java.sql.Types.VARCHAR);
			} else if (valor instanceof Data) {
				ps.setDate(i + 1, toSqlDate((Data) valor));
			} else if (valor instanceof Integer) {
				ps.setInt(i + 1, ((Integer) valor).intValue());
			} else {
				ps.setString(i + 1, valor.toString());
			}
		}
	}

	/**
	 * Null-tolerant unwrap, so a missing wrapper binds as SQL NULL.
	 */
	private static String valor(DadoString dado) {
		return dado == null ? null : dado.getValor();
	}

	private static DadoString dadoString(String valor) {
		DadoString dado = new DadoString();
		dado.setValor(valor);
		return dado;
	}

	/**
	 * Blank or null input gives null. Otherwise the last two characters become the check digits
	 * and the rest the body, e.g. "12345678000195" splits into "123456780001" and "95". Input
	 * shorter than two characters makes substring throw, which is caught, logged and turned into
	 * null like any constructor failure.
	 */
	private static CGC cgc(String valor) {
		if (valor == null || valor.trim().length() == 0) {
			return null;
		}
		String v = valor.trim();
		try {
			// o corpo e os dois digitos verificadores (CGC(String) nao guarda nenhum dos dois)
			return new CGC(v.substring(0, v.length() - 2), v.substring(v.length() - 2));
		} catch (Exception e) {
			CSIDebug.println("RepositorioLojasRelacional::CGC invalido: " + valor);
			return null;
		}
	}

	/**
	 * A NULL PORTA_SP or NUMERO_VERSAO reads as 0, since ResultSet.getInt does that. Null dates
	 * are skipped, leaving the Loja's own defaults.
	 */
	private Loja montaLoja(ResultSet rs) throws Exception {
		Loja loja = new Loja(rs.getString(COL_NUMERO_LOJA), cgc(rs.getString(COL_CGC)), rs.getString(COL_NOME),
				rs.getString(COL_NOME_FANTASIA), rs.getString(COL_NUMERO_IP_SP), rs.getInt(COL_PORTA_SP));
		loja.setInscricaoEstadual(rs.getString(COL_INSCRICAO_ESTADUAL));
		loja.setCAE(rs.getString(COL_CAE));
		loja.setMnemonico(rs.getString(COL_MNEMONICO));
		if (rs.getDate(COL_DATA_CADASTRO) != null) {
			loja.setDataCadastramento(transformaData(rs.getDate(COL_DATA_CADASTRO)));
		}
		if (rs.getDate(COL_DATA_MOVIMENTO) != null) {
			loja.setDataMovto(transformaData(rs.getDate(COL_DATA_MOVIMENTO)));
		}
		loja.setBancoDeposito(rs.getString(COL_BANCO_DEPOSITO));
		loja.setAgenciaDeposito(rs.getString(COL_AGENCIA_DEPOSITO));
		loja.setContaDeposito(rs.getString(COL_CONTA_DEPOSITO));
		loja.setDvContaDeposito(rs.getString(COL_DV_CONTA_DEPOSITO));
		loja.setDp6(rs.getString(COL_DP6));
		loja.setNumeroVersao(rs.getInt(COL_NUMERO_VERSAO));
		loja.setEndereco(endereco(rs));
		return loja;
	}

	/**
	 * Every string column is wrapped even when NULL, so these wrappers are non-null and hold a
	 * null value. The date wrappers are set only when the column is not NULL.
	 */
	private DadosLoja montaDadosLoja(ResultSet rs) throws Exception {
		DadosLoja dados = new DadosLoja(dadoString(rs.getString(COL_NUMERO_LOJA)), dadoString(rs.getString(COL_NOME)),
				dadoString(rs.getString(COL_NOME_FANTASIA)));
		DadoCGC dadoCGC = new DadoCGC();
		dadoCGC.setValor(cgc(rs.getString(COL_CGC)));
		dados.setCGC(dadoCGC);
		dados.setInscricaoEstadual(dadoString(rs.getString(COL_INSCRICAO_ESTADUAL)));
		dados.setCAE(dadoString(rs.getString(COL_CAE)));
		dados.setMnemonico(dadoString(rs.getString(COL_MNEMONICO)));
		dados.setNumeroIPSPLoja(dadoString(rs.getString(COL_NUMERO_IP_SP)));
		DadoInt porta = new DadoInt();
		// A NULL port becomes 0 here too.
		porta.setValor(rs.getInt(COL_PORTA_SP));
		dados.setPortaSPLoja(porta);
		if (rs.getDate(COL_DATA_CADASTRO) != null) {
			DadoData data = new DadoData();
			data.setValor(transformaData(rs.getDate(COL_DATA_CADASTRO)));
			dados.setDataCadastro(data);
		}
		if (rs.getDate(COL_DATA_MOVIMENTO) != null) {
			DadoData data = new DadoData();
			data.setValor(transformaData(rs.getDate(COL_DATA_MOVIMENTO)));
			dados.setDataMovto(data);
		}
		dados.setBancoDeposito(dadoString(rs.getString(COL_BANCO_DEPOSITO)));
		dados.setAgenciaDeposito(dadoString(rs.getString(COL_AGENCIA_DEPOSITO)));
		dados.setContaDeposito(dadoString(rs.getString(COL_CONTA_DEPOSITO)));
		dados.setDvContaDeposito(dadoString(rs.getString(COL_DV_CONTA_DEPOSITO)));
		dados.setDp6(dadoString(rs.getString(COL_DP6)));
		dados.setNumeroVersao(rs.getInt(COL_NUMERO_VERSAO));
		DadoEndereco dadoEndereco = new DadoEndereco();
		dadoEndereco.setValor(endereco(rs));
		dados.setEndereco(dadoEndereco);
		return dados;
	}

	/** O endereco da loja (a tela de lojas exige um). */
	private static Endereco endereco(ResultSet rs) throws Exception {
		// A NULL NUMERO_ENDERECO reads as 0.
		Endereco endereco = new Endereco();
		endereco.setNumero(rs.getInt("NUMERO_ENDERECO"), 0);
		endereco.setLogradouro(rs.getString("TIPO_LOGRADOURO"), rs.getString("LOGRADOURO"));
		endereco.setBairro(rs.getString("BAIRRO"));
		endereco.setCidade(rs.getString("CIDADE"));
		endereco.setUF(rs.getString("UF"));
		endereco.setCEP(rs.getString("CEP"));
		endereco.setPais(rs.getString("PAIS"));
		return endereco;
	}

	/** Valores das colunas de LOJA na ordem de INSERT_LOJA e ALTER_LOJA (o endereco antes da chave, a chave por ultimo). */
	private Object[] valoresLoja(DadosLoja loja, String indGerenciada) {
		// Builds 25 parameters: 24 columns in template order, indGerenciada at 16, address fields
		// at 17 through 24, and the store number last at 25 as the WHERE key. Any change here must
		// match INSERT_LOJA and ALTER_LOJA position by position.
		Data dataCadastro = loja.getDataCadastro() == null ? null : loja.getDataCadastro().getValor();
		Data dataMovto = loja.getDataMovto() == null ? null : loja.getDataMovto().getValor();
		// The CGC is stored as its getChaveString form, which cgc() later splits when reading.
		String cgc = (loja.getCGC() == null || loja.getCGC().getValor() == null) ? null : loja.getCGC().getValor().getChaveString();
		Integer porta = loja.getPortaSPLoja() == null ? null : Integer.valueOf(loja.getPortaSPLoja().getValor());
		Endereco e = loja.getEndereco() == null ? null : loja.getEndereco().getValor();
		// A missing cadastro date is replaced rather than bound as NULL, while a missing movement
		// date stays NULL. A missing address turns all eight address parameters into NULLs.
		return new Object[] { valor(loja.getNome()), valor(loja.getNomeFantasia()), cgc, valor(loja.getInscricaoEstadual()),
				valor(loja.getCAE()), valor(loja.getMnemonico()), valor(loja.getNumeroIPSPLoja()), porta,
				dataCadastro == null ? new Data() : dataCadastro, dataMovto, valor(loja.getBancoDeposito()),
				valor(loja.getAgenciaDeposito()), valor(loja.getContaDeposito()), valor(loja.getDvContaDeposito()),
				valor(loja.getDp6()), indGerenciada, e == null ? null : e.getTipoLogradouro(), e == null ? null : e.getLogradouro(),
				e == null ? null : Integer.valueOf(e.getNumero()), e == null ? null : e.getBairro(), e == null ? null : e.getCidade(),
				e == null ? null : e.getUF(), e == null ? null : e.getCEP(), e == null ? null : e.getPais(), valor(loja.getCodigo()) };
	}

	/**
	 * An empty table throws ExcecaoObjetoInexistente instead of returning an empty collection.
	 */
	public Collection buscaDados() throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
		final Collection retorno = new Vector();
		executaBusca(BUSCA_LOJAS, null, new MapeadorLinha() {
			public void mapeia(ResultSet rs) throws Exception {
				retorno.add(montaDadosLoja(rs));
			}
		}, true);
		return retorno;
	}

	/**
	 * Same query and empty-table rule, built as Loja objects; this list bypasses the cache.
	 */
	public Collection busca() throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
		final Collection retorno = new Vector();
		executaBusca(BUSCA_LOJAS, null, new MapeadorLinha() {
			public void mapeia(ResultSet rs) throws Exception {
				retorno.add(montaLoja(rs));
			}
		}, true);
		return retorno;
	}

	public Loja busca(ChaveString chave) throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
		if (chave == null || chave.getValor() == null) {
			throw new ExcecaoErroCAD(new ExcecaoLocal("Null value for Loja chave in SEARCH operation"));
		}
		// The cache is keyed by the key's string value, so equal values hit the same entry.
		if (cacheLojas != null && cacheLojas.containsKey(chave.getValor())) {
			return (Loja) cacheLojas.get(chave.getValor());
		}
		// One-element array because the anonymous mapper can only capture final locals; if several
		// rows match, the last one wins.
		final Loja[] loja = new Loja[1];
		executaBusca(BUSCA_LOJA_POR_CHAVE, new Object[] { chave.getValor() }, new MapeadorLinha() {
			public void mapeia(ResultSet rs) throws Exception {
				loja[0] = montaLoja(rs);
			}
		}, true);
		// Reached only when a row exists, so a missing store is never cached and is queried again
		// next time.
		if (cacheLojas != null) {
			cacheLojas.put(chave.getValor(), loja[0]);
		}
		return loja[0];
	}

	/**
	 * Same lookup as busca(ChaveString) but uncached, returning the wrapped form.
	 */
	public DadosLoja buscaDado(ChaveString chave) throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
		if (chave == null || chave.getValor() == null) {
			throw new ExcecaoErroCAD(new ExcecaoLocal("Null value for Loja chave in SEARCH operation"));
		}
		return buscaUmDado(BUSCA_LOJA_POR_CHAVE, chave.getValor());
	}

	/**
	 * No null check here: a null cgc binds as SQL NULL.
	 */
	public DadosLoja buscaDadoPorCGC(String cgc) throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
		return buscaUmDado(BUSCA_LOJA_POR_CGC, cgc);
	}

	public DadosLoja buscaDadoPorInscrEst(String inscrEst) throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
		return buscaUmDado(BUSCA_LOJA_POR_INSCR_EST, inscrEst);
	}

	/**
	 * Keeps only the first matching row; later rows are read and ignored.
	 */
	private DadosLoja buscaUmDado(String codTemplate, String valor) throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
		final DadosLoja[] dados = new DadosLoja[1];
		executaBusca(codTemplate, new Object[] { valor }, new MapeadorLinha() {
			public void mapeia(ResultSet rs) throws Exception {
				if (dados[0] == null) {
					dados[0] = montaDadosLoja(rs);
				}
			}
		}, true);
		return dados[0];
	}

	/**
	 * Each row is reduced to number, name and trade name.
	 */
	public ResultQuery buscaPorNome(String nome) throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
		final ResultQuery retorno = new ResultQuery();
		final String[] colunas = { COL_NUMERO_LOJA, COL_NOME, COL_NOME_FANTASIA };
		executaBusca(BUSCA_LOJA_POR_NOME, new Object[] { nome }, new MapeadorLinha() {
			public void mapeia(ResultSet rs) throws Exception {
				retorno.adicionaLinha(montaResultQuery(colunas, rs));
			}
		}, true);
		return retorno;
	}

	/**
	 * A null key answers false without querying; a key with a null value queries with a NULL
	 * parameter.
	 */
	public boolean consulta(ChaveString chave) throws ExcecaoErroCAD {
		return chave != null && existeLoja(chave.getValor());
	}

	/**
	 * The mapper does nothing; only whether a row exists matters, and ExcecaoObjetoInexistente
	 * becomes false. Always a database round trip.
	 */
	public boolean existeLoja(String codigoLoja) throws ExcecaoErroCAD {
		try {
			executaBusca(BUSCA_LOJA_POR_CHAVE, new Object[] { codigoLoja }, new MapeadorLinha() {
				public void mapeia(ResultSet rs) {
				}
			}, true);
			return true;
		} catch (ExcecaoObjetoInexistente e) {
			return false;
		}
	}

	/**
	 * Same existence test against the IP lookup.
	 */
	public boolean consultaPorIP(String ip_loja) throws ExcecaoErroCAD {
		try {
			executaBusca(BUSCA_LOJA_POR_IP, new Object[] { ip_loja }, new MapeadorLinha() {
				public void mapeia(ResultSet rs) {
				}
			}, true);
			return true;
		} catch (ExcecaoObjetoInexistente e) {
			return false;
		}
	}

	/**
	 * Requires a non-null code, rejects an existing one, then inserts with the managed indicator
	 * "N".
	 */
	public void inclui(DadosLoja loja) throws ExcecaoObjetoJaExistente, ExcecaoErroCAD {
		if (loja == null || valor(loja.getCodigo()) == null) {
			throw new ExcecaoErroCAD(new ExcecaoLocal("Null value for Loja in INSERT operation"));
		}
		if (existeLoja(valor(loja.getCodigo()))) {
			throw new ExcecaoObjetoJaExistente();
		}
		executaAtualizacao(INSERT_LOJA, valoresLoja(loja, "N"));
	}

	public void atualiza(DadosLoja loja, boolean loja_gerenciada) throws ExcecaoErroCAD, ExcecaoObjetoInexistente, ExcecaoVersaoIncorreta {
		if (loja == null || valor(loja.getCodigo()) == null) {
			throw new ExcecaoErroCAD(new ExcecaoLocal("Null value for Loja in UPDATE operation"));
		}
		// a versao ja foi conferida por ManutencaoDadosLoja, que a incrementa antes de chamar
		if (executaAtualizacao(ALTER_LOJA, valoresLoja(loja, loja_gerenciada ? "S" : "N")) == 0) {
			throw new ExcecaoObjetoInexistente();
		}
	}

	/**
	 * Same zero-row rule for DELETE; the cache is cleared either way.
	 */
	public void exclui(ChaveString chave) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoIntegridadeReferencial {
		if (chave == null || chave.getValor() == null) {
			throw new ExcecaoErroCAD(new ExcecaoLocal("Null value for Loja chave in DELETE operation"));
		}
		if (executaAtualizacao(DELETE_LOJA, new Object[] { chave.getValor() }) == 0) {
			throw new ExcecaoObjetoInexistente();
		}
	}

	/**
	 * A null dat_movto is bound as SQL NULL; the key comes second, matching the template's order.
	 */
	public void atualizaDataMovimento(ChaveString chave, Data dat_movto) throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
		if (chave == null || chave.getValor() == null) {
			throw new ExcecaoErroCAD(new ExcecaoLocal("Null value for Loja chave in UPDATE operation"));
		}
		if (executaAtualizacao(ALTER_LOJA_DATA_MOVIMENTO, new Object[] { dat_movto, chave.getValor() }) == 0) {
			throw new ExcecaoObjetoInexistente();
		}
	}

	/**
	 * O proximo numero de loja livre (maior numero cadastrado mais um).
	 */
	public String getIdentificador() throws ExcecaoErroCAD {
		// exigeLinha is false, so an empty result leaves 0 and gives "1". A NULL maximum also
		// reads as 0 via getLong, so max 57 gives "58" and an empty table gives "1".
		final long[] maior = new long[1];
		try {
			executaBusca(BUSCA_MAX_NUMERO_LOJA, null, new MapeadorLinha() {
				public void mapeia(ResultSet rs) throws Exception {
					maior[0] = rs.getLong(1);
				}
			}, false);
		} catch (ExcecaoObjetoInexistente e) {
			// This catch only satisfies the checked exception, since the row check is off.
			throw new ExcecaoErroCAD(e);
		}
		return String.valueOf(maior[0] + 1);
	}

	/**
	 * Reads column 1 by position; no row or NULL yields 0.
	 */
	public int buscaQuantidadeLojas() throws ExcecaoErroCAD {
		final int[] qtd = new int[1];
		try {
			executaBusca(BUSCA_QTD_LOJAS, null, new MapeadorLinha() {
				public void mapeia(ResultSet rs) throws Exception {
					qtd[0] = rs.getInt(1);
				}
			}, false);
		} catch (ExcecaoObjetoInexistente e) {
			throw new ExcecaoErroCAD(e);
		}
		return qtd[0];
	}

	/**
	 * The caller picks the column; a missing store propagates ExcecaoObjetoInexistente, and if
	 * several rows come back the last one's value wins.
	 */
	private String buscaFlag(String cod_loja, final String coluna) throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
		final String[] flag = new String[1];
		executaBusca(BUSCA_LOJAS_FLAGS, new Object[] { cod_loja }, new MapeadorLinha() {
			public void mapeia(ResultSet rs) throws Exception {
				flag[0] = rs.getString(coluna);
			}
		}, true);
		return flag[0];
	}

	public String buscaFlagUsaPlanoNovo(String cod_loja) throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
		return buscaFlag(cod_loja, COL_IND_USA_PLANO_NOVO);
	}

	public String buscaFlagUtilizaPapaFila(String cod_loja) throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
		return buscaFlag(cod_loja, COL_IND_UTILIZA_PAPA_FILA);
	}

	public String buscaFlagUtilizaListaCasamentoFase2(String cod_loja) throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
		return buscaFlag(cod_loja, COL_IND_LISTA_CASAMENTO_FASE2);
	}

	/**
	 * Os indicadores da loja em uma string, na ordem das colunas de LOJAS_FLAGS que seguem o
	 * numero da loja (um caractere por indicador, espaco para nulo).
	 */
	public String buscaLojasFlags(String cod_loja) throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
		// Walks the result columns by metadata, skipping NUMERO_LOJA in any case, and keeps the
		// first character of each value. E.g. A='S', B=NULL, C="No" gives "S N". Extra rows append
		// further characters.
		final StringBuffer flags = new StringBuffer();
		executaBusca(BUSCA_LOJAS_FLAGS, new Object[] { cod_loja }, new MapeadorLinha() {
			public void mapeia(ResultSet rs) throws Exception {
				int colunas = rs.getMetaData().getColumnCount();
				for (int i = 1; i <= colunas; i++) {
					if (!rs.getMetaData().getColumnName(i).equalsIgnoreCase(COL_NUMERO_LOJA)) {
						String valor = rs.getString(i);
						flags.append(valor == null || valor.length() == 0 ? " " : valor.substring(0, 1));
					}
				}
			}
		}, true);
		return flags.toString();
	}

	public ResultQueryLight buscaCodsNomesLojas(String[] cod_lojas) throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
		return buscaColunasLojas(cod_lojas, new String[] { COL_NUMERO_LOJA, COL_NOME });
	}

	public ResultQueryLight buscaInfoBancariasDasLojas(String[] cod_lojas) throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
		return buscaColunasLojas(cod_lojas, new String[] { COL_NUMERO_LOJA, COL_BANCO_DEPOSITO, COL_AGENCIA_DEPOSITO,
				COL_CONTA_DEPOSITO, COL_DV_CONTA_DEPOSITO });
	}

	/**
	 * Uma linha por loja pedida, com as colunas dadas, na ordem dos codigos.
	 */
	private ResultQueryLight buscaColunasLojas(String[] cod_lojas, final String[] colunas) throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
		// A null array, an empty array, or codes that all fail to match all end in
		// ExcecaoObjetoInexistente. Missing codes are logged and skipped, and each code costs one
		// query.
		final ResultQueryLight retorno = new ResultQueryLight();
		if (cod_lojas == null) {
			throw new ExcecaoObjetoInexistente();
		}
		for (int i = 0; i < cod_lojas.length; i++) {
			try {
				executaBusca(BUSCA_LOJA_POR_CHAVE, new Object[] { cod_lojas[i] }, new MapeadorLinha() {
					public void mapeia(ResultSet rs) throws Exception {
						retorno.adicionaLinha(montaQueryLineLigth(colunas, rs));
					}
				}, true);
			} catch (ExcecaoObjetoInexistente e) {
				CSIDebug.println("RepositorioLojasRelacional::loja inexistente: " + cod_lojas[i]);
			}
		}
		if (retorno.getQtdeLines() == 0) {
			throw new ExcecaoObjetoInexistente();
		}
		return retorno;
	}

	/**
	 * Pares {sigla, nome} das unidades da federacao.
	 */
	public List buscaListaSiglasNomeUF() throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
		return buscaPares(BUSCA_LISTA_UF);
	}

	/**
	 * Pares {codigo, nome} dos paises.
	 */
	public List buscaListaPaises() throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
		return buscaPares(BUSCA_LISTA_PAISES);
	}

	/**
	 * Reads the first two columns by position, whatever their names.
	 */
	private List buscaPares(String codTemplate) throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
		final List retorno = new ArrayList();
		executaBusca(codTemplate, null, new MapeadorLinha() {
			public void mapeia(ResultSet rs) throws Exception {
				retorno.add(new String[] { rs.getString(1), rs.getString(2) });
			}
		}, true);
		return retorno;
	}

	/**
	 * Indicador de geracao de lote ("S"/"N") por numero de loja.
	 */
	public Hashtable buscaIndGeraLoteLojas() throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
		// A NULL indicator is stored as "N". A repeated store number overwrites the earlier entry,
		// and a NULL store number makes Hashtable.put throw NullPointerException, which
		// executaBusca wraps in ExcecaoErroCAD.
		final Hashtable retorno = new Hashtable();
		executaBusca(BUSCA_LOJAS, null, new MapeadorLinha() {
			public void mapeia(ResultSet rs) throws Exception {
				String ind = rs.getString(COL_IND_GERA_LOTE);
				retorno.put(rs.getString(COL_NUMERO_LOJA), ind == null ? "N" : ind);
			}
		}, true);
		return retorno;
	}

	/**
	 * Only "S", in any case, counts as changed; a missing store answers false rather than
	 * throwing.
	 */
	public boolean consultaFlagAlterado(String codLoja) throws ExcecaoErroCAD {
		final boolean[] alterado = new boolean[1];
		try {
			executaBusca(BUSCA_LOJA_POR_CHAVE, new Object[] { codLoja }, new MapeadorLinha() {
				public void mapeia(ResultSet rs) throws Exception {
					alterado[0] = "S".equalsIgnoreCase(rs.getString(COL_IND_ALTERADO));
				}
			}, true);
		} catch (ExcecaoObjetoInexistente e) {
			return false;
		}
		return alterado[0];
	}

	/**
	 * The CNPJ is copied as the raw column string, not split through cgc(). A missing store
	 * becomes ExcecaoErroCAD.
	 */
	public InfoLojaPAF consultaDadosLojaPAF(String codLoja) throws ExcecaoErroCAD {
		final InfoLojaPAF info = new InfoLojaPAF();
		try {
			executaBusca(BUSCA_LOJA_POR_CHAVE, new Object[] { codLoja }, new MapeadorLinha() {
				public void mapeia(ResultSet rs) throws Exception {
					info.setCnpj(rs.getString(COL_CGC));
					info.setInscricaoEstadual(rs.getString(COL_INSCRICAO_ESTADUAL));
					info.setNomeLoja(rs.getString(COL_NOME));
				}
			}, true);
		} catch (ExcecaoObjetoInexistente e) {
			throw new ExcecaoErroCAD(e);
		}
		return info;
	}

	/**
	 * Numeros das lojas que o login acessa, na ordem de prioridade da carga de base; um login
	 * nulo da todas as lojas.
	 */
	public List buscaLojasUsuario(String login) throws ExcecaoErroCAD {
		return buscaColunaLojasUsuario(login, COL_NUMERO_LOJA);
	}

	public List buscaNomeLojasUsuario(String login) throws ExcecaoErroCAD {
		return buscaColunaLojasUsuario(login, COL_NOME);
	}

	/**
	 * A null login switches to the all-stores template with no parameters. exigeLinha is false, so
	 * no rows gives an empty list and the catch exists only for the checked exception.
	 */
	private List buscaColunaLojasUsuario(String login, final String coluna) throws ExcecaoErroCAD {
		final List retorno = new ArrayList();
		try {
			executaBusca(login == null ? BUSCA_LOJAS : BUSCA_LOJAS_USUARIO, login == null ? null : new Object[] { login },
					new MapeadorLinha() {
						public void mapeia(ResultSet rs) throws Exception {
							retorno.add(rs.getString(coluna));
						}
					}, false);
		} catch (ExcecaoObjetoInexistente e) {
			throw new ExcecaoErroCAD(e);
		}
		return retorno;
	}

	/**
	 * Grava a prioridade da carga de base de cada loja da lista (InfoLoja ou numero da loja): a
	 * posicao na lista, a partir de 1.
	 */
	public void atualizaPrioridadeCargaBaseLojas(List listaLojas) throws ExcecaoErroCAD {
		// A null list is a no-op; an empty list runs nothing.
		if (listaLojas == null) {
			return;
		}
		for (int i = 0; i < listaLojas.size(); i++) {
			Object loja = listaLojas.get(i);
			// Anything other than InfoLoja goes through String.valueOf, so Integer 7 becomes "7"
			// and a null element becomes "null".
			String codigo = (loja instanceof InfoLoja) ? ((InfoLoja) loja).getCodigo() : String.valueOf(loja);
			// One UPDATE per element, each clearing the cache; for a list [A, B, C] this writes
			// priorities 1, 2 and 3. A failure partway leaves the earlier rows already updated.
			executaAtualizacao(ALTER_LOJA_PRIORIDADE_CARGA, new Object[] { Integer.valueOf(i + 1), codigo });
		}
	}
}
