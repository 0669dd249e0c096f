package com.fensaro.info.parametrizacoes;

import static org.junit.Assert.assertEquals;

import java.io.File;

import org.junit.Test;

import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.dal.confComponente.CADBancoConfComponente;
import com.fensaro.services.dal.confComponente.CADComponentes;
import com.fensaro.services.dal.confComponente.CADGrupoComponentes;

/**
 * The store's component groups as the store server's base generation (SpCargaBase.incluiGrupoComponentes)
 * carries them from its relational register into the store's ConfComponente base: a group's superior,
 * given by its code within the store, is found under the store's key.
 */
public class MontaGrupoComponenteTest {

	@Test
	public void grupoMontadoSobOSuperiorDaLoja() throws Exception {
		File pasta = new File("target/basesTeste/carga" + System.nanoTime());
		pasta.mkdirs();
		CADBancoConfComponente banco = new CADBancoConfComponente(pasta.getPath() + File.separator, "ConfComponente");
		CadastroGrupoComponentes grupos = new CadastroGrupoComponentes(new CADGrupoComponentes(banco));
		MontaGrupoComponente monta = new MontaGrupoComponente(grupos, new CadastroConfComponentes(new CADComponentes(banco)), null);
		GrupoComponente loja = new GrupoComponente(0, "0071");
		GrupoComponente pdvs = new GrupoComponente(1, "0071");
		pdvs.setGrupoSuperior(loja);

		banco.beginTransaction(7);
		grupos.inclui(loja);
		monta.inclui(pdvs.getDados());
		banco.commitTransaction();

		banco.beginTransaction(6);
		assertEquals("00710", grupos.busca(new ChaveString("00711")).getGrupoSuperior().getChaveString());
		banco.commitTransaction();
	}
}
