package com.fensaro.services.dal.relacional.grupoLojas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;

import com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP;
import com.fensaro.services.query.QueryLineLigth;
import com.fensaro.services.query.ResultQueryLight;

import org.junit.Test;

/**
 * The store groups' box of the report pages (BUSCA_LOJAS): a store of the relational base read
 * back with its company code (none given), number and mnemonic.
 */
public class RepositorioGrupoLojasTest {

	@Test
	public void lojaLidaComCodigoEmpresa() throws Exception {
		// the first call creates the tests' base (bancoOracle.properties: mem:ep) from the schema
		FabricaDALEP.getCadastroGrupoLojas().buscarLojas();
		String loja = "9001";
		Connection conn = DriverManager.getConnection("jdbc:h2:mem:ep;MODE=Oracle;DB_CLOSE_DELAY=-1", "sa", "");
		PreparedStatement ps = conn.prepareStatement("INSERT INTO LOJA (NUMERO_LOJA, MNEMONICO) VALUES (?, ?)");
		ps.setString(1, loja);
		ps.setString(2, "LJ" + loja);
		ps.executeUpdate();
		conn.close();

		ResultQueryLight res = FabricaDALEP.getCadastroGrupoLojas().buscarLojas();
		res.moveFirst();
		QueryLineLigth linha = res.getLine();
		while (!loja.equals(linha.getElemento(1)) && res.next()) {
			linha = res.getLine();
		}
		assertNull(linha.getElemento(0));
		assertEquals(loja, linha.getElemento(1));
		assertEquals("LJ" + loja, linha.getElemento(2));
	}
}
