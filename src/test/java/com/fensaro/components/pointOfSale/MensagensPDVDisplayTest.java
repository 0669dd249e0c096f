package com.fensaro.components.pointOfSale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.fensaro.info.constantes.MensagensPDV;

/**
 * The codes that PDV, AV, MataBurro, Componente, the PDV states of InstaladorBaseOperacoesPDV and the
 * sale's micro-operations (oper.pos) pass to MensagensPDV for the operator's display answer a text (without one the display showed
 * "MsgNotFound:<key>"); ENOP08 and PDV22 keep the lengths Componente compares them at.
 */
public class MensagensPDVDisplayTest {

	private static final String[] CODIGOS = {
		"PDV01", "PDV04", "PDV07", "PDV08", "PDV09", "PDV10", "PDV11", "PDV16", "PDV17", "PDV18",
		"PDV21", "PDV22", "PDV23", "PDV32", "PDV33", "PDV35", "PDV37", "PDV66", "PDV67", "PDV68",
		"PDV81", "PDV83", "PDV86", "PDV153", "PDV158", "PDV209", "PDV250", "PDV264", "PDV279",
		"PDV501", "PDV550", "PDV643", "SUB01", "ENOP08", "ENOP55", "ENOP66", "ENVRP16", "CONSIT02",
		"TR05", "MB02", "MB03", "MB39", "CONTADORES_INCONSISTENTES_1", "CONTADORES_INCONSISTENTES_2",
		"OPERADOR_BLOQUEADO_1", "OPERADOR_BLOQUEADO_2", "CONFIRMAR_SENHA_1", "CONFIRMAR_SENHA_2",
		"CONFIRMAR_SENHA_ERRO_SERVIDOR_LIN1", "CONFIRMAR_SENHA_ERRO_SERVIDOR_LIN2",
		"EM_LACRACAO_NAO_PERMITIDA_1", "EM_LACRACAO_NAO_PERMITIDA_2",
		"PDV06", "PDV12", "PDV69", "PDV76", "PDV77", "PDV137", "PDV148", "PDV160", "PDV267", "ENOP19",
		"PDV05", "PDV123", "PDV149", "PDV365", "ENOP04", "ENOP56",
		// the error codes the PDV's and mata-burro's micro-operations pass to trataExcecaoMic/mostraMensagem
		"ERRO1", "ERRO2", "ERRO3", "ERRO4", "ERRO8", "ERRO9", "ERRO10", "ERRO12", "ERRO13", "ERRO17",
		"ERRO18", "ERRO20", "ERRO28", "ERRO31", "ERRO_IMPR_COMPROVANTE", "ERRO_INICIO_CNF", "ERRO_FINALIZA_CNV",
		"ERRO_SOMA_ANF", "ERRO_VENDE_PRODUTO", "PDV175", "PDV199", "ENVRP11", "HA_ETIQUETAS_EXIT",
		"MB01", "MB04", "MB05", "MB08", "MB12", "MB14", "MB15", "MB17", "MB21", "MB23", "MB32",
		// labels, buttons and states the PDV, its print layouts and the mata-burro read most
		"LB_NSU", "LB_OPER", "LB_AUT", "BT_OK", "BT_CANCELA", "PDV265", "PDV266", "IMP03", "PDV202",
		"PDV309", "IMP29", "IMP34", "IMP04", "PDV603", "PDV189", "TITULO_MATABURRO", "SIM_BUTTON",
		"PDV801", "PDV1052", "TEF11", "PDV70", "PDV421", "IMEI_VENDIDO", "TELA_EXIBE_RESPOSTA_CPF",
		"TOT02", "ENOP13", "PDV230", "IMP35", "IMP27", "LB_QTDE", "LB_SEM_VAL_FISC",
		// the sale's, payment's, cash's and closings' flows and printouts
		"PDV184", "PDV185", "PDV186", "PDV187", "PDV541", "PDV547", "PDV655", "IMP155", "IMP314", "IMP321",
		"IMP326", "IMP330", "IMP338", "LB_DIN", "LB_CHE", "LB_SAN_DOC", "LB_SAN_PAG_CONTAS", "GT_INICIAL_OP",
		"GT_FINAL_OP", "MFD_DISPONIVEL", "ERRO_LIBERACAO_IMPR", "ERRO_INIC_CUPOM_VENDA", "ERRO_CANC_CUPOM_VENDA",
		"ERRO_SINC_TRIBUTOS", "ERRO_SINC_ANF", "ERRO_SINC_PAGTOS", "PROBLEMA_COM_DATA_PDV_1", "LBL_VERSAO_P2K",
		"IMP112", "IMP114", "IMP115", "IMP328", "PDV1056", "VER_API", "LC_ITENS_DESC_SENHA_EXPIRADA_1",
		"CADUS06", "CADUS07", "IMP339", "IMP340", "PDV615", "IMP292", "ERRO_CANC_CUPOM_VENDA_ATUAL", "ERRO_CANC_VENDA_PROD",
		"TELA_MENSAGEM_GERAL_ERRO", "TELA_MENSAGEM_GERAL_SIM", "TELA_OP_PENDENTES_TITULO", "TITULO_FRAME_RETORNO_BASE",
		"PDV1145", "PDV1146", "TELA_ITEM_ERRO_NAO_SELECIONADO", "PDV60", "PDV61", "IMP322", "IMP11", "IMP111", "ENOP20" };

	@Test
	public void codigosDoDisplayTemTexto() {
		for (int i = 0; i < CODIGOS.length; i++) {
			assertTrue(CODIGOS[i] + " sem texto", MensagensPDV.existeConstante(CODIGOS[i]));
		}
		assertEquals(6, MensagensPDV.getDescricao("ENOP08").length());
		assertEquals(16, MensagensPDV.getDescricao("PDV22").length());
	}
}
