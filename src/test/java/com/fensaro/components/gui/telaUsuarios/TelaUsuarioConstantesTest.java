/*
 * Gathers the text codes that many back-office screens ask for, plus three fixed code lists, and
 * checks each list through one ConstantServer request. The server must answer one text per
 * distinct code, and none of the texts may be its not-found placeholder. All lists run in one test
 * method, in the order written, so the run stops at the first list that fails.
 */
package com.fensaro.components.gui.telaUsuarios;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashSet;

import org.junit.Test;

import com.fensaro.components.gui.telaCancelamentoTransacaoVenda.TelaCancelamentoTransacaoVenda;
import com.fensaro.components.gui.telaCategoriasFiscais.TelaCategoriaFiscal;
import com.fensaro.components.gui.telaComponente.TelaCadastroECF;
import com.fensaro.components.gui.telaComponente.TelaComponente;
import com.fensaro.components.gui.telaComponente.TelaParametrosAV;
import com.fensaro.components.gui.telaComponente.TelaParametrosGrupo;
import com.fensaro.components.gui.telaComponente.TelaParametrosPDV;
import com.fensaro.components.gui.telaConsultaPedido.TelaConsultaPedido;
import com.fensaro.components.gui.telaFechamentoX.TelaFechamentoXR;
import com.fensaro.components.gui.telaFechamentoZ.TelaFechamentoZ;
import com.fensaro.components.gui.telaFechamentoZ.TelaFechamentoZR;
import com.fensaro.components.gui.telaFiguraFiscal.TelaFiguraFiscalICMS;
import com.fensaro.components.gui.telaFiguraFiscal.TelaFiguraFiscalIPI;
import com.fensaro.components.gui.telaFiguraFiscal.TelaFiguraFiscalISS;
import com.fensaro.components.gui.telaFormasRecebimentos.TelaCheque;
import com.fensaro.components.gui.telaFormasRecebimentos.TelaGenerica;
import com.fensaro.components.gui.telaFuncao.TelaFuncao;
import com.fensaro.components.gui.telaGrupoComponentes.TelaGrupoComponentes;
import com.fensaro.components.gui.telaLayoutdeImpressao.TelaLayoutdeImpressao;
import com.fensaro.components.gui.telaListaBranca.TelaHistoricoCheques;
import com.fensaro.components.gui.telaListaBranca.TelaListaBranca;
import com.fensaro.components.gui.telaListaRestritiva.TelaListaRestritiva;
import com.fensaro.components.gui.telaLocalFiscal.TelaLocalFiscal;
import com.fensaro.components.gui.telaLocalFiscal.TelaRegiaoFiscal;
import com.fensaro.components.gui.telaManutencaoLoja.TelaManutencaoLoja;
import com.fensaro.components.gui.telaMercadologico.TelaMercadologico;
import com.fensaro.components.gui.telaMoeda.TelaMoeda;
import com.fensaro.components.gui.telaModulos.TelaModulos;
import com.fensaro.components.gui.telaMontadora.TelaMontadora;
import com.fensaro.components.gui.telaNaturezaOperacao.TelaNaturezaOperacao;
import com.fensaro.components.gui.telaNivelMercadologico.TelaNivelMercadologico;
import com.fensaro.components.gui.telaPercentualImposto.TelaPercentualImposto;
import com.fensaro.components.gui.telaPlanoPagamento.TelaPlanoPagamentoAVista;
import com.fensaro.components.gui.telaProdutoSerialNumber.TelaProdutoSerialNumber;
import com.fensaro.components.gui.telaTransacaoPagamentos.TelaTransacaoPagamento;
import com.fensaro.components.gui.telaTransacaoVenda.TelaTransacaoVenda;
import com.fensaro.info.constantes.Constante;
import com.fensaro.info.tiposGerais.Colecao;
import com.fensaro.services.internationalization.server.ConstantServer;

/**
 * Every code the users', stores', cash plans', receiving forms', currencies' and fiscal data' screens ask the constants server for answers a
 * text (a code without one showed as "Message not Found: <code>" on its label, button or dialog).
 */
public class TelaUsuarioConstantesTest {

	private static void confere(String[] codigos) throws Exception {
		Colecao textos = new ConstantServer().getConstantes(ConstantServer.MSG_SP, codigos, null);
		// Duplicates collapse, so the list {"BTN_OK", "BTN_OK", "LOJA"} expects a collection of 2.
		// A code the server leaves out makes the sizes differ, and this failure shows only the two
		// counts, not the code.
		assertEquals(new HashSet<>(Arrays.asList(codigos)).size(), textos.tamanho());
		// The returned texts are walked through the collection's Enumeration; order does not
		// matter, because each text is checked on its own.
		for (Enumeration e = textos.elementos(); e.hasMoreElements();) {
			Constante c = (Constante) e.nextElement();
			// The description itself is the failure message, so a failing check reports the exact
			// placeholder text the server gave.
			assertFalse(c.getDescricao(), c.getDescricao().startsWith("Message not Found"));
		}
	}

	@Test
	public void codigosDasTelasTemTexto() throws Exception {
		// Each screen is built with its no-argument constructor only to read
		// getConstantesEspecificas. confere runs once per screen, so the stack line of a failure
		// tells which screen's list lacks a text.
		confere(new TelaUsuario().getConstantesEspecificas());
		confere(new TelaManutencaoLoja().getConstantesEspecificas());
		// TelaPlanoPagamentoAVista comes from telaPlanoPagamento; TelaGenerica and TelaCheque come
		// from telaFormasRecebimentos.
		confere(new TelaPlanoPagamentoAVista().getConstantesEspecificas());
		confere(new TelaGenerica().getConstantesEspecificas());
		confere(new TelaCheque().getConstantesEspecificas());
		confere(new TelaMoeda().getConstantesEspecificas());
		// The screens of the telaLocalFiscal, telaNaturezaOperacao, telaPercentualImposto,
		// telaFiguraFiscal and telaCategoriasFiscais packages follow, one confere each.
		confere(new TelaLocalFiscal().getConstantesEspecificas());
		confere(new TelaRegiaoFiscal().getConstantesEspecificas());
		confere(new TelaNaturezaOperacao().getConstantesEspecificas());
		confere(new TelaPercentualImposto().getConstantesEspecificas());
		confere(new TelaFiguraFiscalICMS().getConstantesEspecificas());
		confere(new TelaFiguraFiscalIPI().getConstantesEspecificas());
		confere(new TelaFiguraFiscalISS().getConstantesEspecificas());
		confere(new TelaCategoriaFiscal().getConstantesEspecificas());
		// TelaHistoricoCheques sits in the telaListaBranca package next to TelaListaBranca.
		confere(new TelaListaBranca().getConstantesEspecificas());
		confere(new TelaListaRestritiva().getConstantesEspecificas());
		confere(new TelaHistoricoCheques().getConstantesEspecificas());
		confere(new TelaMercadologico().getConstantesEspecificas());
		confere(new TelaNivelMercadologico().getConstantesEspecificas());
		confere(new TelaGrupoComponentes().getConstantesEspecificas());
		// TelaCadastroECF, TelaComponente and the three TelaParametros screens come from the same
		// telaComponente package.
		confere(new TelaCadastroECF().getConstantesEspecificas());
		confere(new TelaConsultaPedido().getConstantesEspecificas());
		confere(new TelaFuncao().getConstantesEspecificas());
		confere(new TelaMontadora().getConstantesEspecificas());
		confere(new TelaProdutoSerialNumber().getConstantesEspecificas());
		confere(new TelaComponente().getConstantesEspecificas());
		confere(new TelaModulos().getConstantesEspecificas());
		confere(new TelaCancelamentoTransacaoVenda().getConstantesEspecificas());
		confere(new TelaParametrosAV().getConstantesEspecificas());
		confere(new TelaParametrosPDV().getConstantesEspecificas());
		confere(new TelaParametrosGrupo().getConstantesEspecificas());
		confere(new TelaLayoutdeImpressao().getConstantesEspecificas());
		// TelaFechamentoXR comes from telaFechamentoX, and the two Z screens from telaFechamentoZ.
		confere(new TelaFechamentoXR().getConstantesEspecificas());
		confere(new TelaFechamentoZ().getConstantesEspecificas());
		confere(new TelaFechamentoZR().getConstantesEspecificas());
		// The two transaction screens close the screen lists. The three fixed lists after them are
		// code arrays written out here, not read from a screen, so a new code those parts use must
		// be added to them by hand.
		confere(new TelaTransacaoVenda().getConstantesEspecificas());
		confere(new TelaTransacaoPagamento().getConstantesEspecificas());
		// The component support screen (GerenciadorComponentes, SPMn2.1): its labels and its "no store" alert.
		confere(new String[] { "SUP_COMP_LBULTLOTE", "SUP_COMP_LBINFO", "SUP_COMP_LBNUMERO", "SUP_COMP_LBDESC",
				"SUP_COMP_LBESTADO", "SUP_COMP_LBULA", "SUP_COMP_LBATIVO", "SUP_COMP_LBVERSAO", "SUP_COMP_LBDATA",
				"SUP_COMP_LBDTMOV", "SUP_COMP_LBTITULO", "SUP_COMP_LBATUALIZAR", "SUP_COMP_LBTIPO", "SUP_COMP_LBLOJA",
				"SUP_COMP_SELECIONE_LOJA", "SUP_COMP_LB_ULG_LOJA", "BASEEMLIBERACAO", "MSG_ALERTA_001", "SPMn2.1",
				"SPMn2.1.1.1", "SPMn2.1.1.10", "TELAWAKEUPCOMPOENENTES_TITULO", "TELAWAKEUPCOMPOENENTES_MENSAGEM_SHUTDOWN",
				"TELAWAKEUPCOMPOENENTES_MENSAGEM_WAKEUP", "BTN_OK", "BTN_CANCELAR", "SUP_ESTADO_DISPONIVEL", "SUP_ESTADO_FZ",
				"TELACOMPONENTES_ERRO_DESCRICAO" });
		// The store server's pages (MontadorTemplate): the Consistencia das Vendas and Mapa Resumo ECF entry pages.
		confere(new String[] { "CONSISTENCIA_VENDAS_MSG_TITULO", "CONSISTENCIA_VENDAS_MSG_LBDATA", "CONSISTENCIA_VENDAS_MSG_BTN_OK",
				"CONSISTENCIA_VENDAS_MSG_BTN_CANCELAR", "CONSISTENCIA_VENDAS_MSG_BTN_AJUDA", "MAPA_RESUMO_ECF_MSG_TITULO",
				"MAPA_RESUMO_ECF_MSG_LBDATA", "MAPA_RESUMO_ECF_MSG_BTN_OK", "MAPA_RESUMO_ECF_MSG_BTN_CANCELAR",
				"MAPA_RESUMO_ECF_MSG_BTN_AJUDA", "LOJA", "sp" });
		// The fiscal printers' list (BeanInformacoesECF): its refusals.
		confere(new String[] { "CAD_ECF_ERRO_NRO_FAB_ECF_VAZIO", "CAD_ECF_ERRO_STATUS_ECF_VAZIO", "CAD_ECF_ERRO_DATA_VAZIA",
				"CAD_ECF_ERRO_ECF_DUPLICADO", "CAD_ECF_ERRO_DATA_INVALIDA", "MSG_ERRO_012" });
	}
}
