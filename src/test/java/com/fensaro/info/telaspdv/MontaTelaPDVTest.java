package com.fensaro.info.telaspdv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Test;

import com.fensaro.info.constantes.DadoConstante;
import com.fensaro.info.constantes.TiposUnidadesLayout;
import com.fensaro.info.datas.Data;
import com.fensaro.info.lotes.EntradaProcessamento;
import com.fensaro.info.parametrizacoes.DadosGrupoComponente;
import com.fensaro.info.tiposGerais.DadoData;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.services.dal.confComponente.ConcentradorCadastrosConfComponente;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.manutencaoDados.excecoes.ExcecaoDAL;
import com.fensaro.services.manutencaoDados.impl.GerenciadorDados;
import com.fensaro.services.manutencaoDados.impl.loteDAL.ManipuladorEntradasDAL;
import com.fensaro.services.manutencaoDados.p2k.InstanciadorMontasP2k;
import com.fensaro.services.manutencaoDados.relacional.geral.InstanciadorBancosRelacionalGeral;

/**
 * The PDV screens' editor's save (cadastro 25) through the store server's main base manager: the
 * screen of a store's root group, which the group page wrote to the relational register, is kept
 * in the object base, read back and deleted; a screen of a group not there is refused (TPDV003).
 */
public class MontaTelaPDVTest {

	private static DadoString texto(String valor) {
		DadoString dado = new DadoString();
		dado.setValor(valor);
		return dado;
	}

	/** The screen as EditorTelaPDV.montaDado sends it, with the start of validity the batch entry adds. */
	private static DadosTelaPDV tela(String grupo, String descricao) throws Exception {
		DadosTelaPDV dado = new DadosTelaPDV();
		dado.setCodigo(texto("operacao"));
		dado.setDescricao(texto(descricao));
		dado.setCodGrupo(texto(grupo));
		dado.setCodLoja(texto("0072"));
		dado.setComponentes(new ConjuntoComponent());
		DadoConstante unidade = new DadoConstante();
		unidade.setValor(TiposUnidadesLayout.getConstante("CENT"));
		dado.setUnidade(unidade);
		DadoData inicio = new DadoData();
		inicio.setValor(new Data());
		dado.setDataInicioValidade(inicio);
		return dado;
	}

	@Test
	public void telaDoGrupoRaizGravadaERelida() throws Exception {
		GerenciadorDados gerenciador = new GerenciadorDados(new InstanciadorMontasP2k(), true,
				ManipuladorEntradasDAL.getManipuladorEntradas(), new InstanciadorBancosRelacionalGeral());
		DadosGrupoComponente raiz = new DadosGrupoComponente();
		DadoInt codigo = new DadoInt();
		codigo.setValor(0);
		raiz.setCodigo(codigo);
		raiz.setDescricao(texto("Loja"));
		raiz.setDescricaoCompleta(texto("Loja"));
		raiz.setCodigoLoja(texto("0072"));
		DadoInt versao = new DadoInt();
		versao.setValor(0);
		raiz.setVersaoGrupo(versao);
		raiz.setConfiguracoes(null);
		gerenciador.processaEntrada(new EntradaProcessamento(1, 33, raiz, false, false));

		gerenciador.processaEntrada(new EntradaProcessamento(1, 25, tela("00720", "Operacao da loja"), false, false));
		try {
			gerenciador.processaEntrada(new EntradaProcessamento(1, 25, tela("00729", "Sem grupo"), false, false));
			fail("tela de grupo inexistente");
		} catch (ExcecaoDAL e) {
			assertEquals("TPDV003", ((ExcecaoDadoInvalido) e.getExcecaoOriginal()).getCodigo());
		}

		ConcentradorCadastrosConfComponente.getCadastroBancoConfComponente().beginTransaction(6);
		TelaPDV tela = (TelaPDV) ConcentradorCadastrosConfComponente.getCadastroTelas().busca(new ChaveTelaGrupo("operacao", "00720"));
		assertEquals("Operacao da loja", tela.getDescricao());
		ConcentradorCadastrosConfComponente.getCadastroBancoConfComponente().commitTransaction();
		// the object base outlives the run: the screen goes as the editor's Exclui sends it
		gerenciador.processaEntrada(new EntradaProcessamento(2, 25, tela("00720", "Operacao da loja"), false, false));
	}
}
