package com.fensaro.services.installComponent.vb;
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

public class InstaladorBaseOperacoesPDVVB extends InstaladorBaseOperacoesPDV
{
    public void instalarMacroOperacoes() throws ExcecaoErroCAD
    {
        try
        {
            CadastroEventos cadEventos = getConcentrador().getCadastroEventos();
            try
            {
                CSIDebug.println(">>>> Inicio da Criacao das Macro Operacoes");

                getConcentrador().getCadastroBancoOperacoes()
                                 .beginTransaction(7);

                MacroOperacao evento = null;

                CSIDebug.println("Montando abertura de caixa...");
                ElementoFluxo aberturaCaixaFluxo10 =
                    new ElementoFluxo("ac19",
                                      null,
                                      null,
                                      null,
                                      "com.fensaro.oper.pos.MicAlternativaUm"
                                     );

                ElementoFluxo aberturaCaixaFluxo9=new ElementoFluxo("ac18_1",
                                                                       aberturaCaixaFluxo10,
                                                                       null,
                                                                       null,
                                                                       "com.fensaro.oper.pos.MicVerificaNovaVersao"
                                                                      );
                ElementoFluxo aberturaCaixaFluxo8=new ElementoFluxo("ac18",
                                                                       aberturaCaixaFluxo9,
                                                                       null,
                                                                       null,
                                                                       "com.fensaro.oper.pos.MicExibeTelaFechado"
                                                                      );

                ElementoFluxo aberturaCaixaFluxo7 =
                    new ElementoFluxo("ac20",
                                      aberturaCaixaFluxo8,
                                      null,
                                      null,
                                      "com.fensaro.oper.pos.MicEsperaFechamentoGaveta"
                                     );
                ElementoFluxo aberturaCaixaFluxo6 =
                    new ElementoFluxo("ac16",
                                      null,
                                      null,
                                      null,
                                      "com.fensaro.oper.pos.MicDesabilitaLeitorCartao"
                                     );
                ElementoFluxo aberturaCaixaFluxo5 =
                    new ElementoFluxo("ac15",
                                      aberturaCaixaFluxo6,
                                      null,
                                      aberturaCaixaFluxo7,
                                      "com.fensaro.oper.pos.MicLiberaImpressoraAbertura"
                                     );
                ElementoFluxo aberturaCaixaFluxo4 =
                    new ElementoFluxo("ac14",
                                      aberturaCaixaFluxo5,
                                      aberturaCaixaFluxo8,
                                      aberturaCaixaFluxo8,
                                      "com.fensaro.oper.pos.MicAutorizacao"
                                      );

                ElementoFluxo aberturaCaixaFluxo22 =
                    new ElementoFluxo("ac12",
                                      null,
                                      null,
                                      null,
                                      "com.fensaro.oper.MicProcessaLotesPendentes"
                                      );
                ElementoFluxo aberturaCaixaFluxo21 =
                    new ElementoFluxo("ac111",
                                      aberturaCaixaFluxo22,
                                      null,
                                      null,
                                      "com.fensaro.oper.pos.MicLimpaPedidosAnteriores"
                                     );
                ElementoFluxo aberturaCaixaFluxo20 =
                    new ElementoFluxo("ac11_1",
                                      aberturaCaixaFluxo21,
                                      null,
                                      null,
                                      "com.fensaro.oper.pos.MicVerificaNovaVersao"
                                     );
                ElementoFluxo aberturaCaixaFluxo19 =
                    new ElementoFluxo("ac11",
                                      aberturaCaixaFluxo20,
                                      null,
                                      null,
                                      "com.fensaro.oper.pos.MicExibeTelaAberto"
                                     );
                ElementoFluxo aberturaCaixaFluxo18 =
                    new ElementoFluxo("ac10",
                                      aberturaCaixaFluxo19,
                                      null,
                                      null,
                                      "com.fensaro.oper.pos.MicEsperaFechamentoGaveta"
                                     );
                ElementoFluxo aberturaCaixaFluxo17 =
                    new ElementoFluxo("ac9_3",
                                      aberturaCaixaFluxo18,
                                      aberturaCaixaFluxo18,
                                      aberturaCaixaFluxo18,
                                      "com.fensaro.oper.pos.MicCarregaTabelasCampanhas"
                                     );
                ElementoFluxo aberturaCaixaFluxo16 =
                    new ElementoFluxo("ac9_2",
                                      aberturaCaixaFluxo17,
                                      aberturaCaixaFluxo17,
                                      aberturaCaixaFluxo17,
                                      "com.fensaro.oper.pos.MicInicializaBancoCampanhas"
                                     );
                ElementoFluxo aberturaCaixaFluxo15 =
                    new ElementoFluxo("ac9_1",
                                      aberturaCaixaFluxo16,
                                      aberturaCaixaFluxo16,
                                      aberturaCaixaFluxo16,
                                      ConstantesMicroOperacoesPDV.SOLICITA_BASE_DISPLAY_AUTOMATICA
                                     );
                ElementoFluxo aberturaCaixaFluxo14 =
                    new ElementoFluxo("ac9",
                                      aberturaCaixaFluxo15,
                                      null,
                                      null,
                                      "com.fensaro.oper.pos.MicTransmiteTransacao"
                                     );

                ElementoFluxo aberturaCaixaFluxo13 = new ElementoFluxo("ac8",
                                                                       aberturaCaixaFluxo14,
                                                                       null,
                                                                       null,
                                                                       "com.fensaro.oper.pos.MicInicializaTEF"
                                                                      );
                ElementoFluxo aberturaCaixaFluxo12 = new ElementoFluxo("ac7",
                                                                       aberturaCaixaFluxo13,
                                                                       null,
                                                                       null,
                                                                       "com.fensaro.oper.pos.MicInicioDiaTEF"
                                                                      );
                ElementoFluxo aberturaCaixaFluxo10_1 = new ElementoFluxo("ac6",
                                                                       aberturaCaixaFluxo12,
                                                                       null,
                                                                       null,
                                                                       "com.fensaro.oper.pos.MicCriaTransacaoAberturaCaixa"
                                                                      );
                ElementoFluxo aberturaCaixaFluxo10_2 = new ElementoFluxo("ac5",
                                                                       aberturaCaixaFluxo10_1,
                                                                       null,
                                                                       aberturaCaixaFluxo7,
                                                                       "com.fensaro.oper.pos.MicLimpaTLog"
                                                                      );
                ElementoFluxo aberturaCaixaFluxo10_3 = new ElementoFluxo("ac4",
                                                                       aberturaCaixaFluxo10_2,
                                                                       null,
                                                                       aberturaCaixaFluxo7,
                                                                       "com.fensaro.oper.pos.MicLimpaFilaSaida"
                                                                      );
                ElementoFluxo aberturaCaixaFluxo10_4 = new ElementoFluxo("ac3",
                                                                       aberturaCaixaFluxo10_3,
                                                                       null,
                                                                       aberturaCaixaFluxo7,
                                                                       "com.fensaro.oper.pos.MicZeraTotaisOperadores"
                                                                      );
                ElementoFluxo aberturaCaixaFluxo10_5 = new ElementoFluxo("ac2",
                                                                       aberturaCaixaFluxo10_4,
                                                                       null,
                                                                       aberturaCaixaFluxo7,
                                                                       "com.fensaro.oper.pos.MicZeraTotaisDia"
                                                                      );
                ElementoFluxo aberturaCaixaFluxo10_6 = new ElementoFluxo("ac0",
                                                                       aberturaCaixaFluxo10_5,
                                                                       null,
                                                                       aberturaCaixaFluxo4,
                                                                       "com.fensaro.oper.pos.MicSincronizaImpressora"
                                                                      );
                ElementoFluxo aberturaCaixaFluxo10_7 = new ElementoFluxo("ac1",
                                                                       aberturaCaixaFluxo10_6,
                                                                       null,
                                                                       null,
                                                                       "com.fensaro.oper.pos.MicAbreGaveta"
                                                                      );
                ElementoFluxo aberturaCaixaFluxo11 = new ElementoFluxo("ac0_1",
                                                                       aberturaCaixaFluxo10_7,
                                                                       null,
                                                                       null,
                                                                       "com.fensaro.oper.pos.MicAutorizacao"
                                                                      );

                aberturaCaixaFluxo5.setOpcaoDefault(aberturaCaixaFluxo10_7);

                evento = new MacroOperacao("4000",
                                           aberturaCaixaFluxo11,
                                           "Abertura de Caixa");

                try
                {
                    // busca lança ExcecaoObjetoInexistente quando o evento ainda não está cadastrado
                    cadEventos.busca((ChaveString)evento.getChave());
                    cadEventos.atualiza(evento);
                    CSIDebug.println("Atualizei o evento "+evento.getChaveString());
                }
                catch (ExcecaoObjetoInexistente exc)
                {
                    cadEventos.inclui(evento);
                    CSIDebug.println("Inclui o evento "+evento.getChaveString());
                }
                evento.setPrecisaLimite(false);


                CSIDebug.println("Montando entrada de operador...");

                ElementoFluxo entradaOperadorFluxo23 =
                    new ElementoFluxo("eo25",
                                      null,
                                      null,
                                      null,
                                      "com.fensaro.oper.pos.MicAlternativaUm"
                                     );

                ElementoFluxo entradaOperadorFluxo22 =
                    new ElementoFluxo("eo24",
                                      entradaOperadorFluxo23,
                                      null,
                                      null,
                                      "com.fensaro.oper.pos.MicExibeTelaAberto"
                                     );
                ElementoFluxo entradaOperadorFluxo21 =
                    new ElementoFluxo("eo22",
                                      null,
                                      null,
                                      null,
                                      "com.fensaro.oper.pos.MicDesabilitaLeitorCartao"
                                     );
                ElementoFluxo entradaOperadorFluxo20 =
                    new ElementoFluxo("eo20",
                                      entradaOperadorFluxo21,
                                      null,
                                      entradaOperadorFluxo22,
                                      "com.fensaro.oper.pos.MicLiberaImpressoraVenda"
                                     );
                ElementoFluxo entradaOperadorFluxo19 =
                    new ElementoFluxo("eo18",
                                      entradaOperadorFluxo20,
                                      entradaOperadorFluxo22,
                                      entradaOperadorFluxo22,
                                      "com.fensaro.oper.pos.MicAutorizacao"
                                      );
                ElementoFluxo entradaOperadorFluxo18 =
                    new ElementoFluxo("eo16",
                                      null,
                                      null,
                                      null,
                                      "com.fensaro.oper.pos.MicAlternativaUm"
                                     );
                ElementoFluxo entradaOperadorFluxo17 =
                    new ElementoFluxo("eo15",
                                      entradaOperadorFluxo18,
                                      null,
                                      null,
                                      "com.fensaro.oper.pos.MicExibeTelaAberto"
                                     );
                ElementoFluxo entradaOperadorFluxo16 =
                    new ElementoFluxo("eo13",
                                      entradaOperadorFluxo17,
                                      null,
                                      null,
                                      "com.fensaro.oper.pos.MicVoltaEntradaOperador"
                                     );

                ElementoFluxo entradaOperadorFluxo15_1= new ElementoFluxo("eo12_1",
                                                                       null,
                                                                       null,
                                                                       null,
                                                                       "com.fensaro.oper.pos.MicVerificaNovaVersao"
                                                                      );
                ElementoFluxo entradaOperadorFluxo15 = new ElementoFluxo("eo12",
                                                                       entradaOperadorFluxo15_1,
                                                                       null,
                                                                       null,
                                                                       "com.fensaro.oper.pos.MicExibeTelaDisponivel"
                                                                      );
                ElementoFluxo entradaOperadorFluxo14 = new ElementoFluxo("eo11",
                                                                       entradaOperadorFluxo15,
                                                                       null,
                                                                       null,
                                                                       "com.fensaro.oper.pos.MicEsperaFechamentoGaveta"
                                                                      );
                ElementoFluxo entradaOperadorFluxo13 = new ElementoFluxo("eo10",
                                                                       entradaOperadorFluxo14,
                                                                       null,
                                                                       null,
                                                                       "com.fensaro.oper.pos.MicTransmiteTransacao"
                                                                      );
                ElementoFluxo entradaOperadorFluxo13_1 = new ElementoFluxo("eo9",
                                                                       null,
                                                                       null,
                                                                       null,
                                                                       "com.fensaro.oper.pos.MicCriaTransEntradaOperador"
                                                                      );
                ElementoFluxo entradaOperadorFluxo12 = new ElementoFluxo("eo8",
                                                                       null,
                                                                       entradaOperadorFluxo16,
                                                                       null,
                                                                       "com.fensaro.oper.pos.MicImpCupomEntOperador"
                                                                      );
                ElementoFluxo entradaOperadorFluxo11 = new ElementoFluxo("eo7",
                                                                       entradaOperadorFluxo13_1,
                                                                       null,
                                                                       null,
                                                                       "com.fensaro.oper.pos.MicAbreGaveta"
                                                                      );
                ElementoFluxo entradaOperadorFluxo10 = new ElementoFluxo("eo6",
                                                                       entradaOperadorFluxo11,
                                                                       null,
                                                                       entradaOperadorFluxo16,
                                                                       "com.fensaro.oper.pos.MicOperacaoFundoTroco"
                                                                      );
                ElementoFluxo entradaOperadorFluxo9 = new ElementoFluxo("eo5",
                                                                       entradaOperadorFluxo10,
                                                                       null,
                                                                       entradaOperadorFluxo16,
                                                                       "com.fensaro.oper.pos.MicInicializacaoTotais"
                                                                      );
                ElementoFluxo entradaOperadorFluxo8 = new ElementoFluxo("eo4",
                                                                       entradaOperadorFluxo9,
                                                                       null,
                                                                       null,
                                                                       "com.fensaro.oper.pos.MicDesabilitaLeitorCartao"
                                                                      );
                ElementoFluxo entradaOperadorFluxo7 = new ElementoFluxo("eo3",
                                                                       entradaOperadorFluxo8,
                                                                       null,
                                                                       entradaOperadorFluxo17,
                                                                       "com.fensaro.oper.pos.MicLeituraUsuario"
                                                                      );
                ElementoFluxo entradaOperadorFluxo6 = new ElementoFluxo("eo2",
                                                                       entradaOperadorFluxo7,
                                                                       entradaOperadorFluxo17,
                                                                       entradaOperadorFluxo17,
                                                                       "com.fensaro.oper.pos.MicAutorizacao"
                                                                      );
                ElementoFluxo entradaOperadorFluxo5 = new ElementoFluxo("eo0",
                                                                       entradaOperadorFluxo6,
                                                                       null,
                                                                       null,
                                                                       "com.fensaro.oper.pos.MicTelaEntradaOperador"
                                                                      );
                ElementoFluxo entradaOperadorFluxo3 = new ElementoFluxo("eo_1",
                                                                       entradaOperadorFluxo5,
                                                                       entradaOperadorFluxo19,
                                                                       entradaOperadorFluxo17,
                                                                       "com.fensaro.oper.pos.MicVerificaPeriodoCritico"
                                                                       );

                entradaOperadorFluxo12.setOpcaoDefault(entradaOperadorFluxo13);
                entradaOperadorFluxo13_1.setOpcaoDefault(entradaOperadorFluxo12);
                entradaOperadorFluxo21.setOpcaoDefault(entradaOperadorFluxo3);

                evento = new MacroOperacao("4001",
                                           entradaOperadorFluxo3,
                                           "Entrada de Operador");

                try
                {
                    cadEventos.busca((ChaveString)evento.getChave());
                    cadEventos.atualiza(evento);
                    CSIDebug.println("Atualizei o evento "+evento.getChaveString());
                }
                catch (ExcecaoObjetoInexistente exc)
                {
                    cadEventos.inclui(evento);
                    CSIDebug.println("Inclui o evento "+evento.getChaveString());
                }
                evento.setPrecisaLimite(false);


                CSIDebug.println("Montando fecho X");

                ElementoFluxo fechoXFluxo18= new ElementoFluxo("fecx14",
                                                                       null,
                                                                       null,
                                                                       null,
                                                                       "com.fensaro.oper.pos.MicAlternativaUm"
                                                                       );
                ElementoFluxo fechoXFluxo17_1 = new ElementoFluxo("fecx13",
                                                                     fechoXFluxo18,
                                                                     null,
                                                                     null,
                                                                     "com.fensaro.oper.pos.MicExibeTelaDisponivel"
                                                                    );
                ElementoFluxo fechoXFluxo16_3= new ElementoFluxo("fecx11_3",
                                                                       null,
                                                                       null,
                                                                       null,
                                                                       "com.fensaro.oper.pos.MicDesabilitaLeitorCartao"
                                                                       );
                ElementoFluxo fechoXFluxo16_2 =
                    new ElementoFluxo("fecx11_2",
                                      fechoXFluxo16_3,
                                      null,
                                      fechoXFluxo17_1,
                                      "com.fensaro.oper.pos.MicLiberaImpressoraVenda"
                                     );
                ElementoFluxo fechoXFluxo16_1 =
                    new ElementoFluxo("fecx11_1",
                                      fechoXFluxo16_2,
                                      fechoXFluxo17_1,
                                      fechoXFluxo17_1,
                                      "com.fensaro.oper.pos.MicAutorizacao"
                                      );

                ElementoFluxo fechoXFluxo16 = new ElementoFluxo("fecx11",
                                                                     null,
                                                                     null,
                                                                     null,
                                                                     "com.fensaro.oper.pos.MicTransmiteTransacao"
                                                                     );

                ElementoFluxo fechoXFluxo15_2= new ElementoFluxo("fecx10_1",
                                                                       fechoXFluxo16,
                                                                       null,
                                                                       null,
                                                                       "com.fensaro.oper.pos.MicVerificaNovaVersao"
                                                                       );

                ElementoFluxo fechoXFluxo16_0 = new ElementoFluxo("fecx10",
                                                                     fechoXFluxo15_2,
                                                                     null,
                                                                     null,
                                                                     "com.fensaro.oper.pos.MicExibeTelaAberto"
                                                                    );

                ElementoFluxo fechoXFluxo15_1 = new ElementoFluxo("fecx9",
                                                                     fechoXFluxo16_0,
                                                                     null,
                                                                     null,
                                                                     "com.fensaro.oper.pos.MicEsperaFechamentoGaveta"
                                                                    );

                ElementoFluxo fechoXFluxo14 =
                    new ElementoFluxo("zred4",
                                      fechoXFluxo15_1,
                                      null,
                                      null,
                                      "com.fensaro.oper.pos.MicCriaTransFechamentoXAnalitica"
                                     );

                ElementoFluxo fechoXFluxo13_2 =
                    new ElementoFluxo("zred3",
                                      fechoXFluxo14,
                                      null,
                                      null,
                                      "com.fensaro.oper.pos.MicAbreGaveta"
                                      );

                ElementoFluxo fechoXFluxo13_1 =
                    new ElementoFluxo("zred2",
                                      fechoXFluxo13_2,
                                      null,
                                      null,
                                      "com.fensaro.oper.pos.MicDesabilitaLeitorCartao"
                                      );

                ElementoFluxo fechoXFluxo13 =
                    new ElementoFluxo("zred1",
                                      fechoXFluxo13_1,
                                      null,
                                      fechoXFluxo17_1,
                                      "com.fensaro.oper.pos.MicInicioFechamentoX"
                                      );

                ElementoFluxo elFecx8_2 = new ElementoFluxo("fecx8_2",
                                                                     fechoXFluxo15_1,
                                                                     null,
                                                                     fechoXFluxo17_1,
                                                                     "com.fensaro.oper.pos.MicApagaOperadorCMOS"
                                                                     );
                ElementoFluxo elFecx8_1 = new ElementoFluxo("fecx8_1",
                                                                     elFecx8_2,
                                                                     elFecx8_2,
                                                                     elFecx8_2,
                                                                     "com.fensaro.oper.pos.MicFinalizaCNF"
                                                                     );
                ElementoFluxo elFecX8_0_2 = new ElementoFluxo("elFecX8_0_2",
                                                                     elFecx8_1,
                                                                     elFecx8_1,
                                                                     elFecx8_1,
                                                                     "com.fensaro.oper.pos.MicEmiteBorderoDocumentos"
                                                                    );
                ElementoFluxo elFecX8_0_1 = new ElementoFluxo("elFecX8_0_1",
                                                                     elFecX8_0_2,
                                                                     elFecX8_0_2,
                                                                     elFecX8_0_2,
                                                                     "com.fensaro.oper.pos.MicEmiteBorderoDinheiroCheques"
                                                                    );

                ElementoFluxo elFecX8 = new ElementoFluxo("fecx8",
                                                          elFecX8_0_1,
                                                          elFecx8_2,
                                                          elFecx8_2,
                                                          "com.fensaro.oper.pos.MicImpFechamentoX"
                                                          );

                ElementoFluxo elFecx7 = new ElementoFluxo("fecx7",
                                                          elFecX8,
                                                          elFecx8_2,
                                                          elFecx8_2,
                                                          "com.fensaro.oper.pos.MicIniciaCNF"
                                                          );
                ElementoFluxo fechoXFluxo13_0 =
                    new ElementoFluxo("fecx6",
                                      elFecx7,
                                      null,
                                      null,
                                      "com.fensaro.oper.pos.MicCriaTransFechamentoXAnalitica"
                                      );

                ElementoFluxo fechoXFluxo12_2 =
                    new ElementoFluxo("fecx5",
                                      fechoXFluxo13_0,
                                      null,
                                      null,
                                      "com.fensaro.oper.pos.MicAbreGaveta"
                                      );

                ElementoFluxo fechoXFluxo12_1 =
                    new ElementoFluxo("fecx4",
                                      fechoXFluxo12_2,
                                      null,
                                      null,
                                      "com.fensaro.oper.pos.MicDesabilitaLeitorCartao"
                                      );
                ElementoFluxo fechoXFluxo12 =
                    new ElementoFluxo("fecx3",
                                      fechoXFluxo12_1,
                                      fechoXFluxo17_1,
                                      fechoXFluxo17_1,
                                      "com.fensaro.oper.pos.MicAutorizacao"
                                      );

                ElementoFluxo fechoXFluxo10 =
                    new ElementoFluxo("fecx1",
                                      fechoXFluxo12,
                                      null,
                                      fechoXFluxo17_1,
                                      "com.fensaro.oper.pos.MicInicioFechamentoX"
                                      );

                ElementoFluxo fechoXFluxo11_1 =
                    new ElementoFluxo("fecx0",
                                      fechoXFluxo10,
                                      null,
                                      fechoXFluxo17_1,
                                      "com.fensaro.oper.pos.MicConfirmaOperacao"
                                     );
                ElementoFluxo fechoXFluxo11 =
                    new ElementoFluxo("fecx0_1",
                                      fechoXFluxo11_1,
                                      fechoXFluxo16_1,
                                      fechoXFluxo17_1,
                                      "com.fensaro.oper.pos.MicVerificaNecessidadeLiberaImpressora"
                                     );

                ElementoFluxo elFecXRed = new ElementoFluxo("fecxRed",
                                                                     fechoXFluxo11,
                                                                     fechoXFluxo13,
                                                                     fechoXFluxo17_1,
                                                                     "com.fensaro.oper.pos.MicVerificaEstadoImpressora"
                                                                     );

                fechoXFluxo16_3.setOpcaoDefault(elFecXRed);

                evento = new MacroOperacao("4002",
                                           elFecXRed,
                                           "Fechamento X");

                try
                {
                    cadEventos.busca((ChaveString)evento.getChave());
                    cadEventos.atualiza(evento);
                    CSIDebug.println("Atualizei o evento "+evento.getChaveString());
                }
                catch (ExcecaoObjetoInexistente exc)
                {
                    cadEventos.inclui(evento);
                    CSIDebug.println("Inclui o evento "+evento.getChaveString());
                }
                evento.setPrecisaLimite(false);


                CSIDebug.println("Montando fecho Z");
                ElementoFluxo fechoZFluxo33 =
                    new ElementoFluxo("fecz32",
                                      null,
                                      null,
                                      null,
                                      "com.fensaro.oper.pos.MicAlternativaUm"
                                     );

                ElementoFluxo fechoZFluxo32 =
                    new ElementoFluxo("fecz31",
                                      fechoZFluxo33,
                                      null,
                                      null,
                                      "com.fensaro.oper.pos.MicExibeTelaAberto"
                                     );
                ElementoFluxo fechoZFluxo30 =
                    new ElementoFluxo("fecz29",
                                      null,
                                      null,
                                      null,
                                      "com.fensaro.oper.pos.MicDesabilitaLeitorCartao"
                                     );
                ElementoFluxo fechoZFluxo28 =
                    new ElementoFluxo("fecz27",
                                      fechoZFluxo30,
                                      null,
                                      fechoZFluxo32,
                                      "com.fensaro.oper.pos.MicLiberaImpressoraVenda"
                                     );
                ElementoFluxo fechoZFluxo26 =
                    new ElementoFluxo("fecz25",
                                      fechoZFluxo28,
                                      fechoZFluxo32,
                                      fechoZFluxo32,
                                      "com.fensaro.oper.pos.MicAutorizacao"
                                      );

                ElementoFluxo fechoZFluxo24 =
                    new ElementoFluxo("fecz23",
                                      null,
                                      null,
                                      null,
                                      "com.fensaro.oper.pos.MicAlternativaUm"
                                     );
                ElementoFluxo fechoZFluxo23 =
                    new ElementoFluxo("fecz22",
                                      fechoZFluxo24,
                                      null,
                                      null,
                                      "com.fensaro.oper.pos.MicExibeTelaAberto"
                                     );
                new ElementoFluxo("fecz21",
                                  fechoZFluxo23,
                                  null,
                                  null,
                                  "com.fensaro.oper.pos.MicVoltaFechamentoZ"
                                 );
                ElementoFluxo elFecz19 = new ElementoFluxo("fecz19",
                                                                       null,
                                                                       null,
                                                                       null,
                                                                       "com.fensaro.oper.pos.MicExibeTelaFechado"
                                                                      );

                ElementoFluxo fechoZFluxo21 = new ElementoFluxo("feczgav",
                                                                       elFecz19,
                                                                       null,
                                                                       null,
                                                                       "com.fensaro.oper.pos.MicEsperaFechamentoGaveta"
                                                                      );

                ElementoFluxo elFecz18 = new ElementoFluxo("fecz18",
                                                                       fechoZFluxo21,
                                                                       null,
                                                                       null,
                                                                       "com.fensaro.oper.pos.MicFimFechamentoZ"
                                                                      );

                ElementoFluxo elFecz17_1 = new ElementoFluxo("fecz17_1",
                                                                       elFecz18,
                                                                       elFecz18,
                                                                       elFecz18,
                                                                       ConstantesMicroOperacoesPDV.SOLICITA_BASE_DISPLAY_AUTOMATICA
                                                                      );

                ElementoFluxo elFecz17 = new ElementoFluxo("fecz17",
                                                                       elFecz17_1,
                                                                       null,
                                                                       null,
                                                                       "com.fensaro.oper.pos.MicRecuperaMsgDisplay"
                                                                      );

                ElementoFluxo elFecz16 = new ElementoFluxo("fecz16",
                                                                       elFecz17,
                                                                       null,
                                                                       null,
                                                                       "com.fensaro.oper.pos.MicTransmiteTransacao"
                                                                      );

                ElementoFluxo elFecz15 = new ElementoFluxo("fecz15",
                                                                       elFecz16,
                                                                       null,
                                                                       null,
                                                                       "com.fensaro.oper.pos.MicRecuperaMsgDisplay"
                                                                      );

                ElementoFluxo elFecz14 = new ElementoFluxo("fecz14",
                                                                       elFecz15,
                                                                       null,
                                                                       null,
                                                                       "com.fensaro.oper.pos.MicCriaTransacaoUpload"
                                                                      );
                ElementoFluxo elFecz13 = new ElementoFluxo("fecz13",
                                                                       elFecz14,
                                                                       elFecz17,
                                                                       null,
                                                                       "com.fensaro.oper.pos.MicUploadBase"
                                                                      );

                ElementoFluxo elFecz12 = new ElementoFluxo("fecz12",
                                                                       elFecz13,
                                                                       elFecz15,
                                                                       elFecz17,
                                                                       "com.fensaro.oper.pos.MicInicioUploadBase"
                                                                      );

                ElementoFluxo elFecz11 = new ElementoFluxo("fecz11",
                                                                       elFecz12,
                                                                       null,
                                                                       null,
                                                                       "com.fensaro.oper.MicBackupLog"
                                                                      );

                ElementoFluxo elFecz10 = new ElementoFluxo("fecz10",
                                                                       elFecz11,
                                                                       null,
                                                                       null,
                                                                       "com.fensaro.oper.pos.MicTransmiteTransacaoFechamento"
                                                                      );

                ElementoFluxo feczFluxo15y = new ElementoFluxo("feczred4",
                                                                       elFecz10,
                                                                       null,
                                                                       null,
                                                                       "com.fensaro.oper.pos.MicFinalizaTEF"
                                                                      );

                ElementoFluxo feczFluxo14x = new ElementoFluxo("feczred3",
                                                                       feczFluxo15y,
                                                                       null,
                                                                       null,
                                                                       "com.fensaro.oper.pos.MicCriaTransacaoFechamentoZReduzido"
                                                                      );

                ElementoFluxo feczFluxo14w = new ElementoFluxo("feczred2",
                                                                       feczFluxo14x,
                                                                       null,
                                                                       null,
                                                                       "com.fensaro.oper.pos.MicAbreGaveta"
                                                                      );

                ElementoFluxo feczFluxo14 = new ElementoFluxo("feczred1",
                                                                       feczFluxo14w,
                                                                       null,
                                                                       null,
                                                                       "com.fensaro.oper.pos.MicDesabilitaLeitorCartao"
                                                                      );

                ElementoFluxo fechoZFluxo13 =
                    new ElementoFluxo("fecz9",
                                      elFecz10,
                                      elFecz10,
                                      null,
                                      "com.fensaro.oper.pos.MicImpReducao"
                                     );

                ElementoFluxo fechoZFluxo12 = new ElementoFluxo("fecz8",
                                                                       fechoZFluxo13,
                                                                       fechoZFluxo13,
                                                                       fechoZFluxo13,
                                                                       "com.fensaro.oper.pos.MicFinalizaTEF"
                                                                      );

                ElementoFluxo fechoZFluxo11 = new ElementoFluxo("fecz7_1",
                                                                       fechoZFluxo12,
                                                                       fechoZFluxo12,
                                                                       fechoZFluxo12,
                                                                       "com.fensaro.oper.pos.MicFinalizaCNF"
                                                                      );

                ElementoFluxo fechoZFluxo11_2 =
                    new ElementoFluxo("fecz7",
                                      fechoZFluxo11,
                                      fechoZFluxo12,
                                      fechoZFluxo12,
                                      "com.fensaro.oper.pos.MicImpFechamentoZ"
                                     );

                ElementoFluxo fechoZFluxo11_1 =
                    new ElementoFluxo("fecz6",
                                      fechoZFluxo11_2,
                                      fechoZFluxo12,
                                      fechoZFluxo12,
                                      "com.fensaro.oper.pos.MicIniciaCNF"
                                     );

                ElementoFluxo fechoZFluxo11_3 =
                    new ElementoFluxo("fecz5",
                                      fechoZFluxo11_1,
                                      null,
                                      null,
                                      "com.fensaro.oper.pos.MicCriaTransacaoFechamentoZ"
                                     );
                ElementoFluxo fechoZFluxo10 =
                    new ElementoFluxo("fecz4",
                                      fechoZFluxo11_3,
                                      null,
                                      null,
                                      "com.fensaro.oper.pos.MicAbreGaveta"
                                      );

                ElementoFluxo fechoZFluxo9 =
                    new ElementoFluxo("fecz3",
                                      fechoZFluxo10,
                                      null,
                                      null,
                                      "com.fensaro.oper.pos.MicDesabilitaLeitorCartao"
                                      );

                ElementoFluxo fechoZFluxo8 =
                    new ElementoFluxo("fecz2",
                                      fechoZFluxo9,
                                      fechoZFluxo23,
                                      fechoZFluxo23,
                                      "com.fensaro.oper.pos.MicAutorizacao"
                                      );
                ElementoFluxo fechoZFluxo8_1 = new ElementoFluxo("fecz1",
                                                                     fechoZFluxo8,
                                                                     feczFluxo14,
                                                                     fechoZFluxo8,
                                                                     "com.fensaro.oper.pos.MicVerificaEstadoImpressora"
                                                                     );
                ElementoFluxo feczFluxo17 =
                    new ElementoFluxo("fecz0",
                                      fechoZFluxo8_1,
                                      null,
                                      null,
                                      "com.fensaro.oper.pos.MicInicioFechamentoZ"
                                      );

                ElementoFluxo fechoZFluxo7 =
                    new ElementoFluxo("fecz0_1",
                                      feczFluxo17,
                                      fechoZFluxo26,
                                      fechoZFluxo23,
                                      "com.fensaro.oper.pos.MicVerificaNecessidadeLiberaImpressora"
                                     );

                fechoZFluxo30.setOpcaoDefault(fechoZFluxo7);

                evento = new MacroOperacao("4003",
                                           fechoZFluxo7,
                                           "Fechamento Z");

                try
                {
                    cadEventos.busca((ChaveString)evento.getChave());
                    cadEventos.atualiza(evento);
                    CSIDebug.println("Atualizei o evento "+evento.getChaveString());
                }
                catch (ExcecaoObjetoInexistente exc)
                {
                    cadEventos.inclui(evento);
                    CSIDebug.println("Inclui o evento "+evento.getChaveString());
                }
                evento.setPrecisaLimite(false);


                CSIDebug.println("Montando inicio de venda...");
                ElementoFluxo inicioVendaFluxo9 =
                    new ElementoFluxo("iv9",
                                      null,
                                      null,
                                      null,
                                      "com.fensaro.oper.pos.MicAlternativaUm"
                                     );

                ElementoFluxo inicioVendaFluxo8 =
                    new ElementoFluxo("iv8",
                                      inicioVendaFluxo9,
                                      null,
                                      null,
                                      "com.fensaro.oper.pos.MicExibeTelaDisponivel"
                                     );
                ElementoFluxo inicioVendaFluxo6 =
                    new ElementoFluxo("iv6",
                                      null,
                                      null,
                                      null,
                                      "com.fensaro.oper.pos.MicDesabilitaLeitorCartao"
                                     );
                ElementoFluxo inicioVendaFluxo5 =
                    new ElementoFluxo("iv5",
                                      inicioVendaFluxo6,
                                      null,
                                      inicioVendaFluxo8,
                                      "com.fensaro.oper.pos.MicLiberaImpressoraVenda"
                                     );
                ElementoFluxo inicioVendaFluxo4 =
                    new ElementoFluxo("iv4",
                                      inicioVendaFluxo5,
                                      inicioVendaFluxo8,
                                      inicioVendaFluxo8,
                                      "com.fensaro.oper.pos.MicAutorizacao"
                                      );
                ElementoFluxo inicioVendaFluxo2 =
                    new ElementoFluxo("iv2",
                                      null,
                                      inicioVendaFluxo8,
                                      inicioVendaFluxo8,
                                      "com.fensaro.oper.pos.MicInicioVendaAutoServico"
                                     );
                ElementoFluxo inicioVendaFluxo1 =
                    new ElementoFluxo("iv1",
                                      inicioVendaFluxo2,
                                      null,
                                      inicioVendaFluxo8,
                                      "com.fensaro.oper.pos.MicHabilitaScanner"
                                     );
                ElementoFluxo inicioVendaFluxo0 =
                    new ElementoFluxo("iv0",
                                      inicioVendaFluxo1,
                                      inicioVendaFluxo4,
                                      inicioVendaFluxo8,
                                      "com.fensaro.oper.pos.MicVerificaPeriodoCritico"
                                     );
                inicioVendaFluxo6.setOpcaoDefault(inicioVendaFluxo0);

                evento = new MacroOperacao("4004",
                                           inicioVendaFluxo0,
                                           "Inicio Venda");

                try
                {
                    cadEventos.busca((ChaveString)evento.getChave());
                    cadEventos.atualiza(evento);
                    CSIDebug.println("Atualizei o evento "+evento.getChaveString());
                }
                catch (ExcecaoObjetoInexistente exc)
                {
                    cadEventos.inclui(evento);
                    CSIDebug.println("Inclui o evento "+evento.getChaveString());
                }
                evento.setPrecisaLimite(false);


                CSIDebug.println("Montando venda de item...");

                ElementoFluxo vendaItemFluxo15Y = new ElementoFluxo("vi16",
                                                                       null,
                                                                       null,
                                                                       null,
                                                                       "com.fensaro.oper.pos.MicAlternativaUm"
                                                                      );

                ElementoFluxo vendaItemFluxo15X = new ElementoFluxo("vi15",
                                                                       vendaItemFluxo15Y,
                                                                       null,
                                                                       null,
                                                                       "com.fensaro.oper.pos.MicExibeMensagemVenda"
                                                                       );

                ElementoFluxo vendaItemFluxo14z = new ElementoFluxo("vi14",
                                                                       null,
                                                                       null,
                                                                       null,
                                                                       "com.fensaro.oper.pos.MicAlternativaUm"
                                                                      );
                ElementoFluxo vendaItemFluxo14y = new ElementoFluxo("vi13",
                                                                       vendaItemFluxo14z,
                                                                       null,
                                                                       null,
                                                                       "com.fensaro.oper.pos.MicTelaVenda"
                                                                      );

                ElementoFluxo vendaItemFluxo14x = new ElementoFluxo("vi12",
                                                                       vendaItemFluxo14y,
                                                                       null,
                                                                       null,
                                                                       "com.fensaro.oper.pos.MicVoltaVenda"
                                                                      );
                ElementoFluxo vendaItemFluxo14w = new ElementoFluxo("vi11",
                                                                       vendaItemFluxo14x,
                                                                       null,
                                                                       null,
                                                                       "com.fensaro.oper.pos.MicVoltaItemVenda"
                                                                      );

                ElementoFluxo vendaItemFluxo14 = new ElementoFluxo("vi10",
                                                                       null,
                                                                       null,
                                                                       vendaItemFluxo14w,
                                                                       "com.fensaro.oper.pos.MicFimVendaItem"
                                                                      );
                ElementoFluxo vendaItemFluxo13 = new ElementoFluxo("vi9",
                                                                       vendaItemFluxo14,
                                                                       vendaItemFluxo14w,
                                                                       null,
                                                                       "com.fensaro.oper.pos.MicImprimeItemCompacto"
                                                                      );
                ElementoFluxo vendaItemFluxo12 = new ElementoFluxo("vi8",
                                                                       vendaItemFluxo13,
                                                                       vendaItemFluxo14w,
                                                                       null,
                                                                       "com.fensaro.oper.pos.MicAberturaCupom"
                                                                      );

                ElementoFluxo vendaItemFluxo11 = new ElementoFluxo("vi7",
                                                                       vendaItemFluxo12,
                                                                       vendaItemFluxo14x,
                                                                       null,
                                                                       "com.fensaro.oper.pos.MicIncluiItem"
                                                                      );

                ElementoFluxo vendaItemFluxo9 = new ElementoFluxo("vi6",
                                                                       vendaItemFluxo11,
                                                                       vendaItemFluxo14x,
                                                                       vendaItemFluxo14x,
                                                                       "com.fensaro.oper.pos.MicCalculaTributo"
                                                                      );

                ElementoFluxo vendaItemFluxo8 = new ElementoFluxo("vi5",
                                                                       vendaItemFluxo9,
                                                                       null,
                                                                       null,
                                                                       "com.fensaro.oper.pos.MicExibeProdutoDisplay"
                                                                      );
                ElementoFluxo vendaItemFluxo7 = new ElementoFluxo("vi4",
                                                                       vendaItemFluxo8,
                                                                       null,
                                                                       null,
                                                                       "com.fensaro.oper.pos.MicExibeVenda"
                                                                      );
                ElementoFluxo vendaItemFluxo6 = new ElementoFluxo("vi3",
                                                                       vendaItemFluxo7,
                                                                       vendaItemFluxo14x,
                                                                       null,
                                                                       "com.fensaro.oper.pos.MicVendaItem"
                                                                      );

                ElementoFluxo vendaItemFluxo4 = new ElementoFluxo("vi2",
                                                                       vendaItemFluxo6,
                                                                       null,
                                                                       null,
                                                                       "com.fensaro.oper.pos.MicCriaTransVendaComPedido"
                                                                      );
                ElementoFluxo vendaItemFluxo3 = new ElementoFluxo("vi1",
                                                                       vendaItemFluxo4,
                                                                       null,
                                                                       vendaItemFluxo15X,
                                                                       "com.fensaro.oper.pos.MicBuscaProduto"
                                                                      );
                ElementoFluxo vendaItemFluxo2 = new ElementoFluxo("vi0",
                                                                       vendaItemFluxo3,
                                                                       null,
                                                                       vendaItemFluxo15X,
                                                                       "com.fensaro.oper.pos.MicVerificaPeriodoCriticoVenda"
                                                                      );

                evento = new MacroOperacao("4005",
                                           vendaItemFluxo2,
                                           "Venda de Item");

                try
                {
                    cadEventos.busca((ChaveString)evento.getChave());
                    cadEventos.atualiza(evento);
                    CSIDebug.println("Atualizei o evento "+evento.getChaveString());
                }
                catch (ExcecaoObjetoInexistente exc)
                {
                    cadEventos.inclui(evento);
                    CSIDebug.println("Inclui o evento "+evento.getChaveString());
                }


                CSIDebug.println("Repete Venda do ultimo item.");

                ElementoFluxo repeteVendaFluxo15x =
                        new ElementoFluxo("repeteVenda8",
                                          null,
                                          null,
                                          null,
                                          "com.fensaro.oper.pos.MicAlternativaUm"
                                         );
                ElementoFluxo repeteVendaFluxo15w =
                    new ElementoFluxo("repeteVenda7",
                                      repeteVendaFluxo15x,
                                      null,
                                      null,
                                      "com.fensaro.oper.pos.MicExibeTelaVenda"
                                     );

                ElementoFluxo repeteVendaFluxo13w =
                    new ElementoFluxo("repeteVenda5",
                                      vendaItemFluxo4,
                                      null,
                                      null,
                                      "com.fensaro.oper.pos.MicSolicitaPrecoRepete"
                                     );
                ElementoFluxo repeteVendaFluxo13v =
                    new ElementoFluxo("repeteVenda4",
                                      repeteVendaFluxo13w,
                                      null,
                                      null,
                                      "com.fensaro.oper.pos.MicDesabilitaLeitorCartao"
                                     );
                ElementoFluxo repeteVendaFluxo13x =
                    new ElementoFluxo("repeteVenda3",
                                      repeteVendaFluxo13v,
                                      repeteVendaFluxo15w,
                                      repeteVendaFluxo15w,
                                      "com.fensaro.oper.pos.MicAutorizacao"
                                     );
                ElementoFluxo repeteVendaFluxo13 =
                    new ElementoFluxo("repeteVenda1",
                                      vendaItemFluxo4,
                                      repeteVendaFluxo13x,
                                      null,
                                      "com.fensaro.oper.pos.MicRepeteVendaItem"
                                     );

                evento = new MacroOperacao("4006",
                                           repeteVendaFluxo13,
                                           "Repete Venda Item");
                try
                {
                    cadEventos.busca((ChaveString)evento.getChave());
                    cadEventos.atualiza(evento);
                    CSIDebug.println("Atualizei o evento "+evento.getChaveString());
                }
                catch (ExcecaoObjetoInexistente exc)
                {
                    cadEventos.inclui(evento);
                    CSIDebug.println("Inclui o evento "+evento.getChaveString());
                }


                CSIDebug.println("Montando funcao multiplicadora");

                ElementoFluxo multiplicadoraFluxo2 = new ElementoFluxo("multi2",
                                                                       null,
                                                                       null,
                                                                       null,
                                                                       "com.fensaro.oper.pos.MicAlternativaUm"
                                                                      );
                ElementoFluxo multiplicadoraFluxo1 = new ElementoFluxo("multi1",
                                                                       multiplicadoraFluxo2,
                                                                       null,
                                                                       null,
                                                                       "com.fensaro.oper.pos.MicExibeMensagemVenda"
                                                                      );
                ElementoFluxo multiplicadoraFluxo = new ElementoFluxo("multi",
                                                                       null,
                                                                       null,
                                                                       null,
                                                                       "com.fensaro.oper.pos.MicMultiplicacao"
                                                                      );

                ElementoFluxo multiplicadoraFluxo1_1 = new ElementoFluxo("multAut",
                                                                         multiplicadoraFluxo,
                                                                         multiplicadoraFluxo1,
                                                                         multiplicadoraFluxo1,
                                                                         "com.fensaro.oper.pos.MicAutorizacao"
                                                                        );
                ElementoFluxo multiplicadoraFluxo1_0 = new ElementoFluxo("elMultiAut0",
                                                                         multiplicadoraFluxo1_1,
                                                                         null,
                                                                         null,
                                                                         "com.fensaro.oper.pos.MicInsereEventoFilaEntradaDeDados"
                                                                        );

                evento = new MacroOperacao("4007",
                                           multiplicadoraFluxo1_0,
                                           "Multiplicacao");
                try
                {
                    cadEventos.busca((ChaveString)evento.getChave());
                    cadEventos.atualiza(evento);
                    CSIDebug.println("Atualizei o evento "+evento.getChaveString());
                }
                catch (ExcecaoObjetoInexistente exc)
                {
                    cadEventos.inclui(evento);
                    CSIDebug.println("Inclui o evento "+evento.getChaveString());
                }


                CSIDebug.println("Montando subtotalizacao...");

                ElementoFluxo subtotTotalizacao =
                    new ElementoFluxo("subt1",
                                      null,
                                      null,
                                      null,
                                      "com.fensaro.oper.pos.MicSubTotalizacao"
                                     );

                evento = new MacroOperacao("4008",
                                           subtotTotalizacao,
                                           "Subtotalizacao");

                try
                {
                    cadEventos.busca((ChaveString)evento.getChave());
                    cadEventos.atualiza(evento);
                    CSIDebug.println("Atualizei o evento "+evento.getChaveString());
                }
                catch (ExcecaoObjetoInexistente exc)
                {
                    cadEventos.inclui(evento);
                    CSIDebug.println("Inclui o evento "+evento.getChaveString());
                }


                CSIDebug.println("Montando totalizacao...");
                ElementoFluxo totalizacaoFluxo7 = new ElementoFluxo("tot8",
                                                                       null,
                                                                       null,
                                                                       null,
                                                                       "com.fensaro.oper.pos.MicAlternativaUm"
                                                                      );

                ElementoFluxo totalizacaoFluxo6 = new ElementoFluxo("tot7",
                                                                       totalizacaoFluxo7,
                                                                       null,
                                                                       null,
                                                                       "com.fensaro.oper.pos.MicSubTotalizacao"
                                                                      );
                ElementoFluxo totalizacaoFluxo5 = new ElementoFluxo("tot6",
                                                                       totalizacaoFluxo7,
                                                                       null,
                                                                       null,
                                                                       "com.fensaro.oper.pos.MicExibeValorOutraMoeda"
                                                                      );
                ElementoFluxo totalizacaoFluxo4 = new ElementoFluxo("tot5",
                                                                       totalizacaoFluxo5,
                                                                       totalizacaoFluxo6,
                                                                       null,
                                                                       "com.fensaro.oper.pos.MicVoltaRecebimentoSubtotal"
                                                                      );
                ElementoFluxo elTot4_2 = new ElementoFluxo("tot4_2",
                                                                null,
                                                                null,
                                                                null,
                                                                "com.fensaro.oper.pos.MicRecebeEmBonificacao"
                                                               );

                ElementoFluxo elTot4 = new ElementoFluxo("tot4",
                                                                elTot4_2,
                                                                null,
                                                                null,
                                                                "com.fensaro.oper.pos.MicExibeTotal"
                                                               );

                ElementoFluxo totalizacaoFluxo3 =  new ElementoFluxo("tot3",
                                                                       elTot4,
                                                                       null,
                                                                       totalizacaoFluxo4,
                                                                       "com.fensaro.oper.pos.MicZeraTEF"
                                                                      );

                ElementoFluxo totalizacaoFluxo2 =  new ElementoFluxo("tot2",
                                                                       totalizacaoFluxo3,
                                                                       null,
                                                                       totalizacaoFluxo4,
                                                                       "com.fensaro.oper.pos.MicTotalizacao"
                                                                      );
                ElementoFluxo totalizacaoFluxo1_9 =  new ElementoFluxo("tot1_4",
                                                                       totalizacaoFluxo2,
                                                                       null,
                                                                       totalizacaoFluxo4,
                                                                       "com.fensaro.oper.pos.MicAcionaCampanhas"
                                                                      );
                ElementoFluxo totalizacaoFluxo1_8 =  new ElementoFluxo("tot1_3",
                                                                       totalizacaoFluxo1_9,
                                                                       null,
                                                                       totalizacaoFluxo4,
                                                                       "com.fensaro.oper.pos.MicAnalisaCampanhasPorProduto"
                                                                      );
                ElementoFluxo totalizacaoFluxo1_7 =  new ElementoFluxo("tot1_2",
                                                                       totalizacaoFluxo1_8,
                                                                       null,
                                                                       totalizacaoFluxo4,
                                                                       "com.fensaro.oper.pos.MicAnalisaCampanhas"
                                                                      );
                ElementoFluxo totalizacaoFluxo1_6 = new ElementoFluxo("tot1",
                                                                       totalizacaoFluxo1_7,
                                                                       null,
                                                                       null,
                                                                       "com.fensaro.oper.pos.MicDesabilitaScanner"
                                                                      );

                evento = new MacroOperacao("4009",
                                           totalizacaoFluxo1_6,
                                           "Totalizacao");

                try
                {
                    cadEventos.busca((ChaveString)evento.getChave());
                    cadEventos.atualiza(evento);
                    CSIDebug.println("Atualizei o evento "+evento.getChaveString());
                }
                catch (ExcecaoObjetoInexistente exc)
                {
                    cadEventos.inclui(evento);
                    CSIDebug.println("Inclui o evento "+evento.getChaveString());
                }


                CSIDebug.println("Montando desistencia de venda");

                ElementoFluxo desistenciaVendaFluxo3 =
                    new ElementoFluxo("desVend4",
                                      null,
                                      null,
                                      null,
                                      "com.fensaro.oper.pos.MicExibeTelaDisponivel"
                                     );

                ElementoFluxo desistenciaVendaFluxo2 =
                    new ElementoFluxo("desVend2",
                                      desistenciaVendaFluxo3,
                                      null,
                                      null,
                                      "com.fensaro.oper.pos.MicDesabilitaScanner"
                                     );
                ElementoFluxo desistenciaVendaFluxo1 =
                    new ElementoFluxo("desVend1",
                                      desistenciaVendaFluxo2,
                                      null,
                                      null,
                                      "com.fensaro.oper.pos.MicDesisteVenda"
                                     );

                evento = new MacroOperacao("4010",
                                           desistenciaVendaFluxo1,
                                           "Cancela Venda");

                try
                {
                    cadEventos.busca((ChaveString)evento.getChave());
                    cadEventos.atualiza(evento);
                    CSIDebug.println("Atualizei o evento "+evento.getChaveString());
                }
                catch (ExcecaoObjetoInexistente exc)
                {
                    cadEventos.inclui(evento);
                    CSIDebug.println("Inclui o evento "+evento.getChaveString());
                }

                CSIDebug.println("Montando desistencia de subtotal");

                ElementoFluxo desistenciaSubtotFluxo1 =
                    new ElementoFluxo("desSub1",
                                      null,
                                      null,
                                      null,
                                      "com.fensaro.oper.pos.MicDesisteSubtotalizacao"
                                     );

                evento = new MacroOperacao("4011",
                                           desistenciaSubtotFluxo1,
                                           "Subtotal");

                try
                {
                    cadEventos.busca((ChaveString)evento.getChave());
                    cadEventos.atualiza(evento);
                    CSIDebug.println("Atualizei o evento "+evento.getChaveString());
                }
                catch (ExcecaoObjetoInexistente exc)
                {
                    cadEventos.inclui(evento);
                    CSIDebug.println("Inclui o evento "+evento.getChaveString());
                }


                CSIDebug.println("Montando venda item por secao...");

                ElementoFluxo vendaItemSecaoFluxo15Y = new ElementoFluxo("vis25",
                                                                            null,
                                                                            null,
                                                                            null,
                                                                            "com.fensaro.oper.pos.MicAlternativaUm"
                                                                           );

                ElementoFluxo vendaItemSecaoFluxo15X = new ElementoFluxo("vis24",
                                                                             vendaItemSecaoFluxo15Y,
                                                                             null,
                                                                             null,
                                                                             "com.fensaro.oper.pos.MicDesfazVendaSecao"
                                                                             );
                ElementoFluxo vendaItemSecaoFluxo14z = new ElementoFluxo("vis23",
                                                                        null,
                                                                        null,
                                                                        null,
                                                                        "com.fensaro.oper.pos.MicAlternativaUm"
                                                                        );

                ElementoFluxo vendaItemSecaoFluxo14y = new ElementoFluxo("vis22",
                                                                       vendaItemSecaoFluxo14z,
                                                                       null,
                                                                       null,
                                                                       "com.fensaro.oper.pos.MicExibeMensagemVenda"
                                                                      );

                ElementoFluxo vendaItemSecaoFluxo14x = new ElementoFluxo("vis21",
                                                                        null,
                                                                        null,
                                                                        null,
                                                                        "com.fensaro.oper.pos.MicAlternativaUm"
                                                                        );

                ElementoFluxo vendaItemSecaoFluxo14w = new ElementoFluxo("vis20",
                                                                       vendaItemSecaoFluxo14x,
                                                                       null,
                                                                       null,
                                                                       "com.fensaro.oper.pos.MicVoltaVenda"
                                                                      );
                ElementoFluxo vendaItemSecaoFluxo14v = new ElementoFluxo("vis19",
                                                                       vendaItemSecaoFluxo14w,
                                                                       null,
                                                                       null,
                                                                       "com.fensaro.oper.pos.MicVoltaItemVenda"
                                                                      );

                ElementoFluxo vendaItemSecaoFluxo14u = new ElementoFluxo("vis18",
                                                                            vendaItemSecaoFluxo14v,
                                                                            null,
                                                                            null,
                                                                            "com.fensaro.oper.pos.MicDesfazVendaSecao"
                                                                            );

                ElementoFluxo vendaItemSecaoFluxo14 = new ElementoFluxo("vis17",
                                                                       null,
                                                                       null,
                                                                       vendaItemSecaoFluxo14u,
                                                                       "com.fensaro.oper.pos.MicFimVendaItem"
                                                                      );

                ElementoFluxo vendaItemSecaoFluxo13 = new ElementoFluxo("vis16",
                                                                       vendaItemSecaoFluxo14,
                                                                       vendaItemSecaoFluxo14u,
                                                                       null,
                                                                       "com.fensaro.oper.pos.MicImprimeItemCompacto"
                                                                      );

                ElementoFluxo vendaItemSecaoFluxo12 = new ElementoFluxo("vis15",
                                                                       vendaItemSecaoFluxo13,
                                                                       vendaItemSecaoFluxo14v,
                                                                       null,
                                                                       "com.fensaro.oper.pos.MicAberturaCupom"
                                                                      );

                ElementoFluxo vendaItemSecaoFluxo11 = new ElementoFluxo("vis14",
                                                                       vendaItemSecaoFluxo12,
                                                                       vendaItemSecaoFluxo14v,
                                                                       null,
                                                                       "com.fensaro.oper.pos.MicIncluiItem"
                                                                      );

                ElementoFluxo vendaItemSecaoFluxo9 = new ElementoFluxo("vis13",
                                                                       vendaItemSecaoFluxo11,
                                                                       vendaItemSecaoFluxo14w,
                                                                       vendaItemSecaoFluxo14w,
                                                                       "com.fensaro.oper.pos.MicCalculaTributo"
                                                                      );

                ElementoFluxo vendaItemSecaoFluxo8 = new ElementoFluxo("vis12",
                                                                       vendaItemSecaoFluxo9,
                                                                       null,
                                                                       null,
                                                                       "com.fensaro.oper.pos.MicExibeProdutoDisplay"
                                                                      );
                ElementoFluxo vendaItemSecaoFluxo7 = new ElementoFluxo("vis11",
                                                                       vendaItemSecaoFluxo8,
                                                                       null,
                                                                       null,
                                                                       "com.fensaro.oper.pos.MicExibeVenda"
                                                                      );

                ElementoFluxo vendaItemSecaoFluxo6 = new ElementoFluxo("vis10",
                                                                       vendaItemSecaoFluxo7,
                                                                       vendaItemSecaoFluxo14v,
                                                                       null,
                                                                       "com.fensaro.oper.pos.MicVendaItemBCP"
                                                                      );

                ElementoFluxo vendaItemSecaoFluxo5 = new ElementoFluxo("vis9",
                                                                       vendaItemSecaoFluxo6,
                                                                       null,
                                                                       null,
                                                                       "com.fensaro.oper.pos.MicCriaTransacaoVenda"
                                                                      );
                ElementoFluxo vendaItemSecaoFluxo4 = new ElementoFluxo("vis8",
                                                                       vendaItemSecaoFluxo5,
                                                                       vendaItemSecaoFluxo15X,
                                                                       null,
                                                                       "com.fensaro.oper.pos.MicSolicitaPrecoItem"
                                                                      );

                ElementoFluxo vendaItemSecaoFluxo3y = new ElementoFluxo("vis7",
                                                                        null,
                                                                        null,
                                                                        null,
                                                                        "com.fensaro.oper.pos.MicAlternativaUm"
                                                                       );

                ElementoFluxo vendaItemSecaoFluxo3x = new ElementoFluxo("vis6",
                                                                        vendaItemSecaoFluxo3y,
                                                                        null,
                                                                        null,
                                                                        "com.fensaro.oper.pos.MicDesfazVendaSecao"
                                                                       );

                ElementoFluxo vendaItemSecaoFluxo3 = new ElementoFluxo("vis5",
                                                                   vendaItemSecaoFluxo4,
                                                                   null,
                                                                   null,
                                                                   "com.fensaro.oper.pos.MicDesabilitaLeitorCartao"
                                                                  );

                ElementoFluxo vendaItemSecaoFluxo2 = new ElementoFluxo("vis4",
                                                                       vendaItemSecaoFluxo3,
                                                                       vendaItemSecaoFluxo3x,
                                                                       vendaItemSecaoFluxo3x,
                                                                       "com.fensaro.oper.pos.MicAutorizacao"
                                                                      );

                ElementoFluxo vendaItemSecaoFluxo0 = new ElementoFluxo("vis2",
                                                                       vendaItemSecaoFluxo2,
                                                                       null,
                                                                       null,
                                                                       "com.fensaro.oper.pos.MicTelaEntradaOperador"
                                                                      );

                ElementoFluxo vendaItemSecaoFluxo0_109 = new ElementoFluxo("vis1",
                                                                  vendaItemSecaoFluxo0,
                                                                  vendaItemSecaoFluxo14y,
                                                                  vendaItemSecaoFluxo14y,
                                                                  "com.fensaro.oper.pos.MicBuscaSecao"
                                                                 );

                ElementoFluxo vendaItemSecaoFluxo2_1 = new ElementoFluxo("vis0",
                                                                 vendaItemSecaoFluxo0_109,
                                                                 null,
                                                                 vendaItemSecaoFluxo14y,
                                                                 "com.fensaro.oper.pos.MicVerificaPeriodoCritico"
                                                                 );

                evento = new MacroOperacao("4066",
                                           vendaItemSecaoFluxo2_1,
                                           "Venda Item Secao");

                try
                {
                    cadEventos.busca((ChaveString)evento.getChave());
                    cadEventos.atualiza(evento);
                    CSIDebug.println("Atualizei o evento "+evento.getChaveString());
                }
                catch (ExcecaoObjetoInexistente exc)
                {
                    cadEventos.inclui(evento);
                    CSIDebug.println("Inclui o evento "+evento.getChaveString());
                }
                evento.setPrecisaLimite(false);


                ElementoFluxo trocaVendFluxo3 =
                    new ElementoFluxo("trocav1",
                                      null,
                                      null,
                                      null,
                                      "com.fensaro.oper.pos.MicExibeTelaVenda"
                                     );

                ElementoFluxo trocaVendFluxo2 =
                    new ElementoFluxo("trocav0",
                                      trocaVendFluxo3,
                                      null,
                                      null,
                                      "com.fensaro.oper.pos.MicPedeVendedorBCP"
                                      );

                ElementoFluxo trocaVendFluxo1 =
                    new ElementoFluxo("trocav",
                                      trocaVendFluxo2,
                                      null,
                                      null,
                                      "com.fensaro.oper.pos.MicInsereEventoFilaEntradaDeDados"
                                     );

                evento = new MacroOperacao("4027",
                                           trocaVendFluxo1,
                                           "Troca de Vendedor");

                try
                {
                    cadEventos.busca((ChaveString)evento.getChave());
                    cadEventos.atualiza(evento);
                    CSIDebug.println("Atualizei o evento "+evento.getChaveString());
                }
                catch (ExcecaoObjetoInexistente exc)
                {
                    cadEventos.inclui(evento);
                    CSIDebug.println("Inclui o evento "+evento.getChaveString());
                }
                evento.setPrecisaLimite(false);

                CSIDebug.println("Montando inicio do resgate de venda...");
                ElementoFluxo inicioResgVendaFluxo16 =
                    new ElementoFluxo("irv99",
                                      null,
                                      null,
                                      null,
                                      "com.fensaro.oper.pos.MicAlternativaUm"
                                     );

                ElementoFluxo inicioResgVendaFluxo15 =
                    new ElementoFluxo("irv98",
                                      inicioResgVendaFluxo16,
                                      null,
                                      null,
                                      "com.fensaro.oper.pos.MicExibeTelaDisponivel"
                                     );
                ElementoFluxo inicioResgVendaFluxo13 =
                    new ElementoFluxo("irv97",
                                      null,
                                      null,
                                      null,
                                      "com.fensaro.oper.pos.MicDesabilitaLeitorCartao"
                                     );
                ElementoFluxo inicioResgVendaFluxo12 =
                    new ElementoFluxo("irv96",
                                      inicioResgVendaFluxo13,
                                      null,
                                      inicioResgVendaFluxo15,
                                      "com.fensaro.oper.pos.MicLiberaImpressoraVenda"
                                     );
                ElementoFluxo inicioResgVendaFluxo11 =
                    new ElementoFluxo("irv95",
                                      inicioResgVendaFluxo12,
                                      inicioResgVendaFluxo15,
                                      inicioResgVendaFluxo15,
                                      "com.fensaro.oper.pos.MicAutorizacao"
                                      );

                ElementoFluxo inicioResgVendaFluxo12_2 =
                    new ElementoFluxo("irv4",
                                      null,
                                      inicioResgVendaFluxo15,
                                      inicioResgVendaFluxo15,
                                      "com.fensaro.oper.pos.MicResgataVenda"
                                     );
                ElementoFluxo inicioResgVendaFluxo12_1 =
                    new ElementoFluxo("irv3",
                                      inicioResgVendaFluxo12_2,
                                      inicioResgVendaFluxo15,
                                      inicioResgVendaFluxo15,
                                      "com.fensaro.oper.pos.MicLeituraDadosResgateVenda"
                                     );
                ElementoFluxo inicioResgVendaFluxo12_0 =
                    new ElementoFluxo("irv2",
                                      inicioResgVendaFluxo12_1,
                                      inicioResgVendaFluxo15,
                                      inicioResgVendaFluxo15,
                                      "com.fensaro.oper.pos.MicInicioResgateVenda"
                                     );
                ElementoFluxo inicioResgVendaFluxo11_0 =
                    new ElementoFluxo("irv1_0",
                                      inicioResgVendaFluxo12_0,
                                      inicioResgVendaFluxo15,
                                      inicioResgVendaFluxo15,
                                      "com.fensaro.oper.pos.MicAutorizacao"
                                     );
                ElementoFluxo inicioResgVendaFluxo10 =
                    new ElementoFluxo("irv0",
                                      inicioResgVendaFluxo11_0,
                                      inicioResgVendaFluxo11,
                                      inicioResgVendaFluxo15,
                                      "com.fensaro.oper.pos.MicVerificaPeriodoCritico"
                                     );
                inicioResgVendaFluxo13.setOpcaoDefault(inicioResgVendaFluxo10);

                evento = new MacroOperacao("4069",
                                           inicioResgVendaFluxo10,
                                           "Resgate de Venda");

                try
                {
                    cadEventos.busca((ChaveString)evento.getChave());
                    cadEventos.atualiza(evento);
                    CSIDebug.println("Atualizei o evento "+evento.getChaveString());
                }
                catch (ExcecaoObjetoInexistente exc)
                {
                    cadEventos.inclui(evento);
                    CSIDebug.println("Inclui o evento "+evento.getChaveString());
                }


                CSIDebug.println("Montando venda item no resgate de venda...");

                ElementoFluxo resgVendaFluxo29 = new ElementoFluxo("rvi99",
                                                                       null,
                                                                       null,
                                                                       null,
                                                                       "com.fensaro.oper.pos.MicDefault"
                                                                      );

                ElementoFluxo resgVendaFluxo28 = new ElementoFluxo("rvi98",
                                                                       resgVendaFluxo29,
                                                                       null,
                                                                       null,
                                                                       "com.fensaro.oper.pos.MicExibeMensagemVenda"
                                                                       );

                ElementoFluxo resgVendaFluxo27 = new ElementoFluxo("rvi97",
                                                                       resgVendaFluxo28,
                                                                       resgVendaFluxo28,
                                                                       resgVendaFluxo28,
                                                                       "com.fensaro.oper.pos.MicHabilitaScanner"
                                                                      );
                ElementoFluxo resgVendaFluxo26 = new ElementoFluxo("rvi91",
                                                                       resgVendaFluxo27,
                                                                       resgVendaFluxo27,
                                                                       resgVendaFluxo27,
                                                                       "com.fensaro.oper.pos.MicVoltaVenda"
                                                                      );
                ElementoFluxo resgVendaFluxo25 = new ElementoFluxo("rvi90",
                                                                       resgVendaFluxo26,
                                                                       resgVendaFluxo27,
                                                                       null,
                                                                       "com.fensaro.oper.pos.MicVoltaItemVenda"
                                                                      );
                ElementoFluxo resgVendaFluxo24 = new ElementoFluxo("rvi11",
                                                                       resgVendaFluxo27,
                                                                       null,
                                                                       resgVendaFluxo25,
                                                                       "com.fensaro.oper.pos.MicFimResgateVenda"
                                                                      );
                ElementoFluxo resgVendaFluxo23 = new ElementoFluxo("rvi10",
                                                                       resgVendaFluxo24,
                                                                       null,
                                                                       resgVendaFluxo25,
                                                                       "com.fensaro.oper.pos.MicFimVendaItem"
                                                                      );
                ElementoFluxo resgVendaFluxo22 = new ElementoFluxo("rvi9",
                                                                       resgVendaFluxo23,
                                                                       resgVendaFluxo25,
                                                                       null,
                                                                       "com.fensaro.oper.pos.MicImprimeItemCompacto"
                                                                      );
                ElementoFluxo resgVendaFluxo21 = new ElementoFluxo("rvi8",
                                                                       resgVendaFluxo22,
                                                                       resgVendaFluxo25,
                                                                       null,
                                                                       "com.fensaro.oper.pos.MicAberturaCupom"
                                                                      );
                ElementoFluxo resgVendaFluxo20 = new ElementoFluxo("rvi7",
                                                                       resgVendaFluxo21,
                                                                       resgVendaFluxo26,
                                                                       null,
                                                                       "com.fensaro.oper.pos.MicIncluiItem"
                                                                      );
                ElementoFluxo resgVendaFluxo19 = new ElementoFluxo("rvi6",
                                                                       resgVendaFluxo20,
                                                                       resgVendaFluxo26,
                                                                       resgVendaFluxo26,
                                                                       "com.fensaro.oper.pos.MicCalculaTributo"
                                                                      );
                ElementoFluxo resgVendaFluxo18 = new ElementoFluxo("rvi5",
                                                                       resgVendaFluxo19,
                                                                       null,
                                                                       null,
                                                                       "com.fensaro.oper.pos.MicExibeProdutoDisplay"
                                                                      );
                ElementoFluxo resgVendaFluxo17 = new ElementoFluxo("rvi4",
                                                                       resgVendaFluxo18,
                                                                       null,
                                                                       null,
                                                                       "com.fensaro.oper.pos.MicExibeVenda"
                                                                      );
                ElementoFluxo resgVendaFluxo17aa = new ElementoFluxo("rvis2",
                                                                       resgVendaFluxo17,
                                                                       resgVendaFluxo26,
                                                                       null,
                                                                       "com.fensaro.oper.pos.MicVendaItemBCP"
                                                                      );
                ElementoFluxo resgVendaFluxo17a = new ElementoFluxo("rvis1",
                                                                       resgVendaFluxo17aa,
                                                                       null,
                                                                       null,
                                                                       "com.fensaro.oper.pos.MicCriaTransVendaComPedido"
                                                                      );
                ElementoFluxo resgVendaFluxo16 = new ElementoFluxo("rvi3",
                                                                       resgVendaFluxo17,
                                                                       resgVendaFluxo26,
                                                                       null,
                                                                       "com.fensaro.oper.pos.MicVendaItem"
                                                                      );
                ElementoFluxo resgVendaFluxo15 = new ElementoFluxo("rvi2",
                                                                       resgVendaFluxo16,
                                                                       null,
                                                                       null,
                                                                       "com.fensaro.oper.pos.MicCriaTransVendaComPedido"
                                                                      );
                ElementoFluxo resgVendaFluxo14 = new ElementoFluxo("rvi1",
                                                                       resgVendaFluxo15,
                                                                       null,
                                                                       resgVendaFluxo27,
                                                                       "com.fensaro.oper.pos.MicBuscaProduto"
                                                                      );
                ElementoFluxo resgVendaFluxo13a = new ElementoFluxo("rvi1_0",
                                                                       resgVendaFluxo14,
                                                                       resgVendaFluxo17a,
                                                                       resgVendaFluxo27,
                                                                       "com.fensaro.oper.pos.MicBuscaItemResgateVenda"
                                                                      );
                ElementoFluxo resgVendaFluxo13 = new ElementoFluxo("rvi0",
                                                                       resgVendaFluxo13a,
                                                                       null,
                                                                       resgVendaFluxo27,
                                                                       "com.fensaro.oper.pos.MicVerificaPeriodoCriticoVenda"
                                                                      );
                resgVendaFluxo24.setAlternativaUm(resgVendaFluxo13a);
                resgVendaFluxo26.setAlternativaUm(resgVendaFluxo13a);

                evento = new MacroOperacao("4070",
                                           resgVendaFluxo13,
                                           "Venda de Item no Resgate Venda");

                try
                {
                    cadEventos.busca((ChaveString)evento.getChave());
                    cadEventos.atualiza(evento);
                    CSIDebug.println("Atualizei o evento "+evento.getChaveString());
                }
                catch (ExcecaoObjetoInexistente exc)
                {
                    cadEventos.inclui(evento);
                    CSIDebug.println("Inclui o evento "+evento.getChaveString());
                }


                CSIDebug.println("Desistencia do resgate de venda");
                ElementoFluxo desistResgVendaFluxo4 =
                    new ElementoFluxo("desResgVend3",
                                      null,
                                      null,
                                      null,
                                      "com.fensaro.oper.pos.MicExibeTelaDisponivel"
                                     );

                ElementoFluxo desistResgVendaFluxo3 =
                    new ElementoFluxo("desResgVend2",
                                      desistResgVendaFluxo4,
                                      null,
                                      null,
                                      "com.fensaro.oper.pos.MicDesabilitaScanner"
                                     );
                ElementoFluxo desistResgVendaFluxo2 =
                    new ElementoFluxo("desResgVend1",
                                      desistResgVendaFluxo3,
                                      null,
                                      null,
                                      "com.fensaro.oper.pos.MicDesisteResgateVenda"
                                     );
                evento = new MacroOperacao("4071",
                                           desistResgVendaFluxo2,
                                           "Desiste do Resgate da Venda");

                try
                {
                    cadEventos.busca((ChaveString)evento.getChave());
                    cadEventos.atualiza(evento);
                    CSIDebug.println("Atualizei o evento "+evento.getChaveString());
                }
                catch (ExcecaoObjetoInexistente exc)
                {
                    cadEventos.inclui(evento);
                    CSIDebug.println("Inclui o evento "+evento.getChaveString());
                }


                CSIDebug.println("Montando venda de desconto no item...");

                ElementoFluxo vendaDescItemFluxo17b = new ElementoFluxo("di17",
                                                                  null,
                                                                  null,
                                                                  null,
                                                                  "com.fensaro.oper.pos.MicAlternativaUm"
                                                                 );

                ElementoFluxo vendaDescItemFluxo16 = new ElementoFluxo("di16",
                                                                 vendaDescItemFluxo17b,
                                                                 null,
                                                                 null,
                                                                 "com.fensaro.oper.pos.MicExibeMensagemVenda"
                                                                 );

                new ElementoFluxo("di15",
                                  null,
                                  null,
                                  null,
                                  "com.fensaro.oper.pos.MicAlternativaUm"
                                 );

                ElementoFluxo vendaDescItemFluxo14k = new ElementoFluxo("di14",
                                                                  vendaDescItemFluxo16,
                                                                  null,
                                                                  null,
                                                                  "com.fensaro.oper.pos.MicVoltaVenda"
                                                                 );
                ElementoFluxo vendaDescItemFluxo14j = new ElementoFluxo("di13",
                                                                  vendaDescItemFluxo14k,
                                                                  null,
                                                                  null,
                                                                  "com.fensaro.oper.pos.MicVoltaItemVenda"
                                                                 );
                ElementoFluxo vendaDescItemFluxo14i = new ElementoFluxo("di12",
                                                                  null,
                                                                  null,
                                                                  vendaDescItemFluxo14j,
                                                                  "com.fensaro.oper.pos.MicFimVendaItem"
                                                                 );
                ElementoFluxo vendaDescItemFluxo13e = new ElementoFluxo("di11",
                                                                  vendaDescItemFluxo14i,
                                                                  vendaDescItemFluxo14j,
                                                                  null,
                                                                  "com.fensaro.oper.pos.MicImprimeItemCompacto"
                                                                 );
                ElementoFluxo vendaDescItemFluxo12a = new ElementoFluxo("di10",
                                                                  vendaDescItemFluxo13e,
                                                                  vendaDescItemFluxo14k,
                                                                  null,
                                                                  "com.fensaro.oper.pos.MicAberturaCupom"
                                                                 );

                ElementoFluxo vendaDescItemFluxo11g = new ElementoFluxo("di9",
                                                                  vendaDescItemFluxo12a,
                                                                  null,
                                                                  vendaDescItemFluxo14k,
                                                                  "com.fensaro.oper.pos.MicIncluiItem"
                                                                 );

                ElementoFluxo vendaDescItemFluxo9d = new ElementoFluxo("di8",
                                                                  vendaDescItemFluxo11g,
                                                                  vendaDescItemFluxo14k,
                                                                  vendaDescItemFluxo14k,
                                                                  "com.fensaro.oper.pos.MicCalculaTributo"
                                                                 );

                ElementoFluxo vendaDescItemFluxo8c = new ElementoFluxo("di7",
                                                                  vendaDescItemFluxo9d,
                                                                  null,
                                                                  null,
                                                                  "com.fensaro.oper.pos.MicExibeProdutoDisplay"
                                                                 );
                ElementoFluxo vendaDescItemFluxo7b = new ElementoFluxo("di6",
                                                                  vendaDescItemFluxo8c,
                                                                  null,
                                                                  null,
                                                                  "com.fensaro.oper.pos.MicExibeVenda"
                                                                 );

                ElementoFluxo vendaDescItemFluxo6a5 = new ElementoFluxo("di5",
                                                                  vendaDescItemFluxo14k,
                                                                  vendaDescItemFluxo7b,
                                                                  vendaDescItemFluxo14k,
                                                                  "com.fensaro.oper.pos.MicValorDesconto"
                                                                 );
                ElementoFluxo vendaDescItemFluxo6a4 = new ElementoFluxo("di4",
                                                                  vendaDescItemFluxo7b,
                                                                  vendaDescItemFluxo6a5,
                                                                  vendaDescItemFluxo14k,
                                                                  "com.fensaro.oper.pos.MicValorPorcentagemDesconto"
                                                                 );

                ElementoFluxo vendaDescItemFluxo6 = new ElementoFluxo("di3",
                                                                  vendaDescItemFluxo6a4,
                                                                  null,
                                                                  vendaDescItemFluxo14k,
                                                                  "com.fensaro.oper.pos.MicVendaItem"
                                                                 );
                ElementoFluxo vendaDescItemFluxo5a2 = new ElementoFluxo("di2",
                                                                  vendaDescItemFluxo6,
                                                                  null,
                                                                  null,
                                                                  "com.fensaro.oper.pos.MicCriaTransVendaComPedido"
                                                                 );
                ElementoFluxo vendaDescItemFluxo4a1 = new ElementoFluxo("di1",
                                                                  vendaDescItemFluxo5a2,
                                                                  null,
                                                                  vendaDescItemFluxo16,
                                                                  "com.fensaro.oper.pos.MicBuscaProduto"
                                                                 );

                ElementoFluxo vendaDescItemFluxo4 = new ElementoFluxo("di0",
                                                                  null,
                                                                  vendaDescItemFluxo4a1,
                                                                  vendaDescItemFluxo16,
                                                                  "com.fensaro.oper.pos.MicPedeProduto"
                                                                 );

                ElementoFluxo vendaDescItemFluxo3b = new ElementoFluxo("diMenosUm",
                                                                  vendaDescItemFluxo4,
                                                                  null,
                                                                  vendaDescItemFluxo16,
                                                                  "com.fensaro.oper.pos.MicVerificaPeriodoCritico"
                                                                 );

                ElementoFluxo vendaDescItemFluxo2Erro = new ElementoFluxo("diErro",
                                                                  null,
                                                                  vendaDescItemFluxo4a1,
                                                                  vendaDescItemFluxo16,
                                                                  "com.fensaro.oper.pos.MicEsperaCodigoCorreto"
                                                                 );
                vendaDescItemFluxo4a1.setAlternativaUm(vendaDescItemFluxo2Erro);

                ElementoFluxo vendaDescItemFluxo1_x3 = new ElementoFluxo("elDesItemAut2",
                                                             vendaDescItemFluxo3b,
                                                             null,
                                                             null,
                                                             "com.fensaro.oper.pos.MicDesabilitaLeitorCartao"
                                                            );

                evento = new MacroOperacao("4041",
                                           vendaDescItemFluxo1_x3,
                                           "Desconto Item");

                try
                {
                    cadEventos.busca((ChaveString)evento.getChave());
                    cadEventos.atualiza(evento);
                    CSIDebug.println("Atualizei o evento "+evento.getChaveString());
                }
                catch (ExcecaoObjetoInexistente exc)
                {
                    cadEventos.inclui(evento);
                    CSIDebug.println("Inclui o evento "+evento.getChaveString());
                }
                evento.setPrecisaLimite(false);


                CSIDebug.println("Montando venda de desconto no cupom...");

                ElementoFluxo vendaDescCupomFluxo4_cupx =
                    new ElementoFluxo("dcupom5",
                                      null,
                                      null,
                                      null,
                                      "com.fensaro.oper.pos.MicAlternativaUm"
                                     );

                ElementoFluxo vendaDescCupomFluxo4 =
                    new ElementoFluxo("dcupom4",
                                      vendaDescCupomFluxo4_cupx,
                                      null,
                                      null,
                                      "com.fensaro.oper.pos.MicExibeTotal"
                                     );

                ElementoFluxo vendaDescCupomFluxo2 =
                    new ElementoFluxo("dcupom2",
                                      vendaDescCupomFluxo4,
                                      vendaDescCupomFluxo4_cupx,
                                      vendaDescCupomFluxo4_cupx,
                                      "com.fensaro.oper.pos.MicDescontoValorCupom"
                                     );

                ElementoFluxo vendaDescCupomFluxo1 =
                    new ElementoFluxo("dcupom1",
                                      vendaDescCupomFluxo4,
                                      vendaDescCupomFluxo2,
                                      vendaDescCupomFluxo4_cupx,
                                      "com.fensaro.oper.pos.MicDescontoPorcentagemCupom"
                                     );

                ElementoFluxo vendaDescCupomFluxo4_cup0 =
                    new ElementoFluxo("dcupom0",
                                      vendaDescCupomFluxo1,
                                      null,
                                      null,
                                      "com.fensaro.oper.pos.MicDesabilitaLeitorCartao"
                                     );

                ElementoFluxo vendaDescCupomFluxo0_cup0 =
                    new ElementoFluxo("dcupom_0",
                                      vendaDescCupomFluxo4_cup0,
                                      vendaDescCupomFluxo4_cup0,
                                      vendaDescCupomFluxo4_cup0,
                                      "com.fensaro.oper.pos.MicDesabilitaScanner"
                                     );

                evento = new MacroOperacao("4042",
                                           vendaDescCupomFluxo0_cup0,
                                           "Desconto Cupom");

                try
                {
                    cadEventos.busca((ChaveString)evento.getChave());
                    cadEventos.atualiza(evento);
                    CSIDebug.println("Atualizei o evento "+evento.getChaveString());
                }
                catch (ExcecaoObjetoInexistente exc)
                {
                    cadEventos.inclui(evento);
                    CSIDebug.println("Inclui o evento "+evento.getChaveString());
                }


                CSIDebug.println("Volta Recebimento...");

                ElementoFluxo elConsValor_x =
                    new ElementoFluxo("consVal1",
                                      null,
                                      null,
                                      null,
                                      "com.fensaro.oper.pos.MicAlternativaUm"
                                     );

                ElementoFluxo elConsValor =
                    new ElementoFluxo("consVal",
                                      elConsValor_x,
                                      null,
                                      null,
                                      "com.fensaro.oper.pos.MicExibeValorOutraMoeda"
                                     );

                ElementoFluxo voltaRecFluxo3 =
                    new ElementoFluxo("vr3",
                                      elConsValor,
                                      null,
                                      null,
                                      "com.fensaro.oper.pos.MicRecebeEmBonificacao"
                                     );

                ElementoFluxo voltaRecFluxo2 =
                    new ElementoFluxo("vr2",
                                      voltaRecFluxo3,
                                      null,
                                      null,
                                      "com.fensaro.oper.pos.MicVoltaRecebimento"
                                     );

                ElementoFluxo voltaRecFluxo1 =
                    new ElementoFluxo("vr1",
                                      voltaRecFluxo2,
                                      null,
                                      null,
                                      "com.fensaro.oper.pos.MicZeraTEF"
                                     );
                evento = new MacroOperacao("4012",
                                           voltaRecFluxo1,
                                           "Cancela Recebimento");

                try
                {
                    cadEventos.busca((ChaveString)evento.getChave());
                    cadEventos.atualiza(evento);
                    CSIDebug.println("Atualizei o evento "+evento.getChaveString());
                }
                catch (ExcecaoObjetoInexistente exc)
                {
                    cadEventos.inclui(evento);
                    CSIDebug.println("Inclui o evento "+evento.getChaveString());
                }

                CSIDebug.println("Montando repete em recebimento");

                ElementoFluxo repeteRecFluxo =
                    new ElementoFluxo("repeterec",
                                      null,
                                      null,
                                      null,
                                      "com.fensaro.oper.pos.MicRepeteRecebimento"
                                     );
                evento = new MacroOperacao("4016",
                                           repeteRecFluxo,
                                           "Repete no Recebimento");

                try
                {
                    cadEventos.busca((ChaveString)evento.getChave());
                    cadEventos.atualiza(evento);
                    CSIDebug.println("Atualizei o evento "+evento.getChaveString());
                }
                catch (ExcecaoObjetoInexistente exc)
                {
                    cadEventos.inclui(evento);
                    CSIDebug.println("Inclui o evento "+evento.getChaveString());
                }


                ElementoFluxo elConfRecPagFluxo39_0 =  new ElementoFluxo("crp19_1",
                                                              null,
                                                              null,
                                                              null,
                                                              "com.fensaro.oper.pos.MicVerificaNovaVersao"
                                                             );

                ElementoFluxo elConfRecPagFluxo39_x2 =  new ElementoFluxo("crp19",
                                                              elConfRecPagFluxo39_0,
                                                              null,
                                                              null,
                                                              "com.fensaro.oper.pos.MicExibeTelaDisponivel"
                                                             );

                ElementoFluxo elConfRecPagFluxo39_y5 =  new ElementoFluxo("crp18",
                                                              elConfRecPagFluxo39_x2,
                                                              elConfRecPagFluxo39_x2,
                                                              elConfRecPagFluxo39_x2,
                                                              "com.fensaro.oper.pos.MicEsperaFechamentoGaveta"
                                                             );

                ElementoFluxo elConfRecPagFluxo39 =  new ElementoFluxo("crp17",
                                                              elConfRecPagFluxo39_y5,
                                                              elConfRecPagFluxo39_y5,
                                                              elConfRecPagFluxo39_y5,
                                                              "com.fensaro.oper.pos.MicTransmiteTransacao"
                                                             );

                ElementoFluxo elConfRecPagFluxo38_x =  new ElementoFluxo("crp16_1",
                                                              elConfRecPagFluxo39,
                                                              elConfRecPagFluxo39,
                                                              elConfRecPagFluxo39,
                                                              "com.fensaro.oper.pos.MicFimConfirmacaoRecebimento"
                                                             );

                ElementoFluxo elConfRecPagFluxo38 =  new ElementoFluxo("crp16",
                                                            elConfRecPagFluxo38_x,
                                                            elConfRecPagFluxo38_x,
                                                            elConfRecPagFluxo38_x,
                                                            "com.fensaro.oper.pos.MicFimPedidoSDI"
                                                           );

                ElementoFluxo elConfRecPagFluxo37 =  new ElementoFluxo("crp15",
                                                            elConfRecPagFluxo38,
                                                            elConfRecPagFluxo38,
                                                            elConfRecPagFluxo38,
                                                            "com.fensaro.oper.pos.MicAtualizaTrocoLogPagamento"
                                                           );

                ElementoFluxo elConfRecPagFluxo37_1 =  new ElementoFluxo("crp13",
                                                              elConfRecPagFluxo37,
                                                              elConfRecPagFluxo37,
                                                              elConfRecPagFluxo37,
                                                              "com.fensaro.oper.pos.MicRemoveRecebimentos"
                                                              );

                ElementoFluxo elConfRecPagFluxo36 =  new ElementoFluxo("crp12_1",
                                                            elConfRecPagFluxo37_1,
                                                            elConfRecPagFluxo37_1,
                                                            elConfRecPagFluxo37_1,
                                                            "com.fensaro.oper.pos.MicConfirmacaoTEF"
                                                            );

                ElementoFluxo elConfRecPagFluxo35_X =  new ElementoFluxo("crp12_0",
                                                              null,
                                                              null,
                                                              null,
                                                              "com.fensaro.oper.pos.MicLiberaImpressoraVenda"
                                                             );

                ElementoFluxo elConfRecPagFluxo35 =  new ElementoFluxo("crp12",
                                                            elConfRecPagFluxo36,
                                                            elConfRecPagFluxo35_X,
                                                            elConfRecPagFluxo35_X,
                                                            "com.fensaro.oper.pos.MicImprimeCupomTEF"
                                                            );

                elConfRecPagFluxo35_X.setOpcaoDefault(elConfRecPagFluxo35);
                elConfRecPagFluxo35_X.setAlternativaUm(elConfRecPagFluxo35);
                elConfRecPagFluxo35_X.setAlternativaDois(elConfRecPagFluxo35);

                ElementoFluxo elConfRecVenda30_3 = new ElementoFluxo("crp20",
                                                     elConfRecPagFluxo35,
                                                     elConfRecPagFluxo37_1,
                                                     elConfRecPagFluxo37_1,
                                                     "com.fensaro.oper.pos.MicFinalizaComprovante"
                                                    );

                ElementoFluxo elConfRecPagFluxo33_0 = new ElementoFluxo("crp3",
                                                             elConfRecVenda30_3,
                                                             elConfRecVenda30_3,
                                                             elConfRecVenda30_3,
                                                             "com.fensaro.oper.pos.MicEmiteComprovanteContas"
                                                      );

                ElementoFluxo elConfRecPagFluxo34 =  new ElementoFluxo("crp11_1",
                                                            elConfRecPagFluxo33_0,
                                                            elConfRecPagFluxo35,
                                                            null,
                                                            "com.fensaro.oper.pos.MicVerificaTipoOperacaoCreditoDigital"
                                                            );

                ElementoFluxo elConfRecPagFluxo33_X =  new ElementoFluxo("crp11",
                                                              elConfRecPagFluxo34,
                                                              elConfRecPagFluxo34,
                                                              elConfRecPagFluxo34,
                                                              "com.fensaro.oper.pos.MicDesabilitaImpCheque"
                                                              );

                ElementoFluxo fluxoReemissaoComp_GrupoFluxo =
                    new ElementoFluxo("crp10",
                                      elConfRecPagFluxo33_X,
                                      elConfRecPagFluxo33_X,
                                      elConfRecPagFluxo33_X,
                                      "com.fensaro.oper.pos.MicAtualizaListaChequesCmos"
                                     );

                ElementoFluxo fluxoReemissaoComp_ListaCheques =
                    new ElementoFluxo("crp9",
                                      fluxoReemissaoComp_GrupoFluxo,
                                      fluxoReemissaoComp_GrupoFluxo,
                                      fluxoReemissaoComp_GrupoFluxo,
                                      "com.fensaro.oper.pos.MicAutenticacaoCheques"
                                     );

                ElementoFluxo fluxoReemissaoComp_AutenticaCheques =
                    new ElementoFluxo("crp8",
                                      fluxoReemissaoComp_ListaCheques,
                                      elConfRecPagFluxo33_X,
                                      elConfRecPagFluxo33_X,
                                      "com.fensaro.oper.pos.MicImpressaoCheque"
                                     );

                ElementoFluxo elConfRecPagFluxo31_X =
                    new ElementoFluxo("crp7",
                                      fluxoReemissaoComp_AutenticaCheques,
                                      elConfRecPagFluxo34,
                                      elConfRecPagFluxo34,
                                      "com.fensaro.oper.pos.MicHabilitaImpCheque"
                                     );

                ElementoFluxo elConfRecPagFluxo34_2 =  new ElementoFluxo("crp6",
                                                             elConfRecPagFluxo31_X,
                                                             elConfRecPagFluxo31_X,
                                                             elConfRecPagFluxo31_X,
                                                             "com.fensaro.oper.pos.MicCriaListaChequesCmos"
                                                            );

                ElementoFluxo elConfRecPagFluxo34_3_x2 =  new ElementoFluxo("crp5",
                                                             elConfRecPagFluxo34_2,
                                                             elConfRecPagFluxo34_2,
                                                             elConfRecPagFluxo34_2,
                                                             "com.fensaro.oper.pos.MicAutenticacaoDocumentoPagamento"
                                                            );

                ElementoFluxo elConfRecPagFluxo34_y2 =  new ElementoFluxo("crp50",
                                                             elConfRecPagFluxo34_3_x2,
                                                             elConfRecPagFluxo35,
                                                             elConfRecPagFluxo35,
                                                             "com.fensaro.oper.pos.MicAbreComprovante"
                                                            );

                ElementoFluxo elConfRecPagFluxo34_2b =  new ElementoFluxo("crp40_1",
                                                               elConfRecPagFluxo34_y2,
                                                               elConfRecPagFluxo34_2,
                                                               null,
                                                               "com.fensaro.oper.pos.MicVerificaTipoOperacaoCreditoDigital"
                                                               );

                ElementoFluxo elConfRecPagFluxo34_2x =  new ElementoFluxo("crp40",
                                                               elConfRecPagFluxo34_2b,
                                                               elConfRecPagFluxo34_2b,
                                                               elConfRecPagFluxo34_2b,
                                                               "com.fensaro.oper.pos.MicLiberaImpressoraComprovante"
                                                               );

                ElementoFluxo elConfRecPagFluxo32b_x =  new ElementoFluxo("crp4",
                                                                elConfRecPagFluxo34_2x,
                                                                elConfRecPagFluxo34_2x,
                                                                elConfRecPagFluxo34_2x,
                                                                "com.fensaro.oper.pos.MicAtualizacaoTotaisPagamento"
                                                                );

                ElementoFluxo elConfRecPagFluxo31_2 =  new ElementoFluxo("crp2",
                                                               elConfRecPagFluxo32b_x,
                                                               elConfRecPagFluxo32b_x,
                                                               elConfRecPagFluxo32b_x,
                                                               "com.fensaro.oper.pos.MicCriaListaRecPagamentoImpressao"
                                                               );

                ElementoFluxo elConfRecPagFluxo31_ax =  new ElementoFluxo("crp1_1",
                                                               elConfRecPagFluxo31_2,
                                                               elConfRecPagFluxo32b_x,
                                                               null,
                                                               "com.fensaro.oper.pos.MicVerificaTipoOperacaoCreditoDigital"
                                                               );

                ElementoFluxo elConfRecPagFluxo31_a =  new ElementoFluxo("crp1",
                                                             elConfRecPagFluxo31_ax,
                                                             elConfRecPagFluxo31_ax,
                                                             elConfRecPagFluxo31_ax,
                                                             "com.fensaro.oper.pos.MicAbreGaveta"
                                                            );

                ElementoFluxo elConfRecPagFluxo31_0y =  new ElementoFluxo("crp0",
                                                              elConfRecPagFluxo31_a,
                                                              elConfRecPagFluxo31_2,
                                                              elConfRecPagFluxo31_2,
                                                              "com.fensaro.oper.pos.MicVerificaAberturaGaveta"
                                                             );

                ElementoFluxo elConfRecPagFluxo15Y =  new ElementoFluxo("crp14",
                                                              elConfRecPagFluxo31_0y,
                                                              elConfRecPagFluxo31_0y,
                                                              elConfRecPagFluxo31_0y,
                                                              "com.fensaro.oper.pos.MicAtualizaPagamentosLog"
                                                             );

                ElementoFluxo elConfRecPagFluxo00 = new ElementoFluxo("crp00",
                                                              elConfRecPagFluxo15Y,
                                                              null,
                                                              voltaRecFluxo1,
                                                              "com.fensaro.oper.pos.MicCriaTransacaoPagamento"
                                                             );

                ElementoFluxo elConfRecVenda23_2_x =  new ElementoFluxo("crpMU",
                                                 elConfRecPagFluxo00,
                                                 null,
                                                 null,
                                                 "com.fensaro.oper.pos.MicTelaTrocoRecebimento"
                                                 );

                ElementoFluxo elConfRecVenda23_2 =  new ElementoFluxo("crpMD",
                                                 elConfRecVenda23_2_x,
                                                 voltaRecFluxo1,
                                                 null,
                                                 "com.fensaro.oper.pos.MicVerificaTroco"
                                                );

                fluxoReemissaoComp_GrupoFluxo.setOpcaoDefault(fluxoReemissaoComp_AutenticaCheques);

                CSIDebug.println("Montando confirmacao de recebimento na Venda");

                ElementoFluxo elConfRecFluxo44_x2 =  new ElementoFluxo("cr30",
                                                              null,
                                                              null,
                                                              null,
                                                              "com.fensaro.oper.pos.MicVerificaNovaVersao"
                                                             );

                ElementoFluxo elConfRecFluxo44_x3 =  new ElementoFluxo("cr29",
                                                               elConfRecFluxo44_x2,
                                                               null,
                                                               null,
                                                               "com.fensaro.oper.pos.MicExibeTelaDisponivel"
                                                              );

                ElementoFluxo elConfRecFluxo44_x1 =  new ElementoFluxo("cr28",
                                                elConfRecFluxo44_x3,
                                                elConfRecFluxo44_x3,
                                                elConfRecFluxo44_x3,
                                                "com.fensaro.oper.pos.MicVerificaNecessidadeSangria"
                                                );

                ElementoFluxo elConfRecFluxo44 =  new ElementoFluxo("cr27",
                                                elConfRecFluxo44_x1,
                                                elConfRecFluxo44_x1,
                                                elConfRecFluxo44_x1,
                                                "com.fensaro.oper.pos.MicEsperaFechamentoGaveta"
                                                );

                ElementoFluxo elConfRecFluxo43 =  new ElementoFluxo("cr26",
                                                               elConfRecFluxo44,
                                                               elConfRecFluxo44,
                                                               elConfRecFluxo44,
                                                              "com.fensaro.oper.pos.MicTransmiteTransacao"
                                                              );

                ElementoFluxo elConfRecFluxo43_x3 =  new ElementoFluxo("cr25",
                                                   elConfRecFluxo43,
                                                   elConfRecFluxo43,
                                                   elConfRecFluxo43,
                                                   "com.fensaro.oper.pos.MicFimConfirmacaoRecebimento"
                                                   );

                ElementoFluxo elConfRecFluxo42_2x =  new ElementoFluxo("cr24_1",
                                                              elConfRecFluxo43_x3,
                                                              elConfRecFluxo43_x3,
                                                              elConfRecFluxo43_x3,
                                                             "com.fensaro.oper.pos.MicEnviaTransacaoCartaoFidelizacao"
                                                             );

                ElementoFluxo elConfRecFluxo42_x =  new ElementoFluxo("cr24",
                                                              elConfRecFluxo42_2x,
                                                              elConfRecFluxo42_2x,
                                                              elConfRecFluxo42_2x,
                                                             "com.fensaro.oper.pos.MicAtualizaTrocoLog"
                                                             );

                ElementoFluxo elConfRecFluxo42_y =  new ElementoFluxo("cr23",
                                                elConfRecFluxo42_x,
                                                elConfRecFluxo42_x,
                                                elConfRecFluxo42_x,
                                                "com.fensaro.oper.pos.MicAtualizaRecebimentosLog"
                                                );

                ElementoFluxo elConfRecFluxo42_3_1 = new ElementoFluxo("cr22_3_1",
                                                                              elConfRecFluxo42_y,
                                                                              elConfRecFluxo42_y,
                                                                              elConfRecFluxo42_y,
                                                                              "com.fensaro.oper.pos.MicAtualizaCampanhaLog"
                                                                              );

                ElementoFluxo elConfRecFluxo42_3_0 = new ElementoFluxo("cr22_3_0",
                                                                            elConfRecFluxo42_3_1,
                                                                            elConfRecFluxo42_3_1,
                                                                            elConfRecFluxo42_3_1,
                                                                            "com.fensaro.oper.pos.MicCriaEventosCampanha"
                                                                            );

                ElementoFluxo elConfRecFluxo42_3 = new ElementoFluxo("cr22_3",
                                                          elConfRecFluxo42_3_0,
                                                          elConfRecFluxo42_3_0,
                                                          elConfRecFluxo42_3_0,
                                                          "com.fensaro.oper.pos.MicAutenticacaoDocumento"
                                                          );

                ElementoFluxo elConfRecFluxo42_2 =
                    new ElementoFluxo("cr22_2",
                                      elConfRecFluxo42_3,
                                      elConfRecFluxo42_3_0,
                                      elConfRecFluxo42_3_0,
                                      "com.fensaro.oper.pos.MicVerificaAutenticacao"
                                     );

                ElementoFluxo elConfRecFluxo42_1 = new ElementoFluxo("cr22_1",
                                                              elConfRecFluxo42_2,
                                                              elConfRecFluxo42_2,
                                                              elConfRecFluxo42_2,
                                                              "com.fensaro.oper.pos.MicAtualizaTotalRecebimentoAutorizadora"
                                                             );

                ElementoFluxo elConfRecFluxo42_0 =
                    new ElementoFluxo("cr22_0",
                                      elConfRecFluxo42_1,
                                      elConfRecFluxo42_1,
                                      elConfRecFluxo42_1,
                                      "com.fensaro.oper.pos.MicImpComprovantesCampanhas"
                                     );

                ElementoFluxo elConfRecFluxo42 = new ElementoFluxo("cr22",
                                                             elConfRecFluxo42_0,
                                                             elConfRecFluxo42_0,
                                                             elConfRecFluxo42_0,
                                                             "com.fensaro.oper.pos.MicConfirmacaoTEF"
                                                            );

                ElementoFluxo elConfRecFluxo41_X = new ElementoFluxo("cr21_0",
                                                            null,
                                                            null,
                                                            null,
                                                            "com.fensaro.oper.pos.MicLiberaImpressoraVenda"
                                                           );

                ElementoFluxo elConfRecFluxo41 = new ElementoFluxo("cr21",
                                                            elConfRecFluxo42,
                                                            elConfRecFluxo41_X,
                                                            elConfRecFluxo41_X,
                                                            "com.fensaro.oper.pos.MicImprimeCupomTEF"
                                                           );

                elConfRecFluxo41_X.setOpcaoDefault(elConfRecFluxo41);
                elConfRecFluxo41_X.setAlternativaUm(elConfRecFluxo41);
                elConfRecFluxo41_X.setAlternativaDois(elConfRecFluxo41);

                ElementoFluxo elConfRecFluxo39 = new ElementoFluxo("cr19",
                                                            elConfRecFluxo41,
                                                            null,
                                                            null,
                                                           "com.fensaro.oper.pos.MicDesabilitaImpCheque"
                                                           );

                ElementoFluxo elConfRecFluxo37_X = new ElementoFluxo("cr18",
                                                            null,
                                                            null,
                                                            null,
                                                            "com.fensaro.oper.pos.MicAtualizaListaChequesCmos"
                                                           );

                ElementoFluxo elConfRecFluxo36 =
                    new ElementoFluxo("cr17",
                                      elConfRecFluxo37_X,
                                      null,
                                      voltaRecFluxo1,
                                      "com.fensaro.oper.pos.MicAutenticacaoCheques"
                                     );

                ElementoFluxo elConfRecFluxo34_x=
                    new ElementoFluxo("cr16",
                                      elConfRecFluxo36,
                                      elConfRecFluxo39,
                                      voltaRecFluxo1,
                                      "com.fensaro.oper.pos.MicImpressaoCheque"
                                     );

                ElementoFluxo elConfRecFluxo34_0x=
                    new ElementoFluxo("cr15",
                                      elConfRecFluxo34_x,
                                      elConfRecFluxo41,
                                      null,
                                      "com.fensaro.oper.pos.MicHabilitaImpCheque"
                                     );

                ElementoFluxo elConfRecFluxo34_0x2=
                    new ElementoFluxo("cr14",
                                      elConfRecFluxo34_0x,
                                      null,
                                      voltaRecFluxo1,
                                      "com.fensaro.oper.pos.MicCriaListaChequesCmos"
                                     );

                ElementoFluxo elConfRecFluxo33_X2 =  new ElementoFluxo("cr13_1",
                                                  elConfRecFluxo34_0x2,
                                                  voltaRecFluxo1,
                                                  null,
                                                  "com.fensaro.oper.pos.MicProcessaItensCancelados"
                                                 );

                ElementoFluxo elConfRecFluxo33_X =  new ElementoFluxo("cr13",
                                                          elConfRecFluxo33_X2,
                                                          voltaRecFluxo1,
                                                          null,
                                                          "com.fensaro.oper.pos.MicFinalizacaoCupomVenda"
                                                       );

                ElementoFluxo elConfRecFluxo32_1 = new ElementoFluxo("cr12_1",
                                                              elConfRecFluxo33_X,
                                                              voltaRecFluxo1,
                                                              null,
                                                              "com.fensaro.oper.pos.MicImpMensagemCampanha"
                                                           );

                ElementoFluxo elConfRecFluxo32_0 = new ElementoFluxo("cr12_0",
                                                              elConfRecFluxo32_1,
                                                              voltaRecFluxo1,
                                                              null,
                                                              "com.fensaro.oper.pos.MicContCuponsCampanha"
                                                           );

                ElementoFluxo elConfRecFluxo32 = new ElementoFluxo("cr12",
                                                              elConfRecFluxo32_0,
                                                              voltaRecFluxo1,
                                                              null,
                                                              "com.fensaro.oper.pos.MicImpressaoRecebimentos"
                                                           );

                ElementoFluxo elConfRecFluxo31_O = new ElementoFluxo("cr11",
                                                              elConfRecFluxo32,
                                                              null,
                                                              voltaRecFluxo1,
                                                              "com.fensaro.oper.pos.MicAtualizacaoTotaisRecebidos"
                                                             );

                ElementoFluxo elConfRecFluxo31_I = new ElementoFluxo("cr10",
                                                              elConfRecFluxo31_O,
                                                              null,
                                                              voltaRecFluxo1,
                                                              "com.fensaro.oper.pos.MicCriaListaRecebimentosImpressao"
                                                             );

                ElementoFluxo elConfRecFluxo31 = new ElementoFluxo("cr9",
                                                              elConfRecFluxo31_I,
                                                              voltaRecFluxo1,
                                                              null,
                                                              "com.fensaro.oper.pos.MicTotalizacaoCupomVenda"
                                                             );

                ElementoFluxo elConfRecFluxo30 = new ElementoFluxo("cr8",
                                                             elConfRecFluxo31,
                                                             elConfRecFluxo31,
                                                             voltaRecFluxo1,
                                                             "com.fensaro.oper.pos.MicRateioDescontoCupom"
                                                            );

                ElementoFluxo elConfRecFluxo29 = new ElementoFluxo("cr7",
                                                             elConfRecFluxo30,
                                                             null,
                                                             null,
                                                             "com.fensaro.oper.pos.MicAbreGaveta"
                                                            );

                ElementoFluxo elConfRecFluxo24_i = new ElementoFluxo("cr5",
                                                             null,
                                                             voltaRecFluxo1,
                                                             null,
                                                             "com.fensaro.oper.pos.MicImprimeItemCompacto"
                                                            );

                ElementoFluxo elConfRecFluxo24 = new ElementoFluxo("cr4",
                                                       elConfRecFluxo24_i,
                                                       elConfRecFluxo29,
                                                       voltaRecFluxo1,
                                                       "com.fensaro.oper.pos.MicIncrementaContadorEventos"
                                                      );

                ElementoFluxo elConfRecFluxo27_1 = new ElementoFluxo("cr3",
                                                        elConfRecFluxo24,
                                                        null,
                                                        null,
                                                        "com.fensaro.oper.pos.MicAberturaCupom"
                                                       );

                ElementoFluxo elConfRecFluxo27_ = new ElementoFluxo("cr2",
                                                        elConfRecFluxo27_1,
                                                        null,
                                                        null,
                                                        "com.fensaro.oper.pos.MicAjustaContadores"
                                                       );

                ElementoFluxo elConfRecFluxo27 = new ElementoFluxo("cr1",
                                                        elConfRecFluxo27_,
                                                        elConfRecFluxo29,
                                                        null,
                                                       "com.fensaro.oper.pos.MicVerificaAberturaCupom"
                                                       );

                ElementoFluxo elConfRecFluxo26_x = new ElementoFluxo("cr0",
                                                        elConfRecFluxo27,
                                                        elConsValor,
                                                        elConsValor,
                                                       "com.fensaro.oper.pos.MicTelaTrocoRecebimento"
                                                       );

                ElementoFluxo elConfRecFluxo26 = new ElementoFluxo("crMu",
                                                        elConfRecFluxo26_x,
                                                        voltaRecFluxo1,
                                                        null,
                                                       "com.fensaro.oper.pos.MicVerificaTroco"
                                                       );

                elConfRecFluxo37_X.setOpcaoDefault(elConfRecFluxo34_x);
                elConfRecFluxo24_i.setOpcaoDefault(elConfRecFluxo24);
                elConfRecFluxo24.setAlternativaDois(elConfRecFluxo24);

                ElementoFluxo definirConfirmacaoRecebimento =
                    new ElementoFluxo("definecr",
                                      elConfRecFluxo26,
                                      elConfRecVenda23_2,
                                      elConfRecFluxo26,
                                      "com.fensaro.oper.pos.MicDefineFluxoConfirmacaoRecebimento"
                                     );

                CSIDebug.println("Montando recebimento");
                ElementoFluxo recebimentoFluxo5 = new ElementoFluxo("ini5",
                                                                       elConsValor,
                                                                       null,
                                                                       null,
                                                                       "com.fensaro.oper.pos.MicDesabilitaLeitorCartao"
                                                                      );

                ElementoFluxo recebimentoFluxo4 =
                    new ElementoFluxo("ini4",
                                      null,
                                      null,
                                      null,
                                      "com.fensaro.oper.pos.MicContinuaRecebimento"
                                     );
                ElementoFluxo recebimentoFluxo2 =
                    new ElementoFluxo("ini2",
                                      recebimentoFluxo4,
                                      recebimentoFluxo5,
                                      recebimentoFluxo5,
                                      "com.fensaro.oper.pos.MicAutorizacao"
                                     );
                ElementoFluxo recebimentoFluxo1 =
                    new ElementoFluxo("desScan",
                                      recebimentoFluxo4,
                                      elConsValor,
                                      recebimentoFluxo2,
                                      "com.fensaro.oper.pos.MicInicioRecebimento"
                                     );
                ElementoFluxo recebimentoFluxo =
                    new ElementoFluxo("ini",
                                      recebimentoFluxo1,
                                      recebimentoFluxo1,
                                      recebimentoFluxo1,
                                      "com.fensaro.oper.pos.MicDesabilitaScanner"
                                     );
                ElementoFluxo recebimentoFluxo3 =
                    new ElementoFluxo("fim",
                                      definirConfirmacaoRecebimento,
                                      elConsValor,
                                      null,
                                      "com.fensaro.oper.pos.MicFimRecebimento"
                                     );

                CSIDebug.println("Fluxo do plano de pagamento a vista");
                ElementoFluxo planoDePagAVistaFluxo3 =
                    new ElementoFluxo("plAVista4",
                                      null,
                                      elConsValor,
                                      null,
                                      "com.fensaro.oper.pos.MicExibePlanoAVista"
                                     );
                ElementoFluxo planoDePagAVistaFluxo2 =
                    new ElementoFluxo("plAVista3",
                                      planoDePagAVistaFluxo3,
                                      null,
                                      null,
                                      "com.fensaro.oper.pos.MicProcessaPlanoAVista"
                                     );
                evento = new MacroOperacao("022",
                                           planoDePagAVistaFluxo2,
                                           "Planos a Vista", 7);

                try
                {
                    cadEventos.busca((ChaveString)evento.getChave());
                    cadEventos.atualiza(evento);
                    CSIDebug.println("Atualizei o evento "+evento.getChaveString());
                }
                catch (ExcecaoObjetoInexistente exc)
                {
                    cadEventos.inclui(evento);
                    CSIDebug.println("Inclui o evento "+evento.getChaveString());
                }

                CSIDebug.println("Fluxo do plano de pagamento com parcelas fixas");
                ElementoFluxo planoDePagFixasFluxo3 =
                    new ElementoFluxo("plFixas4",
                                      null,
                                      elConsValor,
                                      null,
                                      "com.fensaro.oper.pos.MicExibePlanoEncargosInternos"
                                     );
                ElementoFluxo planoDePagFixasFluxo2 = new ElementoFluxo("plFixas3",
                                                                       planoDePagFixasFluxo3,
                                                                       voltaRecFluxo1,
                                                                       null,
                                                                       "com.fensaro.oper.pos.MicProcessaPlanoEncargosInternos"
                                                                      );
                evento = new MacroOperacao("023",
                                           planoDePagFixasFluxo2,
                                           "Plano Parcelas Fixas", 9);

                try
                {
                    cadEventos.busca((ChaveString)evento.getChave());
                    cadEventos.atualiza(evento);
                    CSIDebug.println("Atualizei o evento "+evento.getChaveString());
                }
                catch (ExcecaoObjetoInexistente exc)
                {
                    cadEventos.inclui(evento);
                    CSIDebug.println("Inclui o evento "+evento.getChaveString());
                }


                CSIDebug.println("Fluxo do plano de pagamento com parcelas variáveis");
                ElementoFluxo planoDePagVariaveisFluxo3 =
                    new ElementoFluxo("plVar4",
                                      null,
                                      elConsValor,
                                      null,
                                      "com.fensaro.oper.pos.MicExibePlanoEncargosInternos"
                                     );
                ElementoFluxo planoDePagVariaveisFluxo2 =
                    new ElementoFluxo("plVar3",
                                      planoDePagVariaveisFluxo3,
                                      voltaRecFluxo1,
                                      null,
                                      "com.fensaro.oper.pos.MicProcessaPlanoEncargosInternos"
                                     );

                evento = new MacroOperacao("024",
                                           planoDePagVariaveisFluxo2,
                                           "Plano Parcelas Variáveis", 10);

                try
                {
                    cadEventos.busca((ChaveString)evento.getChave());
                    cadEventos.atualiza(evento);
                    CSIDebug.println("Atualizei o evento "+evento.getChaveString());
                }
                catch (ExcecaoObjetoInexistente exc)
                {
                    cadEventos.inclui(evento);
                    CSIDebug.println("Inclui o evento "+evento.getChaveString());
                }


                CSIDebug.println("Fluxo da forma de recebimento generico e dinheiro");
                ElementoFluxo formaRecebGen_Fluxo5 = new ElementoFluxo("formaSemAcat5",
                                                                          null,
                                                                          null,
                                                                          null,
                                                                          "com.fensaro.oper.pos.MicAlternativaUm"
                                                                         );

                ElementoFluxo formaRecebGen_Fluxo4 = new ElementoFluxo("formaSemAcat4",
                                                                          formaRecebGen_Fluxo5,
                                                                          null,
                                                                          null,
                                                                          "com.fensaro.oper.pos.MicSubTotalizacao"
                                                                         );

                ElementoFluxo formaRecebGen_Fluxo3 = new ElementoFluxo("formaSemAcat3",
                                                                          elConsValor,
                                                                          formaRecebGen_Fluxo4,
                                                                          null,
                                                                          "com.fensaro.oper.pos.MicVoltaRecebimentoSubtotal"
                                                                         );

                ElementoFluxo formaRecebGen_Fluxo2 =  new ElementoFluxo("formaSemAcat2",
                                                           null,
                                                           null,
                                                           formaRecebGen_Fluxo3,
                                                           "com.fensaro.oper.pos.MicVerificaParcelas"
                                                           );
                ElementoFluxo formaRecebGen_Fluxo1 =  new ElementoFluxo("formaSemAcat1",
                                                           formaRecebGen_Fluxo2,
                                                           formaRecebGen_Fluxo3,
                                                           null,
                                                           "com.fensaro.oper.pos.MicProcessaRecebimentoGenerico"
                                                           );
                ElementoFluxo formaRecebGen_Fluxo0 =  new ElementoFluxo("formaSemAcat0",
                                                            formaRecebGen_Fluxo1,
                                                            null,
                                                            formaRecebGen_Fluxo3,
                                                            "com.fensaro.oper.pos.MicVerificaAcatamento"
                                                           );
                formaRecebGen_Fluxo2.setAlternativaUm(formaRecebGen_Fluxo0);
                formaRecebGen_Fluxo1.setAlternativaUm(formaRecebGen_Fluxo3);
                formaRecebGen_Fluxo0.setAlternativaUm(formaRecebGen_Fluxo2);

                evento = new MacroOperacao("027",
                                           formaRecebGen_Fluxo0,
                                           "Recebimento Generico sem Acatamento", 13);
                try
                {
                    cadEventos.busca((ChaveString)evento.getChave());
                    cadEventos.atualiza(evento);
                    CSIDebug.println("Atualizei o evento "+evento.getChaveString());
                }
                catch (ExcecaoObjetoInexistente exc)
                {
                    cadEventos.inclui(evento);
                    CSIDebug.println("Inclui o evento "+evento.getChaveString());
                }

                CSIDebug.println("Fluxo da forma de recebimento cheque");

                ElementoFluxo formaRecebChequeFluxo23_x4 = new ElementoFluxo("formaCheque21",
                                                                                null,
                                                                                null,
                                                                                null,
                                                                                "com.fensaro.oper.pos.MicAlternativaUm"
                                                                               );

                ElementoFluxo formaRecebChequeFluxo23 = new ElementoFluxo("formaCheque20",
                                                                             formaRecebChequeFluxo23_x4,
                                                                             null,
                                                                             null,
                                                                             "com.fensaro.oper.pos.MicSubTotalizacao"
                                                                            );

                ElementoFluxo formaRecebChequeFluxo19 = new ElementoFluxo("formaCheque16",
                                                                             elConsValor,
                                                                             formaRecebChequeFluxo23,
                                                                             null,
                                                                             "com.fensaro.oper.pos.MicVoltaRecebimentoSubtotal"
                                                                            );

                ElementoFluxo formaRecebChequeFluxo18 = new ElementoFluxo("formaCheque15",
                                                                             formaRecebChequeFluxo19,
                                                                             null,
                                                                             null,
                                                                             "com.fensaro.oper.pos.MicZeraChequesCTF"
                                                                            );

                ElementoFluxo formaRecebChequeFluxo18_y2 =
                    new ElementoFluxo("formaCheque15_1",
                                      formaRecebChequeFluxo18,
                                      null,
                                      null,
                                      "com.fensaro.oper.pos.MicDesfazTransacaoTEF");

                ElementoFluxo formaRecebChequeFluxo17 =
                    new ElementoFluxo("formaCheque19",
                                      null,
                                      null,
                                      voltaRecFluxo1,
                                      "com.fensaro.oper.pos.MicVerificaParcelas"
                                     );

                ElementoFluxo formaRecebChequeFluxo17_a =
                    new ElementoFluxo("formaCheque18",
                                      formaRecebChequeFluxo17,
                                      null,
                                      voltaRecFluxo1,
                                      "com.fensaro.oper.pos.MicExibeAutorizacaoCTF"
                                     );

                ElementoFluxo formaRecebChequeFluxo17_b=
                    new ElementoFluxo("formaCheque17",
                                      formaRecebChequeFluxo17,
                                      voltaRecFluxo1,
                                      voltaRecFluxo1,
                                      "com.fensaro.oper.pos.MicAutorizacao"
                                     );

                ElementoFluxo formaRecebChequeFluxo16_d =
                    new ElementoFluxo("formaCheque14_4",
                                      formaRecebChequeFluxo17,
                                      null,
                                      null,
                                      "com.fensaro.oper.pos.MicDesfazTransacaoTEF"
                                     );

                ElementoFluxo formaRecebChequeFluxo16_c =
                    new ElementoFluxo("formaCheque14_3",
                                      formaRecebChequeFluxo16_d,
                                      formaRecebChequeFluxo18_y2,
                                      formaRecebChequeFluxo18_y2,
                                      "com.fensaro.oper.pos.MicAutorizacao"
                                     );

                ElementoFluxo formaRecebChequeFluxo16_b =
                    new ElementoFluxo("formaCheque14_2",
                                      formaRecebChequeFluxo17_a,
                                      formaRecebChequeFluxo18_y2,
                                      formaRecebChequeFluxo18_y2,
                                      "com.fensaro.oper.pos.MicEnviaTransChequeForcado"
                                     );

                ElementoFluxo formaRecebChequeFluxo16_a =
                    new ElementoFluxo("formaCheque14_1",
                                      formaRecebChequeFluxo16_b,
                                      formaRecebChequeFluxo16_c,
                                      formaRecebChequeFluxo18_y2,
                                      "com.fensaro.oper.pos.MicAutorizacaoForcada"
                                     );

                ElementoFluxo formaRecebChequeFluxo16 =
                    new ElementoFluxo("formaCheque14",
                                      formaRecebChequeFluxo17_a,
                                      formaRecebChequeFluxo16_a,
                                      formaRecebChequeFluxo18_y2,
                                      "com.fensaro.oper.pos.MicEnviaTransCheque"
                                     );

                ElementoFluxo formaRecebChequeFluxo15d =
                    new ElementoFluxo("formaChequeD13d",
                                      null,
                                      null,
                                      null,
                                      "com.fensaro.oper.pos.MicDesabilitaLeitorDocumento"
                                     );

                ElementoFluxo formaRecebChequeFluxo15c =
                    new ElementoFluxo("formaChequeD13a",
                                      null,
                                      null,
                                      null,
                                      "com.fensaro.oper.pos.MicDesabilitaLeitorDocumento"
                                     );

                ElementoFluxo formaRecebChequeDeBalconFluxo0 =
                    new ElementoFluxo("formaChequeD13",
                                      formaRecebChequeFluxo16,
                                      null,
                                      null,
                                      "com.fensaro.oper.pos.MicDesabilitaLeitorDocumento"
                                     );

                ElementoFluxo formaRecebChequeDeBalconFluxo =
                    new ElementoFluxo("formaCheque13",
                                      formaRecebChequeDeBalconFluxo0,
                                      formaRecebChequeFluxo15d,
                                      formaRecebChequeFluxo15c,
                                      "com.fensaro.oper.pos.MicSolicitaDadosChequesLeitor"
                                     );

                ElementoFluxo formaRecebChequeFluxo15b =
                    new ElementoFluxo("formaChequeH13",
                                      formaRecebChequeDeBalconFluxo,
                                      null,
                                      null,
                                      "com.fensaro.oper.pos.MicHabilitaLeitorDocumento"
                                     );

                ElementoFluxo formaRecebChequeFluxo14 =
                        new ElementoFluxo("formaCheque12",
                                          formaRecebChequeFluxo15b,
                                          null,
                                          null,
                                          "com.fensaro.oper.pos.MicSolicitacaoRgCliente"
                                         );

                ElementoFluxo formaRecebChequeFluxo13 =
                        new ElementoFluxo("formaCheque11",
                                          formaRecebChequeFluxo14,
                                          null,
                                          null,
                                          "com.fensaro.oper.pos.MicSolicitacaoTelefone"
                                         );

                ElementoFluxo formaRecebChequeFluxo8_a =
                    new ElementoFluxo("formaCheque1",
                                      formaRecebChequeFluxo13,
                                      formaRecebChequeFluxo18,
                                      null,
                                      "com.fensaro.oper.pos.MicSolicitaIdClientePortador"
                                     );
                ElementoFluxo formaRecebChequeFluxo = new ElementoFluxo("formaCheque0",
                                                                           formaRecebChequeFluxo8_a,
                                                                           formaRecebChequeFluxo17_b,
                                                                           formaRecebChequeFluxo18,
                                                                           "com.fensaro.oper.pos.MicVerificaAcatamento"
                                                                           );

                formaRecebChequeFluxo13.setAlternativaUm(formaRecebChequeFluxo8_a);
                formaRecebChequeFluxo14.setAlternativaUm(formaRecebChequeFluxo13);
                formaRecebChequeFluxo15c.setOpcaoDefault(formaRecebChequeFluxo14);
                formaRecebChequeFluxo15d.setOpcaoDefault(formaRecebChequeFluxo15b);
                formaRecebChequeFluxo17.setAlternativaUm(formaRecebChequeFluxo);

                evento = new MacroOperacao("029",
                                           formaRecebChequeFluxo,
                                           "Cheque", 14);
                try
                {
                    cadEventos.busca((ChaveString)evento.getChave());
                    cadEventos.atualiza(evento);
                    CSIDebug.println("Atualizei o evento "+evento.getChaveString());
                }
                catch (ExcecaoObjetoInexistente exc)
                {
                    cadEventos.inclui(evento);
                    CSIDebug.println("Inclui o evento "+evento.getChaveString());
                }


                CSIDebug.println("Fluxo do recebimento tef debito magnetico");

                ElementoFluxo formaRecebTefMagFluxo13 =
                    new ElementoFluxo("elRecTefDeb13",
                                      null,
                                      null,
                                      null,
                                      "com.fensaro.oper.pos.MicAlternativaUm"
                                     );
                ElementoFluxo formaRecebTefMagFluxo12 =
                    new ElementoFluxo("elRecTefDeb12",
                                      formaRecebTefMagFluxo13,
                                      null,
                                      null,
                                      "com.fensaro.oper.pos.MicSubTotalizacao"
                                     );
                ElementoFluxo formaRecebTefMagFluxo11=
                    new ElementoFluxo("elRecTefDeb11",
                                      elConsValor,
                                      formaRecebTefMagFluxo12,
                                      null,
                                      "com.fensaro.oper.pos.MicVoltaRecebimentoSubtotal"
                                     );
                ElementoFluxo formaRecebTefMagFluxo10= new ElementoFluxo("elRecTefDeb10",
                                                                    formaRecebTefMagFluxo11,
                                                                    null,
                                                                    null,
                                                                    "com.fensaro.oper.pos.MicDesfazTransacaoTEF"
                                                                   );

                ElementoFluxo formaRecebTefMagFluxo9_y= new ElementoFluxo("elRecTefDeb10",
                                                                    formaRecebTefMagFluxo11,
                                                                    null,
                                                                    null,
                                                                    "com.fensaro.oper.pos.MicZeraUltimoTEF"
                                                                   );

                ElementoFluxo formaRecebTefMagFluxo9= new ElementoFluxo("elRecTefDeb9",
                                                               null,
                                                               null,
                                                               formaRecebTefMagFluxo9_y,
                                                               "com.fensaro.oper.pos.MicVerificaParcelas");

                ElementoFluxo paraTestarAutorizacao= new ElementoFluxo("elRecTefDeb8",
                                                               formaRecebTefMagFluxo9,
                                                               formaRecebTefMagFluxo10,
                                                               formaRecebTefMagFluxo10,
                                                               "com.fensaro.oper.pos.MicEnviaTransTEFCartao");
                ElementoFluxo Leitura4Ultimos =
                    new ElementoFluxo("elRecTefDeb7",
                                      paraTestarAutorizacao,
                                      formaRecebTefMagFluxo10,
                                      null,
                                      "com.fensaro.oper.pos.MicLeitura4UltimosDigitosCartao"
                                     );

                ElementoFluxo formaRecebTefMagFluxo8 =
                    new ElementoFluxo("elRecTefDeb6",
                                      Leitura4Ultimos,
                                      formaRecebTefMagFluxo10,
                                      null,
                                      "com.fensaro.oper.pos.MicLeituraSenhaCartaoTEF"
                                      );

                ElementoFluxo formaRecebTefMagFluxo7 =
                    new ElementoFluxo("elRecTefDeb5",
                                      formaRecebTefMagFluxo8,
                                      null,
                                      formaRecebTefMagFluxo11,
                                      "com.fensaro.oper.pos.MicInicioTransacaoTEFDebitoMag"
                                      );
                ElementoFluxo formaRecebTefMagFluxo6_X =
                    new ElementoFluxo("elRecTefDeb4",
                                      formaRecebTefMagFluxo11,
                                      null,
                                      null,
                                      "com.fensaro.oper.pos.MicDesabilitaLeitorCartao"
                                     );

                ElementoFluxo formaRecebTefMagFluxo6 =
                    new ElementoFluxo("elRecTefDeb3",
                                      formaRecebTefMagFluxo7,
                                      null,
                                      null,
                                      "com.fensaro.oper.pos.MicDesabilitaLeitorCartao"
                                     );
                ElementoFluxo formaRecebTefMagFluxo5 =
                    new ElementoFluxo("elRecTefDeb2",
                                      formaRecebTefMagFluxo6,
                                      formaRecebTefMagFluxo6_X,
                                      formaRecebTefMagFluxo11,
                                      "com.fensaro.oper.pos.MicLeituraCartaoTEF"
                                     );

                ElementoFluxo formaRecebTefMagFluxo4c=
                    new ElementoFluxo("elRecTefDeb1",
                                      formaRecebTefMagFluxo5,
                                      null,
                                      formaRecebTefMagFluxo11,
                                      "com.fensaro.oper.pos.MicHabilitaLeitorCartao"
                                     );

                ElementoFluxo formaRecebTefMagFluxo4b=
                    new ElementoFluxo("elRecTefDeb0",
                                      formaRecebTefMagFluxo4c,
                                      formaRecebTefMagFluxo9,
                                      formaRecebTefMagFluxo11,
                                      "com.fensaro.oper.pos.MicVerificaAcatamento"
                                     );

                formaRecebTefMagFluxo9.setAlternativaUm(formaRecebTefMagFluxo4b);

                evento = new MacroOperacao("041",
                                           formaRecebTefMagFluxo4b,
                                           "Recebimento tef magnetico", 16);
                try
                {
                    cadEventos.busca((ChaveString)evento.getChave());
                    cadEventos.atualiza(evento);
                    CSIDebug.println("Atualizei o evento "+evento.getChaveString());
                }
                catch (ExcecaoObjetoInexistente exc)
                {
                    cadEventos.inclui(evento);
                    CSIDebug.println("Inclui o evento "+evento.getChaveString());
                }


                CSIDebug.println("Recebimento tef credito magnetico");

                ElementoFluxo formaRecebTefMagFluxo10_z= new ElementoFluxo("elRecTefCred11",
                                                                    null,
                                                                    null,
                                                                    formaRecebTefMagFluxo9_y,
                                                                    "com.fensaro.oper.pos.MicVerificaParcelas"
                                                                    );

                ElementoFluxo paraTestarAutorizacao2= new ElementoFluxo("elRecTefCred10",
                                                               formaRecebTefMagFluxo10_z,
                                                               formaRecebTefMagFluxo10,
                                                               formaRecebTefMagFluxo10,
                                                               "com.fensaro.oper.pos.MicEnviaTransTEFCartao");

                ElementoFluxo Leitura4Ultimos2 =
                    new ElementoFluxo("elRecTefCred9",
                                      paraTestarAutorizacao2,
                                      formaRecebTefMagFluxo10,
                                      null,
                                      "com.fensaro.oper.pos.MicLeitura4UltimosDigitosCartao"
                                     );

                ElementoFluxo formaRecebTefMagFluxo8_1 =
                    new ElementoFluxo("elRecTefCred8",
                                      Leitura4Ultimos2,
                                      formaRecebTefMagFluxo10,
                                      null,
                                      "com.fensaro.oper.pos.MicLeituraSenhaCartaoTEF"
                                      );

                ElementoFluxo formaRecebTefMagFluxo8_2 =
                    new ElementoFluxo("elRecTefCred7",
                                      formaRecebTefMagFluxo8_1,
                                      formaRecebTefMagFluxo10,
                                      null,
                                      "com.fensaro.oper.pos.MicLeituraTipoPlanoTEFCredito"
                                      );
                ElementoFluxo formaRecebTefMagFluxo9_1 =
                    new ElementoFluxo("elRecTefCred6",
                                      formaRecebTefMagFluxo8_2,
                                      formaRecebTefMagFluxo10,
                                      null,
                                      "com.fensaro.oper.pos.MicLeituraNumParcelasPlanoTEFCredito"
                                      );
                ElementoFluxo formaRecebTefMagFluxo10_1 =
                    new ElementoFluxo("elRecTefCred5",
                                      formaRecebTefMagFluxo9_1,
                                      null,
                                      formaRecebTefMagFluxo11,
                                      "com.fensaro.oper.pos.MicInicioTransacaoTEFCreditoMag"
                                      );
                ElementoFluxo formaRecebTefMagFluxo11_0_X =
                    new ElementoFluxo("elRecTefCred4",
                                      formaRecebTefMagFluxo11,
                                      null,
                                      null,
                                      "com.fensaro.oper.pos.MicDesabilitaLeitorCartao"
                                     );

                ElementoFluxo formaRecebTefMagFluxo11_0 =
                    new ElementoFluxo("elRecTefCred3",
                                      formaRecebTefMagFluxo10_1,
                                      null,
                                      null,
                                      "com.fensaro.oper.pos.MicDesabilitaLeitorCartao"
                                     );

                ElementoFluxo formaRecebTefMagFluxo11_1 =
                    new ElementoFluxo("elRecTefCred2_5",
                                      formaRecebTefMagFluxo11_0,
                                      formaRecebTefMagFluxo11_0_X,
                                      formaRecebTefMagFluxo11_0_X,
                                      "com.fensaro.oper.pos.MicLeituraDataValidadeCartao"
                                     );

                ElementoFluxo formaRecebTefMagFluxo12_1 =
                    new ElementoFluxo("elRecTefCred2",
                                      formaRecebTefMagFluxo11_1,
                                      formaRecebTefMagFluxo11_0_X,
                                      formaRecebTefMagFluxo11,
                                      "com.fensaro.oper.pos.MicLeituraCartaoTEF"
                                     );

                ElementoFluxo formaRecebTefMagFluxo13_0 =
                    new ElementoFluxo("elRecTefCred1",
                                      formaRecebTefMagFluxo12_1,
                                      null,
                                      formaRecebTefMagFluxo11,
                                      "com.fensaro.oper.pos.MicHabilitaLeitorCartao"
                                     );

                ElementoFluxo formaRecebTefMagFluxo13_1 =
                    new ElementoFluxo("elRecTefCred0",
                                      formaRecebTefMagFluxo13_0,
                                      formaRecebTefMagFluxo10_z,
                                      formaRecebTefMagFluxo11,
                                      "com.fensaro.oper.pos.MicVerificaAcatamento"
                                     );

                formaRecebTefMagFluxo10_z.setAlternativaUm(formaRecebTefMagFluxo13_1);

                evento = new MacroOperacao("042",
                                           formaRecebTefMagFluxo13_1,
                                           "Recebimento TEF Cartao Credito", 17);
                try
                {
                    cadEventos.busca((ChaveString)evento.getChave());
                    cadEventos.atualiza(evento);
                    CSIDebug.println("Atualizei o evento "+evento.getChaveString());
                }
                catch (ExcecaoObjetoInexistente exc)
                {
                    cadEventos.inclui(evento);
                    CSIDebug.println("Inclui o evento "+evento.getChaveString());
                }


                ElementoFluxo eretol9_x0 =
                    new ElementoFluxo("elRecTicketOn13",
                                      null,
                                      null,
                                      null,
                                      "com.fensaro.oper.pos.MicAlternativaUm"
                                     );
                ElementoFluxo eretol9_x1 =
                    new ElementoFluxo("elRecTicketOn12",
                                      eretol9_x0,
                                      null,
                                      null,
                                      "com.fensaro.oper.pos.MicSubTotalizacao"
                                     );
                ElementoFluxo eretol9_x2 =
                    new ElementoFluxo("elRecTicketOn11",
                                      elConsValor,
                                      eretol9_x1,
                                      null,
                                      "com.fensaro.oper.pos.MicVoltaRecebimentoSubtotal"
                                     );
                ElementoFluxo eretol9_x3= new ElementoFluxo("elRecTicketOn10",
                                                                    eretol9_x2,
                                                                    null,
                                                                    null,
                                                                    "com.fensaro.oper.pos.MicZeraUltimoTEF"
                                                                   );

                ElementoFluxo eretol9_x4= new ElementoFluxo("elRecTicketOn9",
                                                               null,
                                                               null,
                                                               eretol9_x3,
                                                               "com.fensaro.oper.pos.MicVerificaParcelas"
                                                              );

                ElementoFluxo eretol9_x5= new ElementoFluxo("elRecTicketOn8",
                                                               eretol9_x4,
                                                               eretol9_x3,
                                                               eretol9_x3,
                                                               "com.fensaro.oper.pos.MicEnviaTransTEFCartao"
                                                             );

                ElementoFluxo eretol9_x6 =
                    new ElementoFluxo("elRecTicketOn7",
                                      eretol9_x5,
                                      eretol9_x3,
                                      null,
                                      "com.fensaro.oper.pos.MicLeitura4UltimosDigitosCartao"
                                     );

                ElementoFluxo eretol9_x7 =
                    new ElementoFluxo("elRecTicketOn6",
                                      eretol9_x6,
                                      eretol9_x3,
                                      null,
                                      "com.fensaro.oper.pos.MicLeituraSenhaCartaoTEF"
                                      );

                ElementoFluxo eretol9_x8 =
                    new ElementoFluxo("elRecTicketOn5",
                                      eretol9_x7,
                                      null,
                                      eretol9_x3,
                                      "com.fensaro.oper.pos.MicInicioTransacaoTicketOnLine"
                                      );
                ElementoFluxo eretol9_x9 =
                    new ElementoFluxo("elRecTicketOn4",
                                      eretol9_x2,
                                      null,
                                      null,
                                      "com.fensaro.oper.pos.MicDesabilitaLeitorCartao"
                                     );

                ElementoFluxo eretol9_x10 =
                    new ElementoFluxo("elRecTicketOn3",
                                      eretol9_x8,
                                      null,
                                      null,
                                      "com.fensaro.oper.pos.MicDesabilitaLeitorCartao"
                                     );
                ElementoFluxo eretol9_x11 =
                    new ElementoFluxo("elRecTicketOn2",
                                      eretol9_x10,
                                      eretol9_x9,
                                      eretol9_x2,
                                      "com.fensaro.oper.pos.MicLeituraCartaoTEF"
                                     );

                ElementoFluxo eretol9_x12=
                    new ElementoFluxo("elRecTicketOn1",
                                      eretol9_x11,
                                      null,
                                      eretol9_x2,
                                      "com.fensaro.oper.pos.MicHabilitaLeitorCartao"
                                     );

                ElementoFluxo eretol9_x13=
                    new ElementoFluxo("elRecTicketOn0",
                                      eretol9_x12,
                                      eretol9_x4,
                                      eretol9_x2,
                                      "com.fensaro.oper.pos.MicVerificaAcatamento"
                                     );

                eretol9_x4.setAlternativaUm(eretol9_x13);

                evento = new MacroOperacao("068",
                                           eretol9_x13,
                                           "Recebimento Ticket On-Line", 18);
                try
                {
                    cadEventos.busca((ChaveString)evento.getChave());
                    cadEventos.atualiza(evento);
                    CSIDebug.println("Atualizei o evento "+evento.getChaveString());
                }
                catch (ExcecaoObjetoInexistente exc)
                {
                    cadEventos.inclui(evento);
                    CSIDebug.println("Inclui o evento "+evento.getChaveString());
                }

                CSIDebug.println("Inclusao do fluxo de ticket on-line OK");


                CSIDebug.println("Montando receb em dinheiro");
                ParametroMacroPlanoRecMoeda param;
                param = new ParametroMacroPlanoRecMoeda(false, "Recebimento Dinheiro",
                                                       new ChaveInteira(2),
                                                       new ChaveInteira(1),
                                                       new ChaveString(MoedaSimples.COD_MOEDA_PADRAO),
                                                       recebimentoFluxo, recebimentoFluxo3);
                evento = new MacroOperacao("4013",
                                            recebimentoFluxo,
                                            param , 15);
                try
                {
                    cadEventos.busca((ChaveString)evento.getChave());
                    cadEventos.atualiza(evento);
                    CSIDebug.println("Atualizei o evento "+evento.getChaveString());
                }
                catch (ExcecaoObjetoInexistente exc)
                {
                    cadEventos.inclui(evento);
                    CSIDebug.println("Inclui o evento "+evento.getChaveString());
                }
                evento.setPrecisaLimite(false);


                CSIDebug.println("Montando receb em cheque ", 5);

                param = new ParametroMacroPlanoRecMoeda(false, "Recebimento Cheque",
                                                       new ChaveInteira(2),
                                                       new ChaveInteira(2),
                                                       new ChaveString(MoedaSimples.COD_MOEDA_PADRAO),
                                                       recebimentoFluxo, recebimentoFluxo3);
                evento = new MacroOperacao("4014",
                                            recebimentoFluxo,
                                            param , 15);
                try
                {
                    cadEventos.busca((ChaveString)evento.getChave());
                    cadEventos.atualiza(evento);
                    CSIDebug.println("Atualizei o evento "+evento.getChaveString());
                }
                catch (ExcecaoObjetoInexistente exc)
                {
                    cadEventos.inclui(evento);
                    CSIDebug.println("Inclui o evento "+evento.getChaveString());
                }
                evento.setPrecisaLimite(false);


                CSIDebug.println("Montando receb em cheque pre");
                param = new ParametroMacroPlanoRecMoeda(false, "Recebimento Cheque-Pré",
                                                       null,
                                                       new ChaveInteira(7),
                                                       new ChaveString(MoedaSimples.COD_MOEDA_PADRAO),
                                                       recebimentoFluxo,
                                                       recebimentoFluxo3);
                evento = new MacroOperacao("4015",
                                            recebimentoFluxo,
                                            param , 15);
                try
                {
                    cadEventos.busca((ChaveString)evento.getChave());
                    cadEventos.atualiza(evento);
                    CSIDebug.println("Atualizei o evento "+evento.getChaveString());
                }
                catch (ExcecaoObjetoInexistente exc)
                {
                    cadEventos.inclui(evento);
                    CSIDebug.println("Inclui o evento "+evento.getChaveString());
                }
                evento.setPrecisaLimite(false);


                CSIDebug.println("Montando receb em Tef Debito");
                param = new ParametroMacroPlanoRecMoeda(false, "Recebimento TEF Magnético",
                                                       new ChaveInteira(2),
                                                       new ChaveInteira(9),
                                                       new ChaveString(MoedaSimples.COD_MOEDA_PADRAO),
                                                       recebimentoFluxo,
                                                       recebimentoFluxo3);
                evento = new MacroOperacao("4021",
                                            recebimentoFluxo,
                                            param , 15);
                try
                {
                    cadEventos.busca((ChaveString)evento.getChave());
                    cadEventos.atualiza(evento);
                    CSIDebug.println("Atualizei o evento "+evento.getChaveString());
                }
                catch (ExcecaoObjetoInexistente exc)
                {
                    cadEventos.inclui(evento);
                    CSIDebug.println("Inclui o evento "+evento.getChaveString());
                }
                evento.setPrecisaLimite(false);

                CSIDebug.println("Montando receb em Tef Credito");

                param = new ParametroMacroPlanoRecMoeda(false, "Recebimento Tef Credito",
                                                       null,
                                                       new ChaveInteira(11),
                                                       new ChaveString(MoedaSimples.COD_MOEDA_PADRAO),
                                                       recebimentoFluxo,
                                                       recebimentoFluxo3);
                evento = new MacroOperacao("4022",
                                            recebimentoFluxo,
                                            param , 15);
                try
                {
                    cadEventos.busca((ChaveString)evento.getChave());
                    cadEventos.atualiza(evento);
                    CSIDebug.println("Atualizei o evento "+evento.getChaveString());
                }
                catch (ExcecaoObjetoInexistente exc)
                {
                    cadEventos.inclui(evento);
                    CSIDebug.println("Inclui o evento "+evento.getChaveString());
                }
                evento.setPrecisaLimite(false);

                CSIDebug.println("Montando receb em Cartao Off");
                param = new ParametroMacroPlanoRecMoeda(false, "Recebimento Cartao off-line",
                                                       new ChaveInteira(300),
                                                       null,
                                                       new ChaveString(MoedaSimples.COD_MOEDA_PADRAO),
                                                       recebimentoFluxo,
                                                       recebimentoFluxo3);
                evento = new MacroOperacao("4023",
                                            recebimentoFluxo,
                                            param , 15);

                try
                {
                    cadEventos.busca((ChaveString)evento.getChave());
                    cadEventos.atualiza(evento);
                    CSIDebug.println("Atualizei o evento "+evento.getChaveString());
                }
                catch (ExcecaoObjetoInexistente exc)
                {
                    cadEventos.inclui(evento);
                    CSIDebug.println("Inclui o evento "+evento.getChaveString());
                }


                CSIDebug.println("Montando receb em ticket on line");
                param = new ParametroMacroPlanoRecMoeda(false, "Ticket On-Line",
                                                       new ChaveInteira(500),
                                                       null,
                                                       new ChaveString(MoedaSimples.COD_MOEDA_PADRAO),
                                                       recebimentoFluxo,
                                                       recebimentoFluxo3);
                evento = new MacroOperacao("4067",
                                            recebimentoFluxo,
                                            param , 15);

                try
                {
                    cadEventos.busca((ChaveString)evento.getChave());
                    cadEventos.atualiza(evento);
                    CSIDebug.println("Atualizei o evento "+evento.getChaveString());
                }
                catch (ExcecaoObjetoInexistente exc)
                {
                    cadEventos.inclui(evento);
                    CSIDebug.println("Inclui o evento "+evento.getChaveString());
                }
                evento.setPrecisaLimite(false);


                CSIDebug.println("Montando receb em troca");
                param = new ParametroMacroPlanoRecMoeda(false, "Recebimento Troca",
                                                       new ChaveInteira(2),
                                                       new ChaveInteira(25),
                                                       new ChaveString(MoedaSimples.COD_MOEDA_PADRAO),
                                                       recebimentoFluxo,
                                                       recebimentoFluxo3);
                evento = new MacroOperacao("4093",
                                            recebimentoFluxo,
                                            param , 15);

                try
                {
                    cadEventos.busca((ChaveString)evento.getChave());
                    cadEventos.atualiza(evento);
                    CSIDebug.println("Atualizei o evento "+evento.getChaveString());
                }
                catch (ExcecaoObjetoInexistente exc)
                {
                    cadEventos.inclui(evento);
                    CSIDebug.println("Inclui o evento "+evento.getChaveString());
                }
                evento.setPrecisaLimite(false);


                CSIDebug.println("Montando receb em convenio");

                param = new ParametroMacroPlanoRecMoeda(false, "Recebimento Convenio",
                                                       new ChaveInteira(400),
                                                       null,
                                                       new ChaveString(MoedaSimples.COD_MOEDA_PADRAO),
                                                       recebimentoFluxo,
                                                       recebimentoFluxo3);
                evento = new MacroOperacao("4017",
                                            recebimentoFluxo,
                                            param , 15);
                try
                {
                    cadEventos.busca((ChaveString)evento.getChave());
                    cadEventos.atualiza(evento);
                    CSIDebug.println("Atualizei o evento "+evento.getChaveString());
                }
                catch (ExcecaoObjetoInexistente exc)
                {
                    cadEventos.inclui(evento);
                    CSIDebug.println("Inclui o evento "+evento.getChaveString());
                }
                evento.setPrecisaLimite(false);


                CSIDebug.println("Montando funcao multiplicadora no recebimento");

                new ElementoFluxo("multiR1",
                                  null,
                                  null,
                                  null,
                                  "com.fensaro.oper.pos.MicAlternativaUm"
                                 );

                ElementoFluxo multiRecFluxo = new ElementoFluxo("multiR",
                                                                       null,
                                                                       null,
                                                                       null,
                                                                       "com.fensaro.oper.pos.MicMultiplicacaoRecebimento"
                                                                      );
                evento = new MacroOperacao("4018",
                                            multiRecFluxo,
                                           "Multiplicacao em Recebimento");
                try
                {
                    cadEventos.busca((ChaveString)evento.getChave());
                    cadEventos.atualiza(evento);
                    CSIDebug.println("Atualizei o evento "+evento.getChaveString());
                }
                catch (ExcecaoObjetoInexistente exc)
                {
                    cadEventos.inclui(evento);
                    CSIDebug.println("Inclui o evento "+evento.getChaveString());
                }


                CSIDebug.println("Montando receb em bonificacao");

                param = new ParametroMacroPlanoRecMoeda(false, "Recebimento Bonificacao",
                                                       new ChaveInteira(2),
                                                       new ChaveInteira(100),
                                                       new ChaveString(MoedaSimples.COD_MOEDA_PADRAO),
                                                       recebimentoFluxo,
                                                       recebimentoFluxo3);
                evento = new MacroOperacao("4020",
                                            recebimentoFluxo,
                                            param , 15);
                try
                {
                    cadEventos.busca((ChaveString)evento.getChave());
                    cadEventos.atualiza(evento);
                    CSIDebug.println("Atualizei o evento "+evento.getChaveString());
                }
                catch (ExcecaoObjetoInexistente exc)
                {
                    cadEventos.inclui(evento);
                    CSIDebug.println("Inclui o evento "+evento.getChaveString());
                }
                evento.setPrecisaLimite(false);


                ElementoFluxo elCancPagGeral20 =
                             new ElementoFluxo("cancpgtoGeral13",
                                             null,
                                             null,
                                             null,
                                              "com.fensaro.oper.pos.MicAlternativaUm"
                                             );

                ElementoFluxo elCancPagGeral19 =
                             new ElementoFluxo("cancpgtoGeral12",
                                             elCancPagGeral20,
                                             null,
                                             null,
                                              "com.fensaro.oper.pos.MicExibeTelaDisponivel"
                                             );

                ElementoFluxo elCancPagGeral18 =
                            new ElementoFluxo("cancpgtoGeral11",
                                            elCancPagGeral19,
                                            null,
                                            null,
                                             "com.fensaro.oper.pos.MicVoltaCancelamento"
                                            );

                ElementoFluxo elCancPagGeral18_2 =
                            new ElementoFluxo("cancpgtoGeral10_1",
                                            null,
                                            null,
                                            null,
                                             "com.fensaro.oper.pos.MicExibeTelaDisponivel"
                                            );

                ElementoFluxo elCancPagGeral18_1 =
                            new ElementoFluxo("cancpgtoGeral10",
                                            elCancPagGeral18_2,
                                            elCancPagGeral18_2,
                                            elCancPagGeral18_2,
                                            "com.fensaro.oper.pos.MicFimCancelamento"
                                            );

                ElementoFluxo elCancPagGeral18_0 =
                            new ElementoFluxo("cancpgtoAutGeral",
                                            elCancPagGeral18_2,
                                            elCancPagGeral18_2,
                                            elCancPagGeral18_2,
                                            "com.fensaro.oper.pos.MicDesabilitaLeitorCartao"
                                            );

                ElementoFluxo elCancPagGeral17 =
                            new ElementoFluxo("cancpgtofimcompGeral",
                                            elCancPagGeral18_1,
                                            elCancPagGeral18_1,
                                            elCancPagGeral18_1,
                                             "com.fensaro.oper.pos.MicFinalizaComprovante"
                                            );

                ElementoFluxo elCancPagGeral16_1 =
                            new ElementoFluxo("cancpgtoimpcompGeral",
                                            elCancPagGeral17,
                                            elCancPagGeral18_1,
                                            elCancPagGeral18_1,
                                            "com.fensaro.oper.pos.MicImpComprovanteCancelamento"
                                            );

                ElementoFluxo elCancPagGeral15 =
                            new ElementoFluxo("cancpgtoabrecompGeral",
                                            elCancPagGeral16_1,
                                            elCancPagGeral18_1,
                                            elCancPagGeral18_1,
                                             "com.fensaro.oper.pos.MicAbreComprovante"
                                            );

                ElementoFluxo elCancPagGeral14 =
                            new ElementoFluxo("cancpgtoGeral9",
                                            elCancPagGeral15,
                                            null,
                                            null,
                                            "com.fensaro.oper.pos.MicTransmiteTransacao"
                                            );

                ElementoFluxo elCancPagGeral13 =
                            new ElementoFluxo("cancpgtoGeral8",
                                            elCancPagGeral14,
                                            elCancPagGeral18,
                                            elCancPagGeral18,
                                            "com.fensaro.oper.pos.MicCancelaPagamento"
                                            );

                ElementoFluxo elCancPagGeral12 =
                            new ElementoFluxo("cancpgtoGeral7",
                                            elCancPagGeral13,
                                            elCancPagGeral18,
                                            elCancPagGeral19,
                                            "com.fensaro.oper.pos.MicCancelaTransPagamento"
                                            );

                ElementoFluxo elCancPagGeral11A =
                            new ElementoFluxo("cancpgtoGeral6",
                                            elCancPagGeral12,
                                            null,
                                            elCancPagGeral19,
                                            "com.fensaro.oper.pos.MicAtualizaPagamentos"
                                            );

                ElementoFluxo elCancelaUltTransTefGeral3X =
                            new ElementoFluxo("cancelaUltTefGeral14",
                                            elCancPagGeral19,
                                            null,
                                            elCancPagGeral19,
                                            "com.fensaro.oper.pos.MicVoltaCancelamentoTEF"
                                            );

                ElementoFluxo elCancelaUltTransTefGeral3 =
                            new ElementoFluxo("cancelaUltTefGeral13",
                                            elCancPagGeral11A,
                                            elCancPagGeral18_0,
                                            elCancPagGeral19,
                                            "com.fensaro.oper.pos.MicDefineGeraTransCancPagamento"
                                            );

                ElementoFluxo elCancelaUltTransTefGeral3_1 =
                            new ElementoFluxo("cancelaUltTefGeral13",
                                            elCancelaUltTransTefGeral3,
                                            null,
                                            elCancPagGeral19,
                                            "com.fensaro.oper.pos.MicZeraTEF"
                                            );

                ElementoFluxo elCancelaUltTransTefGeral2 =
                            new ElementoFluxo("cancelaUltTefGeral12",
                                            elCancelaUltTransTefGeral3_1,
                                            elCancelaUltTransTefGeral3X,
                                            elCancelaUltTransTefGeral3X,
                                            "com.fensaro.oper.pos.MicVerificaFimCancelamentoTEF"
                                            );
                ElementoFluxo elCancelaUltTransTefGeral1 =
                           new ElementoFluxo("cancelaUltTefGeral11",
                                           elCancelaUltTransTefGeral2,
                                           elCancelaUltTransTefGeral3X,
                                           elCancelaUltTransTefGeral3X,
                                           "com.fensaro.oper.pos.MicTransmiteTransacao"
                                           );

                ElementoFluxo elCancelaUltTransTef0Y =
                           new ElementoFluxo("cancelaUltTefGeral10",
                                           elCancelaUltTransTefGeral1,
                                           elCancelaUltTransTefGeral3X,
                                           elCancelaUltTransTefGeral3X,
                                           "com.fensaro.oper.pos.MicCriaTransCancTEF"
                                           );

                ElementoFluxo elCancelaUltTransTef0X =
                           new ElementoFluxo("cancelaUltTefGeral9",
                                           elCancelaUltTransTef0Y,
                                           elCancelaUltTransTef0Y,
                                           elCancelaUltTransTefGeral3X,
                                           "com.fensaro.oper.pos.MicAtualizaTotaisCancTEFEmPagto"
                                           );

                ElementoFluxo elCancelaUltTransTefGeral0 =
                           new ElementoFluxo("cancelaUltTefGeral8",
                                           elCancelaUltTransTef0X,
                                           elCancelaUltTransTefGeral3X,
                                           elCancelaUltTransTefGeral3X,
                                           "com.fensaro.oper.pos.MicConfirmacaoCancelamentoTEF"
                                           );

                ElementoFluxo elCancelaUltTransTefGeral =
                                new ElementoFluxo("cancelaUltTefGeral7",
                                                elCancelaUltTransTefGeral0,
                                                elCancelaUltTransTefGeral3X,
                                                elCancelaUltTransTefGeral3X,
                                                "com.fensaro.oper.pos.MicImprimeCupomCancTEF"
                                                );

                elCancelaUltTransTefGeral2.setAlternativaUm(elCancelaUltTransTefGeral);

                ElementoFluxo elCancelaUltTransTef0 =
                                new ElementoFluxo("cancelaUltTefGeral6",
                                                elCancelaUltTransTefGeral,
                                                null,
                                                elCancelaUltTransTefGeral3X,
                                                "com.fensaro.oper.pos.MicVerificaTEFaCancelar"
                                                );

                ElementoFluxo elCancelaUltTransTef0Y_1 =
                        new ElementoFluxo("cancelaUltTefGeral5_1",
                                        elCancelaUltTransTef0,
                                        elCancelaUltTransTefGeral3X,
                                        elCancelaUltTransTefGeral3X,
                                        "com.fensaro.oper.pos.MicEnviaTransCancTEF"
                                        );

                ElementoFluxo elCancelaUltTransTef0Y_X =
                    new ElementoFluxo("cancelaUltTefGeral5",
                                    elCancelaUltTransTef0Y_1,
                                    elCancelaUltTransTefGeral3X,
                                    elCancelaUltTransTefGeral3X,
                                    "com.fensaro.oper.pos.MicInicioTransacaoCancTEF"
                                    );

                ElementoFluxo elCancelaUltTransTef0Y_Y =
                    new ElementoFluxo("cancelaUltTefGeral4",
                                    elCancelaUltTransTef0Y_X,
                                    elCancelaUltTransTefGeral3X,
                                    elCancelaUltTransTefGeral3X,
                                    "com.fensaro.oper.pos.MicDesabilitaLeitorCartao"
                                    );

                ElementoFluxo elCancelaUltTransTef0Y_Z =
                    new ElementoFluxo("cancelaUltTefGeral3",
                                    elCancelaUltTransTef0Y_Y,
                                    elCancelaUltTransTefGeral3X,
                                    elCancelaUltTransTefGeral3X,
                                    "com.fensaro.oper.pos.MicLeituraCartaoCancelamentoTEF"
                                    );

                ElementoFluxo elCancelaUltTransTef0Y_W =
                    new ElementoFluxo("cancelaUltTefGeral2",
                                    elCancelaUltTransTef0Y_Z,
                                    elCancelaUltTransTefGeral3X,
                                    elCancelaUltTransTefGeral3X,
                                    "com.fensaro.oper.pos.MicHabilitaLeitorCartao"
                                    );

                ElementoFluxo elCancelaUltTransTef0Y_V =
                        new ElementoFluxo("cancelaUltTefGeral1",
                                        elCancelaUltTransTef0Y_W,
                                        elCancelaUltTransTefGeral3X,
                                        elCancelaUltTransTefGeral3X,
                                        "com.fensaro.oper.pos.MicZeraTEF"
                                        );

                elCancelaUltTransTef0.setAlternativaUm(elCancelaUltTransTef0Y_W);

                ElementoFluxo elCancPagGeral11_0 =
                    new ElementoFluxo("cancpgtoGeral5",
                                    elCancPagGeral11A,
                                    elCancelaUltTransTef0Y_V,
                                    elCancPagGeral19,
                                    "com.fensaro.oper.pos.MicVerificaPagamentoComTEF"
                                    );

                ElementoFluxo elCancPagGeral11 =
                           new ElementoFluxo("cancpgtoGeral1",
                                           elCancPagGeral11_0,
                                           elCancPagGeral18_0,
                                           elCancPagGeral18_0,
                                           "com.fensaro.oper.pos.MicAutorizacao"
                                           );


                CSIDebug.println("Inicio de cancelamento de qualquer item...");

                ElementoFluxo inicioCancelamentoFluxo1_x4= new ElementoFluxo("inicanc6",
                                                                              null,
                                                                              null,
                                                                              null,
                                                                              "com.fensaro.oper.pos.MicAlternativaUm"
                                                                             );

                ElementoFluxo inicioCancelamentoFluxo1_x3 =
                    new ElementoFluxo("inicanc5",
                                      inicioCancelamentoFluxo1_x4,
                                      null,
                                      null,
                                      "com.fensaro.oper.pos.MicExibeTelaVenda"
                                     );

                ElementoFluxo inicioCancelamentoFluxo1_x2 =  new ElementoFluxo("inicanc4",
                                                           null,
                                                           null,
                                                           inicioCancelamentoFluxo1_x3,
                                                           "com.fensaro.oper.pos.MicIniciaCancelamentoItem"
                                                           );

                ElementoFluxo inicioCancelamentoFluxo1_x6 =  new ElementoFluxo("inicanc3",
                                                                              inicioCancelamentoFluxo1_x2,
                                                                              null,
                                                                              null,
                                                                              "com.fensaro.oper.pos.MicDesabilitaLeitorCartao"
                                                                             );

                ElementoFluxo inicioCancelamentoFluxo1_x5 =
                    new ElementoFluxo("inicanc2",
                                      inicioCancelamentoFluxo1_x6,
                                      inicioCancelamentoFluxo1_x3,
                                      inicioCancelamentoFluxo1_x3,
                                      "com.fensaro.oper.pos.MicAutorizacao"
                                     );

                ElementoFluxo inicioCancelamentoFluxo1 = new ElementoFluxo("inicanc1",
                                                                       inicioCancelamentoFluxo1_x5,
                                                                       inicioCancelamentoFluxo1_x3,
                                                                       inicioCancelamentoFluxo1_x3,
                                                                       "com.fensaro.oper.pos.MicVerificaPodeCancelarItem"
                                                                      );

                ElementoFluxo inicioCancelamentoFluxo0 =
                    new ElementoFluxo("inicanc0",
                                      inicioCancelamentoFluxo1,
                                      null,
                                      null,
                                      "com.fensaro.oper.pos.MicInsereEventoFilaEntradaDeDados"
                                     );

                evento = new MacroOperacao("4043",
                                           inicioCancelamentoFluxo0,
                                           "Inicia Cancelamento Item");

                try
                {
                    cadEventos.busca((ChaveString)evento.getChave());
                    cadEventos.atualiza(evento);
                    CSIDebug.println("Atualizei o evento "+evento.getChaveString());
                }
                catch (ExcecaoObjetoInexistente exc)
                {
                    cadEventos.inclui(evento);
                    CSIDebug.println("Inclui o evento "+evento.getChaveString());
                }
                evento.setPrecisaLimite(false);

                CSIDebug.println("Desistência de cancelamento de qualquer item...");

                ElementoFluxo desistenciaCancelamentoFluxo2 =  new ElementoFluxo("descanc2",
                                                           null,
                                                           null,
                                                           null,
                                                           "com.fensaro.oper.pos.MicExibeTelaVenda"
                                                           );

                ElementoFluxo desistenciaCancelamentoFluxo1_x2 =
                                     new ElementoFluxo("descanc1",
                                                       desistenciaCancelamentoFluxo2,
                                                       null,
                                                       desistenciaCancelamentoFluxo2,
                                                       "com.fensaro.oper.pos.MicDesisteCancelamentoItem"
                                                      );

                evento = new MacroOperacao("4044",
                                           desistenciaCancelamentoFluxo1_x2,
                                           "Desiste Cancelamento Item");

                try
                {
                    cadEventos.busca((ChaveString)evento.getChave());
                    cadEventos.atualiza(evento);
                    CSIDebug.println("Atualizei o evento "+evento.getChaveString());
                }
                catch (ExcecaoObjetoInexistente exc)
                {
                    cadEventos.inclui(evento);
                    CSIDebug.println("Inclui o evento "+evento.getChaveString());
                }


                CSIDebug.println("Cancelamento de qualquer item...");

                ElementoFluxo cancelamentoFluxo8 =  new ElementoFluxo("cancitem4",
                                                                        null,
                                                                        null,
                                                                        null,
                                                                        "com.fensaro.oper.pos.MicAlternativaUm"
                                                                        );

                ElementoFluxo cancelamentoFluxo9 =  new ElementoFluxo("cancitem3",
                                                                        null,
                                                                        null,
                                                                        null,
                                                                        "com.fensaro.oper.pos.MicExibeCancelamento"
                                                                        );

                ElementoFluxo cancelamentoFluxo5 =
                                    new ElementoFluxo("cancitem2",
                                                       cancelamentoFluxo9,
                                                       desistenciaCancelamentoFluxo1_x2,
                                                       desistenciaCancelamentoFluxo1_x2,
                                                       "com.fensaro.oper.pos.MicCancelaVendaItem"
                                                     );

                ElementoFluxo cancelamentoFluxo7 = new ElementoFluxo("cancitem1",
                                                                        null,
                                                                        cancelamentoFluxo5,
                                                                        cancelamentoFluxo8,
                                                                        "com.fensaro.oper.pos.MicCancelamentoItem"
                                                                        );

                evento = new MacroOperacao("4045",
                                           cancelamentoFluxo7,
                                           "Cancela Item");

                try
                {
                    cadEventos.busca((ChaveString)evento.getChave());
                    cadEventos.atualiza(evento);
                    CSIDebug.println("Atualizei o evento "+evento.getChaveString());
                }
                catch (ExcecaoObjetoInexistente exc)
                {
                    cadEventos.inclui(evento);
                    CSIDebug.println("Inclui o evento "+evento.getChaveString());
                }

                CSIDebug.println("Cancela o último cupom...");

                ElementoFluxo cancelaUltimoCupomFluxo10_x7=
                    new ElementoFluxo("cancuc13",
                                      null,
                                      null,
                                      null,
                                      "com.fensaro.oper.pos.MicAlternativaUm"
                                    );

                ElementoFluxo cancelaUltimoCupomFluxo10_x6 =
                    new ElementoFluxo("cancuc12",
                                      cancelaUltimoCupomFluxo10_x7,
                                      null,
                                      null,
                                      "com.fensaro.oper.pos.MicExibeTelaDisponivel"
                                    );

                ElementoFluxo cancelaUltimoCupomFluxo10_L4 =  new ElementoFluxo("cancuclib3",
                                                 cancelaUltimoCupomFluxo10_x6,
                                                 cancelaUltimoCupomFluxo10_x6,
                                                 cancelaUltimoCupomFluxo10_x6,
                                                 "com.fensaro.oper.pos.MicDesabilitaLeitorCartao"
                                                );

                ElementoFluxo cancelaUltimoCupomFluxo10_L3 =  new ElementoFluxo("cancuclib2",
                                                 cancelaUltimoCupomFluxo10_L4,
                                                 cancelaUltimoCupomFluxo10_x6,
                                                 cancelaUltimoCupomFluxo10_x6,
                                                 "com.fensaro.oper.pos.MicLiberaImpressoraVenda"
                                                );

                ElementoFluxo cancelaUltimoCupomFluxo10_L2=
                  new ElementoFluxo("cancuclib1",
                                    cancelaUltimoCupomFluxo10_L3,
                                    cancelaUltimoCupomFluxo10_x6,
                                    cancelaUltimoCupomFluxo10_x6,
                                    "com.fensaro.oper.pos.MicAutorizacao"
                                   );

                ElementoFluxo cancelaUltimoCupomFluxo10_y =
                    new ElementoFluxo("cancuc11",
                                      cancelaUltimoCupomFluxo10_x6,
                                      null,
                                      null,
                                      "com.fensaro.oper.pos.MicVoltaCancelamento"
                                    );

                ElementoFluxo cancelaUltimoCupomFluxo10_3_x2 =
                    new ElementoFluxo("cancuc10_1",
                                      null,
                                      null,
                                      null,
                                      "com.fensaro.oper.pos.MicExibeTelaDisponivel"
                                    );

                ElementoFluxo cancelaUltimoCupomFluxo10_3 =
                    new ElementoFluxo("cancuc10",
                                      cancelaUltimoCupomFluxo10_3_x2,
                                      cancelaUltimoCupomFluxo10_3_x2,
                                      cancelaUltimoCupomFluxo10_3_x2,
                                      "com.fensaro.oper.pos.MicFimCancelamento"
                                    );

                ElementoFluxo cancelaUltimoCupomFluxo10_2 =
                    new ElementoFluxo("cancucAut",
                                      cancelaUltimoCupomFluxo10_3_x2,
                                      cancelaUltimoCupomFluxo10_3_x2,
                                      cancelaUltimoCupomFluxo10_3_x2,
                                      "com.fensaro.oper.pos.MicDesabilitaLeitorCartao"
                                    );

                ElementoFluxo cancelaUltimoCupomFluxo10_1 =
                    new ElementoFluxo("cancuc9",
                                      cancelaUltimoCupomFluxo10_3,
                                      null,
                                      null,
                                      "com.fensaro.oper.pos.MicTransmiteTransacao"
                                    );

                ElementoFluxo cancelaUltimoCupomFluxo9 =
                    new ElementoFluxo("cancuc8",
                                      cancelaUltimoCupomFluxo10_1,
                                      cancelaUltimoCupomFluxo10_y,
                                      cancelaUltimoCupomFluxo10_x6,
                                      "com.fensaro.oper.pos.MicCancelaTransVenda"
                                    );

                ElementoFluxo cancelaUltimoCupomFluxo8 =
                    new ElementoFluxo("cancuc7",
                                      cancelaUltimoCupomFluxo9,
                                      cancelaUltimoCupomFluxo10_3,
                                      cancelaUltimoCupomFluxo10_x6,
                                      "com.fensaro.oper.pos.MicCancelaUltimoCupom"
                                    );

                ElementoFluxo cancelaUltimoCupomFluxo7 =
                    new ElementoFluxo("cancuc6",
                                      cancelaUltimoCupomFluxo8,
                                      null,
                                      cancelaUltimoCupomFluxo10_x6,
                                      "com.fensaro.oper.pos.MicAtualizaRecebimentos"
                                    );

                ElementoFluxo cancelaUltimoCupomFluxo6_U3 =
                    new ElementoFluxo("cancUltTef14",
                                      cancelaUltimoCupomFluxo10_x6,
                                      null,
                                      cancelaUltimoCupomFluxo10_x6,
                                      "com.fensaro.oper.pos.MicVoltaCancelamentoTEF"
                                    );

                ElementoFluxo cancelaUltimoCupomFluxo6_U4 =
                    new ElementoFluxo("cancUltTef14_1",
                                      cancelaUltimoCupomFluxo6_U3,
                                      cancelaUltimoCupomFluxo6_U3,
                                      cancelaUltimoCupomFluxo6_U3,
                                      "com.fensaro.oper.pos.MicDesabilitaLeitorCartao"
                                    );

                ElementoFluxo cancelaUltimoCupomFluxo6_X =
                    new ElementoFluxo("cancUltTef13",
                                      cancelaUltimoCupomFluxo8,
                                      null,
                                      cancelaUltimoCupomFluxo10_x6,
                                      "com.fensaro.oper.pos.MicZeraTEF"
                                    );

                ElementoFluxo cancelaUltimoCupomFluxo6_2 =
                    new ElementoFluxo("cancUltTef12",
                                      cancelaUltimoCupomFluxo6_X,
                                      cancelaUltimoCupomFluxo6_U3,
                                      cancelaUltimoCupomFluxo6_U3,
                                      "com.fensaro.oper.pos.MicVerificaFimCancelamentoTEF"
                                    );

                ElementoFluxo cancelaUltimoCupomFluxo6_1 =
                    new ElementoFluxo("cancUltTef11",
                                      cancelaUltimoCupomFluxo6_2,
                                      cancelaUltimoCupomFluxo6_U3,
                                      cancelaUltimoCupomFluxo6_U3,
                                      "com.fensaro.oper.pos.MicTransmiteTransacao"
                                    );

                ElementoFluxo cancelaUltimoCupomFluxo6_0y =
                    new ElementoFluxo("cancUltTef10",
                                      cancelaUltimoCupomFluxo6_1,
                                      cancelaUltimoCupomFluxo6_U3,
                                      cancelaUltimoCupomFluxo6_U3,
                                      "com.fensaro.oper.pos.MicCriaTransCancTEF"
                                    );

                ElementoFluxo cancelaUltimoCupomFluxo6_0x =
                    new ElementoFluxo("cancUltTef9",
                                      cancelaUltimoCupomFluxo6_0y,
                                      cancelaUltimoCupomFluxo6_2,
                                      cancelaUltimoCupomFluxo6_U3,
                                      "com.fensaro.oper.pos.MicAtualizacaoTotaisCanceladosTEF"
                                    );

                ElementoFluxo cancelaUltimoCupomFluxo6_0 =
                    new ElementoFluxo("cancUltTef8",
                                      cancelaUltimoCupomFluxo6_0x,
                                      cancelaUltimoCupomFluxo6_U3,
                                      cancelaUltimoCupomFluxo6_U3,
                                      "com.fensaro.oper.pos.MicConfirmacaoCancelamentoTEF"
                                    );

                ElementoFluxo cancelaUltimoCupomFluxo6 =
                    new ElementoFluxo("cancUltTef7",
                                      cancelaUltimoCupomFluxo6_0,
                                      cancelaUltimoCupomFluxo6_U3,
                                      cancelaUltimoCupomFluxo6_U3,
                                      "com.fensaro.oper.pos.MicImprimeComprovanteCancTEF"
                                    );

                cancelaUltimoCupomFluxo6_2.setAlternativaUm(cancelaUltimoCupomFluxo6);

                ElementoFluxo cancelaUltimoCupomFluxo6_T =
                    new ElementoFluxo("cancUltTef6",
                                      cancelaUltimoCupomFluxo6,
                                      null,
                                      cancelaUltimoCupomFluxo6_U3,
                                      "com.fensaro.oper.pos.MicVerificaTEFaCancelar"
                                    );

                ElementoFluxo cancelaUltimoCupomFluxo4_x =
                    new ElementoFluxo("cancUltTef5_1",
                                      cancelaUltimoCupomFluxo6_T,
                                      cancelaUltimoCupomFluxo6_U3,
                                      cancelaUltimoCupomFluxo6_U3,
                                      "com.fensaro.oper.pos.MicEnviaTransCancTEF"
                                    );
                ElementoFluxo cancelaUltimoCupomFluxo4 =
                    new ElementoFluxo("cancUltTef5",
                                      cancelaUltimoCupomFluxo4_x,
                                      cancelaUltimoCupomFluxo6_U3,
                                      cancelaUltimoCupomFluxo6_U3,
                                      "com.fensaro.oper.pos.MicInicioTransacaoCancTEF"
                                    );
                ElementoFluxo cancelaUltimoCupomFluxo4_2 =
                    new ElementoFluxo("cancUltTef4",
                                      cancelaUltimoCupomFluxo4,
                                      cancelaUltimoCupomFluxo6_U3,
                                      cancelaUltimoCupomFluxo6_U3,
                                      "com.fensaro.oper.pos.MicDesabilitaLeitorCartao"
                                    );

                ElementoFluxo cancelaUltimoCupomFluxo4_1 =
                    new ElementoFluxo("cancUltTef3",
                                      cancelaUltimoCupomFluxo4_2,
                                      cancelaUltimoCupomFluxo6_U4,
                                      cancelaUltimoCupomFluxo6_U4,
                                      "com.fensaro.oper.pos.MicLeituraCartaoCancelamentoTEF"
                                    );

                ElementoFluxo cancelaUltimoCupomFluxo4_0 =
                    new ElementoFluxo("cancUltTef2",
                                      cancelaUltimoCupomFluxo4_1,
                                      cancelaUltimoCupomFluxo6_U3,
                                      cancelaUltimoCupomFluxo6_U3,
                                      "com.fensaro.oper.pos.MicHabilitaLeitorCartao"
                                    );

                ElementoFluxo cancelaUltimoCupomFluxo4_Z =
                    new ElementoFluxo("cancUltTef1",
                                      cancelaUltimoCupomFluxo4_1,
                                      cancelaUltimoCupomFluxo6_U3,
                                      cancelaUltimoCupomFluxo6_U3,
                                      "com.fensaro.oper.pos.MicZeraTEF"
                                    );

                cancelaUltimoCupomFluxo6_T.setAlternativaUm(cancelaUltimoCupomFluxo4_0);

                ElementoFluxo cancelaUltimoCupomFluxo5_X =
                    new ElementoFluxo("cancuc5",
                                      cancelaUltimoCupomFluxo7,
                                      cancelaUltimoCupomFluxo4_Z,
                                      cancelaUltimoCupomFluxo10_x6,
                                      "com.fensaro.oper.pos.MicVerificaVendaComTEF"
                                    );

                ElementoFluxo cancelaUltimoCupomFluxo5_3 =
                    new ElementoFluxo("cancuc3",
                                      cancelaUltimoCupomFluxo5_X,
                                      cancelaUltimoCupomFluxo10_2,
                                      cancelaUltimoCupomFluxo10_2,
                                      "com.fensaro.oper.pos.MicAutorizacao"
                                    );

                ElementoFluxo cancelaUltimoCupomFluxo5_2 =
                    new ElementoFluxo("defflcanc",
                                      cancelaUltimoCupomFluxo5_3,
                                      elCancPagGeral11,
                                      null,
                                      "com.fensaro.oper.pos.MicDefineFluxoCancelamento"
                                    );

                ElementoFluxo cancelaUltimoCupomFluxo5_1 =
                    new ElementoFluxo("cancuc2",
                                      cancelaUltimoCupomFluxo5_2,
                                      cancelaUltimoCupomFluxo10_L2,
                                      null,
                                      "com.fensaro.oper.pos.MicVerificaNecessidadeLiberaImpressora"
                                    );

                ElementoFluxo cancelaUltimoCupomFluxo5_0 =
                    new ElementoFluxo("cancuc1",
                                      null,
                                      null,
                                      null,
                                      "com.fensaro.oper.pos.MicVerificaPodeCancelarCupom"
                                     );

                ElementoFluxo cancelaUltimoCupomFluxo5 =
                    new ElementoFluxo("cancuc0",
                                      cancelaUltimoCupomFluxo5_1,
                                      null,
                                      null,
                                      "com.fensaro.oper.pos.MicExibeTelaCancelamento"
                                     );

                ElementoFluxo cancelaUltimoCupomFluxo3m1 =
                    new ElementoFluxo("cancuc_1",
                                      cancelaUltimoCupomFluxo5,
                                      null,
                                      cancelaUltimoCupomFluxo10_x6,
                                      "com.fensaro.oper.pos.MicConfirmaOperacao"
                                     );

                ElementoFluxo cancelaUltimoCupomFluxo3 = new ElementoFluxo("cancuc_0",
                                                                       cancelaUltimoCupomFluxo5_0,
                                                                       cancelaUltimoCupomFluxo5_0,
                                                                       cancelaUltimoCupomFluxo5_0,
                                                                       "com.fensaro.oper.pos.MicDesabilitaScanner"
                                                                      );
                cancelaUltimoCupomFluxo5_0.setAlternativaUm(cancelaUltimoCupomFluxo3m1);

                evento = new MacroOperacao("4046",
                                           cancelaUltimoCupomFluxo3,
                                           "Cancela Ultimo Cupom");

                try
                {
                    cadEventos.busca((ChaveString)evento.getChave());
                    cadEventos.atualiza(evento);
                    CSIDebug.println("Atualizei o evento "+evento.getChaveString());
                }
                catch (ExcecaoObjetoInexistente exc)
                {
                    cadEventos.inclui(evento);
                    CSIDebug.println("Inclui o evento "+evento.getChaveString());
                }
                evento.setPrecisaLimite(false);


                CSIDebug.println("Cancela o cupom atual...");

                ElementoFluxo cancelaCupomAtualFluxo8_x4 =
                    new ElementoFluxo("cancca12",
                                      null,
                                      null,
                                      null,
                                      "com.fensaro.oper.pos.MicAlternativaUm"
                                    );

                ElementoFluxo cancelaCupomAtualFluxo8_h3 =
                    new ElementoFluxo("cancca11",
                                      cancelaCupomAtualFluxo8_x4,
                                      null,
                                      null,
                                      "com.fensaro.oper.pos.MicExibeTotal"
                                    );

                ElementoFluxo cancelaCupomAtualFluxo8_pos_X =
                    new ElementoFluxo("cancca8",
                                      null,
                                      null,
                                      null,
                                      "com.fensaro.oper.pos.MicExibeTelaDisponivel"
                                    );

                ElementoFluxo cancelaCupomAtualFluxo8_pos_2 =
                    new ElementoFluxo("cancca7",
                                      cancelaCupomAtualFluxo8_pos_X,
                                      null,
                                      null,
                                      "com.fensaro.oper.pos.MicTransmiteTransacao"
                                    );

                ElementoFluxo cancelaCupomAtualFluxo8_pos_1_x =
                    new ElementoFluxo("cancca6_1",
                                      cancelaCupomAtualFluxo8_pos_2,
                                      cancelaCupomAtualFluxo8_pos_2,
                                      cancelaCupomAtualFluxo8_pos_2,
                                      "com.fensaro.oper.pos.MicConfirmaGerarPendencia"
                                    );
                ElementoFluxo cancelaCupomAtualFluxo8_pos_1 =
                    new ElementoFluxo("cancca6",
                                       cancelaCupomAtualFluxo8_pos_1_x,
                                       cancelaCupomAtualFluxo8_pos_2,
                                       cancelaCupomAtualFluxo8_pos_2,
                                       "com.fensaro.oper.pos.MicCancelaTransVendaAtual"
                                     );

                ElementoFluxo cancelaCupomAtualFluxo8_pos_0 =
                    new ElementoFluxo("cancca5",
                                       cancelaCupomAtualFluxo8_pos_1,
                                       cancelaCupomAtualFluxo8_h3,
                                       null,
                                       "com.fensaro.oper.pos.MicCancelaCupomAtual"
                                     );

                ElementoFluxo cancelaCupomAtualFluxo8 =
                    new ElementoFluxo("cancca4",
                                       cancelaCupomAtualFluxo8_pos_0,
                                       null,
                                       cancelaCupomAtualFluxo8_h3,
                                       "com.fensaro.oper.pos.MicAtualizaRecebimentos"
                                     );

                ElementoFluxo cancelaCupomAtualFluxo7 =
                    new ElementoFluxo("cancca3",
                                       cancelaCupomAtualFluxo8,
                                       null,
                                       null,
                                       "com.fensaro.oper.pos.MicDesabilitaLeitorCartao"
                                     );

                ElementoFluxo cancelaCupomAtualFluxo6 =
                    new ElementoFluxo("cancca2",
                                       cancelaCupomAtualFluxo7,
                                       cancelaCupomAtualFluxo8_h3,
                                       cancelaCupomAtualFluxo8_h3,
                                       "com.fensaro.oper.pos.MicAutorizacao"
                                     );

                ElementoFluxo cancelaCupomAtualFluxo4x =
                   new ElementoFluxo("cancca0",
                                      cancelaCupomAtualFluxo6,
                                      null,
                                      null,
                                      "com.fensaro.oper.pos.MicExibeTelaCancelamento"
                                    );

                ElementoFluxo cancelaCupomAtualFluxo5_xx =
                    new ElementoFluxo("cancca_1",
                                      cancelaCupomAtualFluxo4x,
                                      null,
                                      cancelaCupomAtualFluxo8_h3,
                                      "com.fensaro.oper.pos.MicConfirmaOperacao"
                                     );

                ElementoFluxo cancelaCupomAtualFluxo5_0x =
                    new ElementoFluxo("cancca_0",
                                      cancelaCupomAtualFluxo5_xx,
                                      cancelaCupomAtualFluxo5_xx,
                                      cancelaCupomAtualFluxo5_xx,
                                      "com.fensaro.oper.pos.MicDesabilitaScanner"
                                     );

                evento = new MacroOperacao("4047",
                                           cancelaCupomAtualFluxo5_0x,
                                           "Cancela Cupom Atual");

                try
                {
                    cadEventos.busca((ChaveString)evento.getChave());
                    cadEventos.atualiza(evento);
                    CSIDebug.println("Atualizei o evento "+evento.getChaveString());
                }
                catch (ExcecaoObjetoInexistente exc)
                {
                    cadEventos.inclui(evento);
                    CSIDebug.println("Inclui o evento "+evento.getChaveString());
                }
                evento.setPrecisaLimite(false);


                CSIDebug.println("Início de consulta de preço de item");

                ElementoFluxo inicioConsultaFluxo3 = new ElementoFluxo("iConsu3",
                                                                       null,
                                                                       null,
                                                                       null,
                                                                       "com.fensaro.oper.pos.MicInicializaQuantidade"
                                                                      );
                ElementoFluxo inicioConsultaFluxo2 = new ElementoFluxo("iConsu2",
                                                                       inicioConsultaFluxo3,
                                                                       null,
                                                                       null,
                                                                       "com.fensaro.oper.pos.MicHabilitaScanner"
                                                                      );
                ElementoFluxo inicioConsultaFluxo1 = new ElementoFluxo("iConsu1",
                                                                       inicioConsultaFluxo2,
                                                                       null,
                                                                       null,
                                                                       "com.fensaro.oper.pos.MicInicioConsulta"
                                                                      );

                evento = new MacroOperacao("4048",
                                           inicioConsultaFluxo1,
                                           "Inicio Consulta de Item");

                try
                {
                    cadEventos.busca((ChaveString)evento.getChave());
                    cadEventos.atualiza(evento);
                    CSIDebug.println("Atualizei o evento "+evento.getChaveString());
                }
                catch (ExcecaoObjetoInexistente exc)
                {
                    cadEventos.inclui(evento);
                    CSIDebug.println("Inclui o evento "+evento.getChaveString());
                }


                CSIDebug.println("Consulta Item de disponível.");

                ElementoFluxo consItemDispFluxo8 = new ElementoFluxo("consItemDisp8",
                                                                       null,
                                                                       null,
                                                                       null,
                                                                       "com.fensaro.oper.pos.MicAlternativaUm"
                                                                      );
                ElementoFluxo consItemDispFluxo7 = new ElementoFluxo("consItemDisp7",
                                                                       consItemDispFluxo8,
                                                                       null,
                                                                       null,
                                                                       "com.fensaro.oper.pos.MicInicioConsulta"
                                                                      );
                ElementoFluxo consItemDispFluxo6 = new ElementoFluxo("consItemDisp6",
                                                                       null,
                                                                       null,
                                                                       null,
                                                                       "com.fensaro.oper.pos.MicExibeTelaDisponivel"
                                                                      );
                ElementoFluxo consItemDispFluxo5 = new ElementoFluxo("consItemDisp5",
                                                                       consItemDispFluxo6,
                                                                       null,
                                                                       null,
                                                                       "com.fensaro.oper.pos.MicDesabilitaScanner"
                                                                      );
                ElementoFluxo consItemDispFluxo4 = new ElementoFluxo("consItemDisp4",
                                                                       consItemDispFluxo5,
                                                                       null,
                                                                       null,
                                                                       "com.fensaro.oper.pos.MicFimConsulta"
                                                                      );
                ElementoFluxo consItemDispFluxo3 = new ElementoFluxo("consItemDisp3",
                                                                       consItemDispFluxo4,
                                                                       null,
                                                                       null,
                                                                       "com.fensaro.oper.pos.MicExibeConsultaDisplay"
                                                                      );
                ElementoFluxo consItemDispFluxo2 = new ElementoFluxo("consItemDisp2",
                                                                       consItemDispFluxo3,
                                                                       null,
                                                                       null,
                                                                       "com.fensaro.oper.pos.MicExibeConsulta"
                                                                      );
                ElementoFluxo consItemDispFluxo1 = new ElementoFluxo("consItemDisp1",
                                                                       consItemDispFluxo2,
                                                                       consItemDispFluxo7,
                                                                       consItemDispFluxo6,
                                                                       "com.fensaro.oper.pos.MicBuscaProduto"
                                                                      );

                evento = new MacroOperacao("4049",
                                           consItemDispFluxo1,
                                           "Consulta Item Disponivel");

                try
                {
                    cadEventos.busca((ChaveString)evento.getChave());
                    cadEventos.atualiza(evento);
                    CSIDebug.println("Atualizei o evento "+evento.getChaveString());
                }
                catch (ExcecaoObjetoInexistente exc)
                {
                    cadEventos.inclui(evento);
                    CSIDebug.println("Inclui o evento "+evento.getChaveString());
                }


                CSIDebug.println("Volta da consulta para Disponivel");

                ElementoFluxo voltaConsultaDispoivelFluxo1 =
                    new ElementoFluxo("voltaConsDispo1",
                                      null,
                                      null,
                                      null,
                                      "com.fensaro.oper.pos.MicExibeTelaDisponivel"
                                     );

                evento = new MacroOperacao("4050",
                                           voltaConsultaDispoivelFluxo1,
                                           "Volta Consulta Disponível");

                try
                {
                    cadEventos.busca((ChaveString)evento.getChave());
                    cadEventos.atualiza(evento);
                    CSIDebug.println("Atualizei o evento "+evento.getChaveString());
                }
                catch (ExcecaoObjetoInexistente exc)
                {
                    cadEventos.inclui(evento);
                    CSIDebug.println("Inclui o evento "+evento.getChaveString());
                }


                CSIDebug.println("Consulta item de Venda");

                ElementoFluxo consItemVendaFluxo5 = new ElementoFluxo("consItemVenda5",
                                                                       null,
                                                                       null,
                                                                       null,
                                                                       "com.fensaro.oper.pos.MicExibeMensagemVenda"
                                                                      );
                ElementoFluxo consItemVendaFluxo4 = new ElementoFluxo("consItemVenda4",
                                                                       consItemVendaFluxo5,
                                                                       null,
                                                                       consItemVendaFluxo5,
                                                                       "com.fensaro.oper.pos.MicFimConsulta"
                                                                      );
                ElementoFluxo consItemVendaFluxo3 = new ElementoFluxo("consItemVenda3",
                                                                       consItemVendaFluxo4,
                                                                       null,
                                                                       null,
                                                                       "com.fensaro.oper.pos.MicExibeConsultaDisplay"
                                                                      );
                ElementoFluxo consItemVendaFluxo2 = new ElementoFluxo("consItemVenda2",
                                                                       consItemVendaFluxo3,
                                                                       null,
                                                                       null,
                                                                       "com.fensaro.oper.pos.MicExibeConsulta"
                                                                      );
                ElementoFluxo consItemVendaFluxo1 = new ElementoFluxo("consItemVenda1",
                                                                       consItemVendaFluxo2,
                                                                       consItemDispFluxo7,
                                                                       consItemVendaFluxo5,
                                                                       "com.fensaro.oper.pos.MicBuscaProduto"
                                                                      );

                evento = new MacroOperacao("4051",
                                           consItemVendaFluxo1,
                                           "Consulta Item em Venda");

                try
                {
                    cadEventos.busca((ChaveString)evento.getChave());
                    cadEventos.atualiza(evento);
                    CSIDebug.println("Atualizei o evento "+evento.getChaveString());
                }
                catch (ExcecaoObjetoInexistente exc)
                {
                    cadEventos.inclui(evento);
                    CSIDebug.println("Inclui o evento "+evento.getChaveString());
                }


                CSIDebug.println("Volta da consulta para Venda");

                ElementoFluxo voltaConsultaVendaFluxo1 =
                    new ElementoFluxo("voltaConsVenda1",
                                      null,
                                      null,
                                      null,
                                      "com.fensaro.oper.pos.MicExibeMensagemVenda"
                                     );

                evento = new MacroOperacao("4052",
                                           voltaConsultaVendaFluxo1,
                                           "Volta Consulta Venda");

                try
                {
                    cadEventos.busca((ChaveString)evento.getChave());
                    cadEventos.atualiza(evento);
                    CSIDebug.println("Atualizei o evento "+evento.getChaveString());
                }
                catch (ExcecaoObjetoInexistente exc)
                {
                    cadEventos.inclui(evento);
                    CSIDebug.println("Inclui o evento "+evento.getChaveString());
                }


                CSIDebug.println("Montando funcao multiplicadora em consulta");
                ElementoFluxo multiConsFluxo1 = new ElementoFluxo("multi",
                                                                       null,
                                                                       null,
                                                                       null,
                                                                       "com.fensaro.oper.pos.MicMultiplicacaoConsulta"
                                                                      );
                evento = new MacroOperacao("4053",
                                           multiConsFluxo1,
                                           "Multiplicacao na Consulta");
                try
                {
                    cadEventos.busca((ChaveString)evento.getChave());
                    cadEventos.atualiza(evento);
                    CSIDebug.println("Atualizei o evento "+evento.getChaveString());
                }
                catch (ExcecaoObjetoInexistente exc)
                {
                    cadEventos.inclui(evento);
                    CSIDebug.println("Inclui o evento "+evento.getChaveString());
                }

                CSIDebug.println("Emite Leitura a partir de Disponivel");

                ElementoFluxo emiteLeituraDispoivelFluxo6 =
                    new ElementoFluxo("elDisponivel7",
                                      null,
                                      null,
                                      null,
                                      "com.fensaro.oper.pos.MicExibeTelaDisponivel"
                                     );

                ElementoFluxo eldispo = new ElementoFluxo("elDisponivel5",
                                                         emiteLeituraDispoivelFluxo6,
                                                         null,
                                                         null,
                                                         "com.fensaro.oper.pos.MicTransmiteTransacao"
                                                        );

                ElementoFluxo eldispo1 = new ElementoFluxo("elDisponivel4",
                                                         null,
                                                         emiteLeituraDispoivelFluxo6,
                                                         null,
                                                         "com.fensaro.oper.pos.MicCriaTransacaoLeitura"
                                                        );

                ElementoFluxo eldispo2 = new ElementoFluxo("elDisponivel3_1",
                                                         eldispo,
                                                         emiteLeituraDispoivelFluxo6,
                                                         null,
                                                         "com.fensaro.oper.pos.MicFinalizaCNF"
                                                        );

                ElementoFluxo eldispo3 = new ElementoFluxo("elDisponivel3",
                                                         eldispo2,
                                                         emiteLeituraDispoivelFluxo6,
                                                         null,
                                                         "com.fensaro.oper.pos.MicEmissaoLeituraTotaisPDV"
                                                        );

                ElementoFluxo eldispo4 = new ElementoFluxo("emiteLeitDisp3_0",
                                                         eldispo3,
                                                         emiteLeituraDispoivelFluxo6,
                                                         emiteLeituraDispoivelFluxo6,
                                                         "com.fensaro.oper.pos.MicAutorizacao"
                                                        );

                ElementoFluxo eldispo5 = new ElementoFluxo("elDisponivel2",
                                                         eldispo2,
                                                         emiteLeituraDispoivelFluxo6,
                                                         null,
                                                         "com.fensaro.oper.pos.MicEmissaoLeituraTotaisOperador"
                                                        );

                ElementoFluxo eldispo5_1 = new ElementoFluxo("emiteLeitDisp2_0",
                                                         eldispo5,
                                                         emiteLeituraDispoivelFluxo6,
                                                         emiteLeituraDispoivelFluxo6,
                                                         "com.fensaro.oper.pos.MicAutorizacao"
                                                        );

                ElementoFluxo emiteLeituraDispoivelFluxo5_0 =
                    new ElementoFluxo("elDisponivel1",
                                      eldispo,
                                      eldispo5_1,
                                      eldispo4,
                                      "com.fensaro.oper.pos.MicEscolheLeitura"
                                     );

                ElementoFluxo emiteLeituraDispoivelFluxo5 =
                            new ElementoFluxo("elDisponivel0",
                                              eldispo1,
                                              null,
                                              null,
                                              "com.fensaro.oper.pos.MicDesabilitaLeitorCartao"
                                             );

                eldispo1.setOpcaoDefault(emiteLeituraDispoivelFluxo5_0);

                evento = new MacroOperacao("4040",
                                           emiteLeituraDispoivelFluxo5,
                                           "Emite Leitura");
                try
                {
                    cadEventos.busca((ChaveString)evento.getChave());
                    cadEventos.atualiza(evento);
                    CSIDebug.println("Atualizei o evento "+evento.getChaveString());
                }
                catch (ExcecaoObjetoInexistente exc)
                {
                    cadEventos.inclui(evento);
                    CSIDebug.println("Inclui o evento "+evento.getChaveString());
                }
                evento.setPrecisaLimite(false);


                CSIDebug.println("Montando o ressuprimento...");
                ElementoFluxo ressuprimentoFluxo21_x =  new ElementoFluxo("r22",
                                                            null,
                                                            null,
                                                            null,
                                                            "com.fensaro.oper.pos.MicAlternativaUm"
                                                           );

                ElementoFluxo ressuprimentoFluxo20 = new ElementoFluxo("r21",
                                                                        ressuprimentoFluxo21_x,
                                                                        null,
                                                                        null,
                                                              "com.fensaro.oper.pos.MicExibeTelaDisponivel"
                                                                       );

                ElementoFluxo ressuprimentoFluxo21= new ElementoFluxo("r19",
                                                                        null,
                                                                        null,
                                                                        null,
                                                              "com.fensaro.oper.pos.MicDesabilitaLeitorCartao"
                                                                       );

                ElementoFluxo ressuprimentoFluxo18=new ElementoFluxo("r17",
                                                                     ressuprimentoFluxo21,
                                                                     null,
                                                                     ressuprimentoFluxo20,
                                                                 "com.fensaro.oper.pos.MicLiberaImpressoraVenda"
                                                                );

                ElementoFluxo ressuprimentoFluxo17=new ElementoFluxo("r15",
                                                                     ressuprimentoFluxo18,
                                                                     ressuprimentoFluxo20,
                                                                     ressuprimentoFluxo20,
                                                                 "com.fensaro.oper.pos.MicAutorizacao"
                                                                );

                ElementoFluxo ressuprimentoFluxo16 = new ElementoFluxo("r13",
                                                                        null,
                                                                        null,
                                                                        null,
                                                              "com.fensaro.oper.pos.MicAlternativaUm"
                                                                       );

                ElementoFluxo ressuprimentoFluxo15 = new ElementoFluxo("r12",
                                                                        ressuprimentoFluxo16,
                                                                        null,
                                                                        null,
                                                              "com.fensaro.oper.pos.MicExibeTelaDisponivel"
                                                                       );

                ElementoFluxo ressuprimentoFluxo14 = new ElementoFluxo("r11",
                                                                        ressuprimentoFluxo15,
                                                                        null,
                                                                        null,
                                                              "com.fensaro.oper.pos.MicVoltaRessuprimento"
                                                                       );

                ElementoFluxo ressuprimentoFluxo13 = new ElementoFluxo("r9",
                                                                        ressuprimentoFluxo15,
                                                                        null,
                                                                        null,
                                                              "com.fensaro.oper.pos.MicEsperaFechamentoGaveta"
                                                                       );

                ElementoFluxo ressuprimentoFluxo12 = new ElementoFluxo("r8",
                                                                        ressuprimentoFluxo13,
                                                                        null,
                                                                        null,
                                                              "com.fensaro.oper.pos.MicTransmiteTransacao"
                                                                       );

                ElementoFluxo ressuprimentoFluxo11 = new ElementoFluxo("r7",
                                                                        null,
                                                                        null,
                                                                        null,
                                                              "com.fensaro.oper.pos.MicCriaTransacaoRessuprimento"
                                                                       );

                ElementoFluxo ressuprimentoFluxo10 = new ElementoFluxo("r6",
                                                                        ressuprimentoFluxo12,
                                                                        ressuprimentoFluxo14,
                                                                        null,
                                                              "com.fensaro.oper.pos.MicImprimeRessuprimento"
                                                                       );

                ElementoFluxo ressuprimentoFluxo9 = new ElementoFluxo("r5",
                                                                        ressuprimentoFluxo11,
                                                                        null,
                                                                        null,
                                                              "com.fensaro.oper.pos.MicAbreGaveta"
                                                                       );

                ElementoFluxo ressuprimentoFluxo8 = new ElementoFluxo("r4",
                                                                        ressuprimentoFluxo9,
                                                                        ressuprimentoFluxo14,
                                                                        null,
                                                             "com.fensaro.oper.pos.MicOperacaoRessuprimento"
                                                                       );

                ElementoFluxo ressuprimentoFluxo6 = new ElementoFluxo("r3",
                                                                        ressuprimentoFluxo8,
                                                                        null,
                                                                        null,
                                                             "com.fensaro.oper.pos.MicDesabilitaLeitorCartao"
                                                                       );

                ElementoFluxo ressuprimentoFluxo5 = new ElementoFluxo("r2",
                                                                        ressuprimentoFluxo6,
                                                                        ressuprimentoFluxo14,
                                                                        ressuprimentoFluxo14,
                                                             "com.fensaro.oper.pos.MicAutorizacao"
                                                                       );

                ElementoFluxo ressuprimentoFluxo3 = new ElementoFluxo("r0",
                                                                        ressuprimentoFluxo5,
                                                                        null,
                                                                        null,
                                                             "com.fensaro.oper.pos.MicExibeTelaRessuprimento"
                                                                       );

                ElementoFluxo ressuprimentoFluxo1 = new ElementoFluxo("r_1",
                                                                        ressuprimentoFluxo3,
                                                                        ressuprimentoFluxo17,
                                                                        ressuprimentoFluxo15,
                                                     "com.fensaro.oper.pos.MicVerificaPeriodoCritico"
                                                                       );

                ressuprimentoFluxo11.setOpcaoDefault(ressuprimentoFluxo10);
                ressuprimentoFluxo21.setOpcaoDefault(ressuprimentoFluxo1);

                evento = new MacroOperacao("4054",
                                           ressuprimentoFluxo1,
                                           "Ressuprimento");
                try
                {
                    cadEventos.busca((ChaveString)evento.getChave());
                    cadEventos.atualiza(evento);
                    CSIDebug.println("Atualizei o evento "+evento.getChaveString());
                }
                catch (ExcecaoObjetoInexistente exc)
                {
                    cadEventos.inclui(evento);
                    CSIDebug.println("Inclui o evento "+evento.getChaveString());
                }
                evento.setPrecisaLimite(false);


                CSIDebug.println("Montando a sangria...");

                ElementoFluxo sangriaFluxo36_x = new ElementoFluxo("sangria38",
                                                  null,
                                                  null,
                                                  null,
                                                  "com.fensaro.oper.pos.MicAlternativaUm"
                                                 );

                ElementoFluxo sangriaFluxo36 = new ElementoFluxo("sangria37",
                                                  sangriaFluxo36_x,
                                                  null,
                                                  null,
                                                  "com.fensaro.oper.pos.MicExibeTelaDisponivel"
                                                 );

                ElementoFluxo sangriaFluxo34_x = new ElementoFluxo("sangria35",
                                                  null,
                                                  null,
                                                  null,
                                                  "com.fensaro.oper.pos.MicDesabilitaLeitorCartao"
                                                 );

                ElementoFluxo sang_sangria33 =    new ElementoFluxo("sangria33",
                                                  sangriaFluxo34_x,
                                                  null,
                                                  sangriaFluxo36,
                                                  "com.fensaro.oper.pos.MicLiberaImpressoraVenda"
                                                 );

                ElementoFluxo sangriaFluxo32 =
                    new ElementoFluxo("sangria31",
                                      sang_sangria33,
                                      sangriaFluxo36,
                                      sangriaFluxo36,
                                      "com.fensaro.oper.pos.MicAutorizacao"
                                     );

                ElementoFluxo sang_sangria28= new ElementoFluxo("sangria28",
                                                                null,
                                                                null,
                                                                null,
                                                                "com.fensaro.oper.pos.MicAlternativaUm"
                                                               );

                ElementoFluxo sang_sangria27 = new ElementoFluxo("sangria27",
                                                                sang_sangria28,
                                                                null,
                                                                null,
                                                                "com.fensaro.oper.pos.MicExibeTelaDisponivel"
                                                               );

                ElementoFluxo sang_sangria26 = new ElementoFluxo("sangria26",
                                                                sang_sangria27,
                                                                null,
                                                                null,
                                                                "com.fensaro.oper.pos.MicEsperaFechamentoGaveta"
                                                               );

                ElementoFluxo sang_sangria25 = new ElementoFluxo("sangria25",
                                                               sang_sangria26,
                                                               null,
                                                               null,
                                                               "com.fensaro.oper.pos.MicDesfazSangria"
                                                              );

                ElementoFluxo sang_sangria24 = new ElementoFluxo("sangria24",
                                                               sang_sangria25,
                                                               null,
                                                               null,
                                                               "com.fensaro.oper.pos.MicDesabilitaLeitorCartao"
                                                              );

                ElementoFluxo sang_sangria23= new ElementoFluxo("sangria23",
                                                               null,
                                                               null,
                                                               null,
                                                               "com.fensaro.oper.pos.MicAlternativaUm"
                                                              );
                ElementoFluxo sang_sangria22 = new ElementoFluxo("sangria22",
                                                               sang_sangria23,
                                                               null,
                                                               null,
                                                               "com.fensaro.oper.pos.MicExibeTelaDisponivel"
                                                              );

                ElementoFluxo sang_sangria21x = new ElementoFluxo("sangria21",
                                                               sang_sangria22,
                                                               null,
                                                               null,
                                                               "com.fensaro.oper.pos.MicEsperaFechamentoGaveta"
                                                              );

                ElementoFluxo sang_sangria20 = new ElementoFluxo("sangria20",
                                                                 sang_sangria21x,
                                                                 null,
                                                                 null,
                                                                 "com.fensaro.oper.pos.MicTransmiteTransacao"
                                                                );

                ElementoFluxo sang_sangria19 = new ElementoFluxo("sangria19",
                                                                 sang_sangria20,
                                                                 sang_sangria25,
                                                                 null,
                                                                 "com.fensaro.oper.pos.MicImprimeSangriaOutrasMoedas"
                                                                );

                ElementoFluxo sang_sangria18 = new ElementoFluxo("sangria18",
                                                                 sang_sangria19,
                                                                 sang_sangria25,
                                                                 sang_sangria25,
                                                                 "com.fensaro.oper.pos.MicCriaTransacaoSangria"
                                                                );

                ElementoFluxo sangriaFluxo30_val_tSg = new ElementoFluxo("vldsang18",
                                                                 sang_sangria18,
                                                                 sang_sangria25,
                                                                 sang_sangria25,
                                                                 "com.fensaro.oper.pos.MicValidaSangria"
                                                                );

                ElementoFluxo sang_sangria17 = new ElementoFluxo("sangria17",
                                                                 sangriaFluxo30_val_tSg,
                                                                 null,
                                                                 sang_sangria24,
                                                                 "com.fensaro.oper.pos.MicSangriaOutrasMoedas"
                                                                );

                ElementoFluxo sang_sangria16_3 = new ElementoFluxo("sangria16_3",
                                                                 sang_sangria20,
                                                                 sang_sangria25,
                                                                 sang_sangria25,
                                                                 "com.fensaro.oper.pos.MicFinalizaCNF"
                                                                );

                ElementoFluxo sang_sangria16_2 = new ElementoFluxo("sangria16_2",
                                                                 sang_sangria16_3,
                                                                 sang_sangria25,
                                                                 sang_sangria25,
                                                                 "com.fensaro.oper.pos.MicEmiteBorderoDocumentos"
                                                                );

                ElementoFluxo sang_sangria16 = new ElementoFluxo("sangria16",
                                                                 sang_sangria16_2,
                                                                 sang_sangria25,
                                                                 null,
                                                                 "com.fensaro.oper.pos.MicImprimeSangriaDocumentos"
                                                                );

                ElementoFluxo sangriaFluxo30_x = new ElementoFluxo("sangria29",
                                                                 sang_sangria16,
                                                                 sang_sangria25,
                                                                 sang_sangria25,
                                                                 "com.fensaro.oper.pos.MicCriaTransacaoSangria"
                                                                );

                ElementoFluxo sangriaFluxo30_val_dSg = new ElementoFluxo("vldsang29",
                                                                 sangriaFluxo30_x,
                                                                 sang_sangria25,
                                                                 sang_sangria25,
                                                                 "com.fensaro.oper.pos.MicValidaSangria"
                                                                );

                ElementoFluxo sang_sangria15 = new ElementoFluxo("sangria15",
                                                                 sangriaFluxo30_val_dSg,
                                                                 null,
                                                                 sang_sangria24,
                                                                 "com.fensaro.oper.pos.MicSangriaDocumentos"
                                                                );

                ElementoFluxo sang_sangria14 = new ElementoFluxo("sangria14",
                                                                 sang_sangria15,
                                                                 sang_sangria17,
                                                                 sang_sangria26,
                                                                 "com.fensaro.oper.pos.MicVerificaTipoSangria"
                                                                );

                ElementoFluxo sangriaFluxo30 = new ElementoFluxo("sangria13",
                                                                 sang_sangria14,
                                                                 null,
                                                                 null,
                                                                 "com.fensaro.oper.pos.MicAbreGaveta"
                                                                );

                new ElementoFluxo("sangria12",
                                  null,
                                  null,
                                  null,
                                  "com.fensaro.oper.pos.MicAlternativaUm"
                                 );

                ElementoFluxo sangriaFluxo29_o = new ElementoFluxo("sangria9_3",
                                                                   sang_sangria20,
                                                                   sang_sangria25,
                                                                   sang_sangria25,
                                                                   "com.fensaro.oper.pos.MicFinalizaCNF"
                                                                  );

                ElementoFluxo sang_sangria9_2 = new ElementoFluxo("sangria9_2",
                                                                 sangriaFluxo29_o,
                                                                 sang_sangria25,
                                                                 sang_sangria25,
                                                                 "com.fensaro.oper.pos.MicEmiteBorderoDinheiroCheques"
                                                                );

                ElementoFluxo sang_sangria9 = new ElementoFluxo("sangria9",
                                                                 sang_sangria9_2,
                                                                 sang_sangria25,
                                                                 null,
                                                                 "com.fensaro.oper.pos.MicImprimeSangriaDinCheque"
                                                                );

                ElementoFluxo sangriaFluxo29_x = new ElementoFluxo("sangria8",
                                                                   sang_sangria9,
                                                                   sang_sangria25,
                                                                   sang_sangria25,
                                                                   "com.fensaro.oper.pos.MicCriaTransacaoSangria"
                                                                  );

                ElementoFluxo sangriaFluxo29_val_dSg = new ElementoFluxo("vldsang8",
                                                                 sangriaFluxo29_x,
                                                                 sang_sangria25,
                                                                 sang_sangria25,
                                                                 "com.fensaro.oper.pos.MicValidaSangria"
                                                                );

                ElementoFluxo sang_sangria7 = new ElementoFluxo("sangria7",
                                                                 sangriaFluxo29_val_dSg,
                                                                 null,
                                                                 sang_sangria24,
                                                                 "com.fensaro.oper.pos.MicSangriaCheques"
                                                                );

                ElementoFluxo sang_sangria6 = new ElementoFluxo("sangria6",
                                                                 sang_sangria7,
                                                                 sangriaFluxo29_x,
                                                                 sang_sangria24,
                                                                 "com.fensaro.oper.pos.MicConfirmaSangriaCheques"
                                                                );

                ElementoFluxo sang_sangria5 = new ElementoFluxo("sangria5",
                                                                 sang_sangria6,
                                                                 sang_sangria21x,
                                                                 sang_sangria24,
                                                                 "com.fensaro.oper.pos.MicSangriaMoedaPadrao"
                                                                );

                ElementoFluxo sang_sangria4 = new ElementoFluxo("sangria4",
                                                                 sang_sangria5,
                                                                 null,
                                                                 null,
                                                                 "com.fensaro.oper.pos.MicAbreGaveta"
                                                                );

                ElementoFluxo sangriaFluxo24_x =  new ElementoFluxo("sangria3",
                                                                 sang_sangria4,
                                                                 sangriaFluxo30,
                                                                 sang_sangria26,
                                                                 "com.fensaro.oper.pos.MicTelaEscolhaSangria"
                                                                );

                ElementoFluxo sang_sangria1 = new ElementoFluxo("sangria1",
                                                                 sangriaFluxo24_x,
                                                                 sang_sangria24,
                                                                 sang_sangria24,
                                                                 "com.fensaro.oper.pos.MicAutorizacao"
                                                                );

                ElementoFluxo elSangriaFluxo = new ElementoFluxo("sangriaMenosUm",
                                                                 sang_sangria1,
                                                                 null,
                                                                 null,
                                                                 "com.fensaro.oper.pos.MicExibeTelaFuncao"
                                                                );

                ElementoFluxo sang_menu =  new ElementoFluxo("sangriaMenosDois",
                                                                 elSangriaFluxo,
                                                                 sangriaFluxo32,
                                                                 sang_sangria27,
                                                                 "com.fensaro.oper.pos.MicVerificaPeriodoCritico"
                                                                );

                sangriaFluxo34_x.setOpcaoDefault(sang_menu);

                evento = new MacroOperacao("4055",
                                           sang_menu,
                                           "Sangria");

                try
                {
                    cadEventos.busca((ChaveString)evento.getChave());
                    cadEventos.atualiza(evento);
                    CSIDebug.println("Atualizei o evento "+evento.getChaveString());
                }
                catch (ExcecaoObjetoInexistente exc)
                {
                    cadEventos.inclui(evento);
                    CSIDebug.println("Inclui o evento "+evento.getChaveString());
                }


                CSIDebug.println("Carga de base ativada pelo operador ");

                ElementoFluxo carBaseFluxo1 = criaFluxoSolicitacaoCargaBaseComDisplay();

                evento = new MacroOperacao("4056",
                                           carBaseFluxo1,
                                           "Carga de Base");

                try
                {
                    cadEventos.busca((ChaveString)evento.getChave());
                    cadEventos.atualiza(evento);
                    CSIDebug.println("Atualizei o evento "+evento.getChaveString());
                }
                catch (ExcecaoObjetoInexistente exc)
                {
                    cadEventos.inclui(evento);
                    CSIDebug.println("Inclui o evento "+evento.getChaveString());
                }
                evento.setPrecisaLimite(false);


                CSIDebug.println("Carga de base automatica (upload)");

                ElementoFluxo carBaseFluxo8 = new ElementoFluxo("upBase6",
                                                                       null,
                                                                       null,
                                                                       null,
                                                                       "com.fensaro.oper.pos.MicRecuperaMsgDisplay"
                                                                      );

                ElementoFluxo carBaseFluxo7 = new ElementoFluxo("upBase5",
                                                                       null,
                                                                       null,
                                                                       null,
                                                                       "com.fensaro.oper.pos.MicTransmiteTransacao"
                                                                      );

                ElementoFluxo carBaseFluxo6 = new ElementoFluxo("upBase4",
                                                                       carBaseFluxo7,
                                                                       null,
                                                                       null,
                                                                       "com.fensaro.oper.pos.MicRecuperaMsgDisplay"
                                                                      );

                ElementoFluxo carBaseFluxo5 = new ElementoFluxo("upBase3",
                                                                       carBaseFluxo6,
                                                                       null,
                                                                       null,
                                                                       "com.fensaro.oper.pos.MicCriaTransacaoUpload"
                                                                      );

                ElementoFluxo carBaseFluxo4 = new ElementoFluxo("upBase2",
                                                                       carBaseFluxo5,
                                                                       carBaseFluxo8,
                                                                       null,
                                                                       "com.fensaro.oper.pos.MicUploadBase"
                                                                      );

                ElementoFluxo carBaseFluxoR01=
                  new ElementoFluxo("upBase1",
                                    carBaseFluxo4,
                                    carBaseFluxo6,
                                    carBaseFluxo8,
                                    "com.fensaro.oper.pos.MicInicioUploadBase"
                                   );

                evento = new MacroOperacao("4057",
                                           carBaseFluxoR01,
                                           "Carga de Base");

                try
                {
                    cadEventos.busca((ChaveString)evento.getChave());
                    cadEventos.atualiza(evento);
                    CSIDebug.println("Atualizei o evento "+evento.getChaveString());
                }
                catch (ExcecaoObjetoInexistente exc)
                {
                    cadEventos.inclui(evento);
                    CSIDebug.println("Inclui o evento "+evento.getChaveString());
                }


                CSIDebug.println("Carga de base automatica (download)");
                ElementoFluxo carBaseFluxo8_0 = criaFluxoCargaBaseComDisplay();

                evento = new MacroOperacao("4058",
                                           carBaseFluxo8_0,
                                           "Recarrega Configuracao");
                try
                {
                    cadEventos.busca((ChaveString)evento.getChave());
                    cadEventos.atualiza(evento);
                    CSIDebug.println("Atualizei o evento "+evento.getChaveString());
                }
                catch (ExcecaoObjetoInexistente exc)
                {
                    cadEventos.inclui(evento);
                    CSIDebug.println("Inclui o evento "+evento.getChaveString());
                }

                CSIDebug.println("Processa Lote");

                ElementoFluxo procLoteFluxo1 = criaFluxoProcLoteComDisplay();

                evento = new MacroOperacao("4059",
                                           procLoteFluxo1,
                                           "Processamento de Lotes");
                try
                {
                    cadEventos.busca((ChaveString)evento.getChave());
                    cadEventos.atualiza(evento);
                    CSIDebug.println("Atualizei o evento "+evento.getChaveString());
                }
                catch (ExcecaoObjetoInexistente exc)
                {
                    cadEventos.inclui(evento);
                    CSIDebug.println("Inclui o evento "+evento.getChaveString());
                }


                ElementoFluxo elrImpTef9= new ElementoFluxo("reimptef5",
                                                    null,
                                                    null,
                                                    null,
                                                    "com.fensaro.oper.pos.MicAlternativaUm"
                                                   );

                ElementoFluxo elrImpTef8_x = new ElementoFluxo("reimptef4",
                                                               elrImpTef9,
                                                               null,
                                                               null,
                                                               "com.fensaro.oper.pos.MicExibeUltimaTela"
                                                               );

                ElementoFluxo elrImpTef8 = new ElementoFluxo("reimptef3",
                                                               null,
                                                               null,
                                                               elrImpTef9,
                                                               "com.fensaro.oper.pos.MicLiberaImpressoraVenda"
                                                               );

                ElementoFluxo elrImpTef7 = new ElementoFluxo("reimptef2",
                                                             elrImpTef8,
                                                             elrImpTef9,
                                                             elrImpTef9,
                                                             "com.fensaro.oper.pos.MicAutorizacao"
                                                            );

                ElementoFluxo elrImpTef6= new ElementoFluxo("reimptef1",
                                                             null,
                                                             null,
                                                             null,
                                                             "com.fensaro.oper.pos.MicReImprimeCuponsTEF"
                                                             );

                ElementoFluxo elrImpTef5= new ElementoFluxo("reimptef0",
                                                             elrImpTef6,
                                                             elrImpTef8_x,
                                                             elrImpTef8_x,
                                                             "com.fensaro.oper.pos.MicAutorizacao"
                                                            );

                ElementoFluxo elrImpTef4= new ElementoFluxo("reimptef",
                                                             elrImpTef5,
                                                             elrImpTef7,
                                                             elrImpTef9,
                                                             "com.fensaro.oper.pos.MicVerificaPeriodoCritico"
                                                           );

                elrImpTef8.setOpcaoDefault(elrImpTef4);

                evento = new MacroOperacao("4064",
                                           elrImpTef4,
                                           "Re-impressao de tef");
                try
                {
                    cadEventos.busca((ChaveString)evento.getChave());
                    cadEventos.atualiza(evento);
                    CSIDebug.println("Atualizei o evento "+evento.getChaveString());
                }
                catch (ExcecaoObjetoInexistente exc)
                {
                    cadEventos.inclui(evento);
                    CSIDebug.println("Inclui o evento "+evento.getChaveString());
                }


                ElementoFluxo elGaveta5= new ElementoFluxo("abregav5",
                                                    null,
                                                    null,
                                                    null,
                                                    "com.fensaro.oper.pos.MicAlternativaUm"
                                                   );

                ElementoFluxo elGaveta4 = new ElementoFluxo("abregav4",
                                                               elGaveta5,
                                                               null,
                                                               null,
                                                               "com.fensaro.oper.pos.MicExibeUltimaTela"
                                                               );

                ElementoFluxo elGaveta3 = new ElementoFluxo("abregav3",
                                                               null,
                                                               null,
                                                               null,
                                                               "com.fensaro.oper.pos.MicExibeUltimaTela"
                                                               );

                ElementoFluxo elGaveta2= new ElementoFluxo("abregav2",
                                                             elGaveta3,
                                                             null,
                                                             null,
                                                             "com.fensaro.oper.pos.MicEsperaFechamentoGaveta"
                                                             );

                ElementoFluxo elGaveta1 = new ElementoFluxo("abregav1",
                                                               elGaveta2,
                                                               elGaveta4,
                                                               null,
                                                               "com.fensaro.oper.pos.MicAbreGaveta"
                                                               );

                ElementoFluxo elGaveta0 = new ElementoFluxo("abregav0",
                                                             elGaveta1,
                                                             elGaveta4,
                                                             elGaveta4,
                                                             "com.fensaro.oper.pos.MicAutorizacao"
                                                            );

                evento = new MacroOperacao("4065",
                                           elGaveta0,
                                           "Abertura de Gaveta");
                try
                {
                    cadEventos.busca((ChaveString)evento.getChave());
                    cadEventos.atualiza(evento);
                    CSIDebug.println("Atualizei o evento "+evento.getChaveString());
                }
                catch (ExcecaoObjetoInexistente exc)
                {
                    cadEventos.inclui(evento);
                    CSIDebug.println("Inclui o evento "+evento.getChaveString());
                }
                evento.setPrecisaLimite(false);


                CSIDebug.println("Montando entrada em estado de pausa...");

                ElementoFluxo entrarPausaFluxo6 = new ElementoFluxo("ep9",
                                                                     null,
                                                                     null,
                                                                     null,
                                                                     "com.fensaro.oper.pos.MicAlternativaUm"
                                                                    );

                ElementoFluxo entrarPausaFluxo5 = new ElementoFluxo("ep7",
                                                                     entrarPausaFluxo6,
                                                                     null,
                                                                     null,
                                                                     "com.fensaro.oper.pos.MicExibeTelaDisponivel"
                                                                    );

                ElementoFluxo entrarPausaFluxo4_5 =
                    new ElementoFluxo("ep6",
                                      null,
                                      null,
                                      null,
                                      "com.fensaro.oper.pos.MicTransmiteTransacao"
                                     );

                ElementoFluxo entrarPausaFluxo4_4 =
                    new ElementoFluxo("ep5",
                                      entrarPausaFluxo4_5,
                                      null,
                                      null,
                                      "com.fensaro.oper.pos.MicCriaTransacaoPausa"
                                     );

                ElementoFluxo entrarPausaFluxo4_3 =
                    new ElementoFluxo("ep4",
                                      entrarPausaFluxo4_4,
                                      null,
                                      null,
                                      "com.fensaro.oper.pos.MicExibeTelaPausa"
                                     );
                ElementoFluxo entrarPausaFluxo4_2 =
                    new ElementoFluxo("ep3",
                                      entrarPausaFluxo4_3,
                                      null,
                                      null,
                                      "com.fensaro.oper.pos.MicDesabilitaLeitorCartao"
                                     );
                ElementoFluxo entrarPausaFluxo4_1 =
                    new ElementoFluxo("ep2",
                                      entrarPausaFluxo4_2,
                                      entrarPausaFluxo5,
                                      entrarPausaFluxo5,
                                      "com.fensaro.oper.pos.MicAutorizacao"
                                     );

                ElementoFluxo entrarPausaFluxo4_0 =
                    new ElementoFluxo("ep0",
                                      entrarPausaFluxo4_1,
                                      null,
                                      null,
                                      "com.fensaro.oper.pos.MicTelaEntradaOperador"
                                     );

                ElementoFluxo entrarPausaFluxo3_0 =
                    new ElementoFluxo("ep_1",
                                      entrarPausaFluxo4_0,
                                      null,
                                      entrarPausaFluxo5,
                                      "com.fensaro.oper.pos.MicConfirmaOperacao"
                                     );

                evento = new MacroOperacao("4060",
                                           entrarPausaFluxo3_0,
                                           "Entrada em Pausa");

                try
                {
                    cadEventos.busca((ChaveString)evento.getChave());
                    cadEventos.atualiza(evento);
                    CSIDebug.println("Atualizei o evento "+evento.getChaveString());
                }
                catch (ExcecaoObjetoInexistente exc)
                {
                    cadEventos.inclui(evento);
                    CSIDebug.println("Inclui o evento "+evento.getChaveString());
                }
                evento.setPrecisaLimite(false);


                CSIDebug.println("Montando saida em estado de pausa...");

                ElementoFluxo saidaPausaFluxo6= new ElementoFluxo("sp9",
                                                               null,
                                                               null,
                                                               null,
                                                               "com.fensaro.oper.pos.MicAlternativaUm"
                                                              );

                ElementoFluxo saidaPausaFluxo5   = new ElementoFluxo("sp7",
                                                               saidaPausaFluxo6,
                                                               null,
                                                               null,
                                                               "com.fensaro.oper.pos.MicExibeTelaPausa"
                                                              );

                ElementoFluxo saidaPausaFluxo4_5   = new ElementoFluxo("sp6",
                                                                 null,
                                                                 null,
                                                                 null,
                                                                 "com.fensaro.oper.pos.MicTransmiteTransacao"
                                                                );

                ElementoFluxo saidaPausaFluxo4_4   = new ElementoFluxo("sp5",
                                                                 saidaPausaFluxo4_5,
                                                                 null,
                                                                 null,
                                                                 "com.fensaro.oper.pos.MicCriaTransacaoPausa"
                                                                );

                ElementoFluxo saidaPausaFluxo4_3  = new ElementoFluxo("sp4",
                                                                 saidaPausaFluxo4_4,
                                                                 null,
                                                                 null,
                                                                 "com.fensaro.oper.pos.MicExibeTelaDisponivel"
                                                                );

                ElementoFluxo saidaPausaFluxo4_2  = new ElementoFluxo("sp3",
                                                                 saidaPausaFluxo4_3,
                                                                 null,
                                                                 null,
                                                                 "com.fensaro.oper.pos.MicDesabilitaLeitorCartao"
                                                                );

                ElementoFluxo saidaPausaFluxo4_1  = new ElementoFluxo("sp2",
                                                                 saidaPausaFluxo4_2,
                                                                 saidaPausaFluxo5,
                                                                 saidaPausaFluxo5,
                                                                 "com.fensaro.oper.pos.MicAutorizacaoSaidaPausa"
                                                                );

                ElementoFluxo saidaPausaFluxo4_0  = new ElementoFluxo("sp0",
                                                                 saidaPausaFluxo4_1,
                                                                 null,
                                                                 null,
                                                                 "com.fensaro.oper.pos.MicTelaEntradaOperador"
                                                                );

                evento = new MacroOperacao("4061",
                                           saidaPausaFluxo4_0,
                                           "Saida de Pausa");

                try
                {
                    cadEventos.busca((ChaveString)evento.getChave());
                    cadEventos.atualiza(evento);
                    CSIDebug.println("Atualizei o evento "+evento.getChaveString());
                }
                catch (ExcecaoObjetoInexistente exc)
                {
                    cadEventos.inclui(evento);
                    CSIDebug.println("Inclui o evento "+evento.getChaveString());
                }
                evento.setPrecisaLimite(false);


                CSIDebug.println("Montando power off do pdv a partir de Fechado");

                ElementoFluxo powerOffFechadoFluxo1 =  new ElementoFluxo("pof1",
                                                              null,
                                                              null,
                                                              null,
                                                              "com.fensaro.oper.pos.MicExibeDisplayFechado"
                                                             );

                ElementoFluxo powerOffFechadoFluxo = new ElementoFluxo("pof0",
                                                                       powerOffFechadoFluxo1,
                                                                       null,
                                                                       null,
                                                              "com.fensaro.oper.MicPowerOff"
                                                                      );

                evento = new MacroOperacao("4062",
                                           powerOffFechadoFluxo,
                                           "Power Off Fechado");

                try
                {
                    cadEventos.busca((ChaveString)evento.getChave());
                    cadEventos.atualiza(evento);
                    CSIDebug.println("Atualizei o evento "+evento.getChaveString());
                }
                catch (ExcecaoObjetoInexistente exc)
                {
                    cadEventos.inclui(evento);
                    CSIDebug.println("Inclui o evento "+evento.getChaveString());
                }


                CSIDebug.println("Montando power off do pdv a partir de Aberto");

                ElementoFluxo powerOffAbertoFluxo1 =  new ElementoFluxo("poa0",
                                                              null,
                                                              null,
                                                              null,
                                                              "com.fensaro.oper.pos.MicExibeDisplayAberto"
                                                             );

                ElementoFluxo powerOffAbertoFluxo = new ElementoFluxo("poa0",
                                                                       powerOffAbertoFluxo1,
                                                                       null,
                                                                       null,
                                                              "com.fensaro.oper.MicPowerOff"
                                                                      );

                evento = new MacroOperacao("4063",
                                           powerOffAbertoFluxo,
                                           "Power Off Aberto");

                try
                {
                    cadEventos.busca((ChaveString)evento.getChave());
                    cadEventos.atualiza(evento);
                    CSIDebug.println("Atualizei o evento "+evento.getChaveString());
                }
                catch (ExcecaoObjetoInexistente exc)
                {
                    cadEventos.inclui(evento);
                    CSIDebug.println("Inclui o evento "+evento.getChaveString());
                }


                ElementoFluxo cancelaItemSecaoFluxo1 = new ElementoFluxo("cancelItemSecao1",
                                                                       cancelamentoFluxo5,
                                                                       null,
                                                                       null,
                                                                       "com.fensaro.oper.pos.MicCancelamentoItemMercadologico"
                                                                      );

                evento = new MacroOperacao("4068",
                                           cancelaItemSecaoFluxo1,
                                           "Cancela Item nao Cadastrado");

                try
                {
                    cadEventos.busca((ChaveString)evento.getChave());
                    cadEventos.atualiza(evento);
                    CSIDebug.println("Atualizei o evento "+evento.getChaveString());
                }
                catch (ExcecaoObjetoInexistente exc)
                {
                    cadEventos.inclui(evento);
                    CSIDebug.println("Inclui o evento "+evento.getChaveString());
                }


                CSIDebug.println("Montando a venda de credito digital");

                ElementoFluxo vcreditodigital9 = new ElementoFluxo("vcreditodigital9",
                                                               null,
                                                               null,
                                                               null,
                                                               "com.fensaro.oper.pos.MicAlternativaUm"
                                                               );

                ElementoFluxo vcreditodigital8= new ElementoFluxo("vcreditodigital8",
                                                               vcreditodigital9,
                                                               vcreditodigital9,
                                                               vcreditodigital9,
                                                               "com.fensaro.oper.pos.MicExibeTelaDisponivel"
                                                              );

                ElementoFluxo vcreditodigital7 = new ElementoFluxo("vcreditodigital7",
                                                               vcreditodigital8,
                                                               vcreditodigital8,
                                                               vcreditodigital8,
                                                               "com.fensaro.oper.pos.MicLimpaDadosCreditoDigital"
                                                               );

                ElementoFluxo vcreditodigital6= new ElementoFluxo("vcreditodigital6",
                                                               null,
                                                               null,
                                                               null,
                                                               "com.fensaro.oper.pos.MicExibeTotal"
                                                              );

                ElementoFluxo vcreditodigital5 = new ElementoFluxo("vcreditodigital5",
                                                               vcreditodigital6,
                                                               vcreditodigital7,
                                                               vcreditodigital7,
                                                               "com.fensaro.oper.pos.MicEnviaTransacaoCreditoDigital"
                                                               );

                ElementoFluxo vcreditodigital4 = new ElementoFluxo("vcreditodigital4",
                                                               vcreditodigital5,
                                                               vcreditodigital7,
                                                               vcreditodigital7,
                                                               "com.fensaro.oper.pos.MicSolicitaValorCreditoDigital"
                                                              );

                ElementoFluxo vcreditodigital3 = new ElementoFluxo("vcreditodigital3",
                                                               vcreditodigital4,
                                                               vcreditodigital7,
                                                               vcreditodigital7,
                                                               "com.fensaro.oper.pos.MicEnviaTransacaoValidacaoTelefone"
                                                              );

                ElementoFluxo vcreditodigital2 = new ElementoFluxo("vcreditodigital2",
                                                               vcreditodigital3,
                                                               null,
                                                               vcreditodigital7,
                                                               "com.fensaro.oper.pos.MicSolicitaDDD"
                                                              );
                ElementoFluxo vcreditodigital1 = new ElementoFluxo("vcreditodigital1",
                                                               vcreditodigital2,
                                                               null,
                                                               vcreditodigital7,
                                                               "com.fensaro.oper.pos.MicSolicitaTelefoneCreditoDigital"
                                                              );

                ElementoFluxo vcreditodigital0 = new ElementoFluxo("vcreditodigital0",
                                                               vcreditodigital1,
                                                               vcreditodigital7,
                                                               vcreditodigital7,
                                                               "com.fensaro.oper.pos.MicExibeEmpresas"
                                                              );

                ElementoFluxo vcreditodigital0_2 = new ElementoFluxo("vcreditodigital0_2",
                                                               vcreditodigital0,
                                                               vcreditodigital8,
                                                               vcreditodigital8,
                                                               "com.fensaro.oper.pos.MicLimpaDadosCreditoDigital"
                                                              );

                ElementoFluxo vcreditodigital0_1 = new ElementoFluxo("vcreditodigital0_1",
                                                               vcreditodigital0_2,
                                                               vcreditodigital8,
                                                               vcreditodigital8,
                                                               "com.fensaro.oper.pos.MicAutorizacao"
                                                              );

                vcreditodigital1.setAlternativaUm(vcreditodigital0);
                vcreditodigital2.setAlternativaUm(vcreditodigital0);

                evento = new MacroOperacao("122",
                                           vcreditodigital0_1,
                                           "Credito Digital");

                try
                {
                    cadEventos.busca((ChaveString)evento.getChave());
                    cadEventos.atualiza(evento);
                    CSIDebug.println("Atualizei o evento "+evento.getChaveString());
                }
                catch (ExcecaoObjetoInexistente exc)
                {
                    cadEventos.inclui(evento);
                    CSIDebug.println("Inclui o evento "+evento.getChaveString());
                }


                CSIDebug.println("Cancela Recebimento de Pagamento...");

                ElementoFluxo elVoltaRecPagFluxo4_x4 =
                        new ElementoFluxo("consVal",
                                          null,
                                          null,
                                          null,
                                          "com.fensaro.oper.pos.MicExibeTelaDisponivel"
                                          );
                ElementoFluxo elVoltaRecPagFluxo4_x6 =
                    new ElementoFluxo("vrp2",
                                      elVoltaRecPagFluxo4_x4,
                                      null,
                                      null,
                                      "com.fensaro.oper.pos.MicVoltaRecebimentoPagamento"
                                     );

                ElementoFluxo elVoltaRecPagFluxo4_3 =
                    new ElementoFluxo("vrp1_2",
                                      elVoltaRecPagFluxo4_x6,
                                      null,
                                      null,
                                      "com.fensaro.oper.pos.MicLimpaDadosCreditoDigital"
                                     );

                ElementoFluxo elVoltaRecPagFluxo4_2 =
                        new ElementoFluxo("vrp1_1",
                                      elVoltaRecPagFluxo4_x6,
                                      elVoltaRecPagFluxo4_3,
                                      null,
                                      "com.fensaro.oper.pos.MicVerificaTipoOperacaoCreditoDigital"
                                         );

                ElementoFluxo elVoltaRecPagFluxo4_0 =
                    new ElementoFluxo("vrp1",
                                      elVoltaRecPagFluxo4_2,
                                      null,
                                      null,
                                      "com.fensaro.oper.pos.MicZeraTEF"
                                     );
                evento = new MacroOperacao("4030",
                                           elVoltaRecPagFluxo4_0,
                                           "Cancela Recebimento de Pagamento");

                try
                {
                    cadEventos.busca((ChaveString)evento.getChave());
                    cadEventos.atualiza(evento);
                    CSIDebug.println("Atualizei o evento "+evento.getChaveString());
                }
                catch (ExcecaoObjetoInexistente exc)
                {
                    cadEventos.inclui(evento);
                    CSIDebug.println("Inclui o evento "+evento.getChaveString());
                }


                ElementoFluxo elexit_1 = new ElementoFluxo("exit1",
                                                    null,
                                                    null,
                                                    null,
                                                    "com.fensaro.oper.pos.MicExitPDV"
                                                   );

                ElementoFluxo elexit_0 = new ElementoFluxo("exit",
                                                          elexit_1,
                                                          null,
                                                          null,
                                                          "com.fensaro.oper.pos.MicInicioSaidaPDV"
                                                         );

                evento = new MacroOperacao("999",
                                           elexit_0,
                                           "Funcao de saida do pdv");

                try
                {
                    cadEventos.busca((ChaveString)evento.getChave());
                    cadEventos.atualiza(evento);
                    CSIDebug.println("Atualizei o evento "+evento.getChaveString());
                }
                catch (ExcecaoObjetoInexistente exc)
                {
                    cadEventos.inclui(evento);
                    CSIDebug.println("Inclui o evento "+evento.getChaveString());
                }

                ElementoFluxo elpowerOff_1 = new ElementoFluxo("powerOff",
                                                    null,
                                                    null,
                                                    null,
                                                    "com.fensaro.oper.pos.MicPowerOffPDV"
                                                   );

                ElementoFluxo elpowerOff_0 = new ElementoFluxo("powerOff0",
                                                          elpowerOff_1,
                                                          null,
                                                          null,
                                                          "com.fensaro.oper.pos.MicInicioSaidaPDV"
                                                         );

                evento = new MacroOperacao("998",
                                           elpowerOff_0,
                                           "Funcao de power off do pdv");

                try
                {
                    cadEventos.busca((ChaveString)evento.getChave());
                    cadEventos.atualiza(evento);
                    CSIDebug.println("Atualizei o evento "+evento.getChaveString());
                }
                catch (ExcecaoObjetoInexistente exc)
                {
                    cadEventos.inclui(evento);
                    CSIDebug.println("Inclui o evento "+evento.getChaveString());
                }


                ElementoFluxo elConsParam_1 =
                        new ElementoFluxo("consPar1",
                                          null,
                                          null,
                                          null,
                                          "com.fensaro.oper.pos.MicExibeDisplayEstadoAtual"
                                          );

                ElementoFluxo elConsParam_0 = new ElementoFluxo("consPar",
                                                          elConsParam_1,
                                                          null,
                                                          null,
                                                          "com.fensaro.oper.pos.MicConsultaParametros"
                                                         );

                evento = new MacroOperacao("997",
                                           elConsParam_0,
                                           "Funcao de consulta de parametros");

                try
                {
                    cadEventos.busca((ChaveString)evento.getChave());
                    cadEventos.atualiza(evento);
                    CSIDebug.println("Atualizei o evento "+evento.getChaveString());
                }
                catch (ExcecaoObjetoInexistente exc)
                {
                    cadEventos.inclui(evento);
                    CSIDebug.println("Inclui o evento "+evento.getChaveString());
                }


                getConcentrador().getCadastroBancoOperacoes().commitTransaction();

            }

            catch(Exception f)
            {
                CSIDebug.println(f);
                CSIDebug.println("excecao:"+f);
                f.printStackTrace();
                throw new ExcecaoErroCAD(new ExcecaoLocal("Construcao das macro operacoes invalida"));
            }

        }
        catch (ExcecaoCADFatal e)
        {
            CSIDebug.println(e);
            throw new ExcecaoErroCAD(e);
        }

        CSIDebug.println("#### InstaladorBaseDadosPDVLC.instalarMacroOperacoes() ##FIM##");
    }


	 /**
	  * Instala ou Reinstala as teclas no P2k.<br>
	  * @throws ExcecaoErroCAD
	  */
	 public void instalarTeclas() throws ExcecaoErroCAD
	 {
		  CSIDebug.println("Instalando teclas do PDV...");

		  // The keys are created before the try. A failure here is not turned into the Error
		  // thrown below, and it happens before any transaction begins.
		  Tecla tecla[] = criarTeclas();
		  try {
			   CadastroEstadosMacroOperacoes repEstadosMacroOperacoes = getConcentrador().getCadastroEstadosMacroOperacoes();
			   CadastroTecla cadTeclas = getConcentrador().getCadastroTecla();

			   // Every lookup, update and insert below runs between this call and
			   // commitTransaction.
			   getConcentrador().getCadastroBancoOperacoes().beginTransaction(7);
		 
			   EstadoPDV estadoFechado				= new EstadoPDV("FECHADO",MensagensPDV.getDescricao("PDV18"),												"");
			   // The variable is named estadoAberto, but the state it builds is "FECHADO_PARCIAL".
			   // Lookups using estadoAberto use this state.
			   EstadoPDV estadoAberto				= new EstadoPDV("FECHADO_PARCIAL",MensagensPDV.getDescricao("PDV17"),										"");
			   EstadoPDV estadoDisponivel			= new EstadoPDV("DISPONIVEL",MensagensPDV.getDescricao("PDV16"),												"");
			   EstadoPDV estadoPausa				= new EstadoPDV("PAUSA",MensagensPDV.getDescricao("PDV33"),														"");
			   EstadoPDV estadoConsultaDeDisponivel = new EstadoPDV("CONSULTA_DISPONIVEL",	MensagensPDV.getDescricao("ENOP66"),	"ZZZZZZZZZZZZZZ");
			   EstadoPDV estadoConsultaDaVenda		= new EstadoPDV("CONSULTA_VENDA",			MensagensPDV.getDescricao("ENOP66"),	"ZZZZZZZZZZZZZZ");
			   EstadoPDV estadoVenda				= new EstadoPDV("VENDA",					MensagensPDV.getDescricao("PDV07"),		"ZZZZZZZZZZZZZZ");
			   EstadoPDV estadoSubTotal				= new EstadoPDV("SUBTOTAL",					MensagensPDV.getDescricao("SUB01"),		"");
			   EstadoPDV estadoRecebimento			= new EstadoPDV("RECEBIMENTO",				MensagensPDV.getDescricao("ENOP08"),	"");
			   EstadoPDV estadoCancelamentoQualquerItem = new EstadoPDV("CANCELAMENTO_QUALQUER_ITEM", MensagensPDV.getDescricao("PDV32"), "ZZZZZZZZZZZZZZ");
			   EstadoPDV estadoResgateVenda			= new EstadoPDV("RESGATE_VENDA", "", "");
			   new EstadoPDV("SUBTOTAL_PEDIDOS", MensagensPDV.getDescricao("SUB01"), "");		
			   new EstadoPDV("ESTADO_CANCELAMENTO_PEDIDO", MensagensPDV.getDescricao("PDV32"), "ZZZZZZZZZZZZZZ");
			   EstadoPDV estadoRecebCreditoDigital	= new EstadoPDV("RECEB_CREDITO_DIGITAL", MensagensPDV.getDescricao("ENOP08"), "");
			   
			   
			   CSIDebug.println("Recuperando os estadosMacroOperacoes da base");
			   // Each lookup key pairs a PDV state with an operation code. The same code can
			   // return different entries under different states. For example, "4056" is fetched
			   // three times, under DISPONIVEL, FECHADO_PARCIAL and FECHADO (est30, est66, est67).
			   EstadoMacroOperacao est1  = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoFechado				, "4000"));
			   CSIDebug.println("Recuperei est1");
			   EstadoMacroOperacao est2  = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoAberto				, "4001"));
			   CSIDebug.println("Recuperei est2");
			   EstadoMacroOperacao est9  = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel			, "4002"));
			   CSIDebug.println("Recuperei est9");
			   EstadoMacroOperacao est10 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoAberto				, "4003"));
			   CSIDebug.println("Recuperei est10");
			   EstadoMacroOperacao est3  = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel			, "4004"));
			   CSIDebug.println("Recuperei est3");
			   EstadoMacroOperacao est4  = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoVenda					, "4005"));
			   CSIDebug.println("Recuperei est4");
			   repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoVenda					, "4006"));
			   CSIDebug.println("Recuperei est22");
			   EstadoMacroOperacao est11 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoVenda					, "4007"));
			   CSIDebug.println("Recuperei est11");
			   EstadoMacroOperacao est5  = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoVenda					, "4008"));
			   CSIDebug.println("Recuperei est5");
			   EstadoMacroOperacao est6  = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSubTotal				, "4009"));
			   CSIDebug.println("Recuperei est6");
			   EstadoMacroOperacao est12 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoVenda					, "4010"));
			   CSIDebug.println("Recuperei est12");
			   
			   EstadoMacroOperacao estResg1 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel			, "4069"));
			   CSIDebug.println("Recuperei estResg1");
			   // RESGATE_VENDA is built with empty description and complement, unlike the other
			   // states. Only its identifier takes part in the lookups for codes 4070 and 4071.
			   EstadoMacroOperacao estResg2 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoResgateVenda     	, "4070"));
			   CSIDebug.println("Recuperei estResg2");
			   EstadoMacroOperacao estResg3 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoResgateVenda     	, "4071"));
			   CSIDebug.println("Recuperei estResg3");
			   
			   EstadoMacroOperacao est13 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoSubTotal				, "4011"));
			   CSIDebug.println("Recuperei est13");
			   EstadoMacroOperacao est18 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento			, "4012"));
			   CSIDebug.println("Recuperei est18");
			   EstadoMacroOperacao est95 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento			, "4016"));
			   CSIDebug.println("Recuperei est95");
			   EstadoMacroOperacao est7  = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento			, "4013"));
			   CSIDebug.println("Recuperei est7");
			   EstadoMacroOperacao est14 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento			, "4014"));
			   CSIDebug.println("Recuperei est14");
			   EstadoMacroOperacao est15 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento			, "4015"));
			   CSIDebug.println("Recuperei est15");
			   EstadoMacroOperacao est31 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento			, "4021"));
			   CSIDebug.println("Recuperei est31");
			   EstadoMacroOperacao est32 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento			, "4022"));
			   CSIDebug.println("Recuperei est32");
			   EstadoMacroOperacao est34 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento			, "4017"));
			   CSIDebug.println("Recuperei est34");
			   EstadoMacroOperacao est109 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento			, "4023"));
			   CSIDebug.println("Recuperei est109");
			   EstadoMacroOperacao est20 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento			, "4093"));
			   CSIDebug.println("Recuperei est20");
			   EstadoMacroOperacao est16 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento			, "4067"));
			   CSIDebug.println("Recuperei est16");
			   EstadoMacroOperacao est17 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento			, "4020"));
			   CSIDebug.println("Recuperei est17");
			   EstadoMacroOperacao est30 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel     		, "4056"));
			   CSIDebug.println("Recuperei est30");
			   EstadoMacroOperacao est66 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoAberto      			, "4056"));
			   CSIDebug.println("Recuperei est66");
			   EstadoMacroOperacao est67 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoFechado				, "4056"));
			   CSIDebug.println("Recuperei est67");
			   EstadoMacroOperacao est51 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoFechado				, "4057"));
			   CSIDebug.println("Recuperei est51");
			   EstadoMacroOperacao est52 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoAberto				, "4057"));
			   CSIDebug.println("Recuperei est52");
			   EstadoMacroOperacao est53 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel     		, "4057"));
			   CSIDebug.println("Recuperei est53");
			   EstadoMacroOperacao est33 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel			, "4058"));
			   CSIDebug.println("Recuperei est33");
			   EstadoMacroOperacao est59 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoAberto				, "4058"));
			   CSIDebug.println("Recuperei est59");
			   EstadoMacroOperacao est58 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoFechado				, "4058"));
			   CSIDebug.println("Recuperei est58");
			   EstadoMacroOperacao est37 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoFechado				, "4059"));
			   CSIDebug.println("Recuperei est37");
			   EstadoMacroOperacao est38 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoAberto				, "4059"));
			   CSIDebug.println("Recuperei est38");
			   EstadoMacroOperacao est39 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel			, "4059"));
			   CSIDebug.println("Recuperei est39");
			   EstadoMacroOperacao est40 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoPausa					, "4059"));
			   CSIDebug.println("Recuperei est40");
			   EstadoMacroOperacao est154 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoConsultaDeDisponivel	, "4059"));
			   CSIDebug.println("Recuperei est154");
			 
		   
			   EstadoMacroOperacao est54 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel, "4040"));
			   CSIDebug.println("Recuperei est54");
			   repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoVenda, "4041"));
			   CSIDebug.println("Recuperei est43");
			   EstadoMacroOperacao est44 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento, "4042"));
			   CSIDebug.println("Recuperei est44");
			   EstadoMacroOperacao est47 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoVenda, "4043"));
			   CSIDebug.println("Recuperei est47");
			   EstadoMacroOperacao est48 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoCancelamentoQualquerItem, "4044"));
			   CSIDebug.println("Recuperei est48");
			   // Code "4007" is also used under VENDA for est11. Here it is fetched under
			   // CANCELAMENTO_QUALQUER_ITEM, which gives a separate entry, est49.
			   EstadoMacroOperacao est49 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoCancelamentoQualquerItem, "4007"));
			   CSIDebug.println("Recuperei est49");
			   EstadoMacroOperacao est50 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoCancelamentoQualquerItem, "4045"));
			   CSIDebug.println("Recuperei est50");
			   EstadoMacroOperacao est45 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel, "4046"));
			   CSIDebug.println("Recuperei est45");
			   EstadoMacroOperacao est46 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebimento, "4047"));
			   CSIDebug.println("Recuperei est46");
			   
			   EstadoMacroOperacao est23 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoConsultaDeDisponivel	, "4049"));
			   CSIDebug.println("Recuperei est23");
			   EstadoMacroOperacao est25 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel			, "4048"));
			   CSIDebug.println("Recuperei est25");
			   EstadoMacroOperacao est26 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoVenda					, "4048"));
			   CSIDebug.println("Recuperei est26");
			   EstadoMacroOperacao est27 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoConsultaDaVenda		, "4051"));
			   CSIDebug.println("Recuperei est27");
			   EstadoMacroOperacao est28 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoConsultaDeDisponivel	, "4050"));
			   CSIDebug.println("Recuperei est28");
			   EstadoMacroOperacao est29 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoConsultaDaVenda		, "4052"));
			   CSIDebug.println("Recuperei est29");
			   EstadoMacroOperacao est96 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoConsultaDeDisponivel	, "4053"));
			   CSIDebug.println("Recuperei est96");
			   EstadoMacroOperacao est97 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoConsultaDaVenda		, "4053"));
			   CSIDebug.println("Recuperei est97");
			   EstadoMacroOperacao est65 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel			, "4054"));
			   CSIDebug.println("Recuperei est65");
			   EstadoMacroOperacao est71 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoVenda					, "4027"));
			   CSIDebug.println("Recuperei est71");
			   EstadoMacroOperacao est70 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel			, "4055"));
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
			   
			   // From here on, the RECEB_CREDITO_DIGITAL lookups reuse the receipt codes already
			   // fetched under RECEBIMENTO (4016, 4013, 4014, 4015, 4021, 4022, 4023, 4067, 4093,
			   // 4017, 4018, 4020, 4012). Each receipt code therefore has one entry per receipt
			   // state.
			   EstadoMacroOperacao est155 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebCreditoDigital, "4030"));
			   CSIDebug.println("Recuperei est155");
			   
			   EstadoMacroOperacao est156 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebCreditoDigital, "4016"));
			   CSIDebug.println("Recuperei est156");
			   
			   EstadoMacroOperacao est157 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebCreditoDigital, "4013"));
			   CSIDebug.println("Recuperei est157");
			   
			   EstadoMacroOperacao est158 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebCreditoDigital, "4014"));
			   CSIDebug.println("Recuperei est158");
			   
			   EstadoMacroOperacao est159 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebCreditoDigital, "4015"));
			   CSIDebug.println("Recuperei est159");
			   
			   EstadoMacroOperacao est160 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebCreditoDigital, "4021"));
			   CSIDebug.println("Recuperei est160");
			   
			   EstadoMacroOperacao est161 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebCreditoDigital, "4022"));			   
			   CSIDebug.println("Recuperei est161");
			   
			   EstadoMacroOperacao est162 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebCreditoDigital, "4023"));
				CSIDebug.println("Recuperei est162");
			   
			   EstadoMacroOperacao est163 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebCreditoDigital, "4067"));
			   CSIDebug.println("Recuperei est163");
			   
			   EstadoMacroOperacao est164 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebCreditoDigital, "4093"));			   
			   CSIDebug.println("Recuperei est164");
			   
			   EstadoMacroOperacao est165 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebCreditoDigital, "4017"));			   
			   CSIDebug.println("Recuperei est165");
			   
			   EstadoMacroOperacao est166 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebCreditoDigital, "4018"));
			   CSIDebug.println("Recuperei est166");
			   
			   EstadoMacroOperacao est168 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebCreditoDigital, "4020"));			   
			   CSIDebug.println("Recuperei est168");
			   
			   // Unlike every other code in this method, "122" is not in the 40xx range. It is
			   // fetched under DISPONIVEL and attached only to key 43.
			   EstadoMacroOperacao est169 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoDisponivel, "122"));			   
			   CSIDebug.println("Recuperei est169");
			   
			   EstadoMacroOperacao est170 = repEstadosMacroOperacoes.busca(new ChaveEstadoMacroOperacao(estadoRecebCreditoDigital, "4012"));			   
			   CSIDebug.println("Recuperei est170");
				
			   CSIDebug.println("Associando os estadosMacroOperacoes as teclas");
		       // The indexes used below go up to 44, so criarTeclas must return at least 45 keys.
		       // A shorter array throws ArrayIndexOutOfBoundsException, which the ExcecaoP2k
		       // handler does not catch, and the transaction is then left uncommitted.
		       tecla[0].incluiFluxoEstado(est1);

			   tecla[8].incluiFluxoEstado(est2);
   
			   tecla[6].incluiFluxoEstado(est9);
   
			   tecla[7].incluiFluxoEstado(est10);
   
			   tecla[0].incluiFluxoEstado(est3);

		       tecla[0].incluiFluxoEstado(est4);
			   // The same EstadoMacroOperacao object, est4, is added to keys 0 and 4.
			   tecla[4].incluiFluxoEstado(est4);
   
			   tecla[2].incluiFluxoEstado(est5);
			   tecla[21].incluiFluxoEstado(est5);
			   tecla[2].incluiFluxoEstado(est6);
   
			   tecla[5].incluiFluxoEstado(est11);
   
			   tecla[1].incluiFluxoEstado(est12);
			   tecla[1].incluiFluxoEstado(est13);
   
			   tecla[42].incluiFluxoEstado(estResg1);
			   tecla[0].incluiFluxoEstado(estResg2);
			   tecla[1].incluiFluxoEstado(estResg3);
			   
			   // Aplicações sem crédito digital
			   tecla[27].incluiFluxoEstado(est44);
			   
			   // Key 17 gets the "4016" entry for both receipt states. This lets it act whether or
			   // not the sale is in the digital credit receipt state.
			   tecla[17].incluiFluxoEstado(est95);
			   
			   tecla[17].incluiFluxoEstado(est156);
			   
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
			   
			   // Aplicações com crédito digital
			   tecla[3].incluiFluxoEstado(est157);
			   // Each key here gets the RECEB_CREDITO_DIGITAL entry for the same code it received
			   // under RECEBIMENTO above. For example, key 10 gets est14 and est158, both for code
			   // "4014". Adding a receipt key usually means adding both entries.
			   tecla[10].incluiFluxoEstado(est158);
			   tecla[11].incluiFluxoEstado(est159);
			   tecla[22].incluiFluxoEstado(est160);
			   tecla[23].incluiFluxoEstado(est161);
			   tecla[25].incluiFluxoEstado(est162);
			   tecla[12].incluiFluxoEstado(est163);
			   tecla[13].incluiFluxoEstado(est165);
			   tecla[38].incluiFluxoEstado(est164);
			   tecla[41].incluiFluxoEstado(est168);
			   
			   // Key 30 gets only est54, code "4040" under DISPONIVEL. The lookups for "4041" and
			   // "4006" keep no result and attach nothing.
			   tecla[30].incluiFluxoEstado(est54);

			   tecla[20].incluiFluxoEstado(est30);
			   tecla[20].incluiFluxoEstado(est66);
			   tecla[20].incluiFluxoEstado(est67);

			   tecla[29].incluiFluxoEstado(est51);
			   tecla[29].incluiFluxoEstado(est52);
			   tecla[29].incluiFluxoEstado(est53);
			   
			   tecla[32].incluiFluxoEstado(est33);
			   tecla[32].incluiFluxoEstado(est58);
			   tecla[32].incluiFluxoEstado(est59);

			   // Key 35 gets code "4059" under all five states looked up for it: FECHADO,
			   // FECHADO_PARCIAL, DISPONIVEL, PAUSA and CONSULTA_DISPONIVEL.
			   tecla[35].incluiFluxoEstado(est37);
			   tecla[35].incluiFluxoEstado(est38);
			   tecla[35].incluiFluxoEstado(est39);
			   tecla[35].incluiFluxoEstado(est40);
			   tecla[35].incluiFluxoEstado(est154);
			   
			   tecla[19].incluiFluxoEstado(est45);
			   tecla[19].incluiFluxoEstado(est46);
			   tecla[19].incluiFluxoEstado(est47);

			   // Keys 19 and 28 share the same three state objects. See the link note in the
			   // saving loop below.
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
			   
			   // Key 5 also gets code "4018" under both receipt states, est153 and est166.
			   tecla[5].incluiFluxoEstado(est166);
			   
			   tecla[43].incluiFluxoEstado(est169);
			   
			   tecla[1].incluiFluxoEstado(est170);
			   
			   // Aplicações com crédito digital
			   tecla[19].incluiFluxoEstado(est155);
			   tecla[28].incluiFluxoEstado(est155);
			   
			   tecla[44].incluiFluxoEstado(est71);
						
			   CSIDebug.println("Incluindo as teclas no banco");
			   ConjuntoEstadoMacroOperacao estadosMacro;
			   EstadoMacroOperacao estadoMacro;
			   ConjuntoEstadoMacroOperacao estMacTemp = null;
			   //Para cada uma das teclas
			   for(int i=0; i<tecla.length;i++)
			   {
					CSIDebug.println("Tecla índice "+i);
					// The key's flow set is first copied into a separate set. The loop below then
					// removes and re-adds entries in the key's own set, so it must not walk that
					// same set while changing it.
					estadosMacro = tecla[i].getFluxoEstado();
					estMacTemp = new ConjuntoEstadoMacroOperacao();
					Enumeration enumeration = estadosMacro.elementos();
					
					//Associa a tecla o estado macro operação correspondente
					while(enumeration.hasMoreElements())
					{
						 estadoMacro = (EstadoMacroOperacao)(enumeration.nextElement());
						 // This link is set on the shared EstadoMacroOperacao object, not on a
						 // copy. Objects added to two keys (est45, est46, est47 on keys 19 and 28,
						 // and est155 on the same two) end up linked to whichever key this loop
						 // processes last.
						 estadoMacro.setLinkTecla(tecla[i]);
						 estMacTemp.inclui(estadoMacro);
                     }
					 
					 Enumeration enumeration1 = estMacTemp.elementos();
					 //Associa o estado macro operação a tecla correspondente
					 while(enumeration1.hasMoreElements())
					 {
						 estadoMacro = (EstadoMacroOperacao)(enumeration1.nextElement());
						 // Removing by key and then adding again replaces the stored entry for
						 // that ChaveEstadoMacroOperacao. The key's set then holds the instance
						 // that carries the link set above.
						 tecla[i].excluiFluxoEstado(estadoMacro.getChaveEstadoMacroOperacao());
						 tecla[i].incluiFluxoEstado(estadoMacro);
					 }
					 // Trying an update first and falling back to an insert lets this method both
					 // install and reinstall. Running it again over an existing base updates the
					 // keys instead of failing on duplicates.
					 try{
						//Tenta atualizar a tecla no banco
						//Se ela não existir inclui o objeto
			   			cadTeclas.atualiza(tecla[i]);
						CSIDebug.println("Atualizei a tecla" + ((TeclaPressionada) tecla[i]).getChaveString());
			   		}catch(ExcecaoObjetoInexistente o){
					   cadTeclas.inclui(tecla[i]);
					   CSIDebug.println("Inclui a tecla " + ((TeclaPressionada) tecla[i]).getChaveString());
					} 
			   }
			   // The commit runs only after every key has been updated or inserted. Any exception
			   // thrown before this point leaves it unreached.
			   getConcentrador().getCadastroBancoOperacoes().commitTransaction();
		  }
		  catch(ExcecaoP2k p){
		       p.printStackTrace();
			   throw new Error("Erro na inicialização do fluxo de estados");
		  }
		  CSIDebug.println("Instalei teclas com sucesso !!!");
				
	 }	 

    // Teclas existentes: cada tecla recebe seu nome, seu tipo e a descricao da mensagem
    protected Tecla[] criarTeclas() throws ExcecaoErroCAD {
        CSIDebug.println("Criando teclas do PDV...");

        // The size must equal the number of slots filled below (0 to 44); a new key needs a larger
        // array, or the assignment throws ArrayIndexOutOfBoundsException, and any slot left
        // unfilled stays null in the returned array.
        Tecla[] tecla = new Tecla[45];

        // Each element is cast to TeclaPressionada right after it is built, so every object stored
        // here must be of a type that cast accepts, or a ClassCastException aborts the whole
        // method.
        tecla[0] = new Tecla("ENTRA", 1);
        ((TeclaPressionada) tecla[0]).setDescricao(Mensagens.getDescricao("INST113"));
        tecla[1] = new Tecla("VOLTA", 1);
        ((TeclaPressionada) tecla[1]).setDescricao(Mensagens.getDescricao("INST114"));
        tecla[2] = new Tecla("TOTAL", 1);
        ((TeclaPressionada) tecla[2]).setDescricao(Mensagens.getDescricao("INST115"));
        tecla[3] = new Tecla("DINHEIRO", 1);
        ((TeclaPressionada) tecla[3]).setDescricao(Mensagens.getDescricao("INST116"));
        // SCANNER is the only key built with 2 as the second argument; all the others use 1.
        tecla[4] = new Tecla("SCANNER", 2);
        ((TeclaPressionada) tecla[4]).setDescricao(Mensagens.getDescricao("INST117"));
        tecla[5] = new Tecla("X", 1);
        ((TeclaPressionada) tecla[5]).setDescricao(Mensagens.getDescricao("INST118"));
        tecla[6] = new Tecla("FX", 1);
        ((TeclaPressionada) tecla[6]).setDescricao(Mensagens.getDescricao("INST119"));
        tecla[7] = new Tecla("FZ", 1);
        ((TeclaPressionada) tecla[7]).setDescricao(Mensagens.getDescricao("INST120"));
        tecla[8] = new Tecla("REABERTURA", 1);
        ((TeclaPressionada) tecla[8]).setDescricao(Mensagens.getDescricao("INST121"));
        // FUNCAO is the one slot built as TeclaFuncao rather than Tecla, and it still goes through
        // the same TeclaPressionada cast.
        tecla[9] = new TeclaFuncao("FUNCAO", 1);
        ((TeclaPressionada) tecla[9]).setDescricao(Mensagens.getDescricao("INST122"));
        tecla[10] = new Tecla("CHEQUE", 1);
        ((TeclaPressionada) tecla[10]).setDescricao(Mensagens.getDescricao("INST123"));
        tecla[11] = new Tecla("CHEQUEPRE", 1);
        ((TeclaPressionada) tecla[11]).setDescricao(Mensagens.getDescricao("INST124"));
        tecla[12] = new Tecla("TICKET_ON_LINE", 1);
        ((TeclaPressionada) tecla[12]).setDescricao(Mensagens.getDescricao("INST255"));
        tecla[13] = new Tecla("CONVENIO", 1);
        ((TeclaPressionada) tecla[13]).setDescricao(Mensagens.getDescricao("INST126"));
        tecla[14] = new Tecla("DOLAR", 1);
        ((TeclaPressionada) tecla[14]).setDescricao(Mensagens.getDescricao("INST127"));
        tecla[15] = new Tecla("EURO", 1);
        ((TeclaPressionada) tecla[15]).setDescricao(Mensagens.getDescricao("INST128"));
        tecla[16] = new Tecla("PLANOS POR FAIXA", 1);
        ((TeclaPressionada) tecla[16]).setDescricao(Mensagens.getDescricao("INST129"));
        tecla[17] = new Tecla("REPETE", 1);
        ((TeclaPressionada) tecla[17]).setDescricao(Mensagens.getDescricao("INST147"));
        tecla[18] = new Tecla("CONSULTA ITEM", 1);
        ((TeclaPressionada) tecla[18]).setDescricao(Mensagens.getDescricao("INST148"));
        tecla[19] = new Tecla("CANCELA_ITEM", 1);
        ((TeclaPressionada) tecla[19]).setDescricao(Mensagens.getDescricao("INST149"));
        tecla[20] = new Tecla("CARREGA_ARQUIVO", 1);
        ((TeclaPressionada) tecla[20]).setDescricao(Mensagens.getDescricao("INST158"));
        tecla[21] = new Tecla("SUBTOTAL", 1);
        ((TeclaPressionada) tecla[21]).setDescricao(Mensagens.getDescricao("INST159"));
        tecla[22] = new Tecla("TEFDEBITO", 1);
        ((TeclaPressionada) tecla[22]).setDescricao(Mensagens.getDescricao("INST160"));
        tecla[23] = new Tecla("TEFCREDITO", 1);
        ((TeclaPressionada) tecla[23]).setDescricao(Mensagens.getDescricao("INST161"));
        // This lookup passes a plain phrase instead of an INSTnnn code, so the phrase itself must
        // exist as a key in Mensagens.
        tecla[24] = new Tecla("TEFPRE", 1);
        ((TeclaPressionada) tecla[24]).setDescricao(Mensagens.getDescricao("TEF PREDATADO"));
        tecla[25] = new Tecla("CARTAO_OFF", 1);
        ((TeclaPressionada) tecla[25]).setDescricao(Mensagens.getDescricao("INST273"));
        // Like TEFPRE, this key is looked up by a plain word rather than an INSTnnn code.
        tecla[26] = new Tecla("VALE", 1);
        ((TeclaPressionada) tecla[26]).setDescricao(Mensagens.getDescricao("VALE"));
        tecla[27] = new Tecla("DESCONTO_VENDA", 1);
        ((TeclaPressionada) tecla[27]).setDescricao(Mensagens.getDescricao("INST205"));
        tecla[28] = new Tecla("CANCELA_QUALQUER_ITEM", 1);
        ((TeclaPressionada) tecla[28]).setDescricao(Mensagens.getDescricao("INST206"));
        tecla[29] = new Tecla("UPLOAD_BASE", 1);
        ((TeclaPressionada) tecla[29]).setDescricao(Mensagens.getDescricao("INST207"));
        tecla[30] = new Tecla("EMITE_LEITURA", 1);
        ((TeclaPressionada) tecla[30]).setDescricao(Mensagens.getDescricao("INST210"));
        tecla[31] = new Tecla("PAUSA", 1);
        ((TeclaPressionada) tecla[31]).setDescricao(Mensagens.getDescricao("INST208"));
        tecla[32] = new Tecla("CARREGA_BASE_AUTO", 1);
        ((TeclaPressionada) tecla[32]).setDescricao(Mensagens.getDescricao("INST163"));
        tecla[33] = new Tecla("VENDA_VENDEDOR", 1);
        ((TeclaPressionada) tecla[33]).setDescricao(Mensagens.getDescricao("INST250"));
        tecla[34] = new Tecla("SANGRIA", 1);
        ((TeclaPressionada) tecla[34]).setDescricao(Mensagens.getDescricao("INST251"));
        tecla[35] = new Tecla("PROCESSA_LOTE", 1);
        ((TeclaPressionada) tecla[35]).setDescricao(Mensagens.getDescricao("INST245"));
        tecla[36] = new Tecla("EXIBE_PLANOS", 1);
        ((TeclaPressionada) tecla[36]).setDescricao(Mensagens.getDescricao("INST264"));
        tecla[37] = new Tecla("POWER_OFF", 1);
        ((TeclaPressionada) tecla[37]).setDescricao(Mensagens.getDescricao("INST265"));
        tecla[38] = new Tecla("TROCA", 1);
        ((TeclaPressionada) tecla[38]).setDescricao(Mensagens.getDescricao("INST277"));
        tecla[39] = new Tecla("ABERTURA_GAVETA", 1);
        ((TeclaPressionada) tecla[39]).setDescricao(Mensagens.getDescricao("INST365"));
        // This slot uses INST365, the same message key as ABERTURA_GAVETA.
        tecla[40] = new Tecla("VENDA SECAO", 1);
        ((TeclaPressionada) tecla[40]).setDescricao(Mensagens.getDescricao("INST365"));
        tecla[41] = new Tecla("BONIFICACAO", 1);
        ((TeclaPressionada) tecla[41]).setDescricao(Mensagens.getDescricao("INST367"));
        tecla[42] = new Tecla("TECLA_RESGATE_VENDA", 1);
        ((TeclaPressionada) tecla[42]).setDescricao(Mensagens.getDescricao("INST368"));
        tecla[43] = new Tecla("CREDITO_DIGITAL", 1);
        ((TeclaPressionada) tecla[43]).setDescricao(Mensagens.getDescricao("INST369"));
        // This slot repeats the name and message key of slot 33, so the returned array holds two
        // entries named VENDA_VENDEDOR.
        tecla[44] = new Tecla ("VENDA_VENDEDOR", 1);
        ((TeclaPressionada) tecla[44]).setDescricao(Mensagens.getDescricao("INST250"));
        // Returns the array in this fixed order; the position of each key matches the index it was
        // assigned above.
        return tecla;
    }

	/**
	 * Any failure while building or saving the table is rethrown as ExcecaoErroCAD. A failure
	 * inside the transaction block becomes a generic "invalid construction" error, and the
	 * original exception is only printed to the debug log.
	 */
	public void instalarEstadoMacroOperacoes() throws ExcecaoErroCAD{
        CSIDebug.println("InstaladorBaseOperacoesPDVVB::instalarEstadoMacroOperacoes() - INICIO");
        
        // The outer try only turns ExcecaoCADFatal into ExcecaoErroCAD. Everything thrown inside
        // the inner try is already wrapped by the inner catch.
        try{
        	CadastroEstadosMacroOperacoes cadastroEstados = getConcentrador().getCadastroEstadosMacroOperacoes();
        	
        	CadastroEventos cadastroEventos = getConcentrador().getCadastroEventos();
        
		try {
			// The transaction is opened before any lookup, so every update and insert below is
			// committed together at the end. The argument 7 is passed through unchanged.
			getConcentrador().getCadastroBancoOperacoes().beginTransaction(7);
			// Every state key must already exist in the PDV state register. A failed lookup throws
			// inside the transaction and aborts the whole installation.
			EstadoPDV estadoFechado = getConcentrador().getCadastroEstadosPDV().
				busca(new ChaveString("FECHADO"));
			// The variable named estadoAberto holds the FECHADO_PARCIAL state, and every
			// transition below that uses estadoAberto refers to that state.
			EstadoPDV estadoAberto = getConcentrador().getCadastroEstadosPDV().
				busca(new ChaveString("FECHADO_PARCIAL"));
			EstadoPDV estadoDisponivel = getConcentrador().getCadastroEstadosPDV().
				busca(new ChaveString("DISPONIVEL"));
			EstadoPDV estadoPausa = getConcentrador().getCadastroEstadosPDV().
				busca(new ChaveString("PAUSA"));
			EstadoPDV estadoVenda = getConcentrador().getCadastroEstadosPDV().
				busca(new ChaveString("VENDA"));
			EstadoPDV estadoSubTotal = getConcentrador().getCadastroEstadosPDV().
				busca(new ChaveString("SUBTOTAL"));
			EstadoPDV estadoRecebimento = getConcentrador().getCadastroEstadosPDV().
				busca(new ChaveString("RECEBIMENTO"));
			EstadoPDV estadoCancelamentoQualquerItem = getConcentrador().
				getCadastroEstadosPDV().busca(new ChaveString("CANCELAMENTO_QUALQUER_ITEM"));
			EstadoPDV estadoResgateVenda = getConcentrador().
				getCadastroEstadosPDV().busca(new ChaveString("RESGATE_VENDA"));
			EstadoPDV estadoConsultaDeDisponivel =
				getConcentrador().getCadastroEstadosPDV().busca(new ChaveString(
				"CONSULTA_DISPONIVEL"));
			EstadoPDV estadoConsultaDaVenda = getConcentrador().getCadastroEstadosPDV().
				busca(new ChaveString("CONSULTA_VENDA"));

			// One limit object, with scale 2, is shared by all three accessibility entries.
			final CSIBigDecimal limite = new CSIBigDecimal("20000", 2);
			// These three AcessibilidadeComLimite instances are reused by every transition that
			// needs authorization. The same objects are added to many accessibility lists rather
			// than copied.
			AcessibilidadeComLimite acesso1 = new AcessibilidadeComLimite("2", limite);
			AcessibilidadeComLimite acesso2 = new AcessibilidadeComLimite("12", limite);
			AcessibilidadeComLimite acesso3 = new AcessibilidadeComLimite("8", limite);
			
			EstadoPDV estadoRecebCreditoDigital =
				getConcentrador().getCadastroEstadosPDV().busca(new ChaveString(
				"RECEB_CREDITO_DIGITAL"));		

			// The loop below visits every slot from 0 to estMacro.length - 1. Every slot therefore
			// needs an entry before the loop runs. When adding or removing a transition, keep this
			// size equal to the number of entries.
			EstadoMacroOperacao estMacro[] = new EstadoMacroOperacao[95];

			// The index i is advanced after each entry, so array order follows the order of the
			// blocks below. That order is also the order in which records are updated or inserted.
			int i = 0;
			// Transitions that require authorization follow one pattern: the three accessibility
			// entries are added, then setPrecisaAutorizar(true) is called. Entries without that
			// pattern keep the default state of a new EstadoMacroOperacao.
			estMacro[i] = new EstadoMacroOperacao(estadoFechado, estadoAberto, 
				(MacroOperacao) cadastroEventos.busca(new ChaveString("4000")));
			estMacro[i].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
			estMacro[i].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
			estMacro[i].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
			estMacro[i].setPrecisaAutorizar(true);
			i++;

			estMacro[i] = new EstadoMacroOperacao(estadoAberto, estadoDisponivel,
				(MacroOperacao) cadastroEventos.busca(new ChaveString("4001")));
			estMacro[i].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
			estMacro[i].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
			estMacro[i].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
			estMacro[i].setPrecisaAutorizar(true);
			i++;

			estMacro[i] = new EstadoMacroOperacao(estadoDisponivel, estadoAberto,
				(MacroOperacao) cadastroEventos.busca(new ChaveString("4002")));
			estMacro[i].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
			estMacro[i].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
			estMacro[i].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
			estMacro[i].setPrecisaAutorizar(true);
			i++;

			estMacro[i] = new EstadoMacroOperacao(estadoAberto, estadoFechado,
				(MacroOperacao) cadastroEventos.busca(new ChaveString("4003")));
			estMacro[i].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
			estMacro[i].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
			estMacro[i].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
			estMacro[i].setPrecisaAutorizar(true);
			i++;

			// This entry adds no accessibility and leaves the authorization flag at its default.
			estMacro[i] = new EstadoMacroOperacao(estadoDisponivel, estadoVenda,
				(MacroOperacao) cadastroEventos.busca(new ChaveString("4004")));
			i++;

			// Several transitions from VENDA back to VENDA use different events (4005, 4006, 4007,
			// 4041, 4027, 4066). Each pair of state and event is a separate record.
			estMacro[i] = new EstadoMacroOperacao(estadoVenda, estadoVenda,
				(MacroOperacao) cadastroEventos.busca(new ChaveString("4005")));
			estMacro[i].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
			estMacro[i].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
			estMacro[i].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
			estMacro[i].setPrecisaAutorizar(true);
			i++;

			estMacro[i] = new EstadoMacroOperacao(estadoVenda, estadoVenda,
				(MacroOperacao) cadastroEventos.busca(new ChaveString("4006")));
			estMacro[i].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
			estMacro[i].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
			estMacro[i].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
			estMacro[i].setPrecisaAutorizar(true);
			i++;

			estMacro[i] = new EstadoMacroOperacao(estadoVenda, estadoVenda,
				(MacroOperacao) cadastroEventos.busca(new ChaveString("4007")));
			estMacro[i].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
			estMacro[i].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
			estMacro[i].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
			estMacro[i].setPrecisaAutorizar(true);
			i++;

			estMacro[i] = new EstadoMacroOperacao(estadoVenda, estadoSubTotal,
				(MacroOperacao) cadastroEventos.busca(new ChaveString("4008")));
			i++;

			estMacro[i] = new EstadoMacroOperacao(estadoSubTotal, estadoRecebimento,
				(MacroOperacao) cadastroEventos.busca(new ChaveString("4009")));
			i++;

			estMacro[i] = new EstadoMacroOperacao(estadoVenda, estadoDisponivel,
				(MacroOperacao) cadastroEventos.busca(new ChaveString("4010")));
			i++;

			estMacro[i] = new EstadoMacroOperacao(estadoSubTotal, estadoVenda,
				(MacroOperacao) cadastroEventos.busca(new ChaveString("4011")));
			i++;

			estMacro[i] = new EstadoMacroOperacao(estadoVenda, estadoVenda,
				(MacroOperacao) cadastroEventos.busca(new ChaveString("4041")));
			estMacro[i].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
			estMacro[i].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
			estMacro[i].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
			estMacro[i].setPrecisaAutorizar(true);
			i++;

			estMacro[i] = new EstadoMacroOperacao(estadoRecebimento, estadoRecebimento,
				(MacroOperacao) cadastroEventos.busca(new ChaveString("4042")));
			estMacro[i].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
			estMacro[i].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
			estMacro[i].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
			estMacro[i].setPrecisaAutorizar(true);
			i++;

			estMacro[i] = new EstadoMacroOperacao(estadoDisponivel, estadoResgateVenda,
				(MacroOperacao) cadastroEventos.busca(new ChaveString("4069")));
			estMacro[i].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
			estMacro[i].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
			estMacro[i].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
			estMacro[i].setPrecisaAutorizar(true);
			i++;

			estMacro[i] = new EstadoMacroOperacao(estadoResgateVenda, estadoVenda,
				(MacroOperacao) cadastroEventos.busca(new ChaveString("4070")));
			estMacro[i].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
			estMacro[i].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
			estMacro[i].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
			estMacro[i].setPrecisaAutorizar(true);
			i++;

			estMacro[i] = new EstadoMacroOperacao(estadoResgateVenda, estadoDisponivel,
				(MacroOperacao) cadastroEventos.busca(new ChaveString("4071")));
			i++;

			estMacro[i] = new EstadoMacroOperacao(estadoVenda, estadoVenda,
				(MacroOperacao) cadastroEventos.busca(new ChaveString("4027")));
			i++;

			estMacro[i] = new EstadoMacroOperacao(estadoVenda, estadoCancelamentoQualquerItem,
				(MacroOperacao) cadastroEventos.busca(new ChaveString("4043")));
			estMacro[i].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
			estMacro[i].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
			estMacro[i].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
			estMacro[i].setPrecisaAutorizar(true);
			i++;

			estMacro[i] = new EstadoMacroOperacao(estadoCancelamentoQualquerItem, estadoVenda,
				(MacroOperacao) cadastroEventos.busca(new ChaveString("4044")));
			i++;

			// Event 4007 also appears from VENDA. Here it keeps CANCELAMENTO_QUALQUER_ITEM as the
			// current state.
			estMacro[i] = new EstadoMacroOperacao(estadoCancelamentoQualquerItem, estadoCancelamentoQualquerItem,
				(MacroOperacao) cadastroEventos.busca(new ChaveString("4007")));
			i++;

			estMacro[i] = new EstadoMacroOperacao(estadoCancelamentoQualquerItem, estadoVenda,
				(MacroOperacao) cadastroEventos.busca(new ChaveString("4045")));
			i++;

			estMacro[i] = new EstadoMacroOperacao(estadoCancelamentoQualquerItem, estadoVenda,
				(MacroOperacao) cadastroEventos.busca(new ChaveString("4068")));
			i++;

			estMacro[i] = new EstadoMacroOperacao(estadoDisponivel, estadoDisponivel,
				(MacroOperacao) cadastroEventos.busca(new ChaveString("4046")));
			estMacro[i].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
			estMacro[i].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
			estMacro[i].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
			estMacro[i].setPrecisaAutorizar(true);
			i++;

			estMacro[i] = new EstadoMacroOperacao(estadoRecebimento, estadoDisponivel, 
				(MacroOperacao) cadastroEventos.busca(new ChaveString("4047")));
			estMacro[i].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
			estMacro[i].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
			estMacro[i].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
			estMacro[i].setPrecisaAutorizar(true);
			i++;

			estMacro[i] = new EstadoMacroOperacao(estadoRecebimento, estadoRecebimento,
				(MacroOperacao) cadastroEventos.busca(new ChaveString("4012")));
			i++;

			estMacro[i] = new EstadoMacroOperacao(estadoRecebimento, estadoRecebimento,
				(MacroOperacao) cadastroEventos.busca(new ChaveString("4016")));
			i++;

			estMacro[i] = new EstadoMacroOperacao(estadoRecebimento, estadoDisponivel,
				(MacroOperacao) cadastroEventos.busca(new ChaveString("4013")));
			estMacro[i].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
			estMacro[i].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
			estMacro[i].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
			estMacro[i].setPrecisaAutorizar(true);
			i++;

			estMacro[i] = new EstadoMacroOperacao(estadoRecebimento, estadoDisponivel, 
				(MacroOperacao) cadastroEventos.busca(new ChaveString("4014")));
			estMacro[i].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
			estMacro[i].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
			estMacro[i].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
			estMacro[i].setPrecisaAutorizar(true);
			i++;

			estMacro[i] = new EstadoMacroOperacao(estadoRecebimento, estadoDisponivel,
				(MacroOperacao) cadastroEventos.busca(new ChaveString("4015")));
			estMacro[i].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
			estMacro[i].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
			estMacro[i].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
			estMacro[i].setPrecisaAutorizar(true);
			i++;
			
			estMacro[i] = new EstadoMacroOperacao(estadoRecebimento, estadoDisponivel,
				(MacroOperacao) cadastroEventos.busca(new ChaveString("4021")));
			estMacro[i].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
			estMacro[i].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
			estMacro[i].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
			estMacro[i].setPrecisaAutorizar(true);
			i++;
			
			estMacro[i] = new EstadoMacroOperacao(estadoRecebimento, estadoDisponivel,
				(MacroOperacao) cadastroEventos.busca(new ChaveString("4022")));
			estMacro[i].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
			estMacro[i].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
			estMacro[i].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
			estMacro[i].setPrecisaAutorizar(true);
			i++;

			estMacro[i] = new EstadoMacroOperacao(estadoRecebimento, estadoDisponivel,
				(MacroOperacao) cadastroEventos.busca(new ChaveString("4023")));
			estMacro[i].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
			estMacro[i].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
			estMacro[i].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
			estMacro[i].setPrecisaAutorizar(true);
			i++;

			estMacro[i] = new EstadoMacroOperacao(estadoRecebimento, estadoDisponivel,
				(MacroOperacao) cadastroEventos.busca(new ChaveString("4067")));
			estMacro[i].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
			estMacro[i].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
			estMacro[i].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
			estMacro[i].setPrecisaAutorizar(true);
			i++;

			estMacro[i] = new EstadoMacroOperacao(estadoRecebimento, estadoDisponivel, 
				(MacroOperacao) cadastroEventos.busca(new ChaveString("4093")));
			estMacro[i].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
			estMacro[i].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
			estMacro[i].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
			estMacro[i].setPrecisaAutorizar(true);
			i++;

			estMacro[i] = new EstadoMacroOperacao(estadoRecebimento, estadoDisponivel,
				(MacroOperacao) cadastroEventos.busca(new ChaveString("4017")));
			estMacro[i].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
			estMacro[i].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
			estMacro[i].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
			estMacro[i].setPrecisaAutorizar(true);
			i++;

			estMacro[i] = new EstadoMacroOperacao(estadoRecebimento, estadoRecebimento,
				(MacroOperacao) cadastroEventos.busca(new ChaveString("4018")));
			estMacro[i].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
			estMacro[i].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
			estMacro[i].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
			estMacro[i].setPrecisaAutorizar(true);
			i++;

			estMacro[i] = new EstadoMacroOperacao(estadoRecebimento, estadoDisponivel, 
				(MacroOperacao) cadastroEventos.busca(new ChaveString("4020")));
			estMacro[i].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
			estMacro[i].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
			estMacro[i].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
			estMacro[i].setPrecisaAutorizar(true);
			i++;

			// Event 4048 is used twice, from DISPONIVEL and from VENDA, and leads to a different
			// consultation state in each case.
			estMacro[i] = new EstadoMacroOperacao(estadoDisponivel, estadoConsultaDeDisponivel,
				(MacroOperacao) cadastroEventos.busca(new ChaveString("4048")));
			i++;

			estMacro[i] = new EstadoMacroOperacao(estadoConsultaDeDisponivel, estadoDisponivel,
				(MacroOperacao) cadastroEventos.busca(new ChaveString("4049")));
			i++;

			estMacro[i] = new EstadoMacroOperacao(estadoConsultaDeDisponivel, estadoDisponivel,
				(MacroOperacao) cadastroEventos.busca(new ChaveString("4050")));
			i++;

			// Event 4053 keeps the consultation state unchanged. The same event is registered
			// again for CONSULTA_VENDA further below.
			estMacro[i] = new EstadoMacroOperacao(estadoConsultaDeDisponivel, estadoConsultaDeDisponivel,
				(MacroOperacao) cadastroEventos.busca(new ChaveString("4053")));
			i++;

			estMacro[i] = new EstadoMacroOperacao(estadoVenda, estadoConsultaDaVenda,
				(MacroOperacao) cadastroEventos.busca(new ChaveString("4048")));
			i++;

			estMacro[i] = new EstadoMacroOperacao(estadoConsultaDaVenda, estadoVenda,
				(MacroOperacao) cadastroEventos.busca(new ChaveString("4051")));
			i++;

			estMacro[i] = new EstadoMacroOperacao(estadoConsultaDaVenda, estadoVenda,
				(MacroOperacao) cadastroEventos.busca(new ChaveString("4052")));
			i++;

			estMacro[i] = new EstadoMacroOperacao(estadoConsultaDaVenda, estadoConsultaDaVenda,
				(MacroOperacao) cadastroEventos.busca(new ChaveString("4053")));
			i++;

			estMacro[i] = new EstadoMacroOperacao(estadoDisponivel, estadoDisponivel,
				(MacroOperacao) cadastroEventos.busca(new ChaveString("4040")));
			estMacro[i].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
			estMacro[i].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
			estMacro[i].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
			estMacro[i].setPrecisaAutorizar(true);
			i++;

			estMacro[i] = new EstadoMacroOperacao(estadoDisponivel, estadoDisponivel,
				(MacroOperacao) cadastroEventos.busca(new ChaveString("4054")));
			estMacro[i].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
			estMacro[i].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
			estMacro[i].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
			estMacro[i].setPrecisaAutorizar(true);
			i++;

			estMacro[i] = new EstadoMacroOperacao(estadoDisponivel, estadoDisponivel,
				(MacroOperacao) cadastroEventos.busca(new ChaveString("4055")));
			estMacro[i].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
			estMacro[i].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
			estMacro[i].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
			estMacro[i].setPrecisaAutorizar(true);
			i++;

			// Events 4065, 4056, 4057, 4058, 4059, 997, 998 and 999 are registered as
			// self-transitions in several states. Each occurrence is its own record, so removing
			// one state's entry leaves the others in place.
			estMacro[i] = new EstadoMacroOperacao(estadoAberto, estadoAberto, 
				(MacroOperacao) cadastroEventos.busca(new ChaveString("4065")));
			estMacro[i].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
			estMacro[i].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
			estMacro[i].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
			estMacro[i].setPrecisaAutorizar(true);
			i++;

			estMacro[i] = new EstadoMacroOperacao(estadoDisponivel, estadoDisponivel,
				(MacroOperacao) cadastroEventos.busca(new ChaveString("4065")));
			estMacro[i].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
			estMacro[i].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
			estMacro[i].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
			estMacro[i].setPrecisaAutorizar(true);
			i++;

			estMacro[i] = new EstadoMacroOperacao(estadoDisponivel, estadoDisponivel,
				(MacroOperacao) cadastroEventos.busca(new ChaveString("4056")));
			estMacro[i].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
			estMacro[i].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
			estMacro[i].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
			estMacro[i].setPrecisaAutorizar(true);
			i++;

			estMacro[i] = new EstadoMacroOperacao(estadoAberto, estadoAberto, 
				(MacroOperacao) cadastroEventos.busca(new ChaveString("4056")));
			estMacro[i].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
			estMacro[i].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
			estMacro[i].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
			estMacro[i].setPrecisaAutorizar(true);
			i++;

			estMacro[i] = new EstadoMacroOperacao(estadoFechado, estadoFechado, 
				(MacroOperacao) cadastroEventos.busca(new ChaveString("4056")));
			estMacro[i].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
			estMacro[i].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
			estMacro[i].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
			estMacro[i].setPrecisaAutorizar(true);
			i++;

			estMacro[i] = new EstadoMacroOperacao(estadoDisponivel, estadoDisponivel,
				(MacroOperacao) cadastroEventos.busca(new ChaveString("4057")));
			i++;

			estMacro[i] = new EstadoMacroOperacao(estadoAberto, estadoAberto,
				(MacroOperacao) cadastroEventos.busca(new ChaveString("4057")));
			i++;

			estMacro[i] = new EstadoMacroOperacao(estadoFechado, estadoFechado,
				(MacroOperacao) cadastroEventos.busca(new ChaveString("4057")));
			i++;

			estMacro[i] = new EstadoMacroOperacao(estadoDisponivel, estadoDisponivel,
				(MacroOperacao) cadastroEventos.busca(new ChaveString("4058")));
			i++;

			estMacro[i] = new EstadoMacroOperacao(estadoAberto, estadoAberto,
				(MacroOperacao) cadastroEventos.busca(new ChaveString("4058")));
			i++;

			estMacro[i] = new EstadoMacroOperacao(estadoFechado, estadoFechado,
				(MacroOperacao) cadastroEventos.busca(new ChaveString("4058")));
			i++;

			estMacro[i] = new EstadoMacroOperacao(estadoFechado, estadoFechado,
				(MacroOperacao) cadastroEventos.busca(new ChaveString("4059")));
			i++;

			estMacro[i] = new EstadoMacroOperacao(estadoAberto, estadoAberto,
				(MacroOperacao) cadastroEventos.busca(new ChaveString("4059")));
			i++;

			estMacro[i] = new EstadoMacroOperacao(estadoDisponivel, estadoDisponivel,
				(MacroOperacao) cadastroEventos.busca(new ChaveString("4059")));
			i++;

			estMacro[i] = new EstadoMacroOperacao(estadoPausa, estadoPausa,
				(MacroOperacao) cadastroEventos.busca(new ChaveString("4059")));
			i++;

			estMacro[i] = new EstadoMacroOperacao(estadoConsultaDeDisponivel, estadoConsultaDeDisponivel,
				(MacroOperacao) cadastroEventos.busca(new ChaveString("4059")));
			i++;

			estMacro[i] = new EstadoMacroOperacao(estadoDisponivel, estadoPausa, 
				(MacroOperacao) cadastroEventos.busca(new ChaveString("4060")));
			estMacro[i].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
			estMacro[i].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
			estMacro[i].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
			estMacro[i].setPrecisaAutorizar(true);
			i++;

			estMacro[i] = new EstadoMacroOperacao(estadoPausa, estadoDisponivel,
				(MacroOperacao) cadastroEventos.busca(new ChaveString("4061")));
			estMacro[i].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
			estMacro[i].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
			estMacro[i].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
			estMacro[i].setPrecisaAutorizar(true);
			i++;

			estMacro[i] = new EstadoMacroOperacao(estadoFechado, estadoFechado, 
				(MacroOperacao) cadastroEventos.busca(new ChaveString("4062")));
			i++;

			estMacro[i] = new EstadoMacroOperacao(estadoAberto, estadoAberto, 
				(MacroOperacao) cadastroEventos.busca(new ChaveString("4063")));
			i++;

			estMacro[i] = new EstadoMacroOperacao(estadoDisponivel, estadoDisponivel, 
				(MacroOperacao) cadastroEventos.busca(new ChaveString("4064")));
			estMacro[i].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
			estMacro[i].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
			estMacro[i].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
			estMacro[i].setPrecisaAutorizar(true);
			i++;

			estMacro[i] = new EstadoMacroOperacao(estadoDisponivel, estadoDisponivel,
				(MacroOperacao) cadastroEventos.busca(new ChaveString("999")));
			i++;

			estMacro[i] = new EstadoMacroOperacao(estadoAberto, estadoAberto,
				(MacroOperacao) cadastroEventos.busca(new ChaveString("999")));
			i++;

			estMacro[i] = new EstadoMacroOperacao(estadoFechado, estadoFechado,
				(MacroOperacao) cadastroEventos.busca(new ChaveString("999")));
			i++;

			estMacro[i] = new EstadoMacroOperacao(estadoDisponivel, estadoDisponivel,
				(MacroOperacao) cadastroEventos.busca(new ChaveString("998")));
			i++;

			estMacro[i] = new EstadoMacroOperacao(estadoAberto, estadoAberto,
				(MacroOperacao) cadastroEventos.busca(new ChaveString("998")));
			i++;

			estMacro[i] = new EstadoMacroOperacao(estadoFechado, estadoFechado,
				(MacroOperacao) cadastroEventos.busca(new ChaveString("998")));
			i++;

			estMacro[i] = new EstadoMacroOperacao(estadoVenda, estadoVenda,
				(MacroOperacao) cadastroEventos.busca(new ChaveString("4066")));
			estMacro[i].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
			estMacro[i].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
			estMacro[i].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
			estMacro[i].setPrecisaAutorizar(true);
			i++;

			estMacro[i] = new EstadoMacroOperacao(estadoDisponivel, estadoDisponivel,
				(MacroOperacao) cadastroEventos.busca(new ChaveString("997")));
			estMacro[i].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
			estMacro[i].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
			estMacro[i].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
			estMacro[i].setPrecisaAutorizar(true);
			i++;

			estMacro[i] = new EstadoMacroOperacao(estadoAberto, estadoAberto,
				(MacroOperacao) cadastroEventos.busca(new ChaveString("997")));
			estMacro[i].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
			estMacro[i].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
			estMacro[i].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
			estMacro[i].setPrecisaAutorizar(true);
			i++;

			estMacro[i] = new EstadoMacroOperacao(estadoFechado, estadoFechado,
				(MacroOperacao) cadastroEventos.busca(new ChaveString("997")));
			estMacro[i].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
			estMacro[i].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
			estMacro[i].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
			estMacro[i].setPrecisaAutorizar(true);
			i++;

			// Transitions out of RECEB_CREDITO_DIGITAL reuse the events that leave RECEBIMENTO
			// (4012 to 4023, 4067, 4093), plus 4030. Each reused event has the same authorization
			// setup as its RECEBIMENTO counterpart, except for 4030.
			estMacro[i] = new EstadoMacroOperacao(estadoDisponivel, estadoRecebCreditoDigital,
				(MacroOperacao) cadastroEventos.busca(new ChaveString("122")));
			estMacro[i].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
			estMacro[i].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
			estMacro[i].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
			estMacro[i].setPrecisaAutorizar(true);
			i++;
			estMacro[i] = new EstadoMacroOperacao(estadoRecebCreditoDigital, estadoDisponivel, 
				(MacroOperacao) cadastroEventos.busca(new ChaveString("4013")));
			estMacro[i].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
			estMacro[i].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
			estMacro[i].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
			estMacro[i].setPrecisaAutorizar(true);
			i++;
			estMacro[i] = new EstadoMacroOperacao(estadoRecebCreditoDigital, estadoDisponivel, 
				(MacroOperacao) cadastroEventos.busca(new ChaveString("4014")));
			estMacro[i].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
			estMacro[i].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
			estMacro[i].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
			estMacro[i].setPrecisaAutorizar(true);
			i++;
			estMacro[i] = new EstadoMacroOperacao(estadoRecebCreditoDigital, estadoDisponivel, 
				(MacroOperacao) cadastroEventos.busca(new ChaveString("4015")));
			estMacro[i].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
			estMacro[i].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
			estMacro[i].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
			estMacro[i].setPrecisaAutorizar(true);
			i++;
			estMacro[i] = new EstadoMacroOperacao(estadoRecebCreditoDigital, estadoDisponivel, 
				(MacroOperacao) cadastroEventos.busca(new ChaveString("4017")));
			estMacro[i].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
			estMacro[i].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
			estMacro[i].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
			estMacro[i].setPrecisaAutorizar(true);
			i++;
			estMacro[i] = new EstadoMacroOperacao(estadoRecebCreditoDigital, estadoRecebCreditoDigital, 
				(MacroOperacao) cadastroEventos.busca(new ChaveString("4012")));
			i++;
			estMacro[i] = new EstadoMacroOperacao(estadoRecebCreditoDigital, estadoDisponivel,
				(MacroOperacao) cadastroEventos.busca(new ChaveString("4021")));
			estMacro[i].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
			estMacro[i].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
			estMacro[i].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
			estMacro[i].setPrecisaAutorizar(true);
			i++;
			estMacro[i] = new EstadoMacroOperacao(estadoRecebCreditoDigital, estadoDisponivel, 
				(MacroOperacao) cadastroEventos.busca(new ChaveString("4022")));
			estMacro[i].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
			estMacro[i].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
			estMacro[i].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
			estMacro[i].setPrecisaAutorizar(true);
			i++;
			estMacro[i] = new EstadoMacroOperacao(estadoRecebCreditoDigital, estadoDisponivel, 
				(MacroOperacao) cadastroEventos.busca(new ChaveString("4067")));
			estMacro[i].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
			estMacro[i].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
			estMacro[i].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
			estMacro[i].setPrecisaAutorizar(true);
			i++;
			estMacro[i] = new EstadoMacroOperacao(estadoRecebCreditoDigital, estadoRecebCreditoDigital, 
				(MacroOperacao) cadastroEventos.busca(new ChaveString("4016")));
			i++;
			estMacro[i] = new EstadoMacroOperacao(estadoRecebCreditoDigital, estadoDisponivel, 
				(MacroOperacao) cadastroEventos.busca(new ChaveString("4023")));
			estMacro[i].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
			estMacro[i].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
			estMacro[i].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
			estMacro[i].setPrecisaAutorizar(true);
			i++;
			estMacro[i] = new EstadoMacroOperacao(estadoRecebCreditoDigital, estadoDisponivel, 
				(MacroOperacao) cadastroEventos.busca(new ChaveString("4093")));
			estMacro[i].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
			estMacro[i].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
			estMacro[i].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
			estMacro[i].setPrecisaAutorizar(true);
			i++;
			estMacro[i] = new EstadoMacroOperacao(estadoRecebCreditoDigital, estadoRecebCreditoDigital, 
				(MacroOperacao) cadastroEventos.busca(new ChaveString("4018")));
			estMacro[i].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
			estMacro[i].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
			estMacro[i].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
			estMacro[i].setPrecisaAutorizar(true);
			i++;
			estMacro[i] = new EstadoMacroOperacao(estadoRecebCreditoDigital, estadoDisponivel, 
				(MacroOperacao) cadastroEventos.busca(new ChaveString("4020")));
			estMacro[i].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso1);
			estMacro[i].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso2);
			estMacro[i].getAcessibilidadeEventos().getAcessibilidade().incluiElemento(acesso3);
			estMacro[i].setPrecisaAutorizar(true);
			i++;
			// This is the last entry written. The number of entries written up to here must cover
			// estMacro.length.
			estMacro[i] = new EstadoMacroOperacao(estadoRecebCreditoDigital, estadoDisponivel, 
				(MacroOperacao) cadastroEventos.busca(new ChaveString("4030")));
			i++;

            // atualiza os estados ja cadastrados e inclui os que ainda nao existem
            EstadoMacroOperacao estadoMacro = null;
            // estadoMacro and macro are reassigned on every iteration. They only carry values
            // within one pass of the loop.
            MacroOperacao macro = null;
			// For each prepared transition, the stored record is looked up by its key. If found,
			// it is updated in place. If the lookup throws ExcecaoObjetoInexistente, the prepared
			// object is inserted instead.
			for (i = 0; i < estMacro.length; i ++)
			{  
			    try{
                    estadoMacro = cadastroEstados.busca(estMacro[i].getChaveEstadoMacroOperacao());
                    // The macro operation is reloaded from the event register using the key of the
                    // operation already stored. This refreshes the stored record's own event, not
                    // the event of the prepared entry.
                    macro = (MacroOperacao)cadastroEventos.busca(new ChaveString(((Eventos) estadoMacro.getMacroOperacao()).getChaveString()));
                    estadoMacro.setMacroOperacao(macro);
                    // The next state always comes from the prepared entry, so rerunning the
                    // installer overwrites any next state changed since the last run.
                    estadoMacro.setProximoEstado(estMacro[i].getProximoEstado());

                   // Accessibility is replaced only when the stored record did not require
                   // authorization and the prepared one does. A record that already required
                   // authorization keeps its own accessibility list. A record that never required
                   // authorization is not given the prepared list.
                   if(!estadoMacro.isPrecisaAutorizar() && estMacro[i].isPrecisaAutorizar()) {
                       estadoMacro.setAcessibilidadeEventos(estMacro[i].getAcessibilidadeEventos());
                    }
                   // The authorization flag always follows the prepared entry, even when the
                   // accessibility list above was kept.
                   estadoMacro.setPrecisaAutorizar(estMacro[i].isPrecisaAutorizar());
                    // This update runs inside the open transaction and becomes permanent only at
                    // the commit below.
                    cadastroEstados.atualiza(estadoMacro);
			   	 CSIDebug.println(new StringBuffer("Alterando o estado macro operacao ").append(i).toString());
                }catch(ExcecaoObjetoInexistente f)
	            { 
				// A missing record is inserted exactly as prepared, including its accessibility
				// list and authorization flag.
				cadastroEstados.inclui(estMacro[i]);
				 CSIDebug.println(new StringBuffer("Incluindo o estado macro operacao ").append(i).toString());
            }
			}

			CSIDebug.println("\tcommitando");
			// The commit is reached only after every slot has been updated or inserted. An
			// exception before this point skips the commit.
			getConcentrador().getCadastroBancoOperacoes().commitTransaction();
		}
		catch (Exception f) {
			// The original exception is only logged here. Callers receive a new ExcecaoErroCAD
			// with a fixed message.
			CSIDebug.println(f);
			throw new ExcecaoErroCAD(new ExcecaoLocal(
				"Construcao dos estados macro operacoes invalida"));
		}
        }catch(ExcecaoCADFatal e){
            throw new ExcecaoErroCAD(e);
        }        	
        	
        CSIDebug.println("InstaladorBaseOperacoesPDVVB::instalarEstadoMacroOperacoes() - FIM");
	}

	public void instalarEstados() throws ExcecaoErroCAD {
		// Input mask of 18 characters, used by the states that accept typed keyboard input.
		String mascara = "@@@@@@@@@@@@@@@@@@";

		final ConcentradorCadastrosComponente concentrador = getConcentrador();

		try {
			final CadastroEstadosPDV cadastroEstados = concentrador.getCadastroEstadosPDV();

			try {
				CSIDebug.println(">>>> Inicio da Criacao dos Estados do PDV");

				concentrador.getCadastroBancoOperacoes().beginTransaction(7);

				// The array size must match the number of states filled in below; an unfilled slot
				// would cause a NullPointerException in the loop.
				EstadoPDV[] estadoPDV = new EstadoPDV[12];

				estadoPDV[0] = new EstadoPDV("FECHADO",
                                             MensagensPDV.getDescricao("PDV18"), "");

				estadoPDV[1] = new EstadoPDV("FECHADO_PARCIAL",
                                             MensagensPDV.getDescricao("PDV17"), "");

				estadoPDV[2] = new EstadoPDV("DISPONIVEL",
                                             MensagensPDV.getDescricao("PDV16"), "");

				estadoPDV[3] = new EstadoPDV("PAUSA",
                                             MensagensPDV.getDescricao("PDV33"), "");

				estadoPDV[4] = new EstadoPDV("VENDA",
                                             MensagensPDV.getDescricao("PDV07"), mascara);
				estadoPDV[4].setModoEdicaoTeclado(true);

				estadoPDV[5] = new EstadoPDV("SUBTOTAL",
                                             MensagensPDV.getDescricao("SUB01"), "");

				estadoPDV[6] = new EstadoPDV("RECEBIMENTO",
                                             MensagensPDV.getDescricao("ENOP08"), "");

				// This is the only state created with an empty description; it still takes
				// keyboard input.
				estadoPDV[7] = new EstadoPDV("RESGATE_VENDA", "", "");
				estadoPDV[7].setModoEdicaoTeclado(true);

				estadoPDV[8] = new EstadoPDV("CONSULTA_DISPONIVEL",
                                             MensagensPDV.getDescricao("ENOP66"), mascara);
				estadoPDV[8].setModoEdicaoTeclado(true);

				estadoPDV[9] = new EstadoPDV("CONSULTA_VENDA",
                                             MensagensPDV.getDescricao("ENOP66"), mascara);
				estadoPDV[9].setModoEdicaoTeclado(true);

				estadoPDV[10] = new EstadoPDV("CANCELAMENTO_QUALQUER_ITEM",
                                              MensagensPDV.getDescricao("PDV32"), mascara);
				estadoPDV[10].setModoEdicaoTeclado(true);

				estadoPDV[11] = new EstadoPDV("RECEB_CREDITO_DIGITAL",
                                              MensagensPDV.getDescricao("ENOP08"),"");

				// Each state is inserted first; if it already exists it is updated instead, so
				// running the installer again refreshes the descriptions, masks and keyboard edit
				// flags rather than failing.
				for (int numEstado = 0; numEstado < estadoPDV.length; numEstado++) {
					String descricao = estadoPDV[numEstado].getEstado();
					try {
						cadastroEstados.inclui(estadoPDV[numEstado]);
						CSIDebug.println("	Estado " + descricao + " criado");
					} catch (ExcecaoObjetoJaExistente e) {
						cadastroEstados.atualiza(estadoPDV[numEstado]);
						CSIDebug.println("	Estado " + descricao + " alterado");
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
		} catch (ExcecaoObjetoInexistente ex) {
			// Any missing object during state installation lands here: the transaction is rolled
			// back, failures of the rollback itself are swallowed, and the method returns
			// normally, so the caller is not told the states were not installed.
			try {
				concentrador.getCadastroBancoOperacoes().rollbackTransaction();
			} catch (Exception e) {}

			CSIDebug.println("	Os Estados NAO foram instalados!!!");
		}
		// This line runs whether or not the states were installed, including after the rollback
		// path above.
		CSIDebug.println("Instalei os Estados com sucesso !!!");
	}

	private void insereMacForma() throws ExcecaoErroCAD {
		CSIDebug.println("#### InstaladorBaseDadosPDV.insereMacForma() ##INICIO##");
		try {
			final CadastroFormasRecebimento formas =
				getConcentrador().getCadastroFormasRecebimento();
			final CadastroEventos macs =
				getConcentrador().getCadastroEventos();
			final CadastroPlanoPagamento planos = getConcentrador().getCadastroPlanoPagamento();
			try {
				// Two transactions are opened, one on the products bank and one on the operations
				// bank. Both are committed in that same order at the end; there is no rollback on
				// either when an exception is thrown.
				getConcentrador().getCadastroBancoProdutos().beginTransaction(7);
				getConcentrador().getCadastroBancoOperacoes().beginTransaction(6);
				CSIDebug.println("	Inserindo as macs as formas...");
				CSIDebug.println("	insere MacForma -> 1");
				// Each link is attempted on its own so that a missing form of payment, or one
				// already linked, skips only that link and the rest still run.
				try {
					FormasRecebimento forma = formas.busca(new ChaveInteira(1));
					forma.incluiMacroOperacao(new ChaveString("027"),"01");
				} catch (ExcecaoObjetoJaExistente local) {
				} catch ( ExcecaoObjetoInexistente local ) {
				}
				try {
					FormasRecebimento forma = formas.busca(new ChaveInteira(25));
					forma.incluiMacroOperacao(new ChaveString("027"),"01");
				} catch (ExcecaoObjetoJaExistente local) {
				} catch ( ExcecaoObjetoInexistente local ) {
				}
				try{
					FormasRecebimento forma = formas.busca(new ChaveInteira(4));
					forma.incluiMacroOperacao(new ChaveString("027"),"01");
				}catch (ExcecaoObjetoJaExistente local) {
				} catch ( ExcecaoObjetoInexistente local ) {
				}
				try{
					FormasRecebimento forma = formas.busca(new ChaveInteira(6));
					forma.incluiMacroOperacao(new ChaveString("027"),"01");
				}catch (ExcecaoObjetoJaExistente local) {
				} catch ( ExcecaoObjetoInexistente local ) {
				}
				try{
					FormasRecebimento forma = formas.busca(new ChaveInteira(9));
					forma.incluiMacroOperacao(new ChaveString("041"),"01");
				}catch (ExcecaoObjetoJaExistente local) {
				} catch ( ExcecaoObjetoInexistente local ) {
				}
				try{
					FormasRecebimento forma = formas.busca(new ChaveInteira(11));
					forma.incluiMacroOperacao(new ChaveString("042"),"01");
				}catch (ExcecaoObjetoJaExistente local) {
				} catch ( ExcecaoObjetoInexistente local ) {
				}
				try{
					FormasRecebimento forma = formas.busca(new ChaveInteira(13));
					forma.incluiMacroOperacao(new ChaveString("068"),"01");
				}catch (ExcecaoObjetoJaExistente local) {
				} catch ( ExcecaoObjetoInexistente local ) {
				}
				try{
					FormasRecebimento forma = formas.busca(new ChaveInteira(2));
					forma.incluiMacroOperacao(new ChaveString("029"),"01");
				}catch (ExcecaoObjetoJaExistente local) {
				} catch ( ExcecaoObjetoInexistente local ) {
				}
				try{
					FormasRecebimento forma = formas.busca(new ChaveInteira(7));
					forma.incluiMacroOperacao(new ChaveString("029"),"01");
				}catch (ExcecaoObjetoJaExistente local) {
				} catch ( ExcecaoObjetoInexistente local ) {
				}
				
				// For payment plans 1 and 2 the macro operation in slot "01" is removed and
				// replaced by macro "022". If macro "022" or plan 1 is missing, nothing in this
				// block changes. If plan 2 alone is missing, plan 1 has already been changed.
				try {
					MacroOperacao mac = (MacroOperacao) macs.busca(new ChaveString("022"));
					PlanoPagamento plano = planos.busca(new ChaveInteira(1));
					CSIDebug.println("	insere MacForma -> a.1");
					plano.excluiMacroOperacao(new ChaveString("01"));
					plano.incluiMacroOperacao(mac.getChave(),"01");
					plano = planos.busca(new ChaveInteira(2));
					CSIDebug.println("	insere MacForma -> a.2");
					plano.excluiMacroOperacao(new ChaveString("01"));
					plano.incluiMacroOperacao(mac.getChave(),"01");					
				} catch ( ExcecaoObjetoInexistente local){
				} catch ( ExcecaoObjetoJaExistente f ){				
				}
				

				getConcentrador().getCadastroBancoProdutos().commitTransaction();
				getConcentrador().getCadastroBancoOperacoes().commitTransaction();
				CSIDebug.println("	Comitei a transacao...");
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
	 * The order matters. States must exist before the state/macro-operation links are installed,
	 * and macro operations must exist before insereMacForma links them to forms of payment and
	 * plans. An ExcecaoErroCAD from any step stops the steps after it.
	 */
	public void instalarBase() throws ExcecaoErroCAD {

		CSIDebug.println("InstaladorBaseOperacoesPDV - instalarBase()");

		CSIDebug.println("#### InstaladorBaseOperacoesPDV.instalarBase() ##INICIO##");

		CSIDebug.println("	Vou instalar eventos de status...");
		instalarEventosStatus();
		
		CSIDebug.println("	Instalando Estados");
		instalarEstados();

		CSIDebug.println("	Vou instalar as moedas ");
		instalarMoedas();

		CSIDebug.println("	instalando macro operacoes");
		instalarMacroOperacoes();
		
		CSIDebug.println("	instalando estado macro operacoes");
		instalarEstadoMacroOperacoes();
		
		CSIDebug.println("	Vou instalar teclas ");
		instalarTeclas();
		
		CSIDebug.println("	Associando as MacroOperacoes as formas de recebimento");
		insereMacForma();
		
		CSIDebug.println("#### InstaladorBaseOperacoesPDV.instalarBase() ##FIM##");
	}
}
