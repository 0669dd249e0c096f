/*
 * Installs, in one transaction, the table of PDV state transitions that says which operation macro
 * may run in which state and where it leads. The method first reads every PDV state it needs by
 * name, then builds an array of transition entries from a from-state, a to-state and a macro taken
 * from the events registry. Many entries are marked as needing authorization and given three
 * shared limit-based accessibility rules. It then writes a separately built opening-sale entry,
 * and walks the array: entries whose key is already stored get only their macro reloaded, and the
 * rest are inserted as built. Any failure between the start of the transaction and the commit is
 * printed to the debug output and rethrown as a generic ExcecaoErroCAD, so the commit is reached
 * only when every step before it succeeded.
 */
package com.fensaro.services.installComponent.bcp;

import com.fensaro.info.acessibilidade.AcessibilidadeComLimite;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.CadastroEstadosMacroOperacoes;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.CadastroEventos;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ElementoFluxo;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.EstadoMacroOperacao;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.Eventos;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.EstadoPDV;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.installComponent.InstaladorBaseOperacoesAV;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

/**
 * Subclass of InstaladorBaseOperacoesAV that supplies this transition table. It reaches every
 * registry through the inherited getConcentrador() and declares no fields, so each call rebuilds
 * all entries from nothing and shares no state between calls.
 */
public class InstaladorBaseOperacoesAVBCP extends InstaladorBaseOperacoesAV {

    /**
     * Preconditions: every PDV state named below and every macro key used must already exist in
     * their registries, and each event found under those keys must be a MacroOperacao, or the cast
     * fails. On a second run, entries whose key is already stored are updated in place rather than
     * inserted again. Every failure leaves as an ExcecaoErroCAD, wrapping either the
     * ExcecaoCADFatal itself or an ExcecaoLocal with a fixed message.
     */
    public void instalarEstadoMacroOperacoes() throws ExcecaoErroCAD {
        // Start banner for the debug output. The matching end banner at the bottom is printed only
        // when the method returns normally, so a start banner with no end marks a failed run.
        CSIDebug.println("#### InstaladorBaseOperacoes.instalarEstadoMacroOperacoes() ##INICIO##");

        // The outer try handles only ExcecaoCADFatal, which it wraps unchanged. It is the only
        // handler for the two registry lookups just below, because they run before the inner try
        // is entered.
        try {
            // Target registry for the whole method. It is written by the opening-sale upsert and
            // read and written by the final loop.
            CadastroEstadosMacroOperacoes cadastroEstados = getConcentrador().getCadastroEstadosMacroOperacoes();
            // Source of every MacroOperacao. It is read once for each array entry while the table
            // is built, and again for each entry that is already stored, to reload that entry's
            // macro.
            CadastroEventos cadastroEventos = getConcentrador().getCadastroEventos();

            // The inner try wraps everything from the start of the transaction to the commit. Any
            // Exception raised in here goes to the generic handler at the bottom of the method.
            try {
                // The PONTO markers only trace progress in the debug output. The generic handler
                // replaces the original error with a fixed message, so these markers and the
                // printed exception are the only sign of how far the run got. The transaction
                // begins just after this marker and is committed only after the final loop.
                CSIDebug.println("PONTO1");
                //Inicio da transacao
                getConcentrador().getCadastroBancoOperacoes().beginTransaction(7);

                // Each PDV state is read once, and the same EstadoPDV object is then passed to
                // every entry below that names it. Nothing has been written to any registry yet,
                // so a failed lookup here aborts the install before any entry is stored.
                EstadoPDV estFECHADO = getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("FECHADO"));
                EstadoPDV estFECHADO_PARCIAL = getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("FECHADO_PARCIAL"));
                EstadoPDV estDISPONIVEL = getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("DISPONIVEL"));
                EstadoPDV estPAUSA = getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("PAUSA"));
                EstadoPDV estVENDA = getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("VENDA"));
                EstadoPDV estSUBTOTAL = getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("SUBTOTAL"));
                EstadoPDV estRECEBIMENTO = getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("RECEBIMENTO"));
                // The two consultation states are entered only from DISPONIVEL or VENDA and lead
                // back to the state they came from. Their entries are grouped further down.
                EstadoPDV estCONSULTA_DISPONIVEL = getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("CONSULTA_DISPONIVEL"));
                EstadoPDV estCONSULTA_VENDA = getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("CONSULTA_VENDA"));
                // RESGATE_PEDIDO and SUBTOTAL_PEDIDOS form a separate path into a sale. It is
                // entered from DISPONIVEL and ends either back in VENDA or in RECEBIMENTO.
                EstadoPDV estRESGATE_PEDIDO = getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("RESGATE_PEDIDO"));
                EstadoPDV estSUBTOTAL_PEDIDOS = getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("SUBTOTAL_PEDIDOS"));
                EstadoPDV estCANCELAMENTO_QUALQUER_ITEM = getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("CANCELAMENTO_QUALQUER_ITEM"));
                // The four PRE_VENDA_ATIVA states are used only by the pre-venda block further
                // down, plus one entry that leaves item cancellation for VENDA.
                EstadoPDV estPRE_VENDA_ATIVA = getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("PRE_VENDA_ATIVA"));
                EstadoPDV estCONSULTA_PRE_VENDA_ATIVA = getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("CONSULTA_PRE_VENDA_ATIVA"));
                EstadoPDV estSUBTOTAL_PEDIDOS_PRE_VENDA_ATIVA = getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("SUBTOTAL_PEDIDOS_PRE_VENDA_ATIVA"));
                EstadoPDV estCANCELAMENTO_QUALQUER_ITEM_PRE_VENDA_ATIVA = getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("CANCELAMENTO_QUALQUER_ITEM_PRE_VENDA_ATIVA"));
                // The two account-payment states lead into the two RECEB_PAGAMENTO states fetched
                // below. Those in turn exit to DISPONIVEL through their own group of entries.
                EstadoPDV estPAGAMENTO_CONTA = getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("PAGAMENTO_CONTA"));
                EstadoPDV estPAGAMENTO_CONTA_NEGOCIADA = getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("PAGAMENTO_CONTA_NEGOCIADA"));
                // TELEVENDA is entered from DISPONIVEL with authorization. It leaves either to
                // RECEBIMENTO, shared with ordinary sales, or straight back to DISPONIVEL.
                EstadoPDV estTELEVENDA = getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("TELEVENDA"));
                EstadoPDV estRecebPagamentoConta = getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("RECEB_PAGAMENTO_CONTA"));
                EstadoPDV estRecebPagamentoContaNegoc = getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("RECEB_PAGAMENTO_CONTA_NEGOCIADA"));

                CSIDebug.println("PONTO2");

                //Acessibilidades com limite usadas nas macros que precisam de autorizacao
                CSIBigDecimal csibigd = new CSIBigDecimal("20000", 2);
                // One CSIBigDecimal instance is shared by all three rules, and the same three rule
                // objects are added to every entry that uses the authorization pattern. Many
                // accessibility lists therefore reference the same objects, and a change to a1,
                // a2, a3 or csibigd here affects all of those entries at once.
                AcessibilidadeComLimite a1 = new AcessibilidadeComLimite("2", csibigd);
                AcessibilidadeComLimite a2 = new AcessibilidadeComLimite("12", csibigd);
                AcessibilidadeComLimite a3 = new AcessibilidadeComLimite("8", csibigd);

                // Capacity 164 allows indexes 0 to 163. Entries are placed by explicit index, not
                // appended, so a new entry needs an unused slot below 164 or a larger array. An
                // index of 164 or more throws ArrayIndexOutOfBoundsException, which the generic
                // handler turns into ExcecaoErroCAD. Slots that are never assigned stay null and
                // are skipped by the install loop.
                EstadoMacroOperacao estMacro[] = new EstadoMacroOperacao[164];

                CSIDebug.println("PONTO2");

                // Each entry is built as (from-state, to-state, macro), the argument order that
                // estAtual and proxEst show in the opening-sale block below. The cast raises
                // ClassCastException inside the try if the event stored under the key is not a
                // MacroOperacao.
                estMacro[0] = new EstadoMacroOperacao(estFECHADO, estFECHADO_PARCIAL, (MacroOperacao) cadastroEventos.busca(new ChaveString("001")));
                // The authorization pattern adds a1, a2 and a3 to the entry's accessibility list
                // and then sets precisaAutorizar. Entries that skip it keep whatever accessibility
                // the EstadoMacroOperacao constructor sets up.
                estMacro[0].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a1);
                estMacro[0].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a2);
                estMacro[0].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a3);
                // The flag is set apart from the list. Most entries that get the three rules also
                // get true, but the four RECEB_PAGAMENTO entries using macros 014 and 015 get the
                // rules with false.
                estMacro[0].setPrecisaAutorizar(true);

                CSIDebug.println("PONTO3");

                // Entries 0 and 1 open the PDV in two steps, FECHADO to FECHADO_PARCIAL with 001
                // and then to DISPONIVEL with 002, and both need authorization. Entries 8 and 9
                // walk the same path back with 009 and 010.
                estMacro[1] = new EstadoMacroOperacao(estFECHADO_PARCIAL, estDISPONIVEL, (MacroOperacao) cadastroEventos.busca(new ChaveString("002")));
                estMacro[1].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a1);
                estMacro[1].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a2);
                estMacro[1].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a3);
                estMacro[1].setPrecisaAutorizar(true);

                // Worked trace of an ordinary sale: entry 2 (003) moves DISPONIVEL to VENDA, entry
                // 4 (045) moves VENDA to SUBTOTAL, entry 5 (006) moves SUBTOTAL to RECEBIMENTO,
                // and entry 6 (007, authorized) or entry 7 (008, not authorized) returns to
                // DISPONIVEL. Entry 12 (013) lets SUBTOTAL go back to VENDA.
                estMacro[2] = new EstadoMacroOperacao(estDISPONIVEL, estVENDA, (MacroOperacao) cadastroEventos.busca(new ChaveString("003")));

                // When from and to are the same state, the macro is allowed to run without
                // changing the PDV state. Here 004 runs inside VENDA and needs authorization.
                estMacro[3] = new EstadoMacroOperacao(estVENDA, estVENDA, (MacroOperacao) cadastroEventos.busca(new ChaveString("004")));
                estMacro[3].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a1);
                estMacro[3].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a2);
                estMacro[3].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a3);
                estMacro[3].setPrecisaAutorizar(true);

                estMacro[4] = new EstadoMacroOperacao(estVENDA, estSUBTOTAL, (MacroOperacao) cadastroEventos.busca(new ChaveString("045")));
                estMacro[5] = new EstadoMacroOperacao(estSUBTOTAL, estRECEBIMENTO, (MacroOperacao) cadastroEventos.busca(new ChaveString("006")));
                estMacro[6] = new EstadoMacroOperacao(estRECEBIMENTO, estDISPONIVEL, (MacroOperacao) cadastroEventos.busca(new ChaveString("007")));
                estMacro[6].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a1);
                estMacro[6].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a2);
                estMacro[6].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a3);
                estMacro[6].setPrecisaAutorizar(true);

                // Entries 6 and 7 have the same from-state and to-state and differ only in their
                // macro, so authorization is decided per macro and not per state pair.
                estMacro[7] = new EstadoMacroOperacao(estRECEBIMENTO, estDISPONIVEL, (MacroOperacao) cadastroEventos.busca(new ChaveString("008")));
                estMacro[8] = new EstadoMacroOperacao(estDISPONIVEL, estFECHADO_PARCIAL, (MacroOperacao) cadastroEventos.busca(new ChaveString("009")));
                estMacro[8].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a1);
                estMacro[8].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a2);
                estMacro[8].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a3);
                estMacro[8].setPrecisaAutorizar(true);

                estMacro[9] = new EstadoMacroOperacao(estFECHADO_PARCIAL, estFECHADO, (MacroOperacao) cadastroEventos.busca(new ChaveString("010")));
                estMacro[9].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a1);
                estMacro[9].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a2);
                estMacro[9].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a3);
                estMacro[9].setPrecisaAutorizar(true);

                // Inside VENDA, 011 keeps the sale open and 012 returns to DISPONIVEL, and neither
                // needs authorization. The same two macros get matching entries in PRE_VENDA_ATIVA
                // further down.
                estMacro[10] = new EstadoMacroOperacao(estVENDA, estVENDA, (MacroOperacao) cadastroEventos.busca(new ChaveString("011")));
                estMacro[11] = new EstadoMacroOperacao(estVENDA, estDISPONIVEL, (MacroOperacao) cadastroEventos.busca(new ChaveString("012")));
                estMacro[12] = new EstadoMacroOperacao(estSUBTOTAL, estVENDA, (MacroOperacao) cadastroEventos.busca(new ChaveString("013")));

                // Entries 13 to 16 (014 to 017) all leave RECEBIMENTO for DISPONIVEL with
                // authorization. Entry 17 (018) stays in RECEBIMENTO, and entries 18 to 20 (019 to
                // 021) leave without authorization.
                estMacro[13] = new EstadoMacroOperacao(estRECEBIMENTO, estDISPONIVEL, (MacroOperacao) cadastroEventos.busca(new ChaveString("014")));
                estMacro[13].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a1);
                estMacro[13].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a2);
                estMacro[13].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a3);
                estMacro[13].setPrecisaAutorizar(true);
                estMacro[14] = new EstadoMacroOperacao(estRECEBIMENTO, estDISPONIVEL, (MacroOperacao) cadastroEventos.busca(new ChaveString("015")));
                estMacro[14].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a1);
                estMacro[14].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a2);
                estMacro[14].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a3);
                estMacro[14].setPrecisaAutorizar(true);
                estMacro[15] = new EstadoMacroOperacao(estRECEBIMENTO, estDISPONIVEL, (MacroOperacao) cadastroEventos.busca(new ChaveString("016")));
                estMacro[15].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a1);
                estMacro[15].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a2);
                estMacro[15].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a3);
                estMacro[15].setPrecisaAutorizar(true);
                estMacro[16] = new EstadoMacroOperacao(estRECEBIMENTO, estDISPONIVEL, (MacroOperacao) cadastroEventos.busca(new ChaveString("017")));
                estMacro[16].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a1);
                estMacro[16].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a2);
                estMacro[16].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a3);
                estMacro[16].setPrecisaAutorizar(true);
                estMacro[17] = new EstadoMacroOperacao(estRECEBIMENTO, estRECEBIMENTO, (MacroOperacao) cadastroEventos.busca(new ChaveString("018")));
                estMacro[18] = new EstadoMacroOperacao(estRECEBIMENTO, estDISPONIVEL, (MacroOperacao) cadastroEventos.busca(new ChaveString("019")));
                estMacro[19] = new EstadoMacroOperacao(estRECEBIMENTO, estDISPONIVEL, (MacroOperacao) cadastroEventos.busca(new ChaveString("020")));
                estMacro[20] = new EstadoMacroOperacao(estRECEBIMENTO, estDISPONIVEL, (MacroOperacao) cadastroEventos.busca(new ChaveString("021")));

                // Macro 030 is allowed as a self-loop in DISPONIVEL here, and in FECHADO_PARCIAL
                // and FECHADO further down, with authorization in all three.
                estMacro[21] = new EstadoMacroOperacao(estDISPONIVEL, estDISPONIVEL, (MacroOperacao) cadastroEventos.busca(new ChaveString("030")));
                estMacro[21].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a1);
                estMacro[21].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a2);
                estMacro[21].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a3);
                estMacro[21].setPrecisaAutorizar(true);

                estMacro[22] = new EstadoMacroOperacao(estVENDA, estVENDA, (MacroOperacao) cadastroEventos.busca(new ChaveString("031")));
                estMacro[22].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a1);
                estMacro[22].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a2);
                estMacro[22].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a3);
                estMacro[22].setPrecisaAutorizar(true);

                // Consultation worked through: 034 moves DISPONIVEL to CONSULTA_DISPONIVEL (entry
                // 25) but VENDA to CONSULTA_VENDA (entry 27), so the target depends on the state
                // it starts from. The way back is 032 or 035 to DISPONIVEL, and 037 or 036 to
                // VENDA.
                estMacro[23] = new EstadoMacroOperacao(estCONSULTA_DISPONIVEL, estDISPONIVEL, (MacroOperacao) cadastroEventos.busca(new ChaveString("032")));
                estMacro[24] = new EstadoMacroOperacao(estVENDA, estVENDA, (MacroOperacao) cadastroEventos.busca(new ChaveString("033")));
                estMacro[24].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a1);
                estMacro[24].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a2);
                estMacro[24].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a3);
                estMacro[24].setPrecisaAutorizar(true);

                // The same macro key may appear in several entries as long as the from-state
                // differs. The registry lookup by key returns the macro, and the entry supplies
                // the state pair.
                estMacro[25] = new EstadoMacroOperacao(estDISPONIVEL, estCONSULTA_DISPONIVEL, (MacroOperacao) cadastroEventos.busca(new ChaveString("034")));
                estMacro[26] = new EstadoMacroOperacao(estCONSULTA_VENDA, estVENDA, (MacroOperacao) cadastroEventos.busca(new ChaveString("037")));
                estMacro[27] = new EstadoMacroOperacao(estVENDA, estCONSULTA_VENDA, (MacroOperacao) cadastroEventos.busca(new ChaveString("034")));
                estMacro[28] = new EstadoMacroOperacao(estCONSULTA_DISPONIVEL, estDISPONIVEL, (MacroOperacao) cadastroEventos.busca(new ChaveString("035")));
                estMacro[29] = new EstadoMacroOperacao(estCONSULTA_VENDA, estVENDA, (MacroOperacao) cadastroEventos.busca(new ChaveString("036")));

                // Order-redemption path: 038 enters RESGATE_PEDIDO from DISPONIVEL (entry 30) and
                // repeats inside it (entry 34). From there, 045 goes on to SUBTOTAL_PEDIDOS (entry
                // 35), and 003 with authorization goes to VENDA (entry 63). Entry 64 also allows
                // 038 inside VENDA.
                estMacro[30] = new EstadoMacroOperacao(estDISPONIVEL, estRESGATE_PEDIDO, (MacroOperacao) cadastroEventos.busca(new ChaveString("038")));

                // Entries 31 and 32 are further authorized exits from RECEBIMENTO to DISPONIVEL.
                // Macro 040 is reused later for the same exit from both RECEB_PAGAMENTO states.
                estMacro[31] = new EstadoMacroOperacao(estRECEBIMENTO, estDISPONIVEL, (MacroOperacao) cadastroEventos.busca(new ChaveString("039")));
                estMacro[31].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a1);
                estMacro[31].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a2);
                estMacro[31].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a3);
                estMacro[31].setPrecisaAutorizar(true);

                estMacro[32] = new EstadoMacroOperacao(estRECEBIMENTO, estDISPONIVEL, (MacroOperacao) cadastroEventos.busca(new ChaveString("040")));
                estMacro[32].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a1);
                estMacro[32].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a2);
                estMacro[32].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a3);
                estMacro[32].setPrecisaAutorizar(true);

                // Macro 043 is a self-loop without authorization in DISPONIVEL here, and in
                // FECHADO and FECHADO_PARCIAL in entries 61 and 62.
                estMacro[33] = new EstadoMacroOperacao(estDISPONIVEL, estDISPONIVEL, (MacroOperacao) cadastroEventos.busca(new ChaveString("043")));
                estMacro[34] = new EstadoMacroOperacao(estRESGATE_PEDIDO, estRESGATE_PEDIDO, (MacroOperacao) cadastroEventos.busca(new ChaveString("038")));
                estMacro[35] = new EstadoMacroOperacao(estRESGATE_PEDIDO, estSUBTOTAL_PEDIDOS, (MacroOperacao) cadastroEventos.busca(new ChaveString("045")));

                // Macro 044 is a self-loop in FECHADO, FECHADO_PARCIAL, DISPONIVEL, PAUSA,
                // CONSULTA_DISPONIVEL (index 163, the last valid slot) and PRE_VENDA_ATIVA (entry
                // 87). Where an entry sits in the array only changes when the loop handles it.
                estMacro[36] = new EstadoMacroOperacao(estFECHADO, estFECHADO, (MacroOperacao) cadastroEventos.busca(new ChaveString("044")));
                estMacro[37] = new EstadoMacroOperacao(estFECHADO_PARCIAL, estFECHADO_PARCIAL, (MacroOperacao) cadastroEventos.busca(new ChaveString("044")));
                estMacro[38] = new EstadoMacroOperacao(estDISPONIVEL, estDISPONIVEL, (MacroOperacao) cadastroEventos.busca(new ChaveString("044")));
                estMacro[39] = new EstadoMacroOperacao(estPAUSA, estPAUSA, (MacroOperacao) cadastroEventos.busca(new ChaveString("044")));
                estMacro[163] = new EstadoMacroOperacao(estCONSULTA_DISPONIVEL, estCONSULTA_DISPONIVEL, (MacroOperacao) cadastroEventos.busca(new ChaveString("044")));

                // SUBTOTAL_PEDIDOS leaves the same way SUBTOTAL does in entries 12 and 5: 013 back
                // to VENDA, or 006 on to RECEBIMENTO.
                estMacro[40] = new EstadoMacroOperacao(estSUBTOTAL_PEDIDOS, estVENDA, (MacroOperacao) cadastroEventos.busca(new ChaveString("013")));
                estMacro[41] = new EstadoMacroOperacao(estSUBTOTAL_PEDIDOS, estRECEBIMENTO, (MacroOperacao) cadastroEventos.busca(new ChaveString("006")));

                estMacro[42] = new EstadoMacroOperacao(estVENDA, estVENDA, (MacroOperacao) cadastroEventos.busca(new ChaveString("046")));
                estMacro[42].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a1);
                estMacro[42].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a2);
                estMacro[42].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a3);
                estMacro[42].setPrecisaAutorizar(true);

                // Macro 033 runs without authorization in FECHADO, FECHADO_PARCIAL and DISPONIVEL,
                // but needs it in VENDA (entry 24) and PRE_VENDA_ATIVA (entry 83).
                estMacro[43] = new EstadoMacroOperacao(estFECHADO, estFECHADO, (MacroOperacao) cadastroEventos.busca(new ChaveString("033")));
                estMacro[44] = new EstadoMacroOperacao(estFECHADO_PARCIAL, estFECHADO_PARCIAL, (MacroOperacao) cadastroEventos.busca(new ChaveString("033")));
                estMacro[45] = new EstadoMacroOperacao(estDISPONIVEL, estDISPONIVEL, (MacroOperacao) cadastroEventos.busca(new ChaveString("033")));

                // Macro 047 stays in RECEBIMENTO and macro 048 stays in DISPONIVEL, and both need
                // authorization.
                estMacro[46] = new EstadoMacroOperacao(estRECEBIMENTO, estRECEBIMENTO, (MacroOperacao) cadastroEventos.busca(new ChaveString("047")));
                estMacro[46].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a1);
                estMacro[46].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a2);
                estMacro[46].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a3);
                estMacro[46].setPrecisaAutorizar(true);

                estMacro[47] = new EstadoMacroOperacao(estDISPONIVEL, estDISPONIVEL, (MacroOperacao) cadastroEventos.busca(new ChaveString("048")));
                estMacro[47].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a1);
                estMacro[47].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a2);
                estMacro[47].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a3);
                estMacro[47].setPrecisaAutorizar(true);

                estMacro[48] = new EstadoMacroOperacao(estRECEBIMENTO, estDISPONIVEL, (MacroOperacao) cadastroEventos.busca(new ChaveString("049")));
                estMacro[48].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a1);
                estMacro[48].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a2);
                estMacro[48].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a3);
                estMacro[48].setPrecisaAutorizar(true);

                // Item-cancellation cycle: 050 enters CANCELAMENTO_QUALQUER_ITEM from VENDA
                // without authorization, 011 repeats inside it, and 051, 052, 083 (entry 105) and
                // 118 (entry 161) each return to VENDA.
                estMacro[49] = new EstadoMacroOperacao(estVENDA, estCANCELAMENTO_QUALQUER_ITEM, (MacroOperacao) cadastroEventos.busca(new ChaveString("050")));
                estMacro[50] = new EstadoMacroOperacao(estCANCELAMENTO_QUALQUER_ITEM, estVENDA, (MacroOperacao) cadastroEventos.busca(new ChaveString("051")));
                estMacro[51] = new EstadoMacroOperacao(estCANCELAMENTO_QUALQUER_ITEM, estCANCELAMENTO_QUALQUER_ITEM, (MacroOperacao) cadastroEventos.busca(new ChaveString("011")));
                estMacro[52] = new EstadoMacroOperacao(estCANCELAMENTO_QUALQUER_ITEM, estVENDA, (MacroOperacao) cadastroEventos.busca(new ChaveString("052")));

                // Macro 053 is a plain self-loop in the three states that come before a sale.
                // Macro 054 (entry 56) is allowed only in FECHADO_PARCIAL.
                estMacro[53] = new EstadoMacroOperacao(estFECHADO, estFECHADO, (MacroOperacao) cadastroEventos.busca(new ChaveString("053")));
                estMacro[54] = new EstadoMacroOperacao(estFECHADO_PARCIAL, estFECHADO_PARCIAL, (MacroOperacao) cadastroEventos.busca(new ChaveString("053")));
                estMacro[55] = new EstadoMacroOperacao(estDISPONIVEL, estDISPONIVEL, (MacroOperacao) cadastroEventos.busca(new ChaveString("053")));

                estMacro[56] = new EstadoMacroOperacao(estFECHADO_PARCIAL, estFECHADO_PARCIAL, (MacroOperacao) cadastroEventos.busca(new ChaveString("054")));

                estMacro[57] = new EstadoMacroOperacao(estDISPONIVEL, estDISPONIVEL, (MacroOperacao) cadastroEventos.busca(new ChaveString("055")));
                estMacro[57].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a1);
                estMacro[57].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a2);
                estMacro[57].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a3);
                estMacro[57].setPrecisaAutorizar(true);

                // Pause cycle: 056 moves DISPONIVEL to PAUSA and 057 moves back, both with
                // authorization. Inside PAUSA, entry 39 allows only 044.
                estMacro[58] = new EstadoMacroOperacao(estDISPONIVEL, estPAUSA, (MacroOperacao) cadastroEventos.busca(new ChaveString("056")));
                estMacro[58].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a1);
                estMacro[58].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a2);
                estMacro[58].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a3);
                estMacro[58].setPrecisaAutorizar(true);

                estMacro[59] = new EstadoMacroOperacao(estPAUSA, estDISPONIVEL, (MacroOperacao) cadastroEventos.busca(new ChaveString("057")));
                estMacro[59].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a1);
                estMacro[59].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a2);
                estMacro[59].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a3);
                estMacro[59].setPrecisaAutorizar(true);

                // Macro 058 stays in VENDA and needs authorization.
                estMacro[60] = new EstadoMacroOperacao(estVENDA, estVENDA, (MacroOperacao) cadastroEventos.busca(new ChaveString("058")));
                estMacro[60].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a1);
                estMacro[60].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a2);
                estMacro[60].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a3);
                estMacro[60].setPrecisaAutorizar(true);

                estMacro[61] = new EstadoMacroOperacao(estFECHADO, estFECHADO, (MacroOperacao) cadastroEventos.busca(new ChaveString("043")));
                estMacro[62] = new EstadoMacroOperacao(estFECHADO_PARCIAL, estFECHADO_PARCIAL, (MacroOperacao) cadastroEventos.busca(new ChaveString("043")));

                estMacro[63] = new EstadoMacroOperacao(estRESGATE_PEDIDO, estVENDA, (MacroOperacao) cadastroEventos.busca(new ChaveString("003")));
                estMacro[63].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a1);
                estMacro[63].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a2);
                estMacro[63].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a3);
                estMacro[63].setPrecisaAutorizar(true);
                estMacro[64] = new EstadoMacroOperacao(estVENDA, estVENDA, (MacroOperacao) cadastroEventos.busca(new ChaveString("038")));
                // Entries 65 to 67 (059, 060, 061) allow the same open and close steps as entries
                // 1, 8 and 9, but without authorization.
                estMacro[65] = new EstadoMacroOperacao(estFECHADO_PARCIAL, estDISPONIVEL, (MacroOperacao) cadastroEventos.busca(new ChaveString("059")));
                estMacro[66] = new EstadoMacroOperacao(estDISPONIVEL, estFECHADO_PARCIAL, (MacroOperacao) cadastroEventos.busca(new ChaveString("060")));
                estMacro[67] = new EstadoMacroOperacao(estFECHADO_PARCIAL, estFECHADO, (MacroOperacao) cadastroEventos.busca(new ChaveString("061")));

                estMacro[68] = new EstadoMacroOperacao(estDISPONIVEL, estDISPONIVEL, (MacroOperacao) cadastroEventos.busca(new ChaveString("062")));
                estMacro[68].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a1);
                estMacro[68].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a2);
                estMacro[68].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a3);
                estMacro[68].setPrecisaAutorizar(true);

                estMacro[69] = new EstadoMacroOperacao(estFECHADO_PARCIAL, estFECHADO_PARCIAL, (MacroOperacao) cadastroEventos.busca(new ChaveString("030")));
                estMacro[69].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a1);
                estMacro[69].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a2);
                estMacro[69].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a3);
                estMacro[69].setPrecisaAutorizar(true);

                estMacro[70] = new EstadoMacroOperacao(estFECHADO, estFECHADO, (MacroOperacao) cadastroEventos.busca(new ChaveString("030")));
                estMacro[70].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a1);
                estMacro[70].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a2);
                estMacro[70].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a3);
                estMacro[70].setPrecisaAutorizar(true);

                // Besides 003 (entry 2), macros 063, 066 (entry 74) and 110 (entry 152) also move
                // DISPONIVEL to VENDA. Macro 065 stays in VENDA here and in PRE_VENDA_ATIVA (entry
                // 96).
                estMacro[71] = new EstadoMacroOperacao(estDISPONIVEL, estVENDA, (MacroOperacao) cadastroEventos.busca(new ChaveString("063")));
                estMacro[72] = new EstadoMacroOperacao(estVENDA, estVENDA, (MacroOperacao) cadastroEventos.busca(new ChaveString("065")));

                // Macro 062 (entry 68) and macro 064 here are authorized self-loops in DISPONIVEL.
                estMacro[73] = new EstadoMacroOperacao(estDISPONIVEL, estDISPONIVEL, (MacroOperacao) cadastroEventos.busca(new ChaveString("064")));
                estMacro[73].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a1);
                estMacro[73].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a2);
                estMacro[73].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a3);
                estMacro[73].setPrecisaAutorizar(true);

                estMacro[74] = new EstadoMacroOperacao(estDISPONIVEL, estVENDA, (MacroOperacao) cadastroEventos.busca(new ChaveString("066")));

                // Macro 067 leaves RECEBIMENTO with authorization, while 070 in the next entry
                // leaves without it.
                estMacro[75] = new EstadoMacroOperacao(estRECEBIMENTO, estDISPONIVEL, (MacroOperacao) cadastroEventos.busca(new ChaveString("067")));
                estMacro[75].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a1);
                estMacro[75].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a2);
                estMacro[75].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a3);
                estMacro[75].setPrecisaAutorizar(true);

                estMacro[76] = new EstadoMacroOperacao(estRECEBIMENTO, estDISPONIVEL, (MacroOperacao) cadastroEventos.busca(new ChaveString("070")));

                //Macros de pre-venda ativa
                estMacro[77] = new EstadoMacroOperacao(estDISPONIVEL, estPRE_VENDA_ATIVA, (MacroOperacao) cadastroEventos.busca(new ChaveString("071")));
                // Inside PRE_VENDA_ATIVA, entered from DISPONIVEL by 071 or 073 (entry 95),
                // several VENDA macros are reused: 011, 033, 044 and 065, while 072, 074, 075 and
                // 076 appear only here. The state leaves by 012 to DISPONIVEL, or by 045 to
                // SUBTOTAL_PEDIDOS_PRE_VENDA_ATIVA, whose 006 (entry 97) reaches the same
                // RECEBIMENTO state as an ordinary sale.
                estMacro[78] = new EstadoMacroOperacao(estPRE_VENDA_ATIVA, estPRE_VENDA_ATIVA, (MacroOperacao) cadastroEventos.busca(new ChaveString("072")));
                estMacro[78].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a1);
                estMacro[78].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a2);
                estMacro[78].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a3);
                estMacro[78].setPrecisaAutorizar(true);

                estMacro[79] = new EstadoMacroOperacao(estPRE_VENDA_ATIVA, estSUBTOTAL_PEDIDOS_PRE_VENDA_ATIVA, (MacroOperacao) cadastroEventos.busca(new ChaveString("045")));

                estMacro[80] = new EstadoMacroOperacao(estPRE_VENDA_ATIVA, estPRE_VENDA_ATIVA, (MacroOperacao) cadastroEventos.busca(new ChaveString("011")));
                estMacro[81] = new EstadoMacroOperacao(estPRE_VENDA_ATIVA, estDISPONIVEL, (MacroOperacao) cadastroEventos.busca(new ChaveString("012")));
                estMacro[82] = new EstadoMacroOperacao(estPRE_VENDA_ATIVA, estPRE_VENDA_ATIVA, (MacroOperacao) cadastroEventos.busca(new ChaveString("076")));
                estMacro[83] = new EstadoMacroOperacao(estPRE_VENDA_ATIVA, estPRE_VENDA_ATIVA, (MacroOperacao) cadastroEventos.busca(new ChaveString("033")));
                estMacro[83].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a1);
                estMacro[83].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a2);
                estMacro[83].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a3);
                estMacro[83].setPrecisaAutorizar(true);

                // Consultation from pre-venda mirrors the VENDA case: 034 enters
                // CONSULTA_PRE_VENDA_ATIVA, and 037 or 036 returns to PRE_VENDA_ATIVA.
                estMacro[84] = new EstadoMacroOperacao(estCONSULTA_PRE_VENDA_ATIVA, estPRE_VENDA_ATIVA, (MacroOperacao) cadastroEventos.busca(new ChaveString("037")));
                estMacro[85] = new EstadoMacroOperacao(estPRE_VENDA_ATIVA, estCONSULTA_PRE_VENDA_ATIVA, (MacroOperacao) cadastroEventos.busca(new ChaveString("034")));
                estMacro[86] = new EstadoMacroOperacao(estCONSULTA_PRE_VENDA_ATIVA, estPRE_VENDA_ATIVA, (MacroOperacao) cadastroEventos.busca(new ChaveString("036")));

                estMacro[87] = new EstadoMacroOperacao(estPRE_VENDA_ATIVA, estPRE_VENDA_ATIVA, (MacroOperacao) cadastroEventos.busca(new ChaveString("044")));

                estMacro[88] = new EstadoMacroOperacao(estPRE_VENDA_ATIVA, estPRE_VENDA_ATIVA, (MacroOperacao) cadastroEventos.busca(new ChaveString("074")));
                estMacro[88].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a1);
                estMacro[88].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a2);
                estMacro[88].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a3);
                estMacro[88].setPrecisaAutorizar(true);

                // Unlike entry 49 from VENDA, entering item cancellation from PRE_VENDA_ATIVA with
                // 050 needs authorization.
                estMacro[89] = new EstadoMacroOperacao(estPRE_VENDA_ATIVA, estCANCELAMENTO_QUALQUER_ITEM_PRE_VENDA_ATIVA, (MacroOperacao) cadastroEventos.busca(new ChaveString("050")));
                estMacro[89].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a1);
                estMacro[89].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a2);
                estMacro[89].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a3);
                estMacro[89].setPrecisaAutorizar(true);

                // Returns from pre-venda item cancellation: 051 and 052 go back to
                // PRE_VENDA_ATIVA, 011 stays, and 083 (entry 106) leads to VENDA, not
                // PRE_VENDA_ATIVA.
                estMacro[90] = new EstadoMacroOperacao(estCANCELAMENTO_QUALQUER_ITEM_PRE_VENDA_ATIVA, estPRE_VENDA_ATIVA, (MacroOperacao) cadastroEventos.busca(new ChaveString("051")));
                estMacro[91] = new EstadoMacroOperacao(estCANCELAMENTO_QUALQUER_ITEM_PRE_VENDA_ATIVA, estCANCELAMENTO_QUALQUER_ITEM_PRE_VENDA_ATIVA, (MacroOperacao) cadastroEventos.busca(new ChaveString("011")));
                estMacro[92] = new EstadoMacroOperacao(estCANCELAMENTO_QUALQUER_ITEM_PRE_VENDA_ATIVA, estPRE_VENDA_ATIVA, (MacroOperacao) cadastroEventos.busca(new ChaveString("052")));

                estMacro[93] = new EstadoMacroOperacao(estPRE_VENDA_ATIVA, estPRE_VENDA_ATIVA, (MacroOperacao) cadastroEventos.busca(new ChaveString("075")));
                // Macro 013 returns from the pre-venda subtotal to PRE_VENDA_ATIVA, matching entry
                // 12 for an ordinary sale.
                estMacro[94] = new EstadoMacroOperacao(estSUBTOTAL_PEDIDOS_PRE_VENDA_ATIVA, estPRE_VENDA_ATIVA, (MacroOperacao) cadastroEventos.busca(new ChaveString("013")));

                estMacro[95] = new EstadoMacroOperacao(estDISPONIVEL, estPRE_VENDA_ATIVA, (MacroOperacao) cadastroEventos.busca(new ChaveString("073")));
                estMacro[96] = new EstadoMacroOperacao(estPRE_VENDA_ATIVA, estPRE_VENDA_ATIVA, (MacroOperacao) cadastroEventos.busca(new ChaveString("065")));
                estMacro[97] = new EstadoMacroOperacao(estSUBTOTAL_PEDIDOS_PRE_VENDA_ATIVA, estRECEBIMENTO, (MacroOperacao) cadastroEventos.busca(new ChaveString("006")));

                // Macros 077 (also in both RECEB_PAGAMENTO states), 079 and 084 (entry 107) run
                // inside RECEBIMENTO without changing it.
                estMacro[98] = new EstadoMacroOperacao(estRECEBIMENTO, estRECEBIMENTO, (MacroOperacao) cadastroEventos.busca(new ChaveString("077")));

                // Macro 078 is allowed inside both consultation states and nowhere else.
                estMacro[99] = new EstadoMacroOperacao(estCONSULTA_DISPONIVEL, estCONSULTA_DISPONIVEL, (MacroOperacao) cadastroEventos.busca(new ChaveString("078")));
                estMacro[100] = new EstadoMacroOperacao(estCONSULTA_VENDA, estCONSULTA_VENDA, (MacroOperacao) cadastroEventos.busca(new ChaveString("078")));
                estMacro[101] = new EstadoMacroOperacao(estRECEBIMENTO, estRECEBIMENTO, (MacroOperacao) cadastroEventos.busca(new ChaveString("079")));

                // Macro 080 is allowed only in FECHADO, and macro 081 only in FECHADO_PARCIAL.
                estMacro[102] = new EstadoMacroOperacao(estFECHADO, estFECHADO, (MacroOperacao) cadastroEventos.busca(new ChaveString("080")));
                estMacro[103] = new EstadoMacroOperacao(estFECHADO_PARCIAL, estFECHADO_PARCIAL, (MacroOperacao) cadastroEventos.busca(new ChaveString("081")));

                estMacro[105] = new EstadoMacroOperacao(estCANCELAMENTO_QUALQUER_ITEM, estVENDA, (MacroOperacao) cadastroEventos.busca(new ChaveString("083")));
                estMacro[106] = new EstadoMacroOperacao(estCANCELAMENTO_QUALQUER_ITEM_PRE_VENDA_ATIVA, estVENDA, (MacroOperacao) cadastroEventos.busca(new ChaveString("083")));
                estMacro[107] = new EstadoMacroOperacao(estRECEBIMENTO, estRECEBIMENTO, (MacroOperacao) cadastroEventos.busca(new ChaveString("084")));
                estMacro[108] = new EstadoMacroOperacao(estVENDA, estVENDA, (MacroOperacao) cadastroEventos.busca(new ChaveString("085")));

                // pagamento de conta
                estMacro[109] = new EstadoMacroOperacao(estDISPONIVEL, estPAGAMENTO_CONTA, (MacroOperacao) cadastroEventos.busca(new ChaveString("086")));
                // Account payment: 086 enters PAGAMENTO_CONTA with authorization, 087 moves on to
                // RECEB_PAGAMENTO_CONTA, and 095 (entry 118) abandons to DISPONIVEL.
                estMacro[109].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a1);
                estMacro[109].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a2);
                estMacro[109].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a3);
                estMacro[109].setPrecisaAutorizar(true);
                estMacro[110] = new EstadoMacroOperacao(estPAGAMENTO_CONTA, estRecebPagamentoConta, (MacroOperacao) cadastroEventos.busca(new ChaveString("087")));
                // Entries 111 to 117 (088 to 094) are seven authorized exits from RECEBIMENTO to
                // DISPONIVEL, set up the same way as the earlier ones.
                estMacro[111] = new EstadoMacroOperacao(estRECEBIMENTO, estDISPONIVEL, (MacroOperacao) cadastroEventos.busca(new ChaveString("088")));
                estMacro[111].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a1);
                estMacro[111].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a2);
                estMacro[111].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a3);
                estMacro[111].setPrecisaAutorizar(true);
                estMacro[112] = new EstadoMacroOperacao(estRECEBIMENTO, estDISPONIVEL, (MacroOperacao) cadastroEventos.busca(new ChaveString("089")));
                estMacro[112].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a1);
                estMacro[112].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a2);
                estMacro[112].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a3);
                estMacro[112].setPrecisaAutorizar(true);
                estMacro[113] = new EstadoMacroOperacao(estRECEBIMENTO, estDISPONIVEL, (MacroOperacao) cadastroEventos.busca(new ChaveString("090")));
                estMacro[113].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a1);
                estMacro[113].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a2);
                estMacro[113].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a3);
                estMacro[113].setPrecisaAutorizar(true);
                estMacro[114] = new EstadoMacroOperacao(estRECEBIMENTO, estDISPONIVEL, (MacroOperacao) cadastroEventos.busca(new ChaveString("091")));
                estMacro[114].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a1);
                estMacro[114].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a2);
                estMacro[114].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a3);
                estMacro[114].setPrecisaAutorizar(true);
                estMacro[115] = new EstadoMacroOperacao(estRECEBIMENTO, estDISPONIVEL, (MacroOperacao) cadastroEventos.busca(new ChaveString("092")));
                estMacro[115].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a1);
                estMacro[115].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a2);
                estMacro[115].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a3);
                estMacro[115].setPrecisaAutorizar(true);
                estMacro[116] = new EstadoMacroOperacao(estRECEBIMENTO, estDISPONIVEL, (MacroOperacao) cadastroEventos.busca(new ChaveString("093")));
                estMacro[116].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a1);
                estMacro[116].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a2);
                estMacro[116].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a3);
                estMacro[116].setPrecisaAutorizar(true);
                estMacro[117] = new EstadoMacroOperacao(estRECEBIMENTO, estDISPONIVEL, (MacroOperacao) cadastroEventos.busca(new ChaveString("094")));
                estMacro[117].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a1);
                estMacro[117].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a2);
                estMacro[117].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a3);
                estMacro[117].setPrecisaAutorizar(true);

                // Macro 095 is the exit back to DISPONIVEL from PAGAMENTO_CONTA,
                // PAGAMENTO_CONTA_NEGOCIADA (entry 121) and TELEVENDA (entry 124).
                estMacro[118] = new EstadoMacroOperacao(estPAGAMENTO_CONTA, estDISPONIVEL, (MacroOperacao) cadastroEventos.busca(new ChaveString("095")));
                // The negotiated-account path mirrors entries 109, 110 and 118: 096 with
                // authorization, then 097 to RECEB_PAGAMENTO_CONTA_NEGOCIADA, or 095 back out.
                estMacro[119] = new EstadoMacroOperacao(estDISPONIVEL, estPAGAMENTO_CONTA_NEGOCIADA, (MacroOperacao) cadastroEventos.busca(new ChaveString("096")));
                estMacro[119].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a1);
                estMacro[119].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a2);
                estMacro[119].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a3);
                estMacro[119].setPrecisaAutorizar(true);
                estMacro[120] = new EstadoMacroOperacao(estPAGAMENTO_CONTA_NEGOCIADA, estRecebPagamentoContaNegoc, (MacroOperacao) cadastroEventos.busca(new ChaveString("097")));

                estMacro[121] = new EstadoMacroOperacao(estPAGAMENTO_CONTA_NEGOCIADA, estDISPONIVEL, (MacroOperacao) cadastroEventos.busca(new ChaveString("095")));

                //macro Televenda
                estMacro[122] = new EstadoMacroOperacao(estDISPONIVEL, estTELEVENDA, (MacroOperacao) cadastroEventos.busca(new ChaveString("098")));
                // Entering TELEVENDA with 098 needs authorization. Its 099 (entry 123) goes to
                // RECEBIMENTO, so it then uses all of RECEBIMENTO's exits.
                estMacro[122].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a1);
                estMacro[122].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a2);
                estMacro[122].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a3);
                estMacro[122].setPrecisaAutorizar(true);
                estMacro[123] = new EstadoMacroOperacao(estTELEVENDA, estRECEBIMENTO, (MacroOperacao) cadastroEventos.busca(new ChaveString("099")));
                estMacro[124] = new EstadoMacroOperacao(estTELEVENDA, estDISPONIVEL, (MacroOperacao) cadastroEventos.busca(new ChaveString("095")));

                // Exits from RECEB_PAGAMENTO_CONTA: 040 and 107 with authorization, 101 without
                // (entry 133), and self-loops 018 and 077. Entries 129 to 136 give
                // RECEB_PAGAMENTO_CONTA_NEGOCIADA the same set.
                estMacro[125] = new EstadoMacroOperacao(estRecebPagamentoConta, estDISPONIVEL, (MacroOperacao) cadastroEventos.busca(new ChaveString("040")));
                estMacro[125].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a1);
                estMacro[125].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a2);
                estMacro[125].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a3);
                estMacro[125].setPrecisaAutorizar(true);

                estMacro[126] = new EstadoMacroOperacao(estRecebPagamentoConta, estDISPONIVEL, (MacroOperacao) cadastroEventos.busca(new ChaveString("107")));
                estMacro[126].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a1);
                estMacro[126].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a2);
                estMacro[126].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a3);
                estMacro[126].setPrecisaAutorizar(true);

                estMacro[127] = new EstadoMacroOperacao(estRecebPagamentoConta, estRecebPagamentoConta, (MacroOperacao) cadastroEventos.busca(new ChaveString("018")));

                estMacro[129] = new EstadoMacroOperacao(estRecebPagamentoContaNegoc, estDISPONIVEL, (MacroOperacao) cadastroEventos.busca(new ChaveString("040")));
                estMacro[129].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a1);
                estMacro[129].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a2);
                estMacro[129].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a3);
                estMacro[129].setPrecisaAutorizar(true);

                estMacro[130] = new EstadoMacroOperacao(estRecebPagamentoContaNegoc, estDISPONIVEL, (MacroOperacao) cadastroEventos.busca(new ChaveString("107")));
                estMacro[130].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a1);
                estMacro[130].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a2);
                estMacro[130].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a3);
                estMacro[130].setPrecisaAutorizar(true);
                estMacro[131] = new EstadoMacroOperacao(estRecebPagamentoContaNegoc, estRecebPagamentoContaNegoc, (MacroOperacao) cadastroEventos.busca(new ChaveString("018")));

                estMacro[133] = new EstadoMacroOperacao(estRecebPagamentoConta, estDISPONIVEL, (MacroOperacao) cadastroEventos.busca(new ChaveString("101")));
                estMacro[134] = new EstadoMacroOperacao(estRecebPagamentoContaNegoc, estDISPONIVEL, (MacroOperacao) cadastroEventos.busca(new ChaveString("101")));

                estMacro[135] = new EstadoMacroOperacao(estRecebPagamentoConta, estRecebPagamentoConta, (MacroOperacao) cadastroEventos.busca(new ChaveString("077")));
                estMacro[136] = new EstadoMacroOperacao(estRecebPagamentoContaNegoc, estRecebPagamentoContaNegoc, (MacroOperacao) cadastroEventos.busca(new ChaveString("077")));

                // Macro 102 is a self-loop in DISPONIVEL with no authorization.
                estMacro[137] = new EstadoMacroOperacao(estDISPONIVEL, estDISPONIVEL, (MacroOperacao) cadastroEventos.busca(new ChaveString("102")));

                // Macro 999 is a self-loop in each of the three states that come before a sale:
                // DISPONIVEL, FECHADO_PARCIAL and FECHADO.
                estMacro[138] = new EstadoMacroOperacao(estDISPONIVEL, estDISPONIVEL, (MacroOperacao) cadastroEventos.busca(new ChaveString("999")));
                estMacro[139] = new EstadoMacroOperacao(estFECHADO_PARCIAL, estFECHADO_PARCIAL, (MacroOperacao) cadastroEventos.busca(new ChaveString("999")));
                estMacro[140] = new EstadoMacroOperacao(estFECHADO, estFECHADO, (MacroOperacao) cadastroEventos.busca(new ChaveString("999")));

                // Macro 103 stays in DISPONIVEL, and 104 to 107 leave RECEBIMENTO with
                // authorization. Macro 107 also appears in both RECEB_PAGAMENTO states.
                estMacro[141] = new EstadoMacroOperacao(estDISPONIVEL, estDISPONIVEL, (MacroOperacao) cadastroEventos.busca(new ChaveString("103")));
                estMacro[142] = new EstadoMacroOperacao(estRECEBIMENTO, estDISPONIVEL, (MacroOperacao) cadastroEventos.busca(new ChaveString("104")));
                estMacro[142].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a1);
                estMacro[142].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a2);
                estMacro[142].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a3);
                estMacro[142].setPrecisaAutorizar(true);
                estMacro[143] = new EstadoMacroOperacao(estRECEBIMENTO, estDISPONIVEL, (MacroOperacao) cadastroEventos.busca(new ChaveString("105")));
                estMacro[143].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a1);
                estMacro[143].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a2);
                estMacro[143].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a3);
                estMacro[143].setPrecisaAutorizar(true);
                estMacro[144] = new EstadoMacroOperacao(estRECEBIMENTO, estDISPONIVEL, (MacroOperacao) cadastroEventos.busca(new ChaveString("106")));
                estMacro[144].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a1);
                estMacro[144].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a2);
                estMacro[144].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a3);
                estMacro[144].setPrecisaAutorizar(true);
                estMacro[145] = new EstadoMacroOperacao(estRECEBIMENTO, estDISPONIVEL, (MacroOperacao) cadastroEventos.busca(new ChaveString("107")));
                estMacro[145].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a1);
                estMacro[145].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a2);
                estMacro[145].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a3);
                estMacro[145].setPrecisaAutorizar(true);

                estMacro[146] = new EstadoMacroOperacao(estRECEBIMENTO, estDISPONIVEL, (MacroOperacao) cadastroEventos.busca(new ChaveString("092")));
                estMacro[146].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a1);
                estMacro[146].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a2);
                estMacro[146].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a3);
                estMacro[146].setPrecisaAutorizar(true);

                // Entries 147 to 150 reuse 014 and 015 from the RECEB_PAGAMENTO states. They add
                // the same three rules but pass false to setPrecisaAutorizar, and how the list is
                // used when the flag is false is decided outside this method.
                estMacro[147] = new EstadoMacroOperacao(estRecebPagamentoContaNegoc, estDISPONIVEL, (MacroOperacao) cadastroEventos.busca(new ChaveString("014")));
                estMacro[147].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a1);
                estMacro[147].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a2);
                estMacro[147].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a3);
                estMacro[147].setPrecisaAutorizar(false);

                estMacro[148] = new EstadoMacroOperacao(estRecebPagamentoContaNegoc, estDISPONIVEL, (MacroOperacao) cadastroEventos.busca(new ChaveString("015")));
                estMacro[148].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a1);
                estMacro[148].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a2);
                estMacro[148].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a3);
                estMacro[148].setPrecisaAutorizar(false);

                estMacro[149] = new EstadoMacroOperacao(estRecebPagamentoConta, estDISPONIVEL, (MacroOperacao) cadastroEventos.busca(new ChaveString("014")));
                estMacro[149].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a1);
                estMacro[149].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a2);
                estMacro[149].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a3);
                estMacro[149].setPrecisaAutorizar(false);

                estMacro[150] = new EstadoMacroOperacao(estRecebPagamentoConta, estDISPONIVEL, (MacroOperacao) cadastroEventos.busca(new ChaveString("015")));
                estMacro[150].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a1);
                estMacro[150].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a2);
                estMacro[150].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a3);
                estMacro[150].setPrecisaAutorizar(false);

                // Macros 109 and 114 are plain self-loops in DISPONIVEL. Macros 111, 113 and 115
                // need authorization inside VENDA, and 112 leaves RECEBIMENTO with authorization.
                estMacro[151] = new EstadoMacroOperacao(estDISPONIVEL, estDISPONIVEL, (MacroOperacao) cadastroEventos.busca(new ChaveString("109")));
                estMacro[152] = new EstadoMacroOperacao(estDISPONIVEL, estVENDA, (MacroOperacao) cadastroEventos.busca(new ChaveString("110")));
                estMacro[153] = new EstadoMacroOperacao(estVENDA, estVENDA, (MacroOperacao) cadastroEventos.busca(new ChaveString("111")));
                estMacro[153].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a1);
                estMacro[153].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a2);
                estMacro[153].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a3);
                estMacro[153].setPrecisaAutorizar(true);
                estMacro[154] = new EstadoMacroOperacao(estRECEBIMENTO, estDISPONIVEL, (MacroOperacao) cadastroEventos.busca(new ChaveString("112")));
                estMacro[154].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a1);
                estMacro[154].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a2);
                estMacro[154].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a3);
                estMacro[154].setPrecisaAutorizar(true);
                estMacro[155] = new EstadoMacroOperacao(estVENDA, estVENDA, (MacroOperacao) cadastroEventos.busca(new ChaveString("113")));
                estMacro[155].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a1);
                estMacro[155].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a2);
                estMacro[155].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a3);
                estMacro[155].setPrecisaAutorizar(true);
                estMacro[156] = new EstadoMacroOperacao(estDISPONIVEL, estDISPONIVEL, (MacroOperacao) cadastroEventos.busca(new ChaveString("114")));
                estMacro[157] = new EstadoMacroOperacao(estVENDA, estVENDA, (MacroOperacao) cadastroEventos.busca(new ChaveString("115")));
                estMacro[157].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a1);
                estMacro[157].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a2);
                estMacro[157].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a3);
                estMacro[157].setPrecisaAutorizar(true);
                // Macro 116 moves FECHADO_PARCIAL to DISPONIVEL with authorization, like entry 1.
                // Macro 117 is an authorized self-loop in both FECHADO_PARCIAL and DISPONIVEL.
                estMacro[158] = new EstadoMacroOperacao(estFECHADO_PARCIAL, estDISPONIVEL, (MacroOperacao) cadastroEventos.busca(new ChaveString("116")));
                estMacro[158].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a1);
                estMacro[158].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a2);
                estMacro[158].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a3);
                estMacro[158].setPrecisaAutorizar(true);
                estMacro[159] = new EstadoMacroOperacao(estFECHADO_PARCIAL, estFECHADO_PARCIAL, (MacroOperacao) cadastroEventos.busca(new ChaveString("117")));
                estMacro[159].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a1);
                estMacro[159].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a2);
                estMacro[159].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a3);
                estMacro[159].setPrecisaAutorizar(true);
                estMacro[160] = new EstadoMacroOperacao(estDISPONIVEL, estDISPONIVEL, (MacroOperacao) cadastroEventos.busca(new ChaveString("117")));
                estMacro[160].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a1);
                estMacro[160].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a2);
                estMacro[160].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(a3);
                estMacro[160].setPrecisaAutorizar(true);

                estMacro[161] = new EstadoMacroOperacao(estCANCELAMENTO_QUALQUER_ITEM, estVENDA, (MacroOperacao) cadastroEventos.busca(new ChaveString("118")));

                // Macro 119 goes from DISPONIVEL to FECHADO in one step, with no stop in
                // FECHADO_PARCIAL and without authorization.
                estMacro[162] = new EstadoMacroOperacao(estDISPONIVEL, estFECHADO, (MacroOperacao) cadastroEventos.busca(new ChaveString("119")));

                //Macro de inicio de venda
                ElementoFluxo elInicVenda = new ElementoFluxo("iv1", null, null, null, "com.fensaro.oper.pos.MicAberturaCupom");
                // Opening-sale entry, built apart from the array. The macro is a new MacroOperacao
                // with key 003 and a single flow element that names a class by string, not the
                // object held in the events registry.
                MacroOperacao macro = new MacroOperacao("003", elInicVenda, "Inicio de Venda");
                // These states are new EstadoPDV objects whose descriptions come from
                // MensagensPDV, not the registry objects fetched above. Only the key strings match
                // those states.
                EstadoPDV estAtual = new EstadoPDV("FECHADO", MensagensPDV.getDescricao("PDV18"), "");
                EstadoPDV proxEst = new EstadoPDV("FECHADO_PARCIAL", MensagensPDV.getDescricao("PDV17"), "");
                // This pairs 003 with FECHADO to FECHADO_PARCIAL, while array entry 2 pairs the
                // same key with DISPONIVEL to VENDA and entry 63 pairs it with RESGATE_PEDIDO to
                // VENDA.
                EstadoMacroOperacao estado = new EstadoMacroOperacao(estAtual, proxEst, macro);
                // Upsert: try the update first and insert only when the registry reports the
                // object does not exist. Any other exception from atualiza or inclui goes to the
                // generic handler and aborts the install.
                try {
                    cadastroEstados.atualiza(estado);
                } catch (ExcecaoObjetoInexistente ex) {
                    cadastroEstados.inclui(estado);
                }

                // Declared outside the loop and reassigned for each entry. Each iteration
                // overwrites them before reading them, so no value carries over from one entry to
                // the next.
                EstadoMacroOperacao estadoMacroOperacao = null;
                MacroOperacao macroOperacao = null;

                // atualiza os estados ja cadastrados e inclui os que ainda nao existem
                for (int i = 0; i < estMacro.length; i++)
                    if (estMacro[i] != null) {
                        // Worked case, i = 5 (SUBTOTAL to RECEBIMENTO with 006): if the key is
                        // found, the stored entry's macro is reloaded and written back. If busca
                        // throws ExcecaoObjetoInexistente, the entry built above is inserted with
                        // its states, macro, rules and flag.
                        try {
                            // The key comes from the newly built entry, and busca signals a
                            // missing record with ExcecaoObjetoInexistente, which is what picks
                            // the insert branch.
                            estadoMacroOperacao = cadastroEstados.busca(estMacro[i].getChaveEstadoMacroOperacao());
                            // The reload uses the stored entry's own macro key, read through
                            // Eventos, not the key of the newly built entry. An
                            // ExcecaoObjetoInexistente from this event lookup is handled by the
                            // same catch as one from the line above.
                            macroOperacao = (MacroOperacao) cadastroEventos.busca(new ChaveString(((Eventos) estadoMacroOperacao.getMacroOperacao()).getChaveString()));
                            // Only the macro of a stored entry is replaced. Its states,
                            // accessibility list and authorization flag stay as stored, and
                            // estMacro[i] is dropped in this branch. Changes to rules or flags in
                            // the table above therefore reach only keys not yet stored.
                            estadoMacroOperacao.setMacroOperacao(macroOperacao);
                            cadastroEstados.atualiza(estadoMacroOperacao);
                            // The printed index is the array position, which ties each debug line
                            // back to its entry in the table.
                            CSIDebug.println("Alterando o estado macro operacao " + i);
                        } catch (ExcecaoObjetoInexistente ex) {
                            // New keys are inserted exactly as built above, with shared rule
                            // objects and registry states included.
                            cadastroEstados.inclui(estMacro[i]);
                            CSIDebug.println("Incluindo o estado macro operacao " + i);
                        }
                    }

                //commit da transacao
                CSIDebug.println("\tcommitando");
                // Reached only after the opening-sale upsert and every non-null entry have been
                // processed without an exception escaping.
                getConcentrador().getCadastroBancoOperacoes().commitTransaction();

            } catch (Exception f) {
                // The caught exception is only printed to the debug output. The rethrown
                // ExcecaoErroCAD carries a fixed ExcecaoLocal message, so callers cannot tell
                // which lookup, cast or write failed.
                CSIDebug.println(f);
                throw new ExcecaoErroCAD(new ExcecaoLocal("Construcao dos estados macro operacoes invalida"));
            }

        } catch (ExcecaoCADFatal e) {
            // Unlike the inner handler, this keeps the ExcecaoCADFatal itself as the wrapped
            // cause.
            throw new ExcecaoErroCAD(e);
        }
        // Printed only on success, because both handlers rethrow.
        CSIDebug.println("#### InstaladorBaseOperacoes.instalarEstadoMacroOperacoes() ##FIM##");

    }

}
