/*
 * Writes the store's configuration file and hands the component pages' data to one
 * GerenciadorDados: first the groups, then a PDV in the second group. The store row and the
 * default currency go straight into the in-memory H2 base, where the saved PDV and its base
 * statuses are read back with SQL. SincComponentes runs last so that the PDV's lot numbering can
 * be checked.
 */
package com.fensaro.info.parametrizacoes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.lang.reflect.Field;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.time.LocalDate;
import java.util.Vector;

import org.junit.Test;

import com.fensaro.batch.SincComponentes;
import com.fensaro.components.sp.lotes.ControladorNumeroLote;
import com.fensaro.info.constantes.ParametrosGerais;
import com.fensaro.info.constantes.TiposBanco;
import com.fensaro.info.lotes.EntradaProcessamento;
import com.fensaro.info.moeda.Moeda;
import com.fensaro.info.datas.Data;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.DadoBoolean;
import com.fensaro.info.tiposGerais.DadoData;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadoVetor;
import com.fensaro.info.tiposGerais.IntConstantesLote;
import com.fensaro.qg.Ferramenta;
import com.fensaro.services.dal.numeracaoLote.ConcentradorCadastrosNumeracaoLote;
import com.fensaro.services.manutencaoDados.impl.GerenciadorDados;
import com.fensaro.services.manutencaoDados.impl.loteDAL.ManipuladorEntradasDAL;
import com.fensaro.services.manutencaoDados.p2k.InstanciadorMontasP2k;
import com.fensaro.services.manutencaoDados.relacional.geral.InstanciadorBancosRelacionalGeral;
import com.fensaro.util.Xml2Object;

/**
 * The component groups' and components' pages (cadastros 33 and 34) through the store server's main
 * base manager, as SpStartUp builds it: the store's root group, the PDVs' group under it, and PDV 1
 * with its address, group and the bases it receives, as TelaGrupoComponentes and TelaComponente
 * send them.
 */
public class ManutencaoDadosConfComponenteTest {

	private static DadoString texto(String valor) {
		DadoString dado = new DadoString();
		dado.setValor(valor);
		return dado;
	}

	private static DadoInt numero(int valor) {
		DadoInt dado = new DadoInt();
		dado.setValor(valor);
		return dado;
	}

	/**
	 * Every group belongs to store "0071" and starts at version 0. A superior is set only when a
	 * code is given, so the root group has none.
	 */
	private static DadosGrupoComponente grupo(int codigo, String descricao, String superior) {
		DadosGrupoComponente dado = new DadosGrupoComponente();
		dado.setCodigo(numero(codigo));
		dado.setDescricao(texto(descricao));
		dado.setDescricaoCompleta(texto(descricao));
		dado.setCodigoLoja(texto("0071"));
		dado.setVersaoGrupo(numero(0));
		if (superior != null) {
			dado.setGrupoSuperior(texto(superior));
		}
		dado.setConfiguracoes(null);
		return dado;
	}

	/** The store's configuration (confSpServers.xml) the installer writes, which the component's monta reads. */
	private static void confDaLoja() throws Exception {
		File pasta = Ferramenta.pasta("confSp");
		// The tools write confSpServers.xml under this folder, which must exist first, and the
		// same path is read back below.
		new File(pasta, "src/main/webapp/p2k/bin").mkdirs();
		Ferramenta.roda(pasta, "com.fensaro.services.installComponent.InstaladorLojas", "0071", "127.0.0.1", "4000", "SP");
		LocalDate hoje = LocalDate.now();
		Ferramenta.roda(pasta, "com.fensaro.info.parametrizacoes.TemplateConfSpServersLocal", "3", "" + hoje.getDayOfMonth(),
				"" + hoje.getMonthValue(), "" + hoje.getYear(), "0071");
		// Replaces the static confSpServers with the parsed file, so later reads through
		// TemplateConfSpServersLocal use the configuration just written.
		Field conf = TemplateConfSpServersLocal.class.getDeclaredField("confSpServers");
		conf.setAccessible(true);
		conf.set(null, new Xml2Object().convert(new File(pasta, "src/main/webapp/p2k/bin/confSpServers.xml")));
	}

	@Test
	public void grupoEPdvConfiguradosPelasTelas() throws Exception {
		confDaLoja();
		GerenciadorDados gerenciador = new GerenciadorDados(new InstanciadorMontasP2k(), true,
				ManipuladorEntradasDAL.getManipuladorEntradas(), new InstanciadorBancosRelacionalGeral());
		// The root group, code 0, is made before the PDVs' group, whose superior is given as code
		// "0".
		gerenciador.processaEntrada(new EntradaProcessamento(1, 33, grupo(0, "Loja", null), false, false));
		gerenciador.processaEntrada(new EntradaProcessamento(1, 33, grupo(1, "PDVs", "0"), false, false));

		// the store as the installer's store reaches the relational base (the migration tool's option 0)
		try (Connection con = DriverManager.getConnection("jdbc:h2:mem:ep;MODE=Oracle;DB_CLOSE_DELAY=-1", "sa", "");
				PreparedStatement ps = con.prepareStatement("INSERT INTO LOJA (NUMERO_LOJA, NOME, NUMERO_IP_SP, PORTA_SP) VALUES (?, ?, ?, ?)")) {
			// DB_CLOSE_DELAY=-1 keeps the in-memory base alive after this connection closes, so
			// the row stays for the manager. Store, IP and port repeat the installer's arguments.
			ps.setString(1, "0071");
			ps.setString(2, "LOJA INSTALADA");
			ps.setString(3, "127.0.0.1");
			ps.setInt(4, 4000);
			ps.executeUpdate();
		}
		// The PDV's key is the store code followed by its number, "0071" + "1" = "00711", the key
		// checked below. Group 1 is the PDVs' group made above.
		DadosConfPDV pdv = new DadosConfPDV();
		pdv.setTipo(texto("01"));
		pdv.setNumero(texto("1"));
		pdv.setCodigoLoja(texto("0071"));
		pdv.setNome(texto("PDV 1"));
		DadoBoolean ativo = new DadoBoolean();
		ativo.setValor(true);
		pdv.setAtivo(ativo);
		pdv.setGrupo(numero(1));
		DadoStatus status = new DadoStatus();
		status.setEstado("FECHADO");
		pdv.setStatus(status);
		// what the store server's batch entry adds (SpManutencaoDados.insereEntradaComValidacao)
		DadoData hoje = new DadoData();
		hoje.setValor(new Data());
		pdv.setDataUltimaAlteracao(hoje);
		pdv.setDataInicioValidade(hoje);
		status.setDataMovimento(new Data());
		DadoConfComunicacao comunicacao = new DadoConfComunicacao();
		comunicacao.setNomeComponente("127.0.0.1");
		// The port is general parameter "01"'s description parsed as an integer; a non-numeric
		// description makes valueOf throw NumberFormatException.
		comunicacao.setPortaComponente(Integer.valueOf(ParametrosGerais.getDescricao("01")));
		pdv.setConfComunicacao(comunicacao);
		Vector bases = new Vector();
		for (int base : IntConstantesLote.getBancosTransmissiveis()) {
			// the screen lists each base by its type-14 description before it sends the code
			TiposBanco.getDescricao("" + base);
			DadoOpcaoVetorStatusBanco item = new DadoOpcaoVetorStatusBanco();
			item.setStatusBanco(new StatusBanco(base, "BASENAOSOLICITADA"));
			bases.add(item);
		}
		DadoVetor statusBanco = new DadoVetor();
		statusBanco.setValor(bases);
		pdv.setStatusBanco(statusBanco);
		gerenciador.processaEntrada(new EntradaProcessamento(1, 34, pdv, false, false));

		assertTrue(BuscadorDadosConfComponente.getMyInstance().consultaConfComponente("00711"));
		try (Connection con = DriverManager.getConnection("jdbc:h2:mem:ep;MODE=Oracle;DB_CLOSE_DELAY=-1", "sa", "");
				PreparedStatement ps = con.prepareStatement("SELECT C.NOME_COMPONENTE, C.COD_GRUPO_COMPNT, S.IND_STATUS FROM CONF_COMPONENTE C, "
						+ "STATUS_BANCO_COMPNT S WHERE C.CHAVE_COMPNT = ? AND S.CODIGO_COMPNT = C.CODIGO_COMPNT AND S.NUMERO_LOJA = C.NUMERO_LOJA "
						+ "ORDER BY S.CODIGO_DATABASE")) {
			ps.setString(1, "00711");
			ResultSet rs = ps.executeQuery();
			// Only the first two rows in base-code order are checked. Each must carry the IP as
			// component name, group 1 and the status sent. Fewer than two rows fails at rs.next().
			for (int base = 0; base < 2; base++) {
				assertTrue(rs.next());
				assertEquals("127.0.0.1", rs.getString(1));
				assertEquals(1, rs.getInt(2));
				assertEquals("BASENAOSOLICITADA", rs.getString(3));
			}
			// the store server's default currency, which reading the PDV back finds in MOEDA (the migration tool's option 17)
			PreparedStatement moeda = con.prepareStatement("MERGE INTO MOEDA KEY (CODIGO_MOEDA) VALUES (?, 'M', 'Real', 'Real', 'Reais', "
					+ "'R$', 'centavo', 'centavos', '999.999.99z,zz', 1, 0, SYSDATE, SYSDATE, SYSDATE)");
			// MERGE with KEY (CODIGO_MOEDA) inserts the default currency, or overwrites a row with
			// that code, so a second run does not fail. SYSDATE is accepted because the base runs
			// in Oracle mode.
			moeda.setString(1, Moeda.COD_MOEDA_PADRAO);
			moeda.executeUpdate();
		}

		// SincComponentes numbers the lots of the components the page configured
		new File("target/basesTeste").mkdirs();
		// Only the constructor is run; the instance is not kept.
		new SincComponentes();
		// Right after numbering, the PDV's last lot number is expected to be 0.
		assertEquals(0, new ControladorNumeroLote(new ConcentradorCadastrosNumeracaoLote()).getULA(new ChaveString("00711"), true));
	}
}
