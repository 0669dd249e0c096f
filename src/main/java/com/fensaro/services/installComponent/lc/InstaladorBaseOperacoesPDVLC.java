package com.fensaro.services.installComponent.lc;

import com.fensaro.info.moeda.MoedaSimples;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.CadastroEventos;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ConstantesMicroOperacoesPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ElementoFluxo;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.Eventos;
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
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.EstadoMacroOperacao;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.Tecla;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.TeclaPressionada;
import com.fensaro.info.tiposGerais.EstadoPDV;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.info.constantes.Mensagens;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.TeclaFuncao;
import com.fensaro.info.acessibilidade.AcessibilidadeComLimite;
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
 * Installer that registers the PDV macro operations as graphs of ElementoFluxo steps and saves
 * them through CadastroEventos.
 */
public class InstaladorBaseOperacoesPDVLC extends InstaladorBaseOperacoesPDV {

    /**
     * Builds and saves every macro operation in one transaction. Each macro is inserted when its
     * key is new and overwritten when it exists. Any failure stops the whole run with
     * ExcecaoErroCAD.
     */
    public void instalarMacroOperacoes() throws ExcecaoErroCAD {
        try {
            // The event register is fetched once and used for every macro below.
            CadastroEventos cadastroEventos = getConcentrador().getCadastroEventos();
            try {
                int indice = 0;

                CSIDebug.println(">>>> Inicio da Criacao das Macro Operacoes");
                // Every busca, atualiza and inclui below runs inside this one transaction. The
                // commitTransaction near the end is the only commit, and it is reached only when
                // every macro was built and saved. Any exception thrown in between jumps past it
                // into the catch.
                getConcentrador().getCadastroBancoOperacoes().beginTransaction(7);

                // The array must have room for every value indice reaches. The flows below advance
                // indice 77 times, because 2041 and 2042 do not advance it. The last macro, 2076,
                // therefore lands in slot 76 and the array is exactly full. Adding a macro that
                // increments indice needs a bigger array. Otherwise the
                // ArrayIndexOutOfBoundsException ends up in the generic catch at the bottom, and
                // nothing is committed.
                Eventos[] eventos = new Eventos[77];

                /*MACRO OPERACAO DE ABERTURA DE CAIXA*/
                ElementoFluxo elAbCaixa0, elAbCaixa1, elAbCaixa2, elAbCaixa3, elAbCaixa4, elAbCaixa5, elAbCaixa6, elAbCaixa7,
                        elAbCaixa8, elAbCaixa9, elAbCaixa9_1, elAbCaixa10, elAbCaixa11, elAbCaixa11_1, elAbCaixa111,
                        elAbCaixa12, elAbCaixa14, elAbCaixa15, elAbCaixa16, elAbCaixa18, elAbCaixa18_1, elAbCaixa19,
                        elAbCaixa20;
                CSIDebug.println("Montando abertura de caixa...");
                // Each flow is built from its last step back to its first, because the
                // ElementoFluxo constructor takes the successor nodes and they must already exist.
                // After the id come three successor slots: the default, alternative one and
                // alternative two. These are the same slots that setOpcaoDefault, setAlternativaUm
                // and setAlternativaDois fill later. The last argument names the micro-operation
                // class as a plain string, so renaming or moving one of those classes is not
                // caught at compile time.
                elAbCaixa19 = new ElementoFluxo("ac19", null, null, null,
                        "com.fensaro.oper.pos.MicAlternativaUm");
                elAbCaixa18_1 = new ElementoFluxo("ac18_1", elAbCaixa19, null, null,
                        "com.fensaro.oper.pos.MicVerificaNovaVersao");
                elAbCaixa18 = new ElementoFluxo("ac18", elAbCaixa18_1, null, null,
                        "com.fensaro.oper.pos.MicExibeTelaFechado");
                elAbCaixa20 = new ElementoFluxo("ac20", elAbCaixa18, null, null,
                        "com.fensaro.oper.pos.MicEsperaFechamentoGaveta");

                elAbCaixa16 = new ElementoFluxo("ac16", null, null, null,
                        "com.fensaro.oper.pos.MicDesabilitaLeitorCartao");
                elAbCaixa15 = new ElementoFluxo("ac15", elAbCaixa16, null, elAbCaixa20,
                        "com.fensaro.oper.pos.MicLiberaImpressoraAbertura");

                elAbCaixa14 = new ElementoFluxo("ac14", elAbCaixa15, elAbCaixa18, elAbCaixa18,
                        "com.fensaro.oper.pos.MicAutorizacao");

                elAbCaixa12 = new ElementoFluxo("ac12", null, null, null, "com.fensaro.oper.MicProcessaLotesPendentes");
                elAbCaixa111 = new ElementoFluxo("ac111", elAbCaixa12, null, null, "com.fensaro.oper.pos.MicLimpaPedidosAnteriores");
                elAbCaixa11_1 = new ElementoFluxo("ac11_1", elAbCaixa111, null, null,
                        "com.fensaro.oper.pos.MicVerificaNovaVersao");
                elAbCaixa11 = new ElementoFluxo("ac11", elAbCaixa11_1, null, null,
                        "com.fensaro.oper.pos.MicExibeTelaAberto");

                elAbCaixa10 = new ElementoFluxo("ac10", elAbCaixa11, null, null,
                        "com.fensaro.oper.pos.MicEsperaFechamentoGaveta");
                elAbCaixa9_1 = new ElementoFluxo("ac9_1", elAbCaixa10, elAbCaixa10, elAbCaixa10,
                        ConstantesMicroOperacoesPDV.SOLICITA_BASE_DISPLAY_AUTOMATICA);
                elAbCaixa9 = new ElementoFluxo("ac9", elAbCaixa9_1, null, null,
                        "com.fensaro.oper.pos.MicTransmiteTransacao");

                elAbCaixa8 = new ElementoFluxo("ac8", elAbCaixa9, null, null, "com.fensaro.oper.pos.MicInicializaTEF");
                elAbCaixa7 = new ElementoFluxo("ac7", elAbCaixa8, null, null, "com.fensaro.oper.pos.MicInicioDiaTEF");

                elAbCaixa6 = new ElementoFluxo("ac6", elAbCaixa7, null, null, "com.fensaro.oper.pos.MicCriaTransacaoAberturaCaixa");
                elAbCaixa5 = new ElementoFluxo("ac5", elAbCaixa6, null, elAbCaixa20, "com.fensaro.oper.pos.MicLimpaTLog");
                elAbCaixa4 = new ElementoFluxo("ac4", elAbCaixa5, null, elAbCaixa20, "com.fensaro.oper.pos.MicLimpaFilaSaida");
                elAbCaixa3 = new ElementoFluxo("ac3", elAbCaixa4, null, elAbCaixa20,
                        "com.fensaro.oper.pos.MicZeraTotaisOperadores");
                elAbCaixa2 = new ElementoFluxo("ac2", elAbCaixa3, null, elAbCaixa20, "com.fensaro.oper.pos.MicZeraTotaisDia");

                elAbCaixa1 = new ElementoFluxo("ac0", elAbCaixa2, null, elAbCaixa14,
                        "com.fensaro.oper.pos.MicSincronizaImpressora");
                elAbCaixa0 = new ElementoFluxo("ac1", elAbCaixa1, null, null, "com.fensaro.oper.pos.MicAbreGaveta");

                // A forward constructor cannot point at a step built later. This setter closes the
                // loop instead: after a successful printer release, ac15 sends the opening back to
                // the drawer step and the whole opening runs again.
                elAbCaixa15.setOpcaoDefault(elAbCaixa0);
                // The macro is entered at the node passed here, not at the node with the lowest
                // number in its name; the same holds for every MacroOperacao below.
                eventos[indice] = new MacroOperacao("2000", elAbCaixa0, "Abertura de Caixa");

                try {
                    // Update-or-insert: busca is used only to tell whether the key already exists.
                    // If it throws ExcecaoObjetoInexistente, the event is included; otherwise the
                    // stored one is overwritten with the freshly built graph, so reruns of the
                    // installer replace existing macros. The cast means an event of another type
                    // already stored under the same key aborts the whole install through the catch
                    // at the bottom.
                    MacroOperacao operacao = (MacroOperacao) cadastroEventos.busca((ChaveString) eventos[indice].getChave());
                    cadastroEventos.atualiza(eventos[indice]);
                    CSIDebug.println("Atualizei o evento " + eventos[indice].getChaveString());
                }
                catch (ExcecaoObjetoInexistente e1) {
                    // ExcecaoObjetoInexistente from busca means the key is new, so the event is
                    // inserted instead of updated.
                    cadastroEventos.inclui(eventos[indice]);
                    CSIDebug.println("Inclui o evento " + eventos[indice].getChaveString());
                }
                // setPrecisaLimite(false) runs after the save and only on some macros. Macros that
                // skip this call keep whatever MacroOperacao sets by default.
                eventos[indice].setPrecisaLimite(false);
                indice++;

                /*MACRO OPERACOES DE ENTRADA DE OPERADOR*/
                ElementoFluxo elEntOp_1, elEntOp0, elEntOp2, elEntOp3, elEntOp4, elEntOp5, elEntOp6,
                        elEntOp7, elEntOp8, elEntOp9, elEntOp10, elEntOp11, elEntOp12, elEntOp12_1, elEntOp13, elEntOp15,
                        elEntOp16, elEntOp18, elEntOp20, elEntOp22, elEntOp24, elEntOp25;
                CSIDebug.println("Montando entrada de operador...");
                elEntOp25 = new ElementoFluxo("eo25", null, null, null,
                        "com.fensaro.oper.pos.MicAlternativaUm");

                elEntOp24 = new ElementoFluxo("eo24", elEntOp25, null, null,
                        "com.fensaro.oper.pos.MicExibeTelaAberto");
                elEntOp22 = new ElementoFluxo("eo22", null, null, null,
                        "com.fensaro.oper.pos.MicDesabilitaLeitorCartao");
                elEntOp20 = new ElementoFluxo("eo20", elEntOp22, null, elEntOp24,
                        "com.fensaro.oper.pos.MicLiberaImpressoraVenda");
                elEntOp18 = new ElementoFluxo("eo18", elEntOp20, elEntOp24, elEntOp24,
                        "com.fensaro.oper.pos.MicAutorizacao");
                elEntOp16 = new ElementoFluxo("eo16", null, null, null,
                        "com.fensaro.oper.pos.MicAlternativaUm");
                elEntOp15 = new ElementoFluxo("eo15", elEntOp16, null, null,
                        "com.fensaro.oper.pos.MicExibeTelaAberto");
                elEntOp13 = new ElementoFluxo("eo13", elEntOp15, null, null,
                        "com.fensaro.oper.pos.MicVoltaEntradaOperador");
                elEntOp12_1 = new ElementoFluxo("eo12_1", null, null, null,
                        "com.fensaro.oper.pos.MicVerificaNovaVersao");
                elEntOp12 = new ElementoFluxo("eo12", elEntOp12_1, null, null,
                        "com.fensaro.oper.pos.MicExibeTelaDisponivel");
                elEntOp11 = new ElementoFluxo("eo11", elEntOp12, null, null,
                        "com.fensaro.oper.pos.MicEsperaFechamentoGaveta");
                elEntOp10 = new ElementoFluxo("eo10", elEntOp11, null, null, "com.fensaro.oper.pos.MicTransmiteTransacao");
                elEntOp9 = new ElementoFluxo("eo9", null, null, null, "com.fensaro.oper.pos.MicCriaTransEntradaOperador");
                // The coupon print has no default of its own until the setter above it; its
                // alternative one goes through MicVoltaEntradaOperador.
                elEntOp8 = new ElementoFluxo("eo8", null, elEntOp13, null,
                        "com.fensaro.oper.pos.MicImpCupomEntOperador");
                elEntOp7 = new ElementoFluxo("eo7", elEntOp9, null, null, "com.fensaro.oper.pos.MicAbreGaveta");
                elEntOp6 = new ElementoFluxo("eo6", elEntOp7, null, elEntOp13,
                        "com.fensaro.oper.pos.MicOperacaoFundoTroco");
                elEntOp5 = new ElementoFluxo("eo5", elEntOp6, null, elEntOp13,
                        "com.fensaro.oper.pos.MicInicializacaoTotais");
                elEntOp4 = new ElementoFluxo("eo4", elEntOp5, null, null,
                        "com.fensaro.oper.pos.MicDesabilitaLeitorCartao");
                elEntOp3 = new ElementoFluxo("eo3", elEntOp4, null, elEntOp15,
                        "com.fensaro.oper.pos.MicLeituraUsuario");
                elEntOp2 = new ElementoFluxo("eo2", elEntOp3, elEntOp15, elEntOp15,
                        "com.fensaro.oper.pos.MicAutorizacao");
                elEntOp0 = new ElementoFluxo("eo0", elEntOp2, null, null,
                        "com.fensaro.oper.pos.MicTelaEntradaOperador");
                // The critical-period check opens several flows. The default starts the operation,
                // alternative two gives up to a screen, and alternative one asks authorization to
                // release the printer. In that release branch the final reader-disable node is
                // pointed back at the check by a setter, so the check runs again after a release.
                elEntOp_1 = new ElementoFluxo("eo_1", elEntOp0, elEntOp18, elEntOp15,
                        "com.fensaro.oper.pos.MicVerificaPeriodoCritico");
                // Together with the next line, this fixes the run order after the drawer: eo7, eo9
                // (create the transaction), eo8 (print the entry coupon), eo10 (transmit). The
                // names do not follow that order. eo8 and eo9 are built with a null default,
                // because their targets are built after them.
                elEntOp8.setOpcaoDefault(elEntOp10);
                elEntOp9.setOpcaoDefault(elEntOp8);
                // Closes the release branch: after eo22 the whole operator entry restarts at the
                // critical-period check.
                elEntOp22.setOpcaoDefault(elEntOp_1);

                eventos[indice] = new MacroOperacao("2001", elEntOp_1, "Entrada de Operador");
                try {
                    MacroOperacao operacao = (MacroOperacao) cadastroEventos.busca((ChaveString) eventos[indice].getChave());
                    cadastroEventos.atualiza(eventos[indice]);
                    CSIDebug.println("Atualizei o evento " + eventos[indice].getChaveString());
                }
                catch (ExcecaoObjetoInexistente e1) {
                    cadastroEventos.inclui(eventos[indice]);
                    CSIDebug.println("Inclui o evento " + eventos[indice].getChaveString());
                }
                eventos[indice].setPrecisaLimite(false);
                indice++;

                /*MACRO OPERACAO DE FECHO X*/
                ElementoFluxo elFecXRed, elFecX0_1;

                ElementoFluxo elFecX0, elFecX1, elFecX3, elFecX4, elFecX5, elFecX6, elFecX7;
                ElementoFluxo elFecX8, elFecX8_1, elFecX8_2, elFecX9, elFecX10, elFecX10_1;
                ElementoFluxo elFecX11, elFecX11_1, elFecX11_2, elFecX11_3;
                ElementoFluxo elFecX13;
                ElementoFluxo elFecX14;

                CSIDebug.println("Montando fecho X");

                elFecX14 = new ElementoFluxo("fecx14", null, null, null,
                        "com.fensaro.oper.pos.MicAlternativaUm");
                elFecX13 = new ElementoFluxo("fecx13", elFecX14, null, null,
                        "com.fensaro.oper.pos.MicExibeTelaDisponivel");
                elFecX11_3 = new ElementoFluxo("fecx11_3", null, null, null,
                        "com.fensaro.oper.pos.MicDesabilitaLeitorCartao");
                elFecX11_2 = new ElementoFluxo("fecx11_2", elFecX11_3, null, elFecX13,
                        "com.fensaro.oper.pos.MicLiberaImpressoraVenda");
                elFecX11_1 = new ElementoFluxo("fecx11_1", elFecX11_2, elFecX13, elFecX13,
                        "com.fensaro.oper.pos.MicAutorizacao");
                elFecX11 = new ElementoFluxo("fecx11", null, null, null,
                        "com.fensaro.oper.pos.MicTransmiteTransacao");
                elFecX10_1 = new ElementoFluxo("fecx10_1", elFecX11, null, null,
                        "com.fensaro.oper.pos.MicVerificaNovaVersao");
                elFecX10 = new ElementoFluxo("fecx10", elFecX10_1, null, null,
                        "com.fensaro.oper.pos.MicExibeTelaAberto");
                elFecX9 = new ElementoFluxo("fecx9", elFecX10, null, null,
                        "com.fensaro.oper.pos.MicEsperaFechamentoGaveta");
                elFecX8_2 = new ElementoFluxo("fecx8_2", elFecX9, null, elFecX13,
                        "com.fensaro.oper.pos.MicApagaOperadorCMOS");
                elFecX8_1 = new ElementoFluxo("fecx8_1", elFecX8_2, elFecX8_2, elFecX8_2,
                        "com.fensaro.oper.pos.MicFinalizaCNF");
                elFecX8 = new ElementoFluxo("fecx8", elFecX8_1, elFecX8_2, elFecX8_2,
                        "com.fensaro.oper.pos.MicImpFechamentoX");
                // Failures of the CNF start, the X print and the CNF finish all go to fecx8_2.
                // MicApagaOperadorCMOS therefore runs even when printing fails, and only its own
                // alternative two leaves the closing early.
                elFecX7 = new ElementoFluxo("fecx7", elFecX8, elFecX8_2, elFecX8_2,
                        "com.fensaro.oper.pos.MicIniciaCNF");

                elFecX6 = new ElementoFluxo("fecx6", elFecX7, null, null,
                        "com.fensaro.oper.pos.MicCriaTransFechamentoX");
                elFecX5 = new ElementoFluxo("fecx5", elFecX6, null, null, "com.fensaro.oper.pos.MicAbreGaveta");
                elFecX4 = new ElementoFluxo("fecx4", elFecX5, null, null,
                        "com.fensaro.oper.pos.MicDesabilitaLeitorCartao");
                elFecX3 = new ElementoFluxo("fecx3", elFecX4, elFecX13, elFecX13,
                        "com.fensaro.oper.pos.MicAutorizacao");
                elFecX1 = new ElementoFluxo("fecx1", elFecX3, null, elFecX13,
                        "com.fensaro.oper.pos.MicInicioFechamentoX");

                elFecX0 = new ElementoFluxo("fecx0", elFecX1, null, elFecX13,
                        "com.fensaro.oper.pos.MicConfirmaOperacao");
                // The release-need check's alternative one enters the authorization of the release
                // loop; alternative two gives up at fecx13.
                elFecX0_1 = new ElementoFluxo("fecx0_1", elFecX0, elFecX11_1, elFecX13,
                        "com.fensaro.oper.pos.MicVerificaNecessidadeLiberaImpressora");
                elFecXRed = new ElementoFluxo("fecxRed", elFecX0_1, elFecX13, elFecX13,
                        "com.fensaro.oper.pos.MicVerificaEstadoImpressora");

                // Same release loop as the other flows: after releasing the printer and disabling
                // the reader, the X closing restarts from the printer state check.
                elFecX11_3.setOpcaoDefault(elFecXRed);

                eventos[indice] = new MacroOperacao("2002", elFecXRed, "Fechamento X");
                try {
                    MacroOperacao operacao = (MacroOperacao) cadastroEventos.busca((ChaveString) eventos[indice].getChave());
                    cadastroEventos.atualiza(eventos[indice]);
                    CSIDebug.println("Atualizei o evento " + eventos[indice].getChaveString());
                }
                catch (ExcecaoObjetoInexistente e1) {
                    cadastroEventos.inclui(eventos[indice]);
                    CSIDebug.println("Inclui o evento " + eventos[indice].getChaveString());
                }
                eventos[indice].setPrecisaLimite(false);
                indice++;

                /*MACRO OPERACOES DE FECHO Z*/

                CSIDebug.println("Montando fecho Z");

                ElementoFluxo elFecZ0_1, elFecZ0, elFecZ0_11, elFecZ1, elFecZ2, elFecZ3, elFecZ4, elFecZ5, elFecZ6, elFecZ7, elFecZ7_1, elFecZ8;
                ElementoFluxo elFecZ9, elFecZ10, elFecZ11, elFecZ12, elFecZ13, elFecZ14, elFecZ15, elFecZ16, elFecZ17, elFecZ17_1,
                        elFecZ18, elFecZGav, elFecZ19, elFecZ22, elFecZ23, elFecZ25, elFecZ27, elFecZ29,
                        elFecZ31, elFecZ32;
                elFecZ32 = new ElementoFluxo("fecz32", null, null, null,
                        "com.fensaro.oper.pos.MicAlternativaUm");
                elFecZ31 = new ElementoFluxo("fecz31", elFecZ32, null, null,
                        "com.fensaro.oper.pos.MicExibeTelaAberto");
                elFecZ29 = new ElementoFluxo("fecz29", null, null, null,
                        "com.fensaro.oper.pos.MicDesabilitaLeitorCartao");
                elFecZ27 = new ElementoFluxo("fecz27", elFecZ29, null, elFecZ31,
                        "com.fensaro.oper.pos.MicLiberaImpressoraVenda");
                elFecZ25 = new ElementoFluxo("fecz25", elFecZ27, elFecZ31, elFecZ31,
                        "com.fensaro.oper.pos.MicAutorizacao");
                elFecZ23 = new ElementoFluxo("fecz23", null, null, null,
                        "com.fensaro.oper.pos.MicAlternativaUm");
                elFecZ22 = new ElementoFluxo("fecz22", elFecZ23, null, null,
                        "com.fensaro.oper.pos.MicExibeTelaAberto");
                // elemento criado sem ligacao com o fluxo
                new ElementoFluxo("fecz21", elFecZ22, null, null,
                        "com.fensaro.oper.pos.MicVoltaFechamentoZ");

                elFecZ19 = new ElementoFluxo("fecz19", null, null, null,
                        "com.fensaro.oper.pos.MicExibeTelaFechado");
                elFecZGav = new ElementoFluxo("feczgav", elFecZ19, null, null,
                        "com.fensaro.oper.pos.MicEsperaFechamentoGaveta");
                elFecZ18 = new ElementoFluxo("fecz18", elFecZGav, null, null,
                        "com.fensaro.oper.pos.MicFimFechamentoZ");
                // All three outcomes of the automatic base display request lead to
                // MicFimFechamentoZ, so the request's result never changes the path.
                elFecZ17_1 = new ElementoFluxo("fecz17_1", elFecZ18, elFecZ18, elFecZ18,
                        ConstantesMicroOperacoesPDV.SOLICITA_BASE_DISPLAY_AUTOMATICA);
                elFecZ17 = new ElementoFluxo("fecz17", elFecZ17_1, null, null,
                        "com.fensaro.oper.pos.MicRecuperaMsgDisplay");
                elFecZ16 = new ElementoFluxo("fecz16", elFecZ17, null, null,
                        "com.fensaro.oper.pos.MicTransmiteTransacao");
                elFecZ15 = new ElementoFluxo("fecz15", elFecZ16, null, null,
                        "com.fensaro.oper.pos.MicRecuperaMsgDisplay");
                elFecZ14 = new ElementoFluxo("fecz14", elFecZ15, null, null,
                        "com.fensaro.oper.pos.MicCriaTransacaoUpload");
                elFecZ13 = new ElementoFluxo("fecz13", elFecZ14, elFecZ17, null,
                        "com.fensaro.oper.pos.MicUploadBase");
                // This upload segment has the same shape as macro 2057. Alternative one jumps to
                // retrieving the display message and transmitting, skipping the upload and its
                // transaction; alternative two skips to the last message retrieval. The nodes are
                // separate objects, so editing one segment does not change the other.
                elFecZ12 = new ElementoFluxo("fecz12", elFecZ13, elFecZ15, elFecZ17,
                        "com.fensaro.oper.pos.MicInicioUploadBase");
                elFecZ11 = new ElementoFluxo("fecz11", elFecZ12, null, null,
                        "com.fensaro.oper.MicBackupLog");
                elFecZ10 = new ElementoFluxo("fecz10", elFecZ11, null, null,
                        "com.fensaro.oper.pos.MicTransmiteTransacaoFechamento");
                elFecZ9 = new ElementoFluxo("fecz9", elFecZ10, elFecZ10, elFecZ10,
                        "com.fensaro.oper.pos.MicImpReducao");
                elFecZ8 = new ElementoFluxo("fecz8", elFecZ9, elFecZ9, elFecZ9,
                        "com.fensaro.oper.pos.MicFinalizaTEF");
                elFecZ7_1 = new ElementoFluxo("fecz7_1", elFecZ8, elFecZ8, elFecZ8,
                        "com.fensaro.oper.pos.MicFinalizaCNF");
                elFecZ7 = new ElementoFluxo("fecz7", elFecZ7_1, elFecZ8, elFecZ8,
                        "com.fensaro.oper.pos.MicImpFechamentoZ");
                // From the CNF start on, failures skip ahead rather than back. The CNF and print
                // failures go to MicFinalizaTEF, and the later steps route every outcome forward.
                // Once started, the Z closing always reaches reduction, transmission and the end
                // of closing.
                elFecZ6 = new ElementoFluxo("fecz6", elFecZ7, elFecZ8, elFecZ8,
                        "com.fensaro.oper.pos.MicIniciaCNF");

                elFecZ5 = new ElementoFluxo("fecz5", elFecZ6, null, null,
                        "com.fensaro.oper.pos.MicCriaTransacaoFechamentoZ");
                elFecZ4 = new ElementoFluxo("fecz4", elFecZ5, null, null, "com.fensaro.oper.pos.MicAbreGaveta");
                elFecZ3 = new ElementoFluxo("fecz3", elFecZ4, null, null,
                        "com.fensaro.oper.pos.MicDesabilitaLeitorCartao");
                elFecZ2 = new ElementoFluxo("fecz2", elFecZ3, elFecZ22, elFecZ22,
                        "com.fensaro.oper.pos.MicAutorizacao");
                // Alternative two of the printer state check continues to authorization exactly
                // like the default; only alternative one abandons the Z closing.
                elFecZ1 = new ElementoFluxo("fecz1", elFecZ2, elFecZ22, elFecZ2,
                        "com.fensaro.oper.pos.MicVerificaEstadoImpressora");
                elFecZ0 = new ElementoFluxo("fecz0_2", elFecZ1, null, null,
                        "com.fensaro.oper.pos.MicInicioFechamentoZ");

                // Only the default proceeds to MicInicioFechamentoZ. Alternative one shows the
                // open screen, and alternative two is null.
                elFecZ0_11 = new ElementoFluxo("fecz0", elFecZ0, elFecZ22, null,
                        "com.fensaro.oper.pos.MicConfirmaFechamentoZ");
                // Same release pattern as the X closing. Alternative one goes to authorization at
                // fecz25, and after the release fecz29 returns here (see the setter below).
                // Alternative two leaves at fecz22.
                elFecZ0_1 = new ElementoFluxo("fecz0_1", elFecZ0_11, elFecZ25, elFecZ22,
                        "com.fensaro.oper.pos.MicVerificaNecessidadeLiberaImpressora");

                elFecZ29.setOpcaoDefault(elFecZ0_1);

                eventos[indice] = new MacroOperacao("2003", elFecZ0_1, "Fechamento Z");
                try {
                    MacroOperacao operacao = (MacroOperacao) cadastroEventos.busca((ChaveString) eventos[indice].getChave());
                    cadastroEventos.atualiza(eventos[indice]);
                    CSIDebug.println("Atualizei o evento " + eventos[indice].getChaveString());
                }
                catch (ExcecaoObjetoInexistente e1) {
                    cadastroEventos.inclui(eventos[indice]);
                    CSIDebug.println("Inclui o evento " + eventos[indice].getChaveString());
                }
                eventos[indice].setPrecisaLimite(false);
                indice++;

                /*MACRO DE INICIO DE VENDA*/
                ElementoFluxo elInicVenda0, elInicVenda1, elInicVenda2, elInicVenda4, elInicVenda5, elInicVenda6,
                        elInicVenda8, elInicVenda9, elInicVenda1_5_0, elInicVenda1_5_5;

                CSIDebug.println("Montando inicio de venda...");
                elInicVenda9 = new ElementoFluxo("iv9", null, null, null,
                        "com.fensaro.oper.pos.MicAlternativaUm");
                elInicVenda8 = new ElementoFluxo("iv8", elInicVenda9, null, null,
                        "com.fensaro.oper.pos.MicExibeTelaDisponivel");
                elInicVenda6 = new ElementoFluxo("iv6", null, null, null,
                        "com.fensaro.oper.pos.MicDesabilitaLeitorCartao");
                elInicVenda5 = new ElementoFluxo("iv5", elInicVenda6, null, elInicVenda8,
                        "com.fensaro.oper.pos.MicLiberaImpressoraVenda");
                elInicVenda4 = new ElementoFluxo("iv4", elInicVenda5, elInicVenda8, elInicVenda8,
                        "com.fensaro.oper.pos.MicAutorizacao");
                // MicInicioVendaAutoServico ends the flow with a null default; both of its
                // failures show the available screen.
                elInicVenda2 = new ElementoFluxo("iv2", null, elInicVenda8, elInicVenda8,
                        "com.fensaro.oper.pos.MicInicioVendaAutoServico");
                elInicVenda1_5_5 = new ElementoFluxo("iv1_5_5", elInicVenda2, elInicVenda8, elInicVenda8,
                        "com.fensaro.oper.pos.MicPedeVendedorBCP");
                elInicVenda1_5_0 = new ElementoFluxo("iv1_5_0", elInicVenda1_5_5, null, elInicVenda8,
                        "com.fensaro.oper.pos.MicLimpaVendedor");
                // elemento criado sem ligacao com o fluxo: o cartao de fidelidade nao e pedido no inicio da venda
                new ElementoFluxo("iv1_5", elInicVenda2, null, null,
                        "com.fensaro.oper.pos.MicSolicitaCartaoFidelizacao");
                elInicVenda1 = new ElementoFluxo("iv1", elInicVenda1_5_0, null, elInicVenda8,
                        "com.fensaro.oper.pos.MicHabilitaScanner");
                // Alternative one enters the authorization of the release branch, and alternative
                // two shows the available screen.
                elInicVenda0 = new ElementoFluxo("iv0", elInicVenda1, elInicVenda4, elInicVenda8,
                        "com.fensaro.oper.pos.MicVerificaPeriodoCritico");

                // Release loop back to the critical-period check, as in the operator entry.
                elInicVenda6.setOpcaoDefault(elInicVenda0);
                eventos[indice] = new MacroOperacao("2004", elInicVenda0, "Inicio Venda");
                try {
                    MacroOperacao operacao = (MacroOperacao) cadastroEventos.busca((ChaveString) eventos[indice].getChave());
                    cadastroEventos.atualiza(eventos[indice]);
                    CSIDebug.println("Atualizei o evento " + eventos[indice].getChaveString());
                }
                catch (ExcecaoObjetoInexistente e1) {
                    cadastroEventos.inclui(eventos[indice]);
                    CSIDebug.println("Inclui o evento " + eventos[indice].getChaveString());
                }
                eventos[indice].setPrecisaLimite(false);
                indice++;

                /*MACRO OPERACAO DE VENDA DE ITEM*/
                ElementoFluxo elVendaItem0, elVendaItem1;
                ElementoFluxo elVendaItemMenosUm, elVendaItem2, elVendaItem3, elVendaItem4, elVendaItem5;
                ElementoFluxo elVendaItem6, elVendaItem7, elVendaItem8, elVendaItem9, elVendaItem10;
                ElementoFluxo elVendaItem11, elVendaItem12, elVendaItem13, elVendaItem14, elVendaItem15;
                ElementoFluxo elVendaItem16;

                CSIDebug.println("Montando venda de item...");
                elVendaItem16 = new ElementoFluxo("vi16", null, null, null,
                        "com.fensaro.oper.pos.MicAlternativaUm");
                elVendaItem15 = new ElementoFluxo("vi15", elVendaItem16, null, null,
                        "com.fensaro.oper.pos.MicExibeMensagemVenda");
                elVendaItem14 = new ElementoFluxo("vi14", null, null, null,
                        "com.fensaro.oper.pos.MicAlternativaUm");
                elVendaItem13 = new ElementoFluxo("vi13", elVendaItem14, null, null,
                        "com.fensaro.oper.pos.MicTelaVenda");
                elVendaItem12 = new ElementoFluxo("vi12", elVendaItem13, null, null,
                        "com.fensaro.oper.pos.MicVoltaVenda");

                elVendaItem11 = new ElementoFluxo("vi11", elVendaItem12, null, null,
                        "com.fensaro.oper.pos.MicVoltaItemVenda");
                // Failures from opening the coupon onward pass through MicVoltaItemVenda (vi11)
                // before MicVoltaVenda (vi12). Failures before the item is included, at vi3, vi6
                // and vi7, go to vi12 directly.
                elVendaItem10 = new ElementoFluxo("vi10", null, null, elVendaItem11,
                        "com.fensaro.oper.pos.MicFimVendaItem");
                elVendaItem9 = new ElementoFluxo("vi9", elVendaItem10, elVendaItem11, elVendaItem11,
                        "com.fensaro.oper.pos.MicImprimeItemCompacto");
                elVendaItem8 = new ElementoFluxo("vi8", elVendaItem9, elVendaItem11, elVendaItem11,
                        "com.fensaro.oper.pos.MicAberturaCupom");
                elVendaItem7 = new ElementoFluxo("vi7", elVendaItem8, elVendaItem12, null,
                        "com.fensaro.oper.pos.MicIncluiItem");

                elVendaItem6 = new ElementoFluxo("vi6", elVendaItem7, elVendaItem12, elVendaItem12,
                        "com.fensaro.oper.pos.MicCalculaTributo");
                elVendaItem5 = new ElementoFluxo("vi5", elVendaItem6, null, null,
                        "com.fensaro.oper.pos.MicExibeProdutoDisplay");
                elVendaItem4 = new ElementoFluxo("vi4", elVendaItem5, null, null,
                        "com.fensaro.oper.pos.MicExibeVenda");
                elVendaItem3 = new ElementoFluxo("vi3", elVendaItem4, elVendaItem12, null,
                        "com.fensaro.oper.pos.MicVendaItem");
                elVendaItem2 = new ElementoFluxo("vi2", elVendaItem3, null, null,
                        "com.fensaro.oper.pos.MicCriaTransVendaComPedido");

                // vi2 is also the entry point of repeat-sale (2006) and price override (2074).
                // Changes from vi2 onward apply to all three macros, but the steps before it
                // (automation code check, critical period, product lookup) run only here.
                elVendaItem1 = new ElementoFluxo("vi1", elVendaItem2, null, elVendaItem15,
                        "com.fensaro.oper.pos.MicBuscaProduto");
                elVendaItem0 = new ElementoFluxo("vi0", elVendaItem1, null, elVendaItem15,
                        "com.fensaro.oper.pos.MicVerificaPeriodoCritico");

                // Macro 2005 has no printer-release branch: alternative one of both checks is
                // null, and alternative two shows the sale message.
                elVendaItemMenosUm = new ElementoFluxo("viMenosUm", elVendaItem0, null, elVendaItem15,
                        "com.fensaro.oper.pos.MicVerificaCodigoAutomacao");
                eventos[indice] = new MacroOperacao("2005", elVendaItemMenosUm, "Venda de Item");
                try {
                    MacroOperacao operacao = (MacroOperacao) cadastroEventos.busca((ChaveString) eventos[indice].getChave());
                    cadastroEventos.atualiza(eventos[indice]);
                    CSIDebug.println("Atualizei o evento " + eventos[indice].getChaveString());
                }
                catch (ExcecaoObjetoInexistente e1) {
                    cadastroEventos.inclui(eventos[indice]);
                    CSIDebug.println("Inclui o evento " + eventos[indice].getChaveString());
                }
                indice++;

                /*MACRO OPERACAO DE VENDA DE ITEM POR SECAO*/
                ElementoFluxo elVendaItemSecao0, elVendaItemSecao1, elVendaItemSecao2, elVendaItemSecao4, elVendaItemSecao5,
                        elVendaItemSecao6, elVendaItemSecao7, elVendaItemSecao8, elVendaItemSecao9, elVendaItemSecao10,
                        elVendaItemSecao11, elVendaItemSecao12, elVendaItemSecao13, elVendaItemSecao14, elVendaItemSecao15,
                        elVendaItemSecao16, elVendaItemSecao17, elVendaItemSecao18, elVendaItemSecao19, elVendaItemSecao20,
                        elVendaItemSecao21, elVendaItemSecao22, elVendaItemSecao23, elVendaItemSecao24, elVendaItemSecao25;

                CSIDebug.println("Montando venda item por secao...");
                elVendaItemSecao25 = new ElementoFluxo("vis25", null, null, null,
                        "com.fensaro.oper.pos.MicAlternativaUm");
                elVendaItemSecao24 = new ElementoFluxo("vis24", elVendaItemSecao25, null, null,
                        "com.fensaro.oper.pos.MicDesfazVendaSecao");
                elVendaItemSecao23 = new ElementoFluxo("vis23", null, null, null,
                        "com.fensaro.oper.pos.MicAlternativaUm");
                elVendaItemSecao22 = new ElementoFluxo("vis22", elVendaItemSecao23, null, null,
                        "com.fensaro.oper.pos.MicExibeMensagemVenda");
                elVendaItemSecao21 = new ElementoFluxo("vis21", null, null, null,
                        "com.fensaro.oper.pos.MicAlternativaUm");
                elVendaItemSecao20 = new ElementoFluxo("vis20", elVendaItemSecao21, null, null,
                        "com.fensaro.oper.pos.MicVoltaVenda");
                elVendaItemSecao19 = new ElementoFluxo("vis19", elVendaItemSecao20, null, null,
                        "com.fensaro.oper.pos.MicVoltaItemVenda");
                elVendaItemSecao18 = new ElementoFluxo("vis18", elVendaItemSecao19, null, null,
                        "com.fensaro.oper.pos.MicDesfazVendaSecao");

                elVendaItemSecao17 = new ElementoFluxo("vis17", null, null, elVendaItemSecao18,
                        "com.fensaro.oper.pos.MicFimVendaItem");
                // Print and end-of-item failures enter at vis18 and undo the section sale. Earlier
                // failures enter at vis19 or vis20, after the undo step.
                elVendaItemSecao16 = new ElementoFluxo("vis16", elVendaItemSecao17, elVendaItemSecao18, null,
                        "com.fensaro.oper.pos.MicImprimeItemCompacto");
                elVendaItemSecao15 = new ElementoFluxo("vis15", elVendaItemSecao16, elVendaItemSecao19,
                        elVendaItemSecao19, "com.fensaro.oper.pos.MicAberturaCupom");
                elVendaItemSecao14 = new ElementoFluxo("vis14", elVendaItemSecao15, elVendaItemSecao19, null,
                        "com.fensaro.oper.pos.MicIncluiItem");
                elVendaItemSecao13 = new ElementoFluxo("vis13", elVendaItemSecao14, elVendaItemSecao20,
                        elVendaItemSecao20, "com.fensaro.oper.pos.MicCalculaTributo");
                elVendaItemSecao12 = new ElementoFluxo("vis12", elVendaItemSecao13, null, null,
                        "com.fensaro.oper.pos.MicExibeProdutoDisplay");
                elVendaItemSecao11 = new ElementoFluxo("vis11", elVendaItemSecao12, null, null,
                        "com.fensaro.oper.pos.MicExibeVenda");
                elVendaItemSecao10 = new ElementoFluxo("vis10", elVendaItemSecao11, elVendaItemSecao19,
                        null, "com.fensaro.oper.pos.MicVendaItemBCP");

                elVendaItemSecao9 = new ElementoFluxo("vis9", elVendaItemSecao10, null, null,
                        "com.fensaro.oper.pos.MicCriaTransacaoVenda");
                // Alternative one of the price request also undoes the section sale.
                elVendaItemSecao8 = new ElementoFluxo("vis8", elVendaItemSecao9, elVendaItemSecao24, null,
                        "com.fensaro.oper.pos.MicSolicitaPrecoItem");
                elVendaItemSecao7 = new ElementoFluxo("vis7", null, null, null,
                        "com.fensaro.oper.pos.MicAlternativaUm");
                elVendaItemSecao6 = new ElementoFluxo("vis6", elVendaItemSecao7, null, null,
                        "com.fensaro.oper.pos.MicDesfazVendaSecao");
                elVendaItemSecao5 = new ElementoFluxo("vis5", elVendaItemSecao8, null, null,
                        "com.fensaro.oper.pos.MicDesabilitaLeitorCartao");
                // A refused authorization undoes the section sale (vis6) before ending.
                elVendaItemSecao4 = new ElementoFluxo("vis4", elVendaItemSecao5, elVendaItemSecao6, elVendaItemSecao6,
                        "com.fensaro.oper.pos.MicAutorizacao");

                elVendaItemSecao2 = new ElementoFluxo("vis2", elVendaItemSecao4, null, null,
                        "com.fensaro.oper.pos.MicTelaEntradaOperador");

                // Both failures of the section lookup show the sale message and end; alternative
                // one of the critical-period check is null, as in 2005.
                elVendaItemSecao1 = new ElementoFluxo("vis1", elVendaItemSecao2, elVendaItemSecao22, elVendaItemSecao22,
                        "com.fensaro.oper.pos.MicBuscaSecao");
                elVendaItemSecao0 = new ElementoFluxo("vis0", elVendaItemSecao1, null, elVendaItemSecao22,
                        "com.fensaro.oper.pos.MicVerificaPeriodoCritico");

                eventos[indice] = new MacroOperacao("2073", elVendaItemSecao0, "Venda Item Secao");
                try {
                    MacroOperacao operacao = (MacroOperacao) cadastroEventos.busca((ChaveString) eventos[indice].getChave());
                    cadastroEventos.atualiza(eventos[indice]);
                    CSIDebug.println("Atualizei o evento " + eventos[indice].getChaveString());
                }
                catch (ExcecaoObjetoInexistente e1) {
                    cadastroEventos.inclui(eventos[indice]);
                    CSIDebug.println("Inclui o evento " + eventos[indice].getChaveString());
                }
                eventos[indice].setPrecisaLimite(false);
                indice++;

                /*REPETE VENDA DO ULTIMO ITEM*/
                ElementoFluxo elRepeteVenda1, elRepeteVenda3, elRepeteVenda4, elRepeteVenda5, elRepeteVenda7, elRepeteVenda8;

                CSIDebug.println("Repete Venda do ultimo item.");
                elRepeteVenda8 = new ElementoFluxo("repeteVenda8", null, null, null,
                        "com.fensaro.oper.pos.MicAlternativaUm");
                elRepeteVenda7 = new ElementoFluxo("repeteVenda7", elRepeteVenda8, null, null,
                        "com.fensaro.oper.pos.MicExibeTelaVenda");
                // After the price is entered, the flow joins the same vi2 step as the default, so
                // both paths finish as a normal item sale.
                elRepeteVenda5 = new ElementoFluxo("repeteVenda5", elVendaItem2, null, null,
                        "com.fensaro.oper.pos.MicSolicitaPrecoRepete");

                elRepeteVenda4 = new ElementoFluxo("repeteVenda4", elRepeteVenda5, null, null,
                        "com.fensaro.oper.pos.MicDesabilitaLeitorCartao");
                elRepeteVenda3 = new ElementoFluxo("repeteVenda3", elRepeteVenda4, elRepeteVenda7, elRepeteVenda7,
                        "com.fensaro.oper.pos.MicAutorizacao");

                // The repeat step's default goes straight into 2005's flow at transaction
                // creation. Alternative one first asks authorization and a price; its alternative
                // two is null.
                elRepeteVenda1 = new ElementoFluxo("repeteVenda1", elVendaItem2, elRepeteVenda3, null,
                        "com.fensaro.oper.pos.MicRepeteVendaItem");

                eventos[indice] = new MacroOperacao("2006", elRepeteVenda1, "Repete Venda Item");
                try {
                    MacroOperacao operacao = (MacroOperacao) cadastroEventos.busca((ChaveString) eventos[indice].getChave());
                    cadastroEventos.atualiza(eventos[indice]);
                    CSIDebug.println("Atualizei o evento " + eventos[indice].getChaveString());
                }
                catch (ExcecaoObjetoInexistente e1) {
                    cadastroEventos.inclui(eventos[indice]);
                    CSIDebug.println("Inclui o evento " + eventos[indice].getChaveString());
                }
                indice++;

                /*MACRO OPERACAO DE MULTIPLICACAO*/
                ElementoFluxo elMulti;

                CSIDebug.println("Montando funcao multiplicadora");
                elMulti = new ElementoFluxo("multi", null, null, null,
                        "com.fensaro.oper.pos.MicMultiplicacao");
                eventos[indice] = new MacroOperacao("2007", elMulti, "Multiplicacao");
                try {
                    MacroOperacao operacao = (MacroOperacao) cadastroEventos.busca((ChaveString) eventos[indice].getChave());
                    cadastroEventos.atualiza(eventos[indice]);
                    CSIDebug.println("Atualizei o evento " + eventos[indice].getChaveString());
                }
                catch (ExcecaoObjetoInexistente e1) {
                    cadastroEventos.inclui(eventos[indice]);
                    CSIDebug.println("Inclui o evento " + eventos[indice].getChaveString());
                }
                indice++;

                /*MACRO OPERACAO DE SUBTOTALIZACAO*/
                ElementoFluxo elSubTotal;

                CSIDebug.println("Montando subtotalizacao...");
                elSubTotal = new ElementoFluxo("subt1", null, null, null,
                        "com.fensaro.oper.pos.MicSubTotalizacao");
                eventos[indice] = new MacroOperacao("2008", elSubTotal, "Subtotalizacao");
                try {
                    MacroOperacao operacao = (MacroOperacao) cadastroEventos.busca((ChaveString) eventos[indice].getChave());
                    cadastroEventos.atualiza(eventos[indice]);
                    CSIDebug.println("Atualizei o evento " + eventos[indice].getChaveString());
                }
                catch (ExcecaoObjetoInexistente e1) {
                    cadastroEventos.inclui(eventos[indice]);
                    CSIDebug.println("Inclui o evento " + eventos[indice].getChaveString());
                }
                indice++;

                /*MACRO OPERACAO DE TOTALIZACAO*/
                ElementoFluxo elTotal4_n, elTotal1, elTotal2, elTotal3, elTotal5, elTotal6, elTotal7,
                        elTotal8;

                CSIDebug.println("Montando totalizacao...");

                elTotal8 = new ElementoFluxo("tot8", null, null, null,
                        "com.fensaro.oper.pos.MicAlternativaUm");
                elTotal7 = new ElementoFluxo("tot7", elTotal8, null, null,
                        "com.fensaro.oper.pos.MicSubTotalizacao");
                elTotal6 = new ElementoFluxo("tot6", elTotal8, null, null,
                        "com.fensaro.oper.pos.MicExibeValorOutraMoeda");

                // The default of the subtotal return shows the value in another currency;
                // alternative one subtotals again. Both end at tot8.
                elTotal5 = new ElementoFluxo("tot5", elTotal6, elTotal7, null,
                        "com.fensaro.oper.pos.MicVoltaRecebimentoSubtotal");
                elTotal4_n = new ElementoFluxo("tot4", null, null, null,
                        "com.fensaro.oper.pos.MicExibeTotal");

                // TEF state is zeroed before the total is shown; failures of totalling or zeroing
                // go to the subtotal return at tot5.
                elTotal3 = new ElementoFluxo("tot3", elTotal4_n, null, elTotal5,
                        "com.fensaro.oper.pos.MicZeraTEF");
                elTotal2 = new ElementoFluxo("tot2", elTotal3, null, elTotal5,
                        "com.fensaro.oper.pos.MicTotalizacao");
                elTotal1 = new ElementoFluxo("tot1", elTotal2, null, null,
                        "com.fensaro.oper.pos.MicDesabilitaScanner");

                eventos[indice] = new MacroOperacao("2009", elTotal1, "Totalizacao");
                try {
                    MacroOperacao operacao = (MacroOperacao) cadastroEventos.busca((ChaveString) eventos[indice].getChave());
                    cadastroEventos.atualiza(eventos[indice]);
                    CSIDebug.println("Atualizei o evento " + eventos[indice].getChaveString());
                }
                catch (ExcecaoObjetoInexistente e1) {
                    cadastroEventos.inclui(eventos[indice]);
                    CSIDebug.println("Inclui o evento " + eventos[indice].getChaveString());
                }
                indice++;

                /*MACRO OPERACAO DE DESISTENCIA DE VENDA*/
                ElementoFluxo elDesVenda1, elDesVenda2;

                CSIDebug.println("Montando desistencia de venda");
                elDesVenda2 = new ElementoFluxo("desVend2", null, null, null,
                        "com.fensaro.oper.pos.MicExibeTelaDisponivel");
                elDesVenda1 = new ElementoFluxo("desVend1", elDesVenda2, null, null,
                        "com.fensaro.oper.pos.MicDesisteVenda");
                eventos[indice] = new MacroOperacao("2010", elDesVenda1, "Cancela Venda");
                try {
                    MacroOperacao operacao = (MacroOperacao) cadastroEventos.busca((ChaveString) eventos[indice].getChave());
                    cadastroEventos.atualiza(eventos[indice]);
                    CSIDebug.println("Atualizei o evento " + eventos[indice].getChaveString());
                }
                catch (ExcecaoObjetoInexistente e1) {
                    cadastroEventos.inclui(eventos[indice]);
                    CSIDebug.println("Inclui o evento " + eventos[indice].getChaveString());
                }
                indice++;

                /*MACRO OPERACAO DE DESISTENCIA DO SUBTOTAL*/
                ElementoFluxo elDesSub1, elDesSub2;

                CSIDebug.println("Montando desistencia de subtotal");
                elDesSub2 = new ElementoFluxo("desSub2", null, null, null,
                        "com.fensaro.oper.pos.MicExcluiPedidosTransacao");
                elDesSub1 = new ElementoFluxo("desSub1", elDesSub2, null, null,
                        "com.fensaro.oper.pos.MicDesisteSubtotalizacao");
                eventos[indice] = new MacroOperacao("2011", elDesSub1, "Subtotal");

                try {
                    MacroOperacao operacao = (MacroOperacao) cadastroEventos.busca((ChaveString) eventos[indice].getChave());
                    cadastroEventos.atualiza(eventos[indice]);
                    CSIDebug.println("Atualizei o evento " + eventos[indice].getChaveString());
                }
                catch (ExcecaoObjetoInexistente e1) {
                    cadastroEventos.inclui(eventos[indice]);
                    CSIDebug.println("Inclui o evento " + eventos[indice].getChaveString());
                }
                indice++;

                /* MACRO OPERACAO DE TROCA DE VENDEDOR*/

                ElementoFluxo elTrocaVendedor0, elTrocaVendedor1;

                CSIDebug.println("Montando troca de vendedor...");

                elTrocaVendedor1 = new ElementoFluxo("trocav", null, null, null,
                        "com.fensaro.oper.pos.MicExibeTelaVenda");
                elTrocaVendedor0 = new ElementoFluxo("trocav", elTrocaVendedor1, null, null,
                        "com.fensaro.oper.pos.MicPedeVendedorBCP");

                eventos[indice] = new MacroOperacao("2027", elTrocaVendedor0, "Troca de Vendedor");
                try {
                    MacroOperacao operacao = (MacroOperacao) cadastroEventos.busca((ChaveString) eventos[indice].getChave());
                    cadastroEventos.atualiza(eventos[indice]);
                    CSIDebug.println("Atualizei o evento " + eventos[indice].getChaveString());
                }
                catch (ExcecaoObjetoInexistente e1) {
                    cadastroEventos.inclui(eventos[indice]);
                    CSIDebug.println("Inclui o evento " + eventos[indice].getChaveString());
                }
                indice++;

                /* EMITE O COMPROVANTE DE LEITURA*/

                ElementoFluxo emiteLeitDisp0, emiteLeitDisp1, emiteLeitDisp2, emiteLeitDisp3, emiteLeitDisp3_1, emiteLeitDisp4,
                        emiteLeitDisp5, emiteLeitDisp7, emiteLeitDisp_1;

                CSIDebug.println("Emite Leitura a partir de Disponivel");

                emiteLeitDisp7 = new ElementoFluxo("elDisponivel7", null, null, null,
                        "com.fensaro.oper.pos.MicExibeTelaDisponivel");

                emiteLeitDisp5 = new ElementoFluxo("elDisponivel5", emiteLeitDisp7, null, null,
                        "com.fensaro.oper.pos.MicTransmiteTransacao");

                // A failure to create the reading transaction shows the available screen without
                // transmitting.
                emiteLeitDisp4 = new ElementoFluxo("elDisponivel4", null, emiteLeitDisp7, null,
                        "com.fensaro.oper.pos.MicCriaTransacaoLeitura");

                emiteLeitDisp3_1 = new ElementoFluxo("elDisponivel3_1", emiteLeitDisp5, emiteLeitDisp7, null,
                        "com.fensaro.oper.pos.MicFinalizaCNF");

                emiteLeitDisp3 = new ElementoFluxo("elDisponivel3", emiteLeitDisp3_1, emiteLeitDisp7, null,
                        "com.fensaro.oper.pos.MicEmissaoLeituraTotaisPDV");

                emiteLeitDisp2 = new ElementoFluxo("elDisponivel2", emiteLeitDisp3_1, emiteLeitDisp7, null,
                        "com.fensaro.oper.pos.MicEmissaoLeituraTotaisOperador");

                // The default of MicEscolheLeitura goes straight to transmission and prints
                // neither reading. Alternative one prints the operator totals, and alternative two
                // prints the PDV totals. Both prints finish the CNF before transmitting.
                emiteLeitDisp1 = new ElementoFluxo("elDisponivel1", emiteLeitDisp5, emiteLeitDisp2, emiteLeitDisp3,
                        "com.fensaro.oper.pos.MicEscolheLeitura");

                emiteLeitDisp0 = new ElementoFluxo("elDisponivel0", emiteLeitDisp4, null, null,
                        "com.fensaro.oper.pos.MicDesabilitaLeitorCartao");

                emiteLeitDisp_1 = new ElementoFluxo("elDisponivel_1", emiteLeitDisp0, emiteLeitDisp7,
                        emiteLeitDisp7, "com.fensaro.oper.pos.MicAutorizacao");

                // The reading transaction is created before the operator chooses which reading to
                // print. Its default only becomes the choice step through this setter.
                emiteLeitDisp4.setOpcaoDefault(emiteLeitDisp1);

                eventos[indice] = new MacroOperacao("2040", emiteLeitDisp_1, "Emite Leitura");
                try {
                    MacroOperacao operacao = (MacroOperacao) cadastroEventos.busca((ChaveString) eventos[indice].getChave());
                    cadastroEventos.atualiza(eventos[indice]);
                    CSIDebug.println("Atualizei o evento " + eventos[indice].getChaveString());
                }
                catch (ExcecaoObjetoInexistente e1) {
                    cadastroEventos.inclui(eventos[indice]);
                    CSIDebug.println("Inclui o evento " + eventos[indice].getChaveString());
                }
                eventos[indice].setPrecisaLimite(false);
                indice++;

                /*MACRO OPERACAO DE DESCONTO NO ITEM*/

                ElementoFluxo elDesItemAut1_0, elDesItemAut2, elDesItemMenosUm, elDesItem0, elDesItem1, elDesItem1_1, elDesItem2,
                        elDesItem3, elDesItem4, elDesItem5, elDesItem6, elDesItem7, elDesItem8, elDesItem9, elDesItem10,
                        elDesItem11, elDesItem12, elDesItem13, elDesItem14, elDesItem16, elDesItem17;
                ElementoFluxo elDesItemErro;

                CSIDebug.println("Montando venda de desconto no item...");

                elDesItem17 = new ElementoFluxo("di17", null, null, null,
                        "com.fensaro.oper.pos.MicAlternativaUm");

                elDesItem16 = new ElementoFluxo("di16", elDesItem17, null, null,
                        "com.fensaro.oper.pos.MicExibeMensagemVenda");

                // elemento criado sem ligacao com o fluxo
                new ElementoFluxo("di15", null, null, null,
                        "com.fensaro.oper.pos.MicAlternativaUm");
                elDesItem14 = new ElementoFluxo("di14", elDesItem16, null, null,
                        "com.fensaro.oper.pos.MicVoltaVenda");
                elDesItem13 = new ElementoFluxo("di13", elDesItem14, null, null,
                        "com.fensaro.oper.pos.MicVoltaItemVenda");

                elDesItem12 = new ElementoFluxo("di12", null, null, elDesItem13,
                        "com.fensaro.oper.pos.MicFimVendaItem");
                elDesItem11 = new ElementoFluxo("di11", elDesItem12, elDesItem13, elDesItem13,
                        "com.fensaro.oper.pos.MicImprimeItemCompacto");
                elDesItem10 = new ElementoFluxo("di10", elDesItem11, elDesItem13, elDesItem13,
                        "com.fensaro.oper.pos.MicAberturaCupom");
                elDesItem9 = new ElementoFluxo("di9", elDesItem10, null, elDesItem14,
                        "com.fensaro.oper.pos.MicIncluiItem");
                elDesItem8 = new ElementoFluxo("di8", elDesItem9, elDesItem14, elDesItem14,
                        "com.fensaro.oper.pos.MicCalculaTributo");
                elDesItem7 = new ElementoFluxo("di7", elDesItem8, null, null,
                        "com.fensaro.oper.pos.MicExibeProdutoDisplay");
                elDesItem6 = new ElementoFluxo("di6", elDesItem7, null, null,
                        "com.fensaro.oper.pos.MicExibeVenda");
                // For MicValorDesconto the order is reversed: alternative one continues to the
                // sale display, and the default returns through MicVoltaVenda.
                elDesItem5 = new ElementoFluxo("di5", elDesItem14, elDesItem6, elDesItem14,
                        "com.fensaro.oper.pos.MicValorDesconto");
                // The percentage step's default continues to the sale display. Its alternative one
                // asks for a value instead.
                elDesItem4 = new ElementoFluxo("di4", elDesItem6, elDesItem5, elDesItem14,
                        "com.fensaro.oper.pos.MicValorPorcentagemDesconto");

                elDesItem3 = new ElementoFluxo("di3", elDesItem4, null, elDesItem14,
                        "com.fensaro.oper.pos.MicVendaItem");
                elDesItem2 = new ElementoFluxo("di2", elDesItem3, null, null,
                        "com.fensaro.oper.pos.MicCriaTransVendaComPedido");

                elDesItem1_1 = new ElementoFluxo("di1_1", elDesItem2, null, elDesItem16,
                        "com.fensaro.oper.pos.MicVerificaPermissaoDescontoProduto");
                elDesItem1 = new ElementoFluxo("di1", elDesItem1_1, null, elDesItem16,
                        "com.fensaro.oper.pos.MicBuscaProduto");
                // MicPedeProduto's default is null. The flow goes on only through alternative one,
                // into the product lookup, or through alternative two, to the sale message.
                elDesItem0 = new ElementoFluxo("di0", null, elDesItem1, elDesItem16,
                        "com.fensaro.oper.pos.MicPedeProduto");

                elDesItemMenosUm = new ElementoFluxo("diMenosUm", elDesItem0, null, elDesItem16,
                        "com.fensaro.oper.pos.MicVerificaPeriodoCritico");

                elDesItemErro = new ElementoFluxo("diErro", null, elDesItem1, elDesItem16,
                        "com.fensaro.oper.pos.MicEsperaCodigoCorreto");
                // An unknown product or a missing discount permission goes to
                // MicEsperaCodigoCorreto. Its alternative one re-runs the lookup from di1, so a
                // wrong code can be corrected without leaving the macro.
                elDesItem1.setAlternativaUm(elDesItemErro);
                elDesItem1_1.setAlternativaUm(elDesItemErro);
                // The discount flow is entered through MicGeraEventoGenericoEntradaDados and a
                // reader-disable step before the critical-period check.
                elDesItemAut2 = new ElementoFluxo("elDesItemAut2", elDesItemMenosUm, null, null,
                        "com.fensaro.oper.pos.MicDesabilitaLeitorCartao");
                elDesItemAut1_0 = new ElementoFluxo("elDesItemAut1_0", elDesItemAut2, null, null,
                        "com.fensaro.oper.pos.MicGeraEventoGenericoEntradaDados");

                eventos[indice] = new MacroOperacao("2041", elDesItemAut1_0, "Desconto Item");
                try {
                    MacroOperacao operacao = (MacroOperacao) cadastroEventos.busca((ChaveString) eventos[indice].getChave());
                    cadastroEventos.atualiza(eventos[indice]);
                    CSIDebug.println("Atualizei o evento " + eventos[indice].getChaveString());
                }
                catch (ExcecaoObjetoInexistente e1) {
                    cadastroEventos.inclui(eventos[indice]);
                    CSIDebug.println("Inclui o evento " + eventos[indice].getChaveString());
                }
                eventos[indice].setPrecisaLimite(false);
                // o indice nao e incrementado: a mesma posicao e reaproveitada pelas duas operacoes seguintes

                /*MACRO OPERACAO DE DESCONTO NO CUPOM*/

                ElementoFluxo elDescCupom0, elDescCupom1, elDescCupom2, elDescCupom4, elDescCupom5;

                CSIDebug.println("Montando venda de desconto no cupom...");

                elDescCupom5 = new ElementoFluxo("dcupom5", null, null, null,
                        "com.fensaro.oper.pos.MicAlternativaUm");
                elDescCupom4 = new ElementoFluxo("dcupom4", elDescCupom5, null, null,
                        "com.fensaro.oper.pos.MicExibeTotal");

                elDescCupom2 = new ElementoFluxo("dcupom2", elDescCupom4, elDescCupom5, elDescCupom5,
                        "com.fensaro.oper.pos.MicDescontoValorCupom");
                // As in the item discount, the percentage step's alternative one asks for a value.
                // Both steps continue to the total on their default.
                elDescCupom1 = new ElementoFluxo("dcupom1", elDescCupom4, elDescCupom2, elDescCupom5,
                        "com.fensaro.oper.pos.MicDescontoPorcentagemCupom");
                elDescCupom0 = new ElementoFluxo("dcupom0", elDescCupom1, null, null,
                        "com.fensaro.oper.pos.MicDesabilitaLeitorCartao");

                eventos[indice] = new MacroOperacao("2042", elDescCupom0, "Desconto Cupom");
                try {
                    MacroOperacao operacao = (MacroOperacao) cadastroEventos.busca((ChaveString) eventos[indice].getChave());
                    cadastroEventos.atualiza(eventos[indice]);
                    CSIDebug.println("Atualizei o evento " + eventos[indice].getChaveString());
                }
                catch (ExcecaoObjetoInexistente e1) {
                    cadastroEventos.inclui(eventos[indice]);
                    CSIDebug.println("Inclui o evento " + eventos[indice].getChaveString());
                }

                /*MACRO OPERACAO DE VOLTA RECEBIMENTO*/
                ElementoFluxo elVoltaRec1, elVoltaRec2, elConsValor, elConsValor1;

                CSIDebug.println("Volta Recebimento...");

                elConsValor1 = new ElementoFluxo("consVal1", null, null, null,
                        "com.fensaro.oper.pos.MicAlternativaUm");

                elConsValor = new ElementoFluxo("consVal", elConsValor1, null, null,
                        "com.fensaro.oper.pos.MicExibeValorOutraMoeda");

                // vr1 and vr2 zero TEF before returning from receipt; consVal then shows the value
                // in another currency.
                elVoltaRec2 = new ElementoFluxo("vr2", elConsValor, null, null,
                        "com.fensaro.oper.pos.MicVoltaRecebimento");
                elVoltaRec1 = new ElementoFluxo("vr1", elVoltaRec2, null, null,
                        "com.fensaro.oper.pos.MicZeraTEF");

                eventos[indice] = new MacroOperacao("2012", elVoltaRec1, "Cancela Recebimento");
                try {
                    MacroOperacao operacao = (MacroOperacao) cadastroEventos.busca((ChaveString) eventos[indice].getChave());
                    cadastroEventos.atualiza(eventos[indice]);
                    CSIDebug.println("Atualizei o evento " + eventos[indice].getChaveString());
                }
                catch (ExcecaoObjetoInexistente e1) {
                    cadastroEventos.inclui(eventos[indice]);
                    CSIDebug.println("Inclui o evento " + eventos[indice].getChaveString());
                }
                indice++;
                /*MACRO OPERACAO DE REPETE EM RECEBIMENTO*/
                ElementoFluxo elRepeteRecebimento;

                CSIDebug.println("Montando repete em recebimento");

                elRepeteRecebimento = new ElementoFluxo("repeterec", null, null, null,
                        "com.fensaro.oper.pos.MicRepeteRecebimento");

                eventos[indice] = new MacroOperacao("2016", elRepeteRecebimento, "Repete no Recebimento");
                try {
                    MacroOperacao operacao = (MacroOperacao) cadastroEventos.busca((ChaveString) eventos[indice].getChave());
                    cadastroEventos.atualiza(eventos[indice]);
                    CSIDebug.println("Atualizei o evento " + eventos[indice].getChaveString());
                }
                catch (ExcecaoObjetoInexistente e1) {
                    cadastroEventos.inclui(eventos[indice]);
                    CSIDebug.println("Inclui o evento " + eventos[indice].getChaveString());
                }
                indice++;

                /*MACRO OPERACAO DE CONFIRMACAO DE RECEBIMENTO*/
                ElementoFluxo elConfRec0, elConfRec1, elConfRec2, elConfRec3, elConfRec4, elConfRec5, elConfRec7, elConfRec8;
                ElementoFluxo elConfRec9, elConfRec9_1, elConfRec10, elConfRec11, elConfRec12, elConfRec13, elConfRec14,
                        elConfRec15, elConfRec16, elConfRec17, elConfRec18, elConfRec19, elConfRec20, elConfRec21, elConfRec21_2;
                ElementoFluxo elConfRec21_3, elConfRec22, elConfRec23, elConfRec24, elConfRec24_1, elConfRec25, elConfRec26,
                        elConfRec27, elConfRec28, elConfRec29, elConfRec30;
                ElementoFluxo elConfRecMenosUm, elConfRec8_1, elConfRec8_2, elConfRec8_3;

                CSIDebug.println("Montando conf de recebimento");

                // AQUI COMECA A CONFIRMACAO DE RECEBIMENTO

                elConfRec30 = new ElementoFluxo("cr30", null, null, null,
                        "com.fensaro.oper.pos.MicVerificaNovaVersao");
                elConfRec29 = new ElementoFluxo("cr29", elConfRec30, null, null,
                        "com.fensaro.oper.pos.MicExibeTelaDisponivel");
                elConfRec28 = new ElementoFluxo("cr28", elConfRec29, elConfRec29, elConfRec29,
                        "com.fensaro.oper.pos.MicVerificaNecessidadeSangria");
                elConfRec27 = new ElementoFluxo("cr27", elConfRec28, elConfRec28, elConfRec28,
                        "com.fensaro.oper.pos.MicEsperaFechamentoGaveta");
                elConfRec26 = new ElementoFluxo("cr26", elConfRec27, elConfRec27, elConfRec27,
                        "com.fensaro.oper.pos.MicTransmiteTransacao");
                elConfRec25 = new ElementoFluxo("cr25", elConfRec26, elConfRec26, elConfRec26,
                        "com.fensaro.oper.pos.MicFimConfirmacaoRecebimento");
                elConfRec24_1 = new ElementoFluxo("cr24_1", elConfRec25, elConfRec25, elConfRec25,
                        "com.fensaro.oper.pos.MicEnviaTransacaoCartaoFidelizacao");
                elConfRec24 = new ElementoFluxo("cr24", elConfRec24_1, elConfRec24_1, elConfRec24_1,
                        "com.fensaro.oper.pos.MicAtualizaTrocoLog");
                elConfRec23 = new ElementoFluxo("cr23", elConfRec24, elConfRec24, elConfRec24,
                        "com.fensaro.oper.pos.MicAtualizaRecebimentosLog");
                elConfRec22 = new ElementoFluxo("cr22", elConfRec23, elConfRec23, elConfRec23,
                        "com.fensaro.oper.pos.MicConfirmacaoTEF");
                elConfRec21_3 = new ElementoFluxo("cr21_3", null, null, null,
                        "com.fensaro.oper.pos.MicLiberaImpressoraVenda");

                // vr1 and consVal, built for macro 2012, are the fallback targets of the receipt
                // confirmation, the payment confirmation, the three plan flows and every
                // receipt-form flow below. Changing vr1, vr2 or consVal changes all of those flows
                // at once.
                elConfRec21_2 = new ElementoFluxo("cr21_2", elVoltaRec1, elVoltaRec1, elVoltaRec1,
                        "com.fensaro.oper.pos.MicZeraTEF");
                // elemento criado sem ligacao com o fluxo
                new ElementoFluxo("cr21_1", elConfRec21_2, elConfRec21_2, elConfRec21_2,
                        "com.fensaro.oper.pos.MicExibeMensagemTransacaoDesfeita");
                elConfRec21 = new ElementoFluxo("cr21", elConfRec22, elConfRec21_3, elConfRec21_3,
                        "com.fensaro.oper.pos.MicImprimeCupomTEF");
                // All three outcomes of releasing the printer lead back to cr21, so the TEF coupon
                // print is retried after every release. The flow cannot continue past cr21 except
                // through its default.
                elConfRec21_3.setOpcaoDefault(elConfRec21);
                elConfRec21_3.setAlternativaUm(elConfRec21);
                elConfRec21_3.setAlternativaDois(elConfRec21);

                elConfRec20 = new ElementoFluxo("cr20", elConfRec21, elConfRec21, elConfRec21,
                        "com.fensaro.oper.pos.MicImpComprovantesPlanos");
                // cr19 is the last step whose failure can return to vr1. From cr20 on, every
                // outcome moves forward, so once the sale coupon is finalized the flow always runs
                // through TEF confirmation, the logs, transmission and the available screen.
                elConfRec19 = new ElementoFluxo("cr19", elConfRec20, elVoltaRec1, null,
                        "com.fensaro.oper.pos.MicFinalizacaoCupomVenda");
                elConfRec18 = new ElementoFluxo("cr18", elConfRec19, null, null,
                        "com.fensaro.oper.pos.MicDesabilitaImpCheque");
                elConfRec17 = new ElementoFluxo("cr17", null, null, null,
                        "com.fensaro.oper.pos.MicAtualizaListaChequesCmos");
                elConfRec16 = new ElementoFluxo("cr16", elConfRec17, null, elVoltaRec1,
                        "com.fensaro.oper.pos.MicAutenticacaoCheques");
                elConfRec15 = new ElementoFluxo("cr15", elConfRec16, elConfRec18, elVoltaRec1,
                        "com.fensaro.oper.pos.MicImpressaoCheque");
                elConfRec14 = new ElementoFluxo("cr14", elConfRec15, elConfRec19, null,
                        "com.fensaro.oper.pos.MicHabilitaImpCheque");
                elConfRec13 = new ElementoFluxo("cr13", elConfRec14, null, elVoltaRec1,
                        "com.fensaro.oper.pos.MicCriaListaChequesCmos");
                elConfRec12 = new ElementoFluxo("cr12", elConfRec13, elVoltaRec1, null,
                        "com.fensaro.oper.pos.MicImpressaoRecebimentos");
                elConfRec11 = new ElementoFluxo("cr11", elConfRec12, null, elVoltaRec1,
                        "com.fensaro.oper.pos.MicAtualizacaoTotaisRecebidos");
                elConfRec10 = new ElementoFluxo("cr10", elConfRec11, null, elVoltaRec1,
                        "com.fensaro.oper.pos.MicCriaListaRecebimentosImpressao");
                elConfRec9_1 = new ElementoFluxo("cr9_1", elConfRec10, elVoltaRec1, null,
                        "com.fensaro.oper.pos.MicTotalizacaoCupomVenda");
                elConfRec9 = new ElementoFluxo("cr9", elConfRec9_1, elConfRec9_1, elVoltaRec1,
                        "com.fensaro.oper.pos.MicRateioDescontoCupom");
                elConfRec8_3 = new ElementoFluxo("cr8_3", elConfRec9, null, elVoltaRec1,
                        "com.fensaro.oper.pos.MicColocaDadosClienteTransacao");
                elConfRec8_2 = new ElementoFluxo("cr8_2", elConfRec8_3, null, elVoltaRec1,
                        "com.fensaro.oper.pos.MicSolicitaDadosCliente");

                // Alternative one skips asking for customer data but still runs cr8_3, so the
                // customer-data step is always reached on the way to the discount split.
                elConfRec8_1 = new ElementoFluxo("cr8_1", elConfRec8_2, elConfRec8_3, elVoltaRec1,
                        "com.fensaro.oper.pos.MicVerificaSolicitacaoDadosCliente");
                elConfRec8 = new ElementoFluxo("cr8", elConfRec8_1, null, elVoltaRec1,
                        "com.fensaro.oper.pos.MicCriaListaRecebimentosImpressao");

                elConfRec7 = new ElementoFluxo("cr7", elConfRec8, null, null,
                        "com.fensaro.oper.pos.MicAbreGaveta");
                elConfRec5 = new ElementoFluxo("cr5", null, elVoltaRec1, null,
                        "com.fensaro.oper.pos.MicImprimeItemCompacto");
                elConfRec4 = new ElementoFluxo("cr4", elConfRec5, elConfRec7, elVoltaRec1,
                        "com.fensaro.oper.pos.MicIncrementaContadorEventos");
                elConfRec3 = new ElementoFluxo("cr3", elConfRec4, null, null,
                        "com.fensaro.oper.pos.MicAberturaCupom");
                elConfRec2 = new ElementoFluxo("cr2", elConfRec3, null, null,
                        "com.fensaro.oper.pos.MicAjustaContadores");
                // When the coupon does not need opening, alternative one skips counter adjustment,
                // cupom opening and the item print loop, and goes straight to the drawer.
                elConfRec1 = new ElementoFluxo("cr1", elConfRec2, elConfRec7, null,
                        "com.fensaro.oper.pos.MicVerificaAberturaCupom");
                // Both alternatives return to consVal, the screen showing the value in another
                // currency, which leaves the change screen without confirming.
                elConfRec0 = new ElementoFluxo("cr0", elConfRec1, elConsValor, elConsValor,
                        "com.fensaro.oper.pos.MicTelaTrocoRecebimento");
                // When the change check fails, the flow returns through vr1 before anything is
                // printed or opened.
                elConfRecMenosUm = new ElementoFluxo("crMu", elConfRec0, elVoltaRec1, null,
                        "com.fensaro.oper.pos.MicVerificaTroco");
                ElementoFluxo elDefineConfRec;
                // definecr is the single entry to both confirmation flows. Its default leads to
                // the sale receipt confirmation (crMu onward). Its alternative one, set near the
                // end of the payment section, leads to the payment confirmation at crpM5. Neither
                // confirmation has its own macro; both are reached through elFim, whose default is
                // this node.
                elDefineConfRec = new ElementoFluxo("definecr", elConfRecMenosUm, null, null,
                        "com.fensaro.oper.pos.MicDefineFluxoConfirmacaoRecebimento");
                // This closes the cheque loop: print, authenticate, update the CMOS cheque list,
                // and print again. The loop ends only through cr15's alternative one, which
                // disables the cheque printer at cr18.
                elConfRec17.setOpcaoDefault(elConfRec15);
                elConfRec5.setOpcaoDefault(elConfRec4);
                // cr4 and cr5 form a loop. cr5's default returns to cr4, and cr4 either goes on to
                // cr5 (default), runs itself again (alternative two) or leaves to the drawer at
                // cr7 (alternative one). cr5's failure branch goes to vr1 and leaves the receipt.
                elConfRec4.setAlternativaDois(elConfRec4);
                // AQUI TERMINA A CONFIRMACAO DE RECEBIMENTO

                // AQUI COMECA A CONFIRMACAO DE RECEBIMENTO DE PAGAMENTO
                ElementoFluxo elConfRecPag0, elConfRecPag1, elConfRecPag00, elConfRecPag1_1, elConfRecPag2, elConfRecPag3,
                        elConfRecPag4, elConfRecPag6, elConfRecPag7, elConfRecPag8, elConfRecPag9, elConfRecPag10, elConfRecPag11,
                        elConfRecPag11_1, elConfRecPag12, elConfRecPag12_0, elConfRecPag12_1, elConfRecPag13, elConfRecPag14,
                        elConfRecPag15;
                ElementoFluxo elConfRecPagMenosUm, elConfRecPagMenosDois;
                ElementoFluxo elConfRecPag16, elConfRecPag17, elConfRecPag18, elConfRecPag19, elConfRecPag20;
                ElementoFluxo elConfRecPagMenosQuatro, elConfRecPagMenosCinco, elConfRecPagMenosTres_1, elConfRecPagMenosTres;

                elConfRecPag19 = new ElementoFluxo("crp19", null, null, null,
                        "com.fensaro.oper.pos.MicExibeTelaDisponivel");
                elConfRecPag18 = new ElementoFluxo("crp18", elConfRecPag19, elConfRecPag19, elConfRecPag19,
                        "com.fensaro.oper.pos.MicEsperaFechamentoGaveta");
                elConfRecPag17 = new ElementoFluxo("crp17", elConfRecPag18, elConfRecPag18, elConfRecPag18,
                        "com.fensaro.oper.pos.MicTransmiteTransacao");
                elConfRecPag16 = new ElementoFluxo("crp16", elConfRecPag17, elConfRecPag17, elConfRecPag17,
                        "com.fensaro.oper.pos.MicFimConfirmacaoRecebimento");
                elConfRecPag15 = new ElementoFluxo("crp15", elConfRecPag16, elConfRecPag16, elConfRecPag16,
                        "com.fensaro.oper.pos.MicAtualizaTrocoLogPagamento");
                elConfRecPag13 = new ElementoFluxo("crp13", elConfRecPag15, elConfRecPag15, elConfRecPag15,
                        "com.fensaro.oper.pos.MicRemoveRecebimentos");
                elConfRecPag12_1 = new ElementoFluxo("crp12_1", elConfRecPag13, elConfRecPag13, elConfRecPag13,
                        "com.fensaro.oper.pos.MicConfirmacaoTEF");
                elConfRecPag12_0 = new ElementoFluxo("cr12_0", null, null, null,
                        "com.fensaro.oper.pos.MicLiberaImpressoraVenda");
                elConfRecPag12 = new ElementoFluxo("crp12", elConfRecPag12_1, elConfRecPag12_0, elConfRecPag12_0,
                        "com.fensaro.oper.pos.MicImprimeCupomTEFPagto");
                // The same retry loop as cr21/cr21_3: every outcome of the release step returns to
                // crp12 and reprints the TEF payment coupon.
                elConfRecPag12_0.setOpcaoDefault(elConfRecPag12);
                elConfRecPag12_0.setAlternativaUm(elConfRecPag12);
                elConfRecPag12_0.setAlternativaDois(elConfRecPag12);
                elConfRecPag20 = new ElementoFluxo("crp20", elConfRecPag12, elConfRecPag13, elConfRecPag13,
                        "com.fensaro.oper.pos.MicFinalizaComprovante");
                elConfRecPag3 = new ElementoFluxo("crp3", elConfRecPag20, elConfRecPag20, elConfRecPag20,
                        "com.fensaro.oper.pos.MicEmiteComprovanteContas");
                // Three MicVerificaTipoOperacaoCreditoDigital gates (crpM3_1, crp1_1, crp11_1)
                // share one rule: the default and alternative two continue normally, and only
                // alternative one skips a step. Here that step is the accounts receipt; at crp1_1
                // it is the print list, and at crpM3_1 it is the document opening and
                // authentication.
                elConfRecPag11_1 = new ElementoFluxo("crp11_1", elConfRecPag3, elConfRecPag12, elConfRecPag3,
                        "com.fensaro.oper.pos.MicVerificaTipoOperacaoCreditoDigital");
                elConfRecPag11 = new ElementoFluxo("crp11", elConfRecPag11_1, elConfRecPag11_1, elConfRecPag11_1,
                        "com.fensaro.oper.pos.MicDesabilitaImpCheque");
                elConfRecPag10 = new ElementoFluxo("crp10", elConfRecPag11, elConfRecPag11, elConfRecPag11,
                        "com.fensaro.oper.pos.MicAtualizaListaChequesCmos");
                elConfRecPag9 = new ElementoFluxo("crp9", elConfRecPag10, elConfRecPag10, elConfRecPag10,
                        "com.fensaro.oper.pos.MicAutenticacaoCheques");
                elConfRecPag8 = new ElementoFluxo("crp8", elConfRecPag9, elConfRecPag11, elConfRecPag11,
                        "com.fensaro.oper.pos.MicImpressaoCheque");
                elConfRecPag7 = new ElementoFluxo("crp7", elConfRecPag8, elConfRecPag11_1, elConfRecPag11_1,
                        "com.fensaro.oper.pos.MicHabilitaImpCheque");
                elConfRecPag6 = new ElementoFluxo("crp6", elConfRecPag7, elConfRecPag7, elConfRecPag7,
                        "com.fensaro.oper.pos.MicCriaListaChequesCmos");
                elConfRecPag4 = new ElementoFluxo("crp4", elConfRecPag6, elConfRecPag6, elConfRecPag6,
                        "com.fensaro.oper.pos.MicAtualizacaoTotaisPagamento");
                elConfRecPag2 = new ElementoFluxo("crp2", elConfRecPag4, elConfRecPag4, elConfRecPag4,
                        "com.fensaro.oper.pos.MicCriaListaRecPagamentoImpressao");
                elConfRecPag1_1 = new ElementoFluxo("crp1_1", elConfRecPag2, elConfRecPag4, elConfRecPag2,
                        "com.fensaro.oper.pos.MicVerificaTipoOperacaoCreditoDigital");
                elConfRecPag1 = new ElementoFluxo("crp1", elConfRecPag1_1, elConfRecPag1_1, elConfRecPag1_1,
                        "com.fensaro.oper.pos.MicAbreGaveta");
                // When the drawer need not be opened, both alternatives skip crp1 and the
                // credit-digital check that follows it, and go straight to the print list.
                elConfRecPag0 = new ElementoFluxo("crp0", elConfRecPag1, elConfRecPag2, elConfRecPag2,
                        "com.fensaro.oper.pos.MicVerificaAberturaGaveta");
                elConfRecPag14 = new ElementoFluxo("crp14", elConfRecPag0, elConfRecPag0, elConfRecPag0,
                        "com.fensaro.oper.pos.MicAtualizaPagamentosLog");
                // Here the payment transaction is created. Its failure is the only branch after
                // crpM1 that can return to vr1.
                elConfRecPag00 = new ElementoFluxo("crp00", elConfRecPag14, null, elVoltaRec1,
                        "com.fensaro.oper.pos.MicCriaTransacaoPagamento");
                elConfRecPagMenosUm = new ElementoFluxo("crpM1", elConfRecPag00, null, null,
                        "com.fensaro.oper.pos.MicTelaTrocoRecebimento");
                elConfRecPagMenosDois = new ElementoFluxo("crpM2", elConfRecPagMenosUm, elConfRecPagMenosUm,
                        elConfRecPagMenosUm, "com.fensaro.oper.pos.MicAutenticacaoDocumentoPagamento");
                elConfRecPagMenosTres = new ElementoFluxo("crpM3", elConfRecPagMenosDois, elVoltaRec1, elVoltaRec1,
                        "com.fensaro.oper.pos.MicAbreComprovante");
                elConfRecPagMenosTres_1 = new ElementoFluxo("crpM3_1", elConfRecPagMenosTres, elConfRecPagMenosUm,
                        elConfRecPagMenosTres, "com.fensaro.oper.pos.MicVerificaTipoOperacaoCreditoDigital");
                elConfRecPagMenosQuatro = new ElementoFluxo("crpM4", elConfRecPagMenosTres_1, elVoltaRec1,
                        elVoltaRec1, "com.fensaro.oper.pos.MicLiberaImpressoraComprovante");
                elConfRecPagMenosCinco = new ElementoFluxo("crpM5", elConfRecPagMenosQuatro, elVoltaRec1, elVoltaRec1,
                        "com.fensaro.oper.pos.MicVerificaTroco");
                // This is the only link into crpM5, crpM4, crpM3_1 and crpM3. Macro 2070 enters
                // the payment confirmation later, at crpM2, so those four steps run only when the
                // flow arrives here from elFim.
                elDefineConfRec.setAlternativaUm(elConfRecPagMenosCinco);
                // The same cheque loop in the payment flow. This replaces crp10's constructed
                // default (crp11), so crp10 now leads back to crp8. Only crp8's and crp10's
                // alternatives reach crp11.
                elConfRecPag10.setOpcaoDefault(elConfRecPag8);
                // AQUI TERMINA A CONFIRMACAO DE RECEBIMENTO DE PAGAMENTO
                CSIDebug.println("Confirmacao de Recebimento de Pagamento...");

                // The entry is crpM2, not crpM5. A flow started by key 2070 therefore skips the
                // change check, the receipt printer release, the credit-digital check and the
                // document opening. Those steps run only through definecr.
                eventos[indice] = new MacroOperacao("2070", elConfRecPagMenosDois,
                        "Confirmacao de Recebimento de Pagamento");
                try {
                    MacroOperacao operacao = (MacroOperacao) cadastroEventos.busca((ChaveString) eventos[indice].getChave());
                    cadastroEventos.atualiza(eventos[indice]);
                    CSIDebug.println("Atualizei o evento " + eventos[indice].getChaveString());
                }
                catch (ExcecaoObjetoInexistente e1) {
                    cadastroEventos.inclui(eventos[indice]);
                    CSIDebug.println("Inclui o evento " + eventos[indice].getChaveString());
                }
                indice++;

                CSIDebug.println("Montando recebimento");
                ElementoFluxo elInicio, elInicio2, elInicio4, elInicio5, elFim;

                elInicio5 = new ElementoFluxo("ini5", elConsValor, null, null,
                        "com.fensaro.oper.pos.MicDesabilitaLeitorCartao");
                elInicio4 = new ElementoFluxo("ini4", null, null, null,
                        "com.fensaro.oper.pos.MicContinuaRecebimento");
                elInicio2 = new ElementoFluxo("ini2", elInicio4, elInicio5, elInicio5,
                        "com.fensaro.oper.pos.MicAutorizacao");
                // The receipt start: the default continues to MicContinuaRecebimento, alternative
                // one returns to consVal, and alternative two requires authorization. When
                // authorization succeeds it continues like the default; otherwise it disables the
                // card reader and returns to consVal.
                elInicio = new ElementoFluxo("ini", elInicio4, elConsValor, elInicio2,
                        "com.fensaro.oper.pos.MicInicioRecebimento");
                // All receipt macros 2013 to 2026 end here. The default hands over to definecr and
                // confirmation, alternative one returns to consVal, and alternative two is null.
                elFim = new ElementoFluxo("fim", elDefineConfRec, elConsValor, null,
                        "com.fensaro.oper.pos.MicFimRecebimento");

                ElementoFluxo elPlAVista4, elPlAVista3;
                CSIDebug.println("Fluxo do plano de pagamento a vista");
                // The plan screen is the flow's last step. Its default is null, and its
                // alternative one returns to consVal.
                elPlAVista4 = new ElementoFluxo("plAVista4", null, elConsValor, null,
                        "com.fensaro.oper.pos.MicExibePlanoAVista");
                elPlAVista3 = new ElementoFluxo("plAVista3", elPlAVista4, null, null,
                        "com.fensaro.oper.pos.MicProcessaPlanoAVista");

                // This form of MacroOperacao takes an extra int after the description. The plan
                // and form flows pass different values (7, 9, 10, 13, 14, 16, 17), and several
                // flows share one.
                eventos[indice] = new MacroOperacao("022", elPlAVista3, "Planos a Vista", 7);
                try {
                    MacroOperacao operacao = (MacroOperacao) cadastroEventos.busca((ChaveString) eventos[indice].getChave());
                    cadastroEventos.atualiza(eventos[indice]);
                    CSIDebug.println("Atualizei o evento " + eventos[indice].getChaveString());
                }
                catch (ExcecaoObjetoInexistente e1) {
                    cadastroEventos.inclui(eventos[indice]);
                    CSIDebug.println("Inclui o evento " + eventos[indice].getChaveString());
                }
                indice++;

                ElementoFluxo elPlFixas3, elPlFixas4;
                CSIDebug.println("Fluxo do plano de pagamento com parcelas fixas");
                elPlFixas4 = new ElementoFluxo("plFixas4", null, elConsValor, null,
                        "com.fensaro.oper.pos.MicExibePlanoEncargosInternos");
                elPlFixas3 = new ElementoFluxo("plFixas3", elPlFixas4, elVoltaRec1, null,
                        "com.fensaro.oper.pos.MicProcessaPlanoEncargosInternos");
                // Macros 023 and 024 build identical graphs from the same two micro-operations.
                // They differ only in key, description and the extra int (9 versus 10).
                eventos[indice] = new MacroOperacao("023", elPlFixas3, "Plano Parcelas Fixas", 9);
                try {
                    MacroOperacao operacao = (MacroOperacao) cadastroEventos.busca((ChaveString) eventos[indice].getChave());
                    cadastroEventos.atualiza(eventos[indice]);
                    CSIDebug.println("Atualizei o evento " + eventos[indice].getChaveString());
                }
                catch (ExcecaoObjetoInexistente e1) {
                    cadastroEventos.inclui(eventos[indice]);
                    CSIDebug.println("Inclui o evento " + eventos[indice].getChaveString());
                }
                indice++;

                ElementoFluxo elPlVar3, elPlVar4;
                CSIDebug.println("Fluxo do plano de pagamento com parcelas vari\u00e1veis");
                elPlVar4 = new ElementoFluxo("plVar4", null, elConsValor, null,
                        "com.fensaro.oper.pos.MicExibePlanoEncargosInternos");
                elPlVar3 = new ElementoFluxo("plVar3", elPlVar4, elVoltaRec1, null,
                        "com.fensaro.oper.pos.MicProcessaPlanoEncargosInternos");
                eventos[indice] = new MacroOperacao("024", elPlVar3, "Plano Parcelas Vari\u00e1veis", 10);
                try {
                    MacroOperacao operacao = (MacroOperacao) cadastroEventos.busca((ChaveString) eventos[indice].getChave());
                    cadastroEventos.atualiza(eventos[indice]);
                    CSIDebug.println("Atualizei o evento " + eventos[indice].getChaveString());
                }
                catch (ExcecaoObjetoInexistente e1) {
                    cadastroEventos.inclui(eventos[indice]);
                    CSIDebug.println("Inclui o evento " + eventos[indice].getChaveString());
                }
                indice++;

                ElementoFluxo formaSemAcatAut, formaSemAcat0, formaSemAcat1, formaSemAcat2, formaSemAcat3, formaSemAcat4,
                        formaSemAcat5;
                CSIDebug.println("Fluxo da forma de recebimento sem acatamento");
                formaSemAcat5 = new ElementoFluxo("formaSemAcat5", null, null, null,
                        "com.fensaro.oper.pos.MicAlternativaUm");
                formaSemAcat4 = new ElementoFluxo("formaSemAcat4", formaSemAcat5, null, null,
                        "com.fensaro.oper.pos.MicSubTotalizacao");
                // The return point of the generic form. Its default goes back to consVal, and
                // alternative one subtotals again before ending.
                formaSemAcat3 = new ElementoFluxo("formaSemAcat3", elConsValor, formaSemAcat4, null,
                        "com.fensaro.oper.pos.MicVoltaRecebimentoSubtotal");

                formaSemAcat2 = new ElementoFluxo("formaSemAcat2", null, null, formaSemAcat3, "com.fensaro.oper.pos.MicVerificaParcelas");
                formaSemAcatAut = new ElementoFluxo("formaSemAcatAut", formaSemAcat2, formaSemAcat3, formaSemAcat3,
                        "com.fensaro.oper.pos.MicAutorizacao");
                // A processing failure goes to authorization, which continues to the installment
                // check on success. Either way, failure returns to the subtotal step at
                // formaSemAcat3.
                formaSemAcat1 = new ElementoFluxo("formaSemAcat1", formaSemAcat2, formaSemAcat3, formaSemAcatAut,
                        "com.fensaro.oper.pos.MicProcessaRecebimentoGenerico");
                formaSemAcat0 = new ElementoFluxo("formaSemAcat0", formaSemAcat1, null, formaSemAcat3,
                        "com.fensaro.oper.pos.MicVerificaAcatamento");
                // Alternative one of the acceptance check and alternative one of the installment
                // check point at each other. Skipping acceptance goes straight to the installment
                // check, and a further installment loops back to acceptance.
                formaSemAcat2.setAlternativaUm(formaSemAcat0);
                formaSemAcat1.setAlternativaUm(formaSemAcat3);
                formaSemAcat0.setAlternativaUm(formaSemAcat2);

                eventos[indice] = new MacroOperacao("027", formaSemAcat0, "Recebimento Generico sem Acatamento", 13);

                try {
                    MacroOperacao operacao = (MacroOperacao) cadastroEventos.busca((ChaveString) eventos[indice].getChave());
                    cadastroEventos.atualiza(eventos[indice]);
                    CSIDebug.println("Atualizei o evento " + eventos[indice].getChaveString());
                }
                catch (ExcecaoObjetoInexistente e1) {
                    cadastroEventos.inclui(eventos[indice]);
                    CSIDebug.println("Inclui o evento " + eventos[indice].getChaveString());
                }
                indice++;

                ElementoFluxo formaCheque0, formaCheque1, formaCheque3, formaCheque4, formaCheque5, formaCheque6,
                        formaCheque7,
                        formaCheque8, formaCheque11, formaCheque12, formaCheque13, formaChequeD13, formaChequeD13a,
                        formaChequeD13d, formaChequeH13,
                        formaCheque14, formaCheque15, formaCheque17;
                ElementoFluxo formaCheque19, formaCheque20, formaCheque21;
                CSIDebug.println("Fluxo da forma de recebimento cheque");
                formaCheque21 = new ElementoFluxo("formaCheque21", null, null, null,
                        "com.fensaro.oper.pos.MicAlternativaUm");
                formaCheque20 = new ElementoFluxo("formaCheque20", formaCheque21, null, null,
                        "com.fensaro.oper.pos.MicSubTotalizacao");

                formaCheque19 = new ElementoFluxo("formaCheque19", null, null, elVoltaRec1,
                        "com.fensaro.oper.pos.MicVerificaParcelas");
                formaCheque17 = new ElementoFluxo("formaCheque17", formaCheque19, elVoltaRec1, elVoltaRec1,
                        "com.fensaro.oper.pos.MicAutorizacao");
                formaCheque15 = new ElementoFluxo("formaCheque15", elConsValor, formaCheque20, null,
                        "com.fensaro.oper.pos.MicVoltaRecebimentoSubtotal");
                formaCheque14 = new ElementoFluxo("formaCheque14", formaCheque19, formaCheque17, formaCheque15,
                        "com.fensaro.oper.pos.MicConsultaCheque");
                formaChequeD13d = new ElementoFluxo("formaChequeD13d", null, null, null,
                        "com.fensaro.oper.pos.MicDesabilitaLeitorDocumento");
                formaChequeD13a = new ElementoFluxo("formaChequeD13a", null, null, null,
                        "com.fensaro.oper.pos.MicDesabilitaLeitorDocumento");
                formaChequeD13 = new ElementoFluxo("formaChequeD13", formaCheque14, null, null,
                        "com.fensaro.oper.pos.MicDesabilitaLeitorDocumento");
                // All three outcomes of MicSolicitaDadosCheques pass through a
                // MicDesabilitaLeitorDocumento node, so the document reader is disabled whichever
                // way the step ends. Each of the three nodes then continues somewhere different,
                // as the setters below define.
                formaCheque13 = new ElementoFluxo("formaCheque13", formaChequeD13, formaChequeD13d,
                        formaChequeD13a, "com.fensaro.oper.pos.MicSolicitaDadosCheques");
                formaChequeH13 = new ElementoFluxo("formaChequeH13", formaCheque13, null, null,
                        "com.fensaro.oper.pos.MicHabilitaLeitorDocumento");

                formaCheque12 = new ElementoFluxo("formaCheque12", formaChequeH13, null, null,
                        "com.fensaro.oper.pos.MicSolicitacaoRgCliente");
                formaCheque11 = new ElementoFluxo("formaCheque11", formaCheque12, null, null,
                        "com.fensaro.oper.pos.MicSolicitacaoTelefone");

                formaCheque8 = new ElementoFluxo("formaCheque8", formaCheque11, elVoltaRec1, elVoltaRec1,
                        "com.fensaro.oper.pos.MicAutorizacaoAcatamento");

                formaCheque7 = new ElementoFluxo("formaCheque7", formaCheque11, formaCheque8, formaCheque15,
                        "com.fensaro.oper.pos.MicConsultaValorCheques");
                formaCheque6 = new ElementoFluxo("formaCheque6", formaCheque7, elVoltaRec1, elVoltaRec1,
                        "com.fensaro.oper.pos.MicAutorizacaoAcatamento");
                formaCheque5 = new ElementoFluxo("formaCheque5", formaCheque7, formaCheque6, formaCheque15,
                        "com.fensaro.oper.pos.MicConsultaPassagens");
                formaCheque4 = new ElementoFluxo("formaCheque4", formaCheque5, elVoltaRec1, elVoltaRec1,
                        "com.fensaro.oper.pos.MicAutorizacaoAcatamento");
                // Every consultation step has the same three exits: the default moves on,
                // alternative one asks for acceptance authorization, and alternative two returns
                // to the subtotal step formaCheque15.
                formaCheque3 = new ElementoFluxo("formaCheque2", formaCheque5, formaCheque4, formaCheque15,
                        "com.fensaro.oper.pos.MicConsultaRestricoes");
                formaCheque1 = new ElementoFluxo("formaCheque1", formaCheque3, formaCheque15, null,
                        "com.fensaro.oper.pos.MicSolicitaIdCliente");
                // Unlike the generic form, skipping acceptance here goes through authorization
                // (formaCheque17) before the installment check. If authorization fails, the flow
                // leaves through vr1.
                formaCheque0 = new ElementoFluxo("formaCheque0", formaCheque1, formaCheque17, formaCheque15,
                        "com.fensaro.oper.pos.MicVerificaAcatamento");

                // The three MicAutorizacaoAcatamento steps are constructed with vr1 as alternative
                // one. These setters replace it, so a refused acceptance goes back to client
                // identification instead of leaving the receipt.
                formaCheque4.setAlternativaUm(formaCheque1);
                formaCheque6.setAlternativaUm(formaCheque1);
                formaCheque8.setAlternativaUm(formaCheque1);

                // From here the data-entry steps step back one at a time: the phone step's
                // alternative one returns to client identification, and the RG step's returns to
                // the phone step.
                formaCheque11.setAlternativaUm(formaCheque1);
                formaCheque12.setAlternativaUm(formaCheque11);
                // After alternative two the flow returns to the RG step; after alternative one it
                // re-enables the reader and asks for the cheque data again.
                formaChequeD13a.setOpcaoDefault(formaCheque12);
                formaChequeD13d.setOpcaoDefault(formaChequeH13);
                // Closes the installment loop back to the acceptance check, as in the generic
                // form.
                formaCheque19.setAlternativaUm(formaCheque0);

                eventos[indice] = new MacroOperacao("029", formaCheque0, "Cheque", 14);
                try {
                    MacroOperacao operacao = (MacroOperacao) cadastroEventos.busca((ChaveString) eventos[indice].getChave());
                    cadastroEventos.atualiza(eventos[indice]);
                    CSIDebug.println("Atualizei o evento " + eventos[indice].getChaveString());
                }
                catch (ExcecaoObjetoInexistente e1) {
                    cadastroEventos.inclui(eventos[indice]);
                    CSIDebug.println("Inclui o evento " + eventos[indice].getChaveString());
                }
                indice++;

                // Inicio do recebimento TEF Debito Magnetico
                ElementoFluxo elRecTefDeb0, elRecTefDeb1, elRecTefDeb2, elRecTefDeb3, elRecTefDeb4, elRecTefDeb5, elRecTefDeb6,
                        elRecTefDeb7, elRecTefDeb7_1, elRecTefDeb7_2, elRecTefDeb7_3, elRecTefDeb7_4, elRecTefDeb7_5, elRecTefDeb8,
                        elRecTefDeb8_1, elRecTefDeb9, elRecTefDeb10, elRecTefDeb10_0, elRecTefDeb10_1, elRecTefDeb11, elRecTefDeb12,
                        elRecTefDeb13;

                CSIDebug.println("Fluxo do recebimento tef debito magnetico");
                elRecTefDeb13 = new ElementoFluxo("elRecTefDeb13", null, null, null,
                        "com.fensaro.oper.pos.MicAlternativaUm");
                elRecTefDeb12 = new ElementoFluxo("elRecTefDeb12", elRecTefDeb13, null, null,
                        "com.fensaro.oper.pos.MicSubTotalizacao");
                elRecTefDeb11 = new ElementoFluxo("elRecTefDeb11", elConsValor, elRecTefDeb12, null,
                        "com.fensaro.oper.pos.MicVoltaRecebimentoSubtotal");
                elRecTefDeb10 = new ElementoFluxo("elRecTefDeb10", elRecTefDeb11, null, null,
                        "com.fensaro.oper.pos.MicDesfazTransacaoTEF");

                elRecTefDeb10_1 = new ElementoFluxo("elRecTefDeb10_1", elRecTefDeb11, null, null,
                        "com.fensaro.oper.pos.MicZeraUltimoTEF");

                elRecTefDeb10_0 = new ElementoFluxo("elRecTefDeb10_0", elRecTefDeb10_1, null, null,
                        "com.fensaro.oper.pos.MicExibeMensagemTransacaoDesfeita");

                elRecTefDeb9 = new ElementoFluxo("elRecTefDeb9", null, null, elRecTefDeb10_1,
                        "com.fensaro.oper.pos.MicVerificaParcelas");
                elRecTefDeb8_1 = new ElementoFluxo("elRecTefDeb8_1", elRecTefDeb9, elRecTefDeb10_0, elRecTefDeb10_0,
                        "com.fensaro.oper.pos.MicAutorizacao");
                // A send failure goes to MicZeraUltimoTEF. Alternative two asks for authorization;
                // if that is refused, the undone-transaction message is shown before the same
                // zeroing step.
                elRecTefDeb8 = new ElementoFluxo("elRecTefDeb8", elRecTefDeb9, elRecTefDeb10_1, elRecTefDeb8_1,
                        "com.fensaro.oper.pos.MicEnviaTransTEFCartao");
                elRecTefDeb7_5 = new ElementoFluxo("elRecTefDeb7_5", elRecTefDeb8, elRecTefDeb10, null,
                        "com.fensaro.oper.pos.MicLeituraSenhaCartaoTEF");
                elRecTefDeb7_4 = new ElementoFluxo("elRecTefDeb7_4", elRecTefDeb7_5, elRecTefDeb10, null,
                        "com.fensaro.oper.pos.MicLeituraValorSaque");
                elRecTefDeb7_3 = new ElementoFluxo("elRecTefDeb7_3", elRecTefDeb7_4, elRecTefDeb10, null,
                        "com.fensaro.oper.pos.MicLeituraTaxaEmbarque");
                elRecTefDeb7_2 = new ElementoFluxo("elRecTefDeb7_2", elRecTefDeb7_3, elRecTefDeb10, null,
                        "com.fensaro.oper.pos.MicLeituraTaxaServico");
                elRecTefDeb7_1 = new ElementoFluxo("elRecTefDeb7_1", elRecTefDeb7_2, elRecTefDeb10, null,
                        "com.fensaro.oper.pos.MicLeituraTipoGarantia");
                elRecTefDeb7 = new ElementoFluxo("elRecTefDeb7", elRecTefDeb7_1, elRecTefDeb10, null,
                        "com.fensaro.oper.pos.MicLeituraCVV2");
                elRecTefDeb6 = new ElementoFluxo("elRecTefDeb6", elRecTefDeb7, elRecTefDeb10, null,
                        "com.fensaro.oper.pos.MicLeitura4UltimosDigitosCartao");
                // Before this step, any failure returns to Deb11 directly. From the card readings
                // onward, alternative one goes to Deb10 (MicDesfazTransacaoTEF) first, so a TEF
                // transaction that has been started is undone before the flow leaves the form.
                elRecTefDeb5 = new ElementoFluxo("elRecTefDeb5", elRecTefDeb6, elRecTefDeb11, elRecTefDeb11,
                        "com.fensaro.oper.pos.MicInicioTransacaoTEFDebitoMag");
                elRecTefDeb4 = new ElementoFluxo("elRecTefDeb4", elRecTefDeb11, null, null,
                        "com.fensaro.oper.pos.MicDesabilitaLeitorCartao");
                elRecTefDeb3 = new ElementoFluxo("elRecTefDeb3", elRecTefDeb5, null, null,
                        "com.fensaro.oper.pos.MicDesabilitaLeitorCartao");
                // Alternative one passes through its own reader-disable node before returning to
                // Deb11. The default passes through Deb3 before the transaction starts.
                elRecTefDeb2 = new ElementoFluxo("elRecTefDeb2", elRecTefDeb3, elRecTefDeb4, elRecTefDeb11,
                        "com.fensaro.oper.pos.MicLeituraCartaoTEF");

                elRecTefDeb1 = new ElementoFluxo("elRecTefDeb1", elRecTefDeb2, null, elRecTefDeb11,
                        "com.fensaro.oper.pos.MicHabilitaLeitorCartao");
                // Skipping acceptance goes directly to the installment check and leaves out all
                // card steps.
                elRecTefDeb0 = new ElementoFluxo("elRecTefDeb0", elRecTefDeb1, elRecTefDeb9, elRecTefDeb11,
                        "com.fensaro.oper.pos.MicVerificaAcatamento");
                // Alternative one of MicVerificaParcelas loops back to the acceptance check. Each
                // further installment therefore passes MicVerificaAcatamento again. The default is
                // null and ends the flow. The same loop appears in the generic, cheque, CDC and
                // credit forms.
                elRecTefDeb9.setAlternativaUm(elRecTefDeb0);

                eventos[indice] = new MacroOperacao("041", elRecTefDeb0, "Recebimento tef magnetico", 16);
                try {
                    MacroOperacao operacao = (MacroOperacao) cadastroEventos.busca((ChaveString) eventos[indice].getChave());
                    cadastroEventos.atualiza(eventos[indice]);
                    CSIDebug.println("Atualizei o evento " + eventos[indice].getChaveString());
                }
                catch (ExcecaoObjetoInexistente e1) {
                    cadastroEventos.inclui(eventos[indice]);
                    CSIDebug.println("Inclui o evento " + eventos[indice].getChaveString());
                }
                indice++;
                // Fim do recebimento TEF Debito Magnetico

                // Inicio do recebimento CDC
                ElementoFluxo elRecCdc0, elRecCdc1, elRecCdc2, elRecCdc3, elRecCdc4, elRecCdc5, elRecCdc6,
                        elRecCdc6_1, elRecCdc6_2,
                        elRecCdc7, elRecCdc7_1, elRecCdc7_2, elRecCdc7_3, elRecCdc7_4, elRecCdc8,
                        elRecCdc8_1, elRecCdc9, elRecCdc10, elRecCdc10_1, elRecCdc11, elRecCdc12,
                        elRecCdc13;

                CSIDebug.println("Fluxo do recebimento cdc");
                elRecCdc13 = new ElementoFluxo("elRecCdc13", null, null, null,
                        "com.fensaro.oper.pos.MicAlternativaUm");
                elRecCdc12 = new ElementoFluxo("elRecCdc12", elRecCdc13, null, null,
                        "com.fensaro.oper.pos.MicSubTotalizacao");
                elRecCdc11 = new ElementoFluxo("elRecCdc11", elConsValor, elRecCdc12, null,
                        "com.fensaro.oper.pos.MicVoltaRecebimentoSubtotal");
                elRecCdc10 = new ElementoFluxo("elRecCdc10", elRecCdc11, null, null,
                        "com.fensaro.oper.pos.MicDesfazTransacaoTEF");
                elRecCdc10_1 = new ElementoFluxo("elRecCdc10", elRecCdc11, null, null,
                        "com.fensaro.oper.pos.MicZeraUltimoTEF");
                elRecCdc9 = new ElementoFluxo("elRecCdc9", null, null, elRecCdc10_1,
                        "com.fensaro.oper.pos.MicVerificaParcelas");
                // Unlike the debit flow, a refused authorization here goes straight to
                // MicZeraUltimoTEF, with no undone-transaction message.
                elRecCdc8_1 = new ElementoFluxo("elRecCdc8_1", elRecCdc9, elRecCdc10_1, elRecCdc10_1,
                        "com.fensaro.oper.pos.MicAutorizacao");
                elRecCdc8 = new ElementoFluxo("elRecCdc8", elRecCdc9, elRecCdc10_1, elRecCdc8_1,
                        "com.fensaro.oper.pos.MicEnviaTransTEFCartao");
                elRecCdc7_4 = new ElementoFluxo("elRecCdc7_4", elRecCdc8, elRecCdc10, null,
                        "com.fensaro.oper.pos.MicLeituraSenhaCartaoTEF");
                elRecCdc7_3 = new ElementoFluxo("elRecCdc7_3", elRecCdc7_4, elRecCdc10, null,
                        "com.fensaro.oper.pos.MicLeituraValorSaque");
                elRecCdc7_2 = new ElementoFluxo("elRecCdc7_2", elRecCdc7_3, elRecCdc10, null,
                        "com.fensaro.oper.pos.MicLeituraTaxaEmbarque");
                elRecCdc7_1 = new ElementoFluxo("elRecCdc7_1", elRecCdc7_2, elRecCdc10, null,
                        "com.fensaro.oper.pos.MicLeituraTaxaServico");
                elRecCdc7 = new ElementoFluxo("elRecCdc7", elRecCdc7_1, elRecCdc10, null,
                        "com.fensaro.oper.pos.MicLeituraDataPrimeiraParcelaTEF");
                elRecCdc6_2 = new ElementoFluxo("elRecCdc6_2", elRecCdc7, elRecCdc10, null,
                        "com.fensaro.oper.pos.MicLeituraNumeroParcelasTEF");
                elRecCdc6_1 = new ElementoFluxo("elRecCdc6_1", elRecCdc6_2, elRecCdc10, null,
                        "com.fensaro.oper.pos.MicLeituraCVV2");
                elRecCdc6 = new ElementoFluxo("eelRecCdc6", elRecCdc6_1, elRecCdc10, null,
                        "com.fensaro.oper.pos.MicLeitura4UltimosDigitosCartao");
                // The CDC flow reads the number of installments and the first installment date,
                // which the debit flow does not. Every reading step undoes the transaction through
                // Cdc10 when its alternative one is taken.
                elRecCdc5 = new ElementoFluxo("eelRecCdc5", elRecCdc6, elRecCdc11, elRecCdc11,
                        "com.fensaro.oper.pos.MicInicioTransacaoCDC");
                elRecCdc4 = new ElementoFluxo("elRecCdc4", elRecCdc11, null, null,
                        "com.fensaro.oper.pos.MicDesabilitaLeitorCartao");
                elRecCdc3 = new ElementoFluxo("elRecCdc3", elRecCdc5, null, null,
                        "com.fensaro.oper.pos.MicDesabilitaLeitorCartao");
                elRecCdc2 = new ElementoFluxo("elRecCdc2", elRecCdc3, elRecCdc4, elRecCdc11,
                        "com.fensaro.oper.pos.MicLeituraCartaoTEF");

                elRecCdc1 = new ElementoFluxo("elRecCdc1", elRecCdc2, null, elRecCdc11,
                        "com.fensaro.oper.pos.MicHabilitaLeitorCartao");
                elRecCdc0 = new ElementoFluxo("elRecCdc0", elRecCdc1, elRecCdc9, elRecCdc11,
                        "com.fensaro.oper.pos.MicVerificaAcatamento");
                elRecCdc9.setAlternativaUm(elRecCdc0);

                eventos[indice] = new MacroOperacao("041.1", elRecCdc0, "Recebimento cdc", 16);
                try {
                    MacroOperacao operacao = (MacroOperacao) cadastroEventos.busca((ChaveString) eventos[indice].getChave());
                    cadastroEventos.atualiza(eventos[indice]);
                    CSIDebug.println("Atualizei o evento " + eventos[indice].getChaveString());
                }
                catch (ExcecaoObjetoInexistente e1) {
                    cadastroEventos.inclui(eventos[indice]);
                    CSIDebug.println("Inclui o evento " + eventos[indice].getChaveString());
                }
                indice++;
                // Fim do recebimento CDC

                // Inicio da consulta CDC
                ElementoFluxo elConsCdc0, elConsCdc1, elConsCdc2, elConsCdc3, elConsCdc4, elConsCdc5, elConsCdc6,
                        elConsCdc6_1, elConsCdc6_2,
                        elConsCdc7, elConsCdc7_1, elConsCdc7_2, elConsCdc7_3, elConsCdc7_4, elConsCdc8, elConsCdc8_1,
                        elConsCdc10, elConsCdc13, elConsCdc13_1;

                CSIDebug.println("Fluxo de consulta cdc");

                elConsCdc13_1 = new ElementoFluxo("elConsCdc13_1", null, null, null,
                        "com.fensaro.oper.pos.MicAlternativaUm");
                elConsCdc13 = new ElementoFluxo("elConsCdc13", elConsCdc13_1, null, null,
                        "com.fensaro.oper.pos.MicExibeUltimaTela");
                elConsCdc10 = new ElementoFluxo("elConsCdc10", elConsCdc13, null, null,
                        "com.fensaro.oper.pos.MicDesfazTransacaoTEF");

                // Every outcome of MicExibeConsultaParcelas goes to MicDesfazTransacaoTEF. The
                // query transaction is always undone, so a consultation never leaves a TEF
                // transaction in place.
                elConsCdc8_1 = new ElementoFluxo("elConsCdc8_1", elConsCdc10, elConsCdc10, elConsCdc10,
                        "com.fensaro.oper.pos.MicExibeConsultaParcelas");
                elConsCdc8 = new ElementoFluxo("elConsCdc8", elConsCdc8_1, elConsCdc10,
                        elConsCdc10, "com.fensaro.oper.pos.MicEnviaTransacaoConsultaParcelas");
                elConsCdc7_4 = new ElementoFluxo("elConsCdc7_4", elConsCdc8, elConsCdc10, null,
                        "com.fensaro.oper.pos.MicLeituraSenhaCartaoTEF");
                elConsCdc7_3 = new ElementoFluxo("elConsCdc7_3", elConsCdc7_4, elConsCdc10, null,
                        "com.fensaro.oper.pos.MicLeituraValorSaque");
                elConsCdc7_2 = new ElementoFluxo("elConsCdc7_2", elConsCdc7_3, elConsCdc10, null,
                        "com.fensaro.oper.pos.MicLeituraTaxaEmbarque");
                elConsCdc7_1 = new ElementoFluxo("elConsCdc7_1", elConsCdc7_2, elConsCdc10, null,
                        "com.fensaro.oper.pos.MicLeituraTaxaServico");
                elConsCdc7 = new ElementoFluxo("elConsCdc7", elConsCdc7_1, elConsCdc10, null,
                        "com.fensaro.oper.pos.MicLeituraDataPrimeiraParcelaTEF");
                elConsCdc6_2 = new ElementoFluxo("elConsCdc6_2", elConsCdc7, elConsCdc10, null,
                        "com.fensaro.oper.pos.MicLeituraNumeroParcelasTEF");
                elConsCdc6_1 = new ElementoFluxo("elConsCdc6_1", elConsCdc6_2, elConsCdc10, null,
                        "com.fensaro.oper.pos.MicLeituraCVV2");
                elConsCdc6 = new ElementoFluxo("eelConsCdc6", elConsCdc6_1, elConsCdc10, null,
                        "com.fensaro.oper.pos.MicLeitura4UltimosDigitosCartao");

                // Failures before the query transaction starts go to the last-screen step without
                // an undo. From the readings on, failures undo the transaction through
                // elConsCdc10.
                elConsCdc5 = new ElementoFluxo("eelConsCdc5", elConsCdc6, elConsCdc13, elConsCdc13,
                        "com.fensaro.oper.pos.MicInicioTransacaoConsultaCDC");
                elConsCdc4 = new ElementoFluxo("elConsCdc4", elConsCdc13, null, null,
                        "com.fensaro.oper.pos.MicDesabilitaLeitorCartao");
                elConsCdc3 = new ElementoFluxo("elConsCdc3", elConsCdc5, null, null,
                        "com.fensaro.oper.pos.MicDesabilitaLeitorCartao");
                elConsCdc2 = new ElementoFluxo("elConsCdc2", elConsCdc3, elConsCdc4, elConsCdc13,
                        "com.fensaro.oper.pos.MicLeituraCartaoTEF");

                elConsCdc1 = new ElementoFluxo("elConsCdc1", elConsCdc2, null, elConsCdc13,
                        "com.fensaro.oper.pos.MicHabilitaLeitorCartao");
                // The query starts by reading the transaction value; each of its failures goes
                // straight to the last screen.
                elConsCdc0 = new ElementoFluxo("elConsCdc0", elConsCdc1, elConsCdc13, elConsCdc13,
                        "com.fensaro.oper.pos.MicLeituraValorTransacaoTEF");

                eventos[indice] = new MacroOperacao("041.2", elConsCdc0, "Recebimento cdc", 16);
                try {
                    MacroOperacao operacao = (MacroOperacao) cadastroEventos.busca((ChaveString) eventos[indice].getChave());
                    cadastroEventos.atualiza(eventos[indice]);
                    CSIDebug.println("Atualizei o evento " + eventos[indice].getChaveString());
                }
                catch (ExcecaoObjetoInexistente e1) {
                    cadastroEventos.inclui(eventos[indice]);
                    CSIDebug.println("Inclui o evento " + eventos[indice].getChaveString());
                }
                indice++;
                // Fim da consulta CDC

                // Inicio da consulta TEF Credito
                ElementoFluxo elConsTefCred1, elConsTefCred2, elConsTefCred2_1, elConsTefCred3, elConsTefCred4,
                        elConsTefCred5, elConsTefCred6, elConsTefCred6_1, elConsTefCred6_2, elConsTefCred7, elConsTefCred7_1,
                        elConsTefCred7_2, elConsTefCred7_3, elConsTefCred7_4, elConsTefCred8, elConsTefCred8_1, elConsTefCred10,
                        elConsTefCred13, elConsTefCred13_1;

                elConsTefCred13_1 = new ElementoFluxo("elConsTefCred13_1", null, null, null,
                        "com.fensaro.oper.pos.MicAlternativaUm");
                elConsTefCred13 = new ElementoFluxo("elConsTefCred13", elConsTefCred13_1, null, null,
                        "com.fensaro.oper.pos.MicExibeUltimaTela");
                elConsTefCred10 = new ElementoFluxo("elConsTefCred10", elConsTefCred13, null, null,
                        "com.fensaro.oper.pos.MicDesfazTransacaoTEF");

                elConsTefCred8_1 = new ElementoFluxo("elConsTefCred8_1", elConsTefCred10, elConsTefCred10, elConsTefCred10,
                        "com.fensaro.oper.pos.MicExibeConsultaParcelas");
                elConsTefCred8 = new ElementoFluxo("elConsTefCred8", elConsTefCred8_1, elConsTefCred10, elConsTefCred10,
                        "com.fensaro.oper.pos.MicEnviaTransacaoConsultaParcelas");
                elConsTefCred7_4 = new ElementoFluxo("elConsTefCred7_4", elConsTefCred8, elConsTefCred10, null,
                        "com.fensaro.oper.pos.MicLeituraSenhaCartaoTEF");
                elConsTefCred7_3 = new ElementoFluxo("elConsTefCred7_3", elConsTefCred7_4, elConsTefCred10, null,
                        "com.fensaro.oper.pos.MicLeituraValorSaque");
                elConsTefCred7_2 = new ElementoFluxo("elConsTefCred7_2", elConsTefCred7_3, elConsTefCred10, null,
                        "com.fensaro.oper.pos.MicLeituraTaxaEmbarque");
                elConsTefCred7_1 = new ElementoFluxo("elConsTefCred7_1", elConsTefCred7_2, elConsTefCred10, null,
                        "com.fensaro.oper.pos.MicLeituraTaxaServico");
                elConsTefCred7 = new ElementoFluxo("elConsTefCred7", elConsTefCred7_1, elConsTefCred10, null,
                        "com.fensaro.oper.pos.MicLeituraDataPrimeiraParcelaTEF");
                elConsTefCred6_2 = new ElementoFluxo("elConsTefCred6_2", elConsTefCred7, elConsTefCred10, null,
                        "com.fensaro.oper.pos.MicLeituraNumeroParcelasTEF");
                elConsTefCred6_1 = new ElementoFluxo("elConsTefCred6_1", elConsTefCred6_2, elConsTefCred10, null,
                        "com.fensaro.oper.pos.MicLeituraCVV2");
                elConsTefCred6 = new ElementoFluxo("eelConsTefCred6", elConsTefCred6_1, elConsTefCred10, null,
                        "com.fensaro.oper.pos.MicLeitura4UltimosDigitosCartao");

                elConsTefCred5 = new ElementoFluxo("eelConsTefCred5", elConsTefCred6, elConsTefCred13, elConsTefCred13,
                        "com.fensaro.oper.pos.MicInicioTransacaoConsultaTEFCredito");
                elConsTefCred4 = new ElementoFluxo("elConsTefCred4", elConsTefCred13, null, null,
                        "com.fensaro.oper.pos.MicDesabilitaLeitorCartao");

                elConsTefCred3 = new ElementoFluxo("elConsTefCred3", elConsTefCred5, null, null,
                        "com.fensaro.oper.pos.MicDesabilitaLeitorCartao");

                // Unlike the CDC query, this flow reads the card expiry date right after the card.
                // Its entry is the reader enable step, with no value read first.
                elConsTefCred2_1 = new ElementoFluxo("elConsTefCred2_1", elConsTefCred3, elConsTefCred4, elConsTefCred4,
                        "com.fensaro.oper.pos.MicLeituraDataValidadeCartao");
                elConsTefCred2 = new ElementoFluxo("elConsTefCred2", elConsTefCred2_1, elConsTefCred4, elConsTefCred13,
                        "com.fensaro.oper.pos.MicLeituraCartaoTEF");

                // As in the CDC query, every path ends at MicExibeUltimaTela followed by
                // MicAlternativaUm.
                elConsTefCred1 = new ElementoFluxo("elConsTefCred1", elConsTefCred2, null, elConsTefCred13,
                        "com.fensaro.oper.pos.MicHabilitaLeitorCartao");

                eventos[indice] = new MacroOperacao("041.3", elConsTefCred1, "Recebimento cdc", 16);
                try {
                    MacroOperacao operacao = (MacroOperacao) cadastroEventos.busca((ChaveString) eventos[indice].getChave());
                    cadastroEventos.atualiza(eventos[indice]);
                    CSIDebug.println("Atualizei o evento " + eventos[indice].getChaveString());
                }
                catch (ExcecaoObjetoInexistente e1) {
                    cadastroEventos.inclui(eventos[indice]);
                    CSIDebug.println("Inclui o evento " + eventos[indice].getChaveString());
                }
                indice++;

                // Fim da consulta TEF Credito
                // Inicio da pre-autorizacao TEF
                ElementoFluxo elPreAut0, elPreAut1, elPreAut2, elPreAut2_1, elPreAut3, elPreAut4,
                        elPreAut5, elPreAut6, elPreAut7, elPreAut7_1, elPreAut7_2, elPreAut7_3, elPreAut8, elPreAut8_1,
                        elPreAut8_2, elPreAut10, elPreAut13, elPreAut13_1;

                elPreAut13_1 = new ElementoFluxo("elPreAut13_1", null, null, null,
                        "com.fensaro.oper.pos.MicAlternativaUm");
                elPreAut13 = new ElementoFluxo("elPreAut13", elPreAut13_1, null, null,
                        "com.fensaro.oper.pos.MicExibeUltimaTela");
                elPreAut10 = new ElementoFluxo("elPreAut10", elPreAut13, null, null,
                        "com.fensaro.oper.pos.MicZeraTEF");

                // In the pre-authorization flow, confirmation runs only on the path where the send
                // and print steps succeed. Every failure goes to elPreAut10 (MicZeraTEF) instead
                // of undoing the transaction. Every path, successful or not, passes through
                // MicZeraTEF before the last screen.
                elPreAut8_2 = new ElementoFluxo("elPreAut8_2", elPreAut10, elPreAut10, elPreAut10,
                        "com.fensaro.oper.pos.MicConfirmacaoTEF");
                elPreAut8_1 = new ElementoFluxo("elPreAut8_1", elPreAut8_2, elPreAut10, elPreAut10,
                        "com.fensaro.oper.pos.MicImprimeCupomTEF");

                // A failed send skips both the TEF coupon print and the confirmation.
                elPreAut8 = new ElementoFluxo("elPreAut8", elPreAut8_1, elPreAut10, elPreAut10,
                        "com.fensaro.oper.pos.MicEnviaTransacaoConsultaParcelas");
                elPreAut7_3 = new ElementoFluxo("elPreAut7_3", elPreAut8, elPreAut10, null,
                        "com.fensaro.oper.pos.MicLeituraSenhaCartaoTEF");
                elPreAut7_2 = new ElementoFluxo("elPreAut7_2", elPreAut7_3, elPreAut10, null,
                        "com.fensaro.oper.pos.MicLeituraTaxaEmbarque");
                elPreAut7_1 = new ElementoFluxo("elPreAut7_1", elPreAut7_2, elPreAut10, null,
                        "com.fensaro.oper.pos.MicLeituraTaxaServico");
                elPreAut7 = new ElementoFluxo("elPreAut7", elPreAut7_1, elPreAut10, null,
                        "com.fensaro.oper.pos.MicLeituraCVV2");
                elPreAut6 = new ElementoFluxo("eelPreAut6", elPreAut7, elPreAut10, null,
                        "com.fensaro.oper.pos.MicLeitura4UltimosDigitosCartao");

                elPreAut5 = new ElementoFluxo("eelPreAut5", elPreAut6, elPreAut13, elPreAut13,
                        "com.fensaro.oper.pos.MicInicioTransacaoPreAutorizacao");
                elPreAut4 = new ElementoFluxo("elPreAut4", elPreAut13, null, null,
                        "com.fensaro.oper.pos.MicDesabilitaLeitorCartao");

                elPreAut3 = new ElementoFluxo("elPreAut3", elPreAut5, null, null,
                        "com.fensaro.oper.pos.MicDesabilitaLeitorCartao");

                elPreAut2_1 = new ElementoFluxo("elPreAut2_1", elPreAut3, elPreAut4, elPreAut4,
                        "com.fensaro.oper.pos.MicLeituraDataValidadeCartao");
                elPreAut2 = new ElementoFluxo("elPreAut2", elPreAut2_1, elPreAut4, elPreAut13,
                        "com.fensaro.oper.pos.MicLeituraCartaoTEF");

                elPreAut1 = new ElementoFluxo("elPreAut1", elPreAut2, null, elPreAut13,
                        "com.fensaro.oper.pos.MicHabilitaLeitorCartao");
                // The pre-authorization also starts by reading the value, but unlike the queries
                // it has no withdrawal-value reading.
                elPreAut0 = new ElementoFluxo("elPreAut0", elPreAut1, elPreAut13, elPreAut13,
                        "com.fensaro.oper.pos.MicLeituraValorTransacaoTEF");

                eventos[indice] = new MacroOperacao("041.4", elPreAut0, "Pre-autorizacao", 17);
                try {
                    MacroOperacao operacao = (MacroOperacao) cadastroEventos.busca((ChaveString) eventos[indice].getChave());
                    cadastroEventos.atualiza(eventos[indice]);
                    CSIDebug.println("Atualizei o evento " + eventos[indice].getChaveString());
                }
                catch (ExcecaoObjetoInexistente e1) {
                    cadastroEventos.inclui(eventos[indice]);
                    CSIDebug.println("Inclui o evento " + eventos[indice].getChaveString());
                }
                indice++;
                // Fim da pre-autorizacao TEF

                // Inicio do recebimento TEF de Credito
                ElementoFluxo elRecTefCred0, elRecTefCred1, elRecTefCred2, elRecTefCred2_5, elRecTefCred3, elRecTefCred4, elRecTefCred5,
                        elRecTefCred6, elRecTefCred7, elRecTefCred8, elRecTefCred9, elRecTefCred9_1, elRecTefCred9_2, elRecTefCred9_3, elRecTefCred9_4,
                        elRecTefCred10, elRecTefCred11;

                CSIDebug.println("Recebimento tef credito magnetico");
                // The installment check's alternative two goes to the debit flow's
                // MicZeraUltimoTEF node; alternative one is set below.
                elRecTefCred11 = new ElementoFluxo("elRecTefCred11", null, null, elRecTefDeb10_1,
                        "com.fensaro.oper.pos.MicVerificaParcelas");
                // The TEF credit flow reuses the debit flow's Deb10, Deb10_1 and Deb11 nodes, and
                // through them Deb12, Deb13 and consVal. Any edit to those debit nodes also
                // changes macro 042.
                elRecTefCred10 = new ElementoFluxo("elRecTefCred10", elRecTefCred11, elRecTefDeb10_1, elRecTefDeb10_1,
                        "com.fensaro.oper.pos.MicEnviaTransTEFCartao");
                elRecTefCred9_4 = new ElementoFluxo("elRecTefCred9_4", elRecTefCred10, elRecTefDeb10, null,
                        "com.fensaro.oper.pos.MicLeituraSenhaCartaoTEF");
                elRecTefCred9_3 = new ElementoFluxo("elRecTefCred9_3", elRecTefCred9_4, elRecTefDeb10, null,
                        "com.fensaro.oper.pos.MicLeituraValorSaque");
                elRecTefCred9_2 = new ElementoFluxo("elRecTefCred9_2", elRecTefCred9_3, elRecTefDeb10, null,
                        "com.fensaro.oper.pos.MicLeituraTaxaEmbarque");
                elRecTefCred9_1 = new ElementoFluxo("elRecTefCred9_1", elRecTefCred9_2, elRecTefDeb10, null,
                        "com.fensaro.oper.pos.MicLeituraTaxaServico");
                elRecTefCred9 = new ElementoFluxo("elRecTefCred9", elRecTefCred9_1, elRecTefDeb10, null,
                        "com.fensaro.oper.pos.MicLeituraTipoPlanoTEFCredito");
                elRecTefCred8 = new ElementoFluxo("elRecTefCred8", elRecTefCred9, elRecTefDeb10, null,
                        "com.fensaro.oper.pos.MicLeituraNumParcelasTEFCredito");
                elRecTefCred7 = new ElementoFluxo("elRecTefCred7", elRecTefCred8, elRecTefDeb10, null,
                        "com.fensaro.oper.pos.MicLeituraCVV2");
                elRecTefCred6 = new ElementoFluxo("elRecTefCred6", elRecTefCred7, elRecTefDeb10, null,
                        "com.fensaro.oper.pos.MicLeitura4UltimosDigitosCartao");
                // Failures of the transaction start skip the undo and go straight back to Deb11,
                // as in the debit flow. Failures after it go to Deb10 and undo first.
                elRecTefCred5 = new ElementoFluxo("elRecTefCred5", elRecTefCred6, elRecTefDeb11, elRecTefDeb11,
                        "com.fensaro.oper.pos.MicInicioTransacaoTEFCreditoMag");

                elRecTefCred4 = new ElementoFluxo("elRecTefCred4", elRecTefDeb11, null, null,
                        "com.fensaro.oper.pos.MicDesabilitaLeitorCartao");
                elRecTefCred3 = new ElementoFluxo("elRecTefCred3", elRecTefCred5, null, null,
                        "com.fensaro.oper.pos.MicDesabilitaLeitorCartao");
                // The credit flow reads the card expiry date, which the debit flow does not. Both
                // of its failures disable the reader before returning.
                elRecTefCred2_5 = new ElementoFluxo("elRecTefCred2_5", elRecTefCred3, elRecTefCred4,
                        elRecTefCred4, "com.fensaro.oper.pos.MicLeituraDataValidadeCartao");
                elRecTefCred2 = new ElementoFluxo("elRecTefCred2", elRecTefCred2_5, elRecTefCred4, elRecTefDeb11,
                        "com.fensaro.oper.pos.MicLeituraCartaoTEF");

                elRecTefCred1 = new ElementoFluxo("elRecTefCred1", elRecTefCred2, null, elRecTefDeb11,
                        "com.fensaro.oper.pos.MicHabilitaLeitorCartao");
                // Alternative one jumps straight to the installment check and skips the card
                // steps, the same way Deb0 does in the debit flow.
                elRecTefCred0 = new ElementoFluxo("elRecTefCred0", elRecTefCred1, elRecTefCred11, elRecTefDeb11,
                        "com.fensaro.oper.pos.MicVerificaAcatamento");
                elRecTefCred11.setAlternativaUm(elRecTefCred0);

                eventos[indice] = new MacroOperacao("042", elRecTefCred0, "Recebimento TEF Cartao Credito", 17);
                try {
                    MacroOperacao operacao = (MacroOperacao) cadastroEventos.busca((ChaveString) eventos[indice].getChave());
                    cadastroEventos.atualiza(eventos[indice]);
                    CSIDebug.println("Atualizei o evento " + eventos[indice].getChaveString());
                }
                catch (ExcecaoObjetoInexistente e1) {
                    cadastroEventos.inclui(eventos[indice]);
                    CSIDebug.println("Inclui o evento " + eventos[indice].getChaveString());
                }
                indice++;
                // Fim do recebimento TEF Credito Magnetico

                // MACRO OPERACOES REFERENTES A OPERACAO DE RECEBIMENTO
                // (o fluxo de inicio e fim de recebimento aplica-se a todas)

                /*MACRO OPERACAO DE RECEBIMENTO EM DINHEIRO*/
                ParametroMacroPlanoRecMoeda parametro;

                CSIDebug.println("Montando receb em dinheiro");
                // Every receipt macro from here to 2025 starts at elInicio and passes elInicio and
                // elFim in its parameter, so they run the same step graph. They differ only in the
                // key, the description and the values carried in ParametroMacroPlanoRecMoeda.
                parametro = new ParametroMacroPlanoRecMoeda(false, "Recebimento Dinheiro",
                        new ChaveInteira(1001), new ChaveInteira(1), new ChaveString(MoedaSimples.COD_MOEDA_PADRAO),
                        elInicio, elFim);
                // This four-argument form takes a parameter object instead of a description. All
                // receipt macros in this run pass 15 as the last argument.
                eventos[indice] = new MacroOperacao("2013", elInicio, parametro, 15);
                try {
                    MacroOperacao operacao = (MacroOperacao) cadastroEventos.busca((ChaveString) eventos[indice].getChave());
                    cadastroEventos.atualiza(eventos[indice]);
                    CSIDebug.println("Atualizei o evento " + eventos[indice].getChaveString());
                }
                catch (ExcecaoObjetoInexistente e1) {
                    cadastroEventos.inclui(eventos[indice]);
                    CSIDebug.println("Inclui o evento " + eventos[indice].getChaveString());
                }
                eventos[indice].setPrecisaLimite(false);
                indice++;

                /*MACRO OPERACAO DE RECEBIMENTO EM CHEQUE*/
                CSIDebug.println("Montando receb em cheque ", 5);
                parametro = new ParametroMacroPlanoRecMoeda(false, "Recebimento Cheque", new ChaveInteira(1001),
                        new ChaveInteira(2), new ChaveString(MoedaSimples.COD_MOEDA_PADRAO), elInicio, elFim);

                eventos[indice] = new MacroOperacao("2014", elInicio, parametro, 15);
                try {
                    MacroOperacao operacao = (MacroOperacao) cadastroEventos.busca((ChaveString) eventos[indice].getChave());
                    cadastroEventos.atualiza(eventos[indice]);
                    CSIDebug.println("Atualizei o evento " + eventos[indice].getChaveString());
                }
                catch (ExcecaoObjetoInexistente e1) {
                    cadastroEventos.inclui(eventos[indice]);
                    CSIDebug.println("Inclui o evento " + eventos[indice].getChaveString());
                }
                eventos[indice].setPrecisaLimite(false);
                indice++;

                /*MACRO OPERACAO DE RECEBIMENTO EM CH. PRE*/
                CSIDebug.println("Montando receb em cheque pre");
                // The third argument is null here, as it is for Crediario and Tef Pre. The other
                // receipt forms pass a ChaveInteira there.
                parametro = new ParametroMacroPlanoRecMoeda(false, "Recebimento Cheque-Pr\u00e9", null,
                        new ChaveInteira(7), new ChaveString(MoedaSimples.COD_MOEDA_PADRAO), elInicio, elFim);

                eventos[indice] = new MacroOperacao("2015", elInicio, parametro, 15);
                try {
                    MacroOperacao operacao = (MacroOperacao) cadastroEventos.busca((ChaveString) eventos[indice].getChave());
                    cadastroEventos.atualiza(eventos[indice]);
                    CSIDebug.println("Atualizei o evento " + eventos[indice].getChaveString());
                }
                catch (ExcecaoObjetoInexistente e1) {
                    cadastroEventos.inclui(eventos[indice]);
                    CSIDebug.println("Inclui o evento " + eventos[indice].getChaveString());
                }
                eventos[indice].setPrecisaLimite(false);
                indice++;

                /*MACRO OPERACAO DE RECEBIMENTO EM DEVOLUCAO*/
                CSIDebug.println("Montando devolucao ", 5);
                parametro = new ParametroMacroPlanoRecMoeda(false, "Devolucao", new ChaveInteira(1001),
                        new ChaveInteira(25), new ChaveString(MoedaSimples.COD_MOEDA_PADRAO), elInicio, elFim);

                eventos[indice] = new MacroOperacao("2017", elInicio, parametro, 15);
                try {
                    MacroOperacao operacao = (MacroOperacao) cadastroEventos.busca((ChaveString) eventos[indice].getChave());
                    cadastroEventos.atualiza(eventos[indice]);
                    CSIDebug.println("Atualizei o evento " + eventos[indice].getChaveString());
                }
                catch (ExcecaoObjetoInexistente e1) {
                    cadastroEventos.inclui(eventos[indice]);
                    CSIDebug.println("Inclui o evento " + eventos[indice].getChaveString());
                }
                eventos[indice].setPrecisaLimite(false);
                indice++;

                /*MACRO OPERACAO DE RECEBIMENTO EM CONVENIO*/
                CSIDebug.println("Montando receb em Convenio ", 5);
                parametro = new ParametroMacroPlanoRecMoeda(false, "Recebimento Convenio", new ChaveInteira(1002),
                        new ChaveInteira(6), new ChaveString(MoedaSimples.COD_MOEDA_PADRAO), elInicio, elFim);

                eventos[indice] = new MacroOperacao("2018", elInicio, parametro, 15);
                try {
                    MacroOperacao operacao = (MacroOperacao) cadastroEventos.busca((ChaveString) eventos[indice].getChave());
                    cadastroEventos.atualiza(eventos[indice]);
                    CSIDebug.println("Atualizei o evento " + eventos[indice].getChaveString());
                }
                catch (ExcecaoObjetoInexistente e1) {
                    cadastroEventos.inclui(eventos[indice]);
                    CSIDebug.println("Inclui o evento " + eventos[indice].getChaveString());
                }
                eventos[indice].setPrecisaLimite(false);
                indice++;

                /*MACRO OPERACAO DE RECEBIMENTO EM VALE*/
                CSIDebug.println("Montando receb em Vale ", 5);
                parametro = new ParametroMacroPlanoRecMoeda(false, "Recebimento Vale", new ChaveInteira(1002),
                        new ChaveInteira(18), new ChaveString(MoedaSimples.COD_MOEDA_PADRAO), elInicio, elFim);

                eventos[indice] = new MacroOperacao("2019", elInicio, parametro, 15);
                try {
                    MacroOperacao operacao = (MacroOperacao) cadastroEventos.busca((ChaveString) eventos[indice].getChave());
                    cadastroEventos.atualiza(eventos[indice]);
                    CSIDebug.println("Atualizei o evento " + eventos[indice].getChaveString());
                }
                catch (ExcecaoObjetoInexistente e1) {
                    cadastroEventos.inclui(eventos[indice]);
                    CSIDebug.println("Inclui o evento " + eventos[indice].getChaveString());
                }
                eventos[indice].setPrecisaLimite(false);
                indice++;

                /*MACRO OPERACAO DE RECEBIMENTO EM CREDIARIO*/
                CSIDebug.println("Montando receb em Crediario");
                parametro = new ParametroMacroPlanoRecMoeda(false, "Recebimento Crediario", null, new ChaveInteira(19),
                        new ChaveString(MoedaSimples.COD_MOEDA_PADRAO), elInicio, elFim);

                eventos[indice] = new MacroOperacao("2020", elInicio, parametro, 15);
                try {
                    MacroOperacao operacao = (MacroOperacao) cadastroEventos.busca((ChaveString) eventos[indice].getChave());
                    cadastroEventos.atualiza(eventos[indice]);
                    CSIDebug.println("Atualizei o evento " + eventos[indice].getChaveString());
                }
                catch (ExcecaoObjetoInexistente e1) {
                    cadastroEventos.inclui(eventos[indice]);
                    CSIDebug.println("Inclui o evento " + eventos[indice].getChaveString());
                }
                eventos[indice].setPrecisaLimite(false);
                indice++;

                /*MACRO OPERACAO DE RECEBIMENTO EM TEF DEBITO*/
                CSIDebug.println("Montando receb em Tef Debito");
                parametro = new ParametroMacroPlanoRecMoeda(false, "Recebimento TEF Magn\u00e9tico",
                        new ChaveInteira(1001), new ChaveInteira(9), new ChaveString(MoedaSimples.COD_MOEDA_PADRAO),
                        elInicio, elFim);

                eventos[indice] = new MacroOperacao("2021", elInicio, parametro, 15);
                try {
                    MacroOperacao operacao = (MacroOperacao) cadastroEventos.busca((ChaveString) eventos[indice].getChave());
                    cadastroEventos.atualiza(eventos[indice]);
                    CSIDebug.println("Atualizei o evento " + eventos[indice].getChaveString());
                }
                catch (ExcecaoObjetoInexistente e1) {
                    cadastroEventos.inclui(eventos[indice]);
                    CSIDebug.println("Inclui o evento " + eventos[indice].getChaveString());
                }
                eventos[indice].setPrecisaLimite(false);
                indice++;

                /*MACRO OPERACAO DE RECEBIMENTO EM CDC*/
                CSIDebug.println("Montando receb cdc");
                parametro = new ParametroMacroPlanoRecMoeda(false, "Recebimento CDC", new ChaveInteira(2),
                        new ChaveInteira(16), new ChaveString(MoedaSimples.COD_MOEDA_PADRAO), elInicio, elFim);

                eventos[indice] = new MacroOperacao("2021.1", elInicio, parametro, 15);
                try {
                    MacroOperacao operacao = (MacroOperacao) cadastroEventos.busca((ChaveString) eventos[indice].getChave());
                    cadastroEventos.atualiza(eventos[indice]);
                    CSIDebug.println("Atualizei o evento " + eventos[indice].getChaveString());
                }
                catch (ExcecaoObjetoInexistente e1) {
                    cadastroEventos.inclui(eventos[indice]);
                    CSIDebug.println("Inclui o evento " + eventos[indice].getChaveString());
                }
                eventos[indice].setPrecisaLimite(false);
                indice++;

                /*MACRO OPERACAO DE RECEBIMENTO EM TEF CREDITO*/
                CSIDebug.println("Montando receb em Tef Credito");
                parametro = new ParametroMacroPlanoRecMoeda(false, "Recebimento Tef Credito", new ChaveInteira(1001),
                        new ChaveInteira(11), new ChaveString(MoedaSimples.COD_MOEDA_PADRAO), elInicio, elFim);

                eventos[indice] = new MacroOperacao("2022", elInicio, parametro, 15);
                try {
                    MacroOperacao operacao = (MacroOperacao) cadastroEventos.busca((ChaveString) eventos[indice].getChave());
                    cadastroEventos.atualiza(eventos[indice]);
                    CSIDebug.println("Atualizei o evento " + eventos[indice].getChaveString());
                }
                catch (ExcecaoObjetoInexistente e1) {
                    cadastroEventos.inclui(eventos[indice]);
                    CSIDebug.println("Inclui o evento " + eventos[indice].getChaveString());
                }
                eventos[indice].setPrecisaLimite(false);
                indice++;

                /*MACRO OPERACAO DE RECEBIMENTO DE CARTAO OFF LINE*/
                CSIDebug.println("Montando receb em Cartao Off");
                // This is the only receipt form whose fourth argument is null. It also does not
                // get setPrecisaLimite(false), and neither do the three forms after it.
                parametro = new ParametroMacroPlanoRecMoeda(false, "Recebimento Cartao off-line",
                        new ChaveInteira(1001), null, new ChaveString(MoedaSimples.COD_MOEDA_PADRAO), elInicio, elFim);

                eventos[indice] = new MacroOperacao("2023", elInicio, parametro, 15);
                try {
                    MacroOperacao operacao = (MacroOperacao) cadastroEventos.busca((ChaveString) eventos[indice].getChave());
                    cadastroEventos.atualiza(eventos[indice]);
                    CSIDebug.println("Atualizei o evento " + eventos[indice].getChaveString());
                }
                catch (ExcecaoObjetoInexistente e1) {
                    cadastroEventos.inclui(eventos[indice]);
                    CSIDebug.println("Inclui o evento " + eventos[indice].getChaveString());
                }
                indice++;

                /*MACRO OPERACAO DE RECEBIMENTO EM TEF PRE DATADO*/
                CSIDebug.println("Montando receb em TEF Pre Datado");
                parametro = new ParametroMacroPlanoRecMoeda(false, "Recebimento Tef Pre", null, new ChaveInteira(9),
                        new ChaveString(MoedaSimples.COD_MOEDA_PADRAO), elInicio, elFim);

                eventos[indice] = new MacroOperacao("2026", elInicio, parametro, 15);
                try {
                    MacroOperacao operacao = (MacroOperacao) cadastroEventos.busca((ChaveString) eventos[indice].getChave());
                    cadastroEventos.atualiza(eventos[indice]);
                    CSIDebug.println("Atualizei o evento " + eventos[indice].getChaveString());
                }
                catch (ExcecaoObjetoInexistente e1) {
                    cadastroEventos.inclui(eventos[indice]);
                    CSIDebug.println("Inclui o evento " + eventos[indice].getChaveString());
                }
                indice++;

                /*MACRO OPERACAO DE RECEBIMENTO EM DOLAR*/
                CSIDebug.println("Montando receb em dinheiro - d\u00f3lar");
                // Dollar and euro reuse ChaveInteira(1) in the fourth slot, the same as cash. They
                // differ from cash only in the currency key string.
                parametro = new ParametroMacroPlanoRecMoeda(false, "Recebimento D\u00f3lar", new ChaveInteira(1001),
                        new ChaveInteira(1), new ChaveString("002"), elInicio, elFim);

                eventos[indice] = new MacroOperacao("2024", elInicio, parametro, 15);
                try {
                    MacroOperacao operacao = (MacroOperacao) cadastroEventos.busca((ChaveString) eventos[indice].getChave());
                    cadastroEventos.atualiza(eventos[indice]);
                    CSIDebug.println("Atualizei o evento " + eventos[indice].getChaveString());
                }
                catch (ExcecaoObjetoInexistente e1) {
                    cadastroEventos.inclui(eventos[indice]);
                    CSIDebug.println("Inclui o evento " + eventos[indice].getChaveString());
                }
                indice++;

                /*MACRO OPERACAO DE RECEBIMENTO EM EURO*/
                CSIDebug.println("Montando receb em dinheiro - euro");
                parametro = new ParametroMacroPlanoRecMoeda(false, "Recebimento Euro", new ChaveInteira(1001),
                        new ChaveInteira(1), new ChaveString("004"), elInicio, elFim);

                eventos[indice] = new MacroOperacao("2025", elInicio, parametro, 15);
                try {
                    MacroOperacao operacao = (MacroOperacao) cadastroEventos.busca((ChaveString) eventos[indice].getChave());
                    cadastroEventos.atualiza(eventos[indice]);
                    CSIDebug.println("Atualizei o evento " + eventos[indice].getChaveString());
                }
                catch (ExcecaoObjetoInexistente e1) {
                    cadastroEventos.inclui(eventos[indice]);
                    CSIDebug.println("Inclui o evento " + eventos[indice].getChaveString());
                }
                indice++;

                /* MACRO OPERACAO DE INICIO DE CANCELAMENTO DE ITEM */
                CSIDebug.println("Inicio de cancelamento de qualquer item...");
                ElementoFluxo elInicioCancel1, elInicioCancel2, elInicioCancel3, elInicioCancel4, elInicioCancel5, elInicioCancel6;
                elInicioCancel6 = new ElementoFluxo("inicanc6", null, null, null,
                        "com.fensaro.oper.pos.MicAlternativaUm");
                elInicioCancel5 = new ElementoFluxo("inicanc5", elInicioCancel6, null, null,
                        "com.fensaro.oper.pos.MicExibeTelaVenda");
                elInicioCancel4 = new ElementoFluxo("inicanc4", null, null, elInicioCancel5,
                        "com.fensaro.oper.pos.MicIniciaCancelamentoItem");
                elInicioCancel3 = new ElementoFluxo("inicanc3", elInicioCancel4, null, null,
                        "com.fensaro.oper.pos.MicDesabilitaLeitorCartao");
                elInicioCancel2 = new ElementoFluxo("inicanc2", elInicioCancel3, elInicioCancel5, elInicioCancel5,
                        "com.fensaro.oper.pos.MicAutorizacao");
                // The check, the authorization and the cancellation start all return to the sale
                // screen on failure.
                elInicioCancel1 = new ElementoFluxo("inicanc1", elInicioCancel2, elInicioCancel5, elInicioCancel5,
                        "com.fensaro.oper.pos.MicVerificaPodeCancelarItem");

                eventos[indice] = new MacroOperacao("2043", elInicioCancel1, "Inicia Cancelamento Item");
                try {
                    MacroOperacao operacao = (MacroOperacao) cadastroEventos.busca((ChaveString) eventos[indice].getChave());
                    cadastroEventos.atualiza(eventos[indice]);
                    CSIDebug.println("Atualizei o evento " + eventos[indice].getChaveString());
                }
                catch (ExcecaoObjetoInexistente e1) {
                    cadastroEventos.inclui(eventos[indice]);
                    CSIDebug.println("Inclui o evento " + eventos[indice].getChaveString());
                }
                eventos[indice].setPrecisaLimite(false);
                indice++;

                /* MACRO OPERACAO DE DESISTENCIA DE CANCELAMENTO DE ITEM*/
                ElementoFluxo elDesCancel2, elDesCancel1;

                CSIDebug.println("Desist\u00eancia de cancelamento de qualquer item...");

                elDesCancel2 = new ElementoFluxo("descanc2", null, null, null,
                        "com.fensaro.oper.pos.MicExibeTelaVenda");
                // Alternative two also leads to the sale screen, so the desist always ends there.
                elDesCancel1 = new ElementoFluxo("descanc1", elDesCancel2, null, elDesCancel2,
                        "com.fensaro.oper.pos.MicDesisteCancelamentoItem");

                eventos[indice] = new MacroOperacao("2044", elDesCancel1, "Desiste Cancelamento Item");
                try {
                    MacroOperacao operacao = (MacroOperacao) cadastroEventos.busca((ChaveString) eventos[indice].getChave());
                    cadastroEventos.atualiza(eventos[indice]);
                    CSIDebug.println("Atualizei o evento " + eventos[indice].getChaveString());
                }
                catch (ExcecaoObjetoInexistente e1) {
                    cadastroEventos.inclui(eventos[indice]);
                    CSIDebug.println("Inclui o evento " + eventos[indice].getChaveString());
                }
                indice++;

                /*MACRO OPERACAO DE CANCELAMENTO DE QUALQUER ITEM */
                ElementoFluxo elCancelItem1, elCancelItem2, elCancelItem3, elCancelItem4;

                CSIDebug.println("Cancelamento de qualquer item...");

                elCancelItem4 = new ElementoFluxo("cancitem4", null, null, null,
                        "com.fensaro.oper.pos.MicAlternativaUm");
                elCancelItem3 = new ElementoFluxo("cancitem3", null, null, null,
                        "com.fensaro.oper.pos.MicExibeCancelamento");
                // Both failures of MicCancelaVendaItem reuse the entry node of macro 2044, so a
                // failed cancellation ends as a desist.
                elCancelItem2 = new ElementoFluxo("cancitem2", elCancelItem3, elDesCancel1, elDesCancel1,
                        "com.fensaro.oper.pos.MicCancelaVendaItem");

                // MicCancelamentoItem's default is null; only alternative one reaches the actual
                // cancellation.
                elCancelItem1 = new ElementoFluxo("cancitem1", null, elCancelItem2, elCancelItem4,
                        "com.fensaro.oper.pos.MicCancelamentoItem");

                eventos[indice] = new MacroOperacao("2045", elCancelItem1, "Cancela Item");
                try {
                    MacroOperacao operacao = (MacroOperacao) cadastroEventos.busca((ChaveString) eventos[indice].getChave());
                    cadastroEventos.atualiza(eventos[indice]);
                    CSIDebug.println("Atualizei o evento " + eventos[indice].getChaveString());
                }
                catch (ExcecaoObjetoInexistente e1) {
                    cadastroEventos.inclui(eventos[indice]);
                    CSIDebug.println("Inclui o evento " + eventos[indice].getChaveString());
                }
                indice++;

                /*MACRO OPERACAO CANCELAMENTO DO ULTIMO CUPOM*/
                ElementoFluxo elCancUltCupom0, elCancUltCupom_1, elCancUltCupom1, elCancUltCupom2, elCancUltCupom3, elCancUltCupomAut, elCancUltCupom5;
                ElementoFluxo elCancUltCupom6, elCancUltCupom7, elCancUltCupom8, elCancUltCupom9, elCancUltCupom10, elCancUltCupom10_1, elCancUltCupom11;
                ElementoFluxo elCancUltCupom12, elCancUltCupom13;
                ElementoFluxo elCancUltCupomLib1, elCancUltCupomLib2, elCancUltCupomLib3;
                ElementoFluxo elCancUltTransTef1, elCancUltTransTef2, elCancUltTransTef3, elCancUltTransTef4;
                ElementoFluxo elCancUltTransTef5, elCancUltTransTef5_1, elCancUltTransTef6, elCancUltTransTef7, elCancUltTransTef8, elCancUltTransTef9;
                ElementoFluxo elCancUltTransTef10, elCancUltTransTef11, elCancUltTransTef12, elCancUltTransTef13, elCancUltTransTef14;
                ElementoFluxo elCancUltTransTef14_1, elCancUltTransTef15, elCancUltTransTef16, elCancUltTransTef17, elCancUltTransTef18, elCancUltTransTef18_1;
                ElementoFluxo elCancUltTransTef19, elCancUltTransTef20, elCancUltTransTef21, elCancUltTransTef22, elCancUltTransTef23, elCancUltTransTef24, elCancUltTransTef25;
                ElementoFluxo elCancUltTransTef17_1;

                CSIDebug.println("Cancela o \u00faltimo cupom...");

                elCancUltTransTef25 = new ElementoFluxo("cancUltTef25", null, null, null, "com.fensaro.oper.pos.MicExibeTelaDisponivel");
                elCancUltTransTef24 = new ElementoFluxo("cancUltTef24", elCancUltTransTef25, elCancUltTransTef25, elCancUltTransTef25, "com.fensaro.oper.pos.MicZeraTEF");
                elCancUltTransTef23 = new ElementoFluxo("cancUltTef23", elCancUltTransTef24, elCancUltTransTef24, elCancUltTransTef24, "com.fensaro.oper.pos.MicDesfazTransacaoTEF");
                elCancUltTransTef22 = new ElementoFluxo("cancUltTef22", elCancUltTransTef24, elCancUltTransTef24, elCancUltTransTef23, "com.fensaro.oper.pos.MicConfirmacaoCancelamentoTEF");
                elCancUltTransTef21 = new ElementoFluxo("cancUltTef21", elCancUltTransTef22, elCancUltTransTef24, elCancUltTransTef23, "com.fensaro.oper.pos.MicImprimeComprovanteCancTEF");
                elCancUltTransTef20 = new ElementoFluxo("cancUltTef20", elCancUltTransTef21, elCancUltTransTef24, elCancUltTransTef23, "com.fensaro.oper.pos.MicEnviaTransCancTEF");
                elCancUltTransTef19 = new ElementoFluxo("cancUltTef19", elCancUltTransTef20, elCancUltTransTef24, elCancUltTransTef23, "com.fensaro.oper.pos.MicInicioTransacaoCancTEFGenerico");
                elCancUltTransTef18_1 = new ElementoFluxo("cancUltTef18_1", elCancUltTransTef24, elCancUltTransTef24, elCancUltTransTef24, "com.fensaro.oper.pos.MicDesabilitaLeitorCartao");
                elCancUltTransTef18 = new ElementoFluxo("cancUltTef18", elCancUltTransTef19, null, null, "com.fensaro.oper.pos.MicDesabilitaLeitorCartao");
                elCancUltTransTef17_1 = new ElementoFluxo("cancUltTef17_1", elCancUltTransTef18, elCancUltTransTef18_1, elCancUltTransTef18_1, "com.fensaro.oper.pos.MicLeituraDataValidadeCartao");
                elCancUltTransTef17 = new ElementoFluxo("cancUltTef17", elCancUltTransTef18, elCancUltTransTef18_1, elCancUltTransTef17_1, "com.fensaro.oper.pos.MicLeituraCartaoCancelamentoTEFGenerico");
                elCancUltTransTef16 = new ElementoFluxo("cancUltTef16", elCancUltTransTef17, elCancUltTransTef24, null, "com.fensaro.oper.pos.MicHabilitaLeitorCartao");
                elCancUltTransTef15 = new ElementoFluxo("cancUltTef15", elCancUltTransTef16, null, null, "com.fensaro.oper.pos.MicZeraTEF");

                elCancUltCupom13 = new ElementoFluxo("cancuc13", null, null, null, "com.fensaro.oper.pos.MicAlternativaUm");
                elCancUltCupom12 = new ElementoFluxo("cancuc12", elCancUltCupom13, null, null, "com.fensaro.oper.pos.MicExibeTelaDisponivel");
                elCancUltCupomLib3 = new ElementoFluxo("cancuclib3", elCancUltCupom12, elCancUltCupom12, elCancUltCupom12, "com.fensaro.oper.pos.MicDesabilitaLeitorCartao");
                elCancUltCupomLib2 = new ElementoFluxo("cancuclib2", elCancUltCupomLib3, elCancUltCupom12, elCancUltCupom12, "com.fensaro.oper.pos.MicLiberaImpressoraVenda");
                elCancUltCupomLib1 = new ElementoFluxo("cancuclib1", elCancUltCupomLib2, elCancUltCupom12, elCancUltCupom12, "com.fensaro.oper.pos.MicAutorizacao");
                elCancUltCupom11 = new ElementoFluxo("cancuc11", elCancUltCupom12, null, null, "com.fensaro.oper.pos.MicVoltaCancelamento");
                elCancUltCupom10_1 = new ElementoFluxo("cancuc10_1", null, null, null, "com.fensaro.oper.pos.MicExibeTelaDisponivel");
                elCancUltCupom10 = new ElementoFluxo("cancuc10", elCancUltCupom10_1, elCancUltCupom10_1, elCancUltCupom10_1, "com.fensaro.oper.pos.MicFimCancelamento");
                elCancUltCupomAut = new ElementoFluxo("cancucAut", elCancUltCupom10_1, elCancUltCupom10_1, elCancUltCupom10_1, "com.fensaro.oper.pos.MicDesabilitaLeitorCartao");
                elCancUltCupom9 = new ElementoFluxo("cancuc9", elCancUltCupom10, null, null, "com.fensaro.oper.pos.MicTransmiteTransacao");
                // A failed transaction cancel goes through MicVoltaCancelamento (alternative one)
                // or straight to the available screen (alternative two); neither path transmits.
                elCancUltCupom8 = new ElementoFluxo("cancuc8", elCancUltCupom9, elCancUltCupom11, elCancUltCupom12, "com.fensaro.oper.pos.MicCancelaTransVenda");
                // Alternative one goes to MicFimCancelamento and skips both cancelling the sale
                // transaction and transmitting it.
                elCancUltCupom7 = new ElementoFluxo("cancuc7", elCancUltCupom8, elCancUltCupom10, elCancUltCupom12, "com.fensaro.oper.pos.MicCancelaUltimoCupom");
                elCancUltCupom6 = new ElementoFluxo("cancuc6", elCancUltCupom7, null, elCancUltCupom12, "com.fensaro.oper.pos.MicAtualizaRecebimentos");

                // CANCELANDO TRANSACOES COM TEF
                elCancUltTransTef14 = new ElementoFluxo("cancUltTef14", elCancUltCupom12, null, elCancUltCupom12, "com.fensaro.oper.pos.MicVoltaCancelamentoTEF");
                elCancUltTransTef14_1 = new ElementoFluxo("cancUltTef14_1", elCancUltTransTef14, elCancUltTransTef14, elCancUltTransTef14, "com.fensaro.oper.pos.MicDesabilitaLeitorCartao");
                // The TEF branch rejoins the plain path at cancuc7. The last coupon is cancelled
                // only after every TEF transaction has gone through the cancellation loop.
                elCancUltTransTef13 = new ElementoFluxo("cancUltTef13", elCancUltCupom7, null, elCancUltCupom12, "com.fensaro.oper.pos.MicZeraTEF");
                // cancUltTef14 returns to the available screen without cancelling the coupon.
                elCancUltTransTef12 = new ElementoFluxo("cancUltTef12", elCancUltTransTef13, elCancUltTransTef14, elCancUltTransTef14, "com.fensaro.oper.pos.MicVerificaFimCancelamentoTEF");
                elCancUltTransTef11 = new ElementoFluxo("cancUltTef11", elCancUltTransTef12, elCancUltTransTef14, elCancUltTransTef14, "com.fensaro.oper.pos.MicTransmiteTransacao");
                elCancUltTransTef10 = new ElementoFluxo("cancUltTef10", elCancUltTransTef11, elCancUltTransTef14, elCancUltTransTef14, "com.fensaro.oper.pos.MicCriaTransCancTEF");
                // Alternative one skips creating and transmitting the cancellation transaction and
                // goes to the end-of-TEF check.
                elCancUltTransTef9 = new ElementoFluxo("cancUltTef9", elCancUltTransTef10, elCancUltTransTef12, elCancUltTransTef14, "com.fensaro.oper.pos.MicAtualizacaoTotaisCanceladosTEF");
                elCancUltTransTef8 = new ElementoFluxo("cancUltTef8", elCancUltTransTef9, elCancUltTransTef14, elCancUltTransTef14, "com.fensaro.oper.pos.MicConfirmacaoCancelamentoTEF");
                elCancUltTransTef7 = new ElementoFluxo("cancUltTef7", elCancUltTransTef8, elCancUltTransTef14, elCancUltTransTef14, "com.fensaro.oper.pos.MicImprimeCupomCancTEF");
                // Alternative one of MicVerificaFimCancelamentoTEF loops back to the coupon print,
                // so each remaining TEF is printed, confirmed and counted before the flow moves
                // on. Only the default reaches cancUltTef13 and the coupon cancellation.
                elCancUltTransTef12.setAlternativaUm(elCancUltTransTef7);
                elCancUltTransTef6 = new ElementoFluxo("cancUltTef6", elCancUltTransTef7, null, elCancUltTransTef14, "com.fensaro.oper.pos.MicVerificaTEFaCancelar");
                elCancUltTransTef5_1 = new ElementoFluxo("cancUltTef5_1", elCancUltTransTef6, elCancUltTransTef14, elCancUltTransTef14, "com.fensaro.oper.pos.MicEnviaTransCancTEF");
                elCancUltTransTef5 = new ElementoFluxo("cancUltTef5", elCancUltTransTef5_1, elCancUltTransTef14, elCancUltTransTef14, "com.fensaro.oper.pos.MicInicioTransacaoCancTEF");
                elCancUltTransTef4 = new ElementoFluxo("cancUltTef4", elCancUltTransTef5, elCancUltTransTef14, elCancUltTransTef14, "com.fensaro.oper.pos.MicDesabilitaLeitorCartao");
                // A card-read failure disables the reader (cancUltTef14_1) before the TEF return
                // step. The other failures in this chain go to cancUltTef14 directly.
                elCancUltTransTef3 = new ElementoFluxo("cancUltTef3", elCancUltTransTef4, elCancUltTransTef14_1, elCancUltTransTef14_1, "com.fensaro.oper.pos.MicLeituraCartaoCancelamentoTEF");
                elCancUltTransTef2 = new ElementoFluxo("cancUltTef2", elCancUltTransTef3, elCancUltTransTef14, elCancUltTransTef14, "com.fensaro.oper.pos.MicHabilitaLeitorCartao");
                elCancUltTransTef1 = new ElementoFluxo("cancUltTef1", elCancUltTransTef2, elCancUltTransTef14, elCancUltTransTef14, "com.fensaro.oper.pos.MicZeraTEF");
                // After a TEF has been cancelled, alternative one of MicVerificaTEFaCancelar
                // returns to the reader enable step to read the next card. Alternative two gives
                // up through cancUltTef14.
                elCancUltTransTef6.setAlternativaUm(elCancUltTransTef2);
                // FIM DE CANCELANDO TRANSACOES COM TEF

                elCancUltCupom5 = new ElementoFluxo("cancuc5", elCancUltCupom6, elCancUltTransTef1, elCancUltCupom12, "com.fensaro.oper.pos.MicVerificaVendaComTEF");
                // A refused authorization disables the card reader and shows the available screen
                // through cancucAut and cancuc10_1, not through cancuc12.
                elCancUltCupom3 = new ElementoFluxo("cancuc3", elCancUltCupom5, elCancUltCupomAut, elCancUltCupomAut, "com.fensaro.oper.pos.MicAutorizacao");
                // Unlike the sale flows, the printer-release branch here (cancuclib1 to
                // cancuclib3) ends at the available screen and does not loop back to the check.
                elCancUltCupom2 = new ElementoFluxo("cancuc2", elCancUltCupom3, elCancUltCupomLib1, null, "com.fensaro.oper.pos.MicVerificaNecessidadeLiberaImpressora");
                elCancUltCupom1 = new ElementoFluxo("cancuc1", null, null, null, "com.fensaro.oper.pos.MicVerificaPodeCancelarCupom");
                elCancUltCupom0 = new ElementoFluxo("cancuc0", elCancUltCupom2, null, null, "com.fensaro.oper.pos.MicExibeTelaCancelamento");
                elCancUltCupom_1 = new ElementoFluxo("cancuc_1", elCancUltCupom0, null, elCancUltCupom12, "com.fensaro.oper.pos.MicConfirmaOperacao");
                // cancuc1 is built with no successors. This setter makes alternative one the only
                // way forward; a default or alternative-two outcome has nowhere to go.
                elCancUltCupom1.setAlternativaUm(elCancUltCupom_1);
                // elemento criado sem ligacao com o fluxo
                new ElementoFluxo("cancuc_2", elCancUltCupom1, elCancUltTransTef15, elCancUltCupom12, "com.fensaro.oper.pos.MicEscolheTipoCancelamento");

                // The entry is cancuc1, so the cancellation starts with
                // MicVerificaPodeCancelarCupom.
                eventos[indice] = new MacroOperacao("2046", elCancUltCupom1, "Cancela Ultimo Cupom");
                try {
                    MacroOperacao operacao = (MacroOperacao) cadastroEventos.busca((ChaveString) eventos[indice].getChave());
                    cadastroEventos.atualiza(eventos[indice]);
                    CSIDebug.println("Atualizei o evento " + eventos[indice].getChaveString());
                }
                catch (ExcecaoObjetoInexistente e1) {
                    cadastroEventos.inclui(eventos[indice]);
                    CSIDebug.println("Inclui o evento " + eventos[indice].getChaveString());
                }
                eventos[indice].setPrecisaLimite(false);
                indice++;

                /*MACRO OPERACAO CANCELAMENTO DO CUPOM ATUAL*/

                ElementoFluxo elCancCupomAtual_1, elCancCupomAtual0, elCancCupomAtual2, elCancCupomAtual3;
                ElementoFluxo elCancCupomAtual4, elCancCupomAtual5, elCancCupomAtual6, elCancCupomAtual7, elCancCupomAtual8;
                ElementoFluxo elCancCupomAtual11, elCancCupomAtual12;
                ElementoFluxo elDefineCancRec;

                CSIDebug.println("Cancela o cupom atual...");
                elCancCupomAtual12 = new ElementoFluxo("cancca12", null, null, null, "com.fensaro.oper.pos.MicAlternativaUm");

                elCancCupomAtual11 = new ElementoFluxo("cancca11", elCancCupomAtual12, null, null, "com.fensaro.oper.pos.MicExibeTotal");
                elCancCupomAtual8 = new ElementoFluxo("cancca8", null, null, null, "com.fensaro.oper.pos.MicExibeTelaDisponivel");
                elCancCupomAtual7 = new ElementoFluxo("cancca7", elCancCupomAtual8, null, null, "com.fensaro.oper.pos.MicTransmiteTransacao");

                // Unlike the last-coupon flow, there is no TEF branch here, and the transmit step
                // has no alternatives.
                elCancCupomAtual6 = new ElementoFluxo("cancca6", elCancCupomAtual7, elCancCupomAtual7, elCancCupomAtual7, "com.fensaro.oper.pos.MicCancelaTransVendaAtual");
                // Once the coupon is cancelled, every outcome of cancelling the current sale
                // transaction leads to transmission, so a cancelled coupon is always followed by a
                // transmit step.
                elCancCupomAtual5 = new ElementoFluxo("cancca5", elCancCupomAtual6, elCancCupomAtual11, null, "com.fensaro.oper.pos.MicCancelaCupomAtual");
                elCancCupomAtual4 = new ElementoFluxo("cancca4", elCancCupomAtual5, null, elCancCupomAtual11, "com.fensaro.oper.pos.MicAtualizaRecebimentos");
                elCancCupomAtual3 = new ElementoFluxo("cancca3", elCancCupomAtual4, null, null, "com.fensaro.oper.pos.MicDesabilitaLeitorCartao");
                elCancCupomAtual2 = new ElementoFluxo("cancca2", elCancCupomAtual3, elCancCupomAtual11, elCancCupomAtual11, "com.fensaro.oper.pos.MicAutorizacao");
                elCancCupomAtual0 = new ElementoFluxo("cancca0", elCancCupomAtual2, null, null, "com.fensaro.oper.pos.MicExibeTelaCancelamento");
                elCancCupomAtual_1 = new ElementoFluxo("cancca_1", elCancCupomAtual0, null, elCancCupomAtual11, "com.fensaro.oper.pos.MicConfirmaOperacao");
                // This flow also starts at a MicDefineFluxoConfirmacaoRecebimento node (defcancr),
                // separate from definecr. It has only a default, which leads to the operation
                // confirmation.
                elDefineCancRec = new ElementoFluxo("defcancr", elCancCupomAtual_1, null, null, "com.fensaro.oper.pos.MicDefineFluxoConfirmacaoRecebimento");

                eventos[indice] = new MacroOperacao("2047", elDefineCancRec, "Cancela o Cupom Atual");
                try {
                    MacroOperacao operacao = (MacroOperacao) cadastroEventos.busca((ChaveString) eventos[indice].getChave());
                    cadastroEventos.atualiza(eventos[indice]);
                    CSIDebug.println("Atualizei o evento " + eventos[indice].getChaveString());
                }
                catch (ExcecaoObjetoInexistente e1) {
                    cadastroEventos.inclui(eventos[indice]);
                    CSIDebug.println("Inclui o evento " + eventos[indice].getChaveString());
                }
                eventos[indice].setPrecisaLimite(false);
                indice++;

                /*MACRO OPERACAO DE INICIO DE CONSULTA DE ITEM */
                ElementoFluxo elInicConsu1, elInicConsu2, elInicConsu3;

                CSIDebug.println("In\u00edcio de consulta de pre\u00e7o de item");

                elInicConsu3 = new ElementoFluxo("iConsu3", null, null, null,
                        "com.fensaro.oper.pos.MicInicializaQuantidade");
                elInicConsu2 = new ElementoFluxo("iConsu2", elInicConsu3, null, null,
                        "com.fensaro.oper.pos.MicHabilitaScanner");
                elInicConsu1 = new ElementoFluxo("iConsu1", elInicConsu2, null, null,
                        "com.fensaro.oper.pos.MicInicioConsulta");

                eventos[indice] = new MacroOperacao("2048", elInicConsu1, "Inicio Consulta de Item");
                try {
                    MacroOperacao operacao = (MacroOperacao) cadastroEventos.busca((ChaveString) eventos[indice].getChave());
                    cadastroEventos.atualiza(eventos[indice]);
                    CSIDebug.println("Atualizei o evento " + eventos[indice].getChaveString());
                }
                catch (ExcecaoObjetoInexistente e1) {
                    cadastroEventos.inclui(eventos[indice]);
                    CSIDebug.println("Inclui o evento " + eventos[indice].getChaveString());
                }
                indice++;

                /*MACRO OPERACAO DE CONSULTA A PARTIR DE DISPONIVEL */
                ElementoFluxo elConsItemDisp1, elConsItemDisp2, elConsItemDisp3, elConsItemDisp4, elConsItemDisp5, elConsItemDisp6,
                        elConsItemDisp7, elConsItemDisp8;

                CSIDebug.println("Consulta Item de dispon\u00edvel.");

                elConsItemDisp8 = new ElementoFluxo("consItemDisp8", null, null, null,
                        "com.fensaro.oper.pos.MicAlternativaUm");
                elConsItemDisp7 = new ElementoFluxo("consItemDisp7", elConsItemDisp8, null, null,
                        "com.fensaro.oper.pos.MicInicioConsulta");
                elConsItemDisp6 = new ElementoFluxo("consItemDisp6", null, null, null,
                        "com.fensaro.oper.pos.MicExibeTelaDisponivel");
                elConsItemDisp5 = new ElementoFluxo("consItemDisp5", elConsItemDisp6, null, null,
                        "com.fensaro.oper.pos.MicDesabilitaScanner");
                elConsItemDisp4 = new ElementoFluxo("consItemDisp4", elConsItemDisp5, null, null,
                        "com.fensaro.oper.pos.MicFimConsulta");

                elConsItemDisp3 = new ElementoFluxo("consItemDisp3", elConsItemDisp4, null, null,
                        "com.fensaro.oper.pos.MicExibeConsultaDisplay");
                elConsItemDisp2 = new ElementoFluxo("consItemDisp2", elConsItemDisp3, null, null,
                        "com.fensaro.oper.pos.MicExibeConsulta");
                // Alternative one restarts the consultation through consItemDisp7. Macro 2051
                // reuses the same node, so it also ends on the available-side consultation start.
                elConsItemDisp1 = new ElementoFluxo("consItemDisp1", elConsItemDisp2, elConsItemDisp7, elConsItemDisp6,
                        "com.fensaro.oper.pos.MicBuscaProduto");

                eventos[indice] = new MacroOperacao("2049", elConsItemDisp1, "Consulta Item Disponivel");
                try {
                    MacroOperacao operacao = (MacroOperacao) cadastroEventos.busca((ChaveString) eventos[indice].getChave());
                    cadastroEventos.atualiza(eventos[indice]);
                    CSIDebug.println("Atualizei o evento " + eventos[indice].getChaveString());
                }
                catch (ExcecaoObjetoInexistente e1) {
                    cadastroEventos.inclui(eventos[indice]);
                    CSIDebug.println("Inclui o evento " + eventos[indice].getChaveString());
                }
                indice++;

                /*MACRO OPERACAO DE VOLTA DA CONSULTA EM DISPONIVEL */
                ElementoFluxo elVoltaConsDispo1, elVoltaConsDispo2;

                CSIDebug.println("Volta da consulta para Disponivel");

                elVoltaConsDispo2 = new ElementoFluxo("voltaConsDispo2", null, null, null,
                        "com.fensaro.oper.pos.MicExibeTelaDisponivel");
                elVoltaConsDispo1 = new ElementoFluxo("voltaConsDispo1", elVoltaConsDispo2, null, null,
                        "com.fensaro.oper.pos.MicVoltaConsultaItem");

                eventos[indice] = new MacroOperacao("2050", elVoltaConsDispo1, "Volta Consulta Dispon\u00edvel");
                try {
                    MacroOperacao operacao = (MacroOperacao) cadastroEventos.busca((ChaveString) eventos[indice].getChave());
                    cadastroEventos.atualiza(eventos[indice]);
                    CSIDebug.println("Atualizei o evento " + eventos[indice].getChaveString());
                }
                catch (ExcecaoObjetoInexistente e1) {
                    cadastroEventos.inclui(eventos[indice]);
                    CSIDebug.println("Inclui o evento " + eventos[indice].getChaveString());
                }
                indice++;

                /*MACRO OPERACAO DE CONSULTA A PARTIR DE VENDA */
                ElementoFluxo elConsItemVenda1, elConsItemVenda2, elConsItemVenda3, elConsItemVenda4, elConsItemVenda6;

                CSIDebug.println("Consulta item de Venda");

                elConsItemVenda6 = new ElementoFluxo("consItemVenda6", null, null, null,
                        "com.fensaro.oper.pos.MicExibeMensagemVenda");
                elConsItemVenda4 = new ElementoFluxo("consItemVenda4", elConsItemVenda6, null, elConsItemVenda6,
                        "com.fensaro.oper.pos.MicFimConsulta");
                elConsItemVenda3 = new ElementoFluxo("consItemVenda3", elConsItemVenda4, null, null,
                        "com.fensaro.oper.pos.MicExibeConsultaDisplay");
                elConsItemVenda2 = new ElementoFluxo("consItemVenda2", elConsItemVenda3, null, null,
                        "com.fensaro.oper.pos.MicExibeConsulta");
                // A failed lookup in sale restarts through consItemDisp7, the node built for the
                // available-screen consultation.
                elConsItemVenda1 = new ElementoFluxo("consItemVenda1", elConsItemVenda2, elConsItemDisp7,
                        elConsItemVenda6, "com.fensaro.oper.pos.MicBuscaProduto");

                eventos[indice] = new MacroOperacao("2051", elConsItemVenda1, "Consulta Item em Venda");
                try {
                    MacroOperacao operacao = (MacroOperacao) cadastroEventos.busca((ChaveString) eventos[indice].getChave());
                    cadastroEventos.atualiza(eventos[indice]);
                    CSIDebug.println("Atualizei o evento " + eventos[indice].getChaveString());
                }
                catch (ExcecaoObjetoInexistente e1) {
                    cadastroEventos.inclui(eventos[indice]);
                    CSIDebug.println("Inclui o evento " + eventos[indice].getChaveString());
                }
                indice++;

                /*MACRO OPERACAO DE VOLTA DA CONSULTA EM VENDA */
                ElementoFluxo elVoltaConsVenda1, elVoltaConsVenda;

                CSIDebug.println("Volta da consulta para Venda");

                elVoltaConsVenda1 = new ElementoFluxo("voltaConsVenda1", null, null, null,
                        "com.fensaro.oper.pos.MicExibeMensagemVenda");
                elVoltaConsVenda = new ElementoFluxo("voltaConsVenda", elVoltaConsVenda1, null, null,
                        "com.fensaro.oper.pos.MicVoltaConsultaItem");

                eventos[indice] = new MacroOperacao("2052", elVoltaConsVenda, "Volta Consulta Venda");
                try {
                    MacroOperacao operacao = (MacroOperacao) cadastroEventos.busca((ChaveString) eventos[indice].getChave());
                    cadastroEventos.atualiza(eventos[indice]);
                    CSIDebug.println("Atualizei o evento " + eventos[indice].getChaveString());
                }
                catch (ExcecaoObjetoInexistente e1) {
                    cadastroEventos.inclui(eventos[indice]);
                    CSIDebug.println("Inclui o evento " + eventos[indice].getChaveString());
                }
                indice++;

                /*MACRO OPERACAO DE MULTIPLICACAO EM CONSULTA*/
                ElementoFluxo elMultiCons;

                CSIDebug.println("Montando funcao multiplicadora em consulta");
                elMultiCons = new ElementoFluxo("multi", null, null, null,
                        "com.fensaro.oper.pos.MicMultiplicacaoConsulta");
                eventos[indice] = new MacroOperacao("2053", elMultiCons, "Multiplicacao na Consulta");
                try {
                    MacroOperacao operacao = (MacroOperacao) cadastroEventos.busca((ChaveString) eventos[indice].getChave());
                    cadastroEventos.atualiza(eventos[indice]);
                    CSIDebug.println("Atualizei o evento " + eventos[indice].getChaveString());
                }
                catch (ExcecaoObjetoInexistente e1) {
                    cadastroEventos.inclui(eventos[indice]);
                    CSIDebug.println("Inclui o evento " + eventos[indice].getChaveString());
                }
                indice++;

                /*MACRO OPERACAO DO RESSUPRIMENTO*/
                ElementoFluxo elRess0, elRess_1, elRess2, elRess3, elRess4, elRess5, elRess6, elRess7, elRess8, elRess9,
                        elRess11, elRess12, elRess13, elRess15, elRess17, elRess19, elRess21, elRess22;

                CSIDebug.println("Montando o ressuprimento...");

                elRess22 = new ElementoFluxo("r22", null, null, null,
                        "com.fensaro.oper.pos.MicAlternativaUm");

                elRess21 = new ElementoFluxo("r21", elRess22, null, null,
                        "com.fensaro.oper.pos.MicExibeTelaDisponivel");
                elRess19 = new ElementoFluxo("r19", null, null, null,
                        "com.fensaro.oper.pos.MicDesabilitaLeitorCartao");
                elRess17 = new ElementoFluxo("r17", elRess19, null, elRess21,
                        "com.fensaro.oper.pos.MicLiberaImpressoraVenda");
                elRess15 = new ElementoFluxo("r15", elRess17, elRess21, elRess21,
                        "com.fensaro.oper.pos.MicAutorizacao");
                elRess13 = new ElementoFluxo("r13", null, null, null,
                        "com.fensaro.oper.pos.MicAlternativaUm");
                elRess12 = new ElementoFluxo("r12", elRess13, null, null,
                        "com.fensaro.oper.pos.MicExibeTelaDisponivel");
                elRess11 = new ElementoFluxo("r11", elRess12, null, null,
                        "com.fensaro.oper.pos.MicVoltaRessuprimento");
                elRess9 = new ElementoFluxo("r9", elRess12, null, null,
                        "com.fensaro.oper.pos.MicEsperaFechamentoGaveta");
                elRess8 = new ElementoFluxo("r8", elRess9, null, null,
                        "com.fensaro.oper.pos.MicTransmiteTransacao");
                elRess7 = new ElementoFluxo("r7", null, null, null,
                        "com.fensaro.oper.pos.MicCriaTransacaoRessuprimento");
                // A print failure goes to MicVoltaRessuprimento after the transaction was already
                // created.
                elRess6 = new ElementoFluxo("r6", elRess8, elRess11, null,
                        "com.fensaro.oper.pos.MicImprimeRessuprimento");
                elRess5 = new ElementoFluxo("r5", elRess7, null, null,
                        "com.fensaro.oper.pos.MicAbreGaveta");
                elRess4 = new ElementoFluxo("r4", elRess5, elRess11, null,
                        "com.fensaro.oper.pos.MicOperacaoRessuprimento");
                elRess3 = new ElementoFluxo("r3", elRess4, null, null,
                        "com.fensaro.oper.pos.MicDesabilitaLeitorCartao");
                elRess2 = new ElementoFluxo("r2", elRess3, elRess11, elRess11,
                        "com.fensaro.oper.pos.MicAutorizacao");
                elRess0 = new ElementoFluxo("r0", elRess2, null, null,
                        "com.fensaro.oper.pos.MicExibeTelaRessuprimento");
                // Alternative two of the critical-period check shows the available screen and
                // ends; alternative one enters the printer-release branch.
                elRess_1 = new ElementoFluxo("r_1", elRess0, elRess15, elRess12,
                        "com.fensaro.oper.pos.MicVerificaPeriodoCritico");

                elRess7.setOpcaoDefault(elRess6);
                // Release loop back to the critical-period check. The setter above it makes
                // transaction creation continue to the print step.
                elRess19.setOpcaoDefault(elRess_1);
                eventos[indice] = new MacroOperacao("2054", elRess_1, "Ressuprimento");
                try {
                    MacroOperacao operacao = (MacroOperacao) cadastroEventos.busca((ChaveString) eventos[indice].getChave());
                    cadastroEventos.atualiza(eventos[indice]);
                    CSIDebug.println("Atualizei o evento " + eventos[indice].getChaveString());
                }
                catch (ExcecaoObjetoInexistente e1) {
                    cadastroEventos.inclui(eventos[indice]);
                    CSIDebug.println("Inclui o evento " + eventos[indice].getChaveString());
                }
                eventos[indice].setPrecisaLimite(false);
                indice++;

                /*MACRO OPERACAO DA SANGRIA*/
                ElementoFluxo elSangria0, elSangria_1, elSangria1, elSangria3, elSangria4, elSangria5, elSangria6, elSangria7,
                        elSangria8,
                        elSangria9, elSangria13, elSangria14, elSangria15, elSangria16, elSangria17,
                        elSangria18, elSangria19,
                        elSangria20, elSangria21, elSangria22, elSangria23, elSangria24, elSangria25, elSangria26,
                        elSangria27, elSangria28,
                        elSangria29, elSangria31, elSangria33, elSangria35, elSangria37, elSangria38;
                ElementoFluxo elVldSang18, elVldSang29, elVldSang8;

                CSIDebug.println("Montando a sangria...");
                elSangria38 = new ElementoFluxo("sangria38", null, null, null,
                        "com.fensaro.oper.pos.MicAlternativaUm");

                elSangria37 = new ElementoFluxo("sangria37", elSangria38, null, null,
                        "com.fensaro.oper.pos.MicExibeTelaDisponivel");
                elSangria35 = new ElementoFluxo("sangria35", null, null, null,
                        "com.fensaro.oper.pos.MicDesabilitaLeitorCartao");

                elSangria33 = new ElementoFluxo("sangria33", elSangria35, null, elSangria37,
                        "com.fensaro.oper.pos.MicLiberaImpressoraVenda");

                elSangria31 = new ElementoFluxo("sangria31", elSangria33, elSangria37, elSangria37,
                        "com.fensaro.oper.pos.MicAutorizacao");
                elSangria28 = new ElementoFluxo("sangria28", null, null, null,
                        "com.fensaro.oper.pos.MicAlternativaUm");
                elSangria27 = new ElementoFluxo("sangria27", elSangria28, null, null,
                        "com.fensaro.oper.pos.MicExibeTelaDisponivel");

                elSangria26 = new ElementoFluxo("sangria26", elSangria27, null, null,
                        "com.fensaro.oper.pos.MicEsperaFechamentoGaveta");

                elSangria25 = new ElementoFluxo("sangria25", elSangria26, null, null, "com.fensaro.oper.pos.MicDesfazSangria");

                elSangria24 = new ElementoFluxo("sangria24", elSangria25, null, null, "com.fensaro.oper.pos.MicDesabilitaLeitorCartao");

                elSangria23 = new ElementoFluxo("sangria23", null, null, null,
                        "com.fensaro.oper.pos.MicAlternativaUm");

                elSangria22 = new ElementoFluxo("sangria22", elSangria23, null, null,
                        "com.fensaro.oper.pos.MicExibeTelaDisponivel");

                elSangria21 = new ElementoFluxo("sangria21", elSangria22, null, null,
                        "com.fensaro.oper.pos.MicEsperaFechamentoGaveta");

                elSangria20 = new ElementoFluxo("sangria20", elSangria21, null, null,
                        "com.fensaro.oper.pos.MicTransmiteTransacao");

                elSangria19 = new ElementoFluxo("sangria19", elSangria20, elSangria25, null,
                        "com.fensaro.oper.pos.MicImprimeSangriaOutrasMoedas");

                elSangria18 = new ElementoFluxo("sangria18", elSangria19, elSangria25, elSangria25,
                        "com.fensaro.oper.pos.MicCriaTransacaoSangria");

                // In every withdrawal kind, MicValidaSangria runs before MicCriaTransacaoSangria.
                // A validation or creation failure undoes the withdrawal through sangria25, which
                // then waits for the drawer.
                elVldSang18 = new ElementoFluxo("vldsang18", elSangria18, elSangria25, elSangria25,
                        "com.fensaro.oper.pos.MicValidaSangria");

                // Failures of the withdrawal steps themselves go to sangria24, which disables the
                // card reader before undoing.
                elSangria17 = new ElementoFluxo("sangria17", elVldSang18, null, elSangria24,
                        "com.fensaro.oper.pos.MicSangriaOutrasMoedas");

                elSangria16 = new ElementoFluxo("sangria16", elSangria20, elSangria25, null,
                        "com.fensaro.oper.pos.MicImprimeSangriaDocumentos");

                elSangria29 = new ElementoFluxo("sangria29", elSangria16, elSangria25, elSangria25,
                        "com.fensaro.oper.pos.MicCriaTransacaoSangria");

                elVldSang29 = new ElementoFluxo("vldsang29", elSangria29, elSangria25, elSangria25,
                        "com.fensaro.oper.pos.MicValidaSangria");

                elSangria15 = new ElementoFluxo("sangria15", elVldSang29, null, elSangria24,
                        "com.fensaro.oper.pos.MicSangriaDocumentos");

                elSangria14 = new ElementoFluxo("sangria14", elSangria15, elSangria17, elSangria26,
                        "com.fensaro.oper.pos.MicVerificaTipoSangria");

                elSangria13 = new ElementoFluxo("sangria13", elSangria14, null, null, "com.fensaro.oper.pos.MicAbreGaveta");

                // elemento criado sem ligacao com o fluxo
                new ElementoFluxo("sangria12", null, null, null,
                        "com.fensaro.oper.pos.MicAlternativaUm");

                elSangria9 = new ElementoFluxo("sangria9", elSangria20, elSangria25, null,
                        "com.fensaro.oper.pos.MicImprimeSangriaDinCheque");

                elSangria8 = new ElementoFluxo("sangria8", elSangria9, elSangria25, elSangria25,
                        "com.fensaro.oper.pos.MicCriaTransacaoSangria");

                elVldSang8 = new ElementoFluxo("vldsang8", elSangria8, elSangria25, elSangria25,
                        "com.fensaro.oper.pos.MicValidaSangria");

                elSangria7 = new ElementoFluxo("sangria7", elVldSang8, null, elSangria24,
                        "com.fensaro.oper.pos.MicSangriaCheques");

                // Alternative one of the cheque confirmation goes straight to transaction
                // creation. The default asks for the cheques first.
                elSangria6 = new ElementoFluxo("sangria6", elSangria7, elSangria8, elSangria24,
                        "com.fensaro.oper.pos.MicConfirmaSangriaCheques");

                // Alternative one of MicSangriaMoedaPadrao goes to the drawer wait and screen,
                // skipping transaction creation and transmission.
                elSangria5 = new ElementoFluxo("sangria5", elSangria6, elSangria21, elSangria24,
                        "com.fensaro.oper.pos.MicSangriaMoedaPadrao");

                elSangria4 = new ElementoFluxo("sangria4", elSangria5, null, null, "com.fensaro.oper.pos.MicAbreGaveta");

                // The default takes the default-currency branch. Alternative one opens the drawer
                // and lets MicVerificaTipoSangria choose documents (default) or other currencies
                // (alternative one). Alternative two abandons at sangria26.
                elSangria3 = new ElementoFluxo("sangria3", elSangria4, elSangria13, elSangria26,
                        "com.fensaro.oper.pos.MicTelaEscolhaSangria");

                elSangria1 = new ElementoFluxo("sangria1", elSangria3, elSangria24, elSangria24,
                        "com.fensaro.oper.pos.MicAutorizacao");
                elSangria0 = new ElementoFluxo("sangriaMenosUm", elSangria1, null, null,
                        "com.fensaro.oper.pos.MicExibeTelaFuncao");
                elSangria_1 = new ElementoFluxo("sangriaMenosDois", elSangria0, elSangria31, elSangria27,
                        "com.fensaro.oper.pos.MicVerificaPeriodoCritico");
                // Release loop back to the critical-period check, as in the other sale-side flows.
                elSangria35.setOpcaoDefault(elSangria_1);

                eventos[indice] = new MacroOperacao("2055", elSangria_1, "Sangria");
                try {
                    MacroOperacao operacao = (MacroOperacao) cadastroEventos.busca((ChaveString) eventos[indice].getChave());
                    cadastroEventos.atualiza(eventos[indice]);
                    CSIDebug.println("Atualizei o evento " + eventos[indice].getChaveString());
                }
                catch (ExcecaoObjetoInexistente e1) {
                    cadastroEventos.inclui(eventos[indice]);
                    CSIDebug.println("Inclui o evento " + eventos[indice].getChaveString());
                }
                indice++;

                /*MACRO OPERACOES DO UPDATE DA BASE*/
                CSIDebug.println("Carga de base ativada pelo operador ");

                // Unlike the other macros, this step graph comes from a helper instead of being
                // built inline, so its steps are changed there. The same holds for 2058 and 2059.
                ElementoFluxo elCargaArq1 = criaFluxoSolicitacaoCargaBaseComDisplay();
                eventos[indice] = new MacroOperacao("2056", elCargaArq1, "Carga de Base");
                try {
                    MacroOperacao operacao = (MacroOperacao) cadastroEventos.busca((ChaveString) eventos[indice].getChave());
                    cadastroEventos.atualiza(eventos[indice]);
                    CSIDebug.println("Atualizei o evento " + eventos[indice].getChaveString());
                }
                catch (ExcecaoObjetoInexistente e1) {
                    cadastroEventos.inclui(eventos[indice]);
                    CSIDebug.println("Inclui o evento " + eventos[indice].getChaveString());
                }
                eventos[indice].setPrecisaLimite(false);
                indice++;

                CSIDebug.println("Carga de base automatica (upload)");

                ElementoFluxo elUpBase1, elUpBase2, elUpBase3, elUpBase4, elUpBase5, elUpBase6;

                elUpBase6 = new ElementoFluxo("upBase6", null, null, null,
                        "com.fensaro.oper.pos.MicRecuperaMsgDisplay");
                elUpBase5 = new ElementoFluxo("upBase5", null, null, null,
                        "com.fensaro.oper.pos.MicTransmiteTransacao");
                elUpBase4 = new ElementoFluxo("upBase4", elUpBase5, null, null,
                        "com.fensaro.oper.pos.MicRecuperaMsgDisplay");
                elUpBase3 = new ElementoFluxo("upBase3", elUpBase4, null, null,
                        "com.fensaro.oper.pos.MicCriaTransacaoUpload");
                elUpBase2 = new ElementoFluxo("upBase2", elUpBase3, elUpBase6, null,
                        "com.fensaro.oper.pos.MicUploadBase");
                // Same upload shape as in the Z closing, with its own node objects.
                elUpBase1 = new ElementoFluxo("upBase1", elUpBase2, elUpBase4, elUpBase6,
                        "com.fensaro.oper.pos.MicInicioUploadBase");

                eventos[indice] = new MacroOperacao("2057", elUpBase1, "Carga de Base");
                try {
                    MacroOperacao operacao = (MacroOperacao) cadastroEventos.busca((ChaveString) eventos[indice].getChave());
                    cadastroEventos.atualiza(eventos[indice]);
                    CSIDebug.println("Atualizei o evento " + eventos[indice].getChaveString());
                }
                catch (ExcecaoObjetoInexistente e1) {
                    cadastroEventos.inclui(eventos[indice]);
                    CSIDebug.println("Inclui o evento " + eventos[indice].getChaveString());
                }
                indice++;

                CSIDebug.println("Carga de base automatica (download)");

                ElementoFluxo elCargaAutArq0 = criaFluxoCargaBaseComDisplay();
                eventos[indice] = new MacroOperacao("2058", elCargaAutArq0, "Recarrega Configuracao");
                try {
                    MacroOperacao operacao = (MacroOperacao) cadastroEventos.busca((ChaveString) eventos[indice].getChave());
                    cadastroEventos.atualiza(eventos[indice]);
                    CSIDebug.println("Atualizei o evento " + eventos[indice].getChaveString());
                }
                catch (ExcecaoObjetoInexistente e1) {
                    cadastroEventos.inclui(eventos[indice]);
                    CSIDebug.println("Inclui o evento " + eventos[indice].getChaveString());
                }
                indice++;

                CSIDebug.println("Processa Lote");

                ElementoFluxo elProcLote1 = criaFluxoProcLoteComDisplay();
                eventos[indice] = new MacroOperacao("2059", elProcLote1, "Processamento de Lotes");
                try {
                    MacroOperacao operacao = (MacroOperacao) cadastroEventos.busca((ChaveString) eventos[indice].getChave());
                    cadastroEventos.atualiza(eventos[indice]);
                    CSIDebug.println("Atualizei o evento " + eventos[indice].getChaveString());
                }
                catch (ExcecaoObjetoInexistente e1) {
                    cadastroEventos.inclui(eventos[indice]);
                    CSIDebug.println("Inclui o evento " + eventos[indice].getChaveString());
                }
                indice++;

                /*MACRO OPERACAO DE ENTRADA EM ESTADO DE PAUSA */
                ElementoFluxo epausaMenosUm, epausa0, epausa2, epausa3, epausa4, epausa5, epausa6, epausa7, epausa9;

                CSIDebug.println("Montando entrada em estado de pausa...");
                epausa9 = new ElementoFluxo("ep9", null, null, null,
                        "com.fensaro.oper.pos.MicAlternativaUm");
                epausa7 = new ElementoFluxo("ep7", epausa9, null, null,
                        "com.fensaro.oper.pos.MicExibeTelaDisponivel");
                epausa6 = new ElementoFluxo("ep6", null, null, null,
                        "com.fensaro.oper.pos.MicTransmiteTransacao");
                epausa5 = new ElementoFluxo("ep5", epausa6, null, null,
                        "com.fensaro.oper.pos.MicCriaTransacaoPausa");
                // The pause screen is shown before the pause transaction is created and
                // transmitted.
                epausa4 = new ElementoFluxo("ep4", epausa5, null, null,
                        "com.fensaro.oper.pos.MicExibeTelaPausa");
                epausa3 = new ElementoFluxo("ep3", epausa4, null, null,
                        "com.fensaro.oper.pos.MicDesabilitaLeitorCartao");
                epausa2 = new ElementoFluxo("ep2", epausa3, epausa7, epausa7,
                        "com.fensaro.oper.pos.MicAutorizacao");
                epausa0 = new ElementoFluxo("ep0", epausa2, null, null,
                        "com.fensaro.oper.pos.MicTelaEntradaOperador");
                epausaMenosUm = new ElementoFluxo("ep_1", epausa0, null, epausa7,
                        "com.fensaro.oper.pos.MicConfirmaOperacao");

                eventos[indice] = new MacroOperacao("2060", epausaMenosUm, "Entrada em Pausa");
                try {
                    MacroOperacao operacao = (MacroOperacao) cadastroEventos.busca((ChaveString) eventos[indice].getChave());
                    cadastroEventos.atualiza(eventos[indice]);
                    CSIDebug.println("Atualizei o evento " + eventos[indice].getChaveString());
                }
                catch (ExcecaoObjetoInexistente e1) {
                    cadastroEventos.inclui(eventos[indice]);
                    CSIDebug.println("Inclui o evento " + eventos[indice].getChaveString());
                }
                eventos[indice].setPrecisaLimite(false);
                indice++;

                /*MACRO OPERACAO DA SAIDA DO ESTADO DE PAUSA */
                ElementoFluxo sPausa0, sPausa2, sPausa3, sPausa4, sPausa5, sPausa6, sPausa7, sPausa9;

                CSIDebug.println("Montando saida em estado de pausa...");
                sPausa9 = new ElementoFluxo("sp9", null, null, null,
                        "com.fensaro.oper.pos.MicAlternativaUm");

                sPausa7 = new ElementoFluxo("sp7", sPausa9, null, null,
                        "com.fensaro.oper.pos.MicExibeTelaPausa");
                sPausa6 = new ElementoFluxo("sp6", null, null, null,
                        "com.fensaro.oper.pos.MicTransmiteTransacao");

                sPausa5 = new ElementoFluxo("sp5", sPausa6, null, null,
                        "com.fensaro.oper.pos.MicCriaTransacaoPausa");
                sPausa4 = new ElementoFluxo("sp4", sPausa5, null, null,
                        "com.fensaro.oper.pos.MicExibeTelaDisponivel");

                sPausa3 = new ElementoFluxo("sp3", sPausa4, null, null,
                        "com.fensaro.oper.pos.MicDesabilitaLeitorCartao");
                // A refused pause exit shows the pause screen again and ends, so the terminal
                // stays paused.
                sPausa2 = new ElementoFluxo("sp2", sPausa3, sPausa7, sPausa7,
                        "com.fensaro.oper.pos.MicAutorizacaoSaidaPausa");

                sPausa0 = new ElementoFluxo("sp0", sPausa2, null, null,
                        "com.fensaro.oper.pos.MicTelaEntradaOperador");

                eventos[indice] = new MacroOperacao("2061", sPausa0, "Saida de Pausa");
                try {
                    MacroOperacao operacao = (MacroOperacao) cadastroEventos.busca((ChaveString) eventos[indice].getChave());
                    cadastroEventos.atualiza(eventos[indice]);
                    CSIDebug.println("Atualizei o evento " + eventos[indice].getChaveString());
                }
                catch (ExcecaoObjetoInexistente e1) {
                    cadastroEventos.inclui(eventos[indice]);
                    CSIDebug.println("Inclui o evento " + eventos[indice].getChaveString());
                }
                eventos[indice].setPrecisaLimite(false);
                indice++;

                /*MACRO OPERACAO DE POWER OFF A PARTIR DE FECHADO*/
                ElementoFluxo elPowerOffFechado1, elPowerOffFechado0;

                CSIDebug.println("Montando power off do pdv a partir de Fechado");

                elPowerOffFechado1 = new ElementoFluxo("pof1", null, null, null,
                        "com.fensaro.oper.pos.MicExibeDisplayFechado");
                elPowerOffFechado0 = new ElementoFluxo("pof0", elPowerOffFechado1, null, null,
                        "com.fensaro.oper.MicPowerOff");

                eventos[indice] = new MacroOperacao("2062", elPowerOffFechado0, "Power Off Fechado");
                try {
                    MacroOperacao operacao = (MacroOperacao) cadastroEventos.busca((ChaveString) eventos[indice].getChave());
                    cadastroEventos.atualiza(eventos[indice]);
                    CSIDebug.println("Atualizei o evento " + eventos[indice].getChaveString());
                }
                catch (ExcecaoObjetoInexistente e1) {
                    cadastroEventos.inclui(eventos[indice]);
                    CSIDebug.println("Inclui o evento " + eventos[indice].getChaveString());
                }
                indice++;

                /*MACRO OPERACAO DE POWER OFF A PARTIR DE ABERTO*/
                ElementoFluxo elPowerOffAberto1, elPowerOffAberto0;

                CSIDebug.println("Montando power off do pdv a partir de Aberto");

                elPowerOffAberto1 = new ElementoFluxo("poa0", null, null, null,
                        "com.fensaro.oper.pos.MicExibeDisplayAberto");
                elPowerOffAberto0 = new ElementoFluxo("poa0", elPowerOffAberto1, null, null,
                        "com.fensaro.oper.MicPowerOff");
                eventos[indice] = new MacroOperacao("2063", elPowerOffAberto0, "Power Off Aberto");
                try {
                    MacroOperacao operacao = (MacroOperacao) cadastroEventos.busca((ChaveString) eventos[indice].getChave());
                    cadastroEventos.atualiza(eventos[indice]);
                    CSIDebug.println("Atualizei o evento " + eventos[indice].getChaveString());
                }
                catch (ExcecaoObjetoInexistente e1) {
                    cadastroEventos.inclui(eventos[indice]);
                    CSIDebug.println("Inclui o evento " + eventos[indice].getChaveString());
                }
                indice++;

                /*MACRO OPERACAO DE REIMPRESSAO DE TEF*/
                ElementoFluxo elrImpTef1, elrImpTef, elrImpTef2, elrImpTef3, elrImpTef5;

                elrImpTef5 = new ElementoFluxo("reimptef5", null, null, null,
                        "com.fensaro.oper.pos.MicAlternativaUm");

                // elemento criado sem ligacao com o fluxo
                new ElementoFluxo("reimptef4", elrImpTef5, null, null,
                        "com.fensaro.oper.pos.MicExibeUltimaTela");

                elrImpTef3 = new ElementoFluxo("reimptef3", null, null, elrImpTef5,
                        "com.fensaro.oper.pos.MicLiberaImpressoraVenda");
                elrImpTef2 = new ElementoFluxo("reimptef2", elrImpTef3, elrImpTef5, elrImpTef5,
                        "com.fensaro.oper.pos.MicAutorizacao");
                elrImpTef1 = new ElementoFluxo("reimptef1", null, null, null,
                        "com.fensaro.oper.pos.MicReImprimeCuponsTEF");
                // The default reprints the TEF coupons and ends; alternative one goes through
                // authorization and printer release first.
                elrImpTef = new ElementoFluxo("reimptef", elrImpTef1, elrImpTef2, elrImpTef5,
                        "com.fensaro.oper.pos.MicVerificaPeriodoCritico");
                // Unlike the other release branches, there is no reader-disable step here: the
                // release step itself points back at the critical-period check.
                elrImpTef3.setOpcaoDefault(elrImpTef);

                eventos[indice] = new MacroOperacao("2064", elrImpTef, "Re-impressao de tef");
                try {
                    MacroOperacao operacao = (MacroOperacao) cadastroEventos.busca((ChaveString) eventos[indice].getChave());
                    cadastroEventos.atualiza(eventos[indice]);
                    CSIDebug.println("Atualizei o evento " + eventos[indice].getChaveString());
                }
                catch (ExcecaoObjetoInexistente e1) {
                    cadastroEventos.inclui(eventos[indice]);
                    CSIDebug.println("Inclui o evento " + eventos[indice].getChaveString());
                }
                indice++;

                /* MACRO OPERACAO DE ABERTURA DE GAVETA */

                ElementoFluxo abreGav0, abreGav1, abreGav2, abreGav3, abreGav4, abreGav5;

                abreGav5 = new ElementoFluxo("abregav5", null, null, null,
                        "com.fensaro.oper.pos.MicAlternativaUm");

                abreGav4 = new ElementoFluxo("abregav4", abreGav5, null, null,
                        "com.fensaro.oper.pos.MicExibeUltimaTela");

                abreGav3 = new ElementoFluxo("abregav3", null, null, null,
                        "com.fensaro.oper.pos.MicExibeUltimaTela");

                abreGav2 = new ElementoFluxo("abregav2", abreGav3, null, null,
                        "com.fensaro.oper.pos.MicEsperaFechamentoGaveta");

                // After the drawer closes, the flow shows the last screen and ends. If opening
                // fails, it shows the last screen and passes MicAlternativaUm.
                abreGav1 = new ElementoFluxo("abregav1", abreGav2, abreGav4, null,
                        "com.fensaro.oper.pos.MicAbreGaveta");

                abreGav0 = new ElementoFluxo("abregav0", abreGav1, abreGav4, abreGav4,
                        "com.fensaro.oper.pos.MicAutorizacao");

                eventos[indice] = new MacroOperacao("2065", abreGav0, "Abertura de Gaveta");
                try {
                    MacroOperacao operacao = (MacroOperacao) cadastroEventos.busca((ChaveString) eventos[indice].getChave());
                    cadastroEventos.atualiza(eventos[indice]);
                    CSIDebug.println("Atualizei o evento " + eventos[indice].getChaveString());
                }
                catch (ExcecaoObjetoInexistente e1) {
                    cadastroEventos.inclui(eventos[indice]);
                    CSIDebug.println("Inclui o evento " + eventos[indice].getChaveString());
                }
                eventos[indice].setPrecisaLimite(false);
                indice++;

                /* MACRO OPERACAO DE INICIO DE PAGAMENTO DE CREDIARIO */

                ElementoFluxo inicioPagamentoCrediario0, inicioPagamentoCrediario1,
                        inicioPagamentoCrediario3, inicioPagamentoCrediario5;
                ElementoFluxo inicioPagamentoCrediario7, inicioPagamentoCrediario9, inicioPagamentoCrediario11, inicioPagamentoCrediario12;

                CSIDebug.println("Montando o in\u00edcio de pagamento de crediario...");
                inicioPagamentoCrediario12 = new ElementoFluxo("inicioCrediario12", null, null, null,
                        "com.fensaro.oper.pos.MicAlternativaUm");
                inicioPagamentoCrediario11 = new ElementoFluxo("inicioCrediario11", inicioPagamentoCrediario12, null, null,
                        "com.fensaro.oper.pos.MicExibeTelaDisponivel");
                inicioPagamentoCrediario9 = new ElementoFluxo("inicioCrediario9", null, null, null,
                        "com.fensaro.oper.pos.MicDesabilitaLeitorCartao");
                inicioPagamentoCrediario7 = new ElementoFluxo("inicioCrediario7", inicioPagamentoCrediario9, null,
                        inicioPagamentoCrediario11, "com.fensaro.oper.pos.MicLiberaImpressoraVenda");

                inicioPagamentoCrediario5 = new ElementoFluxo("inicioCrediario5", inicioPagamentoCrediario7,
                        inicioPagamentoCrediario11, inicioPagamentoCrediario11, "com.fensaro.oper.pos.MicAutorizacao");

                inicioPagamentoCrediario3 = new ElementoFluxo("inicioCrediario3", null, null, null,
                        "com.fensaro.oper.pos.MicInicioPagamentoCrediario");
                // The main path asks authorization again before starting the installment-plan
                // payment, independently of the authorization in the release branch.
                inicioPagamentoCrediario1 = new ElementoFluxo("inicioCrediario1", inicioPagamentoCrediario3,
                        inicioPagamentoCrediario11, inicioPagamentoCrediario11, "com.fensaro.oper.pos.MicAutorizacao");
                inicioPagamentoCrediario0 = new ElementoFluxo("inicioCrediario0", inicioPagamentoCrediario1,
                        inicioPagamentoCrediario5, inicioPagamentoCrediario11,
                        "com.fensaro.oper.pos.MicVerificaPeriodoCritico");
                // Release loop back to the critical-period check.
                inicioPagamentoCrediario9.setOpcaoDefault(inicioPagamentoCrediario0);
                eventos[indice] = new MacroOperacao("2066", inicioPagamentoCrediario0, "Inicio de Pagamento de Crediario");
                try {
                    MacroOperacao operacao = (MacroOperacao) cadastroEventos.busca((ChaveString) eventos[indice].getChave());
                    cadastroEventos.atualiza(eventos[indice]);
                    CSIDebug.println("Atualizei o evento " + eventos[indice].getChaveString());
                }
                catch (ExcecaoObjetoInexistente e1) {
                    cadastroEventos.inclui(eventos[indice]);
                    CSIDebug.println("Inclui o evento " + eventos[indice].getChaveString());
                }
                indice++;

                /* MACRO OPERACAO DE VOLTA DE PAGAMENTO DE CREDIARIO */
                ElementoFluxo vPagtoCrediario0, vPagtoCrediario1;

                CSIDebug.println("Montando a volta do pagamento de crediario...");
                vPagtoCrediario1 = new ElementoFluxo("vpgcrediario1", null, null, null,
                        "com.fensaro.oper.pos.MicExibeTelaDisponivel");
                vPagtoCrediario0 = new ElementoFluxo("vpgcrediario0", vPagtoCrediario1, null, null,
                        "com.fensaro.oper.pos.MicVoltaPagamento");

                eventos[indice] = new MacroOperacao("2068", vPagtoCrediario0, "Volta de Pagamento de Crediario");
                try {
                    MacroOperacao operacao = (MacroOperacao) cadastroEventos.busca((ChaveString) eventos[indice].getChave());
                    cadastroEventos.atualiza(eventos[indice]);
                    CSIDebug.println("Atualizei o evento " + eventos[indice].getChaveString());
                }
                catch (ExcecaoObjetoInexistente e1) {
                    cadastroEventos.inclui(eventos[indice]);
                    CSIDebug.println("Inclui o evento " + eventos[indice].getChaveString());
                }
                indice++;
                /* FIM DE MACRO OPERACAO DE VOLTA DE PAGAMENTO DE CREDIARIO */
                /* MACRO OPERACAO DE PAGAMENTO DE CREDIARIO */

                ElementoFluxo crediario, crediario1, crediario2, crediario3, crediario4, crediario5, crediario6;

                CSIDebug.println("Montando o pagamento de crediario...");
                crediario6 = new ElementoFluxo("crediario6", null, null, null,
                        "com.fensaro.oper.pos.MicDesabilitaScanner");
                crediario5 = new ElementoFluxo("crediario5", crediario6, null, null,
                        "com.fensaro.oper.pos.MicExibeValorOutraMoeda");
                crediario4 = new ElementoFluxo("crediario4", crediario5, null, null,
                        "com.fensaro.oper.pos.MicZeraTEF");
                crediario3 = new ElementoFluxo("crediario3", crediario4, null, null,
                        "com.fensaro.oper.pos.MicCalculaValorCrediario");
                crediario2 = new ElementoFluxo("crediario2", crediario3, null, null,
                        "com.fensaro.oper.pos.MicLeituraValorParcela");
                crediario1 = new ElementoFluxo("crediario1", crediario2, null, null,
                        "com.fensaro.oper.pos.MicLeituraVencimentoParcela");
                crediario = new ElementoFluxo("crediario", crediario1, null, null,
                        "com.fensaro.oper.pos.MicLeituraNumeroContrato");
                // In the data-entry chain, alternative one of each reading runs that reading
                // again. Alternative two goes back to the previous reading. The contract number,
                // the first reading, has no alternative two, so stepping back stops there.
                // MicCalculaValorCrediario can only step back to the value.
                crediario2.setAlternativaUm(crediario2);
                crediario1.setAlternativaUm(crediario1);
                crediario3.setAlternativaDois(crediario2);
                crediario2.setAlternativaDois(crediario1);
                crediario1.setAlternativaDois(crediario);
                eventos[indice] = new MacroOperacao("2067", crediario, "Pagamento de Credi\u00e1rio");
                try {
                    MacroOperacao operacao = (MacroOperacao) cadastroEventos.busca((ChaveString) eventos[indice].getChave());
                    cadastroEventos.atualiza(eventos[indice]);
                    CSIDebug.println("Atualizei o evento " + eventos[indice].getChaveString());
                }
                catch (ExcecaoObjetoInexistente e1) {
                    cadastroEventos.inclui(eventos[indice]);
                    CSIDebug.println("Inclui o evento " + eventos[indice].getChaveString());
                }
                indice++;

                /* FIM DE MACRO OPERACAO DE PAGAMENTO DE CREDIARIO */

                /*MACRO OPERACAO DE CANCELAMENTO DA VENDA DO ITEM PARA ITEM NAO CADASTRADO */
                // reutiliza o fluxo do cancela item
                ElementoFluxo elCancelItemSecao1;

                // Enters 2045's flow at MicCancelaVendaItem. Its failures therefore run the desist
                // flow of 2044, and changes to cancitem2 or descanc1 affect both macros.
                elCancelItemSecao1 = new ElementoFluxo("cancelItemSecao1", elCancelItem2, null, null,
                        "com.fensaro.oper.pos.MicCancelamentoItemMercadologico");
                eventos[indice] = new MacroOperacao("2075", elCancelItemSecao1, "Cancela Item nao Cadastrado");
                try {
                    MacroOperacao operacao = (MacroOperacao) cadastroEventos.busca((ChaveString) eventos[indice].getChave());
                    cadastroEventos.atualiza(eventos[indice]);
                    CSIDebug.println("Atualizei o evento " + eventos[indice].getChaveString());
                }
                catch (ExcecaoObjetoInexistente e1) {
                    cadastroEventos.inclui(eventos[indice]);
                    CSIDebug.println("Inclui o evento " + eventos[indice].getChaveString());
                }
                indice++;

                /* MACRO OPERACAO DE CANCELAMENTO DO RECEBIMENTO DE PAGAMENTO */
                ElementoFluxo elVoltaRecPag1, elVoltaRecPag2, elVoltaRecPag2_1, elVoltaRecPag1_1, elVoltaRecPag1_2,
                        elVoltaRecPag3;

                CSIDebug.println("Cancela Recebimento de Pagamento...");

                elVoltaRecPag3 = new ElementoFluxo("consVal", null, null, null,
                        "com.fensaro.oper.pos.MicExibeTelaDisponivel");

                // Every outcome leads to the available screen.
                elVoltaRecPag2_1 = new ElementoFluxo("vrp2_1", elVoltaRecPag3, elVoltaRecPag3, elVoltaRecPag3,
                        "com.fensaro.oper.pos.MicZeraTEF");
                elVoltaRecPag2 = new ElementoFluxo("vrp2", elVoltaRecPag2_1, null, null,
                        "com.fensaro.oper.pos.MicVoltaRecebimentoPagamento");

                elVoltaRecPag1_2 = new ElementoFluxo("vrp1_2", elVoltaRecPag2, null, null,
                        "com.fensaro.oper.pos.MicLimpaDadosPagamentoSenff");

                // The default goes straight to returning the payment. Both alternatives first
                // clear the payment data at vrp1_2. TEF is zeroed both before and after the
                // return.
                elVoltaRecPag1_1 = new ElementoFluxo("vrp1_1", elVoltaRecPag2, elVoltaRecPag1_2, elVoltaRecPag1_2,
                        "com.fensaro.oper.pos.MicVerificaTipoOperacaoCreditoDigital");

                elVoltaRecPag1 = new ElementoFluxo("vrp1", elVoltaRecPag1_1, null, null, "com.fensaro.oper.pos.MicZeraTEF");

                eventos[indice] = new MacroOperacao("2069", elVoltaRecPag1, "Cancela Recebimento de Pagamento");
                try {
                    MacroOperacao operacao = (MacroOperacao) cadastroEventos.busca((ChaveString) eventos[indice].getChave());
                    cadastroEventos.atualiza(eventos[indice]);
                    CSIDebug.println("Atualizei o evento " + eventos[indice].getChaveString());
                }
                catch (ExcecaoObjetoInexistente e1) {
                    cadastroEventos.inclui(eventos[indice]);
                    CSIDebug.println("Inclui o evento " + eventos[indice].getChaveString());
                }
                indice++;

                /*MACRO OPERACAO DE COMPRA DE VALE PRESENTE*/

                ElementoFluxo compraVale, compraVale0, compraVale1, compraVale2, compraVale3;

                CSIDebug.println("Montando a compra de vale presente...");
                compraVale3 = new ElementoFluxo("CompraVale3", null, null, null,
                        "com.fensaro.oper.pos.MicDesabilitaScanner");
                compraVale2 = new ElementoFluxo("CompraVale2", compraVale3, null, null,
                        "com.fensaro.oper.pos.MicExibeValorOutraMoeda");
                compraVale1 = new ElementoFluxo("CompraVale1", compraVale2, null, null,
                        "com.fensaro.oper.pos.MicZeraTEF");
                compraVale0 = new ElementoFluxo("CompraVale0", compraVale1, null, null,
                        "com.fensaro.oper.pos.MicLeituraValorValePresente");
                compraVale = new ElementoFluxo("CompraVale", compraVale0, null, null,
                        "com.fensaro.oper.pos.MicLeituraNumeroValePresente");
                // Same pattern as the installment-plan payment: the value reading repeats itself
                // on alternative one and goes back to the number reading on alternative two.
                compraVale0.setAlternativaUm(compraVale0);
                compraVale0.setAlternativaDois(compraVale);

                eventos[indice] = new MacroOperacao("2071", compraVale, "Compra de Vale Presente");
                try {
                    MacroOperacao operacao = (MacroOperacao) cadastroEventos.busca((ChaveString) eventos[indice].getChave());
                    cadastroEventos.atualiza(eventos[indice]);
                    CSIDebug.println("Atualizei o evento " + eventos[indice].getChaveString());
                }
                catch (ExcecaoObjetoInexistente e1) {
                    cadastroEventos.inclui(eventos[indice]);
                    CSIDebug.println("Inclui o evento " + eventos[indice].getChaveString());
                }
                indice++;

                /*MACRO OPERACAO DE INICIO DE PAGAMENTO DE VALE PRESENTE*/

                ElementoFluxo inicioValePresente0, inicioValePresente1, inicioValePresente3,
                        inicioValePresente5;
                ElementoFluxo inicioValePresente7, inicioValePresente9, inicioValePresente11, inicioValePresente12;

                CSIDebug.println("Montando o in\u00edcio de pagamento de crediario...");
                inicioValePresente12 = new ElementoFluxo("inicioValePresente12", null, null, null,
                        "com.fensaro.oper.pos.MicAlternativaUm");
                inicioValePresente11 = new ElementoFluxo("inicioValePresente11", inicioValePresente12, null, null,
                        "com.fensaro.oper.pos.MicExibeTelaDisponivel");
                inicioValePresente9 = new ElementoFluxo("inicioValePresente9", null, null, null,
                        "com.fensaro.oper.pos.MicDesabilitaLeitorCartao");
                inicioValePresente7 = new ElementoFluxo("inicioValePresente7", inicioValePresente9, null,
                        inicioValePresente11, "com.fensaro.oper.pos.MicLiberaImpressoraVenda");
                inicioValePresente5 = new ElementoFluxo("inicioValePresente5", inicioValePresente7,
                        inicioValePresente11, inicioValePresente11, "com.fensaro.oper.pos.MicAutorizacao");
                inicioValePresente3 = new ElementoFluxo("inicioValePresente3", null, null, null,
                        "com.fensaro.oper.pos.MicInicioPagamentoValePresente");
                inicioValePresente1 = new ElementoFluxo("inicioValePresente1", inicioValePresente3,
                        inicioValePresente11, inicioValePresente11, "com.fensaro.oper.pos.MicAutorizacao");
                inicioValePresente0 = new ElementoFluxo("inicioValePresente0", inicioValePresente1,
                        inicioValePresente5, inicioValePresente11, "com.fensaro.oper.pos.MicVerificaPeriodoCritico");
                // Release loop back to the critical-period check, as in 2066.
                inicioValePresente9.setOpcaoDefault(inicioValePresente0);
                eventos[indice] = new MacroOperacao("2072", inicioValePresente0,
                        "Inicio de Pagamento de ValePresente");
                try {
                    MacroOperacao operacao = (MacroOperacao) cadastroEventos.busca((ChaveString) eventos[indice].getChave());
                    cadastroEventos.atualiza(eventos[indice]);
                    CSIDebug.println("Atualizei o evento " + eventos[indice].getChaveString());
                }
                catch (ExcecaoObjetoInexistente e1) {
                    cadastroEventos.inclui(eventos[indice]);
                    CSIDebug.println("Inclui o evento " + eventos[indice].getChaveString());
                }
                indice++;

                // Saida do pdv
                ElementoFluxo elexit1 = new ElementoFluxo("exit1", null, null, null, "com.fensaro.oper.pos.MicExitPDV");
                ElementoFluxo elexit = new ElementoFluxo("exit", elexit1, null, null, "com.fensaro.oper.pos.MicInicioSaidaPDV");
                eventos[indice] = new MacroOperacao("999", elexit, "Funcao de saida do pdv");
                try {
                    MacroOperacao operacao = (MacroOperacao) cadastroEventos.busca((ChaveString) eventos[indice].getChave());
                    cadastroEventos.atualiza(eventos[indice]);
                    CSIDebug.println("Atualizei o evento " + eventos[indice].getChaveString());
                }
                catch (ExcecaoObjetoInexistente e1) {
                    cadastroEventos.inclui(eventos[indice]);
                    CSIDebug.println("Inclui o evento " + eventos[indice].getChaveString());
                }
                indice++;

                // Consulta dos parametros do pdv
                ElementoFluxo elConsParam1 = new ElementoFluxo("consPar1", null, null, null, "com.fensaro.oper.pos.MicExibeDisplayEstadoAtual");
                ElementoFluxo elConsParam = new ElementoFluxo("consPar", elConsParam1, null, null, "com.fensaro.oper.pos.MicConsultaParametros");
                eventos[indice] = new MacroOperacao("997", elConsParam, "Funcao de consulta de parametros");
                try {
                    MacroOperacao operacao = (MacroOperacao) cadastroEventos.busca((ChaveString) eventos[indice].getChave());
                    cadastroEventos.atualiza(eventos[indice]);
                    CSIDebug.println("Atualizei o evento " + eventos[indice].getChaveString());
                }
                catch (ExcecaoObjetoInexistente e1) {
                    cadastroEventos.inclui(eventos[indice]);
                    CSIDebug.println("Inclui o evento " + eventos[indice].getChaveString());
                }
                indice++;

                // Sobreposicao de preco de item
                ElementoFluxo elSobrePreco, elSobrePreco1;
                // Enters 2005's flow at vi2, after the code check, the critical period and the
                // product lookup. Both failures of the override and of its authorization reuse the
                // return node of macro 2052.
                elSobrePreco1 = new ElementoFluxo("sobrePreco1", elVendaItem2, elVoltaConsVenda, elVoltaConsVenda, "com.fensaro.oper.pos.MicSobreposicaoPreco");
                elSobrePreco = new ElementoFluxo("sobrePreco", elSobrePreco1, elVoltaConsVenda, elVoltaConsVenda, "com.fensaro.oper.pos.MicAutorizacao");
                eventos[indice] = new MacroOperacao("2074", elSobrePreco, "Sobreposicao de preco");
                try {
                    MacroOperacao operacao = (MacroOperacao) cadastroEventos.busca((ChaveString) eventos[indice].getChave());
                    cadastroEventos.atualiza(eventos[indice]);
                    CSIDebug.println("Atualizei o evento " + eventos[indice].getChaveString());
                }
                catch (ExcecaoObjetoInexistente e1) {
                    cadastroEventos.inclui(eventos[indice]);
                    CSIDebug.println("Inclui o evento " + eventos[indice].getChaveString());
                }
                indice++;

                /*MACRO OPERACAO DE PAGAMENTO DE CARTAO SENFF*/
                ElementoFluxo pagamentoSenff1, pagamentoSenff2, pagamentoSenff3, pagamentoSenff4, pagamentoSenff4_1,
                        pagamentoSenff5, pagamentoSenff6, pagamentoSenff7, pagamentoSenff8, pagamentoSenff9,
                        pagamentoSenff10, pagamentoSenff11;

                CSIDebug.println("Montando o pagamento cartao senff");
                pagamentoSenff11 = new ElementoFluxo("pagamentoSenff11", null, null, null,
                        "com.fensaro.oper.pos.MicAlternativaUm");
                pagamentoSenff10 = new ElementoFluxo("pagamentoSenff10", pagamentoSenff11,
                        pagamentoSenff11, pagamentoSenff11, "com.fensaro.oper.pos.MicExibeTelaDisponivel");
                pagamentoSenff9 = new ElementoFluxo("pagamentoSenff9", pagamentoSenff10, pagamentoSenff10,
                        pagamentoSenff10, "com.fensaro.oper.pos.MicDesabilitaLeitorCartao");
                pagamentoSenff8 = new ElementoFluxo("pagamentoSenff9", pagamentoSenff9, pagamentoSenff9,
                        pagamentoSenff9, "com.fensaro.oper.pos.MicLimpaDadosPagamentoSenff");
                // The successful path ends at MicExibeTotal, whose default is null. Only its
                // failures run the clearing at pagamentoSenff8.
                pagamentoSenff7 = new ElementoFluxo("pagamentoSenff7", null, pagamentoSenff8,
                        pagamentoSenff8, "com.fensaro.oper.pos.MicExibeTotal");
                pagamentoSenff6 = new ElementoFluxo("pagamentoSenff6", pagamentoSenff7, pagamentoSenff8,
                        pagamentoSenff8, "com.fensaro.oper.pos.MicEnviaTransacaoPagamentoSenff");
                pagamentoSenff5 = new ElementoFluxo("pagamentoSenff5", pagamentoSenff6, pagamentoSenff8,
                        pagamentoSenff8, "com.fensaro.oper.pos.MicInicioTransacaoPagamentoSenff");
                pagamentoSenff4_1 = new ElementoFluxo("pagamentoSenff4_1", pagamentoSenff5,
                        pagamentoSenff8, pagamentoSenff8, "com.fensaro.oper.pos.MicDesabilitaLeitorCartao");
                pagamentoSenff4 = new ElementoFluxo("pagamentoSenff4", pagamentoSenff4_1, pagamentoSenff8,
                        pagamentoSenff8, "com.fensaro.oper.pos.MicLeituraCartaoTEF");
                pagamentoSenff3 = new ElementoFluxo("pagamentoSenff3", pagamentoSenff4, pagamentoSenff8,
                        pagamentoSenff8, "com.fensaro.oper.pos.MicHabilitaLeitorCartao");
                pagamentoSenff2 = new ElementoFluxo("pagamentoSenff2", pagamentoSenff3, pagamentoSenff10,
                        pagamentoSenff10, "com.fensaro.oper.pos.MicZeraTEF");
                // Failures of authorization and TEF zeroing show the available screen. From the
                // reader enable step on, failures go through the payment data clearing and the
                // reader disable first.
                pagamentoSenff1 = new ElementoFluxo("pagamentoSenff1", pagamentoSenff2, pagamentoSenff10,
                        pagamentoSenff10, "com.fensaro.oper.pos.MicAutorizacao");
                eventos[indice] = new MacroOperacao("2076", pagamentoSenff1, "Pagamento de Cartao Senff");
                try {
                    MacroOperacao operacao = (MacroOperacao) cadastroEventos.busca((ChaveString) eventos[indice].getChave());
                    cadastroEventos.atualiza(eventos[indice]);
                    CSIDebug.println("Atualizei o evento " + eventos[indice].getChaveString());
                }
                catch (ExcecaoObjetoInexistente e1) {
                    cadastroEventos.inclui(eventos[indice]);
                    CSIDebug.println("Inclui o evento " + eventos[indice].getChaveString());
                }
                indice++;

                getConcentrador().getCadastroBancoOperacoes().commitTransaction();
            }
            catch (Exception f) {
                // Every failure in building or saving, including the array bound and the cast at
                // each busca, ends here. It is logged and replaced by an ExcecaoErroCAD with a
                // fixed message. Nothing after the failing macro is saved, and commitTransaction
                // is not reached.
                CSIDebug.println(f);
                CSIDebug.println("excecao:" + f);
                f.printStackTrace();
                throw new ExcecaoErroCAD(new ExcecaoLocal("Construcao das macro operacoes invalida"));

            }
        }
        catch (ExcecaoCADFatal e) {
            // ExcecaoCADFatal is wrapped unchanged into ExcecaoErroCAD.
            CSIDebug.println(e);
            throw new ExcecaoErroCAD(e);
        }
        // Reached only when the inner block finished, after commitTransaction.
        CSIDebug.println("#### InstaladorBaseDadosPDVLC.instalarMacroOperacoes() ##FIM##");
    }


	/**
	 * This rebuilds and stores every key returned by criarTeclas, with the state/macro-operation
	 * flows each key may trigger. If any ExcecaoP2k occurs between begin and commit, the method
	 * ends in an Error with no commit.
	 */
	public void instalarTeclas() throws ExcecaoErroCAD{
		
		CSIDebug.println("Instalando teclas do PDV...");
		
		// This runs before the try and before the transaction begins, so a failure here leaves no
		// open transaction and is not turned into an Error below. The flows are attached by index
		// up to 47. The array therefore needs at least 48 entries, non-null wherever an index is
		// used. A shorter array throws ArrayIndexOutOfBoundsException, which the ExcecaoP2k catch
		// does not intercept, and the commit is skipped.
		Tecla[] tecla = criarTeclas();
		
		try{
		CadastroEstadosMacroOperacoes repEstadosMacroOperacoes = this.getConcentrador().getCadastroEstadosMacroOperacoes();			
		CadastroTecla cadTeclas = this.getConcentrador().getCadastroTecla();
		// Everything up to commitTransaction runs inside this transaction. The argument is passed
		// through as given.
		this.getConcentrador().getCadastroBancoOperacoes().beginTransaction(7);
		
		// These EstadoPDV objects serve only as the state half of the lookup keys. Several states
		// share a description: ENOP08 for all four receipt states, ENOP66 for both query states.
		// So the first argument, the name, is what tells them apart. The third argument differs
		// between states and is passed through unchanged.
		EstadoPDV estadoFechado = new EstadoPDV("FECHADO", MensagensPDV.getDescricao("PDV18"), 			"");
		// The variable name says open, but this is the FECHADO_PARCIAL state. Every lookup below
		// that uses estadoAberto is a FECHADO_PARCIAL lookup.
		EstadoPDV estadoAberto = new EstadoPDV("FECHADO_PARCIAL", MensagensPDV.getDescricao("PDV17"), 	"");
		EstadoPDV estadoDisponivel = new EstadoPDV("DISPONIVEL", MensagensPDV.getDescricao("PDV16"),	"");
		EstadoPDV estadoPausa = new EstadoPDV("PAUSA", MensagensPDV.getDescricao("PDV33"),				"");
		EstadoPDV estadoVenda = new EstadoPDV("VENDA", MensagensPDV.getDescricao("PDV07"),				"ZZZZZZZZZZZZZZ");
		EstadoPDV estadoSubTotal = new EstadoPDV("SUBTOTAL", MensagensPDV.getDescricao("SUB01"),		"");
		EstadoPDV estadoRecebimento = new EstadoPDV("RECEBIMENTO", MensagensPDV.getDescricao("ENOP08"),	"");
		EstadoPDV estadoConsultaDeDisponivel = new EstadoPDV("CONSULTA_DISPONIVEL", MensagensPDV.getDescricao("ENOP66"),	"ZZZZZZZZZZZZZZ");
		EstadoPDV estadoConsultaDaVenda = new EstadoPDV("CONSULTA_VENDA", MensagensPDV.getDescricao("ENOP66"),	"ZZZZZZZZZZZZZZ");
		EstadoPDV estadoCancelamentoQualquerItem = new EstadoPDV("CANCELAMENTO_QUALQUER_ITEM", MensagensPDV.getDescricao("PDV32"),		"ZZZZZZZZZZZZZZ");
		EstadoPDV estadoPagamentoCrediario = new EstadoPDV("PAGTO_CREDIARIO", MensagensPDV.getDescricao("PDV378"),		"");
		EstadoPDV estadoRecebimentoCrediario = new EstadoPDV("REC_PAGTO_CREDIARIO", MensagensPDV.getDescricao("ENOP08"),"Z.ZZZ.ZZ9,99");
		EstadoPDV estadoCompraVale = new EstadoPDV("COMPRA_VALE", MensagensPDV.getDescricao("PDV380"),		"");
		EstadoPDV estadoRecebimentoCompraVale = new EstadoPDV("REC_COMPRA_VALE", MensagensPDV.getDescricao("ENOP08"),"Z.ZZZ.ZZ9,99");
		EstadoPDV estadoRecebFaturaSenff= new EstadoPDV("RECEB_FATURA_SENFF", MensagensPDV.getDescricao("ENOP08"),"Z.ZZZ.ZZ9,99");
		
		/**
		 *  Recupera os estadosMacroOperacoes necessarios à preparação do fluxo de estados do PDV
		 */
		//recuperacao do repositorio ....
		
		CSIDebug.println("Recuperando os estadosMacroOperacoes da base");
		
		// Each lookup pairs a state with an operation code held as a string, so codes like
		// "2021.1" and "041.2" match as text, not as numbers. One code under different states
		// gives different entries. For example, "2056" is fetched for DISPONIVEL (est30),
		// FECHADO_PARCIAL (est66) and FECHADO (est67), and all three later go to tecla[20]. The
		// lookups are independent of each other, and neither their order nor the variable numbers
		// follow the code sequence. A lookup that raises ExcecaoP2k stops the installation before
		// any key is saved.
		EstadoMacroOperacao est1  	= repEstadosMacroOperacoes.busca( new ChaveEstadoMacroOperacao(estadoFechado, 					"2000") 	);
		CSIDebug.println("Recuperei est1");
		EstadoMacroOperacao est2  	= repEstadosMacroOperacoes.busca( new ChaveEstadoMacroOperacao(estadoAberto, 					"2001") 	);
		CSIDebug.println("Recuperei est2");
		EstadoMacroOperacao est9	= repEstadosMacroOperacoes.busca( new ChaveEstadoMacroOperacao(estadoDisponivel, 					"2002") 	);
		CSIDebug.println("Recuperei est9");
		EstadoMacroOperacao est10	= repEstadosMacroOperacoes.busca( new ChaveEstadoMacroOperacao(estadoAberto, 					"2003") 	);
		CSIDebug.println("Recuperei est10");
		EstadoMacroOperacao est3  	= repEstadosMacroOperacoes.busca( new ChaveEstadoMacroOperacao(estadoDisponivel, 				"2004") 	);
		CSIDebug.println("Recuperei est3");
		EstadoMacroOperacao est4  	= repEstadosMacroOperacoes.busca( new ChaveEstadoMacroOperacao( estadoVenda, 					"2005") 	);
		CSIDebug.println("Recuperei est4");
		EstadoMacroOperacao est22  	= repEstadosMacroOperacoes.busca( new ChaveEstadoMacroOperacao( estadoVenda, 					"2006") 	);
		CSIDebug.println("Recuperei est22");
		EstadoMacroOperacao est11  	= repEstadosMacroOperacoes.busca( new ChaveEstadoMacroOperacao( estadoVenda, 					"2007") 	);
		CSIDebug.println("Recuperei est11");
		EstadoMacroOperacao est5  	= repEstadosMacroOperacoes.busca( new ChaveEstadoMacroOperacao( estadoVenda, 					"2008") 	);
		CSIDebug.println("Recuperei est5");
		EstadoMacroOperacao est6  	= repEstadosMacroOperacoes.busca( new ChaveEstadoMacroOperacao(estadoSubTotal, 					"2009") 	);
		CSIDebug.println("Recuperei est6");
		EstadoMacroOperacao est69  	= repEstadosMacroOperacoes.busca( new ChaveEstadoMacroOperacao(estadoVenda, 					"2027") 	);
		CSIDebug.println("Recuperei est69");
		EstadoMacroOperacao est12  	= repEstadosMacroOperacoes.busca( new ChaveEstadoMacroOperacao(estadoVenda, 					"2010") 	);
		CSIDebug.println("Recuperei est12");
		EstadoMacroOperacao est13  	= repEstadosMacroOperacoes.busca( new ChaveEstadoMacroOperacao(estadoSubTotal, 				"2011") 	);
		CSIDebug.println("Recuperei est13");
		EstadoMacroOperacao est18  	= repEstadosMacroOperacoes.busca( new ChaveEstadoMacroOperacao(estadoRecebimento, 				"2012") 	);
		CSIDebug.println("Recuperei est18");
		EstadoMacroOperacao est95  	= repEstadosMacroOperacoes.busca( new ChaveEstadoMacroOperacao(estadoRecebimento, 				"2016") 	);
		CSIDebug.println("Recuperei est95");
		EstadoMacroOperacao est7  	= repEstadosMacroOperacoes.busca( new ChaveEstadoMacroOperacao(estadoRecebimento, 				"2013") 	);
		CSIDebug.println("Recuperei est7");
		EstadoMacroOperacao est14  	= repEstadosMacroOperacoes.busca( new ChaveEstadoMacroOperacao(estadoRecebimento, 				"2014") 	);
		CSIDebug.println("Recuperei est14");
		EstadoMacroOperacao est15  	= repEstadosMacroOperacoes.busca( new ChaveEstadoMacroOperacao(estadoRecebimento, 				"2015") 	);
		CSIDebug.println("Recuperei est15");
		EstadoMacroOperacao est113  	= repEstadosMacroOperacoes.busca( new ChaveEstadoMacroOperacao(estadoRecebimento,		 		"2017") 	);
		CSIDebug.println("Recuperei est113");
		EstadoMacroOperacao est17  	= repEstadosMacroOperacoes.busca( new ChaveEstadoMacroOperacao(estadoRecebimento, 				"2018") 	);
		CSIDebug.println("Recuperei est17");
		EstadoMacroOperacao est72  	= repEstadosMacroOperacoes.busca( new ChaveEstadoMacroOperacao(estadoRecebimento, 				"2019") 	);
		CSIDebug.println("Recuperei est72");
		EstadoMacroOperacao est16  	= repEstadosMacroOperacoes.busca( new ChaveEstadoMacroOperacao(estadoRecebimento, 				"2020") 	);
		CSIDebug.println("Recuperei est16");
		EstadoMacroOperacao est31  	= repEstadosMacroOperacoes.busca( new ChaveEstadoMacroOperacao(estadoRecebimento, 				"2021") 	);
		CSIDebug.println("Recuperei est31");
		// "2021.1" is a different code from "2021" (est31). est31_1 goes to tecla[43], while est31
		// goes to tecla[22].
		EstadoMacroOperacao est31_1 = repEstadosMacroOperacoes.busca( new ChaveEstadoMacroOperacao(estadoRecebimento, 				"2021.1") 	);
		CSIDebug.println("Recuperei est31_1");
		EstadoMacroOperacao est32  	= repEstadosMacroOperacoes.busca( new ChaveEstadoMacroOperacao(estadoRecebimento, 				"2022") 	);
		CSIDebug.println("Recuperei est32");
		EstadoMacroOperacao est109  	= repEstadosMacroOperacoes.busca( new ChaveEstadoMacroOperacao(estadoRecebimento, 			"2023") 	);
		CSIDebug.println("Recuperei est109");
		EstadoMacroOperacao est8  	= repEstadosMacroOperacoes.busca( new ChaveEstadoMacroOperacao(estadoRecebimento, 				"2026") 	);
		CSIDebug.println("Recuperei est8");
		EstadoMacroOperacao est19  	= repEstadosMacroOperacoes.busca( new ChaveEstadoMacroOperacao(estadoRecebimento, 				"2024") 	);
		CSIDebug.println("Recuperei est19");
		EstadoMacroOperacao est20  	= repEstadosMacroOperacoes.busca( new ChaveEstadoMacroOperacao(estadoRecebimento, 				"2025") 	);
		CSIDebug.println("Recuperei est20");
		EstadoMacroOperacao est30  	= repEstadosMacroOperacoes.busca( new ChaveEstadoMacroOperacao(estadoDisponivel, 				"2056") 	);
		CSIDebug.println("Recuperei est30");
		EstadoMacroOperacao est66  	= repEstadosMacroOperacoes.busca( new ChaveEstadoMacroOperacao(estadoAberto, 				"2056") 	);
		CSIDebug.println("Recuperei est66");
		EstadoMacroOperacao est67  	= repEstadosMacroOperacoes.busca( new ChaveEstadoMacroOperacao(estadoFechado, 				"2056") 	);
		CSIDebug.println("Recuperei est67");
		EstadoMacroOperacao est51  	= repEstadosMacroOperacoes.busca( new ChaveEstadoMacroOperacao(estadoFechado, 				"2057") 	);
		CSIDebug.println("Recuperei est51");
		EstadoMacroOperacao est52  	= repEstadosMacroOperacoes.busca( new ChaveEstadoMacroOperacao(estadoAberto, 				"2057") 	);
		CSIDebug.println("Recuperei est52");
		EstadoMacroOperacao est53  	= repEstadosMacroOperacoes.busca( new ChaveEstadoMacroOperacao(estadoDisponivel, 				"2057") 	);
		CSIDebug.println("Recuperei est53");
		EstadoMacroOperacao est33  	= repEstadosMacroOperacoes.busca( new ChaveEstadoMacroOperacao(estadoDisponivel, 				"2058") 	);
		CSIDebug.println("Recuperei est33");
		EstadoMacroOperacao est59  	= repEstadosMacroOperacoes.busca( new ChaveEstadoMacroOperacao(estadoAberto, 				"2058") 	);
		CSIDebug.println("Recuperei est59");
		EstadoMacroOperacao est58  	= repEstadosMacroOperacoes.busca( new ChaveEstadoMacroOperacao(estadoFechado, 				"2058") 	);
		CSIDebug.println("Recuperei est58");
		EstadoMacroOperacao est37  	= repEstadosMacroOperacoes.busca( new ChaveEstadoMacroOperacao(estadoFechado, 				"2059") 	);
		CSIDebug.println("Recuperei est37");
		EstadoMacroOperacao est38  	= repEstadosMacroOperacoes.busca( new ChaveEstadoMacroOperacao(estadoAberto, 				"2059") 	);
		CSIDebug.println("Recuperei est38");
		EstadoMacroOperacao est39  	= repEstadosMacroOperacoes.busca( new ChaveEstadoMacroOperacao(estadoDisponivel, 			"2059") 	);
		CSIDebug.println("Recuperei est39");
		EstadoMacroOperacao est40  	= repEstadosMacroOperacoes.busca( new ChaveEstadoMacroOperacao(estadoPausa, 					"2059") 	);
		CSIDebug.println("Recuperei est40");
		EstadoMacroOperacao est180  	= repEstadosMacroOperacoes.busca( new ChaveEstadoMacroOperacao(estadoConsultaDeDisponivel, "2059") 	);
		CSIDebug.println("Recuperei est180");
		EstadoMacroOperacao est54  	= repEstadosMacroOperacoes.busca( new ChaveEstadoMacroOperacao(estadoDisponivel, 			"2040") 	);
		CSIDebug.println("Recuperei est54");
		EstadoMacroOperacao est43  	= repEstadosMacroOperacoes.busca( new ChaveEstadoMacroOperacao(estadoVenda, 				"2041") 	);
		CSIDebug.println("Recuperei est43");
		EstadoMacroOperacao est44  	= repEstadosMacroOperacoes.busca( new ChaveEstadoMacroOperacao(estadoRecebimento, 		"2042") 	);
		CSIDebug.println("Recuperei est44");
		EstadoMacroOperacao est47  	= repEstadosMacroOperacoes.busca( new ChaveEstadoMacroOperacao(estadoVenda, 				"2043") 	);
		CSIDebug.println("Recuperei est47");
		EstadoMacroOperacao est48  	= repEstadosMacroOperacoes.busca( new ChaveEstadoMacroOperacao(estadoCancelamentoQualquerItem, 	"2044") 	);
		CSIDebug.println("Recuperei est48");
		// This uses the same code "2007" as est11, but under CANCELAMENTO_QUALQUER_ITEM. Both end
		// up on tecla[5], one for each state.
		EstadoMacroOperacao est49  	= repEstadosMacroOperacoes.busca( new ChaveEstadoMacroOperacao(estadoCancelamentoQualquerItem, 	"2007") 	);
		CSIDebug.println("Recuperei est49");
		EstadoMacroOperacao est50  	= repEstadosMacroOperacoes.busca( new ChaveEstadoMacroOperacao(estadoCancelamentoQualquerItem, 	"2045") 	);
		CSIDebug.println("Recuperei est50");
		EstadoMacroOperacao est45  	= repEstadosMacroOperacoes.busca( new ChaveEstadoMacroOperacao(estadoDisponivel, 			"2046") 	);
		CSIDebug.println("Recuperei est45");
		EstadoMacroOperacao est46  	= repEstadosMacroOperacoes.busca( new ChaveEstadoMacroOperacao(estadoRecebimento, 		"2047") 	);
		CSIDebug.println("Recuperei est46");
		EstadoMacroOperacao est23  	= repEstadosMacroOperacoes.busca( new ChaveEstadoMacroOperacao(estadoConsultaDeDisponivel, 	"2049") 	);
		CSIDebug.println("Recuperei est23");
		EstadoMacroOperacao est25  	= repEstadosMacroOperacoes.busca( new ChaveEstadoMacroOperacao(estadoDisponivel, 			"2048") 	);
		CSIDebug.println("Recuperei est25");
		EstadoMacroOperacao est26  	= repEstadosMacroOperacoes.busca( new ChaveEstadoMacroOperacao(estadoVenda, 				"2048") 	);
		CSIDebug.println("Recuperei est26");
		EstadoMacroOperacao est27  	= repEstadosMacroOperacoes.busca( new ChaveEstadoMacroOperacao(estadoConsultaDaVenda, 		"2051") 	);
		CSIDebug.println("Recuperei est27");
		EstadoMacroOperacao est28  	= repEstadosMacroOperacoes.busca( new ChaveEstadoMacroOperacao(estadoConsultaDeDisponivel, 	"2050") 	);
		CSIDebug.println("Recuperei est28");
		EstadoMacroOperacao est29  	= repEstadosMacroOperacoes.busca( new ChaveEstadoMacroOperacao(estadoConsultaDaVenda, 		"2052") 	);
		CSIDebug.println("Recuperei est29");
		EstadoMacroOperacao est96  	= repEstadosMacroOperacoes.busca( new ChaveEstadoMacroOperacao(estadoConsultaDeDisponivel, 	"2053") 	);
		CSIDebug.println("Recuperei est96");
		EstadoMacroOperacao est97  	= repEstadosMacroOperacoes.busca( new ChaveEstadoMacroOperacao(estadoConsultaDaVenda, 		"2053") 	);
		CSIDebug.println("Recuperei est97");
		EstadoMacroOperacao est65  	= repEstadosMacroOperacoes.busca( new ChaveEstadoMacroOperacao(estadoDisponivel, 			"2054") 	);
		CSIDebug.println("Recuperei est65");
		EstadoMacroOperacao est70  	= repEstadosMacroOperacoes.busca( new ChaveEstadoMacroOperacao(estadoDisponivel, 			"2055") 	);
		CSIDebug.println("Recuperei est70");
		EstadoMacroOperacao est55  	= repEstadosMacroOperacoes.busca( new ChaveEstadoMacroOperacao(estadoDisponivel, 			"2060") 	);
		CSIDebug.println("Recuperei est55");
		EstadoMacroOperacao est56  	= repEstadosMacroOperacoes.busca( new ChaveEstadoMacroOperacao(estadoPausa, 				"2061") 	);
		CSIDebug.println("Recuperei est56");
		EstadoMacroOperacao est99  	= repEstadosMacroOperacoes.busca( new ChaveEstadoMacroOperacao(estadoFechado, 				"2062") 	);
		CSIDebug.println("Recuperei est99");
		EstadoMacroOperacao est100  	= repEstadosMacroOperacoes.busca( new ChaveEstadoMacroOperacao(estadoAberto, 				"2063") 	);
		CSIDebug.println("Recuperei est100");
		EstadoMacroOperacao est144  	= repEstadosMacroOperacoes.busca( new ChaveEstadoMacroOperacao(estadoDisponivel, 			"2064") 	);
		CSIDebug.println("Recuperei est144");
		EstadoMacroOperacao est147  	= repEstadosMacroOperacoes.busca( new ChaveEstadoMacroOperacao(estadoAberto, 				"2065") 	);
		CSIDebug.println("Recuperei est147");
		EstadoMacroOperacao est148  	= repEstadosMacroOperacoes.busca( new ChaveEstadoMacroOperacao(estadoDisponivel, 			"2065") 	);
		CSIDebug.println("Recuperei est148");
		EstadoMacroOperacao est149  	= repEstadosMacroOperacoes.busca( new ChaveEstadoMacroOperacao(estadoDisponivel, 			"2066") 	);
		CSIDebug.println("Recuperei est149");
		EstadoMacroOperacao est150  	= repEstadosMacroOperacoes.busca( new ChaveEstadoMacroOperacao(estadoPagamentoCrediario,	"2068") 	);
		CSIDebug.println("Recuperei est150");
		EstadoMacroOperacao est151  	= repEstadosMacroOperacoes.busca( new ChaveEstadoMacroOperacao(estadoPagamentoCrediario,	"2067") 	);
		CSIDebug.println("Recuperei est151");
		// The crediario, compra vale and fatura receipt states reuse the RECEBIMENTO codes, each
		// under its own state. Each shared code goes to the same key it has in RECEBIMENTO: "2013"
		// to tecla[3], "2012" to tecla[1], "2014" to tecla[10], "2016" to tecla[17], "2021" to
		// tecla[22]. So one key acts in every receipt flow.
		EstadoMacroOperacao est152  	= repEstadosMacroOperacoes.busca( new ChaveEstadoMacroOperacao(estadoRecebimentoCrediario,	"2013") 	);
		CSIDebug.println("Recuperei est152");
		EstadoMacroOperacao est154  	= repEstadosMacroOperacoes.busca( new ChaveEstadoMacroOperacao(estadoRecebimentoCrediario,	"2069") 	);
		CSIDebug.println("Recuperei est154");
		EstadoMacroOperacao est155  	= repEstadosMacroOperacoes.busca( new ChaveEstadoMacroOperacao(estadoRecebimentoCrediario,	"2016") 	);
		CSIDebug.println("Recuperei est155");
		EstadoMacroOperacao est156  	= repEstadosMacroOperacoes.busca( new ChaveEstadoMacroOperacao(estadoRecebimentoCrediario,	"2012") 	);
		CSIDebug.println("Recuperei est156");
		EstadoMacroOperacao est157  	= repEstadosMacroOperacoes.busca( new ChaveEstadoMacroOperacao(estadoRecebimentoCrediario,	"2014") 	);
		CSIDebug.println("Recuperei est154");
		EstadoMacroOperacao est158  	= repEstadosMacroOperacoes.busca( new ChaveEstadoMacroOperacao(estadoRecebimentoCrediario,	"2021") 	);
		CSIDebug.println("Recuperei est158");
		EstadoMacroOperacao est159  	= repEstadosMacroOperacoes.busca( new ChaveEstadoMacroOperacao(estadoRecebimentoCrediario,	"2019") 	);
		CSIDebug.println("Recuperei est159");
		EstadoMacroOperacao est160  	= repEstadosMacroOperacoes.busca( new ChaveEstadoMacroOperacao(estadoDisponivel, 			"2072") 	);
		CSIDebug.println("Recuperei est160");
		EstadoMacroOperacao est161  	= repEstadosMacroOperacoes.busca( new ChaveEstadoMacroOperacao(estadoCompraVale, 			"2068") 	);
		CSIDebug.println("Recuperei est161");
		EstadoMacroOperacao est162  	= repEstadosMacroOperacoes.busca( new ChaveEstadoMacroOperacao(estadoCompraVale, 			"2071") 	);
		CSIDebug.println("Recuperei est162");
		EstadoMacroOperacao est163  	= repEstadosMacroOperacoes.busca( new ChaveEstadoMacroOperacao(estadoRecebimentoCompraVale,"2013") 	);
		CSIDebug.println("Recuperei est163");
		EstadoMacroOperacao est164  	= repEstadosMacroOperacoes.busca( new ChaveEstadoMacroOperacao(estadoRecebimentoCompraVale,"2014") 	);
		CSIDebug.println("Recuperei est164");
		EstadoMacroOperacao est165  	= repEstadosMacroOperacoes.busca( new ChaveEstadoMacroOperacao(estadoRecebimentoCompraVale,"2022") 	);
		CSIDebug.println("Recuperei est165");
		EstadoMacroOperacao est167  	= repEstadosMacroOperacoes.busca( new ChaveEstadoMacroOperacao(estadoRecebimentoCompraVale,"2069") 	);
		CSIDebug.println("Recuperei est167");
		EstadoMacroOperacao est168  	= repEstadosMacroOperacoes.busca( new ChaveEstadoMacroOperacao(estadoRecebimentoCompraVale,"2016") 	);
		CSIDebug.println("Recuperei est168");
		EstadoMacroOperacao est169  	= repEstadosMacroOperacoes.busca( new ChaveEstadoMacroOperacao(estadoRecebimentoCompraVale,"2012") 	);
		CSIDebug.println("Recuperei est169");
		EstadoMacroOperacao est170  	= repEstadosMacroOperacoes.busca( new ChaveEstadoMacroOperacao(estadoRecebimentoCompraVale,"2015") 	);
		CSIDebug.println("Recuperei est170");
		EstadoMacroOperacao est171  	= repEstadosMacroOperacoes.busca( new ChaveEstadoMacroOperacao(estadoRecebimentoCompraVale,"2021") 	);
		CSIDebug.println("Recuperei est171");
		EstadoMacroOperacao est172  	= repEstadosMacroOperacoes.busca( new ChaveEstadoMacroOperacao(estadoDisponivel, 			"041.2") 	);
		CSIDebug.println("Recuperei est172");
		EstadoMacroOperacao est173  	= repEstadosMacroOperacoes.busca( new ChaveEstadoMacroOperacao(estadoRecebimento, 			"041.2") 	);
		CSIDebug.println("Recuperei est173");
		EstadoMacroOperacao est174  	= repEstadosMacroOperacoes.busca( new ChaveEstadoMacroOperacao(estadoDisponivel, 			"041.3") 	);
		CSIDebug.println("Recuperei est174");
		EstadoMacroOperacao est175  	= repEstadosMacroOperacoes.busca( new ChaveEstadoMacroOperacao(estadoRecebimento, 			"041.3") 	);
		CSIDebug.println("Recuperei est175");
		EstadoMacroOperacao est176  	= repEstadosMacroOperacoes.busca( new ChaveEstadoMacroOperacao(estadoDisponivel, 			"041.4") 	);
		CSIDebug.println("Recuperei est176");
		EstadoMacroOperacao est177  	= repEstadosMacroOperacoes.busca( new ChaveEstadoMacroOperacao(estadoConsultaDaVenda, 		"2074") 	);
		CSIDebug.println("Recuperei est177");
		EstadoMacroOperacao est178  	= repEstadosMacroOperacoes.busca( new ChaveEstadoMacroOperacao(estadoVenda, 		"2073") 	);
		CSIDebug.println("Recuperei est178");
		EstadoMacroOperacao est179  	= repEstadosMacroOperacoes.busca( new ChaveEstadoMacroOperacao(estadoCancelamentoQualquerItem, 		"2075") 	);
		CSIDebug.println("Recuperei est179");
		EstadoMacroOperacao est181  	= repEstadosMacroOperacoes.busca( new ChaveEstadoMacroOperacao(estadoDisponivel, 		"2076") 	);
		CSIDebug.println("Recuperei est181");
		EstadoMacroOperacao est182  	= repEstadosMacroOperacoes.busca( new ChaveEstadoMacroOperacao(estadoRecebFaturaSenff,	"2013") 	);
		CSIDebug.println("Recuperei est182");
		EstadoMacroOperacao est183  	= repEstadosMacroOperacoes.busca( new ChaveEstadoMacroOperacao(estadoRecebFaturaSenff,	"2014") 	);
		CSIDebug.println("Recuperei est183");
		EstadoMacroOperacao est184  	= repEstadosMacroOperacoes.busca( new ChaveEstadoMacroOperacao(estadoRecebFaturaSenff,	"2022") 	);
		CSIDebug.println("Recuperei est184");
		EstadoMacroOperacao est185  	= repEstadosMacroOperacoes.busca( new ChaveEstadoMacroOperacao(estadoRecebFaturaSenff,	"2069") 	);
		CSIDebug.println("Recuperei est185");
		EstadoMacroOperacao est186  	= repEstadosMacroOperacoes.busca( new ChaveEstadoMacroOperacao(estadoRecebFaturaSenff,	"2016") 	);
		CSIDebug.println("Recuperei est186");
		EstadoMacroOperacao est187  	= repEstadosMacroOperacoes.busca( new ChaveEstadoMacroOperacao(estadoRecebFaturaSenff,	"2012") 	);
		CSIDebug.println("Recuperei est187");
		EstadoMacroOperacao est188  	= repEstadosMacroOperacoes.busca( new ChaveEstadoMacroOperacao(estadoRecebFaturaSenff,	"2015") 	);
		CSIDebug.println("Recuperei est188");
		EstadoMacroOperacao est189  	= repEstadosMacroOperacoes.busca( new ChaveEstadoMacroOperacao(estadoRecebFaturaSenff,	"2021") 	);
		CSIDebug.println("Recuperei est189");
		
		/**
		 * Associa estadosMacroOperacoes as teclas
		 */
		CSIDebug.println( "Associando os estadosMacroOperacoes as teclas" );
		
		// One key can carry several flows: tecla[0] receives eight, one per state/code pair. One
		// flow can also go to several keys: est4 to tecla[0] and tecla[4], est5 to tecla[2] and
		// tecla[21], est45 and est46 to both tecla[19] and tecla[28]. Indices 9, 16, 36 and 46 get
		// no flow here but are still written by the loop below.
		tecla[0].incluiFluxoEstado( est1  		);
		
		tecla[8].incluiFluxoEstado( est2   	);
		tecla[6].incluiFluxoEstado( est9   	);
		tecla[7].incluiFluxoEstado( est10   	);
		
		tecla[0].incluiFluxoEstado( est3   	);
		
		tecla[0].incluiFluxoEstado( est4   	);
		tecla[4].incluiFluxoEstado( est4  	);
		
		tecla[17].incluiFluxoEstado( est22  	);
		tecla[2].incluiFluxoEstado( est5  	);
		tecla[21].incluiFluxoEstado( est5  	);
		tecla[2].incluiFluxoEstado( est6  	);
		tecla[5].incluiFluxoEstado( est11  	);
		tecla[1].incluiFluxoEstado( est12  	);
		tecla[1].incluiFluxoEstado( est13  	);
		tecla[27].incluiFluxoEstado( est43  	);
		tecla[27].incluiFluxoEstado( est44  	);
		tecla[17].incluiFluxoEstado( est95  	);
		tecla[1].incluiFluxoEstado( est18  	);
		tecla[3].incluiFluxoEstado( est7  	);
		tecla[10].incluiFluxoEstado( est14  	);
		tecla[11].incluiFluxoEstado( est15  	);
		tecla[12].incluiFluxoEstado( est16  	);
		tecla[13].incluiFluxoEstado( est17  	);
		tecla[14].incluiFluxoEstado( est19  	);
		tecla[15].incluiFluxoEstado( est20  	);
		tecla[22].incluiFluxoEstado( est31  	);
		tecla[23].incluiFluxoEstado( est32  	);
		tecla[24].incluiFluxoEstado( est8  	);
		tecla[25].incluiFluxoEstado( est109  	);
		tecla[26].incluiFluxoEstado( est72  	);
		tecla[38].incluiFluxoEstado( est113  	);
		tecla[30].incluiFluxoEstado( est54  	);
		tecla[20].incluiFluxoEstado( est30  	);
		tecla[20].incluiFluxoEstado( est66  	);
		tecla[20].incluiFluxoEstado( est67  	);
		tecla[29].incluiFluxoEstado( est51  	);
		tecla[29].incluiFluxoEstado( est52  	);
		tecla[29].incluiFluxoEstado( est53  	);
		tecla[32].incluiFluxoEstado( est33  	);
		tecla[32].incluiFluxoEstado( est58  	);
		tecla[32].incluiFluxoEstado( est59  	);
		tecla[35].incluiFluxoEstado( est37  	);
		tecla[35].incluiFluxoEstado( est38  	);
		tecla[35].incluiFluxoEstado( est39  	);
		tecla[35].incluiFluxoEstado( est40  	);
		tecla[35].incluiFluxoEstado( est180  	);
		tecla[19].incluiFluxoEstado( est45  	);
		tecla[19].incluiFluxoEstado( est46  	);
		tecla[28].incluiFluxoEstado( est45  	);
		tecla[28].incluiFluxoEstado( est46  	);
		tecla[28].incluiFluxoEstado( est47  	);
		tecla[1].incluiFluxoEstado( est48  	);
		tecla[5].incluiFluxoEstado( est49  	);
		tecla[0].incluiFluxoEstado( est50  	);
		tecla[0].incluiFluxoEstado( est23  	);
		
		tecla[18].incluiFluxoEstado( est25  	);
		tecla[18].incluiFluxoEstado( est26  	);
		tecla[18].incluiFluxoEstado( est177  	);
		
		tecla[0].incluiFluxoEstado( est27  	);
				
		tecla[1].incluiFluxoEstado( est28  	);
		
		tecla[1].incluiFluxoEstado( est29  	);
		tecla[5].incluiFluxoEstado( est96  	);
		tecla[5].incluiFluxoEstado( est97  	);
		
		tecla[3].incluiFluxoEstado( est65  	);
		
		tecla[34].incluiFluxoEstado( est70  	);
		
		tecla[33].incluiFluxoEstado( est69  		);
		
		tecla[31].incluiFluxoEstado( est55  	);
		tecla[31].incluiFluxoEstado( est56  	);
		tecla[37].incluiFluxoEstado( est99  	);
		tecla[37].incluiFluxoEstado( est100  	);
		tecla[22].incluiFluxoEstado( est144  	);
		tecla[39].incluiFluxoEstado( est147  	);
		tecla[39].incluiFluxoEstado( est148  	);
		tecla[40].incluiFluxoEstado( est149  	);
		tecla[1].incluiFluxoEstado( est150  	);
		tecla[0].incluiFluxoEstado( est151  	);
		tecla[3].incluiFluxoEstado( est152  	);
		tecla[28].incluiFluxoEstado( est154  	);
		tecla[17].incluiFluxoEstado( est155  	);
		tecla[1].incluiFluxoEstado( est156  	);
		tecla[10].incluiFluxoEstado( est157  	);
		tecla[22].incluiFluxoEstado( est158  	);
		tecla[26].incluiFluxoEstado( est159  	);
		tecla[41].incluiFluxoEstado( est160  	);
		tecla[1].incluiFluxoEstado( est161  	);
		tecla[0].incluiFluxoEstado( est162  	);
		tecla[3].incluiFluxoEstado( est163  	);
		tecla[10].incluiFluxoEstado( est164  	);
		tecla[23].incluiFluxoEstado( est165  	);
		tecla[28].incluiFluxoEstado( est167  	);
		tecla[17].incluiFluxoEstado( est168  	);
		tecla[1].incluiFluxoEstado( est169  	);
		tecla[11].incluiFluxoEstado( est170  	);
		tecla[22].incluiFluxoEstado( est171  	);
		tecla[42].incluiFluxoEstado( est172  	);
		tecla[42].incluiFluxoEstado( est173  	);
		tecla[43].incluiFluxoEstado( est31_1  	);
		tecla[44].incluiFluxoEstado( est174  	);
		tecla[44].incluiFluxoEstado( est175  	);
		tecla[45].incluiFluxoEstado( est176  	);
		tecla[40].incluiFluxoEstado( est178  	);
		tecla[40].incluiFluxoEstado( est179  	);
		tecla[47].incluiFluxoEstado( est181  	);
		tecla[3].incluiFluxoEstado( est182  	);
		tecla[10].incluiFluxoEstado( est183  	);
		tecla[23].incluiFluxoEstado( est184  	);
		tecla[28].incluiFluxoEstado( est185  	);
		tecla[17].incluiFluxoEstado( est186  	);
		tecla[1].incluiFluxoEstado( est187  	);
		tecla[11].incluiFluxoEstado( est188  	);
		tecla[22].incluiFluxoEstado( est189  	);
		
		/**
		 * Incluindo as teclas no banco
		 */
		CSIDebug.println( "\u00cfncluindo as teclas no banco" );
		// Every element is written, including those that received no flow above and any beyond
		// index 47.
		for ( int i = 0; i < tecla.length; i++) { 
			
			CSIDebug.println( "Tecla \u00edndice " + i );
			
			try {
				// The update is tried first. ExcecaoObjetoInexistente means the key is not stored
				// yet, so it is inserted instead, and a rerun overwrites keys rather than
				// duplicating them. Any other ExcecaoP2k from atualiza, and any from inclui, goes
				// to the outer catch.
				cadTeclas.atualiza( tecla[i] );
				// The cast assumes every element is a TeclaPressionada. It runs after the key was
				// saved, so a ClassCastException here is not caught and still aborts before the
				// commit.
				CSIDebug.println("Atualizei a tecla" + ((TeclaPressionada) tecla[i]).getChaveString() );
			} catch (ExcecaoObjetoInexistente e) {
				cadTeclas.inclui( tecla[i] );
				CSIDebug.println("Inclui a tecla " + ((TeclaPressionada) tecla[i]).getChaveString() );
			}
			
		}//for
	
		// This is reached only when every lookup and every save succeeded.
		this.getConcentrador().getCadastroBancoOperacoes().commitTransaction();
		
		}catch(ExcecaoP2k e){
			e.printStackTrace();
			// The checked ExcecaoP2k becomes an unchecked Error that carries only a message. The
			// cause is printed above but not chained, and the transaction ends without a commit.
			// Callers that catch only Exception will not stop this Error.
			throw new Error("Erro na inicializa\u00e7\u00e3o do fluxo de estados"); 
		}
		
		// This is logged only after a successful commit. The Error path never reaches it.
		CSIDebug.println("Instalei teclas com sucesso !!!");
	}

	// Builds the table of PDV keys, with each key's description.
	protected Tecla[] criarTeclas() throws ExcecaoErroCAD {
		CSIDebug.println("Criando teclas do PDV...");
		// The size must stay equal to the highest index used plus one (47 + 1 = 48). Adding a key
		// without growing the array throws ArrayIndexOutOfBoundsException, and growing it without
		// filling the new slot leaves a null entry in the returned array.
		Tecla[] tecla = new Tecla[48];

		// This variable is reused for every key. Each block reassigns it right after creating its
		// entry, so it always refers to the current key when the description is set.
		TeclaPressionada teclaPressionada = null;
		tecla[0] = new Tecla("ENTRA", 1);
		// The cast succeeds only if the created object is also a TeclaPressionada. Otherwise a
		// ClassCastException stops the method before the table is returned.
		teclaPressionada = (TeclaPressionada) tecla[0];
		teclaPressionada.setDescricao(Mensagens.getDescricao("INST113"));

		tecla[1] = new Tecla("VOLTA", 1);
		teclaPressionada = (TeclaPressionada) tecla[1];
		teclaPressionada.setDescricao(Mensagens.getDescricao("INST114"));

		tecla[2] = new Tecla("TOTAL", 1);
		teclaPressionada = (TeclaPressionada) tecla[2];
		teclaPressionada.setDescricao(Mensagens.getDescricao("INST115"));

		tecla[3] = new Tecla("DINHEIRO", 1);
		teclaPressionada = (TeclaPressionada) tecla[3];
		teclaPressionada.setDescricao(Mensagens.getDescricao("INST116"));

		// SCANNER is the only entry built with 2 as the second argument; every other key passes 1.
		tecla[4] = new Tecla("SCANNER", 2);
		teclaPressionada = (TeclaPressionada) tecla[4];
		teclaPressionada.setDescricao(Mensagens.getDescricao("INST117"));

		tecla[5] = new Tecla("X", 1);
		teclaPressionada = (TeclaPressionada) tecla[5];
		teclaPressionada.setDescricao(Mensagens.getDescricao("INST118"));

		tecla[6] = new Tecla("FX", 1);
		teclaPressionada = (TeclaPressionada) tecla[6];
		teclaPressionada.setDescricao(Mensagens.getDescricao("INST119"));

		tecla[7] = new Tecla("FZ", 1);
		teclaPressionada = (TeclaPressionada) tecla[7];
		teclaPressionada.setDescricao(Mensagens.getDescricao("INST120"));

		tecla[8] = new Tecla("REABERTURA", 1);
		teclaPressionada = (TeclaPressionada) tecla[8];
		teclaPressionada.setDescricao(Mensagens.getDescricao("INST121"));

		// FUNCAO is the only entry built as TeclaFuncao, and the same cast to TeclaPressionada is
		// applied to it.
		tecla[9] = new TeclaFuncao("FUNCAO", 1);
		teclaPressionada = (TeclaPressionada) tecla[9];
		teclaPressionada.setDescricao(Mensagens.getDescricao("INST122"));

		tecla[10] = new Tecla("CHEQUE", 1);
		teclaPressionada = (TeclaPressionada) tecla[10];
		teclaPressionada.setDescricao(Mensagens.getDescricao("INST123"));

		tecla[11] = new Tecla("CHEQUEPRE", 1);
		teclaPressionada = (TeclaPressionada) tecla[11];
		teclaPressionada.setDescricao(Mensagens.getDescricao("INST124"));

		tecla[12] = new Tecla("CREDIARIO", 1);
		teclaPressionada = (TeclaPressionada) tecla[12];
		// Not every description key follows the INSTnnn pattern. CREDIARIO, TEF PREDATADO, VALE
		// and DEVOLUCAO are looked up by those names directly.
		teclaPressionada.setDescricao(Mensagens.getDescricao("CREDIARIO"));

		tecla[13] = new Tecla("CONVENIO", 1);
		teclaPressionada = (TeclaPressionada) tecla[13];
		teclaPressionada.setDescricao(Mensagens.getDescricao("INST126"));

		tecla[14] = new Tecla("DOLAR", 1);
		teclaPressionada = (TeclaPressionada) tecla[14];
		teclaPressionada.setDescricao(Mensagens.getDescricao("INST127"));

		tecla[15] = new Tecla("EURO", 1);
		teclaPressionada = (TeclaPressionada) tecla[15];
		teclaPressionada.setDescricao(Mensagens.getDescricao("INST128"));

		tecla[16] = new Tecla("PLANOS POR FAIXA", 1);
		teclaPressionada = (TeclaPressionada) tecla[16];
		teclaPressionada.setDescricao(Mensagens.getDescricao("INST129"));

		tecla[17] = new Tecla("REPETE", 1);
		teclaPressionada = (TeclaPressionada) tecla[17];
		teclaPressionada.setDescricao(Mensagens.getDescricao("INST147"));

		tecla[18] = new Tecla("CONSULTA ITEM", 1);
		teclaPressionada = (TeclaPressionada) tecla[18];
		teclaPressionada.setDescricao(Mensagens.getDescricao("INST148"));

		tecla[19] = new Tecla("CANCELA_ITEM", 1);
		teclaPressionada = (TeclaPressionada) tecla[19];
		teclaPressionada.setDescricao(Mensagens.getDescricao("INST149"));

		tecla[20] = new Tecla("CARREGA_ARQUIVO", 1);
		teclaPressionada = (TeclaPressionada) tecla[20];
		teclaPressionada.setDescricao(Mensagens.getDescricao("INST158"));

		tecla[21] = new Tecla("SUBTOTAL", 1);
		teclaPressionada = (TeclaPressionada) tecla[21];
		teclaPressionada.setDescricao(Mensagens.getDescricao("INST159"));

		tecla[22] = new Tecla("TEFDEBITO", 1);
		teclaPressionada = (TeclaPressionada) tecla[22];
		teclaPressionada.setDescricao(Mensagens.getDescricao("INST160"));

		tecla[23] = new Tecla("TEFCREDITO", 1);
		teclaPressionada = (TeclaPressionada) tecla[23];
		teclaPressionada.setDescricao(Mensagens.getDescricao("INST161"));

		tecla[24] = new Tecla("TEFPRE", 1);
		teclaPressionada = (TeclaPressionada) tecla[24];
		teclaPressionada.setDescricao(Mensagens.getDescricao("TEF PREDATADO"));

		tecla[25] = new Tecla("CARTAO_OFF", 1);
		teclaPressionada = (TeclaPressionada) tecla[25];
		teclaPressionada.setDescricao(Mensagens.getDescricao("INST273"));

		tecla[26] = new Tecla("VALE", 1);
		teclaPressionada = (TeclaPressionada) tecla[26];
		teclaPressionada.setDescricao(Mensagens.getDescricao("VALE"));

		tecla[27] = new Tecla("DESCONTO_VENDA", 1);
		teclaPressionada = (TeclaPressionada) tecla[27];
		teclaPressionada.setDescricao(Mensagens.getDescricao("INST205"));

		tecla[28] = new Tecla("CANCELA_QUALQUER_ITEM", 1);
		teclaPressionada = (TeclaPressionada) tecla[28];
		teclaPressionada.setDescricao(Mensagens.getDescricao("INST206"));

		tecla[29] = new Tecla("UPLOAD_BASE", 1);
		teclaPressionada = (TeclaPressionada) tecla[29];
		teclaPressionada.setDescricao(Mensagens.getDescricao("INST207"));

		tecla[30] = new Tecla("EMITE_LEITURA", 1);
		teclaPressionada = (TeclaPressionada) tecla[30];
		teclaPressionada.setDescricao(Mensagens.getDescricao("INST210"));

		tecla[31] = new Tecla("PAUSA", 1);
		teclaPressionada = (TeclaPressionada) tecla[31];
		teclaPressionada.setDescricao(Mensagens.getDescricao("INST208"));

		tecla[32] = new Tecla("CARREGA_BASE_AUTO", 1);
		teclaPressionada = (TeclaPressionada) tecla[32];
		teclaPressionada.setDescricao(Mensagens.getDescricao("INST163"));

		tecla[33] = new Tecla("VENDA_VENDEDOR", 1);
		teclaPressionada = (TeclaPressionada) tecla[33];
		teclaPressionada.setDescricao(Mensagens.getDescricao("INST250"));

		tecla[34] = new Tecla("SANGRIA", 1);
		teclaPressionada = (TeclaPressionada) tecla[34];
		teclaPressionada.setDescricao(Mensagens.getDescricao("INST251"));

		tecla[35] = new Tecla("PROCESSA_LOTE", 1);
		teclaPressionada = (TeclaPressionada) tecla[35];
		teclaPressionada.setDescricao(Mensagens.getDescricao("INST245"));

		tecla[36] = new Tecla("EXIBE_PLANOS", 1);
		teclaPressionada = (TeclaPressionada) tecla[36];
		teclaPressionada.setDescricao(Mensagens.getDescricao("INST264"));

		tecla[37] = new Tecla("POWER_OFF", 1);
		teclaPressionada = (TeclaPressionada) tecla[37];
		teclaPressionada.setDescricao(Mensagens.getDescricao("INST265"));

		tecla[38] = new Tecla("DEVOLUCAO", 1);
		teclaPressionada = (TeclaPressionada) tecla[38];
		teclaPressionada.setDescricao(Mensagens.getDescricao("DEVOLUCAO"));

		tecla[39] = new Tecla("ABERTURA_GAVETA", 1);
		teclaPressionada = (TeclaPressionada) tecla[39];
		teclaPressionada.setDescricao(Mensagens.getDescricao("INST365"));
		//Teclas sem descrição
		tecla[40] = new Tecla("TECLA_PAGTO_CREDIARIO", 1);
		tecla[41] = new Tecla("TECLA_COMPRA_VALE ", 1);
		
		tecla[42] = new Tecla("CONSULTA_TEF_DEBITO", 1);
		teclaPressionada = (TeclaPressionada) tecla[42];
		teclaPressionada.setDescricao(Mensagens.getDescricao("INST371"));

		tecla[43] = new Tecla("CDC", 1);
		teclaPressionada = (TeclaPressionada) tecla[43];
		teclaPressionada.setDescricao(Mensagens.getDescricao("INST370"));
		
		tecla[44] = new Tecla("CONSULTA_TEF_CREDITO", 1);
		teclaPressionada = (TeclaPressionada) tecla[44];
		teclaPressionada.setDescricao(Mensagens.getDescricao("INST372"));
		
		tecla[45] = new Tecla("PRE_AUTORIZACAO", 1);
		teclaPressionada = (TeclaPressionada) tecla[45];
		teclaPressionada.setDescricao(Mensagens.getDescricao("INST373"));		
					
		tecla[46] = new Tecla("PRE_AUTORIZACAO", 1);
		teclaPressionada = (TeclaPressionada) tecla[46];
		teclaPressionada.setDescricao(Mensagens.getDescricao("INST373"));
		
		tecla[47] = new Tecla("PAGAMENTO_SENFF", 1);
		teclaPressionada = (TeclaPressionada) tecla[47];
		teclaPressionada.setDescricao(Mensagens.getDescricao("INST395"));
		
		// Every slot from 0 to 47 is assigned above, so the returned array has no null entries.
		return tecla;
	}

    /**
     * Builds all 116 transitions in memory, then stores them inside one transaction. A transition
     * whose key is already stored is updated in place; any other is inserted. Because stored keys
     * are updated rather than inserted again, the method can run again over a base it already
     * filled. Any failure ends in ExcecaoErroCAD and the commit is not reached.
     */
    public void instalarEstadoMacroOperacoes() throws ExcecaoErroCAD {
        CSIDebug.println("#### InstaladorBaseOperacoesPDVLC.instalarEstadoMacroOperacoes() ##INICIO##");
        try {
            // Both registries are fetched outside the inner try. A failure here therefore reaches
            // the outer handler, which keeps the original exception as the cause.
            CadastroEstadosMacroOperacoes cadastroEstados = getConcentrador().getCadastroEstadosMacroOperacoes();
            CadastroEventos cadastroEventos = getConcentrador().getCadastroEventos();
            try {
                // Every state and event lookup below runs before the first write in the loop. A
                // lookup that throws therefore aborts the install before any record is included or
                // updated. commitTransaction is called only after all 116 entries are processed.
                getConcentrador().getCadastroBancoOperacoes().beginTransaction(7);
                // Each lookup uses a fixed key. If one throws, for instance for an unknown key,
                // the install ends with the generic "Construcao dos estados macro operacoes
                // invalida" error.
                com.fensaro.info.tiposGerais.EstadoPDV estadoFechado = getConcentrador().getCadastroEstadosPDV().busca(new com.fensaro.info.tiposGerais.ChaveString("FECHADO"));
                // estadoAberto holds the state stored under FECHADO_PARCIAL. Every transition
                // below that uses estadoAberto refers to that state.
                com.fensaro.info.tiposGerais.EstadoPDV estadoAberto = getConcentrador().getCadastroEstadosPDV().busca(new com.fensaro.info.tiposGerais.ChaveString("FECHADO_PARCIAL"));
                com.fensaro.info.tiposGerais.EstadoPDV estadoDisponivel = getConcentrador().getCadastroEstadosPDV().busca(new com.fensaro.info.tiposGerais.ChaveString("DISPONIVEL"));
                com.fensaro.info.tiposGerais.EstadoPDV estadoPausa = getConcentrador().getCadastroEstadosPDV().busca(new com.fensaro.info.tiposGerais.ChaveString("PAUSA"));
                com.fensaro.info.tiposGerais.EstadoPDV estadoVenda = getConcentrador().getCadastroEstadosPDV().busca(new com.fensaro.info.tiposGerais.ChaveString("VENDA"));
                com.fensaro.info.tiposGerais.EstadoPDV estadoSubTotal = getConcentrador().getCadastroEstadosPDV().busca(new com.fensaro.info.tiposGerais.ChaveString("SUBTOTAL"));
                com.fensaro.info.tiposGerais.EstadoPDV estadoRecebimento = getConcentrador().getCadastroEstadosPDV().busca(new com.fensaro.info.tiposGerais.ChaveString("RECEBIMENTO"));
                com.fensaro.info.tiposGerais.EstadoPDV estadoConsultaDeDisponivel = getConcentrador().getCadastroEstadosPDV().busca(new com.fensaro.info.tiposGerais.ChaveString("CONSULTA_DISPONIVEL"));
                com.fensaro.info.tiposGerais.EstadoPDV estadoConsultaDaVenda = getConcentrador().getCadastroEstadosPDV().busca(new com.fensaro.info.tiposGerais.ChaveString("CONSULTA_VENDA"));
                com.fensaro.info.tiposGerais.EstadoPDV estadoCancelamentoQualquerItem = getConcentrador().getCadastroEstadosPDV().busca(new com.fensaro.info.tiposGerais.ChaveString("CANCELAMENTO_QUALQUER_ITEM"));
                com.fensaro.info.tiposGerais.EstadoPDV estadoPagtoCrediario = getConcentrador().getCadastroEstadosPDV().busca(new com.fensaro.info.tiposGerais.ChaveString("PAGTO_CREDIARIO"));
                com.fensaro.info.tiposGerais.EstadoPDV estadoRecebimentoPagtoCrediario = getConcentrador().getCadastroEstadosPDV().busca(new com.fensaro.info.tiposGerais.ChaveString("REC_PAGTO_CREDIARIO"));
                com.fensaro.info.tiposGerais.EstadoPDV estadoCompraVale = getConcentrador().getCadastroEstadosPDV().busca(new com.fensaro.info.tiposGerais.ChaveString("COMPRA_VALE"));
                com.fensaro.info.tiposGerais.EstadoPDV estadoRecebimentoCompraVale = getConcentrador().getCadastroEstadosPDV().busca(new com.fensaro.info.tiposGerais.ChaveString("REC_COMPRA_VALE"));
                
                // Looked up like the others. The transitions for this state form the last block of
                // the table: event 2076 and its exits.
                com.fensaro.info.tiposGerais.EstadoPDV estadoRecebFaturaSenff = getConcentrador().getCadastroEstadosPDV().busca(new com.fensaro.info.tiposGerais.ChaveString("RECEB_FATURA_SENFF"));
                
                // One limit instance is shared by all three accessibility entries. Those three
                // instances are passed to every transition that needs authorization; nothing here
                // builds a separate set per transition.
                CSIBigDecimal limite = new CSIBigDecimal("20000",2);
                // The three entries differ only in their key ("2", "12", "8") and all use the same
                // limit. An authorized transition always receives all three, in this order.
                AcessibilidadeComLimite acesso1 = new AcessibilidadeComLimite("2", limite);
                AcessibilidadeComLimite acesso2 = new AcessibilidadeComLimite("12", limite ); 
                AcessibilidadeComLimite acesso3 = new AcessibilidadeComLimite("8", limite );  
                
                // The length must match the number of entries exactly, because the loop walks the
                // whole array. A slot left null would fail at getChaveEstadoMacroOperacao. An
                // entry past the last slot throws ArrayIndexOutOfBoundsException. Both end in the
                // generic ExcecaoErroCAD. 116 entries are written, at indices 0 to 115.
                com.fensaro.info.parametrizacoes.parametrizacoesOperacao.EstadoMacroOperacao estMacro [] = new    EstadoMacroOperacao[116];
               
                // Index of the next free slot. It is incremented after every entry, including
                // those with no extra settings, and ends at 116.
                int contador = 0;
                
                // Opening and closing cycle: 2000 moves FECHADO to FECHADO_PARCIAL, 2001 moves on
                // to DISPONIVEL, and 2002 and 2003 lead back. All four need authorization. The
                // same pattern holds throughout the table. An entry that needs authorization gets
                // acesso1, acesso2 and acesso3, then setPrecisaAutorizar(true). An entry without
                // that pair is left as the constructor built it.
                estMacro[contador] = new com.fensaro.info.parametrizacoes.parametrizacoesOperacao.EstadoMacroOperacao(estadoFechado, estadoAberto,(com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao)cadastroEventos.busca(new com.fensaro.info.tiposGerais.ChaveString("2000")));
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
                // In the loop this flag decides whether a stored transition receives these
                // accessibility entries. Only a record that was stored without authorization gets
                // them.
                estMacro[contador].setPrecisaAutorizar(true);
                contador++;
                estMacro[contador] = new com.fensaro.info.parametrizacoes.parametrizacoesOperacao.EstadoMacroOperacao(estadoAberto, estadoDisponivel, (com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao)cadastroEventos.busca(new com.fensaro.info.tiposGerais.ChaveString("2001")));
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
                estMacro[contador].setPrecisaAutorizar(true);
                contador++;
                estMacro[contador] = new com.fensaro.info.parametrizacoes.parametrizacoesOperacao.EstadoMacroOperacao(estadoDisponivel, estadoAberto, (com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao)cadastroEventos.busca(new com.fensaro.info.tiposGerais.ChaveString("2002")));
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
                estMacro[contador].setPrecisaAutorizar(true);
                contador++;
                estMacro[contador] = new com.fensaro.info.parametrizacoes.parametrizacoesOperacao.EstadoMacroOperacao(estadoAberto, estadoFechado, (com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao)cadastroEventos.busca(new com.fensaro.info.tiposGerais.ChaveString("2003")));
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
                estMacro[contador].setPrecisaAutorizar(true);
                contador++;
                // Sale flow. 2004 opens a sale from DISPONIVEL, 2008 goes to SUBTOTAL and 2009 on
                // to RECEBIMENTO. 2011 returns from SUBTOTAL to VENDA, and 2010 leaves VENDA for
                // DISPONIVEL. None of these is flagged here, so the loop copies the constructor's
                // flag over the stored one.
                estMacro[contador] = new com.fensaro.info.parametrizacoes.parametrizacoesOperacao.EstadoMacroOperacao(estadoDisponivel, estadoVenda, (com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao)cadastroEventos.busca(new com.fensaro.info.tiposGerais.ChaveString("2004")));
                contador++;
                // Event codes that keep the PDV in VENDA. 2005, 2006, 2041 and 2073 require
                // authorization; 2007 and 2027 do not.
                estMacro[contador] = new com.fensaro.info.parametrizacoes.parametrizacoesOperacao.EstadoMacroOperacao(estadoVenda, estadoVenda, (com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao)cadastroEventos.busca(new com.fensaro.info.tiposGerais.ChaveString("2005")));
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
                estMacro[contador].setPrecisaAutorizar(true);
                contador++;
                estMacro[contador] = new com.fensaro.info.parametrizacoes.parametrizacoesOperacao.EstadoMacroOperacao(estadoVenda, estadoVenda, (com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao)cadastroEventos.busca(new com.fensaro.info.tiposGerais.ChaveString("2006")));
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
                estMacro[contador].setPrecisaAutorizar(true);
                contador++;
                estMacro[contador] = new com.fensaro.info.parametrizacoes.parametrizacoesOperacao.EstadoMacroOperacao(estadoVenda, estadoVenda, (com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao)cadastroEventos.busca(new com.fensaro.info.tiposGerais.ChaveString("2007")));
                contador++;
                estMacro[contador] = new com.fensaro.info.parametrizacoes.parametrizacoesOperacao.EstadoMacroOperacao(estadoVenda, estadoSubTotal, (com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao)cadastroEventos.busca(new com.fensaro.info.tiposGerais.ChaveString("2008")));
                contador++;
                estMacro[contador] = new com.fensaro.info.parametrizacoes.parametrizacoesOperacao.EstadoMacroOperacao(estadoSubTotal, estadoRecebimento, (com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao)cadastroEventos.busca(new com.fensaro.info.tiposGerais.ChaveString("2009")));
                contador++;
                estMacro[contador] = new com.fensaro.info.parametrizacoes.parametrizacoesOperacao.EstadoMacroOperacao(estadoVenda, estadoVenda,(com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao)cadastroEventos.busca(new com.fensaro.info.tiposGerais.ChaveString("2027")));
                contador++;
                // Event 2040 stays in DISPONIVEL and needs authorization.
                estMacro[contador] = new com.fensaro.info.parametrizacoes.parametrizacoesOperacao.EstadoMacroOperacao(estadoDisponivel, estadoDisponivel, (com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao)cadastroEventos.busca(new com.fensaro.info.tiposGerais.ChaveString("2040")));
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
                estMacro[contador].setPrecisaAutorizar(true);
                contador++;
                estMacro[contador] = new com.fensaro.info.parametrizacoes.parametrizacoesOperacao.EstadoMacroOperacao(estadoVenda, estadoVenda, (com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao)cadastroEventos.busca(new com.fensaro.info.tiposGerais.ChaveString("2041")));
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
                estMacro[contador].setPrecisaAutorizar(true);
                contador++;
                // 2042, 2012 and 2016 keep the PDV in RECEBIMENTO. Only 2042 needs authorization.
                estMacro[contador] = new com.fensaro.info.parametrizacoes.parametrizacoesOperacao.EstadoMacroOperacao(estadoRecebimento, estadoRecebimento, (com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao)cadastroEventos.busca(new com.fensaro.info.tiposGerais.ChaveString("2042")));
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
                estMacro[contador].setPrecisaAutorizar(true);
                contador++;
                estMacro[contador] = new com.fensaro.info.parametrizacoes.parametrizacoesOperacao.EstadoMacroOperacao(estadoVenda, estadoDisponivel,(com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao)cadastroEventos.busca(new com.fensaro.info.tiposGerais.ChaveString("2010")));
                contador++;
                estMacro[contador] = new com.fensaro.info.parametrizacoes.parametrizacoesOperacao.EstadoMacroOperacao(estadoSubTotal, estadoVenda, (com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao)cadastroEventos.busca(new com.fensaro.info.tiposGerais.ChaveString("2011")));
                contador++;
                estMacro[contador] = new com.fensaro.info.parametrizacoes.parametrizacoesOperacao.EstadoMacroOperacao(estadoRecebimento, estadoRecebimento, (com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao)cadastroEventos.busca(new com.fensaro.info.tiposGerais.ChaveString("2012")));
                contador++;
                // Exits from RECEBIMENTO to DISPONIVEL. 2013, 2014, 2015, 2017 to 2023, 2021.1,
                // 2026 and 2047 need authorization; 2024 and 2025 do not. "2021.1" is a string key
                // separate from "2021" and must be found in the events registry on its own.
                estMacro[contador] = new com.fensaro.info.parametrizacoes.parametrizacoesOperacao.EstadoMacroOperacao(estadoRecebimento, estadoDisponivel,(com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao)cadastroEventos.busca(new com.fensaro.info.tiposGerais.ChaveString("2013")));
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
                estMacro[contador].setPrecisaAutorizar(true);
                contador++;
                estMacro[contador] = new com.fensaro.info.parametrizacoes.parametrizacoesOperacao.EstadoMacroOperacao(estadoRecebimento, estadoDisponivel, (com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao)cadastroEventos.busca(new com.fensaro.info.tiposGerais.ChaveString("2014")));
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
                estMacro[contador].setPrecisaAutorizar(true);
                contador++;
                estMacro[contador] = new com.fensaro.info.parametrizacoes.parametrizacoesOperacao.EstadoMacroOperacao(estadoRecebimento, estadoDisponivel,(com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao)cadastroEventos.busca(new com.fensaro.info.tiposGerais.ChaveString("2015")));
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
                estMacro[contador].setPrecisaAutorizar(true);
                contador++;
                estMacro[contador] = new com.fensaro.info.parametrizacoes.parametrizacoesOperacao.EstadoMacroOperacao(estadoRecebimento, estadoDisponivel,(com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao)cadastroEventos.busca(new com.fensaro.info.tiposGerais.ChaveString("2017")));
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
                estMacro[contador].setPrecisaAutorizar(true);
                contador++;
                estMacro[contador] = new com.fensaro.info.parametrizacoes.parametrizacoesOperacao.EstadoMacroOperacao(estadoRecebimento, estadoDisponivel,(com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao)cadastroEventos.busca(new com.fensaro.info.tiposGerais.ChaveString("2018")));
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
                estMacro[contador].setPrecisaAutorizar(true);
                contador++;
                estMacro[contador] = new com.fensaro.info.parametrizacoes.parametrizacoesOperacao.EstadoMacroOperacao(estadoRecebimento, estadoDisponivel,(com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao)cadastroEventos.busca(new com.fensaro.info.tiposGerais.ChaveString("2019")));
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
                estMacro[contador].setPrecisaAutorizar(true);
                contador++;
                estMacro[contador] = new com.fensaro.info.parametrizacoes.parametrizacoesOperacao.EstadoMacroOperacao(estadoRecebimento, estadoDisponivel,(com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao)cadastroEventos.busca(new com.fensaro.info.tiposGerais.ChaveString("2020")));
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
                estMacro[contador].setPrecisaAutorizar(true);
                contador++;
                estMacro[contador] = new com.fensaro.info.parametrizacoes.parametrizacoesOperacao.EstadoMacroOperacao(estadoRecebimento, estadoDisponivel,(com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao)cadastroEventos.busca(new com.fensaro.info.tiposGerais.ChaveString("2021")));
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
                estMacro[contador].setPrecisaAutorizar(true);
                contador++;
                estMacro[contador] = new com.fensaro.info.parametrizacoes.parametrizacoesOperacao.EstadoMacroOperacao(estadoRecebimento, estadoDisponivel,(com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao)cadastroEventos.busca(new com.fensaro.info.tiposGerais.ChaveString("2021.1")));
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
                estMacro[contador].setPrecisaAutorizar(true);
                contador++;
                estMacro[contador] = new com.fensaro.info.parametrizacoes.parametrizacoesOperacao.EstadoMacroOperacao(estadoRecebimento, estadoDisponivel,(com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao)cadastroEventos.busca(new com.fensaro.info.tiposGerais.ChaveString("2022")));
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
                estMacro[contador].setPrecisaAutorizar(true);
                contador++;
                estMacro[contador] = new com.fensaro.info.parametrizacoes.parametrizacoesOperacao.EstadoMacroOperacao(estadoRecebimento, estadoDisponivel,(com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao)cadastroEventos.busca(new com.fensaro.info.tiposGerais.ChaveString("2023")));
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
                estMacro[contador].setPrecisaAutorizar(true);
                contador++;
                estMacro[contador] = new com.fensaro.info.parametrizacoes.parametrizacoesOperacao.EstadoMacroOperacao(estadoRecebimento, estadoDisponivel,(com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao)cadastroEventos.busca(new com.fensaro.info.tiposGerais.ChaveString("2026")));
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
                estMacro[contador].setPrecisaAutorizar(true);
                contador++;
                // These two exits carry no authorization, unlike the other exits from RECEBIMENTO.
                estMacro[contador] = new com.fensaro.info.parametrizacoes.parametrizacoesOperacao.EstadoMacroOperacao(estadoRecebimento, estadoDisponivel,(com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao)cadastroEventos.busca(new com.fensaro.info.tiposGerais.ChaveString("2024")));
                contador++;
                estMacro[contador] = new com.fensaro.info.parametrizacoes.parametrizacoesOperacao.EstadoMacroOperacao(estadoRecebimento, estadoDisponivel,(com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao)cadastroEventos.busca(new com.fensaro.info.tiposGerais.ChaveString("2025")));
                contador++;
                estMacro[contador] = new com.fensaro.info.parametrizacoes.parametrizacoesOperacao.EstadoMacroOperacao(estadoRecebimento, estadoRecebimento, (com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao)cadastroEventos.busca(new com.fensaro.info.tiposGerais.ChaveString("2016")));
                contador++;
                // Item cancellation substate. 2043 enters it from VENDA with authorization. 2075,
                // 2044 and 2045 return to VENDA without authorization, and 2007 stays in the
                // substate. 2007 is the same code allowed inside VENDA, registered again for this
                // state.
                estMacro[contador] = new com.fensaro.info.parametrizacoes.parametrizacoesOperacao.EstadoMacroOperacao(estadoVenda, estadoCancelamentoQualquerItem, (com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao)cadastroEventos.busca(new com.fensaro.info.tiposGerais.ChaveString("2043")));
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
                estMacro[contador].setPrecisaAutorizar(true);
                contador++;
                estMacro[contador] = new com.fensaro.info.parametrizacoes.parametrizacoesOperacao.EstadoMacroOperacao(estadoCancelamentoQualquerItem, estadoVenda, (com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao)cadastroEventos.busca(new com.fensaro.info.tiposGerais.ChaveString("2075")));
                contador++;
                estMacro[contador] = new com.fensaro.info.parametrizacoes.parametrizacoesOperacao.EstadoMacroOperacao(estadoCancelamentoQualquerItem, estadoVenda, (com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao)cadastroEventos.busca(new com.fensaro.info.tiposGerais.ChaveString("2044")));
                contador++;
                estMacro[contador] = new com.fensaro.info.parametrizacoes.parametrizacoesOperacao.EstadoMacroOperacao(estadoCancelamentoQualquerItem, estadoCancelamentoQualquerItem, (com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao)cadastroEventos.busca(new com.fensaro.info.tiposGerais.ChaveString("2007")));
                contador++;
                estMacro[contador] = new com.fensaro.info.parametrizacoes.parametrizacoesOperacao.EstadoMacroOperacao(estadoCancelamentoQualquerItem, estadoVenda, (com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao)cadastroEventos.busca(new com.fensaro.info.tiposGerais.ChaveString("2045")));
                contador++;
                // 2046 stays in DISPONIVEL and needs authorization.
                estMacro[contador] = new com.fensaro.info.parametrizacoes.parametrizacoesOperacao.EstadoMacroOperacao(estadoDisponivel, estadoDisponivel, (com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao)cadastroEventos.busca(new com.fensaro.info.tiposGerais.ChaveString("2046")));
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
                estMacro[contador].setPrecisaAutorizar(true);
                contador++;
                estMacro[contador] = new com.fensaro.info.parametrizacoes.parametrizacoesOperacao.EstadoMacroOperacao(estadoRecebimento, estadoDisponivel, (com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao)cadastroEventos.busca(new com.fensaro.info.tiposGerais.ChaveString("2047")));
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
                estMacro[contador].setPrecisaAutorizar(true);
                contador++;
                // Consultation substates. Event 2048 is registered twice with different origins:
                // from DISPONIVEL it leads to CONSULTA_DISPONIVEL, and from VENDA it leads to
                // CONSULTA_VENDA. Each substate has its own exits. 2049 and 2050 return to
                // DISPONIVEL, while 2051, 2052 and 2074 return to VENDA. 2053 stays in either
                // substate. Only 2074 needs authorization.
                estMacro[contador] = new com.fensaro.info.parametrizacoes.parametrizacoesOperacao.EstadoMacroOperacao(estadoDisponivel, estadoConsultaDeDisponivel, (com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao)cadastroEventos.busca(new com.fensaro.info.tiposGerais.ChaveString("2048")));
                contador++;
                estMacro[contador] = new com.fensaro.info.parametrizacoes.parametrizacoesOperacao.EstadoMacroOperacao(estadoConsultaDeDisponivel, estadoDisponivel, (com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao)cadastroEventos.busca(new com.fensaro.info.tiposGerais.ChaveString("2049")));
                contador++;
                estMacro[contador] = new com.fensaro.info.parametrizacoes.parametrizacoesOperacao.EstadoMacroOperacao(estadoConsultaDeDisponivel, estadoDisponivel, (com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao)cadastroEventos.busca(new com.fensaro.info.tiposGerais.ChaveString("2050")));
                contador++;
                estMacro[contador] = new com.fensaro.info.parametrizacoes.parametrizacoesOperacao.EstadoMacroOperacao(estadoConsultaDeDisponivel, estadoConsultaDeDisponivel, (com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao)cadastroEventos.busca(new com.fensaro.info.tiposGerais.ChaveString("2053")));
                contador++;
                estMacro[contador] = new com.fensaro.info.parametrizacoes.parametrizacoesOperacao.EstadoMacroOperacao(estadoVenda, estadoConsultaDaVenda, (com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao)cadastroEventos.busca(new com.fensaro.info.tiposGerais.ChaveString("2048")));
                contador++;
                estMacro[contador] = new com.fensaro.info.parametrizacoes.parametrizacoesOperacao.EstadoMacroOperacao(estadoConsultaDaVenda, estadoVenda, (com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao)cadastroEventos.busca(new com.fensaro.info.tiposGerais.ChaveString("2051")));
                contador++;
                estMacro[contador] = new com.fensaro.info.parametrizacoes.parametrizacoesOperacao.EstadoMacroOperacao(estadoConsultaDaVenda, estadoVenda, (com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao)cadastroEventos.busca(new com.fensaro.info.tiposGerais.ChaveString("2052")));
                contador++;
                estMacro[contador] = new com.fensaro.info.parametrizacoes.parametrizacoesOperacao.EstadoMacroOperacao(estadoConsultaDaVenda, estadoConsultaDaVenda, (com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao)cadastroEventos.busca(new com.fensaro.info.tiposGerais.ChaveString("2053")));
                contador++;
                // 2054, 2055 and 2056 stay in DISPONIVEL with authorization. 2056 is also allowed,
                // with authorization, in FECHADO_PARCIAL and FECHADO, keeping the state.
                estMacro[contador] = new com.fensaro.info.parametrizacoes.parametrizacoesOperacao.EstadoMacroOperacao(estadoDisponivel, estadoDisponivel,(com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao)cadastroEventos.busca(new com.fensaro.info.tiposGerais.ChaveString("2054")));
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
                estMacro[contador].setPrecisaAutorizar(true);
                contador++;
                estMacro[contador] = new com.fensaro.info.parametrizacoes.parametrizacoesOperacao.EstadoMacroOperacao(estadoDisponivel, estadoDisponivel,(com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao)cadastroEventos.busca(new com.fensaro.info.tiposGerais.ChaveString("2055")));
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
                estMacro[contador].setPrecisaAutorizar(true);
                contador++;
                estMacro[contador] = new com.fensaro.info.parametrizacoes.parametrizacoesOperacao.EstadoMacroOperacao(estadoDisponivel, estadoDisponivel, (com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao)cadastroEventos.busca(new com.fensaro.info.tiposGerais.ChaveString("2056")));
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
                estMacro[contador].setPrecisaAutorizar(true);
                contador++;
                estMacro[contador] = new com.fensaro.info.parametrizacoes.parametrizacoesOperacao.EstadoMacroOperacao(estadoAberto, estadoAberto, (com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao)cadastroEventos.busca(new com.fensaro.info.tiposGerais.ChaveString("2056")));
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
                estMacro[contador].setPrecisaAutorizar(true);
                contador++;
                estMacro[contador] = new com.fensaro.info.parametrizacoes.parametrizacoesOperacao.EstadoMacroOperacao(estadoFechado, estadoFechado, (com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao)cadastroEventos.busca(new com.fensaro.info.tiposGerais.ChaveString("2056")));
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
                estMacro[contador].setPrecisaAutorizar(true);
                contador++;
                // Events 2057, 2058 and 2059 are allowed without authorization in several states
                // and never change the state. 2059 is also allowed in PAUSA and
                // CONSULTA_DISPONIVEL. Each state where an event is allowed needs its own entry.
                estMacro[contador] = new com.fensaro.info.parametrizacoes.parametrizacoesOperacao.EstadoMacroOperacao(estadoDisponivel, estadoDisponivel, (com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao)cadastroEventos.busca(new com.fensaro.info.tiposGerais.ChaveString("2057")));
                contador++;
                estMacro[contador] = new EstadoMacroOperacao(estadoAberto, estadoAberto, (MacroOperacao)cadastroEventos.busca(new com.fensaro.info.tiposGerais.ChaveString("2057")));
                contador++;
                estMacro[contador] = new EstadoMacroOperacao(estadoFechado, estadoFechado, (MacroOperacao)cadastroEventos.busca(new com.fensaro.info.tiposGerais.ChaveString("2057")));
                contador++;
                estMacro[contador] = new EstadoMacroOperacao(estadoDisponivel, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new com.fensaro.info.tiposGerais.ChaveString("2058")));
                contador++;
                estMacro[contador] = new EstadoMacroOperacao(estadoAberto, estadoAberto, (MacroOperacao)cadastroEventos.busca(new com.fensaro.info.tiposGerais.ChaveString("2058")));
                contador++;
                estMacro[contador] = new EstadoMacroOperacao(estadoFechado, estadoFechado, (MacroOperacao)cadastroEventos.busca(new com.fensaro.info.tiposGerais.ChaveString("2058")));
                contador++;
                estMacro[contador] = new EstadoMacroOperacao(estadoFechado, estadoFechado, (MacroOperacao)cadastroEventos.busca(new com.fensaro.info.tiposGerais.ChaveString("2059")));
                contador++;
                estMacro[contador] = new EstadoMacroOperacao(estadoAberto, estadoAberto, (MacroOperacao)cadastroEventos.busca(new com.fensaro.info.tiposGerais.ChaveString("2059")));
                contador++;
                estMacro[contador] = new EstadoMacroOperacao(estadoDisponivel, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new com.fensaro.info.tiposGerais.ChaveString("2059")));
                contador++;
                estMacro[contador] = new EstadoMacroOperacao(estadoPausa, estadoPausa, (MacroOperacao)cadastroEventos.busca(new com.fensaro.info.tiposGerais.ChaveString("2059")));
                contador++;
                estMacro[contador] = new EstadoMacroOperacao(estadoConsultaDeDisponivel, estadoConsultaDeDisponivel, (MacroOperacao)cadastroEventos.busca(new com.fensaro.info.tiposGerais.ChaveString("2059")));
                contador++;
                // Pause. 2060 enters PAUSA from DISPONIVEL and 2061 returns; both need
                // authorization. While paused, only 2061 and 2059 are registered.
                estMacro[contador] = new EstadoMacroOperacao(estadoDisponivel, estadoPausa, (MacroOperacao)cadastroEventos.busca(new com.fensaro.info.tiposGerais.ChaveString("2060")));
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
                estMacro[contador].setPrecisaAutorizar(true);
                contador++;
                estMacro[contador] = new EstadoMacroOperacao(estadoPausa, estadoDisponivel,(MacroOperacao)cadastroEventos.busca(new com.fensaro.info.tiposGerais.ChaveString("2061")));
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
                estMacro[contador].setPrecisaAutorizar(true);
                contador++;
                // 2062, 2063 and 2064 each stay in one state (FECHADO, FECHADO_PARCIAL,
                // DISPONIVEL) without authorization. 2065 is allowed with authorization in
                // FECHADO_PARCIAL and DISPONIVEL.
                estMacro[contador] = new EstadoMacroOperacao(estadoFechado, estadoFechado, (MacroOperacao)cadastroEventos.busca(new com.fensaro.info.tiposGerais.ChaveString("2062")));
                contador++;
                estMacro[contador] = new EstadoMacroOperacao(estadoAberto, estadoAberto, (MacroOperacao)cadastroEventos.busca(new com.fensaro.info.tiposGerais.ChaveString("2063")));
                contador++;
                estMacro[contador] = new EstadoMacroOperacao(estadoDisponivel, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new com.fensaro.info.tiposGerais.ChaveString("2064")));
                contador++;
                estMacro[contador] = new EstadoMacroOperacao(estadoAberto, estadoAberto, (MacroOperacao)cadastroEventos.busca(new com.fensaro.info.tiposGerais.ChaveString("2065")));
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
                estMacro[contador].setPrecisaAutorizar(true);
                contador++;
                estMacro[contador] = new EstadoMacroOperacao(estadoDisponivel, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new com.fensaro.info.tiposGerais.ChaveString("2065")));
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
                estMacro[contador].setPrecisaAutorizar(true);
                contador++;
                // Event 999 is allowed without authorization in DISPONIVEL, FECHADO_PARCIAL and
                // FECHADO and keeps the state.
                estMacro[contador] = new EstadoMacroOperacao(estadoDisponivel, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new com.fensaro.info.tiposGerais.ChaveString("999")));
                contador++;
                estMacro[contador] = new EstadoMacroOperacao(estadoAberto, estadoAberto, (MacroOperacao)cadastroEventos.busca(new com.fensaro.info.tiposGerais.ChaveString("999")));
                contador++;
                estMacro[contador] = new EstadoMacroOperacao(estadoFechado, estadoFechado, (MacroOperacao)cadastroEventos.busca(new com.fensaro.info.tiposGerais.ChaveString("999")));
                contador++;
                // PAGTO_CREDIARIO flow. 2066 enters it with authorization, 2068 returns to
                // DISPONIVEL and 2067 moves on to REC_PAGTO_CREDIARIO. From there the exits reuse
                // the receipt codes of RECEBIMENTO. 2013, 2014, 2021 and 2019 need authorization,
                // while 2069 and 2070 do not. 2012 and 2016 stay in the state.
                estMacro[contador] = new EstadoMacroOperacao(estadoDisponivel, estadoPagtoCrediario, (MacroOperacao)cadastroEventos.busca(new com.fensaro.info.tiposGerais.ChaveString("2066")));
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
                estMacro[contador].setPrecisaAutorizar(true);
                contador++;
                estMacro[contador] = new EstadoMacroOperacao(estadoPagtoCrediario, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new com.fensaro.info.tiposGerais.ChaveString("2068")));
                contador++;
                estMacro[contador] = new EstadoMacroOperacao(estadoPagtoCrediario, estadoRecebimentoPagtoCrediario, (MacroOperacao)cadastroEventos.busca(new com.fensaro.info.tiposGerais.ChaveString("2067")));
                contador++;
                estMacro[contador] = new EstadoMacroOperacao(estadoRecebimentoPagtoCrediario, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new com.fensaro.info.tiposGerais.ChaveString("2013")));
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
                estMacro[contador].setPrecisaAutorizar(true);
                contador++;
                estMacro[contador] = new EstadoMacroOperacao(estadoRecebimentoPagtoCrediario, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new com.fensaro.info.tiposGerais.ChaveString("2014")));
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
                estMacro[contador].setPrecisaAutorizar(true);
                contador++;
                estMacro[contador] = new EstadoMacroOperacao(estadoRecebimentoPagtoCrediario, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new com.fensaro.info.tiposGerais.ChaveString("2021")));
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
                estMacro[contador].setPrecisaAutorizar(true);
                contador++;
                estMacro[contador] = new EstadoMacroOperacao(estadoRecebimentoPagtoCrediario, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new com.fensaro.info.tiposGerais.ChaveString("2019")));
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
                estMacro[contador].setPrecisaAutorizar(true);
                contador++;
                estMacro[contador] = new EstadoMacroOperacao(estadoRecebimentoPagtoCrediario, estadoRecebimentoPagtoCrediario, (MacroOperacao)cadastroEventos.busca(new com.fensaro.info.tiposGerais.ChaveString("2012")));
                contador++;
                estMacro[contador] = new EstadoMacroOperacao(estadoRecebimentoPagtoCrediario, estadoRecebimentoPagtoCrediario, (MacroOperacao)cadastroEventos.busca(new com.fensaro.info.tiposGerais.ChaveString("2016")));
                contador++;
                estMacro[contador] = new EstadoMacroOperacao(estadoRecebimentoPagtoCrediario, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new com.fensaro.info.tiposGerais.ChaveString("2069")));
                contador++;
                estMacro[contador] = new EstadoMacroOperacao(estadoRecebimentoPagtoCrediario, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new com.fensaro.info.tiposGerais.ChaveString("2070")));
                contador++;
                // The COMPRA_VALE flow has the same shape. 2072 enters it with authorization, 2068
                // goes back out and 2071 moves on to REC_COMPRA_VALE. The authorized exits from
                // there are 2013, 2014, 2022, 2021 and 2015. 2068 is the way back from both this
                // state and PAGTO_CREDIARIO.
                estMacro[contador] = new EstadoMacroOperacao(estadoDisponivel, estadoCompraVale, (MacroOperacao)cadastroEventos.busca(new com.fensaro.info.tiposGerais.ChaveString("2072")));
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
                estMacro[contador].setPrecisaAutorizar(true);
                contador++;
                estMacro[contador] = new EstadoMacroOperacao(estadoCompraVale, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new com.fensaro.info.tiposGerais.ChaveString("2068")));
                contador++;
                estMacro[contador] = new EstadoMacroOperacao(estadoCompraVale, estadoRecebimentoCompraVale, (MacroOperacao)cadastroEventos.busca(new com.fensaro.info.tiposGerais.ChaveString("2071")));
                contador++;
                estMacro[contador] = new EstadoMacroOperacao(estadoRecebimentoCompraVale, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new com.fensaro.info.tiposGerais.ChaveString("2013")));
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
                estMacro[contador].setPrecisaAutorizar(true);
                contador++;
                estMacro[contador] = new EstadoMacroOperacao(estadoRecebimentoCompraVale, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new com.fensaro.info.tiposGerais.ChaveString("2014")));
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
                estMacro[contador].setPrecisaAutorizar(true);
                contador++;
                estMacro[contador] = new EstadoMacroOperacao(estadoRecebimentoCompraVale, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new com.fensaro.info.tiposGerais.ChaveString("2022")));
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
                estMacro[contador].setPrecisaAutorizar(true);
                contador++;
                estMacro[contador] = new EstadoMacroOperacao(estadoRecebimentoCompraVale, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new com.fensaro.info.tiposGerais.ChaveString("2021")));
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
                estMacro[contador].setPrecisaAutorizar(true);
                contador++;
                estMacro[contador] = new EstadoMacroOperacao(estadoRecebimentoCompraVale, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new com.fensaro.info.tiposGerais.ChaveString("2015")));
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
                estMacro[contador].setPrecisaAutorizar(true);
                contador++;
                estMacro[contador] = new EstadoMacroOperacao(estadoRecebimentoCompraVale, estadoRecebimentoCompraVale, (MacroOperacao)cadastroEventos.busca(new com.fensaro.info.tiposGerais.ChaveString("2012")));
                contador++;
                estMacro[contador] = new EstadoMacroOperacao(estadoRecebimentoCompraVale, estadoRecebimentoCompraVale, (MacroOperacao)cadastroEventos.busca(new com.fensaro.info.tiposGerais.ChaveString("2016")));
                contador++;
                estMacro[contador] = new EstadoMacroOperacao(estadoRecebimentoCompraVale, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new com.fensaro.info.tiposGerais.ChaveString("2069")));
                contador++;
                estMacro[contador] = new EstadoMacroOperacao(estadoRecebimentoCompraVale, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new com.fensaro.info.tiposGerais.ChaveString("2070")));
                contador++;
                // Event 997 is allowed in DISPONIVEL, FECHADO_PARCIAL and FECHADO, always with
                // authorization, and keeps the state.
                estMacro[contador] = new EstadoMacroOperacao(estadoDisponivel, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new com.fensaro.info.tiposGerais.ChaveString("997")));
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
                estMacro[contador].setPrecisaAutorizar(true);
                contador++;
                estMacro[contador] = new EstadoMacroOperacao(estadoAberto, estadoAberto, (MacroOperacao)cadastroEventos.busca(new com.fensaro.info.tiposGerais.ChaveString("997")));
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
                estMacro[contador].setPrecisaAutorizar(true);
                contador++;
                estMacro[contador] = new EstadoMacroOperacao(estadoFechado, estadoFechado, (MacroOperacao)cadastroEventos.busca(new com.fensaro.info.tiposGerais.ChaveString("997")));
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
                estMacro[contador].setPrecisaAutorizar(true);
                contador++;
                estMacro[contador] = new EstadoMacroOperacao(estadoVenda, estadoVenda, (MacroOperacao)cadastroEventos.busca(new com.fensaro.info.tiposGerais.ChaveString("2073")));
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
                estMacro[contador].setPrecisaAutorizar(true);
                contador++;
                
                // "041.2" and "041.3" are allowed in DISPONIVEL and RECEBIMENTO, and "041.4" only
                // in DISPONIVEL. All keep the state and need authorization. These keys are matched
                // exactly as written, leading zero and dot included.
                estMacro[contador] = new EstadoMacroOperacao(estadoDisponivel, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new com.fensaro.info.tiposGerais.ChaveString("041.2")));
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
                estMacro[contador].setPrecisaAutorizar(true);
                contador++;
                
                estMacro[contador] = new EstadoMacroOperacao(estadoRecebimento, estadoRecebimento, (MacroOperacao)cadastroEventos.busca(new com.fensaro.info.tiposGerais.ChaveString("041.2")));
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
                estMacro[contador].setPrecisaAutorizar(true);
                contador++;
                
                estMacro[contador] = new EstadoMacroOperacao(estadoDisponivel, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new com.fensaro.info.tiposGerais.ChaveString("041.3")));
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
                estMacro[contador].setPrecisaAutorizar(true);
                contador++;
                
                estMacro[contador] = new EstadoMacroOperacao(estadoRecebimento, estadoRecebimento, (MacroOperacao)cadastroEventos.busca(new com.fensaro.info.tiposGerais.ChaveString("041.3")));
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
                estMacro[contador].setPrecisaAutorizar(true);
                contador++;
                
                estMacro[contador] = new EstadoMacroOperacao(estadoDisponivel, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new com.fensaro.info.tiposGerais.ChaveString("041.4")));
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
                estMacro[contador].setPrecisaAutorizar(true);
                contador++;
                
                // The only authorized exit from CONSULTA_VENDA.
                estMacro[contador] = new EstadoMacroOperacao(estadoConsultaDaVenda, estadoVenda, (MacroOperacao)cadastroEventos.busca(new com.fensaro.info.tiposGerais.ChaveString("2074")));
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
                estMacro[contador].setPrecisaAutorizar(true);
                contador++;
                
                // Last flow. 2076 enters the state from DISPONIVEL with authorization. Its exits
                // reuse the receipt codes of REC_COMPRA_VALE: 2013, 2014, 2022, 2021 and 2015 need
                // authorization, while 2069 and 2070 do not. 2012 and 2016 stay in the state.
                estMacro[contador] = new EstadoMacroOperacao(estadoDisponivel, estadoRecebFaturaSenff, (MacroOperacao)cadastroEventos.busca(new com.fensaro.info.tiposGerais.ChaveString("2076")));
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
                estMacro[contador].setPrecisaAutorizar(true);
                contador++;
                
                estMacro[contador] = new EstadoMacroOperacao(estadoRecebFaturaSenff, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new com.fensaro.info.tiposGerais.ChaveString("2013")));
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
                estMacro[contador].setPrecisaAutorizar(true);
                contador++;
                
                estMacro[contador] = new EstadoMacroOperacao(estadoRecebFaturaSenff, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new com.fensaro.info.tiposGerais.ChaveString("2014")));
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
                estMacro[contador].setPrecisaAutorizar(true);
                contador++;
                
                estMacro[contador] = new EstadoMacroOperacao(estadoRecebFaturaSenff, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new com.fensaro.info.tiposGerais.ChaveString("2022")));
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
                estMacro[contador].setPrecisaAutorizar(true);
                contador++;
                
                estMacro[contador] = new EstadoMacroOperacao(estadoRecebFaturaSenff, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new com.fensaro.info.tiposGerais.ChaveString("2021")));
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
                estMacro[contador].setPrecisaAutorizar(true);
                contador++;
                
                estMacro[contador] = new EstadoMacroOperacao(estadoRecebFaturaSenff, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new com.fensaro.info.tiposGerais.ChaveString("2015")));
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
                estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
                estMacro[contador].setPrecisaAutorizar(true);
                contador++;
                
                estMacro[contador] = new EstadoMacroOperacao(estadoRecebFaturaSenff, estadoRecebFaturaSenff, (MacroOperacao)cadastroEventos.busca(new com.fensaro.info.tiposGerais.ChaveString("2012")));
                contador++;
                
                estMacro[contador] = new EstadoMacroOperacao(estadoRecebFaturaSenff, estadoRecebFaturaSenff, (MacroOperacao)cadastroEventos.busca(new com.fensaro.info.tiposGerais.ChaveString("2016")));
                contador++;
                estMacro[contador] = new EstadoMacroOperacao(estadoRecebFaturaSenff, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new com.fensaro.info.tiposGerais.ChaveString("2069")));
                contador++;
                // Last entry, at index 115. After the increment contador is 116, equal to the
                // array length.
                estMacro[contador] = new EstadoMacroOperacao(estadoRecebFaturaSenff, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new com.fensaro.info.tiposGerais.ChaveString("2070")));
                contador++;
                
                // Declared outside the loop but assigned at the start of each pass before any use,
                // so a value from an earlier pass is never read.
                com.fensaro.info.parametrizacoes.parametrizacoesOperacao.EstadoMacroOperacao estadoMacroOperacao = null;
                com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao macroOperacao = null;
                // Updates the states already stored; the missing ones are included.
                for(int i=0;i<estMacro.length;i++) {
                    // An ExcecaoObjetoInexistente anywhere in this block sends the entry to
                    // inclui, not only one from the state lookup. Any other exception leaves the
                    // loop, skips the commit and is wrapped by the handler below.
                    try {
                        // Lookup uses the key the new entry computes. Whether two entries count as
                        // the same stored record is decided by getChaveEstadoMacroOperacao.
                        estadoMacroOperacao = cadastroEstados.busca(estMacro[i].getChaveEstadoMacroOperacao());
                        // The event is fetched again by the code of the macro operation already on
                        // the stored record, not taken from estMacro[i]. This points the stored
                        // link at the current event record. The stored macro operation must be an
                        // Eventos and the fetched one a MacroOperacao; otherwise a
                        // ClassCastException aborts the install.
                        macroOperacao = (com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao)cadastroEventos.busca(new com.fensaro.info.tiposGerais.ChaveString(((Eventos)estadoMacroOperacao.getMacroOperacao()).getChaveString()));
                        estadoMacroOperacao.setMacroOperacao(macroOperacao);
                        // Accessibility is replaced only when the stored record did not need
                        // authorization and the new entry does. If both need it, the stored
                        // accessibility list stays as it is. If the stored record needs it and the
                        // new entry does not, the list stays but the flag is cleared on the next
                        // line. If neither needs it, only the event and the flag are written.
                        if (!estadoMacroOperacao.isPrecisaAutorizar() && estMacro[i].isPrecisaAutorizar()) {
                            estadoMacroOperacao.setAcessibilidadeEventos(estMacro[i].getAcessibilidadeEventos());    
                        }
                        // The stored flag always ends up equal to the table's, even when that
                        // turns authorization off on a stored record.
                        estadoMacroOperacao.setPrecisaAutorizar(estMacro[i].isPrecisaAutorizar());
                        cadastroEstados.atualiza(estadoMacroOperacao);
                        // Logs the array index, not the key. Inserting an entry higher up shifts
                        // the number of every entry after it.
                        CSIDebug.println(new StringBuffer().append("Alterando o estado macro operacao ").append(i).toString());
                        
                    } catch (ExcecaoObjetoInexistente inexistente) {
                        // Inserted exactly as built above, with its three accessibility entries if
                        // it was flagged.
                        cadastroEstados.inclui(estMacro[i]);
                        CSIDebug.println(new StringBuffer().append("Incluindo o estado macro operacao ").append(i).toString());
                    }
                }
                CSIDebug.println("\tcommitando");
                // Reached only when all 116 entries were updated or inserted.
                getConcentrador().getCadastroBancoOperacoes().commitTransaction();
            } catch(Exception f) {
                // f is only printed. The ExcecaoErroCAD thrown carries a fixed message, not f.
                // This handler catches every Exception from beginTransaction through the commit,
                // including failed lookups, cast failures and array index errors.
                CSIDebug.println(f);  
                throw new ExcecaoErroCAD(new ExcecaoLocal("Construcao dos estados macro operacoes invalida"));
            }
        } catch (ExcecaoCADFatal e) {
            // Reached by failures fetching the two registries. Anything thrown later is already
            // wrapped by the inner handler.
            throw new ExcecaoErroCAD(e);
        }    
        // Printed only when the method completes without an exception.
        CSIDebug.println("#### InstaladorBaseOperacoesPDVLC.instalarEstadoMacroOperacoes() ##FIM##");
    }

	public void instalarEstados() throws ExcecaoErroCAD {
		// Mask of 18 '@' characters, given only to the states that take keyboard input; those same
		// states also get setModoEdicaoTeclado(true).
		String mascara = "@@@@@@@@@@@@@@@@@@";
		ConcentradorCadastrosComponente concentrador = getConcentrador();
		try {
			CadastroEstadosPDV cadastroEstados = concentrador.getCadastroEstadosPDV();
			try {
				CSIDebug.println(">>>> Inicio da Criacao dos Estados do PDV");
				concentrador.getCadastroBancoOperacoes().beginTransaction(7);
				// The array size must equal the number of states filled in below, since the loop
				// visits every slot and an unfilled one would be null.
				EstadoPDV[] estadoPDV = new EstadoPDV[15];
				estadoPDV[0] = new EstadoPDV("FECHADO", MensagensPDV.getDescricao("PDV18"), ""
);
				estadoPDV[1] = new EstadoPDV("FECHADO_PARCIAL", MensagensPDV.getDescricao("PDV17"), ""
);
				estadoPDV[2] = new EstadoPDV("DISPONIVEL", MensagensPDV.getDescricao("PDV16"), ""
);
				estadoPDV[3] = new EstadoPDV("PAUSA", MensagensPDV.getDescricao("PDV33"), ""
);
				estadoPDV[4] = new EstadoPDV("VENDA", MensagensPDV.getDescricao("PDV07"), mascara
);
				estadoPDV[4].setModoEdicaoTeclado(true);
				estadoPDV[5] = new EstadoPDV("SUBTOTAL", MensagensPDV.getDescricao("SUB01"), ""
);
				estadoPDV[6] = new EstadoPDV("RECEBIMENTO", MensagensPDV.getDescricao("ENOP08"), ""
);
				estadoPDV[7] = new EstadoPDV("CONSULTA_DISPONIVEL", MensagensPDV.getDescricao("ENOP66"),
				 mascara );
				estadoPDV[7].setModoEdicaoTeclado(true);
				estadoPDV[8] = new EstadoPDV("CONSULTA_VENDA", MensagensPDV.getDescricao("ENOP66"),
				 mascara );
				estadoPDV[8].setModoEdicaoTeclado(true);
				estadoPDV[9] = new EstadoPDV("CANCELAMENTO_QUALQUER_ITEM", MensagensPDV
						.getDescricao("PDV32"), mascara );
				estadoPDV[9].setModoEdicaoTeclado(true);
				estadoPDV[10] = new EstadoPDV("PAGTO_CREDIARIO", MensagensPDV.getDescricao("PDV378"),
				 "" );
				estadoPDV[11] = new EstadoPDV("REC_PAGTO_CREDIARIO", MensagensPDV.getDescricao("ENOP08"),
				 "" );
				estadoPDV[12] = new EstadoPDV("COMPRA_VALE", MensagensPDV.getDescricao("PDV380"),
																			"" );
				estadoPDV[13] = new EstadoPDV("REC_COMPRA_VALE", MensagensPDV.getDescricao("ENOP08"),
				 "" );
				estadoPDV[14] = new EstadoPDV("RECEB_FATURA_SENFF", MensagensPDV.getDescricao("ENOP08"),
				 "" );
				// Each state is inserted, or updated if it already exists, so running the
				// installation again overwrites descriptions and masks instead of failing.
				for (int numEstado = 0; numEstado < estadoPDV.length; numEstado++) {
					String descricao = ((Estado) estadoPDV[numEstado]).getEstado();
					try {
						cadastroEstados.inclui(estadoPDV[numEstado]);
						CSIDebug.println("\tEstado " + descricao + " criado");
					} catch (ExcecaoObjetoJaExistente f) {
						// estado ja cadastrado: apenas atualiza
						cadastroEstados.atualiza(estadoPDV[numEstado]);
						CSIDebug.println("\tEstado " + descricao + " alterado");
					}
				}
				// All states are committed together in the single transaction opened above.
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
		} catch (ExcecaoObjetoInexistente f) {
			try {
				concentrador.getCadastroBancoOperacoes().rollbackTransaction();
			} catch (Exception g) {
			}
			CSIDebug.println("\tOs Estados NAO foram instalados!!!");
		}
		CSIDebug.println("Instalei os Estados com sucesso !!!");
	}

	/**
	 * Links payment forms and payment plans to macro operations under entry "01".
	 */
	private void insereMacForma() throws ExcecaoErroCAD {
		CSIDebug.println("#### InstaladorBaseDadosPDV.insereMacForma() ##INICIO##");
		try {
			CadastroFormasRecebimento formas = getConcentrador().getCadastroFormasRecebimento();
			CadastroEventos macs = getConcentrador().getCadastroEventos();
			CadastroPlanoPagamento planos = getConcentrador().getCadastroPlanoPagamento();
			try {
				// Two transactions are opened, products then operations, and both are committed in
				// the same order at the end.
				getConcentrador().getCadastroBancoProdutos().beginTransaction(7);
				getConcentrador().getCadastroBancoOperacoes().beginTransaction(6);
				CSIDebug.println("\tInserindo as macs as formas...");
				CSIDebug.println("\tinsere MacForma -> 1");
				// formas inexistentes ou ja associadas a macro sao ignoradas
				try {
					FormasRecebimento forma = formas.busca(new ChaveInteira(1));
					forma.incluiMacroOperacao(new ChaveString("027"), "01");
				} catch (ExcecaoObjetoJaExistente f) {
				} catch (ExcecaoObjetoInexistente g) {
				}
				try {
					FormasRecebimento forma = formas.busca(new ChaveInteira(25));
					forma.incluiMacroOperacao(new ChaveString("027"), "01");
				} catch (ExcecaoObjetoJaExistente f) {
				} catch (ExcecaoObjetoInexistente g) {
				}
				try {
					FormasRecebimento forma = formas.busca(new ChaveInteira(4));
					forma.incluiMacroOperacao(new ChaveString("027"), "01");
				} catch (ExcecaoObjetoJaExistente f) {
				} catch (ExcecaoObjetoInexistente g) {
				}
				try {
					FormasRecebimento forma = formas.busca(new ChaveInteira(6));
					forma.incluiMacroOperacao(new ChaveString("027"), "01");
				} catch (ExcecaoObjetoJaExistente f) {
				} catch (ExcecaoObjetoInexistente g) {
				}
				try {
					FormasRecebimento forma = formas.busca(new ChaveInteira(9));
					forma.incluiMacroOperacao(new ChaveString("041"), "01");
				} catch (ExcecaoObjetoJaExistente f) {
				} catch (ExcecaoObjetoInexistente g) {
				}
				try {
					FormasRecebimento forma = formas.busca(new ChaveInteira(16));
					forma.incluiMacroOperacao(new ChaveString("041.1"), "01");
				} catch (ExcecaoObjetoJaExistente f) {
				} catch (ExcecaoObjetoInexistente g) {
				}
				try {
					FormasRecebimento forma = formas.busca(new ChaveInteira(11));
					forma.incluiMacroOperacao(new ChaveString("042"), "01");
				} catch (ExcecaoObjetoJaExistente f) {
				} catch (ExcecaoObjetoInexistente g) {
				}
				try {
					FormasRecebimento forma = formas.busca(new ChaveInteira(2));
					forma.incluiMacroOperacao(new ChaveString("029"), "01");
				} catch (ExcecaoObjetoJaExistente f) {
				} catch (ExcecaoObjetoInexistente g) {
				}
				try {
					FormasRecebimento forma = formas.busca(new ChaveInteira(7));
					forma.incluiMacroOperacao(new ChaveString("029"), "01");
				} catch (ExcecaoObjetoJaExistente f) {
				} catch (ExcecaoObjetoInexistente g) {
				}
				// Plans 1 and 2 have entry "01" removed and then added again pointing at macro
				// "022". Any exception here skips the rest of the block, so if the macro or plan 1
				// is missing, plan 2 is left unchanged.
				try {
					MacroOperacao mac = (MacroOperacao) macs.busca(new ChaveString("022"));
					PlanoPagamento plano = planos.busca(new ChaveInteira(1));
					CSIDebug.println("\tinsere MacForma -> a.1");
					plano.excluiMacroOperacao(new ChaveString("01"));
					plano.incluiMacroOperacao(((Eventos) mac).getChave(), "01");
					plano = planos.busca(new ChaveInteira(2));
					CSIDebug.println("\tinsere MacForma -> a.2");
					plano.excluiMacroOperacao(new ChaveString("01"));
					plano.incluiMacroOperacao(((Eventos) mac).getChave(), "01");
				} catch (ExcecaoObjetoInexistente f) {
				} catch (ExcecaoObjetoJaExistente g) {
				}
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
	 * The steps run in this fixed order, and the macro-form links come last because they look up
	 * forms, plans and macro "022". Any step that throws ExcecaoErroCAD stops the steps after it.
	 */
	public void instalarBase() throws ExcecaoErroCAD {
		CSIDebug.println("InstaladorBaseOperacoesPDV - instalarBase()");
		CSIDebug.println("#### InstaladorBaseOperacoesPDV.instalarBase() ##INICIO##");
		CSIDebug.println("\tVou instalar eventos de status...");
		this.instalarEventosStatus();
		CSIDebug.println("\tInstalando Estados");
		this.instalarEstados();
		CSIDebug.println("\tVou instalar as moedas ");
		this.instalarMoedas();
		CSIDebug.println("\tinstalando macro operacoes");
		this.instalarMacroOperacoes();
		CSIDebug.println("\tinstalando estado macro operacoes");
		this.instalarEstadoMacroOperacoes();
		CSIDebug.println("\tVou instalar teclas ");
		this.instalarTeclas();

		CSIDebug.println("\tVou Inserir as MacFormas ");
		this.insereMacForma();
		CSIDebug.println("#### InstaladorBaseOperacoesPDV.instalarBase() ##FIM##");
	}
}
