package com.fensaro.services.installComponent.dpm;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.CadastroEventos;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao;
import com.fensaro.info.planosPagamentos.CadastroPlanoPagamento;
import com.fensaro.info.planosPagamentos.PlanoPagamento;
import com.fensaro.info.recebimentos.CadastroFormasRecebimento;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.installComponent.InstaladorBaseOperacoesPDV;
import com.fensaro.util.CSIDebug;

public class InstaladorBaseOperacoesPDVDPM extends InstaladorBaseOperacoesPDV {

    /**
     * Links the macro operations to the payment forms and payment plans. The work inside the inner
     * block runs between the begin and commit calls on the products bank and the operations bank.
     * Any failure there is rethrown as ExcecaoErroCAD, and neither commit is reached.
     */
    private void insereMacForma() throws ExcecaoErroCAD {

        CSIDebug.println("#### InstaladorBaseDadosPDV.insereMacForma() ##INICIO##");

        try {
            CadastroFormasRecebimento cadFormas = getConcentrador().getCadastroFormasRecebimento();
            CadastroEventos cadEventos = getConcentrador().getCadastroEventos();
            CadastroPlanoPagamento cadPlanoPagamento = getConcentrador().getCadastroPlanoPagamento();

            try {

                getConcentrador().getCadastroBancoProdutos().beginTransaction(7);
                getConcentrador().getCadastroBancoOperacoes().beginTransaction(6);

                CSIDebug.println("\tInserindo as macs as formas...");

                /*
                 Cada forma de recebimento e obtida dos parametros gerais do PDV;
                 se o parametro nao puder ser usado, vale o codigo padrao:
                 1- Dinheiro
                 2- Cheque
                 4- Cupom de Desconto
                 25-TROCA
                 6- Convenio ON/OFF
                 7- Cheque Pre
                 13-Devolucao de Produtos
                 9- TEF-Debito
                 11-TEF-Credito
                 10-Financiamento
                 */
                CSIDebug.println("\tinsere MacForma -> 1");
                int chavePagto = 0;
                try {
                    // The configured code is used when it parses and names an existing form. A
                    // duplicate link or a missing form is only logged and gets no fallback. The
                    // default code is tried only for other failures, such as a non-numeric
                    // parameter.
                    chavePagto = Integer.parseInt(
                            ParametrosGeraisPDV
                                    .getDescricao("DINHEIRO_FORMA_RECEBIMENTO")
                                    .trim());
                    // An existing link raises ExcecaoObjetoJaExistente, which is logged and
                    // ignored. Because of this, running the installer again does not abort.
                    cadFormas.busca(
                            new ChaveInteira(chavePagto))
                            .incluiMacroOperacao(new ChaveString("027"), "01");
                } catch (ExcecaoObjetoJaExistente oje) {
                    CSIDebug.println("InstaladorBaseOPeracoesDPM::inserMacFormas::Objeto existente");
                } catch (ExcecaoObjetoInexistente oie) {
                    CSIDebug.println("InstaladorBaseOPeracoesDPM::inserMacFormas::Objeto Inexistente");
                } catch (Exception e) {
                    CSIDebug.println("InstaladorBaseOPeracoesDPM::inserMacFormas::Usando valor default do P2k");

                    try {
                        // Only the two lookup exceptions are swallowed in the fallback. Any other
                        // exception leaves through the outer catch, skips both commits and ends
                        // the whole method.
                        cadFormas.busca(
                                new ChaveInteira(1 /* Dinheiro */))
                                .incluiMacroOperacao(new ChaveString("027"), "01");
                    } catch (ExcecaoObjetoJaExistente oje) {
                    } catch (ExcecaoObjetoInexistente ioe) {
                    }
                }

                // Forma troca
                try {
                    chavePagto = Integer.parseInt(
                            ParametrosGeraisPDV
                                    .getDescricao("TROCA_FORMA_RECEBIMENTO")
                                    .trim());
                    cadFormas.busca(
                            new ChaveInteira(chavePagto)).incluiMacroOperacao(new ChaveString("027"), "01");
                } catch (ExcecaoObjetoJaExistente oje) {
                    CSIDebug.println("InstaladorBaseOPeracoesDPM::inserMacFormas::Objeto existente");
                } catch (ExcecaoObjetoInexistente oie) {
                    CSIDebug.println("InstaladorBaseOPeracoesDPM::inserMacFormas::Objeto Inexistente");
                } catch (Exception e) {
                    CSIDebug.println("InstaladorBaseOPeracoesDPM::inserMacFormas::Usando valor default do P2k");

                    try {
                        cadFormas.busca(
                                new ChaveInteira(25 /* Troca */))
                                .incluiMacroOperacao(new ChaveString("027"), "01");
                    } catch (ExcecaoObjetoJaExistente oje) {
                    } catch (ExcecaoObjetoInexistente ioe) {
                    }
                }

                // Forma Cupom Desconto
                try {
                    chavePagto = Integer.parseInt(
                            ParametrosGeraisPDV
                                    .getDescricao("CUPOM_FORMA_RECEBIMENTO")
                                    .trim());
                    cadFormas.busca(
                            new ChaveInteira(chavePagto)).incluiMacroOperacao(new ChaveString("027"), "01");
                } catch (ExcecaoObjetoJaExistente oje) {
                    CSIDebug.println("InstaladorBaseOPeracoesDPM::inserMacFormas::Objeto existente");
                } catch (ExcecaoObjetoInexistente oie) {
                    CSIDebug.println("InstaladorBaseOPeracoesDPM::inserMacFormas::Objeto Inexistente");
                } catch (Exception e) {
                    CSIDebug.println("InstaladorBaseOPeracoesDPM::inserMacFormas::Usando valor default do P2k");

                    try {
                        cadFormas.busca(
                                new ChaveInteira(4))
                                .incluiMacroOperacao(new ChaveString("027"), "01");
                    } catch (ExcecaoObjetoJaExistente oje) {
                    } catch (ExcecaoObjetoInexistente ioe) {
                    }
                }

                // Forma Convenio OFF
                try {
                    chavePagto = Integer.parseInt(
                            ParametrosGeraisPDV
                                    .getDescricao("CONVENIO_OFF_FORMA_RECEBIMENTO")
                                    .trim());
                    // Convenio OFF and Convenio ON both fall back to form 6 with macro 069. If
                    // both use the default, the second link hits ExcecaoObjetoJaExistente and is
                    // ignored.
                    cadFormas.busca(
                            new ChaveInteira(chavePagto)).incluiMacroOperacao(new ChaveString("069"), "01");
                } catch (ExcecaoObjetoJaExistente oje) {
                    CSIDebug.println("InstaladorBaseOPeracoesDPM::inserMacFormas::Objeto existente");
                } catch (ExcecaoObjetoInexistente oie) {
                    CSIDebug.println("InstaladorBaseOPeracoesDPM::inserMacFormas::Objeto Inexistente");
                } catch (Exception e) {
                    CSIDebug.println("InstaladorBaseOPeracoesDPM::inserMacFormas::Usando valor default do P2k");

                    try {
                        cadFormas.busca(
                                new ChaveInteira(6))
                                .incluiMacroOperacao(new ChaveString("069"), "01");
                    } catch (ExcecaoObjetoJaExistente oje) {
                    } catch (ExcecaoObjetoInexistente ioe) {
                    }
                }

                // Forma TEF-DEBITO
                try {
                    chavePagto = Integer.parseInt(
                            ParametrosGeraisPDV
                                    .getDescricao("TEF_DEBITO_FORMA_RECEBIMENTO")
                                    .trim());
                    cadFormas.busca(
                            new ChaveInteira(chavePagto)).incluiMacroOperacao(new ChaveString("041"), "01");
                } catch (ExcecaoObjetoJaExistente oje) {
                    CSIDebug.println("InstaladorBaseOPeracoesDPM::inserMacFormas::Objeto existente");
                } catch (ExcecaoObjetoInexistente oie) {
                    CSIDebug.println("InstaladorBaseOPeracoesDPM::inserMacFormas::Objeto Inexistente");
                } catch (Exception e) {
                    CSIDebug.println("InstaladorBaseOPeracoesDPM::inserMacFormas::Usando valor default do P2k");

                    try {
                        cadFormas.busca(
                                new ChaveInteira(9))
                                .incluiMacroOperacao(new ChaveString("041"), "01");
                    } catch (ExcecaoObjetoJaExistente oje) {
                    } catch (ExcecaoObjetoInexistente ioe) {
                    }
                }

                // Forma TEF-CREDITO
                try {
                    chavePagto = Integer.parseInt(
                            ParametrosGeraisPDV
                                    .getDescricao("TEF_CREDITO_FORMA_RECEBIMENTO")
                                    .trim());
                    cadFormas.busca(
                            new ChaveInteira(chavePagto)).incluiMacroOperacao(new ChaveString("042"), "01");
                } catch (ExcecaoObjetoJaExistente oje) {
                    CSIDebug.println("InstaladorBaseOPeracoesDPM::inserMacFormas::Objeto existente");
                } catch (ExcecaoObjetoInexistente oie) {
                    CSIDebug.println("InstaladorBaseOPeracoesDPM::inserMacFormas::Objeto Inexistente");
                } catch (Exception e) {
                    CSIDebug.println("InstaladorBaseOPeracoesDPM::inserMacFormas::Usando valor default do P2k");

                    try {
                        cadFormas.busca(
                                new ChaveInteira(11))
                                .incluiMacroOperacao(new ChaveString("042"), "01");
                    } catch (ExcecaoObjetoJaExistente oje) {
                    } catch (ExcecaoObjetoInexistente ioe) {
                    }
                }

                // Forma DEVOLUCAO DE PRODUTOS
                try {
                    // Form 13 is fixed and not read from the parameters. This is the one form with
                    // no configurable code and no fallback.
                    cadFormas.busca(
                            new ChaveInteira(13))
                            .incluiMacroOperacao(new ChaveString("068"), "01");
                } catch (ExcecaoObjetoJaExistente oje) {
                } catch (ExcecaoObjetoInexistente ioe) {
                }

                // Forma Cheque
                try {
                    chavePagto = Integer.parseInt(
                            ParametrosGeraisPDV
                                    .getDescricao("CHEQUE_FORMA_RECEBIMENTO")
                                    .trim());
                    // Cheque and Cheque Pre both use macro 029. Their defaults are different
                    // forms: 2 and 7.
                    cadFormas.busca(
                            new ChaveInteira(chavePagto)).incluiMacroOperacao(new ChaveString("029"), "01");
                } catch (ExcecaoObjetoJaExistente oje) {
                    CSIDebug.println("InstaladorBaseOPeracoesDPM::inserMacFormas::Objeto existente");
                } catch (ExcecaoObjetoInexistente oie) {
                    CSIDebug.println("InstaladorBaseOPeracoesDPM::inserMacFormas::Objeto Inexistente");
                } catch (Exception e) {
                    CSIDebug.println("InstaladorBaseOPeracoesDPM::inserMacFormas::Usando valor default do P2k");

                    try {
                        cadFormas.busca(
                                new ChaveInteira(2))
                                .incluiMacroOperacao(new ChaveString("029"), "01");
                    } catch (ExcecaoObjetoJaExistente oje) {
                    } catch (ExcecaoObjetoInexistente ioe) {
                    }
                }

                // Forma Cheque-PRE
                try {
                    chavePagto = Integer.parseInt(
                            ParametrosGeraisPDV
                                    .getDescricao("CHEQUE_PRE_FORMA_RECEBIMENTO")
                                    .trim());
                    cadFormas.busca(
                            new ChaveInteira(chavePagto)).incluiMacroOperacao(new ChaveString("029"), "01");
                } catch (ExcecaoObjetoJaExistente oje) {
                    CSIDebug.println("InstaladorBaseOPeracoesDPM::inserMacFormas::Objeto existente");
                } catch (ExcecaoObjetoInexistente oie) {
                    CSIDebug.println("InstaladorBaseOPeracoesDPM::inserMacFormas::Objeto Inexistente");
                } catch (Exception e) {
                    CSIDebug.println("InstaladorBaseOPeracoesDPM::inserMacFormas::Usando valor default do P2k");

                    try {
                        cadFormas.busca(
                                new ChaveInteira(7))
                                .incluiMacroOperacao(new ChaveString("029"), "01");
                    } catch (ExcecaoObjetoJaExistente oje) {
                    } catch (ExcecaoObjetoInexistente ioe) {
                    }
                }

                // Forma Convenio ON
                try {
                    chavePagto = Integer.parseInt(
                            ParametrosGeraisPDV
                                    .getDescricao("CONVENIO_ON_FORMA_RECEBIMENTO")
                                    .trim());
                    cadFormas.busca(
                            new ChaveInteira(chavePagto)).incluiMacroOperacao(new ChaveString("069"), "01");
                } catch (ExcecaoObjetoJaExistente oje) {
                    CSIDebug.println("InstaladorBaseOPeracoesDPM::inserMacFormas::Objeto existente");
                } catch (ExcecaoObjetoInexistente oie) {
                    CSIDebug.println("InstaladorBaseOPeracoesDPM::inserMacFormas::Objeto Inexistente");
                } catch (Exception e) {
                    CSIDebug.println("InstaladorBaseOPeracoesDPM::inserMacFormas::Usando valor default do P2k");

                    try {
                        cadFormas.busca(
                                new ChaveInteira(6))
                                .incluiMacroOperacao(new ChaveString("069"), "01");
                    } catch (ExcecaoObjetoJaExistente oje) {
                    } catch (ExcecaoObjetoInexistente ioe) {
                    }
                }

                // Forma Financiamento
                try {
                    chavePagto = Integer.parseInt(
                            ParametrosGeraisPDV
                                    .getDescricao("FINANCIAMENTO_FORMA_RECEBIMENTO")
                                    .trim());
                    cadFormas.busca(
                            new ChaveInteira(chavePagto)).incluiMacroOperacao(new ChaveString("045"), "01");

                } catch (ExcecaoObjetoJaExistente oje) {
                    CSIDebug.println("InstaladorBaseOPeracoesDPM::inserMacFormas::Objeto existente");
                } catch (ExcecaoObjetoInexistente oie) {
                    CSIDebug.println("InstaladorBaseOPeracoesDPM::inserMacFormas::Objeto Inexistente");
                } catch (Exception e) {
                    CSIDebug.println("InstaladorBaseOPeracoesDPM::inserMacFormas::Usando valor default do P2k");

                    try {
                        cadFormas.busca(
                                new ChaveInteira(10/* Financiamento */))
                                .incluiMacroOperacao(new ChaveString("045"), "01");
                    } catch (ExcecaoObjetoJaExistente oje) {
                    } catch (ExcecaoObjetoInexistente ioe) {
                    }
                }

                // Associa a macro operacao 022 aos planos de pagamento
                try {
                    // Macro 022 is looked up once and reused for every plan below. If it is
                    // missing, or plan 1 or plan 2 is missing, control jumps to the catch below.
                    // All remaining plans, including the configured ones, are then skipped.
                    MacroOperacao mac = (MacroOperacao) cadEventos.busca(
                            new ChaveString("022"));
                    PlanoPagamento plano = cadPlanoPagamento.busca(new ChaveInteira(1));
                    CSIDebug.println("\tinsere MacForma -> a.1");
                    // The link in slot "01" is removed before adding 022. This way the plan ends
                    // up with 022 in that slot, whatever was there before.
                    plano.excluiMacroOperacao(new ChaveString("01"));
                    plano.incluiMacroOperacao(mac.getChave(), "01");

                    plano = cadPlanoPagamento.busca(new ChaveInteira(2));
                    CSIDebug.println("\tinsere MacForma -> a.2");
                    plano.excluiMacroOperacao(new ChaveString("01"));
                    plano.incluiMacroOperacao(mac.getChave(), "01");

                    // Configured plans have no default. Any failure here, such as a bad parameter
                    // or a missing plan, is only logged, and the next plan is still processed.
                    try {
                        chavePagto = Integer.parseInt(
                                ParametrosGeraisPDV
                                        .getDescricao("DINHEIRO_PLANO_RECEBIMENTO")
                                        .trim());
                        plano = cadPlanoPagamento.busca(
                                new ChaveInteira(chavePagto));
                        CSIDebug.println("\tinsere MacForma -> a.3");
                        plano.excluiMacroOperacao(new ChaveString("01"));
                        plano.incluiMacroOperacao(mac.getChave(), "01");
                    } catch (Exception plan) {
                        CSIDebug.println("InstaladorBaseOPeracoesDPM::inserMacFormas::Plano parametrizado nao utilizado!");
                    }

                    try {
                        chavePagto = Integer.parseInt(
                                ParametrosGeraisPDV
                                        .getDescricao("CHEQUE_PLANO_RECEBIMENTO")
                                        .trim());
                        plano = cadPlanoPagamento.busca(
                                new ChaveInteira(chavePagto));
                        CSIDebug.println("\tinsere MacForma -> a.4");
                        plano.excluiMacroOperacao(new ChaveString("01"));
                        plano.incluiMacroOperacao(mac.getChave(), "01");
                    } catch (Exception plan) {
                        CSIDebug.println("InstaladorBaseOPeracoesDPM::inserMacFormas::Plano parametrizado nao utilizado!");
                    }

                } catch (ExcecaoObjetoInexistente oe) {
                    // Desconsiderando a acao caso a operacao ou o plano nao exista
                } catch (ExcecaoObjetoJaExistente oe) {
                    // Desconsiderando a acao caso a operacao ja exista

                }

                // Both commits are reached only when every step above finished or was deliberately
                // ignored. The products bank is committed before the operations bank.
                getConcentrador().getCadastroBancoProdutos().commitTransaction();
                getConcentrador().getCadastroBancoOperacoes().commitTransaction();

                CSIDebug.println("\tComitei a transacao...");

            } catch (Exception e) {
                e.printStackTrace();
                // The original exception is only printed. The thrown error carries a fixed
                // message.
                throw new ExcecaoErroCAD(
                        new ExcecaoLocal("Erro na criacao dos bancos"));
            }
        } catch (ExcecaoCADFatal ecf) {
            ecf.printStackTrace();
            throw new ExcecaoErroCAD(ecf);
        }

        CSIDebug.println("#### InstaladorBaseDadosPDV.insereMacForma() ##FIM##");
    }

    /**
     * Chama todos os metodos que irao instalar as tabelas sem parametrizacao
     *
     */
    public void instalarBase() throws ExcecaoErroCAD {
        CSIDebug.println("InstaladorBaseOperacoesPDV - instalarBase()");
        CSIDebug.println("#### InstaladorBaseOperacoesPDV.instalarBase() ##INICIO##");

        // Eventos de Status
        CSIDebug.println("\tVou instalar eventos de status...");
        instalarEventosStatus();

        CSIDebug.println("\tInstalando Estados");
        instalarEstados();

        // Moedas
        CSIDebug.println("\tVou instalar as moedas ");
        instalarMoedas();

        // MacroOperacoes
        CSIDebug.println("\tinstalando macro operacoes");
        // Runs before insereMacForma, which needs macro operation 022 in the event register to
        // link the payment plans.
        instalarMacroOperacoes();

        // Estados MacroOperacoes
        CSIDebug.println("\tinstalando estado macro operacoes");
        instalarEstadoMacroOperacoes();

        // Teclas
        CSIDebug.println("\tVou instalar teclas ");
        instalarTeclas();

        // Associando Macs as formas
        CSIDebug.println("\tAssociando as MacroOperacoes as formas de recebimento");
        insereMacForma();

        CSIDebug.println("#### InstaladorBaseOperacoesPDV.instalarBase() ##FIM##");
    }

    /**
     * Metodo privado que devolve o valor correto da definicao indicada pelo parametro.
     * Caso o valor seja -1 (menos um), significa nulo.
     */
    private int setFormaPlanoRecebimento(String cod) throws ExcecaoObjetoInexistente {

        int forma;

        try {
            String constante = ParametrosGeraisPDV.getDescricao(cod).trim();

            // The "null" check comes before parsing, so this text yields -1 instead of a parse
            // error.
            if (constante.equalsIgnoreCase("null")) {
                forma = -1;
            } else {
                forma = Integer.parseInt(constante);
            }

            CSIDebug.println("InstaladorBaseOperacoesDPM::Instalanfo forma::CODIGO: " + cod + " -> VALOR: " + forma);

        } catch (Exception e) {
            CSIDebug.println("InstaladorBaseOperacoesDPM::Instalanfo forma::Constante: " + cod + " nao encontrada!");
            CSIDebug.println("InstaladorBaseOperacoesDPM::Instalanfo forma::Valor default do P2K sera utilizado!");
            throw new ExcecaoObjetoInexistente();
        }

        return forma;
    }
}
