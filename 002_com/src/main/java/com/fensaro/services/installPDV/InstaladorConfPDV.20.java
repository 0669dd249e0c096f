/*
 * Builds a keyboard configuration named TECLADO_PRINCIPAL for the Teclado_JavaPOS device on the
 * IBM4694 layout, fills a fixed table of 47 key definitions, and then adds them to that keyboard
 * while a database transaction is open. Every ConfTecla is assembled locally first, touching no
 * shared state; only afterwards is the concentrador reached to open the transaction, include the
 * keys and commit. A key that cannot be added is reported on standard output and skipped. An
 * ExcecaoP2k from the surrounding steps becomes an Error, so the caller gets the ConfTeclado back
 * only when those steps succeed.
 */
package com.fensaro.services.installPDV;

import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.info.parametrizacoes.ConfTecla;
import com.fensaro.info.parametrizacoes.ConfTeclado;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoP2k;

/**
 * Holds the concentrador that gives access to the cadastro components, and exposes the single
 * keyboard-building routine used during point-of-sale installation.
 */
public class InstaladorConfPDV {
    /**
     * Shared entry point to the cadastro components; read directly and through getConcentrador()
     * in the same method, so both must refer to a usable instance before getConfTecladoIBMLC is
     * called.
     */
    private ConcentradorCadastrosComponente concentrador;

    /*
     * Monta a configuracao do teclado principal no layout IBM4694, define suas teclas
     * e as inclui no teclado dentro de uma transacao.
     */
    public final ConfTeclado getConfTecladoIBMLC() throws ExcecaoErroCAD {  
    
        // Result object, returned to the caller once its keys have gone through the inclusion
        // loop.
        ConfTeclado confTeclado;
        // Key table, built in full before any inclusion; its array index only fixes the order in
        // which keys are offered to the keyboard.
        ConfTecla tecla[];
        
		// The name given here identifies the keyboard configuration; the device and layout are set
		// right after, before any key exists.
		confTeclado = new ConfTeclado("TECLADO_PRINCIPAL");
        	        
        // Device and layout are set on the keyboard before keys are created, so later inclusions
        // happen on an already described keyboard.
        confTeclado.setTeclado("Teclado_JavaPOS");
        confTeclado.setLayout("IBM4694");
        
        // Size 47 must match the highest index filled below plus one (46 + 1); a smaller array
        // throws ArrayIndexOutOfBoundsException while filling, and a larger one leaves null slots
        // that the inclusion loop would still visit.
        tecla = new ConfTecla[47];
        // Each entry follows one pattern: the integer passed to the ConfTecla constructor, numeric
        // and alphanumeric labels, the two finalizadora flags, and the alphanumeric and numeric
        // codes; here 141 gets label and code ENTRA with both flags true.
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
        // Progress messages like this go to standard output only and do not affect the
        // configuration.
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
        // LIMPA is the first key with both finalizadora flags false; the other false entries are
        // the digit keys, 00 and BS, while every command key sets them true.
        tecla[4] = new ConfTecla(123);
        tecla[4].setRotuloNumerico("LIMPA");
        tecla[4].setRotuloAlfaNumerico("LIMPA");
        // The numeric and alphanumeric finalizadora flags are set separately, but every entry in
        // this table gives both the same value.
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
        // Labels and codes are independent values; for this key the label is REAB while both codes
        // are REABERTURA, so changing one does not change the other.
        tecla[8] = new ConfTecla(76);
        tecla[8].setRotuloNumerico("REAB");
        tecla[8].setRotuloAlfaNumerico("REAB");
        tecla[8].setFinalizadoraNumerico(true);
        tecla[8].setFinalizadoraAlfanumerico(true);
        tecla[8].setCodigoAlfanumerico("REABERTURA");
        tecla[8].setCodigoNumerico("REABERTURA");
        tecla[9] = new ConfTecla(108);
        // The label carries accented characters while the codes use plain FUNCAO, so the source
        // encoding matters for the label text only.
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
        tecla[12].setRotuloNumerico("TEF PRE");
        tecla[12].setRotuloAlfaNumerico("TEF PRE");
        tecla[12].setFinalizadoraNumerico(true);
        tecla[12].setFinalizadoraAlfanumerico(true);
        tecla[12].setCodigoAlfanumerico("TEFPRE");
        tecla[12].setCodigoNumerico("TEFPRE");
        tecla[13] = new ConfTecla(191);
        tecla[13].setRotuloNumerico("CONVENIO");
        tecla[13].setRotuloAlfaNumerico("CONVENIO");
        tecla[13].setFinalizadoraNumerico(true);
        tecla[13].setFinalizadoraAlfanumerico(true);
        tecla[13].setCodigoAlfanumerico("CONVENIO");
        tecla[13].setCodigoNumerico("CONVENIO");
        tecla[14] = new ConfTecla(79);
        tecla[14].setRotuloNumerico("REIMP TEF");
        tecla[14].setRotuloAlfaNumerico("REIMP TEF");
        tecla[14].setFinalizadoraNumerico(true);
        tecla[14].setFinalizadoraAlfanumerico(true);
        tecla[14].setCodigoAlfanumerico("TEFDEBITO");
        tecla[14].setCodigoNumerico("TEFDEBITO");
        tecla[15] = new ConfTecla(62);
        // Labels may contain spaces, as here, whereas codes in this table use underscores in their
        // place, as in ABERTURA_GAVETA.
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
        // From here to index 27 come the digit keys 0 to 9 plus 00; their ConfTecla integers are
        // not in numeric order, e.g. digit 8 uses 12 and digit 7 uses 124.
        tecla[17] = new ConfTecla(12);
        tecla[17].setRotuloNumerico("8");
        tecla[17].setRotuloAlfaNumerico("8");
        // Within the digit entries the alphanumeric code is set before the alphanumeric
        // finalizadora flag, unlike the command keys; each setter assigns its own field.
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
        // SANGRIA returns to the command-key pattern, with both finalizadora flags true.
        tecla[28] = new ConfTecla(63);
        tecla[28].setRotuloNumerico("SANGRIA");
        tecla[28].setRotuloAlfaNumerico("SANGRIA");
        tecla[28].setFinalizadoraNumerico(true);
        tecla[28].setFinalizadoraAlfanumerico(true);
        tecla[28].setCodigoAlfanumerico("SANGRIA");
        tecla[28].setCodigoNumerico("SANGRIA");
        // BS is grouped with the digits as a non-finalizadora key, both flags false.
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
        // This entry shows a label differing from its codes: the label is CARTAO while both codes
        // are TEFCREDITO.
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
        tecla[37].setRotuloNumerico("DEVOLUCAO");
        tecla[37].setRotuloAlfaNumerico("DEVOLUCAO");
        tecla[37].setFinalizadoraNumerico(true);
        tecla[37].setFinalizadoraAlfanumerico(true);
        tecla[37].setCodigoAlfanumerico("DEVOLUCAO");
        tecla[37].setCodigoNumerico("DEVOLUCAO");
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
        // This entry uses the same constructor integer, 107, as tecla[33], but with different
        // labels and the code CANCELA_QUALQUER_ITEM.
        tecla[41] = new ConfTecla(107);
        tecla[41].setRotuloNumerico("CANCELA ITEM");
        tecla[41].setRotuloAlfaNumerico("CANCELA ITEM");
        tecla[41].setFinalizadoraNumerico(true);
        tecla[41].setFinalizadoraAlfanumerico(true);
        tecla[41].setCodigoAlfanumerico("CANCELA_QUALQUER_ITEM");
        tecla[41].setCodigoNumerico("CANCELA_QUALQUER_ITEM");
        tecla[42] = new ConfTecla(175);
        tecla[42].setRotuloNumerico("CREDIARIO");
        tecla[42].setRotuloAlfaNumerico("CREDIARIO");
        tecla[42].setFinalizadoraNumerico(true);
        tecla[42].setFinalizadoraAlfanumerico(true);
        tecla[42].setCodigoAlfanumerico("CREDIARIO");
        tecla[42].setCodigoNumerico("CREDIARIO");
        tecla[43] = new ConfTecla(111);
        tecla[43].setRotuloNumerico("TROCA VENDEDOR");
        tecla[43].setRotuloAlfaNumerico("TROCA VENDEDOR");
        tecla[43].setFinalizadoraNumerico(true);
        tecla[43].setFinalizadoraAlfanumerico(true);
        tecla[43].setCodigoAlfanumerico("VENDA_VENDEDOR");
        tecla[43].setCodigoNumerico("VENDA_VENDEDOR");
        tecla[44] = new ConfTecla(110);
        tecla[44].setRotuloNumerico("PAGAMENTO CREDIARIO");
        tecla[44].setRotuloAlfaNumerico("PAGAMENTO CREDIARIO");
        tecla[44].setFinalizadoraNumerico(true);
        tecla[44].setFinalizadoraAlfanumerico(true);
        tecla[44].setCodigoAlfanumerico("TECLA_PAGTO_CREDIARIO");
        tecla[44].setCodigoNumerico("TECLA_PAGTO_CREDIARIO");
        tecla[45] = new ConfTecla(109);
        tecla[45].setRotuloNumerico("COMPRA DE VALE");
        tecla[45].setRotuloAlfaNumerico("COMPRA DE VALE");
        tecla[45].setFinalizadoraNumerico(true);
        tecla[45].setFinalizadoraAlfanumerico(true);
        tecla[45].setCodigoAlfanumerico("TECLA_COMPRA_VALE ");
        tecla[45].setCodigoNumerico("TECLA_COMPRA_VALE ");
        // Index 46 is the last slot and fills the array completely, so the inclusion loop sees no
        // null entry.
        tecla[46] = new ConfTecla(174);
        tecla[46].setRotuloNumerico("VALE");
        tecla[46].setRotuloAlfaNumerico("VALE");
        tecla[46].setFinalizadoraNumerico(true);
        tecla[46].setFinalizadoraAlfanumerico(true);
        tecla[46].setCodigoAlfanumerico("VALE");
        tecla[46].setCodigoNumerico("VALE");
        // All 47 definitions exist at this point; nothing has yet been written through the
        // concentrador.
        System.out.println("Teclas Criadas");

		// Only ExcecaoP2k is caught around the concentrador calls; other runtime exceptions from
		// them leave the method unchanged.
		try {
			// These two calls run before the transaction begins and their return values are not
			// kept, so an ExcecaoP2k from either stops the method before any key is included.
			concentrador.getCadastroEstadosMacroOperacoes();
			concentrador.getCadastroTecla();
            // Inicia a transacao
            getConcentrador().getCadastroBancoOperacoes().beginTransaction(6);
            System.out.println("Incluindo as teclas");
            // Keys are offered strictly in array order, index 0 to 46, so when two entries clash
            // the earlier index is included first.
            for(int i=0; i < tecla.length; i++) {
                    // The per-key try keeps one failed inclusion from aborting the rest: any
                    // Exception from inclui is caught here, the loop continues, and the
                    // transaction is still committed.
                    try {
                                confTeclado.inclui(tecla[i]);
                        }
                    catch(Exception ee) {
                        // The message names the index and the key's alphanumeric label, read from
                        // the ConfTecla since it was set during construction; the key is then
                        // simply left out of the keyboard.
                        System.out.println("Tecla["+i+"] nao foi incluida:"+tecla[i].getRotuloAlfaNumerico());
                    }
                }
            // Reached only after every key has been offered, whatever the number of failed
            // inclusions; an ExcecaoP2k here is handled by the same catch as the earlier steps.
            getConcentrador().getCadastroBancoOperacoes().commitTransaction();
			} 
		 catch(ExcecaoP2k e) {
				e.printStackTrace();
				// Rethrowing as Error keeps the signature unchanged, since Error is unchecked, and
				// stops installation so neither the success message nor the return is reached.
				throw new Error("Erro na inicialização do fluxo de estados");
			}
            // Printed after a successful commit even when some keys were skipped by the inner
            // catch.
            System.out.println("Instalei teclas com sucesso !!!");
        // The returned keyboard holds the keys inclui accepted; in the error path this line is
        // never reached.
        return confTeclado;
    }

}
