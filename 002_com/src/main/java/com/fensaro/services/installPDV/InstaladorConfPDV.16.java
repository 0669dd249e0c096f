package com.fensaro.services.installPDV;

import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.info.parametrizacoes.ConfTecla;
import com.fensaro.info.parametrizacoes.ConfTeclado;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoP2k;

public class InstaladorConfPDV {
    private ConcentradorCadastrosComponente concentrador;

    /**
     * Builds the main keyboard setup with its name, keyboard type and layout fixed in code. It
     * registers each key, stores the set in one transaction and returns the filled ConfTeclado.
     */
    public final ConfTeclado getConfTecladoPDVVB() throws ExcecaoErroCAD {
    	ConfTeclado retorno = new ConfTeclado("TECLADO_PRINCIPAL");
    	retorno.setTeclado("Teclado_JavaPOS");
    	retorno.setLayout("IBM4694");

    	// The array size must match the highest index filled plus one. Every slot from 0 to 45 is
    	// assigned below, and an unassigned slot would reach the loop as null.
    	ConfTecla[] tecla = new ConfTecla[46];

    	// Each key takes its number from the constructor and gets the same label, finishing flag
    	// and code for both numeric and alphanumeric modes. A change to one mode usually needs the
    	// matching change in the other.
    	tecla[0] = new ConfTecla(141);
    	tecla[0].setRotuloNumerico("ENTRA");
    	tecla[0].setRotuloAlfaNumerico("ENTRA");
	    tecla[0].setFinalizadoraNumerico(true);
	    tecla[0].setFinalizadoraAlfanumerico(true);
    	tecla[0].setCodigoAlfanumerico("ENTRA");
    	tecla[0].setCodigoNumerico("ENTRA");

    	tecla[1] = new ConfTecla(27);
    	tecla[1].setRotuloNumerico("VOLTA");
    	tecla[1].setRotuloAlfaNumerico("VOLTA");
	    tecla[1].setFinalizadoraNumerico(true);
	    tecla[1].setFinalizadoraAlfanumerico(true);
    	tecla[1].setCodigoAlfanumerico("VOLTA");
    	tecla[1].setCodigoNumerico("VOLTA");

    	System.out.println("1.2 ponto");
    	tecla[2] = new ConfTecla(139);
    	tecla[2].setRotuloNumerico("TOTAL");
    	tecla[2].setRotuloAlfaNumerico("TOTAL");
	    tecla[2].setFinalizadoraNumerico(true);
	    tecla[2].setFinalizadoraAlfanumerico(true);
    	tecla[2].setCodigoAlfanumerico("TOTAL");
    	tecla[2].setCodigoNumerico("TOTAL");

    	tecla[3] = new ConfTecla(157);
    	tecla[3].setRotuloNumerico("DINHEIRO");
    	tecla[3].setRotuloAlfaNumerico("DINHEIRO");
	    tecla[3].setFinalizadoraNumerico(true);
	    tecla[3].setFinalizadoraAlfanumerico(true);
    	tecla[3].setCodigoAlfanumerico("DINHEIRO");
    	tecla[3].setCodigoNumerico("DINHEIRO");

    	System.out.println("1.3 ponto");

    	tecla[4] = new ConfTecla(123);
    	tecla[4].setRotuloNumerico("LIMPA");
    	tecla[4].setRotuloAlfaNumerico("LIMPA");
	    tecla[4].setFinalizadoraNumerico(false);
	    tecla[4].setFinalizadoraAlfanumerico(false);
    	tecla[4].setCodigoAlfanumerico("LIMPA");
    	tecla[4].setCodigoNumerico("LIMPA");

    	tecla[5] = new ConfTecla(143);
    	tecla[5].setRotuloNumerico("X");
    	tecla[5].setRotuloAlfaNumerico("X");
	    tecla[5].setFinalizadoraNumerico(true);
	    tecla[5].setFinalizadoraAlfanumerico(true);
    	tecla[5].setCodigoAlfanumerico("X");
    	tecla[5].setCodigoNumerico("X");

    	tecla[6] = new ConfTecla(59);
    	tecla[6].setRotuloNumerico("FX");
    	tecla[6].setRotuloAlfaNumerico("FX");
	    tecla[6].setFinalizadoraNumerico(true);
	    tecla[6].setFinalizadoraAlfanumerico(true);
    	tecla[6].setCodigoAlfanumerico("FX");
    	tecla[6].setCodigoNumerico("FX");

    	tecla[7] = new ConfTecla(75);
    	tecla[7].setRotuloNumerico("FZ");
    	tecla[7].setRotuloAlfaNumerico("FZ");
	    tecla[7].setFinalizadoraNumerico(true);
	    tecla[7].setFinalizadoraAlfanumerico(true);
    	tecla[7].setCodigoAlfanumerico("FZ");
    	tecla[7].setCodigoNumerico("FZ");

    	System.out.println("1.2 ponto");

    	// The label is a short form, while the code carries the full word. The code, not the
    	// label, is what names the action.
    	tecla[8] = new ConfTecla(76);
    	tecla[8].setRotuloNumerico("REAB");
    	tecla[8].setRotuloAlfaNumerico("REAB");
	    tecla[8].setFinalizadoraNumerico(true);
	    tecla[8].setFinalizadoraAlfanumerico(true);
    	tecla[8].setCodigoAlfanumerico("REABERTURA");
    	tecla[8].setCodigoNumerico("REABERTURA");

    	// The label keeps its accented spelling for display. The code uses plain letters.
    	tecla[9] = new ConfTecla(108);
    	tecla[9].setRotuloNumerico("FUNÇÃO");
    	tecla[9].setRotuloAlfaNumerico("FUNÇÃO");
	    tecla[9].setFinalizadoraNumerico(true);
	    tecla[9].setFinalizadoraAlfanumerico(true);
    	tecla[9].setCodigoAlfanumerico("FUNCAO");
    	tecla[9].setCodigoNumerico("FUNCAO");

    	tecla[10] = new ConfTecla(173);
    	tecla[10].setRotuloNumerico("CHEQUE");
    	tecla[10].setRotuloAlfaNumerico("CHEQUE");
	    tecla[10].setFinalizadoraNumerico(true);
	    tecla[10].setFinalizadoraAlfanumerico(true);
    	tecla[10].setCodigoAlfanumerico("CHEQUE");
    	tecla[10].setCodigoNumerico("CHEQUE");

    	tecla[11] = new ConfTecla(171);
    	tecla[11].setRotuloNumerico("CH PRE");
    	tecla[11].setRotuloAlfaNumerico("CH PRE");
	    tecla[11].setFinalizadoraNumerico(true);
	    tecla[11].setFinalizadoraAlfanumerico(true);
    	tecla[11].setCodigoAlfanumerico("CHEQUEPRE");
    	tecla[11].setCodigoNumerico("CHEQUEPRE");

    	tecla[12] = new ConfTecla(155);
    	tecla[12].setRotuloNumerico("TICKET ON LINE");
    	tecla[12].setRotuloAlfaNumerico("TICKET ON LINE");
	    tecla[12].setFinalizadoraNumerico(true);
	    tecla[12].setFinalizadoraAlfanumerico(true);
    	tecla[12].setCodigoAlfanumerico("TICKET_ON_LINE");
    	tecla[12].setCodigoNumerico("TICKET_ON_LINE");

    	tecla[13] = new ConfTecla(191);
    	tecla[13].setRotuloNumerico("CONV");
    	tecla[13].setRotuloAlfaNumerico("CONV");
	    tecla[13].setFinalizadoraNumerico(true);
	    tecla[13].setFinalizadoraAlfanumerico(true);
    	tecla[13].setCodigoAlfanumerico("CONVENIO");
    	tecla[13].setCodigoNumerico("CONVENIO");

    	// This key's code is the same as the one on tecla[36], and only the label differs.
    	tecla[14] = new ConfTecla(79);
    	tecla[14].setRotuloNumerico("REIMP TEF");
    	tecla[14].setRotuloAlfaNumerico("REIMP TEF");
	    tecla[14].setFinalizadoraNumerico(true);
	    tecla[14].setFinalizadoraAlfanumerico(true);
    	tecla[14].setCodigoAlfanumerico("TEFDEBITO");
    	tecla[14].setCodigoNumerico("TEFDEBITO");

    	tecla[15] = new ConfTecla(62);
    	tecla[15].setRotuloNumerico("ABERTURA DE GAVETA");
    	tecla[15].setRotuloAlfaNumerico("ABERTURA DE GAVETA");
	    tecla[15].setFinalizadoraNumerico(true);
	    tecla[15].setFinalizadoraAlfanumerico(true);
    	tecla[15].setCodigoAlfanumerico("ABERTURA_GAVETA");
    	tecla[15].setCodigoNumerico("ABERTURA_GAVETA");

    	tecla[16] = new ConfTecla(190);
    	tecla[16].setRotuloNumerico("CARTAO OFF-LINE");
    	tecla[16].setRotuloAlfaNumerico("CARTAO OFF-LINE");
	    tecla[16].setFinalizadoraNumerico(true);
	    tecla[16].setFinalizadoraAlfanumerico(true);
    	tecla[16].setCodigoAlfanumerico("CARTAO_OFF");
    	tecla[16].setCodigoNumerico("CARTAO_OFF");

    	// Digit keys and the "00" key set the finishing flag to false in both modes, like LIMPA
    	// and BS. Every other key sets it to true.
    	tecla[17] = new ConfTecla(12);
    	tecla[17].setRotuloNumerico("8");
    	tecla[17].setRotuloAlfaNumerico("8");
	    tecla[17].setFinalizadoraNumerico(false);
    	tecla[17].setCodigoAlfanumerico("8");
	    tecla[17].setFinalizadoraAlfanumerico(false);
    	tecla[17].setCodigoNumerico("8");

    	tecla[18] = new ConfTecla(14);
    	tecla[18].setRotuloNumerico("2");
    	tecla[18].setRotuloAlfaNumerico("2");
	    tecla[18].setFinalizadoraNumerico(false);
    	tecla[18].setCodigoAlfanumerico("2");
	    tecla[18].setFinalizadoraAlfanumerico(false);
    	tecla[18].setCodigoNumerico("2");

    	tecla[19] = new ConfTecla(15);
    	tecla[19].setRotuloNumerico("5");
    	tecla[19].setRotuloAlfaNumerico("5");
	    tecla[19].setFinalizadoraNumerico(false);
    	tecla[19].setCodigoAlfanumerico("5");
	    tecla[19].setFinalizadoraAlfanumerico(false);
    	tecla[19].setCodigoNumerico("5");

    	tecla[20] = new ConfTecla(28);
    	tecla[20].setRotuloNumerico("9");
    	tecla[20].setRotuloAlfaNumerico("9");
	    tecla[20].setFinalizadoraNumerico(false);
    	tecla[20].setCodigoAlfanumerico("9");
	    tecla[20].setFinalizadoraAlfanumerico(false);
    	tecla[20].setCodigoNumerico("9");

    	tecla[21] = new ConfTecla(29);
    	tecla[21].setRotuloNumerico("00");
    	tecla[21].setRotuloAlfaNumerico("00");
	    tecla[21].setFinalizadoraNumerico(false);
    	tecla[21].setCodigoAlfanumerico("00");
	    tecla[21].setFinalizadoraAlfanumerico(false);
    	tecla[21].setCodigoNumerico("00");

    	tecla[22] = new ConfTecla(30);
    	tecla[22].setRotuloNumerico("3");
    	tecla[22].setRotuloAlfaNumerico("3");
	    tecla[22].setFinalizadoraNumerico(false);
    	tecla[22].setCodigoAlfanumerico("3");
	    tecla[22].setFinalizadoraAlfanumerico(false);
    	tecla[22].setCodigoNumerico("3");

    	tecla[23] = new ConfTecla(31);
    	tecla[23].setRotuloNumerico("6");
    	tecla[23].setRotuloAlfaNumerico("6");
	    tecla[23].setFinalizadoraNumerico(false);
    	tecla[23].setCodigoAlfanumerico("6");
	    tecla[23].setFinalizadoraAlfanumerico(false);
    	tecla[23].setCodigoNumerico("6");

    	tecla[24] = new ConfTecla(124);
    	tecla[24].setRotuloNumerico("7");
    	tecla[24].setRotuloAlfaNumerico("7");
	    tecla[24].setFinalizadoraNumerico(false);
    	tecla[24].setCodigoAlfanumerico("7");
	    tecla[24].setFinalizadoraAlfanumerico(false);
    	tecla[24].setCodigoNumerico("7");

    	tecla[25] = new ConfTecla(125);
    	tecla[25].setRotuloNumerico("0");
    	tecla[25].setRotuloAlfaNumerico("0");
	    tecla[25].setFinalizadoraNumerico(false);
    	tecla[25].setCodigoAlfanumerico("0");
	    tecla[25].setFinalizadoraAlfanumerico(false);
    	tecla[25].setCodigoNumerico("0");

    	tecla[26] = new ConfTecla(126);
    	tecla[26].setRotuloNumerico("1");
    	tecla[26].setRotuloAlfaNumerico("1");
	    tecla[26].setFinalizadoraNumerico(false);
    	tecla[26].setCodigoAlfanumerico("1");
	    tecla[26].setFinalizadoraAlfanumerico(false);
    	tecla[26].setCodigoNumerico("1");

    	tecla[27] = new ConfTecla(127);
    	tecla[27].setRotuloNumerico("4");
    	tecla[27].setRotuloAlfaNumerico("4");
	    tecla[27].setFinalizadoraNumerico(false);
    	tecla[27].setCodigoAlfanumerico("4");
	    tecla[27].setFinalizadoraAlfanumerico(false);
    	tecla[27].setCodigoNumerico("4");

    	tecla[28] = new ConfTecla(63);
    	tecla[28].setRotuloNumerico("SANGRIA");
    	tecla[28].setRotuloAlfaNumerico("SANGRIA");
	    tecla[28].setFinalizadoraNumerico(true);
	    tecla[28].setFinalizadoraAlfanumerico(true);
    	tecla[28].setCodigoAlfanumerico("SANGRIA");
    	tecla[28].setCodigoNumerico("SANGRIA");

    	tecla[29] = new ConfTecla(187);
    	tecla[29].setRotuloNumerico("BS");
    	tecla[29].setRotuloAlfaNumerico("BS");
	    tecla[29].setFinalizadoraNumerico(false);
    	tecla[29].setCodigoAlfanumerico("BS");
	    tecla[29].setFinalizadoraAlfanumerico(false);
    	tecla[29].setCodigoNumerico("BS");

    	tecla[30] = new ConfTecla(156);
    	tecla[30].setRotuloNumerico("CONS ITEM");
    	tecla[30].setRotuloAlfaNumerico("CONS ITEM");
	    tecla[30].setFinalizadoraNumerico(true);
    	tecla[30].setCodigoAlfanumerico("CONSULTA ITEM");
	    tecla[30].setFinalizadoraAlfanumerico(true);
    	tecla[30].setCodigoNumerico("CONSULTA ITEM");

    	tecla[31] = new ConfTecla(159);
    	tecla[31].setRotuloNumerico("REPETE");
    	tecla[31].setRotuloAlfaNumerico("REPETE");
	    tecla[31].setFinalizadoraNumerico(true);
    	tecla[31].setCodigoAlfanumerico("REPETE");
	    tecla[31].setFinalizadoraAlfanumerico(true);
    	tecla[31].setCodigoNumerico("REPETE");

    	tecla[32] = new ConfTecla(61);
    	tecla[32].setRotuloNumerico("CARGA ARQ");
    	tecla[32].setRotuloAlfaNumerico("CARGA ARQ");
	    tecla[32].setFinalizadoraNumerico(true);
    	tecla[32].setCodigoAlfanumerico("CARREGA_ARQUIVO");
	    tecla[32].setFinalizadoraAlfanumerico(true);
    	tecla[32].setCodigoNumerico("CARREGA_ARQUIVO");

    	tecla[33] = new ConfTecla(107);
    	tecla[33].setRotuloNumerico("CANC ITEM");
    	tecla[33].setRotuloAlfaNumerico("CANC ITEM");
	    tecla[33].setFinalizadoraNumerico(true);
    	tecla[33].setCodigoAlfanumerico("CANCELA_ITEM");
	    tecla[33].setFinalizadoraAlfanumerico(true);
    	tecla[33].setCodigoNumerico("CANCELA_ITEM");

    	tecla[34] = new ConfTecla(140);
    	tecla[34].setRotuloNumerico("SUB-TOTAL");
    	tecla[34].setRotuloAlfaNumerico("SUB-TOTAL");
	    tecla[34].setFinalizadoraNumerico(true);
	    tecla[34].setFinalizadoraAlfanumerico(true);
    	tecla[34].setCodigoAlfanumerico("SUBTOTAL");
    	tecla[34].setCodigoNumerico("SUBTOTAL");

    	tecla[35] = new ConfTecla(172);
    	tecla[35].setRotuloNumerico("CARTAO");
    	tecla[35].setRotuloAlfaNumerico("CARTAO");
	    tecla[35].setFinalizadoraNumerico(true);
	    tecla[35].setFinalizadoraAlfanumerico(true);
    	tecla[35].setCodigoAlfanumerico("TEFCREDITO");
    	tecla[35].setCodigoNumerico("TEFCREDITO");

    	tecla[36] = new ConfTecla(189);
    	tecla[36].setRotuloNumerico("TEF");
    	tecla[36].setRotuloAlfaNumerico("TEF");
	    tecla[36].setFinalizadoraNumerico(true);
	    tecla[36].setFinalizadoraAlfanumerico(true);
    	tecla[36].setCodigoAlfanumerico("TEFDEBITO");
    	tecla[36].setCodigoNumerico("TEFDEBITO");

    	tecla[37] = new ConfTecla(188);
    	tecla[37].setRotuloNumerico("TROCA");
    	tecla[37].setRotuloAlfaNumerico("TROCA");
	    tecla[37].setFinalizadoraNumerico(true);
	    tecla[37].setFinalizadoraAlfanumerico(true);
    	tecla[37].setCodigoAlfanumerico("TROCA");
    	tecla[37].setCodigoNumerico("TROCA");

    	tecla[38] = new ConfTecla(60);
    	tecla[38].setRotuloNumerico("EMITE LEITURA");
    	tecla[38].setRotuloAlfaNumerico("EMITE LEITURA");
	    tecla[38].setFinalizadoraNumerico(true);
	    tecla[38].setFinalizadoraAlfanumerico(true);
    	tecla[38].setCodigoAlfanumerico("EMITE_LEITURA");
    	tecla[38].setCodigoNumerico("EMITE_LEITURA");

    	tecla[39] = new ConfTecla(78);
    	tecla[39].setRotuloNumerico("PAUSA PDV");
    	tecla[39].setRotuloAlfaNumerico("PAUSA PDV");
	    tecla[39].setFinalizadoraNumerico(true);
	    tecla[39].setFinalizadoraAlfanumerico(true);
    	tecla[39].setCodigoAlfanumerico("PAUSA");
    	tecla[39].setCodigoNumerico("PAUSA");

    	tecla[40] = new ConfTecla(77);
    	tecla[40].setRotuloNumerico("VENDA DESCONTO");
    	tecla[40].setRotuloAlfaNumerico("VENDA DESCONTO");
	    tecla[40].setFinalizadoraNumerico(true);
	    tecla[40].setFinalizadoraAlfanumerico(true);
    	tecla[40].setCodigoAlfanumerico("DESCONTO_VENDA");
    	tecla[40].setCodigoNumerico("DESCONTO_VENDA");

    	// This key's number is the same as the one on tecla[33], but the label and code differ.
    	tecla[41] = new ConfTecla(107);
    	tecla[41].setRotuloNumerico("CANCELA ITEM");
    	tecla[41].setRotuloAlfaNumerico("CANCELA ITEM");
	    tecla[41].setFinalizadoraNumerico(true);
	    tecla[41].setFinalizadoraAlfanumerico(true);
    	tecla[41].setCodigoAlfanumerico("CANCELA_QUALQUER_ITEM");
    	tecla[41].setCodigoNumerico("CANCELA_QUALQUER_ITEM");

    	tecla[42] = new ConfTecla(175);
    	tecla[42].setRotuloNumerico("VENDA SECAO");
    	tecla[42].setRotuloAlfaNumerico("VENDA SECAO");
	    tecla[42].setFinalizadoraNumerico(true);
	    tecla[42].setFinalizadoraAlfanumerico(true);
    	tecla[42].setCodigoAlfanumerico("VENDA SECAO");
    	tecla[42].setCodigoNumerico("VENDA SECAO");

    	tecla[43] = new ConfTecla(111);
    	tecla[43].setRotuloNumerico("RESGATE DE VENDA");
    	tecla[43].setRotuloAlfaNumerico("RESGATE DE VENDA");
	    tecla[43].setFinalizadoraNumerico(true);
	    tecla[43].setFinalizadoraAlfanumerico(true);
    	tecla[43].setCodigoAlfanumerico("TECLA_RESGATE_VENDA");
    	tecla[43].setCodigoNumerico("TECLA_RESGATE_VENDA");

    	tecla[44] = new ConfTecla(110);
    	tecla[44].setRotuloNumerico("CREDITO DIGITAL");
    	tecla[44].setRotuloAlfaNumerico("CREDITO DIGITAL");
	    tecla[44].setFinalizadoraNumerico(true);
	    tecla[44].setFinalizadoraAlfanumerico(true);
    	tecla[44].setCodigoAlfanumerico("CREDITO_DIGITAL");
    	tecla[44].setCodigoNumerico("CREDITO_DIGITAL");

    	tecla[45] = new ConfTecla(109);
    	tecla[45].setRotuloNumerico("TROCA VENDEDOR");
    	tecla[45].setRotuloAlfaNumerico("TROCA VENDEDOR");
	    tecla[45].setFinalizadoraNumerico(true);
	    tecla[45].setFinalizadoraAlfanumerico(true);
    	tecla[45].setCodigoAlfanumerico("VENDA_VENDEDOR");
    	tecla[45].setCodigoNumerico("VENDA_VENDEDOR");

		// The progress messages in this method go to standard output only and do not affect the
		// result.
		System.out.println("Teclas Criadas");
		try {
			// Both registries are fetched before the transaction opens, and their return values
			// are discarded. Keep them ahead of beginTransaction so any ExcecaoP2k they raise ends
			// the method before a transaction is opened.
			concentrador.getCadastroEstadosMacroOperacoes();
			concentrador.getCadastroTecla();

	      	// Every key added by the loop below falls inside this one transaction, which is
	      	// committed once after the loop.
	      	getConcentrador().getCadastroBancoOperacoes().beginTransaction(6);
			System.out.println("Incluindo as teclas");
			// Keys are added in array order, so the index printed on failure matches the tecla[i]
			// slot written above.
			for (int i = 0; i < tecla.length; i++) {
				try {
					// Each key is added on its own, so one that throws is only logged by index and
					// label and the loop goes on. The result can hold fewer than 46 keys, and the
					// caller gets no signal of which ones were dropped.
					retorno.inclui(tecla[i]);
				}
				catch (Exception ee) {
					System.out.println("Tecla[" + i + "] nao foi incluida:" + tecla[i].getRotuloAlfaNumerico());
				}
			}
		    // The commit runs even when some inclusions failed, so the keys that were accepted are
		    // kept. Only an ExcecaoP2k thrown outside the inner catch skips the commit.
		    getConcentrador().getCadastroBancoOperacoes().commitTransaction();
		}
		catch (ExcecaoP2k e) {
			e.printStackTrace();
			throw new Error("Erro na inicialização do fluxo de estados");
		}

		System.out.println("Instalei teclas com sucesso !!!");
		return retorno;
    }
}
