package com.fensaro.services.installComponent.bompreco;

import com.fensaro.info.moeda.MoedaSimples;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.CadastroEventos;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ConstantesMicroOperacoesPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ElementoFluxo;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroPlanoRecMoeda;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.installComponent.InstaladorBaseOperacoesPDV;
import com.fensaro.util.CSIDebug;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.CadastroEstadosMacroOperacoes;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.CadastroTecla;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ChaveEstadoMacroOperacao;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ConjuntoEstadoMacroOperacao;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.EstadoMacroOperacao;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.Tecla;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.TeclaPressionada;
import com.fensaro.info.tiposGerais.EstadoPDV;
import com.fensaro.services.exceptions.ExcecaoP2k;
import java.util.Enumeration;
import com.fensaro.info.constantes.Mensagens;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.TeclaFuncao;
import com.fensaro.info.acessibilidade.AcessibilidadeComLimite;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.Eventos;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.info.parametrizacoes.Estado;
import com.fensaro.info.parametrizacoes.ExcecaoEstadoInvalido;
import com.fensaro.info.planosPagamentos.CadastroPlanoPagamento;
import com.fensaro.info.planosPagamentos.PlanoPagamento;
import com.fensaro.info.recebimentos.CadastroFormasRecebimento;
import com.fensaro.info.recebimentos.FormasRecebimento;
import com.fensaro.info.tiposGerais.CadastroEstadosPDV;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADOpcaoInvalida;
import com.fensaro.services.dal.excecoes.ExcecaoCADTransacaoEmAndamento;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;

/**
 * Installs this variant's POS macro operations into the event registry. Each macro is a
 * MacroOperacao with a key and a start ElementoFluxo, plus the graph reachable from that start. An
 * ElementoFluxo takes an id, three successor references and the micro-operation class it runs,
 * given as a class-name literal or a ConstantesMicroOperacoesPDV constant. In order, the three
 * references are the slots that setOpcaoDefault, setAlternativaUm and setAlternativaDois change
 * later in this method. These comments call them default, alternative one and alternative two. A
 * null slot leaves that outcome with no link.
 */
public class InstaladorBaseOperacoesPDVBompreco extends InstaladorBaseOperacoesPDV {

    /**
     * Builds every macro graph and stores each one under its key. All writes go through one
     * transaction, which is committed only after the last macro (6084) is stored. An existing key
     * is overwritten with atualiza and a missing key is added with inclui, so running this method
     * on a registry that already holds these keys updates them. Several elements are shared
     * between macros, as noted where they are reused. Changing the class or successors of such an
     * element changes every macro that reaches it.
     */
    public void instalarMacroOperacoes() throws ExcecaoErroCAD {
        CadastroEventos cadastroEventos;

        // The registry is fetched outside the inner try. An ExcecaoCADFatal raised while getting
        // it therefore goes straight to the outer handler, without the generic "invalida" message
        // the inner handler adds.
        try {
            cadastroEventos = getConcentrador().getCadastroEventos();

            try {
                CSIDebug.println(">>>> Inicio da Criacao das Macro Operacoes");
                // Opens the transaction that the commitTransaction at the end of the inner block
                // closes. An exception anywhere between here and that commit skips the commit and
                // ends in the generic handler.
                getConcentrador().getCadastroBancoOperacoes().beginTransaction(7);
                // Holds the macro built most recently. The busca/atualiza/inclui block that
                // follows each construction, and each setPrecisaLimite call, act on whatever was
                // assigned last.
                MacroOperacao eventoAux = null;

                CSIDebug.println("Montando abertura de caixa...");

                // Graphs are built leaf first. A constructor can only reference elements that
                // already exist, so any link to an element created later, and every loop, is added
                // afterwards with a setter. Default path of Abertura de Caixa (6000): ac1 -> ac0
                // -> ac2 -> ac3 -> ac4 -> ac5 -> ac6 -> ac7 -> ac8 -> ac9 -> ac9_1 -> ac10 -> ac11
                // -> ac11_1 -> ac111 -> ac12. ac12 has no successor.
                ElementoFluxo elAbCaixa19 = new ElementoFluxo("ac19", null,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicAlternativaUm");

                ElementoFluxo elAbCaixa18_1 = new ElementoFluxo("ac18_1", elAbCaixa19,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicVerificaNovaVersao");

                ElementoFluxo elAbCaixa18 = new ElementoFluxo("ac18", elAbCaixa18_1,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicExibeTelaFechado");

                // ac20 -> ac18 -> ac18_1 -> ac19 is the common exit for alternative two of ac15
                // and ac2 to ac5. It runs MicEsperaFechamentoGaveta, MicExibeTelaFechado,
                // MicVerificaNovaVersao and MicAlternativaUm in that order.
                ElementoFluxo elAbCaixa20 = new ElementoFluxo("ac20", elAbCaixa18,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicEsperaFechamentoGaveta");

                ElementoFluxo elAbCaixa16 = new ElementoFluxo("ac16", null, null, null,
                        "com.fensaro.oper.pos.MicDesabilitaLeitorCartao");

                ElementoFluxo elAbCaixa15 = new ElementoFluxo("ac15", elAbCaixa16,
                        null,
                        elAbCaixa20,
                        "com.fensaro.oper.pos.MicLiberaImpressoraAbertura");

                // Both failure slots of this MicAutorizacao go to ac18, which skips the drawer
                // wait in ac20.
                ElementoFluxo elAbCaixa14 = new ElementoFluxo("ac14",
                        elAbCaixa15,
                        elAbCaixa18,
                        elAbCaixa18,
                        "com.fensaro.oper.pos.MicAutorizacao");

                ElementoFluxo elAbCaixa12 = new ElementoFluxo("ac12", null,
                        null,
                        null,
                        "com.fensaro.oper.MicProcessaLotesPendentes");

                ElementoFluxo elAbCaixa111 = new ElementoFluxo("ac111", elAbCaixa12,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicLimpaPedidosAnteriores");

                ElementoFluxo elAbCaixa11_1 = new ElementoFluxo("ac11_1", elAbCaixa111,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicVerificaNovaVersao");

                ElementoFluxo elAbCaixa11 = new ElementoFluxo("ac11", elAbCaixa11_1, null, null,
                        "com.fensaro.oper.pos.MicExibeTelaAberto");

                ElementoFluxo elAbCaixa10 = new ElementoFluxo("ac10", elAbCaixa11,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicEsperaFechamentoGaveta");

                // Uses a ConstantesMicroOperacoesPDV constant instead of a literal class name. All
                // three slots point to ac10, so every outcome continues the same way.
                ElementoFluxo elAbCaixa9_1 = new ElementoFluxo("ac9_1", elAbCaixa10,
                        elAbCaixa10,
                        elAbCaixa10,
                        ConstantesMicroOperacoesPDV.SOLICITA_BASE_DISPLAY_AUTOMATICA);

                ElementoFluxo elAbCaixa9 = new ElementoFluxo("ac9", elAbCaixa9_1,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicTransmiteTransacao");

                ElementoFluxo elAbCaixa8 = new ElementoFluxo("ac8", elAbCaixa9,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicInicializaTEF");

                ElementoFluxo elAbCaixa7 = new ElementoFluxo("ac7", elAbCaixa8,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicInicioDiaTEF");

                ElementoFluxo elAbCaixa6 = new ElementoFluxo("ac6", elAbCaixa7,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicCriaTransacaoAberturaCaixa");

                ElementoFluxo elAbCaixa5 = new ElementoFluxo("ac5", elAbCaixa6,
                        null,
                        elAbCaixa20,
                        "com.fensaro.oper.pos.MicLimpaTLog");

                ElementoFluxo elAbCaixa4 = new ElementoFluxo("ac4", elAbCaixa5,
                        null,
                        elAbCaixa20,
                        "com.fensaro.oper.pos.MicLimpaFilaSaida");

                ElementoFluxo elAbCaixa3 = new ElementoFluxo("ac3", elAbCaixa4,
                        null,
                        elAbCaixa20,
                        "com.fensaro.oper.pos.MicZeraTotaisOperadores");

                ElementoFluxo elAbCaixa2 = new ElementoFluxo("ac2", elAbCaixa3,
                        null,
                        elAbCaixa20,
                        "com.fensaro.oper.pos.MicZeraTotaisDia");

                // The id "ac0" is on elAbCaixa1 and "ac1" is on elAbCaixa0. The macro starts at
                // elAbCaixa0, id ac1. Alternative two of this element leads to the authorization
                // at ac14, while the default continues the zeroing steps at ac2.
                ElementoFluxo elAbCaixa1 = new ElementoFluxo("ac0", elAbCaixa2,
                        null,
                        elAbCaixa14,
                        "com.fensaro.oper.pos.MicSincronizaImpressora");

                ElementoFluxo elAbCaixa0 = new ElementoFluxo("ac1", elAbCaixa1,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicAbreGaveta");

                // Sets the default of ac15 to the start element ac1, replacing the ac16 link given
                // in its constructor. The result is the path ac0 -> ac14 -> ac15 -> ac1. This link
                // needs a setter because ac1 is created after ac15.
                elAbCaixa15.setOpcaoDefault(elAbCaixa0);

                // "6000" is the key that the busca below looks up. This three-argument constructor
                // takes a key, a start element and a description.
                eventoAux = new MacroOperacao("6000", elAbCaixa0, "Abertura de Caixa");

                // The same store block follows every macro. busca only decides between update and
                // insert, and its result ma is never read. ExcecaoObjetoInexistente means the key
                // is new and the macro is added with inclui. Any other exception from busca,
                // atualiza or inclui leaves the whole inner block, so no later macro is stored and
                // the commit does not run. The ChaveString cast throws ClassCastException if
                // getChave returns another type, and the generic handler converts that too.
                try {
                    MacroOperacao ma = (MacroOperacao) cadastroEventos.busca((ChaveString) eventoAux.getChave());

                    cadastroEventos.atualiza(eventoAux);
                    CSIDebug.println("Atualizei o evento " + eventoAux.getChaveString());
                } catch (ExcecaoObjetoInexistente e) {
                    cadastroEventos.inclui(eventoAux);
                    CSIDebug.println("Inclui o evento " + eventoAux.getChaveString());
                }

                // Runs after atualiza or inclui has received this same MacroOperacao instance.
                // Moving it above the store block would change the state of the object that call
                // receives.
                eventoAux.setPrecisaLimite(false);

                CSIDebug.println("Montando entrada de operador...");

                // Entrada de Operador (6001). The start eo_1 (MicVerificaPeriodoCritico) has
                // default eo0, alternative one eo18 (the authorization branch) and alternative two
                // eo15. Default path: eo_1 -> eo0 -> eo2 -> eo3 -> eo4 -> eo5 -> eo6 -> eo7 -> eo9
                // -> eo8 -> eo10 -> eo11 -> eo12 -> eo12_1.
                ElementoFluxo elEntOp25 = new ElementoFluxo("eo25", null,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicAlternativaUm");

                ElementoFluxo elEntOp24 = new ElementoFluxo("eo24", elEntOp25,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicExibeTelaAberto");

                ElementoFluxo elEntOp22 = new ElementoFluxo("eo22", null, null, null,
                        "com.fensaro.oper.pos.MicDesabilitaLeitorCartao");

                ElementoFluxo elEntOp20 = new ElementoFluxo("eo20", elEntOp22,
                        null,
                        elEntOp24,
                        "com.fensaro.oper.pos.MicLiberaImpressoraVenda");

                ElementoFluxo elEntOp18 = new ElementoFluxo("eo18", elEntOp20,
                        elEntOp24,
                        elEntOp24,
                        "com.fensaro.oper.pos.MicAutorizacao");

                // eo15 -> eo16 is the failure exit for the authorization at eo2, alternative two
                // of eo3, and the end of eo13. eo16 has no successor.
                ElementoFluxo elEntOp16 = new ElementoFluxo("eo16", null,
                        null, null,
                        "com.fensaro.oper.pos.MicAlternativaUm");

                ElementoFluxo elEntOp15 = new ElementoFluxo("eo15", elEntOp16,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicExibeTelaAberto");

                // eo13 (MicVoltaEntradaOperador) is reached from alternative two of eo5 and eo6
                // and from alternative one of eo8. It then joins the eo15 exit.
                ElementoFluxo elEntOp13 = new ElementoFluxo("eo13", elEntOp15, null, null,
                        "com.fensaro.oper.pos.MicVoltaEntradaOperador");

                ElementoFluxo elEntOp12_1 = new ElementoFluxo("eo12_1", null,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicVerificaNovaVersao");

                ElementoFluxo elEntOp12 = new ElementoFluxo("eo12", elEntOp12_1, null, null,
                        "com.fensaro.oper.pos.MicExibeTelaDisponivel");

                ElementoFluxo elEntOp11 = new ElementoFluxo("eo11", elEntOp12,
                        null, null,
                        "com.fensaro.oper.pos.MicEsperaFechamentoGaveta");

                ElementoFluxo elEntOp10 = new ElementoFluxo("eo10", elEntOp11,
                        null, null,
                        "com.fensaro.oper.pos.MicTransmiteTransacao");

                // eo9 and eo8 are built with no default. The setters after this graph link eo9 ->
                // eo8 -> eo10, so at run time eo9 (MicCriaTransEntradaOperador) runs before eo8,
                // whatever the numbering suggests.
                ElementoFluxo elEntOp9 = new ElementoFluxo("eo9", null,
                        null, null,
                        "com.fensaro.oper.pos.MicCriaTransEntradaOperador");

                ElementoFluxo elEntOp8 = new ElementoFluxo("eo8", null,
                        elEntOp13,
                        null,
                        "com.fensaro.oper.pos.MicImpCupomEntOperador");

                ElementoFluxo elEntOp7 = new ElementoFluxo("eo7", elEntOp9,
                        null, null,
                        "com.fensaro.oper.pos.MicAbreGaveta");

                ElementoFluxo elEntOp6 = new ElementoFluxo("eo6", elEntOp7,
                        null,
                        elEntOp13,
                        "com.fensaro.oper.pos.MicOperacaoFundoTroco");

                ElementoFluxo elEntOp5 = new ElementoFluxo("eo5", elEntOp6,
                        null,
                        elEntOp13,
                        "com.fensaro.oper.pos.MicInicializacaoTotais");

                ElementoFluxo elEntOp4 = new ElementoFluxo("eo4", elEntOp5, null, null,
                        "com.fensaro.oper.pos.MicDesabilitaLeitorCartao");

                ElementoFluxo elEntOp3 = new ElementoFluxo("eo3", elEntOp4,
                        null,
                        elEntOp15,
                        "com.fensaro.oper.pos.MicLeituraUsuario");

                ElementoFluxo elEntOp2 = new ElementoFluxo("eo2", elEntOp3,
                        elEntOp15,
                        elEntOp15,
                        "com.fensaro.oper.pos.MicAutorizacao");

                // Only the default of eo0 is set. It has no failure exit of its own.
                ElementoFluxo elEntOp0 = new ElementoFluxo("eo0", elEntOp2,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicTelaEntradaOperador");

                ElementoFluxo elEntOp_1 = new ElementoFluxo("eo_1", elEntOp0,
                        elEntOp18,
                        elEntOp15,
                        "com.fensaro.oper.pos.MicVerificaPeriodoCritico");

                // Links the ticket print eo8 to the transmit step eo10. Together with the next
                // line this fixes the order eo7 -> eo9 -> eo8 -> eo10.
                elEntOp8.setOpcaoDefault(elEntOp10);
                elEntOp9.setOpcaoDefault(elEntOp8);

                // Closes the loop eo_1 -> eo18 -> eo20 -> eo22 -> eo_1. After MicAutorizacao and
                // MicLiberaImpressoraVenda on alternative one, the flow starts again at the root.
                // The root is created last, so this link can only be made with a setter. Fecho X,
                // Fecho Z, Inicio Venda, Venda Assistida, Resgate de Venda, Emite Leitura,
                // Ressuprimento, Sangria and Re-impressao de tef below close the same kind of
                // loop.
                elEntOp22.setOpcaoDefault(elEntOp_1);

                eventoAux = new MacroOperacao("6001", elEntOp_1, "Entrada de Operador");

                try {
                    MacroOperacao ma = (MacroOperacao) cadastroEventos.busca((ChaveString) eventoAux.getChave());

                    cadastroEventos.atualiza(eventoAux);
                    CSIDebug.println("Atualizei o evento " + eventoAux.getChaveString());
                } catch (ExcecaoObjetoInexistente e) {
                    cadastroEventos.inclui(eventoAux);
                    CSIDebug.println("Inclui o evento " + eventoAux.getChaveString());
                }
                eventoAux.setPrecisaLimite(false);

                CSIDebug.println("Montando fecho X");

                // Fecho X (6002). The start fecxRed (MicVerificaEstadoImpressora) has default
                // fecx0_1, alternative one zred1 (the short path) and alternative two fecx13. Main
                // path: fecx0_1 -> fecx0 -> fecx1 -> fecx3 -> fecx4 -> fecx5 -> fecx6 -> fecx7 ->
                // fecx8 -> elFecX8_0_1 -> elFecX8_0_2 -> fecx8_1 -> fecx8_2 -> fecx9 -> fecx10 ->
                // fecx10_1 -> fecx11.
                ElementoFluxo elFecX14 = new ElementoFluxo("fecx14", null,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicAlternativaUm");

                // fecx13 -> fecx14 is the common failure exit of this macro. fecx14 has no
                // successor.
                ElementoFluxo elFecX13 = new ElementoFluxo("fecx13", elFecX14,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicExibeTelaDisponivel");

                ElementoFluxo elFecX11_3 = new ElementoFluxo("fecx11_3", null, null, null,
                        "com.fensaro.oper.pos.MicDesabilitaLeitorCartao");

                ElementoFluxo elFecX11_2 = new ElementoFluxo("fecx11_2", elFecX11_3,
                        null,
                        elFecX13,
                        "com.fensaro.oper.pos.MicLiberaImpressoraVenda");

                ElementoFluxo elFecX11_1 = new ElementoFluxo("fecx11_1", elFecX11_2,
                        elFecX13,
                        elFecX13,
                        "com.fensaro.oper.pos.MicAutorizacao");

                // fecx11 is the last step of both Fecho X paths and has no successor.
                ElementoFluxo elFecX11 = new ElementoFluxo("fecx11", null,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicTransmiteTransacao");

                ElementoFluxo elFecX10_1 = new ElementoFluxo("fecx10_1", elFecX11,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicVerificaNovaVersao");

                ElementoFluxo elFecX10 = new ElementoFluxo("fecx10", elFecX10_1,
                        null, null,
                        "com.fensaro.oper.pos.MicExibeTelaAberto");

                ElementoFluxo elFecX9 = new ElementoFluxo("fecx9", elFecX10,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicEsperaFechamentoGaveta");

                // Short path: zred1 -> zred2 -> zred3 -> zred4 -> fecx9. It rejoins the main path
                // at fecx9, skipping the confirmation, authorization, MicIniciaCNF, print and
                // bordero steps.
                ElementoFluxo elXReduzido4 = new ElementoFluxo("zred4", elFecX9,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicCriaTransFechamentoXAnalitica");

                ElementoFluxo elXReduzido3 = new ElementoFluxo("zred3", elXReduzido4,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicAbreGaveta");

                ElementoFluxo elXReduzido2 = new ElementoFluxo("zred2", elXReduzido3, null, null,
                        "com.fensaro.oper.pos.MicDesabilitaLeitorCartao");

                ElementoFluxo elXReduzido1 = new ElementoFluxo("zred1", elXReduzido2,
                        null,
                        elFecX13,
                        "com.fensaro.oper.pos.MicInicioFechamentoX");

                // fecx8_2 (MicApagaOperadorCMOS) is the meeting point after the print section.
                // Alternative one and alternative two of fecx7 and fecx8 jump here directly,
                // skipping the bordero steps and MicFinalizaCNF.
                ElementoFluxo elFecX8_2 = new ElementoFluxo("fecx8_2", elFecX9,
                        null,
                        elFecX13,
                        "com.fensaro.oper.pos.MicApagaOperadorCMOS");

                ElementoFluxo elFecX8_1 = new ElementoFluxo("fecx8_1", elFecX8_2,
                        elFecX8_2,
                        elFecX8_2,
                        "com.fensaro.oper.pos.MicFinalizaCNF");

                // All three slots of each bordero step point to the next step, so any outcome
                // continues toward fecx8_1 (MicFinalizaCNF).
                ElementoFluxo elFecX8_0_2 = new ElementoFluxo("elFecX8_0_2", elFecX8_1,
                        elFecX8_1,
                        elFecX8_1,
                        "com.fensaro.oper.pos.MicEmiteBorderoDocumentos");

                ElementoFluxo elFecX8_0_1 = new ElementoFluxo("elFecX8_0_1", elFecX8_0_2,
                        elFecX8_0_2,
                        elFecX8_0_2,
                        "com.fensaro.oper.pos.MicEmiteBorderoDinheiroCheques");

                ElementoFluxo elFecX8 = new ElementoFluxo("fecx8", elFecX8_0_1,
                        elFecX8_2,
                        elFecX8_2,
                        "com.fensaro.oper.pos.MicImpFechamentoXReduzido");

                ElementoFluxo elFecX7 = new ElementoFluxo("fecx7", elFecX8,
                        elFecX8_2,
                        elFecX8_2,
                        "com.fensaro.oper.pos.MicIniciaCNF");

                ElementoFluxo elFecX6 = new ElementoFluxo("fecx6", elFecX7,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicCriaTransFechamentoXAnalitica");

                ElementoFluxo elFecX5 = new ElementoFluxo("fecx5", elFecX6,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicAbreGaveta");

                ElementoFluxo elFecX4 = new ElementoFluxo("fecx4", elFecX5, null, null,
                        "com.fensaro.oper.pos.MicDesabilitaLeitorCartao");

                ElementoFluxo elFecX3 = new ElementoFluxo("fecx3",
                        elFecX4,
                        elFecX13,
                        elFecX13,
                        "com.fensaro.oper.pos.MicAutorizacao");

                ElementoFluxo elFecX1 = new ElementoFluxo("fecx1", elFecX3,
                        null,
                        elFecX13,
                        "com.fensaro.oper.pos.MicInicioFechamentoX");

                ElementoFluxo elFecX0 = new ElementoFluxo("fecx0", elFecX1,
                        null,
                        elFecX13,
                        "com.fensaro.oper.pos.MicConfirmaOperacao");

                // fecx0_1 (MicVerificaNecessidadeLiberaImpressora) sends alternative one to the
                // authorization fecx11_1. That branch returns to fecxRed through the setter below.
                ElementoFluxo elFecX0_1 = new ElementoFluxo("fecx0_1", elFecX0,
                        elFecX11_1,
                        elFecX13,
                        "com.fensaro.oper.pos.MicVerificaNecessidadeLiberaImpressora");

                ElementoFluxo elFecXRed = new ElementoFluxo("fecxRed", elFecX0_1,
                        elXReduzido1,
                        elFecX13,
                        "com.fensaro.oper.pos.MicVerificaEstadoImpressora");

                // Closes the loop fecxRed -> fecx0_1 -> fecx11_1 -> fecx11_2 -> fecx11_3 ->
                // fecxRed. The start is created after fecx11_3.
                elFecX11_3.setOpcaoDefault(elFecXRed);

                eventoAux = new MacroOperacao("6002", elFecXRed, "Fechamento X");

                try {
                    MacroOperacao ma = (MacroOperacao) cadastroEventos.busca((ChaveString) eventoAux.getChave());

                    cadastroEventos.atualiza(eventoAux);
                    CSIDebug.println("Atualizei o evento " + eventoAux.getChaveString());
                } catch (ExcecaoObjetoInexistente e) {
                    cadastroEventos.inclui(eventoAux);
                    CSIDebug.println("Inclui o evento " + eventoAux.getChaveString());
                }
                eventoAux.setPrecisaLimite(false);

                CSIDebug.println("Montando fecho Z");

                // Fecho Z (6003). The start fecz0_1 has default fecz0 and alternative one fecz25,
                // which enters the release-printer loop closed below. Alternative two is fecz22.
                // Main path: fecz0 -> fecz1 -> fecz2 -> fecz3 -> fecz4 -> fecz5 -> fecz6 -> fecz7
                // -> fecz7_0 -> fecz7_1 -> fecz8 -> fecz9 -> fecz10 -> fecz11 -> fecz12, then the
                // upload steps, ending with fecz18 -> feczgav -> fecz19.
                ElementoFluxo elFecZ32 = new ElementoFluxo("fecz32", null,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicAlternativaUm");

                ElementoFluxo elFecZ31 = new ElementoFluxo("fecz31", elFecZ32,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicExibeTelaAberto");

                ElementoFluxo elFecZ29 = new ElementoFluxo("fecz29", null, null, null,
                        "com.fensaro.oper.pos.MicDesabilitaLeitorCartao");

                ElementoFluxo elFecZ27 = new ElementoFluxo("fecz27", elFecZ29,
                        null,
                        elFecZ31,
                        "com.fensaro.oper.pos.MicLiberaImpressoraVenda");

                ElementoFluxo elFecZ25 = new ElementoFluxo("fecz25", elFecZ27,
                        elFecZ31,
                        elFecZ31,
                        "com.fensaro.oper.pos.MicAutorizacao");

                // fecz22 -> fecz23 is the exit taken when the authorization at fecz2 fails, and
                // for alternative two of fecz0_1.
                ElementoFluxo elFecZ23 = new ElementoFluxo("fecz23", null,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicAlternativaUm");

                ElementoFluxo elFecZ22 = new ElementoFluxo("fecz22", elFecZ23,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicExibeTelaAberto");

                new ElementoFluxo("fecz21", elFecZ22,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicVoltaFechamentoZ");

                ElementoFluxo elFecZ19 = new ElementoFluxo("fecz19", null,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicExibeTelaFechado");

                ElementoFluxo elFecZGav = new ElementoFluxo("feczgav", elFecZ19,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicEsperaFechamentoGaveta");

                ElementoFluxo elFecZ18 = new ElementoFluxo("fecz18", elFecZGav,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicFimFechamentoZ");

                // Uses a ConstantesMicroOperacoesPDV constant. All slots lead to fecz18, so the
                // result of this step does not change the route.
                ElementoFluxo elFecZ17_1 = new ElementoFluxo("fecz17_1", elFecZ18,
                        elFecZ18,
                        elFecZ18,
                        ConstantesMicroOperacoesPDV.SOLICITA_BASE_DISPLAY_AUTOMATICA);

                ElementoFluxo elFecZ17 = new ElementoFluxo("fecz17", elFecZ17_1,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicRecuperaMsgDisplay");

                ElementoFluxo elFecZ16 = new ElementoFluxo("fecz16", elFecZ17,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicTransmiteTransacao");

                ElementoFluxo elFecZ15 = new ElementoFluxo("fecz15", elFecZ16,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicRecuperaMsgDisplay");

                ElementoFluxo elFecZ14 = new ElementoFluxo("fecz14", elFecZ15,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicCriaTransacaoUpload");

                // Both fecz13 (MicUploadBase) alternative one and fecz12 alternative two go to
                // fecz17. That skips the upload transaction and its transmission, but
                // MicRecuperaMsgDisplay in fecz17 still runs.
                ElementoFluxo elFecZ13 = new ElementoFluxo("fecz13", elFecZ14,
                        elFecZ17,
                        null,
                        "com.fensaro.oper.pos.MicUploadBase");

                // fecz12 (MicInicioUploadBase) has three routes. The default goes through fecz13
                // -> fecz14 -> fecz15 -> fecz16 -> fecz17. Alternative one goes to fecz15,
                // skipping the upload and the creation of its transaction. Alternative two goes to
                // fecz17. Every route ends at fecz17_1 -> fecz18.
                ElementoFluxo elFecZ12 = new ElementoFluxo("fecz12", elFecZ13,
                        elFecZ15,
                        elFecZ17,
                        "com.fensaro.oper.pos.MicInicioUploadBase");

                ElementoFluxo elFecZ11 = new ElementoFluxo("fecz11", elFecZ12,
                        null,
                        null,
                        "com.fensaro.oper.MicBackupLog");

                ElementoFluxo elFecZ10 = new ElementoFluxo("fecz10", elFecZ11,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicTransmiteTransacaoFechamento");

                // The short path feczred1 -> feczred2 -> feczred3 -> feczred4 -> fecz10 rejoins
                // before the closing transmission, backup and upload. It skips fecz2 to fecz9. It
                // is reached only from alternative one of fecz1.
                ElementoFluxo elFecZRed4 = new ElementoFluxo("feczred4", elFecZ10,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicFinalizaTEF");

                ElementoFluxo elFecZRed3 = new ElementoFluxo("feczred3", elFecZRed4,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicCriaTransacaoFechamentoZReduzido");

                ElementoFluxo elFecZRed2 = new ElementoFluxo("feczred2", elFecZRed3,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicAbreGaveta");

                ElementoFluxo elFecZRed1 = new ElementoFluxo("feczred1", elFecZRed2, null, null,
                        "com.fensaro.oper.pos.MicDesabilitaLeitorCartao");

                // Default and alternative one of MicImpReducao both continue to fecz10.
                // Alternative two is null.
                ElementoFluxo elFecZ9 = new ElementoFluxo("fecz9", elFecZ10,
                        elFecZ10,
                        null,
                        "com.fensaro.oper.pos.MicImpReducao");

                ElementoFluxo elFecZ8 = new ElementoFluxo("fecz8", elFecZ9,
                        elFecZ9,
                        elFecZ9,
                        "com.fensaro.oper.pos.MicFinalizaTEF");

                ElementoFluxo elFecZ7_1 = new ElementoFluxo("fecz7_1", elFecZ8,
                        elFecZ8,
                        elFecZ8,
                        "com.fensaro.oper.pos.MicFinalizaCNF");

                ElementoFluxo elFecZ7_0 = new ElementoFluxo("fecz7_0", elFecZ7_1,
                        elFecZ8,
                        elFecZ8,
                        "com.fensaro.oper.pos.MicImpPrestacaoContasFechoZ");

                // After MicIniciaCNF in fecz6, alternative one and alternative two of fecz6, fecz7
                // and fecz7_0 all go to fecz8, skipping MicFinalizaCNF in fecz7_1. Only the
                // default path through fecz7_0 reaches fecz7_1.
                ElementoFluxo elFecZ7 = new ElementoFluxo("fecz7", elFecZ7_0,
                        elFecZ8,
                        elFecZ8,
                        "com.fensaro.oper.pos.MicImpFechamentoZReduzido");

                ElementoFluxo elFecZ6 = new ElementoFluxo("fecz6", elFecZ7,
                        elFecZ8,
                        elFecZ8,
                        "com.fensaro.oper.pos.MicIniciaCNF");

                ElementoFluxo elFecZ5 = new ElementoFluxo("fecz5", elFecZ6,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicCriaTransacaoFechamentoZ");

                ElementoFluxo elFecZ4 = new ElementoFluxo("fecz4", elFecZ5,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicAbreGaveta");

                ElementoFluxo elFecZ3 = new ElementoFluxo("fecz3", elFecZ4, null, null,
                        "com.fensaro.oper.pos.MicDesabilitaLeitorCartao");

                ElementoFluxo elFecZ2 = new ElementoFluxo("fecz2", elFecZ3,
                        elFecZ22,
                        elFecZ22,
                        "com.fensaro.oper.pos.MicAutorizacao");

                // Default and alternative two both go to fecz2. Only alternative one diverts to
                // the short path at feczred1.
                ElementoFluxo elFecZ1 = new ElementoFluxo("fecz1", elFecZ2,
                        elFecZRed1,
                        elFecZ2,
                        "com.fensaro.oper.pos.MicVerificaEstadoImpressora");

                ElementoFluxo elFecZ0 = new ElementoFluxo("fecz0", elFecZ1,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicInicioFechamentoZ");

                ElementoFluxo elFecZ0_1 = new ElementoFluxo("fecz0_1", elFecZ0,
                        elFecZ25,
                        elFecZ22,
                        "com.fensaro.oper.pos.MicVerificaNecessidadeLiberaImpressora");

                // Closes the loop fecz0_1 -> fecz25 -> fecz27 -> fecz29 -> fecz0_1.
                elFecZ29.setOpcaoDefault(elFecZ0_1);

                eventoAux = new MacroOperacao("6003", elFecZ0_1, "Fechamento Z");

                try {
                    MacroOperacao ma = (MacroOperacao) cadastroEventos.busca((ChaveString) eventoAux.getChave());

                    cadastroEventos.atualiza(eventoAux);
                    CSIDebug.println("Atualizei o evento " + eventoAux.getChaveString());
                } catch (ExcecaoObjetoInexistente e) {
                    cadastroEventos.inclui(eventoAux);
                    CSIDebug.println("Inclui o evento " + eventoAux.getChaveString());
                }
                eventoAux.setPrecisaLimite(false);

                CSIDebug.println("Montando inicio de venda...");

                // Inicio Venda (6004). The start iv0 has default iv1 -> iv1_5_0 -> iv1_5_5 -> iv2,
                // alternative one iv4 (the authorization loop closed below) and alternative two
                // iv8 -> iv9.
                ElementoFluxo elInicVenda9 = new ElementoFluxo("iv9", null,
                        null, null, "com.fensaro.oper.pos.MicAlternativaUm");

                ElementoFluxo elInicVenda8 = new ElementoFluxo("iv8", elInicVenda9, null, null,
                        "com.fensaro.oper.pos.MicExibeTelaDisponivel");

                ElementoFluxo elInicVenda6 = new ElementoFluxo("iv6", null, null, null,
                        "com.fensaro.oper.pos.MicDesabilitaLeitorCartao");

                ElementoFluxo elInicVenda5 = new ElementoFluxo("iv5", elInicVenda6, null, elInicVenda8,
                        "com.fensaro.oper.pos.MicLiberaImpressoraVenda");

                ElementoFluxo elInicVenda4 = new ElementoFluxo("iv4", elInicVenda5,
                        elInicVenda8,
                        elInicVenda8,
                        "com.fensaro.oper.pos.MicAutorizacao");

                // iv2 (MicInicioVendaAutoServico) has no default. Only its failures are linked, to
                // iv8.
                ElementoFluxo elInicVenda2 = new ElementoFluxo("iv2", null,
                        elInicVenda8,
                        elInicVenda8,
                        "com.fensaro.oper.pos.MicInicioVendaAutoServico");

                ElementoFluxo elInicVenda1_5_5 = new ElementoFluxo("iv1_5_5", elInicVenda2,
                        elInicVenda8,
                        elInicVenda8,
                        "com.fensaro.oper.pos.MicPedeVendedorBCP");

                ElementoFluxo elInicVenda1_5_0 = new ElementoFluxo("iv1_5_0", elInicVenda1_5_5,
                        null,
                        elInicVenda8,
                        "com.fensaro.oper.pos.MicLimpaVendedor");

                ElementoFluxo elInicVenda1 = new ElementoFluxo("iv1", elInicVenda1_5_0,
                        null,
                        elInicVenda8,
                        "com.fensaro.oper.pos.MicHabilitaScanner");

                ElementoFluxo elInicVenda0 = new ElementoFluxo("iv0", elInicVenda1,
                        elInicVenda4,
                        elInicVenda8,
                        "com.fensaro.oper.pos.MicVerificaPeriodoCritico");

                // Closes the loop iv0 -> iv4 -> iv5 -> iv6 -> iv0.
                elInicVenda6.setOpcaoDefault(elInicVenda0);

                eventoAux = new MacroOperacao("6004", elInicVenda0, "Inicio Venda");

                try {
                    MacroOperacao ma = (MacroOperacao) cadastroEventos.busca((ChaveString) eventoAux.getChave());

                    cadastroEventos.atualiza(eventoAux);
                    CSIDebug.println("Atualizei o evento " + eventoAux.getChaveString());
                } catch (ExcecaoObjetoInexistente e) {
                    cadastroEventos.inclui(eventoAux);
                    CSIDebug.println("Inclui o evento " + eventoAux.getChaveString());
                }

                eventoAux.setPrecisaLimite(false);

                CSIDebug.println("Montando venda de item...");

                // Venda de Item (6005). Path: vi0 -> vi1 -> vi1_0 -> vi2 -> vi3 -> vi4 -> vi5 ->
                // vi6 -> vi7 -> vi7_1 -> vi8 -> vi9 -> vi10. Failures of vi0 and vi1 end at vi15
                // -> vi16. Later failures go to vi11 or vi12 and end at vi13 -> vi14.
                ElementoFluxo elVendaItem16 = new ElementoFluxo("vi16", null, null, null,
                        "com.fensaro.oper.pos.MicAlternativaUm");

                ElementoFluxo elVendaItem15 = new ElementoFluxo("vi15", elVendaItem16, null, null,
                        "com.fensaro.oper.pos.MicExibeMensagemVenda");

                ElementoFluxo elVendaItem14 = new ElementoFluxo("vi14", null, null, null,
                        "com.fensaro.oper.pos.MicAlternativaUm");

                ElementoFluxo elVendaItem13 = new ElementoFluxo("vi13", elVendaItem14, null, null,
                        "com.fensaro.oper.pos.MicTelaVenda");

                ElementoFluxo elVendaItem12 = new ElementoFluxo("vi12", elVendaItem13, null, null,
                        "com.fensaro.oper.pos.MicVoltaVenda");

                // vi11 (MicVoltaItemVenda) -> vi12 (MicVoltaVenda) -> vi13. Steps that fail to
                // vi11 run both undo classes. Steps that fail to vi12 (vi3, vi6, vi7, vi7_1,
                // vi1_0) run only the second.
                ElementoFluxo elVendaItem11 = new ElementoFluxo("vi11", elVendaItem12, null, null,
                        "com.fensaro.oper.pos.MicVoltaItemVenda");

                // vi10 (MicFimVendaItem) has no default. Its only link is alternative two to vi11.
                ElementoFluxo elVendaItem10 = new ElementoFluxo("vi10", null,
                        null, elVendaItem11,
                        "com.fensaro.oper.pos.MicFimVendaItem");

                ElementoFluxo elVendaItem9 = new ElementoFluxo("vi9", elVendaItem10,
                        elVendaItem11,
                        null,
                        "com.fensaro.oper.pos.MicImprimeItemCompacto");

                ElementoFluxo elVendaItem8 = new ElementoFluxo("vi8", elVendaItem9, elVendaItem11,
                        null,
                        "com.fensaro.oper.pos.MicAberturaCupom");

                ElementoFluxo elVendaItem7_1 = new ElementoFluxo("vi7_1", elVendaItem8, elVendaItem12, null,
                        "com.fensaro.oper.pos.MicCalculaPisCofins");

                ElementoFluxo elVendaItem7 = new ElementoFluxo("vi7", elVendaItem7_1, elVendaItem12, null,
                        "com.fensaro.oper.pos.MicIncluiItem");

                ElementoFluxo elVendaItem6 = new ElementoFluxo("vi6", elVendaItem7, elVendaItem12, elVendaItem12,
                        "com.fensaro.oper.pos.MicCalculaTributo");

                ElementoFluxo elVendaItem5 = new ElementoFluxo("vi5", elVendaItem6, null, null,
                        "com.fensaro.oper.pos.MicExibeProdutoDisplay");

                ElementoFluxo elVendaItem4 = new ElementoFluxo("vi4", elVendaItem5, null, null,
                        "com.fensaro.oper.pos.MicExibeVenda");

                ElementoFluxo elVendaItem3 = new ElementoFluxo("vi3", elVendaItem4,
                        elVendaItem12,
                        null,
                        "com.fensaro.oper.pos.MicVendaItem");

                // vi2 is also the default of repeteVenda1 in macro 6006, so that macro continues
                // from here.
                ElementoFluxo elVendaItem2 = new ElementoFluxo("vi2", elVendaItem3, null, null,
                        "com.fensaro.oper.pos.MicCriaTransVendaComPedido");

                // vi1_0 is also the default of sobrePreco1 in macro 6080, so a price override
                // rejoins this path here.
                ElementoFluxo elVendaItem1_0 = new ElementoFluxo("vi1_0", elVendaItem2,
                        null,
                        elVendaItem12,
                        "com.fensaro.oper.pos.MicPedeNumeroSerial");

                ElementoFluxo elVendaItem1 = new ElementoFluxo("vi1", elVendaItem1_0,
                        null,
                        elVendaItem15,
                        "com.fensaro.oper.pos.MicBuscaProduto");

                ElementoFluxo elVendaItem0 = new ElementoFluxo("vi0", elVendaItem1,
                        null,
                        elVendaItem15,
                        "com.fensaro.oper.pos.MicVerificaPeriodoCriticoVenda");

                eventoAux = new MacroOperacao("6005", elVendaItem0, "Venda de Item");

                try {
                    MacroOperacao ma = (MacroOperacao) cadastroEventos.busca((ChaveString) eventoAux.getChave());

                    cadastroEventos.atualiza(eventoAux);
                    CSIDebug.println("Atualizei o evento " + eventoAux.getChaveString());
                } catch (ExcecaoObjetoInexistente e) {
                    cadastroEventos.inclui(eventoAux);
                    CSIDebug.println("Inclui o evento " + eventoAux.getChaveString());
                }

                CSIDebug.println("Montando funcao multiplicadora");

                // Multiplicacao (6007): multAut0 -> multAut -> multi. Both failure slots of the
                // authorization go to multi1 -> multi2. multi has no successor.
                ElementoFluxo elMulti2 = new ElementoFluxo("multi2", null, null, null,
                        "com.fensaro.oper.pos.MicAlternativaUm");

                ElementoFluxo elMulti1 = new ElementoFluxo("multi1", elMulti2, null, null,
                        "com.fensaro.oper.pos.MicExibeMensagemVenda");

                ElementoFluxo elMulti = new ElementoFluxo("multi", null, null, null,
                        "com.fensaro.oper.pos.MicMultiplicacao");

                ElementoFluxo elMultiAut = new ElementoFluxo("multAut", elMulti,
                        elMulti1,
                        elMulti1,
                        "com.fensaro.oper.pos.MicAutorizacao");

                ElementoFluxo elMultiAut0 = new ElementoFluxo("elMultiAut0", elMultiAut, null, null,
                        "com.fensaro.oper.pos.MicInsereEventoFilaEntradaDeDados");

                eventoAux = new MacroOperacao("6007", elMultiAut0, "Multiplicacao");

                try {
                    MacroOperacao ma = (MacroOperacao) cadastroEventos.busca((ChaveString) eventoAux.getChave());

                    cadastroEventos.atualiza(eventoAux);
                    CSIDebug.println("Atualizei o evento " + eventoAux.getChaveString());
                } catch (ExcecaoObjetoInexistente e) {
                    cadastroEventos.inclui(eventoAux);
                    CSIDebug.println("Inclui o evento " + eventoAux.getChaveString());
                }

                CSIDebug.println("Montando subtotalizacao...");

                // Subtotalizacao (6008) is a single element with no successors.
                ElementoFluxo elSubTotal = new ElementoFluxo("subt1", null, null, null,
                        "com.fensaro.oper.pos.MicSubTotalizacao");

                eventoAux = new MacroOperacao("6008", elSubTotal, "Subtotalizacao");

                try {
                    MacroOperacao ma = (MacroOperacao) cadastroEventos.busca((ChaveString) eventoAux.getChave());

                    cadastroEventos.atualiza(eventoAux);
                    CSIDebug.println("Atualizei o evento " + eventoAux.getChaveString());
                } catch (ExcecaoObjetoInexistente e) {
                    cadastroEventos.inclui(eventoAux);
                    CSIDebug.println("Inclui o evento " + eventoAux.getChaveString());
                }

                CSIDebug.println("Montando totalizacao...");

                // Totalizacao (6009). Path: tot1 -> tot2 -> soliccfidel -> soliccfidel0 ->
                // soliccfidel1 -> soliccfidel2 -> soliccfidel3 -> tot3_0 -> tot3 -> tot4.
                // Alternative two of tot2, tot3_0 and tot3 goes to tot5.
                ElementoFluxo elTotal8 = new ElementoFluxo("tot8", null, null, null,
                        "com.fensaro.oper.pos.MicAlternativaUm");

                ElementoFluxo elTotal7 = new ElementoFluxo("tot7", elTotal8, null, null,
                        "com.fensaro.oper.pos.MicSubTotalizacao");

                // tot6 and tot7 are parallel branches of tot5, both ending at tot8. tot6 is the
                // default and tot7 (MicSubTotalizacao) is alternative one.
                ElementoFluxo elTotal6 = new ElementoFluxo("tot6", elTotal8, null, null,
                        "com.fensaro.oper.pos.MicExibeValorOutraMoeda");

                ElementoFluxo elTotal5 = new ElementoFluxo("tot5", elTotal6,
                        elTotal7,
                        null,
                        "com.fensaro.oper.pos.MicVoltaRecebimentoSubtotal");

                ElementoFluxo elTotal4 = new ElementoFluxo("tot4", null, null, null,
                        "com.fensaro.oper.pos.MicExibeTotal");

                ElementoFluxo elTotal3 = new ElementoFluxo("tot3", elTotal4,
                        null,
                        elTotal5,
                        "com.fensaro.oper.pos.MicZeraTEF");

                ElementoFluxo elTotal3_0 = new ElementoFluxo("tot3_0", elTotal3,
                        null,
                        elTotal5,
                        "com.fensaro.oper.pos.MicCalculaDescontoFidelizacao");

                ElementoFluxo elSolicitaCartaoFidel3 = new ElementoFluxo("soliccfidel3", elTotal3_0,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicDesabilitaScanner");

                ElementoFluxo elSolicitaCartaoFidel2 = new ElementoFluxo("soliccfidel2", elSolicitaCartaoFidel3, null, null,
                        "com.fensaro.oper.pos.MicDesabilitaLeitorCartao");

                ElementoFluxo elSolicitaCartaoFidel1 = new ElementoFluxo("soliccfidel1", elSolicitaCartaoFidel2,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicSolicitaCartaoFidelizacaoDPM");

                ElementoFluxo elSolicitaCartaoFidel0 = new ElementoFluxo("soliccfidel0", elSolicitaCartaoFidel1, null, null,
                        "com.fensaro.oper.pos.MicHabilitaLeitorCartao");

                ElementoFluxo elSolicitaCartaoFidel = new ElementoFluxo("soliccfidel", elSolicitaCartaoFidel0,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicHabilitaScanner");

                ElementoFluxo elTotal2 = new ElementoFluxo("tot2", elSolicitaCartaoFidel,
                        null,
                        elTotal5,
                        "com.fensaro.oper.pos.MicTotalizacao");

                ElementoFluxo elTotal1 = new ElementoFluxo("tot1", elTotal2, null, null,
                        "com.fensaro.oper.pos.MicDesabilitaScanner");

                eventoAux = new MacroOperacao("6009", elTotal1, "Totalizacao");

                try {
                    MacroOperacao ma = (MacroOperacao) cadastroEventos.busca((ChaveString) eventoAux.getChave());

                    cadastroEventos.atualiza(eventoAux);
                    CSIDebug.println("Atualizei o evento " + eventoAux.getChaveString());
                } catch (ExcecaoObjetoInexistente e) {
                    cadastroEventos.inclui(eventoAux);
                    CSIDebug.println("Inclui o evento " + eventoAux.getChaveString());
                }

                CSIDebug.println("Montando desistencia de venda");

                // Cancela Venda (6010): desVend1 -> desVend2 -> desVend4, with no branches.
                ElementoFluxo elDesVenda4 = new ElementoFluxo("desVend4", null,
                        null, null,
                        "com.fensaro.oper.pos.MicExibeTelaDisponivel");

                ElementoFluxo elDesVenda2 = new ElementoFluxo("desVend2", elDesVenda4,
                        null, null,
                        "com.fensaro.oper.pos.MicDesabilitaScanner");

                ElementoFluxo elDesVenda1 = new ElementoFluxo("desVend1", elDesVenda2,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicDesisteVenda");

                eventoAux = new MacroOperacao("6010", elDesVenda1, "Cancela Venda");

                try {
                    MacroOperacao ma = (MacroOperacao) cadastroEventos.busca((ChaveString) eventoAux.getChave());

                    cadastroEventos.atualiza(eventoAux);
                    CSIDebug.println("Atualizei o evento " + eventoAux.getChaveString());
                } catch (ExcecaoObjetoInexistente e) {
                    cadastroEventos.inclui(eventoAux);
                    CSIDebug.println("Inclui o evento " + eventoAux.getChaveString());
                }

                CSIDebug.println("Montando desistencia de subtotal");

                // Subtotal (6011) is a single element.
                ElementoFluxo elDesSub1 = new ElementoFluxo("desSub1", null,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicDesisteSubtotalizacao");

                eventoAux = new MacroOperacao("6011", elDesSub1, "Subtotal");

                try {
                    MacroOperacao ma = (MacroOperacao) cadastroEventos.busca((ChaveString) eventoAux.getChave());

                    cadastroEventos.atualiza(eventoAux);
                    CSIDebug.println("Atualizei o evento " + eventoAux.getChaveString());
                } catch (ExcecaoObjetoInexistente e) {
                    cadastroEventos.inclui(eventoAux);
                    CSIDebug.println("Inclui o evento " + eventoAux.getChaveString());
                }

                CSIDebug.println("Montando venda item por secao...");

                // Venda Item Secao (6066). Path: vis0 -> vis1 -> vis2 -> vis4 -> vis5 -> vis8 ->
                // vis9 -> vis10 -> vis11 -> vis12 -> vis13 -> vis14 -> vis15 -> vis16 -> vis17.
                // Failures of vis0 and vis1 go to vis22 -> vis23. A failed authorization at vis4
                // goes to vis6 -> vis7. Failure at vis8 goes to vis24 -> vis25.
                ElementoFluxo elVendaItemSecao25 = new ElementoFluxo("vis25", null,
                        null, null,
                        "com.fensaro.oper.pos.MicAlternativaUm");

                ElementoFluxo elVendaItemSecao24 = new ElementoFluxo("vis24", elVendaItemSecao25, null, null,
                        "com.fensaro.oper.pos.MicDesfazVendaSecao");

                ElementoFluxo elVendaItemSecao23 = new ElementoFluxo("vis23", null, null, null,
                        "com.fensaro.oper.pos.MicAlternativaUm");

                ElementoFluxo elVendaItemSecao22 = new ElementoFluxo("vis22", elVendaItemSecao23, null, null,
                        "com.fensaro.oper.pos.MicExibeMensagemVenda");

                ElementoFluxo elVendaItemSecao21 = new ElementoFluxo("vis21", null, null, null,
                        "com.fensaro.oper.pos.MicAlternativaUm");

                ElementoFluxo elVendaItemSecao20 = new ElementoFluxo("vis20", elVendaItemSecao21, null, null,
                        "com.fensaro.oper.pos.MicVoltaVenda");

                ElementoFluxo elVendaItemSecao19 = new ElementoFluxo("vis19", elVendaItemSecao20, null, null,
                        "com.fensaro.oper.pos.MicVoltaItemVenda");

                // vis18 -> vis19 -> vis20 -> vis21 is the undo tail for the sale steps. vis16 and
                // vis17 enter at vis18, which runs MicDesfazVendaSecao. vis10, vis14 and vis15
                // enter at vis19. vis13 enters at vis20.
                ElementoFluxo elVendaItemSecao18 = new ElementoFluxo("vis18", elVendaItemSecao19, null, null,
                        "com.fensaro.oper.pos.MicDesfazVendaSecao");

                ElementoFluxo elVendaItemSecao17 = new ElementoFluxo("vis17", null,
                        null, elVendaItemSecao18,
                        "com.fensaro.oper.pos.MicFimVendaItem");

                ElementoFluxo elVendaItemSecao16 = new ElementoFluxo("vis16", elVendaItemSecao17,
                        elVendaItemSecao18,
                        null,
                        "com.fensaro.oper.pos.MicImprimeItemCompacto");

                ElementoFluxo elVendaItemSecao15 = new ElementoFluxo("vis15", elVendaItemSecao16,
                        elVendaItemSecao19,
                        null,
                        "com.fensaro.oper.pos.MicAberturaCupom");

                ElementoFluxo elVendaItemSecao14 = new ElementoFluxo("vis14", elVendaItemSecao15, elVendaItemSecao19, null,
                        "com.fensaro.oper.pos.MicIncluiItem");

                ElementoFluxo elVendaItemSecao13 = new ElementoFluxo("vis13", elVendaItemSecao14, elVendaItemSecao20, elVendaItemSecao20,
                        "com.fensaro.oper.pos.MicCalculaTributo");

                ElementoFluxo elVendaItemSecao12 = new ElementoFluxo("vis12", elVendaItemSecao13, null,
                        null,
                        "com.fensaro.oper.pos.MicExibeProdutoDisplay");

                ElementoFluxo elVendaItemSecao11 = new ElementoFluxo("vis11", elVendaItemSecao12, null, null,
                        "com.fensaro.oper.pos.MicExibeVenda");

                ElementoFluxo elVendaItemSecao10 = new ElementoFluxo("vis10", elVendaItemSecao11,
                        elVendaItemSecao19,
                        null,
                        "com.fensaro.oper.pos.MicVendaItemBCP");

                // vis9 is also the default of repeteVenda5 in macro 6006. Both macros share
                // everything from MicCriaTransacaoVenda onward.
                ElementoFluxo elVendaItemSecao9 = new ElementoFluxo("vis9", elVendaItemSecao10, null, null,
                        "com.fensaro.oper.pos.MicCriaTransacaoVenda");

                ElementoFluxo elVendaItemSecao8 = new ElementoFluxo("vis8", elVendaItemSecao9,
                        elVendaItemSecao24,
                        null,
                        "com.fensaro.oper.pos.MicSolicitaPrecoItem");

                ElementoFluxo elVendaItemSecao7 = new ElementoFluxo("vis7", null, null, null,
                        "com.fensaro.oper.pos.MicAlternativaUm");

                ElementoFluxo elVendaItemSecao6 = new ElementoFluxo("vis6", elVendaItemSecao7,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicDesfazVendaSecao");

                ElementoFluxo elVendaItemSecao5 = new ElementoFluxo("vis5", elVendaItemSecao8, null, null,
                        "com.fensaro.oper.pos.MicDesabilitaLeitorCartao");

                ElementoFluxo elVendaItemSecao4 = new ElementoFluxo("vis4", elVendaItemSecao5,
                        elVendaItemSecao6,
                        elVendaItemSecao6,
                        "com.fensaro.oper.pos.MicAutorizacao");

                ElementoFluxo elVendaItemSecao2 = new ElementoFluxo("vis2", elVendaItemSecao4, null, null,
                        "com.fensaro.oper.pos.MicTelaEntradaOperador");

                ElementoFluxo elVendaItemSecao1 = new ElementoFluxo("vis1", elVendaItemSecao2,
                        elVendaItemSecao22,
                        elVendaItemSecao22,
                        "com.fensaro.oper.pos.MicBuscaSecao");

                ElementoFluxo elVendaItemSecao0 = new ElementoFluxo("vis0", elVendaItemSecao1,
                        null,
                        elVendaItemSecao22,
                        "com.fensaro.oper.pos.MicVerificaPeriodoCritico");

                eventoAux = new MacroOperacao("6066", elVendaItemSecao0, "Venda Item Secao");

                try {
                    MacroOperacao ma = (MacroOperacao) cadastroEventos.busca((ChaveString) eventoAux.getChave());

                    cadastroEventos.atualiza(eventoAux);
                    CSIDebug.println("Atualizei o evento " + eventoAux.getChaveString());
                } catch (ExcecaoObjetoInexistente e) {
                    cadastroEventos.inclui(eventoAux);
                    CSIDebug.println("Inclui o evento " + eventoAux.getChaveString());
                }

                eventoAux.setPrecisaLimite(false);

                // Repete Venda Item (6006). repeteVenda1 has no tail of its own. Its default joins
                // vi2 of 6005, and alternative one goes through the authorization repeteVenda3 ->
                // repeteVenda4 -> repeteVenda5 and joins vis9 of 6066.
                CSIDebug.println("Repete Venda do ultimo item.");

                ElementoFluxo elRepeteVenda8 = new ElementoFluxo("repeteVenda8", null, null, null,
                        "com.fensaro.oper.pos.MicAlternativaUm");

                ElementoFluxo elRepeteVenda7 = new ElementoFluxo("repeteVenda7", elRepeteVenda8, null, null,
                        "com.fensaro.oper.pos.MicExibeTelaVenda");

                ElementoFluxo elRepeteVenda5 = new ElementoFluxo("repeteVenda5", elVendaItemSecao9,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicSolicitaPrecoRepete");

                ElementoFluxo elRepeteVenda4 = new ElementoFluxo("repeteVenda4", elRepeteVenda5, null, null,
                        "com.fensaro.oper.pos.MicDesabilitaLeitorCartao");

                ElementoFluxo elRepeteVenda3 = new ElementoFluxo("repeteVenda3", elRepeteVenda4,
                        elRepeteVenda7,
                        elRepeteVenda7,
                        "com.fensaro.oper.pos.MicAutorizacao");

                ElementoFluxo elRepeteVenda1 = new ElementoFluxo("repeteVenda1", elVendaItem2,
                        elRepeteVenda3,
                        null,
                        "com.fensaro.oper.pos.MicRepeteVendaItem");

                eventoAux = new MacroOperacao("6006", elRepeteVenda1, "Repete Venda Item");

                try {
                    MacroOperacao ma = (MacroOperacao) cadastroEventos.busca((ChaveString) eventoAux.getChave());

                    cadastroEventos.atualiza(eventoAux);
                    CSIDebug.println("Atualizei o evento " + eventoAux.getChaveString());
                } catch (ExcecaoObjetoInexistente e) {
                    cadastroEventos.inclui(eventoAux);
                    CSIDebug.println("Inclui o evento " + eventoAux.getChaveString());
                }

                // Troca de Vendedor (6027): trocav0 -> trocav1, with no branches.
                ElementoFluxo elTrocaVendedor1 = new ElementoFluxo("trocav1", null, null, null,
                        "com.fensaro.oper.pos.MicExibeTelaVenda");

                ElementoFluxo elTrocaVendedor0 = new ElementoFluxo("trocav0", elTrocaVendedor1, null, null,
                        "com.fensaro.oper.pos.MicPedeVendedorBCP");

                eventoAux = new MacroOperacao("6027", elTrocaVendedor0, "Troca de Vendedor");

                try {
                    MacroOperacao ma = (MacroOperacao) cadastroEventos.busca((ChaveString) eventoAux.getChave());

                    cadastroEventos.atualiza(eventoAux);
                    CSIDebug.println("Atualizei o evento " + eventoAux.getChaveString());
                } catch (ExcecaoObjetoInexistente e) {
                    cadastroEventos.inclui(eventoAux);
                    CSIDebug.println("Inclui o evento " + eventoAux.getChaveString());
                }

                eventoAux.setPrecisaLimite(false);

                CSIDebug.println("Montando a venda de credito digital");

                // Credito Digital (6028). Path: vcreditodigital0_1 -> 0 -> 1 -> 2 -> 3 -> 4 -> 5
                // -> 6. Failures of steps 0 and 3 to 5 go to 7 (MicLimpaDadosCreditoDigital) -> 8
                // -> 9. A failed authorization goes to 8, skipping 7.
                ElementoFluxo vcreditodigital9 = new ElementoFluxo("vcreditodigital9", null, null, null, "com.fensaro.oper.pos.MicAlternativaUm");

                ElementoFluxo vcreditodigital8 = new ElementoFluxo("vcreditodigital8", vcreditodigital9,
                        vcreditodigital9,
                        vcreditodigital9,
                        "com.fensaro.oper.pos.MicExibeTelaDisponivel");

                ElementoFluxo vcreditodigital7 = new ElementoFluxo("vcreditodigital7", vcreditodigital8,
                        vcreditodigital8,
                        vcreditodigital8,
                        "com.fensaro.oper.pos.MicLimpaDadosCreditoDigital");

                ElementoFluxo vcreditodigital6 = new ElementoFluxo("vcreditodigital6", null, null, null,
                        "com.fensaro.oper.pos.MicExibeTotal");

                ElementoFluxo vcreditodigital5 = new ElementoFluxo("vcreditodigital5", vcreditodigital6,
                        vcreditodigital7,
                        vcreditodigital7,
                        "com.fensaro.oper.pos.MicEnviaTransacaoCreditoDigital");

                ElementoFluxo vcreditodigital4 = new ElementoFluxo("vcreditodigital4", vcreditodigital5,
                        vcreditodigital7,
                        vcreditodigital7,
                        "com.fensaro.oper.pos.MicSolicitaValorCreditoDigital");

                ElementoFluxo vcreditodigital3 = new ElementoFluxo("vcreditodigital3", vcreditodigital4,
                        vcreditodigital7,
                        vcreditodigital7,
                        "com.fensaro.oper.pos.MicEnviaTransacaoValidacaoTelefone");

                ElementoFluxo vcreditodigital2 = new ElementoFluxo("vcreditodigital2", vcreditodigital3,
                        null,
                        vcreditodigital7,
                        "com.fensaro.oper.pos.MicSolicitaDDD");

                ElementoFluxo vcreditodigital1 = new ElementoFluxo("vcreditodigital1", vcreditodigital2,
                        null,
                        vcreditodigital7,
                        "com.fensaro.oper.pos.MicSolicitaTelefoneCreditoDigital");

                ElementoFluxo vcreditodigital0 = new ElementoFluxo("vcreditodigital0", vcreditodigital1,
                        vcreditodigital7,
                        vcreditodigital7,
                        "com.fensaro.oper.pos.MicExibeEmpresas");

                ElementoFluxo vcreditodigital0_1 = new ElementoFluxo("vcreditodigital0_1", vcreditodigital0,
                        vcreditodigital8,
                        vcreditodigital8,
                        "com.fensaro.oper.pos.MicAutorizacao");

                // Alternative one of the phone step (1) and of the DDD step (2) returns to
                // vcreditodigital0 (MicExibeEmpresas). Both were built with null there because 0
                // is created after them.
                vcreditodigital1.setAlternativaUm(vcreditodigital0);
                vcreditodigital2.setAlternativaUm(vcreditodigital0);

                eventoAux = new MacroOperacao("6028", vcreditodigital0_1, "Credito Digital");

                try {
                    MacroOperacao ma = (MacroOperacao) cadastroEventos.busca((ChaveString) eventoAux.getChave());

                    cadastroEventos.atualiza(eventoAux);
                    CSIDebug.println("Atualizei o evento " + eventoAux.getChaveString());
                } catch (ExcecaoObjetoInexistente e) {
                    cadastroEventos.inclui(eventoAux);
                    CSIDebug.println("Inclui o evento " + eventoAux.getChaveString());
                }

                eventoAux.setPrecisaLimite(false);

                // The cancpgto, cancelaUltTef, cancelaTitulo and cancpgtocb elements from here to
                // the setter on cancpgtocb2 form no macro of their own. Their entry cancpgto3 is
                // alternative one of defflcanc in macro 6046. cancpgtocb2 is later linked to
                // pgcorrbanc3 of macro 6079.
                ElementoFluxo elCancPagto13 = new ElementoFluxo("cancpgto13", null,
                        null, null,
                        "com.fensaro.oper.pos.MicAlternativaUm");

                ElementoFluxo elCancPagto12 = new ElementoFluxo("cancpgto12", elCancPagto13,
                        null, null,
                        "com.fensaro.oper.pos.MicExibeTelaDisponivel");

                ElementoFluxo elCancPagto11 = new ElementoFluxo("cancpgto11", elCancPagto12,
                        null, null,
                        "com.fensaro.oper.pos.MicVoltaCancelamento");

                ElementoFluxo elCancPagto10 = new ElementoFluxo("canpgto10", elCancPagto12,
                        elCancPagto12,
                        elCancPagto12,
                        "com.fensaro.oper.pos.MicFimCancelamento");

                // cancpgtoAut (MicDesabilitaLeitorCartao) is the failure exit for the
                // authorization in cancpgto3 and for alternative two of cancpgtocb2. All three of
                // its slots lead to cancpgto12.
                ElementoFluxo elCancPagtoAut = new ElementoFluxo("cancpgtoAut", elCancPagto12,
                        elCancPagto12,
                        elCancPagto12,
                        "com.fensaro.oper.pos.MicDesabilitaLeitorCartao");

                ElementoFluxo elCancPagto9 = new ElementoFluxo("cancpgto9", elCancPagto10,
                        elCancPagto10,
                        elCancPagto10,
                        "com.fensaro.oper.pos.MicTransmiteTransacao");

                ElementoFluxo elCancPagto8 = new ElementoFluxo("cancpgto8", elCancPagto9,
                        elCancPagto11,
                        elCancPagto11,
                        "com.fensaro.oper.pos.MicCancelaPagamento");

                ElementoFluxo elCancPagto7 = new ElementoFluxo("cancpgto7", elCancPagto8,
                        elCancPagto11,
                        elCancPagto12,
                        "com.fensaro.oper.pos.MicCancelaTransPagamento");

                // cancelaUltTef14 (MicVoltaCancelamentoTEF) is the common failure exit of the TEF
                // and title cancel steps, and it continues to cancpgto12.
                ElementoFluxo elCancelaUltTransTef14 = new ElementoFluxo("cancelaUltTef14", elCancPagto12,
                        null,
                        elCancPagto12,
                        "com.fensaro.oper.pos.MicVoltaCancelamentoTEF");

                ElementoFluxo elCancelaUltTransTef13 = new ElementoFluxo("cancelaUltTef13", elCancPagto7,
                        null,
                        elCancPagto12,
                        "com.fensaro.oper.pos.MicZeraTEF");

                // cancpgtoimpcomp is built with no default. The setter below links it back to
                // cancelaTitulo0.
                ElementoFluxo elCancPagtoImpComp = new ElementoFluxo("cancpgtoimpcomp", null,
                        elCancelaUltTransTef13,
                        elCancelaUltTransTef13,
                        "com.fensaro.oper.pos.MicImpComprovanteCancCorrespBancario");

                ElementoFluxo elCancelaTitulo2 = new ElementoFluxo("cancelaTitulo2", elCancPagtoImpComp,
                        elCancelaUltTransTef14,
                        elCancelaUltTransTef14,
                        "com.fensaro.oper.pos.MicConfirmacaoCancelamentoUmTEF");

                ElementoFluxo elCancelaTitulo1 = new ElementoFluxo("cancelaTitulo1", elCancelaTitulo2,
                        elCancelaUltTransTef14,
                        elCancelaUltTransTef14,
                        "com.fensaro.oper.pos.MicInicioTransacaoCancCorrespBancario");

                // cancelaTitulo0 (MicVerificaPagtoACancelar) sends alternative one into the title
                // cancel steps cancelaTitulo1 -> cancelaTitulo2 -> cancpgtoimpcomp. The default,
                // cancelaUltTef13 -> cancpgto7, leaves that loop.
                ElementoFluxo elCancelaTitulo0 = new ElementoFluxo("cancelaTitulo0", elCancelaUltTransTef13,
                        elCancelaTitulo1,
                        elCancelaUltTransTef14,
                        "com.fensaro.oper.pos.MicVerificaPagtoACancelar");

                // Closes the loop cancelaTitulo0 -> cancelaTitulo1 -> cancelaTitulo2 ->
                // cancpgtoimpcomp -> cancelaTitulo0. It repeats until cancelaTitulo0 takes its
                // default.
                elCancPagtoImpComp.setOpcaoDefault(elCancelaTitulo0);

                ElementoFluxo elCancelaUltTransTef12 = new ElementoFluxo("cancelaUltTef12", elCancelaTitulo0,
                        elCancelaUltTransTef14,
                        elCancelaUltTransTef14,
                        "com.fensaro.oper.pos.MicVerificaFimCancelamentoTEF");

                // Alternative one of cancelaUltTef9 goes straight to cancelaUltTef12.
                ElementoFluxo elCancelaUltTransTef9 = new ElementoFluxo("cancelaUltTef9", elCancelaUltTransTef12,
                        elCancelaUltTransTef12,
                        elCancelaUltTransTef14,
                        "com.fensaro.oper.pos.MicAtualizaTotaisCancTEFEmPagto");

                ElementoFluxo elCancelaUltTransTef8 = new ElementoFluxo("cancelaUltTef8", elCancelaUltTransTef9,
                        elCancelaUltTransTef14,
                        elCancelaUltTransTef14,
                        "com.fensaro.oper.pos.MicConfirmacaoCancelamentoUmTEF");

                ElementoFluxo elCancelaUltTransTef7 = new ElementoFluxo("cancelaUltTef7",
                        elCancelaUltTransTef8,
                        elCancelaUltTransTef14,
                        elCancelaUltTransTef14,
                        "com.fensaro.oper.pos.MicImprimeComprovanteCancTEF");

                // Replaces the cancelaUltTef14 given to cancelaUltTef12 in its constructor with
                // cancelaUltTef7. This gives the loop 7 -> 8 -> 9 -> 12 -> 7. The default of
                // cancelaUltTef12, cancelaTitulo0, leaves it.
                elCancelaUltTransTef12.setAlternativaUm(elCancelaUltTransTef7);
                ElementoFluxo elCancelaUltTransTef6 = new ElementoFluxo("cancelaUltTef6", elCancelaUltTransTef7,
                        null, elCancelaUltTransTef14,
                        "com.fensaro.oper.pos.MicVerificaTEFaCancelar");

                ElementoFluxo elCancelaUltTransTef5_1 = new ElementoFluxo("cancelaUltTef5_1", elCancelaUltTransTef6,
                        elCancelaUltTransTef14,
                        elCancelaUltTransTef14,
                        "com.fensaro.oper.pos.MicEnviaTransCancTEF");

                ElementoFluxo elCancelaUltTransTef5 = new ElementoFluxo("cancelaUltTef5", elCancelaUltTransTef5_1,
                        elCancelaUltTransTef14,
                        elCancelaUltTransTef14,
                        "com.fensaro.oper.pos.MicInicioTransacaoCancTEF");

                ElementoFluxo elCancelaUltTransTef4 = new ElementoFluxo("cancelaUltTef4", elCancelaUltTransTef5,
                        elCancelaUltTransTef14,
                        elCancelaUltTransTef14,
                        "com.fensaro.oper.pos.MicDesabilitaLeitorCartao");

                ElementoFluxo elCancelaUltTransTef3 = new ElementoFluxo("cancelaUltTef3", elCancelaUltTransTef4,
                        elCancelaUltTransTef14,
                        elCancelaUltTransTef14,
                        "com.fensaro.oper.pos.MicLeituraCartaoCancelamentoTEF");

                ElementoFluxo elCancelaUltTransTef2 = new ElementoFluxo("cancelaUltTef2", elCancelaUltTransTef3,
                        elCancelaUltTransTef14,
                        elCancelaUltTransTef14,
                        "com.fensaro.oper.pos.MicHabilitaLeitorCartao");

                ElementoFluxo elCancelaUltTransTef1 = new ElementoFluxo("cancelaUltTef1", elCancelaUltTransTef2,
                        elCancelaUltTransTef14,
                        elCancelaUltTransTef14,
                        "com.fensaro.oper.pos.MicZeraTEF");

                // Alternative one of cancelaUltTef6 (MicVerificaTEFaCancelar) returns to
                // cancelaUltTef2. The card steps 2 -> 3 -> 4 -> 5 -> 5_1 -> 6 repeat until the
                // default, cancelaUltTef7, is taken.
                elCancelaUltTransTef6.setAlternativaUm(elCancelaUltTransTef2);

                // cancpgto5 (MicVerificaPagamentoComTEF) has three routes. The default goes to the
                // title check cancelaTitulo0. Alternative one enters the TEF cancel chain at
                // cancelaUltTef1. Alternative two goes to cancpgto12.
                ElementoFluxo elCancPagto5 = new ElementoFluxo("cancpgto5",
                        elCancelaTitulo0,
                        elCancelaUltTransTef1,
                        elCancPagto12,
                        "com.fensaro.oper.pos.MicVerificaPagamentoComTEF");

                // cancpgtocb2 is built with its default pointing forward to cancpgto5. The setter
                // below changes that default to cancpgtocb1, and a later setter gives it
                // alternative one pgcorrbanc3.
                ElementoFluxo elCancPagtoCB2 = new ElementoFluxo("cancpgtocb2", elCancPagto5,
                        null,
                        elCancPagtoAut,
                        "com.fensaro.oper.pos.MicLeituraValorDoctoCorrespBancario");

                // cancpgtocb1 (MicVerificaPagtoACancelar) has default cancpgto5 and alternative
                // one cancpgtocb2. With the setter below, this forms the loop cb1 -> cb2 -> cb1.
                ElementoFluxo elCancPagtoCB1 = new ElementoFluxo("cancpgtocb1", elCancPagto5,
                        elCancPagtoCB2,
                        elCancelaUltTransTef14,
                        "com.fensaro.oper.pos.MicVerificaPagtoACancelar");

                ElementoFluxo elCancPagto3 = new ElementoFluxo("cancpgto3",
                        elCancPagtoCB1,
                        elCancPagtoAut,
                        elCancPagtoAut,
                        "com.fensaro.oper.pos.MicAutorizacao");

                // Closes the loop cancpgtocb1 -> cancpgtocb2 -> cancpgtocb1. The loop is left
                // through the default of cancpgtocb1, cancpgto5.
                elCancPagtoCB2.setOpcaoDefault(elCancPagtoCB1);

                CSIDebug.println("Montando pagamento correspondente bancario");

                // Pagamento Correspondente Bancario (6079). Path: pgcorrbancztef -> pgcorrbancini
                // -> pgcorrbanc0 -> 1 -> 2 -> 3 -> 4 -> 5 -> 6 -> 7 -> 8 -> 9 -> 10 -> 4_0 -> 11.
                // Most failures end at pgcorrbancvol1 -> pgcorrbancvol2.
                ElementoFluxo elPgCorrBancVolta2 = new ElementoFluxo("pgcorrbancvol2",
                        null,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicAlternativaUm");

                ElementoFluxo elPgCorrBancVolta1 = new ElementoFluxo("pgcorrbancvol1",
                        elPgCorrBancVolta2,
                        elPgCorrBancVolta2,
                        elPgCorrBancVolta2,
                        "com.fensaro.oper.pos.MicExibeTelaDisponivel");

                // pgcorrbancvol0 (MicDesfazTransacaoTEF) -> pgcorrbancvol1 is the failure exit for
                // the steps after the transaction has started: pgcorrbanc4_0, 4_1 and 11.
                ElementoFluxo elPgCorrBancVolta0 = new ElementoFluxo("pgcorrbancvol0",
                        elPgCorrBancVolta1,
                        elPgCorrBancVolta2,
                        elPgCorrBancVolta2,
                        "com.fensaro.oper.pos.MicDesfazTransacaoTEF");

                new ElementoFluxo("pgcorrbancvol",
                        elPgCorrBancVolta0,
                        elPgCorrBancVolta2,
                        elPgCorrBancVolta2,
                        "com.fensaro.oper.pos.MicZeraUltimoTEF");

                // pgcorrbanc03 is built with no default. The setter below sends it back to
                // pgcorrbanc0, closing the loop pgcorrbanc0 -> 00 -> 01 -> 02 -> 03 -> 0 on
                // alternative one of pgcorrbanc0.
                ElementoFluxo elPgCorrBanc03 = new ElementoFluxo("pgcorrbanc03",
                        null,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicDesabilitaScanner");

                ElementoFluxo elPgCorrBanc02 = new ElementoFluxo("pgcorrbanc02",
                        elPgCorrBanc03,
                        null,
                        elPgCorrBancVolta1,
                        "com.fensaro.oper.pos.MicDesabilitaLeitorCartao");

                ElementoFluxo elPgCorrBanc01 = new ElementoFluxo("pgcorrbanc01",
                        elPgCorrBanc02,
                        null,
                        elPgCorrBancVolta1,
                        "com.fensaro.oper.pos.MicLiberaImpressoraVenda");

                ElementoFluxo elPgCorrBanc00 = new ElementoFluxo("pgcorrbanc00",
                        elPgCorrBanc01,
                        elPgCorrBancVolta1,
                        elPgCorrBancVolta1,
                        "com.fensaro.oper.pos.MicAutorizacao");

                ElementoFluxo elPgCorrBanc11 = new ElementoFluxo("pgcorrbanc11",
                        null,
                        null,
                        elPgCorrBancVolta0,
                        "com.fensaro.oper.pos.MicExibeTotal");

                ElementoFluxo elPgCorrBanc4_1 = new ElementoFluxo("pgcorrbanc4_1",
                        elPgCorrBanc11,
                        elPgCorrBancVolta0,
                        elPgCorrBancVolta0,
                        "com.fensaro.oper.pos.MicExibeFormasHabilitadas");

                // pgcorrbanc4_0 (MicInicioTransacaoCorrespBancario) has default 11, and
                // alternative one 4_1 (MicExibeFormasHabilitadas), which also continues to 11.
                // Both routes reach MicExibeTotal.
                ElementoFluxo elPgCorrBanc4_0 = new ElementoFluxo("pgcorrbanc4_0",
                        elPgCorrBanc11,
                        elPgCorrBanc4_1,
                        elPgCorrBancVolta0,
                        "com.fensaro.oper.pos.MicInicioTransacaoCorrespBancario");

                ElementoFluxo elPgCorrBanc10 = new ElementoFluxo("pgcorrbanc10", elPgCorrBanc4_0,
                        null,
                        elPgCorrBancVolta1,
                        "com.fensaro.oper.pos.MicSolicitaValorAcrescimoPagamento");

                ElementoFluxo elPgCorrBanc9 = new ElementoFluxo("pgcorrbanc9", elPgCorrBanc10,
                        null,
                        elPgCorrBancVolta1,
                        "com.fensaro.oper.pos.MicSolicitaValorDescontoPagamento");

                ElementoFluxo elPgCorrBanc8 = new ElementoFluxo("pgcorrbanc8", elPgCorrBanc9,
                        null,
                        elPgCorrBancVolta1,
                        "com.fensaro.oper.pos.MicSolicitaValorDocumentoPagamento");

                // Alternative one of pgcorrbanc7 goes to 9, skipping the value request in 8.
                ElementoFluxo elPgCorrBanc7 = new ElementoFluxo("pgcorrbanc7", elPgCorrBanc8,
                        elPgCorrBanc9,
                        elPgCorrBancVolta1,
                        "com.fensaro.oper.pos.MicVerificaSolicitacaoValorDocumento");

                ElementoFluxo elPgCorrBanc6 = new ElementoFluxo("pgcorrbanc6", elPgCorrBanc7,
                        null,
                        elPgCorrBancVolta1,
                        "com.fensaro.oper.pos.MicSolicitaDataVencimentoPagamento");

                // Alternative one of pgcorrbanc5 goes to 7, skipping the due-date request in 6.
                ElementoFluxo elPgCorrBanc5 = new ElementoFluxo("pgcorrbanc5", elPgCorrBanc6,
                        elPgCorrBanc7,
                        elPgCorrBancVolta1,
                        "com.fensaro.oper.pos.MicVerificaSolicitacaoDataVenctoConta");

                ElementoFluxo elPgCorrBanc4 = new ElementoFluxo("pgcorrbanc4", elPgCorrBanc5,
                        null,
                        elPgCorrBancVolta1,
                        "com.fensaro.oper.pos.MicLeituraDoctoCorrespBancario");

                ElementoFluxo elPgCorrBanc3 = new ElementoFluxo("pgcorrbanc3", elPgCorrBanc4,
                        null,
                        elPgCorrBancVolta1,
                        "com.fensaro.oper.pos.MicSolicitaOpcaoCorrespBancario");

                ElementoFluxo elPgCorrBanc2 = new ElementoFluxo("pgcorrbanc2", elPgCorrBanc3, null, elPgCorrBancVolta1,
                        "com.fensaro.oper.pos.MicHabilitaLeitorCartao");

                ElementoFluxo elPgCorrBanc1 = new ElementoFluxo("pgcorrbanc1", elPgCorrBanc2, null, elPgCorrBancVolta1,
                        "com.fensaro.oper.pos.MicHabilitaScanner");

                ElementoFluxo elPgCorrBanc0 = new ElementoFluxo("pgcorrbanc0", elPgCorrBanc1,
                        elPgCorrBanc00,
                        elPgCorrBancVolta1,
                        "com.fensaro.oper.pos.MicVerificaPeriodoCritico");

                ElementoFluxo elPgCorrBancIni = new ElementoFluxo("pgcorrbancini", elPgCorrBanc0,
                        elPgCorrBancVolta1,
                        elPgCorrBancVolta1,
                        "com.fensaro.oper.pos.MicInicioPagamentoCorrespBancario");

                ElementoFluxo elPgCorrBancZTEF = new ElementoFluxo("pgcorrbancztef",
                        elPgCorrBancIni,
                        elPgCorrBancVolta1,
                        elPgCorrBancVolta1,
                        "com.fensaro.oper.pos.MicZeraTEF");

                // Closes the authorization and printer-release loop back to pgcorrbanc0.
                elPgCorrBanc03.setOpcaoDefault(elPgCorrBanc0);
                // These setters give alternative one of later steps a link back to earlier ones:
                // 10 -> 9, 9 -> 7, 8 -> 5, 6 -> 4. Each can only be set after the earlier target
                // exists.
                elPgCorrBanc10.setAlternativaUm(elPgCorrBanc9);
                elPgCorrBanc9.setAlternativaUm(elPgCorrBanc7);
                elPgCorrBanc8.setAlternativaUm(elPgCorrBanc5);
                elPgCorrBanc6.setAlternativaUm(elPgCorrBanc4);
                // Alternative one of pgcorrbanc4 points to pgcorrbanc4 itself, so that outcome
                // runs the same step again.
                elPgCorrBanc4.setAlternativaUm(elPgCorrBanc4);
                // Links the cancel loop's cancpgtocb2 into this flow at pgcorrbanc3. The cancel
                // elements built above now reach the payment path.
                elCancPagtoCB2.setAlternativaUm(elPgCorrBanc3);

                // Starts at pgcorrbancztef (MicZeraTEF), which runs before
                // MicInicioPagamentoCorrespBancario.
                eventoAux = new MacroOperacao("6079", elPgCorrBancZTEF, "Pagamento Correspondente Bancario");

                try {
                    MacroOperacao ma = (MacroOperacao) cadastroEventos.busca((ChaveString) eventoAux.getChave());

                    cadastroEventos.atualiza(eventoAux);
                    CSIDebug.println("Atualizei o evento " + eventoAux.getChaveString());
                } catch (ExcecaoObjetoInexistente e) {
                    cadastroEventos.inclui(eventoAux);
                    CSIDebug.println("Inclui o evento " + eventoAux.getChaveString());
                }

                CSIDebug.println("Inicio de cancelamento de qualquer item...");

                // Inicia Cancelamento Item (6043). Path: inicanc0 -> inicanc1 -> inicanc2 ->
                // inicanc3 -> inicanc4. Failures go to inicanc5 -> inicanc6. inicanc4 has no
                // default.
                ElementoFluxo elInicioCancel6 = new ElementoFluxo("inicanc6", null,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicAlternativaUm");

                ElementoFluxo elInicioCancel5 = new ElementoFluxo("inicanc5",
                        elInicioCancel6,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicExibeTelaVenda");

                ElementoFluxo elInicioCancel4 = new ElementoFluxo("inicanc4", null, null, elInicioCancel5,
                        "com.fensaro.oper.pos.MicIniciaCancelamentoItem");

                ElementoFluxo elInicioCancel3 = new ElementoFluxo("inicanc3", elInicioCancel4, null, null,
                        "com.fensaro.oper.pos.MicDesabilitaLeitorCartao");

                ElementoFluxo elInicioCancel2 = new ElementoFluxo("inicanc2", elInicioCancel3,
                        elInicioCancel5,
                        elInicioCancel5,
                        "com.fensaro.oper.pos.MicAutorizacao");

                ElementoFluxo elInicioCancel1 = new ElementoFluxo("inicanc1", elInicioCancel2,
                        elInicioCancel5,
                        elInicioCancel5,
                        "com.fensaro.oper.pos.MicVerificaPodeCancelarItem");

                ElementoFluxo elInicioCancel0 = new ElementoFluxo("inicanc0", elInicioCancel1,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicInsereEventoFilaEntradaDeDados");

                eventoAux = new MacroOperacao("6043", elInicioCancel0, "Inicia Cancelamento Item");

                try {
                    MacroOperacao ma = (MacroOperacao) cadastroEventos.busca((ChaveString) eventoAux.getChave());

                    cadastroEventos.atualiza(eventoAux);
                    CSIDebug.println("Atualizei o evento " + eventoAux.getChaveString());
                } catch (ExcecaoObjetoInexistente e) {
                    cadastroEventos.inclui(eventoAux);
                    CSIDebug.println("Inclui o evento " + eventoAux.getChaveString());
                }

                eventoAux.setPrecisaLimite(false);

                CSIDebug.println("Desistência de cancelamento de qualquer item...");

                ElementoFluxo elDesCancel2 = new ElementoFluxo("descanc2", null, null, null,
                        "com.fensaro.oper.pos.MicExibeTelaVenda");

                // descanc1 is also the failure target of cancitem2 in 6045 and of cancitemped2 in
                // 6074.
                ElementoFluxo elDesCancel1 = new ElementoFluxo("descanc1", elDesCancel2, null, elDesCancel2,
                        "com.fensaro.oper.pos.MicDesisteCancelamentoItem");

                eventoAux = new MacroOperacao("6044", elDesCancel1, "Desiste Cancelamento Item");

                try {
                    MacroOperacao ma = (MacroOperacao) cadastroEventos.busca((ChaveString) eventoAux.getChave());

                    cadastroEventos.atualiza(eventoAux);
                    CSIDebug.println("Atualizei o evento " + eventoAux.getChaveString());
                } catch (ExcecaoObjetoInexistente e) {
                    cadastroEventos.inclui(eventoAux);
                    CSIDebug.println("Inclui o evento " + eventoAux.getChaveString());
                }

                CSIDebug.println("Cancelamento de qualquer item...");

                // Cancela Item (6045). cancitem1 has no default. Alternative one goes to cancitem2
                // -> cancitem3, and alternative two to cancitem4. cancitem2 is also the
                // continuation of cancelItemSecao1 in 6068.
                ElementoFluxo elCancelItem4 = new ElementoFluxo("cancitem4",
                        null,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicAlternativaUm");

                ElementoFluxo elCancelItem3 = new ElementoFluxo("cancitem3", null,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicExibeCancelamento");

                ElementoFluxo elCancelItem2 = new ElementoFluxo("cancitem2", elCancelItem3,
                        elDesCancel1,
                        elDesCancel1,
                        "com.fensaro.oper.pos.MicCancelaVendaItem");

                ElementoFluxo elCancelItem1 = new ElementoFluxo("cancitem1", null,
                        elCancelItem2,
                        elCancelItem4,
                        "com.fensaro.oper.pos.MicCancelamentoItem");

                eventoAux = new MacroOperacao("6045", elCancelItem1, "Cancela Item");

                try {
                    MacroOperacao ma = (MacroOperacao) cadastroEventos.busca((ChaveString) eventoAux.getChave());

                    cadastroEventos.atualiza(eventoAux);
                    CSIDebug.println("Atualizei o evento " + eventoAux.getChaveString());
                } catch (ExcecaoObjetoInexistente e) {
                    cadastroEventos.inclui(eventoAux);
                    CSIDebug.println("Inclui o evento " + eventoAux.getChaveString());
                }

                CSIDebug.println("Cancela o último cupom...");

                // Cancela Ultimo Cupom (6046). The start cancuc1 has only alternative one, set
                // below to cancuc_1. Path: cancuc_1 -> cancuc0 -> cancuc2 -> defflcanc, then the
                // coupon route cancuc3 -> cancuc5 -> cancuc6 -> cancuc7 -> cancuc8 -> cancuc9 ->
                // cancuc10 -> cancuc10_1.
                ElementoFluxo elCancUltCupom13 = new ElementoFluxo("cancuc13", null,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicAlternativaUm");

                ElementoFluxo elCancUltCupom12 = new ElementoFluxo("cancuc12", elCancUltCupom13,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicExibeTelaDisponivel");

                // Unlike the release-printer branches of other macros, this one does not return to
                // the start. All slots of cancuclib1, cancuclib2 and cancuclib3 end at cancuc12.
                ElementoFluxo elCancUltCupomLib3 = new ElementoFluxo("cancuclib3", elCancUltCupom12,
                        elCancUltCupom12,
                        elCancUltCupom12,
                        "com.fensaro.oper.pos.MicDesabilitaLeitorCartao");

                ElementoFluxo elCancUltCupomLib2 = new ElementoFluxo("cancuclib2", elCancUltCupomLib3,
                        elCancUltCupom12,
                        elCancUltCupom12,
                        "com.fensaro.oper.pos.MicLiberaImpressoraVenda");

                ElementoFluxo elCancUltCupomLib1 = new ElementoFluxo("cancuclib1", elCancUltCupomLib2,
                        elCancUltCupom12,
                        elCancUltCupom12,
                        "com.fensaro.oper.pos.MicAutorizacao");

                ElementoFluxo elCancUltCupom11 = new ElementoFluxo("cancuc11", elCancUltCupom12,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicVoltaCancelamento");

                // cancuc10_1 runs the same class as cancuc12 but has no successor. cancuc10 and
                // cancucAut end here, while cancuc12 continues to cancuc13.
                ElementoFluxo elCancUltCupom10_1 = new ElementoFluxo("cancuc10_1", null,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicExibeTelaDisponivel");

                ElementoFluxo elCancUltCupom10 = new ElementoFluxo("cancuc10", elCancUltCupom10_1,
                        elCancUltCupom10_1,
                        elCancUltCupom10_1,
                        "com.fensaro.oper.pos.MicFimCancelamento");

                ElementoFluxo elCancUltCupomAut = new ElementoFluxo("cancucAut", elCancUltCupom10_1,
                        elCancUltCupom10_1,
                        elCancUltCupom10_1,
                        "com.fensaro.oper.pos.MicDesabilitaLeitorCartao");

                ElementoFluxo elCancUltCupom9 = new ElementoFluxo("cancuc9", elCancUltCupom10,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicTransmiteTransacao");

                ElementoFluxo elCancUltCupom8 = new ElementoFluxo("cancuc8", elCancUltCupom9,
                        elCancUltCupom11,
                        elCancUltCupom12,
                        "com.fensaro.oper.pos.MicCancelaTransVenda");

                ElementoFluxo elCancUltCupom7 = new ElementoFluxo("cancuc7", elCancUltCupom8,
                        elCancUltCupom10,
                        elCancUltCupom12,
                        "com.fensaro.oper.pos.MicCancelaUltimoCupom");

                ElementoFluxo elCancUltCupom6 = new ElementoFluxo("cancuc6", elCancUltCupom7,
                        null,
                        elCancUltCupom12,
                        "com.fensaro.oper.pos.MicAtualizaRecebimentos");

                // cancUltTef14 is the common failure exit of the TEF cancel chain, and it
                // continues to cancuc12. The card-reading step cancUltTef3 instead fails to
                // cancUltTef14_1, which runs MicDesabilitaLeitorCartao before reaching it.
                ElementoFluxo elCancUltTransTef14 = new ElementoFluxo("cancUltTef14", elCancUltCupom12,
                        null,
                        elCancUltCupom12,
                        "com.fensaro.oper.pos.MicVoltaCancelamentoTEF");

                ElementoFluxo elCancUltTransTef14_1 = new ElementoFluxo("cancUltTef14_1",
                        elCancUltTransTef14,
                        elCancUltTransTef14,
                        elCancUltTransTef14,
                        "com.fensaro.oper.pos.MicDesabilitaLeitorCartao");

                // After the TEF cancellations, cancUltTef13 rejoins the main path at cancuc7,
                // skipping cancuc6 (MicAtualizaRecebimentos).
                ElementoFluxo elCancUltTransTef13 = new ElementoFluxo("cancUltTef13", elCancUltCupom7,
                        null,
                        elCancUltCupom12,
                        "com.fensaro.oper.pos.MicZeraTEF");

                ElementoFluxo elCancUltTransTef12 = new ElementoFluxo("cancUltTef12", elCancUltTransTef13,
                        elCancUltTransTef14,
                        elCancUltTransTef14,
                        "com.fensaro.oper.pos.MicVerificaFimCancelamentoTEF");

                ElementoFluxo elCancUltTransTef11 = new ElementoFluxo("cancUltTef11",
                        elCancUltTransTef12,
                        elCancUltTransTef14,
                        elCancUltTransTef14,
                        "com.fensaro.oper.pos.MicTransmiteTransacao");

                ElementoFluxo elCancUltTransTef10 = new ElementoFluxo("cancUltTef10",
                        elCancUltTransTef11,
                        elCancUltTransTef14,
                        elCancUltTransTef14,
                        "com.fensaro.oper.pos.MicCriaTransCancTEF");

                // Alternative one of cancUltTef9 goes to cancUltTef12, skipping the creation and
                // transmission of the cancel transaction.
                ElementoFluxo elCancUltTransTef9 = new ElementoFluxo("cancUltTef9", elCancUltTransTef10,
                        elCancUltTransTef12,
                        elCancUltTransTef14,
                        "com.fensaro.oper.pos.MicAtualizacaoTotaisCanceladosTEF");

                ElementoFluxo elCancUltTransTef8 = new ElementoFluxo("cancUltTef8", elCancUltTransTef9,
                        elCancUltTransTef14,
                        elCancUltTransTef14,
                        "com.fensaro.oper.pos.MicConfirmacaoCancelamentoTEF");

                ElementoFluxo elCancUltTransTef7 = new ElementoFluxo("cancUltTef7", elCancUltTransTef8,
                        elCancUltTransTef14,
                        elCancUltTransTef14,
                        "com.fensaro.oper.pos.MicImprimeComprovanteCancTEF");

                // Replaces the cancUltTef14 given to cancUltTef12 in its constructor with
                // cancUltTef7. This gives the loop 7 -> 8 -> 9 -> 10 -> 11 -> 12 -> 7, which is
                // left on the default cancUltTef13.
                elCancUltTransTef12.setAlternativaUm(elCancUltTransTef7);

                ElementoFluxo elCancUltTransTef6 = new ElementoFluxo("cancUltTef6", elCancUltTransTef7,
                        null, elCancUltTransTef14,
                        "com.fensaro.oper.pos.MicVerificaTEFaCancelar");

                ElementoFluxo elCancUltTransTef5_1 = new ElementoFluxo("cancUltTef5_1", elCancUltTransTef6,
                        elCancUltTransTef14,
                        elCancUltTransTef14,
                        "com.fensaro.oper.pos.MicEnviaTransCancTEF");

                ElementoFluxo elCancUltTransTef5 = new ElementoFluxo("cancUltTef5", elCancUltTransTef5_1,
                        elCancUltTransTef14,
                        elCancUltTransTef14,
                        "com.fensaro.oper.pos.MicInicioTransacaoCancTEF");

                ElementoFluxo elCancUltTransTef4_0 = new ElementoFluxo("cancUltTef4_0", elCancUltTransTef5,
                        elCancUltTransTef14,
                        elCancUltTransTef14,
                        "com.fensaro.oper.pos.MicDesabilitaScanner");

                ElementoFluxo elCancUltTransTef4 = new ElementoFluxo("cancUltTef4", elCancUltTransTef4_0,
                        elCancUltTransTef14,
                        elCancUltTransTef14,
                        "com.fensaro.oper.pos.MicDesabilitaLeitorCartao");

                ElementoFluxo elCancUltTransTef3 = new ElementoFluxo("cancUltTef3", elCancUltTransTef4,
                        elCancUltTransTef14_1,
                        elCancUltTransTef14_1,
                        "com.fensaro.oper.pos.MicLeituraCartaoCancelamentoTEF");

                ElementoFluxo elCancUltTransTef2_0 = new ElementoFluxo("cancUltTef2_0", elCancUltTransTef3,
                        elCancUltTransTef14,
                        elCancUltTransTef14,
                        "com.fensaro.oper.pos.MicHabilitaScanner");

                ElementoFluxo elCancUltTransTef2 = new ElementoFluxo("cancUltTef2", elCancUltTransTef2_0,
                        elCancUltTransTef14,
                        elCancUltTransTef14,
                        "com.fensaro.oper.pos.MicHabilitaLeitorCartao");

                ElementoFluxo elCancUltTransTef1 = new ElementoFluxo("cancUltTef1", elCancUltTransTef2,
                        elCancUltTransTef14,
                        elCancUltTransTef14,
                        "com.fensaro.oper.pos.MicZeraTEF");

                // Alternative one of cancUltTef6 returns to cancUltTef2. The card steps 2 -> 2_0
                // -> 3 -> 4 -> 4_0 -> 5 -> 5_1 -> 6 repeat until the default, cancUltTef7, is
                // taken.
                elCancUltTransTef6.setAlternativaUm(elCancUltTransTef2);

                // cancuc5 (MicVerificaVendaComTEF) has default cancuc6, alternative one
                // cancUltTef1 (the TEF chain, which rejoins at cancuc7) and alternative two
                // cancuc12.
                ElementoFluxo elCancUltCupom5 = new ElementoFluxo("cancuc5", elCancUltCupom6, elCancUltTransTef1,
                        elCancUltCupom12, "com.fensaro.oper.pos.MicVerificaVendaComTEF");

                ElementoFluxo elCancUltCupom3 = new ElementoFluxo("cancuc3", elCancUltCupom5,
                        elCancUltCupomAut,
                        elCancUltCupomAut,
                        "com.fensaro.oper.pos.MicAutorizacao");

                // cancuc1 is built with no successors. Its only link is the alternative one set
                // below.
                ElementoFluxo elCancUltCupom1 = new ElementoFluxo("cancuc1", null, null, null,
                        "com.fensaro.oper.pos.MicVerificaPodeCancelarCupom");

                // defflcanc (MicDefineFluxoCancelamento) has default cancuc3 (the coupon cancel
                // route) and alternative one cancpgto3 (the payment cancel chain built above).
                // Alternative two is null.
                ElementoFluxo elDefineFluxoCanc = new ElementoFluxo("defflcanc", elCancUltCupom3,
                        elCancPagto3,
                        null,
                        "com.fensaro.oper.pos.MicDefineFluxoCancelamento");

                ElementoFluxo elCancUltCupom2 = new ElementoFluxo("cancuc2", elDefineFluxoCanc,
                        elCancUltCupomLib1,
                        null,
                        "com.fensaro.oper.pos.MicVerificaNecessidadeLiberaImpressora");

                ElementoFluxo elCancUltCupom0 = new ElementoFluxo("cancuc0", elCancUltCupom2, null, null,
                        "com.fensaro.oper.pos.MicExibeTelaCancelamento");

                ElementoFluxo elCancUltCupom_1 = new ElementoFluxo("cancuc_1", elCancUltCupom0,
                        null,
                        elCancUltCupom12,
                        "com.fensaro.oper.pos.MicConfirmaOperacao");

                // This is the only link out of the start element cancuc1.
                elCancUltCupom1.setAlternativaUm(elCancUltCupom_1);
                // pgcorrbanc3 belongs to macro 6079, which was stored above. This call changes an
                // element of that already stored graph, sending its alternative one to cancuc1,
                // the start of 6046.
                elPgCorrBanc3.setAlternativaUm(elCancUltCupom1);

                eventoAux = new MacroOperacao("6046", elCancUltCupom1, "Cancela Ultimo Cupom");

                try {
                    MacroOperacao ma = (MacroOperacao) cadastroEventos.busca((ChaveString) eventoAux.getChave());

                    cadastroEventos.atualiza(eventoAux);
                    CSIDebug.println("Atualizei o evento " + eventoAux.getChaveString());
                } catch (ExcecaoObjetoInexistente e) {
                    cadastroEventos.inclui(eventoAux);
                    CSIDebug.println("Inclui o evento " + eventoAux.getChaveString());
                }

                eventoAux.setPrecisaLimite(false);

                CSIDebug.println("Cancela o cupom atual...");

                // Cancela Cupom Atual (6047). The start defcancr
                // (MicDefineFluxoConfirmacaoRecebimento) has default cancca_1 -> cancca0 ->
                // cancca2 -> cancca3 -> cancca4 -> cancca5 -> cancca6 -> cancca6_1 -> cancca7 ->
                // cancca8. Alternative one is set further down to vrp1 of 6030.
                ElementoFluxo elCancCupomAtual12 = new ElementoFluxo("cancca12", null,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicAlternativaUm");

                ElementoFluxo elCancCupomAtual11 = new ElementoFluxo("cancca11", elCancCupomAtual12,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicExibeTotal");

                ElementoFluxo elCancCupomAtual8 = new ElementoFluxo("cancca8", null,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicExibeTelaDisponivel");

                ElementoFluxo elCancCupomAtual7 = new ElementoFluxo("cancca7", elCancCupomAtual8,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicTransmiteTransacao");

                ElementoFluxo elCancCupomAtual6_1 = new ElementoFluxo("cancca6_1", elCancCupomAtual7,
                        elCancCupomAtual7,
                        elCancCupomAtual7,
                        "com.fensaro.oper.pos.MicConfirmaGerarPendencia");

                ElementoFluxo elCancCupomAtual6 = new ElementoFluxo("cancca6", elCancCupomAtual6_1,
                        elCancCupomAtual7,
                        elCancCupomAtual7,
                        "com.fensaro.oper.pos.MicCancelaTransVendaAtual");

                // Alternative one of cancca5 goes to cancca11 -> cancca12, the same exit used by
                // the earlier failures.
                ElementoFluxo elCancCupomAtual5 = new ElementoFluxo("cancca5", elCancCupomAtual6,
                        elCancCupomAtual11,
                        null,
                        "com.fensaro.oper.pos.MicCancelaCupomAtual");

                ElementoFluxo elCancCupomAtual4 = new ElementoFluxo("cancca4", elCancCupomAtual5,
                        null,
                        elCancCupomAtual11,
                        "com.fensaro.oper.pos.MicAtualizaRecebimentos");

                ElementoFluxo elCancCupomAtual3 = new ElementoFluxo("cancca3", elCancCupomAtual4, null, null,
                        "com.fensaro.oper.pos.MicDesabilitaLeitorCartao");

                ElementoFluxo elCancCupomAtual2 = new ElementoFluxo("cancca2", elCancCupomAtual3,
                        elCancCupomAtual11,
                        elCancCupomAtual11,
                        "com.fensaro.oper.pos.MicAutorizacao");

                ElementoFluxo elCancCupomAtual0 = new ElementoFluxo("cancca0", elCancCupomAtual2,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicExibeTelaCancelamento");

                ElementoFluxo elCancCupomAtual_1 = new ElementoFluxo("cancca_1", elCancCupomAtual0,
                        null,
                        elCancCupomAtual11,
                        "com.fensaro.oper.pos.MicConfirmaOperacao");

                new ElementoFluxo("cancca_0", elCancCupomAtual_1,
                        elCancCupomAtual_1,
                        elCancCupomAtual_1,
                        "com.fensaro.oper.pos.MicDesabilitaScanner");

                ElementoFluxo elDefineCancRec = new ElementoFluxo("defcancr", elCancCupomAtual_1,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicDefineFluxoConfirmacaoRecebimento");

                eventoAux = new MacroOperacao("6047", elDefineCancRec, "Cancela Cupom Atual");

                try {
                    MacroOperacao ma = (MacroOperacao) cadastroEventos.busca((ChaveString) eventoAux.getChave());

                    cadastroEventos.atualiza(eventoAux);
                    CSIDebug.println("Atualizei o evento " + eventoAux.getChaveString());
                } catch (ExcecaoObjetoInexistente e) {
                    cadastroEventos.inclui(eventoAux);
                    CSIDebug.println("Inclui o evento " + eventoAux.getChaveString());
                }

                eventoAux.setPrecisaLimite(false);

                // Cancela Item nao Cadastrado (6068) runs one step and then continues into
                // cancitem2 of 6045.
                ElementoFluxo elCancelItemSecao1 = new ElementoFluxo("cancelItemSecao1", elCancelItem2,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicCancelamentoItemMercadologico");

                eventoAux = new MacroOperacao("6068", elCancelItemSecao1, "Cancela Item nao Cadastrado");

                try {
                    MacroOperacao ma = (MacroOperacao) cadastroEventos.busca((ChaveString) eventoAux.getChave());

                    cadastroEventos.atualiza(eventoAux);
                    CSIDebug.println("Atualizei o evento " + eventoAux.getChaveString());
                } catch (ExcecaoObjetoInexistente e) {
                    cadastroEventos.inclui(eventoAux);
                    CSIDebug.println("Inclui o evento " + eventoAux.getChaveString());
                }

                CSIDebug.println("Cancela Recebimento de Pagamento...");

                // Cancela Recebimento de Pagamento (6030): vrp1 -> vrp1_1 -> vrp2 -> consVal.
                // MicLimpaDadosCreditoDigital in vrp1_2 runs only on alternative one of vrp1_1.
                ElementoFluxo elVoltaRecPag3 = new ElementoFluxo("consVal", null, null, null,
                        "com.fensaro.oper.pos.MicExibeTelaDisponivel");

                ElementoFluxo elVoltaRecPag2 = new ElementoFluxo("vrp2", elVoltaRecPag3, null, null,
                        "com.fensaro.oper.pos.MicVoltaRecebimentoPagamento");

                ElementoFluxo elVoltaRecPag1_2 = new ElementoFluxo("vrp1_2", elVoltaRecPag2, null, null,
                        "com.fensaro.oper.pos.MicLimpaDadosCreditoDigital");

                ElementoFluxo elVoltaRecPag1_1 = new ElementoFluxo("vrp1_1", elVoltaRecPag2,
                        elVoltaRecPag1_2,
                        null,
                        "com.fensaro.oper.pos.MicVerificaTipoOperacaoCreditoDigital");

                ElementoFluxo elVoltaRecPag1 = new ElementoFluxo("vrp1", elVoltaRecPag1_1,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicZeraTEF");

                eventoAux = new MacroOperacao("6030", elVoltaRecPag1, "Cancela Recebimento de Pagamento");

                try {
                    MacroOperacao ma = (MacroOperacao) cadastroEventos.busca((ChaveString) eventoAux.getChave());

                    cadastroEventos.atualiza(eventoAux);
                    CSIDebug.println("Atualizei o evento " + eventoAux.getChaveString());
                } catch (ExcecaoObjetoInexistente e) {
                    cadastroEventos.inclui(eventoAux);
                    CSIDebug.println("Inclui o evento " + eventoAux.getChaveString());
                }

                // Gives defcancr, the start of 6047, its alternative one. This runs after 6047 was
                // stored, so it changes an element of an already stored graph.
                elDefineCancRec.setAlternativaUm(elVoltaRecPag1);

                CSIDebug.println("Montando inicio de Venda Assistida");

                // Inicio Venda Assistida (6070). iProcPedido0 has default iProcPedido1, which has
                // no default of its own. Alternative one goes to the authorization loop closed
                // below, and alternative two to iProcPedido8 -> iProcPedido9.
                ElementoFluxo elInicProcPedido9 = new ElementoFluxo("iProcPedido9", null,
                        null, null, "com.fensaro.oper.pos.MicAlternativaUm");

                ElementoFluxo elInicProcPedido8 = new ElementoFluxo("iProcPedido8", elInicProcPedido9, null, null,
                        "com.fensaro.oper.pos.MicExibeTelaDisponivel");

                ElementoFluxo elInicProcPedido6 = new ElementoFluxo("iProcPedido6", null, null, null,
                        "com.fensaro.oper.pos.MicDesabilitaLeitorCartao");

                ElementoFluxo elInicProcPedido5 = new ElementoFluxo("iProcPedido5", elInicProcPedido6, null,
                        elInicProcPedido8,
                        "com.fensaro.oper.pos.MicLiberaImpressoraVenda");

                ElementoFluxo elInicProcPedido4 = new ElementoFluxo("iProcPedido4", elInicProcPedido5,
                        elInicProcPedido8,
                        elInicProcPedido8,
                        "com.fensaro.oper.pos.MicAutorizacao");

                ElementoFluxo elInicProcPedido1 = new ElementoFluxo("iProcPedido1", null,
                        elInicProcPedido8,
                        elInicProcPedido8,
                        "com.fensaro.oper.pos.MicInicioResgatePedido");

                ElementoFluxo elInicProcPedido0 = new ElementoFluxo("iProcPedido0", elInicProcPedido1,
                        elInicProcPedido4,
                        elInicProcPedido8,
                        "com.fensaro.oper.pos.MicVerificaPeriodoCritico");

                // Closes the loop iProcPedido0 -> iProcPedido4 -> iProcPedido5 -> iProcPedido6 ->
                // iProcPedido0.
                elInicProcPedido6.setOpcaoDefault(elInicProcPedido0);

                eventoAux = new MacroOperacao("6070", elInicProcPedido0, "Inicio Venda Assistida");

                try {
                    MacroOperacao ma = (MacroOperacao) cadastroEventos.busca((ChaveString) eventoAux.getChave());

                    cadastroEventos.atualiza(eventoAux);
                    CSIDebug.println("Atualizei o evento " + eventoAux.getChaveString());
                } catch (ExcecaoObjetoInexistente e) {
                    cadastroEventos.inclui(eventoAux);
                    CSIDebug.println("Inclui o evento " + eventoAux.getChaveString());
                }

                eventoAux.setPrecisaLimite(false);

                CSIDebug.println("Processamento de Pedido na Venda Assistida");

                // Processamento de Pedido (6071). Path: elProcPedido0 -> 1 -> 2 -> 3 -> 4 -> 5 ->
                // 5_0 -> 6 -> 7 -> 8 -> 9 -> 10 -> 11 -> 12 -> 13 -> 14. Failures of 1, 3 and
                // alternative two of 2 go to 18 -> 19 -> 20.
                ElementoFluxo elProcPedido20 = new ElementoFluxo("elProcPedido20", null, null, null,
                        "com.fensaro.oper.pos.MicAlternativaUm");

                ElementoFluxo elProcPedido19 = new ElementoFluxo("elProcPedido19", elProcPedido20, null, null,
                        "com.fensaro.oper.pos.MicExibeUltimaTela");

                ElementoFluxo elProcPedido18 = new ElementoFluxo("elProcPedido18",
                        elProcPedido19,
                        elProcPedido19,
                        elProcPedido19,
                        "com.fensaro.oper.pos.MicDesistePedidoAV");

                // elProcPedido16 (MicVoltaVenda) is built with no default. A setter below sends it
                // back to elProcPedido5.
                ElementoFluxo elProcPedido16 = new ElementoFluxo("elProcPedido16", null, null, null,
                        "com.fensaro.oper.pos.MicVoltaVenda");

                ElementoFluxo elProcPedido15 = new ElementoFluxo("elProcPedido15", elProcPedido16, null, null,
                        "com.fensaro.oper.pos.MicVoltaItemVenda");

                ElementoFluxo elProcPedido14 = new ElementoFluxo("elProcPedido14", null,
                        null,
                        elProcPedido15,
                        "com.fensaro.oper.pos.MicFimVendaPedido");

                ElementoFluxo elProcPedido13 = new ElementoFluxo("elProcPedido13", elProcPedido14,
                        elProcPedido15, null,
                        "com.fensaro.oper.pos.MicImprimeItemPedido");

                ElementoFluxo elProcPedido12 = new ElementoFluxo("elProcPedido12", elProcPedido13,
                        elProcPedido16,
                        null, "com.fensaro.oper.pos.MicAberturaCupom");

                // Alternative one of elProcPedido11 goes to 13, skipping MicAberturaCupom in 12.
                ElementoFluxo elProcPedido11 = new ElementoFluxo("elProcPedido11", elProcPedido12, elProcPedido13,
                        elProcPedido16, "com.fensaro.oper.pos.MicIncluiItemPedido");

                ElementoFluxo elProcPedido10 = new ElementoFluxo("elProcPedido10", elProcPedido11, elProcPedido16,
                        elProcPedido16, "com.fensaro.oper.pos.MicCalculaTributo");

                ElementoFluxo elProcPedido9 = new ElementoFluxo("elProcPedido9", elProcPedido10, null, null,
                        "com.fensaro.oper.pos.MicExibeProdutoDisplay");

                ElementoFluxo elProcPedido8 = new ElementoFluxo("elProcPedido8", elProcPedido9, null, null,
                        "com.fensaro.oper.pos.MicExibeVenda");

                ElementoFluxo elProcPedido7 = new ElementoFluxo("elProcPedido7", elProcPedido8, elProcPedido16, null,
                        "com.fensaro.oper.pos.MicVendaItemPedido");

                ElementoFluxo elProcPedido6 = new ElementoFluxo("elProcPedido6", elProcPedido7, null, null,
                        "com.fensaro.oper.pos.MicCriaTransVendaAssistidaComPedido");

                ElementoFluxo elProcPedido5_0 = new ElementoFluxo("elProcPedido5_0", elProcPedido6, null,
                        elProcPedido14, "com.fensaro.oper.pos.MicPedeNumeroSerial");

                ElementoFluxo elProcPedido5 = new ElementoFluxo("elProcPedido5", elProcPedido5_0, null,
                        elProcPedido14, "com.fensaro.oper.pos.MicBuscaProdutoPedido");

                ElementoFluxo elProcPedido4 = new ElementoFluxo("elProcPedido4", elProcPedido5, null, null,
                        "com.fensaro.oper.pos.MicInicioVendaPedido");

                ElementoFluxo elProcPedido3 = new ElementoFluxo("elProcPedido3", elProcPedido4, elProcPedido18,
                        elProcPedido18, "com.fensaro.oper.pos.MicExibePedidoAV");

                // Default and alternative one of elProcPedido2 both go to 3. Only alternative two
                // goes to the give-up step 18.
                ElementoFluxo elProcPedido2 = new ElementoFluxo("elProcPedido2", elProcPedido3, elProcPedido3,
                        elProcPedido18, "com.fensaro.oper.pos.MicVerificaFormaEntregaPedido");

                ElementoFluxo elProcPedido1 = new ElementoFluxo("elProcPedido1", elProcPedido2,
                        elProcPedido18, elProcPedido18, "com.fensaro.oper.pos.MicBuscaPedidoAV");

                ElementoFluxo elProcPedido0 = new ElementoFluxo("elProcPedido0", elProcPedido1,
                        null,
                        elProcPedido18,
                        "com.fensaro.oper.pos.MicVerificaPeriodoCritico");

                // Alternative one of elProcPedido14 (MicFimVendaPedido) returns to elProcPedido5.
                // This gives the item loop 5 -> ... -> 14 -> 5. The default of 14 is null.
                elProcPedido14.setAlternativaUm(elProcPedido5);

                // After MicVoltaItemVenda and MicVoltaVenda, the flow also returns to
                // elProcPedido5, so a failed item leads back to the product search step.
                elProcPedido16.setOpcaoDefault(elProcPedido5);

                eventoAux = new MacroOperacao("6071", elProcPedido0, "Processamento de Pedido");

                try {
                    MacroOperacao ma = (MacroOperacao) cadastroEventos.busca((ChaveString) eventoAux.getChave());

                    cadastroEventos.atualiza(eventoAux);
                    CSIDebug.println("Atualizei o evento " + eventoAux.getChaveString());
                } catch (ExcecaoObjetoInexistente e) {
                    cadastroEventos.inclui(eventoAux);
                    CSIDebug.println("Inclui o evento " + eventoAux.getChaveString());
                }

                CSIDebug.println("Montando desistencia de venda assistida");

                // Desiste Venda Assistida (6072): desVendAss1 -> desVendAss2.
                ElementoFluxo elDesVendaAss2 = new ElementoFluxo("desVendAss2", null, null, null,
                        "com.fensaro.oper.pos.MicExibeTelaDisponivel");

                ElementoFluxo elDesVendaAss1 = new ElementoFluxo("desVendAss1", elDesVendaAss2,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicDesisteVendaAssistida");

                eventoAux = new MacroOperacao("6072", elDesVendaAss1, "Desiste Venda Assistida");

                try {
                    MacroOperacao ma = (MacroOperacao) cadastroEventos.busca((ChaveString) eventoAux.getChave());

                    cadastroEventos.atualiza(eventoAux);
                    CSIDebug.println("Atualizei o evento " + eventoAux.getChaveString());
                } catch (ExcecaoObjetoInexistente e) {
                    cadastroEventos.inclui(eventoAux);
                    CSIDebug.println("Inclui o evento " + eventoAux.getChaveString());
                }

                CSIDebug.println("Inicio de cancelamento de qualquer pedido");

                // Inicia Cancelamento Pedido (6073) starts at the authorization inicancped2.
                // inicancped4 has no default, and its alternative two goes to inicancped5 ->
                // inicancped6.
                ElementoFluxo elIniCancelPed6 = new ElementoFluxo("inicancped6", null, null, null,
                        "com.fensaro.oper.pos.MicAlternativaUm");

                ElementoFluxo elIniCancelPed5 = new ElementoFluxo("inicancped5", elIniCancelPed6, null, null,
                        "com.fensaro.oper.pos.MicExibeUltimaTela");

                ElementoFluxo elIniCancelPed4 = new ElementoFluxo("inicancped4", null,
                        null,
                        elIniCancelPed5,
                        "com.fensaro.oper.pos.MicIniciaCancelamentoPedido");

                ElementoFluxo elIniCancelPed3 = new ElementoFluxo("inicancped3", elIniCancelPed4, null, null,
                        "com.fensaro.oper.pos.MicDesabilitaLeitorCartao");

                ElementoFluxo elIniCancelPed2 = new ElementoFluxo("inicancped2", elIniCancelPed3,
                        elIniCancelPed5,
                        elIniCancelPed5,
                        "com.fensaro.oper.pos.MicAutorizacao");

                eventoAux = new MacroOperacao("6073", elIniCancelPed2, "Inicia Cancelamento Pedido");

                try {
                    MacroOperacao ma = (MacroOperacao) cadastroEventos.busca((ChaveString) eventoAux.getChave());

                    cadastroEventos.atualiza(eventoAux);
                    CSIDebug.println("Atualizei o evento " + eventoAux.getChaveString());
                } catch (ExcecaoObjetoInexistente e) {
                    cadastroEventos.inclui(eventoAux);
                    CSIDebug.println("Inclui o evento " + eventoAux.getChaveString());
                }

                eventoAux.setPrecisaLimite(false);

                CSIDebug.println("Cancelamento de qualquer pedido...");

                // Cancela Pedido (6074) mirrors 6045 with its own elements. Failures of
                // cancitemped2 go to descanc1 of 6044, not to descancped1 of 6075.
                ElementoFluxo elCancelItemPed4 = new ElementoFluxo("cancitemped4", null,
                        null, null, "com.fensaro.oper.pos.MicAlternativaUm");

                ElementoFluxo elCancelItemPed3 = new ElementoFluxo("cancitemped3", null, null,
                        null, "com.fensaro.oper.pos.MicExibeCancelamento");

                ElementoFluxo elCancelItemPed2 = new ElementoFluxo("cancitemped2", elCancelItemPed3,
                        elDesCancel1,
                        elDesCancel1,
                        "com.fensaro.oper.pos.MicCancelaVendaItem");

                ElementoFluxo elCancelItemPed1 = new ElementoFluxo("cancitemped1", null, elCancelItemPed2,
                        elCancelItemPed4,
                        "com.fensaro.oper.pos.MicCancelamentoItem");

                eventoAux = new MacroOperacao("6074", elCancelItemPed1, "Cancela Pedido");

                try {
                    MacroOperacao ma = (MacroOperacao) cadastroEventos.busca((ChaveString) eventoAux.getChave());

                    cadastroEventos.atualiza(eventoAux);
                    CSIDebug.println("Atualizei o evento " + eventoAux.getChaveString());
                } catch (ExcecaoObjetoInexistente e) {
                    cadastroEventos.inclui(eventoAux);
                    CSIDebug.println("Inclui o evento " + eventoAux.getChaveString());
                }

                CSIDebug.println("Desistência de cancelamento de qualquer pedido...");

                // Desiste Cancelamento Pedido (6075): descancped1 -> descancped2, with alternative
                // two also pointing to descancped2.
                ElementoFluxo elDesCancelPed2 = new ElementoFluxo("descancped2", null, null, null,
                        "com.fensaro.oper.pos.MicExibeUltimaTela");

                ElementoFluxo elDesCancelPed1 = new ElementoFluxo("descancped1", elDesCancelPed2, null, elDesCancelPed2,
                        "com.fensaro.oper.pos.MicDesisteCancelamentoItem");

                eventoAux = new MacroOperacao("6075", elDesCancelPed1, "Desiste Cancelamento Pedido");

                try {
                    MacroOperacao ma = (MacroOperacao) cadastroEventos.busca((ChaveString) eventoAux.getChave());

                    cadastroEventos.atualiza(eventoAux);
                    CSIDebug.println("Atualizei o evento " + eventoAux.getChaveString());
                } catch (ExcecaoObjetoInexistente e) {
                    cadastroEventos.inclui(eventoAux);
                    CSIDebug.println("Inclui o evento " + eventoAux.getChaveString());
                }

                CSIDebug.println("Montando inicio do resgate de venda...");

                // Resgate de Venda (6076). irv0 has default irv1_0, a second MicAutorizacao,
                // followed by irv2 -> irv3 -> irv4. Alternative one goes to the authorization loop
                // irv95 -> irv96 -> irv97, closed below. Failures end at irv98 -> irv99.
                ElementoFluxo elInicResgVenda99 = new ElementoFluxo("irv99", null,
                        null, null, "com.fensaro.oper.pos.MicAlternativaUm");

                ElementoFluxo elInicResgVenda98 = new ElementoFluxo("irv98", elInicResgVenda99, null, null,
                        "com.fensaro.oper.pos.MicExibeTelaDisponivel");

                ElementoFluxo elInicResgVenda97 = new ElementoFluxo("irv97", null, null, null,
                        "com.fensaro.oper.pos.MicDesabilitaLeitorCartao");

                ElementoFluxo elInicResgVenda96 = new ElementoFluxo("irv96", elInicResgVenda97, null,
                        elInicResgVenda98,
                        "com.fensaro.oper.pos.MicLiberaImpressoraVenda");

                ElementoFluxo elInicResgVenda95 = new ElementoFluxo("irv95", elInicResgVenda96,
                        elInicResgVenda98,
                        elInicResgVenda98,
                        "com.fensaro.oper.pos.MicAutorizacao");

                ElementoFluxo elInicResgVenda4 = new ElementoFluxo("irv4", null,
                        elInicResgVenda98,
                        elInicResgVenda98,
                        "com.fensaro.oper.pos.MicResgataVenda");

                ElementoFluxo elInicResgVenda3 = new ElementoFluxo("irv3", elInicResgVenda4,
                        elInicResgVenda98,
                        elInicResgVenda98,
                        "com.fensaro.oper.pos.MicLeituraDadosResgateVenda");

                ElementoFluxo elInicResgVenda2 = new ElementoFluxo("irv2", elInicResgVenda3,
                        elInicResgVenda98,
                        elInicResgVenda98,
                        "com.fensaro.oper.pos.MicInicioResgateVenda");

                ElementoFluxo elInicResgVenda1_0 = new ElementoFluxo("irv1_0", elInicResgVenda2,
                        elInicResgVenda98,
                        elInicResgVenda98,
                        "com.fensaro.oper.pos.MicAutorizacao");

                ElementoFluxo elInicResgVenda0 = new ElementoFluxo("irv0", elInicResgVenda1_0,
                        elInicResgVenda95,
                        elInicResgVenda98,
                        "com.fensaro.oper.pos.MicVerificaPeriodoCritico");

                // Closes the loop irv0 -> irv95 -> irv96 -> irv97 -> irv0.
                elInicResgVenda97.setOpcaoDefault(elInicResgVenda0);

                eventoAux = new MacroOperacao("6076", elInicResgVenda0, "Resgate de Venda");

                try {
                    MacroOperacao ma = (MacroOperacao) cadastroEventos.busca((ChaveString) eventoAux.getChave());

                    cadastroEventos.atualiza(eventoAux);
                    CSIDebug.println("Atualizei o evento " + eventoAux.getChaveString());
                } catch (ExcecaoObjetoInexistente e) {
                    cadastroEventos.inclui(eventoAux);
                    CSIDebug.println("Inclui o evento " + eventoAux.getChaveString());
                }

                CSIDebug.println("Montando venda item no resgate de venda...");

                // Venda de Item no Resgate Venda (6077). rvi0 -> rvi1_0
                // (MicBuscaItemResgateVenda). The default goes through rvi1 -> rvi2 -> rvi3, and
                // alternative one through rvis1 -> rvis2. Both join at rvi4 and continue through
                // rvi5 to rvi11.
                ElementoFluxo elResgVendaItem99 = new ElementoFluxo("rvi99", null, null, null,
                        "com.fensaro.oper.pos.MicDefault");

                ElementoFluxo elResgVendaItem98 = new ElementoFluxo("rvi98", elResgVendaItem99, null, null,
                        "com.fensaro.oper.pos.MicExibeMensagemVenda");

                ElementoFluxo elResgVendaItem97 = new ElementoFluxo("rvi97", elResgVendaItem98,
                        elResgVendaItem98,
                        elResgVendaItem98,
                        "com.fensaro.oper.pos.MicHabilitaScanner");

                ElementoFluxo elResgVendaItem91 = new ElementoFluxo("rvi91", elResgVendaItem97,
                        elResgVendaItem97,
                        elResgVendaItem97,
                        "com.fensaro.oper.pos.MicVoltaVenda");

                ElementoFluxo elResgVendaItem90 = new ElementoFluxo("rvi90", elResgVendaItem91, elResgVendaItem97,
                        null,
                        "com.fensaro.oper.pos.MicVoltaItemVenda");

                // rvi11 (MicFimResgateVenda) has default rvi97 and alternative two rvi90. Its
                // alternative one is set below to rvi1_0.
                ElementoFluxo elResgVendaItem11 = new ElementoFluxo("rvi11", elResgVendaItem97,
                        null,
                        elResgVendaItem90,
                        "com.fensaro.oper.pos.MicFimResgateVenda");

                ElementoFluxo elResgVendaItem10 = new ElementoFluxo("rvi10", elResgVendaItem11,
                        null,
                        elResgVendaItem90,
                        "com.fensaro.oper.pos.MicFimVendaItem");

                ElementoFluxo elResgVendaItem9 = new ElementoFluxo("rvi9", elResgVendaItem10,
                        elResgVendaItem90, null, "com.fensaro.oper.pos.MicImprimeItemCompacto");

                ElementoFluxo elResgVendaItem8 = new ElementoFluxo("rvi8", elResgVendaItem9,
                        elResgVendaItem90,
                        null, "com.fensaro.oper.pos.MicAberturaCupom");

                ElementoFluxo elResgVendaItem7 = new ElementoFluxo("rvi7", elResgVendaItem8,
                        elResgVendaItem91,
                        null, "com.fensaro.oper.pos.MicIncluiItem");

                ElementoFluxo elResgVendaItem6 = new ElementoFluxo("rvi6", elResgVendaItem7,
                        elResgVendaItem91,
                        elResgVendaItem91,
                        "com.fensaro.oper.pos.MicCalculaTributo");

                ElementoFluxo elResgVendaItem5 = new ElementoFluxo("rvi5", elResgVendaItem6, null, null,
                        "com.fensaro.oper.pos.MicExibeProdutoDisplay");

                ElementoFluxo elResgVendaItem4 = new ElementoFluxo("rvi4", elResgVendaItem5, null, null,
                        "com.fensaro.oper.pos.MicExibeVenda");

                ElementoFluxo elResgVendaSessaoItem2 = new ElementoFluxo("rvis2", elResgVendaItem4,
                        elResgVendaItem91,
                        null, "com.fensaro.oper.pos.MicVendaItemBCP");

                ElementoFluxo elResgVendaSessaoItem1 = new ElementoFluxo("rvis1", elResgVendaSessaoItem2, null, null,
                        "com.fensaro.oper.pos.MicCriaTransVendaComPedido");

                ElementoFluxo elResgVendaItem3 = new ElementoFluxo("rvi3", elResgVendaItem4,
                        elResgVendaItem91,
                        null,
                        "com.fensaro.oper.pos.MicVendaItem");

                ElementoFluxo elResgVendaItem2 = new ElementoFluxo("rvi2", elResgVendaItem3, null, null,
                        "com.fensaro.oper.pos.MicCriaTransVendaComPedido");

                ElementoFluxo elResgVendaItem1 = new ElementoFluxo("rvi1", elResgVendaItem2, null, elResgVendaItem97,
                        "com.fensaro.oper.pos.MicBuscaProduto");

                ElementoFluxo elResgVendaItem1_0 = new ElementoFluxo("rvi1_0", elResgVendaItem1,
                        elResgVendaSessaoItem1,
                        elResgVendaItem97,
                        "com.fensaro.oper.pos.MicBuscaItemResgateVenda");

                ElementoFluxo elResgVendaItem0 = new ElementoFluxo("rvi0", elResgVendaItem1_0,
                        null,
                        elResgVendaItem97,
                        "com.fensaro.oper.pos.MicVerificaPeriodoCriticoVenda");

                // Alternative one of rvi11 returns to rvi1_0 for the next item.
                elResgVendaItem11.setAlternativaUm(elResgVendaItem1_0);
                // Alternative one of rvi91 also returns to rvi1_0, replacing the rvi97 given in
                // its constructor.
                elResgVendaItem91.setAlternativaUm(elResgVendaItem1_0);

                eventoAux = new MacroOperacao("6077", elResgVendaItem0, "Venda de Item no Resgate Venda");

                try {
                    MacroOperacao ma = (MacroOperacao) cadastroEventos.busca((ChaveString) eventoAux.getChave());

                    cadastroEventos.atualiza(eventoAux);
                    CSIDebug.println("Atualizei o evento " + eventoAux.getChaveString());
                } catch (ExcecaoObjetoInexistente e) {
                    cadastroEventos.inclui(eventoAux);
                    CSIDebug.println("Inclui o evento " + eventoAux.getChaveString());
                }

                CSIDebug.println("Desistencia do resgate de venda");

                // Desiste do Resgate da Venda (6078): desResgVend1 -> desResgVend2 ->
                // desResgVend3.
                ElementoFluxo elDesResgVenda3 = new ElementoFluxo("desResgVend3", null, null, null,
                        "com.fensaro.oper.pos.MicExibeTelaDisponivel");

                ElementoFluxo elDesResgVenda2 = new ElementoFluxo("desResgVend2", elDesResgVenda3, null, null,
                        "com.fensaro.oper.pos.MicDesabilitaScanner");

                ElementoFluxo elDesResgVenda1 = new ElementoFluxo("desResgVend1", elDesResgVenda2, null, null,
                        "com.fensaro.oper.pos.MicDesisteResgateVenda");

                eventoAux = new MacroOperacao("6078", elDesResgVenda1, "Desiste do Resgate da Venda");

                try {
                    MacroOperacao ma = (MacroOperacao) cadastroEventos.busca((ChaveString) eventoAux.getChave());

                    cadastroEventos.atualiza(eventoAux);
                    CSIDebug.println("Atualizei o evento " + eventoAux.getChaveString());
                } catch (ExcecaoObjetoInexistente e) {
                    cadastroEventos.inclui(eventoAux);
                    CSIDebug.println("Inclui o evento " + eventoAux.getChaveString());
                }

                CSIDebug.println("Montando venda de desconto no item...");

                // Desconto Item (6041). The start elDesItemAut1 (MicAutorizacao) goes to
                // elDesItemAut2 -> diMenosUm -> di0. di0 has no default, and its alternative one
                // goes to di1 -> di2 -> di3 -> di4. A failed authorization goes to elDesItemAut4
                // -> di15.
                ElementoFluxo elDesItem17 = new ElementoFluxo("di17", null, null, null,
                        "com.fensaro.oper.pos.MicAlternativaUm");

                ElementoFluxo elDesItem16 = new ElementoFluxo("di16", elDesItem17, null, null,
                        "com.fensaro.oper.pos.MicExibeMensagemVenda");

                ElementoFluxo elDesItem15 = new ElementoFluxo("di15", null, null, null,
                        "com.fensaro.oper.pos.MicAlternativaUm");

                ElementoFluxo elDesItem14 = new ElementoFluxo("di14", elDesItem15,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicVoltaVenda");

                ElementoFluxo elDesItem13 = new ElementoFluxo("di13", elDesItem14,
                        null, null,
                        "com.fensaro.oper.pos.MicVoltaItemVenda");

                ElementoFluxo elDesItem12 = new ElementoFluxo("di12", null, null,
                        elDesItem13,
                        "com.fensaro.oper.pos.MicFimVendaItem");

                ElementoFluxo elDesItem11 = new ElementoFluxo("di11", elDesItem12,
                        elDesItem13, null, "com.fensaro.oper.pos.MicImprimeItemCompacto");

                ElementoFluxo elDesItem10 = new ElementoFluxo("di10", elDesItem11,
                        elDesItem14,
                        null, "com.fensaro.oper.pos.MicAberturaCupom");

                ElementoFluxo elDesItem9 = new ElementoFluxo("di9", elDesItem10,
                        null,
                        elDesItem14,
                        "com.fensaro.oper.pos.MicIncluiItem");

                ElementoFluxo elDesItem8 = new ElementoFluxo("di8", elDesItem9,
                        elDesItem14,
                        elDesItem14,
                        "com.fensaro.oper.pos.MicCalculaTributo");

                ElementoFluxo elDesItem7 = new ElementoFluxo("di7", elDesItem8, null, null,
                        "com.fensaro.oper.pos.MicExibeProdutoDisplay");

                ElementoFluxo elDesItem6 = new ElementoFluxo("di6", elDesItem7, null, null,
                        "com.fensaro.oper.pos.MicExibeVenda");

                // di5 (MicValorDesconto) has default di14 and alternative one di6. Both discount
                // routes meet at di6: alternative one of di4 leads through di5 to di6, and the
                // default of di4 goes to di6 directly.
                ElementoFluxo elDesItem5 = new ElementoFluxo("di5", elDesItem14,
                        elDesItem6,
                        elDesItem14,
                        "com.fensaro.oper.pos.MicValorDesconto");

                // di4 (MicValorPorcentagemDesconto) has default di6 and alternative one di5, the
                // value-based step. Alternative two goes to di14.
                ElementoFluxo elDesItem4 = new ElementoFluxo("di4", elDesItem6,
                        elDesItem5,
                        elDesItem14,
                        "com.fensaro.oper.pos.MicValorPorcentagemDesconto");

                ElementoFluxo elDesItem3 = new ElementoFluxo("di3", elDesItem4,
                        null,
                        elDesItem14,
                        "com.fensaro.oper.pos.MicVendaItem");

                ElementoFluxo elDesItem2 = new ElementoFluxo("di2", elDesItem3, null,
                        null, "com.fensaro.oper.pos.MicCriaTransVendaComPedido");

                ElementoFluxo elDesItem1 = new ElementoFluxo("di1", elDesItem2,
                        null,
                        elDesItem16,
                        "com.fensaro.oper.pos.MicBuscaProduto");

                // di0 (MicPedeProduto) has no default. Alternative one continues to di1.
                ElementoFluxo elDesItem0 = new ElementoFluxo("di0", null,
                        elDesItem1,
                        elDesItem16,
                        "com.fensaro.oper.pos.MicPedeProduto");

                ElementoFluxo elDesItemMenosUm = new ElementoFluxo("diMenosUm", elDesItem0,
                        null,
                        elDesItem16,
                        "com.fensaro.oper.pos.MicVerificaPeriodoCritico");

                // diErro (MicEsperaCodigoCorreto) has no default. Its alternative one returns to
                // di1.
                ElementoFluxo elDesItemErro = new ElementoFluxo("diErro", null,
                        elDesItem1,
                        elDesItem16,
                        "com.fensaro.oper.pos.MicEsperaCodigoCorreto");

                // Sends alternative one of di1 (MicBuscaProduto) to diErro. This gives the loop
                // di1 -> diErro -> di1, which repeats until a lookup takes the default to di2.
                elDesItem1.setAlternativaUm(elDesItemErro);

                ElementoFluxo elDesItemAut4 = new ElementoFluxo("elDesItemAut4", elDesItem15,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicExibeTelaVenda");

                ElementoFluxo elDesItemAut2 = new ElementoFluxo("elDesItemAut2", elDesItemMenosUm, null, null,
                        "com.fensaro.oper.pos.MicDesabilitaLeitorCartao");

                ElementoFluxo elDesItemAut1 = new ElementoFluxo("elDesItemAut1", elDesItemAut2,
                        elDesItemAut4,
                        elDesItemAut4,
                        "com.fensaro.oper.pos.MicAutorizacao");

                eventoAux = new MacroOperacao("6041", elDesItemAut1, "Desconto Item");

                try {
                    MacroOperacao ma = (MacroOperacao) cadastroEventos.busca((ChaveString) eventoAux.getChave());

                    cadastroEventos.atualiza(eventoAux);
                    CSIDebug.println("Atualizei o evento " + eventoAux.getChaveString());
                } catch (ExcecaoObjetoInexistente e) {
                    cadastroEventos.inclui(eventoAux);
                    CSIDebug.println("Inclui o evento " + eventoAux.getChaveString());
                }

                eventoAux.setPrecisaLimite(false);

                CSIDebug.println("Montando venda de desconto no cupom...");

                // Desconto Cupom (6042): dcupom_0 -> dcupom_1 -> dcupom0 -> dcupom1. Alternative
                // one of dcupom1 (the percentage step) goes to dcupom2 (the value step). The
                // defaults of both go to dcupom4 -> dcupom5.
                ElementoFluxo elDescCupom5 = new ElementoFluxo("dcupom5", null, null, null,
                        "com.fensaro.oper.pos.MicAlternativaUm");

                ElementoFluxo elDescCupom4 = new ElementoFluxo("dcupom4", elDescCupom5, null, null,
                        "com.fensaro.oper.pos.MicExibeTotal");

                ElementoFluxo elDescCupom2 = new ElementoFluxo("dcupom2", elDescCupom4,
                        elDescCupom5,
                        elDescCupom5,
                        "com.fensaro.oper.pos.MicDescontoValorCupom");

                ElementoFluxo elDescCupom1 = new ElementoFluxo("dcupom1", elDescCupom4,
                        elDescCupom2, elDescCupom5,
                        "com.fensaro.oper.pos.MicDescontoPorcentagemCupom");

                ElementoFluxo elDescCupom0 = new ElementoFluxo("dcupom0", elDescCupom1, null, null,
                        "com.fensaro.oper.pos.MicDesabilitaLeitorCartao");

                ElementoFluxo elDescCupom_1 = new ElementoFluxo("dcupom_1", elDescCupom0,
                        elDescCupom4,
                        elDescCupom4,
                        "com.fensaro.oper.pos.MicAutorizacao");

                ElementoFluxo elDescCupom_0 = new ElementoFluxo("dcupom_0", elDescCupom_1,
                        elDescCupom_1,
                        elDescCupom_1,
                        "com.fensaro.oper.pos.MicDesabilitaScanner");

                eventoAux = new MacroOperacao("6042", elDescCupom_0, "Desconto Cupom");

                try {
                    MacroOperacao ma = (MacroOperacao) cadastroEventos.busca((ChaveString) eventoAux.getChave());

                    cadastroEventos.atualiza(eventoAux);
                    CSIDebug.println("Atualizei o evento " + eventoAux.getChaveString());
                } catch (ExcecaoObjetoInexistente e) {
                    cadastroEventos.inclui(eventoAux);
                    CSIDebug.println("Inclui o evento " + eventoAux.getChaveString());
                }

                CSIDebug.println("Volta Recebimento...");

                // elConsValor ("consVal") and elVoltaRec1 are shared exits of the whole receipt
                // section. They are used by plans 022 to 024, the forms 027, 029, 041, 042, 068
                // and 069, the receipt start ini5/desScan, and the confirmation flows. Changing
                // their successors changes all of those macros.
                ElementoFluxo elConsValor1 = new ElementoFluxo("consVal1", null,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicAlternativaUm");

                ElementoFluxo elConsValor = new ElementoFluxo("consVal", elConsValor1,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicExibeValorOutraMoeda");

                // Cancela Recebimento (6012): vr1 (MicZeraTEF) -> vr2 -> vr3 -> consVal ->
                // consVal1.
                ElementoFluxo elVoltaRec3 = new ElementoFluxo("vr3", elConsValor,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicRecebeEmBonificacao");

                ElementoFluxo elVoltaRec2 = new ElementoFluxo("vr2", elVoltaRec3,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicVoltaRecebimento");

                ElementoFluxo elVoltaRec1 = new ElementoFluxo("vr1", elVoltaRec2,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicZeraTEF");

                eventoAux = new MacroOperacao("6012", elVoltaRec1, "Cancela Recebimento");

                try {
                    MacroOperacao ma = (MacroOperacao) cadastroEventos.busca((ChaveString) eventoAux.getChave());

                    cadastroEventos.atualiza(eventoAux);
                    CSIDebug.println("Atualizei o evento " + eventoAux.getChaveString());
                } catch (ExcecaoObjetoInexistente e) {
                    cadastroEventos.inclui(eventoAux);
                    CSIDebug.println("Inclui o evento " + eventoAux.getChaveString());
                }

                CSIDebug.println("Montando repete em recebimento");

                // Repete no Recebimento (6016) is a single element.
                ElementoFluxo elRepeteRecebimento = new ElementoFluxo("repeterec", null,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicRepeteRecebimento");

                eventoAux = new MacroOperacao("6016", elRepeteRecebimento, "Repete no Recebimento");

                try {
                    MacroOperacao ma = (MacroOperacao) cadastroEventos.busca((ChaveString) eventoAux.getChave());

                    cadastroEventos.atualiza(eventoAux);
                    CSIDebug.println("Atualizei o evento " + eventoAux.getChaveString());
                } catch (ExcecaoObjetoInexistente e) {
                    cadastroEventos.inclui(eventoAux);
                    CSIDebug.println("Inclui o evento " + eventoAux.getChaveString());
                }

                CSIDebug.println("Montando confirmacao de recebimento na Venda");

                // Sale receipt confirmation, entered through crMu. The main path ends cr26 -> cr27
                // -> cr28 -> cr29 -> cr30. Most failure slots up to cr17 go to elVoltaRec1.
                ElementoFluxo elConfRec30 = new ElementoFluxo("cr30", null,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicVerificaNovaVersao");

                ElementoFluxo elConfRec29 = new ElementoFluxo("cr29", elConfRec30,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicExibeTelaDisponivel");

                ElementoFluxo elConfRec28 = new ElementoFluxo("cr28", elConfRec29,
                        elConfRec29,
                        elConfRec29,
                        "com.fensaro.oper.pos.MicVerificaNecessidadeSangria");

                ElementoFluxo elConfRec27 = new ElementoFluxo("cr27", elConfRec28,
                        elConfRec28,
                        elConfRec28,
                        "com.fensaro.oper.pos.MicEsperaFechamentoGaveta");

                ElementoFluxo elConfRec26 = new ElementoFluxo("cr26", elConfRec27,
                        elConfRec27,
                        elConfRec27,
                        "com.fensaro.oper.pos.MicTransmiteTransacao");

                ElementoFluxo elConfRec25_1 = new ElementoFluxo("cr25_1", elConfRec26,
                        elConfRec26,
                        elConfRec26,
                        "com.fensaro.oper.pos.MicFimConfirmacaoRecebimento");

                ElementoFluxo elConfRec25 = new ElementoFluxo("cr25", elConfRec25_1,
                        elConfRec25_1,
                        elConfRec25_1,
                        "com.fensaro.oper.pos.MicAlteraPedidoAV");

                ElementoFluxo elConfRec24_1 = new ElementoFluxo("cr24_1", elConfRec25,
                        elConfRec25,
                        elConfRec25,
                        "com.fensaro.oper.pos.MicAtualizaPisCofinsLog");

                ElementoFluxo elConfRec24 = new ElementoFluxo("cr24", elConfRec24_1,
                        elConfRec24_1,
                        elConfRec24_1,
                        "com.fensaro.oper.pos.MicAtualizaTrocoLog");

                ElementoFluxo elConfRec23 = new ElementoFluxo("cr23", elConfRec24,
                        elConfRec24,
                        elConfRec24,
                        "com.fensaro.oper.pos.MicAtualizaRecebimentosLog");

                ElementoFluxo elConfRec22_3 = new ElementoFluxo("cr22_3", elConfRec23,
                        elConfRec23,
                        elConfRec23,
                        "com.fensaro.oper.pos.MicAutenticacaoDocumento");

                ElementoFluxo elConfRec22_2 = new ElementoFluxo("cr22_2", elConfRec22_3,
                        elConfRec23,
                        elConfRec23,
                        "com.fensaro.oper.pos.MicVerificaAutenticacao");

                ElementoFluxo elConfRec22_1 = new ElementoFluxo("cr22_1", elConfRec22_2,
                        elConfRec22_2,
                        elConfRec22_2,
                        "com.fensaro.oper.pos.MicAtualizaTotalRecebimentoAutorizadora");

                ElementoFluxo elConfRec22 = new ElementoFluxo("cr22", elConfRec22_1,
                        elConfRec22_1,
                        elConfRec22_1,
                        "com.fensaro.oper.pos.MicConfirmacaoTEF");

                // cr21 (MicImprimeCupomTEF) is also the continuation of crva13 and crva5, so the
                // assisted-sale confirmation shares everything from cr21 to cr30.
                ElementoFluxo elConfRec21 = new ElementoFluxo("cr21", elConfRec22,
                        elConfRec22,
                        elConfRec22,
                        "com.fensaro.oper.pos.MicImprimeCupomTEF");

                ElementoFluxo elConfRec19 = new ElementoFluxo("cr19", elConfRec21, null, null,
                        "com.fensaro.oper.pos.MicDesabilitaImpCheque");

                ElementoFluxo elConfRec18 = new ElementoFluxo("cr18", null,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicAtualizaListaChequesCmos");

                ElementoFluxo elConfRec17 = new ElementoFluxo("cr17", elConfRec18,
                        null,
                        elVoltaRec1,
                        "com.fensaro.oper.pos.MicAutenticacaoCheques");

                // cr16 (MicImpressaoCheque) has default cr17 -> cr18, and the setter below sends
                // cr18 back to cr16. Alternative one of cr16 leaves to cr19.
                ElementoFluxo elConfRec16 = new ElementoFluxo("cr16", elConfRec17,
                        elConfRec19,
                        elVoltaRec1,
                        "com.fensaro.oper.pos.MicImpressaoCheque");

                // Alternative one of cr15 goes to cr21, skipping all cheque steps.
                ElementoFluxo elConfRec15 = new ElementoFluxo("cr15", elConfRec16,
                        elConfRec21,
                        null,
                        "com.fensaro.oper.pos.MicHabilitaImpCheque");

                ElementoFluxo elConfRec14 = new ElementoFluxo("cr14", elConfRec15,
                        null,
                        elVoltaRec1,
                        "com.fensaro.oper.pos.MicCriaListaChequesCmos");

                ElementoFluxo elConfRec13_1 = new ElementoFluxo("cr13_1", elConfRec14, elVoltaRec1,
                        null,
                        "com.fensaro.oper.pos.MicProcessaItensCancelados");

                ElementoFluxo elConfRec13 = new ElementoFluxo("cr13", elConfRec13_1,
                        elVoltaRec1,
                        null,
                        "com.fensaro.oper.pos.MicFinalizacaoCupomVenda");

                ElementoFluxo elConfRec12 = new ElementoFluxo("cr12", elConfRec13,
                        elVoltaRec1,
                        null,
                        "com.fensaro.oper.pos.MicImpressaoRecebimentos");

                ElementoFluxo elConfRec11 = new ElementoFluxo("cr11", elConfRec12,
                        null,
                        elVoltaRec1,
                        "com.fensaro.oper.pos.MicAtualizacaoTotaisRecebidos");

                ElementoFluxo elConfRec10 = new ElementoFluxo("cr10", elConfRec11, null,
                        elVoltaRec1,
                        "com.fensaro.oper.pos.MicCriaListaRecebimentosImpressao");

                ElementoFluxo elConfRec9_1 = new ElementoFluxo("cr9_1", elConfRec10,
                        elVoltaRec1,
                        null,
                        "com.fensaro.oper.pos.MicTotalizacaoCupomVenda");

                ElementoFluxo elConfRec9 = new ElementoFluxo("cr9", elConfRec9_1,
                        elConfRec9_1,
                        elVoltaRec1,
                        "com.fensaro.oper.pos.MicRateioDescontoCupom");

                ElementoFluxo elConfRec8_3 = new ElementoFluxo("cr8_3", elConfRec9, null,
                        elVoltaRec1,
                        "com.fensaro.oper.pos.MicColocaDadosClienteTransacao");

                ElementoFluxo elConfRec8_2 = new ElementoFluxo("cr8_2", elConfRec8_3, null,
                        elVoltaRec1,
                        "com.fensaro.oper.pos.MicSolicitaDadosCliente");

                // Alternative one of cr8_1 goes to cr8_3, skipping the customer data request in
                // cr8_2.
                ElementoFluxo elConfRec8_1 = new ElementoFluxo("cr8_1", elConfRec8_2,
                        elConfRec8_3,
                        elVoltaRec1,
                        "com.fensaro.oper.pos.MicVerificaSolicitacaoDadosCliente");

                ElementoFluxo elConfRec8 = new ElementoFluxo("cr8", elConfRec8_1, null,
                        elVoltaRec1,
                        "com.fensaro.oper.pos.MicCriaListaRecebimentosImpressao");

                ElementoFluxo elConfRec7 = new ElementoFluxo("cr7", elConfRec8, null,
                        null,
                        "com.fensaro.oper.pos.MicAbreGaveta");

                ElementoFluxo elConfRec5 = new ElementoFluxo("cr5", null,
                        elVoltaRec1,
                        null,
                        "com.fensaro.oper.pos.MicImprimeItemCompacto");

                // cr4 (MicIncrementaContadorEventos) has default cr5 and alternative one cr7. Its
                // alternative two is replaced below with cr4 itself.
                ElementoFluxo elConfRec4 = new ElementoFluxo("cr4", elConfRec5, elConfRec7,
                        elVoltaRec1,
                        "com.fensaro.oper.pos.MicIncrementaContadorEventos");

                ElementoFluxo elConfRec3 = new ElementoFluxo("cr3", elConfRec4,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicAberturaCupom");

                ElementoFluxo elConfRec2 = new ElementoFluxo("cr2", elConfRec3,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicAjustaContadores");

                // The default of cr1 (MicVerificaAberturaCupom) goes through cr2 -> cr3 -> cr4.
                // Alternative one goes to cr7, skipping the coupon opening and the print loop.
                ElementoFluxo elConfRec1 = new ElementoFluxo("cr1", elConfRec2,
                        elConfRec7,
                        null,
                        "com.fensaro.oper.pos.MicVerificaAberturaCupom");

                ElementoFluxo elConfRec0 = new ElementoFluxo("cr0", elConfRec1,
                        elConsValor,
                        elConsValor,
                        "com.fensaro.oper.pos.MicTelaTrocoRecebimento");

                ElementoFluxo elConfRecVenda = new ElementoFluxo("crMu", elConfRec0,
                        elVoltaRec1,
                        null,
                        "com.fensaro.oper.pos.MicVerificaTroco");

                // Closes the cheque loop cr16 -> cr17 -> cr18 -> cr16.
                elConfRec18.setOpcaoDefault(elConfRec16);
                // Closes the loop cr4 -> cr5 -> cr4. It runs until cr4 takes alternative one to
                // cr7.
                elConfRec5.setOpcaoDefault(elConfRec4);
                // Alternative two of cr4 now points to cr4 itself, replacing the elVoltaRec1 given
                // in its constructor. That outcome runs the step again.
                elConfRec4.setAlternativaDois(elConfRec4);

                CSIDebug.println("Confirmação do recebimento na Venda Assistida");

                // Assisted-sale receipt confirmation, entered through crva. Path: crva -> crva0 ->
                // crva1 -> ... -> crva13 -> cr21. Failures of crva5 also go to cr21.
                ElementoFluxo elConfRecProcPedido13 = new ElementoFluxo("crva13", elConfRec21,
                        elConfRec21,
                        elConfRec21,
                        "com.fensaro.oper.pos.MicFinalizaComprovante");

                ElementoFluxo elConfRecProcPedido12 = new ElementoFluxo("crva12", elConfRecProcPedido13,
                        elConfRecProcPedido13,
                        elConfRecProcPedido13,
                        "com.fensaro.oper.pos.MicImprimeCupomEntrega");

                ElementoFluxo elConfRecProcPedido11 = new ElementoFluxo("crva11", elConfRecProcPedido12,
                        elConfRecProcPedido12,
                        elConfRecProcPedido12,
                        "com.fensaro.oper.pos.MicDesabilitaImpCheque");

                ElementoFluxo elConfRecProcPedido10 = new ElementoFluxo("crva10", elConfRecProcPedido11,
                        elConfRecProcPedido11,
                        elConfRecProcPedido11,
                        "com.fensaro.oper.pos.MicAtualizaListaChequesCmos");

                ElementoFluxo elConfRecProcPedido9 = new ElementoFluxo("crva9", elConfRecProcPedido10,
                        elConfRecProcPedido10,
                        elConfRecProcPedido10,
                        "com.fensaro.oper.pos.MicAutenticacaoCheques");

                ElementoFluxo elConfRecProcPedido8 = new ElementoFluxo("crva8", elConfRecProcPedido9,
                        elConfRecProcPedido11,
                        elConfRecProcPedido11,
                        "com.fensaro.oper.pos.MicImpressaoCheque");

                // Both failure slots of crva7 go to crva12, skipping the cheque steps.
                ElementoFluxo elConfRecProcPedido7 = new ElementoFluxo("crva7", elConfRecProcPedido8,
                        elConfRecProcPedido12,
                        elConfRecProcPedido12,
                        "com.fensaro.oper.pos.MicHabilitaImpCheque");

                ElementoFluxo elConfRecProcPedido6 = new ElementoFluxo("crva6", elConfRecProcPedido7,
                        elConfRecProcPedido7,
                        elConfRecProcPedido7,
                        "com.fensaro.oper.pos.MicCriaListaChequesCmos");

                ElementoFluxo elConfRecProcPedido5 = new ElementoFluxo("crva5", elConfRecProcPedido6,
                        elConfRec21,
                        elConfRec21,
                        "com.fensaro.oper.pos.MicAbreComprovante");

                ElementoFluxo elConfRecProcPedido4 = new ElementoFluxo("crva4", elConfRecProcPedido5,
                        elConfRecProcPedido5,
                        elConfRecProcPedido5,
                        "com.fensaro.oper.pos.MicLiberaImpressoraComprovante");

                ElementoFluxo elConfRecProcPedido3 = new ElementoFluxo("crva3", elConfRecProcPedido4,
                        elConfRecProcPedido4,
                        elConfRecProcPedido4,
                        "com.fensaro.oper.pos.MicAtualizacaoTotaisPagamento");

                ElementoFluxo elConfRecProcPedido2 = new ElementoFluxo("crva2", elConfRecProcPedido3,
                        elConfRecProcPedido3,
                        elConfRecProcPedido3,
                        "com.fensaro.oper.pos.MicCriaListaRecebimentosImpressao");

                ElementoFluxo elConfRecProcPedido1 = new ElementoFluxo("crva1", elConfRecProcPedido2,
                        elConfRecProcPedido2,
                        elConfRecProcPedido2,
                        "com.fensaro.oper.pos.MicAbreGaveta");

                ElementoFluxo elConfRecProcPedido0 = new ElementoFluxo("crva0", elConfRecProcPedido1,
                        elConsValor,
                        elConsValor,
                        "com.fensaro.oper.pos.MicTelaTrocoRecebimento");

                ElementoFluxo elConfRecVendaAssistida = new ElementoFluxo("crva", elConfRecProcPedido0,
                        elVoltaRec1,
                        null,
                        "com.fensaro.oper.pos.MicVerificaTroco");

                // Closes the cheque loop crva8 -> crva9 -> crva10 -> crva8. It is left through the
                // failure slots of crva8.
                elConfRecProcPedido10.setOpcaoDefault(elConfRecProcPedido8);

                // Payment receipt confirmation, entered through crpMD. Path: crpMD -> crpMU ->
                // crptrCB -> crp00 -> crp14 -> crp0 -> crp1 -> crp1_1 -> crp2 -> crp4 -> crp40 ->
                // crp6 -> crp7 -> crp8, then the cheque loop, crp11 -> crp11_1 -> crp12 -> crp12_1
                // -> crp13 -> crp15 -> crp16 -> crp17 -> crp18 -> crp19.
                ElementoFluxo elConfRecPag19 = new ElementoFluxo("crp19", null, null, null,
                        "com.fensaro.oper.pos.MicExibeTelaDisponivel");

                ElementoFluxo elConfRecPag18 = new ElementoFluxo("crp18", elConfRecPag19, elConfRecPag19,
                        elConfRecPag19, "com.fensaro.oper.pos.MicEsperaFechamentoGaveta");

                ElementoFluxo elConfRecPag17 = new ElementoFluxo("crp17", elConfRecPag18,
                        elConfRecPag18,
                        elConfRecPag18,
                        "com.fensaro.oper.pos.MicTransmiteTransacao");

                ElementoFluxo elConfRecPag16 = new ElementoFluxo("crp16", elConfRecPag17,
                        elConfRecPag17,
                        elConfRecPag17,
                        "com.fensaro.oper.pos.MicFimConfirmacaoRecebimento");

                ElementoFluxo elConfRecPag15 = new ElementoFluxo("crp15", elConfRecPag16,
                        elConfRecPag16,
                        elConfRecPag16,
                        "com.fensaro.oper.pos.MicAtualizaTrocoLogPagamento");

                ElementoFluxo elConfRecPag13 = new ElementoFluxo("crp13", elConfRecPag15,
                        elConfRecPag15,
                        elConfRecPag15,
                        "com.fensaro.oper.pos.MicRemoveRecebimentos");

                ElementoFluxo elConfRecPag12_1 = new ElementoFluxo("crp12_1", elConfRecPag13,
                        elConfRecPag13,
                        elConfRecPag13,
                        "com.fensaro.oper.pos.MicConfirmacaoTEF");

                ElementoFluxo elConfRecPag12 = new ElementoFluxo("crp12", elConfRecPag12_1, elConfRecPag13,
                        elConfRecPag13,
                        "com.fensaro.oper.pos.MicImprimeCuponsCorrespBancario");

                // Alternative one of crp11_1 goes to crp12_1, skipping
                // MicImprimeCuponsCorrespBancario.
                ElementoFluxo elConfRecPag11_1 = new ElementoFluxo("crp11_1", elConfRecPag12,
                        elConfRecPag12_1,
                        null,
                        "com.fensaro.oper.pos.MicVerificaTipoOperacaoCreditoDigital");

                ElementoFluxo elConfRecPag11 = new ElementoFluxo("crp11", elConfRecPag11_1, elConfRecPag11_1, elConfRecPag11_1,
                        "com.fensaro.oper.pos.MicDesabilitaImpCheque");

                ElementoFluxo elConfRecPag10 = new ElementoFluxo("crp10", elConfRecPag11, elConfRecPag11, elConfRecPag11,
                        "com.fensaro.oper.pos.MicAtualizaListaChequesCmos");

                ElementoFluxo elConfRecPag9 = new ElementoFluxo("crp9", elConfRecPag10, elConfRecPag10, elConfRecPag10,
                        "com.fensaro.oper.pos.MicAutenticacaoCheques");

                ElementoFluxo elConfRecPag8 = new ElementoFluxo("crp8", elConfRecPag9, elConfRecPag11, elConfRecPag11,
                        "com.fensaro.oper.pos.MicImpressaoCheque");

                ElementoFluxo elConfRecPag7 = new ElementoFluxo("crp7", elConfRecPag8, elConfRecPag11_1, elConfRecPag11_1,
                        "com.fensaro.oper.pos.MicHabilitaImpCheque");

                ElementoFluxo elConfRecPag6 = new ElementoFluxo("crp6", elConfRecPag7, elConfRecPag7, elConfRecPag7,
                        "com.fensaro.oper.pos.MicCriaListaChequesCmos");

                ElementoFluxo elConfRecPag40 = new ElementoFluxo("crp40", elConfRecPag6,
                        elConfRecPag6, elConfRecPag6, "com.fensaro.oper.pos.MicLiberaImpressoraComprovante");

                ElementoFluxo elConfRecPag4 = new ElementoFluxo("crp4", elConfRecPag40,
                        elConfRecPag40, elConfRecPag40, "com.fensaro.oper.pos.MicAtualizacaoTotaisPagamento");

                ElementoFluxo elConfRecPag2 = new ElementoFluxo("crp2", elConfRecPag4,
                        elConfRecPag4, elConfRecPag4, "com.fensaro.oper.pos.MicCriaListaRecPagamentoImpressao");

                // Alternative one of crp1_1 goes to crp4, skipping the list creation in crp2.
                ElementoFluxo elConfRecPag1_1 = new ElementoFluxo("crp1_1", elConfRecPag2,
                        elConfRecPag4,
                        null,
                        "com.fensaro.oper.pos.MicVerificaTipoOperacaoCreditoDigital");

                ElementoFluxo elConfRecPag1 = new ElementoFluxo("crp1", elConfRecPag1_1,
                        elConfRecPag1_1,
                        elConfRecPag1_1,
                        "com.fensaro.oper.pos.MicAbreGaveta");

                // Alternative one and alternative two of crp0 (MicVerificaAberturaGaveta) go to
                // crp2, skipping MicAbreGaveta and the credit check in crp1_1.
                ElementoFluxo elConfRecPag0 = new ElementoFluxo("crp0", elConfRecPag1,
                        elConfRecPag2,
                        elConfRecPag2,
                        "com.fensaro.oper.pos.MicVerificaAberturaGaveta");

                ElementoFluxo elConfRecPag14 = new ElementoFluxo("crp14", elConfRecPag0,
                        elConfRecPag0,
                        elConfRecPag0,
                        "com.fensaro.oper.pos.MicAtualizaPagamentosLog");

                ElementoFluxo elConfRecPag00 = new ElementoFluxo("crp00", elConfRecPag14,
                        null,
                        elVoltaRec1,
                        "com.fensaro.oper.pos.MicCriaTransacaoPagamento");

                ElementoFluxo elConfRecPagEnviaTransCB = new ElementoFluxo("crptrCB", elConfRecPag00,
                        elVoltaRec1,
                        elVoltaRec1,
                        "com.fensaro.oper.pos.MicEnviaTransacaoCorrespBancario");

                ElementoFluxo elConfRecPagMenosUm = new ElementoFluxo("crpMU",
                        elConfRecPagEnviaTransCB,
                        elVoltaRec1,
                        elVoltaRec1,
                        "com.fensaro.oper.pos.MicTelaTrocoRecebimento");

                ElementoFluxo elConfRecPagMenosDois = new ElementoFluxo("crpMD", elConfRecPagMenosUm,
                        elVoltaRec1,
                        null,
                        "com.fensaro.oper.pos.MicVerificaTroco");

                // Closes the cheque loop crp8 -> crp9 -> crp10 -> crp8.
                elConfRecPag10.setOpcaoDefault(elConfRecPag8);

                // definecr chooses among the three confirmation flows. The default is the sale
                // flow (crMu), alternative one the payment flow (crpMD), and alternative two the
                // assisted-sale flow (crva).
                ElementoFluxo elDefineConfRec = new ElementoFluxo("definecr", elConfRecVenda, elConfRecPagMenosDois,
                        elConfRecVendaAssistida, "com.fensaro.oper.pos.MicDefineFluxoConfirmacaoRecebimento");

                CSIDebug.println("Montando recebimento");

                // Receipt start elInicio ("ini") -> desScan. desScan has default ini4, alternative
                // one consVal, and alternative two the authorization ini2, which continues to ini4
                // or, on failure, to ini5 -> consVal.
                ElementoFluxo elInicio5 = new ElementoFluxo("ini5", elConsValor, null, null,
                        "com.fensaro.oper.pos.MicDesabilitaLeitorCartao");

                ElementoFluxo elInicio4 = new ElementoFluxo("ini4", null,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicContinuaRecebimento");

                ElementoFluxo elInicio2 = new ElementoFluxo("ini2", elInicio4,
                        elInicio5,
                        elInicio5,
                        "com.fensaro.oper.pos.MicAutorizacao");

                ElementoFluxo elDesScanner = new ElementoFluxo("desScan", elInicio4,
                        elConsValor,
                        elInicio2,
                        "com.fensaro.oper.pos.MicInicioRecebimento");

                ElementoFluxo elInicio = new ElementoFluxo("ini", elDesScanner,
                        elDesScanner,
                        elDesScanner,
                        "com.fensaro.oper.pos.MicDesabilitaScanner");

                // elFim cannot be reached from elInicio through any link built here. It is passed
                // separately, together with elInicio, in every ParametroMacroPlanoRecMoeda below.
                // Its default leads to definecr.
                ElementoFluxo elFim = new ElementoFluxo("fim", elDefineConfRec,
                        elConsValor,
                        null, "com.fensaro.oper.pos.MicFimRecebimento");

                CSIDebug.println("Fluxo do plano de pagamento a vista");

                ElementoFluxo elPlAVista4 = new ElementoFluxo("plAVista4", null,
                        elConsValor, null, "com.fensaro.oper.pos.MicExibePlanoAVista");

                ElementoFluxo elPlAVista3 = new ElementoFluxo("plAVista3", elPlAVista4, null, null,
                        "com.fensaro.oper.pos.MicProcessaPlanoAVista");

                // The plan and form macros use a four-argument constructor. The extra int is 7, 9,
                // 10, 13, 14, 16, 17, 18 and 20 across 022 to 069, and 15 for every
                // ParametroMacroPlanoRecMoeda macro.
                eventoAux = new MacroOperacao("022", elPlAVista3, "Planos a Vista", 7);

                try {
                    MacroOperacao ma = (MacroOperacao) cadastroEventos.busca((ChaveString) eventoAux.getChave());

                    cadastroEventos.atualiza(eventoAux);
                    CSIDebug.println("Atualizei o evento " + eventoAux.getChaveString());
                } catch (ExcecaoObjetoInexistente e) {
                    cadastroEventos.inclui(eventoAux);
                    CSIDebug.println("Inclui o evento " + eventoAux.getChaveString());
                }

                CSIDebug.println("Fluxo do plano de pagamento com parcelas fixas");

                // 023 and 024 are built the same way with separate elements. Both run
                // MicProcessaPlanoEncargosInternos and then MicExibePlanoEncargosInternos, and
                // fail to elVoltaRec1.
                ElementoFluxo elPlFixas4 = new ElementoFluxo("plFixas4", null,
                        elConsValor, null, "com.fensaro.oper.pos.MicExibePlanoEncargosInternos");

                ElementoFluxo elPlFixas3 = new ElementoFluxo("plFixas3", elPlFixas4, elVoltaRec1, null,
                        "com.fensaro.oper.pos.MicProcessaPlanoEncargosInternos");

                eventoAux = new MacroOperacao("023", elPlFixas3, "Plano Parcelas Fixas", 9);

                try {
                    MacroOperacao ma = (MacroOperacao) cadastroEventos.busca((ChaveString) eventoAux.getChave());

                    cadastroEventos.atualiza(eventoAux);
                    CSIDebug.println("Atualizei o evento " + eventoAux.getChaveString());
                } catch (ExcecaoObjetoInexistente e) {
                    cadastroEventos.inclui(eventoAux);
                    CSIDebug.println("Inclui o evento " + eventoAux.getChaveString());
                }

                CSIDebug.println("Fluxo do plano de pagamento com parcelas variáveis");

                ElementoFluxo elPlVar4 = new ElementoFluxo("plVar4", null,
                        elConsValor, null, "com.fensaro.oper.pos.MicExibePlanoEncargosInternos");

                ElementoFluxo elPlVar3 = new ElementoFluxo("plVar3", elPlVar4, elVoltaRec1, null,
                        "com.fensaro.oper.pos.MicProcessaPlanoEncargosInternos");

                eventoAux = new MacroOperacao("024", elPlVar3, "Plano Parcelas Variáveis", 10);

                try {
                    MacroOperacao ma = (MacroOperacao) cadastroEventos.busca((ChaveString) eventoAux.getChave());

                    cadastroEventos.atualiza(eventoAux);
                    CSIDebug.println("Atualizei o evento " + eventoAux.getChaveString());
                } catch (ExcecaoObjetoInexistente e) {
                    cadastroEventos.inclui(eventoAux);
                    CSIDebug.println("Inclui o evento " + eventoAux.getChaveString());
                }

                CSIDebug.println("Fluxo da forma de recebimento generico e dinheiro");

                // Recebimento Generico sem Acatamento (027). The start formaSemAcat0
                // (MicVerificaAcatamento) has default formaSemAcat00 -> 1 -> 2. Its alternative
                // one is set below to formaSemAcat2, which skips 00 and 1. Alternative two goes to
                // formaSemAcat3.
                ElementoFluxo elFormaSemAcat5 = new ElementoFluxo("formaSemAcat5", null, null, null,
                        "com.fensaro.oper.pos.MicAlternativaUm");

                ElementoFluxo elFormaSemAcat4 = new ElementoFluxo("formaSemAcat4", elFormaSemAcat5,
                        null,
                        null, "com.fensaro.oper.pos.MicSubTotalizacao");

                ElementoFluxo elFormaSemAcat3 = new ElementoFluxo("formaSemAcat3", elConsValor,
                        elFormaSemAcat4,
                        null,
                        "com.fensaro.oper.pos.MicVoltaRecebimentoSubtotal");

                // formaSemAcat2 (MicVerificaParcelas) has no default. Its alternative one is set
                // below back to the start.
                ElementoFluxo elFormaSemAcat2 = new ElementoFluxo("formaSemAcat2", null,
                        null,
                        elFormaSemAcat3,
                        "com.fensaro.oper.pos.MicVerificaParcelas");

                ElementoFluxo elFormaSemAcat1 = new ElementoFluxo("formaSemAcat1", elFormaSemAcat2,
                        elFormaSemAcat3,
                        null,
                        "com.fensaro.oper.pos.MicProcessaRecebimentoGenerico");

                ElementoFluxo elFormaSemAcat00 = new ElementoFluxo("formaSemAcat00", elFormaSemAcat1,
                        null,
                        null, "com.fensaro.oper.pos.MicLimpaArquivosDadosGenericos");

                ElementoFluxo elFormaSemAcat0 = new ElementoFluxo("formaSemAcat0", elFormaSemAcat00,
                        null,
                        elFormaSemAcat3,
                        "com.fensaro.oper.pos.MicVerificaAcatamento");

                // Closes the loop formaSemAcat0 -> ... -> formaSemAcat2 -> formaSemAcat0.
                elFormaSemAcat2.setAlternativaUm(elFormaSemAcat0);
                elFormaSemAcat1.setAlternativaUm(elFormaSemAcat3);
                elFormaSemAcat0.setAlternativaUm(elFormaSemAcat2);

                eventoAux = new MacroOperacao("027", elFormaSemAcat0, "Recebimento Generico sem Acatamento", 13);

                try {
                    MacroOperacao ma = (MacroOperacao) cadastroEventos.busca((ChaveString) eventoAux.getChave());

                    cadastroEventos.atualiza(eventoAux);
                    CSIDebug.println("Atualizei o evento " + eventoAux.getChaveString());
                } catch (ExcecaoObjetoInexistente e) {
                    cadastroEventos.inclui(eventoAux);
                    CSIDebug.println("Inclui o evento " + eventoAux.getChaveString());
                }

                CSIDebug.println("Fluxo da forma de recebimento cheque");

                // Cheque (029). The start formaCheque0 has default formaCheque1 -> 11 -> 12 -> H13
                // -> 13, alternative one the authorization formaCheque17 -> 19, and alternative
                // two formaCheque15. The cheque send in formaCheque14 continues to 18 -> 19.
                ElementoFluxo elFormaCheque21 = new ElementoFluxo("formaCheque21", null, null, null,
                        "com.fensaro.oper.pos.MicAlternativaUm");

                ElementoFluxo elFormaCheque20 = new ElementoFluxo("formaCheque20", elFormaCheque21,
                        null,
                        null, "com.fensaro.oper.pos.MicSubTotalizacao");

                ElementoFluxo elFormaCheque16 = new ElementoFluxo("formaCheque16", elConsValor,
                        elFormaCheque20,
                        null,
                        "com.fensaro.oper.pos.MicVoltaRecebimentoSubtotal");

                ElementoFluxo elFormaCheque15 = new ElementoFluxo("formaCheque15", elFormaCheque16,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicZeraChequesCTF");

                ElementoFluxo elFormaCheque15_1 = new ElementoFluxo("formaCheque15_1", elFormaCheque15,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicDesfazTransacaoTEF");

                // formaCheque19 (MicVerificaParcelas) has no default. Its alternative one is set
                // below back to formaCheque0.
                ElementoFluxo elFormaCheque19 = new ElementoFluxo("formaCheque19", null, null, elVoltaRec1,
                        "com.fensaro.oper.pos.MicVerificaParcelas");

                ElementoFluxo elFormaCheque18 = new ElementoFluxo("formaCheque18", elFormaCheque19,
                        null,
                        elVoltaRec1,
                        "com.fensaro.oper.pos.MicExibeAutorizacaoCTF");

                ElementoFluxo elFormaCheque17 = new ElementoFluxo("formaCheque17", elFormaCheque19,
                        elVoltaRec1,
                        elVoltaRec1,
                        "com.fensaro.oper.pos.MicAutorizacao");

                ElementoFluxo elFormaCheque14_4 = new ElementoFluxo("formaCheque14_4", elFormaCheque19,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicDesfazTransacaoTEF");

                ElementoFluxo elFormaCheque14_3 = new ElementoFluxo("formaCheque14_3", elFormaCheque14_4,
                        elFormaCheque15_1,
                        elFormaCheque15_1,
                        "com.fensaro.oper.pos.MicAutorizacao");

                ElementoFluxo elFormaCheque14_2 = new ElementoFluxo("formaCheque14_2", elFormaCheque18,
                        elFormaCheque15_1,
                        elFormaCheque15_1,
                        "com.fensaro.oper.pos.MicEnviaTransChequeForcado");

                // formaCheque14_1 (MicAutorizacaoForcada) has default 14_2 (the forced send),
                // alternative one 14_3 (an authorization that continues through 14_4 to 19), and
                // alternative two 15_1.
                ElementoFluxo elFormaCheque14_1 = new ElementoFluxo("formaCheque14_1", elFormaCheque14_2,
                        elFormaCheque14_3,
                        elFormaCheque15_1,
                        "com.fensaro.oper.pos.MicAutorizacaoForcada");

                ElementoFluxo elFormaCheque14 = new ElementoFluxo("formaCheque14", elFormaCheque18,
                        elFormaCheque14_1,
                        elFormaCheque15_1,
                        "com.fensaro.oper.pos.MicEnviaTransCheque");

                // The three MicDesabilitaLeitorDocumento elements exist because each outcome of
                // formaCheque13 needs its own successor. D13 continues to the send, D13d to H13
                // (the reader is enabled again), and D13a to formaCheque12.
                ElementoFluxo elFormaChequeD13d = new ElementoFluxo("formaChequeD13d", null, null, null,
                        "com.fensaro.oper.pos.MicDesabilitaLeitorDocumento");

                ElementoFluxo elFormaChequeD13a = new ElementoFluxo("formaChequeD13a", null, null, null,
                        "com.fensaro.oper.pos.MicDesabilitaLeitorDocumento");

                ElementoFluxo elFormaChequeD13 = new ElementoFluxo("formaChequeD13", elFormaCheque14, null, null,
                        "com.fensaro.oper.pos.MicDesabilitaLeitorDocumento");

                ElementoFluxo elFormaCheque13 = new ElementoFluxo("formaCheque13", elFormaChequeD13,
                        elFormaChequeD13d,
                        elFormaChequeD13a,
                        "com.fensaro.oper.pos.MicSolicitaDadosChequesLeitor");

                ElementoFluxo elFormaChequeH13 = new ElementoFluxo("formaChequeH13", elFormaCheque13, null, null,
                        "com.fensaro.oper.pos.MicHabilitaLeitorDocumento");

                ElementoFluxo elFormaCheque12 = new ElementoFluxo("formaCheque12", elFormaChequeH13, null, null,
                        "com.fensaro.oper.pos.MicSolicitacaoRgCliente");

                ElementoFluxo elFormaCheque11 = new ElementoFluxo("formaCheque11", elFormaCheque12, null, null,
                        "com.fensaro.oper.pos.MicSolicitacaoTelefone");

                ElementoFluxo elFormaCheque1 = new ElementoFluxo("formaCheque1", elFormaCheque11,
                        elFormaCheque15,
                        null,
                        "com.fensaro.oper.pos.MicSolicitaIdClientePortador");

                ElementoFluxo elFormaCheque0 = new ElementoFluxo("formaCheque0", elFormaCheque1, elFormaCheque17, elFormaCheque15,
                        "com.fensaro.oper.pos.MicVerificaAcatamento");

                // These setters send steps back to earlier ones: 11 -> 1 and 12 -> 11 on
                // alternative one, and D13a -> 12 and D13d -> H13 on the default. Each reading
                // step can repeat from an earlier point.
                elFormaCheque11.setAlternativaUm(elFormaCheque1);
                elFormaCheque12.setAlternativaUm(elFormaCheque11);
                elFormaChequeD13a.setOpcaoDefault(elFormaCheque12);
                elFormaChequeD13d.setOpcaoDefault(elFormaChequeH13);
                // Closes the loop formaCheque0 -> ... -> formaCheque19 -> formaCheque0.
                elFormaCheque19.setAlternativaUm(elFormaCheque0);

                eventoAux = new MacroOperacao("029", elFormaCheque0, "Cheque", 14);

                try {
                    MacroOperacao ma = (MacroOperacao) cadastroEventos.busca((ChaveString) eventoAux.getChave());

                    cadastroEventos.atualiza(eventoAux);
                    CSIDebug.println("Atualizei o evento " + eventoAux.getChaveString());
                } catch (ExcecaoObjetoInexistente e) {
                    cadastroEventos.inclui(eventoAux);
                    CSIDebug.println("Inclui o evento " + eventoAux.getChaveString());
                }

                CSIDebug.println("Fluxo do recebimento tef debito magnetico");

                // Recebimento tef magnetico (041). Path: elRecTefDeb0 -> 1 -> 2 -> 3 -> 5 -> 6 ->
                // 7 -> 8 -> 9. Alternative one of the start goes to 9. The tail elements 10, 10_1
                // and 11 are also used by credit (042), so changing them changes both macros.
                ElementoFluxo elRecTefDeb13 = new ElementoFluxo("elRecTefDeb13", null, null, null,
                        "com.fensaro.oper.pos.MicAlternativaUm");

                ElementoFluxo elRecTefDeb12 = new ElementoFluxo("elRecTefDeb12", elRecTefDeb13,
                        null,
                        null, "com.fensaro.oper.pos.MicSubTotalizacao");

                ElementoFluxo elRecTefDeb11 = new ElementoFluxo("elRecTefDeb11", elConsValor,
                        elRecTefDeb12,
                        null,
                        "com.fensaro.oper.pos.MicVoltaRecebimentoSubtotal");

                // Two tail elements with different classes both continue to elRecTefDeb11.
                // MicDesfazTransacaoTEF (10) is the target of the password, last-digits and send
                // failures. MicZeraUltimoTEF (10_1) is alternative two of elRecTefDeb9 and of
                // elRecTefCred11.
                ElementoFluxo elRecTefDeb10 = new ElementoFluxo("elRecTefDeb10", elRecTefDeb11, null, null,
                        "com.fensaro.oper.pos.MicDesfazTransacaoTEF");

                ElementoFluxo elRecTefDeb10_1 = new ElementoFluxo("elRecTefDeb10", elRecTefDeb11, null, null,
                        "com.fensaro.oper.pos.MicZeraUltimoTEF");

                ElementoFluxo elRecTefDeb9 = new ElementoFluxo("elRecTefDeb9", null,
                        null,
                        elRecTefDeb10_1,
                        "com.fensaro.oper.pos.MicVerificaParcelas");

                ElementoFluxo elRecTefDeb8 = new ElementoFluxo("elRecTefDeb8", elRecTefDeb9,
                        elRecTefDeb10,
                        elRecTefDeb10,
                        "com.fensaro.oper.pos.MicEnviaTransTEFCartao");

                ElementoFluxo elRecTefDeb7 = new ElementoFluxo("elRecTefDeb7", elRecTefDeb8,
                        elRecTefDeb10,
                        null,
                        "com.fensaro.oper.pos.MicLeitura4UltimosDigitosCartao");

                ElementoFluxo elRecTefDeb6 = new ElementoFluxo("elRecTefDeb6", elRecTefDeb7,
                        elRecTefDeb10,
                        null,
                        "com.fensaro.oper.pos.MicLeituraSenhaCartaoTEF");

                ElementoFluxo elRecTefDeb5 = new ElementoFluxo("elRecTefDeb5", elRecTefDeb6,
                        null,
                        elRecTefDeb11,
                        "com.fensaro.oper.pos.MicInicioTransacaoTEFDebitoMag");

                // Two MicDesabilitaLeitorCartao elements, because the card read in elRecTefDeb2
                // needs two successors. The default goes through elRecTefDeb3 to the transaction
                // start, and alternative one goes through elRecTefDeb4 to elRecTefDeb11.
                ElementoFluxo elRecTefDeb4 = new ElementoFluxo("elRecTefDeb4", elRecTefDeb11, null, null,
                        "com.fensaro.oper.pos.MicDesabilitaLeitorCartao");

                ElementoFluxo elRecTefDeb3 = new ElementoFluxo("elRecTefDeb3", elRecTefDeb5, null, null,
                        "com.fensaro.oper.pos.MicDesabilitaLeitorCartao");

                ElementoFluxo elRecTefDeb2 = new ElementoFluxo("elRecTefDeb2", elRecTefDeb3, elRecTefDeb4,
                        elRecTefDeb11,
                        "com.fensaro.oper.pos.MicLeituraCartaoTEF");

                ElementoFluxo elRecTefDeb1 = new ElementoFluxo("elRecTefDeb1", elRecTefDeb2, null, elRecTefDeb11,
                        "com.fensaro.oper.pos.MicHabilitaLeitorCartao");

                ElementoFluxo elRecTefDeb0 = new ElementoFluxo("elRecTefDeb0", elRecTefDeb1, elRecTefDeb9,
                        elRecTefDeb11, "com.fensaro.oper.pos.MicVerificaAcatamento");

                // Closes the loop elRecTefDeb0 -> ... -> elRecTefDeb9 -> elRecTefDeb0.
                elRecTefDeb9.setAlternativaUm(elRecTefDeb0);

                eventoAux = new MacroOperacao("041", elRecTefDeb0, "Recebimento tef magnetico", 16);

                try {
                    MacroOperacao ma = (MacroOperacao) cadastroEventos.busca((ChaveString) eventoAux.getChave());

                    cadastroEventos.atualiza(eventoAux);
                    CSIDebug.println("Atualizei o evento " + eventoAux.getChaveString());
                } catch (ExcecaoObjetoInexistente e) {
                    cadastroEventos.inclui(eventoAux);
                    CSIDebug.println("Inclui o evento " + eventoAux.getChaveString());
                }

                CSIDebug.println("Recebimento tef credito magnetico");

                // Recebimento TEF Cartao Credito (042) has its own front steps and uses the debit
                // tail: elRecTefDeb10 on failures, elRecTefDeb10_1 and elRecTefDeb11 on exits.
                ElementoFluxo elRecTefCred11 = new ElementoFluxo("elRecTefCred11", null,
                        null,
                        elRecTefDeb10_1,
                        "com.fensaro.oper.pos.MicVerificaParcelas");

                ElementoFluxo elRecTefCred10 = new ElementoFluxo("elRecTefCred10", elRecTefCred11,
                        elRecTefDeb10,
                        elRecTefDeb10,
                        "com.fensaro.oper.pos.MicEnviaTransTEFCartao");

                ElementoFluxo elRecTefCred9 = new ElementoFluxo("elRecTefCred9", elRecTefCred10,
                        elRecTefDeb10,
                        null,
                        "com.fensaro.oper.pos.MicLeitura4UltimosDigitosCartao");

                ElementoFluxo elRecTefCred8 = new ElementoFluxo("elRecTefCred8", elRecTefCred9,
                        elRecTefDeb10,
                        null,
                        "com.fensaro.oper.pos.MicLeituraSenhaCartaoTEF");

                ElementoFluxo elRecTefCred7 = new ElementoFluxo("elRecTefCred7", elRecTefCred8,
                        elRecTefDeb10,
                        null,
                        "com.fensaro.oper.pos.MicLeituraTipoPlanoTEFCredito");

                ElementoFluxo elRecTefCred6 = new ElementoFluxo("elRecTefCred6", elRecTefCred7,
                        elRecTefDeb10,
                        null,
                        "com.fensaro.oper.pos.MicLeituraNumParcelasPlanoTEFCredito");

                ElementoFluxo elRecTefCred5 = new ElementoFluxo("elRecTefCred5", elRecTefCred6,
                        null,
                        elRecTefDeb11,
                        "com.fensaro.oper.pos.MicInicioTransacaoTEFCreditoMag");

                ElementoFluxo elRecTefCred4 = new ElementoFluxo("elRecTefCred4", elRecTefDeb11, null, null,
                        "com.fensaro.oper.pos.MicDesabilitaLeitorCartao");

                ElementoFluxo elRecTefCred3 = new ElementoFluxo("elRecTefCred3", elRecTefCred5, null, null,
                        "com.fensaro.oper.pos.MicDesabilitaLeitorCartao");

                // elRecTefCred2_5 (MicLeituraDataValidadeCartao) is the one step this flow has
                // between card read and transaction start that the debit flow does not. Both of
                // its failures go to elRecTefCred4.
                ElementoFluxo elRecTefCred2_5 = new ElementoFluxo("elRecTefCred2_5", elRecTefCred3, elRecTefCred4,
                        elRecTefCred4,
                        "com.fensaro.oper.pos.MicLeituraDataValidadeCartao");

                ElementoFluxo elRecTefCred2 = new ElementoFluxo("elRecTefCred2", elRecTefCred2_5, elRecTefCred4,
                        elRecTefDeb11,
                        "com.fensaro.oper.pos.MicLeituraCartaoTEF");

                ElementoFluxo elRecTefCred1 = new ElementoFluxo("elRecTefCred1", elRecTefCred2, null, elRecTefDeb11,
                        "com.fensaro.oper.pos.MicHabilitaLeitorCartao");

                ElementoFluxo elRecTefCred0 = new ElementoFluxo("elRecTefCred0", elRecTefCred1, elRecTefCred11,
                        elRecTefDeb11, "com.fensaro.oper.pos.MicVerificaAcatamento");

                // Closes the loop elRecTefCred0 -> ... -> elRecTefCred11 -> elRecTefCred0.
                elRecTefCred11.setAlternativaUm(elRecTefCred0);

                eventoAux = new MacroOperacao("042", elRecTefCred0, "Recebimento TEF Cartao Credito", 17);

                try {
                    MacroOperacao ma = (MacroOperacao) cadastroEventos.busca((ChaveString) eventoAux.getChave());

                    cadastroEventos.atualiza(eventoAux);
                    CSIDebug.println("Atualizei o evento " + eventoAux.getChaveString());
                } catch (ExcecaoObjetoInexistente e) {
                    cadastroEventos.inclui(eventoAux);
                    CSIDebug.println("Inclui o evento " + eventoAux.getChaveString());
                }

                // Recebimento Ticket On-Line (068) repeats the debit structure with its own tail
                // elements. Its exits end at elRecTicketOn11 -> consVal.
                ElementoFluxo elRecTicketOn13 = new ElementoFluxo("elRecTicketOn13", null, null, null,
                        "com.fensaro.oper.pos.MicAlternativaUm");

                ElementoFluxo elRecTicketOn12 = new ElementoFluxo("elRecTicketOn12", elRecTicketOn13,
                        null,
                        null, "com.fensaro.oper.pos.MicSubTotalizacao");

                ElementoFluxo elRecTicketOn11 = new ElementoFluxo("elRecTicketOn11", elConsValor,
                        elRecTicketOn12,
                        null,
                        "com.fensaro.oper.pos.MicVoltaRecebimentoSubtotal");

                ElementoFluxo elRecTicketOn10 = new ElementoFluxo("elRecTicketOn10", elRecTicketOn11, null, null,
                        "com.fensaro.oper.pos.MicZeraUltimoTEF");

                ElementoFluxo elRecTicketOn9 = new ElementoFluxo("elRecTicketOn9", null,
                        null,
                        elRecTicketOn10,
                        "com.fensaro.oper.pos.MicVerificaParcelas");

                ElementoFluxo elRecTicketOn8 = new ElementoFluxo("elRecTicketOn8", elRecTicketOn9,
                        elRecTicketOn10,
                        elRecTicketOn10,
                        "com.fensaro.oper.pos.MicEnviaTransTEFCartao");

                ElementoFluxo elRecTicketOn7 = new ElementoFluxo("elRecTicketOn7", elRecTicketOn8,
                        elRecTicketOn10,
                        null,
                        "com.fensaro.oper.pos.MicLeitura4UltimosDigitosCartao");

                ElementoFluxo elRecTicketOn6 = new ElementoFluxo("elRecTicketOn6", elRecTicketOn7,
                        elRecTicketOn10,
                        null,
                        "com.fensaro.oper.pos.MicLeituraSenhaCartaoTEF");

                ElementoFluxo elRecTicketOn5 = new ElementoFluxo("elRecTicketOn5", elRecTicketOn6,
                        null,
                        elRecTicketOn10,
                        "com.fensaro.oper.pos.MicInicioTransacaoTicketOnLine");

                ElementoFluxo elRecTicketOn4 = new ElementoFluxo("elRecTicketOn4", elRecTicketOn10, null, null,
                        "com.fensaro.oper.pos.MicDesabilitaLeitorCartao");

                ElementoFluxo elRecTicketOn3 = new ElementoFluxo("elRecTicketOn3", elRecTicketOn5, null, null,
                        "com.fensaro.oper.pos.MicDesabilitaLeitorCartao");

                ElementoFluxo elRecTicketOn2 = new ElementoFluxo("elRecTicketOn2", elRecTicketOn3, elRecTicketOn4,
                        elRecTicketOn11,
                        "com.fensaro.oper.pos.MicLeituraCartaoTEF");

                ElementoFluxo elRecTicketOn1 = new ElementoFluxo("elRecTicketOn1", elRecTicketOn2, null, elRecTicketOn11,
                        "com.fensaro.oper.pos.MicHabilitaLeitorCartao");

                ElementoFluxo elRecTicketOn0 = new ElementoFluxo("elRecTicketOn0", elRecTicketOn1, elRecTicketOn9,
                        elRecTicketOn11, "com.fensaro.oper.pos.MicVerificaAcatamento");

                // Closes the loop elRecTicketOn0 -> ... -> elRecTicketOn9 -> elRecTicketOn0.
                elRecTicketOn9.setAlternativaUm(elRecTicketOn0);

                eventoAux = new MacroOperacao("068", elRecTicketOn0, "Recebimento Ticket On-Line", 18);

                try {
                    MacroOperacao ma = (MacroOperacao) cadastroEventos.busca((ChaveString) eventoAux.getChave());

                    cadastroEventos.atualiza(eventoAux);
                    CSIDebug.println("Atualizei o evento " + eventoAux.getChaveString());
                } catch (ExcecaoObjetoInexistente e) {
                    cadastroEventos.inclui(eventoAux);
                    CSIDebug.println("Inclui o evento " + eventoAux.getChaveString());
                }

                CSIDebug.println("Inclusao do fluxo de ticket on-line OK");

                // Recebimento Convenio On-Line (069) has the same structure with its own tail. It
                // has no password or last-digits steps: elConvenioOn5 -> 8 -> 9.
                ElementoFluxo elConvenioOn13 = new ElementoFluxo("elConvenioOn13", null, null, null,
                        "com.fensaro.oper.pos.MicAlternativaUm");

                ElementoFluxo elConvenioOn12 = new ElementoFluxo("elConvenioOn12", elConvenioOn13,
                        null,
                        null, "com.fensaro.oper.pos.MicSubTotalizacao");

                ElementoFluxo elConvenioOn11 = new ElementoFluxo("elConvenioOn11", elConsValor,
                        elConvenioOn12,
                        null,
                        "com.fensaro.oper.pos.MicVoltaRecebimentoSubtotal");

                ElementoFluxo elConvenioOn10 = new ElementoFluxo("elConvenioOn10", elConvenioOn11, null, null,
                        "com.fensaro.oper.pos.MicZeraUltimoTEF");

                ElementoFluxo elConvenioOn9 = new ElementoFluxo("elConvenioOn9", null,
                        null,
                        elConvenioOn10,
                        "com.fensaro.oper.pos.MicVerificaParcelas");

                ElementoFluxo elConvenioOn8 = new ElementoFluxo("elConvenioOn8", elConvenioOn9,
                        elConvenioOn10,
                        null,
                        "com.fensaro.oper.pos.MicEnviaTransacaoConvenio");

                ElementoFluxo elConvenioOn5 = new ElementoFluxo("elConvenioOn5", elConvenioOn8, null, elConvenioOn10,
                        "com.fensaro.oper.pos.MicInicioTransacaoConvenio");

                ElementoFluxo elConvenioOn4 = new ElementoFluxo("elConvenioOn4", elConvenioOn10, null, null,
                        "com.fensaro.oper.pos.MicDesabilitaLeitorCartao");

                ElementoFluxo elConvenioOn3 = new ElementoFluxo("elConvenioOn3", elConvenioOn5, null, null,
                        "com.fensaro.oper.pos.MicDesabilitaLeitorCartao");

                ElementoFluxo elConvenioOn2 = new ElementoFluxo("elConvenioOn2", elConvenioOn3, elConvenioOn4,
                        elConvenioOn11,
                        "com.fensaro.oper.pos.MicLeituraCartaoConvenio");

                ElementoFluxo elConvenioOn1 = new ElementoFluxo("elConvenioOn1", elConvenioOn2, null, elConvenioOn11,
                        "com.fensaro.oper.pos.MicHabilitaLeitorCartao");

                ElementoFluxo elConvenioOn0 = new ElementoFluxo("elConvenioOn0", elConvenioOn1, elConvenioOn9,
                        elConvenioOn11, "com.fensaro.oper.pos.MicVerificaAcatamento");

                // Closes the loop elConvenioOn0 -> ... -> elConvenioOn9 -> elConvenioOn0.
                elConvenioOn9.setAlternativaUm(elConvenioOn0);

                eventoAux = new MacroOperacao("069", elConvenioOn0, "Recebimento Convenio On-Line", 20);

                try {
                    MacroOperacao ma = (MacroOperacao) cadastroEventos.busca((ChaveString) eventoAux.getChave());

                    cadastroEventos.atualiza(eventoAux);
                    CSIDebug.println("Atualizei o evento " + eventoAux.getChaveString());
                } catch (ExcecaoObjetoInexistente e) {
                    cadastroEventos.inclui(eventoAux);
                    CSIDebug.println("Inclui o evento " + eventoAux.getChaveString());
                }

                CSIDebug.println("Inclusao do fluxo de ticket on-line OK");

                CSIDebug.println("Montando receb em dinheiro");

                // Every receipt macro below uses elInicio as its start, passes elInicio and elFim
                // in its parameter, and uses MoedaSimples.COD_MOEDA_PADRAO. They differ only in
                // key, description and the two ChaveInteira values, either of which may be null:
                // 6013 (2, 1), 6014 (2, 2), 6015 (null, 7), 6021 (2, 9), 6022 (null, 11), 6023
                // (300, null), 6067 (500, null), 6093 (2, 25), 6017 (400, null), 6020 (2, 100),
                // 6019 (null, 6).
                ParametroMacroPlanoRecMoeda parametro = new ParametroMacroPlanoRecMoeda(false,
                        "Recebimento Dinheiro", new ChaveInteira(2), new ChaveInteira(1),
                        new ChaveString(MoedaSimples.COD_MOEDA_PADRAO),
                        elInicio, elFim);

                // This constructor takes the parameter object in place of a description string.
                eventoAux = new MacroOperacao("6013", elInicio, parametro, 15);

                try {
                    MacroOperacao ma = (MacroOperacao) cadastroEventos.busca((ChaveString) eventoAux.getChave());
                    cadastroEventos.atualiza(eventoAux);
                    CSIDebug.println("Atualizei o evento " + eventoAux.getChaveString());
                } catch (ExcecaoObjetoInexistente e) {
                    cadastroEventos.inclui(eventoAux);
                    CSIDebug.println("Inclui o evento " + eventoAux.getChaveString());
                }

                eventoAux.setPrecisaLimite(false);

                CSIDebug.println("Montando receb em cheque ", 5);

                parametro = new ParametroMacroPlanoRecMoeda(false,
                        "Recebimento Cheque", new ChaveInteira(2), new ChaveInteira(2),
                        new ChaveString(MoedaSimples.COD_MOEDA_PADRAO),
                        elInicio, elFim);

                eventoAux = new MacroOperacao("6014", elInicio, parametro, 15);

                try {
                    MacroOperacao ma = (MacroOperacao) cadastroEventos.busca((ChaveString) eventoAux.getChave());
                    cadastroEventos.atualiza(eventoAux);
                    CSIDebug.println("Atualizei o evento " + eventoAux.getChaveString());
                } catch (ExcecaoObjetoInexistente e) {
                    cadastroEventos.inclui(eventoAux);
                    CSIDebug.println("Inclui o evento " + eventoAux.getChaveString());
                }

                eventoAux.setPrecisaLimite(false);

                CSIDebug.println("Montando receb em cheque pre");

                parametro = new ParametroMacroPlanoRecMoeda(false,
                        "Recebimento Cheque-Pré", null, new ChaveInteira(7),
                        new ChaveString(MoedaSimples.COD_MOEDA_PADRAO),
                        elInicio, elFim);

                eventoAux = new MacroOperacao("6015", elInicio, parametro, 15);

                try {
                    MacroOperacao ma = (MacroOperacao) cadastroEventos.busca((ChaveString) eventoAux.getChave());
                    cadastroEventos.atualiza(eventoAux);
                    CSIDebug.println("Atualizei o evento " + eventoAux.getChaveString());
                } catch (ExcecaoObjetoInexistente e) {
                    cadastroEventos.inclui(eventoAux);
                    CSIDebug.println("Inclui o evento " + eventoAux.getChaveString());
                }

                eventoAux.setPrecisaLimite(false);

                CSIDebug.println("Montando receb em Tef Debito");

                parametro = new ParametroMacroPlanoRecMoeda(false,
                        "Recebimento TEF Magnético", new ChaveInteira(2), new ChaveInteira(9),
                        new ChaveString(MoedaSimples.COD_MOEDA_PADRAO),
                        elInicio, elFim);

                eventoAux = new MacroOperacao("6021", elInicio, parametro, 15);

                try {
                    MacroOperacao ma = (MacroOperacao) cadastroEventos.busca((ChaveString) eventoAux.getChave());
                    cadastroEventos.atualiza(eventoAux);
                    CSIDebug.println("Atualizei o evento " + eventoAux.getChaveString());
                } catch (ExcecaoObjetoInexistente e) {
                    cadastroEventos.inclui(eventoAux);
                    CSIDebug.println("Inclui o evento " + eventoAux.getChaveString());
                }

                eventoAux.setPrecisaLimite(false);

                CSIDebug.println("Montando receb em Tef Credito");

                parametro = new ParametroMacroPlanoRecMoeda(false,
                        "Recebimento Tef Credito", null, new ChaveInteira(11),
                        new ChaveString(MoedaSimples.COD_MOEDA_PADRAO),
                        elInicio, elFim);

                eventoAux = new MacroOperacao("6022", elInicio, parametro, 15);

                try {
                    MacroOperacao ma = (MacroOperacao) cadastroEventos.busca((ChaveString) eventoAux.getChave());
                    cadastroEventos.atualiza(eventoAux);
                    CSIDebug.println("Atualizei o evento " + eventoAux.getChaveString());
                } catch (ExcecaoObjetoInexistente e) {
                    cadastroEventos.inclui(eventoAux);
                    CSIDebug.println("Inclui o evento " + eventoAux.getChaveString());
                }

                eventoAux.setPrecisaLimite(false);

                CSIDebug.println("Montando receb em Cartao Off");

                parametro = new ParametroMacroPlanoRecMoeda(false,
                        "Recebimento Cartao off-line", new ChaveInteira(300), null,
                        new ChaveString(MoedaSimples.COD_MOEDA_PADRAO),
                        elInicio, elFim);

                eventoAux = new MacroOperacao("6023", elInicio, parametro, 15);

                try {
                    MacroOperacao ma = (MacroOperacao) cadastroEventos.busca((ChaveString) eventoAux.getChave());
                    cadastroEventos.atualiza(eventoAux);
                    CSIDebug.println("Atualizei o evento " + eventoAux.getChaveString());
                } catch (ExcecaoObjetoInexistente e) {
                    cadastroEventos.inclui(eventoAux);
                    CSIDebug.println("Inclui o evento " + eventoAux.getChaveString());
                }

                CSIDebug.println("Montando receb em ticket on line");

                parametro = new ParametroMacroPlanoRecMoeda(false,
                        "Ticket On-Line", new ChaveInteira(500), null,
                        new ChaveString(MoedaSimples.COD_MOEDA_PADRAO),
                        elInicio, elFim);

                eventoAux = new MacroOperacao("6067", elInicio, parametro, 15);
                try {
                    MacroOperacao ma = (MacroOperacao) cadastroEventos.busca((ChaveString) eventoAux.getChave());
                    cadastroEventos.atualiza(eventoAux);
                    CSIDebug.println("Atualizei o evento " + eventoAux.getChaveString());
                } catch (ExcecaoObjetoInexistente e) {
                    cadastroEventos.inclui(eventoAux);
                    CSIDebug.println("Inclui o evento " + eventoAux.getChaveString());
                }

                eventoAux.setPrecisaLimite(false);

                CSIDebug.println("Montando receb em troca");

                parametro = new ParametroMacroPlanoRecMoeda(false,
                        "Recebimento Troca", new ChaveInteira(2), new ChaveInteira(25),
                        new ChaveString(MoedaSimples.COD_MOEDA_PADRAO),
                        elInicio, elFim);

                eventoAux = new MacroOperacao("6093", elInicio, parametro, 15);

                try {
                    MacroOperacao ma = (MacroOperacao) cadastroEventos.busca((ChaveString) eventoAux.getChave());

                    cadastroEventos.atualiza(eventoAux);
                    CSIDebug.println("Atualizei o evento " + eventoAux.getChaveString());
                } catch (ExcecaoObjetoInexistente e) {
                    cadastroEventos.inclui(eventoAux);
                    CSIDebug.println("Inclui o evento " + eventoAux.getChaveString());
                }

                eventoAux.setPrecisaLimite(false);

                CSIDebug.println("Montando receb em convenio");

                parametro = new ParametroMacroPlanoRecMoeda(false,
                        "Recebimento Convenio", new ChaveInteira(400), null,
                        new ChaveString(MoedaSimples.COD_MOEDA_PADRAO),
                        elInicio, elFim);

                eventoAux = new MacroOperacao("6017", elInicio, parametro, 15);

                try {
                    MacroOperacao ma = (MacroOperacao) cadastroEventos.busca((ChaveString) eventoAux.getChave());

                    cadastroEventos.atualiza(eventoAux);
                    CSIDebug.println("Atualizei o evento " + eventoAux.getChaveString());
                } catch (ExcecaoObjetoInexistente e) {
                    cadastroEventos.inclui(eventoAux);
                    CSIDebug.println("Inclui o evento " + eventoAux.getChaveString());
                }

                eventoAux.setPrecisaLimite(false);

                CSIDebug.println("Montando funcao multiplicadora no recebimento");

                new ElementoFluxo("multiR1", null, null, null, "com.fensaro.oper.pos.MicAlternativaUm");

                // Multiplicacao em Recebimento (6018) is a single element with no successors.
                ElementoFluxo elMultiR = new ElementoFluxo("multiR", null, null, null,
                        "com.fensaro.oper.pos.MicMultiplicacaoRecebimento");

                eventoAux = new MacroOperacao("6018", elMultiR, "Multiplicacao em Recebimento");

                try {
                    MacroOperacao ma = (MacroOperacao) cadastroEventos.busca((ChaveString) eventoAux.getChave());
                    cadastroEventos.atualiza(eventoAux);
                    CSIDebug.println("Atualizei o evento " + eventoAux.getChaveString());
                } catch (ExcecaoObjetoInexistente e) {
                    cadastroEventos.inclui(eventoAux);
                    CSIDebug.println("Inclui o evento " + eventoAux.getChaveString());
                }

                CSIDebug.println("Montando receb em bonificacao");

                parametro = new ParametroMacroPlanoRecMoeda(false,
                        "Recebimento Bonificacao", new ChaveInteira(2), new ChaveInteira(100),
                        new ChaveString(MoedaSimples.COD_MOEDA_PADRAO),
                        elInicio, elFim);

                eventoAux = new MacroOperacao("6020", elInicio, parametro, 15);

                try {
                    MacroOperacao ma = (MacroOperacao) cadastroEventos.busca((ChaveString) eventoAux.getChave());

                    cadastroEventos.atualiza(eventoAux);
                    CSIDebug.println("Atualizei o evento " + eventoAux.getChaveString());
                } catch (ExcecaoObjetoInexistente e) {
                    cadastroEventos.inclui(eventoAux);
                    CSIDebug.println("Inclui o evento " + eventoAux.getChaveString());
                }

                eventoAux.setPrecisaLimite(false);

                // 6019 has the same description as 6017. The key and the pair (null, 6) versus
                // (400, null) tell them apart.
                parametro = new ParametroMacroPlanoRecMoeda(false,
                        "Recebimento Convenio", null, new ChaveInteira(6),
                        new ChaveString(MoedaSimples.COD_MOEDA_PADRAO),
                        elInicio, elFim);

                eventoAux = new MacroOperacao("6019", elInicio, parametro, 15);

                try {
                    MacroOperacao ma = (MacroOperacao) cadastroEventos.busca((ChaveString) eventoAux.getChave());

                    cadastroEventos.atualiza(eventoAux);
                    CSIDebug.println("Atualizei o evento " + eventoAux.getChaveString());
                } catch (ExcecaoObjetoInexistente e) {
                    cadastroEventos.inclui(eventoAux);
                    CSIDebug.println("Inclui o evento " + eventoAux.getChaveString());
                }

                eventoAux.setPrecisaLimite(false);

                CSIDebug.println("Início de consulta de preço de item");

                // Inicio Consulta de Item (6048): iConsu1 -> iConsu2 -> iConsu3, with no branches.
                ElementoFluxo elInicConsu3 = new ElementoFluxo("iConsu3", null,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicInicializaQuantidade");

                ElementoFluxo elInicConsu2 = new ElementoFluxo("iConsu2", elInicConsu3,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicHabilitaScanner");

                ElementoFluxo elInicConsu1 = new ElementoFluxo("iConsu1", elInicConsu2,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicInicioConsulta");

                eventoAux = new MacroOperacao("6048", elInicConsu1, "Inicio Consulta de Item");

                try {
                    MacroOperacao ma = (MacroOperacao) cadastroEventos.busca((ChaveString) eventoAux.getChave());
                    cadastroEventos.atualiza(eventoAux);
                    CSIDebug.println("Atualizei o evento " + eventoAux.getChaveString());
                } catch (ExcecaoObjetoInexistente e) {
                    cadastroEventos.inclui(eventoAux);
                    CSIDebug.println("Inclui o evento " + eventoAux.getChaveString());
                }

                CSIDebug.println("Consulta Item de disponível.");

                ElementoFluxo elConsItemDisp8 = new ElementoFluxo("consItemDisp8", null,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicAlternativaUm");

                // consItemDisp7 -> consItemDisp8 is also alternative one of consItemVenda1 in
                // 6051, so both lookups share it.
                ElementoFluxo elConsItemDisp7 = new ElementoFluxo("consItemDisp7", elConsItemDisp8,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicInicioConsulta");

                ElementoFluxo elConsItemDisp6 = new ElementoFluxo("consItemDisp6", null,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicExibeTelaDisponivel");

                ElementoFluxo elConsItemDisp5 = new ElementoFluxo("consItemDisp5", elConsItemDisp6,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicDesabilitaScanner");

                ElementoFluxo elConsItemDisp4 = new ElementoFluxo("consItemDisp4", elConsItemDisp5,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicFimConsulta");

                ElementoFluxo elConsItemDisp3 = new ElementoFluxo("consItemDisp3", elConsItemDisp4,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicExibeConsultaDisplay");

                ElementoFluxo elConsItemDisp2 = new ElementoFluxo("consItemDisp2", elConsItemDisp3,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicExibeConsulta");

                // Consulta Item Disponivel (6049). The default goes consItemDisp1 -> 2 -> 3 -> 4
                // -> 5 -> 6. Alternative one goes to consItemDisp7, and alternative two to
                // consItemDisp6.
                ElementoFluxo elConsItemDisp1 = new ElementoFluxo("consItemDisp1", elConsItemDisp2,
                        elConsItemDisp7,
                        elConsItemDisp6,
                        "com.fensaro.oper.pos.MicBuscaProduto");

                eventoAux = new MacroOperacao("6049", elConsItemDisp1, "Consulta Item Disponivel");

                try {
                    MacroOperacao ma = (MacroOperacao) cadastroEventos.busca((ChaveString) eventoAux.getChave());

                    cadastroEventos.atualiza(eventoAux);
                    CSIDebug.println("Atualizei o evento " + eventoAux.getChaveString());
                } catch (ExcecaoObjetoInexistente e) {
                    cadastroEventos.inclui(eventoAux);
                    CSIDebug.println("Inclui o evento " + eventoAux.getChaveString());
                }

                CSIDebug.println("Volta da consulta para Disponivel");

                ElementoFluxo elVoltaConsDispo2 = new ElementoFluxo("voltaConsDispo2", null,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicExibeTelaDisponivel");

                // Volta Consulta Disponivel (6050): voltaConsDispo1 -> voltaConsDispo2.
                ElementoFluxo elVoltaConsDispo1 = new ElementoFluxo("voltaConsDispo1", elVoltaConsDispo2,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicVoltaConsultaItem");

                eventoAux = new MacroOperacao("6050", elVoltaConsDispo1, "Volta Consulta Disponível");

                try {
                    MacroOperacao ma = (MacroOperacao) cadastroEventos.busca((ChaveString) eventoAux.getChave());
                    cadastroEventos.atualiza(eventoAux);
                    CSIDebug.println("Atualizei o evento " + eventoAux.getChaveString());
                } catch (ExcecaoObjetoInexistente e) {
                    cadastroEventos.inclui(eventoAux);
                    CSIDebug.println("Inclui o evento " + eventoAux.getChaveString());
                }

                CSIDebug.println("Consulta item de Venda");

                ElementoFluxo elConsItemVenda6 = new ElementoFluxo("consItemVenda6", null,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicExibeMensagemVenda");

                ElementoFluxo elConsItemVenda4 = new ElementoFluxo("consItemVenda4", elConsItemVenda6,
                        null,
                        elConsItemVenda6,
                        "com.fensaro.oper.pos.MicFimConsulta");

                ElementoFluxo elConsItemVenda3 = new ElementoFluxo("consItemVenda3", elConsItemVenda4,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicExibeConsultaDisplay");

                ElementoFluxo elConsItemVenda2 = new ElementoFluxo("consItemVenda2", elConsItemVenda3,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicExibeConsulta");

                // Consulta Item em Venda (6051): consItemVenda1 -> 2 -> 3 -> 4 -> 6. Failures of
                // the lookup go to consItemDisp7 of 6049 or to consItemVenda6.
                ElementoFluxo elConsItemVenda1 = new ElementoFluxo("consItemVenda1", elConsItemVenda2,
                        elConsItemDisp7,
                        elConsItemVenda6,
                        "com.fensaro.oper.pos.MicBuscaProduto");

                eventoAux = new MacroOperacao("6051", elConsItemVenda1, "Consulta Item em Venda");

                try {
                    MacroOperacao ma = (MacroOperacao) cadastroEventos.busca((ChaveString) eventoAux.getChave());

                    cadastroEventos.atualiza(eventoAux);
                    CSIDebug.println("Atualizei o evento " + eventoAux.getChaveString());
                } catch (ExcecaoObjetoInexistente e) {
                    cadastroEventos.inclui(eventoAux);
                    CSIDebug.println("Inclui o evento " + eventoAux.getChaveString());
                }

                CSIDebug.println("Volta da consulta para Venda");

                ElementoFluxo elVoltaConsVenda1 = new ElementoFluxo("voltaConsVenda1", null,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicExibeMensagemVenda");

                // voltaConsVenda is also the failure target of both steps of 6080 (sobrePreco and
                // sobrePreco1).
                ElementoFluxo elVoltaConsVenda = new ElementoFluxo("voltaConsVenda", elVoltaConsVenda1,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicVoltaConsultaItem");

                eventoAux = new MacroOperacao("6052", elVoltaConsVenda, "Volta Consulta Venda");

                try {
                    MacroOperacao ma = (MacroOperacao) cadastroEventos.busca((ChaveString) eventoAux.getChave());

                    cadastroEventos.atualiza(eventoAux);
                    CSIDebug.println("Atualizei o evento " + eventoAux.getChaveString());
                } catch (ExcecaoObjetoInexistente e) {
                    cadastroEventos.inclui(eventoAux);
                    CSIDebug.println("Inclui o evento " + eventoAux.getChaveString());
                }

                CSIDebug.println("Montando funcao multiplicadora em consulta");

                // Multiplicacao na Consulta (6053) is a single element.
                ElementoFluxo elMultiCons = new ElementoFluxo("multi", null, null, null,
                        "com.fensaro.oper.pos.MicMultiplicacaoConsulta");

                eventoAux = new MacroOperacao("6053", elMultiCons, "Multiplicacao na Consulta");

                try {
                    MacroOperacao ma = (MacroOperacao) cadastroEventos.busca((ChaveString) eventoAux.getChave());
                    cadastroEventos.atualiza(eventoAux);
                    CSIDebug.println("Atualizei o evento " + eventoAux.getChaveString());
                } catch (ExcecaoObjetoInexistente e) {
                    cadastroEventos.inclui(eventoAux);
                    CSIDebug.println("Inclui o evento " + eventoAux.getChaveString());
                }

                CSIDebug.println("Montando consulta por pedidos nos AVs...");

                ElementoFluxo elConsultaPedidos0 = new ElementoFluxo("cp0", null, null, null,
                        "com.fensaro.oper.pos.MicExibeTelaDisponivel");

                // Consulta por pedidos (6069): every outcome of cp1 goes to cp0.
                ElementoFluxo elConsultaPedidos1 = new ElementoFluxo("cp1", elConsultaPedidos0,
                        elConsultaPedidos0, elConsultaPedidos0,
                        "com.fensaro.oper.pos.MicExibeConsultaPedidos");

                eventoAux = new MacroOperacao("6069", elConsultaPedidos1, "Consulta por pedidos");

                try {
                    MacroOperacao ma = (MacroOperacao) cadastroEventos.busca((ChaveString) eventoAux.getChave());
                    cadastroEventos.atualiza(eventoAux);
                    CSIDebug.println("Atualizei o evento " + eventoAux.getChaveString());
                } catch (ExcecaoObjetoInexistente e) {
                    cadastroEventos.inclui(eventoAux);
                    CSIDebug.println("Inclui o evento " + eventoAux.getChaveString());
                }

                CSIDebug.println("Emite Leitura a partir de Disponivel");

                // Emite Leitura (6040). The start elDisponivel0_1 has default elDisponivel0 ->
                // elDisponivel4 -> elDisponivel1. Alternative one goes to the release-printer loop
                // through emiteLeitDisp3_2.
                ElementoFluxo emiteLeitDisp7 = new ElementoFluxo("elDisponivel7", null, null,
                        null,
                        "com.fensaro.oper.pos.MicExibeTelaDisponivel");

                ElementoFluxo emiteLeitDisp5 = new ElementoFluxo("elDisponivel5", emiteLeitDisp7, null,
                        null,
                        "com.fensaro.oper.pos.MicTransmiteTransacao");

                // elDisponivel4 (MicCriaTransacaoLeitura) is built with no default. The setter
                // below links it to elDisponivel1 (MicEscolheLeitura). Its alternative one goes to
                // elDisponivel7.
                ElementoFluxo emiteLeitDisp4 = new ElementoFluxo("elDisponivel4", null, emiteLeitDisp7,
                        null,
                        "com.fensaro.oper.pos.MicCriaTransacaoLeitura");

                ElementoFluxo emiteLeitDisp3_4 = new ElementoFluxo("emiteLeitDisp3_4", null, null, null,
                        "com.fensaro.oper.pos.MicDesabilitaLeitorCartao");

                ElementoFluxo emiteLeitDisp3_3 = new ElementoFluxo("emiteLeitDisp3_3", emiteLeitDisp3_4, null,
                        emiteLeitDisp7,
                        "com.fensaro.oper.pos.MicLiberaImpressoraVenda");

                ElementoFluxo emiteLeitDisp3_2 = new ElementoFluxo("emiteLeitDisp3_2", emiteLeitDisp3_3,
                        emiteLeitDisp7, emiteLeitDisp7, "com.fensaro.oper.pos.MicAutorizacao");

                ElementoFluxo emiteLeitDisp3_1 = new ElementoFluxo("elDisponivel3_1", emiteLeitDisp5, emiteLeitDisp7,
                        null,
                        "com.fensaro.oper.pos.MicFinalizaCNF");

                ElementoFluxo emiteLeitDisp3 = new ElementoFluxo("elDisponivel3", emiteLeitDisp3_1, emiteLeitDisp7,
                        null,
                        "com.fensaro.oper.pos.MicEmissaoLeituraTotaisPDVReduzido");

                ElementoFluxo emiteLeitDisp3_0 = new ElementoFluxo("emiteLeitDisp3_0", emiteLeitDisp3,
                        emiteLeitDisp7, emiteLeitDisp7, "com.fensaro.oper.pos.MicAutorizacao");

                ElementoFluxo emiteLeitDisp2 = new ElementoFluxo("elDisponivel2", emiteLeitDisp3_1,
                        emiteLeitDisp7,
                        null,
                        "com.fensaro.oper.pos.MicEmissaoLeituraTotaisOperadorReduzido");

                ElementoFluxo emiteLeitDisp2_0 = new ElementoFluxo("emiteLeitDisp2_0", emiteLeitDisp2,
                        emiteLeitDisp7, emiteLeitDisp7,
                        "com.fensaro.oper.pos.MicAutorizacao");

                // elDisponivel1 (MicEscolheLeitura) has three routes. The default goes straight to
                // elDisponivel5. Alternative one goes to the authorization 2_0 -> elDisponivel2.
                // Alternative two goes to the authorization 3_0 -> elDisponivel3. Both reductions
                // then meet at elDisponivel3_1 (MicFinalizaCNF) -> elDisponivel5.
                ElementoFluxo emiteLeitDisp1 = new ElementoFluxo("elDisponivel1", emiteLeitDisp5,
                        emiteLeitDisp2_0, emiteLeitDisp3_0,
                        "com.fensaro.oper.pos.MicEscolheLeitura");

                ElementoFluxo emiteLeitDisp0 = new ElementoFluxo("elDisponivel0", emiteLeitDisp4, null, null,
                        "com.fensaro.oper.pos.MicDesabilitaLeitorCartao");

                ElementoFluxo emiteLeitDisp0_1 = new ElementoFluxo("elDisponivel0_1", emiteLeitDisp0, emiteLeitDisp3_2,
                        null,
                        "com.fensaro.oper.pos.MicVerificaNecessidadeLiberaImpressora");

                // Links the transaction creation to the reading choice.
                emiteLeitDisp4.setOpcaoDefault(emiteLeitDisp1);
                // Closes the loop elDisponivel0_1 -> 3_2 -> 3_3 -> 3_4 -> elDisponivel0_1.
                emiteLeitDisp3_4.setOpcaoDefault(emiteLeitDisp0_1);

                eventoAux = new MacroOperacao("6040", emiteLeitDisp0_1, "Emite Leitura");

                try {
                    MacroOperacao ma = (MacroOperacao) cadastroEventos.busca((ChaveString) eventoAux.getChave());
                    cadastroEventos.atualiza(eventoAux);
                    CSIDebug.println("Atualizei o evento " + eventoAux.getChaveString());
                } catch (ExcecaoObjetoInexistente e) {
                    cadastroEventos.inclui(eventoAux);
                    CSIDebug.println("Inclui o evento " + eventoAux.getChaveString());
                }

                eventoAux.setPrecisaLimite(false);

                CSIDebug.println("Montando o ressuprimento...");

                // Ressuprimento (6054). The start r_1 has default r0 -> r2 -> r3 -> r4 -> r5 -> r7
                // -> r6 -> r8 -> r9 -> r12 -> r13. Alternative one goes to the release-printer
                // loop through r15, and alternative two to r12.
                ElementoFluxo elRess22 = new ElementoFluxo("r22", null, null, null,
                        "com.fensaro.oper.pos.MicAlternativaUm");

                ElementoFluxo elRess21 = new ElementoFluxo("r21", elRess22,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicExibeTelaDisponivel");

                ElementoFluxo elRess19 = new ElementoFluxo("r19", null, null, null,
                        "com.fensaro.oper.pos.MicDesabilitaLeitorCartao");

                ElementoFluxo elRess17 = new ElementoFluxo("r17", elRess19, null, elRess21,
                        "com.fensaro.oper.pos.MicLiberaImpressoraVenda");

                ElementoFluxo elRess15 = new ElementoFluxo("r15", elRess17,
                        elRess21,
                        elRess21,
                        "com.fensaro.oper.pos.MicAutorizacao");

                ElementoFluxo elRess13 = new ElementoFluxo("r13", null,
                        null,
                        null, "com.fensaro.oper.pos.MicAlternativaUm");

                ElementoFluxo elRess12 = new ElementoFluxo("r12", elRess13,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicExibeTelaDisponivel");

                ElementoFluxo elRess11 = new ElementoFluxo("r11", elRess12,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicVoltaRessuprimento");

                ElementoFluxo elRess9 = new ElementoFluxo("r9", elRess12, null, null,
                        "com.fensaro.oper.pos.MicEsperaFechamentoGaveta");

                ElementoFluxo elRess8 = new ElementoFluxo("r8", elRess9, null, null,
                        "com.fensaro.oper.pos.MicTransmiteTransacao");

                // r7 is built with no default. The setter below links it to r6, so the print in r6
                // runs after the transaction is created in r7.
                ElementoFluxo elRess7 = new ElementoFluxo("r7", null,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicCriaTransacaoRessuprimento");

                ElementoFluxo elRess6 = new ElementoFluxo("r6", elRess8,
                        elRess11,
                        null,
                        "com.fensaro.oper.pos.MicImprimeRessuprimento");

                ElementoFluxo elRess5 = new ElementoFluxo("r5", elRess7,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicAbreGaveta");

                ElementoFluxo elRess4 = new ElementoFluxo("r4", elRess5,
                        elRess11,
                        null,
                        "com.fensaro.oper.pos.MicOperacaoRessuprimento");

                ElementoFluxo elRess3 = new ElementoFluxo("r3", elRess4, null, null,
                        "com.fensaro.oper.pos.MicDesabilitaLeitorCartao");

                ElementoFluxo elRess2 = new ElementoFluxo("r2", elRess3, elRess11,
                        elRess11,
                        "com.fensaro.oper.pos.MicAutorizacao");

                ElementoFluxo elRess0 = new ElementoFluxo("r0", elRess2, null, null,
                        "com.fensaro.oper.pos.MicExibeTelaRessuprimento");

                ElementoFluxo elRess_1 = new ElementoFluxo("r_1", elRess0, elRess15,
                        elRess12,
                        "com.fensaro.oper.pos.MicVerificaPeriodoCritico");

                // Links r7 to r6.
                elRess7.setOpcaoDefault(elRess6);
                // Closes the loop r_1 -> r15 -> r17 -> r19 -> r_1.
                elRess19.setOpcaoDefault(elRess_1);

                eventoAux = new MacroOperacao("6054", elRess_1, "Ressuprimento");

                try {
                    MacroOperacao ma = (MacroOperacao) cadastroEventos.busca((ChaveString) eventoAux.getChave());
                    cadastroEventos.atualiza(eventoAux);
                    CSIDebug.println("Atualizei o evento " + eventoAux.getChaveString());
                } catch (ExcecaoObjetoInexistente e) {
                    cadastroEventos.inclui(eventoAux);
                    CSIDebug.println("Inclui o evento " + eventoAux.getChaveString());
                }

                eventoAux.setPrecisaLimite(false);

                CSIDebug.println("Montando a sangria...");

                // Sangria (6055). Start sangriaMenosDois -> sangriaMenosUm -> sangria1
                // (MicAutorizacao) -> sangria3. Alternative one of the start goes to the
                // release-printer loop through sangria31. A failed authorization goes to
                // sangria24.
                ElementoFluxo elSangria38 = new ElementoFluxo("sangria38", null,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicAlternativaUm");

                ElementoFluxo elSangria37 = new ElementoFluxo("sangria37", elSangria38,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicExibeTelaDisponivel");

                ElementoFluxo elSangria35 = new ElementoFluxo("sangria35", null, null, null,
                        "com.fensaro.oper.pos.MicDesabilitaLeitorCartao");

                ElementoFluxo elSangria33 = new ElementoFluxo("sangria33", elSangria35, null, elSangria37,
                        "com.fensaro.oper.pos.MicLiberaImpressoraVenda");

                ElementoFluxo elSangria31 = new ElementoFluxo("sangria31", elSangria33,
                        elSangria37,
                        elSangria37,
                        "com.fensaro.oper.pos.MicAutorizacao");

                ElementoFluxo elSangria28 = new ElementoFluxo("sangria28", null,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicAlternativaUm");

                ElementoFluxo elSangria27 = new ElementoFluxo("sangria27", elSangria28, null, null,
                        "com.fensaro.oper.pos.MicExibeTelaDisponivel");

                ElementoFluxo elSangria26 = new ElementoFluxo("sangria26", elSangria27, null, null,
                        "com.fensaro.oper.pos.MicEsperaFechamentoGaveta");

                // sangria24 -> sangria25 (MicDesfazSangria) -> sangria26 -> sangria27 -> sangria28
                // is the undo exit. The detail steps enter at sangria24. The validate, create and
                // print steps enter at sangria25, skipping MicDesabilitaLeitorCartao.
                ElementoFluxo elSangria25 = new ElementoFluxo("sangria25", elSangria26,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicDesfazSangria");

                ElementoFluxo elSangria24 = new ElementoFluxo("sangria24", elSangria25, null, null,
                        "com.fensaro.oper.pos.MicDesabilitaLeitorCartao");

                ElementoFluxo elSangria23 = new ElementoFluxo("sangria23", null,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicAlternativaUm");

                ElementoFluxo elSangria22 = new ElementoFluxo("sangria22", elSangria23,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicExibeTelaDisponivel");

                ElementoFluxo elSangria21 = new ElementoFluxo("sangria21", elSangria22,
                        null, null,
                        "com.fensaro.oper.pos.MicEsperaFechamentoGaveta");

                // sangria20 (MicTransmiteTransacao) is where all three sangria routes meet. It is
                // followed by sangria21 -> sangria22 -> sangria23.
                ElementoFluxo elSangria20 = new ElementoFluxo("sangria20", elSangria21, null, null,
                        "com.fensaro.oper.pos.MicTransmiteTransacao");

                ElementoFluxo elSangria19 = new ElementoFluxo("sangria19", elSangria20,
                        elSangria25,
                        null, "com.fensaro.oper.pos.MicImprimeSangriaOutrasMoedas");

                ElementoFluxo elSangria18 = new ElementoFluxo("sangria18", elSangria19,
                        elSangria25,
                        elSangria25,
                        "com.fensaro.oper.pos.MicCriaTransacaoSangria");

                // Each route has its own MicValidaSangria and MicCriaTransacaoSangria element
                // because each continues to a different print step: vldsang18/sangria18 to
                // sangria19, vldsang29/sangria29 to sangria16, and vldsang8/sangria8 to sangria9.
                ElementoFluxo elVldSang18 = new ElementoFluxo("vldsang18", elSangria18,
                        elSangria25,
                        elSangria25,
                        "com.fensaro.oper.pos.MicValidaSangria");

                ElementoFluxo elSangria17 = new ElementoFluxo("sangria17", elVldSang18,
                        null,
                        elSangria24,
                        "com.fensaro.oper.pos.MicSangriaOutrasMoedas");

                ElementoFluxo elSangria16_3 = new ElementoFluxo("sangria16_3", elSangria20,
                        elSangria25,
                        elSangria25,
                        "com.fensaro.oper.pos.MicFinalizaCNF");

                ElementoFluxo elSangria16_2 = new ElementoFluxo("sangria16_2", elSangria16_3,
                        elSangria16_3,
                        elSangria16_3,
                        "com.fensaro.oper.pos.MicEmiteBorderoDocumentos");

                ElementoFluxo elSangria16_1 = new ElementoFluxo("sangria16_1", elSangria16_2,
                        elSangria25,
                        elSangria25,
                        "com.fensaro.oper.pos.MicIniciaCNF");

                ElementoFluxo elSangria16 = new ElementoFluxo("sangria16", elSangria16_1,
                        elSangria25,
                        null,
                        "com.fensaro.oper.pos.MicImprimeSangriaDocumentos");

                ElementoFluxo elSangria29 = new ElementoFluxo("sangria29", elSangria16,
                        elSangria25,
                        elSangria25,
                        "com.fensaro.oper.pos.MicCriaTransacaoSangria");

                ElementoFluxo elVldSang29 = new ElementoFluxo("vldsang29", elSangria29,
                        elSangria25,
                        elSangria25,
                        "com.fensaro.oper.pos.MicValidaSangria");

                ElementoFluxo elSangria15 = new ElementoFluxo("sangria15", elVldSang29,
                        null,
                        elSangria24,
                        "com.fensaro.oper.pos.MicSangriaDocumentosDetalhada");

                // sangria14 (MicVerificaTipoSangria) has default sangria15 (the documents route)
                // and alternative one sangria17 (the other currencies route). Alternative two goes
                // to sangria26.
                ElementoFluxo elSangria14 = new ElementoFluxo("sangria14", elSangria15, elSangria17,
                        elSangria26,
                        "com.fensaro.oper.pos.MicVerificaTipoSangria");

                ElementoFluxo elSangria13 = new ElementoFluxo("sangria13", elSangria14, null, null,
                        "com.fensaro.oper.pos.MicAbreGaveta");

                new ElementoFluxo("sangria12", null, null, null,
                        "com.fensaro.oper.pos.MicAlternativaUm");

                ElementoFluxo elSangria9_3 = new ElementoFluxo("sangria9_3", elSangria20,
                        elSangria25,
                        elSangria25,
                        "com.fensaro.oper.pos.MicFinalizaCNF");

                ElementoFluxo elSangria9_2 = new ElementoFluxo("sangria9_2", elSangria9_3,
                        elSangria9_3,
                        elSangria9_3,
                        "com.fensaro.oper.pos.MicEmiteBorderoDinheiroCheques");

                ElementoFluxo elSangria9_1 = new ElementoFluxo("sangria9_1", elSangria9_2,
                        elSangria25,
                        elSangria25,
                        "com.fensaro.oper.pos.MicIniciaCNF");

                ElementoFluxo elSangria9 = new ElementoFluxo("sangria9", elSangria9_1,
                        elSangria25,
                        null,
                        "com.fensaro.oper.pos.MicImprimeSangriaDinCheque");

                ElementoFluxo elSangria8 = new ElementoFluxo("sangria8", elSangria9,
                        elSangria25, elSangria25,
                        "com.fensaro.oper.pos.MicCriaTransacaoSangria");

                ElementoFluxo elVldSang8 = new ElementoFluxo("vldsang8", elSangria8,
                        elSangria25,
                        elSangria25,
                        "com.fensaro.oper.pos.MicValidaSangria");

                ElementoFluxo elSangria7 = new ElementoFluxo("sangria7", elVldSang8,
                        null,
                        elSangria24,
                        "com.fensaro.oper.pos.MicSangriaChequesDetalhada");

                // Alternative one of sangria6 (MicConfirmaSangriaCheques) goes to sangria8,
                // skipping MicSangriaChequesDetalhada and its validation in vldsang8.
                ElementoFluxo elSangria6 = new ElementoFluxo("sangria6", elSangria7,
                        elSangria8,
                        elSangria24,
                        "com.fensaro.oper.pos.MicConfirmaSangriaCheques");

                // Alternative one of sangria5 goes to sangria21, skipping validation, transaction
                // creation, printing and transmission.
                ElementoFluxo elSangria5 = new ElementoFluxo("sangria5", elSangria6,
                        elSangria21,
                        elSangria24,
                        "com.fensaro.oper.pos.MicSangriaMoedaPadraoDetalhada");

                ElementoFluxo elSangria4 = new ElementoFluxo("sangria4", elSangria5, null, null,
                        "com.fensaro.oper.pos.MicAbreGaveta");

                // sangria3 (MicTelaEscolhaSangria) has default sangria4, which leads to the
                // currency and cheque route. Alternative one goes to sangria13, the documents and
                // other-currencies route, and alternative two to sangria26.
                ElementoFluxo elSangria3 = new ElementoFluxo("sangria3", elSangria4,
                        elSangria13,
                        elSangria26,
                        "com.fensaro.oper.pos.MicTelaEscolhaSangria");

                ElementoFluxo elSangria1 = new ElementoFluxo("sangria1", elSangria3, elSangria24, elSangria24,
                        "com.fensaro.oper.pos.MicAutorizacao");

                ElementoFluxo elSangriaMenosUm = new ElementoFluxo("sangriaMenosUm", elSangria1,
                        null, null,
                        "com.fensaro.oper.pos.MicExibeTelaFuncao");

                ElementoFluxo elSangriaMenosDois = new ElementoFluxo("sangriaMenosDois", elSangriaMenosUm, elSangria31,
                        elSangria27,
                        "com.fensaro.oper.pos.MicVerificaPeriodoCritico");

                // Closes the loop sangriaMenosDois -> sangria31 -> sangria33 -> sangria35 ->
                // sangriaMenosDois.
                elSangria35.setOpcaoDefault(elSangriaMenosDois);

                eventoAux = new MacroOperacao("6055", elSangriaMenosDois, "Sangria");

                try {
                    MacroOperacao ma = (MacroOperacao) cadastroEventos.busca((ChaveString) eventoAux.getChave());
                    cadastroEventos.atualiza(eventoAux);
                    CSIDebug.println("Atualizei o evento " + eventoAux.getChaveString());
                } catch (ExcecaoObjetoInexistente e) {
                    cadastroEventos.inclui(eventoAux);
                    CSIDebug.println("Inclui o evento " + eventoAux.getChaveString());
                }

                CSIDebug.println("Carga de base ativada pelo operador ");

                // Built by the helper inherited from InstaladorBaseOperacoesPDV. 6058 and 6059
                // below get their start elements the same way.
                ElementoFluxo elCargaArq1 = criaFluxoSolicitacaoCargaBaseComDisplay();

                eventoAux = new MacroOperacao("6056", elCargaArq1, "Carga de Base");

                try {
                    MacroOperacao ma = (MacroOperacao) cadastroEventos.busca((ChaveString) eventoAux.getChave());
                    cadastroEventos.atualiza(eventoAux);
                    CSIDebug.println("Atualizei o evento " + eventoAux.getChaveString());
                } catch (ExcecaoObjetoInexistente e) {
                    cadastroEventos.inclui(eventoAux);
                    CSIDebug.println("Inclui o evento " + eventoAux.getChaveString());
                }

                eventoAux.setPrecisaLimite(false);

                CSIDebug.println("Carga de base automatica (upload)");

                ElementoFluxo elUpBase6 = new ElementoFluxo("upBase6", null, null, null,
                        "com.fensaro.oper.pos.MicRecuperaMsgDisplay");

                ElementoFluxo elUpBase5 = new ElementoFluxo("upBase5", null, null, null,
                        "com.fensaro.oper.pos.MicTransmiteTransacao");

                ElementoFluxo elUpBase4 = new ElementoFluxo("upBase4", elUpBase5, null, null,
                        "com.fensaro.oper.pos.MicRecuperaMsgDisplay");

                ElementoFluxo elUpBase3 = new ElementoFluxo("upBase3", elUpBase4, null, null,
                        "com.fensaro.oper.pos.MicCriaTransacaoUpload");

                // Carga de Base (6057) repeats the upload section of Fecho Z with separate
                // elements. upBase1 has default upBase2 -> 3 -> 4 -> 5, alternative one upBase4,
                // and alternative two upBase6. upBase5 and upBase6 have no successors.
                ElementoFluxo elUpBase2 = new ElementoFluxo("upBase2", elUpBase3,
                        elUpBase6,
                        null,
                        "com.fensaro.oper.pos.MicUploadBase");

                ElementoFluxo elUpBase1 = new ElementoFluxo("upBase1", elUpBase2,
                        elUpBase4,
                        elUpBase6,
                        "com.fensaro.oper.pos.MicInicioUploadBase");

                eventoAux = new MacroOperacao("6057", elUpBase1, "Carga de Base");

                try {
                    MacroOperacao ma = (MacroOperacao) cadastroEventos.busca((ChaveString) eventoAux.getChave());
                    cadastroEventos.atualiza(eventoAux);
                    CSIDebug.println("Atualizei o evento " + eventoAux.getChaveString());
                } catch (ExcecaoObjetoInexistente e) {
                    cadastroEventos.inclui(eventoAux);
                    CSIDebug.println("Inclui o evento " + eventoAux.getChaveString());
                }

                CSIDebug.println("Carga de base automatica (download)");

                ElementoFluxo elCargaAutArq0 = criaFluxoCargaBaseComDisplay();

                eventoAux = new MacroOperacao("6058", elCargaAutArq0, "Recarrega Configuracao");

                try {
                    MacroOperacao ma = (MacroOperacao) cadastroEventos.busca((ChaveString) eventoAux.getChave());
                    cadastroEventos.atualiza(eventoAux);
                    CSIDebug.println("Atualizei o evento " + eventoAux.getChaveString());
                } catch (ExcecaoObjetoInexistente e) {
                    cadastroEventos.inclui(eventoAux);
                    CSIDebug.println("Inclui o evento " + eventoAux.getChaveString());
                }

                CSIDebug.println("Processa Lote");

                ElementoFluxo elProcLote2 = criaFluxoProcLoteComDisplay();

                eventoAux = new MacroOperacao("6059", elProcLote2, "Processamento de Lotes");

                try {
                    MacroOperacao ma = (MacroOperacao) cadastroEventos.busca((ChaveString) eventoAux.getChave());
                    cadastroEventos.atualiza(eventoAux);
                    CSIDebug.println("Atualizei o evento " + eventoAux.getChaveString());
                } catch (ExcecaoObjetoInexistente e) {
                    cadastroEventos.inclui(eventoAux);
                    CSIDebug.println("Inclui o evento " + eventoAux.getChaveString());
                }

                ElementoFluxo elrImpTef5 = new ElementoFluxo("reimptef5", null, null, null,
                        "com.fensaro.oper.pos.MicAlternativaUm");

                new ElementoFluxo("reimptef4", elrImpTef5, null, null,
                        "com.fensaro.oper.pos.MicExibeUltimaTela");

                // reimptef3 is built with no default. The setter below returns it to the start,
                // reimptef.
                ElementoFluxo elrImpTef3 = new ElementoFluxo("reimptef3", null,
                        null,
                        elrImpTef5,
                        "com.fensaro.oper.pos.MicLiberaImpressoraVenda");

                ElementoFluxo elrImpTef2 = new ElementoFluxo("reimptef2", elrImpTef3,
                        elrImpTef5,
                        elrImpTef5,
                        "com.fensaro.oper.pos.MicAutorizacao");

                ElementoFluxo elrImpTef1 = new ElementoFluxo("reimptef1", null,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicReImprimeCuponsTEF");

                // Re-impressao de tef (6064). The default of reimptef goes to reimptef1
                // (MicReImprimeCuponsTEF), which has no successor. Alternative one goes to the
                // authorization loop, and alternative two to reimptef5.
                ElementoFluxo elrImpTef = new ElementoFluxo("reimptef", elrImpTef1, elrImpTef2,
                        elrImpTef5,
                        "com.fensaro.oper.pos.MicVerificaPeriodoCritico");

                // Closes the loop reimptef -> reimptef2 -> reimptef3 -> reimptef.
                elrImpTef3.setOpcaoDefault(elrImpTef);

                eventoAux = new MacroOperacao("6064", elrImpTef, "Re-impressao de tef");

                try {
                    MacroOperacao ma = (MacroOperacao) cadastroEventos.busca((ChaveString) eventoAux.getChave());
                    cadastroEventos.atualiza(eventoAux);
                    CSIDebug.println("Atualizei o evento " + eventoAux.getChaveString());
                } catch (ExcecaoObjetoInexistente e) {
                    cadastroEventos.inclui(eventoAux);
                    CSIDebug.println("Inclui o evento " + eventoAux.getChaveString());
                }

                ElementoFluxo elAbreGav5 = new ElementoFluxo("abregav5", null, null, null,
                        "com.fensaro.oper.pos.MicAlternativaUm");

                ElementoFluxo elAbreGav4 = new ElementoFluxo("abregav4", elAbreGav5,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicExibeUltimaTela");

                ElementoFluxo elAbreGav3 = new ElementoFluxo("abregav3", null, null, null,
                        "com.fensaro.oper.pos.MicExibeUltimaTela");

                ElementoFluxo elAbreGav2 = new ElementoFluxo("abregav2", elAbreGav3,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicEsperaFechamentoGaveta");

                // Abertura de Gaveta (6065): abregav0 -> abregav1 -> abregav2 -> abregav3.
                // Alternative one of the authorization and of MicAbreGaveta goes to abregav4 ->
                // abregav5.
                ElementoFluxo elAbreGav1 = new ElementoFluxo("abregav1", elAbreGav2,
                        elAbreGav4,
                        null,
                        "com.fensaro.oper.pos.MicAbreGaveta");

                ElementoFluxo elAbreGav0 = new ElementoFluxo("abregav0", elAbreGav1,
                        elAbreGav4,
                        elAbreGav4,
                        "com.fensaro.oper.pos.MicAutorizacao");

                eventoAux = new MacroOperacao("6065", elAbreGav0, "Abertura de Gaveta");

                try {
                    MacroOperacao ma = (MacroOperacao) cadastroEventos.busca((ChaveString) eventoAux.getChave());
                    cadastroEventos.atualiza(eventoAux);
                    CSIDebug.println("Atualizei o evento " + eventoAux.getChaveString());
                } catch (ExcecaoObjetoInexistente e) {
                    cadastroEventos.inclui(eventoAux);
                    CSIDebug.println("Inclui o evento " + eventoAux.getChaveString());
                }

                eventoAux.setPrecisaLimite(false);

                CSIDebug.println("Montando entrada em estado de pausa...");

                // Entrada em Pausa (6060). ep_1 (MicConfirmaOperacao) has default ep0 -> ep2 ->
                // ep3 -> ep4 -> ep5 -> ep6, and alternative two ep7. Failures of the authorization
                // also go to ep7 -> ep9.
                ElementoFluxo elEntraPausa9 = new ElementoFluxo("ep9", null, null, null,
                        "com.fensaro.oper.pos.MicAlternativaUm");

                ElementoFluxo elEntraPausa7 = new ElementoFluxo("ep7", elEntraPausa9, null, null,
                        "com.fensaro.oper.pos.MicExibeTelaDisponivel");

                ElementoFluxo elEntraPausa6 = new ElementoFluxo("ep6", null,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicTransmiteTransacao");

                ElementoFluxo elEntraPausa5 = new ElementoFluxo("ep5", elEntraPausa6,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicCriaTransacaoPausa");

                ElementoFluxo elEntraPausa4 = new ElementoFluxo("ep4", elEntraPausa5,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicExibeTelaPausa");

                ElementoFluxo elEntraPausa3 = new ElementoFluxo("ep3", elEntraPausa4, null, null,
                        "com.fensaro.oper.pos.MicDesabilitaLeitorCartao");

                ElementoFluxo elEntraPausa2 = new ElementoFluxo("ep2", elEntraPausa3,
                        elEntraPausa7,
                        elEntraPausa7,
                        "com.fensaro.oper.pos.MicAutorizacao");

                ElementoFluxo elEntraPausa0 = new ElementoFluxo("ep0", elEntraPausa2,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicTelaEntradaOperador");

                ElementoFluxo elEntraPausa_1 = new ElementoFluxo("ep_1", elEntraPausa0,
                        null,
                        elEntraPausa7,
                        "com.fensaro.oper.pos.MicConfirmaOperacao");

                eventoAux = new MacroOperacao("6060", elEntraPausa_1, "Entrada em Pausa");

                try {
                    MacroOperacao ma = (MacroOperacao) cadastroEventos.busca((ChaveString) eventoAux.getChave());
                    cadastroEventos.atualiza(eventoAux);
                    CSIDebug.println("Atualizei o evento " + eventoAux.getChaveString());
                } catch (ExcecaoObjetoInexistente e) {
                    cadastroEventos.inclui(eventoAux);
                    CSIDebug.println("Inclui o evento " + eventoAux.getChaveString());
                }
                eventoAux.setPrecisaLimite(false);

                CSIDebug.println("Montando saida em estado de pausa...");

                // Saida de Pausa (6061) starts at sp0 with no confirmation step. It runs sp0 ->
                // sp2 -> sp3 -> sp4 -> sp5 -> sp6, and both failures of MicAutorizacaoSaidaPausa
                // go to sp7 -> sp9.
                ElementoFluxo elSaiPausa9 = new ElementoFluxo("sp9", null, null, null,
                        "com.fensaro.oper.pos.MicAlternativaUm");

                ElementoFluxo elSaiPausa7 = new ElementoFluxo("sp7", elSaiPausa9, null, null,
                        "com.fensaro.oper.pos.MicExibeTelaPausa");

                ElementoFluxo elSaiPausa6 = new ElementoFluxo("sp6", null,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicTransmiteTransacao");

                ElementoFluxo elSaiPausa5 = new ElementoFluxo("sp5", elSaiPausa6,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicCriaTransacaoPausa");

                ElementoFluxo elSaiPausa4 = new ElementoFluxo("sp4", elSaiPausa5,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicExibeTelaDisponivel");

                ElementoFluxo elSaiPausa3 = new ElementoFluxo("sp3", elSaiPausa4, null, null,
                        "com.fensaro.oper.pos.MicDesabilitaLeitorCartao");

                ElementoFluxo elSaiPausa2 = new ElementoFluxo("sp2", elSaiPausa3,
                        elSaiPausa7,
                        elSaiPausa7,
                        "com.fensaro.oper.pos.MicAutorizacaoSaidaPausa");

                ElementoFluxo elSaiPausa0 = new ElementoFluxo("sp0", elSaiPausa2,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicTelaEntradaOperador");

                eventoAux = new MacroOperacao("6061", elSaiPausa0, "Saida de Pausa");

                try {
                    MacroOperacao ma = (MacroOperacao) cadastroEventos.busca((ChaveString) eventoAux.getChave());
                    cadastroEventos.atualiza(eventoAux);
                    CSIDebug.println("Atualizei o evento " + eventoAux.getChaveString());
                } catch (ExcecaoObjetoInexistente e) {
                    cadastroEventos.inclui(eventoAux);
                    CSIDebug.println("Inclui o evento " + eventoAux.getChaveString());
                }
                eventoAux.setPrecisaLimite(false);

                CSIDebug.println("Montando power off do pdv a partir de Fechado");

                // Power Off Fechado (6062): pof0 (com.fensaro.oper.MicPowerOff) -> pof1.
                ElementoFluxo elPowerOffFechado1 = new ElementoFluxo("pof1", null,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicExibeDisplayFechado");

                ElementoFluxo elPowerOffFechado0 = new ElementoFluxo("pof0", elPowerOffFechado1,
                        null,
                        null,
                        "com.fensaro.oper.MicPowerOff");

                eventoAux = new MacroOperacao("6062", elPowerOffFechado0, "Power Off Fechado");

                try {
                    MacroOperacao ma = (MacroOperacao) cadastroEventos.busca((ChaveString) eventoAux.getChave());
                    cadastroEventos.atualiza(eventoAux);
                    CSIDebug.println("Atualizei o evento " + eventoAux.getChaveString());
                } catch (ExcecaoObjetoInexistente e) {
                    cadastroEventos.inclui(eventoAux);
                    CSIDebug.println("Inclui o evento " + eventoAux.getChaveString());
                }

                CSIDebug.println("Montando power off do pdv a partir de Aberto");

                // Power Off Aberto (6063): the MicPowerOff element -> the MicExibeDisplayAberto
                // element.
                ElementoFluxo elPowerOffAberto1 = new ElementoFluxo("poa0", null,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicExibeDisplayAberto");

                ElementoFluxo elPowerOffAberto0 = new ElementoFluxo("poa0", elPowerOffAberto1,
                        null,
                        null,
                        "com.fensaro.oper.MicPowerOff");

                eventoAux = new MacroOperacao("6063", elPowerOffAberto0, "Power Off Aberto");

                try {
                    MacroOperacao ma = (MacroOperacao) cadastroEventos.busca((ChaveString) eventoAux.getChave());
                    cadastroEventos.atualiza(eventoAux);
                    CSIDebug.println("Atualizei o evento " + eventoAux.getChaveString());
                } catch (ExcecaoObjetoInexistente e) {
                    cadastroEventos.inclui(eventoAux);
                    CSIDebug.println("Inclui o evento " + eventoAux.getChaveString());
                }

                // The keys 999, 998 and 997 each map to a single element, or to two for 997.
                ElementoFluxo elexit = new ElementoFluxo("exit", null,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicExitPDV");

                eventoAux = new MacroOperacao("999", elexit, "Funcao de saida do pdv");

                try {
                    MacroOperacao ma = (MacroOperacao) cadastroEventos.busca((ChaveString) eventoAux.getChave());
                    cadastroEventos.atualiza(eventoAux);
                    CSIDebug.println("Atualizei o evento " + eventoAux.getChaveString());
                } catch (ExcecaoObjetoInexistente e) {
                    cadastroEventos.inclui(eventoAux);
                    CSIDebug.println("Inclui o evento " + eventoAux.getChaveString());
                }

                ElementoFluxo elpowerOff = new ElementoFluxo("powerOff", null,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicPowerOffPDV");

                eventoAux = new MacroOperacao("998", elpowerOff, "Funcao de power off do pdv");

                try {
                    MacroOperacao ma = (MacroOperacao) cadastroEventos.busca((ChaveString) eventoAux.getChave());
                    cadastroEventos.atualiza(eventoAux);
                    CSIDebug.println("Atualizei o evento " + eventoAux.getChaveString());
                } catch (ExcecaoObjetoInexistente e) {
                    cadastroEventos.inclui(eventoAux);
                    CSIDebug.println("Inclui o evento " + eventoAux.getChaveString());
                }

                ElementoFluxo elConsParam1 = new ElementoFluxo("consPar1", null,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicExibeDisplayEstadoAtual");

                ElementoFluxo elConsParam = new ElementoFluxo("consPar", elConsParam1,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicConsultaParametros");

                eventoAux = new MacroOperacao("997", elConsParam, "Funcao de consulta de parametros");

                try {
                    MacroOperacao ma = (MacroOperacao) cadastroEventos.busca((ChaveString) eventoAux.getChave());
                    cadastroEventos.atualiza(eventoAux);
                    CSIDebug.println("Atualizei o evento " + eventoAux.getChaveString());
                } catch (ExcecaoObjetoInexistente e) {
                    cadastroEventos.inclui(eventoAux);
                    CSIDebug.println("Inclui o evento " + eventoAux.getChaveString());
                }

                // Sobreposicao de preco (6080): sobrePreco (MicAutorizacao) -> sobrePreco1 ->
                // vi1_0 of 6005. It rejoins the item sale, and every failure goes to
                // voltaConsVenda of 6052.
                ElementoFluxo elSobrePreco1 = new ElementoFluxo("sobrePreco1", elVendaItem1_0, elVoltaConsVenda,
                        elVoltaConsVenda,
                        "com.fensaro.oper.pos.MicSobreposicaoPreco");

                ElementoFluxo elSobrePreco = new ElementoFluxo("sobrePreco", elSobrePreco1, elVoltaConsVenda,
                        elVoltaConsVenda,
                        "com.fensaro.oper.pos.MicAutorizacao");

                eventoAux = new MacroOperacao("6080", elSobrePreco, "Sobreposicao de preco");

                try {
                    MacroOperacao ma = (MacroOperacao) cadastroEventos.busca((ChaveString) eventoAux.getChave());
                    cadastroEventos.atualiza(eventoAux);
                    CSIDebug.println("Atualizei o evento " + eventoAux.getChaveString());
                } catch (ExcecaoObjetoInexistente e) {
                    cadastroEventos.inclui(eventoAux);
                    CSIDebug.println("Inclui o evento " + eventoAux.getChaveString());
                }

                ElementoFluxo elPrestContas5 = new ElementoFluxo("prestContas5", null,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicExibeDisplayEstadoAtual");

                // Prestacao de contas do operador (6081): prestContas -> 1 -> 2 (MicIniciaCNF) ->
                // 3 -> 4 (MicFinalizaCNF) -> 5. Failures of the print step 3 still go through 4,
                // while earlier failures go straight to 5.
                ElementoFluxo elPrestContas4 = new ElementoFluxo("prestContas4", elPrestContas5,
                        elPrestContas5,
                        elPrestContas5,
                        "com.fensaro.oper.pos.MicFinalizaCNF");

                ElementoFluxo elPrestContas3 = new ElementoFluxo("prestContas3", elPrestContas4,
                        elPrestContas4,
                        elPrestContas4,
                        "com.fensaro.oper.pos.MicImpPrestacaoContas");

                ElementoFluxo elPrestContas2 = new ElementoFluxo("prestContas2", elPrestContas3,
                        elPrestContas5,
                        elPrestContas5,
                        "com.fensaro.oper.pos.MicIniciaCNF");

                ElementoFluxo elPrestContas1 = new ElementoFluxo("prestContas1", elPrestContas2,
                        elPrestContas5,
                        elPrestContas5,
                        "com.fensaro.oper.pos.MicPrestacaoContas");

                ElementoFluxo elPrestContas = new ElementoFluxo("prestContas", elPrestContas1, elPrestContas5,
                        elPrestContas5, "com.fensaro.oper.pos.MicAutorizacao");

                eventoAux = new MacroOperacao("6081", elPrestContas, "Prestacao de contas do operador");

                try {
                    MacroOperacao ma = (MacroOperacao) cadastroEventos.busca((ChaveString) eventoAux.getChave());
                    cadastroEventos.atualiza(eventoAux);
                    CSIDebug.println("Atualizei o evento " + eventoAux.getChaveString());
                } catch (ExcecaoObjetoInexistente e) {
                    cadastroEventos.inclui(eventoAux);
                    CSIDebug.println("Inclui o evento " + eventoAux.getChaveString());
                }

                ElementoFluxo alHabServs2 = new ElementoFluxo("alHabServs2", null,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicExibeTelaDisponivel");

                // alHabServs -> alHabServs2 is the common exit of the three service-enabling
                // macros 6082, 6083 and 6084.
                ElementoFluxo alHabServs = new ElementoFluxo("alHabServs", alHabServs2,
                        alHabServs2,
                        alHabServs2,
                        "com.fensaro.oper.pos.MicLimpaDadosHabilitacaoServico");

                ElementoFluxo alHabAutDocs3 = new ElementoFluxo("alHabAutDocs3", null,
                        alHabServs,
                        alHabServs,
                        "com.fensaro.oper.pos.MicIncluiLinhaAutOperHabServicos");

                ElementoFluxo alHabAutDocs2 = new ElementoFluxo("alHabAutDocs2", alHabAutDocs3,
                        null,
                        alHabServs,
                        "com.fensaro.oper.pos.MicHabilitaAutenticacaoDocumentos");

                // All three slots of each MicAutorizacao in these service macros point to the same
                // element, so the authorization result does not change the route.
                ElementoFluxo alHabAutDocs1 = new ElementoFluxo("alHabAutDocs1", alHabAutDocs2,
                        alHabAutDocs2,
                        alHabAutDocs2,
                        "com.fensaro.oper.pos.MicAutorizacao");

                ElementoFluxo alHabAutDocs0 = new ElementoFluxo("alHabAutDocs0", alHabAutDocs1,
                        alHabServs,
                        alHabServs,
                        "com.fensaro.oper.pos.MicGravaMsgHabServicos");

                // Habilitacao de Autenticacao de documentos (6082): alHabAutDocs0_1 -> 0 -> 1 -> 2
                // -> 3. alHabAutDocs3 has no default, and its failures go to alHabServs.
                ElementoFluxo alHabAutDocs0_1 = new ElementoFluxo("alHabAutDocs0_1", alHabAutDocs0,
                        alHabServs,
                        alHabServs,
                        "com.fensaro.oper.pos.MicLimpaDadosHabilitacaoServico");

                eventoAux = new MacroOperacao("6082", alHabAutDocs0_1, "Habilitacao de Autenticacao de documentos");

                try {
                    MacroOperacao ma = (MacroOperacao) cadastroEventos.busca((ChaveString) eventoAux.getChave());
                    cadastroEventos.atualiza(eventoAux);
                    CSIDebug.println("Atualizei o evento " + eventoAux.getChaveString());
                } catch (ExcecaoObjetoInexistente e) {
                    cadastroEventos.inclui(eventoAux);
                    CSIDebug.println("Inclui o evento " + eventoAux.getChaveString());
                }

                ElementoFluxo alHabVendVen3 = new ElementoFluxo("alHabVendVen3", null,
                        alHabServs,
                        alHabServs,
                        "com.fensaro.oper.pos.MicIncluiLinhaAutOperHabServicos");

                ElementoFluxo alHabVendVen2 = new ElementoFluxo("alHabVendVen2", alHabVendVen3,
                        null,
                        alHabServs,
                        "com.fensaro.oper.pos.MicHabilitaVendaVendedor");

                ElementoFluxo alHabVendVen1 = new ElementoFluxo("alHabVendVen1", alHabVendVen2,
                        alHabVendVen2,
                        alHabVendVen2,
                        "com.fensaro.oper.pos.MicAutorizacao");

                // Habilitacao de Venda com Vendedor (6083): alHabVendVen0 -> 1 -> 2 -> 3, the same
                // shape as 6082 without the first MicLimpaDadosHabilitacaoServico.
                ElementoFluxo alHabVendVen0 = new ElementoFluxo("alHabVendVen0", alHabVendVen1,
                        alHabServs,
                        alHabServs,
                        "com.fensaro.oper.pos.MicGravaMsgHabServicos");

                eventoAux = new MacroOperacao("6083", alHabVendVen0, "Habilitacao de Venda com Vendedor");

                try {
                    MacroOperacao ma = (MacroOperacao) cadastroEventos.busca((ChaveString) eventoAux.getChave());
                    cadastroEventos.atualiza(eventoAux);
                    CSIDebug.println("Atualizei o evento " + eventoAux.getChaveString());
                } catch (ExcecaoObjetoInexistente e) {
                    cadastroEventos.inclui(eventoAux);
                    CSIDebug.println("Inclui o evento " + eventoAux.getChaveString());
                }

                ElementoFluxo alHabVendFarm5 = new ElementoFluxo("alHabVendFarm5", alHabServs,
                        alHabServs,
                        alHabServs,
                        "com.fensaro.oper.pos.MicFinalizaCNF");

                ElementoFluxo alHabVendFarm4 = new ElementoFluxo("alHabVendFarm4", alHabVendFarm5,
                        alHabServs,
                        alHabServs,
                        "com.fensaro.oper.pos.MicImprimeCupomHabilitacaoServicos");

                ElementoFluxo alHabVendFarm3 = new ElementoFluxo("alHabVendFarm3", alHabVendFarm4,
                        alHabServs,
                        alHabServs,
                        "com.fensaro.oper.pos.MicIniciaCNF");

                ElementoFluxo alHabVendFarm2_1 = new ElementoFluxo("alHabVendFarm2_1", alHabVendFarm3,
                        alHabServs,
                        alHabServs,
                        "com.fensaro.oper.pos.MicIncluiLinhaAutOperHabServicos");

                // Alternative one of alHabVendFarm2 goes to alHabVendFarm3, skipping
                // MicIncluiLinhaAutOperHabServicos in 2_1. Either way the flow then runs
                // MicIniciaCNF, the print and MicFinalizaCNF before alHabServs.
                ElementoFluxo alHabVendFarm2 = new ElementoFluxo("alHabVendFarm2", alHabVendFarm2_1,
                        alHabVendFarm3,
                        alHabServs,
                        "com.fensaro.oper.pos.MicHabilitaVendaFarmacia");

                ElementoFluxo alHabVendFarm1 = new ElementoFluxo("alHabVendFarm1", alHabVendFarm2,
                        alHabVendFarm2,
                        alHabVendFarm2,
                        "com.fensaro.oper.pos.MicAutorizacao");

                ElementoFluxo alHabVendFarm0 = new ElementoFluxo("alHabVendFarm0", alHabVendFarm1,
                        alHabServs,
                        alHabServs,
                        "com.fensaro.oper.pos.MicGravaMsgHabServicos");

                eventoAux = new MacroOperacao("6084", alHabVendFarm0, "Habilitacao de Venda Farmacia");

                try {
                    MacroOperacao ma = (MacroOperacao) cadastroEventos.busca((ChaveString) eventoAux.getChave());
                    cadastroEventos.atualiza(eventoAux);
                    CSIDebug.println("Atualizei o evento " + eventoAux.getChaveString());
                } catch (ExcecaoObjetoInexistente e) {
                    cadastroEventos.inclui(eventoAux);
                    CSIDebug.println("Inclui o evento " + eventoAux.getChaveString());
                }

                // Reached only if every macro above was stored without an exception. It writes all
                // of them in one commit.
                getConcentrador().getCadastroBancoOperacoes().commitTransaction();
            } catch (Exception f) {

                CSIDebug.println(f);
                CSIDebug.println("excecao:" + f);
                f.printStackTrace();
                throw new ExcecaoErroCAD(new ExcecaoLocal("Construcao das macro operacoes invalida"));
            }

        } catch (ExcecaoCADFatal e) {
            // Handles ExcecaoCADFatal raised while fetching the registry, before the inner block
            // starts, and wraps it unchanged in ExcecaoErroCAD.
            CSIDebug.println(e);
            throw new ExcecaoErroCAD(e);
        }

        CSIDebug.println("#### InstaladorBaseDadosPDVLC.instalarMacroOperacoes() ##FIM##");
    }

// Installs the PDV keys: builds the PDV states, links the macro-operation states to the keys
// and stores the keys in the database inside one transaction.
public void instalarTeclas() throws ExcecaoErroCAD {

CSIDebug.println("Instalando teclas do PDV...");
// The highest index used below is 50, so criarTeclas must return at least 51 keys. A shorter array
// throws ArrayIndexOutOfBoundsException, which the ExcecaoP2k handler below does not catch. Each
// element must also be a TeclaPressionada, because the log lines cast to it.
Tecla tecla[] =  criarTeclas();
try {
 CadastroEstadosMacroOperacoes repEstadosMacroOperacoes = getConcentrador().getCadastroEstadosMacroOperacoes();
 CadastroTecla cadTeclas = getConcentrador().getCadastroTecla();

 // Every lookup and key write up to the commit runs inside this transaction. The lookups all
 // finish before the first key is written, so a failed lookup leaves nothing stored.
 getConcentrador().getCadastroBancoOperacoes().beginTransaction(7);

//Criação de estados de PDV
EstadoPDV estadoFechado = new EstadoPDV("FECHADO", MensagensPDV.getDescricao("PDV18"), "");
// The variable is named estadoAberto, but its identifier is FECHADO_PARCIAL. Every lookup key
// built from estadoAberto refers to the FECHADO_PARCIAL state.
EstadoPDV estadoAberto = new EstadoPDV("FECHADO_PARCIAL", MensagensPDV.getDescricao("PDV17"), "");
EstadoPDV estadoDisponivel = new EstadoPDV("DISPONIVEL", MensagensPDV.getDescricao("PDV16"), "");
EstadoPDV estadoPausa = new EstadoPDV("PAUSA", MensagensPDV.getDescricao("PDV33"), "");
EstadoPDV estadoConsultaDeDisponivel = new EstadoPDV("CONSULTA_DISPONIVEL", MensagensPDV.getDescricao("ENOP66"), "ZZZZZZZZZZZZZZ");
EstadoPDV estadoConsultaDaVenda = new EstadoPDV("CONSULTA_VENDA", MensagensPDV.getDescricao("ENOP66"), "ZZZZZZZZZZZZZZ");
EstadoPDV estadoVenda = new EstadoPDV("VENDA", MensagensPDV.getDescricao("PDV07"), "ZZZZZZZZZZZZZZ");
EstadoPDV estadoSubTotal = new EstadoPDV("SUBTOTAL", MensagensPDV.getDescricao("SUB01"), "");
EstadoPDV estadoRecebimento = new EstadoPDV("RECEBIMENTO", MensagensPDV.getDescricao("ENOP08"), "");
EstadoPDV estadoCancelamentoQualquerItem = new EstadoPDV("CANCELAMENTO_QUALQUER_ITEM", MensagensPDV.getDescricao("PDV32"), "ZZZZZZZZZZZZZZ");
EstadoPDV estadoResgateVenda = new EstadoPDV("RESGATE_VENDA", "", "");
EstadoPDV estadoResgatePedido = new EstadoPDV("RESGATE_PEDIDO", MensagensPDV.getDescricao("ENVRP16"), "ZZZZZZZZ");
EstadoPDV estadoSubTotalPedido = new EstadoPDV("SUBTOTAL_PEDIDOS", MensagensPDV.getDescricao("SUB01"), "");
new EstadoPDV("ESTADO_CANCELAMENTO_PEDIDO", MensagensPDV.getDescricao("PDV32"), "ZZZZZZZZZZZZZZ");
EstadoPDV estadoRecebCreditoDigital = new EstadoPDV("RECEB_CREDITO_DIGITAL", MensagensPDV.getDescricao("ENOP08"), "");
EstadoPDV estadoRecebPagtoCB = new EstadoPDV("RECEBIMENTO_PAGTO_TITULO", MensagensPDV.getDescricao("PDV202"), "");
new EstadoPDV("PAGAMENTO_CONTA", MensagensPDV.getDescricao("PDV202"), "");
new EstadoPDV("RECEB_PAGAMENTO_CONTA", MensagensPDV.getDescricao("ENOP08"), "");

//Procurando por estadosMacroOperacoes na base
CSIDebug.println("Recuperando os estadosMacroOperacoes da base");
// Each lookup key pairs a PDV state with a macro-operation code, and each pair is a separate
// record. The same code can appear under several states: 6056 is fetched for DISPONIVEL,
// FECHADO_PARCIAL and FECHADO. Any ExcecaoP2k from a lookup ends the whole installation.
EstadoMacroOperacao est1 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoFechado, "6000"));
CSIDebug.println("Recuperei est1");
EstadoMacroOperacao est2 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoAberto, "6001"));
CSIDebug.println("Recuperei est2");
EstadoMacroOperacao est9 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel, "6002"));
CSIDebug.println("Recuperei est9");
EstadoMacroOperacao est10 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoAberto, "6003"));
CSIDebug.println("Recuperei est10");
EstadoMacroOperacao est3 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel, "6004"));
CSIDebug.println("Recuperei est3");
EstadoMacroOperacao est4 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoVenda, "6005"));
CSIDebug.println("Recuperei est4");
EstadoMacroOperacao est22 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoVenda, "6006"));
CSIDebug.println("Recuperei est22");
EstadoMacroOperacao est119 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel, "6070"));
CSIDebug.println("Recuperei est119");
EstadoMacroOperacao est120 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoResgatePedido, "6071"));
CSIDebug.println("Recuperei est120");
// Codes 6008, 6009 and 6011 are fetched again here under the order-recovery states, next to the
// VENDA and SUBTOTAL records with the same codes. This lets the same keys act in both flows.
EstadoMacroOperacao est05 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoResgatePedido, "6008"));
CSIDebug.println("Recuperei est05");
EstadoMacroOperacao est122 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSubTotalPedido, "6009"));
CSIDebug.println("Recuperei est122");
EstadoMacroOperacao est121 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoResgatePedido, "6072"));
CSIDebug.println("Recuperei est121");
EstadoMacroOperacao est130 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSubTotalPedido, "6011"));
CSIDebug.println("Recuperei est130");
EstadoMacroOperacao est11 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoVenda, "6007"));
CSIDebug.println("Recuperei est11");
EstadoMacroOperacao est5 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoVenda, "6008"));
CSIDebug.println("Recuperei est5");
EstadoMacroOperacao est6 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSubTotal, "6009"));
CSIDebug.println("Recuperei est6");
EstadoMacroOperacao est12 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoVenda, "6010"));
CSIDebug.println("Recuperei est12");
EstadoMacroOperacao estResg1 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel, "6076"));
CSIDebug.println("Recuperei estResg1");
EstadoMacroOperacao estResg2 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoResgateVenda, "6077"));
CSIDebug.println("Recuperei estResg2");
EstadoMacroOperacao estResg3 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoResgateVenda, "6078"));
CSIDebug.println("Recuperei estResg3");
EstadoMacroOperacao est13 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSubTotal, "6011"));
CSIDebug.println("Recuperei est13");
EstadoMacroOperacao est18 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento, "6012"));
CSIDebug.println("Recuperei est18");
EstadoMacroOperacao est95 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento, "6016"));
CSIDebug.println("Recuperei est95");
EstadoMacroOperacao est7 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento, "6013"));
CSIDebug.println("Recuperei est7");
EstadoMacroOperacao est14 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento, "6014"));
CSIDebug.println("Recuperei est14");
EstadoMacroOperacao est15 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento, "6015"));
CSIDebug.println("Recuperei est15");
EstadoMacroOperacao est31 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento, "6021"));
CSIDebug.println("Recuperei est31");
EstadoMacroOperacao est32 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento, "6022"));
CSIDebug.println("Recuperei est32");
EstadoMacroOperacao est34 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento, "6017"));
CSIDebug.println("Recuperei est34");
EstadoMacroOperacao est35 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento, "6019"));
CSIDebug.println("Recuperei est35");
EstadoMacroOperacao est36 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento, "6067"));
CSIDebug.println("Recuperei est36");
EstadoMacroOperacao est109 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento, "6023"));
CSIDebug.println("Recuperei est109");
EstadoMacroOperacao est20 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento, "6093"));
CSIDebug.println("Recuperei est20");
EstadoMacroOperacao est30 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel, "6056"));
CSIDebug.println("Recuperei est30");
EstadoMacroOperacao est66 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoAberto, "6056"));
CSIDebug.println("Recuperei est66");
EstadoMacroOperacao est67 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoFechado, "6056"));
CSIDebug.println("Recuperei est67");
EstadoMacroOperacao est51 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoFechado, "6057"));
CSIDebug.println("Recuperei est51");
EstadoMacroOperacao est52 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoAberto, "6057"));
CSIDebug.println("Recuperei est52");
EstadoMacroOperacao est53 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel, "6057"));
CSIDebug.println("Recuperei est53");
EstadoMacroOperacao est33 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel, "6058"));
CSIDebug.println("Recuperei est33");
EstadoMacroOperacao est59 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoAberto, "6058"));
CSIDebug.println("Recuperei est59");
EstadoMacroOperacao est58 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoFechado, "6058"));
CSIDebug.println("Recuperei est58");
EstadoMacroOperacao est37 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoFechado, "6059"));
CSIDebug.println("Recuperei est37");
EstadoMacroOperacao est38 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoAberto, "6059"));
CSIDebug.println("Recuperei est38");
EstadoMacroOperacao est39 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel, "6059"));
CSIDebug.println("Recuperei est39");
EstadoMacroOperacao est40 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoPausa, "6059"));
CSIDebug.println("Recuperei est40");
// This uses the same lookup key as est40, PAUSA with 6059, and both results are attached to key
// 35.
EstadoMacroOperacao est186 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoPausa, "6059"));
CSIDebug.println("Recuperei est186");
EstadoMacroOperacao est54 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel, "6040"));
CSIDebug.println("Recuperei est54");
repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoVenda, "6041"));
CSIDebug.println("Recuperei est43");
EstadoMacroOperacao est44 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento, "6042"));
CSIDebug.println("Recuperei est44");
EstadoMacroOperacao est47 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoVenda, "6043"));
CSIDebug.println("Recuperei est47");
EstadoMacroOperacao est48 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoCancelamentoQualquerItem, "6044"));
CSIDebug.println("Recuperei est48");
EstadoMacroOperacao est49 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoCancelamentoQualquerItem, "6007"));
CSIDebug.println("Recuperei est49");
EstadoMacroOperacao est50 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoCancelamentoQualquerItem, "6045"));
CSIDebug.println("Recuperei est50");
EstadoMacroOperacao est45 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel, "6046"));
CSIDebug.println("Recuperei est45");
EstadoMacroOperacao est46 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento, "6047"));
CSIDebug.println("Recuperei est46");
EstadoMacroOperacao est23 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoConsultaDeDisponivel, "6049"));
CSIDebug.println("Recuperei est23");
EstadoMacroOperacao est25 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel, "6048"));
CSIDebug.println("Recuperei est25");
EstadoMacroOperacao est26 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoVenda, "6048"));
CSIDebug.println("Recuperei est26");
EstadoMacroOperacao est27 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoConsultaDaVenda, "6051"));
CSIDebug.println("Recuperei est27");
EstadoMacroOperacao est28 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoConsultaDeDisponivel, "6050"));
CSIDebug.println("Recuperei est28");
EstadoMacroOperacao est29 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoConsultaDaVenda, "6052"));
CSIDebug.println("Recuperei est29");
EstadoMacroOperacao est96 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoConsultaDeDisponivel, "6053"));
CSIDebug.println("Recuperei est96");
EstadoMacroOperacao est97 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoConsultaDaVenda, "6053"));
CSIDebug.println("Recuperei est97");
EstadoMacroOperacao est65 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel, "6054"));
CSIDebug.println("Recuperei est65");
EstadoMacroOperacao est69 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoVenda, "6027"));
CSIDebug.println("Recuperei est69");
EstadoMacroOperacao est70 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel, "6055"));
CSIDebug.println("Recuperei est70");
EstadoMacroOperacao est55 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel, "6060"));
CSIDebug.println("Recuperei est55");
EstadoMacroOperacao est56 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoPausa, "6061"));
CSIDebug.println("Recuperei est56");
EstadoMacroOperacao est99 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoFechado, "6062"));
CSIDebug.println("Recuperei est99");
EstadoMacroOperacao est100 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoAberto, "6063"));
CSIDebug.println("Recuperei est100");
EstadoMacroOperacao est144 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel, "6064"));
CSIDebug.println("Recuperei est144");
EstadoMacroOperacao est147 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoAberto, "6065"));
CSIDebug.println("Recuperei est147");
EstadoMacroOperacao est148 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel, "6065"));
CSIDebug.println("Recuperei est148");
EstadoMacroOperacao est149 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoVenda, "6066"));
CSIDebug.println("Recuperei est149");
EstadoMacroOperacao est150 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoCancelamentoQualquerItem, "6068"));
CSIDebug.println("Recuperei est150");
EstadoMacroOperacao est153 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento, "6018"));
CSIDebug.println("Recuperei est153");
EstadoMacroOperacao est154 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel, "6069"));
CSIDebug.println("Recuperei est154");
EstadoMacroOperacao est155 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebCreditoDigital, "6030"));
CSIDebug.println("Recuperei est155");
EstadoMacroOperacao est156 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebCreditoDigital, "6016"));
CSIDebug.println("Recuperei est156");
EstadoMacroOperacao est157 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebCreditoDigital, "6013"));
CSIDebug.println("Recuperei est157");
EstadoMacroOperacao est158 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebCreditoDigital, "6014"));
CSIDebug.println("Recuperei est158");
EstadoMacroOperacao est159 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebCreditoDigital, "6015"));
CSIDebug.println("Recuperei est159");
EstadoMacroOperacao est160 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebCreditoDigital, "6021"));
CSIDebug.println("Recuperei est160");
EstadoMacroOperacao est161 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebCreditoDigital, "6022"));
CSIDebug.println("Recuperei est161");
EstadoMacroOperacao est162 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebCreditoDigital, "6023"));
CSIDebug.println("Recuperei est162");
EstadoMacroOperacao est163 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebCreditoDigital, "6067"));
CSIDebug.println("Recuperei est163");
EstadoMacroOperacao est164 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebCreditoDigital, "6093"));
CSIDebug.println("Recuperei est164");
EstadoMacroOperacao est165 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebCreditoDigital, "6017"));
CSIDebug.println("Recuperei est165");
EstadoMacroOperacao est166 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebCreditoDigital, "6018"));
CSIDebug.println("Recuperei est166");
EstadoMacroOperacao est167 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebCreditoDigital, "6019"));
CSIDebug.println("Recuperei est167");
repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebCreditoDigital, "6020"));
CSIDebug.println("Recuperei est168");
EstadoMacroOperacao est169 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel, "6028"));
CSIDebug.println("Recuperei est169");
EstadoMacroOperacao est170 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebCreditoDigital, "6012"));
CSIDebug.println("Recuperei est170");
EstadoMacroOperacao est171 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel, "6079"));
CSIDebug.println("Recuperei est171");
EstadoMacroOperacao est172 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebPagtoCB, "6013"));
CSIDebug.println("Recuperei est172");
EstadoMacroOperacao est173 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebPagtoCB, "6014"));
CSIDebug.println("Recuperei est173");
EstadoMacroOperacao est174 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebPagtoCB, "6021"));
CSIDebug.println("Recuperei est174");
EstadoMacroOperacao est175 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebPagtoCB, "6022"));
CSIDebug.println("Recuperei est175");
EstadoMacroOperacao est176 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebPagtoCB, "6016"));
CSIDebug.println("Recuperei est176");
EstadoMacroOperacao est177 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebPagtoCB, "6030"));
CSIDebug.println("Recuperei est177");
EstadoMacroOperacao est180 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoConsultaDaVenda, "6080"));
CSIDebug.println("Recuperei est180");
EstadoMacroOperacao est181 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel, "6081"));
CSIDebug.println("Recuperei est181");
EstadoMacroOperacao est182 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoAberto, "6081"));
CSIDebug.println("Recuperei est182");
EstadoMacroOperacao est183 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel, "6082"));
CSIDebug.println("Recuperei est183");
EstadoMacroOperacao est184 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel, "6083"));
CSIDebug.println("Recuperei est184");
EstadoMacroOperacao est185 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel, "6084"));
CSIDebug.println("Recuperei est185");

//Associação de estados às teclas
 CSIDebug.println("Associando os estadosMacroOperacoes as teclas");
         // Each call adds one state-and-code record to a key's flow. A key can hold records for
         // many PDV states. Key 0, for example, is bound under FECHADO, DISPONIVEL, VENDA,
         // RESGATE_VENDA, RESGATE_PEDIDO and the query and cancel states, each with its own code.
         tecla[48].incluiFluxoEstado(est183);
         tecla[49].incluiFluxoEstado(est184);
tecla[50].incluiFluxoEstado(est185);
 tecla[0].incluiFluxoEstado(est1);
         tecla[8].incluiFluxoEstado(est2);   
         tecla[6].incluiFluxoEstado(est9);
         tecla[7].incluiFluxoEstado(est10);
         tecla[0].incluiFluxoEstado(est3);  
         tecla[0].incluiFluxoEstado(est4);   
         tecla[4].incluiFluxoEstado(est4); 
         tecla[17].incluiFluxoEstado(est22);
         tecla[2].incluiFluxoEstado(est5); 
         tecla[21].incluiFluxoEstado(est5); 
         tecla[2].incluiFluxoEstado(est6);   
         tecla[5].incluiFluxoEstado(est11);    
         tecla[1].incluiFluxoEstado(est12);   
         tecla[1].incluiFluxoEstado(est13);   
         // Sale recovery: key 42 starts it from DISPONIVEL with 6076, then keys 0 and 1 act inside
         // RESGATE_VENDA with 6077 and 6078.
         tecla[42].incluiFluxoEstado(estResg1);    
         tecla[0].incluiFluxoEstado(estResg2);     
         tecla[1].incluiFluxoEstado(estResg3);  
	     // Order recovery: key 41 starts it from DISPONIVEL with 6070. Keys 0, 2, 21 and 1 then
	     // act inside RESGATE_PEDIDO and SUBTOTAL_PEDIDOS.
	     tecla[41].incluiFluxoEstado(est119);
         tecla[0].incluiFluxoEstado(est120);
         tecla[2].incluiFluxoEstado(est05);
         tecla[21].incluiFluxoEstado(est05);
         tecla[2].incluiFluxoEstado(est122);
         tecla[21].incluiFluxoEstado(est122);
         tecla[1].incluiFluxoEstado(est121);
         tecla[1].incluiFluxoEstado(est130);
         tecla[27].incluiFluxoEstado(est44);  
         tecla[17].incluiFluxoEstado(est95);  
         tecla[17].incluiFluxoEstado(est156);                                   
         tecla[1].incluiFluxoEstado(est18);
	     tecla[3].incluiFluxoEstado(est7);
	     tecla[10].incluiFluxoEstado(est14);
	     tecla[11].incluiFluxoEstado(est15);
	     tecla[22].incluiFluxoEstado(est31);
	     tecla[23].incluiFluxoEstado(est32);
	     tecla[25].incluiFluxoEstado(est109);
	     tecla[13].incluiFluxoEstado(est34);
	     tecla[38].incluiFluxoEstado(est20);
	     tecla[44].incluiFluxoEstado(est35);
	     tecla[12].incluiFluxoEstado(est36);
	     
	     // This block repeats the RECEBIMENTO bindings above for RECEB_CREDITO_DIGITAL, with the
	     // same key and code for each pair: key 3 with 6013, key 10 with 6014, through key 12 with
	     // 6067. Changing a payment key in one block without the other makes the two receiving
	     // states behave differently.
	     tecla[3].incluiFluxoEstado(est157);
	     tecla[10].incluiFluxoEstado(est158);
	     tecla[11].incluiFluxoEstado(est159);
	     tecla[22].incluiFluxoEstado(est160);
	     tecla[23].incluiFluxoEstado(est161);
	     tecla[25].incluiFluxoEstado(est162);
	     tecla[13].incluiFluxoEstado(est165);
	     tecla[38].incluiFluxoEstado(est164);
	     tecla[44].incluiFluxoEstado(est167);
	     tecla[12].incluiFluxoEstado(est163);
	     
	     tecla[28].incluiFluxoEstado(est155);
	     tecla[30].incluiFluxoEstado(est54);	    	       
	     // Keys 20, 29, 32 and 35 carry the same code across several states. Key 20 has 6056 under
	     // DISPONIVEL, FECHADO_PARCIAL and FECHADO. Key 35 has 6059 under those three and PAUSA.
	     // These keys therefore work the same in each of those states.
	     tecla[20].incluiFluxoEstado(est30);  
	     tecla[20].incluiFluxoEstado(est66);  
	     tecla[20].incluiFluxoEstado(est67);  
	     tecla[29].incluiFluxoEstado(est51);  
	     tecla[29].incluiFluxoEstado(est52);     
	     tecla[29].incluiFluxoEstado(est53);     
	     tecla[32].incluiFluxoEstado(est33);
	     tecla[32].incluiFluxoEstado(est58);
	     tecla[32].incluiFluxoEstado(est59);   
	     tecla[35].incluiFluxoEstado(est37); 
	     tecla[35].incluiFluxoEstado(est38);
	     tecla[35].incluiFluxoEstado(est39);
	     tecla[35].incluiFluxoEstado(est40);
	     tecla[35].incluiFluxoEstado(est186);
	     tecla[19].incluiFluxoEstado(est45);
	     tecla[19].incluiFluxoEstado(est46);
	     tecla[19].incluiFluxoEstado(est47);
	     // Key 28 receives the same three records as key 19, so both keys trigger 6046, 6047 and
	     // 6043 in their states.
	     tecla[28].incluiFluxoEstado(est45);
	     tecla[28].incluiFluxoEstado(est46);
	     tecla[28].incluiFluxoEstado(est47);
	     tecla[1].incluiFluxoEstado(est48); 
	     // Code 6007 is bound to key 5 both here, under CANCELAMENTO_QUALQUER_ITEM, and earlier
	     // under VENDA through est11.
	     tecla[5].incluiFluxoEstado(est49);  
	     tecla[0].incluiFluxoEstado(est50);	   
	     tecla[0].incluiFluxoEstado(est23);	
	     tecla[18].incluiFluxoEstado(est25);	
	     tecla[18].incluiFluxoEstado(est26);	
	     tecla[18].incluiFluxoEstado(est180);	
	     tecla[0].incluiFluxoEstado(est27);
	     tecla[1].incluiFluxoEstado(est28);   
	     tecla[1].incluiFluxoEstado(est29);   
	     tecla[5].incluiFluxoEstado(est96);	
	     tecla[5].incluiFluxoEstado(est97);	
	     tecla[43].incluiFluxoEstado(est154);	        	         	          	         	         	
	     tecla[3].incluiFluxoEstado(est65);	 
	     tecla[34].incluiFluxoEstado(est70);	
	     tecla[33].incluiFluxoEstado(est69);		
	     tecla[31].incluiFluxoEstado(est55);	  
	     tecla[31].incluiFluxoEstado(est56);	
	     tecla[37].incluiFluxoEstado(est99);	  
	     tecla[37].incluiFluxoEstado(est100);	  
	     tecla[22].incluiFluxoEstado(est144);	
	     tecla[39].incluiFluxoEstado(est147);
	     tecla[39].incluiFluxoEstado(est148);
	     tecla[40].incluiFluxoEstado(est149);
	     tecla[40].incluiFluxoEstado(est150);
	     tecla[5].incluiFluxoEstado(est153);
	     tecla[5].incluiFluxoEstado(est166);
	     tecla[45].incluiFluxoEstado(est169);
	     tecla[1].incluiFluxoEstado(est170);
	     tecla[46].incluiFluxoEstado(est171);
	     	
	     // RECEBIMENTO_PAGTO_TITULO reuses a subset of the receiving bindings. Keys 3, 10, 22, 23,
	     // 17 and 28 use the same codes as in RECEB_CREDITO_DIGITAL.
	     tecla[3].incluiFluxoEstado(est172);
	     tecla[10].incluiFluxoEstado(est173);
	     tecla[22].incluiFluxoEstado(est174);
	     tecla[23].incluiFluxoEstado(est175);
	     tecla[17].incluiFluxoEstado(est176);
	     tecla[28].incluiFluxoEstado(est177);
	     tecla[47].incluiFluxoEstado(est181);
	     tecla[47].incluiFluxoEstado(est182);

//Atualização ou inclusão das teclas na base
CSIDebug.println("Incluindo as teclas no banco");
 // Keys are stored one at a time in array order. The link set on a shared state object is the one
 // in effect when that key is stored.
 for (int i=0;i<tecla.length;i++) {
    CSIDebug.println("Tecla índice "+i);
    ConjuntoEstadoMacroOperacao estadosMacro = tecla[i].getFluxoEstado();
    // The entries are copied into estMacTemp so that the loop below removes and re-adds entries
    // while enumerating the copy, not the key's own set.
    ConjuntoEstadoMacroOperacao  estMacTemp  = new ConjuntoEstadoMacroOperacao();  

    Enumeration enumeration = estadosMacro.elementos();
    while (enumeration.hasMoreElements()) {
       EstadoMacroOperacao estadoMacro = (EstadoMacroOperacao) enumeration.nextElement();
       // The link is set just before this key is stored. Some state objects are attached to more
       // than one key, such as est4 on keys 0 and 4, est5 on keys 2 and 21, and est45 to est47 on
       // keys 19 and 28. A shared object therefore points at whichever key is being stored at that
       // moment, and a later key in the array re-points it.
       estadoMacro.setLinkTecla(tecla[i]);
       estMacTemp.inclui(estadoMacro);
    }

    Enumeration enumeration1 = estMacTemp.elementos();
    while (enumeration1.hasMoreElements()) {
       EstadoMacroOperacao  estadoMacro = (EstadoMacroOperacao) enumeration1.nextElement();
       // Each entry is removed by its key and added back, so the entry held under that key is the
       // object whose link was just set.
       tecla[i].excluiFluxoEstado(estadoMacro.getChaveEstadoMacroOperacao());
       tecla[i].incluiFluxoEstado(estadoMacro);
    }

    // Updating comes first. A key not yet in the database raises ExcecaoObjetoInexistente and is
    // inserted instead, so running the installer again rewrites existing keys rather than adding
    // them twice.
    try {
       cadTeclas.atualiza(tecla[i]);
       CSIDebug.println("Atualizei a tecla"+((TeclaPressionada) tecla[i]).getChaveString());
    }
    catch (ExcecaoObjetoInexistente e) {
       cadTeclas.inclui(tecla[i]);
       CSIDebug.println("Inclui a tecla "+((TeclaPressionada) tecla[i]).getChaveString());
    }
 }


 // This is reached only after every key has been updated or inserted.
 getConcentrador().getCadastroBancoOperacoes().commitTransaction();
}
//Fim do try que tende a pegar as exceções de acesso à base
catch (ExcecaoP2k e) {
   e.printStackTrace();
   throw new Error("Erro na inicialização do fluxo de estados");
}

// This is logged only when the commit succeeded.
CSIDebug.println("Instalei teclas com sucesso !!!");

  }

	// Builds the array of point-of-sale keys and sets the description of each one.
	protected Tecla[] criarTeclas() throws ExcecaoErroCAD {
		CSIDebug.println("Criando teclas do PDV...");
		// The size must equal the number of keys added below: 51 now fill indexes 0 to 50 exactly.
		// Adding a key without raising this throws ArrayIndexOutOfBoundsException, and removing
		// one leaves a null slot at the end of the returned array.
		Tecla tecla[] = new Tecla [51];
		// x is the next free slot and is bumped after every key, so a key can be inserted or moved
		// without renumbering the others.
		int x = 0;
		tecla[x] = new Tecla("ENTRA",1);
		((TeclaPressionada)tecla[x]).setDescricao(Mensagens.getDescricao("INST113"));
		x++;
		tecla[x] = new Tecla("VOLTA",1);
		((TeclaPressionada)tecla[x]).setDescricao(Mensagens.getDescricao("INST114"));
		x++;
		tecla[x] = new Tecla("TOTAL",1);
		((TeclaPressionada)tecla[x]).setDescricao(Mensagens.getDescricao("INST115"));
		x++;
		tecla[x] = new Tecla("DINHEIRO",1);
		((TeclaPressionada)tecla[x]).setDescricao(Mensagens.getDescricao("INST116"));
		x++;
		// SCANNER is the only key created with 2 as its second argument; every other key passes 1.
		tecla[x] = new Tecla("SCANNER",2);
		((TeclaPressionada)tecla[x]).setDescricao(Mensagens.getDescricao("INST117"));
		x++;
		tecla[x] = new Tecla("X",1);
		((TeclaPressionada)tecla[x]).setDescricao(Mensagens.getDescricao("INST118"));
		x++;
		tecla[x] = new Tecla("FX",1);
		((TeclaPressionada)tecla[x]).setDescricao(Mensagens.getDescricao("INST119"));
		x++;
		tecla[x] = new Tecla("FZ",1);
		((TeclaPressionada)tecla[x]).setDescricao(Mensagens.getDescricao("INST120"));
		x++;
		tecla[x] = new Tecla("REABERTURA",1);
		((TeclaPressionada)tecla[x]).setDescricao(Mensagens.getDescricao("INST121"));
		x++;
		// FUNCAO is the only key built as a TeclaFuncao. The cast below still works because it
		// goes through the same TeclaPressionada type as the rest.
		tecla[x] = new TeclaFuncao("FUNCAO",1);
		((TeclaPressionada)tecla[x]).setDescricao(Mensagens.getDescricao("INST122"));
		x++;
		tecla[x] = new Tecla("CHEQUE",1);
		((TeclaPressionada)tecla[x]).setDescricao(Mensagens.getDescricao("INST123"));
		x++;
		tecla[x] = new Tecla("CHEQUEPRE",1);
		((TeclaPressionada)tecla[x]).setDescricao(Mensagens.getDescricao("INST124"));
		x++;		
		tecla[x] = new Tecla("TICKET_ON_LINE",1);
		((TeclaPressionada)tecla[x]).setDescricao("INST255");
		x++;
		tecla[x] = new Tecla("CONVENIO",1);
		((TeclaPressionada)tecla[x]).setDescricao(Mensagens.getDescricao("INST126"));
		x++;		
		tecla[x] = new Tecla("DOLAR",1);
		((TeclaPressionada)tecla[x]).setDescricao(Mensagens.getDescricao("INST127"));
		x++;		
		tecla[x] = new Tecla("EURO",1);
		((TeclaPressionada)tecla[x]).setDescricao(Mensagens.getDescricao("INST128"));
		x++;	
		tecla[x] = new Tecla("PLANOS POR FAIXA",1);
		((TeclaPressionada)tecla[x]).setDescricao(Mensagens.getDescricao("INST129"));
		x++;
		tecla[x] = new Tecla("REPETE",1);
		((TeclaPressionada)tecla[x]).setDescricao(Mensagens.getDescricao("INST147"));
		x++;
		tecla[x] = new Tecla("CONSULTA ITEM",1);
		((TeclaPressionada)tecla[x]).setDescricao(Mensagens.getDescricao("INST148"));
		x++;
		tecla[x] = new Tecla("CANCELA_ITEM",1);
		((TeclaPressionada)tecla[x]).setDescricao(Mensagens.getDescricao("INST149"));
		x++;
		tecla[x] = new Tecla("CARREGA_ARQUIVO",1);
		((TeclaPressionada)tecla[x]).setDescricao(Mensagens.getDescricao("INST158"));
		x++;
		tecla[x] = new Tecla("SUBTOTAL",1);
		((TeclaPressionada)tecla[x]).setDescricao(Mensagens.getDescricao("INST159"));
		x++;	
		tecla[x] = new Tecla("TEFDEBITO",1);
		((TeclaPressionada)tecla[x]).setDescricao(Mensagens.getDescricao("INST160"));
		x++;
		tecla[x] = new Tecla("TEFCREDITO",1);
		((TeclaPressionada)tecla[x]).setDescricao(Mensagens.getDescricao("INST161"));
		x++;
		tecla[x] = new Tecla("TEFPRE",1);
		((TeclaPressionada)tecla[x]).setDescricao(Mensagens.getDescricao("TEF PREDATADO"));
		x++;	
		
		tecla[x] = new Tecla("CARTAO_OFF",1);
		((TeclaPressionada)tecla[x]).setDescricao(Mensagens.getDescricao("INST273"));
		x++;		
		tecla[x] = new Tecla("VALE",1);
		((TeclaPressionada)tecla[x]).setDescricao(Mensagens.getDescricao("VALE"));
		x++;				
		tecla[x] = new Tecla("DESCONTO_VENDA",1);
		((TeclaPressionada)tecla[x]).setDescricao(Mensagens.getDescricao("INST205"));
		x++;
		tecla[x] = new Tecla("CANCELA_QUALQUER_ITEM",1);
		((TeclaPressionada)tecla[x]).setDescricao(Mensagens.getDescricao("INST206"));
		x++;
		tecla[x] = new Tecla("UPLOAD_BASE",1);
		((TeclaPressionada)tecla[x]).setDescricao(Mensagens.getDescricao("INST207"));
		x++;
		tecla[x] = new Tecla("EMITE_LEITURA",1);
		((TeclaPressionada)tecla[x]).setDescricao(Mensagens.getDescricao("INST210"));
		x++;
		tecla[x] = new Tecla("PAUSA",1);
		((TeclaPressionada)tecla[x]).setDescricao(Mensagens.getDescricao("INST208"));
		x++;
		tecla[x] = new Tecla("CARREGA_BASE_AUTO",1);
		((TeclaPressionada)tecla[x]).setDescricao(Mensagens.getDescricao("INST163"));
		x++;
		tecla[x] = new Tecla("VENDA_VENDEDOR",1);
		((TeclaPressionada)tecla[x]).setDescricao(Mensagens.getDescricao("INST250"));
		x++;		
		
		tecla[x] = new Tecla("SANGRIA",1);
		((TeclaPressionada)tecla[x]).setDescricao(Mensagens.getDescricao("INST251"));
		x++;	
		tecla[x] = new Tecla("PROCESSA_LOTE",1);
		((TeclaPressionada)tecla[x]).setDescricao(Mensagens.getDescricao("INST245"));
	x++;	
		tecla[x] = new Tecla("EXIBE_PLANOS",1);
		((TeclaPressionada)tecla[x]).setDescricao(Mensagens.getDescricao("INST264"));
		x++;	
		tecla[x] = new Tecla("POWER_OFF",1);
		((TeclaPressionada)tecla[x]).setDescricao(Mensagens.getDescricao("INST265"));
		x++;
		tecla[x] = new Tecla("DEVOLUCAO",1);
		((TeclaPressionada)tecla[x]).setDescricao(Mensagens.getDescricao("INST277"));
		x++;
		tecla[x] = new Tecla("ABERTURA_GAVETA",1);
		((TeclaPressionada)tecla[x]).setDescricao(Mensagens.getDescricao("INST365"));
		x++;
		tecla[x] = new Tecla("VENDA SECAO",1);
		((TeclaPressionada)tecla[x]).setDescricao(Mensagens.getDescricao("INST209"));
		x++;
		// From here several keys take fixed text as their description instead of a lookup in
		// Mensagens, so it stays the same whatever messages are loaded.
		tecla[x] = new Tecla("RESGATE_PEDIDO",1);
		((TeclaPressionada)tecla[x]).setDescricao("RESGATE PEDIDO");
		x++;
		tecla[x] = new Tecla("TECLA_RESGATE_VENDA",1);
		((TeclaPressionada)tecla[x]).setDescricao(Mensagens.getDescricao("INST368"));
		x++;
		tecla[x] = new Tecla("TECLA_CONSULTA_PEDIDOS",1);
		((TeclaPressionada)tecla[x]).setDescricao("CONSULTA DE PEDIDOS");
		x++;
		// This key reuses message INST126, the same description as CONVENIO, so the two show the
		// same text unless that message is changed for both.
		tecla[x] = new Tecla("CONVENIO_ON_LINE",1);
		((TeclaPressionada)tecla[x]).setDescricao(Mensagens.getDescricao("INST126"));
		x++;
		tecla[x] = new Tecla("CREDITO_DIGITAL",1);
		((TeclaPressionada)tecla[x]).setDescricao(Mensagens.getDescricao("INST369"));
		x++;
		tecla[x] = new Tecla("PAGTO_CONTA",1);
		((TeclaPressionada)tecla[x]).setDescricao(Mensagens.getDescricao("INST279"));
		x++;
		tecla[x] = new Tecla("PRESTACAO_CONTAS",1);
		((TeclaPressionada)tecla[x]).setDescricao(Mensagens.getDescricao("INST280"));
		x++;	
		tecla[x] = new Tecla("HABILITACAO_SERVICOS",1);
		((TeclaPressionada)tecla[x]).setDescricao("HABILITACAO DE SERVICOS");
		x++;	
		tecla[x] = new Tecla("HABILITACAO_VENDA_VENDEDOR",1);
		((TeclaPressionada)tecla[x]).setDescricao("HABILITACAO DE VENDA COM VENDEDOR");
		x++;	
		tecla[x] = new Tecla("HABILITACAO_VENDA_FARMACIA",1);
		((TeclaPressionada)tecla[x]).setDescricao("HABILITACAO DE VENDA FARMACIA");
		// No increment follows the last key because it already fills the final slot, index 50, so
		// x is 50 here.
		return tecla;
		
	}

	/**
	 * Builds this installer's full table of macro operations per PDV state and writes it to
	 * cadastroEstados in one transaction. Existing entries are merged and missing ones are
	 * inserted. Any failure is reported as ExcecaoErroCAD, and in that case the commit is not
	 * reached.
	 */
	public void instalarEstadoMacroOperacoes() throws ExcecaoErroCAD {
		EstadoMacroOperacao[] estMacro;
		CSIDebug.println("InstaladorBaseOperacoesPDVVB::instalarEstadoMacroOperacoes() - INICIO");
		try{
			CadastroEstadosMacroOperacoes cadastroEstados = this.getConcentrador().getCadastroEstadosMacroOperacoes();
			CadastroEventos cadastroEventos = this.getConcentrador().getCadastroEventos();
			try{
				// All state and event lookups and all writes below run inside this transaction,
				// which is committed once after the last entry.
				this.getConcentrador().getCadastroBancoOperacoes().beginTransaction(7);
				// Nothing is written until the loop at the end. An exception from any of these
				// lookups, or from the event lookups while building the table, stops the install
				// before a single entry is stored.
				EstadoPDV estadoFechado  = this.getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("FECHADO"));
				// estadoAberto holds the state stored under FECHADO_PARCIAL. Every entry below
				// that uses estadoAberto refers to that state.
				EstadoPDV estadoAberto  = this.getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("FECHADO_PARCIAL"));
				EstadoPDV estadoDisponivel = this.getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("DISPONIVEL"));
				EstadoPDV estadoPausa = this.getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("PAUSA"));
				EstadoPDV estadoVenda = this.getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("VENDA"));
				EstadoPDV estadoSubTotal = this.getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("SUBTOTAL"));
				EstadoPDV estadoRecebimento = this.getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("RECEBIMENTO"));
				EstadoPDV estadoCancelamentoQualquerItem = this.getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("CANCELAMENTO_QUALQUER_ITEM"));
				EstadoPDV estadoResgateVenda = this.getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("RESGATE_VENDA"));
				EstadoPDV estadoRecebCreditoDigital = this.getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("RECEB_CREDITO_DIGITAL"));
				EstadoPDV estadoConsultaDeDisponivel = this.getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("CONSULTA_DISPONIVEL"));
				EstadoPDV estadoConsultaDaVenda = this.getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("CONSULTA_VENDA"));
				EstadoPDV estadoResgatePedido = this.getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("RESGATE_PEDIDO"));
				EstadoPDV estadoSubTotalPedido = this.getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("SUBTOTAL_PEDIDOS"));
				EstadoPDV estadoCancelamentoPedido = this.getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("ESTADO_CANCELAMENTO_PEDIDO"));
				EstadoPDV estadoRecebPagtoCB = this.getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("RECEBIMENTO_PAGTO_TITULO"));
				
				// A single limit object is shared by all three accessibility entries. The same
				// three objects are then added to every entry that needs authorization, so they
				// are not created per entry.
				CSIBigDecimal limite = new CSIBigDecimal("20000",2);
				AcessibilidadeComLimite acesso1 = new AcessibilidadeComLimite("2",limite);
				AcessibilidadeComLimite acesso2 = new AcessibilidadeComLimite("12",limite);
				AcessibilidadeComLimite acesso3 = new AcessibilidadeComLimite("8",limite);
				// The array length must equal the number of entries filled in below, currently
				// 120, because the write loop walks estMacro.length and not contador. Adding an
				// entry without raising this size throws ArrayIndexOutOfBoundsException. Dropping
				// one leaves a null slot that fails inside the loop. Either way the outer handler
				// turns it into ExcecaoErroCAD and the commit is never reached.
				estMacro = new EstadoMacroOperacao[120];
				int contador = 0;
				
				// Every entry that needs authorization receives acesso1, acesso2 and acesso3
				// together with setPrecisaAutorizar(true). Keep the two together, because the
				// write loop copies accessibility only when the flag goes from false to true.
				// These first four entries link FECHADO, FECHADO_PARCIAL and DISPONIVEL, and all
				// of them need authorization.
				estMacro[contador] = new EstadoMacroOperacao(estadoFechado, estadoAberto, (MacroOperacao) cadastroEventos.busca(new ChaveString("6000")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[contador].setPrecisaAutorizar(true);
			
				// contador is advanced before each new entry, so it always indexes the slot just
				// filled. After the final increment it equals the number of entries.
				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoAberto, estadoDisponivel, (MacroOperacao) cadastroEventos.busca(new ChaveString("6001")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[contador].setPrecisaAutorizar(true);

				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoDisponivel, estadoAberto, (MacroOperacao) cadastroEventos.busca(new ChaveString("6002")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[contador].setPrecisaAutorizar(true);
				
				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoAberto, estadoFechado, (MacroOperacao) cadastroEventos.busca(new ChaveString("6003")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[contador].setPrecisaAutorizar(true);

				contador++;
				// VENDA is entered from DISPONIVEL through 6004 without authorization. Of the
				// VENDA self-transitions, 6005, 6006, 6007 and 6041 need authorization, while 6027
				// and 6066 do not. Entries without the accessibility calls keep the constructor
				// defaults.
				estMacro[contador] = new EstadoMacroOperacao(estadoDisponivel, estadoVenda, (MacroOperacao) cadastroEventos.busca(new ChaveString("6004")));
				
				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoVenda, estadoVenda, (MacroOperacao) cadastroEventos.busca(new ChaveString("6005")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[contador].setPrecisaAutorizar(true);

				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoVenda, estadoVenda, (MacroOperacao) cadastroEventos.busca(new ChaveString("6006")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[contador].setPrecisaAutorizar(true);

				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoVenda, estadoVenda, (MacroOperacao) cadastroEventos.busca(new ChaveString("6007")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[contador].setPrecisaAutorizar(true);
				
				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoVenda, estadoSubTotal, (MacroOperacao) cadastroEventos.busca(new ChaveString("6008")));
				
				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoSubTotal, estadoRecebimento, (MacroOperacao) cadastroEventos.busca(new ChaveString("6009")));

				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoVenda, estadoDisponivel, (MacroOperacao) cadastroEventos.busca(new ChaveString("6010")));

				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoSubTotal, estadoVenda, (MacroOperacao) cadastroEventos.busca(new ChaveString("6011")));
				
				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoVenda, estadoVenda, (MacroOperacao) cadastroEventos.busca(new ChaveString("6041")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[contador].setPrecisaAutorizar(true);
				
				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoRecebimento, estadoRecebimento, (MacroOperacao) cadastroEventos.busca(new ChaveString("6042")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[contador].setPrecisaAutorizar(true);
				
				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoVenda, estadoVenda, (MacroOperacao) cadastroEventos.busca(new ChaveString("6027")));
				
				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoDisponivel, estadoRecebCreditoDigital, (MacroOperacao) cadastroEventos.busca(new ChaveString("6028")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[contador].setPrecisaAutorizar(true);
				
				contador++;
				// No entry in the RESGATE_PEDIDO flow, from entering it up to
				// ESTADO_CANCELAMENTO_PEDIDO, needs authorization.
				estMacro[contador] = new EstadoMacroOperacao(estadoDisponivel, estadoResgatePedido, (MacroOperacao) cadastroEventos.busca(new ChaveString("6070")));
				
				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoResgatePedido, estadoResgatePedido, (MacroOperacao) cadastroEventos.busca(new ChaveString("6071")));

				contador++;
				// Events 6008, 6009 and 6011 are reused from the VENDA flow. From RESGATE_PEDIDO
				// they go through SUBTOTAL_PEDIDOS instead of SUBTOTAL, and 6009 still leads to
				// RECEBIMENTO.
				estMacro[contador] = new EstadoMacroOperacao(estadoResgatePedido, estadoSubTotalPedido, (MacroOperacao) cadastroEventos.busca(new ChaveString("6008")));
				
				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoSubTotalPedido, estadoRecebimento, (MacroOperacao) cadastroEventos.busca(new ChaveString("6009")));
				
				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoResgatePedido, estadoDisponivel, (MacroOperacao) cadastroEventos.busca(new ChaveString("6072")));
				
				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoSubTotalPedido, estadoResgatePedido, (MacroOperacao) cadastroEventos.busca(new ChaveString("6011")));

				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoResgatePedido, estadoCancelamentoPedido, (MacroOperacao) cadastroEventos.busca(new ChaveString("6073")));
				
				contador++;
				// Two different events, 6075 and 6074, both lead from ESTADO_CANCELAMENTO_PEDIDO
				// back to RESGATE_PEDIDO.
				estMacro[contador] = new EstadoMacroOperacao(estadoCancelamentoPedido, estadoResgatePedido, (MacroOperacao) cadastroEventos.busca(new ChaveString("6075")));
				
				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoCancelamentoPedido, estadoResgatePedido, (MacroOperacao) cadastroEventos.busca(new ChaveString("6074")));
								
				contador++;
				// Entering RESGATE_VENDA and going on from it to VENDA both need authorization.
				// Returning to DISPONIVEL through 6078 does not.
				estMacro[contador] = new EstadoMacroOperacao(estadoDisponivel, estadoResgateVenda, (MacroOperacao) cadastroEventos.busca(new ChaveString("6076")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[contador].setPrecisaAutorizar(true);

				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoResgateVenda, estadoVenda, (MacroOperacao) cadastroEventos.busca(new ChaveString("6077")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[contador].setPrecisaAutorizar(true);

				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoResgateVenda, estadoDisponivel, (MacroOperacao) cadastroEventos.busca(new ChaveString("6078")));
				
				contador++;
				// Entering CANCELAMENTO_QUALQUER_ITEM needs authorization. The exits back to VENDA
				// (6044, 6045, 6068) and the 6007 self-transition do not.
				estMacro[contador] = new EstadoMacroOperacao(estadoVenda, estadoCancelamentoQualquerItem, (MacroOperacao) cadastroEventos.busca(new ChaveString("6043")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[contador].setPrecisaAutorizar(true);

				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoCancelamentoQualquerItem, estadoVenda, (MacroOperacao) cadastroEventos.busca(new ChaveString("6044")));
				
				contador++;
				// Event 6007 is also registered on VENDA, where it needs authorization. Here it
				// keeps the PDV in CANCELAMENTO_QUALQUER_ITEM without authorization.
				estMacro[contador] = new EstadoMacroOperacao(estadoCancelamentoQualquerItem, estadoCancelamentoQualquerItem, (MacroOperacao) cadastroEventos.busca(new ChaveString("6007")));
				
				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoCancelamentoQualquerItem, estadoVenda, (MacroOperacao) cadastroEventos.busca(new ChaveString("6045")));
				
				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoCancelamentoQualquerItem, estadoVenda, (MacroOperacao) cadastroEventos.busca(new ChaveString("6068")));
				
				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoDisponivel, estadoDisponivel, (MacroOperacao) cadastroEventos.busca(new ChaveString("6046")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[contador].setPrecisaAutorizar(true);

				contador++;
				// Every RECEBIMENTO entry from here on needs authorization except the
				// self-transitions 6012 and 6016. The self-transition 6018, like 6042 further up,
				// stays in RECEBIMENTO but still needs authorization.
				estMacro[contador] = new EstadoMacroOperacao(estadoRecebimento, estadoDisponivel, (MacroOperacao) cadastroEventos.busca(new ChaveString("6047")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[contador].setPrecisaAutorizar(true);

				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoRecebimento, estadoRecebimento, (MacroOperacao) cadastroEventos.busca(new ChaveString("6012")));

				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoRecebimento, estadoRecebimento, (MacroOperacao) cadastroEventos.busca(new ChaveString("6016")));

				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoRecebimento, estadoDisponivel, (MacroOperacao) cadastroEventos.busca(new ChaveString("6013")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[contador].setPrecisaAutorizar(true);
				
				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoRecebimento, estadoDisponivel, (MacroOperacao) cadastroEventos.busca(new ChaveString("6014")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[contador].setPrecisaAutorizar(true);
				
				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoRecebimento, estadoDisponivel, (MacroOperacao) cadastroEventos.busca(new ChaveString("6015")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[contador].setPrecisaAutorizar(true);
				
				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoRecebimento, estadoDisponivel, (MacroOperacao) cadastroEventos.busca(new ChaveString("6021")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[contador].setPrecisaAutorizar(true);
				
				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoRecebimento, estadoDisponivel, (MacroOperacao) cadastroEventos.busca(new ChaveString("6022")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[contador].setPrecisaAutorizar(true);
				
				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoRecebimento, estadoDisponivel, (MacroOperacao) cadastroEventos.busca(new ChaveString("6023")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[contador].setPrecisaAutorizar(true);
				
				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoRecebimento, estadoDisponivel, (MacroOperacao) cadastroEventos.busca(new ChaveString("6067")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[contador].setPrecisaAutorizar(true);
				
				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoRecebimento, estadoDisponivel, (MacroOperacao) cadastroEventos.busca(new ChaveString("6093")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[contador].setPrecisaAutorizar(true);
				
				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoRecebimento, estadoDisponivel, (MacroOperacao) cadastroEventos.busca(new ChaveString("6017")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[contador].setPrecisaAutorizar(true);
				
				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoRecebimento, estadoRecebimento, (MacroOperacao) cadastroEventos.busca(new ChaveString("6018")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[contador].setPrecisaAutorizar(true);
				
				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoRecebimento, estadoDisponivel, (MacroOperacao) cadastroEventos.busca(new ChaveString("6019")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[contador].setPrecisaAutorizar(true);
				
				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoRecebimento, estadoDisponivel, (MacroOperacao) cadastroEventos.busca(new ChaveString("6020")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[contador].setPrecisaAutorizar(true);
				
				contador++;
				// RECEBIMENTO_PAGTO_TITULO reuses four of the RECEBIMENTO exits, 6013, 6014, 6021
				// and 6022, with the same authorization. Its entry through 6079, its
				// self-transition 6016 and its plain exit 6030 are registered further down.
				estMacro[contador] = new EstadoMacroOperacao(estadoRecebPagtoCB, estadoDisponivel, (MacroOperacao) cadastroEventos.busca(new ChaveString("6013")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[contador].setPrecisaAutorizar(true);
				
				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoRecebPagtoCB, estadoDisponivel, (MacroOperacao) cadastroEventos.busca(new ChaveString("6014")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[contador].setPrecisaAutorizar(true);
				
				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoRecebPagtoCB, estadoDisponivel, (MacroOperacao) cadastroEventos.busca(new ChaveString("6021")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[contador].setPrecisaAutorizar(true);
				
				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoRecebPagtoCB, estadoDisponivel, (MacroOperacao) cadastroEventos.busca(new ChaveString("6022")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[contador].setPrecisaAutorizar(true);
				
				contador++;
				// RECEB_CREDITO_DIGITAL carries the RECEBIMENTO event set without 6042 and 6047,
				// with the same authorization on each. It also adds 6030 back to DISPONIVEL
				// without authorization.
				estMacro[contador] = new EstadoMacroOperacao(estadoRecebCreditoDigital, estadoDisponivel, (MacroOperacao) cadastroEventos.busca(new ChaveString("6030")));
				
				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoRecebCreditoDigital, estadoRecebCreditoDigital, (MacroOperacao) cadastroEventos.busca(new ChaveString("6012")));

				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoRecebCreditoDigital, estadoRecebCreditoDigital, (MacroOperacao) cadastroEventos.busca(new ChaveString("6016")));

				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoRecebCreditoDigital, estadoDisponivel, (MacroOperacao) cadastroEventos.busca(new ChaveString("6013")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[contador].setPrecisaAutorizar(true);
				
				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoRecebCreditoDigital, estadoDisponivel, (MacroOperacao) cadastroEventos.busca(new ChaveString("6014")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[contador].setPrecisaAutorizar(true);

				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoRecebCreditoDigital, estadoDisponivel, (MacroOperacao) cadastroEventos.busca(new ChaveString("6015")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[contador].setPrecisaAutorizar(true);
				
				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoRecebCreditoDigital, estadoDisponivel, (MacroOperacao) cadastroEventos.busca(new ChaveString("6021")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[contador].setPrecisaAutorizar(true);

				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoRecebCreditoDigital, estadoDisponivel, (MacroOperacao) cadastroEventos.busca(new ChaveString("6022")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[contador].setPrecisaAutorizar(true);
				
				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoRecebCreditoDigital, estadoDisponivel, (MacroOperacao) cadastroEventos.busca(new ChaveString("6023")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[contador].setPrecisaAutorizar(true);
				
				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoRecebCreditoDigital, estadoDisponivel, (MacroOperacao) cadastroEventos.busca(new ChaveString("6067")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[contador].setPrecisaAutorizar(true);
				
				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoRecebCreditoDigital, estadoDisponivel, (MacroOperacao) cadastroEventos.busca(new ChaveString("6093")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[contador].setPrecisaAutorizar(true);
				
				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoRecebCreditoDigital, estadoDisponivel, (MacroOperacao) cadastroEventos.busca(new ChaveString("6017")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[contador].setPrecisaAutorizar(true);
				
				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoRecebCreditoDigital, estadoRecebCreditoDigital, (MacroOperacao) cadastroEventos.busca(new ChaveString("6018")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[contador].setPrecisaAutorizar(true);
				
				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoRecebCreditoDigital, estadoDisponivel, (MacroOperacao) cadastroEventos.busca(new ChaveString("6019")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[contador].setPrecisaAutorizar(true);
				
				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoRecebCreditoDigital, estadoDisponivel, (MacroOperacao) cadastroEventos.busca(new ChaveString("6020")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[contador].setPrecisaAutorizar(true);
				
				contador++;
				// Event 6048 opens a consultation from both DISPONIVEL and VENDA. Each origin has
				// its own consultation state and its own return events, 6049/6050 versus
				// 6051/6052. 6053 stays in the consultation state in both cases.
				estMacro[contador] = new EstadoMacroOperacao(estadoDisponivel, estadoConsultaDeDisponivel, (MacroOperacao) cadastroEventos.busca(new ChaveString("6048")));
	
				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoConsultaDeDisponivel, estadoDisponivel, (MacroOperacao) cadastroEventos.busca(new ChaveString("6049")));
				
				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoConsultaDeDisponivel, estadoDisponivel, (MacroOperacao) cadastroEventos.busca(new ChaveString("6050")));
				
				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoConsultaDeDisponivel, estadoConsultaDeDisponivel, (MacroOperacao) cadastroEventos.busca(new ChaveString("6053")));
				
				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoVenda, estadoConsultaDaVenda, (MacroOperacao) cadastroEventos.busca(new ChaveString("6048")));
	
				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoConsultaDaVenda, estadoVenda, (MacroOperacao) cadastroEventos.busca(new ChaveString("6051")));

				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoConsultaDaVenda, estadoVenda, (MacroOperacao) cadastroEventos.busca(new ChaveString("6052")));
	
				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoConsultaDaVenda, estadoConsultaDaVenda, (MacroOperacao) cadastroEventos.busca(new ChaveString("6053")));

				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoDisponivel, estadoDisponivel, (MacroOperacao) cadastroEventos.busca(new ChaveString("6040")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[contador].setPrecisaAutorizar(true);

				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoDisponivel, estadoDisponivel, (MacroOperacao) cadastroEventos.busca(new ChaveString("6054")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[contador].setPrecisaAutorizar(true);

				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoDisponivel, estadoDisponivel, (MacroOperacao) cadastroEventos.busca(new ChaveString("6055")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[contador].setPrecisaAutorizar(true);
				
				contador++;
				// From here on, several events are registered once per origin state as
				// self-transitions. An event is accepted only in the states listed for it, so
				// allowing it in another state needs another entry.
				estMacro[contador] = new EstadoMacroOperacao(estadoAberto, estadoAberto, (MacroOperacao) cadastroEventos.busca(new ChaveString("6065")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[contador].setPrecisaAutorizar(true);
				
				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoDisponivel, estadoDisponivel, (MacroOperacao) cadastroEventos.busca(new ChaveString("6065")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[contador].setPrecisaAutorizar(true);

				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoDisponivel, estadoDisponivel, (MacroOperacao) cadastroEventos.busca(new ChaveString("6056")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[contador].setPrecisaAutorizar(true);

				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoAberto, estadoAberto, (MacroOperacao) cadastroEventos.busca(new ChaveString("6056")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[contador].setPrecisaAutorizar(true);

				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoFechado, estadoFechado, (MacroOperacao) cadastroEventos.busca(new ChaveString("6056")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[contador].setPrecisaAutorizar(true);

				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoDisponivel, estadoDisponivel, (MacroOperacao) cadastroEventos.busca(new ChaveString("6057")));

				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoAberto, estadoAberto, (MacroOperacao) cadastroEventos.busca(new ChaveString("6057")));

				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoFechado, estadoFechado, (MacroOperacao) cadastroEventos.busca(new ChaveString("6057")));

				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoDisponivel, estadoDisponivel, (MacroOperacao) cadastroEventos.busca(new ChaveString("6058")));
				
				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoAberto, estadoAberto, (MacroOperacao) cadastroEventos.busca(new ChaveString("6058")));
				
				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoFechado, estadoFechado, (MacroOperacao) cadastroEventos.busca(new ChaveString("6058")));

				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoFechado, estadoFechado, (MacroOperacao) cadastroEventos.busca(new ChaveString("6059")));

				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoAberto, estadoAberto, (MacroOperacao) cadastroEventos.busca(new ChaveString("6059")));
				
				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoDisponivel, estadoDisponivel, (MacroOperacao) cadastroEventos.busca(new ChaveString("6059")));

				contador++;
				// 6059 is the only one of these self-transition events also registered for PAUSA
				// and CONSULTA_DISPONIVEL.
				estMacro[contador] = new EstadoMacroOperacao(estadoPausa, estadoPausa, (MacroOperacao) cadastroEventos.busca(new ChaveString("6059")));

				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoConsultaDeDisponivel, estadoConsultaDeDisponivel, (MacroOperacao) cadastroEventos.busca(new ChaveString("6059")));

				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoDisponivel, estadoDisponivel, (MacroOperacao) cadastroEventos.busca(new ChaveString("6069")));

				contador++;
				// PAUSA is entered only from DISPONIVEL through 6060 and left only back to
				// DISPONIVEL through 6061, and both need authorization. The only other event
				// accepted in PAUSA is 6059.
				estMacro[contador] = new EstadoMacroOperacao(estadoDisponivel, estadoPausa, (MacroOperacao) cadastroEventos.busca(new ChaveString("6060")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[contador].setPrecisaAutorizar(true);
				
				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoPausa, estadoDisponivel, (MacroOperacao) cadastroEventos.busca(new ChaveString("6061")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[contador].setPrecisaAutorizar(true);

				contador++;
				// 6062, 6063 and 6064 are each registered for a single state: FECHADO,
				// FECHADO_PARCIAL and DISPONIVEL respectively.
				estMacro[contador] = new EstadoMacroOperacao(estadoFechado, estadoFechado, (MacroOperacao) cadastroEventos.busca(new ChaveString("6062")));

				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoAberto, estadoAberto, (MacroOperacao) cadastroEventos.busca(new ChaveString("6063")));
				
				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoDisponivel, estadoDisponivel, (MacroOperacao) cadastroEventos.busca(new ChaveString("6064")));

				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoDisponivel, estadoDisponivel, (MacroOperacao) cadastroEventos.busca(new ChaveString("999")));

				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoAberto, estadoAberto, (MacroOperacao) cadastroEventos.busca(new ChaveString("999")));

				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoFechado, estadoFechado, (MacroOperacao) cadastroEventos.busca(new ChaveString("999")));

				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoDisponivel, estadoDisponivel, (MacroOperacao) cadastroEventos.busca(new ChaveString("998")));

				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoAberto, estadoAberto, (MacroOperacao) cadastroEventos.busca(new ChaveString("998")));

				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoFechado, estadoFechado, (MacroOperacao) cadastroEventos.busca(new ChaveString("998")));

				contador++;
				// Of the events 999, 998 and 997, registered on the same three states, only 997
				// needs authorization.
				estMacro[contador] = new EstadoMacroOperacao(estadoDisponivel, estadoDisponivel, (MacroOperacao) cadastroEventos.busca(new ChaveString("997")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[contador].setPrecisaAutorizar(true);

				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoAberto, estadoAberto, (MacroOperacao) cadastroEventos.busca(new ChaveString("997")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[contador].setPrecisaAutorizar(true);

				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoFechado, estadoFechado, (MacroOperacao) cadastroEventos.busca(new ChaveString("997")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[contador].setPrecisaAutorizar(true);

				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoVenda, estadoVenda, (MacroOperacao) cadastroEventos.busca(new ChaveString("6066")));

				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoDisponivel, estadoRecebPagtoCB, (MacroOperacao) cadastroEventos.busca(new ChaveString("6079")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[contador].setPrecisaAutorizar(true);
				
				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoRecebPagtoCB, estadoRecebPagtoCB, (MacroOperacao) cadastroEventos.busca(new ChaveString("6016")));
				
				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoRecebPagtoCB, estadoDisponivel, (MacroOperacao) cadastroEventos.busca(new ChaveString("6030")));
				
				contador++;
				// 6080 is a third route from CONSULTA_VENDA back to VENDA, and the only one of the
				// three that needs authorization.
				estMacro[contador] = new EstadoMacroOperacao(estadoConsultaDaVenda, estadoVenda, (MacroOperacao) cadastroEventos.busca(new ChaveString("6080")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[contador].setPrecisaAutorizar(true);
				
				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoDisponivel, estadoDisponivel, (MacroOperacao) cadastroEventos.busca(new ChaveString("6081")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[contador].setPrecisaAutorizar(true);

				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoAberto, estadoAberto, (MacroOperacao) cadastroEventos.busca(new ChaveString("6081")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[contador].setPrecisaAutorizar(true);

				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoDisponivel, estadoDisponivel, (MacroOperacao) cadastroEventos.busca(new ChaveString("6082")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[contador].setPrecisaAutorizar(true);
				
				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoDisponivel, estadoDisponivel, (MacroOperacao) cadastroEventos.busca(new ChaveString("6083")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[contador].setPrecisaAutorizar(true);
				
				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoDisponivel, estadoDisponivel, (MacroOperacao) cadastroEventos.busca(new ChaveString("6084")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[contador].setPrecisaAutorizar(true);

				contador++;
				// With the current table this prints 120, which must match the array length.
				CSIDebug.println("contador =  " + contador);
				EstadoMacroOperacao estadoMacroOperacao = null;
				MacroOperacao macroOperacao = null;
				// Each built entry is looked up by its key. If a stored entry exists, it is merged
				// in place. If not, the built entry is inserted as is. Running this over a base
				// that already holds some of these entries therefore updates them rather than
				// adding them again.
				for (int i = 0; i < estMacro.length; i++) {
					try {
						estadoMacroOperacao = cadastroEstados.busca(estMacro[i].getChaveEstadoMacroOperacao());
						// The stored entry's macro operation is replaced by the instance
						// cadastroEventos holds now under the same string key, not by the instance
						// attached to estMacro[i].
						macroOperacao = (MacroOperacao) cadastroEventos.busca(new ChaveString(((Eventos) estadoMacroOperacao.getMacroOperacao()).getChaveString()));
						estadoMacroOperacao.setMacroOperacao(macroOperacao);
						// Only the macro operation, the next state, the authorization flag and,
						// conditionally, the accessibility are taken over. Every other field of
						// the stored entry is left untouched.
						estadoMacroOperacao.setProximoEstado(estMacro[i].getProximoEstado());
						// Accessibility is copied only when authorization is being switched on for
						// a stored entry that did not need it. A stored entry that already
						// required authorization keeps its own accessibility list, so a change to
						// acesso1..acesso3 here does not reach it on a rerun.
						if(!estadoMacroOperacao.isPrecisaAutorizar() && estMacro[i].isPrecisaAutorizar()){
							estadoMacroOperacao.setAcessibilidadeEventos(estMacro[i].getAcessibilidadeEventos());
						}
						// The flag is always overwritten from the built entry. An entry built
						// without setPrecisaAutorizar(true) writes whatever the
						// EstadoMacroOperacao constructor left over the stored flag, while its
						// stored accessibility list stays as it was.
						estadoMacroOperacao.setPrecisaAutorizar(estMacro[i].isPrecisaAutorizar());
						cadastroEstados.atualiza(estadoMacroOperacao);
						CSIDebug.println("Alterando o estado macro operacao " + i);
					} catch (ExcecaoObjetoInexistente inexistente) {
						cadastroEstados.inclui(estMacro[i]);
						CSIDebug.println("Incluindo o estado macro operacao " + i);
					}
				}
				CSIDebug.println("\tcommitando");
				// This point is reached only when every entry in the array was updated or inserted
				// without an exception. Any failure above skips the commit.
				this.getConcentrador().getCadastroBancoOperacoes().commitTransaction();
			}catch(Exception f){
				CSIDebug.println(f);
				throw new ExcecaoErroCAD(new ExcecaoLocal("Construcao dos estados macro operacoes invalida"));
			}
		}catch (ExcecaoCADFatal e){
			throw new ExcecaoErroCAD(e);	
		}
		CSIDebug.println("InstaladorBaseOperacoesPDVVB::instalarEstadoMacroOperacoes() - FIM");
	}	

	public void instalarEstados() throws ExcecaoErroCAD {
		String mascara = "@@@@@@@@@@@@@@@@@@";
		ConcentradorCadastrosComponente concentrador = getConcentrador();
		try {
			CadastroEstadosPDV cadastroEstados = concentrador.getCadastroEstadosPDV();
			try {
				CSIDebug.println(">>>> Inicio da Criacao dos Estados do PDV");
				concentrador.getCadastroBancoOperacoes().beginTransaction(7);
				EstadoPDV[] estadoPDV = new EstadoPDV[18];
				estadoPDV[0] = new EstadoPDV("FECHADO", MensagensPDV.getDescricao("PDV18"), "");
				estadoPDV[1] = new EstadoPDV("FECHADO_PARCIAL", MensagensPDV.getDescricao("PDV17"), "");
				estadoPDV[2] = new EstadoPDV("DISPONIVEL", MensagensPDV.getDescricao("PDV16"), "");
				estadoPDV[3] = new EstadoPDV("PAUSA", MensagensPDV.getDescricao("PDV33"), "");
				estadoPDV[4] = new EstadoPDV("VENDA", MensagensPDV.getDescricao("PDV07"), mascara);
				estadoPDV[4].setModoEdicaoTeclado(true);
				estadoPDV[5] = new EstadoPDV("SUBTOTAL", MensagensPDV.getDescricao("SUB01"), "");
				estadoPDV[6] = new EstadoPDV("RECEBIMENTO", MensagensPDV.getDescricao("ENOP08"), "");
				estadoPDV[7] = new EstadoPDV("RESGATE_VENDA", "", "");
				estadoPDV[7].setModoEdicaoTeclado(true);
				estadoPDV[8] = new EstadoPDV("CONSULTA_DISPONIVEL", MensagensPDV.getDescricao("ENOP66"), mascara);
				estadoPDV[8].setModoEdicaoTeclado(true);
				estadoPDV[9] = new EstadoPDV("CONSULTA_VENDA", MensagensPDV.getDescricao("ENOP66"), mascara);
				estadoPDV[9].setModoEdicaoTeclado(true);
				estadoPDV[10] = new EstadoPDV("CANCELAMENTO_QUALQUER_ITEM", MensagensPDV.getDescricao("PDV32"), mascara);
				estadoPDV[10].setModoEdicaoTeclado(true);
				estadoPDV[11] = new EstadoPDV("RESGATE_PEDIDO", MensagensPDV.getDescricao("ENVRP16"), "ZZZZZZZZ");
				estadoPDV[12] = new EstadoPDV("SUBTOTAL_PEDIDOS", MensagensPDV.getDescricao("SUB01"), "");
				estadoPDV[13] = new EstadoPDV("ESTADO_CANCELAMENTO_PEDIDO", MensagensPDV.getDescricao("ENVRP16"), "ZZZZZZZZ");
				estadoPDV[13].setModoEdicaoTeclado(true);
				estadoPDV[14] = new EstadoPDV("RECEB_CREDITO_DIGITAL", MensagensPDV.getDescricao("ENOP08"), "");
				estadoPDV[15] = new EstadoPDV("PAGAMENTO_CONTA", MensagensPDV.getDescricao("PDV309"), "ZZZZZZZZZZ");
				estadoPDV[16] = new EstadoPDV("RECEB_PAGAMENTO_CONTA", MensagensPDV.getDescricao("ENOP08"), "");
				estadoPDV[17] = new EstadoPDV("RECEBIMENTO_PAGTO_TITULO", MensagensPDV.getDescricao("ENOP08"), "");
				// Insert each state, or update it if it already exists, so running the installer
				// again refreshes the descriptions and masks. Every slot of the array must be
				// filled, or the cast below gets a null entry and throws NullPointerException.
				for (int numEstado = 0; numEstado < estadoPDV.length; numEstado++) {
					String descricao = ((Estado) estadoPDV[numEstado]).getEstado();
					try {
						cadastroEstados.inclui(estadoPDV[numEstado]);
						CSIDebug.println(new StringBuffer("\tEstado ").append(descricao).append(" criado").toString());
					} catch (ExcecaoObjetoJaExistente existente) {
						cadastroEstados.atualiza(estadoPDV[numEstado]);
						CSIDebug.println(new StringBuffer("\tEstado ").append(descricao).append(" alterado").toString());
					}
				}
				concentrador.getCadastroBancoOperacoes().commitTransaction();
				CSIDebug.println("Fim Criacao dos Estados do PDV");
			} catch (ExcecaoEstadoInvalido f) {
				f.printStackTrace();
				throw new ExcecaoErroCAD(new ExcecaoLocal("Erro na criacao dos estados do pdv"));
			}
		} catch (ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADTransacaoEmAndamento e) {
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADOpcaoInvalida e) {
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoObjetoInexistente inexistente) {
			try {
				concentrador.getCadastroBancoOperacoes().rollbackTransaction();
			} catch (Exception e) {
			}
			CSIDebug.println("\tOs Estados NAO foram instalados!!!");
		}
		CSIDebug.println("Instalei os Estados com sucesso !!!");
	}

	/**
	 * Links macro operation codes to payment forms and plans under two transactions, one on the
	 * products bank and one on the operations bank. They begin and commit in the same order.
	 */
	private void insereMacForma() throws ExcecaoErroCAD {
		CSIDebug.println("#### InstaladorBaseDadosPDV.insereMacForma() ##INICIO##");
		try {
			CadastroFormasRecebimento formas = getConcentrador().getCadastroFormasRecebimento();
			CadastroEventos macs = getConcentrador().getCadastroEventos();
			CadastroPlanoPagamento planos = getConcentrador().getCadastroPlanoPagamento();
			try {
				getConcentrador().getCadastroBancoProdutos().beginTransaction(7);
				getConcentrador().getCadastroBancoOperacoes().beginTransaction(6);
				CSIDebug.println("\tInserindo as macs as formas...");
				FormasRecebimento forma;
				CSIDebug.println("\tinsere MacForma -> 1");
				// Each link has its own try, so a missing form or an existing link skips only that
				// form. The remaining links are still applied.
				try {
					forma = formas.busca(new ChaveInteira(1));
					forma.incluiMacroOperacao(new ChaveString("027"), "01");
				} catch (ExcecaoObjetoJaExistente | ExcecaoObjetoInexistente local) {
				}
				try {
					forma = formas.busca(new ChaveInteira(25));
					forma.incluiMacroOperacao(new ChaveString("027"), "01");
				} catch (ExcecaoObjetoJaExistente | ExcecaoObjetoInexistente local) {
				}
				try {
					forma = formas.busca(new ChaveInteira(4));
					forma.incluiMacroOperacao(new ChaveString("027"), "01");
				} catch (ExcecaoObjetoJaExistente | ExcecaoObjetoInexistente local) {
				}
				try {
					forma = formas.busca(new ChaveInteira(6));
					forma.incluiMacroOperacao(new ChaveString("069"), "01");
				} catch (ExcecaoObjetoJaExistente | ExcecaoObjetoInexistente local) {
				}
				try {
					forma = formas.busca(new ChaveInteira(9));
					forma.incluiMacroOperacao(new ChaveString("041"), "01");
				} catch (ExcecaoObjetoJaExistente | ExcecaoObjetoInexistente local) {
				}
				try {
					forma = formas.busca(new ChaveInteira(11));
					forma.incluiMacroOperacao(new ChaveString("042"), "01");
				} catch (ExcecaoObjetoJaExistente | ExcecaoObjetoInexistente local) {
				}
				try {
					forma = formas.busca(new ChaveInteira(13));
					forma.incluiMacroOperacao(new ChaveString("068"), "01");
				} catch (ExcecaoObjetoJaExistente | ExcecaoObjetoInexistente local) {
				}
				try {
					forma = formas.busca(new ChaveInteira(2));
					forma.incluiMacroOperacao(new ChaveString("029"), "01");
				} catch (ExcecaoObjetoJaExistente | ExcecaoObjetoInexistente local) {
				}
				try {
					forma = formas.busca(new ChaveInteira(7));
					forma.incluiMacroOperacao(new ChaveString("029"), "01");
				} catch (ExcecaoObjetoJaExistente | ExcecaoObjetoInexistente local) {
				}
				
				try {
					forma = formas.busca(new ChaveInteira(6));
					forma.incluiMacroOperacao(new ChaveString("069"), "01");
				} catch (ExcecaoObjetoJaExistente | ExcecaoObjetoInexistente local) {
				}
				
				// Plans 1 and 2 share one try. If macro "022" or plan 1 is missing, plan 2 is not
				// touched either.
				try {
					MacroOperacao mac = (MacroOperacao) macs.busca(new ChaveString("022"));
					PlanoPagamento plano = planos.busca(new ChaveInteira(1));
					CSIDebug.println("\tinsere MacForma -> a.1");
					// The current slot "01" is removed before the macro is added under it. If
					// removing throws because the slot is empty, the add is skipped as well.
					plano.excluiMacroOperacao(new ChaveString("01"));
					plano.incluiMacroOperacao(((Eventos) mac).getChave(), "01");
					plano = planos.busca(new ChaveInteira(2));
					CSIDebug.println("\tinsere MacForma -> a.2");
					plano.excluiMacroOperacao(new ChaveString("01"));
					plano.incluiMacroOperacao(((Eventos) mac).getChave(), "01");
				} catch (ExcecaoObjetoInexistente | ExcecaoObjetoJaExistente local) {
				}
				// Commit happens only after every link has been attempted. A failure before this
				// point is wrapped by the catch below without a rollback.
				getConcentrador().getCadastroBancoProdutos().commitTransaction();
				getConcentrador().getCadastroBancoOperacoes().commitTransaction();
				CSIDebug.println("\tComitei a transacao...");
			} catch (Exception f) {
				f.printStackTrace();
				throw new ExcecaoErroCAD(new ExcecaoLocal("Erro na criacao dos bancos"));
			}
		} catch (ExcecaoCADFatal e) {
			e.printStackTrace();
			throw new ExcecaoErroCAD(e);
		}
		CSIDebug.println("#### InstaladorBaseDadosPDV.insereMacForma() ##FIM##");
	}

	/**
	 * Order matters here: insereMacForma runs last because it looks up macro operations by key.
	 * Those lookups can only succeed once instalarMacroOperacoes has run; a missing key is skipped
	 * silently.
	 */
	public void instalarBase() throws ExcecaoErroCAD {
		CSIDebug.println("InstaladorBaseOperacoesPDV - instalarBase()");
		CSIDebug.println("#### InstaladorBaseOperacoesPDV.instalarBase() ##INICIO##");
		CSIDebug.println("\tVou instalar eventos de status...");
		instalarEventosStatus();
		CSIDebug.println("\tInstalando Estados");
		instalarEstados();
		CSIDebug.println("\tVou instalar as moedas ");
		instalarMoedas();
		CSIDebug.println("\tinstalando macro operacoes");
		instalarMacroOperacoes();
		CSIDebug.println("\tinstalando estado macro operacoes");
		instalarEstadoMacroOperacoes();
		CSIDebug.println("\tVou instalar teclas ");
		instalarTeclas();
		CSIDebug.println("\tAssociando as MacroOperacoes as formas de recebimento");
		insereMacForma();
		CSIDebug.println("#### InstaladorBaseOperacoesPDV.instalarBase() ##FIM##");
	}
}
