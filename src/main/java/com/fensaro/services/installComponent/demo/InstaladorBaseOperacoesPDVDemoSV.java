package com.fensaro.services.installComponent.demo;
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
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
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

/**
 * Demo installer that builds every point-of-sale macro operation as a graph of ElementoFluxo steps
 * and stores each one in the event registry under a fixed code string. Each macro is keyed by its
 * code, so running the installer again updates existing entries instead of duplicating them. Codes
 * that another installer also writes will be overwritten by whichever runs last.
 */
public class InstaladorBaseOperacoesPDVDemoSV extends InstaladorBaseOperacoesPDV {

    /**
     * Metodo que instala as macro operacoes
     * @throws ExcecaoErroCAD - Excecao de CAD
     */
    public void instalarMacroOperacoes() throws ExcecaoErroCAD {
        
        // The outer try only turns ExcecaoCADFatal from the registry accessors into
        // ExcecaoErroCAD. Every other failure is handled by the inner catch.
        try{
            // All macros below are written through this one registry instance. They are only
            // committed together at the end of the inner try.
            CadastroEventos cadastroEventos = getConcentrador().getCadastroEventos();
            try {

                CSIDebug.println(">>>> Inicio da Criacao das Macro Operacoes");

                // Everything up to commitTransaction is one transaction, so a partial run leaves
                // no committed macros. The argument 7 is passed through as is.
                getConcentrador().getCadastroBancoOperacoes().beginTransaction(7);

                //------------------------------------------------------------------------------------
                //ABERTURA DE CAIXA
                //------------------------------------------------------------------------------------

                MacroOperacao evento = null;
                // Reused as the entry step of several macros. It is reassigned before each use, so
                // its value never carries over between sections.
                ElementoFluxo proximoFluxo = null;

                // Each graph is built from its last steps back to its first, because a step's
                // successors must already exist when it is constructed. Loops and back-edges are
                // closed afterwards with the set... calls.
                CSIDebug.println("Montando abertura de caixa...");

                //Display...
                ElementoFluxo elAbCaixa19 = new ElementoFluxo("ac19",
                        null,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicAlternativaUm");

                // The same micro-operation class can appear in several steps as separate
                // ElementoFluxo instances. Each instance has its own id and its own successors.
                ElementoFluxo elAbCaixa18_1 = new ElementoFluxo("ac18_1",
                        elAbCaixa19,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicVerificaNovaVersao");

                ElementoFluxo elAbCaixa18 = new ElementoFluxo("ac18",
                        elAbCaixa18_1,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicExibeTelaFechado");

                //Aguarda fecho gav
                ElementoFluxo elAbCaixa20 = new ElementoFluxo("ac20",
                        elAbCaixa18,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicEsperaFechamentoGaveta");

                ElementoFluxo elAbCaixa16 = new ElementoFluxo("ac16",
                        null,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicDesabilitaLeitorCartao");

                //Libera Impressora
                ElementoFluxo elAbCaixa15 = new ElementoFluxo("ac15",
                        elAbCaixa16,
                        null,
                        elAbCaixa20,
                        "com.fensaro.oper.pos.MicLiberaImpressoraAbertura");

                //Autorizacao
                ElementoFluxo elAbCaixa14 = new ElementoFluxo("ac14",
                        elAbCaixa15,
                        elAbCaixa18,
                        elAbCaixa18,
                        "com.fensaro.oper.pos.MicAutorizacao");

                //Processa lotes pendentes
                ElementoFluxo elAbCaixa12 = new ElementoFluxo("ac12",
                        null,
                        null,
                        null,
                        "com.fensaro.oper.MicProcessaLotesPendentes");

                //limpar pedidos anteriores
                ElementoFluxo elAbCaixa111 = new ElementoFluxo("ac111",
                        elAbCaixa12,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicLimpaPedidosAnteriores");

                // The flow goes from the open screen through the version check into clearing old
                // orders and then pending batches.
                ElementoFluxo elAbCaixa11_1 = new ElementoFluxo("ac11_1",
                        elAbCaixa111,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicVerificaNovaVersao");

                ElementoFluxo elAbCaixa11 = new ElementoFluxo("ac11",
                        elAbCaixa11_1,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicExibeTelaAberto");

                //Aguarda fecho gav
                ElementoFluxo elAbCaixa10 = new ElementoFluxo("ac10",
                        elAbCaixa11,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicEsperaFechamentoGaveta");

                // This step takes a constant instead of a class name literal. All three successor
                // slots point to ac10, so the flow continues the same way whatever the outcome.
                ElementoFluxo elAbCaixa9_1 = new ElementoFluxo("ac9_1",
                        elAbCaixa10,
                        elAbCaixa10,
                        elAbCaixa10,ConstantesMicroOperacoesPDV.SOLICITA_BASE_DISPLAY_AUTOMATICA);

                ElementoFluxo elAbCaixa9 = new ElementoFluxo("ac9",
                        elAbCaixa9_1,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicTransmiteTransacao");

                ElementoFluxo elAbCaixa8 = new ElementoFluxo("ac8",
                        elAbCaixa9,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicInicializaTEF");

                ElementoFluxo elAbCaixa7 = new ElementoFluxo("ac7",
                        elAbCaixa8,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicInicioDiaTEF");

                ElementoFluxo elAbCaixa6 = new ElementoFluxo("ac6",
                        elAbCaixa7,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicCriaTransacaoAberturaCaixa");

                // Steps ac5 to ac2 share ac20 as their fourth-argument successor, so a failure in
                // any of the cleanup steps jumps to waiting for the drawer to close.
                ElementoFluxo elAbCaixa5 = new ElementoFluxo("ac5",
                        elAbCaixa6,
                        null,
                        elAbCaixa20,
                        "com.fensaro.oper.pos.MicLimpaTLog");

                ElementoFluxo elAbCaixa4 = new ElementoFluxo("ac4",
                        elAbCaixa5,
                        null,
                        elAbCaixa20,
                        "com.fensaro.oper.pos.MicLimpaFilaSaida");

                ElementoFluxo elAbCaixa3 = new ElementoFluxo("ac3",
                        elAbCaixa4,
                        null,
                        elAbCaixa20,
                        "com.fensaro.oper.pos.MicZeraTotaisOperadores");

                ElementoFluxo elAbCaixa2 = new ElementoFluxo("ac2",
                        elAbCaixa3,
                        null,
                        elAbCaixa20,
                        "com.fensaro.oper.pos.MicZeraTotaisDia");

                // The variable elAbCaixa1 carries id "ac0" and elAbCaixa0 carries "ac1". Lookups
                // by id must use the string, not the variable name.
                ElementoFluxo elAbCaixa1 = new ElementoFluxo("ac0",
                        elAbCaixa2,
                        null,
                        elAbCaixa14,
                        "com.fensaro.oper.pos.MicSincronizaImpressora");

                // This is the entry step of Abertura de Caixa: the drawer opens first, then the
                // printer is synchronised.
                ElementoFluxo elAbCaixa0 = new ElementoFluxo("ac1",
                        elAbCaixa1,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicAbreGaveta");

                // This closes a loop. After the printer release, the default path returns to the
                // start of the opening, so a released printer retries the whole sequence.
                elAbCaixa15.setOpcaoDefault(elAbCaixa0);

                // Entry point registered for macro "4000".
                proximoFluxo = elAbCaixa0;

                // Every macro below is saved the same way. A lookup by key decides between update
                // and insert.
                evento = new MacroOperacao("4000", proximoFluxo, "Abertura de Caixa");
                // busca only serves as an existence check. If it throws ExcecaoObjetoInexistente
                // the macro is new and gets inserted; otherwise the stored one is replaced by
                // atualiza.
                try {
                    // Key lookup through the Eventos view of the macro. The cast to ChaveString
                    // assumes macro keys are strings built from the code passed to the
                    // constructor.
                    MacroOperacao mo = (MacroOperacao) cadastroEventos.busca((ChaveString) ((Eventos) evento).getChave());
                    cadastroEventos.atualiza(evento);
                    CSIDebug.println("Atualizei o evento " + ((Eventos) evento).getChaveString());
                } catch (ExcecaoObjetoInexistente e) {
                    // Only reached when no macro with this key exists yet. Any other exception
                    // from busca or atualiza propagates and aborts the whole installation.
                    cadastroEventos.inclui(evento);
                    CSIDebug.println("Inclui o evento " + ((Eventos) evento).getChaveString());
                }
                ((Eventos) evento).setPrecisaLimite(false);

                //------------------------------------------------------------------------------------
                //ENTRADA DE OPERADOR
                //------------------------------------------------------------------------------------

                CSIDebug.println("Montando entrada de operador...");

                // Tail of the entry-of-operator branches that end on the open screen.
                ElementoFluxo elEntOp25 = new ElementoFluxo("eo25",
                        null,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicAlternativaUm");

                //Display aberto
                ElementoFluxo elEntOp24 = new ElementoFluxo("eo24",
                        elEntOp25,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicExibeTelaAberto");

                //Desabilita Leitor
                ElementoFluxo elEntOp22 = new ElementoFluxo("eo22",
                        null,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicDesabilitaLeitorCartao");

                //Libera Impressora
                ElementoFluxo elEntOp20 = new ElementoFluxo("eo20",
                        elEntOp22,
                        null,
                        elEntOp24,
                        "com.fensaro.oper.pos.MicLiberaImpressoraVenda");

                //Autorizacao
                ElementoFluxo elEntOp18 = new ElementoFluxo("eo18",
                        elEntOp20,
                        elEntOp24,
                        elEntOp24,
                        "com.fensaro.oper.pos.MicAutorizacao");

                // Second, separate tail for the login-failure and aborted paths. It is kept
                // distinct from eo25 so each path has its own steps.
                ElementoFluxo elEntOp16 = new ElementoFluxo("eo16",
                        null,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicAlternativaUm");

                //Display aberto
                ElementoFluxo elEntOp15 = new ElementoFluxo("eo15",
                        elEntOp16,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicExibeTelaAberto");

                // Return step used when the entry receipt or the float/totals steps fail. It ends
                // on the open screen through eo15.
                ElementoFluxo elEntOp13 = new ElementoFluxo("eo13",
                        elEntOp15,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicVoltaEntradaOperador");

                // Last step on the success path of operator entry. It has no successors of its
                // own.
                ElementoFluxo elEntOp12_1 = new ElementoFluxo("eo12_1",
                        null,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicVerificaNovaVersao");

                //Display disponivel
                ElementoFluxo elEntOp12 = new ElementoFluxo("eo12",
                        elEntOp12_1,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicExibeTelaDisponivel");

                //Aguarda fechamento gaveta
                ElementoFluxo elEntOp11 = new ElementoFluxo("eo11",
                        elEntOp12,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicEsperaFechamentoGaveta");

                //Transmite transacao
                ElementoFluxo elEntOp10 = new ElementoFluxo("eo10",
                        elEntOp11,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicTransmiteTransacao");

                // Its successor is attached afterwards with setOpcaoDefault, because eo8 is
                // created later.
                ElementoFluxo elEntOp9 = new ElementoFluxo("eo9",
                        null,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicCriaTransEntradaOperador");

                //Imprime cupom de entrada
                ElementoFluxo elEntOp8 = new ElementoFluxo("eo8",
                        null,
                        elEntOp13,
                        null,
                        "com.fensaro.oper.pos.MicImpCupomEntOperador");

                // The drawer opens only after the float step succeeds, and before the entry
                // transaction is created.
                ElementoFluxo elEntOp7 = new ElementoFluxo("eo7",
                        elEntOp9,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicAbreGaveta");

                //Fundo de Troco
                ElementoFluxo elEntOp6 = new ElementoFluxo("eo6",
                        elEntOp7,
                        null,
                        elEntOp13,
                        "com.fensaro.oper.pos.MicOperacaoFundoTroco");

                //Inicializa Totais
                ElementoFluxo elEntOp5 = new ElementoFluxo("eo5",
                        elEntOp6,
                        null,
                        elEntOp13,
                        "com.fensaro.oper.pos.MicInicializacaoTotais");

                //Desabilita Leitor
                ElementoFluxo elEntOp4 = new ElementoFluxo("eo4",
                        elEntOp5,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicDesabilitaLeitorCartao");

                //Leitura de Login
                ElementoFluxo elEntOp3 = new ElementoFluxo("eo3",
                        elEntOp4,
                        null,
                        elEntOp15,
                        "com.fensaro.oper.pos.MicLeituraUsuario");

                //Autorizacao
                ElementoFluxo elEntOp2 = new ElementoFluxo("eo2",
                        elEntOp3,
                        elEntOp15,
                        elEntOp15,
                        "com.fensaro.oper.pos.MicAutorizacao");

                //Entrada Operador
                ElementoFluxo elEntOp0 = new ElementoFluxo("eo0",
                        elEntOp2,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicTelaEntradaOperador");

                //Verifica periodo critico
                ElementoFluxo elEntOp_1 = new ElementoFluxo("eo_1",
                        elEntOp0,
                        elEntOp18,
                        elEntOp15,
                        "com.fensaro.oper.pos.MicVerificaPeriodoCritico");

                // These three calls chain transaction creation to receipt printing to
                // transmission. They are done after construction because of declaration order.
                elEntOp8.setOpcaoDefault(elEntOp10);
                elEntOp9.setOpcaoDefault(elEntOp8);
                // This closes a loop. The card reader disable at the end of the critical-period
                // branch returns to the period check at eo_1.
                elEntOp22.setOpcaoDefault(elEntOp_1);

                // The critical-period check is the entry point, so every operator entry passes it
                // first.
                proximoFluxo = elEntOp_1;

                // Code "4001" is Entrada de Operador. Codes are the persistence key, so changing
                // one creates a new macro and leaves the old one stored.
                evento = new MacroOperacao("4001", proximoFluxo, "Entrada de Operador");
                try {
                    MacroOperacao mo = (MacroOperacao) cadastroEventos.busca((ChaveString) ((Eventos) evento).getChave());
                    cadastroEventos.atualiza(evento);
                    CSIDebug.println("Atualizei o evento " + ((Eventos) evento).getChaveString());
                } catch (ExcecaoObjetoInexistente e) {
                    cadastroEventos.inclui(evento);
                    CSIDebug.println("Inclui o evento " + ((Eventos) evento).getChaveString());
                }
                ((Eventos) evento).setPrecisaLimite(false);

                //------------------------------------------------------------------------------------
                //FECHO X
                //------------------------------------------------------------------------------------

                CSIDebug.println("Montando fecho X");

                // Tails of the X close: fecx14 after the available screen, fecx11 after the
                // version check on the success path.
                ElementoFluxo elFecX14 = new ElementoFluxo("fecx14",
                        null,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicAlternativaUm");

                //Exibe Tela Disponivel
                ElementoFluxo elFecX13 = new ElementoFluxo("fecx13",
                        elFecX14,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicExibeTelaDisponivel");

                //Espera Fechamento da Gaveta
                ElementoFluxo elFecX13_1 = new ElementoFluxo("fecx13_1",
                        elFecX13,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicEsperaFechamentoGaveta");

                //Transmite Transacao
                ElementoFluxo elFecX11 = new ElementoFluxo("fecx11",
                        null,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicTransmiteTransacao");

                //Verificacao Nova Versao
                ElementoFluxo elFecX10_1 = new ElementoFluxo("fecx10_1",
                        elFecX11,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicVerificaNovaVersao");

                //Exibe Tela Aberto
                ElementoFluxo elFecX10 = new ElementoFluxo("fecx10",
                        elFecX10_1,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicExibeTelaAberto");

                //Espera Fechamento da Gaveta
                ElementoFluxo elFecX9 = new ElementoFluxo("fecx9",
                        elFecX10,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicEsperaFechamentoGaveta");

//Cria Transacao
                ElementoFluxo elXReduzido4 = new ElementoFluxo("zred4",
                        elFecX9,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicCriaTransFechamentoXAnalitica");

//Abre a Gaveta
                ElementoFluxo elXReduzido3 = new ElementoFluxo("zred3",
                        elXReduzido4,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicAbreGaveta");

//Desabilita o leitor
                ElementoFluxo elXReduzido2 = new ElementoFluxo("zred2",
                        elXReduzido3,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicDesabilitaLeitorCartao");

                // Reduced X close starts here. It is reached from fecxRed when the printer state
                // check takes its third-argument branch.
                ElementoFluxo elXReduzido1 = new ElementoFluxo("zred1",
                        elXReduzido2,
                        null,
                        elFecX13,
                        "com.fensaro.oper.pos.MicInicioFechamentoX");

//Apaga Operador CMOS
                ElementoFluxo elFecX8_2 = new ElementoFluxo("fecx8_2",
                        elFecX9,
                        null,
                        elFecX13,
                        "com.fensaro.oper.pos.MicApagaOperadorCMOS");

//Finaliza CNF
                ElementoFluxo elFecX8_1 = new ElementoFluxo("fecx8_1",
                        elFecX8_2,
                        elFecX8_2,
                        elFecX8_2,
                        "com.fensaro.oper.pos.MicFinalizaCNF");

                // The first argument is a long id ("elFecX8_0_2") unlike the short "fecx..." ids
                // around it. Lookups must use the exact string.
                ElementoFluxo elFecX8_0_2 = new ElementoFluxo("elFecX8_0_2",
                        elFecX8_1,
                        elFecX8_1,
                        elFecX8_1,
                        "com.fensaro.oper.pos.MicEmiteBorderoDocumentos");

                // Both bordero steps continue to the next step on every outcome, so a bordero
                // failure never stops the X close.
                ElementoFluxo elFecX8_0_1 = new ElementoFluxo("elFecX8_0_1",
                        elFecX8_0_2,
                        elFecX8_0_2,
                        elFecX8_0_2,
                        "com.fensaro.oper.pos.MicEmiteBorderoDinheiroCheques");

//Imprime Fechamento X
                ElementoFluxo elFecX8 = new ElementoFluxo("fecx8",
                        elFecX8_0_1,
                        elFecX8_2,
                        elFecX8_2,
                        "com.fensaro.oper.pos.MicImpFechamentoX");

//Cria Transacao
                ElementoFluxo elFecX7 = new ElementoFluxo("fecx7",
                        elFecX8,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicCriaTransFechamentoX");

//Inicia CNF
                ElementoFluxo elFecX6 = new ElementoFluxo("fecx6",
                        elFecX7,
                        elFecX8_2,
                        elFecX8_2,
                        "com.fensaro.oper.pos.MicIniciaCNF");

//Realiza Conferencia Cega
                ElementoFluxo elFecX7_1 = new ElementoFluxo("fecx7_1",
                        elFecX7,
                        elFecX13_1,
                        elFecX6,
                        "com.fensaro.oper.pos.MicRealizaConferenciaCega");

//Abre a Gaveta
                ElementoFluxo elFecX5 = new ElementoFluxo("fecx5",
                        elFecX7_1,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicAbreGaveta");

//Desabilita o leitor
                ElementoFluxo elFecX4 = new ElementoFluxo("fecx4",
                        elFecX5,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicDesabilitaLeitorCartao");

//Autorizacao
                ElementoFluxo elFecX3 = new ElementoFluxo("fecx3",
                        elFecX4,
                        elFecX13,
                        elFecX13,
                        "com.fensaro.oper.pos.MicAutorizacao");

                // fecx1 and zred1 use the same class and the same fourth-argument target, fecx13.
                ElementoFluxo elFecX1 = new ElementoFluxo("fecx1",
                        elFecX3,
                        null,
                        elFecX13,
                        "com.fensaro.oper.pos.MicInicioFechamentoX");

//Confirmacao fecho X
                ElementoFluxo elFecX0 = new ElementoFluxo("fecx0",
                        elFecX1,
                        null,
                        elFecX13,
                        "com.fensaro.oper.pos.MicConfirmaOperacao");

//Verificar Estado da Impresora
                ElementoFluxo elFecXRed = new ElementoFluxo("fecxRed",
                        elFecX0,
                        elXReduzido1,
                        elFecX13,
                        "com.fensaro.oper.pos.MicVerificaEstadoImpressora");

                // The printer state check is the entry. Its third-argument successor is the
                // reduced flow, so the full and reduced X closes share one macro.
                proximoFluxo = elFecXRed;

                // Code "4002" registers the X close.
                evento = new MacroOperacao("4002", proximoFluxo, "Fechamento X");
                try {
                    MacroOperacao mo = (MacroOperacao) cadastroEventos.busca((ChaveString) ((Eventos) evento).getChave());
                    cadastroEventos.atualiza(evento);
                    CSIDebug.println("Atualizei o evento " + ((Eventos) evento).getChaveString());
                } catch (ExcecaoObjetoInexistente e) {
                    cadastroEventos.inclui(evento);
                    CSIDebug.println("Inclui o evento " + ((Eventos) evento).getChaveString());
                }
                ((Eventos) evento).setPrecisaLimite(false);

                //------------------------------------------------------------------------------------
                //FECHO Z
                //------------------------------------------------------------------------------------

                CSIDebug.println("Montando fecho Z");

                // Tail pieces of the Z close. The steps fecz22 to fecz32 serve the abort and
                // authorisation-failure paths.
                ElementoFluxo elFecZ32 = new ElementoFluxo("fecz32",
                        null,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicAlternativaUm");

                //Exibe Tela Aberto
                ElementoFluxo elFecZ31 = new ElementoFluxo("fecz31",
                        elFecZ32,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicExibeTelaAberto");

                //Desabilita Leitor
                ElementoFluxo elFecZ29 = new ElementoFluxo("fecz29",
                        null,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicDesabilitaLeitorCartao");

                //Libera Impressora
                ElementoFluxo elFecZ27 = new ElementoFluxo("fecz27",
                        elFecZ29,
                        null,
                        elFecZ31,
                        "com.fensaro.oper.pos.MicLiberaImpressoraVenda");

                //Autorizacao
                ElementoFluxo elFecZ25 = new ElementoFluxo("fecz25",
                        elFecZ27,
                        elFecZ31,
                        elFecZ31,
                        "com.fensaro.oper.pos.MicAutorizacao");

                // Separate terminator for the return path that starts at fecz21.
                ElementoFluxo elFecZ23 = new ElementoFluxo("fecz23",
                        null,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicAlternativaUm");

                //Exibe Tela Aberto
                ElementoFluxo elFecZ22 = new ElementoFluxo("fecz22",
                        elFecZ23,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicExibeTelaAberto");

                // Return step used when the Z close is abandoned after authorisation.
                ElementoFluxo elFecZ21 = new ElementoFluxo("fecz21",
                        elFecZ22,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicVoltaFechamentoZ");

                // Final screen of the Z close, so the terminal ends in the closed state after the
                // drawer closes.
                ElementoFluxo elFecZ19 = new ElementoFluxo("fecz19",
                        null,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicExibeTelaFechado");

                //Espera Fechamento da Gaveta
                ElementoFluxo elFecZGav = new ElementoFluxo("feczgav",
                        elFecZ19,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicEsperaFechamentoGaveta");

                // Z close is finalised before waiting for the drawer, so the closed screen appears
                // only after finalisation.
                ElementoFluxo elFecZ18 = new ElementoFluxo("fecz18",
                        elFecZGav,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicFimFechamentoZ");

                //Solicita atualização do display do automacao
                ElementoFluxo elFecZ17_1 = new ElementoFluxo("fecz17_1",
                        elFecZ18,
                        elFecZ18,
                        elFecZ18,ConstantesMicroOperacoesPDV.SOLICITA_BASE_DISPLAY_AUTOMATICA);

                // Same class as fecz15, but a different instance with a different successor.
                ElementoFluxo elFecZ17 = new ElementoFluxo("fecz17",
                        elFecZ17_1,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicRecuperaMsgDisplay");

                // Transmission happens after the base upload so the upload transaction is
                // included.
                ElementoFluxo elFecZ16 = new ElementoFluxo("fecz16",
                        elFecZ17,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicTransmiteTransacao");

//Recupera mensagem do display
                ElementoFluxo elFecZ15 = new ElementoFluxo("fecz15",
                        elFecZ16,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicRecuperaMsgDisplay");

                // Upload transaction is created only on the success path of MicUploadBase.
                ElementoFluxo elFecZ14 = new ElementoFluxo("fecz14",
                        elFecZ15,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicCriaTransacaoUpload");

//Upload da base fiscal
                ElementoFluxo elFecZ13 = new ElementoFluxo("fecz13",
                        elFecZ14,
                        elFecZ17,
                        null,
                        "com.fensaro.oper.pos.MicUploadBase");

                // Three outcomes: upload (fecz13), skip to the display step before transmission
                // (fecz15), or skip transmission entirely (fecz17).
                ElementoFluxo elFecZ12 = new ElementoFluxo("fecz12",
                        elFecZ13,
                        elFecZ15,
                        elFecZ17,
                        "com.fensaro.oper.pos.MicInicioUploadBase");

//Upload Logs.
                ElementoFluxo elFecZ11 = new ElementoFluxo("fecz11",
                        elFecZ12,
                        null,
                        null,
                        "com.fensaro.oper.MicBackupLog");

//Transmite - Transacao
                ElementoFluxo elFecZ10 = new ElementoFluxo("fecz10",
                        elFecZ11,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicTransmiteTransacaoFechamento");

// Finaliza TEF
                ElementoFluxo elFecZRed4 = new ElementoFluxo("feczred4",
                        elFecZ10,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicFinalizaTEF");

// Cria emissao do cupom
                ElementoFluxo elFecZRed3 = new ElementoFluxo("feczred3",
                        elFecZRed4,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicCriaTransacaoFechamentoZReduzido");

// Abre gaveta
                ElementoFluxo elFecZRed2 = new ElementoFluxo("feczred2",
                        elFecZRed3,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicAbreGaveta");

// Leitor desabilitado
                ElementoFluxo elFecZRed1 = new ElementoFluxo("feczred1",
                        elFecZRed2,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicDesabilitaLeitorCartao");

// Imprime reducao Z
                ElementoFluxo elFecZ9 = new ElementoFluxo("fecz9",
                        elFecZ10,
                        elFecZ10,
                        null,
                        "com.fensaro.oper.pos.MicImpReducao");

// Finaliza TEF
                ElementoFluxo elFecZ8 = new ElementoFluxo("fecz8",
                        elFecZ9,
                        elFecZ9,
                        elFecZ9,
                        "com.fensaro.oper.pos.MicFinalizaTEF");

// Finaliza CNF
                ElementoFluxo elFecZ7_1 = new ElementoFluxo("fecz7_1",
                        elFecZ8,
                        elFecZ8,
                        elFecZ8,
                        "com.fensaro.oper.pos.MicFinalizaCNF");

//Imprime fechamento Z
                ElementoFluxo elFecZ7 = new ElementoFluxo("fecz7",
                        elFecZ7_1,
                        elFecZ8,
                        elFecZ8,
                        "com.fensaro.oper.pos.MicImpFechamentoZ");

//Inicia CNF
                ElementoFluxo elFecZ6 = new ElementoFluxo("fecz6",
                        elFecZ7,
                        elFecZ8,
                        elFecZ8,
                        "com.fensaro.oper.pos.MicIniciaCNF");

//Cria Transacao
                ElementoFluxo elFecZ5 = new ElementoFluxo("fecz5",
                        elFecZ6,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicCriaTransacaoFechamentoZ");

//Abre a Gaveta
                ElementoFluxo elFecZ4 = new ElementoFluxo("fecz4",
                        elFecZ5,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicAbreGaveta");

//Desabilita o leitor
                ElementoFluxo elFecZ3 = new ElementoFluxo("fecz3",
                        elFecZ4,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicDesabilitaLeitorCartao");

//Autorizacao
                ElementoFluxo elFecZ2 = new ElementoFluxo("fecz2",
                        elFecZ3,
                        elFecZ22,
                        elFecZ22,
                        "com.fensaro.oper.pos.MicAutorizacao");

                // When the printer state takes the third-argument branch, the flow goes to the
                // reduced Z close (feczred1). Both other outcomes continue to authorisation.
                ElementoFluxo elFecZ1 = new ElementoFluxo("fecz1",
                        elFecZ2,
                        elFecZRed1,
                        elFecZ2,
                        "com.fensaro.oper.pos.MicVerificaEstadoImpressora");

//Inicio fecho Z
                ElementoFluxo elFecZ0 = new ElementoFluxo("fecz0",
                        elFecZ1,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicInicioFechamentoZ");

                // The entry checks whether the printer must be released first. Its third-argument
                // successor leads into the release/authorisation branch at fecz25.
                ElementoFluxo elFecZ0_1 = new ElementoFluxo("fecz0_1",
                        elFecZ0,
                        elFecZ25,
                        elFecZ22,
                        "com.fensaro.oper.pos.MicVerificaNecessidadeLiberaImpressora");

                // This closes a loop. After the printer is released, the card reader disable
                // returns to the entry check.
                elFecZ29.setOpcaoDefault(elFecZ0_1);

                // Entry of macro "4003", Fechamento Z.
                proximoFluxo = elFecZ0_1;

                // Code "4003" registers the Z close.
                evento = new MacroOperacao("4003", proximoFluxo, "Fechamento Z");
                try {
                    MacroOperacao mo = (MacroOperacao) cadastroEventos.busca((ChaveString) ((Eventos) evento).getChave());
                    cadastroEventos.atualiza(evento);
                    CSIDebug.println("Atualizei o evento " + ((Eventos) evento).getChaveString());
                } catch (ExcecaoObjetoInexistente e) {
                    cadastroEventos.inclui(evento);
                    CSIDebug.println("Inclui o evento " + ((Eventos) evento).getChaveString());
                }
                ((Eventos) evento).setPrecisaLimite(false);

                //------------------------------------------------------------------------------------
                // INICIO DE VENDA
                //------------------------------------------------------------------------------------

                CSIDebug.println("Montando inicio de venda...");

                // Terminators of Inicio Venda. iv8/iv9 show the available screen on every failure
                // path.
                ElementoFluxo elInicVenda9 = new ElementoFluxo("iv9",
                        null,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicAlternativaUm");

                //display disponivel
                ElementoFluxo elInicVenda8 = new ElementoFluxo("iv8",
                        elInicVenda9,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicExibeTelaDisponivel");

                //Desabilita leitor
                ElementoFluxo elInicVenda6 = new ElementoFluxo("iv6",
                        null,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicDesabilitaLeitorCartao");

                //Libera Impressora
                ElementoFluxo elInicVenda5 = new ElementoFluxo("iv5",
                        elInicVenda6,
                        null,
                        elInicVenda8,
                        "com.fensaro.oper.pos.MicLiberaImpressoraVenda");

                //Autorizacao
                ElementoFluxo elInicVenda4 = new ElementoFluxo("iv4",
                        elInicVenda5,
                        elInicVenda8,
                        elInicVenda8,
                        "com.fensaro.oper.pos.MicAutorizacao");

                //Inicio da venda auto servico
                ElementoFluxo elInicVenda2 = new ElementoFluxo("iv2",
                        null,
                        elInicVenda8,
                        elInicVenda8,
                        "com.fensaro.oper.pos.MicInicioVendaAutoServico");

                //seta o scanner como habilitado
                ElementoFluxo elInicVenda1 = new ElementoFluxo("iv1",
                        elInicVenda2,
                        null,
                        elInicVenda8,
                        "com.fensaro.oper.pos.MicHabilitaScanner");

                //periodo critico
                ElementoFluxo elInicVenda0 = new ElementoFluxo("iv0",
                        elInicVenda1,
                        elInicVenda4,
                        elInicVenda8,
                        "com.fensaro.oper.pos.MicVerificaPeriodoCritico");

                //setando opcao default
                elInicVenda6.setOpcaoDefault(elInicVenda0);

                // The critical-period check is the entry. Its third-argument branch goes to the
                // printer release path, which loops back through iv6.
                proximoFluxo = elInicVenda0;

                // Code "4004" registers the start of sale.
                evento = new MacroOperacao("4004", proximoFluxo, "Inicio Venda");
                try {
                    MacroOperacao mo = (MacroOperacao) cadastroEventos.busca((ChaveString) ((Eventos) evento).getChave());
                    cadastroEventos.atualiza(evento);
                    CSIDebug.println("Atualizei o evento " + ((Eventos) evento).getChaveString());
                } catch (ExcecaoObjetoInexistente e) {
                    cadastroEventos.inclui(evento);
                    CSIDebug.println("Inclui o evento " + ((Eventos) evento).getChaveString());
                }
                ((Eventos) evento).setPrecisaLimite(false);

                //------------------------------------------------------------------------------------
                // VENDA DE ITEM
                //------------------------------------------------------------------------------------

                CSIDebug.println("Montando venda de item...");

                // Sale-item failures end in one of two tails: a message tail (vi15/vi16) or a
                // screen-return tail (vi13/vi14).
                ElementoFluxo elVendaItem16 = new ElementoFluxo("vi16",
                        null,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicAlternativaUm");

                //Exibe Mensagem na Venda
                ElementoFluxo elVendaItem15 = new ElementoFluxo("vi15",
                        elVendaItem16,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicExibeMensagemVenda");

                // Terminator of the return-to-sale tail reached through vi11/vi12.
                ElementoFluxo elVendaItem14 = new ElementoFluxo("vi14",
                        null,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicAlternativaUm");

                //Exibe Tela de Venda
                ElementoFluxo elVendaItem13 = new ElementoFluxo("vi13",
                        elVendaItem14,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicTelaVenda");

                //volta venda
                ElementoFluxo elVendaItem12 = new ElementoFluxo("vi12",
                        elVendaItem13,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicVoltaVenda");

                //volta Item venda
                ElementoFluxo elVendaItem11 = new ElementoFluxo("vi11",
                        elVendaItem12,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicVoltaItemVenda");

                //fim venda item
                ElementoFluxo elVendaItem10 = new ElementoFluxo("vi10",
                        null,
                        null,
                        elVendaItem11,
                        "com.fensaro.oper.pos.MicFimVendaItem");

                //imprime compacto
                ElementoFluxo elVendaItem9 = new ElementoFluxo("vi9",
                        elVendaItem10,
                        elVendaItem11,
                        null,
                        "com.fensaro.oper.pos.MicImprimeItemCompacto");

                // Coupon opening happens after the item is included. A failure returns through
                // vi11, which undoes the item and then the sale.
                ElementoFluxo elVendaItem8 = new ElementoFluxo("vi8",
                        elVendaItem9,
                        elVendaItem11,
                        null,
                        "com.fensaro.oper.pos.MicAberturaCupom");

                // A failure to include the item returns only through vi12, since there is no item
                // to undo yet.
                ElementoFluxo elVendaItem7 = new ElementoFluxo("vi7",
                        elVendaItem8,
                        elVendaItem12,
                        null,
                        "com.fensaro.oper.pos.MicIncluiItem");

                // Tax calculation happens before inclusion. Its fourth-argument successor skips
                // the item undo step.
                ElementoFluxo elVendaItem6 = new ElementoFluxo("vi6",
                        elVendaItem7,
                        null,
                        elVendaItem12,
                        "com.fensaro.oper.pos.MicCalculaTributo");

                //Exibe produto no display do operador
                ElementoFluxo elVendaItem5 = new ElementoFluxo("vi5",
                        elVendaItem6,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicExibeProdutoDisplay");

                // The sale display happens before the product display on the operator screen.
                ElementoFluxo elVendaItem4 = new ElementoFluxo("vi4",
                        elVendaItem5,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicExibeVenda");

                // A failure in the item sale itself returns to the sale screen without undoing an
                // item.
                ElementoFluxo elVendaItem3 = new ElementoFluxo("vi3",
                        elVendaItem4,
                        elVendaItem12,
                        null,
                        "com.fensaro.oper.pos.MicVendaItem");

                // Also the target of the repeat-sale flow (repeteVenda1 and repeteVenda5). Any
                // change here affects both macros.
                ElementoFluxo elVendaItem2 = new ElementoFluxo("vi2",
                        elVendaItem3,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicCriaTransVendaComPedido");

                // Product lookup failures go to the message tail (vi15), not the sale-return tail.
                ElementoFluxo elVendaItem1 = new ElementoFluxo("vi1",
                        elVendaItem2,
                        null,
                        elVendaItem15,
                        "com.fensaro.oper.pos.MicBuscaProduto");

                // Entry point of "4005". The sale-specific critical-period check runs before any
                // lookup.
                ElementoFluxo elVendaItem0 = new ElementoFluxo("vi0",
                        elVendaItem1,
                        null,
                        elVendaItem15,
                        "com.fensaro.oper.pos.MicVerificaPeriodoCriticoVenda");

                // No setPrecisaLimite call follows this macro, unlike several others.
                evento = new MacroOperacao("4005", elVendaItem0, "Venda de Item");
                try {
                    MacroOperacao mo = (MacroOperacao) cadastroEventos.busca((ChaveString) ((Eventos) evento).getChave());
                    cadastroEventos.atualiza(evento);
                    CSIDebug.println("Atualizei o evento " + ((Eventos) evento).getChaveString());
                } catch (ExcecaoObjetoInexistente e) {
                    cadastroEventos.inclui(evento);
                    CSIDebug.println("Inclui o evento " + ((Eventos) evento).getChaveString());
                }

                //------------------------------------------------------------------------------------
                // REPETE VENDA DO ULTIMO ITEM
                //------------------------------------------------------------------------------------

                CSIDebug.println("Repete Venda do ultimo item.");

                // Repeat-sale tail, shown when authorisation fails.
                ElementoFluxo elRepeteVenda8 = new ElementoFluxo("repeteVenda8",
                        null,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicAlternativaUm");

                ElementoFluxo elRepeteVenda7 = new ElementoFluxo("repeteVenda7",
                        elRepeteVenda8,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicExibeTelaVenda");

                // After asking for the repeated price, the flow joins the normal sale at vi2,
                // which creates the order transaction.
                ElementoFluxo elRepeteVenda5 = new ElementoFluxo("repeteVenda5",
                        elVendaItem2,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicSolicitaPrecoRepete");

                ElementoFluxo elRepeteVenda4 = new ElementoFluxo("repeteVenda4",
                        elRepeteVenda5,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicDesabilitaLeitorCartao");

                // Authorisation is needed only on the third-argument branch of the repeat check.
                ElementoFluxo elRepeteVenda3 = new ElementoFluxo("repeteVenda3",
                        elRepeteVenda4,
                        elRepeteVenda7,
                        elRepeteVenda7,
                        "com.fensaro.oper.pos.MicAutorizacao");

                // The direct path skips price entry and authorisation and joins the sale at vi2.
                ElementoFluxo elRepeteVenda1 = new ElementoFluxo("repeteVenda1",
                        elVendaItem2,
                        elRepeteVenda3,
                        null,
                        "com.fensaro.oper.pos.MicRepeteVendaItem");

                // Code "4006" registers Repete Venda Item.
                evento = new MacroOperacao("4006", elRepeteVenda1, "Repete Venda Item");
                try {
                    MacroOperacao mo = (MacroOperacao) cadastroEventos.busca((ChaveString) ((Eventos) evento).getChave());
                    cadastroEventos.atualiza(evento);
                    CSIDebug.println("Atualizei o evento " + ((Eventos) evento).getChaveString());
                } catch (ExcecaoObjetoInexistente e) {
                    cadastroEventos.inclui(evento);
                    CSIDebug.println("Inclui o evento " + ((Eventos) evento).getChaveString());
                }

                //------------------------------------------------------------------------------------
                // FUNCAO MULTIPLICADORA NA VENDA
                //------------------------------------------------------------------------------------

                CSIDebug.println("Montando funcao multiplicadora");

                // Message tail shown when the multiplier is not authorised.
                ElementoFluxo elMulti2 = new ElementoFluxo("multi2",
                        null,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicAlternativaUm");

                ElementoFluxo elMulti1 = new ElementoFluxo("multi1",
                        elMulti2,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicExibeMensagemVenda");

                // The multiplier step has no successors, so the macro ends after it.
                ElementoFluxo elMulti = new ElementoFluxo("multi",
                        null,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicMultiplicacao");

                // Authorisation comes first, and both failure outcomes show the sale message.
                ElementoFluxo elMultiAut = new ElementoFluxo("multAut",
                        elMulti,
                        elMulti1,
                        elMulti1,
                        "com.fensaro.oper.pos.MicAutorizacao");

                // Code "4007" registers sale multiplication.
                evento = new MacroOperacao("4007", elMultiAut, "Multiplicacao");
                try {
                    MacroOperacao mo = (MacroOperacao) cadastroEventos.busca((ChaveString) ((Eventos) evento).getChave());
                    cadastroEventos.atualiza(evento);
                    CSIDebug.println("Atualizei o evento " + ((Eventos) evento).getChaveString());
                } catch (ExcecaoObjetoInexistente e) {
                    cadastroEventos.inclui(evento);
                    CSIDebug.println("Inclui o evento " + ((Eventos) evento).getChaveString());
                }

                //---------------------------------------------------------------------------------------
                // SUBTOTALIZACAO
                //---------------------------------------------------------------------------------------

                CSIDebug.println("Montando subtotalizacao...");

                //mostra subtotal
                ElementoFluxo elSubTotal = new ElementoFluxo("subt1",
                        null,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicSubTotalizacao");

                // Subtotal is a single step with no successors.
                evento = new MacroOperacao("4008", elSubTotal, "Subtotalizacao");
                try {
                    MacroOperacao mo = (MacroOperacao) cadastroEventos.busca((ChaveString) ((Eventos) evento).getChave());
                    cadastroEventos.atualiza(evento);
                    CSIDebug.println("Atualizei o evento " + ((Eventos) evento).getChaveString());
                } catch (ExcecaoObjetoInexistente e) {
                    cadastroEventos.inclui(evento);
                    CSIDebug.println("Inclui o evento " + ((Eventos) evento).getChaveString());
                }

                //------------------------------------------------------------------------------------
                // TOTALIZACAO
                //------------------------------------------------------------------------------------

                CSIDebug.println("Montando totalizacao...");

                // Shared terminator of the totalisation tails.
                ElementoFluxo elTotal8 = new ElementoFluxo("tot8",
                        null,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicAlternativaUm");

                // Reached only through the third-argument branch of tot5.
                ElementoFluxo elTotal7 = new ElementoFluxo("tot7",
                        elTotal8,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicSubTotalizacao");

                //exibe valor em outra moeda.
                ElementoFluxo elTotal6 = new ElementoFluxo("tot6",
                        elTotal8,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicExibeValorOutraMoeda");

                //Volta ao recebimento do subtotal
                ElementoFluxo elTotal5 = new ElementoFluxo("tot5",
                        elTotal6,
                        elTotal7,
                        null,
                        "com.fensaro.oper.pos.MicVoltaRecebimentoSubtotal");

                // Successful totalisation ends on the total display with no further step.
                ElementoFluxo elTotal4 = new ElementoFluxo("tot4",
                        null,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicExibeTotal");

                //Finaliza transacao TEF
                ElementoFluxo elTotal3 = new ElementoFluxo("tot3",
                        elTotal4,
                        null,
                        elTotal5,
                        "com.fensaro.oper.pos.MicZeraTEF");

                //Aciona Totalizacao
                ElementoFluxo elTotal2 = new ElementoFluxo("tot2",
                        elTotal3,
                        null,
                        elTotal5,
                        "com.fensaro.oper.pos.MicTotalizacao");

                //desabilita scanner
                ElementoFluxo elTotal1 = new ElementoFluxo("tot1",
                        elTotal2,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicDesabilitaScanner");

                // The scanner is disabled first, so no item can be scanned while totalising.
                evento = new MacroOperacao("4009", elTotal1, "Totalizacao");
                try {
                    MacroOperacao mo = (MacroOperacao) cadastroEventos.busca((ChaveString) ((Eventos) evento).getChave());
                    cadastroEventos.atualiza(evento);
                    CSIDebug.println("Atualizei o evento " + ((Eventos) evento).getChaveString());
                } catch (ExcecaoObjetoInexistente e) {
                    cadastroEventos.inclui(evento);
                    CSIDebug.println("Inclui o evento " + ((Eventos) evento).getChaveString());
                }

                //------------------------------------------------------------------------------------
                // DESISTENCIA DE VENDA
                //------------------------------------------------------------------------------------

                CSIDebug.println("Montando desistencia de venda");

                // The cancelled sale ends on the available screen after the scanner is disabled.
                ElementoFluxo elDesVenda4 = new ElementoFluxo("desVend4",
                        null,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicExibeTelaDisponivel");

                //desabilita scanner
                ElementoFluxo elDesVenda2 = new ElementoFluxo("desVend2",
                        elDesVenda4,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicDesabilitaScanner");

                //aciona a Desistencia de Venda
                ElementoFluxo elDesVenda1 = new ElementoFluxo("desVend1",
                        elDesVenda2,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicDesisteVenda");

                // Code "4010" registers sale cancellation, labelled Cancela Venda.
                evento = new MacroOperacao("4010", elDesVenda1, "Cancela Venda");
                try {
                    MacroOperacao mo = (MacroOperacao) cadastroEventos.busca((ChaveString) ((Eventos) evento).getChave());
                    cadastroEventos.atualiza(evento);
                    CSIDebug.println("Atualizei o evento " + ((Eventos) evento).getChaveString());
                } catch (ExcecaoObjetoInexistente e) {
                    cadastroEventos.inclui(evento);
                    CSIDebug.println("Inclui o evento " + ((Eventos) evento).getChaveString());
                }

                //------------------------------------------------------------------------------------
                // DESISTENCIA DE SUBTOTAL
                //------------------------------------------------------------------------------------

                CSIDebug.println("Montando desistencia de subtotal");

                //aciona a Desistencia de Subtotal
                ElementoFluxo elDesSub1 = new ElementoFluxo("desSub1",
                        null,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicDesisteSubtotalizacao");

                // Code "4011" is the subtotal withdrawal, labelled only "Subtotal".
                evento = new MacroOperacao("4011", elDesSub1, "Subtotal");
                try {
                    MacroOperacao mo = (MacroOperacao) cadastroEventos.busca((ChaveString) ((Eventos) evento).getChave());
                    cadastroEventos.atualiza(evento);
                    CSIDebug.println("Atualizei o evento " + ((Eventos) evento).getChaveString());
                } catch (ExcecaoObjetoInexistente e) {
                    cadastroEventos.inclui(evento);
                    CSIDebug.println("Inclui o evento " + ((Eventos) evento).getChaveString());
                }

                //------------------------------------------------------------------------------------
                // VENDA DE ITEM NA SECAO
                //------------------------------------------------------------------------------------

                CSIDebug.println("Montando venda item por secao...");

                // Section-sale undo tail used when price entry fails (vis8 to vis24).
                ElementoFluxo elVendaItemSecao25 = new ElementoFluxo("vis25",
                        null,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicAlternativaUm");

                ElementoFluxo elVendaItemSecao24 = new ElementoFluxo("vis24",
                        elVendaItemSecao25,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicDesfazVendaSecao");

                // Message tail for section lookup failures.
                ElementoFluxo elVendaItemSecao23 = new ElementoFluxo("vis23",
                        null,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicAlternativaUm");

                //Exibe Mensagem na Venda
                ElementoFluxo elVendaItemSecao22 = new ElementoFluxo("vis22",
                        elVendaItemSecao23,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicExibeMensagemVenda");

                // Tail after the sale-return step.
                ElementoFluxo elVendaItemSecao21 = new ElementoFluxo("vis21",
                        null,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicAlternativaUm");

                //volta venda
                ElementoFluxo elVendaItemSecao20 = new ElementoFluxo("vis20",
                        elVendaItemSecao21,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicVoltaVenda");

                //volta Item venda
                ElementoFluxo elVendaItemSecao19 = new ElementoFluxo("vis19",
                        elVendaItemSecao20,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicVoltaItemVenda");

                // Undo of the section sale after the item undo. It runs before the return steps
                // vis19/vis20.
                ElementoFluxo elVendaItemSecao18 = new ElementoFluxo("vis18",
                        elVendaItemSecao19,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicDesfazVendaSecao");

                //fim venda item
                ElementoFluxo elVendaItemSecao17 = new ElementoFluxo("vis17",
                        null,
                        null,
                        elVendaItemSecao18,
                        "com.fensaro.oper.pos.MicFimVendaItem");

                //imprime compacto
                ElementoFluxo elVendaItemSecao16 = new ElementoFluxo("vis16",
                        elVendaItemSecao17,
                        elVendaItemSecao18,
                        null,
                        "com.fensaro.oper.pos.MicImprimeItemCompacto");

                // Coupon opening failure returns through vis19 and vis20, not vis18.
                ElementoFluxo elVendaItemSecao15 = new ElementoFluxo("vis15",
                        elVendaItemSecao16,
                        elVendaItemSecao19,
                        null,
                        "com.fensaro.oper.pos.MicAberturaCupom");

                // Item inclusion failure also goes to vis19, which skips the section undo at
                // vis18.
                ElementoFluxo elVendaItemSecao14 = new ElementoFluxo("vis14",
                        elVendaItemSecao15,
                        elVendaItemSecao19,
                        null,
                        "com.fensaro.oper.pos.MicIncluiItem");

                // Tax calculation failure uses the fourth-argument slot for vis19.
                ElementoFluxo elVendaItemSecao13 = new ElementoFluxo("vis13",
                        elVendaItemSecao14,
                        null,
                        elVendaItemSecao19,
                        "com.fensaro.oper.pos.MicCalculaTributo");

                //Exibe produto no display
                ElementoFluxo elVendaItemSecao12 = new ElementoFluxo("vis12",
                        elVendaItemSecao13,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicExibeProdutoDisplay");

                // Sale display before product display, as in the plain item sale.
                ElementoFluxo elVendaItemSecao11 = new ElementoFluxo("vis11",
                        elVendaItemSecao12,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicExibeVenda");

                //valida pedido
                ElementoFluxo elVendaItemSecao10 = new ElementoFluxo("vis10",
                        elVendaItemSecao11,
                        elVendaItemSecao19,
                        null,
                        "com.fensaro.oper.pos.MicVendaItemBCP");

                // The section sale creates a plain sale transaction, not the order-based one used
                // by vi2.
                ElementoFluxo elVendaItemSecao9 = new ElementoFluxo("vis9",
                        elVendaItemSecao10,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicCriaTransacaoVenda");

                //solicita o preco do item
                ElementoFluxo elVendaItemSecao8 = new ElementoFluxo("vis8",
                        elVendaItemSecao9,
                        elVendaItemSecao24,
                        null,
                        "com.fensaro.oper.pos.MicSolicitaPrecoItem");

                // Tail used when authorisation fails at vis4.
                ElementoFluxo elVendaItemSecao7 = new ElementoFluxo("vis7",
                        null,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicAlternativaUm");

                // The section sale is undone when authorisation is refused.
                ElementoFluxo elVendaItemSecao6 = new ElementoFluxo("vis6",
                        elVendaItemSecao7,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicDesfazVendaSecao");

                // The card reader is disabled between authorisation and price entry.
                ElementoFluxo elVendaItemSecao5 = new ElementoFluxo("vis5",
                        elVendaItemSecao8,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicDesabilitaLeitorCartao");

                // Both failure outcomes of the authorisation undo the section sale through vis6.
                ElementoFluxo elVendaItemSecao4 = new ElementoFluxo("vis4",
                        elVendaItemSecao5,
                        elVendaItemSecao6,
                        elVendaItemSecao6,
                        "com.fensaro.oper.pos.MicAutorizacao");

                //Entrada de login do operador
                ElementoFluxo elVendaItemSecao2 = new ElementoFluxo("vis2",
                        elVendaItemSecao4,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicTelaEntradaOperador");

                // A failed section lookup goes to the message tail. A found section asks for
                // operator login.
                ElementoFluxo elVendaItemSecao1 = new ElementoFluxo("vis1",
                        elVendaItemSecao2,
                        elVendaItemSecao22,
                        elVendaItemSecao22,
                        "com.fensaro.oper.pos.MicBuscaSecao");

                // Entry of "4066". Critical-period failure shows the message tail.
                ElementoFluxo elVendaItemSecao0 = new ElementoFluxo("vis0",
                        elVendaItemSecao1,
                        null,
                        elVendaItemSecao22,
                        "com.fensaro.oper.pos.MicVerificaPeriodoCritico");

                // Code "4066" registers section sale.
                evento = new MacroOperacao("4066", elVendaItemSecao0, "Venda Item Secao");
                try {
                    MacroOperacao mo = (MacroOperacao) cadastroEventos.busca((ChaveString) ((Eventos) evento).getChave());
                    cadastroEventos.atualiza(evento);
                    CSIDebug.println("Atualizei o evento " + ((Eventos) evento).getChaveString());
                } catch (ExcecaoObjetoInexistente e) {
                    cadastroEventos.inclui(evento);
                    CSIDebug.println("Inclui o evento " + ((Eventos) evento).getChaveString());
                }
                ((Eventos) evento).setPrecisaLimite(false);

                //RESGATE DE VENDA INICIO
                CSIDebug.println("Montando inicio do resgate de venda...");

                // Rescue-of-sale terminators ending on the available screen.
                ElementoFluxo elInicResgVenda99 = new ElementoFluxo("irv99",
                        null,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicAlternativaUm");

                //display disponivel
                ElementoFluxo elInicResgVenda98 = new ElementoFluxo("irv98",
                        elInicResgVenda99,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicExibeTelaDisponivel");

                //Desabilita leitor
                ElementoFluxo elInicResgVenda97 = new ElementoFluxo("irv97",
                        null,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicDesabilitaLeitorCartao");

                //Libera Impressora
                ElementoFluxo elInicResgVenda96 = new ElementoFluxo("irv96",
                        elInicResgVenda97,
                        null,
                        elInicResgVenda98,
                        "com.fensaro.oper.pos.MicLiberaImpressoraVenda");

                //Autorizacao 2
                ElementoFluxo elInicResgVenda95 = new ElementoFluxo("irv95",
                        elInicResgVenda96,
                        elInicResgVenda98,
                        elInicResgVenda98,
                        "com.fensaro.oper.pos.MicAutorizacao");

                //Resgata venda
                ElementoFluxo elInicResgVenda4 = new ElementoFluxo("irv4",
                        null,
                        elInicResgVenda98,
                        elInicResgVenda98,
                        "com.fensaro.oper.pos.MicResgataVenda");

                //Leitura dos dados do resgate da venda
                ElementoFluxo elInicResgVenda3 = new ElementoFluxo("irv3",
                        elInicResgVenda4,
                        elInicResgVenda98,
                        elInicResgVenda98,
                        "com.fensaro.oper.pos.MicLeituraDadosResgateVenda");

                //Inicio do resgate da venda
                ElementoFluxo elInicResgVenda2 = new ElementoFluxo("irv2",
                        elInicResgVenda3,
                        elInicResgVenda98,
                        elInicResgVenda98,
                        "com.fensaro.oper.pos.MicInicioResgateVenda");

                //Autorizacao 1
                ElementoFluxo elInicResgVenda1_0 = new ElementoFluxo("irv1_0",
                        elInicResgVenda2,
                        elInicResgVenda98,
                        elInicResgVenda98,
                        "com.fensaro.oper.pos.MicAutorizacao");

                // Entry of "4069". The third-argument branch goes to the printer-release path,
                // which loops back here through irv97.
                ElementoFluxo elInicResgVenda0 = new ElementoFluxo("irv0",
                        elInicResgVenda1_0,
                        elInicResgVenda95,
                        elInicResgVenda98,
                        "com.fensaro.oper.pos.MicVerificaPeriodoCritico");

                //setando opcao default
                elInicResgVenda97.setOpcaoDefault(elInicResgVenda0);

                // Code "4069" registers the start of a sale rescue.
                evento = new MacroOperacao("4069", elInicResgVenda0, "Resgate de Venda");
                try {
                    MacroOperacao mo = (MacroOperacao) cadastroEventos.busca((ChaveString) ((Eventos) evento).getChave());
                    cadastroEventos.atualiza(evento);
                    CSIDebug.println("Atualizei o evento " + ((Eventos) evento).getChaveString());
                } catch (ExcecaoObjetoInexistente e) {
                    cadastroEventos.inclui(evento);
                    CSIDebug.println("Inclui o evento " + ((Eventos) evento).getChaveString());
                }
                //-------------------------------------------------------------------------------
                //INICIO DA VENDA DE ITEM NO RESGATE DE VENDA
                //-------------------------------------------------------------------------------

                CSIDebug.println("Montando venda item no resgate de venda...");

                // The terminator uses MicDefault instead of MicAlternativaUm, unlike most other
                // tails.
                ElementoFluxo elResgVendaItem99 = new ElementoFluxo("rvi99",
                        null,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicDefault");

                ElementoFluxo elResgVendaItem98 = new ElementoFluxo("rvi98",
                        elResgVendaItem99,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicExibeMensagemVenda");

                // The scanner is re-enabled on every outcome before the sale message is shown.
                ElementoFluxo elResgVendaItem97 = new ElementoFluxo("rvi97",
                        elResgVendaItem98,
                        elResgVendaItem98,
                        elResgVendaItem98,
                        "com.fensaro.oper.pos.MicHabilitaScanner");

                //Somente volta venda/item.
                ElementoFluxo elResgVendaItem91 = new ElementoFluxo("rvi91",
                        elResgVendaItem97,
                        elResgVendaItem97,
                        elResgVendaItem97,
                        "com.fensaro.oper.pos.MicVoltaVenda");

                // Item undo step. Its third-argument slot goes straight to the scanner step,
                // skipping the sale undo.
                ElementoFluxo elResgVendaItem90 = new ElementoFluxo("rvi90",
                        elResgVendaItem91,
                        elResgVendaItem97,
                        null,
                        "com.fensaro.oper.pos.MicVoltaItemVenda");

                //Fim do resgate da venda
                ElementoFluxo elResgVendaItem11 = new ElementoFluxo("rvi11",
                        elResgVendaItem97,
                        null,
                        elResgVendaItem90,
                        "com.fensaro.oper.pos.MicFimResgateVenda");

                //fim venda item
                ElementoFluxo elResgVendaItem10 = new ElementoFluxo("rvi10",
                        elResgVendaItem11,
                        null,
                        elResgVendaItem90,
                        "com.fensaro.oper.pos.MicFimVendaItem");

                //imprime compacto
                ElementoFluxo elResgVendaItem9 = new ElementoFluxo("rvi9",
                        elResgVendaItem10,
                        elResgVendaItem90,
                        null,
                        "com.fensaro.oper.pos.MicImprimeItemCompacto");

                // A coupon opening failure undoes the item (rvi90), then the sale.
                ElementoFluxo elResgVendaItem8 = new ElementoFluxo("rvi8",
                        elResgVendaItem9,
                        elResgVendaItem90,
                        null,
                        "com.fensaro.oper.pos.MicAberturaCupom");

                // An inclusion failure undoes only the sale (rvi91).
                ElementoFluxo elResgVendaItem7 = new ElementoFluxo("rvi7",
                        elResgVendaItem8,
                        elResgVendaItem91,
                        null,
                        "com.fensaro.oper.pos.MicIncluiItem");

                // Tax failure also undoes only the sale, through the fourth-argument slot.
                ElementoFluxo elResgVendaItem6 = new ElementoFluxo("rvi6",
                        elResgVendaItem7,
                        null,
                        elResgVendaItem91,
                        "com.fensaro.oper.pos.MicCalculaTributo");

                //Exibe produto no display
                ElementoFluxo elResgVendaItem5 = new ElementoFluxo("rvi5",
                        elResgVendaItem6,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicExibeProdutoDisplay");

                // Shared by both the product path (rvi3) and the order path (rvis2).
                ElementoFluxo elResgVendaItem4 = new ElementoFluxo("rvi4",
                        elResgVendaItem5,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicExibeVenda");

                //valida pedido
                ElementoFluxo elResgVendaSessaoItem2 = new ElementoFluxo("rvis2",
                        elResgVendaItem4,
                        elResgVendaItem91,
                        null,
                        "com.fensaro.oper.pos.MicVendaItemBCP");

                // Order-based branch: reached from rvi1_0's third-argument slot. It creates the
                // transaction and validates the order before joining at rvi4.
                ElementoFluxo elResgVendaSessaoItem1 = new ElementoFluxo("rvis1",
                        elResgVendaSessaoItem2,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicCriaTransVendaComPedido");

                // Plain product branch: item sale, then it joins the shared display chain at rvi4.
                ElementoFluxo elResgVendaItem3 = new ElementoFluxo("rvi3",
                        elResgVendaItem4,
                        elResgVendaItem91,
                        null,
                        "com.fensaro.oper.pos.MicVendaItem");

                // Same class as rvis1 but a different instance, on the product path.
                ElementoFluxo elResgVendaItem2 = new ElementoFluxo("rvi2",
                        elResgVendaItem3,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicCriaTransVendaComPedido");

                // A product lookup failure re-enables the scanner through rvi97.
                ElementoFluxo elResgVendaItem1 = new ElementoFluxo("rvi1",
                        elResgVendaItem2,
                        null,
                        elResgVendaItem97,
                        "com.fensaro.oper.pos.MicBuscaProduto");

                // Rescue item lookup chooses between the product path (rvi1) and the order path
                // (rvis1).
                ElementoFluxo elResgVendaItem1_0 = new ElementoFluxo("rvi1_0",
                        elResgVendaItem1,
                        elResgVendaSessaoItem1,
                        elResgVendaItem97,
                        "com.fensaro.oper.pos.MicBuscaItemResgateVenda");

                // Entry of "4070".
                ElementoFluxo elResgVendaItem0 = new ElementoFluxo("rvi0",
                        elResgVendaItem1_0,
                        null,
                        elResgVendaItem97,
                        "com.fensaro.oper.pos.MicVerificaPeriodoCriticoVenda");

                // These two set the third-argument successor back to rvi1_0, so the end of rescue
                // and the sale undo both loop to the next rescued item.
                elResgVendaItem11.setAlternativaUm(elResgVendaItem1_0);
                elResgVendaItem91.setAlternativaUm(elResgVendaItem1_0);

                // Code "4070" registers item sale within a rescue.
                evento = new MacroOperacao("4070", elResgVendaItem0, "Venda de Item no Resgate Venda");
                try {
                    MacroOperacao mo = (MacroOperacao) cadastroEventos.busca((ChaveString) ((Eventos) evento).getChave());
                    cadastroEventos.atualiza(evento);
                    CSIDebug.println("Atualizei o evento " + ((Eventos) evento).getChaveString());
                } catch (ExcecaoObjetoInexistente e) {
                    cadastroEventos.inclui(evento);
                    CSIDebug.println("Inclui o evento " + ((Eventos) evento).getChaveString());
                }

                // The rescue withdrawal ends on the available screen with the scanner disabled.
                CSIDebug.println("Desistencia do resgate de venda");

                // Terminator of the rescue withdrawal.
                ElementoFluxo elDesResgVenda3 = new ElementoFluxo("desResgVend3",
                        null,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicExibeTelaDisponivel");

                // Scanner disabled before returning to the available screen.
                ElementoFluxo elDesResgVenda2 = new ElementoFluxo("desResgVend2",
                        elDesResgVenda3,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicDesabilitaScanner");

                // Entry of "4071".
                ElementoFluxo elDesResgVenda1 = new ElementoFluxo("desResgVend1",
                        elDesResgVenda2,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicDesisteResgateVenda");

                // Code "4071" registers giving up a sale rescue.
                evento = new MacroOperacao("4071", elDesResgVenda1, "Desiste do Resgate da Venda");
                try {
                    MacroOperacao mo = (MacroOperacao) cadastroEventos.busca((ChaveString) ((Eventos) evento).getChave());
                    cadastroEventos.atualiza(evento);
                    CSIDebug.println("Atualizei o evento " + ((Eventos) evento).getChaveString());
                } catch (ExcecaoObjetoInexistente e) {
                    cadastroEventos.inclui(evento);
                    CSIDebug.println("Inclui o evento " + ((Eventos) evento).getChaveString());
                }

                //-------------------------------------------------------------------------------
                //INICIO DA VENDA DE DESCONTO NO ITEM.
                //-------------------------------------------------------------------------------
                CSIDebug.println("Montando venda de desconto no item...");

                // Discount flow tails, mirroring the sale-item flow.
                ElementoFluxo elDesItem17 = new ElementoFluxo("di17",
                        null,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicAlternativaUm");

                //Exibe Mensagem na Venda
                ElementoFluxo elDesItem16 = new ElementoFluxo("di16",
                        elDesItem17,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicExibeMensagemVenda");

                // Terminator after the sale-return step.
                ElementoFluxo elDesItem15 = new ElementoFluxo("di15",
                        null,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicAlternativaUm");

                //volta venda
                ElementoFluxo elDesItem14 = new ElementoFluxo("di14",
                        elDesItem15,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicVoltaVenda");

                //volta Item venda
                ElementoFluxo elDesItem13 = new ElementoFluxo("di13",
                        elDesItem14,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicVoltaItemVenda");

                //fim venda item
                ElementoFluxo elDesItem12 = new ElementoFluxo("di12",
                        null,
                        null,
                        elDesItem13,
                        "com.fensaro.oper.pos.MicFimVendaItem");

                //imprime compacto
                ElementoFluxo elDesItem11 = new ElementoFluxo("di11",
                        elDesItem12,
                        elDesItem13,
                        null,
                        "com.fensaro.oper.pos.MicImprimeItemCompacto");

                //abre cupom
                ElementoFluxo elDesItem10 = new ElementoFluxo("di10",
                        elDesItem11,
                        elDesItem14,
                        null,
                        "com.fensaro.oper.pos.MicAberturaCupom");

                //inclui item
                ElementoFluxo elDesItem9 = new ElementoFluxo("di9",
                        elDesItem10,
                        null,
                        elDesItem14,
                        "com.fensaro.oper.pos.MicIncluiItem");

                //calcula tributos
                ElementoFluxo elDesItem8 = new ElementoFluxo("di8",
                        elDesItem9,
                        null,
                        elDesItem14,
                        "com.fensaro.oper.pos.MicCalculaTributo");

                //Exibe produto no display
                ElementoFluxo elDesItem7 = new ElementoFluxo("di7",
                        elDesItem8,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicExibeProdutoDisplay");

                //Exibe venda
                ElementoFluxo elDesItem6 = new ElementoFluxo("di6",
                        elDesItem7,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicExibeVenda");

                //executa o desconto no item vendido
                ElementoFluxo elDesItem5 = new ElementoFluxo("di5",
                        elDesItem14,
                        elDesItem6,
                        elDesItem14,
                        "com.fensaro.oper.pos.MicValorDesconto");

                //executa o desconto de porcentagem no item vendido
                ElementoFluxo elDesItem4 = new ElementoFluxo("di4",
                        elDesItem6,
                        elDesItem5,
                        elDesItem14,
                        "com.fensaro.oper.pos.MicValorPorcentagemDesconto");

                //venda item
                ElementoFluxo elDesItem3 = new ElementoFluxo("di3",
                        elDesItem4,
                        null,
                        elDesItem14,
                        "com.fensaro.oper.pos.MicVendaItem");

                //cria transacao venda
                ElementoFluxo elDesItem2 = new ElementoFluxo("di2",
                        elDesItem3,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicCriaTransVendaComPedido");

                //Executa a busca de produto
                ElementoFluxo elDesItem1 = new ElementoFluxo("di1",
                        elDesItem2,
                        null,
                        elDesItem16,
                        "com.fensaro.oper.pos.MicBuscaProduto");

                //Pede Produto
                ElementoFluxo elDesItem0 = new ElementoFluxo("di0",
                        null,
                        elDesItem1,
                        elDesItem16,
                        "com.fensaro.oper.pos.MicPedeProduto");

                //Verifica periodo critico
                ElementoFluxo elDesItemMenosUm = new ElementoFluxo("diMenosUm",
                        elDesItem0,
                        null,
                        elDesItem16,
                        "com.fensaro.oper.pos.MicVerificaPeriodoCritico");

                //Pede Produto para entrada certa.
                ElementoFluxo elDesItemErro = new ElementoFluxo("diErro",
                        null,
                        elDesItem1,
                        elDesItem16,
                        "com.fensaro.oper.pos.MicEsperaCodigoCorreto");

                // Sets the third-argument successor of the product lookup to the
                // wait-for-correct-code step. diErro loops back to di1, so a bad code is retried
                // until the lookup succeeds or di16 is taken.
                elDesItem1.setAlternativaUm(elDesItemErro);

                //Exibe Tela de Venda
                ElementoFluxo elDesItemAut4 = new ElementoFluxo("elDesItemAut4",
                        elDesItem15,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicExibeTelaVenda");

                // After authorisation the flow goes to the critical-period check and then to
                // asking for the product.
                ElementoFluxo elDesItemAut2 = new ElementoFluxo("elDesItemAut2",
                        elDesItemMenosUm,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicDesabilitaLeitorCartao");

                // Both failure outcomes return to the sale screen through elDesItemAut4.
                ElementoFluxo elDesItemAut1 = new ElementoFluxo("elDesItemAut1",
                        elDesItemAut2,
                        elDesItemAut4,
                        elDesItemAut4,
                        "com.fensaro.oper.pos.MicAutorizacao");

                // Entry of "4041". It raises a generic data-entry event before authorisation.
                ElementoFluxo elDesItemAut1_0 = new ElementoFluxo("elDesItemAut1_0",
                        elDesItemAut1,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicGeraEventoGenericoEntradaDados");

                // Code "4041" registers item discount.
                evento = new MacroOperacao("4041", elDesItemAut1_0, "Desconto Item");
                try {
                    MacroOperacao mo = (MacroOperacao) cadastroEventos.busca((ChaveString) ((Eventos) evento).getChave());
                    cadastroEventos.atualiza(evento);
                    CSIDebug.println("Atualizei o evento " + ((Eventos) evento).getChaveString());
                } catch (ExcecaoObjetoInexistente e) {
                    cadastroEventos.inclui(evento);
                    CSIDebug.println("Inclui o evento " + ((Eventos) evento).getChaveString());
                }
                ((Eventos) evento).setPrecisaLimite(false);
                //---
                //INICIO DA VENDA DE DESCONTO NO CUPOM.
                CSIDebug.println("Montando venda de desconto no cupom...");

                // Coupon discount tail.
                ElementoFluxo elDescCupom5 = new ElementoFluxo("dcupom5",
                        null,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicAlternativaUm");

                //Totaliza
                ElementoFluxo elDescCupom4 = new ElementoFluxo("dcupom4",
                        elDescCupom5,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicExibeTotal");

                //valor desconto
                ElementoFluxo elDescCupom2 = new ElementoFluxo("dcupom2",
                        elDescCupom4,
                        elDescCupom5,
                        elDescCupom5,
                        "com.fensaro.oper.pos.MicDescontoValorCupom");

                //percentual desconto
                ElementoFluxo elDescCupom1 = new ElementoFluxo("dcupom1",
                        elDescCupom4,
                        elDescCupom2,
                        elDescCupom5,
                        "com.fensaro.oper.pos.MicDescontoPorcentagemCupom");

                // The card reader is disabled before the discount is entered.
                ElementoFluxo elDescCupom0 = new ElementoFluxo("dcupom0",
                        elDescCupom1,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicDesabilitaLeitorCartao");

                // A refused authorisation goes straight to the total display.
                ElementoFluxo elDescCupom_1 = new ElementoFluxo("dcupom_1",
                        elDescCupom0,
                        elDescCupom4,
                        elDescCupom4,
                        "com.fensaro.oper.pos.MicAutorizacao");

                // Entry of "4042". The scanner is disabled on every outcome before authorisation.
                ElementoFluxo elDescCupom_0 = new ElementoFluxo("dcupom_0",
                        elDescCupom_1,
                        elDescCupom_1,
                        elDescCupom_1,
                        "com.fensaro.oper.pos.MicDesabilitaScanner");

                // Code "4042" registers coupon discount.
                evento = new MacroOperacao("4042", elDescCupom_0, "Desconto Cupom");
                try {
                    MacroOperacao mo = (MacroOperacao) cadastroEventos.busca((ChaveString) ((Eventos) evento).getChave());
                    cadastroEventos.atualiza(evento);
                    CSIDebug.println("Atualizei o evento " + ((Eventos) evento).getChaveString());
                } catch (ExcecaoObjetoInexistente e) {
                    cadastroEventos.inclui(evento);
                    CSIDebug.println("Inclui o evento " + ((Eventos) evento).getChaveString());
                }

                //Volta Recebimento
                CSIDebug.println("Volta Recebimento...");

                // elConsValor/elConsValor1 form the shared "back to receipt" tail used by many
                // payment flows below. Changing it affects every one of them.
                ElementoFluxo elConsValor1 = new ElementoFluxo("consVal1",
                        null,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicAlternativaUm");

                //exibe valor em outra moeda
                ElementoFluxo elConsValor = new ElementoFluxo("consVal",
                        elConsValor1,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicExibeValorOutraMoeda");

                //volta recebimento
                ElementoFluxo elVoltaRec2 = new ElementoFluxo("vr2",
                        elConsValor,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicVoltaRecebimento");

                //Finaliza transacao TEF
                ElementoFluxo elVoltaRec1 = new ElementoFluxo("vr1",
                        elVoltaRec2,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicZeraTEF");

                // elVoltaRec1 is both the entry of "4012" and the failure target of many
                // receipt-confirmation steps. All of them clear TEF first.
                evento = new MacroOperacao("4012", elVoltaRec1, "Cancela Recebimento");
                try {
                    MacroOperacao mo = (MacroOperacao) cadastroEventos.busca((ChaveString) ((Eventos) evento).getChave());
                    cadastroEventos.atualiza(evento);
                    CSIDebug.println("Atualizei o evento " + ((Eventos) evento).getChaveString());
                } catch (ExcecaoObjetoInexistente e) {
                    cadastroEventos.inclui(evento);
                    CSIDebug.println("Inclui o evento " + ((Eventos) evento).getChaveString());
                }

                //------------------------------------------------------------------------------------
                // REPETE RECEBIMENTO
                //------------------------------------------------------------------------------------

                CSIDebug.println("Montando repete em recebimento");

                // Repeat-on-receipt is a single step.
                ElementoFluxo elRepeteRecebimento = new ElementoFluxo("repeterec",
                        null,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicRepeteRecebimento");

                // Code "4016" registers repeat on receipt.
                evento = new MacroOperacao("4016", elRepeteRecebimento, "Repete no Recebimento");
                try {
                    MacroOperacao mo = (MacroOperacao) cadastroEventos.busca((ChaveString) ((Eventos) evento).getChave());
                    cadastroEventos.atualiza(evento);
                    CSIDebug.println("Atualizei o evento " + ((Eventos) evento).getChaveString());
                } catch (ExcecaoObjetoInexistente e) {
                    cadastroEventos.inclui(evento);
                    CSIDebug.println("Inclui o evento " + ((Eventos) evento).getChaveString());
                }

                //-----------------------------------------------------------------------------------------------
                //CONFIRMACAO RECEBIMENTO ================================================
                //-----------------------------------------------------------------------------------------------
                CSIDebug.println("Montando confirmacao de recebimento na Venda");

                //Verifica Nova Versao
                ElementoFluxo elConfRec30 = new ElementoFluxo("cr30",
                        null,
                        null,
                        null, "com.fensaro.oper.pos.MicVerificaNovaVersao");

                //Exibe tela disponivel
                ElementoFluxo elConfRec29 = new ElementoFluxo("cr29",
                        elConfRec30,
                        null, null, "com.fensaro.oper.pos.MicExibeTelaDisponivel");

                //Verifica Necessidade de Sangria
                ElementoFluxo elConfRec28 = new ElementoFluxo("cr28",
                        elConfRec29,
                        elConfRec29,
                        elConfRec29,
                        "com.fensaro.oper.pos.MicVerificaNecessidadeSangria");

//Aguarda fechamento gaveta
                ElementoFluxo elConfRec27 = new ElementoFluxo("cr27",
                        elConfRec28,
                        elConfRec28,
                        elConfRec28,
                        "com.fensaro.oper.pos.MicEsperaFechamentoGaveta");

//Transmite transacao
                ElementoFluxo elConfRec26 = new ElementoFluxo("cr26",
                        elConfRec27,
                        elConfRec27,
                        elConfRec27,
                        "com.fensaro.oper.pos.MicTransmiteTransacao");

                // Receipt confirmation ends here. Every later step continues on any outcome, so
                // failures from this point on never return to the receipt.
                ElementoFluxo elConfRec25_1 = new ElementoFluxo("cr25_1",
                        elConfRec26,
                        elConfRec26,
                        elConfRec26,
                        "com.fensaro.oper.pos.MicFimConfirmacaoRecebimento");

//Alterar PedidoAV
                ElementoFluxo elConfRec25 = new ElementoFluxo("cr25",
                        elConfRec25_1,
                        elConfRec25_1,
                        elConfRec25_1,
                        "com.fensaro.oper.pos.MicAlteraPedidoAV");

                //Finaliza transacao do cartao de fidelizacao
                ElementoFluxo elConfRec24_1 = new ElementoFluxo("cr24_1",
                        elConfRec25,
                        elConfRec25,
                        elConfRec25,
                        "com.fensaro.oper.pos.MicEnviaTransacaoCartaoFidelizacao");

                //Atualiza TrocoLog
                ElementoFluxo elConfRec24 = new ElementoFluxo("cr24",
                        elConfRec24_1,
                        elConfRec24_1,
                        elConfRec24_1,
                        "com.fensaro.oper.pos.MicAtualizaTrocoLog");

//Atualiza RecebimentosLog
                ElementoFluxo elConfRec23 = new ElementoFluxo("cr23",
                        elConfRec24,
                        elConfRec24,
                        elConfRec24,
                        "com.fensaro.oper.pos.MicAtualizaRecebimentosLog");

//Confirmacao TEF
                ElementoFluxo elConfRec22 = new ElementoFluxo("cr22",
                        elConfRec23,
                        elConfRec23,
                        elConfRec23,
                        "com.fensaro.oper.pos.MicConfirmacaoTEF");

//Imprime cupom fiscal TEF
                ElementoFluxo elConfRec21 = new ElementoFluxo("cr21",
                        elConfRec22,
                        elConfRec22,
                        elConfRec22,
                        "com.fensaro.oper.pos.MicImprimeCupomTEF");

//atualiza lista de comprovantes a serem impressos em banco de transacao de venda
                ElementoFluxo elConfRec20_2 = new ElementoFluxo("cr20_2",
                        elConfRec21,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicAtualizaListaComprovantesImpressao");

//Imprime comprovante Cheques
                ElementoFluxo elConfRec20_1 = new ElementoFluxo("cr20_1",
                        elConfRec20_2,
                        elConfRec20_2,
                        elConfRec20_2,
                        "com.fensaro.oper.pos.MicImpComprovantesCheques");

//Imprime comprovantes Financiamento
                ElementoFluxo elConfRec20 = new ElementoFluxo("cr20",
                        elConfRec20_2,
                        elConfRec20_1,
                        elConfRec20_1,
                        "com.fensaro.oper.pos.MicImpComprovantesFinanciamento");

//pega a lista de comprovantes a serem impressos no banco de transacao de venda
                ElementoFluxo elConfRec19_1 = new ElementoFluxo("cr19_1",
                        elConfRec20,
                        elConfRec21,
                        elConfRec21,
                        "com.fensaro.oper.pos.MicCriaListaComprovantesImpressao");

                // Sets the third-argument successor of cr20_2 to cr20, making a loop: the list
                // update returns to financing receipts until the list is exhausted.
                elConfRec20_2.setAlternativaUm(elConfRec20);

//desabilita leitura de cheques
                ElementoFluxo elConfRec19 = new ElementoFluxo("cr19",
                        elConfRec19_1,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicDesabilitaImpCheque");

//Atualiza Lista Cheques CMOS
                ElementoFluxo elConfRec18 = new ElementoFluxo("cr18",
                        null,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicAtualizaListaChequesCmos");

//Autenticacao Cheques
                ElementoFluxo elConfRec17 = new ElementoFluxo("cr17",
                        elConfRec18,
                        null,
                        elVoltaRec1,
                        "com.fensaro.oper.pos.MicAutenticacaoCheques");

                //Impressao Cheque
                ElementoFluxo elConfRec16 = new ElementoFluxo("cr16",
                        elConfRec17,
                        elConfRec19,
                        elVoltaRec1,
                        "com.fensaro.oper.pos.MicImpressaoCheque");

                //Habilita impressao de cheque
                ElementoFluxo elConfRec15 = new ElementoFluxo("cr15",
                        elConfRec16,
                        elConfRec19_1,
                        null,
                        "com.fensaro.oper.pos.MicHabilitaImpCheque");

                //Cria Lista Cheques CMOS
                ElementoFluxo elConfRec14 = new ElementoFluxo("cr14",
                        elConfRec15,
                        null,
                        elVoltaRec1,
                        "com.fensaro.oper.pos.MicCriaListaChequesCmos");

//Finalizacao Cupom de Venda
                ElementoFluxo elConfRec13 = new ElementoFluxo("cr13",
                        elConfRec14,
                        elVoltaRec1,
                        null,
                        "com.fensaro.oper.pos.MicFinalizacaoCupomVenda");

//Impressao Recebimentos
                ElementoFluxo elConfRec12 = new ElementoFluxo("cr12",
                        elConfRec13,
                        elVoltaRec1,
                        null,
                        "com.fensaro.oper.pos.MicImpressaoRecebimentos");

//Atualizacao Totais Recebidos
                ElementoFluxo elConfRec11 = new ElementoFluxo("cr11",
                        elConfRec12,
                        null,
                        elVoltaRec1,
                        "com.fensaro.oper.pos.MicAtualizacaoTotaisRecebidos");

//Cria Lista Recebimentos Impressao
                ElementoFluxo elConfRec10 = new ElementoFluxo("cr10",
                        elConfRec11,
                        null,
                        elVoltaRec1,
                        "com.fensaro.oper.pos.MicCriaListaRecebimentosImpressao");

//Totalizacao Cupom Venda
                ElementoFluxo elConfRec9_1 = new ElementoFluxo("cr9_1",
                        elConfRec10,
                        elVoltaRec1,
                        null,
                        "com.fensaro.oper.pos.MicTotalizacaoCupomVenda");

//Rateio Desconto Cupom
                ElementoFluxo elConfRec9 = new ElementoFluxo("cr9",
                        elConfRec9_1,
                        elConfRec9_1,
                        elVoltaRec1,
                        "com.fensaro.oper.pos.MicRateioDescontoCupom");

//dados Cliente Transacao
                ElementoFluxo elConfRec8_3 = new ElementoFluxo("cr8_3",
                        elConfRec9,
                        null,
                        elVoltaRec1,
                        "com.fensaro.oper.pos.MicColocaDadosClienteTransacao");

//Solicita Dados Cliente
                ElementoFluxo elConfRec8_2 = new ElementoFluxo("cr8_2",
                        elConfRec8_3,
                        null,
                        elVoltaRec1,
                        "com.fensaro.oper.pos.MicSolicitaDadosCliente");

//Determina Dados Cliente
                ElementoFluxo elConfRec8_1 = new ElementoFluxo("cr8_1",
                        elConfRec8_2,
                        elConfRec8_3,
                        elVoltaRec1,
                        "com.fensaro.oper.pos.MicDeterminaDadosCliente");

//Cria Lista de impressao
                ElementoFluxo elConfRec8 = new ElementoFluxo("cr8",
                        elConfRec8_1,
                        null,
                        elVoltaRec1,
                        "com.fensaro.oper.pos.MicCriaListaRecebimentosImpressao");

//Abre Gaveta
                ElementoFluxo elConfRec7 = new ElementoFluxo("cr7",
                        elConfRec8,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicAbreGaveta");

//Imprime Cupom
                ElementoFluxo elConfRec5 = new ElementoFluxo("cr5",
                        null,
                        elVoltaRec1,
                        null,
                        "com.fensaro.oper.pos.MicImprimeItemCompacto");

//Incrementa Contador de Eventos
                ElementoFluxo elConfRec4 = new ElementoFluxo("cr4",
                        elConfRec5,
                        elConfRec7,
                        elVoltaRec1,
                        "com.fensaro.oper.pos.MicIncrementaContadorEventos");

//Abertura da venda Cupom
                ElementoFluxo elConfRec3 = new ElementoFluxo("cr3",
                        elConfRec4,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicAberturaCupom");

//Ajusta Contadores
                ElementoFluxo elConfRec2 = new ElementoFluxo("cr2",
                        elConfRec3,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicAjustaContadores");

//Verifica Abertura Cupom
                ElementoFluxo elConfRec1 = new ElementoFluxo("cr1",
                        elConfRec2,
                        elConfRec7,
                        null,
                        "com.fensaro.oper.pos.MicVerificaAberturaCupom");

                //Exibe tela de troco do recebimento
                ElementoFluxo elConfRec0 = new ElementoFluxo("cr0",
                        elConfRec1,
                        elConsValor,
                        elConsValor,
                        "com.fensaro.oper.pos.MicTelaTrocoRecebimento");

                //Verifica Troco, primeira entidade da confirmacao de Recebimento na venda.
                ElementoFluxo elConfRecVenda = new ElementoFluxo("crMu",
                        elConfRec0,
                        elVoltaRec1,
                        null,
                        "com.fensaro.oper.pos.MicVerificaTroco");

                // Sets the default of the CMOS cheque list update to cheque printing (cr16).
                // Cheque printing, authentication and list update then repeat per cheque until
                // cr16 takes its third-argument branch.
                elConfRec18.setOpcaoDefault(elConfRec16);

                // Sets the default of the coupon print step to the event counter (cr4).
                elConfRec5.setOpcaoDefault(elConfRec4);
                // Sets cr4's fourth-argument successor to itself, so that outcome repeats the
                // counter step.
                elConfRec4.setAlternativaDois(elConfRec4);

                //-------------------------------------------------------------------------------
                // CONFIRMACAO RECEBIMENTO - VENDA ASSISTIDA ===================================
                //-------------------------------------------------------------------------------

                CSIDebug.println("Confirmação do recebimento na Venda Assistida");

//Finaliza comprovante
                ElementoFluxo elConfRecProcPedido13 = new ElementoFluxo("crva13",
                        elConfRec19_1,
                        elConfRec19_1,
                        elConfRec19_1,
                        "com.fensaro.oper.pos.MicFinalizaComprovante");

//Imprime Cupom Entrega (Nao-Fiscal)
                ElementoFluxo elConfRecProcPedido12 = new ElementoFluxo("crva12",
                        elConfRecProcPedido13,
                        elConfRecProcPedido13,
                        elConfRecProcPedido13,
                        "com.fensaro.oper.pos.MicImprimeCupomEntrega");

//desabilita leitura de cheques
                ElementoFluxo elConfRecProcPedido11 = new ElementoFluxo("crva11",
                        elConfRecProcPedido12,
                        elConfRecProcPedido12,
                        elConfRecProcPedido12,
                        "com.fensaro.oper.pos.MicDesabilitaImpCheque");

//Atualiza Lista Cheques CMOS
                ElementoFluxo elConfRecProcPedido10 = new ElementoFluxo("crva10",
                        elConfRecProcPedido11,
                        elConfRecProcPedido11,
                        elConfRecProcPedido11,
                        "com.fensaro.oper.pos.MicAtualizaListaChequesCmos");

//Autenticacao Cheques
                ElementoFluxo elConfRecProcPedido9 = new ElementoFluxo("crva9",
                        elConfRecProcPedido10,
                        elConfRecProcPedido10,
                        elConfRecProcPedido10,
                        "com.fensaro.oper.pos.MicAutenticacaoCheques");

                //Impressao Cheque
                ElementoFluxo elConfRecProcPedido8 = new ElementoFluxo("crva8",
                        elConfRecProcPedido9,
                        elConfRecProcPedido11,
                        elConfRecProcPedido11,
                        "com.fensaro.oper.pos.MicImpressaoCheque");

                //Habilita impressao de cheque
                ElementoFluxo elConfRecProcPedido7 = new ElementoFluxo("crva7",
                        elConfRecProcPedido8,
                        elConfRecProcPedido12,
                        elConfRecProcPedido12,
                        "com.fensaro.oper.pos.MicHabilitaImpCheque");

                //Cria Lista Cheques CMOS
                ElementoFluxo elConfRecProcPedido6 = new ElementoFluxo("crva6",
                        elConfRecProcPedido7,
                        elConfRecProcPedido7,
                        elConfRecProcPedido7,
                        "com.fensaro.oper.pos.MicCriaListaChequesCmos");

                // A failure to open the voucher skips all cheque handling and joins the plain sale
                // flow at the TEF print step cr21.
                ElementoFluxo elConfRecProcPedido5 = new ElementoFluxo("crva5",
                        elConfRecProcPedido6,
                        elConfRec21,
                        elConfRec21,
                        "com.fensaro.oper.pos.MicAbreComprovante");

                //Libera Comprovante
                ElementoFluxo elConfRecProcPedido4 = new ElementoFluxo("crva4",
                        elConfRecProcPedido5,
                        elConfRecProcPedido5,
                        elConfRecProcPedido5,
                        "com.fensaro.oper.pos.MicLiberaImpressoraComprovante");

//Atualizacao Totais Pagamento
                ElementoFluxo elConfRecProcPedido3 = new ElementoFluxo("crva3",
                        elConfRecProcPedido4,
                        elConfRecProcPedido4,
                        elConfRecProcPedido4,
                        "com.fensaro.oper.pos.MicAtualizacaoTotaisPagamento");

//Cria Lista Recebimentos Impressao
                ElementoFluxo elConfRecProcPedido2 = new ElementoFluxo("crva2",
                        elConfRecProcPedido3,
                        elConfRecProcPedido3,
                        elConfRecProcPedido3,
                        "com.fensaro.oper.pos.MicCriaListaRecebimentosImpressao");

//Abre Gaveta
                ElementoFluxo elConfRecProcPedido1 = new ElementoFluxo("crva1",
                        elConfRecProcPedido2,
                        elConfRecProcPedido2,
                        elConfRecProcPedido2,
                        "com.fensaro.oper.pos.MicAbreGaveta");

                //Exibe tela de troco do recebimento
                ElementoFluxo elConfRecProcPedido0 = new ElementoFluxo("crva0",
                        elConfRecProcPedido1,
                        elConsValor,
                        elConsValor,
                        "com.fensaro.oper.pos.MicTelaTrocoRecebimento");

                //Verifica Troco, primeira entidade da confirmacao de Recebimento na venda assistida.
                ElementoFluxo elConfRecVendaAssistida = new ElementoFluxo("crva",
                        elConfRecProcPedido0,
                        elVoltaRec1,
                        null,
                        "com.fensaro.oper.pos.MicVerificaTroco");

                // Cheque loop for assisted sale: the list update returns to printing, just as cr18
                // does for the plain sale.
                elConfRecProcPedido10.setOpcaoDefault(elConfRecProcPedido8);

                //Operacao que define o fluxo de confirmacao de recebimento de acordo com o canal.
                ElementoFluxo elDefineConfRec = new ElementoFluxo("definecr",
                        elConfRecVenda,
                        null,
                        elConfRecVendaAssistida,
                        "com.fensaro.oper.pos.MicDefineFluxoConfirmacaoRecebimento");

                //-------------------------------------------------------------------------------
                // RECEBIMENTO
                //-------------------------------------------------------------------------------

                CSIDebug.println("Montando recebimento");

//Desabilita Leitor
                ElementoFluxo elInicio5 = new ElementoFluxo("ini5",
                        elConsValor,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicDesabilitaLeitorCartao");

                //Continua recebimento
                ElementoFluxo elInicio4 = new ElementoFluxo("ini4",
                        null,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicContinuaRecebimento");

                //Autorizacao
                ElementoFluxo elInicio2 = new ElementoFluxo("ini2",
                        elInicio4,
                        elInicio5,
                        elInicio5,
                        "com.fensaro.oper.pos.MicAutorizacao");

                //inicio recebimento
                ElementoFluxo elInicio = new ElementoFluxo("ini",
                        elInicio4,
                        elConsValor,
                        elInicio2,
                        "com.fensaro.oper.pos.MicInicioRecebimento");

                //Fim recebimento
                ElementoFluxo elFim = new ElementoFluxo("fim",
                        elDefineConfRec,
                        elConsValor,
                        null,
                        "com.fensaro.oper.pos.MicFimRecebimento");

                //-------------------------------------------------------------------------------
                //FLUXO PAGTO A VISTA
                //-------------------------------------------------------------------------------

                CSIDebug.println("Fluxo do plano de pagamento a vista");

//Exibe planos a vista
                ElementoFluxo elPlAVista4 = new ElementoFluxo("plAVista4",
                        null,
                        elConsValor,
                        null,
                        "com.fensaro.oper.pos.MicExibePlanoAVista");

                // Entry of the cash-plan flow registered as "022".
                ElementoFluxo elPlAVista3 = new ElementoFluxo("plAVista3",
                        elPlAVista4,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicProcessaPlanoAVista");

                // The fourth argument (7) is passed as given. The same form is used for the other
                // plan macros.
                evento = new MacroOperacao("022", elPlAVista3, "Planos a Vista", 7);
                try {
                    MacroOperacao mo = (MacroOperacao) cadastroEventos.busca((ChaveString) ((Eventos) evento).getChave());
                    cadastroEventos.atualiza(evento);
                    CSIDebug.println("Atualizei o evento " + ((Eventos) evento).getChaveString());
                } catch (ExcecaoObjetoInexistente e) {
                    cadastroEventos.inclui(evento);
                    CSIDebug.println("Inclui o evento " + ((Eventos) evento).getChaveString());
                }

                //-------------------------------------------------------------------------------
                // FLUXO PAGTO PLANO ENCARGOS INTERNOS - PARC FIXA
                //-------------------------------------------------------------------------------

                CSIDebug.println("Fluxo do plano de pagamento com parcelas fixas");

//Exibe planos de Encargos Internos
                ElementoFluxo elPlFixas4 = new ElementoFluxo("plFixas4",
                        null,
                        elConsValor,
                        null,
                        "com.fensaro.oper.pos.MicExibePlanoEncargosInternos");

//Processa Planos de Encargos Internos
                ElementoFluxo elPlFixas3 = new ElementoFluxo("plFixas3",
                        elPlFixas4,
                        elVoltaRec1,
                        null,
                        "com.fensaro.oper.pos.MicProcessaPlanoEncargosInternos");

                // Code "023", fixed-instalment plan.
                evento = new MacroOperacao("023", elPlFixas3, "Plano Parcelas Fixas", 9);
                try {
                    MacroOperacao mo = (MacroOperacao) cadastroEventos.busca((ChaveString) ((Eventos) evento).getChave());
                    cadastroEventos.atualiza(evento);
                    CSIDebug.println("Atualizei o evento " + ((Eventos) evento).getChaveString());
                } catch (ExcecaoObjetoInexistente e) {
                    cadastroEventos.inclui(evento);
                    CSIDebug.println("Inclui o evento " + ((Eventos) evento).getChaveString());
                }

                //-------------------------------------------------------------------------------
                //FLUXO PAGTO PLANO ENCARGOS INTERNOS - PARC VARIAVEL
                //-------------------------------------------------------------------------------

                CSIDebug.println("Fluxo do plano de pagamento com parcelas variáveis");

//Exibe planos de encargos internos - parcelas variaveis
                ElementoFluxo elPlVar4 = new ElementoFluxo("plVar4",
                        null,
                        elConsValor,
                        null,
                        "com.fensaro.oper.pos.MicExibePlanoEncargosInternos");

//Processa Plano de Encargos Internos
                ElementoFluxo elPlVar3 = new ElementoFluxo("plVar3",
                        elPlVar4,
                        elVoltaRec1,
                        null,
                        "com.fensaro.oper.pos.MicProcessaPlanoEncargosInternos");

                // Code "024", variable-instalment plan, which reuses the same classes as "023".
                evento = new MacroOperacao("024", elPlVar3, "Plano Parcelas Variáveis", 10);
                try {
                    MacroOperacao mo = (MacroOperacao) cadastroEventos.busca((ChaveString) ((Eventos) evento).getChave());
                    cadastroEventos.atualiza(evento);
                    CSIDebug.println("Atualizei o evento " + ((Eventos) evento).getChaveString());
                } catch (ExcecaoObjetoInexistente e) {
                    cadastroEventos.inclui(evento);
                    CSIDebug.println("Inclui o evento " + ((Eventos) evento).getChaveString());
                }

                //-------------------------------------------------------------------------------
                // FLUXO FORMA DE RECEBIMENTO GENERICO PARA DINHEIRO E MOEDA NAO PADRAO
                //-------------------------------------------------------------------------------

                CSIDebug.println("Fluxo da forma de recebimento generico e dinheiro");

                // The generic receipt tail returns to the subtotal.
                ElementoFluxo elFormaSemAcat5 = new ElementoFluxo("formaSemAcat5",
                        null,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicAlternativaUm");

                //Subtotalizacao
                ElementoFluxo elFormaSemAcat4 = new ElementoFluxo("formaSemAcat4",
                        elFormaSemAcat5,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicSubTotalizacao");

                // The third-argument branch is subtotalisation; the second argument returns to the
                // receipt.
                ElementoFluxo elFormaSemAcat3 = new ElementoFluxo("formaSemAcat3",
                        elConsValor,
                        elFormaSemAcat4,
                        null,
                        "com.fensaro.oper.pos.MicVoltaRecebimentoSubtotal");

                // Its second argument is null on construction and is set later to formaSemAcat0.
                ElementoFluxo elFormaSemAcat2 = new ElementoFluxo("formaSemAcat2",
                        null,
                        null,
                        elFormaSemAcat3,
                        "com.fensaro.oper.pos.MicVerificaParcelas");

                // The third-argument successor, set to formaSemAcat3 here, is set again by the
                // later call.
                ElementoFluxo elFormaSemAcat1 = new ElementoFluxo("formaSemAcat1",
                        elFormaSemAcat2,
                        elFormaSemAcat3,
                        null,
                        "com.fensaro.oper.pos.MicProcessaRecebimentoGenerico");

                // Entry of "027".
                ElementoFluxo elFormaSemAcat0 = new ElementoFluxo("formaSemAcat0",
                        elFormaSemAcat1,
                        null,
                        elFormaSemAcat3,
                        "com.fensaro.oper.pos.MicVerificaAcatamento");

                // These three calls form a loop: the instalment check returns to the acceptance
                // check, which goes back to the instalment check.
                elFormaSemAcat2.setAlternativaUm(elFormaSemAcat0);
                elFormaSemAcat1.setAlternativaUm(elFormaSemAcat3);
                elFormaSemAcat0.setAlternativaUm(elFormaSemAcat2);

                // Code "027" registers the generic receipt without acceptance. Fourth argument 13.
                evento = new MacroOperacao("027", elFormaSemAcat0, "Recebimento Generico sem Acatamento", 13);
                try {
                    MacroOperacao mo = (MacroOperacao) cadastroEventos.busca((ChaveString) ((Eventos) evento).getChave());
                    cadastroEventos.atualiza(evento);
                    CSIDebug.println("Atualizei o evento " + ((Eventos) evento).getChaveString());
                } catch (ExcecaoObjetoInexistente e) {
                    cadastroEventos.inclui(evento);
                    CSIDebug.println("Inclui o evento " + ((Eventos) evento).getChaveString());
                }

                //-------------------------------------------------------------------------------
                // FLUXO FORMA DE RECEBIMENTO CHEQUE
                //-------------------------------------------------------------------------------

                CSIDebug.println("Fluxo da forma de recebimento cheque");

                // Tails of the cheque receipt flow ending in subtotal.
                ElementoFluxo elFormaCheque21 = new ElementoFluxo("formaCheque21",
                        null,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicAlternativaUm");

                // Subtotal before the tail.
                ElementoFluxo elFormaCheque20 = new ElementoFluxo("formaCheque20",
                        elFormaCheque21,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicSubTotalizacao");

                // Return to receipt or subtotal.
                ElementoFluxo elFormaCheque16 = new ElementoFluxo("formaCheque16",
                        elConsValor,
                        elFormaCheque20,
                        null,
                        "com.fensaro.oper.pos.MicVoltaRecebimentoSubtotal");

                //zera chaves cheques ctf
                ElementoFluxo elFormaCheque15 = new ElementoFluxo("formaCheque15",
                        elFormaCheque16,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicZeraChequesCTF");

                //Desfaz uma transacao TEF.
                ElementoFluxo elFormaCheque15_1 = new ElementoFluxo("formaCheque15_1",
                        elFormaCheque15,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicDesfazTransacaoTEF");

                // Final instalment check of the cheque flow. Its third-argument successor is set
                // back to formaCheque0.
                ElementoFluxo elFormaCheque19 = new ElementoFluxo("formaCheque19",
                        null,
                        null,
                        elVoltaRec1,
                        "com.fensaro.oper.pos.MicVerificaParcelas");

                // The CTF authorisation display then leads to the instalment check.
                ElementoFluxo elFormaCheque18 = new ElementoFluxo("formaCheque18",
                        elFormaCheque19,
                        null,
                        elVoltaRec1,
                        "com.fensaro.oper.pos.MicExibeAutorizacaoCTF");

                // Operator authorisation branch of the acceptance check.
                ElementoFluxo elFormaCheque17 = new ElementoFluxo("formaCheque17",
                        elFormaCheque19,
                        elVoltaRec1,
                        elVoltaRec1,
                        "com.fensaro.oper.pos.MicAutorizacao");

//cancela transacao TEF
                ElementoFluxo elFormaCheque14_4 = new ElementoFluxo("formaCheque14_4",
                        elFormaCheque19,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicDesfazTransacaoTEF");

                // A second authorisation is required before undoing the forced TEF transaction.
                ElementoFluxo elFormaCheque14_3 = new ElementoFluxo("formaCheque14_3",
                        elFormaCheque14_4,
                        elFormaCheque15_1,
                        elFormaCheque15_1,
                        "com.fensaro.oper.pos.MicAutorizacao");

                // Forced cheque transaction after a forced authorisation.
                ElementoFluxo elFormaCheque14_2 = new ElementoFluxo("formaCheque14_2",
                        elFormaCheque18,
                        elFormaCheque15_1,
                        elFormaCheque15_1,
                        "com.fensaro.oper.pos.MicEnviaTransChequeForcado");

                // Forced authorisation offered when sending the normal cheque transaction takes
                // its third-argument branch.
                ElementoFluxo elFormaCheque14_1 = new ElementoFluxo("formaCheque14_1",
                        elFormaCheque14_2,
                        elFormaCheque14_3,
                        elFormaCheque15_1,
                        "com.fensaro.oper.pos.MicAutorizacaoForcada");

                // Sends the cheque transaction after the document reader is disabled.
                ElementoFluxo elFormaCheque14 = new ElementoFluxo("formaCheque14",
                        elFormaCheque18,
                        elFormaCheque14_1,
                        elFormaCheque15_1,
                        "com.fensaro.oper.pos.MicEnviaTransCheque");

                // The three reader-disable steps differ only in where they go after the reader
                // step, which is set afterwards.
                ElementoFluxo elFormaChequeD13d = new ElementoFluxo("formaChequeD13d",
                        null,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicDesabilitaLeitorDocumento");
                // The fourth-argument variant returns to the ID request.
                ElementoFluxo elFormaChequeD13a = new ElementoFluxo("formaChequeD13a",
                        null,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicDesabilitaLeitorDocumento");
                // The success variant sends the cheque transaction.
                ElementoFluxo elFormaChequeD13 = new ElementoFluxo("formaChequeD13",
                        elFormaCheque14,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicDesabilitaLeitorDocumento");

                //leitor de cheque
                ElementoFluxo elFormaCheque13 = new ElementoFluxo("formaCheque13",
                        elFormaChequeD13,
                        elFormaChequeD13d,
                        elFormaChequeD13a,
                        "com.fensaro.oper.pos.MicSolicitaDadosChequesLeitor");

                // Document reader enabled just before reading cheque data.
                ElementoFluxo elFormaChequeH13 = new ElementoFluxo("formaChequeH13",
                        elFormaCheque13,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicHabilitaLeitorDocumento");

                // ID then phone are requested before the reader.
                ElementoFluxo elFormaCheque12 = new ElementoFluxo("formaCheque12",
                        elFormaChequeH13,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicSolicitacaoRgCliente");

                // Its third-argument successor loops back to the cardholder identification.
                ElementoFluxo elFormaCheque11 = new ElementoFluxo("formaCheque11",
                        elFormaCheque12,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicSolicitacaoTelefone");

                // Identification failure goes to TEF undo.
                ElementoFluxo elFormaCheque1 = new ElementoFluxo("formaCheque1",
                        elFormaCheque11,
                        elFormaCheque15,
                        null,
                        "com.fensaro.oper.pos.MicSolicitaIdClientePortador");

                // Entry of "029".
                ElementoFluxo elFormaCheque0 = new ElementoFluxo("formaCheque0",
                        elFormaCheque1,
                        elFormaCheque17,
                        elFormaCheque15,
                        "com.fensaro.oper.pos.MicVerificaAcatamento");

                // These calls add the retry loops: phone back to holder ID, RG back to phone, and
                // the reader-disable variants back to RG or to the reader.
                elFormaCheque11.setAlternativaUm(elFormaCheque1);
                elFormaCheque12.setAlternativaUm(elFormaCheque11);
                elFormaChequeD13a.setOpcaoDefault(elFormaCheque12);
                elFormaChequeD13d.setOpcaoDefault(elFormaChequeH13);
                elFormaCheque19.setAlternativaUm(elFormaCheque0);

                // Code "029" registers cheque receipt. Fourth argument 14.
                evento = new MacroOperacao("029", elFormaCheque0, "Cheque", 14);
                try {
                    MacroOperacao mo = (MacroOperacao) cadastroEventos.busca((ChaveString) ((Eventos) evento).getChave());
                    cadastroEventos.atualiza(evento);
                    CSIDebug.println("Atualizei o evento " + ((Eventos) evento).getChaveString());
                } catch (ExcecaoObjetoInexistente e) {
                    cadastroEventos.inclui(evento);
                    CSIDebug.println("Inclui o evento " + ((Eventos) evento).getChaveString());
                }

                //-------------------------------------------------------------------------------
                // FLUXO FORMA DE RECEBIMENTO TEF DEBITO MAGNETICO
                //-------------------------------------------------------------------------------

                CSIDebug.println("Fluxo do recebimento tef debito magnetico");

                // TEF debit tail leading to subtotal.
                ElementoFluxo elRecTefDeb13 = new ElementoFluxo("elRecTefDeb13",
                        null,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicAlternativaUm");

                //Subtotalizacao
                ElementoFluxo elRecTefDeb12 = new ElementoFluxo("elRecTefDeb12",
                        elRecTefDeb13,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicSubTotalizacao");

                // Return to receipt or subtotal.
                ElementoFluxo elRecTefDeb11 = new ElementoFluxo("elRecTefDeb11",
                        elConsValor,
                        elRecTefDeb12,
                        null,
                        "com.fensaro.oper.pos.MicVoltaRecebimentoSubtotal");

                //cancela transacao TEF
                ElementoFluxo elRecTefDeb10 = new ElementoFluxo("elRecTefDeb10",
                        elRecTefDeb11,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicDesfazTransacaoTEF");

                // Its id is the same string as elRecTefDeb10. It clears the last TEF and is also
                // used by the credit flow.
                ElementoFluxo elRecTefDeb10_1 = new ElementoFluxo("elRecTefDeb10",
                        elRecTefDeb11,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicZeraUltimoTEF");

                // Failure of the instalment check clears the last TEF. The third-argument
                // successor loops to the start.
                ElementoFluxo elRecTefDeb9 = new ElementoFluxo("elRecTefDeb9",
                        null,
                        null,
                        elRecTefDeb10_1,
                        "com.fensaro.oper.pos.MicVerificaParcelas");

                //Envia transacao TEF
                ElementoFluxo elRecTefDeb8 = new ElementoFluxo("elRecTefDeb8",
                        elRecTefDeb9,
                        elRecTefDeb11,
                        null,
                        "com.fensaro.oper.pos.MicEnviaTransTEFCartao");

                //leitura 4 ultimos digitos
                ElementoFluxo elRecTefDeb7 = new ElementoFluxo("elRecTefDeb7",
                        elRecTefDeb8,
                        elRecTefDeb10,
                        null,
                        "com.fensaro.oper.pos.MicLeitura4UltimosDigitosCartao");

                // PIN failure undoes the TEF transaction.
                ElementoFluxo elRecTefDeb6 = new ElementoFluxo("elRecTefDeb6",
                        elRecTefDeb7,
                        elRecTefDeb10,
                        null,
                        "com.fensaro.oper.pos.MicLeituraSenhaCartaoTEF");

                //inicia transacao TEF Debito
                ElementoFluxo elRecTefDeb5 = new ElementoFluxo("elRecTefDeb5",
                        elRecTefDeb6,
                        null,
                        elRecTefDeb11,
                        "com.fensaro.oper.pos.MicInicioTransacaoTEFDebitoMag");

                //desabilita leitor
                ElementoFluxo elRecTefDeb4 = new ElementoFluxo("elRecTefDeb4",
                        elRecTefDeb11,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicDesabilitaLeitorCartao");

                //desabilita leitor
                ElementoFluxo elRecTefDeb3 = new ElementoFluxo("elRecTefDeb3",
                        elRecTefDeb5,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicDesabilitaLeitorCartao");

                //leitura do cartao
                ElementoFluxo elRecTefDeb2 = new ElementoFluxo("elRecTefDeb2",
                        elRecTefDeb3,
                        elRecTefDeb4,
                        elRecTefDeb11,
                        "com.fensaro.oper.pos.MicLeituraCartaoTEF");

                //habilita leitor
                ElementoFluxo elRecTefDeb1 = new ElementoFluxo("elRecTefDeb1",
                        elRecTefDeb2,
                        null,
                        elRecTefDeb11,
                        "com.fensaro.oper.pos.MicHabilitaLeitorCartao");

                // Entry of "041".
                ElementoFluxo elRecTefDeb0 = new ElementoFluxo("elRecTefDeb0",
                        elRecTefDeb1,
                        elRecTefDeb9,
                        elRecTefDeb11,
                        "com.fensaro.oper.pos.MicVerificaAcatamento");

                // This closes the loop from the instalment check back to the acceptance check.
                elRecTefDeb9.setAlternativaUm(elRecTefDeb0);

                // Code "041" registers magnetic TEF debit. Fourth argument 16.
                evento = new MacroOperacao("041", elRecTefDeb0, "Recebimento tef magnetico", 16);
                try {
                    MacroOperacao mo = (MacroOperacao) cadastroEventos.busca((ChaveString) ((Eventos) evento).getChave());
                    cadastroEventos.atualiza(evento);
                    CSIDebug.println("Atualizei o evento " + ((Eventos) evento).getChaveString());
                } catch (ExcecaoObjetoInexistente e) {
                    cadastroEventos.inclui(evento);
                    CSIDebug.println("Inclui o evento " + ((Eventos) evento).getChaveString());
                }

                //-------------------------------------------------------------------------------
                // FLUXO FORMA DE RECEBIMENTO TEF CREDITO MAGNETICO
                //-------------------------------------------------------------------------------

                CSIDebug.println("Recebimento tef credito magnetico");

                //Verifica parcelas
                ElementoFluxo elRecTefCred11 = new ElementoFluxo("elRecTefCred11",
                        null,
                        null,
                        elRecTefDeb10_1,
                        "com.fensaro.oper.pos.MicVerificaParcelas");

                //Envia transacao TEF
                ElementoFluxo elRecTefCred10 = new ElementoFluxo("elRecTefCred10",
                        elRecTefCred11,
                        elRecTefDeb11,
                        null,
                        "com.fensaro.oper.pos.MicEnviaTransTEFCartao");

                //leitura 4 ultimos digitos
                ElementoFluxo elRecTefCred9 = new ElementoFluxo("elRecTefCred9",
                        elRecTefCred10,
                        elRecTefDeb10,
                        null,
                        "com.fensaro.oper.pos.MicLeitura4UltimosDigitosCartao");

                // The credit flow reuses the debit flow's undo and return steps (elRecTefDeb10,
                // elRecTefDeb11).
                ElementoFluxo elRecTefCred8 = new ElementoFluxo("elRecTefCred8",
                        elRecTefCred9,
                        elRecTefDeb10,
                        null,
                        "com.fensaro.oper.pos.MicLeituraSenhaCartaoTEF");

                // The plan type is read after the number of instalments.
                ElementoFluxo elRecTefCred7 = new ElementoFluxo("elRecTefCred7",
                        elRecTefCred8,
                        elRecTefDeb10,
                        null,
                        "com.fensaro.oper.pos.MicLeituraTipoPlanoTEFCredito");

                // Instalment count is the first step after the transaction starts.
                ElementoFluxo elRecTefCred6 = new ElementoFluxo("elRecTefCred6",
                        elRecTefCred7,
                        elRecTefDeb10,
                        null,
                        "com.fensaro.oper.pos.MicLeituraNumParcelasPlanoTEFCredito");

                //inicia transacao TEF Credito
                ElementoFluxo elRecTefCred5 = new ElementoFluxo("elRecTefCred5",
                        elRecTefCred6,
                        null,
                        elRecTefDeb11,
                        "com.fensaro.oper.pos.MicInicioTransacaoTEFCreditoMag");

                //desabilita leitor
                ElementoFluxo elRecTefCred4 = new ElementoFluxo("elRecTefCred4",
                        elRecTefDeb11,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicDesabilitaLeitorCartao");

                //desabilita leitor
                ElementoFluxo elRecTefCred3 = new ElementoFluxo("elRecTefCred3",
                        elRecTefCred5,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicDesabilitaLeitorCartao");

                //Leitura Data de Validade
                ElementoFluxo elRecTefCred2_5 = new ElementoFluxo("elRecTefCred2_5",
                        elRecTefCred3,
                        elRecTefCred4,
                        elRecTefCred4,
                        "com.fensaro.oper.pos.MicLeituraDataValidadeCartao");

                //leitura do cartao
                ElementoFluxo elRecTefCred2 = new ElementoFluxo("elRecTefCred2",
                        elRecTefCred2_5,
                        elRecTefCred4,
                        elRecTefDeb11,
                        "com.fensaro.oper.pos.MicLeituraCartaoTEF");

                //habilita leitor
                ElementoFluxo elRecTefCred1 = new ElementoFluxo("elRecTefCred1",
                        elRecTefCred2,
                        null,
                        elRecTefDeb11,
                        "com.fensaro.oper.pos.MicHabilitaLeitorCartao");

                // Entry of "042".
                ElementoFluxo elRecTefCred0 = new ElementoFluxo("elRecTefCred0",
                        elRecTefCred1,
                        elRecTefCred11,
                        elRecTefDeb11,
                        "com.fensaro.oper.pos.MicVerificaAcatamento");

                // Instalment check loops back to acceptance, as in debit.
                elRecTefCred11.setAlternativaUm(elRecTefCred0);

                // Code "042" registers TEF credit. Fourth argument 17.
                evento = new MacroOperacao("042", elRecTefCred0, "Recebimento TEF Cartao Credito", 17);
                try {
                    MacroOperacao mo = (MacroOperacao) cadastroEventos.busca((ChaveString) ((Eventos) evento).getChave());
                    cadastroEventos.atualiza(evento);
                    CSIDebug.println("Atualizei o evento " + ((Eventos) evento).getChaveString());
                } catch (ExcecaoObjetoInexistente e) {
                    cadastroEventos.inclui(evento);
                    CSIDebug.println("Inclui o evento " + ((Eventos) evento).getChaveString());
                }

                //-------------------------------------------------------------------------------
                // FLUXO FORMA DE RECEBIMENTO TICKET ON LINE
                //-------------------------------------------------------------------------------
                ElementoFluxo elRecTicketOn13 = new ElementoFluxo("elRecTicketOn13",
                        null,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicAlternativaUm");

                //Subtotalizacao
                ElementoFluxo elRecTicketOn12 = new ElementoFluxo("elRecTicketOn12",
                        elRecTicketOn13,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicSubTotalizacao");

                // Ticket online return to receipt or subtotal.
                ElementoFluxo elRecTicketOn11 = new ElementoFluxo("elRecTicketOn11",
                        elConsValor,
                        elRecTicketOn12,
                        null,
                        "com.fensaro.oper.pos.MicVoltaRecebimentoSubtotal");

                //zera ultimo TEF
                ElementoFluxo elRecTicketOn10 = new ElementoFluxo("elRecTicketOn10",
                        elRecTicketOn11,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicZeraUltimoTEF");

                //Verifica Parcelas da transacao
                ElementoFluxo elRecTicketOn9 = new ElementoFluxo("elRecTicketOn9",
                        null,
                        null,
                        elRecTicketOn10,
                        "com.fensaro.oper.pos.MicVerificaParcelas");

                //Envia transacao TEF
                ElementoFluxo elRecTicketOn8 = new ElementoFluxo("elRecTicketOn8",
                        elRecTicketOn9,
                        elRecTicketOn10,
                        null,
                        "com.fensaro.oper.pos.MicEnviaTransTEFCartao");

                //leitura 4 ultimos digitos
                ElementoFluxo elRecTicketOn7 = new ElementoFluxo("elRecTicketOn7",
                        elRecTicketOn8,
                        elRecTicketOn10,
                        null,
                        "com.fensaro.oper.pos.MicLeitura4UltimosDigitosCartao");

                // PIN failure clears the last TEF.
                ElementoFluxo elRecTicketOn6 = new ElementoFluxo("elRecTicketOn6",
                        elRecTicketOn7,
                        elRecTicketOn10,
                        null,
                        "com.fensaro.oper.pos.MicLeituraSenhaCartaoTEF");

                //inicia transacao TEF Ticket Online
                ElementoFluxo elRecTicketOn5 = new ElementoFluxo("elRecTicketOn5",
                        elRecTicketOn6,
                        null,
                        elRecTicketOn10,
                        "com.fensaro.oper.pos.MicInicioTransacaoTicketOnLine");

                //desabilita leitor
                ElementoFluxo elRecTicketOn4 = new ElementoFluxo("elRecTicketOn4",
                        elRecTicketOn11,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicDesabilitaLeitorCartao");

                //desabilita leitor
                ElementoFluxo elRecTicketOn3 = new ElementoFluxo("elRecTicketOn3",
                        elRecTicketOn5,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicDesabilitaLeitorCartao");

                //leitura do cartao
                ElementoFluxo elRecTicketOn2 = new ElementoFluxo("elRecTicketOn2",
                        elRecTicketOn3,
                        elRecTicketOn4,
                        elRecTicketOn11,
                        "com.fensaro.oper.pos.MicLeituraCartaoTEF");

                //habilita leitor
                ElementoFluxo elRecTicketOn1 = new ElementoFluxo("elRecTicketOn1",
                        elRecTicketOn2,
                        null,
                        elRecTicketOn11,
                        "com.fensaro.oper.pos.MicHabilitaLeitorCartao");

                // Entry of "068".
                ElementoFluxo elRecTicketOn0 = new ElementoFluxo("elRecTicketOn0",
                        elRecTicketOn1,
                        elRecTicketOn9,
                        elRecTicketOn11,
                        "com.fensaro.oper.pos.MicVerificaAcatamento");

                // Instalment check loops back to acceptance.
                elRecTicketOn9.setAlternativaUm(elRecTicketOn0);

                // Code "068" registers online ticket. Fourth argument 18.
                evento = new MacroOperacao("068", elRecTicketOn0, "Recebimento Ticket On-Line", 18);
                try {
                    MacroOperacao mo = (MacroOperacao) cadastroEventos.busca((ChaveString) ((Eventos) evento).getChave());
                    cadastroEventos.atualiza(evento);
                    CSIDebug.println("Atualizei o evento " + ((Eventos) evento).getChaveString());
                } catch (ExcecaoObjetoInexistente e) {
                    cadastroEventos.inclui(evento);
                    CSIDebug.println("Inclui o evento " + ((Eventos) evento).getChaveString());
                }

                // Log only.
                CSIDebug.println("Inclusao do fluxo de ticket on-line OK");

                //-------------------------------------------------------------------------------
                // RECEBIMENTOS POR FORMA / MOEDA
                //-------------------------------------------------------------------------------

                CSIDebug.println("Montando receb em dinheiro");

                // All currency/form receipt macros share elInicio and elFim. Only the parameter
                // object (name, two integer keys and currency code) tells them apart.
                ParametroMacroPlanoRecMoeda parametro = new ParametroMacroPlanoRecMoeda(false,
                        "Recebimento Dinheiro",
                        new ChaveInteira(2),
                        new ChaveInteira(1),
                        new ChaveString(MoedaSimples.COD_MOEDA_PADRAO),
                        elInicio,
                        elFim);

                // Uses the constructor that takes a parameter object instead of a name, with 15 as
                // the fourth argument.
                evento = new MacroOperacao("4013", elInicio, parametro, 15);
                try {
                    MacroOperacao mo = (MacroOperacao) cadastroEventos.busca((ChaveString) ((Eventos) evento).getChave());
                    cadastroEventos.atualiza(evento);
                    CSIDebug.println("Atualizei o evento " + ((Eventos) evento).getChaveString());
                } catch (ExcecaoObjetoInexistente e) {
                    cadastroEventos.inclui(evento);
                    CSIDebug.println("Inclui o evento " + ((Eventos) evento).getChaveString());
                }
                ((Eventos) evento).setPrecisaLimite(false);

                // Only this log call passes a second argument, 5.
                CSIDebug.println("Montando receb em cheque ", 5);

                // The parameter object is rebuilt for each form; the variable is reused.
                parametro = new ParametroMacroPlanoRecMoeda(false,
                        "Recebimento Cheque",
                        new ChaveInteira(2),
                        new ChaveInteira(2),
                        new ChaveString(MoedaSimples.COD_MOEDA_PADRAO),
                        elInicio,
                        elFim);

                // Code "4014", cheque receipt.
                evento = new MacroOperacao("4014", elInicio, parametro, 15);
                try {
                    MacroOperacao mo = (MacroOperacao) cadastroEventos.busca((ChaveString) ((Eventos) evento).getChave());
                    cadastroEventos.atualiza(evento);
                    CSIDebug.println("Atualizei o evento " + ((Eventos) evento).getChaveString());
                } catch (ExcecaoObjetoInexistente e) {
                    cadastroEventos.inclui(evento);
                    CSIDebug.println("Inclui o evento " + ((Eventos) evento).getChaveString());
                }
                ((Eventos) evento).setPrecisaLimite(false);

                CSIDebug.println("Montando receb em cheque pre");

                // The first integer key may be null here, and so may the second elsewhere.
                parametro = new ParametroMacroPlanoRecMoeda(false,
                        "Recebimento Cheque-Pré",
                        null,
                        new ChaveInteira(7),
                        new ChaveString(MoedaSimples.COD_MOEDA_PADRAO),
                        elInicio,
                        elFim);

                // Code "4015", post-dated cheque.
                evento = new MacroOperacao("4015", elInicio, parametro, 15);
                try {
                    MacroOperacao mo = (MacroOperacao) cadastroEventos.busca((ChaveString) ((Eventos) evento).getChave());
                    cadastroEventos.atualiza(evento);
                    CSIDebug.println("Atualizei o evento " + ((Eventos) evento).getChaveString());
                } catch (ExcecaoObjetoInexistente e) {
                    cadastroEventos.inclui(evento);
                    CSIDebug.println("Inclui o evento " + ((Eventos) evento).getChaveString());
                }
                ((Eventos) evento).setPrecisaLimite(false);

                CSIDebug.println("Montando receb em Tef Debito");

                parametro = new ParametroMacroPlanoRecMoeda(false,
                        "Recebimento TEF Magnético",
                        new ChaveInteira(2),
                        new ChaveInteira(9),
                        new ChaveString(MoedaSimples.COD_MOEDA_PADRAO),
                        elInicio,
                        elFim);

                // Code "4021", TEF magnetic.
                evento = new MacroOperacao("4021", elInicio, parametro, 15);
                try {
                    MacroOperacao mo = (MacroOperacao) cadastroEventos.busca((ChaveString) ((Eventos) evento).getChave());
                    cadastroEventos.atualiza(evento);
                    CSIDebug.println("Atualizei o evento " + ((Eventos) evento).getChaveString());
                } catch (ExcecaoObjetoInexistente e) {
                    cadastroEventos.inclui(evento);
                    CSIDebug.println("Inclui o evento " + ((Eventos) evento).getChaveString());
                }
                ((Eventos) evento).setPrecisaLimite(false);

                CSIDebug.println("Montando receb em Tef Credito");

                parametro = new ParametroMacroPlanoRecMoeda(false,
                        "Recebimento Tef Credito",
                        new ChaveInteira(2),
                        new ChaveInteira(11),
                        new ChaveString(MoedaSimples.COD_MOEDA_PADRAO),
                        elInicio,
                        elFim);

                // Code "4022", TEF credit.
                evento = new MacroOperacao("4022", elInicio, parametro, 15);
                try {
                    MacroOperacao mo = (MacroOperacao) cadastroEventos.busca((ChaveString) ((Eventos) evento).getChave());
                    cadastroEventos.atualiza(evento);
                    CSIDebug.println("Atualizei o evento " + ((Eventos) evento).getChaveString());
                } catch (ExcecaoObjetoInexistente e) {
                    cadastroEventos.inclui(evento);
                    CSIDebug.println("Inclui o evento " + ((Eventos) evento).getChaveString());
                }
                ((Eventos) evento).setPrecisaLimite(false);

                CSIDebug.println("Montando receb em Cartao Off");

                // Here the second integer key is null.
                parametro = new ParametroMacroPlanoRecMoeda(false,
                        "Recebimento Cartao off-line",
                        new ChaveInteira(300),
                        null,
                        new ChaveString(MoedaSimples.COD_MOEDA_PADRAO),
                        elInicio,
                        elFim);

                // Code "4023", offline card. No setPrecisaLimite call follows it.
                evento = new MacroOperacao("4023", elInicio, parametro, 15);
                try {
                    MacroOperacao mo = (MacroOperacao) cadastroEventos.busca((ChaveString) ((Eventos) evento).getChave());
                    cadastroEventos.atualiza(evento);
                    CSIDebug.println("Atualizei o evento " + ((Eventos) evento).getChaveString());
                } catch (ExcecaoObjetoInexistente e) {
                    cadastroEventos.inclui(evento);
                    CSIDebug.println("Inclui o evento " + ((Eventos) evento).getChaveString());
                }

                CSIDebug.println("Montando receb em ticket on line");

                parametro = new ParametroMacroPlanoRecMoeda(false,
                        "Ticket On-Line",
                        new ChaveInteira(500),
                        null,
                        new ChaveString(MoedaSimples.COD_MOEDA_PADRAO),
                        elInicio,
                        elFim);

                // Code "4067", ticket online.
                evento = new MacroOperacao("4067", elInicio, parametro, 15);
                try {
                    MacroOperacao mo = (MacroOperacao) cadastroEventos.busca((ChaveString) ((Eventos) evento).getChave());
                    cadastroEventos.atualiza(evento);
                    CSIDebug.println("Atualizei o evento " + ((Eventos) evento).getChaveString());
                } catch (ExcecaoObjetoInexistente e) {
                    cadastroEventos.inclui(evento);
                    CSIDebug.println("Inclui o evento " + ((Eventos) evento).getChaveString());
                }
                ((Eventos) evento).setPrecisaLimite(false);

                CSIDebug.println("Montando receb em troca");

                parametro = new ParametroMacroPlanoRecMoeda(false,
                        "Recebimento Troca",
                        new ChaveInteira(2),
                        new ChaveInteira(25),
                        new ChaveString(MoedaSimples.COD_MOEDA_PADRAO),
                        elInicio,
                        elFim);

                // Code "4093", exchange.
                evento = new MacroOperacao("4093", elInicio, parametro, 15);
                try {
                    MacroOperacao mo = (MacroOperacao) cadastroEventos.busca((ChaveString) ((Eventos) evento).getChave());
                    cadastroEventos.atualiza(evento);
                    CSIDebug.println("Atualizei o evento " + ((Eventos) evento).getChaveString());
                } catch (ExcecaoObjetoInexistente e) {
                    cadastroEventos.inclui(evento);
                    CSIDebug.println("Inclui o evento " + ((Eventos) evento).getChaveString());
                }
                ((Eventos) evento).setPrecisaLimite(false);

                CSIDebug.println("Montando receb em convenio");

                parametro = new ParametroMacroPlanoRecMoeda(false,
                        "Recebimento Convenio",
                        new ChaveInteira(400),
                        null,
                        new ChaveString(MoedaSimples.COD_MOEDA_PADRAO),
                        elInicio,
                        elFim);

                // Code "4017", agreement receipt.
                evento = new MacroOperacao("4017", elInicio, parametro, 15);
                try {
                    MacroOperacao mo = (MacroOperacao) cadastroEventos.busca((ChaveString) ((Eventos) evento).getChave());
                    cadastroEventos.atualiza(evento);
                    CSIDebug.println("Atualizei o evento " + ((Eventos) evento).getChaveString());
                } catch (ExcecaoObjetoInexistente e) {
                    cadastroEventos.inclui(evento);
                    CSIDebug.println("Inclui o evento " + ((Eventos) evento).getChaveString());
                }
                ((Eventos) evento).setPrecisaLimite(false);

                CSIDebug.println("Montando funcao multiplicadora no recebimento");

                // This step is built but not stored in any variable.
                new ElementoFluxo("multiR1",
                        null,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicAlternativaUm");

                // A single-step receipt multiplier.
                ElementoFluxo elMultiR = new ElementoFluxo("multiR",
                        null,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicMultiplicacaoRecebimento");

                // Code "4018".
                evento = new MacroOperacao("4018", elMultiR, "Multiplicacao em Recebimento");
                try {
                    MacroOperacao mo = (MacroOperacao) cadastroEventos.busca((ChaveString) ((Eventos) evento).getChave());
                    cadastroEventos.atualiza(evento);
                    CSIDebug.println("Atualizei o evento " + ((Eventos) evento).getChaveString());
                } catch (ExcecaoObjetoInexistente e) {
                    cadastroEventos.inclui(evento);
                    CSIDebug.println("Inclui o evento " + ((Eventos) evento).getChaveString());
                }

                // Voucher receipt. There is no log line before it.
                parametro = new ParametroMacroPlanoRecMoeda(false,
                        "Recebimento Vale",
                        new ChaveInteira(10),
                        new ChaveInteira(18),
                        new ChaveString(MoedaSimples.COD_MOEDA_PADRAO),
                        elInicio,
                        elFim);

                // Code "4019".
                evento = new MacroOperacao("4019", elInicio, parametro, 15);
                try {
                    MacroOperacao mo = (MacroOperacao) cadastroEventos.busca((ChaveString) ((Eventos) evento).getChave());
                    cadastroEventos.atualiza(evento);
                    CSIDebug.println("Atualizei o evento " + ((Eventos) evento).getChaveString());
                } catch (ExcecaoObjetoInexistente e) {
                    cadastroEventos.inclui(evento);
                    CSIDebug.println("Inclui o evento " + ((Eventos) evento).getChaveString());
                }
                ((Eventos) evento).setPrecisaLimite(false);

                CSIDebug.println("Montando receb em bonificacao");

                parametro = new ParametroMacroPlanoRecMoeda(false,
                        "Recebimento Bonificacao",
                        new ChaveInteira(2),
                        new ChaveInteira(100),
                        new ChaveString(MoedaSimples.COD_MOEDA_PADRAO),
                        elInicio,
                        elFim);

                // Code "4020", bonus.
                evento = new MacroOperacao("4020", elInicio, parametro, 15);
                try {
                    MacroOperacao mo = (MacroOperacao) cadastroEventos.busca((ChaveString) ((Eventos) evento).getChave());
                    cadastroEventos.atualiza(evento);
                    CSIDebug.println("Atualizei o evento " + ((Eventos) evento).getChaveString());
                } catch (ExcecaoObjetoInexistente e) {
                    cadastroEventos.inclui(evento);
                    CSIDebug.println("Inclui o evento " + ((Eventos) evento).getChaveString());
                }
                ((Eventos) evento).setPrecisaLimite(false);

                parametro = new ParametroMacroPlanoRecMoeda(false,
                        "Recebimento Cheque-Pré com Plano Fixo",
                        new ChaveInteira(80),
                        new ChaveInteira(7),
                        new ChaveString(MoedaSimples.COD_MOEDA_PADRAO),
                        elInicio,
                        elFim);

                // Code "3017", post-dated cheque with fixed plan.
                evento = new MacroOperacao("3017", elInicio, parametro, 15);
                try {
                    MacroOperacao mo = (MacroOperacao) cadastroEventos.busca((ChaveString) ((Eventos) evento).getChave());
                    cadastroEventos.atualiza(evento);
                    CSIDebug.println("Atualizei o evento " + ((Eventos) evento).getChaveString());
                } catch (ExcecaoObjetoInexistente e) {
                    cadastroEventos.inclui(evento);
                    CSIDebug.println("Inclui o evento " + ((Eventos) evento).getChaveString());
                }
                ((Eventos) evento).setPrecisaLimite(false);

                CSIDebug.println("Montando receb em TEF Pre Datado");

                parametro = new ParametroMacroPlanoRecMoeda(false,
                        "Recebimento Tef Pre",
                        null,
                        new ChaveInteira(9),
                        new ChaveString(MoedaSimples.COD_MOEDA_PADRAO),
                        elInicio,
                        elFim);

                // Code "3026", post-dated TEF. No setPrecisaLimite call follows it.
                evento = new MacroOperacao("3026", elInicio, parametro, 15);
                try {
                    MacroOperacao mo = (MacroOperacao) cadastroEventos.busca((ChaveString) ((Eventos) evento).getChave());
                    cadastroEventos.atualiza(evento);
                    CSIDebug.println("Atualizei o evento " + ((Eventos) evento).getChaveString());
                } catch (ExcecaoObjetoInexistente e) {
                    cadastroEventos.inclui(evento);
                    CSIDebug.println("Inclui o evento " + ((Eventos) evento).getChaveString());
                }

                CSIDebug.println("Montando receb em dinheiro - dólar");

                // The currency code is given as a literal instead of the default-currency
                // constant, unlike the receipts above.
                parametro = new ParametroMacroPlanoRecMoeda(false,
                        "Recebimento Dólar",
                        new ChaveInteira(2),
                        new ChaveInteira(1),
                        new ChaveString("002"),
                        elInicio,
                        elFim);

                // Code "3024".
                evento = new MacroOperacao("3024", elInicio, parametro, 15);
                try {
                    MacroOperacao mo = (MacroOperacao) cadastroEventos.busca((ChaveString) ((Eventos) evento).getChave());
                    cadastroEventos.atualiza(evento);
                    CSIDebug.println("Atualizei o evento " + ((Eventos) evento).getChaveString());
                } catch (ExcecaoObjetoInexistente e) {
                    cadastroEventos.inclui(evento);
                    CSIDebug.println("Inclui o evento " + ((Eventos) evento).getChaveString());
                }

                CSIDebug.println("Montando receb em dinheiro - euro");

                parametro = new ParametroMacroPlanoRecMoeda(false,
                        "Recebimento Euro",
                        new ChaveInteira(2),
                        new ChaveInteira(1),
                        new ChaveString("004"),
                        elInicio,
                        elFim);

                // Code "3025".
                evento = new MacroOperacao("3025", elInicio, parametro, 15);
                try {
                    MacroOperacao mo = (MacroOperacao) cadastroEventos.busca((ChaveString) ((Eventos) evento).getChave());
                    cadastroEventos.atualiza(evento);
                    CSIDebug.println("Atualizei o evento " + ((Eventos) evento).getChaveString());
                } catch (ExcecaoObjetoInexistente e) {
                    cadastroEventos.inclui(evento);
                    CSIDebug.println("Inclui o evento " + ((Eventos) evento).getChaveString());
                }

                //-------------------------------------------------------------------------------
                //INICIO DO CANCELAMENTO DE QUALQUER ITEM NA VENDA
                //-------------------------------------------------------------------------------

                CSIDebug.println("Inicio de cancelamento de qualquer item...");

                // Tail of the cancel-item start.
                ElementoFluxo elInicioCancel6 = new ElementoFluxo("inicanc6",
                        null,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicAlternativaUm");

                //Exibe Tela de venda
                ElementoFluxo elInicioCancel5 = new ElementoFluxo("inicanc5",
                        elInicioCancel6,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicExibeTelaVenda");

                // Only the fourth-argument slot is set at construction.
                ElementoFluxo elInicioCancel4 = new ElementoFluxo("inicanc4",
                        null,
                        null,
                        elInicioCancel5,
                        "com.fensaro.oper.pos.MicIniciaCancelamentoItem");

//desabilita leitor de cartao de credito
                ElementoFluxo elInicioCancel3 = new ElementoFluxo("inicanc3",
                        elInicioCancel4,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicDesabilitaLeitorCartao");

//Autorizacao
                ElementoFluxo elInicioCancel2 = new ElementoFluxo("inicanc2",
                        elInicioCancel3,
                        elInicioCancel5,
                        elInicioCancel5,
                        "com.fensaro.oper.pos.MicAutorizacao");

                // Entry of "4043". Every negative outcome returns to the sale screen.
                ElementoFluxo elInicioCancel1 = new ElementoFluxo("inicanc1",
                        elInicioCancel2,
                        elInicioCancel5,
                        elInicioCancel5,
                        "com.fensaro.oper.pos.MicVerificaPodeCancelarItem");

                // Code "4043".
                evento = new MacroOperacao("4043", elInicioCancel1, "Inicia Cancelamento Item");
                try {
                    MacroOperacao mo = (MacroOperacao) cadastroEventos.busca((ChaveString) ((Eventos) evento).getChave());
                    cadastroEventos.atualiza(evento);
                    CSIDebug.println("Atualizei o evento " + ((Eventos) evento).getChaveString());
                } catch (ExcecaoObjetoInexistente e) {
                    cadastroEventos.inclui(evento);
                    CSIDebug.println("Inclui o evento " + ((Eventos) evento).getChaveString());
                }
                ((Eventos) evento).setPrecisaLimite(false);

                //Desistencia de cancelamento de item
                CSIDebug.println("Desistência de cancelamento de qualquer item...");

                //Exibe Venda
                ElementoFluxo elDesCancel2 = new ElementoFluxo("descanc2",
                        null,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicExibeTelaVenda");

                // Withdrawal always returns to the sale screen.
                ElementoFluxo elDesCancel1 = new ElementoFluxo("descanc1",
                        elDesCancel2,
                        null,
                        elDesCancel2,
                        "com.fensaro.oper.pos.MicDesisteCancelamentoItem");

                // Code "4044".
                evento = new MacroOperacao("4044", elDesCancel1, "Desiste Cancelamento Item");
                try {
                    MacroOperacao mo = (MacroOperacao) cadastroEventos.busca((ChaveString) ((Eventos) evento).getChave());
                    cadastroEventos.atualiza(evento);
                    CSIDebug.println("Atualizei o evento " + ((Eventos) evento).getChaveString());
                } catch (ExcecaoObjetoInexistente e) {
                    cadastroEventos.inclui(evento);
                    CSIDebug.println("Inclui o evento " + ((Eventos) evento).getChaveString());
                }

                CSIDebug.println("Cancelamento de qualquer item...");

                ElementoFluxo elCancelItem4 = new ElementoFluxo("cancitem4",
                        null,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicAlternativaUm");

                //visualiza item a ser cancelado
                ElementoFluxo elCancelItem3 = new ElementoFluxo("cancitem3",
                        null,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicExibeCancelamento");

                //realiza cancelamento de item
                ElementoFluxo elCancelItem2 = new ElementoFluxo("cancitem2",
                        elCancelItem3,
                        elDesCancel1,
                        elDesCancel1,
                        "com.fensaro.oper.pos.MicCancelaVendaItem");

                // Entry of "4045". The cancellation result is chosen by the second and third
                // arguments.
                ElementoFluxo elCancelItem1 = new ElementoFluxo("cancitem1",
                        null,
                        elCancelItem2,
                        elCancelItem4,
                        "com.fensaro.oper.pos.MicCancelamentoItem");

                // Code "4045".
                evento = new MacroOperacao("4045", elCancelItem1, "Cancela Item");
                try {
                    MacroOperacao mo = (MacroOperacao) cadastroEventos.busca((ChaveString) ((Eventos) evento).getChave());
                    cadastroEventos.atualiza(evento);
                    CSIDebug.println("Atualizei o evento " + ((Eventos) evento).getChaveString());
                } catch (ExcecaoObjetoInexistente e) {
                    cadastroEventos.inclui(evento);
                    CSIDebug.println("Inclui o evento " + ((Eventos) evento).getChaveString());
                }

                //-------------------------------------------------------------------------------
                //INICIO DO CANCELAMENTO DO ULTIMO CUPOM DE VENDA
                //-------------------------------------------------------------------------------

                CSIDebug.println("Cancela o último cupom...");

                // Tail of the last-coupon cancellation.
                ElementoFluxo elCancUltCupom13 = new ElementoFluxo("cancuc13",
                        null,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicAlternativaUm");

                //Exibe Tela disponivel
                ElementoFluxo elCancUltCupom12 = new ElementoFluxo("cancuc12",
                        elCancUltCupom13,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicExibeTelaDisponivel");

//Desabilita Leitor
                ElementoFluxo elCancUltCupomLib3 = new ElementoFluxo("cancuclib3",
                        elCancUltCupom12,
                        elCancUltCupom12,
                        elCancUltCupom12,
                        "com.fensaro.oper.pos.MicDesabilitaLeitorCartao");

//Libera Impressora
                ElementoFluxo elCancUltCupomLib2 = new ElementoFluxo("cancuclib2",
                        elCancUltCupomLib3,
                        elCancUltCupom12,
                        elCancUltCupom12,
                        "com.fensaro.oper.pos.MicLiberaImpressoraVenda");

//Autorizacao
                ElementoFluxo elCancUltCupomLib1 = new ElementoFluxo("cancuclib1",
                        elCancUltCupomLib2,
                        elCancUltCupom12,
                        elCancUltCupom12,
                        "com.fensaro.oper.pos.MicAutorizacao");

//Volta Cancelamento
                ElementoFluxo elCancUltCupom11 = new ElementoFluxo("cancuc11",
                        elCancUltCupom12,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicVoltaCancelamento");

//Exibe Tela Disponivel
                ElementoFluxo elCancUltCupom10 = new ElementoFluxo("cancuc10",
                        null,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicExibeTelaDisponivel");

//Desabilita Leitor
                ElementoFluxo elCancUltCupomAut = new ElementoFluxo("cancucAut",
                        elCancUltCupom10,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicDesabilitaLeitorCartao");

//Transmite Transacao
                ElementoFluxo elCancUltCupom9 = new ElementoFluxo("cancuc9",
                        elCancUltCupom10,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicTransmiteTransacao");

//Cria Transacao de Cancelamento
                ElementoFluxo elCancUltCupom8 = new ElementoFluxo("cancuc8",
                        elCancUltCupom9,
                        elCancUltCupom11,
                        elCancUltCupom12,
                        "com.fensaro.oper.pos.MicCancelaTransVenda");

//Cancela Ultimo Cupom
                ElementoFluxo elCancUltCupom7 = new ElementoFluxo("cancuc7",
                        elCancUltCupom8,
                        elCancUltCupom12,
                        elCancUltCupom12,
                        "com.fensaro.oper.pos.MicCancelaUltimoCupom");

//Atualiza Recebimentos
                ElementoFluxo elCancUltCupom6 = new ElementoFluxo("cancuc6",
                        elCancUltCupom7,
                        null,
                        elCancUltCupom12,
                        "com.fensaro.oper.pos.MicAtualizaRecebimentos");

                // FLUXO DE CANCELAMENTO DA TRANSACAO EM TEF

//Volta Cancelamento
                ElementoFluxo elCancUltTransTef14 = new ElementoFluxo("cancUltTef14",
                        elCancUltCupom12,
                        null,
                        elCancUltCupom12,
                        "com.fensaro.oper.pos.MicVoltaCancelamentoTEF");

//Desabilita Leitor
                ElementoFluxo elCancUltTransTef14_1 = new ElementoFluxo("cancUltTef14_1",
                        elCancUltTransTef14,
                        elCancUltTransTef14,
                        elCancUltTransTef14,
                        "com.fensaro.oper.pos.MicDesabilitaLeitorCartao");

//Zera TEF
                ElementoFluxo elCancUltTransTef13 = new ElementoFluxo("cancUltTef13",
                        elCancUltCupom10,
                        null,
                        elCancUltCupom12,
                        "com.fensaro.oper.pos.MicZeraTEF");

//Verifica Fim Cancelamento
                ElementoFluxo elCancUltTransTef12 = new ElementoFluxo("cancUltTef12",
                        elCancUltTransTef13,
                        elCancUltTransTef14,
                        elCancUltTransTef14,
                        "com.fensaro.oper.pos.MicVerificaFimCancelamentoTEF");

//Transmite Transacao
                ElementoFluxo elCancUltTransTef11 = new ElementoFluxo("cancUltTef11",
                        elCancUltTransTef12,
                        elCancUltTransTef14,
                        elCancUltTransTef14,
                        "com.fensaro.oper.pos.MicTransmiteTransacao");

//Cria Transacao de Cancelamento
                ElementoFluxo elCancUltTransTef10 = new ElementoFluxo("cancUltTef10",
                        elCancUltTransTef11,
                        elCancUltTransTef14,
                        elCancUltTransTef14,
                        "com.fensaro.oper.pos.MicCriaTransCancTEF");

//Atualiza Totais Cancelados
                ElementoFluxo elCancUltTransTef9 = new ElementoFluxo("cancUltTef9",
                        elCancUltTransTef10,
                        elCancUltTransTef14,
                        elCancUltTransTef14,
                        "com.fensaro.oper.pos.MicAtualizacaoTotaisCanceladosTEF");

//Confirma Cancelamento
                ElementoFluxo elCancUltTransTef8 = new ElementoFluxo("cancUltTef8",
                        elCancUltTransTef9,
                        elCancUltTransTef14,
                        elCancUltTransTef14,
                        "com.fensaro.oper.pos.MicConfirmacaoCancelamentoTEF");

//Imprime Comprovante CTF Cancelamento
                ElementoFluxo elCancUltTransTef7 = new ElementoFluxo("cancUltTef7",
                        elCancUltTransTef8,
                        elCancUltTransTef14,
                        elCancUltTransTef14,
                        "com.fensaro.oper.pos.MicImprimeComprovanteCancTEF");

                // Sets the third-argument successor of the end-of-cancellation check back to
                // receipt printing (cancUltTef7), so each TEF payment is cancelled in turn.
                elCancUltTransTef12.setAlternativaUm(elCancUltTransTef7);

//Verifica TEF a Cancelar
                ElementoFluxo elCancUltTransTef6 = new ElementoFluxo("cancUltTef6",
                        elCancUltTransTef7,
                        null,
                        elCancUltTransTef14,
                        "com.fensaro.oper.pos.MicVerificaTEFaCancelar");

//Envia Transacao de Cancelamento
                ElementoFluxo elCancUltTransTef5_1 = new ElementoFluxo("cancUltTef5_1",
                        elCancUltTransTef6,
                        elCancUltTransTef14,
                        elCancUltTransTef14,
                        "com.fensaro.oper.pos.MicEnviaTransCancTEF");

//Inicia Transacao de Cancelamento
                ElementoFluxo elCancUltTransTef5 = new ElementoFluxo("cancUltTef5",
                        elCancUltTransTef5_1,
                        elCancUltTransTef14,
                        elCancUltTransTef14,
                        "com.fensaro.oper.pos.MicInicioTransacaoCancTEF");

//Desabilita Leitor
                ElementoFluxo elCancUltTransTef4 = new ElementoFluxo("cancUltTef4",
                        elCancUltTransTef5,
                        elCancUltTransTef14,
                        elCancUltTransTef14,
                        "com.fensaro.oper.pos.MicDesabilitaLeitorCartao");

//Leitura Dados Cartao
                ElementoFluxo elCancUltTransTef3 = new ElementoFluxo("cancUltTef3",
                        elCancUltTransTef4,
                        elCancUltTransTef14_1,
                        elCancUltTransTef14_1,
                        "com.fensaro.oper.pos.MicLeituraCartaoCancelamentoTEF");

//Habilita Leitor
                ElementoFluxo elCancUltTransTef2 = new ElementoFluxo("cancUltTef2",
                        elCancUltTransTef3,
                        elCancUltTransTef14,
                        elCancUltTransTef14,
                        "com.fensaro.oper.pos.MicHabilitaLeitorCartao");

//Zera
                ElementoFluxo elCancUltTransTef1 = new ElementoFluxo("cancUltTef1",
                        elCancUltTransTef2,
                        elCancUltTransTef14,
                        elCancUltTransTef14,
                        "com.fensaro.oper.pos.MicZeraTEF");

                // Sets the third-argument successor of "TEF to cancel" back to enabling the reader
                // (cancUltTef2), starting another card read when more TEF remains.
                elCancUltTransTef6.setAlternativaUm(elCancUltTransTef2);

                // FIM DA TRANSACAO DE CANCELAMENTO NA VENDA VIA TEF

                //Verifica se a venda teve TEF
                ElementoFluxo elCancUltCupom5 = new ElementoFluxo("cancuc5",
                        elCancUltCupom6,
                        elCancUltTransTef1,
                        elCancUltCupom12,
                        "com.fensaro.oper.pos.MicVerificaVendaComTEF");

                //valida autorizacao
                ElementoFluxo elCancUltCupom3 = new ElementoFluxo("cancuc3",
                        elCancUltCupom5,
                        elCancUltCupomAut,
                        elCancUltCupomAut,
                        "com.fensaro.oper.pos.MicAutorizacao");

                //Verifica Necessidade de Libera Impressora
                ElementoFluxo elCancUltCupom2 = new ElementoFluxo("cancuc2",
                        elCancUltCupom3,
                        elCancUltCupomLib1,
                        null,
                        "com.fensaro.oper.pos.MicVerificaNecessidadeLiberaImpressora");

                //Verifica pode cancelar
                ElementoFluxo elCancUltCupom1 = new ElementoFluxo("cancuc1",
                        null,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicVerificaPodeCancelarCupom");

                //Exibe Tela Cancelamento
                ElementoFluxo elCancUltCupom0 = new ElementoFluxo("cancuc0",
                        elCancUltCupom2,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicExibeTelaCancelamento");

                // Confirmation before the cancellation screen.
                ElementoFluxo elCancUltCupom_1 = new ElementoFluxo("cancuc_1",
                        elCancUltCupom0,
                        null,
                        elCancUltCupom12,
                        "com.fensaro.oper.pos.MicConfirmaOperacao");

                // Pode-cancelar only continues through its third-argument slot, which is set to
                // the confirmation here.
                elCancUltCupom1.setAlternativaUm(elCancUltCupom_1);

                // Entry of "4046". The scanner is disabled before anything else.
                ElementoFluxo elCancUltCupom_0 = new ElementoFluxo("cancuc_0",
                        elCancUltCupom1,
                        elCancUltCupom1,
                        elCancUltCupom1,
                        "com.fensaro.oper.pos.MicDesabilitaScanner");

                // Code "4046".
                evento = new MacroOperacao("4046", elCancUltCupom_0, "Cancela Ultimo Cupom");
                try {
                    MacroOperacao mo = (MacroOperacao) cadastroEventos.busca((ChaveString) ((Eventos) evento).getChave());
                    cadastroEventos.atualiza(evento);
                    CSIDebug.println("Atualizei o evento " + ((Eventos) evento).getChaveString());
                } catch (ExcecaoObjetoInexistente e) {
                    cadastroEventos.inclui(evento);
                    CSIDebug.println("Inclui o evento " + ((Eventos) evento).getChaveString());
                }
                ((Eventos) evento).setPrecisaLimite(false);

                //-------------------------------------------------------------------------------
                //INICIO DO CANCELAMENTO DO CUPOM ATUAL DE VENDA
                //-------------------------------------------------------------------------------

                CSIDebug.println("Cancela o cupom atual...");

                // Current coupon cancellation tail.
                ElementoFluxo elCancCupomAtual12 = new ElementoFluxo("cancca12",
                        null,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicAlternativaUm");

//Exibe Total
                ElementoFluxo elCancCupomAtual11 = new ElementoFluxo("cancca11",
                        elCancCupomAtual12,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicExibeTotal");

//Exibe Tela Disponivel
                ElementoFluxo elCancCupomAtual8 = new ElementoFluxo("cancca8",
                        null,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicExibeTelaDisponivel");

//Transmite Transacao
                ElementoFluxo elCancCupomAtual7 = new ElementoFluxo("cancca7",
                        elCancCupomAtual8,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicTransmiteTransacao");

//Confirma Gerar Pendencia
                ElementoFluxo elCancCupomAtual6_1 = new ElementoFluxo("cancca6_1",
                        elCancCupomAtual7,
                        elCancCupomAtual7,
                        elCancCupomAtual7,
                        "com.fensaro.oper.pos.MicConfirmaGerarPendencia");

//Cancela Transacao de Venda Atual
                ElementoFluxo elCancCupomAtual6 = new ElementoFluxo("cancca6",
                        elCancCupomAtual6_1,
                        elCancCupomAtual7,
                        elCancCupomAtual7,
                        "com.fensaro.oper.pos.MicCancelaTransVendaAtual");

//Cancela Cupom Atual
                ElementoFluxo elCancCupomAtual5 = new ElementoFluxo("cancca5",
                        elCancCupomAtual6,
                        elCancCupomAtual11,
                        null,
                        "com.fensaro.oper.pos.MicCancelaCupomAtual");

//Atualiza Recebimentos
                ElementoFluxo elCancCupomAtual4 = new ElementoFluxo("cancca4",
                        elCancCupomAtual5,
                        null,
                        elCancCupomAtual11,
                        "com.fensaro.oper.pos.MicAtualizaRecebimentos");

//Desabilita Leitor
                ElementoFluxo elCancCupomAtual3 = new ElementoFluxo("cancca3",
                        elCancCupomAtual4,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicDesabilitaLeitorCartao");

//Valida autorizacao
                ElementoFluxo elCancCupomAtual2 = new ElementoFluxo("cancca2",
                        elCancCupomAtual3,
                        elCancCupomAtual11,
                        elCancCupomAtual11,
                        "com.fensaro.oper.pos.MicAutorizacao");

//Exibe Tela Cancelamento
                ElementoFluxo elCancCupomAtual0 = new ElementoFluxo("cancca0",
                        elCancCupomAtual2,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicExibeTelaCancelamento");

                // Confirmation step.
                ElementoFluxo elCancCupomAtual_1 = new ElementoFluxo("cancca_1",
                        elCancCupomAtual0,
                        null,
                        elCancCupomAtual11,
                        "com.fensaro.oper.pos.MicConfirmaOperacao");

                // Entry of "4047".
                ElementoFluxo elCancCupomAtual_0 = new ElementoFluxo("cancca_0",
                        elCancCupomAtual_1,
                        elCancCupomAtual_1,
                        elCancCupomAtual_1,
                        "com.fensaro.oper.pos.MicDesabilitaScanner");

                // Code "4047".
                evento = new MacroOperacao("4047", elCancCupomAtual_0, "Cancela Cupom Atual");
                try {
                    MacroOperacao mo = (MacroOperacao) cadastroEventos.busca((ChaveString) ((Eventos) evento).getChave());
                    cadastroEventos.atualiza(evento);
                    CSIDebug.println("Atualizei o evento " + ((Eventos) evento).getChaveString());
                } catch (ExcecaoObjetoInexistente e) {
                    cadastroEventos.inclui(evento);
                    CSIDebug.println("Inclui o evento " + ((Eventos) evento).getChaveString());
                }
                ((Eventos) evento).setPrecisaLimite(false);

                //-------------------------------------------------------------------------------
                //INICIO DA CONSULTA DE ITEM
                //-------------------------------------------------------------------------------

                CSIDebug.println("Início de consulta de preço de item");

                // Quantity initialised last.
                ElementoFluxo elInicConsu3 = new ElementoFluxo("iConsu3",
                        null,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicInicializaQuantidade");

                // Scanner enabled so the item can be read.
                ElementoFluxo elInicConsu2 = new ElementoFluxo("iConsu2",
                        elInicConsu3,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicHabilitaScanner");

                // Entry of "4048".
                ElementoFluxo elInicConsu1 = new ElementoFluxo("iConsu1",
                        elInicConsu2,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicInicioConsulta");

                // Code "4048".
                evento = new MacroOperacao("4048", elInicConsu1, "Inicio Consulta de Item");
                try {
                    MacroOperacao mo = (MacroOperacao) cadastroEventos.busca((ChaveString) ((Eventos) evento).getChave());
                    cadastroEventos.atualiza(evento);
                    CSIDebug.println("Atualizei o evento " + ((Eventos) evento).getChaveString());
                } catch (ExcecaoObjetoInexistente e) {
                    cadastroEventos.inclui(evento);
                    CSIDebug.println("Inclui o evento " + ((Eventos) evento).getChaveString());
                }

                CSIDebug.println("Consulta Item de disponível.");

                // Tail after restarting the query.
                ElementoFluxo elConsItemDisp8 = new ElementoFluxo("consItemDisp8",
                        null,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicAlternativaUm");

                // Restarts the query when the lookup takes its second-argument branch.
                ElementoFluxo elConsItemDisp7 = new ElementoFluxo("consItemDisp7",
                        elConsItemDisp8,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicInicioConsulta");

                // Abandoning the query ends on the available screen.
                ElementoFluxo elConsItemDisp6 = new ElementoFluxo("consItemDisp6",
                        null,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicExibeTelaDisponivel");

                // Scanner disabled before the screen.
                ElementoFluxo elConsItemDisp5 = new ElementoFluxo("consItemDisp5",
                        elConsItemDisp6,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicDesabilitaScanner");

                // Query finished after the display steps.
                ElementoFluxo elConsItemDisp4 = new ElementoFluxo("consItemDisp4",
                        elConsItemDisp5,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicFimConsulta");

                // Customer display after the operator display.
                ElementoFluxo elConsItemDisp3 = new ElementoFluxo("consItemDisp3",
                        elConsItemDisp4,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicExibeConsultaDisplay");

                // Operator query display.
                ElementoFluxo elConsItemDisp2 = new ElementoFluxo("consItemDisp2",
                        elConsItemDisp3,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicExibeConsulta");

                // Entry of "4049".
                ElementoFluxo elConsItemDisp1 = new ElementoFluxo("consItemDisp1",
                        elConsItemDisp2,
                        elConsItemDisp7,
                        elConsItemDisp6,
                        "com.fensaro.oper.pos.MicBuscaProduto");

                // Code "4049".
                evento = new MacroOperacao("4049", elConsItemDisp1, "Consulta Item Disponivel");
                try {
                    MacroOperacao mo = (MacroOperacao) cadastroEventos.busca((ChaveString) ((Eventos) evento).getChave());
                    cadastroEventos.atualiza(evento);
                    CSIDebug.println("Atualizei o evento " + ((Eventos) evento).getChaveString());
                } catch (ExcecaoObjetoInexistente e) {
                    cadastroEventos.inclui(evento);
                    CSIDebug.println("Inclui o evento " + ((Eventos) evento).getChaveString());
                }

                CSIDebug.println("Volta da consulta para Disponivel");

                // Single step.
                ElementoFluxo elVoltaConsDispo1 = new ElementoFluxo("voltaConsDispo1",
                        null,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicExibeTelaDisponivel");

                // Code "4050".
                evento = new MacroOperacao("4050", elVoltaConsDispo1, "Volta Consulta Disponível");
                try {
                    MacroOperacao mo = (MacroOperacao) cadastroEventos.busca((ChaveString) ((Eventos) evento).getChave());
                    cadastroEventos.atualiza(evento);
                    CSIDebug.println("Atualizei o evento " + ((Eventos) evento).getChaveString());
                } catch (ExcecaoObjetoInexistente e) {
                    cadastroEventos.inclui(evento);
                    CSIDebug.println("Inclui o evento " + ((Eventos) evento).getChaveString());
                }

                CSIDebug.println("Consulta item de Venda");

                // The query in sale ends with the sale message.
                ElementoFluxo elConsItemVenda5 = new ElementoFluxo("consItemVenda5",
                        null,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicExibeMensagemVenda");

                // Fourth-argument branch also goes to the message.
                ElementoFluxo elConsItemVenda4 = new ElementoFluxo("consItemVenda4",
                        elConsItemVenda5,
                        null,
                        elConsItemVenda5,
                        "com.fensaro.oper.pos.MicFimConsulta");

                // Customer display.
                ElementoFluxo elConsItemVenda3 = new ElementoFluxo("consItemVenda3",
                        elConsItemVenda4,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicExibeConsultaDisplay");

                // Operator display.
                ElementoFluxo elConsItemVenda2 = new ElementoFluxo("consItemVenda2",
                        elConsItemVenda3,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicExibeConsulta");

                // Entry of "4051". Its second-argument branch reuses elConsItemDisp7, which
                // returns to the available-screen query.
                ElementoFluxo elConsItemVenda1 = new ElementoFluxo("consItemVenda1",
                        elConsItemVenda2,
                        elConsItemDisp7,
                        elConsItemVenda5,
                        "com.fensaro.oper.pos.MicBuscaProduto");

                // Code "4051".
                evento = new MacroOperacao("4051", elConsItemVenda1, "Consulta Item em Venda");
                try {
                    MacroOperacao mo = (MacroOperacao) cadastroEventos.busca((ChaveString) ((Eventos) evento).getChave());
                    cadastroEventos.atualiza(evento);
                    CSIDebug.println("Atualizei o evento " + ((Eventos) evento).getChaveString());
                } catch (ExcecaoObjetoInexistente e) {
                    cadastroEventos.inclui(evento);
                    CSIDebug.println("Inclui o evento " + ((Eventos) evento).getChaveString());
                }

                CSIDebug.println("Volta da consulta para Venda");

                // Single step.
                ElementoFluxo elVoltaConsVenda1 = new ElementoFluxo("voltaConsVenda1",
                        null,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicExibeMensagemVenda");

                // Code "4052".
                evento = new MacroOperacao("4052", elVoltaConsVenda1, "Volta Consulta Venda");
                try {
                    MacroOperacao mo = (MacroOperacao) cadastroEventos.busca((ChaveString) ((Eventos) evento).getChave());
                    cadastroEventos.atualiza(evento);
                    CSIDebug.println("Atualizei o evento " + ((Eventos) evento).getChaveString());
                } catch (ExcecaoObjetoInexistente e) {
                    cadastroEventos.inclui(evento);
                    CSIDebug.println("Inclui o evento " + ((Eventos) evento).getChaveString());
                }

                //------------------------------------------------------------------------------------
                // FUNCAO MULTIPLICADORA NA CONSULTA
                //------------------------------------------------------------------------------------

                CSIDebug.println("Montando funcao multiplicadora em consulta");

                // Uses the id "multi", which is also used for elMulti.
                ElementoFluxo elMultiCons = new ElementoFluxo("multi",
                        null,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicMultiplicacaoConsulta");

                // Code "4053".
                evento = new MacroOperacao("4053", elMultiCons, "Multiplicacao na Consulta");
                try {
                    MacroOperacao mo = (MacroOperacao) cadastroEventos.busca((ChaveString) ((Eventos) evento).getChave());
                    cadastroEventos.atualiza(evento);
                    CSIDebug.println("Atualizei o evento " + ((Eventos) evento).getChaveString());
                } catch (ExcecaoObjetoInexistente e) {
                    cadastroEventos.inclui(evento);
                    CSIDebug.println("Inclui o evento " + ((Eventos) evento).getChaveString());
                }

                //------------------------------------------------------------------------------------
                //EMISSAO DE LEITURA E TOTAIS
                //------------------------------------------------------------------------------------

                CSIDebug.println("Emite Leitura a partir de Disponivel");

                //Exibe Tela disponivel
                ElementoFluxo emiteLeitDisp7 = new ElementoFluxo("elDisponivel7",
                        null,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicExibeTelaDisponivel");

                //Transmite Transacao
                ElementoFluxo emiteLeitDisp5 = new ElementoFluxo("elDisponivel5",
                        emiteLeitDisp7,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicTransmiteTransacao");

                //Cria Transacao
                ElementoFluxo emiteLeitDisp4 = new ElementoFluxo("elDisponivel4",
                        null,
                        emiteLeitDisp7,
                        null,
                        "com.fensaro.oper.pos.MicCriaTransacaoLeitura");

                //finaliza CNF
                ElementoFluxo emiteLeitDisp3_1 = new ElementoFluxo("elDisponivel3_1",
                        emiteLeitDisp5,
                        emiteLeitDisp7,
                        null,
                        "com.fensaro.oper.pos.MicFinalizaCNF");

                //Emite Leitura Totais PDV
                ElementoFluxo emiteLeitDisp3 = new ElementoFluxo("elDisponivel3",
                        emiteLeitDisp3_1,
                        emiteLeitDisp7,
                        null,
                        "com.fensaro.oper.pos.MicEmissaoLeituraTotaisPDV");

                //Autorizacao
                ElementoFluxo emiteLeitDisp3_0 = new ElementoFluxo("emiteLeitDisp3_0",
                        emiteLeitDisp3,
                        emiteLeitDisp7,
                        emiteLeitDisp7,
                        "com.fensaro.oper.pos.MicAutorizacao");

                //Emite Leitura Totais Operador
                ElementoFluxo emiteLeitDisp2 = new ElementoFluxo("elDisponivel2",
                        emiteLeitDisp3_1,
                        emiteLeitDisp7,
                        null,
                        "com.fensaro.oper.pos.MicEmissaoLeituraTotaisOperador");

                //Autorizacao
                ElementoFluxo emiteLeitDisp2_0 = new ElementoFluxo("emiteLeitDisp2_0",
                        emiteLeitDisp2,
                        emiteLeitDisp7,
                        emiteLeitDisp7,
                        "com.fensaro.oper.pos.MicAutorizacao");

                //Escolhe Leitura
                ElementoFluxo emiteLeitDisp1 = new ElementoFluxo("elDisponivel1",
                        emiteLeitDisp5,
                        emiteLeitDisp2_0,
                        emiteLeitDisp3_0,
                        "com.fensaro.oper.pos.MicEscolheLeitura");

                //Desabilita leitor
                ElementoFluxo emiteLeitDisp0 = new ElementoFluxo("elDisponivel0",
                        emiteLeitDisp4,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicDesabilitaLeitorCartao");

                // The reading choice is attached after transaction creation, so the flow goes
                // reader, then transaction, then choice.
                emiteLeitDisp4.setOpcaoDefault(emiteLeitDisp1);

                // Code "4040".
                evento = new MacroOperacao("4040", emiteLeitDisp0, "Emite Leitura");
                try {
                    MacroOperacao mo = (MacroOperacao) cadastroEventos.busca((ChaveString) ((Eventos) evento).getChave());
                    cadastroEventos.atualiza(evento);
                    CSIDebug.println("Atualizei o evento " + ((Eventos) evento).getChaveString());
                } catch (ExcecaoObjetoInexistente e) {
                    cadastroEventos.inclui(evento);
                    CSIDebug.println("Inclui o evento " + ((Eventos) evento).getChaveString());
                }
                ((Eventos) evento).setPrecisaLimite(false);

                //------------------------------------------------------------------------------------
                //RESSUPRIMENTO
                //------------------------------------------------------------------------------------

                CSIDebug.println("Montando o ressuprimento...");

                // Ressupply tails ending on the available screen.
                ElementoFluxo elRess22 = new ElementoFluxo("r22",
                        null,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicAlternativaUm");

                //Exibe Tela Disponivel
                ElementoFluxo elRess21 = new ElementoFluxo("r21",
                        elRess22,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicExibeTelaDisponivel");

                //Desabilita Leitor
                ElementoFluxo elRess19 = new ElementoFluxo("r19",
                        null,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicDesabilitaLeitorCartao");

                //Libera Impressora
                ElementoFluxo elRess17 = new ElementoFluxo("r17",
                        elRess19,
                        null,
                        elRess21,
                        "com.fensaro.oper.pos.MicLiberaImpressoraVenda");

                //Autorizacao
                ElementoFluxo elRess15 = new ElementoFluxo("r15",
                        elRess17,
                        elRess21,
                        elRess21,
                        "com.fensaro.oper.pos.MicAutorizacao");

                // Tail after the ressupply return.
                ElementoFluxo elRess13 = new ElementoFluxo("r13",
                        null,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicAlternativaUm");

                //Exibe Tela Disponivel
                ElementoFluxo elRess12 = new ElementoFluxo("r12",
                        elRess13,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicExibeTelaDisponivel");

                //Volta Ressuprimento
                ElementoFluxo elRess11 = new ElementoFluxo("r11",
                        elRess12,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicVoltaRessuprimento");

                //Aguarda Fechamento da Gaveta
                ElementoFluxo elRess9 = new ElementoFluxo("r9",
                        elRess12,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicEsperaFechamentoGaveta");

                //Transmite Transacao
                ElementoFluxo elRess8 = new ElementoFluxo("r8",
                        elRess9,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicTransmiteTransacao");

                //Cria Transacao de Ressuprimento
                ElementoFluxo elRess7 = new ElementoFluxo("r7",
                        null,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicCriaTransacaoRessuprimento");

                //Imprime Ressuprimento
                ElementoFluxo elRess6 = new ElementoFluxo("r6",
                        elRess8,
                        elRess11,
                        null,
                        "com.fensaro.oper.pos.MicImprimeRessuprimento");

                //Abre Gaveta
                ElementoFluxo elRess5 = new ElementoFluxo("r5",
                        elRess7,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicAbreGaveta");

                //Operacao de Ressuprimento
                ElementoFluxo elRess4 = new ElementoFluxo("r4",
                        elRess5,
                        elRess11,
                        null,
                        "com.fensaro.oper.pos.MicOperacaoRessuprimento");

                //Desabilita Leitor
                ElementoFluxo elRess3 = new ElementoFluxo("r3",
                        elRess4,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicDesabilitaLeitorCartao");

                //Autorizacao
                ElementoFluxo elRess2 = new ElementoFluxo("r2",
                        elRess3,
                        elRess11,
                        elRess11,
                        "com.fensaro.oper.pos.MicAutorizacao");

                //Exibe Tela Ressuprimento
                ElementoFluxo elRess0 = new ElementoFluxo("r0",
                        elRess2,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicExibeTelaRessuprimento");

                //Verifica Periodo Critico
                ElementoFluxo elRess_1 = new ElementoFluxo("r_1",
                        elRess0,
                        elRess15,
                        elRess12,
                        "com.fensaro.oper.pos.MicVerificaPeriodoCritico");

                //setando opcao default
                elRess7.setOpcaoDefault(elRess6);
                // This closes a loop from the printer release back to the critical-period check.
                elRess19.setOpcaoDefault(elRess_1);

                // Entry of "4054".
                proximoFluxo = elRess_1;

                // Code "4054".
                evento = new MacroOperacao("4054", proximoFluxo, "Ressuprimento");
                try {
                    MacroOperacao mo = (MacroOperacao) cadastroEventos.busca((ChaveString) ((Eventos) evento).getChave());
                    cadastroEventos.atualiza(evento);
                    CSIDebug.println("Atualizei o evento " + ((Eventos) evento).getChaveString());
                } catch (ExcecaoObjetoInexistente e) {
                    cadastroEventos.inclui(evento);
                    CSIDebug.println("Inclui o evento " + ((Eventos) evento).getChaveString());
                }
                ((Eventos) evento).setPrecisaLimite(false);

                //------------------------------------------------------------------------------------
                //SANGRIA
                //------------------------------------------------------------------------------------

                CSIDebug.println("Montando a sangria...");

                // Tail reached through the printer release.
                ElementoFluxo elSangria38 = new ElementoFluxo("sangria38",
                        null,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicAlternativaUm");

                ElementoFluxo elSangria37 = new ElementoFluxo("sangria37",
                        elSangria38,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicExibeTelaDisponivel");

                //Desabilita Leitor
                ElementoFluxo elSangria35 = new ElementoFluxo("sangria35",
                        null,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicDesabilitaLeitorCartao");

                //Libera Impressora
                ElementoFluxo elSangria33 = new ElementoFluxo("sangria33",
                        elSangria35,
                        null,
                        elSangria37,
                        "com.fensaro.oper.pos.MicLiberaImpressoraVenda");

                //Autorizacao
                ElementoFluxo elSangria31 = new ElementoFluxo("sangria31",
                        elSangria33,
                        elSangria37,
                        elSangria37,
                        "com.fensaro.oper.pos.MicAutorizacao");

                // Tail after the undo.
                ElementoFluxo elSangria28 = new ElementoFluxo("sangria28",
                        null,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicAlternativaUm");

                //Exibe Tela Disponivel
                ElementoFluxo elSangria27 = new ElementoFluxo("sangria27",
                        elSangria28,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicExibeTelaDisponivel");

                //Aguarda Fechamento da Gaveta
                ElementoFluxo elSangria26 = new ElementoFluxo("sangria26",
                        elSangria27,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicEsperaFechamentoGaveta");

                //Desfazer Sangria
                ElementoFluxo elSangria25 = new ElementoFluxo("sangria25",
                        elSangria26,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicDesfazSangria");

                //Desabilita Leitor
                ElementoFluxo elSangria24 = new ElementoFluxo("sangria24",
                        elSangria25,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicDesabilitaLeitorCartao");

                //Senao (Sangria OK)
                ElementoFluxo elSangria23 = new ElementoFluxo("sangria23",
                        null,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicAlternativaUm");

                //Exibe Tela Disponivel
                ElementoFluxo elSangria22 = new ElementoFluxo("sangria22",
                        elSangria23,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicExibeTelaDisponivel");

                //Aguarda Fechamento da Gaveta
                ElementoFluxo elSangria21 = new ElementoFluxo("sangria21",
                        elSangria22,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicEsperaFechamentoGaveta");

                //Transmite Transacao
                ElementoFluxo elSangria20 = new ElementoFluxo("sangria20",
                        elSangria21,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicTransmiteTransacao");

                //Imprime Sangria (Moedas nao padrao)
                ElementoFluxo elSangria19 = new ElementoFluxo("sangria19",
                        elSangria20,
                        elSangria25,
                        null,
                        "com.fensaro.oper.pos.MicImprimeSangriaOutrasMoedas");

                //Cria Transacao de Sangria
                ElementoFluxo elSangria18 = new ElementoFluxo("sangria18",
                        elSangria19,
                        elSangria25,
                        elSangria25,
                        "com.fensaro.oper.pos.MicCriaTransacaoSangria");

                // Each bleed branch validates the bleed before creating its transaction. A failure
                // undoes it through sangria25.
                ElementoFluxo elVldSang18 = new ElementoFluxo("vldsang18",
                        elSangria18,
                        elSangria25,
                        elSangria25,
                        "com.fensaro.oper.pos.MicValidaSangria");

                //Sangria Outras Moedas
                ElementoFluxo elSangria17 = new ElementoFluxo("sangria17",
                        elVldSang18,
                        null,
                        elSangria24,
                        "com.fensaro.oper.pos.MicSangriaOutrasMoedas");

                //Emite bordero de documentos
                ElementoFluxo elSangria16_2 = new ElementoFluxo("sangria16_2",
                        elSangria20,
                        elSangria25,
                        elSangria25,
                        "com.fensaro.oper.pos.MicEmiteBorderoDocumentos");

                // Prints documents, then the bordero.
                ElementoFluxo elSangria16 = new ElementoFluxo("sangria16",
                        elSangria16_2,
                        elSangria25,
                        null,
                        "com.fensaro.oper.pos.MicImprimeSangriaDocumentos");

                //Cria Transacao de Sangria
                ElementoFluxo elSangria29 = new ElementoFluxo("sangria29",
                        elSangria16,
                        elSangria25,
                        elSangria25,
                        "com.fensaro.oper.pos.MicCriaTransacaoSangria");

                // Document validation.
                ElementoFluxo elVldSang29 = new ElementoFluxo("vldsang29",
                        elSangria29,
                        elSangria25,
                        elSangria25,
                        "com.fensaro.oper.pos.MicValidaSangria");

                //Operacao Sangria (Documentos)
                ElementoFluxo elSangria15 = new ElementoFluxo("sangria15",
                        elVldSang29,
                        null,
                        elSangria24,
                        "com.fensaro.oper.pos.MicSangriaDocumentos");

                //Verifica Tipo Sangria
                ElementoFluxo elSangria14 = new ElementoFluxo("sangria14",
                        elSangria15,
                        elSangria17,
                        elSangria26,
                        "com.fensaro.oper.pos.MicVerificaTipoSangria");

                //Abre Gaveta
                ElementoFluxo elSangria13 = new ElementoFluxo("sangria13",
                        elSangria14,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicAbreGaveta");

                // This terminator is not connected to any other step here.
                ElementoFluxo elSangria12 = new ElementoFluxo("sangria12",
                        null,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicAlternativaUm");

                //Emite bordero de dinheiro e cheques
                ElementoFluxo elSangria9_2 = new ElementoFluxo("sangria9_2",
                        elSangria20,
                        elSangria25,
                        elSangria25,
                        "com.fensaro.oper.pos.MicEmiteBorderoDinheiroCheques");

                //Imprime Sangria (Cheques)
                ElementoFluxo elSangria9 = new ElementoFluxo("sangria9",
                        elSangria9_2,
                        elSangria25,
                        null,
                        "com.fensaro.oper.pos.MicImprimeSangriaDinCheque");

                //Cria Transacao de Sangria
                ElementoFluxo elSangria8 = new ElementoFluxo("sangria8",
                        elSangria9,
                        elSangria25,
                        elSangria25,
                        "com.fensaro.oper.pos.MicCriaTransacaoSangria");

                // Validation of the cash/cheque bleed.
                ElementoFluxo elVldSang8 = new ElementoFluxo("vldsang8",
                        elSangria8,
                        elSangria25,
                        elSangria25,
                        "com.fensaro.oper.pos.MicValidaSangria");

                //Sangria Cheques
                ElementoFluxo elSangria7 = new ElementoFluxo("sangria7",
                        elVldSang8,
                        null,
                        elSangria24,
                        "com.fensaro.oper.pos.MicSangriaCheques");

                //Confirma Sangria Cheques
                ElementoFluxo elSangria6 = new ElementoFluxo("sangria6",
                        elSangria7,
                        elSangria8,
                        elSangria24,
                        "com.fensaro.oper.pos.MicConfirmaSangriaCheques");

                //Sangria (Moeda Padrao)
                ElementoFluxo elSangria5 = new ElementoFluxo("sangria5",
                        elSangria6,
                        elSangria21,
                        elSangria24,
                        "com.fensaro.oper.pos.MicSangriaMoedaPadrao");

                //Abre Gaveta
                ElementoFluxo elSangria4 = new ElementoFluxo("sangria4",
                        elSangria5,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicAbreGaveta");

                //Tela Entrada Sangria
                ElementoFluxo elSangria3 = new ElementoFluxo("sangria3",
                        elSangria4,
                        elSangria13,
                        elSangria26,
                        "com.fensaro.oper.pos.MicTelaEscolhaSangria");

                //Autorizacao
                ElementoFluxo elSangria1 = new ElementoFluxo("sangria1",
                        elSangria3,
                        elSangria24,
                        elSangria24,
                        "com.fensaro.oper.pos.MicAutorizacao");

                //Exibe tela de funcao
                ElementoFluxo elSangriaMenosUm = new ElementoFluxo("sangriaMenosUm",
                        elSangria1,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicExibeTelaFuncao");

                //confirma periodo critico...
                ElementoFluxo elSangriaMenosDois = new ElementoFluxo("sangriaMenosDois",
                        elSangriaMenosUm,
                        elSangria31,
                        elSangria27,
                        "com.fensaro.oper.pos.MicVerificaPeriodoCritico");

                //setando opcao default
                elSangria35.setOpcaoDefault(elSangriaMenosDois);

                // Entry of "4055".
                proximoFluxo = elSangriaMenosDois;

                // Code "4055". No setPrecisaLimite call follows it.
                evento = new MacroOperacao("4055", proximoFluxo, "Sangria");
                try {
                    MacroOperacao mo = (MacroOperacao) cadastroEventos.busca((ChaveString) ((Eventos) evento).getChave());
                    cadastroEventos.atualiza(evento);
                    CSIDebug.println("Atualizei o evento " + ((Eventos) evento).getChaveString());
                } catch (ExcecaoObjetoInexistente e) {
                    cadastroEventos.inclui(evento);
                    CSIDebug.println("Inclui o evento " + ((Eventos) evento).getChaveString());
                }

                //------------------------------------------------------------------------------------
                //CARGA DE BASE
                //------------------------------------------------------------------------------------

                CSIDebug.println("Carga de base ativada pelo operador ");

                // The helper comes from the parent installer.
                ElementoFluxo elCargaArq1 = criaFluxoSolicitacaoCargaBaseComDisplay();

                // Code "4056".
                evento = new MacroOperacao("4056", elCargaArq1, "Carga de Base");
                try {
                    MacroOperacao mo = (MacroOperacao) cadastroEventos.busca((ChaveString) ((Eventos) evento).getChave());
                    cadastroEventos.atualiza(evento);
                    CSIDebug.println("Atualizei o evento " + ((Eventos) evento).getChaveString());
                } catch (ExcecaoObjetoInexistente e) {
                    cadastroEventos.inclui(evento);
                    CSIDebug.println("Inclui o evento " + ((Eventos) evento).getChaveString());
                }
                ((Eventos) evento).setPrecisaLimite(false);

                //------------------------------------------------------------------------------------
                //UPLOAD DE BASE
                //------------------------------------------------------------------------------------
                CSIDebug.println("Carga de base automatica (upload)");

                // The upload chain is declared in reverse, one step per line.
                ElementoFluxo elUpBase6 = new ElementoFluxo("upBase6", null, null, null, "com.fensaro.oper.pos.MicRecuperaMsgDisplay");
                // Transmission with no successors.
                ElementoFluxo elUpBase5 = new ElementoFluxo("upBase5", null, null, null, "com.fensaro.oper.pos.MicTransmiteTransacao");
                // Display after the transaction.
                ElementoFluxo elUpBase4 = new ElementoFluxo("upBase4", elUpBase5, null, null, "com.fensaro.oper.pos.MicRecuperaMsgDisplay");
                // Transaction after the upload.
                ElementoFluxo elUpBase3 = new ElementoFluxo("upBase3", elUpBase4, null, null, "com.fensaro.oper.pos.MicCriaTransacaoUpload");
                // The second-argument branch only shows the display message.
                ElementoFluxo elUpBase2 = new ElementoFluxo("upBase2", elUpBase3, elUpBase6, null, "com.fensaro.oper.pos.MicUploadBase");
                // Entry of "4057", which carries the same label as "4056".
                ElementoFluxo elUpBase1 = new ElementoFluxo("upBase1", elUpBase2, elUpBase4, elUpBase6, "com.fensaro.oper.pos.MicInicioUploadBase");

                // Code "4057".
                evento = new MacroOperacao("4057", elUpBase1, "Carga de Base");
                try {
                    MacroOperacao mo = (MacroOperacao) cadastroEventos.busca((ChaveString) ((Eventos) evento).getChave());
                    cadastroEventos.atualiza(evento);
                    CSIDebug.println("Atualizei o evento " + ((Eventos) evento).getChaveString());
                } catch (ExcecaoObjetoInexistente e) {
                    cadastroEventos.inclui(evento);
                    CSIDebug.println("Inclui o evento " + ((Eventos) evento).getChaveString());
                }

                //------------------------------------------------------------------------------------
                //DOWNLOAD DE BASE
                //------------------------------------------------------------------------------------

                CSIDebug.println("Carga de base automatica (download)");

                // Parent helper.
                ElementoFluxo elCargaAutArq0 = criaFluxoCargaBaseComDisplay();

                // Code "4058".
                evento = new MacroOperacao("4058", elCargaAutArq0, "Recarrega Configuracao");
                try {
                    MacroOperacao mo = (MacroOperacao) cadastroEventos.busca((ChaveString) ((Eventos) evento).getChave());
                    cadastroEventos.atualiza(evento);
                    CSIDebug.println("Atualizei o evento " + ((Eventos) evento).getChaveString());
                } catch (ExcecaoObjetoInexistente e) {
                    cadastroEventos.inclui(evento);
                    CSIDebug.println("Inclui o evento " + ((Eventos) evento).getChaveString());
                }

                //------------------------------------------------------------------------------------
                // PROC LOTE
                //------------------------------------------------------------------------------------

                CSIDebug.println("Processa Lote");

                // Parent helper.
                ElementoFluxo elProcLote1 = criaFluxoProcLoteComDisplay();

                // Code "4059".
                evento = new MacroOperacao("4059", elProcLote1, "Processamento de Lotes");
                try {
                    MacroOperacao mo = (MacroOperacao) cadastroEventos.busca((ChaveString) ((Eventos) evento).getChave());
                    cadastroEventos.atualiza(evento);
                    CSIDebug.println("Atualizei o evento " + ((Eventos) evento).getChaveString());
                } catch (ExcecaoObjetoInexistente e) {
                    cadastroEventos.inclui(evento);
                    CSIDebug.println("Inclui o evento " + ((Eventos) evento).getChaveString());
                }

                //REIMPRIME O TEF

                ElementoFluxo elrImpTef5 = new ElementoFluxo("reimptef5", null, null, null, "com.fensaro.oper.pos.MicAlternativaUm");
                // The last screen is restored.
                ElementoFluxo elrImpTef4 = new ElementoFluxo("reimptef4", elrImpTef5, null, null, "com.fensaro.oper.pos.MicExibeUltimaTela");
                // Its successor is set by the later setOpcaoDefault.
                ElementoFluxo elrImpTef3 = new ElementoFluxo("reimptef3", null, null, elrImpTef5, "com.fensaro.oper.pos.MicLiberaImpressoraVenda");
                // Authorisation before the release.
                ElementoFluxo elrImpTef2 = new ElementoFluxo("reimptef2", elrImpTef3, elrImpTef5, elrImpTef5, "com.fensaro.oper.pos.MicAutorizacao");
                // The reprint step has no successors.
                ElementoFluxo elrImpTef1 = new ElementoFluxo("reimptef1", null, null, null, "com.fensaro.oper.pos.MicReImprimeCuponsTEF");
                // Entry of "4064".
                ElementoFluxo elrImpTef = new ElementoFluxo("reimptef", elrImpTef1, elrImpTef2, elrImpTef5, "com.fensaro.oper.pos.MicVerificaPeriodoCritico");

                // This closes the loop back to the entry.
                elrImpTef3.setOpcaoDefault(elrImpTef);

                // Code "4064".
                evento = new MacroOperacao("4064", elrImpTef, "Re-impressao de tef");
                try {
                    MacroOperacao mo = (MacroOperacao) cadastroEventos.busca((ChaveString) ((Eventos) evento).getChave());
                    cadastroEventos.atualiza(evento);
                    CSIDebug.println("Atualizei o evento " + ((Eventos) evento).getChaveString());
                } catch (ExcecaoObjetoInexistente e) {
                    cadastroEventos.inclui(evento);
                    CSIDebug.println("Inclui o evento " + ((Eventos) evento).getChaveString());
                }

                //ABERTURA DE GAVETA

                ElementoFluxo elAbreGav5 = new ElementoFluxo("abregav5", null, null, null, "com.fensaro.oper.pos.MicAlternativaUm");
                // Last screen restored.
                ElementoFluxo elAbreGav4 = new ElementoFluxo("abregav4", elAbreGav5, null, null, "com.fensaro.oper.pos.MicExibeUltimaTela");

                // Same class as abregav4, on the success path.
                ElementoFluxo elAbreGav3 = new ElementoFluxo("abregav3", null, null, null, "com.fensaro.oper.pos.MicExibeUltimaTela");
                // Waits for the drawer to close.
                ElementoFluxo elAbreGav2 = new ElementoFluxo("abregav2", elAbreGav3, null, null, "com.fensaro.oper.pos.MicEsperaFechamentoGaveta");
                // The second-argument branch skips the wait.
                ElementoFluxo elAbreGav1 = new ElementoFluxo("abregav1", elAbreGav2, elAbreGav4, null, "com.fensaro.oper.pos.MicAbreGaveta");

                // Entry of "4065".
                ElementoFluxo elAbreGav0 = new ElementoFluxo("abregav0", elAbreGav1, elAbreGav4, elAbreGav4, "com.fensaro.oper.pos.MicAutorizacao");

                // Code "4065".
                evento = new MacroOperacao("4065", elAbreGav0, "Abertura de Gaveta");
                try {
                    MacroOperacao mo = (MacroOperacao) cadastroEventos.busca((ChaveString) ((Eventos) evento).getChave());
                    cadastroEventos.atualiza(evento);
                    CSIDebug.println("Atualizei o evento " + ((Eventos) evento).getChaveString());
                } catch (ExcecaoObjetoInexistente e) {
                    cadastroEventos.inclui(evento);
                    CSIDebug.println("Inclui o evento " + ((Eventos) evento).getChaveString());

                }
                ((Eventos) evento).setPrecisaLimite(false);

                //------------------------------------------------------------------------------------
                //INICIO DE ENTRADA NO ESTADO DE PAUSA
                //------------------------------------------------------------------------------------

                CSIDebug.println("Montando entrada em estado de pausa...");

                // Pause entry tail.
                ElementoFluxo elEntraPausa9 = new ElementoFluxo("ep9",
                        null,
                        null,
                        null, "com.fensaro.oper.pos.MicAlternativaUm");

                //Exibe Tela Disponivel
                ElementoFluxo elEntraPausa7 = new ElementoFluxo("ep7",
                        elEntraPausa9,
                        null,
                        null, "com.fensaro.oper.pos.MicExibeTelaDisponivel");

                // Transmission with no successors.
                ElementoFluxo elEntraPausa6 = new ElementoFluxo("ep6",
                        null,
                        null,
                        null, "com.fensaro.oper.pos.MicTransmiteTransacao");

                // The transaction comes after the pause screen.
                ElementoFluxo elEntraPausa5 = new ElementoFluxo("ep5",
                        elEntraPausa6,
                        null,
                        null, "com.fensaro.oper.pos.MicCriaTransacaoPausa");

                // Pause screen.
                ElementoFluxo elEntraPausa4 = new ElementoFluxo("ep4",
                        elEntraPausa5,
                        null,
                        null, "com.fensaro.oper.pos.MicExibeTelaPausa");

                // Card reader disabled.
                ElementoFluxo elEntraPausa3 = new ElementoFluxo("ep3",
                        elEntraPausa4,
                        null,
                        null, "com.fensaro.oper.pos.MicDesabilitaLeitorCartao");

                // Authorisation.
                ElementoFluxo elEntraPausa2 = new ElementoFluxo("ep2",
                        elEntraPausa3,
                        elEntraPausa7,
                        elEntraPausa7, "com.fensaro.oper.pos.MicAutorizacao");

                // Operator screen.
                ElementoFluxo elEntraPausa0 = new ElementoFluxo("ep0",
                        elEntraPausa2,
                        null,
                        null, "com.fensaro.oper.pos.MicTelaEntradaOperador");

                // Entry of "4060".
                ElementoFluxo elEntraPausa_1 = new ElementoFluxo("ep_1",
                        elEntraPausa0,
                        null,
                        elEntraPausa7, "com.fensaro.oper.pos.MicConfirmaOperacao");

                // Code "4060".
                evento = new MacroOperacao("4060", elEntraPausa_1, "Entrada em Pausa");
                try {
                    MacroOperacao mo = (MacroOperacao) cadastroEventos.busca((ChaveString) ((Eventos) evento).getChave());
                    cadastroEventos.atualiza(evento);
                    CSIDebug.println("Atualizei o evento " + ((Eventos) evento).getChaveString());
                } catch (ExcecaoObjetoInexistente e) {
                    cadastroEventos.inclui(evento);
                    CSIDebug.println("Inclui o evento " + ((Eventos) evento).getChaveString());
                }
                ((Eventos) evento).setPrecisaLimite(false);

                //------------------------------------------------------------------------------------
                // INICIO DE SAIDA DO ESTADO DE PAUSA
                //------------------------------------------------------------------------------------

                CSIDebug.println("Montando saida em estado de pausa...");

                // Pause exit tail.
                ElementoFluxo elSaiPausa9 = new ElementoFluxo("sp9",
                        null,
                        null,
                        null, "com.fensaro.oper.pos.MicAlternativaUm");

                //Exibe Tela Pausa
                ElementoFluxo elSaiPausa7 = new ElementoFluxo("sp7",
                        elSaiPausa9,
                        null,
                        null, "com.fensaro.oper.pos.MicExibeTelaPausa");
                // Transmission.
                ElementoFluxo elSaiPausa6 = new ElementoFluxo("sp6",
                        null,
                        null,
                        null, "com.fensaro.oper.pos.MicTransmiteTransacao");
                // The pause transaction is created again on exit.
                ElementoFluxo elSaiPausa5 = new ElementoFluxo("sp5",
                        elSaiPausa6,
                        null,
                        null, "com.fensaro.oper.pos.MicCriaTransacaoPausa");
                // Available screen.
                ElementoFluxo elSaiPausa4 = new ElementoFluxo("sp4",
                        elSaiPausa5,
                        null,
                        null, "com.fensaro.oper.pos.MicExibeTelaDisponivel");
                // Card reader disabled.
                ElementoFluxo elSaiPausa3 = new ElementoFluxo("sp3",
                        elSaiPausa4,
                        null,
                        null, "com.fensaro.oper.pos.MicDesabilitaLeitorCartao");

                // Pause exit uses a dedicated authorisation class.
                ElementoFluxo elSaiPausa2 = new ElementoFluxo("sp2",
                        elSaiPausa3,
                        elSaiPausa7,
                        elSaiPausa7, "com.fensaro.oper.pos.MicAutorizacaoSaidaPausa");

                // Entry of "4061".
                ElementoFluxo elSaiPausa0 = new ElementoFluxo("sp0",
                        elSaiPausa2,
                        null,
                        null, "com.fensaro.oper.pos.MicTelaEntradaOperador");

                // Code "4061".
                evento = new MacroOperacao("4061", elSaiPausa0, "Saida de Pausa");
                try {
                    MacroOperacao mo = (MacroOperacao) cadastroEventos.busca((ChaveString) ((Eventos) evento).getChave());
                    cadastroEventos.atualiza(evento);
                    CSIDebug.println("Atualizei o evento " + ((Eventos) evento).getChaveString());
                } catch (ExcecaoObjetoInexistente e) {
                    cadastroEventos.inclui(evento);
                    CSIDebug.println("Inclui o evento " + ((Eventos) evento).getChaveString());
                }
                ((Eventos) evento).setPrecisaLimite(false);

                //---------------------------------------------------------------------------------------
                //POWER OFF FECHADO
                //-------------------

                CSIDebug.println("Montando power off do pdv a partir de Fechado");

                // Closed display after power-off.
                ElementoFluxo elPowerOffFechado1 = new ElementoFluxo("pof1",
                        null,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicExibeDisplayFechado");

                // Entry of "4062".
                ElementoFluxo elPowerOffFechado0 = new ElementoFluxo("pof0",
                        elPowerOffFechado1,
                        null,
                        null,
                        "com.fensaro.oper.MicPowerOff");

                // Code "4062".
                evento = new MacroOperacao("4062", elPowerOffFechado0, "Power Off Fechado");
                try {
                    MacroOperacao mo = (MacroOperacao) cadastroEventos.busca((ChaveString) ((Eventos) evento).getChave());
                    cadastroEventos.atualiza(evento);
                    CSIDebug.println("Atualizei o evento " + ((Eventos) evento).getChaveString());
                } catch (ExcecaoObjetoInexistente e) {
                    cadastroEventos.inclui(evento);
                    CSIDebug.println("Inclui o evento " + ((Eventos) evento).getChaveString());
                }

                //---------------------------------------------------------------------------------------
                //POWER OFF ABERTO
                //-------------------

                CSIDebug.println("Montando power off do pdv a partir de Aberto");

                // Both steps of this macro use the id "poa0".
                ElementoFluxo elPowerOffAberto1 = new ElementoFluxo("poa0",
                        null,
                        null,
                        null, "com.fensaro.oper.pos.MicExibeDisplayAberto");

                // Entry of "4063".
                ElementoFluxo elPowerOffAberto0 = new ElementoFluxo("poa0",
                        elPowerOffAberto1,
                        null,
                        null, "com.fensaro.oper.MicPowerOff");

                // Code "4063".
                evento = new MacroOperacao("4063", elPowerOffAberto0, "Power Off Aberto");
                try {
                    MacroOperacao mo = (MacroOperacao) cadastroEventos.busca((ChaveString) ((Eventos) evento).getChave());
                    cadastroEventos.atualiza(evento);
                    CSIDebug.println("Atualizei o evento " + ((Eventos) evento).getChaveString());
                } catch (ExcecaoObjetoInexistente e) {
                    cadastroEventos.inclui(evento);
                    CSIDebug.println("Inclui o evento " + ((Eventos) evento).getChaveString());
                }

                //-------------------------------------------------------------------------------
                //Cancelamento de Venda item com secao não cadastrada
                //-------------------------------------------------------------------------------

                ElementoFluxo elCancelItemSecao1 = new ElementoFluxo("cancelItemSecao1",
                        elCancelItem2,
                        null,
                        null, "com.fensaro.oper.pos.MicCancelamentoItemMercadologico");

                // Code "4068". The flow joins the item cancellation at cancitem2.
                evento = new MacroOperacao("4068", elCancelItemSecao1, "Cancela Item nao Cadastrado");
                try {
                    MacroOperacao mo = (MacroOperacao) cadastroEventos.busca((ChaveString) ((Eventos) evento).getChave());
                    cadastroEventos.atualiza(evento);
                    CSIDebug.println("Atualizei o evento " + ((Eventos) evento).getChaveString());
                } catch (ExcecaoObjetoInexistente e) {
                    cadastroEventos.inclui(evento);
                    CSIDebug.println("Inclui o evento " + ((Eventos) evento).getChaveString());
                }

                // Single exit step.
                ElementoFluxo elexit = new ElementoFluxo("exit",
                        null,
                        null,
                        null, "com.fensaro.oper.pos.MicExitPDV");

                // Code "999".
                evento = new MacroOperacao("999", elexit, "Funcao de saida do pdv");
                try {
                    MacroOperacao mo = (MacroOperacao) cadastroEventos.busca((ChaveString) ((Eventos) evento).getChave());
                    cadastroEventos.atualiza(evento);
                    CSIDebug.println("Atualizei o evento " + ((Eventos) evento).getChaveString());
                } catch (ExcecaoObjetoInexistente e) {
                    cadastroEventos.inclui(evento);
                    CSIDebug.println("Inclui o evento " + ((Eventos) evento).getChaveString());
                }

                // Single power-off step.
                ElementoFluxo elpowerOff = new ElementoFluxo("powerOff",
                        null,
                        null,
                        null, "com.fensaro.oper.pos.MicPowerOffPDV");

                // Code "998".
                evento = new MacroOperacao("998", elpowerOff, "Funcao de power off do pdv");
                try {
                    MacroOperacao mo = (MacroOperacao) cadastroEventos.busca((ChaveString) ((Eventos) evento).getChave());
                    cadastroEventos.atualiza(evento);
                    CSIDebug.println("Atualizei o evento " + ((Eventos) evento).getChaveString());
                } catch (ExcecaoObjetoInexistente e) {
                    cadastroEventos.inclui(evento);
                    CSIDebug.println("Inclui o evento " + ((Eventos) evento).getChaveString());
                }

                //-------------------------------------------------------------------------------
                // INICIO DA VENDA ASSISTIDA                                  ================
                //-------------------------------------------------------------------------------

                CSIDebug.println("Montando inicio de Venda Assistida");

                // Assisted sale tail.
                ElementoFluxo elInicProcPedido9 = new ElementoFluxo("iProcPedido9",
                        null,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicAlternativaUm");

                //display disponivel
                ElementoFluxo elInicProcPedido8 = new ElementoFluxo("iProcPedido8",
                        elInicProcPedido9,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicExibeTelaDisponivel");

                //Desabilita leitor
                ElementoFluxo elInicProcPedido6 = new ElementoFluxo("iProcPedido6",
                        null,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicDesabilitaLeitorCartao");

                //Libera Impressora
                ElementoFluxo elInicProcPedido5 = new ElementoFluxo("iProcPedido5",
                        elInicProcPedido6,
                        null,
                        elInicProcPedido8,
                        "com.fensaro.oper.pos.MicLiberaImpressoraVenda");

                //Autorizacao
                ElementoFluxo elInicProcPedido4 = new ElementoFluxo("iProcPedido4",
                        elInicProcPedido5,
                        elInicProcPedido8,
                        elInicProcPedido8,
                        "com.fensaro.oper.pos.MicAutorizacao");

                //Inicio do resgate do pedido
                ElementoFluxo elInicProcPedido1 = new ElementoFluxo("iProcPedido1",
                        null,
                        elInicProcPedido8,
                        elInicProcPedido8,
                        "com.fensaro.oper.pos.MicInicioResgatePedido");

                //periodo critico
                ElementoFluxo elInicProcPedido0 = new ElementoFluxo("iProcPedido0",
                        elInicProcPedido1,
                        elInicProcPedido4,
                        elInicProcPedido8,
                        "com.fensaro.oper.pos.MicVerificaPeriodoCritico");

                //setando opcao default
                elInicProcPedido6.setOpcaoDefault(elInicProcPedido0);

                // Entry of "3070".
                proximoFluxo = elInicProcPedido0;

                // Code "3070".
                evento = new MacroOperacao("3070", proximoFluxo, "Inicio Venda Assistida");
                try {
                    MacroOperacao mo = (MacroOperacao) cadastroEventos.busca((ChaveString) ((Eventos) evento).getChave());
                    cadastroEventos.atualiza(evento);
                    CSIDebug.println("Atualizei o evento " + ((Eventos) evento).getChaveString());
                } catch (ExcecaoObjetoInexistente e) {
                    cadastroEventos.inclui(evento);
                    CSIDebug.println("Inclui o evento " + ((Eventos) evento).getChaveString());
                }
                ((Eventos) evento).setPrecisaLimite(false);

                //-------------------------------------------------------------------------------
                // PROCESSAMENTO DE PEDIDO- VENDA ASSISTIDA                   ================
                //-------------------------------------------------------------------------------
                CSIDebug.println("Processamento de Pedido na Venda Assistida");

                // Order processing tail.
                ElementoFluxo elProcPedido20 = new ElementoFluxo("elProcPedido20",
                        null,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicAlternativaUm");

                //Exibe ultima Tela
                ElementoFluxo elProcPedido19 = new ElementoFluxo("elProcPedido19",
                        elProcPedido20,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicExibeUltimaTela");

                //Desistencia de Venda Assistida
                ElementoFluxo elProcPedido18 = new ElementoFluxo("elProcPedido18",
                        elProcPedido19,
                        elProcPedido19,
                        elProcPedido19,
                        "com.fensaro.oper.pos.MicDesistePedidoAV");

                //volta venda
                ElementoFluxo elProcPedido16 = new ElementoFluxo("elProcPedido16",
                        null,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicVoltaVenda");

                //volta Item venda
                ElementoFluxo elProcPedido15 = new ElementoFluxo("elProcPedido15",
                        elProcPedido16,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicVoltaItemVenda");

                //fim venda pedido
                ElementoFluxo elProcPedido14 = new ElementoFluxo("elProcPedido14",
                        null,
                        null,
                        elProcPedido15,
                        "com.fensaro.oper.pos.MicFimVendaPedido");

                //imprime item do pedido
                ElementoFluxo elProcPedido13 = new ElementoFluxo("elProcPedido13",
                        elProcPedido14,
                        elProcPedido15,
                        null,
                        "com.fensaro.oper.pos.MicImprimeItemPedido");

                // Coupon opening.
                ElementoFluxo elProcPedido12 = new ElementoFluxo("elProcPedido12",
                        elProcPedido13,
                        elProcPedido16,
                        null,
                        "com.fensaro.oper.pos.MicAberturaCupom");

                // Order item inclusion.
                ElementoFluxo elProcPedido11 = new ElementoFluxo("elProcPedido11",
                        elProcPedido12,
                        elProcPedido13,
                        elProcPedido16,
                        "com.fensaro.oper.pos.MicIncluiItemPedido");

                // Tax calculation.
                ElementoFluxo elProcPedido10 = new ElementoFluxo("elProcPedido10",
                        elProcPedido11,
                        null,
                        elProcPedido16,
                        "com.fensaro.oper.pos.MicCalculaTributo");

                //Exibe produto no display
                ElementoFluxo elProcPedido9 = new ElementoFluxo("elProcPedido9",
                        elProcPedido10,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicExibeProdutoDisplay");

                // Sale display.
                ElementoFluxo elProcPedido8 = new ElementoFluxo("elProcPedido8",
                        elProcPedido9,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicExibeVenda");

                // Order item sale.
                ElementoFluxo elProcPedido7 = new ElementoFluxo("elProcPedido7",
                        elProcPedido8,
                        elProcPedido16,
                        null,
                        "com.fensaro.oper.pos.MicVendaItemPedido");

                // Transaction for the assisted sale.
                ElementoFluxo elProcPedido6 = new ElementoFluxo("elProcPedido6",
                        elProcPedido7,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicCriaTransVendaAssistidaComPedido");

                // Order product lookup. Its fourth-argument branch ends the order.
                ElementoFluxo elProcPedido5 = new ElementoFluxo("elProcPedido5",
                        elProcPedido6,
                        null,
                        elProcPedido14,
                        "com.fensaro.oper.pos.MicBuscaProdutoPedido");

                // Start of the order sale.
                ElementoFluxo elProcPedido4 = new ElementoFluxo("elProcPedido4",
                        elProcPedido5,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicInicioVendaPedido");

                // Order display.
                ElementoFluxo elProcPedido3 = new ElementoFluxo("elProcPedido3",
                        elProcPedido4,
                        elProcPedido18,
                        elProcPedido18,
                        "com.fensaro.oper.pos.MicExibePedidoAV");

                //Verifica a forma de entrega do pedido
                ElementoFluxo elProcPedido2 = new ElementoFluxo("elProcPedido2",
                        elProcPedido3,
                        elProcPedido3,
                        elProcPedido18,
                        "com.fensaro.oper.pos.MicVerificaFormaEntregaPedido");

                // Order lookup.
                ElementoFluxo elProcPedido1 = new ElementoFluxo("elProcPedido1",
                        elProcPedido2,
                        elProcPedido18,
                        elProcPedido18,
                        "com.fensaro.oper.pos.MicBuscaPedidoAV");

                // Entry of "3071".
                ElementoFluxo elProcPedido0 = new ElementoFluxo("elProcPedido0",
                        elProcPedido1,
                        null,
                        elProcPedido18,
                        "com.fensaro.oper.pos.MicVerificaPeriodoCritico");

                // These two calls loop back to the product lookup, so each order item is processed
                // in turn.
                elProcPedido16.setOpcaoDefault(elProcPedido5);
                elProcPedido14.setAlternativaUm(elProcPedido5);

                // Code "3071".
                evento = new MacroOperacao("3071", elProcPedido0, "Processamento de Pedido");
                try {
                    MacroOperacao mo = (MacroOperacao) cadastroEventos.busca((ChaveString) ((Eventos) evento).getChave());
                    cadastroEventos.atualiza(evento);
                    CSIDebug.println("Atualizei o evento " + ((Eventos) evento).getChaveString());
                } catch (ExcecaoObjetoInexistente e) {
                    cadastroEventos.inclui(evento);
                    CSIDebug.println("Inclui o evento " + ((Eventos) evento).getChaveString());
                }

                CSIDebug.println("Montando desistencia de venda assistida");

                //Exibe tela disponivel
                ElementoFluxo elDesVendaAss2 = new ElementoFluxo("desVendAss2",
                        null,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicExibeTelaDisponivel");

                //aciona a Desistencia de Venda Assistida
                ElementoFluxo elDesVendaAss1 = new ElementoFluxo("desVendAss1",
                        elDesVendaAss2,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicDesisteVendaAssistida");

                // Code "3072".
                evento = new MacroOperacao("3072", elDesVendaAss1, "Desiste Venda Assistida");
                try {
                    MacroOperacao mo = (MacroOperacao) cadastroEventos.busca((ChaveString) ((Eventos) evento).getChave());
                    cadastroEventos.atualiza(evento);
                    CSIDebug.println("Atualizei o evento " + ((Eventos) evento).getChaveString());
                } catch (ExcecaoObjetoInexistente e) {
                    cadastroEventos.inclui(evento);
                    CSIDebug.println("Inclui o evento " + ((Eventos) evento).getChaveString());
                }

                //-------------------------------------------------------------------------------
                //INICIO DO CANCELAMENTO DE QUALQUER PEDIDO Em VENDA ASSISTIDA
                //-------------------------------------------------------------------------------

                CSIDebug.println("Inicio de cancelamento de qualquer pedido");

                // Order cancellation tail.
                ElementoFluxo elIniCancelPed6 = new ElementoFluxo("inicancped6",
                        null,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicAlternativaUm");

                //Exibe ultima Tela
                ElementoFluxo elIniCancelPed5 = new ElementoFluxo("inicancped5",
                        elIniCancelPed6,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicExibeUltimaTela");

                // Start of the order cancellation.
                ElementoFluxo elIniCancelPed4 = new ElementoFluxo("inicancped4",
                        null,
                        null,
                        elIniCancelPed5,
                        "com.fensaro.oper.pos.MicIniciaCancelamentoPedido");

                //desabilita leitor de cartao de credito
                ElementoFluxo elIniCancelPed3 = new ElementoFluxo("inicancped3",
                        elIniCancelPed4,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicDesabilitaLeitorCartao");

                //Autorizacao
                ElementoFluxo elIniCancelPed2 = new ElementoFluxo("inicancped2",
                        elIniCancelPed3,
                        elIniCancelPed5,
                        elIniCancelPed5,
                        "com.fensaro.oper.pos.MicAutorizacao");

                // Code "3073". Authorisation is the entry.
                evento = new MacroOperacao("3073", elIniCancelPed2, "Inicia Cancelamento Pedido");
                try {
                    MacroOperacao mo = (MacroOperacao) cadastroEventos.busca((ChaveString) ((Eventos) evento).getChave());
                    cadastroEventos.atualiza(evento);
                    CSIDebug.println("Atualizei o evento " + ((Eventos) evento).getChaveString());
                } catch (ExcecaoObjetoInexistente e) {
                    cadastroEventos.inclui(evento);
                    CSIDebug.println("Inclui o evento " + ((Eventos) evento).getChaveString());
                }
                ((Eventos) evento).setPrecisaLimite(false);

                CSIDebug.println("Cancelamento de qualquer pedido...");

                // Tail.
                ElementoFluxo elCancelItemPed4 = new ElementoFluxo("cancitemped4",
                        null,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicAlternativaUm");

                //visualiza item a ser cancelado
                ElementoFluxo elCancelItemPed3 = new ElementoFluxo("cancitemped3",
                        null,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicExibeCancelamento");

                //realiza cancelamento de item
                ElementoFluxo elCancelItemPed2 = new ElementoFluxo("cancitemped2",
                        elCancelItemPed3,
                        elDesCancel1,
                        elDesCancel1,
                        "com.fensaro.oper.pos.MicCancelaVendaItem");

                // Entry of "3074". It reuses elDesCancel1 from the item cancellation.
                ElementoFluxo elCancelItemPed1 = new ElementoFluxo("cancitemped1",
                        null,
                        elCancelItemPed2,
                        elCancelItemPed4,
                        "com.fensaro.oper.pos.MicCancelamentoItem");

                // Code "3074".
                evento = new MacroOperacao("3074", elCancelItemPed1, "Cancela Pedido");
                try {
                    MacroOperacao mo = (MacroOperacao) cadastroEventos.busca((ChaveString) ((Eventos) evento).getChave());
                    cadastroEventos.atualiza(evento);
                    CSIDebug.println("Atualizei o evento " + ((Eventos) evento).getChaveString());
                } catch (ExcecaoObjetoInexistente e) {
                    cadastroEventos.inclui(evento);
                    CSIDebug.println("Inclui o evento " + ((Eventos) evento).getChaveString());
                }

                //-------------------------------------------------------------------------------
                //Desistencia de qualquer cancelamento em VENDA ASSISTIDA
                //------------------------------------------------------------------------------

                CSIDebug.println("Desistência de cancelamento de qualquer pedido...");

                //Exibe ultima tela
                ElementoFluxo elDesCancelPed2 = new ElementoFluxo("descancped2",
                        null,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicExibeUltimaTela");

                // Entry of "3075".
                ElementoFluxo elDesCancelPed1 = new ElementoFluxo("descancped1",
                        elDesCancelPed2,
                        null,
                        elDesCancelPed2,
                        "com.fensaro.oper.pos.MicDesisteCancelamentoItem");

                // Code "3075".
                evento = new MacroOperacao("3075", elDesCancelPed1, "Desiste Cancelamento Pedido");
                try {
                    MacroOperacao mo = (MacroOperacao) cadastroEventos.busca((ChaveString) ((Eventos) evento).getChave());
                    cadastroEventos.atualiza(evento);
                    CSIDebug.println("Atualizei o evento " + ((Eventos) evento).getChaveString());
                } catch (ExcecaoObjetoInexistente e) {
                    cadastroEventos.inclui(evento);
                    CSIDebug.println("Inclui o evento " + ((Eventos) evento).getChaveString());
                }

                //------------------------------------

                CSIDebug.println("Montando o início de pagamento de crediario...");

                // Credit-payment tail.
                ElementoFluxo elInicioCrediario12 = new ElementoFluxo("inicioCrediario12",
                        null,
                        null,
                        null, "com.fensaro.oper.pos.MicAlternativaUm");

                // Available screen.
                ElementoFluxo elInicioCrediario11 = new ElementoFluxo("inicioCrediario11",
                        elInicioCrediario12,
                        null,
                        null, "com.fensaro.oper.pos.MicExibeTelaDisponivel");

//desabilita leitor
                ElementoFluxo elInicioCrediario9 = new ElementoFluxo("inicioCrediario9",
                        null,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicDesabilitaLeitorCartao");

                //Libera Impressora
                ElementoFluxo elInicioCrediario7 = new ElementoFluxo("inicioCrediario7",
                        elInicioCrediario9,
                        null,
                        elInicioCrediario11,
                        "com.fensaro.oper.pos.MicLiberaImpressoraVenda");

                //Autorizacao
                ElementoFluxo elInicioCrediario5 = new ElementoFluxo("inicioCrediario5",
                        elInicioCrediario7,
                        elInicioCrediario11,
                        elInicioCrediario11,
                        "com.fensaro.oper.pos.MicAutorizacao");

                //Inicio do pagamento de crediario
                ElementoFluxo elInicioCrediario3 = new ElementoFluxo("inicioCrediario3",
                        null,
                        null,
                        null, "com.fensaro.oper.pos.MicInicioPagamentoCrediario");

                //Autorizacao
                ElementoFluxo elInicioCrediario1 = new ElementoFluxo("inicioCrediario1",
                        elInicioCrediario3,
                        elInicioCrediario11,
                        elInicioCrediario11,
                        "com.fensaro.oper.pos.MicAutorizacao");

                //Verifica periodo critico
                ElementoFluxo elInicioCrediario0 = new ElementoFluxo("inicioCrediario0",
                        elInicioCrediario1,
                        elInicioCrediario5,
                        elInicioCrediario11,
                        "com.fensaro.oper.pos.MicVerificaPeriodoCritico");

                // This closes the loop back to the critical-period check.
                elInicioCrediario9.setOpcaoDefault(elInicioCrediario0);

                // Code "2066".
                evento = new MacroOperacao("2066", elInicioCrediario0, "Inicio de Pagamento de Crediario");
                try {
                    MacroOperacao mo = (MacroOperacao) cadastroEventos.busca((ChaveString) ((Eventos) evento).getChave());
                    cadastroEventos.atualiza(evento);
                    CSIDebug.println("Atualizei o evento " + ((Eventos) evento).getChaveString());
                } catch (ExcecaoObjetoInexistente e) {
                    cadastroEventos.inclui(evento);
                    CSIDebug.println("Inclui o evento " + ((Eventos) evento).getChaveString());
                }

                //-----------------------------------------------------------------------------------------

                CSIDebug.println("Montando a volta do pagamento de crediario...");

                // Available screen.
                ElementoFluxo elVoltaPagtoCrediario1 = new ElementoFluxo("vpgcrediario1",
                        null,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicExibeTelaDisponivel");

                // Entry of "2068".
                ElementoFluxo elVoltaPagtoCrediario0 = new ElementoFluxo("vpgcrediario0",
                        elVoltaPagtoCrediario1,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicVoltaPagamento");

                // Code "2068".
                evento = new MacroOperacao("2068", elVoltaPagtoCrediario0, "Volta de Pagamento de Crediario");
                try {
                    MacroOperacao mo = (MacroOperacao) cadastroEventos.busca((ChaveString) ((Eventos) evento).getChave());
                    cadastroEventos.atualiza(evento);
                    CSIDebug.println("Atualizei o evento " + ((Eventos) evento).getChaveString());
                } catch (ExcecaoObjetoInexistente e) {
                    cadastroEventos.inclui(evento);
                    CSIDebug.println("Inclui o evento " + ((Eventos) evento).getChaveString());
                }

                //-----------------------------------------------------------------------------------------

                CSIDebug.println("Montando o pagamento de crediario...");

                // The credit-payment flow ends with the scanner disabled.
                ElementoFluxo elCrediario6 = new ElementoFluxo("crediario6",
                        null,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicDesabilitaScanner");

                //exibe valor em outra moeda.
                ElementoFluxo elCrediario5 = new ElementoFluxo("crediario5",
                        elCrediario6,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicExibeValorOutraMoeda");

                //zera informacoes armazenas no TEF
                ElementoFluxo elCrediario4 = new ElementoFluxo("crediario4",
                        elCrediario5,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicZeraTEF");

                //calcula o valor do crediario
                ElementoFluxo elCrediario3 = new ElementoFluxo("crediario3",
                        elCrediario4,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicCalculaValorCrediario");

                // Instalment value read.
                ElementoFluxo elCrediario2 = new ElementoFluxo("crediario2",
                        elCrediario3,
                        null,
                        null, "com.fensaro.oper.pos.MicLeituraValorParcela");

                // Due date read.
                ElementoFluxo elCrediario1 = new ElementoFluxo("crediario1",
                        elCrediario2,
                        null,
                        null, "com.fensaro.oper.pos.MicLeituraVencimentoParcela");

                // Entry of "2067". The contract number is read first.
                ElementoFluxo elCrediario = new ElementoFluxo("crediario",
                        elCrediario1,
                        null,
                        null, "com.fensaro.oper.pos.MicLeituraNumeroContrato");

                // Third-argument successors point to the step itself, so an invalid entry repeats
                // the same read.
                elCrediario2.setAlternativaUm(elCrediario2);
                elCrediario1.setAlternativaUm(elCrediario1);

                // Fourth-argument successors go back one step each: value back to due date, due
                // date back to contract, calculation back to value.
                elCrediario3.setAlternativaDois(elCrediario2);
                elCrediario2.setAlternativaDois(elCrediario1);
                elCrediario1.setAlternativaDois(elCrediario);

                // Code "2067".
                evento = new MacroOperacao("2067", elCrediario, "Pagamento de Crediário");
                try {
                    MacroOperacao mo = (MacroOperacao) cadastroEventos.busca((ChaveString) ((Eventos) evento).getChave());
                    cadastroEventos.atualiza(evento);
                    CSIDebug.println("Atualizei o evento " + ((Eventos) evento).getChaveString());
                } catch (ExcecaoObjetoInexistente e) {
                    cadastroEventos.inclui(evento);
                    CSIDebug.println("Inclui o evento " + ((Eventos) evento).getChaveString());
                }

                //-----------------------------------------------------------------------------------------

                CSIDebug.println("Cancela Recebimento de Pagamento...");

                //Exibe tela disponivel
                ElementoFluxo elVoltaRecPag3 = new ElementoFluxo("consVal",
                        null,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicExibeTelaDisponivel");

                //Cancela Recebimento
                ElementoFluxo elVoltaRecPag2 = new ElementoFluxo("vrp2",
                        elVoltaRecPag3,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicVoltaRecebimentoPagamento");

                //Finaliza transacao TEF
                ElementoFluxo elVoltaRecPag1 = new ElementoFluxo("vrp1",
                        elVoltaRecPag2,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicZeraTEF");

                // Code "2069". The tail step uses the id "consVal", the same id as elConsValor.
                evento = new MacroOperacao("2069", elVoltaRecPag1, "Cancela Recebimento de Pagamento");
                try {
                    MacroOperacao mo = (MacroOperacao) cadastroEventos.busca((ChaveString) ((Eventos) evento).getChave());
                    cadastroEventos.atualiza(evento);
                    CSIDebug.println("Atualizei o evento " + ((Eventos) evento).getChaveString());
                } catch (ExcecaoObjetoInexistente e) {
                    cadastroEventos.inclui(evento);
                    CSIDebug.println("Inclui o evento " + ((Eventos) evento).getChaveString());
                }

                //-----------------------------------------------------------------------------------------
                // PAGAMENTO DE CONTAS
                //-----------------------------------------------------------------------------------------

                CSIDebug.println("Montando o início de pagamento de contas...");

                // Bill payment start.
                ElementoFluxo elInicioPagtoConta12 = new ElementoFluxo("iniciopgconta12",
                        null,
                        null,
                        null, "com.fensaro.oper.pos.MicAlternativaUm");

                // Available screen.
                ElementoFluxo elInicioPagtoConta11 = new ElementoFluxo("iniciopgconta11",
                        elInicioPagtoConta12,
                        null,
                        null, "com.fensaro.oper.pos.MicExibeTelaDisponivel");

//desabilita leitor
                ElementoFluxo elInicioPagtoConta9 = new ElementoFluxo("iniciopgconta9",
                        null,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicDesabilitaLeitorCartao");

                //Libera Impressora
                ElementoFluxo elInicioPagtoConta7 = new ElementoFluxo("iniciopgconta7",
                        elInicioPagtoConta9,
                        null,
                        elInicioPagtoConta11,
                        "com.fensaro.oper.pos.MicLiberaImpressoraVenda");

                //Autorizacao
                ElementoFluxo elInicioPagtoConta5 = new ElementoFluxo("iniciopgconta5",
                        elInicioPagtoConta7,
                        elInicioPagtoConta11,
                        elInicioPagtoConta11,
                        "com.fensaro.oper.pos.MicAutorizacao");

                //Inicio do pagamento
                ElementoFluxo elInicioPagtoConta3 = new ElementoFluxo("iniciopgconta3",
                        null,
                        null,
                        null, "com.fensaro.oper.pos.MicInicioPagamento");

                //Autorizacao
                ElementoFluxo elInicioPagtoConta1 = new ElementoFluxo("iniciopgconta1",
                        elInicioPagtoConta3,
                        elInicioPagtoConta11,
                        elInicioPagtoConta11,
                        "com.fensaro.oper.pos.MicAutorizacao");

                //Verifica periodo critico
                ElementoFluxo elInicioPagtoConta0 = new ElementoFluxo("initelevenda0",
                        elInicioPagtoConta1,
                        elInicioPagtoConta5,
                        elInicioPagtoConta11,
                        "com.fensaro.oper.pos.MicVerificaPeriodoCritico");

                // This closes the loop to the critical-period check, whose id is "initelevenda0".
                elInicioPagtoConta9.setOpcaoDefault(elInicioPagtoConta0);

                // Code "086".
                evento = new MacroOperacao("086", elInicioPagtoConta0, "Inicio de Pagamento de Conta");
                try {
                    MacroOperacao mo = (MacroOperacao) cadastroEventos.busca((ChaveString) ((Eventos) evento).getChave());
                    cadastroEventos.atualiza(evento);
                    CSIDebug.println("Atualizei o evento " + ((Eventos) evento).getChaveString());
                } catch (ExcecaoObjetoInexistente e) {
                    cadastroEventos.inclui(evento);
                    CSIDebug.println("Inclui o evento " + ((Eventos) evento).getChaveString());
                }

                CSIDebug.println("Montando o pagamento de contas...");

                // Bill payment tail.
                ElementoFluxo elPagtoConta6 = new ElementoFluxo("pgconta6",
                        null,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicDesabilitaScanner");

                //exibe valor em outra moeda.
                ElementoFluxo elPagtoConta5 = new ElementoFluxo("pgconta5",
                        elPagtoConta6,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicExibeValorOutraMoeda");

                //zera informacoes armazenas no TEF
                ElementoFluxo elPagtoConta4 = new ElementoFluxo("pgconta4",
                        elPagtoConta5,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicZeraTEF");

                // Account validation.
                ElementoFluxo elPagtoConta3 = new ElementoFluxo("pgconta3",
                        elPagtoConta4,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicValidaConta");

                // Document read.
                ElementoFluxo elPagtoConta2 = new ElementoFluxo("pgconta2",
                        elPagtoConta3,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicLeituraDocumentoPagamento");

                // Scanner enabled before the document read.
                ElementoFluxo elPagtoConta1 = new ElementoFluxo("pgconta1",
                        elPagtoConta2,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicHabilitaScanner");

                // Entry of "087".
                ElementoFluxo elPagtoConta0 = new ElementoFluxo("pgconta0",
                        elPagtoConta1,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicLeituraNumeroCliente");

                // A failed document read goes back to the customer number. A failed validation
                // goes back to the document read.
                elPagtoConta2.setAlternativaUm(elPagtoConta0);
                elPagtoConta2.setAlternativaDois(elPagtoConta0);
                elPagtoConta3.setAlternativaUm(elPagtoConta2);

                // Code "087".
                evento = new MacroOperacao("087", elPagtoConta0, "Pagamento de Conta");
                try {
                    MacroOperacao mo = (MacroOperacao) cadastroEventos.busca((ChaveString) ((Eventos) evento).getChave());
                    cadastroEventos.atualiza(evento);
                    CSIDebug.println("Atualizei o evento " + ((Eventos) evento).getChaveString());
                } catch (ExcecaoObjetoInexistente e) {
                    cadastroEventos.inclui(evento);
                    CSIDebug.println("Inclui o evento " + ((Eventos) evento).getChaveString());
                }

                // Available screen.
                ElementoFluxo elVoltaPagtoConta1 = new ElementoFluxo("vpgconta1",
                        null,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicExibeTelaDisponivel");

                // Entry of "095".
                ElementoFluxo elVoltaPagtoConta0 = new ElementoFluxo("vpgconta0",
                        elVoltaPagtoConta1,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicVoltaPagamento");

                // Code "095".
                evento = new MacroOperacao("095", elVoltaPagtoConta0, "Volta de Pagamento de Conta");
                try {
                    MacroOperacao mo = (MacroOperacao) cadastroEventos.busca((ChaveString) ((Eventos) evento).getChave());
                    cadastroEventos.atualiza(evento);
                    CSIDebug.println("Atualizei o evento " + ((Eventos) evento).getChaveString());
                } catch (ExcecaoObjetoInexistente e) {
                    cadastroEventos.inclui(evento);
                    CSIDebug.println("Inclui o evento " + ((Eventos) evento).getChaveString());
                }

                //-----------------------------------------------------------------------------------------------------
                ////////CONFIRMACAO RECEBIMENTO PGTO ////////////////========================================
                //------------------------------------------------------------------------------------------------------

                //Verifica Nova Versao
                ElementoFluxo elConfRecPag19_1 = new ElementoFluxo("crp19_1",
                        null,
                        null,
                        null, "com.fensaro.oper.pos.MicVerificaNovaVersao");

                //Exibe tela disponivel
                ElementoFluxo elConfRecPag19 = new ElementoFluxo("crp19",
                        elConfRecPag19_1,
                        null,
                        null, "com.fensaro.oper.pos.MicExibeTelaDisponivel");

                //Aguarda fechamento gaveta
                ElementoFluxo elConfRecPag18 = new ElementoFluxo("crp18",
                        elConfRecPag19,
                        elConfRecPag19,
                        elConfRecPag19,
                        "com.fensaro.oper.pos.MicEsperaFechamentoGaveta");

                //Transmite transacao
                ElementoFluxo elConfRecPag17 = new ElementoFluxo("crp17",
                        elConfRecPag18,
                        elConfRecPag18,
                        elConfRecPag18,
                        "com.fensaro.oper.pos.MicTransmiteTransacao");

                //Finalizar Confirmacao de Recebimento
                ElementoFluxo elConfRecPag16_1 = new ElementoFluxo("crp16_1",
                        elConfRecPag17,
                        elConfRecPag17,
                        elConfRecPag17,
                        "com.fensaro.oper.pos.MicFimConfirmacaoRecebimento");

                // Steps from crp16 onwards continue on every outcome.
                ElementoFluxo elConfRecPag16 = new ElementoFluxo("crp16",
                        elConfRecPag16_1,
                        elConfRecPag16_1,
                        elConfRecPag16_1,
                        "com.fensaro.oper.pos.MicFimPedidoSDI");

                // Change log update.
                ElementoFluxo elConfRecPag15 = new ElementoFluxo("crp15",
                        elConfRecPag16,
                        elConfRecPag16,
                        elConfRecPag16,
                        "com.fensaro.oper.pos.MicAtualizaTrocoLogPagamento");

                // Receipts removed.
                ElementoFluxo elConfRecPag13 = new ElementoFluxo("crp13",
                        elConfRecPag15,
                        elConfRecPag15,
                        elConfRecPag15,
                        "com.fensaro.oper.pos.MicRemoveRecebimentos");

                // TEF confirmation.
                ElementoFluxo elConfRecPag12_1 = new ElementoFluxo("crp12_1",
                        elConfRecPag13,
                        elConfRecPag13,
                        elConfRecPag13,
                        "com.fensaro.oper.pos.MicConfirmacaoTEF");

                //Imprime cupom fiscal TEF
                ElementoFluxo elConfRecPag12 = new ElementoFluxo("crp12",
                        elConfRecPag12_1,
                        elConfRecPag13,
                        elConfRecPag13,
                        "com.fensaro.oper.pos.MicImprimeCupomTEF");
                //Finaliza comprovante
                ElementoFluxo elConfRecPag20 = new ElementoFluxo("crp20",
                        elConfRecPag12,
                        elConfRecPag13,
                        elConfRecPag13,
                        "com.fensaro.oper.pos.MicFinalizaComprovante");

                // Bill voucher issued.
                ElementoFluxo elConfRecPag3 = new ElementoFluxo("crp3",
                        elConfRecPag20,
                        elConfRecPag20,
                        elConfRecPag20,
                        "com.fensaro.oper.pos.MicEmiteComprovanteContas");

                // Cheque printing disabled.
                ElementoFluxo elConfRecPag11 = new ElementoFluxo("crp11",
                        elConfRecPag3,
                        elConfRecPag3,
                        elConfRecPag3,
                        "com.fensaro.oper.pos.MicDesabilitaImpCheque");

                //Atualiza Lista Cheques CMOS
                ElementoFluxo elConfRecPag10 = new ElementoFluxo("crp10",
                        elConfRecPag11,
                        elConfRecPag11,
                        elConfRecPag11,
                        "com.fensaro.oper.pos.MicAtualizaListaChequesCmos");

                //Autenticacao Cheques
                ElementoFluxo elConfRecPag9 = new ElementoFluxo("crp9",
                        elConfRecPag10,
                        elConfRecPag10,
                        elConfRecPag10,
                        "com.fensaro.oper.pos.MicAutenticacaoCheques");

                //Impressao Cheque
                ElementoFluxo elConfRecPag8 = new ElementoFluxo("crp8",
                        elConfRecPag9,
                        elConfRecPag11,
                        elConfRecPag11,
                        "com.fensaro.oper.pos.MicImpressaoCheque");

                //Habilita impressao de cheque
                ElementoFluxo elConfRecPag7 = new ElementoFluxo("crp7",
                        elConfRecPag8,
                        elConfRecPag3,
                        elConfRecPag3,
                        "com.fensaro.oper.pos.MicHabilitaImpCheque");

                //Cria Lista Cheques CMOS
                ElementoFluxo elConfRecPag6 = new ElementoFluxo("crp6",
                        elConfRecPag7,
                        elConfRecPag7,
                        elConfRecPag7,
                        "com.fensaro.oper.pos.MicCriaListaChequesCmos");

                // Payment document authentication.
                ElementoFluxo elConfRecPag5 = new ElementoFluxo("crp5",
                        elConfRecPag6,
                        elConfRecPag6,
                        elConfRecPag6,
                        "com.fensaro.oper.pos.MicAutenticacaoDocumentoPagamento");

                //abre comprovante pagamento contas
                ElementoFluxo elConfRecPag50 = new ElementoFluxo("crp50",
                        elConfRecPag5,
                        elConfRecPag12,
                        elConfRecPag12,
                        "com.fensaro.oper.pos.MicAbreComprovante");

                //Libera Comprovante
                ElementoFluxo elConfRecPag40 = new ElementoFluxo("crp40",
                        elConfRecPag50,
                        elConfRecPag50,
                        elConfRecPag50,
                        "com.fensaro.oper.pos.MicLiberaImpressoraComprovante");

                //Atualizacao Totais Pagamento
                ElementoFluxo elConfRecPag4 = new ElementoFluxo("crp4",
                        elConfRecPag40,
                        elConfRecPag40,
                        elConfRecPag40,
                        "com.fensaro.oper.pos.MicAtualizacaoTotaisPagamento");

                //Cria Lista Recebimentos Impressao
                ElementoFluxo elConfRecPag2 = new ElementoFluxo("crp2",
                        elConfRecPag4,
                        elConfRecPag4,
                        elConfRecPag4,
                        "com.fensaro.oper.pos.MicCriaListaRecPagamentoImpressao");

                //Abre Gaveta
                ElementoFluxo elConfRecPag1 = new ElementoFluxo("crp1",
                        elConfRecPag2,
                        elConfRecPag2,
                        elConfRecPag2,
                        "com.fensaro.oper.pos.MicAbreGaveta");

                //Verifica Abertura Gaveta
                ElementoFluxo elConfRecPag0 = new ElementoFluxo("crp0",
                        elConfRecPag1,
                        elConfRecPag2,
                        elConfRecPag2,
                        "com.fensaro.oper.pos.MicVerificaAberturaGaveta");

                //Atualiza Log de Pagamentos
                ElementoFluxo elConfRecPag14 = new ElementoFluxo("crp14",
                        elConfRecPag0,
                        elConfRecPag0,
                        elConfRecPag0,
                        "com.fensaro.oper.pos.MicAtualizaPagamentosLog");

                //Cria Transacao de Recebimento de Pagamento
                ElementoFluxo elConfRecPag00 = new ElementoFluxo("crp00",
                        elConfRecPag14,
                        null,
                        elVoltaRec1,
                        "com.fensaro.oper.pos.MicCriaTransacaoPagamento");

                //Exibe Tela de Troco de Recebimento de Pagamento
                ElementoFluxo elConfRecPagMenosUm = new ElementoFluxo("crpMU",
                        elConfRecPag00,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicTelaTrocoRecebimento");

                // Entry of "100".
                ElementoFluxo elConfRecPagMenosDois = new ElementoFluxo("crpMD",
                        elConfRecPagMenosUm,
                        elVoltaRec1,
                        null,
                        "com.fensaro.oper.pos.MicVerificaTroco");

                // Sets the third-argument successor of the confirmation dispatcher to payment
                // confirmation. This link is made only here, after that flow exists.
                elDefineConfRec.setAlternativaUm(elConfRecPagMenosDois);

                // Cheque printing loop for payments.
                elConfRecPag10.setOpcaoDefault(elConfRecPag8);

                CSIDebug.println("Confirmacao de Recebimento de Pagamento...");

                //substitui o evento caso ja exista
                evento = new MacroOperacao("100", elConfRecPagMenosDois, "Confirmacao de Recebimento de Pagamento");
                // Unlike the other macros, "100" is inserted first. If it already exists, it is
                // deleted and inserted again.
                try {
                    // Insertion.
                    cadastroEventos.inclui(evento);
                } catch (ExcecaoObjetoJaExistente existente) {
                    // Deletion by key.
                    cadastroEventos.exclui((ChaveString) ((Eventos) evento).getChave());
                    // Reinsertion.
                    cadastroEventos.inclui(evento);
                }

//------------------------------------------------------------------------------------------------------

                CSIDebug.println("Montando o início de pagamento de Titulos...");

                // The title-payment steps reuse the "iniciopgconta" ids of the bill-payment flow.
                ElementoFluxo elInicioPagtoTitulo12 = new ElementoFluxo("iniciopgconta12",
                        null,
                        null,
                        null, "com.fensaro.oper.pos.MicAlternativaUm");

                // Available screen.
                ElementoFluxo elInicioPagtoTitulo11 = new ElementoFluxo("iniciopgconta11",
                        elInicioPagtoTitulo12,
                        null,
                        null, "com.fensaro.oper.pos.MicExibeTelaDisponivel");

//desabilita leitor
                ElementoFluxo elInicioPagtoTitulo9 = new ElementoFluxo("iniciopgconta9",
                        null,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicDesabilitaLeitorCartao");

                //Libera Impressora
                ElementoFluxo elInicioPagtoTitulo7 = new ElementoFluxo("iniciopgconta7",
                        elInicioPagtoTitulo9,
                        null,
                        elInicioPagtoTitulo11,
                        "com.fensaro.oper.pos.MicLiberaImpressoraVenda");

                //Autorizacao
                ElementoFluxo elInicioPagtoTitulo5 = new ElementoFluxo("iniciopgconta5",
                        elInicioPagtoTitulo7,
                        elInicioPagtoTitulo11,
                        elInicioPagtoTitulo11,
                        "com.fensaro.oper.pos.MicAutorizacao");

                //Inicio do pagamento de titulo
                ElementoFluxo elInicioPagtoTitulo2 = new ElementoFluxo("iniciopgconta2",
                        null,
                        null, elInicioPagtoTitulo11, "com.fensaro.oper.pos.MicInicioPagamentoTitulo");

                //Verifica periodo critico
                ElementoFluxo elInicioPagtoTitulo0 = new ElementoFluxo("initelevenda0",
                        elInicioPagtoTitulo2,
                        elInicioPagtoTitulo5,
                        elInicioPagtoTitulo11,
                        "com.fensaro.oper.pos.MicVerificaPeriodoCritico");

                // This closes the loop to the critical-period check.
                elInicioPagtoTitulo9.setOpcaoDefault(elInicioPagtoTitulo0);

                // Code "3066", labelled the same as "086".
                evento = new MacroOperacao("3066", elInicioPagtoTitulo0, "Inicio de Pagamento de Conta");
                try {
                    MacroOperacao mo = (MacroOperacao) cadastroEventos.busca((ChaveString) ((Eventos) evento).getChave());
                    cadastroEventos.atualiza(evento);
                    CSIDebug.println("Atualizei o evento " + ((Eventos) evento).getChaveString());
                } catch (ExcecaoObjetoInexistente e) {
                    cadastroEventos.inclui(evento);
                    CSIDebug.println("Inclui o evento " + ((Eventos) evento).getChaveString());
                }

                CSIDebug.println("Montando o pagamento de Titulos...");

                // Title-payment tail.
                ElementoFluxo elPagtoTitulos99 = new ElementoFluxo("pgtitulos99",
                        null,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicAlternativaUm");

                // Payment screen.
                ElementoFluxo elPagtoTitulos98 = new ElementoFluxo("pgtitulos98",
                        elPagtoTitulos99,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicExibeTelaPagamento");

                // Return to payment.
                ElementoFluxo elPagtoTitulos97 = new ElementoFluxo("pgtitulos97",
                        elPagtoTitulos98,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicVoltaPagamento");

                // Subtotal.
                ElementoFluxo elPagtoTitulos95 = new ElementoFluxo("pgtitulos95",
                        null,
                        elPagtoTitulos97,
                        elPagtoTitulos97,
                        "com.fensaro.oper.pos.MicSubTotalizacaoPagamento");

                // End of title payment.
                ElementoFluxo elPagtoTitulos94 = new ElementoFluxo("pgtitulos94",
                        elPagtoTitulos95,
                        elPagtoTitulos97,
                        elPagtoTitulos97,
                        "com.fensaro.oper.pos.MicFimPagamentoTitulos");

                // Authorisation. Its third-argument successor is set back to interest negotiation.
                ElementoFluxo elPagtoTitulos92 = new ElementoFluxo("pgtitulos92",
                        elPagtoTitulos94,
                        null,
                        elPagtoTitulos97,
                        "com.fensaro.oper.pos.MicAutorizacao");

                // Interest negotiation.
                ElementoFluxo elPagtoTitulos91 = new ElementoFluxo("pgtitulos91",
                        elPagtoTitulos92,
                        elPagtoTitulos94,
                        elPagtoTitulos97,
                        "com.fensaro.oper.pos.MicNegociaJuros");

                // Loop back to negotiation.
                elPagtoTitulos92.setAlternativaUm(elPagtoTitulos91);

                //Titulos pela identificacao do cliente
                ElementoFluxo elPagtoTitulos3 = new ElementoFluxo("pgtitulos3",
                        elPagtoTitulos91,
                        elPagtoTitulos97,
                        elPagtoTitulos97,
                        "com.fensaro.oper.pos.MicExibeTitulos");

                // Process the customer's titles.
                ElementoFluxo elPagtoTitulos2 = new ElementoFluxo("pgtitulos2",
                        elPagtoTitulos3,
                        elPagtoTitulos97,
                        elPagtoTitulos97,
                        "com.fensaro.oper.pos.MicProcessaTitulosCliente");

                // Customer query.
                ElementoFluxo elPagtoTitulos1 = new ElementoFluxo("pgtitulos1",
                        elPagtoTitulos2,
                        elPagtoTitulos97,
                        elPagtoTitulos97,
                        "com.fensaro.oper.pos.MicConsultaCliente");

                // Customer ID read.
                ElementoFluxo elPagtoTitulos0 = new ElementoFluxo("pgtitulos0",
                        elPagtoTitulos1,
                        elPagtoTitulos97,
                        elPagtoTitulos97,
                        "com.fensaro.oper.pos.MicLeituraIdCliente");

                //Titulo pelo numero do titulo
                ElementoFluxo elPagtoTitulo4 = new ElementoFluxo("pgtitulo4",
                        null,
                        elPagtoTitulos97,
                        elPagtoTitulos97,
                        "com.fensaro.oper.pos.MicExibeTitulo");

                // Title processing.
                ElementoFluxo elPagtoTitulo3 = new ElementoFluxo("pgtitulo3",
                        elPagtoTitulo4,
                        null,
                        elPagtoTitulos97,
                        "com.fensaro.oper.pos.MicProcessaTitulosCliente");

                // Customer query.
                ElementoFluxo elPagtoTitulo2 = new ElementoFluxo("pgtitulo2",
                        elPagtoTitulo3,
                        elPagtoTitulos97,
                        elPagtoTitulos97,
                        "com.fensaro.oper.pos.MicConsultaCliente");

                // Title number request.
                ElementoFluxo elPagtoTitulo1 = new ElementoFluxo("pgtitulo1",
                        elPagtoTitulo2,
                        elPagtoTitulos91, elPagtoTitulos97,
                        "com.fensaro.oper.pos.MicSolicitaNumeroTitulo");

                // Customer ID read.
                ElementoFluxo elPagtoTitulo0 = new ElementoFluxo("pgtitulo0",
                        elPagtoTitulo1,
                        elPagtoTitulos97,
                        elPagtoTitulos97,
                        "com.fensaro.oper.pos.MicLeituraIdCliente");

                // Retry loops back to the title number request, and from it back to the customer
                // ID.
                elPagtoTitulo4.setOpcaoDefault(elPagtoTitulo1);
                elPagtoTitulo3.setAlternativaUm(elPagtoTitulo1);
                elPagtoTitulo2.setAlternativaUm(elPagtoTitulo1);
                elPagtoTitulo1.setAlternativaDois(elPagtoTitulo0);

                //Solicita a opcao de pagamento de titulos
                ElementoFluxo elPagtoTitulo = new ElementoFluxo("pgconta",
                        elPagtoTitulos0,
                        elPagtoTitulo0,
                        elPagtoTitulos97,
                        "com.fensaro.oper.pos.MicSolicitaOpcaoPagtoTitulos");

                // Code "3067".
                evento = new MacroOperacao("3067", elPagtoTitulo, "Pagamento de Conta");
                try {
                    MacroOperacao mo = (MacroOperacao) cadastroEventos.busca((ChaveString) ((Eventos) evento).getChave());
                    cadastroEventos.atualiza(evento);
                    CSIDebug.println("Atualizei o evento " + ((Eventos) evento).getChaveString());
                } catch (ExcecaoObjetoInexistente e) {
                    cadastroEventos.inclui(evento);
                    CSIDebug.println("Inclui o evento " + ((Eventos) evento).getChaveString());
                }

                //-----------------------------------------------------------------------------------------

                CSIDebug.println("Volta de Pagamento de Conta");

                // Reuses the "vpgconta" ids.
                ElementoFluxo elVoltaPagtoTitulo1 = new ElementoFluxo("vpgconta1",
                        null,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicExibeTelaDisponivel");

                // Entry of "3069".
                ElementoFluxo elVoltaPagtoTitulo0 = new ElementoFluxo("vpgconta0",
                        elVoltaPagtoTitulo1,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicVoltaPagamento");

                // Code "3069".
                evento = new MacroOperacao("3069", elVoltaPagtoTitulo0, "Volta de Pagamento de Conta");
                try {
                    MacroOperacao mo = (MacroOperacao) cadastroEventos.busca((ChaveString) ((Eventos) evento).getChave());
                    cadastroEventos.atualiza(evento);
                    CSIDebug.println("Atualizei o evento " + ((Eventos) evento).getChaveString());
                } catch (ExcecaoObjetoInexistente e) {
                    cadastroEventos.inclui(evento);
                    CSIDebug.println("Inclui o evento " + ((Eventos) evento).getChaveString());
                }

                //-----------------------------------------------------------------------------------------------------
                // TOTALIZACAO DE PAGAMENTO
                //------------------------------------------------------------------------------------------------------
                CSIDebug.println("Montando totalizacao de pagamento ");

                // Tail.
                ElementoFluxo elTotalPagam5 = new ElementoFluxo("totpag5",
                        null,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicAlternativaUm");

                //Volta pagamento
                ElementoFluxo elTotalPagam4 = new ElementoFluxo("totpag4",
                        elTotalPagam5,
                        elTotalPagam5,
                        null,
                        "com.fensaro.oper.pos.MicVoltaPagamento");

//exibe valor em outra moeda.
                ElementoFluxo elTotalPagam3 = new ElementoFluxo("totpag3",
                        null,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicExibeValorOutraMoeda");

//Finaliza transacao TEF
                ElementoFluxo elTotalPagam2 = new ElementoFluxo("totpag2",
                        elTotalPagam3,
                        null,
                        elTotalPagam4,
                        "com.fensaro.oper.pos.MicZeraTEF");

//Aciona Totalizacao
                ElementoFluxo elTotalPagam1 = new ElementoFluxo("totpag1",
                        elTotalPagam2,
                        null,
                        elTotalPagam4,
                        "com.fensaro.oper.pos.MicTotalizacaoPagamento");

//desabilita scanner
                ElementoFluxo elTotalPagam0 = new ElementoFluxo("totpag0",
                        elTotalPagam1,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicDesabilitaScanner");

                // Code "3076".
                evento = new MacroOperacao("3076", elTotalPagam0, "Totalizacao de Pagamento");
                try {
                    MacroOperacao mo = (MacroOperacao) cadastroEventos.busca((ChaveString) ((Eventos) evento).getChave());
                    cadastroEventos.atualiza(evento);
                    CSIDebug.println("Atualizei o evento " + ((Eventos) evento).getChaveString());
                } catch (ExcecaoObjetoInexistente e) {
                    cadastroEventos.inclui(evento);
                    CSIDebug.println("Inclui o evento " + ((Eventos) evento).getChaveString());
                }

                //---------------------------------------------------------------------------------------

                CSIDebug.println("Montando desistencia de totalizacao de pagamento");

                //Exibe Tela de Pagamento
                ElementoFluxo elDesTotalPagam2 = new ElementoFluxo("desTotalPagam2",
                        null,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicExibeTelaPagamento");

                //Volta pagamento
                ElementoFluxo elDesTotalPagam1 = new ElementoFluxo("desTotalPagam1",
                        elDesTotalPagam2,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicVoltaPagamento");

                // Code "3077".
                evento = new MacroOperacao("3077", elDesTotalPagam1, "Desiste de Totalizacao de Pagamento");
                try {
                    MacroOperacao mo = (MacroOperacao) cadastroEventos.busca((ChaveString) ((Eventos) evento).getChave());
                    cadastroEventos.atualiza(evento);
                    CSIDebug.println("Atualizei o evento " + ((Eventos) evento).getChaveString());
                } catch (ExcecaoObjetoInexistente e) {
                    cadastroEventos.inclui(evento);
                    CSIDebug.println("Inclui o evento " + ((Eventos) evento).getChaveString());
                }
                
//-------------------------------------------------------------------------------
//INICIO DO CANCELAMENTO DO CUPOM ATUAL DE PAGAMENTO
//-------------------------------------------------------------------------------

                CSIDebug.println("Cancela o cupom atual...");

                // Tail.
                ElementoFluxo elCancPagtoAtual99 = new ElementoFluxo("cancPa99",
                        null,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicAlternativaUm");

//exibe valor em outra moeda.
                ElementoFluxo elCancPagtoAtual98 = new ElementoFluxo("cancPa98",
                        elCancPagtoAtual99,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicExibeValorOutraMoeda");

//Exibe Tela Disponivel
                ElementoFluxo elCancPagtoAtual5 = new ElementoFluxo("cancPa5",
                        null,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicExibeTelaDisponivel");

//Volta recebimento do pagamento
                ElementoFluxo elCancPagtoAtual4 = new ElementoFluxo("cancPa4",
                        elCancPagtoAtual5,
                        elCancPagtoAtual5,
                        elCancPagtoAtual5,
                        "com.fensaro.oper.pos.MicVoltaRecebimentoPagamento");

//Desabilita Leitor
                ElementoFluxo elCancPagtoAtual3 = new ElementoFluxo("cancPa3",
                        elCancPagtoAtual4,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicDesabilitaLeitorCartao");

//Valida autorizacao
                ElementoFluxo elCancPagtoAtual2 = new ElementoFluxo("cancPa2",
                        elCancPagtoAtual3,
                        elCancPagtoAtual98,
                        elCancPagtoAtual98,
                        "com.fensaro.oper.pos.MicAutorizacao");

//Exibe Tela Cancelamento
                ElementoFluxo elCancPagtoAtual1 = new ElementoFluxo("cancPa1",
                        elCancPagtoAtual2,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicExibeTelaCancelamento");

                // Entry of "3078".
                ElementoFluxo elCancPagtoAtual = new ElementoFluxo("cancPa",
                        elCancPagtoAtual1,
                        null,
                        elCancPagtoAtual98,
                        "com.fensaro.oper.pos.MicConfirmaOperacao");

                // Code "3078".
                evento = new MacroOperacao("3078", elCancPagtoAtual, "Cancelamento do Pagamento Atual");
                try {
                    MacroOperacao mo = (MacroOperacao) cadastroEventos.busca((ChaveString) ((Eventos) evento).getChave());
                    cadastroEventos.atualiza(evento);
                    CSIDebug.println("Atualizei o evento " + ((Eventos) evento).getChaveString());
                } catch (ExcecaoObjetoInexistente e) {
                    cadastroEventos.inclui(evento);
                    CSIDebug.println("Inclui o evento " + ((Eventos) evento).getChaveString());
                }
                
//---------------------------------------------------------------------------------------------------------------

                CSIDebug.println("Montando recebimento parcial de pagamento ");

                // Tail.
                ElementoFluxo elRecParcialPagam99 = new ElementoFluxo("recParcPgto99",
                        null,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicAlternativaUm");

                // Value in another currency.
                ElementoFluxo elRecParcialPagam98 = new ElementoFluxo("recParcPgto98",
                        elRecParcialPagam99,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicExibeValorOutraMoeda");

                // On success the partial receipt joins the confirmation dispatcher.
                ElementoFluxo elRecParcialPagam2 = new ElementoFluxo("recParcPgto2",
                        elDefineConfRec,
                        elRecParcialPagam98,
                        elRecParcialPagam98,
                        "com.fensaro.oper.pos.MicInicioRecebimentoParcial");

                // Authorisation.
                ElementoFluxo elRecParcialPagam1 = new ElementoFluxo("recParcPgto1",
                        elRecParcialPagam2,
                        elRecParcialPagam98,
                        elRecParcialPagam98,
                        "com.fensaro.oper.pos.MicAutorizacao");

                // Entry of "3079".
                ElementoFluxo elRecParcialPagam0 = new ElementoFluxo("recParcPgto0",
                        elRecParcialPagam1,
                        null,
                        elRecParcialPagam98,
                        "com.fensaro.oper.pos.MicConfirmaOperacao");

                // Code "3079".
                evento = new MacroOperacao("3079", elRecParcialPagam0, "Recebimento Parcial de Pagamento");
                try {
                    MacroOperacao mo = (MacroOperacao) cadastroEventos.busca((ChaveString) ((Eventos) evento).getChave());
                    cadastroEventos.atualiza(evento);
                    CSIDebug.println("Atualizei o evento " + ((Eventos) evento).getChaveString());
                } catch (ExcecaoObjetoInexistente e) {
                    cadastroEventos.inclui(evento);
                    CSIDebug.println("Inclui o evento " + ((Eventos) evento).getChaveString());
                }

                //---------------------------------------------------------------------------------------------------------------

                CSIDebug.println("Montando consulta por pedidos nos AVs...");

                // Available screen.
                ElementoFluxo elConsultaPedidos0 = new ElementoFluxo("cp0",
                        null,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicExibeTelaDisponivel");

                // Entry of "3068".
                ElementoFluxo elConsultaPedidos1 = new ElementoFluxo("cp1",
                        elConsultaPedidos0,
                        elConsultaPedidos0,
                        elConsultaPedidos0,
                        "com.fensaro.oper.pos.MicExibeConsultaPedidos");

                // Code "3068".
                evento = new MacroOperacao("3068", elConsultaPedidos1, "Consulta por pedidos");
                try {
                    MacroOperacao mo = (MacroOperacao) cadastroEventos.busca((ChaveString) ((Eventos) evento).getChave());
                    cadastroEventos.atualiza(evento);
                    CSIDebug.println("Atualizei o evento " + ((Eventos) evento).getChaveString());
                } catch (ExcecaoObjetoInexistente e) {
                    cadastroEventos.inclui(evento);
                    CSIDebug.println("Inclui o evento " + ((Eventos) evento).getChaveString());
                }

                //REEMBOLSO////

                CSIDebug.println("Reembolso...");

                // Refund tail.
                ElementoFluxo elReembolso22 = new ElementoFluxo("reembolso22",
                        null,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicAlternativaUm");

                // Available screen.
                ElementoFluxo elReembolso21 = new ElementoFluxo("reembolso21",
                        elReembolso22,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicExibeTelaDisponivel");

//desabilita leitor
                ElementoFluxo elReembolso19 = new ElementoFluxo("reembolso19",
                        null,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicDesabilitaLeitorCartao");

//Libera Impressora
                ElementoFluxo elReembolso17 = new ElementoFluxo("reembolso17",
                        elReembolso19,
                        null,
                        elReembolso21,
                        "com.fensaro.oper.pos.MicLiberaImpressoraVenda");

//Autorizacao
                ElementoFluxo elReembolso15 = new ElementoFluxo("reembolso15",
                        elReembolso17,
                        elReembolso21,
                        elReembolso21,
                        "com.fensaro.oper.pos.MicAutorizacao");

                // Refund end screen.
                ElementoFluxo elReembolso13 = new ElementoFluxo("reembolso13",
                        null,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicExibeTelaDisponivel");

//Espera fechamento gaveta
                ElementoFluxo elReembolso12 = new ElementoFluxo("reembolso12",
                        elReembolso13,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicEsperaFechamentoGaveta");

//Transmite transacao
                ElementoFluxo elReembolso11 = new ElementoFluxo("reembolso11",
                        elReembolso12,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicTransmiteTransacao");

//Finaliza confirmacao de recebimento
                ElementoFluxo elReembolso101 = new ElementoFluxo("reembolso101",
                        elReembolso11,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicFimConfirmacaoRecebimento");

//Finaliza Comprovante de Reembolso
                ElementoFluxo elReembolso10 = new ElementoFluxo("reembolso10",
                        elReembolso101,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicFinalizaComprovante");

//cria transacao de reembolso
                ElementoFluxo elReembolso90 = new ElementoFluxo("reembolso90",
                        elReembolso10,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicCriaTransacaoPagamento");

//imprime cupom de reembolso
                ElementoFluxo elReembolso9 = new ElementoFluxo("reembolso9",
                        elReembolso90,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicEmiteComprovanteReembolso");

                // Voucher opened.
                ElementoFluxo elReembolso81 = new ElementoFluxo("reembolso81",
                        elReembolso9,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicAbreComprovante");

                // Printer released for the voucher.
                ElementoFluxo elReembolso80 = new ElementoFluxo("reembolso80",
                        elReembolso81,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicLiberaImpressoraComprovante");

//abre a gaveta
                ElementoFluxo elReembolso8 = new ElementoFluxo("reembolso8",
                        elReembolso80,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicAbreGaveta");

//Atualiza informacoes do reembolso
                ElementoFluxo elReembolso60 = new ElementoFluxo("reembolso60",
                        elReembolso8,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicAtualizaInformacoesReembolso");

//atualiza totais
                ElementoFluxo elReembolso6 = new ElementoFluxo("reembolso6",
                        elReembolso60,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicAtualizacaoTotaisParaReembolso");

//valida reembolso
                ElementoFluxo elReembolso5 = new ElementoFluxo("reembolso5",
                        elReembolso6,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicValidaReembolso");

//valor do reembolso
                ElementoFluxo elReembolso4 = new ElementoFluxo("reembolso4",
                        elReembolso5,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicLeituraValorPagamento");

//Leitura Documento Reembolso
                ElementoFluxo elReembolso3 = new ElementoFluxo("reembolso3",
                        elReembolso4,
                        null,
                        null,
                        "com.fensaro.oper.pos.MicLeituraDocumentoReembolso");

//Autorizacao
                ElementoFluxo elReembolso1 = new ElementoFluxo("reembolso1",
                        elReembolso3,
                        elReembolso3,
                        elReembolso3,
                        "com.fensaro.oper.pos.MicAutorizacao");

//verificar periodo critico
                ElementoFluxo elReembolso0 = new ElementoFluxo("reembolso0",
                        elReembolso1,
                        elReembolso15,
                        elReembolso21,
                        "com.fensaro.oper.pos.MicVerificaPeriodoCritico");

                // A failed document read ends the refund. A failed value read goes back to the
                // document read.
                elReembolso3.setAlternativaUm(elReembolso13);
                elReembolso4.setAlternativaUm(elReembolso3);
                elReembolso4.setAlternativaDois(elReembolso3);

                // This closes the loop back to the critical-period check.
                elReembolso19.setOpcaoDefault(elReembolso0);

                // The refund parameter passes null for both the start and end steps, unlike the
                // receipt forms.
                parametro = new ParametroMacroPlanoRecMoeda(false,
                        "Reembolso",
                        null,
                        new ChaveInteira(27),
                        new ChaveString(MoedaSimples.COD_MOEDA_PADRAO),
                        null,
                        null);

                // Code "102".
                evento = new MacroOperacao("102", elReembolso0, parametro, 15);

                // Same update-or-insert pattern as the other macros.
                try {
                    MacroOperacao mo = (MacroOperacao) cadastroEventos.busca((ChaveString) ((Eventos) evento).getChave());
                    cadastroEventos.atualiza(evento);
                    CSIDebug.println("Atualizei o evento " + ((Eventos) evento).getChaveString());
                } catch (ExcecaoObjetoInexistente e) {
                    cadastroEventos.inclui(evento);
                    CSIDebug.println("Inclui o evento " + ((Eventos) evento).getChaveString());
                }

                //~~~~~~~~~~~~~~~~FIM REEMBOLSO~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~
                CSIDebug.println("Montando Financiamento");

                // Financing receipt.
                parametro = new ParametroMacroPlanoRecMoeda(false,
                        "Recebimento Financiamento",
                        null,
                        new ChaveInteira(10),
                        new ChaveString(MoedaSimples.COD_MOEDA_PADRAO),
                        elInicio,
                        elFim);

                // Code "3027".
                evento = new MacroOperacao("3027", elInicio, parametro, 15);
                try {
                    MacroOperacao mo = (MacroOperacao) cadastroEventos.busca((ChaveString) ((Eventos) evento).getChave());
                    cadastroEventos.atualiza(evento);
                    CSIDebug.println("Atualizei o evento " + ((Eventos) evento).getChaveString());
                } catch (ExcecaoObjetoInexistente e) {
                    cadastroEventos.inclui(evento);
                    CSIDebug.println("Inclui o evento " + ((Eventos) evento).getChaveString());
                }
                ((Eventos) evento).setPrecisaLimite(false);

                // Commits everything written since beginTransaction(7).
                getConcentrador().getCadastroBancoOperacoes().commitTransaction();

            } catch (Exception f) {
                // Any failure from the inner block is logged and replaced by a generic
                // ExcecaoErroCAD, and the original exception is not passed on.
                CSIDebug.println(f);
                CSIDebug.println("excecao:" + f);
                f.printStackTrace();
                throw new ExcecaoErroCAD(new ExcecaoLocal("Construcao das macro operacoes invalida"));
            }
            
        } catch (ExcecaoCADFatal e) {
            // Fatal registry errors are wrapped with their cause.
            CSIDebug.println(e);
            throw new ExcecaoErroCAD(e);
        }
            // Only reached when both try blocks finish without throwing.
            CSIDebug.println("#### InstaladorBaseDadosPDVLC.instalarMacroOperacoes() ##FIM##");
    }

   /* ==================== INSTALAR TECLAS ==================== */
   public void instalarTeclas() throws ExcecaoErroCAD {
      CSIDebug.println("Instalando teclas do PDV...");
      // The keys are built outside the try, so a failure while creating them is not turned into
      // the Error below. The code indexes up to tecla[50], so the array must hold at least 51
      // keys. A shorter array throws ArrayIndexOutOfBoundsException, which this catch does not
      // handle, and the commit is never reached.
      Tecla tecla[] = criarTeclas();

      try {
         CadastroEstadosMacroOperacoes repEstadosMacroOperacoes;
         repEstadosMacroOperacoes = getConcentrador().getCadastroEstadosMacroOperacoes();

         CadastroTecla cadTeclas;
         cadTeclas = getConcentrador().getCadastroTecla();

         // The transaction opened here is committed only at the end of the try block. Every save
         // in the loop below runs inside it.
         getConcentrador().getCadastroBancoOperacoes().beginTransaction(7); 

         // These EstadoPDV values are built locally and used only as halves of the lookup keys.
         // The first argument is the state name that, together with the code string, identifies a
         // macro-operation state in the repository.
         EstadoPDV estadoFechado = new EstadoPDV("FECHADO", MensagensPDV.getDescricao("PDV18"), "");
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
         EstadoPDV estadoCancelamentoPedido = new EstadoPDV("ESTADO_CANCELAMENTO_PEDIDO", MensagensPDV.getDescricao("PDV32"), "ZZZZZZZZZZZZZZ");
         EstadoPDV estadoPagamentoCrediario = new EstadoPDV("PAGTO_CREDIARIO", MensagensPDV.getDescricao("PDV378"), "");
         EstadoPDV estadoRecebimentoCrediario = new EstadoPDV("REC_PAGTO_CREDIARIO", MensagensPDV.getDescricao("ENOP08"), "Z.ZZZ.ZZ9,99");
         EstadoPDV estadoPagamentoConta = new EstadoPDV("PAGAMENTO_CONTA", MensagensPDV.getDescricao("PDV209"), "ZZZZZZZZZZZZZZ");
         EstadoPDV estadoRecebPagamentoConta = new EstadoPDV("RECEB_PAGAMENTO_CONTA", MensagensPDV.getDescricao("ENOP08"), "");
         EstadoPDV estadoPagamentoTitulo = new EstadoPDV("PAGAMENTO_TITULO", MensagensPDV.getDescricao("PDV309"), "ZZZZZZZZZZ");
         EstadoPDV estadoRecebPagamentoTitulo = new EstadoPDV("RECEBIMENTO_PAGTO_TITULO", MensagensPDV.getDescricao("ENOP08"), "");
         EstadoPDV estadoSubTotalPagamentoTitulo = new EstadoPDV("SUBTOT_PAGTO_TITULO", MensagensPDV.getDescricao("SUB01"), "");
         EstadoPDV estadoCancelamentoTituloTitulo = new EstadoPDV("CANC_PAGTO_TITULO", MensagensPDV.getDescricao("PDV309"), "ZZZZZZZZZZ");

         CSIDebug.println("Recuperando os estadosMacroOperacoes da base");

         // Each lookup key pairs a state with a code string. The same code under different states
         // is a separate entry: "4056" is fetched for DISPONIVEL, FECHADO_PARCIAL and FECHADO as
         // three distinct results. All lookups finish before any key is changed, so an ExcecaoP2k
         // thrown here leaves every key untouched.
         EstadoMacroOperacao est1 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoFechado, "4000"));
         CSIDebug.println("Recuperei est1");
         EstadoMacroOperacao est2 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoAberto, "4001"));
         CSIDebug.println("Recuperei est2");
         EstadoMacroOperacao est9 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel, "4002"));
         CSIDebug.println("Recuperei est9");
         EstadoMacroOperacao est10 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoAberto, "4003"));
         CSIDebug.println("Recuperei est10");
         EstadoMacroOperacao est3 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel, "4004"));
         CSIDebug.println("Recuperei est3");
         EstadoMacroOperacao est4 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoVenda, "4005"));
         CSIDebug.println("Recuperei est4");
         EstadoMacroOperacao est22 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoVenda, "4006"));
         CSIDebug.println("Recuperei est22");
         EstadoMacroOperacao est11 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoVenda, "4007"));
         CSIDebug.println("Recuperei est11");
         EstadoMacroOperacao est5 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoVenda, "4008"));
         CSIDebug.println("Recuperei est5");
         EstadoMacroOperacao est6 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSubTotal, "4009"));
         CSIDebug.println("Recuperei est6");
         EstadoMacroOperacao est12 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoVenda, "4010"));
         CSIDebug.println("Recuperei est12");
         EstadoMacroOperacao estResg1 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel, "4069"));
         CSIDebug.println("Recuperei estResg1");
         EstadoMacroOperacao estResg2 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoResgateVenda, "4070"));
         CSIDebug.println("Recuperei estResg2");
         EstadoMacroOperacao estResg3 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoResgateVenda, "4071"));
         CSIDebug.println("Recuperei estResg3");
         EstadoMacroOperacao est13 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSubTotal, "4011"));
         CSIDebug.println("Recuperei est13");
         EstadoMacroOperacao est18 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento, "4012"));
         CSIDebug.println("Recuperei est18");
         EstadoMacroOperacao est95 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento, "4016"));
         CSIDebug.println("Recuperei est95");
         EstadoMacroOperacao est7 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento, "4013"));
         CSIDebug.println("Recuperei est7");
         EstadoMacroOperacao est14 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento, "4014"));
         CSIDebug.println("Recuperei est14");
         EstadoMacroOperacao est15 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento, "4015"));
         CSIDebug.println("Recuperei est15");
         EstadoMacroOperacao est31 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento, "4021"));
         CSIDebug.println("Recuperei est31");
         EstadoMacroOperacao est32 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento, "4022"));
         CSIDebug.println("Recuperei est32");
         EstadoMacroOperacao est34 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento, "4017"));
         CSIDebug.println("Recuperei est34");
         EstadoMacroOperacao est109 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento, "4023"));
         CSIDebug.println("Recuperei est109");
         EstadoMacroOperacao est20 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento, "4093"));
         CSIDebug.println("Recuperei est20");
         EstadoMacroOperacao est16 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento, "4067"));
         CSIDebug.println("Recuperei est16");
         EstadoMacroOperacao est17 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento, "4020"));
         CSIDebug.println("Recuperei est17");
         EstadoMacroOperacao est30 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel, "4056"));
         CSIDebug.println("Recuperei est30");
         EstadoMacroOperacao est66 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoAberto, "4056"));
         CSIDebug.println("Recuperei est66");
         EstadoMacroOperacao est67 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoFechado, "4056"));
         CSIDebug.println("Recuperei est67");
         EstadoMacroOperacao est51 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoFechado, "4057"));
         CSIDebug.println("Recuperei est51");
         EstadoMacroOperacao est52 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoAberto, "4057"));
         CSIDebug.println("Recuperei est52");
         EstadoMacroOperacao est53 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel, "4057"));
         CSIDebug.println("Recuperei est53");
         EstadoMacroOperacao est33 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel, "4058"));
         CSIDebug.println("Recuperei est33");
         EstadoMacroOperacao est59 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoAberto, "4058"));
         CSIDebug.println("Recuperei est59");
         EstadoMacroOperacao est58 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoFechado, "4058"));
         CSIDebug.println("Recuperei est58");
         EstadoMacroOperacao est37 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoFechado, "4059"));
         CSIDebug.println("Recuperei est37");
         EstadoMacroOperacao est38 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoAberto, "4059"));
         CSIDebug.println("Recuperei est38");
         EstadoMacroOperacao est39 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel, "4059"));
         CSIDebug.println("Recuperei est39");
         EstadoMacroOperacao est40 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoPausa, "4059"));
         CSIDebug.println("Recuperei est40");
         EstadoMacroOperacao est135 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoPausa, "4059"));
         CSIDebug.println("Recuperei est135");
         EstadoMacroOperacao est54 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel, "4040"));
         CSIDebug.println("Recuperei est54");
         EstadoMacroOperacao est43 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoVenda, "4041"));
         CSIDebug.println("Recuperei est43");
         EstadoMacroOperacao est44 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento, "4042"));
         CSIDebug.println("Recuperei est44");
         EstadoMacroOperacao est47 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoVenda, "4043"));
         CSIDebug.println("Recuperei est47");
         EstadoMacroOperacao est48 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoCancelamentoQualquerItem, "4044"));
         CSIDebug.println("Recuperei est48");
         EstadoMacroOperacao est49 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoCancelamentoQualquerItem, "4007"));
         CSIDebug.println("Recuperei est49");
         EstadoMacroOperacao est50 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoCancelamentoQualquerItem, "4045"));
         CSIDebug.println("Recuperei est50");
         EstadoMacroOperacao est45 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel, "4046"));
         CSIDebug.println("Recuperei est45");
         EstadoMacroOperacao est46 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento, "4047"));
         CSIDebug.println("Recuperei est46");
         EstadoMacroOperacao est23 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoConsultaDeDisponivel, "4049"));
         CSIDebug.println("Recuperei est23");
         EstadoMacroOperacao est25 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel, "4048"));
         CSIDebug.println("Recuperei est25");
         EstadoMacroOperacao est26 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoVenda, "4048"));
         CSIDebug.println("Recuperei est26");
         EstadoMacroOperacao est27 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoConsultaDaVenda, "4051"));
         CSIDebug.println("Recuperei est27");
         EstadoMacroOperacao est28 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoConsultaDeDisponivel, "4050"));
         CSIDebug.println("Recuperei est28");
         EstadoMacroOperacao est29 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoConsultaDaVenda, "4052"));
         CSIDebug.println("Recuperei est29");
         EstadoMacroOperacao est96 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoConsultaDeDisponivel, "4053"));
         CSIDebug.println("Recuperei est96");
         EstadoMacroOperacao est97 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoConsultaDaVenda, "4053"));
         CSIDebug.println("Recuperei est97");
         EstadoMacroOperacao est65 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel, "4054"));
         CSIDebug.println("Recuperei est65");
         EstadoMacroOperacao est70 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel, "4055"));
         CSIDebug.println("Recuperei est70");
         EstadoMacroOperacao est55 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel, "4060"));
         CSIDebug.println("Recuperei est55");
         EstadoMacroOperacao est56 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoPausa, "4061"));
         CSIDebug.println("Recuperei est56");
         EstadoMacroOperacao est99 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoFechado, "4062"));
         CSIDebug.println("Recuperei est99");
         EstadoMacroOperacao est100 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoAberto, "4063"));
         CSIDebug.println("Recuperei est100");
         EstadoMacroOperacao est144 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel, "4064"));
         CSIDebug.println("Recuperei est144");
         EstadoMacroOperacao est147 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoAberto, "4065"));
         CSIDebug.println("Recuperei est147");
         EstadoMacroOperacao est148 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel, "4065"));
         CSIDebug.println("Recuperei est148");
         EstadoMacroOperacao est149 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoVenda, "4066"));
         CSIDebug.println("Recuperei est149");
         EstadoMacroOperacao est150 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoCancelamentoQualquerItem, "4068"));
         CSIDebug.println("Recuperei est150");
         EstadoMacroOperacao est153 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento, "4018"));
         CSIDebug.println("Recuperei est153");
         EstadoMacroOperacao est119 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel, "3070"));
         CSIDebug.println("Recuperei est119");
         EstadoMacroOperacao est120 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoResgatePedido, "3071"));
         CSIDebug.println("Recuperei est120");
         // This reuses code "4008", already fetched for VENDA as est5, but under RESGATE_PEDIDO,
         // so it is a different state.
         EstadoMacroOperacao est05 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoResgatePedido, "4008"));
         CSIDebug.println("Recuperei est05");
         EstadoMacroOperacao est122 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSubTotalPedido, "4009"));
         CSIDebug.println("Recuperei est122");
         EstadoMacroOperacao est121 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoResgatePedido, "3072"));
         CSIDebug.println("Recuperei est121");
         EstadoMacroOperacao est130 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSubTotalPedido, "4011"));
         CSIDebug.println("Recuperei est130");
         EstadoMacroOperacao est161 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel, "2066"));
         CSIDebug.println("Recuperei est153");
         EstadoMacroOperacao est160 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoPagamentoCrediario, "2068"));
         CSIDebug.println("Recuperei est160");
         EstadoMacroOperacao est151 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoPagamentoCrediario, "2067"));
         CSIDebug.println("Recuperei est151");
         // Codes such as "4013", "4012" and "4014" are fetched again for the crediário and payment
         // states. Each pairing is its own entry, separate from the RECEBIMENTO one.
         EstadoMacroOperacao est152 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimentoCrediario, "4013"));
         CSIDebug.println("Recuperei est152");
         EstadoMacroOperacao est154 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimentoCrediario, "2069"));
         CSIDebug.println("Recuperei est154");
         EstadoMacroOperacao est155 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimentoCrediario, "4016"));
         CSIDebug.println("Recuperei est155");
         EstadoMacroOperacao est156 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimentoCrediario, "4012"));
         CSIDebug.println("Recuperei est156");
         EstadoMacroOperacao est157 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimentoCrediario, "4014"));
         CSIDebug.println("Recuperei est154");
         EstadoMacroOperacao est158 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimentoCrediario, "4021"));
         CSIDebug.println("Recuperei est158");
         EstadoMacroOperacao est159 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimentoCrediario, "4019"));
         CSIDebug.println("Recuperei est159");
         // Code strings here are shorter ("086", "087", "095"). They are used exactly as written,
         // so keep any leading zero when changing them.
         EstadoMacroOperacao est106 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel, "086"));
         CSIDebug.println("Recuperei est106");
         EstadoMacroOperacao est107 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoPagamentoConta, "087"));
         CSIDebug.println("Recuperei est107");
         EstadoMacroOperacao est115 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoPagamentoConta, "095"));
         CSIDebug.println("Recuperei est115");
         EstadoMacroOperacao est124 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebPagamentoConta, "4012"));
         CSIDebug.println("Recuperei est124");
         EstadoMacroOperacao est125 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebPagamentoConta, "100"));
         CSIDebug.println("Recuperei est125");
         EstadoMacroOperacao est105 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebPagamentoConta, "2069"));
         CSIDebug.println("Recuperei est130");
         EstadoMacroOperacao est132 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebPagamentoConta, "4016"));
         CSIDebug.println("Recuperei est132");
         EstadoMacroOperacao est162 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebPagamentoConta, "042"));
         CSIDebug.println("Recuperei est162");
         EstadoMacroOperacao est123 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebPagamentoConta, "4023"));
         CSIDebug.println("Recuperei est123");
         EstadoMacroOperacao est140 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebPagamentoConta, "4014"));
         CSIDebug.println("Recuperei est140");
         EstadoMacroOperacao est141 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebPagamentoConta, "4015"));
         CSIDebug.println("Recuperei est141");
         EstadoMacroOperacao est142 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebPagamentoConta, "4013"));
         CSIDebug.println("Recuperei est141");

         // The title-payment lookups are kept in their own block and pair title states with both
         // "30xx" and "40xx" codes.
         EstadoMacroOperacao estT106 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel, "3066"));
         CSIDebug.println("Recuperei estT106");
         EstadoMacroOperacao estT107 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoPagamentoTitulo, "3067"));
         CSIDebug.println("Recuperei estT107");
         EstadoMacroOperacao estT1070 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSubTotalPagamentoTitulo, "3076"));
         CSIDebug.println("Recuperei estT1070");
         EstadoMacroOperacao estT115 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoPagamentoTitulo, "3069"));
         CSIDebug.println("Recuperei estT115");
         EstadoMacroOperacao estT131 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSubTotalPagamentoTitulo, "3077"));
         CSIDebug.println("Recuperei estT131");
         EstadoMacroOperacao estT95 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebPagamentoTitulo, "4016"));
         CSIDebug.println("Recuperei estT95_0");
         EstadoMacroOperacao estT18 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebPagamentoTitulo, "4012"));
         CSIDebug.println("Recuperei estT18_0");
         EstadoMacroOperacao estT1080 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebPagamentoTitulo, "3079"));
         CSIDebug.println("Recuperei estT1080");
         EstadoMacroOperacao estT7 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebPagamentoTitulo, "4013"));
         CSIDebug.println("Recuperei estT7_0");
         EstadoMacroOperacao estT14 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebPagamentoTitulo, "4014"));
         CSIDebug.println("Recuperei estT14_0");
         EstadoMacroOperacao estT15 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebPagamentoTitulo, "4015"));
         CSIDebug.println("Recuperei estT15_0");
         EstadoMacroOperacao estT113 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebPagamentoTitulo, "3017"));
         CSIDebug.println("Recuperei estT113");
         EstadoMacroOperacao estT31 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebPagamentoTitulo, "4021"));
         CSIDebug.println("Recuperei estT31_0");
         EstadoMacroOperacao estT32 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebPagamentoTitulo, "4022"));
         CSIDebug.println("Recuperei estT32_0");
         EstadoMacroOperacao estT109 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebPagamentoTitulo, "4023"));
         CSIDebug.println("Recuperei estT109_0");
         EstadoMacroOperacao estT8 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebPagamentoTitulo, "3026"));
         CSIDebug.println("Recuperei estT8_0");
         EstadoMacroOperacao estT19 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebPagamentoTitulo, "3024"));
         CSIDebug.println("Recuperei estT19_0");
         EstadoMacroOperacao estT20 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebPagamentoTitulo, "3025"));
         CSIDebug.println("Recuperei estT20_0");
         EstadoMacroOperacao estT108 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebPagamentoTitulo, "3078"));
         CSIDebug.println("Recuperei estT108");
         EstadoMacroOperacao estP149 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel, "3068"));
         CSIDebug.println("Recuperei estP149");
         EstadoMacroOperacao est134 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel, "102"));
         CSIDebug.println("Recuperei est134");
         EstadoMacroOperacao est16F = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento, "3027"));
         CSIDebug.println("Recuperei est16F");

         // From here on, states are attached to keys by array index. The index picks which key
         // reacts in that state, so renumbering the keys in criarTeclas changes every mapping
         // below.
         CSIDebug.println("Associando os estadosMacroOperacoes as teclas");
         tecla[0].incluiFluxoEstado(est1);
         tecla[8].incluiFluxoEstado(est2);
         tecla[6].incluiFluxoEstado(est9);
         tecla[7].incluiFluxoEstado(est10);

         // Key 0 receives states from many flows: closed, available, sale, recovery, queries,
         // order recovery, crediário, account payment and title payment. Each flow is told apart
         // only by the state half of the lookup key.
         tecla[0].incluiFluxoEstado(est3);
         tecla[0].incluiFluxoEstado(est4);
         // The same state object, est4, is attached to both key 0 and key 4. After the linking
         // loop, its link points to key 4.
         tecla[4].incluiFluxoEstado(est4);
         tecla[17].incluiFluxoEstado(est22);

         tecla[2].incluiFluxoEstado(est5);
         // Keys 2 and 21 receive the same states here and again in the order and title flows
         // below, so the two keys act alike in those states.
         tecla[21].incluiFluxoEstado(est5);
         tecla[2].incluiFluxoEstado(est6);
         tecla[5].incluiFluxoEstado(est11);
         tecla[1].incluiFluxoEstado(est12);
         tecla[1].incluiFluxoEstado(est13);

         // This is the entry point of the sale-recovery flow on key 42. The next two lines act
         // only in the RESGATE_VENDA state.
         tecla[42].incluiFluxoEstado(estResg1);

         tecla[0].incluiFluxoEstado(estResg2);
         tecla[1].incluiFluxoEstado(estResg3);


         tecla[27].incluiFluxoEstado(est43);
         tecla[27].incluiFluxoEstado(est44);

         tecla[17].incluiFluxoEstado(est95);
         tecla[1].incluiFluxoEstado(est18);
         tecla[3].incluiFluxoEstado(est7);
         tecla[10].incluiFluxoEstado(est14);
         tecla[11].incluiFluxoEstado(est15);
         tecla[22].incluiFluxoEstado(est31);
         tecla[23].incluiFluxoEstado(est32);
         tecla[25].incluiFluxoEstado(est109);
         tecla[12].incluiFluxoEstado(est16);
         tecla[13].incluiFluxoEstado(est34);
         tecla[38].incluiFluxoEstado(est20);
         tecla[41].incluiFluxoEstado(est17);
         tecla[30].incluiFluxoEstado(est54);


         // Key 20 receives the same code under three states, so it acts whether the PDV is closed,
         // partially closed or available.
         tecla[20].incluiFluxoEstado(est30);
         tecla[20].incluiFluxoEstado(est66);
         tecla[20].incluiFluxoEstado(est67);

         tecla[29].incluiFluxoEstado(est51);
         tecla[29].incluiFluxoEstado(est52);
         tecla[29].incluiFluxoEstado(est53);

         tecla[32].incluiFluxoEstado(est33);
         tecla[32].incluiFluxoEstado(est58);
         tecla[32].incluiFluxoEstado(est59);

         // Key 35 receives code "4059" for four states plus est135. est135 is looked up with the
         // same pair as est40.
         tecla[35].incluiFluxoEstado(est37);
         tecla[35].incluiFluxoEstado(est38);
         tecla[35].incluiFluxoEstado(est39);
         tecla[35].incluiFluxoEstado(est40);
         tecla[35].incluiFluxoEstado(est135);

         // Keys 19 and 28 receive the same three states, so either key starts the same operations.
         tecla[19].incluiFluxoEstado(est45);
         tecla[19].incluiFluxoEstado(est46);
         tecla[19].incluiFluxoEstado(est47);

         tecla[28].incluiFluxoEstado(est45);
         tecla[28].incluiFluxoEstado(est46);
         tecla[28].incluiFluxoEstado(est47);



         tecla[1].incluiFluxoEstado(est48);
         tecla[5].incluiFluxoEstado(est49);
         tecla[0].incluiFluxoEstado(est50);
         tecla[0].incluiFluxoEstado(est23);
         tecla[18].incluiFluxoEstado(est25);
         tecla[18].incluiFluxoEstado(est26);
         tecla[0].incluiFluxoEstado(est27);
         tecla[1].incluiFluxoEstado(est28);
         tecla[1].incluiFluxoEstado(est29);
         tecla[5].incluiFluxoEstado(est96);
         tecla[5].incluiFluxoEstado(est97);
         tecla[3].incluiFluxoEstado(est65);
         tecla[34].incluiFluxoEstado(est70);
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

         //carga de resgate de pedido
         tecla[43].incluiFluxoEstado(est119);
         tecla[0].incluiFluxoEstado(est120);
         tecla[2].incluiFluxoEstado(est05);
         tecla[21].incluiFluxoEstado(est05);
         tecla[2].incluiFluxoEstado(est122);
         tecla[21].incluiFluxoEstado(est122);
         tecla[1].incluiFluxoEstado(est121);
         tecla[1].incluiFluxoEstado(est130);

         //pagamento a crediario
         tecla[45].incluiFluxoEstado(est161);
         tecla[1].incluiFluxoEstado(est160);
         tecla[0].incluiFluxoEstado(est151);
         tecla[3].incluiFluxoEstado(est152);
         tecla[28].incluiFluxoEstado(est154);
         tecla[17].incluiFluxoEstado(est155);
         tecla[1].incluiFluxoEstado(est156);
         tecla[10].incluiFluxoEstado(est157);
         tecla[22].incluiFluxoEstado(est158);
         tecla[26].incluiFluxoEstado(est159);


         // The account-payment flow starts on key 44 from DISPONIVEL.
         tecla[44].incluiFluxoEstado(est106);
         tecla[0].incluiFluxoEstado(est107);
         tecla[1].incluiFluxoEstado(est115);
         tecla[1].incluiFluxoEstado(est124);
         tecla[28].incluiFluxoEstado(est105);
         tecla[17].incluiFluxoEstado(est132);

         tecla[23].incluiFluxoEstado(est162);
         tecla[25].incluiFluxoEstado(est123);
         tecla[10].incluiFluxoEstado(est140);
         tecla[11].incluiFluxoEstado(est141);
         tecla[3].incluiFluxoEstado(est142);

         //**************Recebimento de Título

         tecla[47].incluiFluxoEstado(estT106);
         tecla[0].incluiFluxoEstado(estT107);
         tecla[2].incluiFluxoEstado(estT1070);
         tecla[21].incluiFluxoEstado(estT1070);
         tecla[2].incluiFluxoEstado(estT1080);
         tecla[21].incluiFluxoEstado(estT1080);
         tecla[1].incluiFluxoEstado(estT115);
         tecla[17].incluiFluxoEstado(estT95);
         tecla[1].incluiFluxoEstado(estT18);
         tecla[1].incluiFluxoEstado(estT131);
         tecla[19].incluiFluxoEstado(estT108);
         tecla[28].incluiFluxoEstado(estT108);
         tecla[3].incluiFluxoEstado(estT7);
         tecla[10].incluiFluxoEstado(estT14);
         tecla[11].incluiFluxoEstado(estT15);
         tecla[26].incluiFluxoEstado(estT113);
         tecla[14].incluiFluxoEstado(estT19);
         tecla[15].incluiFluxoEstado(estT20);
         tecla[22].incluiFluxoEstado(estT31);
         tecla[23].incluiFluxoEstado(estT32);
         tecla[24].incluiFluxoEstado(estT8);
         tecla[25].incluiFluxoEstado(estT109);
         tecla[48].incluiFluxoEstado(estP149);
         tecla[49].incluiFluxoEstado(est134);
         tecla[50].incluiFluxoEstado(est16F);

         CSIDebug.println("Incluindo as teclas no banco");

         // Keys are saved one at a time inside this loop, so each key reaches the database while
         // the states it shares with other keys still have their link pointing at it. A state
         // object added to several keys, such as est4 on keys 0 and 4, ends with its link set to
         // the last key that holds it. Moving the save out of the loop would store every shared
         // state with only that final link.
         for (int i=0; i<tecla.length; i++) {
            CSIDebug.println("Tecla índice " + i);
            ConjuntoEstadoMacroOperacao estadosMacro = tecla[i].getFluxoEstado();
            // This is a temporary holder for the key's states. It exists only so the second pass
            // below has something to enumerate other than the set it modifies.
            ConjuntoEstadoMacroOperacao estMacTemp = new ConjuntoEstadoMacroOperacao();

            for (java.util.Enumeration e = estadosMacro.elementos(); e.hasMoreElements();) {
               EstadoMacroOperacao estadoMacro = (EstadoMacroOperacao) e.nextElement();
               // The link is set on the same object that other keys may also hold. The value it
               // keeps is whatever the most recent call set.
               estadoMacro.setLinkTecla(tecla[i]);
               estMacTemp.inclui(estadoMacro);
            }

            // replace each state in the key's flow by the copy now linked to this key
            for (java.util.Enumeration e = estMacTemp.elementos(); e.hasMoreElements();) {
               EstadoMacroOperacao estadoMacro = (EstadoMacroOperacao) e.nextElement();
               tecla[i].excluiFluxoEstado(estadoMacro.getChaveEstadoMacroOperacao());
               tecla[i].incluiFluxoEstado(estadoMacro);
            }

            // Updating first and inserting only on ExcecaoObjetoInexistente lets the installer run
            // again over a base that already has some keys. Existing keys are overwritten and
            // missing ones are created.
            try {
               cadTeclas.atualiza(tecla[i]);
               // The cast requires every element of the array to be a TeclaPressionada. Any other
               // Tecla would throw ClassCastException after it had already been saved, before the
               // commit.
               CSIDebug.println("Atualizei a tecla" + ((TeclaPressionada) tecla[i]).getChaveString());
            } catch (ExcecaoObjetoInexistente eoc) {
               cadTeclas.inclui(tecla[i]);
               CSIDebug.println("Inclui a tecla " + ((TeclaPressionada) tecla[i]).getChaveString());
            }
         }

         // Commit is reached only when every lookup and every save above has succeeded. An
         // ExcecaoP2k at any point skips it.
         getConcentrador().getCadastroBancoOperacoes().commitTransaction();

      } catch (ExcecaoP2k eccad) {
         // The stack trace is printed here because the Error thrown next carries only a message
         // and not the original exception.
         eccad.printStackTrace();
         // Failures are turned into an Error rather than an ExcecaoErroCAD, so callers that catch
         // Exception will not intercept it.
         throw new java.lang.Error("Erro na inicialização do fluxo de estados");
      }

      CSIDebug.println("Instalei teclas com sucesso !!!");
   }

    /**
     * Builds the array of key definitions, giving each key its description.
     */
    protected Tecla[] criarTeclas()
        throws ExcecaoErroCAD
    {
        CSIDebug.println("Criando teclas do PDV...");

        // The size must equal the number of keys assigned below, indices 0 through 50. Adding a
        // key means growing this size too, or the new assignment throws
        // ArrayIndexOutOfBoundsException. Removing one leaves a null slot at the end of the
        // returned array.
        Tecla teclas[] = new Tecla[51];

        // Every entry is cast to TeclaPressionada before its description is set. Any object placed
        // here must therefore be a TeclaPressionada, or the cast throws ClassCastException at run
        // time and no keys are built.
        teclas[0] = new Tecla("ENTRA", 1);
        ((TeclaPressionada)teclas[0]).setDescricao(Mensagens.getDescricao("INST113"));

        teclas[1] = new Tecla("VOLTA", 1);
        ((TeclaPressionada)teclas[1]).setDescricao(Mensagens.getDescricao("INST114"));

        teclas[2] = new Tecla("TOTAL", 1);
        ((TeclaPressionada)teclas[2]).setDescricao(Mensagens.getDescricao("INST115"));

        teclas[3] = new Tecla("DINHEIRO", 1);
        ((TeclaPressionada)teclas[3]).setDescricao(Mensagens.getDescricao("INST116"));

        // This is the only key built with 2 as the second argument; every other key passes 1.
        teclas[4] = new Tecla("SCANNER", 2);
        ((TeclaPressionada)teclas[4]).setDescricao(Mensagens.getDescricao("INST117"));

        teclas[5] = new Tecla("X", 1);
        ((TeclaPressionada)teclas[5]).setDescricao(Mensagens.getDescricao("INST118"));

        teclas[6] = new Tecla("FX", 1);
        ((TeclaPressionada)teclas[6]).setDescricao(Mensagens.getDescricao("INST119"));

        teclas[7] = new Tecla("FZ", 1);
        ((TeclaPressionada)teclas[7]).setDescricao(Mensagens.getDescricao("INST120"));

        teclas[8] = new Tecla("REABERTURA", 1);
        ((TeclaPressionada)teclas[8]).setDescricao(Mensagens.getDescricao("INST121"));

        // This is the only entry built as a TeclaFuncao instead of a plain Tecla. It still goes
        // through the same cast as the others, so TeclaFuncao must also be a TeclaPressionada.
        teclas[9] = new TeclaFuncao("FUNCAO", 1);
        ((TeclaPressionada)teclas[9]).setDescricao(Mensagens.getDescricao("INST122"));

        teclas[10] = new Tecla("CHEQUE", 1);
        ((TeclaPressionada)teclas[10]).setDescricao(Mensagens.getDescricao("INST123"));

        teclas[11] = new Tecla("CHEQUEPRE", 1);
        ((TeclaPressionada)teclas[11]).setDescricao(Mensagens.getDescricao("INST124"));

        teclas[12] = new Tecla("TICKET_ON_LINE", 1);
        ((TeclaPressionada)teclas[12]).setDescricao("INST255");

        teclas[13] = new Tecla("CONVENIO", 1);
        ((TeclaPressionada)teclas[13]).setDescricao(Mensagens.getDescricao("INST126"));

        teclas[14] = new Tecla("DOLAR", 1);
        ((TeclaPressionada)teclas[14]).setDescricao(Mensagens.getDescricao("INST127"));

        teclas[15] = new Tecla("EURO", 1);
        ((TeclaPressionada)teclas[15]).setDescricao(Mensagens.getDescricao("INST128"));

        teclas[16] = new Tecla("PLANOS POR FAIXA", 1);
        ((TeclaPressionada)teclas[16]).setDescricao(Mensagens.getDescricao("INST129"));

        teclas[17] = new Tecla("REPETE", 1);
        ((TeclaPressionada)teclas[17]).setDescricao(Mensagens.getDescricao("INST147"));

        teclas[18] = new Tecla("CONSULTA ITEM", 1);
        ((TeclaPressionada)teclas[18]).setDescricao(Mensagens.getDescricao("INST148"));

        teclas[19] = new Tecla("CANCELA_ITEM", 1);
        ((TeclaPressionada)teclas[19]).setDescricao(Mensagens.getDescricao("INST149"));

        teclas[20] = new Tecla("CARREGA_ARQUIVO", 1);
        ((TeclaPressionada)teclas[20]).setDescricao(Mensagens.getDescricao("INST158"));

        teclas[21] = new Tecla("SUBTOTAL", 1);
        ((TeclaPressionada)teclas[21]).setDescricao(Mensagens.getDescricao("INST159"));

        teclas[22] = new Tecla("TEFDEBITO", 1);
        ((TeclaPressionada)teclas[22]).setDescricao(Mensagens.getDescricao("INST160"));

        teclas[23] = new Tecla("TEFCREDITO", 1);
        ((TeclaPressionada)teclas[23]).setDescricao(Mensagens.getDescricao("INST161"));

        // The lookup key here is a readable phrase rather than an INST code. Any text passed to
        // Mensagens.getDescricao must exist as a key in the message table for that call to find
        // it.
        teclas[24] = new Tecla("TEFPRE", 1);
        ((TeclaPressionada)teclas[24]).setDescricao(Mensagens.getDescricao("TEF PREDATADO"));

        teclas[25] = new Tecla("CARTAO_OFF", 1);
        ((TeclaPressionada)teclas[25]).setDescricao(Mensagens.getDescricao("INST273"));

        teclas[26] = new Tecla("VALE", 1);
        ((TeclaPressionada)teclas[26]).setDescricao(Mensagens.getDescricao("VALE"));

        teclas[27] = new Tecla("DESCONTO_VENDA", 1);
        ((TeclaPressionada)teclas[27]).setDescricao(Mensagens.getDescricao("INST205"));

        teclas[28] = new Tecla("CANCELA_QUALQUER_ITEM", 1);
        ((TeclaPressionada)teclas[28]).setDescricao(Mensagens.getDescricao("INST206"));

        teclas[29] = new Tecla("UPLOAD_BASE", 1);
        ((TeclaPressionada)teclas[29]).setDescricao(Mensagens.getDescricao("INST207"));

        teclas[30] = new Tecla("EMITE_LEITURA", 1);
        ((TeclaPressionada)teclas[30]).setDescricao(Mensagens.getDescricao("INST210"));

        teclas[31] = new Tecla("PAUSA", 1);
        ((TeclaPressionada)teclas[31]).setDescricao(Mensagens.getDescricao("INST208"));

        teclas[32] = new Tecla("CARREGA_BASE_AUTO", 1);
        ((TeclaPressionada)teclas[32]).setDescricao(Mensagens.getDescricao("INST163"));

        teclas[33] = new Tecla("VENDA_VENDEDOR", 1);
        ((TeclaPressionada)teclas[33]).setDescricao(Mensagens.getDescricao("INST250"));

        teclas[34] = new Tecla("SANGRIA", 1);
        ((TeclaPressionada)teclas[34]).setDescricao(Mensagens.getDescricao("INST251"));

        teclas[35] = new Tecla("PROCESSA_LOTE", 1);
        ((TeclaPressionada)teclas[35]).setDescricao(Mensagens.getDescricao("INST245"));

        teclas[36] = new Tecla("EXIBE_PLANOS", 1);
        ((TeclaPressionada)teclas[36]).setDescricao(Mensagens.getDescricao("INST264"));

        teclas[37] = new Tecla("POWER_OFF", 1);
        ((TeclaPressionada)teclas[37]).setDescricao(Mensagens.getDescricao("INST265"));

        teclas[38] = new Tecla("TROCA", 1);
        ((TeclaPressionada)teclas[38]).setDescricao(Mensagens.getDescricao("INST277"));

        teclas[39] = new Tecla("ABERTURA_GAVETA", 1);
        ((TeclaPressionada)teclas[39]).setDescricao(Mensagens.getDescricao("INST365"));

        teclas[40] = new Tecla("VENDA SECAO", 1);
        ((TeclaPressionada)teclas[40]).setDescricao(Mensagens.getDescricao("INST365"));

        teclas[41] = new Tecla("BONIFICACAO", 1);
        ((TeclaPressionada)teclas[41]).setDescricao(Mensagens.getDescricao("INST367"));

        teclas[42] = new Tecla("TECLA_RESGATE_VENDA", 1);
        ((TeclaPressionada)teclas[42]).setDescricao(Mensagens.getDescricao("INST368"));

        // From here on, several keys set their description as fixed text instead of going through
        // Mensagens. Those descriptions stay the same whatever the message table holds.
        teclas[43] = new Tecla("RESGATE_PEDIDO", 1);
        ((TeclaPressionada)teclas[43]).setDescricao("RESGATE PEDIDO");

        teclas[44] = new Tecla("PAGTO_CONTA", 1);
        ((TeclaPressionada)teclas[44]).setDescricao("PAGTO CONTA");

        teclas[45] = new Tecla("TECLA_PAGTO_CREDIARIO", 1);
        ((TeclaPressionada)teclas[45]).setDescricao("PAGTO CREDIARIO");

        teclas[46] = new Tecla("CARTOFF", 1);
        ((TeclaPressionada)teclas[46]).setDescricao(Mensagens.getDescricao("INST287"));

        teclas[47] = new Tecla("TELEVENDA", 1);
        ((TeclaPressionada)teclas[47]).setDescricao("PAGAMENTO DE TITULO");

        teclas[48] = new Tecla("TECLA_CONSULTA_PEDIDOS", 1);
        ((TeclaPressionada)teclas[48]).setDescricao("CONSULTA DE PEDIDOS");

        teclas[49] = new Tecla("REEMBOLSO", 1);
        ((TeclaPressionada)teclas[49]).setDescricao("REEMBOLSO");

        teclas[50] = new Tecla("FINANCIAMENTO", 1);
        ((TeclaPressionada)teclas[50]).setDescricao("FINANCIAMENTO");

        // All 51 slots have been filled by this point, so callers receive an array with no null
        // entries as long as the size and the assignments stay in step.
        return teclas;
    }

	/**
	 * Builds the fixed table of state transitions (source state, target state, macro operation)
	 * for the point of sale and writes it to the state register. Entries already stored are
	 * updated and the rest are inserted, so running it again refreshes the table instead of
	 * duplicating it.
	 */
	public void instalarEstadoMacroOperacoes() throws ExcecaoErroCAD
	{
		CSIDebug.println("InstaladorBaseOperacoesPDVVB::instalarEstadoMacroOperacoes() - INICIO");
		CadastroEstadosMacroOperacoes cadastroEstados;
		CadastroEventos cadastroEventos;
		try
		{
			cadastroEstados = getConcentrador().getCadastroEstadosMacroOperacoes();
			cadastroEventos = getConcentrador().getCadastroEventos();
			try
			{
				// All updates and inserts below run in one transaction on the operations database.
				// It is committed only after every entry has been handled, at the end of the try
				// block.
				getConcentrador().getCadastroBancoOperacoes().beginTransaction(7);
				// Estados
				EstadoPDV estadoFechado = (EstadoPDV)getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("FECHADO"));
				// This variable holds the state keyed "FECHADO_PARCIAL". Every transition below
				// that names estadoAberto uses that state.
				EstadoPDV estadoAberto = (EstadoPDV)getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("FECHADO_PARCIAL"));
				EstadoPDV estadoDisponivel = (EstadoPDV)getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("DISPONIVEL"));
				EstadoPDV estadoPausa = (EstadoPDV)getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("PAUSA"));
				EstadoPDV estadoVenda = (EstadoPDV)getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("VENDA"));
				EstadoPDV estadoSubTotal = (EstadoPDV)getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("SUBTOTAL"));
				EstadoPDV estadoRecebimento = (EstadoPDV)getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("RECEBIMENTO"));
				EstadoPDV estadoCancelamentoQualquerItem = (EstadoPDV)getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("CANCELAMENTO_QUALQUER_ITEM"));
				EstadoPDV estadoResgateVenda = (EstadoPDV)getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("RESGATE_VENDA"));
				EstadoPDV estadoConsultaDeDisponivel = (EstadoPDV)getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("CONSULTA_DISPONIVEL"));
				EstadoPDV estadoConsultaDaVenda = (EstadoPDV)getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("CONSULTA_VENDA"));
				
				// One limit object is shared by all three access entries, and the same three
				// entries are attached to every transition that needs authorization.
				CSIBigDecimal limite = new CSIBigDecimal("20000", 2);
				AcessibilidadeComLimite acesso1 = new AcessibilidadeComLimite("2", limite);
				AcessibilidadeComLimite acesso2 = new AcessibilidadeComLimite("12", limite);
				AcessibilidadeComLimite acesso3 = new AcessibilidadeComLimite("8", limite);
				
				EstadoPDV estadoResgatePedido = (EstadoPDV)getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("RESGATE_PEDIDO"));
				EstadoPDV estadoSubTotalPedido = (EstadoPDV)getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("SUBTOTAL_PEDIDOS"));
				EstadoPDV estadoCancelamentoPedido = (EstadoPDV)getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("ESTADO_CANCELAMENTO_PEDIDO"));
				
				EstadoPDV estadoPagtoCrediario = (EstadoPDV)getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("PAGTO_CREDIARIO"));
				EstadoPDV estadoRecebimentoPagtoCrediario = (EstadoPDV)getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("REC_PAGTO_CREDIARIO"));
				
				EstadoPDV estadoPagamentoConta = (EstadoPDV)getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("PAGAMENTO_CONTA"));
				EstadoPDV estadoRecebPagamentoConta = (EstadoPDV)getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("RECEB_PAGAMENTO_CONTA"));
				
				EstadoPDV estadoPagamentoTitulo = (EstadoPDV)getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("PAGAMENTO_TITULO"));
				EstadoPDV estadoSubTotalPagamentoTitulo = (EstadoPDV)getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("SUBTOT_PAGTO_TITULO"));
				EstadoPDV estadoRecebPagamentoTitulo = (EstadoPDV)getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("RECEBIMENTO_PAGTO_TITULO"));
				getConcentrador().getCadastroEstadosPDV().busca(new ChaveString("CANC_PAGTO_TITULO"));
			
				// Fixed-size array filled in order. contador always points at the next free slot,
				// and each block raises it by one after filling its entry.
				EstadoMacroOperacao[] estMacro = new EstadoMacroOperacao[130];	
				int contador = 0;
				// ..........Estado Inicial..........
				estMacro[contador] = new EstadoMacroOperacao(estadoFechado, estadoAberto, (MacroOperacao)cadastroEventos.busca(new ChaveString("4000")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoAberto, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("4001")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoDisponivel, estadoAberto, (MacroOperacao)cadastroEventos.busca(new ChaveString("4002")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoAberto, estadoFechado, (MacroOperacao)cadastroEventos.busca(new ChaveString("4003")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;
				// Moving from the available state into a sale attaches no access entries and sets
				// no authorization flag.
				estMacro[contador] = new EstadoMacroOperacao(estadoDisponivel, estadoVenda, (MacroOperacao)cadastroEventos.busca(new ChaveString("4004")));
				contador++;
				// Several event codes (4005, 4006, 4007, 4041) loop on the sale state, each with
				// authorization. They differ only by event, not by target state.
				estMacro[contador] = new EstadoMacroOperacao(estadoVenda, estadoVenda, (MacroOperacao)cadastroEventos.busca(new ChaveString("4005")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[contador].setPrecisaAutorizar(true);	
				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoVenda, estadoVenda, (MacroOperacao)cadastroEventos.busca(new ChaveString("4006")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoVenda, estadoVenda, (MacroOperacao)cadastroEventos.busca(new ChaveString("4007")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;
				// Sale flow: sale to subtotal (4008), subtotal to receiving (4009), and back to
				// sale from subtotal (4011). The order-pickup flow further down reuses 4008, 4009
				// and 4011 with different states.
				estMacro[contador] = new EstadoMacroOperacao(estadoVenda, estadoSubTotal, (MacroOperacao)cadastroEventos.busca(new ChaveString("4008")));
				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoSubTotal, estadoRecebimento, (MacroOperacao)cadastroEventos.busca(new ChaveString("4009")));
				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoVenda, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("4010")));
				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoSubTotal, estadoVenda, (MacroOperacao)cadastroEventos.busca(new ChaveString("4011")));
				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoVenda, estadoVenda, (MacroOperacao)cadastroEventos.busca(new ChaveString("4041")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[contador].setPrecisaAutorizar(true);			
				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoRecebimento, estadoRecebimento, (MacroOperacao)cadastroEventos.busca(new ChaveString("4042")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoDisponivel, estadoResgateVenda, (MacroOperacao)cadastroEventos.busca(new ChaveString("4069")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoResgateVenda, estadoVenda, (MacroOperacao)cadastroEventos.busca(new ChaveString("4070")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoResgateVenda, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("4071")));
				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoVenda, estadoCancelamentoQualquerItem, (MacroOperacao)cadastroEventos.busca(new ChaveString("4043")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[contador].setPrecisaAutorizar(true);			
				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoCancelamentoQualquerItem, estadoVenda, (MacroOperacao)cadastroEventos.busca(new ChaveString("4044")));
				contador++;
				// Event 4007 also appears with the sale state as source. Here it loops on the
				// item-cancel state without authorization, so the same event is a separate entry
				// for each source state.
				estMacro[contador] = new EstadoMacroOperacao(estadoCancelamentoQualquerItem, estadoCancelamentoQualquerItem, (MacroOperacao)cadastroEventos.busca(new ChaveString("4007")));
				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoCancelamentoQualquerItem, estadoVenda, (MacroOperacao)cadastroEventos.busca(new ChaveString("4045")));
				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoCancelamentoQualquerItem, estadoVenda, (MacroOperacao)cadastroEventos.busca(new ChaveString("4068")));
				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoDisponivel, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("4046")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoRecebimento, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("4047")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[contador].setPrecisaAutorizar(true);			
				contador++;
				// Events 4012 and 4016 stay in the receiving state and need no authorization. The
				// same pair recurs for the other receiving states further down.
				estMacro[contador] = new EstadoMacroOperacao(estadoRecebimento, estadoRecebimento, (MacroOperacao)cadastroEventos.busca(new ChaveString("4012")));
				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoRecebimento, estadoRecebimento, (MacroOperacao)cadastroEventos.busca(new ChaveString("4016")));
				contador++;
				// Each receiving exit below is a separate event leading back to the available
				// state, and each one requires authorization.
				estMacro[contador] = new EstadoMacroOperacao(estadoRecebimento, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("4013")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoRecebimento, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("4014")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoRecebimento, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("4015")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[contador].setPrecisaAutorizar(true);	
				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoRecebimento, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("4021")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[contador].setPrecisaAutorizar(true);			
				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoRecebimento, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("4022")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[contador].setPrecisaAutorizar(true);	
				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoRecebimento, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("4023")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoRecebimento, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("4067")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[contador].setPrecisaAutorizar(true);	

				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoRecebimento, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("4093")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[contador].setPrecisaAutorizar(true);

				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoRecebimento, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("4017")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[contador].setPrecisaAutorizar(true);

				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoRecebimento, estadoRecebimento, (MacroOperacao)cadastroEventos.busca(new ChaveString("4018")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[contador].setPrecisaAutorizar(true);

				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoRecebimento, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("4020")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[contador].setPrecisaAutorizar(true);

				contador++;
				// Event 4048 is registered twice: from the available state into its query state,
				// and from the sale state into the sale query state. 4053 likewise loops on both
				// query states.
				estMacro[contador] = new EstadoMacroOperacao(estadoDisponivel, estadoConsultaDeDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("4048")));
				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoConsultaDeDisponivel, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("4049")));
				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoConsultaDeDisponivel, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("4050")));
				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoConsultaDeDisponivel, estadoConsultaDeDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("4053")));
				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoVenda, estadoConsultaDaVenda, (MacroOperacao)cadastroEventos.busca(new ChaveString("4048")));
				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoConsultaDaVenda, estadoVenda, (MacroOperacao)cadastroEventos.busca(new ChaveString("4051")));
				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoConsultaDaVenda, estadoVenda, (MacroOperacao)cadastroEventos.busca(new ChaveString("4052")));
				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoConsultaDaVenda, estadoConsultaDaVenda, (MacroOperacao)cadastroEventos.busca(new ChaveString("4053")));

				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoDisponivel, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("4040")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoDisponivel, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("4054")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoDisponivel, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("4055")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;
				// Event 4065 loops on both the partially closed state and the available state.
				// 4056 repeats the same pattern across three states, and 4057, 4058, 998 and 999
				// do so without authorization.
				estMacro[contador] = new EstadoMacroOperacao(estadoAberto, estadoAberto, (MacroOperacao)cadastroEventos.busca(new ChaveString("4065")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[contador].setPrecisaAutorizar(true);

				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoDisponivel, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("4065")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[contador].setPrecisaAutorizar(true);

				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoDisponivel, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("4056")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[contador].setPrecisaAutorizar(true);

				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoAberto, estadoAberto, (MacroOperacao)cadastroEventos.busca(new ChaveString("4056")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[contador].setPrecisaAutorizar(true);

				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoFechado, estadoFechado, (MacroOperacao)cadastroEventos.busca(new ChaveString("4056")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[contador].setPrecisaAutorizar(true);

				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoDisponivel, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("4057")));
				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoAberto, estadoAberto, (MacroOperacao)cadastroEventos.busca(new ChaveString("4057")));
				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoFechado, estadoFechado, (MacroOperacao)cadastroEventos.busca(new ChaveString("4057")));
				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoDisponivel, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("4058")));
				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoAberto, estadoAberto, (MacroOperacao)cadastroEventos.busca(new ChaveString("4058")));
				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoFechado, estadoFechado, (MacroOperacao)cadastroEventos.busca(new ChaveString("4058")));
				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoFechado, estadoFechado, (MacroOperacao)cadastroEventos.busca(new ChaveString("4059")));
				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoAberto, estadoAberto, (MacroOperacao)cadastroEventos.busca(new ChaveString("4059")));
				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoDisponivel, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("4059")));
				contador++;
				// Event 4059 is registered for five source states, each looping on itself,
				// including the pause state and the available query state.
				estMacro[contador] = new EstadoMacroOperacao(estadoPausa, estadoPausa, (MacroOperacao)cadastroEventos.busca(new ChaveString("4059")));
				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoConsultaDeDisponivel, estadoConsultaDeDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("4059")));
				contador++;
				// Pause is entered and left only through the authorized events 4060 and 4061.
				estMacro[contador] = new EstadoMacroOperacao(estadoDisponivel, estadoPausa, (MacroOperacao)cadastroEventos.busca(new ChaveString("4060")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoPausa, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("4061")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoFechado, estadoFechado, (MacroOperacao)cadastroEventos.busca(new ChaveString("4062")));
				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoAberto, estadoAberto, (MacroOperacao)cadastroEventos.busca(new ChaveString("4063")));
				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoDisponivel, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("4064")));
				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoDisponivel, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("999")));
				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoAberto, estadoAberto, (MacroOperacao)cadastroEventos.busca(new ChaveString("999")));
				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoFechado, estadoFechado, (MacroOperacao)cadastroEventos.busca(new ChaveString("999")));
				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoDisponivel, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("998")));
				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoAberto, estadoAberto, (MacroOperacao)cadastroEventos.busca(new ChaveString("998")));
				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoFechado, estadoFechado, (MacroOperacao)cadastroEventos.busca(new ChaveString("998")));
				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoVenda, estadoVenda, (MacroOperacao)cadastroEventos.busca(new ChaveString("4066")));

				contador++;
				// Order-pickup flow, none of it requiring authorization. It reuses the sale events
				// 4008, 4009 and 4011 but moves between the order states instead.
				estMacro[contador] = new EstadoMacroOperacao(estadoDisponivel, estadoResgatePedido, (MacroOperacao)cadastroEventos.busca(new ChaveString("3070")));
				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoResgatePedido, estadoResgatePedido, (MacroOperacao)cadastroEventos.busca(new ChaveString("3071")));
				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoResgatePedido, estadoSubTotalPedido, (MacroOperacao)cadastroEventos.busca(new ChaveString("4008")));
				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoSubTotalPedido, estadoRecebimento, (MacroOperacao)cadastroEventos.busca(new ChaveString("4009")));
				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoResgatePedido, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("3072")));
				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoSubTotalPedido, estadoResgatePedido, (MacroOperacao)cadastroEventos.busca(new ChaveString("4011")));
				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoResgatePedido, estadoCancelamentoPedido, (MacroOperacao)cadastroEventos.busca(new ChaveString("3073")));
				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoCancelamentoPedido, estadoResgatePedido, (MacroOperacao)cadastroEventos.busca(new ChaveString("3075")));
				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoCancelamentoPedido, estadoResgatePedido, (MacroOperacao)cadastroEventos.busca(new ChaveString("3074")));

				contador++;
				// Credit payment flow. Only entry (2066) and the receiving exits 4013, 4014, 4021
				// and 4019 require authorization.
				estMacro[contador] = new EstadoMacroOperacao(estadoDisponivel, estadoPagtoCrediario, (MacroOperacao)cadastroEventos.busca(new ChaveString("2066")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoPagtoCrediario, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("2068")));
				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoPagtoCrediario, estadoRecebimentoPagtoCrediario, (MacroOperacao)cadastroEventos.busca(new ChaveString("2067")));
				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoRecebimentoPagtoCrediario, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("4013")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoRecebimentoPagtoCrediario, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("4014")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoRecebimentoPagtoCrediario, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("4021")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoRecebimentoPagtoCrediario, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("4019")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoRecebimentoPagtoCrediario, estadoRecebimentoPagtoCrediario, (MacroOperacao)cadastroEventos.busca(new ChaveString("4012")));
				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoRecebimentoPagtoCrediario, estadoRecebimentoPagtoCrediario, (MacroOperacao)cadastroEventos.busca(new ChaveString("4016")));
				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoRecebimentoPagtoCrediario, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("2069")));
				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoRecebimentoPagtoCrediario, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("100")));

				contador++;
				// Bill payment flow. The event keys here are given as strings with a leading zero
				// ("086", "087", "095", "042"), and the lookup uses them exactly as written.
				estMacro[contador] = new EstadoMacroOperacao(estadoDisponivel, estadoPagamentoConta, (MacroOperacao)cadastroEventos.busca(new ChaveString("086")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoPagamentoConta, estadoRecebPagamentoConta, (MacroOperacao)cadastroEventos.busca(new ChaveString("087")));
				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoPagamentoConta, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("095")));
				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoRecebPagamentoConta, estadoRecebPagamentoConta, (MacroOperacao)cadastroEventos.busca(new ChaveString("4012")));
				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoRecebPagamentoConta, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("100")));
				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoRecebPagamentoConta, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("2069")));
				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoRecebPagamentoConta, estadoRecebPagamentoConta, (MacroOperacao)cadastroEventos.busca(new ChaveString("4016")));
				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoRecebPagamentoConta, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("042")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[contador].setPrecisaAutorizar(true);		
				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoRecebPagamentoConta, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("4023")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[contador].setPrecisaAutorizar(true);		
				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoRecebPagamentoConta, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("4013")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				// Access entries are attached here, but the flag is false. The update loop copies
				// an entry's access list only when the new flag is true, so these lists are
				// written only when the entry is inserted for the first time.
				estMacro[contador].setPrecisaAutorizar(false);		
				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoRecebPagamentoConta, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("4014")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[contador].setPrecisaAutorizar(false);		
				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoRecebPagamentoConta, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("4015")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[contador].setPrecisaAutorizar(false);		
				contador++;
				// Title payment flow. Entry (3066) needs no authorization, while moving to
				// subtotal (3067) and most exits from receiving do.
				estMacro[contador] = new EstadoMacroOperacao(estadoDisponivel, estadoPagamentoTitulo, (MacroOperacao)cadastroEventos.busca(new ChaveString("3066")));
				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoPagamentoTitulo, estadoSubTotalPagamentoTitulo, (MacroOperacao)cadastroEventos.busca(new ChaveString("3067")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoSubTotalPagamentoTitulo, estadoRecebPagamentoTitulo, (MacroOperacao)cadastroEventos.busca(new ChaveString("3076")));
				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoPagamentoTitulo, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("3069")));
				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoSubTotalPagamentoTitulo, estadoPagamentoTitulo, (MacroOperacao)cadastroEventos.busca(new ChaveString("3077")));
				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoRecebPagamentoTitulo, estadoRecebPagamentoTitulo, (MacroOperacao)cadastroEventos.busca(new ChaveString("4016")));
				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoRecebPagamentoTitulo, estadoRecebPagamentoTitulo, (MacroOperacao)cadastroEventos.busca(new ChaveString("4012")));
				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoRecebPagamentoTitulo, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("3079")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoRecebPagamentoTitulo, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("4013")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[contador].setPrecisaAutorizar(true);		
				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoRecebPagamentoTitulo, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("4014")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[contador].setPrecisaAutorizar(true);		
				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoRecebPagamentoTitulo, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("4015")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[contador].setPrecisaAutorizar(true);
				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoRecebPagamentoTitulo, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("3017")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[contador].setPrecisaAutorizar(true);		
				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoRecebPagamentoTitulo, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("4021")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[contador].setPrecisaAutorizar(true);		
				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoRecebPagamentoTitulo, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("4022")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[contador].setPrecisaAutorizar(true);		
				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoRecebPagamentoTitulo, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("4023")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[contador].setPrecisaAutorizar(true);		
				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoRecebPagamentoTitulo, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("3026")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[contador].setPrecisaAutorizar(true);		
				contador++;
				// Exits 3024 and 3025 from title receiving need no authorization, unlike the exits
				// around them.
				estMacro[contador] = new EstadoMacroOperacao(estadoRecebPagamentoTitulo, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("3024")));
				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoRecebPagamentoTitulo, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("3025")));
				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoRecebPagamentoTitulo, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("3078")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[contador].setPrecisaAutorizar(true);					
				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoDisponivel, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("3068")));
				contador++;
				estMacro[contador] = new EstadoMacroOperacao(estadoDisponivel, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("102")));
				contador++;
				// This is the last entry appended. contador ends one past it.
				estMacro[contador] = new EstadoMacroOperacao(estadoRecebimento, estadoDisponivel, (MacroOperacao)cadastroEventos.busca(new ChaveString("3027")));
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
				estMacro[contador].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
				estMacro[contador].setPrecisaAutorizar(true);					
				contador++;
				// Atualiza os estados ja cadastrados e inclui os que ainda nao existem
				EstadoMacroOperacao estadoMacroOperacao = null;
				MacroOperacao macroOperacao = null;
				// Each built entry is looked up by its own key. A hit is updated in place and a
				// miss is inserted.
				for (int i = 0; i < estMacro.length; i++)
				{
					try
					{
						estadoMacroOperacao = cadastroEstados.busca(estMacro[i].getChaveEstadoMacroOperacao());
						// The stored record's macro operation is fetched again from the event
						// register by its own key string, so the record points at the current
						// event object. The event from the new entry is not used here.
						macroOperacao = (MacroOperacao)cadastroEventos.busca(new ChaveString(((Eventos)estadoMacroOperacao.getMacroOperacao()).getChaveString()));
						estadoMacroOperacao.setMacroOperacao(macroOperacao);
						// The target state always comes from the new entry, so changing a
						// transition's target takes effect on existing installs.
						estadoMacroOperacao.setProximoEstado(estMacro[i].getProximoEstado());
						// The access list is replaced only when the stored record did not require
						// authorization and the new one does. A record that already required
						// authorization keeps its stored access list, and the list is never
						// cleared when authorization is switched off.
						if (!estadoMacroOperacao.isPrecisaAutorizar() && estMacro[i].isPrecisaAutorizar())
							estadoMacroOperacao.setAcessibilidadeEventos(estMacro[i].getAcessibilidadeEventos());
						// The authorization flag always follows the new entry, including being
						// turned off. This runs after the access-list check because that check
						// reads the stored flag.
						estadoMacroOperacao.setPrecisaAutorizar(estMacro[i].isPrecisaAutorizar());

						cadastroEstados.atualiza(estadoMacroOperacao);
						CSIDebug.println("Alterando o estado macro operacao " + i);
					}
					catch(ExcecaoObjetoInexistente oi)
					{
						cadastroEstados.inclui(estMacro[i]);
						CSIDebug.println("Incluindo o estado macro operacao " + i);
					}
				}
				CSIDebug.println("\tcommitando");
				// Committing only here makes the whole table apply as one unit. Any exception
				// before this point skips the commit.
				getConcentrador().getCadastroBancoOperacoes().commitTransaction();
			}
			catch (Exception f)
			{
				CSIDebug.println(f);
				f.printStackTrace();
				throw new ExcecaoErroCAD(new ExcecaoLocal("Construcao dos estados macro operacoes invalida"));
			}
		}
		catch (ExcecaoCADFatal e)
		{
			throw new ExcecaoErroCAD(e);
		}
		CSIDebug.println("InstaladorBaseOperacoesPDVVB::instalarEstadoMacroOperacoes() - FIM");
	}

	/**
	 * Instala a classe de estados do PDV
	 * @throws ExcecaoErroCAD
	 */
	public void instalarEstados() throws ExcecaoErroCAD
	{
		String mascara = "@@@@@@@@@@@@@@@@@@";

		ConcentradorCadastrosComponente concentrador = getConcentrador();

		try
		{

			CadastroEstadosPDV ce = concentrador.getCadastroEstadosPDV();

			try
			{
				CSIDebug.println(">>>> Inicio da Criacao dos Estados do PDV");
				// Everything from here to commitTransaction is one transaction. Any checked
				// exception that escapes wraps into ExcecaoErroCAD before commit is reached.
				concentrador.getCadastroBancoOperacoes().beginTransaction(7);
				// The array size must match the number of entries filled below. An unset slot
				// stays null and would throw a NullPointerException at getEstado in the loop.
				EstadoPDV[] ep = new EstadoPDV[22];
				ep[0] = new EstadoPDV("FECHADO",MensagensPDV.getDescricao("PDV18"),"");
				ep[1] = new EstadoPDV("FECHADO_PARCIAL",MensagensPDV.getDescricao("PDV17"),"");
				ep[2] = new EstadoPDV("DISPONIVEL",MensagensPDV.getDescricao("PDV16"),"");
				ep[3] = new EstadoPDV("PAUSA",MensagensPDV.getDescricao("PDV33"),"");
				// Only some states get keyboard edit mode. The states that capture typed input get
				// it, and the rest keep the default.
				ep[4] = new EstadoPDV("VENDA",MensagensPDV.getDescricao("PDV07"),mascara);
				ep[4].setModoEdicaoTeclado(true);
				ep[5] = new EstadoPDV("SUBTOTAL",MensagensPDV.getDescricao("SUB01"),"");
				ep[6] = new EstadoPDV("RECEBIMENTO",MensagensPDV.getDescricao("ENOP08"),"");
				ep[7] = new EstadoPDV("RESGATE_VENDA","","");
				ep[7].setModoEdicaoTeclado(true);
				ep[8] = new EstadoPDV("CONSULTA_DISPONIVEL",MensagensPDV.getDescricao("ENOP66"),mascara);
				ep[8].setModoEdicaoTeclado(true);
				ep[9] = new EstadoPDV("CONSULTA_VENDA",MensagensPDV.getDescricao("ENOP66"),mascara);
				ep[9].setModoEdicaoTeclado(true);
				ep[10] = new EstadoPDV("CANCELAMENTO_QUALQUER_ITEM",MensagensPDV.getDescricao("PDV32"),mascara);
				ep[10].setModoEdicaoTeclado(true);
                ep[11] = new EstadoPDV("RESGATE_PEDIDO",MensagensPDV.getDescricao("ENVRP16"),"ZZZZZZZZ");
                ep[12] = new EstadoPDV("SUBTOTAL_PEDIDOS",MensagensPDV.getDescricao("SUB01"),"");
                ep[13] = new EstadoPDV("ESTADO_CANCELAMENTO_PEDIDO",MensagensPDV.getDescricao("ENVRP16"),"ZZZZZZZZ");
                ep[13].setModoEdicaoTeclado(true);
    			ep[14] = new EstadoPDV("PAGTO_CREDIARIO",MensagensPDV.getDescricao("PDV378"),"");
    			ep[15] = new EstadoPDV("REC_PAGTO_CREDIARIO",MensagensPDV.getDescricao("ENOP08"),"");
                ep[16] = new EstadoPDV("PAGAMENTO_CONTA",MensagensPDV.getDescricao("PDV202"),"ZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZ");
                ep[17] = new EstadoPDV("RECEB_PAGAMENTO_CONTA",MensagensPDV.getDescricao("ENOP08"),"");
                ep[18] = new EstadoPDV("PAGAMENTO_TITULO",MensagensPDV.getDescricao("PDV309"),"ZZZZZZZZZZ");
                ep[19] = new EstadoPDV("SUBTOT_PAGTO_TITULO",MensagensPDV.getDescricao("SUB01"),"");
                ep[20] = new EstadoPDV("RECEBIMENTO_PAGTO_TITULO",MensagensPDV.getDescricao("ENOP08"),"");
                ep[21] = new EstadoPDV("CANC_PAGTO_TITULO",MensagensPDV.getDescricao("PDV309"),
				"ZZZZZZZZZZ");
                ep[21].setModoEdicaoTeclado(true);

				// Insert-or-update: a state that already exists is overwritten with these values,
				// so running the installer again refreshes the states instead of failing on
				// duplicates.
				for(int i = 0 ; i < ep.length ; i++)
				{
				    String estado = ((Estado)ep[i]).getEstado();

					try
					{
						ce.inclui(ep[i]);
						CSIDebug.println("\tEstado "+estado+" criado");
					}
					catch (ExcecaoObjetoJaExistente e)
					{
						ce.atualiza(ep[i]);
						CSIDebug.println("\tEstado "+estado+" alterado");
					}
				}
				concentrador.getCadastroBancoOperacoes().commitTransaction();

				CSIDebug.println("Fim Criacao dos Estados do PDV");

			}
			catch(ExcecaoEstadoInvalido f)

			{
				f.printStackTrace();
				throw new ExcecaoErroCAD(new ExcecaoLocal("Erro na criacao dos estados do pdv"));
			}

		}
		catch(ExcecaoCADFatal e)
		{
		    throw new ExcecaoErroCAD(e);
		}
		catch(ExcecaoCADTransacaoEmAndamento e)
		{
		    throw new ExcecaoErroCAD(e);
		}
		catch(ExcecaoCADOpcaoInvalida e)
		{
		    throw new ExcecaoErroCAD(e);
		}
		catch(ExcecaoCADNaoHaTransacaoEmAndamento e)
		{
		    throw new ExcecaoErroCAD(e);
		}
		catch (ExcecaoObjetoInexistente e)
		{
			try
			{
				concentrador.getCadastroBancoOperacoes().rollbackTransaction();
			}catch(Exception ee){}
			CSIDebug.println("\tOs Estados NAO foram instalados!!!");
		}

		CSIDebug.println("Instalei os Estados com sucesso !!!");
	}

    /**
     * Links forms of receipt to macro operations and resets the macro of payment plans 1 and 2. It
     * runs inside transactions on both the products bank and the operations bank, and both are
     * committed only if every step gets through.
     */
    private void insereMacForma() throws ExcecaoErroCAD
    {
        CSIDebug.println("#### InstaladorBaseDadosPDV.insereMacForma() ##INICIO##");

        try
        {
            CadastroFormasRecebimento cadastro = getConcentrador().getCadastroFormasRecebimento();
            CadastroEventos cev = getConcentrador().getCadastroEventos();
            CadastroPlanoPagamento cpp = getConcentrador().getCadastroPlanoPagamento();
            FormasRecebimento forma;
            MacroOperacao mac;
            PlanoPagamento pg;

            try
            {

                // The products bank transaction opens first and commits first, in that same order.
                getConcentrador().getCadastroBancoProdutos().beginTransaction(7);
                getConcentrador().getCadastroBancoOperacoes().beginTransaction(6);

                CSIDebug.println("\tInserindo as macs as formas...");

                // Each link sits in its own try block. An existing link or a missing form is
                // ignored, so a rerun is harmless and an absent form doesn't stop the others.
                CSIDebug.println("\tinsere MacForma -> 1");
                try
                {
                    forma = cadastro.busca(new ChaveInteira(1));
                forma.incluiMacroOperacao(new ChaveString("027"), "01");
            }
                catch(ExcecaoObjetoJaExistente ex)
                {}
                catch(ExcecaoObjetoInexistente ex)
                {}
                try
                {
                    forma = cadastro.busca(new ChaveInteira(25));
                    forma.incluiMacroOperacao(new ChaveString("027"), "01");
                }
                catch(ExcecaoObjetoJaExistente ex)
                {}
                catch(ExcecaoObjetoInexistente ex)
                {}
                try
                {
                    forma = cadastro.busca(new ChaveInteira(4));
                    forma.incluiMacroOperacao(new ChaveString("027"), "01");
                }
                catch(ExcecaoObjetoJaExistente ex)
                {}
                catch(ExcecaoObjetoInexistente ex)
                {}
                try
                {
                    forma = cadastro.busca(new ChaveInteira(6));
                    forma.incluiMacroOperacao(new ChaveString("027"), "01");
                }
                catch(ExcecaoObjetoJaExistente ex)
                {}
                catch(ExcecaoObjetoInexistente ex)
                {}
                try
                {
                    forma = cadastro.busca(new ChaveInteira(9));
                    forma.incluiMacroOperacao(new ChaveString("041"), "01");
                }
                catch(ExcecaoObjetoJaExistente ex)
                {}
                catch(ExcecaoObjetoInexistente ex)
                {}

                try
                {
                    forma = cadastro.busca(new ChaveInteira(11));
                    forma.incluiMacroOperacao(new ChaveString("042"), "01");
                }
                catch(ExcecaoObjetoJaExistente ex)
                {}
                catch(ExcecaoObjetoInexistente ex)
                {}

                try
                {
                    forma = cadastro.busca(new ChaveInteira(13));
                    forma.incluiMacroOperacao(new ChaveString("068"), "01");
                }
                catch(ExcecaoObjetoJaExistente ex)
                {}
                catch(ExcecaoObjetoInexistente ex)
                {}

				try
				{
					forma = cadastro.busca(new ChaveInteira(2));
					forma.incluiMacroOperacao(new ChaveString("029"), "01");
				}
				catch(ExcecaoObjetoJaExistente ex)
				{
				}
				catch(ExcecaoObjetoInexistente ex)
				{
				}

				try
				{
					forma = cadastro.busca(new ChaveInteira(7));
					forma.incluiMacroOperacao(new ChaveString("029"), "01");
				}
				catch(ExcecaoObjetoJaExistente ex)
				{
				}
				catch(ExcecaoObjetoInexistente ex)
				{
				}

                // Slot "01" is removed before it is re-added, so the plan ends with the macro
                // "022" there even if it held another one. Both plans share one try block. If
                // event "022" or plan 1 is missing, plan 2 is left unchanged too.
                try
                {
                    mac = (MacroOperacao) cev.busca(new ChaveString("022"));
                    pg = cpp.busca(new ChaveInteira(1));

                    CSIDebug.println("\tinsere MacForma -> a.1");
                    pg.excluiMacroOperacao(new ChaveString("01"));
                    pg.incluiMacroOperacao(((Eventos)mac).getChave(), "01");

                    pg = cpp.busca(new ChaveInteira(2));
                    CSIDebug.println("\tinsere MacForma -> a.2");
                    pg.excluiMacroOperacao(new ChaveString("01"));
                    pg.incluiMacroOperacao(((Eventos)mac).getChave(), "01");
                }
                catch(ExcecaoObjetoInexistente e)
                {}
                catch(ExcecaoObjetoJaExistente ex)
                {}

                getConcentrador().getCadastroBancoProdutos().commitTransaction();
                getConcentrador().getCadastroBancoOperacoes().commitTransaction();
                CSIDebug.println("\tComitei a transacao...");

            }
            catch(Exception e)
            {
                e.printStackTrace();
                throw new ExcecaoErroCAD(new ExcecaoLocal("Erro na criacao dos bancos"));
            }
        }
        catch(ExcecaoCADFatal ex)
        {
            ex.printStackTrace();
            throw new ExcecaoErroCAD(ex);
        }

        CSIDebug.println("#### InstaladorBaseDadosPDV.insereMacForma() ##FIM##");
    }

	/**
	 * Installs the whole operations base in sequence. Each step throws ExcecaoErroCAD on failure,
	 * which stops the remaining steps.
	 */
	public void instalarBase() throws ExcecaoErroCAD
	{
		CSIDebug.println("InstaladorBaseOperacoesPDV - instalarBase()");
		CSIDebug.println("#### InstaladorBaseOperacoesPDV.instalarBase() ##INICIO##");

		CSIDebug.println("\tVou instalar eventos de status...");
		instalarEventosStatus();

		// The PDV states are installed before the macro operations and the
		// state-to-macro-operation links that follow.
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

        // This step runs last because it looks up macro operations by key, and ones not yet
        // present are skipped silently rather than reported.
        CSIDebug.println("\tAssociando as MacroOperacoes as formas de recebimento");
	    insereMacForma();

		CSIDebug.println("#### InstaladorBaseOperacoesPDV.instalarBase() ##FIM##");
	}
}
